import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ResourceLoaderTest {

    private final ResourceLoader loader = new ResourceLoader();

    @Test
    public void plainBytesAreSignedValues() {
        assertArrayEquals(new int[] {1, -2, 3, 4}, loader.readData("/runs.c", 1));
    }

    @Test
    public void runsOfType2Read16BitValuesAndRunsOfType3RepeatAByte() {
        // record 2 is 2x3: a run of three 16-bit values, a plain 7, then 9 twice
        assertArrayEquals(new int[] {4660, 255, -2, 7, 9, 9}, loader.readData("/runs.c", 2));
    }

    @Test
    public void theRecordsBeforeTheWantedOneAreSkipped() {
        assertArrayEquals(new int[] {5, 5, 5, 5}, loader.readData("/runs.c", 3));
    }

    @Test
    public void aRecordPastTheEndGivesNull() {
        assertNull(loader.readData("/runs.c", 4));
    }
}

/*
 * Checks the shipped resources against the sizes the game code relies on. These are the shape of
 * each two-dimensional record, the part ids in the animation table of record 6, and the first byte
 * of each /res container, which must be at least the count read from it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;

import org.junit.Test;

public class ResourcesTest {

    // the part bases buildPlayerParts adds to each id, and the size of each fighter's container
    private static final int[][] BASES = {
        {0, 26, 34, 47, 61, 78}, {0, 21, 35, 59, 79, 108}, {0, 22, 29, 47, 64, 82}, {0, 21, 27, 35, 56, 71}};
    /**
     * These equal the counts for wolf.c, fighter.c, mummy.c and wrestle.c in the last test.
     */
    private static final int[] PARTS = {95, 131, 102, 93};

    private final ResourceLoader loader = new ResourceLoader();

    @Test
    public void eachTwoDimensionalRecordHasTheShapeTheCodeAllocates() {
        // Each pair is a record id and its row count; record 6 is three-dimensional and is tested
        // on its own.
        int[][] shapes = {{1, 4}, {2, 69}, {3, 67}, {4, 64}, {5, 66}, {7, 14}, {8, 12}, {9, 21}, {10, 15}};
        for (int[] shape : shapes) {
            int[][] record = loader.getValues2D(shape[0]);
            assertEquals("rows of record " + shape[0], shape[1], record.length);
            assertEquals("columns of record " + shape[0], shape[0] <= 5 ? 15 : 7, record[0].length);
        }
    }

    @Test
    public void theAnimationTableHoldsPartIdsThatBuildTilesCanIndexForEveryFighter() {
        int[][][] table = loader.getValues3D(6);
        assertEquals(4, table.length);
        for (int set = 0; set < 4; set++) {
            assertEquals(39, table[set].length);
            for (int[] ids : table[set]) {
                assertEquals(6, ids.length);
                for (int part = 0; part < 6; part++) {
                    // A 255 in part 2 or 3 is let through without the range check.
                    boolean reused = (part == 2 || part == 3) && ids[part] == 255;
                    // Base plus id must index inside the fighter's container: for set 0, part 5,
                    // ids run from 0 to 16, since 78 + 16 < 95.
                    assertTrue(reused || ids[part] >= 0 && ids[part] + BASES[set][part] < PARTS[set]);
                }
            }
        }
    }

    @Test
    public void eachContainerHoldsAtLeastTheCountItsLoaderAsks() throws Exception {
        String[] names = {"Image.c", "wolf.c", "fighter.c", "mummy.c", "wrestle.c", "map.c", "impact.c"};
        int[] counts = {48, 95, 131, 102, 93, 10, 26};
        for (int i = 0; i < names.length; i++) {
            InputStream in = getClass().getResourceAsStream("/res/" + names[i]);
            assertTrue(names[i], in.read() >= counts[i]);
            in.close();
        }
    }
}

/*
 * Checks that ResourceLoader.readData decodes the numbered records of /runs.c, whose values come
 * as signed bytes, 16-bit values or repeated bytes, and gives null past the last record. One test
 * defines ResourceLoader again in a class loader whose resource streams return one byte per read
 * and skip nothing. It then calls the class by reflection, so loading must keep reading until it
 * has every byte it needs.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ResourceLoaderTest {

    private final ResourceLoader loader = new ResourceLoader();

    @Test
    public void plainBytesAreSignedValues() {
        // The -2 shows that a byte is sign-extended, not read as 0 to 255.
        assertArrayEquals(new int[] {1, -2, 3, 4}, loader.readData("/runs.c", 1));
    }

    /**
     * The -2 in record 2 shows that 16-bit values are signed too, and the 255 shows that they are
     * not narrowed to a byte.
     */
    @Test
    public void runsOfType2Read16BitValuesAndRunsOfType3RepeatAByte() {
        // record 2 is 2x3: a run of three 16-bit values, a plain 7, then 9 twice
        assertArrayEquals(new int[] {4660, 255, -2, 7, 9, 9}, loader.readData("/runs.c", 2));
    }

    @Test
    public void theRecordsBeforeTheWantedOneAreSkipped() {
        // Record 3 is reached only if records 1 and 2 are stepped over exactly.
        assertArrayEquals(new int[] {5, 5, 5, 5}, loader.readData("/runs.c", 3));
    }

    /** A resource stream that hands out one byte per read and skips nothing, as InputStream allows. */
    private static InputStream oneByteAtATime(InputStream in) {
        return new FilterInputStream(in) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 1));
            }

            @Override
            public long skip(long n) {
                // A loader that relies on skip to move forward would stay where it is and misread
                // the data.
                return 0;
            }
        };
    }

    @Test
    public void imagesAndRecordsLoadFromAStreamThatReadsAByteAtATimeAndSkipsNothing() throws Exception {
        // images need the emulator's device
        Game.start();
        final ClassLoader parent = getClass().getClassLoader();
        // ResourceLoader defined again in a class loader whose resource streams are slow
        ClassLoader slow = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Every other class comes from the parent, so the Image cast on the result still
                // matches.
                if (!name.equals("ResourceLoader")) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded == null) {
                        try {
                            byte[] b = Files.readAllBytes(Paths.get(parent.getResource("ResourceLoader.class").toURI()));
                            // The class is defined here rather than delegated, so lookups through
                            // its own loader reach the slow getResourceAsStream below.
                            loaded = defineClass(name, b, 0, b.length);
                        } catch (Exception e) {
                            throw new ClassNotFoundException(name, e);
                        }
                    }
                    return loaded;
                }
            }

            @Override
            public InputStream getResourceAsStream(String name) {
                return oneByteAtATime(parent.getResourceAsStream(name));
            }
        };
        // The methods are called by reflection because this ResourceLoader is a different class
        // from the compiled one, so a cast would fail.
        Class<?> type = slow.loadClass("ResourceLoader");
        Object loader = type.newInstance();
        Image stage = (Image) type.getMethod("loadImage", String.class, int.class, int.class).invoke(loader, "/res/map.c", 1, 1);
        assertEquals(40, stage.getWidth());
        assertEquals(148, stage.getHeight());
        assertArrayEquals(new int[] {5, 5, 5, 5}, (int[]) type.getMethod("readData", String.class, int.class).invoke(loader, "/runs.c", 3));
    }

    @Test
    public void aRecordPastTheEndGivesNull() {
        assertNull(loader.readData("/runs.c", 4));
    }
}

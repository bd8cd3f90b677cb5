/*
 * Drives the Game's score routines through Game.call, on one Game started for the whole class. The
 * table these helpers build holds 76 shorts: index 0, then five 15-short entries. Entry k starts
 * at k*15-14 and keeps its five score digits in its last five shorts, so entry 2 starts at 16 and
 * entry 5 at 61.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScoreTest {
    private static Game game;

    @BeforeClass
    public static void startGame() throws Exception {
        game = Game.start();
    }

    private static short[] entry(int score) throws Exception {
        short[] entry = new short[15];
        game.call("encodeScore", new Class<?>[] {int.class, short[].class}, score, entry);
        return entry;
    }

    private static short[] emptyTable() {
        short[] table = new short[76];
        // -1 marks a slot that no score has filled.
        Arrays.fill(table, (short) -1);
        return table;
    }

    private static void insert(short[] table, short[] entry) throws Exception {
        game.call("insertScore", new Class<?>[] {short[].class, short[].class}, table, entry);
    }

    /** The score digits of table entry k (1 to 5), decoded. */
    private static int score(short[] table, int k) {
        int score = 0;
        for (int i = 0; i < 5; i++) {
            // Digit d is stored as 182 + 7*d, and this line inverts that: 189 gives (189 - 182) /
            // 7 = 1.
            score = score * 10 + (table[k * 15 - 4 + i] - 182) / 7;
        }
        return score;
    }

    @Test
    public void encodeScoreWritesFiveDigitGlyphOffsetsAndRefusesAboveFiveDigits() throws Exception {
        assertArrayEquals(new short[] {189, 196, 203, 210, 217}, Arrays.copyOfRange(entry(12345), 10, 15));
        assertArrayEquals(new short[] {182, 182, 182, 182, 182}, Arrays.copyOfRange(entry(0), 10, 15));
        assertArrayEquals(new short[] {245, 245, 245, 245, 245}, Arrays.copyOfRange(entry(99999), 10, 15));
        // Above 99999 nothing is written, and the entry stays all zero.
        assertArrayEquals(new short[15], entry(100000));
    }

    @Test
    public void insertScoreKeepsTheTableInScoreOrderAndDropsTheLastOfAFullTable() throws Exception {
        short[] table = emptyTable();
        insert(table, entry(300));
        insert(table, entry(100));
        insert(table, entry(200));
        short[] tie = entry(200);
        tie[0] = 7;
        insert(table, tie);
        assertEquals(300, score(table, 1));
        assertEquals("a tie goes above the earlier equal score", 7, table[16]);
        assertEquals(200, score(table, 2));
        assertEquals(200, score(table, 3));
        // The earlier 200 keeps the 0 that its fresh entry began with in its first short.
        assertEquals(0, table[31]);
        assertEquals(100, score(table, 4));
        assertEquals("the fifth slot is still empty", -1, table[61]);
        insert(table, entry(400));
        // The table is full after 400 goes in; 50 is below all five scores, so 100 stays last.
        insert(table, entry(50));
        assertEquals(400, score(table, 1));
        assertEquals("a full table drops the lowest", 100, score(table, 5));
        insert(table, entry(150));
        // 150 beats 100, which is pushed out.
        assertEquals(150, score(table, 5));
    }

    @Test
    public void scoresAreStoredDividedBy7AndEmptySlotsStayMinusOne() throws Exception {
        short[] table = emptyTable();
        insert(table, entry(12345));
        game.call("saveScores", new Class<?>[] {short[].class}, (Object) table);
        RecordStore store = RecordStore.openRecordStore("Mars", false);
        byte[] record = store.getRecord(1);
        store.closeRecordStore();
        // Byte i holds table[i] / 7, so the first digit of entry 1, 189, becomes 27. Since 182 =
        // 26 * 7, every digit divides exactly, and the table comes back unchanged below.
        assertEquals(27, record[11]);
        assertEquals("203 is stored as 29", 29, record[13]);
        assertEquals(0, record[1]);
        // table[16], the first short of the empty entry 2, is kept as -1 rather than divided,
        // which would give 0.
        assertEquals(-1, record[16]);
        assertArrayEquals(table, (short[]) game.call("loadScores", new Class<?>[0]));
    }

    @Test
    public void openStoreRefusesNamesOver32Characters() throws Exception {
        Class<?>[] string = {String.class};
        // 33 characters gives null; MIDP record store names allow at most 32.
        assertNull(game.call("openStore", string, "abcdefghijklmnopqrstuvwxyz0123456"));
        assertNotNull(game.call("openStore", string, "abcdefghijklmnopqrstuvwxyz012345"));
    }
}

import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Full-screen 176 by 208 canvas. It sets up a player and an opponent fighter, plays music chosen
 * by the opponent's set and keeps a high score table in the "Mars" record store.
 */
public class GameCanvas extends FullCanvas implements Runnable {
    // Name entry: 10 name characters followed by 5 score digits
    short[] nameChars = new short[15];
    private Player musicPlayer;
    private int currentSet = 0;
    private int backgroundStyle;
    Thread gameThread;
    private FighterSprite player;
    private FighterSprite opponent;
    private int timer;
    private int energy;
    private int animOffset;
    private int animStep;
    private int hits;
    private int delay3;
    private int combo;
    private int fallStart;
    int frameCounter;
    boolean gameRunning;
    Image cursorImage;
    int curtainTopY;
    int barProgress;
    int offsetY;
    int bottomY;
    private byte difficulty;
    final int frameDelay;
    private int menuIndex;
    private Image[] images2;
    Image overlayImage;
    private int overlayFrame;
    private final int cellSize;
    private final int cellCount;
    private int hitCount;
    private int blocked;
    int[][] layoutA;
    int[][] fighterTable;
    int[][] layoutC;
    int[][] layoutD;
    private int[][] hitBoxes;
    private int[][] hurtBoxes;

    // Six-layer sprite image sets
    private Image[] spritesA;
    Image[] cachedImages;
    Image[] cachedImages2;
    private Image[] spritesB;
    private Image[] backgrounds;
    private Image[] headerImages;
    private Image backdrop;
    private Image backdropB;

    private Image[] imagesA;
    private Image[] fighterImages;
    private Image[] imagesC;
    private Image[] imagesD;
    private Image[] imagesE;
    private Image[] imagesF;

    private int[][][] animFrames;
    private int[][] effectTable;

    private int bonusCount;
    private boolean bonusCollected;
    private boolean finished;
    private boolean gameOver2;
    private boolean moveQueued;
    private int lives;
    private boolean pausedFlag;
    private boolean autoAttack;
    private int timerTicks;
    private int comboCount;
    private boolean firstRun;
    private boolean dirty2;
    private boolean flashing;
    private int delay;
    private boolean active2;
    private int actionCode;
    private final int endLevel;
    private final int levelCount;
    private final int stepSize;
    private final int lineHeight;
    private int actionCodeB;
    private int comboStep;
    private int bottomTileOffsetX;
    private int actionB;
    private boolean comboDone;
    int cycleCount;
    int scrollY;
    int nameOffsetX;

    /**
     * Runs one stage of round setup for the current value of timer. Values without a case do
     * nothing. The player is built (15) only while cycleCount is 0. On later cycles, stage 2 keeps
     * the player, moves it back to x 0, drops the opponent's image arrays and returns.
     */
    private void updateState() {
        switch (timer) {
            case 2:
                if (cycleCount != 0) {
                    player.setPosition(0, 208);
                    player.setFacing(true);
                    spritesB = null;
                    backgrounds = null;
                    headerImages = null;
                    return;
                }
                break;
            case 3:
                spritesA = new Image[6];
                spritesB = new Image[6];
                backgrounds = new Image[2];
                headerImages = new Image[2];
                startRound();
                resetFields();
                break;
            case 5:
                switch (menuIndex) {
                    case 0:
                        if (comboDone) {
                            popAttackDigitRest();
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                        if (comboDone) {
                            popAttackDigit();
                        }
                        break;
                    default:
                        break;
                }
                loadMapImages();
                break;
            case 10:
                if (cycleCount == 0) {
                    loadImpactImages();
                }
                break;
            case 15:
                if (cycleCount == 0) {
                    // The backdrop for a set is images2[set + 43]. The player's set is currentSet
                    // and the opponent's is backgroundStyle.
                    backdrop = images2[currentSet + 43];
                    switch (currentSet) {
                        case 0:
                            loadWolfFrames();
                            spritesA = buildTiles(animFrames[currentSet][0], currentSet);
                            for (int i = 0; i < 6; i++) {
                                // Copies six (x, y) pairs from row 0 of the layout table, one pair
                                // per sprite layer.
                                hitBoxes[i][0] = layoutA[0][i * 2];
                                hitBoxes[i][1] = layoutA[0][i * 2 + 1];
                            }
                            // The player starts at x 0 with facing true, and the opponent at x 176
                            // with facing false.
                            player = new FighterSprite(spritesA, hitBoxes, 176, 208, layoutA, true);
                            player.moves = new int[14][7];
                            player.moves = player.wolfMoves;
                            player.setPosition(0, 208);
                            break;
                        case 1:
                            loadFighterFrames();
                            spritesA = buildTiles(animFrames[currentSet][0], currentSet);
                            for (int i = 0; i < 6; i++) {
                                hitBoxes[i][0] = fighterTable[0][i * 2];
                                hitBoxes[i][1] = fighterTable[0][i * 2 + 1];
                            }
                            player = new FighterSprite(spritesA, hitBoxes, 176, 208, fighterTable, true);
                            player.moves = new int[12][7];
                            player.moves = player.fighterMoves;
                            player.setPosition(0, 208);
                            break;
                        case 2:
                            loadMummyFrames();
                            spritesA = buildTiles(animFrames[currentSet][0], currentSet);
                            for (int i = 0; i < 6; i++) {
                                hitBoxes[i][0] = layoutC[0][i * 2];
                                hitBoxes[i][1] = layoutC[0][i * 2 + 1];
                            }
                            player = new FighterSprite(spritesA, hitBoxes, 176, 208, layoutC, true);
                            player.moves = new int[21][7];
                            player.moves = player.mummyMoves;
                            player.setPosition(0, 208);
                            break;
                        case 3:
                            loadWrestleFrames();
                            spritesA = buildTiles(animFrames[currentSet][0], currentSet);
                            for (int i = 0; i < 6; i++) {
                                hitBoxes[i][0] = layoutD[0][i * 2];
                                hitBoxes[i][1] = layoutD[0][i * 2 + 1];
                            }
                            player = new FighterSprite(spritesA, hitBoxes, 176, 208, layoutD, true);
                            player.moves = new int[15][7];
                            player.moves = player.wrestlerMoves;
                            player.setPosition(0, 208);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 20:
                backdropB = images2[backgroundStyle + 43];
                switch (backgroundStyle) {
                    case 0:
                        loadWolfFrames();
                        spritesB = buildSpriteFrames(animFrames[backgroundStyle][0], backgroundStyle);
                        for (int i = 0; i < 6; i++) {
                            hurtBoxes[i][0] = layoutA[0][i * 2];
                            hurtBoxes[i][1] = layoutA[0][i * 2 + 1];
                        }
                        opponent = new FighterSprite(spritesB, hurtBoxes, 176, 208, layoutA, false);
                        opponent.moves = new int[14][7];
                        opponent.moves = opponent.wolfMoves;
                        opponent.setPosition(176, 208);
                        break;
                    case 1:
                        loadFighterFrames();
                        spritesB = buildSpriteFrames(animFrames[backgroundStyle][0], backgroundStyle);
                        for (int i = 0; i < 6; i++) {
                            hurtBoxes[i][0] = fighterTable[0][i * 2];
                            hurtBoxes[i][1] = fighterTable[0][i * 2 + 1];
                        }
                        opponent = new FighterSprite(spritesB, hurtBoxes, 176, 208, fighterTable, false);
                        opponent.moves = new int[12][7];
                        opponent.moves = opponent.fighterMoves;
                        opponent.setPosition(176, 208);
                        break;
                    case 2:
                        loadMummyFrames();
                        spritesB = buildSpriteFrames(animFrames[backgroundStyle][0], backgroundStyle);
                        for (int i = 0; i < 6; i++) {
                            hurtBoxes[i][0] = layoutC[0][i * 2];
                            hurtBoxes[i][1] = layoutC[0][i * 2 + 1];
                        }
                        opponent = new FighterSprite(spritesB, hurtBoxes, 176, 208, layoutC, false);
                        opponent.moves = new int[21][7];
                        opponent.moves = opponent.mummyMoves;
                        opponent.setPosition(176, 208);
                        break;
                    case 3:
                        loadWrestleFrames();
                        spritesB = buildSpriteFrames(animFrames[backgroundStyle][0], backgroundStyle);
                        for (int i = 0; i < 6; i++) {
                            hurtBoxes[i][0] = layoutD[0][i * 2];
                            hurtBoxes[i][1] = layoutD[0][i * 2 + 1];
                        }
                        opponent = new FighterSprite(spritesB, hurtBoxes, 176, 208, layoutD, false);
                        opponent.moves = new int[15][7];
                        opponent.moves = opponent.wrestlerMoves;
                        opponent.setPosition(176, 208);
                        break;
                    default:
                        break;
                }
                break;
            case 26:
                switch (backgroundStyle) {
                    case 0:
                        // Centres a row of tiles on the 176-pixel width: six tiles 20 wide give
                        // (176 - 120) / 2 = 28. backgrounds[0] and [1] must already hold images
                        // when timer reaches 26.
                        comboStep = (176 - backgrounds[0].getWidth() * 4) / 2;
                        bottomTileOffsetX = (176 - backgrounds[1].getWidth()) / 2;
                        break;
                    case 1:
                        comboStep = (176 - backgrounds[0].getWidth() * 6) / 2;
                        bottomTileOffsetX = (176 - backgrounds[1].getWidth() * 6) / 2;
                        break;
                    case 2:
                        comboStep = (176 - backgrounds[0].getWidth() * 4) / 2;
                        bottomTileOffsetX = (176 - backgrounds[1].getWidth()) / 2;
                        break;
                    case 3:
                        comboStep = (176 - backgrounds[0].getWidth() * 6) / 2;
                        bottomTileOffsetX = (176 - backgrounds[1].getWidth() * 8) / 2;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the round counter and only the opponent's side; spritesA and backdrop stay.
     */
    private void resetRound() {
        cycleCount = 0;
        opponent = null;
        player = null;
        spritesB = null;
        backgrounds = null;
        headerImages = null;
        backdropB = null;
    }

    /**
     * Clears per-round flags and counters. Its last three lines repeat startRound's values, so
     * they also hold when it runs without startRound.
     */
    private void resetFields() {
        pausedFlag = false;
        bonusCount = 0;
        bonusCollected = false;
        finished = false;
        gameOver2 = false;
        moveQueued = false;
        lives = 0;
        autoAttack = false;
        timerTicks = 0;
        comboCount = 0;
        firstRun = true;
        dirty2 = false;
        flashing = false;
        delay = 0;
        active2 = false;
        actionCode = 0;
        actionCodeB = 0;
        hitCount = 0;
        blocked = 0;
        barProgress = -20;
        offsetY = 218;
        bottomY = -34;
    }

    public void startRound() {
        frameCounter = 0;
        gameRunning = true;
        animStep = 0;
        animOffset = 0;
        // hits carries over from the last round when menuIndex is 2.
        if (menuIndex != 2) {
            hits = 0;
        }
        delay3 = 0;
        // Only difficulty 7 and 8 set combo and fallStart; any other value keeps them from the
        // last round.
        if (difficulty == 7) {
            combo = 0;
            fallStart = 0;
        }
        if (difficulty == 8) {
            combo = 28;
            fallStart = 28;
        }
        barProgress = -20;
        offsetY = 218;
        bottomY = -34;
    }

    /**
     * Picks the MIDI file for backgroundStyle; any value outside 0..3 uses the same file as 1.
     * Must run before startMusic, which does not check musicPlayer for null.
     */
    public void loadMusic() {
        InputStream stream;
        switch (backgroundStyle) {
            case 0:
                stream = getClass().getResourceAsStream("/res/wolf.mid");
                break;
            case 1:
                stream = getClass().getResourceAsStream("/res/swad.mid");
                break;
            case 2:
                stream = getClass().getResourceAsStream("/res/mummy.mid");
                break;
            case 3:
                stream = getClass().getResourceAsStream("/res/welas.mid");
                break;
            default:
                stream = getClass().getResourceAsStream("/res/swad.mid");
                break;
        }
        try {
            musicPlayer = Manager.createPlayer(stream, "audio/midi");
        } catch (Exception ignored) {
        }
        Object none = null;

        // A loop count of -1 repeats the MIDI indefinitely.
        musicPlayer.setLoopCount(-1);
    }

    /**
     * Fills and returns the shared cachedImages array, so each call replaces the images of the
     * previous result. Set 3 reads imagesE. Any other set returns the array unchanged.
     */
    public Image[] buildTiles(int[] frameIds, int set) {
        switch (set) {
            case 0:
                cachedImages[0] = imagesA[frameIds[0]];
                cachedImages[1] = imagesA[frameIds[1] + 26];
                cachedImages[4] = imagesA[frameIds[4] + 61];
                cachedImages[5] = imagesA[frameIds[5] + 78];
                // 255 in layer 2 reuses the layer 4 image and 255 in layer 3 reuses layer 5, which
                // is why layers 4 and 5 are assigned first. Each layer has its own base in the
                // flat image array: for set 0, a layer 1 id of 2 reads imagesA[28].
                if (frameIds[2] == 255) {
                    cachedImages[2] = cachedImages[4];
                } else {
                    cachedImages[2] = imagesA[frameIds[2] + 34];
                }
                if (frameIds[3] == 255) {
                    cachedImages[3] = cachedImages[5];
                } else {
                    cachedImages[3] = imagesA[frameIds[3] + 47];
                }
                break;
            case 1:
                cachedImages[0] = fighterImages[frameIds[0]];
                cachedImages[1] = fighterImages[frameIds[1] + 21];
                cachedImages[4] = fighterImages[frameIds[4] + 79];
                cachedImages[5] = fighterImages[frameIds[5] + 108];
                if (frameIds[2] == 255) {
                    cachedImages[2] = cachedImages[4];
                } else {
                    cachedImages[2] = fighterImages[frameIds[2] + 35];
                }
                if (frameIds[3] == 255) {
                    cachedImages[3] = cachedImages[5];
                } else {
                    cachedImages[3] = fighterImages[frameIds[3] + 59];
                }
                break;
            case 2:
                cachedImages[0] = imagesC[frameIds[0]];
                cachedImages[1] = imagesC[frameIds[1] + 22];
                cachedImages[4] = imagesC[frameIds[4] + 64];
                cachedImages[5] = imagesC[frameIds[5] + 82];
                if (frameIds[2] == 255) {
                    cachedImages[2] = cachedImages[4];
                } else {
                    cachedImages[2] = imagesC[frameIds[2] + 29];
                }
                if (frameIds[3] == 255) {
                    cachedImages[3] = cachedImages[5];
                } else {
                    cachedImages[3] = imagesC[frameIds[3] + 47];
                }
                break;
            case 3:
                cachedImages[0] = imagesE[frameIds[0]];
                cachedImages[1] = imagesE[frameIds[1] + 21];
                cachedImages[4] = imagesE[frameIds[4] + 56];
                cachedImages[5] = imagesE[frameIds[5] + 71];
                if (frameIds[2] == 255) {
                    cachedImages[2] = cachedImages[4];
                } else {
                    cachedImages[2] = imagesE[frameIds[2] + 27];
                }
                if (frameIds[3] == 255) {
                    cachedImages[3] = cachedImages[5];
                } else {
                    cachedImages[3] = imagesE[frameIds[3] + 35];
                }
                break;
            default:
                break;
        }

        return cachedImages;
    }

    /**
     * Same mapping as buildTiles but into cachedImages2, so building the opponent does not replace
     * the player's images, which stay in cachedImages.
     */
    public Image[] buildSpriteFrames(int[] frameIds, int set) {
        switch (set) {
            case 0:
                cachedImages2[0] = imagesA[frameIds[0]];
                cachedImages2[1] = imagesA[frameIds[1] + 26];
                cachedImages2[4] = imagesA[frameIds[4] + 61];
                cachedImages2[5] = imagesA[frameIds[5] + 78];
                if (frameIds[2] == 255) {
                    cachedImages2[2] = cachedImages2[4];
                } else {
                    cachedImages2[2] = imagesA[frameIds[2] + 34];
                }
                if (frameIds[3] == 255) {
                    cachedImages2[3] = cachedImages2[5];
                } else {
                    cachedImages2[3] = imagesA[frameIds[3] + 47];
                }
                break;
            case 1:
                cachedImages2[0] = fighterImages[frameIds[0]];
                cachedImages2[1] = fighterImages[frameIds[1] + 21];
                cachedImages2[4] = fighterImages[frameIds[4] + 79];
                cachedImages2[5] = fighterImages[frameIds[5] + 108];
                if (frameIds[2] == 255) {
                    cachedImages2[2] = cachedImages2[4];
                } else {
                    cachedImages2[2] = fighterImages[frameIds[2] + 35];
                }
                if (frameIds[3] == 255) {
                    cachedImages2[3] = cachedImages2[5];
                } else {
                    cachedImages2[3] = fighterImages[frameIds[3] + 59];
                }
                break;
            case 2:
                cachedImages2[0] = imagesC[frameIds[0]];
                cachedImages2[1] = imagesC[frameIds[1] + 22];
                cachedImages2[4] = imagesC[frameIds[4] + 64];
                cachedImages2[5] = imagesC[frameIds[5] + 82];
                if (frameIds[2] == 255) {
                    cachedImages2[2] = cachedImages2[4];
                } else {
                    cachedImages2[2] = imagesC[frameIds[2] + 29];
                }
                if (frameIds[3] == 255) {
                    cachedImages2[3] = cachedImages2[5];
                } else {
                    cachedImages2[3] = imagesC[frameIds[3] + 47];
                }
                break;
            case 3:
                cachedImages2[0] = imagesE[frameIds[0]];
                cachedImages2[1] = imagesE[frameIds[1] + 21];
                cachedImages2[4] = imagesE[frameIds[4] + 56];
                cachedImages2[5] = imagesE[frameIds[5] + 71];
                if (frameIds[2] == 255) {
                    cachedImages2[2] = cachedImages2[4];
                } else {
                    cachedImages2[2] = imagesE[frameIds[2] + 27];
                }
                if (frameIds[3] == 255) {
                    cachedImages2[3] = cachedImages2[5];
                } else {
                    cachedImages2[3] = imagesE[frameIds[3] + 35];
                }
                break;
            default:
                break;
        }

        return cachedImages2;
    }

    // Start music playback
    public void startMusic() {
        try {
            musicPlayer.start();
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    // Stop music playback
    public void stopMusic() {
        try {
            if (musicPlayer != null) {
                musicPlayer.stop();
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    // Open/create a record store
    public RecordStore openStore(String name) {
        Object none = null;
        // MIDP limits record store names to 32 characters, so longer names return null without
        // trying. Any failure to open also returns null.
        if (name.length() > 32) {
            return null;
        } else {
            try {
                return RecordStore.openRecordStore(name, true);
            } catch (Exception e) {
                return null;
            }
        }
    }

    // Load high scores from the record store, creating a record of 76 bytes set to -1 if none exists.
    // Stored bytes other than 0 and -1 are multiplied by 7 on loading.
    private short[] loadScores() {
        try {
            RecordStore store = null;

            try {
                // Opening without create throws when the store is missing, so control reaches the
                // branch below that creates it.
                store = RecordStore.openRecordStore("Mars", false);
            } catch (RecordStoreNotFoundException e) {
            }

            if (null == store) {
                store = RecordStore.openRecordStore("Mars", true);
                // A new store gets one record of 76 bytes, all -1, which becomes record id 1 read
                // below. The layout is index 0 plus five entries of 15 starting at 1, 16, 31, 46
                // and 61.
                byte[] empty = new byte[76];

                int i;
                for (i = empty.length - 1; i >= 0; --i) {
                    empty[i] = -1;
                }

                store.addRecord(empty, 0, 76);
            }

            byte[] record = store.getRecord(1);
            store.closeRecordStore();
            short[] scores = new short[record.length];

            // Reads indices 75 down to 0, so the record must hold at least 76 bytes.
            for (int i = 75; i >= 0; --i) {
                if (record[i] != -1 && record[i] != 0) {
                    // Byte 29 becomes 203 again. 0 and -1 are kept as they are, so -1 still marks
                    // an empty slot after loading.
                    scores[i] = (short) (record[i] * 7);
                } else {
                    scores[i] = (short) record[i];
                }
            }

            return scores;
        } catch (RecordStoreException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Save high scores
    private void saveScores(short[] scores) {
        try {
            // Nothing is saved when entries 11..15 are all zero
            int i = 11;

            while (i <= 15) {
                if (scores[i] != 0) {
                    RecordStore store = RecordStore.openRecordStore("Mars", false);
                    if (null == store) {
                        return;
                    }

                    byte[] record = new byte[scores.length];

                    int j;
                    for (j = 75; j >= 0; --j) {
                        if (scores[j] != -1 && scores[j] != 0) {
                            // Dividing by 7 is exact only for multiples of 7, and the quotient
                            // must fit a signed byte. So a stored value survives a save and a load
                            // only if it is a multiple of 7 below 896. Score glyphs qualify: digit
                            // 3 is 203, saved as 29 and loaded back as 203.
                            record[j] = (byte) (scores[j] / 7);
                        } else {
                            record[j] = (byte) scores[j];
                        }
                    }

                    store.setRecord(1, record, 0, scores.length);
                    store.closeRecordStore();
                    return;
                }

                ++i;
            }
        } catch (RecordStoreException e) {
        }

    }

    // Insert the player's entry (10 name characters, then 5 score digits) into the high score table
    // entry[10..14] = the player's score digits
    // table[] = entries of 15 values each
    private void insertScore(short[] table, short[] entry) {
        int insertAt = -1;
        int digits = 71;

        // Walks the table from the last entry (score digits at 71) up to the first (digits at 11),
        // 15 values per step. Digits are compared most significant first. A higher digit in the
        // player's score moves on to the entry above, and an equal score is treated the same way.
        while (digits > 10 && insertAt == -1) {
            for (int k = 0; k < 5; ++k) {
                // Encoded digits keep the order of the digits (digit * 7 + 182), so comparing them
                // compares the scores. An empty slot's -1 is lower than any encoded digit.
                if (entry[10 + k] != table[digits + k]) {
                    if (entry[10 + k] > table[digits + k]) {
                        break;
                    }

                    if (entry[10 + k] < table[digits + k]) {
                        // The player's score is lower here, so the new entry goes right after this
                        // one, at its digits plus 5 (for digits 26 that is 31).
                        insertAt = digits + 5;
                        break;
                    }
                }
            }

            // Reaching the first entry's digits places the new entry at the top, index 1. Index 0
            // is not part of any entry.
            if (digits == 11) {
                insertAt = 1;
            }

            digits -= 15;
        }

        int i;
        // Moves every entry from insertAt onward down by 15. The copy starts at the bottom so
        // nothing is overwritten before it is read, and the old last entry (61..75) falls off. For
        // insertAt 31, the entries at 31 and 46 move to 46 and 61.
        for (i = table.length - 16; i >= insertAt && insertAt != -1; --i) {
            table[i + 15] = table[i];
        }

        int j;
        // Both loops do nothing while insertAt is -1, leaving the table unchanged.
        for (j = insertAt; j < insertAt + 15 && insertAt != -1; ++j) {
            table[j] = entry[j - insertAt];
        }

    }

    // Encode score digits
    // Each digit (0-9) is converted to: digit * 7 + 182
    // This gives values 182-245, the offsets of the digit glyphs in the font image
    private void encodeScore(int score, short[] encoded) {
        // Scores above 99999 would need a sixth digit, so the entry is left as it was.
        if (score > 99999) {
            return;
        }

        // 12345 gives 189, 196, 203, 210, 217.
        encoded[10] = (short) (score / 10000 * 7 + 182);      // tens thousands
        encoded[11] = (short) (score % 10000 / 1000 * 7 + 182);  // thousands
        encoded[12] = (short) (score % 1000 / 100 * 7 + 182);    // hundreds
        encoded[13] = (short) (score % 100 / 10 * 7 + 182);      // tens
        encoded[14] = (short) (score % 10 * 7 + 182);            // ones
    }

    /**
     * Draw the name entry screen for a new high score.
     * nameChars[0-9] = entered characters, drawn as glyphs cut from the font image.
     *
     * @param graphics Graphics context for drawing
     */
    public void drawNameEntry(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, 176, 208);
        graphics.setColor(100, 0, 100);
        graphics.drawString("\u8f93\u5165\u540d\u5b57:", 0, 20, 0);
        // Each glyph is cut from cursorImage through a 7x7 clip by drawing the image shifted left
        // by the glyph's offset. The marks above and below the name row use offsets 259 and 252
        // and follow scrollY.
        graphics.setClip(58 + this.scrollY, 49, 7, 7);
        graphics.drawImage(this.cursorImage, 58 + this.scrollY - 259, 49, 0);
        graphics.setColor(16776960);
        // nameOffsetX shifts the whole row of name characters.
        int x = this.nameOffsetX;

        for (int i = 0; i < 10; ++i) {
            graphics.setClip(58 + x, 56, 7, 7);
            // -1 marks an empty slot, drawn as the text "a" instead of a glyph.
            if (this.nameChars[i] == -1) {
                graphics.drawString("a", 58 + x, 56, 0);
            } else {
                graphics.drawImage(this.cursorImage, 58 + x - this.nameChars[i], 56, 0);
            }

            x += 7;
        }

        // The clip stays set to this last 7x7 window on return, so later drawing on the same
        // Graphics must reset it.
        graphics.setClip(58 + this.scrollY, 63, 7, 7);
        graphics.drawImage(this.cursorImage, 58 + this.scrollY - 252, 63, 0);
    }

    /**
     * Each call starts a new thread that runs this canvas.
     */
    public void startThread() {
        gameThread = new Thread(this);
        gameThread.start();
    }

}

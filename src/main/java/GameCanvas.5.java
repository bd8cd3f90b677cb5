import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that handles menu, battle and name-entry keys. screenI picks the screen, and
 * tiempoI picks the menu state within screen 1.
 */
public class GameCanvas extends FullCanvas implements Runnable {

    /**
     * records[0] holds the toggle written in state 15, and the whole array is what saveScores
     * receives.
     */
    short[] records = new short[76];
    /**
     * Name entry slots hold -1 or 0 to 175 in steps of 7. Only the first 10 can be reached by the
     * cursor.
     */
    short[] nameLetters = new short[15];
    Ch_MIDlet midlet;
    Engine engine;
    private int indexC = 0;
    private int indexC2;
    private final int canvasHalf;
    private boolean active;
    private boolean direction;
    private FighterSprite mainChar;
    private FighterSprite sccChar;
    private int gameTimer;
    private int animCounter;
    private int delayCounter;
    private int combo;
    private int scoreR;
    private byte mNumSelIndex;
    private byte musicVol;
    private byte maxXcor;
    private int selmapaIndex;
    int mtrC;
    Image bgImage;
    Image[] images;
    private int tiempoI;
    private boolean can_start;
    private int screenI;
    private int hitcount;
    private boolean gameIsRunning;
    private int deescalamiento;
    private int[][] moveTable;
    private int[][] hitTable;
    private boolean halt_battle;
    private boolean control;
    private boolean queuedCommand_player2;
    private int action;
    int offsetX;
    int canvasWidth2;

    /**
     * Dispatches on screenI, then on tiempoI inside the menus. Most keys come in pairs, a negative
     * code and a number key sharing one case, so both act alike.
     */
    public void keyPressee(int keyCode) {
        // Set on every press and cleared by keyReleasee only on screen 4. State 40 relies on it
        // being true here.
        gameIsRunning = true;
        switch (screenI) {
            case 1: // menus
                switch (tiempoI) {
                    case 0:
                        // This state ignores which key was pressed: any key opens the main menu
                        // once can_start is true.
                        if (can_start) {
                            tiempoI = 1;
                        }
                        break;
                    case 1: // menu principal
                        switch (keyCode) {
                            case -5:
                            case KEY_NUM5:
                                // Entries 0 to 4 open states 5, 10, 15, 20 and 25, and entry 5
                                // calls midlet.exit().
                                switch (selmapaIndex) {
                                    case 0:
                                        tiempoI = 5;
                                        break;
                                    case 1:
                                        tiempoI = 10;
                                        break;
                                    case 2:
                                        tiempoI = 15;
                                        break;
                                    case 3:
                                        tiempoI = 20;
                                        break;
                                    case 4:
                                        tiempoI = 25;
                                        break;
                                    case 5:
                                        midlet.exit();
                                        break;
                                    default:
                                        break;
                                }
                                // Reset so the next screen's cursor starts on its first entry.
                                // State 5 relies on this because its range is only 0 to 3.
                                selmapaIndex = 0;
                                break;
                            case -2:
                            case KEY_NUM8:
                                selmapaIndex++;
                                // The main menu has six entries, 0 to 5, and wraps both ways.
                                if (selmapaIndex > 5) {
                                    selmapaIndex = 0;
                                }
                                break;
                            case -1:
                            case KEY_NUM2:
                                selmapaIndex--;
                                if (selmapaIndex < 0) {
                                    selmapaIndex = 5;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 5:
                        if (keyCode == -7) {
                            tiempoI = 1;
                        }
                        switch (keyCode) {
                            case -5:
                            case KEY_NUM5:
                                // Only entry 0 goes to state 40, forcing indexC to 1 and direction
                                // to true. Entries 1 to 3 go to 35 and keep selmapaIndex, which
                                // then picks the branch of state 35 that handles keys.
                                if (selmapaIndex == 0) {
                                    tiempoI = 40;
                                    indexC = 1;
                                    direction = true;
                                }
                                if (selmapaIndex != 0) {
                                    tiempoI = 35;
                                }
                                break;
                            case -2:
                            case KEY_NUM8:
                                selmapaIndex++;
                                if (selmapaIndex > 3) {
                                    selmapaIndex = 0;
                                }
                                break;
                            case -1:
                            case KEY_NUM2:
                                selmapaIndex--;
                                if (selmapaIndex < 0) {
                                    selmapaIndex = 3;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 10:
                        if (keyCode == -7) {
                            // Leaving this state clears scoreR.
                            scoreR = 0;
                            tiempoI = 1;
                        }
                        break;
                    case 15: // config
                        if (keyCode == -7) {
                            tiempoI = 1;
                        }
                        switch (keyCode) {
                            case -4:
                            case KEY_NUM6:
                                switch (selmapaIndex) {
                                    case 0:
                                        // mNumSelIndex only toggles between 3 and 4, and
                                        // records[0] follows it: 3 stores 1, 4 stores 0. The wrap
                                        // checks only take effect from 3 or 4. From any other
                                        // value a press moves it by one and leaves records[0]
                                        // alone.
                                        mNumSelIndex++;
                                        if (mNumSelIndex > 4) {
                                            mNumSelIndex = 3;
                                        }
                                        if (mNumSelIndex == 3) {
                                            records[0] = 1;
                                        }
                                        if (mNumSelIndex == 4) {
                                            records[0] = 0;
                                        }
                                        break;
                                    case 1:
                                        // musicVol toggles between 5 and 6 the same way, and
                                        // maxXcor between 7 and 8.
                                        musicVol++;
                                        if (musicVol > 6) {
                                            musicVol = 5;
                                        }
                                        break;
                                    case 2:
                                        maxXcor++;
                                        if (maxXcor > 8) {
                                            maxXcor = 7;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case -3:
                            case KEY_NUM4:
                                switch (selmapaIndex) {
                                    case 0:
                                        mNumSelIndex--;
                                        if (mNumSelIndex < 3) {
                                            mNumSelIndex = 4;
                                        }
                                        if (mNumSelIndex == 3) {
                                            records[0] = 1;
                                        }
                                        if (mNumSelIndex == 4) {
                                            records[0] = 0;
                                        }
                                        break;
                                    case 1:
                                        musicVol--;
                                        if (musicVol < 5) {
                                            musicVol = 6;
                                        }
                                        break;
                                    case 2:
                                        maxXcor--;
                                        if (maxXcor < 7) {
                                            maxXcor = 8;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case -2:
                            case KEY_NUM8:
                                selmapaIndex++;
                                // Config has three rows, 0 to 2: the records[0] toggle, musicVol
                                // and maxXcor.
                                if (selmapaIndex > 2) {
                                    selmapaIndex = 0;
                                }
                                break;
                            case -1:
                            case KEY_NUM2:
                                selmapaIndex--;
                                if (selmapaIndex < 0) {
                                    selmapaIndex = 2;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 20:
                        if (keyCode == -7) {
                            tiempoI = 1;
                        }
                        break;
                    case 25:
                        if (keyCode == -7) {
                            tiempoI = 1;
                        }
                        break;
                    case 35: // combatants menu
                        // The branch is the entry chosen in state 5 and does not change here.
                        // Branch 0 can only start or go back. Branches 1 and 2 can also cycle the
                        // fighter. Branch 3 does the same but starts with direction false.
                        switch (selmapaIndex) {
                            case 0:
                                switch (keyCode) {
                                    case -7:
                                        tiempoI = 1;
                                        break;
                                    case -5:
                                    case KEY_NUM5:
                                        direction = true;
                                        gameTimer = 0;
                                        // startGame runs while screenI is still 1; screenI becomes
                                        // 2 only after it returns.
                                        startGame();
                                        screenI = 2;
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 1:
                                switch (keyCode) {
                                    case -7:
                                        tiempoI = 1;
                                        break;
                                    case -5:
                                    case KEY_NUM5:
                                        direction = true;
                                        gameTimer = 0;
                                        startGame();
                                        screenI = 2;
                                        break;
                                    case -4:
                                    case KEY_NUM6:
                                        // mtrC wraps within 0 to 3 and indexC ends equal to it.
                                        // indexC decides which release method runs when the battle
                                        // is left with -6.
                                        mtrC++;
                                        if (mtrC > 3) {
                                            mtrC = 0;
                                            indexC = 0;
                                        }
                                        switch (mtrC) {
                                            case 0:
                                                indexC = 0;
                                                break;
                                            case 1:
                                                indexC = 1;
                                                break;
                                            case 2:
                                                indexC = 2;
                                                break;
                                            case 3:
                                                indexC = 3;
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    case -3:
                                    case KEY_NUM4:
                                        mtrC--;
                                        if (mtrC < 0) {
                                            mtrC = 3;
                                            indexC = 1;
                                        }
                                        switch (mtrC) {
                                            case 0:
                                                indexC = 0;
                                                break;
                                            case 1:
                                                indexC = 1;
                                                break;
                                            case 2:
                                                indexC = 2;
                                                break;
                                            case 3:
                                                indexC = 3;
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 2:
                                switch (keyCode) {
                                    case -7:
                                        tiempoI = 1;
                                        break;
                                    case -5:
                                    case KEY_NUM5:
                                        direction = true;
                                        gameTimer = 0;
                                        startGame();
                                        screenI = 2;
                                        break;
                                    case -4:
                                    case KEY_NUM6:
                                        mtrC++;
                                        if (mtrC > 3) {
                                            mtrC = 0;
                                            indexC = 0;
                                        }
                                        switch (mtrC) {
                                            case 0:
                                                indexC = 0;
                                                break;
                                            case 1:
                                                indexC = 1;
                                                break;
                                            case 2:
                                                indexC = 2;
                                                break;
                                            case 3:
                                                indexC = 3;
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    case -3:
                                    case KEY_NUM4:
                                        mtrC--;
                                        if (mtrC < 0) {
                                            mtrC = 3;
                                            indexC = 1;
                                        }
                                        switch (mtrC) {
                                            case 0:
                                                indexC = 0;
                                                break;
                                            case 1:
                                                indexC = 1;
                                                break;
                                            case 2:
                                                indexC = 2;
                                                break;
                                            case 3:
                                                indexC = 3;
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 3:
                                switch (keyCode) {
                                    case -7:
                                        tiempoI = 1;
                                        break;
                                    case -5:
                                    case KEY_NUM5:
                                        direction = false;
                                        gameTimer = 0;
                                        startGame();
                                        screenI = 2;
                                        break;
                                    case -4:
                                    case KEY_NUM6:
                                        mtrC++;
                                        if (mtrC > 3) {
                                            mtrC = 0;
                                            indexC = 0;
                                        }
                                        switch (mtrC) {
                                            case 0:
                                                indexC = 0;
                                                break;
                                            case 1:
                                                indexC = 1;
                                                break;
                                            case 2:
                                                indexC = 2;
                                                break;
                                            case 3:
                                                indexC = 3;
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    case -3:
                                    case KEY_NUM4:
                                        mtrC--;
                                        if (mtrC < 0) {
                                            mtrC = 3;
                                            indexC = 1;
                                        }
                                        switch (mtrC) {
                                            case 0:
                                                indexC = 0;
                                                break;
                                            case 1:
                                                indexC = 1;
                                                break;
                                            case 2:
                                                indexC = 2;
                                                break;
                                            case 3:
                                                indexC = 3;
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 40:
                        tiempoI = 40;
                        // gameIsRunning is set true at the top of every press, so any key in state
                        // 40 moves on to 35.
                        if (gameIsRunning) {
                            tiempoI = 35;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                switch (keyCode) {
                    default:
                        break;
                }
                break;
            case 4: // partida
                switch (keyCode) {
                    case -7:
                        // -7 flips active on each press.
                        active = !active;
                        break;
                    case -6:
                        // free both fighters before going back to the menu
                        switch (indexC) {
                            case 0:
                                releaseJing();
                                break;
                            case 1:
                                releaseAshura();
                                break;
                            case 2:
                                releaseNiji();
                                break;
                            case 3:
                                releaseWolf();
                                break;
                            default:
                                break;
                        }
                        // indexC2 uses the same 0 to 3 mapping as indexC. When both fighters share
                        // an index, the same release method runs twice.
                        switch (indexC2) {
                            case 0:
                                releaseJing();
                                break;
                            case 1:
                                releaseAshura();
                                break;
                            case 2:
                                releaseNiji();
                                break;
                            case 3:
                                releaseWolf();
                                break;
                            default:
                                break;
                        }
                        // endGame runs after both releases, then the main menu state is restored.
                        endGame();
                        screenI = 1;
                        tiempoI = 1;
                        break;
                    default:
                        break;
                }
                // While halt_battle is set or action is 7, no key below changes action. The -7 and
                // -6 handling above still runs.
                if (!halt_battle && action != 7) {
                    switch (keyCode) {
                        case -5:
                        case KEY_NUM5:
                            if (action != 90 && action != 10 && action != 20 && action != 30 && action != 55
                                    && action != 100 && action != 51 && action != 7) {
                                action = 50;
                            }
                            break;
                        case -4:
                        case KEY_NUM6:
                            if (action != 50 && action != 80 && action != 10 && action != 20 && action != 30) {
                                // The & does not short-circuit, so
                                // sccChar.frameFlags[sccChar.getFrame()][14] is read on every
                                // press, even when mainChar is mirrored. Every frame row must
                                // therefore have at least 15 entries. With the flag at 1 the press
                                // gives action 4, otherwise 60.
                                if (!mainChar.isMirrored() & sccChar.frameFlags[sccChar.getFrame()][14] == 1) {
                                    action = 4;
                                } else {
                                    action = 60;
                                }
                            }
                            break;
                        case -3:
                        case KEY_NUM4:
                            if (action != 80 && action != 10 && action != 20 && action != 30) {
                                // This is the same test with the mirroring reversed, so which
                                // horizontal key can yield action 4 swaps when mainChar is
                                // mirrored. Without the flag this key gives 40.
                                if (mainChar.isMirrored() & sccChar.frameFlags[sccChar.getFrame()][14] == 1) {
                                    action = 4;
                                } else {
                                    action = 40;
                                }
                            }
                            break;
                        case -2:
                        case KEY_NUM8:
                            if (action != 50 && action != 90 && action != 10 && action != 20 && action != 30
                                    && action != 55 && action != 100 && action != 51 && action != 7) {
                                // Each accepted key 8 press flips control. An odd number of them
                                // turns off the combo moves on keys 0, 7 and 9 until the next one.
                                action = 80;
                                control = !control;
                            }
                            break;
                        case -1:
                        case KEY_NUM2:
                            if (action != 80 && action != 10 && action != 30 && action != 20 && action != 55
                                    && action != 100 && action != 51 && action != 7) {
                                // Keys 1, 2 and 3 clear hitcount. keyReleasee ignores releases
                                // while hitcount is 0, so releasing the same key keeps the new
                                // action unless hitcount changes in between.
                                hitcount = 0;
                                action = 20;
                                queuedCommand_player2 = true;
                            }
                            break;
                        case KEY_NUM0:
                            // Combo moves need control false. combo above 26 gives 100, 10 to 26
                            // gives 55, and below 10 nothing happens.
                            if (!control && combo > 26 && action != 10 && action != 30 && action != 20
                                    && action != 55 && action != 51 && action != 7) {
                                action = 100;
                            } else if (!control && combo >= 10 && action != 100 && action != 10 && action != 30
                                    && action != 20 && action != 100 && action != 51 && action != 7) {
                                action = 55;
                            }
                            break;
                        case KEY_NUM1:
                            if (action != 10 && action != 80 && action != 30 && action != 20 && action != 55
                                    && action != 100 && action != 51 && action != 7) {
                                hitcount = 0;
                                action = 10;
                                queuedCommand_player2 = true;
                            }
                            break;
                        case KEY_NUM3:
                            if (action != 80 && action != 10 && action != 20 && action != 30 && action != 55
                                    && action != 100 && action != 51 && action != 7) {
                                hitcount = 0;
                                action = 30;
                                queuedCommand_player2 = true;
                            }
                            break;
                        case KEY_NUM7:
                            // Keys 7 and 9 swap roles with mirroring: one gives 70, the other
                            // tries the combo move 51 and then 90.
                            if (mainChar.isMirrored()) {
                                if (action != 10 && action != 20 && action != 30) {
                                    action = 70;
                                }
                            } else {
                                // Both ifs run. If the first sets 51, the second leaves it because
                                // 51 is excluded. Otherwise action becomes 90 unless it is 50, 55,
                                // 100 or 7. For example, combo 21, control false and action 0 give
                                // 51.
                                if (!control && combo > 20 && action != 10 && action != 30 && action != 20
                                        && action != 55 && action != 100 && action != 7) {
                                    action = 51;
                                }
                                if (action != 50 && action != 51 && action != 55 && action != 100 && action != 51
                                        && action != 7) {
                                    action = 90;
                                }
                            }
                            break;
                        case KEY_NUM9:
                            if (mainChar.isMirrored()) {
                                if (!control && combo > 20 && action != 10 && action != 30 && action != 20
                                        && action != 55 && action != 100 && action != 7) {
                                    action = 51;
                                }
                                if (action != 50 && action != 51 && action != 55 && action != 100 && action != 7) {
                                    action = 90;
                                }
                            } else {
                                // Without mirroring, key 9 gives 70 unless action is 10, 20 or 30.
                                if (action != 10 && action != 20 && action != 30) {
                                    action = 70;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 8: // ingreso de nombre
                // Only tiempoI changes here; screenI stays 8.
                if (keyCode == -7) {
                    tiempoI = 1;
                }
                switch (keyCode) {
                    case -5:
                    case KEY_NUM5:
                        // Order matters here. nameLetters goes to encodeScore before insertScore
                        // receives it, and records is saved only after insertScore has had it.
                        // tiempoI 10 is the state whose back key clears scoreR.
                        encodeScore(scoreR, nameLetters);
                        insertScore(records, nameLetters);
                        saveScores(records);
                        tiempoI = 10;
                        screenI = 1;
                        break;
                    case -4:
                    case KEY_NUM6:
                        // The cursor moves 7 at a time and can go at most 9 steps right of
                        // canvasWidth2.
                        if (offsetX < canvasWidth2 + 63) {
                            offsetX += 7;
                        }
                        break;
                    case -3:
                    case KEY_NUM4:
                        if (offsetX > canvasWidth2) {
                            offsetX -= 7;
                        }
                        break;
                    case -2:
                    case KEY_NUM8: {
                        // Column index from the cursor. offsetX stays between canvasWidth2 and
                        // canvasWidth2 + 63 in steps of 7, so j runs 0 to 9 and stays inside
                        // nameLetters (15 entries). This holds as long as offsetX starts at
                        // canvasWidth2 plus a multiple of 7.
                        int j = (offsetX - canvasWidth2) / 7;
                        // Up cycles a slot through -1, 0, 7, ..., 175 and back to -1. That is 27
                        // states: 175 / 7 = 25 gives 26 non-negative values plus -1.
                        if (nameLetters[j] == -1) {
                            nameLetters[j] = 0;
                        } else {
                            nameLetters[j] += 7;
                            if (nameLetters[j] > 175) {
                                nameLetters[j] = -1;
                            }
                        }
                        break;
                    }
                    case -1:
                    case KEY_NUM2: {
                        int j = (offsetX - canvasWidth2) / 7;
                        // Down walks the same cycle in reverse: -1 to 175, then down by 7 to 0,
                        // then back to -1.
                        if (nameLetters[j] == -1) {
                            nameLetters[j] = 175;
                        } else {
                            nameLetters[j] -= 7;
                            if (nameLetters[j] < 0) {
                                nameLetters[j] = -1;
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    public void keyReleasee(int keyCode) {
        // Only battle releases are handled. Any release there clears gameIsRunning and
        // deescalamiento, even when action is left unchanged.
        switch (screenI) {
            case 4:
                gameIsRunning = false;
                deescalamiento = 0;
                // Releases do nothing while halt_battle is set or hitcount is 0, and keys 1, 2 and
                // 3 set hitcount to 0 on press.
                if (!halt_battle && hitcount != 0) {
                    switch (keyCode) {
                        case -5:
                        case KEY_NUM5:
                            if (action != 10 && action != 20 && action != 30 && action != 90 && action != 7
                                    && action != 55 && action != 100 && action != 51) {
                                action = 50;
                            }
                            break;
                        case -4:
                        case KEY_NUM6:
                            // Releasing either horizontal key returns action to 0 unless it is 80,
                            // 10, 20, 30 or 7.
                            if (action != 80 && action != 10 && action != 20 && action != 30 && action != 7) {
                                action = 0;
                            }
                            break;
                        case -3:
                        case KEY_NUM4:
                            if (action != 80 && action != 10 && action != 20 && action != 30 && action != 7) {
                                action = 0;
                            }
                            break;
                        case -2:
                        case KEY_NUM8:
                            break;
                        case -1:
                        case KEY_NUM2:
                            if (action != 10 && action != 30 && action != 50 && action != 90 && action != 80
                                    && action != 7 && action != 55 && action != 100 && action != 51) {
                                action = 20;
                            }
                            break;
                        case KEY_NUM0:
                            // These two checks run in order on one release. With combo 30 and
                            // action 0, the first sets 55 and the second is then blocked because
                            // it excludes 55. The second only fires when action is already 100, so
                            // a release never moves 55 to 100.
                            if (action != 80 && action != 10 && action != 20 && action != 30 && combo >= 10
                                    && action != 100 && action != 7) {
                                action = 55;
                            }
                            if (action != 80 && action != 10 && action != 20 && action != 30 && action != 55
                                    && combo > 26 && action != 7) {
                                action = 100;
                            }
                            break;
                        case KEY_NUM1:
                            if (action != 20 && action != 30 && action != 50 && action != 90 && action != 80
                                    && action != 7 && action != 55 && action != 100 && action != 51) {
                                action = 10;
                            }
                            break;
                        case KEY_NUM3:
                            if (action != 10 && action != 20 && action != 50 && action != 90 && action != 80
                                    && action != 7 && action != 55 && action != 100 && action != 51) {
                                action = 30;
                            }
                            break;
                        case KEY_NUM9:
                            // As with key 0, the first check wins. With combo 25 and action 0 the
                            // result is 51, and the 90 branch is skipped because it excludes 51.
                            // With combo 20 or less, action becomes 90 unless it is 10, 20, 30, 50
                            // or 7.
                            if (action != 80 && action != 10 && action != 20 && action != 30 && combo > 20
                                    && action != 7) {
                                action = 51;
                            }
                            if (action != 10 && action != 20 && action != 30 && action != 50 && action != 51
                                    && action != 7) {
                                action = 90;
                            }
                            break;
                        default:
                            // Other keys, including key 7, leave action as it is.
                            if (action == 7) {
                                action = 7;
                            }
                            if (action == 8) {
                                action = 8;
                            }
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * True when mainChar has a hitFrames row whose column 0 equals its current frame and checkHit
     * reports a hit on sccChar. The first hit ends the loop, and an empty hitFrames gives false.
     */
    public boolean playerWins() {
        boolean result = false;

        for (int i = 0; i < mainChar.hitFrames.length; i++) {
            if (mainChar.getFrame() - mainChar.hitFrames[i][0] == 0) {
                if (mainChar.checkHit(mainChar, sccChar, i)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }//playerWins

    /**
     * Same as playerWins with sccChar as attacker and mainChar as target.
     */
    public boolean opponentWins() {
        boolean result = false;

        for (int i = 0; i < sccChar.hitFrames.length; i++) {
            if (sccChar.getFrame() - sccChar.hitFrames[i][0] == 0) {
                if (sccChar.checkHit(sccChar, mainChar, i)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }//opponentWins
}

import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Runs the opponent's action state machine in update() and draws the menu screens. All layout
 * assumes a 176 px wide screen with content centered on x 88.
 */
public class GameCanvas extends FullCanvas implements Runnable {

    // per-cell x offset into the board strip image; a negative value leaves the cell empty
    short[] cellOffsets = new short[76];


    private ResourceLoader listener;


    // selects the fighter variant's frame tables
    private int backgroundStyle;

    // the two fighters
    private FighterSprite player;
    private FighterSprite opponent;

    private int animStep;
    private int delay3;
    /**
     * Lowered by actions 51 and 55 at difficulty 7, and reset to 0 when action 100 ends.
     */
    private int fallStart;
    // x of the left menu cursor, computed while drawing a menu
    private int labelX;
    // y of the top curtain, moved up by scrollBackground()
    int curtainTopY;
    // y of the bottom curtain, moved down by scrollBackground()
    int curtainBottomY;
    // frame offset of the animated menu decorations in images2
    int animFrame;
    // options shown in the three rows of the select screen
    private byte cursorA;
    private byte cursorB;
    /**
     * Indexes buttonImages on the select screen. The value 7 makes actions 51 and 55 lower
     * fallStart.
     */
    private byte difficulty;
    // currently highlighted menu item index
    private int menuIndex;
    // image arrays
    private Image[] images2;   // core sprites
    Image[] images;    // main menu items
    Image[] altImages;      // options menu items
    Image[] buttonImages;  // select menu items
    /**
     * Set to 9 when a knockback ends while finished is set.
     */
    private int gridState;
    // step counter of the running opponent action
    private int dirty;
    // frame index lists per fighter variant and animation
    private int[][][] animFrames;
    /**
     * Per-step frame rows for variant-specific actions, indexed by dirty. Each table needs one row
     * per step of its action.
     */
    private int[][] frameSetBG;
    private int[][] fighterStats;
    private int[] frameSetAZ;
    private int[] frameSetAX;
    private int[] frameSetAW;
    private int[][] frameSetAQ;
    private int[] frameSetAU;
    private int[][] enemyStats;
    private int[][] frameSetVoid;
    private int[][] bossStats;
    private int[][] frameSetBY;
    private int[] bossSpeeds;
    private int[] bossRanges;
    private int[] bossCosts;
    private int[][] bossTable;
    private int[] bossTiming;
    private int[][] frameSetA4;
    private int[] frameSetAZ2;
    private int[][] frameSetFor;
    private int[][] doorTable;
    private int[] frameSetAL;
    private int[] frameSetAJ;
    private int[] frameSetAH;
    private int[][] frameSetBC;
    private int[] frameSetCE;
    private int[][] enemySpawnTable;
    private int[] enemySpeeds;
    private int[][] frameSetA;
    private int[][] frameSetCA;
    private int[] frameSetAF;
    private int[] frameSetAE;
    private int[] frameSetAD;
    private int[][] frameSetAT;
    private int[] frameSetAY2;
    private int[][] frameSetCN;
    private int[] frameSetAV;
    /**
     * While set, knockback steps in action 7 do not advance.
     */
    private boolean finished;
    // toggled each tick by action 70
    private boolean firstRun;
    // while set, update() moves the opponent by the jumpTable offsets
    private boolean flashing;
    // index into jumpTable
    private int delay;
    private boolean blocked;
    private int actionCode;

    private final int endLevel;

    // current opponent action handled by update(); 0 = none
    private int actionCodeB;
    // step counter of action 0
    private int subStep;

    // vertical offsets applied while flashing is set
    private int[] jumpTable;

    // vertical step per knockback frame
    int[] kickTable;

    // horizontal step per knockback frame
    int[] moveY2;

    // toggled each tick by action 80
    private boolean dirty2;


    /**
     * Advances the opponent's current action by one tick. dirty counts steps. An action that ends
     * resets dirty to 0, sets actionCodeB (usually to 0) and calls setState(0).
     */
    public void update() {
        // Only actions 10, 20 and 30 run the jumpTable offsets. Any other action clears delay and
        // flashing, so the next special action starts at offset 0.
        if ((actionCodeB == 10) | (actionCodeB == 30) | (actionCodeB == 20)) {
            // apply the vertical offsets of jumpTable while flashing is set
            if (delay >= 10) {
                delay = 0;
                flashing = false;
            }
            if (flashing) {
                opponent.move(0, jumpTable[delay]);
                delay++;
            }
        } else {
            delay = 0;
            flashing = false;
        }
        switch (actionCodeB) {
            case 0:
                opponent.setStandFrames(0, buildSpriteFrames(animFrames[backgroundStyle][subStep], backgroundStyle), subStep);
                // Two steps, using animFrames rows 0 and 1.
                if (++subStep >= 2) {
                    subStep = 0;
                    actionCodeB = 0;
                }
                break;

            case 1:
                opponent.cycleJumpFrames(2, buildSpriteFrames(animFrames[backgroundStyle][3], backgroundStyle));
                if (++dirty >= 3) {
                    opponent.setState(0);
                    dirty = 0;
                    actionCodeB = 0;
                }
                break;

            case 2:
                switch (backgroundStyle) {
                    case 0:
                        opponent.cycleThreeFrames(60, buildSpriteFrames(fighterStats[dirty], backgroundStyle));
                        break;
                    case 1:
                        opponent.cycleFiveFrames(56, buildSpriteFrames(frameSetBY[dirty], backgroundStyle));
                        break;
                    case 2:
                        opponent.cycleFourFrames(54, buildSpriteFrames(doorTable[dirty], backgroundStyle));
                        break;
                    case 3:
                        opponent.cycleFourFrames(53, buildSpriteFrames(frameSetCA[dirty], backgroundStyle));
                        break;
                }
                break;

            case 4:
                opponent.advanceWalkFrame(14, buildSpriteFrames(animFrames[backgroundStyle][15], backgroundStyle));
                // When playerWins(), the fighters are pushed in opposite directions each step. A
                // mirrored opponent goes 5 px left and the player 15 px right; otherwise the
                // reverse. Over 3 steps that is up to 15 and 45 px.
                if (playerWins()) {
                    if (opponent.isMirrored()) {
                        opponent.move(-5, 0);
                        player.move(15, 0);
                    } else {
                        opponent.move(5, 0);
                        player.move(-15, 0);
                    }
                }
                if (++dirty >= 3) {
                    dirty = 0;
                    actionCodeB = 0;
                    opponent.setState(0);
                }
                break;

            case 5:
                switch (backgroundStyle) {
                    case 0:
                        opponent.advanceIdleFrame(43, buildSpriteFrames(frameSetAU, backgroundStyle));
                        break;
                    case 1:
                        opponent.advanceIdleFrame(43, buildSpriteFrames(bossTiming, backgroundStyle));
                        break;
                    case 2:
                        opponent.advanceIdleFrame(44, buildSpriteFrames(frameSetCE, backgroundStyle));
                        break;
                    case 3:
                        opponent.advanceIdleFrame(43, buildSpriteFrames(frameSetAY2, backgroundStyle));
                        break;
                }
                break;

            case 6:
                switch (backgroundStyle) {
                    case 0:
                        // holds frame 6 once the sequence has run through
                        if (dirty <= 6)
                            opponent.cycleSevenFrames(53, buildSpriteFrames(frameSetVoid[dirty], backgroundStyle));
                        if (dirty >= 7)
                            opponent.cycleSevenFrames(53, buildSpriteFrames(frameSetVoid[6], backgroundStyle));
                        break;
                    case 1:
                        opponent.setIdleFrame(55, buildSpriteFrames(frameSetAZ2, backgroundStyle));
                        break;
                    case 2:
                        opponent.setIdleFrame(53, buildSpriteFrames(enemySpeeds, backgroundStyle));
                        break;
                    case 3:
                        opponent.setIdleFrame(52, buildSpriteFrames(frameSetAV, backgroundStyle));
                        break;
                }
                break;

            case 7:
                // knockback flight, 11 steps
                if (dirty == 0) opponent.setY(208);
                switch (backgroundStyle) {
                    case 0:
                        switch (dirty) {
                            case 0:
                                opponent.setKnockbackFrames(39, buildSpriteFrames(frameSetAW, backgroundStyle), dirty);
                                break;
                            case 1: case 2: case 3:
                                opponent.setKnockbackFrames(39, buildSpriteFrames(frameSetAZ, backgroundStyle), dirty);
                                break;
                            case 4: case 5: case 6: case 7: case 8: case 9: case 10:
                                opponent.setKnockbackFrames(39, buildSpriteFrames(frameSetAX, backgroundStyle), dirty);
                                break;
                        }
                        break;
                    case 1:
                        switch (dirty) {
                            case 0:
                                opponent.setKnockbackFrames(39, buildSpriteFrames(bossCosts, backgroundStyle), dirty);
                                break;
                            case 1: case 2: case 3:
                                opponent.setKnockbackFrames(39, buildSpriteFrames(bossSpeeds, backgroundStyle), dirty);
                                break;
                            case 4: case 5: case 6: case 7: case 8: case 9: case 10:
                                opponent.setKnockbackFrames(39, buildSpriteFrames(bossRanges, backgroundStyle), dirty);
                                break;
                        }
                        break;
                    case 2:
                        switch (dirty) {
                            case 0:
                                opponent.setKnockbackFrames(40, buildSpriteFrames(frameSetAH, backgroundStyle), dirty);
                                break;
                            case 1: case 2: case 3:
                                opponent.setKnockbackFrames(40, buildSpriteFrames(frameSetAL, backgroundStyle), dirty);
                                break;
                            case 4: case 5: case 6: case 7: case 8: case 9: case 10:
                                opponent.setKnockbackFrames(40, buildSpriteFrames(frameSetAJ, backgroundStyle), dirty);
                                break;
                        }
                        break;
                    case 3:
                        switch (dirty) {
                            case 0:
                                opponent.setKnockbackFrames(39, buildSpriteFrames(frameSetAD, backgroundStyle), dirty);
                                break;
                            case 1: case 2: case 3:
                                opponent.setKnockbackFrames(39, buildSpriteFrames(frameSetAF, backgroundStyle), dirty);
                                break;
                            case 4: case 5: case 6: case 7: case 8: case 9: case 10:
                                opponent.setKnockbackFrames(39, buildSpriteFrames(frameSetAE, backgroundStyle), dirty);
                                break;
                        }
                        break;
                }
                // The horizontal step's sign follows facing: plus moveY2 when mirrored, minus
                // otherwise.
                if (opponent.isMirrored()) {
                    opponent.move(moveY2[dirty], kickTable[dirty]);
                } else {
                    opponent.move(-moveY2[dirty], kickTable[dirty]);
                }
                // While finished is set, dirty does not advance, so the same step's frame and
                // offsets repeat each tick.
                if (!finished) dirty++;
                if (dirty >= 11) {
                    dirty = 0;
                    // A knockback normally flows into action 8. When finished is set, it sets
                    // gridState to 9 instead.
                    if (!finished) {
                        actionCodeB = 8;
                    } else {
                        gridState = 9;
                    }
                    opponent.setState(0);
                }
                break;

            case 8:
                switch (backgroundStyle) {
                    case 0:
                        opponent.setLongFrames(41, buildSpriteFrames(frameSetAQ[dirty], backgroundStyle), dirty);
                        break;
                    case 1:
                        opponent.setLongFrames(41, buildSpriteFrames(bossTable[dirty], backgroundStyle), dirty);
                        break;
                    case 2:
                        opponent.setLongFrames(42, buildSpriteFrames(frameSetBC[dirty], backgroundStyle), dirty);
                        break;
                    case 3:
                        opponent.setLongFrames(41, buildSpriteFrames(frameSetAT[dirty], backgroundStyle), dirty);
                        break;
                }
                // Two steps, so each variant's table needs 2 rows.
                if (++dirty >= 2) {
                    dirty = 0;
                    actionCodeB = 0;
                    opponent.setState(0);
                }
                break;

            case 10:
                // Steps 0 and 1 set flashing, which starts the jumpTable offsets at the top of
                // update(). From step 2 the opponent moves 8 px left per tick, so steps 2..9 give
                // 64 px.
                if (dirty <= 1) flashing = true;
                if (dirty >= 2) opponent.move(-8, 0);
                // Frame rows: 22 for steps 0-1, 23 for 2-5, 24 for 6-9.
                switch (dirty) {
                    case 0: case 1:
                        opponent.setSpecialFrames(22, buildSpriteFrames(animFrames[backgroundStyle][22], backgroundStyle), dirty);
                        break;
                    case 2: case 3: case 4: case 5:
                        opponent.setSpecialFrames(22, buildSpriteFrames(animFrames[backgroundStyle][23], backgroundStyle), dirty);
                        break;
                    case 6: case 7: case 8: case 9: case 10:
                        opponent.setSpecialFrames(22, buildSpriteFrames(animFrames[backgroundStyle][24], backgroundStyle), dirty);
                        break;
                    default: break;
                }
                // Ends after 10 steps (dirty 0..9).
                if (++dirty >= 10) {
                    // Cross-over test: the player's left half-width edge is at or right of the
                    // opponent's right half-width edge, and the player is past x 10. Example:
                    // player x 100, width 20 gives edge 90; opponent x 70, width 30 gives edge 85.
                    // Since 90 >= 85, both swap facing and each shifts by its own frame width.
                    if (!opponent.isMirrored() & (player.getX() - player.getFrameWidth(player.getFrame()) / 2
                            >= opponent.getX() + opponent.getFrameWidth(opponent.getFrame()) / 2)
                            & player.getX() > 10) {
                        // opponent passed through player — flip positions and facing
                        player.setMirrored(false);
                        opponent.setMirrored(true);
                        player.move(player.getFrameWidth(player.getFrame()), 0);
                        opponent.move(-opponent.getFrameWidth(opponent.getFrame()), 0);
                    } else if (!opponent.isMirrored() & opponent.isInRange(opponent, player)) {
                        opponent.move(opponent.getX() - opponent.getFrameWidth(opponent.getFrame()) / 3 -
                                        (player.getX() + player.getFrameWidth(player.getFrame())) / 3 + 1,
                                0);
                    }
                    dirty = 0;
                    actionCodeB = 0;
                    opponent.setState(0);
                }
                break;
            case 20:
                // Same frames and flashing as action 10, without horizontal movement.
                if (dirty <= 1) flashing = true;
                switch (dirty) {
                    case 0: case 1:
                        opponent.setSpecialFrames(22, buildSpriteFrames(animFrames[backgroundStyle][22], backgroundStyle), dirty);
                        break;
                    case 2: case 3: case 4: case 5:
                        opponent.setSpecialFrames(22, buildSpriteFrames(animFrames[backgroundStyle][23], backgroundStyle), dirty);
                        break;
                    case 6: case 7: case 8: case 9: case 10:
                        opponent.setSpecialFrames(22, buildSpriteFrames(animFrames[backgroundStyle][24], backgroundStyle), dirty);
                        break;
                    default: break;
                }
                if (++dirty >= 10) {
                    dirty = 0;
                    opponent.setState(0);
                    actionCodeB = 0;
                }
                break;

            case 30:
                if (dirty <= 1) flashing = true;
                // Mirror of action 10: 8 px right per tick from step 2, 64 px in total.
                if (dirty >= 2) opponent.move(8, 0);
                switch (dirty) {
                    case 0: case 1:
                        opponent.setSpecialFrames(22, buildSpriteFrames(animFrames[backgroundStyle][22], backgroundStyle), dirty);
                        break;
                    case 2: case 3: case 4: case 5:
                        opponent.setSpecialFrames(22, buildSpriteFrames(animFrames[backgroundStyle][23], backgroundStyle), dirty);
                        break;
                    case 6: case 7: case 8: case 9: case 10:
                        opponent.setSpecialFrames(22, buildSpriteFrames(animFrames[backgroundStyle][24], backgroundStyle), dirty);
                        break;
                    default: break;
                }
                if (++dirty >= 10) {
                    // Mirror of the test in action 10, with the player left of x 166 instead of
                    // past x 10.
                    if (opponent.isMirrored() & opponent.getX() + opponent.getFrameWidth(opponent.getFrame()) / 2
                            >= player.getX() - player.getFrameWidth(player.getFrame()) / 2 & player.getX() < 166) {
                        // opponent passed through player — flip positions and facing
                        opponent.setMirrored(false);
                        player.setMirrored(true);
                        player.move(-player.getFrameWidth(player.getFrame()), 0);
                        opponent.move(opponent.getFrameWidth(opponent.getFrame()), 0);
                    } else if (opponent.isMirrored() & opponent.isInRange(opponent, player)) {
                        opponent.move(-(player.getX() + player.getFrameWidth(player.getFrame()) / 3 -
                                        (opponent.getX() - opponent.getFrameWidth(opponent.getFrame()) / 3)) + 1,
                                0);
                    }
                    dirty = 0;
                    actionCodeB = 0;
                    opponent.setState(0);
                }
                break;
            case 40:
                // Steps 3 px left while the player's x minus its full width is at or left of the
                // opponent's x plus two thirds of its width. A mirrored opponent takes 3 px more,
                // so up to 6 px per tick.
                if (player.getX() - player.getFrameWidth(player.getFrame()) <=
                        opponent.getX() + 2 * opponent.getFrameWidth(opponent.getFrame()) / 3) {
                    opponent.move(-3, 0);
                }
                if (opponent.isMirrored()) opponent.move(-3, 0);
                // Walk frames 4..7 of animFrames. dirty wraps back to 0 after 4 steps.
                opponent.setWalkFrames(4, buildSpriteFrames(animFrames[backgroundStyle][4 + dirty], backgroundStyle), dirty);
                if (++dirty >= 4) {
                    dirty = 0;
                    opponent.setState(0);
                }
                break;

            case 50:
                // Nothing advances while dirty2 (action 80's pose) or flashing is set, so the
                // action waits until both clear.
                if (!dirty2 && !flashing) {
                    opponent.setJumpFrames(16, buildSpriteFrames(animFrames[backgroundStyle][16 + dirty], backgroundStyle), dirty);
                    // When opponentWins(), pushes the opponent 5 px per step: left when mirrored,
                    // right otherwise.
                    if (opponentWins()) {
                        if (opponent.isMirrored()) {
                            opponent.move(-5, 0);
                        } else {
                            opponent.move(5, 0);
                        }
                    }
                    if (++dirty >= 3) {
                        opponent.setState(0);
                        dirty = 0;
                        actionCodeB = 0;
                    }
                }
                break;

            case 51:
                opponent.cycleSpecialFrames(8, buildSpriteFrames(animFrames[backgroundStyle][8 + dirty], backgroundStyle));
                if (++dirty >= 4) {
                    actionCodeB = 0;
                    dirty = 0;
                    // At difficulty 7, each completed action 51 lowers fallStart by 20.
                    if (difficulty == 7) fallStart -= 20;
                    opponent.setState(0);
                }
                break;

            case 55:
                // Step counts differ per variant (8, 9, 7 and 7), so enemyStats, frameSetA4,
                // enemySpawnTable and frameSetCN need that many rows. Each variant moves three
                // times, 18 px in total (19 for variant 3), leftward when not mirrored.
                switch (backgroundStyle) {
                    case 0:
                        opponent.setDefendFrames(45, buildSpriteFrames(enemyStats[dirty], backgroundStyle), dirty);
                        if (!opponent.isMirrored()) {
                            switch (dirty) {
                                case 3: opponent.move(-6, 0); break;
                                case 5: opponent.move(-6, 0); break;
                                case 7: opponent.move(-6, 0); break;
                            }
                        } else {
                            switch (dirty) {
                                case 3: opponent.move(6, 0); break;
                                case 5: opponent.move(6, 0); break;
                                case 7: opponent.move(6, 0); break;
                            }
                        }
                        if (++dirty >= 8) {
                            dirty = 0;
                            actionCodeB = 0;
                            // At difficulty 7, lowers fallStart by 10.
                            if (difficulty == 7) fallStart -= 10;
                            opponent.setState(0);
                        }
                        break;
                    case 1:
                        opponent.setHeavyFrames(45, buildSpriteFrames(frameSetA4[dirty], backgroundStyle), dirty);
                        if (!opponent.isMirrored()) {
                            switch (dirty) {
                                case 4: opponent.move(-5, 0); break;
                                case 6: opponent.move(-6, 0); break;
                                case 8: opponent.move(-7, 0); break;
                            }
                        } else {
                            switch (dirty) {
                                case 4: opponent.move(5, 0); break;
                                case 6: opponent.move(6, 0); break;
                                case 8: opponent.move(7, 0); break;
                            }
                        }
                        if (++dirty >= 9) {
                            dirty = 0;
                            actionCodeB = 0;
                            if (difficulty == 7) fallStart -= 10;
                            opponent.setState(0);
                        }
                        break;
                    case 2:
                        opponent.setBlockFrames(46, buildSpriteFrames(enemySpawnTable[dirty], backgroundStyle), dirty);
                        if (!opponent.isMirrored()) {
                            switch (dirty) {
                                case 2: opponent.move(-6, 0); break;
                                case 4: opponent.move(-6, 0); break;
                                case 6: opponent.move(-6, 0); break;
                            }
                        } else {
                            switch (dirty) {
                                case 2: opponent.move(6, 0); break;
                                case 4: opponent.move(6, 0); break;
                                case 6: opponent.move(6, 0); break;
                            }
                        }
                        if (++dirty >= 7) {
                            dirty = 0;
                            actionCodeB = 0;
                            if (difficulty == 7) fallStart -= 10;
                            opponent.setState(0);
                        }
                        break;
                    case 3:
                        opponent.setBlockFrames(45, buildSpriteFrames(frameSetCN[dirty], backgroundStyle), dirty);
                        if (!opponent.isMirrored()) {
                            switch (dirty) {
                                case 3: opponent.move(-7, 0); break;
                                case 5: opponent.move(-7, 0); break;
                                case 6: opponent.move(-5, 0); break;
                            }
                        } else {
                            switch (dirty) {
                                case 3: opponent.move(7, 0); break;
                                case 5: opponent.move(7, 0); break;
                                case 6: opponent.move(5, 0); break;
                            }
                        }
                        if (++dirty >= 7) {
                            dirty = 0;
                            actionCodeB = 0;
                            if (difficulty == 7) fallStart -= 10;
                            opponent.setState(0);
                        }
                        break;
                }
                break;

            case 60:
                // Mirror of action 40. Moves 3 px right when the player's right edge reaches two
                // thirds of the opponent's width left of its x, plus 3 px more when not mirrored.
                if (player.getX() + player.getFrameWidth(player.getFrame()) >=
                        opponent.getX() - 2 * opponent.getFrameWidth(opponent.getFrame()) / 3) {
                    opponent.move(3, 0);
                }
                if (!opponent.isMirrored()) opponent.move(3, 0);
                opponent.setWalkFrames(4, buildSpriteFrames(animFrames[backgroundStyle][4 + dirty], backgroundStyle), dirty);
                if (++dirty >= 4) {
                    dirty = 0;
                    opponent.setState(0);
                }
                break;

            case 70: // shows the pose every other tick, ends on the tick in between
                // A run always ends with firstRun false, so the next run shows the pose on its
                // first tick.
                firstRun = !firstRun;
                if (firstRun) {
                    opponent.cycleTwoFrames(31, buildSpriteFrames(animFrames[backgroundStyle][32], backgroundStyle));
                } else {
                    dirty = 0;
                    actionCodeB = 0;
                }
                break;

            case 80: // shows the pose every other tick, ends on the tick in between
                // A run ends with dirty2 false. Actions 85 and 89 also clear it before handing
                // over, so the pose shows first.
                dirty2 = !dirty2;
                if (dirty2) {
                    opponent.resetFrames(13, buildSpriteFrames(animFrames[backgroundStyle][13], backgroundStyle));
                } else {actionCodeB = 0;
                    dirty = 0;}
                break;

            case 85:
                opponent.setCrouchFrames(33, buildSpriteFrames(animFrames[backgroundStyle][33 + dirty], backgroundStyle), dirty);
                if (dirty >= 3) {
                    // Clearing dirty2 before switching to 80 makes 80 show its pose on the next
                    // tick and end on the one after. While dirty2 is set, action 50 is held.
                    dirty2 = false;
                    actionCodeB = 80;
                    dirty = 0;
                    opponent.setState(0);
                }
                break;

            case 89:
                opponent.setDashFrames(36, buildSpriteFrames(animFrames[backgroundStyle][36 + dirty], backgroundStyle), dirty);
                // Three steps (frames 36..38), then the same handoff to action 80.
                if (++dirty >= 3) {
                    dirty = 0;
                    dirty2 = false;
                    actionCodeB = 80;
                    opponent.setState(0);
                }
                break;

            case 90:
                opponent.setAttackFrames(19, buildSpriteFrames(animFrames[backgroundStyle][19 + dirty], backgroundStyle), dirty);
                if (opponentWins()) {
                    if (opponent.isMirrored()) {
                        opponent.move(-5, 0);
                    } else {
                        opponent.move(5, 0);
                    }
                }
                // Three steps, frames 19..21.
                if (++dirty >= 3) {
                    dirty = 0;
                    opponent.setState(0);
                    actionCodeB = 0;
                }
                break;

            case 100:
                // Tables are read at dirty before the increment. Variants 0-2 need 6 rows (dirty
                // 0..5) and variant 3 needs 8 rows (0..7).
                switch (backgroundStyle) {
                    case 0:
                        opponent.setRunFrames(63, buildSpriteFrames(frameSetBG[dirty], backgroundStyle), dirty);
                        break;
                    case 1:
                        opponent.setRunFrames(61, buildSpriteFrames(bossStats[dirty], backgroundStyle), dirty);
                        break;
                    case 2:
                        opponent.setRunFrames(58, buildSpriteFrames(frameSetFor[dirty], backgroundStyle), dirty);
                        break;
                    case 3:
                        opponent.setFallFrames(57, buildSpriteFrames(frameSetA[dirty], backgroundStyle), dirty);
                        break;
                }
                switch (backgroundStyle) {
                    case 0:
                    case 1:
                    case 2:
                        // After the increment, dirty 3 through 6 push both fighters 3 px left, 12
                        // px over the action. The push is skipped on any tick where the player's x
                        // is exactly 30. The action ends at 6 and resets fallStart.
                        if (++dirty >= 3 && dirty < 7 && player.getX() != 30) {
                            player.move(-3, 0);
                            opponent.move(-3, 0);
                        }
                        if (dirty >= 6) {
                            dirty = 0;
                            actionCodeB = 0;
                            fallStart = 0;
                            opponent.setState(0);
                        }
                        break;
                    case 3:
                        // Variant 3 pushes 8 px on dirty 1..3, 24 px in total, and ends at 8.
                        if (++dirty <= 3 && dirty < 9 && player.getX() != 30) {
                            player.move(-8, 0);
                            opponent.move(-8, 0);
                        }
                        if (dirty >= 8) {
                            dirty = 0;
                            actionCodeB = 0;
                            fallStart = 0;
                            opponent.setState(0);
                        }
                        break;
                }
        }
    }

    // ---- menu screens ---- //

    public void scrollBackground() {
        // The curtains open 4 px per call. The top stops after passing -104 (last step -104 to
        // -108) and the bottom after passing 208 (208 to 212). Starting from 0, the top needs 27
        // calls.
        if (curtainTopY >= -104) {
            curtainTopY -= 4;
        }
        if (curtainBottomY <= 208) {
            curtainBottomY += 4;
        }
    }

    /**
     * Anchors are Graphics constants: 20 is TOP|LEFT, 3 is HCENTER|VCENTER, 24 is TOP|RIGHT, and 0
     * is taken as TOP|LEFT.
     */
    public void drawMainMenu(Graphics graphics) {
        graphics.drawImage(images2[1], 0, 0, 20);
        graphics.drawImage(images2[4], 0, 0, 0);
        graphics.drawImage(images2[4], 144, 0, 0);
        graphics.drawImage(images2[3], 32, 3, 20);
        // labelX centers the selected item: an item 60 px wide gives (176-60)/2 = 58. menuIndex
        // must be 0..5 here.
        labelX = (176 - images[menuIndex].getWidth()) / 2;
        for (int index = 0; index < 6; index++) {
            graphics.drawImage(images[index], 88, 65 + index * 25, 3);
        }
        graphics.drawImage(images2[10 + animFrame], 8, 46, 0);
        graphics.drawImage(images2[10 + animFrame], 151, 46, 0);
        // The left cursor is right-aligned to the item's left edge and the right one left-aligned
        // to its right edge, 13 px above the item's center.
        graphics.drawImage(images2[39 + animFrame], labelX, 52 + menuIndex * 25, 24);
        graphics.drawImage(images2[39 + animFrame], labelX + images[menuIndex].getWidth(), 52 + menuIndex * 25, 20);
    }

    public void drawOptionsMenu(Graphics graphics) {
        graphics.drawImage(images2[1], 0, 0, 20);
        graphics.drawImage(images2[4], 0, 0, 0);
        graphics.drawImage(images2[4], 144, 0, 0);
        graphics.drawImage(images2[3], 32, 3, 20);
        graphics.drawImage(images2[2], 176, 195, 24);
        // menuIndex must be 0..3 on this screen. Rows start at y 80, and the cursors sit 15 px
        // above each row's center.
        labelX = (176 - altImages[menuIndex].getWidth()) / 2;
        for (int index = 0; index < 4; index++) {
            graphics.drawImage(altImages[index], 88, 80 + index * 25, 3);
        }
        graphics.drawImage(images2[10 + animFrame], 8, 46, 0);
        graphics.drawImage(images2[10 + animFrame], 151, 46, 0);
        graphics.drawImage(images2[39 + animFrame], labelX, 65 + menuIndex * 25, 24);
        graphics.drawImage(images2[39 + animFrame], labelX + altImages[menuIndex].getWidth(), 65 + menuIndex * 25, 20);
    }

    public void drawBoardScreen(Graphics graphics) {
        graphics.drawImage(images2[1], 0, 0, 20);
        graphics.drawImage(images2[4], 0, 0, 0);
        graphics.drawImage(images2[4], 144, 0, 0);
        graphics.drawImage(images2[3], 32, 3, 20);
        graphics.drawImage(images2[2], 176, 195, 24);
        graphics.drawImage(images2[10 + animFrame], 8, 46, 0);
        graphics.drawImage(images2[10 + animFrame], 151, 46, 0);
        graphics.drawImage(images2[33], 88, 53, 3);
        drawGrid(graphics);
    }

    /**
     * Draws by clipping a 7x7 window and offsetting the strip image images2[32], so only 7 px at
     * the chosen offset show. Leaves the clip set to the last drawn cell, so later drawing on this
     * Graphics must reset the clip first.
     */
    private void drawGrid(Graphics graphics) {
        int clipX = 28;
        int clipY = 70;
        // The left column shows strip offsets 189, 196, 203, 210 and 217, one per row, 25 px apart
        // starting at y 70.
        int xPos = clipX - 189;
        int yPos = clipY;
        for (int k = 0; k < 5; k++) {
            graphics.setClip(clipX, yPos, 7, 7);
            graphics.drawImage(images2[32], xPos, yPos, 0);
            yPos += 25;
            xPos -= 7;
        }
        clipX += 14;
        int cellX = clipX;
        int cellY = clipY - 13;
        // cellOffsets[0] is never read. Cells 1..75 form 5 groups of 15, one group per left-column
        // row.
        for (int idx = 1; idx < 76; idx++) {
            // Each group's first 10 cells run from x 42 on one line. The next group begins 13 px
            // below the previous group's second line, keeping the 25 px row pitch.
            if ((idx - 1) % 15 == 0) {
                cellX = clipX;
                cellY += 13;
            }
            // The last 5 cells of a group start at x 102, 12 px lower.
            if ((idx - 1) % 15 == 10) {
                cellX = clipX + 60;
                cellY += 12;
            }
            if (cellOffsets[idx] >= 0) {
                graphics.setClip(cellX, cellY, 7, 7);
                graphics.drawImage(images2[32], cellX - cellOffsets[idx], cellY, 0);
            }
            // cellX advances past empty cells too, so every cell keeps a fixed position.
            cellX += 7;
        }
    }

    public void drawSelectMenu(Graphics graphics) {
        graphics.drawImage(images2[1], 0, 0, 20);
        graphics.drawImage(images2[4], 0, 0, 0);
        graphics.drawImage(images2[4], 144, 0, 0);
        graphics.drawImage(images2[3], 32, 3, 20);
        graphics.drawImage(images2[2], 176, 195, 24);
        // The select screen centers the cursor within 159 px rather than 176 and draws only the
        // left cursor. menuIndex must be 0..2.
        labelX = (159 - buttonImages[menuIndex].getWidth()) / 2;
        graphics.drawImage(images2[10 + animFrame], 8, 46, 0);
        graphics.drawImage(images2[10 + animFrame], 151, 46, 0);
        graphics.drawImage(images2[26], 88, 60, 3);
        for (int index = 0; index < 3; index++) {
            graphics.drawImage(buttonImages[index], 73, 100 + index * 35, 3);
            graphics.drawImage(images2[15], 65, 115 + index * 35, 3);
            graphics.drawImage(images2[29], 115, 115 + index * 35, 3);
        }
        // cursorA, cursorB and difficulty index buttonImages directly, so each must stay within
        // that array. Difficulty 7, checked in update(), needs at least 8 entries.
        graphics.drawImage(buttonImages[cursorA], 88, 115, 3);
        graphics.drawImage(buttonImages[cursorB], 90, 150, 3);
        graphics.drawImage(buttonImages[difficulty], 90, 190, 3);
        graphics.drawImage(images2[39 + animFrame], labelX, 85 + menuIndex * 35, 24);
    }

}

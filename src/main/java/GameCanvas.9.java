import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements Runnable {
    GameMidlet midlet;
    /**
     * Selects the player's effect set in drawSpecialEffects; only 0 to 3 are handled there.
     */
    private int currentSet = 0;
    /**
     * Selects the opponent's effect set in drawSpecialEffects; only 0 to 3 are handled there.
     */
    private int backgroundStyle;
    private FighterSprite player;
    private FighterSprite opponent;
    private int leftProgress;
    private int rightProgress;
    Image[] images;
    private int phase;
    /**
     * Indexes the step of the player's current move when choosing its effect frames.
     */
    private int hitCount;
    private int blocked;
    private int bonusCount;
    /**
     * Marks the three-call burst drawn over the player after an opponent special; counted by
     * bonusCount.
     */
    private boolean pausedFlag;
    /**
     * Set while the player's projectile is in flight; cleared on a hit or after 11 steps.
     */
    private boolean active2;
    /**
     * Step counter shared by the player's and the opponent's projectile. With both in flight, it
     * advances twice per call, and either one ending resets it to 0 for both.
     */
    private int timerTicks;
    /**
     * Row both projectiles fly along; drawSpecialEffects reads it but never writes it.
     */
    private int moveY;
    private int comboCount;
    /**
     * Marks the three-call burst drawn over the opponent after a player special; counted by
     * comboCount.
     */
    private boolean dirty;
    /**
     * Set while the opponent's projectile is in flight; cleared on a hit or after 11 steps.
     */
    private boolean opponentActive;
    private int actionCode;
    private int actionCodeB;

    /**
     * Runs once per frame and both draws and advances combat state. It adds to leftProgress and
     * rightProgress, steps comboCount, bonusCount and timerTicks, and raises and clears active2
     * and opponentActive. Calling it more or less often than once per frame changes the pace of
     * all of these. currentSet picks the player's effect set and backgroundStyle the opponent's.
     * Values outside 0 to 3 draw no move effects and leave a launched projectile's flag set
     * without advancing it.
     */
    public void drawSpecialEffects(Graphics graphics) {
        /*
         * Player performs special attack.
         */
        if (playerWins() && 154 - rightProgress >= 102 && opponent.frameData[opponent.getFrame()][14] != 2 && player.frameData[player.getFrame()][14] != 2) {
            // Stays set on every call while the condition holds, so the three-call burst below
            // simply repeats rather than restarting.
            dirty = true;
            drawCenterIcon(opponent.getX(), opponent.getY() - 50, graphics, opponent.isMirrored());
            if (154 - rightProgress >= 102 && playerWins()) {
                // Points for a player special are 10 for moves 51 and 100, 6 for 55, and 2 for any
                // other code. The opponent's table below uses different amounts.
                switch (actionCode) {
                    case 51:
                        addRightProgress(10);
                        break;
                    case 55:
                        addRightProgress(6);
                        break;
                    case 100:
                        addRightProgress(10);
                        break;
                    default:
                        if (opponent.frameData[opponent.getFrame()][14] != 2) {
                            addRightProgress(2);
                        }
                        break;
                }
            }
        }

        // Draws the burst on three consecutive calls (comboCount 0, 1, 2), then clears itself. A
        // new trigger during the burst does not reset the count.
        if (dirty) {
            drawSpreadPair(opponent.getX(), opponent.getY() - 80, graphics, comboCount, opponent.isMirrored());
            comboCount++;
            if (comboCount >= 3) {
                comboCount = 0;
                dirty = false;
            }
        }

        /*
         * Opponent performs special attack.
         */
        if (opponentWins() && leftProgress <= 52 && player.frameData[player.getFrame()][14] != 2 && opponent.frameData[opponent.getFrame()][14] != 2) {
            pausedFlag = true;
            drawCenterIcon(player.getX(), player.getY() - 50, graphics, player.isMirrored());
            if (leftProgress <= 52 && opponentWins()) {
                // Points for an opponent special are 6 for moves 51 and 55, 8 for 100, and 2 for
                // any other code.
                switch (actionCodeB) {
                    case 51:
                        addLeftProgress(6);
                        break;
                    case 55:
                        addLeftProgress(6);
                        break;
                    case 100:
                        addLeftProgress(8);
                        break;
                    default:
                        if (player.frameData[player.getFrame()][14] != 2) {
                            addLeftProgress(2);
                        }
                        break;
                }
            }
        }

        // Same three-call burst over the player, counted by bonusCount.
        if (pausedFlag) {
            drawSpreadPair(player.getX(), player.getY() - 80, graphics, bonusCount, player.isMirrored());
            bonusCount++;
            if (bonusCount >= 3) {
                bonusCount = 0;
                pausedFlag = false;
            }
        }

        // Player's move effects and projectile
        switch (currentSet) {
            case 0:
                switch (actionCode) {
                    case 50:
                        if (player.getFrame() == 18) {
                            drawIcon17(player.getX(), player.getY() - 20, graphics, player.isMirrored());
                        }
                        break;
                    case 51:
                        switch (hitCount) {
                            case 0:
                                drawTopMarker(player.getX(), player.getY(), graphics, player.isMirrored());
                                break;
                            case 1:
                                drawTopMarker(player.getX(), player.getY(), graphics, player.isMirrored());
                                break;
                            case 2:
                                drawStateIcon(player.getX(), player.getY() - 10, 0, graphics, player.isMirrored());
                                break;
                            case 3:
                                drawStateIcon(player.getX(), moveY, 1, graphics, player.isMirrored());
                                // Launches the projectile along moveY. Setting the flag again
                                // while one is in flight leaves timerTicks alone, so the flight
                                // continues rather than restarting.
                                active2 = true;
                                break;
                        }
                        break;
                    case 55:
                        if (hitCount == 0) {
                            drawTopMarker(player.getX(), player.getY(), graphics, player.isMirrored());
                        }

                        switch (player.getFrame()) {
                            case 47:
                                drawIcon17(player.getX(), player.getY() - 20, graphics, player.isMirrored());
                                break;
                            case 49:
                                drawIcon17(player.getX(), player.getY() - 20, graphics, player.isMirrored());
                                break;
                        }
                        break;
                    case 90:
                        if (player.getFrame() == 21) {
                            drawIcon18(player.getX(), player.getY() - 20, graphics, player.isMirrored());
                        }
                        break;
                    case 100:
                        switch (hitCount) {
                            case 0:
                                drawTopMarker(player.getX(), player.getY(), graphics, player.isMirrored());
                                break;
                            case 1:
                                drawPhaseIcon(player.getX(), player.getY() - 70, 0, graphics, player.isMirrored());
                                break;
                            case 2:
                                drawPhaseIcon(player.getX(), player.getY() - 50, 1, graphics, player.isMirrored());
                                break;
                            case 3:
                                drawPhaseIcon(player.getX(), player.getY() - 20, 2, graphics, player.isMirrored());
                                break;
                            case 4:
                                drawPhaseIcon(player.getX(), player.getY() - 15, 3, graphics, player.isMirrored());
                                break;
                            case 5:
                                drawPhaseIcon(player.getX(), player.getY() - 20, 4, graphics, player.isMirrored());
                                break;
                            default:
                                // Counts past 5 keep repeating the last frame at the same offset.
                                drawPhaseIcon(player.getX(), player.getY() - 20, 4, graphics, player.isMirrored());
                                break;
                        }
                        break;
                }

                if (active2) {
                    if (player.isMirrored()) {
                        // A mirrored player fires toward +x. Tick 0 draws the launch frame (index
                        // 2) 50 px out; later ticks draw index 1, moving 6 px per step.
                        switch (timerTicks) {
                            case 0:
                                drawStateIcon(player.getX() + 50, moveY, 2, graphics, player.isMirrored());
                                break;
                            default:
                                drawStateIcon(player.getX() + 50 + (6 * timerTicks), moveY, 1, graphics, player.isMirrored());
                        }
                        timerTicks++;
                        // The hit test trails the drawn sprite by one step. The sprite for tick t
                        // is drawn at x+50+6t; timerTicks then becomes t+1, and the test uses
                        // 50+6(t-1). At t=0 the sprite is 50 px out and the test point is 44 px
                        // out. The flight ends on a hit or once timerTicks passes 10, so at most
                        // 11 sprites are drawn (ticks 0 to 10). The 4 points are added whether it
                        // ended by a hit or by the count.
                        if (player.hitsTarget(player.getX() + 50 + (6 * (timerTicks - 2)), moveY, opponent) || timerTicks > 10) {
                            timerTicks = 0;
                            // The points are withheld only when the opponent's current frame has 2
                            // in column 14. The flag and timerTicks are reset either way.
                            if (opponent.frameData[opponent.getFrame()][14] != 2) {
                                addRightProgress(4);
                            }
                            active2 = false;
                        }
                    } else {
                        // An unmirrored player fires toward -x with the same 50 px start and 6 px
                        // step.
                        switch (timerTicks) {
                            case 0:
                                drawStateIcon(player.getX() - 50, moveY, 2, graphics, player.isMirrored());
                                break;
                            default:
                                drawStateIcon(player.getX() - 50 - (6 * timerTicks), moveY, 1, graphics, player.isMirrored());
                        }

                        timerTicks++;
                        if (player.hitsTarget(player.getX() - 50 - (6 * (timerTicks - 2)), moveY, opponent) || timerTicks > 10) {
                            timerTicks = 0;
                            if (opponent.frameData[opponent.getFrame()][14] != 2) {
                                addRightProgress(4);
                            }
                            active2 = false;
                        }
                    }
                }
                break;
            case 1:
                switch (actionCode) {
                    case 50:
                        switch (player.getFrame()) {
                            case 18:
                                drawBadge(player.getX(), player.getY() - 20, graphics, player.isMirrored());
                                break;
                        }
                        break;
                    case 51:
                        if (hitCount <= 1) {
                            drawTopMarker(player.getX(), player.getY() - 50, graphics, player.isMirrored());
                        }

                        // The flag is set on every call while hitCount is 3 or more. This never
                        // touches timerTicks, so an ongoing flight keeps its position.
                        if (hitCount >= 3) {
                            active2 = true;
                        }

                        break;
                    case 100:
                        switch (hitCount) {
                            case 0:
                                // The y coordinate is fixed at 90 and does not follow the player.
                                drawTopMarker(player.getX() - 50, 90, graphics, player.isMirrored());
                                break;
                            case 1:
                                drawBubbles(player.getX(), player.getY(), 0, graphics, player.isMirrored());
                                break;
                            case 2:
                                drawBubbles(player.getX(), player.getY(), 1, graphics, player.isMirrored());
                                break;
                            case 3:
                                drawBubbles(player.getX(), player.getY(), 0, graphics, player.isMirrored());
                                break;
                            case 4:
                                drawBubbles(player.getX(), player.getY(), 2, graphics, player.isMirrored());
                                break;
                            case 5:
                                drawBubbles(player.getX(), player.getY(), 3, graphics, player.isMirrored());
                                break;
                            case 6:
                                drawBubbles(player.getX(), player.getY(), 2, graphics, player.isMirrored());
                                break;
                        }
                        // falls through to the markers shared with move 55
                    case 55:
                        // Because of the fall-through, move 100 at hitCount 0 or 1 draws this
                        // marker in addition to its own case 0 marker.
                        if (hitCount <= 1) {
                            drawTopMarker(player.getX() - 10, player.getY() - 80, graphics, player.isMirrored());
                        }

                        switch (player.getFrame()) {
                            case 48:
                            case 53:
                                drawSequenceIcon(player.getX() + 15, player.getY() - 30, 0, graphics, player.isMirrored());
                                break;
                            case 50:
                                drawSequenceIcon(player.getX() + 15, player.getY() - 30, 1, graphics, player.isMirrored());
                                break;
                        }

                        break;
                }

                if (active2) {
                    if (player.isMirrored()) {
                        // Alternates two frames each step: index 0 on even ticks and index 1 on
                        // odd ones. The step stays 6 px.
                        if (timerTicks % 2 == 0) {
                            drawIndexedIcon(player.getX() + 50 + (6 * timerTicks), moveY, 0, graphics, player.isMirrored());
                        } else {
                            drawIndexedIcon(player.getX() + 50 + (6 * timerTicks), moveY, 1, graphics, player.isMirrored());
                        }
                        timerTicks++;

                        if (player.hitsTarget(player.getX() + 50 + (6 * (timerTicks - 2)), moveY, opponent) || timerTicks > 10) {
                            timerTicks = 0;
                            if (opponent.frameData[opponent.getFrame()][14] != 2) {
                                addRightProgress(4);
                            }
                            active2 = false;
                        }
                    } else {
                        if (timerTicks % 2 == 0) {
                            drawIndexedIcon(player.getX() - 50 - (6 * timerTicks), moveY, 0, graphics, player.isMirrored());
                        } else {
                            drawIndexedIcon(player.getX() - 50 - (6 * timerTicks), moveY, 1, graphics, player.isMirrored());
                        }
                        timerTicks++;

                        if (player.hitsTarget(player.getX() - 50 - (6 * (timerTicks - 2)), moveY, opponent) || timerTicks > 10) {
                            timerTicks = 0;
                            if (opponent.frameData[opponent.getFrame()][14] != 2) {
                                addRightProgress(4);
                            }
                            active2 = false;
                        }
                    }
                }
                break;
            case 2:
                switch (actionCode) {
                    case 51:
                        switch (hitCount) {
                            // Unlike set 0, step 3 only launches the projectile and draws nothing
                            // itself.
                            case 2:
                                drawStateIcon(player.getX(), player.getY() - 10, 1, graphics, player.isMirrored());
                                break;
                            case 3:
                                active2 = true;
                                break;
                        }
                        break;
                    case 55:
                        switch (player.getFrame()) {
                            case 46:
                                drawTopMarker(player.getX() - 10, player.getY() - 80, graphics, player.isMirrored());
                                break;
                            case 48:
                                drawIcon17(player.getX(), player.getY() - 20, graphics, player.isMirrored());
                                break;
                            case 50:
                                drawSequenceIcon(player.getX() + 15, player.getY() - 30, 0, graphics, player.isMirrored());
                                break;
                            case 52:
                                drawPhaseIcon(player.getX() + 5, player.getY() - 30, 0, graphics, player.isMirrored());
                                break;
                        }
                        break;
                    case 100:
                        switch (player.getFrame()) {
                            case 58:
                                drawTopMarker(player.getX(), player.getY(), graphics, player.isMirrored());
                                break;
                            case 60:
                                drawPhaseIcon(player.getX() + 30, player.getY() - 20, 2, graphics, player.isMirrored());
                                break;
                            case 62:
                                drawPhaseIcon(player.getX() + 15, player.getY() - 20, 1, graphics, player.isMirrored());
                                break;
                            case 63:
                                drawPhaseIcon(player.getX() + 30, player.getY() - 20, 2, graphics, player.isMirrored());
                                break;
                        }
                        break;
                }

                if (active2) {
                    if (player.isMirrored()) {
                        // Even ticks draw index 2 at 40+6t and odd ticks draw index 1 at 50+6t, so
                        // the sprite shifts 10 px back and forth. The hit test always uses the 50
                        // px offset.
                        switch (timerTicks % 2) {
                            case 0:
                                drawStateIcon(player.getX() + 40 + (6 * timerTicks), moveY, 2, graphics, player.isMirrored());
                                break;
                            case 1:
                                drawStateIcon(player.getX() + 50 + (6 * timerTicks), moveY, 1, graphics, player.isMirrored());
                                break;
                        }
                        timerTicks++;
                        if (player.hitsTarget(player.getX() + 50 + (6 * (timerTicks - 2)), moveY, opponent) || timerTicks > 10) {
                            timerTicks = 0;
                            if (opponent.frameData[opponent.getFrame()][14] != 2) {
                                addRightProgress(4);
                            }
                            active2 = false;
                        }
                    } else {
                        switch (timerTicks % 2) {
                            case 0:
                                drawStateIcon(player.getX() - 40 - (6 * timerTicks), moveY, 2, graphics, player.isMirrored());
                                break;
                            case 1:
                                drawStateIcon(player.getX() - 50 - (6 * timerTicks), moveY, 1, graphics, player.isMirrored());
                                break;
                        }
                        timerTicks++;
                        if (player.hitsTarget(player.getX() - 50 - (6 * (timerTicks - 2)), moveY, opponent) || timerTicks > 10) {
                            timerTicks = 0;
                            if (opponent.frameData[opponent.getFrame()][14] != 2) {
                                addRightProgress(4);
                            }
                            active2 = false;
                        }
                    }
                }
                break;
            case 3:
                switch (actionCode) {
                    case 51:
                        if (hitCount <= 1) {
                            drawTopMarker(player.getX(), player.getY() - 50, graphics, player.isMirrored());
                        }

                        if (hitCount >= 3) {
                            active2 = true;
                        }

                        break;
                    case 55:
                        if (hitCount == 0) {
                            drawTopMarker(player.getX() - 20, player.getY() - 15, graphics, player.isMirrored());
                        }

                        switch (player.getFrame()) {
                            case 47:
                                drawSequenceIcon(player.getX() + 10, player.getY() - 30, 0, graphics, player.isMirrored());
                                break;
                            case 49:
                                drawSequenceIcon(player.getX() + 10, player.getY() - 30, 0, graphics, player.isMirrored());
                                break;
                            case 51:
                                drawSequenceIcon(player.getX() + 10, player.getY() - 30, 0, graphics, player.isMirrored());
                                break;
                        }

                        break;
                    case 100:
                        // Steps 3, 5, 7 and anything past 8 draw nothing, so this effect blinks
                        // between frames.
                        switch (hitCount) {
                            case 0:
                                drawTopMarker(player.getX() - 30, player.getY() - 10, graphics, player.isMirrored());
                                break;
                            case 1:
                            case 2:
                                drawStateIcon(player.getX(), player.getY() - 10, 2, graphics, player.isMirrored());
                                break;
                            case 4:
                                drawSequenceIcon(player.getX() - 20, player.getY() - 30, 0, graphics, player.isMirrored());
                                break;
                            case 6:
                                drawSequenceIcon(player.getX() - 20, player.getY() - 30, 0, graphics, player.isMirrored());
                                break;
                            case 8:
                                drawBadge(player.getX() - 20, player.getY() - 20, graphics, player.isMirrored());
                                break;
                        }
                        break;
                }

                if (active2) {
                    if (player.isMirrored()) {
                        if (timerTicks % 2 == 0) {
                            drawIndexedIcon(player.getX() + 50 + (6 * timerTicks), moveY, 0, graphics, player.isMirrored());
                        } else {
                            drawIndexedIcon(player.getX() + 50 + (6 * timerTicks), moveY, 1, graphics, player.isMirrored());
                        }
                        timerTicks++;

                        if (player.hitsTarget(player.getX() + 50 + (6 * (timerTicks - 2)), moveY, opponent) || timerTicks > 10) {
                            timerTicks = 0;
                            if (opponent.frameData[opponent.getFrame()][14] != 2) {
                                addRightProgress(4);
                            }
                            active2 = false;
                        }
                    } else {
                        if (timerTicks % 2 == 0) {
                            drawIndexedIcon(player.getX() - 50 - (6 * timerTicks), moveY, 0, graphics, player.isMirrored());
                        } else {
                            drawIndexedIcon(player.getX() - 50 - (6 * timerTicks), moveY, 1, graphics, player.isMirrored());
                        }
                        timerTicks++;

                        if (player.hitsTarget(player.getX() - 50 - (6 * (timerTicks - 2)), moveY, opponent) || timerTicks > 10) {
                            timerTicks = 0;
                            if (opponent.frameData[opponent.getFrame()][14] != 2) {
                                addRightProgress(4);
                            }
                            active2 = false;
                        }
                    }
                }
                break;
        }

        // Opponent's move effects and projectile
        switch (backgroundStyle) {
            case 0:
                switch (actionCodeB) {
                    case 50:
                        if (opponent.getFrame() == 18) {
                            drawIcon17(opponent.getX(), opponent.getY() - 20, graphics, opponent.isMirrored());
                        }
                        break;
                    case 51:
                        // blocked indexes the opponent's move step the way hitCount does for the
                        // player.
                        switch (blocked) {
                            case 0:
                                drawTopMarker(opponent.getX(), opponent.getY(), graphics, opponent.isMirrored());
                                break;
                            case 1:
                                drawTopMarker(opponent.getX(), opponent.getY(), graphics, opponent.isMirrored());
                                break;
                            case 2:
                                drawStateIcon(opponent.getX(), opponent.getY() - 10, 0, graphics, opponent.isMirrored());
                                break;
                            case 3:
                                // Unlike the player side, the launch frame is drawn at the
                                // opponent's y minus 20, not at moveY.
                                drawStateIcon(opponent.getX(), opponent.getY() - 20, 1, graphics, opponent.isMirrored());
                                opponentActive = true;
                                break;
                        }
                        break;
                    case 55:
                        if (blocked == 0) {
                            drawTopMarker(opponent.getX(), opponent.getY(), graphics, opponent.isMirrored());
                        }
                        switch (opponent.getFrame()) {
                            case 47:
                                drawIcon17(opponent.getX(), opponent.getY() - 20, graphics, opponent.isMirrored());
                                break;
                            case 49:
                                drawIcon17(opponent.getX(), opponent.getY() - 20, graphics, opponent.isMirrored());
                                break;
                        }
                        break;
                    case 90:
                        if (opponent.getFrame() == 21) {
                            drawIcon18(opponent.getX(), opponent.getY() - 20, graphics, opponent.isMirrored());
                        }
                        break;
                    case 100:
                        switch (blocked) {
                            case 0:
                                drawTopMarker(opponent.getX(), opponent.getY(), graphics, opponent.isMirrored());
                                break;
                            case 1:
                                drawPhaseIcon(opponent.getX(), opponent.getY() - 70, 0, graphics, opponent.isMirrored());
                                break;
                            case 2:
                                drawPhaseIcon(opponent.getX(), opponent.getY() - 50, 1, graphics, opponent.isMirrored());
                                break;
                            case 3:
                                drawPhaseIcon(opponent.getX(), opponent.getY() - 20, 2, graphics, opponent.isMirrored());
                                break;
                            case 4:
                                drawPhaseIcon(opponent.getX(), opponent.getY() - 15, 3, graphics, opponent.isMirrored());
                                break;
                            case 5:
                                drawPhaseIcon(opponent.getX(), opponent.getY() - 20, 4, graphics, opponent.isMirrored());
                                break;
                            default:
                                // Values of blocked past 5 keep repeating the last frame.
                                drawPhaseIcon(opponent.getX(), opponent.getY() - 20, 4, graphics, opponent.isMirrored());
                                break;
                        }
                        break;
                }

                if (opponentActive) {
                    if (opponent.isMirrored()) {
                        switch (timerTicks) {
                            case 0:
                                drawStateIcon(opponent.getX() + 50, moveY, 2, graphics, opponent.isMirrored());
                                break;
                            default:
                                drawStateIcon(opponent.getX() + 50 + (6 * timerTicks), moveY, 1, graphics, opponent.isMirrored());
                        }
                        timerTicks++;
                        // Tested against the player; a finished flight adds 4 to leftProgress
                        // unless the player's current frame has 2 in column 14.
                        if (opponent.hitsTarget(opponent.getX() + 50 + (6 * (timerTicks - 2)), moveY, player) || timerTicks > 10) {
                            timerTicks = 0;
                            if (player.frameData[player.getFrame()][14] != 2) {
                                addLeftProgress(4);
                            }
                            opponentActive = false;
                        }
                    } else {
                        switch (timerTicks) {
                            case 0:
                                drawStateIcon(opponent.getX() - 50, moveY, 2, graphics, opponent.isMirrored());
                                break;
                            default:
                                drawStateIcon(opponent.getX() - 50 - (6 * timerTicks), moveY, 1, graphics, opponent.isMirrored());
                        }

                        timerTicks++;
                        if (opponent.hitsTarget(opponent.getX() - 50 - (6 * (timerTicks - 2)), moveY, player) || timerTicks > 10) {
                            timerTicks = 0;
                            if (player.frameData[player.getFrame()][14] != 2) {
                                addLeftProgress(4);
                            }
                            opponentActive = false;
                        }
                    }
                }
                break;
            case 1:
                switch (actionCodeB) {
                    case 50:
                        switch (opponent.getFrame()) {
                            case 18:
                                drawBadge(opponent.getX(), opponent.getY() - 20, graphics, opponent.isMirrored());
                                break;
                        }
                        break;
                    case 51:
                        if (blocked <= 1) {
                            drawTopMarker(opponent.getX(), opponent.getY() - 50, graphics, opponent.isMirrored());
                        }

                        if (blocked >= 3) {
                            opponentActive = true;
                        }
                        break;
                    case 100:
                        switch (blocked) {
                            case 0:
                                // The y coordinate is fixed at 90 and does not follow the
                                // opponent.
                                drawTopMarker(opponent.getX() - 50, 90, graphics, opponent.isMirrored());
                                break;
                            case 1:
                                drawBubbles(opponent.getX(), opponent.getY(), 0, graphics, opponent.isMirrored());
                                break;
                            case 2:
                                drawBubbles(opponent.getX(), opponent.getY(), 1, graphics, opponent.isMirrored());
                                break;
                            case 3:
                                drawBubbles(opponent.getX(), opponent.getY(), 0, graphics, opponent.isMirrored());
                                break;
                            case 4:
                                drawBubbles(opponent.getX(), opponent.getY(), 2, graphics, opponent.isMirrored());
                                break;
                            case 5:
                                drawBubbles(opponent.getX(), opponent.getY(), 3, graphics, opponent.isMirrored());
                                break;
                            case 6:
                                drawBubbles(opponent.getX(), opponent.getY(), 2, graphics, opponent.isMirrored());
                                break;
                        }
                        // falls through to the markers shared with move 55
                    case 55:
                        // Because of the fall-through, the opponent's move 100 at blocked 0 or 1
                        // draws this marker as well as its own case 0 marker.
                        if (blocked <= 1) {
                            drawTopMarker(opponent.getX() - 10, opponent.getY() - 80, graphics, opponent.isMirrored());
                        }

                        switch (opponent.getFrame()) {
                            case 48:
                            case 53:
                                drawSequenceIcon(opponent.getX() + 15, opponent.getY() - 30, 0, graphics, opponent.isMirrored());
                                break;
                            case 50:
                                drawSequenceIcon(opponent.getX() + 15, opponent.getY() - 30, 1, graphics, opponent.isMirrored());
                                break;
                        }
                        break;
                }

                if (opponentActive) {
                    if (opponent.isMirrored()) {
                        // On this side timerTicks is bumped before drawing, unlike the player's
                        // projectile. The first sprite appears 56 px out with index 1, and the hit
                        // test trails the drawn sprite by two steps (12 px). The flight still ends
                        // after the sprite drawn at timerTicks 11, so 11 sprites are drawn, one
                        // step further out than the player's.
                        timerTicks++;
                        if (timerTicks % 2 == 0) {
                            drawIndexedIcon(opponent.getX() + 50 + (6 * timerTicks), moveY, 0, graphics, opponent.isMirrored());
                        } else {
                            drawIndexedIcon(opponent.getX() + 50 + (6 * timerTicks), moveY, 1, graphics, opponent.isMirrored());
                        }

                        if (opponent.hitsTarget(opponent.getX() + 50 + (6 * (timerTicks - 2)), moveY, player) || timerTicks > 10) {
                            timerTicks = 0;
                            if (player.frameData[player.getFrame()][14] != 2) {
                                addLeftProgress(4);
                            }
                            opponentActive = false;
                        }
                    } else {
                        timerTicks++;
                        if (timerTicks % 2 == 0) {
                            drawIndexedIcon(opponent.getX() - 50 - (6 * timerTicks), moveY, 0, graphics, opponent.isMirrored());
                        } else {
                            drawIndexedIcon(opponent.getX() - 50 - (6 * timerTicks), moveY, 1, graphics, opponent.isMirrored());
                        }

                        if (opponent.hitsTarget(opponent.getX() - 50 - (6 * (timerTicks - 2)), moveY, player) || timerTicks > 10) {
                            timerTicks = 0;
                            if (player.frameData[player.getFrame()][14] != 2) {
                                addLeftProgress(4);
                            }
                            opponentActive = false;
                        }
                    }
                }
                break;
            case 2:
                switch (actionCodeB) {
                    case 51:
                        switch (blocked) {
                            case 2:
                                drawStateIcon(opponent.getX(), opponent.getY() - 10, 1, graphics, opponent.isMirrored());
                                break;
                            case 3:
                                opponentActive = true;
                                break;
                        }
                        break;
                    case 55:
                        switch (opponent.getFrame()) {
                            case 46:
                                drawTopMarker(opponent.getX() - 10, opponent.getY() - 80, graphics, opponent.isMirrored());
                                break;
                            case 48:
                                drawIcon17(opponent.getX(), opponent.getY() - 20, graphics, opponent.isMirrored());
                                break;
                            case 50:
                                drawSequenceIcon(opponent.getX() + 15, opponent.getY() - 30, 0, graphics, opponent.isMirrored());
                                break;
                            case 52:
                                drawPhaseIcon(opponent.getX() + 5, opponent.getY() - 30, 0, graphics, opponent.isMirrored());
                                break;
                        }
                        break;
                    case 100:
                        switch (opponent.getFrame()) {
                            case 58:
                                drawTopMarker(opponent.getX(), opponent.getY(), graphics, opponent.isMirrored());
                                break;
                            case 60:
                                drawPhaseIcon(opponent.getX() + 30, opponent.getY() - 20, 2, graphics, opponent.isMirrored());
                                break;
                            case 62:
                                drawPhaseIcon(opponent.getX() + 15, opponent.getY() - 20, 1, graphics, opponent.isMirrored());
                                break;
                            case 63:
                                drawPhaseIcon(opponent.getX() + 30, opponent.getY() - 20, 2, graphics, opponent.isMirrored());
                                break;
                        }
                        break;
                }

                if (opponentActive) {
                    if (opponent.isMirrored()) {
                        // Same alternation as the player's set 2 projectile: a 40 px offset on
                        // even ticks and 50 px on odd ticks. The hit test always uses 50 px.
                        switch (timerTicks % 2) {
                            case 0:
                                drawStateIcon(opponent.getX() + 40 + (6 * timerTicks), moveY, 2, graphics, opponent.isMirrored());
                                break;
                            case 1:
                                drawStateIcon(opponent.getX() + 50 + (6 * timerTicks), moveY, 1, graphics, opponent.isMirrored());
                                break;
                        }
                        timerTicks++;
                        if (opponent.hitsTarget(opponent.getX() + 50 + (6 * (timerTicks - 2)), moveY, player) || timerTicks > 10) {
                            timerTicks = 0;
                            if (player.frameData[player.getFrame()][14] != 2) {
                                addLeftProgress(4);
                            }
                            opponentActive = false;
                        }
                    } else {
                        switch (timerTicks % 2) {
                            case 0:
                                drawStateIcon(opponent.getX() - 40 - (6 * timerTicks), moveY, 2, graphics, opponent.isMirrored());
                                break;
                            case 1:
                                drawStateIcon(opponent.getX() - 50 - (6 * timerTicks), moveY, 1, graphics, opponent.isMirrored());
                                break;
                        }
                        timerTicks++;
                        if (opponent.hitsTarget(opponent.getX() - 50 - (6 * (timerTicks - 2)), moveY, player) || timerTicks > 10) {
                            timerTicks = 0;
                            if (player.frameData[player.getFrame()][14] != 2) {
                                addLeftProgress(4);
                            }
                            opponentActive = false;
                        }
                    }
                }
                break;
            case 3:
                switch (actionCodeB) {
                    case 51:
                        if (blocked <= 1) {
                            drawTopMarker(opponent.getX(), opponent.getY() - 50, graphics, opponent.isMirrored());
                        }

                        if (blocked >= 3) {
                            opponentActive = true;
                        }
                        break;
                    case 55:
                        if (blocked == 0) {
                            drawTopMarker(opponent.getX() - 20, opponent.getY() - 15, graphics, opponent.isMirrored());
                        }

                        switch (opponent.getFrame()) {
                            case 47:
                                drawSequenceIcon(opponent.getX() + 10, opponent.getY() - 30, 0, graphics, opponent.isMirrored());
                                break;
                            case 49:
                                drawSequenceIcon(opponent.getX() + 10, opponent.getY() - 30, 0, graphics, opponent.isMirrored());
                                break;
                            case 51:
                                drawSequenceIcon(opponent.getX() + 10, opponent.getY() - 30, 0, graphics, opponent.isMirrored());
                                break;
                        }

                        break;
                    case 100:
                        // Steps 3, 5, 7 and anything past 8 draw nothing, as on the player side.
                        switch (blocked) {
                            case 0:
                                drawTopMarker(opponent.getX() - 30, opponent.getY() - 10, graphics, opponent.isMirrored());
                                break;
                            case 1:
                            case 2:
                                drawStateIcon(opponent.getX(), opponent.getY() - 10, 2, graphics, opponent.isMirrored());
                                break;
                            case 4:
                                drawSequenceIcon(opponent.getX() - 20, opponent.getY() - 30, 0, graphics, opponent.isMirrored());
                                break;
                            case 6:
                                drawSequenceIcon(opponent.getX() - 20, opponent.getY() - 30, 0, graphics, opponent.isMirrored());
                                break;
                            case 8:
                                drawBadge(opponent.getX() - 20, opponent.getY() - 20, graphics, opponent.isMirrored());
                                break;
                        }

                        break;
                }

                if (opponentActive) {
                    if (opponent.isMirrored()) {
                        // Same early increment as set 1: the first sprite is 56 px out with index
                        // 1, the hit test lags two steps (12 px), and the last sprite is drawn at
                        // timerTicks 11.
                        timerTicks++;
                        if (timerTicks % 2 == 0) {
                            drawIndexedIcon(opponent.getX() + 50 + (6 * timerTicks), moveY, 0, graphics, opponent.isMirrored());
                        } else {
                            drawIndexedIcon(opponent.getX() + 50 + (6 * timerTicks), moveY, 1, graphics, opponent.isMirrored());
                        }
                        if (opponent.hitsTarget(opponent.getX() + 50 + (6 * (timerTicks - 2)), moveY, player) || timerTicks > 10) {
                            timerTicks = 0;
                            if (player.frameData[player.getFrame()][14] != 2) {
                                addLeftProgress(4);
                            }
                            opponentActive = false;
                        }
                    } else {
                        timerTicks++;
                        if (timerTicks % 2 == 0) {
                            drawIndexedIcon(opponent.getX() - 50 - (6 * timerTicks), moveY, 0, graphics, opponent.isMirrored());
                        } else {
                            drawIndexedIcon(opponent.getX() - 50 - (6 * timerTicks), moveY, 1, graphics, opponent.isMirrored());
                        }

                        if (opponent.hitsTarget(opponent.getX() - 50 - (6 * (timerTicks - 2)), moveY, player) || timerTicks > 10) {
                            timerTicks = 0;
                            if (player.frameData[player.getFrame()][14] != 2) {
                                addLeftProgress(4);
                            }
                            opponentActive = false;
                        }
                    }
                }
                break;
        }
    }
}

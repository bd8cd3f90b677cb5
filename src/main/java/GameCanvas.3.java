import com.alcatelonetouchx.CanvasPlus;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements Runnable {

    private int selectedFighter = 0;
    private int stageIndex;
    private boolean clockActive;
    private int introTicks;
    private Fighter fighterA;
    private Fighter fighterB;
    private int splashIndex;
    private int loadProgress;
    private int loadingDots;
    private Font loadingFont;
    private int clockUnits;
    private int clockTens;
    private int leftProgress;
    private int rightProgress;
    private int leftBar;
    private int rightBar;
    int frameCount;
    boolean fightActive;
    private int roundScore;
    private int totalScore;
    Font promptFont;
    int curtainStep;
    int topCurtainY;
    int bottomCurtainY;
    int winBannerY;
    int loseBannerY;
    int bannerY;
    int loadingIcon;
    private byte clockMode;
    private Image[] uiImages;
    Image firstSplash;
    Image splashCaption;
    Image secondSplash;
    Image thirdSplash;
    Image[] extraImages;
    Image[] hudImages;
    boolean fightStarted;
    private int menuScreen;
    private boolean introShown;
    private int gameState;
    private int resultTicks;
    private int resultStep;
    private int[][] fighterLayout;
    Image[] fighterParts;
    private Image[] stageImages;
    private Image[] topBarImages;
    private Image leftIcon;
    private Image rightIcon;
    private int[][] animationTable;
    private boolean roundOver;
    private int enemyAction;
    private final int screenWidth;
    private final int screenHeight;
    private int playerAction;
    private int skyScrollX;
    private int groundScrollX;

    /**
     * Chooses what to draw by gameState and then menuScreen. States without a case draw nothing.
     */
    public void paint(Graphics g) {
        switch (this.gameState) {
            case 1:
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, 176, 208);
                switch (this.menuScreen) {
                    case 0:
                        switch (this.splashIndex) {
                            case 0:
                                g.drawImage(this.firstSplash, 88, 104, 3);
                                break;
                            case 1:
                                g.drawImage(this.secondSplash, 88, 104, 3);
                                // Anchor 36 is BOTTOM|LEFT, so the caption's bottom-left corner
                                // sits at (40, 208) on the bottom edge.
                                g.drawImage(this.splashCaption, 20*2, 104*2, 36);
                                break;
                            case 2:
                                g.drawImage(this.thirdSplash, 88, 104, 3);
                                break;
                            default:
                                break;
                        }
                        // After 20 intro ticks, the title overlay is drawn over the splash, and
                        // introShown is set from inside paint.
                        if (this.introTicks >= 20)
                        {
                            drawgore();
                            this.introShown = true;
                            g.drawImage(this.uiImages[1], 0, 0, 20);
                            g.drawImage(this.uiImages[31], 0, this.curtainStep / 2, 20);
                            if (this.curtainStep == 1)
                            {
                                g.drawImage(this.uiImages[18], 0, 208, 36);
                            }
                            g.setColor(0, 0, 0);
                            // Each curtain is half of the 208-pixel height. Together they cover
                            // the screen when topCurtainY is 0 and bottomCurtainY is 104.
                            g.fillRect(0, this.topCurtainY, 176, 104);
                            g.fillRect(0, this.bottomCurtainY, 176, 104);
                            // once both curtains have left the screen, show the title and the prompt
                            if (this.topCurtainY < 0 && this.bottomCurtainY > 208)
                            {
                                g.drawImage(this.uiImages[19], 88, 130, 3);
                                g.drawImage(this.uiImages[47], 20, 180, 20);
                                g.setColor(255, 0, 0);
                                g.setFont(this.promptFont);
                                g.drawString("按任意键继续", 43, 158, 0);
                            }
                        }
                        break;
                    case 1:
                        drawMainMenu(g);
                        break;
                    case 5:
                        drawOptionsMenu(g);
                        break;
                    case 10:
                        drawBoardScreen(g);
                        break;
                    case 15:
                        drawRecordScreen(g);
                        break;
                    case 20:
                        drawAboutScreen(g);
                        break;
                    case 25:
                        drawHelpScreen(g);
                        break;
                    case 35:
                        drawSelectScreen(g);
                        drawCharacters(g);
                        break;
                    case 40:
                        drawStoryScreen(g);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, 208);
                g.drawImage(this.uiImages[19], 88 - this.uiImages[19].getWidth() / 2, 104 - this.uiImages[19].getHeight()/ 2, 20);
                // loading icons appear one by one around the title as loading advances
                if (this.loadProgress >= 0)
                    g.drawImage(this.uiImages[10+this.loadingIcon], 88 - this.uiImages[10+this.loadingIcon].getWidth() / 2, (104 - this.uiImages[19].getHeight() / 2)/2 - this.uiImages[10+this.loadingIcon].getWidth(), 0);
                if (this.loadProgress >= 5)
                    g.drawImage(this.uiImages[10+this.loadingIcon], 88 - this.uiImages[19].getWidth() / 2 - this.uiImages[10+this.loadingIcon].getWidth(),104 - this.uiImages[19].getHeight() / 2 - 2*this.uiImages[10+this.loadingIcon].getWidth(), 0);
                if (this.loadProgress >= 10)
                    g.drawImage(this.uiImages[10+this.loadingIcon], 88 - this.uiImages[19].getWidth() / 2 - this.uiImages[10+this.loadingIcon].getWidth(),104 + this.uiImages[19].getHeight() / 2 + this.uiImages[10+this.loadingIcon].getWidth(), 0);
                if (this.loadProgress >= 15)
                    g.drawImage(this.uiImages[10+this.loadingIcon], 88 - this.uiImages[10+this.loadingIcon].getWidth() / 2,104 + this.uiImages[19].getHeight()/2 + (208-(104+this.uiImages[19].getHeight() / 2))/2, 0);
                if (this.loadProgress >= 20)
                    g.drawImage(this.uiImages[10+this.loadingIcon], 88 + this.uiImages[19].getWidth() / 2,104 + this.uiImages[19].getHeight() / 2 + this.uiImages[10+this.loadingIcon].getWidth(), 0);
                if (this.loadProgress >= 25)
                    g.drawImage(this.uiImages[10+this.loadingIcon], 88 + this.uiImages[19].getWidth() / 2, 104 - this.uiImages[19].getHeight() / 2 - 2*this.uiImages[10+this.loadingIcon].getWidth(), 0);
                g.setColor(16711680);
                g.setFont(this.loadingFont);
                // loadingDots stays in 0..4 because of the modulo below, so substring never goes
                // past the five dots. The dots cycle through zero to four, and painting advances
                // them.
                g.drawString("读取中" + ".....".substring(0, this.loadingDots), 88, 192, 17);
                // Advances once per paint call. For example, 4 becomes 5 and wraps to 0.
                this.loadingDots = ++this.loadingDots % 5;
                break;
            case 3:
                drawBackground(g);
                drawProgressBars(g);
                fighterB.visual(g);
                fighterA.visual(g);
                // Mode 5 shows two clock digits through clip windows, and mode 6 shows a single
                // HUD image. The clip is reset to the full 176x208 screen afterwards.
                switch (this.clockMode) {
                    case 5:
                        // The digit strip is anchored top-right at 88 + 10 * digit behind a
                        // 10-pixel clip, so 10-pixel cells count from the strip's right end. An
                        // offset of 0 shows the rightmost cell, and tens = 3 puts the right edge
                        // at 118, showing the fourth cell from the right. Here both digits use
                        // offset 0.
                        g.setClip(78, 4, 10, 13);
                        g.drawImage(this.topBarImages[1], 88, 4, 24);
                        g.setClip(89, 4, 10, 13);
                        g.drawImage(this.topBarImages[1], 98, 4, 24);
                        g.setClip(0, 0, 176, 208);
                        break;
                    case 6:
                        g.setClip(79, 4, 18, 11);
                        g.drawImage(this.hudImages[6], 79, 4, 20);
                        g.setClip(0, 0, 176, 208);
                        break;
                    default:
                        break;
                }
                if (!(this.fightStarted)) {
                    g.drawImage(this.uiImages[30], 40, this.bannerY, 0);
                }
                if ((this.fightStarted)) {
                    g.drawImage(this.uiImages[9], 30, 90, 0);
                }
                break;
            case 4:
                // the screen flashes black while either side's action is 100
                if (this.playerAction != 100 && this.enemyAction != 100 || this.frameCount % 4 > 1) {
                    g.translate(0, 0);
                    drawBackground(g);
                    drawHud(g);
                    drawProgressBars(g);
                    drawDividers(g);
                } else {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, 176, 208);
                    // The fighters drawn next inherit this 2-pixel downward shift.
                    g.translate(0, 2);
                }
                fighterB.visual(g);
                fighterA.visual(g);
                renderFrame(g);
                break;
            case 6:
                renderFrame(g);
                drawBackground(g);
                drawHud(g);
                drawProgressBars(g);
                fighterB.visual(g);
                fighterA.visual(g);
                drawRoundResult(g);
                break;
            case 8:
                drawNameEntry(g);
                break;
            case 9:
                // shake effect: alternate frames are shifted down until the banner has reached its place
                if (this.frameCount % 2 != 1 && this.winBannerY < 40)
                {
                    g.translate(0, 2);
                    drawHud(g);
                    drawRoundResult(g);
                    g.fillRect(0, 0, 176, 208);
                    break;
                }
                drawBackground(g);
                drawHud(g);
                drawProgressBars(g);
                drawDividers(g);
                fighterB.visual(g);
                fighterA.visual(g);
                drawRoundResult(g);
                g.translate(0, -2);
                break;
            default:
                break;
        }
    }

    /**
     * Each fighter owns six consecutive images in fighterParts, starting at selectedFighter * 6;
     * fighter 1 uses 6..11. Row entries 2k and 2k+1 hold part k's x offset and its height above
     * the bottom edge. Entry 12 is the width used to centre the figure on x = 88. Later draws
     * cover earlier ones, so this order sets the overlap.
     */
    public void drawCharacters(Graphics g) {
        g.drawImage(this.fighterParts[3 + this.selectedFighter * 6],
                88 - this.fighterLayout[this.selectedFighter][12] / 2 + this.fighterLayout[this.selectedFighter][6],
                208 - this.fighterLayout[this.selectedFighter][7], 36);
        g.drawImage(this.fighterParts[2 + this.selectedFighter * 6],
                88 - this.fighterLayout[this.selectedFighter][12] / 2 + this.fighterLayout[this.selectedFighter][4],
                208 - this.fighterLayout[this.selectedFighter][5], 36);
        g.drawImage(this.fighterParts[0 + this.selectedFighter * 6],
                88 - this.fighterLayout[this.selectedFighter][12] / 2 + this.fighterLayout[this.selectedFighter][0],
                208 - this.fighterLayout[this.selectedFighter][1], 36);
        g.drawImage(this.fighterParts[1 + this.selectedFighter * 6],
                88 - this.fighterLayout[this.selectedFighter][12] / 2 + this.fighterLayout[this.selectedFighter][2],
                208 - this.fighterLayout[this.selectedFighter][3], 36);
        g.drawImage(this.fighterParts[5 + this.selectedFighter * 6],
                88 - this.fighterLayout[this.selectedFighter][12] / 2 + this.fighterLayout[this.selectedFighter][10],
                208 - this.fighterLayout[this.selectedFighter][11], 36);
        g.drawImage(this.fighterParts[4 + this.selectedFighter * 6],
                88 - this.fighterLayout[this.selectedFighter][12] / 2 + this.fighterLayout[this.selectedFighter][8],
                208 - this.fighterLayout[this.selectedFighter][9], 36);
    }

    /**
     * Sky tiles repeat from skyScrollX, and ground images are anchored bottom-left on y = 208.
     * Tile counts differ per stage. Stages outside 0..3 draw only the top bar and icons.
     */
    public void drawBackground(Graphics g) {
        switch (this.stageIndex) {
            case 0:
                for (int i = 0; i < 4; i++)
                    g.drawImage(this.stageImages[0], this.skyScrollX + i * this.stageImages[0].getWidth(), 0, 20);
                g.drawImage(this.stageImages[1], this.groundScrollX, 208, 36);
                break;
            case 1:
                for (int i = 0; i < 6; i++)
                    g.drawImage(this.stageImages[0], this.skyScrollX + i * this.stageImages[0].getWidth(), 0, 20);
                for (int i = 0; i < 6; i++)
                    g.drawImage(this.stageImages[1], this.groundScrollX + i * this.stageImages[1].getWidth(), 208, 36);
                break;
            case 2:
                for (int i = 0; i < 4; i++)
                    g.drawImage(this.stageImages[0], this.skyScrollX + i * this.stageImages[0].getWidth(), 0, 20);
                g.drawImage(this.stageImages[1], this.groundScrollX, 208, 36);
                break;
            case 3:
                for (int i = 0; i < 6; i++) {
                    // Each pass draws a plain tile and then a horizontally flipped copy (8192 is
                    // FLIP_HORIZONTAL), giving twelve alternating tiles.
                    g.drawImage(this.stageImages[0], this.skyScrollX + i * 2 * this.stageImages[0].getWidth(), 0, 20);
                    DirectUtils.getDirectGraphics(g).drawImage(this.stageImages[0], this.skyScrollX + (i * 2 + 1) * this.stageImages[0].getWidth(), 0, 0, 8192);
                }
                for (int i = 0; i < 8; i++)
                    g.drawImage(this.stageImages[1], this.groundScrollX + i * this.stageImages[1].getWidth(), 208, 36);
                break;
            default:
                break;
        }
        g.drawImage(this.topBarImages[0], 88, 0, 24);
        g.drawImage(this.leftIcon, 3, 4, 20);
        // the right half of the top bar and the right icon are the mirrored images
        DirectGraphics directCanvas = DirectUtils.getDirectGraphics(g);
        // The left half is anchored top-right at 88, and its flipped copy starts at half the
        // width, so together they span the 176-pixel bar.
        directCanvas.drawImage(this.topBarImages[0], ((CanvasPlus) this).getWidth() / 2, 0, 0, 8192);
        directCanvas.drawImage(this.rightIcon, 162, 4, 20, 8192);
    }

    /**
     * The value is clamped to 52, the full width of a progress bar. For example, 50 + 5 gives 52.
     */
    public void addLeftProgress(int addNum) {
        if (this.leftProgress + addNum <= 52) {
            this.leftProgress += addNum;
        } else {
            this.leftProgress = 52;
        }

        if (this.leftProgress > 52) {
            this.fightActive = false;
        }
    }

    /**
     * Same 52-pixel clamp as the left side.
     */
    public void addRightProgress(int addNum) {
        if (this.rightProgress + addNum <= 52) {
            this.rightProgress += addNum;
        } else {
            this.rightProgress = 52;
        }

        if (this.rightProgress > 52) {
            this.fightActive = false;
        }
    }

    /**
     * growLeftBar is only called while leftBar is below 28, so steps of 2 from an even start stop
     * exactly at 28.
     */
    public void growLeftBar() {
        this.leftBar += 2;
    }

    public void growRightBar() {
        this.rightBar += 2;
    }

    /**
     * This advances frameCount and the clock from inside painting, so fight timing follows the
     * repaint rate. State only changes in clock mode 5.
     */
    public void drawHud(Graphics g) {
        switch (this.clockMode) {
            case 5:
                this.frameCount += 1;
                // every 9th frame of a running fight the bars grow and the clock ticks
                if (this.fightActive && this.gameState == 4 && this.clockActive && ((154 - this.rightProgress > 102) || (this.leftProgress < 52))
                        && this.frameCount % 9 == 0) {
                    if (this.leftBar < 28) {
                        growLeftBar();
                    }
                    if (this.rightBar < 28) {
                        growRightBar();
                    }

                    // The clock counts up and holds at 99. The tick that starts at 99 resets
                    // resultTicks and resultStep and moves to state 6. For example, 98 goes to 99,
                    // and the next tick ends the round.
                    if ((this.clockTens == 9) && (this.clockUnits >= 9)) {
                        this.clockUnits = 9;
                        if ((this.clockTens == 9) && (this.clockUnits == 9)) {
                            this.resultTicks = 0;
                            this.resultStep = 0;
                            this.gameState = 6;
                        }
                    } else {
                        this.clockUnits += 1;
                    }

                    // Carry into the tens digit. For example, 09 goes to 10. Tens never passes 9.
                    if (9 < this.clockUnits) {
                        this.clockUnits = 0;
                        if ((this.clockUnits == 0) && (this.clockTens < 9)) {
                            this.clockTens += 1;
                        } else {
                            this.clockTens = 9;
                        }
                    }
                }
                g.setClip(78, 4, 10, 13);
                g.drawImage(this.topBarImages[1], 88 + 10 * this.clockTens, 4, 24);
                g.setClip(89, 4, 10, 13);
                g.drawImage(this.topBarImages[1], 98 + 10 * this.clockUnits, 4, 24);
                g.setClip(0, 0, 176, 208);
                break;
            case 6:
                g.setClip(79, 4, 18, 11);
                g.drawImage(this.hudImages[6], 79, 4, 20);
                g.setClip(0, 0, 176, 208);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing is drawn unless roundOver is set. When leftProgress is higher, banner 17 is used.
     * When it is lower or over 52, banner 38 is used. A tie uses banner 6. Score text waits until
     * winBannerY reaches 70.
     */
    public void drawRoundResult(Graphics g) {
        if ((((this.roundOver) && (this.leftProgress > 52)))
                || (((this.roundOver) && (this.leftProgress < this.rightProgress)))) {
            g.drawImage(this.uiImages[38], 75, this.winBannerY, 20);
            if (this.winBannerY >= 70) {
                g.drawString("得 分:" + this.roundScore, 55, 120, 0);
            }
        }
        if (((this.roundOver)
                && (this.leftProgress > this.rightProgress)) && (this.leftProgress != this.rightProgress)) {
            g.drawImage(this.uiImages[17], 75, this.loseBannerY, 20);

            if (this.winBannerY >= 70) {
                g.drawString("总 分:" + this.totalScore, 50, 150, 0);
            }
        }

        if (((this.roundOver) && this.leftProgress == this.rightProgress)) {
            g.drawImage(this.uiImages[6], 75, this.bannerY, 20);
        }
    }

    /**
     * Each black line shrinks as its bar grows and has zero width once the bar reaches 28.
     */
    public void drawDividers(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(20 + this.leftBar, 14, 28 - this.leftBar, 1);
        g.fillRect(127, 14, 28 - this.rightBar, 1);
    }

    /**
     * The left bar grows rightwards from x = 22. The right bar grows leftwards and always ends at
     * x = 154. A full right bar of 52 spans 102..154.
     */
    public void drawProgressBars(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(22, 5, this.leftProgress, 5);
        g.fillRect(154 - this.rightProgress, 5, this.rightProgress, 5);
    }
}

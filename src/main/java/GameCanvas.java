import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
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
 * It handles menu, battle and name-entry keys. gameState picks the screen, and
 * menuScreen picks the menu state within screen 1.
 * It runs the opponent's action state machine in stepOpponent() and draws the menu screens. All layout
 * assumes a 176 px wide screen with content centered on x 88.
 * It draws entries of frameImages either as stored or flipped
 * horizontally, and picks the opponent's moves into playerAction and opponentAction. The draw methods
 * index frameImages directly, so it must hold at least 26 images before any of them is called.
 */
public class GameCanvas extends FullCanvas implements Runnable {
    // per-cell x offset into the board strip image; a negative value leaves the cell empty
    /**
     * scoreTable[0] holds the toggle written in state 15, and the whole array is what saveScores
     * receives.
     */
    short[] scoreTable = new short[76];
    // Name entry: 10 name characters followed by 5 score digits
    /**
     * Name entry slots hold -1 or 0 to 175 in steps of 7. Only the first 10 can be reached by the
     * cursor.
     */
    short[] nameChars = new short[15];
    Random random;
    Ch_MIDlet midlet;

    private Player musicPlayer;

    ResourceLoader loader;

    /**
     * Chooses which character's frame tables are used. The per-set switches only handle 0 to 3.
     * Selects the player's effect set in drawSpecialEffects; only 0 to 3 are handled there.
     */
    private int currentSet = 0;

    /**
     * Selects the opponent's effect set in drawSpecialEffects; only 0 to 3 are handled there.
     */
    private int opponentSet;

    private final int stateIdle = 0;

    private final int stateActive = 1;

    private final int bufferSize = 2;

    private final int stateExtra = 3;

    Thread gameThread;

    private boolean active = true;

    private boolean aiEnabled = true;

    private int initStep = 0;

    private FighterSprite player;

    private FighterSprite opponent;

    private final int maxScore;

    private int splashIndex;

    private int loadProgress;

    private int loadingDots;

    // boldFont below differs only in its bold style
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    private int clockUnits;

    private int clockTens;

    /**
     * leftProgress selects the band in chooseShotType: up to 10, 11 to 39, or 40 to 51. From 52 on, that
     * method changes nothing.
     */
    private int leftProgress;

    /**
     * rightProgress selects the band in chooseShotPower: up to 10, 11 to 40, or 40 to 51. The value 40
     * lies in two bands.
     */
    private int rightProgress;

    private int leftPower;

    /**
     * Lowered by actions 51 and 55 at difficulty 7, and reset to 0 when action 100 ends.
     */
    private int rightPower;

    int frameCounter;
    boolean gameRunning;
    private int healthBonus;
    private int roundScore;
    private int totalScore;
    private int timeBonus;
    private Image[] frameImages;
    private int screenHeight;
    // x of the left menu cursor, computed while drawing a menu
    private int labelX;
    Image glyphStrip;
    Font boldFont;
    int frameIndex;
    // y of the top curtain, moved up by openCurtains()
    int curtainTopY;
    // y of the bottom curtain, moved down by openCurtains()
    int curtainBottomY;
    int winBannerY;
    int loseBannerY;
    int bannerY;
    // frame offset of the animated menu decorations in uiImages
    int animFrame;
    // options shown in the three rows of the select screen
    private byte soundMode;
    private byte clockMode;
    /**
     * Indexes settingsImages on the select screen. The value 7 makes actions 51 and 55 lower
     * rightPower.
     */
    private byte difficulty;
    final int keyNone;
    final int keyOne;
    final int keyFive;
    final int keyTen;
    final int keyFifteen;
    final int keyTwenty;
    final int keyTwentyFive;
    final int keyThirty;
    final int keyThirtyFive;
    final int keyForty;
    // currently highlighted menu item index
    private int menuIndex;
    int fighterIndex;
    private Image[] uiImages;   // core sprites
    Image firstSplash;
    Image splashCaption;
    Image secondSplash;
    Image thirdSplash;
    Image[] mainMenuImages;    // main menu items
    Image[] modeImages;      // options menu items
    Image[] settingsImages;  // select menu items
    int readyTicks;
    boolean fightBanner;
    private int menuScreen;
    private boolean canAdvance;
    /**
     * Set to 9 when a knockback ends while finished is set.
     */
    private int gameState;
    private final int optionOne;
    private final int optionTwo;
    private final int optionThree;
    private final int boardWidth = 6;

    private final int boardHeight = 4;

    private final int optionNine;
    private final int optionEight;
    private int tick = 0;

    /**
     * Shared frame counter for the current action, used as a row index into the frame tables. Each
     * action ends by setting it back to 0, so an action entered with a leftover value starts
     * partway through its sequence.
     */
    private int playerStep;

    // step counter of the running opponent action
    private int opponentStep;

    private boolean keyHeld;

    /**
     * Selects the scroll speeds that updateScroll applies on its following call.
     */
    private int scrollMode;

    private int[][] previewLayout;

    Image[] previewParts;

    int[][] wolfFrameData;

    int[][] fighterFrameData;

    int[][] mummyFrameData;

    int[][] wrestleFrameData;

    private int[][] playerOffsets;

    private int[][] opponentOffsets;

    private Image[] playerParts;

    Image[] playerPartImages = new Image[6];

    Image[] opponentPartImages;

    private Image[] opponentParts;

    private Image[] stageImages;

    private Image[] topBarImages;

    private Image playerIcon;

    private Image opponentIcon;

    private Image[] weaponImages;

    private Image[] wolfImages;

    private Image[] bossImages;

    private Image[] effectImages;

    private Image[] fighterImages;

    private Image[] mummyImages;

    private Image[] imagesD;

    private Image[] wrestleImages;

    private Image[] imagesF;

    /**
     * Indexed as [currentSet][row]. Rows 0 to 38 are read by the generic actions below.
     */
    private int[][][] animFrames;

    /**
     * Per-step frame rows for variant-specific actions, indexed by opponentStep. Each table needs one row
     * per step of its action.
     */
    private int[][] superFrames0 = new int[][] { { 2, 0, 0, 1, 0, 0 }, { 8, 0, 9, 4, 14, 13 }, { 14, 0, 10, 12, 16, 10 }, { 21, 0, 11, 2, 16, 7 }, { 11, 0, 2, 2, 2, 7 }, { 25, 7, 12, 7, 8, 14 } };

    private int[][] introFrames0 = new int[][] { { 1, 2, 255, 2, 2, 6 }, { 24, 2, 1, 10, 4, 2 }, { 7, 0, 255, 2, 2, 7 } };

    private int[] knockbackMidFrames0 = new int[] { 17, 4, 1, 9, 10, 4 };

    private int[] knockbackEndFrames0 = new int[] { 16, 5, 255, 9, 11, 11 };

    private int[] knockbackStartFrames0 = new int[] { 0, 3, 3, 9, 10, 11 };

    /**
     * The first row equals knockbackStartFrames0 and the second equals superFrames0[0], but they are
     * separate arrays, so an edit to one does not reach the other.
     */
    private int[][] getUpFrames0 = new int[][] { { 0, 3, 3, 9, 10, 11 }, { 2, 0, 0, 1, 0, 0 } };

    private int[] tieFrames0 = new int[] { 7, 2, 3, 1, 13, 0 };

    private int[][] specialFrames0 = new int[][] { { 2, 0, 0, 1, 0, 0 }, { 0, 3, 3, 1, 3, 10 }, { 1, 0, 4, 1, 4, 1 }, { 5, 3, 4, 0, 10, 8 }, { 4, 0, 255, 8, 7, 4 }, { 3, 0, 255, 1, 5, 0 }, { 22, 1, 255, 1, 1, 0 }, { 15, 0, 255, 1, 5, 0 } };

    private int[][] winFrames0 = new int[][] { { 2, 0, 0, 1, 0, 0 }, { 3, 6, 7, 1, 12, 0 }, { 3, 6, 7, 1, 12, 0 }, { 3, 6, 7, 1, 12, 0 }, { 3, 6, 7, 1, 12, 0 }, { 13, 6, 7, 1, 12, 7 }, { 14, 0, 6, 7, 8, 10 } };

    private int[][] superFrames1 = new int[][] { { 0, 0, 0, 0, 0, 1 }, { 0, 11, 2, 2, 7, 3 }, { 2, 11, 3, 2, 7, 3 }, { 2, 11, 4, 2, 7, 3 }, { 0, 3, 5, 4, 27, 5 }, { 7, 13, 16, 5, 6, 20 } };

    private int[][] introFrames1 = new int[][] { { 0, 4, 10, 8, 19, 10 }, { 5, 3, 10, 8, 19, 10 }, { 5, 11, 11, 8, 14, 10 }, { 6, 6, 255, 3, 15, 1 }, { 0, 0, 0, 3, 0, 1 } };

    private int[] knockbackMidFrames1 = new int[] { 15, 9, 11, 9, 1, 18 };

    private int[] knockbackEndFrames1 = new int[] { 16, 2, 17, 16, 3, 19 };

    private int[] knockbackStartFrames1 = new int[] { 17, 11, 18, 16, 21, 19 };

    /**
     * Row 0 has the same values as knockbackStartFrames1 in a separate array, so both must be edited together
     * to stay equal.
     */
    private int[][] getUpFrames1 = new int[][] { { 17, 11, 18, 16, 21, 19 }, { 8, 0, 8, 9, 1, 11 } };

    private int[] tieFrames1 = new int[] { 10, 5, 1, 9, 21, 12 };

    private int[][] specialFrames1 = new int[][] { { 0, 0, 0, 0, 0, 1 }, { 11, 6, 13, 13, 22, 1 }, { 10, 6, 14, 10, 20, 9 }, { 12, 7, 255, 9, 24, 4 }, { 13, 7, 15, 9, 4, 4 }, { 10, 8, 0, 3, 10, 3 }, { 14, 6, 1, 0, 25, 1 }, { 8, 11, 13, 3, 13, 9 }, { 9, 3, 9, 9, 11, 4 } };

    private int[] winFrames1 = new int[] { 5, 6, 3, 8, 17, 10 };

    private int[][] superFrames2 = new int[][] { { 1, 0, 0, 5, 1, 7 }, { 3, 2, 1, 5, 2, 7 }, { 4, 2, 2, 9, 3, 9 }, { 17, 2, 255, 9, 4, 6 }, { 21, 2, 3, 6, 5, 3 }, { 4, 2, 4, 9, 6, 9 } };

    private int[][] introFrames2 = new int[][] { { 0, 2, 0, 3, 1, 3 }, { 5, 2, 0, 2, 1, 2 }, { 0, 2, 0, 1, 1, 1 }, { 5, 2, 0, 0, 1, 0 } };

    private int[] exitTable = new int[] { 1, 0, 0, 5, 1, 7 };

    private int[] knockbackMidFrames2 = new int[] { 15, 0, 6, 10, 0, 10 };

    private int[] knockbackEndFrames2 = new int[] { 12, 1, 255, 11, 9, 11 };

    private int[] knockbackStartFrames2 = new int[] { 20, 4, 7, 9, 7, 11 };

    /**
     * Row 0 has the same values as knockbackStartFrames2 in a separate array.
     */
    private int[][] getUpFrames2 = new int[][] { { 20, 4, 7, 9, 7, 11 }, { 2, 5, 6, 9, 6, 12 } };

    private int[] tieFrames2 = new int[] { 21, 6, 15, 16, 12, 19 };

    private int[][] specialFrames2 = new int[][] { { 1, 0, 0, 5, 1, 7 }, { 18, 2, 8, 8, 13, 18 }, { 17, 2, 9, 5, 14, 0 }, { 19, 2, 10, 5, 0, 0 }, { 0, 2, 2, 5, 4, 7 }, { 21, 2, 11, 5, 15, 0 }, { 17, 2, 12, 5, 16, 3 } };

    private int[] winFrames2 = new int[] { 16, 3, 16, 15, 17, 16 };

    private int[][] superFrames3 = new int[][] { { 2, 0, 1, 4, 1, 4 }, { 4, 2, 1, 5, 1, 5 }, { 4, 2, 1, 6, 2, 6 }, { 3, 3, 3, 0, 3, 21 }, { 5, 0, 4, 6, 4, 7 }, { 6, 0, 4, 6, 5, 7 }, { 7, 2, 3, 7, 6, 1 }, { 8, 3, 3, 8, 3, 2 }, { 9, 2, 1, 0, 7, 8 } };

    private int[][] introFrames3 = new int[][] { { 2, 0, 1, 4, 1, 4 }, { 15, 0, 0, 13, 7, 9 }, { 14, 2, 5, 14, 5, 13 }, { 16, 2, 6, 15, 8, 14 } };

    private int[] knockbackMidFrames3 = new int[] { 11, 1, 5, 11, 8, 7 };

    private int[] knockbackEndFrames3 = new int[] { 12, 4, 255, 12, 10, 11 };

    private int[] knockbackStartFrames3 = new int[] { 13, 3, 5, 11, 7, 11 };

    /**
     * Row 0 has the same values as knockbackStartFrames3 in a separate array.
     */
    private int[][] getUpFrames3 = new int[][] { { 13, 3, 5, 11, 7, 11 }, { 14, 0, 1, 9, 1, 12 } };

    private int[] tieFrames3 = new int[] { 17, 5, 4, 16, 11, 15 };

    private int[][] specialFrames3 = new int[][] { { 2, 0, 1, 4, 1, 4 }, { 3, 3, 3, 0, 3, 21 }, { 5, 2, 4, 6, 4, 7 }, { 6, 0, 4, 6, 5, 7 }, { 7, 2, 3, 7, 6, 1 }, { 18, 1, 3, 17, 3, 5 }, { 20, 3, 3, 17, 1, 16 } };

    private int[] winFrames3 = new int[] { 2, 5, 4, 18, 12, 17 };

    private int playerHitEffectStep;

    private boolean bonusCollected;

    /**
     * While set, knockback steps in action 7 do not advance.
     */
    private boolean finished;

    private boolean crouching;

    private boolean playerJumping;

    private int playerJumpStep;

    /**
     * Marks the three-call burst drawn over the player after an opponent special; counted by
     * playerHitEffectStep.
     */
    private boolean playerHitEffect;

    /**
     * Set while the player's projectile is in flight; cleared on a hit or after 11 steps.
     */
    private boolean playerShot;

    /**
     * Step counter shared by the player's and the opponent's projectile. With both in flight, it
     * advances twice per call, and either one ending resets it to 0 for both.
     */
    private int shotStep;

    /**
     * Row both projectiles fly along; drawSpecialEffects reads it but never writes it.
     */
    private int shotY;

    private int opponentHitEffectStep;

    // toggled each tick by action 70
    private boolean opponentGuardPose;

    // toggled each tick by action 80
    private boolean opponentCrouchPose;

    // while set, stepOpponent() moves the opponent by the jumpTable offsets
    private boolean opponentJumping;

    // index into jumpTable
    private int opponentJumpStep;

    /**
     * Marks the three-call burst drawn over the opponent after a player special; counted by
     * opponentHitEffectStep.
     */
    private boolean opponentHitEffect;

    /**
     * Set while the opponent's projectile is in flight; cleared on a hit or after 11 steps.
     */
    private boolean opponentShot;

    private int playerAction;

    private final int dirNone;

    private final int dirUp;

    private final int dirDown;

    private final int dirLeft;

    private final int dirRight;

    private final int actionA;

    private final int actionB;

    private final int actionC;

    private final int stepSize;

    private final int UP;

    private final int keyDownCode;

    private final int LEFT;

    private final int endLevel;

    private final int cellSize;

    private final int keyBackCode = 55;

    private final int RIGHT;

    private final int keyLeftAlt;

    private final int DOWN;

    private final int keyMenuCode;

    private final int keyLastCode;

    private final int keySelectCode;

    private final int keyExitCode;

    // current opponent action handled by stepOpponent(); 0 = none
    private int opponentAction;

    private int skyX;

    private int groundX;

    private int skySpeed;

    private int groundSpeed;

    private int[][] opponentOrders;

    private int orderRoll;

    private int opponentOrder;

    private int opponentCount;

    private boolean unbeaten;

    private int storyOrder;

    int cycleCount;

    int nameCursorX;

    int nameOffsetX;

    private int resultTicks;

    // step counter of action 0
    private int standStep;

    /**
     * Per-tick vertical offsets of a jump, read with playerJumpStep as the index, 0 to 9.
     */
    private int[] jumpTable;

    /**
     * Vertical step per frame of action 7, indexed by playerStep 0 to 10, so it needs 11 entries.
     */
    int[] knockbackDy;

    /**
     * Horizontal step per frame of action 7 despite the name. The sign is flipped when the player
     * is not mirrored, and it needs 11 entries.
     */
    int[] knockbackDx;

    /**
     * Most fields are given fixed starting values here. Images are only partly loaded; the load
     * methods below fill the rest on demand.
     */
    public GameCanvas(Ch_MIDlet midlet) {
        this.maxScore = 150;
        this.splashIndex = 0;
        this.loadProgress = 0;
        this.loadingDots = 0;
        this.clockUnits = 0;
        this.clockTens = 0;
        this.leftProgress = 0;
        this.rightProgress = 0;
        this.leftPower = 0;
        this.rightPower = 0;
        this.frameCounter = 0;
        this.gameRunning = true;
        this.healthBonus = 0;
        this.roundScore = 0;
        this.totalScore = 0;
        this.timeBonus = 0;
        this.screenHeight = 250;
        this.boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.frameIndex = 0;
        this.winBannerY = -20;
        this.loseBannerY = 218;
        this.bannerY = -34;
        this.animFrame = 0;
        this.soundMode = 3;
        this.clockMode = 5;
        this.difficulty = 7;
        this.keyNone = 0;
        this.keyOne = 1;
        this.keyFive = 5;
        this.keyTen = 10;
        this.keyFifteen = 15;
        this.keyTwenty = 20;
        this.keyTwentyFive = 25;
        this.keyThirty = 30;
        this.keyThirtyFive = 35;
        this.keyForty = 40;
        this.menuIndex = 0;
        this.fighterIndex = 0;
        this.readyTicks = 0;
        this.fightBanner = false;
        this.menuScreen = 0;
        this.canAdvance = false;
        this.gameState = 1;
        this.optionOne = 1;
        this.optionTwo = 2;
        this.optionThree = 3;
        this.optionNine = 9;
        this.optionEight = 8;
        this.playerStep = 0;
        this.opponentStep = 0;
        this.keyHeld = false;

        this.playerOffsets = new int[6][2];
        this.opponentOffsets = new int[6][2];

        this.opponentPartImages = new Image[6];

        this.playerHitEffectStep = 0;
        this.bonusCollected = false;
        this.finished = false;
        this.crouching = false;
        this.playerJumping = false;
        this.playerJumpStep = 0;
        this.playerHitEffect = false;
        this.playerShot = false;
        this.shotStep = 0;
        this.shotY = 198;
        this.opponentHitEffectStep = 0;
        this.opponentGuardPose = true;
        this.opponentCrouchPose = false;
        this.opponentJumping = false;
        this.opponentJumpStep = 0;
        this.opponentHitEffect = false;
        this.opponentShot = false;
        this.playerAction = 0;
        this.dirNone = 0;
        this.dirUp = 1;
        this.dirDown = 2;
        this.dirLeft = 4;
        this.dirRight = 5;
        this.actionA = 6;
        this.actionB = 7;
        this.actionC = 8;
        this.stepSize = 10;
        this.UP = 20;
        this.keyDownCode = 30;
        this.LEFT = 40;
        this.endLevel = 50;
        this.cellSize = 51;
        this.RIGHT = 60;
        this.keyLeftAlt = 70;
        this.DOWN = 80;
        this.keyMenuCode = 85;
        this.keyLastCode = 89;
        this.keySelectCode = 90;
        this.keyExitCode = 100;
        this.opponentAction = 0;
        // Each row lists the orderings of the three sets other than the row's own one
        this.opponentOrders = new int[][] { { 234, 243, 324, 342, 423, 432 }, { 134, 143, 314, 341, 413, 431 }, { 124, 142, 214, 241, 412, 421 }, { 123, 132, 213, 231, 312, 321 } };

        this.cycleCount = 0;
        this.nameCursorX = 0;
        this.standStep = 0;
        // The eight non-zero entries sum to 0 (-28-24-20-16+16+20+24+28), so stepping through all
        // of them returns to the start height.
        this.jumpTable = new int[] { 0, 0, -28, -24, -20, -16, 16, 20, 24, 28 };

        // The entries sum to 0 (-3-3-2-12+5+5+5+5-3+2+1), so applying every step in turn ends
        // where it began.
        this.knockbackDy = new int[] { -3, -3, -2, -12, 5, 5, 5, 5, -3, 2, 1 };

        // This table has the same 11 entries as knockbackDy, but its sum is -58, not 0.
        this.knockbackDx = new int[] { -7, -4, -2, -24, -4, -4, -4, -4, -3, -1, -1 };

        this.midlet = midlet;
        this.loader = new ResourceLoader();
        // The first Image.c frame is loaded here on its own, before loadUiImages, and is dropped
        // again by releaseLogos.
        this.thirdSplash = this.loader.loadImage("/res/Image.c", 16, 1);
        this.curtainTopY = 0;
        this.curtainBottomY = 104;

        // If loadScores throws, scoreTable keeps its 76-entry zeroed default.
        try {
            this.scoreTable = loadScores();
        } catch (Exception exception) {}

        // A failure here is only logged, and the logo fields that were not loaded stay null.
        try {
            this.firstSplash = Image.createImage("/res/logo1.png");
            this.splashCaption = Image.createImage("/res/logo1_1.png");
            this.secondSplash = Image.createImage("/res/logo1_2.png");
        } catch (Exception exception) {
            System.out.println("Canvas::" + exception);
        }
    }

    /**
     * Only indices 0-47 of Image.c are read, and every named slot below is a reference into
     * uiImages, not a copy.
     */
    private void loadUiImages() {
        this.uiImages = new Image[48];
        this.loader.loadImages(this.uiImages, "/res/Image.c", 0, 48);

        this.mainMenuImages = new Image[6];
        this.modeImages = new Image[4];
        this.settingsImages = new Image[9];

        this.mainMenuImages[0] = this.uiImages[8];
        this.mainMenuImages[1] = this.uiImages[33];
        this.mainMenuImages[2] = this.uiImages[26];
        this.mainMenuImages[3] = this.uiImages[0];
        this.mainMenuImages[4] = this.uiImages[14];
        this.mainMenuImages[5] = this.uiImages[7];

        this.modeImages[0] = this.uiImages[34];
        this.modeImages[1] = this.uiImages[37];
        this.modeImages[2] = this.uiImages[35];
        this.modeImages[3] = this.uiImages[28];

        this.settingsImages[0] = this.uiImages[22];
        this.settingsImages[1] = this.uiImages[36];
        this.settingsImages[2] = this.uiImages[27];
        this.settingsImages[3] = this.uiImages[25];
        this.settingsImages[4] = this.uiImages[24];
        this.settingsImages[5] = this.uiImages[23];
        this.settingsImages[6] = this.uiImages[13];
        this.settingsImages[7] = this.uiImages[21];
        this.settingsImages[8] = this.uiImages[20];

        // Slots 18 and 31 are not used by any of these subsets, so releaseLogos can null them
        // without affecting the HUD arrays.
        this.glyphStrip = this.uiImages[32];
    }

    public void loadAnimTable() {
        this.animFrames = new int[4][39][6];
        this.animFrames = this.loader.getValues3D(6);
    }

    /**
     * Each character file supplies six sprites in order: wolf, fighter, mummy, wrestle. Character
     * n therefore owns slots 6n to 6n+5, so the mummy uses 12-17.
     */
    public void loadPreviews() {
        this.previewLayout = new int[4][15];
        this.previewLayout = this.loader.getValues2D(1);

        this.previewParts = new Image[24];
        this.previewParts[0] = this.loader.loadImage("/res/wolf.c", 2, 1);
        this.previewParts[1] = this.loader.loadImage("/res/wolf.c", 26, 1);
        this.previewParts[2] = this.loader.loadImage("/res/wolf.c", 34, 1);
        this.previewParts[3] = this.loader.loadImage("/res/wolf.c", 48, 1);
        this.previewParts[4] = this.loader.loadImage("/res/wolf.c", 61, 1);
        this.previewParts[5] = this.loader.loadImage("/res/wolf.c", 78, 1);
        this.previewParts[6] = this.loader.loadImage("/res/fighter.c", 0, 1);
        this.previewParts[7] = this.loader.loadImage("/res/fighter.c", 21, 1);
        this.previewParts[8] = this.loader.loadImage("/res/fighter.c", 35, 1);
        this.previewParts[9] = this.loader.loadImage("/res/fighter.c", 59, 1);
        this.previewParts[10] = this.loader.loadImage("/res/fighter.c", 79, 1);
        this.previewParts[11] = this.loader.loadImage("/res/fighter.c", 109, 1);
        this.previewParts[12] = this.loader.loadImage("/res/mummy.c", 1, 1);
        this.previewParts[13] = this.loader.loadImage("/res/mummy.c", 22, 1);
        this.previewParts[14] = this.loader.loadImage("/res/mummy.c", 29, 1);
        this.previewParts[15] = this.loader.loadImage("/res/mummy.c", 52, 1);
        this.previewParts[16] = this.loader.loadImage("/res/mummy.c", 65, 1);
        this.previewParts[17] = this.loader.loadImage("/res/mummy.c", 89, 1);
        this.previewParts[18] = this.loader.loadImage("/res/wrestle.c", 2, 1);
        this.previewParts[19] = this.loader.loadImage("/res/wrestle.c", 21, 1);
        this.previewParts[20] = this.loader.loadImage("/res/wrestle.c", 28, 1);
        this.previewParts[21] = this.loader.loadImage("/res/wrestle.c", 39, 1);
        this.previewParts[22] = this.loader.loadImage("/res/wrestle.c", 57, 1);
        this.previewParts[23] = this.loader.loadImage("/res/wrestle.c", 75, 1);
    }

    /**
     * This writes into uiImages, so loadUiImages must run first or this throws
     * NullPointerException.
     */
    private void releaseLogos() {
        this.firstSplash = null;
        this.splashCaption = null;
        this.secondSplash = null;
        this.thirdSplash = null;
        this.uiImages[18] = null;
        this.uiImages[31] = null;
    }

    /**
     * The image count passed to loadImages must match the array length, here 95. The same holds
     * for 131, 102 and 93 in the other loaders.
     */
    private void loadWolfFrames() {
        this.wolfFrameData = new int[69][15];
        this.wolfFrameData = this.loader.getValues2D(2);
        this.wolfImages = new Image[95];
        this.loader.loadImages(this.wolfImages, "/res/wolf.c", 0, 95);
    }

    /**
     * Nulling both fields drops this canvas's references so the frames can be collected. Call the
     * matching load method again before drawing this character.
     */
    private void releaseWolfFrames() {
        this.wolfFrameData = null;
        this.wolfImages = null;
    }

    private void loadFighterFrames() {
        this.fighterFrameData = new int[67][15];
        this.fighterFrameData = this.loader.getValues2D(3);
        this.fighterImages = new Image[131];
        this.loader.loadImages(this.fighterImages, "/res/fighter.c", 0, 131);
    }

    private void releaseFighterFrames() {
        this.fighterFrameData = null;
        this.fighterImages = null;
    }

    private void loadMummyFrames() {
        this.mummyFrameData = new int[64][15];
        this.mummyFrameData = this.loader.getValues2D(4);
        this.mummyImages = new Image[102];
        this.loader.loadImages(this.mummyImages, "/res/mummy.c", 0, 102);
    }

    private void releaseMummyFrames() {
        this.mummyFrameData = null;
        this.mummyImages = null;
    }

    private void loadWrestleFrames() {
        this.wrestleFrameData = new int[66][15];
        this.wrestleFrameData = this.loader.getValues2D(5);
        this.wrestleImages = new Image[93];
        this.loader.loadImages(this.wrestleImages, "/res/wrestle.c", 0, 93);
    }

    private void releaseWrestleFrames() {
        this.wrestleFrameData = null;
        this.wrestleImages = null;
    }

    /**
     * Only topBarImages is allocated here. stageImages must already hold at least two slots, or
     * the first assignment throws.
     */
    private void loadMapImages() {
        this.topBarImages = new Image[2];

        // opponentSet comes from nextOpponent, whose digits 1-4 become 0-3. Any other value
        // leaves stageImages unchanged, but the headers below still load.
        switch (this.opponentSet) {
            case 0:
                this.stageImages[0] = this.loader.loadImage("/res/map.c", 6, 1);
                this.stageImages[1] = this.loader.loadImage("/res/map.c", 7, 1);
                break;

            case 1:
                this.stageImages[0] = this.loader.loadImage("/res/map.c", 1, 1);
                this.stageImages[1] = this.loader.loadImage("/res/map.c", 2, 1);
                break;

            case 2:
                this.stageImages[0] = this.loader.loadImage("/res/map.c", 3, 1);
                this.stageImages[1] = this.loader.loadImage("/res/map.c", 4, 1);
                break;

            case 3:
                this.stageImages[0] = this.loader.loadImage("/res/map.c", 8, 1);
                this.stageImages[1] = this.loader.loadImage("/res/map.c", 9, 1);
                break;
        }
        this.topBarImages[0] = this.loader.loadImage("/res/map.c", 0, 1);
        this.topBarImages[1] = this.loader.loadImage("/res/map.c", 5, 1);
    }

    private void loadImpactImages() {
        this.frameImages = new Image[26];
        this.loader.loadImages(this.frameImages, "/res/impact.c", 0, 26);
    }

    // Picks one of the six orderings for the current set at random
    private void rollOpponentOrder() {
        // nextInt() % 6 lies in -5..5, and abs maps it to 0..5, so every row index is valid. For
        // example, -13 % 6 = -1, which gives 1. abs cannot overflow here because the remainder is
        // never Integer.MIN_VALUE.
        this.orderRoll = Math.abs(this.random.nextInt() % 6);

        this.opponentOrder = this.opponentOrders[this.currentSet][this.orderRoll];
    }

    // Takes the lowest digit of the ordering as the next background and drops it
    private void nextOpponent() {
        this.opponentSet = this.opponentOrder % 10 - 1;
        this.opponentOrder /= 10;
        // opponentCount counts pops but is not reset here, so the caller decides when a new ordering
        // starts counting from zero.
        this.opponentCount++;
    }

    /**
     * This works like nextOpponent but on storyOrder, and it advances the same opponentCount
     * counter.
     */
    private void nextStoryOpponent() {
        this.opponentSet = this.storyOrder % 10 - 1;
        this.storyOrder /= 10;
        this.opponentCount++;
    }

    /**
     * Each call flips active instead of setting it, so its value depends on how many times the
     * canvas has been hidden, counting from true.
     */
    protected void hideNotify() {
        this.active = !this.active;
    }

    /**
     * Runs one stage of round setup for the current value of loadProgress. Values without a case do
     * nothing. The player is built (15) only while cycleCount is 0. On later cycles, stage 2 keeps
     * the player, moves it back to x 0, drops the opponent's image arrays and returns.
     */
    private void loadRoundStep() {
        switch (loadProgress) {
            case 2:
                if (cycleCount != 0) {
                    player.setPosition(0, 208);
                    player.setMirrored(true);
                    opponentParts = null;
                    stageImages = null;
                    topBarImages = null;
                    return;
                }
                break;
            case 3:
                playerParts = new Image[6];
                opponentParts = new Image[6];
                stageImages = new Image[2];
                topBarImages = new Image[2];
                startRound();
                resetFields();
                break;
            case 5:
                switch (menuIndex) {
                    case 0:
                        if (unbeaten) {
                            nextStoryOpponent();
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                        if (unbeaten) {
                            nextOpponent();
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
                    // The icon for a set is uiImages[set + 43]. The player's set is currentSet
                    // and the opponent's is opponentSet.
                    playerIcon = uiImages[currentSet + 43];
                    switch (currentSet) {
                        case 0:
                            loadWolfFrames();
                            playerParts = buildPlayerParts(animFrames[currentSet][0], currentSet);
                            for (int i = 0; i < 6; i++) {
                                // Copies six (x, y) pairs from row 0 of the layout table, one pair
                                // per sprite layer.
                                playerOffsets[i][0] = wolfFrameData[0][i * 2];
                                playerOffsets[i][1] = wolfFrameData[0][i * 2 + 1];
                            }
                            // The player starts at x 0 with facing true, and the opponent at x 176
                            // with facing false.
                            player = new FighterSprite(playerParts, playerOffsets, 176, 208, wolfFrameData, true);
                            player.attackBoxes = new int[14][7];
                            player.attackBoxes = player.wolfAttackBoxes;
                            player.setPosition(0, 208);
                            break;
                        case 1:
                            loadFighterFrames();
                            playerParts = buildPlayerParts(animFrames[currentSet][0], currentSet);
                            for (int i = 0; i < 6; i++) {
                                playerOffsets[i][0] = fighterFrameData[0][i * 2];
                                playerOffsets[i][1] = fighterFrameData[0][i * 2 + 1];
                            }
                            player = new FighterSprite(playerParts, playerOffsets, 176, 208, fighterFrameData, true);
                            player.attackBoxes = new int[12][7];
                            player.attackBoxes = player.fighterAttackBoxes;
                            player.setPosition(0, 208);
                            break;
                        case 2:
                            loadMummyFrames();
                            playerParts = buildPlayerParts(animFrames[currentSet][0], currentSet);
                            for (int i = 0; i < 6; i++) {
                                playerOffsets[i][0] = mummyFrameData[0][i * 2];
                                playerOffsets[i][1] = mummyFrameData[0][i * 2 + 1];
                            }
                            player = new FighterSprite(playerParts, playerOffsets, 176, 208, mummyFrameData, true);
                            player.attackBoxes = new int[21][7];
                            player.attackBoxes = player.mummyAttackBoxes;
                            player.setPosition(0, 208);
                            break;
                        case 3:
                            loadWrestleFrames();
                            playerParts = buildPlayerParts(animFrames[currentSet][0], currentSet);
                            for (int i = 0; i < 6; i++) {
                                playerOffsets[i][0] = wrestleFrameData[0][i * 2];
                                playerOffsets[i][1] = wrestleFrameData[0][i * 2 + 1];
                            }
                            player = new FighterSprite(playerParts, playerOffsets, 176, 208, wrestleFrameData, true);
                            player.attackBoxes = new int[15][7];
                            player.attackBoxes = player.wrestleAttackBoxes;
                            player.setPosition(0, 208);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 20:
                opponentIcon = uiImages[opponentSet + 43];
                switch (opponentSet) {
                    case 0:
                        loadWolfFrames();
                        opponentParts = buildOpponentParts(animFrames[opponentSet][0], opponentSet);
                        for (int i = 0; i < 6; i++) {
                            opponentOffsets[i][0] = wolfFrameData[0][i * 2];
                            opponentOffsets[i][1] = wolfFrameData[0][i * 2 + 1];
                        }
                        opponent = new FighterSprite(opponentParts, opponentOffsets, 176, 208, wolfFrameData, false);
                        opponent.attackBoxes = new int[14][7];
                        opponent.attackBoxes = opponent.wolfAttackBoxes;
                        opponent.setPosition(176, 208);
                        break;
                    case 1:
                        loadFighterFrames();
                        opponentParts = buildOpponentParts(animFrames[opponentSet][0], opponentSet);
                        for (int i = 0; i < 6; i++) {
                            opponentOffsets[i][0] = fighterFrameData[0][i * 2];
                            opponentOffsets[i][1] = fighterFrameData[0][i * 2 + 1];
                        }
                        opponent = new FighterSprite(opponentParts, opponentOffsets, 176, 208, fighterFrameData, false);
                        opponent.attackBoxes = new int[12][7];
                        opponent.attackBoxes = opponent.fighterAttackBoxes;
                        opponent.setPosition(176, 208);
                        break;
                    case 2:
                        loadMummyFrames();
                        opponentParts = buildOpponentParts(animFrames[opponentSet][0], opponentSet);
                        for (int i = 0; i < 6; i++) {
                            opponentOffsets[i][0] = mummyFrameData[0][i * 2];
                            opponentOffsets[i][1] = mummyFrameData[0][i * 2 + 1];
                        }
                        opponent = new FighterSprite(opponentParts, opponentOffsets, 176, 208, mummyFrameData, false);
                        opponent.attackBoxes = new int[21][7];
                        opponent.attackBoxes = opponent.mummyAttackBoxes;
                        opponent.setPosition(176, 208);
                        break;
                    case 3:
                        loadWrestleFrames();
                        opponentParts = buildOpponentParts(animFrames[opponentSet][0], opponentSet);
                        for (int i = 0; i < 6; i++) {
                            opponentOffsets[i][0] = wrestleFrameData[0][i * 2];
                            opponentOffsets[i][1] = wrestleFrameData[0][i * 2 + 1];
                        }
                        opponent = new FighterSprite(opponentParts, opponentOffsets, 176, 208, wrestleFrameData, false);
                        opponent.attackBoxes = new int[15][7];
                        opponent.attackBoxes = opponent.wrestleAttackBoxes;
                        opponent.setPosition(176, 208);
                        break;
                    default:
                        break;
                }
                break;
            case 26:
                switch (opponentSet) {
                    case 0:
                        // Centres a row of tiles on the 176-pixel width: six tiles 20 wide give
                        // (176 - 120) / 2 = 28. stageImages[0] and [1] must already hold images
                        // when loadProgress reaches 26.
                        skyX = (176 - stageImages[0].getWidth() * 4) / 2;
                        groundX = (176 - stageImages[1].getWidth()) / 2;
                        break;
                    case 1:
                        skyX = (176 - stageImages[0].getWidth() * 6) / 2;
                        groundX = (176 - stageImages[1].getWidth() * 6) / 2;
                        break;
                    case 2:
                        skyX = (176 - stageImages[0].getWidth() * 4) / 2;
                        groundX = (176 - stageImages[1].getWidth()) / 2;
                        break;
                    case 3:
                        skyX = (176 - stageImages[0].getWidth() * 6) / 2;
                        groundX = (176 - stageImages[1].getWidth() * 8) / 2;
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
     * Clears the round counter and only the opponent's side; playerParts and playerIcon stay.
     */
    private void resetRound() {
        cycleCount = 0;
        opponent = null;
        player = null;
        opponentParts = null;
        stageImages = null;
        topBarImages = null;
        opponentIcon = null;
    }

    /**
     * Clears per-round flags and counters. Its last three lines repeat startRound's values, so
     * they also hold when it runs without startRound.
     */
    private void resetFields() {
        playerHitEffect = false;
        playerHitEffectStep = 0;
        bonusCollected = false;
        finished = false;
        crouching = false;
        playerJumping = false;
        playerJumpStep = 0;
        playerShot = false;
        shotStep = 0;
        opponentHitEffectStep = 0;
        opponentGuardPose = true;
        opponentCrouchPose = false;
        opponentJumping = false;
        opponentJumpStep = 0;
        opponentShot = false;
        playerAction = 0;
        opponentAction = 0;
        playerStep = 0;
        opponentStep = 0;
        winBannerY = -20;
        loseBannerY = 218;
        bannerY = -34;
    }

    public void startRound() {
        frameCounter = 0;
        gameRunning = true;
        clockTens = 0;
        clockUnits = 0;
        // leftProgress carries over from the last round when menuIndex is 2.
        if (menuIndex != 2) {
            leftProgress = 0;
        }
        rightProgress = 0;
        // Only difficulty 7 and 8 set leftPower and rightPower; any other value keeps them from the
        // last round.
        if (difficulty == 7) {
            leftPower = 0;
            rightPower = 0;
        }
        if (difficulty == 8) {
            leftPower = 28;
            rightPower = 28;
        }
        winBannerY = -20;
        loseBannerY = 218;
        bannerY = -34;
    }

    /**
     * Picks the MIDI file for opponentSet; any value outside 0..3 uses the same file as 1.
     * Must run before startMusic, which does not check musicPlayer for null.
     */
    public void loadMusic() {
        InputStream stream;
        switch (opponentSet) {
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

        // A loop count of -1 repeats the MIDI indefinitely.
        musicPlayer.setLoopCount(-1);
    }

    /**
     * Fills and returns the shared playerPartImages array, so each call replaces the images of the
     * previous result. Set 3 reads wrestleImages. Any other set returns the array unchanged.
     */
    public Image[] buildPlayerParts(int[] frameIds, int set) {
        switch (set) {
            case 0:
                playerPartImages[0] = wolfImages[frameIds[0]];
                playerPartImages[1] = wolfImages[frameIds[1] + 26];
                playerPartImages[4] = wolfImages[frameIds[4] + 61];
                playerPartImages[5] = wolfImages[frameIds[5] + 78];
                // 255 in layer 2 reuses the layer 4 image and 255 in layer 3 reuses layer 5, which
                // is why layers 4 and 5 are assigned first. Each layer has its own base in the
                // flat image array: for set 0, a layer 1 id of 2 reads wolfImages[28].
                if (frameIds[2] == 255) {
                    playerPartImages[2] = playerPartImages[4];
                } else {
                    playerPartImages[2] = wolfImages[frameIds[2] + 34];
                }
                if (frameIds[3] == 255) {
                    playerPartImages[3] = playerPartImages[5];
                } else {
                    playerPartImages[3] = wolfImages[frameIds[3] + 47];
                }
                break;
            case 1:
                playerPartImages[0] = fighterImages[frameIds[0]];
                playerPartImages[1] = fighterImages[frameIds[1] + 21];
                playerPartImages[4] = fighterImages[frameIds[4] + 79];
                playerPartImages[5] = fighterImages[frameIds[5] + 108];
                if (frameIds[2] == 255) {
                    playerPartImages[2] = playerPartImages[4];
                } else {
                    playerPartImages[2] = fighterImages[frameIds[2] + 35];
                }
                if (frameIds[3] == 255) {
                    playerPartImages[3] = playerPartImages[5];
                } else {
                    playerPartImages[3] = fighterImages[frameIds[3] + 59];
                }
                break;
            case 2:
                playerPartImages[0] = mummyImages[frameIds[0]];
                playerPartImages[1] = mummyImages[frameIds[1] + 22];
                playerPartImages[4] = mummyImages[frameIds[4] + 64];
                playerPartImages[5] = mummyImages[frameIds[5] + 82];
                if (frameIds[2] == 255) {
                    playerPartImages[2] = playerPartImages[4];
                } else {
                    playerPartImages[2] = mummyImages[frameIds[2] + 29];
                }
                if (frameIds[3] == 255) {
                    playerPartImages[3] = playerPartImages[5];
                } else {
                    playerPartImages[3] = mummyImages[frameIds[3] + 47];
                }
                break;
            case 3:
                playerPartImages[0] = wrestleImages[frameIds[0]];
                playerPartImages[1] = wrestleImages[frameIds[1] + 21];
                playerPartImages[4] = wrestleImages[frameIds[4] + 56];
                playerPartImages[5] = wrestleImages[frameIds[5] + 71];
                if (frameIds[2] == 255) {
                    playerPartImages[2] = playerPartImages[4];
                } else {
                    playerPartImages[2] = wrestleImages[frameIds[2] + 27];
                }
                if (frameIds[3] == 255) {
                    playerPartImages[3] = playerPartImages[5];
                } else {
                    playerPartImages[3] = wrestleImages[frameIds[3] + 35];
                }
                break;
            default:
                break;
        }

        return playerPartImages;
    }

    /**
     * Same mapping as buildPlayerParts but into opponentPartImages, so building the opponent does not replace
     * the player's images, which stay in playerPartImages.
     */
    public Image[] buildOpponentParts(int[] frameIds, int set) {
        switch (set) {
            case 0:
                opponentPartImages[0] = wolfImages[frameIds[0]];
                opponentPartImages[1] = wolfImages[frameIds[1] + 26];
                opponentPartImages[4] = wolfImages[frameIds[4] + 61];
                opponentPartImages[5] = wolfImages[frameIds[5] + 78];
                if (frameIds[2] == 255) {
                    opponentPartImages[2] = opponentPartImages[4];
                } else {
                    opponentPartImages[2] = wolfImages[frameIds[2] + 34];
                }
                if (frameIds[3] == 255) {
                    opponentPartImages[3] = opponentPartImages[5];
                } else {
                    opponentPartImages[3] = wolfImages[frameIds[3] + 47];
                }
                break;
            case 1:
                opponentPartImages[0] = fighterImages[frameIds[0]];
                opponentPartImages[1] = fighterImages[frameIds[1] + 21];
                opponentPartImages[4] = fighterImages[frameIds[4] + 79];
                opponentPartImages[5] = fighterImages[frameIds[5] + 108];
                if (frameIds[2] == 255) {
                    opponentPartImages[2] = opponentPartImages[4];
                } else {
                    opponentPartImages[2] = fighterImages[frameIds[2] + 35];
                }
                if (frameIds[3] == 255) {
                    opponentPartImages[3] = opponentPartImages[5];
                } else {
                    opponentPartImages[3] = fighterImages[frameIds[3] + 59];
                }
                break;
            case 2:
                opponentPartImages[0] = mummyImages[frameIds[0]];
                opponentPartImages[1] = mummyImages[frameIds[1] + 22];
                opponentPartImages[4] = mummyImages[frameIds[4] + 64];
                opponentPartImages[5] = mummyImages[frameIds[5] + 82];
                if (frameIds[2] == 255) {
                    opponentPartImages[2] = opponentPartImages[4];
                } else {
                    opponentPartImages[2] = mummyImages[frameIds[2] + 29];
                }
                if (frameIds[3] == 255) {
                    opponentPartImages[3] = opponentPartImages[5];
                } else {
                    opponentPartImages[3] = mummyImages[frameIds[3] + 47];
                }
                break;
            case 3:
                opponentPartImages[0] = wrestleImages[frameIds[0]];
                opponentPartImages[1] = wrestleImages[frameIds[1] + 21];
                opponentPartImages[4] = wrestleImages[frameIds[4] + 56];
                opponentPartImages[5] = wrestleImages[frameIds[5] + 71];
                if (frameIds[2] == 255) {
                    opponentPartImages[2] = opponentPartImages[4];
                } else {
                    opponentPartImages[2] = wrestleImages[frameIds[2] + 27];
                }
                if (frameIds[3] == 255) {
                    opponentPartImages[3] = opponentPartImages[5];
                } else {
                    opponentPartImages[3] = wrestleImages[frameIds[3] + 35];
                }
                break;
            default:
                break;
        }

        return opponentPartImages;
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
                    scores[i] = record[i];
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

            // Reaching the first entry's digits with no higher score found places the new entry
            // at the top, index 1. Index 0 is not part of any entry.
            if (digits == 11 && insertAt == -1) {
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
        // Both loops do nothing while insertAt is -1, or 76 for a score below the last entry of a
        // full table, leaving the table unchanged.
        for (j = insertAt; j < insertAt + 15 && insertAt != -1 && j < table.length; ++j) {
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
        // Each glyph is cut from glyphStrip through a 7x7 clip by drawing the image shifted left
        // by the glyph's offset. The marks above and below the name row use offsets 259 and 252
        // and follow nameCursorX.
        graphics.setClip(58 + this.nameCursorX, 49, 7, 7);
        graphics.drawImage(this.glyphStrip, 58 + this.nameCursorX - 259, 49, 0);
        graphics.setColor(16776960);
        // nameOffsetX shifts the whole row of name characters.
        int x = this.nameOffsetX;

        for (int i = 0; i < 10; ++i) {
            graphics.setClip(58 + x, 56, 7, 7);
            // -1 marks an empty slot, drawn as the text "a" instead of a glyph.
            if (this.nameChars[i] == -1) {
                graphics.drawString("a", 58 + x, 56, 0);
            } else {
                graphics.drawImage(this.glyphStrip, 58 + x - this.nameChars[i], 56, 0);
            }

            x += 7;
        }

        // The clip stays set to this last 7x7 window on return, so later drawing on the same
        // Graphics must reset it.
        graphics.setClip(58 + this.nameCursorX, 63, 7, 7);
        graphics.drawImage(this.glyphStrip, 58 + this.nameCursorX - 252, 63, 0);
    }

    /**
     * Each call starts a new thread that runs this canvas.
     */
    public void startThread() {
        gameThread = new Thread(this);
        gameThread.start();
    }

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
                        // canAdvance is set from inside paint.
                        if (this.initStep >= 20)
                        {
                            openCurtains();
                            this.canAdvance = true;
                            g.drawImage(this.uiImages[1], 0, 0, 20);
                            g.drawImage(this.uiImages[31], 0, this.frameIndex / 2, 20);
                            if (this.frameIndex == 1)
                            {
                                g.drawImage(this.uiImages[18], 0, 208, 36);
                            }
                            g.setColor(0, 0, 0);
                            // Each curtain is half of the 208-pixel height. Together they cover
                            // the screen when curtainTopY is 0 and curtainBottomY is 104.
                            g.fillRect(0, this.curtainTopY, 176, 104);
                            g.fillRect(0, this.curtainBottomY, 176, 104);
                            // once both curtains have left the screen, show the title and the prompt
                            if (this.curtainTopY < 0 && this.curtainBottomY > 208)
                            {
                                g.drawImage(this.uiImages[19], 88, 130, 3);
                                g.drawImage(this.uiImages[47], 20, 180, 20);
                                g.setColor(255, 0, 0);
                                g.setFont(this.boldFont);
                                g.drawString("按任意键继续", 43, 158, 0);
                            }
                        }
                        break;
                    case 1:
                        drawMainMenu(g);
                        break;
                    case 5:
                        drawModeMenu(g);
                        break;
                    case 10:
                        drawScoreScreen(g);
                        break;
                    case 15:
                        drawSettingsMenu(g);
                        break;
                    case 20:
                        drawAboutScreen(g);
                        break;
                    case 25:
                        drawHelpScreen(g);
                        break;
                    case 35:
                        drawFighterSelect(g);
                        drawFighterPreview(g);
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
                    g.drawImage(this.uiImages[10+this.animFrame], 88 - this.uiImages[10+this.animFrame].getWidth() / 2, (104 - this.uiImages[19].getHeight() / 2)/2 - this.uiImages[10+this.animFrame].getWidth(), 0);
                if (this.loadProgress >= 5)
                    g.drawImage(this.uiImages[10+this.animFrame], 88 - this.uiImages[19].getWidth() / 2 - this.uiImages[10+this.animFrame].getWidth(),104 - this.uiImages[19].getHeight() / 2 - 2*this.uiImages[10+this.animFrame].getWidth(), 0);
                if (this.loadProgress >= 10)
                    g.drawImage(this.uiImages[10+this.animFrame], 88 - this.uiImages[19].getWidth() / 2 - this.uiImages[10+this.animFrame].getWidth(),104 + this.uiImages[19].getHeight() / 2 + this.uiImages[10+this.animFrame].getWidth(), 0);
                if (this.loadProgress >= 15)
                    g.drawImage(this.uiImages[10+this.animFrame], 88 - this.uiImages[10+this.animFrame].getWidth() / 2,104 + this.uiImages[19].getHeight()/2 + (208-(104+this.uiImages[19].getHeight() / 2))/2, 0);
                if (this.loadProgress >= 20)
                    g.drawImage(this.uiImages[10+this.animFrame], 88 + this.uiImages[19].getWidth() / 2,104 + this.uiImages[19].getHeight() / 2 + this.uiImages[10+this.animFrame].getWidth(), 0);
                if (this.loadProgress >= 25)
                    g.drawImage(this.uiImages[10+this.animFrame], 88 + this.uiImages[19].getWidth() / 2, 104 - this.uiImages[19].getHeight() / 2 - 2*this.uiImages[10+this.animFrame].getWidth(), 0);
                g.setColor(16711680);
                g.setFont(this.font);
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
                opponent.draw(g);
                player.draw(g);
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
                        g.drawImage(this.settingsImages[6], 79, 4, 20);
                        g.setClip(0, 0, 176, 208);
                        break;
                    default:
                        break;
                }
                if (!(this.fightBanner)) {
                    g.drawImage(this.uiImages[30], 40, this.bannerY, 0);
                }
                if ((this.fightBanner)) {
                    g.drawImage(this.uiImages[9], 30, 90, 0);
                }
                break;
            case 4:
                // the screen flashes black while either side's action is 100
                if (this.playerAction != 100 && this.opponentAction != 100 || this.frameCounter % 4 > 1) {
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
                opponent.draw(g);
                player.draw(g);
                drawSpecialEffects(g);
                break;
            case 6:
                drawSpecialEffects(g);
                drawBackground(g);
                drawHud(g);
                drawProgressBars(g);
                opponent.draw(g);
                player.draw(g);
                drawRoundResult(g);
                break;
            case 8:
                drawNameEntry(g);
                break;
            case 9:
                // shake effect: alternate frames are shifted down until the banner has reached its place
                if (this.frameCounter % 2 != 1 && this.winBannerY < 40)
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
                opponent.draw(g);
                player.draw(g);
                drawRoundResult(g);
                g.translate(0, -2);
                break;
            default:
                break;
        }
    }

    /**
     * Each fighter owns six consecutive images in previewParts, starting at currentSet * 6;
     * fighter 1 uses 6..11. Row entries 2k and 2k+1 hold part k's x offset and its height above
     * the bottom edge. Entry 12 is the width used to centre the figure on x = 88. Later draws
     * cover earlier ones, so this order sets the overlap.
     */
    public void drawFighterPreview(Graphics g) {
        g.drawImage(this.previewParts[3 + this.currentSet * 6],
                88 - this.previewLayout[this.currentSet][12] / 2 + this.previewLayout[this.currentSet][6],
                208 - this.previewLayout[this.currentSet][7], 36);
        g.drawImage(this.previewParts[2 + this.currentSet * 6],
                88 - this.previewLayout[this.currentSet][12] / 2 + this.previewLayout[this.currentSet][4],
                208 - this.previewLayout[this.currentSet][5], 36);
        g.drawImage(this.previewParts[0 + this.currentSet * 6],
                88 - this.previewLayout[this.currentSet][12] / 2 + this.previewLayout[this.currentSet][0],
                208 - this.previewLayout[this.currentSet][1], 36);
        g.drawImage(this.previewParts[1 + this.currentSet * 6],
                88 - this.previewLayout[this.currentSet][12] / 2 + this.previewLayout[this.currentSet][2],
                208 - this.previewLayout[this.currentSet][3], 36);
        g.drawImage(this.previewParts[5 + this.currentSet * 6],
                88 - this.previewLayout[this.currentSet][12] / 2 + this.previewLayout[this.currentSet][10],
                208 - this.previewLayout[this.currentSet][11], 36);
        g.drawImage(this.previewParts[4 + this.currentSet * 6],
                88 - this.previewLayout[this.currentSet][12] / 2 + this.previewLayout[this.currentSet][8],
                208 - this.previewLayout[this.currentSet][9], 36);
    }

    /**
     * Sky tiles repeat from skyX, and ground images are anchored bottom-left on y = 208.
     * Tile counts differ per stage. Stages outside 0..3 draw only the top bar and icons.
     */
    public void drawBackground(Graphics g) {
        switch (this.opponentSet) {
            case 0:
                for (int i = 0; i < 4; i++)
                    g.drawImage(this.stageImages[0], this.skyX + i * this.stageImages[0].getWidth(), 0, 20);
                g.drawImage(this.stageImages[1], this.groundX, 208, 36);
                break;
            case 1:
                for (int i = 0; i < 6; i++)
                    g.drawImage(this.stageImages[0], this.skyX + i * this.stageImages[0].getWidth(), 0, 20);
                for (int i = 0; i < 6; i++)
                    g.drawImage(this.stageImages[1], this.groundX + i * this.stageImages[1].getWidth(), 208, 36);
                break;
            case 2:
                for (int i = 0; i < 4; i++)
                    g.drawImage(this.stageImages[0], this.skyX + i * this.stageImages[0].getWidth(), 0, 20);
                g.drawImage(this.stageImages[1], this.groundX, 208, 36);
                break;
            case 3:
                for (int i = 0; i < 6; i++) {
                    // Each pass draws a plain tile and then a horizontally flipped copy, giving
                    // twelve alternating tiles.
                    g.drawImage(this.stageImages[0], this.skyX + i * 2 * this.stageImages[0].getWidth(), 0, 20);
                    DirectUtils.getDirectGraphics(g).drawImage(this.stageImages[0], this.skyX + (i * 2 + 1) * this.stageImages[0].getWidth(), 0, 0, DirectGraphics.FLIP_HORIZONTAL);
                }
                for (int i = 0; i < 8; i++)
                    g.drawImage(this.stageImages[1], this.groundX + i * this.stageImages[1].getWidth(), 208, 36);
                break;
            default:
                break;
        }
        g.drawImage(this.topBarImages[0], 88, 0, 24);
        g.drawImage(this.playerIcon, 3, 4, 20);
        // the right half of the top bar and the right icon are the mirrored images
        DirectGraphics directCanvas = DirectUtils.getDirectGraphics(g);
        // The left half is anchored top-right at 88, and its flipped copy starts at half the
        // width, so together they span the 176-pixel bar.
        directCanvas.drawImage(this.topBarImages[0], getWidth() / 2, 0, 0, DirectGraphics.FLIP_HORIZONTAL);
        directCanvas.drawImage(this.opponentIcon, 162, 4, 20, DirectGraphics.FLIP_HORIZONTAL);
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
            this.gameRunning = false;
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
            this.gameRunning = false;
        }
    }

    /**
     * growLeftBar is only called while leftPower is below 28, so steps of 2 from an even start stop
     * exactly at 28.
     */
    public void growLeftBar() {
        this.leftPower += 2;
    }

    public void growRightBar() {
        this.rightPower += 2;
    }

    /**
     * This advances frameCounter and the clock from inside painting, so fight timing follows the
     * repaint rate. State only changes in clock mode 5.
     */
    public void drawHud(Graphics g) {
        switch (this.clockMode) {
            case 5:
                this.frameCounter += 1;
                // every 9th frame of a running fight the bars grow and the clock ticks
                if (this.gameRunning && this.gameState == 4 && this.active && ((154 - this.rightProgress > 102) || (this.leftProgress < 52))
                        && this.frameCounter % 9 == 0) {
                    if (this.leftPower < 28) {
                        growLeftBar();
                    }
                    if (this.rightPower < 28) {
                        growRightBar();
                    }

                    // The clock counts up and holds at 99. The tick that starts at 99 resets
                    // playerStep and opponentStep and moves to state 6. For example, 98 goes to 99,
                    // and the next tick ends the round.
                    if ((this.clockTens == 9) && (this.clockUnits >= 9)) {
                        this.clockUnits = 9;
                        if ((this.clockTens == 9) && (this.clockUnits == 9)) {
                            this.playerStep = 0;
                            this.opponentStep = 0;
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
                g.drawImage(this.settingsImages[6], 79, 4, 20);
                g.setClip(0, 0, 176, 208);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing is drawn unless finished is set. When leftProgress is higher, banner 17 is used.
     * When it is lower or over 52, banner 38 is used. A tie uses banner 6. Score text waits until
     * winBannerY reaches 70.
     */
    public void drawRoundResult(Graphics g) {
        if ((((this.finished) && (this.leftProgress > 52)))
                || (((this.finished) && (this.leftProgress < this.rightProgress)))) {
            g.drawImage(this.uiImages[38], 75, this.winBannerY, 20);
            if (this.winBannerY >= 70) {
                g.drawString("得 分:" + this.roundScore, 55, 120, 0);
            }
        }
        if (((this.finished)
                && (this.leftProgress > this.rightProgress)) && (this.leftProgress != this.rightProgress)) {
            g.drawImage(this.uiImages[17], 75, this.loseBannerY, 20);

            if (this.winBannerY >= 70) {
                g.drawString("总 分:" + this.totalScore, 50, 150, 0);
            }
        }

        if (((this.finished) && this.leftProgress == this.rightProgress)) {
            g.drawImage(this.uiImages[6], 75, this.bannerY, 20);
        }
    }

    /**
     * Each black line shrinks as its bar grows and has zero width once the bar reaches 28.
     */
    public void drawDividers(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(20 + this.leftPower, 14, 28 - this.leftPower, 1);
        g.fillRect(127, 14, 28 - this.rightPower, 1);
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

    @Override
	public void run() {
		long t1 = 0;
		long t2 = 0;
		while (true) {
			t1 = System.currentTimeMillis();
			switch (gameState) {
				case 1:
					// A new Random replaces the old one on every frame spent in state 1.
					random = new Random();
					opponentCount = 0;
					unbeaten = true;
					if (menuIndex == 0) {
						// Mode 0 uses a fixed storyOrder; modes 1 to 3 roll one, and any other
						// mode keeps the previous value.
						storyOrder = 314;
					}
					if (menuIndex == 1 || menuIndex == 2 || menuIndex == 3) {
						rollOpponentOrder();
					}
					// Loading is spread over frames: HUD icons on the frame initStep hits exactly
					// 3, then the animation table and character sprites together when it hits
					// exactly 10.
					initStep += 1;
					if (initStep == 3) {
						try {
                            loadUiImages();
                            splashIndex = 1;
                            this.repaint();
                        } catch (Exception e) {
							System.out.println("eeeee:" + e);
						}
					}
					if (initStep == 10) {
                        loadAnimTable();
						splashIndex = 2;
						this.repaint();
					}
					if (initStep == 10) {
						loadPreviews();
					}
					// The height shrinks 3 per frame, stopping at 130, but only while the curtains
					// are open, with the top at 20 or above and the bottom at 188 or below.
					if (curtainTopY <= 20 && curtainBottomY >= 188) {
						screenHeight -= 3;
						if (screenHeight < 130) {
							screenHeight = 130;
						}
					}
					if (++frameIndex == 4) {
						frameIndex = 0;
					}
					if (++animFrame == 3) {
						animFrame = 0;
					}
					break;
				case 2:
					if (++animFrame == 3) {
						animFrame = 0;
					}
					loadRoundStep();
					// Stays in state 2 for 27 frames, at least 27 × 150 ms, about 4 s, before
					// moving to state 3.
					if (++loadProgress >= 27) {
						cycleCount += 1;
						resultTicks = 0;
						if (soundMode == 3 && scoreTable[0] == 1) {
                            stopMusic();
                            loadMusic();
                            startMusic();
                        }
						gameState = 3;
					}
					break;
				case 3:
					clockUnits = 0;
					clockTens = 0;
					// Each set has a threshold: playerAction 2 below it, 0 above it. At exactly 2 or
					// 4 in sets 0 and 1 both tests pass and the later one wins, giving 0.
					switch (currentSet) {
						case 0:
							if (playerStep <= 2) {
								playerAction = 2;
							}
							if (playerStep >= 2) {
								playerAction = 0;
							}
							break;
						case 1:
							if (playerStep <= 4) {
								playerAction = 2;
							}
							if (playerStep >= 4) {
								playerAction = 0;
							}
							break;
						case 2:
							if (playerStep <= 3) {
								playerAction = 2;
							}
							if (playerStep > 3) {
								playerAction = 0;
							}
						case 3:
							if (playerStep <= 3) {
								playerAction = 2;
							}
							if (playerStep > 3) {
								playerAction = 0;
							}
							break;
						default:
							break;
					}
					switch (opponentSet) {
						case 0:
							if (opponentStep <= 2) {
								opponentAction = 2;
							}
							if (opponentStep >= 2) {
								opponentAction = 0;
							}
							break;
						case 1:
							if (opponentStep <= 4) {
								opponentAction = 2;
							}
							if (opponentStep >= 4) {
								opponentAction = 0;
							}
							break;
						case 2:
							if (opponentStep <= 3) {
								opponentAction = 2;
							}
							if (opponentStep > 3) {
								opponentAction = 0;
							}
							break;
						case 3:
							if (opponentStep <= 3) {
								opponentAction = 2;
							}
							if (opponentStep > 3) {
								opponentAction = 0;
							}
							break;
						default:
							break;
					}
					stepPlayer();
					playerStep += 1;
					stepOpponent();
					opponentStep++;
					// Slides 4 per frame and stops at 90; starting from 0 it caps on the 23rd
					// frame.
					bannerY += 4;
					if (bannerY >= 90) {
						bannerY = 90;
						fightBanner = true;
						playerAction = 0;
						opponentAction = 0;
					}
					// Counts 5 frames from the cap, including the capping frame, then clears the
					// per-side counters that state 4 uses as move timers.
					if (fightBanner) {
						readyTicks += 1;
						if (readyTicks >= 5) {
							fightBanner = false;
							readyTicks = 0;
							playerStep = 0;
							opponentStep = 0;
							gameState = 4;
						}
					}
					break;
				case 4:
					if (active) {
                        updateScroll();
						if (leftProgress < 51 && !finished) {
							// The player is held at y 208 unless its action is 7, 10, 20 or 30.
							if (((playerAction == 7 ? 1 : 0) | (playerAction == 10 ? 1 : 0) | (playerAction == 30 ? 1 : 0) | (playerAction == 20 ? 1 : 0)) == 0) {
								player.setY(208);
							}
							stepPlayer();
							// Reactions are skipped while the opponent's current frame has 2 in
							// column 14, and while the player's action is 4 or 70.
							if (opponent.frameData[opponent.getFrame()][14] != 2) {
								if (playerAction != 4 && playerAction != 70) {
									if (opponentAction == 100 && playerAction != 7) {
										// Action 100 only lands on the single frame where the
										// opponent's counter equals 5.
										switch (opponentStep) {
											case 5:
												playerStep = 0;
												player.setState(0);
												playerAction = 7;
												break;
											default:
                                                break;
										}
									}
									if (opponentShot && playerAction != 7) {
										if (!opponent.isMirrored()) {
											// The hit point lies 50 + 6 × shotStep pixels in
											// front of the attacker, for example 68 px when
											// shotStep is 3. The side depends on mirroring.
											if (opponent.hitsTarget(opponent.getX() - 50 - 6 * shotStep, shotY, player)) {
												playerStep = 0;
												player.setState(0);
												playerAction = 7;
											}
										} else if (opponent.hitsTarget(opponent.getX() + 50 + 6 * shotStep, shotY, player)) {
											playerStep = 0;
											player.setState(0);
											playerAction = 7;
										}
									}
									if (opponentAction == 55 && playerAction != 7 && opponentStep == 3) {
										playerStep = 0;
										player.setState(0);
										playerAction = 7;
									}
									// opponentHits() sets action 1 unless the player is already in
									// 7 or a move is queued.
									if (opponentHits() && playerAction != 7 && !playerJumping) {
										playerAction = 1;
									}
								}
							}
						} else {
							gameState = 6;
							player.setY(208);
							playerStep = 0;
							opponentStep = 0;
							player.setState(0);
							opponent.setState(0);
							finished = true;
						}
						// The opponent side runs while rightProgress is 51 or less; at 52 or more the
						// round ends through state 6.
						if (154 - rightProgress >= 103 && !finished) {
							if (opponentAction != 1 && opponentStep == 0 && opponentAction != 7 && aiEnabled) {
								chooseShotPower(1);
							}
							if (((opponentAction == 7 ? 1 : 0) | (opponentAction == 10 ? 1 : 0) | (opponentAction == 30 ? 1 : 0) | (opponentAction == 20 ? 1 : 0)) == 0) {
								opponent.setY(208);
							}
							stepOpponent();
							if (player.frameData[player.getFrame()][14] != 2) {
								if (opponentAction != 4 && opponentAction != 70) {
									if (playerAction == 100 && opponentAction != 7) {
										switch (playerStep) {
											case 5:
												opponentStep = 0;
												opponent.setState(0);
												opponentAction = 7;
												break;
											default:
												break;
										}
									}
									if (playerShot && opponentAction != 7) {
										if (player.isMirrored()) {
											if (player.hitsTarget(player.getX() + 50 + 6 * shotStep, shotY, opponent)) {
												opponentStep = 0;
												opponent.setState(0);
												opponentAction = 7;
											}
										} else if (player.hitsTarget(player.getX() - 50 - 6 * shotStep, shotY, opponent)) {
											opponentStep = 0;
											opponent.setState(0);
											opponentAction = 7;
										}
									}
									// Because & binds tighter than &&, playerHits() is called
									// whenever playerAction is 55, even if opponentAction is already 7.
									if (playerAction == 55 && opponentAction != 7 & playerHits() && playerStep >= 4) {
										opponentStep = 0;
										opponent.setState(0);
										opponentAction = 7;
									}
									if (playerHits() && opponentAction != 7 && ((!opponentJumping ? 1 : 0) & (player.frameData[player.getFrame()][14] != 2 ? 1 : 0)) != 0) {
										opponentAction = 1;
									}
								}
							}
						} else if (154 - rightProgress <= 102) {
							gameState = 6;
							opponent.setY(208);
							playerStep = 0;
							opponentStep = 0;
							player.setState(0);
							opponent.setState(0);
							finished = true;
						}
						// While the game is not running, both move counters are forced back to 0
						// every frame.
						if (!gameRunning) {
							playerStep = 0;
							opponentStep = 0;
						}
						// Body boxes are filled only after both sides have updated this frame.
						player.fillBodyBoxes(opponent);
						opponent.fillBodyBoxes(player);
					}
					break;
				case 6:
					finished = true;
					// Comparing leftProgress with rightProgress picks the end poses. When equal, both sides play
					// action 5. When leftProgress is greater, the player plays 7 and the opponent 6. When
					// it is less, the player plays 6 and the opponent 7. Each pose runs until its
					// counter reaches the case's limit, then state 9 follows.
					if (leftProgress == rightProgress) {
						switch (currentSet) {
							case 0:
								playerAction = 5;
								if (playerStep < 2) {
									stepPlayer();
								}
								if (playerStep >= 2) {
									cycleCount = 0;
									gameState = 9;
								}
								break;
							case 1:
								playerAction = 5;
								if (playerStep < 2) {
									stepPlayer();
								}
								if (playerStep >= 2) {
									cycleCount = 0;
									gameState = 9;
								}
								break;
							case 2:
								playerAction = 5;
								if (playerStep < 2) {
									stepPlayer();
								}
								if (playerStep >= 2) {
									cycleCount = 0;
									gameState = 9;
								}
								break;
							case 3:
								playerAction = 5;
								if (playerStep < 2) {
									stepPlayer();
								}
								if (playerStep >= 2) {
									cycleCount = 0;
									gameState = 9;
								}
								break;
							default:
								break;
						}
						switch (opponentSet) {
							case 0:
								opponentAction = 5;
								if (opponentStep < 2) {
									stepOpponent();
								}
								if (opponentStep >= 2) {
									gameState = 9;
								}
								break;
							case 1:
								opponentAction = 5;
								if (opponentStep < 2) {
									stepOpponent();
								}
								if (playerStep >= 2) {
									gameState = 9;
								}
								break;
							case 2:
								opponentAction = 5;
								if (opponentStep < 2) {
									stepOpponent();
								}
								if (opponentStep >= 2) {
									gameState = 9;
								}
								break;
							case 3:
								opponentAction = 5;
								if (opponentStep < 2) {
									stepOpponent();
								}
								if (opponentStep >= 2) {
									gameState = 9;
								}
								break;
							default:
								break;
						}
						unbeaten = false;
					}
					if (leftProgress > rightProgress) {
						switch (currentSet) {
							case 0:
								playerAction = 7;
								if (playerStep < 11) {
									stepPlayer();
								}
								if (playerStep >= 11) {
									cycleCount = 0;
									gameState = 9;
								}
								break;
							case 1:
								playerAction = 7;
								if (playerStep < 11) {
									stepPlayer();
								}
								if (playerStep >= 11) {
									cycleCount = 0;
									gameState = 9;
								}
								break;
							case 2:
								playerAction = 7;
								if (playerStep < 11) {
									stepPlayer();
								}
								if (playerStep >= 11) {
									cycleCount = 0;
									gameState = 9;
								}
								break;
							case 3:
								playerAction = 7;
								if (playerStep < 11) {
									stepPlayer();
								}
								if (playerStep >= 11) {
									cycleCount = 0;
									gameState = 9;
								}
								break;
							default:
								break;
						}
						switch (opponentSet) {
							case 0:
								opponentAction = 6;
								if (opponentStep < 7) {
									stepOpponent();
								}
								if (opponentStep >= 7 && playerStep >= 11) {
									gameState = 9;
								}
								break;
							case 1:
								opponentAction = 6;
								if (opponentStep < 2) {
									stepOpponent();
								}
								if (opponentStep >= 2 && playerStep >= 11) {
									gameState = 9;
								}
								break;
							case 2:
								opponentAction = 6;
								if (opponentStep < 1) {
									stepOpponent();
								}
								if (opponentStep >= 1 && playerStep >= 11) {
									gameState = 9;
								}
								break;
							case 3:
								opponentAction = 6;
								if (opponentStep < 1) {
									stepOpponent();
								}
								if (opponentStep >= 1 && playerStep >= 11) {
									gameState = 9;
								}
								break;
							default:
								break;
						}
						unbeaten = false;
					}
					if (leftProgress < rightProgress) {
						switch (currentSet) {
							case 0:
								playerAction = 6;
								if (playerStep < 7) {
									stepPlayer();
								}
								if (playerStep >= 7 && opponentStep >= 11) {
									gameState = 9;
								}
								break;
							case 1:
								playerAction = 6;
								if (playerStep < 2) {
									stepPlayer();
								}
								if (playerStep > 2 && opponentStep >= 11) {
									gameState = 9;
								}
								break;
							case 2:
								playerAction = 6;
								if (playerStep < 1) {
									stepPlayer();
								}
								if (playerStep >= 1 && opponentStep >= 11) {
									gameState = 9;
								}
								break;
							case 3:
								playerAction = 6;
								if (playerStep < 1) {
									stepPlayer();
								}
								if (playerStep >= 1 && opponentStep >= 11) {
									gameState = 9;
								}
								break;
							default:
								break;
						}
						switch (opponentSet) {
							case 0:
								opponentAction = 7;
								if (opponentStep < 11) {
									stepOpponent();
								}
								if (opponentStep >= 11) {
									gameState = 9;
								}
								break;
							case 1:
								opponentAction = 7;
								if (opponentStep < 11) {
									stepOpponent();
								}
								if (opponentStep >= 11) {
									gameState = 9;
								}
								break;
							case 2:
								opponentAction = 7;
								if (opponentStep < 11) {
									stepOpponent();
								}
								if (opponentStep >= 11) {
									gameState = 9;
								}
								break;
							case 3:
								opponentAction = 7;
								if (opponentStep < 11) {
									stepOpponent();
								}
								if (opponentStep >= 11) {
									gameState = 9;
								}
								break;
							default:
								break;
						}
					}
					playerStep += 1;
					opponentStep += 1;
					// Integer division: with frameCounter 180 and leftProgress 12, timeBonus is 79, healthBonus 40
					// and roundScore is 120.
					timeBonus = 99 - frameCounter / 9;
					healthBonus = 52 - leftProgress;
					timeBonus = 99 - frameCounter / 9;
					roundScore = timeBonus + 1 + healthBonus;
					break;
				case 9:
					// The bar grows 4 per frame up to 70, capping on the 18th frame from 0.
					// resultTicks is zeroed on leaving state 2, so the decision below runs once, on
					// the second capped frame.
					winBannerY += 4;
					if (winBannerY >= 70) {
						winBannerY = 70;
						if (++resultTicks == 2) {
							// This branch adds roundScore to the score, frees only the opponent's
							// frames and returns to state 2.
							if (unbeaten && opponentCount <= 3) {
								totalScore += roundScore;
								loadProgress = 0;
								switch (opponentSet) {
									case 0:
										releaseWolfFrames();
										break;
									case 1:
										releaseFighterFrames();
										break;
									case 2:
										releaseMummyFrames();
										break;
									case 3:
										releaseWrestleFrames();
										break;
									default:
										break;
								}
								gameState = 2;
							}
							// When unbeaten is true and opponentCount is exactly 3, both branches
							// run and this one leaves gameState at 8.
							if (!unbeaten || opponentCount >= 3) {
								leftProgress = 0;
								switch (currentSet) {
									case 0:
										releaseWolfFrames();
										break;
									case 1:
										releaseFighterFrames();
										break;
									case 2:
										releaseMummyFrames();
										break;
									case 3:
										releaseWrestleFrames();
										break;
									default:
										break;
								}
								switch(opponentSet){
									case 0:
										releaseWolfFrames();
										break;
									case 1:
										releaseFighterFrames();
										break;
									case 2:
										releaseMummyFrames();
										break;
									case 3:
										releaseWrestleFrames();
										break;
									default:
										break;
								}
								resetRound();
								cycleCount = 0;
								gameState = 8;
							}
						}
					}
					// Slides up 4 per frame with a floor of 130.
					loseBannerY -= 4;
					if (loseBannerY <= 130) {
						loseBannerY = 130;
					}
					break;
			}
			this.repaint();
			t2 = System.currentTimeMillis();
			// keep each frame at least 150 ms long
			if (t2 - t1 < 150L) {
				try {
					// A frame that already took 150 ms or more is not padded; an interrupted sleep
					// is printed and the loop continues.
					Thread.sleep(150 - (t2 - t1));
				} catch (InterruptedException e) {
                    e.printStackTrace();
				}

			}
		}
	}

    /**
     * Dispatches on gameState, then on menuScreen inside the menus. Most keys come in pairs, a negative
     * code and a number key sharing one case, so both act alike.
     */
    public void keyPressed(int keyCode) {
        // Set on every press and cleared by keyReleased only on screen 4. State 40 relies on it
        // being true here.
        keyHeld = true;
        switch (gameState) {
            case 1: // menus
                switch (menuScreen) {
                    case 0:
                        // This state ignores which key was pressed: any key opens the main menu
                        // once canAdvance is true.
                        if (canAdvance) {
                            menuScreen = 1;
                        }
                        break;
                    case 1: // menu principal
                        switch (keyCode) {
                            case -5:
                            case KEY_NUM5:
                                // Entries 0 to 4 open states 5, 10, 15, 20 and 25, and entry 5
                                // calls midlet.quit().
                                switch (menuIndex) {
                                    case 0:
                                        menuScreen = 5;
                                        break;
                                    case 1:
                                        menuScreen = 10;
                                        break;
                                    case 2:
                                        menuScreen = 15;
                                        break;
                                    case 3:
                                        menuScreen = 20;
                                        break;
                                    case 4:
                                        menuScreen = 25;
                                        break;
                                    case 5:
                                        midlet.quit();
                                        break;
                                    default:
                                        break;
                                }
                                // Reset so the next screen's cursor starts on its first entry.
                                // State 5 relies on this because its range is only 0 to 3.
                                menuIndex = 0;
                                break;
                            case -2:
                            case KEY_NUM8:
                                menuIndex++;
                                // The main menu has six entries, 0 to 5, and wraps both ways.
                                if (menuIndex > 5) {
                                    menuIndex = 0;
                                }
                                break;
                            case -1:
                            case KEY_NUM2:
                                menuIndex--;
                                if (menuIndex < 0) {
                                    menuIndex = 5;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 5:
                        if (keyCode == -7) {
                            menuScreen = 1;
                        }
                        switch (keyCode) {
                            case -5:
                            case KEY_NUM5:
                                // Only entry 0 goes to state 40, forcing currentSet to 1 and aiEnabled
                                // to true. Entries 1 to 3 go to 35 and keep menuIndex, which
                                // then picks the branch of state 35 that handles keys.
                                if (menuIndex == 0) {
                                    menuScreen = 40;
                                    currentSet = 1;
                                    aiEnabled = true;
                                }
                                if (menuIndex != 0) {
                                    menuScreen = 35;
                                }
                                break;
                            case -2:
                            case KEY_NUM8:
                                menuIndex++;
                                if (menuIndex > 3) {
                                    menuIndex = 0;
                                }
                                break;
                            case -1:
                            case KEY_NUM2:
                                menuIndex--;
                                if (menuIndex < 0) {
                                    menuIndex = 3;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 10:
                        if (keyCode == -7) {
                            // Leaving this state clears totalScore.
                            totalScore = 0;
                            menuScreen = 1;
                        }
                        break;
                    case 15: // config
                        if (keyCode == -7) {
                            menuScreen = 1;
                        }
                        switch (keyCode) {
                            case -4:
                            case KEY_NUM6:
                                switch (menuIndex) {
                                    case 0:
                                        // soundMode only toggles between 3 and 4, and
                                        // scoreTable[0] follows it: 3 stores 1, 4 stores 0. The wrap
                                        // checks only take effect from 3 or 4. From any other
                                        // value a press moves it by one and leaves scoreTable[0]
                                        // alone.
                                        soundMode++;
                                        if (soundMode > 4) {
                                            soundMode = 3;
                                        }
                                        if (soundMode == 3) {
                                            scoreTable[0] = 1;
                                        }
                                        if (soundMode == 4) {
                                            scoreTable[0] = 0;
                                        }
                                        break;
                                    case 1:
                                        // clockMode toggles between 5 and 6 the same way, and
                                        // difficulty between 7 and 8.
                                        clockMode++;
                                        if (clockMode > 6) {
                                            clockMode = 5;
                                        }
                                        break;
                                    case 2:
                                        difficulty++;
                                        if (difficulty > 8) {
                                            difficulty = 7;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case -3:
                            case KEY_NUM4:
                                switch (menuIndex) {
                                    case 0:
                                        soundMode--;
                                        if (soundMode < 3) {
                                            soundMode = 4;
                                        }
                                        if (soundMode == 3) {
                                            scoreTable[0] = 1;
                                        }
                                        if (soundMode == 4) {
                                            scoreTable[0] = 0;
                                        }
                                        break;
                                    case 1:
                                        clockMode--;
                                        if (clockMode < 5) {
                                            clockMode = 6;
                                        }
                                        break;
                                    case 2:
                                        difficulty--;
                                        if (difficulty < 7) {
                                            difficulty = 8;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case -2:
                            case KEY_NUM8:
                                menuIndex++;
                                // Config has three rows, 0 to 2: the scoreTable[0] toggle, clockMode
                                // and difficulty.
                                if (menuIndex > 2) {
                                    menuIndex = 0;
                                }
                                break;
                            case -1:
                            case KEY_NUM2:
                                menuIndex--;
                                if (menuIndex < 0) {
                                    menuIndex = 2;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 20:
                        if (keyCode == -7) {
                            menuScreen = 1;
                        }
                        break;
                    case 25:
                        if (keyCode == -7) {
                            menuScreen = 1;
                        }
                        break;
                    case 35: // combatants menu
                        // The branch is the entry chosen in state 5 and does not change here.
                        // Branch 0 can only start or go back. Branches 1 and 2 can also cycle the
                        // fighter. Branch 3 does the same but starts with aiEnabled false.
                        switch (menuIndex) {
                            case 0:
                                switch (keyCode) {
                                    case -7:
                                        menuScreen = 1;
                                        break;
                                    case -5:
                                    case KEY_NUM5:
                                        aiEnabled = true;
                                        loadProgress = 0;
                                        // startGame runs while gameState is still 1; gameState becomes
                                        // 2 only after it returns.
                                        startGame();
                                        gameState = 2;
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 1:
                                switch (keyCode) {
                                    case -7:
                                        menuScreen = 1;
                                        break;
                                    case -5:
                                    case KEY_NUM5:
                                        aiEnabled = true;
                                        loadProgress = 0;
                                        startGame();
                                        gameState = 2;
                                        break;
                                    case -4:
                                    case KEY_NUM6:
                                        // fighterIndex wraps within 0 to 3 and currentSet ends equal to it.
                                        // currentSet decides which release method runs when the battle
                                        // is left with -6.
                                        fighterIndex++;
                                        if (fighterIndex > 3) {
                                            fighterIndex = 0;
                                            currentSet = 0;
                                        }
                                        switch (fighterIndex) {
                                            case 0:
                                                currentSet = 0;
                                                break;
                                            case 1:
                                                currentSet = 1;
                                                break;
                                            case 2:
                                                currentSet = 2;
                                                break;
                                            case 3:
                                                currentSet = 3;
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    case -3:
                                    case KEY_NUM4:
                                        fighterIndex--;
                                        if (fighterIndex < 0) {
                                            fighterIndex = 3;
                                            currentSet = 1;
                                        }
                                        switch (fighterIndex) {
                                            case 0:
                                                currentSet = 0;
                                                break;
                                            case 1:
                                                currentSet = 1;
                                                break;
                                            case 2:
                                                currentSet = 2;
                                                break;
                                            case 3:
                                                currentSet = 3;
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
                                        menuScreen = 1;
                                        break;
                                    case -5:
                                    case KEY_NUM5:
                                        aiEnabled = true;
                                        loadProgress = 0;
                                        startGame();
                                        gameState = 2;
                                        break;
                                    case -4:
                                    case KEY_NUM6:
                                        fighterIndex++;
                                        if (fighterIndex > 3) {
                                            fighterIndex = 0;
                                            currentSet = 0;
                                        }
                                        switch (fighterIndex) {
                                            case 0:
                                                currentSet = 0;
                                                break;
                                            case 1:
                                                currentSet = 1;
                                                break;
                                            case 2:
                                                currentSet = 2;
                                                break;
                                            case 3:
                                                currentSet = 3;
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    case -3:
                                    case KEY_NUM4:
                                        fighterIndex--;
                                        if (fighterIndex < 0) {
                                            fighterIndex = 3;
                                            currentSet = 1;
                                        }
                                        switch (fighterIndex) {
                                            case 0:
                                                currentSet = 0;
                                                break;
                                            case 1:
                                                currentSet = 1;
                                                break;
                                            case 2:
                                                currentSet = 2;
                                                break;
                                            case 3:
                                                currentSet = 3;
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
                                        menuScreen = 1;
                                        break;
                                    case -5:
                                    case KEY_NUM5:
                                        aiEnabled = false;
                                        loadProgress = 0;
                                        startGame();
                                        gameState = 2;
                                        break;
                                    case -4:
                                    case KEY_NUM6:
                                        fighterIndex++;
                                        if (fighterIndex > 3) {
                                            fighterIndex = 0;
                                            currentSet = 0;
                                        }
                                        switch (fighterIndex) {
                                            case 0:
                                                currentSet = 0;
                                                break;
                                            case 1:
                                                currentSet = 1;
                                                break;
                                            case 2:
                                                currentSet = 2;
                                                break;
                                            case 3:
                                                currentSet = 3;
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    case -3:
                                    case KEY_NUM4:
                                        fighterIndex--;
                                        if (fighterIndex < 0) {
                                            fighterIndex = 3;
                                            currentSet = 1;
                                        }
                                        switch (fighterIndex) {
                                            case 0:
                                                currentSet = 0;
                                                break;
                                            case 1:
                                                currentSet = 1;
                                                break;
                                            case 2:
                                                currentSet = 2;
                                                break;
                                            case 3:
                                                currentSet = 3;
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
                        menuScreen = 40;
                        // keyHeld is set true at the top of every press, so any key in state
                        // 40 moves on to 35.
                        if (keyHeld) {
                            menuScreen = 35;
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
                        switch (currentSet) {
                            case 0:
                                releaseWolfFrames();
                                break;
                            case 1:
                                releaseFighterFrames();
                                break;
                            case 2:
                                releaseMummyFrames();
                                break;
                            case 3:
                                releaseWrestleFrames();
                                break;
                            default:
                                break;
                        }
                        // opponentSet uses the same 0 to 3 mapping as currentSet. When both fighters share
                        // an index, the same release method runs twice.
                        switch (opponentSet) {
                            case 0:
                                releaseWolfFrames();
                                break;
                            case 1:
                                releaseFighterFrames();
                                break;
                            case 2:
                                releaseMummyFrames();
                                break;
                            case 3:
                                releaseWrestleFrames();
                                break;
                            default:
                                break;
                        }
                        // endGame runs after both releases, then the main menu state is restored.
                        endGame();
                        gameState = 1;
                        menuScreen = 1;
                        break;
                    default:
                        break;
                }
                // While finished is set or playerAction is 7, no key below changes playerAction. The -7 and
                // -6 handling above still runs.
                if (!finished && playerAction != 7) {
                    switch (keyCode) {
                        case -5:
                        case KEY_NUM5:
                            if (playerAction != 90 && playerAction != 10 && playerAction != 20 && playerAction != 30 && playerAction != 55
                                    && playerAction != 100 && playerAction != 51 && playerAction != 7) {
                                playerAction = 50;
                            }
                            break;
                        case -4:
                        case KEY_NUM6:
                            if (playerAction != 50 && playerAction != 80 && playerAction != 10 && playerAction != 20 && playerAction != 30) {
                                // The & does not short-circuit, so
                                // opponent.frameData[opponent.getFrame()][14] is read on every
                                // press, even when player is mirrored. Every frame row must
                                // therefore have at least 15 entries. With the flag at 1 the press
                                // gives playerAction 4, otherwise 60.
                                if (!player.isMirrored() & opponent.frameData[opponent.getFrame()][14] == 1) {
                                    playerAction = 4;
                                } else {
                                    playerAction = 60;
                                }
                            }
                            break;
                        case -3:
                        case KEY_NUM4:
                            if (playerAction != 80 && playerAction != 10 && playerAction != 20 && playerAction != 30) {
                                // This is the same test with the mirroring reversed, so which
                                // horizontal key can yield playerAction 4 swaps when player is
                                // mirrored. Without the flag this key gives 40.
                                if (player.isMirrored() & opponent.frameData[opponent.getFrame()][14] == 1) {
                                    playerAction = 4;
                                } else {
                                    playerAction = 40;
                                }
                            }
                            break;
                        case -2:
                        case KEY_NUM8:
                            if (playerAction != 50 && playerAction != 90 && playerAction != 10 && playerAction != 20 && playerAction != 30
                                    && playerAction != 55 && playerAction != 100 && playerAction != 51 && playerAction != 7) {
                                // Each accepted key 8 press flips crouching. An odd number of them
                                // turns off the combo moves on keys 0, 7 and 9 until the next one.
                                // Like keys 1, 2 and 3 it clears playerStep, so the crouching attacks
                                // that follow start at their first row.
                                playerStep = 0;
                                playerAction = 80;
                                crouching = !crouching;
                            }
                            break;
                        case -1:
                        case KEY_NUM2:
                            if (playerAction != 80 && playerAction != 10 && playerAction != 30 && playerAction != 20 && playerAction != 55
                                    && playerAction != 100 && playerAction != 51 && playerAction != 7) {
                                // Keys 1, 2 and 3 clear playerStep. keyReleased ignores releases
                                // while playerStep is 0, so releasing the same key keeps the new
                                // playerAction unless playerStep changes in between.
                                playerStep = 0;
                                playerAction = 20;
                                playerJumping = true;
                            }
                            break;
                        case KEY_NUM0:
                            // Combo moves need crouching false. leftPower above 26 gives 100, 10 to 26
                            // gives 55, and below 10 nothing happens.
                            if (!crouching && leftPower > 26 && playerAction != 10 && playerAction != 30 && playerAction != 20
                                    && playerAction != 55 && playerAction != 51 && playerAction != 7) {
                                playerAction = 100;
                            } else if (!crouching && leftPower >= 10 && playerAction != 100 && playerAction != 10 && playerAction != 30
                                    && playerAction != 20 && playerAction != 100 && playerAction != 51 && playerAction != 7) {
                                playerAction = 55;
                            }
                            break;
                        case KEY_NUM1:
                            if (playerAction != 10 && playerAction != 80 && playerAction != 30 && playerAction != 20 && playerAction != 55
                                    && playerAction != 100 && playerAction != 51 && playerAction != 7) {
                                playerStep = 0;
                                playerAction = 10;
                                playerJumping = true;
                            }
                            break;
                        case KEY_NUM3:
                            if (playerAction != 80 && playerAction != 10 && playerAction != 20 && playerAction != 30 && playerAction != 55
                                    && playerAction != 100 && playerAction != 51 && playerAction != 7) {
                                playerStep = 0;
                                playerAction = 30;
                                playerJumping = true;
                            }
                            break;
                        case KEY_NUM7:
                            // Keys 7 and 9 swap roles with mirroring: one gives 70, the other
                            // tries the combo move 51 and then 90.
                            if (player.isMirrored()) {
                                if (playerAction != 10 && playerAction != 20 && playerAction != 30) {
                                    playerAction = 70;
                                }
                            } else {
                                // Both ifs run. If the first sets 51, the second leaves it because
                                // 51 is excluded. Otherwise playerAction becomes 90 unless it is 50, 55,
                                // 100 or 7. For example, leftPower 21, crouching false and playerAction 0 give
                                // 51.
                                if (!crouching && leftPower > 20 && playerAction != 10 && playerAction != 30 && playerAction != 20
                                        && playerAction != 55 && playerAction != 100 && playerAction != 7) {
                                    playerAction = 51;
                                }
                                if (playerAction != 50 && playerAction != 51 && playerAction != 55 && playerAction != 100 && playerAction != 51
                                        && playerAction != 7) {
                                    playerAction = 90;
                                }
                            }
                            break;
                        case KEY_NUM9:
                            if (player.isMirrored()) {
                                if (!crouching && leftPower > 20 && playerAction != 10 && playerAction != 30 && playerAction != 20
                                        && playerAction != 55 && playerAction != 100 && playerAction != 7) {
                                    playerAction = 51;
                                }
                                if (playerAction != 50 && playerAction != 51 && playerAction != 55 && playerAction != 100 && playerAction != 7) {
                                    playerAction = 90;
                                }
                            } else {
                                // Without mirroring, key 9 gives 70 unless playerAction is 10, 20 or 30.
                                if (playerAction != 10 && playerAction != 20 && playerAction != 30) {
                                    playerAction = 70;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 8: // ingreso de nombre
                // -7 leaves name entry for the main menu without saving.
                if (keyCode == -7) {
                    menuScreen = 1;
                    gameState = 1;
                }
                switch (keyCode) {
                    case -5:
                    case KEY_NUM5:
                        // Order matters here. nameChars goes to encodeScore before insertScore
                        // receives it, and scoreTable is saved only after insertScore has had it.
                        // menuScreen 10 is the state whose back key clears totalScore.
                        encodeScore(totalScore, nameChars);
                        insertScore(scoreTable, nameChars);
                        saveScores(scoreTable);
                        menuScreen = 10;
                        gameState = 1;
                        break;
                    case -4:
                    case KEY_NUM6:
                        // The cursor moves 7 at a time and can go at most 9 steps right of
                        // nameOffsetX.
                        if (nameCursorX < nameOffsetX + 63) {
                            nameCursorX += 7;
                        }
                        break;
                    case -3:
                    case KEY_NUM4:
                        if (nameCursorX > nameOffsetX) {
                            nameCursorX -= 7;
                        }
                        break;
                    case -2:
                    case KEY_NUM8: {
                        // Column index from the cursor. nameCursorX stays between nameOffsetX and
                        // nameOffsetX + 63 in steps of 7, so j runs 0 to 9 and stays inside
                        // nameChars (15 entries). This holds as long as nameCursorX starts at
                        // nameOffsetX plus a multiple of 7.
                        int j = (nameCursorX - nameOffsetX) / 7;
                        // Up cycles a slot through -1, 0, 7, ..., 175 and back to -1. That is 27
                        // states: 175 / 7 = 25 gives 26 non-negative values plus -1.
                        if (nameChars[j] == -1) {
                            nameChars[j] = 0;
                        } else {
                            nameChars[j] += 7;
                            if (nameChars[j] > 175) {
                                nameChars[j] = -1;
                            }
                        }
                        break;
                    }
                    case -1:
                    case KEY_NUM2: {
                        int j = (nameCursorX - nameOffsetX) / 7;
                        // Down walks the same cycle in reverse: -1 to 175, then down by 7 to 0,
                        // then back to -1.
                        if (nameChars[j] == -1) {
                            nameChars[j] = 175;
                        } else {
                            nameChars[j] -= 7;
                            if (nameChars[j] < 0) {
                                nameChars[j] = -1;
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

    public void keyReleased(int keyCode) {
        // Only battle releases are handled. Any release there clears keyHeld and
        // scrollMode, even when playerAction is left unchanged.
        switch (gameState) {
            case 4:
                keyHeld = false;
                scrollMode = 0;
                // Releases do nothing while finished is set or playerStep is 0, and keys 1, 2 and
                // 3 set playerStep to 0 on press.
                if (!finished && playerStep != 0) {
                    switch (keyCode) {
                        case -5:
                        case KEY_NUM5:
                            if (playerAction != 10 && playerAction != 20 && playerAction != 30 && playerAction != 90 && playerAction != 7
                                    && playerAction != 55 && playerAction != 100 && playerAction != 51) {
                                playerAction = 50;
                            }
                            break;
                        case -4:
                        case KEY_NUM6:
                            // Releasing either horizontal key returns playerAction to 0 unless it is 80,
                            // 10, 20, 30 or 7.
                            if (playerAction != 80 && playerAction != 10 && playerAction != 20 && playerAction != 30 && playerAction != 7) {
                                playerAction = 0;
                            }
                            break;
                        case -3:
                        case KEY_NUM4:
                            if (playerAction != 80 && playerAction != 10 && playerAction != 20 && playerAction != 30 && playerAction != 7) {
                                playerAction = 0;
                            }
                            break;
                        case -2:
                        case KEY_NUM8:
                            break;
                        case -1:
                        case KEY_NUM2:
                            if (playerAction != 10 && playerAction != 30 && playerAction != 50 && playerAction != 90 && playerAction != 80
                                    && playerAction != 7 && playerAction != 55 && playerAction != 100 && playerAction != 51) {
                                playerAction = 20;
                            }
                            break;
                        case KEY_NUM0:
                            // These two checks run in order on one release. With leftPower 30 and
                            // playerAction 0, the first sets 55 and the second is then blocked because
                            // it excludes 55. The second only fires when playerAction is already 100, so
                            // a release never moves 55 to 100.
                            if (playerAction != 80 && playerAction != 10 && playerAction != 20 && playerAction != 30 && leftPower >= 10
                                    && playerAction != 100 && playerAction != 7) {
                                playerAction = 55;
                            }
                            if (playerAction != 80 && playerAction != 10 && playerAction != 20 && playerAction != 30 && playerAction != 55
                                    && leftPower > 26 && playerAction != 7) {
                                playerAction = 100;
                            }
                            break;
                        case KEY_NUM1:
                            if (playerAction != 20 && playerAction != 30 && playerAction != 50 && playerAction != 90 && playerAction != 80
                                    && playerAction != 7 && playerAction != 55 && playerAction != 100 && playerAction != 51) {
                                playerAction = 10;
                            }
                            break;
                        case KEY_NUM3:
                            if (playerAction != 10 && playerAction != 20 && playerAction != 50 && playerAction != 90 && playerAction != 80
                                    && playerAction != 7 && playerAction != 55 && playerAction != 100 && playerAction != 51) {
                                playerAction = 30;
                            }
                            break;
                        case KEY_NUM9:
                            // As with key 0, the first check wins. With leftPower 25 and playerAction 0 the
                            // result is 51, and the 90 branch is skipped because it excludes 51.
                            // With leftPower 20 or less, playerAction becomes 90 unless it is 10, 20, 30, 50
                            // or 7.
                            if (playerAction != 80 && playerAction != 10 && playerAction != 20 && playerAction != 30 && leftPower > 20
                                    && playerAction != 7) {
                                playerAction = 51;
                            }
                            if (playerAction != 10 && playerAction != 20 && playerAction != 30 && playerAction != 50 && playerAction != 51
                                    && playerAction != 7) {
                                playerAction = 90;
                            }
                            break;
                        default:
                            // Other keys, including key 7, leave playerAction as it is.
                            if (playerAction == 7) {
                                playerAction = 7;
                            }
                            if (playerAction == 8) {
                                playerAction = 8;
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
     * Runs when a fight is started from fighter select. The menus are done with the splash images
     * by then, so they are dropped.
     */
    private void startGame() {
        releaseLogos();
    }

    /**
     * Runs when a fight is left with the left soft key, after both fighters' frames are freed.
     * Like the game-over branch of run(), it clears the damage and the round, and it also stops
     * the music, drops the score and lifts a pause, so the next game starts clean and unpaused.
     */
    private void endGame() {
        leftProgress = 0;
        resetRound();
        stopMusic();
        totalScore = 0;
        active = true;
    }

    /**
     * True when player has an attackBoxes row whose column 0 equals its current frame and attackHits
     * reports a hit on opponent. The first hit ends the loop, and an empty attackBoxes gives false.
     */
    public boolean playerHits() {
        boolean result = false;

        for (int i = 0; i < player.attackBoxes.length; i++) {
            if (player.getFrame() - player.attackBoxes[i][0] == 0) {
                if (player.attackHits(player, opponent, i)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }//playerHits

    /**
     * Same as playerHits with opponent as attacker and player as target.
     */
    public boolean opponentHits() {
        boolean result = false;

        for (int i = 0; i < opponent.attackBoxes.length; i++) {
            if (opponent.getFrame() - opponent.attackBoxes[i][0] == 0) {
                if (opponent.attackHits(opponent, player, i)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }//opponentHits

    /**
     * Advances the current action by one animation frame. The vertical offset of a jump is
     * applied before the action switch, so a jump case that sets playerJumping is lifted starting on
     * the next call. Most actions clear crouching on every tick, so only the cases that leave it
     * alone (50, 80, 90) can react to it being set.
     */
    public void stepPlayer()
    {
        // jumps apply a vertical offset per frame
        if (playerAction == 10| playerAction == 30 | playerAction == 20){
            // The bound check runs before jumpTable is indexed, so playerJumpStep only ever reads entries 0
            // to 9. A jump therefore lifts the player over 10 ticks, and jumpTable needs at
            // least 10 entries.
            if (playerJumpStep >= 10){
                    playerJumpStep = 0;
                    playerJumping = false;
                }
            if (playerJumping){
            player.move(0, jumpTable[playerJumpStep]);
             playerJumpStep++;
            }
        }else{
            // Any action other than 10, 20 or 30 drops a pending jump offset, so it cannot resume
            // partway through later.
            playerJumpStep = 0;
            playerJumping = false;
        }
        switch (playerAction)
        {
            //draw player standing
            case 0:
                crouching = false;
                player.setStandFrames(0, buildPlayerParts(animFrames[currentSet][standStep], currentSet), standStep);
               
                standStep ++;
                if (standStep >= 2)
                {
                    standStep = 0;
                    playerAction = 0;

                }

                break;

            case 1:
                crouching = false;
                player.cycleHitFrames(2, buildPlayerParts(animFrames[currentSet][3], currentSet));
                playerStep ++;
                if (playerStep >= 3)
                {
                    player.setState(0) ;
                    playerStep = 0;
                    playerAction = 0;
                    

                }

                break;

            case 2:
                switch (currentSet){
                    case 0:
                        // playerStep is not advanced in this case, so the intro frame shown is
                        // whichever row the counter was left on.
                        player.cycleThreeFrames(60, buildPlayerParts(introFrames0[playerStep], currentSet));
                        break;
                        case 1:
                            player.cycleFiveFrames(56, buildPlayerParts(introFrames1[playerStep], currentSet));
                            break;
                        case 2:
                        player.cycleFourFrames(54, buildPlayerParts(introFrames2[playerStep], currentSet));
                        break;
                        case 3:
                            player.cycleFourFrames(53, buildPlayerParts(introFrames3[playerStep], currentSet));
                            break;
                }
           
                break;

            case 4:
                crouching = false;
                player.advanceBlockFrame(14, buildPlayerParts(animFrames[currentSet][15], currentSet));
                
 // On an opponent win the two fighters are pushed apart: the opponent moves 15 pixels and the
 // player moves 5 pixels back. Mirroring decides the direction.
 if (opponentHits()){
       
    if (player.isMirrored()){
            opponent.move(15, 0);
                player.move(-5,0);
    } else {
         opponent.move(-15, 0);
                player.move(5,0);
    }
                }
                playerStep ++;
                if (playerStep >= 3)
                {playerStep = 0;
                    // Only the sprite state is reset here; playerAction stays 4, so the sequence
                    // starts over on the next tick.
                    player.setState(0);
               }
                

                break;

            //show idle stance
            case 5:
                switch (currentSet){
                    case 0:
                            //idle animation
                            player.advanceTieFrame(43, buildPlayerParts(tieFrames0, currentSet));
                        
                        break;
                        case 1:
                            //idle animation
                             player.advanceTieFrame(43, buildPlayerParts(tieFrames1, currentSet));
                        
                            break;
                        case 2:
                         player.advanceTieFrame(44, buildPlayerParts(tieFrames2, currentSet));
                        break;
                       case 3:
                            player.advanceTieFrame(43, buildPlayerParts(tieFrames3, currentSet));
                            break;
               }
               
                break;

            case 6:
                switch (currentSet){
                    case 0:
                            // Rows past 6 reuse row 6, so winFrames0 needs only 7 rows however
                            // long this action runs.
                            if (playerStep <= 5){
                                player.cycleSevenFrames(53, buildPlayerParts(winFrames0[playerStep], currentSet));
                            }
                            if (playerStep >= 6){
                                player.cycleSevenFrames(53, buildPlayerParts(winFrames0[6], currentSet));
                            }
                            
                        
                        break;
                        case 1:
                              player.setWinFrame(55, buildPlayerParts(winFrames1, currentSet));
                            break;
                        case 2:
                            player.setWinFrame(53, buildPlayerParts(winFrames2, currentSet));
                        break;
                       case 3:
                            player.setWinFrame(52, buildPlayerParts(winFrames3, currentSet));
                            break;
               }
                
                break;

            case 7:
                if (playerStep == 0){
                // The knockback always starts from a fixed height, and knockbackDy then moves the
                // player from there.
                player.setY(208);}
                crouching = false;
                switch (currentSet){
                    case 0:
                         switch (playerStep)
                                            {
                                                 case 0:
                                             // Knockback frames run as follows: row 0 is the start
                                             // frame, 1 to 3 are mid frames and 4 to 10 are end
                                             // frames.
                                             player.setKnockbackFrames(39, buildPlayerParts(knockbackStartFrames0,currentSet),playerStep);
                                             break;
                                                    
                                                case 1:
                                                case 2:
                                                case 3:
                                             player.setKnockbackFrames(39, buildPlayerParts(knockbackMidFrames0, currentSet), playerStep);
                                             break;
                                                 case 4:
                                                 case 5:
                                                 case 6:
                                                 case 7:
                                                 case 8:
                                                 case 9:
                                                 case 10:
                                             player.setKnockbackFrames(39, buildPlayerParts(knockbackEndFrames0, currentSet), playerStep);
                                             break;
                                            }
                        break;
                        case 1:
                             switch (playerStep)
                                            {
                                                case 0:
                                             player.setKnockbackFrames(39, buildPlayerParts(knockbackStartFrames1, currentSet), playerStep);
                                             break;
                                                    
                                                case 1:
                                                case 2:
                                                case 3:
                                             player.setKnockbackFrames(39, buildPlayerParts(knockbackMidFrames1, currentSet), playerStep);
                                             break;
                                                case 4:
                                                case 5:
                                                case 6:
                                                case 7:
                                                case 8:
                                                case 9:
                                                case 10:
                                             player.setKnockbackFrames(39, buildPlayerParts(knockbackEndFrames1, currentSet), playerStep);
                                             break;
                                                
                                            }
                            break;
                            case 2:
                                 switch (playerStep)
                                            {
                                                 case 0:
                                             player.setKnockbackFrames(40, buildPlayerParts(knockbackStartFrames2,currentSet), playerStep);
                                             break;
                                                    
                                                case 1:
                                                case 2:
                                                 case 3:
                                             player.setKnockbackFrames(40, buildPlayerParts(knockbackMidFrames2, currentSet), playerStep);
                                             break;
                                                 case 4:
                                                 case 5:
                                                 case 6:
                                                 case 7:
                                                 case 8:
                                                 case 9:
                                                 case 10:
                                             player.setKnockbackFrames(40, buildPlayerParts(knockbackEndFrames2, currentSet), playerStep);
                                             break;
                                            }
                         break;
                            case 3:
                            switch (playerStep)
                                            {
                                                case 0:
                                             player.setKnockbackFrames(39, buildPlayerParts(knockbackStartFrames3, currentSet), playerStep);
                                             break;
                                                case 1:
                                                case 2:
                                                case 3:
                                             player.setKnockbackFrames(39, buildPlayerParts(knockbackMidFrames3, currentSet), playerStep);
                                             break;
                                                case 4:
                                                case 5:
                                                case 6:
                                                case 7:
                                                case 8:
                                                case 9:
                                                case 10:
                                             player.setKnockbackFrames(39, buildPlayerParts(knockbackEndFrames3, currentSet), playerStep);
                                             break;   
                                            }
                }
                
                if (player.isMirrored())
                    player.move(knockbackDx[playerStep], knockbackDy[playerStep]);
                else
                    player.move(-knockbackDx[playerStep], knockbackDy[playerStep]);
                // While finished is set, playerStep does not advance, so the same knockback frame
                // and step repeat every tick.
                if (!finished)
                {
                    playerStep ++;
                }
               
               
                // After 11 knockback frames (0 to 10) the action continues into action 8 with the
                // counter reset to 0.
                if (playerStep >= 11)
                {  
                    playerStep = 0;
                    if (!finished)
                        playerAction = 8;
                    else
                        gameState = 9;
                    player.setState(0)  ;
                }

                break;

            case 8:
                crouching = false;
                switch (currentSet){
                    case 0:
                        player.setGetUpFrames(41, buildPlayerParts(getUpFrames0[playerStep], currentSet), playerStep);
                        break;
                        case 1:
                           player.setGetUpFrames(41, buildPlayerParts(getUpFrames1[playerStep], currentSet), playerStep);
                            break;
                        case 2:
                        player.setGetUpFrames(42, buildPlayerParts(getUpFrames2[playerStep], currentSet), playerStep);
                        break;
                        case 3:
                            player.setGetUpFrames(41, buildPlayerParts(getUpFrames3[playerStep], currentSet), playerStep);
                            break;
                }
               
                playerStep ++;
                // Action 8 shows spell rows 0 and 1 only, so each spell table needs 2 rows.
                if (playerStep >= 2)
                {
                    playerStep = 0;
                    playerAction = 0;
                    player.setState(0);
                }
                

                break;

            case 10:
                crouching = false;
                // Setting playerJumping on the first two ticks starts the vertical jump offset that
                // stepPlayer() applies before this switch.
                if ( playerStep <=1)
                playerJumping = true;
                // From tick 2 to tick 9 the player slides 8 pixels left each tick, 64 pixels in
                // all.
                if (playerStep >= 2){
                player.move(-8, 0);}
                switch (playerStep)
                {
                    case 0:
                    case 1:
                        player.setJumpFrames(22, buildPlayerParts(animFrames[currentSet][22], currentSet), playerStep);
                        break;

                    case 2:
                    case 3:
                    case 4:
                    case 5:

                        player.setJumpFrames(22, buildPlayerParts(animFrames[currentSet][23], currentSet), playerStep);

                        break;

                    case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            player.setJumpFrames(22, buildPlayerParts(animFrames[currentSet][24], currentSet), playerStep);
                            break;
            }
                 // scrollMode 1 makes the next scroll updates move the top layer by -1 and the
                 // bottom layer by +5 per call.
                 scrollMode = 1;

                playerStep ++;
                // The sequence ends after 10 ticks, so the case 10 label in the frame switch above
                // is never reached.
                if (playerStep >= 10)
                {
                    // swap sides once the player has passed the opponent, else push out of the overlap
                    if (!player.isMirrored() & player.getX() - (player.getFrameWidth(player.getFrame()) / 2)
                            <= opponent.getX() + (opponent.getFrameWidth(opponent.getFrame()) / 2) & opponent.getX() > 10
                            )
                    {
                        // The player's left edge has reached the opponent's right edge, so the two
                        // swap facing and each moves by its own frame width. The positions are
                        // treated as centres, since half a width is subtracted or added.
                        player.setMirrored(true);
                        opponent.setMirrored(false);
                        player.move(-player.getFrameWidth(player.getFrame()),0);
                        opponent.move(opponent.getFrameWidth(opponent.getFrame()),0);
                    }
                    else if (player.isMirrored() == false){
                        if  (player.isInRange(player,opponent)){
                                // If no swap happens, the player is moved out of the overlap
                                // between the inner thirds plus one pixel. With X 100 and width 30
                                // for the player, and X 110 and width 30 for the opponent, the
                                // move is (100+10)-(110-10)+1 = 11.
                                player.move(((player.getX() + player.getFrameWidth(player.getFrame()) / 3) - ((opponent.getX() - opponent.getFrameWidth(opponent.getFrame()) / 3))) + 1, 0);
                        }
                    }
                    playerStep = 0;
                    
                    // While keyHeld is set, playerAction and scrollMode stay as they are, so the
                    // dash replays with the counter at 0.
                    if (!keyHeld){
                     scrollMode = 0;
                    playerAction = 0;
                    player.setState(0);
                }
                }

                break;
            case 20:
                // Same 10-tick frame sequence as action 10, but with no horizontal slide, no side
                // check and no change to scrollMode.
                crouching = false;
                if ( playerStep <=1)
                playerJumping = true;
                switch (playerStep)
                {
                    case 0:
                    case 1:
                        player.setJumpFrames(22, buildPlayerParts(animFrames[currentSet][22], currentSet), playerStep);
                        break;

                    case 2:
                    case 3:
                    case 4:
                    case 5:

                        player.setJumpFrames(22, buildPlayerParts(animFrames[currentSet][23], currentSet), playerStep);

                        break;

                    case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            player.setJumpFrames(22, buildPlayerParts(animFrames[currentSet][24], currentSet), playerStep);
                            break;
            }

                playerStep ++;
                if (playerStep >= 10)
                {playerStep = 0;
                if (!keyHeld){
                    player.setState(0);
                     playerAction = 0;
                }
                }

                

                break;
            case 30:
                crouching = false;
                if ( playerStep <=1)
                playerJumping = true;
                if (playerStep >= 2){
                player.move(8, 0);}
                switch (playerStep)
                {
                    case 0:
                    case 1:
                        player.setJumpFrames(22, buildPlayerParts(animFrames[currentSet][22], currentSet), playerStep);
                        break;

                    case 2:
                    case 3:
                    case 4:
                    case 5:

                        player.setJumpFrames(22, buildPlayerParts(animFrames[currentSet][23], currentSet), playerStep);

                        break;

                    case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            player.setJumpFrames(22, buildPlayerParts(animFrames[currentSet][24], currentSet), playerStep);
                            break;
            }

                // scrollMode 3 makes the next scroll updates move the top layer by +1 and the
                // bottom layer by -5 per call.
                scrollMode = 3;
                playerStep ++;
                if (playerStep >= 10)
                {
                    // swap sides once the player has passed the opponent, else push out of the overlap
                    if (player.isMirrored() & player.getX() + (player.getFrameWidth(player.getFrame()) / 2)
                            >= opponent.getX() - (opponent.getFrameWidth(opponent.getFrame()) / 2)
                            & opponent.getX() < 166)
                    {
                        // Mirror of the swap in action 10, for a player facing the other way.
                        player.setMirrored(false);
                        opponent.setMirrored(true);
                        player.move(player.getFrameWidth(player.getFrame()),0);
                        opponent.move(-opponent.getFrameWidth(opponent.getFrame()),0);
                    } else{
                        if (player.isMirrored() == true){
                            if (player.isInRange(player,opponent))
                        player.move( -((opponent.getX() - opponent.getFrameWidth(opponent.getFrame()) / 3) - (player.getX() + player.getFrameWidth(player.getFrame()) / 3)) + 1, 0);
                }
                    }
                    playerStep = 0;
                    if (!keyHeld){
                    playerAction = 0;
                    scrollMode = 0;
                    player.setState(0);
                }
                }

                break;

            case 40:
                crouching = false;
                    // If the gap to the opponent is wide enough, only the player steps back. If it
                    // is not and the player is unmirrored, both fighters step back 3 pixels
                    // together.
                    if (player.getX() - player.getFrameWidth(player.getFrame())>= opponent.getX() + 2 * opponent.getFrameWidth(opponent.getFrame()) / 3){
                player.move(-3, 0);
                scrollMode = 4;
                }
                else if (player.isMirrored() == false){
                     player.move(-3, 0);
                opponent.move(-3, 0);
            }
                // This check is independent of the one above, so a mirrored player who also passed
                // the gap check moves 6 pixels this tick.
                if (player.isMirrored()){
                player.move(-3, 0);
                scrollMode = 4;}
                
                // Walk frames are rows 4 to 7. The sprite state is reset after 4 ticks but
                // playerAction stays 40, so walking continues.
                player.setWalkFrames(4, buildPlayerParts(animFrames[currentSet][4+ playerStep], currentSet), playerStep);
                playerStep ++;
                if (playerStep >= 4)
                {
                    playerStep = 0;
                    player.setState(0);
                }

                break;
            //player attack
            case 50:
                // The attack is held back while a jump offset is still running or crouching is set.
                // Rows 16 to 18 are shown over 3 ticks.
                if (!crouching && !playerJumping){
                player.setAttackFrames(16, buildPlayerParts(animFrames[currentSet][16+ playerStep], currentSet), playerStep);
                if (playerHits()){
                            if (player.isMirrored()){
                                player.move(-5,0);
                            } else{
                                player.move(5,0);
                            }
                        }

                playerStep ++;
                if (playerStep >= 3)
                {
                    player.setState(0) ;
                    playerStep = 0;
                    if (!keyHeld){
                        playerAction = 0;
                    }

                }}
                // When crouching is set, rows 33 to 35 play instead, and then the action switches
                // to 80, which keeps showing row 13 for as long as crouching stays set.
                if (crouching){
                    player.setCrouchAttackFrames(33,buildPlayerParts(animFrames[currentSet][33 + playerStep], currentSet),playerStep);
                    playerStep ++;
                    if (playerStep >= 3){
                        playerAction = 80;
                        playerStep = 0;
                        player.setState(0);
                    }
                }
                break;

            case 51:
                crouching = false;
            player.cycleShotFrames(8, buildPlayerParts(animFrames[currentSet][8+playerStep], currentSet));
            playerStep ++;
            if (playerStep >= 4)
            {player.setState(0) ;
            playerStep = 0;
            // Only at difficulty 7 does this move reduce leftPower, by 10.
            if (difficulty == 7){leftPower = leftPower - 10;}
            playerAction = 0;
            }

            break;

            case 55:
                crouching = false;
                switch (currentSet)
                {
                    case 0:
                        player.setWolfSpecialFrames(45,buildPlayerParts(specialFrames0[playerStep], currentSet),playerStep);
                        
                        // playerStep is checked before it is advanced, so the steps land on frames
                        // 3, 5 and 7: 18 pixels over 8 ticks.
                        if (player.isMirrored())
                        switch (playerStep){
                            case 3:
                                player.move(6, 0);
                        break;
                            case 5:
                        player.move(6,0);
                        break;
                                case 7:
                        player.move(6,0);
                        break;
                        }else
                            switch (playerStep){
                            case 3:
                                player.move(-6, 0);
                        break;
                            case 5:
                        player.move(-6,0);
                        break;
                                case 7:
                        player.move(-6,0);
                        break;}
                        playerStep ++;

                        if (playerStep >= 8)
                        {
                            playerStep = 0;
                            playerAction = 0;
                            leftPower = leftPower - 10;
                            player.setState(0);
                        }
                        break;

                    case 1:
                        
                        player.setFighterSpecialFrames(45, buildPlayerParts(specialFrames1[playerStep], currentSet),playerStep);
                        // The steps land on frames 4, 6 and 8: 5+6+7 = 18 pixels over 9 ticks.
                        if (player.isMirrored())
                        switch (playerStep){
                            case 4:
                                 player.move(5, 0);
                                 break;
                            case 6:
                        player.move(6,0);
                        break;
                        case 8:
                        player.move(7,0);
                        break;
                        }else
                            switch (playerStep){
                            case 4:
                                player.move(-5, 0);
                                break;
                            case 6:
                        player.move(-6,0);
                        break;
                        case 8:
                        player.move(-7,0);
                        break;
                        }
                        playerStep++;
                        if (playerStep >= 9)
                        {
                            playerStep = 0;
                            playerAction = 0;
                            leftPower = leftPower - 10;
                            player.setState(0);
                        }
                        break;

                    case 2:
                        player.setSpecialFrames(46, buildPlayerParts(specialFrames2[playerStep], currentSet),playerStep);
                        playerStep ++;
                          // The counter is advanced before the step check, so the steps fall after
                          // frames 1, 3 and 5: 18 pixels over 7 ticks.
                          if (player.isMirrored())
                        switch (playerStep){
                            case 2:
                                 player.move(6, 0);
                                 break;
                            case 4:
                        player.move(6,0);
                        break;
                        case 6:
                        player.move(6,0);
                        break;
                        }else
                            switch (playerStep){
                            case 2:
                                player.move(-6, 0);
                                break;
                            case 4:
                        player.move(-6,0);
                        break;
                        case 6:
                        player.move(-6,0);
                        break;
                        }
                        if (playerStep >= 7)
                        {
                            playerStep = 0;
                            playerAction = 0;
                            leftPower = leftPower - 10;
                            player.setState(0);
                        }
                        break;

                    case 3:
                         player.setSpecialFrames(45, buildPlayerParts(specialFrames3[playerStep], currentSet), playerStep);
                         playerStep ++;
                           // Same timing as set 2, but the steps are 7+7+5 = 19 pixels.
                           if (player.isMirrored())
                        switch (playerStep){
                            case 2:
                                 player.move(7, 0);
                                 break;
                            case 4:
                        player.move(7,0);
                        break;
                        case 6:
                        player.move(5,0);
                        break;
                        }else
                            switch (playerStep){
                            case 2:
                                player.move(-7, 0);
                                break;
                            case 4:
                        player.move(-7,0);
                        break;
                        case 6:
                        player.move(-5,0);
                        break;
                        }
                        if (playerStep >= 7)
                        {
                            playerStep = 0;
                            playerAction = 0;
                            leftPower = leftPower - 10;
                            player.setState(0);
                        }
                        break;
                }

               

            break;

            //player walk
            case 60:
                crouching = false;
                    if (player.getX() + player.getFrameWidth(player.getFrame()) <=opponent.getX() - 2 * opponent.getFrameWidth(opponent.getFrame()) / 3){
                player.move(3, 0);
                scrollMode = 4;
                }
                else if (player.isMirrored() == true){
                     player.move(3, 0);
                opponent.move(3, 0);
            }
                // This check is independent of the one above, so an unmirrored player who also
                // passed the gap check moves 6 pixels this tick.
                if (player.isMirrored() == false){
                player.move(3, 0);
                scrollMode = 4;}
                
                player.setWalkFrames(4, buildPlayerParts(animFrames[currentSet][4+ playerStep], currentSet), playerStep);
                playerStep ++;
                if (playerStep >= 4)
                {
                    playerStep = 0;
                    player.setState(0);
                }

                break;

            case 70:
               // Row 32 plays with the pushback only while keyHeld is set. Once it is cleared,
               // the action returns to 0.
               if (keyHeld){ 
                   player.cycleTwoFrames(31, buildPlayerParts(animFrames[currentSet][32], currentSet));
                 crouching = false;
                if (opponentHits())
                {
                    if (player.isMirrored()){
                        opponent.move(15, 0);
                        player.move( -5,0);}
                    else{opponent.move(-15, 0);
                        player.move(5,0);}
                }
               }
               else{
                        playerStep = 0;
                    playerAction = 0;
               }

                break;

            case 80:
                if (crouching){
                player.setCrouchFrames(13, buildPlayerParts(animFrames[currentSet][13], currentSet));
                }
                else{
                    playerAction = 0;
                    playerStep = 0;
                }

                break;

            case 90:
                // Same gating as action 50, with attack rows 19 to 21. The break inside this block
                // skips the crouching branch below.
                if (!crouching && !playerJumping){
                player.setKickFrames(19, buildPlayerParts(animFrames[currentSet][19+ playerStep], currentSet), playerStep);
                if (playerHits()){
                            if (player.isMirrored()){
                                player.move(-5,0);
                            } else{
                                player.move(5,0);
                            }
                        }

                playerStep ++;
                if (playerStep >= 3)
                {
                    playerStep = 0;
                    
                    player.setState(0);
                    if (!keyHeld){
                        playerAction = 0;
                    }
                }
                break;
                }
                // When crouching is set, dash rows 36 to 38 play and then the action hands over to
                // 80.
                if (crouching){
                    player.setCrouchKickFrames(36,buildPlayerParts(animFrames[currentSet][36 + playerStep], currentSet),playerStep);
                    playerStep ++;
                    if (playerStep >= 3){
                        playerAction = 80;
                        playerStep = 0;
                        player.setState(0);
                    }
                }
                break;

            case 100:
                crouching = false;
                switch(currentSet){
                    case 0:
                        player.setSuperFrames(63, buildPlayerParts(superFrames0[playerStep], currentSet), playerStep);
                        break;
                        case 1:
                            player.setSuperFrames(61, buildPlayerParts(superFrames1[playerStep], currentSet), playerStep);
                            break;
                        case 2:
                            player.setSuperFrames(58, buildPlayerParts(superFrames2[playerStep], currentSet), playerStep);
                            break;
                            case 3:
                            player.setWrestleSuperFrames(57, buildPlayerParts(superFrames3[playerStep],currentSet),playerStep);
                            break;
                }
               switch (currentSet){
                   case 0:
                   case 1:
                   case 2:
           playerStep ++;
                // After the increment, playerStep 3 to 5 push both fighters 4 pixels each, 12 pixels
                // in all. The push is skipped on any tick where the opponent's X equals exactly
                // 146.
                if (playerStep >= 3 && playerStep < 7 && opponent.getX() != 146){   player.move(4, 0);
                    opponent.move(4, 0);}
                if (playerStep >= 6)
                {
                    playerStep = 0;
                    // Finishing a run clears leftPower completely. setState is not called here.
                    leftPower = 0;
                    playerAction = 0;
                }
                break;
                   case 3:
                       playerStep ++;
                       // Set 3 runs for 8 ticks, and playerStep 3 to 7 push both fighters 8 pixels
                       // each, 40 pixels in all. superFrames3 therefore needs 8 rows.
                       if (playerStep >= 3 && playerStep < 9 && opponent.getX() != 146){
                           player.move(8, 0);
                           opponent.move(8, 0);
                       }
                       if (playerStep >= 8){
                           playerStep = 0;
                           leftPower = 0;
                           playerAction = 0;
                       }
                       break;
               }
     
                break;
        }
    }
    /**
     * Scrolls the two background layers. skyX is the top layer offset and groundX
     * is the bottom layer offset, and both are kept between a negative limit and 0.
     */
    public void updateScroll()
    { // tile scroll.
        
        // The speeds added here were chosen from scrollMode on the previous call, so a change to
        // scrollMode shows up one call later.
        skyX += skySpeed;
        groundX += groundSpeed;

        //horizontal move
       if (0 <= skyX){
            // An offset is never positive, so a layer's left edge never moves right of the
            // screen's left edge.
            skyX = 0;
       }
       if (0 <= groundX){
           groundX = 0;}
       switch (opponentSet){
           case 0:
               // The lower bound keeps the layer's right edge on the screen. For example, a
               // 64-pixel tile repeated 4 times gives 176 - 256 = -80.
               if (skyX <= 176 - stageImages[0].getWidth() * 4){
            skyX = (176 - stageImages[0].getWidth() * 4);
//Top stripe of background
       }
       if (groundX <= getWidth() - stageImages[1].getWidth()){
           groundX = getWidth() - stageImages[1].getWidth();
       }
               break;
               case 1:
                   if (skyX <= 176 - stageImages[0].getWidth() * 6){
            skyX = 176 - stageImages[0].getWidth() * 6;
//Top stripe of background
       }
       // Style 1 bounds the bottom layer with 176 and six tiles, while the other styles use the
       // canvas width.
       if (groundX <= 176 - stageImages[1].getWidth() * 6){
           groundX = 176 - stageImages[1].getWidth() * 6;
       }
                   break;
               case 2:
                   if (skyX <= 176 - stageImages[0].getWidth() * 4){
            skyX = 176 - stageImages[0].getWidth() * 4;
//Top stripe of background
       }
       if (groundX <= getWidth() - stageImages[1].getWidth()){
           groundX = getWidth() - stageImages[1].getWidth();
       }
                   break;
               case 3:
                   if (skyX <= 176 - stageImages[0].getWidth() * 6){
            skyX = 176 - stageImages[0].getWidth() * 6;
//Top stripe of background
       }
                   // Style 3 treats the bottom layer as eight tiles wide.
                   if (groundX <= getWidth() - stageImages[1].getWidth() * 8){
           groundX =  getWidth() - stageImages[1].getWidth() * 8;
       }
                   break;
       }

        // scrollMode values not listed here leave both speeds as they were, so scrolling continues
        // at the last chosen rate.
        switch (scrollMode){
            case 0:
                skySpeed=0;
        groundSpeed=0;

            break;

            case 1:
                skySpeed=-1;
        groundSpeed=5;
            break;

            case 3:
                skySpeed =  1;
        groundSpeed =  -5;
            break;

            case 4:
                skySpeed=-1;
        groundSpeed=2;
            break;

            case 6:
                skySpeed =  1;
        groundSpeed =  -2;
            break;
        }
        
    }
    

    /**
     * Advances the opponent's current action by one tick. opponentStep counts steps. An action that ends
     * resets opponentStep to 0, sets opponentAction (usually to 0) and calls setState(0).
     */
    public void stepOpponent() {
        // Only actions 10, 20 and 30 run the jumpTable offsets. Any other action clears opponentJumpStep and
        // opponentJumping, so the next jump starts at offset 0.
        if ((opponentAction == 10) | (opponentAction == 30) | (opponentAction == 20)) {
            // apply the vertical offsets of jumpTable while opponentJumping is set
            if (opponentJumpStep >= 10) {
                opponentJumpStep = 0;
                opponentJumping = false;
            }
            if (opponentJumping) {
                opponent.move(0, jumpTable[opponentJumpStep]);
                opponentJumpStep++;
            }
        } else {
            opponentJumpStep = 0;
            opponentJumping = false;
        }
        switch (opponentAction) {
            case 0:
                opponent.setStandFrames(0, buildOpponentParts(animFrames[opponentSet][standStep], opponentSet), standStep);
                // Two steps, using animFrames rows 0 and 1.
                if (++standStep >= 2) {
                    standStep = 0;
                    opponentAction = 0;
                }
                break;

            case 1:
                opponent.cycleHitFrames(2, buildOpponentParts(animFrames[opponentSet][3], opponentSet));
                if (++opponentStep >= 3) {
                    opponent.setState(0);
                    opponentStep = 0;
                    opponentAction = 0;
                }
                break;

            case 2:
                switch (opponentSet) {
                    case 0:
                        opponent.cycleThreeFrames(60, buildOpponentParts(introFrames0[opponentStep], opponentSet));
                        break;
                    case 1:
                        opponent.cycleFiveFrames(56, buildOpponentParts(introFrames1[opponentStep], opponentSet));
                        break;
                    case 2:
                        opponent.cycleFourFrames(54, buildOpponentParts(introFrames2[opponentStep], opponentSet));
                        break;
                    case 3:
                        opponent.cycleFourFrames(53, buildOpponentParts(introFrames3[opponentStep], opponentSet));
                        break;
                }
                break;

            case 4:
                opponent.advanceBlockFrame(14, buildOpponentParts(animFrames[opponentSet][15], opponentSet));
                // When playerHits(), the fighters are pushed in opposite directions each step. A
                // mirrored opponent goes 5 px left and the player 15 px right; otherwise the
                // reverse. Over 3 steps that is up to 15 and 45 px.
                if (playerHits()) {
                    if (opponent.isMirrored()) {
                        opponent.move(-5, 0);
                        player.move(15, 0);
                    } else {
                        opponent.move(5, 0);
                        player.move(-15, 0);
                    }
                }
                if (++opponentStep >= 3) {
                    opponentStep = 0;
                    opponentAction = 0;
                    opponent.setState(0);
                }
                break;

            case 5:
                switch (opponentSet) {
                    case 0:
                        opponent.advanceTieFrame(43, buildOpponentParts(tieFrames0, opponentSet));
                        break;
                    case 1:
                        opponent.advanceTieFrame(43, buildOpponentParts(tieFrames1, opponentSet));
                        break;
                    case 2:
                        opponent.advanceTieFrame(44, buildOpponentParts(tieFrames2, opponentSet));
                        break;
                    case 3:
                        opponent.advanceTieFrame(43, buildOpponentParts(tieFrames3, opponentSet));
                        break;
                }
                break;

            case 6:
                switch (opponentSet) {
                    case 0:
                        // holds frame 6 once the sequence has run through
                        if (opponentStep <= 6)
                            opponent.cycleSevenFrames(53, buildOpponentParts(winFrames0[opponentStep], opponentSet));
                        if (opponentStep >= 7)
                            opponent.cycleSevenFrames(53, buildOpponentParts(winFrames0[6], opponentSet));
                        break;
                    case 1:
                        opponent.setWinFrame(55, buildOpponentParts(winFrames1, opponentSet));
                        break;
                    case 2:
                        opponent.setWinFrame(53, buildOpponentParts(winFrames2, opponentSet));
                        break;
                    case 3:
                        opponent.setWinFrame(52, buildOpponentParts(winFrames3, opponentSet));
                        break;
                }
                break;

            case 7:
                // knockback flight, 11 steps
                if (opponentStep == 0) opponent.setY(208);
                switch (opponentSet) {
                    case 0:
                        switch (opponentStep) {
                            case 0:
                                opponent.setKnockbackFrames(39, buildOpponentParts(knockbackStartFrames0, opponentSet), opponentStep);
                                break;
                            case 1: case 2: case 3:
                                opponent.setKnockbackFrames(39, buildOpponentParts(knockbackMidFrames0, opponentSet), opponentStep);
                                break;
                            case 4: case 5: case 6: case 7: case 8: case 9: case 10:
                                opponent.setKnockbackFrames(39, buildOpponentParts(knockbackEndFrames0, opponentSet), opponentStep);
                                break;
                        }
                        break;
                    case 1:
                        switch (opponentStep) {
                            case 0:
                                opponent.setKnockbackFrames(39, buildOpponentParts(knockbackStartFrames1, opponentSet), opponentStep);
                                break;
                            case 1: case 2: case 3:
                                opponent.setKnockbackFrames(39, buildOpponentParts(knockbackMidFrames1, opponentSet), opponentStep);
                                break;
                            case 4: case 5: case 6: case 7: case 8: case 9: case 10:
                                opponent.setKnockbackFrames(39, buildOpponentParts(knockbackEndFrames1, opponentSet), opponentStep);
                                break;
                        }
                        break;
                    case 2:
                        switch (opponentStep) {
                            case 0:
                                opponent.setKnockbackFrames(40, buildOpponentParts(knockbackStartFrames2, opponentSet), opponentStep);
                                break;
                            case 1: case 2: case 3:
                                opponent.setKnockbackFrames(40, buildOpponentParts(knockbackMidFrames2, opponentSet), opponentStep);
                                break;
                            case 4: case 5: case 6: case 7: case 8: case 9: case 10:
                                opponent.setKnockbackFrames(40, buildOpponentParts(knockbackEndFrames2, opponentSet), opponentStep);
                                break;
                        }
                        break;
                    case 3:
                        switch (opponentStep) {
                            case 0:
                                opponent.setKnockbackFrames(39, buildOpponentParts(knockbackStartFrames3, opponentSet), opponentStep);
                                break;
                            case 1: case 2: case 3:
                                opponent.setKnockbackFrames(39, buildOpponentParts(knockbackMidFrames3, opponentSet), opponentStep);
                                break;
                            case 4: case 5: case 6: case 7: case 8: case 9: case 10:
                                opponent.setKnockbackFrames(39, buildOpponentParts(knockbackEndFrames3, opponentSet), opponentStep);
                                break;
                        }
                        break;
                }
                // The horizontal step's sign follows facing: plus knockbackDx when mirrored, minus
                // otherwise.
                if (opponent.isMirrored()) {
                    opponent.move(knockbackDx[opponentStep], knockbackDy[opponentStep]);
                } else {
                    opponent.move(-knockbackDx[opponentStep], knockbackDy[opponentStep]);
                }
                // While finished is set, opponentStep does not advance, so the same step's frame and
                // offsets repeat each tick.
                if (!finished) opponentStep++;
                if (opponentStep >= 11) {
                    opponentStep = 0;
                    // A knockback normally flows into action 8. When finished is set, it sets
                    // gameState to 9 instead.
                    if (!finished) {
                        opponentAction = 8;
                    } else {
                        gameState = 9;
                    }
                    opponent.setState(0);
                }
                break;

            case 8:
                switch (opponentSet) {
                    case 0:
                        opponent.setGetUpFrames(41, buildOpponentParts(getUpFrames0[opponentStep], opponentSet), opponentStep);
                        break;
                    case 1:
                        opponent.setGetUpFrames(41, buildOpponentParts(getUpFrames1[opponentStep], opponentSet), opponentStep);
                        break;
                    case 2:
                        opponent.setGetUpFrames(42, buildOpponentParts(getUpFrames2[opponentStep], opponentSet), opponentStep);
                        break;
                    case 3:
                        opponent.setGetUpFrames(41, buildOpponentParts(getUpFrames3[opponentStep], opponentSet), opponentStep);
                        break;
                }
                // Two steps, so each variant's table needs 2 rows.
                if (++opponentStep >= 2) {
                    opponentStep = 0;
                    opponentAction = 0;
                    opponent.setState(0);
                }
                break;

            case 10:
                // Steps 0 and 1 set opponentJumping, which starts the jumpTable offsets at the top of
                // stepOpponent(). From step 2 the opponent moves 8 px left per tick, so steps 2..9 give
                // 64 px.
                if (opponentStep <= 1) opponentJumping = true;
                if (opponentStep >= 2) opponent.move(-8, 0);
                // Frame rows: 22 for steps 0-1, 23 for 2-5, 24 for 6-9.
                switch (opponentStep) {
                    case 0: case 1:
                        opponent.setJumpFrames(22, buildOpponentParts(animFrames[opponentSet][22], opponentSet), opponentStep);
                        break;
                    case 2: case 3: case 4: case 5:
                        opponent.setJumpFrames(22, buildOpponentParts(animFrames[opponentSet][23], opponentSet), opponentStep);
                        break;
                    case 6: case 7: case 8: case 9: case 10:
                        opponent.setJumpFrames(22, buildOpponentParts(animFrames[opponentSet][24], opponentSet), opponentStep);
                        break;
                    default: break;
                }
                // Ends after 10 steps (opponentStep 0..9).
                if (++opponentStep >= 10) {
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
                                        (player.getX() + player.getFrameWidth(player.getFrame()) / 3) + 1,
                                0);
                    }
                    opponentStep = 0;
                    opponentAction = 0;
                    opponent.setState(0);
                }
                break;
            case 20:
                // Same frames and opponentJumping as action 10, without horizontal movement.
                if (opponentStep <= 1) opponentJumping = true;
                switch (opponentStep) {
                    case 0: case 1:
                        opponent.setJumpFrames(22, buildOpponentParts(animFrames[opponentSet][22], opponentSet), opponentStep);
                        break;
                    case 2: case 3: case 4: case 5:
                        opponent.setJumpFrames(22, buildOpponentParts(animFrames[opponentSet][23], opponentSet), opponentStep);
                        break;
                    case 6: case 7: case 8: case 9: case 10:
                        opponent.setJumpFrames(22, buildOpponentParts(animFrames[opponentSet][24], opponentSet), opponentStep);
                        break;
                    default: break;
                }
                if (++opponentStep >= 10) {
                    opponentStep = 0;
                    opponent.setState(0);
                    opponentAction = 0;
                }
                break;

            case 30:
                if (opponentStep <= 1) opponentJumping = true;
                // Mirror of action 10: 8 px right per tick from step 2, 64 px in total.
                if (opponentStep >= 2) opponent.move(8, 0);
                switch (opponentStep) {
                    case 0: case 1:
                        opponent.setJumpFrames(22, buildOpponentParts(animFrames[opponentSet][22], opponentSet), opponentStep);
                        break;
                    case 2: case 3: case 4: case 5:
                        opponent.setJumpFrames(22, buildOpponentParts(animFrames[opponentSet][23], opponentSet), opponentStep);
                        break;
                    case 6: case 7: case 8: case 9: case 10:
                        opponent.setJumpFrames(22, buildOpponentParts(animFrames[opponentSet][24], opponentSet), opponentStep);
                        break;
                    default: break;
                }
                if (++opponentStep >= 10) {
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
                    opponentStep = 0;
                    opponentAction = 0;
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
                // Walk frames 4..7 of animFrames. opponentStep wraps back to 0 after 4 steps.
                opponent.setWalkFrames(4, buildOpponentParts(animFrames[opponentSet][4 + opponentStep], opponentSet), opponentStep);
                if (++opponentStep >= 4) {
                    opponentStep = 0;
                    opponent.setState(0);
                }
                break;

            case 50:
                // Nothing advances while opponentCrouchPose (action 80's pose) or opponentJumping is set, so the
                // action waits until both clear.
                if (!opponentCrouchPose && !opponentJumping) {
                    opponent.setAttackFrames(16, buildOpponentParts(animFrames[opponentSet][16 + opponentStep], opponentSet), opponentStep);
                    // When opponentHits(), pushes the opponent 5 px per step: left when mirrored,
                    // right otherwise.
                    if (opponentHits()) {
                        if (opponent.isMirrored()) {
                            opponent.move(-5, 0);
                        } else {
                            opponent.move(5, 0);
                        }
                    }
                    if (++opponentStep >= 3) {
                        opponent.setState(0);
                        opponentStep = 0;
                        opponentAction = 0;
                    }
                }
                break;

            case 51:
                opponent.cycleShotFrames(8, buildOpponentParts(animFrames[opponentSet][8 + opponentStep], opponentSet));
                if (++opponentStep >= 4) {
                    opponentAction = 0;
                    opponentStep = 0;
                    // At difficulty 7, each completed action 51 lowers rightPower by 20.
                    if (difficulty == 7) rightPower -= 20;
                    opponent.setState(0);
                }
                break;

            case 55:
                // Step counts differ per variant (8, 9, 7 and 7), so specialFrames0, specialFrames1,
                // specialFrames2 and specialFrames3 need that many rows. Each variant moves three
                // times, 18 px in total (19 for variant 3), leftward when not mirrored.
                switch (opponentSet) {
                    case 0:
                        opponent.setWolfSpecialFrames(45, buildOpponentParts(specialFrames0[opponentStep], opponentSet), opponentStep);
                        if (!opponent.isMirrored()) {
                            switch (opponentStep) {
                                case 3: opponent.move(-6, 0); break;
                                case 5: opponent.move(-6, 0); break;
                                case 7: opponent.move(-6, 0); break;
                            }
                        } else {
                            switch (opponentStep) {
                                case 3: opponent.move(6, 0); break;
                                case 5: opponent.move(6, 0); break;
                                case 7: opponent.move(6, 0); break;
                            }
                        }
                        if (++opponentStep >= 8) {
                            opponentStep = 0;
                            opponentAction = 0;
                            // At difficulty 7, lowers rightPower by 10.
                            if (difficulty == 7) rightPower -= 10;
                            opponent.setState(0);
                        }
                        break;
                    case 1:
                        opponent.setFighterSpecialFrames(45, buildOpponentParts(specialFrames1[opponentStep], opponentSet), opponentStep);
                        if (!opponent.isMirrored()) {
                            switch (opponentStep) {
                                case 4: opponent.move(-5, 0); break;
                                case 6: opponent.move(-6, 0); break;
                                case 8: opponent.move(-7, 0); break;
                            }
                        } else {
                            switch (opponentStep) {
                                case 4: opponent.move(5, 0); break;
                                case 6: opponent.move(6, 0); break;
                                case 8: opponent.move(7, 0); break;
                            }
                        }
                        if (++opponentStep >= 9) {
                            opponentStep = 0;
                            opponentAction = 0;
                            if (difficulty == 7) rightPower -= 10;
                            opponent.setState(0);
                        }
                        break;
                    case 2:
                        opponent.setSpecialFrames(46, buildOpponentParts(specialFrames2[opponentStep], opponentSet), opponentStep);
                        if (!opponent.isMirrored()) {
                            switch (opponentStep) {
                                case 2: opponent.move(-6, 0); break;
                                case 4: opponent.move(-6, 0); break;
                                case 6: opponent.move(-6, 0); break;
                            }
                        } else {
                            switch (opponentStep) {
                                case 2: opponent.move(6, 0); break;
                                case 4: opponent.move(6, 0); break;
                                case 6: opponent.move(6, 0); break;
                            }
                        }
                        if (++opponentStep >= 7) {
                            opponentStep = 0;
                            opponentAction = 0;
                            if (difficulty == 7) rightPower -= 10;
                            opponent.setState(0);
                        }
                        break;
                    case 3:
                        opponent.setSpecialFrames(45, buildOpponentParts(specialFrames3[opponentStep], opponentSet), opponentStep);
                        if (!opponent.isMirrored()) {
                            switch (opponentStep) {
                                case 3: opponent.move(-7, 0); break;
                                case 5: opponent.move(-7, 0); break;
                                case 6: opponent.move(-5, 0); break;
                            }
                        } else {
                            switch (opponentStep) {
                                case 3: opponent.move(7, 0); break;
                                case 5: opponent.move(7, 0); break;
                                case 6: opponent.move(5, 0); break;
                            }
                        }
                        if (++opponentStep >= 7) {
                            opponentStep = 0;
                            opponentAction = 0;
                            if (difficulty == 7) rightPower -= 10;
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
                opponent.setWalkFrames(4, buildOpponentParts(animFrames[opponentSet][4 + opponentStep], opponentSet), opponentStep);
                if (++opponentStep >= 4) {
                    opponentStep = 0;
                    opponent.setState(0);
                }
                break;

            case 70: // shows the pose every other tick, ends on the tick in between
                // A run always ends with opponentGuardPose false, so the next run shows the pose on its
                // first tick.
                opponentGuardPose = !opponentGuardPose;
                if (opponentGuardPose) {
                    opponent.cycleTwoFrames(31, buildOpponentParts(animFrames[opponentSet][32], opponentSet));
                } else {
                    opponentStep = 0;
                    opponentAction = 0;
                }
                break;

            case 80: // shows the pose every other tick, ends on the tick in between
                // A run ends with opponentCrouchPose false. Actions 85 and 89 also clear it before handing
                // over, so the pose shows first.
                opponentCrouchPose = !opponentCrouchPose;
                if (opponentCrouchPose) {
                    opponent.setCrouchFrames(13, buildOpponentParts(animFrames[opponentSet][13], opponentSet));
                } else {opponentAction = 0;
                    opponentStep = 0;}
                break;

            case 85:
                opponent.setCrouchAttackFrames(33, buildOpponentParts(animFrames[opponentSet][33 + opponentStep], opponentSet), opponentStep);
                if (++opponentStep >= 3) {
                    // Clearing opponentCrouchPose before switching to 80 makes 80 show its pose on the next
                    // tick and end on the one after. While opponentCrouchPose is set, action 50 is held.
                    opponentCrouchPose = false;
                    opponentAction = 80;
                    opponentStep = 0;
                    opponent.setState(0);
                }
                break;

            case 89:
                opponent.setCrouchKickFrames(36, buildOpponentParts(animFrames[opponentSet][36 + opponentStep], opponentSet), opponentStep);
                // Three steps (frames 36..38), then the same handoff to action 80.
                if (++opponentStep >= 3) {
                    opponentStep = 0;
                    opponentCrouchPose = false;
                    opponentAction = 80;
                    opponent.setState(0);
                }
                break;

            case 90:
                opponent.setKickFrames(19, buildOpponentParts(animFrames[opponentSet][19 + opponentStep], opponentSet), opponentStep);
                if (opponentHits()) {
                    if (opponent.isMirrored()) {
                        opponent.move(-5, 0);
                    } else {
                        opponent.move(5, 0);
                    }
                }
                // Three steps, frames 19..21.
                if (++opponentStep >= 3) {
                    opponentStep = 0;
                    opponent.setState(0);
                    opponentAction = 0;
                }
                break;

            case 100:
                // Tables are read at opponentStep before the increment. Variants 0-2 need 6 rows (opponentStep
                // 0..5) and variant 3 needs 8 rows (0..7).
                switch (opponentSet) {
                    case 0:
                        opponent.setSuperFrames(63, buildOpponentParts(superFrames0[opponentStep], opponentSet), opponentStep);
                        break;
                    case 1:
                        opponent.setSuperFrames(61, buildOpponentParts(superFrames1[opponentStep], opponentSet), opponentStep);
                        break;
                    case 2:
                        opponent.setSuperFrames(58, buildOpponentParts(superFrames2[opponentStep], opponentSet), opponentStep);
                        break;
                    case 3:
                        opponent.setWrestleSuperFrames(57, buildOpponentParts(superFrames3[opponentStep], opponentSet), opponentStep);
                        break;
                }
                switch (opponentSet) {
                    case 0:
                    case 1:
                    case 2:
                        // After the increment, opponentStep 3 through 6 push both fighters 3 px left, 12
                        // px over the action. The push is skipped on any tick where the player's x
                        // is exactly 30. The action ends at 6 and resets rightPower.
                        if (++opponentStep >= 3 && opponentStep < 7 && player.getX() != 30) {
                            player.move(-3, 0);
                            opponent.move(-3, 0);
                        }
                        if (opponentStep >= 6) {
                            opponentStep = 0;
                            opponentAction = 0;
                            rightPower = 0;
                            opponent.setState(0);
                        }
                        break;
                    case 3:
                        // Variant 3 pushes 8 px on opponentStep 1..3, 24 px in total, and ends at 8.
                        if (++opponentStep <= 3 && opponentStep < 9 && player.getX() != 30) {
                            player.move(-8, 0);
                            opponent.move(-8, 0);
                        }
                        if (opponentStep >= 8) {
                            opponentStep = 0;
                            opponentAction = 0;
                            rightPower = 0;
                            opponent.setState(0);
                        }
                        break;
                }
        }
    }

    // ---- menu screens ---- //

    public void openCurtains() {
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
        graphics.drawImage(uiImages[1], 0, 0, 20);
        graphics.drawImage(uiImages[4], 0, 0, 0);
        graphics.drawImage(uiImages[4], 144, 0, 0);
        graphics.drawImage(uiImages[3], 32, 3, 20);
        // labelX centers the selected item: an item 60 px wide gives (176-60)/2 = 58. menuIndex
        // must be 0..5 here.
        labelX = (176 - mainMenuImages[menuIndex].getWidth()) / 2;
        for (int index = 0; index < 6; index++) {
            graphics.drawImage(mainMenuImages[index], 88, 65 + index * 25, 3);
        }
        graphics.drawImage(uiImages[10 + animFrame], 8, 46, 0);
        graphics.drawImage(uiImages[10 + animFrame], 151, 46, 0);
        // The left cursor is right-aligned to the item's left edge and the right one left-aligned
        // to its right edge, 13 px above the item's center.
        graphics.drawImage(uiImages[39 + animFrame], labelX, 52 + menuIndex * 25, 24);
        graphics.drawImage(uiImages[39 + animFrame], labelX + mainMenuImages[menuIndex].getWidth(), 52 + menuIndex * 25, 20);
    }

    public void drawModeMenu(Graphics graphics) {
        graphics.drawImage(uiImages[1], 0, 0, 20);
        graphics.drawImage(uiImages[4], 0, 0, 0);
        graphics.drawImage(uiImages[4], 144, 0, 0);
        graphics.drawImage(uiImages[3], 32, 3, 20);
        graphics.drawImage(uiImages[2], 176, 195, 24);
        // menuIndex must be 0..3 on this screen. Rows start at y 80, and the cursors sit 15 px
        // above each row's center.
        labelX = (176 - modeImages[menuIndex].getWidth()) / 2;
        for (int index = 0; index < 4; index++) {
            graphics.drawImage(modeImages[index], 88, 80 + index * 25, 3);
        }
        graphics.drawImage(uiImages[10 + animFrame], 8, 46, 0);
        graphics.drawImage(uiImages[10 + animFrame], 151, 46, 0);
        graphics.drawImage(uiImages[39 + animFrame], labelX, 65 + menuIndex * 25, 24);
        graphics.drawImage(uiImages[39 + animFrame], labelX + modeImages[menuIndex].getWidth(), 65 + menuIndex * 25, 20);
    }

    public void drawScoreScreen(Graphics graphics) {
        graphics.drawImage(uiImages[1], 0, 0, 20);
        graphics.drawImage(uiImages[4], 0, 0, 0);
        graphics.drawImage(uiImages[4], 144, 0, 0);
        graphics.drawImage(uiImages[3], 32, 3, 20);
        graphics.drawImage(uiImages[2], 176, 195, 24);
        graphics.drawImage(uiImages[10 + animFrame], 8, 46, 0);
        graphics.drawImage(uiImages[10 + animFrame], 151, 46, 0);
        graphics.drawImage(uiImages[33], 88, 53, 3);
        drawScoreTable(graphics);
    }

    /**
     * Draws by clipping a 7x7 window and offsetting the strip image uiImages[32], so only 7 px at
     * the chosen offset show. Leaves the clip set to the last drawn cell, so later drawing on this
     * Graphics must reset the clip first.
     */
    private void drawScoreTable(Graphics graphics) {
        int clipX = 28;
        int clipY = 70;
        // The left column shows strip offsets 189, 196, 203, 210 and 217, one per row, 25 px apart
        // starting at y 70.
        int xPos = clipX - 189;
        int yPos = clipY;
        for (int k = 0; k < 5; k++) {
            graphics.setClip(clipX, yPos, 7, 7);
            graphics.drawImage(uiImages[32], xPos, yPos, 0);
            yPos += 25;
            xPos -= 7;
        }
        clipX += 14;
        int cellX = clipX;
        int cellY = clipY - 13;
        // scoreTable[0] is never read. Cells 1..75 form 5 groups of 15, one group per left-column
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
            if (scoreTable[idx] >= 0) {
                graphics.setClip(cellX, cellY, 7, 7);
                graphics.drawImage(uiImages[32], cellX - scoreTable[idx], cellY, 0);
            }
            // cellX advances past empty cells too, so every cell keeps a fixed position.
            cellX += 7;
        }
    }

    public void drawSettingsMenu(Graphics graphics) {
        graphics.drawImage(uiImages[1], 0, 0, 20);
        graphics.drawImage(uiImages[4], 0, 0, 0);
        graphics.drawImage(uiImages[4], 144, 0, 0);
        graphics.drawImage(uiImages[3], 32, 3, 20);
        graphics.drawImage(uiImages[2], 176, 195, 24);
        // The select screen centers the cursor within 159 px rather than 176 and draws only the
        // left cursor. menuIndex must be 0..2.
        labelX = (159 - settingsImages[menuIndex].getWidth()) / 2;
        graphics.drawImage(uiImages[10 + animFrame], 8, 46, 0);
        graphics.drawImage(uiImages[10 + animFrame], 151, 46, 0);
        graphics.drawImage(uiImages[26], 88, 60, 3);
        for (int index = 0; index < 3; index++) {
            graphics.drawImage(settingsImages[index], 73, 100 + index * 35, 3);
            graphics.drawImage(uiImages[15], 65, 115 + index * 35, 3);
            graphics.drawImage(uiImages[29], 115, 115 + index * 35, 3);
        }
        // soundMode, clockMode and difficulty index settingsImages directly, so each must stay within
        // that array. Difficulty 7, checked in stepOpponent(), needs at least 8 entries.
        graphics.drawImage(settingsImages[soundMode], 88, 115, 3);
        graphics.drawImage(settingsImages[clockMode], 90, 150, 3);
        graphics.drawImage(settingsImages[difficulty], 90, 190, 3);
        graphics.drawImage(uiImages[39 + animFrame], labelX, 85 + menuIndex * 35, 24);
    }

    public void drawAboutScreen(Graphics g) {
        // The background is drawn first, because every later draw paints over it.
        g.drawImage(uiImages[1], 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(uiImages[4], 0, 0, 0);
        g.drawImage(uiImages[4], 144, 0, 0);
        // With the RIGHT anchor at x = 176, this image's right edge sits on the right edge of the
        // 176-pixel-wide screen.
        g.drawImage(uiImages[2], 176, 195, Graphics.TOP | Graphics.RIGHT);
        // animFrame is added to 10 with no bounds check, so it must stay small enough that 10 +
        // animFrame is a valid index into uiImages.
        g.drawImage(uiImages[10 + (animFrame)], 8, 46, 0);
        g.drawImage(uiImages[10 + (animFrame)], 151, 46, 0);
        // x = 88 is half of 176, so the title is centred horizontally.
        g.drawImage(uiImages[0], 88, 15, Graphics.HCENTER | Graphics.VCENTER);
        g.setFont(boldFont);
        g.setColor(0xff, 0x0, 0x0);
        g.drawString("服务商:示例网络", 32, 28, Graphics.TOP | Graphics.LEFT);
        g.drawString("示例通信服务中心", 32, 46, Graphics.TOP | Graphics.LEFT);
        // drawString does not wrap, so long lines are split by hand into separate rows.
        g.drawString("support@", 32, 64, Graphics.TOP | Graphics.LEFT);
        g.drawString("provider.example", 60, 82, Graphics.TOP | Graphics.LEFT);
        g.drawString("电话:0000000000", 32, 100, Graphics.TOP | Graphics.LEFT);
        g.drawString("开发:样例游戏组", 32, 118, Graphics.TOP | Graphics.LEFT);
        g.drawString("www.devteam", 32, 136, Graphics.TOP | Graphics.LEFT);
        g.drawString(".example", 100, 154, Graphics.TOP | Graphics.LEFT);
        g.drawString("000-00000000", 32, 172, Graphics.TOP | Graphics.LEFT);

    }

    public void drawHelpScreen(Graphics g) {
        g.drawImage(uiImages[1], 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(uiImages[4], 0, 0, 0);
        g.drawImage(uiImages[4], 144, 0, 0);
        g.drawImage(uiImages[3], 32, 3, Graphics.TOP | Graphics.LEFT);
        g.drawImage(uiImages[2], 176, 195, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(uiImages[10 + (animFrame)], 8, 46, 0);
        g.drawImage(uiImages[10 + (animFrame)], 151, 46, 0);

        g.drawImage(uiImages[14], 88, 53, Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(0xff, 0x0, 0x0);   //RGB单元
        g.setFont(boldFont);
        g.drawString("1,2,3 跳跃", 35, 65, 0);    //关于帮助文字说明
        g.drawString("4,6 移动,防守", 35, 85, 0);
        g.drawString("5 攻击", 35, 105, 0);
        g.drawString("7 下蹲防守", 35, 125, 0);
        g.drawString("8 下蹲", 35, 145, 0);
        g.drawString("9 腿攻击", 35, 165, 0);
    }

    public void drawFighterSelect(Graphics g) {

        g.drawImage(uiImages[1], 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(uiImages[4], 0, 0, 0);
        g.drawImage(uiImages[4], 144, 0, 0);
        g.drawImage(uiImages[3], 32, 3, Graphics.TOP | Graphics.LEFT);
        g.drawImage(uiImages[10 + (animFrame)], 8, 46, 0);
        g.drawImage(uiImages[10 + (animFrame)], 151, 46, 0);
        g.drawImage(uiImages[2], 176, 195, Graphics.TOP | Graphics.RIGHT);

        g.drawImage(uiImages[15], 60, 170, Graphics.TOP | Graphics.LEFT);
        g.drawImage(uiImages[29], 110, 170, Graphics.TOP | Graphics.LEFT);
        // menuIndex picks the preview image directly, so it must stay within the bounds of
        // modeImages.
        g.drawImage(modeImages[menuIndex], 88, 60, Graphics.HCENTER | Graphics.VCENTER);

    }

    public void drawStoryScreen(Graphics g) {
        g.setColor(0x0, 0x0, 0x0);
        // This screen has no background image, so the 176x208 screen is cleared to black first, or
        // the previous screen would show through.
        g.fillRect(0, 0, 176, 208);
        g.setColor(0xff, 0x0, 0x0);   //RGB单元
        g.setFont(boldFont);
        g.drawString("我们的主人公劳瑞特誓", 35, 50, 0);
        g.drawString("将在罗马举行的比武大", 35, 70, 0);
        g.drawString("会上脱颖而出，用自己", 35, 90, 0);
        g.drawString("的一身所学来保护伟大", 35, 110, 0);
        g.drawString("的古罗马帝国的统治者", 35, 130, 0);
        g.drawString("恺撒大帝.", 35, 150, 0);
        g.drawString("于是精彩的故事开始了…", 35, 170, 0);
    }

    /**
     * Runs once per frame and both draws and advances combat state. It adds to leftProgress and
     * rightProgress, steps opponentHitEffectStep, playerHitEffectStep and shotStep, and raises and clears playerShot
     * and opponentShot. Calling it more or less often than once per frame changes the pace of
     * all of these. currentSet picks the player's effect set and opponentSet the opponent's.
     * Values outside 0 to 3 draw no move effects and leave a launched projectile's flag set
     * without advancing it.
     */
    public void drawSpecialEffects(Graphics graphics) {
        /*
         * Player performs special attack.
         */
        if (playerHits() && 154 - rightProgress >= 102 && opponent.frameData[opponent.getFrame()][14] != 2 && player.frameData[player.getFrame()][14] != 2) {
            // Stays set on every call while the condition holds, so the three-call burst below
            // simply repeats rather than restarting.
            opponentHitEffect = true;
            drawCenterIcon(opponent.getX(), opponent.getY() - 50, graphics, opponent.isMirrored());
            if (154 - rightProgress >= 102 && playerHits()) {
                // Points for a player special are 10 for moves 51 and 100, 6 for 55, and 2 for any
                // other code. The opponent's table below uses different amounts.
                switch (playerAction) {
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

        // Draws the burst on three consecutive calls (opponentHitEffectStep 0, 1, 2), then clears itself. A
        // new trigger during the burst does not reset the count.
        if (opponentHitEffect) {
            drawSpreadPair(opponent.getX(), opponent.getY() - 80, graphics, opponentHitEffectStep, opponent.isMirrored());
            opponentHitEffectStep++;
            if (opponentHitEffectStep >= 3) {
                opponentHitEffectStep = 0;
                opponentHitEffect = false;
            }
        }

        /*
         * Opponent performs special attack.
         */
        if (opponentHits() && leftProgress <= 52 && player.frameData[player.getFrame()][14] != 2 && opponent.frameData[opponent.getFrame()][14] != 2) {
            playerHitEffect = true;
            drawCenterIcon(player.getX(), player.getY() - 50, graphics, player.isMirrored());
            if (leftProgress <= 52 && opponentHits()) {
                // Points for an opponent special are 6 for moves 51 and 55, 8 for 100, and 2 for
                // any other code.
                switch (opponentAction) {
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

        // Same three-call burst over the player, counted by playerHitEffectStep.
        if (playerHitEffect) {
            drawSpreadPair(player.getX(), player.getY() - 80, graphics, playerHitEffectStep, player.isMirrored());
            playerHitEffectStep++;
            if (playerHitEffectStep >= 3) {
                playerHitEffectStep = 0;
                playerHitEffect = false;
            }
        }

        // Player's move effects and projectile
        switch (currentSet) {
            case 0:
                switch (playerAction) {
                    case 50:
                        if (player.getFrame() == 18) {
                            drawIcon17(player.getX(), player.getY() - 20, graphics, player.isMirrored());
                        }
                        break;
                    case 51:
                        switch (playerStep) {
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
                                drawStateIcon(player.getX(), shotY, 1, graphics, player.isMirrored());
                                // Launches the projectile along shotY. Setting the flag again
                                // while one is in flight leaves shotStep alone, so the flight
                                // continues rather than restarting.
                                playerShot = true;
                                break;
                        }
                        break;
                    case 55:
                        if (playerStep == 0) {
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
                        switch (playerStep) {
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

                if (playerShot) {
                    if (player.isMirrored()) {
                        // A mirrored player fires toward +x. Tick 0 draws the launch frame (index
                        // 2) 50 px out; later ticks draw index 1, moving 6 px per step.
                        switch (shotStep) {
                            case 0:
                                drawStateIcon(player.getX() + 50, shotY, 2, graphics, player.isMirrored());
                                break;
                            default:
                                drawStateIcon(player.getX() + 50 + (6 * shotStep), shotY, 1, graphics, player.isMirrored());
                        }
                        shotStep++;
                        // The hit test trails the drawn sprite by one step. The sprite for tick t
                        // is drawn at x+50+6t; shotStep then becomes t+1, and the test uses
                        // 50+6(t-1). At t=0 the sprite is 50 px out and the test point is 44 px
                        // out. The flight ends on a hit or once shotStep passes 10, so at most
                        // 11 sprites are drawn (ticks 0 to 10). The 4 points are added whether it
                        // ended by a hit or by the count.
                        if (player.hitsTarget(player.getX() + 50 + (6 * (shotStep - 2)), shotY, opponent) || shotStep > 10) {
                            shotStep = 0;
                            // The points are withheld only when the opponent's current frame has 2
                            // in column 14. The flag and shotStep are reset either way.
                            if (opponent.frameData[opponent.getFrame()][14] != 2) {
                                addRightProgress(4);
                            }
                            playerShot = false;
                        }
                    } else {
                        // An unmirrored player fires toward -x with the same 50 px start and 6 px
                        // step.
                        switch (shotStep) {
                            case 0:
                                drawStateIcon(player.getX() - 50, shotY, 2, graphics, player.isMirrored());
                                break;
                            default:
                                drawStateIcon(player.getX() - 50 - (6 * shotStep), shotY, 1, graphics, player.isMirrored());
                        }

                        shotStep++;
                        if (player.hitsTarget(player.getX() - 50 - (6 * (shotStep - 2)), shotY, opponent) || shotStep > 10) {
                            shotStep = 0;
                            if (opponent.frameData[opponent.getFrame()][14] != 2) {
                                addRightProgress(4);
                            }
                            playerShot = false;
                        }
                    }
                }
                break;
            case 1:
                switch (playerAction) {
                    case 50:
                        switch (player.getFrame()) {
                            case 18:
                                drawBadge(player.getX(), player.getY() - 20, graphics, player.isMirrored());
                                break;
                        }
                        break;
                    case 51:
                        if (playerStep <= 1) {
                            drawTopMarker(player.getX(), player.getY() - 50, graphics, player.isMirrored());
                        }

                        // The flag is set on every call while playerStep is 3 or more. This never
                        // touches shotStep, so an ongoing flight keeps its position.
                        if (playerStep >= 3) {
                            playerShot = true;
                        }

                        break;
                    case 100:
                        switch (playerStep) {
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
                        // Because of the fall-through, move 100 at playerStep 0 or 1 draws this
                        // marker in addition to its own case 0 marker.
                        if (playerStep <= 1) {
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

                if (playerShot) {
                    if (player.isMirrored()) {
                        // Alternates two frames each step: index 0 on even ticks and index 1 on
                        // odd ones. The step stays 6 px.
                        if (shotStep % 2 == 0) {
                            drawIndexedIcon(player.getX() + 50 + (6 * shotStep), shotY, 0, graphics, player.isMirrored());
                        } else {
                            drawIndexedIcon(player.getX() + 50 + (6 * shotStep), shotY, 1, graphics, player.isMirrored());
                        }
                        shotStep++;

                        if (player.hitsTarget(player.getX() + 50 + (6 * (shotStep - 2)), shotY, opponent) || shotStep > 10) {
                            shotStep = 0;
                            if (opponent.frameData[opponent.getFrame()][14] != 2) {
                                addRightProgress(4);
                            }
                            playerShot = false;
                        }
                    } else {
                        if (shotStep % 2 == 0) {
                            drawIndexedIcon(player.getX() - 50 - (6 * shotStep), shotY, 0, graphics, player.isMirrored());
                        } else {
                            drawIndexedIcon(player.getX() - 50 - (6 * shotStep), shotY, 1, graphics, player.isMirrored());
                        }
                        shotStep++;

                        if (player.hitsTarget(player.getX() - 50 - (6 * (shotStep - 2)), shotY, opponent) || shotStep > 10) {
                            shotStep = 0;
                            if (opponent.frameData[opponent.getFrame()][14] != 2) {
                                addRightProgress(4);
                            }
                            playerShot = false;
                        }
                    }
                }
                break;
            case 2:
                switch (playerAction) {
                    case 51:
                        switch (playerStep) {
                            // Unlike set 0, step 3 only launches the projectile and draws nothing
                            // itself.
                            case 2:
                                drawStateIcon(player.getX(), player.getY() - 10, 1, graphics, player.isMirrored());
                                break;
                            case 3:
                                playerShot = true;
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

                if (playerShot) {
                    if (player.isMirrored()) {
                        // Even ticks draw index 2 at 40+6t and odd ticks draw index 1 at 50+6t, so
                        // the sprite shifts 10 px back and forth. The hit test always uses the 50
                        // px offset.
                        switch (shotStep % 2) {
                            case 0:
                                drawStateIcon(player.getX() + 40 + (6 * shotStep), shotY, 2, graphics, player.isMirrored());
                                break;
                            case 1:
                                drawStateIcon(player.getX() + 50 + (6 * shotStep), shotY, 1, graphics, player.isMirrored());
                                break;
                        }
                        shotStep++;
                        if (player.hitsTarget(player.getX() + 50 + (6 * (shotStep - 2)), shotY, opponent) || shotStep > 10) {
                            shotStep = 0;
                            if (opponent.frameData[opponent.getFrame()][14] != 2) {
                                addRightProgress(4);
                            }
                            playerShot = false;
                        }
                    } else {
                        switch (shotStep % 2) {
                            case 0:
                                drawStateIcon(player.getX() - 40 - (6 * shotStep), shotY, 2, graphics, player.isMirrored());
                                break;
                            case 1:
                                drawStateIcon(player.getX() - 50 - (6 * shotStep), shotY, 1, graphics, player.isMirrored());
                                break;
                        }
                        shotStep++;
                        if (player.hitsTarget(player.getX() - 50 - (6 * (shotStep - 2)), shotY, opponent) || shotStep > 10) {
                            shotStep = 0;
                            if (opponent.frameData[opponent.getFrame()][14] != 2) {
                                addRightProgress(4);
                            }
                            playerShot = false;
                        }
                    }
                }
                break;
            case 3:
                switch (playerAction) {
                    case 51:
                        if (playerStep <= 1) {
                            drawTopMarker(player.getX(), player.getY() - 50, graphics, player.isMirrored());
                        }

                        if (playerStep >= 3) {
                            playerShot = true;
                        }

                        break;
                    case 55:
                        if (playerStep == 0) {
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
                        switch (playerStep) {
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

                if (playerShot) {
                    if (player.isMirrored()) {
                        if (shotStep % 2 == 0) {
                            drawIndexedIcon(player.getX() + 50 + (6 * shotStep), shotY, 0, graphics, player.isMirrored());
                        } else {
                            drawIndexedIcon(player.getX() + 50 + (6 * shotStep), shotY, 1, graphics, player.isMirrored());
                        }
                        shotStep++;

                        if (player.hitsTarget(player.getX() + 50 + (6 * (shotStep - 2)), shotY, opponent) || shotStep > 10) {
                            shotStep = 0;
                            if (opponent.frameData[opponent.getFrame()][14] != 2) {
                                addRightProgress(4);
                            }
                            playerShot = false;
                        }
                    } else {
                        if (shotStep % 2 == 0) {
                            drawIndexedIcon(player.getX() - 50 - (6 * shotStep), shotY, 0, graphics, player.isMirrored());
                        } else {
                            drawIndexedIcon(player.getX() - 50 - (6 * shotStep), shotY, 1, graphics, player.isMirrored());
                        }
                        shotStep++;

                        if (player.hitsTarget(player.getX() - 50 - (6 * (shotStep - 2)), shotY, opponent) || shotStep > 10) {
                            shotStep = 0;
                            if (opponent.frameData[opponent.getFrame()][14] != 2) {
                                addRightProgress(4);
                            }
                            playerShot = false;
                        }
                    }
                }
                break;
        }

        // Opponent's move effects and projectile
        switch (opponentSet) {
            case 0:
                switch (opponentAction) {
                    case 50:
                        if (opponent.getFrame() == 18) {
                            drawIcon17(opponent.getX(), opponent.getY() - 20, graphics, opponent.isMirrored());
                        }
                        break;
                    case 51:
                        // opponentStep indexes the opponent's move step the way playerStep does for the
                        // player.
                        switch (opponentStep) {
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
                                // opponent's y minus 20, not at shotY.
                                drawStateIcon(opponent.getX(), opponent.getY() - 20, 1, graphics, opponent.isMirrored());
                                opponentShot = true;
                                break;
                        }
                        break;
                    case 55:
                        if (opponentStep == 0) {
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
                        switch (opponentStep) {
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
                                // Values of opponentStep past 5 keep repeating the last frame.
                                drawPhaseIcon(opponent.getX(), opponent.getY() - 20, 4, graphics, opponent.isMirrored());
                                break;
                        }
                        break;
                }

                if (opponentShot) {
                    if (opponent.isMirrored()) {
                        switch (shotStep) {
                            case 0:
                                drawStateIcon(opponent.getX() + 50, shotY, 2, graphics, opponent.isMirrored());
                                break;
                            default:
                                drawStateIcon(opponent.getX() + 50 + (6 * shotStep), shotY, 1, graphics, opponent.isMirrored());
                        }
                        shotStep++;
                        // Tested against the player; a finished flight adds 4 to leftProgress
                        // unless the player's current frame has 2 in column 14.
                        if (opponent.hitsTarget(opponent.getX() + 50 + (6 * (shotStep - 2)), shotY, player) || shotStep > 10) {
                            shotStep = 0;
                            if (player.frameData[player.getFrame()][14] != 2) {
                                addLeftProgress(4);
                            }
                            opponentShot = false;
                        }
                    } else {
                        switch (shotStep) {
                            case 0:
                                drawStateIcon(opponent.getX() - 50, shotY, 2, graphics, opponent.isMirrored());
                                break;
                            default:
                                drawStateIcon(opponent.getX() - 50 - (6 * shotStep), shotY, 1, graphics, opponent.isMirrored());
                        }

                        shotStep++;
                        if (opponent.hitsTarget(opponent.getX() - 50 - (6 * (shotStep - 2)), shotY, player) || shotStep > 10) {
                            shotStep = 0;
                            if (player.frameData[player.getFrame()][14] != 2) {
                                addLeftProgress(4);
                            }
                            opponentShot = false;
                        }
                    }
                }
                break;
            case 1:
                switch (opponentAction) {
                    case 50:
                        switch (opponent.getFrame()) {
                            case 18:
                                drawBadge(opponent.getX(), opponent.getY() - 20, graphics, opponent.isMirrored());
                                break;
                        }
                        break;
                    case 51:
                        if (opponentStep <= 1) {
                            drawTopMarker(opponent.getX(), opponent.getY() - 50, graphics, opponent.isMirrored());
                        }

                        if (opponentStep >= 3) {
                            opponentShot = true;
                        }
                        break;
                    case 100:
                        switch (opponentStep) {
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
                        // Because of the fall-through, the opponent's move 100 at opponentStep 0 or 1
                        // draws this marker as well as its own case 0 marker.
                        if (opponentStep <= 1) {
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

                if (opponentShot) {
                    if (opponent.isMirrored()) {
                        // On this side shotStep is bumped before drawing, unlike the player's
                        // projectile. The first sprite appears 56 px out with index 1, and the hit
                        // test trails the drawn sprite by two steps (12 px). The flight still ends
                        // after the sprite drawn at shotStep 11, so 11 sprites are drawn, one
                        // step further out than the player's.
                        shotStep++;
                        if (shotStep % 2 == 0) {
                            drawIndexedIcon(opponent.getX() + 50 + (6 * shotStep), shotY, 0, graphics, opponent.isMirrored());
                        } else {
                            drawIndexedIcon(opponent.getX() + 50 + (6 * shotStep), shotY, 1, graphics, opponent.isMirrored());
                        }

                        if (opponent.hitsTarget(opponent.getX() + 50 + (6 * (shotStep - 2)), shotY, player) || shotStep > 10) {
                            shotStep = 0;
                            if (player.frameData[player.getFrame()][14] != 2) {
                                addLeftProgress(4);
                            }
                            opponentShot = false;
                        }
                    } else {
                        shotStep++;
                        if (shotStep % 2 == 0) {
                            drawIndexedIcon(opponent.getX() - 50 - (6 * shotStep), shotY, 0, graphics, opponent.isMirrored());
                        } else {
                            drawIndexedIcon(opponent.getX() - 50 - (6 * shotStep), shotY, 1, graphics, opponent.isMirrored());
                        }

                        if (opponent.hitsTarget(opponent.getX() - 50 - (6 * (shotStep - 2)), shotY, player) || shotStep > 10) {
                            shotStep = 0;
                            if (player.frameData[player.getFrame()][14] != 2) {
                                addLeftProgress(4);
                            }
                            opponentShot = false;
                        }
                    }
                }
                break;
            case 2:
                switch (opponentAction) {
                    case 51:
                        switch (opponentStep) {
                            case 2:
                                drawStateIcon(opponent.getX(), opponent.getY() - 10, 1, graphics, opponent.isMirrored());
                                break;
                            case 3:
                                opponentShot = true;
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

                if (opponentShot) {
                    if (opponent.isMirrored()) {
                        // Same alternation as the player's set 2 projectile: a 40 px offset on
                        // even ticks and 50 px on odd ticks. The hit test always uses 50 px.
                        switch (shotStep % 2) {
                            case 0:
                                drawStateIcon(opponent.getX() + 40 + (6 * shotStep), shotY, 2, graphics, opponent.isMirrored());
                                break;
                            case 1:
                                drawStateIcon(opponent.getX() + 50 + (6 * shotStep), shotY, 1, graphics, opponent.isMirrored());
                                break;
                        }
                        shotStep++;
                        if (opponent.hitsTarget(opponent.getX() + 50 + (6 * (shotStep - 2)), shotY, player) || shotStep > 10) {
                            shotStep = 0;
                            if (player.frameData[player.getFrame()][14] != 2) {
                                addLeftProgress(4);
                            }
                            opponentShot = false;
                        }
                    } else {
                        switch (shotStep % 2) {
                            case 0:
                                drawStateIcon(opponent.getX() - 40 - (6 * shotStep), shotY, 2, graphics, opponent.isMirrored());
                                break;
                            case 1:
                                drawStateIcon(opponent.getX() - 50 - (6 * shotStep), shotY, 1, graphics, opponent.isMirrored());
                                break;
                        }
                        shotStep++;
                        if (opponent.hitsTarget(opponent.getX() - 50 - (6 * (shotStep - 2)), shotY, player) || shotStep > 10) {
                            shotStep = 0;
                            if (player.frameData[player.getFrame()][14] != 2) {
                                addLeftProgress(4);
                            }
                            opponentShot = false;
                        }
                    }
                }
                break;
            case 3:
                switch (opponentAction) {
                    case 51:
                        if (opponentStep <= 1) {
                            drawTopMarker(opponent.getX(), opponent.getY() - 50, graphics, opponent.isMirrored());
                        }

                        if (opponentStep >= 3) {
                            opponentShot = true;
                        }
                        break;
                    case 55:
                        if (opponentStep == 0) {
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
                        switch (opponentStep) {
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

                if (opponentShot) {
                    if (opponent.isMirrored()) {
                        // Same early increment as set 1: the first sprite is 56 px out with index
                        // 1, the hit test lags two steps (12 px), and the last sprite is drawn at
                        // shotStep 11.
                        shotStep++;
                        if (shotStep % 2 == 0) {
                            drawIndexedIcon(opponent.getX() + 50 + (6 * shotStep), shotY, 0, graphics, opponent.isMirrored());
                        } else {
                            drawIndexedIcon(opponent.getX() + 50 + (6 * shotStep), shotY, 1, graphics, opponent.isMirrored());
                        }
                        if (opponent.hitsTarget(opponent.getX() + 50 + (6 * (shotStep - 2)), shotY, player) || shotStep > 10) {
                            shotStep = 0;
                            if (player.frameData[player.getFrame()][14] != 2) {
                                addLeftProgress(4);
                            }
                            opponentShot = false;
                        }
                    } else {
                        shotStep++;
                        if (shotStep % 2 == 0) {
                            drawIndexedIcon(opponent.getX() - 50 - (6 * shotStep), shotY, 0, graphics, opponent.isMirrored());
                        } else {
                            drawIndexedIcon(opponent.getX() - 50 - (6 * shotStep), shotY, 1, graphics, opponent.isMirrored());
                        }

                        if (opponent.hitsTarget(opponent.getX() - 50 - (6 * (shotStep - 2)), shotY, player) || shotStep > 10) {
                            shotStep = 0;
                            if (player.frameData[player.getFrame()][14] != 2) {
                                addLeftProgress(4);
                            }
                            opponentShot = false;
                        }
                    }
                }
                break;
        }
    }

    // With mirrored set the sprite is drawn as is, otherwise mirrored horizontally.
    public void drawTopMarker(int x, int y, Graphics g, boolean mirrored) {
        if (mirrored == true)
        {g.drawImage(frameImages[16], x, y, Graphics.BOTTOM | Graphics.LEFT);
        }
         else     
        {
        DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        // The flipped draw anchors at BOTTOM|RIGHT, so x becomes the sprite's right edge and the
        // image extends to the left of it. The plain draw treats x as the left edge. Keep the two
        // anchors paired, or flipped sprites shift by their own width.
        dgr.drawImage(frameImages[16], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
       }
        }
    /**
     * Index 0 draws one sprite, and 1 and 2 draw a pair on either side of x. Any other index draws
     * nothing.
     */
    public void drawSpreadPair(int x, int y, Graphics g, int index, boolean mirrored) {
    if (mirrored == true)
        {
        switch (index)
        {
            case 0:
                g.drawImage(frameImages[0], x, y, Graphics.BOTTOM | Graphics.LEFT);
                break;
        
            case 1:
            g.drawImage(frameImages[1], x - 18, y, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(frameImages[2], (x + 12), y, Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 2:
            g.drawImage(frameImages[3], x - 28, y, Graphics.BOTTOM | Graphics.LEFT);        
            g.drawImage(frameImages[4], (x + 16), y, Graphics.BOTTOM | Graphics.LEFT);    
                break;   
        }
       }
        else
        {DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        switch (index)
        {
            case 0:
                dgr.drawImage(frameImages[0], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
        
            case 1:
            // The offsets are swapped against the plain branch, so the two sprites trade sides
            // along with the flip.
            dgr.drawImage(frameImages[1], x + 12, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
            dgr.drawImage(frameImages[2], x - 18, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
            case 2:
            dgr.drawImage(frameImages[3], x + 16, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
            dgr.drawImage(frameImages[4], x - 28, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL); 
            break;
        }
    }
}
    public void drawCenterIcon(int x, int y, Graphics g, boolean mirrored) {
        if (mirrored == true)
        {g.drawImage(frameImages[15], x, y, Graphics.BOTTOM | Graphics.LEFT);
        }
         else     
        {
        DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        dgr.drawImage(frameImages[15], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
       }
       }
    /**
     * Draws frameImages[5 + index]. Index 2 reaches sprite 7, which drawBubbles also uses.
     */
    public void drawIndexedIcon(int x, int y, int index, Graphics g, boolean mirrored) {
     if (mirrored == true)
        {g.drawImage(frameImages[5 + index], x, y, Graphics.BOTTOM | Graphics.LEFT);
        }
         else     
        {
        
        DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        dgr.drawImage(frameImages[5 + index], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
       }
      }
    public void drawBadge(int x, int y, Graphics g, boolean mirrored) {
          if (mirrored == true)
    {
        g.drawImage(frameImages[13], x, y, Graphics.BOTTOM | Graphics.LEFT);
    } else {
        
        DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        dgr.drawImage(frameImages[13], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
    }
    }
    /**
     * Cases 0 and 1 draw two sprites, and 2 and 3 draw one. Other index values draw nothing.
     * Sprites are raised 20 or 10 pixels above y.
     */
    public void drawBubbles(int x, int y, int index, Graphics g, boolean mirrored) {
        if (mirrored == true)
            
            
        {
        switch (index) {
            case 0:
                // Sprite 9 is drawn first, so sprite 7 paints over any overlap.
                g.drawImage(frameImages[9], x + 10, y - 20, Graphics.BOTTOM | Graphics.LEFT);
                g.drawImage(frameImages[7], x, y - 20, Graphics.BOTTOM | Graphics.LEFT);
                break;

            case 1:
                g.drawImage(frameImages[8], x, y - 20, Graphics.BOTTOM | Graphics.LEFT);
                g.drawImage(frameImages[10], x - 20, y - 20, Graphics.BOTTOM | Graphics.LEFT);
                break;

            case 2:
                g.drawImage(frameImages[11], x, y - 10, Graphics.BOTTOM | Graphics.LEFT);
                break;

            case 3:
                g.drawImage(frameImages[12], x, y - 10, Graphics.BOTTOM | Graphics.LEFT);
                break;
        }
        
       } else {
        DirectGraphics dgr = DirectUtils.getDirectGraphics(g);

        switch (index) {
            case 0:
                dgr.drawImage(frameImages[7], x, y - 20, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                dgr.drawImage(frameImages[9], x + 10, y - 20, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;

            case 1:
                dgr.drawImage(frameImages[8], x, y - 20, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                dgr.drawImage(frameImages[10], x - 20, y - 20, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;

            case 2:
                dgr.drawImage(frameImages[11], x, y - 10, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;

            case 3:
                dgr.drawImage(frameImages[12], x, y - 10, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
        }
    }
}
    /**
     * Draws frameImages[13 + index]. Index 0 matches drawBadge, 2 drawCenterIcon, 3 drawTopMarker,
     * 4 drawIcon17 and 5 drawIcon18.
     */
    public void drawSequenceIcon(int x, int y, int index, Graphics g, boolean mirrored) {
      if (mirrored == true) {
        g.drawImage(frameImages[13 + index], x, y, Graphics.BOTTOM | Graphics.LEFT);
    } else {
       
        DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        dgr.drawImage(frameImages[13 + index], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
    }
   }

    public void drawIcon17(int x, int y, Graphics g, boolean mirrored) {
        if (mirrored == true) {
        g.drawImage(frameImages[17], x, y, Graphics.BOTTOM | Graphics.LEFT);
    } else {
        
        DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        dgr.drawImage(frameImages[17], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
    }
   }

    public void drawIcon18(int x, int y, Graphics g, boolean mirrored) {
         if (mirrored == true)
        {g.drawImage(frameImages[18], x, y, Graphics.BOTTOM | Graphics.LEFT);
        }
         else     
        {
        DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        dgr.drawImage(frameImages[18], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
       }
        }
    /**
     * Index 0 draws sprite 22, 1 draws 20 and 2 draws 21. Other values draw nothing.
     */
    public void drawStateIcon(int x, int y, int index, Graphics g, boolean mirrored)
   {
     if (mirrored == true)
    {
        switch (index)
        {
            case 0:
                g.drawImage(frameImages[22], x, y, Graphics.BOTTOM | Graphics.LEFT);
                break;
        
            case 1:
            g.drawImage(frameImages[19 + index], x, y, Graphics.BOTTOM | Graphics.LEFT);
            break;
            case 2:
            g.drawImage(frameImages[19 + index], x, y, Graphics.BOTTOM | Graphics.LEFT);       
            break;   
        }
       }
        else
        {DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        switch (index)
        {
            case 0:
                dgr.drawImage(frameImages[22], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
        
            case 1:
            dgr.drawImage(frameImages[19 + index], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
            case 2:
            dgr.drawImage(frameImages[19 + index], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL); 
        }
    }
   }
    /**
     * Index 0 to 5 map to sprites 21 to 25, with 4 and 5 both drawing 25. Other values draw
     * nothing.
     */
    public void drawPhaseIcon(int x, int y, int index, Graphics g, boolean mirrored) {
    
     if (mirrored == true)
    {
         
        switch (index)
        {
            case 0:
                g.drawImage(frameImages[21], x, y, Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 1:
            g.drawImage(frameImages[22], x, y, Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 2:
            g.drawImage(frameImages[23], x, y, Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 3:
            g.drawImage(frameImages[24], x, y, Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 4:
            g.drawImage(frameImages[25], x, y, Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 5:
            g.drawImage(frameImages[25], x, y, Graphics.BOTTOM | Graphics.LEFT);
                break; 
        }
       }
        else
        {DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        switch (index)
        {
            case 0:
                dgr.drawImage(frameImages[21], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
            case 1:
                dgr.drawImage(frameImages[22], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
            case 2:
                dgr.drawImage(frameImages[23], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
            case 3:
                dgr.drawImage(frameImages[24], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
            case 4:
                dgr.drawImage(frameImages[25], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
            case 5:
                dgr.drawImage(frameImages[25], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;   
        }
        }
   }

    /**
     * Returns a value from min to max, both inclusive, drawn from the Random that chooseShotPower
     * builds, so the rolls of one choice follow each other. For example, randomBetween(0, 11)
     * takes nextInt modulo 12, so a draw of 25 gives 25 % 12 + 0 = 1.
     */
    public int randomBetween(int min, int max) {
        int number = random.nextInt();
        if (number < 0) {
            number *= -1;
        }

        // max must be at least min. With max equal to min - 1 the modulus is zero and % throws
        // ArithmeticException.
        return number % (max - min + 1) + min;
    }

    /**
     * Same computation as randomBetween. chooseShotType uses this one, drawing from the Random it
     * builds, and chooseShotPower uses the other.
     */
    public int nextRandomRange(int min, int max) {
        int randint = random.nextInt();
        if (randint < 0) {
            randint *= -1;
        }
        return randint % (max - min + 1) + min;
    }

    // Picks the opponent's next action from the hit count and the distance between the fighters.
    public void chooseShotType() {
        // Bands by leftProgress first, then by distance, then by a roll. With leftProgress of 52 or more nothing
        // below runs, and playerAction keeps its previous value.
        random = new Random();
        int rand = 0;
        boolean firePowerCTRL = false;
        
        if (leftProgress <= 10) {
            // This is a signed difference. With the opponent left of the player it is negative, so
            // that case always takes the close-range branch below. 110 pixels splits far from
            // close.
            if ((opponent.getX() - player.getX()) > 110) {
                rand = nextRandomRange(0, 130);
                if (firePowerCTRL == false) {
                    if (rand < 20) {
                        playerAction = 0;
                    }
                    // Far-range branches do not clear playerAction first, so a roll that matches no
                    // range leaves the previous action in place.
                    if (rand >= 10 && rand <= 40) {
                        playerAction = 60;
                    } else if (rand > 40 && rand <= 60) {
                        if (opponentStep == 0)
                        {
                            playerAction = 10;
                        } else {
                            if (rand > 65 && leftPower > 26) {
                                playerAction = 51;
                            } else {
                                if (rand > 70) {
                                    playerAction = 80;
                                } else {
                                    if (rand > 100) {
                                        playerAction = 40;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if ((opponent.getX() - player.getX()) <= 110) {
                // Cleared before the roll, so a roll matching no range yields 0. These checks are
                // separate ifs, so a later match replaces an earlier one. A roll of 110 with leftPower
                // 10 passes through 40 and 4 and ends at 55, and a roll of 55 with opponentStep 0 ends
                // at 30, not 90.
                playerAction = 0;
                rand = nextRandomRange(0, 130);
                if (firePowerCTRL == false) {
                    if (rand < 20) {
                        playerAction = 0;
                    }
                    if (rand >= 20 && rand <= 30) {
                        playerAction = 50;
                    }
                    if (rand > 30 && rand <= 60) {
                        playerAction = 90;
                    }
                    if (rand > 50 && rand <= 70) {
                        if (opponentStep == 0) {
                            playerAction = 30;
                        }
                    }
                    if (rand > 70) {
                        playerAction = 40;
                    }
                    if (rand > 80) {
                        playerAction = 4;
                    }
                    if (rand > 100 && leftPower >= 10) {
                        playerAction = 55;
                    }
                    if (rand > 120 && leftPower >= 27) {
                        playerAction = 100;
                    }

                }
            }
        }

        if (leftProgress >= 11 && leftProgress < 40) {
            if ((opponent.getX() - player.getX()) > 110) {
                rand = nextRandomRange(0, 100);
                if (firePowerCTRL == false) {
                    if (rand < 20) {
                        playerAction = 0;
                    }
                    if (rand >= 20 && rand <= 40) {
                        playerAction = 60;
                    } else if (rand > 40 && rand <= 60) {
                        if (opponentStep == 0) {
                            playerAction = 4;
                        }
                    } else {
                        if (rand > 70 && leftPower >= 10) {
                            playerAction = 55;
                        }
                        if (rand > 90 && leftPower >= 27) {
                            playerAction = 100;
                        }
                    }
                }
            } else if ((opponent.getX() - player.getX()) <= 110) {
                playerAction = 0;
                // Rolls of 61 to 80 match no range and leave the 0 set above.
                rand = nextRandomRange(0, 140);
                if (firePowerCTRL == false) {
                    if (rand >= 0 && rand <= 30) {
                        playerAction = 50;
                    }
                    if (rand > 30 && rand <= 60) {
                        playerAction = 90;
                    }
                    if (rand > 80 && rand <= 90) {
                        playerAction = 85;
                    }
                    if (rand > 90 && rand <= 100) {
                        playerAction = 89;
                    }
                    if (rand > 100 && rand <= 120) {
                        playerAction = 60;
                    }
                    if (rand > 120) {
                        playerAction = 70;
                    }
                }
            }
        }

        if (leftProgress >= 40 && leftProgress < 52) {
            if ((opponent.getX() - player.getX()) > 110) {
                // Rolls of 91 to 100 leave playerAction unchanged, as does a roll of 11 to 40 while
                // opponentStep is nonzero.
                rand = nextRandomRange(0, 100);
                if (firePowerCTRL == false) {
                    if (rand >= 0 && rand <= 10) {
                        // no action in this range
                    } else if (rand > 10 && rand <= 40) {
                        if (opponentStep == 0) {
                            playerAction = 10;
                        }
                    } else if (rand > 40 && rand <= 70) {
                        playerAction = 70;
                    } else if (rand > 70 && rand <= 90) {
                        playerAction = 60;
                    }
                }
            } else if ((opponent.getX() - player.getX()) <= 110) {
                playerAction = 0;
                // Rolls of 61 to 80 and 141 to 150, and 151 to 160 with leftPower below 27, leave the
                // 0 set above. A roll under 10 is replaced by 50 at the next check.
                rand = nextRandomRange(0, 160);
                if (firePowerCTRL == false) {
                    if (rand < 10) {
                        playerAction = 0;
                    }
                    if (rand >= 0 && rand <= 30) {
                        playerAction = 50;
                    }
                    if (rand > 30 && rand <= 60) {
                        playerAction = 90;
                    }

                    if (rand > 80 && rand <= 90) {
                        playerAction = 85;
                    }
                    if (rand > 90 && rand <= 100) {
                        playerAction = 89;
                    }
                    if (rand > 100 && rand <= 120) {
                        playerAction = 40;
                    }
                    if (rand > 120 && rand <= 140) {
                        playerAction = 70;
                    }
                    if (rand > 150 && leftPower >= 27) {
                        playerAction = 100;
                    }
                }
            }
        }

    }

    // Picks the opponent's reaction (opponentAction) in the given mode.
    public void chooseShotPower(int mode) {
        // Modes 0 and 1 each fill opponentAction, and any other mode leaves it alone. Distances here
        // use Math.abs, so the far/close split does not depend on side. Facing only swaps codes 40
        // and 60.
        random = new Random();
        // Distance to a point 50 pixels plus 6 per charge level ahead of the player. With the
        // player at 20, shotStep 5 and the opponent at 120, it is |120 - (20 + 50 + 30)| = 20.
        // Only mode 1 reads it.
        int distance = Math.abs(opponent.getX() - ((player.getX() + 50) + (shotStep * 6)));
        switch (mode) {
            case 0:
                // This choice is not final. The rightProgress bands below are separate ifs and still run
                // for rightProgress from 11 to 51, replacing it on a matching roll.
                if (playerAction == 7) {
                    if (opponent.isMirrored() == false) {
                        opponentAction = 60;
                    } else {
                        opponentAction = 40;
                    }
                } else if (rightProgress <= 10) {
                    if (Math.abs(opponent.getX() - player.getX()) > 110) {
                        int rand = randomBetween(0, 11);
                        // With opponentStep nonzero none of the rolls apply, and opponentAction keeps its
                        // previous value. The same gate guards every roll below.
                        if (opponentStep == 0) {
                            if (rand < 2) {
                                opponentAction = 0;
                            } else if (rand >= 2 && rand <= 4) {
                                if (opponent.isMirrored() == false) {
                                    opponentAction = 40;
                                } else {
                                    opponentAction = 60;
                                }
                            } else if (rand > 10) {
                                if (opponent.isMirrored() == false) {
                                    opponentAction = 60;
                                } else {
                                    opponentAction = 40;
                                }
                            }
                        }
                    } else if (Math.abs(opponent.getX() - player.getX()) <= 110) {
                        int rand = randomBetween(1, 15);
                        if (opponentStep == 0) {
                            if (rand <= 1) {
                                opponentAction = 0;
                            } else if (rand >= 2 && rand <= 7) {
                                opponentAction = 90;
                            } else if (rand > 10 && rand <= 15) {
                                opponentAction = 50;
                            }
                        }
                    }
                }

                // A rightProgress of exactly 40 also matches the next band. That block runs after this
                // one, and its far-range pick wins.
                if (rightProgress >= 11 && rightProgress <= 40) {
                    if (Math.abs(opponent.getX() - player.getX()) > 110) {
                        int rand = randomBetween(0, 90);
                        if (opponentStep == 0) {
                            if (rand < 10) {
                                opponentAction = 0;
                            } else if (rand > 25 && rand <= 50) {
                                opponentAction = 70;
                            } else if (rand > 60 && rand < 80) {
                                if (opponent.isMirrored() == false) {
                                    opponentAction = 40;
                                } else {
                                    opponentAction = 60;
                                }
                            } else if (rand > 80) {
                                if (opponent.isMirrored() == false) {
                                    opponentAction = 60;
                                } else {
                                    opponentAction = 40;
                                }
                            }
                        }
                    } else if (Math.abs(opponent.getX() - player.getX()) <= 110) {
                        int rand = randomBetween(0, 20);
                        if (opponentStep == 0) {
                            if (rand >= 0 && rand <= 2) {
                                opponentAction = 70;
                            } else if (rand > 2 && rand <= 7) {
                                opponentAction = 90;
                            } else if (rand > 7 && rand <= 10) {
                                opponentAction = 4;
                            } else if (rand > 10 && rand <= 13) {
                                if (opponent.isMirrored() == false) {
                                    opponentAction = 60;
                                } else {
                                    opponentAction = 40;
                                }
                            } else if (rand > 13 && rand < 20) {
                                opponentAction = 50;
                            }
                        }
                    }
                }
                
                
                
                if (rightProgress >= 40 && rightProgress < 52) {
                    if (Math.abs(opponent.getX() - player.getX()) > 110) {
                        int rand = randomBetween(0, 110);
                        if (opponentStep == 0) {
                            if (rand >= 0 && rand <= 10) {
                                opponentAction = 0;
                            } else if (rand > 10 && rand <= 40) {
                                if (opponent.isMirrored() == false) {
                                    opponentAction = 60;
                                } else {
                                    opponentAction = 40;
                                }
                            } else if (rand > 40 && rand <= 70) {
                                opponentAction = 70;
                            } else if (rand > 90) {
                                if (opponent.isMirrored() == false) {
                                    opponentAction = 40;
                                } else {
                                    opponentAction = 60;
                                }
                            }
                        }
                    }
                    // Leaving the switch here skips the close-range fallback below. For rightProgress 41
                    // to 51 at close range, mode 0 changes nothing.
                    break;
                }
                // Reached whenever rightProgress is outside 40..51.
                if (Math.abs(opponent.getX() - player.getX()) <= 110) {
                    // For rightProgress up to 39 this runs after the band above. At close range, a fresh
                    // roll here can replace that band's pick, and only rolls of 13 to 15 keep it.
                    int rand = randomBetween(0, 15);
                    if (opponentStep == 0) {
                        if (rand < 1) {
                            opponentAction = 0;
                        } else if (rand >= 1 && rand <= 5) {
                            opponentAction = 50;
                        } else if (rand > 5 && rand <= 9) {
                            opponentAction = 4;
                        } else if (rand > 9 && rand <= 10) {

                            if (opponentStep == 0) {
                                opponentAction = 90;
                            }
                        } else if (rand > 10 && rand <= 12) {
                            if (opponent.isMirrored() == false) {
                                opponentAction = 60;
                            } else {
                                opponentAction = 40;
                            }
                        }
                    }
                }
                break;

            case 1:
                // The checks below are separate ifs run in order, so a later match replaces an
                // earlier one. For example, playerAction 7 overrides the playerShot roll. 90 is the
                // cutoff on the charged distance from above.
                if (distance <= 90 && playerShot == true) {
                    int rand = randomBetween(0, 100);
                    if (rand < 40) {
                        opponentAction = 4;
                    }
                    if (rand > 40 && rand < 70) {
                        opponentAction = 20;
                    }
                }
                if (playerAction == 7) {
                    if (opponent.isMirrored() == false) {
                        opponentAction = 60;
                    } else {
                        opponentAction = 40;
                    }
                }
                if (playerAction == 100 && playerStep == 3) {

                    int rand = randomBetween(0, 100);
                    if (rand < 40) {
                        opponentAction = 4;
                    }
                    if (rand > 40 && rand < 80) {
                        opponentAction = 20;
                    }

                }
                // This pairs with the else-if below. While playerAction is 55 and playerStep is 1, the
                // roll for rightProgress up to 10 is skipped.
                if (playerAction == 55 && playerStep == 1) {
                    int rand = randomBetween(0, 100);
                    if (rand < 40) {
                        opponentAction = 4;
                    }
                    if (rand > 40 && rand < 80) {
                        if (opponent.isMirrored() == false) {
                            opponentAction = 40;
                        } else {
                            opponentAction = 60;
                        }
                    }
                }
                else if (rightProgress <= 10 && playerShot == false) {
                    if (Math.abs(opponent.getX() - player.getX()) > 110) {
                        int rand = randomBetween(0, 11);
                        if (opponentStep == 0) {
                            if (rand < 2) {
                                opponentAction = 0;
                            } else if (rand >= 2 && rand <= 4) {
                                if (opponent.isMirrored() == false) {
                                    opponentAction = 40;
                                } else {
                                    opponentAction = 60;
                                }
                            } else if (rand > 4 && rand <= 6) {
                                if (opponentStep == 0) {
                                    if (opponent.isMirrored() == false) {
                                        opponentAction = 10;
                                    } else {
                                        opponentAction = 30;
                                    }
                                }
                            } else if (rand > 6 && leftPower > 20 && rand <= 8) {
                                opponentAction = 51;

                            } else if (rand > 8 && rand <= 10) {
                                opponentAction = 4;
                            } else if (rand > 10) {
                                if (opponent.isMirrored() == false) {
                                    opponentAction = 60;
                                } else {
                                    opponentAction = 40;
                                }
                            }
                        }
                    } else if (Math.abs(opponent.getX() - player.getX()) <= 110) {
                        int rand = randomBetween(1, 15);
                        if (opponentStep == 0) {
                            if (rand < 1) {
                                opponentAction = 0;
                            } else if (rand >= 2 && rand <= 5) {
                                opponentAction = 90;
                            } else if (rand > 5 && rand <= 7) {
                                if (opponentStep == 0) {
                                    if (opponent.isMirrored() == false) {
                                        opponentAction = 30;
                                    } else {
                                        opponentAction = 10;
                                    }
                                }
                            } else if (rand > 7 && rand <= 9) {
                                opponentAction = 50;
                            } else if (rand > 9 && rand <= 12 && rightPower >= 20) {
                                opponentAction = 55;
                            } else if (rand > 10 && rand <= 12) {
                                opponentAction = 89;
                            } else if (rand > 12 && rand <= 14) {
                                opponentAction = 85;
                            }

                        }
                    }
                }

                // The playerShot gates on this band and the next one make them roll only while
                // playerShot is false.
                if (rightProgress >= 11 && rightProgress <= 40 && playerShot == false) {
                    if (Math.abs(opponent.getX() - player.getX()) > 110) {
                        int rand = randomBetween(0, 90);
                        if (opponentStep == 0) {
                            if (rand < 10) {
                                opponentAction = 0;
                            } else if (rand >= 10 && rand <= 25 && rightPower >= 20) {
                                opponentAction = 51;
                            } else if (rand > 25 && rand <= 50) {
                                opponentAction = 70;
                            } else if (rand > 60 && rand < 80) {
                                if (opponent.isMirrored() == false) {
                                    opponentAction = 40;
                                } else {
                                    opponentAction = 60;
                                }
                            } else if (rand > 80) {
                                if (opponent.isMirrored() == false) {
                                    opponentAction = 60;
                                } else {
                                    opponentAction = 40;
                                }
                            }
                        }
                    } else if (Math.abs(opponent.getX() - player.getX()) <= 110) {
                        int rand = randomBetween(0, 20);
                        if (opponentStep == 0) {
                            if (rand >= 0 && rand <= 2) {
                                opponentAction = 70;
                            } else if (rand > 2 && rand <= 4) {
                                opponentAction = 90;
                            } else if (rand > 4 && rand <= 7) {
                                opponentAction = 89;
                            } else if (rand > 7 && rand <= 9 && rightPower >= 10) {
                                opponentAction = 55;
                            } else if (rand > 9 && rand <= 11) {
                                opponentAction = 85;
                            } else if (rand > 11 && rand <= 13) {
                                opponentAction = 4;
                            } else if (rand > 13 && rand <= 16) {
                                if (opponent.isMirrored() == false) {
                                    opponentAction = 60;
                                } else {
                                    opponentAction = 40;
                                }
                            } else if (rand > 16) {
                                opponentAction = 50;
                            }
                        }
                    }
                    // This leaves the switch unconditionally, skipping both the next band and the
                    // fallback. Unlike mode 0, a rightProgress of 40 never reaches the next band here.
                    break;
                }

                if (rightProgress >= 40 && rightProgress < 52 && playerShot == false) {
                    if (Math.abs(opponent.getX() - player.getX()) > 110) {
                        int rand = randomBetween(0, 110);
                        if (opponentStep == 0) {
                            if (rand >= 0 && rand <= 10) {
                                opponentAction = 0;
                            } else if (rand > 10 && rand <= 40) {
                                if (opponent.isMirrored() == false) {
                                    opponentAction = 60;
                                } else {
                                    opponentAction = 40;
                                }
                            } else if (rand > 40 && rand <= 70) {
                                opponentAction = 70;
                            } else if (rand > 70 && rand <= 90 && rightPower >= 10) {
                                opponentAction = 51;
                            } else if (rand > 90) {
                                if (opponent.isMirrored() == false) {
                                    opponentAction = 40;
                                } else {
                                    opponentAction = 60;
                                }
                            }
                        }
                    }
                    // For rightProgress 40 to 51 this break skips the fallback, even at close range.
                    break;
                }
                // Reached whenever the two range blocks above were not taken.
                if (Math.abs(opponent.getX() - player.getX()) <= 110) {
                    // There is no playerShot check here, so with playerShot true this roll runs on
                    // every close-range call and can replace the picks made above. It also runs
                    // after the roll for rightProgress up to 10.
                    int rand = randomBetween(0, 18);
                    if (opponentStep == 0) {
                        if (rand < 1) {
                            opponentAction = 0;
                        } else if (rand >= 1 && rand <= 3) {
                            if (opponentStep == 0) {
                                opponentAction = 50;
                            }
                        } else if (rand > 3 && rand <= 6) {
                            opponentAction = 4;
                        } else if (rand > 6 && rand <= 9) {
                            opponentAction = 85;
                        } else if (rand > 9 && rand <= 10) {
                            opponentAction = 90;
                        } else if (rand > 10 && rand <= 12) {
                            if (opponent.isMirrored() == false) {
                                opponentAction = 60;
                            } else {
                                opponentAction = 40;
                            }
                        } else if (rand > 12 && rand <= 14) {
                            opponentAction = 70;
                        } else if (rand > 14 && rand <= 16 && rightPower > 20) {
                            opponentAction = 51;
                        } else if (rand > 16 && rightPower >= 27) {
                            opponentAction = 100;
                        }
                    }
                }
                break;

            default:
                break;
        }

    }
}

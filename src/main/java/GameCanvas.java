import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class GameCanvas extends FullCanvas implements Runnable {
    short[] cellOffsets = new short[76];
    short[] nameChars = new short[15];
    Random random;
    Ch_MIDlet midlet;

    private Player musicPlayer;

    ResourceLoader listener;

    private int currentSet = 0;

    private int backgroundStyle;

    private final int stateIdle = 0;

    private final int stateActive = 1;

    private final int bufferSize = 2;

    private final int stateExtra = 3;

    Thread gameThread;

    private boolean active = true;

    private boolean autoMove = true;

    private int initStep = 0;

    private FighterSprite player;

    private FighterSprite opponent;

    private final int maxScore;

    private int drawState;

    private int timer;

    private int energy;

    /**
     * Font.getFont(0, 0, 8) is the system face, plain style, small size; font2 below differs only
     * in bold style (1).
     */
    private Font font = Font.getFont(0, 0, 8);

    private int animOffset;

    private int animStep;

    private int hits;

    private int delay3;

    private int combo;

    private int fallStart;

    int frameCounter;
    boolean gameRunning;
    private int offset;
    private int delay2;
    private int rightScore;
    private int power;
    private Image[] frameImages;
    private int screenHeight;
    private int labelX;
    Image cursorImage;
    Font font2;
    int frameIndex;
    int curtainTopY;
    int curtainBottomY;
    int barProgress;
    int offsetY;
    int bottomY;
    int animFrame;
    private byte cursorA;
    private byte cursorB;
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
    private int menuIndex;
    int fireCount;
    private Image[] images2;
    Image background;
    Image logoImage2;
    Image logoImage3;
    Image menuAltImage;
    Image[] images;
    Image[] altImages;
    Image[] buttonImages;
    int roundNumber;
    boolean bossActive;
    private int introTimer;
    private boolean canAdvance;
    private int gridState;
    private final int optionOne;
    private final int optionTwo;
    private final int optionThree;
    private final int boardWidth = 6;

    private final int boardHeight = 4;

    private final int optionNine;
    private final int optionEight;
    private int tick = 0;

    private int hitCount;

    private int blocked;

    private boolean gameOver;

    private int holdCount;

    private int[][] frameTable;

    Image[] characterSprites;

    int[][] layoutA;

    int[][] fighterTable;

    int[][] layoutC;

    int[][] layoutD;

    private int[][] hitBoxes;

    private int[][] hurtBoxes;

    private Image[] spritesA;

    Image[] cachedImages = new Image[6];

    Image[] cachedImages2;

    private Image[] spritesB;

    private Image[] backgrounds;

    private Image[] headerImages;

    private Image backdrop;

    private Image backdropB;

    private Image[] weaponImages;

    private Image[] imagesA;

    private Image[] bossImages;

    private Image[] effectImages;

    private Image[] fighterImages;

    private Image[] imagesC;

    private Image[] imagesD;

    private Image[] imagesE;

    private Image[] imagesF;

    private int[][][] animFrames;

    private int[][] stageOneScript = new int[][] { { 2, 0, 0, 1, 0, 0 }, { 8, 0, 9, 4, 14, 13 }, { 14, 0, 10, 12, 16, 10 }, { 21, 0, 11, 2, 16, 7 }, { 11, 0, 2, 2, 2, 7 }, { 25, 7, 12, 7, 8, 14 } };

    private int[][] fighterStats = new int[][] { { 1, 2, 255, 2, 2, 6 }, { 24, 2, 1, 10, 4, 2 }, { 7, 0, 255, 2, 2, 7 } };

    private int[] stageOneFirstStep = new int[] { 17, 4, 1, 9, 10, 4 };

    private int[] stageOneSecondStep = new int[] { 16, 5, 255, 9, 11, 11 };

    private int[] stageOneThirdStep = new int[] { 0, 3, 3, 9, 10, 11 };

    /**
     * The first row equals stageOneThirdStep and the second equals stageOneScript[0], but they are
     * separate arrays, so an edit to one does not reach the other.
     */
    private int[][] stageOneBranch = new int[][] { { 0, 3, 3, 9, 10, 11 }, { 2, 0, 0, 1, 0, 0 } };

    private int[] stageOneLastStep = new int[] { 7, 2, 3, 1, 13, 0 };

    private int[][] enemyStats = new int[][] { { 2, 0, 0, 1, 0, 0 }, { 0, 3, 3, 1, 3, 10 }, { 1, 0, 4, 1, 4, 1 }, { 5, 3, 4, 0, 10, 8 }, { 4, 0, 255, 8, 7, 4 }, { 3, 0, 255, 1, 5, 0 }, { 22, 1, 255, 1, 1, 0 }, { 15, 0, 255, 1, 5, 0 } };

    private int[][] stageTwoScript = new int[][] { { 2, 0, 0, 1, 0, 0 }, { 3, 6, 7, 1, 12, 0 }, { 3, 6, 7, 1, 12, 0 }, { 3, 6, 7, 1, 12, 0 }, { 3, 6, 7, 1, 12, 0 }, { 13, 6, 7, 1, 12, 7 }, { 14, 0, 6, 7, 8, 10 } };

    private int[][] bossStats = new int[][] { { 0, 0, 0, 0, 0, 1 }, { 0, 11, 2, 2, 7, 3 }, { 2, 11, 3, 2, 7, 3 }, { 2, 11, 4, 2, 7, 3 }, { 0, 3, 5, 4, 27, 5 }, { 7, 13, 16, 5, 6, 20 } };

    private int[][] stageTwoFinale = new int[][] { { 0, 4, 10, 8, 19, 10 }, { 5, 3, 10, 8, 19, 10 }, { 5, 11, 11, 8, 14, 10 }, { 6, 6, 255, 3, 15, 1 }, { 0, 0, 0, 3, 0, 1 } };

    private int[] bossSpeeds = new int[] { 15, 9, 11, 9, 1, 18 };

    private int[] bossRanges = new int[] { 16, 2, 17, 16, 3, 19 };

    private int[] bossCosts = new int[] { 17, 11, 18, 16, 21, 19 };

    /**
     * Row 0 has the same values as bossCosts in a separate array, so both must be edited together
     * to stay equal.
     */
    private int[][] bossTable = new int[][] { { 17, 11, 18, 16, 21, 19 }, { 8, 0, 8, 9, 1, 11 } };

    private int[] bossTiming = new int[] { 10, 5, 1, 9, 21, 12 };

    private int[][] stageThreeScript = new int[][] { { 0, 0, 0, 0, 0, 1 }, { 11, 6, 13, 13, 22, 1 }, { 10, 6, 14, 10, 20, 9 }, { 12, 7, 255, 9, 24, 4 }, { 13, 7, 15, 9, 4, 4 }, { 10, 8, 0, 3, 10, 3 }, { 14, 6, 1, 0, 25, 1 }, { 8, 11, 13, 3, 13, 9 }, { 9, 3, 9, 9, 11, 4 } };

    private int[] stageThreeOpening = new int[] { 5, 6, 3, 8, 17, 10 };

    private int[][] stageThreeRows = new int[][] { { 1, 0, 0, 5, 1, 7 }, { 3, 2, 1, 5, 2, 7 }, { 4, 2, 2, 9, 3, 9 }, { 17, 2, 255, 9, 4, 6 }, { 21, 2, 3, 6, 5, 3 }, { 4, 2, 4, 9, 6, 9 } };

    private int[][] doorTable = new int[][] { { 0, 2, 0, 3, 1, 3 }, { 5, 2, 0, 2, 1, 2 }, { 0, 2, 0, 1, 1, 1 }, { 5, 2, 0, 0, 1, 0 } };

    private int[] exitTable = new int[] { 1, 0, 0, 5, 1, 7 };

    private int[] stageThreeFirstStep = new int[] { 15, 0, 6, 10, 0, 10 };

    private int[] stageThreeSecondStep = new int[] { 12, 1, 255, 11, 9, 11 };

    private int[] stageThreeThirdStep = new int[] { 20, 4, 7, 9, 7, 11 };

    /**
     * Row 0 has the same values as stageThreeThirdStep in a separate array.
     */
    private int[][] stageThreeBranch = new int[][] { { 20, 4, 7, 9, 7, 11 }, { 2, 5, 6, 9, 6, 12 } };

    private int[] stageThreeLastStep = new int[] { 21, 6, 15, 16, 12, 19 };

    private int[][] enemySpawnTable = new int[][] { { 1, 0, 0, 5, 1, 7 }, { 18, 2, 8, 8, 13, 18 }, { 17, 2, 9, 5, 14, 0 }, { 19, 2, 10, 5, 0, 0 }, { 0, 2, 2, 5, 4, 7 }, { 21, 2, 11, 5, 15, 0 }, { 17, 2, 12, 5, 16, 3 } };

    private int[] enemySpeeds = new int[] { 16, 3, 16, 15, 17, 16 };

    private int[][] stageFourScript = new int[][] { { 2, 0, 1, 4, 1, 4 }, { 4, 2, 1, 5, 1, 5 }, { 4, 2, 1, 6, 2, 6 }, { 3, 3, 3, 0, 3, 21 }, { 5, 0, 4, 6, 4, 7 }, { 6, 0, 4, 6, 5, 7 }, { 7, 2, 3, 7, 6, 1 }, { 8, 3, 3, 8, 3, 2 }, { 9, 2, 1, 0, 7, 8 } };

    private int[][] stageFourRows = new int[][] { { 2, 0, 1, 4, 1, 4 }, { 15, 0, 0, 13, 7, 9 }, { 14, 2, 5, 14, 5, 13 }, { 16, 2, 6, 15, 8, 14 } };

    private int[] stageFourFirstStep = new int[] { 11, 1, 5, 11, 8, 7 };

    private int[] stageFourSecondStep = new int[] { 12, 4, 255, 12, 10, 11 };

    private int[] stageFourThirdStep = new int[] { 13, 3, 5, 11, 7, 11 };

    /**
     * Row 0 has the same values as stageFourThirdStep in a separate array.
     */
    private int[][] stageFourBranch = new int[][] { { 13, 3, 5, 11, 7, 11 }, { 14, 0, 1, 9, 1, 12 } };

    private int[] stageFourLastStep = new int[] { 17, 5, 4, 16, 11, 15 };

    private int[][] stageFourFinale = new int[][] { { 2, 0, 1, 4, 1, 4 }, { 3, 3, 3, 0, 3, 21 }, { 5, 2, 4, 6, 4, 7 }, { 6, 0, 4, 6, 5, 7 }, { 7, 2, 3, 7, 6, 1 }, { 18, 1, 3, 17, 3, 5 }, { 20, 3, 3, 17, 1, 16 } };

    private int[] stageFourEndStep = new int[] { 2, 5, 4, 18, 12, 17 };

    private int bonusCount;

    private boolean bonusCollected;

    private boolean finished;

    private boolean gameOver2;

    private boolean moveQueued;

    private int lives;

    private boolean pausedFlag;

    private boolean autoAttack;

    private int timerTicks;

    private int moveY;

    private int comboCount;

    private boolean firstRun;

    private boolean dirty2;

    private boolean flashing;

    private int delay;

    private boolean dirty;

    private boolean active2;

    private int actionCode;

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

    private int actionCodeB;

    private int comboStep;

    private int pendingMove;

    private int moveDelay;

    private int repeatCount;

    private int[][] comboTable;

    private int comboRoll;

    private int attackCode;

    private int comboDigits;

    private boolean comboDone;

    private int attackCodeRest;

    int cycleCount;

    int scrollY;

    int nameOffsetX;

    private int bonusTimer;

    private int subStep;

    private int[] jumpTable;

    int[] kickTable;

    int[] moveY2;

    /**
     * Most fields are given fixed starting values here. Images are only partly loaded; the load
     * methods below fill the rest on demand.
     */
    public GameCanvas(Ch_MIDlet midlet) {
        this.maxScore = 150;
        this.drawState = 0;
        this.timer = 0;
        this.energy = 0;
        this.animOffset = 0;
        this.animStep = 0;
        this.hits = 0;
        this.delay3 = 0;
        this.combo = 0;
        this.fallStart = 0;
        this.frameCounter = 0;
        this.gameRunning = true;
        this.offset = 0;
        this.delay2 = 0;
        this.rightScore = 0;
        this.power = 0;
        this.screenHeight = 250;
        this.font2 = Font.getFont(0, 1, 8);
        this.frameIndex = 0;
        this.barProgress = -20;
        this.offsetY = 218;
        this.bottomY = -34;
        this.animFrame = 0;
        this.cursorA = 3;
        this.cursorB = 5;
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
        this.fireCount = 0;
        this.roundNumber = 0;
        this.bossActive = false;
        this.introTimer = 0;
        this.canAdvance = false;
        this.gridState = 1;
        this.optionOne = 1;
        this.optionTwo = 2;
        this.optionThree = 3;
        this.optionNine = 9;
        this.optionEight = 8;
        this.hitCount = 0;
        this.blocked = 0;
        this.gameOver = false;

        this.hitBoxes = new int[6][2];
        this.hurtBoxes = new int[6][2];

        this.cachedImages2 = new Image[6];

        this.bonusCount = 0;
        this.bonusCollected = false;
        this.finished = false;
        this.gameOver2 = false;
        this.moveQueued = false;
        this.lives = 0;
        this.pausedFlag = false;
        this.autoAttack = false;
        this.timerTicks = 0;
        this.moveY = 198;
        this.comboCount = 0;
        this.firstRun = true;
        this.dirty2 = false;
        this.flashing = false;
        this.delay = 0;
        this.dirty = false;
        this.active2 = false;
        this.actionCode = 0;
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
        this.actionCodeB = 0;
        // Each row lists the orderings of the three sets other than the row's own one
        this.comboTable = new int[][] { { 234, 243, 324, 342, 423, 432 }, { 134, 143, 314, 341, 413, 431 }, { 124, 142, 214, 241, 412, 421 }, { 123, 132, 213, 231, 312, 321 } };

        this.cycleCount = 0;
        this.scrollY = 0;
        this.subStep = 0;
        // The eight non-zero entries sum to 0 (-28-24-20-16+16+20+24+28), so stepping through all
        // of them returns to the start height.
        this.jumpTable = new int[] { 0, 0, -28, -24, -20, -16, 16, 20, 24, 28 };

        // The entries sum to 0 (-3-3-2-12+5+5+5+5-3+2+1), so applying every step in turn ends
        // where it began.
        this.kickTable = new int[] { -3, -3, -2, -12, 5, 5, 5, 5, -3, 2, 1 };

        // This table has the same 11 entries as kickTable, but its sum is -58, not 0.
        this.moveY2 = new int[] { -7, -4, -2, -24, -4, -4, -4, -4, -3, -1, -1 };

        this.midlet = midlet;
        this.listener = new ResourceLoader();
        // The first Image.c frame is loaded here on its own, before loadHudIcons, and is dropped
        // again by releaseLogos.
        this.menuAltImage = this.listener.loadImage("/res/Image.c", 16, 1);
        this.curtainTopY = 0;
        this.curtainBottomY = 104;

        // If loadScores throws, cellOffsets keeps its 76-entry zeroed default.
        try {
            this.cellOffsets = loadScores();
        } catch (Exception exception) {}

        // A failure here is only logged, and the logo fields that were not loaded stay null.
        try {
            this.background = Image.createImage("/res/logo1.png");
            this.logoImage2 = Image.createImage("/res/logo1_1.png");
            this.logoImage3 = Image.createImage("/res/logo1_2.png");
        } catch (Exception exception) {
            System.out.println("Canvas::" + exception);
        }
    }

    /**
     * Only indices 0-47 of Image.c are read, and every named slot below is a reference into
     * images2, not a copy.
     */
    private void loadHudIcons() {
        this.images2 = new Image[48];
        this.listener.loadImages(this.images2, "/res/Image.c", 0, 48);

        this.images = new Image[6];
        this.altImages = new Image[4];
        this.buttonImages = new Image[9];

        this.images[0] = this.images2[8];
        this.images[1] = this.images2[33];
        this.images[2] = this.images2[26];
        this.images[3] = this.images2[0];
        this.images[4] = this.images2[14];
        this.images[5] = this.images2[7];

        this.altImages[0] = this.images2[34];
        this.altImages[1] = this.images2[37];
        this.altImages[2] = this.images2[35];
        this.altImages[3] = this.images2[28];

        this.buttonImages[0] = this.images2[22];
        this.buttonImages[1] = this.images2[36];
        this.buttonImages[2] = this.images2[27];
        this.buttonImages[3] = this.images2[25];
        this.buttonImages[4] = this.images2[24];
        this.buttonImages[5] = this.images2[23];
        this.buttonImages[6] = this.images2[13];
        this.buttonImages[7] = this.images2[21];
        this.buttonImages[8] = this.images2[20];

        // Slots 18 and 31 are not used by any of these subsets, so releaseLogos can null them
        // without affecting the HUD arrays.
        this.cursorImage = this.images2[32];
    }

    public void loadAnimTable() {
        this.animFrames = new int[4][39][6];
        this.animFrames = this.listener.getValues3D(6);
    }

    /**
     * Each character file supplies six sprites in order: wolf, fighter, mummy, wrestle. Character
     * n therefore owns slots 6n to 6n+5, so the mummy uses 12-17.
     */
    public void loadCharacterSprites() {
        this.frameTable = new int[4][15];
        this.frameTable = this.listener.getValues2D(1);

        this.characterSprites = new Image[24];
        this.characterSprites[0] = this.listener.loadImage("/res/wolf.c", 2, 1);
        this.characterSprites[1] = this.listener.loadImage("/res/wolf.c", 26, 1);
        this.characterSprites[2] = this.listener.loadImage("/res/wolf.c", 34, 1);
        this.characterSprites[3] = this.listener.loadImage("/res/wolf.c", 48, 1);
        this.characterSprites[4] = this.listener.loadImage("/res/wolf.c", 61, 1);
        this.characterSprites[5] = this.listener.loadImage("/res/wolf.c", 78, 1);
        this.characterSprites[6] = this.listener.loadImage("/res/fighter.c", 0, 1);
        this.characterSprites[7] = this.listener.loadImage("/res/fighter.c", 21, 1);
        this.characterSprites[8] = this.listener.loadImage("/res/fighter.c", 35, 1);
        this.characterSprites[9] = this.listener.loadImage("/res/fighter.c", 59, 1);
        this.characterSprites[10] = this.listener.loadImage("/res/fighter.c", 79, 1);
        this.characterSprites[11] = this.listener.loadImage("/res/fighter.c", 109, 1);
        this.characterSprites[12] = this.listener.loadImage("/res/mummy.c", 1, 1);
        this.characterSprites[13] = this.listener.loadImage("/res/mummy.c", 22, 1);
        this.characterSprites[14] = this.listener.loadImage("/res/mummy.c", 29, 1);
        this.characterSprites[15] = this.listener.loadImage("/res/mummy.c", 52, 1);
        this.characterSprites[16] = this.listener.loadImage("/res/mummy.c", 65, 1);
        this.characterSprites[17] = this.listener.loadImage("/res/mummy.c", 89, 1);
        this.characterSprites[18] = this.listener.loadImage("/res/wrestle.c", 2, 1);
        this.characterSprites[19] = this.listener.loadImage("/res/wrestle.c", 21, 1);
        this.characterSprites[20] = this.listener.loadImage("/res/wrestle.c", 28, 1);
        this.characterSprites[21] = this.listener.loadImage("/res/wrestle.c", 39, 1);
        this.characterSprites[22] = this.listener.loadImage("/res/wrestle.c", 57, 1);
        this.characterSprites[23] = this.listener.loadImage("/res/wrestle.c", 75, 1);
    }

    /**
     * This writes into images2, so loadHudIcons must run first or this throws
     * NullPointerException.
     */
    private void releaseLogos() {
        this.background = null;
        this.logoImage2 = null;
        this.logoImage3 = null;
        this.menuAltImage = null;
        this.images2[18] = null;
        this.images2[31] = null;
    }

    /**
     * The image count passed to loadImages must match the array length, here 95. The same holds
     * for 131, 102 and 93 in the other loaders.
     */
    private void loadWolfFrames() {
        this.layoutA = new int[69][15];
        this.layoutA = this.listener.getValues2D(2);
        this.imagesA = new Image[95];
        this.listener.loadImages(this.imagesA, "/res/wolf.c", 0, 95);
    }

    /**
     * Nulling both fields drops this canvas's references so the frames can be collected. Call the
     * matching load method again before drawing this character.
     */
    private void releaseWolfFrames() {
        this.layoutA = (int[][]) null;
        this.imagesA = null;
    }

    private void loadFighterFrames() {
        this.fighterTable = new int[67][15];
        this.fighterTable = this.listener.getValues2D(3);
        this.fighterImages = new Image[131];
        this.listener.loadImages(this.fighterImages, "/res/fighter.c", 0, 131);
    }

    private void releaseFighterFrames() {
        this.fighterTable = (int[][]) null;
        this.fighterImages = null;
    }

    private void loadMummyFrames() {
        this.layoutC = new int[64][15];
        this.layoutC = this.listener.getValues2D(4);
        this.imagesC = new Image[102];
        this.listener.loadImages(this.imagesC, "/res/mummy.c", 0, 102);
    }

    private void releaseMummyFrames() {
        this.layoutC = (int[][]) null;
        this.imagesC = null;
    }

    private void loadWrestleFrames() {
        this.layoutD = new int[66][15];
        this.layoutD = this.listener.getValues2D(5);
        this.imagesE = new Image[93];
        this.listener.loadImages(this.imagesE, "/res/wrestle.c", 0, 93);
    }

    private void releaseWrestleFrames() {
        this.layoutD = (int[][]) null;
        this.imagesE = null;
    }

    /**
     * Only headerImages is allocated here. backgrounds must already hold at least two slots, or
     * the first assignment throws.
     */
    private void loadMapImages() {
        this.headerImages = new Image[2];

        // backgroundStyle comes from popAttackDigit, whose digits 1-4 become 0-3. Any other value
        // leaves backgrounds unchanged, but the headers below still load.
        switch (this.backgroundStyle) {
            case 0:
                this.backgrounds[0] = this.listener.loadImage("/res/map.c", 6, 1);
                this.backgrounds[1] = this.listener.loadImage("/res/map.c", 7, 1);
                break;

            case 1:
                this.backgrounds[0] = this.listener.loadImage("/res/map.c", 1, 1);
                this.backgrounds[1] = this.listener.loadImage("/res/map.c", 2, 1);
                break;

            case 2:
                this.backgrounds[0] = this.listener.loadImage("/res/map.c", 3, 1);
                this.backgrounds[1] = this.listener.loadImage("/res/map.c", 4, 1);
                break;

            case 3:
                this.backgrounds[0] = this.listener.loadImage("/res/map.c", 8, 1);
                this.backgrounds[1] = this.listener.loadImage("/res/map.c", 9, 1);
                break;
        }
        this.headerImages[0] = this.listener.loadImage("/res/map.c", 0, 1);
        this.headerImages[1] = this.listener.loadImage("/res/map.c", 5, 1);
    }

    private void loadImpactImages() {
        this.frameImages = new Image[26];
        this.listener.loadImages(this.frameImages, "/res/impact.c", 0, 26);
    }

    // Picks one of the six orderings for the current set at random
    private void rollAttack() {
        // nextInt() % 6 lies in -5..5, and abs maps it to 0..5, so every row index is valid. For
        // example, -13 % 6 = -1, which gives 1. abs cannot overflow here because the remainder is
        // never Integer.MIN_VALUE.
        this.comboRoll = Math.abs(this.random.nextInt() % 6);

        this.attackCode = this.comboTable[this.currentSet][this.comboRoll];
    }

    // Takes the lowest digit of the ordering as the next background and drops it
    private void popAttackDigit() {
        this.backgroundStyle = this.attackCode % 10 - 1;
        this.attackCode /= 10;
        // comboDigits counts pops but is not reset here, so the caller decides when a new ordering
        // starts counting from zero.
        this.comboDigits++;
    }

    /**
     * This works like popAttackDigit but on attackCodeRest, and it advances the same comboDigits
     * counter.
     */
    private void popAttackDigitRest() {
        this.backgroundStyle = this.attackCodeRest % 10 - 1;
        this.attackCodeRest /= 10;
        this.comboDigits++;
    }

    /**
     * Each call flips active instead of setting it, so its value depends on how many times the
     * canvas has been hidden, counting from true.
     */
    protected void hideNotify() {
        this.active = !this.active;
    }
}

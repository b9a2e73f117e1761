import javax.microedition.lcdui.Graphics;

public final class GameScreen {
    private GameCanvas canvas;
    World world;
    private ScriptQueue scriptQueue;
    private static short targetBarUnit;
    private static short targetBarTimer;
    private static short targetDamageTrail;
    private static short playerDamageTrail;
    public static short[] palmEffects;
    public static int damageDealt;
    public static int damageDealtShown;
    public static int damagePopupTimer;
    private static byte hurtGlowStep;
    private static byte particleTimer;
    private static byte fadeLevel;
    public static byte[] palmLevels;
    public static byte phase;
    public static byte equippedPalm;
    public static byte specialStep;
    public static short ammoCount;
    private static byte pendingAction;
    public static byte cooldown;
    public static byte ammo;
    public static byte cheatFlag;
    public static byte bonusFlag;
    private static short specialSlot;
    private static byte slotCountdown;
    private static byte collectCountdown;
    private static byte collectDuration;
    private static short collectUnit;
    private static byte attackFlag;
    public static byte playerLevel;
    public static byte levelCap;
    public static int experience;
    public static int coinCount;
    private static short attackBonus;
    private static byte speedBonus;
    public static byte critChance;
    private static byte critBonus;
    private static short boostTimer;
    public static short energy;
    public static short maxEnergy;
    public static byte mapCell;
    public static byte[] cellMarks;
    public static byte[] waveUnitsLeft;
    public static int spawnTop;
    private static boolean allClear;
    public static boolean bossDefeated;
    public static byte[] commonTypes;
    public static byte commonCount;
    public static byte[] generalTypes;
    public static byte generalCount;
    public static byte[] rewardItems;
    public static byte rewardCount;
    public static byte stage;
    public static short selectedUnit;
    public static short playTime;
    public static short enemiesKilled;
    public static short generalsKilled;
    public static int elapsedTime;
    public static byte stageType;
    public static byte maxComboSteps;
    public static byte comboStep;
    public static byte comboWindow;
    public static int bulletImage;
    private static int hudImage;
    private static int healthDigitsImage;
    private static int numberFontImage;
    public static int popupDigitsImage;
    private static int skillIconImage;
    private static int itemIconImage;
    private static int maxUnitsImage;
    public static int hudLeftImage;
    private static int hudIconImage;
    private static int hudIconAltImage;
    private static int barSegmentImage;
    private static int barLabelsImage;
    private static int cursorImage;
    private static int buttonsImage;
    private static int coinIconImage;
    private static int numbersImage;
    private static int titleImage;
    private static int slot1IconImage;
    private static int slot2IconImage;
    private static int palmIconImage;
    private static int coinImage;
    private static int statusImage;
    private static int arrowImage;
    private static int shadowImage;
    private static int burnIconImage;
    private static int stunIconImage;
    private static int glowImage;
    private static int borderImage;
    private static int loadingImage;
    private static int npcMarkImage;
    public static int[] unitIconImages;
    // State that was applied last
    protected int previousState;
    // State that is requested and applied by applyState()
    protected int currentState;
    private int requestState;
    private int returnState;
    private static short loadedMapId;
    public static short mapId;
    public static int entryMarker;
    private int activeCount;
    private int[] activeIndices;
    public static byte[] keyIds;
    private int scene;
    private int sceneLine;
    private int sceneScriptSlot;
    private int talkTextX;
    private int talkBoxY;
    private int talkTextWidth;
    private int talkTextHeight;
    private int loadStep;
    private int[] npcMenu;
    private int npcMenuRow;
    private int npcUnit;
    private short npcId;
    private int npcMenuEntry;
    private int npcMenuX;
    private byte npcState;
    private static int effectTimer;
    private int shakeOffset;
    public static boolean vibrationOn;
    private int letterboxX;
    private int letterboxY;
    private static byte bossState;
    public static short bossHealth;
    private byte menuDepth;
    private int scrollX;
    private int scrollY;
    private int optionIndex;
    private String[] labels;
    private byte[] labelFlags;
    private byte promptId;
    private boolean attacked = false;
    private short promptUnit;
    public static boolean overlayVisible;
    private byte waveClearPause;
    public static byte waveCleared;
    private int messageTimer;
    private short hitDamage;
    private int[] moveBox;
    private int stepX;
    private int stepY;
    private int[] npcMenuColumns;
    private String[] menuItems;
    private boolean dirtyFlag = false;
    private static byte[] speakerOnRight;
    private static int[] portraitImages;
    private int afterTalkState = 0;
    private static boolean autoAttack;
    private int rewardAmount = 0;
    private byte promptAnswer = 0;
    private boolean levelCapOfferPending = true;
    private byte cursorRow;
    private byte cursorCol;
    private byte cursorPage;
    private short[] itemCounts;
    private boolean[] affordable;
    private byte[] itemKinds;
    private short[] itemPrices;
    private byte tabIndex;
    private int backgroundImage;
    private String message;
    private byte[] buttonFlash;
    private int buttonImage;
    private byte categoryState;
    byte detailPage;
    private static byte[][] categoryGroups;
    private int miscImage;
    private int bagButtonImage;
    private int closeIcon;
    private int captionImage;
    private int healthBarImage;
    private int miscFrameImage;
    private int effectFrameImage;
    private byte mapReveal;
    private int regionMarkImage;
    private int regionMapImage;
    private int questMarkImage;
    private boolean[] questRunningRegions;
    private boolean[] questReadyRegions;
    private byte heroIndex;
    private short[][] regionCells;
    private short[][] regionExtraCells;
    private int cellsMinX;
    private int cellsMinY;
    private byte fallState;
    private int flashStep;
    private int flashLength;
    private int[] flashColors;
    private byte storyIndex;
    private byte storyFade;

    static {
        Static.regClass(12);
        cinitclone();
    }

    public static void cinitclone() {
        targetBarUnit = -1;
        targetBarTimer = -1;
        targetDamageTrail = -1;
        playerDamageTrail = -1;
        palmEffects = new short[4];
        damageDealt = 0;
        damageDealtShown = 0;
        damagePopupTimer = 0;
        hurtGlowStep = 0;
        particleTimer = 0;
        fadeLevel = 0;
        palmLevels = new byte[]{1, 1, 1, 1, 1};
        phase = 0;
        equippedPalm = 0;
        specialStep = 0;
        ammoCount = 0;
        pendingAction = 0;
        cooldown = 0;
        ammo = 5;
        cheatFlag = 0;
        bonusFlag = 0;
        specialSlot = -1;
        slotCountdown = -1;
        collectCountdown = -1;
        collectDuration = 50;
        collectUnit = -1;
        attackFlag = 0;
        playerLevel = 1;
        levelCap = 30;
        experience = 0;
        coinCount = 0;
        attackBonus = 0;
        speedBonus = 0;
        critChance = 0;
        critBonus = 0;
        boostTimer = 0;
        energy = 0;
        maxEnergy = 100;
        mapCell = 0;
        cellMarks = new byte[10];
        waveUnitsLeft = new byte[16];
        spawnTop = 0;
        allClear = false;
        bossDefeated = false;
        commonCount = 2;
        generalCount = 2;
        rewardCount = 0;
        selectedUnit = -1;
        playTime = 0;
        enemiesKilled = 0;
        generalsKilled = 0;
        elapsedTime = 0;
        stageType = 0;
        maxComboSteps = 3;
        bulletImage = -1;
        hudImage = -1;
        healthDigitsImage = -1;
        numberFontImage = -1;
        popupDigitsImage = -1;
        skillIconImage = -1;
        itemIconImage = -1;
        maxUnitsImage = -1;
        hudLeftImage = -1;
        hudIconImage = -1;
        hudIconAltImage = -1;
        barSegmentImage = -1;
        barLabelsImage = -1;
        cursorImage = -1;
        buttonsImage = -1;
        coinIconImage = -1;
        numbersImage = -1;
        titleImage = -1;
        slot1IconImage = -1;
        slot2IconImage = -1;
        palmIconImage = -1;
        coinImage = -1;
        statusImage = -1;
        arrowImage = -1;
        shadowImage = -1;
        burnIconImage = -1;
        stunIconImage = -1;
        glowImage = -1;
        borderImage = -1;
        loadingImage = -1;
        npcMarkImage = -1;
        unitIconImages = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        vibrationOn = true;
        byte[] flags = new byte[19];
        flags[1] = 1;
        flags[2] = 1;
        flags[3] = 1;
        flags[4] = 1;
        flags[5] = 1;
        flags[6] = 1;
        flags[7] = 1;
        flags[8] = 1;
        flags[9] = 1;
        flags[10] = 1;
        flags[11] = 1;
        flags[12] = 1;
        flags[13] = 1;
        flags[14] = 1;
        flags[15] = 1;
        flags[16] = 1;
        flags[17] = 1;
        speakerOnRight = flags;
        portraitImages = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        autoAttack = false;
        byte[][] groups = new byte[5][];
        byte[] firstGroup = new byte[5];
        firstGroup[1] = 1;
        firstGroup[2] = 2;
        firstGroup[3] = 3;
        firstGroup[4] = 4;
        groups[0] = firstGroup;
        groups[1] = new byte[]{5, 6, 7};
        groups[2] = new byte[]{8, 9, 10, 11, 12};
        groups[3] = new byte[]{13, 14, 15, 16, 17};
        groups[4] = new byte[]{18, 19, 20, 21, 22, 23, 24, 25, 26, 27};
        categoryGroups = groups;
    }

    public GameScreen(GameCanvas canvas) {
        int[] slots = {-1, -1, -1, -1, -1, -1, -1, -1};
        this.cursorRow = 0;
        this.cursorCol = 0;
        this.cursorPage = 0;
        this.affordable = new boolean[6];
        this.tabIndex = 0;
        this.backgroundImage = -1;
        this.message = "";
        this.buttonFlash = new byte[2];
        this.buttonImage = -1;
        this.categoryState = 0;
        this.detailPage = 0;
        this.miscImage = -1;
        this.bagButtonImage = -1;
        this.closeIcon = -1;
        this.captionImage = -1;
        this.healthBarImage = -1;
        this.miscFrameImage = -1;
        this.effectFrameImage = -1;
        this.mapReveal = 0;
        this.regionMarkImage = -1;
        this.regionMapImage = -1;
        this.questMarkImage = -1;
        this.questRunningRegions = new boolean[10];
        this.questReadyRegions = new boolean[10];
        this.heroIndex = 0;
        this.fallState = -1;
        this.flashStep = -1;
        this.flashLength = 100;
        this.flashColors = new int[]{16711680, 16777215};
        this.storyIndex = 0;
        this.storyFade = 0;
        this.canvas = canvas;
        this.world = new World();
        this.scriptQueue = new ScriptQueue(this, Config2.scripts);
    }

    public final void reset() {
        this.requestState = -1;
        this.previousState = -1;
        this.currentState = 40;
        keyIds = new byte[4];

        for (int i = 3; i >= 0; --i) {
            keyIds[i] = -1;
        }

        effectTimer = 0;
        this.shakeOffset = 0;
        this.scene = 0;
        this.sceneLine = 0;
        this.sceneScriptSlot = 0;
        this.talkTextX = 20;
        this.talkTextWidth = 240 - (this.talkTextX << 1);
        this.talkTextHeight = 50;
        this.letterboxX = 0;
        this.letterboxY = 0;
        this.activeIndices = null;
        this.activeCount = 0;
        this.loadStep = 0;
        bossState = 0;
        this.labels = new String[5];
        this.labelFlags = new byte[5];
        overlayVisible = false;
        this.npcMenu = null;
        this.npcMenuRow = 0;
        this.npcUnit = 0;
        this.npcId = 0;
        this.npcMenuEntry = 0;
        this.npcMenuX = 0;
        Math.min(60, 80);
        world.selected = -1;
        world.size = 0;
        if (world.slots != null) {
            for (int i = world.slots.length - 1; i >= 0; --i) {
                world.slots[i] = null;
            }
        }
        world.slots = null;
        world.slotCount = 0;
        world.layout = null;
        world.tiles = null;
        world.path = null;
        world.counters = new int[5];
        loadedMapId = -1;
        GameCanvas.countdown = -4;
        this.returnState = 40;
        bossState = 1;
    }

    public final void release() {
        ImageCache.releaseImage(bulletImage);
        bulletImage = -1;
        ImageCache.releaseImage(hudImage);
        hudImage = -1;
        ImageCache.releaseImage(healthDigitsImage);
        healthDigitsImage = -1;
        ImageCache.releaseImage(numberFontImage);
        numberFontImage = -1;
        ImageCache.releaseImage(popupDigitsImage);
        popupDigitsImage = -1;
        ImageCache.releaseImage(skillIconImage);
        skillIconImage = -1;
        ImageCache.releaseImage(itemIconImage);
        itemIconImage = -1;
        ImageCache.releaseImage(maxUnitsImage);
        maxUnitsImage = -1;
        ImageCache.releaseImage(hudLeftImage);
        hudLeftImage = -1;
        ImageCache.releaseImage(hudIconImage);
        hudIconImage = -1;
        ImageCache.releaseImage(hudIconAltImage);
        hudIconAltImage = -1;
        ImageCache.releaseImage(barSegmentImage);
        barSegmentImage = -1;
        ImageCache.releaseImage(barLabelsImage);
        barLabelsImage = -1;
        ImageCache.releaseImage(cursorImage);
        cursorImage = -1;
        ImageCache.releaseImage(buttonsImage);
        buttonsImage = -1;
        ImageCache.releaseImage(coinIconImage);
        coinIconImage = -1;
        ImageCache.releaseImage(numbersImage);
        numbersImage = -1;
        ImageCache.releaseImage(titleImage);
        titleImage = -1;
        ImageCache.releaseImage(slot1IconImage);
        slot1IconImage = -1;
        ImageCache.releaseImage(slot2IconImage);
        slot2IconImage = -1;
        ImageCache.releaseImage(palmIconImage);
        palmIconImage = -1;
        ImageCache.releaseImage(coinImage);
        coinImage = -1;
        ImageCache.releaseImage(statusImage);
        statusImage = -1;
        ImageCache.releaseImage(arrowImage);
        arrowImage = -1;
        ImageCache.releaseImage(shadowImage);
        shadowImage = -1;
        ImageCache.releaseImage(npcMarkImage);
        npcMarkImage = -1;
        ImageCache.releaseImage(burnIconImage);
        burnIconImage = -1;
        ImageCache.releaseImage(stunIconImage);
        stunIconImage = -1;
        ImageCache.releaseImage(glowImage);
        glowImage = -1;
        ImageCache.releaseImage(borderImage);
        borderImage = -1;

        int i;
        for (i = 0; i < unitIconImages.length; ++i) {
            ImageCache.releaseImage(unitIconImages[i]);
            unitIconImages[i] = -1;
        }

        for (i = 0; i < GameCanvas.particles.length; ++i) {
            if (GameCanvas.particles[i] != null) {
                GameCanvas.particles[i] = null;
            }
        }

        ImageCache.releaseQueued();
        if (this.world != null) {
            this.world.release();
            this.world = null;
        }

        if (this.scriptQueue != null) {
            ScriptQueue.clearScripts();
            this.scriptQueue = null;
        }

    }

    public final void applyState() {
        if (this.currentState == this.previousState) {
            return;
        }
        int i;
        for (i = 3; i >= 0; --i) {
            keyIds[i] = -1;
        }

        GameCanvas.tick = 0;
        switch (this.currentState) {
            case 40:
                GameCanvas.countdown = 7;
                this.loadStep = -1;
                waveCleared = 0;
                hurtGlowStep = -4;
                damageDealt = 0;
                damagePopupTimer = 0;
                particleTimer = 0;
                this.optionIndex = 0;
                fadeLevel = 0;
                boostTimer = 0;
                attackBonus = 0;
                speedBonus = 0;
                critBonus = 0;
                targetBarTimer = -1;
                targetBarUnit = -1;

                for (i = 0; i < waveUnitsLeft.length; ++i) {
                    waveUnitsLeft[i] = 0;
                }

                if (loadingImage == -1) {
                    loadingImage = ImageCache.acquireImage("loading");
                    GameCanvas.images.loadPending();
                }

                specialStep = 0;
                specialSlot = -1;
                slotCountdown = -1;
                GameCanvas.menu.setFont(GameCanvas.font);
                GameCanvas.menu.setSize(220, 110);
                GameCanvas.menu.setColor(16777215);
                this.canvas.listIndex = 0;
                GameCanvas.menu.setText(GameTexts.tips[Painter.randomBelow(GameTexts.tips.length)]);
                break;
            case 42:
                GameCanvas.countdown = 5;
                if (GameCanvas.sound != null) {
                    GameCanvas.sound.close();
                    GameCanvas.sound = null;
                }

                System.gc();
                if ((GameCanvas.sound = new MidiPlayer()).load(1, 7)) {
                    GameCanvas.musicState = 2;
                }
                break;
            case 43:
                GameCanvas.menu.setSize(220, 300);
                GameCanvas.menu.setFont(GameCanvas.labelFont);
                GameCanvas.menu.setText(GameTexts.storyTexts[9]);
                GameCanvas.menu.setColor(16777215);
                break;
            case 45:
                GameCanvas.menu.setFont(GameCanvas.font);
                GameCanvas.menu.setSize(this.talkTextWidth, this.talkTextHeight);
                GameCanvas.menu.setColor(5846563);
                this.canvas.listIndex = 0;
                this.sceneLine = 0;
                GameCanvas.menu.setText(GameTexts.dialogueLines[StatTable.rows[this.scene][this.sceneLine][1]]);
                GameCanvas.items.scrollTop = 0;
                GameCanvas.items.selected = 0;

                for (i = 0; i < StatTable.rows[this.scene].length; ++i) {
                    int k;
                    if ((k = StatTable.rows[this.scene][i][0]) >= 0 && portraitImages[k] == -1) {
                        portraitImages[k] = ImageCache.acquireImage("tx" + (k + 200));
                    }
                }

                GameCanvas.images.loadPending();
                break;
            case 46:
                this.clearExpiredEffects();
                break;
            case 47:
                this.canvas.listIndex = 0;
                GameCanvas.menu.setSize(192, 116);
                GameCanvas.menu.setFont(GameCanvas.font);
                if (this.promptId == 4) {
                    GameCanvas.menu.setText(GameTexts.promptTexts[this.promptId] + this.rewardAmount + GameTexts.promptTexts[this.promptId + 1]);
                } else {
                    GameCanvas.menu.setText(GameTexts.promptTexts[this.promptId]);
                }

                GameCanvas.menu.setColor(5846563);
                if (GameCanvas.menu.pageCount() > 1) {
                    this.canvas.listIndex = -116;
                }
                break;
            case 48:
                this.loadDialog();
                break;
            case 52:
                this.loadRegionCells();
                break;
            case 53:
                GameCanvas.bestScore += enemiesKilled;
                GameCanvas.bestTime += generalsKilled;
                if (GameCanvas.difficulty < stage) {
                    GameCanvas.difficulty = stage;
                }

                this.release();
                break;
            case 55:
                this.captionImage = ImageCache.acquireImage("Caidan_word_2");
                this.healthBarImage = ImageCache.acquireImage("xuecao_1");
                this.miscFrameImage = ImageCache.acquireImage("Misc_6");
                this.effectFrameImage = ImageCache.acquireImage("tx200");
                GameCanvas.images.loadPending();
                break;
            case 56:
                this.categoryState = 0;
                this.detailPage = 0;
                this.buildCategoryLabels();
                if (this.categoryState == 0) {
                    int[] stats = StatTable.stats(GameCanvas.items.entries[GameCanvas.items.selected].id, palmLevels[GameCanvas.items.entries[GameCanvas.items.selected].id]);
                    GameCanvas.menu.setValue(0, String.valueOf(stats[0]));
                    GameCanvas.menu.setValue(1, String.valueOf(stats[1]));
                    GameCanvas.menu.setValue(2, String.valueOf(stats[2]));
                    GameCanvas.menu.setValue(3, String.valueOf(stats[3]));
                    switch (GameCanvas.items.entries[GameCanvas.items.selected].id) {
                        case 0:
                        case 2:
                        case 4:
                            GameCanvas.menu.setValue(4, stats[4] / 10 + "%");
                            break;
                        case 1:
                        case 3:
                            GameCanvas.menu.setValue(4, String.valueOf(stats[4] / 15));
                            break;
                        default:
                            break;
                    }
                }

                this.setupScrollList(GameTexts.itemDescriptions, 80);
                this.closeIcon = ImageCache.acquireImage("x0");
                this.miscImage = ImageCache.acquireImage("Misc_5");
                this.bagButtonImage = ImageCache.acquireImage("beibao_dj");
                GameCanvas.images.loadPending();
                ImageCache.releaseImage(palmIconImage);
                palmIconImage = -1;
                ImageCache.releaseQueued();
                break;
            case 57:
                this.buildMenuLabels();
                break;
            case 58:
                this.resetState(true);
                break;
            case 59:
                this.canvas.listIndex = 0;
                GameCanvas.menu.setSize(192, 94);
                GameCanvas.menu.setFont(GameCanvas.font);
                GameCanvas.menu.setText(GameTexts.questDescriptions[this.npcMenuEntry - 1]);
                GameCanvas.menu.setColor(5846563);
                if (GameCanvas.menu.pageCount() > 1) {
                    this.canvas.listIndex = -94;
                }
                break;
            case 60:
                this.loadPartyScreen();
                break;
            case 61:
                this.showStatsScreen();
                break;
            case 62:
                this.loadUpgradeScreen();
                break;
            case 63:
                this.drawMenuPanel();
                break;
            default:
                break;
        }

        this.requestState = this.previousState;
        this.previousState = this.currentState;
    }

    public final void update() {
        if (this.scrollY > 0) {
            this.scrollY--;
        } else if (this.scrollY < 0) {
            this.scrollY++;
        }

        switch (previousState) {
            case 40: // stage loading, one step per frame
                GameCanvas.applyMusicMode((byte) 1);
                if (GameCanvas.countdown > 0) {
                    GameCanvas.countdown--;
                } else if (GameCanvas.countdown == 0) {
                    GameScreen.effectTimer = 0;

                    this.shakeOffset = 0;
                    this.menuDepth = 1;
                    this.scrollX = 0;
                    this.scrollY = 0;
                    if (this.loadStep == -1) {
                        this.loadStep = 0;
                    } else if (this.loadStep == 0) {
                        if (GameScreen.bulletImage == -1) {
                            GameScreen.bulletImage = ImageCache.acquireImage("Number01");
                            GameScreen.hudImage = ImageCache.acquireImage("Number_5");
                            GameScreen.healthDigitsImage = ImageCache.acquireImage("Number_1");
                            GameScreen.numberFontImage = ImageCache.acquireImage("Number_6");
                            GameScreen.popupDigitsImage = ImageCache.acquireImage("Number05");
                            GameScreen.skillIconImage = ImageCache.acquireImage("Number_7");
                            GameScreen.itemIconImage = ImageCache.acquireImage("Number_3");
                            GameScreen.maxUnitsImage = ImageCache.acquireImage("Number_4");
                            GameScreen.hudLeftImage = ImageCache.acquireImage("BG_2");
                            GameScreen.hudIconImage = ImageCache.acquireImage("head");
                            GameScreen.hudIconAltImage = ImageCache.acquireImage("TimeMisc");
                            GameScreen.barSegmentImage = ImageCache.acquireImage("Word_1");
                            GameScreen.barLabelsImage = ImageCache.acquireImage("Word_2");
                            GameScreen.cursorImage = ImageCache.acquireImage("Misc_9");
                            GameScreen.buttonsImage = ImageCache.acquireImage("Number_8");
                            GameScreen.coinIconImage = ImageCache.acquireImage("Misc_7");
                            GameScreen.numbersImage = ImageCache.acquireImage("Level17");
                            GameScreen.titleImage = ImageCache.acquireImage("Misc_10");
                            GameScreen.coinImage = ImageCache.acquireImage("Money");
                            GameScreen.statusImage = ImageCache.acquireImage("Button_1");
                            GameScreen.arrowImage = ImageCache.acquireImage("Button_2");
                            GameScreen.slot1IconImage = ImageCache.acquireImage("icon_1");
                            GameScreen.slot2IconImage = ImageCache.acquireImage("icon_2");
                            GameScreen.palmIconImage = ImageCache.acquireImage("icon_" + (3 + GameScreen.equippedPalm));
                            GameScreen.burnIconImage = ImageCache.acquireImage("icon_du");
                            GameScreen.stunIconImage = ImageCache.acquireImage("icon_bing");
                            GameScreen.shadowImage = ImageCache.acquireImage("yingzi");
                            GameScreen.npcMarkImage = ImageCache.acquireImage("go");
                            GameScreen.glowImage = ImageCache.acquireImage("blood");
                            GameScreen.borderImage = ImageCache.acquireImage("tt1");
                        }
                        ScriptQueue.resetSlots();

                        this.enterStage();
                        this.loadStep = 1;
                    } else if (this.loadStep <= this.world.partCount + 1) {
                        this.world.loadPart(this.loadStep - 1);
                        this.loadStep++;
                    } else if (this.loadStep == this.world.partCount + 2) {
                        this.activeIndices = new int[this.world.unitCount + Config2.reservedUnits];
                        if (Inventory.player == null) {
                            Inventory.player = this.world.units[this.world.playerIndex];
                            this.world.units[this.world.playerIndex].hp = this.world.units[this.world.playerIndex].maxHp;
                            Inventory.items[0] = Inventory.defaultSlots[0];
                        }

                        this.world.units[this.world.playerIndex].hidden = false;
                        this.loadStep++;
                    } else if (this.loadStep == this.world.partCount + 3) {
                        this.world.camera.reset();
                        if (this.world.tileCols << this.world.shiftX < 240) {
                            this.letterboxX = 240 - (this.world.tileCols << this.world.shiftX) >> 1;
                        } else {
                            this.letterboxX = 0;
                        }
                        if (this.world.tileRows << this.world.shiftY < Camera.viewHeight) {
                            this.letterboxY = 40 + (Camera.viewHeight - (this.world.tileRows << this.world.shiftY) >> 1);
                        } else {
                            this.letterboxY = 40;
                        }
                        this.loadStep++;
                    } else if (this.loadStep == this.world.partCount + 4) {
                        this.sortVisibleEntities();

                        this.refreshNpcMarks();

                        if (GameScreen.bossDefeated) {

                            this.spawnWaveUnits();
                        }
                        this.loadStep++;
                    } else if (this.loadStep == this.world.partCount + 5) {

                        if (ScriptQueue.hasPending()) {
                            this.returnState = 46;
                        } else {
                            this.returnState = 41;
                        }
                        if (this.menuDepth == 2) {
                            this.scrollY = 0;
                            this.currentState = this.returnState;
                        } else {
                            GameCanvas.countdown = -7;
                        }
                        GameScreen.loadedMapId = GameScreen.mapId;
                    }
                } else if (GameCanvas.countdown < 0) {
                    if (++GameCanvas.countdown == -1) {
                        this.currentState = this.returnState;

                        ImageCache.releaseImage(GameScreen.loadingImage);
                        GameScreen.loadingImage = -1;
                        ImageCache.releaseQueued();
                    }
                }
                break;
            case 41:
                GameCanvas.applyMusicMode((byte) 1);
                if (GameCanvas.countdown > 0) {
                    if (--GameCanvas.countdown == 1) {
                        this.currentState = this.returnState;
                    }
                } else if (GameCanvas.countdown < 0) {
                    ++GameCanvas.countdown;
                } else {
                    if (GameScreen.effectTimer > 0) {
                        if (--GameScreen.effectTimer > 0) {
                            this.shakeOffset = GameCanvas.tick % 4 - 2;
                            if (this.shakeOffset == -2) {
                                this.shakeOffset = 0;
                            }
                            this.shakeOffset <<= 1;
                        } else {
                            this.shakeOffset = 0;
                        }
                    }
                    if (GameScreen.targetBarTimer > 0 && --GameScreen.targetBarTimer == 0) {
                        GameScreen.targetBarUnit = -1;
                    }

                    if (GameCanvas.tick % 20 == 0) {
                        if (GameScreen.playTime < 10000) {
                            GameScreen.playTime++;
                        }
                        if (GameScreen.selectedUnit > 0 && --GameScreen.selectedUnit == 0) {
                            this.world.units[this.world.playerIndex].hp = 0;
                            this.setUnitAction(this.world.playerIndex, (byte) 11);
                        }
                    }
                    if (GameScreen.phase == 1 && GameScreen.keyIds[0] == 4) {
                        if (this.world.units[this.world.playerIndex].state == 3 || this.world.units[this.world.playerIndex].state == 2) {
                            this.setUnitAction(this.world.playerIndex, (byte) 4);
                        }
                        if (this.world.units[this.world.playerIndex].state == 4) {
                            this.spawnSprite(this.world.playerIndex, (short) 91, this.world.units[this.world.playerIndex].x, this.world.units[this.world.playerIndex].y, this.world.units[this.world.playerIndex].power, (this.world.units[this.world.playerIndex].facing() << 1) + 1);
                            --GameScreen.ammoCount;
                        }
                    }
                    if (GameScreen.phase == 1 && GameScreen.ammoCount <= 0) {
                        GameScreen.phase = 0;
                    } else if (GameScreen.phase == 2 && GameScreen.cooldown <= 0) {
                        GameScreen.phase = 0;
                    }
                    if (GameScreen.cheatFlag == 1) {
                        GameScreen.ammoCount = 99;
                        GameScreen.cooldown = 99;
                    }
                    try {
                        this.updateStep();
                    } catch (Exception ex3) {
                        GameScreen.specialStep = 0;
                    }

                    this.updateWaveStart();

                    ScriptQueue.tick();
                    this.sortVisibleEntities();
                    this.updateEntities();
                    if (this.dirtyFlag) {
                        this.moveUnitTowards(this.world.playerIndex, this.world.units[this.world.playerIndex].x - ((this.world.units[this.world.playerIndex].facing() << 1) - 1) * 3, this.world.units[this.world.playerIndex].y, 3, false);
                        this.dirtyFlag = false;
                    }
                    if (this.waveClearPause <= 0) {
                        if (this.world.units[this.world.playerIndex].animation != 0 && this.world.units[this.world.playerIndex].animation != 1
                                || this.world.units[this.world.playerIndex].state != 0) {
                            if (GameScreen.mapId < 4) {
                                if ((GameScreen.energy += 12) > GameScreen.maxEnergy) {
                                    GameScreen.energy = GameScreen.maxEnergy;
                                }
                            }
                            if (GameScreen.collectCountdown >= 0) {
                                if (this.world.units[this.world.playerIndex].state == 2) {
                                    if (GameScreen.collectCountdown == 0) {
                                        if (Quests.quests[6].status == 2) {
                                            Inventory.items[19].count += 1;
                                            if (Inventory.items[19].count >= 4) {
                                                Inventory.items[19].count = 4;
                                                this.showMessage(GameTexts.questTitles[5] + "Kết thúc");
                                            } else {
                                                this.showMessage(GameTexts.questTitles[5] + Inventory.items[19].count + "/4");
                                            }
                                            this.spawnEffectText(this.world.playerIndex, GameTexts.inventoryLabels[11] + 1, Config2.effectTextColor);
                                        } else {
                                            final short rewardItem = StatTable.randomRewardItem();
                                            int amount = Painter.randomBelow(3);
                                            amount += 1;
                                            Inventory.items[rewardItem].count += amount;
                                            if (Inventory.items[rewardItem].count > 99) {
                                                Inventory.items[rewardItem].count = 99;
                                            }
                                            this.spawnEffectText(this.world.playerIndex, GameTexts.inventoryLabels[rewardItem - 8] + amount, Config2.effectTextColor);
                                        }
                                        this.spawnShot(this.world.playerIndex, (short) 160, 3);

                                        Quests.flags[this.world.units[GameScreen.collectUnit].id] = 1;
                                        this.world.units[GameScreen.collectUnit].state = 0;
                                    }
                                    GameScreen.collectCountdown--;
                                } else if (this.world.units[this.world.playerIndex].state != 4) {
                                    GameScreen.collectCountdown = -1;
                                }
                            }
                            if (GameScreen.keyIds[0] == -1) {

                                if (this.world.units[this.world.playerIndex].state == 3) {
                                    this.setUnitAction(this.world.playerIndex, (byte) 2);
                                }
                            } else {

                                final boolean standing = this.world.units[this.world.playerIndex].state == 2;

                                // when the leading edge reaches a tile boundary with only one corner free, slide toward the free side
                                if (GameScreen.keyIds[0] == 0) {
                                    if (standing) {
                                        if (this.world.units[this.world.playerIndex].direction != 0) {
                                            this.world.units[this.world.playerIndex].direction = 0;
                                        }
                                        this.setUnitAction(this.world.playerIndex, (byte) 3);
                                    }
                                    if (this.world.units[this.world.playerIndex].state == 3) {
                                        this.moveUnitTowards(this.world.playerIndex, this.world.units[this.world.playerIndex].x, this.world.units[this.world.playerIndex].y - this.world.units[this.world.playerIndex].speed - GameScreen.speedBonus, this.world.units[this.world.playerIndex].speed + GameScreen.speedBonus, true);

                                        if (this.world.units[this.world.playerIndex].y == this.world.units[this.world.playerIndex].lastY) {
                                            final int aheadY = this.world.units[this.world.playerIndex].box[1] - this.world.tileHeight;
                                            final int leftTile = this.world.tileAt(this.world.units[this.world.playerIndex].box[0] - 1, aheadY);

                                            final int leftFree = leftTile != 1 && leftTile != 8 ? 1 : 0;
                                            final int rightTile = this.world.tileAt(this.world.units[this.world.playerIndex].box[0] + this.world.units[this.world.playerIndex].box[2], aheadY);
                                            final int rightFree = rightTile != 1 && rightTile != 8 ? 1 : 0;
                                            if (leftFree != rightFree) {
                                                if (leftFree != 0) {
                                                    this.moveUnitTowards(this.world.playerIndex, this.world.units[this.world.playerIndex].x - (this.world.units[this.world.playerIndex].box[0] + this.world.units[this.world.playerIndex].box[2] & this.world.tileWidth - 1), this.world.units[this.world.playerIndex].y, this.world.units[this.world.playerIndex].speed + GameScreen.speedBonus, true);
                                                } else {
                                                    this.moveUnitTowards(this.world.playerIndex, this.world.units[this.world.playerIndex].x + this.world.tileWidth - (this.world.units[this.world.playerIndex].box[0] & this.world.tileWidth - 1), this.world.units[this.world.playerIndex].y, this.world.units[this.world.playerIndex].speed + GameScreen.speedBonus, true);
                                                }
                                            }
                                        }
                                    }
                                } else if (GameScreen.keyIds[0] == 2) {
                                    if (standing) {
                                        if (this.world.units[this.world.playerIndex].direction != 2) {
                                            this.world.units[this.world.playerIndex].direction = 2;
                                        }
                                        this.setUnitAction(this.world.playerIndex, (byte) 3);
                                    }
                                    if (this.world.units[this.world.playerIndex].state == 3) {
                                        this.moveUnitTowards(this.world.playerIndex, this.world.units[this.world.playerIndex].x, this.world.units[this.world.playerIndex].y + this.world.units[this.world.playerIndex].speed + GameScreen.speedBonus, this.world.units[this.world.playerIndex].speed + GameScreen.speedBonus, true);

                                        if (this.world.units[this.world.playerIndex].y == this.world.units[this.world.playerIndex].lastY) {
                                            final int aheadY = this.world.units[this.world.playerIndex].box[1] + this.world.units[this.world.playerIndex].box[3] + this.world.tileHeight - 1;
                                            final int leftTile = this.world.tileAt(this.world.units[this.world.playerIndex].box[0] - 1, aheadY);

                                            final int leftFree = leftTile != 1 && leftTile != 8 ? 1 : 0;
                                            final int rightTile = this.world.tileAt(this.world.units[this.world.playerIndex].box[0] + this.world.units[this.world.playerIndex].box[2], aheadY);
                                            final int rightFree = rightTile != 1 && rightTile != 8 ? 1 : 0;
                                            if (leftFree != rightFree) {
                                                if (leftFree != 0) {
                                                    this.moveUnitTowards(this.world.playerIndex, this.world.units[this.world.playerIndex].x - (this.world.units[this.world.playerIndex].box[0] + this.world.units[this.world.playerIndex].box[2] & this.world.tileWidth - 1), this.world.units[this.world.playerIndex].y, this.world.units[this.world.playerIndex].speed + GameScreen.speedBonus, true);
                                                } else {
                                                    this.moveUnitTowards(this.world.playerIndex, this.world.units[this.world.playerIndex].x + this.world.tileWidth - (this.world.units[this.world.playerIndex].box[0] & this.world.tileWidth - 1), this.world.units[this.world.playerIndex].y, this.world.units[this.world.playerIndex].speed + GameScreen.speedBonus, true);
                                                }
                                            }
                                        }
                                    }
                                } else if (GameScreen.keyIds[0] == 1) {
                                    if (standing) {
                                        if (this.world.units[this.world.playerIndex].direction != 1) {
                                            this.world.units[this.world.playerIndex].direction = 1;
                                        }
                                        this.setUnitAction(this.world.playerIndex, (byte) 3);
                                    }
                                    if (this.world.units[this.world.playerIndex].state == 3) {
                                        this.moveUnitTowards(this.world.playerIndex, this.world.units[this.world.playerIndex].x + this.world.units[this.world.playerIndex].speed + GameScreen.speedBonus, this.world.units[this.world.playerIndex].y, this.world.units[this.world.playerIndex].speed + GameScreen.speedBonus, true);

                                        if (this.world.units[this.world.playerIndex].x == this.world.units[this.world.playerIndex].lastX) {

                                            final int aheadX = this.world.units[this.world.playerIndex].box[0] + this.world.units[this.world.playerIndex].box[2] + this.world.tileWidth - 1;
                                            final int topTile = this.world.tileAt(aheadX, this.world.units[this.world.playerIndex].box[1] - 1);

                                            final int topFree = topTile != 1 && topTile != 8 ? 1 : 0;
                                            final int bottomTile = this.world.tileAt(aheadX, this.world.units[this.world.playerIndex].box[1] + this.world.units[this.world.playerIndex].box[3]);
                                            final int bottomFree = bottomTile != 1 && bottomTile != 8 ? 1 : 0;
                                            if (topFree != bottomFree) {
                                                if (topFree != 0) {
                                                    this.moveUnitTowards(this.world.playerIndex, this.world.units[this.world.playerIndex].x, this.world.units[this.world.playerIndex].y - (this.world.units[this.world.playerIndex].box[1] + this.world.units[this.world.playerIndex].box[3] & this.world.tileHeight - 1), this.world.units[this.world.playerIndex].speed + GameScreen.speedBonus, true);
                                                } else {
                                                    this.moveUnitTowards(this.world.playerIndex, this.world.units[this.world.playerIndex].x, this.world.units[this.world.playerIndex].y + this.world.tileHeight - (this.world.units[this.world.playerIndex].box[1] & this.world.tileHeight - 1), this.world.units[this.world.playerIndex].speed + GameScreen.speedBonus, true);
                                                }
                                            }
                                        }
                                    }
                                } else if (GameScreen.keyIds[0] == 3) {
                                    if (standing) {
                                        if (this.world.units[this.world.playerIndex].direction != 3) {
                                            this.world.units[this.world.playerIndex].direction = 3;
                                        }
                                        this.setUnitAction(this.world.playerIndex, (byte) 3);
                                    }
                                    if (this.world.units[this.world.playerIndex].state == 3) {
                                        this.moveUnitTowards(this.world.playerIndex, this.world.units[this.world.playerIndex].x - this.world.units[this.world.playerIndex].speed - GameScreen.speedBonus, this.world.units[this.world.playerIndex].y, this.world.units[this.world.playerIndex].speed + GameScreen.speedBonus, true);

                                        if (this.world.units[this.world.playerIndex].x == this.world.units[this.world.playerIndex].lastX) {
                                            final int aheadX = this.world.units[this.world.playerIndex].box[0] - this.world.tileWidth + 0;
                                            final int topTile = this.world.tileAt(aheadX, this.world.units[this.world.playerIndex].box[1] - 1);

                                            final int topFree = topTile != 1 && topTile != 8 ? 1 : 0;
                                            final int bottomTile = this.world.tileAt(aheadX, this.world.units[this.world.playerIndex].box[1] + this.world.units[this.world.playerIndex].box[3]);
                                            final int bottomFree = bottomTile != 1 && bottomTile != 8 ? 1 : 0;
                                            if (topFree != bottomFree) {
                                                if (topFree != 0) {
                                                    this.moveUnitTowards(this.world.playerIndex, this.world.units[this.world.playerIndex].x, this.world.units[this.world.playerIndex].y - (this.world.units[this.world.playerIndex].box[1] + this.world.units[this.world.playerIndex].box[3] & this.world.tileHeight - 1), this.world.units[this.world.playerIndex].speed + GameScreen.speedBonus, true);
                                                } else {
                                                    this.moveUnitTowards(this.world.playerIndex, this.world.units[this.world.playerIndex].x, this.world.units[this.world.playerIndex].y + this.world.tileHeight - (this.world.units[this.world.playerIndex].box[1] & this.world.tileHeight - 1), this.world.units[this.world.playerIndex].speed + GameScreen.speedBonus, true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            GameCanvas.state = -32;
                        }
                        if (this.flashStep < 0) {
                            this.respawnDeadUnits();
                        }
                        this.updateUnits();
                        if (this.flashStep < 0) {
                            this.resolveUnitPairs();
                        }
                        this.world.camera.updateScroll();
                        GameScreen.overlayVisible = false;
                    }
                }
                break;
            case 42:
                GameCanvas.applyMusicMode((byte) 1);
                if (GameCanvas.countdown <= 0) {
                    break;
                }
                if (--GameCanvas.countdown != 1) {
                    break;
                }
                if (GameScreen.bossDefeated) {
                    this.currentState = 53;
                } else {
                    this.currentState = 44;
                    ImageCache.releaseQueued();
                }
                break;
            case 43:
                GameCanvas.applyMusicMode((byte) 1);
                break;
            case 44:
                resetGame();
                break;
            case 45:
                GameCanvas.applyMusicMode((byte) 1);
                if (this.canvas.listIndex >= GameCanvas.menu.pageCount()) {
                    if (this.sceneLine < StatTable.rows[this.scene].length - 1) {
                        this.sceneLine++;
                        this.canvas.listIndex = 0;
                        GameCanvas.menu.setText(GameTexts.dialogueLines[StatTable.rows[this.scene][this.sceneLine][1]]);
                    } else {
                        this.resolveTransition();
                    }
                }
                break;
            case 46:
                updateFrame();
                break;
            case 47:
                GameCanvas.applyMusicMode((byte) 1);
                this.updateEntities();
                break;
            case 48:
                GameCanvas.applyMusicMode((byte) 1);
                this.updateEntities();
                break;
            case 55:
                GameCanvas.applyMusicMode((byte) 1);
                break;
            case 56:
                GameCanvas.applyMusicMode((byte) 1);
                break;
            case 57:
                GameCanvas.applyMusicMode((byte) 1);
                break;
            case 58:
                GameCanvas.applyMusicMode((byte) 1);
                if (this.mapReveal < 10) {
                    this.mapReveal++;
                }
                break;
            case 59:
                GameCanvas.applyMusicMode((byte) 1);
                this.updateEntities();
                break;
            case 60:
                GameCanvas.applyMusicMode((byte) 1);
                break;
            case 61:
                GameCanvas.applyMusicMode((byte) 1);
                break;
            case 62:
                GameCanvas.applyMusicMode((byte) 1);
                if (this.cursorPage == 1) {
                    this.canvas.listIndex += 4;
                } else if (this.cursorPage == 2) {
                    this.canvas.listIndex -= 8;
                }
                break;
            case 63:
                GameCanvas.applyMusicMode((byte) 1);
                if (this.storyFade > 0) {
                    this.storyFade++;
                    if (this.storyFade >= 8) {
                        this.currentState = 41;
                    }
                } else if (this.storyFade < 0) {
                    this.storyFade--;
                    if (this.storyFade <= -8) {
                        this.storyFade = 0;
                    }
                } else {
                    ScriptQueue.tick();
                    this.sortVisibleEntities();
                }
                break;
            default:
                break;
        }
        if (currentState < 40) {
            GameCanvas.state = currentState;
            currentState = previousState;
        }
    }

    public final void paint(Graphics g) {
        switch (previousState) {
            case 40:
                {
                    if (GameCanvas.countdown > 0) {
                        g.setClip(0, 0, 240, 320);
                        g.setColor(0);
                        g.fillRect(0, 0, 240, 320);
                        GameCanvas.drawBottomBar(g, 129);
                        g.setClip(11, 152, ImageCache.images[loadingImage].getWidth(), 14);
                        g.drawImage(ImageCache.images[loadingImage], 11, 152, Graphics.TOP | Graphics.LEFT);
                        break;
                    }
                    if (GameCanvas.countdown == 0) {
                        g.fillRect(0, 0, 240, 320);
                        GameCanvas.drawBottomBar(g, 129);
                        g.setClip(11, 152, ImageCache.images[loadingImage].getWidth(), 14);
                        g.drawImage(ImageCache.images[loadingImage], 11, 152, Graphics.TOP | Graphics.LEFT);
                        // filled part of the loading bar
                        g.setClip(11, 152, ImageCache.images[loadingImage].getWidth() * loadStep / (world.partCount + 5), 14);
                        g.drawImage(ImageCache.images[loadingImage], 11, 138, Graphics.TOP | Graphics.LEFT);
                        g.setClip(0, 0, 240, 320);
                        GameCanvas.menu.draw(g, 10, 210, Graphics.TOP | Graphics.HCENTER, 0, true);
                        break;
                    }
                    if (GameCanvas.countdown < 0) {
                        paintScene(g);
                        Painter.fillTranslucent(g, 0, 0, 240, 320, 0, GameCanvas.countdown);
                    }
                    return;
                }
            case 41:
                drawBattle(g);
                return;
            case 42:
                {
                    if (GameCanvas.countdown != 0) {
                        Painter.fillTranslucent(g, 0, 0, 240, 320, 0, GameCanvas.countdown);
                    }
                    return;
                }
            case 43:
                {
                    g.setClip(0, 0, 240, 320);
                    g.setColor(0);
                    g.fillRect(0, 0, 240, 320);
                    GameCanvas.menu.draw(g, 10, 0, Graphics.HCENTER | Graphics.VCENTER, 0, false);
                    GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 1, false);
                    GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 2, false);
                    return;
                }
            case 44:
                {
                    g.setColor(0);
                    g.fillRect(0, 0, 240, 320);
                    return;
                }
            case 45:
                try {
                    paintScene(g);
                    g.setClip(0, 0, 240, 320);
                    talkBoxY = 256;
                    Painter.drawFrame(g, GameCanvas.windowFrameImage, 0, talkBoxY, 240, 64, 14733487);
                    g.setClip(0, 0, 240, 320);
                    int speaker;
                    if ((speaker = StatTable.rows[scene][sceneLine][0]) >= 0) {
                        if (ImageCache.images[portraitImages[speaker]] != null) {
                            if (speakerOnRight[speaker] == 1) {
                                g.drawImage(ImageCache.images[portraitImages[speaker]], 240, talkBoxY, Graphics.BOTTOM | Graphics.RIGHT);
                            } else {
                                g.drawImage(ImageCache.images[portraitImages[speaker]], 0, talkBoxY, Graphics.BOTTOM | Graphics.LEFT);
                            }
                        } else {
                            // no portrait loaded: show the speaker's name plate instead
                            int plateX = 10;
                            if (speakerOnRight[speaker] == 1) {
                                plateX = 130;
                            }
                            Painter.drawFrame(g, GameCanvas.plateFrameImage, plateX, talkBoxY + 6 - ImageCache.images[GameCanvas.plateFrameImage].getHeight(), 100, ImageCache.images[GameCanvas.plateFrameImage].getHeight(), -1);
                            g.setClip(plateX, talkBoxY + 6 - ImageCache.images[GameCanvas.plateFrameImage].getHeight(), 100, ImageCache.images[GameCanvas.plateFrameImage].getHeight());
                            Painter.drawOutlinedString(g, GameTexts.characterNames[speaker], plateX + 50,
                                    talkBoxY + 6 + 2 - ImageCache.images[GameCanvas.plateFrameImage].getHeight() / 2 - GameCanvas.font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER, 12837670,
                                    2629905);
                        }
                    }
                    g.setClip(0, 0, 240, 320);
                    if (canvas.listIndex < GameCanvas.menu.pageCount()) {
                        GameCanvas.menu.draw(g, talkTextX + 4, talkBoxY + 4, Graphics.TOP | Graphics.LEFT, canvas.listIndex, true);
                    }
                    return;
                } catch (RuntimeException ex) {
                    return;
                }
            case 46:
                {
                    if (scrollY == 0 && menuDepth == 2) {
                        g.setClip(0, 0, 240, 320);
                        g.setColor(scrollX);
                        g.fillRect(0, 0, 240, 320);
                        break;
                    }
                    paintScene(g);
                    g.setClip(0, 0, 240, 320);
                    drawMessages(g);
                    if (scrollY != 0) {
                        Painter.fillTranslucent(g, 0, 0, 240, 320, scrollX, scrollY);
                    }
                    if (GameCanvas.countdown != 0) {
                        Painter.fillTranslucent(g, 0, 0, 240, 320, 0, GameCanvas.countdown);
                    }
                    return;
                }
            case 47:
                {
                    paintScene(g);
                    g.setClip(0, 0, 240, 320);
                    Painter.drawFrame(g, GameCanvas.windowFrameImage, 0, 86, 240, 136 + (promptAnswer > 0 ? 33 : 0), 14733487);
                    if (promptAnswer > 0) {
                        g.setClip(0, 0, 240, 320);
                        int answerY = 237 - GameCanvas.font.getHeight() / 2;
                        int stringWidth = GameCanvas.font.stringWidth("V\u00e2ng");
                        int height = GameCanvas.font.getHeight();
                        g.setColor(16777215);
                        g.fillRect(120 + (promptAnswer == 1 ? -50 : 50) - 5, answerY - 1, stringWidth + 10, height + 2);
                        g.setColor(0);
                        g.drawString("Co\u0301", 70, answerY, Graphics.TOP | Graphics.LEFT);
                        g.drawString("Kh\u00f4ng", 170, answerY, Graphics.TOP | Graphics.LEFT);
                    }
                    g.setClip(24, 96, 192, 116);
                    // long texts scroll upwards and wrap around
                    if (GameCanvas.menu.pageCount() > 1) {
                        canvas.listIndex += 2;
                        if (canvas.listIndex > GameCanvas.menu.totalHeight() + 10) {
                            canvas.listIndex = -116;
                        }
                        GameCanvas.menu.paint(g, 24, 96 - canvas.listIndex);
                    } else {
                        GameCanvas.menu.paint(g, 24, 96);
                    }
                    GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 1, false);
                    return;
                }
            case 48:
                {
                    paintScene(g);
                    Painter.drawFrame(g, GameCanvas.boxFrameImage, npcMenuX - 4, 48 + GameCanvas.rowHeight - 8, GameCanvas.items.width + 16, GameCanvas.items.count * GameCanvas.rowHeight + 16, -1);
                    g.setClip(0, 0, 240, 320);
                    g.setFont(GameCanvas.font);
                    g.setColor(14420552);
                    g.fillRect(npcMenuX + 2, 48 + GameCanvas.rowHeight * (npcMenuRow + 1) + 1, GameCanvas.items.width + 2, GameCanvas.rowHeight - 4);
                    for (int item = 0; item < GameCanvas.items.count; item++) {
                        boolean selected;
                        if (item == npcMenuRow) {
                            g.setColor(16777215);
                            selected = true;
                        } else {
                            g.setColor(10979448);
                            selected = false;
                        }
                        ItemList.drawText(g, GameCanvas.items.entries[item].lines[0], npcMenuX + 4, 48 + GameCanvas.rowHeight * (item + 1), npcMenuColumns[0], GameCanvas.rowHeight, Graphics.TOP | Graphics.HCENTER, selected);
                    }
                    return;
                }
            case 52:
                {
                    GameCanvas.drawTiledBackground(g, 0, 320);
                    int titleX = 120 - ImageCache.images[GameCanvas.Caidan_1].getWidth() / 2;
                    g.setClip(titleX, 14, ImageCache.images[GameCanvas.Caidan_1].getWidth(), ImageCache.images[GameCanvas.Caidan_1].getHeight() / 2);
                    g.drawImage(ImageCache.images[GameCanvas.Caidan_1], titleX, 14, Graphics.TOP | Graphics.LEFT);
                    g.setClip(81, 22, 78, 18);
                    g.drawImage(ImageCache.images[GameCanvas.Caidan_word_1], 3, -32, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, 240, 320);
                    for (int cell = 0; cell < regionCells.length; cell++) {
                        g.setColor(0);
                        g.fillRect(regionCells[cell][0], regionCells[cell][1] + 30, regionCells[cell][2], regionCells[cell][3]);
                        if (mapCell == cell) {
                            g.setColor(9305974);
                        } else if (cellMarks[cell] > 9) {
                            g.setColor(16766548);
                        } else {
                            g.setColor(7949098);
                        }
                        g.fillRect(regionCells[cell][0] + 2, regionCells[cell][1] + 2 + 30, regionCells[cell][2] - 4, regionCells[cell][3] - 4);
                    }
                    if (regionExtraCells != null) {
                        for (int cell = 0; cell < regionExtraCells.length; cell++) {
                            g.setColor(16766548);
                            g.fillRect(regionExtraCells[cell][0], regionExtraCells[cell][1] + 30, regionExtraCells[cell][2], regionExtraCells[cell][3]);
                        }
                    }
                    // colour legend at the bottom
                    int[] legendColors = {9305974, 16766548, 7949098};
                    int legendX = 12;
                    for (int entry = 0; entry < 3; entry++) {
                        g.setColor(legendColors[entry]);
                        g.fillRect(legendX, 290, 10, 10);
                        g.setColor(16777215);
                        g.drawString(GameTexts.questStatusLabels[entry], legendX + 12, 295 - GameCanvas.font.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                        legendX += 12 + GameCanvas.font.stringWidth(GameTexts.questStatusLabels[entry]) + 5;
                    }
                    GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 2, false);
                    return;
                }
            case 53:
                {
                    GameCanvas.drawTiledBackground(g, 0, 320);
                    g.setColor(16777215);
                    g.drawString(GameTexts.resultLabels[1], 54, 80, Graphics.TOP | Graphics.LEFT);
                    g.drawString(String.valueOf(stage), 184, 80, Graphics.TOP | Graphics.RIGHT);
                    g.drawString(GameTexts.resultLabels[2], 54, 106, Graphics.TOP | Graphics.LEFT);
                    g.drawString(String.valueOf(enemiesKilled), 184, 106, Graphics.TOP | Graphics.RIGHT);
                    g.drawString(GameTexts.resultLabels[3], 54, 132, Graphics.TOP | Graphics.LEFT);
                    g.drawString(String.valueOf(generalsKilled), 184, 132, Graphics.TOP | Graphics.RIGHT);
                    GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 1, false);
                    return;
                }
            case 54:
                paintLevelList(g);
                return;
            case 55:
                {
                    GameCanvas.drawTiledBackground(g, 0, 320);
                    int titleX = 120 - ImageCache.images[GameCanvas.Caidan_1].getWidth() / 2;
                    g.setClip(titleX, 18, ImageCache.images[GameCanvas.Caidan_1].getWidth(), ImageCache.images[GameCanvas.Caidan_1].getHeight() / 2);
                    g.drawImage(ImageCache.images[GameCanvas.Caidan_1], titleX, 18, Graphics.TOP | Graphics.LEFT);
                    g.setClip(81, 26, 78, 18);
                    g.drawImage(ImageCache.images[GameCanvas.Caidan_word_1], 3, 26, Graphics.TOP | Graphics.LEFT);
                    Painter.drawFrame(g, GameCanvas.windowFrameImage, 23, 62, 88, 96, 3483444);
                    g.setClip(27, 66, 80, 88);
                    g.drawImage(ImageCache.images[effectFrameImage], 81, 183, Graphics.BOTTOM | Graphics.HCENTER);
                    Painter.drawFrame(g, GameCanvas.plateFrameImage, 26, 154, 80, 24, -1);
                    g.setClip(26, 154, 80, 24);
                    Painter.drawOutlinedString(g, GameTexts.characterNames[0], 66, 156 + ImageCache.images[GameCanvas.plateFrameImage].getHeight() / 2 - GameCanvas.font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER, 12837670,
                            2629905);
                    Painter.drawFrame(g, GameCanvas.windowFrameImage, 116, 62, 104, 112, 14733497);
                    int panelX = 168 - ImageCache.images[miscFrameImage].getWidth() / 2;
                    g.setClip(0, 0, 240, 320);
                    g.drawImage(ImageCache.images[miscFrameImage], panelX, 70, Graphics.TOP | Graphics.LEFT);
                    panelX += 4;
                    g.setClip(panelX, 73, 62, 18);
                    g.drawImage(ImageCache.images[captionImage], panelX, 73, Graphics.TOP | Graphics.LEFT);
                    panelX += 33;
                    Painter.drawNumber(g, numberFontImage, playerLevel, panelX, 77, ImageCache.images[numberFontImage].getWidth() / 10, 0, 2, Graphics.TOP | Graphics.LEFT);
                    Painter.drawNumber(g, skillIconImage, world.units[world.playerIndex].hp, 127, 101, ImageCache.images[skillIconImage].getWidth() / 11, 0, 4, Graphics.TOP | Graphics.LEFT);
                    Painter.drawNumber(g, skillIconImage, energy, 127, 133, ImageCache.images[skillIconImage].getWidth() / 11, 0, 4, Graphics.TOP | Graphics.LEFT);
                    // the slash between current and maximum value
                    g.setClip(163, 101, 9, 10);
                    g.drawImage(ImageCache.images[skillIconImage], 73, 101, Graphics.TOP | Graphics.LEFT);
                    g.setClip(163, 133, 9, 10);
                    g.drawImage(ImageCache.images[skillIconImage], 73, 133, Graphics.TOP | Graphics.LEFT);
                    Painter.drawNumber(g, skillIconImage, world.units[world.playerIndex].maxHp, 172, 101, ImageCache.images[skillIconImage].getWidth() / 11, 0, 4, Graphics.TOP | Graphics.LEFT);
                    Painter.drawNumber(g, skillIconImage, maxEnergy, 172, 133, ImageCache.images[skillIconImage].getWidth() / 11, 0, 4, Graphics.TOP | Graphics.LEFT);
                    g.setClip(124, 114, 88, 16);
                    g.drawImage(ImageCache.images[healthBarImage], 124, 114, Graphics.TOP | Graphics.LEFT);
                    drawBar(g, 148, 123, 61, 4, 2, world.units[world.playerIndex].hp, world.units[world.playerIndex].maxHp, 7471104, 14024704,
                            -1, true);
                    g.setClip(124, 146, 88, 16);
                    g.drawImage(ImageCache.images[healthBarImage], 124, 130, Graphics.TOP | Graphics.LEFT);
                    drawBar(g, 148, 155, 61, 4, 2, energy, maxEnergy, 152179, 39381, -1, true);
                    Painter.drawFrame(g, GameCanvas.infoFrameImage, 17, 185, 208, 113, 9856827);
                    Painter.drawFrame(g, GameCanvas.boxFrameImage, 64, 198, 48, 24, -1);
                    g.setClip(71, 201, 33, 18);
                    g.drawImage(ImageCache.images[captionImage], 71, 183, Graphics.TOP | Graphics.LEFT);
                    Painter.drawFrame(g, GameCanvas.boxFrameImage, 64, 230, 48, 24, -1);
                    g.setClip(71, 233, 33, 18);
                    g.drawImage(ImageCache.images[captionImage], 71, 197, Graphics.TOP | Graphics.LEFT);
                    Painter.drawFrame(g, GameCanvas.boxFrameImage, 114, 198, 64, 24, -1);
                    Painter.drawNumber(g, skillIconImage, world.units[world.playerIndex].power, 127, 205, ImageCache.images[skillIconImage].getWidth() / 11, 0, 4, Graphics.TOP | Graphics.LEFT);
                    Painter.drawFrame(g, GameCanvas.boxFrameImage, 114, 230, 64, 24, -1);
                    Painter.drawNumber(g, skillIconImage, critChance, 132, 237, ImageCache.images[skillIconImage].getWidth() / 11, 0, 3, Graphics.TOP | Graphics.LEFT);
                    Painter.drawFrame(g, GameCanvas.boxFrameImage, 29, 262, 64, 24, -1);
                    g.setClip(36, 265, 50, 18);
                    g.drawImage(ImageCache.images[captionImage], 36, 211, Graphics.TOP | Graphics.LEFT);
                    Painter.drawFrame(g, GameCanvas.boxFrameImage, 95, 262, 118, 24, -1);
                    g.setClip(0, 0, 240, 320);
                    g.setColor(8344125);
                    g.fillRect(102, 277, 103, 6);
                    g.setColor(3741202);
                    g.fillRect(102, 278, 103, 4);
                    drawBar(g, 102, 278, 102, 4, 2, experience, StatTable.expForLevel(playerLevel), 4813824, 9032961, -1, true);
                    Painter.drawNumber(g, skillIconImage, experience, 114, 266, ImageCache.images[skillIconImage].getWidth() / 11, 0, 4, Graphics.TOP | Graphics.LEFT);
                    g.setClip(150, 266, 9, 10);
                    g.drawImage(ImageCache.images[skillIconImage], 60, 266, Graphics.TOP | Graphics.LEFT);
                    Painter.drawNumber(g, skillIconImage, StatTable.expForLevel(playerLevel), 159, 266, ImageCache.images[skillIconImage].getWidth() / 11, 0, 4, Graphics.TOP | Graphics.LEFT);
                    GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 2, false);
                    return;
                }
            case 56:
                paintCategoryScreen(g);
                return;
            case 57:
                paintDetail(g);
                return;
            case 58:
                paintMap(g);
                return;
            case 59:
                {
                    paintScene(g);
                    g.setClip(0, 0, 240, 320);
                    Painter.drawFrame(g, GameCanvas.windowFrameImage, 0, 64, 240, 158, 14733487);
                    g.setClip(0, 0, 240, 320);
                    g.setColor(5846563);
                    g.drawString(GameTexts.questTitles[npcMenuEntry - 1], 120, 67, Graphics.TOP | Graphics.HCENTER);
                    g.setClip(24, 86, 192, 110);
                    if (GameCanvas.menu.pageCount() > 1) {
                        canvas.listIndex += 2;
                        if (canvas.listIndex > GameCanvas.menu.totalHeight() + 10) {
                            canvas.listIndex = -94;
                        }
                        GameCanvas.menu.paint(g, 24, 96 - canvas.listIndex);
                    } else {
                        GameCanvas.menu.paint(g, 24, 96);
                    }
                    GameCanvas.drawSoftKey(g, 8, 179, 218, (byte) 1, false);
                    GameCanvas.drawSoftKey(g, 8, 179, 218, (byte) 2, false);
                    return;
                }
            case 60:
                paintItems(g);
                return;
            case 61:
                drawStatsScreen(g);
                return;
            case 62:
                drawUpgradeScreen(g);
                return;
            case 63:
                {
                    if (storyFade != 0) {
                        paintScene(g);
                        Painter.fillTranslucent(g, 0, 0, 240, 320, 0, storyFade);
                    } else {
                        g.setColor(0);
                        g.fillRect(0, 0, 240, 320);
                        g.setClip(10, 0, 220, 300);
                        if (GameCanvas.menu.pageCount() > 1) {
                            canvas.listIndex += 4;
                            if (canvas.listIndex > GameCanvas.menu.totalHeight() + 10) {
                                canvas.listIndex = -300;
                            }
                            GameCanvas.menu.paint(g, 10, 0 - canvas.listIndex);
                        } else {
                            GameCanvas.menu.draw(g, 10, 0, Graphics.HCENTER | Graphics.VCENTER, 0, false);
                        }
                    }
                    GameCanvas.drawSoftKey(g, -7, 190, 320, (byte) 1, true);
                    break;
                }
            default:
                break;
        }
    }

    public final void handleInput(int key) {
        dispatch: switch (this.previousState) {
            case 41:
                if (this.currentState == this.previousState && this.waveClearPause == 0 && GameCanvas.countdown == 0) {
                    switch (key) {
                        case 1:
                            if ((bossState & 1) != 1 && (bossState & 2) != 2
                                    || this.world.units[this.world.playerIndex].hp <= 0
                                    || this.world.units[this.world.playerIndex].state != 2
                                    && this.world.units[this.world.playerIndex].state != 3 || ammo <= 0) {
                                break;
                            }
                            ammo--;
                            comboStep = 0;
                            this.setUnitAction(this.world.playerIndex, (byte) 7);
                            this.world.units[this.world.playerIndex].target = -1;
                            break;
                        case 2:
                            if (this.world.units[this.world.playerIndex].state != 2
                                    && this.world.units[this.world.playerIndex].state != 3
                                    && this.world.units[this.world.playerIndex].state != 4
                                    && this.world.units[this.world.playerIndex].state != 7
                                    && this.world.units[this.world.playerIndex].state != 8
                                    && this.world.units[this.world.playerIndex].state != 9
                                    && this.world.units[this.world.playerIndex].state != 5
                                    && this.world.units[this.world.playerIndex].state != 10) {
                                break;
                            }
                            // push the key code to the front of the key buffer
                            for (int slot = 3; slot > 0; slot--) {
                                keyIds[slot] = keyIds[slot - 1];
                            }
                            keyIds[0] = 0;
                            removeKeyRepeats();
                            break;
                        case 3:
                            if ((bossState & 1) != 1 && (bossState & 2) != 2
                                    || this.world.units[this.world.playerIndex].hp <= 0
                                    || this.world.units[this.world.playerIndex].state != 2
                                    && this.world.units[this.world.playerIndex].state != 3
                                    || energy < StatTable.skillCosts[0]) {
                                break;
                            }
                            energy -= StatTable.skillCosts[0];
                            comboStep = 0;
                            this.setUnitAction(this.world.playerIndex, (byte) 8);
                            this.world.units[this.world.playerIndex].target = -1;
                            break;
                        case 4:
                            if (this.world.units[this.world.playerIndex].state != 2
                                    && this.world.units[this.world.playerIndex].state != 3
                                    && this.world.units[this.world.playerIndex].state != 4
                                    && this.world.units[this.world.playerIndex].state != 7
                                    && this.world.units[this.world.playerIndex].state != 8
                                    && this.world.units[this.world.playerIndex].state != 9
                                    && this.world.units[this.world.playerIndex].state != 5
                                    && this.world.units[this.world.playerIndex].state != 10) {
                                break;
                            }
                            for (int slot = 3; slot > 0; slot--) {
                                keyIds[slot] = keyIds[slot - 1];
                            }
                            keyIds[0] = 3;
                            removeKeyRepeats();
                            break;
                        case 5:
                            if (((bossState & 1) == 1 || (bossState & 2) == 2)
                                    && this.world.units[this.world.playerIndex].hp > 0
                                    && (this.world.units[this.world.playerIndex].state == 2
                                    || this.world.units[this.world.playerIndex].state == 3)) {
                                if (phase == 0) {
                                    if (comboWindow <= 0 || comboStep < maxComboSteps) {
                                        this.setUnitAction(this.world.playerIndex, (byte) 4);
                                        if (comboWindow > 0) {
                                            comboStep++;
                                            this.world.units[this.world.playerIndex].setAnimation(
                                                    5 + this.world.units[this.world.playerIndex].facing()
                                                    + (comboStep - 1 << 1));
                                            if (bossHealth != 1) {
                                                this.spawnSprite(this.world.playerIndex, (short) (93 + equippedPalm),
                                                        this.world.units[this.world.playerIndex].x,
                                                        this.world.units[this.world.playerIndex].y, (short) 0,
                                                        5 + this.world.units[this.world.playerIndex].facing()
                                                        + (comboStep - 1 << 1) + 6 * ((palmLevels[equippedPalm] - 1) / 3));
                                            }
                                            this.dirtyFlag = true;
                                        } else {
                                            comboStep = 1;
                                            comboWindow = 0;
                                            if (bossHealth != 1) {
                                                this.spawnSprite(this.world.playerIndex, (short) (93 + equippedPalm),
                                                        this.world.units[this.world.playerIndex].x,
                                                        this.world.units[this.world.playerIndex].y, (short) 0,
                                                        5 + this.world.units[this.world.playerIndex].facing()
                                                        + 6 * ((palmLevels[equippedPalm] - 1) / 3));
                                            }
                                        }
                                        this.world.units[this.world.playerIndex].target = -1;
                                    }
                                } else {
                                    if (phase == 1) {
                                        for (int slot = 3; slot > 0; slot--) {
                                            keyIds[slot] = keyIds[slot - 1];
                                        }
                                        keyIds[0] = 4;
                                        removeKeyRepeats();
                                        pendingAction = 0;
                                    } else if (phase == 2) {
                                        this.spawnSprite(this.world.playerIndex, (short) 92,
                                                this.world.units[this.world.playerIndex].x,
                                                this.world.units[this.world.playerIndex].y,
                                                (short) (this.world.units[this.world.playerIndex].power * 5),
                                                (this.world.units[this.world.playerIndex].facing() << 1) + 1);
                                        cooldown--;
                                    }
                                    this.setUnitAction(this.world.playerIndex, (byte) 4);
                                    this.world.units[this.world.playerIndex].target = -1;
                                }
                            }
                            overlayVisible = true;
                            break;
                        case 6:
                            if (this.world.units[this.world.playerIndex].state != 2
                                    && this.world.units[this.world.playerIndex].state != 3
                                    && this.world.units[this.world.playerIndex].state != 4
                                    && this.world.units[this.world.playerIndex].state != 7
                                    && this.world.units[this.world.playerIndex].state != 8
                                    && this.world.units[this.world.playerIndex].state != 9
                                    && this.world.units[this.world.playerIndex].state != 5
                                    && this.world.units[this.world.playerIndex].state != 10) {
                                break;
                            }
                            for (int slot = 3; slot > 0; slot--) {
                                keyIds[slot] = keyIds[slot - 1];
                            }
                            keyIds[0] = 1;
                            removeKeyRepeats();
                            break;
                        case 7:
                            if ((bossState & 1) != 1 && (bossState & 2) != 2
                                    || this.world.units[this.world.playerIndex].hp <= 0
                                    || this.world.units[this.world.playerIndex].state != 2
                                    && this.world.units[this.world.playerIndex].state != 3
                                    || energy < StatTable.skillCosts[1]) {
                                break;
                            }
                            energy -= StatTable.skillCosts[1];
                            if (bossHealth != 1) {
                                if (specialStep == 0) {
                                    specialStep = 1;
                                    specialSlot = -1;
                                    slotCountdown = -1;
                                }
                                break;
                            }
                            this.setUnitAction(this.world.playerIndex, (byte) 9);
                            break;
                        case 8:
                            if (this.world.units[this.world.playerIndex].state != 2
                                    && this.world.units[this.world.playerIndex].state != 3
                                    && this.world.units[this.world.playerIndex].state != 4
                                    && this.world.units[this.world.playerIndex].state != 7
                                    && this.world.units[this.world.playerIndex].state != 8
                                    && this.world.units[this.world.playerIndex].state != 9
                                    && this.world.units[this.world.playerIndex].state != 5
                                    && this.world.units[this.world.playerIndex].state != 10) {
                                break;
                            }
                            for (int slot = 3; slot > 0; slot--) {
                                keyIds[slot] = keyIds[slot - 1];
                            }
                            keyIds[0] = 2;
                            removeKeyRepeats();
                            break;
                        case 9:
                            if (this.world.units[this.world.playerIndex].hp > 0
                                    && (this.world.units[this.world.playerIndex].state == 2
                                    || this.world.units[this.world.playerIndex].state == 3) && cheatFlag == 1
                                    && bossHealth != 1) {
                                phase = (byte) ((phase + 1) % 3);
                                this.setUnitAction(this.world.playerIndex, (byte) 2);
                            }
                            break;
                        case 10:
                            if (this.world.units[this.world.playerIndex].hp > 0) {
                                for (int slot = 0; slot < keyIds.length; slot++) {
                                    keyIds[slot] = -1;
                                }
                                GameCanvas.state = -6;
                            }
                            break;
                        case 11:
                            if (this.world.units[this.world.playerIndex].hp > 0
                                    && this.world.units[this.world.playerIndex].state != 9) {
                                this.currentState = 54;
                                for (int slot = 0; slot < keyIds.length; slot++) {
                                    keyIds[slot] = -1;
                                }
                            }
                            break;
                        case 48:
                            if (this.world.units[this.world.playerIndex].hp > 0
                                    && (this.world.units[this.world.playerIndex].state == 2
                                    || this.world.units[this.world.playerIndex].state == 3)) {
                                this.currentState = 52;
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 43:
                switch (key) {
                    case 5:
                    case 10:
                    case 11:
                        this.release();
                        this.canvas.cursor = 0;
                        GameCanvas.inGame = false;
                        GameCanvas.state = -6;
                        break;
                    default:
                        break;
                }
                break;
            case 45:
                switch (key) {
                    case 5:
                        this.canvas.listIndex++;
                        break;
                    case 10:
                        this.resolveTransition();
                        break;
                    default:
                        break;
                }
                break;
            case 47:
                {
                    int refresh = 0;
                    switch (key) {
                        case 4:
                        case 6:
                            if (this.promptAnswer == 1) {
                                this.promptAnswer = 2;
                                break;
                            }
                            if (this.promptAnswer == 2) {
                                this.promptAnswer = 1;
                            }
                            break;
                        case 10:
                            if (this.requestState == 46) {
                                this.currentState = 46;
                            } else if (this.attacked) {
                                this.currentState = 58;
                            } else {
                                this.currentState = 41;
                            }
                            if (this.promptAnswer == 1) {
                                if (this.promptId == 1) {
                                    this.world.units[this.promptUnit].setAnimation(2);
                                    this.spawnSprite(this.promptUnit, this.world.units[this.promptUnit].effectType,
                                            this.world.units[this.promptUnit].x,
                                            this.world.units[this.promptUnit].y + 10,
                                            this.world.units[this.promptUnit].damage, 0);
                                } else if (this.promptId == 2) {
                                    GameCanvas.store.writeRecord(2, this.canvas.toSaveBytes());
                                    GameCanvas.saveData[2] = 1;
                                    GameCanvas.store.writeRecord(1, GameCanvas.saveData);
                                    GameCanvas.hasSavedGame = true;
                                    if (this.currentState == 41) {
                                        this.showMessage("L\u01b0u");
                                    }
                                } else if (this.promptId == 4) {
                                    this.showMessage("L\u1ea5y v\u00e0ng:" + this.rewardAmount);
                                    coinCount += this.rewardAmount;
                                    this.rewardAmount = 0;
                                    clearGroupFlags();
                                } else if (this.promptId == 6) {
                                    if (coinCount >= 25000) {
                                        this.promptId = 8;
                                        this.promptAnswer = 0;
                                        refresh = 1;
                                        coinCount -= 25000;
                                        levelCap = 60;
                                    } else {
                                        this.promptId = 9;
                                        this.promptAnswer = 0;
                                        refresh = 1;
                                    }
                                }
                            } else if (this.promptId == 1) {
                                this.world.units[this.promptUnit].trigger.status = 1;
                            } else if (this.promptId == 6) {
                                this.promptId = 7;
                                this.promptAnswer = 0;
                                refresh = 1;
                            } else if (this.promptId == 9) {
                                GameCanvas.pendingAction = 1;
                                GameCanvas.shop.show(GameCanvas.pendingAction, this.canvas);
                                this.promptId = 6;
                                this.promptAnswer = 1;
                                refresh = 1;
                            }
                            if (refresh != 0) {
                                this.canvas.listIndex = 0;
                                GameCanvas.menu.setText(GameTexts.promptTexts[this.promptId]);
                                if (GameCanvas.menu.pageCount() > 1) {
                                    this.canvas.listIndex = -116;
                                }
                                this.currentState = 47;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                }
            case 48:
                if (GameCanvas.countdown == 0) {
                    switch (key) {
                        case 2:
                            if (this.npcState == 0) {
                                this.npcMenuRow = (this.npcMenuRow + (this.npcMenu[0] - 1)) % this.npcMenu[0];
                                if (this.npcMenuRow > 0) {
                                    this.npcMenuEntry = this.npcMenu[this.npcMenuRow];
                                    break dispatch;
                                }
                                this.npcMenuEntry = -1;
                                break dispatch;
                            }
                            if (this.npcState == 1) {
                                this.npcMenuRow = (this.npcMenuRow + (this.npcMenu[0] - 2)) % (this.npcMenu[0] - 1);
                                if (this.npcMenuRow == this.npcMenu[0] - 1) {
                                    this.npcMenuEntry = -1;
                                } else {
                                    this.npcMenuEntry = this.npcMenu[this.npcMenuRow + 1];
                                }
                            }
                            break dispatch;
                        case 5:
                        case 10:
                            if (this.npcState == 0 && this.npcMenuRow == 0) {
                                this.scene = StatTable.findTalk(loadedMapId, this.npcId);
                                this.sceneScriptSlot = -1;
                                this.currentState = 45;
                                this.afterTalkState = 41;
                                break dispatch;
                            }
                            if (this.npcState == 1 && this.npcMenuRow == this.npcMenu[0] - 1) {
                                break;
                            }
                            if (this.npcMenuEntry >= 54) {
                                this.enterState(this.npcMenuEntry);
                                break dispatch;
                            }
                            if (Quests.quests[this.npcMenuEntry].status == 1) {
                                if (Quests.quests[this.npcMenuEntry].startText >= 0) {
                                    this.scene = Quests.quests[this.npcMenuEntry].startText;
                                    this.sceneScriptSlot = -1;
                                    this.currentState = 45;
                                    this.afterTalkState = 59;
                                    break dispatch;
                                }
                                this.currentState = 59;
                                break dispatch;
                            }
                            if (Quests.quests[this.npcMenuEntry].status == 2 && Quests.isReady(this.npcMenuEntry)
                                    || Quests.quests[this.npcMenuEntry].status == 3) {
                                this.completeQuest(this.npcMenuEntry);
                                if (Quests.quests[this.npcMenuEntry].endText >= 0) {
                                    this.scene = Quests.quests[this.npcMenuEntry].endText;
                                    this.sceneScriptSlot = -1;
                                    this.currentState = 45;
                                    this.afterTalkState = 41;
                                } else if (!this.selectAction(this.npcMenuEntry)) {
                                    break;
                                }
                            }
                            break dispatch;
                        case 8:
                            if (this.npcState == 0) {
                                this.npcMenuRow = (this.npcMenuRow + 1) % this.npcMenu[0];
                                if (this.npcMenuRow > 0) {
                                    this.npcMenuEntry = this.npcMenu[this.npcMenuRow];
                                    break dispatch;
                                }
                                this.npcMenuEntry = -1;
                                break dispatch;
                            }
                            if (this.npcState == 1) {
                                this.npcMenuRow = (this.npcMenuRow + 1) % (this.npcMenu[0] - 1);
                                if (this.npcMenuRow == this.npcMenu[0] - 1) {
                                    this.npcMenuEntry = -1;
                                } else {
                                    this.npcMenuEntry = this.npcMenu[this.npcMenuRow + 1];
                                }
                            }
                            break dispatch;
                        case 11:
                            break;
                        default:
                            break dispatch;
                    }
                    // leaving the dialog returns to the main play state
                    this.currentState = 41;
                }
                break;
            case 52:
                switch (key) {
                    case 11:
                    case 48:
                        this.currentState = this.requestState;
                        break;
                    default:
                        break;
                }
                break;
            case 53:
                switch (key) {
                    case 5:
                    case 10:
                        {
                            this.currentState = 44;
                            GameCanvas.store.writeRecord(2, this.canvas.toSaveBytes());
                            GameCanvas.saveData[2] = 1;
                            GameCanvas.store.writeRecord(1, GameCanvas.saveData);
                            GameCanvas.hasSavedGame = true;
                            int score = stage * 100 + enemiesKilled + generalsKilled * 5;
                            GameCanvas.shop.submitScore(0, score);
                            break;
                        }
                    default:
                        break;
                }
                break;
            case 54:
                switch (key) {
                    case 2:
                        this.heroIndex--;
                        if (this.heroIndex < 0) {
                            this.heroIndex = (byte) (GameTexts.tertiaryOrderTable.length - 1);
                        }
                        break;
                    case 5:
                    case 10:
                        switch (this.heroIndex) {
                            case 0:
                                this.currentState = 55;
                                break;
                            case 1:
                                this.currentState = 56;
                                break;
                            case 2:
                                this.currentState = 57;
                                break;
                            case 3:
                                this.currentState = 52;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 8:
                        this.heroIndex++;
                        if (this.heroIndex > GameTexts.tertiaryOrderTable.length - 1) {
                            this.heroIndex = 0;
                        }
                        break;
                    case 11:
                        this.currentState = 41;
                        break;
                    default:
                        break;
                }
                break;
            case 55:
                switch (key) {
                    case 11:
                        this.currentState = 54;
                        ImageCache.releaseImage(this.captionImage);
                        this.captionImage = -1;
                        ImageCache.releaseImage(this.healthBarImage);
                        this.healthBarImage = -1;
                        ImageCache.releaseImage(this.miscFrameImage);
                        this.miscFrameImage = -1;
                        ImageCache.releaseImage(this.effectFrameImage);
                        this.effectFrameImage = -1;
                        ImageCache.releaseQueued();
                        break;
                    default:
                        break;
                }
                break;
            case 56:
                switch (key) {
                    case 2:
                    case 8:
                        switch (this.detailPage) {
                            case 0:
                                GameCanvas.items.moveSelection(key);
                                if (this.categoryState == 0) {
                                    int[] stats = StatTable.stats(GameCanvas.items.entries[GameCanvas.items.selected].id,
                                            palmLevels[GameCanvas.items.entries[GameCanvas.items.selected].id]);
                                    GameCanvas.menu.setValue(0, String.valueOf(stats[0]));
                                    GameCanvas.menu.setValue(1, String.valueOf(stats[1]));
                                    GameCanvas.menu.setValue(2, String.valueOf(stats[2]));
                                    GameCanvas.menu.setValue(3, String.valueOf(stats[3]));
                                    switch (GameCanvas.items.entries[GameCanvas.items.selected].id) {
                                        case 0:
                                        case 2:
                                        case 4:
                                            GameCanvas.menu.setValue(4, stats[4] / 10 + "%");
                                            break;
                                        case 1:
                                        case 3:
                                            GameCanvas.menu.setValue(4, String.valueOf(stats[4] / 15));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                setupScrollList(GameTexts.itemDescriptions, 80);
                                break;
                            case 1:
                                this.detailPage = 2;
                                break;
                            case 2:
                                this.detailPage = 1;
                                break;
                            case 4:
                                this.detailPage = 5;
                                break;
                            case 5:
                                this.detailPage = 4;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 4:
                        if (this.detailPage == 0 && this.categoryState > 0) {
                            this.categoryState--;
                            buildCategoryLabels();
                            setupScrollList(GameTexts.itemDescriptions, 80);
                        }
                        break;
                    case 5:
                    case 10:
                        if (GameCanvas.items.count > 0) {
                            switch (this.detailPage) {
                                case 0:
                                    if (this.categoryState == 0) {
                                        this.detailPage = 1;
                                        break;
                                    }
                                    if (this.categoryState == 1) {
                                        this.detailPage = 4;
                                        if (GameCanvas.items.entries[GameCanvas.items.selected].id == 7 && bossDefeated) {
                                            this.detailPage = 0;
                                        }
                                    }
                                    break;
                                case 1:
                                    if (GameCanvas.items.entries[GameCanvas.items.selected].id == 4 && bonusFlag == 0) {
                                        GameCanvas.pendingAction = 6;
                                        GameCanvas.shop.show(GameCanvas.pendingAction, this.canvas);
                                        break;
                                    }
                                    equippedPalm = (byte) GameCanvas.items.entries[GameCanvas.items.selected].id;
                                    this.detailPage = 3;
                                    break;
                                case 2:
                                case 5:
                                    this.detailPage = 0;
                                    break;
                                case 3:
                                case 6:
                                    buildCategoryLabels();
                                    setupScrollList(GameTexts.itemDescriptions, 80);
                                    this.detailPage = 0;
                                    StatTable.apply(this.world.units[this.world.playerIndex]);
                                    break;
                                case 4:
                                    switch (GameCanvas.items.entries[GameCanvas.items.selected].id) {
                                        case 5:
                                            this.world.units[this.world.playerIndex].hp += this.world.units[this.world.playerIndex].maxHp / 2;
                                            if (this.world.units[this.world.playerIndex].hp > this.world.units[this.world.playerIndex].maxHp) {
                                                this.world.units[this.world.playerIndex].hp = this.world.units[this.world.playerIndex].maxHp;
                                            }
                                            break;
                                        case 6:
                                            if ((energy += maxEnergy / 2) > maxEnergy) {
                                                energy = maxEnergy;
                                            }
                                            break;
                                        case 7:
                                            reloadImages();
                                            mapId = Config2.regionTable[0][0];
                                            entryMarker = -2;
                                            this.currentState = 40;
                                            this.canvas.stageIndex = 0;
                                            break;
                                        default:
                                            break;
                                    }
                                    Inventory.items[GameCanvas.items.entries[GameCanvas.items.selected].id].count--;
                                    this.detailPage = 6;
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case 6:
                        if (this.detailPage == 0 && this.categoryState < categoryGroups.length - 1) {
                            this.categoryState++;
                            buildCategoryLabels();
                            setupScrollList(GameTexts.itemDescriptions, 80);
                        }
                        break;
                    case 11:
                        this.currentState = 54;
                        reloadImages();
                        break;
                    default:
                        break;
                }
                break;
            case 57:
                switch (key) {
                    case 2:
                    case 8:
                        GameCanvas.items.moveSelection(key);
                        setupScrollList(GameTexts.questDescriptions, 110);
                        break;
                    case 11:
                        this.currentState = 54;
                        ImageCache.releaseImage(this.buttonImage);
                        this.buttonImage = -1;
                        ImageCache.releaseQueued();
                        break;
                    default:
                        break;
                }
                break;
            case 58:
                if (this.mapReveal >= 10) {
                    switch (key) {
                        case 2:
                            int target2;
                            if ((target2 = firstDigitAtMost(Config2.navTable[this.canvas.stageIndex][0], this.canvas.level)) >= 0) {
                                this.canvas.stageIndex = (byte) target2;
                            }
                            break;
                        case 4:
                            int target4;
                            if ((target4 = firstDigitAtMost(Config2.navTable[this.canvas.stageIndex][3], this.canvas.level)) >= 0) {
                                this.canvas.stageIndex = (byte) target4;
                            }
                            break;
                        case 5:
                        case 10:
                            if (GameCanvas.shop.isLocked(0) || this.canvas.stageIndex <= 1) {
                                stage = this.canvas.stageIndex;
                                mapId = Config2.regionTable[this.canvas.stageIndex][0];
                                entryMarker = -2;
                                this.currentState = 40;
                                ImageCache.releaseImage(this.regionMarkImage);
                                this.regionMarkImage = -1;
                                ImageCache.releaseImage(this.regionMapImage);
                                this.regionMapImage = -1;
                                ImageCache.releaseImage(this.questMarkImage);
                                this.questMarkImage = -1;
                                ImageCache.releaseQueued();
                                break;
                            } else {
                                GameCanvas.pendingAction = 0;
                                GameCanvas.shop.show(GameCanvas.pendingAction, this.canvas);
                                break;
                            }
                        case 6:
                            int target6;
                            if ((target6 = firstDigitAtMost(Config2.navTable[this.canvas.stageIndex][1], this.canvas.level)) >= 0) {
                                this.canvas.stageIndex = (byte) target6;
                            }
                            break;
                        case 8:
                            int target8;
                            if ((target8 = firstDigitAtMost(Config2.navTable[this.canvas.stageIndex][2], this.canvas.level)) >= 0) {
                                this.canvas.stageIndex = (byte) target8;
                            }
                            break;
                        case 11:
                            GameCanvas.state = -6;
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 59:
                switch (key) {
                    case 5:
                    case 10:
                        acceptQuest(this.npcMenuEntry);
                        if (Quests.quests[53].status == 2) {
                            this.currentState = 43;
                            break;
                        }
                        this.currentState = 41;
                        break;
                    case 11:
                        this.currentState = 48;
                        break;
                    default:
                        break;
                }
                break;
            case 60:
                switch (key) {
                    case 2:
                    case 8:
                        if (this.tabIndex == 0) {
                            GameCanvas.items.moveSelection(key);
                            setupScrollList(GameTexts.itemDescriptions, 80);
                            break;
                        }
                        if (this.tabIndex > 0) {
                            if (key == 8) {
                                this.tabIndex -= 10;
                                if (this.tabIndex <= 0) {
                                    this.tabIndex = 1;
                                }
                            } else {
                                this.tabIndex += 10;
                                if (GameCanvas.items.entries[GameCanvas.items.selected].id == 28) {
                                    if (this.tabIndex > 99 - ammo) {
                                        this.tabIndex = (byte) (99 - ammo);
                                    }
                                } else if (GameCanvas.items.entries[GameCanvas.items.selected].id != 29
                                        && GameCanvas.items.entries[GameCanvas.items.selected].id != 30) {
                                    if (this.tabIndex > 99 - Inventory.items[GameCanvas.items.entries[GameCanvas.items.selected].id].count) {
                                        this.tabIndex = (byte) (99 - Inventory.items[GameCanvas.items.entries[GameCanvas.items.selected].id].count);
                                    }
                                } else {
                                    this.tabIndex = 1;
                                }
                            }
                        }
                        break;
                    case 4:
                        if (this.tabIndex > 0) {
                            if (this.tabIndex > 1) {
                                this.tabIndex--;
                            }
                            this.buttonFlash[0] = 3;
                        }
                        break;
                    case 5:
                    case 10:
                        if (this.tabIndex == 0) {
                            if (GameCanvas.items.entries[GameCanvas.items.selected].id == 28) {
                                if (ammo >= 99) {
                                    this.tabIndex = -1;
                                    break;
                                }
                                this.tabIndex = 1;
                                break;
                            }
                            if (GameCanvas.items.entries[GameCanvas.items.selected].id == 29) {
                                if (cheatFlag > 0) {
                                    this.tabIndex = -1;
                                    break;
                                }
                                this.tabIndex = 1;
                                break;
                            }
                            if (GameCanvas.items.entries[GameCanvas.items.selected].id == 30) {
                                if (levelCap > 30) {
                                    this.tabIndex = -1;
                                    break;
                                }
                                this.tabIndex = 1;
                                break;
                            }
                            if (Inventory.items[GameCanvas.items.entries[GameCanvas.items.selected].id].count >= 99) {
                                this.tabIndex = -1;
                                break;
                            }
                            this.tabIndex = 1;
                            break;
                        }
                        if (this.tabIndex > 0) {
                            if (coinCount >= this.itemPrices[GameCanvas.items.selected] * this.tabIndex) {
                                coinCount -= this.itemPrices[GameCanvas.items.selected] * this.tabIndex;
                                if (GameCanvas.items.entries[GameCanvas.items.selected].id == 28) {
                                    ammo += this.tabIndex;
                                } else if (GameCanvas.items.entries[GameCanvas.items.selected].id == 29) {
                                    cheatFlag = 1;
                                    ammoCount = 99;
                                    cooldown = 99;
                                } else if (GameCanvas.items.entries[GameCanvas.items.selected].id == 30) {
                                    levelCap = 60;
                                } else {
                                    Inventory.items[GameCanvas.items.entries[GameCanvas.items.selected].id].count += this.tabIndex;
                                }
                                this.tabIndex = 0;
                                break;
                            }
                            this.tabIndex = -2;
                            break;
                        }
                        if (this.tabIndex == -1) {
                            this.tabIndex = 0;
                            break;
                        }
                        if (this.tabIndex == -2) {
                            GameCanvas.pendingAction = 1;
                            GameCanvas.shop.show(GameCanvas.pendingAction, this.canvas);
                            this.tabIndex = 0;
                        }
                        break;
                    case 6:
                        if (this.tabIndex > 0) {
                            if (GameCanvas.items.entries[GameCanvas.items.selected].id == 28) {
                                if (this.tabIndex < 99 - ammo) {
                                    this.tabIndex++;
                                }
                            } else if (GameCanvas.items.entries[GameCanvas.items.selected].id != 29
                                    && GameCanvas.items.entries[GameCanvas.items.selected].id != 30) {
                                if (this.tabIndex < 99 - Inventory.items[GameCanvas.items.entries[GameCanvas.items.selected].id].count) {
                                    this.tabIndex++;
                                }
                            } else {
                                this.tabIndex = 1;
                            }
                            this.buttonFlash[1] = 3;
                        }
                        break;
                    case 11:
                        if (this.tabIndex == 0) {
                            this.currentState = 41;
                            ImageCache.releaseImage(this.closeIcon);
                            this.closeIcon = -1;
                            ImageCache.releaseImage(this.backgroundImage);
                            this.backgroundImage = -1;
                            ImageCache.releaseQueued();
                            break;
                        }
                        if (this.tabIndex > 0) {
                            this.tabIndex = 0;
                            break;
                        }
                        if (this.tabIndex == -1) {
                            this.tabIndex = 0;
                            break;
                        }
                        if (this.tabIndex == -2) {
                            GameCanvas.pendingAction = 1;
                            GameCanvas.shop.show(GameCanvas.pendingAction, this.canvas);
                            this.tabIndex = 0;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 61:
                switch (key) {
                    case 2:
                    case 8:
                        {
                            GameCanvas.items.moveSelection(key);
                            int[] stats = StatTable.stats(GameCanvas.items.entries[GameCanvas.items.selected].id,
                                    palmLevels[GameCanvas.items.entries[GameCanvas.items.selected].id]);
                            GameCanvas.menu.setValue(0, String.valueOf(stats[0]));
                            GameCanvas.menu.setValue(1, String.valueOf(stats[1]));
                            GameCanvas.menu.setValue(2, String.valueOf(stats[2]));
                            GameCanvas.menu.setValue(3, String.valueOf(stats[3]));
                            switch (GameCanvas.items.entries[GameCanvas.items.selected].id) {
                                case 0:
                                case 2:
                                case 4:
                                    GameCanvas.menu.setValue(4, stats[4] / 10 + "%");
                                    break;
                                case 1:
                                case 3:
                                    GameCanvas.menu.setValue(4, String.valueOf(stats[4] / 15));
                                    break;
                                default:
                                    break;
                            }
                            setupScrollList(GameTexts.itemDescriptions, 80);
                            break;
                        }
                    case 5:
                    case 10:
                        this.currentState = 62;
                        this.cursorRow = (byte) GameCanvas.items.entries[GameCanvas.items.selected].id;
                        break;
                    case 11:
                        this.currentState = 41;
                        ImageCache.releaseImage(this.closeIcon);
                        this.closeIcon = -1;
                        ImageCache.releaseImage(this.backgroundImage);
                        this.backgroundImage = -1;
                        ImageCache.releaseQueued();
                        break;
                    default:
                        break;
                }
                break;
            case 62:
                handleUpgradeKey(key);
                break;
            case 63:
                if (this.storyFade == 0) {
                    switch (key) {
                        case 5:
                        case 10:
                            if (this.storyIndex == 10) {
                                this.storyIndex = 11;
                                drawMenuPanel();
                                break;
                            }
                            if (this.storyIndex == 11) {
                                this.canvas.stageIndex = 0;
                                this.currentState = 58;
                                this.canvas.resetGameData();
                                break;
                            }
                            if (this.storyIndex == 0) {
                                ScriptQueue.triggerScript(30);
                            } else if (this.storyIndex == 4) {
                                ScriptQueue.triggerScript(60);
                            } else if (this.storyIndex == 5) {
                                ScriptQueue.triggerScript(70);
                            } else if (this.storyIndex == 6) {
                                ScriptQueue.triggerScript(80);
                            }
                            this.storyFade = 1;
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
        // states below 40 are screens run by the canvas; hand over and keep the current state here
        if (this.currentState < 40) {
            GameCanvas.state = this.currentState;
            this.currentState = this.previousState;
        }
    }

	/**
	 * Handle a released key.
	 * In state 41 the matching direction is removed from the held key queue,
	 * in state 62 the description scrolling stops.
	 */
	public final void handleKeyRelease(int key) {
		int direction = -1;
		if (this.previousState == 41) {
			switch (key) {
				case 2:
					direction = 0;
					break;
				case 4:
					direction = 3;
					break;
				case 5:
					direction = 4;
					break;
				case 6:
					direction = 1;
					break;
				case 8:
					direction = 2;
					break;
			}
			if (direction != -1) {
				int i;
				for (i = 0; i < 4 && keyIds[i] != direction; i++);
				// shift the remaining keys down
				for (; i < 3; i++)
					keyIds[i] = keyIds[i + 1];
				keyIds[3] = -1;
				return;
			}
		} else if (this.previousState == 62) {
			cursorPage = 0;
		}
	}

	/**
	 * Apply changes for current frame.
	 */
	private void updateStep() {
		// victory sequence, one phase at a time
		int i, x;
		if (specialStep > 0) {
			switch (specialStep) {
				case 1:
					flashStep = 0;
					flashLength = 40;
					flashColors[0] = 0;
					flashColors[1] = 0;
					spawnShot(world.playerIndex, (short) 98, 1 + world.units[world.playerIndex].facing());
					setUnitAction(world.playerIndex, (byte) 9);
					specialStep++;
					return;
				case 2:
					// wait until the projectile of kind 98 is gone
					if (world.effects[specialSlot].state != 0 && world.effects[specialSlot].type == 98);
					else {
						specialStep++;
						specialSlot = -1;
						slotCountdown = -1;
					}
					return;
				case 3:
					spawnShot(world.playerIndex, (short) 98, 3);
					spawnShot(world.playerIndex, (short) 98, 4);
					specialStep++;
					return;
				case 4:
					{
						// move both projectiles off screen
						i = 1;
						if (world.effects[specialSlot].x < world.camera.curX + 240 + 50) {
							world.effects[specialSlot].x += 30;
							world.effects[specialSlot].y -= 20;
							i = 0;
						}
						if (world.effects[slotCountdown].x > world.camera.curX - 50) {
							world.effects[slotCountdown].x -= 30;
							world.effects[slotCountdown].y -= 20;
							i = 0;
						}
						if (i != 0) {
							specialStep++;
							specialSlot = -1;
							switch (equippedPalm) {
								case 0:
									slotCountdown = 15;
									break;
								case 1:
									slotCountdown = 18;
									break;
								case 2:
									slotCountdown = 22;
									break;
								case 3:
									slotCountdown = (byte) (25 + (palmLevels[equippedPalm] << 1));
									break;
								case 4:
									slotCountdown = 25;
									break;
							}
							flashStep = -2; // a negative value disables the frame skipping in updateFrame
							x = world.units[world.playerIndex].specialPower;
							if (x >= 7000)
								x -= 3000;
							spawnSprite(world.playerIndex, (short) (85 + equippedPalm), world.units[world.playerIndex].x, world.units[world.playerIndex].y, (short) x, (equippedPalm == 2 || equippedPalm == 0) ? ((world.units[world.playerIndex].facing() << 1) + 1) : 1);
							effectTimer = 1000;
						}
						return;
					}
				case 5:
					// display victory explosions
					if (slotCountdown > 0) {
						if (equippedPalm == 0) {
							if (GameCanvas.tick % 2 == 0) {
								x = Painter.randomBelow(240) - 120;
								spawnSprite(world.playerIndex, (short) (85 + equippedPalm), world.units[world.playerIndex].x + x, world.units[world.playerIndex].y + Painter.randomBelow(200) - 100, (short) (world.units[world.playerIndex]
												.specialPower >= 7000 ? world.units[world.playerIndex].specialPower - 3000 : world.units[world.playerIndex].specialPower), x > 0 ? 3 : 1);
							}
						} else
							spawnSprite(world.playerIndex, (short) (85 + equippedPalm), world.units[world.playerIndex].x + Painter.randomBelow(240) - 120, world.units[world.playerIndex].y + Painter.randomBelow(200) - 100,
											(short) (world.units[world.playerIndex].specialPower >= 7000 ? world.units[world.playerIndex].specialPower - 3000 : world.units[world.playerIndex].specialPower), 
											(equippedPalm == 2) ? ((world.units[world.playerIndex].facing() << 1) + 1) : 1);
						// countdown the number of explosions display
						slotCountdown--;
					} else
						specialStep++;
					return;
				case 6:
					// wait end of explosions animation
					if (world.units[specialSlot].state != 0 && world.units[specialSlot].type == 85 + equippedPalm);
					else {
						specialStep++;
						specialSlot = -1;
						slotCountdown = -1;
						effectTimer = 0;
					}
					return;
				case 7:
					spawnShot(world.playerIndex, (short) 98, 5 + world.units[world.playerIndex].facing());
					specialStep++;
					return;
				case 8:
					// wait until the projectile of kind 98 is gone
					if (world.effects[specialSlot].state != 0 && world.effects[specialSlot].type == 98);
					else {
						specialStep = 0; // end victory
						specialSlot = -1;
						slotCountdown = -1;
						damageDealtShown = damageDealt;
						damageDealt = 0;
						damagePopupTimer = 1;
						// gain HP
						if (palmEffects[0] > 0) {
							world.units[world.playerIndex].hp += damageDealtShown * palmEffects[0] / 1000;
							showMessage("L\u1ea5y HP:" + damageDealtShown * palmEffects[0] / 1000);
							if (world.units[world.playerIndex].hp > world.units[world.playerIndex].maxHp)
								world.units[world.playerIndex].hp = world.units[world.playerIndex].maxHp;
						}
					}
					return;
			}
		}
	}

	/**
	 * Paint the current frame on screen.
	 * @param gr Graphics instance
	 */
	public final void drawBattle(Graphics gr) {
		if (currentState != 41)
			return;
		paintScene(gr);
		if (waveClearPause > 0)
			return;
		if (currentState == 41)
			drawMessages(gr);
		// draw transition
		if (GameCanvas.countdown != 0)
			Painter.fillTranslucent(gr, 0, 0, 240, 320, 0, GameCanvas.countdown);
	}

	private static void removeKeyRepeats() {
		int i, j;
		for (i = 3; i > 0; i--)
			if (keyIds[i] == keyIds[0]) {
				for (j = i; j < 3; j++)
					keyIds[j] = keyIds[j + 1];
				keyIds[3] = -1;
			}
	}

	/**
	 * Finish the state change requested by requestState.
	 */
	private void resolveTransition() {
		boolean isStateBattle = true;
		if (requestState == 46 || requestState == 41) {
			if (this.sceneScriptSlot >= 0 && this.sceneScriptSlot < 20)
				ScriptQueue.nextScript(this.sceneScriptSlot);
			currentState = requestState;
		} else if (requestState == 48 || requestState == -1) {
			isStateBattle = false;
			if (this.npcMenuRow != 0 && Quests.quests[this.npcMenuEntry].status >= 3 
					&& Quests.quests[this.npcMenuEntry].kind == 4)
				this.particleTimer = 50;
			if (this.afterTalkState != 41) { 
				currentState = this.afterTalkState;
			} else {
				if (!selectAction(this.npcMenuEntry))
					currentState = 41;
			}
		}
		if (isStateBattle && npcId > 0)
			loadEncounter(npcId, npcUnit);
		if (this.scene == 80) {
			Quests.flags[12] = 1;
			Quests.flags[11] = 1;
			acceptQuest(48);
			mapId = 31;
			entryMarker = -2;
			currentState = 40;
			resetState(false);
			stage = 5;
			canvas.stageIndex = 5;
		}
		// release the cached cell images
		for (int i = 0; i < portraitImages.length ; i++){
			if(portraitImages[i]!=-1){
				ImageCache.releaseImage(portraitImages[i]);
				portraitImages[i]=-1;
			}
		}
		// deactivate the unit if it still shows a sprite of kinds 93 to 97
		if (world.units[attackFlag].type >= 93 && world.units[attackFlag].type <= 97)
			if (world.units[attackFlag].state != 0)
				world.units[attackFlag].state = 0;
		ImageCache.releaseQueued();
	}

	/**
	 * Deactivate all units of kinds 90 to 92 in the effect range.
	 */
	private void clearExpiredEffects() {
		for (int i = world.poolStart; i < world.poolStart + Config2.reservedUnits; i++) {
			if (world.units[i].type >= 90 && world.units[i].type <= 92)
				world.units[i].state = 0;
		}
	}

	/**
	 * Generate events, animations, actions and display on each frame.
	 */
	private void updateFrame() {
		GameCanvas.applyMusicMode((byte) 1);
		int i;
		// execute transition events
		if (GameCanvas.countdown > 0) {
			if (--GameCanvas.countdown == 1)
				// load state in transition
				currentState = returnState;
			return;
		} else if (GameCanvas.countdown < 0) {
			GameCanvas.countdown++;
			return;
		}
		// skip every other frame
		if (flashStep >= 0 && flashLength == 31 && GameCanvas.tick % 2 == 0)
			return;
		// shaking countdown
		if (effectTimer > 0) {
			// proceed step
			if (--effectTimer > 0) {
				// calculate the shake step
				shakeOffset = GameCanvas.tick % 4 - 2;
				if (shakeOffset == -2)
					shakeOffset = 0;
				shakeOffset <<= 1;
			} else
				shakeOffset = 0;
		}
		// process events stack
		try {
			updateStep();
		} catch (Exception ex) {
			specialStep = 0;
		}
		// process scripts queue
		ScriptQueue.tick();
		sortVisibleEntities();
		updateEntities();
		if (autoAttack)
			for (i = this.activeCount - 1; i >= 0; i--)
				if (world.units[this.activeIndices[i]].state != 0)
					updateShooting(this.activeIndices[i]);
		// move units in state 3 along their waypoints
		for (i = this.activeCount - 1; i >= 0; i--) {
			if (world.units[this.activeIndices[i]].state == 3 && world.units[this.activeIndices[i]].waypoint >= 0) {
				// if the unit has reached its waypoint
				if (!moveUnitTowards(this.activeIndices[i], world.waypoints[world.units[this.activeIndices[i]].waypoint].x,
						world.waypoints[world.units[this.activeIndices[i]].waypoint].y, world.units[this.activeIndices[i]].speed, true)) {
					// run the script of the waypoint if its type matches
					if (conditionMet(world.waypoints[world.units[this.activeIndices[i]].waypoint].condition, 1))
						runScriptCommand(world.waypoints[world.units[this.activeIndices[i]].waypoint],
								findScriptTarget(world.waypoints[world.units[this.activeIndices[i]].waypoint], this.activeIndices[i], -1), -1);
					world.units[this.activeIndices[i]].waypoint = world.waypoints[world.units[this.activeIndices[i]].waypoint].next;
				}
			}
		}
		world.camera.updateScroll();
	}

	/**
	 * Clear flag of item group.
	 */
	private static void clearGroupFlags() {
		for (int i = 0; i < categoryGroups[3].length; i++)
			if (Inventory.items[categoryGroups[3][i]].count > 0)
				Inventory.items[categoryGroups[3][i]].count = 0;
	}

	/**
	 * Build the dialogue choice list.
	 */
	private void loadDialog() {
		npcMenuRow = 0;
		npcMenuX = 16;
		// load dialog list
		npcMenu = StatTable.findDialog(loadedMapId, this.npcId);
		this.menuItems = new String[1];
		this.npcMenuColumns = new int[1];
		this.npcMenuColumns[0] = 64;
		GameCanvas.items.init(this.npcMenuColumns[0], (npcMenu[0] + 1) * GameCanvas.rowHeight, GameCanvas.font, this.npcMenuColumns[0], GameCanvas.rowHeight, 0, this.npcMenuColumns);
		// units of kinds 26 to 33 offer a plain talk entry
		if (world.units[npcUnit].type >= 26 && world.units[npcUnit].type <= 33) {
			npcState = 0;
			this.npcMenuEntry = -1;
			this.menuItems[0] = "N\u00f3i chuy\u1ec7n";
			GameCanvas.items.add(0, this.menuItems);
		} else {
			npcState = 1;
			this.npcMenuEntry = npcMenu[npcMenuRow + 1];
		}
		for (int i = 1; i < npcMenu[0]; i++) {
			this.menuItems[0] = GameTexts.questTitles[npcMenu[i] - 1];
			if (Quests.quests[npcMenu[i]].status == 2 && Quests.isReady(npcMenu[i]) 
					|| Quests.quests[npcMenu[i]].status == 3)
				this.menuItems[0] = this.menuItems[0] + "(K\u1ebft th\u00fac)";
			GameCanvas.items.add(0, this.menuItems);
		}
	}

	/**
	 * Prepare the main display of the guns, items and equipment screen.
	 */
	private void showStatsScreen() {
		tabIndex = 0;
		String[] labels = new String[1];
		int[] arrayA = new int[1];
		arrayA[0] = 132;
		GameCanvas.items.init(180, 160, GameCanvas.labelFont, 180, GameCanvas.rowHeight + 6, 0, arrayA);
		if (requestState != 62) {
			for (int i = 0; i < categoryGroups[0].length; i++)
				if (Inventory.items[categoryGroups[0][i]].count > 0) {
					labels[0] = GameTexts.itemNames[categoryGroups[0][i]] + " LV" + palmLevels[categoryGroups[0][i]];
					GameCanvas.items.add(categoryGroups[0][i], labels);
				}
			closeIcon = ImageCache.acquireImage("x0");
			backgroundImage = ImageCache.acquireImage("BG_3");
			GameCanvas.images.loadPending();
		}
		int[] stats = StatTable.stats(GameCanvas.items.entries[GameCanvas.items.selected].id, palmLevels[GameCanvas.items.entries[GameCanvas.items.selected].id]);
		GameCanvas.menu.setValue(0, String.valueOf(stats[0]));
		GameCanvas.menu.setValue(1, String.valueOf(stats[1]));
		GameCanvas.menu.setValue(2, String.valueOf(stats[2]));
		GameCanvas.menu.setValue(3, String.valueOf(stats[3]));
		switch (GameCanvas.items.entries[GameCanvas.items.selected].id) {
			case 0:
			case 2:
			case 4:
				GameCanvas.menu.setValue(4, stats[4] / 10 + "%");
				break;
			case 1:
			case 3:
				GameCanvas.menu.setValue(4, String.valueOf(stats[4] / 15));
		}
		setupScrollList(GameTexts.itemDescriptions, 80);
	}

	/**
	 * Display the interface of the gun and item screen.
	 */
	private void drawStatsScreen(Graphics gr) {
		paintScene(gr);
		gr.setClip(0, 0, 240, 320);
		for (int i = 0; i < 320 / ImageCache.images[backgroundImage].getHeight() + 1; i++)
			gr.drawImage(ImageCache.images[backgroundImage], 0, ImageCache.images[backgroundImage].getHeight() * i, Graphics.TOP | Graphics.LEFT);
		Painter.drawFrame(gr, GameCanvas.windowFrameImage, 16, 24, 208, 180, 0xe0d0af);
		// Paint the image of the title panel
		Painter.drawFrame(gr, GameCanvas.plateFrameImage, 67, 3 + 1, 106, 24, -1);
		gr.setClip(0, 0, 240, 320);
		Painter.drawOutlinedString(gr, GameTexts.weaponUpgradeTexts[0], 120, 18 - GameCanvas.labelFont.getHeight() / 2, Graphics.TOP | Graphics.HCENTER, 0xbfe226, 0x2a2110);
		int endY = Math.min(GameCanvas.items.count, GameCanvas.items.scrollTop + GameCanvas.items.pageSize);
		boolean focus_state;
		// draw list
		for (int i = GameCanvas.items.scrollTop; i < endY; i++) {
			focus_state = (i == GameCanvas.items.selected);
			int posY = 24 + 10 + GameCanvas.items.itemHeight * (i - GameCanvas.items.scrollTop);
			gr.setClip(0, 0, 240, 320);
			if (focus_state) {
				gr.setColor(0x3a2c11);
				gr.fillRoundRect(25, posY + GameCanvas.textOffset - 1, GameCanvas.items.width + 2, GameCanvas.items.itemHeight + 2, 10, 10);
			} else {
				gr.setColor(0x695e4a);
				gr.fillRoundRect(25, posY + GameCanvas.textOffset - 1 + 3, GameCanvas.items.width + 2, GameCanvas.items.itemHeight + 2 - 6, 10, 10);
			}
			gr.setClip(34, posY + GameCanvas.textOffset + (GameCanvas.items.itemHeight - 20 >> 2), 20, 20);
			gr.drawImage(ImageCache.images[closeIcon], 34 - GameCanvas.items.entries[i].id * 20, posY + GameCanvas.textOffset + (GameCanvas.items.itemHeight - 20 >> 2), Graphics.TOP | Graphics.LEFT);
			gr.setClip(0, 0, 240, 320);
			gr.setColor(0xffffff);
			ItemList.drawText(gr, GameCanvas.items.entries[i].lines[0], 66, posY + GameCanvas.textOffset + 3, 132, GameCanvas.rowHeight, Graphics.TOP | Graphics.LEFT, focus_state);
		}
		Painter.drawFrame(gr, GameCanvas.infoFrameImage, 17, 207, 206, 90, 0x96673b);
		gr.setClip(0, 208 + 4, 240, 80);
		// draw product info
		if (GameCanvas.menu.pageCount() > 1) {
			canvas.listIndex += 2;
			if (canvas.listIndex > GameCanvas.menu.totalHeight() + (10))
				// restart scrolling from below
				canvas.listIndex = -80;
			GameCanvas.menu.paint(gr, 0 + 20, 208 + 4 - canvas.listIndex);
		} else
			// a single line needs no scrolling
			GameCanvas.menu.paint(gr, 0 + 20, 208 + 4);
		Painter.drawFrame(gr, GameCanvas.plateFrameImage, 65, 292 + 4, 110, 24, -1);
		// display number of coins
		gr.setClip(74, 299, ImageCache.images[coinImage].getWidth(), ImageCache.images[coinImage].getHeight());
		gr.drawImage(ImageCache.images[coinImage], 74, 299, Graphics.TOP | Graphics.LEFT);
		Painter.drawNumber(gr, skillIconImage, coinCount, 87 + 74, 299 + 4, ImageCache.images[skillIconImage].getWidth() / 11, 0, 0, Graphics.TOP | Graphics.RIGHT);
		GameCanvas.drawSoftKey(gr, 0, 200 - 13, 320, (byte) 1, false);
		GameCanvas.drawSoftKey(gr, 0, 200 - 13, 320, (byte) 2, false);
	}

	/**
	 * Prepare the main display of the module upgrade screen.
	 */
	private void loadUpgradeScreen() {
		this.cursorCol = 0;
		this.itemCounts = new short[5];
		// fetch item value
		if (palmLevels[cursorRow] < 8)
			this.itemCounts = StatTable.upgradeCost(palmLevels[cursorRow]);
		// check if it is possible to improve
		this.affordable[5] = true;
		for (int i = 0; i < 5; i++)
			if (Inventory.items[i + 8].count >= this.itemCounts[i])
				this.affordable[i] = true;
			else {
				this.affordable[i] = false;
				this.affordable[5] = false;
			}
		if (palmLevels[cursorRow] >= 8)
			this.affordable[5] = false;
		// get final stage
		int[] nextStats = StatTable.stats(cursorRow, (palmLevels[cursorRow] < 8 ? palmLevels[cursorRow] + 1 : palmLevels[cursorRow]));
		// calculate the increase of the characteristics
		int[] curStats = StatTable.stats(cursorRow, palmLevels[cursorRow]);
		GameCanvas.menu.setValue(0, curStats[0] + "->" + nextStats[0]);
		GameCanvas.menu.setValue(1, curStats[1] + "->" + nextStats[1]);
		GameCanvas.menu.setValue(2, curStats[2] + "->" + nextStats[2]);
		GameCanvas.menu.setValue(3, curStats[3] + "->" + nextStats[3]);
		switch (cursorRow) {
			case 0:
			case 2:
			case 4:
				GameCanvas.menu.setValue(4, curStats[4] / 10 + "%->" + nextStats[4] / 10 + "%");
				break;
			case 1:
			case 3:
				GameCanvas.menu.setValue(4, curStats[4] / 15 + "->" + nextStats[4] / 15);
		}
		setupScrollList(GameTexts.itemDescriptions, 80);
	}

	/**
	 * Display the interface of the module upgrade screen.
	 */
	private void drawUpgradeScreen(Graphics gr) {
		paintScene(gr);
		gr.setClip(0, 0, 240, 320);
		for (int i = 0; i < 320 / ImageCache.images[backgroundImage].getHeight() + 1; i++)
			gr.drawImage(ImageCache.images[backgroundImage], 0, ImageCache.images[backgroundImage].getHeight() * i, Graphics.TOP | Graphics.LEFT);
		Painter.drawFrame(gr, GameCanvas.windowFrameImage, 16, 24, 208, 78, 0xe0d0af);
		// Paint the image of the title panel
		Painter.drawFrame(gr, GameCanvas.plateFrameImage, 67, 3 + 1, 106, 24, -1);
		gr.setClip(0, 0, 240, 320);
		// Paint the title text
		Painter.drawOutlinedString(gr, GameTexts.weaponUpgradeTexts[1], 120, 18 - GameCanvas.labelFont.getHeight() / 2, Graphics.TOP | Graphics.HCENTER, 0xbfe226, 0x2a2110);
		// paint the image of the item
		gr.setClip(28, 54, 20, 20);
		gr.drawImage(ImageCache.images[closeIcon], 28 - cursorRow * 20, 54, Graphics.TOP | Graphics.LEFT);
		gr.setClip(0, 0, 240, 320);
		gr.setColor(0x5e3523);
		gr.drawString(GameTexts.itemNames[cursorRow] + " LV" + palmLevels[cursorRow] + (palmLevels[cursorRow] < 8 ? "->" + (palmLevels[cursorRow] + 1) : GameTexts.weaponUpgradeTexts[2]), 60, 74, Graphics.BOTTOM | Graphics.LEFT);
		Painter.drawFrame(gr, GameCanvas.infoFrameImage, 17, 109, 206, 90, 0x96673b);
		gr.setClip(0, 114, 240, 80);
		// draw product info
		if (GameCanvas.menu.pageCount() > 1) {
			canvas.listIndex += 2;
			if (canvas.listIndex > GameCanvas.menu.totalHeight() + (10))
				// restart scrolling from below
				canvas.listIndex = -80;
			GameCanvas.menu.paint(gr, 0 + 20, 114 - canvas.listIndex);
		} else
			// a single line needs no scrolling
			GameCanvas.menu.paint(gr, 0 + 20, 114);
		// draw the required resources
		Painter.drawFrame(gr, GameCanvas.windowFrameImage, 16, 214, 208, 78, 0xe0d0af);
		for (int i = 0; i < 5; i++) {
			int posX = 46 + i * 40;
			gr.setClip(posX - 10, 200 + 36, 20, 20);
			gr.drawImage(ImageCache.images[closeIcon], posX - 10 - 20 * (i + 8), 200 + 36, Graphics.TOP | Graphics.LEFT);
			Painter.drawNumber(gr, this.affordable[i] ? skillIconImage : itemIconImage, this.itemCounts[i], posX, 200 + 62, ImageCache.images[skillIconImage].getWidth() / 11, 0, 0, Graphics.TOP | Graphics.HCENTER);
		}
		if (this.cursorCol != 0) {
			// paint background
			Painter.drawFrame(gr, GameCanvas.windowFrameImage, 60, 145, 120, 30, 0xe0d0af);
			gr.setClip(0, 0, 240, 320);
			gr.setColor(0xff0000);
			gr.drawString(GameTexts.weaponUpgradeTexts[this.cursorCol + 2], 120, 145 + (30 - GameCanvas.fontHeight) / 2, Graphics.TOP | Graphics.HCENTER);
		}
		if (this.affordable[5])
			GameCanvas.drawSoftKey(gr, 0, 200 - 13, 320, (byte) 1, false);
		if (this.cursorCol == 0)
			GameCanvas.drawSoftKey(gr, 0, 200 - 13, 320, (byte) 2, false);
	}

	/**
	 * Handle key control event in module upgrade screen
	 */
	private void handleUpgradeKey(int keyCode) {
		switch (keyCode) {
			case 2:
				// request scrolling of the description
				if (GameCanvas.menu.pageCount() > 1) {
					cursorPage = 1;
					return;
				}
				break;
			case 5:
			case 10:
				if (this.affordable[5]) {
					if (this.cursorCol == 0) {
						if (Painter.randomBelow(100) <= 100) {
							this.cursorCol = 1;
							return;
						}
						this.cursorCol = 2; // failed to upgrade
						return;
					}
					if (this.cursorCol == 1) {
						palmLevels[cursorRow]++; // upgrade successfully
						// update the characteristics of the unit after upgrading
						StatTable.apply(world.units[world.playerIndex]);
					}
					for (int i = 0; i < 5; i++) // deduct resource
						Inventory.items[i + 8].count -= this.itemCounts[i];
					currentState = 61;
					return;
				}
				break;
			case 8:
				// request scrolling of the description
				if (GameCanvas.menu.pageCount() > 1) {
					cursorPage = 2;
					return;
				}
				break;
			case 11:
				if (this.cursorCol == 0)
					currentState = 61;
				break;
		}
	}

	/**
	 * Display arrows indicating the exceeding of the screen border.
	 * @param gr graphics instance
	 * @param x coordinate x
	 * @param y coordinate y
	 * @param type type of the arrow
	 * @param direction direction of the arrow
	 */
	private static void drawArrow(Graphics gr, int x, int y, byte type, byte direction) {
		switch (type) {
			case 0:
				return;
			case 1:
				gr.setClip(x, y, 16, 24);
				gr.drawImage(ImageCache.images[arrowImage], x - 32 - ((direction == 0) ? 16 : 0), y, Graphics.TOP | Graphics.LEFT);
				return;
			case 2:
				return;
			case 3:
				gr.setClip(x, y, 16, 24);
				gr.drawImage(ImageCache.images[arrowImage], x - ((direction == 0) ? 16 : 0), y, Graphics.TOP | Graphics.LEFT);
				break;
		}
	}

	/**
	 * Prepare the main display of the party items screen.
	 */
	private void loadPartyScreen() {
		tabIndex = 0;
		String[] labels = new String[1];
		int[] arrayA = new int[1];
		arrayA[0] = 78;
		GameCanvas.items.init(180, 160, GameCanvas.labelFont, 180, GameCanvas.rowHeight + 6, 0, arrayA);
		for (int i = 0; i < itemKinds.length; i++) {
			labels[0] = GameTexts.itemNames[itemKinds[i]];
			GameCanvas.items.add(itemKinds[i], labels);
		}
		closeIcon = ImageCache.acquireImage("x0");
		backgroundImage = ImageCache.acquireImage("BG_3");
		GameCanvas.images.loadPending();
		setupScrollList(GameTexts.itemDescriptions, 80);
	}

    // ---- Shop screen ----
    private void paintItems(Graphics g) {
        paintScene(g);
        g.setClip(0, 0, 240, 320);
        for (int y = 0; y < 320 / ImageCache.images[backgroundImage].getHeight() + 1; y++) {
            g.drawImage(ImageCache.images[backgroundImage], 0, ImageCache.images[backgroundImage].getHeight() * y, Graphics.TOP | Graphics.LEFT);
        }
        Painter.drawFrame(g, GameCanvas.windowFrameImage, 16, 24, 208, 180, 0xE0D0AF);
        Painter.drawFrame(g, GameCanvas.plateFrameImage, 67, 4, 106, 24, -1);
        g.setClip(0, 0, 240, 320);
        Painter.drawOutlinedString(g, message, 120, 18 - GameCanvas.labelFont.getHeight() / 2, Graphics.TOP | Graphics.HCENTER, 12575270, 2760976);
        // Item list
        int endIdx = Math.min(GameCanvas.items.count, GameCanvas.items.scrollTop + GameCanvas.items.pageSize);
        for (int i = GameCanvas.items.scrollTop; i < endIdx; i++) {
            boolean selected = (i == GameCanvas.items.selected);
            int rowY = 34 + GameCanvas.items.itemHeight * (i - GameCanvas.items.scrollTop);
            g.setClip(0, 0, 240, 320);
            if (selected) {
                g.setColor(3812369);
            } else {
                g.setColor(6905418);
            }
            if (selected) {
                g.fillRoundRect(25, rowY + GameCanvas.textOffset - 1, GameCanvas.items.width + 2, GameCanvas.items.itemHeight + 2, 10, 10);
            } else {
                g.fillRoundRect(25, rowY + GameCanvas.textOffset - 1 + 3, GameCanvas.items.width + 2, GameCanvas.items.itemHeight + 2 - 6, 10, 10);
            }
            g.setClip(34, rowY + GameCanvas.textOffset + (GameCanvas.items.itemHeight - 20 >> 2), 20, 20);
            // Item icon
            g.drawImage(ImageCache.images[closeIcon], 34 - GameCanvas.items.entries[i].id * 20, rowY + GameCanvas.textOffset + (GameCanvas.items.itemHeight - 20 >> 2), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, 240, 320);
            g.setColor(16777215);
            ItemList.drawText(g, GameCanvas.items.entries[i].lines[0], 66, rowY + GameCanvas.textOffset + 3, 78, GameCanvas.rowHeight, Graphics.TOP | Graphics.LEFT, selected);
            int pxl = 144;
            if (itemPrices[i] > 9999) {
                pxl -= 9;
            }
            g.setClip(0, 0, 240, 320);
            g.drawImage(ImageCache.images[coinImage], pxl, rowY + GameCanvas.textOffset + 3, Graphics.TOP | Graphics.LEFT);
            if (itemPrices[i] > 9999) {
                pxl += 65;
            } else {
                pxl += 56;
            }
            Painter.drawNumber(g, skillIconImage, itemPrices[i], pxl, rowY + GameCanvas.textOffset + 11, ImageCache.images[skillIconImage].getWidth() / 11, 0, 0, Graphics.TOP | Graphics.RIGHT);
        }
        Painter.drawFrame(g, GameCanvas.infoFrameImage, 17, 207, 206, 90, 9856827);
        // Scrolling item description
        g.setClip(0, 212, 240, 80);
        if (GameCanvas.menu.pageCount() > 1) {
            canvas.listIndex += 2;
            if (canvas.listIndex > GameCanvas.menu.totalHeight() + 10) {
                canvas.listIndex = -80;
            }
            GameCanvas.menu.paint(g, 20, 212 - canvas.listIndex);
        } else {
            GameCanvas.menu.paint(g, 20, 212);
        }
        // Gold bar
        Painter.drawFrame(g, GameCanvas.plateFrameImage, 65, 296, 110, 24, -1);
        g.setClip(74, 299, ImageCache.images[coinImage].getWidth(), ImageCache.images[coinImage].getHeight());
        g.drawImage(ImageCache.images[coinImage], 74, 299, Graphics.TOP | Graphics.LEFT);
        Painter.drawNumber(g, skillIconImage, coinCount, 161, 303, ImageCache.images[skillIconImage].getWidth() / 11, 0, 0, Graphics.TOP | Graphics.RIGHT);

        if (buttonFlash[0] > 0) {
            buttonFlash[0]--;
        }
        if (buttonFlash[1] > 0) {
            buttonFlash[1]--;
        }
        if (tabIndex > 0) {
            Painter.drawFrame(g, GameCanvas.windowFrameImage, 40, 70, 160, 140, 0xE0D0AF);
            g.setClip(0, 0, 240, 320);
            g.setColor(5977123);
            g.drawString(GameTexts.shopLabels[2], 120, 82, Graphics.TOP | Graphics.HCENTER);
            int purchaseTitleY = 82 + GameCanvas.rowHeight;
            g.drawString(GameTexts.itemNames[GameCanvas.items.entries[GameCanvas.items.selected].id], 120, purchaseTitleY, Graphics.TOP | Graphics.HCENTER);
            purchaseTitleY += GameCanvas.rowHeight + 6;
            Painter.drawFrame(g, GameCanvas.boxFrameImage, 90, purchaseTitleY, 60, 24, -1);
            Painter.drawNumber(g, skillIconImage, tabIndex, 120, purchaseTitleY + 6, ImageCache.images[skillIconImage].getWidth() / 11, 1, 0, Graphics.TOP | Graphics.HCENTER);
            drawArrow(g, 160, purchaseTitleY, (byte) 1, buttonFlash[1]);
            drawArrow(g, 64, purchaseTitleY, (byte) 3, buttonFlash[0]);
            purchaseTitleY += 36;
            Painter.drawFrame(g, GameCanvas.plateFrameImage, 48, purchaseTitleY, 144, 24, -1);
            g.setClip(0, 0, 240, 320);
            Painter.drawOutlinedString(g, GameTexts.shopLabels[3], 58, purchaseTitleY + 14 - GameCanvas.labelFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT, 16443993, 6827794);
            g.drawImage(ImageCache.images[coinImage], 60 + GameCanvas.labelFont.stringWidth(GameTexts.shopLabels[3]), purchaseTitleY + 3, Graphics.TOP | Graphics.LEFT);
            if (coinCount >= itemPrices[GameCanvas.items.selected] * tabIndex) {
                Painter.drawNumber(g, skillIconImage, itemPrices[GameCanvas.items.selected] * tabIndex, 180, purchaseTitleY + 6, ImageCache.images[skillIconImage].getWidth() / 11, 0, 0, Graphics.TOP | Graphics.RIGHT);
            } else {
                Painter.drawNumber(g, itemIconImage, itemPrices[GameCanvas.items.selected] * tabIndex, 180, purchaseTitleY + 6, ImageCache.images[skillIconImage].getWidth() / 11, 0, 0, Graphics.TOP | Graphics.RIGHT);
            }
        } else if (tabIndex < 0) {
            Painter.drawFrame(g, GameCanvas.windowFrameImage, 60, 145, 120, 30, 0xE0D0AF);
            g.setClip(0, 0, 240, 320);
            g.setColor(16711680);
            if (tabIndex == -1) {
                g.drawString(GameTexts.weaponUpgradeTexts[5], 120, 145 + (30 - GameCanvas.fontHeight) / 2, Graphics.TOP | Graphics.HCENTER);
            } else {
                g.drawString(GameTexts.weaponUpgradeTexts[6], 120, 145 + (30 - GameCanvas.fontHeight) / 2, Graphics.TOP | Graphics.HCENTER);
            }
        }
        GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 1, false);
        GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 2, false);
    }

    // ---- Quest list screen ----
    private void buildMenuLabels() {
        String[] markers = new String[1];
        int questCount = 0;
        int[] choiceCounts = new int[1];
        choiceCounts[0] = 172;
        GameCanvas.items.init(180, 70, GameCanvas.labelFont, 180, GameCanvas.rowHeight, 0, choiceCounts);
        for (int q = 1; q < 54; q++) {
            if (Quests.quests[q].status == 2 || Quests.quests[q].status == 3) {
                // Progress suffix shown in parentheses
                String progressText = "";
                if (Quests.quests[q].status == 3) {
                    progressText = "(K\u1ebft th\u00fac)";
                } else if (q - 1 == 5 || q - 1 == 6) {
                    if (Inventory.items[19].count >= 4) {
                        progressText = "(K\u1ebft th\u00fac)";
                    } else if (q - 1 == 5) {
                        progressText = "(" + Inventory.items[19].count + "/4)";
                    }
                } else if (q - 1 == 26) {
                    if (Inventory.items[24].count >= 5) {
                        progressText = "(K\u1ebft th\u00fac)";
                    } else {
                        progressText = "(" + Inventory.items[24].count + "/5)";
                    }
                } else if (q - 1 == 36) {
                    if (Inventory.items[25].count >= 20) {
                        progressText = "(K\u1ebft th\u00fac)";
                    } else {
                        progressText = "(" + Inventory.items[25].count + "/20)";
                    }
                } else if (q - 1 == 40) {
                    if (Inventory.items[26].count >= 10) {
                        progressText = "(K\u1ebft th\u00fac)";
                    } else {
                        progressText = "(" + Inventory.items[26].count + "/10)";
                    }
                } else if (q - 1 == 45) {
                    if (Inventory.items[27].count > 0) {
                        progressText = "(K\u1ebft th\u00fac)";
                    }
                } else if (q - 1 == 49) {
                    for (int t = 0; t < 3; t++) {
                        if (Quests.flags[t + 8] != 0) {
                            questCount++;
                        }
                    }
                    if (questCount == 3) {
                        progressText = "(K\u1ebft th\u00fac)";
                    } else {
                        progressText = "(" + questCount + "/3)";
                    }
                } else if (q - 1 == 10) {
                    if (Inventory.items[21].count >= 10) {
                        progressText = "(K\u1ebft th\u00fac)";
                    } else {
                        progressText = "(" + Inventory.items[21].count + "/10)";
                    }
                } else if (Config2.questGoals[q - 1] > 0) {
                    progressText = "(" + Quests.counter + "/" + Config2.questGoals[q - 1] + ")";
                }
                markers[0] = GameTexts.questTitles[q - 1] + progressText;
                GameCanvas.items.add(q - 1, markers);
            }
        }
        setupScrollList(GameTexts.questDescriptions, 110);
        buttonImage = ImageCache.acquireImage("Caidan_word_2");
        GameCanvas.images.loadPending();
    }

    private void paintDetail(Graphics g) {
        GameCanvas.drawTiledBackground(g, 0, 320);
        int caidanX = 120 - ImageCache.images[GameCanvas.Caidan_1].getWidth() / 2;
        g.setClip(caidanX, 14, ImageCache.images[GameCanvas.Caidan_1].getWidth(), ImageCache.images[GameCanvas.Caidan_1].getHeight() / 2);
        g.drawImage(ImageCache.images[GameCanvas.Caidan_1], caidanX, 14, Graphics.TOP | Graphics.LEFT);
        g.setClip(81, 22, 78, 18);
        g.drawImage(ImageCache.images[GameCanvas.Caidan_word_1], 3, -14, Graphics.TOP | Graphics.LEFT);
        Painter.drawFrame(g, GameCanvas.windowFrameImage, 16, 53, 208, 84, 0xE0D0AF);
        g.setClip(0, 0, 240, 320);
        int n = Math.min(GameCanvas.items.count, GameCanvas.items.scrollTop + GameCanvas.items.pageSize);
        for (int i = GameCanvas.items.scrollTop; i < n; i++) {
            boolean selected = i == GameCanvas.items.selected;
            int y = 61 + GameCanvas.items.itemHeight * (i - GameCanvas.items.scrollTop);
            g.setClip(0, 0, 240, 320);
            if (selected) {
                g.setColor(3812369);
            } else {
                g.setColor(6905418);
            }
            if (selected) {
                g.fillRoundRect(25, y + GameCanvas.textOffset - 1, GameCanvas.items.width + 2, GameCanvas.items.itemHeight + 2, 10, 10);
            } else {
                g.fillRoundRect(25, y + GameCanvas.textOffset - 1 + 3, GameCanvas.items.width + 2, GameCanvas.items.itemHeight + 2 - 6, 10, 10);
            }
            g.setColor(16777215);
            ItemList.drawText(g, GameCanvas.items.entries[i].lines[0], 34, y + GameCanvas.textOffset, 172, GameCanvas.rowHeight, Graphics.TOP | Graphics.LEFT, selected);
        }
        if (GameCanvas.items.scrollTop >= n) {
            Painter.drawOutlinedString(g, " Kh\u00f4ng t\u00ecm ki\u1ebfm ", 120, 79, Graphics.TOP | Graphics.HCENTER, 16777215, 16711680);
        }
        Painter.drawFrame(g, GameCanvas.infoFrameImage, 16, 139, 208, 148, 9856827);
        Painter.drawFrame(g, GameCanvas.boxFrameImage, 80, 147, 80, 24, -1);
        g.setClip(89, 150, 62, 18);
        g.drawImage(ImageCache.images[buttonImage], 89, 78, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 171, 240, 110);
        if (GameCanvas.menu.pageCount() > 1) {
            canvas.listIndex += 2;
            if (canvas.listIndex > GameCanvas.menu.totalHeight() + 10) {
                canvas.listIndex = -110;
            }
            GameCanvas.menu.paint(g, 20, 171 - canvas.listIndex);
        } else {
            GameCanvas.menu.paint(g, 20, 171);
        }
        GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 2, false);
    }

    // ---- Category screen ----
    private void buildCategoryLabels() {
        String[] markers = new String[1];
        int[] offsets = new int[1];
        offsets[0] = 140;
        GameCanvas.items.init(180, 120, GameCanvas.labelFont, 180, GameCanvas.rowHeight + 6, 0, offsets);
        for (int i = 0; i < categoryGroups[categoryState].length; i++) {
            if (Inventory.items[categoryGroups[categoryState][i]].count > 0) {
                if (categoryState == 0) {
                    markers[0] = GameTexts.itemNames[categoryGroups[categoryState][i]] + " LV" + palmLevels[i];
                } else {
                    markers[0] = GameTexts.itemNames[categoryGroups[categoryState][i]] + "X" + Inventory.items[categoryGroups[categoryState][i]].count;
                }
                GameCanvas.items.add(categoryGroups[categoryState][i], markers);
            }
        }
    }

    private void setupScrollList(String[] labels, int labelY) {
        int selectIdx = 0;
        if (GameCanvas.items.count > 0) {
            selectIdx = GameCanvas.items.entries[GameCanvas.items.selected].id;
        }
        GameCanvas.menu.setSize(200, labelY);
        GameCanvas.menu.setFont(GameCanvas.labelFont);
        if (GameCanvas.items.count > 0) {
            GameCanvas.menu.setText(labels[selectIdx]);
        } else {
            GameCanvas.menu.setText(" ");
        }
        GameCanvas.menu.setColor(16777215);
        if (GameCanvas.menu.pageCount() > 1) {
            canvas.listIndex = -labelY;
        }
    }

    // ---- Image loading ----
    private void reloadImages() {
        palmIconImage = ImageCache.acquireImage("icon_" + (3 + equippedPalm));
        GameCanvas.images.loadPending();
        ImageCache.releaseImage(closeIcon);
        closeIcon = -1;
        ImageCache.releaseImage(miscImage);
        miscImage = -1;
        ImageCache.releaseImage(bagButtonImage);
        bagButtonImage = -1;
        ImageCache.releaseQueued();
    }

    // ---- Category screen paint ----
    private void paintCategoryScreen(Graphics g) {
        GameCanvas.drawTiledBackground(g, 0, 320);
        // Decorative title
        int caidanX = 120 - ImageCache.images[GameCanvas.Caidan_1].getWidth() / 2;
        g.setClip(caidanX, 14, ImageCache.images[GameCanvas.Caidan_1].getWidth(), ImageCache.images[GameCanvas.Caidan_1].getHeight() / 2);
        g.drawImage(ImageCache.images[GameCanvas.Caidan_1], caidanX, 14, Graphics.TOP | Graphics.LEFT);
        g.setClip(81, 22, 78, 18);
        g.drawImage(ImageCache.images[GameCanvas.Caidan_word_1], 3, 4, Graphics.TOP | Graphics.LEFT);
        // Category tab icons
        int idx = categoryGroups.length - 1;
        while (idx >= 0) {
            if (categoryState != idx) {
                // Inactive tabs
                g.setClip(34 + idx * 18, 54, 32, 28);
                g.drawImage(ImageCache.images[miscImage], 34 + idx * 18, 26, Graphics.TOP | Graphics.LEFT);
                g.setClip(34 + idx * 18 + 6, 60, 20, 19);
                g.drawImage(ImageCache.images[bagButtonImage], 34 + idx * 18 + 6 - idx * 20, 41, Graphics.TOP | Graphics.LEFT);
            }
            idx--;
        }
        Painter.drawFrame(g, GameCanvas.windowFrameImage, 16, 77, 208, 130, 0xE0D0AF);
        // Active tab
        g.setClip(34 + categoryState * 18, 54, 32, 28);
        g.drawImage(ImageCache.images[miscImage], 34 + categoryState * 18, 54, Graphics.TOP | Graphics.LEFT);
        g.setClip(34 + categoryState * 18 + 6, 60, 20, 19);
        g.drawImage(ImageCache.images[bagButtonImage], 34 + categoryState * 18 + 6 - categoryState * 20, 60, Graphics.TOP | Graphics.LEFT);
        int n = Math.min(GameCanvas.items.count, GameCanvas.items.scrollTop + GameCanvas.items.pageSize);
        if (GameCanvas.items.scrollTop < n) {
            for (int i = GameCanvas.items.scrollTop; i < n; i++) {
                boolean selected = (i == GameCanvas.items.selected);
                int rowY = 87 + GameCanvas.items.itemHeight * (i - GameCanvas.items.scrollTop);
                g.setClip(0, 0, 240, 320);
                if (selected) {
                    g.setColor(3812369);
                } else {
                    g.setColor(6905418);
                }
                if (selected) {
                    g.fillRoundRect(25, rowY + GameCanvas.textOffset - 1, GameCanvas.items.width + 2, GameCanvas.items.itemHeight + 2, 10, 10);
                } else {
                    g.fillRoundRect(25, rowY + GameCanvas.textOffset - 1 + 3, GameCanvas.items.width + 2, GameCanvas.items.itemHeight + 2 - 6, 10, 10);
                }
                g.setClip(34, rowY + GameCanvas.textOffset + (GameCanvas.items.itemHeight - 20 >> 2), 20, 20);
                g.drawImage(ImageCache.images[closeIcon], 34 - GameCanvas.items.entries[i].id * 20, rowY + GameCanvas.textOffset + (GameCanvas.items.itemHeight - 20 >> 2), Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, 240, 320);
                g.setColor(16777215);
                ItemList.drawText(g, GameCanvas.items.entries[i].lines[0], 66, rowY + GameCanvas.textOffset + 3, 140, GameCanvas.rowHeight, Graphics.TOP | Graphics.LEFT, selected);
            }
        } else {
            g.setClip(0, 0, 240, 320);
            Painter.drawOutlinedString(g, GameTexts.inventoryTabs[5], 120, 132, Graphics.TOP | Graphics.HCENTER, 16777215, 16711680);
        }
        Painter.drawFrame(g, GameCanvas.infoFrameImage, 17, 210, 206, 90, 9856827);
        // Scrolling description
        g.setClip(0, 215, 240, 80);
        if (GameCanvas.menu.pageCount() > 1) {
            canvas.listIndex += 2;
            if (canvas.listIndex > GameCanvas.menu.totalHeight() + 10) {
                canvas.listIndex = -80;
            }
            GameCanvas.menu.paint(g, 20, 215 - canvas.listIndex);
        } else {
            GameCanvas.menu.paint(g, 20, 215);
        }
        // Category title bar
        Painter.drawFrame(g, GameCanvas.boxFrameImage, 145, 53, 76, 24, -1);
        Painter.drawOutlinedString(g, GameTexts.inventoryTabs[categoryState], 183, 55, Graphics.TOP | Graphics.HCENTER, 16777215, 0);
        // Gold bar at bottom
        Painter.drawFrame(g, GameCanvas.plateFrameImage, 65, 296, 110, 24, -1);
        g.setClip(74, 299, ImageCache.images[coinImage].getWidth(), ImageCache.images[coinImage].getHeight());
        g.drawImage(ImageCache.images[coinImage], 74, 299, Graphics.TOP | Graphics.LEFT);
        Painter.drawNumber(g, skillIconImage, coinCount, 161, 303, ImageCache.images[skillIconImage].getWidth() / 11, 0, 0, Graphics.TOP | Graphics.RIGHT);

        // Action menu and messages
        if (detailPage == 1 || detailPage == 2) {
            Painter.drawFrame(g, GameCanvas.boxFrameImage, 144, 100, 80, 60, -1);
            g.setClip(0, 0, 240, 320);
            g.setColor(6521981);
            g.fillRect(151, 108 + (detailPage - 1) * 22, 66, 20);
            if (detailPage == 1) {
                g.setColor(16377948);
            } else {
                g.setColor(8472367);
            }
            g.drawString(GameTexts.actionLabels[0], 184, 108, Graphics.TOP | Graphics.HCENTER);
            if (detailPage == 2) {
                g.setColor(16377948);
            } else {
                g.setColor(8472367);
            }
            g.drawString(GameTexts.actionLabels[2], 184, 130, Graphics.TOP | Graphics.HCENTER);
        } else if (detailPage == 4 || detailPage == 5) {
            Painter.drawFrame(g, GameCanvas.boxFrameImage, 144, 100, 80, 60, -1);
            g.setClip(0, 0, 240, 320);
            g.setColor(6521981);
            g.fillRect(151, 108 + (detailPage - 4) * 22, 66, 20);
            if (detailPage == 4) {
                g.setColor(16377948);
            } else {
                g.setColor(8472367);
            }
            g.drawString(GameTexts.actionLabels[1], 184, 108, Graphics.TOP | Graphics.HCENTER);
            if (detailPage == 5) {
                g.setColor(16377948);
            } else {
                g.setColor(8472367);
            }
            g.drawString(GameTexts.actionLabels[2], 184, 130, Graphics.TOP | Graphics.HCENTER);
        } else if (detailPage == 3) {
            // Message box
            Painter.drawFrame(g, GameCanvas.windowFrameImage, 60, 145, 120, 30, 0xE0D0AF);
            g.setClip(0, 0, 240, 320);
            g.setColor(16711680);
            g.drawString(GameTexts.actionLabels[3], 120, 145 + (30 - GameCanvas.fontHeight) / 2, Graphics.TOP | Graphics.HCENTER);
        } else if (detailPage == 6) {
            // Message box
            Painter.drawFrame(g, GameCanvas.windowFrameImage, 60, 145, 120, 30, 0xE0D0AF);
            g.setClip(0, 0, 240, 320);
            g.setColor(16711680);
            g.drawString(GameTexts.actionLabels[4], 120, 145 + (30 - GameCanvas.fontHeight) / 2, Graphics.TOP | Graphics.HCENTER);
        }
        if (categoryState == 0 || categoryState == 1) {
            GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 1, false);
        }
        if (detailPage == 0) {
            GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 2, false);
        }
    }

    // ---- Utilities ----
    public static int firstDigitAtMost(int number, int maxDigit) {
        String numStr = String.valueOf(number);
        if (Integer.parseInt(numStr) < 0) {
            return -1;
        }
        for (; numStr.length() > 0; numStr = numStr.substring(1)) {
            int firstDigit = Integer.parseInt(numStr.substring(0, 1));
            if (firstDigit <= maxDigit) {
                return firstDigit;
            }
        }
        return -1;
    }

    /** Returns the highest quest level unlocked. */
    public static byte maxTierLevel() {
        if (Quests.quests[52].status > 1) {
            return 9;
        }
        if (Quests.quests[51].status > 1) {
            return 8;
        }
        if (Quests.quests[50].status > 1) {
            return 7;
        }
        if (Quests.quests[49].status > 1) {
            return 6;
        }
        if (Quests.quests[48].status > 1) {
            return 5;
        }
        if (Quests.quests[46].status > 1) {
            return 4;
        }
        if (Quests.quests[44].status > 1) {
            return 3;
        }
        if (Quests.quests[7].status > 1) {
            return 2;
        }
        if (Quests.quests[6].status > 1) {
            return 1;
        }
        return 0;
    }

    private void resetState(boolean reloadMaps) {
        mapReveal = 0;
        for (int i = 0; i < questRunningRegions.length; i++) {
            questRunningRegions[i] = false;
            questReadyRegions[i] = false;
        }
        int completedQuests = 0;
        for (int q = 1; q < 54; q++) {
            if (Quests.quests[q].status == 2) {
                completedQuests++;
                if (q - 1 == 5 || q - 1 == 6) {
                    if (Inventory.items[19].count >= 4) {
                        questReadyRegions[Config2.questMapMarkers[(q - 1) * 3 + 2]] = true;
                    } else {
                        questRunningRegions[Config2.questMapMarkers[(q - 1) * 3 + 1]] = true;
                    }
                } else if (q - 1 == 26) {
                    if (Inventory.items[24].count >= 5) {
                        questReadyRegions[Config2.questMapMarkers[(q - 1) * 3 + 2]] = true;
                    } else {
                        questRunningRegions[Config2.questMapMarkers[(q - 1) * 3 + 1]] = true;
                    }
                } else if (q - 1 == 36) {
                    if (Inventory.items[25].count >= 20) {
                        questReadyRegions[Config2.questMapMarkers[(q - 1) * 3 + 2]] = true;
                    } else {
                        questRunningRegions[Config2.questMapMarkers[(q - 1) * 3 + 1]] = true;
                    }
                } else if (q - 1 == 40) {
                    if (Inventory.items[26].count >= 10) {
                        questReadyRegions[Config2.questMapMarkers[(q - 1) * 3 + 2]] = true;
                    } else {
                        questRunningRegions[Config2.questMapMarkers[(q - 1) * 3 + 1]] = true;
                    }
                } else if (q - 1 == 45) {
                    if (Inventory.items[27].count > 0) {
                        questReadyRegions[Config2.questMapMarkers[(q - 1) * 3 + 2]] = true;
                    } else {
                        questRunningRegions[Config2.questMapMarkers[(q - 1) * 3 + 1]] = true;
                    }
                } else if (q - 1 == 49) {
                    int godsDefeated = 0;
                    for (int t = 0; t < 3; t++) {
                        if (Quests.flags[t + 8] != 0) {
                            godsDefeated++;
                        }
                    }
                    if (godsDefeated == 3) {
                        questReadyRegions[Config2.questMapMarkers[(q - 1) * 3 + 2]] = true;
                    } else {
                        questRunningRegions[Config2.questMapMarkers[(q - 1) * 3 + 1]] = true;
                    }
                } else if (q - 1 == 10) {
                    if (Inventory.items[21].count >= 10) {
                        questReadyRegions[Config2.questMapMarkers[(q - 1) * 3 + 2]] = true;
                    } else {
                        questRunningRegions[Config2.questMapMarkers[(q - 1) * 3 + 1]] = true;
                    }
                } else {
                    questRunningRegions[Config2.questMapMarkers[(q - 1) * 3 + 1]] = true;
                }
            } else if (Quests.quests[q].status == 3) {
                completedQuests++;
                questReadyRegions[Config2.questMapMarkers[(q - 1) * 3 + 2]] = true;
            }
        }
        if (completedQuests < 2) {
            if (Quests.quests[44].status == 4 && Quests.quests[45].status == 1) {
                questRunningRegions[3] = true;
            } else {
                questRunningRegions[0] = true;
            }
        }
        canvas.level = maxTierLevel();
        if (reloadMaps) {
            regionMarkImage = ImageCache.acquireImage("ditu1");
            regionMapImage = ImageCache.acquireImage("ditu2");
            questMarkImage = ImageCache.acquireImage("ditu3");
            GameCanvas.images.loadPending();
        }
        world.units[world.playerIndex].hp = world.units[world.playerIndex].maxHp;
        energy = maxEnergy;
        for (int i = 27; i < 105; i++) {
            Quests.flags[i] = 0;
        }
        for (int i = 0; i < cellMarks.length; i++) {
            cellMarks[i] = 0;
        }
        if (Quests.flags[7] == 1) {
            Quests.flags[7] = 0;
        }
    }

    /**
     * 绘画地图界面
     */
    public final void paintMap(Graphics g) {
        g.setClip(0, 0, 240 * mapReveal / 10, 320);
        g.drawImage(ImageCache.images[hudLeftImage], 0, 320, Graphics.BOTTOM | Graphics.LEFT);//BOTTOM | LEFT
        Painter.drawOutlinedString(g, GameTexts.locationNames[canvas.stageIndex], 120, 300 - GameCanvas.fontHeight / 2, Graphics.TOP | Graphics.HCENTER, 16777215, 6239529);
        g.drawImage(ImageCache.images[regionMapImage], 0, 0, Graphics.TOP | Graphics.LEFT);
        for (int index = 0; index <= canvas.level; index++) {
            if (Config2.regionTable[index][4] < 240 * mapReveal / 10) {
                int offset = 0;
                if (index == canvas.stageIndex && GameCanvas.tick % 4 / 2 == 0) {
                    offset = 13;
                }
                g.setClip(Config2.regionTable[index][4], Config2.regionTable[index][5], 13, 9);
                g.drawImage(ImageCache.images[regionMarkImage], Config2.regionTable[index][4] - offset, Config2.regionTable[index][5], Graphics.TOP | Graphics.LEFT);
                if (GameCanvas.tick % 10 / 5 == 0) {
                    if (questReadyRegions[index]) {
                        g.setClip(Config2.regionTable[index][4], Config2.regionTable[index][5] - 16, 16, 16);
                        g.drawImage(ImageCache.images[questMarkImage], Config2.regionTable[index][4], Config2.regionTable[index][5] - 16, 0);
                    } else {
                        if (questRunningRegions[index]) {
                            g.setClip(Config2.regionTable[index][4], Config2.regionTable[index][5] - 16, 16, 16);
                            g.drawImage(ImageCache.images[questMarkImage], Config2.regionTable[index][4] - 16, Config2.regionTable[index][5] - 16, 0);
                        }
                    }
                }
            }
        }
        if (mapReveal < 10) {
            g.setClip(240 * mapReveal / 10 - 14, 0, 14, 280);
            g.drawImage(ImageCache.images[regionMapImage], 240 * mapReveal / 10, 0, Graphics.TOP | Graphics.RIGHT);//TOP | RIGHT
        } else {
            GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 1, false);
            GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 3, false);
        }
    }


/**
 * 绘画关卡选择界面
 */
private void paintLevelList(Graphics g) {
        paintScene(g);
        g.setClip(0, 0, 240, 320);
        drawBattle(g);
        int left = 120 - ImageCache.images[GameCanvas.Caidan_1].getWidth() / 2;
        for (int i = 0; i < GameTexts.tertiaryOrderTable.length; i++) {
            g.setClip(left, 55 + i * 46, ImageCache.images[GameCanvas.Caidan_1].getWidth(), ImageCache.images[GameCanvas.Caidan_1].getHeight() / 2);
            g.drawImage(ImageCache.images[GameCanvas.Caidan_1], left, 55 + i * 46 - (i == heroIndex ? ImageCache.images[GameCanvas.Caidan_1].getHeight() / 2 : 0), Graphics.TOP | Graphics.LEFT);
            g.setClip(81, 55 + i * 46 + 8, 78, 18);
            g.drawImage(ImageCache.images[GameCanvas.Caidan_word_1], 81 - (i == heroIndex ? 78 : 0), 55 + i * 46 + 8 - GameTexts.tertiaryOrderTable[i] * 18, Graphics.TOP | Graphics.LEFT);
        }
        GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 1, false);
        GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 2, false);
    }

    private void loadRegionCells() {
        if (bossDefeated) {
            regionCells = Config2.gridPlans[0];
            regionExtraCells = null;
        } else {
            regionCells = Config2.gridPlans[canvas.stageIndex];
            regionExtraCells = Config2.gridPlansAlt[canvas.stageIndex];
        }
        System.out.println("xuanguanindex=" + canvas.stageIndex);
        cellsMinX = 1000;
        cellsMinY = 1000;
        // 求出所有点中最小的 x 和 y
        for (int i = 0; i < regionCells.length; i++) {
            if (cellsMinX > regionCells[i][0]) {
                cellsMinX = regionCells[i][0];
            }
            if (cellsMinY > regionCells[i][1]) {
                cellsMinY = regionCells[i][1];
            }
        }
    }

    private void resetGame() {
        canvas.cursor = 0;
        release();
        // 清空 particles 数组
        for (int i = 0; i < GameCanvas.particles.length; i++) {
            if (GameCanvas.particles[i] != null) {
                GameCanvas.particles[i] = null;
            }
        }
        GameCanvas.inGame = false;
        GameCanvas.state = -6;
    }

    /**
     * 进入关卡，释放图片并初始化对应的数据
     */
    private void enterStage() {
        for (int i = 0; i < unitIconImages.length; i++) {
            ImageCache.releaseImage(unitIconImages[i]);
            unitIconImages[i] = -1;
        }
        switch (mapId) {
            case -2:
                bossState = 2;
                bossHealth = 0;
                break;
            case 0:
            case 1:
            case 2:
            case 3:
                bossState = 1;
                bossHealth = 1;
                break;
            case 4:
                bossState = 0;
                bossHealth = 0;
                this.messageTimer = 0;
                this.waveClearPause = 0;
                break;
            default:
                bossState = 1;
                bossHealth = 0;
                break;
        }
        this.world.applyMode(String.valueOf(mapId));
        //播放当前关卡音乐，先停掉旧的
        int musicId = Config2.regionTable[stage][2];
        if (musicId == 6) {
            musicId = 2;
        } else if (musicId == 7) {
            musicId = 4;
        } else {
            if (musicId > 3) {
                musicId--;
            }
        }
        if (GameCanvas.sound == null || GameCanvas.sound.currentId == musicId) {
            if (GameCanvas.sound == null) {
                System.gc();
                GameCanvas.sound = new MidiPlayer();
            }
        } else {
            GameCanvas.sound.close();
            GameCanvas.sound = null;
            System.gc();
            GameCanvas.sound = new MidiPlayer();
        }
        if (GameCanvas.sound.load(1, musicId)) {
            GameCanvas.musicState = 2;
        }
        this.world.init(0, true);
        allClear = true;
    }

    /**
     * 根据动作类型设置单位的动画状态
     */
    public final void setUnitAction(int actor, byte type) {
        byte direction;
        if (world.units[actor].category == 10) {
            world.units[actor].state = type;
            return;
        }
        world.units[actor].moving = false;
        if (type == 0) {
            world.units[actor].setAnimation(0);
        } else if (type == 1) {
            world.units[actor].setAnimation(0);
        } else if (type == 2) {
            world.units[actor].setAnimation(1 + world.units[actor].facing());
        } else if (type == 3) {
            world.units[actor].setAnimation(3 + world.units[actor].facing());
        } else if (type == 4) {
            world.units[actor].setAnimation(5 + world.units[actor].facing());
        } else if (type == 7) {
            world.units[actor].target = -1;
            world.units[actor].setAnimation(21 + world.units[actor].facing());
        } else if (type == 8) {
            world.units[actor].target = -1;
            world.units[actor].setAnimation(23 + world.units[actor].facing());
        } else if (type == 9) {
            world.units[actor].target = -1;
            world.units[actor].setAnimation(25 + world.units[actor].facing());
        } else if (type == 5) {
            world.units[actor].target = -1;
            if (world.units[actor].type <= 25) {
                if (actor != world.playerIndex) {
                    direction = (byte) (world.units[actor].x > world.units[world.playerIndex].x ? 1 : 0);
                    if (direction == 1) {
                        world.units[actor].direction = 3;
                        world.units[actor].direction = 3;
                    } else {
                        world.units[actor].direction = 1;
                        world.units[actor].direction = 1;
                    }
                }
                world.units[actor].timer = 0;
            }
            world.units[actor].setAnimation(17 + world.units[actor].facing());
        } else if (type == 6) {
            world.units[actor].setAnimation(19 + world.units[actor].facing());
        } else if (type == 11) {
            world.units[actor].target = -1;
            if (world.units[actor].type <= 25) {
                if (actor != world.playerIndex) {
                    direction = (byte) (world.units[actor].x > world.units[world.playerIndex].x ? 1 : 0);
                    if (direction == 1) {
                        world.units[actor].direction = 3;
                        world.units[actor].direction = 3;
                    } else {
                        world.units[actor].direction = 1;
                        world.units[actor].direction = 1;
                    }
                }
                world.units[actor].setAnimation(35 + world.units[actor].facing());
            } else {
                world.units[actor].setAnimation(19 + world.units[actor].facing());
                type = 6;
            }
        }
        world.units[actor].state = type;
    }

	private void updateUnitAi(int targetIdx, boolean prioritizeTarget, int aggroRange, int aggroVert, boolean forceGuard)
	{
		world.units[targetIdx].cooldown--;

		if (world.units[targetIdx].cooldown < 0)
			world.units[targetIdx].cooldown = 0;

		if (world.units[targetIdx].stunTimer > 0)
			return;

		if (Math.abs(world.units[targetIdx].x - (world.camera.curX + 120)) > 180)
			return;

		if (world.units[targetIdx].state == 3 || world.units[targetIdx].state == 2)
		{
			boolean attackedHero = false;

			if (world.units[world.playerIndex].state != 10)
			{
				// every 8 ticks the unit may use its type-specific attacks
				if (GameCanvas.tick % 8 == 0)
				{
					switch (world.units[targetIdx].type)
					{
					case 11:
					case 12:
					case 13:
					{
						int i = targetIdx;

						if (world.units[i].recoverTimer > 0)
						{
							world.units[i].recoverTimer -= 3;
						}
						else
						{
							if (world.units[world.playerIndex].y > world.units[i].y - 12 && world.units[world.playerIndex].y < world.units[i].y + 12)
								if (world.units[i].facing() == 0)
								{
									if (world.units[world.playerIndex].x > world.units[i].x + 48 && world.units[world.playerIndex].x < world.units[i].x + (world.units[i].type == 13 ? 110 : 200))
										if (Painter.randomBelow(100) < world.units[i].attackChance)
										{
											attackedHero = true;
											setUnitAction(i, (byte) 7);
										}
								}
								else if (world.units[world.playerIndex].x < world.units[i].x - 48 && world.units[world.playerIndex].x > world.units[i].x - (world.units[i].type == 13 ? 110 : 200))
									if (Painter.randomBelow(100) < world.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
						}
					}
					break;

					case 16:
					{
						int i = targetIdx;

						if (world.units[i].facing() == 0)
						{
							if (world.units[world.playerIndex].y > world.units[i].y - 10 && world.units[world.playerIndex].y < world.units[i].y + 10)
								if (world.units[world.playerIndex].x > world.units[i].x + 70 && world.units[world.playerIndex].x < world.units[i].x + 140)
									if (Painter.randomBelow(100) < world.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
						}
						else if (world.units[world.playerIndex].y > world.units[i].y - 10 && world.units[world.playerIndex].y < world.units[i].y + 10)
							if (world.units[world.playerIndex].x < world.units[i].x - 70 && world.units[world.playerIndex].x > world.units[i].x - 140)
								if (Painter.randomBelow(100) < world.units[i].attackChance)
								{
									attackedHero = true;
									setUnitAction(i, (byte) 7);
								}
					}
					break;

					case 17:
					{
						int i = targetIdx;

						if (world.units[world.playerIndex].y > world.units[i].y - 20 && world.units[world.playerIndex].y < world.units[i].y + 20)
							if (world.units[i].facing() == 0)
							{
								if (world.units[world.playerIndex].x > world.units[i].x && world.units[world.playerIndex].x < world.units[i].x + 140)
									if (Painter.randomBelow(100) < world.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
							}
							else if (world.units[world.playerIndex].x < world.units[i].x && world.units[world.playerIndex].x > world.units[i].x - 140)
								if (Painter.randomBelow(100) < world.units[i].attackChance)
								{
									attackedHero = true;
									setUnitAction(i, (byte) 7);
								}
					}
					break;

					case 18:
					{
						int i = targetIdx;

						if (world.units[world.playerIndex].y > world.units[i].y - 20 && world.units[world.playerIndex].y < world.units[i].y + 20)
							if (world.units[i].facing() == 0)
							{
								if (world.units[world.playerIndex].x > world.units[i].x + 20 && world.units[world.playerIndex].x < world.units[i].x + 85)
									if (Painter.randomBelow(100) < world.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
							}
							else if (world.units[world.playerIndex].x < world.units[i].x - 20 && world.units[world.playerIndex].x > world.units[i].x - 85)
								if (Painter.randomBelow(100) < world.units[i].attackChance)
								{
									attackedHero = true;
									setUnitAction(i, (byte) 7);
								}
					}
					break;

					case 19:
					{
						int i = targetIdx;

						if (world.units[world.playerIndex].y > world.units[i].y - 20 && world.units[world.playerIndex].y < world.units[i].y + 20)
							if (world.units[i].facing() == 0)
							{
								if (world.units[world.playerIndex].x > world.units[i].x && world.units[world.playerIndex].x < world.units[i].x + 150)
									if (Painter.randomBelow(100) < world.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
							}
							else if (world.units[world.playerIndex].x < world.units[i].x && world.units[world.playerIndex].x > world.units[i].x - 150)
								if (Painter.randomBelow(100) < world.units[i].attackChance)
								{
									attackedHero = true;
									setUnitAction(i, (byte) 7);
								}
					}
					break;

					case 20:
					{
						int i = targetIdx;

						if (world.units[i].facing() == 0)
						{
							if (world.units[world.playerIndex].y > world.units[i].y - 15 && world.units[world.playerIndex].y < world.units[i].y + 15)
								if (world.units[world.playerIndex].x > world.units[i].x + 60 && world.units[world.playerIndex].x < world.units[i].x + 200)
									if (Painter.randomBelow(100) < world.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
							if (world.units[world.playerIndex].y > world.units[i].y - 20 && world.units[world.playerIndex].y < world.units[i].y + 20)
								if (world.units[world.playerIndex].x > world.units[i].x && world.units[world.playerIndex].x < world.units[i].x + 120)
									if (Painter.randomBelow(100) < world.units[i].skillChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 8);
									}
						}
						else
						{
							if (world.units[world.playerIndex].y > world.units[i].y - 15 && world.units[world.playerIndex].y < world.units[i].y + 15)
								if (world.units[world.playerIndex].x < world.units[i].x - 60 && world.units[world.playerIndex].x > world.units[i].x - 200)
									if (Painter.randomBelow(100) < world.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
							if (world.units[world.playerIndex].y > world.units[i].y - 20 && world.units[world.playerIndex].y < world.units[i].y + 20)
								if (world.units[world.playerIndex].x < world.units[i].x && world.units[world.playerIndex].x > world.units[i].x - 120)
									if (Painter.randomBelow(100) < world.units[i].skillChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 8);
									}
						}
					}
					break;

					case 21:
					{
						int i = targetIdx;

						if (world.units[world.playerIndex].y > world.units[i].y - 20 && world.units[world.playerIndex].y < world.units[i].y + 20)
							if (world.units[i].facing() == 0)
							{
								if (world.units[world.playerIndex].x > world.units[i].x + 60 && world.units[world.playerIndex].x < world.units[i].x + 200)
									if (Painter.randomBelow(100) < world.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
								if (world.units[world.playerIndex].x > world.units[i].x && world.units[world.playerIndex].x < world.units[i].x + 100)
									if (Painter.randomBelow(100) < world.units[i].skillChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 8);
									}
							}
							else
							{
								if (world.units[world.playerIndex].x < world.units[i].x - 60 && world.units[world.playerIndex].x > world.units[i].x - 200)
									if (Painter.randomBelow(100) < world.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
								if (world.units[world.playerIndex].x < world.units[i].x && world.units[world.playerIndex].x > world.units[i].x - 100)
									if (Painter.randomBelow(100) < world.units[i].skillChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 8);
									}
							}
					}
					break;

					case 22:
					{
						int i = targetIdx;

						if (world.units[i].facing() == 0)
						{
							if (world.units[world.playerIndex].y > world.units[i].y - 20 && world.units[world.playerIndex].y < world.units[i].y + 20)
								if (world.units[world.playerIndex].x > world.units[i].x && world.units[world.playerIndex].x < world.units[i].x + 180)
									if (Painter.randomBelow(100) < world.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
							if (world.units[world.playerIndex].y > world.units[i].y - 40 && world.units[world.playerIndex].y < world.units[i].y + 40)
								if (world.units[world.playerIndex].x > world.units[i].x + 80 && world.units[world.playerIndex].x < world.units[i].x + 190)
									if (Painter.randomBelow(100) < world.units[i].skillChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 8);
									}
						}
						else
						{
							if (world.units[world.playerIndex].y > world.units[i].y - 20 && world.units[world.playerIndex].y < world.units[i].y + 20)
								if (world.units[world.playerIndex].x < world.units[i].x && world.units[world.playerIndex].x > world.units[i].x - 180)
									if (Painter.randomBelow(100) < world.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
							if (world.units[world.playerIndex].y > world.units[i].y - 40 && world.units[world.playerIndex].y < world.units[i].y + 40)
								if (world.units[world.playerIndex].x < world.units[i].x - 80 && world.units[world.playerIndex].x > world.units[i].x - 190)
									if (Painter.randomBelow(100) < world.units[i].skillChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 8);
									}
						}
					}
					break;

					case 23:
					{
						int i = targetIdx;

						if (world.units[i].facing() == 0)
						{
							if (stage == 9)
							{
								if (world.units[world.playerIndex].y > world.units[i].y - 120 && world.units[world.playerIndex].y < world.units[i].y + 120)
									if (world.units[world.playerIndex].x > world.units[i].x + 80 && world.units[world.playerIndex].x < world.units[i].x + 250)
										if (Painter.randomBelow(100) < world.units[i].attackChance)
										{
											attackedHero = true;
											setUnitAction(i, (byte) 7);
										}
								if (world.units[world.playerIndex].y > world.units[i].y - 140 && world.units[world.playerIndex].y < world.units[i].y + 140)
									if (world.units[world.playerIndex].x > world.units[i].x + 40 && world.units[world.playerIndex].x < world.units[i].x + 180)
										if (Painter.randomBelow(100) < world.units[i].skillChance)
										{
											attackedHero = true;
											setUnitAction(i, (byte) 8);
										}
							}
							if (world.units[world.playerIndex].y > world.units[i].y - 20 && world.units[world.playerIndex].y < world.units[i].y + 20)
								if (world.units[world.playerIndex].x > world.units[i].x && world.units[world.playerIndex].x < world.units[i].x + 200)
									if (Painter.randomBelow(100) < world.units[i].specialChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 9);
									}
						}
						else
						{
							if (stage == 9)
							{
								if (world.units[world.playerIndex].y > world.units[i].y - 120 && world.units[world.playerIndex].y < world.units[i].y + 120)
									if (world.units[world.playerIndex].x < world.units[i].x - 80 && world.units[world.playerIndex].x > world.units[i].x - 250)
										if (Painter.randomBelow(100) < world.units[i].attackChance)
										{
											attackedHero = true;
											setUnitAction(i, (byte) 7);
										}
								if (world.units[world.playerIndex].y > world.units[i].y - 140 && world.units[world.playerIndex].y < world.units[i].y + 140)
									if (world.units[world.playerIndex].x < world.units[i].x - 40 && world.units[world.playerIndex].x > world.units[i].x - 180)
										if (Painter.randomBelow(100) < world.units[i].skillChance)
										{
											attackedHero = true;
											setUnitAction(i, (byte) 8);
										}
							}
							if (world.units[world.playerIndex].y > world.units[i].y - 20 && world.units[world.playerIndex].y < world.units[i].y + 20)
								if (world.units[world.playerIndex].x < world.units[i].x && world.units[world.playerIndex].x > world.units[i].x - 200)
									if (Painter.randomBelow(100) < world.units[i].specialChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 9);
									}
						}
					}
					break;
					}

					if (attackedHero)
						world.units[targetIdx].targetX = -1;
				}

				if (world.units[targetIdx].recoverTimer == 0)
					if (world.units[world.playerIndex].y > world.units[targetIdx].y - aggroRange && world.units[world.playerIndex].y < world.units[targetIdx].y + aggroVert)
						if (!attackedHero && world.units[targetIdx].facing() == 0)
						{
							if (world.units[world.playerIndex].x > world.units[targetIdx].x && world.units[world.playerIndex].x < world.units[targetIdx].x + world.units[targetIdx].reachRange)
							{
								setUnitAction(targetIdx, (byte) 4);
								attackedHero = true;
							}
						}
						else if (!attackedHero && world.units[targetIdx].facing() == 1)
							if (world.units[world.playerIndex].x < world.units[targetIdx].x && world.units[world.playerIndex].x > world.units[targetIdx].x - world.units[targetIdx].reachRange)
							{
								setUnitAction(targetIdx, (byte) 4);
								attackedHero = true;
							}

				if (attackedHero)
					world.units[targetIdx].recoverTimer = 30;

				if (attackedHero && Painter.randomBelow(100) < 50)
				{
					if (Painter.randomBelow(100) < 50)
					{
						world.units[targetIdx].targetX = world.units[targetIdx].x;
						world.units[targetIdx].targetY = world.units[targetIdx].y - 40;
					}
					else
					{
						world.units[targetIdx].targetX = world.units[targetIdx].x;
						world.units[targetIdx].targetY = world.units[targetIdx].y + 40;
					}
				}
			}

			if (!attackedHero && world.units[targetIdx].cooldown == 0)
			{
				if (world.units[targetIdx].x < world.units[targetIdx].getBox(50)[3] / 2)
				{
					setUnitAction(targetIdx, (byte) 3);
					world.units[targetIdx].x += world.units[targetIdx].speed;

					return;
				}

				if (world.units[targetIdx].x > world.tileCols * world.tileWidth + world.units[targetIdx].getBox(50)[3] / 2)
				{
					setUnitAction(targetIdx, (byte) 3);
					world.units[targetIdx].x -= world.units[targetIdx].speed;

					return;
				}

				// ranged types pick a retreat position, the others idle
				if (world.units[targetIdx].targetX == -1)
					if (world.units[targetIdx].type == 11 || world.units[targetIdx].type == 12 || world.units[targetIdx].type == 13 || world.units[targetIdx].type == 20)
						setRetreatTarget(targetIdx);
					else
						setTargetPosition(targetIdx, forceGuard);

				if (world.units[targetIdx].facing() == 0 && world.units[targetIdx].x > world.units[world.playerIndex].x)
					world.units[targetIdx].direction = 3;
				else if (world.units[targetIdx].facing() == 1 && world.units[targetIdx].x < world.units[world.playerIndex].x)
					world.units[targetIdx].direction = 1;

				int speed = world.units[targetIdx].speed;

				if (world.units[targetIdx].slowTimer > 0)
					speed /= 2;

				if (!moveUnitTowards(targetIdx, world.units[targetIdx].targetX, world.units[targetIdx].targetY, speed, true))
				{
					setUnitAction(targetIdx, (byte) 2);
					world.units[targetIdx].cooldown = world.units[targetIdx].cooldownMax;

					int distToHero = Math.abs(world.units[targetIdx].x - world.units[world.playerIndex].x) + Math.abs(world.units[targetIdx].y - world.units[world.playerIndex].y);

					if (Painter.randomBelow(100) < world.units[targetIdx].retreatChance + (distToHero < 100 ? (100 - world.units[targetIdx].retreatChance) / 2 : 0))
					{
						if (world.units[targetIdx].type == 11 || world.units[targetIdx].type == 12 || world.units[targetIdx].type == 13 || world.units[targetIdx].type == 20)
							setRetreatTarget(targetIdx);
						else
							setTargetPosition(targetIdx, forceGuard);

						world.units[targetIdx].cooldown = 0;
					}
				}
			}
			else if (world.units[targetIdx].state == 2)
				if (world.units[targetIdx].facing() == 0 && world.units[targetIdx].x > world.units[world.playerIndex].x)
				{
					world.units[targetIdx].direction = 3;
					setUnitAction(targetIdx, (byte) 2);
				}
				else if (world.units[targetIdx].facing() == 1 && world.units[targetIdx].x < world.units[world.playerIndex].x)
				{
					world.units[targetIdx].direction = 1;
					setUnitAction(targetIdx, (byte) 2);
				}
		}
	}

    private void setTargetPosition(int mode, boolean sound) {
        if (Painter.overlap(this.world.units[mode].getBox(50), new int[]{this.world.units[this.world.playerIndex].x - 20, this.world.units[this.world.playerIndex].y - 25, 40, 50}) == 1) {
            if (Painter.randomBelow(2) == 0) {
                this.world.units[mode].targetX = this.world.units[this.world.playerIndex].x - 30;
            } else {
                this.world.units[mode].targetX = this.world.units[this.world.playerIndex].x + 30;
            }
            this.world.units[mode].targetY = this.world.units[this.world.playerIndex].y;
            return;
        }
        int abs = Math.abs(this.world.units[mode].x - this.world.units[this.world.playerIndex].x);
        int abs2 = Math.abs(this.world.units[mode].y - this.world.units[this.world.playerIndex].y);
        if (Painter.randomBelow(100) < 50 + ((abs - (abs2 << 1)) / 10)) {
            if (this.world.units[mode].x > this.world.units[this.world.playerIndex].x) {
                this.world.units[mode].targetX = (this.world.units[mode].x - 40);
                this.world.units[mode].targetY = this.world.units[mode].y;
                return;
            }
            this.world.units[mode].targetX = (this.world.units[mode].x + 40);
            this.world.units[mode].targetY = this.world.units[mode].y;
        } else if (!sound && Painter.randomBelow(100) >= 35) {
            if (Painter.randomBelow(100) < 50) {
                this.world.units[mode].targetX = this.world.units[mode].x;
                this.world.units[mode].targetY = this.world.units[mode].y + 40;
            } else {
                this.world.units[mode].targetX = this.world.units[mode].x;
                this.world.units[mode].targetY = this.world.units[mode].y - 40;
            }
        } else if (this.world.units[mode].y > this.world.units[this.world.playerIndex].y) {
            this.world.units[mode].targetX = this.world.units[mode].x;
            this.world.units[mode].targetY = (this.world.units[mode].y - (abs2 < 40 ? 20 : 40));
        } else {
            this.world.units[mode].targetX = this.world.units[mode].x;
            this.world.units[mode].targetY = (this.world.units[mode].y + (abs2 < 40 ? 20 : 40));
        }
    }

    private void setRetreatTarget(int mode) {
        if (Painter.overlap(this.world.units[mode].getBox(50), new int[]{this.world.units[this.world.playerIndex].x - 35, this.world.units[this.world.playerIndex].y - 200, 70, 400}) == 1) {
            if (Painter.randomBelow(2) == 0) {
                this.world.units[mode].targetX = (this.world.units[this.world.playerIndex].x - 80);
            } else {
                this.world.units[mode].targetX = (this.world.units[this.world.playerIndex].x + 80);
            }
            this.world.units[mode].targetY = this.world.units[mode].y;
            return;
        }
        Math.abs(this.world.units[mode].x - this.world.units[this.world.playerIndex].x);
        int abs = Math.abs(this.world.units[mode].y - this.world.units[this.world.playerIndex].y);
        if (Painter.randomBelow(100) < 30) {
            if (this.world.units[mode].x > this.world.units[this.world.playerIndex].x) {
                this.world.units[mode].targetX = (this.world.units[mode].x - 40);
                this.world.units[mode].targetY = this.world.units[mode].y;
                return;
            }
            this.world.units[mode].targetX = (this.world.units[mode].x + 40);
            this.world.units[mode].targetY = this.world.units[mode].y;
        } else if (Painter.randomBelow(100) < 45) {
            if (this.world.units[mode].y > this.world.units[this.world.playerIndex].y) {
                this.world.units[mode].targetX = this.world.units[mode].x;
                this.world.units[mode].targetY = (this.world.units[mode].y - (abs < 40 ? abs : 40));
                return;
            }
            this.world.units[mode].targetX = this.world.units[mode].x;
            this.world.units[mode].targetY = (this.world.units[mode].y + (abs < 40 ? abs : 40));
        } else if (Painter.randomBelow(100) < 50) {
            this.world.units[mode].targetX = this.world.units[mode].x;
            this.world.units[mode].targetY = this.world.units[mode].y + 40;
        } else {
            this.world.units[mode].targetX = this.world.units[mode].x;
            this.world.units[mode].targetY = this.world.units[mode].y - 40;
        }
    }

    private void updateWaveStart() {
        if (this.waveClearPause > 0) {
            this.waveClearPause = (byte) (this.waveClearPause - 1);
        } else if ((bossState & 2) == 2 && waveCleared == 0) {
            boolean dead = true;
            for (int i = this.world.unitCount - 1; i >= 0; i--) {
                if (this.world.units[i].category == 2 && this.world.units[i].state != 0) {
                    dead = false;
                    break;
                }
            }
            if (dead) {
                if (!Platform.isQuickMode()) {
                    this.waveClearPause = 14;
                    this.messageTimer = 0;
                }
                waveCleared = (byte) 1;
            }
        }
    }

    private void spawnWaveUnits() {
        boolean left;
        int r = 6 + ((stage * 4) / 3);
        if (waveUnitsLeft[0] + waveUnitsLeft[1] <= 0) {
            waveUnitsLeft[1] = (byte) Math.min(1 + ((stage * 2) / 3), r);
            waveUnitsLeft[0] = (byte) (r - waveUnitsLeft[1]);
        } else {
            // the rest of the wave comes in
            r = waveUnitsLeft[0] + waveUnitsLeft[1];
        }
        int batchSize = 4 + (stage / 5);
        if (batchSize > 10) {
            batchSize = 10;
        }
        batchSize = Math.min(batchSize, r);
        int generalBatch = (batchSize * waveUnitsLeft[1]) / r;
        int commonBatch = batchSize - generalBatch;
        if (generalBatch == 0 && waveUnitsLeft[1] > 0) {
            generalBatch = 1;
        }
        if (commonBatch == 0 && waveUnitsLeft[0] > 0) {
            commonBatch = 1;
        }
        waveUnitsLeft[1] = (byte) (waveUnitsLeft[1] - generalBatch);
        waveUnitsLeft[0] = (byte) (waveUnitsLeft[0] - commonBatch);
        // units enter from just outside the left or right edge of the view
        for (int n = 0; n < commonBatch; n++) {
            int dir = Painter.randomBelow(100);
            int x = 0;
            int typeIndex = Painter.randomBelow(commonCount);
            if (dir < 50) {
                x = this.world.camera.curX - 40;
                left = true;
            } else {
                x = this.world.camera.curX + 240 + 40;
                left = false;
            }
            spawnSprite(-1, commonTypes[typeIndex], x, spawnTop + Painter.randomBelow(80), (short) 0, left ? 1 : 3);
        }
        for (int n = 0; n < generalBatch; n++) {
            int dir = Painter.randomBelow(100);
            int x = 0;
            boolean left2 = false;
            int typeIndex = Painter.randomBelow(generalCount);
            if (dir < 50) {
                x = this.world.camera.curX - 40;
                left2 = true;
            } else {
                x = this.world.camera.curX + 240 + 40;
            }
            spawnSprite(-1, generalTypes[typeIndex], x, spawnTop + Painter.randomBelow(80), (short) 0, left2 ? 1 : 3);
        }
    }

    private void respawnDeadUnits() {
        if (optionIndex > 0) {
            return;
        }
        for (int i = this.activeCount - 1; i >= 0; i--) {
            if ((bossState & 2) != 2 && this.world.units[this.activeIndices[i]].category != 6 && this.world.units[this.activeIndices[i]].category != 7 && this.world.units[this.activeIndices[i]].respawnTimer > 0) {
                this.world.units[this.activeIndices[i]].respawnTimer--;
                if (this.world.units[this.activeIndices[i]].respawnTimer == 0) {
                    this.world.units[this.activeIndices[i]].y = (spawnTop + Painter.randomBelow(80));
                    this.world.units[this.activeIndices[i]].velocityX = 0;
                    this.world.units[this.activeIndices[i]].velocityY = 0;
                    this.world.units[this.activeIndices[i]].hp = this.world.units[this.activeIndices[i]].maxHp;
                    // a home position outside the view is used as is, otherwise enter from a view edge
                    if (!bossDefeated && (this.world.units[this.activeIndices[i]].homeX < this.world.camera.curX - 25 || this.world.units[this.activeIndices[i]].homeX > this.world.camera.curX + 240 + 25)) {
                        this.world.units[this.activeIndices[i]].x = (this.world.units[this.activeIndices[i]].homeX);
                        this.world.units[this.activeIndices[i]].y = this.world.units[this.activeIndices[i]].homeY;
                    } else if (Painter.randomBelow(100) < 50) {
                        this.world.units[this.activeIndices[i]].x = (this.world.camera.curX - 40);
                        this.world.units[this.activeIndices[i]].direction = 1;
                    } else {
                        this.world.units[this.activeIndices[i]].x = (this.world.camera.curX + 240 + 40);
                        this.world.units[this.activeIndices[i]].direction = 3;
                    }
                    setUnitAction(this.activeIndices[i], this.world.units[this.activeIndices[i]].spawnAction);
                }
            }
        }
    }

    private void updateUnits() {
        boolean result;
        int type;
        for (int i = this.activeCount - 1; i >= 0; i--) {
            if (this.activeIndices[i] == this.world.playerIndex) {
                updateShooting(this.activeIndices[i]);
            } else if (this.world.units[this.activeIndices[i]].state != 0 && this.flashStep < 0) {
                if (this.world.units[this.activeIndices[i]].state == 6) {
                    if (this.world.units[this.activeIndices[i]].type >= 6 && this.world.units[this.activeIndices[i]].type <= 25 && this.world.units[this.activeIndices[i]].dropFlag == 1 && (((type = ItemTable.dropFor(this.world.units[this.activeIndices[i]].type, this.world.units[this.activeIndices[i]].variant)) >= 46 && type <= 50) || (type >= 101 && type <= 106))) {
                        spawnSprite(this.activeIndices[i], (short) type, this.world.units[this.activeIndices[i]].x, this.world.units[this.activeIndices[i]].y, (short) 0, 0);
                    }
                } else {
                    if ((this.world.units[this.activeIndices[i]].type >= 46 && this.world.units[this.activeIndices[i]].type <= 50) || this.world.units[this.activeIndices[i]].type == 103 || this.world.units[this.activeIndices[i]].type == 106) {
                        this.world.units[this.activeIndices[i]].hp--;
                        if (this.world.units[this.activeIndices[i]].hp <= 0) {
                            this.world.units[this.activeIndices[i]].state = 0;
                        }
                    } else if (this.world.units[this.activeIndices[i]].type == 91) {
                        int ox = this.world.units[this.activeIndices[i]].x;
                        switch (this.world.units[this.activeIndices[i]].heading) {
                            case 3:
                                moveUnitTowards(this.activeIndices[i], this.world.units[this.activeIndices[i]].x + 20, this.world.units[this.activeIndices[i]].y, 100, false);
                                break;
                            case 4:
                                moveUnitTowards(this.activeIndices[i], this.world.units[this.activeIndices[i]].x - 20, this.world.units[this.activeIndices[i]].y, 100, false);
                                break;
                            case 5:
                                moveUnitTowards(this.activeIndices[i], this.world.units[this.activeIndices[i]].x + 19, this.world.units[this.activeIndices[i]].y - 3, 100, false);
                                break;
                            case 6:
                                moveUnitTowards(this.activeIndices[i], this.world.units[this.activeIndices[i]].x - 19, this.world.units[this.activeIndices[i]].y - 3, 100, false);
                                break;
                            case 7:
                                moveUnitTowards(this.activeIndices[i], this.world.units[this.activeIndices[i]].x + 18, this.world.units[this.activeIndices[i]].y - 7, 100, false);
                                break;
                            case 8:
                                moveUnitTowards(this.activeIndices[i], this.world.units[this.activeIndices[i]].x - 18, this.world.units[this.activeIndices[i]].y - 7, 100, false);
                                break;
                            case 11:
                                moveUnitTowards(this.activeIndices[i], this.world.units[this.activeIndices[i]].x + 19, this.world.units[this.activeIndices[i]].y + 3, 100, false);
                                break;
                            case 12:
                                moveUnitTowards(this.activeIndices[i], this.world.units[this.activeIndices[i]].x - 19, this.world.units[this.activeIndices[i]].y + 3, 100, false);
                                break;
                            case 13:
                                moveUnitTowards(this.activeIndices[i], this.world.units[this.activeIndices[i]].x + 18, this.world.units[this.activeIndices[i]].y + 7, 100, false);
                                break;
                            case 14:
                                moveUnitTowards(this.activeIndices[i], this.world.units[this.activeIndices[i]].x - 18, this.world.units[this.activeIndices[i]].y + 7, 100, false);
                                break;
                            default:
                                break;
                        }
                        // a projectile that could not move is removed
                        if (ox == this.world.units[this.activeIndices[i]].x) {
                            this.world.units[this.activeIndices[i]].state = 0;
                        }
                    } else if ((this.world.units[this.activeIndices[i]].type >= 71 && this.world.units[this.activeIndices[i]].type <= 83) || this.world.units[this.activeIndices[i]].type == 92) {
                        if (!(this.world.units[this.activeIndices[i]].type == 73 || this.world.units[this.activeIndices[i]].type == 74)) {
                            if (this.world.units[this.activeIndices[i]].waypoint == -1) {
                                switch (this.world.units[this.activeIndices[i]].direction) {
                                    case 0:
                                        result = moveUnitTowards(this.activeIndices[i], this.world.units[this.activeIndices[i]].x, (this.world.units[this.activeIndices[i]].y - this.world.units[this.activeIndices[i]].speed) - 1, this.world.units[this.activeIndices[i]].speed, true);
                                        break;
                                    case 1:
                                        result = moveUnitTowards(this.activeIndices[i], (this.world.units[this.activeIndices[i]].x + this.world.units[this.activeIndices[i]].speed) + 1, this.world.units[this.activeIndices[i]].y, this.world.units[this.activeIndices[i]].speed, true);
                                        break;
                                    case 2:
                                        result = moveUnitTowards(this.activeIndices[i], this.world.units[this.activeIndices[i]].x, (this.world.units[this.activeIndices[i]].y + this.world.units[this.activeIndices[i]].speed) + 1, this.world.units[this.activeIndices[i]].speed, true);
                                        break;
                                    case 3:
                                        result = moveUnitTowards(this.activeIndices[i], (this.world.units[this.activeIndices[i]].x - this.world.units[this.activeIndices[i]].speed) - 1, this.world.units[this.activeIndices[i]].y, this.world.units[this.activeIndices[i]].speed, true);
                                        break;
                                    default:
                                        result = false;
                                        break;
                                }
                            } else {
                                result = moveUnitTowards(this.activeIndices[i], this.world.waypoints[this.world.units[this.activeIndices[i]].waypoint].x, this.world.waypoints[this.world.units[this.activeIndices[i]].waypoint].y, this.world.units[this.activeIndices[i]].speed, true);
                            }
                            if (!result) {
                                this.world.units[this.activeIndices[i]].state = 0;
                            }
                        }
                    } else if (this.world.units[this.activeIndices[i]].type >= 6 && this.world.units[this.activeIndices[i]].type <= 15) {
                        updateUnitAi(this.activeIndices[i], true, 12, 12, false);
                    } else if (this.world.units[this.activeIndices[i]].type >= 16 && this.world.units[this.activeIndices[i]].type <= 20) {
                        updateUnitAi(this.activeIndices[i], true, 12, 10, false);
                    } else if (this.world.units[this.activeIndices[i]].type >= 21 && this.world.units[this.activeIndices[i]].type <= 25) {
                        updateUnitAi(this.activeIndices[i], true, 8, 6, true);
                    } else if (this.world.units[this.activeIndices[i]].type == 40) {
                        int id2 = this.activeIndices[i];
                        if (this.world.units[this.activeIndices[i]].state == 1) {
                            if (this.world.units[this.activeIndices[i]].actionTimer == 0) {
                                this.world.units[this.activeIndices[i]].x = ((this.world.units[this.world.playerIndex].x + Painter.randomBelow(50)) - 25);
                                this.world.units[this.activeIndices[i]].y = ((this.world.units[this.world.playerIndex].y + Painter.randomBelow(40)) - 20);
                                this.world.units[this.activeIndices[i]].setAnimation(2);
                                this.world.units[this.activeIndices[i]].state = 8;
                                this.world.units[this.activeIndices[i]].actionTimer = this.world.units[this.activeIndices[i]].actionDelay;
                            } else if (this.world.units[this.activeIndices[i]].linkedIndex == -1) {
                                this.world.units[this.activeIndices[i]].state = 0;
                            }
                        } else if (this.world.units[this.activeIndices[i]].state == 8) {
                            if (this.world.units[this.activeIndices[i]].frame >= this.world.units[this.activeIndices[i]].frameCount - 1) {
                                this.world.units[this.activeIndices[i]].setAnimation(1);
                                this.world.units[this.activeIndices[i]].altitude = (this.world.units[this.activeIndices[i]].y + 60);
                                this.world.units[this.activeIndices[i]].state = 7;
                            }
                        } else if (this.world.units[this.activeIndices[i]].state == 7) {
                            if (this.world.units[this.activeIndices[i]].altitude > 0) {
                                this.world.units[id2].altitude -= this.world.units[id2].speed;
                                if (this.world.units[this.activeIndices[i]].altitude < 0) {
                                    this.world.units[id2].altitude = 0;
                                }
                            } else {
                                this.world.units[this.activeIndices[i]].setAnimation(5);
                                this.world.units[this.activeIndices[i]].state = 4;
                            }
                        } else if (this.world.units[this.activeIndices[i]].frame >= this.world.units[this.activeIndices[i]].frameCount - 1) {
                            setUnitAction(this.activeIndices[i], (byte) 1);
                            this.world.units[id2].x = (this.world.units[this.world.playerIndex].x + 30);
                            this.world.units[id2].y = (this.world.units[this.world.playerIndex].y + 30);
                        }
                    }
                    updateShooting(this.activeIndices[i]);
                }
            }
        }
    }

    // skill codes 7000..9900 spawn an object of type code / 100 every interval ticks
    private void updateShooting(int unit) {
        if (this.world.units[unit].state == 7) {
            if (this.world.units[unit].skill7Code >= 7000 && this.world.units[unit].skill7Code <= 9900) {
                if (this.world.units[unit].stateTicks >= this.world.units[unit].skill7Start && this.world.units[unit].stateTicks <= this.world.units[unit].skill7End && (this.world.units[unit].stateTicks - this.world.units[unit].skill7Start) % this.world.units[unit].skill7Interval == 0) {
                    spawnSprite(unit, (short) (this.world.units[unit].skill7Code / 100), this.world.units[unit].x, this.world.units[unit].y, this.world.units[unit].skill7Value, (this.world.units[unit].facing() << 1) + 1);
                }
            } else if (this.world.units[unit].skill7Value > 0) {
                if (this.world.units[unit].stateTicks >= this.world.units[unit].skill7Start && this.world.units[unit].stateTicks <= this.world.units[unit].skill7End) {
                    moveUnitTowards(unit, this.world.units[unit].x - (((this.world.units[unit].facing() << 1) - 1) * this.world.units[unit].skill7Value), this.world.units[unit].y, this.world.units[unit].skill7Value, false);
                }
            } else if (this.world.units[unit].skill7Value == -1 && this.world.units[unit].stateTicks >= this.world.units[unit].skill7Start && this.world.units[unit].stateTicks <= this.world.units[unit].skill7End) {
                moveUnitTowards(unit, this.world.units[this.world.playerIndex].x - (((this.world.units[unit].facing() << 1) - 1) * 20), this.world.units[this.world.playerIndex].y, 500, false);
                if (this.world.units[unit].facing() == 0) {
                    this.world.units[unit].direction = 3;
                } else {
                    this.world.units[unit].direction = 1;
                }
            }
        } else if (this.world.units[unit].state == 8) {
            if (this.world.units[unit].skill8Code >= 7000 && this.world.units[unit].skill8Code <= 9900) {
                if (this.world.units[unit].stateTicks >= this.world.units[unit].skill8Start && this.world.units[unit].stateTicks <= this.world.units[unit].skill8End && (this.world.units[unit].stateTicks - this.world.units[unit].skill8Start) % this.world.units[unit].skill8Interval == 0) {
                    spawnSprite(unit, (short) (this.world.units[unit].skill8Code / 100), this.world.units[unit].x, this.world.units[unit].y, this.world.units[unit].skill8Value, (this.world.units[unit].facing() << 1) + 1);
                }
            } else if (this.world.units[unit].skill8Value > 0) {
                if (this.world.units[unit].stateTicks >= this.world.units[unit].skill8Start && this.world.units[unit].stateTicks <= this.world.units[unit].skill8End) {
                    moveUnitTowards(unit, this.world.units[unit].x - (((this.world.units[unit].facing() << 1) - 1) * this.world.units[unit].skill8Value), this.world.units[unit].y, this.world.units[unit].skill8Value, false);
                }
            } else if (this.world.units[unit].skill8Value == -1 && this.world.units[unit].stateTicks >= this.world.units[unit].skill8Start && this.world.units[unit].stateTicks <= this.world.units[unit].skill8End) {
                moveUnitTowards(unit, this.world.units[this.world.playerIndex].x - (((this.world.units[unit].facing() << 1) - 1) * 20), this.world.units[this.world.playerIndex].y, 500, false);
                if (this.world.units[unit].facing() == 0) {
                    this.world.units[unit].direction = 3;
                } else {
                    this.world.units[unit].direction = 1;
                }
            }
        } else if (this.world.units[unit].state != 9) {
        } else {
            if (this.world.units[unit].skill9Code >= 7000 && this.world.units[unit].skill9Code <= 9900) {
                if (this.world.units[unit].stateTicks >= this.world.units[unit].skill9Start && this.world.units[unit].stateTicks <= this.world.units[unit].skill9End && (this.world.units[unit].stateTicks - this.world.units[unit].skill9Start) % this.world.units[unit].skill9Interval == 0) {
                    spawnSprite(unit, (short) (this.world.units[unit].skill9Code / 100), this.world.units[unit].x, this.world.units[unit].y, this.world.units[unit].skill9Value, (this.world.units[unit].facing() << 1) + 1);
                }
            } else if (this.world.units[unit].skill9Code < 0) {
                // a negative code heals by its amount, capped at the maximum
                if (this.world.units[unit].stateTicks >= this.world.units[unit].skill9Start && this.world.units[unit].stateTicks <= this.world.units[unit].skill9End && (this.world.units[unit].stateTicks - this.world.units[unit].skill9Start) % this.world.units[unit].skill9Interval == 0) {
                    this.world.units[unit].hp -= this.world.units[unit].skill9Code;
                    targetBarUnit = (short) unit;
                    targetDamageTrail = 0;
                    targetBarTimer = 30;
                    if (this.world.units[unit].hp > this.world.units[unit].maxHp) {
                        this.world.units[unit].hp = this.world.units[unit].maxHp;
                    }
                }
            } else if (this.world.units[unit].skill9Value > 0) {
                if (this.world.units[unit].stateTicks >= this.world.units[unit].skill9Start && this.world.units[unit].stateTicks <= this.world.units[unit].skill9End) {
                    moveUnitTowards(unit, this.world.units[unit].x - (((this.world.units[unit].facing() << 1) - 1) * this.world.units[unit].skill9Value), this.world.units[unit].y, this.world.units[unit].skill9Value, false);
                }
            } else if (this.world.units[unit].skill9Value == -1 && this.world.units[unit].stateTicks >= this.world.units[unit].skill9Start && this.world.units[unit].stateTicks <= this.world.units[unit].skill9End) {
                moveUnitTowards(unit, this.world.units[this.world.playerIndex].x - (((this.world.units[unit].facing() << 1) - 1) * 20), this.world.units[this.world.playerIndex].y, 500, false);
                if (this.world.units[unit].facing() == 0) {
                    this.world.units[unit].direction = 3;
                } else {
                    this.world.units[unit].direction = 1;
                }
            }
        }
    }

    private void resolveUnitPairs() {
        for (int i = this.activeCount - 1; i >= 0; i--) {
            if (this.world.units[this.activeIndices[i]].state != 0 && this.world.units[this.activeIndices[i]].state != 6) {
                for (int j = i - 1; j >= 0; j--) {
                    if (this.world.units[this.activeIndices[j]].state != 0 && this.world.units[this.activeIndices[j]].state != 6) {
                        int currentType = this.world.units[this.activeIndices[i]].category;
                        int otherType = this.world.units[this.activeIndices[j]].category;
                        // relation > 0: the first unit hits the second, < 0: the second hits the first
                        int relation;
                        if (currentType == 0) {
                            relation = (otherType == 2 || otherType == 1 || otherType == 3 || otherType == 4 || otherType == 5 || otherType == 7 || otherType == 10 || otherType == 0) ? (byte) 1 : 0;
                        } else if (currentType == 1) {
                            relation = (otherType == 2 || otherType == 1 || otherType == 4 || otherType == 5 || otherType == 7) ? (byte) 1 : 0;
                        } else if (currentType == 2) {
                            relation = (otherType == 2 || otherType == 5 || otherType == 6) ? (byte) 1 : (otherType == 0 || otherType == 1) ? (byte) -1 : (byte) 0;
                        } else if (currentType == 3) {
                            relation = otherType == 5 ? (byte) 1 : otherType == 0 ? (byte) -1 : (byte) 0;
                        } else if (currentType == 4) {
                            relation = (otherType == 0 || otherType == 1) ? (byte) -1 : (byte) 0;
                        } else if (currentType == 5) {
                            relation = (otherType == 6 || otherType == 7) ? (byte) 1 : (otherType == 0 || otherType == 1 || otherType == 2 || otherType == 3) ? (byte) -1 : (byte) 0;
                        } else if (currentType == 6) {
                            relation = (otherType == 2 || otherType == 5) ? (byte) -1 : (byte) 0;
                        } else if (currentType == 7) {
                            relation = (otherType == 0 || otherType == 1 || otherType == 5) ? (byte) -1 : (byte) 0;
                        } else if (currentType == 10) {
                            relation = otherType == 0 ? (byte) -1 : (byte) 0;
                        } else {
                            relation = 0;
                        }
                        if (relation > 0) {
                            separateSprites(this.activeIndices[i], this.activeIndices[j]);
                        }
                        if (relation < 0) {
                            separateSprites(this.activeIndices[j], this.activeIndices[i]);
                        }
                    }
                }
                if (this.world.units[this.activeIndices[i]].trigger.status == 4) {
                    this.world.units[this.activeIndices[i]].trigger.status = 2;
                } else if (this.world.units[this.activeIndices[i]].trigger.status == 5) {
                    this.world.units[this.activeIndices[i]].trigger.status = 1;
                    if (this.world.units[this.activeIndices[i]].trigger.condition == 7) {
                        runScriptCommand(this.world.units[this.activeIndices[i]].trigger, findScriptTarget(this.world.units[this.activeIndices[i]].trigger, -1, this.activeIndices[i]), this.activeIndices[i]);
                    }
                }
            }
        }
    }

	private void separateSprites(int firstIdx, int secondIdx) {
		if (this.world.units[secondIdx].category != 6 && this.world.units[secondIdx].category != 7) {
			if (Painter.overlap(this.world.units[firstIdx].getBox(50), this.world.units[secondIdx].getBox(50)) > 0) {
				// push solid sprites apart along each axis, using their movement since the last frame
				if ((this.world.units[firstIdx].team != 0 || this.world.units[secondIdx].team != 1) && this.world.units[firstIdx].team != this.world.units[secondIdx].team && this.world.units[firstIdx].solidFlags != 0 && this.world.units[secondIdx].solidFlags != 0 || firstIdx == this.world.playerIndex && (this.world.units[secondIdx].type >= 51 && this.world.units[secondIdx].type <= 63 || this.world.units[secondIdx].type >= 26 && this.world.units[secondIdx].type <= 34)) {
					int moveX1 = this.world.units[firstIdx].x - this.world.units[firstIdx].lastX;
					int moveX2 = this.world.units[secondIdx].x - this.world.units[secondIdx].lastX;
					if (moveX1 > 0) {
						if (moveX2 > 0) {
							if (this.world.units[firstIdx].lastX > this.world.units[secondIdx].lastX) {
								if ((this.world.units[firstIdx].solidFlags & 3) == 3) {
									int gap = this.world.units[secondIdx].box[0] + this.world.units[secondIdx].box[2] - this.world.units[secondIdx].x + this.world.units[firstIdx].x - this.world.units[firstIdx].box[0];
									this.world.units[secondIdx].x = this.world.units[firstIdx].x - gap;
								}
							}
							else if (this.world.units[firstIdx].lastX < this.world.units[secondIdx].lastX && (this.world.units[secondIdx].solidFlags & 3) == 3) {
								int gap = this.world.units[firstIdx].box[0] + this.world.units[firstIdx].box[2] - this.world.units[firstIdx].x + this.world.units[secondIdx].x - this.world.units[secondIdx].box[0];
								this.world.units[firstIdx].x = this.world.units[secondIdx].x - gap;
							}
						}
						else if (moveX2 < 0) {
							int gap = this.world.units[firstIdx].box[0] + this.world.units[firstIdx].box[2] - this.world.units[firstIdx].x + this.world.units[secondIdx].x - this.world.units[secondIdx].box[0];
							this.world.units[firstIdx].x = this.world.units[firstIdx].lastX + moveX1 * (this.world.units[secondIdx].lastX - this.world.units[firstIdx].lastX - gap) / (moveX1 - moveX2);
							this.world.units[secondIdx].x = this.world.units[firstIdx].x + gap;
						}
						else if ((this.world.units[secondIdx].solidFlags & 3) == 3) {
							int gap = this.world.units[firstIdx].box[0] + this.world.units[firstIdx].box[2] - this.world.units[firstIdx].x + this.world.units[secondIdx].x - this.world.units[secondIdx].box[0];
							if (this.world.units[firstIdx].lastX + gap <= this.world.units[secondIdx].lastX) {
								this.world.units[firstIdx].x = this.world.units[secondIdx].x - gap;
							}
						}
					}
					else if (moveX1 < 0) {
						if (moveX2 > 0) {
							int gap = this.world.units[secondIdx].box[0] + this.world.units[secondIdx].box[2] - this.world.units[secondIdx].x + this.world.units[firstIdx].x - this.world.units[firstIdx].box[0];
							this.world.units[firstIdx].x = this.world.units[firstIdx].lastX + moveX1 * (this.world.units[firstIdx].lastX - this.world.units[secondIdx].lastX - gap) / (moveX2 - moveX1);
							this.world.units[secondIdx].x = this.world.units[firstIdx].x - gap;
						}
						else if (moveX2 < 0) {
							if (this.world.units[firstIdx].lastX > this.world.units[secondIdx].lastX) {
								if ((this.world.units[secondIdx].solidFlags & 1) == 1) {
									int gap = this.world.units[secondIdx].box[0] + this.world.units[secondIdx].box[2] - this.world.units[secondIdx].x + this.world.units[firstIdx].x - this.world.units[firstIdx].box[0];
									this.world.units[firstIdx].x = this.world.units[secondIdx].x + gap;
								}
							}
							else if (this.world.units[firstIdx].lastX < this.world.units[secondIdx].lastX && (this.world.units[firstIdx].solidFlags & 1) == 1) {
								int gap = this.world.units[firstIdx].box[0] + this.world.units[firstIdx].box[2] - this.world.units[firstIdx].x + this.world.units[secondIdx].x - this.world.units[secondIdx].box[0];
								this.world.units[secondIdx].x = this.world.units[firstIdx].x + gap;
							}
						}
						else if ((this.world.units[secondIdx].solidFlags & 1) == 1) {
							int gap = this.world.units[secondIdx].box[0] + this.world.units[secondIdx].box[2] - this.world.units[secondIdx].x + this.world.units[firstIdx].x - this.world.units[firstIdx].box[0];
							if (this.world.units[firstIdx].lastX - gap >= this.world.units[secondIdx].lastX) {
								this.world.units[firstIdx].x = this.world.units[secondIdx].x + gap;
							}
						}
					}
					else if (moveX2 > 0) {
						if ((this.world.units[firstIdx].solidFlags & 3) == 3) {
							int gap = this.world.units[secondIdx].box[0] + this.world.units[secondIdx].box[2] - this.world.units[secondIdx].x + this.world.units[firstIdx].x - this.world.units[firstIdx].box[0];
							if (this.world.units[secondIdx].lastX + gap <= this.world.units[firstIdx].lastX) {
								this.world.units[secondIdx].x = this.world.units[firstIdx].x - gap;
							}
						}
					}
					else if (moveX2 < 0 && (this.world.units[firstIdx].solidFlags & 1) == 1) {
						int gap = this.world.units[firstIdx].box[0] + this.world.units[firstIdx].box[2] - this.world.units[firstIdx].x + this.world.units[secondIdx].x - this.world.units[secondIdx].box[0];
						if (this.world.units[secondIdx].lastX - gap >= this.world.units[firstIdx].lastX) {
							this.world.units[secondIdx].x = this.world.units[firstIdx].x + gap;
						}
					}
					int moveY1 = this.world.units[firstIdx].y - this.world.units[firstIdx].lastY;
					int moveY2 = this.world.units[secondIdx].y - this.world.units[secondIdx].lastY;
					if (moveY1 > 0) {
						if (moveY2 > 0) {
							if (this.world.units[firstIdx].lastY > this.world.units[secondIdx].lastY) {
								int gap = this.world.units[firstIdx].y - this.world.units[firstIdx].box[1] + (this.world.units[secondIdx].box[3] - (this.world.units[secondIdx].y - this.world.units[secondIdx].box[1]));
								this.world.units[secondIdx].y = this.world.units[firstIdx].y - gap;
							}
							else if (this.world.units[firstIdx].lastY < this.world.units[secondIdx].lastY) {
								int gap = this.world.units[secondIdx].y - this.world.units[secondIdx].box[1] + (this.world.units[firstIdx].box[3] - (this.world.units[firstIdx].y - this.world.units[firstIdx].box[1]));
								this.world.units[firstIdx].y = this.world.units[secondIdx].y - gap;
							}
						}
						else if (moveY2 < 0) {
							int gap = this.world.units[secondIdx].y - this.world.units[secondIdx].box[1] + (this.world.units[firstIdx].box[3] - (this.world.units[firstIdx].y - this.world.units[firstIdx].box[1]));
							this.world.units[firstIdx].y = this.world.units[firstIdx].lastY + moveY1 * (this.world.units[secondIdx].lastY - this.world.units[firstIdx].lastY - gap) / (moveY1 - moveY2);
							this.world.units[secondIdx].y = this.world.units[firstIdx].y + gap;
						}
						else {
							int gap = this.world.units[secondIdx].y - this.world.units[secondIdx].box[1] + (this.world.units[firstIdx].box[3] - (this.world.units[firstIdx].y - this.world.units[firstIdx].box[1]));
							if (this.world.units[firstIdx].lastY + gap <= this.world.units[secondIdx].lastY) {
								this.world.units[firstIdx].y = this.world.units[secondIdx].y - gap;
							}
						}
					}
					else if (moveY1 < 0) {
						if (moveY2 > 0) {
							int gap = this.world.units[firstIdx].y - this.world.units[firstIdx].box[1] + (this.world.units[secondIdx].box[3] - (this.world.units[secondIdx].y - this.world.units[secondIdx].box[1]));
							this.world.units[firstIdx].y = this.world.units[firstIdx].lastY + moveY1 * (this.world.units[firstIdx].lastY - this.world.units[secondIdx].lastY - gap) / (moveY2 - moveY1);
							this.world.units[secondIdx].y = this.world.units[firstIdx].y - gap;
						}
						else if (moveY2 < 0) {
							if (this.world.units[firstIdx].lastY > this.world.units[secondIdx].lastY) {
								if ((this.world.units[secondIdx].solidFlags & 2) == 2) {
									int gap = this.world.units[firstIdx].y - this.world.units[firstIdx].box[1] + (this.world.units[secondIdx].box[3] - (this.world.units[secondIdx].y - this.world.units[secondIdx].box[1]));
									this.world.units[firstIdx].y = this.world.units[secondIdx].y + gap;
								}
							}
							else if (this.world.units[firstIdx].lastY < this.world.units[secondIdx].lastY && (this.world.units[firstIdx].solidFlags & 2) == 2) {
								int gap = this.world.units[secondIdx].y - this.world.units[secondIdx].box[1] + (this.world.units[firstIdx].box[3] - (this.world.units[firstIdx].y - this.world.units[firstIdx].box[1]));
								this.world.units[secondIdx].y = this.world.units[firstIdx].y + gap;
							}
						}
						else if ((this.world.units[secondIdx].solidFlags & 2) == 2) {
							int gap = this.world.units[firstIdx].y - this.world.units[firstIdx].box[1] + (this.world.units[secondIdx].box[3] - (this.world.units[secondIdx].y - this.world.units[secondIdx].box[1]));
							if (this.world.units[firstIdx].lastY - gap >= this.world.units[secondIdx].lastY) {
								this.world.units[firstIdx].y = this.world.units[secondIdx].y + gap;
							}
						}
					}
					else if (moveY2 > 0) {
						int gap = this.world.units[firstIdx].y - this.world.units[firstIdx].box[1] + (this.world.units[secondIdx].box[3] - (this.world.units[secondIdx].y - this.world.units[secondIdx].box[1]));
						if (this.world.units[secondIdx].lastY + gap <= this.world.units[firstIdx].lastY) {
							this.world.units[secondIdx].y = this.world.units[firstIdx].y - gap;
						}
					}
					else if (moveY2 < 0 && (this.world.units[firstIdx].solidFlags & 2) == 2) {
						int gap = this.world.units[secondIdx].y - this.world.units[secondIdx].box[1] + (this.world.units[firstIdx].box[3] - (this.world.units[firstIdx].y - this.world.units[firstIdx].box[1]));
						if (this.world.units[secondIdx].lastY - gap >= this.world.units[firstIdx].lastY) {
							this.world.units[secondIdx].y = this.world.units[firstIdx].y + gap;
						}
					}
				}
				// the player picks up an item
				if (firstIdx == this.world.playerIndex && (this.world.units[secondIdx].type >= 41 && this.world.units[secondIdx].type <= 50 || this.world.units[secondIdx].type >= 101 && this.world.units[secondIdx].type <= 111)) {
					this.world.units[secondIdx].state = 0;
					if (this.world.units[secondIdx].type <= 45) {
						this.spawnEffectText(secondIdx, GameTexts.rewardLabels[this.world.units[secondIdx].type - 41], Config2.effectTextColor);
					}
					switch (this.world.units[secondIdx].type) {
						case 41:
							attackBonus = (short) (this.world.units[this.world.playerIndex].power / 2);
							boostTimer = 30000;
							break;
						case 42:
							boostTimer = 30000;
							break;
						case 43:
							speedBonus = 3;
							boostTimer = 30000;
							break;
						case 44:
							critBonus = critChance;
							boostTimer = 30000;
							break;
						case 45:
							energy = maxEnergy;
							break;
						case 46:
						case 47:
						case 48:
						case 49:
						case 50:
							Inventory.items[this.world.units[secondIdx].type - 38].count++;
							if (Inventory.items[this.world.units[secondIdx].type - 38].count > 99) {
								Inventory.items[this.world.units[secondIdx].type - 38].count = 99;
							}
							this.spawnEffectText(this.world.playerIndex, GameTexts.rewardLabels[this.world.units[secondIdx].type - 41] + 1, Config2.effectTextColor);
							break;
						case 101:
							phase = 1;
							ammoCount = 150;
							this.spawnEffectText(this.world.playerIndex, GameTexts.rewardLabels[10], Config2.effectTextColor);
							break;
						case 102:
							phase = 2;
							cooldown = 15;
							this.spawnEffectText(this.world.playerIndex, GameTexts.rewardLabels[11], Config2.effectTextColor);
							break;
						case 103:
							if ((ammo += 3) > 99) {
								ammo = 99;
							}
							this.spawnEffectText(this.world.playerIndex, GameTexts.rewardLabels[12] + 3, Config2.effectTextColor);
							break;
						case 104:
							Inventory.items[5].count++;
							if (Inventory.items[5].count > 99) {
								Inventory.items[5].count = 99;
							}
							this.spawnEffectText(this.world.playerIndex, GameTexts.rewardLabels[13] + 1, Config2.effectTextColor);
							break;
						case 105:
							Inventory.items[6].count++;
							if (Inventory.items[6].count > 99) {
								Inventory.items[6].count = 99;
							}
							this.spawnEffectText(this.world.playerIndex, GameTexts.rewardLabels[14] + 1, Config2.effectTextColor);
							break;
						case 106:
							{
								int amount = Calc.goldFor(stage);
								coinCount += amount;
								this.spawnEffectText(this.world.playerIndex, GameTexts.rewardLabels[15] + amount, Config2.effectTextColor);
								break;
							}
						case 107:
						case 108:
						case 109:
						case 110:
							if (Inventory.items[this.world.units[secondIdx].type - 106].count <= 0) {
								Inventory.items[this.world.units[secondIdx].type - 106].count = 1;
								this.spawnEffectText(this.world.playerIndex, GameTexts.rewardLabels[this.world.units[secondIdx].type - 91], Config2.effectTextColor);
							}
							if (this.world.units[secondIdx].type == 110 && bonusFlag == 0) {
								GameCanvas.pendingAction = 6;
								GameCanvas.shop.show(GameCanvas.pendingAction, this.canvas);
								for (int i = 3; i >= 0; i--) {
									keyIds[i] = -1;
								}
							}
							break;
						case 111:
							Inventory.items[27].count++;
							break;
						default:
							break;
					}
					this.spawnShot(this.world.playerIndex, (short) 160, 3);
				}
				if (this.world.units[secondIdx].trigger.id != -1 && (this.world.units[secondIdx].trigger.status == 1 || this.world.units[secondIdx].trigger.status == 2 && (this.world.units[secondIdx].trigger.condition & 4) == 4)) {
					if (this.world.units[secondIdx].trigger.condition == 7) {
						this.world.units[secondIdx].trigger.status = 2;
					}
					else {
						this.performAttack(firstIdx, secondIdx);
					}
				}
				if (this.world.units[secondIdx].trigger.status == 2 || this.world.units[secondIdx].trigger.status == 5) {
					this.world.units[secondIdx].trigger.status = 4;
				}
			}
			else {
				if (this.world.units[firstIdx].category == 0 && this.world.units[secondIdx].category == 3) {
					boolean near = false;
					int[] area = this.world.units[secondIdx].getBox(50);
					area[0] -= 8;
					area[1] -= 8;
					area[2] += 16;
					area[3] += 16;
					if (Painter.overlap(this.world.units[firstIdx].getBox(50), area) > 0) {
						near = true;
					}
					if (near && this.world.units[secondIdx].trigger.id != -1 && this.world.units[secondIdx].trigger.status == 1 && overlayVisible) {
						this.performAttack(firstIdx, secondIdx);
						if (this.world.units[firstIdx].state < 5) {
							this.setUnitAction(firstIdx, (byte) 2);
						}
						if (this.world.units[attackFlag].type >= 93 && this.world.units[attackFlag].type <= 97 && this.world.units[attackFlag].state != 0) {
							this.world.units[attackFlag].state = 0;
						}
					}
				}
				if (this.world.units[secondIdx].trigger.status == 2) {
					this.world.units[secondIdx].trigger.status = 5;
				}
			}
			if (this.world.units[firstIdx].team != this.world.units[secondIdx].team && this.world.units[secondIdx].category != 3) {
				if (this.world.units[firstIdx].state == 4 || this.world.units[firstIdx].state == 7 || this.world.units[firstIdx].state == 8 || this.world.units[firstIdx].state == 9) {
					this.applyHitEffect(firstIdx, secondIdx);
				}
				if (this.world.units[secondIdx].state == 4 || this.world.units[secondIdx].state == 7 || this.world.units[secondIdx].state == 8 || this.world.units[secondIdx].state == 9) {
					this.applyHitEffect(secondIdx, firstIdx);
				}
			}
			return;
		}
		if (firstIdx == this.world.playerIndex && this.world.units[secondIdx].type == 38 && this.world.units[secondIdx].mode == 1 && Painter.overlap(this.world.units[firstIdx].getBox(50), this.world.units[secondIdx].getBox(50)) > 0) {
			this.world.units[secondIdx].setAnimation(21);
		}
		if (this.world.units[secondIdx].state > 1 && (this.world.units[firstIdx].type < 41 || this.world.units[firstIdx].type > 50) && (this.world.units[firstIdx].type < 101 || this.world.units[firstIdx].type > 110)) {
			if (this.world.units[firstIdx].invincibleTime > 0) {
				return;
			}
			if (this.world.units[firstIdx].state != 6 && this.world.units[firstIdx].state != 10 && this.world.units[firstIdx].state != 11 && (this.world.units[firstIdx].state != 7 || this.world.units[firstIdx].frame < this.world.units[firstIdx].attack1From || this.world.units[firstIdx].frame > this.world.units[firstIdx].attack1To || this.world.units[secondIdx].type >= 85 && this.world.units[secondIdx].type <= 90) && (this.world.units[firstIdx].state != 8 || this.world.units[firstIdx].frame < this.world.units[firstIdx].attack2From || this.world.units[firstIdx].frame > this.world.units[firstIdx].attack2To || this.world.units[secondIdx].type >= 85 && this.world.units[secondIdx].type <= 90) && (this.world.units[firstIdx].state != 9 || this.world.units[firstIdx].frame < this.world.units[firstIdx].attack3From || this.world.units[firstIdx].frame > this.world.units[firstIdx].attack3To || this.world.units[secondIdx].type >= 85 && this.world.units[secondIdx].type <= 90)) {
				if (Painter.overlap(this.world.units[firstIdx].getBox(50), this.world.units[secondIdx].getBox(52)) > 0) {
					if (this.handleConfusion(firstIdx)) {
						this.attackUnit(secondIdx, firstIdx, true);
					}
				}
				else if (Painter.overlap(this.world.units[firstIdx].getBox(50), this.world.units[secondIdx].getBox(51)) > 0 && this.world.units[secondIdx].hitDelay == 0 && this.handleConfusion(firstIdx)) {
					this.attackUnit(secondIdx, firstIdx, false);
					this.world.units[secondIdx].hitDelay = 3;
					if (this.world.units[secondIdx].type != 72) {
						this.world.units[secondIdx].state = 0;
					}
				}
				return;
			}
			if (firstIdx == this.world.playerIndex && this.world.units[firstIdx].invincibleTime <= 0 && (this.world.units[firstIdx].state == 7 || this.world.units[firstIdx].state == 8 || this.world.units[firstIdx].state == 9)) {
				if (Painter.overlap(this.world.units[firstIdx].getBox(50), this.world.units[secondIdx].getBox(52)) > 0) {
					this.world.units[firstIdx].invincibleTime = 3;
				}
				else if (Painter.overlap(this.world.units[firstIdx].getBox(50), this.world.units[secondIdx].getBox(51)) > 0) {
					this.world.units[firstIdx].invincibleTime = 3;
					this.world.units[secondIdx].state = 0;
				}
			}
		}
	}
	private void applyHitEffect(int firstIdx, int secondIdx) {
		if (this.world.units[secondIdx].state == 6 || this.world.units[secondIdx].state == 10 || this.world.units[secondIdx].state == 11 || (this.world.units[secondIdx].state == 7 && this.world.units[secondIdx].frame >= this.world.units[secondIdx].attack1From && this.world.units[secondIdx].frame <= this.world.units[secondIdx].attack1To) || (this.world.units[secondIdx].state == 8 && this.world.units[secondIdx].frame >= this.world.units[secondIdx].attack2From && this.world.units[secondIdx].frame <= this.world.units[secondIdx].attack2To) || (this.world.units[secondIdx].state == 9 && this.world.units[secondIdx].frame >= this.world.units[secondIdx].attack3From && this.world.units[secondIdx].frame <= this.world.units[secondIdx].attack3To)) {
			return;
		}
		if (this.world.units[secondIdx].invincibleTime > 0 && firstIdx != this.world.playerIndex) {
			return;
		}
		if (this.world.units[secondIdx].hp < 0 || this.world.units[secondIdx].maxHp < 0) {
			return;
		}
		if (this.world.units[firstIdx].category == 1 && this.world.units[firstIdx].target != secondIdx) {
			return;
		}
		if (Painter.overlap(this.world.units[firstIdx].getBox(52), this.world.units[secondIdx].getBox(50)) > 0) {
			if (this.handleConfusion(secondIdx)) {
				this.attackUnit(firstIdx, secondIdx, true);
				this.world.units[firstIdx].target = secondIdx;
				if (this.world.units[secondIdx].target == -1) {
					this.world.units[secondIdx].target = firstIdx;
				}
			}
		}
		else if (Painter.overlap(this.world.units[firstIdx].getBox(51), this.world.units[secondIdx].getBox(50)) > 0 && this.handleConfusion(secondIdx)) {
			if (firstIdx == this.world.playerIndex && maxComboSteps == comboStep) {
				this.attackUnit(firstIdx, secondIdx, true);
			}
			else {
				this.attackUnit(firstIdx, secondIdx, false);
			}
			this.world.units[firstIdx].target = secondIdx;
			if (this.world.units[secondIdx].target == -1) {
				this.world.units[secondIdx].target = firstIdx;
			}
		}
	}

    private boolean handleConfusion(int unit) {
        if (world.units[unit].skill9Code == 10000 && (world.units[unit].state == 2 || world.units[unit].state == 3) && Painter.randomBelow(100) < world.units[unit].specialChance) {
            setUnitAction(unit, (byte) 9);
            moveUnitTowards(unit, world.units[unit].x + ((world.units[unit].facing() << 1) - 1) * 3, world.units[unit].y, 3, false);
            return false;
        }
        return true;
    }

    private void attackUnit(int attacker, int target, boolean notify) {
        if (world.units[target].type >= 46 && world.units[target].type <= 50 || world.units[target].type >= 101 && world.units[target].type <= 110) {
            return;
        }
        int crit = 0;
        if (world.units[target].type == 53) {
            if (attacker == world.playerIndex && equippedPalm == 3 && phase == 0 && Quests.flags[world.units[target].id] == 0 && Quests.quests[50].status == 2) {
                Quests.flags[world.units[target].id] = 1;
                world.units[target].setAnimation(2);
                world.units[target].hp = -1;
                int count = 0;
                for (int slot = 0; slot < 3; slot++) {
                    if (Quests.flags[slot + 8] != 0) {
                        count++;
                    }
                }
                if (count >= 3) {
                    selectedUnit = -1;
                    showMessage(GameTexts.questTitles[49] + "Kết thúc");
                    Quests.quests[50].status = 3;
                    return;
                }
                showMessage(GameTexts.questTitles[49] + "(" + count + "/3)");
                return;
            }
            return;
        }
        int damage;
        switch (world.units[attacker].state) {
            case 7:
                damage = world.units[attacker].skill7Code >= 7000 && world.units[attacker].skill7Code <= 9900 ? world.units[attacker].skill7Value : world.units[attacker].skill7Code;
                break;
            case 8:
                damage = world.units[attacker].skill8Code >= 7000 && world.units[attacker].skill8Code <= 9900 ? world.units[attacker].skill8Value : world.units[attacker].skill8Code;
                break;
            case 9:
                damage = world.units[attacker].skill9Code >= 7000 && world.units[attacker].skill9Code <= 9900 ? world.units[attacker].skill9Value : world.units[attacker].skill9Code;
                break;
            default:
                damage = world.units[attacker].power + (attacker == world.playerIndex ? attackBonus : (short) 0);
                if (attacker == world.playerIndex) {
                    int base;
                    damage = (base = StatTable.scaleDamage(damage)) * (70 + comboStep * 15) / 100;
                    if (Painter.randomBelow(100) < critChance + critBonus) {
                        crit = 1;
                    }
                }
                break;
        }
        this.hitDamage = (short) damage;
        if (crit != 0) {
            this.hitDamage = (short) (this.hitDamage * (120 + Painter.randomBelow(60)) / 100);
        }
        if (this.hitDamage < 0) {
            this.hitDamage = (short) Math.abs(this.hitDamage);
        }
        if (this.hitDamage == 0 && target == world.playerIndex) {
            this.hitDamage = 1;
        }
        if (world.units[target].hp > 0) {
            if (target == world.playerIndex) {
                if (effectTimer <= 0) {
                    effectTimer = 4;
                }
                hurtGlowStep = 2;
            }
            spawnShot(target, (short) 160, 4);
            if (target != world.playerIndex) {
                short hit;
                if (this.hitDamage < world.units[target].hp) {
                    hit = this.hitDamage;
                } else {
                    hit = (short) world.units[target].hp;
                }
                if (targetBarUnit == target) {
                    targetDamageTrail += hit;
                } else {
                    targetBarUnit = (short) target;
                    targetDamageTrail = hit;
                }
                targetBarTimer = 30;
                if (attacker == world.playerIndex && world.units[attacker].state == 4 && (energy += 2) > maxEnergy) {
                    energy = maxEnergy;
                }
            } else {
                short hit;
                if (this.hitDamage < world.units[target].hp) {
                    hit = this.hitDamage;
                } else {
                    hit = (short) world.units[target].hp;
                }
                playerDamageTrail += hit;
                if ((energy += 4) > maxEnergy) {
                    energy = maxEnergy;
                }
            }
            if (attacker != world.playerIndex || world.units[attacker].state != 8) {
                if (world.units[attacker].type >= 85 && world.units[attacker].type <= 89) {
                    if (world.units[attacker].type == 86) {
                        world.units[target].burnTimer = palmEffects[1];
                    } else if (world.units[attacker].type == 88) {
                        if (world.units[target].stunTimer > 0) {
                            this.hitDamage /= 10;
                        }
                        world.units[target].stunTimer = palmEffects[2];
                    } else if (world.units[attacker].type == 89 && world.units[target].type < 15 && Painter.randomBelow(100) < palmEffects[3] && this.hitDamage < world.units[target].hp) {
                        if (world.units[target].hp > 30000) {
                            this.hitDamage = 30000;
                        } else {
                            this.hitDamage = (short) (world.units[target].hp + 1);
                        }
                    }
                    damageDealt += this.hitDamage;
                }
            } else {
                damageDealt += this.hitDamage;
            }
            if (crit != 0) {
                spawnEffect(target, this.hitDamage, 1);
            } else {
                spawnEffect(target, this.hitDamage, 0);
            }
        }
        if (target == world.playerIndex && world.units[target].state == 4 && world.units[attackFlag].type >= 93 && world.units[attackFlag].type <= 97 && world.units[attackFlag].state != 0) {
            world.units[attackFlag].state = 0;
        }
        if (target == world.playerIndex && notify && vibrationOn) {
            try {
                canvas.display.vibrate(300);
            } catch (RuntimeException ex) {
            }
        }
        hitEntity(target, -this.hitDamage, notify);
        if (world.units[target].hp <= 0) {
            world.units[attacker].target = -1;
            world.units[target].target = -1;
        }
    }

    private void performAttack(int attacker, int target) {
        if (world.units[target].type == 55 && world.units[target].variant == 1) {
            return;
        }
        if (!conditionMet(world.units[target].trigger.condition, 1)) {
            return;
        }
        int found = findScriptTarget(world.units[target].trigger, attacker, target);
        runScriptCommand(world.units[target].trigger, found, target);
    }

    private boolean moveUnitTowards(int unit, int destX, int destY, int speed, boolean notify) {
        if (speed >= 0 && world.units[unit].x == destX && world.units[unit].y == destY) {
            return false;
        }
        if (notify && world.units[unit].state != 3) {
            setUnitAction(unit, (byte) 3);
        }
        moveBox = world.units[unit].getBox(50);
        if (speed >= 0) {
            if (world.units[unit].x == destX) {
                this.stepX = 0;
                this.stepY = speed;
            } else if (world.units[unit].y == destY) {
                this.stepX = speed;
                this.stepY = 0;
            } else {
                this.stepY = Math.abs(destY - world.units[unit].y) * speed
                        / (Math.abs(destX - world.units[unit].x) + Math.abs(destY - world.units[unit].y));
                this.stepX = speed - this.stepY;
            }
            if (this.stepY != 0) {
                if (world.units[unit].y > destY) {
                    world.units[unit].y = Math.max(destY, world.units[unit].y - world.moveDistance(moveBox, 0, this.stepY, world.units[unit].moveLayer));
                    if (notify && world.units[unit].direction != 0) {
                        world.units[unit].direction = 0;
                        setUnitAction(unit, world.units[unit].state);
                    }
                } else if (world.units[unit].y < destY) {
                    world.units[unit].y = Math.min(destY, world.units[unit].y + world.moveDistance(moveBox, 2, this.stepY, world.units[unit].moveLayer));
                    if (notify && world.units[unit].direction != 2) {
                        world.units[unit].direction = 2;
                        setUnitAction(unit, world.units[unit].state);
                    }
                }
            }
            if (world.units[unit].moveType < 3 && world.units[unit].x != destX && world.units[unit].y == world.units[unit].lastY) {
                this.stepX = speed;
                this.stepY = 0;
            }
            if (this.stepX != 0) {
                if (world.units[unit].x > destX) {
                    world.units[unit].x = Math.max(destX, world.units[unit].x - world.moveDistance(moveBox, 3, this.stepX, world.units[unit].moveLayer));
                    if (notify && world.units[unit].direction != 3) {
                        world.units[unit].direction = 3;
                        setUnitAction(unit, world.units[unit].state);
                    }
                } else if (world.units[unit].x < destX) {
                    world.units[unit].x = Math.min(destX, world.units[unit].x + world.moveDistance(moveBox, 1, this.stepX, world.units[unit].moveLayer));
                    if (notify && world.units[unit].direction != 1) {
                        world.units[unit].direction = 1;
                        setUnitAction(unit, world.units[unit].state);
                    }
                }
            }
        } else {
            this.stepX = destX;
            this.stepY = destY;
            if (this.stepX > 0) {
                world.units[unit].x += world.moveDistance(moveBox, 1, this.stepX, world.units[unit].moveLayer);
            } else if (this.stepX < 0) {
                world.units[unit].x -= world.moveDistance(moveBox, 3, -this.stepX, world.units[unit].moveLayer);
            }
            if (this.stepY > 0) {
                world.units[unit].y += world.moveDistance(moveBox, 2, this.stepY, world.units[unit].moveLayer);
            } else if (this.stepY < 0) {
                world.units[unit].y -= world.moveDistance(moveBox, 0, -this.stepY, world.units[unit].moveLayer);
            }
        }
        if (speed >= 0 && world.units[unit].x == destX && world.units[unit].y == destY) {
            return false;
        }
        if (world.units[unit].x == world.units[unit].lastX && world.units[unit].y == world.units[unit].lastY) {
            return false;
        }
        return true;
    }

    private static boolean conditionMet(int code, int kind) {
        if (code < 0) {
            switch (code) {
                case -1:
                    if (waveCleared == 1) {
                        return true;
                    }
                    return false;
            }
        }
        if (code == 7) {
            if (kind == 7) {
                return true;
            }
            return false;
        }
        if ((code & 3) != kind) {
            return false;
        }
        if ((code & 4) == 4) {
            if (overlayVisible) {
                if (Quests.quests[code >>> 3].status == 4) {
                    return true;
                }
                return false;
            }
            return false;
        }
        if (Quests.quests[code >>> 3].status == 4) {
            return true;
        }
        return false;
    }

    // -1 picks the target; a non-negative id picks the unit with that id, falling back to the attacker
    public final int findScriptTarget(Script script, int attacker, int target) {
        if (script.value == -1) {
            return target;
        }
        if (script.value >= 0) {
            for (int idx = world.unitCount - 1; idx >= 0; idx--) {
                if (world.units[idx].id == script.value) {
                    return idx;
                }
            }
            return attacker;
        }
        return attacker;
    }

    private void loadEncounter(short encounterId, int sourceIndex) {
        this.npcId = encounterId;
        this.npcUnit = sourceIndex;
        npcMenu = StatTable.findDialog(loadedMapId, encounterId);
        if (npcMenu[0] == 1) {
            scene = StatTable.findTalk(loadedMapId, encounterId);
            if (scene >= 0) {
                // the talk is the whole encounter: it does not open again when the talk ends
                this.npcId = 0;
                sceneScriptSlot = -1;
                currentState = 45;
                setUnitAction(world.playerIndex, (byte) 2);
                return;
            }
        } else {
            setUnitAction(world.playerIndex, (byte) 2);
            if (world.units[this.npcUnit].state == 3) {
                setUnitAction(this.npcUnit, (byte) 2);
            }
            if (world.units[world.playerIndex].type == 0) {
                currentState = 48;
            }
        }
    }

    public final void runScriptCommand(Script script, int unit, int sourceIndex) {
        switch (script.code) {
            case -40:
                completeQuest(script.arg);
                break;
            case -39:
                acceptQuest(script.arg);
                break;
            case -38:
                storyIndex = (byte) script.arg;
                currentState = 63;
                break;
            case -37:
                allClear = false;
                break;
            case -36:
                allClear = true;
                if (cellMarks[mapCell] < 10) {
                    cellMarks[mapCell] += 10;
                }
                break;
            case -35:
                if (allClear && world.units[world.playerIndex].hp > 0) {
                    currentState = 58;
                    if (mapId < 4) {
                        canvas.stageIndex = 0;
                        break;
                    }
                    if (mapId == 4) {
                        promptId = 2;
                        currentState = 47;
                        promptAnswer = 1;
                        attacked = true;
                    }
                }
                break;
            case -34:
                if (world.units[unit].state != 2 && world.units[unit].state != 4 || collectCountdown >= 0) {
                    break;
                }
                collectCountdown = collectDuration;
                collectUnit = (short) sourceIndex;
                break;
            case -32:
                if (world.units[unit].variant == 1) {
                    Quests.flags[world.units[unit].id] = 1;
                    world.units[unit].setAnimation(2);
                    ScriptQueue.triggerScript(21);
                    break;
                }
                if (world.units[unit].variant == 2) {
                    showMessage(GameTexts.questTitles[47] + "Kết thúc");
                    Quests.quests[48].status = 3;
                    Quests.flags[world.units[unit].id] = 2;
                    world.units[unit].trigger.status = 0;
                    world.units[unit].setAnimation(3);
                    break;
                }
                ScriptQueue.triggerScript(21);
                break;
            case -31:
                Quests.flags[world.units[unit].id] = 1;
                world.units[unit].trigger.status = 0;
                world.units[unit].setAnimation(2);
                break;
            case -29:
                script.status = 0;
                promptId = (byte) script.arg;
                if (promptId == 1) {
                    promptUnit = (short) sourceIndex;
                }
                currentState = 47;
                promptAnswer = 1;
                attacked = false;
                if (promptId == 2) {
                    script.status = 1;
                    return;
                }
                break;
            case -28:
                int destX = 0;
                int destY = 0;
                byte facing = 0;
                for (int k = world.unitCount - 1; k >= 0; k--)
                {
                    if (world.units[k].id == 2)
                    {
                        destX = world.units[k].x + (world.units[k].facing() == 0 ? -80 : 80);
                        destY = world.units[k].y;
                        facing = world.units[k].direction;
                        if (destX < 10)
                        {
                            destX = 10;
                        } else if (destX > world.tileCols * world.tileWidth - 10)
                        {
                            destX = world.tileCols * world.tileWidth - 10;
                        }
                    }
                }
                for (int k = world.unitCount - 1; k >= 0; k--)
                {
                    if (world.units[k].id == 3)
                    {
                        world.units[k].direction = facing;
                        world.units[k].x = destX;
                        world.units[k].y = destY;
                    }
                }
                ScriptQueue.triggerScript(40);
                break;
            case -27:
                if (generalsKilled >= script.arg) {
                    for (int i = world.unitCount - 1; i >= 0; i--) {
                        if (world.units[i].id == 2) {
                            world.units[i].x = world.camera.curX + 240;
                        }
                    }
                    for (int i = world.markerCount - 1; i >= 0; i--) {
                        if (world.waypoints[i].id == 1) {
                            world.waypoints[i].x = world.camera.curX + 160;
                        }
                    }
                    ScriptQueue.triggerScript(3);
                }
                break;
            case -26:
                if (generalsKilled >= script.arg % 100) {
                    ScriptQueue.triggerScript(script.arg / 100);
                }
                break;
            case -25:
                flashStep = 0;
                flashLength = 31;
                flashColors[0] = 16711680;
                flashColors[1] = 16777215;
                autoAttack = true;
                for (int idx = 0; idx < waveUnitsLeft.length; idx++) {
                    waveUnitsLeft[idx] = 0;
                }
                for (int idx = 0; idx < world.units.length; idx++) {
                    if (world.units[idx] != null) {
                        if (world.units[idx].state != 0 && world.units[idx].type >= 6 && world.units[idx].type <= 25) {
                            world.units[idx].hp = 0;
                            setUnitAction(idx, (byte) 11);
                        }
                        if (world.units[idx].respawnTimer > 0) {
                            world.units[idx].respawnTimer = 0;
                        }
                    }
                }
                if (vibrationOn) {
                    try {
                        canvas.display.vibrate(2000);
                    } catch (RuntimeException e) {
                    }
                }
                break;


            case -24:
                mapId = (short) script.arg;
                entryMarker = script.value;
                currentState = 40;
                switch (mapId) {
                    case 4:
                        canvas.stageIndex = 0;
                        mapCell = 0;
                        break;
                    case 23:
                        canvas.stageIndex = 3;
                        mapCell = 6;
                        break;
                    default:
                        break;
                }
                break;
            case -23:
                for (int idx = 0; idx < world.units.length; idx++) {
                    if (world.units[idx] != null) {
                        if (world.units[idx].state != 0 && world.units[idx].type >= 6 && world.units[idx].type <= 25) {
                            world.units[idx].hp = 0;
                            setUnitAction(idx, (byte) 0);
                        }
                        if (world.units[idx].respawnTimer > 0) {
                            world.units[idx].respawnTimer = 0;
                        }
                    }
                }
                for (int idx = 0; idx < waveUnitsLeft.length; idx++) {
                    waveUnitsLeft[idx] = (byte) 0;
                }
                break;
            case -21:
                for (int i = world.unitCount - 1; i >= 0; i--) {
                    if (world.units[i].id == script.value) {
                        for (int j = world.markerCount - 1; j >= 0; j--) {
                            if (script.arg == world.waypoints[j].id) {
                                world.units[i].x = world.waypoints[j].x;
                                world.units[i].y = world.waypoints[j].y;
                                break;
                            }
                        }
                        world.camera.updateScroll();
                    }
                }
                break;
            case -19:
                if (menuDepth == (byte) 1) {
                    menuDepth = (byte) 2;
                    scrollY = 7;
                    scrollX = script.arg;
                    ScriptQueue.setWait(8);
                    break;
                } else if (menuDepth == 2) {
                    menuDepth = (byte) 1;
                    scrollY = -7;
                    scrollX = script.arg;
                    ScriptQueue.setWait(8);
                    break;
                } else {
                    break;
                }
            case -18:
                loadEncounter(script.value < 0 ? world.units[sourceIndex].id : script.value, sourceIndex);
                break;
            case -17:
                Quests.flags[script.arg] = 1;
                break;
            case -16:
                for (int i = world.unitCount - 1; i >= 0; i--) {
                    if (world.units[i].id == script.value) {
                        world.units[i].direction = (byte) script.arg;
                        setUnitAction(i, world.units[i].state);
                        break;
                    }
                }
                break;
            case -15:
                setUnitAction(unit, (byte) script.arg);
                break;
            case -14:
                for (int i = world.markerCount - 1; i >= 0; i--) {
                    if (script.arg == world.waypoints[i].id) {
                        world.units[unit].waypoint = (short) i;
                        if (world.units[unit].moveType <= 3) {
                            setUnitAction(unit, (byte) 3);
                        }
                        break;
                    }
                }
                break;
            case -13:
                for (int i = world.unitCount - 1; i >= 0; i--) {
                    if (world.units[i].id == script.value) {
                        world.camera.setTarget(i);
                        break;
                    }
                }
                break;
            case -12:
                effectTimer = 5;
                break;
            case -11:
                if (GameCanvas.sound != null) {
                    GameCanvas.sound.close();
                    GameCanvas.sound = null;
                }
                System.gc();
                GameCanvas.sound = new MidiPlayer();
                if (GameCanvas.sound.load(1, script.arg)) {
                    GameCanvas.musicState = 2;
                }
                break;
            case -10:
                script.status = 0;
                promptId = (byte) script.arg;
                currentState = 47;
                promptAnswer = 0;
                attacked = false;
                break;
            case -9:
                showMessage(GameTexts.emptyTexts[script.arg]);
                break;
            case -8:
                scene = script.arg;
                sceneScriptSlot = ScriptQueue.currentSlot();
                currentState = 45;
                if (sourceIndex < 0 || world.units[sourceIndex].type < 26 || world.units[sourceIndex].type > 34) {
                    npcId = 0;
                    break;
                }
                if (script.value < 0) {
                    npcId = world.units[sourceIndex].id;
                } else {
                    npcId = script.value;
                }
                npcUnit = sourceIndex;
                break;
            case -7:
                ScriptQueue.setWait(script.arg);
                break;
            case -6:
                ScriptQueue.triggerScript(script.arg);
                break;
            case -5:
                currentState = 41;
                if (fadeLevel > (byte) 0) {
                    fadeLevel = (byte) -20;
                }
                break;
            case -4:
                currentState = 46;
                if (script.arg > 0) {
                    fadeLevel = (byte) 1;
                }
                break;
            case -3:
                if (allClear && world.units[world.playerIndex].hp > 0) {
                    short previousMap = mapId;
                    // leaving a map outside the town list raises the counter
                    boolean outsideTown = true;
                    for (int idx = 0; idx < MapTable.townMaps.length; idx++) {
                        if (previousMap == MapTable.townMaps[idx]) {
                            outsideTown = false;
                            break;
                        }
                    }
                    if (outsideTown && cellMarks[mapCell] < 10) {
                        cellMarks[mapCell] += 10;
                    }
                    mapId = (short) script.arg;
                    entryMarker = script.value;
                    currentState = 40;
                    if (mapId == 31) {
                        canvas.stageIndex = 5;
                        resetState(false);
                        stage = 5;
                    }
                }
                break;
            case -2:
                currentState = 43;
                break;
            case -1:
                //stop
                return;
            default:
                if (script.code > 0 && script.code < 54) {
                    completeQuest(script.code);
                    break;
                }
                break;
        }
        if (script.status == 1) {
            script.status = (byte) (script.status + 1);
        } else if (script.status == 3) {
            script.status = 0;
        }
    }

    private void levelUp() {
        if (playerLevel < levelCap) {
            experience -= StatTable.expForLevel(playerLevel);
            playerLevel++;
            world.units[world.playerIndex].level = playerLevel;
            StatTable.apply(world.units[world.playerIndex]);
            world.units[world.playerIndex].hp = world.units[world.playerIndex].maxHp;
            spawnShot(world.playerIndex, (short) 160, 1);
            if (vibrationOn) {
                try {
                    canvas.display.vibrate(1000);
                    return;
                } catch (RuntimeException e) {
                    return;
                }
            }
            return;
        }
        if (levelCapOfferPending && levelCap == 30) {
            levelCapOfferPending = false;
            attacked = false;
            promptId = (byte) 6;
            currentState = 47;
            promptAnswer = 1;
        }
        experience = StatTable.expForLevel(playerLevel) - 1;
    }

    private void checkVictory(int unit) {
        if (!bossDefeated) {
            return;
        }
        allClear = true;
        boolean rest = false;
        for (int idx = 0; idx < waveUnitsLeft.length; idx++) {
            if (waveUnitsLeft[idx] > 0) {
                rest = true;
                break;
            }
        }
        for (int idx = 0; idx < world.units.length; idx++) {
            if (world.units[idx] != null) {
                if (-1 != idx && world.units[idx].state != 0 && world.units[idx].type >= 6 && world.units[idx].type <= 25) {
                    if (world.units[idx].hp > 0 || world.units[idx].respawnTimer > 0) {
                        allClear = false;
                        break;
                    }
                }
            }
        }
        if (allClear) {
            if (!rest && stage < 127) {
                stage = (byte) (stage + 1);
            }
            spawnWaveUnits();
            allClear = false;
        }
    }

    // Applies an HP change to a unit; on death handles rewards, scripts and kill-count quests.
    private void hitEntity(int unit, int change, boolean noHit) {
        if (world.units[unit].type > 25) {
            noHit = false;
        }
        if (world.units[unit].hp > 0) {
            if (unit == world.playerIndex) {
                world.units[unit].hp = Math.max(0, Math.min(world.units[unit].maxHp, world.units[unit].hp + change));
                Inventory.stats[0] = world.units[unit].hp;
            }
            else {
                world.units[unit].hp = Math.max(0, Math.min(world.units[unit].maxHp, world.units[unit].hp + change));
            }
            if (change <= 0) {
                if (!noHit && world.units[unit].hp > 0) {
                    world.units[unit].invincibleTime = world.units[unit].flashDuration;
                    if (!world.units[unit].alerted) {
                        world.units[unit].alerted = true;
                    }
                    setUnitAction(unit, (byte) 5);
                    if (world.units[unit].type <= 25 && unit != world.playerIndex) {
                        moveUnitTowards(unit, world.units[unit].x + ((world.units[unit].facing() << 1) - 1) * 3, world.units[unit].y, 3, false);
                    }
                }
                else {
                    world.units[unit].invincibleTime = world.units[unit].flashDuration;
                    setUnitAction(unit, (byte) 11);
                    if (world.units[unit].type <= 25) {
                        if (unit != world.playerIndex) {
                            if (world.units[unit].y > world.units[world.playerIndex].y - 20 && world.units[unit].y < world.units[world.playerIndex].y + 20) {
                                if (world.units[unit].y < world.units[world.playerIndex].y - 8) {
                                    world.units[unit].moveDir = -2;
                                }
                                else if (world.units[unit].y > world.units[world.playerIndex].y + 8) {
                                    world.units[unit].moveDir = 2;
                                }
                                else {
                                    world.units[unit].moveDir = 0;
                                }
                            }
                            else {
                                world.units[unit].moveDir = 0;
                            }
                        }
                        if (world.units[unit].hp <= 0) {
                            if (world.units[unit].type >= 6) {
                                ++enemiesKilled;
                                if (world.units[unit].type >= 16) {
                                    ++generalsKilled;
                                }
                                if (world.units[unit].level > 1 && world.units[unit].level > stage * 5) {
                                    coinCount += (500 + 100 * world.units[unit].level) * (100 + world.units[unit].level * 5) / 150;
                                    showMessage("L\u1ea5y v\u00e0ng:" + (500 + 100 * world.units[unit].level) * (100 + world.units[unit].level * 5) / 150);
                                }
                                // EXP for the kill: 10 a level of the one beaten, four times with the EXP card (billing point 5)
                                experience += world.units[unit].level * (GameCanvas.shop.isLocked(5) ? 40 : 10);
                                if (experience >= StatTable.expForLevel(playerLevel)) {
                                    levelUp();
                                }
                            }
                            checkVictory(-1);
                        }
                    }
                    else if (world.units[unit].hp <= 0 && world.units[unit].type == 51) {
                        if (world.units[unit].level > 0 && world.units[unit].level <= 5 || world.units[unit].level >= 61 && world.units[unit].level <= 66) {
                            spawnSprite(unit, (short) (world.units[unit].level + 40), world.units[unit].x, world.units[unit].y, (short) 0, 0);
                        }
                        Quests.flags[world.units[unit].id] = 1;
                    }
                    if (world.units[unit].hp <= 0) {
                        if (world.units[unit].trigger.id != -1 && world.units[unit].trigger.status == 1 && conditionMet(world.units[unit].trigger.condition, 2)) {
                            int target = findScriptTarget(world.units[unit].trigger, -1, unit);
                            runScriptCommand(world.units[unit].trigger, target, unit);
                        }
                        if (!bossDefeated) {
                            if (Quests.quests[7].status == 2 && world.units[unit].type == 17) {
                                Inventory.items[19].count = 4;
                                showMessage(GameTexts.questTitles[6] + "K\u1ebft th\u00fac");
                            }
                            else if (Quests.quests[46].status == 2 && world.units[unit].type == 19) {
                                Inventory.items[27].count = 1;
                                showMessage(GameTexts.questTitles[45] + "K\u1ebft th\u00fac");
                            }
                            else if (Quests.quests[52].status == 2 && world.units[unit].type == 23) {
                                selectedUnit = -1;
                                showMessage(GameTexts.questTitles[51] + "K\u1ebft th\u00fac");
                                Quests.quests[52].status = 3;
                            }
                            if (Quests.quests[11].status == 2 && world.units[unit].type == 7) {
                                if (Painter.randomBelow(100) < 35) {
                                    Inventory.items[21].count++;
                                    if (Inventory.items[21].count >= 10) {
                                        showMessage(GameTexts.questTitles[10] + "K\u1ebft th\u00fac");
                                        Quests.quests[11].status = 3;
                                    }
                                    else {
                                        showMessage(GameTexts.questTitles[10] + " " + Inventory.items[21].count + "/10");
                                    }
                                }
                            }
                            else if (Quests.quests[19].status == 2 && world.units[unit].type == 7) {
                                if (Painter.randomBelow(100) < 10) {
                                    Inventory.items[20].count++;
                                    if (Inventory.items[20].count > 0) {
                                        showMessage(GameTexts.questTitles[18] + "K\u1ebft th\u00fac");
                                        Quests.quests[19].status = 3;
                                    }
                                    else {
                                        showMessage(GameTexts.questTitles[18] + " " + Inventory.items[20].count + "/1");
                                    }
                                }
                            }
                            else if (Quests.quests[23].status == 2 && world.units[unit].type == 10) {
                                if (Painter.randomBelow(100) < 10) {
                                    Inventory.items[22].count++;
                                    if (Inventory.items[22].count > 0) {
                                        showMessage(GameTexts.questTitles[22] + "K\u1ebft th\u00fac");
                                        Quests.quests[23].status = 3;
                                    }
                                    else {
                                        showMessage(GameTexts.questTitles[22] + " " + Inventory.items[22].count + "/1");
                                    }
                                }
                            }
                            else if (Quests.quests[27].status == 2 && world.units[unit].type == 9) {
                                if (Painter.randomBelow(100) < 20) {
                                    Inventory.items[24].count++;
                                    if (Inventory.items[24].count >= 5) {
                                        showMessage(GameTexts.questTitles[26] + "K\u1ebft th\u00fac");
                                        Quests.quests[27].status = 3;
                                    }
                                    else {
                                        showMessage(GameTexts.questTitles[26] + " " + Inventory.items[24].count + "/5");
                                    }
                                }
                            }
                            else if (Quests.quests[37].status == 2 && world.units[unit].type == 12) {
                                if (Painter.randomBelow(100) < 50) {
                                    Inventory.items[25].count++;
                                    if (Inventory.items[25].count >= 20) {
                                        showMessage(GameTexts.questTitles[36] + "K\u1ebft th\u00fac");
                                        Quests.quests[37].status = 3;
                                    }
                                    else {
                                        showMessage(GameTexts.questTitles[36] + " " + Inventory.items[25].count + "/20");
                                    }
                                }
                            }
                            else if (Quests.quests[41].status == 2 && world.units[unit].type == 13) {
                                if (Painter.randomBelow(100) < 35) {
                                    Inventory.items[26].count++;
                                    if (Inventory.items[26].count >= 10) {
                                        showMessage(GameTexts.questTitles[40] + "K\u1ebft th\u00fac");
                                        Quests.quests[41].status = 3;
                                    }
                                    else {
                                        showMessage(GameTexts.questTitles[40] + " " + Inventory.items[26].count + "/10");
                                    }
                                }
                            }
                            else if (Quests.quests[13].status == 2 && world.units[unit].type == 16) {
                                Inventory.items[23].count++;
                                showMessage(GameTexts.questTitles[12] + "K\u1ebft th\u00fac");
                                Quests.quests[13].status = 3;
                            }
                            else if (Quests.quests[9].status == 2) {
                                if (world.units[unit].type == 7) {
                                    if (++Quests.counter >= 20) {
                                        showMessage(GameTexts.questTitles[8] + "K\u1ebft th\u00fac");
                                        Quests.counter = 0;
                                        Quests.quests[9].status = 3;
                                    }
                                    else {
                                        showMessage(GameTexts.questTitles[8] + " " + Quests.counter + "/20");
                                    }
                                }
                            }
                            else if (Quests.quests[15].status == 2) {
                                if (world.units[unit].type == 6) {
                                    if (++Quests.counter >= 30) {
                                        showMessage(GameTexts.questTitles[14] + "K\u1ebft th\u00fac");
                                        Quests.counter = 0;
                                        Quests.quests[15].status = 3;
                                    }
                                    else {
                                        showMessage(GameTexts.questTitles[14] + " " + Quests.counter + "/30");
                                    }
                                }
                            }
                            else if (Quests.quests[17].status == 2) {
                                if (world.units[unit].type == 9) {
                                    if (++Quests.counter >= 25) {
                                        showMessage(GameTexts.questTitles[16] + "K\u1ebft th\u00fac");
                                        Quests.counter = 0;
                                        Quests.quests[17].status = 3;
                                    }
                                    else {
                                        showMessage(GameTexts.questTitles[16] + " " + Quests.counter + "/25");
                                    }
                                }
                            }
                            else if (Quests.quests[21].status == 2) {
                                if (world.units[unit].type == 18) {
                                    if (++Quests.counter > 0) {
                                        showMessage(GameTexts.questTitles[20] + "K\u1ebft th\u00fac");
                                        Quests.counter = 0;
                                        Quests.quests[21].status = 3;
                                    }
                                    else {
                                        showMessage(GameTexts.questTitles[20] + " " + Quests.counter + "/1");
                                    }
                                }
                            }
                            else if (Quests.quests[25].status == 2) {
                                if (world.units[unit].type == 19) {
                                    if (++Quests.counter >= 3) {
                                        showMessage(GameTexts.questTitles[24] + "K\u1ebft th\u00fac");
                                        Quests.counter = 0;
                                        Quests.quests[25].status = 3;
                                    }
                                    else {
                                        showMessage(GameTexts.questTitles[24] + " " + Quests.counter + "/3");
                                    }
                                }
                            }
                            else if (Quests.quests[29].status == 2) {
                                if (world.units[unit].type == 11) {
                                    if (++Quests.counter >= 30) {
                                        showMessage(GameTexts.questTitles[28] + "K\u1ebft th\u00fac");
                                        Quests.counter = 0;
                                        Quests.quests[29].status = 3;
                                    }
                                    else {
                                        showMessage(GameTexts.questTitles[28] + " " + Quests.counter + "/30");
                                    }
                                }
                            }
                            else if (Quests.quests[33].status == 2) {
                                if (world.units[unit].type == 10) {
                                    if (++Quests.counter >= 30) {
                                        showMessage(GameTexts.questTitles[32] + "K\u1ebft th\u00fac");
                                        Quests.counter = 0;
                                        Quests.quests[33].status = 3;
                                    }
                                    else {
                                        showMessage(GameTexts.questTitles[32] + " " + Quests.counter + "/30");
                                    }
                                }
                            }
                            else if (Quests.quests[35].status == 2) {
                                if (world.units[unit].type == 12) {
                                    if (++Quests.counter >= 25) {
                                        showMessage(GameTexts.questTitles[34] + "K\u1ebft th\u00fac");
                                        Quests.counter = 0;
                                        Quests.quests[35].status = 3;
                                    }
                                    else {
                                        showMessage(GameTexts.questTitles[34] + " " + Quests.counter + "/25");
                                    }
                                }
                            }
                            else if (Quests.quests[39].status == 2) {
                                if (world.units[unit].type == 13) {
                                    if (++Quests.counter >= 30) {
                                        showMessage(GameTexts.questTitles[38] + "K\u1ebft th\u00fac");
                                        Quests.counter = 0;
                                        Quests.quests[39].status = 3;
                                    }
                                    else {
                                        showMessage(GameTexts.questTitles[38] + " " + Quests.counter + "/30");
                                    }
                                }
                            }
                            else if (Quests.quests[43].status == 2 && world.units[unit].type == 20) {
                                if (++Quests.counter >= 2) {
                                    showMessage(GameTexts.questTitles[42] + "K\u1ebft th\u00fac");
                                    Quests.counter = 0;
                                    Quests.quests[43].status = 3;
                                }
                                else {
                                    showMessage(GameTexts.questTitles[42] + " " + Quests.counter + "/2");
                                }
                            }
                            if (Quests.quests[49].status == 2) {
                                if (mapId == 42 && world.units[unit].type == 17) {
                                    showMessage(GameTexts.questTitles[48] + "K\u1ebft th\u00fac");
                                    Quests.quests[49].status = 3;
                                }
                            }
                            else if (Quests.quests[51].status == 2 && world.units[unit].type == 23) {
                                showMessage(GameTexts.questTitles[50] + "K\u1ebft th\u00fac");
                                Quests.quests[51].status = 3;
                            }
                            if (optionIndex > 0) {
                                --optionIndex;
                                if (optionIndex == 0) {
                                    ScriptQueue.triggerScript(0);
                                }
                            }
                        }
                    }
                }
            }
        }
    }



    // Adds a quest to the active list; some quests are completed immediately.
    private void acceptQuest(int id) {
        if (Inventory.questCount == Inventory.questOrder.length) {
            int[] oldSlots = Inventory.questOrder;
            Inventory.questOrder = new int[Inventory.questCount + 3];
            for (int slot = Inventory.questOrder.length - 3; slot < Inventory.questOrder.length; ++slot) {
                Inventory.questOrder[slot] = -1;
            }
            System.arraycopy(oldSlots, 0, Inventory.questOrder, 0, oldSlots.length);
        }
        Inventory.questOrder[Inventory.questCount++] = id;
        Quests.quests[id].status = 2;
        int questId = id;
        switch (id) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
            case 10:
            case 12:
            case 14:
            case 16:
            case 18:
            case 20:
            case 22:
            case 24:
            case 26:
            case 28:
            case 30:
            case 32:
            case 34:
            case 36:
            case 38:
            case 40:
            case 42:
            case 44:
            case 45:
            case 47:
                Quests.quests[questId].status = 3;
                break;
        }
        refreshNpcMarks();
        if (id == 50) {
            selectedUnit = 200;
        }
        else if (id == 52) {
            selectedUnit = 300;
            ScriptQueue.triggerScript(1);
        }
        showMessage("Nh\u1eadn nhi\u1ec7m v\u1ee5:" + GameTexts.questTitles[id - 1]);
    }



    private boolean selectAction(int id) {
        switch (id) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 8:
            case 10:
            case 12:
            case 14:
            case 16:
            case 18:
            case 20:
            case 22:
            case 24:
            case 26:
            case 28:
            case 30:
            case 32:
            case 34:
            case 36:
            case 38:
            case 40:
            case 42:
                npcMenuEntry = id + 1;
                if (Quests.quests[npcMenuEntry].startText >= 0) {
                    scene = Quests.quests[npcMenuEntry].startText;
                    sceneScriptSlot = -1;
                    int savedState = previousState;
                    currentState = 45;
                    previousState = -1;
                    afterTalkState = 59;
                }
                else {
                    currentState = 59;
                }
                break;
            case 6:
                particleTimer = 0;
                storyIndex = 0;
                currentState = 63;
                ScriptQueue.triggerScript(29);
                break;
            case 7:
                ScriptQueue.triggerScript(40);
                return false;
            case 44:
                particleTimer = 0;
                storyIndex = 2;
                currentState = 63;
                break;
            case 45:
                particleTimer = 0;
                storyIndex = 3;
                currentState = 63;
                break;
            case 46:
                particleTimer = 0;
                storyIndex = 4;
                currentState = 63;
                break;
            case 48:
                particleTimer = 0;
                storyIndex = 5;
                currentState = 63;
                ScriptQueue.triggerScript(29);
                break;
            case 49:
                particleTimer = 0;
                storyIndex = 6;
                currentState = 63;
                break;
            case 50:
                particleTimer = 0;
                storyIndex = 7;
                currentState = 63;
                break;
            case 51:
                particleTimer = 0;
                storyIndex = 8;
                currentState = 63;
                break;
            default:
                return false;
        }
        return true;
    }



    // Removes a finished quest from the active list and pays out its rewards.
    private void completeQuest(int id) {
        if (id <= 0 || id >= 54) {
            return;
        }
        int slot;
        for (slot = 0; slot < Inventory.questCount && Inventory.questOrder[slot] != id; ++slot) {
        }
        while (slot < Inventory.questCount - 1) {
            Inventory.questOrder[slot] = Inventory.questOrder[slot + 1];
            if (Inventory.questOrder[slot] == -1) {
                break;
            }
            ++slot;
        }
        Inventory.questOrder[--Inventory.questCount] = -1;
        if (Quests.quests[id].remaining > 0) {
            Quests.quests[id].remaining--;
            if (Quests.quests[id].remaining == 0) {
                Quests.quests[id].status = 4;
            }
            else {
                Quests.quests[id].status = 1;
            }
        }
        else {
            if (Quests.quests[id].remaining != -1) {
                return;
            }
            Quests.quests[id].status = 1;
        }
        if (Quests.quests[id].requirements != null) {
            for (int req = Quests.quests[id].requirements.length - 1; req >= 0; --req) {
                Inventory.items[Quests.quests[id].requirements[req].index].count -= Quests.quests[id].requirements[req].amount;
            }
        }
        if (Quests.quests[id].rewardPoints > 0) {
            Inventory.rewardPoints += Quests.quests[id].rewardPoints;
            if ((experience += Quests.quests[id].rewardPoints) >= StatTable.expForLevel(playerLevel)) {
                levelUp();
            }
        }
        if (Quests.quests[id].rewardMode != 0 && Quests.quests[id].rewardItems != null) {
            if (Quests.quests[id].rewardMode == 3 || Quests.quests[id].rewardMode == 4) {
                for (int req = Quests.quests[id].rewardItems.length - 1; req >= 0; --req) {
                    Inventory.items[Quests.quests[id].rewardItems[req].index].count += Quests.quests[id].rewardItems[req].amount;
                }
            }
        }
        refreshNpcMarks();
        System.out.println("完成任务：" + GameTexts.questTitles[id - 1]);
    }



    private void refreshNpcMarks() {
        for (int idx = world.unitCount - 1; idx >= 0; --idx) {
            if (world.units[idx].category == 3) {
                if (StatTable.hasQuestToHandIn(mapId, world.units[idx].id)) {
                    world.units[idx].questMark = 0;
                }
                else if (StatTable.offersQuest(mapId, world.units[idx].id)) {
                    world.units[idx].questMark = 1;
                }
                else {
                    world.units[idx].questMark = -1;
                }
            }
        }
    }




    // Prepares shop/menu data for the chosen entry; owned upgrade 3 gives a 40% discount.
    private void enterState(int id) {
        switch (id) {
            case 54:
                itemKinds = new byte[categoryGroups[2].length + 3];
                for (int n = 0; n < categoryGroups[2].length; n++) {
                    itemKinds[n] = categoryGroups[2][n];
                }
                itemKinds[5] = 28;
                itemKinds[6] = 29;
                itemKinds[7] = 30;
                itemPrices = new short[StatTable.materialPrices.length];
                for (int n = 0; n < itemPrices.length; n++) {
                    itemPrices[n] = StatTable.materialPrices[n];
                    if (GameCanvas.shop.isLocked(3)) {
                        itemPrices[n] -= itemPrices[n] * 40 / 100;
                    }
                }
                message = GameTexts.shopLabels[0];
                currentState = 60;
                break;

            case 55:
                currentState = 61;
                break;

            case 56:
                currentState = 41;
                break;

            case 57:
                int total = 0;
                for (int idx = 0; idx < categoryGroups[3].length; idx++) {
                    if (Inventory.items[categoryGroups[3][idx]].count > 0) {
                        total += StatTable.antiquePrices[idx] * Inventory.items[categoryGroups[3][idx]].count;
                    }
                }
                if (GameCanvas.shop.isLocked(3)) {
                    total <<= 1;
                }
                rewardAmount = total;
                if (rewardAmount > 0) {
                    promptId = 4;
                    promptAnswer = 1;
                }
                else {
                    promptId = 3;
                    promptAnswer = 0;
                }
                currentState = 47;
                attacked = false;
                break;

            case 58:
                itemKinds = categoryGroups[1];
                itemPrices = new short[StatTable.supplyPrices.length];
                for (int n = 0; n < itemPrices.length; n++) {
                    itemPrices[n] = StatTable.supplyPrices[n];
                    if (GameCanvas.shop.isLocked(3)) {
                        itemPrices[n] -= itemPrices[n] * 40 / 100;
                    }
                }
                message = GameTexts.shopLabels[1];
                currentState = 60;
                break;

        }
    }



    // Draws the status effect icons above a unit, blinking when the timer runs low.
    private void drawEffects(Graphics graphics, int unit) {
        if (world.units[unit].state <= 1) {
            return;
        }
        if (world.units[unit].burnTimer > 0) {
            int width = ImageCache.images[burnIconImage].getWidth();
            int height = ImageCache.images[burnIconImage].getHeight();
            if (world.units[unit].burnTimer > 20 || GameCanvas.tick % 4 / 2 == 0) {
                graphics.setClip(world.units[unit].x - world.camera.curX - width / 2, world.units[unit].y - world.camera.curY - height, width, height);
                graphics.drawImage(ImageCache.images[burnIconImage], world.units[unit].x - world.camera.curX, world.units[unit].y - world.camera.curY, Graphics.BOTTOM | Graphics.HCENTER);
            }
        }
        if (world.units[unit].stunTimer > 0 && (world.units[unit].stunTimer > 20 || GameCanvas.tick % 4 / 2 == 0)) {
            int width = ImageCache.images[stunIconImage].getWidth();
            int height = ImageCache.images[stunIconImage].getHeight();
            graphics.setClip(world.units[unit].x - world.camera.curX - width / 2, world.units[unit].y - world.camera.curY - height, width, height);
            graphics.drawImage(ImageCache.images[stunIconImage], world.units[unit].x - world.camera.curX, world.units[unit].y - world.camera.curY, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    private void paintScene(final Graphics graphics) {
        graphics.setClip(0, 0, 240, 320);
        world.paintLayer(graphics, 0, world.camera.curX + shakeOffset, world.camera.curY + (0 > shakeOffset ? 0 : shakeOffset));
        // colour index used by each step of the screen flash
        final byte[] flashSteps = {0, 0, 1, 1, 0, 1, 1, 0, 1, 0, 0, 1, 1, 0, 1, 0, 0, 0, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1};
        if (flashStep >= 0) {
            ++flashStep;
            if (flashStep >= flashLength || flashStep >= flashSteps.length) {
                flashStep = -1;
            } else {
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(flashColors[flashSteps[flashStep]]);
                graphics.fillRect(0, 0, 240, 320);
            }
        }
        boolean shadowsPending = true;
        for (int order = activeCount - 1; 0 <= order; --order) {
            final int index = activeIndices[order];
            if (shadowsPending && world.units[index].layer == 1) {
                shadowsPending = false;
                graphics.setClip(0, 0, 240, 320);
                for (int i = order; 0 <= i; --i) {
                    final int shadowIndex = activeIndices[i];
                    if (world.units[shadowIndex].layer > 1) {
                        break;
                    }
                    if (world.units[shadowIndex].type <= 35 && world.units[shadowIndex].state != 0
                            && world.units[shadowIndex].state != 1
                            && (shadowIndex != world.playerIndex || specialStep <= 2)) {
                        graphics.drawImage(ImageCache.images[shadowImage], world.units[shadowIndex].x -
                                (world.camera.curX + shakeOffset), world.units[shadowIndex].y - (world.camera.curY + (shakeOffset >> 1)),
                                Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
            }
            if (world.units[index].type <= 119 || flashStep < 0) {
                if (world.units[index].type >= 46 && world.units[index].type <= 50
                        || world.units[index].type == 103 || world.units[index].type == 106) {
                    if (world.units[index].hp >= 40 || GameCanvas.tick % 4 <= 1) {
                        world.units[index].paint(graphics, world.camera.curX +
                                shakeOffset, world.camera.curY + (shakeOffset >> 1));
                    }
                } else if (world.units[index].state == 6 && GameCanvas.tick % 4 > 1) {
                    if (world.units[index].type > 25) {
                        world.units[index].paint(graphics, world.camera.curX +
                                shakeOffset, world.camera.curY + (shakeOffset >> 1));
                        drawEffects(graphics, index);
                    }
                } else if (index != world.playerIndex || world.units[index].invincibleTime <= 5
                        || GameCanvas.tick % 2 > 0) {
                    if (world.units[index].type == 161) {
                        if (allClear) {
                            world.units[index].paint(graphics, world.camera.curX +
                                    shakeOffset, world.camera.curY + (shakeOffset >> 1));
                        }
                    } else {
                        world.units[index].paint(graphics, world.camera.curX + shakeOffset, world.camera.curY + (shakeOffset >> 1));
                        drawEffects(graphics, index);
                    }
                }
            }
            if (world.units[index].type >= 26 && world.units[index].type <= 33) {
                if (Quests.quests[52].status != 2 || (world.units[index].type != 28 && world.units[index].type != 29)) {
                    graphics.setClip(0, 0, 240, 320);
                    Painter.drawOutlinedString(graphics, GameTexts.characterNames[world.units[index].nameIndex], world.units[index].x - world.camera.curX,
                            world.units[index].y - world.camera.curY - world.units[index].height - 36, Graphics.TOP | Graphics.HCENTER, 16777215, 0);
                }
            } else if (world.units[index].type == 54) {
                graphics.setClip(0, 0, 240, 320);
                Painter.drawOutlinedString(graphics, GameTexts.characterNames[9], world.units[index].x - world.camera.curX,
                        world.units[index].y - world.camera.curY - world.units[index].height - 36, Graphics.TOP | Graphics.HCENTER, 16777215, 0);
            } else if (world.units[index].type == 57) {
                graphics.setClip(0, 0, 240, 320);
                Painter.drawOutlinedString(graphics, GameTexts.characterNames[10], world.units[index].x - world.camera.curX,
                        world.units[index].y - world.camera.curY - world.units[index].height - 30, Graphics.TOP | Graphics.HCENTER, 16777215, 0);
            }
            if (previousState == 41 && world.units[index].category == 3 && world.units[index].state != 0) {
                // bobbing offset: rises 0..4 then falls back
                int bob;
                if ((bob = GameCanvas.tick % 20 / 2) > 4) {
                    bob -= (bob - 5 << 1) + 1;
                }
                if (world.units[index].questMark == 0) {
                    graphics.setClip(world.units[index].x - world.camera.curX - 13, world.units[index].y - world.camera.curY -
                            world.units[index].height - (28 + 30 + bob), 26, 32);
                    graphics.drawImage(ImageCache.images[npcMarkImage], world.units[index].x -
                            world.camera.curX - 13, world.units[index].y - world.camera.curY -
                            world.units[index].height - (28 + 30 + bob), Graphics.TOP | Graphics.LEFT);
                } else if (world.units[index].questMark == 1) {
                    graphics.setClip(world.units[index].x - world.camera.curX - 13, world.units[index].y - world.camera.curY -
                            world.units[index].height - (28 + 30 + bob), 26, 32);
                    graphics.drawImage(ImageCache.images[npcMarkImage], world.units[index].x -
                            world.camera.curX - 13 - 26, world.units[index].y - world.camera.curY -
                            world.units[index].height - (28 + 30 + bob), Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        for (int effect = 0; effect < 15; effect++) {
            if (world.effects[effect].state != 0) {
                if (world.effects[effect].type == 160 && (world.effects[effect].phase == 1 || world.effects[effect].phase == 2)) {
                    world.effects[effect].x = world.units[world.playerIndex].x;
                    world.effects[effect].y = world.units[world.playerIndex].y;
                }
                world.effects[effect].paint(graphics, world.camera.curX, world.camera.curY);
            }
        }
        if (collectCountdown > 0) {
            graphics.setClip(0, 0, 240, 320);
            graphics.setColor(0);
            graphics.fillRect(world.units[world.playerIndex].x - world.camera.curX - 20,
                    world.units[world.playerIndex].y - world.camera.curY - 80, 40, 5);
            graphics.setColor(16711680);
            graphics.fillRect(world.units[world.playerIndex].x - world.camera.curX - 20,
                    world.units[world.playerIndex].y - world.camera.curY - 80, 40 * collectCountdown / collectDuration, 5);
        }
        if (shakeOffset != 0) {
            if (world.camera.curX == 0 && shakeOffset < 0) {
                graphics.setColor(0);
                graphics.setClip(0, 0, shakeOffset, 320);
                graphics.fillRect(0, 0, shakeOffset, 320);
            } else if (world.camera.curX == (world.tileCols << world.shiftX) - 240 && shakeOffset > 0) {
                graphics.setColor(0);
                graphics.setClip(240 - shakeOffset, 0, shakeOffset, 320);
                graphics.fillRect(240 - shakeOffset, 0, shakeOffset, 320);
            }
        }
        graphics.setColor(0);
        graphics.setClip(0, 0, 240, 320);
        if (letterboxX > 0) {
            graphics.fillRect(0, 0, letterboxX, 320);
            graphics.fillRect(240 - letterboxX, 0, letterboxX, 320);
        }
        if (letterboxY > 0) {
            graphics.fillRect(0, 0, 240, letterboxY);
            graphics.fillRect(0, 320 - letterboxY, 240, letterboxY);
        }
        graphics.setClip(0, 0, 240, 320);
        if (fallState >= 0) {
            ++fallState;
        }
        if (particleTimer > 0) {
            particleTimer--;
            if (GameCanvas.tick % 3 == 0 && Painter.randomBelow(100) < 70) {
                GameCanvas.spawnParticles(-1, 20, Painter.randomBelow(140) + 50, Painter.randomBelow(240) + 40, 14, 12, 15, false);
            }
        }
        graphics.setClip(0, 0, 240, 320);
        for (int particle = 0; particle < GameCanvas.particles.length; particle++) {
            if (GameCanvas.particles[particle] != null) {
                GameCanvas.drawParticles(graphics, GameCanvas.particles[particle], 16777215, -1, 1, true);
            }
            if (GameCanvas.particles[particle] != null && GameCanvas.updateParticles(GameCanvas.particles[particle])) {
                GameCanvas.particles[particle] = null;
            }
        }
        if (hurtGlowStep > -4) {
            if (hurtGlowStep < 0) {
                Painter.drawFrame(graphics, glowImage, hurtGlowStep * 12, hurtGlowStep * 12 + 40, 240 + hurtGlowStep * -24, 320 + hurtGlowStep * -24 - 80, -100);
            } else {
                Painter.drawFrame(graphics, glowImage, 0, 0 + 40, 240, 240, -100);
            }
            --hurtGlowStep;
        }
        graphics.drawImage(ImageCache.images[hudLeftImage], 0, 0, Graphics.TOP | Graphics.LEFT);
        final int digitWidth = ImageCache.images[numberFontImage].getWidth() / 10;
        graphics.drawImage(ImageCache.images[hudIconAltImage], 11, 3, Graphics.TOP | Graphics.LEFT);
        short shownLives = selectedUnit;
        if (bossDefeated) {
            shownLives = (short) stage;
        } else {
            graphics.drawImage(ImageCache.images[barSegmentImage], 47, 8, Graphics.TOP | Graphics.LEFT);
        }
        if (shownLives >= 0) {
            Painter.drawNumber(graphics, healthDigitsImage, shownLives, 44, 22, ImageCache.images[healthDigitsImage].getWidth() / 10, 1, 3, Graphics.TOP |
                Graphics.LEFT);
            graphics.setClip(0, 0, 240, 320);
        } else {
            graphics.drawImage(ImageCache.images[buttonsImage], 48, 22, Graphics.TOP | Graphics.LEFT);
        }
        graphics.setColor(8409920);
        graphics.fillRect(89, 27, 92, 6);
        graphics.setColor(3872018);
        graphics.fillRect(89, 28, 92, 4);
        if (targetBarUnit >= 0) {
            drawBar(graphics, 89, 28, 91, 4, 2, world.units[targetBarUnit].hp, world.units[targetBarUnit].maxHp, 11206656, 16515072, 16433087, false);
            if (world.units[targetBarUnit].type <= 25) {
                graphics.drawImage(ImageCache.images[numbersImage], 160, 20, Graphics.TOP | Graphics.LEFT);
                final int levelX = 160 + (ImageCache.images[numbersImage].getWidth() + 1);
                Painter.drawNumber(graphics, numberFontImage, world.units[targetBarUnit].level, levelX, 20, digitWidth, 1, 2,
                        Graphics.TOP | Graphics.LEFT);
            }
            graphics.setClip(0, 0, 240, 320);
            if (world.units[targetBarUnit].hp > 0 || GameCanvas.tick % 4 > 1) {
                try {
                    if (world.units[targetBarUnit].type < 25) {
                        drawFrame(graphics, 206 -
                                ImageCache.images[unitIconImages[world.units[targetBarUnit].type]].
                                getWidth() / 2, 22 - ImageCache.images[unitIconImages[world.units[targetBarUnit].
                                type]].
                                getHeight() / 2, ImageCache.images[unitIconImages[world.units[targetBarUnit].type]].getWidth(),
                                ImageCache.images[unitIconImages[world.units[targetBarUnit].type]].getHeight());
                        graphics.drawImage(ImageCache.images[unitIconImages[world.units[targetBarUnit].type]], 206 -
                                ImageCache.images[unitIconImages[world.units[targetBarUnit].type]].getWidth() / 2,
                                22 - ImageCache.images[unitIconImages[world.units[targetBarUnit].type]].getHeight() /
                                        2, Graphics.TOP | Graphics.LEFT);
                    }
                } catch (RuntimeException ex) {
                }
            }
            if (world.units[targetBarUnit].type >= 6 && world.units[targetBarUnit].type <= 23) {
                graphics.setColor(6107941);
                graphics.drawString(GameTexts.enemyNames[world.units[targetBarUnit].type - 6], 87,
                        20 + 4, Graphics.BOTTOM | Graphics.LEFT);
            }
        } else {
            drawFrame(graphics, 191, 10, 30, 24);
        }
        int barY = 320 - ImageCache.images[hudLeftImage].getHeight();
        graphics.drawImage(ImageCache.images[hudLeftImage], 0, barY, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(ImageCache.images[hudIconImage], 0, 320, Graphics.BOTTOM | Graphics.LEFT);
        final int levelIconX = 0 + ImageCache.images[hudIconImage].getWidth();
        graphics.drawImage(ImageCache.images[numbersImage], levelIconX, barY + 8, Graphics.TOP | Graphics.LEFT);
        int barX = levelIconX + (ImageCache.images[numbersImage].getWidth() + 1);
        Painter.drawNumber(graphics, numberFontImage, playerLevel, barX, barY + 8, digitWidth, 1, 2,
                Graphics.TOP | Graphics.LEFT);
        int fillColor = 16515072;
        int edgeColor = 11206656;
        if (world.units[world.playerIndex].hp * 100 / world.units[world.playerIndex].maxHp < 20) {
            if (GameCanvas.tick % 2 == 0) {
                fillColor = 16506590;
                edgeColor = 16708338;
            }
        } else if (world.units[world.playerIndex].hp * 100 / world.units[world.playerIndex].maxHp < 50 &&
                GameCanvas.tick % 4 / 2 == 0) {
            fillColor = 16759996;
            edgeColor = 16751301;
        }
        barY += 16;
        for (int row = 0; row < 3; ++row) {
            final int labelX = ImageCache.images[hudIconImage].getWidth() + 10;
            graphics.setClip(labelX, barY + row * 7, ImageCache.images[barLabelsImage].getWidth() / 3, ImageCache.images[barLabelsImage].getHeight());
            graphics.drawImage(ImageCache.images[barLabelsImage], labelX -
                    ImageCache.images[barLabelsImage].getWidth() / 3 * row, barY + row * 7,
                    Graphics.TOP | Graphics.LEFT);
            graphics.setClip(0, 0, 240, 320);
            barX = labelX + (ImageCache.images[barLabelsImage].getWidth() / 3 + 2);
            graphics.setColor(8409920);
            graphics.fillRect(barX, barY + row * 7, 80, 6);
            graphics.setColor(3872018);
            graphics.fillRect(barX, barY + 1 + row * 7, 80, 4);
        }
        drawBar(graphics, barX, barY + 1, 79, 4, 2, world.units[world.playerIndex].hp, world.units[world.playerIndex].maxHp, edgeColor, fillColor, 16433087, true);
        if (energy >= maxEnergy) {
            drawBar(graphics, barX, barY + 8, 79, 4, 2, energy, maxEnergy, GameCanvas.tick % 6 / 3 == 0 ?
                    62463 : 21363, GameCanvas.tick % 6 / 3 == 0 ? 62463 : 39381, -1, true);
        } else {
            drawBar(graphics, barX, barY + 8, 79, 4, 2, energy, maxEnergy, 21363, 39381, -1, true);
        }
        drawBar(graphics, barX, barY + 15, 79, 4, 2, experience, StatTable.expForLevel(playerLevel), 4944640, 9098752, -1, true);
        Painter.drawNumber(graphics, numberFontImage, world.units[world.playerIndex].hp, barX + 80 + 2,
                barY, digitWidth, 1, 4, Graphics.TOP | Graphics.LEFT);
        Painter.drawNumber(graphics, numberFontImage, energy, barX + 80 + 2,
                barY + 7, digitWidth, 1, 4, Graphics.TOP | Graphics.LEFT);
        Painter.drawNumber(graphics, numberFontImage, experience, barX + 80 + 2,
                barY + 14, digitWidth, 1, 4, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(0, 0, 240, 320);
        int modeIcon = -1;
        short shownCount = 0;
        switch (phase) {
            case 1: {
                modeIcon = coinIconImage;
                shownCount = ammoCount;
                break;
            }
            case 2: {
                modeIcon = titleImage;
                shownCount = cooldown;
                break;
            }
            case 0: {
                modeIcon = cursorImage;
                shownCount = -1;
                break;
            }
        }
        final int width = ImageCache.images[modeIcon].getWidth();
        final int height = ImageCache.images[modeIcon].getHeight();
        graphics.drawImage(ImageCache.images[modeIcon], 216, 300, Graphics.HCENTER | Graphics.VCENTER);
        if (shownCount > 0) {
            if (cheatFlag == 1) {
                graphics.setClip(0, 0, 240, 320);
                graphics.drawImage(ImageCache.images[buttonsImage], 203, 305, Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.setClip(206, 307, 7, ImageCache.images[maxUnitsImage].getHeight());
                graphics.drawImage(ImageCache.images[maxUnitsImage],
                        136, 307, Graphics.TOP | Graphics.LEFT);
                Painter.drawNumber(graphics, maxUnitsImage, shownCount, 213, 307, 7, 1,
                        Math.max(String.valueOf(shownCount).length(), 2),
                        Graphics.TOP | Graphics.LEFT);
            }
        }
        final boolean[] shaking = {ammo > 0, energy >= StatTable.skillCosts[0], energy >= StatTable.skillCosts[1]};
        final int[] icons = {slot1IconImage, slot2IconImage, palmIconImage};
        for (int slot = 0; slot < 3; ++slot) {
            int jitterX = 0;
            int jitterY = 0;
            if (shaking[slot]) {
                jitterX = Painter.randomBelow(2);
                jitterY = Painter.randomBelow(2);
            }
            graphics.setClip(0, 0, 240, 320);
            drawFrame(graphics, 144 + (slot << 5) + jitterX, 265 + jitterY,
                    ImageCache.images[icons[slot]].getWidth(), ImageCache.images[icons[slot]].getHeight());
            graphics.drawImage(ImageCache.images[icons[slot]], 144 + (slot << 5) + jitterX,
                    265 + jitterY, Graphics.TOP | Graphics.LEFT);
            graphics.setClip(156 + (slot << 5) + jitterX, 281 + jitterY,
                    9, 9);
            graphics.drawImage(ImageCache.images[hudImage],
                    156 + (slot << 5) - slot * 9 + jitterX, 281 + jitterY,
                    Graphics.TOP | Graphics.LEFT);
        }
        graphics.setClip(147, 263, 7, ImageCache.images[maxUnitsImage].getHeight());
        graphics.drawImage(ImageCache.images[maxUnitsImage],
                77, 263, Graphics.TOP | Graphics.LEFT);
        Painter.drawNumber(graphics, maxUnitsImage, ammo, 154, 263, 7, 0, 2,
                Graphics.TOP | Graphics.LEFT);
        if (specialStep == 2) {
            graphics.setClip(0, 0, 240, 320);
            graphics.drawRegion(ImageCache.images[borderImage], 0, 0,
                    ImageCache.images[borderImage].getWidth(),
                    ImageCache.images[borderImage].getHeight(), 2, 0, 0, Graphics.TOP | Graphics.LEFT);
            graphics.drawRegion(ImageCache.images[borderImage], 0, 0,
                    ImageCache.images[borderImage].getWidth(),
                    ImageCache.images[borderImage].getHeight(), 0, 240, 0, Graphics.TOP | Graphics.RIGHT);
            graphics.drawRegion(ImageCache.images[borderImage], 0, 0,
                    ImageCache.images[borderImage].getWidth(),
                    ImageCache.images[borderImage].getHeight(), 5, 240, 320, Graphics.BOTTOM | Graphics.RIGHT);
            graphics.drawRegion(ImageCache.images[borderImage], 0, 0,
                    ImageCache.images[borderImage].getWidth(),
                    ImageCache.images[borderImage].getHeight(), 3, 0, 320, Graphics.BOTTOM | Graphics.LEFT);
        }
        if (fadeLevel > 0) {
            if ((fadeLevel += 10) > 60) {
                fadeLevel = 60;
            }
            graphics.setClip(0, 0, 240, 320);
            graphics.setColor(0);
            graphics.fillRect(0, 0, 240, fadeLevel);
            graphics.fillRect(0, 320 - fadeLevel, 240, fadeLevel);
        } else if (fadeLevel < 0) {
            if ((fadeLevel += 10) >= 0) {
                fadeLevel = 0;
            }
            graphics.setClip(0, 0, 240, 320);
            graphics.setColor(0);
            graphics.fillRect(0, 0, 240, -fadeLevel);
            graphics.fillRect(0, 320 + fadeLevel, 240, -fadeLevel);
        }
        if (mapId == 1 && currentState == 41 && GameCanvas.tick % 8 / 4 == 1) {
            graphics.setClip(0, 0, 240, 320);
            Painter.drawOutlinedString(graphics, GameTexts.keyHints[0], 120, 80, Graphics.TOP | Graphics.HCENTER, 16777215, 16711680);
        } else if (mapId == 0 && currentState == 41 && GameCanvas.tick % 8 / 4 == 1 && world.units[world.playerIndex].x >= 210 && world.units[world.playerIndex].y >= 226 && world.units[world.playerIndex].y <= 256) {
            graphics.setClip(0, 0, 240, 320);
            Painter.drawOutlinedString(graphics, GameTexts.keyHints[1], 120, 80, Graphics.TOP | Graphics.HCENTER, 16777215, 16711680);
        }
        if (damagePopupTimer > 0) {
            Painter.drawPopupNumber(graphics, popupDigitsImage, damageDealtShown, 120 - ImageCache.images[popupDigitsImage].getWidth() / 10 * String.valueOf(damageDealtShown).length() / 2, 50, damagePopupTimer);
            if (++damagePopupTimer > 25) {
                damagePopupTimer = 0;
            }
        }
    }

    private static void drawBar(final Graphics graphics, final int x, final int y, final int width, final int height,
            final int thickness, int value, int max, int edgeColor, int fillColor, final int trailColor, final boolean playerBar) {
        if (value > max) {
            value = max;
        }
        int fillWidth = width * value / max;
        int trailWidth;
        if (playerBar) {
            trailWidth = width * playerDamageTrail / max;
        } else {
            trailWidth = width * targetDamageTrail / max;
        }
        if (trailColor > 0 && value > 0 && fillWidth == 0) {
            fillWidth = 1;
        }
        if (fillWidth > 0) {
            graphics.setColor(edgeColor);
            graphics.fillRect(x, y, fillWidth + 1, 4);
            graphics.setColor(fillColor);
            graphics.fillRect(x, y + 1, fillWidth, 2);
        }
        if (trailColor >= 0) {
            graphics.setColor(trailColor);
            graphics.fillRect(x + fillWidth, y, trailWidth, 4);
            // the damage trail shrinks by a 25th of the maximum each frame
            if (playerBar) {
                if (playerDamageTrail > 0) {
                    playerDamageTrail -= max / 25;
                    if (playerDamageTrail < 0) {
                        playerDamageTrail = 0;
                    }
                }
            } else if (targetDamageTrail > 0) {
                targetDamageTrail -= max / 25;
                if (targetDamageTrail < 0) {
                    targetDamageTrail = 0;
                }
            }
        }
    }

    private static void drawFrame(final Graphics graphics, final int x, final int y, final int width, final int height) {
        graphics.setColor(3872018);
        graphics.fillRect(x - 1, y - 1, width + 2, height + 2);
        graphics.setColor(10381621);
        graphics.fillRect(x - 2, y - 4, 1, height + 8);
        graphics.fillRect(x + width + 1, y - 4, 1, height + 8);
        graphics.fillRect(x - 5, y - 2, width + 9, 1);
        graphics.fillRect(x - 5, y + height + 1, width + 9, 1);
    }

	private void drawMessages(final Graphics graphics) {
        graphics.setClip(0, 0, 240, 320);
        graphics.setFont(GameCanvas.font);
        for (int index = 4; index >= 0; --index) {
            if (this.labelFlags[index] > 0) {
            	labelFlags[index]--;
                if (this.labelFlags[index] == 0) {
                    this.labels[index] = null;
                }
                else if (this.labelFlags[index] < 28) {
                    // fully shown in the middle of its life, sliding in and out at both ends
                    if (this.labelFlags[index] >= 4 && this.labelFlags[index] <= 24) {
                        Painter.drawOutlinedString(graphics, this.labels[index], 2, 260 - (index + 1) * GameCanvas.rowHeight, Graphics.TOP | Graphics.LEFT, 16776960, 0);
                    }
                    else if (this.labelFlags[index] == 3 || this.labelFlags[index] == 25) {
                        Painter.drawOutlinedString(graphics, this.labels[index], 2 - (GameCanvas.font.stringWidth(this.labels[index]) >> 2), 260 - (index + 1) * GameCanvas.rowHeight, Graphics.TOP | Graphics.LEFT, 16776960, 0);
                    }
                    else if (this.labelFlags[index] == 2 || this.labelFlags[index] == 26) {
                        Painter.drawOutlinedString(graphics, this.labels[index], 2 - (GameCanvas.font.stringWidth(this.labels[index]) >> 1), 260 - (index + 1) * GameCanvas.rowHeight, Graphics.TOP | Graphics.LEFT, 16776960, 0);
                    }
                    else if (this.labelFlags[index] == 1 || this.labelFlags[index] == 27) {
                        Painter.drawOutlinedString(graphics, this.labels[index], 2 - (GameCanvas.font.stringWidth(this.labels[index]) * 3 >> 2), 260 - (index + 1) * GameCanvas.rowHeight, Graphics.TOP | Graphics.LEFT, 16776960, 0);
                    }
                }
            }
        }
    }
	
	private void spawnEffect(final int unitIndex, final int value, final int kind) {
        for (int i = 0; i < 15; ++i) {
            if (this.world.effects[i].state == 0) {
                this.world.effects[i].showNumber(unitIndex, value, kind);
                return;
            }
        }
    }
	
	private void spawnEffectText(final int unitIndex, final String text, final int kind) {
        for (int i = 0; i < 15; ++i) {
            if (this.world.effects[i].state == 0) {
                this.world.effects[i].showText(unitIndex, text, kind);
                return;
            }
        }
    }
	
	 private void spawnShot(final int unitIndex, short shotType, final int param) {
	        for (int i = 0; i < 15; ++i) {
	            if (this.world.effects[i].state == 0) {
	                if (shotType == 98) {
	                    if (specialSlot == -1) {
	                        specialSlot = (byte)i;
	                    }
	                    else {
	                        slotCountdown = (byte)i;
	                    }
	                }
	                this.world.effects[i].launch(shotType, param, this.world.units[unitIndex].x, this.world.units[unitIndex].y);
	                return;
	            }
	        }
	    }
	 
	 public final void showMessage(final String text) {
	        int max = 24;
	        for (int i = 4; i >= 0; --i) {
	            if (this.labelFlags[i] > 0) {
	                max = Math.max(max, this.labelFlags[i]);
	            }
	        }
	        for (int j = 0; j < 5; ++j) {
	            if (this.labelFlags[j] == 0) {
	                this.labels[j] = text;
	                System.out.println("\u63d0\u793a\uff1a" + text);
	                this.labelFlags[j] = (byte)(max + 4);
	                return;
	            }
	        }
	    }
	 
	 private void spawnSprite(int ownerIndex, final short type, final int x, int y, short strength, final int direction) {
	        int slot = this.world.poolStart;
	        do {
	            if (this.world.units[slot].state <= 0) {
	                if (type >= 85 && type <= 89) {
	                    specialSlot = (short)slot;
	                }
	                this.world.units[slot].init(type);
	                if (type <= 25) {
	                    if (bossDefeated) {
	                        StatTable.initStats(this.world.units[slot], stage * 3);
	                    }
	                    else {
	                        StatTable.initStats(this.world.units[slot], stage * 5 + strength);
	                    }
	                    this.world.units[slot].category = 2;
	                    this.world.units[slot].reset();
	                    this.world.units[slot].x = x;
	                    this.world.units[slot].y = y;
	                    if (ownerIndex >= 0) {
	                        this.world.units[slot].trigger.code = -17;
	                        this.world.units[slot].trigger.value = this.world.units[ownerIndex].id;
	                        this.world.units[slot].trigger.status = 2;
	                        this.world.units[slot].power <<= 1;
	                    }
	                    return;
	                }
	                StatTable.initStats(this.world.units[slot], 0);
	                this.world.units[slot].animBase = 0;
	                if (type >= 93 && type <= 97) {
	                    this.world.units[slot].type = type;
	                    attackFlag = (byte)slot;
	                    this.world.units[slot].x = x;
	                    this.world.units[slot].y = y;
	                    this.world.units[slot].setDirection(direction);
	                    this.world.units[slot].category = 6;
	                    return;
	                }
	                // a negative strength places the sprite around the player
	                if (strength < 0) {
	                    this.world.units[slot].direction = 1;
	                    if (type == 73) {
	                        this.world.units[slot].x = this.world.units[this.world.playerIndex].x - 40 + Painter.randomBelow(80);
	                        this.world.units[slot].y = this.world.units[this.world.playerIndex].y - 40 + Painter.randomBelow(80);
	                    }
	                    else if (type == 74) {
	                        this.world.units[slot].x = this.world.units[this.world.playerIndex].x - 70 + Painter.randomBelow(140);
	                        this.world.units[slot].y = this.world.units[this.world.playerIndex].y - 70 + Painter.randomBelow(140);
	                    }
	                    else {
	                        this.world.units[slot].x = this.world.units[this.world.playerIndex].x;
	                        this.world.units[slot].y = this.world.units[this.world.playerIndex].y;
	                    }
	                    strength = (short)Math.abs(strength);
	                }
	                else {
	                    this.world.units[slot].direction = (byte)direction;
	                    if (direction != 0 && direction != 2) {
	                        int offset = 10;
	                        switch (type) {
	                            case 75: {
	                                offset = 70;
	                                break;
	                            }
	                            case 91: {
	                                offset = 20;
	                                --y;
	                                this.world.units[slot].animBase = 37;
	                                break;
	                            }
	                            case 92: {
	                                --y;
	                                offset = 25;
	                                break;
	                            }
	                            default:
	                                break;
	                        }
	                        // shift in front of the sprite, depending on which way it faces
	                        this.world.units[slot].x = x - ((this.world.units[slot].facing() << 1) - 1) * offset;
	                    }
	                    else {
	                        this.world.units[slot].x = x;
	                    }
	                    this.world.units[slot].y = y;
	                }
	                if ((type >= 41 && type <= 50) || (type >= 101 && type <= 111) || type == 73 || type == 74) {
	                    this.world.units[slot].setDirection(1);
	                }
	                else if (type == 91) {
	                    final byte[] array = { 3, 5, 7, 5, 3, 11, 13, 11 };
	                    this.world.units[slot].setDirection(array[pendingAction] + this.world.units[slot].facing());
	                    if (++pendingAction >= array.length) {
	                        pendingAction = 0;
	                    }
	                }
	                else if (type == 90 && bossHealth == 1 && this.world.units[this.world.playerIndex].state == 9) {
	                    this.world.units[slot].x = this.world.units[this.world.playerIndex].x - 120 + Painter.randomBelow(240);
	                    this.world.units[slot].y = this.world.units[this.world.playerIndex].y - 80 + Painter.randomBelow(160);
	                    this.world.units[slot].setDirection(5 + Painter.randomBelow(2));
	                }
	                else {
	                    this.world.units[slot].setDirection(3 + this.world.units[slot].facing());
	                }
	                if (strength != 0) {
	                    this.world.units[slot].damage = strength;
	                }
	                if (ownerIndex >= 0) {
	                    this.world.units[slot].team = this.world.units[ownerIndex].team;
	                }
	                else {
	                    this.world.units[slot].team = 0;
	                }
	                if (this.world.units[slot].type >= 70 && this.world.units[slot].type <= 84) {
	                    this.world.units[slot].category = 7;
	                    return;
	                }
	                if ((this.world.units[slot].type >= 41 && this.world.units[slot].type <= 50) || (this.world.units[slot].type >= 101 && this.world.units[slot].type <= 111)) {
	                    this.world.units[slot].category = 2;
	                    return;
	                }
	                if (this.world.units[slot].type <= 25) {
	                    this.world.units[slot].category = 2;
	                    this.world.units[slot].aiMode = 1;
	                    setUnitAction(slot, this.world.units[slot].state);
	                    return;
	                }
	                if (this.world.units[slot].type >= 85) {
	                    this.world.units[slot].category = 6;
	                }
	                return;
	            }
	            slot++;
	        } while (slot != this.world.poolStart + Config2.reservedUnits - 1);
	        System.out.println("Bullet overflow.");
	    }
	 
	 private void updateEntities() {
	        for (int index = this.activeCount - 1; index >= 0; --index) {
	            final int unitIndex = this.activeIndices[index];
	            if (this.world.units[unitIndex].state != 0) {
	                if (this.world.units[unitIndex].type > 5 && this.world.units[unitIndex].type <= 25) {
	                    if (this.flashStep >= 0 && this.flashLength != 31) {
	                        if (this.world.units[unitIndex].state == 5 || this.world.units[unitIndex].state == 6 || this.world.units[unitIndex].state == 10 || this.world.units[unitIndex].state == 11) {
	                            this.world.units[unitIndex].update();
	                        }
	                    }
	                    else {
	                        this.world.units[unitIndex].update();
	                    }
	                }
	                else {
	                    this.world.units[unitIndex].update();
	                }
	            }
	            if (this.previousState == 41) {
	                if (this.world.units[unitIndex].stunTimer > 0) {
	                    this.world.units[unitIndex].stunTimer--;
	                }
	                if (this.world.units[unitIndex].slowTimer > 0) {
	                    this.world.units[unitIndex].slowTimer--;
	                }
	            }
	            if (this.world.units[unitIndex].state == 11) {
	                this.moveUnitTowards(unitIndex, this.world.units[unitIndex].x + ((this.world.units[unitIndex].facing() << 1) - 1) * 10, this.world.units[unitIndex].y + this.world.units[unitIndex].moveDir, 10 + Math.abs(this.world.units[unitIndex].moveDir), false);
	            }
	        }
	        if (boostTimer > 0 && --boostTimer == 0) {
	            attackBonus = 0;
	            speedBonus = 0;
	            critBonus = 0;
	        }
	        for (int i = 14; i >= 0; --i) {
	            if (this.world.effects[i].state != 0) {
	                this.world.effects[i].update();
	            }
	        }
	    }
	    
	    private void sortVisibleEntities() {
	        this.activeCount = 0;
	        int i = this.world.poolStart + Config2.reservedUnits - 1;
	        while (i >= 0) {
	            int listed = 0;
	            final int left = this.world.camera.curX - 160;
	            final int right = this.world.camera.curX + 240 + 160;
	            final int top = this.world.camera.curY - 160;
	            final int bottom = this.world.camera.curY + 320 + 160;
	            if (this.world.units[i].x < left || this.world.units[i].x > right || this.world.units[i].y < top || this.world.units[i].y > bottom) {
	                if ((this.world.units[i].category == 6 || this.world.units[i].category == 7) && (this.world.units[i].type < 36 || this.world.units[i].type > 40)) {
	                    this.setUnitAction(i, (byte)0);
	                }
	                if (this.world.units[i].type == 40) {
	                    listed = 1;
	                    this.activeIndices[this.activeCount++] = i;
	                }
	            }
	            else {
	                listed = 1;
	                this.activeIndices[this.activeCount++] = i;
	            }
	            if (this.world.units[i].burnTimer > 0 && this.world.units[i].state > 1) {
	                this.world.units[i].burnTimer--;
	                if (listed == 0) {
	                    this.activeIndices[this.activeCount++] = i;
	                }
	                // periodic damage every 75 ticks; the shown total is capped at the remaining hp
	                if (this.world.units[i].hp > 0 && this.world.units[i].burnTimer % 75 == 0) {
	                    int damage;
	                    int shown;
	                    if ((damage = 45 + 90 * (this.world.units[i].burnTimer / 75) + ((this.world.units[i].hp / 15 > 500) ? 500 : (this.world.units[i].hp / 15))) < this.world.units[i].hp) {
	                        shown = damage;
	                    }
	                    else {
	                        shown = (short)this.world.units[i].hp;
	                    }
	                    if (targetBarUnit == i) {
	                        targetDamageTrail += shown;
	                    }
	                    else {
	                        targetBarUnit = (short)i;
	                        targetDamageTrail = (short)shown;
	                    }
	                    targetBarTimer = 30;
	                    this.spawnEffect(i, damage, 0);
	                    this.hitEntity(i, -damage, false);
	                }
	            }
	            if (this.world.units[i].invincibleTime > 0) {
	                this.world.units[i].invincibleTime--;
	            }
	            --i;
	        }
	        for (i = this.activeCount - 1; i > 0; --i) {
	            for (int j = i - 1; j >= 0; --j) {
	                if (this.world.units[this.activeIndices[i]].layer > this.world.units[this.activeIndices[j]].layer || (this.world.units[this.activeIndices[i]].layer == this.world.units[this.activeIndices[j]].layer && this.world.units[this.activeIndices[i]].y > this.world.units[this.activeIndices[j]].y)) {
	                    final int swap = this.activeIndices[i];
	                    this.activeIndices[i] = this.activeIndices[j];
	                    this.activeIndices[j] = swap;
	                }
	            }
	        }
	    }
	    
	    private void drawMenuPanel() {
	        if (this.storyIndex == 11) {
	            this.storyFade = 0;
	        }
	        else {
	            this.storyFade = -1;
	        }
	        this.canvas.listIndex = 0;
	        GameCanvas.menu.setSize(220, 300);
	        GameCanvas.menu.setFont(GameCanvas.font);
	        GameCanvas.menu.setText(GameTexts.storyTexts[this.storyIndex]);
	        GameCanvas.menu.setColor(16777215);
	        if (GameCanvas.menu.pageCount() > 1) {
	            this.canvas.listIndex = -300;
	        }
	    }
	    
	    public static void clears() {
	        GameScreen.targetBarUnit = 0;
	        GameScreen.targetBarTimer = 0;
	        GameScreen.targetDamageTrail = 0;
	        GameScreen.playerDamageTrail = 0;
	        GameScreen.palmEffects = null;
	        GameScreen.damageDealt = 0;
	        GameScreen.damageDealtShown = 0;
	        GameScreen.damagePopupTimer = 0;
	        GameScreen.hurtGlowStep = 0;
	        GameScreen.particleTimer = 0;
	        GameScreen.fadeLevel = 0;
	        GameScreen.palmLevels = null;
	        GameScreen.phase = 0;
	        GameScreen.equippedPalm = 0;
	        GameScreen.specialStep = 0;
	        GameScreen.ammoCount = 0;
	        GameScreen.pendingAction = 0;
	        GameScreen.cooldown = 0;
	        GameScreen.ammo = 0;
	        GameScreen.cheatFlag = 0;
	        GameScreen.bonusFlag = 0;
	        GameScreen.specialSlot = 0;
	        GameScreen.slotCountdown = 0;
	        GameScreen.collectCountdown = 0;
	        GameScreen.collectDuration = 0;
	        GameScreen.collectUnit = 0;
	        GameScreen.attackFlag = 0;
	        GameScreen.playerLevel = 0;
	        GameScreen.levelCap = 0;
	        GameScreen.experience = 0;
	        GameScreen.coinCount = 0;
	        GameScreen.attackBonus = 0;
	        GameScreen.speedBonus = 0;
	        GameScreen.critChance = 0;
	        GameScreen.critBonus = 0;
	        GameScreen.boostTimer = 0;
	        GameScreen.energy = 0;
	        GameScreen.maxEnergy = 0;
	        GameScreen.mapCell = 0;
	        GameScreen.cellMarks = null;
	        GameScreen.waveUnitsLeft = null;
	        GameScreen.spawnTop = 0;
	        GameScreen.allClear = false;
	        GameScreen.bossDefeated = false;
	        GameScreen.commonTypes = null;
	        GameScreen.commonCount = 0;
	        GameScreen.generalTypes = null;
	        GameScreen.generalCount = 0;
	        GameScreen.rewardItems = null;
	        GameScreen.rewardCount = 0;
	        GameScreen.stage = 0;
	        GameScreen.selectedUnit = 0;
	        GameScreen.playTime = 0;
	        GameScreen.enemiesKilled = 0;
	        GameScreen.generalsKilled = 0;
	        GameScreen.elapsedTime = 0;
	        GameScreen.stageType = 0;
	        GameScreen.maxComboSteps = 0;
	        GameScreen.comboStep = 0;
	        GameScreen.comboWindow = 0;
	        GameScreen.bulletImage = 0;
	        GameScreen.hudImage = 0;
	        GameScreen.healthDigitsImage = 0;
	        GameScreen.numberFontImage = 0;
	        GameScreen.popupDigitsImage = 0;
	        GameScreen.skillIconImage = 0;
	        GameScreen.itemIconImage = 0;
	        GameScreen.maxUnitsImage = 0;
	        GameScreen.hudLeftImage = 0;
	        GameScreen.hudIconImage = 0;
	        GameScreen.hudIconAltImage = 0;
	        GameScreen.barSegmentImage = 0;
	        GameScreen.barLabelsImage = 0;
	        GameScreen.cursorImage = 0;
	        GameScreen.buttonsImage = 0;
	        GameScreen.coinIconImage = 0;
	        GameScreen.numbersImage = 0;
	        GameScreen.titleImage = 0;
	        GameScreen.slot1IconImage = 0;
	        GameScreen.slot2IconImage = 0;
	        GameScreen.palmIconImage = 0;
	        GameScreen.coinImage = 0;
	        GameScreen.statusImage = 0;
	        GameScreen.arrowImage = 0;
	        GameScreen.shadowImage = 0;
	        GameScreen.burnIconImage = 0;
	        GameScreen.stunIconImage = 0;
	        GameScreen.glowImage = 0;
	        GameScreen.borderImage = 0;
	        GameScreen.loadingImage = 0;
	        GameScreen.npcMarkImage = 0;
	        GameScreen.unitIconImages = null;
	        GameScreen.loadedMapId = 0;
	        GameScreen.mapId = 0;
	        GameScreen.entryMarker = 0;
	        GameScreen.keyIds = null;
	        GameScreen.effectTimer = 0;
	        GameScreen.vibrationOn = false;
	        GameScreen.bossState = 0;
	        GameScreen.bossHealth = 0;
	        GameScreen.overlayVisible = false;
	        GameScreen.waveCleared = 0;
	        GameScreen.speakerOnRight = null;
	        GameScreen.portraitImages = null;
	        GameScreen.autoAttack = false;
	        GameScreen.categoryGroups = null;
	    }
}

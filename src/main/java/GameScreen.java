public final class GameScreen {
    private GameCanvas canvas;
    World stage2;
    private ScriptQueue renderer;
    private static short comboDamage;
    private static short comboCount2;
    private static short hitTimer;
    private static short bonusState;
    public static short[] tileWidths;
    public static int frameCount;
    public static int lastEvent;
    public static int comboCount3;
    private static byte dropRate;
    private static byte actionStep;
    private static byte fadeLevel;
    public static byte[] levels;
    public static byte phase;
    public static byte phase2;
    public static byte chainCount;
    public static short ammoCount;
    private static byte pendingAction;
    public static byte cooldown;
    public static byte ammo;
    public static byte cheatFlag;
    public static byte bonusFlag;
    private static short bossSlot;
    private static byte slotCountdown;
    private static byte actionCounter;
    private static byte fourthSlot;
    private static short fifthSlot;
    private static byte attackFlag;
    public static byte activeIndex;
    public static byte waveDelay;
    public static int killCount;
    public static int coinCount;
    private static short attackCooldown;
    private static byte hitCounter;
    public static byte comboLevel;
    private static byte comboCount;
    private static short comboTimer;
    public static short bonusX;
    public static short bonusY;
    public static byte bonusType;
    public static byte[] buffer10;
    public static byte[] buffer16;
    public static int tick;
    private static boolean allClear;
    public static boolean bossDefeated;
    public static byte[] allyTypes;
    public static byte allyCount;
    public static byte[] enemyTypes;
    public static byte enemyCount;
    public static byte[] rewardItems;
    public static byte rewardCount;
    public static byte stage;
    public static short selectedUnit;
    public static short pendingBonus;
    public static short baseBonus;
    public static short bonusRate;
    public static int elapsedTime;
    public static byte stageType;
    public static byte lives;
    public static byte resultCode;
    public static byte rank;
    public static int bulletImage;
    private static int hudImage;
    private static int healthDigitsImage;
    private static int numberFontImage;
    public static int targetImage;
    private static int skillIconImage;
    private static int itemIconImage;
    private static int maxUnitsImage;
    public static int hudLeftImage;
    private static int hudIconImage;
    private static int hudIconAltImage;
    private static int barSegmentImage;
    private static int panelFrameImage;
    private static int cursorImage;
    private static int buttonsImage;
    private static int coinIconImage;
    private static int numbersImage;
    private static int titleImage;
    private static int shadowImage;
    private static int menuBackImage;
    private static int iconImage;
    private static int coinImage;
    private static int statusImage;
    private static int arrowImage;
    private static int effectImage;
    private static int hitEffectImage;
    private static int flashImage;
    private static int glowImage;
    private static int borderImage;
    private static int loadingImage;
    private static int overlayImage;
    public static int[] levelIconIds;
    // State that was applied last
    protected int previousState;
    // State that is requested and applied by applyState()
    protected int currentState;
    private int requestState;
    private int returnState;
    private static short bonusTimer;
    public static short bonusCounter;
    public static int totalScore;
    private int activeCount;
    private int[] activeIndices;
    public static byte[] keyIds;
    private int battleResult;
    private int gridCol;
    private int gridRow;
    private int listX;
    private int listY;
    private int barX;
    private int barY;
    private int barWidth;
    private int[] pathPoints;
    private int pathIndex;
    private int pathLength;
    private short pendingArg;
    private int currentNpc;
    private int npcTimer;
    private byte npcState;
    private static int effectTimer;
    private int shakeOffset;
    public static boolean hasBoss;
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
    private byte actionType;
    private boolean attacked = false;
    private short damageAmount;
    public static boolean overlayVisible;
    private byte busyFlag;
    public static byte musicTrack;
    private int messageTimer;
    private short messageId;
    private int[] slotValues;
    private int selectedSlot;
    private int slotOffset;
    private int[] priceList;
    private String[] menuItems;
    private boolean dirtyFlag = false;
    private static byte[] unlockedFlags;
    private static int[] cellImages;
    private int scrollPos = 0;
    private static boolean autoAttack;
    private int rewardAmount = 0;
    private byte arrowDir = 0;
    private boolean firstBossIntro = true;
    private byte cursorRow;
    private byte cursorCol;
    private byte cursorPage;
    private short[] itemCounts;
    private boolean[] affordable;
    private byte[] itemKinds;
    private short[] itemPrices;
    private byte tabIndex;
    private int selectedItem;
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
    private byte heroCount;
    private int heroSlot1;
    private int heroSlot2;
    private int heroSlot3;
    private boolean[] heroFlags;
    private boolean[] clearedFlags;
    private byte heroIndex;
    private short[][] heroStats;
    private short[][] heroBonuses;
    private int fallSpeed;
    private int fallOffset;
    private byte fallState;
    private int fallTimer;
    private int fireY;
    private int[] blinkColors;
    private byte blinkIndex;
    private byte blinkTimer;

    static {
        Static.regClass(12);
        cinitclone();
    }

    public static void cinitclone() {
        comboDamage = -1;
        comboCount2 = -1;
        hitTimer = -1;
        bonusState = -1;
        tileWidths = new short[4];
        frameCount = 0;
        lastEvent = 0;
        comboCount3 = 0;
        dropRate = 0;
        actionStep = 0;
        fadeLevel = 0;
        levels = new byte[]{1, 1, 1, 1, 1};
        phase = 0;
        phase2 = 0;
        chainCount = 0;
        ammoCount = 0;
        pendingAction = 0;
        cooldown = 0;
        ammo = 5;
        cheatFlag = 0;
        bonusFlag = 0;
        bossSlot = -1;
        slotCountdown = -1;
        actionCounter = -1;
        fourthSlot = 50;
        fifthSlot = -1;
        attackFlag = 0;
        activeIndex = 1;
        waveDelay = 30;
        killCount = 0;
        coinCount = 0;
        attackCooldown = 0;
        hitCounter = 0;
        comboLevel = 0;
        comboCount = 0;
        comboTimer = 0;
        bonusX = 0;
        bonusY = 100;
        bonusType = 0;
        buffer10 = new byte[10];
        buffer16 = new byte[16];
        tick = 0;
        allClear = false;
        bossDefeated = false;
        allyCount = 2;
        enemyCount = 2;
        rewardCount = 0;
        selectedUnit = -1;
        pendingBonus = 0;
        baseBonus = 0;
        bonusRate = 0;
        elapsedTime = 0;
        stageType = 0;
        lives = 3;
        bulletImage = -1;
        hudImage = -1;
        healthDigitsImage = -1;
        numberFontImage = -1;
        targetImage = -1;
        skillIconImage = -1;
        itemIconImage = -1;
        maxUnitsImage = -1;
        hudLeftImage = -1;
        hudIconImage = -1;
        hudIconAltImage = -1;
        barSegmentImage = -1;
        panelFrameImage = -1;
        cursorImage = -1;
        buttonsImage = -1;
        coinIconImage = -1;
        numbersImage = -1;
        titleImage = -1;
        shadowImage = -1;
        menuBackImage = -1;
        iconImage = -1;
        coinImage = -1;
        statusImage = -1;
        arrowImage = -1;
        effectImage = -1;
        hitEffectImage = -1;
        flashImage = -1;
        glowImage = -1;
        borderImage = -1;
        loadingImage = -1;
        overlayImage = -1;
        levelIconIds = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        hasBoss = true;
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
        unlockedFlags = flags;
        cellImages = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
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
        this.selectedItem = -1;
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
        this.heroCount = 0;
        this.heroSlot1 = -1;
        this.heroSlot2 = -1;
        this.heroSlot3 = -1;
        this.heroFlags = new boolean[10];
        this.clearedFlags = new boolean[10];
        this.heroIndex = 0;
        this.fallState = -1;
        this.fallTimer = -1;
        this.fireY = 100;
        this.blinkColors = new int[]{16711680, 16777215};
        this.blinkIndex = 0;
        this.blinkTimer = 0;
        this.canvas = canvas;
        this.stage2 = new World();
        this.renderer = new ScriptQueue(this, Config2.scripts);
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
        this.battleResult = 0;
        this.gridCol = 0;
        this.gridRow = 0;
        this.listX = 20;
        this.barX = 240 - (this.listX << 1);
        this.barY = 50;
        this.letterboxX = 0;
        this.letterboxY = 0;
        this.activeIndices = null;
        this.activeCount = 0;
        this.barWidth = 0;
        bossState = 0;
        this.labels = new String[5];
        this.labelFlags = new byte[5];
        overlayVisible = false;
        this.pathPoints = null;
        this.pathIndex = 0;
        this.pathLength = 0;
        this.pendingArg = 0;
        this.currentNpc = 0;
        this.npcTimer = 0;
        Math.min(60, 80);
        World world = this.stage2;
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
        bonusTimer = -1;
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
        ImageCache.releaseImage(targetImage);
        targetImage = -1;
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
        ImageCache.releaseImage(panelFrameImage);
        panelFrameImage = -1;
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
        ImageCache.releaseImage(shadowImage);
        shadowImage = -1;
        ImageCache.releaseImage(menuBackImage);
        menuBackImage = -1;
        ImageCache.releaseImage(iconImage);
        iconImage = -1;
        ImageCache.releaseImage(coinImage);
        coinImage = -1;
        ImageCache.releaseImage(statusImage);
        statusImage = -1;
        ImageCache.releaseImage(arrowImage);
        arrowImage = -1;
        ImageCache.releaseImage(effectImage);
        effectImage = -1;
        ImageCache.releaseImage(overlayImage);
        overlayImage = -1;
        ImageCache.releaseImage(hitEffectImage);
        hitEffectImage = -1;
        ImageCache.releaseImage(flashImage);
        flashImage = -1;
        ImageCache.releaseImage(glowImage);
        glowImage = -1;
        ImageCache.releaseImage(borderImage);
        borderImage = -1;

        int i;
        for (i = 0; i < levelIconIds.length; ++i) {
            ImageCache.releaseImage(levelIconIds[i]);
            levelIconIds[i] = -1;
        }

        for (i = 0; i < GameCanvas.particles.length; ++i) {
            if (GameCanvas.particles[i] != null) {
                GameCanvas.particles[i] = null;
            }
        }

        ImageCache.releaseQueued();
        if (this.stage2 != null) {
            this.stage2.release();
            this.stage2 = null;
        }

        if (this.renderer != null) {
            ScriptQueue.clearScripts();
            this.renderer = null;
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
                this.barWidth = -1;
                musicTrack = 0;
                dropRate = -4;
                frameCount = 0;
                comboCount3 = 0;
                actionStep = 0;
                this.optionIndex = 0;
                fadeLevel = 0;
                comboTimer = 0;
                attackCooldown = 0;
                hitCounter = 0;
                comboCount = 0;
                comboCount2 = -1;
                comboDamage = -1;

                for (i = 0; i < buffer16.length; ++i) {
                    buffer16[i] = 0;
                }

                if (loadingImage == -1) {
                    loadingImage = ImageCache.acquireImage("loading");
                    GameCanvas.images.loadPending();
                }

                chainCount = 0;
                bossSlot = -1;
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
                GameCanvas.menu.setSize(this.barX, this.barY);
                GameCanvas.menu.setColor(5846563);
                this.canvas.listIndex = 0;
                this.gridCol = 0;
                GameCanvas.menu.setText(GameTexts.dialogueLines[StatTable.rows[this.battleResult][this.gridCol][1]]);
                GameCanvas.items.scrollTop = 0;
                GameCanvas.items.selected = 0;

                for (i = 0; i < StatTable.rows[this.battleResult].length; ++i) {
                    int k;
                    if ((k = StatTable.rows[this.battleResult][i][0]) >= 0 && cellImages[k] == -1) {
                        cellImages[k] = ImageCache.acquireImage(new StringBuffer("tx").append(k + 200).toString());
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
                if (this.actionType == 4) {
                    GameCanvas.menu.setText(new StringBuffer(String.valueOf(GameTexts.promptTexts[this.actionType])).append(this.rewardAmount).append(GameTexts.promptTexts[this.actionType + 1])
                            .toString());
                } else {
                    GameCanvas.menu.setText(GameTexts.promptTexts[this.actionType]);
                }

                GameCanvas.menu.setColor(5846563);
                if (GameCanvas.menu.itemCount() > 1) {
                    this.canvas.listIndex = -116;
                }
                break;
            case 48:
                this.loadDialog();
                break;
            case 52:
                this.loadLevelPoints();
                break;
            case 53:
                GameCanvas.bestScore += baseBonus;
                GameCanvas.bestTime += bonusRate;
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
                    int[] stats = StatTable.stats(GameCanvas.items.entries[GameCanvas.items.selected].id, levels[GameCanvas.items.entries[GameCanvas.items.selected].id]);
                    GameCanvas.menu.setValue(0, new StringBuffer().append(stats[0]).toString());
                    GameCanvas.menu.setValue(1, new StringBuffer().append(stats[1]).toString());
                    GameCanvas.menu.setValue(2, new StringBuffer().append(stats[2]).toString());
                    GameCanvas.menu.setValue(3, new StringBuffer().append(stats[3]).toString());
                    switch (GameCanvas.items.entries[GameCanvas.items.selected].id) {
                        case 0:
                        case 2:
                        case 4:
                            GameCanvas.menu.setValue(4, new StringBuffer().append(stats[4] / 10).append("%").toString());
                            break;
                        case 1:
                        case 3:
                            GameCanvas.menu.setValue(4, new StringBuffer().append(stats[4] / 15).toString());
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
                ImageCache.releaseImage(iconImage);
                iconImage = -1;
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
                GameCanvas.menu.setText(GameTexts.questDescriptions[this.currentNpc - 1]);
                GameCanvas.menu.setColor(5846563);
                if (GameCanvas.menu.itemCount() > 1) {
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
}

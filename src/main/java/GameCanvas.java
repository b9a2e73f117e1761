/*
 * Runs the game as a state machine on one full-screen canvas. The run() thread repaints at a fixed
 * pace. Each PAINT call handles the last mapped key press for the current state, runs exit actions
 * if another state was requested, lets updateState run entry actions, advances per-state timers
 * and then draws. Handlers write the requested state into state while previousState holds the one
 * being run, so a change takes effect in the same call. Static fields are shared with GameScreen,
 * Inventory, Quests and the shop; record 2 of the store holds progress and record 1 holds volume,
 * vibration and a saved-game flag.
 */
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import lib.Canvas;
import lib.Display;

public final class GameCanvas extends Canvas implements Runnable, Listener {
    /**
     * Application object; its destroyApp(true) is called when the frame loop ends and when
     * quitting is confirmed.
     */
    private Main midlet;
    Display display;
    public static Random random;
    private boolean running;
    private boolean paused;
    /**
     * Frame counter for animation phases. updateState sets it to 0 on every state change and PAINT
     * then raises it, wrapping from 2520 back to 0, so it stays within 0..2520.
     */
    public static int tick;
    /**
     * Frame count whose use depends on the state: state -2 counts logo frames upward, state -3
     * counts down before its keys work, and state -9 counts down to shutdown.
     */
    public static int countdown;
    /**
     * Set from byte 2 of settings record 1 and after a successful shop action. It adds the
     * continue and region-map options to the title menu and makes a new game ask for confirmation
     * first.
     */
    public static boolean hasSavedGame;
    /**
     * Requested state, written by input handlers, timers and other classes. updateState makes it
     * current by copying it into previousState after running its entry actions once.
     */
    public static int state;
    /**
     * State being run and drawn this frame; PAINT switches on this value, not on state.
     */
    private static int previousState;
    /**
     * State that was current before the present one, set by updateState; the purchase screen goes
     * back to it on code 11.
     */
    private int returnState;
    public static ImageCache images;
    private static GameScreen gameScreen;
    public static MenuPanel menu;
    public static MidiPlayer sound;
    public static RecordStoreHelper store;
    public static ItemList items;
    public static Font font;
    public static Font labelFont;
    public static int textOffset;
    public static int fontHeight;
    public static byte rowHeight;
    /**
     * Read position in queue; PAINT resets it to 0 each frame, and state -7 advances it while
     * draining releases.
     */
    private int queueHead;
    /**
     * Number of releases queued since the last frame, at most 8; PAINT resets it after input
     * handling.
     */
    private int queueTail;
    private int[] queue;
    /**
     * Last mapped key press, kept until PAINT handles it and sets it to -1; a later press in the
     * same frame replaces an earlier one.
     */
    private int pressedKey;
    /**
     * Music state as applyMusicMode uses it: 1 while playing, 2 after a load or a stop, so mode 1
     * starts playback only when it is not 1.
     */
    public static byte musicState;
    /**
     * Volume from 0 to 10, changed in steps of 2 on the settings screen and stored in byte 0 of
     * saveData.
     */
    private static byte volume;
    private static byte soundMode;
    /**
     * Set to 1 by hideNotify. While it is 1, PAINT only draws a black prompt screen and leyPressed
     * only waits for the key mapped to 10.
     */
    private static byte pauseFlag;
    private static long frameStart;
    private static long now;
    /**
     * Value of now when the game was last shown again; hideNotify adds now minus this to
     * pausedTotal.
     */
    private static long pausedAt;
    private static long pausedTotal;
    /**
     * Bytes of settings record 1: index 0 is the volume, index 1 is vibration on (1) or off (0),
     * index 2 is nonzero when a saved game exists.
     */
    public static byte[] saveData;
    /**
     * Image handles here are indexes into ImageCache.images, with -1 meaning no image is held;
     * states give theirs back through releaseImage and then releaseQueued when they end.
     */
    private static int BG_IMG;
    private static int titleBannerImage;
    private static int optionBoxImage;
    private static int arrowsImage;
    private static int Caidan_word_1a;
    private static int promptImage;
    private static int tiledBackgroundImage;
    public static int Caidan_1;
    public static int Caidan_word_1;
    public static int windowFrameImage;
    public static int infoFrameImage;
    public static int boxFrameImage;
    public static int plateFrameImage;
    public static boolean inGame;
    private static boolean musicOn;
    /**
     * Position in menuOptions for the in-game and title menus; moves wrap between 0 and
     * optionCount - 1.
     */
    public byte cursor;
    /**
     * Page shown by menu in states 1 and 4; it wraps over menu.pageCount().
     */
    public int listIndex;
    /**
     * Loading bar of state -4: progress counts images loaded one per frame, and progressMax is the
     * value that fills the bar.
     */
    private int progressMax;
    private int progress;
    private static int softKeyLabelsImage;
    private static int softKeyImage;
    public static int bestScore;
    public static int bestTime;
    public static byte difficulty;
    /**
     * Option ids of the current menu in display order, of which the first optionCount are used. An
     * id picks both the action on confirm and the row of the word strip drawn for it.
     */
    private static byte[] menuOptions;
    private static byte optionCount;
    public static Shop shop;
    /**
     * Action code handed to shop.show and read back in onResult; it is -1 once a result has been
     * handled.
     */
    public static int pendingAction;
    /**
     * Two timers set to 5 when the title menu cursor moves with code 4 or 6, counted down to 0 by
     * tickButtons; -1 means never set.
     */
    private byte[] buttonTimers = new byte[]{-1, -1};
    /**
     * Row selected on the settings screen: 0 is volume, 1 is vibration.
     */
    private byte subCursor = 0;
    /**
     * Chooses the prompt text of confirmation state -8 and what its confirm key does: 0 starts a
     * new game over the save, 1 quits, 2 leaves the running game.
     */
    private byte questionIndex = 0;
    /**
     * Row of Config2.regionTable, Config2.navTable, MapTable.waveTypes and GameTexts.locationNames
     * for the selected stage.
     */
    byte stageIndex = 0;
    /**
     * Highest stage index shown on the region map; stored in byte 8 of the save record.
     */
    byte level = 0;
    /**
     * Region map reveal from 0 to 10, raised once per frame; keys on the map are ignored until it
     * reaches 10.
     */
    private byte loadProgress = 0;
    private int regionMarkersImage = -1;
    private int regionMapImage = -1;
    /**
     * Ten particle bursts, each null when free or a 20-by-6 array whose columns are x, y, x speed,
     * y speed, remaining life and a random value from spawnParticles.
     */
    public static int[][][] particles;
    /**
     * Handles of the twelve images used by the intro of state -19, given back together by
     * releaseIntroImages.
     */
    private int[] introImages = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    private byte animStep = 0;
    private byte animTick = 0;
    /**
     * Frame counts of the fifteen intro steps. A step ends when animTick exceeds its entry, so
     * step 0 lasts 19 frames and the whole intro 234 + 15 = 249 frames.
     */
    private byte[] animDurations = new byte[]{18, 18, 18, 35, 21, 10, 10, 12, 8, 6, 10, 20, 6, 30, 12};
    private byte purchaseIndex = 0;
    /**
     * Index of the purchase message shown instead of the list, or -1 when the list itself is
     * shown.
     */
    private byte popupIndex = -1;
    private byte reviveIndex = 0;

    static {
        Static.regClass(9);
        // Runs at class load so the image handles are -1 and the particle table exists before any
        // instance is made.
        initStatics();
    }

    /**
     * Puts the static image handles back to -1, clears the best results and difficulty, and
     * allocates ten empty particle slots. The rest of the class tests handles against -1 and reads
     * particles.length, which the 0 handles and null table left by clears() would not satisfy.
     */
    public static void initStatics() {
        hasSavedGame = false;
        BG_IMG = -1;
        titleBannerImage = -1;
        optionBoxImage = -1;
        arrowsImage = -1;
        Caidan_word_1a = -1;
        promptImage = -1;
        tiledBackgroundImage = -1;
        Caidan_1 = -1;
        Caidan_word_1 = -1;
        windowFrameImage = -1;
        infoFrameImage = -1;
        boxFrameImage = -1;
        plateFrameImage = -1;
        softKeyLabelsImage = -1;
        softKeyImage = -1;
        bestScore = 0;
        bestTime = 0;
        difficulty = 0;
        particles = new int[10][][];
    }

    public GameCanvas(Main main, Display display) {
        this.display = display;
        this.midlet = main;
        // previousState -1 and state -2 differ, so the first updateState runs the entry actions of
        // state -2, the logo sequence.
        previousState = -1;
        state = -2;
        this.returnState = previousState;
        this.queueTail = 0;
        // Holds up to 8 key releases per frame; leyReleased drops any beyond that.
        this.queue = new int[8];
        labelFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        font = labelFont;
        fontHeight = font.getHeight();
        // Row height is the font height plus 2, but never under 20: a 14-pixel font gives 16,
        // which is raised to 20.
        int defaultRowHeight = fontHeight + 2;
        if (defaultRowHeight > 20) {
            rowHeight = (byte) defaultRowHeight;
        } else {
            rowHeight = (byte) 20;
        }
        // Subtraction binds tighter than the shift, so this is (rowHeight - height) / 2, the top
        // margin that centres text in a row: (20 - 14) >> 1 = 3.
        textOffset = (rowHeight - font.getHeight() >> 1);
        images = new ImageCache();
        inGame = false;
        menu = new MenuPanel();
        menu.setItemColor(0, 16711680);
        menu.setFont(font);
        Quests.reset();
        Inventory.player = null;
        Inventory.ids = new int[1];
        Inventory.amounts = new int[1];
        Inventory.stats = new int[3];
        items = new ItemList();
        musicState = (byte) 0;
        soundMode = (byte) 1;
        sound = new MidiPlayer();
        // A successful load marks the music as loaded but not playing (2); playback starts later
        // through applyMusicMode(1) once musicOn is set.
        if (sound.load(soundMode, 0)) {
            musicState = (byte) 2;
        }
        this.cursor = (byte) 0;
        setFullScreenMode(true);
        font.stringWidth("Co\u0301");
        font.stringWidth("Kh\u00f4ng");
        font.getHeight();
        // State -3 draws softKeyLabelsImage before state -4 acquires the other images, so the soft
        // key images are acquired and loaded here.
        softKeyLabelsImage = ImageCache.acquireImage("caidan_2");
        softKeyImage = ImageCache.acquireImage("caidan_2a");
        images.loadPending();
        tiledBackgroundImage = ImageCache.acquireImage("caidan_8");
        random = new Random();
        Runtime.getRuntime();
        // run() loops only while running is true; state -9 and the quit confirmation in state -8
        // clear it.
        this.running = true;
        this.paused = false;
    }

    /**
     * Called when the canvas is hidden: frames stop painting, pauseFlag makes the next painted
     * frame a prompt that waits for the key mapped to 10, and playing music is stopped without the
     * rewind that mode 0 adds.
     */
    protected final void hideNotify() {
        this.paused = true;
        pauseFlag = 1;
        if (musicOn) {
            applyMusicMode((byte) 2);
        }
        if (inGame) {
            GameScreen.overlayVisible = false;
            // Adds the span from pausedAt, set by showNotify, to the start of the last frame.
            pausedTotal += now - pausedAt;
            // When the game screen's previousState is 41, every key id is cleared to -1 and the
            // in-game menu (state -6) is requested for when painting resumes.
            if (gameScreen.previousState == 41) {
                for (int i = 0; i < GameScreen.keyIds.length; i++) {
                    GameScreen.keyIds[i] = -1;
                }
                state = -6;
            }
        }
    }

    /**
     * Lets frames paint again; pauseFlag stays 1, so the prompt screen remains until the key
     * mapped to 10 is pressed. In game, pausedAt restarts from the last frame time.
     */
    protected final void showNotify() {
        this.paused = false;
        if (inGame) {
            pausedAt = now;
        }
    }

    /**
     * Frame loop: each pass records the start time, paints and waits for the paint to finish
     * unless paused, spins with Thread.yield until 52 ms have passed and then sleeps 10 ms, so a
     * frame takes at least about 62 ms. An exception from sleep is ignored.
     */
    public final void run() {
        while (this.running) {
            now = System.currentTimeMillis();
            frameStart = now;
            if (!this.paused) {
                repaint();
                serviceRepaints();
            }
            while (System.currentTimeMillis() - frameStart < 52) {
                Thread.yield();
            }
            try {
                Thread.sleep(10);
            } catch (Exception e) {
            }
        }
        // Reached once running has turned false.
        this.midlet.destroyApp(true);
    }

    // Runs the entry actions of a newly requested state and makes it current.
    private void updateState() {
        // In game, state -7 calls applyState on every frame, ahead of the change check below, not
        // only on entering the state.
        if (state == -7 && inGame) {
            gameScreen.applyState();
        }
        // With no change, entry actions, the tick reset and the returnState update are all
        // skipped, so they run once per change.
        if (state == previousState) {
            return;
        }
        // Leaving the game state hides the game screen's overlay.
        if (previousState == -7) {
            GameScreen.overlayVisible = false;
        }
        // tick counts frames from the state's entry; PAINT raises it to 1 on the entry frame.
        tick = 0;
        switch (state) {
            case -32:
                reviveIndex = 0;
                break;
            case -31:
                popupIndex = -1;
                break;
            // Intro: restart the animation from step 0 and reload track 1 with soundMode 1; a
            // successful load marks the music as loaded (2).
            case -19:
                animStep = 0;
                animTick = 0;
                soundMode = 1;
                if (sound.load(soundMode, 0)) {
                    musicState = 2;
                }
                break;
            // Region map: bossDefeated is set so startNewGame takes its region branch, level
            // limits which stages can be reached, and the map images are acquired and loaded at
            // once.
            case -17:
                GameScreen.bossDefeated = true;
                loadProgress = 0;
                level = GameScreen.maxTierLevel();
                regionMarkersImage = ImageCache.acquireImage("ditu1");
                regionMapImage = ImageCache.acquireImage("ditu2");
                GameScreen.hudLeftImage = ImageCache.acquireImage("BG_2");
                images.loadPending();
                break;
            // Shutdown: PAINT counts these 20 frames down, then releases everything and stops the
            // loop.
            case -9:
                countdown = 20;
                break;
            // Confirmation prompt picked by questionIndex, drawn by menu in white.
            case -8:
                menu.setSize(220, 280);
                menu.setText(GameTexts.menuPrompts[questionIndex]);
                menu.setColor(16777215);
                break;
            case -7:
                // Only the first entry into the game builds a screen; returning from the in-game
                // menu keeps the running one because inGame is already true.
                if (!inGame) {
                    // A game started from the region map runs at speed 65, others at 50.
                    if (GameScreen.bossDefeated) {
                        Config2.speed = 65;
                    } else {
                        Config2.speed = 50;
                    }
                    // Title images are released before the game screen is built, and their handles
                    // reset to -1 so the title menu acquires them again when it next opens outside
                    // a game.
                    ImageCache.releaseImage(titleBannerImage);
                    titleBannerImage = -1;
                    ImageCache.releaseImage(BG_IMG);
                    BG_IMG = -1;
                    ImageCache.releaseImage(optionBoxImage);
                    optionBoxImage = -1;
                    ImageCache.releaseImage(arrowsImage);
                    arrowsImage = -1;
                    ImageCache.releaseImage(Caidan_word_1a);
                    Caidan_word_1a = -1;
                    ImageCache.releaseQueued();
                    // Any older screen is released before a new one replaces it.
                    if (gameScreen != null) {
                        gameScreen.release();
                        gameScreen = null;
                    }
                    (gameScreen = new GameScreen(this)).reset();
                    gameScreen.applyState();
                    inGame = true;
                    // All particle slots are emptied so spawnParticles can fill all ten in the new
                    // game.
                    for (int i = 0; i < particles.length; i++) {
                        if (particles[i] != null) {
                            particles[i] = null;
                        }
                    }
                }
                break;
            case -6: {
                // In-game menu: option ids 0, 2, 3 and 4, with 1 inserted only when mapId is at
                // least 4. With mapId 3 the menu is 0, 2, 3, 4 and optionCount is 4.
                if (inGame) {
                    cursor = 0;
                    menuOptions = new byte[GameTexts.secondaryOrderTable.length];
                    optionCount = 0;
                    menuOptions[optionCount++] = 0;
                    if (GameScreen.mapId >= 4) {
                        menuOptions[optionCount++] = 1;
                    }
                    menuOptions[optionCount++] = 2;
                    menuOptions[optionCount++] = 3;
                    menuOptions[optionCount++] = 4;
                    break;
                }
                byte[] record;
                // Outside a game, each entry into the title menu rereads record 2 when it exists,
                // so every restored field is replaced by the stored value; ints are rebuilt from
                // four bytes each through Painter.decodeInt.
                if ((record = store.readRecord(2)) != null) {
                    // Restores progress from the layout written by toSaveBytes().
                    Quests.reset();
                    // Scratch buffer reused for every four-byte int.
                    byte[] intBytes = new byte[4];
                    for (int i = 0; i < 4; i++) {
                        intBytes[i] = record[i];
                    }
                    bestScore = Painter.decodeInt(intBytes);
                    for (int i = 0; i < 4; i++) {
                        intBytes[i] = record[i + 4];
                    }
                    bestTime = Painter.decodeInt(intBytes);
                    level = record[8];
                    GameScreen.playerLevel = record[9];
                    for (int i = 0; i < 4; i++) {
                        intBytes[i] = record[i + 10];
                    }
                    GameScreen.experience = Painter.decodeInt(intBytes);
                    difficulty = record[14];
                    GameScreen.phase = record[15];
                    GameScreen.equippedPalm = record[16];
                    for (int i = 0; i < 5; i++) {
                        GameScreen.palmLevels[i] = record[i + 17];
                    }
                    for (int i = 0; i < 4; i++) {
                        intBytes[i] = record[i + 22];
                    }
                    // Stored as a full int, narrowed back to short here.
                    GameScreen.ammoCount = (short) Painter.decodeInt(intBytes);
                    GameScreen.cooldown = record[26];
                    GameScreen.ammo = record[27];
                    for (int i = 0; i < 4; i++) {
                        intBytes[i] = record[i + 28];
                    }
                    GameScreen.coinCount = Painter.decodeInt(intBytes);
                    // Reads one count per item from byte 32 on. With the 28 items loadSettings
                    // creates, that is bytes 32 to 59, right before the quest flags at 60, so the
                    // item count must equal the one used when saving.
                    for (int i = 0; i < Inventory.items.length; i++) {
                        Inventory.items[i].count = record[i + 32];
                    }
                    for (int i = 0; i < 27; i++) {
                        Quests.flags[i] = record[i + 60];
                    }
                    Quests.counter = record[87];
                    // Bytes 88 to 139 hold the status of quests 1 to 52; index 0 of Quests.quests
                    // is not stored.
                    for (int i = 0; i < 52; i++) {
                        Quests.quests[i + 1].status = record[i + 88];
                    }
                    // the taken quests are not saved in order: the list is built again from their status
                    Inventory.questCount = 0;
                    // Ids 1 to 53 are checked in ascending order. If only quest 4 has status 2 and
                    // quest 9 status 3, questOrder starts 4, 9 and questCount is 2.
                    Inventory.questOrder = new int[53];
                    for (int i = 1; i < 54; i++) {
                        if (Quests.quests[i].status == 2 || Quests.quests[i].status == 3) {
                            Inventory.questOrder[Inventory.questCount++] = i;
                        }
                    }
                    for (int i = 0; i < 4; i++) {
                        intBytes[i] = record[i + 140];
                    }
                    Inventory.rewardPoints = Painter.decodeInt(intBytes);
                    // Each stat takes four bytes from 144 + 4 * i, so three stats fill bytes 144
                    // to 155.
                    for (int i = 0; i < Inventory.stats.length; i++) {
                        for (int k = 0; k < 4; k++) {
                            intBytes[k] = record[k + (i << 2) + 144];
                        }
                        Inventory.stats[i] = Painter.decodeInt(intBytes);
                    }
                    GameScreen.cheatFlag = record[160];
                    GameScreen.bonusFlag = record[161];
                    GameScreen.levelCap = record[162];
                }
                // Title music: track 1 is loaded on every title entry outside a game.
                if (sound.load(1, 0)) {
                    musicState = 2;
                }
                // Title images are acquired only when not held, so coming back from the settings
                // or text screens reuses them.
                if (BG_IMG == -1) {
                    BG_IMG = ImageCache.acquireImage("title_bg");
                    titleBannerImage = ImageCache.acquireImage("title_bg2");
                    optionBoxImage = ImageCache.acquireImage("jt");
                    arrowsImage = ImageCache.acquireImage("sjt");
                    Caidan_word_1a = ImageCache.acquireImage("Caidan_word_1a");
                    images.loadPending();
                }
                // Title option ids; 0 and 2 appear only when hasSavedGame is true. Without a save
                // the list is 1, 3, 4, 5, 6, 7 and optionCount is 6.
                menuOptions = new byte[GameTexts.orderTable.length];
                optionCount = 0;
                if (hasSavedGame) {
                    menuOptions[optionCount++] = 0;
                }
                menuOptions[optionCount++] = 1;
                if (hasSavedGame) {
                    menuOptions[optionCount++] = 2;
                }
                menuOptions[optionCount++] = 3;
                menuOptions[optionCount++] = 4;
                menuOptions[optionCount++] = 5;
                menuOptions[optionCount++] = 6;
                menuOptions[optionCount++] = 7;
                break;
            }
            // Press-a-key screen: its images are acquired and loaded now, and countdown 0 lets the
            // prompt blink from the first frame.
            case -5:
                optionBoxImage = ImageCache.acquireImage("jt");
                arrowsImage = ImageCache.acquireImage("sjt");
                Caidan_word_1a = ImageCache.acquireImage("Caidan_word_1a");
                promptImage = ImageCache.acquireImage("title2");
                countdown = 0;
                images.loadPending();
                break;
            // Loading screen: images are only acquired here; PAINT then loads them one per frame
            // while the bar fills, and progressMax sets the bar's full value.
            case -4:
                progressMax = ImageCache.loadCount + 21;
                progress = 0;
                windowFrameImage = ImageCache.acquireImage("ui99");
                infoFrameImage = ImageCache.acquireImage("ui100");
                boxFrameImage = ImageCache.acquireImage("Misc_3");
                plateFrameImage = ImageCache.acquireImage("Misc_4");
                Caidan_1 = ImageCache.acquireImage("Caidan_1");
                Caidan_word_1 = ImageCache.acquireImage("Caidan_word_1");
                introImages[0] = ImageCache.acquireImage("jt_cj1");
                introImages[1] = ImageCache.acquireImage("jt_vs");
                introImages[2] = ImageCache.acquireImage("jt_ss");
                introImages[3] = ImageCache.acquireImage("jt_n");
                introImages[4] = ImageCache.acquireImage("jt_cj2");
                introImages[5] = ImageCache.acquireImage("jt_wb");
                introImages[6] = ImageCache.acquireImage("jt_cj3");
                introImages[7] = ImageCache.acquireImage("tx200");
                introImages[8] = ImageCache.acquireImage("jt_yj");
                introImages[9] = ImageCache.acquireImage("tx206");
                introImages[10] = ImageCache.acquireImage("tx213");
                introImages[11] = ImageCache.acquireImage("tx203");
                BG_IMG = ImageCache.acquireImage("title_bg");
                titleBannerImage = ImageCache.acquireImage("title_bg2");
                break;
            // Sound question screen; musicOn starts true and the key chosen there sets it.
            case -3:
                countdown = 0;
                musicOn = true;
                break;
            case -2:
                // BG_IMG at -1 tells the logo step in PAINT that no earlier logo is held to
                // release.
                countdown = 0;
                BG_IMG = -1;
                break;
            // States 1 and 4 show menu text from its first page.
            case 1:
                menu.setSize(210, 240);
                menu.setText("Nh\u00e0 Ph\u00e1t H\u00e0nh \n www.publisher.example");
                menu.setColor(16777215);
                listIndex = 0;
                break;
            case 2:
                subCursor = 0;
                break;
            case 4:
                menu.setSize(210, 240);
                menu.setText("Nh\u00e0 Ph\u00e1t H\u00e0nh \n www.publisher.example");
                menu.setColor(16777215);
                listIndex = 0;
                break;
            default:
                break;
        }
        // returnState keeps the state being left; previousState then becomes the new current
        // state.
        returnState = previousState;
        previousState = state;
    }

    protected final void PAINT(Graphics graphics) {
        // While paused by hideNotify, only a black screen with a centred prompt is drawn; no
        // input, timer or state change is processed until leyPressed clears pauseFlag.
        if (pauseFlag == 1) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, 240, 320);
            graphics.setColor(16777215);
            graphics.drawString(" \u1ea4n ph\u00edm b\u00ean tr\u00e1i ", 120, 150, Graphics.TOP | Graphics.HCENTER);
            return;
        }
        // Input phase: the switch handles pressedKey for the current state, and only state -7 also
        // drains the release queue from its start.
        queueHead = 0;
        switch (previousState) {
            case -32:
                // Revive choices: codes 2 and 8 step through reviveOptions with wrap at both ends,
                // code 10 confirms.
                if (pressedKey >= 0) {
                    switch (pressedKey) {
                        case 2:
                            reviveIndex--;
                            if (reviveIndex < 0) {
                                reviveIndex = (byte) (GameTexts.reviveOptions.length - 1);
                            }
                            break;
                        case 8:
                            reviveIndex++;
                            if (reviveIndex > GameTexts.reviveOptions.length - 1) {
                                reviveIndex = 0;
                            }
                            break;
                        case 10:
                            switch (reviveIndex) {
                                // Option 0 opens the shop for action 2, showing the current level
                                // and the cap; the revive itself happens in onResult on success.
                                case 0:
                                    pendingAction = 2;
                                    menu.setValue(0, new StringBuffer().append(GameScreen.levelCap).toString());
                                    shop.setLabel(0, new StringBuffer().append(GameScreen.playerLevel).toString());
                                    shop.setLabel(1, new StringBuffer().append(GameScreen.levelCap).toString());
                                    shop.show(pendingAction, this);
                                    break;
                                case 1:
                                    // Option 1 returns to the battle with the game screen set to
                                    // its state 42.
                                    state = -7;
                                    gameScreen.currentState = 42;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case -31:
                if (pressedKey >= 0) {
                    int key = pressedKey;
                    // While a message is shown, codes 5, 10 and 11 close it and every other key is
                    // ignored.
                    if (popupIndex >= 0) {
                        switch (key) {
                            case 5:
                            case 10:
                            case 11:
                                popupIndex = -1;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    switch (key) {
                        case 2:
                            purchaseIndex--;
                            if (purchaseIndex < 0) {
                                purchaseIndex = (byte) (GameTexts.purchaseOptions.length - 1);
                            }
                            break;
                        case 8:
                            purchaseIndex++;
                            if (purchaseIndex > GameTexts.purchaseOptions.length - 1) {
                                purchaseIndex = 0;
                            }
                            break;
                        case 10:
                            // Rows map to shop actions 0, 1, 3 and 5. Rows 0, 2 and 3 first ask
                            // shop.isLocked and, when locked, show the message whose index equals
                            // the row instead.
                            switch (purchaseIndex) {
                                case 0:
                                    if (shop.isLocked(0)) {
                                        popupIndex = 0;
                                        break;
                                    }
                                    pendingAction = 0;
                                    shop.show(pendingAction, this);
                                    break;
                                case 1:
                                    pendingAction = 1;
                                    shop.show(pendingAction, this);
                                    break;
                                case 2:
                                    if (shop.isLocked(3)) {
                                        popupIndex = 2;
                                        break;
                                    }
                                    pendingAction = 3;
                                    shop.show(pendingAction, this);
                                    break;
                                case 3:
                                    if (shop.isLocked(5)) {
                                        popupIndex = 3;
                                        break;
                                    }
                                    pendingAction = 5;
                                    shop.show(pendingAction, this);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 11:
                            // Back to whichever state opened the purchase screen.
                            state = returnState;
                            break;
                        default:
                            break;
                    }
                }
                break;
            case -22:
                break;
            case -21:
                break;
            case -20:
                break;
            case -19:
                if (pressedKey >= 0) {
                    // Any key skips the intro; leaving -19 gives back its images.
                    state = -5;
                }
                break;
            case -17:
                if (pressedKey >= 0) {
                    // Keys act only once the map is fully revealed. Codes 2, 6, 8 and 4 use
                    // navTable columns 0, 1, 2 and 3 of the current stage; firstDigitAtMost with
                    // level gives the next stage, or a negative value that leaves the selection
                    // unchanged.
                    if (loadProgress >= 10) {
                        switch (pressedKey) {
                            case 2: {
                                int nextTier = GameScreen.firstDigitAtMost(Config2.navTable[stageIndex][0], level);
                                if (nextTier >= 0) {
                                    stageIndex = (byte) nextTier;
                                }
                                break;
                            }
                            case 4: {
                                int nextTier = GameScreen.firstDigitAtMost(Config2.navTable[stageIndex][3], level);
                                if (nextTier >= 0) {
                                    stageIndex = (byte) nextTier;
                                }
                                break;
                            }
                            case 5:
                            case 10:
                                // bossDefeated was set on entering the map, so startNewGame uses
                                // stageIndex to pick the region's map.
                                startNewGame();
                                break;
                            case 6: {
                                int nextTier = GameScreen.firstDigitAtMost(Config2.navTable[stageIndex][1], level);
                                if (nextTier >= 0) {
                                    stageIndex = (byte) nextTier;
                                }
                                break;
                            }
                            case 8: {
                                int nextTier = GameScreen.firstDigitAtMost(Config2.navTable[stageIndex][2], level);
                                if (nextTier >= 0) {
                                    stageIndex = (byte) nextTier;
                                }
                                break;
                            }
                            case 11:
                                state = -6;
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case -8:
                if (pressedKey >= 0) {
                    switch (pressedKey) {
                        case 5:
                        case 10:
                            switch (questionIndex) {
                                // New game over an existing save: reset progress, start, then move
                                // to stage 10. startNewGame sets stageIndex 0 and mapId from row 0
                                // first, so the two lines after it must follow the call.
                                case 0:
                                    resetGameData();
                                    GameScreen.entryMarker = -2;
                                    startNewGame();
                                    stageIndex = 10;
                                    GameScreen.mapId = Config2.regionTable[stageIndex][0];
                                    break;
                                case 1:
                                    // Quit: the loop stops and the application is destroyed.
                                    running = false;
                                    midlet.destroyApp(true);
                                    break;
                                case 2:
                                    // Leave the running game: release the screen and go to the
                                    // title menu, which with inGame false rereads the save.
                                    gameScreen.release();
                                    cursor = 0;
                                    inGame = false;
                                    state = -6;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 11:
                            // Cancel returns to the menu for each of the three prompts.
                            switch (questionIndex) {
                                case 0:
                                case 1:
                                case 2:
                                    state = -6;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case -7:
                if (pressedKey >= 0) {
                    // The single press goes to the game first, then every queued release in
                    // arrival order.
                    gameScreen.handleInput(pressedKey);
                }
                while (queueHead < queueTail) {
                    gameScreen.handleKeyRelease(queue[queueHead]);
                    queueHead++;
                }
                break;
            case -6:
                if (pressedKey >= 0) {
                    switch (pressedKey) {
                        // Codes 2 and 8 move the in-game cursor; codes 4 and 6 move the title
                        // cursor and start the 5-frame timer for the side pressed. All moves wrap
                        // at both ends.
                        case 2:
                            if (inGame) {
                                cursor--;
                                if (cursor < 0) {
                                    cursor = (byte) (optionCount - 1);
                                }
                            }
                            break;
                        case 4:
                            if (!inGame) {
                                cursor--;
                                if (cursor < 0) {
                                    cursor = (byte) (optionCount - 1);
                                }
                                buttonTimers[0] = 5;
                            }
                            break;
                        case 5:
                        case 10:
                            // In-game ids: 0 resumes the game, 1 opens the purchase screen, 2
                            // settings, 3 state 1, 4 asks before leaving.
                            if (inGame) {
                                // The switch is on the option id at the cursor rather than the
                                // position, since option 1 is not always present.
                                switch (menuOptions[cursor]) {
                                    case 0:
                                        state = -7;
                                        break;
                                    case 1:
                                        state = -31;
                                        break;
                                    case 2:
                                        state = 2;
                                        break;
                                    case 3:
                                        state = 1;
                                        break;
                                    case 4:
                                        questionIndex = 2;
                                        state = -8;
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            }
                            switch (menuOptions[cursor]) {
                                case 0:
                                    // Continue plays from the loaded save; selectedUnit becomes
                                    // 200 when quest 50 has status 2, else 300 when quest 52 has
                                    // it.
                                    GameScreen.bossDefeated = false;
                                    GameScreen.entryMarker = 1;
                                    if (Quests.quests[50].status == 2) {
                                        GameScreen.selectedUnit = 200;
                                    } else if (Quests.quests[52].status == 2) {
                                        GameScreen.selectedUnit = 300;
                                    }
                                    startNewGame();
                                    break;
                                // New game: with a save, ask first (question 0); without one, the
                                // same steps that confirmation takes run directly.
                                case 1:
                                    GameScreen.bossDefeated = false;
                                    if (hasSavedGame) {
                                        questionIndex = 0;
                                        state = -8;
                                        break;
                                    }
                                    resetGameData();
                                    GameScreen.entryMarker = -2;
                                    startNewGame();
                                    stageIndex = 10;
                                    GameScreen.mapId = Config2.regionTable[stageIndex][0];
                                    break;
                                case 2:
                                    // Region map, starting at stage 0.
                                    stageIndex = 0;
                                    state = -17;
                                    break;
                                case 3:
                                    // Resets the shop and stays on the title menu; state equals
                                    // previousState, so no entry actions run again.
                                    shop.reset();
                                    state = -6;
                                    break;
                                case 4:
                                    state = 2;
                                    break;
                                case 5:
                                    state = 1;
                                    break;
                                case 6:
                                    state = 4;
                                    break;
                                case 7:
                                    // Quitting asks first (question 1).
                                    questionIndex = 1;
                                    state = -8;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 6:
                            if (!inGame) {
                                cursor++;
                                if (cursor > optionCount - 1) {
                                    cursor = 0;
                                }
                                buttonTimers[1] = 5;
                            }
                            break;
                        case 8:
                            if (inGame) {
                                cursor++;
                                if (cursor > optionCount - 1) {
                                    cursor = 0;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case -5:
                if (pressedKey >= 0) {
                    // Any key goes to the title menu, whose entry loads the save.
                    state = -6;
                }
                break;
            case -3:
                if (pressedKey >= 0) {
                    // Keys work only once the countdown is 0. Codes 5 and 10 turn music on, 11
                    // turns it off; both go to loading, and leaving -3 runs loadSettings, which
                    // sets the starting volume from musicOn.
                    if (countdown == 0) {
                        switch (pressedKey) {
                            case 5:
                            case 10:
                                musicOn = true;
                                state = -4;
                                break;
                            case 11:
                                musicOn = false;
                                state = -4;
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case -2:
                if (pressedKey >= 0 && countdown == 0) {
                    state = -3;
                }
                break;
            case 1:
                if (pressedKey >= 0) {
                    switch (pressedKey) {
                        case 4:
                            // Paging wraps and only acts when the text has more than one page.
                            if (menu.pageCount() > 1) {
                                listIndex--;
                                if (listIndex < 0) {
                                    listIndex = menu.pageCount() - 1;
                                }
                            }
                            break;
                        case 6:
                            if (menu.pageCount() > 1) {
                                listIndex++;
                                if (listIndex > menu.pageCount() - 1) {
                                    listIndex = 0;
                                }
                            }
                            break;
                        case 11:
                            state = -6;
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 2:
                if (pressedKey >= 0) {
                    switch (pressedKey) {
                        // Codes 2 and 8 switch between the two rows.
                        case 2:
                        case 8:
                            subCursor++;
                            if (subCursor > 1) {
                                subCursor = 0;
                            }
                            break;
                        case 4:
                            if (subCursor == 0) {
                                // Volume falls by 2 and stops at 0; from 6 the steps are 4, 2, 0.
                                volume = (byte) (volume - 2);
                                if (volume <= 0) {
                                    volume = 0;
                                }
                                sound.setVolume(volume);
                                break;
                            }
                            GameScreen.vibrationOn = !GameScreen.vibrationOn;
                            break;
                        case 6:
                            if (subCursor == 0) {
                                // Volume rises by 2 and is clamped to 10.
                                volume = (byte) (volume + 2);
                                if (volume >= 10) {
                                    volume = 10;
                                }
                                sound.setVolume(volume);
                                break;
                            }
                            GameScreen.vibrationOn = !GameScreen.vibrationOn;
                            break;
                        case 10:
                            // Saving: music counts as on when volume is above 0, and at volume 0 a
                            // playing track is stopped. Volume and vibration go into bytes 0 and 1
                            // of record 1.
                            if (volume > 0) {
                                musicOn = true;
                            } else {
                                musicOn = false;
                                if (musicState == 1) {
                                    musicState = 2;
                                    sound.stop();
                                }
                            }
                            saveData[0] = volume;
                            saveData[1] = (byte) (GameScreen.vibrationOn ? 1 : 0);
                            store.writeRecord(1, saveData);
                            state = -6;
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 4:
                if (pressedKey >= 0) {
                    switch (pressedKey) {
                        case 4:
                            if (menu.pageCount() > 1) {
                                listIndex--;
                                if (listIndex < 0) {
                                    listIndex = menu.pageCount() - 1;
                                }
                            }
                            break;
                        case 6:
                            if (menu.pageCount() > 1) {
                                listIndex++;
                                if (listIndex > menu.pageCount() - 1) {
                                    listIndex = 0;
                                }
                            }
                            break;
                        case 11:
                            state = -6;
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
        // Input is consumed here, so a press acts in one frame only and releases do not carry over
        // to the next frame.
        queueTail = 0;
        pressedKey = -1;
        // Exit actions of the state being left run before updateState runs the entry actions of
        // the new one.
        if (state != previousState) {
            switch (previousState) {
                case -19:
                    releaseIntroImages();
                    break;
                case -17:
                    // The region map images go back to the cache.
                    ImageCache.releaseImage(regionMarkersImage);
                    regionMarkersImage = -1;
                    ImageCache.releaseImage(regionMapImage);
                    regionMapImage = -1;
                    ImageCache.releaseImage(GameScreen.hudLeftImage);
                    GameScreen.hudLeftImage = -1;
                    ImageCache.releaseQueued();
                    break;
                case -5:
                    ImageCache.releaseImage(promptImage);
                    promptImage = -1;
                    ImageCache.releaseQueued();
                    break;
                case -3:
                    // Leaving the sound question builds the items, opens the store and loads
                    // settings; later states read store and saveData.
                    loadSettings();
                    break;
                case -2:
                    ImageCache.releaseImage(BG_IMG);
                    BG_IMG = -1;
                    ImageCache.releaseQueued();
                    break;
                default:
                    break;
            }
        }
        // Entry actions for a requested state run here, after exit actions and before the update
        // phase, so the update and draw below already use the new state.
        updateState();
        if (tick < 2520) {
            tick++;
        } else {
            tick = 0;
        }
        // Update phase for the current state. applyMusicMode(1) here starts music on the menus
        // when musicOn is set and it is not already playing.
        switch (previousState) {
            case -32:
                applyMusicMode((byte) 1);
                break;
            case -31:
                applyMusicMode((byte) 1);
                break;
            case -22:
                applyMusicMode((byte) 1);
                break;
            case -21:
                applyMusicMode((byte) 1);
                break;
            case -20:
                applyMusicMode((byte) 1);
                break;
            case -19:
                applyMusicMode((byte) 1);
                // A step advances when animTick exceeds its duration; after the fifteenth step the
                // press-a-key screen is requested.
                animTick++;
                if (animTick > animDurations[animStep]) {
                    animStep++;
                    if (animStep >= animDurations.length) {
                        state = -5;
                    }
                    animTick = 0;
                }
                break;
            case -17:
                applyMusicMode((byte) 1);
                // The map reveals over ten frames.
                if (loadProgress < 10) {
                    loadProgress++;
                }
                break;
            case -9:
                // The pre-decrement fires this branch once, when the 20-frame count reaches 0: the
                // game screen and image cache are cleared and the loop stops.
                if (countdown > 0 && --countdown == 0) {
                    if (gameScreen != null) {
                        gameScreen.release();
                    }
                    gameScreen = null;
                    ImageCache.reset();
                    running = false;
                }
                break;
            case -8:
                applyMusicMode((byte) 1);
                break;
            case -7:
                // The game screen advances its own logic each frame.
                gameScreen.update();
                break;
            case -6:
                tickButtons();
                break;
            case -5:
                applyMusicMode((byte) 1);
                break;
            case -4:
                // Loads one image per frame, then moves on to the intro.
                if (progress <= ImageCache.loadCount) {
                    // loadPendingAt runs for progress 0 to loadCount, so loadCount + 1 frames pass
                    // before the intro is requested.
                    images.loadPendingAt(progress);
                    progress++;
                    break;
                }
                state = -19;
                break;
            case -3:
                if (countdown > 0) {
                    countdown--;
                }
                break;
            case -2:
                // Shows Logo1, Logo2, ... for 30 frames each until one is missing.
                if (countdown % 30 == 0) {
                    // Every 30 frames the previous logo is released and the next numbered one
                    // acquired and loaded at once; a slot that stays null ends the sequence. With
                    // two logos, countdown 60 asks for Logo3, finds it null and requests state -3.
                    if (BG_IMG >= 0) {
                        ImageCache.releaseImage(BG_IMG);
                        ImageCache.releaseQueued();
                        BG_IMG = -1;
                    }
                    BG_IMG = ImageCache.acquireImage("Logo" + (countdown / 30 + 1));
                    images.loadImmediate(BG_IMG);
                    if (ImageCache.images[BG_IMG] == null) {
                        state = -3;
                    }
                }
                countdown++;
                break;
            case 1:
                applyMusicMode((byte) 1);
                break;
            case 2:
                applyMusicMode((byte) 1);
                break;
            case 4:
                applyMusicMode((byte) 1);
                break;
            default:
                break;
        }
        // Areas right of 240 and below 320 on a larger screen are filled black, since every state
        // draws in a 240 by 320 area.
        graphics.setColor(0);
        graphics.fillRect(240, 0, getWidth() - 240, getHeight());
        graphics.fillRect(0, 320, getWidth(), getHeight() - 320);
        graphics.setFont(font);
        // Draw phase for the current state.
        switch (previousState) {
            case -32:
                drawReviveMenu(graphics);
                break;
            case -31:
                drawPurchaseMenu(graphics);
                return;
            case -22:
                return;
            case -21:
                return;
            case -20:
                return;
            case -19:
                // Steps 0 to 2 draw a background and a three-frame sprite strip: the clip shows
                // one frame and the image shifts left by frame index times frame width, with tick
                // % 9 / 3 giving index 0, 1 or 2 for three ticks each. At tick 7, step 0 draws at
                // 121 - 2 * 15 = 91.
                if (animStep <= 2) {
                    graphics.drawImage(ImageCache.images[introImages[0]], 0, 99, Graphics.TOP | Graphics.LEFT);
                    switch (animStep) {
                        case 0:
                            graphics.setClip(121, 183, 15, 20);
                            graphics.drawImage(ImageCache.images[introImages[1]], 121 - tick % 9 / 3 * 15, 183, Graphics.TOP | Graphics.LEFT);
                            break;
                        case 1:
                            graphics.setClip(100, 185, 25, 30);
                            graphics.drawImage(ImageCache.images[introImages[2]], 100 - tick % 9 / 3 * 25, 185, Graphics.TOP | Graphics.LEFT);
                            break;
                        case 2:
                            graphics.setClip(124, 186, 41, 48);
                            graphics.drawImage(ImageCache.images[introImages[3]], 124 - tick % 9 / 3 * 41, 186, Graphics.TOP | Graphics.LEFT);
                            break;
                        default:
                            break;
                    }
                } else if (animStep >= 5 && animStep <= 12) {
                    graphics.drawImage(ImageCache.images[introImages[6]], 0, 99, Graphics.TOP | Graphics.LEFT);
                }
                if (animStep == 3) {
                    // Step 3 uses a six-frame strip of 18-pixel frames (tick % 18 / 3); step 4
                    // alternates it with the plain background every two frames to make it blink.
                    graphics.drawImage(ImageCache.images[introImages[4]], 0, 99, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(75, 166, 18, 14);
                    graphics.drawImage(ImageCache.images[introImages[5]], 75 - tick % 18 / 3 * 18, 166, Graphics.TOP | Graphics.LEFT);
                } else if (animStep == 4) {
                    if (animTick % 4 / 2 == 0) {
                        graphics.drawImage(ImageCache.images[introImages[4]], 0, 99, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(75, 166, 18, 14);
                        graphics.drawImage(ImageCache.images[introImages[5]], 75 - tick % 18 / 3 * 18, 166, Graphics.TOP | Graphics.LEFT);
                    } else {
                        graphics.drawImage(ImageCache.images[introImages[6]], 0, 99, Graphics.TOP | Graphics.LEFT);
                    }
                } else if (animStep == 5) {
                    // Steps 5 to 13 move images linearly with animTick. In step 5, x goes from
                    // -101 at tick 0 to -101 + 341 = 240 at tick 10, crossing the whole screen.
                    graphics.drawImage(ImageCache.images[introImages[9]], -101 + 341 * animTick / animDurations[5], 221, Graphics.BOTTOM | Graphics.LEFT);
                } else if (animStep == 6) {
                    graphics.drawImage(ImageCache.images[introImages[10]], 240 - 341 * animTick / animDurations[6], 221, Graphics.BOTTOM | Graphics.LEFT);
                } else if (animStep == 7) {
                    // Step 7 rises from y 221 + 113 = 334 at tick 0 to 221 at its last tick, 12.
                    graphics.drawImage(ImageCache.images[introImages[11]], 10, 221 + 113 * (animDurations[7] - animTick) / animDurations[7], Graphics.BOTTOM | Graphics.LEFT);
                } else if (animStep == 8) {
                    graphics.drawImage(ImageCache.images[introImages[11]], 10, 221, Graphics.BOTTOM | Graphics.LEFT);
                } else if (animStep == 9) {
                    graphics.drawImage(ImageCache.images[introImages[11]], 10 - 121 * animTick / animDurations[9], 221, Graphics.BOTTOM | Graphics.LEFT);
                } else if (animStep == 10) {
                    graphics.drawImage(ImageCache.images[introImages[7]], 0 + 240 * (animDurations[10] - animTick) / animDurations[10], 221, Graphics.BOTTOM | Graphics.LEFT);
                } else if (animStep == 11) {
                    graphics.drawImage(ImageCache.images[introImages[7]], 0, 221, Graphics.BOTTOM | Graphics.LEFT);
                    // The overlay shows for 4 frames out of every 12.
                    if (tick % 12 / 4 == 0) {
                        graphics.drawImage(ImageCache.images[introImages[8]], 47, 153, Graphics.BOTTOM | Graphics.LEFT);
                    }
                } else if (animStep == 12) {
                    graphics.drawImage(ImageCache.images[introImages[7]], 0 - 112 * animTick / animDurations[12], 221, Graphics.BOTTOM | Graphics.LEFT);
                } else if (animStep == 13) {
                    // Step 13 scrolls the intro background up while the title background rises
                    // from the bottom, both by 320 pixels over 30 frames.
                    graphics.drawImage(ImageCache.images[introImages[6]], 0, 99 - 320 * animTick / animDurations[13], Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(ImageCache.images[BG_IMG], 0, 320 - 320 * animTick / animDurations[13], Graphics.TOP | Graphics.LEFT);
                }
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0);
                // Steps before 14 are letterboxed with black bands over rows 0 to 98 and from 221
                // down.
                if (animStep < 14) {
                    graphics.fillRect(0, 0, 240, 99);
                    graphics.fillRect(0, 221, 240, 100);
                    break;
                }
                if (animStep == 14) {
                    graphics.drawImage(ImageCache.images[BG_IMG], 0, 0, Graphics.TOP | Graphics.LEFT);
                    // Step 14 shrinks both bands: at animTick 6 of 12 each is 99 * 6 / 12 = 49
                    // pixels high, the bottom one starting at 221 + 50 = 271 with one extra row.
                    graphics.fillRect(0, 0, 240, 99 * (animDurations[14] - animTick) / animDurations[14]);
                    graphics.fillRect(0, 221 + (99 - 99 * (animDurations[14] - animTick) / animDurations[14]), 240,
                            99 * (animDurations[14] - animTick) / animDurations[14] + 1);
                }
                return;
            case -17:
                drawRegionMap(graphics);
                return;
            case -9:
                return;
            case -8:
                drawTiledBackground(graphics, 0, 320);
                menu.draw(graphics, 10, 20, Graphics.TOP | Graphics.HCENTER, 0, true);
                drawSoftKey(graphics, 0, 187, 320, (byte) 1, false);
                drawSoftKey(graphics, 0, 187, 320, (byte) 2, false);
                return;
            case -7:
                gameScreen.paint(graphics);
                return;
            case -6:
                drawTitle(graphics);
                return;
            case -5:
                graphics.drawImage(ImageCache.images[BG_IMG], 0, 0, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(ImageCache.images[titleBannerImage], 120, 7, Graphics.TOP | Graphics.HCENTER);
                if (countdown == 0 && tick % 8 / 4 == 0) {
                    graphics.drawImage(ImageCache.images[promptImage], 120, 312, Graphics.BOTTOM | Graphics.HCENTER);
                }
                return;
            case -4:
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(0);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setFont(font);
                graphics.setClip(0, 0, 240, 320);
                // The fill is progress * 168 / progressMax pixels wide; progress 20 of progressMax
                // 41 gives 81.
                if (progressMax > 0) {
                    graphics.setColor(0);
                    graphics.fillRoundRect(34, 153, 172, 5, 2, 2);
                    graphics.setColor(16777215);
                    graphics.drawRoundRect(34, 153, 171, 4, 2, 2);
                    graphics.setColor(16777215);
                    graphics.fillRoundRect(36, 155, progress * 168 / progressMax, 1, 2, 2);
                }
                return;
            case -3:
                graphics.setFont(font);
                if (countdown > 0) {
                    // While countdown is positive, only a translucent black fill is drawn.
                    Painter.fillTranslucent(graphics, 0, 0, 240, 320, 0, countdown);
                    break;
                }
                graphics.setColor(0);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setColor(16777215);
                graphics.drawString("www.publisher.example", 120, 152, Graphics.BOTTOM | Graphics.HCENTER);
                // The clips show 10-pixel pieces of the soft key label image in the two bottom
                // corners; on the right the image sits at 191, so its columns 39 to 48 show.
                graphics.setClip(0, 308, 10, 12);
                graphics.drawImage(ImageCache.images[softKeyLabelsImage], 0, 308, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(230, 308, 10, 12);
                graphics.drawImage(ImageCache.images[softKeyLabelsImage], 191, 308, Graphics.TOP | Graphics.LEFT);
                return;
            case -2:
                if (ImageCache.images[BG_IMG] != null) {
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    // Centres the logo on white; subtraction binds before the shift, so a
                    // 100-pixel-wide logo is placed at (240 - 100) >> 1 = 70.
                    graphics.drawImage(ImageCache.images[BG_IMG], 240 - ImageCache.images[BG_IMG].getWidth() >> 1,
                            320 - ImageCache.images[BG_IMG].getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
                }
                return;
            case 1:
                drawTiledBackground(graphics, 0, 320);
                // The heading comes from Caidan_word_1 clipped to a 78 by 18 box; the vertical
                // offset chooses which band of that strip appears.
                graphics.setClip(81, 8, 78, 18);
                graphics.drawImage(ImageCache.images[Caidan_word_1], 3, -118, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, 240, 320);
                menu.draw(graphics, 13, 40, Graphics.TOP | Graphics.HCENTER, listIndex, true);
                if (menu.pageCount() > 1) {
                    // With more than one page, a page counter and two arrows that move 0 to 2
                    // pixels outward with tick % 6 / 2 are drawn.
                    graphics.drawString((listIndex + 1) + " / " + menu.pageCount(), 120, 294 + (14 - labelFont.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
                    Painter.drawArrow(graphics, 157 + tick % 6 / 2, 302, 150 + tick % 6 / 2, 298, 8, 16777215, 16777215);
                    Painter.drawArrow(graphics, 83 - tick % 6 / 2, 302, 90 - tick % 6 / 2, 298, 8, 16777215, 16777215);
                }
                drawSoftKey(graphics, 0, 187, 320, (byte) 2, false);
                return;
            case 2:
                drawTiledBackground(graphics, 0, 320);
                graphics.setClip(81, 8, 78, 18);
                graphics.drawImage(ImageCache.images[Caidan_word_1], 3, -100, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(16777215);
                graphics.drawString("\u00c2m thanh", 50, 110 - labelFont.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                // The volume is shown times 10, so 6 shows as 60.
                graphics.drawString(String.valueOf(volume * 10), 170, 110 - labelFont.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                // The selected row gets animated arrows and a rounded frame.
                if (subCursor == 0) {
                    Painter.drawArrow(graphics, 132 - tick % 6 / 2, 110, 140 - tick % 6 / 2, 103, 14, 5645056, 16777215);
                    Painter.drawArrow(graphics, 208 + tick % 6 / 2, 110, 200 + tick % 6 / 2, 103, 14, 5645056, 16777215);
                    graphics.drawRoundRect(20, 110 - labelFont.getHeight() / 2 - 5, 200, labelFont.getHeight() + 10, 20, 20);
                }
                graphics.drawString("Rung", 50, 170 - labelFont.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                graphics.drawString(GameScreen.vibrationOn ? "B\u1eadt" : "T\u1eaft", 170, 170 - labelFont.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                if (subCursor == 1) {
                    Painter.drawArrow(graphics, 132 - tick % 6 / 2, 170, 140 - tick % 6 / 2, 163, 14, 5645056, 16777215);
                    Painter.drawArrow(graphics, 208 + tick % 6 / 2, 170, 200 + tick % 6 / 2, 163, 14, 5645056, 16777215);
                    graphics.drawRoundRect(20, 170 - labelFont.getHeight() / 2 - 5, 200, labelFont.getHeight() + 10, 20, 20);
                }
                drawSoftKey(graphics, 0, 187, 320, (byte) 1, false);
                return;
            case 4:
                drawTiledBackground(graphics, 0, 320);
                graphics.setClip(81, 8, 78, 18);
                graphics.drawImage(ImageCache.images[Caidan_word_1], 3, -208, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, 240, 320);
                menu.draw(graphics, 13, 40, Graphics.TOP | Graphics.HCENTER, listIndex, true);
                if (menu.pageCount() > 1) {
                    graphics.drawString((listIndex + 1) + " / " + menu.pageCount(), 120, 294 + (14 - labelFont.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
                    Painter.drawArrow(graphics, 157 + tick % 6 / 2, 302, 150 + tick % 6 / 2, 298, 8, 16777215, 16777215);
                    Painter.drawArrow(graphics, 83 - tick % 6 / 2, 302, 90 - tick % 6 / 2, 298, 8, 16777215, 16777215);
                }
                drawSoftKey(graphics, 0, 187, 320, (byte) 2, false);
                return;
            default:
                break;
        }
    }

    public final void leyPressed(int keyCode) {
        if (pauseFlag == 1) {
            // While paused, only the key mapped to 10 clears the pause, and it is not kept as a
            // press.
            if (RecordStoreHelper.mapCode(keyCode) == 10) {
                pauseFlag = 0;
            }
            return;
        }
        // Only the latest press is kept until the next frame handles it.
        this.pressedKey = RecordStoreHelper.mapCode(keyCode);
    }

    public final void leyReleased(int keyCode) {
        // At most 8 releases are queued per frame; later ones are dropped until PAINT empties the
        // queue.
        if (this.queueTail < 8) {
            this.queue[this.queueTail] = RecordStoreHelper.mapCode(keyCode);
            this.queueTail++;
        }
    }

    // Packs the player's progress into the 163-byte save record.
    public final byte[] toSaveBytes() {
        // Layout shared with the restore on entering state -6: bytes 0-3 bestScore, 4-7 bestTime,
        // 8 level, 9 playerLevel, 10-13 experience, 14 difficulty, 15 phase, 16 equippedPalm,
        // 17-21 palm levels, 22-25 ammoCount, 26 cooldown, 27 ammo, 28-31 coinCount, item counts
        // from 32, 60-86 quest flags 0 to 26, 87 counter, 88-139 quest statuses, 140-143
        // rewardPoints, stats from 144, then 160-162 cheatFlag, bonusFlag, levelCap. Bytes not
        // written stay 0.
        byte[] record = new byte[163];
        // Each int takes four bytes from Painter.encodeInt, read back by decodeInt at the same
        // offsets.
        byte[] intBytes = Painter.encodeInt(bestScore);
        for (int i = 0; i < 4; i++) {
            record[i] = intBytes[i];
        }
        intBytes = Painter.encodeInt(bestTime);
        for (int i = 0; i < 4; i++) {
            record[i + 4] = intBytes[i];
        }
        record[8] = level;
        record[9] = GameScreen.playerLevel;
        intBytes = Painter.encodeInt(GameScreen.experience);
        for (int i = 0; i < 4; i++) {
            record[i + 10] = intBytes[i];
        }
        record[14] = difficulty;
        record[15] = GameScreen.phase;
        record[16] = GameScreen.equippedPalm;
        for (int i = 0; i < 5; i++) {
            record[i + 17] = GameScreen.palmLevels[i];
        }
        // The short ammoCount is widened to int so it takes four bytes like the other ints.
        intBytes = Painter.encodeInt(GameScreen.ammoCount);
        for (int i = 0; i < 4; i++) {
            record[i + 22] = intBytes[i];
        }
        record[26] = GameScreen.cooldown;
        record[27] = GameScreen.ammo;
        intBytes = Painter.encodeInt(GameScreen.coinCount);
        for (int i = 0; i < 4; i++) {
            record[i + 28] = intBytes[i];
        }
        for (int i = 0; i < Inventory.items.length; i++) {
            record[i + 32] = Inventory.items[i].count;
        }
        for (int i = 0; i < 27; i++) {
            record[i + 60] = Quests.flags[i];
        }
        record[87] = Quests.counter;
        for (int i = 0; i < 52; i++) {
            record[i + 88] = Quests.quests[i + 1].status;
        }
        intBytes = Painter.encodeInt(Inventory.rewardPoints);
        for (int i = 0; i < 4; i++) {
            record[i + 140] = intBytes[i];
        }
        for (int i = 0; i < Inventory.stats.length; i++) {
            intBytes = Painter.encodeInt(Inventory.stats[i]);
            for (int k = 0; k < 4; k++) {
                record[k + (i << 2) + 144] = intBytes[k];
            }
        }
        record[160] = GameScreen.cheatFlag;
        record[161] = GameScreen.bonusFlag;
        record[162] = GameScreen.levelCap;
        return record;
    }

    /**
     * Called when leaving the sound question. Builds the 28 inventory items with item 0 at count
     * 1, opens the store and reads settings record 1. Without a record it writes defaults: volume
     * 6 if music was chosen or else 0, vibration on, no save. With one, music on restores the
     * stored volume, turning 0 into 6, while music off forces volume 0 and writes that back;
     * vibration and the saved-game flag come from bytes 1 and 2.
     */
    private static void loadSettings() {
        Inventory.items = new Painter[28];
        for (byte i = 0; i < 28; i = (byte) (i + 1)) {
            Inventory.items[i] = new Painter(i, 0);
        }
        Inventory.items[0].count = 1;
        store = new RecordStoreHelper("GameName03");
        saveData = store.readRecord(1);
        if (saveData == null) {
            saveData = new byte[3];
            if (musicOn) {
                volume = 6;
            } else {
                volume = 0;
            }
            saveData[0] = volume;
            saveData[1] = (byte) 1;
            saveData[2] = (byte) 0;
            store.writeRecord(1, saveData);
        } else {
            if (musicOn) {
                volume = saveData[0];
                if (volume == 0) {
                    volume = 6;
                }
            } else {
                volume = 0;
                saveData[0] = volume;
                store.writeRecord(1, saveData);
            }
            GameScreen.vibrationOn = saveData[1] != (byte) 0;
            hasSavedGame = saveData[2] != (byte) 0;
        }
        // The chosen volume reaches the player in either case.
        sound.setVolume(volume);
    }

    /**
     * Per-frame update of the title and in-game menus: starts music if needed and, outside a game,
     * counts each positive button timer down toward 0.
     */
    private void tickButtons() {
        applyMusicMode((byte) 1);
        if (!inGame) {
            for (int i = 0; i < this.buttonTimers.length; i++) {
                if (this.buttonTimers[i] > 0) {
                    this.buttonTimers[i] = (byte) (this.buttonTimers[i] - 1);
                }
            }
        }
    }

    private void drawTitle(Graphics g) {
        if (inGame) {
            // State 58 of the game screen shows the map view behind the menu; any other state
            // shows the battle.
            if (gameScreen.currentState == 58) {
                gameScreen.paintMap(g);
            } else {
                gameScreen.drawBattle(g);
            }
            int dx = 120 - ImageCache.images[Caidan_1].getWidth() / 2;
            // One button per option, 46 pixels apart from y 55. The clip shows half of Caidan_1,
            // and the selected option shifts the image up by half its height to show the other
            // half while its label moves 78 pixels left in the word strip. The label row is
            // secondaryOrderTable of the option id times 18.
            for (int i = 0; i < optionCount; i++) {
                g.setClip(dx, 55 + i * 46, ImageCache.images[Caidan_1].getWidth(), ImageCache.images[Caidan_1].getHeight() / 2);
                g.drawImage(ImageCache.images[Caidan_1], dx,
                        55 + i * 46 - (menuOptions[i] == menuOptions[this.cursor] ? ImageCache.images[Caidan_1].getHeight() / 2 : 0), Graphics.TOP | Graphics.LEFT);
                g.setClip(81, 55 + i * 46 + 8, 78, 18);
                g.drawImage(ImageCache.images[Caidan_word_1], 81 - (menuOptions[i] == menuOptions[this.cursor] ? 78 : 0),
                        55 + i * 46 + 8 - GameTexts.secondaryOrderTable[menuOptions[i]] * 18, Graphics.TOP | Graphics.LEFT);
            }
            drawSoftKey(g, 0, 187, 320, (byte) 1, false);
            return;
        }
        g.setClip(0, 0, 240, 320);
        g.drawImage(ImageCache.images[BG_IMG], 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageCache.images[titleBannerImage], 120, 7, Graphics.TOP | Graphics.HCENTER);
        int dx = 120 - ImageCache.images[optionBoxImage].getWidth() / 2;
        int dy = 320 - ImageCache.images[optionBoxImage].getHeight() - 4;
        g.drawImage(ImageCache.images[optionBoxImage], dx, dy, Graphics.TOP | Graphics.LEFT);
        // The arrows beside the option box move by (tick % 8 / 4) << 1, alternating between 0 and
        // 2 pixels every 4 frames.
        g.setClip(dx - 5 - (tick % 8 / 4 << 1), dy + 7, 9, 14);
        g.drawImage(ImageCache.images[arrowsImage], dx - 5 - (tick % 8 / 4 << 1), dy + 7, Graphics.TOP | Graphics.LEFT);
        g.setClip(dx + 146 + (tick % 8 / 4 << 1), dy + 7, 9, 14);
        g.drawImage(ImageCache.images[arrowsImage], dx + 146 - 9 + (tick % 8 / 4 << 1), dy + 7, Graphics.TOP | Graphics.LEFT);
        dy += 7;
        g.setClip(0, dy, 240, 18);
        // Only the label of the option at the cursor is shown, as row orderTable[id] of the
        // 18-pixel word strip.
        g.drawImage(ImageCache.images[Caidan_word_1a], 120, dy - GameTexts.orderTable[menuOptions[this.cursor]] * 18, Graphics.TOP | Graphics.HCENTER);
        drawSoftKey(g, -7, 190, 320, (byte) 1, true);
    }

    /**
     * Acts only when musicOn is set. Mode 0 stops a playing track and rewinds it, mode 2 stops it
     * without rewinding, mode 1 applies the volume and starts playback unless musicState is
     * already 1. Tracks with an id up to 5 are played with -1, others with 1.
     */
    public static void applyMusicMode(byte mode) {
        if (musicOn) {
            if (mode == (byte) 0) {
                if (musicState == (byte) 1) {
                    musicState = (byte) 2;
                    sound.stop();
                    sound.rewind(0L);
                }
            } else if (mode == (byte) 2) {
                if (musicState == (byte) 1) {
                    musicState = (byte) 2;
                    sound.stop();
                }
            } else if (mode == (byte) 1 && musicState != (byte) 1) {
                sound.setVolume(volume);
                if (sound.currentId <= 5) {
                    sound.play(-1);
                } else {
                    sound.play(1);
                }
                musicState = (byte) 1;
            }
        }
    }

    /**
     * Draws one soft key: the label image is split into three equal columns of width w. Mode 1
     * shows column 0 at leftX, modes 2 and 3 show columns 1 and 2 at rightX, each clipped to one
     * column 3 pixels above y. skipBg leaves out the key's background. With a 60-pixel label
     * image, w is 20 and mode 3 draws the image at rightX - 33.
     */
    public static void drawSoftKey(Graphics g, int leftX, int rightX, int y, byte mode, boolean skipBg) {
        int w = ImageCache.images[softKeyLabelsImage].getWidth() / 3;
        g.setClip(0, 0, 240, 320);
        if (mode == (byte) 1) {
            if (!skipBg) {
                g.drawImage(ImageCache.images[softKeyImage], leftX, y, Graphics.BOTTOM | Graphics.LEFT);
            }
            g.setClip(leftX + 7, y - ImageCache.images[softKeyLabelsImage].getHeight() - 3, w, ImageCache.images[softKeyLabelsImage].getHeight());
            g.drawImage(ImageCache.images[softKeyLabelsImage], leftX + 7, y - 3, Graphics.BOTTOM | Graphics.LEFT);
        } else if (mode == (byte) 2) {
            if (!skipBg) {
                g.drawImage(ImageCache.images[softKeyImage], rightX, y, Graphics.BOTTOM | Graphics.LEFT);
            }
            g.setClip(rightX + 7, y - ImageCache.images[softKeyLabelsImage].getHeight() - 3, w, ImageCache.images[softKeyLabelsImage].getHeight());
            g.drawImage(ImageCache.images[softKeyLabelsImage], rightX - w + 7, y - 3, Graphics.BOTTOM | Graphics.LEFT);
        } else if (mode == (byte) 3) {
            if (!skipBg) {
                g.drawImage(ImageCache.images[softKeyImage], rightX, y, Graphics.BOTTOM | Graphics.LEFT);
            }
            g.setClip(rightX + 7, y - ImageCache.images[softKeyLabelsImage].getHeight() - 3, w, ImageCache.images[softKeyLabelsImage].getHeight());
            g.drawImage(ImageCache.images[softKeyLabelsImage], rightX - (w << 1) + 7, y - 3, Graphics.BOTTOM | Graphics.LEFT);
        }
    }

    /**
     * The reveal width is 240 * loadProgress / 10 pixels, 96 at step 4.
     */
    private void drawRegionMap(Graphics g) {
        g.setClip(0, 0, (240 * this.loadProgress) / 10, 320);
        g.drawImage(ImageCache.images[GameScreen.hudLeftImage], 0, 320, Graphics.BOTTOM | Graphics.LEFT);
        Painter.drawOutlinedString(g, GameTexts.locationNames[this.stageIndex], 120, 300 - (fontHeight / 2), Graphics.TOP | Graphics.HCENTER, 16777215, 6239529);
        g.drawImage(ImageCache.images[this.regionMapImage], 0, 0, Graphics.TOP | Graphics.LEFT);
        int i = 0;
        // Markers for stages 0 to level appear once the reveal passes their x; the selected stage
        // switches to its second 13-pixel frame on two frames out of every four.
        while (i <= this.level) {
            if (Config2.regionTable[i][4] < (240 * this.loadProgress) / 10) {
                int dx = 0;
                if (i == this.stageIndex && (tick % 4) / 2 == 0) {
                    dx = 13;
                }
                g.setClip(Config2.regionTable[i][4], Config2.regionTable[i][5], 13, 9);
                g.drawImage(ImageCache.images[this.regionMarkersImage], Config2.regionTable[i][4] - dx, Config2.regionTable[i][5], Graphics.TOP | Graphics.LEFT);
            }
            i++;
        }
        g.setClip(0, 10, (240 * this.loadProgress) / 10, 18);
        g.drawImage(ImageCache.images[Caidan_word_1a], 120, -8, Graphics.TOP | Graphics.HCENTER);
        // During the reveal a 14-pixel strip of the map image, right-aligned at the reveal edge,
        // is drawn; the soft keys appear only after it completes.
        if (this.loadProgress < 10) {
            g.setClip(((240 * this.loadProgress) / 10) - 14, 0, 14, 280);
            g.drawImage(ImageCache.images[this.regionMapImage], (240 * this.loadProgress) / 10, 0, Graphics.TOP | Graphics.RIGHT);
            return;
        }
        drawSoftKey(g, 0, 187, 320, (byte) 1, false);
        drawSoftKey(g, 0, 187, 320, (byte) 2, false);
    }

    /**
     * Draws a three-band background from one image: its top third at the top, its middle third
     * repeated down the screen, and its bottom third at the bottom.
     */
    public static void drawTiledBackground(Graphics g, int xUnused, int yUnused) {
        int tileH = ImageCache.images[tiledBackgroundImage].getHeight() / 3;
        g.setClip(0, 0, 240, tileH);
        g.drawImage(ImageCache.images[tiledBackgroundImage], 0, 0, Graphics.TOP | Graphics.LEFT);
        // The middle third of the image is repeated down the screen.
        for (int y = 0; y < 320 - (tileH << 1); y += tileH) {
            // Each pass clips at tileH + y and draws the image at y, so its middle third lands in
            // the clip. With tileH 40, the passes cover rows 40 to 280 and the bottom band covers
            // 280 to 320.
            g.setClip(0, tileH + 0 + y, 240, tileH);
            g.drawImage(ImageCache.images[tiledBackgroundImage], 0, y + 0, Graphics.TOP | Graphics.LEFT);
        }
        g.setClip(0, 320 - tileH, 240, tileH);
        // The image is drawn at 320 - 3 * tileH so its bottom third falls in the clipped band.
        g.drawImage(ImageCache.images[tiledBackgroundImage], 0, 320 - (tileH * 3), Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Draws two horizontal bands from the tiled background image: its top 26 rows at y 129 and its
     * bottom 26 rows at y 165, with 15 by 5 corner pieces at both screen edges below the first
     * band and above the second.
     */
    public static void drawBottomBar(Graphics g, int unused) {
        g.setClip(0, 129, 240, 26);
        g.drawImage(ImageCache.images[tiledBackgroundImage], 0, 129, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 155, 15, 5);
        g.drawImage(ImageCache.images[tiledBackgroundImage], 0, 129, Graphics.TOP | Graphics.LEFT);
        g.setClip(225, 155, 15, 5);
        g.drawImage(ImageCache.images[tiledBackgroundImage], 0, 129, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 165, 240, 26);
        g.drawImage(ImageCache.images[tiledBackgroundImage], 0, 165 - (ImageCache.images[tiledBackgroundImage].getHeight() - 26), Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 160, 15, 5);
        g.drawImage(ImageCache.images[tiledBackgroundImage], 0, 165 - (ImageCache.images[tiledBackgroundImage].getHeight() - 26), Graphics.TOP | Graphics.LEFT);
        g.setClip(225, 160, 15, 5);
        g.drawImage(ImageCache.images[tiledBackgroundImage], 0, 165 - (ImageCache.images[tiledBackgroundImage].getHeight() - 26), Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Starts a burst of 20 particles at (cx, cy) in the first free slot of particles; when all ten
     * slots already hold bursts, nothing is spawned.
     */
    static void spawnParticles(int totalEnergy, int avgEnergy, int cx, int cy, int unused, int unusedOut, int min, boolean unusedSkillFlag) {
        int i;
        int slot = -1;
        for (i = 0; i < particles.length; i++) {
            if (particles[i] == null) {
                particles[i] = new int[20][6];
                slot = i;
                break;
            }
        }
        if (slot >= 0) {
            for (i = 0; i < 20; i++) {
                particles[slot][i][0] = cx;
                particles[slot][i][1] = cy;
                // Groups of five get the speed signs of the four quadrants: 0-4 negative x and y,
                // 5-9 negative x and positive y, 10-14 positive x and negative y, 15-19 both
                // positive.
                if (i < 5) {
                    particles[slot][i][2] = -Painter.randomBelow(14);
                    particles[slot][i][3] = -Painter.randomBelow(12);
                } else if (i < 10) {
                    particles[slot][i][2] = -Painter.randomBelow(14);
                    particles[slot][i][3] = Painter.randomBelow(12);
                } else if (i < 15) {
                    particles[slot][i][2] = Painter.randomBelow(14);
                    particles[slot][i][3] = -Painter.randomBelow(12);
                } else {
                    particles[slot][i][2] = Painter.randomBelow(14);
                    particles[slot][i][3] = Painter.randomBelow(12);
                }
                // Life is 15 plus randomBelow(5) frames.
                particles[slot][i][4] = 15 + Painter.randomBelow(5);
                particles[slot][i][5] = Painter.randomBelow(3);
                // A zero x speed becomes +1 when randomBelow(100) is under 33, -1 when it is under
                // 66, and stays 0 otherwise.
                if (particles[slot][i][2] == 0) {
                    int rnd = Painter.randomBelow(100);
                    if (rnd < 33) {
                        particles[slot][i][2] = particles[slot][i][2] + 1;
                    } else if (rnd < 66) {
                        particles[slot][i][2] = particles[slot][i][2] - 1;
                    }
                }
            }
        }
    }

    /**
     * Moves each live particle by its speed and lowers its life; returns true only when no
     * particle in p has any life left.
     */
    static boolean updateParticles(int[][] p) {
        boolean finished = true;
        for (int i = 0; i < p.length; i++) {
            if (p[i][4] > 0) {
                finished = false;
                p[i][0] = p[i][0] + p[i][2];
                p[i][1] = p[i][1] + p[i][3];
                // An x speed outside -1..1 shrinks toward zero by 1 when randomBelow(100) is under
                // 33 and by 2 when it is under 66, so 2 can drop straight to 0.
                if (p[i][2] > 1) {
                    int rnd = Painter.randomBelow(100);
                    if (rnd < 33) {
                        p[i][2] = p[i][2] - 1;
                    } else if (rnd < 66) {
                        p[i][2] = p[i][2] - 2;
                    }
                } else if (p[i][2] < -1) {
                    int rnd = Painter.randomBelow(100);
                    if (rnd < 33) {
                        p[i][2] = p[i][2] + 1;
                    } else if (rnd < 66) {
                        p[i][2] = p[i][2] + 2;
                    }
                }
                // The y speed is pulled toward 4: above 4 it may fall by 1, when negative it may
                // rise by 2, and from 0 to 3 it may rise by 1, each on a draw under 50. From -3 it
                // can go -1, 1, 2, 3, 4, turning the burst downward.
                if (p[i][3] > 4) {
                    if (Painter.randomBelow(100) < 50) {
                        p[i][3] = p[i][3] - 1;
                    }
                } else if (p[i][3] < 0) {
                    if (Painter.randomBelow(100) < 50) {
                        p[i][3] = p[i][3] + 2;
                    }
                } else if (p[i][3] < 4 && Painter.randomBelow(100) < 50) {
                    p[i][3] = p[i][3] + 1;
                }
                p[i][4] = p[i][4] - 1;
            }
        }
        return finished;
    }

    /**
     * Draws each live particle as a 2-pixel-thick line from its position to position plus speed,
     * in a random light colour with one channel forced to 255, with a white pixel at the head.
     */
    static void drawParticles(Graphics g, int[][] p, int unused1, int unused2, int unused3, boolean unused4) {
        for (int i = 0; i < p.length; i++) {
            if (p[i][4] > 0) {
                int[] c = new int[3];
                for (int j = 0; j < 3; j++) {
                    c[j] = Painter.randomBelow(100) + 150;
                }
                c[Painter.randomBelow(3)] = 255;
                g.setColor(c[0], c[1], c[2]);
                g.drawLine(p[i][0], p[i][1], p[i][0] + p[i][2], p[i][1] + p[i][3]);
                g.drawLine(p[i][0], p[i][1] - 1, p[i][0] + p[i][2], (p[i][1] + p[i][3]) - 1);
                g.setColor(16777215);
                g.fillRect(p[i][0] + p[i][2], p[i][1] + p[i][3], 1, 1);
            }
        }
    }

    /**
     * Puts all progress fields to new-game values: player level 1, cap 30, ammo 5, every item
     * count 0 except item 0 at 1, saved quest flags and counter cleared, and quests 1 to 53 at
     * status 1.
     */
    final void resetGameData() {
        // the quests of a game played before in this session start again, not only their status
        Quests.reset();
        Inventory.questCount = 0;
        GameScreen.selectedUnit = -30;
        level = 0;
        GameScreen.playerLevel = 1;
        GameScreen.experience = 0;
        GameScreen.phase = 0;
        GameScreen.equippedPalm = 0;
        for (int i = 0; i < 5; i++) {
            GameScreen.palmLevels[i] = 1;
        }
        GameScreen.ammoCount = 0;
        GameScreen.cooldown = 0;
        GameScreen.ammo = 5;
        GameScreen.cheatFlag = 0;
        GameScreen.coinCount = 0;
        GameScreen.bonusFlag = 0;
        GameScreen.levelCap = 30;
        for (int i = 0; i < Inventory.items.length; i++) {
            Inventory.items[i].count = (byte) 0;
        }
        Inventory.items[0].count = (byte) 1;
        for (int i = 0; i < 27; i++) {
            Quests.flags[i] = (byte) 0;
        }
        Quests.counter = (byte) 0;
        for (int i = 0; i < 53; i++) {
            Quests.quests[i + 1].status = (byte) 1;
        }
        Inventory.rewardPoints = 0;
        for (int i = 0; i < Inventory.stats.length; i++) {
            Inventory.stats[i] = 0;
        }
    }

    /**
     * Prepares a run and requests the game state -7, whose entry builds the game screen. With
     * bossDefeated set, the map comes from column 6 of the stage's region row, energy starts at
     * 10000, and two common and two general enemy types come from MapTable.waveTypes, so
     * commonCount and generalCount must be at least 2. Otherwise stage 0 is used with the map from
     * column 0 and energy 0.
     */
    private void startNewGame() {
        Inventory.player = null;
        if (GameScreen.bossDefeated) {
            state = -7;
            GameScreen.mapId = Config2.regionTable[this.stageIndex][6];
            GameScreen.entryMarker = -2;
            GameScreen.selectedUnit = -30;
            GameScreen.stageType = 0;
            GameScreen.playTime = 0;
            GameScreen.enemiesKilled = 0;
            GameScreen.generalsKilled = 0;
            GameScreen.elapsedTime = 0;
            GameScreen.energy = 10000;
            for (int i = 0; i < GameScreen.cellMarks.length; i++) {
                GameScreen.cellMarks[i] = 0;
            }
            GameScreen.commonTypes = new byte[GameScreen.commonCount];
            GameScreen.generalTypes = new byte[GameScreen.generalCount];
            for (int i = 0; i < 2; i++) {
                GameScreen.commonTypes[i] = MapTable.waveTypes[this.stageIndex][i];
                GameScreen.generalTypes[i] = MapTable.waveTypes[this.stageIndex][2 + i];
            }
            GameScreen.rewardItems = new byte[0];
            GameScreen.stage = 1;
            return;
        }
        this.stageIndex = (byte) 0;
        state = -7;
        GameScreen.mapId = Config2.regionTable[this.stageIndex][0];
        GameScreen.stageType = 0;
        GameScreen.playTime = 0;
        GameScreen.enemiesKilled = 0;
        GameScreen.generalsKilled = 0;
        GameScreen.elapsedTime = 0;
        GameScreen.energy = 0;
        // Quest flags 27 to 104 are cleared for each run; flags 0 to 26 are the ones kept in the
        // save.
        for (int i = 27; i < 105; i++) {
            Quests.flags[i] = (byte) 0;
        }
        for (int i = 0; i < GameScreen.cellMarks.length; i++) {
            GameScreen.cellMarks[i] = 0;
        }
        GameScreen.stage = 0;
    }

    /**
     * Gives back all twelve intro handles, resets them to -1, then flushes the cache's release
     * queue.
     */
    private void releaseIntroImages() {
        for (int i = 0; i < this.introImages.length; i++) {
            ImageCache.releaseImage(this.introImages[i]);
            this.introImages[i] = -1;
        }
        ImageCache.releaseQueued();
    }

    /**
     * Draws the purchase list with rows 33 pixels apart from y 80, the selected row widened to the
     * full screen with outlined text. When popupIndex is set, a black band with its message
     * replaces the list.
     */
    private void drawPurchaseMenu(Graphics g) {
        if (this.popupIndex < 0) {
            drawTiledBackground(g, 0, 320);
            for (int i = 0; i < GameTexts.purchaseOptions.length; i++) {
                if (i == this.purchaseIndex) {
                    g.setColor(6109485);
                    g.drawRect(-10, 80 + (i * 33) - 2, 260, fontHeight + 3);
                    g.setColor(14467981);
                    g.fillRect(0, 80 + (i * 33), 240, fontHeight);
                    g.setColor(6703668);
                    Painter.drawOutlinedString(g, GameTexts.purchaseOptions[i], 120, 80 + (i * 33), Graphics.TOP | Graphics.HCENTER, 16777215, 6703668);
                } else {
                    g.setColor(6109485);
                    g.drawRect(20, 80 + (i * 33) - 2, 199, fontHeight + 3);
                    g.drawRect(20 + 1, 80 + (i * 33) - 2, 199 - 2, fontHeight + 3);
                    g.fillRect(20 + 3, 80 + (i * 33), 199 - 5, fontHeight);
                    g.setColor(8281922);
                    g.drawString(GameTexts.purchaseOptions[i], 120, 80 + (i * 33), Graphics.TOP | Graphics.HCENTER);
                }
            }
        } else {
            g.setColor(0);
            g.fillRect(0, 145, 240, 30);
            g.setColor(16777215);
            g.drawString(GameTexts.purchaseMessages[this.popupIndex], 120, 160 - (labelFont.getHeight() / 2), Graphics.TOP | Graphics.HCENTER);
        }
        drawSoftKey(g, 0, 187, 320, (byte) 1, false);
        drawSoftKey(g, 0, 187, 320, (byte) 2, false);
    }

    /**
     * Same row style as the purchase list, starting at y 120, with only the left soft key.
     */
    private void drawReviveMenu(Graphics g) {
        drawTiledBackground(g, 0, 320);
        for (int i = 0; i < GameTexts.reviveOptions.length; i++) {
            if (i == this.reviveIndex) {
                g.setColor(6109485);
                g.drawRect(-10, 120 + (i * 33) - 2, 260, fontHeight + 3);
                g.setColor(14467981);
                g.fillRect(0, 120 + (i * 33), 240, fontHeight);
                g.setColor(6703668);
                Painter.drawOutlinedString(g, GameTexts.reviveOptions[i], 120, 120 + (i * 33), Graphics.TOP | Graphics.HCENTER, 16777215, 6703668);
            } else {
                g.setColor(6109485);
                g.drawRect(20, 120 + (i * 33) - 2, 199, fontHeight + 3);
                g.drawRect(20 + 1, 120 + (i * 33) - 2, 199 - 2, fontHeight + 3);
                g.fillRect(20 + 3, 120 + (i * 33), 199 - 5, fontHeight);
                g.setColor(8281922);
                g.drawString(GameTexts.reviveOptions[i], 120, 120 + (i * 33), Graphics.TOP | Graphics.HCENTER);
            }
        }
        drawSoftKey(g, 0, 187, 320, (byte) 1, false);
    }

    /**
     * Listener callback for shop.show, which is given this object. On success, actions 1, 2, 4 and
     * 6 apply their effect, and every successful action then saves progress to record 2, marks a
     * save in record 1 and sets hasSavedGame. pendingAction becomes -1 whatever the result.
     */
    public final void onResult(boolean success) {
        if (success) {
            switch (pendingAction) {
                case 1:
                    GameScreen.coinCount += 25000;
                    break;
                case 2:
                    // Revives the active unit and returns to the battle.
                    state = -7;
                    gameScreen.setUnitAction(gameScreen.world.playerIndex, (byte) 2);
                    GameScreen.energy = GameScreen.maxEnergy;
                    gameScreen.world.units[gameScreen.world.playerIndex].invincibleTime = 50;
                    // The level rises by 3 but not past levelCap: at 29 with cap 30 it becomes 30.
                    // StatTable.apply runs after the new level is set, so hp is filled to the
                    // recomputed maxHp.
                    if ((GameScreen.playerLevel += 3) > GameScreen.levelCap) {
                        GameScreen.playerLevel = GameScreen.levelCap;
                    }
                    gameScreen.world.units[gameScreen.world.playerIndex].level = GameScreen.playerLevel;
                    StatTable.apply(gameScreen.world.units[gameScreen.world.playerIndex]);
                    gameScreen.world.units[gameScreen.world.playerIndex].hp = gameScreen.world.units[gameScreen.world.playerIndex].maxHp;
                    // selectedUnit follows the same quest rule as the title's continue option.
                    if (Quests.quests[50].status == 2) {
                        GameScreen.selectedUnit = 200;
                        break;
                    }
                    if (Quests.quests[52].status == 2) {
                        GameScreen.selectedUnit = 300;
                    }
                    break;
                case 4:
                    GameScreen.levelCap = 60;
                    break;
                case 6:
                    GameScreen.bonusFlag = 1;
                    // In game screen state 56 the palm comes from the selected entry of items and
                    // the detail page moves to 3; otherwise palm 4 is equipped and, in game, the
                    // player's stats are recomputed.
                    if (gameScreen.currentState == 56) {
                        GameScreen.equippedPalm = (byte) items.entries[items.selected].id;
                        gameScreen.detailPage = 3;
                        break;
                    }
                    GameScreen.equippedPalm = 4;
                    if (inGame) {
                        StatTable.apply(gameScreen.world.units[gameScreen.world.playerIndex]);
                    }
                    break;
                default:
                    break;
            }
            store.writeRecord(2, toSaveBytes());
            saveData[2] = 1;
            store.writeRecord(1, saveData);
            hasSavedGame = true;
            // A save message is shown on the game screen when its state is 41.
            if (gameScreen.currentState == 41) {
                gameScreen.showMessage("L\u01b0u");
            }
        }
        pendingAction = -1;
    }

    /**
     * Zeroes or nulls every static field for teardown; image handles become 0 rather than -1 and
     * particles becomes null, and initStatics gives back the -1 handles and the particle table.
     */
    public static void clears() {
        random = null;
        tick = 0;
        countdown = 0;
        hasSavedGame = false;
        state = 0;
        previousState = 0;
        images = null;
        gameScreen = null;
        menu = null;
        sound = null;
        store = null;
        items = null;
        font = null;
        labelFont = null;
        textOffset = 0;
        fontHeight = 0;
        rowHeight = 0;
        musicState = 0;
        volume = 0;
        soundMode = 0;
        pauseFlag = 0;
        frameStart = 0L;
        now = 0L;
        pausedAt = 0L;
        pausedTotal = 0L;
        saveData = null;
        BG_IMG = 0;
        titleBannerImage = 0;
        optionBoxImage = 0;
        arrowsImage = 0;
        Caidan_word_1a = 0;
        promptImage = 0;
        tiledBackgroundImage = 0;
        Caidan_1 = 0;
        Caidan_word_1 = 0;
        windowFrameImage = 0;
        infoFrameImage = 0;
        boxFrameImage = 0;
        plateFrameImage = 0;
        inGame = false;
        musicOn = false;
        softKeyLabelsImage = 0;
        softKeyImage = 0;
        bestScore = 0;
        bestTime = 0;
        difficulty = 0;
        menuOptions = null;
        optionCount = 0;
        shop = null;
        pendingAction = 0;
        particles = null;
    }
}

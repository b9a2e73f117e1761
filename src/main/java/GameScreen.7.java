import javax.microedition.lcdui.Graphics;

public final class GameScreen {
    private GameCanvas game;
    World stage2;
    public static int frameCount;
    public static byte phase;
    public static byte phase2;
    public static byte flagN;
    public static int tick;
    public static int counter;
    private static boolean allClear;
    public static boolean battleActive;
    public static byte stage;
    public static int maxUnits;
    public static int[] levelIconIds;
    public static short cursorX;
    private static byte bossState;
    public static short difficultyMode;
    private byte busyFlag;
    private int busyCounter;
    private byte attackCharge;
    private int heroSlot1;
    private int frameImage;
    private int heroSlot3;
    private boolean[] markerFlags;
    private boolean[] clearedFlags;
    private byte selectedIndex;
    private short[][] levelPoints;
    private short[][] bonusPoints;
    private int minPointX;
    private int minPointY;

    /**
     * 绘画地图界面
     */
    public final void paintMap(Graphics g) {
        g.setClip(0, 0, 240 * attackCharge / 10, 320);
        g.drawImage(ImageCache.images[maxUnits], 0, 320, 36);//BOTTOM | LEFT
        Painter.drawText(g, GameTexts.locationNames[game.stage], 120, 300 - GameCanvas.fontHeight / 2, 17, 16777215, 6239529);
        g.drawImage(ImageCache.images[frameImage], 0, 0, 20);
        for (int index = 0; index <= game.level; index++) {
            if (Config2.slotTable[index][4] < 240 * attackCharge / 10) {
                int offset = 0;
                if (index == game.stage && GameCanvas.animFrame % 4 / 2 == 0) {
                    offset = 13;
                }
                g.setClip(Config2.slotTable[index][4], Config2.slotTable[index][5], 13, 9);
                g.drawImage(ImageCache.images[heroSlot1], Config2.slotTable[index][4] - offset, Config2.slotTable[index][5], 20);
                if (GameCanvas.animFrame % 10 / 5 == 0) {
                    if (clearedFlags[index]) {
                        g.setClip(Config2.slotTable[index][4], Config2.slotTable[index][5] - 16, 16, 16);
                        g.drawImage(ImageCache.images[heroSlot3], Config2.slotTable[index][4], Config2.slotTable[index][5] - 16, 0);
                    } else {
                        if (markerFlags[index]) {
                            g.setClip(Config2.slotTable[index][4], Config2.slotTable[index][5] - 16, 16, 16);
                            g.drawImage(ImageCache.images[heroSlot3], Config2.slotTable[index][4] - 16, Config2.slotTable[index][5] - 16, 0);
                        }
                    }
                }
            }
        }
        if (attackCharge < 10) {
            g.setClip(240 * attackCharge / 10 - 14, 0, 14, 280);
            g.drawImage(ImageCache.images[frameImage], 240 * attackCharge / 10, 0, 24);//TOP | RIGHT
        } else {
            GameCanvas.drawDialogPanel(g, 0, 187, 320, (byte) 1, false);
            GameCanvas.drawDialogPanel(g, 0, 187, 320, (byte) 3, false);
        }
    }


/**
 * 绘画关卡选择界面
 */
private void paintLevelList(Graphics g) {
        paintScene(g);
        g.setClip(0, 0, 240, 320);
        drawBattle(g);
        int left = 120 - ImageCache.images[GameCanvas.caidanIcon].getWidth() / 2;
        for (int i = 0; i < GameTexts.tierIndices.length; i++) {
            g.setClip(left, 55 + i * 46, ImageCache.images[GameCanvas.caidanIcon].getWidth(), ImageCache.images[GameCanvas.caidanIcon].getHeight() / 2);
            g.drawImage(ImageCache.images[GameCanvas.caidanIcon], left, 55 + i * 46 - (i == selectedIndex ? ImageCache.images[GameCanvas.caidanIcon].getHeight() / 2 : 0), 20);
            g.setClip(81, 55 + i * 46 + 8, 78, 18);
            g.drawImage(ImageCache.images[GameCanvas.wordImage], 81 - (i == selectedIndex ? 78 : 0), 55 + i * 46 + 8 - GameTexts.tierIndices[i] * 18, 20);
        }
        GameCanvas.drawDialogPanel(g, 0, 187, 320, (byte) 1, false);
        GameCanvas.drawDialogPanel(g, 0, 187, 320, (byte) 2, false);
    }

    private void loadLevelPoints() {
        if (battleActive) {
            levelPoints = Config2.gridPlans[0];
            bonusPoints = null;
        } else {
            levelPoints = Config2.gridPlans[game.stage];
            bonusPoints = Config2.gridPlansAlt[game.stage];
        }
        System.out.println(new StringBuffer("xuanguanindex=").append(game.stage).toString());
        minPointX = 1000;
        minPointY = 1000;
        // 求出所有点中最小的 x 和 y
        for (int i = 0; i < levelPoints.length; i++) {
            if (minPointX > levelPoints[i][0]) {
                minPointX = levelPoints[i][0];
            }
            if (minPointY > levelPoints[i][1]) {
                minPointY = levelPoints[i][1];
            }
        }
    }

    private void resetGame() {
        game.resultState = 0;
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
        for (int i = 0; i < levelIconIds.length; i++) {
            ImageCache.releaseImage(levelIconIds[i]);
            levelIconIds[i] = -1;
        }
        GameScreen g = this;
        switch (cursorX) {
            case -2:
                bossState = 2;
                difficultyMode = 0;
                break;
            case 0:
            case 1:
            case 2:
            case 3:
                bossState = 1;
                difficultyMode = 1;
                break;
            case 4:
                bossState = 0;
                difficultyMode = 0;
                g.busyCounter = 0;
                g.busyFlag = 0;
                break;
            default:
                bossState = 1;
                difficultyMode = 0;
                break;
        }
        g.stage2.applyMode(new StringBuffer(String.valueOf(cursorX)).toString());
        //播放当前关卡音乐，先停掉旧的
        int musicId = Config2.slotTable[stage][2];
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
        this.stage2.init(0, true);
        allClear = true;
    }

    /**
     * 根据动作类型设置单位的动画状态
     */
    public final void setUnitAction(int actor, byte type) {
        byte direction;
        if (stage2.units[actor].kind == 10) {
            stage2.units[actor].action = type;
            return;
        }
        stage2.units[actor].moving = false;
        if (type == 0) {
            stage2.units[actor].setState(0);
        } else if (type == 1) {
            stage2.units[actor].setState(0);
        } else if (type == 2) {
            stage2.units[actor].setState(1 + stage2.units[actor].baseState());
        } else if (type == 3) {
            stage2.units[actor].setState(3 + stage2.units[actor].baseState());
        } else if (type == 4) {
            stage2.units[actor].setState(5 + stage2.units[actor].baseState());
        } else if (type == 7) {
            stage2.units[actor].targetIdx = -1;
            stage2.units[actor].setState(21 + stage2.units[actor].baseState());
        } else if (type == 8) {
            stage2.units[actor].targetIdx = -1;
            stage2.units[actor].setState(23 + stage2.units[actor].baseState());
        } else if (type == 9) {
            stage2.units[actor].targetIdx = -1;
            stage2.units[actor].setState(25 + stage2.units[actor].baseState());
        } else if (type == 5) {
            stage2.units[actor].targetIdx = -1;
            if (stage2.units[actor].hp <= 25) {
                if (actor != stage2.leadIdx) {
                    direction = (byte) (stage2.units[actor].posX > stage2.units[stage2.leadIdx].posX ? 1 : 0);
                    if (direction == 1) {
                        stage2.units[actor].dirX = 3;
                        stage2.units[actor].dirY = 3;
                    } else {
                        stage2.units[actor].dirX = 1;
                        stage2.units[actor].dirY = 1;
                    }
                }
                stage2.units[actor].timer = 0;
            }
            stage2.units[actor].setState(17 + stage2.units[actor].baseState());
        } else if (type == 6) {
            stage2.units[actor].setState(19 + stage2.units[actor].baseState());
        } else if (type == 11) {
            stage2.units[actor].targetIdx = -1;
            if (stage2.units[actor].hp <= 25) {
                if (actor != stage2.leadIdx) {
                    direction = (byte) (stage2.units[actor].posX > stage2.units[stage2.leadIdx].posX ? 1 : 0);
                    if (direction == 1) {
                        stage2.units[actor].dirX = 3;
                        stage2.units[actor].dirY = 3;
                    } else {
                        stage2.units[actor].dirX = 1;
                        stage2.units[actor].dirY = 1;
                    }
                }
                stage2.units[actor].setState(35 + stage2.units[actor].baseState());
            } else {
                stage2.units[actor].setState(19 + stage2.units[actor].baseState());
                type = 6;
            }
        }
        stage2.units[actor].action = type;
    }
}

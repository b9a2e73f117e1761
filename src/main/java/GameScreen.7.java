import javax.microedition.lcdui.Graphics;

public final class GameScreen {

    /**
     * 绘画地图界面
     */
    public final void paintMap(Graphics g) {
        g.setClip(0, 0, 240 * heroCount / 10, 320);
        g.drawImage(ImageCache.images[hudLeftImage], 0, 320, 36);//BOTTOM | LEFT
        Painter.drawOutlinedString(g, GameTexts.locationNames[canvas.stageIndex], 120, 300 - GameCanvas.fontHeight / 2, 17, 16777215, 6239529);
        g.drawImage(ImageCache.images[heroSlot2], 0, 0, 20);
        for (int index = 0; index <= canvas.level; index++) {
            if (Config2.slotTable[index][4] < 240 * heroCount / 10) {
                int offset = 0;
                if (index == canvas.stageIndex && GameCanvas.tick % 4 / 2 == 0) {
                    offset = 13;
                }
                g.setClip(Config2.slotTable[index][4], Config2.slotTable[index][5], 13, 9);
                g.drawImage(ImageCache.images[heroSlot1], Config2.slotTable[index][4] - offset, Config2.slotTable[index][5], 20);
                if (GameCanvas.tick % 10 / 5 == 0) {
                    if (clearedFlags[index]) {
                        g.setClip(Config2.slotTable[index][4], Config2.slotTable[index][5] - 16, 16, 16);
                        g.drawImage(ImageCache.images[heroSlot3], Config2.slotTable[index][4], Config2.slotTable[index][5] - 16, 0);
                    } else {
                        if (heroFlags[index]) {
                            g.setClip(Config2.slotTable[index][4], Config2.slotTable[index][5] - 16, 16, 16);
                            g.drawImage(ImageCache.images[heroSlot3], Config2.slotTable[index][4] - 16, Config2.slotTable[index][5] - 16, 0);
                        }
                    }
                }
            }
        }
        if (heroCount < 10) {
            g.setClip(240 * heroCount / 10 - 14, 0, 14, 280);
            g.drawImage(ImageCache.images[heroSlot2], 240 * heroCount / 10, 0, 24);//TOP | RIGHT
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
        int left = 120 - ImageCache.images[GameCanvas.Caidan_1].getWidth() / 2;
        for (int i = 0; i < GameTexts.tertiaryOrderTable.length; i++) {
            g.setClip(left, 55 + i * 46, ImageCache.images[GameCanvas.Caidan_1].getWidth(), ImageCache.images[GameCanvas.Caidan_1].getHeight() / 2);
            g.drawImage(ImageCache.images[GameCanvas.Caidan_1], left, 55 + i * 46 - (i == heroIndex ? ImageCache.images[GameCanvas.Caidan_1].getHeight() / 2 : 0), 20);
            g.setClip(81, 55 + i * 46 + 8, 78, 18);
            g.drawImage(ImageCache.images[GameCanvas.Caidan_word_1], 81 - (i == heroIndex ? 78 : 0), 55 + i * 46 + 8 - GameTexts.tertiaryOrderTable[i] * 18, 20);
        }
        GameCanvas.drawDialogPanel(g, 0, 187, 320, (byte) 1, false);
        GameCanvas.drawDialogPanel(g, 0, 187, 320, (byte) 2, false);
    }

    private void loadLevelPoints() {
        if (bossDefeated) {
            heroStats = Config2.gridPlans[0];
            heroBonuses = null;
        } else {
            heroStats = Config2.gridPlans[canvas.stageIndex];
            heroBonuses = Config2.gridPlansAlt[canvas.stageIndex];
        }
        System.out.println(new StringBuffer("xuanguanindex=").append(canvas.stageIndex).toString());
        fallSpeed = 1000;
        fallOffset = 1000;
        // 求出所有点中最小的 x 和 y
        for (int i = 0; i < heroStats.length; i++) {
            if (fallSpeed > heroStats[i][0]) {
                fallSpeed = heroStats[i][0];
            }
            if (fallOffset > heroStats[i][1]) {
                fallOffset = heroStats[i][1];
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
        for (int i = 0; i < levelIconIds.length; i++) {
            ImageCache.releaseImage(levelIconIds[i]);
            levelIconIds[i] = -1;
        }
        GameScreen g = this;
        switch (bonusCounter) {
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
                g.messageTimer = 0;
                g.busyFlag = 0;
                break;
            default:
                bossState = 1;
                bossHealth = 0;
                break;
        }
        g.stage2.applyMode(new StringBuffer(String.valueOf(bonusCounter)).toString());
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
        if (stage2.units[actor].category == 10) {
            stage2.units[actor].state = type;
            return;
        }
        stage2.units[actor].moving = false;
        if (type == 0) {
            stage2.units[actor].setAnimation(0);
        } else if (type == 1) {
            stage2.units[actor].setAnimation(0);
        } else if (type == 2) {
            stage2.units[actor].setAnimation(1 + stage2.units[actor].facing());
        } else if (type == 3) {
            stage2.units[actor].setAnimation(3 + stage2.units[actor].facing());
        } else if (type == 4) {
            stage2.units[actor].setAnimation(5 + stage2.units[actor].facing());
        } else if (type == 7) {
            stage2.units[actor].target = -1;
            stage2.units[actor].setAnimation(21 + stage2.units[actor].facing());
        } else if (type == 8) {
            stage2.units[actor].target = -1;
            stage2.units[actor].setAnimation(23 + stage2.units[actor].facing());
        } else if (type == 9) {
            stage2.units[actor].target = -1;
            stage2.units[actor].setAnimation(25 + stage2.units[actor].facing());
        } else if (type == 5) {
            stage2.units[actor].target = -1;
            if (stage2.units[actor].type <= 25) {
                if (actor != stage2.playerIndex) {
                    direction = (byte) (stage2.units[actor].x > stage2.units[stage2.playerIndex].x ? 1 : 0);
                    if (direction == 1) {
                        stage2.units[actor].direction = 3;
                        stage2.units[actor].direction = 3;
                    } else {
                        stage2.units[actor].direction = 1;
                        stage2.units[actor].direction = 1;
                    }
                }
                stage2.units[actor].timer = 0;
            }
            stage2.units[actor].setAnimation(17 + stage2.units[actor].facing());
        } else if (type == 6) {
            stage2.units[actor].setAnimation(19 + stage2.units[actor].facing());
        } else if (type == 11) {
            stage2.units[actor].target = -1;
            if (stage2.units[actor].type <= 25) {
                if (actor != stage2.playerIndex) {
                    direction = (byte) (stage2.units[actor].x > stage2.units[stage2.playerIndex].x ? 1 : 0);
                    if (direction == 1) {
                        stage2.units[actor].direction = 3;
                        stage2.units[actor].direction = 3;
                    } else {
                        stage2.units[actor].direction = 1;
                        stage2.units[actor].direction = 1;
                    }
                }
                stage2.units[actor].setAnimation(35 + stage2.units[actor].facing());
            } else {
                stage2.units[actor].setAnimation(19 + stage2.units[actor].facing());
                type = 6;
            }
        }
        stage2.units[actor].state = type;
    }
}

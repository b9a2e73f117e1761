public final class GameScreen {
    private GameCanvas game;
    World stage2;
    private static short timedMark;
    private static short timedMarkTimer;
    public static short[] widthBuffer;
    public static int frame;
    public static int comboCount3;
    public static int lastPlot;
    public static byte[] levels;
    public static byte weaponMode;
    public static byte iconVariant;
    public static byte stepFlag;
    public static short weaponAmmo;
    public static byte weaponAmmo2;
    public static byte lastControlCommand;
    public static byte sceneFlag;
    private static byte pickupCountdown;
    private static short pickupUnitIndex;
    public static byte sceneMode;
    private static byte speedBonus;
    public static short energy;
    public static short maxEnergy;
    public static byte[] slotFlags;
    public static byte[] slotStates;
    public static int stageCounter;
    public static boolean isActive;
    public static byte[] unlockFlags;
    public static byte menuChoice;
    public static byte[] stageFlags;
    public static byte difficulty;
    public static short timeLeft;
    public static short elapsedTime;
    public static byte flagA;
    public static int bulletCount;
    private static int number5Image;
    private static int number1Image;
    private static int number6Image;
    public static int number05Image;
    private static int number7Image;
    private static int number3Image;
    private static int number4Image;
    public static int background2Image;
    private static int headImage;
    private static int timeMiscImage;
    private static int word1Image;
    private static int word2Image;
    private static int misc9Image;
    private static int number8Image;
    private static int misc7Image;
    private static int level17Image;
    private static int misc10Image;
    private static int icon1Image;
    private static int icon2Image;
    private static int variantIconImage;
    private static int moneyImage;
    private static int button1Image;
    private static int button2Image;
    private static int yingziImage;
    private static int iconDuImage;
    private static int iconBingImage;
    private static int bloodImage;
    private static int tt1Image;
    private static int pendingReleaseImage;
    private static int goImage;
    protected int currentState;
    protected int pendingState;
    private int returnState;
    private static short savedStatusLevel;
    public static short statusLevel;
    private int[] activeIndices;
    public static byte[] keyIds;
    private int dialogueIndex;
    private int dialogueLine;
    private int loadStep;
    private static int shakeTimer;
    private int shakeOffset;
    private int letterboxX;
    private int letterboxY;
    private byte bossPhase;
    private int bossTimer;
    private int bossTimerStep;
    public static boolean soundOn;
    private byte inputLock;
    private boolean attacked = false;
    private byte scrollDirection;
    private byte fadeStep;
    private int unitPhase;
    private byte transitionStep;

    public final void update() {
        if (this.bossTimerStep > 0) {
            this.bossTimerStep--;
        } else if (this.bossTimerStep < 0) {
            this.bossTimerStep++;
        }

        switch (currentState) {
            case 40: // stage loading, one step per frame
                final GameScreen screen = this;
                GameCanvas.applyMusicMode((byte) 1);
                if (GameCanvas.countdown > 0) {
                    GameCanvas.countdown--;
                } else if (GameCanvas.countdown == 0) {
                    GameScreen.shakeTimer = 0;

                    screen.shakeOffset = 0;
                    screen.bossPhase = 1;
                    screen.bossTimer = 0;
                    screen.bossTimerStep = 0;
                    final GameScreen screen2 = screen;
                    if (screen.loadStep == -1) {
                        screen2.loadStep = 0;
                    } else if (screen2.loadStep == 0) {
                        if (GameScreen.bulletCount == -1) {
                            GameScreen.bulletCount = ImageCache.acquireImage("Number01");
                            GameScreen.number5Image = ImageCache.acquireImage("Number_5");
                            GameScreen.number1Image = ImageCache.acquireImage("Number_1");
                            GameScreen.number6Image = ImageCache.acquireImage("Number_6");
                            GameScreen.number05Image = ImageCache.acquireImage("Number05");
                            GameScreen.number7Image = ImageCache.acquireImage("Number_7");
                            GameScreen.number3Image = ImageCache.acquireImage("Number_3");
                            GameScreen.number4Image = ImageCache.acquireImage("Number_4");
                            GameScreen.background2Image = ImageCache.acquireImage("BG_2");
                            GameScreen.headImage = ImageCache.acquireImage("head");
                            GameScreen.timeMiscImage = ImageCache.acquireImage("TimeMisc");
                            GameScreen.word1Image = ImageCache.acquireImage("Word_1");
                            GameScreen.word2Image = ImageCache.acquireImage("Word_2");
                            GameScreen.misc9Image = ImageCache.acquireImage("Misc_9");
                            GameScreen.number8Image = ImageCache.acquireImage("Number_8");
                            GameScreen.misc7Image = ImageCache.acquireImage("Misc_7");
                            GameScreen.level17Image = ImageCache.acquireImage("Level17");
                            GameScreen.misc10Image = ImageCache.acquireImage("Misc_10");
                            GameScreen.moneyImage = ImageCache.acquireImage("Money");
                            GameScreen.button1Image = ImageCache.acquireImage("Button_1");
                            GameScreen.button2Image = ImageCache.acquireImage("Button_2");
                            GameScreen.icon1Image = ImageCache.acquireImage("icon_1");
                            GameScreen.icon2Image = ImageCache.acquireImage("icon_2");
                            GameScreen.variantIconImage = ImageCache.acquireImage("icon_" + (3 + GameScreen.iconVariant));
                            GameScreen.iconDuImage = ImageCache.acquireImage("icon_du");
                            GameScreen.iconBingImage = ImageCache.acquireImage("icon_bing");
                            GameScreen.yingziImage = ImageCache.acquireImage("yingzi");
                            GameScreen.goImage = ImageCache.acquireImage("go");
                            GameScreen.bloodImage = ImageCache.acquireImage("blood");
                            GameScreen.tt1Image = ImageCache.acquireImage("tt1");
                        }
                        ScriptQueue.reset();

                        screen2.enterStage();
                        screen2.loadStep = 1;
                    } else if (screen2.loadStep <= screen2.stage2.partCount + 1) {
                        screen2.stage2.loadPart(screen2.loadStep - 1);
                        screen2.loadStep++;
                    } else if (screen2.loadStep == screen2.stage2.partCount + 2) {
                        screen2.activeIndices = new int[screen2.stage2.unitCount + Config2.reservedUnits];
                        if (Inventory.player == null) {
                            Inventory.player = screen2.stage2.units[screen2.stage2.playerIndex];
                            screen2.stage2.units[screen2.stage2.playerIndex].hp = screen2.stage2.units[screen2.stage2.playerIndex].maxHp;
                            Inventory.slots[0] = Inventory.defaultSlots[0];
                        }

                        screen2.stage2.units[screen2.stage2.playerIndex].hidden = false;
                        screen2.loadStep++;
                    } else if (screen2.loadStep == screen2.stage2.partCount + 3) {
                        screen2.stage2.chapter.start();
                        if (screen2.stage2.mapColumns << screen2.stage2.tileShiftX < 240) {
                            screen2.letterboxX = 240 - (screen2.stage2.mapColumns << screen2.stage2.tileShiftX) >> 1;
                        } else {
                            screen2.letterboxX = 0;
                        }
                        if (screen2.stage2.mapRows << screen2.stage2.tileShiftY < Camera.viewHeight) {
                            screen2.letterboxY = 40 + (Camera.viewHeight - (screen2.stage2.mapRows << screen2.stage2.tileShiftY) >> 1);
                        } else {
                            screen2.letterboxY = 40;
                        }
                        screen2.loadStep++;
                    } else if (screen2.loadStep == screen2.stage2.partCount + 4) {
                        screen2.sortVisibleEntities();

                        screen2.refreshTargets();

                        if (GameScreen.isActive) {

                            screen2.spawnWaveUnits();
                        }
                        screen2.loadStep++;
                    } else if (screen2.loadStep == screen2.stage2.partCount + 5) {

                        if (ScriptQueue.hasPending()) {
                            screen2.returnState = 46;
                        } else {
                            screen2.returnState = 41;
                        }
                        if (screen2.bossPhase == 2) {
                            screen2.bossTimerStep = 0;
                            screen2.pendingState = screen2.returnState;
                        } else {
                            GameCanvas.countdown = -7;
                        }
                        GameScreen.savedStatusLevel = GameScreen.statusLevel;
                    }
                } else if (GameCanvas.countdown < 0) {
                    if (++GameCanvas.countdown == -1) {
                        screen.pendingState = screen.returnState;

                        ImageCache.releaseImage(GameScreen.pendingReleaseImage);
                        GameScreen.pendingReleaseImage = -1;
                        ImageCache.releaseQueued();
                    }
                }
                break;
            case 41:
                final GameScreen screen3 = this;
                GameCanvas.applyMusicMode((byte) 1);
                if (GameCanvas.countdown > 0) {
                    if (--GameCanvas.countdown == 1) {
                        screen3.pendingState = screen3.returnState;
                    }
                } else if (GameCanvas.countdown < 0) {
                    ++GameCanvas.countdown;
                } else {
                    if (GameScreen.shakeTimer > 0) {
                        if (--GameScreen.shakeTimer > 0) {
                            screen3.shakeOffset = GameCanvas.tick % 4 - 2;
                            if (screen3.shakeOffset == -2) {
                                screen3.shakeOffset = 0;
                            }
                            screen3.shakeOffset <<= 1;
                        } else {
                            screen3.shakeOffset = 0;
                        }
                    }
                    if (GameScreen.timedMarkTimer > 0 && --GameScreen.timedMarkTimer == 0) {
                        GameScreen.timedMark = -1;
                    }

                    if (GameCanvas.tick % 20 == 0) {
                        if (GameScreen.elapsedTime < 10000) {
                            GameScreen.elapsedTime++;
                        }
                        if (GameScreen.timeLeft > 0 && --GameScreen.timeLeft == 0) {
                            screen3.stage2.units[screen3.stage2.playerIndex].hp = 0;
                            screen3.setUnitAction(screen3.stage2.playerIndex, (byte) 11);
                        }
                    }
                    if (GameScreen.weaponMode == 1 && GameScreen.keyIds[0] == 4) {
                        if (screen3.stage2.units[screen3.stage2.playerIndex].action == 3 || screen3.stage2.units[screen3.stage2.playerIndex].action == 2) {
                            screen3.setUnitAction(screen3.stage2.playerIndex, (byte) 4);
                        }
                        if (screen3.stage2.units[screen3.stage2.playerIndex].action == 4) {
                            screen3.spawnSprite(screen3.stage2.playerIndex, (short) 91, screen3.stage2.units[screen3.stage2.playerIndex].x, screen3.stage2.units[screen3.stage2.playerIndex].y, screen3.stage2.units[screen3.stage2.playerIndex].layer, (screen3.stage2.units[screen3.stage2.playerIndex].facing() << 1) + 1);
                            --GameScreen.weaponAmmo;
                        }
                    }
                    if (GameScreen.weaponMode == 1 && GameScreen.weaponAmmo <= 0) {
                        GameScreen.weaponMode = 0;
                    } else if (GameScreen.weaponMode == 2 && GameScreen.weaponAmmo2 <= 0) {
                        GameScreen.weaponMode = 0;
                    }
                    if (GameScreen.lastControlCommand == 1) {
                        GameScreen.weaponAmmo = 99;
                        GameScreen.weaponAmmo2 = 99;
                    }
                    try {
                        screen3.updateStep();
                    } catch (Exception ex3) {
                        GameScreen.stepFlag = 0;
                    }

                    screen3.updateWaveStart();

                    ScriptQueue.tick();
                    screen3.sortVisibleEntities();
                    screen3.updateEntities();
                    if (screen3.attacked) {
                        screen3.moveUnitTowards(screen3.stage2.playerIndex, screen3.stage2.units[screen3.stage2.playerIndex].x - ((screen3.stage2.units[screen3.stage2.playerIndex].facing() << 1) - 1) * 3, screen3.stage2.units[screen3.stage2.playerIndex].y, 3, false);
                        screen3.attacked = false;
                    }
                    if (screen3.inputLock <= 0) {
                        final GameScreen screen4 = screen3;
                        if (screen3.stage2.units[screen4.stage2.playerIndex].controlMode != 0 && screen4.stage2.units[screen4.stage2.playerIndex].controlMode != 1
                                || screen4.stage2.units[screen4.stage2.playerIndex].action != 0) {
                            if (GameScreen.statusLevel < 4) {
                                if ((GameScreen.energy += 12) > GameScreen.maxEnergy) {
                                    GameScreen.energy = GameScreen.maxEnergy;
                                }
                            }
                            if (GameScreen.pickupCountdown >= 0) {
                                if (screen4.stage2.units[screen4.stage2.playerIndex].action == 2) {
                                    if (GameScreen.pickupCountdown == 0) {
                                        if (QuestLog.quests[6].status == 2) {
                                            Inventory.items[19].count += 1;
                                            if (Inventory.items[19].count >= 4) {
                                                Inventory.items[19].count = 4;
                                                screen4.showMessage(GameTexts.questChoices[5] + "Kết thúc");
                                            } else {
                                                screen4.showMessage(GameTexts.questChoices[5] + Inventory.items[19].count + "/4");
                                            }
                                            screen4.spawnEffectText(screen4.stage2.playerIndex, GameTexts.inventoryLabels[11] + 1, Config.effectTextColor);
                                        } else {
                                            final short short1 = StatTable.randomRewardItem();
                                            int n13 = Painter.randomInt(3);
                                            n13 += 1;
                                            Inventory.items[short1].count += n13;
                                            if (Inventory.items[short1].count > 99) {
                                                Inventory.items[short1].count = 99;
                                            }
                                            screen4.spawnEffectText(screen4.stage2.playerIndex, GameTexts.inventoryLabels[short1 - 8] + n13, Config.effectTextColor);
                                        }
                                        screen4.spawnShot(screen4.stage2.playerIndex, (short) 160, 3);

                                        QuestLog.eventFlags[screen4.stage2.units[GameScreen.pickupUnitIndex].eventIndex] = 1;
                                        screen4.stage2.units[GameScreen.pickupUnitIndex].action = 0;
                                    }
                                    GameScreen.pickupCountdown--;
                                } else if (screen4.stage2.units[screen4.stage2.playerIndex].action != 4) {
                                    GameScreen.pickupCountdown = -1;
                                }
                            }
                            final GameScreen screen5 = screen4;
                            if (GameScreen.keyIds[0] == -1) {

                                if (screen5.stage2.units[screen5.stage2.playerIndex].action == 3) {
                                    screen5.setUnitAction(screen5.stage2.playerIndex, (byte) 2);
                                }
                            } else {

                                final boolean b = screen5.stage2.units[screen5.stage2.playerIndex].action == 2;

                                // when the leading edge reaches a tile boundary with only one corner free, slide toward the free side
                                if (GameScreen.keyIds[0] == 0) {
                                    if (b) {
                                        if (screen5.stage2.units[screen5.stage2.playerIndex].direction != 0) {
                                            screen5.stage2.units[screen5.stage2.playerIndex].direction = 0;
                                        }
                                        screen5.setUnitAction(screen5.stage2.playerIndex, (byte) 3);
                                    }
                                    if (screen5.stage2.units[screen5.stage2.playerIndex].action == 3) {
                                        screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x, screen5.stage2.units[screen5.stage2.playerIndex].y - screen5.stage2.units[screen5.stage2.playerIndex].speed - GameScreen.speedBonus, screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.speedBonus, true);

                                        if (screen5.stage2.units[screen5.stage2.playerIndex].y == screen5.stage2.units[screen5.stage2.playerIndex].targetY) {
                                            final int b5 = screen5.stage2.units[screen5.stage2.playerIndex].bounds[1] - screen5.stage2.tileHeight;
                                            final int n14 = screen5.stage2.tileAt(screen5.stage2.units[screen5.stage2.playerIndex].bounds[0] - 1, b5);

                                            final int n15 = n14 != 1 && n14 != 8 ? 1 : 0;
                                            final int n16 = screen5.stage2.tileAt(screen5.stage2.units[screen5.stage2.playerIndex].bounds[0] + screen5.stage2.units[screen5.stage2.playerIndex].bounds[2], b5);
                                            final int n17 = n16 != 1 && n16 != 8 ? 1 : 0;
                                            if (n15 != n17) {
                                                if (n15 != 0) {
                                                    screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x - (screen5.stage2.units[screen5.stage2.playerIndex].bounds[0] + screen5.stage2.units[screen5.stage2.playerIndex].bounds[2] & screen5.stage2.tileWidth - 1), screen5.stage2.units[screen5.stage2.playerIndex].y, screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.speedBonus, true);
                                                } else {
                                                    screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x + screen5.stage2.tileWidth - (screen5.stage2.units[screen5.stage2.playerIndex].bounds[0] & screen5.stage2.tileWidth - 1), screen5.stage2.units[screen5.stage2.playerIndex].y, screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.speedBonus, true);
                                                }
                                            }
                                        }
                                    }
                                } else if (GameScreen.keyIds[0] == 2) {
                                    if (b) {
                                        if (screen5.stage2.units[screen5.stage2.playerIndex].direction != 2) {
                                            screen5.stage2.units[screen5.stage2.playerIndex].direction = 2;
                                        }
                                        screen5.setUnitAction(screen5.stage2.playerIndex, (byte) 3);
                                    }
                                    if (screen5.stage2.units[screen5.stage2.playerIndex].action == 3) {
                                        screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x, screen5.stage2.units[screen5.stage2.playerIndex].y + screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.speedBonus, screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.speedBonus, true);

                                        if (screen5.stage2.units[screen5.stage2.playerIndex].y == screen5.stage2.units[screen5.stage2.playerIndex].targetY) {
                                            final int b6 = screen5.stage2.units[screen5.stage2.playerIndex].bounds[1] + screen5.stage2.units[screen5.stage2.playerIndex].bounds[3] + screen5.stage2.tileHeight - 1;
                                            final int n18 = screen5.stage2.tileAt(screen5.stage2.units[screen5.stage2.playerIndex].bounds[0] - 1, b6);

                                            final int n19 = n18 != 1 && n18 != 8 ? 1 : 0;
                                            final int n20 = screen5.stage2.tileAt(screen5.stage2.units[screen5.stage2.playerIndex].bounds[0] + screen5.stage2.units[screen5.stage2.playerIndex].bounds[2], b6);
                                            final int n21 = n20 != 1 && n20 != 8 ? 1 : 0;
                                            if (n19 != n21) {
                                                if (n19 != 0) {
                                                    screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x - (screen5.stage2.units[screen5.stage2.playerIndex].bounds[0] + screen5.stage2.units[screen5.stage2.playerIndex].bounds[2] & screen5.stage2.tileWidth - 1), screen5.stage2.units[screen5.stage2.playerIndex].y, screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.speedBonus, true);
                                                } else {
                                                    screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x + screen5.stage2.tileWidth - (screen5.stage2.units[screen5.stage2.playerIndex].bounds[0] & screen5.stage2.tileWidth - 1), screen5.stage2.units[screen5.stage2.playerIndex].y, screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.speedBonus, true);
                                                }
                                            }
                                        }
                                    }
                                } else if (GameScreen.keyIds[0] == 1) {
                                    if (b) {
                                        if (screen5.stage2.units[screen5.stage2.playerIndex].direction != 1) {
                                            screen5.stage2.units[screen5.stage2.playerIndex].direction = 1;
                                        }
                                        screen5.setUnitAction(screen5.stage2.playerIndex, (byte) 3);
                                    }
                                    if (screen5.stage2.units[screen5.stage2.playerIndex].action == 3) {
                                        screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x + screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.speedBonus, screen5.stage2.units[screen5.stage2.playerIndex].y, screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.speedBonus, true);

                                        if (screen5.stage2.units[screen5.stage2.playerIndex].x == screen5.stage2.units[screen5.stage2.playerIndex].targetX) {

                                            final int b7 = screen5.stage2.units[screen5.stage2.playerIndex].bounds[1] + screen5.stage2.units[screen5.stage2.playerIndex].bounds[3] + screen5.stage2.tileHeight - 1;
                                            final int n22 = screen5.stage2.tileAt(b7, screen5.stage2.units[screen5.stage2.playerIndex].bounds[1] - 1);

                                            final int n23 = n22 != 1 && n22 != 8 ? 1 : 0;
                                            final int n24 = screen5.stage2.tileAt(b7, screen5.stage2.units[screen5.stage2.playerIndex].bounds[1] + screen5.stage2.units[screen5.stage2.playerIndex].bounds[3]);
                                            final int n25 = n24 != 1 && n24 != 8 ? 1 : 0;
                                            if (n23 != n25) {
                                                if (n23 != 0) {
                                                    screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x, screen5.stage2.units[screen5.stage2.playerIndex].y - (screen5.stage2.units[screen5.stage2.playerIndex].bounds[1] + screen5.stage2.units[screen5.stage2.playerIndex].bounds[3] & screen5.stage2.tileHeight - 1), screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.speedBonus, true);
                                                } else {
                                                    screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x, screen5.stage2.units[screen5.stage2.playerIndex].y + screen5.stage2.tileHeight - (screen5.stage2.units[screen5.stage2.playerIndex].bounds[1] & screen5.stage2.tileHeight - 1), screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.speedBonus, true);
                                                }
                                            }
                                        }
                                    }
                                } else if (GameScreen.keyIds[0] == 3) {
                                    if (b) {
                                        if (screen5.stage2.units[screen5.stage2.playerIndex].direction != 3) {
                                            screen5.stage2.units[screen5.stage2.playerIndex].direction = 3;
                                        }
                                        screen5.setUnitAction(screen5.stage2.playerIndex, (byte) 3);
                                    }
                                    if (screen5.stage2.units[screen5.stage2.playerIndex].action == 3) {
                                        screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x - screen5.stage2.units[screen5.stage2.playerIndex].speed - GameScreen.speedBonus, screen5.stage2.units[screen5.stage2.playerIndex].y, screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.speedBonus, true);

                                        if (screen5.stage2.units[screen5.stage2.playerIndex].x == screen5.stage2.units[screen5.stage2.playerIndex].targetX) {
                                            final int b8 = screen5.stage2.units[screen5.stage2.playerIndex].bounds[0] - screen5.stage2.tileWidth + 0;
                                            final int n26 = screen5.stage2.tileAt(b8, screen5.stage2.units[screen5.stage2.playerIndex].bounds[1] - 1);

                                            final int n27 = n26 != 1 && n26 != 8 ? 1 : 0;
                                            final int n28 = screen5.stage2.tileAt(b8, screen5.stage2.units[screen5.stage2.playerIndex].bounds[1] + screen5.stage2.units[screen5.stage2.playerIndex].bounds[3]);
                                            final int n29 = n28 != 1 && n28 != 8 ? 1 : 0;
                                            if (n27 != n29) {
                                                if (n27 != 0) {
                                                    screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x, screen5.stage2.units[screen5.stage2.playerIndex].y - (screen5.stage2.units[screen5.stage2.playerIndex].bounds[1] + screen5.stage2.units[screen5.stage2.playerIndex].bounds[3] & screen5.stage2.tileHeight - 1), screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.speedBonus, true);
                                                } else {
                                                    screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x, screen5.stage2.units[screen5.stage2.playerIndex].y + screen5.stage2.tileHeight - (screen5.stage2.units[screen5.stage2.playerIndex].bounds[1] & screen5.stage2.tileHeight - 1), screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.speedBonus, true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            GameCanvas.state = -32;
                        }
                        if (screen3.unitPhase < 0) {
                            screen3.respawnDeadUnits();
                        }
                        screen3.updateUnits();
                        if (screen3.unitPhase < 0) {
                            screen3.resolveUnitPairs();
                        }
                        screen3.stage2.chapter.update();
                        GameScreen.soundOn = false;
                    }
                }
                break;
            case 42:
                final GameScreen screen6 = this;
                GameCanvas.applyMusicMode((byte) 1);
                if (GameCanvas.countdown <= 0) {
                    break;
                }
                if (--GameCanvas.countdown != 1) {
                    break;
                }
                if (GameScreen.isActive) {
                    screen6.pendingState = 53;
                } else {
                    screen6.pendingState = 44;
                    ImageCache.releaseQueued();
                }
                break;
            case 43:
                final GameScreen screen7 = this;
                GameCanvas.applyMusicMode((byte) 1);
                break;
            case 44:
                resetGame();
                break;
            case 45:
                final GameScreen screen8 = this;
                GameCanvas.applyMusicMode((byte) 1);
                if (screen8.game.listIndex >= GameCanvas.menu.textLength()) {
                    if (screen8.dialogueLine < StatTable.dialogueScripts[screen8.dialogueIndex].length - 1) {
                        screen8.dialogueLine++;
                        screen8.game.listIndex = 0;
                        GameCanvas.menu.setText(GameTexts.dialogueLines[StatTable.dialogueScripts[screen8.dialogueIndex][screen8.dialogueLine][1]]);
                    } else {
                        screen8.resolveTransition();
                    }
                }
                break;
            case 46:
                updateFrame();
                break;
            case 47:
                final GameScreen screen9 = this;
                GameCanvas.applyMusicMode((byte) 1);
                screen9.updateEntities();
                break;
            case 48:
                final GameScreen screen10 = this;
                GameCanvas.applyMusicMode((byte) 1);
                screen10.updateEntities();
                break;
            case 55:
                final GameScreen screen11 = this;
                GameCanvas.applyMusicMode((byte) 1);
                break;
            case 56:
                final GameScreen screen12 = this;
                GameCanvas.applyMusicMode((byte) 1);
                break;
            case 57:
                final GameScreen screen13 = this;
                GameCanvas.applyMusicMode((byte) 1);
                break;
            case 58:
                final GameScreen screen14 = this;
                GameCanvas.applyMusicMode((byte) 1);
                if (screen14.fadeStep < 10) {
                    screen14.fadeStep++;
                }
                break;
            case 59:
                final GameScreen screen15 = this;
                GameCanvas.applyMusicMode((byte) 1);
                screen15.updateEntities();
                break;
            case 60:
                final GameScreen screen16 = this;
                GameCanvas.applyMusicMode((byte) 1);
                break;
            case 61:
                final GameScreen screen17 = this;
                GameCanvas.applyMusicMode((byte) 1);
                break;
            case 62:
                final GameScreen screen18 = this;
                GameCanvas.applyMusicMode((byte) 1);
                if (screen18.scrollDirection == 1) {
                    screen18.game.listIndex += 4;
                } else if (screen18.scrollDirection == 2) {
                    screen18.game.listIndex -= 8;
                }
                break;
            case 63:
                final GameScreen screen19 = this;
                GameCanvas.applyMusicMode((byte) 1);
                if (screen19.transitionStep > 0) {
                    screen19.transitionStep++;
                    if (screen19.transitionStep >= 8) {
                        screen19.pendingState = 41;
                    }
                } else if (screen19.transitionStep < 0) {
                    screen19.transitionStep--;
                    if (screen19.transitionStep <= -8) {
                        screen19.transitionStep = 0;
                    }
                } else {
                    ScriptQueue.tick();
                    screen19.sortVisibleEntities();
                }
                break;
            default:
                break;
        }
        if (pendingState < 40) {
            GameCanvas.state = pendingState;
            pendingState = currentState;
        }
    }

}

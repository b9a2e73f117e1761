public final class GameScreen {

    public final void update() {
        if (this.scrollY > 0) {
            this.scrollY--;
        } else if (this.scrollY < 0) {
            this.scrollY++;
        }

        switch (previousState) {
            case 40: // stage loading, one step per frame
                final GameScreen screen = this;
                GameCanvas.applyMusicMode((byte) 1);
                if (GameCanvas.countdown > 0) {
                    GameCanvas.countdown--;
                } else if (GameCanvas.countdown == 0) {
                    GameScreen.effectTimer = 0;

                    screen.shakeOffset = 0;
                    screen.menuDepth = 1;
                    screen.scrollX = 0;
                    screen.scrollY = 0;
                    final GameScreen screen2 = screen;
                    if (screen.barWidth == -1) {
                        screen2.barWidth = 0;
                    } else if (screen2.barWidth == 0) {
                        if (GameScreen.bulletImage == -1) {
                            GameScreen.bulletImage = ImageCache.acquireImage("Number01");
                            GameScreen.hudImage = ImageCache.acquireImage("Number_5");
                            GameScreen.healthDigitsImage = ImageCache.acquireImage("Number_1");
                            GameScreen.numberFontImage = ImageCache.acquireImage("Number_6");
                            GameScreen.targetImage = ImageCache.acquireImage("Number05");
                            GameScreen.skillIconImage = ImageCache.acquireImage("Number_7");
                            GameScreen.itemIconImage = ImageCache.acquireImage("Number_3");
                            GameScreen.maxUnitsImage = ImageCache.acquireImage("Number_4");
                            GameScreen.hudLeftImage = ImageCache.acquireImage("BG_2");
                            GameScreen.hudIconImage = ImageCache.acquireImage("head");
                            GameScreen.hudIconAltImage = ImageCache.acquireImage("TimeMisc");
                            GameScreen.barSegmentImage = ImageCache.acquireImage("Word_1");
                            GameScreen.panelFrameImage = ImageCache.acquireImage("Word_2");
                            GameScreen.cursorImage = ImageCache.acquireImage("Misc_9");
                            GameScreen.buttonsImage = ImageCache.acquireImage("Number_8");
                            GameScreen.coinIconImage = ImageCache.acquireImage("Misc_7");
                            GameScreen.numbersImage = ImageCache.acquireImage("Level17");
                            GameScreen.titleImage = ImageCache.acquireImage("Misc_10");
                            GameScreen.coinImage = ImageCache.acquireImage("Money");
                            GameScreen.statusImage = ImageCache.acquireImage("Button_1");
                            GameScreen.arrowImage = ImageCache.acquireImage("Button_2");
                            GameScreen.shadowImage = ImageCache.acquireImage("icon_1");
                            GameScreen.menuBackImage = ImageCache.acquireImage("icon_2");
                            GameScreen.iconImage = ImageCache.acquireImage("icon_" + (3 + GameScreen.phase2));
                            GameScreen.hitEffectImage = ImageCache.acquireImage("icon_du");
                            GameScreen.flashImage = ImageCache.acquireImage("icon_bing");
                            GameScreen.effectImage = ImageCache.acquireImage("yingzi");
                            GameScreen.overlayImage = ImageCache.acquireImage("go");
                            GameScreen.glowImage = ImageCache.acquireImage("blood");
                            GameScreen.borderImage = ImageCache.acquireImage("tt1");
                        }
                        ScriptQueue.resetSlots();

                        screen2.enterStage();
                        screen2.barWidth = 1;
                    } else if (screen2.barWidth <= screen2.stage2.partCount + 1) {
                        screen2.stage2.loadPart(screen2.barWidth - 1);
                        screen2.barWidth++;
                    } else if (screen2.barWidth == screen2.stage2.partCount + 2) {
                        screen2.activeIndices = new int[screen2.stage2.unitCount + Config2.reservedUnits];
                        if (Inventory.buffer == null) {
                            Inventory.buffer = screen2.stage2.units[screen2.stage2.playerIndex];
                            screen2.stage2.units[screen2.stage2.playerIndex].hp = screen2.stage2.units[screen2.stage2.playerIndex].maxHp;
                            Inventory.items[0] = Inventory.defaultSlots[0];
                        }

                        screen2.stage2.units[screen2.stage2.playerIndex].hidden = false;
                        screen2.barWidth++;
                    } else if (screen2.barWidth == screen2.stage2.partCount + 3) {
                        screen2.stage2.camera.reset();
                        if (screen2.stage2.tileCols << screen2.stage2.shiftX < 240) {
                            screen2.letterboxX = 240 - (screen2.stage2.tileCols << screen2.stage2.shiftX) >> 1;
                        } else {
                            screen2.letterboxX = 0;
                        }
                        if (screen2.stage2.tileRows << screen2.stage2.shiftY < Camera.viewHeight) {
                            screen2.letterboxY = 40 + (Camera.viewHeight - (screen2.stage2.tileRows << screen2.stage2.shiftY) >> 1);
                        } else {
                            screen2.letterboxY = 40;
                        }
                        screen2.barWidth++;
                    } else if (screen2.barWidth == screen2.stage2.partCount + 4) {
                        screen2.sortVisibleEntities();

                        screen2.refreshTargets();

                        if (GameScreen.bossDefeated) {

                            screen2.spawnWaveUnits();
                        }
                        screen2.barWidth++;
                    } else if (screen2.barWidth == screen2.stage2.partCount + 5) {

                        if (ScriptQueue.hasPending()) {
                            screen2.returnState = 46;
                        } else {
                            screen2.returnState = 41;
                        }
                        if (screen2.menuDepth == 2) {
                            screen2.scrollY = 0;
                            screen2.currentState = screen2.returnState;
                        } else {
                            GameCanvas.countdown = -7;
                        }
                        GameScreen.bonusTimer = GameScreen.bonusCounter;
                    }
                } else if (GameCanvas.countdown < 0) {
                    if (++GameCanvas.countdown == -1) {
                        screen.currentState = screen.returnState;

                        ImageCache.releaseImage(GameScreen.loadingImage);
                        GameScreen.loadingImage = -1;
                        ImageCache.releaseQueued();
                    }
                }
                break;
            case 41:
                final GameScreen screen3 = this;
                GameCanvas.applyMusicMode((byte) 1);
                if (GameCanvas.countdown > 0) {
                    if (--GameCanvas.countdown == 1) {
                        screen3.currentState = screen3.returnState;
                    }
                } else if (GameCanvas.countdown < 0) {
                    ++GameCanvas.countdown;
                } else {
                    if (GameScreen.effectTimer > 0) {
                        if (--GameScreen.effectTimer > 0) {
                            screen3.shakeOffset = GameCanvas.tick % 4 - 2;
                            if (screen3.shakeOffset == -2) {
                                screen3.shakeOffset = 0;
                            }
                            screen3.shakeOffset <<= 1;
                        } else {
                            screen3.shakeOffset = 0;
                        }
                    }
                    if (GameScreen.comboCount2 > 0 && --GameScreen.comboCount2 == 0) {
                        GameScreen.comboDamage = -1;
                    }

                    if (GameCanvas.tick % 20 == 0) {
                        if (GameScreen.pendingBonus < 10000) {
                            GameScreen.pendingBonus++;
                        }
                        if (GameScreen.selectedUnit > 0 && --GameScreen.selectedUnit == 0) {
                            screen3.stage2.units[screen3.stage2.playerIndex].hp = 0;
                            screen3.setUnitAction(screen3.stage2.playerIndex, (byte) 11);
                        }
                    }
                    if (GameScreen.phase == 1 && GameScreen.keyIds[0] == 4) {
                        if (screen3.stage2.units[screen3.stage2.playerIndex].state == 3 || screen3.stage2.units[screen3.stage2.playerIndex].state == 2) {
                            screen3.setUnitAction(screen3.stage2.playerIndex, (byte) 4);
                        }
                        if (screen3.stage2.units[screen3.stage2.playerIndex].state == 4) {
                            screen3.spawnSprite(screen3.stage2.playerIndex, (short) 91, screen3.stage2.units[screen3.stage2.playerIndex].x, screen3.stage2.units[screen3.stage2.playerIndex].y, screen3.stage2.units[screen3.stage2.playerIndex].power, (screen3.stage2.units[screen3.stage2.playerIndex].facing() << 1) + 1);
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
                        screen3.updateStep();
                    } catch (Exception ex3) {
                        GameScreen.chainCount = 0;
                    }

                    screen3.updateWaveStart();

                    ScriptQueue.tick();
                    screen3.sortVisibleEntities();
                    screen3.updateEntities();
                    if (screen3.dirtyFlag) {
                        screen3.moveUnitTowards(screen3.stage2.playerIndex, screen3.stage2.units[screen3.stage2.playerIndex].x - ((screen3.stage2.units[screen3.stage2.playerIndex].facing() << 1) - 1) * 3, screen3.stage2.units[screen3.stage2.playerIndex].y, 3, false);
                        screen3.dirtyFlag = false;
                    }
                    if (screen3.busyFlag <= 0) {
                        final GameScreen screen4 = screen3;
                        if (screen3.stage2.units[screen4.stage2.playerIndex].controlMode != 0 && screen4.stage2.units[screen4.stage2.playerIndex].controlMode != 1
                                || screen4.stage2.units[screen4.stage2.playerIndex].state != 0) {
                            if (GameScreen.bonusCounter < 4) {
                                if ((GameScreen.bonusX += 12) > GameScreen.bonusY) {
                                    GameScreen.bonusX = GameScreen.bonusY;
                                }
                            }
                            if (GameScreen.actionCounter >= 0) {
                                if (screen4.stage2.units[screen4.stage2.playerIndex].state == 2) {
                                    if (GameScreen.actionCounter == 0) {
                                        if (Quests.quests[6].status == 2) {
                                            Inventory.items[19].count += 1;
                                            if (Inventory.items[19].count >= 4) {
                                                Inventory.items[19].count = 4;
                                                screen4.showMessage(GameTexts.questTitles[5] + "Kết thúc");
                                            } else {
                                                screen4.showMessage(GameTexts.questTitles[5] + Inventory.items[19].count + "/4");
                                            }
                                            screen4.spawnEffectText(screen4.stage2.playerIndex, GameTexts.inventoryLabels[11] + 1, Config2.effectTextColor);
                                        } else {
                                            final short short1 = StatTable.randomRewardItem();
                                            int n13 = Painter.randomBelow(3);
                                            n13 += 1;
                                            Inventory.items[short1].count += n13;
                                            if (Inventory.items[short1].count > 99) {
                                                Inventory.items[short1].count = 99;
                                            }
                                            screen4.spawnEffectText(screen4.stage2.playerIndex, GameTexts.inventoryLabels[short1 - 8] + n13, Config2.effectTextColor);
                                        }
                                        screen4.spawnShot(screen4.stage2.playerIndex, (short) 160, 3);

                                        Quests.flags[screen4.stage2.units[GameScreen.fifthSlot].id] = 1;
                                        screen4.stage2.units[GameScreen.fifthSlot].state = 0;
                                    }
                                    GameScreen.actionCounter--;
                                } else if (screen4.stage2.units[screen4.stage2.playerIndex].state != 4) {
                                    GameScreen.actionCounter = -1;
                                }
                            }
                            final GameScreen screen5 = screen4;
                            if (GameScreen.keyIds[0] == -1) {

                                if (screen5.stage2.units[screen5.stage2.playerIndex].state == 3) {
                                    screen5.setUnitAction(screen5.stage2.playerIndex, (byte) 2);
                                }
                            } else {

                                final boolean b = screen5.stage2.units[screen5.stage2.playerIndex].state == 2;

                                // when the leading edge reaches a tile boundary with only one corner free, slide toward the free side
                                if (GameScreen.keyIds[0] == 0) {
                                    if (b) {
                                        if (screen5.stage2.units[screen5.stage2.playerIndex].direction != 0) {
                                            screen5.stage2.units[screen5.stage2.playerIndex].direction = 0;
                                        }
                                        screen5.setUnitAction(screen5.stage2.playerIndex, (byte) 3);
                                    }
                                    if (screen5.stage2.units[screen5.stage2.playerIndex].state == 3) {
                                        screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x, screen5.stage2.units[screen5.stage2.playerIndex].y - screen5.stage2.units[screen5.stage2.playerIndex].speed - GameScreen.hitCounter, screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.hitCounter, true);

                                        if (screen5.stage2.units[screen5.stage2.playerIndex].y == screen5.stage2.units[screen5.stage2.playerIndex].lastY) {
                                            final int b5 = screen5.stage2.units[screen5.stage2.playerIndex].box[1] - screen5.stage2.tileHeight;
                                            final int n14 = screen5.stage2.tileAt(screen5.stage2.units[screen5.stage2.playerIndex].box[0] - 1, b5);

                                            final int n15 = n14 != 1 && n14 != 8 ? 1 : 0;
                                            final int n16 = screen5.stage2.tileAt(screen5.stage2.units[screen5.stage2.playerIndex].box[0] + screen5.stage2.units[screen5.stage2.playerIndex].box[2], b5);
                                            final int n17 = n16 != 1 && n16 != 8 ? 1 : 0;
                                            if (n15 != n17) {
                                                if (n15 != 0) {
                                                    screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x - (screen5.stage2.units[screen5.stage2.playerIndex].box[0] + screen5.stage2.units[screen5.stage2.playerIndex].box[2] & screen5.stage2.tileWidth - 1), screen5.stage2.units[screen5.stage2.playerIndex].y, screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.hitCounter, true);
                                                } else {
                                                    screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x + screen5.stage2.tileWidth - (screen5.stage2.units[screen5.stage2.playerIndex].box[0] & screen5.stage2.tileWidth - 1), screen5.stage2.units[screen5.stage2.playerIndex].y, screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.hitCounter, true);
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
                                    if (screen5.stage2.units[screen5.stage2.playerIndex].state == 3) {
                                        screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x, screen5.stage2.units[screen5.stage2.playerIndex].y + screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.hitCounter, screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.hitCounter, true);

                                        if (screen5.stage2.units[screen5.stage2.playerIndex].y == screen5.stage2.units[screen5.stage2.playerIndex].lastY) {
                                            final int b6 = screen5.stage2.units[screen5.stage2.playerIndex].box[1] + screen5.stage2.units[screen5.stage2.playerIndex].box[3] + screen5.stage2.tileHeight - 1;
                                            final int n18 = screen5.stage2.tileAt(screen5.stage2.units[screen5.stage2.playerIndex].box[0] - 1, b6);

                                            final int n19 = n18 != 1 && n18 != 8 ? 1 : 0;
                                            final int n20 = screen5.stage2.tileAt(screen5.stage2.units[screen5.stage2.playerIndex].box[0] + screen5.stage2.units[screen5.stage2.playerIndex].box[2], b6);
                                            final int n21 = n20 != 1 && n20 != 8 ? 1 : 0;
                                            if (n19 != n21) {
                                                if (n19 != 0) {
                                                    screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x - (screen5.stage2.units[screen5.stage2.playerIndex].box[0] + screen5.stage2.units[screen5.stage2.playerIndex].box[2] & screen5.stage2.tileWidth - 1), screen5.stage2.units[screen5.stage2.playerIndex].y, screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.hitCounter, true);
                                                } else {
                                                    screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x + screen5.stage2.tileWidth - (screen5.stage2.units[screen5.stage2.playerIndex].box[0] & screen5.stage2.tileWidth - 1), screen5.stage2.units[screen5.stage2.playerIndex].y, screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.hitCounter, true);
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
                                    if (screen5.stage2.units[screen5.stage2.playerIndex].state == 3) {
                                        screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x + screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.hitCounter, screen5.stage2.units[screen5.stage2.playerIndex].y, screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.hitCounter, true);

                                        if (screen5.stage2.units[screen5.stage2.playerIndex].x == screen5.stage2.units[screen5.stage2.playerIndex].lastX) {

                                            final int b7 = screen5.stage2.units[screen5.stage2.playerIndex].box[0] + screen5.stage2.units[screen5.stage2.playerIndex].box[2] + screen5.stage2.tileWidth - 1;
                                            final int n22 = screen5.stage2.tileAt(b7, screen5.stage2.units[screen5.stage2.playerIndex].box[1] - 1);

                                            final int n23 = n22 != 1 && n22 != 8 ? 1 : 0;
                                            final int n24 = screen5.stage2.tileAt(b7, screen5.stage2.units[screen5.stage2.playerIndex].box[1] + screen5.stage2.units[screen5.stage2.playerIndex].box[3]);
                                            final int n25 = n24 != 1 && n24 != 8 ? 1 : 0;
                                            if (n23 != n25) {
                                                if (n23 != 0) {
                                                    screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x, screen5.stage2.units[screen5.stage2.playerIndex].y - (screen5.stage2.units[screen5.stage2.playerIndex].box[1] + screen5.stage2.units[screen5.stage2.playerIndex].box[3] & screen5.stage2.tileHeight - 1), screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.hitCounter, true);
                                                } else {
                                                    screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x, screen5.stage2.units[screen5.stage2.playerIndex].y + screen5.stage2.tileHeight - (screen5.stage2.units[screen5.stage2.playerIndex].box[1] & screen5.stage2.tileHeight - 1), screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.hitCounter, true);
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
                                    if (screen5.stage2.units[screen5.stage2.playerIndex].state == 3) {
                                        screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x - screen5.stage2.units[screen5.stage2.playerIndex].speed - GameScreen.hitCounter, screen5.stage2.units[screen5.stage2.playerIndex].y, screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.hitCounter, true);

                                        if (screen5.stage2.units[screen5.stage2.playerIndex].x == screen5.stage2.units[screen5.stage2.playerIndex].lastX) {
                                            final int b8 = screen5.stage2.units[screen5.stage2.playerIndex].box[0] - screen5.stage2.tileWidth + 0;
                                            final int n26 = screen5.stage2.tileAt(b8, screen5.stage2.units[screen5.stage2.playerIndex].box[1] - 1);

                                            final int n27 = n26 != 1 && n26 != 8 ? 1 : 0;
                                            final int n28 = screen5.stage2.tileAt(b8, screen5.stage2.units[screen5.stage2.playerIndex].box[1] + screen5.stage2.units[screen5.stage2.playerIndex].box[3]);
                                            final int n29 = n28 != 1 && n28 != 8 ? 1 : 0;
                                            if (n27 != n29) {
                                                if (n27 != 0) {
                                                    screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x, screen5.stage2.units[screen5.stage2.playerIndex].y - (screen5.stage2.units[screen5.stage2.playerIndex].box[1] + screen5.stage2.units[screen5.stage2.playerIndex].box[3] & screen5.stage2.tileHeight - 1), screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.hitCounter, true);
                                                } else {
                                                    screen5.moveUnitTowards(screen5.stage2.playerIndex, screen5.stage2.units[screen5.stage2.playerIndex].x, screen5.stage2.units[screen5.stage2.playerIndex].y + screen5.stage2.tileHeight - (screen5.stage2.units[screen5.stage2.playerIndex].box[1] & screen5.stage2.tileHeight - 1), screen5.stage2.units[screen5.stage2.playerIndex].speed + GameScreen.hitCounter, true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            GameCanvas.state = -32;
                        }
                        if (screen3.fallTimer < 0) {
                            screen3.respawnDeadUnits();
                        }
                        screen3.updateUnits();
                        if (screen3.fallTimer < 0) {
                            screen3.resolveUnitPairs();
                        }
                        screen3.stage2.camera.updateScroll();
                        GameScreen.overlayVisible = false;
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
                if (GameScreen.bossDefeated) {
                    screen6.currentState = 53;
                } else {
                    screen6.currentState = 44;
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
                if (screen8.canvas.listIndex >= GameCanvas.menu.itemCount()) {
                    if (screen8.gridCol < StatTable.rows[screen8.battleResult].length - 1) {
                        screen8.gridCol++;
                        screen8.canvas.listIndex = 0;
                        GameCanvas.menu.setText(GameTexts.dialogueLines[StatTable.rows[screen8.battleResult][screen8.gridCol][1]]);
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
                if (screen14.heroCount < 10) {
                    screen14.heroCount++;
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
                if (screen18.cursorPage == 1) {
                    screen18.canvas.listIndex += 4;
                } else if (screen18.cursorPage == 2) {
                    screen18.canvas.listIndex -= 8;
                }
                break;
            case 63:
                final GameScreen screen19 = this;
                GameCanvas.applyMusicMode((byte) 1);
                if (screen19.blinkTimer > 0) {
                    screen19.blinkTimer++;
                    if (screen19.blinkTimer >= 8) {
                        screen19.currentState = 41;
                    }
                } else if (screen19.blinkTimer < 0) {
                    screen19.blinkTimer--;
                    if (screen19.blinkTimer <= -8) {
                        screen19.blinkTimer = 0;
                    }
                } else {
                    ScriptQueue.tick();
                    screen19.sortVisibleEntities();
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

}

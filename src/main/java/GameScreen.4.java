public final class GameScreen {
    public final void handleInput(int key) {
        dispatch: switch (this.previousState) {
            case 41:
                if (this.currentState == this.previousState && this.busyFlag == 0 && GameCanvas.countdown == 0) {
                    switch (key) {
                        case 1:
                            if ((bossState & 1) != 1 && (bossState & 2) != 2
                                    || this.stage2.units[this.stage2.playerIndex].hp <= 0
                                    || this.stage2.units[this.stage2.playerIndex].state != 2
                                    && this.stage2.units[this.stage2.playerIndex].state != 3 || ammo <= 0) {
                                break;
                            }
                            ammo--;
                            resultCode = 0;
                            this.setUnitAction(this.stage2.playerIndex, (byte) 7);
                            this.stage2.units[this.stage2.playerIndex].target = -1;
                            break;
                        case 2:
                            if (this.stage2.units[this.stage2.playerIndex].state != 2
                                    && this.stage2.units[this.stage2.playerIndex].state != 3
                                    && this.stage2.units[this.stage2.playerIndex].state != 4
                                    && this.stage2.units[this.stage2.playerIndex].state != 7
                                    && this.stage2.units[this.stage2.playerIndex].state != 8
                                    && this.stage2.units[this.stage2.playerIndex].state != 9
                                    && this.stage2.units[this.stage2.playerIndex].state != 5
                                    && this.stage2.units[this.stage2.playerIndex].state != 10) {
                                break;
                            }
                            // push the key code to the front of the key buffer
                            for (int slot = 3; slot > 0; slot--) {
                                keyIds[slot] = keyIds[slot - 1];
                            }
                            keyIds[0] = 0;
                            compactSkillSlots();
                            break;
                        case 3:
                            if ((bossState & 1) != 1 && (bossState & 2) != 2
                                    || this.stage2.units[this.stage2.playerIndex].hp <= 0
                                    || this.stage2.units[this.stage2.playerIndex].state != 2
                                    && this.stage2.units[this.stage2.playerIndex].state != 3
                                    || bonusX < StatTable.skillCosts[0]) {
                                break;
                            }
                            bonusX -= StatTable.skillCosts[0];
                            resultCode = 0;
                            this.setUnitAction(this.stage2.playerIndex, (byte) 8);
                            this.stage2.units[this.stage2.playerIndex].target = -1;
                            break;
                        case 4:
                            if (this.stage2.units[this.stage2.playerIndex].state != 2
                                    && this.stage2.units[this.stage2.playerIndex].state != 3
                                    && this.stage2.units[this.stage2.playerIndex].state != 4
                                    && this.stage2.units[this.stage2.playerIndex].state != 7
                                    && this.stage2.units[this.stage2.playerIndex].state != 8
                                    && this.stage2.units[this.stage2.playerIndex].state != 9
                                    && this.stage2.units[this.stage2.playerIndex].state != 5
                                    && this.stage2.units[this.stage2.playerIndex].state != 10) {
                                break;
                            }
                            for (int slot = 3; slot > 0; slot--) {
                                keyIds[slot] = keyIds[slot - 1];
                            }
                            keyIds[0] = 3;
                            compactSkillSlots();
                            break;
                        case 5:
                            if (((bossState & 1) == 1 || (bossState & 2) == 2)
                                    && this.stage2.units[this.stage2.playerIndex].hp > 0
                                    && (this.stage2.units[this.stage2.playerIndex].state == 2
                                    || this.stage2.units[this.stage2.playerIndex].state == 3)) {
                                if (phase == 0) {
                                    if (rank <= 0 || resultCode < lives) {
                                        this.setUnitAction(this.stage2.playerIndex, (byte) 4);
                                        if (rank > 0) {
                                            resultCode++;
                                            this.stage2.units[this.stage2.playerIndex].setAnimation(
                                                    5 + this.stage2.units[this.stage2.playerIndex].facing()
                                                    + (resultCode - 1 << 1));
                                            if (bossHealth != 1) {
                                                this.spawnSprite(this.stage2.playerIndex, (short) (93 + phase2),
                                                        this.stage2.units[this.stage2.playerIndex].x,
                                                        this.stage2.units[this.stage2.playerIndex].y, (short) 0,
                                                        5 + this.stage2.units[this.stage2.playerIndex].facing()
                                                        + (resultCode - 1 << 1) + 6 * ((levels[phase2] - 1) / 3));
                                            }
                                            this.dirtyFlag = true;
                                        } else {
                                            resultCode = 1;
                                            rank = 0;
                                            if (bossHealth != 1) {
                                                this.spawnSprite(this.stage2.playerIndex, (short) (93 + phase2),
                                                        this.stage2.units[this.stage2.playerIndex].x,
                                                        this.stage2.units[this.stage2.playerIndex].y, (short) 0,
                                                        5 + this.stage2.units[this.stage2.playerIndex].facing()
                                                        + 6 * ((levels[phase2] - 1) / 3));
                                            }
                                        }
                                        this.stage2.units[this.stage2.playerIndex].target = -1;
                                    }
                                } else {
                                    if (phase == 1) {
                                        for (int slot = 3; slot > 0; slot--) {
                                            keyIds[slot] = keyIds[slot - 1];
                                        }
                                        keyIds[0] = 4;
                                        compactSkillSlots();
                                        pendingAction = 0;
                                    } else if (phase == 2) {
                                        this.spawnSprite(this.stage2.playerIndex, (short) 92,
                                                this.stage2.units[this.stage2.playerIndex].x,
                                                this.stage2.units[this.stage2.playerIndex].y,
                                                (short) (this.stage2.units[this.stage2.playerIndex].power * 5),
                                                (this.stage2.units[this.stage2.playerIndex].facing() << 1) + 1);
                                        cooldown--;
                                    }
                                    this.setUnitAction(this.stage2.playerIndex, (byte) 4);
                                    this.stage2.units[this.stage2.playerIndex].target = -1;
                                }
                            }
                            overlayVisible = true;
                            break;
                        case 6:
                            if (this.stage2.units[this.stage2.playerIndex].state != 2
                                    && this.stage2.units[this.stage2.playerIndex].state != 3
                                    && this.stage2.units[this.stage2.playerIndex].state != 4
                                    && this.stage2.units[this.stage2.playerIndex].state != 7
                                    && this.stage2.units[this.stage2.playerIndex].state != 8
                                    && this.stage2.units[this.stage2.playerIndex].state != 9
                                    && this.stage2.units[this.stage2.playerIndex].state != 5
                                    && this.stage2.units[this.stage2.playerIndex].state != 10) {
                                break;
                            }
                            for (int slot = 3; slot > 0; slot--) {
                                keyIds[slot] = keyIds[slot - 1];
                            }
                            keyIds[0] = 1;
                            compactSkillSlots();
                            break;
                        case 7:
                            if ((bossState & 1) != 1 && (bossState & 2) != 2
                                    || this.stage2.units[this.stage2.playerIndex].hp <= 0
                                    || this.stage2.units[this.stage2.playerIndex].state != 2
                                    && this.stage2.units[this.stage2.playerIndex].state != 3
                                    || bonusX < StatTable.skillCosts[1]) {
                                break;
                            }
                            bonusX -= StatTable.skillCosts[1];
                            if (bossHealth != 1) {
                                if (chainCount == 0) {
                                    chainCount = 1;
                                    bossSlot = -1;
                                    slotCountdown = -1;
                                }
                                break;
                            }
                            this.setUnitAction(this.stage2.playerIndex, (byte) 9);
                            break;
                        case 8:
                            if (this.stage2.units[this.stage2.playerIndex].state != 2
                                    && this.stage2.units[this.stage2.playerIndex].state != 3
                                    && this.stage2.units[this.stage2.playerIndex].state != 4
                                    && this.stage2.units[this.stage2.playerIndex].state != 7
                                    && this.stage2.units[this.stage2.playerIndex].state != 8
                                    && this.stage2.units[this.stage2.playerIndex].state != 9
                                    && this.stage2.units[this.stage2.playerIndex].state != 5
                                    && this.stage2.units[this.stage2.playerIndex].state != 10) {
                                break;
                            }
                            for (int slot = 3; slot > 0; slot--) {
                                keyIds[slot] = keyIds[slot - 1];
                            }
                            keyIds[0] = 2;
                            compactSkillSlots();
                            break;
                        case 9:
                            if (this.stage2.units[this.stage2.playerIndex].hp > 0
                                    && (this.stage2.units[this.stage2.playerIndex].state == 2
                                    || this.stage2.units[this.stage2.playerIndex].state == 3) && cheatFlag == 1
                                    && bossHealth != 1) {
                                phase = (byte) ((phase + 1) % 3);
                                this.setUnitAction(this.stage2.playerIndex, (byte) 2);
                            }
                            break;
                        case 10:
                            if (this.stage2.units[this.stage2.playerIndex].hp > 0) {
                                for (int slot = 0; slot < keyIds.length; slot++) {
                                    keyIds[slot] = -1;
                                }
                                GameCanvas.state = -6;
                            }
                            break;
                        case 11:
                            if (this.stage2.units[this.stage2.playerIndex].hp > 0
                                    && this.stage2.units[this.stage2.playerIndex].state != 9) {
                                this.currentState = 54;
                                for (int slot = 0; slot < keyIds.length; slot++) {
                                    keyIds[slot] = -1;
                                }
                            }
                            break;
                        case 48:
                            if (this.stage2.units[this.stage2.playerIndex].hp > 0
                                    && (this.stage2.units[this.stage2.playerIndex].state == 2
                                    || this.stage2.units[this.stage2.playerIndex].state == 3)) {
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
                            if (this.arrowDir == 1) {
                                this.arrowDir = 2;
                                break;
                            }
                            if (this.arrowDir == 2) {
                                this.arrowDir = 1;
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
                            if (this.arrowDir == 1) {
                                if (this.actionType == 1) {
                                    this.stage2.units[this.damageAmount].setAnimation(2);
                                    this.spawnSprite(this.damageAmount, this.stage2.units[this.damageAmount].effectType,
                                            this.stage2.units[this.damageAmount].x,
                                            this.stage2.units[this.damageAmount].y + 10,
                                            this.stage2.units[this.damageAmount].damage, 0);
                                } else if (this.actionType == 2) {
                                    GameCanvas.store.writeRecord(2, this.canvas.toSaveBytes());
                                    GameCanvas.saveData[2] = 1;
                                    GameCanvas.store.writeRecord(1, GameCanvas.saveData);
                                    GameCanvas.hasSavedGame = true;
                                    if (this.currentState == 41) {
                                        this.showMessage("L\u01b0u");
                                    }
                                } else if (this.actionType == 4) {
                                    this.showMessage(new StringBuffer("L\u1ea5y v\u00e0ng:").append(this.rewardAmount).toString());
                                    coinCount += this.rewardAmount;
                                    this.rewardAmount = 0;
                                    clearGroupFlags();
                                } else if (this.actionType == 6) {
                                    if (coinCount >= 25000) {
                                        this.actionType = 8;
                                        this.arrowDir = 0;
                                        refresh = 1;
                                        coinCount -= 25000;
                                        waveDelay = 60;
                                    } else {
                                        this.actionType = 9;
                                        this.arrowDir = 0;
                                        refresh = 1;
                                    }
                                }
                            } else if (this.actionType == 1) {
                                this.stage2.units[this.damageAmount].trigger.status = 1;
                            } else if (this.actionType == 6) {
                                this.actionType = 7;
                                this.arrowDir = 0;
                                refresh = 1;
                            } else if (this.actionType == 9) {
                                GameCanvas.pendingAction = 1;
                                GameCanvas.shop.show(GameCanvas.pendingAction, this.canvas);
                                this.actionType = 6;
                                this.arrowDir = 1;
                                refresh = 1;
                            }
                            if (refresh != 0) {
                                this.canvas.listIndex = 0;
                                GameCanvas.menu.setText(GameTexts.promptTexts[this.actionType]);
                                if (GameCanvas.menu.itemCount() > 1) {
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
                                this.pathIndex = (this.pathIndex + (this.pathPoints[0] - 1)) % this.pathPoints[0];
                                if (this.pathIndex > 0) {
                                    this.currentNpc = this.pathPoints[this.pathIndex];
                                    break dispatch;
                                }
                                this.currentNpc = -1;
                                break dispatch;
                            }
                            if (this.npcState == 1) {
                                this.pathIndex = (this.pathIndex + (this.pathPoints[0] - 2)) % (this.pathPoints[0] - 1);
                                if (this.pathIndex == this.pathPoints[0] - 1) {
                                    this.currentNpc = -1;
                                } else {
                                    this.currentNpc = this.pathPoints[this.pathIndex + 1];
                                }
                            }
                            break dispatch;
                        case 5:
                        case 10:
                            if (this.npcState == 0 && this.pathIndex == 0) {
                                this.battleResult = StatTable.findBattle(bonusTimer, this.pendingArg);
                                this.gridRow = -1;
                                this.currentState = 45;
                                this.scrollPos = 41;
                                break dispatch;
                            }
                            if (this.npcState == 1 && this.pathIndex == this.pathPoints[0] - 1) {
                                break;
                            }
                            if (this.currentNpc >= 54) {
                                this.enterState(this.currentNpc);
                                break dispatch;
                            }
                            if (Quests.quests[this.currentNpc].status == 1) {
                                if (Quests.quests[this.currentNpc].startText >= 0) {
                                    this.battleResult = Quests.quests[this.currentNpc].startText;
                                    this.gridRow = -1;
                                    this.currentState = 45;
                                    this.scrollPos = 59;
                                    break dispatch;
                                }
                                this.currentState = 59;
                                break dispatch;
                            }
                            if (Quests.quests[this.currentNpc].status == 2 && Quests.isReady(this.currentNpc)
                                    || Quests.quests[this.currentNpc].status == 3) {
                                this.completeQuest(this.currentNpc);
                                if (Quests.quests[this.currentNpc].endText >= 0) {
                                    this.battleResult = Quests.quests[this.currentNpc].endText;
                                    this.gridRow = -1;
                                    this.currentState = 45;
                                    this.scrollPos = 41;
                                } else if (!this.selectAction(this.currentNpc)) {
                                    break;
                                }
                            }
                            break dispatch;
                        case 8:
                            if (this.npcState == 0) {
                                this.pathIndex = (this.pathIndex + 1) % this.pathPoints[0];
                                if (this.pathIndex > 0) {
                                    this.currentNpc = this.pathPoints[this.pathIndex];
                                    break dispatch;
                                }
                                this.currentNpc = -1;
                                break dispatch;
                            }
                            if (this.npcState == 1) {
                                this.pathIndex = (this.pathIndex + 1) % (this.pathPoints[0] - 1);
                                if (this.pathIndex == this.pathPoints[0] - 1) {
                                    this.currentNpc = -1;
                                } else {
                                    this.currentNpc = this.pathPoints[this.pathIndex + 1];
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
                            int score = stage * 100 + baseBonus + bonusRate * 5;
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
                                            levels[GameCanvas.items.entries[GameCanvas.items.selected].id]);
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
                                    phase2 = (byte) GameCanvas.items.entries[GameCanvas.items.selected].id;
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
                                    StatTable.apply(this.stage2.units[this.stage2.playerIndex]);
                                    break;
                                case 4:
                                    switch (GameCanvas.items.entries[GameCanvas.items.selected].id) {
                                        case 5:
                                            this.stage2.units[this.stage2.playerIndex].hp += this.stage2.units[this.stage2.playerIndex].maxHp / 2;
                                            if (this.stage2.units[this.stage2.playerIndex].hp > this.stage2.units[this.stage2.playerIndex].maxHp) {
                                                this.stage2.units[this.stage2.playerIndex].hp = this.stage2.units[this.stage2.playerIndex].maxHp;
                                            }
                                            break;
                                        case 6:
                                            if ((bonusX += bonusY / 2) > bonusY) {
                                                bonusX = bonusY;
                                            }
                                            break;
                                        case 7:
                                            reloadImages();
                                            bonusCounter = Config2.slotTable[0][0];
                                            totalScore = -2;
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
                if (this.heroCount >= 10) {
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
                                bonusCounter = Config2.slotTable[this.canvas.stageIndex][0];
                                totalScore = -2;
                                this.currentState = 40;
                                ImageCache.releaseImage(this.heroSlot1);
                                this.heroSlot1 = -1;
                                ImageCache.releaseImage(this.heroSlot2);
                                this.heroSlot2 = -1;
                                ImageCache.releaseImage(this.heroSlot3);
                                this.heroSlot3 = -1;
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
                        acceptQuest(this.currentNpc);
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
                                if (waveDelay > 30) {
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
                                    waveDelay = 60;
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
                            ImageCache.releaseImage(this.selectedItem);
                            this.selectedItem = -1;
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
                                    levels[GameCanvas.items.entries[GameCanvas.items.selected].id]);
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
                            setupScrollList(GameTexts.itemDescriptions, 80);
                            break;
                        }
                    case 5:
                    case 10:
                        this.currentState = 62;
                        this.cursorRow = (byte) GameCanvas.items.selected;
                        break;
                    case 11:
                        this.currentState = 41;
                        ImageCache.releaseImage(this.closeIcon);
                        this.closeIcon = -1;
                        ImageCache.releaseImage(this.selectedItem);
                        this.selectedItem = -1;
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
                if (this.blinkTimer == 0) {
                    switch (key) {
                        case 5:
                        case 10:
                            if (this.blinkIndex == 10) {
                                this.blinkIndex = 11;
                                drawMenuPanel();
                                break;
                            }
                            if (this.blinkIndex == 11) {
                                this.canvas.stageIndex = 0;
                                this.currentState = 58;
                                this.canvas.resetGameData();
                                break;
                            }
                            if (this.blinkIndex == 0) {
                                ScriptQueue.triggerScript(30);
                            } else if (this.blinkIndex == 4) {
                                ScriptQueue.triggerScript(60);
                            } else if (this.blinkIndex == 5) {
                                ScriptQueue.triggerScript(70);
                            } else if (this.blinkIndex == 6) {
                                ScriptQueue.triggerScript(80);
                            }
                            this.blinkTimer = 1;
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
}

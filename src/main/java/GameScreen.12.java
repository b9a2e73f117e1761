import javax.microedition.lcdui.Graphics;

public final class GameScreen {

    // Applies an HP change to a unit; on death handles rewards, scripts and kill-count quests.
    private void hitEntity(int unit, int change, boolean noHit) {
        if (stage2.units[unit].type > 25) {
            noHit = false;
        }
        if (stage2.units[unit].hp > 0) {
            if (unit == stage2.playerIndex) {
                stage2.units[unit].hp = Math.max(0, Math.min(stage2.units[unit].maxHp, stage2.units[unit].hp + change));
                Inventory.stats[0] = stage2.units[unit].hp;
            }
            else {
                stage2.units[unit].hp = Math.max(0, Math.min(stage2.units[unit].maxHp, stage2.units[unit].hp + change));
            }
            if (change <= 0) {
                if (!noHit && stage2.units[unit].hp > 0) {
                    stage2.units[unit].invincibleTime = stage2.units[unit].flashDuration;
                    if (!stage2.units[unit].alerted) {
                        stage2.units[unit].alerted = true;
                    }
                    setUnitAction(unit, (byte) 5);
                    if (stage2.units[unit].type <= 25 && unit != stage2.playerIndex) {
                        moveUnitTowards(unit, stage2.units[unit].x + ((stage2.units[unit].facing() << 1) - 1) * 3, stage2.units[unit].y, 3, false);
                    }
                }
                else {
                    stage2.units[unit].invincibleTime = stage2.units[unit].flashDuration;
                    setUnitAction(unit, (byte) 11);
                    if (stage2.units[unit].type <= 25) {
                        if (unit != stage2.playerIndex) {
                            if (stage2.units[unit].y > stage2.units[stage2.playerIndex].y - 20 && stage2.units[unit].y < stage2.units[stage2.playerIndex].y + 20) {
                                if (stage2.units[unit].y < stage2.units[stage2.playerIndex].y - 8) {
                                    stage2.units[unit].moveDir = -2;
                                }
                                else if (stage2.units[unit].y > stage2.units[stage2.playerIndex].y + 8) {
                                    stage2.units[unit].moveDir = 2;
                                }
                                else {
                                    stage2.units[unit].moveDir = 0;
                                }
                            }
                            else {
                                stage2.units[unit].moveDir = 0;
                            }
                        }
                        if (stage2.units[unit].hp <= 0) {
                            if (stage2.units[unit].type >= 6) {
                                ++baseBonus;
                                if (stage2.units[unit].type >= 16) {
                                    ++bonusRate;
                                }
                                if (stage2.units[unit].level > 1 && stage2.units[unit].level > stage * 5) {
                                    coinCount += (500 + 100 * stage2.units[unit].level) * (100 + stage2.units[unit].level * 5) / 150;
                                    showMessage(new StringBuffer("L\u1ea5y v\u00e0ng:").append((500 + 100 * stage2.units[unit].level) * (100 + stage2.units[unit].level * 5) / 150).toString());
                                }
                                if (killCount >= StatTable.expForLevel(activeIndex)) {
                                    stepHeroMovement();
                                }
                            }
                            checkVictory(-1);
                        }
                    }
                    else if (stage2.units[unit].hp <= 0 && stage2.units[unit].type == 51) {
                        if (stage2.units[unit].level > 0 && stage2.units[unit].level <= 5 || stage2.units[unit].level >= 61 && stage2.units[unit].level <= 66) {
                            spawnSprite(unit, (short) (stage2.units[unit].level + 40), stage2.units[unit].x, stage2.units[unit].y, (short) 0, 0);
                        }
                        Quests.flags[stage2.units[unit].id] = 1;
                    }
                    if (stage2.units[unit].hp <= 0) {
                        if (stage2.units[unit].trigger.id != -1 && stage2.units[unit].trigger.status == 1 && matchesTileType(stage2.units[unit].trigger.condition, 2)) {
                            int target = findScriptTarget(stage2.units[unit].trigger, -1, unit);
                            runScriptCommand(stage2.units[unit].trigger, target, unit);
                        }
                        if (!bossDefeated) {
                            if (Quests.quests[7].status == 2 && stage2.units[unit].type == 17) {
                                Inventory.items[19].count = 4;
                                showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[6])).append("K\u1ebft th\u00fac").toString());
                            }
                            else if (Quests.quests[46].status == 2 && stage2.units[unit].type == 19) {
                                Inventory.items[27].count = 1;
                                showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[45])).append("K\u1ebft th\u00fac").toString());
                            }
                            else if (Quests.quests[52].status == 2 && stage2.units[unit].type == 23) {
                                selectedUnit = -1;
                                showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[51])).append("K\u1ebft th\u00fac").toString());
                                Quests.quests[52].status = 3;
                            }
                            if (Quests.quests[11].status == 2 && stage2.units[unit].type == 7) {
                                if (Painter.randomBelow(100) < 35) {
                                    Inventory.items[21].count++;
                                    if (Inventory.items[21].count >= 10) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[10])).append("K\u1ebft th\u00fac").toString());
                                        Quests.quests[11].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[10])).append(" ").append(Inventory.items[21].count).append("/10").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[19].status == 2 && stage2.units[unit].type == 7) {
                                if (Painter.randomBelow(100) < 10) {
                                    Inventory.items[20].count++;
                                    if (Inventory.items[20].count > 0) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[18])).append("K\u1ebft th\u00fac").toString());
                                        Quests.quests[19].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[18])).append(" ").append(Inventory.items[20].count).append("/1").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[23].status == 2 && stage2.units[unit].type == 10) {
                                if (Painter.randomBelow(100) < 10) {
                                    Inventory.items[22].count++;
                                    if (Inventory.items[22].count > 0) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[22])).append("K\u1ebft th\u00fac").toString());
                                        Quests.quests[23].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[22])).append(" ").append(Inventory.items[22].count).append("/1").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[27].status == 2 && stage2.units[unit].type == 9) {
                                if (Painter.randomBelow(100) < 20) {
                                    Inventory.items[24].count++;
                                    if (Inventory.items[24].count >= 5) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[26])).append("K\u1ebft th\u00fac").toString());
                                        Quests.quests[27].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[26])).append(" ").append(Inventory.items[24].count).append("/5").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[37].status == 2 && stage2.units[unit].type == 12) {
                                if (Painter.randomBelow(100) < 50) {
                                    Inventory.items[25].count++;
                                    if (Inventory.items[25].count >= 20) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[36])).append("K\u1ebft th\u00fac").toString());
                                        Quests.quests[37].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[36])).append(" ").append(Inventory.items[25].count).append("/20").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[41].status == 2 && stage2.units[unit].type == 13) {
                                if (Painter.randomBelow(100) < 35) {
                                    Inventory.items[26].count++;
                                    if (Inventory.items[26].count >= 10) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[40])).append("K\u1ebft th\u00fac").toString());
                                        Quests.quests[41].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[40])).append(" ").append(Inventory.items[26].count).append("/10").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[13].status == 2 && stage2.units[unit].type == 16) {
                                Inventory.items[23].count++;
                                showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[12])).append("K\u1ebft th\u00fac").toString());
                                Quests.quests[13].status = 3;
                            }
                            else if (Quests.quests[9].status == 2) {
                                if (stage2.units[unit].type == 7) {
                                    if (++Quests.counter >= 20) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[8])).append("K\u1ebft th\u00fac").toString());
                                        Quests.counter = 0;
                                        Quests.quests[9].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[8])).append(" ").append(Quests.counter).append("/20").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[15].status == 2) {
                                if (stage2.units[unit].type == 6) {
                                    if (++Quests.counter >= 30) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[14])).append("K\u1ebft th\u00fac").toString());
                                        Quests.counter = 0;
                                        Quests.quests[15].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[14])).append(" ").append(Quests.counter).append("/30").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[17].status == 2) {
                                if (stage2.units[unit].type == 9) {
                                    if (++Quests.counter >= 25) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[16])).append("K\u1ebft th\u00fac").toString());
                                        Quests.counter = 0;
                                        Quests.quests[17].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[16])).append(" ").append(Quests.counter).append("/25").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[21].status == 2) {
                                if (stage2.units[unit].type == 18) {
                                    if (++Quests.counter > 0) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[20])).append("K\u1ebft th\u00fac").toString());
                                        Quests.counter = 0;
                                        Quests.quests[21].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[20])).append(" ").append(Quests.counter).append("/1").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[25].status == 2) {
                                if (stage2.units[unit].type == 19) {
                                    if (++Quests.counter >= 3) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[24])).append("K\u1ebft th\u00fac").toString());
                                        Quests.counter = 0;
                                        Quests.quests[25].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[24])).append(" ").append(Quests.counter).append("/3").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[29].status == 2) {
                                if (stage2.units[unit].type == 11) {
                                    if (++Quests.counter >= 30) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[28])).append("K\u1ebft th\u00fac").toString());
                                        Quests.counter = 0;
                                        Quests.quests[29].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[28])).append(" ").append(Quests.counter).append("/30").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[33].status == 2) {
                                if (stage2.units[unit].type == 10) {
                                    if (++Quests.counter >= 30) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[32])).append("K\u1ebft th\u00fac").toString());
                                        Quests.counter = 0;
                                        Quests.quests[33].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[32])).append(" ").append(Quests.counter).append("/30").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[35].status == 2) {
                                if (stage2.units[unit].type == 12) {
                                    if (++Quests.counter >= 25) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[34])).append("K\u1ebft th\u00fac").toString());
                                        Quests.counter = 0;
                                        Quests.quests[35].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[34])).append(" ").append(Quests.counter).append("/25").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[39].status == 2) {
                                if (stage2.units[unit].type == 13) {
                                    if (++Quests.counter >= 30) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[38])).append("K\u1ebft th\u00fac").toString());
                                        Quests.counter = 0;
                                        Quests.quests[39].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[38])).append(" ").append(Quests.counter).append("/30").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[43].status == 2 && stage2.units[unit].type == 20) {
                                if (++Quests.counter >= 2) {
                                    showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[42])).append("K\u1ebft th\u00fac").toString());
                                    Quests.counter = 0;
                                    Quests.quests[43].status = 3;
                                }
                                else {
                                    showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[42])).append(" ").append(Quests.counter).append("/2").toString());
                                }
                            }
                            if (Quests.quests[49].status == 2) {
                                if (bonusCounter == 42 && stage2.units[unit].type == 17) {
                                    showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[48])).append("K\u1ebft th\u00fac").toString());
                                    Quests.quests[49].status = 3;
                                }
                            }
                            else if (Quests.quests[51].status == 2 && stage2.units[unit].type == 23) {
                                showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[50])).append("K\u1ebft th\u00fac").toString());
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
        refreshTargets();
        if (id == 50) {
            selectedUnit = 200;
        }
        else if (id == 52) {
            selectedUnit = 300;
            ScriptQueue.triggerScript(1);
        }
        showMessage(new StringBuffer("Nh\u1eadn nhi\u1ec7m v\u1ee5:").append(GameTexts.questTitles[id - 1]).toString());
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
                currentNpc = id + 1;
                if (Quests.quests[currentNpc].startText >= 0) {
                    battleResult = Quests.quests[currentNpc].startText;
                    gridRow = -1;
                    int savedState = previousState;
                    currentState = 45;
                    previousState = -1;
                    scrollPos = 59;
                }
                else {
                    currentState = 59;
                }
                break;
            case 6:
                actionStep = 0;
                blinkIndex = 0;
                currentState = 63;
                ScriptQueue.triggerScript(29);
                break;
            case 7:
                ScriptQueue.triggerScript(40);
                return false;
            case 44:
                actionStep = 0;
                blinkIndex = 2;
                currentState = 63;
                break;
            case 45:
                actionStep = 0;
                blinkIndex = 3;
                currentState = 63;
                break;
            case 46:
                actionStep = 0;
                blinkIndex = 4;
                currentState = 63;
                break;
            case 48:
                actionStep = 0;
                blinkIndex = 5;
                currentState = 63;
                ScriptQueue.triggerScript(29);
                break;
            case 49:
                actionStep = 0;
                blinkIndex = 6;
                currentState = 63;
                break;
            case 50:
                actionStep = 0;
                blinkIndex = 7;
                currentState = 63;
                break;
            case 51:
                actionStep = 0;
                blinkIndex = 8;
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
            Inventory.total += Quests.quests[id].rewardPoints;
            if ((killCount += Quests.quests[id].rewardPoints) >= StatTable.expForLevel(activeIndex)) {
                stepHeroMovement();
            }
        }
        if (Quests.quests[id].rewardMode != 0 && Quests.quests[id].rewardItems != null) {
            if (Quests.quests[id].rewardMode == 3 || Quests.quests[id].rewardMode == 4) {
                for (int req = Quests.quests[id].rewardItems.length - 1; req >= 0; --req) {
                    Inventory.items[Quests.quests[id].rewardItems[req].index].count += Quests.quests[id].rewardItems[req].amount;
                }
            }
        }
        refreshTargets();
        System.out.println(new StringBuffer("完成任务：").append(GameTexts.questTitles[id - 1]).toString());
    }



    private void refreshTargets() {
        for (int idx = stage2.unitCount - 1; idx >= 0; --idx) {
            if (stage2.units[idx].category == 3) {
                if (StatTable.isMaxed(bonusCounter, stage2.units[idx].id)) {
                    stage2.units[idx].relation = 0;
                }
                else if (StatTable.isReady(bonusCounter, stage2.units[idx].id)) {
                    stage2.units[idx].relation = 1;
                }
                else {
                    stage2.units[idx].relation = -1;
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
                itemPrices = new short[StatTable.baseStats.length];
                for (int n = 0; n < itemPrices.length; n++) {
                    itemPrices[n] = StatTable.baseStats[n];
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
                        total += StatTable.counts[idx] * Inventory.items[categoryGroups[3][idx]].count;
                    }
                }
                if (GameCanvas.shop.isLocked(3)) {
                    total <<= 1;
                }
                rewardAmount = total;
                if (rewardAmount > 0) {
                    actionType = 4;
                    arrowDir = 1;
                }
                else {
                    actionType = 3;
                    arrowDir = 0;
                }
                currentState = 47;
                attacked = false;
                break;

            case 58:
                itemKinds = categoryGroups[1];
                itemPrices = new short[StatTable.altStats.length];
                for (int n = 0; n < itemPrices.length; n++) {
                    itemPrices[n] = StatTable.altStats[n];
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
        if (stage2.units[unit].state <= 1) {
            return;
        }
        if (stage2.units[unit].burnTimer > 0) {
            int width = ImageCache.images[hitEffectImage].getWidth();
            int height = ImageCache.images[hitEffectImage].getHeight();
            if (stage2.units[unit].burnTimer > 20 || GameCanvas.tick % 4 / 2 == 0) {
                graphics.setClip(stage2.units[unit].x - stage2.camera.curX - width / 2, stage2.units[unit].y - stage2.camera.curY - height, width, height);
                graphics.drawImage(ImageCache.images[hitEffectImage], stage2.units[unit].x - stage2.camera.curX, stage2.units[unit].y - stage2.camera.curY, 33);
            }
        }
        if (stage2.units[unit].stunTimer > 0 && (stage2.units[unit].stunTimer > 20 || GameCanvas.tick % 4 / 2 == 0)) {
            int width = ImageCache.images[flashImage].getWidth();
            int height = ImageCache.images[flashImage].getHeight();
            graphics.setClip(stage2.units[unit].x - stage2.camera.curX - width / 2, stage2.units[unit].y - stage2.camera.curY - height, width, height);
            graphics.drawImage(ImageCache.images[flashImage], stage2.units[unit].x - stage2.camera.curX, stage2.units[unit].y - stage2.camera.curY, 33);
        }
    }
}

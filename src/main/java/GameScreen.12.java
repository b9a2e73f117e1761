import javax.microedition.lcdui.Graphics;

public final class GameScreen {


    public static int frameCount;


    private static byte actionStep;


    public static byte[] levels;


    public static byte phase;


    public static byte phase2;


    protected int pendingState;


    protected int currentState;


    private int introTimer;


    public static byte ammoCount2;


    private int battleResult;


    public static byte activeIndex;


    private int currentNpc;


    public static int tick;


    private int killCountdown;


    public static int gold;


    private byte resultMode;


    public static int counter;


    private boolean dirtyFlag = false;


    private static boolean allClear;


    World stage2;


    public static boolean battleActive;


    private int returnState = 0;


    private int sellTotal = 0;


    private byte arrowDir = 0;


    public static byte[] animCodes;


    public static byte animState;


    public static byte stage;


    public static short deathTimer;


    public static short baseBonus;


    public static short bonusRate;


    public static int cursorTotal;


    public static byte chainCount;


    public static int pointTotal;


    public static int maxUnits;


    private static int hitEffectImage;


    private static int critEffectImage;


    public static short cursorX;


    public static int[] levelIconIds;


    private byte[] shopItems;


    private short[] entryValues;


    private String menuTitle;


    private static byte[][] categories;




    private byte actionType;





    // Applies an HP change to a unit; on death handles rewards, scripts and kill-count quests.
    private void hitEntity(int unit, int change, boolean noHit) {
        if (stage2.units[unit].kind > 25) {
            noHit = false;
        }
        if (stage2.units[unit].hp > 0) {
            if (unit == stage2.heroIndex) {
                stage2.units[unit].hp = Math.max(0, Math.min(stage2.units[unit].maxHp, stage2.units[unit].hp + change));
                Inventory.stats[0] = stage2.units[unit].hp;
            }
            else {
                stage2.units[unit].hp = Math.max(0, Math.min(stage2.units[unit].maxHp, stage2.units[unit].hp + change));
            }
            if (change <= 0) {
                if (!noHit && stage2.units[unit].hp > 0) {
                    stage2.units[unit].flashValue = stage2.units[unit].flashDuration;
                    if (!stage2.units[unit].alerted) {
                        stage2.units[unit].alerted = true;
                    }
                    setUnitAction(unit, (byte) 5);
                    if (stage2.units[unit].kind <= 25 && unit != stage2.heroIndex) {
                        moveUnitTowards(unit, stage2.units[unit].posX + ((stage2.units[unit].facing() << 1) - 1) * 3, stage2.units[unit].posY, 3, false);
                    }
                }
                else {
                    stage2.units[unit].flashValue = stage2.units[unit].flashDuration;
                    setUnitAction(unit, (byte) 11);
                    if (stage2.units[unit].kind <= 25) {
                        if (unit != stage2.heroIndex) {
                            if (stage2.units[unit].posY > stage2.units[stage2.heroIndex].posY - 20 && stage2.units[unit].posY < stage2.units[stage2.heroIndex].posY + 20) {
                                if (stage2.units[unit].posY < stage2.units[stage2.heroIndex].posY - 8) {
                                    stage2.units[unit].moveDir = -2;
                                }
                                else if (stage2.units[unit].posY > stage2.units[stage2.heroIndex].posY + 8) {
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
                            if (stage2.units[unit].kind >= 6) {
                                ++baseBonus;
                                if (stage2.units[unit].kind >= 16) {
                                    ++bonusRate;
                                }
                                if (stage2.units[unit].level > 1 && stage2.units[unit].level > stage * 5) {
                                    gold += (500 + 100 * stage2.units[unit].level) * (100 + stage2.units[unit].level * 5) / 150;
                                    showMessage(new StringBuffer("L\u1ea5y v\u00e0ng:").append((500 + 100 * stage2.units[unit].level) * (100 + stage2.units[unit].level * 5) / 150).toString());
                                }
                                if (tick >= StatTable.levelThreshold(activeIndex)) {
                                    stepHeroMovement();
                                }
                            }
                            checkVictory(-1);
                        }
                    }
                    else if (stage2.units[unit].hp <= 0 && stage2.units[unit].kind == 51) {
                        if (stage2.units[unit].level > 0 && stage2.units[unit].level <= 5 || stage2.units[unit].level >= 61 && stage2.units[unit].level <= 66) {
                            spawnSprite(unit, (short) (stage2.units[unit].level + 40), stage2.units[unit].posX, stage2.units[unit].posY, (short) 0, 0);
                        }
                        Quests.flags[stage2.units[unit].typeIndex] = 1;
                    }
                    if (stage2.units[unit].hp <= 0) {
                        if (stage2.units[unit].script.id != -1 && stage2.units[unit].script.state == 1 && matchesTileType(stage2.units[unit].script.param, 2)) {
                            int target = findScriptTarget(stage2.units[unit].script, -1, unit);
                            runScriptCommand(stage2.units[unit].script, target, unit);
                        }
                        if (!battleActive) {
                            if (Quests.quests[7].status == 2 && stage2.units[unit].kind == 17) {
                                Inventory.items[19].count = 4;
                                showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[6])).append("K\u1ebft th\u00fac").toString());
                            }
                            else if (Quests.quests[46].status == 2 && stage2.units[unit].kind == 19) {
                                Inventory.items[27].count = 1;
                                showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[45])).append("K\u1ebft th\u00fac").toString());
                            }
                            else if (Quests.quests[52].status == 2 && stage2.units[unit].kind == 23) {
                                deathTimer = -1;
                                showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[51])).append("K\u1ebft th\u00fac").toString());
                                Quests.quests[52].status = 3;
                            }
                            if (Quests.quests[11].status == 2 && stage2.units[unit].kind == 7) {
                                if (Painter.randomBelow(100) < 35) {
                                    Inventory.items[21].count++;
                                    if (Inventory.items[21].count >= 10) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[10])).append("K\u1ebft th\u00fac").toString());
                                        Quests.quests[11].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[10])).append(" ").append(Inventory.items[21].count).append("/10").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[19].status == 2 && stage2.units[unit].kind == 7) {
                                if (Painter.randomBelow(100) < 10) {
                                    Inventory.items[20].count++;
                                    if (Inventory.items[20].count > 0) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[18])).append("K\u1ebft th\u00fac").toString());
                                        Quests.quests[19].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[18])).append(" ").append(Inventory.items[20].count).append("/1").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[23].status == 2 && stage2.units[unit].kind == 10) {
                                if (Painter.randomBelow(100) < 10) {
                                    Inventory.items[22].count++;
                                    if (Inventory.items[22].count > 0) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[22])).append("K\u1ebft th\u00fac").toString());
                                        Quests.quests[23].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[22])).append(" ").append(Inventory.items[22].count).append("/1").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[27].status == 2 && stage2.units[unit].kind == 9) {
                                if (Painter.randomBelow(100) < 20) {
                                    Inventory.items[24].count++;
                                    if (Inventory.items[24].count >= 5) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[26])).append("K\u1ebft th\u00fac").toString());
                                        Quests.quests[27].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[26])).append(" ").append(Inventory.items[24].count).append("/5").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[37].status == 2 && stage2.units[unit].kind == 12) {
                                if (Painter.randomBelow(100) < 50) {
                                    Inventory.items[25].count++;
                                    if (Inventory.items[25].count >= 20) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[36])).append("K\u1ebft th\u00fac").toString());
                                        Quests.quests[37].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[36])).append(" ").append(Inventory.items[25].count).append("/20").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[41].status == 2 && stage2.units[unit].kind == 13) {
                                if (Painter.randomBelow(100) < 35) {
                                    Inventory.items[26].count++;
                                    if (Inventory.items[26].count >= 10) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[40])).append("K\u1ebft th\u00fac").toString());
                                        Quests.quests[41].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[40])).append(" ").append(Inventory.items[26].count).append("/10").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[13].status == 2 && stage2.units[unit].kind == 16) {
                                Inventory.items[23].count++;
                                showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[12])).append("K\u1ebft th\u00fac").toString());
                                Quests.quests[13].status = 3;
                            }
                            else if (Quests.quests[9].status == 2) {
                                if (stage2.units[unit].kind == 7) {
                                    if (++Quests.counter >= 20) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[8])).append("K\u1ebft th\u00fac").toString());
                                        Quests.counter = 0;
                                        Quests.quests[9].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[8])).append(" ").append(Quests.counter).append("/20").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[15].status == 2) {
                                if (stage2.units[unit].kind == 6) {
                                    if (++Quests.counter >= 30) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[14])).append("K\u1ebft th\u00fac").toString());
                                        Quests.counter = 0;
                                        Quests.quests[15].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[14])).append(" ").append(Quests.counter).append("/30").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[17].status == 2) {
                                if (stage2.units[unit].kind == 9) {
                                    if (++Quests.counter >= 25) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[16])).append("K\u1ebft th\u00fac").toString());
                                        Quests.counter = 0;
                                        Quests.quests[17].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[16])).append(" ").append(Quests.counter).append("/25").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[21].status == 2) {
                                if (stage2.units[unit].kind == 18) {
                                    if (++Quests.counter > 0) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[20])).append("K\u1ebft th\u00fac").toString());
                                        Quests.counter = 0;
                                        Quests.quests[21].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[20])).append(" ").append(Quests.counter).append("/1").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[25].status == 2) {
                                if (stage2.units[unit].kind == 19) {
                                    if (++Quests.counter >= 3) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[24])).append("K\u1ebft th\u00fac").toString());
                                        Quests.counter = 0;
                                        Quests.quests[25].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[24])).append(" ").append(Quests.counter).append("/3").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[29].status == 2) {
                                if (stage2.units[unit].kind == 11) {
                                    if (++Quests.counter >= 30) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[28])).append("K\u1ebft th\u00fac").toString());
                                        Quests.counter = 0;
                                        Quests.quests[29].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[28])).append(" ").append(Quests.counter).append("/30").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[33].status == 2) {
                                if (stage2.units[unit].kind == 10) {
                                    if (++Quests.counter >= 30) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[32])).append("K\u1ebft th\u00fac").toString());
                                        Quests.counter = 0;
                                        Quests.quests[33].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[32])).append(" ").append(Quests.counter).append("/30").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[35].status == 2) {
                                if (stage2.units[unit].kind == 12) {
                                    if (++Quests.counter >= 25) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[34])).append("K\u1ebft th\u00fac").toString());
                                        Quests.counter = 0;
                                        Quests.quests[35].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[34])).append(" ").append(Quests.counter).append("/25").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[39].status == 2) {
                                if (stage2.units[unit].kind == 13) {
                                    if (++Quests.counter >= 30) {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[38])).append("K\u1ebft th\u00fac").toString());
                                        Quests.counter = 0;
                                        Quests.quests[39].status = 3;
                                    }
                                    else {
                                        showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[38])).append(" ").append(Quests.counter).append("/30").toString());
                                    }
                                }
                            }
                            else if (Quests.quests[43].status == 2 && stage2.units[unit].kind == 20) {
                                if (++Quests.counter >= 2) {
                                    showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[42])).append("K\u1ebft th\u00fac").toString());
                                    Quests.counter = 0;
                                    Quests.quests[43].status = 3;
                                }
                                else {
                                    showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[42])).append(" ").append(Quests.counter).append("/2").toString());
                                }
                            }
                            if (Quests.quests[49].status == 2) {
                                if (cursorX == 42 && stage2.units[unit].kind == 17) {
                                    showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[48])).append("K\u1ebft th\u00fac").toString());
                                    Quests.quests[49].status = 3;
                                }
                            }
                            else if (Quests.quests[51].status == 2 && stage2.units[unit].kind == 23) {
                                showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[50])).append("K\u1ebft th\u00fac").toString());
                                Quests.quests[51].status = 3;
                            }
                            if (killCountdown > 0) {
                                --killCountdown;
                                if (killCountdown == 0) {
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
            deathTimer = 200;
        }
        else if (id == 52) {
            deathTimer = 300;
            ScriptQueue.triggerScript(1);
        }
        showMessage(new StringBuffer("Nh\u1eadn nhi\u1ec7m v\u1ee5:").append(GameTexts.questChoices[id - 1]).toString());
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
                if (Quests.quests[currentNpc].targetId >= 0) {
                    battleResult = Quests.quests[currentNpc].targetId;
                    introTimer = -1;
                    int savedState = pendingState;
                    currentState = 45;
                    pendingState = -1;
                    returnState = 59;
                }
                else {
                    currentState = 59;
                }
                break;
            case 6:
                actionStep = 0;
                actionType = 0;
                currentState = 63;
                ScriptQueue.triggerScript(29);
                break;
            case 7:
                ScriptQueue.triggerScript(40);
                return false;
            case 44:
                actionStep = 0;
                actionType = 2;
                currentState = 63;
                break;
            case 45:
                actionStep = 0;
                actionType = 3;
                currentState = 63;
                break;
            case 46:
                actionStep = 0;
                actionType = 4;
                currentState = 63;
                break;
            case 48:
                actionStep = 0;
                actionType = 5;
                currentState = 63;
                ScriptQueue.triggerScript(29);
                break;
            case 49:
                actionStep = 0;
                actionType = 6;
                currentState = 63;
                break;
            case 50:
                actionStep = 0;
                actionType = 7;
                currentState = 63;
                break;
            case 51:
                actionStep = 0;
                actionType = 8;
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
            pointTotal += Quests.quests[id].rewardPoints;
            if ((tick += Quests.quests[id].rewardPoints) >= StatTable.levelThreshold(activeIndex)) {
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
        System.out.println(new StringBuffer("完成任务：").append(GameTexts.questChoices[id - 1]).toString());
    }



    private void refreshTargets() {
        for (int idx = stage2.unitCount - 1; idx >= 0; --idx) {
            if (stage2.units[idx].state == 3) {
                if (StatTable.isMaxed(cursorX, stage2.units[idx].typeIndex)) {
                    stage2.units[idx].relation = 0;
                }
                else if (StatTable.isReady(cursorX, stage2.units[idx].typeIndex)) {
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
                shopItems = new byte[categories[2].length + 3];
                for (int n = 0; n < categories[2].length; n++) {
                    shopItems[n] = categories[2][n];
                }
                shopItems[5] = 28;
                shopItems[6] = 29;
                shopItems[7] = 30;
                entryValues = new short[StatTable.baseStats.length];
                for (int n = 0; n < entryValues.length; n++) {
                    entryValues[n] = StatTable.baseStats[n];
                    if (GameCanvas.shop.isOwned(3)) {
                        entryValues[n] -= entryValues[n] * 40 / 100;
                    }
                }
                menuTitle = GameTexts.shopLabels[0];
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
                for (int idx = 0; idx < categories[3].length; idx++) {
                    if (Inventory.items[categories[3][idx]].count > 0) {
                        total += StatTable.counts[idx] * Inventory.items[categories[3][idx]].count;
                    }
                }
                if (GameCanvas.shop.isOwned(3)) {
                    total <<= 1;
                }
                sellTotal = total;
                if (sellTotal > 0) {
                    resultMode = 4;
                    arrowDir = 1;
                }
                else {
                    resultMode = 3;
                    arrowDir = 0;
                }
                currentState = 47;
                dirtyFlag = false;
                break;

            case 58:
                shopItems = categories[1];
                entryValues = new short[StatTable.altStats.length];
                for (int n = 0; n < entryValues.length; n++) {
                    entryValues[n] = StatTable.altStats[n];
                    if (GameCanvas.shop.isOwned(3)) {
                        entryValues[n] -= entryValues[n] * 40 / 100;
                    }
                }
                menuTitle = GameTexts.shopLabels[1];
                currentState = 60;
                break;

        }
    }



    // Draws the status effect icons above a unit, blinking when the timer runs low.
    private void drawEffects(Graphics graphics, int unit) {
        if (stage2.units[unit].scale <= 1) {
            return;
        }
        if (stage2.units[unit].hitEffectTimer > 0) {
            int width = ImageCache.images[hitEffectImage].getWidth();
            int height = ImageCache.images[hitEffectImage].getHeight();
            if (stage2.units[unit].hitEffectTimer > 20 || GameCanvas.tick % 4 / 2 == 0) {
                graphics.setClip(stage2.units[unit].posX - stage2.camera.curX - width / 2, stage2.units[unit].posY - stage2.camera.curY - height, width, height);
                graphics.drawImage(ImageCache.images[hitEffectImage], stage2.units[unit].posX - stage2.camera.curX, stage2.units[unit].posY - stage2.camera.curY, 33);
            }
        }
        if (stage2.units[unit].critTimer > 0 && (stage2.units[unit].critTimer > 20 || GameCanvas.tick % 4 / 2 == 0)) {
            int width = ImageCache.images[critEffectImage].getWidth();
            int height = ImageCache.images[critEffectImage].getHeight();
            graphics.setClip(stage2.units[unit].posX - stage2.camera.curX - width / 2, stage2.units[unit].posY - stage2.camera.curY - height, width, height);
            graphics.drawImage(ImageCache.images[critEffectImage], stage2.units[unit].posX - stage2.camera.curX, stage2.units[unit].posY - stage2.camera.curY, 33);
        }
    }
}

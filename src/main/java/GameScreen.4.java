public final class GameScreen {
    private GameCanvas game;
    World stage2;
    public static int frameCount;
    public static int comboCount3;
    public static int lastEvent;
    public static byte[] levels;
    public static byte phase;
    public static byte chapter;
    public static byte phase2;
    public static short ammoCount;
    private static byte pendingAction;
    public static byte ammoCount2;
    public static byte ammo;
    public static byte cheatFlag;
    public static byte weaponUnlock;
    private static short bossSlot;
    private static byte countdown;
    public static byte activeIndex;
    public static byte phase3;
    public static int tick;
    public static int gold;
    private static short bonusAttack;
    public static short activeItem;
    public static short bonusY;
    public static byte[] buffer10;
    public static int counter;
    public static boolean battleActive;
    public static byte[] animCodes;
    public static byte[] extraBytes;
    public static byte dialogType;
    public static byte stage;
    public static short deathTimer;
    public static short baseBonus;
    public static short bonusRate;
    public static byte comboLimit;
    public static byte comboCount;
    public static byte chainCount;
    public static int unitTotal;
    public static int maxUnits;
    public static int[] statusValues;
    protected int currentState;
    protected int pendingState;
    private int returnState;
    private static short bonusTimer;
    public static short cursorX;
    public static int cursorY;
    public static byte[] keyIds;
    private int battleResult;
    private int introTimer;
    private int[] dialogIds;
    private int dialogCursor;
    private short menuSeed;
    private int currentNpc;
    private byte dialogMode;
    private static byte bossState;
    public static short difficultyMode;
    private byte confirmType;
    private boolean dirtyFlag = false;
    private short pendingArg;
    public static boolean soundOn;
    private byte busyFlag;
    private boolean attacked = false;
    private int afterTextState = 0;
    private int storedGold = 0;
    private byte arrowDir = 0;
    private byte selectedEntry;
    private short[] entryValues;
    private byte buyCount;
    private int backgroundImage;
    private byte[] buttonFlash;
    private int buttonImage;
    private byte categoryIndex;
    byte itemMenuState;
    private static byte[][] categories;
    private int closeIcon;
    private int frameA;
    private int frameB;
    private int frameC;
    private int frameD;
    private byte attackCharge;
    private int heroSlot1;
    private int frameImage;
    private int heroSlot3;
    private byte optionIndex;
    private byte actionType;
    private byte actionDone;

    public final void handleInput(int key) {
        dispatch: switch (this.currentState) {
            case 41:
                if (this.pendingState == this.currentState && this.busyFlag == 0 && GameCanvas.inputLock == 0) {
                    switch (key) {
                        case 1:
                            if ((bossState & 1) != 1 && (bossState & 2) != 2
                                    || this.stage2.units[this.stage2.playerIndex].hp <= 0
                                    || this.stage2.units[this.stage2.playerIndex].type != 2
                                    && this.stage2.units[this.stage2.playerIndex].type != 3 || ammo <= 0) {
                                break;
                            }
                            ammo--;
                            comboCount = 0;
                            this.setUnitAction(this.stage2.playerIndex, (byte) 7);
                            this.stage2.units[this.stage2.playerIndex].activeSkill = -1;
                            break;
                        case 2:
                            if (this.stage2.units[this.stage2.playerIndex].type != 2
                                    && this.stage2.units[this.stage2.playerIndex].type != 3
                                    && this.stage2.units[this.stage2.playerIndex].type != 4
                                    && this.stage2.units[this.stage2.playerIndex].type != 7
                                    && this.stage2.units[this.stage2.playerIndex].type != 8
                                    && this.stage2.units[this.stage2.playerIndex].type != 9
                                    && this.stage2.units[this.stage2.playerIndex].type != 5
                                    && this.stage2.units[this.stage2.playerIndex].type != 10) {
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
                                    || this.stage2.units[this.stage2.playerIndex].type != 2
                                    && this.stage2.units[this.stage2.playerIndex].type != 3
                                    || activeItem < StatTable.skillCosts[0]) {
                                break;
                            }
                            activeItem -= StatTable.skillCosts[0];
                            comboCount = 0;
                            this.setUnitAction(this.stage2.playerIndex, (byte) 8);
                            this.stage2.units[this.stage2.playerIndex].activeSkill = -1;
                            break;
                        case 4:
                            if (this.stage2.units[this.stage2.playerIndex].type != 2
                                    && this.stage2.units[this.stage2.playerIndex].type != 3
                                    && this.stage2.units[this.stage2.playerIndex].type != 4
                                    && this.stage2.units[this.stage2.playerIndex].type != 7
                                    && this.stage2.units[this.stage2.playerIndex].type != 8
                                    && this.stage2.units[this.stage2.playerIndex].type != 9
                                    && this.stage2.units[this.stage2.playerIndex].type != 5
                                    && this.stage2.units[this.stage2.playerIndex].type != 10) {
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
                                    && (this.stage2.units[this.stage2.playerIndex].type == 2
                                    || this.stage2.units[this.stage2.playerIndex].type == 3)) {
                                if (phase == 0) {
                                    if (chainCount <= 0 || comboCount < comboLimit) {
                                        this.setUnitAction(this.stage2.playerIndex, (byte) 4);
                                        if (chainCount > 0) {
                                            comboCount++;
                                            this.stage2.units[this.stage2.playerIndex].setAction(
                                                    5 + this.stage2.units[this.stage2.playerIndex].getLevel()
                                                    + (comboCount - 1 << 1));
                                            if (difficultyMode != 1) {
                                                this.spawnSprite(this.stage2.playerIndex, (short) (93 + chapter),
                                                        this.stage2.units[this.stage2.playerIndex].x,
                                                        this.stage2.units[this.stage2.playerIndex].y, (short) 0,
                                                        5 + this.stage2.units[this.stage2.playerIndex].getLevel()
                                                        + (comboCount - 1 << 1) + 6 * ((levels[chapter] - 1) / 3));
                                            }
                                            this.attacked = true;
                                        } else {
                                            comboCount = 1;
                                            chainCount = 0;
                                            if (difficultyMode != 1) {
                                                this.spawnSprite(this.stage2.playerIndex, (short) (93 + chapter),
                                                        this.stage2.units[this.stage2.playerIndex].x,
                                                        this.stage2.units[this.stage2.playerIndex].y, (short) 0,
                                                        5 + this.stage2.units[this.stage2.playerIndex].getLevel()
                                                        + 6 * ((levels[chapter] - 1) / 3));
                                            }
                                        }
                                        this.stage2.units[this.stage2.playerIndex].activeSkill = -1;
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
                                                (short) (this.stage2.units[this.stage2.playerIndex].attack * 5),
                                                (this.stage2.units[this.stage2.playerIndex].getLevel() << 1) + 1);
                                        ammoCount2--;
                                    }
                                    this.setUnitAction(this.stage2.playerIndex, (byte) 4);
                                    this.stage2.units[this.stage2.playerIndex].activeSkill = -1;
                                }
                            }
                            soundOn = true;
                            break;
                        case 6:
                            if (this.stage2.units[this.stage2.playerIndex].type != 2
                                    && this.stage2.units[this.stage2.playerIndex].type != 3
                                    && this.stage2.units[this.stage2.playerIndex].type != 4
                                    && this.stage2.units[this.stage2.playerIndex].type != 7
                                    && this.stage2.units[this.stage2.playerIndex].type != 8
                                    && this.stage2.units[this.stage2.playerIndex].type != 9
                                    && this.stage2.units[this.stage2.playerIndex].type != 5
                                    && this.stage2.units[this.stage2.playerIndex].type != 10) {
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
                                    || this.stage2.units[this.stage2.playerIndex].type != 2
                                    && this.stage2.units[this.stage2.playerIndex].type != 3
                                    || activeItem < StatTable.skillCosts[1]) {
                                break;
                            }
                            activeItem -= StatTable.skillCosts[1];
                            if (difficultyMode != 1) {
                                if (phase2 == 0) {
                                    phase2 = 1;
                                    bossSlot = -1;
                                    countdown = -1;
                                }
                                break;
                            }
                            this.setUnitAction(this.stage2.playerIndex, (byte) 9);
                            break;
                        case 8:
                            if (this.stage2.units[this.stage2.playerIndex].type != 2
                                    && this.stage2.units[this.stage2.playerIndex].type != 3
                                    && this.stage2.units[this.stage2.playerIndex].type != 4
                                    && this.stage2.units[this.stage2.playerIndex].type != 7
                                    && this.stage2.units[this.stage2.playerIndex].type != 8
                                    && this.stage2.units[this.stage2.playerIndex].type != 9
                                    && this.stage2.units[this.stage2.playerIndex].type != 5
                                    && this.stage2.units[this.stage2.playerIndex].type != 10) {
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
                                    && (this.stage2.units[this.stage2.playerIndex].type == 2
                                    || this.stage2.units[this.stage2.playerIndex].type == 3) && cheatFlag == 1
                                    && difficultyMode != 1) {
                                phase = (byte) ((phase + 1) % 3);
                                this.setUnitAction(this.stage2.playerIndex, (byte) 2);
                            }
                            break;
                        case 10:
                            if (this.stage2.units[this.stage2.playerIndex].hp > 0) {
                                for (int slot = 0; slot < keyIds.length; slot++) {
                                    keyIds[slot] = -1;
                                }
                                GameCanvas.screenState = -6;
                            }
                            break;
                        case 11:
                            if (this.stage2.units[this.stage2.playerIndex].hp > 0
                                    && this.stage2.units[this.stage2.playerIndex].type != 9) {
                                this.pendingState = 54;
                                for (int slot = 0; slot < keyIds.length; slot++) {
                                    keyIds[slot] = -1;
                                }
                            }
                            break;
                        case 48:
                            if (this.stage2.units[this.stage2.playerIndex].hp > 0
                                    && (this.stage2.units[this.stage2.playerIndex].type == 2
                                    || this.stage2.units[this.stage2.playerIndex].type == 3)) {
                                this.pendingState = 52;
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
                        this.endGame();
                        this.game.cursor = 0;
                        GameCanvas.inGame = false;
                        GameCanvas.screenState = -6;
                        break;
                    default:
                        break;
                }
                break;
            case 45:
                switch (key) {
                    case 5:
                        this.game.listIndex++;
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
                            if (this.returnState == 46) {
                                this.pendingState = 46;
                            } else if (this.dirtyFlag) {
                                this.pendingState = 58;
                            } else {
                                this.pendingState = 41;
                            }
                            if (this.arrowDir == 1) {
                                if (this.confirmType == 1) {
                                    this.stage2.units[this.pendingArg].setAction(2);
                                    this.spawnSprite(this.pendingArg, this.stage2.units[this.pendingArg].effectType,
                                            this.stage2.units[this.pendingArg].x,
                                            this.stage2.units[this.pendingArg].y + 10,
                                            this.stage2.units[this.pendingArg].damage, 0);
                                } else if (this.confirmType == 2) {
                                    GameCanvas.saveStore.setRecord(2, this.game.toSaveBytes());
                                    GameCanvas.saveFlags[2] = 1;
                                    GameCanvas.saveStore.setRecord(1, GameCanvas.saveFlags);
                                    GameCanvas.saveDirty = true;
                                    if (this.pendingState == 41) {
                                        this.showMessage("L\u01b0u");
                                    }
                                } else if (this.confirmType == 4) {
                                    this.showMessage(new StringBuffer("L\u1ea5y v\u00e0ng:").append(this.storedGold).toString());
                                    gold += this.storedGold;
                                    this.storedGold = 0;
                                    clearGroupFlags();
                                } else if (this.confirmType == 6) {
                                    if (gold >= 25000) {
                                        this.confirmType = 8;
                                        this.arrowDir = 0;
                                        refresh = 1;
                                        gold -= 25000;
                                        phase3 = 60;
                                    } else {
                                        this.confirmType = 9;
                                        this.arrowDir = 0;
                                        refresh = 1;
                                    }
                                }
                            } else if (this.confirmType == 1) {
                                this.stage2.units[this.pendingArg].ai.mode = 1;
                            } else if (this.confirmType == 6) {
                                this.confirmType = 7;
                                this.arrowDir = 0;
                                refresh = 1;
                            } else if (this.confirmType == 9) {
                                GameCanvas.pendingAction = 1;
                                GameCanvas.shop.show(GameCanvas.pendingAction, this.game);
                                this.confirmType = 6;
                                this.arrowDir = 1;
                                refresh = 1;
                            }
                            if (refresh != 0) {
                                this.game.listIndex = 0;
                                GameCanvas.menu.setText(GameTexts.texts[this.confirmType]);
                                if (GameCanvas.menu.pageCount() > 1) {
                                    this.game.listIndex = -116;
                                }
                                this.pendingState = 47;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                }
            case 48:
                if (GameCanvas.inputLock == 0) {
                    switch (key) {
                        case 2:
                            if (this.dialogMode == 0) {
                                this.dialogCursor = (this.dialogCursor + (this.dialogIds[0] - 1)) % this.dialogIds[0];
                                if (this.dialogCursor > 0) {
                                    this.currentNpc = this.dialogIds[this.dialogCursor];
                                    break dispatch;
                                }
                                this.currentNpc = -1;
                                break dispatch;
                            }
                            if (this.dialogMode == 1) {
                                this.dialogCursor = (this.dialogCursor + (this.dialogIds[0] - 2)) % (this.dialogIds[0] - 1);
                                if (this.dialogCursor == this.dialogIds[0] - 1) {
                                    this.currentNpc = -1;
                                } else {
                                    this.currentNpc = this.dialogIds[this.dialogCursor + 1];
                                }
                            }
                            break dispatch;
                        case 5:
                        case 10:
                            if (this.dialogMode == 0 && this.dialogCursor == 0) {
                                this.battleResult = StatTable.pickText(bonusTimer, this.menuSeed);
                                this.introTimer = -1;
                                this.pendingState = 45;
                                this.afterTextState = 41;
                                break dispatch;
                            }
                            if (this.dialogMode == 1 && this.dialogCursor == this.dialogIds[0] - 1) {
                                break;
                            }
                            if (this.currentNpc >= 54) {
                                this.openSpecialEntry(this.currentNpc);
                                break dispatch;
                            }
                            if (Quests.list[this.currentNpc].status == 1) {
                                if (Quests.list[this.currentNpc].startText >= 0) {
                                    this.battleResult = Quests.list[this.currentNpc].startText;
                                    this.introTimer = -1;
                                    this.pendingState = 45;
                                    this.afterTextState = 59;
                                    break dispatch;
                                }
                                this.pendingState = 59;
                                break dispatch;
                            }
                            if (Quests.list[this.currentNpc].status == 2 && Quests.isReady(this.currentNpc)
                                    || Quests.list[this.currentNpc].status == 3) {
                                this.completeQuest(this.currentNpc);
                                if (Quests.list[this.currentNpc].endText >= 0) {
                                    this.battleResult = Quests.list[this.currentNpc].endText;
                                    this.introTimer = -1;
                                    this.pendingState = 45;
                                    this.afterTextState = 41;
                                } else if (!this.selectAction(this.currentNpc)) {
                                    break;
                                }
                            }
                            break dispatch;
                        case 8:
                            if (this.dialogMode == 0) {
                                this.dialogCursor = (this.dialogCursor + 1) % this.dialogIds[0];
                                if (this.dialogCursor > 0) {
                                    this.currentNpc = this.dialogIds[this.dialogCursor];
                                    break dispatch;
                                }
                                this.currentNpc = -1;
                                break dispatch;
                            }
                            if (this.dialogMode == 1) {
                                this.dialogCursor = (this.dialogCursor + 1) % (this.dialogIds[0] - 1);
                                if (this.dialogCursor == this.dialogIds[0] - 1) {
                                    this.currentNpc = -1;
                                } else {
                                    this.currentNpc = this.dialogIds[this.dialogCursor + 1];
                                }
                            }
                            break dispatch;
                        case 11:
                            break;
                        default:
                            break dispatch;
                    }
                    // leaving the dialog returns to the main play state
                    this.pendingState = 41;
                }
                break;
            case 52:
                switch (key) {
                    case 11:
                    case 48:
                        this.pendingState = this.returnState;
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
                            this.pendingState = 44;
                            GameCanvas.saveStore.setRecord(2, this.game.toSaveBytes());
                            GameCanvas.saveFlags[2] = 1;
                            GameCanvas.saveStore.setRecord(1, GameCanvas.saveFlags);
                            GameCanvas.saveDirty = true;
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
                        this.optionIndex--;
                        if (this.optionIndex < 0) {
                            this.optionIndex = (byte) (GameTexts.tierIndices.length - 1);
                        }
                        break;
                    case 5:
                    case 10:
                        switch (this.optionIndex) {
                            case 0:
                                this.pendingState = 55;
                                break;
                            case 1:
                                this.pendingState = 56;
                                break;
                            case 2:
                                this.pendingState = 57;
                                break;
                            case 3:
                                this.pendingState = 52;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 8:
                        this.optionIndex++;
                        if (this.optionIndex > GameTexts.tierIndices.length - 1) {
                            this.optionIndex = 0;
                        }
                        break;
                    case 11:
                        this.pendingState = 41;
                        break;
                    default:
                        break;
                }
                break;
            case 55:
                switch (key) {
                    case 11:
                        this.pendingState = 54;
                        ImageCache.releaseImage(this.frameA);
                        this.frameA = -1;
                        ImageCache.releaseImage(this.frameB);
                        this.frameB = -1;
                        ImageCache.releaseImage(this.frameC);
                        this.frameC = -1;
                        ImageCache.releaseImage(this.frameD);
                        this.frameD = -1;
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
                        switch (this.itemMenuState) {
                            case 0:
                                GameCanvas.items.moveSelection(key);
                                if (this.categoryIndex == 0) {
                                    int[] stats = StatTable.levelStats(GameCanvas.items.entries[GameCanvas.items.selected].id,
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
                                this.itemMenuState = 2;
                                break;
                            case 2:
                                this.itemMenuState = 1;
                                break;
                            case 4:
                                this.itemMenuState = 5;
                                break;
                            case 5:
                                this.itemMenuState = 4;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 4:
                        if (this.itemMenuState == 0 && this.categoryIndex > 0) {
                            this.categoryIndex--;
                            buildCategoryLabels();
                            setupScrollList(GameTexts.itemDescriptions, 80);
                        }
                        break;
                    case 5:
                    case 10:
                        if (GameCanvas.items.count > 0) {
                            switch (this.itemMenuState) {
                                case 0:
                                    if (this.categoryIndex == 0) {
                                        this.itemMenuState = 1;
                                        break;
                                    }
                                    if (this.categoryIndex == 1) {
                                        this.itemMenuState = 4;
                                        if (GameCanvas.items.entries[GameCanvas.items.selected].id == 7 && battleActive) {
                                            this.itemMenuState = 0;
                                        }
                                    }
                                    break;
                                case 1:
                                    if (GameCanvas.items.entries[GameCanvas.items.selected].id == 4 && weaponUnlock == 0) {
                                        GameCanvas.pendingAction = 6;
                                        GameCanvas.shop.show(GameCanvas.pendingAction, this.game);
                                        break;
                                    }
                                    chapter = (byte) GameCanvas.items.entries[GameCanvas.items.selected].id;
                                    this.itemMenuState = 3;
                                    break;
                                case 2:
                                case 5:
                                    this.itemMenuState = 0;
                                    break;
                                case 3:
                                case 6:
                                    buildCategoryLabels();
                                    setupScrollList(GameTexts.itemDescriptions, 80);
                                    this.itemMenuState = 0;
                                    StatTable.applyStats(this.stage2.units[this.stage2.playerIndex]);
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
                                            if ((activeItem += bonusY / 2) > bonusY) {
                                                activeItem = bonusY;
                                            }
                                            break;
                                        case 7:
                                            reloadImages();
                                            cursorX = Config2.startPoints[0][0];
                                            cursorY = -2;
                                            this.pendingState = 40;
                                            this.game.stageIndex = 0;
                                            break;
                                        default:
                                            break;
                                    }
                                    Inventory.slots[GameCanvas.items.entries[GameCanvas.items.selected].id].count--;
                                    this.itemMenuState = 6;
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case 6:
                        if (this.itemMenuState == 0 && this.categoryIndex < categories.length - 1) {
                            this.categoryIndex++;
                            buildCategoryLabels();
                            setupScrollList(GameTexts.itemDescriptions, 80);
                        }
                        break;
                    case 11:
                        this.pendingState = 54;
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
                        setupScrollList(GameTexts.questTexts, 110);
                        break;
                    case 11:
                        this.pendingState = 54;
                        ImageCache.releaseImage(this.buttonImage);
                        this.buttonImage = -1;
                        ImageCache.releaseQueued();
                        break;
                    default:
                        break;
                }
                break;
            case 58:
                if (this.attackCharge >= 10) {
                    switch (key) {
                        case 2:
                            int target2;
                            if ((target2 = firstDigitAtMost(Config2.neighbors[this.game.stageIndex][0], this.game.level)) >= 0) {
                                this.game.stageIndex = (byte) target2;
                            }
                            break;
                        case 4:
                            int target4;
                            if ((target4 = firstDigitAtMost(Config2.neighbors[this.game.stageIndex][3], this.game.level)) >= 0) {
                                this.game.stageIndex = (byte) target4;
                            }
                            break;
                        case 5:
                        case 10:
                            if (GameCanvas.shop.isUnlocked(0) || this.game.stageIndex <= 1) {
                                stage = this.game.stageIndex;
                                cursorX = Config2.startPoints[this.game.stageIndex][0];
                                cursorY = -2;
                                this.pendingState = 40;
                                ImageCache.releaseImage(this.heroSlot1);
                                this.heroSlot1 = -1;
                                ImageCache.releaseImage(this.frameImage);
                                this.frameImage = -1;
                                ImageCache.releaseImage(this.heroSlot3);
                                this.heroSlot3 = -1;
                                ImageCache.releaseQueued();
                                break;
                            } else {
                                GameCanvas.pendingAction = 0;
                                GameCanvas.shop.show(GameCanvas.pendingAction, this.game);
                                break;
                            }
                        case 6:
                            int target6;
                            if ((target6 = firstDigitAtMost(Config2.neighbors[this.game.stageIndex][1], this.game.level)) >= 0) {
                                this.game.stageIndex = (byte) target6;
                            }
                            break;
                        case 8:
                            int target8;
                            if ((target8 = firstDigitAtMost(Config2.neighbors[this.game.stageIndex][2], this.game.level)) >= 0) {
                                this.game.stageIndex = (byte) target8;
                            }
                            break;
                        case 11:
                            GameCanvas.screenState = -6;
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
                        if (Quests.list[53].status == 2) {
                            this.pendingState = 43;
                            break;
                        }
                        this.pendingState = 41;
                        break;
                    case 11:
                        this.pendingState = 48;
                        break;
                    default:
                        break;
                }
                break;
            case 60:
                switch (key) {
                    case 2:
                    case 8:
                        if (this.buyCount == 0) {
                            GameCanvas.items.moveSelection(key);
                            setupScrollList(GameTexts.itemDescriptions, 80);
                            break;
                        }
                        if (this.buyCount > 0) {
                            if (key == 8) {
                                this.buyCount -= 10;
                                if (this.buyCount <= 0) {
                                    this.buyCount = 1;
                                }
                            } else {
                                this.buyCount += 10;
                                if (GameCanvas.items.entries[GameCanvas.items.selected].id == 28) {
                                    if (this.buyCount > 99 - ammo) {
                                        this.buyCount = (byte) (99 - ammo);
                                    }
                                } else if (GameCanvas.items.entries[GameCanvas.items.selected].id != 29
                                        && GameCanvas.items.entries[GameCanvas.items.selected].id != 30) {
                                    if (this.buyCount > 99 - Inventory.slots[GameCanvas.items.entries[GameCanvas.items.selected].id].count) {
                                        this.buyCount = (byte) (99 - Inventory.slots[GameCanvas.items.entries[GameCanvas.items.selected].id].count);
                                    }
                                } else {
                                    this.buyCount = 1;
                                }
                            }
                        }
                        break;
                    case 4:
                        if (this.buyCount > 0) {
                            if (this.buyCount > 1) {
                                this.buyCount--;
                            }
                            this.buttonFlash[0] = 3;
                        }
                        break;
                    case 5:
                    case 10:
                        if (this.buyCount == 0) {
                            if (GameCanvas.items.entries[GameCanvas.items.selected].id == 28) {
                                if (ammo >= 99) {
                                    this.buyCount = -1;
                                    break;
                                }
                                this.buyCount = 1;
                                break;
                            }
                            if (GameCanvas.items.entries[GameCanvas.items.selected].id == 29) {
                                if (cheatFlag > 0) {
                                    this.buyCount = -1;
                                    break;
                                }
                                this.buyCount = 1;
                                break;
                            }
                            if (GameCanvas.items.entries[GameCanvas.items.selected].id == 30) {
                                if (phase3 > 30) {
                                    this.buyCount = -1;
                                    break;
                                }
                                this.buyCount = 1;
                                break;
                            }
                            if (Inventory.slots[GameCanvas.items.entries[GameCanvas.items.selected].id].count >= 99) {
                                this.buyCount = -1;
                                break;
                            }
                            this.buyCount = 1;
                            break;
                        }
                        if (this.buyCount > 0) {
                            if (gold >= this.entryValues[GameCanvas.items.selected] * this.buyCount) {
                                gold -= this.entryValues[GameCanvas.items.selected] * this.buyCount;
                                if (GameCanvas.items.entries[GameCanvas.items.selected].id == 28) {
                                    ammo += this.buyCount;
                                } else if (GameCanvas.items.entries[GameCanvas.items.selected].id == 29) {
                                    cheatFlag = 1;
                                    ammoCount = 99;
                                    ammoCount2 = 99;
                                } else if (GameCanvas.items.entries[GameCanvas.items.selected].id == 30) {
                                    phase3 = 60;
                                } else {
                                    Inventory.slots[GameCanvas.items.entries[GameCanvas.items.selected].id].count += this.buyCount;
                                }
                                this.buyCount = 0;
                                break;
                            }
                            this.buyCount = -2;
                            break;
                        }
                        if (this.buyCount == -1) {
                            this.buyCount = 0;
                            break;
                        }
                        if (this.buyCount == -2) {
                            GameCanvas.pendingAction = 1;
                            GameCanvas.shop.show(GameCanvas.pendingAction, this.game);
                            this.buyCount = 0;
                        }
                        break;
                    case 6:
                        if (this.buyCount > 0) {
                            if (GameCanvas.items.entries[GameCanvas.items.selected].id == 28) {
                                if (this.buyCount < 99 - ammo) {
                                    this.buyCount++;
                                }
                            } else if (GameCanvas.items.entries[GameCanvas.items.selected].id != 29
                                    && GameCanvas.items.entries[GameCanvas.items.selected].id != 30) {
                                if (this.buyCount < 99 - Inventory.slots[GameCanvas.items.entries[GameCanvas.items.selected].id].count) {
                                    this.buyCount++;
                                }
                            } else {
                                this.buyCount = 1;
                            }
                            this.buttonFlash[1] = 3;
                        }
                        break;
                    case 11:
                        if (this.buyCount == 0) {
                            this.pendingState = 41;
                            ImageCache.releaseImage(this.closeIcon);
                            this.closeIcon = -1;
                            ImageCache.releaseImage(this.backgroundImage);
                            this.backgroundImage = -1;
                            ImageCache.releaseQueued();
                            break;
                        }
                        if (this.buyCount > 0) {
                            this.buyCount = 0;
                            break;
                        }
                        if (this.buyCount == -1) {
                            this.buyCount = 0;
                            break;
                        }
                        if (this.buyCount == -2) {
                            GameCanvas.pendingAction = 1;
                            GameCanvas.shop.show(GameCanvas.pendingAction, this.game);
                            this.buyCount = 0;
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
                            int[] stats = StatTable.levelStats(GameCanvas.items.entries[GameCanvas.items.selected].id,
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
                        this.pendingState = 62;
                        this.selectedEntry = (byte) GameCanvas.items.selected;
                        break;
                    case 11:
                        this.pendingState = 41;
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
                if (this.actionDone == 0) {
                    switch (key) {
                        case 5:
                        case 10:
                            if (this.actionType == 10) {
                                this.actionType = 11;
                                drawMenuPanel();
                                break;
                            }
                            if (this.actionType == 11) {
                                this.game.stageIndex = 0;
                                this.pendingState = 58;
                                this.game.resetGameData();
                                break;
                            }
                            if (this.actionType == 0) {
                                ScriptQueue.triggerScript(30);
                            } else if (this.actionType == 4) {
                                ScriptQueue.triggerScript(60);
                            } else if (this.actionType == 5) {
                                ScriptQueue.triggerScript(70);
                            } else if (this.actionType == 6) {
                                ScriptQueue.triggerScript(80);
                            }
                            this.actionDone = 1;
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
        if (this.pendingState < 40) {
            GameCanvas.screenState = this.pendingState;
            this.pendingState = this.currentState;
        }
    }
}

public final class GameScreen {
    private GameCanvas game;
    World stage2;
    private static short bonusState;
    private static short hitTimer;
    private static short comboDamage;
    private static short comboCount2;
    public static short[] tileWidths;
    public static int frameCount;
    public static int comboCount3;
    private static byte dropRate;
    private static byte fadeLevel;
    public static byte[] levels;
    public static byte phase;
    public static byte chapter;
    private static byte actionCounter;
    private static byte fourthSlot;
    private static short fifthSlot;
    private static byte attackCooldown;
    public static byte activeIndex;
    public static byte phase3;
    public static int tick;
    private static short bonusAttack;
    public static byte critChance;
    private static byte critBonus;
    public static short activeItem;
    public static short bonusY;
    public static byte animFrame;
    public static byte[] buffer10;
    public static byte[] buffer16;
    public static int counter;
    private static boolean allClear;
    public static boolean battleActive;
    public static byte[] stageFlags;
    public static byte stage;
    public static short deathTimer;
    public static short bonusRate;
    public static byte comboCount;
    protected int currentState;
    private static short bonusTimer;
    public static boolean hasBoss;
    public static short cursorX;
    public static int cursorY;
    private int battleResult;
    private int introTimer;
    private int[] dialogIds;
    private int encounterSource;
    private short menuSeed;
    private static int effectTimer;
    public static short difficultyMode;
    private byte bossPhase;
    private int bossTimer;
    private int bossTimerStep;
    private byte dialogMode;
    private boolean dirtyFlag = false;
    private short pendingArg;
    public static boolean soundOn;
    public static byte musicTrack;
    private short damageAmount;
    private int[] moveBounds;
    private int stepX;
    private int stepY;
    private static boolean autoAttack;
    private byte arrowDir = 0;
    private boolean firstBossIntro = true;
    private int fallTimer;
    private int fireY;
    private int[] flashColors;
    private byte actionType;

    private boolean handleConfusion(int unit) {
        if (stage2.units[unit].attack3 == 10000 && (stage2.units[unit].action == 2 || stage2.units[unit].action == 3) && Painter.random(100) < stage2.units[unit].attack3Chance) {
            setUnitAction(unit, (byte) 9);
            moveUnitTowards(unit, stage2.units[unit].x + ((stage2.units[unit].facing() << 1) - 1) * 3, stage2.units[unit].y, 3, false);
            return false;
        }
        return true;
    }

    private void attackUnit(int attacker, int target, boolean notify) {
        if (stage2.units[target].type >= 46 && stage2.units[target].type <= 50 || stage2.units[target].type >= 101 && stage2.units[target].type <= 110) {
            return;
        }
        int crit = 0;
        if (stage2.units[target].type == 53) {
            if (attacker == stage2.playerIndex && chapter == 3 && phase == 0 && Quests.flags[stage2.units[target].id] == 0 && Quests.list[50].state == 2) {
                Quests.flags[stage2.units[target].id] = 1;
                stage2.units[target].setState(2);
                stage2.units[target].hp = -1;
                int count = 0;
                for (int slot = 0; slot < 3; slot++) {
                    if (Quests.flags[slot + 8] != 0) {
                        count++;
                    }
                }
                if (count >= 3) {
                    deathTimer = -1;
                    showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[49])).append("Kết thúc").toString());
                    Quests.list[50].state = 3;
                    return;
                }
                showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[49])).append("(").append(count).append("/3)").toString());
                return;
            }
            return;
        }
        int damage;
        switch (stage2.units[attacker].action) {
            case 7:
                damage = stage2.units[attacker].attack1 >= 7000 && stage2.units[attacker].attack1 <= 9900 ? (int) stage2.units[attacker].attack1Alt : (int) stage2.units[attacker].attack1;
                break;
            case 8:
                damage = stage2.units[attacker].attack2 >= 7000 && stage2.units[attacker].attack2 <= 9900 ? (int) stage2.units[attacker].attack2Alt : (int) stage2.units[attacker].attack2;
                break;
            case 9:
                damage = stage2.units[attacker].attack3 >= 7000 && stage2.units[attacker].attack3 <= 9900 ? (int) stage2.units[attacker].attack3Alt : (int) stage2.units[attacker].attack3;
                break;
            default:
                damage = stage2.units[attacker].baseAttack + (attacker == stage2.playerIndex ? bonusAttack : (short) 0);
                if (attacker == stage2.playerIndex) {
                    int base;
                    damage = (base = StatTable.scaleDamage(damage)) * (70 + comboCount * 15) / 100;
                    if (Painter.random(100) < critChance + critBonus) {
                        crit = 1;
                    }
                }
                break;
        }
        this.damageAmount = (short) damage;
        if (crit != 0) {
            this.damageAmount = (short) (this.damageAmount * (120 + Painter.random(60)) / 100);
        }
        if (this.damageAmount < 0) {
            this.damageAmount = (short) Math.abs(this.damageAmount);
        }
        if (this.damageAmount == 0 && target == stage2.playerIndex) {
            this.damageAmount = 1;
        }
        if (stage2.units[target].hp > 0) {
            if (target == stage2.playerIndex) {
                if (effectTimer <= 0) {
                    effectTimer = 4;
                }
                dropRate = 2;
            }
            spawnShot(target, (short) 160, 4);
            if (target != stage2.playerIndex) {
                short hit;
                if (this.damageAmount < stage2.units[target].hp) {
                    hit = this.damageAmount;
                } else {
                    hit = (short) stage2.units[target].hp;
                }
                if (bonusState == target) {
                    comboDamage += hit;
                } else {
                    bonusState = (short) target;
                    comboDamage = (short) hit;
                }
                hitTimer = 30;
                if (attacker == stage2.playerIndex && stage2.units[attacker].action == 4 && (activeItem += 2) > bonusY) {
                    activeItem = bonusY;
                }
            } else {
                short hit;
                if (this.damageAmount < stage2.units[target].hp) {
                    hit = this.damageAmount;
                } else {
                    hit = (short) stage2.units[target].hp;
                }
                comboCount2 += hit;
                if ((activeItem += 4) > bonusY) {
                    activeItem = bonusY;
                }
            }
            if (attacker != stage2.playerIndex || stage2.units[attacker].action != 8) {
                if (stage2.units[attacker].type >= 85 && stage2.units[attacker].type <= 89) {
                    if (stage2.units[attacker].type == 86) {
                        stage2.units[target].stunTimer = tileWidths[1];
                    } else if (stage2.units[attacker].type == 88) {
                        if (stage2.units[target].guardTimer > 0) {
                            this.damageAmount /= 10;
                        }
                        stage2.units[target].guardTimer = tileWidths[2];
                    } else if (stage2.units[attacker].type == 89 && stage2.units[target].type < 15 && Painter.random(100) < tileWidths[3] && this.damageAmount < stage2.units[target].hp) {
                        if (stage2.units[target].hp > 30000) {
                            this.damageAmount = 30000;
                        } else {
                            this.damageAmount = (short) (stage2.units[target].hp + 1);
                        }
                    }
                    frameCount += this.damageAmount;
                }
            } else {
                frameCount += this.damageAmount;
            }
            if (crit != 0) {
                spawnEffect(target, (int) this.damageAmount, 1);
            } else {
                spawnEffect(target, (int) this.damageAmount, 0);
            }
        }
        if (target == stage2.playerIndex && stage2.units[target].action == 4 && stage2.units[attackCooldown].type >= 93 && stage2.units[attackCooldown].type <= 97 && stage2.units[attackCooldown].action != 0) {
            stage2.units[attackCooldown].action = 0;
        }
        if (target == stage2.playerIndex && notify && hasBoss) {
            try {
                game.display.vibrate(300);
            } catch (RuntimeException ex) {
            }
        }
        hitEntity(target, -this.damageAmount, notify);
        if (stage2.units[target].hp <= 0) {
            stage2.units[attacker].targetIndex = -1;
            stage2.units[target].targetIndex = -1;
        }
    }

    private void performAttack(int attacker, int target) {
        if (stage2.units[target].type == 55 && stage2.units[target].variant == 1) {
            return;
        }
        if (!matchesTileType(stage2.units[target].script.condition, 1)) {
            return;
        }
        int found = findScriptTarget(stage2.units[target].script, attacker, target);
        runScriptCommand(stage2.units[target].script, found, target);
    }

    private boolean moveUnitTowards(int unit, int destX, int destY, int speed, boolean notify) {
        if (speed >= 0 && stage2.units[unit].x == destX && stage2.units[unit].y == destY) {
            return false;
        }
        if (notify && stage2.units[unit].action != 3) {
            setUnitAction(unit, (byte) 3);
        }
        moveBounds = stage2.units[unit].getMoveBounds(50);
        if (speed >= 0) {
            if (stage2.units[unit].x == destX) {
                this.stepX = 0;
                this.stepY = speed;
            } else if (stage2.units[unit].y == destY) {
                this.stepX = speed;
                this.stepY = 0;
            } else {
                this.stepY = Math.abs(destY - stage2.units[unit].y) * speed
                        / (Math.abs(destX - stage2.units[unit].x) + Math.abs(destY - stage2.units[unit].y));
                this.stepX = speed - this.stepY;
            }
            if (this.stepY != 0) {
                if (stage2.units[unit].y > destY) {
                    stage2.units[unit].y = Math.max(destY, stage2.units[unit].y - stage2.moveDistance(moveBounds, 0, this.stepY, stage2.units[unit].moveLayer));
                    if (notify && stage2.units[unit].direction != 0) {
                        stage2.units[unit].direction = 0;
                        setUnitAction(unit, stage2.units[unit].action);
                    }
                } else if (stage2.units[unit].y < destY) {
                    stage2.units[unit].y = Math.min(destY, stage2.units[unit].y + stage2.moveDistance(moveBounds, 2, this.stepY, stage2.units[unit].moveLayer));
                    if (notify && stage2.units[unit].direction != 2) {
                        stage2.units[unit].direction = 2;
                        setUnitAction(unit, stage2.units[unit].action);
                    }
                }
            }
            if (stage2.units[unit].moveType < 3 && stage2.units[unit].x != destX && stage2.units[unit].y == stage2.units[unit].prevY) {
                this.stepX = speed;
                this.stepY = 0;
            }
            if (this.stepX != 0) {
                if (stage2.units[unit].x > destX) {
                    stage2.units[unit].x = Math.max(destX, stage2.units[unit].x - stage2.moveDistance(moveBounds, 3, this.stepX, stage2.units[unit].moveLayer));
                    if (notify && stage2.units[unit].direction != 3) {
                        stage2.units[unit].direction = 3;
                        setUnitAction(unit, stage2.units[unit].action);
                    }
                } else if (stage2.units[unit].x < destX) {
                    stage2.units[unit].x = Math.min(destX, stage2.units[unit].x + stage2.moveDistance(moveBounds, 1, this.stepX, stage2.units[unit].moveLayer));
                    if (notify && stage2.units[unit].direction != 1) {
                        stage2.units[unit].direction = 1;
                        setUnitAction(unit, stage2.units[unit].action);
                    }
                }
            }
        } else {
            this.stepX = destX;
            this.stepY = destY;
            if (this.stepX > 0) {
                stage2.units[unit].x += stage2.moveDistance(moveBounds, 1, this.stepX, stage2.units[unit].moveLayer);
            } else if (this.stepX < 0) {
                stage2.units[unit].x -= stage2.moveDistance(moveBounds, 3, -this.stepX, stage2.units[unit].moveLayer);
            }
            if (this.stepY > 0) {
                stage2.units[unit].y += stage2.moveDistance(moveBounds, 2, this.stepY, stage2.units[unit].moveLayer);
            } else if (this.stepY < 0) {
                stage2.units[unit].y -= stage2.moveDistance(moveBounds, 0, -this.stepY, stage2.units[unit].moveLayer);
            }
        }
        if (speed >= 0 && stage2.units[unit].x == destX && stage2.units[unit].y == destY) {
            return false;
        }
        if (stage2.units[unit].x == stage2.units[unit].prevX && stage2.units[unit].y == stage2.units[unit].prevY) {
            return false;
        }
        return true;
    }

    private static boolean matchesTileType(int code, int kind) {
        if (code < 0) {
            switch (code) {
                case -1:
                    if (musicTrack == 1) {
                        return true;
                    }
                    return false;
            }
        }
        if (code == 7) {
            if (kind == 7) {
                return true;
            }
            return false;
        }
        if ((code & 3) != kind) {
            return false;
        }
        if ((code & 4) == 4) {
            if (soundOn) {
                if (Quests.list[code >>> 3].state == 4) {
                    return true;
                }
                return false;
            }
            return false;
        }
        if (Quests.list[code >>> 3].state == 4) {
            return true;
        }
        return false;
    }

    // -1 picks the target; a non-negative id picks the unit with that id, falling back to the attacker
    public final int findScriptTarget(Script script, int attacker, int target) {
        if (script.target == -1) {
            return target;
        }
        if (script.target >= 0) {
            for (int idx = stage2.unitCount - 1; idx >= 0; idx--) {
                if (stage2.units[idx].id == script.target) {
                    return idx;
                }
            }
            return attacker;
        }
        return attacker;
    }

    private void loadEncounter(short encounterId, int sourceIndex) {
        this.menuSeed = encounterId;
        this.encounterSource = sourceIndex;
        dialogIds = StatTable.findDialog(bonusTimer, encounterId);
        if (dialogIds[0] == 1) {
            battleResult = StatTable.findBattle(bonusTimer, encounterId);
            if (battleResult >= 0) {
                introTimer = -1;
                currentState = 45;
                setUnitAction(stage2.playerIndex, (byte) 2);
                return;
            }
        } else {
            setUnitAction(stage2.playerIndex, (byte) 2);
            if (stage2.units[this.encounterSource].action == 3) {
                setUnitAction(this.encounterSource, (byte) 2);
            }
            if (stage2.units[stage2.playerIndex].type == 0) {
                currentState = 48;
            }
        }
    }

    public final void runScriptCommand(Script script, int unit, int sourceIndex) {
        switch (script.command) {
            case -40:
                completeQuest(script.value);
                break;
            case -39:
                startQuest(script.value);
                break;
            case -38:
                actionType = (byte) script.value;
                currentState = 63;
                break;
            case -37:
                allClear = false;
                break;
            case -36:
                allClear = true;
                if (buffer10[animFrame] < 10) {
                    buffer10[animFrame] += 10;
                }
                break;
            case -35:
                if (allClear && stage2.units[stage2.playerIndex].hp > 0) {
                    currentState = 58;
                    if (cursorX < 4) {
                        game.stageIndex = 0;
                        break;
                    }
                    if (cursorX == 4) {
                        dialogMode = 2;
                        currentState = 47;
                        arrowDir = 1;
                        dirtyFlag = true;
                    }
                }
                break;
            case -34:
                if (stage2.units[unit].action != 2 && stage2.units[unit].action != 4 || actionCounter >= 0) {
                    break;
                }
                actionCounter = fourthSlot;
                fifthSlot = (short) sourceIndex;
                break;
            case -32:
                if (stage2.units[unit].variant == 1) {
                    Quests.flags[stage2.units[unit].id] = 1;
                    stage2.units[unit].setState(2);
                    ScriptQueue.triggerScript(21);
                    break;
                }
                if (stage2.units[unit].variant == 2) {
                    showMessage(new StringBuffer(String.valueOf(GameTexts.questChoices[47])).append("Kết thúc").toString());
                    Quests.list[48].state = 3;
                    Quests.flags[stage2.units[unit].id] = 2;
                    stage2.units[unit].script.status = 0;
                    stage2.units[unit].setState(3);
                    break;
                }
                ScriptQueue.triggerScript(21);
                break;
            case -31:
                Quests.flags[stage2.units[unit].id] = 1;
                stage2.units[unit].script.status = 0;
                stage2.units[unit].setState(2);
                break;
            case -29:
                script.status = 0;
                dialogMode = (byte) script.value;
                if (dialogMode == 1) {
                    pendingArg = (short) sourceIndex;
                }
                currentState = 47;
                arrowDir = 1;
                dirtyFlag = false;
                if (dialogMode == 2) {
                    script.status = 1;
                    return;
                }
                break;
            case -28:
                int destX = 0;
                int destY = 0;
                byte facing = 0;
                for (int k = stage2.unitCount - 1; k >= 0; k--)
                {
                    if (stage2.units[k].id == 2)
                    {
                        destX = stage2.units[k].x + (stage2.units[k].facing() == 0 ? -80 : 80);
                        destY = stage2.units[k].y;
                        facing = stage2.units[k].direction;
                        if (destX < 10)
                        {
                            destX = 10;
                        } else if (destX > stage2.columns * stage2.tileSize - 10)
                        {
                            destX = stage2.columns * stage2.tileSize - 10;
                        }
                    }
                }
                for (int k = stage2.unitCount - 1; k >= 0; k--)
                {
                    if (stage2.units[k].id == 3)
                    {
                        stage2.units[k].direction = facing;
                        stage2.units[k].x = destX;
                        stage2.units[k].y = destY;
                    }
                }
                ScriptQueue.triggerScript(40);
                break;
            case -27:
                if (bonusRate >= script.value) {
                    for (int i = stage2.unitCount - 1; i >= 0; i--) {
                        if (stage2.units[i].id == 2) {
                            stage2.units[i].x = stage2.camera.x + 240;
                        }
                    }
                    for (int k2 = stage2.markerCount - 1; k2 >= 0; k2--) {
                        if (stage2.markers[k2].id == 1) {
                            stage2.markers[k2].x = stage2.camera.x + 160;
                        }
                    }
                    ScriptQueue.triggerScript(3);
                }
                break;
            case -26:
                if (bonusRate >= script.value % 100) {
                    ScriptQueue.triggerScript(script.value / 100);
                }
                break;
            case -25:
                fallTimer = 0;
                fireY = 31;
                flashColors[0] = 16711680;
                flashColors[1] = 16777215;
                autoAttack = true;
                for (int idx = 0; idx < buffer16.length; idx++) {
                    buffer16[idx] = 0;
                }
                for (int idx = 0; idx < stage2.units.length; idx++) {
                    if (stage2.units[idx] != null) {
                        if (stage2.units[idx].action != 0 && stage2.units[idx].type >= 6 && stage2.units[idx].type <= 25) {
                            stage2.units[idx].hp = 0;
                            setUnitAction(idx, (byte) 11);
                        }
                        if (stage2.units[idx].respawnTimer > 0) {
                            stage2.units[idx].respawnTimer = 0;
                        }
                    }
                }
                if (hasBoss) {
                    try {
                        game.display.vibrate(2000);
                    } catch (RuntimeException e) {
                    }
                }
                break;


            case -24:
                cursorX = (short) script.value;
                cursorY = script.target;
                currentState = 40;
                switch (cursorX) {
                    case 4:
                        game.stageIndex = 0;
                        animFrame = 0;
                        break;
                    case 23:
                        game.stageIndex = 3;
                        animFrame = 6;
                        break;
                    default:
                        break;
                }
                break;
            case -23:
                for (int idx = 0; idx < stage2.units.length; idx++) {
                    if (stage2.units[idx] != null) {
                        if (stage2.units[idx].action != 0 && stage2.units[idx].type >= 6 && stage2.units[idx].type <= 25) {
                            stage2.units[idx].hp = 0;
                            setUnitAction(idx, (byte) 0);
                        }
                        if (stage2.units[idx].respawnTimer > 0) {
                            stage2.units[idx].respawnTimer = 0;
                        }
                    }
                }
                for (int idx = 0; idx < buffer16.length; idx++) {
                    buffer16[idx] = (byte) 0;
                }
                break;
            case -21:
                for (int i2 = stage2.unitCount - 1; i2 >= 0; i2--) {
                    if (stage2.units[i2].id == script.target) {
                        for (int j = stage2.markerCount - 1; j >= 0; j--) {
                            if (script.value == stage2.markers[j].id) {
                                stage2.units[i2].x = stage2.markers[j].x;
                                stage2.units[i2].y = stage2.markers[j].y;
                                break;
                            }
                        }
                        stage2.camera.update();
                    }
                }
                break;
            case -19:
                if (bossPhase == (byte) 1) {
                    bossPhase = (byte) 2;
                    bossTimerStep = 7;
                    bossTimer = script.value;
                    ScriptQueue.setWait(8);
                    break;
                } else if (bossPhase == 2) {
                    bossPhase = (byte) 1;
                    bossTimerStep = -7;
                    bossTimer = script.value;
                    ScriptQueue.setWait(8);
                    break;
                } else {
                    break;
                }
            case -18:
                loadEncounter(script.target < 0 ? stage2.units[sourceIndex].id : script.target, sourceIndex);
                break;
            case -17:
                Quests.flags[script.value] = 1;
                break;
            case -16:
                for (int i3 = stage2.unitCount - 1; i3 >= 0; i3--) {
                    if (stage2.units[i3].id == script.target) {
                        stage2.units[i3].direction = (byte) script.value;
                        setUnitAction(i3, stage2.units[i3].action);
                        break;
                    }
                }
                break;
            case -15:
                setUnitAction(unit, (byte) script.value);
                break;
            case -14:
                for (int i4 = stage2.markerCount - 1; i4 >= 0; i4--) {
                    if (script.value == stage2.markers[i4].id) {
                        stage2.units[unit].pathIndex = (short) i4;
                        if (stage2.units[unit].moveType <= 3) {
                            setUnitAction(unit, (byte) 3);
                        }
                        break;
                    }
                }
                break;
            case -13:
                for (int i5 = stage2.unitCount - 1; i5 >= 0; i5--) {
                    if (stage2.units[i5].id == script.target) {
                        stage2.camera.follow(i5);
                        break;
                    }
                }
                break;
            case -12:
                effectTimer = 5;
                break;
            case -11:
                if (GameCanvas.sound != null) {
                    GameCanvas.sound.close();
                    GameCanvas.sound = null;
                }
                System.gc();
                GameCanvas.sound = new MidiPlayer();
                if (GameCanvas.sound.load(1, script.value)) {
                    GameCanvas.musicState = 2;
                }
                break;
            case -10:
                script.status = 0;
                dialogMode = (byte) script.value;
                currentState = 47;
                arrowDir = 0;
                dirtyFlag = false;
                break;
            case -9:
                showMessage(GameTexts.blankTexts[script.value]);
                break;
            case -8:
                battleResult = script.value;
                introTimer = ScriptQueue.currentSlot();
                currentState = 45;
                if (sourceIndex < 0 || stage2.units[sourceIndex].type < 26 || stage2.units[sourceIndex].type > 34) {
                    menuSeed = 0;
                    break;
                }
                if (script.target < 0) {
                    menuSeed = stage2.units[sourceIndex].id;
                } else {
                    menuSeed = script.target;
                }
                encounterSource = sourceIndex;
                break;
            case -7:
                ScriptQueue.setWait(script.value);
                break;
            case -6:
                ScriptQueue.triggerScript(script.value);
                break;
            case -5:
                currentState = 41;
                if (fadeLevel > (byte) 0) {
                    fadeLevel = (byte) -20;
                }
                break;
            case -4:
                currentState = 46;
                if (script.value > 0) {
                    fadeLevel = (byte) 1;
                }
                break;
            case -3:
                if (allClear && stage2.units[stage2.playerIndex].hp > 0) {
                    short previousMap = cursorX;
                    // leaving a map outside the town list raises the counter
                    boolean outsideTown = true;
                    for (int idx = 0; idx < MapTable.townMaps.length; idx++) {
                        if (previousMap == MapTable.townMaps[idx]) {
                            outsideTown = false;
                            break;
                        }
                    }
                    if (outsideTown && buffer10[animFrame] < 10) {
                        buffer10[animFrame] += 10;
                    }
                    cursorX = (short) script.value;
                    cursorY = script.target;
                    currentState = 40;
                    if (cursorX == 31) {
                        game.stageIndex = 5;
                        refreshState(false);
                        stage = 5;
                    }
                }
                break;
            case -2:
                currentState = 43;
                break;
            case -1:
                //stop
                return;
            default:
                if (script.command > 0 && script.command < 54) {
                    completeQuest(script.command);
                    break;
                }
                break;
        }
        if (script.status == 1) {
            script.status = (byte) (script.status + 1);
        } else if (script.status == 3) {
            script.status = 0;
        }
    }

    private void stepHeroMovement() {
        if (activeIndex < phase3) {
            tick -= StatTable.expForLevel(activeIndex);
            activeIndex++;
            stage2.units[stage2.playerIndex].level = activeIndex;
            StatTable.applyLevel(stage2.units[stage2.playerIndex]);
            stage2.units[stage2.playerIndex].hp = stage2.units[stage2.playerIndex].maxHp;
            spawnShot(stage2.playerIndex, (short) 160, 1);
            if (hasBoss) {
                try {
                    game.display.vibrate(1000);
                    return;
                } catch (RuntimeException e) {
                    return;
                }
            }
            return;
        }
        if (firstBossIntro && phase3 == 30) {
            firstBossIntro = false;
            dirtyFlag = false;
            dialogMode = (byte) 6;
            currentState = 47;
            arrowDir = 1;
        }
        tick = StatTable.expForLevel(activeIndex) - 1;
    }

    private void checkVictory(int unit) {
        if (!battleActive) {
            return;
        }
        allClear = true;
        for (int idx = 0; idx < buffer16.length; idx++) {
            if (buffer16[idx] > 0) {
                allClear = false;
                break;
            }
        }
        for (int idx = 0; idx < stage2.units.length; idx++) {
            if (stage2.units[idx] != null) {
                if (-1 != idx && stage2.units[idx].action != 0 && stage2.units[idx].type >= 6 && stage2.units[idx].type <= 25) {
                    if (stage2.units[idx].hp > 0 || stage2.units[idx].respawnTimer > 0) {
                        allClear = false;
                        break;
                    }
                }
            }
        }
        if (allClear) {
            if (stage < 127) {
                stage = (byte) (stage + 1);
            }
            spawnWaveUnits();
            allClear = false;
        }
    }
}

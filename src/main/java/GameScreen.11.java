public final class GameScreen {

    private boolean handleConfusion(int unit) {
        if (stage2.units[unit].skill9Code == 10000 && (stage2.units[unit].state == 2 || stage2.units[unit].state == 3) && Painter.randomBelow(100) < stage2.units[unit].specialChance) {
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
            if (attacker == stage2.playerIndex && phase2 == 3 && phase == 0 && Quests.flags[stage2.units[target].id] == 0 && Quests.quests[50].status == 2) {
                Quests.flags[stage2.units[target].id] = 1;
                stage2.units[target].setAnimation(2);
                stage2.units[target].hp = -1;
                int count = 0;
                for (int slot = 0; slot < 3; slot++) {
                    if (Quests.flags[slot + 8] != 0) {
                        count++;
                    }
                }
                if (count >= 3) {
                    selectedUnit = -1;
                    showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[49])).append("Kết thúc").toString());
                    Quests.quests[50].status = 3;
                    return;
                }
                showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[49])).append("(").append(count).append("/3)").toString());
                return;
            }
            return;
        }
        int damage;
        switch (stage2.units[attacker].state) {
            case 7:
                damage = stage2.units[attacker].skill7Code >= 7000 && stage2.units[attacker].skill7Code <= 9900 ? (int) stage2.units[attacker].skill7Value : (int) stage2.units[attacker].skill7Code;
                break;
            case 8:
                damage = stage2.units[attacker].skill8Code >= 7000 && stage2.units[attacker].skill8Code <= 9900 ? (int) stage2.units[attacker].skill8Value : (int) stage2.units[attacker].skill8Code;
                break;
            case 9:
                damage = stage2.units[attacker].skill9Code >= 7000 && stage2.units[attacker].skill9Code <= 9900 ? (int) stage2.units[attacker].skill9Value : (int) stage2.units[attacker].skill9Code;
                break;
            default:
                damage = stage2.units[attacker].power + (attacker == stage2.playerIndex ? attackCooldown : (short) 0);
                if (attacker == stage2.playerIndex) {
                    int base;
                    damage = (base = StatTable.scaleDamage(damage)) * (70 + resultCode * 15) / 100;
                    if (Painter.randomBelow(100) < comboLevel + comboCount) {
                        crit = 1;
                    }
                }
                break;
        }
        this.messageId = (short) damage;
        if (crit != 0) {
            this.messageId = (short) (this.messageId * (120 + Painter.randomBelow(60)) / 100);
        }
        if (this.messageId < 0) {
            this.messageId = (short) Math.abs(this.messageId);
        }
        if (this.messageId == 0 && target == stage2.playerIndex) {
            this.messageId = 1;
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
                if (this.messageId < stage2.units[target].hp) {
                    hit = this.messageId;
                } else {
                    hit = (short) stage2.units[target].hp;
                }
                if (comboDamage == target) {
                    hitTimer += hit;
                } else {
                    comboDamage = (short) target;
                    hitTimer = (short) hit;
                }
                comboCount2 = 30;
                if (attacker == stage2.playerIndex && stage2.units[attacker].state == 4 && (bonusX += 2) > bonusY) {
                    bonusX = bonusY;
                }
            } else {
                short hit;
                if (this.messageId < stage2.units[target].hp) {
                    hit = this.messageId;
                } else {
                    hit = (short) stage2.units[target].hp;
                }
                bonusState += hit;
                if ((bonusX += 4) > bonusY) {
                    bonusX = bonusY;
                }
            }
            if (attacker != stage2.playerIndex || stage2.units[attacker].state != 8) {
                if (stage2.units[attacker].type >= 85 && stage2.units[attacker].type <= 89) {
                    if (stage2.units[attacker].type == 86) {
                        stage2.units[target].burnTimer = tileWidths[1];
                    } else if (stage2.units[attacker].type == 88) {
                        if (stage2.units[target].stunTimer > 0) {
                            this.messageId /= 10;
                        }
                        stage2.units[target].stunTimer = tileWidths[2];
                    } else if (stage2.units[attacker].type == 89 && stage2.units[target].type < 15 && Painter.randomBelow(100) < tileWidths[3] && this.messageId < stage2.units[target].hp) {
                        if (stage2.units[target].hp > 30000) {
                            this.messageId = 30000;
                        } else {
                            this.messageId = (short) (stage2.units[target].hp + 1);
                        }
                    }
                    frameCount += this.messageId;
                }
            } else {
                frameCount += this.messageId;
            }
            if (crit != 0) {
                spawnEffect(target, (int) this.messageId, 1);
            } else {
                spawnEffect(target, (int) this.messageId, 0);
            }
        }
        if (target == stage2.playerIndex && stage2.units[target].state == 4 && stage2.units[attackFlag].type >= 93 && stage2.units[attackFlag].type <= 97 && stage2.units[attackFlag].state != 0) {
            stage2.units[attackFlag].state = 0;
        }
        if (target == stage2.playerIndex && notify && hasBoss) {
            try {
                canvas.display.vibrate(300);
            } catch (RuntimeException ex) {
            }
        }
        hitEntity(target, -this.messageId, notify);
        if (stage2.units[target].hp <= 0) {
            stage2.units[attacker].target = -1;
            stage2.units[target].target = -1;
        }
    }

    private void performAttack(int attacker, int target) {
        if (stage2.units[target].type == 55 && stage2.units[target].variant == 1) {
            return;
        }
        if (!matchesTileType(stage2.units[target].trigger.condition, 1)) {
            return;
        }
        int found = findScriptTarget(stage2.units[target].trigger, attacker, target);
        runScriptCommand(stage2.units[target].trigger, found, target);
    }

    private boolean moveUnitTowards(int unit, int destX, int destY, int speed, boolean notify) {
        if (speed >= 0 && stage2.units[unit].x == destX && stage2.units[unit].y == destY) {
            return false;
        }
        if (notify && stage2.units[unit].state != 3) {
            setUnitAction(unit, (byte) 3);
        }
        slotValues = stage2.units[unit].getBox(50);
        if (speed >= 0) {
            if (stage2.units[unit].x == destX) {
                this.selectedSlot = 0;
                this.slotOffset = speed;
            } else if (stage2.units[unit].y == destY) {
                this.selectedSlot = speed;
                this.slotOffset = 0;
            } else {
                this.slotOffset = Math.abs(destY - stage2.units[unit].y) * speed
                        / (Math.abs(destX - stage2.units[unit].x) + Math.abs(destY - stage2.units[unit].y));
                this.selectedSlot = speed - this.slotOffset;
            }
            if (this.slotOffset != 0) {
                if (stage2.units[unit].y > destY) {
                    stage2.units[unit].y = Math.max(destY, stage2.units[unit].y - stage2.moveDistance(slotValues, 0, this.slotOffset, stage2.units[unit].moveLayer));
                    if (notify && stage2.units[unit].direction != 0) {
                        stage2.units[unit].direction = 0;
                        setUnitAction(unit, stage2.units[unit].state);
                    }
                } else if (stage2.units[unit].y < destY) {
                    stage2.units[unit].y = Math.min(destY, stage2.units[unit].y + stage2.moveDistance(slotValues, 2, this.slotOffset, stage2.units[unit].moveLayer));
                    if (notify && stage2.units[unit].direction != 2) {
                        stage2.units[unit].direction = 2;
                        setUnitAction(unit, stage2.units[unit].state);
                    }
                }
            }
            if (stage2.units[unit].moveType < 3 && stage2.units[unit].x != destX && stage2.units[unit].y == stage2.units[unit].lastY) {
                this.selectedSlot = speed;
                this.slotOffset = 0;
            }
            if (this.selectedSlot != 0) {
                if (stage2.units[unit].x > destX) {
                    stage2.units[unit].x = Math.max(destX, stage2.units[unit].x - stage2.moveDistance(slotValues, 3, this.selectedSlot, stage2.units[unit].moveLayer));
                    if (notify && stage2.units[unit].direction != 3) {
                        stage2.units[unit].direction = 3;
                        setUnitAction(unit, stage2.units[unit].state);
                    }
                } else if (stage2.units[unit].x < destX) {
                    stage2.units[unit].x = Math.min(destX, stage2.units[unit].x + stage2.moveDistance(slotValues, 1, this.selectedSlot, stage2.units[unit].moveLayer));
                    if (notify && stage2.units[unit].direction != 1) {
                        stage2.units[unit].direction = 1;
                        setUnitAction(unit, stage2.units[unit].state);
                    }
                }
            }
        } else {
            this.selectedSlot = destX;
            this.slotOffset = destY;
            if (this.selectedSlot > 0) {
                stage2.units[unit].x += stage2.moveDistance(slotValues, 1, this.selectedSlot, stage2.units[unit].moveLayer);
            } else if (this.selectedSlot < 0) {
                stage2.units[unit].x -= stage2.moveDistance(slotValues, 3, -this.selectedSlot, stage2.units[unit].moveLayer);
            }
            if (this.slotOffset > 0) {
                stage2.units[unit].y += stage2.moveDistance(slotValues, 2, this.slotOffset, stage2.units[unit].moveLayer);
            } else if (this.slotOffset < 0) {
                stage2.units[unit].y -= stage2.moveDistance(slotValues, 0, -this.slotOffset, stage2.units[unit].moveLayer);
            }
        }
        if (speed >= 0 && stage2.units[unit].x == destX && stage2.units[unit].y == destY) {
            return false;
        }
        if (stage2.units[unit].x == stage2.units[unit].lastX && stage2.units[unit].y == stage2.units[unit].lastY) {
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
            if (overlayVisible) {
                if (Quests.quests[code >>> 3].status == 4) {
                    return true;
                }
                return false;
            }
            return false;
        }
        if (Quests.quests[code >>> 3].status == 4) {
            return true;
        }
        return false;
    }

    // -1 picks the target; a non-negative id picks the unit with that id, falling back to the attacker
    public final int findScriptTarget(Script script, int attacker, int target) {
        if (script.value == -1) {
            return target;
        }
        if (script.value >= 0) {
            for (int idx = stage2.unitCount - 1; idx >= 0; idx--) {
                if (stage2.units[idx].id == script.value) {
                    return idx;
                }
            }
            return attacker;
        }
        return attacker;
    }

    private void loadEncounter(short encounterId, int sourceIndex) {
        this.pendingArg = encounterId;
        this.pathLength = sourceIndex;
        pathPoints = StatTable.findDialog(bonusTimer, encounterId);
        if (pathPoints[0] == 1) {
            battleResult = StatTable.findBattle(bonusTimer, encounterId);
            if (battleResult >= 0) {
                gridRow = -1;
                currentState = 45;
                setUnitAction(stage2.playerIndex, (byte) 2);
                return;
            }
        } else {
            setUnitAction(stage2.playerIndex, (byte) 2);
            if (stage2.units[this.pathLength].state == 3) {
                setUnitAction(this.pathLength, (byte) 2);
            }
            if (stage2.units[stage2.playerIndex].type == 0) {
                currentState = 48;
            }
        }
    }

    public final void runScriptCommand(Script script, int unit, int sourceIndex) {
        switch (script.code) {
            case -40:
                completeQuest(script.arg);
                break;
            case -39:
                acceptQuest(script.arg);
                break;
            case -38:
                blinkIndex = (byte) script.arg;
                currentState = 63;
                break;
            case -37:
                allClear = false;
                break;
            case -36:
                allClear = true;
                if (buffer10[bonusType] < 10) {
                    buffer10[bonusType] += 10;
                }
                break;
            case -35:
                if (allClear && stage2.units[stage2.playerIndex].hp > 0) {
                    currentState = 58;
                    if (bonusCounter < 4) {
                        canvas.stageIndex = 0;
                        break;
                    }
                    if (bonusCounter == 4) {
                        actionType = 2;
                        currentState = 47;
                        arrowDir = 1;
                        attacked = true;
                    }
                }
                break;
            case -34:
                if (stage2.units[unit].state != 2 && stage2.units[unit].state != 4 || actionCounter >= 0) {
                    break;
                }
                actionCounter = fourthSlot;
                fifthSlot = (short) sourceIndex;
                break;
            case -32:
                if (stage2.units[unit].variant == 1) {
                    Quests.flags[stage2.units[unit].id] = 1;
                    stage2.units[unit].setAnimation(2);
                    ScriptQueue.triggerScript(21);
                    break;
                }
                if (stage2.units[unit].variant == 2) {
                    showMessage(new StringBuffer(String.valueOf(GameTexts.questTitles[47])).append("Kết thúc").toString());
                    Quests.quests[48].status = 3;
                    Quests.flags[stage2.units[unit].id] = 2;
                    stage2.units[unit].trigger.status = 0;
                    stage2.units[unit].setAnimation(3);
                    break;
                }
                ScriptQueue.triggerScript(21);
                break;
            case -31:
                Quests.flags[stage2.units[unit].id] = 1;
                stage2.units[unit].trigger.status = 0;
                stage2.units[unit].setAnimation(2);
                break;
            case -29:
                script.status = 0;
                actionType = (byte) script.arg;
                if (actionType == 1) {
                    damageAmount = (short) sourceIndex;
                }
                currentState = 47;
                arrowDir = 1;
                attacked = false;
                if (actionType == 2) {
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
                        } else if (destX > stage2.tileCols * stage2.tileWidth - 10)
                        {
                            destX = stage2.tileCols * stage2.tileWidth - 10;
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
                if (bonusRate >= script.arg) {
                    for (int i = stage2.unitCount - 1; i >= 0; i--) {
                        if (stage2.units[i].id == 2) {
                            stage2.units[i].x = stage2.camera.curX + 240;
                        }
                    }
                    for (int k2 = stage2.markerCount - 1; k2 >= 0; k2--) {
                        if (stage2.waypoints[k2].id == 1) {
                            stage2.waypoints[k2].x = stage2.camera.curX + 160;
                        }
                    }
                    ScriptQueue.triggerScript(3);
                }
                break;
            case -26:
                if (bonusRate >= script.arg % 100) {
                    ScriptQueue.triggerScript(script.arg / 100);
                }
                break;
            case -25:
                fallTimer = 0;
                fireY = 31;
                blinkColors[0] = 16711680;
                blinkColors[1] = 16777215;
                autoAttack = true;
                for (int idx = 0; idx < buffer16.length; idx++) {
                    buffer16[idx] = 0;
                }
                for (int idx = 0; idx < stage2.units.length; idx++) {
                    if (stage2.units[idx] != null) {
                        if (stage2.units[idx].state != 0 && stage2.units[idx].type >= 6 && stage2.units[idx].type <= 25) {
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
                        canvas.display.vibrate(2000);
                    } catch (RuntimeException e) {
                    }
                }
                break;


            case -24:
                bonusCounter = (short) script.arg;
                totalScore = script.value;
                currentState = 40;
                switch (bonusCounter) {
                    case 4:
                        canvas.stageIndex = 0;
                        bonusType = 0;
                        break;
                    case 23:
                        canvas.stageIndex = 3;
                        bonusType = 6;
                        break;
                    default:
                        break;
                }
                break;
            case -23:
                for (int idx = 0; idx < stage2.units.length; idx++) {
                    if (stage2.units[idx] != null) {
                        if (stage2.units[idx].state != 0 && stage2.units[idx].type >= 6 && stage2.units[idx].type <= 25) {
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
                    if (stage2.units[i2].id == script.value) {
                        for (int j = stage2.markerCount - 1; j >= 0; j--) {
                            if (script.arg == stage2.waypoints[j].id) {
                                stage2.units[i2].x = stage2.waypoints[j].x;
                                stage2.units[i2].y = stage2.waypoints[j].y;
                                break;
                            }
                        }
                        stage2.camera.updateScroll();
                    }
                }
                break;
            case -19:
                if (menuDepth == (byte) 1) {
                    menuDepth = (byte) 2;
                    scrollY = 7;
                    scrollX = script.arg;
                    ScriptQueue.setWait(8);
                    break;
                } else if (menuDepth == 2) {
                    menuDepth = (byte) 1;
                    scrollY = -7;
                    scrollX = script.arg;
                    ScriptQueue.setWait(8);
                    break;
                } else {
                    break;
                }
            case -18:
                loadEncounter(script.value < 0 ? stage2.units[sourceIndex].id : script.value, sourceIndex);
                break;
            case -17:
                Quests.flags[script.arg] = 1;
                break;
            case -16:
                for (int i3 = stage2.unitCount - 1; i3 >= 0; i3--) {
                    if (stage2.units[i3].id == script.value) {
                        stage2.units[i3].direction = (byte) script.arg;
                        setUnitAction(i3, stage2.units[i3].state);
                        break;
                    }
                }
                break;
            case -15:
                setUnitAction(unit, (byte) script.arg);
                break;
            case -14:
                for (int i4 = stage2.markerCount - 1; i4 >= 0; i4--) {
                    if (script.arg == stage2.waypoints[i4].id) {
                        stage2.units[unit].waypoint = (short) i4;
                        if (stage2.units[unit].moveType <= 3) {
                            setUnitAction(unit, (byte) 3);
                        }
                        break;
                    }
                }
                break;
            case -13:
                for (int i5 = stage2.unitCount - 1; i5 >= 0; i5--) {
                    if (stage2.units[i5].id == script.value) {
                        stage2.camera.setTarget(i5);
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
                if (GameCanvas.sound.load(1, script.arg)) {
                    GameCanvas.musicState = 2;
                }
                break;
            case -10:
                script.status = 0;
                actionType = (byte) script.arg;
                currentState = 47;
                arrowDir = 0;
                attacked = false;
                break;
            case -9:
                showMessage(GameTexts.emptyTexts[script.arg]);
                break;
            case -8:
                battleResult = script.arg;
                gridRow = ScriptQueue.currentSlot();
                currentState = 45;
                if (sourceIndex < 0 || stage2.units[sourceIndex].type < 26 || stage2.units[sourceIndex].type > 34) {
                    pendingArg = 0;
                    break;
                }
                if (script.value < 0) {
                    pendingArg = stage2.units[sourceIndex].id;
                } else {
                    pendingArg = script.value;
                }
                pathLength = sourceIndex;
                break;
            case -7:
                ScriptQueue.setWait(script.arg);
                break;
            case -6:
                ScriptQueue.triggerScript(script.arg);
                break;
            case -5:
                currentState = 41;
                if (fadeLevel > (byte) 0) {
                    fadeLevel = (byte) -20;
                }
                break;
            case -4:
                currentState = 46;
                if (script.arg > 0) {
                    fadeLevel = (byte) 1;
                }
                break;
            case -3:
                if (allClear && stage2.units[stage2.playerIndex].hp > 0) {
                    short previousMap = bonusCounter;
                    // leaving a map outside the town list raises the counter
                    boolean outsideTown = true;
                    for (int idx = 0; idx < MapTable.townMaps.length; idx++) {
                        if (previousMap == MapTable.townMaps[idx]) {
                            outsideTown = false;
                            break;
                        }
                    }
                    if (outsideTown && buffer10[bonusType] < 10) {
                        buffer10[bonusType] += 10;
                    }
                    bonusCounter = (short) script.arg;
                    totalScore = script.value;
                    currentState = 40;
                    if (bonusCounter == 31) {
                        canvas.stageIndex = 5;
                        resetState(false);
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
                if (script.code > 0 && script.code < 54) {
                    completeQuest(script.code);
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
        if (activeIndex < waveDelay) {
            killCount -= StatTable.expForLevel(activeIndex);
            activeIndex++;
            stage2.units[stage2.playerIndex].level = activeIndex;
            StatTable.apply(stage2.units[stage2.playerIndex]);
            stage2.units[stage2.playerIndex].hp = stage2.units[stage2.playerIndex].maxHp;
            spawnShot(stage2.playerIndex, (short) 160, 1);
            if (hasBoss) {
                try {
                    canvas.display.vibrate(1000);
                    return;
                } catch (RuntimeException e) {
                    return;
                }
            }
            return;
        }
        if (firstBossIntro && waveDelay == 30) {
            firstBossIntro = false;
            attacked = false;
            actionType = (byte) 6;
            currentState = 47;
            arrowDir = 1;
        }
        killCount = StatTable.expForLevel(activeIndex) - 1;
    }

    private void checkVictory(int unit) {
        if (!bossDefeated) {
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
                if (-1 != idx && stage2.units[idx].state != 0 && stage2.units[idx].type >= 6 && stage2.units[idx].type <= 25) {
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

import javax.microedition.lcdui.Graphics;

public final class GameScreen 
{
	
	private void drawMessages(final Graphics graphics) {
        graphics.setClip(0, 0, 240, 320);
        graphics.setFont(GameCanvas.font);
        for (int index = 4; index >= 0; --index) {
            if (this.labelFlags[index] > 0) {
            	labelFlags[index]--;
                if (this.labelFlags[index] == 0) {
                    this.labels[index] = null;
                }
                else if (this.labelFlags[index] < 28) {
                    // fully shown in the middle of its life, sliding in and out at both ends
                    if (this.labelFlags[index] >= 4 && this.labelFlags[index] <= 24) {
                        Painter.drawOutlinedString(graphics, this.labels[index], 2, 260 - (index + 1) * GameCanvas.rowHeight, 20, 16776960, 0);
                    }
                    else if (this.labelFlags[index] == 3 || this.labelFlags[index] == 25) {
                        Painter.drawOutlinedString(graphics, this.labels[index], 2 - (GameCanvas.font.stringWidth(this.labels[index]) >> 2), 260 - (index + 1) * GameCanvas.rowHeight, 20, 16776960, 0);
                    }
                    else if (this.labelFlags[index] == 2 || this.labelFlags[index] == 26) {
                        Painter.drawOutlinedString(graphics, this.labels[index], 2 - (GameCanvas.font.stringWidth(this.labels[index]) >> 1), 260 - (index + 1) * GameCanvas.rowHeight, 20, 16776960, 0);
                    }
                    else if (this.labelFlags[index] == 1 || this.labelFlags[index] == 27) {
                        Painter.drawOutlinedString(graphics, this.labels[index], 2 - (GameCanvas.font.stringWidth(this.labels[index]) * 3 >> 2), 260 - (index + 1) * GameCanvas.rowHeight, 20, 16776960, 0);
                    }
                }
            }
        }
    }
	
	private void spawnEffect(final int unitIndex, final int value, final int kind) {
        for (int i = 0; i < 15; ++i) {
            if (this.stage2.effects[i].state == 0) {
                this.stage2.effects[i].showNumber(unitIndex, value, kind);
                return;
            }
        }
    }
	
	private void spawnEffectText(final int unitIndex, final String text, final int kind) {
        for (int i = 0; i < 15; ++i) {
            if (this.stage2.effects[i].state == 0) {
                this.stage2.effects[i].showText(unitIndex, text, kind);
                return;
            }
        }
    }
	
	 private void spawnShot(final int unitIndex, short shotType, final int param) {
	        for (int i = 0; i < 15; ++i) {
	            if (this.stage2.effects[i].state == 0) {
	                if (shotType == 98) {
	                    if (bossSlot == -1) {
	                        bossSlot = (byte)i;
	                    }
	                    else {
	                        slotCountdown = (byte)i;
	                    }
	                }
	                this.stage2.effects[i].launch(shotType, param, this.stage2.units[unitIndex].x, this.stage2.units[unitIndex].y);
	                return;
	            }
	        }
	    }
	 
	 public final void showMessage(final String text) {
	        int max = 24;
	        for (int i = 4; i >= 0; --i) {
	            if (this.labelFlags[i] > 0) {
	                max = Math.max(max, this.labelFlags[i]);
	            }
	        }
	        for (int j = 0; j < 5; ++j) {
	            if (this.labelFlags[j] == 0) {
	                this.labels[j] = text;
	                System.out.println(new StringBuffer("\u63d0\u793a\uff1a").append(text).toString());
	                this.labelFlags[j] = (byte)(max + 4);
	                return;
	            }
	        }
	    }
	 
	 private void spawnSprite(int ownerIndex, final short type, final int x, int y, short strength, final int direction) {
	        int slot = this.stage2.bulletStart;
	        do {
	            if (this.stage2.units[slot].state <= 0) {
	                if (type >= 85 && type <= 89) {
	                    bossSlot = (short)slot;
	                }
	                this.stage2.units[slot].init(type);
	                if (type <= 25) {
	                    if (bossDefeated) {
	                        StatTable.initStats(this.stage2.units[slot], stage * 3);
	                    }
	                    else {
	                        StatTable.initStats(this.stage2.units[slot], stage * 5 + strength);
	                    }
	                    this.stage2.units[slot].category = 2;
	                    this.stage2.units[slot].reset();
	                    this.stage2.units[slot].x = x;
	                    this.stage2.units[slot].y = y;
	                    if (ownerIndex >= 0) {
	                        this.stage2.units[slot].trigger.code = -17;
	                        this.stage2.units[slot].trigger.value = this.stage2.units[ownerIndex].id;
	                        this.stage2.units[slot].trigger.status = 2;
	                        this.stage2.units[slot].power <<= 1;
	                    }
	                    return;
	                }
	                StatTable.initStats(this.stage2.units[slot], 0);
	                this.stage2.units[slot].animBase = 0;
	                if (type >= 93 && type <= 97) {
	                    this.stage2.units[slot].type = type;
	                    attackFlag = (byte)slot;
	                    this.stage2.units[slot].x = x;
	                    this.stage2.units[slot].y = y;
	                    this.stage2.units[slot].setDirection(direction);
	                    this.stage2.units[slot].category = 6;
	                    return;
	                }
	                // a negative strength places the sprite around the player
	                if (strength < 0) {
	                    this.stage2.units[slot].direction = 1;
	                    if (type == 73) {
	                        this.stage2.units[slot].x = this.stage2.units[this.stage2.playerIndex].x - 40 + Painter.randomBelow(80);
	                        this.stage2.units[slot].y = this.stage2.units[this.stage2.playerIndex].y - 40 + Painter.randomBelow(80);
	                    }
	                    else if (type == 74) {
	                        this.stage2.units[slot].x = this.stage2.units[this.stage2.playerIndex].x - 70 + Painter.randomBelow(140);
	                        this.stage2.units[slot].y = this.stage2.units[this.stage2.playerIndex].y - 70 + Painter.randomBelow(140);
	                    }
	                    else {
	                        this.stage2.units[slot].x = this.stage2.units[this.stage2.playerIndex].x;
	                        this.stage2.units[slot].y = this.stage2.units[this.stage2.playerIndex].y;
	                    }
	                    strength = (short)Math.abs(strength);
	                }
	                else {
	                    this.stage2.units[slot].direction = (byte)direction;
	                    if (direction != 0 && direction != 2) {
	                        int offset = 10;
	                        switch (type) {
	                            case 75: {
	                                offset = 70;
	                                break;
	                            }
	                            case 91: {
	                                offset = 20;
	                                --y;
	                                this.stage2.units[slot].animBase = 37;
	                                break;
	                            }
	                            case 92: {
	                                --y;
	                                offset = 25;
	                                break;
	                            }
	                            default:
	                                break;
	                        }
	                        // shift in front of the sprite, depending on which way it faces
	                        this.stage2.units[slot].x = x - ((this.stage2.units[slot].facing() << 1) - 1) * offset;
	                    }
	                    else {
	                        this.stage2.units[slot].x = x;
	                    }
	                    this.stage2.units[slot].y = y;
	                }
	                if ((type >= 41 && type <= 50) || (type >= 101 && type <= 111) || type == 73 || type == 74) {
	                    this.stage2.units[slot].setDirection(1);
	                }
	                else if (type == 91) {
	                    final byte[] array = { 3, 5, 7, 5, 3, 11, 13, 11 };
	                    this.stage2.units[slot].setDirection(array[pendingAction] + this.stage2.units[slot].facing());
	                    if (++pendingAction >= array.length) {
	                        pendingAction = 0;
	                    }
	                }
	                else if (type == 90 && bossHealth == 1 && this.stage2.units[this.stage2.playerIndex].state == 9) {
	                    this.stage2.units[slot].x = this.stage2.units[this.stage2.playerIndex].x - 120 + Painter.randomBelow(240);
	                    this.stage2.units[slot].y = this.stage2.units[this.stage2.playerIndex].y - 80 + Painter.randomBelow(160);
	                    this.stage2.units[slot].setDirection(5 + Painter.randomBelow(2));
	                }
	                else {
	                    this.stage2.units[slot].setDirection(3 + this.stage2.units[slot].facing());
	                }
	                if (strength != 0) {
	                    this.stage2.units[slot].damage = strength;
	                }
	                if (ownerIndex >= 0) {
	                    this.stage2.units[slot].team = this.stage2.units[ownerIndex].team;
	                }
	                else {
	                    this.stage2.units[slot].team = 0;
	                }
	                if (this.stage2.units[slot].type >= 70 && this.stage2.units[slot].type <= 84) {
	                    this.stage2.units[slot].category = 7;
	                    return;
	                }
	                if ((this.stage2.units[slot].type >= 41 && this.stage2.units[slot].type <= 50) || (this.stage2.units[slot].type >= 101 && this.stage2.units[slot].type <= 111)) {
	                    this.stage2.units[slot].category = 2;
	                    return;
	                }
	                if (this.stage2.units[slot].type <= 25) {
	                    this.stage2.units[slot].category = 2;
	                    this.stage2.units[slot].aiMode = 1;
	                    setUnitAction(slot, this.stage2.units[slot].state);
	                    return;
	                }
	                if (this.stage2.units[slot].type >= 85) {
	                    this.stage2.units[slot].category = 6;
	                }
	                return;
	            }
	            slot++;
	        } while (slot != this.stage2.bulletStart + Config2.reservedUnits - 1);
	        System.out.println("Bullet overflow.");
	    }
	 
	 private void updateEntities() {
	        for (int index = this.activeCount - 1; index >= 0; --index) {
	            final int unitIndex = this.activeIndices[index];
	            if (this.stage2.units[unitIndex].state != 0) {
	                if (this.stage2.units[unitIndex].type > 5 && this.stage2.units[unitIndex].type <= 25) {
	                    if (this.fallTimer >= 0 && this.fireY != 31) {
	                        if (this.stage2.units[unitIndex].state == 5 || this.stage2.units[unitIndex].state == 6 || this.stage2.units[unitIndex].state == 10 || this.stage2.units[unitIndex].state == 11) {
	                            this.stage2.units[unitIndex].update();
	                        }
	                    }
	                    else {
	                        this.stage2.units[unitIndex].update();
	                    }
	                }
	                else {
	                    this.stage2.units[unitIndex].update();
	                }
	            }
	            if (this.previousState == 41) {
	                if (this.stage2.units[unitIndex].stunTimer > 0) {
	                    this.stage2.units[unitIndex].stunTimer--;
	                }
	                if (this.stage2.units[unitIndex].slowTimer > 0) {
	                    this.stage2.units[unitIndex].slowTimer--;
	                }
	            }
	            if (this.stage2.units[unitIndex].state == 11) {
	                this.moveUnitTowards(unitIndex, this.stage2.units[unitIndex].x + ((this.stage2.units[unitIndex].facing() << 1) - 1) * 10, this.stage2.units[unitIndex].y + this.stage2.units[unitIndex].moveDir, 10 + Math.abs(this.stage2.units[unitIndex].moveDir), false);
	            }
	        }
	        if (comboTimer > 0 && --comboTimer == 0) {
	            attackCooldown = 0;
	            hitCounter = 0;
	            comboCount = 0;
	        }
	        for (int i = 14; i >= 0; --i) {
	            if (this.stage2.effects[i].state != 0) {
	                this.stage2.effects[i].update();
	            }
	        }
	    }
	    
	    private void sortVisibleEntities() {
	        this.activeCount = 0;
	        int i = this.stage2.bulletStart + Config2.reservedUnits - 1;
	        while (i >= 0) {
	            int znak = 0;
	            final int left = this.stage2.camera.curX - 160;
	            final int right = this.stage2.camera.curX + 240 + 160;
	            final int top = this.stage2.camera.curY - 160;
	            final int bottom = this.stage2.camera.curY + 320 + 160;
	            if (this.stage2.units[i].x < left || this.stage2.units[i].x > right || this.stage2.units[i].y < top || this.stage2.units[i].y > bottom) {
	                if ((this.stage2.units[i].category == 6 || this.stage2.units[i].category == 7) && (this.stage2.units[i].type < 36 || this.stage2.units[i].type > 40)) {
	                    this.setUnitAction(i, (byte)0);
	                }
	                if (this.stage2.units[i].type == 40) {
	                    znak = 1;
	                    this.activeIndices[this.activeCount++] = i;
	                }
	            }
	            else {
	                znak = 1;
	                this.activeIndices[this.activeCount++] = i;
	            }
	            if (this.stage2.units[i].burnTimer > 0 && this.stage2.units[i].state > 1) {
	                this.stage2.units[i].burnTimer--;
	                if (znak == 0) {
	                    this.activeIndices[this.activeCount++] = i;
	                }
	                // periodic damage every 75 ticks; the shown total is capped at the remaining hp
	                if (this.stage2.units[i].hp > 0 && this.stage2.units[i].burnTimer % 75 == 0) {
	                    int damage;
	                    int shown;
	                    if ((damage = 45 + 90 * (this.stage2.units[i].burnTimer / 75) + ((this.stage2.units[i].hp / 15 > 500) ? 500 : (this.stage2.units[i].hp / 15))) < this.stage2.units[i].hp) {
	                        shown = damage;
	                    }
	                    else {
	                        shown = (short)this.stage2.units[i].hp;
	                    }
	                    if (comboDamage == i) {
	                        hitTimer += shown;
	                    }
	                    else {
	                        comboDamage = (short)i;
	                        hitTimer = (short)shown;
	                    }
	                    comboCount2 = 30;
	                    this.spawnEffect(i, damage, 0);
	                    this.hitEntity(i, -damage, false);
	                }
	            }
	            if (this.stage2.units[i].invincibleTime > 0) {
	                this.stage2.units[i].invincibleTime--;
	            }
	            --i;
	        }
	        for (i = this.activeCount - 1; i > 0; --i) {
	            for (int j = i - 1; j >= 0; --j) {
	                if (this.stage2.units[this.activeIndices[i]].layer > this.stage2.units[this.activeIndices[j]].layer || (this.stage2.units[this.activeIndices[i]].layer == this.stage2.units[this.activeIndices[j]].layer && this.stage2.units[this.activeIndices[i]].y > this.stage2.units[this.activeIndices[j]].y)) {
	                    final int swap = this.activeIndices[i];
	                    this.activeIndices[i] = this.activeIndices[j];
	                    this.activeIndices[j] = swap;
	                }
	            }
	        }
	    }
	    
	    private void drawMenuPanel() {
	        if (this.blinkIndex == 11) {
	            this.blinkTimer = 0;
	        }
	        else {
	            this.blinkTimer = -1;
	        }
	        this.canvas.listIndex = 0;
	        GameCanvas.menu.setSize(220, 300);
	        GameCanvas.menu.setFont(GameCanvas.font);
	        GameCanvas.menu.setText(GameTexts.storyTexts[this.blinkIndex]);
	        GameCanvas.menu.setColor(16777215);
	        if (GameCanvas.menu.itemCount() > 1) {
	            this.canvas.listIndex = -300;
	        }
	    }
	    
	    public static void clears() {
	        GameScreen.comboDamage = 0;
	        GameScreen.comboCount2 = 0;
	        GameScreen.hitTimer = 0;
	        GameScreen.bonusState = 0;
	        GameScreen.tileWidths = null;
	        GameScreen.frameCount = 0;
	        GameScreen.lastEvent = 0;
	        GameScreen.comboCount3 = 0;
	        GameScreen.dropRate = 0;
	        GameScreen.actionStep = 0;
	        GameScreen.fadeLevel = 0;
	        GameScreen.levels = null;
	        GameScreen.phase = 0;
	        GameScreen.phase2 = 0;
	        GameScreen.chainCount = 0;
	        GameScreen.ammoCount = 0;
	        GameScreen.pendingAction = 0;
	        GameScreen.cooldown = 0;
	        GameScreen.ammo = 0;
	        GameScreen.cheatFlag = 0;
	        GameScreen.bonusFlag = 0;
	        GameScreen.bossSlot = 0;
	        GameScreen.slotCountdown = 0;
	        GameScreen.actionCounter = 0;
	        GameScreen.fourthSlot = 0;
	        GameScreen.fifthSlot = 0;
	        GameScreen.attackFlag = 0;
	        GameScreen.activeIndex = 0;
	        GameScreen.waveDelay = 0;
	        GameScreen.killCount = 0;
	        GameScreen.coinCount = 0;
	        GameScreen.attackCooldown = 0;
	        GameScreen.hitCounter = 0;
	        GameScreen.comboLevel = 0;
	        GameScreen.comboCount = 0;
	        GameScreen.comboTimer = 0;
	        GameScreen.bonusX = 0;
	        GameScreen.bonusY = 0;
	        GameScreen.bonusType = 0;
	        GameScreen.buffer10 = null;
	        GameScreen.buffer16 = null;
	        GameScreen.tick = 0;
	        GameScreen.allClear = false;
	        GameScreen.bossDefeated = false;
	        GameScreen.allyTypes = null;
	        GameScreen.allyCount = 0;
	        GameScreen.enemyTypes = null;
	        GameScreen.enemyCount = 0;
	        GameScreen.rewardItems = null;
	        GameScreen.rewardCount = 0;
	        GameScreen.stage = 0;
	        GameScreen.selectedUnit = 0;
	        GameScreen.pendingBonus = 0;
	        GameScreen.baseBonus = 0;
	        GameScreen.bonusRate = 0;
	        GameScreen.elapsedTime = 0;
	        GameScreen.stageType = 0;
	        GameScreen.lives = 0;
	        GameScreen.resultCode = 0;
	        GameScreen.rank = 0;
	        GameScreen.bulletImage = 0;
	        GameScreen.hudImage = 0;
	        GameScreen.healthDigitsImage = 0;
	        GameScreen.numberFontImage = 0;
	        GameScreen.targetImage = 0;
	        GameScreen.skillIconImage = 0;
	        GameScreen.itemIconImage = 0;
	        GameScreen.maxUnitsImage = 0;
	        GameScreen.hudLeftImage = 0;
	        GameScreen.hudIconImage = 0;
	        GameScreen.hudIconAltImage = 0;
	        GameScreen.barSegmentImage = 0;
	        GameScreen.panelFrameImage = 0;
	        GameScreen.cursorImage = 0;
	        GameScreen.buttonsImage = 0;
	        GameScreen.coinIconImage = 0;
	        GameScreen.numbersImage = 0;
	        GameScreen.titleImage = 0;
	        GameScreen.shadowImage = 0;
	        GameScreen.menuBackImage = 0;
	        GameScreen.iconImage = 0;
	        GameScreen.coinImage = 0;
	        GameScreen.statusImage = 0;
	        GameScreen.arrowImage = 0;
	        GameScreen.effectImage = 0;
	        GameScreen.hitEffectImage = 0;
	        GameScreen.flashImage = 0;
	        GameScreen.glowImage = 0;
	        GameScreen.borderImage = 0;
	        GameScreen.loadingImage = 0;
	        GameScreen.overlayImage = 0;
	        GameScreen.levelIconIds = null;
	        GameScreen.bonusTimer = 0;
	        GameScreen.bonusCounter = 0;
	        GameScreen.totalScore = 0;
	        GameScreen.keyIds = null;
	        GameScreen.effectTimer = 0;
	        GameScreen.hasBoss = false;
	        GameScreen.bossState = 0;
	        GameScreen.bossHealth = 0;
	        GameScreen.overlayVisible = false;
	        GameScreen.musicTrack = 0;
	        GameScreen.unlockedFlags = null;
	        GameScreen.cellImages = null;
	        GameScreen.autoAttack = false;
	        GameScreen.categoryGroups = null;
	    }
}

public final class GameScreen
{
	private GameCanvas game;
	private static short comboCount2;
	public static int frameCount;
	public static int comboCount3;
	public static int lastEvent;
	private static byte dropRate;
	public static byte[] levels;
	public static byte phase;
	public static byte phase2;
	public static short ammoCount;
	public static byte ammoCount2;
	public static byte ammo;
	public static byte cheatFlag;
	public static byte flagN;
	private static byte fourthSlot;
	private static short fifthSlot;
	private static byte attackCooldown;
	public static byte activeIndex;
	public static byte phase3;
	public static int gold;
	private static short bonusAttack;
	private static byte fireMode;
	public static byte critChance;
	private static byte critBonus;
	private static short cooldown;
	public static short activeItem;
	public static short bonusY;
	public static int counter;
	public static byte[] dataE;
	public static byte dialogType;
	public static byte stage;
	public static short bonusRate;
	public static byte flagB;
	public static byte comboCount;
	public static byte chainCount;
	protected int pendingState;
	public static byte[] keyIds;
	public static boolean soundOn;
	public static byte musicTrack;
	World stage2;

	private void separateSprites(int firstIdx, int secondIdx) {
		if (this.stage2.sprites[secondIdx].kind != 6 && this.stage2.sprites[secondIdx].kind != 7) {
			if (Painter.overlap(this.stage2.sprites[firstIdx].getBox(50), this.stage2.sprites[secondIdx].getBox(50)) > 0) {
				// push solid sprites apart along each axis, using their movement since the last frame
				if ((this.stage2.sprites[firstIdx].team != 0 || this.stage2.sprites[secondIdx].team != 1) && this.stage2.sprites[firstIdx].team != this.stage2.sprites[secondIdx].team && this.stage2.sprites[firstIdx].solidFlags != 0 && this.stage2.sprites[secondIdx].solidFlags != 0 || firstIdx == this.stage2.playerIndex && (this.stage2.sprites[secondIdx].typeId >= 51 && this.stage2.sprites[secondIdx].typeId <= 63 || this.stage2.sprites[secondIdx].typeId >= 26 && this.stage2.sprites[secondIdx].typeId <= 34)) {
					int moveX1 = this.stage2.sprites[firstIdx].x - this.stage2.sprites[firstIdx].lastX;
					int moveX2 = this.stage2.sprites[secondIdx].x - this.stage2.sprites[secondIdx].lastX;
					if (moveX1 > 0) {
						if (moveX2 > 0) {
							if (this.stage2.sprites[firstIdx].lastX > this.stage2.sprites[secondIdx].lastX) {
								if ((this.stage2.sprites[firstIdx].solidFlags & 3) == 3) {
									int gap = this.stage2.sprites[secondIdx].box[0] + this.stage2.sprites[secondIdx].box[2] - this.stage2.sprites[secondIdx].x + this.stage2.sprites[firstIdx].x - this.stage2.sprites[firstIdx].box[0];
									this.stage2.sprites[secondIdx].x = this.stage2.sprites[firstIdx].x - gap;
								}
							}
							else if (this.stage2.sprites[firstIdx].lastX < this.stage2.sprites[secondIdx].lastX && (this.stage2.sprites[secondIdx].solidFlags & 3) == 3) {
								int gap = this.stage2.sprites[firstIdx].box[0] + this.stage2.sprites[firstIdx].box[2] - this.stage2.sprites[firstIdx].x + this.stage2.sprites[secondIdx].x - this.stage2.sprites[secondIdx].box[0];
								this.stage2.sprites[firstIdx].x = this.stage2.sprites[secondIdx].x - gap;
							}
						}
						else if (moveX2 < 0) {
							int gap = this.stage2.sprites[firstIdx].box[0] + this.stage2.sprites[firstIdx].box[2] - this.stage2.sprites[firstIdx].x + this.stage2.sprites[secondIdx].x - this.stage2.sprites[secondIdx].box[0];
							this.stage2.sprites[firstIdx].x = this.stage2.sprites[firstIdx].lastX + moveX1 * (this.stage2.sprites[secondIdx].lastX - this.stage2.sprites[firstIdx].lastX - gap) / (moveX1 - moveX2);
							this.stage2.sprites[secondIdx].x = this.stage2.sprites[firstIdx].x + gap;
						}
						else if ((this.stage2.sprites[secondIdx].solidFlags & 3) == 3) {
							int gap = this.stage2.sprites[firstIdx].box[0] + this.stage2.sprites[firstIdx].box[2] - this.stage2.sprites[firstIdx].x + this.stage2.sprites[secondIdx].x - this.stage2.sprites[secondIdx].box[0];
							if (this.stage2.sprites[firstIdx].lastX + gap <= this.stage2.sprites[secondIdx].lastX) {
								this.stage2.sprites[firstIdx].x = this.stage2.sprites[secondIdx].x - gap;
							}
						}
					}
					else if (moveX1 < 0) {
						if (moveX2 > 0) {
							int gap = this.stage2.sprites[secondIdx].box[0] + this.stage2.sprites[secondIdx].box[2] - this.stage2.sprites[secondIdx].x + this.stage2.sprites[firstIdx].x - this.stage2.sprites[firstIdx].box[0];
							this.stage2.sprites[firstIdx].x = this.stage2.sprites[firstIdx].lastX + moveX1 * (this.stage2.sprites[firstIdx].lastX - this.stage2.sprites[secondIdx].lastX - gap) / (moveX2 - moveX1);
							this.stage2.sprites[secondIdx].x = this.stage2.sprites[firstIdx].x - gap;
						}
						else if (moveX2 < 0) {
							if (this.stage2.sprites[firstIdx].lastX > this.stage2.sprites[secondIdx].lastX) {
								if ((this.stage2.sprites[secondIdx].solidFlags & 1) == 1) {
									int gap = this.stage2.sprites[secondIdx].box[0] + this.stage2.sprites[secondIdx].box[2] - this.stage2.sprites[secondIdx].x + this.stage2.sprites[firstIdx].x - this.stage2.sprites[firstIdx].box[0];
									this.stage2.sprites[firstIdx].x = this.stage2.sprites[secondIdx].x + gap;
								}
							}
							else if (this.stage2.sprites[firstIdx].lastX < this.stage2.sprites[secondIdx].lastX && (this.stage2.sprites[firstIdx].solidFlags & 1) == 1) {
								int gap = this.stage2.sprites[firstIdx].box[0] + this.stage2.sprites[firstIdx].box[2] - this.stage2.sprites[firstIdx].x + this.stage2.sprites[secondIdx].x - this.stage2.sprites[secondIdx].box[0];
								this.stage2.sprites[secondIdx].x = this.stage2.sprites[firstIdx].x + gap;
							}
						}
						else if ((this.stage2.sprites[secondIdx].solidFlags & 1) == 1) {
							int gap = this.stage2.sprites[secondIdx].box[0] + this.stage2.sprites[secondIdx].box[2] - this.stage2.sprites[secondIdx].x + this.stage2.sprites[firstIdx].x - this.stage2.sprites[firstIdx].box[0];
							if (this.stage2.sprites[firstIdx].lastX - gap >= this.stage2.sprites[secondIdx].lastX) {
								this.stage2.sprites[firstIdx].x = this.stage2.sprites[secondIdx].x + gap;
							}
						}
					}
					else if (moveX2 > 0) {
						if ((this.stage2.sprites[firstIdx].solidFlags & 3) == 3) {
							int gap = this.stage2.sprites[secondIdx].box[0] + this.stage2.sprites[secondIdx].box[2] - this.stage2.sprites[secondIdx].x + this.stage2.sprites[firstIdx].x - this.stage2.sprites[firstIdx].box[0];
							if (this.stage2.sprites[secondIdx].lastX + gap <= this.stage2.sprites[firstIdx].lastX) {
								this.stage2.sprites[secondIdx].x = this.stage2.sprites[firstIdx].x - gap;
							}
						}
					}
					else if (moveX2 < 0 && (this.stage2.sprites[firstIdx].solidFlags & 1) == 1) {
						int gap = this.stage2.sprites[firstIdx].box[0] + this.stage2.sprites[firstIdx].box[2] - this.stage2.sprites[firstIdx].x + this.stage2.sprites[secondIdx].x - this.stage2.sprites[secondIdx].box[0];
						if (this.stage2.sprites[secondIdx].lastX - gap >= this.stage2.sprites[firstIdx].lastX) {
							this.stage2.sprites[secondIdx].x = this.stage2.sprites[firstIdx].x + gap;
						}
					}
					int moveY1 = this.stage2.sprites[firstIdx].y - this.stage2.sprites[firstIdx].lastY;
					int moveY2 = this.stage2.sprites[secondIdx].y - this.stage2.sprites[secondIdx].lastY;
					if (moveY1 > 0) {
						if (moveY2 > 0) {
							if (this.stage2.sprites[firstIdx].lastY > this.stage2.sprites[secondIdx].lastY) {
								int gap = this.stage2.sprites[firstIdx].y - this.stage2.sprites[firstIdx].box[1] + (this.stage2.sprites[secondIdx].box[3] - (this.stage2.sprites[secondIdx].y - this.stage2.sprites[secondIdx].box[1]));
								this.stage2.sprites[secondIdx].y = this.stage2.sprites[firstIdx].y - gap;
							}
							else if (this.stage2.sprites[firstIdx].lastY < this.stage2.sprites[secondIdx].lastY) {
								int gap = this.stage2.sprites[secondIdx].y - this.stage2.sprites[secondIdx].box[1] + (this.stage2.sprites[firstIdx].box[3] - (this.stage2.sprites[firstIdx].y - this.stage2.sprites[firstIdx].box[1]));
								this.stage2.sprites[firstIdx].y = this.stage2.sprites[secondIdx].y - gap;
							}
						}
						else if (moveY2 < 0) {
							int gap = this.stage2.sprites[secondIdx].y - this.stage2.sprites[secondIdx].box[1] + (this.stage2.sprites[firstIdx].box[3] - (this.stage2.sprites[firstIdx].y - this.stage2.sprites[firstIdx].box[1]));
							this.stage2.sprites[firstIdx].y = this.stage2.sprites[firstIdx].lastY + moveY1 * (this.stage2.sprites[secondIdx].lastY - this.stage2.sprites[firstIdx].lastY - gap) / (moveY1 - moveY2);
							this.stage2.sprites[secondIdx].y = this.stage2.sprites[firstIdx].y + gap;
						}
						else {
							int gap = this.stage2.sprites[secondIdx].y - this.stage2.sprites[secondIdx].box[1] + (this.stage2.sprites[firstIdx].box[3] - (this.stage2.sprites[firstIdx].y - this.stage2.sprites[firstIdx].box[1]));
							if (this.stage2.sprites[firstIdx].lastY + gap <= this.stage2.sprites[secondIdx].lastY) {
								this.stage2.sprites[firstIdx].y = this.stage2.sprites[secondIdx].y - gap;
							}
						}
					}
					else if (moveY1 < 0) {
						if (moveY2 > 0) {
							int gap = this.stage2.sprites[firstIdx].y - this.stage2.sprites[firstIdx].box[1] + (this.stage2.sprites[secondIdx].box[3] - (this.stage2.sprites[secondIdx].y - this.stage2.sprites[secondIdx].box[1]));
							this.stage2.sprites[firstIdx].y = this.stage2.sprites[firstIdx].lastY + moveY1 * (this.stage2.sprites[firstIdx].lastY - this.stage2.sprites[secondIdx].lastY - gap) / (moveY2 - moveY1);
							this.stage2.sprites[secondIdx].y = this.stage2.sprites[firstIdx].y - gap;
						}
						else if (moveY2 < 0) {
							if (this.stage2.sprites[firstIdx].lastY > this.stage2.sprites[secondIdx].lastY) {
								if ((this.stage2.sprites[secondIdx].solidFlags & 2) == 2) {
									int gap = this.stage2.sprites[firstIdx].y - this.stage2.sprites[firstIdx].box[1] + (this.stage2.sprites[secondIdx].box[3] - (this.stage2.sprites[secondIdx].y - this.stage2.sprites[secondIdx].box[1]));
									this.stage2.sprites[firstIdx].y = this.stage2.sprites[secondIdx].y + gap;
								}
							}
							else if (this.stage2.sprites[firstIdx].lastY < this.stage2.sprites[secondIdx].lastY && (this.stage2.sprites[firstIdx].solidFlags & 2) == 2) {
								int gap = this.stage2.sprites[secondIdx].y - this.stage2.sprites[secondIdx].box[1] + (this.stage2.sprites[firstIdx].box[3] - (this.stage2.sprites[firstIdx].y - this.stage2.sprites[firstIdx].box[1]));
								this.stage2.sprites[secondIdx].y = this.stage2.sprites[firstIdx].y + gap;
							}
						}
						else if ((this.stage2.sprites[secondIdx].solidFlags & 2) == 2) {
							int gap = this.stage2.sprites[firstIdx].y - this.stage2.sprites[firstIdx].box[1] + (this.stage2.sprites[secondIdx].box[3] - (this.stage2.sprites[secondIdx].y - this.stage2.sprites[secondIdx].box[1]));
							if (this.stage2.sprites[firstIdx].lastY - gap >= this.stage2.sprites[secondIdx].lastY) {
								this.stage2.sprites[firstIdx].y = this.stage2.sprites[secondIdx].y + gap;
							}
						}
					}
					else if (moveY2 > 0) {
						int gap = this.stage2.sprites[firstIdx].y - this.stage2.sprites[firstIdx].box[1] + (this.stage2.sprites[secondIdx].box[3] - (this.stage2.sprites[secondIdx].y - this.stage2.sprites[secondIdx].box[1]));
						if (this.stage2.sprites[secondIdx].lastY + gap <= this.stage2.sprites[firstIdx].lastY) {
							this.stage2.sprites[secondIdx].y = this.stage2.sprites[firstIdx].y - gap;
						}
					}
					else if (moveY2 < 0 && (this.stage2.sprites[firstIdx].solidFlags & 2) == 2) {
						int gap = this.stage2.sprites[secondIdx].y - this.stage2.sprites[secondIdx].box[1] + (this.stage2.sprites[firstIdx].box[3] - (this.stage2.sprites[firstIdx].y - this.stage2.sprites[firstIdx].box[1]));
						if (this.stage2.sprites[secondIdx].lastY - gap >= this.stage2.sprites[firstIdx].lastY) {
							this.stage2.sprites[secondIdx].y = this.stage2.sprites[firstIdx].y + gap;
						}
					}
				}
				// the player picks up an item
				if (firstIdx == this.stage2.playerIndex && (this.stage2.sprites[secondIdx].typeId >= 41 && this.stage2.sprites[secondIdx].typeId <= 50 || this.stage2.sprites[secondIdx].typeId >= 101 && this.stage2.sprites[secondIdx].typeId <= 111)) {
					this.stage2.sprites[secondIdx].state = 0;
					if (this.stage2.sprites[secondIdx].typeId <= 45) {
						this.showMessage(secondIdx, Texts.lines[this.stage2.sprites[secondIdx].typeId - 41], Hud.messageStyle);
					}
					switch (this.stage2.sprites[secondIdx].typeId) {
						case 41:
							bonusAttack = (short) (this.stage2.sprites[this.stage2.playerIndex].power / 2);
							cooldown = 30000;
							break;
						case 42:
							cooldown = 30000;
							break;
						case 43:
							fireMode = 3;
							cooldown = 30000;
							break;
						case 44:
							critBonus = critChance;
							cooldown = 30000;
							break;
						case 45:
							activeItem = bonusY;
							break;
						case 46:
						case 47:
						case 48:
						case 49:
						case 50:
							Inventory.items[this.stage2.sprites[secondIdx].typeId - 38].count++;
							if (Inventory.items[this.stage2.sprites[secondIdx].typeId - 38].count > 99) {
								Inventory.items[this.stage2.sprites[secondIdx].typeId - 38].count = 99;
							}
							this.showMessage(this.stage2.playerIndex, new StringBuffer(String.valueOf(Texts.lines[this.stage2.sprites[secondIdx].typeId - 41])).append(1).toString(), Hud.messageStyle);
							break;
						case 101:
							phase = 1;
							ammoCount = 150;
							this.showMessage(this.stage2.playerIndex, Texts.lines[10], Hud.messageStyle);
							break;
						case 102:
							phase = 2;
							ammoCount2 = 15;
							this.showMessage(this.stage2.playerIndex, Texts.lines[11], Hud.messageStyle);
							break;
						case 103:
							if ((ammo += 3) > 99) {
								ammo = 99;
							}
							this.showMessage(this.stage2.playerIndex, new StringBuffer(String.valueOf(Texts.lines[12])).append(3).toString(), Hud.messageStyle);
							break;
						case 104:
							Inventory.items[5].count++;
							if (Inventory.items[5].count > 99) {
								Inventory.items[5].count = 99;
							}
							this.showMessage(this.stage2.playerIndex, new StringBuffer(String.valueOf(Texts.lines[13])).append(1).toString(), Hud.messageStyle);
							break;
						case 105:
							Inventory.items[6].count++;
							if (Inventory.items[6].count > 99) {
								Inventory.items[6].count = 99;
							}
							this.showMessage(this.stage2.playerIndex, new StringBuffer(String.valueOf(Texts.lines[14])).append(1).toString(), Hud.messageStyle);
							break;
						case 106:
							{
								int amount = Calc.goldFor(stage);
								gold += amount;
								this.showMessage(this.stage2.playerIndex, new StringBuffer(String.valueOf(Texts.lines[15])).append(amount).toString(), Hud.messageStyle);
								break;
							}
						case 107:
						case 108:
						case 109:
						case 110:
							if (Inventory.items[this.stage2.sprites[secondIdx].typeId - 106].count <= 0) {
								Inventory.items[this.stage2.sprites[secondIdx].typeId - 106].count = 1;
								this.showMessage(this.stage2.playerIndex, Texts.lines[this.stage2.sprites[secondIdx].typeId - 91], Hud.messageStyle);
							}
							if (this.stage2.sprites[secondIdx].typeId == 110 && flagN == 0) {
								GameCanvas.screenId = 6;
								GameCanvas.display.show(GameCanvas.screenId, this.game);
								for (int i = 3; i >= 0; i--) {
									keyIds[i] = -1;
								}
							}
							break;
						case 111:
							Inventory.items[27].count++;
							break;
						default:
							break;
					}
					this.spawnEffect(this.stage2.playerIndex, (short) 160, 3);
				}
				if (this.stage2.sprites[secondIdx].trigger.id != -1 && (this.stage2.sprites[secondIdx].trigger.status == 1 || this.stage2.sprites[secondIdx].trigger.status == 2 && (this.stage2.sprites[secondIdx].trigger.flags & 4) == 4)) {
					if (this.stage2.sprites[secondIdx].trigger.flags == 7) {
						this.stage2.sprites[secondIdx].trigger.status = 2;
					}
					else {
						this.performAttack(firstIdx, secondIdx);
					}
				}
				if (this.stage2.sprites[secondIdx].trigger.status == 2 || this.stage2.sprites[secondIdx].trigger.status == 5) {
					this.stage2.sprites[secondIdx].trigger.status = 4;
				}
			}
			else {
				if (this.stage2.sprites[firstIdx].kind == 0 && this.stage2.sprites[secondIdx].kind == 3) {
					boolean near = false;
					int[] area = this.stage2.sprites[secondIdx].getBox(50);
					area[0] -= 8;
					area[1] -= 8;
					area[2] += 16;
					area[3] += 16;
					if (Painter.overlap(this.stage2.sprites[firstIdx].getBox(50), area) > 0) {
						near = true;
					}
					if (near && this.stage2.sprites[secondIdx].trigger.id != -1 && this.stage2.sprites[secondIdx].trigger.status == 1 && soundOn) {
						this.performAttack(firstIdx, secondIdx);
						if (this.stage2.sprites[firstIdx].state < 5) {
							this.setUnitAction(firstIdx, (byte) 2);
						}
						if (this.stage2.sprites[attackCooldown].typeId >= 93 && this.stage2.sprites[attackCooldown].typeId <= 97 && this.stage2.sprites[attackCooldown].state != 0) {
							this.stage2.sprites[attackCooldown].state = 0;
						}
					}
				}
				if (this.stage2.sprites[secondIdx].trigger.status == 2) {
					this.stage2.sprites[secondIdx].trigger.status = 5;
				}
			}
			if (this.stage2.sprites[firstIdx].team != this.stage2.sprites[secondIdx].team && this.stage2.sprites[secondIdx].kind != 3) {
				if (this.stage2.sprites[firstIdx].state == 4 || this.stage2.sprites[firstIdx].state == 7 || this.stage2.sprites[firstIdx].state == 8 || this.stage2.sprites[firstIdx].state == 9) {
					this.applyHitEffect(firstIdx, secondIdx);
				}
				if (this.stage2.sprites[secondIdx].state == 4 || this.stage2.sprites[secondIdx].state == 7 || this.stage2.sprites[secondIdx].state == 8 || this.stage2.sprites[secondIdx].state == 9) {
					this.applyHitEffect(secondIdx, firstIdx);
				}
			}
			return;
		}
		if (firstIdx == this.stage2.playerIndex && this.stage2.sprites[secondIdx].typeId == 38 && this.stage2.sprites[secondIdx].mode == 1 && Painter.overlap(this.stage2.sprites[firstIdx].getBox(50), this.stage2.sprites[secondIdx].getBox(50)) > 0) {
			this.stage2.sprites[secondIdx].setAnimation(21);
		}
		if (this.stage2.sprites[secondIdx].state > 1 && (this.stage2.sprites[firstIdx].typeId < 41 || this.stage2.sprites[firstIdx].typeId > 50) && (this.stage2.sprites[firstIdx].typeId < 101 || this.stage2.sprites[firstIdx].typeId > 110)) {
			if (this.stage2.sprites[firstIdx].invincibleTime > 0) {
				return;
			}
			if (this.stage2.sprites[firstIdx].state != 6 && this.stage2.sprites[firstIdx].state != 10 && this.stage2.sprites[firstIdx].state != 11 && (this.stage2.sprites[firstIdx].state != 7 || this.stage2.sprites[firstIdx].frame < this.stage2.sprites[firstIdx].attack1From || this.stage2.sprites[firstIdx].frame > this.stage2.sprites[firstIdx].attack1To || this.stage2.sprites[secondIdx].typeId >= 85 && this.stage2.sprites[secondIdx].typeId <= 90) && (this.stage2.sprites[firstIdx].state != 8 || this.stage2.sprites[firstIdx].frame < this.stage2.sprites[firstIdx].attack2From || this.stage2.sprites[firstIdx].frame > this.stage2.sprites[firstIdx].attack2To || this.stage2.sprites[secondIdx].typeId >= 85 && this.stage2.sprites[secondIdx].typeId <= 90) && (this.stage2.sprites[firstIdx].state != 9 || this.stage2.sprites[firstIdx].frame < this.stage2.sprites[firstIdx].attack3From || this.stage2.sprites[firstIdx].frame > this.stage2.sprites[firstIdx].attack3To || this.stage2.sprites[secondIdx].typeId >= 85 && this.stage2.sprites[secondIdx].typeId <= 90)) {
				if (Painter.overlap(this.stage2.sprites[firstIdx].getBox(50), this.stage2.sprites[secondIdx].getBox(52)) > 0) {
					if (this.handleConfusion(firstIdx)) {
						this.attackUnit(secondIdx, firstIdx, true);
					}
				}
				else if (Painter.overlap(this.stage2.sprites[firstIdx].getBox(50), this.stage2.sprites[secondIdx].getBox(51)) > 0 && this.stage2.sprites[secondIdx].hitDelay == 0 && this.handleConfusion(firstIdx)) {
					this.attackUnit(secondIdx, firstIdx, false);
					this.stage2.sprites[secondIdx].hitDelay = 3;
					if (this.stage2.sprites[secondIdx].typeId != 72) {
						this.stage2.sprites[secondIdx].state = 0;
					}
				}
				return;
			}
			if (firstIdx == this.stage2.playerIndex && this.stage2.sprites[firstIdx].invincibleTime <= 0 && (this.stage2.sprites[firstIdx].state == 7 || this.stage2.sprites[firstIdx].state == 8 || this.stage2.sprites[firstIdx].state == 9)) {
				if (Painter.overlap(this.stage2.sprites[firstIdx].getBox(50), this.stage2.sprites[secondIdx].getBox(52)) > 0) {
					this.stage2.sprites[firstIdx].invincibleTime = 3;
				}
				else if (Painter.overlap(this.stage2.sprites[firstIdx].getBox(50), this.stage2.sprites[secondIdx].getBox(51)) > 0) {
					this.stage2.sprites[firstIdx].invincibleTime = 3;
					this.stage2.sprites[secondIdx].state = 0;
				}
			}
		}
	}
	private void applyHitEffect(int firstIdx, int secondIdx) {
		if (this.stage2.sprites[secondIdx].state == 6 || this.stage2.sprites[secondIdx].state == 10 || this.stage2.sprites[secondIdx].state == 11 || (this.stage2.sprites[secondIdx].state == 7 && this.stage2.sprites[secondIdx].frame >= this.stage2.sprites[secondIdx].attack1From && this.stage2.sprites[secondIdx].frame <= this.stage2.sprites[secondIdx].attack1To) || (this.stage2.sprites[secondIdx].state == 8 && this.stage2.sprites[secondIdx].frame >= this.stage2.sprites[secondIdx].attack2From && this.stage2.sprites[secondIdx].frame <= this.stage2.sprites[secondIdx].attack2To) || (this.stage2.sprites[secondIdx].state == 9 && this.stage2.sprites[secondIdx].frame >= this.stage2.sprites[secondIdx].attack3From && this.stage2.sprites[secondIdx].frame <= this.stage2.sprites[secondIdx].attack3To)) {
			return;
		}
		if (this.stage2.sprites[secondIdx].invincibleTime > 0 && firstIdx != this.stage2.playerIndex) {
			return;
		}
		if (this.stage2.sprites[secondIdx].health < 0 || this.stage2.sprites[secondIdx].energy < 0) {
			return;
		}
		if (this.stage2.sprites[firstIdx].kind == 1 && this.stage2.sprites[firstIdx].target != secondIdx) {
			return;
		}
		if (Painter.overlap(this.stage2.sprites[firstIdx].getBox(52), this.stage2.sprites[secondIdx].getBox(50)) > 0) {
			if (this.handleConfusion(secondIdx)) {
				this.attackUnit(firstIdx, secondIdx, true);
				this.stage2.sprites[firstIdx].target = secondIdx;
				if (this.stage2.sprites[secondIdx].target == -1) {
					this.stage2.sprites[secondIdx].target = firstIdx;
				}
			}
		}
		else if (Painter.overlap(this.stage2.sprites[firstIdx].getBox(51), this.stage2.sprites[secondIdx].getBox(50)) > 0 && this.handleConfusion(secondIdx)) {
			if (firstIdx == this.stage2.playerIndex && flagB == comboCount) {
				this.attackUnit(firstIdx, secondIdx, true);
			}
			else {
				this.attackUnit(firstIdx, secondIdx, false);
			}
			this.stage2.sprites[firstIdx].target = secondIdx;
			if (this.stage2.sprites[secondIdx].target == -1) {
				this.stage2.sprites[secondIdx].target = firstIdx;
			}
		}
	}
}

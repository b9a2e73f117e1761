public final class GameScreen {

	private void separateSprites(int firstIdx, int secondIdx) {
		if (this.stage2.units[secondIdx].category != 6 && this.stage2.units[secondIdx].category != 7) {
			if (Painter.overlap(this.stage2.units[firstIdx].getBox(50), this.stage2.units[secondIdx].getBox(50)) > 0) {
				// push solid sprites apart along each axis, using their movement since the last frame
				if ((this.stage2.units[firstIdx].team != 0 || this.stage2.units[secondIdx].team != 1) && this.stage2.units[firstIdx].team != this.stage2.units[secondIdx].team && this.stage2.units[firstIdx].solidFlags != 0 && this.stage2.units[secondIdx].solidFlags != 0 || firstIdx == this.stage2.playerIndex && (this.stage2.units[secondIdx].type >= 51 && this.stage2.units[secondIdx].type <= 63 || this.stage2.units[secondIdx].type >= 26 && this.stage2.units[secondIdx].type <= 34)) {
					int moveX1 = this.stage2.units[firstIdx].x - this.stage2.units[firstIdx].lastX;
					int moveX2 = this.stage2.units[secondIdx].x - this.stage2.units[secondIdx].lastX;
					if (moveX1 > 0) {
						if (moveX2 > 0) {
							if (this.stage2.units[firstIdx].lastX > this.stage2.units[secondIdx].lastX) {
								if ((this.stage2.units[firstIdx].solidFlags & 3) == 3) {
									int gap = this.stage2.units[secondIdx].box[0] + this.stage2.units[secondIdx].box[2] - this.stage2.units[secondIdx].x + this.stage2.units[firstIdx].x - this.stage2.units[firstIdx].box[0];
									this.stage2.units[secondIdx].x = this.stage2.units[firstIdx].x - gap;
								}
							}
							else if (this.stage2.units[firstIdx].lastX < this.stage2.units[secondIdx].lastX && (this.stage2.units[secondIdx].solidFlags & 3) == 3) {
								int gap = this.stage2.units[firstIdx].box[0] + this.stage2.units[firstIdx].box[2] - this.stage2.units[firstIdx].x + this.stage2.units[secondIdx].x - this.stage2.units[secondIdx].box[0];
								this.stage2.units[firstIdx].x = this.stage2.units[secondIdx].x - gap;
							}
						}
						else if (moveX2 < 0) {
							int gap = this.stage2.units[firstIdx].box[0] + this.stage2.units[firstIdx].box[2] - this.stage2.units[firstIdx].x + this.stage2.units[secondIdx].x - this.stage2.units[secondIdx].box[0];
							this.stage2.units[firstIdx].x = this.stage2.units[firstIdx].lastX + moveX1 * (this.stage2.units[secondIdx].lastX - this.stage2.units[firstIdx].lastX - gap) / (moveX1 - moveX2);
							this.stage2.units[secondIdx].x = this.stage2.units[firstIdx].x + gap;
						}
						else if ((this.stage2.units[secondIdx].solidFlags & 3) == 3) {
							int gap = this.stage2.units[firstIdx].box[0] + this.stage2.units[firstIdx].box[2] - this.stage2.units[firstIdx].x + this.stage2.units[secondIdx].x - this.stage2.units[secondIdx].box[0];
							if (this.stage2.units[firstIdx].lastX + gap <= this.stage2.units[secondIdx].lastX) {
								this.stage2.units[firstIdx].x = this.stage2.units[secondIdx].x - gap;
							}
						}
					}
					else if (moveX1 < 0) {
						if (moveX2 > 0) {
							int gap = this.stage2.units[secondIdx].box[0] + this.stage2.units[secondIdx].box[2] - this.stage2.units[secondIdx].x + this.stage2.units[firstIdx].x - this.stage2.units[firstIdx].box[0];
							this.stage2.units[firstIdx].x = this.stage2.units[firstIdx].lastX + moveX1 * (this.stage2.units[firstIdx].lastX - this.stage2.units[secondIdx].lastX - gap) / (moveX2 - moveX1);
							this.stage2.units[secondIdx].x = this.stage2.units[firstIdx].x - gap;
						}
						else if (moveX2 < 0) {
							if (this.stage2.units[firstIdx].lastX > this.stage2.units[secondIdx].lastX) {
								if ((this.stage2.units[secondIdx].solidFlags & 1) == 1) {
									int gap = this.stage2.units[secondIdx].box[0] + this.stage2.units[secondIdx].box[2] - this.stage2.units[secondIdx].x + this.stage2.units[firstIdx].x - this.stage2.units[firstIdx].box[0];
									this.stage2.units[firstIdx].x = this.stage2.units[secondIdx].x + gap;
								}
							}
							else if (this.stage2.units[firstIdx].lastX < this.stage2.units[secondIdx].lastX && (this.stage2.units[firstIdx].solidFlags & 1) == 1) {
								int gap = this.stage2.units[firstIdx].box[0] + this.stage2.units[firstIdx].box[2] - this.stage2.units[firstIdx].x + this.stage2.units[secondIdx].x - this.stage2.units[secondIdx].box[0];
								this.stage2.units[secondIdx].x = this.stage2.units[firstIdx].x + gap;
							}
						}
						else if ((this.stage2.units[secondIdx].solidFlags & 1) == 1) {
							int gap = this.stage2.units[secondIdx].box[0] + this.stage2.units[secondIdx].box[2] - this.stage2.units[secondIdx].x + this.stage2.units[firstIdx].x - this.stage2.units[firstIdx].box[0];
							if (this.stage2.units[firstIdx].lastX - gap >= this.stage2.units[secondIdx].lastX) {
								this.stage2.units[firstIdx].x = this.stage2.units[secondIdx].x + gap;
							}
						}
					}
					else if (moveX2 > 0) {
						if ((this.stage2.units[firstIdx].solidFlags & 3) == 3) {
							int gap = this.stage2.units[secondIdx].box[0] + this.stage2.units[secondIdx].box[2] - this.stage2.units[secondIdx].x + this.stage2.units[firstIdx].x - this.stage2.units[firstIdx].box[0];
							if (this.stage2.units[secondIdx].lastX + gap <= this.stage2.units[firstIdx].lastX) {
								this.stage2.units[secondIdx].x = this.stage2.units[firstIdx].x - gap;
							}
						}
					}
					else if (moveX2 < 0 && (this.stage2.units[firstIdx].solidFlags & 1) == 1) {
						int gap = this.stage2.units[firstIdx].box[0] + this.stage2.units[firstIdx].box[2] - this.stage2.units[firstIdx].x + this.stage2.units[secondIdx].x - this.stage2.units[secondIdx].box[0];
						if (this.stage2.units[secondIdx].lastX - gap >= this.stage2.units[firstIdx].lastX) {
							this.stage2.units[secondIdx].x = this.stage2.units[firstIdx].x + gap;
						}
					}
					int moveY1 = this.stage2.units[firstIdx].y - this.stage2.units[firstIdx].lastY;
					int moveY2 = this.stage2.units[secondIdx].y - this.stage2.units[secondIdx].lastY;
					if (moveY1 > 0) {
						if (moveY2 > 0) {
							if (this.stage2.units[firstIdx].lastY > this.stage2.units[secondIdx].lastY) {
								int gap = this.stage2.units[firstIdx].y - this.stage2.units[firstIdx].box[1] + (this.stage2.units[secondIdx].box[3] - (this.stage2.units[secondIdx].y - this.stage2.units[secondIdx].box[1]));
								this.stage2.units[secondIdx].y = this.stage2.units[firstIdx].y - gap;
							}
							else if (this.stage2.units[firstIdx].lastY < this.stage2.units[secondIdx].lastY) {
								int gap = this.stage2.units[secondIdx].y - this.stage2.units[secondIdx].box[1] + (this.stage2.units[firstIdx].box[3] - (this.stage2.units[firstIdx].y - this.stage2.units[firstIdx].box[1]));
								this.stage2.units[firstIdx].y = this.stage2.units[secondIdx].y - gap;
							}
						}
						else if (moveY2 < 0) {
							int gap = this.stage2.units[secondIdx].y - this.stage2.units[secondIdx].box[1] + (this.stage2.units[firstIdx].box[3] - (this.stage2.units[firstIdx].y - this.stage2.units[firstIdx].box[1]));
							this.stage2.units[firstIdx].y = this.stage2.units[firstIdx].lastY + moveY1 * (this.stage2.units[secondIdx].lastY - this.stage2.units[firstIdx].lastY - gap) / (moveY1 - moveY2);
							this.stage2.units[secondIdx].y = this.stage2.units[firstIdx].y + gap;
						}
						else {
							int gap = this.stage2.units[secondIdx].y - this.stage2.units[secondIdx].box[1] + (this.stage2.units[firstIdx].box[3] - (this.stage2.units[firstIdx].y - this.stage2.units[firstIdx].box[1]));
							if (this.stage2.units[firstIdx].lastY + gap <= this.stage2.units[secondIdx].lastY) {
								this.stage2.units[firstIdx].y = this.stage2.units[secondIdx].y - gap;
							}
						}
					}
					else if (moveY1 < 0) {
						if (moveY2 > 0) {
							int gap = this.stage2.units[firstIdx].y - this.stage2.units[firstIdx].box[1] + (this.stage2.units[secondIdx].box[3] - (this.stage2.units[secondIdx].y - this.stage2.units[secondIdx].box[1]));
							this.stage2.units[firstIdx].y = this.stage2.units[firstIdx].lastY + moveY1 * (this.stage2.units[firstIdx].lastY - this.stage2.units[secondIdx].lastY - gap) / (moveY2 - moveY1);
							this.stage2.units[secondIdx].y = this.stage2.units[firstIdx].y - gap;
						}
						else if (moveY2 < 0) {
							if (this.stage2.units[firstIdx].lastY > this.stage2.units[secondIdx].lastY) {
								if ((this.stage2.units[secondIdx].solidFlags & 2) == 2) {
									int gap = this.stage2.units[firstIdx].y - this.stage2.units[firstIdx].box[1] + (this.stage2.units[secondIdx].box[3] - (this.stage2.units[secondIdx].y - this.stage2.units[secondIdx].box[1]));
									this.stage2.units[firstIdx].y = this.stage2.units[secondIdx].y + gap;
								}
							}
							else if (this.stage2.units[firstIdx].lastY < this.stage2.units[secondIdx].lastY && (this.stage2.units[firstIdx].solidFlags & 2) == 2) {
								int gap = this.stage2.units[secondIdx].y - this.stage2.units[secondIdx].box[1] + (this.stage2.units[firstIdx].box[3] - (this.stage2.units[firstIdx].y - this.stage2.units[firstIdx].box[1]));
								this.stage2.units[secondIdx].y = this.stage2.units[firstIdx].y + gap;
							}
						}
						else if ((this.stage2.units[secondIdx].solidFlags & 2) == 2) {
							int gap = this.stage2.units[firstIdx].y - this.stage2.units[firstIdx].box[1] + (this.stage2.units[secondIdx].box[3] - (this.stage2.units[secondIdx].y - this.stage2.units[secondIdx].box[1]));
							if (this.stage2.units[firstIdx].lastY - gap >= this.stage2.units[secondIdx].lastY) {
								this.stage2.units[firstIdx].y = this.stage2.units[secondIdx].y + gap;
							}
						}
					}
					else if (moveY2 > 0) {
						int gap = this.stage2.units[firstIdx].y - this.stage2.units[firstIdx].box[1] + (this.stage2.units[secondIdx].box[3] - (this.stage2.units[secondIdx].y - this.stage2.units[secondIdx].box[1]));
						if (this.stage2.units[secondIdx].lastY + gap <= this.stage2.units[firstIdx].lastY) {
							this.stage2.units[secondIdx].y = this.stage2.units[firstIdx].y - gap;
						}
					}
					else if (moveY2 < 0 && (this.stage2.units[firstIdx].solidFlags & 2) == 2) {
						int gap = this.stage2.units[secondIdx].y - this.stage2.units[secondIdx].box[1] + (this.stage2.units[firstIdx].box[3] - (this.stage2.units[firstIdx].y - this.stage2.units[firstIdx].box[1]));
						if (this.stage2.units[secondIdx].lastY - gap >= this.stage2.units[firstIdx].lastY) {
							this.stage2.units[secondIdx].y = this.stage2.units[firstIdx].y + gap;
						}
					}
				}
				// the player picks up an item
				if (firstIdx == this.stage2.playerIndex && (this.stage2.units[secondIdx].type >= 41 && this.stage2.units[secondIdx].type <= 50 || this.stage2.units[secondIdx].type >= 101 && this.stage2.units[secondIdx].type <= 111)) {
					this.stage2.units[secondIdx].state = 0;
					if (this.stage2.units[secondIdx].type <= 45) {
						this.spawnEffectText(secondIdx, GameTexts.rewardLabels[this.stage2.units[secondIdx].type - 41], Config2.effectTextColor);
					}
					switch (this.stage2.units[secondIdx].type) {
						case 41:
							attackCooldown = (short) (this.stage2.units[this.stage2.playerIndex].power / 2);
							comboTimer = 30000;
							break;
						case 42:
							comboTimer = 30000;
							break;
						case 43:
							hitCounter = 3;
							comboTimer = 30000;
							break;
						case 44:
							comboCount = comboLevel;
							comboTimer = 30000;
							break;
						case 45:
							bonusX = bonusY;
							break;
						case 46:
						case 47:
						case 48:
						case 49:
						case 50:
							Inventory.items[this.stage2.units[secondIdx].type - 38].count++;
							if (Inventory.items[this.stage2.units[secondIdx].type - 38].count > 99) {
								Inventory.items[this.stage2.units[secondIdx].type - 38].count = 99;
							}
							this.spawnEffectText(this.stage2.playerIndex, new StringBuffer(String.valueOf(GameTexts.rewardLabels[this.stage2.units[secondIdx].type - 41])).append(1).toString(), Config2.effectTextColor);
							break;
						case 101:
							phase = 1;
							ammoCount = 150;
							this.spawnEffectText(this.stage2.playerIndex, GameTexts.rewardLabels[10], Config2.effectTextColor);
							break;
						case 102:
							phase = 2;
							cooldown = 15;
							this.spawnEffectText(this.stage2.playerIndex, GameTexts.rewardLabels[11], Config2.effectTextColor);
							break;
						case 103:
							if ((ammo += 3) > 99) {
								ammo = 99;
							}
							this.spawnEffectText(this.stage2.playerIndex, new StringBuffer(String.valueOf(GameTexts.rewardLabels[12])).append(3).toString(), Config2.effectTextColor);
							break;
						case 104:
							Inventory.items[5].count++;
							if (Inventory.items[5].count > 99) {
								Inventory.items[5].count = 99;
							}
							this.spawnEffectText(this.stage2.playerIndex, new StringBuffer(String.valueOf(GameTexts.rewardLabels[13])).append(1).toString(), Config2.effectTextColor);
							break;
						case 105:
							Inventory.items[6].count++;
							if (Inventory.items[6].count > 99) {
								Inventory.items[6].count = 99;
							}
							this.spawnEffectText(this.stage2.playerIndex, new StringBuffer(String.valueOf(GameTexts.rewardLabels[14])).append(1).toString(), Config2.effectTextColor);
							break;
						case 106:
							{
								int amount = Calc.goldFor(stage);
								coinCount += amount;
								this.spawnEffectText(this.stage2.playerIndex, new StringBuffer(String.valueOf(GameTexts.rewardLabels[15])).append(amount).toString(), Config2.effectTextColor);
								break;
							}
						case 107:
						case 108:
						case 109:
						case 110:
							if (Inventory.items[this.stage2.units[secondIdx].type - 106].count <= 0) {
								Inventory.items[this.stage2.units[secondIdx].type - 106].count = 1;
								this.spawnEffectText(this.stage2.playerIndex, GameTexts.rewardLabels[this.stage2.units[secondIdx].type - 91], Config2.effectTextColor);
							}
							if (this.stage2.units[secondIdx].type == 110 && bonusFlag == 0) {
								GameCanvas.pendingAction = 6;
								GameCanvas.shop.show(GameCanvas.pendingAction, this.canvas);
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
					this.spawnShot(this.stage2.playerIndex, (short) 160, 3);
				}
				if (this.stage2.units[secondIdx].trigger.id != -1 && (this.stage2.units[secondIdx].trigger.status == 1 || this.stage2.units[secondIdx].trigger.status == 2 && (this.stage2.units[secondIdx].trigger.condition & 4) == 4)) {
					if (this.stage2.units[secondIdx].trigger.condition == 7) {
						this.stage2.units[secondIdx].trigger.status = 2;
					}
					else {
						this.performAttack(firstIdx, secondIdx);
					}
				}
				if (this.stage2.units[secondIdx].trigger.status == 2 || this.stage2.units[secondIdx].trigger.status == 5) {
					this.stage2.units[secondIdx].trigger.status = 4;
				}
			}
			else {
				if (this.stage2.units[firstIdx].category == 0 && this.stage2.units[secondIdx].category == 3) {
					boolean near = false;
					int[] area = this.stage2.units[secondIdx].getBox(50);
					area[0] -= 8;
					area[1] -= 8;
					area[2] += 16;
					area[3] += 16;
					if (Painter.overlap(this.stage2.units[firstIdx].getBox(50), area) > 0) {
						near = true;
					}
					if (near && this.stage2.units[secondIdx].trigger.id != -1 && this.stage2.units[secondIdx].trigger.status == 1 && overlayVisible) {
						this.performAttack(firstIdx, secondIdx);
						if (this.stage2.units[firstIdx].state < 5) {
							this.setUnitAction(firstIdx, (byte) 2);
						}
						if (this.stage2.units[attackFlag].type >= 93 && this.stage2.units[attackFlag].type <= 97 && this.stage2.units[attackFlag].state != 0) {
							this.stage2.units[attackFlag].state = 0;
						}
					}
				}
				if (this.stage2.units[secondIdx].trigger.status == 2) {
					this.stage2.units[secondIdx].trigger.status = 5;
				}
			}
			if (this.stage2.units[firstIdx].team != this.stage2.units[secondIdx].team && this.stage2.units[secondIdx].category != 3) {
				if (this.stage2.units[firstIdx].state == 4 || this.stage2.units[firstIdx].state == 7 || this.stage2.units[firstIdx].state == 8 || this.stage2.units[firstIdx].state == 9) {
					this.applyHitEffect(firstIdx, secondIdx);
				}
				if (this.stage2.units[secondIdx].state == 4 || this.stage2.units[secondIdx].state == 7 || this.stage2.units[secondIdx].state == 8 || this.stage2.units[secondIdx].state == 9) {
					this.applyHitEffect(secondIdx, firstIdx);
				}
			}
			return;
		}
		if (firstIdx == this.stage2.playerIndex && this.stage2.units[secondIdx].type == 38 && this.stage2.units[secondIdx].mode == 1 && Painter.overlap(this.stage2.units[firstIdx].getBox(50), this.stage2.units[secondIdx].getBox(50)) > 0) {
			this.stage2.units[secondIdx].setAnimation(21);
		}
		if (this.stage2.units[secondIdx].state > 1 && (this.stage2.units[firstIdx].type < 41 || this.stage2.units[firstIdx].type > 50) && (this.stage2.units[firstIdx].type < 101 || this.stage2.units[firstIdx].type > 110)) {
			if (this.stage2.units[firstIdx].invincibleTime > 0) {
				return;
			}
			if (this.stage2.units[firstIdx].state != 6 && this.stage2.units[firstIdx].state != 10 && this.stage2.units[firstIdx].state != 11 && (this.stage2.units[firstIdx].state != 7 || this.stage2.units[firstIdx].frame < this.stage2.units[firstIdx].attack1From || this.stage2.units[firstIdx].frame > this.stage2.units[firstIdx].attack1To || this.stage2.units[secondIdx].type >= 85 && this.stage2.units[secondIdx].type <= 90) && (this.stage2.units[firstIdx].state != 8 || this.stage2.units[firstIdx].frame < this.stage2.units[firstIdx].attack2From || this.stage2.units[firstIdx].frame > this.stage2.units[firstIdx].attack2To || this.stage2.units[secondIdx].type >= 85 && this.stage2.units[secondIdx].type <= 90) && (this.stage2.units[firstIdx].state != 9 || this.stage2.units[firstIdx].frame < this.stage2.units[firstIdx].attack3From || this.stage2.units[firstIdx].frame > this.stage2.units[firstIdx].attack3To || this.stage2.units[secondIdx].type >= 85 && this.stage2.units[secondIdx].type <= 90)) {
				if (Painter.overlap(this.stage2.units[firstIdx].getBox(50), this.stage2.units[secondIdx].getBox(52)) > 0) {
					if (this.handleConfusion(firstIdx)) {
						this.attackUnit(secondIdx, firstIdx, true);
					}
				}
				else if (Painter.overlap(this.stage2.units[firstIdx].getBox(50), this.stage2.units[secondIdx].getBox(51)) > 0 && this.stage2.units[secondIdx].hitDelay == 0 && this.handleConfusion(firstIdx)) {
					this.attackUnit(secondIdx, firstIdx, false);
					this.stage2.units[secondIdx].hitDelay = 3;
					if (this.stage2.units[secondIdx].type != 72) {
						this.stage2.units[secondIdx].state = 0;
					}
				}
				return;
			}
			if (firstIdx == this.stage2.playerIndex && this.stage2.units[firstIdx].invincibleTime <= 0 && (this.stage2.units[firstIdx].state == 7 || this.stage2.units[firstIdx].state == 8 || this.stage2.units[firstIdx].state == 9)) {
				if (Painter.overlap(this.stage2.units[firstIdx].getBox(50), this.stage2.units[secondIdx].getBox(52)) > 0) {
					this.stage2.units[firstIdx].invincibleTime = 3;
				}
				else if (Painter.overlap(this.stage2.units[firstIdx].getBox(50), this.stage2.units[secondIdx].getBox(51)) > 0) {
					this.stage2.units[firstIdx].invincibleTime = 3;
					this.stage2.units[secondIdx].state = 0;
				}
			}
		}
	}
	private void applyHitEffect(int firstIdx, int secondIdx) {
		if (this.stage2.units[secondIdx].state == 6 || this.stage2.units[secondIdx].state == 10 || this.stage2.units[secondIdx].state == 11 || (this.stage2.units[secondIdx].state == 7 && this.stage2.units[secondIdx].frame >= this.stage2.units[secondIdx].attack1From && this.stage2.units[secondIdx].frame <= this.stage2.units[secondIdx].attack1To) || (this.stage2.units[secondIdx].state == 8 && this.stage2.units[secondIdx].frame >= this.stage2.units[secondIdx].attack2From && this.stage2.units[secondIdx].frame <= this.stage2.units[secondIdx].attack2To) || (this.stage2.units[secondIdx].state == 9 && this.stage2.units[secondIdx].frame >= this.stage2.units[secondIdx].attack3From && this.stage2.units[secondIdx].frame <= this.stage2.units[secondIdx].attack3To)) {
			return;
		}
		if (this.stage2.units[secondIdx].invincibleTime > 0 && firstIdx != this.stage2.playerIndex) {
			return;
		}
		if (this.stage2.units[secondIdx].hp < 0 || this.stage2.units[secondIdx].maxHp < 0) {
			return;
		}
		if (this.stage2.units[firstIdx].category == 1 && this.stage2.units[firstIdx].target != secondIdx) {
			return;
		}
		if (Painter.overlap(this.stage2.units[firstIdx].getBox(52), this.stage2.units[secondIdx].getBox(50)) > 0) {
			if (this.handleConfusion(secondIdx)) {
				this.attackUnit(firstIdx, secondIdx, true);
				this.stage2.units[firstIdx].target = secondIdx;
				if (this.stage2.units[secondIdx].target == -1) {
					this.stage2.units[secondIdx].target = firstIdx;
				}
			}
		}
		else if (Painter.overlap(this.stage2.units[firstIdx].getBox(51), this.stage2.units[secondIdx].getBox(50)) > 0 && this.handleConfusion(secondIdx)) {
			if (firstIdx == this.stage2.playerIndex && lives == resultCode) {
				this.attackUnit(firstIdx, secondIdx, true);
			}
			else {
				this.attackUnit(firstIdx, secondIdx, false);
			}
			this.stage2.units[firstIdx].target = secondIdx;
			if (this.stage2.units[secondIdx].target == -1) {
				this.stage2.units[secondIdx].target = firstIdx;
			}
		}
	}
}

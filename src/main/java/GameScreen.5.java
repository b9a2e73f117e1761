import javax.microedition.lcdui.Graphics;

public final class GameScreen {

	/**
	 * Handle a released key.
	 * In state 41 the matching direction is removed from the held key queue,
	 * in state 62 the description scrolling stops.
	 */
	public final void removeSkill(int key) {
		int direction = -1;
		if (this.previousState == 41) {
			switch (key) {
				case 2:
					direction = 0;
					break;
				case 4:
					direction = 3;
					break;
				case 5:
					direction = 4;
					break;
				case 6:
					direction = 1;
					break;
				case 8:
					direction = 2;
					break;
			}
			if (direction != -1) {
				int i;
				for (i = 0; i < 4 && keyIds[i] != direction; i++);
				// shift the remaining keys down
				for (; i < 3; i++)
					keyIds[i] = keyIds[i + 1];
				keyIds[3] = -1;
				return;
			}
		} else if (this.previousState == 62) {
			cursorPage = 0;
		}
	}

	/**
	 * Apply changes for current frame.
	 */
	private void updateStep() {
		// victory sequence, one phase at a time
		int i, x;
		if (chainCount > 0) {
			switch (chainCount) {
				case 1:
					fallTimer = 0;
					fireY = 40;
					blinkColors[0] = 0;
					blinkColors[1] = 0;
					spawnShot(stage2.playerIndex, (short) 98, 1 + stage2.units[stage2.playerIndex].facing());
					setUnitAction(stage2.playerIndex, (byte) 9);
					chainCount++;
					return;
				case 2:
					// wait until the projectile of kind 98 is gone
					if (stage2.effects[bossSlot].state != 0 && stage2.effects[bossSlot].type == 98);
					else {
						chainCount++;
						bossSlot = -1;
						slotCountdown = -1;
					}
					return;
				case 3:
					spawnShot(stage2.playerIndex, (short) 98, 3);
					spawnShot(stage2.playerIndex, (short) 98, 4);
					chainCount++;
					return;
				case 4:
					{
						// move both projectiles off screen
						i = 1;
						if (stage2.effects[bossSlot].x < stage2.camera.curX + 240 + 50) {
							stage2.effects[bossSlot].x += 30;
							stage2.effects[bossSlot].y -= 20;
							i = 0;
						}
						if (stage2.effects[slotCountdown].x > stage2.camera.curX - 50) {
							stage2.effects[slotCountdown].x -= 30;
							stage2.effects[slotCountdown].y -= 20;
							i = 0;
						}
						if (i != 0) {
							chainCount++;
							bossSlot = -1;
							switch (phase2) {
								case 0:
									slotCountdown = 15;
									break;
								case 1:
									slotCountdown = 18;
									break;
								case 2:
									slotCountdown = 22;
									break;
								case 3:
									slotCountdown = (byte) (25 + (levels[phase2] << 1));
									break;
								case 4:
									slotCountdown = 25;
									break;
							}
							fallTimer = -2; // a negative value disables the frame skipping in updateFrame
							x = stage2.units[stage2.playerIndex].depth;
							if (x >= 7000)
								x -= 3000;
							spawnSprite(stage2.playerIndex, (short) (85 + phase2), stage2.units[stage2.playerIndex].x, stage2.units[stage2.playerIndex].y, (short) x, (phase2 == 2 || phase2 == 0) ? ((stage2.units[stage2.playerIndex].facing() << 1) + 1) : 1);
							effectTimer = 1000;
						}
						return;
					}
				case 5:
					// display victory explosions
					if (slotCountdown > 0) {
						if (phase2 == 0) {
							if (GameCanvas.tick % 2 == 0) {
								x = Painter.randomBelow(240) - 120;
								spawnSprite(stage2.playerIndex, (short) (85 + phase2), stage2.units[stage2.playerIndex].x + x, stage2.units[stage2.playerIndex].y + Painter.randomBelow(200) - 100, (short) (stage2.units[stage2.playerIndex]
												.depth >= 7000 ? stage2.units[stage2.playerIndex].depth - 3000 : stage2.units[stage2.playerIndex].depth), x > 0 ? 3 : 1);
							}
						} else
							spawnSprite(stage2.playerIndex, (short) (85 + phase2), stage2.units[stage2.playerIndex].x + Painter.randomBelow(240) - 120, stage2.units[stage2.playerIndex].y + Painter.randomBelow(200) - 100,
											(short) (stage2.units[stage2.playerIndex].depth >= 7000 ? stage2.units[stage2.playerIndex].depth - 3000 : stage2.units[stage2.playerIndex].depth), 
											(phase2 == 2) ? ((stage2.units[stage2.playerIndex].facing() << 1) + 1) : 1);
						// countdown the number of explosions display
						slotCountdown--;
					} else
						chainCount++;
					return;
				case 6:
					// wait end of explosions animation
					if (stage2.units[bossSlot].state != 0 && stage2.units[bossSlot].type == 85 + phase2);
					else {
						chainCount++;
						bossSlot = -1;
						slotCountdown = -1;
						effectTimer = 0;
					}
					return;
				case 7:
					spawnShot(stage2.playerIndex, (short) 98, 5 + stage2.units[stage2.playerIndex].facing());
					chainCount++;
					return;
				case 8:
					// wait until the projectile of kind 98 is gone
					if (stage2.effects[bossSlot].state != 0 && stage2.effects[bossSlot].type == 98);
					else {
						chainCount = 0; // end victory
						bossSlot = -1;
						slotCountdown = -1;
						lastEvent = frameCount;
						frameCount = 0;
						comboCount3 = 1;
						// gain HP
						if (tileWidths[0] > 0) {
							stage2.units[stage2.playerIndex].hp += lastEvent * tileWidths[0] / 1000;
							showMessage(new StringBuffer("L\u1ea5y HP:").append(lastEvent * tileWidths[0] / 1000).toString());
							if (stage2.units[stage2.playerIndex].hp > stage2.units[stage2.playerIndex].maxHp)
								stage2.units[stage2.playerIndex].hp = stage2.units[stage2.playerIndex].maxHp;
						}
					}
					return;
			}
		}
	}

	/**
	 * Paint the current frame on screen.
	 * @param gr Graphics instance
	 */
	public final void drawBattle(Graphics gr) {
		if (currentState != 41)
			return;
		paintScene(gr);
		if (busyFlag > 0)
			return;
		if (currentState == 41)
			drawMessages(gr);
		// draw transition
		if (GameCanvas.countdown != 0)
			Painter.fillTranslucent(gr, 0, 0, 240, 320, 0, GameCanvas.countdown);
	}

	private static void compactSkillSlots() {
		int i, j;
		for (i = 3; i > 0; i--)
			if (keyIds[i] == keyIds[0]) {
				for (j = i; j < 3; j++)
					keyIds[j] = keyIds[j + 1];
				keyIds[3] = -1;
			}
	}

	/**
	 * Finish the state change requested by requestState.
	 */
	private void resolveTransition() {
		boolean isStateBattle = true;
		if (requestState == 46 || requestState == 41) {
			if (this.gridRow >= 0 && this.gridRow < 20)
				ScriptQueue.nextScript(this.gridRow);
			currentState = requestState;
		} else if (requestState == 48 || requestState == -1) {
			isStateBattle = false;
			if (this.pathIndex != 0 && Quests.quests[this.currentNpc].status >= 3 
					&& Quests.quests[this.currentNpc].kind == 4)
				this.actionStep = 50;
			if (this.scrollPos != 41) { 
				currentState = this.scrollPos;
			} else {
				if (!selectAction(this.currentNpc))
					currentState = 41;
			}
		}
		if (isStateBattle && pendingArg > 0)
			loadEncounter(pendingArg, pathLength);
		if (this.battleResult == 80) {
			Quests.flags[12] = 1;
			Quests.flags[11] = 1;
			acceptQuest(48);
			bonusCounter = 31;
			totalScore = -2;
			currentState = 40;
			resetState(false);
			stage = 5;
			canvas.stageIndex = 5;
		}
		// release the cached cell images
		for (int i = 0; i < cellImages.length ; i++){
			if(cellImages[i]!=-1){
				ImageCache.releaseImage(cellImages[i]);
				cellImages[i]=-1;
			}
		}
		// deactivate the unit if it still shows a sprite of kinds 93 to 97
		if (stage2.units[attackFlag].type >= 93 && stage2.units[attackFlag].type <= 97)
			if (stage2.units[attackFlag].state != 0)
				stage2.units[attackFlag].state = 0;
		ImageCache.releaseQueued();
	}

	/**
	 * Deactivate all units of kinds 90 to 92 in the effect range.
	 */
	private void clearExpiredEffects() {
		for (int i = stage2.bulletStart; i < stage2.bulletStart + Config2.reservedUnits; i++) {
			if (stage2.units[i].type >= 90 && stage2.units[i].type <= 92)
				stage2.units[i].state = 0;
		}
	}

	/**
	 * Generate events, animations, actions and display on each frame.
	 */
	private void updateFrame() {
		GameCanvas.applyMusicMode((byte) 1);
		int i;
		// execute transition events
		if (GameCanvas.countdown > 0) {
			if (--GameCanvas.countdown == 1)
				// load state in transition
				currentState = returnState;
			return;
		} else if (GameCanvas.countdown < 0) {
			GameCanvas.countdown++;
			return;
		}
		// skip every other frame
		if (fallTimer >= 0 && fireY == 31 && GameCanvas.tick % 2 == 0)
			return;
		// shaking countdown
		if (effectTimer > 0) {
			// proceed step
			if (--effectTimer > 0) {
				// calculate the shake step
				shakeOffset = GameCanvas.tick % 4 - 2;
				if (shakeOffset == -2)
					shakeOffset = 0;
				shakeOffset <<= 1;
			} else
				shakeOffset = 0;
		}
		// process events stack
		try {
			updateStep();
		} catch (Exception ex) {
			chainCount = 0;
		}
		// process scripts queue
		ScriptQueue.tick();
		sortVisibleEntities();
		updateEntities();
		if (autoAttack)
			for (i = this.activeCount - 1; i >= 0; i--)
				if (stage2.units[this.activeIndices[i]].state != 0)
					updateShooting(this.activeIndices[i]);
		// move units in state 3 along their waypoints
		for (i = this.activeCount - 1; i >= 0; i--) {
			if (stage2.units[this.activeIndices[i]].state == 3 && stage2.units[this.activeIndices[i]].waypoint >= 0) {
				// if the unit has reached its waypoint
				if (!moveUnitTowards(this.activeIndices[i], stage2.waypoints[stage2.units[this.activeIndices[i]].waypoint].x,
						stage2.waypoints[stage2.units[this.activeIndices[i]].waypoint].y, stage2.units[this.activeIndices[i]].speed, true)) {
					// run the script of the waypoint if its type matches
					if (matchesTileType(stage2.waypoints[stage2.units[this.activeIndices[i]].waypoint].condition, 1))
						runScriptCommand(stage2.waypoints[stage2.units[this.activeIndices[i]].waypoint],
								findScriptTarget(stage2.waypoints[stage2.units[this.activeIndices[i]].waypoint], this.activeIndices[i], -1), -1);
					stage2.units[this.activeIndices[i]].waypoint = stage2.waypoints[stage2.units[this.activeIndices[i]].waypoint].next;
				}
			}
		}
		stage2.camera.updateScroll();
	}

	/**
	 * Clear flag of item group.
	 */
	private static void clearGroupFlags() {
		for (int i = 0; i < categoryGroups[3].length; i++)
			if (Inventory.items[categoryGroups[3][i]].count > 0)
				Inventory.items[categoryGroups[3][i]].count = 0;
	}

	/**
	 * Build the dialogue choice list.
	 */
	private void loadDialog() {
		pathIndex = 0;
		npcTimer = 16;
		// load dialog list
		pathPoints = StatTable.findDialog(bonusTimer, this.pendingArg);
		this.menuItems = new String[1];
		this.priceList = new int[1];
		this.priceList[0] = 64;
		GameCanvas.items.init(this.priceList[0], (pathPoints[0] + 1) * GameCanvas.rowHeight, GameCanvas.font, this.priceList[0], GameCanvas.rowHeight, 0, this.priceList);
		// units of kinds 26 to 33 offer a plain talk entry
		if (stage2.units[pathLength].type >= 26 && stage2.units[pathLength].type <= 33) {
			npcState = 0;
			this.currentNpc = -1;
			this.menuItems[0] = "N\u00f3i chuy\u1ec7n";
			GameCanvas.items.add(0, this.menuItems);
		} else {
			npcState = 1;
			this.currentNpc = pathPoints[pathIndex + 1];
		}
		for (int i = 1; i < pathPoints[0]; i++) {
			this.menuItems[0] = GameTexts.questTitles[pathPoints[i] - 1];
			if (Quests.quests[pathPoints[i]].status == 2 && Quests.isReady(pathPoints[i]) 
					|| Quests.quests[pathPoints[i]].status == 3)
				this.menuItems[0] = new StringBuffer(String.valueOf(this.menuItems[0])).append("(K\u1ebft th\u00fac)").toString();
			GameCanvas.items.add(0, this.menuItems);
		}
	}

	/**
	 * Prepare the main display of the guns, items and equipment screen.
	 */
	private void showStatsScreen() {
		tabIndex = 0;
		String[] labels = new String[1];
		int[] arrayA = new int[1];
		arrayA[0] = 132;
		GameCanvas.items.init(180, 160, GameCanvas.labelFont, 180, GameCanvas.rowHeight + 6, 0, arrayA);
		if (requestState != 62) {
			for (int i = 0; i < categoryGroups[0].length; i++)
				if (Inventory.items[categoryGroups[0][i]].count > 0) {
					labels[0] = new StringBuffer(String.valueOf(GameTexts.itemNames[categoryGroups[0][i]])).append(" LV").append(levels[categoryGroups[0][i]]).toString();
					GameCanvas.items.add(categoryGroups[0][i], labels);
				}
			closeIcon = ImageCache.acquireImage("x0");
			selectedItem = ImageCache.acquireImage("BG_3");
			GameCanvas.images.loadPending();
		}
		int[] stats = StatTable.stats(GameCanvas.items.entries[GameCanvas.items.selected].id, levels[GameCanvas.items.entries[GameCanvas.items.selected].id]);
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
		}
		setupScrollList(GameTexts.itemDescriptions, 80);
	}

	/**
	 * Display the interface of the gun and item screen.
	 */
	private void drawStatsScreen(Graphics gr) {
		paintScene(gr);
		gr.setClip(0, 0, 240, 320);
		for (int i = 0; i < 320 / ImageCache.images[selectedItem].getHeight() + 1; i++)
			gr.drawImage(ImageCache.images[selectedItem], 0, ImageCache.images[selectedItem].getHeight() * i, 20);
		Painter.drawFrame(gr, GameCanvas.ui99Img, 16, 24, 208, 180, 0xe0d0af);
		// Paint the image of the title panel
		Painter.drawFrame(gr, GameCanvas.MISC_4, 67, 3 + 1, 106, 24, -1);
		gr.setClip(0, 0, 240, 320);
		Painter.drawOutlinedString(gr, GameTexts.weaponUpgradeTexts[0], 120, 18 - GameCanvas.labelFont.getHeight() / 2, 17, 0xbfe226, 0x2a2110);
		int endY = Math.min(GameCanvas.items.count, GameCanvas.items.scrollTop + GameCanvas.items.pageSize);
		boolean focus_state;
		// draw list
		for (int i = GameCanvas.items.scrollTop; i < endY; i++) {
			focus_state = (i == GameCanvas.items.selected);
			int posY = 24 + 10 + GameCanvas.items.itemHeight * (i - GameCanvas.items.scrollTop);
			gr.setClip(0, 0, 240, 320);
			if (focus_state) {
				gr.setColor(0x3a2c11);
				gr.fillRoundRect(25, posY + GameCanvas.textOffset - 1, GameCanvas.items.width + 2, GameCanvas.items.itemHeight + 2, 10, 10);
			} else {
				gr.setColor(0x695e4a);
				gr.fillRoundRect(25, posY + GameCanvas.textOffset - 1 + 3, GameCanvas.items.width + 2, GameCanvas.items.itemHeight + 2 - 6, 10, 10);
			}
			gr.setClip(34, posY + GameCanvas.textOffset + (GameCanvas.items.itemHeight - 20 >> 2), 20, 20);
			gr.drawImage(ImageCache.images[closeIcon], 34 - GameCanvas.items.entries[i].id * 20, posY + GameCanvas.textOffset + (GameCanvas.items.itemHeight - 20 >> 2), 20);
			gr.setClip(0, 0, 240, 320);
			gr.setColor(0xffffff);
			ItemList.drawText(gr, GameCanvas.items.entries[i].lines[0], 66, posY + GameCanvas.textOffset + 3, 132, GameCanvas.rowHeight, 20, focus_state);
		}
		Painter.drawFrame(gr, GameCanvas.ui100Img, 17, 207, 206, 90, 0x96673b);
		gr.setClip(0, 208 + 4, 240, 80);
		// draw product info
		if (GameCanvas.menu.itemCount() > 1) {
			canvas.listIndex += 2;
			if (canvas.listIndex > GameCanvas.menu.totalHeight() + (10))
				// restart scrolling from below
				canvas.listIndex = -80;
			GameCanvas.menu.paint(gr, 0 + 20, 208 + 4 - canvas.listIndex);
		} else
			// a single line needs no scrolling
			GameCanvas.menu.paint(gr, 0 + 20, 208 + 4);
		Painter.drawFrame(gr, GameCanvas.MISC_4, 65, 292 + 4, 110, 24, -1);
		// display number of coins
		gr.setClip(74, 299, ImageCache.images[coinImage].getWidth(), ImageCache.images[coinImage].getHeight());
		gr.drawImage(ImageCache.images[coinImage], 74, 299, 20);
		Painter.drawNumber(gr, skillIconImage, coinCount, 87 + 74, 299 + 4, ImageCache.images[skillIconImage].getWidth() / 11, 0, 0, 24);
		GameCanvas.drawDialogPanel(gr, 0, 200 - 13, 320, (byte) 1, false);
		GameCanvas.drawDialogPanel(gr, 0, 200 - 13, 320, (byte) 2, false);
	}

	/**
	 * Prepare the main display of the module upgrade screen.
	 */
	private void loadUpgradeScreen() {
		this.cursorCol = 0;
		this.itemCounts = new short[5];
		// fetch item value
		if (levels[cursorRow] < 8)
			this.itemCounts = StatTable.upgradeCost(levels[cursorRow]);
		// check if it is possible to improve
		this.affordable[5] = true;
		for (int i = 0; i < 5; i++)
			if (Inventory.items[i + 8].count >= this.itemCounts[i])
				this.affordable[i] = true;
			else {
				this.affordable[i] = false;
				this.affordable[5] = false;
			}
		if (levels[cursorRow] >= 8)
			this.affordable[5] = false;
		// get final stage
		int[] nextStats = StatTable.stats(cursorRow, (levels[cursorRow] < 8 ? levels[cursorRow] + 1 : levels[cursorRow]));
		// calculate the increase of the characteristics
		int[] curStats = StatTable.stats(cursorRow, levels[cursorRow]);
		GameCanvas.menu.setValue(0, new StringBuffer().append(curStats[0]).append("->").append(nextStats[0]).toString());
		GameCanvas.menu.setValue(1, new StringBuffer().append(curStats[1]).append("->").append(nextStats[1]).toString());
		GameCanvas.menu.setValue(2, new StringBuffer().append(curStats[2]).append("->").append(nextStats[2]).toString());
		GameCanvas.menu.setValue(3, new StringBuffer().append(curStats[3]).append("->").append(nextStats[3]).toString());
		switch (cursorRow) {
			case 0:
			case 2:
			case 4:
				GameCanvas.menu.setValue(4, new StringBuffer().append(curStats[4] / 10).append("%->").append(nextStats[4] / 10).append("%").toString());
				break;
			case 1:
			case 3:
				GameCanvas.menu.setValue(4, new StringBuffer().append(curStats[4] / 15).append("->").append(nextStats[4] / 15).toString());
		}
		setupScrollList(GameTexts.itemDescriptions, 80);
	}

	/**
	 * Display the interface of the module upgrade screen.
	 */
	private void drawUpgradeScreen(Graphics gr) {
		paintScene(gr);
		gr.setClip(0, 0, 240, 320);
		for (int i = 0; i < 320 / ImageCache.images[selectedItem].getHeight() + 1; i++)
			gr.drawImage(ImageCache.images[selectedItem], 0, ImageCache.images[selectedItem].getHeight() * i, 20);
		Painter.drawFrame(gr, GameCanvas.ui99Img, 16, 24, 208, 78, 0xe0d0af);
		// Paint the image of the title panel
		Painter.drawFrame(gr, GameCanvas.MISC_4, 67, 3 + 1, 106, 24, -1);
		gr.setClip(0, 0, 240, 320);
		// Paint the title text
		Painter.drawOutlinedString(gr, GameTexts.weaponUpgradeTexts[1], 120, 18 - GameCanvas.labelFont.getHeight() / 2, 17, 0xbfe226, 0x2a2110);
		// paint the image of the item
		gr.setClip(28, 54, 20, 20);
		gr.drawImage(ImageCache.images[closeIcon], 28 - cursorRow * 20, 54, 20);
		gr.setClip(0, 0, 240, 320);
		gr.setColor(0x5e3523);
		gr.drawString(new StringBuffer(String.valueOf(GameTexts.itemNames[cursorRow])).append(" LV").append(levels[cursorRow]).append((levels[cursorRow] < 8 ? new StringBuffer("->").append(levels[cursorRow] + 1).toString() : GameTexts.weaponUpgradeTexts[2])).toString(), 60, 74, 36);
		Painter.drawFrame(gr, GameCanvas.ui100Img, 17, 109, 206, 90, 0x96673b);
		gr.setClip(0, 114, 240, 80);
		// draw product info
		if (GameCanvas.menu.itemCount() > 1) {
			canvas.listIndex += 2;
			if (canvas.listIndex > GameCanvas.menu.totalHeight() + (10))
				// restart scrolling from below
				canvas.listIndex = -80;
			GameCanvas.menu.paint(gr, 0 + 20, 114 - canvas.listIndex);
		} else
			// a single line needs no scrolling
			GameCanvas.menu.paint(gr, 0 + 20, 114);
		// draw the required resources
		Painter.drawFrame(gr, GameCanvas.ui99Img, 16, 214, 208, 78, 0xe0d0af);
		for (int i = 0; i < 5; i++) {
			int posX = 46 + i * 40;
			gr.setClip(posX - 10, 200 + 36, 20, 20);
			gr.drawImage(ImageCache.images[closeIcon], posX - 10 - 20 * (i + 8), 200 + 36, 20);
			Painter.drawNumber(gr, this.affordable[i] ? skillIconImage : itemIconImage, this.itemCounts[i], posX, 200 + 62, ImageCache.images[skillIconImage].getWidth() / 11, 0, 0, 17);
		}
		if (this.cursorCol != 0) {
			// paint background
			Painter.drawFrame(gr, GameCanvas.ui99Img, 60, 145, 120, 30, 0xe0d0af);
			gr.setClip(0, 0, 240, 320);
			gr.setColor(0xff0000);
			gr.drawString(GameTexts.weaponUpgradeTexts[this.cursorCol + 2], 120, 145 + (30 - GameCanvas.fontHeight) / 2, 17);
		}
		if (this.affordable[5])
			GameCanvas.drawDialogPanel(gr, 0, 200 - 13, 320, (byte) 1, false);
		if (this.cursorCol == 0)
			GameCanvas.drawDialogPanel(gr, 0, 200 - 13, 320, (byte) 2, false);
	}

	/**
	 * Handle key control event in module upgrade screen
	 */
	private void handleUpgradeKey(int keyCode) {
		switch (keyCode) {
			case 2:
				// request scrolling of the description
				if (GameCanvas.menu.itemCount() > 1) {
					cursorPage = 1;
					return;
				}
				break;
			case 5:
			case 10:
				if (this.affordable[5]) {
					if (this.cursorCol == 0) {
						if (Painter.randomBelow(100) <= 100) {
							this.cursorCol = 1;
							return;
						}
						this.cursorCol = 2; // failed to upgrade
						return;
					}
					if (this.cursorCol == 1) {
						levels[cursorRow]++; // upgrade successfully
						// update the characteristics of the unit after upgrading
						StatTable.apply(stage2.units[stage2.playerIndex]);
					}
					for (int i = 0; i < 5; i++) // deduct resource
						Inventory.items[i + 8].count -= this.itemCounts[i];
					currentState = 61;
					return;
				}
				break;
			case 8:
				// request scrolling of the description
				if (GameCanvas.menu.itemCount() > 1) {
					cursorPage = 2;
					return;
				}
				break;
			case 11:
				if (this.cursorCol == 0)
					currentState = 61;
				break;
		}
	}

	/**
	 * Display arrows indicating the exceeding of the screen border.
	 * @param gr graphics instance
	 * @param x coordinate x
	 * @param y coordinate y
	 * @param type type of the arrow
	 * @param direction direction of the arrow
	 */
	private static void drawArrow(Graphics gr, int x, int y, byte type, byte direction) {
		switch (type) {
			case 0:
				return;
			case 1:
				gr.setClip(x, y, 16, 24);
				gr.drawImage(ImageCache.images[arrowImage], x - 32 - ((direction == 0) ? 16 : 0), y, 20);
				return;
			case 2:
				return;
			case 3:
				gr.setClip(x, y, 16, 24);
				gr.drawImage(ImageCache.images[arrowImage], x - ((direction == 0) ? 16 : 0), y, 20);
				break;
		}
	}

	/**
	 * Prepare the main display of the party items screen.
	 */
	private void loadPartyScreen() {
		tabIndex = 0;
		String[] labels = new String[1];
		int[] arrayA = new int[1];
		arrayA[0] = 78;
		GameCanvas.items.init(180, 160, GameCanvas.labelFont, 180, GameCanvas.rowHeight + 6, 0, arrayA);
		for (int i = 0; i < itemKinds.length; i++) {
			labels[0] = GameTexts.itemNames[itemKinds[i]];
			GameCanvas.items.add(itemKinds[i], labels);
		}
		closeIcon = ImageCache.acquireImage("x0");
		selectedItem = ImageCache.acquireImage("BG_3");
		GameCanvas.images.loadPending();
		setupScrollList(GameTexts.itemDescriptions, 80);
	}

}

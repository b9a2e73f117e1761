import javax.microedition.lcdui.Graphics;

public final class GameScreen {
	private GameCanvas game;
	BattleMap stage2;
	public static short[] tileWidths;
	public static int frameCount;
	public static int comboCount3;
	public static int lastEvent;
	private static byte nextEventX;
	public static byte[] levels;
	public static byte ammo;
	public static byte chapter;
	public static byte phase2;
	public static byte activeIndex;
	public static byte modeFlag;
	public static byte menuPage;
	public static byte hintIndex;
	private static short bossSlot;
	private static byte countdown;
	private static byte attackCooldown;
	public static byte saveSlot;
	public static int gold;
	public static int score;
	public static byte[] unlockedItems;
	public static byte borderHeight;
	public static byte stage;
	public static byte tutorialStep;
	public static int playTime;
	private static int iconA;
	private static int iconB;
	private static int coinImage;
	private static int arrowImage;
	protected int pendingState;
	protected int currentState;
	private int requestState;
	private int returnState;
	private static short dialogGroup;
	public static short cursorX;
	public static int cursorY;
	private int activeCount;
	private int[] activeIndices;
	public static byte[] keyIds;
	private int battleResult;
	private int busyDelay;
	private int[] dialogIds;
	private int currNpcIdx;
	private int missionTarget;
	private short menuSeed;
	private int currentNpc;
	private int menuX;
	private byte maxNpcIdx;
	private static int effectTimer;
	private int shakeOffset;
	private byte busyFlag;
	private int[] columnWidths;
	private String[] dialogLines;
	private static int[] cellImages;
	private int stateSaved = 0;
	private static boolean autoAttack;
	private byte upgradeItem;
	private byte applyEffect;
	private byte scrollDirection;
	private short[] upgradeCost;
	private boolean[] affordable;
	private byte[] partyItems;
	private byte showInfoPanel;
	private int backgroundImage;
	private static byte[][] categories;
	private int closeIcon;
	private int fallTimer;
	private int fireY;
	private int[] victoryCounters;

	/**
	 * Handle a released key.
	 * In state 41 the matching direction is removed from the held key queue,
	 * in state 62 the description scrolling stops.
	 */
	public final void removeSkill(int key) {
		int direction = -1;
		if (this.pendingState == 41) {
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
		} else if (this.pendingState == 62) {
			scrollDirection = 0;
		}
	}

	/**
	 * Apply changes for current frame.
	 */
	private void updateStep() {
		// victory sequence, one phase at a time
		int i, x;
		if (phase2 > 0) {
			switch (phase2) {
				case 1:
					fallTimer = 0;
					fireY = 40;
					victoryCounters[0] = 0;
					victoryCounters[1] = 0;
					spawnShot(stage2.playerIndex, (short) 98, 1 + stage2.units[stage2.playerIndex].direction());
					setUnitAction(stage2.playerIndex, (byte) 9);
					phase2++;
					return;
				case 2:
					// wait until the projectile of kind 98 is gone
					if (stage2.projectiles[bossSlot].state != 0 && stage2.projectiles[bossSlot].kind == 98);
					else {
						phase2++;
						bossSlot = -1;
						countdown = -1;
					}
					return;
				case 3:
					spawnShot(stage2.playerIndex, (short) 98, 3);
					spawnShot(stage2.playerIndex, (short) 98, 4);
					phase2++;
					return;
				case 4:
					{
						// move both projectiles off screen
						i = 1;
						if (stage2.projectiles[bossSlot].x < stage2.view.x + 240 + 50) {
							stage2.projectiles[bossSlot].x += 30;
							stage2.projectiles[bossSlot].y -= 20;
							i = 0;
						}
						if (stage2.projectiles[countdown].x > stage2.view.x - 50) {
							stage2.projectiles[countdown].x -= 30;
							stage2.projectiles[countdown].y -= 20;
							i = 0;
						}
						if (i != 0) {
							phase2++;
							bossSlot = -1;
							switch (chapter) {
								case 0:
									countdown = 15;
									break;
								case 1:
									countdown = 18;
									break;
								case 2:
									countdown = 22;
									break;
								case 3:
									countdown = (byte) (25 + (levels[chapter] << 1));
									break;
								case 4:
									countdown = 25;
									break;
							}
							fallTimer = -2; // a negative value disables the frame skipping in updateFrame
							x = stage2.units[stage2.playerIndex].depth;
							if (x >= 7000)
								x -= 3000;
							spawnSprite(stage2.playerIndex, (short) (85 + chapter), stage2.units[stage2.playerIndex].x, stage2.units[stage2.playerIndex].y, (short) x, (chapter == 2 || chapter == 0) ? ((stage2.units[stage2.playerIndex].direction() << 1) + 1) : 1);
							effectTimer = 1000;
						}
						return;
					}
				case 5:
					// display victory explosions
					if (countdown > 0) {
						if (chapter == 0) {
							if (GameCanvas.tick % 2 == 0) {
								x = Painter.random(240) - 120;
								spawnSprite(stage2.playerIndex, (short) (85 + chapter), stage2.units[stage2.playerIndex].x + x, stage2.units[stage2.playerIndex].y + Painter.random(200) - 100, (short) (stage2.units[stage2.playerIndex]
												.depth >= 7000 ? stage2.units[stage2.playerIndex].depth - 3000 : stage2.units[stage2.playerIndex].depth), x > 0 ? 3 : 1);
							}
						} else
							spawnSprite(stage2.playerIndex, (short) (85 + chapter), stage2.units[stage2.playerIndex].x + Painter.random(240) - 120, stage2.units[stage2.playerIndex].y + Painter.random(200) - 100,
											(short) (stage2.units[stage2.playerIndex].depth >= 7000 ? stage2.units[stage2.playerIndex].depth - 3000 : stage2.units[stage2.playerIndex].depth), 
											(chapter == 2) ? ((stage2.units[stage2.playerIndex].direction() << 1) + 1) : 1);
						// countdown the number of explosions display
						countdown--;
					} else
						phase2++;
					return;
				case 6:
					// wait end of explosions animation
					if (stage2.units[bossSlot].state != 0 && stage2.units[bossSlot].kind == 85 + chapter);
					else {
						phase2++;
						bossSlot = -1;
						countdown = -1;
						effectTimer = 0;
					}
					return;
				case 7:
					spawnShot(stage2.playerIndex, (short) 98, 5 + stage2.units[stage2.playerIndex].direction());
					phase2++;
					return;
				case 8:
					// wait until the projectile of kind 98 is gone
					if (stage2.projectiles[bossSlot].state != 0 && stage2.projectiles[bossSlot].kind == 98);
					else {
						phase2 = 0; // end victory
						bossSlot = -1;
						countdown = -1;
						comboCount3 = frameCount;
						frameCount = 0;
						lastEvent = 1;
						// gain HP
						if (tileWidths[0] > 0) {
							stage2.units[stage2.playerIndex].hp += comboCount3 * tileWidths[0] / 1000;
							showMessage(new StringBuffer("L\u1ea5y HP:").append(comboCount3 * tileWidths[0] / 1000).toString());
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
			Painter.fillOverlay(gr, 0, 0, 240, 320, 0, GameCanvas.countdown);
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
			if (this.busyDelay >= 0 && this.busyDelay < 20)
				ScriptQueue.nextScript(this.busyDelay);
			currentState = requestState;
		} else if (requestState == 48 || requestState == -1) {
			isStateBattle = false;
			if (this.currNpcIdx != 0 && Quests.quests[this.currentNpc].state >= 3 
					&& Quests.quests[this.currentNpc].kind == 4)
				this.nextEventX = 50;
			if (this.stateSaved != 41) { 
				currentState = this.stateSaved;
			} else {
				if (!selectAction(this.currentNpc))
					currentState = 41;
			}
		}
		if (isStateBattle && menuSeed > 0)
			loadEncounter(menuSeed, missionTarget);
		if (this.battleResult == 80) {
			Quests.flags[12] = 1;
			Quests.flags[11] = 1;
			acceptQuest(48);
			cursorX = 31;
			cursorY = -2;
			currentState = 40;
			resetState(false);
			stage = 5;
			game.stage = 5;
		}
		// release the cached cell images
		for (int i = 0; i < cellImages.length ; i++){
			if(cellImages[i]!=-1){
				ImageCache.releaseImage(cellImages[i]);
				cellImages[i]=-1;
			}
		}
		// deactivate the unit if it still shows a sprite of kinds 93 to 97
		if (stage2.units[attackCooldown].kind >= 93 && stage2.units[attackCooldown].kind <= 97)
			if (stage2.units[attackCooldown].state != 0)
				stage2.units[attackCooldown].state = 0;
		ImageCache.cleanup();
	}

	/**
	 * Deactivate all units of kinds 90 to 92 in the effect range.
	 */
	private void clearExpiredEffects() {
		for (int i = stage2.firstEffect; i < stage2.firstEffect + Config2.effectSlots; i++) {
			if (stage2.units[i].kind >= 90 && stage2.units[i].kind <= 92)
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
			phase2 = 0;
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
					if (matchesTileType(stage2.waypoints[stage2.units[this.activeIndices[i]].waypoint].type, 1))
						runScriptCommand(stage2.waypoints[stage2.units[this.activeIndices[i]].waypoint],
								findScriptTarget(stage2.waypoints[stage2.units[this.activeIndices[i]].waypoint], this.activeIndices[i], -1), -1);
					stage2.units[this.activeIndices[i]].waypoint = stage2.waypoints[stage2.units[this.activeIndices[i]].waypoint].next;
				}
			}
		}
		stage2.view.update();
	}

	/**
	 * Clear flag of item group.
	 */
	private static void clearGroupFlags() {
		for (int i = 0; i < categories[3].length; i++)
			if (Inventory.slots[categories[3][i]].count > 0)
				Inventory.slots[categories[3][i]].count = 0;
	}

	/**
	 * Build the dialogue choice list.
	 */
	private void loadDialog() {
		currNpcIdx = 0;
		menuX = 16;
		// load dialog list
		dialogIds = StatTable.dialogOptions(dialogGroup, this.menuSeed);
		this.dialogLines = new String[1];
		this.columnWidths = new int[1];
		this.columnWidths[0] = 64;
		GameCanvas.items.init(this.columnWidths[0], (dialogIds[0] + 1) * GameCanvas.rowHeight, GameCanvas.font, this.columnWidths[0], GameCanvas.rowHeight, 0, this.columnWidths);
		// units of kinds 26 to 33 offer a plain talk entry
		if (stage2.units[missionTarget].kind >= 26 && stage2.units[missionTarget].kind <= 33) {
			maxNpcIdx = 0;
			this.currentNpc = -1;
			this.dialogLines[0] = "N\u00f3i chuy\u1ec7n";
			GameCanvas.items.add(0, this.dialogLines);
		} else {
			maxNpcIdx = 1;
			this.currentNpc = dialogIds[currNpcIdx + 1];
		}
		for (int i = 1; i < dialogIds[0]; i++) {
			this.dialogLines[0] = GameTexts.questChoices[dialogIds[i] - 1];
			if (Quests.quests[dialogIds[i]].state == 2 && Quests.isComplete(dialogIds[i]) 
					|| Quests.quests[dialogIds[i]].state == 3)
				this.dialogLines[0] = new StringBuffer(String.valueOf(this.dialogLines[0])).append("(K\u1ebft th\u00fac)").toString();
			GameCanvas.items.add(0, this.dialogLines);
		}
	}

	/**
	 * Prepare the main display of the guns, items and equipment screen.
	 */
	private void showStatsScreen() {
		showInfoPanel = 0;
		String[] labels = new String[1];
		int[] arrayA = new int[1];
		arrayA[0] = 132;
		GameCanvas.items.init(180, 160, GameCanvas.labelFont, 180, GameCanvas.rowHeight + 6, 0, arrayA);
		if (requestState != 62) {
			for (int i = 0; i < categories[0].length; i++)
				if (Inventory.slots[categories[0][i]].count > 0) {
					labels[0] = new StringBuffer(String.valueOf(GameTexts.itemNames[categories[0][i]])).append(" LV").append(levels[categories[0][i]]).toString();
					GameCanvas.items.add(categories[0][i], labels);
				}
			closeIcon = ImageCache.acquireImage("x0");
			backgroundImage = ImageCache.acquireImage("BG_3");
			GameCanvas.images.refresh();
		}
		int[] stats = StatTable.stats(GameCanvas.items.entries[GameCanvas.items.selected].id, levels[GameCanvas.items.entries[GameCanvas.items.selected].id]);
		GameCanvas.menu.setLine(0, new StringBuffer().append(stats[0]).toString());
		GameCanvas.menu.setLine(1, new StringBuffer().append(stats[1]).toString());
		GameCanvas.menu.setLine(2, new StringBuffer().append(stats[2]).toString());
		GameCanvas.menu.setLine(3, new StringBuffer().append(stats[3]).toString());
		switch (GameCanvas.items.entries[GameCanvas.items.selected].id) {
			case 0:
			case 2:
			case 4:
				GameCanvas.menu.setLine(4, new StringBuffer().append(stats[4] / 10).append("%").toString());
				break;
			case 1:
			case 3:
				GameCanvas.menu.setLine(4, new StringBuffer().append(stats[4] / 15).toString());
		}
		setupScrollList(GameTexts.itemDescriptions, 80);
	}

	/**
	 * Display the interface of the gun and item screen.
	 */
	private void drawStatsScreen(Graphics gr) {
		paintScene(gr);
		gr.setClip(0, 0, 240, 320);
		for (int i = 0; i < 320 / ImageCache.images[backgroundImage].getHeight() + 1; i++)
			gr.drawImage(ImageCache.images[backgroundImage], 0, ImageCache.images[backgroundImage].getHeight() * i, 20);
		Painter.drawPanel(gr, GameCanvas.uiImage, 16, 24, 208, 180, 0xe0d0af);
		// Paint the image of the title panel
		Painter.drawPanel(gr, GameCanvas.misc4Image, 67, 3 + 1, 106, 24, -1);
		gr.setClip(0, 0, 240, 320);
		Painter.drawOutlinedString(gr, GameTexts.weaponUpgradeTexts[0], 120, 18 - GameCanvas.labelFont.getHeight() / 2, 17, 0xbfe226, 0x2a2110);
		int endY = Math.min(GameCanvas.items.count, GameCanvas.items.first + GameCanvas.items.visibleCount);
		boolean focus_state;
		// draw list
		for (int i = GameCanvas.items.first; i < endY; i++) {
			focus_state = (i == GameCanvas.items.selected);
			int posY = 24 + 10 + GameCanvas.items.itemHeight * (i - GameCanvas.items.first);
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
			ItemList.drawText(gr, GameCanvas.items.entries[i].labels[0], 66, posY + GameCanvas.textOffset + 3, 132, GameCanvas.rowHeight, 20, focus_state);
		}
		Painter.drawPanel(gr, GameCanvas.ui100Image, 17, 207, 206, 90, 0x96673b);
		gr.setClip(0, 208 + 4, 240, 80);
		// draw product info
		if (GameCanvas.menu.lineCount() > 1) {
			game.listIndex += 2;
			if (game.listIndex > GameCanvas.menu.totalHeight() + (10))
				// restart scrolling from below
				game.listIndex = -80;
			GameCanvas.menu.paint(gr, 0 + 20, 208 + 4 - game.listIndex);
		} else
			// a single line needs no scrolling
			GameCanvas.menu.paint(gr, 0 + 20, 208 + 4);
		Painter.drawPanel(gr, GameCanvas.misc4Image, 65, 292 + 4, 110, 24, -1);
		// display number of coins
		gr.setClip(74, 299, ImageCache.images[coinImage].getWidth(), ImageCache.images[coinImage].getHeight());
		gr.drawImage(ImageCache.images[coinImage], 74, 299, 20);
		Painter.drawNumber(gr, iconA, gold, 87 + 74, 299 + 4, ImageCache.images[iconA].getWidth() / 11, 0, 0, 24);
		GameCanvas.drawDialogPanel(gr, 0, 200 - 13, 320, (byte) 1, false);
		GameCanvas.drawDialogPanel(gr, 0, 200 - 13, 320, (byte) 2, false);
	}

	/**
	 * Prepare the main display of the module upgrade screen.
	 */
	private void loadUpgradeScreen() {
		this.applyEffect = 0;
		this.upgradeCost = new short[5];
		// fetch item value
		if (levels[upgradeItem] < 8)
			this.upgradeCost = StatTable.upgradeCost(levels[upgradeItem]);
		// check if it is possible to improve
		this.affordable[5] = true;
		for (int i = 0; i < 5; i++)
			if (Inventory.slots[i + 8].count >= this.upgradeCost[i])
				this.affordable[i] = true;
			else {
				this.affordable[i] = false;
				this.affordable[5] = false;
			}
		if (levels[upgradeItem] >= 8)
			this.affordable[5] = false;
		// get final stage
		int[] nextStats = StatTable.stats(upgradeItem, (levels[upgradeItem] < 8 ? levels[upgradeItem] + 1 : levels[upgradeItem]));
		// calculate the increase of the characteristics
		int[] curStats = StatTable.stats(upgradeItem, levels[upgradeItem]);
		GameCanvas.menu.setLine(0, new StringBuffer().append(curStats[0]).append("->").append(nextStats[0]).toString());
		GameCanvas.menu.setLine(1, new StringBuffer().append(curStats[1]).append("->").append(nextStats[1]).toString());
		GameCanvas.menu.setLine(2, new StringBuffer().append(curStats[2]).append("->").append(nextStats[2]).toString());
		GameCanvas.menu.setLine(3, new StringBuffer().append(curStats[3]).append("->").append(nextStats[3]).toString());
		switch (upgradeItem) {
			case 0:
			case 2:
			case 4:
				GameCanvas.menu.setLine(4, new StringBuffer().append(curStats[4] / 10).append("%->").append(nextStats[4] / 10).append("%").toString());
				break;
			case 1:
			case 3:
				GameCanvas.menu.setLine(4, new StringBuffer().append(curStats[4] / 15).append("->").append(nextStats[4] / 15).toString());
		}
		setupScrollList(GameTexts.itemDescriptions, 80);
	}

	/**
	 * Display the interface of the module upgrade screen.
	 */
	private void drawUpgradeScreen(Graphics gr) {
		paintScene(gr);
		gr.setClip(0, 0, 240, 320);
		for (int i = 0; i < 320 / ImageCache.images[backgroundImage].getHeight() + 1; i++)
			gr.drawImage(ImageCache.images[backgroundImage], 0, ImageCache.images[backgroundImage].getHeight() * i, 20);
		Painter.drawPanel(gr, GameCanvas.uiImage, 16, 24, 208, 78, 0xe0d0af);
		// Paint the image of the title panel
		Painter.drawPanel(gr, GameCanvas.misc4Image, 67, 3 + 1, 106, 24, -1);
		gr.setClip(0, 0, 240, 320);
		// Paint the title text
		Painter.drawOutlinedString(gr, GameTexts.weaponUpgradeTexts[1], 120, 18 - GameCanvas.labelFont.getHeight() / 2, 17, 0xbfe226, 0x2a2110);
		// paint the image of the item
		gr.setClip(28, 54, 20, 20);
		gr.drawImage(ImageCache.images[closeIcon], 28 - upgradeItem * 20, 54, 20);
		gr.setClip(0, 0, 240, 320);
		gr.setColor(0x5e3523);
		gr.drawString(new StringBuffer(String.valueOf(GameTexts.itemNames[upgradeItem])).append(" LV").append(levels[upgradeItem]).append((levels[upgradeItem] < 8 ? new StringBuffer("->").append(levels[upgradeItem] + 1).toString() : GameTexts.weaponUpgradeTexts[2])).toString(), 60, 74, 36);
		Painter.drawPanel(gr, GameCanvas.ui100Image, 17, 109, 206, 90, 0x96673b);
		gr.setClip(0, 114, 240, 80);
		// draw product info
		if (GameCanvas.menu.lineCount() > 1) {
			game.listIndex += 2;
			if (game.listIndex > GameCanvas.menu.totalHeight() + (10))
				// restart scrolling from below
				game.listIndex = -80;
			GameCanvas.menu.paint(gr, 0 + 20, 114 - game.listIndex);
		} else
			// a single line needs no scrolling
			GameCanvas.menu.paint(gr, 0 + 20, 114);
		// draw the required resources
		Painter.drawPanel(gr, GameCanvas.uiImage, 16, 214, 208, 78, 0xe0d0af);
		for (int i = 0; i < 5; i++) {
			int posX = 46 + i * 40;
			gr.setClip(posX - 10, 200 + 36, 20, 20);
			gr.drawImage(ImageCache.images[closeIcon], posX - 10 - 20 * (i + 8), 200 + 36, 20);
			Painter.drawNumber(gr, this.affordable[i] ? iconA : iconB, this.upgradeCost[i], posX, 200 + 62, ImageCache.images[iconA].getWidth() / 11, 0, 0, 17);
		}
		if (this.applyEffect != 0) {
			// paint background
			Painter.drawPanel(gr, GameCanvas.uiImage, 60, 145, 120, 30, 0xe0d0af);
			gr.setClip(0, 0, 240, 320);
			gr.setColor(0xff0000);
			gr.drawString(GameTexts.weaponUpgradeTexts[this.applyEffect + 2], 120, 145 + (30 - GameCanvas.fontHeight) / 2, 17);
		}
		if (this.affordable[5])
			GameCanvas.drawDialogPanel(gr, 0, 200 - 13, 320, (byte) 1, false);
		if (this.applyEffect == 0)
			GameCanvas.drawDialogPanel(gr, 0, 200 - 13, 320, (byte) 2, false);
	}

	/**
	 * Handle key control event in module upgrade screen
	 */
	private void handleUpgradeKey(int keyCode) {
		switch (keyCode) {
			case 2:
				// request scrolling of the description
				if (GameCanvas.menu.lineCount() > 1) {
					scrollDirection = 1;
					return;
				}
				break;
			case 5:
			case 10:
				if (this.affordable[5]) {
					if (this.applyEffect == 0) {
						if (Painter.random(100) <= 100) {
							this.applyEffect = 1;
							return;
						}
						this.applyEffect = 2; // failed to upgrade
						return;
					}
					if (this.applyEffect == 1) {
						levels[upgradeItem]++; // upgrade successfully
						// update the characteristics of the unit after upgrading
						StatTable.applyStats(stage2.units[stage2.playerIndex]);
					}
					for (int i = 0; i < 5; i++) // deduct resource
						Inventory.slots[i + 8].count -= this.upgradeCost[i];
					currentState = 61;
					return;
				}
				break;
			case 8:
				// request scrolling of the description
				if (GameCanvas.menu.lineCount() > 1) {
					scrollDirection = 2;
					return;
				}
				break;
			case 11:
				if (this.applyEffect == 0)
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
		showInfoPanel = 0;
		String[] labels = new String[1];
		int[] arrayA = new int[1];
		arrayA[0] = 78;
		GameCanvas.items.init(180, 160, GameCanvas.labelFont, 180, GameCanvas.rowHeight + 6, 0, arrayA);
		for (int i = 0; i < partyItems.length; i++) {
			labels[0] = GameTexts.itemNames[partyItems[i]];
			GameCanvas.items.add(partyItems[i], labels);
		}
		closeIcon = ImageCache.acquireImage("x0");
		backgroundImage = ImageCache.acquireImage("BG_3");
		GameCanvas.images.refresh();
		setupScrollList(GameTexts.itemDescriptions, 80);
	}

}

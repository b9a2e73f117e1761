public final class GameScreen {


	private void updateUnitAi(int targetIdx, boolean prioritizeTarget, int aggroRange, int aggroVert, boolean forceGuard)
	{
		stage2.units[targetIdx].cooldown--;

		if (stage2.units[targetIdx].cooldown < 0)
			stage2.units[targetIdx].cooldown = 0;

		if (stage2.units[targetIdx].stunTimer > 0)
			return;

		if (Math.abs(stage2.units[targetIdx].x - (stage2.camera.curX + 120)) > 180)
			return;

		if (stage2.units[targetIdx].state == 3 || stage2.units[targetIdx].state == 2)
		{
			boolean attackedHero = false;

			if (stage2.units[stage2.playerIndex].state != 10)
			{
				// every 8 ticks the unit may use its type-specific attacks
				if (GameCanvas.tick % 8 == 0)
				{
					switch (stage2.units[targetIdx].type)
					{
					case 11:
					case 12:
					case 13:
					{
						int i = targetIdx;

						if (stage2.units[i].recoverTimer > 0)
						{
							stage2.units[i].recoverTimer -= 3;
						}
						else
						{
							if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 12 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 12)
								if (stage2.units[i].facing() == 0)
								{
									if (stage2.units[stage2.playerIndex].x > stage2.units[i].x + 48 && stage2.units[stage2.playerIndex].x < stage2.units[i].x + (stage2.units[i].type == 13 ? 110 : 200))
										if (Painter.randomBelow(100) < stage2.units[i].attackChance)
										{
											attackedHero = true;
											setUnitAction(i, (byte) 7);
										}
								}
								else if (stage2.units[stage2.playerIndex].x < stage2.units[i].x - 48 && stage2.units[stage2.playerIndex].x > stage2.units[i].x - (stage2.units[i].type == 13 ? 110 : 200))
									if (Painter.randomBelow(100) < stage2.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
						}
					}
					break;

					case 16:
					{
						int i = targetIdx;

						if (stage2.units[i].facing() == 0)
						{
							if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 10 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 10)
								if (stage2.units[stage2.playerIndex].x > stage2.units[i].x + 70 && stage2.units[stage2.playerIndex].x < stage2.units[i].x + 140)
									if (Painter.randomBelow(100) < stage2.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
						}
						else if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 10 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 10)
							if (stage2.units[stage2.playerIndex].x < stage2.units[i].x - 70 && stage2.units[stage2.playerIndex].x > stage2.units[i].x - 140)
								if (Painter.randomBelow(100) < stage2.units[i].attackChance)
								{
									attackedHero = true;
									setUnitAction(i, (byte) 7);
								}
					}
					break;

					case 17:
					{
						int i = targetIdx;

						if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 20 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 20)
							if (stage2.units[i].facing() == 0)
							{
								if (stage2.units[stage2.playerIndex].x > stage2.units[i].x && stage2.units[stage2.playerIndex].x < stage2.units[i].x + 140)
									if (Painter.randomBelow(100) < stage2.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
							}
							else if (stage2.units[stage2.playerIndex].x < stage2.units[i].x && stage2.units[stage2.playerIndex].x > stage2.units[i].x - 140)
								if (Painter.randomBelow(100) < stage2.units[i].attackChance)
								{
									attackedHero = true;
									setUnitAction(i, (byte) 7);
								}
					}
					break;

					case 18:
					{
						int i = targetIdx;

						if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 20 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 20)
							if (stage2.units[i].facing() == 0)
							{
								if (stage2.units[stage2.playerIndex].x > stage2.units[i].x + 20 && stage2.units[stage2.playerIndex].x < stage2.units[i].x + 85)
									if (Painter.randomBelow(100) < stage2.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
							}
							else if (stage2.units[stage2.playerIndex].x < stage2.units[i].x - 20 && stage2.units[stage2.playerIndex].x > stage2.units[i].x - 85)
								if (Painter.randomBelow(100) < stage2.units[i].attackChance)
								{
									attackedHero = true;
									setUnitAction(i, (byte) 7);
								}
					}
					break;

					case 19:
					{
						int i = targetIdx;

						if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 20 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 20)
							if (stage2.units[i].facing() == 0)
							{
								if (stage2.units[stage2.playerIndex].x > stage2.units[i].x && stage2.units[stage2.playerIndex].x < stage2.units[i].x + 150)
									if (Painter.randomBelow(100) < stage2.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
							}
							else if (stage2.units[stage2.playerIndex].x < stage2.units[i].x && stage2.units[stage2.playerIndex].x > stage2.units[i].x - 150)
								if (Painter.randomBelow(100) < stage2.units[i].attackChance)
								{
									attackedHero = true;
									setUnitAction(i, (byte) 7);
								}
					}
					break;

					case 20:
					{
						int i = targetIdx;

						if (stage2.units[i].facing() == 0)
						{
							if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 15 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 15)
								if (stage2.units[stage2.playerIndex].x > stage2.units[i].x + 60 && stage2.units[stage2.playerIndex].x < stage2.units[i].x + 200)
									if (Painter.randomBelow(100) < stage2.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
							if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 20 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 20)
								if (stage2.units[stage2.playerIndex].x > stage2.units[i].x && stage2.units[stage2.playerIndex].x < stage2.units[i].x + 120)
									if (Painter.randomBelow(100) < stage2.units[i].skillChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 8);
									}
						}
						else
						{
							if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 15 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 15)
								if (stage2.units[stage2.playerIndex].x < stage2.units[i].x - 60 && stage2.units[stage2.playerIndex].x > stage2.units[i].x - 200)
									if (Painter.randomBelow(100) < stage2.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
							if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 20 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 20)
								if (stage2.units[stage2.playerIndex].x < stage2.units[i].x && stage2.units[stage2.playerIndex].x > stage2.units[i].x - 120)
									if (Painter.randomBelow(100) < stage2.units[i].skillChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 8);
									}
						}
					}
					break;

					case 21:
					{
						int i = targetIdx;

						if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 20 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 20)
							if (stage2.units[i].facing() == 0)
							{
								if (stage2.units[stage2.playerIndex].x > stage2.units[i].x + 60 && stage2.units[stage2.playerIndex].x < stage2.units[i].x + 200)
									if (Painter.randomBelow(100) < stage2.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
								if (stage2.units[stage2.playerIndex].x > stage2.units[i].x && stage2.units[stage2.playerIndex].x < stage2.units[i].x + 100)
									if (Painter.randomBelow(100) < stage2.units[i].skillChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 8);
									}
							}
							else
							{
								if (stage2.units[stage2.playerIndex].x < stage2.units[i].x - 60 && stage2.units[stage2.playerIndex].x > stage2.units[i].x - 200)
									if (Painter.randomBelow(100) < stage2.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
								if (stage2.units[stage2.playerIndex].x < stage2.units[i].x && stage2.units[stage2.playerIndex].x > stage2.units[i].x - 100)
									if (Painter.randomBelow(100) < stage2.units[i].skillChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 8);
									}
							}
					}
					break;

					case 22:
					{
						int i = targetIdx;

						if (stage2.units[i].facing() == 0)
						{
							if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 20 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 20)
								if (stage2.units[stage2.playerIndex].x > stage2.units[i].x && stage2.units[stage2.playerIndex].x < stage2.units[i].x + 180)
									if (Painter.randomBelow(100) < stage2.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
							if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 40 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 40)
								if (stage2.units[stage2.playerIndex].x > stage2.units[i].x + 80 && stage2.units[stage2.playerIndex].x < stage2.units[i].x + 190)
									if (Painter.randomBelow(100) < stage2.units[i].skillChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 8);
									}
						}
						else
						{
							if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 20 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 20)
								if (stage2.units[stage2.playerIndex].x < stage2.units[i].x && stage2.units[stage2.playerIndex].x > stage2.units[i].x - 180)
									if (Painter.randomBelow(100) < stage2.units[i].attackChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 7);
									}
							if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 40 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 40)
								if (stage2.units[stage2.playerIndex].x < stage2.units[i].x - 80 && stage2.units[stage2.playerIndex].x > stage2.units[i].x - 190)
									if (Painter.randomBelow(100) < stage2.units[i].skillChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 8);
									}
						}
					}
					break;

					case 23:
					{
						int i = targetIdx;

						if (stage2.units[i].facing() == 0)
						{
							if (stage == 9)
							{
								if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 120 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 120)
									if (stage2.units[stage2.playerIndex].x > stage2.units[i].x + 80 && stage2.units[stage2.playerIndex].x < stage2.units[i].x + 250)
										if (Painter.randomBelow(100) < stage2.units[i].attackChance)
										{
											attackedHero = true;
											setUnitAction(i, (byte) 7);
										}
								if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 140 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 140)
									if (stage2.units[stage2.playerIndex].x > stage2.units[i].x + 40 && stage2.units[stage2.playerIndex].x < stage2.units[i].x + 180)
										if (Painter.randomBelow(100) < stage2.units[i].skillChance)
										{
											attackedHero = true;
											setUnitAction(i, (byte) 8);
										}
							}
							if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 20 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 20)
								if (stage2.units[stage2.playerIndex].x > stage2.units[i].x && stage2.units[stage2.playerIndex].x < stage2.units[i].x + 200)
									if (Painter.randomBelow(100) < stage2.units[i].specialChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 9);
									}
						}
						else
						{
							if (stage == 9)
							{
								if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 120 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 120)
									if (stage2.units[stage2.playerIndex].x < stage2.units[i].x - 80 && stage2.units[stage2.playerIndex].x > stage2.units[i].x - 250)
										if (Painter.randomBelow(100) < stage2.units[i].attackChance)
										{
											attackedHero = true;
											setUnitAction(i, (byte) 7);
										}
								if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 140 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 140)
									if (stage2.units[stage2.playerIndex].x < stage2.units[i].x - 40 && stage2.units[stage2.playerIndex].x > stage2.units[i].x - 180)
										if (Painter.randomBelow(100) < stage2.units[i].skillChance)
										{
											attackedHero = true;
											setUnitAction(i, (byte) 8);
										}
							}
							if (stage2.units[stage2.playerIndex].y > stage2.units[i].y - 20 && stage2.units[stage2.playerIndex].y < stage2.units[i].y + 20)
								if (stage2.units[stage2.playerIndex].x < stage2.units[i].x && stage2.units[stage2.playerIndex].x > stage2.units[i].x - 200)
									if (Painter.randomBelow(100) < stage2.units[i].specialChance)
									{
										attackedHero = true;
										setUnitAction(i, (byte) 9);
									}
						}
					}
					break;
					}

					if (attackedHero)
						stage2.units[targetIdx].targetX = -1;
				}

				if (stage2.units[targetIdx].recoverTimer == 0)
					if (stage2.units[stage2.playerIndex].y > stage2.units[targetIdx].y - aggroRange && stage2.units[stage2.playerIndex].y < stage2.units[targetIdx].y + aggroVert)
						if (!attackedHero && stage2.units[targetIdx].facing() == 0)
						{
							if (stage2.units[stage2.playerIndex].x > stage2.units[targetIdx].x && stage2.units[stage2.playerIndex].x < stage2.units[targetIdx].x + stage2.units[targetIdx].reachRange)
							{
								setUnitAction(targetIdx, (byte) 4);
								attackedHero = true;
							}
						}
						else if (!attackedHero && stage2.units[targetIdx].facing() == 1)
							if (stage2.units[stage2.playerIndex].x < stage2.units[targetIdx].x && stage2.units[stage2.playerIndex].x > stage2.units[targetIdx].x - stage2.units[targetIdx].reachRange)
							{
								setUnitAction(targetIdx, (byte) 4);
								attackedHero = true;
							}

				if (attackedHero)
					stage2.units[targetIdx].recoverTimer = 30;

				if (attackedHero && Painter.randomBelow(100) < 50)
				{
					if (Painter.randomBelow(100) < 50)
					{
						stage2.units[targetIdx].targetX = stage2.units[targetIdx].x;
						stage2.units[targetIdx].targetY = stage2.units[targetIdx].y - 40;
					}
					else
					{
						stage2.units[targetIdx].targetX = stage2.units[targetIdx].x;
						stage2.units[targetIdx].targetY = stage2.units[targetIdx].y + 40;
					}
				}
			}

			if (!attackedHero && stage2.units[targetIdx].cooldown == 0)
			{
				if (stage2.units[targetIdx].x < stage2.units[targetIdx].getBox(50)[3] / 2)
				{
					setUnitAction(targetIdx, (byte) 3);
					stage2.units[targetIdx].x += stage2.units[targetIdx].speed;

					return;
				}

				if (stage2.units[targetIdx].x > stage2.tileCols * stage2.tileWidth + stage2.units[targetIdx].getBox(50)[3] / 2)
				{
					setUnitAction(targetIdx, (byte) 3);
					stage2.units[targetIdx].x -= stage2.units[targetIdx].speed;

					return;
				}

				// ranged types pick a retreat position, the others idle
				if (stage2.units[targetIdx].targetX == -1)
					if (stage2.units[targetIdx].type == 11 || stage2.units[targetIdx].type == 12 || stage2.units[targetIdx].type == 13 || stage2.units[targetIdx].type == 20)
						setRetreatTarget(targetIdx);
					else
						setTargetPosition(targetIdx, forceGuard);

				if (stage2.units[targetIdx].facing() == 0 && stage2.units[targetIdx].x > stage2.units[stage2.playerIndex].x)
					stage2.units[targetIdx].direction = 3;
				else if (stage2.units[targetIdx].facing() == 1 && stage2.units[targetIdx].x < stage2.units[stage2.playerIndex].x)
					stage2.units[targetIdx].direction = 1;

				int speed = stage2.units[targetIdx].speed;

				if (stage2.units[targetIdx].slowTimer > 0)
					speed /= 2;

				if (!moveUnitTowards(targetIdx, stage2.units[targetIdx].targetX, stage2.units[targetIdx].targetY, speed, true))
				{
					setUnitAction(targetIdx, (byte) 2);
					stage2.units[targetIdx].cooldown = stage2.units[targetIdx].cooldownMax;

					int distToHero = Math.abs(stage2.units[targetIdx].x - stage2.units[stage2.playerIndex].x) + Math.abs(stage2.units[targetIdx].y - stage2.units[stage2.playerIndex].y);

					if (Painter.randomBelow(100) < stage2.units[targetIdx].retreatChance + (distToHero < 100 ? (100 - stage2.units[targetIdx].retreatChance) / 2 : 0))
					{
						if (stage2.units[targetIdx].type == 11 || stage2.units[targetIdx].type == 12 || stage2.units[targetIdx].type == 13 || stage2.units[targetIdx].type == 20)
							setRetreatTarget(targetIdx);
						else
							setTargetPosition(targetIdx, forceGuard);

						stage2.units[targetIdx].cooldown = 0;
					}
				}
			}
			else if (stage2.units[targetIdx].state == 2)
				if (stage2.units[targetIdx].facing() == 0 && stage2.units[targetIdx].x > stage2.units[stage2.playerIndex].x)
				{
					stage2.units[targetIdx].direction = 3;
					setUnitAction(targetIdx, (byte) 2);
				}
				else if (stage2.units[targetIdx].facing() == 1 && stage2.units[targetIdx].x < stage2.units[stage2.playerIndex].x)
				{
					stage2.units[targetIdx].direction = 1;
					setUnitAction(targetIdx, (byte) 2);
				}
		}
	}

}

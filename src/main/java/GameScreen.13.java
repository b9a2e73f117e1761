import javax.microedition.lcdui.Graphics;

public final class GameScreen {

    private void paintScene(final Graphics graphics) {
        graphics.setClip(0, 0, 240, 320);
        stage2.paintLayer(graphics, 0, stage2.camera.curX + shakeOffset, stage2.camera.curY + (0 > shakeOffset ? 0 : shakeOffset));
        // colour index used by each step of the screen flash
        final byte[] flashSteps = {0, 0, 1, 1, 0, 1, 1, 0, 1, 0, 0, 1, 1, 0, 1, 0, 0, 0, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1};
        if (fallTimer >= 0) {
            ++fallTimer;
            if (fallTimer >= fireY || fallTimer >= flashSteps.length) {
                fallTimer = -1;
            } else {
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(blinkColors[flashSteps[fallTimer]]);
                graphics.fillRect(0, 0, 240, 320);
            }
        }
        boolean shadowsPending = true;
        for (int order = activeCount - 1; 0 <= order; --order) {
            final int index = activeIndices[order];
            if (shadowsPending && stage2.units[index].layer == 1) {
                shadowsPending = false;
                graphics.setClip(0, 0, 240, 320);
                for (int i = order; 0 <= i; --i) {
                    final int shadowIndex = activeIndices[i];
                    if (stage2.units[shadowIndex].layer > 1) {
                        break;
                    }
                    if (stage2.units[shadowIndex].type <= 35 && stage2.units[shadowIndex].state != 0
                            && stage2.units[shadowIndex].state != 1
                            && (shadowIndex != stage2.playerIndex || chainCount <= 2)) {
                        graphics.drawImage(ImageCache.images[effectImage], stage2.units[shadowIndex].x -
                                (stage2.camera.curX + shakeOffset), stage2.units[shadowIndex].y - (stage2.camera.curY + (shakeOffset >> 1)),
                                Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
            }
            if (stage2.units[index].type <= 119 || fallTimer < 0) {
                if (stage2.units[index].type >= 46 && stage2.units[index].type <= 50
                        || stage2.units[index].type == 103 || stage2.units[index].type == 106) {
                    if (stage2.units[index].hp >= 40 || GameCanvas.tick % 4 <= 1) {
                        stage2.units[index].paint(graphics, stage2.camera.curX +
                                shakeOffset, stage2.camera.curY + (shakeOffset >> 1));
                    }
                } else if (stage2.units[index].state == 6 && GameCanvas.tick % 4 > 1) {
                    if (stage2.units[index].type > 25) {
                        stage2.units[index].paint(graphics, stage2.camera.curX +
                                shakeOffset, stage2.camera.curY + (shakeOffset >> 1));
                        drawEffects(graphics, index);
                    }
                } else if (index != stage2.playerIndex || stage2.units[index].invincibleTime <= 5
                        || GameCanvas.tick % 2 > 0) {
                    if (stage2.units[index].type == 161) {
                        if (allClear) {
                            stage2.units[index].paint(graphics, stage2.camera.curX +
                                    shakeOffset, stage2.camera.curY + (shakeOffset >> 1));
                        }
                    } else {
                        stage2.units[index].paint(graphics, stage2.camera.curX + shakeOffset, stage2.camera.curY + (shakeOffset >> 1));
                        drawEffects(graphics, index);
                    }
                }
            }
            if (stage2.units[index].type >= 26 && stage2.units[index].type <= 33) {
                if (Quests.quests[52].status != 2 || (stage2.units[index].type != 28 && stage2.units[index].type != 29)) {
                    graphics.setClip(0, 0, 240, 320);
                    Painter.drawOutlinedString(graphics, GameTexts.characterNames[stage2.units[index].nameIndex], stage2.units[index].x - stage2.camera.curX,
                            stage2.units[index].y - stage2.camera.curY - stage2.units[index].height - 36, Graphics.TOP | Graphics.HCENTER, 16777215, 0);
                }
            } else if (stage2.units[index].type == 54) {
                graphics.setClip(0, 0, 240, 320);
                Painter.drawOutlinedString(graphics, GameTexts.characterNames[9], stage2.units[index].x - stage2.camera.curX,
                        stage2.units[index].y - stage2.camera.curY - stage2.units[index].height - 36, Graphics.TOP | Graphics.HCENTER, 16777215, 0);
            } else if (stage2.units[index].type == 57) {
                graphics.setClip(0, 0, 240, 320);
                Painter.drawOutlinedString(graphics, GameTexts.characterNames[10], stage2.units[index].x - stage2.camera.curX,
                        stage2.units[index].y - stage2.camera.curY - stage2.units[index].height - 30, Graphics.TOP | Graphics.HCENTER, 16777215, 0);
            }
            if (previousState == 41 && stage2.units[index].category == 3 && stage2.units[index].state != 0) {
                // bobbing offset: rises 0..4 then falls back
                int bob;
                if ((bob = GameCanvas.tick % 20 / 2) > 4) {
                    bob -= (bob - 5 << 1) + 1;
                }
                if (stage2.units[index].relation == 0) {
                    graphics.setClip(stage2.units[index].x - stage2.camera.curX - 13, stage2.units[index].y - stage2.camera.curY -
                            stage2.units[index].height - (28 + 30 + bob), 26, 32);
                    graphics.drawImage(ImageCache.images[overlayImage], stage2.units[index].x -
                            stage2.camera.curX - 13, stage2.units[index].y - stage2.camera.curY -
                            stage2.units[index].height - (28 + 30 + bob), Graphics.TOP | Graphics.LEFT);
                } else if (stage2.units[index].relation == 1) {
                    graphics.setClip(stage2.units[index].x - stage2.camera.curX - 13, stage2.units[index].y - stage2.camera.curY -
                            stage2.units[index].height - (28 + 30 + bob), 26, 32);
                    graphics.drawImage(ImageCache.images[overlayImage], stage2.units[index].x -
                            stage2.camera.curX - 13 - 26, stage2.units[index].y - stage2.camera.curY -
                            stage2.units[index].height - (28 + 30 + bob), Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        for (int effect = 0; effect < 15; effect++) {
            if (stage2.effects[effect].state != 0) {
                if (stage2.effects[effect].type == 160 && (stage2.effects[effect].phase == 1 || stage2.effects[effect].phase == 2)) {
                    stage2.effects[effect].x = stage2.units[stage2.playerIndex].x;
                    stage2.effects[effect].y = stage2.units[stage2.playerIndex].y;
                }
                stage2.effects[effect].paint(graphics, stage2.camera.curX, stage2.camera.curY);
            }
        }
        if (actionCounter > 0) {
            graphics.setClip(0, 0, 240, 320);
            graphics.setColor(0);
            graphics.fillRect(stage2.units[stage2.playerIndex].x - stage2.camera.curX - 20,
                    stage2.units[stage2.playerIndex].y - stage2.camera.curY - 80, 40, 5);
            graphics.setColor(16711680);
            graphics.fillRect(stage2.units[stage2.playerIndex].x - stage2.camera.curX - 20,
                    stage2.units[stage2.playerIndex].y - stage2.camera.curY - 80, 40 * actionCounter / fourthSlot, 5);
        }
        if (shakeOffset != 0) {
            if (stage2.camera.curX == 0 && shakeOffset < 0) {
                graphics.setColor(0);
                graphics.setClip(0, 0, shakeOffset, 320);
                graphics.fillRect(0, 0, shakeOffset, 320);
            } else if (stage2.camera.curX == (stage2.tileCols << stage2.shiftX) - 240 && shakeOffset > 0) {
                graphics.setColor(0);
                graphics.setClip(240 - shakeOffset, 0, shakeOffset, 320);
                graphics.fillRect(240 - shakeOffset, 0, shakeOffset, 320);
            }
        }
        graphics.setColor(0);
        graphics.setClip(0, 0, 240, 320);
        if (letterboxX > 0) {
            graphics.fillRect(0, 0, letterboxX, 320);
            graphics.fillRect(240 - letterboxX, 0, letterboxX, 320);
        }
        if (letterboxY > 0) {
            graphics.fillRect(0, 0, 240, letterboxY);
            graphics.fillRect(0, 320 - letterboxY, 240, letterboxY);
        }
        graphics.setClip(0, 0, 240, 320);
        if (fallState >= 0) {
            ++fallState;
        }
        if (actionStep > 0) {
            actionStep--;
            if (GameCanvas.tick % 3 == 0 && Painter.randomBelow(100) < 70) {
                GameCanvas.spawnParticles(-1, 20, Painter.randomBelow(140) + 50, Painter.randomBelow(240) + 40, 14, 12, 15, false);
            }
        }
        graphics.setClip(0, 0, 240, 320);
        for (int particle = 0; particle < GameCanvas.particles.length; particle++) {
            if (GameCanvas.particles[particle] != null) {
                GameCanvas.drawParticles(graphics, GameCanvas.particles[particle], 16777215, -1, 1, true);
            }
            if (GameCanvas.particles[particle] != null && GameCanvas.updateParticles(GameCanvas.particles[particle])) {
                GameCanvas.particles[particle] = null;
            }
        }
        if (dropRate > -4) {
            if (dropRate < 0) {
                Painter.drawFrame(graphics, glowImage, dropRate * 12, dropRate * 12 + 40, 240 + dropRate * -24, 320 + dropRate * -24 - 80, -100);
            } else {
                Painter.drawFrame(graphics, glowImage, 0, 0 + 40, 240, 240, -100);
            }
            --dropRate;
        }
        graphics.drawImage(ImageCache.images[hudLeftImage], 0, 0, Graphics.TOP | Graphics.LEFT);
        final int digitWidth = ImageCache.images[numberFontImage].getWidth() / 10;
        graphics.drawImage(ImageCache.images[hudIconAltImage], 11, 3, Graphics.TOP | Graphics.LEFT);
        short shownLives = selectedUnit;
        if (bossDefeated) {
            shownLives = (short) stage;
        } else {
            graphics.drawImage(ImageCache.images[barSegmentImage], 47, 8, Graphics.TOP | Graphics.LEFT);
        }
        if (shownLives >= 0) {
            Painter.drawNumber(graphics, healthDigitsImage, shownLives, 44, 22, ImageCache.images[healthDigitsImage].getWidth() / 10, 1, 3, Graphics.TOP |
                Graphics.LEFT);
            graphics.setClip(0, 0, 240, 320);
        } else {
            graphics.drawImage(ImageCache.images[buttonsImage], 48, 22, Graphics.TOP | Graphics.LEFT);
        }
        graphics.setColor(8409920);
        graphics.fillRect(89, 27, 92, 6);
        graphics.setColor(3872018);
        graphics.fillRect(89, 28, 92, 4);
        if (comboDamage >= 0) {
            drawBar(graphics, 89, 28, 91, 4, 2, stage2.units[comboDamage].hp, stage2.units[comboDamage].maxHp, 11206656, 16515072, 16433087, false);
            if (stage2.units[comboDamage].type <= 25) {
                graphics.drawImage(ImageCache.images[numbersImage], 160, 20, Graphics.TOP | Graphics.LEFT);
                final int levelX = 160 + (ImageCache.images[numbersImage].getWidth() + 1);
                Painter.drawNumber(graphics, numberFontImage, stage2.units[comboDamage].level, levelX, 20, digitWidth, 1, 2,
                        Graphics.TOP | Graphics.LEFT);
            }
            graphics.setClip(0, 0, 240, 320);
            if (stage2.units[comboDamage].hp > 0 || GameCanvas.tick % 4 > 1) {
                try {
                    if (stage2.units[comboDamage].type < 25) {
                        drawFrame(graphics, 206 -
                                ImageCache.images[levelIconIds[stage2.units[comboDamage].type]].
                                getWidth() / 2, 22 - ImageCache.images[levelIconIds[stage2.units[comboDamage].
                                type]].
                                getHeight() / 2, ImageCache.images[levelIconIds[stage2.units[comboDamage].type]].getWidth(),
                                ImageCache.images[levelIconIds[stage2.units[comboDamage].type]].getHeight());
                        graphics.drawImage(ImageCache.images[levelIconIds[stage2.units[comboDamage].type]], 206 -
                                ImageCache.images[levelIconIds[stage2.units[comboDamage].type]].getWidth() / 2,
                                22 - ImageCache.images[levelIconIds[stage2.units[comboDamage].type]].getHeight() /
                                        2, Graphics.TOP | Graphics.LEFT);
                    }
                } catch (RuntimeException ex) {
                }
            }
            if (stage2.units[comboDamage].type >= 6 && stage2.units[comboDamage].type <= 23) {
                graphics.setColor(6107941);
                graphics.drawString(GameTexts.enemyNames[stage2.units[comboDamage].type - 6], 87,
                        20 + 4, Graphics.BOTTOM | Graphics.LEFT);
            }
        } else {
            drawFrame(graphics, 191, 10, 30, 24);
        }
        int barY = 320 - ImageCache.images[hudLeftImage].getHeight();
        graphics.drawImage(ImageCache.images[hudLeftImage], 0, barY, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(ImageCache.images[hudIconImage], 0, 320, Graphics.BOTTOM | Graphics.LEFT);
        final int levelIconX = 0 + ImageCache.images[hudIconImage].getWidth();
        graphics.drawImage(ImageCache.images[numbersImage], levelIconX, barY + 8, Graphics.TOP | Graphics.LEFT);
        int barX = levelIconX + (ImageCache.images[numbersImage].getWidth() + 1);
        Painter.drawNumber(graphics, numberFontImage, activeIndex, barX, barY + 8, digitWidth, 1, 2,
                Graphics.TOP | Graphics.LEFT);
        int fillColor = 16515072;
        int edgeColor = 11206656;
        if (stage2.units[stage2.playerIndex].hp * 100 / stage2.units[stage2.playerIndex].maxHp < 20) {
            if (GameCanvas.tick % 2 == 0) {
                fillColor = 16506590;
                edgeColor = 16708338;
            }
        } else if (stage2.units[stage2.playerIndex].hp * 100 / stage2.units[stage2.playerIndex].maxHp < 50 &&
                GameCanvas.tick % 4 / 2 == 0) {
            fillColor = 16759996;
            edgeColor = 16751301;
        }
        barY += 16;
        for (int row = 0; row < 3; ++row) {
            final int labelX = ImageCache.images[hudIconImage].getWidth() + 10;
            graphics.setClip(labelX, barY + row * 7, ImageCache.images[panelFrameImage].getWidth() / 3, ImageCache.images[panelFrameImage].getHeight());
            graphics.drawImage(ImageCache.images[panelFrameImage], labelX -
                    ImageCache.images[panelFrameImage].getWidth() / 3 * row, barY + row * 7,
                    Graphics.TOP | Graphics.LEFT);
            graphics.setClip(0, 0, 240, 320);
            barX = labelX + (ImageCache.images[panelFrameImage].getWidth() / 3 + 2);
            graphics.setColor(8409920);
            graphics.fillRect(barX, barY + row * 7, 80, 6);
            graphics.setColor(3872018);
            graphics.fillRect(barX, barY + 1 + row * 7, 80, 4);
        }
        drawBar(graphics, barX, barY + 1, 79, 4, 2, stage2.units[stage2.playerIndex].hp, stage2.units[stage2.playerIndex].maxHp, edgeColor, fillColor, 16433087, true);
        if (bonusX >= bonusY) {
            drawBar(graphics, barX, barY + 8, 79, 4, 2, bonusX, bonusY, GameCanvas.tick % 6 / 3 == 0 ?
                    62463 : 21363, GameCanvas.tick % 6 / 3 == 0 ? 62463 : 39381, -1, true);
        } else {
            drawBar(graphics, barX, barY + 8, 79, 4, 2, bonusX, bonusY, 21363, 39381, -1, true);
        }
        drawBar(graphics, barX, barY + 15, 79, 4, 2, killCount, StatTable.expForLevel(activeIndex), 4944640, 9098752, -1, true);
        Painter.drawNumber(graphics, numberFontImage, stage2.units[stage2.playerIndex].hp, barX + 80 + 2,
                barY, digitWidth, 1, 4, Graphics.TOP | Graphics.LEFT);
        Painter.drawNumber(graphics, numberFontImage, bonusX, barX + 80 + 2,
                barY + 7, digitWidth, 1, 4, Graphics.TOP | Graphics.LEFT);
        Painter.drawNumber(graphics, numberFontImage, killCount, barX + 80 + 2,
                barY + 14, digitWidth, 1, 4, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(0, 0, 240, 320);
        int modeIcon = -1;
        short shownCount = 0;
        switch (phase) {
            case 1: {
                modeIcon = coinIconImage;
                shownCount = ammoCount;
                break;
            }
            case 2: {
                modeIcon = titleImage;
                shownCount = cooldown;
                break;
            }
            case 0: {
                modeIcon = cursorImage;
                shownCount = -1;
                break;
            }
        }
        final int width = ImageCache.images[modeIcon].getWidth();
        final int height = ImageCache.images[modeIcon].getHeight();
        graphics.drawImage(ImageCache.images[modeIcon], 216, 300, Graphics.HCENTER | Graphics.VCENTER);
        if (shownCount > 0) {
            if (cheatFlag == 1) {
                graphics.setClip(0, 0, 240, 320);
                graphics.drawImage(ImageCache.images[buttonsImage], 203, 305, Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.setClip(206, 307, 7, ImageCache.images[maxUnitsImage].getHeight());
                graphics.drawImage(ImageCache.images[maxUnitsImage],
                        136, 307, Graphics.TOP | Graphics.LEFT);
                Painter.drawNumber(graphics, maxUnitsImage, shownCount, 213, 307, 7, 1,
                        Math.max(new StringBuffer().append(shownCount).toString().length(), 2),
                        Graphics.TOP | Graphics.LEFT);
            }
        }
        final boolean[] shaking = {ammo > 0, bonusX >= StatTable.skillCosts[0], bonusX >= StatTable.skillCosts[1]};
        final int[] icons = {shadowImage, menuBackImage, iconImage};
        for (int slot = 0; slot < 3; ++slot) {
            int jitterX = 0;
            int jitterY = 0;
            if (shaking[slot]) {
                jitterX = Painter.randomBelow(2);
                jitterY = Painter.randomBelow(2);
            }
            graphics.setClip(0, 0, 240, 320);
            drawFrame(graphics, 144 + (slot << 5) + jitterX, 265 + jitterY,
                    ImageCache.images[icons[slot]].getWidth(), ImageCache.images[icons[slot]].getHeight());
            graphics.drawImage(ImageCache.images[icons[slot]], 144 + (slot << 5) + jitterX,
                    265 + jitterY, Graphics.TOP | Graphics.LEFT);
            graphics.setClip(156 + (slot << 5) + jitterX, 281 + jitterY,
                    9, 9);
            graphics.drawImage(ImageCache.images[hudImage],
                    156 + (slot << 5) - slot * 9 + jitterX, 281 + jitterY,
                    Graphics.TOP | Graphics.LEFT);
        }
        graphics.setClip(147, 263, 7, ImageCache.images[maxUnitsImage].getHeight());
        graphics.drawImage(ImageCache.images[maxUnitsImage],
                77, 263, Graphics.TOP | Graphics.LEFT);
        Painter.drawNumber(graphics, maxUnitsImage, ammo, 154, 263, 7, 0, 2,
                Graphics.TOP | Graphics.LEFT);
        if (chainCount == 2) {
            graphics.setClip(0, 0, 240, 320);
            graphics.drawRegion(ImageCache.images[borderImage], 0, 0,
                    ImageCache.images[borderImage].getWidth(),
                    ImageCache.images[borderImage].getHeight(), 2, 0, 0, Graphics.TOP | Graphics.LEFT);
            graphics.drawRegion(ImageCache.images[borderImage], 0, 0,
                    ImageCache.images[borderImage].getWidth(),
                    ImageCache.images[borderImage].getHeight(), 0, 240, 0, Graphics.TOP | Graphics.RIGHT);
            graphics.drawRegion(ImageCache.images[borderImage], 0, 0,
                    ImageCache.images[borderImage].getWidth(),
                    ImageCache.images[borderImage].getHeight(), 5, 240, 320, Graphics.BOTTOM | Graphics.RIGHT);
            graphics.drawRegion(ImageCache.images[borderImage], 0, 0,
                    ImageCache.images[borderImage].getWidth(),
                    ImageCache.images[borderImage].getHeight(), 3, 0, 320, Graphics.BOTTOM | Graphics.LEFT);
        }
        if (fadeLevel > 0) {
            if ((fadeLevel += 10) > 60) {
                fadeLevel = 60;
            }
            graphics.setClip(0, 0, 240, 320);
            graphics.setColor(0);
            graphics.fillRect(0, 0, 240, fadeLevel);
            graphics.fillRect(0, 320 - fadeLevel, 240, fadeLevel);
        } else if (fadeLevel < 0) {
            if ((fadeLevel += 10) >= 0) {
                fadeLevel = 0;
            }
            graphics.setClip(0, 0, 240, 320);
            graphics.setColor(0);
            graphics.fillRect(0, 0, 240, -fadeLevel);
            graphics.fillRect(0, 320 + fadeLevel, 240, -fadeLevel);
        }
        if (bonusCounter == 1 && currentState == 41 && GameCanvas.tick % 8 / 4 == 1) {
            graphics.setClip(0, 0, 240, 320);
            Painter.drawOutlinedString(graphics, GameTexts.keyHints[0], 120, 80, Graphics.TOP | Graphics.HCENTER, 16777215, 16711680);
        } else if (bonusCounter == 0 && currentState == 41 && GameCanvas.tick % 8 / 4 == 1 && stage2.units[stage2.playerIndex].x >= 210 && stage2.units[stage2.playerIndex].y >= 226 && stage2.units[stage2.playerIndex].y <= 256) {
            graphics.setClip(0, 0, 240, 320);
            Painter.drawOutlinedString(graphics, GameTexts.keyHints[1], 120, 80, Graphics.TOP | Graphics.HCENTER, 16777215, 16711680);
        }
        if (comboCount3 > 0) {
            Painter.drawPopupNumber(graphics, targetImage, lastEvent, 120 - ImageCache.images[targetImage].getWidth() / 10 * new StringBuffer().append(lastEvent).toString().length() / 2, 50, comboCount3);
            if (++comboCount3 > 25) {
                comboCount3 = 0;
            }
        }
    }

    private static void drawBar(final Graphics graphics, final int x, final int y, final int width, final int height,
            final int thickness, int value, int max, int edgeColor, int fillColor, final int trailColor, final boolean playerBar) {
        if (value > max) {
            value = max;
        }
        int fillWidth = width * value / max;
        int trailWidth;
        if (playerBar) {
            trailWidth = width * bonusState / max;
        } else {
            trailWidth = width * hitTimer / max;
        }
        if (trailColor > 0 && value > 0 && fillWidth == 0) {
            fillWidth = 1;
        }
        if (fillWidth > 0) {
            graphics.setColor(edgeColor);
            graphics.fillRect(x, y, fillWidth + 1, 4);
            graphics.setColor(fillColor);
            graphics.fillRect(x, y + 1, fillWidth, 2);
        }
        if (trailColor >= 0) {
            graphics.setColor(trailColor);
            graphics.fillRect(x + fillWidth, y, trailWidth, 4);
            // the damage trail shrinks by a 25th of the maximum each frame
            if (playerBar) {
                if (bonusState > 0) {
                    bonusState -= max / 25;
                    if (bonusState < 0) {
                        bonusState = 0;
                    }
                }
            } else if (hitTimer > 0) {
                hitTimer -= max / 25;
                if (hitTimer < 0) {
                    hitTimer = 0;
                }
            }
        }
    }

    private static void drawFrame(final Graphics graphics, final int x, final int y, final int width, final int height) {
        graphics.setColor(3872018);
        graphics.fillRect(x - 1, y - 1, width + 2, height + 2);
        graphics.setColor(10381621);
        graphics.fillRect(x - 2, y - 4, 1, height + 8);
        graphics.fillRect(x + width + 1, y - 4, 1, height + 8);
        graphics.fillRect(x - 5, y - 2, width + 9, 1);
        graphics.fillRect(x - 5, y + height + 1, width + 9, 1);
    }
}

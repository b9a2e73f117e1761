import javax.microedition.lcdui.Graphics;

public final class GameScreen {

    World stage2;

    private static short bonusState;
    private static short comboDamage;
    private static short comboCount2;
    public static short[] shortValues;
    public static int globalCounter;
    public static int comboCount3;
    public static int popupTimer;
    private static byte dropRate;
    private static byte actionStep;
    private static byte fadeLevel;
    public static byte[] levels;
    public static byte phase;
    public static byte phase3;
    public static byte phase2;
    public static short ammoCount;
    public static byte ammoCount2;
    public static byte ammo;
    public static byte cheatFlag;
    private static byte actionCounter;
    private static byte fourthSlot;
    public static byte playerLevel;
    public static byte stateFlag;
    public static int tick;
    public static short energy;
    public static short bonusY;
    public static int frameCount;
    private static boolean showSpecial;
    public static boolean battleActive;
    public static byte[] animCodes;
    public static byte stage;
    public static short lives;
    public static short auxCount;
    public static byte auxMode;
    private static int keyLabelsImage;
    private static int healthDigits;
    private static int numberFont;
    public static int popupFont;
    private static int smallDigits;
    public static int hudBarImage;
    private static int hudLeft;
    private static int hudFrameImage;
    private static int livesLabelImage;
    private static int barLabelsImage;
    private static int plainModeIcon;
    private static int infinityImage;
    private static int ammoModeIcon;
    private static int coinIcon;
    private static int specialModeIcon;
    private static int itemIcon;
    private static int specialIcon;
    private static int ultimateIcon;
    private static int shadowImage;
    private static int bannerImage;
    private static int borderImage;
    private static int markerImage;

    public static int[] levelIconIds;

    protected int pendingState;
    protected int currentState;

    public static short cursorX;

    private int activeCount;
    private int[] activeIndices;
    private int auxValue;
    private int shakeOffset;
    private int letterboxX;
    private int letterboxY;
    private byte sceneTimer;
    private int fallTimer;
    private int flashLength;
    private int[] flashColors;

    private void paintScene(final Graphics graphics) {
        graphics.setClip(0, 0, 240, 320);
        stage2.paintLayer(graphics, 0, stage2.camera.curX + shakeOffset, stage2.camera.curY + (0 > shakeOffset ? 0 : shakeOffset));
        // colour index used by each step of the screen flash
        final byte[] flashSteps = {0, 0, 1, 1, 0, 1, 1, 0, 1, 0, 0, 1, 1, 0, 1, 0, 0, 0, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1};
        if (fallTimer >= 0) {
            ++fallTimer;
            if (fallTimer >= flashLength || fallTimer >= flashSteps.length) {
                fallTimer = -1;
            } else {
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(flashColors[flashSteps[fallTimer]]);
                graphics.fillRect(0, 0, 240, 320);
            }
        }
        boolean shadowsPending = true;
        for (int order = activeCount - 1; 0 <= order; --order) {
            final int index = activeIndices[order];
            if (shadowsPending && stage2.entities[index].layer == 1) {
                shadowsPending = false;
                graphics.setClip(0, 0, 240, 320);
                for (int i = order; 0 <= i; --i) {
                    final int shadowIndex = activeIndices[i];
                    if (stage2.entities[shadowIndex].layer > 1) {
                        break;
                    }
                    if (stage2.entities[shadowIndex].type <= 35 && stage2.entities[shadowIndex].state != 0
                            && stage2.entities[shadowIndex].state != 1
                            && (shadowIndex != stage2.playerIndex || phase2 <= 2)) {
                        graphics.drawImage(ImageStore.images[shadowImage], stage2.entities[shadowIndex].x -
                                (stage2.camera.curX + shakeOffset), stage2.entities[shadowIndex].y - (stage2.camera.curY + (shakeOffset >> 1)),
                                Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
            }
            if (stage2.entities[index].type <= 119 || fallTimer < 0) {
                if (stage2.entities[index].type >= 46 && stage2.entities[index].type <= 50
                        || stage2.entities[index].type == 103 || stage2.entities[index].type == 106) {
                    if (stage2.entities[index].hp >= 40 || FxManager.tick % 4 <= 1) {
                        stage2.entities[index].paint(graphics, stage2.camera.curX +
                                shakeOffset, stage2.camera.curY + (shakeOffset >> 1));
                    }
                } else if (stage2.entities[index].state == 6 && FxManager.tick % 4 > 1) {
                    if (stage2.entities[index].type > 25) {
                        stage2.entities[index].paint(graphics, stage2.camera.curX +
                                shakeOffset, stage2.camera.curY + (shakeOffset >> 1));
                        drawEffects(graphics, index);
                    }
                } else if (index != stage2.playerIndex || stage2.entities[index].hurtTimer <= 5
                        || FxManager.tick % 2 > 0) {
                    if (stage2.entities[index].type == 161) {
                        if (showSpecial) {
                            stage2.entities[index].paint(graphics, stage2.camera.curX +
                                    shakeOffset, stage2.camera.curY + (shakeOffset >> 1));
                        }
                    } else {
                        stage2.entities[index].paint(graphics, stage2.camera.curX + shakeOffset, stage2.camera.curY + (shakeOffset >> 1));
                        drawEffects(graphics, index);
                    }
                }
            }
            if (stage2.entities[index].type >= 26 && stage2.entities[index].type <= 33) {
                if (GameManager.records[52].state != 2 || (stage2.entities[index].type != 28 && stage2.entities[index].type != 29)) {
                    graphics.setClip(0, 0, 240, 320);
                    Util.drawOutlinedText(graphics, Texts.entityNames[stage2.entities[index].nameIndex], stage2.entities[index].x - stage2.camera.curX,
                            stage2.entities[index].y - stage2.camera.curY - stage2.entities[index].height - 36, Graphics.TOP | Graphics.HCENTER, 16777215, 0);
                }
            } else if (stage2.entities[index].type == 54) {
                graphics.setClip(0, 0, 240, 320);
                Util.drawOutlinedText(graphics, Texts.entityNames[9], stage2.entities[index].x - stage2.camera.curX,
                        stage2.entities[index].y - stage2.camera.curY - stage2.entities[index].height - 36, Graphics.TOP | Graphics.HCENTER, 16777215, 0);
            } else if (stage2.entities[index].type == 57) {
                graphics.setClip(0, 0, 240, 320);
                Util.drawOutlinedText(graphics, Texts.entityNames[10], stage2.entities[index].x - stage2.camera.curX,
                        stage2.entities[index].y - stage2.camera.curY - stage2.entities[index].height - 30, Graphics.TOP | Graphics.HCENTER, 16777215, 0);
            }
            if (pendingState == 41 && stage2.entities[index].team == 3 && stage2.entities[index].state != 0) {
                // bobbing offset: rises 0..4 then falls back
                int bob;
                if ((bob = FxManager.tick % 20 / 2) > 4) {
                    bob -= (bob - 5 << 1) + 1;
                }
                if (stage2.entities[index].facing == 0) {
                    graphics.setClip(stage2.entities[index].x - stage2.camera.curX - 13, stage2.entities[index].y - stage2.camera.curY -
                            stage2.entities[index].height - (28 + 30 + bob), 26, 32);
                    graphics.drawImage(ImageStore.images[markerImage], stage2.entities[index].x -
                            stage2.camera.curX - 13, stage2.entities[index].y - stage2.camera.curY -
                            stage2.entities[index].height - (28 + 30 + bob), Graphics.TOP | Graphics.LEFT);
                } else if (stage2.entities[index].facing == 1) {
                    graphics.setClip(stage2.entities[index].x - stage2.camera.curX - 13, stage2.entities[index].y - stage2.camera.curY -
                            stage2.entities[index].height - (28 + 30 + bob), 26, 32);
                    graphics.drawImage(ImageStore.images[markerImage], stage2.entities[index].x -
                            stage2.camera.curX - 13 - 26, stage2.entities[index].y - stage2.camera.curY -
                            stage2.entities[index].height - (28 + 30 + bob), Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        for (int effect = 0; effect < 15; effect++) {
            if (stage2.effects[effect].active != 0) {
                if (stage2.effects[effect].type == 160 && (stage2.effects[effect].state == 1 || stage2.effects[effect].state == 2)) {
                    stage2.effects[effect].x = stage2.entities[stage2.playerIndex].x;
                    stage2.effects[effect].y = stage2.entities[stage2.playerIndex].y;
                }
                stage2.effects[effect].paint(graphics, stage2.camera.curX, stage2.camera.curY);
            }
        }
        if (actionCounter > 0) {
            graphics.setClip(0, 0, 240, 320);
            graphics.setColor(0);
            graphics.fillRect(stage2.entities[stage2.playerIndex].x - stage2.camera.curX - 20,
                    stage2.entities[stage2.playerIndex].y - stage2.camera.curY - 80, 40, 5);
            graphics.setColor(16711680);
            graphics.fillRect(stage2.entities[stage2.playerIndex].x - stage2.camera.curX - 20,
                    stage2.entities[stage2.playerIndex].y - stage2.camera.curY - 80, 40 * actionCounter / fourthSlot, 5);
        }
        if (shakeOffset != 0) {
            if (stage2.camera.curX == 0 && shakeOffset < 0) {
                graphics.setColor(0);
                graphics.setClip(0, 0, shakeOffset, 320);
                graphics.fillRect(0, 0, shakeOffset, 320);
            } else if (stage2.camera.curX == (stage2.mapWidth << stage2.tileShift) - 240 && shakeOffset > 0) {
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
        if (sceneTimer >= 0) {
            ++sceneTimer;
        }
        if (actionStep > 0) {
            actionStep--;
            if (FxManager.tick % 3 == 0 && Util.random(100) < 70) {
                FxManager.spawnParticle(-1, 20, Util.random(140) + 50, Util.random(240) + 40, 14, 12, 15, false);
            }
        }
        graphics.setClip(0, 0, 240, 320);
        for (int particle = 0; particle < FxManager.particles.length; particle++) {
            if (FxManager.particles[particle] != null) {
                FxManager.drawParticle(graphics, FxManager.particles[particle], 16777215, -1, 1, true);
            }
            if (FxManager.particles[particle] != null && FxManager.isExpired(FxManager.particles[particle])) {
                FxManager.particles[particle] = null;
            }
        }
        if (dropRate > -4) {
            if (dropRate < 0) {
                Util.drawImageRect(graphics, bannerImage, dropRate * 12, dropRate * 12 + 40, 240 + dropRate * -24, 320 + dropRate * -24 - 80, -100);
            } else {
                Util.drawImageRect(graphics, bannerImage, 0, 0 + 40, 240, 240, -100);
            }
            --dropRate;
        }
        graphics.drawImage(ImageStore.images[hudBarImage], 0, 0, Graphics.TOP | Graphics.LEFT);
        final int digitWidth = ImageStore.images[numberFont].getWidth() / 10;
        graphics.drawImage(ImageStore.images[hudFrameImage], 11, 3, Graphics.TOP | Graphics.LEFT);
        short shownLives = lives;
        if (battleActive) {
            shownLives = (short) stage;
        } else {
            graphics.drawImage(ImageStore.images[livesLabelImage], 47, 8, Graphics.TOP | Graphics.LEFT);
        }
        if (shownLives >= 0) {
            Util.drawNumber(graphics, healthDigits, shownLives, 44, 22, ImageStore.images[healthDigits].getWidth() / 10, 1, 3, Graphics.TOP |
                Graphics.LEFT);
            graphics.setClip(0, 0, 240, 320);
        } else {
            graphics.drawImage(ImageStore.images[infinityImage], 48, 22, Graphics.TOP | Graphics.LEFT);
        }
        graphics.setColor(8409920);
        graphics.fillRect(89, 27, 92, 6);
        graphics.setColor(3872018);
        graphics.fillRect(89, 28, 92, 4);
        if (bonusState >= 0) {
            drawBar(graphics, 89, 28, 91, 4, 2, stage2.entities[bonusState].hp, stage2.entities[bonusState].maxHp, 11206656, 16515072, 16433087, false);
            if (stage2.entities[bonusState].type <= 25) {
                graphics.drawImage(ImageStore.images[coinIcon], 160, 20, Graphics.TOP | Graphics.LEFT);
                final int levelX = 160 + (ImageStore.images[coinIcon].getWidth() + 1);
                Util.drawNumber(graphics, numberFont, stage2.entities[bonusState].level, levelX, 20, digitWidth, 1, 2,
                        Graphics.TOP | Graphics.LEFT);
            }
            graphics.setClip(0, 0, 240, 320);
            if (stage2.entities[bonusState].hp > 0 || FxManager.tick % 4 > 1) {
                try {
                    if (stage2.entities[bonusState].type < 25) {
                        drawFrame(graphics, 206 -
                                ImageStore.images[levelIconIds[stage2.entities[bonusState].type]].
                                getWidth() / 2, 22 - ImageStore.images[levelIconIds[stage2.entities[bonusState].
                                type]].
                                getHeight() / 2, ImageStore.images[levelIconIds[stage2.entities[bonusState].type]].getWidth(),
                                ImageStore.images[levelIconIds[stage2.entities[bonusState].type]].getHeight());
                        graphics.drawImage(ImageStore.images[levelIconIds[stage2.entities[bonusState].type]], 206 -
                                ImageStore.images[levelIconIds[stage2.entities[bonusState].type]].getWidth() / 2,
                                22 - ImageStore.images[levelIconIds[stage2.entities[bonusState].type]].getHeight() /
                                        2, Graphics.TOP | Graphics.LEFT);
                    }
                } catch (RuntimeException ex) {
                }
            }
            if (stage2.entities[bonusState].type >= 6 && stage2.entities[bonusState].type <= 23) {
                graphics.setColor(6107941);
                graphics.drawString(Texts.typeNames[stage2.entities[bonusState].type - 6], 87,
                        20 + 4, Graphics.BOTTOM | Graphics.LEFT);
            }
        } else {
            drawFrame(graphics, 191, 10, 30, 24);
        }
        int barY = 320 - ImageStore.images[hudBarImage].getHeight();
        graphics.drawImage(ImageStore.images[hudBarImage], 0, barY, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(ImageStore.images[hudLeft], 0, 320, Graphics.BOTTOM | Graphics.LEFT);
        final int levelIconX = 0 + ImageStore.images[hudLeft].getWidth();
        graphics.drawImage(ImageStore.images[coinIcon], levelIconX, barY + 8, Graphics.TOP | Graphics.LEFT);
        int barX = levelIconX + (ImageStore.images[coinIcon].getWidth() + 1);
        Util.drawNumber(graphics, numberFont, playerLevel, barX, barY + 8, digitWidth, 1, 2,
                Graphics.TOP | Graphics.LEFT);
        int fillColor = 16515072;
        int edgeColor = 11206656;
        if (stage2.entities[stage2.playerIndex].hp * 100 / stage2.entities[stage2.playerIndex].maxHp < 20) {
            if (FxManager.tick % 2 == 0) {
                fillColor = 16506590;
                edgeColor = 16708338;
            }
        } else if (stage2.entities[stage2.playerIndex].hp * 100 / stage2.entities[stage2.playerIndex].maxHp < 50 &&
                FxManager.tick % 4 / 2 == 0) {
            fillColor = 16759996;
            edgeColor = 16751301;
        }
        barY += 16;
        for (int row = 0; row < 3; ++row) {
            final int labelX = ImageStore.images[hudLeft].getWidth() + 10;
            graphics.setClip(labelX, barY + row * 7, ImageStore.images[barLabelsImage].getWidth() / 3, ImageStore.images[barLabelsImage].getHeight());
            graphics.drawImage(ImageStore.images[barLabelsImage], labelX -
                    ImageStore.images[barLabelsImage].getWidth() / 3 * row, barY + row * 7,
                    Graphics.TOP | Graphics.LEFT);
            graphics.setClip(0, 0, 240, 320);
            barX = labelX + (ImageStore.images[barLabelsImage].getWidth() / 3 + 2);
            graphics.setColor(8409920);
            graphics.fillRect(barX, barY + row * 7, 80, 6);
            graphics.setColor(3872018);
            graphics.fillRect(barX, barY + 1 + row * 7, 80, 4);
        }
        drawBar(graphics, barX, barY + 1, 79, 4, 2, stage2.entities[stage2.playerIndex].hp, stage2.entities[stage2.playerIndex].maxHp, edgeColor, fillColor, 16433087, true);
        if (energy >= bonusY) {
            drawBar(graphics, barX, barY + 8, 79, 4, 2, energy, bonusY, FxManager.tick % 6 / 3 == 0 ?
                    62463 : 21363, FxManager.tick % 6 / 3 == 0 ? 62463 : 39381, -1, true);
        } else {
            drawBar(graphics, barX, barY + 8, 79, 4, 2, energy, bonusY, 21363, 39381, -1, true);
        }
        drawBar(graphics, barX, barY + 15, 79, 4, 2, tick, Stats.expForLevel(playerLevel), 4944640, 9098752, -1, true);
        Util.drawNumber(graphics, numberFont, stage2.entities[stage2.playerIndex].hp, barX + 80 + 2,
                barY, digitWidth, 1, 4, Graphics.TOP | Graphics.LEFT);
        Util.drawNumber(graphics, numberFont, energy, barX + 80 + 2,
                barY + 7, digitWidth, 1, 4, Graphics.TOP | Graphics.LEFT);
        Util.drawNumber(graphics, numberFont, tick, barX + 80 + 2,
                barY + 14, digitWidth, 1, 4, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(0, 0, 240, 320);
        int modeIcon = -1;
        short shownCount = 0;
        switch (phase) {
            case 1: {
                modeIcon = ammoModeIcon;
                shownCount = ammoCount;
                break;
            }
            case 2: {
                modeIcon = specialModeIcon;
                shownCount = ammoCount2;
                break;
            }
            case 0: {
                modeIcon = plainModeIcon;
                shownCount = -1;
                break;
            }
        }
        final int width = ImageStore.images[modeIcon].getWidth();
        final int height = ImageStore.images[modeIcon].getHeight();
        graphics.drawImage(ImageStore.images[modeIcon], 216, 300, Graphics.HCENTER | Graphics.VCENTER);
        if (shownCount > 0) {
            if (cheatFlag == 1) {
                graphics.setClip(0, 0, 240, 320);
                graphics.drawImage(ImageStore.images[infinityImage], 203, 305, Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.setClip(206, 307, 7, ImageStore.images[smallDigits].getHeight());
                graphics.drawImage(ImageStore.images[smallDigits],
                        136, 307, Graphics.TOP | Graphics.LEFT);
                Util.drawNumber(graphics, smallDigits, shownCount, 213, 307, 7, 1,
                        Math.max(new StringBuffer().append(shownCount).toString().length(), 2),
                        Graphics.TOP | Graphics.LEFT);
            }
        }
        final boolean[] shaking = {ammo > 0, energy >= Stats.energyThresholds[0], energy >= Stats.energyThresholds[1]};
        final int[] icons = {itemIcon, specialIcon, ultimateIcon};
        for (int slot = 0; slot < 3; ++slot) {
            int jitterX = 0;
            int jitterY = 0;
            if (shaking[slot]) {
                jitterX = Util.random(2);
                jitterY = Util.random(2);
            }
            graphics.setClip(0, 0, 240, 320);
            drawFrame(graphics, 144 + (slot << 5) + jitterX, 265 + jitterY,
                    ImageStore.images[icons[slot]].getWidth(), ImageStore.images[icons[slot]].getHeight());
            graphics.drawImage(ImageStore.images[icons[slot]], 144 + (slot << 5) + jitterX,
                    265 + jitterY, Graphics.TOP | Graphics.LEFT);
            graphics.setClip(156 + (slot << 5) + jitterX, 281 + jitterY,
                    9, 9);
            graphics.drawImage(ImageStore.images[keyLabelsImage],
                    156 + (slot << 5) - slot * 9 + jitterX, 281 + jitterY,
                    Graphics.TOP | Graphics.LEFT);
        }
        graphics.setClip(147, 263, 7, ImageStore.images[smallDigits].getHeight());
        graphics.drawImage(ImageStore.images[smallDigits],
                77, 263, Graphics.TOP | Graphics.LEFT);
        Util.drawNumber(graphics, smallDigits, ammo, 154, 263, 7, 0, 2,
                Graphics.TOP | Graphics.LEFT);
        if (phase2 == 2) {
            graphics.setClip(0, 0, 240, 320);
            graphics.drawRegion(ImageStore.images[borderImage], 0, 0,
                    ImageStore.images[borderImage].getWidth(),
                    ImageStore.images[borderImage].getHeight(), 2, 0, 0, Graphics.TOP | Graphics.LEFT);
            graphics.drawRegion(ImageStore.images[borderImage], 0, 0,
                    ImageStore.images[borderImage].getWidth(),
                    ImageStore.images[borderImage].getHeight(), 0, 240, 0, Graphics.TOP | Graphics.RIGHT);
            graphics.drawRegion(ImageStore.images[borderImage], 0, 0,
                    ImageStore.images[borderImage].getWidth(),
                    ImageStore.images[borderImage].getHeight(), 5, 240, 320, Graphics.BOTTOM | Graphics.RIGHT);
            graphics.drawRegion(ImageStore.images[borderImage], 0, 0,
                    ImageStore.images[borderImage].getWidth(),
                    ImageStore.images[borderImage].getHeight(), 3, 0, 320, Graphics.BOTTOM | Graphics.LEFT);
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
        if (cursorX == 1 && currentState == 41 && FxManager.tick % 8 / 4 == 1) {
            graphics.setClip(0, 0, 240, 320);
            Util.drawOutlinedText(graphics, Texts.hints[0], 120, 80, Graphics.TOP | Graphics.HCENTER, 16777215, 16711680);
        } else if (cursorX == 0 && currentState == 41 && FxManager.tick % 8 / 4 == 1 && stage2.entities[stage2.playerIndex].x >= 210 && stage2.entities[stage2.playerIndex].y >= 226 && stage2.entities[stage2.playerIndex].y <= 256) {
            graphics.setClip(0, 0, 240, 320);
            Util.drawOutlinedText(graphics, Texts.hints[1], 120, 80, Graphics.TOP | Graphics.HCENTER, 16777215, 16711680);
        }
        if (popupTimer > 0) {
            Util.drawPopupNumber(graphics, popupFont, comboCount3, 120 - ImageStore.images[popupFont].getWidth() / 10 * new StringBuffer().append(comboCount3).toString().length() / 2, 50, popupTimer);
            if (++popupTimer > 25) {
                popupTimer = 0;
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
            trailWidth = width * comboCount2 / max;
        } else {
            trailWidth = width * comboDamage / max;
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
                if (comboCount2 > 0) {
                    comboCount2 -= max / 25;
                    if (comboCount2 < 0) {
                        comboCount2 = 0;
                    }
                }
            } else if (comboDamage > 0) {
                comboDamage -= max / 25;
                if (comboDamage < 0) {
                    comboDamage = 0;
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

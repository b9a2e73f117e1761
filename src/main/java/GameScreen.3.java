import javax.microedition.lcdui.Graphics;

public final class GameScreen {
    private GameCanvas game;
    World stage2;
    private static short hitTimer;
    public static int frameCount;
    public static int comboCount3;
    public static int lastEvent;
    public static byte[] levels;
    public static byte phase;
    public static byte phase2;
    public static byte ammoCount2;
    public static byte ammo;
    public static byte cheatFlag;
    public static byte level;
    public static byte phase3;
    public static int experience;
    public static byte critChance;
    public static short energy;
    public static short maxEnergy;
    public static byte selectedCell;
    public static byte[] cellLevels;
    public static byte[] buffer16;
    public static int counter;
    public static byte[] animCodes;
    public static byte stage;
    public static short baseBonus;
    public static short bonusRate;
    private static int digitFontImage;
    public static int currentUnits;
    private static int smallDigitFontImage;
    public static int maxUnits;
    private static int loadingBarImage;
    protected int state;
    private int dialogScene;
    private int dialogLine;
    private int textX;
    private int textY;
    private int loadProgress;
    private int menuIndex;
    private int titleIndex;
    private int menuX;
    private byte fadeMode;
    private int fadeColor;
    private int fadeLevel;
    private int[] menuWidths;
    private static byte[] speakerSides;
    private static int[] speakerImages;
    // 0 = no question shown, 1 = first answer selected, 2 = second answer selected
    private byte confirmChoice = 0;
    private int labelsImage;
    private int barFrameImage;
    private int panelImage;
    private int portraitImage;
    private short[][] gridCells;
    private short[][] gridHighlights;
    private byte creditsFade;

    public final void paint(Graphics g) {
        switch (state) {
            case 40:
                {
                    if (GameCanvas.fadeLevel > 0) {
                        g.setClip(0, 0, 240, 320);
                        g.setColor(0);
                        g.fillRect(0, 0, 240, 320);
                        GameCanvas.drawSplash(g, 129);
                        g.setClip(11, 152, ImageCache.images[loadingBarImage].getWidth(), 14);
                        g.drawImage(ImageCache.images[loadingBarImage], 11, 152, 20);
                        break;
                    }
                    if (GameCanvas.fadeLevel == 0) {
                        g.fillRect(0, 0, 240, 320);
                        GameCanvas.drawSplash(g, 129);
                        g.setClip(11, 152, ImageCache.images[loadingBarImage].getWidth(), 14);
                        g.drawImage(ImageCache.images[loadingBarImage], 11, 152, 20);
                        // filled part of the loading bar
                        g.setClip(11, 152, ImageCache.images[loadingBarImage].getWidth() * loadProgress / (stage2.loadCount + 5), 14);
                        g.drawImage(ImageCache.images[loadingBarImage], 11, 138, 20);
                        g.setClip(0, 0, 240, 320);
                        GameCanvas.textBox.draw(g, 10, 210, 17, 0, true);
                        break;
                    }
                    if (GameCanvas.fadeLevel < 0) {
                        paintBackground(g);
                        Painter.fillTranslucent(g, 0, 0, 240, 320, 0, GameCanvas.fadeLevel);
                    }
                    return;
                }
            case 41:
                paintState41(g);
                return;
            case 42:
                {
                    if (GameCanvas.fadeLevel != 0) {
                        Painter.fillTranslucent(g, 0, 0, 240, 320, 0, GameCanvas.fadeLevel);
                    }
                    return;
                }
            case 43:
                {
                    g.setClip(0, 0, 240, 320);
                    g.setColor(0);
                    g.fillRect(0, 0, 240, 320);
                    GameCanvas.textBox.draw(g, 10, 0, 3, 0, false);
                    GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 1, false);
                    GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 2, false);
                    return;
                }
            case 44:
                {
                    g.setColor(0);
                    g.fillRect(0, 0, 240, 320);
                    return;
                }
            case 45:
                try {
                    paintBackground(g);
                    g.setClip(0, 0, 240, 320);
                    textY = 256;
                    Painter.drawFrame(g, GameCanvas.frameBox, 0, textY, 240, 64, 14733487);
                    g.setClip(0, 0, 240, 320);
                    int speaker;
                    if ((speaker = GameData.dialogs[dialogScene][dialogLine][0]) >= 0) {
                        if (ImageCache.images[speakerImages[speaker]] != null) {
                            if (speakerSides[speaker] == 1) {
                                g.drawImage(ImageCache.images[speakerImages[speaker]], 240, textY, 40);
                            } else {
                                g.drawImage(ImageCache.images[speakerImages[speaker]], 0, textY, 36);
                            }
                        } else {
                            // no portrait loaded: show the speaker's name plate instead
                            int plateX = 10;
                            if (speakerSides[speaker] == 1) {
                                plateX = 130;
                            }
                            Painter.drawFrame(g, GameCanvas.nameFrame, plateX, textY + 6 - ImageCache.images[GameCanvas.nameFrame].getHeight(), 100, ImageCache.images[GameCanvas.nameFrame].getHeight(), -1);
                            g.setClip(plateX, textY + 6 - ImageCache.images[GameCanvas.nameFrame].getHeight(), 100, ImageCache.images[GameCanvas.nameFrame].getHeight());
                            Painter.drawOutlinedString(g, Strings.speakerNames[speaker], plateX + 50,
                                    textY + 6 + 2 - ImageCache.images[GameCanvas.nameFrame].getHeight() / 2 - GameCanvas.font.getHeight() / 2, 17, 12837670,
                                    2629905);
                        }
                    }
                    g.setClip(0, 0, 240, 320);
                    if (game.textOffset < GameCanvas.textBox.lineCount()) {
                        GameCanvas.textBox.draw(g, textX + 4, textY + 4, 20, game.textOffset, true);
                    }
                    return;
                } catch (RuntimeException ex) {
                    return;
                }
            case 46:
                {
                    if (fadeLevel == 0 && fadeMode == 2) {
                        g.setClip(0, 0, 240, 320);
                        g.setColor(fadeColor);
                        g.fillRect(0, 0, 240, 320);
                        break;
                    }
                    paintBackground(g);
                    g.setClip(0, 0, 240, 320);
                    paintWorld(g);
                    if (fadeLevel != 0) {
                        Painter.fillTranslucent(g, 0, 0, 240, 320, fadeColor, fadeLevel);
                    }
                    if (GameCanvas.fadeLevel != 0) {
                        Painter.fillTranslucent(g, 0, 0, 240, 320, 0, GameCanvas.fadeLevel);
                    }
                    return;
                }
            case 47:
                {
                    paintBackground(g);
                    g.setClip(0, 0, 240, 320);
                    Painter.drawFrame(g, GameCanvas.frameBox, 0, 86, 240, 136 + (confirmChoice > 0 ? 33 : 0), 14733487);
                    if (confirmChoice > 0) {
                        g.setClip(0, 0, 240, 320);
                        int answerY = 237 - GameCanvas.font.getHeight() / 2;
                        int stringWidth = GameCanvas.font.stringWidth("V\u00e2ng");
                        int height = GameCanvas.font.getHeight();
                        g.setColor(16777215);
                        g.fillRect(120 + (confirmChoice == 1 ? -50 : 50) - 5, answerY - 1, stringWidth + 10, height + 2);
                        g.setColor(0);
                        g.drawString("Co\u0301", 70, answerY, 20);
                        g.drawString("Kh\u00f4ng", 170, answerY, 20);
                    }
                    g.setClip(24, 96, 192, 116);
                    // long texts scroll upwards and wrap around
                    if (GameCanvas.textBox.lineCount() > 1) {
                        game.textOffset += 2;
                        if (game.textOffset > GameCanvas.textBox.totalHeight() + 10) {
                            game.textOffset = -116;
                        }
                        GameCanvas.textBox.drawAt(g, 24, 96 - game.textOffset);
                    } else {
                        GameCanvas.textBox.drawAt(g, 24, 96);
                    }
                    GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 1, false);
                    return;
                }
            case 48:
                {
                    paintBackground(g);
                    Painter.drawFrame(g, GameCanvas.slotFrame, menuX - 4, 48 + GameCanvas.lineHeight - 8, GameCanvas.menu.width + 16, GameCanvas.menu.itemCount * GameCanvas.lineHeight + 16, -1);
                    g.setClip(0, 0, 240, 320);
                    g.setFont(GameCanvas.menuFont);
                    g.setColor(14420552);
                    g.fillRect(menuX + 2, 48 + GameCanvas.lineHeight * (menuIndex + 1) + 1, GameCanvas.menu.width + 2, GameCanvas.lineHeight - 4);
                    for (int item = 0; item < GameCanvas.menu.itemCount; item++) {
                        boolean selected;
                        if (item == menuIndex) {
                            g.setColor(16777215);
                            selected = true;
                        } else {
                            g.setColor(10979448);
                            selected = false;
                        }
                        TextLayout.drawLine(g, GameCanvas.menu.items[item].lines[0], menuX + 4, 48 + GameCanvas.lineHeight * (item + 1), menuWidths[0], GameCanvas.lineHeight, 17, selected);
                    }
                    return;
                }
            case 52:
                {
                    GameCanvas.drawBackground(g, 0, 320);
                    int titleX = 120 - ImageCache.images[GameCanvas.titleImage].getWidth() / 2;
                    g.setClip(titleX, 14, ImageCache.images[GameCanvas.titleImage].getWidth(), ImageCache.images[GameCanvas.titleImage].getHeight() / 2);
                    g.drawImage(ImageCache.images[GameCanvas.titleImage], titleX, 14, 20);
                    g.setClip(81, 22, 78, 18);
                    g.drawImage(ImageCache.images[GameCanvas.titleTextImage], 3, -32, 20);
                    g.setClip(0, 0, 240, 320);
                    for (int cell = 0; cell < gridCells.length; cell++) {
                        g.setColor(0);
                        g.fillRect(gridCells[cell][0], gridCells[cell][1] + 30, gridCells[cell][2], gridCells[cell][3]);
                        if (selectedCell == cell) {
                            g.setColor(9305974);
                        } else if (cellLevels[cell] > 9) {
                            g.setColor(16766548);
                        } else {
                            g.setColor(7949098);
                        }
                        g.fillRect(gridCells[cell][0] + 2, gridCells[cell][1] + 2 + 30, gridCells[cell][2] - 4, gridCells[cell][3] - 4);
                    }
                    if (gridHighlights != null) {
                        for (int cell = 0; cell < gridHighlights.length; cell++) {
                            g.setColor(16766548);
                            g.fillRect(gridHighlights[cell][0], gridHighlights[cell][1] + 30, gridHighlights[cell][2], gridHighlights[cell][3]);
                        }
                    }
                    // colour legend at the bottom
                    int[] legendColors = {9305974, 16766548, 7949098};
                    int legendX = 12;
                    for (int entry = 0; entry < 3; entry++) {
                        g.setColor(legendColors[entry]);
                        g.fillRect(legendX, 290, 10, 10);
                        g.setColor(16777215);
                        g.drawString(Strings.legendLabels[entry], legendX + 12, 295 - GameCanvas.font.getHeight() / 2, 20);
                        legendX += 12 + GameCanvas.font.stringWidth(Strings.legendLabels[entry]) + 5;
                    }
                    GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 2, false);
                    return;
                }
            case 53:
                {
                    GameCanvas.drawBackground(g, 0, 320);
                    g.setColor(16777215);
                    g.drawString(Strings.statLabels[1], 54, 80, 20);
                    g.drawString(new StringBuffer().append(stage).toString(), 184, 80, 24);
                    g.drawString(Strings.statLabels[2], 54, 106, 20);
                    g.drawString(new StringBuffer().append(baseBonus).toString(), 184, 106, 24);
                    g.drawString(Strings.statLabels[3], 54, 132, 20);
                    g.drawString(new StringBuffer().append(bonusRate).toString(), 184, 132, 24);
                    GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 1, false);
                    return;
                }
            case 54:
                paintState54(g);
                return;
            case 55:
                {
                    GameCanvas.drawBackground(g, 0, 320);
                    int titleX = 120 - ImageCache.images[GameCanvas.titleImage].getWidth() / 2;
                    g.setClip(titleX, 18, ImageCache.images[GameCanvas.titleImage].getWidth(), ImageCache.images[GameCanvas.titleImage].getHeight() / 2);
                    g.drawImage(ImageCache.images[GameCanvas.titleImage], titleX, 18, 20);
                    g.setClip(81, 26, 78, 18);
                    g.drawImage(ImageCache.images[GameCanvas.titleTextImage], 3, 26, 20);
                    Painter.drawFrame(g, GameCanvas.frameBox, 23, 62, 88, 96, 3483444);
                    g.setClip(27, 66, 80, 88);
                    g.drawImage(ImageCache.images[portraitImage], 81, 183, 33);
                    Painter.drawFrame(g, GameCanvas.nameFrame, 26, 154, 80, 24, -1);
                    g.setClip(26, 154, 80, 24);
                    Painter.drawOutlinedString(g, Strings.speakerNames[0], 66, 156 + ImageCache.images[GameCanvas.nameFrame].getHeight() / 2 - GameCanvas.font.getHeight() / 2, 17, 12837670,
                            2629905);
                    Painter.drawFrame(g, GameCanvas.frameBox, 116, 62, 104, 112, 14733497);
                    int panelX = 168 - ImageCache.images[panelImage].getWidth() / 2;
                    g.setClip(0, 0, 240, 320);
                    g.drawImage(ImageCache.images[panelImage], panelX, 70, 20);
                    panelX += 4;
                    g.setClip(panelX, 73, 62, 18);
                    g.drawImage(ImageCache.images[labelsImage], panelX, 73, 20);
                    panelX += 33;
                    Painter.drawNumber(g, digitFontImage, level, panelX, 77, ImageCache.images[digitFontImage].getWidth() / 10, 0, 2, 20);
                    Painter.drawNumber(g, smallDigitFontImage, stage2.units[stage2.activeUnit].hp, 127, 101, ImageCache.images[smallDigitFontImage].getWidth() / 11, 0, 4, 20);
                    Painter.drawNumber(g, smallDigitFontImage, energy, 127, 133, ImageCache.images[smallDigitFontImage].getWidth() / 11, 0, 4, 20);
                    // the slash between current and maximum value
                    g.setClip(163, 101, 9, 10);
                    g.drawImage(ImageCache.images[smallDigitFontImage], 73, 101, 20);
                    g.setClip(163, 133, 9, 10);
                    g.drawImage(ImageCache.images[smallDigitFontImage], 73, 133, 20);
                    Painter.drawNumber(g, smallDigitFontImage, stage2.units[stage2.activeUnit].maxHp, 172, 101, ImageCache.images[smallDigitFontImage].getWidth() / 11, 0, 4, 20);
                    Painter.drawNumber(g, smallDigitFontImage, maxEnergy, 172, 133, ImageCache.images[smallDigitFontImage].getWidth() / 11, 0, 4, 20);
                    g.setClip(124, 114, 88, 16);
                    g.drawImage(ImageCache.images[barFrameImage], 124, 114, 20);
                    drawBar(g, 148, 123, 61, 4, 2, stage2.units[stage2.activeUnit].hp, stage2.units[stage2.activeUnit].maxHp, 7471104, 14024704,
                            -1, true);
                    g.setClip(124, 146, 88, 16);
                    g.drawImage(ImageCache.images[barFrameImage], 124, 130, 20);
                    drawBar(g, 148, 155, 61, 4, 2, energy, maxEnergy, 152179, 39381, -1, true);
                    Painter.drawFrame(g, GameCanvas.statsFrame, 17, 185, 208, 113, 9856827);
                    Painter.drawFrame(g, GameCanvas.slotFrame, 64, 198, 48, 24, -1);
                    g.setClip(71, 201, 33, 18);
                    g.drawImage(ImageCache.images[labelsImage], 71, 183, 20);
                    Painter.drawFrame(g, GameCanvas.slotFrame, 64, 230, 48, 24, -1);
                    g.setClip(71, 233, 33, 18);
                    g.drawImage(ImageCache.images[labelsImage], 71, 197, 20);
                    Painter.drawFrame(g, GameCanvas.slotFrame, 114, 198, 64, 24, -1);
                    Painter.drawNumber(g, smallDigitFontImage, stage2.units[stage2.activeUnit].power, 127, 205, ImageCache.images[smallDigitFontImage].getWidth() / 11, 0, 4, 20);
                    Painter.drawFrame(g, GameCanvas.slotFrame, 114, 230, 64, 24, -1);
                    Painter.drawNumber(g, smallDigitFontImage, critChance, 132, 237, ImageCache.images[smallDigitFontImage].getWidth() / 11, 0, 3, 20);
                    Painter.drawFrame(g, GameCanvas.slotFrame, 29, 262, 64, 24, -1);
                    g.setClip(36, 265, 50, 18);
                    g.drawImage(ImageCache.images[labelsImage], 36, 211, 20);
                    Painter.drawFrame(g, GameCanvas.slotFrame, 95, 262, 118, 24, -1);
                    g.setClip(0, 0, 240, 320);
                    g.setColor(8344125);
                    g.fillRect(102, 277, 103, 6);
                    g.setColor(3741202);
                    g.fillRect(102, 278, 103, 4);
                    drawBar(g, 102, 278, 102, 4, 2, experience, GameData.expForLevel(level), 4813824, 9032961, -1, true);
                    Painter.drawNumber(g, smallDigitFontImage, experience, 114, 266, ImageCache.images[smallDigitFontImage].getWidth() / 11, 0, 4, 20);
                    g.setClip(150, 266, 9, 10);
                    g.drawImage(ImageCache.images[smallDigitFontImage], 60, 266, 20);
                    Painter.drawNumber(g, smallDigitFontImage, GameData.expForLevel(level), 159, 266, ImageCache.images[smallDigitFontImage].getWidth() / 11, 0, 4, 20);
                    GameCanvas.drawSoftKey(g, 0, 187, 320, (byte) 2, false);
                    return;
                }
            case 56:
                paintState56(g);
                return;
            case 57:
                paintState57(g);
                return;
            case 58:
                paintState58(g);
                return;
            case 59:
                {
                    paintBackground(g);
                    g.setClip(0, 0, 240, 320);
                    Painter.drawFrame(g, GameCanvas.frameBox, 0, 64, 240, 158, 14733487);
                    g.setClip(0, 0, 240, 320);
                    g.setColor(5846563);
                    g.drawString(Strings.titles[titleIndex - 1], 120, 67, 17);
                    g.setClip(24, 86, 192, 110);
                    if (GameCanvas.textBox.lineCount() > 1) {
                        game.textOffset += 2;
                        if (game.textOffset > GameCanvas.textBox.totalHeight() + 10) {
                            game.textOffset = -94;
                        }
                        GameCanvas.textBox.drawAt(g, 24, 96 - game.textOffset);
                    } else {
                        GameCanvas.textBox.drawAt(g, 24, 96);
                    }
                    GameCanvas.drawSoftKey(g, 8, 179, 218, (byte) 1, false);
                    GameCanvas.drawSoftKey(g, 8, 179, 218, (byte) 2, false);
                    return;
                }
            case 60:
                paintState60(g);
                return;
            case 61:
                paintState61(g);
                return;
            case 62:
                paintState62(g);
                return;
            case 63:
                {
                    if (creditsFade != 0) {
                        paintBackground(g);
                        Painter.fillTranslucent(g, 0, 0, 240, 320, 0, creditsFade);
                    } else {
                        g.setColor(0);
                        g.fillRect(0, 0, 240, 320);
                        g.setClip(10, 0, 220, 300);
                        if (GameCanvas.textBox.lineCount() > 1) {
                            game.textOffset += 4;
                            if (game.textOffset > GameCanvas.textBox.totalHeight() + 10) {
                                game.textOffset = -300;
                            }
                            GameCanvas.textBox.drawAt(g, 10, 0 - game.textOffset);
                        } else {
                            GameCanvas.textBox.draw(g, 10, 0, 3, 0, false);
                        }
                    }
                    GameCanvas.drawSoftKey(g, -7, 190, 320, (byte) 1, true);
                    break;
                }
            default:
                break;
        }
    }
}

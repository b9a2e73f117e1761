import javax.microedition.lcdui.Graphics;

public final class GameScreen {

    public final void paint(Graphics g) {
        switch (previousState) {
            case 40:
                {
                    if (GameCanvas.countdown > 0) {
                        g.setClip(0, 0, 240, 320);
                        g.setColor(0);
                        g.fillRect(0, 0, 240, 320);
                        GameCanvas.drawBottomBar(g, 129);
                        g.setClip(11, 152, ImageCache.images[loadingImage].getWidth(), 14);
                        g.drawImage(ImageCache.images[loadingImage], 11, 152, 20);
                        break;
                    }
                    if (GameCanvas.countdown == 0) {
                        g.fillRect(0, 0, 240, 320);
                        GameCanvas.drawBottomBar(g, 129);
                        g.setClip(11, 152, ImageCache.images[loadingImage].getWidth(), 14);
                        g.drawImage(ImageCache.images[loadingImage], 11, 152, 20);
                        // filled part of the loading bar
                        g.setClip(11, 152, ImageCache.images[loadingImage].getWidth() * barWidth / (stage2.partCount + 5), 14);
                        g.drawImage(ImageCache.images[loadingImage], 11, 138, 20);
                        g.setClip(0, 0, 240, 320);
                        GameCanvas.menu.draw(g, 10, 210, 17, 0, true);
                        break;
                    }
                    if (GameCanvas.countdown < 0) {
                        paintScene(g);
                        Painter.fillTranslucent(g, 0, 0, 240, 320, 0, GameCanvas.countdown);
                    }
                    return;
                }
            case 41:
                drawBattle(g);
                return;
            case 42:
                {
                    if (GameCanvas.countdown != 0) {
                        Painter.fillTranslucent(g, 0, 0, 240, 320, 0, GameCanvas.countdown);
                    }
                    return;
                }
            case 43:
                {
                    g.setClip(0, 0, 240, 320);
                    g.setColor(0);
                    g.fillRect(0, 0, 240, 320);
                    GameCanvas.menu.draw(g, 10, 0, 3, 0, false);
                    GameCanvas.drawDialogPanel(g, 0, 187, 320, (byte) 1, false);
                    GameCanvas.drawDialogPanel(g, 0, 187, 320, (byte) 2, false);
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
                    paintScene(g);
                    g.setClip(0, 0, 240, 320);
                    listY = 256;
                    Painter.drawFrame(g, GameCanvas.ui99Img, 0, listY, 240, 64, 14733487);
                    g.setClip(0, 0, 240, 320);
                    int speaker;
                    if ((speaker = StatTable.rows[battleResult][gridCol][0]) >= 0) {
                        if (ImageCache.images[cellImages[speaker]] != null) {
                            if (unlockedFlags[speaker] == 1) {
                                g.drawImage(ImageCache.images[cellImages[speaker]], 240, listY, 40);
                            } else {
                                g.drawImage(ImageCache.images[cellImages[speaker]], 0, listY, 36);
                            }
                        } else {
                            // no portrait loaded: show the speaker's name plate instead
                            int plateX = 10;
                            if (unlockedFlags[speaker] == 1) {
                                plateX = 130;
                            }
                            Painter.drawFrame(g, GameCanvas.MISC_4, plateX, listY + 6 - ImageCache.images[GameCanvas.MISC_4].getHeight(), 100, ImageCache.images[GameCanvas.MISC_4].getHeight(), -1);
                            g.setClip(plateX, listY + 6 - ImageCache.images[GameCanvas.MISC_4].getHeight(), 100, ImageCache.images[GameCanvas.MISC_4].getHeight());
                            Painter.drawOutlinedString(g, GameTexts.characterNames[speaker], plateX + 50,
                                    listY + 6 + 2 - ImageCache.images[GameCanvas.MISC_4].getHeight() / 2 - GameCanvas.font.getHeight() / 2, 17, 12837670,
                                    2629905);
                        }
                    }
                    g.setClip(0, 0, 240, 320);
                    if (canvas.listIndex < GameCanvas.menu.itemCount()) {
                        GameCanvas.menu.draw(g, listX + 4, listY + 4, 20, canvas.listIndex, true);
                    }
                    return;
                } catch (RuntimeException ex) {
                    return;
                }
            case 46:
                {
                    if (scrollY == 0 && menuDepth == 2) {
                        g.setClip(0, 0, 240, 320);
                        g.setColor(scrollX);
                        g.fillRect(0, 0, 240, 320);
                        break;
                    }
                    paintScene(g);
                    g.setClip(0, 0, 240, 320);
                    drawMessages(g);
                    if (scrollY != 0) {
                        Painter.fillTranslucent(g, 0, 0, 240, 320, scrollX, scrollY);
                    }
                    if (GameCanvas.countdown != 0) {
                        Painter.fillTranslucent(g, 0, 0, 240, 320, 0, GameCanvas.countdown);
                    }
                    return;
                }
            case 47:
                {
                    paintScene(g);
                    g.setClip(0, 0, 240, 320);
                    Painter.drawFrame(g, GameCanvas.ui99Img, 0, 86, 240, 136 + (arrowDir > 0 ? 33 : 0), 14733487);
                    if (arrowDir > 0) {
                        g.setClip(0, 0, 240, 320);
                        int answerY = 237 - GameCanvas.font.getHeight() / 2;
                        int stringWidth = GameCanvas.font.stringWidth("V\u00e2ng");
                        int height = GameCanvas.font.getHeight();
                        g.setColor(16777215);
                        g.fillRect(120 + (arrowDir == 1 ? -50 : 50) - 5, answerY - 1, stringWidth + 10, height + 2);
                        g.setColor(0);
                        g.drawString("Co\u0301", 70, answerY, 20);
                        g.drawString("Kh\u00f4ng", 170, answerY, 20);
                    }
                    g.setClip(24, 96, 192, 116);
                    // long texts scroll upwards and wrap around
                    if (GameCanvas.menu.itemCount() > 1) {
                        canvas.listIndex += 2;
                        if (canvas.listIndex > GameCanvas.menu.totalHeight() + 10) {
                            canvas.listIndex = -116;
                        }
                        GameCanvas.menu.paint(g, 24, 96 - canvas.listIndex);
                    } else {
                        GameCanvas.menu.paint(g, 24, 96);
                    }
                    GameCanvas.drawDialogPanel(g, 0, 187, 320, (byte) 1, false);
                    return;
                }
            case 48:
                {
                    paintScene(g);
                    Painter.drawFrame(g, GameCanvas.MISC_3, npcTimer - 4, 48 + GameCanvas.rowHeight - 8, GameCanvas.items.width + 16, GameCanvas.items.count * GameCanvas.rowHeight + 16, -1);
                    g.setClip(0, 0, 240, 320);
                    g.setFont(GameCanvas.font);
                    g.setColor(14420552);
                    g.fillRect(npcTimer + 2, 48 + GameCanvas.rowHeight * (pathIndex + 1) + 1, GameCanvas.items.width + 2, GameCanvas.rowHeight - 4);
                    for (int item = 0; item < GameCanvas.items.count; item++) {
                        boolean selected;
                        if (item == pathIndex) {
                            g.setColor(16777215);
                            selected = true;
                        } else {
                            g.setColor(10979448);
                            selected = false;
                        }
                        ItemList.drawText(g, GameCanvas.items.entries[item].lines[0], npcTimer + 4, 48 + GameCanvas.rowHeight * (item + 1), priceList[0], GameCanvas.rowHeight, 17, selected);
                    }
                    return;
                }
            case 52:
                {
                    GameCanvas.drawTiledBackground(g, 0, 320);
                    int titleX = 120 - ImageCache.images[GameCanvas.Caidan_1].getWidth() / 2;
                    g.setClip(titleX, 14, ImageCache.images[GameCanvas.Caidan_1].getWidth(), ImageCache.images[GameCanvas.Caidan_1].getHeight() / 2);
                    g.drawImage(ImageCache.images[GameCanvas.Caidan_1], titleX, 14, 20);
                    g.setClip(81, 22, 78, 18);
                    g.drawImage(ImageCache.images[GameCanvas.Caidan_word_1], 3, -32, 20);
                    g.setClip(0, 0, 240, 320);
                    for (int cell = 0; cell < heroStats.length; cell++) {
                        g.setColor(0);
                        g.fillRect(heroStats[cell][0], heroStats[cell][1] + 30, heroStats[cell][2], heroStats[cell][3]);
                        if (bonusType == cell) {
                            g.setColor(9305974);
                        } else if (buffer10[cell] > 9) {
                            g.setColor(16766548);
                        } else {
                            g.setColor(7949098);
                        }
                        g.fillRect(heroStats[cell][0] + 2, heroStats[cell][1] + 2 + 30, heroStats[cell][2] - 4, heroStats[cell][3] - 4);
                    }
                    if (heroBonuses != null) {
                        for (int cell = 0; cell < heroBonuses.length; cell++) {
                            g.setColor(16766548);
                            g.fillRect(heroBonuses[cell][0], heroBonuses[cell][1] + 30, heroBonuses[cell][2], heroBonuses[cell][3]);
                        }
                    }
                    // colour legend at the bottom
                    int[] legendColors = {9305974, 16766548, 7949098};
                    int legendX = 12;
                    for (int entry = 0; entry < 3; entry++) {
                        g.setColor(legendColors[entry]);
                        g.fillRect(legendX, 290, 10, 10);
                        g.setColor(16777215);
                        g.drawString(GameTexts.questStatusLabels[entry], legendX + 12, 295 - GameCanvas.font.getHeight() / 2, 20);
                        legendX += 12 + GameCanvas.font.stringWidth(GameTexts.questStatusLabels[entry]) + 5;
                    }
                    GameCanvas.drawDialogPanel(g, 0, 187, 320, (byte) 2, false);
                    return;
                }
            case 53:
                {
                    GameCanvas.drawTiledBackground(g, 0, 320);
                    g.setColor(16777215);
                    g.drawString(GameTexts.resultLabels[1], 54, 80, 20);
                    g.drawString(new StringBuffer().append(stage).toString(), 184, 80, 24);
                    g.drawString(GameTexts.resultLabels[2], 54, 106, 20);
                    g.drawString(new StringBuffer().append(baseBonus).toString(), 184, 106, 24);
                    g.drawString(GameTexts.resultLabels[3], 54, 132, 20);
                    g.drawString(new StringBuffer().append(bonusRate).toString(), 184, 132, 24);
                    GameCanvas.drawDialogPanel(g, 0, 187, 320, (byte) 1, false);
                    return;
                }
            case 54:
                paintLevelList(g);
                return;
            case 55:
                {
                    GameCanvas.drawTiledBackground(g, 0, 320);
                    int titleX = 120 - ImageCache.images[GameCanvas.Caidan_1].getWidth() / 2;
                    g.setClip(titleX, 18, ImageCache.images[GameCanvas.Caidan_1].getWidth(), ImageCache.images[GameCanvas.Caidan_1].getHeight() / 2);
                    g.drawImage(ImageCache.images[GameCanvas.Caidan_1], titleX, 18, 20);
                    g.setClip(81, 26, 78, 18);
                    g.drawImage(ImageCache.images[GameCanvas.Caidan_word_1], 3, 26, 20);
                    Painter.drawFrame(g, GameCanvas.ui99Img, 23, 62, 88, 96, 3483444);
                    g.setClip(27, 66, 80, 88);
                    g.drawImage(ImageCache.images[effectFrameImage], 81, 183, 33);
                    Painter.drawFrame(g, GameCanvas.MISC_4, 26, 154, 80, 24, -1);
                    g.setClip(26, 154, 80, 24);
                    Painter.drawOutlinedString(g, GameTexts.characterNames[0], 66, 156 + ImageCache.images[GameCanvas.MISC_4].getHeight() / 2 - GameCanvas.font.getHeight() / 2, 17, 12837670,
                            2629905);
                    Painter.drawFrame(g, GameCanvas.ui99Img, 116, 62, 104, 112, 14733497);
                    int panelX = 168 - ImageCache.images[miscFrameImage].getWidth() / 2;
                    g.setClip(0, 0, 240, 320);
                    g.drawImage(ImageCache.images[miscFrameImage], panelX, 70, 20);
                    panelX += 4;
                    g.setClip(panelX, 73, 62, 18);
                    g.drawImage(ImageCache.images[captionImage], panelX, 73, 20);
                    panelX += 33;
                    Painter.drawNumber(g, numberFontImage, activeIndex, panelX, 77, ImageCache.images[numberFontImage].getWidth() / 10, 0, 2, 20);
                    Painter.drawNumber(g, skillIconImage, stage2.units[stage2.playerIndex].hp, 127, 101, ImageCache.images[skillIconImage].getWidth() / 11, 0, 4, 20);
                    Painter.drawNumber(g, skillIconImage, bonusX, 127, 133, ImageCache.images[skillIconImage].getWidth() / 11, 0, 4, 20);
                    // the slash between current and maximum value
                    g.setClip(163, 101, 9, 10);
                    g.drawImage(ImageCache.images[skillIconImage], 73, 101, 20);
                    g.setClip(163, 133, 9, 10);
                    g.drawImage(ImageCache.images[skillIconImage], 73, 133, 20);
                    Painter.drawNumber(g, skillIconImage, stage2.units[stage2.playerIndex].maxHp, 172, 101, ImageCache.images[skillIconImage].getWidth() / 11, 0, 4, 20);
                    Painter.drawNumber(g, skillIconImage, bonusY, 172, 133, ImageCache.images[skillIconImage].getWidth() / 11, 0, 4, 20);
                    g.setClip(124, 114, 88, 16);
                    g.drawImage(ImageCache.images[healthBarImage], 124, 114, 20);
                    drawBar(g, 148, 123, 61, 4, 2, stage2.units[stage2.playerIndex].hp, stage2.units[stage2.playerIndex].maxHp, 7471104, 14024704,
                            -1, true);
                    g.setClip(124, 146, 88, 16);
                    g.drawImage(ImageCache.images[healthBarImage], 124, 130, 20);
                    drawBar(g, 148, 155, 61, 4, 2, bonusX, bonusY, 152179, 39381, -1, true);
                    Painter.drawFrame(g, GameCanvas.ui100Img, 17, 185, 208, 113, 9856827);
                    Painter.drawFrame(g, GameCanvas.MISC_3, 64, 198, 48, 24, -1);
                    g.setClip(71, 201, 33, 18);
                    g.drawImage(ImageCache.images[captionImage], 71, 183, 20);
                    Painter.drawFrame(g, GameCanvas.MISC_3, 64, 230, 48, 24, -1);
                    g.setClip(71, 233, 33, 18);
                    g.drawImage(ImageCache.images[captionImage], 71, 197, 20);
                    Painter.drawFrame(g, GameCanvas.MISC_3, 114, 198, 64, 24, -1);
                    Painter.drawNumber(g, skillIconImage, stage2.units[stage2.playerIndex].power, 127, 205, ImageCache.images[skillIconImage].getWidth() / 11, 0, 4, 20);
                    Painter.drawFrame(g, GameCanvas.MISC_3, 114, 230, 64, 24, -1);
                    Painter.drawNumber(g, skillIconImage, comboLevel, 132, 237, ImageCache.images[skillIconImage].getWidth() / 11, 0, 3, 20);
                    Painter.drawFrame(g, GameCanvas.MISC_3, 29, 262, 64, 24, -1);
                    g.setClip(36, 265, 50, 18);
                    g.drawImage(ImageCache.images[captionImage], 36, 211, 20);
                    Painter.drawFrame(g, GameCanvas.MISC_3, 95, 262, 118, 24, -1);
                    g.setClip(0, 0, 240, 320);
                    g.setColor(8344125);
                    g.fillRect(102, 277, 103, 6);
                    g.setColor(3741202);
                    g.fillRect(102, 278, 103, 4);
                    drawBar(g, 102, 278, 102, 4, 2, killCount, StatTable.expForLevel(activeIndex), 4813824, 9032961, -1, true);
                    Painter.drawNumber(g, skillIconImage, killCount, 114, 266, ImageCache.images[skillIconImage].getWidth() / 11, 0, 4, 20);
                    g.setClip(150, 266, 9, 10);
                    g.drawImage(ImageCache.images[skillIconImage], 60, 266, 20);
                    Painter.drawNumber(g, skillIconImage, StatTable.expForLevel(activeIndex), 159, 266, ImageCache.images[skillIconImage].getWidth() / 11, 0, 4, 20);
                    GameCanvas.drawDialogPanel(g, 0, 187, 320, (byte) 2, false);
                    return;
                }
            case 56:
                paintCategoryScreen(g);
                return;
            case 57:
                paintDetail(g);
                return;
            case 58:
                paintMap(g);
                return;
            case 59:
                {
                    paintScene(g);
                    g.setClip(0, 0, 240, 320);
                    Painter.drawFrame(g, GameCanvas.ui99Img, 0, 64, 240, 158, 14733487);
                    g.setClip(0, 0, 240, 320);
                    g.setColor(5846563);
                    g.drawString(GameTexts.questTitles[currentNpc - 1], 120, 67, 17);
                    g.setClip(24, 86, 192, 110);
                    if (GameCanvas.menu.itemCount() > 1) {
                        canvas.listIndex += 2;
                        if (canvas.listIndex > GameCanvas.menu.totalHeight() + 10) {
                            canvas.listIndex = -94;
                        }
                        GameCanvas.menu.paint(g, 24, 96 - canvas.listIndex);
                    } else {
                        GameCanvas.menu.paint(g, 24, 96);
                    }
                    GameCanvas.drawDialogPanel(g, 8, 179, 218, (byte) 1, false);
                    GameCanvas.drawDialogPanel(g, 8, 179, 218, (byte) 2, false);
                    return;
                }
            case 60:
                paintItems(g);
                return;
            case 61:
                drawStatsScreen(g);
                return;
            case 62:
                drawUpgradeScreen(g);
                return;
            case 63:
                {
                    if (blinkTimer != 0) {
                        paintScene(g);
                        Painter.fillTranslucent(g, 0, 0, 240, 320, 0, blinkTimer);
                    } else {
                        g.setColor(0);
                        g.fillRect(0, 0, 240, 320);
                        g.setClip(10, 0, 220, 300);
                        if (GameCanvas.menu.itemCount() > 1) {
                            canvas.listIndex += 4;
                            if (canvas.listIndex > GameCanvas.menu.totalHeight() + 10) {
                                canvas.listIndex = -300;
                            }
                            GameCanvas.menu.paint(g, 10, 0 - canvas.listIndex);
                        } else {
                            GameCanvas.menu.draw(g, 10, 0, 3, 0, false);
                        }
                    }
                    GameCanvas.drawDialogPanel(g, -7, 190, 320, (byte) 1, true);
                    break;
                }
            default:
                break;
        }
    }
}

import javax.microedition.lcdui.Graphics;

public final class GameScreen {

    // ---- Shop screen ----
    private void paintItems(Graphics g) {
        paintScene(g);
        g.setClip(0, 0, 240, 320);
        for (int y = 0; y < 320 / ImageCache.images[selectedItem].getHeight() + 1; y++) {
            g.drawImage(ImageCache.images[selectedItem], 0, ImageCache.images[selectedItem].getHeight() * y, 20);
        }
        Painter.drawFrame(g, GameCanvas.ui99Img, 16, 24, 208, 180, 0xE0D0AF);
        Painter.drawFrame(g, GameCanvas.MISC_4, 67, 4, 106, 24, -1);
        g.setClip(0, 0, 240, 320);
        Painter.drawOutlinedString(g, message, 120, 18 - GameCanvas.labelFont.getHeight() / 2, 17, 12575270, 2760976);
        // Item list
        int endIdx = Math.min(GameCanvas.items.count, GameCanvas.items.scrollTop + GameCanvas.items.pageSize);
        for (int i = GameCanvas.items.scrollTop; i < endIdx; i++) {
            boolean selected = (i == GameCanvas.items.selected);
            int rowY = 34 + GameCanvas.items.itemHeight * (i - GameCanvas.items.scrollTop);
            g.setClip(0, 0, 240, 320);
            if (selected) {
                g.setColor(3812369);
            } else {
                g.setColor(6905418);
            }
            if (selected) {
                g.fillRoundRect(25, rowY + GameCanvas.textOffset - 1, GameCanvas.items.width + 2, GameCanvas.items.itemHeight + 2, 10, 10);
            } else {
                g.fillRoundRect(25, rowY + GameCanvas.textOffset - 1 + 3, GameCanvas.items.width + 2, GameCanvas.items.itemHeight + 2 - 6, 10, 10);
            }
            g.setClip(34, rowY + GameCanvas.textOffset + (GameCanvas.items.itemHeight - 20 >> 2), 20, 20);
            // Item icon
            g.drawImage(ImageCache.images[closeIcon], 34 - GameCanvas.items.entries[i].id * 20, rowY + GameCanvas.textOffset + (GameCanvas.items.itemHeight - 20 >> 2), 20);
            g.setClip(0, 0, 240, 320);
            g.setColor(16777215);
            ItemList.drawText(g, GameCanvas.items.entries[i].lines[0], 66, rowY + GameCanvas.textOffset + 3, 78, GameCanvas.rowHeight, 20, selected);
            int pxl = 144;
            if (itemPrices[i] > 9999) {
                pxl -= 9;
            }
            g.setClip(0, 0, 240, 320);
            g.drawImage(ImageCache.images[coinImage], pxl, rowY + GameCanvas.textOffset + 3, 20);
            if (itemPrices[i] > 9999) {
                pxl += 65;
            } else {
                pxl += 56;
            }
            Painter.drawNumber(g, skillIconImage, itemPrices[i], pxl, rowY + GameCanvas.textOffset + 11, ImageCache.images[skillIconImage].getWidth() / 11, 0, 0, 24);
        }
        Painter.drawFrame(g, GameCanvas.ui100Img, 17, 207, 206, 90, 9856827);
        // Scrolling item description
        g.setClip(0, 212, 240, 80);
        if (GameCanvas.menu.itemCount() > 1) {
            canvas.listIndex += 2;
            if (canvas.listIndex > GameCanvas.menu.totalHeight() + 10) {
                canvas.listIndex = -80;
            }
            GameCanvas.menu.paint(g, 20, 212 - canvas.listIndex);
        } else {
            GameCanvas.menu.paint(g, 20, 212);
        }
        // Gold bar
        Painter.drawFrame(g, GameCanvas.MISC_4, 65, 296, 110, 24, -1);
        g.setClip(74, 299, ImageCache.images[coinImage].getWidth(), ImageCache.images[coinImage].getHeight());
        g.drawImage(ImageCache.images[coinImage], 74, 299, 20);
        Painter.drawNumber(g, skillIconImage, coinCount, 161, 303, ImageCache.images[skillIconImage].getWidth() / 11, 0, 0, 24);

        if (buttonFlash[0] > 0) {
            buttonFlash[0]--;
        }
        if (buttonFlash[1] > 0) {
            buttonFlash[1]--;
        }
        if (tabIndex > 0) {
            Painter.drawFrame(g, GameCanvas.ui99Img, 40, 70, 160, 140, 0xE0D0AF);
            g.setClip(0, 0, 240, 320);
            g.setColor(5977123);
            g.drawString(GameTexts.shopLabels[2], 120, 82, 17);
            int purchaseTitleY = 82 + GameCanvas.rowHeight;
            g.drawString(GameTexts.itemNames[GameCanvas.items.entries[GameCanvas.items.selected].id], 120, purchaseTitleY, 17);
            purchaseTitleY += GameCanvas.rowHeight + 6;
            Painter.drawFrame(g, GameCanvas.MISC_3, 90, purchaseTitleY, 60, 24, -1);
            Painter.drawNumber(g, skillIconImage, tabIndex, 120, purchaseTitleY + 6, ImageCache.images[skillIconImage].getWidth() / 11, 1, 0, 17);
            drawArrow(g, 160, purchaseTitleY, (byte) 1, buttonFlash[1]);
            drawArrow(g, 64, purchaseTitleY, (byte) 3, buttonFlash[0]);
            purchaseTitleY += 36;
            Painter.drawFrame(g, GameCanvas.MISC_4, 48, purchaseTitleY, 144, 24, -1);
            g.setClip(0, 0, 240, 320);
            Painter.drawOutlinedString(g, GameTexts.shopLabels[3], 58, purchaseTitleY + 14 - GameCanvas.labelFont.getHeight() / 2, 20, 16443993, 6827794);
            g.drawImage(ImageCache.images[coinImage], 60 + GameCanvas.labelFont.stringWidth(GameTexts.shopLabels[3]), purchaseTitleY + 3, 20);
            if (coinCount >= itemPrices[GameCanvas.items.selected] * tabIndex) {
                Painter.drawNumber(g, skillIconImage, itemPrices[GameCanvas.items.selected] * tabIndex, 180, purchaseTitleY + 6, ImageCache.images[skillIconImage].getWidth() / 11, 0, 0, 24);
            } else {
                Painter.drawNumber(g, itemIconImage, itemPrices[GameCanvas.items.selected] * tabIndex, 180, purchaseTitleY + 6, ImageCache.images[skillIconImage].getWidth() / 11, 0, 0, 24);
            }
        } else if (tabIndex < 0) {
            Painter.drawFrame(g, GameCanvas.ui99Img, 60, 145, 120, 30, 0xE0D0AF);
            g.setClip(0, 0, 240, 320);
            g.setColor(16711680);
            if (tabIndex == -1) {
                g.drawString(GameTexts.weaponUpgradeTexts[5], 120, 145 + (30 - GameCanvas.fontHeight) / 2, 17);
            } else {
                g.drawString(GameTexts.weaponUpgradeTexts[6], 120, 145 + (30 - GameCanvas.fontHeight) / 2, 17);
            }
        }
        GameCanvas.drawDialogPanel(g, 0, 187, 320, (byte) 1, false);
        GameCanvas.drawDialogPanel(g, 0, 187, 320, (byte) 2, false);
    }

    // ---- Quest list screen ----
    private void buildMenuLabels() {
        String[] markers = new String[1];
        int questCount = 0;
        int[] choiceCounts = new int[1];
        choiceCounts[0] = 172;
        GameCanvas.items.init(180, 70, GameCanvas.labelFont, 180, GameCanvas.rowHeight, 0, choiceCounts);
        for (int q = 1; q < 54; q++) {
            if (Quests.quests[q].status == 2 || Quests.quests[q].status == 3) {
                // Progress suffix shown in parentheses
                String progressText = "";
                if (Quests.quests[q].status == 3) {
                    progressText = "(K\u1ebft th\u00fac)";
                } else if (q - 1 == 5 || q - 1 == 6) {
                    if (Inventory.items[19].count >= 4) {
                        progressText = "(K\u1ebft th\u00fac)";
                    } else if (q - 1 == 5) {
                        progressText = new StringBuffer().append("(").append(Inventory.items[19].count).append("/4)").toString();
                    }
                } else if (q - 1 == 26) {
                    if (Inventory.items[24].count >= 5) {
                        progressText = "(K\u1ebft th\u00fac)";
                    } else {
                        progressText = new StringBuffer().append("(").append(Inventory.items[24].count).append("/5)").toString();
                    }
                } else if (q - 1 == 36) {
                    if (Inventory.items[25].count >= 20) {
                        progressText = "(K\u1ebft th\u00fac)";
                    } else {
                        progressText = new StringBuffer().append("(").append(Inventory.items[25].count).append("/20)").toString();
                    }
                } else if (q - 1 == 40) {
                    if (Inventory.items[26].count >= 10) {
                        progressText = "(K\u1ebft th\u00fac)";
                    } else {
                        progressText = new StringBuffer().append("(").append(Inventory.items[26].count).append("/10)").toString();
                    }
                } else if (q - 1 == 45) {
                    if (Inventory.items[27].count > 0) {
                        progressText = "(K\u1ebft th\u00fac)";
                    }
                } else if (q - 1 == 49) {
                    for (int t = 0; t < 3; t++) {
                        if (Quests.flags[t + 8] != 0) {
                            questCount++;
                        }
                    }
                    if (questCount == 3) {
                        progressText = "(K\u1ebft th\u00fac)";
                    } else {
                        progressText = new StringBuffer().append("(").append(questCount).append("/3)").toString();
                    }
                } else if (q - 1 == 10) {
                    if (Inventory.items[21].count >= 10) {
                        progressText = "(K\u1ebft th\u00fac)";
                    } else {
                        progressText = new StringBuffer().append("(").append(Inventory.items[21].count).append("/10)").toString();
                    }
                } else if (Config2.questGoals[q - 1] > 0) {
                    progressText = new StringBuffer().append("(").append(Quests.counter).append("/").append(Config2.questGoals[q - 1]).append(")").toString();
                }
                markers[0] = new StringBuffer().append(GameTexts.questTitles[q - 1]).append(progressText).toString();
                GameCanvas.items.add(q - 1, markers);
            }
        }
        setupScrollList(GameTexts.questDescriptions, 110);
        buttonImage = ImageCache.acquireImage("Caidan_word_2");
        GameCanvas.images.loadPending();
    }

    private void paintDetail(Graphics g) {
        GameCanvas.drawTiledBackground(g, 0, 320);
        int caidanX = 120 - ImageCache.images[GameCanvas.Caidan_1].getWidth() / 2;
        g.setClip(caidanX, 14, ImageCache.images[GameCanvas.Caidan_1].getWidth(), ImageCache.images[GameCanvas.Caidan_1].getHeight() / 2);
        g.drawImage(ImageCache.images[GameCanvas.Caidan_1], caidanX, 14, 20);
        g.setClip(81, 22, 78, 18);
        g.drawImage(ImageCache.images[GameCanvas.Caidan_word_1], 3, -14, 20);
        Painter.drawFrame(g, GameCanvas.ui99Img, 16, 53, 208, 84, 0xE0D0AF);
        g.setClip(0, 0, 240, 320);
        int n = Math.min(GameCanvas.items.count, GameCanvas.items.scrollTop + GameCanvas.items.pageSize);
        for (int i = GameCanvas.items.scrollTop; i < n; i++) {
            boolean b = i == GameCanvas.items.selected;
            int y = 61 + GameCanvas.items.itemHeight * (i - GameCanvas.items.scrollTop);
            g.setClip(0, 0, 240, 320);
            if (b) {
                g.setColor(3812369);
            } else {
                g.setColor(6905418);
            }
            if (b) {
                g.fillRoundRect(25, y + GameCanvas.textOffset - 1, GameCanvas.items.width + 2, GameCanvas.items.itemHeight + 2, 10, 10);
            } else {
                g.fillRoundRect(25, y + GameCanvas.textOffset - 1 + 3, GameCanvas.items.width + 2, GameCanvas.items.itemHeight + 2 - 6, 10, 10);
            }
            g.setColor(16777215);
            ItemList.drawText(g, GameCanvas.items.entries[i].lines[0], 34, y + GameCanvas.textOffset, 172, GameCanvas.rowHeight, 20, b);
        }
        if (GameCanvas.items.scrollTop >= n) {
            Painter.drawOutlinedString(g, " Kh\u00f4ng t\u00ecm ki\u1ebfm ", 120, 79, 17, 16777215, 16711680);
        }
        Painter.drawFrame(g, GameCanvas.ui100Img, 16, 139, 208, 148, 9856827);
        Painter.drawFrame(g, GameCanvas.MISC_3, 80, 147, 80, 24, -1);
        g.setClip(89, 150, 62, 18);
        g.drawImage(ImageCache.images[buttonImage], 89, 78, 20);
        g.setClip(0, 171, 240, 110);
        if (GameCanvas.menu.itemCount() > 1) {
            canvas.listIndex += 2;
            if (canvas.listIndex > GameCanvas.menu.totalHeight() + 10) {
                canvas.listIndex = -110;
            }
            GameCanvas.menu.paint(g, 20, 171 - canvas.listIndex);
        } else {
            GameCanvas.menu.paint(g, 20, 171);
        }
        GameCanvas.drawDialogPanel(g, 0, 187, 320, (byte) 2, false);
    }

    // ---- Category screen ----
    private void buildCategoryLabels() {
        String[] markers = new String[1];
        int[] offsets = new int[1];
        offsets[0] = 140;
        GameCanvas.items.init(180, 120, GameCanvas.labelFont, 180, GameCanvas.rowHeight + 6, 0, offsets);
        for (int i = 0; i < categoryGroups[categoryState].length; i++) {
            if (Inventory.items[categoryGroups[categoryState][i]].count > 0) {
                if (categoryState == 0) {
                    markers[0] = new StringBuffer().append(GameTexts.itemNames[categoryGroups[categoryState][i]]).append(" LV").append(levels[i]).toString();
                } else {
                    markers[0] = new StringBuffer().append(GameTexts.itemNames[categoryGroups[categoryState][i]]).append("X").append(Inventory.items[categoryGroups[categoryState][i]].count).toString();
                }
                GameCanvas.items.add(categoryGroups[categoryState][i], markers);
            }
        }
    }

    private void setupScrollList(String[] labels, int labelY) {
        int selectIdx = 0;
        if (GameCanvas.items.count > 0) {
            selectIdx = GameCanvas.items.entries[GameCanvas.items.selected].id;
        }
        GameCanvas.menu.setSize(200, labelY);
        GameCanvas.menu.setFont(GameCanvas.labelFont);
        if (GameCanvas.items.count > 0) {
            GameCanvas.menu.setText(labels[selectIdx]);
        } else {
            GameCanvas.menu.setText(" ");
        }
        GameCanvas.menu.setColor(16777215);
        if (GameCanvas.menu.itemCount() > 1) {
            canvas.listIndex = -labelY;
        }
    }

    // ---- Image loading ----
    private void reloadImages() {
        iconImage = ImageCache.acquireImage(new StringBuffer().append("icon_").append(3 + phase2).toString());
        GameCanvas.images.loadPending();
        ImageCache.releaseImage(closeIcon);
        closeIcon = -1;
        ImageCache.releaseImage(miscImage);
        miscImage = -1;
        ImageCache.releaseImage(bagButtonImage);
        bagButtonImage = -1;
        ImageCache.releaseQueued();
    }

    // ---- Category screen paint ----
    private void paintCategoryScreen(Graphics g) {
        GameCanvas.drawTiledBackground(g, 0, 320);
        // Decorative title
        int caidanX = 120 - ImageCache.images[GameCanvas.Caidan_1].getWidth() / 2;
        g.setClip(caidanX, 14, ImageCache.images[GameCanvas.Caidan_1].getWidth(), ImageCache.images[GameCanvas.Caidan_1].getHeight() / 2);
        g.drawImage(ImageCache.images[GameCanvas.Caidan_1], caidanX, 14, 20);
        g.setClip(81, 22, 78, 18);
        g.drawImage(ImageCache.images[GameCanvas.Caidan_word_1], 3, 4, 20);
        // Category tab icons
        int idx = categoryGroups.length - 1;
        while (idx >= 0) {
            if (categoryState != idx) {
                // Inactive tabs
                g.setClip(34 + idx * 18, 54, 32, 28);
                g.drawImage(ImageCache.images[miscImage], 34 + idx * 18, 26, 20);
                g.setClip(34 + idx * 18 + 6, 60, 20, 19);
                g.drawImage(ImageCache.images[bagButtonImage], 34 + idx * 18 + 6 - idx * 20, 41, 20);
            }
            idx--;
        }
        Painter.drawFrame(g, GameCanvas.ui99Img, 16, 77, 208, 130, 0xE0D0AF);
        // Active tab
        g.setClip(34 + categoryState * 18, 54, 32, 28);
        g.drawImage(ImageCache.images[miscImage], 34 + categoryState * 18, 54, 20);
        g.setClip(34 + categoryState * 18 + 6, 60, 20, 19);
        g.drawImage(ImageCache.images[bagButtonImage], 34 + categoryState * 18 + 6 - categoryState * 20, 60, 20);
        int n = Math.min(GameCanvas.items.count, GameCanvas.items.scrollTop + GameCanvas.items.pageSize);
        if (GameCanvas.items.scrollTop < n) {
            for (int i = GameCanvas.items.scrollTop; i < n; i++) {
                boolean selected = (i == GameCanvas.items.selected);
                int rowY = 87 + GameCanvas.items.itemHeight * (i - GameCanvas.items.scrollTop);
                g.setClip(0, 0, 240, 320);
                if (selected) {
                    g.setColor(3812369);
                } else {
                    g.setColor(6905418);
                }
                if (selected) {
                    g.fillRoundRect(25, rowY + GameCanvas.textOffset - 1, GameCanvas.items.width + 2, GameCanvas.items.itemHeight + 2, 10, 10);
                } else {
                    g.fillRoundRect(25, rowY + GameCanvas.textOffset - 1 + 3, GameCanvas.items.width + 2, GameCanvas.items.itemHeight + 2 - 6, 10, 10);
                }
                g.setClip(34, rowY + GameCanvas.textOffset + (GameCanvas.items.itemHeight - 20 >> 2), 20, 20);
                g.drawImage(ImageCache.images[closeIcon], 34 - GameCanvas.items.entries[i].id * 20, rowY + GameCanvas.textOffset + (GameCanvas.items.itemHeight - 20 >> 2), 20);
                g.setClip(0, 0, 240, 320);
                g.setColor(16777215);
                ItemList.drawText(g, GameCanvas.items.entries[i].lines[0], 66, rowY + GameCanvas.textOffset + 3, 140, GameCanvas.rowHeight, 20, selected);
            }
        } else {
            g.setClip(0, 0, 240, 320);
            Painter.drawOutlinedString(g, GameTexts.inventoryTabs[5], 120, 132, 17, 16777215, 16711680);
        }
        Painter.drawFrame(g, GameCanvas.ui100Img, 17, 210, 206, 90, 9856827);
        // Scrolling description
        g.setClip(0, 215, 240, 80);
        if (GameCanvas.menu.itemCount() > 1) {
            canvas.listIndex += 2;
            if (canvas.listIndex > GameCanvas.menu.totalHeight() + 10) {
                canvas.listIndex = -80;
            }
            GameCanvas.menu.paint(g, 20, 215 - canvas.listIndex);
        } else {
            GameCanvas.menu.paint(g, 20, 215);
        }
        // Category title bar
        Painter.drawFrame(g, GameCanvas.MISC_3, 145, 53, 76, 24, -1);
        Painter.drawOutlinedString(g, GameTexts.inventoryTabs[categoryState], 183, 55, 17, 16777215, 0);
        // Gold bar at bottom
        Painter.drawFrame(g, GameCanvas.MISC_4, 65, 296, 110, 24, -1);
        g.setClip(74, 299, ImageCache.images[coinImage].getWidth(), ImageCache.images[coinImage].getHeight());
        g.drawImage(ImageCache.images[coinImage], 74, 299, 20);
        Painter.drawNumber(g, skillIconImage, coinCount, 161, 303, ImageCache.images[skillIconImage].getWidth() / 11, 0, 0, 24);

        // Action menu and messages
        if (detailPage == 1 || detailPage == 2) {
            Painter.drawFrame(g, GameCanvas.MISC_3, 144, 100, 80, 60, -1);
            g.setClip(0, 0, 240, 320);
            g.setColor(6521981);
            g.fillRect(151, 108 + (detailPage - 1) * 22, 66, 20);
            if (detailPage == 1) {
                g.setColor(16377948);
            } else {
                g.setColor(8472367);
            }
            g.drawString(GameTexts.actionLabels[0], 184, 108, 17);
            if (detailPage == 2) {
                g.setColor(16377948);
            } else {
                g.setColor(8472367);
            }
            g.drawString(GameTexts.actionLabels[2], 184, 130, 17);
        } else if (detailPage == 4 || detailPage == 5) {
            Painter.drawFrame(g, GameCanvas.MISC_3, 144, 100, 80, 60, -1);
            g.setClip(0, 0, 240, 320);
            g.setColor(6521981);
            g.fillRect(151, 108 + (detailPage - 4) * 22, 66, 20);
            if (detailPage == 4) {
                g.setColor(16377948);
            } else {
                g.setColor(8472367);
            }
            g.drawString(GameTexts.actionLabels[1], 184, 108, 17);
            if (detailPage == 5) {
                g.setColor(16377948);
            } else {
                g.setColor(8472367);
            }
            g.drawString(GameTexts.actionLabels[2], 184, 130, 17);
        } else if (detailPage == 3) {
            // Message box
            Painter.drawFrame(g, GameCanvas.ui99Img, 60, 145, 120, 30, 0xE0D0AF);
            g.setClip(0, 0, 240, 320);
            g.setColor(16711680);
            g.drawString(GameTexts.actionLabels[3], 120, 145 + (30 - GameCanvas.fontHeight) / 2, 17);
        } else if (detailPage == 6) {
            // Message box
            Painter.drawFrame(g, GameCanvas.ui99Img, 60, 145, 120, 30, 0xE0D0AF);
            g.setClip(0, 0, 240, 320);
            g.setColor(16711680);
            g.drawString(GameTexts.actionLabels[4], 120, 145 + (30 - GameCanvas.fontHeight) / 2, 17);
        }
        if (categoryState == 0 || categoryState == 1) {
            GameCanvas.drawDialogPanel(g, 0, 187, 320, (byte) 1, false);
        }
        if (detailPage == 0) {
            GameCanvas.drawDialogPanel(g, 0, 187, 320, (byte) 2, false);
        }
    }

    // ---- Utilities ----
    public static int firstDigitAtMost(int number, int maxDigit) {
        String numStr = new StringBuffer().append(number).toString();
        if (Integer.parseInt(numStr) < 0) {
            return -1;
        }
        for (; numStr.length() > 0; numStr = numStr.substring(1)) {
            int firstDigit = Integer.parseInt(numStr.substring(0, 1));
            if (firstDigit <= maxDigit) {
                return firstDigit;
            }
        }
        return -1;
    }

    /** Returns the highest quest level unlocked. */
    public static byte maxTierLevel() {
        if (Quests.quests[52].status > 1) {
            return 9;
        }
        if (Quests.quests[51].status > 1) {
            return 8;
        }
        if (Quests.quests[50].status > 1) {
            return 7;
        }
        if (Quests.quests[49].status > 1) {
            return 6;
        }
        if (Quests.quests[48].status > 1) {
            return 5;
        }
        if (Quests.quests[46].status > 1) {
            return 4;
        }
        if (Quests.quests[44].status > 1) {
            return 3;
        }
        if (Quests.quests[7].status > 1) {
            return 2;
        }
        if (Quests.quests[6].status > 1) {
            return 1;
        }
        return 0;
    }

    private void resetState(boolean reloadMaps) {
        heroCount = 0;
        for (int i = 0; i < heroFlags.length; i++) {
            heroFlags[i] = false;
            clearedFlags[i] = false;
        }
        int completedQuests = 0;
        for (int q = 1; q < 54; q++) {
            if (Quests.quests[q].status == 2) {
                completedQuests++;
                if (q - 1 == 5 || q - 1 == 6) {
                    if (Inventory.items[19].count >= 4) {
                        clearedFlags[Config2.questMapMarkers[(q - 1) * 3 + 2]] = true;
                    } else {
                        heroFlags[Config2.questMapMarkers[(q - 1) * 3 + 1]] = true;
                    }
                } else if (q - 1 == 26) {
                    if (Inventory.items[24].count >= 5) {
                        clearedFlags[Config2.questMapMarkers[(q - 1) * 3 + 2]] = true;
                    } else {
                        heroFlags[Config2.questMapMarkers[(q - 1) * 3 + 1]] = true;
                    }
                } else if (q - 1 == 36) {
                    if (Inventory.items[25].count >= 20) {
                        clearedFlags[Config2.questMapMarkers[(q - 1) * 3 + 2]] = true;
                    } else {
                        heroFlags[Config2.questMapMarkers[(q - 1) * 3 + 1]] = true;
                    }
                } else if (q - 1 == 40) {
                    if (Inventory.items[26].count >= 10) {
                        clearedFlags[Config2.questMapMarkers[(q - 1) * 3 + 2]] = true;
                    } else {
                        heroFlags[Config2.questMapMarkers[(q - 1) * 3 + 1]] = true;
                    }
                } else if (q - 1 == 45) {
                    if (Inventory.items[27].count > 0) {
                        clearedFlags[Config2.questMapMarkers[(q - 1) * 3 + 2]] = true;
                    } else {
                        heroFlags[Config2.questMapMarkers[(q - 1) * 3 + 1]] = true;
                    }
                } else if (q - 1 == 49) {
                    int godsDefeated = 0;
                    for (int t = 0; t < 3; t++) {
                        if (Quests.flags[t + 8] != 0) {
                            godsDefeated++;
                        }
                    }
                    if (godsDefeated == 3) {
                        clearedFlags[Config2.questMapMarkers[(q - 1) * 3 + 2]] = true;
                    } else {
                        heroFlags[Config2.questMapMarkers[(q - 1) * 3 + 1]] = true;
                    }
                } else if (q - 1 == 10) {
                    if (Inventory.items[21].count >= 10) {
                        clearedFlags[Config2.questMapMarkers[(q - 1) * 3 + 2]] = true;
                    } else {
                        heroFlags[Config2.questMapMarkers[(q - 1) * 3 + 1]] = true;
                    }
                } else {
                    heroFlags[Config2.questMapMarkers[(q - 1) * 3 + 1]] = true;
                }
            } else if (Quests.quests[q].status == 3) {
                completedQuests++;
                clearedFlags[Config2.questMapMarkers[(q - 1) * 3 + 2]] = true;
            }
        }
        if (completedQuests < 2) {
            if (Quests.quests[44].status == 4 && Quests.quests[45].status == 1) {
                heroFlags[3] = true;
            } else {
                heroFlags[0] = true;
            }
        }
        canvas.level = maxTierLevel();
        if (reloadMaps) {
            heroSlot1 = ImageCache.acquireImage("ditu1");
            heroSlot2 = ImageCache.acquireImage("ditu2");
            heroSlot3 = ImageCache.acquireImage("ditu3");
            GameCanvas.images.loadPending();
        }
        stage2.units[stage2.playerIndex].hp = stage2.units[stage2.playerIndex].maxHp;
        bonusX = bonusY;
        for (int i = 27; i < 105; i++) {
            Quests.flags[i] = 0;
        }
        for (int i = 0; i < buffer10.length; i++) {
            buffer10[i] = 0;
        }
        if (Quests.flags[7] == 1) {
            Quests.flags[7] = 0;
        }
    }
}

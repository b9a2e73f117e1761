import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;

// Quests, the world map's ways (Config2.navTable read by GameScreen.firstDigitAtMost) and StatTable's
// rules for the hero and the NPC menus.
public class QuestRulesTest {
    @Before
    public void newGame() {
        // as GameCanvas at its start and loadSettings
        GameCanvas.random = new Random();
        Quests.reset();
        Inventory.items = new Painter[28];
        for (int i = 0; i < 28; i++) {
            Inventory.items[i] = new Painter(i, 0);
        }
    }

    @Test
    public void anItemQuestIsReadyOnlyWithAllItsItems() {
        // quest 11: 10 old swords, item 21
        Inventory.items[21].count = 9;
        assertFalse(Quests.isReady(11));
        Inventory.items[21].count = 10;
        assertTrue(Quests.isReady(11));
    }

    @Test
    public void aQuestWithoutItemsIsNeverReadyByItems() {
        // quest 9: kill 20 ghosts
        for (int i = 0; i < 28; i++) {
            Inventory.items[i].count = 99;
        }
        assertFalse(Quests.isReady(9));
    }

    // The world map and the stage select move to the first region of the way pressed that is unlocked.
    @Test
    public void everyUnlockedRegionReachesEveryOther() {
        for (int level = 0; level <= 9; level++) {
            for (int from = 0; from <= level; from++) {
                boolean[] seen = new boolean[11];
                ArrayDeque<Integer> todo = new ArrayDeque<Integer>();
                todo.add(from);
                seen[from] = true;
                while (!todo.isEmpty()) {
                    int at = todo.remove();
                    for (int way = 0; way < 4; way++) {
                        int to = GameScreen.firstDigitAtMost(Config2.navTable[at][way], level);
                        assertTrue(to <= level);
                        if (to >= 0 && !seen[to]) {
                            seen[to] = true;
                            todo.add(to);
                        }
                    }
                }
                for (int r = 0; r <= level; r++) {
                    assertTrue("level " + level + ": " + from + " to " + r, seen[r]);
                }
            }
        }
    }

    @Test
    public void applyRecomputesFromTheHerosLevelAndHisPalmsLevel() {
        Unit hero = new Unit();
        hero.init((short) 0);
        hero.level = 3;
        GameScreen.equippedPalm = 1;
        GameScreen.palmLevels[1] = 2;
        StatTable.apply(hero);
        int maxHp = hero.maxHp;
        int power = hero.power;
        StatTable.apply(hero);
        assertEquals(maxHp, hero.maxHp);
        assertEquals(power, hero.power);
        GameScreen.palmLevels[1] = 3;
        StatTable.apply(hero);
        assertTrue(hero.maxHp > maxHp && hero.power > power);
        maxHp = hero.maxHp;
        hero.level = 4;
        StatTable.apply(hero);
        assertTrue(hero.maxHp > maxHp);
    }

    @Test
    public void applyClampsHpAndEpToTheNewMaximum() {
        Unit hero = new Unit();
        hero.init((short) 0);
        hero.level = 5;
        GameScreen.equippedPalm = 4;
        GameScreen.palmLevels[4] = 8;
        StatTable.apply(hero);
        hero.hp = hero.maxHp;
        GameScreen.energy = GameScreen.maxEnergy;
        int ep = GameScreen.maxEnergy;
        GameScreen.equippedPalm = 2;
        GameScreen.palmLevels[2] = 1;
        StatTable.apply(hero);
        assertEquals(hero.maxHp, hero.hp);
        assertTrue(GameScreen.maxEnergy < ep);
        assertEquals(GameScreen.maxEnergy, GameScreen.energy);
    }

    // GameScreen reads the menu as {1 + entries, ids}: titles GameTexts.questTitles[id - 1], 1 alone = plain talk
    @Test
    public void findDialogGivesItsLengthThenTitledEntries() {
        for (int round = 0; round < 2; round++) {
            for (int npc = 0; npc <= 12; npc++) {
                int[] menu = StatTable.findDialog(4, npc);
                assertEquals(menu.length, menu[0]);
                for (int i = 1; i < menu.length; i++) {
                    assertTrue(menu[i] >= 1 && menu[i] <= GameTexts.questTitles.length);
                }
            }
            for (int q = 1; q <= 53; q++) {
                Quests.quests[q].status = (byte) (1 + q % 4);
            }
        }
        assertArrayEquals(new int[]{1}, StatTable.findDialog(4, 2));
        Quests.reset();
        assertArrayEquals(new int[]{3, 54, 55}, StatTable.findDialog(4, 1));
    }

    @Test
    public void aQuestIsOfferedOnceTheOneBeforeIsDoneAndHandedInAtItsNpc() {
        // quest 2 is offered by Peach (5) after quest 1, and handed in to Chun (6)
        assertFalse(StatTable.offersQuest(4, 5));
        Quests.quests[1].status = 4;
        assertArrayEquals(new int[]{2, 2}, StatTable.findDialog(4, 5));
        assertTrue(StatTable.offersQuest(4, 5));
        Quests.quests[2].status = 2;
        assertArrayEquals(new int[]{2, 2}, StatTable.findDialog(4, 6));
        assertFalse(StatTable.hasQuestToHandIn(4, 6));
        Quests.quests[2].status = 3;
        assertTrue(StatTable.hasQuestToHandIn(4, 6));
    }

    @Test
    public void findTalkGivesOneOfTheNpcsTalksOrNone() {
        for (int i = 0; i < 20; i++) {
            int scene = StatTable.findTalk(4, 1);
            assertTrue(scene == 0 || scene == 1);
        }
        assertEquals(-1, StatTable.findTalk(4, 9));
        assertEquals(-1, StatTable.findTalk(4, 102));
    }
}

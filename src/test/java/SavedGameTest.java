import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// Games continued from saves written as the game writes them: quest 6 carried on, the notice board,
// the mission timer, the stage select and the map of the regions; the jobs in order.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SavedGameTest {
    @Test
    public void a_continueReadsTheSaveWithQuest6Taken() throws Exception {
        Game.toMainMenu();
        // quests 1-5 finished, quest 6 taken with 3 of its 4 antiques
        Play.newData(5, 6);
        Inventory.items[19].count = 3;
        Play.save();
        Play.restart();
        Game.press(Game.FIRE);
        Play.playOnTo(4, 15);
        assertEquals(4, Quests.quests[5].status);
        assertEquals(2, Quests.quests[6].status);
        assertEquals(3, Inventory.items[19].count);
        // the town at entry 1, its marker 1
        assertEquals(128, Play.hero().x);
        assertEquals(160, Play.hero().y);
    }

    @Test
    public void b_theLastAntiqueIsDugUpOnMap5() throws Exception {
        Play.walk(Game.RIGHT, 612);
        Play.walk(Game.UP, 0);
        Play.playOnTo(5, 15);
        // entry 20 of map 5
        assertEquals(64, Play.hero().x);
        Play.walk(Game.RIGHT, 160);
        Game.press(Game.FIRE);
        // digging takes 50 frames standing still
        for (int i = 0; i < 60 && Inventory.items[19].count < 4; i++) {
            Thread.sleep(100);
        }
        assertEquals(4, Inventory.items[19].count);
        assertTrue(Quests.isReady(6));
    }

    @Test
    public void c_theElderTakesTheAntiquesAndPays() throws Exception {
        // on the way, palm 1 is picked up
        Play.walk(Game.UP, 64);
        assertEquals(1, Inventory.items[1].count);
        Play.walk(Game.LEFT, 0);
        Play.playOnTo(4, 15);
        // entry 20 of the town
        assertEquals(560, Play.hero().x);
        assertEquals(96, Play.hero().y);
        int exp = Inventory.rewardPoints;
        int potions = Inventory.items[5].count;
        Play.walk(Game.DOWN, 224);
        Play.walk(Game.LEFT, 164);
        Play.walk(Game.DOWN, 320);
        Game.press(Game.FIRE);
        Play.waitScreen(48, 5);
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        assertEquals(4, Quests.quests[6].status);
        assertEquals(0, Inventory.items[19].count);
        assertEquals(exp + Quests.quests[6].rewardPoints, Inventory.rewardPoints);
        assertEquals(potions + Quests.quests[6].rewardItems[0].amount, Inventory.items[5].count);
        // its end text, then the town's script of quest 7
        Play.playOnTo(4, 30);
        assertEquals(2, Quests.quests[7].status);
    }

    @Test
    public void d_theNoticeBoardOffersTheSideQuests() throws Exception {
        // west of the elder, then down to the board's row
        Play.walk(Game.LEFT, 120);
        Play.walk(Game.DOWN, 276);
        Play.walk(Game.LEFT, 0);
        Play.waitScreen(48, 5);
        // the side quests whose first quest is finished (quests 5 and 6)
        assertTrue(Arrays.equals(new int[]{5, 8, 10, 12, 14}, (int[]) Play.field(Play.screen(), "npcMenu")));
        Game.press(Game.FIRE);
        Play.waitScreen(59, 5);
        Game.press(Game.FIRE);
        Play.waitScreen(41, 5);
        assertEquals(3, Quests.quests[8].status);
    }

    @Test
    public void e_quest50RunsItsMissionTimerOnContinue() throws Exception {
        Game.quitToMainMenu();
        Play.newData(49, 50);
        Play.save();
        Play.restart();
        Game.press(Game.FIRE);
        Game.waitState(-7, 5);
        assertEquals(200, GameScreen.selectedUnit);
        Play.playOnTo(4, 15);
        for (long end = System.currentTimeMillis() + 10000; GameScreen.selectedUnit == 200 && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
        }
        assertTrue(GameScreen.selectedUnit < 200);
    }

    @Test
    public void f_theStageSelectMovesBetweenTheUnlockedStagesAndStartsBattleMode() throws Exception {
        Game.quitToMainMenu();
        Game.press(Game.RIGHT, 2);
        Game.press(Game.FIRE);
        Game.waitState(-17, 5);
        Play.waitMapShown(5);
        // quest 50 taken: stages 0..7
        assertEquals(7, Game.canvas.level);
        int[] keys = {Game.RIGHT, Game.UP, Game.LEFT, Game.DOWN, Game.RIGHT};
        int[] sides = {1, 0, 3, 2, 1};
        for (int i = 0; i < keys.length; i++) {
            int stage = Game.canvas.stageIndex;
            int next = GameScreen.firstDigitAtMost(Config2.navTable[stage][sides[i]], 7);
            Game.press(keys[i]);
            assertEquals(next < 0 ? stage : next, Game.canvas.stageIndex);
        }
        Game.press(Game.RIGHT_SOFT);
        Game.waitState(-6, 5);
        Game.press(Game.FIRE);
        Game.waitState(-17, 5);
        Play.waitMapShown(5);
        Game.press(Game.FIRE);
        Game.waitState(-7, 5);
        assertTrue(GameScreen.bossDefeated);
        assertEquals(Config2.regionTable[Game.canvas.stageIndex][6], GameScreen.mapId);
        Play.playOnTo(-2, 15);
    }

    @Test
    public void g_theMapOfTheRegionsLetsTheSecondStageGoAndTheThirdAsksForTheUnlock() throws Exception {
        Game.quitToMainMenu();
        Game.press(Game.FIRE);
        Play.playOnTo(4, 15);
        Play.walk(Game.DOWN, 224);
        Play.walk(Game.RIGHT, 700);
        // the save asked for, and refused: the record stays as it was
        Play.waitScreen(47, 5);
        byte[] record = GameCanvas.store.readRecord(2);
        Game.press(Game.RIGHT);
        Game.press(Game.LEFT_SOFT);
        Play.waitScreen(58, 5);
        assertTrue(Arrays.equals(record, GameCanvas.store.readRecord(2)));
        Play.waitMapShown(5);
        Game.press(Game.RIGHT);
        assertEquals(1, Game.canvas.stageIndex);
        Game.press(Game.FIRE);
        Play.playOnTo(Config2.regionTable[1][0], 15);
        // its world-map post: back to the map, with no save asked out of the town
        Play.walk(Game.UP, 64);
        Play.walk(Game.LEFT, 0);
        Play.waitScreen(58, 5);
        Play.waitMapShown(5);
        Game.press(Game.RIGHT);
        assertEquals(2, Game.canvas.stageIndex);
        Game.press(Game.FIRE);
        // the billing stand-in answers unpaid: the price of the full game is shown and the stage waits
        assertEquals("H\u1ec7 th\u1ed1ng s\u1ebd t\u1ef1 \u0111\u1ed9ng g\u1eedi tin nh\u1eafn, gi\u00e1 15000\u0110", Play.waitForm(5));
        assertEquals(0, GameCanvas.pendingAction);
        assertEquals(58, Play.screen().currentState);
    }
}

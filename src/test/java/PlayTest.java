import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

// A new game played from the main menu with keys: the tutorial maps, the town, the first quests, the
// pause menu, the save at the world-map post, a new game over it and the phone's pause; one start, the
// jobs in order.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {
    @Test
    public void a_newGameLoadsTheTutorialMapBehindATip() throws Exception {
        Game.toMainMenu();
        // no save: the first option is the new game, and it asks nothing
        Game.press(Game.FIRE);
        Game.waitState(-7, 5);
        assertEquals(40, Play.screen().previousState);
        assertEquals(Config2.regionTable[10][0], GameScreen.mapId);
        assertTrue(Arrays.asList(GameTexts.tips).contains(Play.field(GameCanvas.menu, "text")));
    }

    @Test
    public void b_aDialogueGoesLineByLineWithItsSpeakers() throws Exception {
        Play.waitScreen(45, 10);
        int scene = ((Integer) Play.field(Play.screen(), "scene")).intValue();
        short[][] lines = StatTable.rows[scene];
        assertTrue(lines.length > 1);
        for (int i = 0; i < 10 && ((Integer) Play.field(Play.screen(), "sceneLine")).intValue() == 0; i++) {
            Game.press(Game.FIRE);
        }
        assertEquals(1, Play.field(Play.screen(), "sceneLine"));
        // the panel keeps the line's text without its colour marks
        assertEquals(GameTexts.dialogueLines[lines[1][1]].replaceAll("%c[0-9]*%", ""), Play.field(GameCanvas.menu, "text"));
        Game.press(Game.LEFT_SOFT);
        Play.waitScreen(41, 5);
    }

    @Test
    public void c_thePostsLeadThroughTheTutorialToTheTownAtTheirEntryPoints() throws Exception {
        cross();
        Play.playOnTo(1, 15);
        // entry -2: the map's own start
        assertEquals(64, Play.hero().x);
        assertEquals(128, Play.hero().y);
        cross();
        Play.playOnTo(2, 15);
        // entry 4, the marker the post's script names
        assertEquals(4, GameScreen.entryMarker);
        assertEquals(160, Play.hero().y);
        cross();
        // map 3 plays itself: its script walks the hero to its marker and sends him to the town
        toTown();
    }

    @Test
    public void d_theTownScriptGivesQuest1HandedInToPeachForItsReward() throws Exception {
        assertEquals(3, Quests.quests[1].status);
        int exp = GameScreen.experience + Inventory.rewardPoints;
        talkToPeach();
        assertEquals(48, Play.screen().previousState);
        // the name over the NPC is the one its id gives
        Unit npc = Play.screen().world.units[((Integer) Play.field(Play.screen(), "npcUnit")).intValue()];
        assertEquals("Peach", GameTexts.characterNames[npc.nameIndex]);
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        assertEquals(4, Quests.quests[1].status);
        assertEquals(exp + 2 * Quests.quests[1].rewardPoints, GameScreen.experience + Inventory.rewardPoints);
        // the end text, then quest 2's own text, its quest text and the fire key takes it
        Play.waitScreen(45, 5);
        Game.press(Game.LEFT_SOFT);
        Play.waitScreen(45, 5);
        Game.press(Game.LEFT_SOFT);
        Play.waitScreen(59, 5);
        assertEquals(GameTexts.questDescriptions[1], Play.field(GameCanvas.menu, "text"));
        Game.press(Game.FIRE);
        Play.waitScreen(41, 5);
        assertEquals(3, Quests.quests[2].status);
    }

    @Test
    public void e_wallsAndWaterStopTheHeroAndTheCameraFollowsHim() throws Exception {
        World world = Play.screen().world;
        Play.walk(Game.DOWN, 176);
        Play.walk(Game.LEFT, 320);
        assertEquals(Math.min(Play.hero().x - 120, (world.tileCols << world.shiftX) - 240), world.camera.curX);
        // water (8) in rows 8-9 and wall (1) in rows 0-1 of columns 9-10
        int y = Play.walk(Game.DOWN, 320);
        assertEquals(8, world.tileAt(320, y + 16));
        assertEquals(y, Play.walk(Game.DOWN, 320));
        y = Play.walk(Game.UP, 0);
        assertEquals(1, world.tileAt(320, y - 16));
        assertEquals(y, Play.walk(Game.UP, 0));
        Play.walk(Game.DOWN, 160);
        Play.walk(Game.RIGHT, 560);
        assertEquals(Math.min(Play.hero().x - 120, (world.tileCols << world.shiftX) - 240), world.camera.curX);
    }

    @Test
    public void f_thePauseMenuResumesAndOpensTheShopSettingsAndHelp() throws Exception {
        Game.press(Game.LEFT_SOFT);
        Game.waitState(-6, 5);
        assertTrue(GameCanvas.inGame);
        // in the town (map 4 and on) the shop is an option: resume, shop, settings, help, main menu
        assertArrayEquals(new byte[]{0, 1, 2, 3, 4}, Play.options());
        Game.press(Game.FIRE);
        Game.waitState(-7, 5);
        Game.press(Game.LEFT_SOFT);
        Game.waitState(-6, 5);
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        Game.waitState(-31, 5);
        Game.press(Game.RIGHT_SOFT);
        Game.waitState(-6, 5);
        Game.press(Game.DOWN, 2);
        Game.press(Game.FIRE);
        Game.waitState(2, 5);
        Game.press(Game.LEFT_SOFT);
        Game.waitState(-6, 5);
        Game.press(Game.DOWN, 3);
        Game.press(Game.FIRE);
        Game.waitState(1, 5);
        Game.press(Game.RIGHT_SOFT);
        Game.waitState(-6, 5);
        Game.press(Game.FIRE);
        Game.waitState(-7, 5);
        Play.waitScreen(41, 5);
    }

    @Test
    public void g_theMainMenuAsksThenANewGameInTheSameSessionStartsItsQuestsAfresh() throws Exception {
        Game.quitToMainMenu();
        assertFalse(GameCanvas.hasSavedGame);
        Game.press(Game.FIRE);
        Game.waitState(-7, 5);
        Play.playOnTo(0, 15);
        cross();
        Play.playOnTo(1, 15);
        cross();
        Play.playOnTo(2, 15);
        cross();
        toTown();
        assertEquals(3, Quests.quests[1].status);
        int exp = Inventory.rewardPoints;
        talkToPeach();
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        // handed in again, and paid again
        assertEquals(4, Quests.quests[1].status);
        assertEquals(exp + Quests.quests[1].rewardPoints, Inventory.rewardPoints);
        Play.waitScreen(45, 5);
        Game.press(Game.LEFT_SOFT);
        Play.waitScreen(45, 5);
        Game.press(Game.LEFT_SOFT);
        Play.waitScreen(59, 5);
        Game.press(Game.FIRE);
        Play.waitScreen(41, 5);
    }

    @Test
    public void h_theWorldMapPostSavesWhereTheGameSavesThenShowsTheMap() throws Exception {
        Play.walk(Game.DOWN, 224);
        Play.walk(Game.RIGHT, 700);
        Play.waitScreen(47, 5);
        assertEquals(GameTexts.promptTexts[2], Play.field(GameCanvas.menu, "text"));
        Game.press(Game.LEFT_SOFT);
        Play.waitScreen(58, 5);
        assertTrue(GameCanvas.hasSavedGame);
        byte[] record = GameCanvas.store.readRecord(2);
        assertEquals(163, record.length);
        assertEquals(4, record[88]);
        assertEquals(1, GameCanvas.store.readRecord(1)[2]);
        // the map of the regions, shown in 10 frames: the first region starts the town again
        Play.waitMapShown(5);
        Game.press(Game.FIRE);
        Play.waitScreen(40, 5);
        Play.playOnTo(4, 10);
    }

    @Test
    public void i_aNewGameOverASaveAsksFirst() throws Exception {
        Game.quitToMainMenu();
        assertArrayEquals(new byte[]{0, 1, 2, 3, 4, 5, 6, 7}, Play.options());
        Game.press(Game.RIGHT);
        Game.press(Game.FIRE);
        Game.waitState(-8, 5);
        Game.press(Game.RIGHT_SOFT);
        Game.waitState(-6, 5);
        Game.press(Game.FIRE);
        Game.waitState(-8, 5);
        Game.press(Game.FIRE);
        Game.waitState(-7, 5);
        assertEquals(10, Game.canvas.stageIndex);
        assertEquals(0, GameScreen.mapId);
        assertEquals(1, Quests.quests[1].status);
    }

    @Test
    public void j_thePhonesPauseShowsThePauseMenuAndTakesOnlyTheLeftKey() throws Exception {
        Play.playOnTo(0, 15);
        // the phone pauses the MIDlet (a call, the window iconified) and resumes it, as MicroEmulator does
        MIDletAccess phone = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet());
        phone.pauseApp();
        Game.waitState(-6, 5);
        phone.startApp();
        // "press the left key": the other keys are not taken
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        assertEquals(1, ((Number) Play.field(GameCanvas.class, null, "pauseFlag")).intValue());
        Game.press(Game.LEFT_SOFT);
        assertEquals(0, ((Number) Play.field(GameCanvas.class, null, "pauseFlag")).intValue());
        // the pause menu on its first option, resume
        Game.press(Game.FIRE);
        Game.waitState(-7, 5);
        Play.waitScreen(41, 5);
    }

    // Walks along row y = 136 to the post at the right end of a tutorial map, striking what stands in the way.
    private static void cross() throws Exception {
        int map = GameScreen.mapId;
        for (int i = 0; i < 20 && GameScreen.mapId == map && Play.screen().previousState == 41; i++) {
            Play.walk(Play.hero().y < 136 ? Game.DOWN : Game.UP, 136);
            if (Play.walk(Game.RIGHT, 1000) < 470) {
                Game.press(Game.FIRE, 3);
            }
        }
    }

    // Passes map 3's scenes and the town's first scene, in which the elder gives quest 1.
    private static void toTown() throws Exception {
        for (int i = 0; i < 5 && Quests.quests[1].status != 3; i++) {
            Play.playOnTo(4, 40);
        }
    }

    // From the town's marker 1 to Peach (id 5), and the fire key.
    private static void talkToPeach() throws Exception {
        Play.walk(Game.RIGHT, 388);
        Play.walk(Game.UP, 80);
        Game.press(Game.FIRE);
        Play.waitScreen(48, 5);
    }
}

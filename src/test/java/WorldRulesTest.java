import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// The map, its units and its effects as GameScreen drives them: World loaded from the map files,
// Unit's frame step after GameScreen.setUnitAction, Effect's slots.
public class WorldRulesTest {
    private static Unit hero(World world) {
        return world.units[world.playerIndex];
    }

    @Test
    public void heroStartsOnTheEntryMarkerOrTheMapsStart() {
        World world = Maps.load(4, 20);
        assertEquals(560, hero(world).x);
        assertEquals(96, hero(world).y);
        assertEquals(560, hero(world).lastX);
        world = Maps.load(4, -2);
        assertEquals(48, hero(world).x);
        assertEquals(160, hero(world).y);
    }

    @Test
    public void keptHeroComesToTheNextMapWithHisHp() {
        Inventory.player = hero(Maps.load(4, -2));
        Inventory.player.hp = 37;
        Inventory.player.state = 3;
        World world = Maps.load(5, 20);
        try {
            assertSame(Inventory.player, hero(world));
            assertEquals(37, hero(world).hp);
            assertEquals(2, hero(world).state);
        } finally {
            Inventory.player = null;
        }
    }

    @Test
    public void wallsWaterAndTheOutsideAreWhatTileAtReads() {
        World world = Maps.load(4, -2);
        assertEquals(0, world.tileAt(10, 10));
        assertEquals(1, world.tileAt(300, 10));
        assertEquals(8, world.tileAt(300, 300));
        assertEquals(1, world.tileAt(-1, 10));
        assertEquals(1, world.tileAt(640, 10));
        assertEquals(1, world.tileAt(10, 320));
    }

    // map 4, the town: 20 x 10 tiles of 32 px; a wall at x 288..351, y 0..63, water at x 288..351, y 256..319
    @Test
    public void moveDistanceStopsAtAWall() {
        World world = Maps.load(4, -2);
        assertEquals(14, world.moveDistance(new int[]{250, 20, 24, 16}, 1, 40, 0));
        assertEquals(18, world.moveDistance(new int[]{370, 20, 24, 16}, 3, 40, 0));
        assertEquals(16, world.moveDistance(new int[]{300, 80, 24, 16}, 0, 40, 0));
        assertEquals(0, world.moveDistance(new int[]{264, 20, 24, 16}, 1, 40, 0));
        // a wall only beside the box does not stop it
        assertEquals(40, world.moveDistance(new int[]{250, 70, 24, 16}, 1, 40, 0));
    }

    @Test
    public void moveDistanceStopsAtTheMapEdge() {
        World world = Maps.load(4, -2);
        assertEquals(5, world.moveDistance(new int[]{5, 100, 24, 16}, 3, 40, 0));
        assertEquals(6, world.moveDistance(new int[]{610, 100, 24, 16}, 1, 40, 0));
        assertEquals(3, world.moveDistance(new int[]{100, 3, 24, 16}, 0, 40, 0));
        assertEquals(4, world.moveDistance(new int[]{100, 300, 24, 16}, 2, 40, 0));
    }

    @Test
    public void waterStopsWalkersButNotShots() {
        World world = Maps.load(4, -2);
        int[] box = {300, 220, 24, 16};
        assertEquals(20, world.moveDistance(box, 2, 40, 0));
        assertEquals(40, world.moveDistance(box, 2, 40, 1));
    }

    @Test
    public void loadingQueuesTheMapsScriptsForItsQuestState() {
        Maps.load(4, -2);
        // the first visit of the town plays its scene: GameScreen goes on to state 46
        assertTrue(ScriptQueue.hasPending());
        Quests.quests[1].status = 2;
        try {
            Maps.load(4, -2);
            assertFalse(ScriptQueue.hasPending());
        } finally {
            Quests.quests[1].status = 1;
        }
    }

    // a scene goes on (GameScreen at state 46 or 41) with ScriptQueue.nextScript of the slot that ran; a next
    // script that is off (code -1) queues nothing, and the scene ends there
    @Test
    public void aSceneEndsWhereItsNextScriptIsOff() {
        Maps.load(4, -2);
        ScriptQueue.resetSlots();
        Script line = new Script();
        line.id = 1;
        line.next = 2;
        line.code = -4;
        Script off = new Script();
        off.id = 2;
        off.code = -1;
        ScriptQueue.addScript(line);
        ScriptQueue.addScript(off);
        ScriptQueue.triggerScript(1);
        assertNull(ScriptQueue.nextScript(0));
    }

    // the town's NPCs are known by their ids, which are GameTexts.characterNames indices (StatTable's talks and
    // menus, Camera's Peach 5 and Chun 6); GameScreen labels types 26..33 with characterNames[nameIndex]
    @Test
    public void townNpcsAreLabelledAsTheCharacterTheyTalkAs() {
        World world = Maps.load(4, -2);
        for (int i = 0; i < world.unitCount; i++) {
            if (world.units[i].type >= 26 && world.units[i].type <= 33) {
                assertEquals(world.units[i].id, world.units[i].nameIndex);
            }
        }
    }

    @Test
    public void updateAdvancesALoopingAnimation() {
        World world = Maps.load(4, -2);
        Maps.screen.setUnitAction(world.playerIndex, (byte) 3);
        Unit u = hero(world);
        int frames = u.frameCount;
        for (int i = 1; i < frames; i++) {
            u.update();
            assertEquals(i, u.frame);
        }
        u.update();
        assertEquals(0, u.frame);
        assertEquals(3, u.state);
    }

    @Test
    public void aBlowEndsInStandingAfterItsFrames() {
        World world = Maps.load(4, -2);
        Maps.screen.setUnitAction(world.playerIndex, (byte) 4);
        Unit u = hero(world);
        int frames = u.frameCount;
        for (int i = 1; i < frames; i++) {
            u.update();
            assertEquals(4, u.state);
        }
        u.update();
        assertEquals(2, u.state);
        assertEquals(1 + u.facing(), u.animation);
    }

    @Test
    public void aFallenEnemyIsDyingOneFrameThenGoneAndArmedToComeBackUnlessTheMapIsCleared() {
        World world = Maps.load(0, -2);
        Unit u = world.units[Maps.unitIndex(world, 20)];
        u.hp = 0;
        Maps.screen.setUnitAction(Maps.unitIndex(world, 20), (byte) 11);
        int dyingFrames = 0;
        for (int i = 0; i < 40 && u.state != 0; i++) {
            u.update();
            if (u.state == 6) {
                dyingFrames++;
            }
        }
        assertEquals(1, dyingFrames);
        assertEquals(0, u.state);
        assertTrue(u.respawnTimer > 0);
        // the map's clearing script fells the other enemy and disarms both, for good
        Unit other = world.units[Maps.unitIndex(world, 21)];
        Script clear = new Script();
        clear.code = -25;
        Maps.screen.runScriptCommand(clear, -1, -1);
        for (int i = 0; i < 40 && other.state != 0; i++) {
            other.update();
        }
        assertEquals(0, other.state);
        assertEquals(0, u.respawnTimer);
        assertEquals(0, other.respawnTimer);
    }

    @Test
    public void updateCountsTheHitAndActionTimersDown() {
        World world = Maps.load(4, -2);
        Unit u = hero(world);
        u.hitDelay = 2;
        u.actionTimer = 1;
        u.update();
        assertEquals(1, u.hitDelay);
        assertEquals(0, u.actionTimer);
        u.update();
        u.update();
        assertEquals(0, u.hitDelay);
        assertEquals(0, u.actionTimer);
    }

    @Test
    public void aShownNumberRunsOutAndFreesItsSlot() {
        World world = Maps.load(4, -2);
        Effect e = world.effects[0];
        e.showNumber(world.playerIndex, 25, 0);
        e.update();
        assertNotEquals(0, e.state);
        for (int i = 0; i < 60 && e.state != 0; i++) {
            e.update();
        }
        assertEquals(0, e.state);
    }
}

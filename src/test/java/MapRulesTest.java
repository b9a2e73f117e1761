import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;

// The map files against everything that names them: Config2.regionTable (the stage select and the world map),
// GameScreen's jump to map 31, and the scripts that Camera queues and the maps carry, with every quest
// branch of Camera's taken.
public class MapRulesTest {
    static final class Loaded {
        final Set<Integer> units = new HashSet<Integer>();
        final Set<Integer> markers = new HashSet<Integer>();
        final List<Script> scripts = new ArrayList<Script>();
        Unit hero;
    }

    private static final Map<Integer, Loaded> maps = new TreeMap<Integer, Loaded>();
    // {map, entry} of every map change named
    private static final List<int[]> entries = new ArrayList<int[]>();

    @BeforeClass
    public static void loadEveryMapNamed() throws Exception {
        List<Integer> todo = new ArrayList<Integer>();
        for (int row = 0; row < Config2.regionTable.length; row++) {
            todo.add((int) Config2.regionTable[row][0]);
            todo.add((int) Config2.regionTable[row][6]);
        }
        todo.add(31);
        Maps.load(4, -2);
        // every branch of Camera.runScript: quest 1 new, 44, 45, 47 ready, the story quests taken
        int[] taken = {6, 7, 46, 48, 49, 50, 51, 52};
        for (int i = 0; i < taken.length; i++) {
            Quests.quests[taken[i]].status = 2;
        }
        Quests.quests[44].status = Quests.quests[45].status = Quests.quests[47].status = 3;
        while (!todo.isEmpty()) {
            int id = todo.remove(0);
            if (maps.containsKey(id)) {
                continue;
            }
            Loaded map = new Loaded();
            maps.put(id, map);
            for (byte flag = 0; flag < 2; flag++) {
                Quests.flags[11] = flag;
                World world = Maps.load(id, -2);
                for (int i = 0; i < world.unitCount; i++) {
                    map.units.add((int) world.units[i].id);
                    if (world.units[i].trigger.code != 0) {
                        map.scripts.add(world.units[i].trigger);
                    }
                }
                for (int i = 0; i < world.markerCount; i++) {
                    map.markers.add(world.waypoints[i].id);
                    if (world.waypoints[i].code != 0) {
                        map.scripts.add(world.waypoints[i]);
                    }
                }
                map.scripts.addAll(Arrays.asList(Maps.queued()));
                map.hero = world.playerIndex < 0 ? null : world.units[world.playerIndex];
            }
            for (int i = 0; i < map.scripts.size(); i++) {
                Script s = map.scripts.get(i);
                if (s.code == -3 || s.code == -24) {
                    todo.add(s.arg);
                    entries.add(new int[]{s.arg, s.value});
                }
            }
        }
    }

    @Test
    public void everyMapNamedLoadsWithTheHero() {
        for (Map.Entry<Integer, Loaded> map : maps.entrySet()) {
            Unit hero = map.getValue().hero;
            assertTrue("map " + map.getKey(), hero != null && hero.type == 0 && hero.id == 1000);
        }
    }

    @Test
    public void everyEntryNamedIsAMarkerOfItsMap() {
        for (int i = 0; i < entries.size(); i++) {
            int[] e = entries.get(i);
            assertTrue("map " + e[0] + " entry " + e[1], e[1] == -2 || maps.get(e[0]).markers.contains(e[1]));
        }
    }

    @Test
    public void scriptsNameUnitsTheirMapHas() {
        for (Map.Entry<Integer, Loaded> map : maps.entrySet()) {
            for (Script s : map.getValue().scripts) {
                boolean byUnit = s.code == -13 || s.code == -14 || s.code == -15 || s.code == -16 || s.code == -21 || s.code == -32;
                if (byUnit && s.value >= 0) {
                    assertTrue("map " + map.getKey() + " unit " + s.value, map.getValue().units.contains((int) s.value));
                }
            }
        }
    }

    @Test
    public void unitsAreWalkedToMarkersTheirMapHas() {
        for (Map.Entry<Integer, Loaded> map : maps.entrySet()) {
            for (Script s : map.getValue().scripts) {
                if (s.code == -14 || s.code == -21) {
                    assertTrue("map " + map.getKey() + " marker " + s.arg, map.getValue().markers.contains(s.arg));
                }
            }
        }
    }

    // GameScreen shows StatTable.rows[scene] line by line: GameTexts.dialogueLines[line], the portrait
    // tx(200 + speaker) of its 19 (GameScreen.portraitImages), or none for speaker -1.
    @Test
    public void everySceneNamedIsLinesOfKnownSpeakers() {
        Set<Integer> scenes = new HashSet<Integer>();
        for (Loaded map : maps.values()) {
            for (Script s : map.scripts) {
                if (s.code == -8) {
                    scenes.add(s.arg);
                }
            }
        }
        for (int q = 1; q <= 53; q++) {
            scenes.add(Quests.quests[q].startText);
            scenes.add(Quests.quests[q].endText);
        }
        for (int npc = 0; npc < 20; npc++) {
            for (int i = 0; i < 30; i++) {
                scenes.add(StatTable.findTalk(4, npc));
            }
        }
        scenes.remove(-1);
        for (int scene : scenes) {
            assertTrue("scene " + scene, scene >= 0 && scene < StatTable.rows.length && StatTable.rows[scene].length > 0);
            for (short[] line : StatTable.rows[scene]) {
                assertEquals(2, line.length);
                assertTrue("scene " + scene, line[0] >= -1 && line[0] < GameTexts.characterNames.length && line[0] < 19);
                assertTrue("scene " + scene, line[1] >= 0 && line[1] < GameTexts.dialogueLines.length);
            }
        }
    }
}

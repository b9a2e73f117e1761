import java.lang.reflect.Field;
import java.util.Random;

// Loads a map as GameScreen does on entering state 40 (GameScreen.update, enterStage): the script queue
// emptied, the map named by GameScreen.mapId selected and reset, then its parts one a frame.
// The game's statics are first set as GameCanvas sets them at its start (loadSettings, the constructor).
final class Maps {
    static GameScreen screen;

    static World load(int map, int entry) {
        if (screen == null) {
            GameCanvas.images = new ImageCache();
            GameCanvas.random = new Random();
            Quests.reset();
            Inventory.items = new Painter[28];
            for (int i = 0; i < 28; i++) {
                Inventory.items[i] = new Painter(i, 0);
            }
            screen = new GameScreen(null);
        }
        GameScreen.mapId = (short) map;
        GameScreen.entryMarker = entry;
        World world = screen.world;
        ScriptQueue.resetSlots();
        world.applyMode(String.valueOf(GameScreen.mapId));
        world.init(0, true);
        for (int part = 0; part <= world.partCount; part++) {
            world.loadPart(part);
        }
        return world;
    }

    // the scripts Camera.runScript queued for the map last loaded
    static Script[] queued() throws Exception {
        Field scripts = ScriptQueue.class.getDeclaredField("scripts");
        Field count = ScriptQueue.class.getDeclaredField("count");
        scripts.setAccessible(true);
        count.setAccessible(true);
        Script[] all = new Script[count.getInt(null)];
        System.arraycopy((Script[]) scripts.get(null), 0, all, 0, all.length);
        return all;
    }

    static int unitIndex(World world, int id) {
        for (int i = 0; i < world.unitCount; i++) {
            if (world.units[i].id == id) {
                return i;
            }
        }
        return -1;
    }
}

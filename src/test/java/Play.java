import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

// In a game started from the main menu: the running GameScreen and its hero, walking with a held arrow,
// dialogues passed with the keys, save records made by the game's own toSaveBytes, fights as a player
// does them, and the Shop's Forms answered through the host's commands as its soft buttons answer them.
final class Play {
    static GameScreen screen() throws Exception {
        Field field = GameCanvas.class.getDeclaredField("gameScreen");
        field.setAccessible(true);
        return (GameScreen) field.get(null);
    }

    static Unit hero() throws Exception {
        World world = screen().world;
        return world.units[world.playerIndex];
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    // the options the menu shown offers
    static byte[] options() throws Exception {
        return Arrays.copyOf((byte[]) field(Game.canvas, "menuOptions"), ((Byte) field(Game.canvas, "optionCount")).intValue());
    }

    // Waits until the in-game screen shows state, for at most seconds.
    static void waitScreen(int state, int seconds) throws Exception {
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; Thread.sleep(20)) {
            GameScreen screen = screen();
            if (GameCanvas.state == -7 && screen != null && screen.previousState == state) {
                break;
            }
        }
        assertEquals(state, screen().previousState);
        Thread.sleep(200);
    }

    // Holds an arrow until the hero's x (left/right) or y (up/down) reaches target, he is stopped
    // for a second, or the play state ends (a map change, a dialogue); returns the reached coordinate.
    static int walk(int key, int target) throws Exception {
        boolean alongX = key == Game.LEFT || key == Game.RIGHT;
        int sign = key == Game.RIGHT || key == Game.DOWN ? 1 : -1;
        Game.canvas.leyPressed(key);
        int last = Integer.MIN_VALUE;
        long still = System.currentTimeMillis();
        try {
            while (GameCanvas.state == -7 && screen().previousState == 41 && System.currentTimeMillis() - still < 1000) {
                int at = alongX ? hero().x : hero().y;
                if ((target - at) * sign <= 0) {
                    break;
                }
                if (at != last) {
                    last = at;
                    still = System.currentTimeMillis();
                }
                Thread.sleep(20);
            }
        } finally {
            Game.canvas.leyReleased(key);
        }
        Thread.sleep(150);
        return alongX ? hero().x : hero().y;
    }

    // Passes dialogues (left soft key), story pages and the map of the regions (fire) until play goes on
    // on map, for at most seconds.
    static void playOnTo(int map, int seconds) throws Exception {
        long playing = System.currentTimeMillis();
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; Thread.sleep(100)) {
            int state = screen().previousState;
            // a map's scripts start a few frames after it is shown
            if (GameScreen.mapId != map || state != 41 || screen().currentState != 41) {
                playing = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - playing > 800) {
                break;
            }
            if (state == 45) {
                Game.press(Game.LEFT_SOFT);
            } else if (state == 63 || state == 58) {
                Game.press(Game.FIRE);
            }
        }
        assertEquals(map, GameScreen.mapId);
        waitScreen(41, 5);
    }

    // A new game's data in which the quests up to finished are finished and quest taken is taken.
    static void newData(int finished, int taken) {
        Game.canvas.resetGameData();
        for (int i = 1; i <= finished; i++) {
            Quests.quests[i].status = 4;
        }
        if (taken > 0) {
            Quests.quests[taken].status = 2;
        }
    }

    // Writes the data as the game saves it: record 2 and the saved flag of record 1.
    static void save() {
        GameCanvas.store.writeRecord(2, Game.canvas.toSaveBytes());
        GameCanvas.saveData[2] = 1;
        GameCanvas.store.writeRecord(1, GameCanvas.saveData);
    }

    // From the main menu: exit, and start again to the main menu, as a player does.
    static void restart() throws Exception {
        Game.press(Game.LEFT);
        Game.press(Game.FIRE);
        Game.waitState(-8, 5);
        Game.press(Game.FIRE);
        Game.waitEnded(5);
        Game.toMainMenu();
    }

    static World world() throws Exception {
        return screen().world;
    }

    static Object field(Class type, Object of, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    // A key held for ms, then released.
    static void hold(int keyCode, int ms) throws InterruptedException {
        Game.canvas.leyPressed(keyCode);
        Thread.sleep(ms);
        Game.canvas.leyReleased(keyCode);
        Thread.sleep(100);
    }

    static boolean playing() throws Exception {
        return GameCanvas.state == -7 && screen() != null && screen().currentState == 41 && screen().previousState == 41;
    }

    // Through the texts that open a map (FIRE turns their pages) until the game is in play for a second.
    static void toPlay(int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        for (int stable = 0; stable < 5 && System.currentTimeMillis() < end; ) {
            if (playing()) {
                stable++;
                Thread.sleep(200);
            } else {
                stable = 0;
                Game.press(GameCanvas.state == -7 && screen() != null && screen().currentState == 45 ? Game.FIRE : Game.LEFT_SOFT);
            }
        }
        if (!playing()) {
            throw new AssertionError("not in play: " + GameCanvas.state + "/" + (screen() == null ? -1 : screen().currentState));
        }
    }

    // The living enemy nearest the player, or null.
    static Unit nearestEnemy() throws Exception {
        World w = world();
        Unit p = hero();
        Unit best = null;
        for (int i = 0; i < w.units.length; i++) {
            Unit u = w.units[i];
            if (u != null && u.state > 1 && u.hp > 0 && u.type >= 6 && u.type <= 25
                    && (best == null || Math.abs(u.x - p.x) + Math.abs(u.y - p.y) < Math.abs(best.x - p.x) + Math.abs(best.y - p.y))) {
                best = u;
            }
        }
        return best;
    }

    // One step toward a place: the arrow held for a few frames; where a wall stops it, a step the other way round.
    static void stepTo(int x, int y, int near) throws Exception {
        Unit p = hero();
        int px = p.x, py = p.y;
        boolean across = Math.abs(y - p.y) > 6;
        for (int tries = 0; tries < 3 && p.x == px && p.y == py; tries++, across = !across) {
            if (across) {
                hold(y < p.y ? Game.UP : Game.DOWN, 100);
            } else if (Math.abs(x - p.x) > near || tries > 0) {
                hold(x < p.x == (tries < 2) ? Game.LEFT : Game.RIGHT, 150);
            }
        }
    }

    // Walks up to an enemy and strikes it with key until it is down or the time is out; returns the longest
    // run of chained blows (GameScreen.comboStep) seen.
    static int fight(Unit e, int key, int seconds) throws Exception {
        int chain = 0;
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end && playing() && e.hp > 0; ) {
            Unit p = hero();
            if (Math.abs(e.y - p.y) > 6 || Math.abs(e.x - p.x) > 40) {
                stepTo(e.x, e.y, 30);
            } else {
                if (e.x < p.x != (p.facing() == 1)) {
                    hold(e.x < p.x ? Game.LEFT : Game.RIGHT, 60);
                }
                Game.press(key);
                chain = Math.max(chain, GameScreen.comboStep);
            }
        }
        return chain;
    }

    // Walks to a place, a step at a time.
    static void walkTo(int x, int y) throws Exception {
        for (int i = 0; i < 80 && playing() && (Math.abs(hero().x - x) > 2 || Math.abs(hero().y - y) > 6); i++) {
            stepTo(x, y, 2);
        }
    }

    // Goes round to the side of a town NPC (the upper row from the left, the lower one from the right, along
    // the open street between them) and speaks to him with FIRE.
    static void talk(Unit npc) throws Exception {
        int side = npc.y > 200 ? 26 : -26;
        walkTo(hero().x, 200);
        walkTo(npc.x + side, 200);
        walkTo(npc.x + side, npc.y);
        Game.press(Game.FIRE);
        Thread.sleep(300);
    }

    // Waits until the map of the regions (58) or the stage select (-17) is drawn over its 10 frames and takes keys.
    static void waitMapShown(int seconds) throws Exception {
        for (long end = System.currentTimeMillis() + seconds * 1000L; mapShown() < 10 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(10, mapShown());
    }

    private static int mapShown() throws Exception {
        return GameCanvas.state == -17 ? ((Number) field(Game.canvas, "loadProgress")).intValue() : screenField("mapReveal");
    }

    // A private field of the game screen.
    static int screenField(String name) throws Exception {
        return ((Number) field(GameScreen.class, screen(), name)).intValue();
    }

    private static DisplayAccess host() {
        return MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
    }

    // The text of the Form on the display, or null when the game's canvas is shown.
    static String form() {
        if (!(host().getCurrent() instanceof Form)) {
            return null;
        }
        Form form = (Form) host().getCurrent();
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < form.size(); i++) {
            text.append(((StringItem) form.get(i)).getText());
        }
        return text.toString();
    }

    // The text of the next Form that asks something (the Shop's "please wait" screen is passed over).
    static String waitForm(int seconds) throws InterruptedException {
        for (long end = System.currentTimeMillis() + seconds * 1000L; (form() == null || form().equals(GameTexts.menuPrompts[3])) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        return form();
    }

    // Presses the command of the Form shown, as the phone's soft button under it does.
    static void command(String label) throws InterruptedException {
        waitForm(5);
        Vector commands = host().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command c = ((CommandUI) commands.elementAt(i)).getCommand();
            if (c.getLabel().equals(label)) {
                host().commandAction(c, host().getCurrent());
                Thread.sleep(300);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + form());
    }
}

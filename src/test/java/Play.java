import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Arrays;

// In a game started from the main menu: the running GameScreen and its hero, walking with a held arrow,
// dialogues passed with the keys, and save records made by the game's own toSaveBytes.
final class Play {
    static GameScreen screen() throws Exception {
        Field field = GameCanvas.class.getDeclaredField("gameScreen");
        field.setAccessible(true);
        return (GameScreen) field.get(null);
    }

    static Unit hero() throws Exception {
        World world = screen().stage2;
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
            if (GameScreen.bonusCounter != map || state != 41 || screen().currentState != 41) {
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
        assertEquals(map, GameScreen.bonusCounter);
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
        Thread.sleep(300);
        Game.toMainMenu();
    }
}

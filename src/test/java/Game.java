import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

// Plays the game as a player does: device keys on the canvas that Main shows, frames at the game's pace.
final class Game {
    // device key codes of the phone's keypad
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    static GameCanvas canvas;

    static void start() throws Exception {
        canvas = Host.startGame();
    }

    // A key pressed for two frames, then released.
    static void press(int keyCode) throws InterruptedException {
        canvas.leyPressed(keyCode);
        Thread.sleep(150);
        canvas.leyReleased(keyCode);
        Thread.sleep(150);
    }

    static void press(int keyCode, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            press(keyCode);
        }
    }

    // Waits until the game asks for state, for at most seconds, then for the frames that enter it.
    static void waitState(int state, int seconds) throws InterruptedException {
        for (long end = System.currentTimeMillis() + seconds * 1000L; GameCanvas.state != state && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(state, GameCanvas.state);
        Thread.sleep(200);
    }

    // Waits until Main has ended and the host is back at its launcher, for at most seconds.
    static void waitEnded(int seconds) throws InterruptedException {
        for (long end = System.currentTimeMillis() + seconds * 1000L; org.microemu.MIDletBridge.getCurrentMIDlet() instanceof Main && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertFalse(org.microemu.MIDletBridge.getCurrentMIDlet() instanceof Main);
    }

    // From the start to the main menu: logos, sound on, loading, the intro skipped, the title.
    static void toMainMenu() throws Exception {
        start();
        waitState(-3, 10);
        press(LEFT_SOFT);
        waitState(-19, 10);
        press(FIRE);
        waitState(-5, 5);
        press(FIRE);
        waitState(-6, 5);
    }

    // In a game, the pause menu's last option and its confirmation; the arena takes no key while a wave comes in.
    static void quitToMainMenu() throws Exception {
        for (int i = 0; i < 20 && GameCanvas.state != -6; i++) {
            press(LEFT_SOFT);
        }
        waitState(-6, 5);
        press(UP);
        press(FIRE);
        waitState(-8, 5);
        press(FIRE);
        waitState(-6, 5);
        assertFalse(GameCanvas.inGame);
    }
}

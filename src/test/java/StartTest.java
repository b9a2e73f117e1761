import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The start and the title menus, played from Main with keys; one start per test class, the jobs in order.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    @Test
    public void a_logosThenSoundQuestionYesThenLoadingAndIntroToTitle() throws Exception {
        Game.start();
        assertEquals(-2, GameCanvas.state);
        Game.waitState(-3, 10);
        Game.press(Game.LEFT_SOFT);
        // first start: the settings record is made with the sound on
        assertArrayEquals(new byte[]{6, 1, 0}, GameCanvas.store.readRecord(1));
        Game.waitState(-19, 10);
        // the intro runs to its end by itself
        Game.waitState(-5, 25);
        Game.press('1');
        Game.waitState(-6, 5);
        assertFalse(GameCanvas.inGame);
    }

    @Test
    public void b_mainMenuMovesThroughItsOptionsBothWays() throws Exception {
        // no save yet: new game, high scores, settings, help, about, exit
        Game.press(Game.RIGHT, 6);
        assertEquals(0, Game.canvas.cursor);
        Game.press(Game.LEFT);
        assertEquals(5, Game.canvas.cursor);
        Game.press(Game.RIGHT);
        assertEquals(0, Game.canvas.cursor);
    }

    @Test
    public void c_settingsChangeVolumeAndVibrationAndSave() throws Exception {
        Game.press(Game.RIGHT, 2);
        Game.press(Game.FIRE);
        Game.waitState(2, 5);
        Game.press(Game.RIGHT, 3);
        Game.press(Game.LEFT);
        Game.press(Game.DOWN);
        Game.press(Game.RIGHT);
        assertFalse(GameScreen.vibrationOn);
        Game.press(Game.LEFT);
        Game.press(Game.RIGHT);
        Game.press(Game.LEFT_SOFT);
        Game.waitState(-6, 5);
        assertArrayEquals(new byte[]{8, 0, 0}, GameCanvas.store.readRecord(1));
    }

    @Test
    public void d_helpAndAboutPagesAndBack() throws Exception {
        int[] pages = {1, 4};
        for (int i = 0; i < pages.length; i++) {
            // help, then about, one to the right of it
            Game.press(Game.RIGHT);
            Game.press(Game.FIRE);
            Game.waitState(pages[i], 5);
            // the page's text, all on one page: the arrows stay on it
            assertEquals("Nh\u00e0 Ph\u00e1t H\u00e0nh \n www.publisher.example", Play.field(GameCanvas.menu, "text"));
            Game.press(Game.RIGHT);
            Game.press(Game.LEFT);
            assertEquals(pages[i], GameCanvas.state);
            assertEquals(0, Game.canvas.listIndex);
            Game.press(Game.RIGHT_SOFT);
            Game.waitState(-6, 5);
        }
    }

    @Test
    public void f_exitAsksAndNoStays() throws Exception {
        Game.press(Game.RIGHT);
        Game.press(Game.FIRE);
        Game.waitState(-8, 5);
        Game.press(Game.RIGHT_SOFT);
        Game.waitState(-6, 5);
        Game.press(Game.FIRE);
        Game.waitState(-8, 5);
        Game.press(Game.FIRE);
        Game.waitEnded(5);
    }

    @Test
    public void g_nextStartReadsTheSettingsAndTheIntroCanBeSkipped() throws Exception {
        Game.start();
        Game.waitState(-3, 10);
        Game.press(Game.FIRE);
        Game.waitState(-19, 10);
        assertArrayEquals(new byte[]{8, 0, 0}, GameCanvas.saveData);
        assertFalse(GameScreen.vibrationOn);
        Game.press('5');
        Game.waitState(-5, 5);
    }

    @Test
    public void h_soundQuestionNoTurnsTheMusicOff() throws Exception {
        Game.press(Game.FIRE);
        Game.waitState(-6, 5);
        Game.press(Game.RIGHT, 5);
        Game.press(Game.FIRE);
        Game.waitState(-8, 5);
        Game.press(Game.LEFT_SOFT);
        Game.waitEnded(5);
        Game.start();
        Game.waitState(-3, 10);
        Game.press(Game.RIGHT_SOFT);
        Game.waitState(-4, 5);
        assertEquals(0, GameCanvas.saveData[0]);
    }
}

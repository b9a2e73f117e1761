import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// Battle on the tutorial maps, played from Main with keys: enemies come and strike, the player's blows
// and skills, damage numbers, kills and their gold, level up; death, the revive menu and game over.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest {
    // the number effects shown over units since the last call
    private static int numbers(boolean[] seen) throws Exception {
        Effect[] effects = Play.world().effects;
        int count = 0;
        for (int i = 0; i < effects.length; i++) {
            if (effects[i].state != 0 && effects[i].type == 0 && !seen[i]) {
                count++;
            }
            seen[i] = effects[i].state != 0 && effects[i].type == 0;
        }
        return count;
    }

    @Test
    public void a_enemiesComeAndStrikeThePlayerBeatsThemDownForGold() throws Exception {
        Game.toMainMenu();
        Game.press(Game.FIRE);
        Play.toPlay(20);
        assertEquals(0, GameScreen.bonusCounter);
        Unit player = Play.player();
        Unit first = Play.nearestEnemy();
        int hp = player.hp;
        // the player goes up to the nearest enemy and waits: it strikes; a blow makes him flinch, not fall
        for (long end = System.currentTimeMillis() + 40000; player.hp == hp && System.currentTimeMillis() < end; ) {
            if (Math.abs(first.y - player.y) > 6 || Math.abs(first.x - player.x) > 50) {
                Play.stepTo(first.x, first.y, 40);
            } else {
                Thread.sleep(50);
            }
        }
        assertTrue(player.hp < hp);
        assertTrue(player.state == 5 || player.state == 2 || player.state == 3);
        // the player strikes back until both enemies of the map are down; each blow shows its damage
        Unit second = Play.world().units[2] == first ? Play.world().units[1] : Play.world().units[2];
        boolean[] seen = new boolean[15];
        int shown = 0;
        for (long end = System.currentTimeMillis() + 90000; (first.hp > 0 || second.hp > 0) && System.currentTimeMillis() < end; ) {
            Play.fight(first.hp > 0 ? first : second, Game.FIRE, 1);
            shown += numbers(seen);
        }
        assertEquals(0, first.hp + second.hp);
        assertTrue(shown >= 2);
        assertTrue(player.hp > 0);
        // the level-2 enemy pays (500 + 100 * 2) * (100 + 2 * 5) / 150 gold; the level-1 one nothing
        assertEquals(513, GameScreen.coinCount);
        Thread.sleep(1500);
        assertEquals(0, first.state + second.state);
    }
}

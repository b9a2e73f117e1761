import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// Battle, death, battle mode, items and the shops (issues 10 and 8), played from Main with keys in one
// game: on the tutorial map enemies come and strike, the player's blows and skills, damage numbers, kills
// and their gold, level up; death, the revive menu (billing) and game over; battle mode's waves, result and
// score, the title's top ten; then in town the pause menu's shop (billing), the NPCs' shops, the weapon
// upgrade, the sale of antiques and the menu's status, palms, items and quests.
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
        assertEquals(0, GameScreen.mapId);
        Unit player = Play.hero();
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
        assertTrue(player.hp > 0 && player.state != 6 && player.state != 11);
        // the player strikes back until both enemies of the map have fallen (one beaten early may be back, whole,
        // before the other falls); each blow shows its damage
        Unit second = Play.world().units[2] == first ? Play.world().units[1] : Play.world().units[2];
        boolean[] seen = new boolean[15];
        int shown = 0;
        boolean firstFell = false, secondFell = false;
        int chain = 0;
        for (long end = System.currentTimeMillis() + 90000; !(firstFell && secondFell) && System.currentTimeMillis() < end; ) {
            chain = Math.max(chain, Play.fight(firstFell ? second : first, Game.FIRE, 1));
            firstFell |= first.hp <= 0;
            secondFell |= second.hp <= 0;
            shown += numbers(seen);
        }
        assertTrue(firstFell && secondFell);
        // blows pressed one after another chain on, up to the third, which knocks down
        assertEquals(GameScreen.maxComboSteps, chain);
        assertTrue(shown >= 2);
        assertTrue(player.hp > 0);
        // the level-2 enemy pays (500 + 100 * 2) * (100 + 2 * 5) / 150 gold; the level-1 one nothing
        // (gold picked up from a drop adds 20)
        assertTrue(GameScreen.coinCount >= 513 && (GameScreen.coinCount - 513) % 20 == 0);
        // the dead are gone (a map enemy beaten early may be back already, whole)
        Unit[] beaten = {first, second};
        for (int i = 0; i < beaten.length; i++) {
            for (long end = System.currentTimeMillis() + 5000; beaten[i].state != 0 && beaten[i].hp < beaten[i].maxHp && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            assertTrue(beaten[i].state == 0 || beaten[i].hp == beaten[i].maxHp);
        }
    }

    // a live unit of the type, or null
    private static Unit find(int type) throws Exception {
        Unit[] units = Play.world().units;
        for (int i = 0; i < units.length; i++) {
            if (units[i] != null && units[i].state != 0 && units[i].type == type) {
                return units[i];
            }
        }
        return null;
    }

    private static void waitFor(int type, int seconds) throws Exception {
        for (long end = System.currentTimeMillis() + seconds * 1000L; find(type) == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
    }

    // Presses a skill key once the player stands free; true when he takes up the skill's state.
    private static boolean skill(int key, int state) throws Exception {
        Unit player = Play.hero();
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; ) {
            if ((player.state == 2 || player.state == 3) && GameScreen.energy >= GameScreen.maxEnergy) {
                Game.canvas.leyPressed(key);
                for (long shown = System.currentTimeMillis() + 300; player.state != state && System.currentTimeMillis() < shown; ) {
                    Thread.sleep(5);
                }
                Game.canvas.leyReleased(key);
                if (player.state == state) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void b_skillKeysThreeAndSevenAndTheSkillPage() throws Exception {
        // on the tutorial maps the EP bar fills by itself; key 3 spends 30 EP on skill 8, which throws palm 87
        assertTrue(skill('3', 8));
        waitFor(87, 2);
        assertTrue(find(87) != null);
        // key 7 spends 100 EP: without a palm (tutorial) it is skill 9, which shoots type-90 bullets
        assertTrue(skill('7', 9));
        waitFor(90, 2);
        assertTrue(find(90) != null);
        for (long end = System.currentTimeMillis() + 5000; Play.hero().state != 2 && Play.hero().state != 3 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // key 0 opens the page of keys and skills, and closes it again
        Game.press('0');
        assertEquals(52, Play.screen().currentState);
        Game.press('0');
        assertEquals(41, Play.screen().currentState);
    }

    @Test
    public void c_aKillLevelsUpOnceTheExpIsThere() throws Exception {
        int maxHp = Play.hero().maxHp;
        Unit enemy;
        for (long end = System.currentTimeMillis() + 40000; (enemy = Play.nearestEnemy()) == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
        }
        // the EXP of a level but for this kill's, 10 a level of the enemy beaten
        GameScreen.experience = StatTable.expForLevel(1) - enemy.level * 10;
        for (long end = System.currentTimeMillis() + 60000; enemy.hp > 0 && System.currentTimeMillis() < end; ) {
            Play.fight(enemy, Game.FIRE, 1);
        }
        assertEquals(0, enemy.hp);
        assertEquals(2, GameScreen.playerLevel);
        assertEquals(2, Play.hero().level);
        assertEquals(0, GameScreen.experience);
        assertTrue(Play.hero().maxHp > maxHp);
        assertEquals(Play.hero().maxHp, Play.hero().hp);
    }

    // the player, down to his last hit point, goes up to an enemy and waits for its blow
    private static void die() throws Exception {
        Play.hero().hp = 1;
        for (long end = System.currentTimeMillis() + 60000; GameCanvas.state != -32 && System.currentTimeMillis() < end; ) {
            Unit enemy = Play.nearestEnemy();
            if (enemy != null && Play.playing() && Play.hero().hp > 0 && (Math.abs(enemy.y - Play.hero().y) > 6 || Math.abs(enemy.x - Play.hero().x) > 50)) {
                Play.stepTo(enemy.x, enemy.y, 40);
            } else {
                Thread.sleep(50);
            }
        }
        Game.waitState(-32, 1);
    }

    // back from a Shop screen: the canvas was hidden, so the game waits for the left key, then for its menu
    private static void backToReviveMenu() throws Exception {
        Game.waitState(-6, 3);
        Game.press(Game.LEFT_SOFT);
        Game.press(Game.LEFT_SOFT);
        Game.waitState(-32, 3);
    }

    @Test
    public void d_deadThePlayerIsOfferedARevivalThatOnlyAPaymentGrants() throws Exception {
        die();
        byte level = GameScreen.playerLevel;
        Game.press(Game.LEFT_SOFT);
        assertEquals("H\u1ec7 th\u1ed1ng s\u1ebd t\u1ef1 \u0111\u1ed9ng g\u1eedi tin nh\u1eafn, gi\u00e1 5000\u0110\nLevel " + level + "/30", Play.waitForm(5));
        Play.command("Kh\u00f4ng");
        backToReviveMenu();
        // yes, but the billing server does not take the payment: an error, nothing granted
        Game.press(Game.LEFT_SOFT);
        Play.command("C\u00f3");
        assertEquals("K\u1ebft n\u1ed1i kh\u00f4ng th\u00e0nh c\u00f4ng", Play.waitForm(5));
        Play.command("OK");
        backToReviveMenu();
        assertEquals(level, GameScreen.playerLevel);
        assertEquals(0, Play.hero().hp);
        assertTrue(!GameCanvas.hasSavedGame && GameCanvas.store.readRecord(2) == null);
        // paid: back in play three levels up with full hp, and the game saved
        javay.microedition.in.BillingServer.payNext();
        Game.press(Game.LEFT_SOFT);
        Play.command("C\u00f3");
        Game.waitState(-7, 5);
        assertEquals(level + 3, GameScreen.playerLevel);
        assertEquals(Play.hero().maxHp, Play.hero().hp);
        assertTrue(GameCanvas.hasSavedGame);
        assertEquals(level + 3, GameCanvas.store.readRecord(2)[9]);
        Game.press(Game.LEFT_SOFT);
        Play.toPlay(5);
    }

    @Test
    public void e_deadAndBackItIsGameOverThenTheTitle() throws Exception {
        die();
        Game.press(Game.DOWN);
        Game.canvas.leyPressed(Game.LEFT_SOFT);
        Game.canvas.leyReleased(Game.LEFT_SOFT);
        // game over (42) fades out for a few frames, then 44 leaves the game for the title
        Game.waitState(-6, 10);
        assertTrue(!GameCanvas.inGame);
    }

    @Test
    public void f_battleModeWavesComeOneAfterAnotherUntilTheResult() throws Exception {
        // a save exists now: the title offers the stage select, whose first stage is battle mode's arena
        Game.press(Game.RIGHT, 2);
        Game.press(Game.FIRE);
        Game.waitState(-17, 5);
        Play.waitMapShown(5);
        Game.press(Game.FIRE);
        Play.toPlay(20);
        assertEquals(-2, GameScreen.mapId);
        assertEquals(1, GameScreen.stage);
        // the first wave: the region's common enemies and a general come in from the sides, 4 of 7 at once
        Unit enemy = Play.nearestEnemy();
        assertTrue(enemy.type == 6 || enemy.type == 7 || enemy.type == 16 || enemy.type == 17);
        assertEquals(1, enemy.team);
        // key 7 with the palm: the special, whose palm-0 blasts (type 85) fill the screen
        assertTrue(skill('7', 9));
        waitFor(85, 5);
        assertTrue(GameScreen.specialStep > 0 && find(85) != null);
        // the player beats down the wave (the rest of it comes in as the first ones fall), then the next wave comes
        for (long end = System.currentTimeMillis() + 150000; GameScreen.stage == 1 && System.currentTimeMillis() < end; ) {
            if ((enemy = Play.nearestEnemy()) != null) {
                Play.fight(enemy, Game.FIRE, 2);
            } else {
                Thread.sleep(100);
            }
        }
        assertEquals(2, GameScreen.stage);
        assertEquals(7, GameScreen.enemiesKilled);
        assertEquals(1, GameScreen.generalsKilled);
        for (long end = System.currentTimeMillis() + 5000; Play.nearestEnemy() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertTrue(Play.nearestEnemy() != null);
        // dead and back: the result (53), then the save and the score sent, and the title
        die();
        // the score: 100 a wave reached, 1 a kill, 5 more a general
        int score = GameScreen.stage * 100 + GameScreen.enemiesKilled + GameScreen.generalsKilled * 5;
        Game.press(Game.DOWN);
        Game.press(Game.LEFT_SOFT);
        for (long end = System.currentTimeMillis() + 5000; Play.screen().previousState != 53 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(53, Play.screen().previousState);
        assertEquals(7, GameCanvas.bestScore);
        Game.press(Game.FIRE);
        Game.waitState(-6, 10);
        byte[] save = GameCanvas.store.readRecord(2);
        assertEquals(7, Painter.decodeInt(new byte[]{save[0], save[1], save[2], save[3]}));
        sentScore = score;
    }

    // the score battle mode sent at its end
    private static int sentScore;

    @Test
    public void g_theTitlesHighScoresShowTheTopTenWithTheScoreSent() throws Exception {
        Game.press(Game.RIGHT, 3);
        Game.press(Game.FIRE);
        // the score server's top ten, highest first (the stand-in keeps no names)
        assertEquals("1. " + sentScore + " \n", Play.waitForm(5));
        Play.command("OK");
        // back on the title, which waits for the left key as after any other screen that hid it
        Game.press(Game.LEFT_SOFT);
        assertEquals(-6, GameCanvas.state);
    }

    private static Unit npc(int id) throws Exception {
        Unit[] units = Play.world().units;
        for (int i = 0; i < Play.world().unitCount; i++) {
            if (units[i].category == 3 && units[i].id == id) {
                return units[i];
            }
        }
        return null;
    }

    @Test
    public void h_inTownThePauseMenusShopSellsGoldOnlyForAPayment() throws Exception {
        // continue: the saved game goes on in the town (map 4), where the pause menu has the shop
        Game.press(Game.LEFT, 3);
        Game.press(Game.FIRE);
        Play.toPlay(30);
        assertEquals(4, GameScreen.mapId);
        int gold = GameScreen.coinCount;
        Game.press(Game.LEFT_SOFT);
        Game.waitState(-6, 3);
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        Game.waitState(-31, 3);
        // the full-game unlock, not paid: nothing changes
        Game.press(Game.LEFT_SOFT);
        assertEquals("H\u1ec7 th\u1ed1ng s\u1ebd t\u1ef1 \u0111\u1ed9ng g\u1eedi tin nh\u1eafn, gi\u00e1 15000\u0110", Play.waitForm(5));
        Play.command("C\u00f3");
        Play.command("OK");
        assertTrue(!GameCanvas.shop.isLocked(0));
        // gold: no, then paid; the canvas comes back to the pause menu, waiting for the left key
        Game.waitState(-6, 3);
        Game.press(Game.LEFT_SOFT);
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        Game.waitState(-31, 3);
        Game.press(Game.DOWN);
        Game.press(Game.LEFT_SOFT);
        Play.command("Kh\u00f4ng");
        assertEquals(gold, GameScreen.coinCount);
        GameCanvas.store.writeRecord(2, new byte[163]);
        javay.microedition.in.BillingServer.payNext();
        Game.waitState(-6, 3);
        Game.press(Game.LEFT_SOFT);
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        Game.waitState(-31, 3);
        // (the shop's cursor stays where it was)
        Game.press(Game.LEFT_SOFT);
        Play.command("C\u00f3");
        for (long end = System.currentTimeMillis() + 5000; GameScreen.coinCount == gold && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(gold + 25000, GameScreen.coinCount);
        byte[] save = GameCanvas.store.readRecord(2);
        assertEquals(gold + 25000, Painter.decodeInt(new byte[]{save[28], save[29], save[30], save[31]}));
        Game.waitState(-6, 3);
        Game.press(Game.LEFT_SOFT);
        Game.press(Game.FIRE);
        Play.toPlay(5);
    }

    @Test
    public void i_theWeaponSellerSellsOresForGoldAndUpgradesThePalmWithThem() throws Exception {
        int gold = GameScreen.coinCount;
        // (more if a drop was picked up)
        int ores = Inventory.items[8].count;
        Play.talk(npc(1));
        // his menu: talk, the shop (54), the upgrade (55)
        assertEquals(48, Play.screen().currentState);
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        assertEquals(60, Play.screen().currentState);
        // four iron ores (the first item) at 200 each
        Game.press(Game.FIRE);
        Game.press(Game.RIGHT, 3);
        assertEquals(4, Play.screenField("tabIndex"));
        Game.press(Game.FIRE);
        assertEquals(ores + 4, Inventory.items[8].count);
        assertEquals(gold - 800, GameScreen.coinCount);
        Game.press(Game.RIGHT_SOFT);
        Play.toPlay(3);
        // the upgrade of palm 0 from level 1 takes two ores and raises the hero's attack
        int power = Play.hero().power;
        // palm 2 (found on map 10; given here) is listed after palm 0
        Inventory.items[2].count = 1;
        Play.talk(npc(1));
        Game.press(Game.DOWN, 2);
        Game.press(Game.FIRE);
        assertEquals(61, Play.screen().currentState);
        Game.press(Game.FIRE);
        assertEquals(62, Play.screen().currentState);
        Game.press(Game.FIRE);
        Game.press(Game.FIRE);
        assertEquals(61, Play.screen().currentState);
        assertEquals(2, GameScreen.palmLevels[0]);
        assertEquals(ores + 2, Inventory.items[8].count);
        assertTrue(Play.hero().power > power);
        // the second row is palm 2, not palm 1
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        Game.press(Game.FIRE);
        Game.press(Game.FIRE);
        assertEquals(61, Play.screen().currentState);
        assertEquals(2, GameScreen.palmLevels[2]);
        assertEquals(1, GameScreen.palmLevels[1]);
        assertEquals(ores, Inventory.items[8].count);
        Game.press(Game.RIGHT_SOFT);
        Play.toPlay(3);
    }

    @Test
    public void j_theMerchantSellsPotionsAndBuysTheAntiques() throws Exception {
        int gold = GameScreen.coinCount;
        int potions = Inventory.items[5].count;
        Play.talk(npc(4));
        // his menu: talk, the shop (58), the sale of antiques (57)
        assertEquals(48, Play.screen().currentState);
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        assertEquals(60, Play.screen().currentState);
        Game.press(Game.FIRE);
        Game.press(Game.FIRE);
        assertEquals(potions + 1, Inventory.items[5].count);
        assertEquals(gold - 300, GameScreen.coinCount);
        Game.press(Game.RIGHT_SOFT);
        Play.toPlay(3);
        // two coins (antique 13, 500 each; the hero has none yet, so they are given here)
        Inventory.items[13].count = 2;
        Play.talk(npc(4));
        Game.press(Game.DOWN, 2);
        Game.press(Game.FIRE);
        assertEquals(47, Play.screen().currentState);
        Game.press(Game.LEFT_SOFT);
        assertEquals(gold - 300 + 1000, GameScreen.coinCount);
        assertEquals(0, Inventory.items[13].count);
        Play.toPlay(3);
    }

    @Test
    public void ja_aTownsmanWithOnlyTalkTalksOnceAndPlayGoesOn() throws Exception {
        Play.talk(npc(3));
        assertEquals(45, Play.screen().currentState);
        Game.press(Game.LEFT_SOFT);
        Play.waitScreen(41, 5);
    }

    @Test
    public void k_theMenuShowsTheStatusThePalmsTheItemsAndTheQuests() throws Exception {
        Game.press(Game.RIGHT_SOFT);
        assertEquals(54, Play.screen().currentState);
        Game.press(Game.FIRE);
        assertEquals(55, Play.screen().currentState);
        Game.press(Game.RIGHT_SOFT);
        // the palms (1..4 lie on the maps 5, 10, 16 and 23; given here): palm 4 asks for the skill purchase,
        // not paid it stays off; palm 2 is taken up
        for (int i = 1; i <= 4; i++) {
            Inventory.items[i].count = 1;
        }
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        assertEquals(56, Play.screen().currentState);
        assertEquals(5, GameCanvas.items.count);
        Game.press(Game.DOWN, 4);
        Game.press(Game.FIRE);
        Game.press(Game.FIRE);
        assertTrue(Play.waitForm(5) != null);
        Play.command("Kh\u00f4ng");
        Game.press(Game.LEFT_SOFT);
        assertEquals(0, GameScreen.equippedPalm);
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        Game.press(Game.UP, 2);
        Game.press(Game.FIRE);
        Game.press(Game.FIRE);
        assertEquals(3, Play.screenField("detailPage"));
        Game.press(Game.FIRE);
        assertEquals(2, GameScreen.equippedPalm);
        // the items: the potion (one bought, more if a drop was picked up) gives back half the hp
        Play.hero().hp = 10;
        int potions = Inventory.items[5].count;
        Game.press(Game.RIGHT);
        Game.press(Game.FIRE);
        assertEquals(4, Play.screenField("detailPage"));
        Game.press(Game.FIRE);
        assertEquals(10 + Play.hero().maxHp / 2, Play.hero().hp);
        assertEquals(potions - 1, Inventory.items[5].count);
        Game.press(Game.FIRE);
        Game.press(Game.RIGHT_SOFT);
        // the quests taken
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        assertEquals(57, Play.screen().currentState);
        Game.press(Game.RIGHT_SOFT);
        Game.press(Game.RIGHT_SOFT);
        assertEquals(41, Play.screen().currentState);
    }
}

// The unit stat rules and tables: player and unit stats, palm stats, upgrade costs, shop prices,
// the NPC menus and the dialogue scenes.
public final class StatTable {
    // EP cost of the skill on key 3 and of the special on key 7
    public static short[] skillCosts = {30, 100};
    // materials shop (menu entry 54): items 8..12, 28 bombs, 29 machine gun, 30 level cap 60
    public static short[] materialPrices = {200, 500, 1000, 2000, 4000, 100, 20000, 25000};
    // shop 58: items 5 healing potion, 6 energy potion, 7 town book
    public static short[] supplyPrices = {300, 300, 500};
    // sell price of the antiques 13..17
    public static int[] antiquePrices = {500, 1000, 1500, 2000, 3000};

    // rows[scene][line] = {speaker: -1 none, else GameTexts.characterNames index; GameTexts.dialogueLines index}
    public static short[][][] rows = {
        /*   0 */ {{1, 0}},
        /*   1 */ {{1, 1}},
        /*   2 */ {{4, 2}},
        /*   3 */ {{4, 3}},
        /*   4 */ {{3, 4}},
        /*   5 */ {{3, 5}},
        /*   6 */ {{4, 6}},
        /*   7 */ {{4, 7}},
        /*   8 */ {{7, 8}},
        /*   9 */ {{8, 9}},
        /*  10 */ {{6, 10}},
        /*  11 */ {{6, 11}},
        /*  12 */ {{7, 12}},
        /*  13 */ {{8, 13}},
        /*  14 */ {{5, 14}},
        /*  15 */ {{5, 15}},
        /*  16 */ {{3, 16}, {0, 17}, {3, 18}, {0, 19}, {3, 20}},
        /*  17 */ {{0, 21}, {5, 22}, {0, 23}, {5, 24}},
        /*  18 */ {{5, 25}},
        /*  19 */ {{0, 26}, {6, 27}, {0, 28}, {6, 29}, {0, 30}, {6, 31}},
        /*  20 */ {{0, 32}, {6, 33}},
        /*  21 */ {{4, 34}},
        /*  22 */ {{4, 35}},
        /*  23 */ {{1, 36}},
        /*  24 */ {{1, 37}, {0, 38}},
        /*  25 */ {{0, 39}, {3, 40}, {0, 41}, {3, 42}, {0, 43}, {3, 44}},
        /*  26 */ {{0, 45}, {3, 46}, {0, 47}},
        /*  27 */ {{0, 48}, {3, 49}, {0, 50}},
        /*  28 */ {{14, 51}, {0, 52}, {14, 53}},
        /*  29 */ {{0, 54}, {0, 55}},
        /*  30 */ {{3, 57}, {0, 58}, {3, 59}, {0, 60}, {3, 62}, {0, 63}},
        /*  31 */ {{0, 61}},
        /*  32 */ {{3, 64}, {0, 65}},
        /*  33 */ {{0, 66}, {15, 67}},
        /*  34 */ {{15, 68}, {0, 69}, {15, 70}, {0, 71}},
        /*  35 */ {{7, 72}},
        /*  36 */ {{0, 73}},
        /*  37 */ {{1, 74}},
        /*  38 */ {{1, 75}},
        /*  39 */ {{6, 76}},
        /*  40 */ {{6, 77}},
        /*  41 */ {{6, 78}},
        /*  42 */ {{6, 79}},
        /*  43 */ {{8, 80}},
        /*  44 */ {{8, 81}},
        /*  45 */ {{8, 82}},
        /*  46 */ {{8, 83}},
        /*  47 */ {{7, 84}},
        /*  48 */ {{7, 85}},
        /*  49 */ {{5, 86}},
        /*  50 */ {{5, 87}},
        /*  51 */ {{5, 88}},
        /*  52 */ {{0, 89}},
        /*  53 */ {{8, 90}},
        /*  54 */ {{8, 91}},
        /*  55 */ {{6, 92}},
        /*  56 */ {{6, 93}},
        /*  57 */ {{-1, 94}},
        /*  58 */ {{-1, 95}},
        /*  59 */ {{5, 96}},
        /*  60 */ {{5, 97}},
        /*  61 */ {{7, 98}},
        /*  62 */ {{7, 99}},
        /*  63 */ {{8, 100}},
        /*  64 */ {{8, 101}},
        /*  65 */ {{7, 102}},
        /*  66 */ {{7, 103}},
        /*  67 */ {{8, 104}},
        /*  68 */ {{8, 105}},
        /*  69 */ {{8, 106}},
        /*  70 */ {{8, 107}},
        /*  71 */ {{2, 112}, {2, 113}, {0, 114}, {2, 115}, {0, 116}, {2, 117}, {0, 118}, {2, 119}},
        /*  72 */ {{0, 120}, {-1, 121}},
        /*  73 */ {{3, 123}, {0, 124}, {3, 125}},
        /*  74 */ {{16, 246}, {16, 247}, {16, 248}},
        /*  75 */ {{0, 122}},
        /*  76 */ {{1, 129}, {0, 130}, {1, 131}, {0, 132}, {1, 133}, {0, 134}, {0, 135}},
        /*  77 */ {{17, 126}, {0, 127}, {17, 128}},
        /*  78 */ {{1, 136}, {1, 137}},
        /*  79 */ {{1, 138}, {0, 139}, {1, 140}},
        /*  80 */ {{-1, 141}, {0, 142}},
        /*  81 */ {{11, 143}, {0, 144}, {11, 145}},
        /*  82 */ {{0, 146}, {0, 147}},
        /*  83 */ {{0, 148}, {3, 149}, {3, 150}},
        /*  84 */ {{3, 151}, {0, 152}, {3, 153}, {0, 154}, {3, 155}, {0, 156}, {3, 157}, {0, 158}},
        /*  85 */ {{0, 159}, {13, 160}, {13, 161}, {-1, 162}},
        /*  86 */ {{-1, 163}, {0, 164}},
        /*  87 */ {{0, 165}, {3, 166}, {0, 167}},
        /*  88 */ {{6, 168}, {0, 169}, {6, 170}, {0, 171}},
        /*  89 */ {{0, 172}},
        /*  90 */ {{-1, 56}},
        /*  91 */ {{0, 180}, {13, 181}, {13, 182}},
        /*  92 */ {{6, 173}, {0, 174}, {6, 175}},
        /*  93 */ {{3, 176}, {0, 177}, {3, 178}, {0, 179}},
        /*  94 */ {{13, 184}, {12, 185}, {12, 186}},
        /*  95 */ {{12, 187}},
        /*  96 */ {{0, 183}},
        /*  97 */ {{12, 189}, {13, 190}, {0, 191}, {13, 192}, {13, 193}, {13, 194}},
        /*  98 */ {{0, 198}, {3, 188}, {0, 199}, {3, 200}, {0, 201}},
        /*  99 */ {{0, 195}, {3, 196}, {3, 197}},
        /* 100 */ {{6, 202}, {5, 203}},
        /* 101 */ {{0, 204}, {13, 205}, {6, 206}, {13, 207}, {0, 208}, {0, 209}, {5, 211}, {6, 212}, {0, 213}, {13, 214}},
        /* 102 */ {{-1, 228}},
        /* 103 */ {{18, 221}, {-1, 222}},
        /* 104 */ {{-1, 223}},
        /* 105 */ {{-1, 224}, {18, 225}, {-1, 226}, {-1, 227}},
        /* 106 */ {{-1, 229}, {-1, 234}},
        /* 107 */ {{-1, 230}},
        /* 108 */ {{18, 232}},
        /* 109 */ {{18, 231}},
        /* 110 */ {{18, 233}},
        /* 111 */ {{0, 235}, {0, 236}, {0, 237}},
        /* 112 */ {{13, 210}, {0, 215}, {13, 216}, {0, 217}, {6, 218}, {5, 219}, {0, 220}},
        /* 113 */ {{3, 240}, {0, 241}, {6, 242}, {0, 243}, {5, 244}, {3, 245}},
        /* 114 */ {{18, 238}, {18, 239}},
        /* 115 */ {{2, 108}, {0, 109}, {2, 110}, {0, 111}}
    };

    // grades (E 1 .. S 6) of attack, crit, HP and EP for palms 0..4, as GameTexts.itemDescriptions 0..4 print them
    private static final byte[][] GRADES = {{2, 4, 5, 2}, {1, 2, 3, 5}, {5, 1, 1, 1}, {3, 5, 4, 2}, {6, 5, 5, 6}};
    // ores 8..12 that raise a palm from level 1..7 to the next
    private static final short[][] UPGRADE = {
        {2, 0, 0, 0, 0}, {4, 1, 0, 0, 0}, {6, 2, 1, 0, 0}, {8, 3, 2, 0, 0},
        {10, 4, 3, 1, 0}, {12, 5, 4, 2, 1}, {15, 6, 5, 3, 2}
    };
    // quests 1..53: {NPC id that takes the hand-in, NPC id that offers it (-1 none), quest that must be finished first}
    // NPC ids are GameTexts.characterNames indices; 9 is the notice board
    private static final byte[][] QUESTS = {
        {5, -1, 0}, {6, 5, 1}, {4, 6, 2}, {1, 4, 3}, {3, 1, 4}, {3, 3, 5}, {3, -1, 0}, {7, 9, 5}, {7, -1, 0},
        {1, 9, 5}, {1, -1, 0}, {6, 9, 5}, {6, -1, 0}, {6, 9, 6}, {6, -1, 0}, {8, 9, 7}, {8, -1, 0}, {8, 9, 7},
        {8, -1, 0}, {7, 9, 7}, {7, -1, 0}, {5, 9, 45}, {5, -1, 0}, {5, 9, 45}, {5, -1, 0}, {8, 9, 45}, {8, -1, 0},
        {6, 9, 47}, {6, -1, 0}, {-1, -1, 0}, {-1, -1, 0}, {5, 9, 47}, {5, -1, 0}, {7, 9, 48}, {7, -1, 0}, {8, 9, 48},
        {8, -1, 0}, {7, 9, 48}, {7, -1, 0}, {8, 9, 48}, {8, -1, 0}, {8, 9, 48}, {8, -1, 0}, {-1, -1, 0}, {-1, -1, 0},
        {1, -1, 0}, {-1, -1, 0}, {3, -1, 0}, {3, -1, 0}, {6, -1, 0}, {3, 3, 50}, {3, 3, 51}, {3, 3, 52}
    };
    // plain-talk scenes of NPC ids 0..8
    private static final byte[][] TALK = {null, {0, 1}, null, {4, 5}, {2, 3, 6, 7}, {14, 15}, {10, 11}, {8, 12}, {9, 13}};
    // the player's attack, carried by his weapon swings
    private static short heroPower;

    // EXP needed to go from level to level + 1
    public static int expForLevel(int level) {
        return 100 * level;
    }

    // the player's basic blow, spread by -10..+10 %
    public static int scaleDamage(int damage) {
        return damage * (90 + Painter.randomBelow(21)) / 100;
    }

    // what palm 0..4 at level 1..8 adds: attack, crit %, HP, EP, and its effect:
    // 0 per mille of the special's damage healed, 1 poison ticks, 2 per mille more bomb damage,
    // 3 freeze ticks, 4 per mille chance to kill a normal enemy at once
    public static int[] stats(int weapon, int level) {
        byte[] g = GRADES[weapon];
        int[] s = new int[5];
        s[0] = g[0] * level * 2;
        s[1] = g[1] * level / 2;
        s[2] = g[2] * level * 10;
        s[3] = g[3] * level * 3;
        switch (weapon) {
            case 0:
                s[4] = 50 * level;
                break;
            case 1:
                s[4] = 30 + 15 * level;
                break;
            case 2:
                s[4] = 100 * level;
                break;
            case 3:
                s[4] = 15 + 15 * level / 2;
                break;
            default:
                s[4] = 20 * level;
                break;
        }
        return s;
    }

    public static short[] upgradeCost(int level) {
        return UPGRADE[level - 1];
    }

    // level, maxHp and power of a unit of its type; a crate (51) breaks in one blow, a swing hits with the player's attack
    public static void initStats(Unit u, int level) {
        u.level = level;
        if (u.type <= 5) {
            u.maxHp = 160 + 40 * level;
            u.power = (short) (15 + 5 * level);
        } else if (u.type <= 15) {
            u.maxHp = 50 + 20 * level;
            u.power = (short) (5 + 3 * level);
        } else if (u.type <= 25) {
            u.maxHp = (50 + 20 * level) * 5;
            u.power = (short) ((5 + 3 * level) * 3 / 2);
        } else if (u.type == 51) {
            u.maxHp = 1;
        } else if (u.type >= 93 && u.type <= 97) {
            u.power = heroPower;
        }
    }

    // the player's stats from his level and the equipped palm GameScreen.equippedPalm at its level
    public static void apply(Unit u) {
        int w = GameScreen.equippedPalm;
        int[] s = stats(w, GameScreen.palmLevels[w]);
        initStats(u, u.level);
        u.maxHp += s[2];
        if (u.hp > u.maxHp) {
            u.hp = u.maxHp;
        }
        u.power += s[0];
        heroPower = u.power;
        // strength of the special's sprites, of the bomb (skill 7) and of the key-3 skill (skill 8)
        u.specialPower = u.power * 2;
        u.skill7Value = (short) (u.power * 3 * (1000 + (w == 2 ? s[4] : 0)) / 1000);
        u.skill8Value = (short) (u.power * 2);
        GameScreen.critChance = (byte) (5 + s[1]);
        GameScreen.maxEnergy = (short) (100 + s[3]);
        if (GameScreen.energy > GameScreen.maxEnergy) {
            GameScreen.energy = GameScreen.maxEnergy;
        }
        GameScreen.palmEffects[0] = (short) (w == 0 ? s[4] : 0);
        GameScreen.palmEffects[1] = (short) (w == 1 ? s[4] : 0);
        GameScreen.palmEffects[2] = (short) (w == 3 ? s[4] : 0);
        GameScreen.palmEffects[3] = (short) (w == 4 ? s[4] / 10 : 0);
    }

    // 0 nothing, 1 taken, 2 ready to hand in, 3 on offer: quest id at NPC id npc
    private static int questState(int id, int npc) {
        byte[] d = QUESTS[id - 1];
        int status = Quests.quests[id].status;
        if (d[0] == npc && (status == 2 || status == 3)) {
            return status == 3 || Quests.isReady(id) ? 2 : 1;
        }
        if (d[1] == npc && status == 1 && Quests.quests[d[2]].status == 4) {
            return 3;
        }
        return 0;
    }

    // the NPC menu: {1 + number of entries, quest ids 1..53 and shop entries 54, 55, 57, 58}
    public static int[] findDialog(int mapId, int npc) {
        int[] ids = new int[60];
        int n = 1;
        for (int id = 1; id <= 53; id++) {
            if (questState(id, npc) != 0) {
                ids[n++] = id;
            }
        }
        if (npc == 1) {
            ids[n++] = 54;
            ids[n++] = 55;
        } else if (npc == 4) {
            ids[n++] = 58;
            ids[n++] = 57;
        }
        ids[0] = n;
        int[] menu = new int[n];
        System.arraycopy(ids, 0, menu, 0, n);
        return menu;
    }

    // a plain-talk scene of the NPC, or -1
    public static int findTalk(int mapId, int npc) {
        if (npc < 0 || npc >= TALK.length || TALK[npc] == null) {
            return -1;
        }
        return TALK[npc][Painter.randomBelow(TALK[npc].length)];
    }

    // the NPC has a quest ready to hand in
    public static boolean hasQuestToHandIn(int mapId, int npc) {
        for (int id = 1; id <= 53; id++) {
            if (questState(id, npc) == 2) {
                return true;
            }
        }
        return false;
    }

    // the NPC offers a quest
    public static boolean offersQuest(int mapId, int npc) {
        for (int id = 1; id <= 53; id++) {
            if (questState(id, npc) == 3) {
                return true;
            }
        }
        return false;
    }

    // what digging up a spot gives: an ore, an antique or old stuff, items 8..18
    public static short randomRewardItem() {
        return (short) (8 + Painter.randomBelow(11));
    }
}

// Quest state: the 53 quest records (status 1 not taken, 2 taken, 3 ready, 4 finished), the event flags
// and the kill counter of the running kill quest.
public final class Quests {
    public static Quest[] quests;
    // 0..26 saved; 7, 8..10 (the three gods of quest 50), 11, 12 fixed; the rest are unit/script ids
    public static byte[] flags;
    public static byte counter;

    // One row per quest 1..53: startText, endText (StatTable.rows scenes, -1 none), rewardPoints,
    // rewardMode (4 = item reward with the hand-in burst, 0 none), required item, amount, reward item, amount (-1 none).
    private static final short[][] DATA = {
        {-1, 17, 50, 0, -1, 0, -1, 0},      // 1 find Peach (taken by a map script)
        {18, 19, 50, 0, -1, 0, -1, 0},      // 2 find Chun
        {20, 21, 50, 0, -1, 0, -1, 0},      // 3 find the merchant
        {22, 23, 50, 0, -1, 0, -1, 0},      // 4 find the weapon seller
        {24, 25, 100, 4, -1, 0, 5, 3},      // 5 antiques to the elder
        {26, 27, 300, 4, 19, 4, 5, 5},      // 6 4 antiques from dungeon 1
        {-1, 32, 500, 4, 19, 4, 8, 5},      // 7 antique from the bandit general (taken by a map script)
        {-1, -1, 0, 0, -1, 0, -1, 0},       // 8
        {35, 36, 200, 4, -1, 0, 8, 3},      // 9 kill 20 ghosts
        {-1, -1, 0, 0, -1, 0, -1, 0},       // 10
        {37, 38, 300, 4, 21, 10, 8, 3},     // 11 10 old swords
        {-1, -1, 0, 0, -1, 0, -1, 0},       // 12
        {39, 40, 300, 4, 23, 1, 8, 3},      // 13 the flag
        {-1, -1, 0, 0, -1, 0, -1, 0},       // 14
        {41, 42, 400, 4, -1, 0, 8, 4},      // 15 kill 30 bandits
        {-1, -1, 0, 0, -1, 0, -1, 0},       // 16
        {43, 44, 400, 4, -1, 0, 9, 3},      // 17 kill 25 zombies
        {-1, -1, 0, 0, -1, 0, -1, 0},       // 18
        {45, 46, 500, 4, 20, 1, 9, 3},      // 19 the dagger
        {-1, -1, 0, 0, -1, 0, -1, 0},       // 20
        {47, 48, 600, 4, -1, 0, 9, 4},      // 21 kill the zombie king
        {-1, -1, 0, 0, -1, 0, -1, 0},       // 22
        {49, 50, 600, 4, 22, 1, 9, 4},      // 23 the earring
        {-1, -1, 0, 0, -1, 0, -1, 0},       // 24
        {51, 52, 700, 4, -1, 0, 10, 3},     // 25 kill 3 mad dogs
        {-1, -1, 0, 0, -1, 0, -1, 0},       // 26
        {53, 54, 700, 4, 24, 5, 10, 3},     // 27 5 old scripts
        {-1, -1, 0, 0, -1, 0, -1, 0},       // 28
        {55, 56, 800, 4, -1, 0, 10, 4},     // 29 kill 30 bandits
        {-1, -1, 0, 0, -1, 0, -1, 0},       // 30 (no title)
        {57, 58, 800, 4, -1, 0, 10, 4},     // 31 (no title)
        {-1, -1, 0, 0, -1, 0, -1, 0},       // 32
        {59, 60, 900, 4, -1, 0, 11, 3},     // 33 kill 30 jackals
        {-1, -1, 0, 0, -1, 0, -1, 0},       // 34
        {61, 62, 900, 4, -1, 0, 11, 3},     // 35 kill 25 gunmen
        {-1, -1, 0, 0, -1, 0, -1, 0},       // 36
        {63, 64, 1000, 4, 25, 20, 11, 4},   // 37 20 guns
        {-1, -1, 0, 0, -1, 0, -1, 0},       // 38
        {65, 66, 1000, 4, -1, 0, 11, 4},    // 39 kill 30 bombers
        {-1, -1, 0, 0, -1, 0, -1, 0},       // 40
        {67, 68, 1200, 4, 26, 10, 12, 3},   // 41 10 bombs
        {-1, -1, 0, 0, -1, 0, -1, 0},       // 42
        {69, 70, 1200, 4, -1, 0, 12, 4},    // 43 kill 2 gunmen captains
        {-1, -1, 1000, 0, -1, 0, -1, 0},    // 44 proof 1 (map scripts)
        {-1, -1, 1000, 0, -1, 0, -1, 0},    // 45 proof 2 (map scripts)
        {-1, 78, 1500, 4, 27, 1, 9, 5},     // 46 the divine stone
        {-1, -1, 1500, 0, -1, 0, -1, 0},    // 47 break the stone door (map scripts)
        {-1, 83, 2000, 4, -1, 0, 10, 5},    // 48 the treasure of dungeon 3
        {-1, 87, 2500, 4, -1, 0, 11, 5},    // 49 the chase
        {-1, 92, 3000, 4, -1, 0, 12, 5},    // 50 put out the fire
        {93, 99, 4000, 4, -1, 0, 12, 10},   // 51 win the treasure back
        {98, 113, 5000, 0, -1, 0, -1, 0},   // 52 keep them safe
        {-1, -1, 0, 0, -1, 0, -1, 0}        // 53 the end
    };

    // Rebuilds every quest as new (status 1, one hand-in each). Quest 0 reads as finished, so a script
    // condition 0..6 needs no quest. 54..59 are the NPC menu's shop/upgrade/leave/sell entries, which
    // the menu also looks up here; they are never taken.
    public static void reset() {
        quests = new Quest[60];
        quests[0] = new Quest();
        quests[0].status = 4;
        for (int i = 1; i < 60; i++) {
            Quest q = new Quest();
            q.status = 1;
            q.remaining = 1;
            quests[i] = q;
            if (i > 53) {
                continue;
            }
            short[] d = DATA[i - 1];
            q.startText = d[0];
            q.endText = d[1];
            q.rewardPoints = d[2];
            q.rewardMode = (byte) d[3];
            q.kind = q.rewardMode;
            if (d[4] >= 0) {
                q.requirements = new Pair[] {new Pair(d[4], d[5])};
            }
            if (d[6] >= 0) {
                q.rewardItems = new Pair[] {new Pair(d[6], d[7])};
            }
        }
        flags = new byte[105];
        counter = 0;
    }

    // True when the quest asks for items and the inventory holds them all; kill quests set status 3 themselves.
    public static boolean isReady(int id) {
        Pair[] r = quests[id].requirements;
        if (r == null) {
            return false;
        }
        for (int i = r.length - 1; i >= 0; i--) {
            if (Inventory.items[r[i].index].count < r[i].amount) {
                return false;
            }
        }
        return true;
    }

    static final class Quest {
        public byte status;
        public int startText;
        public int endText;
        // hand-ins left: 1 once, -1 without end; 0 refuses the hand-in
        public int remaining;
        public Pair[] requirements;
        public int rewardPoints;
        public byte rewardMode;
        public Pair[] rewardItems;
        // 4 plays the particle burst after the hand-in text
        public byte kind;
    }

    // An inventory item id and an amount.
    static final class Pair {
        public byte index;
        public byte amount;

        Pair(int index, int amount) {
            this.index = (byte) index;
            this.amount = (byte) amount;
        }
    }
}

// Game tables: regions, world map, quest goals, region mini-maps, pool size, loot.
public final class Config2 {
    // per region 0..9 and the tutorial (10): start map, -, music, -, world-map marker x, y, battle-mode map
    // (map ids as in src/main/resources/maps)
    public static final short[][] regionTable = {
        {4, 0, 1, 0, 20, 240, -2},
        {10, 0, 2, 0, 80, 240, -2},
        {16, 0, 3, 0, 140, 240, -2},
        {23, 0, 2, 0, 200, 240, -2},
        {30, 0, 3, 0, 200, 150, -2},
        {31, 0, 2, 0, 140, 150, -2},
        {42, 0, 3, 0, 80, 150, -2},
        {49, 0, 1, 0, 20, 150, -2},
        {53, 0, 5, 0, 20, 60, -2},
        {63, 0, 5, 0, 100, 60, -2},
        {0, 0, 1, 0, 0, 0, -2}
    };
    // per region, up/right/down/left: the regions that way as digits, nearest first (0 never leads); -1 none
    public static final int[][] navTable = {
        {7689, 12534, -1, -1},
        {65798, 234, -1, 0},
        {54698, 3, -1, 107},
        {4598, -1, -1, 216078},
        {-1, -1, 32, 5691708},
        {9, 4, 213, 6708},
        {98, 543, 102, 7},
        {89, 65243, 0, -1},
        {-1, 9543, 760123, -1},
        {-1, 4, 6571203, 8},
        {-1, -1, -1, -1}
    };
    // script opcodes ScriptQueue.hasPending runs at once on load (set a flag, turn a unit); none of Camera's
    public static final byte[] scripts = {-17, -16};
    // set 65 in battle mode, 50 in story mode
    public static int speed;
    // sprite pool at the end of World.units (bullets, pickups, wave enemies)
    public static final int reservedUnits = 40;
    // colour of pickup texts (Effect.showText style)
    public static final int effectTextColor = 0x00FF00;
    // kill goal of quest q at q-1, shown as (counter/goal)
    public static final byte[] questGoals = {
        0, 0, 0, 0, 0, 0, 0, 0, 20, 0, 0, 0, 0, 0, 30, 0, 25, 0, 0, 0, 1, 0, 0, 0, 3, 0, 0,
        0, 30, 0, 0, 0, 30, 0, 25, 0, 0, 0, 30, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    // quest q at (q-1)*3: -, region marked while it runs, region marked when it is ready to hand in
    public static final byte[] questMapMarkers = {
        0, 0, 0,  0, 0, 0,  0, 0, 0,  0, 0, 0,  0, 0, 0,  0, 1, 0,
        0, 2, 0,  0, 0, 0,  0, 1, 0,  0, 0, 0,  0, 1, 0,  0, 0, 0,
        0, 1, 0,  0, 0, 0,  0, 2, 0,  0, 0, 0,  0, 3, 0,  0, 0, 0,
        0, 1, 0,  0, 0, 0,  0, 3, 0,  0, 0, 0,  0, 4, 0,  0, 0, 0,
        0, 4, 0,  0, 0, 0,  0, 3, 0,  0, 0, 0,  0, 2, 0,  0, 0, 0,
        0, 0, 0,  0, 0, 0,  0, 4, 0,  0, 0, 0,  0, 5, 0,  0, 0, 0,
        0, 5, 0,  0, 0, 0,  0, 6, 0,  0, 0, 0,  0, 6, 0,  0, 0, 0,
        0, 6, 0,  0, 3, 3,  0, 0, 0,  0, 4, 0,  0, 3, 3,  0, 5, 0,
        0, 6, 0,  0, 6, 0,  0, 8, 0,  0, 9, 0,  0, 0, 0
    };
    // the region mini-map: cells {x, y, w, h} (drawn 30 lower), one per GameScreen.cellMarks slot
    private static final short[][] CELLS = {
        {20, 60, 36, 36}, {62, 60, 36, 36}, {104, 60, 36, 36}, {146, 60, 36, 36}, {188, 60, 36, 36},
        {20, 110, 36, 36}, {62, 110, 36, 36}, {104, 110, 36, 36}, {146, 110, 36, 36}, {188, 110, 36, 36}
    };
    public static final short[][][] gridPlans = {CELLS, CELLS, CELLS, CELLS, CELLS, CELLS, CELLS, CELLS, CELLS, CELLS, CELLS};
    // extra highlighted rectangles per region: none
    public static final short[][][] gridPlansAlt = new short[11][][];
}

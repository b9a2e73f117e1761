public final class MapTable {
    // leaving one of these maps does not mark the region cell visited
    public static final short[] townMaps = {4};
    // battle mode, per region 0..9: the two common enemy types of its waves (GameScreen.allyTypes), then
    // the two generals (enemyTypes); the commons are the region's field enemies
    public static final byte[][] waveTypes = {
        {6, 7, 16, 17}, {8, 9, 16, 17}, {10, 11, 17, 18}, {12, 13, 17, 18}, {14, 15, 18, 19},
        {16, 17, 18, 19}, {18, 19, 19, 20}, {18, 20, 19, 20}, {19, 20, 16, 20}, {19, 20, 17, 20}
    };
}

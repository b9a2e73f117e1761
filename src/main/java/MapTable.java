public final class MapTable {
    // leaving one of these maps does not mark the region cell visited
    public static final short[] townMaps = {4};
    // battle mode, per region 0..9: the two common enemy types of its waves (GameScreen.commonTypes, 6..15 as on
    // the first five regions' field maps, again for the later ones), then two generals (generalTypes, 16..20)
    public static final byte[][] waveTypes = {
        {6, 7, 16, 17}, {8, 9, 16, 17}, {10, 11, 17, 18}, {12, 13, 17, 18}, {14, 15, 18, 19},
        {6, 8, 18, 19}, {9, 10, 19, 20}, {11, 12, 19, 20}, {13, 14, 16, 20}, {14, 15, 17, 20}
    };
}

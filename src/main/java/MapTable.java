public final class MapTable {
    // leaving one of these maps does not mark the region cell visited
    public static final short[] townMaps = {4};
}

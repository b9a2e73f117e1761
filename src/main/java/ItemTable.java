public final class ItemTable {
    // Pickup dropped by a dying enemy of type 6..25: gold, potions, an ore by enemy type, guns from gunmen,
    // bombs from bombers; 0 = nothing.
    public static int dropFor(int type, int variant) {
        int r = Painter.randomBelow(100);
        if (r < 25) {
            return 106;
        }
        if (r < 33) {
            return 104;
        }
        if (r < 38) {
            return 105;
        }
        if (r < 48) {
            return 46 + type % 5;
        }
        if (r < 53 && type == 12) {
            return 101;
        }
        if (r < 58 && type == 13) {
            return 103;
        }
        return 0;
    }
}

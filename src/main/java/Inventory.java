// The player's inventory and the saved hero state.
public final class Inventory {
    // item ids 0..27: 0..4 palm skills, 5/6 potions, 7 town book, 8..12 ores, 13..17 antiques, 18..27 quest items
    public static Painter[] items;
    // items[0] when the hero is first set up: palm skill 0, owned
    public static final Painter[] defaultSlots = {new Painter(0, 1)};
    // the hero unit, kept between maps; null until the first map of a game has loaded
    public static Unit player;
    // written by GameCanvas only
    public static int[] ids;
    public static int[] amounts;
    // [0] the hero's hp
    public static int[] stats;
    // quest reward points earned
    public static int rewardPoints;
    // accepted quest ids, in order
    public static int[] questOrder = new int[0];
    public static int questCount;
}

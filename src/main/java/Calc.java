public final class Calc {
    // Gold in a gold pickup.
    public static int goldFor(byte stage) {
        return 20 * (stage + 1);
    }
}

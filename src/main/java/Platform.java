public final class Platform {
    // true on handsets too slow for the pause after a wave is cleared
    public static boolean isQuickMode() {
        return false;
    }
}

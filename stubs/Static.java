// Stand-in for the multi-MIDlet shell's Static, which nothing serves. The shell kept the id of each
// class with statics to reset them when it relaunched a game; a single MIDlet never relaunches.
public class Static {
    public static void regClass(int id) {
    }
}

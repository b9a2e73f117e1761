/**
 * Schedules game scripts through twenty slots held as shared static state. Scripts are registered
 * with addScript, and activate places each script matching an id into the first free slot. Each
 * tick advances every slot once: it runs commands through the host GameScreen, counts down waits
 * and chains to a script's next id when it finishes. hasPending runs scripts whose codes are
 * listed as immediate at once, and nextScript lets a command hand over to its successor straight
 * away. The constructor must run before any other call, and clears drops all state again.
 */
public final class ScriptQueue {
    private static GameScreen host;
    // slots[0][n]: index into scripts; slots[1][n]: -3 free, -2 just queued, -1 running, >0 wait ticks
    private static int[][] slots;
    private static int cursor;
    private static short nextId;
    private static int current;
    private static int count;
    private static Script[] scripts;
    private static byte[] immediateCodes;
    private static boolean dirty;

    public static void resetSlots() {
        // Frees all 20 slots and then empties the script table, so no slot can point at a removed
        // script.
        for (int i = 0; i < 20; i++) {
            slots[0][i] = -3;
            slots[1][i] = -3;
        }
        clearScripts();
    }

    public static void clearScripts() {
        for (int i = 127; i >= 0; i--) {
            scripts[i] = null;
        }
        count = 0;
    }

    public static void addScript(Script entry) {
        // The table holds 128 scripts; any beyond that are reported and dropped.
        if (count >= 128) {
            System.out.println("Script Error: script(id:" + entry.id + ") larger than script tree.");
        } else {
            scripts[count] = entry;
            count++;
        }
    }

    public ScriptQueue(GameScreen gameScreen, byte[] codes) {
        host = gameScreen;
        scripts = new Script[128];
        count = 0;
        immediateCodes = codes;
        slots = new int[2][20];
        resetSlots();
    }

    public static void tick() {
        // Scripts queued in an earlier call start running now; those queued during this pass stay
        // at -2 and are skipped until the next tick.
        for (int i = 19; i >= 0; i--) {
            if (slots[1][i] == -2) {
                slots[1][i] = -1;
            }
        }
        current = 19;
        while (current >= 0) {
            if (slots[1][current] != -3 && slots[1][current] != -2) {
                if (slots[1][current] > 0) {
                    slots[1][current] = slots[1][current] - 1;
                } else if (slots[1][current] == -1) {
                    // A condition of -1 waits for GameScreen.waveCleared to be 1. Any other
                    // condition selects a quest by shifting right 3, e.g. 17 picks quest 2, and
                    // the script runs once that quest's status is 4.
                    if (scripts[slots[0][current]].condition == -1) {
                        if (GameScreen.waveCleared == 1) {
                            host.runScriptCommand(scripts[slots[0][current]], host.findScriptTarget(scripts[slots[0][current]], -1, -1), -1);
                            // If the command did not set a wait through setWait and the code is
                            // not -8, the script is marked finished; a -8 script stays running and
                            // is retried on the next tick.
                            if (scripts[slots[0][current]].code != -8 && slots[1][current] == -1) {
                                slots[1][current] = 0;
                            }
                        }
                    } else if (Quests.quests[scripts[slots[0][current]].condition >>> 3].status == 4) {
                        host.runScriptCommand(scripts[slots[0][current]], host.findScriptTarget(scripts[slots[0][current]], -1, -1), -1);
                        if (scripts[slots[0][current]].code != -8 && slots[1][current] == -1) {
                            slots[1][current] = 0;
                        }
                    }
                }
                // A finished slot is freed before its successor is activated, so the successor can
                // reuse the same slot.
                if (slots[1][current] == 0) {
                    nextId = scripts[slots[0][current]].next;
                    release(current);
                    if (nextId >= 0) {
                        activate(nextId);
                    }
                }
            }
            current--;
        }
        if (dirty) {
            dirty = false;
        }
    }

    public static boolean hasPending() {
        boolean sceneQueued = false;
        // Queues script id 0 first, then scans slots upward; a successor placed in a higher slot
        // is reached in the same pass.
        activate(0);
        current = 0;
        while (current < 20) {
            if (slots[0][current] >= 0) {
                byte code = scripts[slots[0][current]].code;
                boolean immediate = false;
                int k = immediateCodes.length - 1;
                while (true) {
                    if (k < 0) {
                        break;
                    }
                    if (immediateCodes[k] != code) {
                        k--;
                    } else {
                        immediate = true;
                        break;
                    }
                }
                if (immediate) {
                    if (Quests.quests[scripts[slots[0][current]].condition >>> 3].status == 4) {
                        host.runScriptCommand(scripts[slots[0][current]], host.findScriptTarget(scripts[slots[0][current]], -1, -1), -1);
                        nextId = scripts[slots[0][current]].next;
                        release(current);
                        if (nextId >= 0) {
                            activate(nextId);
                        }
                    }
                } else if (scripts[slots[0][current]].code == -4) {
                    // Slots holding code -4 are reported to the caller instead of being run.
                    sceneQueued = true;
                }
            }
            current++;
        }
        return sceneQueued;
    }

    public static boolean runWaiting() {
        return activate(-2);
    }

    /**
     * Writes into the slot being processed, so it only has effect during tick, hasPending or after
     * nextScript sets current.
     */
    public static void setWait(int ticks) {
        slots[1][current] = ticks;
    }

    public static void triggerScript(int id) {
        if (id >= 0) {
            activate(id);
        }
    }

    /**
     * Returns the successor's script and points current at its slot, so a command can continue
     * with it straight away. Returns null when there is no successor or nothing was queued.
     */
    public static Script nextScript(int slot) {
        nextId = scripts[slots[0][slot]].next;
        release(slot);
        if (nextId >= 0 && activate(nextId)) {
            current = cursor;
            return scripts[slots[0][current]];
        }
        return null;
    }

    public static int currentSlot() {
        return current;
    }

    private static void release(int slot) {
        dirty = true;
        slots[0][slot] = -3;
        slots[1][slot] = -3;
    }

    private static boolean activate(int id) {
        boolean queued = false;
        // Every registered script with a matching id is queued, except those with code -1.
        for (int i = 0; i < count; i++) {
            if (scripts[i].id == id && scripts[i].code != -1) {
                if (scripts[i].code == -6) {
                    // Branch: follow the alternate or regular successor depending on quest state
                    if (Quests.quests[scripts[i].condition >>> 3].status == 4) {
                        if (scripts[i].altNext != -1) {
                            queued = activate(scripts[i].altNext);
                        }
                    } else if (scripts[i].next != -1) {
                        queued = activate(scripts[i].next);
                    }
                } else {
                    // cursor is left on the slot just filled, which nextScript reads; with several
                    // matches it holds the last one.
                    cursor = 0;
                    boolean placed = true;
                    while (true) {
                        if (slots[1][cursor] == -3) {
                            slots[0][cursor] = i;
                            slots[1][cursor] = -2;
                            dirty = true;
                            queued = true;
                            break;
                        }
                        cursor++;
                        if (cursor == 20) {
                            placed = false;
                            break;
                        }
                    }
                    // When all 20 slots are taken the call stops, so later matches for this id are
                    // not queued either.
                    if (!placed) {
                        System.out.println("Script Buffer is full,script(id:" + id + ") may lose.");
                        return false;
                    }
                }
            }
        }
        return queued;
    }

    public static void cinitclone() {
    }

    /**
     * After this, methods that touch slots or scripts fail on the null arrays until the
     * constructor runs again.
     */
    public static void clears() {
        host = null;
        slots = null;
        cursor = 0;
        nextId = (short) 0;
        current = 0;
        count = 0;
        scripts = null;
        immediateCodes = null;
        dirty = false;
    }

    static {
        Static.regClass(6);
        cinitclone();
    }
}

/*
 * Wraps a single MIDI player from the Mobile Media API for background music. load swaps in the
 * resource for an id, prefetches it and keeps its volume control. play, stop, setVolume and rewind
 * then act on that player, and close releases it. Only one player is held at a time, and currentId
 * records which resource it came from, so loading the same id again is skipped.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MidiPlayer {
    private Player player;
    private InputStream stream;
    private VolumeControl volumeControl;
    /**
     * -1 means nothing has been loaded yet; it changes only when a load succeeds, so a failed load
     * keeps the previous id.
     */
    public int currentId = -1;

    public final boolean load(int i, int id) {
        if (id == this.currentId) {
            return false;
        }
        try {
            if (this.player != null && this.player.getState() == Player.STARTED) {
                this.player.stop();
                this.player.deallocate();
            }
            // Resources are named by id, e.g. id 3 opens /3.mid from the jar root.
            this.stream = getClass().getResourceAsStream("/" + id + ".mid");
            this.player = Manager.createPlayer(this.stream, "audio/midi");
            // Realizing and then prefetching brings the player to PREFETCHED, so a later start has
            // little delay.
            if (this.player.getState() == Player.UNREALIZED) {
                this.player.realize();
            }
            if (this.player.getState() == Player.REALIZED) {
                this.player.prefetch();
            }
            this.volumeControl = (VolumeControl) this.player.getControl("VolumeControl");
            this.currentId = id;
            this.stream = null;
            System.gc();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final void play(int loopCount) {
        if (this.player == null || this.player.getState() == Player.STARTED) {
            return;
        }
        try {
            if (this.player.getState() == Player.UNREALIZED) {
                this.player.realize();
            }
            if (this.player.getState() == Player.REALIZED) {
                this.player.prefetch();
            }
            // A count of 0 keeps the player's current loop setting, since MMAPI rejects zero; -1
            // loops forever.
            if (loopCount != 0) {
                this.player.setLoopCount(loopCount);
            }
            this.player.start();
        } catch (Exception e) {
        }
    }

    public final void stop() {
        try {
            if (this.player == null || this.player.getState() != Player.STARTED) {
                return;
            }
            this.player.stop();
        } catch (Exception e) {
        }
    }

    public final void setVolume(int volume) {
        try {
            if (this.volumeControl == null) {
                return;
            }
            // Scales the level by 9, e.g. volume 5 gives level 45; the control's level range is 0
            // to 100.
            this.volumeControl.setLevel(volume * 9);
        } catch (Exception e) {
        }
    }

    public final void close() {
        if (this.player == null) {
            return;
        }
        if (this.player.getState() == Player.PREFETCHED) {
            this.player.deallocate();
        }
        if (this.player.getState() == Player.UNREALIZED) {
            this.player.deallocate();
        }
        this.player.close();
        this.player = null;
        this.stream = null;
        System.gc();
    }

    public final void rewind(long mediaTime) {
        try {
            this.player.setMediaTime(0L);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}

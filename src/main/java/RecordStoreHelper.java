/*
 * Stores byte arrays in a named RMS record store, opening the store before each write or read and
 * closing it afterwards. It also holds a static table that turns device key codes into the game's
 * key numbers. The store name is fixed at construction, and the no-argument constructor leaves it
 * null.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStoreHelper {
    private RecordStore store;
    private String name;

    public RecordStoreHelper(String name) {
        this.name = name;
    }

    /**
     * Returns true only if the add or set succeeded; the store is opened with the create flag set
     * to true, so the first write can create it.
     */
    public final boolean writeRecord(int recordId, byte[] data) {
        boolean written = false;
        try {
            this.store = lib.RecordStore.apenRecordStore(this.name, true);
        } catch (RecordStoreException e) {
        }
        if (this.store == null) {
            return false;
        }
        try {
            // Record ids start at 1, so an id past the current count appends instead. With 2
            // records, id 3 calls addRecord and the store picks the new id, while id 2 is
            // overwritten with setRecord.
            if (this.store.getNumRecords() < recordId) {
                this.store.addRecord(data, 0, data.length);
            } else {
                this.store.setRecord(recordId, data, 0, data.length);
            }
            written = true;
        } catch (RecordStoreException e) {
        }
        // The store is closed even after a failed write, so it is not left open between calls.
        try {
            if (this.store != null) {
                this.store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        return written;
    }

    public final byte[] readRecord(int recordId) {
        boolean found = false;
        try {
            // Passes false for the create flag, unlike writeRecord.
            this.store = lib.RecordStore.apenRecordStore(this.name, false);
        } catch (RecordStoreException e) {
        }
        if (this.store == null) {
            return null;
        }
        byte[] data = null;
        try {
            // Scans ids 1 through the record count, so an id of 0, a negative id or one past the
            // count leaves found false and returns null.
            for (int i = 1; i <= this.store.getNumRecords(); i++) {
                if (i == recordId) {
                    data = this.store.getRecord(i);
                    found = true;
                }
            }
        } catch (RecordStoreException e) {
        }
        try {
            if (this.store != null) {
                this.store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        if (found) {
            return data;
        }
        return null;
    }

    public RecordStoreHelper() {
    }

    // Maps device key codes (soft keys, arrows, number keys, '*') to game key numbers.
    public static int mapCode(int keyCode) {
        switch (keyCode) {
            case -7:
                return 11;
            case -6:
                return 10;
            case -5:
            case Canvas.KEY_NUM5:
                return 5;
            case -4:
            case Canvas.KEY_NUM6:
                return 6;
            case -3:
            case Canvas.KEY_NUM4:
                return 4;
            case -2:
            case Canvas.KEY_NUM8:
                return 8;
            case -1:
            case Canvas.KEY_NUM2:
                return 2;
            case Canvas.KEY_STAR:
                return 12;
            case Canvas.KEY_NUM1:
                return 1;
            case Canvas.KEY_NUM3:
                return 3;
            case Canvas.KEY_NUM7:
                return 7;
            case Canvas.KEY_NUM9:
                return 9;
            default:
                return keyCode;
        }
    }
}

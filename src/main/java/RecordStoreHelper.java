import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStoreHelper {
    private RecordStore store;
    private String name;

    public RecordStoreHelper(String str) {
        this.name = str;
    }

    public final boolean writeRecord(int i, byte[] bArr) {
        boolean z = false;
        try {
            this.store = lib.RecordStore.apenRecordStore(this.name, true);
        } catch (RecordStoreException e) {
        }
        if (this.store == null) {
            return false;
        }
        try {
            if (this.store.getNumRecords() < i) {
                this.store.addRecord(bArr, 0, bArr.length);
            } else {
                this.store.setRecord(i, bArr, 0, bArr.length);
            }
            z = true;
        } catch (RecordStoreException e2) {
        }
        try {
            if (this.store != null) {
                this.store.closeRecordStore();
            }
        } catch (RecordStoreException e3) {
            e3.printStackTrace();
        }
        return z;
    }

    public final byte[] readRecord(int i) {
        boolean z = false;
        try {
            this.store = lib.RecordStore.apenRecordStore(this.name, false);
        } catch (RecordStoreException e) {
        }
        if (this.store == null) {
            return null;
        }
        byte[] bArr = null;
        try {
            for (int i2 = 1; i2 <= this.store.getNumRecords(); i2++) {
                if (i2 == i) {
                    bArr = this.store.getRecord(i2);
                    z = true;
                }
            }
        } catch (RecordStoreException e2) {
        }
        try {
            if (this.store != null) {
                this.store.closeRecordStore();
            }
        } catch (RecordStoreException e3) {
            e3.printStackTrace();
        }
        if (z) {
            return bArr;
        }
        return null;
    }

    public RecordStoreHelper() {
    }

    // Maps device key codes (soft keys, arrows, number keys, '*') to game key numbers.
    public static int mapCode(int i) {
        switch (i) {
            case -7:
                return 11;
            case -6:
                return 10;
            case -5:
            case 53:
                return 5;
            case -4:
            case 54:
                return 6;
            case -3:
            case 52:
                return 4;
            case -2:
            case 56:
                return 8;
            case -1:
            case 50:
                return 2;
            case 42:
                return 12;
            case 49:
                return 1;
            case 51:
                return 3;
            case 55:
                return 7;
            case 57:
                return 9;
            default:
                return i;
        }
    }
}

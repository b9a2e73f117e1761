// Stand-in for the multi-MIDlet shell's lib.RecordStore, which nothing serves: hands on to MIDP's record stores.
package lib;

import javax.microedition.rms.RecordStoreException;

public class RecordStore {
    public static javax.microedition.rms.RecordStore apenRecordStore(String name, boolean create) throws RecordStoreException {
        return javax.microedition.rms.RecordStore.openRecordStore(name, create);
    }
}

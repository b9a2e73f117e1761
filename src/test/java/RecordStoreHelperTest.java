import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

public class RecordStoreHelperTest {
    @BeforeClass
    public static void host() throws Exception {
        Host.start();
    }

    @Test
    public void recordWrittenReadsBack() {
        RecordStoreHelper store = new RecordStoreHelper("RoundTrip");
        byte[] settings = {6, 1, 0};
        assertEquals(true, store.writeRecord(1, settings));
        assertArrayEquals(settings, store.readRecord(1));
        byte[] changed = {10, 0, 1};
        store.writeRecord(1, changed);
        assertArrayEquals(changed, store.readRecord(1));
    }

    @Test
    public void missingRecordReadsAsNull() {
        assertNull(new RecordStoreHelper("NeverWritten").readRecord(1));
        RecordStoreHelper store = new RecordStoreHelper("OneRecord");
        store.writeRecord(1, new byte[]{1});
        assertNull(store.readRecord(2));
    }

    @Test
    public void deviceKeysMapToGameKeys() {
        assertEquals(10, RecordStoreHelper.mapCode(-6));
        assertEquals(11, RecordStoreHelper.mapCode(-7));
        assertEquals(5, RecordStoreHelper.mapCode(-5));
        assertEquals(5, RecordStoreHelper.mapCode('5'));
        assertEquals(2, RecordStoreHelper.mapCode(-1));
        assertEquals(8, RecordStoreHelper.mapCode('8'));
        assertEquals(12, RecordStoreHelper.mapCode('*'));
        assertEquals('#', RecordStoreHelper.mapCode('#'));
    }
}

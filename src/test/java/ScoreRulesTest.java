import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.lang.reflect.Proxy;

import javax.microedition.io.HttpConnection;

import org.junit.Test;

// ItemRecords reading the score server's answers, as QueryThread (the score sent) and ReloadThread (the
// title's top ten) use it.
public class ScoreRulesTest {
    @Test
    public void anAnswerCutOffInATagHasNoValue() {
        ItemRecords records = new ItemRecords();
        assertEquals("0", ItemRecords.findTag(records, "<response><status>0</status>", "status"));
        assertNull(ItemRecords.findTag(records, "<response><status>0", "status"));
    }

    @Test
    public void aConnectionLostWhileReadingIsAFailureNotAShortAnswer() {
        ItemRecords records = new ItemRecords();
        InputStream lost = new SequenceInputStream(new ByteArrayInputStream("<response><status>0</status>".getBytes()), new InputStream() {
            public int read() throws IOException {
                throw new IOException("connection lost");
            }
        });
        ItemRecords.setConnection(records, (HttpConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {HttpConnection.class}, (proxy, method, args) -> "openInputStream".equals(method.getName()) ? lost : null));
        assertNull(ItemRecords.readBody(records));
        assertNotNull(records.lastError);
    }
}

// Stand-in for the multi-MIDlet shell's Connector, which nothing serves: hands on to MIDP's Connector,
// except the game's servers and SMS, which go to in-process stand-ins (BillingServer, ScoreServer,
// SmsOutbox), so that no run reaches the real hosts.
package javay.microedition.in;

import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;

public class Connector {
    private static final String SERVER = "http://api.6x60.vn/";

    public static Connection open(String url) throws IOException {
        Connection standIn = standIn(url);
        return standIn != null ? standIn : javax.microedition.io.Connector.open(url);
    }

    public static Connection open(String url, int mode, boolean timeouts) throws IOException {
        Connection standIn = standIn(url);
        return standIn != null ? standIn : javax.microedition.io.Connector.open(url, mode, timeouts);
    }

    private static Connection standIn(String url) throws IOException {
        if (url.startsWith("sms:")) {
            return new SmsOutbox();
        }
        if (!url.startsWith(SERVER)) {
            return null;
        }
        if (url.indexOf("/buyID8x.aspx?") > 0) {
            return new Reply(url, BillingServer.answer(url));
        }
        if (url.indexOf("/score.aspx?") > 0) {
            return new Reply(url, ScoreServer.answer(url));
        }
        throw new ConnectionNotFoundException(url);
    }
}

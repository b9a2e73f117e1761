// Stand-in for the multi-MIDlet shell's Connector, which nothing serves: hands on to MIDP's Connector.
package javay.microedition.in;

import java.io.IOException;

import javax.microedition.io.Connection;

public class Connector {
    public static Connection open(String url) throws IOException {
        return javax.microedition.io.Connector.open(url);
    }

    public static Connection open(String url, int mode, boolean timeouts) throws IOException {
        return javax.microedition.io.Connector.open(url, mode, timeouts);
    }
}

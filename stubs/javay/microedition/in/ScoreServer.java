// Stand-in for the score server, GET http://api.6x60.vn/<name>/score.aspx?board=<b>[&score=<n>]: it keeps
// every score it is sent and answers status 0 and the top ten of them, highest first. It has one board and
// no player names (the real server would name each score by its sender), so every <name> is empty.
package javay.microedition.in;

import java.util.Vector;

public final class ScoreServer {
    private static Vector scores = new Vector();

    static synchronized String answer(String url) {
        int at = url.indexOf("&score=");
        if (at >= 0) {
            int score = Integer.parseInt(url.substring(at + 7));
            int i = 0;
            while (i < scores.size() && ((Integer) scores.elementAt(i)).intValue() >= score) {
                i++;
            }
            scores.insertElementAt(Integer.valueOf(score), i);
        }
        StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?><response><status>0</status>");
        for (int i = 0; i < scores.size() && i < 10; i++) {
            xml.append("<item><name></name><score>").append(scores.elementAt(i)).append("</score></item>");
        }
        return xml.append("</response>").toString();
    }
}

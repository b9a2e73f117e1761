import javax.microedition.io.HttpConnection;

import javay.microedition.in.Connector;

// Sends the pending score of an ItemRecords to board pendingBoard of the score server;
// result is the server's status ("0" = kept).
public final class QueryThread extends Thread {
    private ItemRecords records;

    public QueryThread(ItemRecords records) {
        this.records = records;
    }

    public void run() {
        ItemRecords p = records;
        String xml = request(p, "board=" + ItemRecords.getPendingBoard(p) + "&score=" + ItemRecords.getPendingScore(p));
        p.result = ItemRecords.findTag(p, xml, "status");
        if (!"0".equals(p.result) && p.lastError == null) {
            p.lastError = "K\u1ebft n\u1ed1i kh\u00f4ng th\u00e0nh c\u00f4ng";
        }
        p.ready = true;
        p.loading = false;
    }

    // GET http://api.6x60.vn/<name>/score.aspx?<query>: the body (UTF-8), or null with lastError set.
    static String request(ItemRecords p, String query) {
        try {
            ItemRecords.setConnection(p, (HttpConnection) Connector.open("http://api.6x60.vn/" + ItemRecords.getAppName(p) + "/score.aspx?" + query, 3, true));
        } catch (Exception e) {
            p.lastError = "H\u1ee7y k\u1ebft n\u1ed1i";
            return null;
        }
        String xml = ItemRecords.readBody(p);
        try {
            ItemRecords.getConnection(p).close();
        } catch (Exception e) {
        }
        ItemRecords.setConnection(p, null);
        return xml;
    }
}

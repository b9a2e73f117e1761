// Stand-in for the billing server, GET http://api.6x60.vn/<name>/buyID8x.aspx?items=<point>: it refuses
// every purchase (status 1) but those a test has paid for with payNext(), which it answers with status 0
// and a transaction code for the SMS.
package javay.microedition.in;

public final class BillingServer {
    private static int paid;
    private static int transactions;

    // Test hook: the next purchase request is paid.
    public static synchronized void payNext() {
        paid++;
    }

    static synchronized String answer(String url) {
        if (paid == 0) {
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?><response><status>1</status></response>";
        }
        paid--;
        transactions++;
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><response><status>0</status><transaction_code>T"
                + transactions + "</transaction_code></response>";
    }
}

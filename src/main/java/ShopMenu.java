import java.io.InputStream;
import java.util.Hashtable;

// The billing settings: key=value lines of the resource /shop.txt (UTF-8).
public final class ShopMenu {
    private static Hashtable values;

    // A missing key answers the literal "", which the callers compare with ==.
    public static String getValue(String key) {
        if (values == null) {
            values = load();
        }
        String value = (String) values.get(key);
        return value == null ? "" : value;
    }

    private static Hashtable load() {
        Hashtable table = new Hashtable();
        try {
            InputStream in = ShopMenu.class.getResourceAsStream("/shop.txt");
            byte[] data = new byte[0];
            byte[] buffer = new byte[256];
            int n;
            while ((n = in.read(buffer)) > 0) {
                byte[] grown = new byte[data.length + n];
                System.arraycopy(data, 0, grown, 0, data.length);
                System.arraycopy(buffer, 0, grown, data.length, n);
                data = grown;
            }
            in.close();
            String text = new String(data, "UTF-8");
            int start = 0;
            while (start < text.length()) {
                int end = text.indexOf('\n', start);
                if (end < 0) {
                    end = text.length();
                }
                String line = text.substring(start, end).trim();
                int eq = line.indexOf('=');
                if (eq > 0 && line.charAt(0) != '#') {
                    table.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
                start = end + 1;
            }
        } catch (Exception e) {
        }
        return table;
    }
}

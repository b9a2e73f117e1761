import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Word-wrapped text in pages of the panel's height. Markup: %n% new line, %kN% the value N set by setValue,
// %cN%...%c% colour N set by setItemColor; a '%' that starts none of these is plain text.
public final class MenuPanel {
    private Font font;
    private int width;
    private int height;
    private int color;
    private final int[] itemColors = new int[10];
    private final String[] values = new String[10];
    private String text = "";
    private String colors = ""; // one char per char of text: 0 = the panel colour, N + 1 = itemColors[N]
    private int[] lineStart = new int[0];
    private int[] lineEnd = new int[0];
    private int lines;

    public final void setFont(Font font) {
        this.font = font;
    }

    public final void setSize(int w, int h) {
        width = w;
        height = h;
    }

    public final void setColor(int rgb) {
        color = rgb;
    }

    public final void setItemColor(int idx, int rgb) {
        itemColors[idx] = rgb;
    }

    public final void setValue(int idx, String s) {
        values[idx] = s;
    }

    public final void setText(String s) {
        StringBuffer t = new StringBuffer();
        StringBuffer c = new StringBuffer();
        char col = 0;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            int end = ch == '%' ? s.indexOf('%', i + 1) : -1;
            String tag = end < 0 ? "" : s.substring(i + 1, end);
            char kind = tag.length() == 2 ? tag.charAt(0) : ' ';
            char n = tag.length() == 2 ? tag.charAt(1) : ' ';
            boolean digit = n >= '0' && n <= '9';
            if (tag.equals("c")) {
                col = 0;
            } else if (kind == 'c' && digit) {
                col = (char) (n - '0' + 1);
            } else if (kind == 'k' && digit) {
                String v = values[n - '0'];
                t.append(v);
                for (int j = v.length(); j > 0; j--) {
                    c.append(col);
                }
            } else if (tag.equals("n")) {
                t.append('\n');
                c.append(col);
            } else {
                t.append(ch);
                c.append(col);
                continue;
            }
            i = end;
        }
        text = t.toString();
        colors = c.toString();
        int len = text.length();
        lineStart = new int[len + 1];
        lineEnd = new int[len + 1];
        lines = 0;
        int start = 0;
        int space = -1;
        for (int i = 0; i <= len; i++) {
            char ch = i < len ? text.charAt(i) : '\n';
            if (ch == '\n') {
                addLine(start, i);
                start = i + 1;
                space = -1;
                continue;
            }
            if (ch == ' ') {
                space = i;
            }
            if (i > start && font.substringWidth(text, start, i + 1 - start) > width) {
                if (space > start) {
                    addLine(start, space);
                    start = space + 1;
                } else {
                    addLine(start, i);
                    start = i;
                }
                space = -1;
            }
        }
    }

    private void addLine(int start, int end) {
        lineStart[lines] = start;
        lineEnd[lines++] = end;
    }

    private int lineHeight() {
        return font.getHeight() + 2;
    }

    private int linesPerPage() {
        return Math.max(1, height / lineHeight());
    }

    // number of pages
    public final int pageCount() {
        return (lines + linesPerPage() - 1) / linesPerPage();
    }

    public final int totalHeight() {
        return lines * lineHeight();
    }

    // Page `page` inside the width x height box at (x, y): anchor HCENTER centres each line, VCENTER the page;
    // clip keeps the drawing inside the box.
    public final void draw(Graphics g, int x, int y, int anchor, int page, boolean clip) {
        int first = page * linesPerPage();
        int last = Math.min(lines, first + linesPerPage());
        if (clip) {
            g.setClip(x, y, width, height);
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y += (height - (last - first) * lineHeight()) / 2;
        }
        for (int i = first; i < last; i++) {
            drawLine(g, i, x, y + (i - first) * lineHeight(), (anchor & Graphics.HCENTER) != 0);
        }
        if (clip) {
            g.setClip(0, 0, 240, 320);
        }
    }

    // All lines, left aligned from (x, y); the caller scrolls y and sets the clip.
    public final void paint(Graphics g, int x, int y) {
        for (int i = 0; i < lines; i++) {
            drawLine(g, i, x, y + i * lineHeight(), false);
        }
    }

    private void drawLine(Graphics g, int line, int x, int y, boolean centre) {
        int a = lineStart[line];
        int b = lineEnd[line];
        if (centre) {
            x += (width - font.substringWidth(text, a, b - a)) / 2;
        }
        g.setFont(font);
        while (a < b) {
            char c = colors.charAt(a);
            int e = a + 1;
            while (e < b && colors.charAt(e) == c) {
                e++;
            }
            g.setColor(c == 0 ? color : itemColors[c - 1]);
            g.drawSubstring(text, a, e - a, x, y, Graphics.TOP | Graphics.LEFT);
            x += font.substringWidth(text, a, e - a);
            a = e;
        }
    }
}

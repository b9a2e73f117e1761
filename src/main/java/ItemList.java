import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Selectable list; the screens draw its rows themselves from scrollTop, pageSize, itemHeight and width.
public final class ItemList {
    public static final class Entry {
        public int id;
        public String[] lines;
    }

    public Entry[] entries = new Entry[8];
    public int count;
    public int selected;
    public int scrollTop;
    public int pageSize;
    public int itemHeight;
    public int width;

    // Empties the list. The font, item width, p6 and column widths are not kept: the screens pass them to drawText.
    public final void init(int width, int height, Font font, int itemWidth, int itemHeight, int p6, int[] colWidths) {
        this.width = width;
        this.itemHeight = itemHeight;
        pageSize = height / itemHeight;
        count = 0;
        selected = 0;
        scrollTop = 0;
    }

    // Callers reuse the labels array between calls, so it is copied.
    public final void add(int id, String[] labels) {
        if (count == entries.length) {
            Entry[] grown = new Entry[count * 2];
            System.arraycopy(entries, 0, grown, 0, count);
            entries = grown;
        }
        Entry e = new Entry();
        e.id = id;
        e.lines = new String[labels.length];
        System.arraycopy(labels, 0, e.lines, 0, labels.length);
        entries[count++] = e;
    }

    // key 2 up, 8 down; stops at the ends and keeps the selection on the visible page
    public final void moveSelection(int key) {
        selected += key == 2 ? -1 : 1;
        if (selected > count - 1) {
            selected = count - 1;
        }
        if (selected < 0) {
            selected = 0;
        }
        if (selected < scrollTop) {
            scrollTop = selected;
        }
        if (selected >= scrollTop + pageSize) {
            scrollTop = selected - pageSize + 1;
        }
    }

    // A label in the current font and colour, clipped to w x h. One wider than w is left aligned;
    // when selected it scrolls to show its end, one pixel a frame, and starts over.
    public static void drawText(Graphics g, String s, int x, int y, int w, int h, int anchor, boolean selected) {
        int sw = g.getFont().stringWidth(s);
        g.setClip(x, y, w, h);
        if (sw > w) {
            if (selected) {
                x -= Math.min(GameCanvas.tick % (sw - w + 20), sw - w);
            }
            anchor = Graphics.TOP | Graphics.LEFT;
        } else if ((anchor & Graphics.HCENTER) != 0) {
            x += w / 2;
        }
        g.drawString(s, x, y, anchor);
        g.setClip(0, 0, 240, 320);
    }
}

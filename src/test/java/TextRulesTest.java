import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

// Painter's number helpers, MenuPanel's markup, wrapping and pages, ItemList's entries and selection,
// drawn with MicroEmulator's fonts as GameCanvas sets them up.
public class TextRulesTest {
    private static Font font;

    @BeforeClass
    public static void device() throws Exception {
        Host.start();
        font = Font.getFont(64, 0, 8);
        GameCanvas.random = new Random();
    }

    private static MenuPanel panel(int w, int h, String text) {
        MenuPanel m = new MenuPanel();
        m.setFont(font);
        m.setSize(w, h);
        m.setValue(0, "250");
        m.setItemColor(0, 0xFF0000);
        m.setColor(0x0000FF);
        m.setText(text);
        return m;
    }

    // the page as pixels, on white
    private static int[] drawn(MenuPanel m, int page) {
        Image img = Image.createImage(200, 60);
        m.draw(img.getGraphics(), 0, 0, Graphics.TOP | Graphics.LEFT, page, true);
        int[] px = new int[200 * 60];
        img.getRGB(px, 0, 200, 0, 0, 200, 60);
        return px;
    }

    private static boolean has(int[] px, int fromX, int toX, int rgb) {
        for (int i = 0; i < px.length; i++) {
            if (i % 200 >= fromX && i % 200 < toX && (px[i] & 0xFFFFFF) == rgb) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void savedIntsComeBackAsWritten() {
        int[] values = {0, 1, 255, 256, 123456789, -1, -30000, Integer.MIN_VALUE, Integer.MAX_VALUE};
        for (int i = 0; i < values.length; i++) {
            byte[] b = Painter.encodeInt(values[i]);
            assertEquals(4, b.length);
            assertEquals(values[i], Painter.decodeInt(b));
        }
    }

    @Test
    public void boxesOverlapOnlyWhenTheyShareArea() {
        int[] body = {100, 100, 24, 16};
        assertEquals(1, Painter.overlap(body, new int[]{120, 110, 36, 24}));
        assertEquals(0, Painter.overlap(body, new int[]{124, 100, 36, 24}));
        assertEquals(0, Painter.overlap(body, new int[]{100, 116, 24, 16}));
        // the attack box of a unit that is not striking
        assertEquals(0, Painter.overlap(body, new int[]{-32000, -32000, 0, 0}));
    }

    @Test
    public void newLineMarkupStartsALine() {
        assertEquals(2 * panel(200, 60, "ab").totalHeight(), panel(200, 60, "ab%n%cd").totalHeight());
    }

    @Test
    public void valueMarkupShowsTheValueSetBeforeTheText() {
        assertArrayEquals(drawn(panel(200, 60, "Gia: 250 xu"), 0), drawn(panel(200, 60, "Gia: %k0% xu"), 0));
    }

    @Test
    public void colourMarkupColoursItsRunOnly() {
        int split = font.stringWidth("AB");
        int[] px = drawn(panel(200, 60, "%c0%AB%c%CD"), 0);
        assertTrue(has(px, 0, split, 0xFF0000));
        assertFalse(has(px, 0, split, 0x0000FF));
        assertTrue(has(px, split, 200, 0x0000FF));
        assertFalse(has(px, split, 200, 0xFF0000));
    }

    @Test
    public void wrapsAtTheLastSpaceThatFits() {
        int line = panel(200, 60, "one").totalHeight();
        int w = font.stringWidth("one two");
        assertEquals(2 * line, panel(w, 60, "one two three").totalHeight());
        assertEquals(3 * line, panel(w - 1, 60, "one two three").totalHeight());
    }

    @Test
    public void breaksAWordWiderThanTheWidth() {
        int line = panel(200, 60, "m").totalHeight();
        assertEquals(2 * line, panel(font.stringWidth("mmmm"), 60, "mmmmmmmm").totalHeight());
    }

    @Test
    public void pagesHoldWhatThePanelsHeightHolds() {
        int line = panel(200, 60, "a").totalHeight();
        MenuPanel m = panel(200, 2 * line, "a%n%b%n%c%n%d%n%e");
        assertEquals(3, m.pageCount());
        assertArrayEquals(drawn(panel(200, 2 * line, "c%n%d"), 0), drawn(m, 1));
        // a panel lower than a line still shows a line a page
        assertEquals(5, panel(200, line - 1, "a%n%b%n%c%n%d%n%e").pageCount());
    }

    @Test
    public void addKeepsEachEntrysOwnLabelsPastTheFirstEight() {
        ItemList list = new ItemList();
        list.init(200, 100, font, 200, 20, 0, new int[]{200});
        String[] labels = new String[1];
        for (int i = 0; i < 12; i++) {
            labels[0] = "item " + i;
            list.add(i, labels);
        }
        assertEquals(12, list.count);
        for (int i = 0; i < 12; i++) {
            assertEquals(i, list.entries[i].id);
            assertEquals("item " + i, list.entries[i].lines[0]);
        }
    }

    @Test
    public void selectionStopsAtTheEnds() {
        ItemList list = new ItemList();
        list.init(200, 60, font, 200, 20, 0, new int[]{200});
        list.moveSelection(8);
        assertEquals(0, list.selected);
        list.add(0, new String[]{"a"});
        list.add(1, new String[]{"b"});
        list.moveSelection(2);
        assertEquals(0, list.selected);
        list.moveSelection(8);
        list.moveSelection(8);
        assertEquals(1, list.selected);
    }

    @Test
    public void selectionStaysOnTheVisiblePage() {
        ItemList list = new ItemList();
        // 3 rows a page
        list.init(200, 60, font, 200, 20, 0, new int[]{200});
        for (int i = 0; i < 6; i++) {
            list.add(i, new String[]{"x"});
        }
        for (int i = 0; i < 5; i++) {
            list.moveSelection(8);
            assertTrue(list.selected >= list.scrollTop && list.selected < list.scrollTop + list.pageSize);
        }
        assertEquals(3, list.scrollTop);
        for (int i = 0; i < 5; i++) {
            list.moveSelection(2);
            assertTrue(list.selected >= list.scrollTop && list.selected < list.scrollTop + list.pageSize);
        }
        assertEquals(0, list.scrollTop);
    }
}

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Static drawing and number helpers; an instance is one slot of Inventory.items.
public final class Painter {
    public byte count;

    // id is the slot's item id; nothing reads it back
    public Painter(int id, int count) {
        this.count = (byte) count;
    }

    public static byte[] encodeInt(int v) {
        return new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    public static int decodeInt(byte[] b) {
        return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | b[3] & 0xFF;
    }

    public static int randomBelow(int n) {
        return GameCanvas.random.nextInt(n);
    }

    // 1 if the rectangles {x, y, w, h} intersect, else 0
    public static int overlap(int[] a, int[] b) {
        return a[0] < b[0] + b[2] && b[0] < a[0] + a[2] && a[1] < b[1] + b[3] && b[1] < a[1] + a[3] ? 1 : 0;
    }

    public static void drawOutlinedString(Graphics g, String s, int x, int y, int anchor, int rgb, int outlineRgb) {
        g.setColor(outlineRgb);
        g.drawString(s, x - 1, y, anchor);
        g.drawString(s, x + 1, y, anchor);
        g.drawString(s, x, y - 1, anchor);
        g.drawString(s, x, y + 1, anchor);
        g.setColor(rgb);
        g.drawString(s, x, y, anchor);
    }

    // A triangle with its tip at (tipX, tipY) and its base from (baseX, baseY) to (baseX, baseY + baseH).
    public static void drawArrow(Graphics g, int tipX, int tipY, int baseX, int baseY, int baseH, int fillRgb, int outlineRgb) {
        g.setColor(fillRgb);
        g.fillTriangle(tipX, tipY, baseX, baseY, baseX, baseY + baseH);
        g.setColor(outlineRgb);
        g.drawLine(tipX, tipY, baseX, baseY);
        g.drawLine(baseX, baseY, baseX, baseY + baseH);
        g.drawLine(baseX, baseY + baseH, tipX, tipY);
    }

    // Fade step, alpha (-level)/8 for level < 0 (fade in as it nears 0), (8 - level)/8 for level > 0 (fade out as it nears 0).
    public static void fillTranslucent(Graphics g, int x, int y, int w, int h, int rgb, int level) {
        int a = level < 0 ? -level : 8 - level;
        if (a <= 0 || w <= 0) {
            return;
        }
        int[] row = new int[w];
        int argb = (Math.min(a, 8) * 255 / 8) << 24 | rgb & 0xFFFFFF;
        for (int i = 0; i < w; i++) {
            row[i] = argb;
        }
        // drawRGB does not blend in MicroEmulator 2.0.4; an RGB image with alpha does
        Image line = Image.createRGBImage(row, w, 1, true);
        for (int j = 0; j < h; j++) {
            g.drawImage(line, x, y + j, Graphics.TOP | Graphics.LEFT);
        }
    }

    // Frame from a 3 x 3 sliced image: corners, tiled edges, and the inside filled when fillRgb >= 0.
    public static void drawFrame(Graphics g, int imageId, int x, int y, int w, int h, int fillRgb) {
        Image img = ImageCache.images[imageId];
        int iw = img.getWidth();
        int ih = img.getHeight();
        int cw = iw / 3;
        int ch = ih / 3;
        int mw = iw - 2 * cw;
        int mh = ih - 2 * ch;
        g.setClip(0, 0, 240, 320);
        if (fillRgb >= 0) {
            g.setColor(fillRgb);
            g.fillRect(x + cw, y + ch, w - 2 * cw, h - 2 * ch);
        }
        for (int i = cw; i < w - cw; i += mw) {
            int pw = Math.min(mw, w - cw - i);
            drawSlice(g, img, x + i, y, pw, ch, cw, 0);
            drawSlice(g, img, x + i, y + h - ch, pw, ch, cw, ih - ch);
        }
        for (int j = ch; j < h - ch; j += mh) {
            int ph = Math.min(mh, h - ch - j);
            drawSlice(g, img, x, y + j, cw, ph, 0, ch);
            drawSlice(g, img, x + w - cw, y + j, cw, ph, iw - cw, ch);
        }
        drawSlice(g, img, x, y, cw, ch, 0, 0);
        drawSlice(g, img, x + w - cw, y, cw, ch, iw - cw, 0);
        drawSlice(g, img, x, y + h - ch, cw, ch, 0, ih - ch);
        drawSlice(g, img, x + w - cw, y + h - ch, cw, ch, iw - cw, ih - ch);
        g.setClip(0, 0, 240, 320);
    }

    // Draws the w x h part of img at (sx, sy) to (dx, dy).
    private static void drawSlice(Graphics g, Image img, int dx, int dy, int w, int h, int sx, int sy) {
        g.setClip(dx, dy, w, h);
        g.drawImage(img, dx - sx, dy - sy, Graphics.TOP | Graphics.LEFT);
    }

    // Bitmap digits: glyph k at x = k * glyphW of the image; gap px between glyphs;
    // digits > 0 draws exactly that many (zero padded, low digits kept), 0 the natural length.
    public static void drawNumber(Graphics g, int imageId, int value, int x, int y, int glyphW, int gap, int digits, int anchor) {
        Image img = ImageCache.images[imageId];
        String s = String.valueOf(value);
        while (s.length() < digits) {
            s = "0" + s;
        }
        if (digits > 0) {
            s = s.substring(s.length() - digits);
        }
        int total = s.length() * (glyphW + gap) - gap;
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= total / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= total;
        }
        for (int i = 0; i < s.length(); i++) {
            drawSlice(g, img, x + i * (glyphW + gap), y, glyphW, img.getHeight(), (s.charAt(i) - '0') * glyphW, 0);
        }
        g.setClip(0, 0, 240, 320);
    }

    // Combo number popping in: it drops into place over the first frames of its timer (1..25).
    public static void drawPopupNumber(Graphics g, int imageId, int value, int x, int y, int timer) {
        drawNumber(g, imageId, value, x, y - Math.max(0, 5 - timer) * 4, ImageCache.images[imageId].getWidth() / 10, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
}

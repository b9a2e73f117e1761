// Stand-in for the multi-MIDlet shell's lib.Canvas, which nothing serves: a MIDP Canvas whose
// paint and key events hand on to the game's PAINT, leyPressed and leyReleased.
package lib;

import javax.microedition.lcdui.Graphics;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {
    protected abstract void PAINT(Graphics g);

    public abstract void leyPressed(int keyCode);

    public abstract void leyReleased(int keyCode);

    protected void paint(Graphics g) {
        PAINT(g);
    }

    protected void keyPressed(int keyCode) {
        leyPressed(keyCode);
    }

    protected void keyReleased(int keyCode) {
        leyReleased(keyCode);
    }
}

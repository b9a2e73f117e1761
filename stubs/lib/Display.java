// Stand-in for the multi-MIDlet shell's lib.Display, which nothing serves: hands on to the MIDP Display.
package lib;

import javax.microedition.lcdui.Displayable;

public class Display {
    private final javax.microedition.lcdui.Display display;

    private Display(javax.microedition.lcdui.Display display) {
        this.display = display;
    }

    public static Display getDisplay(MIDlet midlet) {
        return new Display(javax.microedition.lcdui.Display.getDisplay(midlet));
    }

    public void setCurrent(Displayable next) {
        display.setCurrent(next);
    }

    public boolean vibrate(int duration) {
        return display.vibrate(duration);
    }
}

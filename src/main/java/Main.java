import lib.Display;
import lib.MIDlet;

// The MIDlet: builds the game's canvas and shop, shows the canvas and runs it on its own thread.
public final class Main extends MIDlet {
    private GameCanvas canvas;

    protected void startApp() {
        if (canvas == null) {
            Display display = Display.getDisplay(this);
            canvas = new GameCanvas(this, display);
            GameCanvas.shop = new Shop(this, canvas);
            display.setCurrent(canvas);
            new Thread(canvas).start();
        } else {
            canvas.showNotify();
        }
    }

    protected void pauseApp() {
        canvas.hideNotify();
    }

    protected void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }
}

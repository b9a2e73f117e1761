import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import lib.Display;
import lib.MIDlet;

// Billing and high scores: shows its screens on the game's display, then goes back to the game.
public final class Shop implements CommandListener, Runnable {
    private Display display;
    private Displayable game;
    private PurchaseManager purchases;
    private ItemRecords records;
    private String[] labels = new String[2];
    private Form form = new Form(null);
    private Command yes = new Command("C\u00f3", Command.OK, 1);
    private Command no = new Command("Kh\u00f4ng", Command.BACK, 1);
    private Command ok = new Command("OK", Command.OK, 1);
    private int item;
    // Told the outcome of the purchase under way; null while the score board is shown.
    private Listener listener;

    public Shop(MIDlet midlet, Displayable game) {
        display = Display.getDisplay(midlet);
        this.game = game;
        purchases = new PurchaseManager(midlet);
        records = new ItemRecords();
        records.setNames(GameTexts.highScoreLabels);
        form.setCommandListener(this);
    }

    // Asks to buy billing point idx; listener.onResult(paid) follows, paid only when the server took the payment.
    public void show(int idx, Listener l) {
        listener = l;
        item = idx;
        PurchaseManager.lastError = null;
        String text = purchases.getPriceText(idx);
        if (PurchaseManager.lastError != null) {
            l.onResult(false);
            screen(null, PurchaseManager.lastError, ok, null);
            return;
        }
        if (labels[0] != null) {
            text = text + "\nLevel " + labels[0] + "/" + labels[1];
            labels[0] = null;
        }
        screen(null, text, yes, no);
    }

    // true when one-time point idx is already bought.
    public boolean isLocked(int idx) {
        return purchases.getFlag(idx) <= 0;
    }

    // Values shown under the next price text (0 = player level, 1 = level cap).
    public void setLabel(int i, String text) {
        labels[i] = text;
    }

    // Shows the high-score board.
    public void reset() {
        listener = null;
        screen(null, GameTexts.menuPrompts[3], null, null);
        records.refresh();
        new Thread(this).start();
    }

    public void submitScore(int board, int score) {
        records.startRequest(String.valueOf(score), board);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == yes) {
            screen(null, GameTexts.menuPrompts[3], null, null);
            purchases.startPurchase(item);
            new Thread(this).start();
            return;
        }
        if (c == no) {
            listener.onResult(false);
        }
        display.setCurrent(game);
    }

    // Waits for the purchase or the score board, then shows the outcome.
    public void run() {
        if (listener == null) {
            while (!records.finished) {
                pause();
            }
            if (records.lastError != null) {
                screen(null, records.lastError, ok, null);
                return;
            }
            String[] entries = records.getEntries();
            StringBuffer board = new StringBuffer();
            for (int i = 0; i < 10; i++) {
                if (entries[i << 1] != null) {
                    board.append(i + 1).append(". ").append(entries[i << 1]).append(' ').append(entries[(i << 1) + 1]).append('\n');
                }
            }
            screen(records.getName(0), board.toString(), ok, null);
            return;
        }
        while (purchases.isWorkerAlive()) {
            pause();
        }
        purchases.stopWorker();
        boolean paid = PurchaseManager.smsSent;
        listener.onResult(paid);
        if (!paid && PurchaseManager.lastError != null) {
            screen(null, PurchaseManager.lastError, ok, null);
            return;
        }
        display.setCurrent(game);
    }

    private static void pause() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
    }

    private void screen(String title, String text, Command a, Command b) {
        form.deleteAll();
        form.setTitle(title);
        form.removeCommand(yes);
        form.removeCommand(no);
        form.removeCommand(ok);
        form.append(text);
        if (a != null) {
            form.addCommand(a);
        }
        if (b != null) {
            form.addCommand(b);
        }
        display.setCurrent(form);
    }
}

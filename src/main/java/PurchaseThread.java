// Runs one purchase of a PurchaseManager (server request, then the SMS) off the game's threads.
public final class PurchaseThread extends Thread {
    private PurchaseManager manager;

    public PurchaseThread(PurchaseManager manager) {
        this.manager = manager;
    }

    public void run() {
        PurchaseManager.runPurchase(manager);
    }
}

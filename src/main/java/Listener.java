// Told the end of a purchase started with Shop.show.
public interface Listener {
    void onResult(boolean success);
}

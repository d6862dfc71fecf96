package ir.brarimex.apps.calorietracker.market;

/**
 * A purchase flow that was launched but that the market has not yet confirmed or cancelled. While
 * within its grace the market may still report it, so it is not written off.
 */
public class PendingPurchase {
    // How long the market may take to report a launched purchase (one hour).
    private static final long GRACE_MS = 60L * 60 * 1000;

    public final String sku;
    public final String payload;
    public final long startedAt;

    public PendingPurchase(String sku, String payload, long startedAt) {
        this.sku = sku;
        this.payload = payload;
        this.startedAt = startedAt;
    }

    /** False for a missing start time (0), which reads as long ago. */
    public boolean isWithinGrace() {
        return System.currentTimeMillis() - startedAt < GRACE_MS;
    }
}

/*
 * Three fixed speed levels, each carrying a multiplier of 0.5, 1 or 1.5.
 */
package unnamed;

public enum PlaybackSpeed {
    LOW(0.5f), NORMAL(1f), HIGH(1.5f);

    private final float multiplier;

    PlaybackSpeed(float multiplier) {
        this.multiplier = multiplier;
    }

    public float getMultiplier() {
        return multiplier;
    }
}

package ir.brarimex.apps.calorietracker;

/**
 * Animator resource ID. The int identifies the resource; it is not the animator itself.
 */
public final class R$animator {
    public static int ic_fire_anim = 0x7f02000b;

    private R$animator() {
    }
}

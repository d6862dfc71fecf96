package unnamed;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;

/**
 * Holds the keys added through t(), and hands itself to apiManager whenever at least one key is
 * attached.
 */
public final class ConnectionlessLifecycleHelper extends rl2 {
    public final dg0 g;
    public final r7 f = new r7<>();

    public ConnectionlessLifecycleHelper(gt0 fragmentHost,
                                         dg0 apiManager,
                                         bg0 availability) {
        super(fragmentHost, availability);
        this.g = apiManager;
        // registers this helper under the tag that t() looks it up by
        a.b("ConnectionlessLifecycleHelper", this);
    }

    /**
     * Finds or creates the helper for the given activity, adds the key to it
     * and hands the helper to the manager.
     */
    public static void t(
            Activity activity, dg0 apiManager, f5 key) {
        gt0 fragmentHost = et0.d(activity);
        ConnectionlessLifecycleHelper helper = fragmentHost.d(
                "ConnectionlessLifecycleHelper", ConnectionlessLifecycleHelper.class);
        // A helper already stored under the tag is reused, so repeated calls for one activity add
        // keys to the same set.
        if (helper == null) {
            helper = new ConnectionlessLifecycleHelper(
                    fragmentHost, apiManager, bg0.m());
        }

        gd1.k(key, "ApiKey cannot be null");
        // Keys accumulate across calls. Each call also hands the helper to apiManager straight
        // away.
        helper.f.add(key);
        apiManager.p(helper);
    }

    /**
     * The parent step runs first, then the helper goes to apiManager again if it holds keys.
     */
    @Override
    public final void h() {
        super.h();
        v();
    }

    @Override
    public final void j() {
        super.j();
        v();
    }

    @Override
    public final void k() {
        super.k();
        g.q(this);
    }

    @Override
    public final void o(ConnectionResult connectionResult, int apiKey) {
        g.x(connectionResult, apiKey);
    }

    @Override
    public final void p() {
        g.s();
    }

    /**
     * Returns the keys attached to this helper.
     */
    public final r7 u() {
        return f;
    }

    // hands this helper to the manager while any keys are attached
    public final void v() {
        // With no keys attached, apiManager is not given this helper.
        if (!f.isEmpty()) {
            g.p(this);
        }
    }
}

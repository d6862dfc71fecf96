package ir.brarimex.apps.calorietracker.models.response;

import unnamed.nr1;

public class EntitlementResponse {
    public boolean active;
    public int status;
    public String sku;
    public String market;

    @nr1("market_id")
    public int marketId;

    /**
     * The time fields are long rather than int, so values beyond the int range still fit.
     */
    @nr1("expires_at")
    public long expiresAt;

    @nr1("recheck_after")
    public long recheckAfter;

    @nr1("lease_until")
    public long leaseUntil;
}

/*
 * Models an entitlement response as public fields; Gson maps the JSON keys market_id, expires_at,
 * recheck_after and lease_until onto the camelCase fields.
 */
package ir.brarimex.apps.calorietracker.models.response;

import com.google.gson.annotations.SerializedName;

public class EntitlementResponse {
    public boolean active;
    public int status;
    public String sku;
    public String market;

    @SerializedName("market_id")
    public int marketId;

    @SerializedName("expires_at")
    public long expiresAt;

    @SerializedName("recheck_after")
    public long recheckAfter;

    @SerializedName("lease_until")
    public long leaseUntil;
}

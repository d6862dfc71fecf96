package ir.brarimex.apps.calorietracker.market;

import ir.brarimex.apps.calorietracker.market.enums.PackageDuration;
import ir.brarimex.apps.calorietracker.market.enums.PackageType;

/**
 * One package of the market catalogue: a subscription or a consumable, and its length. Saved with
 * Gson inside UserPurchase.
 */
public class MarketPackage {
    private PackageType type;
    private PackageDuration duration;

    public MarketPackage(PackageType type, PackageDuration duration) {
        this.type = type;
        this.duration = duration;
    }

    public PackageType getType() {
        return type;
    }

    public PackageDuration getDuration() {
        return duration;
    }
}

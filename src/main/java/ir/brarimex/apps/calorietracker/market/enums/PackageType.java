package ir.brarimex.apps.calorietracker.market.enums;

/**
 * Separates time-based subscriptions from consumable packages.
 */
public enum PackageType {
    subscribe,    // اشتراک زمانی
    consume       // مصرف‌پذیر
}

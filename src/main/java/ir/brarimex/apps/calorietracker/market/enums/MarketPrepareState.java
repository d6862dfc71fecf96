package ir.brarimex.apps.calorietracker.market.enums;

/**
 * Passed to MarketPrepareCallback.onPrepared. The value ready is the only fully connected state.
 */
public enum MarketPrepareState {
    storeNotInstalled, // مارکت نصب نیست
    notLoggedIn,   // کاربر در مارکت وارد نشده است
    ready,         // اتصال کامل و آماده
    noInternet,    // اینترنت قطع
    disconnected,  // اتصال به سرویس نبود/قطع شد
    serviceUnavailable, // سرویس در دسترس نبود
    exception      // شکست اتصال غیرمنتظره (Exception)
}

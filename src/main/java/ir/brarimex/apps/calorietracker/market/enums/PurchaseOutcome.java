package ir.brarimex.apps.calorietracker.market.enums;

/** نتایج ممکنِ یک تلاش خرید. */
public enum PurchaseOutcome {
    /**
     * Only activated is a confirmed success, while checking means the result is not final yet.
     */
    activated,    // خرید با موفقیت فعال شد
    cancelled,    // کاربر انصراف داد
    checking,     // نتیجهٔ قطعی نیست
    unavailable,  // مارکت/سرویس خرید در دسترس نیست یا پاسخ نداد
    failed        // شکست دیگر
}

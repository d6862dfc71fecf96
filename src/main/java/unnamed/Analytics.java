/*
 * Holds no state. Every method reports one named AppMetrica event, and most first put their
 * arguments into a fresh map under fixed keys. logOfferCount reuses logEvent(name, int), so its
 * count is sent under the key "value". parsePrice is the one method that reports nothing: it turns
 * a displayed price string into a number.
 */
package unnamed;

import ir.brarimex.apps.calorietracker.models.Program;
import ir.brarimex.apps.calorietracker.models.User;

import io.appmetrica.analytics.AppMetrica;

import java.util.HashMap;
import java.util.Map;

/**
 * Static event facade over AppMetrica: screens, goal, store and purchase events.
 */
public class Analytics {

    public static void logScreen(String screen) {
        Map<String, Object> params = new HashMap<>();
        params.put("screen", screen);
        // The screen name is sent as a parameter of one shared "screen_view" event, not as the
        // event's name.
        AppMetrica.reportEvent("screen_view", params);
    }

    public static void logEvent(String name) {
        // Sends the bare event name with no parameters.
        AppMetrica.reportEvent(name);
    }

    public static void logEvent(String name, int value) {
        Map<String, Object> params = new HashMap<>();
        // The int is boxed into the map under the fixed key "value"; logOfferCount relies on this.
        params.put("value", value);
        AppMetrica.reportEvent(name, params);
    }

    public static void logGoalSet(String direction, int monthlyRate, int durationDays, boolean bmiOutOfRange) {
        Map<String, Object> params = new HashMap<>();
        params.put("direction", direction);
        params.put("monthly_rate", monthlyRate);
        params.put("duration_days", durationDays);
        params.put("bmi_out_of_range", bmiOutOfRange);
        AppMetrica.reportEvent("goal_set", params);
    }

    /**
     * Ties later events to the user id and reports the profile: gender, height, weights, goal and
     * whether the user has paid.
     */
    public static void identifyUser(User user, Program program, boolean premium) {
        // The profile id is set before the event is reported, so this event is already sent under
        // the user's id.
        AppMetrica.setUserProfileID(String.valueOf(user.getId()));
        Map<String, Object> params = new HashMap<>();
        // A true gender flag means male, which matches the male flag used by CalorieCalculator.
        params.put("gender", user.getGender() ? "male" : "female");
        params.put("height", user.getHeight());
        params.put("weight_first", user.getFirstWeight());
        params.put("weight_current", user.getCurrentWeight());
        // The goal weight is read from the program, not the user, so program must be non-null
        // here.
        params.put("weight_goal", program.getGoalWeight());
        params.put("premium", premium);
        AppMetrica.reportEvent("user_profile", params);
    }

    public static void logPurchaseStart(String sku, String duration) {
        Map<String, Object> params = new HashMap<>();
        params.put("sku", sku);
        params.put("duration", duration);
        AppMetrica.reportEvent("purchase_start", params);
    }

    public static void logStoreOpen(String source, boolean premium) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("premium", premium);
        AppMetrica.reportEvent("store_open", params);
    }

    public static void logPurchaseResult(String sku, String result) {
        Map<String, Object> params = new HashMap<>();
        params.put("sku", sku);
        params.put("result", result);
        AppMetrica.reportEvent("purchase_result", params);
    }

    public static void logRevenue(String sku, long priceToman) {
        Map<String, Object> params = new HashMap<>();
        params.put("sku", sku);
        // The price is sent as a long under "price_toman"; parsePrice yields a value in this form.
        params.put("price_toman", priceToman);
        AppMetrica.reportEvent("revenue", params);
    }

    public static void logQueryFailure(String result) {
        Map<String, Object> params = new HashMap<>();
        params.put("result", result);
        AppMetrica.reportEvent("store_query_failure", params);
    }

    public static void logOfferCount(int count) {
        // Sent as the event "store_offers" with the count under "value".
        logEvent("store_offers", count);
    }

    public static void logWeightSaved(boolean withImage) {
        Map<String, Object> params = new HashMap<>();
        params.put("with_image", withImage);
        AppMetrica.reportEvent("weight_saved", params);
    }

    /**
     * The digits of a store price such as "۱۲۰,۰۰۰ تومان" as a number (120000); 0 when it has
     * none.
     */
    public static long parsePrice(String price) {
        // Every non-digit is dropped once the digits are made English, and separators go with
        // them: "12.5" becomes 125 and "1,500" becomes 1500. More than 19 digits overflow a long
        // and make Long.parseLong throw.
        String digits = AppUtils.toEnglishDigits(price).replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}

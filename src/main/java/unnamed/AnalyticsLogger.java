/*
 * Reports app events and user properties through a FirebaseAnalytics instance obtained once from
 * the constructor's Context. Most event methods build a fresh Bundle and log the standard
 * "select_content" event, telling actions apart only by their "content_type" string; the rest use
 * "share", "search", "begin_checkout" or the custom checkout progress event. Profile methods store
 * user properties, turning numbers into strings first. The two enums supply the lowercase text
 * that ends up in those parameters.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {
    /**
     * User-property names read by setUserProfile, setProgramGoal and setCurrentWeight; renaming
     * one changes the property that later calls write.
     */
    public static String KEY_AGE = "age";
    public static String KEY_GENDER = "gender";
    public static String KEY_HEIGHT = "height";
    public static  String KEY_BIRTH_DATE = "birth_date";


    public static String KEY_WEIGHT_FIRST = "weight_first";
    public static String KEY_WEIGHT_GOAL = "weight_goal";
    public static String KEY_WEIGHT_CURRENT = "weight_current";
    public static String KEY_PROGRAM_TYPE = "program_type";

    /**
     * Event name and extra parameter keys, read only by logCheckoutProgress.
     */
    public static String KEY_CHECKOUT_PROGRESS = "checkout_progress";
    public static String KEY_CHECKOUT_STEP = "checkout_step";
    public static String KEY_MANUFACTURER = "manufacturer";
    public static String KEY_SDK = "sdk";

    /**
     * The single analytics instance that every logging method writes through.
     */
    public FirebaseAnalytics analytics;

    /**
     * FirebaseAnalytics.getInstance is called once here, so each method afterwards reuses the same
     * instance.
     */
    public AnalyticsLogger(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Logs a settings toggle as select_content with a fixed content_type and value "on" or "off";
     * the next three methods repeat this pattern for other settings.
     */
    public void logKeyboardSetting(boolean enabled) {
        Bundle params = new Bundle();
        params.putString("content_type", "setting_keyboard");
        params.putString("value", (enabled ? "on" : "off"));
        analytics.logEvent("select_content", params);
    }

    public void logRamazanSetting(boolean enabled) {
        Bundle params = new Bundle();
        params.putString("content_type", "setting_ramazan");
        params.putString("value", (enabled ? "on" : "off"));
        analytics.logEvent("select_content", params);
    }

    public void logRemindCalorieSetting(boolean enabled) {
        Bundle params = new Bundle();
        params.putString("content_type", "setting_remind_calorie");
        params.putString("value", (enabled ? "on" : "off"));
        analytics.logEvent("select_content", params);
    }

    public void logRemindWeightSetting(boolean enabled) {
        Bundle params = new Bundle();
        params.putString("content_type", "setting_remind_weight");
        params.putString("value", (enabled ? "on" : "off"));
        analytics.logEvent("select_content", params);
    }

    /**
     * Uses the "share" event and sets only "value", with no content_type.
     */
    public void logWeightImageShare() {
        Bundle params = new Bundle();
        params.putString("value", "weight_image");
        analytics.logEvent("share", params);
    }

    /**
     * Numbers become decimal strings by concatenation with an empty string, so age 30 is stored as
     * "30"; dob is passed through unchanged, and isMale false is recorded as "female".
     */
    public void setUserProfile(int age, boolean isMale, int height, String dob, int initialWeight) {
        analytics.setUserProperty(KEY_AGE, age + "");
        analytics.setUserProperty(KEY_GENDER, isMale ? "male" : "female");
        analytics.setUserProperty(KEY_HEIGHT, height + "");
        analytics.setUserProperty(KEY_WEIGHT_FIRST, initialWeight + "");
        analytics.setUserProperty(KEY_BIRTH_DATE, dob);
    }

    public void setProgramGoal(WeightGoal goal, int goalWeight) {
        // goal.toString() gives the enum's lowercase text, so THINNER is stored as "thinner"; a
        // null goal throws NullPointerException before either property is set.
        analytics.setUserProperty(KEY_PROGRAM_TYPE, goal.toString());
        analytics.setUserProperty(KEY_WEIGHT_GOAL, goalWeight + "");
    }

    /**
     * Only the current weight property is updated, leaving the first and goal weights from the
     * other setters as they were.
     */
    public void setCurrentWeight(int weight) {
        analytics.setUserProperty(KEY_WEIGHT_CURRENT, weight + "");
    }


    /**
     * Category supplied to logSelectItem; its text, not its constant name, becomes the
     * content_type value.
     */
    public enum ContentCategory {
        HEALTH("health"), BLOG("blog"), COOK("cook"), SPORT("sport");

        private final String text;

        ContentCategory(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return this.text;
        }
    }

    /**
     * Goal supplied to setProgramGoal; its text is what the program type property holds.
     */
    public enum WeightGoal {
        THINNER("thinner"), THICKER("thicker"), MAINTAIN("maintain");
        private final String text;

        WeightGoal(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return this.text;
        }
    }

    /**
     * From here on, several methods log select_content with nothing but a fixed content_type, so
     * each call site is told apart by that string alone.
     */
    public void logAddActivityDay() {
        Bundle params = new Bundle();
        params.putString("content_type", "activity_add_day");
        analytics.logEvent("select_content", params);
    }

    public void logAddActivityHome() {
        Bundle params = new Bundle();
        params.putString("content_type", "activity_add_home");
        analytics.logEvent("select_content", params);
    }

    public void logAddFoodDay() {
        Bundle params = new Bundle();
        params.putString("content_type", "food_add_day");
        analytics.logEvent("select_content", params);
    }

    public void logAddFoodHome() {
        Bundle params = new Bundle();
        params.putString("content_type", "food_add_home");
        analytics.logEvent("select_content", params);
    }

    public void logNoteHome() {
        Bundle params = new Bundle();
        params.putString("content_type", "note_home");
        analytics.logEvent("select_content", params);
    }

    public void logAddUserActivity() {
        Bundle params = new Bundle();
        params.putString("content_type", "activity_user_add");
        analytics.logEvent("select_content", params);
    }

    public void logAddUserFood() {
        Bundle params = new Bundle();
        params.putString("content_type", "food_user_add");
        analytics.logEvent("select_content", params);
    }

    public void logEditActivity() {
        Bundle params = new Bundle();
        params.putString("content_type", "activity_edit");
        analytics.logEvent("select_content", params);
    }

    public void logEditFood() {
        Bundle params = new Bundle();
        params.putString("content_type", "food_edit");
        analytics.logEvent("select_content", params);
    }

    public void logEditProfile() {
        Bundle params = new Bundle();
        params.putString("content_type", "profile_edit");
        analytics.logEvent("select_content", params);
    }

    public void logExpandNutritionDay() {
        Bundle params = new Bundle();
        params.putString("content_type", "nutrition_expand_day");
        analytics.logEvent("select_content", params);
    }

    public void logExpandNutritionHome() {
        Bundle params = new Bundle();
        params.putString("content_type", "nutrition_expand_home");
        analytics.logEvent("select_content", params);
    }

    /**
     * The plan string goes in unchanged as "value" on the begin_checkout event.
     */
    public void logBeginCheckout(String plan) {
        Bundle params = new Bundle();
        params.putString("value", plan);
        analytics.logEvent("begin_checkout", params);
    }

    public void logWaterDay() {
        Bundle params = new Bundle();
        params.putString("content_type", "water_day");
        analytics.logEvent("select_content", params);
    }

    /**
     * Logs select_content carrying the item id and name as well as a category.
     */
    public void logSelectItem(String item, String name, ContentCategory type) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", item);
        bundle.putString("item_name", name);
        // BLOG, for example, yields "blog"; a null type throws NullPointerException before
        // anything is logged.
        bundle.putString("content_type", type.toString());
        analytics.logEvent("select_content", bundle);
    }

    public void logOpenCalendarDay() {
        Bundle params = new Bundle();
        params.putString("content_type", "calendar_open_day");
        analytics.logEvent("select_content", params);
    }

    public void logOpenInstagram() {
        Bundle params = new Bundle();
        params.putString("content_type", "open_instagram");
        analytics.logEvent("select_content", params);
    }

    public void logOpenTelegram() {
        Bundle params = new Bundle();
        params.putString("content_type", "open_telegram");
        analytics.logEvent("select_content", params);
    }

    public void logWaterHome() {
        Bundle params = new Bundle();
        params.putString("content_type", "water_home");
        analytics.logEvent("select_content", params);
    }

    public void logOpenCalendarWeight() {
        Bundle params = new Bundle();
        params.putString("content_type", "calendar_weight");
        analytics.logEvent("select_content", params);
    }

    /**
     * Logs the custom checkout progress event, which carries the package and step along with the
     * device manufacturer and SDK level.
     */
    public void logCheckoutProgress(String subscriptionPackage, String step) {
        Bundle params = new Bundle();

        params.putString("value", subscriptionPackage);
        params.putString(KEY_CHECKOUT_STEP, step);
        params.putString(KEY_MANUFACTURER, Build.MANUFACTURER);
        // The SDK level is stored as an int, while every other parameter in this class is a
        // string.
        params.putInt(KEY_SDK, Build.VERSION.SDK_INT);

        analytics.logEvent(KEY_CHECKOUT_PROGRESS, params);
    }

    public void logDeleteActivity() {
        Bundle params = new Bundle();
        params.putString("content_type", "activity_delete");
        analytics.logEvent("select_content", params);
    }

    public void logDeleteFood() {
        Bundle params = new Bundle();
        params.putString("content_type", "food_delete");
        analytics.logEvent("select_content", params);
    }

    public void logRestartProgram() {
        Bundle params = new Bundle();
        params.putString("content_type", "program_restart");
        analytics.logEvent("select_content", params);
    }

    /**
     * Search events share one name; content_type "activity" or "food" separates the two search
     * screens' reports.
     */
    public void logActivitySearch(String term) {
        Bundle params = new Bundle();
        params.putString("search_term", term);
        params.putString("content_type", "activity");
        analytics.logEvent("search", params);
    }

    public void logFoodSearch(String term) {
        Bundle params = new Bundle();
        params.putString("search_term", term);
        params.putString("content_type", "food");
        analytics.logEvent("search", params);
    }
}

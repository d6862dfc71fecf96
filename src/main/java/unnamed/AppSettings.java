/*
 * Holds app-wide state in one shared object. getInstance creates it on first use, and construction
 * loads the current Program, the meal list and the food list from CalorieDatabase before it
 * obtains FirebaseAnalytics. Persistent values live in the APP_PREF preferences file, while
 * notification and keyboard options are read from the SETTINGS file. Two repeating AlarmManager
 * schedules, one for SyncBroadcastReceiver and one for AlarmReceiver, use PendingIntents cached in
 * fields so that later cancel calls can reuse them. Counters in preferences decide when the update
 * and rating prompts appear; the remaining flags are kept only in memory.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import ir.brarimex.apps.calorietracker.background.AlarmReceiver;
import ir.brarimex.apps.calorietracker.background.SyncBroadcastReceiver;
import ir.brarimex.apps.calorietracker.models.Food;
import ir.brarimex.apps.calorietracker.models.Meal;
import ir.brarimex.apps.calorietracker.models.Program;

import java.util.ArrayList;
import java.util.Calendar;

public class AppSettings {
    /**
     * The constructor assigns this itself, so any AppSettings built directly also becomes the
     * shared instance.
     */
    public static AppSettings instance;
    public Context context;

    public SharedPreferences preferences;
    public AlarmManager alarmManager;
    public PendingIntent alarmIntent;
    /**
     * dialogShown, mainVisible, lastRefresh, lastMealType and gotItFoodShown are never written to
     * preferences, so they start over whenever a new instance is built.
     */
    public boolean dialogShown;
    public boolean mainVisible;
    public Program program;
    public long lastRefresh=0;
    public ArrayList<Meal> meals;
    public ArrayList<Food>foods;
    public int lastMealType=1;
    public FirebaseAnalytics mFirebaseAnalytics;
    public boolean gotItFoodShown;

    public AppSettings(Context context) {
        this.context=context;
        // instance is set before loadState runs, so a getInstance call made during loading returns
        // this partly built object instead of creating a second one.
        instance=this;
        preferences=context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE);
        loadState();
        // Analytics is obtained after loadState, so mFirebaseAnalytics is still null while the
        // state is loading.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);

    }



    /**
     * Loads lazily from a fresh CalorieDatabase when nothing is cached. The result can still be
     * null if neither the saved id nor the database yields a program.
     */
    public Program getProgram(){
        if (program==null) {
            loadProgram(new CalorieDatabase(this.context));
        }
        return program;
    }

    /**
     * Resolves the program in two steps: first the id saved under PROGRAM_ID, then the database's
     * last program id, which is then saved so the next load takes the first path. When PROGRAM_ID
     * is absent, an already cached program is kept as it is.
     */
    public final void loadProgram(CalorieDatabase databaseHelper){
        // The default 1 is never used because contains was checked first. A saved id with no
        // matching row leaves program null, and the fallback runs.
        if (preferences.contains("PROGRAM_ID"))
            program = databaseHelper.getProgram(preferences.getInt("PROGRAM_ID", 1));
        if (program==null){
            // A pid of zero or below leaves program null.
            long pid=databaseHelper.getLastProgramId();
            if (pid>0){
                program=databaseHelper.getProgram(pid);
                if (program!=null){
                    SharedPreferences.Editor editor=preferences.edit();
                    editor.putInt("PROGRAM_ID",program.getId());
                    editor.apply();
                }
            }
        }
        if (program!=null){
            // An activity level of -1 counts as unset. It is estimated from the start weight, the
            // user and the maintenance calories, and the in-memory user is updated only when the
            // database update reports at least one changed row.
            if (program.getUser().getActivityLevel()==-1){
                int act_level= CalorieCalculator.estimateActivityLevel(program.getStartWeight(),program.getUser(),program.getMaintainCalorie());
                    if(databaseHelper.updateUserActivityLevel(program.getUser().getId(),act_level)>0){
                        program.getUser().setActivityLevel(act_level);
                }
            }

        }
    }

    public void loadState(){
        // Each call opens its own CalorieDatabase and replaces meals and foods with new lists, so
        // lists handed out earlier are no longer the cached ones.
        CalorieDatabase databaseHelper = new CalorieDatabase(context);
        loadProgram(databaseHelper);
        meals=databaseHelper.getMeals();
        foods=databaseHelper.getFoods2(true);
    }


    /**
     * synchronized keeps two threads from each building an instance through this path. The context
     * passed on later calls is ignored.
     */
    public static synchronized AppSettings getInstance(Context context){
        if (instance==null)
            instance=new AppSettings(context);

        return instance;
    }


    public void scheduleSync() {
        Intent intent = new Intent(this.context, SyncBroadcastReceiver.class);

        // Request code 1001 keeps this PendingIntent distinct from the daily one, which uses 1000
        // and targets AlarmReceiver.
        syncIntent=PendingIntent.getBroadcast(this.context, 1001, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        syncAlarmManager=   syncAlarmManager!=null?syncAlarmManager:((AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE));
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, which fits in an int without overflow.
        long interval= 24 * 60 * 60 * 1000;
        Calendar calendar=Calendar.getInstance();
        // The first sync fires five seconds from now and then repeats daily. Calling again
        // registers the same PendingIntent, which replaces the earlier alarm.
        long triggerAt=calendar.getTimeInMillis()+(5*1000);

        syncAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, syncIntent);
    }
    public void scheduleDailyNotifications(){

        SharedPreferences pref=this.context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        // Both flags default to true, so the alarm is cancelled only when both are off. Either one
        // alone keeps the daily alarm.
        if (!pref.getBoolean("NOTIFY_DAILY_CALORIE",true) && !pref.getBoolean("NOTIFY_WEIGHT",true)) {
            cancelDailyNotifications();
            return;
        }
        Calendar calendar = Calendar.getInstance();


        // With nothing saved, the defaults give 10:00.
        int notify_hour=pref.getInt("HOUR_NOTIFY",10);
        int notify_minute=pref.getInt("MINUTE_NOTIFY",0);

        calendar.set(Calendar.HOUR_OF_DAY,notify_hour);
        calendar.set(Calendar.MINUTE,notify_minute);
        // Only the seconds are reset; the milliseconds keep their current value.
        calendar.set(Calendar.SECOND,0);




        Intent intent = new Intent(this.context, AlarmReceiver.class);

        alarmIntent=PendingIntent.getBroadcast(this.context, 1000, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        alarmManager=alarmManager!=null?alarmManager:((AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE));

        long interval= 24 * 60 * 60 * 1000;

        Calendar currentTime = Calendar.getInstance();

        // If today's notification time has passed, start tomorrow.
        if (!currentTime.before(calendar)) {
            // !before also catches an exact match, so a time equal to now moves to tomorrow. For
            // example, at 11:30 with 10:00 saved, the first alarm lands at 10:00 the next day.
            calendar.set(Calendar.DAY_OF_YEAR, currentTime.get(Calendar.DAY_OF_YEAR) + 1);
        }

        // alarmIntent stays cached, so cancelDailyNotifications cancels this same PendingIntent.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), interval, alarmIntent);
    }

    public PendingIntent getSyncIntent() {
        // Null until scheduleSync has run on this instance.
        return syncIntent;
    }

    public int getUpdateCount(){
        return preferences.getInt("UPDATE_COUNT",0);
    }

    /**
     * Saves updateCount, then cycles UPDATE_NOTIF_COUNT: a stored 0 shows the notice and stores 1,
     * and any other value is incremented and wraps to 0 on reaching 20. Starting fresh, calls 1,
     * 21, 41 and so on return true, one in every twenty.
     */
    public boolean shouldShowUpdateNotification(int updateCount) {
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt("UPDATE_COUNT",updateCount);
        boolean shouldShow=false;
        int cnt=preferences.getInt("UPDATE_NOTIF_COUNT",0);
        if (cnt==0) {
            editor.putInt("UPDATE_NOTIF_COUNT",1);
            shouldShow=true;
        }else{
            cnt++;
            editor.putInt("UPDATE_NOTIF_COUNT",cnt>=20?0:cnt);
        }
        editor.apply();
        return shouldShow;
    }
    public void cancelDailyNotifications(){
        // The manager may not have been fetched yet if no scheduling call ran on this instance.
        if (alarmManager==null) {
            alarmManager = ((AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE));
        }
        try {
            // Any exception from cancel is printed and swallowed, so callers never see a failure.
            this.alarmManager.cancel(getDailyPendingIntent());

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public AlarmManager getAlarmManager(){
        // Null until a scheduling or cancel method has fetched it.
        return  this.alarmManager;
    }
    public final PendingIntent getDailyPendingIntent(){
        // Reuses the PendingIntent cached by scheduleDailyNotifications when there is one.
        // Otherwise it builds one with the same receiver and request code 1000, and
        // FLAG_CANCEL_CURRENT cancels any existing match before creating it.
        if (alarmIntent==null){
            Intent intent = new Intent(this.context, AlarmReceiver.class);
            alarmIntent=PendingIntent.getBroadcast(this.context, 1000, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        return  alarmIntent;
    }

    public void addFood(Food food) {
        // Appends to the cached list from loadState without writing to the database. getFoods
        // hands out that same list object.
        foods.add(food);

    }

    public ArrayList<Food> getFoods() {
        return foods;
    }

    public void setFoods(ArrayList<Food> foods) {
        this.foods = foods;
    }



    public void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }

    public void setMainVisible(boolean mainVisible) {
        this.mainVisible = mainVisible;
    }

    public boolean isDialogShown() {
        return dialogShown;
    }

    public boolean isMainVisible() {
        return mainVisible;
    }

    public void setProgram(Program new_program) {
        // apply writes PROGRAM_ID asynchronously, while the cached program changes at once.
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt("PROGRAM_ID",new_program.getId());
        editor.apply();
        this.program=new_program;
    }

    public void clearProgram() {
        // This drops only the id and the cache. The next getProgram runs loadProgram, which falls
        // back to the database's last program and saves its id again.
        SharedPreferences.Editor editor=preferences.edit();
        editor.remove("PROGRAM_ID");
        editor.apply();
        this.program=null;
    }

    public boolean isInputDataKeyboardEnabled(){
        return this.context.getSharedPreferences("SETTINGS",Context.MODE_PRIVATE).getBoolean("INPUT_DATA_KEYBOARD",false);
    }
    public void setLastRefresh(long lastRefresh) {
        this.lastRefresh = lastRefresh;
    }

    public long getLastRefresh() {
        return lastRefresh;
    }

    /**
     * Keeps the largest value seen: a date not greater than the stored one, which starts at 0, is
     * ignored. saveActivityModifyDate follows the same rule.
     */
    public void saveFoodModifyDate(long date){
        if ( date > preferences.getLong("MODIFY_DATE_FOOD",0)){
            SharedPreferences.Editor editor=preferences.edit();
            editor.putLong("MODIFY_DATE_FOOD",date);
            editor.apply();
        }
    }

    public void saveActivityModifyDate(long date){
        if ( date > preferences.getLong("MODIFY_DATE_ACTIVITY",0)){
            SharedPreferences.Editor editor=preferences.edit();
            editor.putLong("MODIFY_DATE_ACTIVITY",date);
            editor.apply();
        }
    }


    public long getModifyDateFood(){
        return preferences.getLong("MODIFY_DATE_FOOD",0);
    }

    public long getModifyDateActivity(){
        return preferences.getLong("MODIFY_DATE_ACTIVITY",0);

    }

    /**
     * Moves a (date, id) cursor forward only, in lexicographic order. With (100, 5) stored, (100,
     * 6) and (101, 1) are saved, but (100, 4) and (99, 9) are ignored. commit writes
     * synchronously, unlike the apply calls elsewhere.
     */
    public void saveFoodCursor(long date,long id){
        long cursor_date_food=preferences.getLong("CURSOR_DATE_FOOD",0);
        long cursor_id_food=preferences.getLong("CURSOR_ID_FOOD",0);
        if (date>cursor_date_food || (date==cursor_date_food && id>cursor_id_food)){
            SharedPreferences.Editor editor=preferences.edit();
            editor.putLong("CURSOR_DATE_FOOD",date);
            editor.putLong("CURSOR_ID_FOOD",id);
            editor.commit();
        }
    }
    public long getCursorIdFood(){
        return preferences.getLong("CURSOR_ID_FOOD",0);
    }
    public long getCursorDateFood(){
        return preferences.getLong("CURSOR_DATE_FOOD",0);
    }


    public void setLastMealType(int lastMealType) {
        this.lastMealType = lastMealType;
    }

    public int getLastMealType() {
        return lastMealType;
    }

    public ArrayList<Meal> getMeals() {
        return meals;
    }


    public void markUpdateV253Done() {
        // Writes the flag only when the key is absent, so once marked it stays true. The other
        // mark...Done methods follow the same pattern.
        if (!preferences.contains("UPDATE_V253")){
            SharedPreferences.Editor editor=preferences.edit();
            editor.putBoolean("UPDATE_V253",true);
            editor.apply();
        }

    }
    public boolean isUpdateV253Done() {
        return preferences.getBoolean("UPDATE_V253",false);
    }

    public void markUpdateV260Done() {
        if (!preferences.contains("UPDATE_V260")){
            SharedPreferences.Editor editor=preferences.edit();
            editor.putBoolean("UPDATE_V260",true);
            editor.apply();
        }
    }

    public boolean isUpdateV260Done() {
        return preferences.getBoolean("UPDATE_V260",false);
    }


    public boolean hasMonthlyWeightChange(){
        // True only for a strictly positive change. It goes through getProgram, so it may trigger
        // a database load.
        return getProgram().getMonthlyWeightChange() > 0;
    }

    public void markUpdateV311Done() {
        if (!preferences.contains("UPDATE_V311")){
            SharedPreferences.Editor editor=preferences.edit();
            editor.putBoolean("UPDATE_V311",true);
            editor.apply();
        }
    }

    public boolean isUpdateV311Done() {
        return preferences.getBoolean("UPDATE_V311",false);
    }


    public void markUpdateV2Done() {
        if (!preferences.contains("UPDATE_V2")){
            SharedPreferences.Editor editor=preferences.edit();
            editor.putBoolean("UPDATE_V2",true);
            editor.apply();
        }
    }

    public boolean isUpdateV2Done() {
        return preferences.getBoolean("UPDATE_V2",false);
    }

    public synchronized void logSelectContent(AnalyticsEvent key, AnalyticsEvent value){
        // Logs SELECT_CONTENT with value as the item name and key as the content type. A null
        // argument or an analytics failure throws inside the try and is only printed.
        try{
            Bundle bundle=new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,value.toString());
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,key.toString());
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public void requestGoalWeightReset() {
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean("RESET_GOAL_WEIGHT",true);
        editor.apply();
    }

    public String rateKey="RATE_DAYS";
    public boolean shouldShowRate(){
        // RATE_DAYS counts calls. -1 means disabled and always gives false without a write. Values
        // 0 to 3 are incremented and give false, and anything above 3 gives true without further
        // writes. Starting from 0, the fifth call is the first to return true.
        int rateDays=preferences.getInt(rateKey,0);
        if (rateDays>3) return true;
        if (rateDays>-1){
            SharedPreferences.Editor editor=preferences.edit();
            editor.putInt(rateKey,rateDays+1);
            editor.apply();
        }
        return false;
    }

    public void setRateDisabled(boolean disabled) {
        SharedPreferences.Editor editor=preferences.edit();
        // Disabling stores -1; enabling stores 0, which restarts the count toward the prompt.
        editor.putInt(rateKey,disabled?-1:0);
        editor.apply();

    }


    public boolean isGotItFoodShown() {
        // Once true, the result is cached and the stored date is not read again on this instance.
        // A missing date reads as 0.
        if (!gotItFoodShown) {
            long date=preferences.getLong("GOT_IT_FOOD_DATE", 0);
            // Shown within the last three days.
            gotItFoodShown= (AppUtils.today().getTimeInMillis()-date) <= 259200000L;
        }
        return gotItFoodShown;
    }

    public void setGotItFoodDate(long value) {
        SharedPreferences.Editor editor=preferences.edit();
        editor.putLong("GOT_IT_FOOD_DATE",value);
        editor.apply();
        // Marks the tip as shown at once, so isGotItFoodShown returns true without waiting for the
        // asynchronous write.
        gotItFoodShown=true;

    }

    /**
     * Set by scheduleSync, which fetches syncAlarmManager only once and then reuses it.
     */
    public PendingIntent syncIntent;
    public AlarmManager syncAlarmManager;
}

/*
 * Runs as an IntentService that pulls food and activity catalogue changes from the server into the
 * local store, reports progress and results through notifications, and then pushes the user's own
 * unsynced foods and activities back up. Each intent goes through onHandleIntent: it sets up the
 * context, settings and store, works out the purchased flag, then calls syncFoods, syncActivities,
 * finishSync and the two uploads in that order, and finally marks the update flags done. The
 * fields receivedCount and progressShown are shared by those steps: the sync methods add to
 * receivedCount, and finishSync reads it and then resets it. Foods arrive in pages, and the cursor
 * is saved after each page so that a run that stops partway resumes from there.
 */
package ir.brarimex.apps.calorietracker.background;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.brarimex.apps.calorietracker.MainActivity;
import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.StoreActivity;
import ir.brarimex.apps.calorietracker.market.PurchaseManager;
import ir.brarimex.apps.calorietracker.models.Activity;
import ir.brarimex.apps.calorietracker.models.Food;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import unnamed.ApiClient;
import unnamed.AppSettings;
import unnamed.CalorieDatabase;

/**
 * IntentService runs onHandleIntent on one worker thread, one intent at a time, so the blocking
 * execute() calls below stay off the main thread.
 */
public class SyncUserEntry extends IntentService {

    public NotificationManager notificationManager;
    /**
     * The progress, update-needed and new-data notifications all use this id, so each one replaces
     * the one before it, and cancelNotification with this id clears whichever is showing.
     */
    public static final int NOTIFICATION_ID = 55;
    /**
     * Assigned in onHandleIntent and null until then, so every helper that touches context,
     * entryStore or dataManager must run after that setup.
     */
    public CalorieDatabase entryStore;
    public AppSettings dataManager;
    public Context context;
    public SharedPreferences preferences;
    /**
     * Running count for one run: syncFoods and syncActivities add to it, both result notifications
     * print it, and finishSync sets it back to 0 when it is above zero.
     */
    public int receivedCount = 0;
    /**
     * True while the progress notification is posted. syncActivities checks it so it doesn't post
     * a second progress notification, and the finally block of each sync clears it.
     */
    public boolean progressShown = false;
    /**
     * An instance field, so once it is true it stays true for later intents handled by the same
     * service instance, and onHandleIntent skips the check.
     */
    public boolean purchased = false;
    private static final String CHANNEL_ID = "CHANNEL_DATA";

    public SyncUserEntry() {
        super("SYNC_USER_ENTRY");
    }

    /**
     * Static so any Context can use it; cancelling an id that has nothing posted does nothing.
     */
    public static void cancelNotification(Context context, int notifyID) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notifyID);
    }

    /**
     * Registers CHANNEL_ID at high importance. It reads context, so onHandleIntent must set
     * context first, and it is only called on API 26+, where NotificationChannel exists.
     * Registering an existing id again updates that channel instead of adding a second one.
     */
    public final void createChannel() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The user-visible name of the channel.
        CharSequence name = "بروز رسانی اطلاعات";
        // The user-visible description of the channel.
        String description = "اطلاعیه وضعیت بروز رسانی اطلاعات غذاها و ورزش ها";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

        // Configure the notification channel.
        mChannel.setDescription(description);
        mChannel.setShowBadge(false);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(mChannel);
    }

    /**
     * Fills a RunningAppProcessInfo for this process through getMyMemoryState. It returns true
     * only for IMPORTANCE_FOREGROUND and returns false if the lookup throws.
     */
    public final boolean isInForeground() {
        try {
            ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(myProcess);
            if (myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) return false;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A total of 0 makes showProgress draw an indeterminate bar, which fits when the page count is
     * not yet known.
     */
    public final void startProgress() {
        showProgress(0, 0);
    }

    /**
     * Toasts need a looper thread and this runs on the service worker thread, so the toast is
     * posted to the main looper. count is final because the anonymous Runnable captures it.
     */
    public final void showReceivedToast(final int count) {
        // Only show toast if the app is in foreground
        if (!isInForeground()) {
            return;
        }
        
        android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                android.widget.Toast.makeText(getApplicationContext(),
                        count + " " + getResources().getString(R.string.foods_received_suffix),
                        android.widget.Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Picks the closing notification from receivedCount and purchased. If items were counted and
     * purchased is true, the progress notification gives way to the new-data notification. If
     * items were counted and purchased is false, an update-needed notification appears only when
     * shouldShowUpdateNotification agrees. If nothing was counted, the notification is just
     * cleared. For example, receivedCount 12 with purchased false may post the store notification
     * with text starting "12 ".
     */
    public final void finishSync() {
        if (receivedCount > 0) {
            if (purchased) {
                cancelNotification(context, NOTIFICATION_ID);
                progressShown = false;
                showNewActivitiesNotification();
            } else {
                cancelNotification(context, NOTIFICATION_ID);
                progressShown = false;

                if (dataManager.shouldShowUpdateNotification(receivedCount)) {
                    showUpdateNeededNotification();
                }
            }
            // Reset only after the notifications are built, because both notification methods read
            // receivedCount for their text.
            receivedCount = 0;
        } else {
            cancelNotification(context, NOTIFICATION_ID);
        }
    }

    /**
     * Tapping opens StoreActivity, and auto-cancel removes the notification on tap. FLAG_IMMUTABLE
     * is required for PendingIntents on API 31 and above.
     */
    public final void showUpdateNeededNotification() {
        Intent storeIntent = new Intent(this, StoreActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, storeIntent, PendingIntent.FLAG_IMMUTABLE);

        String contentText = receivedCount + " " + getResources().getString(R.string.update_needed_food_activity_content);

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(contentText);
        bigStyle.setBigContentTitle(getResources().getString(R.string.update_food_activity));
        bigStyle.setSummaryText("بروزرسانی غذا و فعالیت موجود است. ");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_boshghab)
                .setContentTitle(getResources().getString(R.string.update_food_activity))
                .setContentIntent(pendingIntent)
                .setSound(null)
                .setAutoCancel(true)
                .setStyle(bigStyle)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Rebuilds the ongoing notification and posts it again under NOTIFICATION_ID each time.
     * setOnlyAlertOnce keeps repeated page updates from alerting again, and setOngoing stops the
     * user from swiping it away while sync runs.
     */
    public final void showProgress(int done, int total) {

        progressShown = true;

        Intent intent = new Intent();
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_boshghab)
                .setContentTitle(getResources().getString(R.string.updating_information))
                .setContentText(getResources().getString(R.string.updating_do_not_close))
                .setContentIntent(pendingIntent)
                .setSound(null)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setOngoing(true);

        // A known total gives a determinate bar, so done 200 with total 250 shows the bar at 80%
        // and the subtext "200 / 250". A total of 0 or less falls to the indeterminate branch.
        if (total > 0) {
            // If total is known, use it for progress
            builder.setProgress(total, done, false);
            builder.setSubText(done + " / " + total);
        } else {
            // If total is not known, show indeterminate progress
            builder.setProgress(100, 0, true);
        }
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Unlike the update-needed notification, this one plays the default notification sound and
     * opens MainActivity on tap. Its text is receivedCount followed by a string resource.
     */
    public final void showNewActivitiesNotification()
    {
        Intent intent = new Intent(this, MainActivity.class);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_IMMUTABLE);

        Uri notification = android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION);


        String contentText = receivedCount + " " + getResources().getString(R.string.update_food_activity_content);

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(contentText);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)

                .setSmallIcon(R.drawable.ic_notification_boshghab)
                .setContentTitle(getResources().getString(R.string.update_food_activity))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSound(notification)
                .setStyle(bigStyle);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * On API 26+ this registers a separate silent channel and calls startForeground with id 1 as
     * soon as the service is created. Id 1 differs from NOTIFICATION_ID, so the cancelNotification
     * calls elsewhere never target it.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // This local variable hides the class constant, so the foreground notification goes to its
        // own channel rather than CHANNEL_ID.
        String CHANNEL_ID = "my_channel_01";
        String CHANNEL_NAME= "بررسی آخرین اطلاعات";
        String Description = "اطلاعیه بروز رسانی اطلاعات";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID,CHANNEL_NAME, importance);
            mChannel.setDescription(Description);
            mChannel.setSound(null,null);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("")
                    .setSound(null)
                    .setSmallIcon(R.drawable.ic_notification_boshghab)
                    .setContentText("بررسی آخرین اطلاعات");
            startForeground(1, mBuilder.build());
        }

    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Fields are assigned again on every intent, before any helper that depends on them runs.
        context = getApplicationContext();
        dataManager = AppSettings.getInstance(context);
        entryStore = new CalorieDatabase(context);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        preferences = getSharedPreferences("SETTINGS", MODE_PRIVATE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }

        // Nothing to sync without a loaded user
        if (dataManager == null || dataManager.getProgram() == null || dataManager.getProgram().getUser() == null) {
            return;
        }

        if (!purchased) {
            // Short-circuit OR, so the first true term settles it: a valid purchase, or any of the
            // four update flags not yet marked. Once a run reaches the end of this method, all
            // four flags are set, so after that only isPurchaseValid can make this true.
            purchased =
                    PurchaseManager.getPurchaseManager(context).isPurchaseValid() ||
                    !dataManager.isUpdateV2Done() ||
                    !dataManager.isUpdateV253Done() ||
                    !dataManager.isUpdateV260Done() ||
                    !dataManager.isUpdateV311Done();
        }

        // Both downloads must finish before finishSync, because finishSync reads the receivedCount
        // they add to and then clears it.
        syncFoods();
        syncActivities();
        finishSync(); // Show "new activities synced" or "update needed" notification
        
        // Uploads run after the result notification is settled; their outcome doesn't change
        // receivedCount.
        uploadUserFoods();
        uploadUserActivities();

        // Marked after the downloads that used them through purchased, so this run still sends the
        // value they produced.
        dataManager.markUpdateV2Done();
        dataManager.markUpdateV253Done();
        dataManager.markUpdateV260Done();
        dataManager.markUpdateV311Done();
    }

    /**
     * Asks for activities changed since the saved activity modify date, sending 1 when purchased.
     * On status 1 with a nonzero purchased field, it deletes the listed activities and saves the
     * returned ones. Only after a successful save does it add their number to receivedCount and
     * store modify_date, so a failed save or an empty list leaves the date as it was and the same
     * window is asked for next time. With purchased 0, the server's count is added instead, for
     * finishSync's update-needed notification.
     */
    public final void syncActivities() {
        Log.d("SERVER", "begin syncing activities");
        try {
            // execute() blocks until the response arrives; body() is null for a non-2xx response,
            // which ends the method quietly.
            ResponseBody body = ApiClient.getApiService().getActivities(dataManager.getModifyDateActivity(), purchased ? 1 : 0).execute().body();
            if (body == null)
                return;

            // string() reads the whole response body, and it can be read only once.
            JSONObject jsonObject = new JSONObject(body.string());

            if (jsonObject.getInt("status") == 1) {
                if (jsonObject.getInt("purchased") != 0) {
                    Log.d("SERVER", "syncing activities");
                    JSONArray deletedActivities = jsonObject.getJSONArray("deleted");
                    if (deletedActivities.length() > 0)
                        entryStore.deleteActivities(deletedActivities);

                    JSONArray activitiesArray = jsonObject.getJSONArray("activities");
                    boolean success = false;
                    if (activitiesArray.length() > 0) {
                        if (!progressShown) {
                            startProgress();
                        }
                        success = entryStore.saveActivities(activitiesArray);
                    }
                    if (success) {
                        receivedCount += activitiesArray.length();
                        dataManager.saveActivityModifyDate(jsonObject.getLong("modify_date"));
                    }
                } else {
                    receivedCount += jsonObject.getInt("count");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on success, early return and exception alike, so no progress notification is
            // left behind by this step.
            cancelNotification(context, NOTIFICATION_ID);
            progressShown = false;
        }
    }

    /**
     * Pages through food changes using a (modifyDate, id) cursor of 200 items per request. It
     * applies deletions and then the foods on each page, saves the cursor after each page, and
     * stores the final modify_date only after the last page. The finally block decides whether to
     * show a toast and whether the cached food list in dataManager still needs refreshing.
     */
    public final void syncFoods() {

        // Set when any deletion or food row was written to the store, which means the in-memory
        // food list is out of date.
        boolean hasChanges = false;
        // Set once paging is over; afterwards the food list is not refreshed again on failure
        boolean useToast = false;
        // Counts food rows received across pages, for the progress bar and the toast.
        // receivedCount grows by syncDatabase's return value instead.
        int loadedCount = 0;

        try {
            int pageLimit = 200;

            long cursorModifyDate = dataManager.getCursorDateFood();
            long cursorId = dataManager.getCursorIdFood();
            long latestServerModify = 0L;

            // With no saved cursor, the cursor is seeded from the older food modify date with id
            // 0. For example, a stored modify date of 5000 starts paging at (5000, 0) instead of
            // from the start of the catalogue.
            if (cursorModifyDate == 0L && cursorId == 0L) {
                long lastModifyDate = dataManager.getModifyDateFood();
                if (lastModifyDate > 0L) {
                    dataManager.saveFoodCursor(lastModifyDate, 0L);
                    cursorModifyDate = lastModifyDate;
                }
            }

            boolean hasMore = true;
            while (hasMore) {
                ResponseBody body = ApiClient.getApiService()
                        .getFoodsPage(cursorModifyDate, cursorId, purchased ? 1 : 0, pageLimit)
                        .execute().body();
                // A null body or a status other than 1 returns before useToast is set, so the
                // finally block still refreshes the food list if earlier pages changed the store.
                if (body == null)
                    return;

                JSONObject jsonObject = new JSONObject(body.string());

                if (jsonObject.getInt("status") != 1) {
                    return;
                }

                if (jsonObject.getInt("purchased") != 0) {
                    JSONObject deletedItems = jsonObject.getJSONObject("deleted");
                    // Deletions are applied only if at least one of the three arrays has entries.
                    // A missing key throws JSONException and ends the run through the catch
                    // blocks.
                    if (deletedItems.getJSONArray("food_unit").length() > 0 ||
                            deletedItems.getJSONArray("foods").length() > 0 ||
                            deletedItems.getJSONArray("units").length() > 0) {
                        entryStore.deleteSyncedItems(deletedItems);
                        hasChanges = true;
                    }

                    JSONArray foodsArray = jsonObject.getJSONArray("foods");
                    // remaining counts rows after this page. It is combined with rows already
                    // loaded to form the bar's total.
                    int remaining = jsonObject.optInt("remaining", 0);
                    hasMore = jsonObject.optBoolean("has_more", false);

                    if (!hasMore) {
                        // modify_date is taken only from the final page, so the stored food modify
                        // date moves forward only when paging has finished.
                        latestServerModify = jsonObject.optLong("modify_date", 0L);
                    }

                    if (foodsArray.length() > 0) {

                        // Worked trace: the first page has 200 rows and remaining 50, giving
                        // showProgress(0, 250). The second page has 50 rows and remaining 0,
                        // giving showProgress(200, 250).
                        showProgress(loadedCount, loadedCount + remaining + foodsArray.length());
                        int syncedCount = entryStore.syncDatabase(jsonObject);
                        // A negative count means the store did not apply the page. The cursor for
                        // this page was not saved, so the next run asks for the same page again.
                        if (syncedCount < 0) {
                            return;
                        }
                        loadedCount += foodsArray.length();
                        receivedCount += syncedCount;
                        hasChanges = true;
                    }

                    JSONObject nextCursor = jsonObject.getJSONObject("next_cursor");
                    long nextCursorModifyDate = nextCursor.getLong("modifyDate");
                    long nextCursorId = nextCursor.getLong("id");

                    // The server did not move the cursor, so paging is over
                    if (nextCursorModifyDate == cursorModifyDate && nextCursorId == cursorId) {
                        break;
                    }
                    cursorModifyDate = nextCursorModifyDate;
                    cursorId = nextCursorId;
                    // Saved after each page so a later run resumes from here if this one stops.
                    dataManager.saveFoodCursor(cursorModifyDate, cursorId);

                    // Pauses 150 ms between page requests only. If interrupted, it restores the
                    // interrupt flag and stops, and the saved cursor keeps the progress made so
                    // far.
                    if (hasMore) {
                        try {
                            Thread.sleep(150);
                        } catch (InterruptedException ie) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                } else {
                    // Unpurchased path: the server's count goes into receivedCount for finishSync.
                    // useToast is set so the finally block does not refresh the list a second
                    // time.
                    receivedCount += jsonObject.getInt("count");
                    useToast = true;
                    return;
                }
            }

            useToast = true;

            if (hasChanges) {
                // Reloads the cached food list once, after all pages, instead of once per page.
                dataManager.setFoods(entryStore.getFoods2(true));
            }

            if (latestServerModify > 0L) {
                // Stored only when the last page supplied a positive modify_date, which keeps the
                // old value otherwise.
                dataManager.saveFoodModifyDate(latestServerModify);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The toast appears only when paging reached its end, or took the unpurchased path,
            // after some food rows were loaded.
            if (useToast && loadedCount > 0) {
                showReceivedToast(loadedCount);
            }

            // When the run stopped before useToast was set, through an early return or an
            // exception, the pages already written still reach the cached list here.
            if (hasChanges && !useToast) {
                dataManager.setFoods(entryStore.getFoods2(true));
            }
            cancelNotification(context, NOTIFICATION_ID);
            progressShown = false;
        }
    }

    public final void uploadUserActivities() {
        // Returns this user's unsynced activities. A null or empty list skips the request.
        ArrayList<Activity> arrList = entryStore.getUnsyncedActivities(dataManager.getProgram().getUser().getId());
        Log.d("SERVER", "user activities");
        if (arrList != null && arrList.size() > 0) {
            String activitiesString = null;
            Gson jsonMapper = new GsonBuilder().create();
            try {
                // Gson turns the Activity list into a JSON array string that is sent as a single
                // request value.
                activitiesString = jsonMapper.toJsonTree(arrList).toString();

                ResponseBody body = ApiClient.getApiService().syncUserActivity(activitiesString).execute().body();

                if (body == null)
                    return;
                JSONObject jsonObject = new JSONObject(body.string());

                // Only status 1 marks rows synced. Any other status, a null body or an exception
                // leaves them unsynced, so they are sent again on the next run.
                if (jsonObject.getInt("status") == 1) {
                    StringBuilder idsString = new StringBuilder();
                    // Joins the ids with commas between items only, so ids 4, 9 and 12 become
                    // "4,9,12" with no trailing comma.
                    for (int i = 0; i < arrList.size(); i++) {
                        if (i == arrList.size() - 1)
                            idsString.append(arrList.get(i).getId());
                        else {
                            idsString.append(arrList.get(i).getId());
                            idsString.append(",");
                        }
                    }
                    entryStore.markActivitiesSynced(idsString.toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void uploadUserFoods() {
        // Same flow as uploadUserActivities but for foods. An IOException here lands in the
        // generic Exception handler, since there is no separate catch for it.
        ArrayList<Food> arrList = entryStore.getUnsyncedFoods(dataManager.getProgram().getUser().getId());
        Log.d("SERVER", "user foods");
        if (arrList != null && arrList.size() > 0) {
            String foodString = null;
            try {
                Gson jsonMapper = new GsonBuilder().create();
                foodString = jsonMapper.toJsonTree(arrList).toString();

                ResponseBody body = ApiClient.getApiService().syncUserFoods(foodString).execute().body();

                if (body == null)
                    return;
                JSONObject jsonObject = new JSONObject(body.string());

                // On status 1, every food sent is marked synced in one call, using the same
                // comma-joined id format as the activity upload.
                if (jsonObject.getInt("status") == 1) {
                    StringBuilder idsString = new StringBuilder();
                    for (int i = 0; i < arrList.size(); i++) {
                        if (i == arrList.size() - 1)
                            idsString.append(arrList.get(i).getId());
                        else {
                            idsString.append(arrList.get(i).getId());
                            idsString.append(",");
                        }
                    }
                    entryStore.markFoodsSynced(idsString.toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}

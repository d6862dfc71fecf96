/*
 * Keeps the app's purchase record in the private "APP_PREF" preferences and turns it into a
 * purchase state, a validity answer and an expiry time. A single shared instance reads a
 * Gson-serialized purchase under the newer key and falls back to the legacy start-time keys. For
 * server grants, store suspension and legacy grace it defers to ServerEntitlement and
 * PurchaseStore. Saving a purchase clears the no-purchase flag and tells ServerEntitlement; by
 * default it also reports the purchase through ApiClient and schedules a sync. Removing a purchase
 * clears every key and cancels the sync, and reports that never got a successful response are
 * retried by syncPurchaseLogIfNeeded, throttled through PurchaseStore.
 */
package ir.brarimex.apps.calorietracker.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import ir.brarimex.apps.calorietracker.market.enums.PackageDuration;
import ir.brarimex.apps.calorietracker.market.enums.PackageType;
import ir.brarimex.apps.calorietracker.market.enums.PurchaseState;

import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.joda.time.ReadableInstant;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiClient;
import unnamed.SyncScheduler;

public class PurchaseManager {


    private static final String ONE_SIGNAL_PURCHASED = "ONE_SIGNAL_PURCHASED";

    /**
     * Legacy keys: PURCHASE holds the start time in milliseconds, PURCHASE_MONTHLY picks months
     * over days, and PURCHASE_LENGTH adds extra periods; PURCHASE_TOKEN and PURCHASE_MARKET are
     * read as preferences only by the report in getPurchaseToken.
     */
    private static final String PURCHASE = "PURCHASE";
    private static final String PURCHASE_MONTHLY = "PURCHASE_MONTHLY";
    private static final String PURCHASE_TOKEN = "PURCHASE_TOKEN";

    private static final String VALUE_PURCHASED = "PURCHASED";
    private static final String VALUE_PURCHASED_MONTHLY = "PURCHASED_MONTHLY";
    private static final String PURCHASE_MARKET = "PURCHASE_MARKET";
    private static final String PURCHASE_LENGTH = "PURCHASE_LENGTH";


    /**
     * Key of the newer record, a UserPurchase serialized to JSON with Gson.
     */
    private static final String C_PURCHASE = "C_" + "PURCHASE";

    /**
     * Key of the no-purchase flag; getPurchaseState honours it only when it is stored as true.
     */
    private static final String C_NO_PURCHASE = "C_"+"_NO_PURCHASE";

    /**
     * One day of grace added to the stored-expiry checks.
     */
    private static final long EXPIRY_GRACE_MS = 24L * 60 * 60 * 1000;

    /**
     * Minimum time between two attempts to report an unacknowledged purchase.
     */
    private static final long LOG_RETRY_INTERVAL_MS = 6L * 60 * 60 * 1000;

    /**
     * Singleton instance; the constructor also assigns it, so it is set as soon as construction
     * runs.
     */
    private static PurchaseManager purchaseManager;

    /**
     * The context passed by the first caller is kept by the singleton and handed to PurchaseStore,
     * ServerEntitlement, SyncScheduler and SyncJournal.
     */
    private Context applicationContext;
    private SharedPreferences sharedPreferences;


    private PurchaseManager(Context context){
        this.applicationContext = context;
        purchaseManager = this;
        sharedPreferences = context.getSharedPreferences("APP_PREF" , Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls create only one instance; once it exists, the context
     * argument of later calls is ignored.
     */
    public static synchronized PurchaseManager getPurchaseManager(Context context){

        if (purchaseManager == null)
            purchaseManager = new PurchaseManager(context);

        return purchaseManager;
    }

    /**
     * Passing true stores the flag, while false removes the key instead of writing false, so the
     * state check falls through to the purchase records.
     */
    public void setNoPurchase(boolean b){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (b)
            editor.putBoolean(C_NO_PURCHASE,b);
        else
            editor.remove(C_NO_PURCHASE);
        editor.apply();
    }


    /**
     * Any exception while parsing yields null, and callers treat null like a missing or unusable
     * record.
     */
    public UserPurchase getPurchase(){

        String plan = sharedPreferences.getString(C_PURCHASE,"");
        Gson mapper = new Gson();

        try {
            UserPurchase userPurchase=  mapper.fromJson(plan,UserPurchase.class);
            return userPurchase;
        }catch (Exception e){
            return null;
        }

    }

    public void savePurchase(UserPurchase userPurchase){
        savePurchase(userPurchase, true);
    }

    /**
     * Clearing the no-purchase flag matters here, since otherwise getPurchaseState would keep
     * answering NO_PURCHASE despite the saved record.
     */
    public void savePurchase(UserPurchase userPurchase, boolean logToServer){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson mapper = new Gson();
        editor.putString(C_PURCHASE,mapper.toJson(userPurchase));
        editor.remove(C_NO_PURCHASE);
        // Written with commit, which stores synchronously, so the record is already readable when
        // ServerEntitlement and the server report run.
        editor.commit();

        // let the server entitlement know a market purchase is now on this device
        ServerEntitlement.onMarketPurchaseFound(applicationContext);

        // The one-argument overload always reports; pass false to store the record without a
        // server report or a scheduled sync.
        if (logToServer) {
            logPurchaseOnServer(userPurchase);
            SyncScheduler.schedule(applicationContext);
        }
    }

    /**
     * Clears both the legacy keys and the newer record with its flag, so afterwards
     * getPurchaseState answers CHECK_ONLINE.
     */
    public void removePurchase(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(PURCHASE);
        editor.remove(PURCHASE_MONTHLY);
        editor.remove(PURCHASE_TOKEN);
        editor.remove(PURCHASE_MARKET);
        editor.remove(PURCHASE_LENGTH);
        editor.remove(C_PURCHASE);
        editor.remove(C_NO_PURCHASE);
        editor.apply();

        SyncScheduler.cancel(applicationContext);
    }

    
    /**
     * Checks in a fixed order: the no-purchase flag wins, then the JSON record, then the legacy
     * start time, and with none of them the answer is CHECK_ONLINE.
     */
    public PurchaseState getPurchaseState(){

        if (sharedPreferences.contains(C_NO_PURCHASE) && sharedPreferences.getBoolean(C_NO_PURCHASE,false))
            return PurchaseState.NO_PURCHASE;

        if (sharedPreferences.contains(C_PURCHASE)){

            UserPurchase userPurchase = getPurchase();

            if (userPurchase != null && userPurchase.getPurchase()!= null && userPurchase.getMarketPackage() != null){

                // Package type splits the check: consumables use a fixed span from the purchase
                // time, and every other type is treated as a subscription counted in months.
                if (userPurchase.getMarketPackage().getType() == PackageType.consume){
                    if(isConsumablePackageActive(userPurchase)){
                        return PurchaseState.NEW_PURCHASE_ACTIVE;
                    }else {
                        return PurchaseState.NEW_PURCHASE_EXPIRE;
                    }
                }else {

                    if(isSubscribePackageActive(userPurchase)){
                        return PurchaseState.NEW_PURCHASE_ACTIVE;
                    }else{
                        return PurchaseState.NEW_PURCHASE_EXPIRE;
                    }

                }



            }
            else {
                // A record that exists but fails to parse, or lacks its purchase or package, is
                // neither active nor expired and is sent to an online check.
                return PurchaseState.CHECK_ONLINE;
            }



        }

        // Legacy keys are looked at only when no newer record key exists.
        if (sharedPreferences.contains(PURCHASE)){
            if (isOldPurchaseValid())
                return PurchaseState.OLD_PURCHASE_ACTIVE;
            else
                return PurchaseState.OLD_PURCHASE_EXPIRE;
        }

        return PurchaseState.CHECK_ONLINE;
    }

    /**
     * An active server entitlement short-circuits everything, so a device can be valid with no
     * market purchase stored at all.
     */
    public boolean isPurchaseValid(){

        // an active server entitlement is enough on its own
        if (ServerEntitlement.isActive(applicationContext)) {
            return true;
        }

        return hasMarketPurchase();
    }

    /**
     * True when an active market purchase is held on this device. A suspended store
     * only counts when the held purchase comes from another market.
     */
    public boolean hasMarketPurchase() {

        if (PurchaseStore.get(applicationContext).isSuspended()
                && !heldPurchaseIsFromAnotherMarket()) {
            return false;
        }

        // Both the newer and the legacy active states count; CHECK_ONLINE, NO_PURCHASE and the
        // expired states do not.
        PurchaseState state = getPurchaseState();
        return state == PurchaseState.NEW_PURCHASE_ACTIVE
                || state == PurchaseState.OLD_PURCHASE_ACTIVE;
    }

    /**
     * True when the purchase held on this device was made on another market.
     */
    public boolean heldPurchaseIsFromAnotherMarket() {

        try {
            UserPurchase purchase = getPurchase();
            // Any throwable while reading or asking isFromAnotherMarket is logged and counts as
            // not from another market.
            return purchase != null && purchase.isFromAnotherMarket(2);
        } catch (Throwable goodEnough) {
            Log.d(PURCHASE_MARKET, "could not read the held purchase", goodEnough);
            return false;
        }
    }

    /**
     * True when the held package has not yet expired.
     */
    public boolean heldPackageStillRunning() {

        try {
            // Compares an expiry with no grace day added, so for a market purchase this can turn
            // false up to a day before the state checks report it expired.
            return getPurchaseExpireTime() > System.currentTimeMillis();
        } catch (Throwable goodEnough) {
            Log.d(PURCHASE_MARKET, "could not date the held purchase", goodEnough);
            return false;
        }
    }

    /**
     * The id of the market granting the entitlement when it is not this market;
     * 0 when there is none.
     */
    public int getForeignEntitlementMarketId() {
        try {
            // Returns the id reported by ServerEntitlement when it is positive and not 2;
            // otherwise falls back to the held purchase, and any failure is logged and ends in 0.
            int granting = ServerEntitlement.getMarketId(applicationContext);

            if (granting > 0 && granting != 2) {
                return granting;
            }

            // fall back to the market of the purchase held on this device
            if (hasMarketPurchase() && heldPurchaseIsFromAnotherMarket()) {
                UserPurchase held = getPurchase();
                return held == null ? 0 : held.getMarketId();
            }
        } catch (Throwable ignored) {
            Log.d(PURCHASE_MARKET, "could not resolve the granting market", ignored);
        }

        return 0;
    }

    /**
     * The end of the legacy subscription grace, as kept by the purchase store.
     */
    public long getLegacySubscriptionGraceUntil() {
        return PurchaseStore.get(applicationContext).getLegacyGraceUntil();
    }

    /**
     * True while the legacy subscription is still inside its grace.
     */
    public boolean isInLegacySubscriptionGrace() {
        return PurchaseStore.get(applicationContext).isInLegacyGrace();
    }

    /**
     * Legacy expiry is the start plus 1 + PURCHASE_LENGTH months when monthly, otherwise that many
     * days, plus one grace day, with an inclusive bound. Example: monthly, length 2, started on
     * the 10th: valid through the 10th three months later plus one day.
     */
    private boolean isOldPurchaseValid(){
        if (sharedPreferences.contains(PURCHASE)){

            long start = sharedPreferences.getLong(PURCHASE,0L);

            // A zero start time, or a stored negative one, means there is no valid legacy
            // purchase.
            if (start > 0L){

                ReadableInstant now = new DateTime();

                if (sharedPreferences.getBoolean(PURCHASE_MONTHLY,false)){

                    long expire = new DateTime(start)
                            .plusMonths(1 + sharedPreferences.getInt(PURCHASE_LENGTH,0))
                            .getMillis();
                    expire+=EXPIRY_GRACE_MS;

                    if (expire >= now.getMillis()){
                        return true;
                    }
                }
                else {
                    long expire = new DateTime(start)
                            .plusDays(1 + sharedPreferences.getInt(PURCHASE_LENGTH,0))
                            .getMillis();
                    expire+=EXPIRY_GRACE_MS;

                    if (expire >= now.getMillis()){
                        return true;
                    }
                }

            }

        }
        return false;
    }

    private boolean checkConsumePackage(){
        if(getPurchase().getMarketPackage().getType().equals(PackageType.consume))
            return true;
        else
            return false;
    }

    //expiration time of the held package in milliseconds
    //if return 0L this mean user don't has any package
    public long getPurchaseExpireTime()
    {
        // Without an active market purchase, a positive server entitlement expiry is returned
        // first; otherwise the stored records give the time, even when it has already passed, and
        // no grace day is ever added.
        try {
            //without a market purchase the server entitlement decides the expiry
            if (!hasMarketPurchase()) {
                long granted = ServerEntitlement.getExpiresAt(applicationContext);
                if (granted > 0L) {
                    return granted;
                }
            }

            if (sharedPreferences.contains(C_PURCHASE)) {

                UserPurchase userPurchase = getPurchase();

                if (userPurchase != null && userPurchase.getPurchase() != null && userPurchase.getMarketPackage() != null){

                    long starttime = userPurchase.getPurchase().getPurchaseTime();

                    if(starttime > 0L){
                        if(userPurchase.getMarketPackage().getType() == PackageType.consume)
                        {
                            // Consumables add a fixed millisecond span rather than calendar
                            // months.
                            return starttime+PackageDuration.getPackageDurationMilis(userPurchase.getMarketPackage().getDuration());
                        }
                        else {

                            // Subscriptions count renewals plus the months in the package.
                            // Example: if the package counts 3 months and getRenewMonthCount is 2,
                            // expiry is the start plus 5 calendar months.
                            int paymentnumber = userPurchase.getRenewMonthCount() + PackageDuration.monthCount(userPurchase.getMarketPackage().getDuration());

                            return new DateTime(starttime)
                                    .plusMonths(paymentnumber)
                                    .getMillis();

                        }
                    }
                }
            }
            else if (sharedPreferences.contains(PURCHASE)) {
                // Reached only when no newer record key exists; a present but unusable newer
                // record returns 0 instead of falling back to these keys.
                long starttime = sharedPreferences.getLong(PURCHASE,0);

                if(starttime>0){

                    if(sharedPreferences.getBoolean(PURCHASE_MONTHLY,false))
                    {
                        return new DateTime(starttime)
                                .plusMonths(1+sharedPreferences.getInt(PURCHASE_LENGTH,0))
                                .getMillis();
                    }
                    else {
                        return new DateTime(starttime)
                                .plusDays(1+sharedPreferences.getInt(PURCHASE_LENGTH,0))
                                .getMillis();
                    }
                }

            }

        }catch (Exception e){
            // Errors are logged and end in 0, the same value that means no package.
            Log.d("PURCHASE_EXPIRE","could not compute expiry",e);
        }

        return 0;
    }

    /**
     * Only the four listed durations set an expiry. Any other leaves it at 0, so even after the
     * grace day it lies far in the past and the package reads as inactive. The bound is strict
     * here, while the subscription and legacy checks accept equality.
     */
    private boolean isConsumablePackageActive(UserPurchase userPurchase){

        if (sharedPreferences.contains(C_PURCHASE)){
            long start =  userPurchase.getPurchase().getPurchaseTime();

            if (start > 0L){
                long expire = 0L;
                switch (userPurchase.getMarketPackage().getDuration()){
                    case month1:
                        expire =userPurchase.getPurchase().getPurchaseTime()
                                + PackageDuration.getPackageDurationMilis(PackageDuration.month1);
                        break;
                    case month3:
                        expire =userPurchase.getPurchase().getPurchaseTime()
                                + PackageDuration.getPackageDurationMilis(PackageDuration.month3);
                        break;
                    case month6:
                        expire =userPurchase.getPurchase().getPurchaseTime()
                                + PackageDuration.getPackageDurationMilis(PackageDuration.month6);
                        break;
                    case month12:
                        expire =userPurchase.getPurchase().getPurchaseTime()
                                + PackageDuration.getPackageDurationMilis(PackageDuration.month12);
                        break;

                }

                expire +=EXPIRY_GRACE_MS;

                if (expire > System.currentTimeMillis())
                    return true;
            }
        }
        return false;
    }

    /**
     * Same arithmetic as the consumable check for any start and duration the caller gives: end =
     * start + span + one grace day, compared strictly with now. Example: a month1 start exactly
     * one grace day plus the month1 span ago puts the end at now, so the result is false.
     */
    public boolean packageHasTime(long packageStartTime,PackageDuration packageDuration){

        long packageEndTime = 0L;

        switch (packageDuration){
            case month1:
                packageEndTime =packageStartTime
                        + PackageDuration.getPackageDurationMilis(PackageDuration.month1);
                break;
            case month3:
                packageEndTime =packageStartTime
                        + PackageDuration.getPackageDurationMilis(PackageDuration.month3);
                break;
            case month6:
                packageEndTime =packageStartTime
                        + PackageDuration.getPackageDurationMilis(PackageDuration.month6);
                break;
            case month12:
                packageEndTime =packageStartTime
                        + PackageDuration.getPackageDurationMilis(PackageDuration.month12);
                break;

        }

        packageEndTime +=EXPIRY_GRACE_MS;

        if (packageEndTime >System.currentTimeMillis()){
            return true;
        }


        return false;

    }


    private boolean isSubscribePackageActive(UserPurchase userPurchase){

        // a legacy subscription inside its grace is always active
        if (PurchaseStore.get(applicationContext).isInLegacyGrace()) {
            return true;
        }

        // Expiry is the start plus renewals and package months in calendar months, plus one grace
        // day, with an inclusive bound; a zero start time means inactive.
        long start = userPurchase.getPurchase().getPurchaseTime();

        if (start > 0L){

            ReadableInstant now = new DateTime();

            int paymentnumber = userPurchase.getRenewMonthCount() + PackageDuration.monthCount(userPurchase.getMarketPackage().getDuration());

            long expire = new DateTime(start)
                    .plusMonths(paymentnumber)
                    .getMillis();

            expire +=EXPIRY_GRACE_MS;

            if (expire >= now.getMillis()){
                return true;
            }

        }

        return false;
    }


    /**
     * Rewrites the record and stores the no-purchase flag as false; a stored false is ignored by
     * getPurchaseState just as a missing key is.
     */
    private void SubsTOConsumePackage(UserPurchase userPurchase){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson mapper = new Gson();
        editor.putString(C_PURCHASE,mapper.toJson(userPurchase));
        editor.putBoolean(C_NO_PURCHASE,false);
        editor.apply();
    }

    /**
     * Builds a readable summary rather than a bare token. It takes the newer record's fields when
     * it has a purchase, else the legacy keys, else "no purchase". The server entitlement text and
     * the sync journal's tail of 5 follow, each on a new line when not empty.
     */
    public String getPurchaseToken(){
        StringBuilder tokenBuilder = new StringBuilder();

        UserPurchase userPurchase = getPurchase();

        if (userPurchase != null && userPurchase.getPurchase() != null){
            tokenBuilder.append("sku:");
            tokenBuilder.append(userPurchase.getPurchase().getSku());
            tokenBuilder.append(" | token:");
            tokenBuilder.append(userPurchase.getPurchase().getToken());
            tokenBuilder.append(" | order:");
            tokenBuilder.append(userPurchase.getPurchase().getOrderId());
            tokenBuilder.append(" | bought:");
            tokenBuilder.append(userPurchase.getPurchase().getPurchaseTime());
            tokenBuilder.append(" | state:");
            tokenBuilder.append(getPurchaseState());
            if (userPurchase.getMarketPackage() != null) {
                tokenBuilder.append(" | duration:");
                tokenBuilder.append(userPurchase.getMarketPackage().getDuration());
            }
        }
        else if (sharedPreferences.contains(PURCHASE)){
            tokenBuilder.append("legacy | token:");
            tokenBuilder.append(sharedPreferences.getString(PURCHASE_TOKEN,"no-token"));
            tokenBuilder.append(" | market:");
            tokenBuilder.append(sharedPreferences.getString(PURCHASE_MARKET,""));
            tokenBuilder.append(" | monthly:");
            tokenBuilder.append(sharedPreferences.getBoolean(PURCHASE_MONTHLY,false));
            tokenBuilder.append(" | state:");
            tokenBuilder.append(getPurchaseState());
        }
        else {
            tokenBuilder.append("no purchase");
        }

        // append the server entitlement and the recent sync journal
        String entitlement = ServerEntitlement.describe(applicationContext);
        if (entitlement.length() > 0) {
            tokenBuilder.append("\n");
            tokenBuilder.append(entitlement);
        }

        try {
            String recentSync = SyncJournal.get(applicationContext).tail(5);
            if (recentSync != null && recentSync.length() > 0) {
                tokenBuilder.append("\n");
                tokenBuilder.append(recentSync);
            }
        } catch (Exception ignored) {
            //a report with gaps is still a report
        }

        return tokenBuilder.toString();
    }

    /**
     * Static accessor that the anonymous callback in logPurchaseOnServer uses to reach the
     * enclosing instance's context.
     */
    public static Context getApplicationContext(PurchaseManager purchaseManager){
        return purchaseManager.applicationContext;
    }

    /**
     * Needs a non-null market package, since its duration is read unguarded, while the purchase
     * itself may be null and is passed to PurchaseLog as is. The call is asynchronous: only a
     * successful HTTP response marks the token as logged, so error codes and failures leave it for
     * syncPurchaseLogIfNeeded to retry.
     */
    private void logPurchaseOnServer(final UserPurchase userPurchase) {

        String purchasetoken = userPurchase.getPurchase() != null ? userPurchase.getPurchase().getToken() : null;

        long days = PackageDuration.daysCount(userPurchase.getMarketPackage().getDuration());



        PurchaseLog purchaseLog = new PurchaseLog(userPurchase.getPurchase(),days);

        // Captured as final for the callback; it is null when the record has no purchase.
        final String token = purchasetoken;
        ApiClient.getApiService().logPurchase(purchaseLog).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    PurchaseStore.get(getApplicationContext(PurchaseManager.this)).markPurchaseLoggedToServer(token);
                    Log.d("LOG_PURCHASE","success");
                }
                else {
                    Log.d("LOG_PURCHASE","failure");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("LOG_PURCHASE","exception");
            }
        });

    }

    /**
     * Reports a valid purchase whose token has not yet been logged on the server,
     * at most once per retry interval.
     */
    public void syncPurchaseLogIfNeeded() {

        // Returns early when nothing valid is held, the record, package or token is missing, or
        // the token is already marked as logged.
        try {
            if (!isPurchaseValid()) {
                return;
            }

            UserPurchase userPurchase = getPurchase();

            if (userPurchase == null || userPurchase.getPurchase() == null || userPurchase.getMarketPackage() == null) {
                return;
            }

            String purchaseToken = userPurchase.getPurchase().getToken();

            if (TextUtils.isEmpty(purchaseToken)) {
                return;
            }

            PurchaseStore store = PurchaseStore.get(applicationContext);

            if (store.isPurchaseLoggedToServer(purchaseToken)) {
                return;
            }

            long now = System.currentTimeMillis();
            long lastAttempt = store.getPurchaseLogAttemptedAt();

            // A stored 0 means no earlier attempt. Example: a last attempt two hours ago is inside
            // the six-hour interval, so this returns, while at seven hours it goes on to report.
            if (lastAttempt > 0L && (now - lastAttempt) < LOG_RETRY_INTERVAL_MS) {
                Log.d("LOG_PURCHASE", "unacknowledged purchase, but retried too recently");
                return;
            }

            // The attempt time is saved before the request, so even a failing request waits a full
            // interval before the next try.
            store.setPurchaseLogAttemptedAt(now);

            Log.d("LOG_PURCHASE", "unacknowledged purchase found, reporting");
            logPurchaseOnServer(userPurchase);
        } catch (Exception reportingIsOptional) {
            Log.d("LOG_PURCHASE", "could not re-report purchase", reportingIsOptional);
        }
    }
}

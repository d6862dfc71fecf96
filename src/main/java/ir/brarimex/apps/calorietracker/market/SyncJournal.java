/*
 * Keeps a short rolling log of market events as one newline-joined string under a single key in a
 * private SharedPreferences file. Callers get the shared instance through get, append with add,
 * and read back either formatted and timestamped (dump) or raw (tail), while clear drops the whole
 * log. Each add reads every stored line, appends the new one, trims from the oldest end and writes
 * the whole string back, all under the instance lock.
 */
package ir.brarimex.apps.calorietracker.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * SyncJournal — دفتر اتفاقات مارکت
 * ذخیرهٔ خطی در SharedPreferences؛ فقط آخرین ۲۰ خط نگه داشته می‌شود.
 * فرمت هر خط (۵ فیلد): زمانInMillis | نوع | جزییات | نتیجه | توکن
 */
public class SyncJournal {

    /**
     * Type labels that callers pass as the second field of an entry.
     */
    public static final String T_SETUP           = "setup";
    public static final String T_PURCHASE_LAUNCH = "purchase-launch";
    public static final String T_PURCHASE_RESULT = "purchase-result";
    public static final String T_ENTITLEMENT     = "entitlement";
    public static final String T_CONSUME         = "consume";
    public static final String T_RESOLVE_PENDING = "resolve-pending";
    public static final String T_USER_RECHECK    = "user-recheck";
    public static final String T_STORE_OPEN      = "store-open";

    /**
     * Result labels that callers pass as the fourth field of an entry.
     */
    public static final String INFO        = "INFO";
    public static final String OWNED       = "OWNED";
    public static final String NOT_OWNED   = "NOT_OWNED";
    public static final String UNKNOWN     = "UNKNOWN";

    public static final String T_APP_START       = "app-start";
    public static final String T_LOGIN           = "login-check";

    private static final String TAG = "MARKET_SYNC";

    private static final String FILE = "MARKET_JOURNAL";
    private static final String KEY_ENTRIES = "entries";
    /**
     * Once an add pushes the count past this, lines are dropped from the front, which holds the
     * oldest entries.
     */
    private static final int MAX_ENTRIES = 20;
    /**
     * safe replaces both separators inside field values, so each entry stays on one line and
     * splits back into the same fields.
     */
    private static final String FIELD_SEP = " | ";
    private static final String ENTRY_SEP = "\n";

    private final SharedPreferences prefs;
    /**
     * Created on the first get and reused afterwards; the Context passed to later calls is
     * ignored.
     */
    private static SyncJournal instance;

    private SyncJournal(Context context) {
        // The application context is used, so the Context the caller passed in is not the one used
        // to open the preferences.
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads racing on the first call still create only one instance.
     */
    public static synchronized SyncJournal get(Context context) {
        if (instance == null)
            instance = new SyncJournal(context);
        return instance;
    }

    /**
     * A missing key gives an empty list, and empty pieces from the split are skipped; the list is
     * new on every call, so callers may reorder or trim it.
     */
    private List<String> readLines() {
        List<String> list = new ArrayList<>();
        String raw = prefs.getString(KEY_ENTRIES, "");
        if (!TextUtils.isEmpty(raw)) {
            String[] lines = raw.split(ENTRY_SEP);
            for (String l : lines)
                if (!TextUtils.isEmpty(l)) list.add(l);
        }
        return list;
    }

    private String safe(String s) {
        // A null field becomes empty, so a three-argument add ends its line with a separator and
        // nothing after it.
        if (s == null) return "";
        // For example "a|b\nc" is stored as "a/b c".
        return s.replace("|", "/").replace("\n", " ");
    }

    // نسخهٔ سه-آرگومانی؛ token خالی می‌گیرد.
    public void add(String type, String detail, String result) {
        add(type, detail, result, null);
    }

    // نسخهٔ چهار-آرگومانی با token؛ token پنجمین فیلد است.
    public synchronized void add(String type, String detail, String result, String token) {
        // The timestamp is taken while the lock is held, so lines are stored in the order they
        // were added.
        String line = System.currentTimeMillis()
                + FIELD_SEP + safe(type)
                + FIELD_SEP + safe(detail)
                + FIELD_SEP + safe(result)
                + FIELD_SEP + safe(token);
        try {
            List<String> list = readLines();
            list.add(line);
            // With 20 lines stored, the new line makes 21 and one removal brings it back to 20,
            // with the newest entry last.
            while (list.size() > MAX_ENTRIES)
                list.remove(0);
            // apply updates the in-memory copy at once and writes to disk later, so the next
            // readLines already sees this line.
            prefs.edit().putString(KEY_ENTRIES, TextUtils.join(ENTRY_SEP, list)).apply();
        } catch (Throwable ignored) { // ژورنال هرگز نباید اپ را کرش دهد
        }
    }

    // خروجی خوانا برای نمایش؛ جدیدترین بالا
    public String dump() {
        List<String> list = readLines();
        if (list.isEmpty()) return "بدون سابقه";
        // Stored order is oldest first; reversing puts the newest entry on top.
        Collections.reverse(list);
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);
        StringBuilder sb = new StringBuilder();
        for (String line : list) {
            // Splitting on the bare bar leaves spaces around each field, and trim removes them
            // below.
            String[] f = line.split("\\|", -1); // -1 تا token خالی حذف نشود
            if (f.length >= 1) {
                try {
                    // A first field that is not a number falls back to being appended as it is.
                    sb.append(fmt.format(new Date(Long.parseLong(f[0].trim()))));
                } catch (Exception e) {
                    sb.append(f[0]);
                }
            }
            for (int i = 1; i < f.length; i++) {
                String v = f[i].trim();
                // Empty fields are skipped, so an entry with no token shows four fields and no
                // trailing separator.
                if (!TextUtils.isEmpty(v))
                    sb.append(FIELD_SEP).append(v);
            }
            sb.append('\n');
        }
        // trim drops the newline after the last entry.
        return sb.toString().trim();
    }

    // آخرین n خط به‌صورت خام؛ جدیدترین بالا
    public String tail(int n) {
        List<String> list = readLines();
        if (list.isEmpty()) return "";
        int from = Math.max(0, list.size() - n);
        StringBuilder sb = new StringBuilder();
        for (int i = list.size() - 1; i >= from; i--)
            sb.append(list.get(i)).append("\n");
        return sb.toString().trim();
    }

    public void clear() {
        // After this, readLines returns an empty list, so dump returns its placeholder text and
        // tail returns "".
        prefs.edit().remove(KEY_ENTRIES).apply();
    }
}

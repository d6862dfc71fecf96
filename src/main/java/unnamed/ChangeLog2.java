/*
 * Shows a one-time change-log dialog for version entry 73. Release notes are kept in a static map
 * keyed by integer version codes, and the "V73" flag in the "SHR_CHNGLG" preferences records that
 * the user has acknowledged them. Callers ask shouldShowChangeLog first, then call showChangeLog
 * from an Activity. The dialog's OK button writes the flag and hands control back through a
 * dismiss listener. That listener is held in a static field, which is cleared when the hosting
 * activity is destroyed.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import ir.brarimex.apps.calorietracker.R;

import java.util.HashMap;

public class ChangeLog2 {
    /**
     * Release-note texts keyed by version code; only the entry under 73 is ever read, the others
     * are kept but unused by this class.
     */
    public static HashMap<Integer, String> changeLogs = new HashMap<Integer, String>();
    /**
     * Listener run after the user confirms the dialog; static so the click handler reads the
     * current value at click time, and cleared by clearListenerOnDestroy when the owning activity
     * dies.
     */
    public static DialogInterface.OnDismissListener dismissListener;
    /**
     * Set by both public methods before use, so getPreferences returns null until one of them has
     * run.
     */
    public static SharedPreferences preferences;

    static {
        changeLogs.put(1 , "....");
        changeLogs.put(37, "از این پس می توانید برای غذاهای شخصی نیز مواد مغذی وارد نمایید\n" +
                "بروز رسانی اطلاعات غذاها و فعالیت ها\n" +
                "اضافه شدن وعده های افطار و سحر برای ماه مبارک رمضان\n" +
                "بهبود سرعت رابط کاربری\n" +
                "رفع برخی مشکلات خرید از فروشگاه\n" +
                "اصلاح محاسبه اشتباه کالری در بعضی حالات\n" +
                "بهبود صفحه افزودن آب\n" +
                "بروز رسانی های مرتبط با اندروید 9\n" +
                "رفع مشکلات گزارش شده");
        changeLogs.put(38, "رفع مشکل انتخاب غذا و بسته شدن برنامه\n" +
                "از این پس می توانید برای غذاهای شخصی نیز مواد مغذی وارد نمایید\n" +
                "بروز رسانی اطلاعات غذاها و فعالیت ها\n" +
                "اضافه شدن وعده های افطار و سحر برای ماه مبارک رمضان\n" +
                "بهبود سرعت رابط کاربری\n" +
                "رفع برخی مشکلات خرید از فروشگاه\n" +
                "اصلاح محاسبه اشتباه کالری در بعضی حالات\n" +
                "بهبود صفحه افزودن آب\n" +
                "بروز رسانی های مرتبط با اندروید 9\n" +
                "رفع مشکلات گزارش شده");
        changeLogs.put(39, "رفع مشکل افزودن غذاهای شخصی\n" +
                "بهبود انتخاب تصویر از دوربین و گالری برای وزن و پروفایل\n" +
                "بهبود نمایش فعالسازی تنظیمات ماه رمضان\n" +
                "اصلاح مشکل نمایش تبلیغ پس از فعال شده بسته ها\n" +
                "بهبود خطاهای گزارش شده\n");
        changeLogs.put(40, "رفع مشکل بسته شدن برنامه\n");
        changeLogs.put(41, "رفع مشکل بازگشت تنظیمات ماه رمضان\n (یکبار از بخش تنظیمات ماه رمضان را خاموش نمایید)\n\n\nاصلاح نمایش صفحه اصلی در حالت زبان فارسی\nرفع خطاهای جزئی");
        changeLogs.put(45, "افزوده شدن نمودار مواد مغذی\n" +
                "امکان افزودن غذا برای مقادیر غیر از 100 گرم\n" +
                "بهبودهای جرئی\n" +
                "بروز رسانی اطلاعات برنامه\n" +
                "رفع مشکل بروز رسانی اطلاعات\n" +
                "اصلاح مشکلات تعیین وزن هدف\n");
        changeLogs.put(47, "بهبود ارتباط با فروشگاه\n" +
                "رفع برخی خطاهای ثبت شده\n" +
                "بهبودهای جرئی\n" +
                "بروز رسانی اطلاعات برنامه\n");
        changeLogs.put(67, "بهبود ارتباط با فروشگاه و بررسی وضعیت اشتراک\n" +
                "بهبود صفحه تعیین وزن هدف\n" +
                "افزودن راهنما در صفحه فروشگاه\n" +
                "بهبود پایداری و سرعت برنامه\n" +
                "بروز رسانی اطلاعات برنامه\n");
        changeLogs.put(68, "بهبود شناسایی اشتراک پس از تمدید\n" +
                "بهبود ارتباط با فروشگاه\n" +
                "بهبود پایداری و سرعت برنامه\n" +
                "بروز رسانی اطلاعات برنامه\n");
        changeLogs.put(69, "بالا رفتن سقف چربی، کربوهیدرات و پروتئین به تناسب فعالیت ثبت‌شده\n" +
                "بهبود پایداری و سرعت برنامه\n" +
                "بروز رسانی اطلاعات برنامه\n");
        changeLogs.put(70, "رفع مشکل اشتراک هنگام به‌روزرسانی از مارکت دیگر\n" +
                "نمایش وزن هدف روی نمودار وزن\n" +
                "نمایش تاریخ رسیدن به هدف و توضیح روند کاهش وزن\n" +
                "رفع ناپدید شدن غذاهای ثبت‌شده از فهرست وعده‌ها\n" +
                "اصلاح محاسبه مواد مغذی و هماهنگی آن با کالری\n" +
                "رفع مشکل تنظیمات ماه رمضان\n" +
                "رفع بسته شدن برنامه در صفحه مقالات\n" +
                "اصلاح کالری و مواد مغذی چند غذا\n" +
                "بهبود پایداری و سرعت برنامه\n" +
                "بروز رسانی اطلاعات برنامه\n");
        changeLogs.put(71,"رفع خطای ثبت غذا و فعالیت در روز شروع برنامهٔ جدید\n" +
                "اصلاح اختلاف کالری مجاز بین صفحه وزن هدف و صفحه ثبت روزانه\n" +
                "حفظ اعداد اعشاری هنگام ویرایش غذاهای شخصی\n" +
                "اشتراک تا پایان تاریخ اعتبار خود باقی می‌ماند، حتی بدون اینترنت یا دسترسی به فروشگاه\n" +
                "جلوگیری از پیشنهاد خرید دوباره وقتی اشتراک هنوز اعتبار دارد\n" +
                "رفع خطای مصرف شدن بسته پیش از پایان تاریخ آن\n" +
                "به‌روزرسانی اطلاعات غذاها به‌صورت مرحله‌ای و ادامه از محل قطع‌شده\n");
        changeLogs.put(72, "رفع قفل شدن و بی‌پاسخ شدن برنامه هنگام به‌روزرسانی اطلاعات\n" +
                "رفع خطای ثبت غذا و فعالیت در روز شروع برنامهٔ جدید\n" +
                "اصلاح اختلاف کالری مجاز بین صفحه وزن هدف و صفحه ثبت روزانه\n" +
                "حفظ اعداد اعشاری هنگام ویرایش غذاهای شخصی\n" +
                "اشتراک تا پایان تاریخ اعتبار خود باقی می‌ماند، حتی بدون اینترنت یا دسترسی به فروشگاه\n" +
                "جلوگیری از پیشنهاد خرید دوباره وقتی اشتراک هنوز اعتبار دارد\n" +
                "رفع خطای مصرف شدن بسته پیش از پایان تاریخ آن\n" +
                "به‌روزرسانی اطلاعات غذاها به‌صورت مرحله‌ای و ادامه از محل قطع‌شده\n");
        changeLogs.put(73, "رفع خطا در ثبت غذا و فعالیت در روز شروع برنامهٔ جدید\n" +
                "رفع قفل شدن و کندی برنامه هنگام به‌روزرسانی اطلاعات\n" +
                "به‌روزرسانی سریع‌تر و مطمئن‌تر اطلاعات غذاها\n" +
                "بهبود شناسایی و ماندگاری اشتراک\n" +
                "بهبود پایداری و رفع خطاهای گزارش‌شده\n" +
                "بروز رسانی اطلاعات برنامه\n");

    }


    // A stored "V73" flag means the change log of this version was already acknowledged
    public static boolean shouldShowChangeLog(Context context) {
        // Also caches the preferences in the static field that the OK handler later reads through
        // getPreferences.
        preferences = context.getSharedPreferences("SHR_CHNGLG", Context.MODE_PRIVATE);
        if (preferences.contains("V73")) {
            return false;
        }
        // Returns true only when the flag is absent and entry 73 exists with non-whitespace text,
        // e.g. a blank or missing entry yields false and no dialog.
        return changeLogs.get(73) != null && changeLogs.get(73).trim().length() > 0;
    }

    public static void showChangeLog(final Context context, final DialogInterface.OnDismissListener onDismiss) {
        preferences = context.getSharedPreferences("SHR_CHNGLG", Context.MODE_PRIVATE);
        dismissListener = onDismiss;
        // Repeats the same checks as shouldShowChangeLog so a direct call still shows nothing once
        // the flag is stored; this condition reads entry 73 without a null check, so that entry
        // must exist.
        if (!preferences.contains("V73") && changeLogs.get(73).trim().length() > 0) {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            // A transparent window background lets the inflated layout draw its own shape instead
            // of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so back or outside taps cannot close it; the OK button is the only
            // way out and therefore the only path that stores the flag.
            dialog.setCancelable(false);
            // The context must be an Activity, since it is cast here and again for lifecycle
            // tracking.
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_change_log, null);
            dialog.setView(view);

            TextView textViewTitle = view.findViewById(R.id.text_view_title);
            TextView textViewMessage = view.findViewById(R.id.text_view_message);
            AppCompatButton buttonOk = view.findViewById(R.id.button_ok);

            textViewMessage.setText(changeLogs.get(73));
            // Only the title gets the custom font; the message keeps the layout's typeface.
            textViewTitle.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSansMedium, context));
            view.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // apply writes asynchronously, but the in-memory preferences already contain
                    // the flag, so an immediate shouldShowChangeLog call returns false.
                    SharedPreferences.Editor editor = getPreferences().edit();
                    editor.putBoolean("V73", true);
                    editor.apply();
                    dialog.dismiss();
                    // The listener is not attached to the dialog itself, so it is invoked by hand
                    // here; reading it through the getter means that if the activity was destroyed
                    // and the field cleared, nothing is called.
                    DialogInterface.OnDismissListener listener = getDismissListener();
                    if (listener != null) {
                        listener.onDismiss(dialog);
                    }
                }
            });
            // Registered before show so the static listener reference is dropped whenever this
            // activity is destroyed, even if the dialog is never confirmed.
            clearListenerOnDestroy((Activity) context, onDismiss);
            dialog.show();
        }

    }


    /**
     * Each call registers a separate callback, and each one removes itself on the first
     * destruction of its own activity.
     */
    private static void clearListenerOnDestroy(final Activity activity, final DialogInterface.OnDismissListener listener) {
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    // Clears only if the field still holds this call's listener; a later
                    // showChangeLog may have stored a newer one that must survive.
                    if (dismissListener == listener) {
                        dismissListener = null;
                    }
                    // Unregistering after the match stops the application from keeping this
                    // callback, and the activity it captures, for the rest of the process.
                    destroyed.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }


    /**
     * Shared by the OK click handler; returns the instance stored by the last shouldShowChangeLog
     * or showChangeLog call.
     */
    public static SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * May return null before any dialog is shown or after the owning activity was destroyed.
     */
    public static DialogInterface.OnDismissListener getDismissListener() {
        return dismissListener;
    }


}

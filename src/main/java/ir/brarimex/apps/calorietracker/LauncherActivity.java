/*
 * Shows a full-screen animated splash, then opens the profile form or the main screen. Two events
 * race: a fixed handler delay, and a background task that loads the settings singleton into
 * session. The delayElapsed flag lets whichever finishes second call openNextScreen, so the next
 * screen opens only after both are done. Both callbacks run on the main thread. The logo animation
 * runs on its own timing: the SVG starts after half a second, and when it finishes the logo, image
 * and text slide to their final places.
 */
package ir.brarimex.apps.calorietracker;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaredrummler.android.widget.AnimatedSvgView;

import java.util.Locale;

import unnamed.AnalyticsEvent;
import unnamed.AppSettings;
import unnamed.AppUtils;

public class LauncherActivity extends AppCompatActivity {


    /**
     * The shortest time the splash stays up, even when settings load sooner. The image and text
     * fade starts at 3000 ms and lasts 800 ms, so it ends just as this delay elapses.
     */
    private final int splashDelay = 3800; //3.8 seconds

    /**
     * Set by whichever of the delay runnable and the load task finishes first; the second one sees
     * true, clears it and opens the next screen.
     */
    private boolean delayElapsed = false;
    private final String shortcutKey = "ADDED_SHORTCUT";
    private AppSettings session;
    private final Handler delayHandler = new Handler();
    private Runnable delayRunnable;


    /**
     * Picks the next screen from the loaded program: with no program, or a finished one, it opens
     * the profile form; with an active program it opens the main screen. It is reached only after
     * onPostExecute has assigned session. Any exception is printed and the splash stays open.
     */
    private void openNextScreen() {
        try {
            if (session.getProgram() != null) {
                if (session.getProgram().isFinished()) {
                    // Unlike the other two branches, this one uses no task-clearing flags and no
                    // fade transition.
                    Intent intent = new Intent(this, ProfileFormActivity.class);
                    this.startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    // Clearing the task means Back from the main screen does not return to the
                    // splash.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            } else {
                Intent intent = new Intent(this, ProfileFormActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // Removing the pending runnable keeps openNextScreen from running after the activity is
        // destroyed.
        if (delayRunnable != null) {
            delayHandler.removeCallbacks(delayRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        // Every configuration change reapplies the fa-IR locale, both as the JVM default and to
        // the resources.
        Locale locale = new Locale("fa", "IR");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_launcher);

        // Either path runs doInBackground off the main thread; only the executor chosen differs.
        if (AppUtils.isSupported()) {
            new SessionLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new SessionLoadTask().execute();
        }
        //START DELAY AND PROCEED TO NEXT ACTIVITY
        delayRunnable = new Runnable() {
            @Override
            public void run() {
                // Example: settings load at 1200 ms and set the flag, so at 3800 ms this sees true
                // and opens the next screen. If loading takes 5000 ms, this sets the flag instead
                // and onPostExecute opens the screen.
                if (delayElapsed) {//If async load done, proceed with next activity
                    delayElapsed = false;
                    openNextScreen();
                } else //Else leave it for async load finalizing
                    delayElapsed = true;
            }
        };
        delayHandler.postDelayed(delayRunnable, splashDelay);


        final AnimatedSvgView svgView = (AnimatedSvgView) findViewById(R.id.animated_svg_view);
        svgView.setFillStart(1000);
        svgView.setFillTime(800);
        svgView.setViewportSize(350.0f, 300.0f);
        svgView.setTraceTime(1600);
        svgView.setTraceTimePerGlyph(1100);
        final ImageView iv = (ImageView) findViewById(R.id.image_view);
        final TextView tv = (TextView) findViewById(R.id.text_view_url);
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(800);
        anim.setFillAfter(true);
        anim.setFillEnabled(true);
        // The image and text stay hidden for 3000 ms, then fade in over 800 ms; fill-after keeps
        // them fully visible.
        anim.setStartOffset(3000);
        iv.startAnimation(anim);
        tv.startAnimation(anim);
        svgView.setOnStateChangeListener(new AnimatedSvgView.OnStateChangeListener() {
            @Override
            public void onStateChange(int state) {
                // The SVG animation has finished
                if (state == AnimatedSvgView.STATE_FINISHED) {
                    // When the trace finishes, the logo rises 80 dp, the image drops 100 dp, and
                    // the text slides up from 100 dp below to its layout place. Fill-after holds
                    // each end position.
                    Animation anim1 = new TranslateAnimation(0, 0, 0, AppUtils.dpToPx(-80, LauncherActivity.this));

                    anim1.setDuration(700);
                    anim1.setFillEnabled(true);
                    anim1.setFillAfter(true);

                    Animation anim2 = new TranslateAnimation(0, 0, 0, AppUtils.dpToPx(100, LauncherActivity.this));
                    anim2.setDuration(800);
                    anim2.setFillEnabled(true);
                    anim2.setFillAfter(true);

                    svgView.startAnimation(anim1);
                    iv.startAnimation(anim2);

                    Animation anim3 = new TranslateAnimation(0, 0, AppUtils.dpToPx(100, LauncherActivity.this), 0);
                    anim3.setDuration(800);
                    anim3.setFillEnabled(true);
                    anim3.setFillAfter(true);

                    tv.startAnimation(anim3);
                }
            }
        });

        // The SVG trace begins half a second after onCreate.
        svgView.postDelayed(new Runnable() {
            @Override
            public void run() {
                svgView.start();
            }
        }, 500);
    }


    public class SessionLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            // Runs off the main thread; session is read only after onPostExecute, which runs on
            // the main thread.
            session = AppSettings.getInstance(getApplicationContext());
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (delayElapsed) {//If delay elapsed, proceed
                delayElapsed = false;
                openNextScreen();
            } else //Else leave it for splash screen delay finalizing
                delayElapsed = true;

            // Logged after the navigation decision, on every completed load.
            session.logSelectContent(AnalyticsEvent.CAT_LAUNCHER_ACTIVITY, AnalyticsEvent.EVT_OPEN_APP);
        }
    }

}

/*
 * Runs screens that fetch from a local HTTP server, which ServerRule starts before each test,
 * along with resetting the app's singletons. pointAppAt rebuilds the app's Retrofit client on that
 * server's base URL and posts its callbacks to the main looper. Answers arrive from OkHttp's
 * thread, so tests wait with await(), which sleeps and idles the main looper until a condition
 * holds or about five seconds pass. itemView() lays a list out at 1080 × 1920 so it creates the
 * row views for reading.
 */
package ir.brarimex.apps.calorietracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.brarimex.apps.calorietracker.models.Program;
import ir.brarimex.apps.calorietracker.models.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.StubServer;
import unnamed.ApiClient2;
import unnamed.AppSettings;
import unnamed.BannerUtils;
import unnamed.CalendarDate;
import unnamed.CalorieDatabase;

/**
 * The screens that read the server, started with Robolectric against the server stand-in on a free
 * port.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {

    /**
     * A JUnit rule, so the server and singleton reset run around every test in this class.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Points the app's client at the server. On a device Retrofit answers on the main thread; under
     * the JVM it would answer on OkHttp's thread, so the answers are sent to the main looper here.
     */
    public static void pointAppAt(StubServer server) {
        // The static field is cleared before getRetrofit is called. It is then replaced by a copy
        // of that client whose callback executor posts to the main looper.
        ApiClient2.retrofit = null;
        Handler main = new Handler(Looper.getMainLooper());
        ApiClient2.retrofit = ApiClient2.getRetrofit(server.baseUrl()).newBuilder().callbackExecutor(main::post).build();
    }

    /** Runs the main looper until the condition holds, giving OkHttp's thread time to answer. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Tries up to 250 times with 20 ms sleeps, about five seconds, and stops early once the
        // condition holds.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a condition that never held fails here with this
        // message.
        assertTrue("no answer in time", condition.getAsBoolean());
    }

    static View itemView(RecyclerView list, int position) {
        // Exact measure specs and a layout make the RecyclerView create holders for the rows that
        // fit. Rows beyond 1920 px would still give null below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theChangeLogListsTheServersEntriesFromThisVersionOn() throws Exception {
        ChangeLogActivity activity = Robolectric.buildActivity(ChangeLogActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter is set only after the server's answer is delivered on the main looper.
        await(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getItemCount());
        // Reads the row from the laid-out list, so this checks the view the adapter really bound.
        View first = itemView(list, 0);
        assertEquals("3.2.0", ((TextView) first.findViewById(R.id.text_view_version)).getText().toString());
        assertEquals("1402/11/10", ((TextView) first.findViewById(R.id.text_view_date)).getText().toString());
    }

    /** A user with a program, as the profile form leaves them; the contact form reads them. */
    public static User registerUser(Context context) {
        CalendarDate birth = new CalendarDate();
        birth.setDate(1370, 5, 20);
        // The same user fields as ProgramDays, with weights in thousandths of a kilogram.
        User user = new User(3000000, "سارا", "sara@example.com", 72500, 72500, 168, birth, null, false, 1);
        CalorieDatabase db = new CalorieDatabase(context);
        db.saveUser(user);
        // The program starts on the current date, and its id comes from the saved row.
        Program program = new Program(72500, 1800, 2100, new CalendarDate());
        program.setUser(user);
        program.setId((int) db.saveProgram(program, false));
        AppSettings.getInstance(context).setProgram(program);
        return user;
    }

    @Test
    public void anUnknownArticleClosesThePage() throws Exception {
        // The article id is 99; the test passes only if the page finishes within await's time.
        Intent intent = new Intent().putExtra("ID", 99);
        BlogPostActivity activity = Robolectric.buildActivity(BlogPostActivity.class, intent).setup().get();
        await(activity::isFinishing);
    }

    @Test
    public void theBannerShowsTheRenderableOneAndItsClickIsCounted() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout card = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        BannerUtils.loadBanner(activity, card, image);
        // The card is hidden until the server's answer shows it.
        assertEquals(View.GONE, card.getVisibility());
        await(() -> card.getVisibility() == View.VISIBLE);

        card.performClick();
        // The click is sent to the server, and the test waits until the server has counted one
        // click for banner 1.
        await(() -> server.store.bannerClicks(1) == 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The opened link ends in the offer path for the same id.
        assertTrue(opened.getDataString().endsWith("offers/1"));
    }
}

/*
 * Drives the progress, photo timeline, share, crop and goal-reached screens under Robolectric,
 * each on a fresh ProgramDays. Lists are read without a layout pass by creating a view holder and
 * binding it to a position directly. Clicks are followed by running the main looper so that posted
 * work finishes. Started screens are read back from the activity shadow's queue of started
 * intents. The crop test instead polls with short sleeps, because its image loads on another
 * thread.
 */
package ir.brarimex.apps.calorietracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Program;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.CalorieAdapter;
import unnamed.WeightHistoryAdapter;

/** The progress screen, the photo timeline with sharing, cropping and the goal-reached screen. */
@RunWith(RobolectricTestRunner.class)
public class ProgressPhotosScreenTest {
    private ProgramDays days;

    @Before
    public void setUp() throws Exception {
        // Fresh data per test, because each ProgramDays clears the singletons and rebuilds the
        // database.
        days = new ProgramDays();
    }

    private static void idle() {
        // Runs every task already queued on the main looper, so posted list updates and fragment
        // work finish before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads one row's text without a layout pass: makes a holder of view type 0, binds it to the
     * position, and reads the TextView with the given id. The adapter must use view type 0 and
     * that id must be a TextView.
     */
    private static String rowText(RecyclerView list, int position, int viewId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(viewId)).getText().toString();
    }

    @Test
    public void progressListsTheCaloriesOfTheDaysThenTheirWeights() {
        ProgressActivity activity = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        // Lets the screen's queued loads finish before the pages are checked.
        idle();

        // It opens on the calorie page with the days that ate or burned something.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(activity.recyclerView.getAdapter() instanceof CalorieAdapter);
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        // Row 1 is day B, the only day with both food and activity: 2256 eaten, 100 burned.
        assertEquals("2256 کالری دریافتی", rowText(activity.recyclerView, 1, R.id.text_view_gained));
        assertEquals("100 کالری فعالیت", rowText(activity.recyclerView, 1, R.id.text_view_consumed));

        activity.viewPager.setCurrentItem(0);
        idle();
        assertTrue(activity.recyclerView.getAdapter() instanceof WeightHistoryAdapter);
        // Only days A and C have a weight, so this page has two rows, and row 1 is day C at 71.8
        // kg.
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("71.8 کیلوگرم", rowText(activity.recyclerView, 1, R.id.text_view_title));

        // A double tap on the last weight's delete drops that day, not the day at its row's
        // index, from the days that the weight chart is drawn from.
        WeightHistoryAdapter weights = (WeightHistoryAdapter) activity.recyclerView.getAdapter();
        // Index 1 among the weight rows is day C. In activity.days, which starts with all three
        // days, index 1 would be day B, so this check fails if the delete removes by row index.
        Day last = weights.days.get(1);
        RecyclerView.Adapter adapter = weights;
        RecyclerView.ViewHolder row = adapter.createViewHolder(activity.recyclerView, 0);
        adapter.bindViewHolder(row, 1);
        View delete = row.itemView.findViewById(R.id.button_delete);
        delete.performClick();
        delete.performClick();
        assertEquals(2, activity.days.size());
        assertFalse(activity.days.contains(last));
    }

    @Test
    public void timelineListsTheDaysWithAPhotoAndSharesTheFirstTwo() {
        // Position 0 is passed as the POSITION extra the timeline screen reads.
        Intent open = new Intent(days.context, WeightsTimelineActivity.class).putExtra("POSITION", 0);
        WeightsTimelineActivity timeline = Robolectric.buildActivity(WeightsTimelineActivity.class, open).setup().get();
        idle();
        RecyclerView list = timeline.recyclerView;
        // Two rows, because only days A and C were saved with a photo.
        assertEquals(2, list.getAdapter().getItemCount());

        // Side by side: both sides show the last photo, then the right side takes day A's.
        timeline.fab.performClick();
        // A RecyclerView creates no row views until it is measured and laid out, and
        // findViewHolderForAdapterPosition returns null until then.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 300);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A row made later, as on a scroll, leaves the chosen photos as they are.
        list.getAdapter().createViewHolder(list, 0);
        timeline.findViewById(R.id.image_button_share).performClick();

        // getNextStartedActivity pops the oldest started intent, so each call here reads the next
        // screen or intent the code opened.
        Intent share = shadowOf(timeline).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(days.photoC.getPath(), share.getStringExtra("URL_LEFT"));
        assertEquals(days.photoA.getPath(), share.getStringExtra("URL_RIGHT"));

        // The share screen hands the pair to one share intent, the Instagram one to Instagram alone.
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        idle();
        screen.findViewById(R.id.button_share).performClick();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/png", sent.getType());
        assertTrue(sent.hasExtra(Intent.EXTRA_STREAM));
        screen.findViewById(R.id.button_instagram).performClick();
        assertEquals("com.instagram.android", shadowOf(screen).getNextStartedActivity().getPackage());
        // Null means no further intent was started beyond the two checked above.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void croppingAPictureReturnsTheCroppedFile() throws Exception {
        Intent open = new Intent(days.context, CropActivity.class).putExtra("from", days.photoA.getPath());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, open).setup().get();
        // Glide decodes the picture off the main thread.
        for (int i = 0; i < 500 && crop.cropView.getWholeImageRect() == null; i++) {
            Thread.sleep(10);
            idle();
        }

        crop.submitButton.performClick();
        // Cropping finishes the activity when done; this waits for that the same way, up to five
        // seconds.
        for (int i = 0; i < 500 && !crop.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }

        ShadowActivity shadow = shadowOf(crop);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        File cropped = new File(shadow.getResultIntent().getStringExtra("bitmap"));
        assertEquals(days.photoA.getParentFile(), cropped.getParentFile());
        // The 60 x 40 picture cropped to the fixed 1:1 ratio.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), size);
        // The shorter side of 60 × 40 is 40, so a 1:1 crop is 40 × 40.
        assertEquals(40, size.outWidth);
        assertEquals(40, size.outHeight);
    }

    @Test
    public void goalReachedScreenClosesTheProgramAsAchieved() {
        // The congratulation screen reads the program that ProgramDays placed in AppSettings.
        CongratulationActivity screen = Robolectric.buildActivity(CongratulationActivity.class).setup().get();

        screen.continueButton.performClick();

        // Reads the program back from the database, so the change must have been saved and not
        // only held in memory.
        Program stored = days.db.getProgram(days.program.getId());
        assertTrue(stored.isAchieved());
        assertTrue(AppSettings.getInstance(days.context).getProgram().isAchieved());
        // Compared by short date, because the end date's time of day need not match today()'s.
        assertEquals(AppUtils.today().getShortDate(), stored.getEndDate().getShortDate());
        // From now on the daily target is what keeps the weight.
        assertEquals(stored.getMaintainCalorie(), stored.getDailyCalorie());
        assertTrue(screen.isFinishing());
    }
}

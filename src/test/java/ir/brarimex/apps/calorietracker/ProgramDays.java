/*
 * Builds, for each test, a fresh database with one user, one program and three recorded days,
 * written through the same database calls the day screens use. The constructor first clears the
 * database and settings singletons and makes AsyncTasks run inline. It then saves the user and the
 * program, which is also set in AppSettings where the screens read it. Next come two small PNG
 * photos and each day's weight, food, activity and water. Every write is asserted to return a
 * positive id or count, so a failed insert stops the test during set-up. date() gives the midnight
 * instant that each day's rows are keyed by.
 */
package ir.brarimex.apps.calorietracker;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import ir.brarimex.apps.calorietracker.models.Food;
import ir.brarimex.apps.calorietracker.models.FoodUnit;
import ir.brarimex.apps.calorietracker.models.Program;
import ir.brarimex.apps.calorietracker.models.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.AppSettings;
import unnamed.CalendarDate;
import unnamed.CalorieDatabase;
import unnamed.CalorieTrackerDatabase;

/**
 * A user with a program (goal 65 kg, daily 1800, maintain 2100) and three days recorded through
 * the database calls the day screens make:
 * A 1403/01/10: 72.5 kg with a photo, 20 apples (1880 kcal), water 1500;
 * B 1403/01/11: 24 apples (2256 kcal), 100 kcal of activity, water 625;
 * C 1403/01/12: 71.8 kg with a photo, 2 apples (188 kcal), 300 kcal of activity, water 2000.
 */
final class ProgramDays {
    /**
     * The Robolectric application: its files directory holds the photos, and the database is
     * opened on it.
     */
    final Context context = RuntimeEnvironment.getApplication();
    final CalorieDatabase db;
    final Program program;
    final File photoA;
    final File photoC;

    ProgramDays() throws IOException {
        // The singletons outlive a test; the screens' AsyncTasks run at once on the test thread.
        CalorieTrackerDatabase.instance = null;
        AppSettings.instance = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = new CalorieDatabase(context);

        // Weights are in thousandths of a kilogram, so 72500 is the 72.5 kg the screens show.
        User user = new User(3000000, "سارا", "sara@example.com", 72500, 72500, 168, date(1370, 5, 20), null, false, 1);
        assertTrue(db.saveUser(user) > 0);
        program = new Program(72500, 1800, 2100, date(1403, 1, 10));
        program.setUser(user);
        program.setGoalWeight(65000);
        // saveProgram returns the new row id as a long. Its int value is the program id that every
        // day row below is filed under.
        program.setId((int) db.saveProgram(program, false));
        // Stored in the settings singleton so the screens under test find this program as the
        // current one.
        AppSettings.getInstance(context).setProgram(program);

        photoA = photo("a.png");
        photoC = photo("c.png");
        // If several foods have the matching title, the last one wins. With no match, apple stays
        // null and the units loop below throws.
        Food apple = null;
        for (Food food : AppSettings.getInstance(context).getFoods())
            if (food.getTitle().equals("سیب"))
                apple = food;
        FoodUnit piece = null;
        for (FoodUnit unit : apple.getUnits())
            if (unit.getTitle().equals("عدد"))
                piece = unit;
        // Takes the first stored activity, so the database must already hold at least one or
        // get(0) throws.
        int activityId = db.getAllActivities().get(0).getId();
        int userId = user.getId();

        long a = date(1403, 1, 10).getTimeInMillis();
        assertTrue(db.saveDayWeight(72500, photoA.getPath(), userId, a, program.getId()) > 0);
        // The calories are the unit's calories times the count, cut to an int. Twenty pieces give
        // day A's 1880, so one piece is 94.
        assertTrue(db.addFoodToMeal(apple.getId(), 1, 20, (int) (piece.getCalorie() * 20), piece.getId(), 0, a, program.getId()) > 0);
        assertTrue(db.updateDayWater(0, a, 1500, program.getId()) > 0);

        long b = date(1403, 1, 11).getTimeInMillis();
        assertTrue(db.addFoodToMeal(apple.getId(), 2, 24, (int) (piece.getCalorie() * 24), piece.getId(), 0, b, program.getId()) > 0);
        // Day B nets 2256 − 100 = 2156, which is the value the calorie report splits across the
        // 1800 and 2100 targets.
        assertTrue(db.insertDayActivity(30, 100, activityId, 0, b, program.getId()) > 0);
        assertTrue(db.updateDayWater(0, b, 625, program.getId()) > 0);

        long c = date(1403, 1, 12).getTimeInMillis();
        assertTrue(db.saveDayWeight(71800, photoC.getPath(), userId, c, program.getId()) > 0);
        assertTrue(db.addFoodToMeal(apple.getId(), 3, 2, (int) (piece.getCalorie() * 2), piece.getId(), 0, c, program.getId()) > 0);
        assertTrue(db.insertDayActivity(60, 300, activityId, 0, c, program.getId()) > 0);
        assertTrue(db.updateDayWater(0, c, 2000, program.getId()) > 0);
    }

    static CalendarDate date(int year, int month, int day) {
        CalendarDate date = new CalendarDate();
        date.setDate(year, month, day);
        // Zeroing the clock fields makes a date give the same millis every time. That lets the
        // tests find the rows saved here through later date() lookups.
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        return date;
    }

    private File photo(String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 60 × 40 bitmap. The crop test depends on these sizes and expects a 40 × 40
            // result.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

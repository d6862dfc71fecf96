/*
 * Robolectric tests of the data layer as the screens use it. Each test resets both singletons and
 * registers a user and a program, then logs food, water, weight, own foods and activities through
 * CalorieDatabase and reads them back. Food and unit lookups go by title through the foods that
 * AppSettings loads, and a missing title fails the test. Weights are in grams, and days are Jalali
 * dates at midnight.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ir.brarimex.apps.calorietracker.models.Activity;
import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Food;
import ir.brarimex.apps.calorietracker.models.FoodUnit;
import ir.brarimex.apps.calorietracker.models.Program;
import ir.brarimex.apps.calorietracker.models.User;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data jobs as the screens call them: CalorieDatabase over the shipped asset database, and
 * AppSettings holding the program.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private Context context;
    private CalorieDatabase db;

    @Before
    public void setUp() {
        // Both singletons outlive a test; a test starts with a fresh app and files folder.
        CalorieTrackerDatabase.instance = null;
        AppSettings.instance = null;
        context = RuntimeEnvironment.getApplication();
        db = new CalorieDatabase(context);
    }

    /**
     * Sets a Jalali date and zeroes the time, so two calls for the same day give equal millis.
     */
    private static CalendarDate date(int year, int month, int day) {
        CalendarDate date = new CalendarDate();
        date.setDate(year, month, day);
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        return date;
    }

    /** As the profile form saves a new user: the user, then the program, then AppSettings. */
    private Program registerUser() {
        // Weights are in grams (72.5 kg) and height is in centimetres.
        User user = new User(3000000, "سارا", "sara@example.com", 72500, 72500, 168, date(1370, 5, 20), null, false, 1);
        assertTrue(db.saveUser(user) > 0);
        // The 1800 passed here is read back as the daily calorie after the restart.
        Program program = new Program(72500, 1800, 2100, date(1403, 1, 10));
        program.setUser(user);
        program.setGoalWeight(65000);
        program.setEndDate(date(1403, 6, 3));
        // The returned row id is set on the program, so later calls for this program use it.
        program.setId((int) db.saveProgram(program, false));
        AppSettings.getInstance(context).setProgram(program);
        return program;
    }

    private Food food(String title) {
        for (Food food : AppSettings.getInstance(context).getFoods())
            if (food.getTitle().equals(title))
                return food;
        // The missing title becomes the failure message.
        throw new AssertionError(title);
    }

    private static FoodUnit unit(Food food, String title) {
        for (FoodUnit unit : food.getUnits())
            if (unit.getTitle().equals(title))
                return unit;
        throw new AssertionError(title);
    }

    @Test
    public void programSurvivesARestartOfAppSettings() {
        Program saved = registerUser();

        // Dropping both singletons acts as an app restart, so the program is read back from
        // storage rather than from memory.
        AppSettings.instance = null;
        CalorieTrackerDatabase.instance = null;
        Program read = AppSettings.getInstance(context).getProgram();

        assertEquals(saved.getId(), read.getId());
        assertEquals(65000, read.getGoalWeight());
        assertEquals(1800, read.getDailyCalorie());
        assertEquals("1403/01/10", read.getStartDate().getShortDate());
        // The end date's millis read as an int would be negative.
        assertEquals("1403/06/03", read.getEndDate().getShortDate());
        assertEquals("سارا", read.getUser().getName());
        assertFalse(read.getUser().getGender());
        assertEquals("1370/05/20", read.getUser().getBirthDate().getShortDate());
        // The shipped data provides four meals.
        assertEquals(4, AppSettings.getInstance(context).getMeals().size());
    }

    private Day logTwoApples(Program program, CalendarDate day) {
        Food apple = food("سیب");
        FoodUnit piece = unit(apple, "عدد");
        // Logs to meal 1 with a count of two and a calorie value of twice the piece calorie,
        // truncated to an int; a result of zero or less means the insert failed.
        assertTrue(db.addFoodToMeal(apple.getId(), 1, 2, (int) (piece.getCalorie() * 2), piece.getId(), apple.getSelectCount(), day.getTimeInMillis(), program.getId()) > 0);
        return db.loadDayDetails(day, program.getId());
    }

    @Test
    public void foodLoggedIntoAMealGivesTheDaysCaloriesAndNutrients() {
        Program program = registerUser();
        Day day = logTwoApples(program, date(1403, 1, 15));

        // 188 is two pieces of 94 each, and meal 1 is the first entry in getMeals.
        assertEquals(188, day.getGainedCalorie());
        assertEquals(188, day.getMeals().get(0).getCalorie());
        assertEquals(0, day.getMeals().get(1).getFoods().size());
        // 14 g carbohydrate per 100 g, two apples of 180 g.
        assertEquals(50.4f, day.getCarbohydrate(), 0.01f);
        assertEquals(100, day.getFruits());
    }

    @Test
    public void aProgramStartedAgainLogsOnADayThatTheLastOneLogged() {
        Program first = registerUser();
        CalendarDate date = date(1403, 1, 15);
        logTwoApples(first, date);
        // A second program starting on the same day, whose rows must stay apart from the first
        // program's.
        Program second = new Program(72000, 1700, 2050, date);
        second.setUser(first.getUser());
        second.setId((int) db.saveProgram(second, false));

        // Only this program's entries count on that date, so the total is 188, not 376.
        assertEquals(188, logTwoApples(second, date).getGainedCalorie());
        assertTrue(db.saveDayWeight(71500, "", first.getUser().getId(), date.getTimeInMillis(), second.getId()) > 0);
        assertEquals(71500, db.getDayByDate(date, second.getId()).getWeight());
        // The first program's day keeps its own food and no weight.
        Day firstDay = db.loadDayDetails(date, first.getId());
        assertEquals(188, firstDay.getGainedCalorie());
        assertEquals(0, firstDay.getWeight());
    }

    @Test
    public void loggedEntryIsEditedThenDeleted() {
        Program program = registerUser();
        CalendarDate date = date(1403, 1, 15);
        Day day = logTwoApples(program, date);
        Food entry = day.getMeals().get(0).getFoods().get(0);

        // Moves the entry to meal 2 with three pieces: 3 × 94 = 282 calories and 50.4 × 1.5 = 75.6
        // g of carbohydrate, leaving meal 1 empty.
        assertTrue(db.updateFoodInMeal(entry, 2, 3, 282, entry.getUnit().getId(), date.getTimeInMillis(), program.getId()) > 0);
        day = db.loadDayDetails(date, program.getId());
        assertEquals(282, day.getGainedCalorie());
        assertEquals(0, day.getMeals().get(0).getFoods().size());
        assertEquals(75.6f, day.getCarbohydrate(), 0.01f);

        // Meal 2 sits at position 1 in getMeals.
        entry = day.getMeals().get(1).getFoods().get(0);
        assertTrue(db.deleteDayFood(entry, day));
        day = db.loadDayDetails(date, program.getId());
        assertEquals(0, day.getGainedCalorie());
        assertEquals(0, day.getMeals().get(1).getFoods().size());
    }

    @Test
    public void daysWaterIsSet() {
        Program program = registerUser();
        CalendarDate date = date(1403, 1, 16);

        assertTrue(db.updateDayWater(0, date.getTimeInMillis(), 1500, program.getId()) > 0);

        Day day = db.getDayByDate(date, program.getId());
        assertEquals(1500f, day.getWater(), 0f);
        // 1500 giving 75 percent matches a water target of 2000.
        assertEquals(75, day.getWaterPercentage());
    }

    @Test
    public void weightIsRecordedForADay() {
        Program program = registerUser();
        CalendarDate date = date(1403, 2, 1);

        assertTrue(db.saveDayWeight(71000, "", program.getUser().getId(), date.getTimeInMillis(), program.getId()) > 0);

        // getLastWeight gives the latest weight on or before the date: 71000 four days later, and
        // 0 on the day before the weigh-in.
        assertEquals(71000, db.getLastWeight(date(1403, 2, 5), program.getId()));
        assertEquals(0, db.getLastWeight(date(1403, 1, 31), program.getId()));
        assertEquals("1403/02/01", db.getLastWeightDate(program.getId()).getShortDate());
        // Saving a day weight also updates the user's current weight.
        assertEquals(71000, db.getProgram(program.getId()).getUser().getCurrentWeight());
    }

    @Test
    public void saveDayStoresTheWeight() {
        Program program = registerUser();
        Day day = new Day(date(1403, 3, 1));
        day.setProgram(program);
        day.setWeight(70500);

        // saveDay writes the weight set on the Day, and getLastWeight finds it again on the same
        // date.
        assertTrue(db.saveDay(day) > 0);

        assertEquals(70500, db.getLastWeight(date(1403, 3, 1), program.getId()));
    }

    @Test
    public void ownFoodWithUnitsIsCreatedEditedAndDeleted() {
        Program program = registerUser();
        int userId = program.getUser().getId();
        ArrayList<FoodUnit> units = new ArrayList<>();
        units.add(new FoodUnit(1, "گرم", 2.5f, 0.01f));
        FoodUnit slice = new FoodUnit("برش", true, 125);
        slice.setNutritionFactor(0.5f);
        units.add(slice);
        Food cake = new Food();
        cake.setTitle("کیک خانگی");
        cake.setCarbohydrate(50);
        cake.setUnits(units);

        // The new unit (id 0) is added inside the same transaction.
        int id = (int) db.saveUserFood(cake, userId);
        assertTrue(id > 0);
        Food read = findFood(id);
        assertTrue(read.isUserFood());
        assertEquals(0.5f, unit(read, "برش").getNutritionFactor(), 0f);

        // updateFood removes the units whose ids are listed here and keeps the rest, so only the
        // gram and glass units remain.
        ArrayList<Integer> removed = new ArrayList<>();
        removed.add(unit(read, "برش").getId());
        FoodUnit glass = new FoodUnit(3, "لیوان", 300, 1.2f);
        read.getUnits().add(glass);
        read.setTitle("کیک");
        assertTrue(db.updateFood(read, userId, removed) > 0);
        read = findFood(id);
        assertEquals("کیک", read.getTitle());
        assertEquals(2, read.getUnits().size());
        assertEquals(1.2f, unit(read, "لیوان").getNutritionFactor(), 0f);

        // After marking, getFoods2(false) no longer returns the food.
        assertTrue(db.markFoodDeleted(id) > 0);
        assertNull(findFood(id));
    }

    /**
     * Returns null when no food has the id.
     */
    private Food findFood(int id) {
        for (Food food : db.getFoods2(false))
            if (food.getId() == id)
                return food;
        return null;
    }

    @Test
    public void ownActivityIsCreatedEditedAndDeleted() {
        int userId = registerUser().getUser().getId();
        Activity yoga = new Activity();
        yoga.setTitle("یوگا");
        yoga.setCalorie(150);
        yoga.setTime(30);

        int id = (int) db.saveActivity(yoga, userId);
        assertTrue(id > 0);
        assertEquals("یوگا", db.getUserActivities(userId).get(0).getTitle());

        // Saving with an existing id updates that row rather than adding one, so get(0) now holds
        // the new title and calorie.
        assertTrue(db.saveActivity(new Activity(id, "یوگای تند", 200, 30, 0, 0f), userId) > 0);
        Activity read = db.getUserActivities(userId).get(0);
        assertEquals("یوگای تند", read.getTitle());
        assertEquals(200, read.getCalorie());

        assertTrue(db.markActivityDeleted(id) > 0);
        assertEquals(0, db.getUserActivities(userId).size());
        // A deleted own activity is also left out of the full activity list.
        for (Activity activity : db.getAllActivities())
            assertFalse(activity.getId() == id);
    }

    @Test
    public void severalFoodsAreMarkedSyncedAtOnce() {
        int userId = registerUser().getUser().getId();
        ArrayList<Integer> ids = new ArrayList<>();
        for (String title : new String[]{"سوپ", "سالاد"}) {
            Food food = new Food();
            food.setTitle(title);
            ArrayList<FoodUnit> units = new ArrayList<>();
            units.add(new FoodUnit(1, "گرم", 1f, 0.01f));
            food.setUnits(units);
            ids.add((int) db.saveUserFood(food, userId));
        }
        assertEquals(2, db.getUnsyncedFoods(userId).size());

        // The ids go as one comma-separated string, and the call returns how many rows it marked.
        assertEquals(2, db.markFoodsSynced(ids.get(0) + "," + ids.get(1)));

        assertEquals(0, db.getUnsyncedFoods(userId).size());
    }
}

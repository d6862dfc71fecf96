/*
 * Reads and writes the local SQLite data of a calorie tracker: days with their meals, foods and
 * activities, food units and per-unit calories, programs and users, and the sync bookkeeping
 * against a server's JSON payloads. Most public methods open the shared database field through the
 * helper, run their queries or writes, and release it in a finally block through closeDatabase.
 * Helper methods such as getUnitsOfFood, getMealsOfDay, getDayActivities, addFoodUnit,
 * saveServerFood, saveFoodUnitCalorie and the select-count incrementers never open or release a
 * connection; they use whatever the caller left in database, so they must run while the caller
 * holds it open. Day rows are keyed by the day's millis, and lookups that may meet several rows
 * for one date and program pick one by a fixed ordering. Several multi-step writes run in a
 * transaction so that a failure rolls the whole group back.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import ir.brarimex.apps.calorietracker.models.Activity;
import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Food;
import ir.brarimex.apps.calorietracker.models.FoodUnit;
import ir.brarimex.apps.calorietracker.models.Meal;
import ir.brarimex.apps.calorietracker.models.Program;
import ir.brarimex.apps.calorietracker.models.User;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalorieDatabase {
    /**
     * Obtained from CalorieTrackerDatabase.getInstance when the object is built. It supplies every
     * connection this class uses, and its monitor guards the open and release calls below.
     */
    public final CalorieTrackerDatabase helper;
    /**
     * Holds the connection stored by the last open call and is shared by every method on this
     * instance. Helpers that open nothing read it, so an open call must come before them. After
     * closeDatabase the field still references the released connection.
     */
    public SQLiteDatabase database;
    /**
     * Name of the table that links foods to users. getFoods2, getUnsyncedFoods, markFoodsSynced,
     * markFoodDeleted and saveUserFood build their SQL from it, so changing it redirects all of
     * them at once.
     */
    public String userFoodTable = "UserFood";

    public CalorieDatabase(Context context) {
        helper = CalorieTrackerDatabase.getInstance(context);
    }

    /**
     * Soft delete: the UserActivity link keeps its row but gets deleted = 1. getUserActivities,
     * getUnsyncedActivities and the two activity list queries then filter it out. Returns the
     * number of rows changed, 0 when the activity has no link, or -1 when the update throws.
     */
    public long markActivityDeleted(int activityId) {
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        try {
            openWritableDatabase();
            return database.updateWithOnConflict("UserActivity", values, "activity_id = ? ", new String[]{String.valueOf(activityId)}, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Applies a server payload with "units" and "foods" arrays inside one transaction. The commit
     * happens only after the whole payload has parsed, so a JSONException anywhere undoes every
     * row written so far and returns -1. The result adds the number of units that were updated
     * (inserted units are not counted) to the number of food and food-unit rows saved.
     */
    public int syncDatabase(JSONObject data) {
        int result = 0;
        try {
            // Read before the connection opens, so a payload without "units" fails here and goes
            // straight to the catch.
            JSONArray units = data.getJSONArray("units");
            openWritableDatabase();
            database.beginTransaction();

            if (units.length() > 0) {
                int uCount = 0;
                for (int i = 0; i < units.length(); i++) {
                    JSONObject u = units.getJSONObject(i);
                    final int unitServerId = u.getInt("id");
                    ContentValues unitValues = new ContentValues();
                    unitValues.put("title", u.getString("title"));
                    unitValues.put("modify_date", u.getString("modifyDate"));
                    // Units keep the server id as their local id. The update is matched on that
                    // id, and only when nothing matched is the id added to the values and the row
                    // inserted.
                    int update = database.updateWithOnConflict("FoodUnit", unitValues, "id=?", new String[]{String.valueOf(unitServerId)}, SQLiteDatabase.CONFLICT_IGNORE);
                    if (update < 1) {
                        unitValues.put("id", unitServerId);
                        database.insertWithOnConflict("FoodUnit", null, unitValues, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                    // Only updates are counted. For example, two known units and one new unit give
                    // uCount 2.
                    if (update > 0)
                        uCount++;
                }
                result = uCount;
            }

            JSONArray foods = data.getJSONArray("foods");
            if (foods.length() > 0) {
                // Continues from the unit count. Example: 2 updated units, then one food saved
                // with 3 unit rows, gives 2 + 1 + 3 = 6.
                int fCount = result;
                for (int i = 0; i < foods.length(); i++) {
                    JSONObject f = foods.getJSONObject(i);
                    int serverId = f.getInt("id");
                    String title = f.getString("title");
                    int sCount = f.getInt("select_count");
                    int protein = f.getInt("proteins");
                    int dairy = f.getInt("dairy");
                    int fruit = f.getInt("fruits");
                    int vegetable = f.getInt("vegetables");
                    int grain = f.getInt("grains");
                    long modifyDate = f.getLong("modifyDate");
                    double calcium = f.getDouble("calcium");
                    double iron = f.getDouble("iron");
                    double vitaminC = f.getDouble("vitamin_c");
                    double vitaminA = f.getDouble("vitamin_a");
                    double proteinB = f.getDouble("protein");
                    double carboHydrate = f.getDouble("carbohydrate");
                    double sodium = f.getDouble("sodium");
                    double cholesterol = f.getDouble("cholesterol");
                    double fat = f.getDouble("fat");
                    // saveServerFood returns the local Food id rather than the server id, or -1
                    // when its insert was ignored. That local id is what the FoodCalorie rows
                    // below refer to.
                    int rowId = saveServerFood(serverId, title, sCount, protein, dairy, fruit, vegetable, grain, modifyDate, calcium, iron, vitaminC, vitaminA, proteinB, carboHydrate, sodium, cholesterol, fat);
                    if (rowId > 0)
                        fCount++;
                    JSONArray food_units = f.getJSONArray("food_units");
                    for (int c = 0; c < food_units.length(); c++) {
                        JSONObject fu = food_units.getJSONObject(c);
                        double calorie = fu.getDouble("calorie");
                        int uid = fu.getInt("unit_id");
                        int serverCalorieId = fu.getInt("id");
                        double nutFactor = fu.getDouble("nut_factor");
                        long mDate = fu.getLong("modifyDate");
                        // Each unit row is upserted against its server id or against the food and
                        // unit pair. A positive result is either an updated row count or a new row
                        // id, and each counts as one.
                        long calorieRowId = saveFoodUnitCalorie(rowId, uid, calorie, serverCalorieId, nutFactor, mDate);
                        if (calorieRowId > 0)
                            fCount++;
                    }
                }
                result = fCount;
            }
            // Reached only when every array and field parsed. Without it, endTransaction below
            // rolls everything back.
            database.setTransactionSuccessful();
        } catch (JSONException e) {
            // Only JSON errors are caught here. Any other exception still rolls back and releases
            // the connection through the finally, then reaches the caller.
            e.printStackTrace();
            result = -1;
        } finally {
            try {
                // The inTransaction check covers the case where parsing failed before
                // beginTransaction ran.
                if (database != null && database.inTransaction())
                    database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            closeDatabase();
        }
        return result;
    }

    /**
     * Stores a readable connection in the shared field. Holding the helper's monitor keeps this
     * assignment from running at the same time as another open or release on the same helper.
     */
    public final void openReadableDatabase() {
        synchronized (helper) {
            database = helper.openReadableDatabase();
        }
    }

    /**
     * Writable counterpart of openReadableDatabase. Any method that may insert or update calls
     * this before touching the database field.
     */
    public final void openWritableDatabase() {
        synchronized (helper) {
            database = helper.openWritableDatabase();
        }
    }

    /**
     * Synchronized both on this instance and on the helper. helper.release() is the only teardown
     * this class performs; the database field is left unchanged.
     */
    public synchronized void closeDatabase() {
        synchronized (helper) {
            helper.release();
        }
    }

    /**
     * Finds a program's day whose date column equals the given millis. When several rows share
     * that date and program, the ORDER BY keeps the one with the largest gained plus consumed
     * calories, then the highest weight, then the lowest id. findOrCreateDayByDate, loadDayDetails
     * and findOrCreateDay use the same ordering, so all of them settle on the same row. Returns
     * null when no row matches.
     */
    public Day getDayByDate(CalendarDate day, int program_id) {
        Day d = null;
        Cursor cursor = null;
        final String SQL = "SELECT * FROM Day WHERE program_id=? AND date =? ORDER BY (COALESCE(gained_calorie,0)+COALESCE(consumed_calorie,0)) DESC, COALESCE(weight,0) DESC, id ASC LIMIT 1;";
        try {
            openReadableDatabase();
            cursor = database.rawQuery(SQL, new String[]{program_id + "", day.getTimeInMillis() + ""});
            if (cursor.moveToFirst()) {
                do {
                    long date = cursor.getLong(cursor.getColumnIndex("date"));
                    CalendarDate dateCal = new CalendarDate();
                    dateCal.setTimeInMillis(date);
                    d = new Day(cursor.getLong(cursor.getColumnIndex("id")),
                            dateCal,
                            cursor.getInt(cursor.getColumnIndex("gained_calorie")),
                            cursor.getInt(cursor.getColumnIndex("consumed_calorie")),
                            cursor.getString(cursor.getColumnIndex("note")),
                            cursor.getInt(cursor.getColumnIndex("weight")),
                            cursor.getString(cursor.getColumnIndex("image")),
                            cursor.getInt(cursor.getColumnIndex("program_id")),
                            cursor.getFloat(cursor.getColumnIndex("water")));
                    // Both loaders use the connection opened above, so they must run before the
                    // finally releases it.
                    d.setActivities(getDayActivities(d.getId()));
                    d.setMeals(getMealsOfDay(d.getId()));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return d;
    }

    /**
     * Lists a program's days in date order without notes, activities or meals; the note is passed
     * as an empty string.
     */
    public ArrayList<Day> getProgramDays(int programId) {
        ArrayList<Day> r = new ArrayList<>();
        Cursor cursor = null;
        final String SQL_TABLE = String.format("SELECT * FROM %s", "Day");
        // The program id is formatted straight into the clause, giving for example "WHERE
        // program_id=3 ORDER BY date".
        String sql = String.format("WHERE %s=%s ORDER BY %s", "program_id", programId, "date");
        final String SQL = SQL_TABLE + " " + sql;
        try {
            openReadableDatabase();
            cursor = database.rawQuery(SQL, null);
            if (cursor.moveToFirst()) {
                do {
                    long date = cursor.getLong(cursor.getColumnIndex("date"));
                    CalendarDate dateCal = new CalendarDate();
                    dateCal.setTimeInMillis(date);
                    Day d = new Day(cursor.getLong(cursor.getColumnIndex("id")),
                            dateCal,
                            cursor.getInt(cursor.getColumnIndex("gained_calorie")),
                            cursor.getInt(cursor.getColumnIndex("consumed_calorie")),
                            "",
                            cursor.getInt(cursor.getColumnIndex("weight")),
                            cursor.getString(cursor.getColumnIndex("image")),
                            cursor.getInt(cursor.getColumnIndex("program_id")),
                            cursor.getFloat(cursor.getColumnIndex("water")));
                    r.add(d);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return r;
    }

    /**
     * Runs the same query as getProgramDays, but each day also gets its activities and meals. This
     * costs two extra queries per day on the same open connection.
     */
    public ArrayList<Day> getProgramDaysWithDetails(int programId) {
        ArrayList<Day> r = new ArrayList<>();
        Cursor cursor = null;
        final String SQL_TABLE = String.format("SELECT * FROM %s", "Day");
        String sql = String.format("WHERE %s=%s ORDER BY %s", "program_id", programId, "date");
        final String SQL = SQL_TABLE + " " + sql;
        try {
            openReadableDatabase();
            cursor = database.rawQuery(SQL, null);
            if (cursor.moveToFirst()) {
                do {
                    long date = cursor.getLong(cursor.getColumnIndex("date"));
                    CalendarDate dateCal = new CalendarDate();
                    dateCal.setTimeInMillis(date);
                    Day d = new Day(cursor.getLong(cursor.getColumnIndex("id")),
                            dateCal,
                            cursor.getInt(cursor.getColumnIndex("gained_calorie")),
                            cursor.getInt(cursor.getColumnIndex("consumed_calorie")),
                            "",
                            cursor.getInt(cursor.getColumnIndex("weight")),
                            cursor.getString(cursor.getColumnIndex("image")),
                            cursor.getInt(cursor.getColumnIndex("program_id")),
                            cursor.getFloat(cursor.getColumnIndex("water")));
                    d.setActivities(getDayActivities(d.getId()));
                    d.setMeals(getMealsOfDay(d.getId()));
                    r.add(d);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return r;
    }

    /**
     * Returns every unit with calorie and nutrition factor set to 0, because FoodUnit rows alone
     * carry no per-food values.
     */
    public ArrayList<FoodUnit> getFoodUnits() {
        ArrayList<FoodUnit> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            openReadableDatabase();
            cursor = database.rawQuery("SELECT * FROM FoodUnit", null);
            if (cursor.moveToFirst()) {
                do {
                    FoodUnit fu = new FoodUnit(cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("title")), 0, 0);
                    list.add(fu);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return list;
    }

    /**
     * Helper that uses the caller's open connection and does not release it. The join keeps only
     * units that have a FoodCalorie row for this food, each with that food's calorie and
     * nut_factor. Returns an empty list when the food has no units or on error.
     */
    public final ArrayList<FoodUnit> getUnitsOfFood(int foodId) {
        ArrayList<FoodUnit> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM FoodUnit INNER JOIN FoodCalorie ON id = unit_id AND food_id = " + foodId;
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    FoodUnit fu = new FoodUnit(cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("title")),
                            cursor.getFloat(cursor.getColumnIndex("calorie")),
                            cursor.getFloat(cursor.getColumnIndex("nut_factor")));
                    list.add(fu);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Lists foods for selection. They are sorted by select_count, highest first, when selectCount
     * is true, and otherwise by title ignoring case. Foods with no FoodCalorie unit are left out,
     * and isUser marks foods that have a live user link.
     */
    public ArrayList<Food> getFoods2(boolean selectCount) {
        ArrayList<Food> list = new ArrayList<>();
        Cursor cursor = null;
        final String SQL_FIELDS = String.format("%s ,%s ,%s ,%s ,%s ,%s ,%s ,%s ,%s ,%s ,%s ,%s ,%s ,%s ,%s ,%s ,%s ,%s ,%s ,%s",
                "id", "title", "select_count", "deleted", "fat", "cholesterol"
                , "sodium", "carbohydrate", "protein", "vitamin_a", "vitamin_c", "iron", "calcium"
                , "grains", "vegetables", "fruits", "dairy", "proteins", "modify_date", "fibr");

        // With {1}=id, {4}=deleted, {5}=the user-food table, {6}=food_id and {7}=Food filled in,
        // the query left-joins Food to the user-food table. isUser becomes 1 when the EXISTS
        // subquery finds a matching row with deleted != 1. The outer WHERE drops any food that has
        // a link with deleted != 0, so soft-deleted user foods disappear while foods with no link
        // stay.
        final String SQL_TABLE = MessageFormat.format("SELECT {0} ,isUser FROM (SELECT  {0}  ,(CASE WHEN EXISTS (SELECT {1} FROM {5} WHERE {6}={1} AND {4} != 1) THEN 1 ELSE 0 END) AS isUser FROM {7} LEFT JOIN {5} ON {1}={6}) WHERE {1} NOT IN (SELECT {6} FROM {5} WHERE {4}!=0)",
                SQL_FIELDS, "id", "title", "select_count", "deleted", userFoodTable, "food_id", "Food");

        final String SQL = selectCount ? SQL_TABLE + " ORDER BY select_count DESC" : SQL_TABLE + " ORDER BY title COLLATE NOCASE";

        try {
            openReadableDatabase();
            cursor = database.rawQuery(SQL, null);
            if (cursor.moveToFirst()) {
                do {
                    // getUnitsOfFood runs while this cursor is still open on the same connection.
                    // A food whose unit list comes back empty is skipped.
                    ArrayList<FoodUnit> foodUnits = getUnitsOfFood(cursor.getInt(cursor.getColumnIndex("id")));
                    if (foodUnits != null && foodUnits.size() > 0) {
                        Food e = new Food(cursor.getInt(cursor.getColumnIndex("id")),
                                cursor.getString(cursor.getColumnIndex("title")),
                                cursor.getInt(cursor.getColumnIndex("select_count")),
                                foodUnits,
                                cursor.getInt(cursor.getColumnIndex("proteins")),
                                cursor.getInt(cursor.getColumnIndex("dairy")),
                                cursor.getInt(cursor.getColumnIndex("fruits")),
                                cursor.getInt(cursor.getColumnIndex("vegetables")),
                                cursor.getInt(cursor.getColumnIndex("grains")),
                                cursor.getLong(cursor.getColumnIndex("modify_date")),
                                cursor.getFloat(cursor.getColumnIndex("calcium")),
                                cursor.getFloat(cursor.getColumnIndex("iron")),
                                cursor.getFloat(cursor.getColumnIndex("vitamin_c")),
                                cursor.getFloat(cursor.getColumnIndex("vitamin_a")),
                                cursor.getFloat(cursor.getColumnIndex("protein")),
                                cursor.getFloat(cursor.getColumnIndex("carbohydrate")),
                                cursor.getFloat(cursor.getColumnIndex("sodium")),
                                cursor.getFloat(cursor.getColumnIndex("cholesterol")),
                                cursor.getFloat(cursor.getColumnIndex("fat")),
                                cursor.getFloat(cursor.getColumnIndex("fibr")));
                        e.setUserFood(cursor.getInt(cursor.getColumnIndex("isUser")) == 1);
                        list.add(e);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return list;
    }

    /**
     * Returns a program's day for a date, creating it when missing. A created row gets only id,
     * date, program and zeroed calories, so the Day returned then carries only its id and the two
     * calorie totals. An existing row is read in full. The connection is writable because this
     * method may insert.
     */
    public Day findOrCreateDayByDate(CalendarDate to, int programId) {
        Day d = null;
        Cursor cursor = null;
        final String SQL = "SELECT * FROM Day WHERE date = ? AND program_id=? ORDER BY (COALESCE(gained_calorie,0)+COALESCE(consumed_calorie,0)) DESC, COALESCE(weight,0) DESC, id ASC LIMIT 1;";
        try {
            openWritableDatabase();
            cursor = database.rawQuery(SQL, new String[]{(to.getTimeInMillis() + ""), (programId + "")});
            if (cursor.moveToFirst()) {
                do {
                    long date = cursor.getLong(cursor.getColumnIndex("date"));
                    CalendarDate dateCal = new CalendarDate();
                    dateCal.setTimeInMillis(date);
                    d = new Day(cursor.getLong(cursor.getColumnIndex("id")),
                            dateCal,
                            cursor.getInt(cursor.getColumnIndex("gained_calorie")),
                            cursor.getInt(cursor.getColumnIndex("consumed_calorie")),
                            cursor.getString(cursor.getColumnIndex("note")),
                            cursor.getInt(cursor.getColumnIndex("weight")),
                            cursor.getString(cursor.getColumnIndex("image")),
                            cursor.getInt(cursor.getColumnIndex("program_id")),
                            cursor.getFloat(cursor.getColumnIndex("water")));
                } while (cursor.moveToNext());
            } else {
                Integer number = 0;
                ContentValues values = new ContentValues();
                values.put("id", to.getTimeInMillis());
                values.put("date", to.getTimeInMillis());
                values.put("program_id", programId);
                values.put("consumed_calorie", number);
                values.put("gained_calorie", number);
                insertDay(values);
                // Re-reads by date and program rather than by the id just given. insertDay may
                // have stored the row under a fallback id when the date's millis were already used
                // as an id.
                String sql = String.format("SELECT %s,%s,%s FROM %s WHERE %s = %s AND %s=%s LIMIT 1;", "id", "gained_calorie", "consumed_calorie", "Day", "date", values.getAsLong("date"), "program_id", programId);
                cursor.close();
                cursor = database.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    d = new Day(cursor.getLong(cursor.getColumnIndex("id")),
                            cursor.getInt(cursor.getColumnIndex("gained_calorie")),
                            cursor.getInt(cursor.getColumnIndex("consumed_calorie")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return d;
    }

    public Day loadDayDetails(CalendarDate date, int programId) {
        Day d = null;
        Cursor cursor = null;
        final String SQL = "SELECT * FROM Day WHERE date = ? AND program_id=? ORDER BY (COALESCE(gained_calorie,0)+COALESCE(consumed_calorie,0)) DESC, COALESCE(weight,0) DESC, id ASC LIMIT 1;";
        try {
            // Writable because the branch below may insert the missing day.
            openWritableDatabase();
            cursor = database.rawQuery(SQL, new String[]{(date.getTimeInMillis() + ""), (programId + "")});
            if (cursor.moveToFirst()) {
                do {
                    long mileDate = cursor.getLong(cursor.getColumnIndex("date"));
                    CalendarDate dateCal = new CalendarDate();
                    dateCal.setTimeInMillis(mileDate);
                    d = new Day(cursor.getLong(cursor.getColumnIndex("id")),
                            dateCal,
                            cursor.getInt(cursor.getColumnIndex("gained_calorie")),
                            cursor.getInt(cursor.getColumnIndex("consumed_calorie")),
                            cursor.getString(cursor.getColumnIndex("note")),
                            cursor.getInt(cursor.getColumnIndex("weight")),
                            cursor.getString(cursor.getColumnIndex("image")),
                            cursor.getInt(cursor.getColumnIndex("program_id")),
                            cursor.getFloat(cursor.getColumnIndex("water")));
                } while (cursor.moveToNext());
            } else {
                Integer number = 0;
                ContentValues values = new ContentValues();
                values.put("id", date.getTimeInMillis());
                values.put("date", date.getTimeInMillis());
                values.put("program_id", programId);
                values.put("consumed_calorie", number);
                values.put("gained_calorie", number);
                database.insertWithOnConflict("Day", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                // Reads back the row that now holds this date and program; when none does, d stays
                // null.
                String sql = String.format("SELECT %s,%s,%s FROM %s WHERE %s = %s AND %s=%s LIMIT 1;", "id", "gained_calorie", "consumed_calorie", "Day", "date", values.getAsLong("date"), "program_id", programId);
                cursor.close();
                cursor = database.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    d = new Day(cursor.getLong(cursor.getColumnIndex("id")),
                            cursor.getInt(cursor.getColumnIndex("gained_calorie")),
                            cursor.getInt(cursor.getColumnIndex("consumed_calorie")));
                }
            }

            // Meals are loaded on the still-open connection before the loops below add up their
            // foods. When d is null at this point, the call throws, the catch logs it and the
            // method returns null.
            d.setMeals(getMealsOfDay(d.getId()));
            // Sum the nutrients of every eaten food into the day totals
            for (Meal meal : d.getMeals()) {
                for (Food food : meal.getFoods()) {
                    // Each nutrient total grows by CalorieCalculator.nutrientAmount for the food
                    // and that nutrient's stored value, starting from whatever the Day constructor
                    // set.
                    d.setFat(d.getFat() + CalorieCalculator.nutrientAmount(food, food.getFat()));
                    d.setCholesterol(d.getCholesterol() + CalorieCalculator.nutrientAmount(food, food.getCholesterol()));
                    d.setSodium(d.getSodium() + CalorieCalculator.nutrientAmount(food, food.getSodium()));
                    d.setCarbohydrate(d.getCarbohydrate() + CalorieCalculator.nutrientAmount(food, food.getCarbohydrate()));
                    d.setProtein(d.getProtein() + CalorieCalculator.nutrientAmount(food, food.getProtein()));
                    d.setVitaminA(d.getVitaminA() + CalorieCalculator.nutrientAmount(food, food.getVitaminA()));
                    d.setVitaminC(d.getVitaminC() + CalorieCalculator.nutrientAmount(food, food.getVitaminC()));
                    d.setIron(d.getIron() + CalorieCalculator.nutrientAmount(food, food.getIron()));
                    d.setCalcium(d.getCalcium() + CalorieCalculator.nutrientAmount(food, food.getCalcium()));
                    d.setFiber(d.getFiber() + CalorieCalculator.nutrientAmount(food, food.getFiber()));
                    // Food-group shares are weighted by the food's share of the day's gained
                    // calories; this step is skipped when that total is 0, which avoids dividing
                    // by zero. Example: a 200 kcal food in a day with 800 gained kcal gives a
                    // ratio of 0.25, and 40 percent grains adds (int)(0.25 × 40) = 10. The int
                    // cast truncates each food's share, so small shares can add 0.
                    if (d.getGainedCalorie() > 0) {
                        float ratio = (float) food.getCalorie() / (float) d.getGainedCalorie();
                        d.setGrains(d.getGrains() + (int) (ratio * food.getPercentGrains()));
                        d.setVegetables(d.getVegetables() + (int) (ratio * food.getPercentVegetables()));
                        d.setFruits(d.getFruits() + (int) (ratio * food.getPercentFruits()));
                        d.setDairy(d.getDairy() + (int) (ratio * food.getPercentDairy()));
                        d.setProteins(d.getProteins() + (int) (ratio * food.getPercentProteins()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return d;
    }

    /**
     * Returns the newest program id among programs whose user row exists, or -1 when there is none
     * or the query throws.
     */
    public long getLastProgramId() {
        long lastId = -1;
        Cursor cursor = null;
        try {
            openReadableDatabase();
            String sql = "SELECT P.id FROM Program AS P INNER JOIN User AS U ON P.user_id=U.id ORDER BY P.id DESC LIMIT 1";
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                lastId = cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return lastId;
    }

    /**
     * Returns the latest positive weight recorded on or before the given day. The bound is applied
     * to the id column, which holds the day's millis for rows created by date, and the rows are
     * then ordered by date. A result of 0 means no weight was found or the query failed.
     */
    public int getLastWeight(CalendarDate date, int programId) {
        int weight = 0;
        Cursor cursor = null;
        final String SQL = "SELECT weight FROM Day WHERE program_id=? AND id <=? AND weight > 0 ORDER BY date DESC;";
        try {
            openReadableDatabase();
            cursor = database.rawQuery(SQL, new String[]{(programId + ""), date.getTimeInMillis() + ""});
            if (cursor.moveToFirst()) {
                weight = cursor.getInt(cursor.getColumnIndex("weight"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return weight;
    }

    /**
     * Returns the date of the program's most recent day with a positive weight.
     */
    public CalendarDate getLastWeightDate(int programId) {
        CalendarDate lastDate = null;
        Cursor cursor = null;
        final String SQL = String.format("SELECT date FROM Day WHERE %s=%s AND weight>0 ORDER BY date DESC LIMIT 1", "program_id", programId);
        try {
            openReadableDatabase();
            cursor = database.rawQuery(SQL, null);
            // LIMIT 1 makes this loop run once. lastDate stays null when no day has a weight.
            if (cursor.moveToFirst()) {
                do {
                    long mileDate = cursor.getLong(cursor.getColumnIndex("date"));
                    lastDate = new CalendarDate();
                    lastDate.setTimeInMillis(mileDate);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return lastDate;
    }

    /**
     * Helper that uses the caller's open connection and does not release it. It builds one Meal
     * per row of the Meal table, then places each food eaten on the day into a meal according to
     * its meal_id.
     */
    public final ArrayList<Meal> getMealsOfDay(long dayId) {
        ArrayList<Meal> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The switch below puts meal_id 1 to 4 at positions 0 to 3 of this list, which follows
            // the order in which the Meal rows are returned.
            cursor = database.rawQuery("SELECT * FROM Meal", null);
            if (cursor.moveToFirst()) {
                do {
                    Meal m = new Meal(cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("title")));
                    list.add(m);
                } while (cursor.moveToNext());
            }

            cursor.close();
            // The left joins keep every DayFoodMeal row even when its food, unit or FoodCalorie
            // row is gone; those columns then come back NULL. The unit title is aliased utitle
            // because Food and FoodUnit both have a title column. DFM.id is the id of the eaten
            // entry.
            cursor = database.rawQuery("SELECT DFM.food_id ,F.title ,DFM.calorie ,DFM.id ,DFM.meal_id ,F.modify_date ,F.fat ,F.carbohydrate ,F.protein ,F.fibr ,F.cholesterol ,F.sodium ,F.vitamin_a ,F.vitamin_c ,F.iron ,F.calcium ,F.grains ,F.vegetables ,F.fruits ,F.dairy ,F.proteins ,DFM.factor ,DFM.unit_id ,U.title AS utitle ,FC.nut_factor FROM DayFoodMeal AS DFM " +
                    " LEFT JOIN Food AS F ON DFM.food_id = F.id" +
                    " LEFT JOIN FoodUnit AS U ON DFM.unit_id = U.id" +
                    " LEFT JOIN FoodCalorie AS FC ON DFM.food_id = FC.food_id AND DFM.unit_id = FC.unit_id" +
                    " WHERE DFM.day_id = " + dayId, null);
            if (cursor.moveToFirst()) {
                do {
                    // The NULL checks turn a missing unit into an empty title and a missing
                    // FoodCalorie row into a nutrition factor of 0.
                    int utitle = cursor.getColumnIndex("utitle");
                    int unut_factor = cursor.getColumnIndex("nut_factor");
                    int ftitle = cursor.getColumnIndex("title");
                    FoodUnit u = new FoodUnit(cursor.getInt(cursor.getColumnIndex("unit_id")),
                            cursor.isNull(utitle) ? "" : cursor.getString(utitle),
                            0,
                            cursor.isNull(unut_factor) ? 0 : cursor.getFloat(unut_factor));
                    // Foods whose row no longer exists get a "deleted food" title
                    Food f = new Food(cursor.getInt(cursor.getColumnIndex("food_id")),
                            cursor.isNull(ftitle) ? "\u063a\u0630\u0627\u06cc \u062d\u0630\u0641 \u0634\u062f\u0647" : cursor.getString(ftitle),
                            0,
                            new ArrayList<FoodUnit>(),
                            cursor.getInt(cursor.getColumnIndex("proteins")),
                            cursor.getInt(cursor.getColumnIndex("dairy")),
                            cursor.getInt(cursor.getColumnIndex("fruits")),
                            cursor.getInt(cursor.getColumnIndex("vegetables")),
                            cursor.getInt(cursor.getColumnIndex("grains")),
                            cursor.getLong(cursor.getColumnIndex("modify_date")),
                            cursor.getFloat(cursor.getColumnIndex("calcium")),
                            cursor.getFloat(cursor.getColumnIndex("iron")),
                            cursor.getFloat(cursor.getColumnIndex("vitamin_c")),
                            cursor.getFloat(cursor.getColumnIndex("vitamin_a")),
                            cursor.getFloat(cursor.getColumnIndex("protein")),
                            cursor.getFloat(cursor.getColumnIndex("carbohydrate")),
                            cursor.getFloat(cursor.getColumnIndex("sodium")),
                            cursor.getFloat(cursor.getColumnIndex("cholesterol")),
                            cursor.getFloat(cursor.getColumnIndex("fat")),
                            cursor.getFloat(cursor.getColumnIndex("fibr")));
                    // This calorie is the DayFoodMeal value recorded when the food was added, read
                    // as an int. The row id set below lets updateFoodInMeal and deleteDayFood
                    // target this exact entry.
                    f.setCalorie(cursor.getInt(cursor.getColumnIndex("calorie")));
                    f.setUnit(u);
                    f.setFactor(cursor.getFloat(cursor.getColumnIndex("factor")));
                    f.setRowId(cursor.getInt(cursor.getColumnIndex("id")));
                    // Loads the food's full unit list, one more query per food, so the entry can
                    // be switched to another unit.
                    f.setUnits(getUnitsOfFood(f.getId()));
                    int mId = cursor.getInt(cursor.getColumnIndex("meal_id"));
                    // meal_id 1 to 4 maps to list positions 0 to 3; a food with any other meal_id
                    // is not placed in a meal.
                    switch (mId) {
                        case 1:
                            list.get(0).getFoods().add(f);
                            break;
                        case 2:
                            list.get(1).getFoods().add(f);
                            break;
                        case 3:
                            list.get(2).getFoods().add(f);
                            break;
                        case 4:
                            list.get(3).getFoods().add(f);
                            break;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Returns all meals with empty food lists, in table order.
     */
    public ArrayList<Meal> getMeals() {
        ArrayList<Meal> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            openReadableDatabase();
            cursor = database.rawQuery("SELECT * FROM Meal", null);
            if (cursor.moveToFirst()) {
                do {
                    Meal m = new Meal(cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("title")));
                    list.add(m);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return list;
    }

    /**
     * Loads a program together with its user in one join. Returns null when the id matches nothing
     * or on error.
     */
    public Program getProgram(long id) {
        Program obj = null;
        Cursor cursor = null;
        CalendarDate birthDate = new CalendarDate();
        // The columns are listed explicitly, so the only id column is the program's P.id and the
        // user id comes from P.user_id.
        String SQL = "SELECT P.id, P.start_weight ,P.goal_weight ,P.end_weight ,P.start_date ,P.end_date ,P.user_id ,P.daily_calorie ,P.maintain_calorie ,P.is_finished ,P.monthly_weight_change ,P.is_achieved ,U.name ,U.email ,U.first_weight ,U.current_weight ,U.height ,U.birth_date ,U.image ,U.sex ,U.activity_level FROM Program AS P INNER JOIN User AS U ON P.user_id=U.id WHERE P.id=" + id;
        try {
            openReadableDatabase();
            cursor = database.rawQuery(SQL, null);
            if (cursor.moveToFirst()) {
                do {
                    boolean sex = cursor.getInt(cursor.getColumnIndex("sex")) > 0;
                    birthDate.setTimeInMillis(cursor.getLong(cursor.getColumnIndex("birth_date")));
                    User user = new User(cursor.getInt(cursor.getColumnIndex("user_id")),
                            cursor.getString(cursor.getColumnIndex("name")),
                            cursor.getString(cursor.getColumnIndex("email")),
                            cursor.getInt(cursor.getColumnIndex("first_weight")),
                            cursor.getInt(cursor.getColumnIndex("current_weight")),
                            cursor.getInt(cursor.getColumnIndex("height")),
                            birthDate,
                            cursor.getString(cursor.getColumnIndex("image")),
                            sex,
                            cursor.getInt(cursor.getColumnIndex("activity_level")));
                    // A new CalendarDate is made for the start date, so the object already handed
                    // to the User keeps the birth date.
                    birthDate = new CalendarDate();
                    birthDate.setTimeInMillis(cursor.getLong(cursor.getColumnIndex("start_date")));
                    // The stored flags count as true for any value above 0.
                    boolean isFinished = cursor.getInt(cursor.getColumnIndex("is_finished")) > 0;
                    boolean is_achieved = cursor.getInt(cursor.getColumnIndex("is_achieved")) > 0;
                    obj = new Program(cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getInt(cursor.getColumnIndex("start_weight")),
                            cursor.getInt(cursor.getColumnIndex("goal_weight")),
                            cursor.getInt(cursor.getColumnIndex("end_weight")),
                            birthDate,
                            null,
                            isFinished,
                            user,
                            cursor.getInt(cursor.getColumnIndex("daily_calorie")),
                            cursor.getInt(cursor.getColumnIndex("maintain_calorie")),
                            cursor.getInt(cursor.getColumnIndex("monthly_weight_change")),
                            is_achieved);

                    // end_date is 0 after resetProgram, so only a positive value becomes an end
                    // date; otherwise it stays the null passed to the constructor.
                    if (cursor.getLong(cursor.getColumnIndex("end_date")) > 0) {
                        CalendarDate endDate = new CalendarDate();
                        endDate.setTimeInMillis(cursor.getLong(cursor.getColumnIndex("end_date")));
                        obj.setEndDate(endDate);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return obj;
    }

    /**
     * Returns the activities the user has linked and not soft-deleted, selected through the
     * UserActivity rows with deleted = 0.
     */
    public ArrayList<Activity> getUserActivities(int userId) {
        ArrayList<Activity> result = new ArrayList<>();
        Cursor cursor = null;
        String sql = "SELECT * FROM Activity WHERE id IN ( SELECT activity_id FROM UserActivity WHERE user_id="+userId+" AND deleted = 0 )";
        try {
            openReadableDatabase();
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()){
                do {
                    Activity activity = new Activity(cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("title")),
                            cursor.getInt(cursor.getColumnIndex("calorie")),
                            cursor.getInt(cursor.getColumnIndex("time")),
                            cursor.getInt(cursor.getColumnIndex("select_count")),
                            cursor.getFloat(cursor.getColumnIndex("met"))
                    );
                    result.add(activity);
                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return result;
    }

    public ArrayList<Activity> getActivitiesBySelectCount(int userId) {
        ArrayList<Activity> result = new ArrayList<>();
        Cursor cursor = null;
        // The inner query sets isUser to 1 when the activity has a link with deleted != 1. The
        // outer WHERE drops any activity that has a link with deleted != 0, so soft-deleted
        // activities disappear while activities without links stay. Results are sorted by
        // select_count, highest first.
        String sql = "SELECT id,title,calorie,time,select_count,met ,isUser FROM (SELECT id,title,calorie,time,select_count,met ,(CASE WHEN EXISTS (SELECT 1 FROM UserActivity USA WHERE USA.activity_id = AC.id AND USA.deleted != 1) THEN 1 ELSE 0 END) AS isUser FROM Activity AC LEFT JOIN UserActivity UA ON id = UA.activity_id) " +
                " WHERE id NOT IN (SELECT activity_id FROM UserActivity WHERE deleted!=0) ORDER BY select_count DESC";
        try {
            openReadableDatabase();
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()){
                do {
                    Activity activity = new Activity(cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("title")),
                            cursor.getInt(cursor.getColumnIndex("calorie")),
                            cursor.getInt(cursor.getColumnIndex("time")),
                            cursor.getInt(cursor.getColumnIndex("select_count")),
                            cursor.getFloat(cursor.getColumnIndex("met"))
                    );
                    result.add(activity);
                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return result;
    }

    public ArrayList<Activity> getAllActivities() {
        ArrayList<Activity> result = new ArrayList<>();
        Cursor cursor = null;
        // Same filter as getActivitiesBySelectCount, but sorted by title ignoring case.
        String sql = "SELECT id,title,calorie,time,select_count,met ,isUser FROM (SELECT id,title,calorie,time,select_count,met ,(CASE WHEN EXISTS (SELECT 1 FROM UserActivity USA WHERE USA.activity_id = AC.id AND USA.deleted != 1) THEN 1 ELSE 0 END) AS isUser FROM Activity AC LEFT JOIN UserActivity UA ON id = UA.activity_id) " +
                " WHERE id NOT IN (SELECT activity_id FROM UserActivity WHERE deleted!=0) ORDER BY title COLLATE NOCASE";
        try {
            openReadableDatabase();
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    Activity a = new Activity(cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("title")),
                            cursor.getInt(cursor.getColumnIndex("calorie")),
                            cursor.getInt(cursor.getColumnIndex("time")),
                            cursor.getInt(cursor.getColumnIndex("select_count")),
                            cursor.getFloat(cursor.getColumnIndex("met")));
                    // Of the two list queries, only this one copies the isUser flag into the
                    // Activity.
                    int isUser = cursor.getInt(cursor.getColumnIndex("isUser"));
                    a.setUserActivity( isUser == 1 );
                    result.add(a);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return result;
    }

    /**
     * Returns activities whose UserActivity link has synch NULL or 0 and deleted not equal to 1.
     * Unlike !=, IS NOT also lets a NULL deleted value through. markActivitiesSynced later sets
     * synch = 1, which removes them from this list.
     */
    public ArrayList<Activity> getUnsyncedActivities(int userId) {
        ArrayList<Activity> list = new ArrayList<>();
        Cursor cursor = null;
        final String SQL;
        SQL = "SELECT * FROM Activity INNER JOIN UserActivity UA ON id=UA.activity_id AND (synch IS NULL OR synch = 0) AND deleted IS NOT 1;";
        try {
            openReadableDatabase();
            cursor = database.rawQuery(SQL, null);
            if (cursor.moveToFirst()) {
                do {
                    Activity a = new Activity(cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("title")),
                            cursor.getInt(cursor.getColumnIndex("calorie")),
                            cursor.getInt(cursor.getColumnIndex("time")),
                            cursor.getInt(cursor.getColumnIndex("select_count")),
                            cursor.getFloat(cursor.getColumnIndex("met")));
                    list.add(a);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return list;
    }

    public ArrayList<Food> getUnsyncedFoods(int userId) {
        ArrayList<Food> list = new ArrayList<>();
        Cursor cursor = null;
        final String SQL;
        // Same filter as getUnsyncedActivities, applied to the user-food table; markFoodsSynced
        // later removes the foods from this list.
        SQL = "SELECT * FROM Food INNER JOIN " + userFoodTable + " ON id=food_id AND (synch IS NULL OR synch = 0) AND deleted IS NOT 1;";
        try {
            openReadableDatabase();
            cursor = database.rawQuery(SQL, null);
            if (cursor.moveToFirst()) {
                do {
                    // Each food's units are loaded on the same open connection while this cursor
                    // stays open.
                    ArrayList<FoodUnit> units = getUnitsOfFood(cursor.getInt(cursor.getColumnIndex("id")));
                    Food f = new Food(cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("title")),
                            cursor.getInt(cursor.getColumnIndex("calorie")),
                            cursor.getInt(cursor.getColumnIndex("select_count")),
                            units);
                    list.add(f);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }

        return list;
    }

    /**
     * Helper that uses the caller's open connection and does not release it; it lists the
     * activities logged for one day.
     */
    public final ArrayList<Activity> getDayActivities(long dayId) {
        ArrayList<Activity> list = new ArrayList<>();
        Cursor cursor = null;
        final String SQL = "SELECT * FROM Activity AS A INNER JOIN DayActivity AS DA ON A.id = DA.activity_id AND DA. day_id = " + dayId;
        try {
            cursor = database.rawQuery(SQL, null);
            if (cursor.moveToFirst()) {
                do {
                    // The join returns two id columns, one from Activity and one from DayActivity.
                    // Position 0 is Activity's first column. The id looked up by name is stored as
                    // the row id, which deleteDayActivity uses as a DayActivity id.
                    Activity activity = new Activity(cursor.getInt(0),
                            cursor.getString(cursor.getColumnIndex("title")),
                            cursor.getInt(cursor.getColumnIndex("calorie")),
                            cursor.getInt(cursor.getColumnIndex("time")),
                            cursor.getFloat(cursor.getColumnIndex("met")));
                    activity.setRowId(cursor.getInt(cursor.getColumnIndex("id")));
                    list.add(activity);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Returns the days of a program that have a picture. Rows are filtered in Java, so a null or
     * empty image, as written by clearDayImage and clearDayWeight, drops the day.
     */
    public ArrayList<Day> getDaysWithImage(int programId) {
        ArrayList<Day> r = new ArrayList<>();
        Cursor cursor = null;
        final String SQL_TABLE = String.format("SELECT * FROM %s", "Day");
        String sql = String.format("WHERE %s=%s ORDER BY %s", "program_id", programId, "date");
        final String SQL = SQL_TABLE + " " + sql;
        try {
            openReadableDatabase();
            cursor = database.rawQuery(SQL, null);
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(cursor.getColumnIndex("image")) != null && (cursor.getString(cursor.getColumnIndex("image")).length() > 0)) {
                        long date = cursor.getLong(cursor.getColumnIndex("date"));
                        CalendarDate dateCal = new CalendarDate();
                        dateCal.setTimeInMillis(date);
                        Day d = new Day(cursor.getLong(cursor.getColumnIndex("id")),
                                dateCal,
                                cursor.getInt(cursor.getColumnIndex("gained_calorie")),
                                cursor.getInt(cursor.getColumnIndex("consumed_calorie")),
                                "",
                                cursor.getInt(cursor.getColumnIndex("weight")),
                                cursor.getString(cursor.getColumnIndex("image")),
                                cursor.getInt(cursor.getColumnIndex("program_id")),
                                cursor.getFloat(cursor.getColumnIndex("water")));
                        r.add(d);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return r;
    }

    /**
     * Deletes the rows the server reports in the "food_unit", "foods" and "units" arrays. All
     * three keys must be present and every entry needs an integer id; otherwise the JSONException
     * comes before any delete and false is returned. The three deletes run without a transaction,
     * so an error after the first delete keeps what was already removed.
     */
    public boolean deleteSyncedItems(JSONObject data) {
        boolean result = true;
        try {
            JSONArray food_units = data.getJSONArray("food_unit");
            JSONArray foods = data.getJSONArray("foods");
            JSONArray units = data.getJSONArray("units");

            StringBuilder foodUnitIds = new StringBuilder();
            for (int i = 0; i < food_units.length(); i++) {
                // Builds a list such as "12,15,40" with no trailing comma. An empty array leaves
                // the builder empty, and its delete is skipped.
                foodUnitIds.append(food_units.getJSONObject(i).getInt("id"));
                if (i != food_units.length() - 1) {
                    foodUnitIds.append(",");
                }
            }

            StringBuilder foodIds = new StringBuilder();
            for (int i = 0; i < foods.length(); i++) {
                foodIds.append(foods.getJSONObject(i).getInt("id"));
                if (i != foods.length() - 1) {
                    foodIds.append(",");
                }
            }

            StringBuilder unitsIds = new StringBuilder();
            for (int i = 0; i < units.length(); i++) {
                unitsIds.append(units.getJSONObject(i).getInt("id"));
                if (i != units.length() - 1) {
                    unitsIds.append(",");
                }
            }
            openWritableDatabase();
            // The id lists hold only integers, so they are placed in the clause directly
            if (foodUnitIds.length() > 0) {
                // FoodCalorie and Food rows are matched on server_id, whereas FoodUnit rows below
                // are matched on id.
                int resultDelete = database.delete("FoodCalorie", "server_id IN (" + foodUnitIds + "); ", null);
                Log.d("resultDelete", "" + resultDelete);
            }
            if (foodIds.length() > 0) {
                database.delete("Food", "server_id IN (" + foodIds + "); ", null);
            }
            if (unitsIds.length() > 0) {
                // Units are stored under their server id as their own id (syncDatabase).
                String[] unitIdList = unitsIds.toString().split(",");
                // Example: units 4 and 9 give "id IN (?,?)" bound to {"4","9"}.
                database.delete("FoodUnit", "id IN (" + TextUtils.join(",", Collections.nCopies(unitIdList.length, "?")) + ")", unitIdList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            closeDatabase();
        }
        return result;
    }

    /**
     * Deletes Activity rows whose server_id is among the array's ids. Returns false when an entry
     * lacks an integer id or the delete throws.
     */
    public boolean deleteActivities(JSONArray activities) {
        boolean result = true;
        try {
            StringBuilder activityIds = new StringBuilder();
            for (int i = 0; i < activities.length(); i++) {
                activityIds.append(activities.getJSONObject(i).getInt("id"));
                if (i != activities.length() - 1) {
                    activityIds.append(",");
                }
            }
            openWritableDatabase();
            if (activityIds.length() > 0) {
                database.delete("Activity", "server_id IN (" + activityIds + "); ", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            closeDatabase();
        }
        return result;
    }

    /**
     * Takes a comma-separated id string. An empty string splits into one empty element, so the
     * clause binds a single empty value that matches no row, and 0 is returned.
     */
    public long markActivitiesSynced(String ids) {
        ContentValues values = new ContentValues();
        values.put("synch", 1);
        try {
            openWritableDatabase();
            // One placeholder per id of the comma list, e.g. "3,7,9" binds IN (?,?,?).
            String[] idList = ids.split(",");
            return database.updateWithOnConflict("UserActivity", values, "activity_id IN (" + TextUtils.join(",", Collections.nCopies(idList.length, "?")) + ")", idList, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Same as markActivitiesSynced, applied to the user-food links; the foods then drop out of
     * getUnsyncedFoods.
     */
    public long markFoodsSynced(String ids) {
        ContentValues values = new ContentValues();
        values.put("synch", 1);
        try {
            openWritableDatabase();
            String[] idList = ids.split(",");
            return database.updateWithOnConflict(userFoodTable, values, "food_id IN (" + TextUtils.join(",", Collections.nCopies(idList.length, "?")) + ")", idList, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Soft-deletes the user's link to a food. getFoods2 and getUnsyncedFoods then skip the food,
     * and saveUserFood no longer matches it by title.
     */
    public long markFoodDeleted(int foodId) {
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        try {
            openWritableDatabase();
            return database.updateWithOnConflict(userFoodTable, values, "food_id = ? ", new String[]{String.valueOf(foodId)}, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Sets the weight of one day row, matched on both id and program. Returns the number of rows
     * changed, or -1 on error.
     */
    public long updateDayWeight(int weight, long dayId, int programId) {
        ContentValues values = new ContentValues();
        values.put("weight", weight);
        try {
            openWritableDatabase();
            return database.updateWithOnConflict("Day", values, "id = ?  AND program_id =?", new String[]{dayId + "", programId + ""}, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Writes one value to both daily_calorie and maintain_calorie and assigns the program to the
     * given user.
     */
    public long updateProgramCalorieUser(int dailyCalorie, int programId, int userId) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("daily_calorie", dailyCalorie);
        values.put("maintain_calorie", dailyCalorie);
        try {
            openWritableDatabase();
            return database.updateWithOnConflict("Program", values, "id = ? ", new String[]{String.valueOf(programId)}, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Writes the program's goal fields in a single update. The achieved boolean is stored through
     * ContentValues, and getProgram reads any value above 0 as true. Returns the number of rows
     * changed, or 0 on an exception.
     */
    public int updateProgramFull(int programId, int goalWeight, int dailyCalorie,int mainIntakeCalorie , CalendarDate endDate, int monthlyWeightChange, boolean achieved) {
        ContentValues values = new ContentValues();
        values.put("goal_weight", goalWeight);
        values.put("daily_calorie", dailyCalorie);
        values.put("maintain_calorie", mainIntakeCalorie);
        // endDate is read before the try, so it must not be null.
        values.put("end_date", endDate.getTimeInMillis());
        values.put("monthly_weight_change", monthlyWeightChange);
        values.put("is_achieved", achieved);
        try {
            openWritableDatabase();
            return database.update("Program", values, "id = ?", new String[]{String.valueOf(programId)});
        } catch (Exception e) {
            return 0;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Updates only the calorie targets and the monthly rate; goal weight, dates and flags keep
     * their stored values.
     */
    public int updateProgramCalories(int programId, int maintainCalorie, int dailyCalorie, int monthlyWeightChange) {
        ContentValues values = new ContentValues();
        values.put("daily_calorie", dailyCalorie);
        values.put("maintain_calorie", maintainCalorie);
        values.put("monthly_weight_change", monthlyWeightChange);

        try {
            openWritableDatabase();
            return database.updateWithOnConflict("Program", values, "id = ? ", new String[]{programId + ""}, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Returns the program to having no goal. Goal weight, end date and monthly change become 0,
     * achieved becomes false, and both calorie targets take the given value. getProgram treats the
     * zero end date as no end date.
     */
    public int resetProgram(int programId, int calorie) {
        ContentValues values = new ContentValues();
        Integer zero = 0;
        values.put("goal_weight", zero);
        values.put("daily_calorie", calorie);
        values.put("maintain_calorie", calorie);
        values.put("end_date", zero);
        values.put("monthly_weight_change", zero);
        values.put("is_achieved", false);
        try {
            openWritableDatabase();
            return database.update("Program", values, "id = ?", new String[]{String.valueOf(programId)});
        } catch (Exception e) {
            return 0;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Like updateProgramFull, but leaves maintain_calorie unchanged and takes the end date as
     * millis.
     */
    public int updateProgramGoal(int programId, int goalWeight, int dailyCalorie, long endDate, int monthlyWeightChange, boolean achieved) {
        ContentValues values = new ContentValues();
        values.put("goal_weight", goalWeight);
        values.put("daily_calorie", dailyCalorie);
        values.put("end_date", endDate);
        values.put("monthly_weight_change", monthlyWeightChange);
        values.put("is_achieved", achieved);
        try {
            openWritableDatabase();
            return database.update("Program", values, "id = ?", new String[]{String.valueOf(programId)});
        } catch (Exception e) {
            return 0;
        } finally {
            closeDatabase();
        }
    }

    public int updateProgramAchieved(int programId, boolean achieved) {
        ContentValues values = new ContentValues();
        values.put("is_achieved", achieved);
        try {
            openWritableDatabase();
            return database.update("Program", values, "id = ?", new String[]{String.valueOf(programId)});
        } catch (Exception e) {
            return 0;
        } finally {
            closeDatabase();
        }
    }

    /**
     * A day with id 0 has never been stored, so a row is inserted with its date millis as both id
     * and date and only the note set; program_id is not written on this path. An existing day gets
     * only its note updated. The insert returns the row id, or -1 when that id already exists; the
     * update returns the number of rows changed.
     */
    public long saveDayNote(Day day) {
        ContentValues values = new ContentValues();
        if (day.getId() == 0) {
            values.put("id", day.getDate().getTimeInMillis());
            values.put("date", day.getDate().getTimeInMillis());
            values.put("note", day.getNote());
            try {
                openWritableDatabase();
                return database.insertWithOnConflict("Day", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            } finally {
                closeDatabase();
            }
        } else {
            values.put("note", day.getNote());
            try {
                openWritableDatabase();
                return database.updateWithOnConflict("Day", values, "id = ? ", new String[]{String.valueOf(day.getId())}, SQLiteDatabase.CONFLICT_IGNORE);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            } finally {
                closeDatabase();
            }
        }
    }

    public long saveDay(Day day) {
        ContentValues values = new ContentValues();
        // Upsert keyed on the date in millis. The weight, when nonzero, goes into the weight
        // column.
        values.put("id", day.getDate().getTimeInMillis());
        values.put("date", day.getDate().getTimeInMillis());
        if (day.getWeight() != 0)
            values.put("weight", day.getWeight());
        if (day.getProgram() != null)
            values.put("program_id", day.getProgram().getId());
        // Opened before the try, so a failure to open reaches the caller instead of returning -1.
        openWritableDatabase();
        long r = -1;
        try {
            r = database.updateWithOnConflict("Day", values, "id = ? ", new String[]{String.valueOf(day.getDate().getTimeInMillis())}, SQLiteDatabase.CONFLICT_IGNORE);
            if (r <= 0) {
                r = database.insertWithOnConflict("Day", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return r;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Removes a day's weight and picture and, when changeWeight is set, stores userWeight as the
     * user's current weight, all in one transaction. It commits only if the day row, matched by
     * its date millis as id, was updated and, when asked, the user row was updated too. Example:
     * the day is updated but no user row has userId, so r becomes -1 and the day change is rolled
     * back. Returns 0 when no day matched.
     */
    public long clearDayWeight(Day day, boolean changeWeight, int userWeight, int userId) {
        long r = -1;
        ContentValues values = new ContentValues();
        values.put("weight", 0);
        values.put("image", "");
        try {
            openWritableDatabase();
            database.beginTransaction();
            r = database.updateWithOnConflict("Day", values, "id = ? ", new String[]{String.valueOf(day.getDate().getTimeInMillis())}, SQLiteDatabase.CONFLICT_IGNORE);
            if (r > 0) {
                if (changeWeight) {
                    values = new ContentValues();
                    values.put("current_weight", userWeight);
                    r = database.updateWithOnConflict("User", values, "id = ? ", new String[]{"" + userId}, SQLiteDatabase.CONFLICT_IGNORE);
                    if (r > 0) {
                        database.setTransactionSuccessful();
                    } else {
                        r = -1;
                    }
                } else {
                    database.setTransactionSuccessful();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase();
        }
        return r;
    }

    /**
     * Works in two modes. With updateFinishData, only end_date and is_finished = 1 are written, so
     * getEndDate() must not be null. Otherwise the setup fields are written, skipping goal and end
     * weight when not positive, the end date when null and the monthly change when 0, so those
     * keep their stored values on update. Because the values carry no id, an insert gets a fresh
     * id. The result is then that new row id, whereas an update returns the number of rows
     * changed.
     */
    public long saveProgram(Program program, boolean updateFinishData) {
        ContentValues values = new ContentValues();
        if (!updateFinishData) {
            values.put("start_weight", program.getStartWeight());
            if (program.getGoalWeight() > 0) {
                values.put("goal_weight", program.getGoalWeight());
            }
            if (program.getEndWeight() > 0) {
                values.put("end_weight", program.getEndWeight());
            }
            values.put("start_date", program.getStartDate().getTimeInMillis());
            values.put("user_id", program.getUser().getId());
            values.put("daily_calorie", program.getDailyCalorie());
            values.put("maintain_calorie", program.getMaintainCalorie());
            if (program.getEndDate() != null) {
                values.put("end_date", program.getEndDate().getTimeInMillis());
            }
            if (program.getMonthlyWeightChange() != 0)
                values.put("monthly_weight_change", program.getMonthlyWeightChange());
        } else {
            values.put("end_date", program.getEndDate().getTimeInMillis());
            values.put("is_finished", 1);
        }
        long r = -1;
        try {
            openWritableDatabase();
            r = database.updateWithOnConflict("Program", values, "id = ? ", new String[]{String.valueOf(program.getId())}, SQLiteDatabase.CONFLICT_IGNORE);
            if (r <= 0) {
                r = database.insertWithOnConflict("Program", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return r;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Updates the profile fields except email. The image is written only when non-null, so a
     * missing image keeps the stored one.
     */
    public long updateUser(User obj) {
        ContentValues values = new ContentValues();
        values.put("name", obj.getName());
        values.put("first_weight", obj.getFirstWeight());
        values.put("current_weight", obj.getCurrentWeight());
        values.put("height", obj.getHeight());
        values.put("birth_date", obj.getBirthDate().getTimeInMillis());
        values.put("sex", obj.getGender());
        values.put("activity_level", obj.getActivityLevel());
        if (obj.getImage() != null) {
            values.put("image", obj.getImage());
        }
        try {
            openWritableDatabase();
            return database.updateWithOnConflict("User", values, "id = ? ", new String[]{String.valueOf(obj.getId())}, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Upserts by the user's id: it updates first, and only when no row matched is the id added and
     * the row inserted. Returns the number of rows updated, the new row id, or -1 on failure.
     */
    public long saveUser(User obj) {
        ContentValues values = new ContentValues();
        long r = -1;
        int userId = obj.getId();
        values.put("name", obj.getName());
        values.put("email", obj.getEmail());
        values.put("first_weight", obj.getFirstWeight());
        values.put("current_weight", obj.getCurrentWeight());
        values.put("height", obj.getHeight());
        values.put("birth_date", obj.getBirthDate().getTimeInMillis());
        values.put("activity_level", obj.getActivityLevel());
        if (obj.getImage() != null)
            values.put("image", obj.getImage());
        values.put("sex", obj.getGender());
        try {
            openWritableDatabase();
            r = database.updateWithOnConflict("User", values, "id = ? ", new String[]{String.valueOf(userId)}, SQLiteDatabase.CONFLICT_IGNORE);
            if (r <= 0) {
                values.put("id", userId);
                r = database.insertWithOnConflict("User", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return r;
    }

    public int updateUserActivityLevel(int id, int activityLevel) {
        ContentValues values = new ContentValues();
        values.put("activity_level", activityLevel);
        try {
            openWritableDatabase();
            return database.updateWithOnConflict("User", values, "id = ? ", new String[]{id + ""}, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Updates an activity's title, calorie and time by id and raises its select count. When no row
     * matched, it inserts a new activity and links it to the user in UserActivity under the new
     * row id. These are separate statements with no transaction. Returns the number of rows
     * updated or the new row id.
     */
    public long saveActivity(Activity obj, int userId) {
        ContentValues values = new ContentValues();
        values.put("title", obj.getTitle());
        values.put("calorie", obj.getCalorie());
        values.put("time", obj.getTime());
        long r = -1;
        try {
            openWritableDatabase();
            r = database.updateWithOnConflict("Activity", values, "id = ? ", new String[]{String.valueOf(obj.getId())}, SQLiteDatabase.CONFLICT_IGNORE);
            if (r > 0) {
                // Runs on the connection opened above, before the finally releases it.
                incrementActivitySelectCount(obj.getId(), obj.getSelectCount());
            }
            if (r <= 0) {
                r = database.insertWithOnConflict("Activity", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                values = new ContentValues();
                values.put("user_id", userId);
                values.put("activity_id", r);
                database.insertWithOnConflict("UserActivity", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return r;
    }

    /**
     * Updates a food's nutrient values and its per-unit calories in one transaction, then removes
     * the unit pairs listed in removeList. The returned r is whatever the last statement produced:
     * the last delete count when removeList is not empty, otherwise the last unit update or insert
     * result. The connection is opened before the try, so a failure to open reaches the caller.
     */
    public long updateFood(Food obj, int mealId, ArrayList<Integer> removeList) {
        openWritableDatabase();
        long r = -1;
        try {
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("title", obj.getTitle());
            values.put("fat", obj.getFat());
            values.put("cholesterol", obj.getCholesterol());
            values.put("sodium", obj.getSodium());
            values.put("carbohydrate", obj.getCarbohydrate());
            values.put("fibr", obj.getFiber());
            values.put("protein", obj.getProtein());
            values.put("vitamin_a", obj.getVitaminA());
            values.put("vitamin_c", obj.getVitaminC());
            values.put("iron", obj.getIron());
            values.put("calcium", obj.getCalcium());
            r = database.updateWithOnConflict("Food", values, "id=?", new String[]{obj.getId() + ""}, SQLiteDatabase.CONFLICT_IGNORE);
            // Units present in obj are upserted. Stored pairs that are no longer wanted are
            // removed only when they are named in removeList; other stored pairs are left alone.
            for (int i = 0; i < obj.getUnits().size(); i++) {
                values = new ContentValues();
                values.put("unit_id", obj.getUnits().get(i).getId());
                values.put("food_id", obj.getId());
                values.put("calorie", obj.getUnits().get(i).getCalorie());
                values.put("nut_factor", obj.getUnits().get(i).getNutritionFactor());
                // Upsert per unit on the food and unit pair, nut_factor included.
                r = database.updateWithOnConflict("FoodCalorie", values, "food_id=? AND unit_id=?", new String[]{obj.getId() + "", obj.getUnits().get(i).getId() + ""}, SQLiteDatabase.CONFLICT_IGNORE);
                Log.d("TAG", "" + r);
                if (r <= 0) {
                    values = new ContentValues();
                    values.put("unit_id", obj.getUnits().get(i).getId());
                    values.put("food_id", obj.getId());
                    values.put("calorie", obj.getUnits().get(i).getCalorie());
                    values.put("nut_factor", obj.getUnits().get(i).getNutritionFactor());
                    r = database.insertWithOnConflict("FoodCalorie", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
            }
            if (removeList != null && removeList.size() > 0) {
                for (int i = 0; i < removeList.size(); i++) {
                    r = database.delete("FoodCalorie", "food_id=? AND unit_id=?", new String[]{obj.getId() + "", removeList.get(i) + ""});
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase();
        }
        return r;
    }

    /**
     * Writes a day's weight and picture and sets the user's current weight in one transaction. A
     * null image is stored as an empty string, which getDaysWithImage treats as no picture.
     */
    public long saveDayWeight(int weight, String image, int userId, long day, int programId) {
        ContentValues values = new ContentValues();
        values.put("weight", weight);
        values.put("date", day);
        values.put("image", image == null ? "" : image);
        values.put("program_id", programId);
        long r = -1;
        try {
            openWritableDatabase();
            database.beginTransaction();
            // Day rows are keyed by the day's millis used as both id and date; a day whose id
            // another program's day held has another id, so the row is found by its date. The
            // returned r is the User update count, not the Day result.
            r = database.updateWithOnConflict("Day", values, "date = ?  AND program_id =?", new String[]{day + "", programId + ""}, SQLiteDatabase.CONFLICT_IGNORE);
            if (r <= 0) {
                values.put("id", day);
                // insertDay first tries the date millis as id and falls back to a fresh id when
                // that id is already used.
                r = insertDay(values);
            }

            values = new ContentValues();
            values.put("current_weight", weight);
            r = database.updateWithOnConflict("User", values, "id = ? ", new String[]{String.valueOf(userId)}, SQLiteDatabase.CONFLICT_IGNORE);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase();
        }
        return r;
    }

    /**
     * Saves a user-created food one unit at a time inside a transaction. A unit with id 0 is first
     * created through addFoodUnit. If a live user food with the same title exists, its calorie for
     * that unit is updated, or the food and unit pair is inserted. Otherwise a new Food, its user
     * link and the unit's FoodCalorie row are inserted. Returns the food id when the last write
     * gave a positive result, and that write's result otherwise.
     */
    public long saveUserFood(Food obj, int userId) {
        long r = -1;
        Cursor cursor = null;
        try {
            openWritableDatabase();
            database.beginTransaction();
            ContentValues values;
            long foodId = 0;
            for (int i = 0; i < obj.getUnits().size(); i++) {
                long unitId;
                if (obj.getUnits().get(i).getId() == 0)
                    unitId = addFoodUnit(obj.getUnits().get(i).getTitle(), obj.getUnits().get(i).getModifyDate());
                else
                    unitId = obj.getUnits().get(i).getId();

                // The title lookup repeats on every pass and sees rows written earlier in the same
                // transaction. The deleted != 1 test also fails when deleted is NULL, because any
                // comparison with NULL is not true in SQL.
                String sql = "SELECT id FROM Food INNER JOIN " + userFoodTable + " ON id=food_id WHERE title=? AND deleted != 1";
                cursor = database.rawQuery(sql, new String[]{String.valueOf(obj.getTitle())});
                boolean foodFound = false;
                if (cursor.getCount() > 0) {
                    foodFound = true;
                    cursor.moveToFirst();
                    foodId = cursor.getInt(cursor.getColumnIndex("id"));
                }

                cursor.close();

                values = new ContentValues();
                if (foodFound) {
                    values.put("calorie", obj.getUnits().get(i).getCalorie());
                    // CONFLICT_FAIL makes a constraint violation throw. The catch then ends the
                    // transaction without success, which undoes the whole save.
                    r = database.updateWithOnConflict("FoodCalorie", values, "unit_id=? AND food_id=?", new String[]{unitId + "", foodId + ""}, SQLiteDatabase.CONFLICT_FAIL);
                    if (r == 0) {
                        values = new ContentValues();
                        values.put("unit_id", unitId);
                        values.put("food_id", foodId);
                        values.put("calorie", obj.getUnits().get(i).getCalorie());
                        values.put("nut_factor", obj.getUnits().get(i).getNutritionFactor());
                        r = database.insertWithOnConflict("FoodCalorie", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                } else {
                    values.put("title", obj.getTitle());
                    values.put("fat", obj.getFat());
                    values.put("cholesterol", obj.getCholesterol());
                    values.put("sodium", obj.getSodium());
                    values.put("carbohydrate", obj.getCarbohydrate());
                    values.put("fibr", obj.getFiber());
                    values.put("protein", obj.getProtein());
                    values.put("vitamin_a", obj.getVitaminA());
                    values.put("vitamin_c", obj.getVitaminC());
                    values.put("iron", obj.getIron());
                    values.put("calcium", obj.getCalcium());
                    // The new food id is reused for the user link and the FoodCalorie row below,
                    // and it is the id returned at the end.
                    foodId = database.insertWithOnConflict("Food", null, values, SQLiteDatabase.CONFLICT_IGNORE);

                    values = new ContentValues();
                    values.put("food_id", foodId);
                    values.put("user_id", userId);
                    r = database.insertWithOnConflict(userFoodTable, null, values, SQLiteDatabase.CONFLICT_IGNORE);

                    values = new ContentValues();
                    values.put("unit_id", unitId);
                    values.put("food_id", foodId);
                    values.put("calorie", obj.getUnits().get(i).getCalorie());
                    values.put("nut_factor", obj.getUnits().get(i).getNutritionFactor());
                    r = database.insertWithOnConflict("FoodCalorie", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
            }
            // Example: a food inserted as id 57 whose last FoodCalorie write returns a positive
            // row id makes the method return 57. A last result of 0 or -1 is returned as it is.
            if (r > 0)
                r = foodId;
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            closeDatabase();
        }
        return r;
    }

    /**
     * Runs on the caller's open database (saveUserFood's transaction) and does not close it.
     * Returns the new unit id, or -1 if the insert was ignored.
     */
    public final long addFoodUnit(String title, long modifyDate) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("modify_date", modifyDate);
        long id = -1;
        try {
            id = database.insertWithOnConflict("FoodUnit", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Adds an eaten food to a meal on the program's day for the given millis and raises that day's
     * gained calories. findOrCreateDay opens and releases its own connection first, so this method
     * opens another one after it. Returns the new DayFoodMeal row id, or -1 when the day could not
     * be found or the insert was ignored or failed.
     */
    public long addFoodToMeal(int foodId, int mealId, float factor, float calorie, int foodUnitId, int selectCount, long day, int program_id) {
        Day d = findOrCreateDay(day, program_id);
        long r = -1;
        if (d == null)
            return -1;
        ContentValues values = new ContentValues();
        values.put("day_id", d.getId());
        values.put("food_id", foodId);
        values.put("meal_id", mealId);
        values.put("factor", factor);
        values.put("calorie", calorie);
        values.put("unit_id", foodUnitId);
        boolean transactionStarted = false;
        try {
            openWritableDatabase();
            database.beginTransaction();
            transactionStarted = true;
            // The later steps and the commit run only when the insert produced a row; otherwise
            // endTransaction runs without success and nothing is kept.
            long inserted = database.insertWithOnConflict("DayFoodMeal", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            if (inserted > 0) {
                // Stores selectCount + 1, so the caller must pass the food's current count.
                incrementFoodSelectCount(foodId, selectCount);
                values = new ContentValues();
                // The new total builds on the value read by findOrCreateDay: 1200 gained plus a
                // 350 kcal entry stores 1550.
                values.put("gained_calorie", d.getGainedCalorie() + calorie);
                database.updateWithOnConflict("Day", values, "id=?", new String[]{"" + d.getId()}, SQLiteDatabase.CONFLICT_IGNORE);
                database.setTransactionSuccessful();
                r = inserted;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The flag keeps endTransaction from running when opening the connection or
            // beginTransaction threw.
            if (transactionStarted) {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            closeDatabase();
        }
        return r;
    }

    /**
     * A dayId of 0 means the caller has no stored day yet. The day is then found or created from
     * the date millis, and that lookup opens and releases its own connection.
     */
    public int updateDayWater(long dayId, long day, float water, int programId) {
        if (dayId == 0) {
            Day d = findOrCreateDay(day, programId);
            if (d == null)
                return -1;
            dayId = d.getId();
        }
        ContentValues values = new ContentValues();
        values.put("water", water);
        try {
            openWritableDatabase();
            return database.updateWithOnConflict("Day", values, "id=?", new String[]{"" + dayId}, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
    }

    /**
     * The first argument is passed on as the day id; today's date from AppUtils.today() is used
     * only when that id is 0.
     */
    public int setDayWater(long date, float water, int program_id) {
        CalendarDate calendar = AppUtils.today();
        return updateDayWater(date, calendar.getTimeInMillis(), water, program_id);
    }

    /**
     * Rewrites the eaten entry identified by food.getRowId() and shifts the day's gained calories
     * by the difference. Example: 1500 gained with the entry going from 300 to 450 kcal stores
     * 1650. The Day update and the commit happen only when the entry row was updated.
     */
    public long updateFoodInMeal(Food food, int mealId, float factor, float calorie, int foodUnitId, long day, int program_id) {
        Day d = findOrCreateDay(day, program_id);
        long r = -1;
        if (d == null)
            return -1;
        ContentValues values = new ContentValues();
        values.put("day_id", d.getId());
        values.put("food_id", food.getId());
        values.put("meal_id", mealId);
        values.put("factor", factor);
        values.put("calorie", calorie);
        values.put("unit_id", foodUnitId);
        boolean transactionStarted = false;
        try {
            openWritableDatabase();
            database.beginTransaction();
            transactionStarted = true;
            long updated = database.updateWithOnConflict("DayFoodMeal", values, "id=?", new String[]{"" + food.getRowId()}, SQLiteDatabase.CONFLICT_IGNORE);
            if (updated > 0) {
                values = new ContentValues();
                values.put("gained_calorie", d.getGainedCalorie() + calorie - food.getCalorie());
                database.updateWithOnConflict("Day", values, "id=?", new String[]{"" + d.getId()}, SQLiteDatabase.CONFLICT_IGNORE);
                database.setTransactionSuccessful();
                r = updated;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (transactionStarted) {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            closeDatabase();
        }
        return r;
    }

    /**
     * Logs an activity on a day, raises its select count and adds the given calorie to the day's
     * consumed calories, all in one transaction. The return value is the row count of the final
     * Day update, not the DayActivity row id.
     */
    public long insertDayActivityIndexed(int time, int calorie, int id, int selectCount, long day_id, int programId, int dayActivityId) {
        Day d = findOrCreateDay(day_id, programId);
        long r = -1;
        if (d == null)
            return -1;
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("calorie", calorie);
        values.put("activity_id", id);
        values.put("day_id", d.getId());
        try {
            openWritableDatabase();
            database.beginTransaction();
            r = database.insertWithOnConflict("DayActivity", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            incrementActivitySelectCount(id, selectCount);
            values = new ContentValues();
            values.put("consumed_calorie", d.getConsumedCalorie() + calorie);
            // Example: 400 consumed plus a 150 kcal activity stores 550, based on the total read
            // by findOrCreateDay.
            r = database.updateWithOnConflict("Day", values, "id=?;", new String[]{"" + d.getId()}, SQLiteDatabase.CONFLICT_IGNORE);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase();
        }
        return r;
    }

    /**
     * Same steps and same return value as insertDayActivityIndexed.
     */
    public long insertDayActivity(int time, int calorie, int id, int selectCount, long day_id, int programId) {
        Day d = findOrCreateDay(day_id, programId);
        long r = -1;
        if (d == null)
            return -1;
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("calorie", calorie);
        values.put("activity_id", id);
        values.put("day_id", d.getId());
        try {
            openWritableDatabase();
            database.beginTransaction();
            r = database.insertWithOnConflict("DayActivity", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            incrementActivitySelectCount(id, selectCount);
            values = new ContentValues();
            values.put("consumed_calorie", d.getConsumedCalorie() + calorie);
            r = database.updateWithOnConflict("Day", values, "id=?;", new String[]{"" + d.getId()}, SQLiteDatabase.CONFLICT_IGNORE);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase();
        }
        return r;
    }

    /**
     * Rewrites a logged DayActivity row by its id and adjusts consumed calories by the new calorie
     * minus oldCalorie. Example: 300 consumed with an entry going from 100 to 250 kcal stores 450.
     * Returns the row count of the Day update.
     */
    public long replaceDayActivity(int time, int calorie, int id, int selectCount, long day_id, int programId, int dayActivityId, int oldCalorie) {
        Day d = findOrCreateDay(day_id, programId);
        long r = -1;
        if (d == null)
            return -1;
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("calorie", calorie);
        values.put("activity_id", id);
        values.put("day_id", d.getId());
        try {
            openWritableDatabase();
            database.beginTransaction();
            r = database.updateWithOnConflict("DayActivity", values, "id=?", new String[]{dayActivityId + ""}, SQLiteDatabase.CONFLICT_IGNORE);
            incrementActivitySelectCount(id, selectCount);
            values = new ContentValues();
            values.put("consumed_calorie", d.getConsumedCalorie() + calorie - oldCalorie);
            r = database.updateWithOnConflict("Day", values, "id=?;", new String[]{"" + d.getId()}, SQLiteDatabase.CONFLICT_IGNORE);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase();
        }
        return r;
    }

    /**
     * Clears a day's picture by id; the empty string makes getDaysWithImage skip the day.
     */
    public long clearDayImage(long day) {
        ContentValues values = new ContentValues();
        values.put("image", "");
        try {
            openWritableDatabase();
            return database.updateWithOnConflict("Day", values, "id = ? ", new String[]{String.valueOf(day)}, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Inserts a Day row whose id is its date in millis. When another program's day already holds
     * that id, the row takes the next free id instead. Returns the new row id, or -1.
     */
    private long insertDay(ContentValues values) {
        // With CONFLICT_IGNORE, a taken id makes the insert return -1 instead of throwing, and
        // that -1 triggers the retry without an id.
        long r = database.insertWithOnConflict("Day", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        if (r == -1) {
            values.remove("id");
            r = database.insertWithOnConflict("Day", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
        return r;
    }

    /**
     * Finds the program's row for a date in millis using the shared ordering, or creates one with
     * zeroed calories, and returns a Day that holds only the id and the calorie totals. It opens
     * and releases its own connection, so callers such as addFoodToMeal must open theirs again
     * afterwards. Returns null when the row cannot be read back or on error.
     */
    public final Day findOrCreateDay(long to, int program_id) {
        Day d = null;
        Cursor cursor = null;
        final String SQL = "SELECT id,gained_calorie,consumed_calorie FROM Day WHERE date = " + to + " AND program_id=" + program_id + " ORDER BY (COALESCE(gained_calorie,0)+COALESCE(consumed_calorie,0)) DESC, COALESCE(weight,0) DESC, id ASC LIMIT 1;";

        try {
            openWritableDatabase();
            cursor = database.rawQuery(SQL, null);
            if (cursor.moveToFirst()) {
                d = new Day(cursor.getLong(cursor.getColumnIndex("id")),
                        cursor.getInt(cursor.getColumnIndex("gained_calorie")),
                        cursor.getInt(cursor.getColumnIndex("consumed_calorie")));
                cursor.close();
            } else {
                Integer number = 0;
                ContentValues values = new ContentValues();
                values.put("id", to);
                values.put("date", to);
                values.put("program_id", program_id);
                values.put("consumed_calorie", number);
                values.put("gained_calorie", number);
                insertDay(values);
                // Read back by date and program because insertDay may have stored the row under a
                // fallback id.
                String sql = String.format("SELECT %s,%s,%s FROM %s WHERE %s = %s AND %s=%s LIMIT 1;", "id", "gained_calorie", "consumed_calorie", "Day", "date", values.getAsLong("date"), "program_id", program_id);
                cursor.close();
                cursor = database.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    d = new Day(cursor.getLong(cursor.getColumnIndex("id")),
                            cursor.getInt(cursor.getColumnIndex("gained_calorie")),
                            cursor.getInt(cursor.getColumnIndex("consumed_calorie")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The isClosed check covers the found-row path, which has already closed its cursor.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            closeDatabase();
        }
        return d;
    }

    /**
     * Helper that runs in syncDatabase's transaction on its open connection. It updates any
     * FoodCalorie row matching the server id or the food and unit pair, and inserts one when none
     * matched. Returns the number of rows updated, the new row id, or -1.
     */
    public final long saveFoodUnitCalorie(int foodId, int unitId, double calorie, int server_id, double nut_factor, long modify_date) {
        ContentValues values = new ContentValues();
        values.put("unit_id", unitId);
        values.put("food_id", foodId);
        values.put("calorie", calorie);
        values.put("server_id", server_id);
        values.put("nut_factor", nut_factor);
        values.put("modify_date", modify_date);
        long r = -1;
        try {
            // Because of the OR, a row already stored for the same food and unit pair is updated
            // even when it holds no server_id or a different one.
            r = database.updateWithOnConflict("FoodCalorie", values, "server_id=? OR (food_id=? AND unit_id=?)", new String[]{server_id + "", foodId + "", unitId + ""}, SQLiteDatabase.CONFLICT_IGNORE);
            if (r < 1) {
                return database.insertWithOnConflict("FoodCalorie", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            } else {
                return r;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return r;
        }
    }

    /**
     * Helper that runs in syncDatabase's transaction. It upserts a Food row keyed on server_id and
     * returns the local id: the new row id after an insert, the looked-up id after an update, or
     * -1 when the insert was ignored or an error came before any id was read.
     */
    public final int saveServerFood(int foodId, String title, int selectCount, int proteins, int dairy, int fruits, int vegetables, int grains, long modifyDate, double calcium, double iron, double vitamin_c, double vitamin_a, double protein, double carbohydrate, double sodium, double cholesterol, double fat) {

        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("proteins", proteins);
        values.put("dairy", dairy);
        values.put("vegetables", vegetables);
        values.put("grains", grains);
        values.put("fruits", fruits);
        values.put("modify_date", modifyDate);
        values.put("calcium", calcium);
        values.put("iron", iron);
        values.put("vitamin_a", vitamin_a);
        values.put("vitamin_c", vitamin_c);
        values.put("protein", protein);
        values.put("carbohydrate", carbohydrate);
        values.put("sodium", sodium);
        values.put("cholesterol", cholesterol);
        values.put("fat", fat);

        long r = -1;
        Cursor cursor = null;
        try {
            // After an update, r holds a row count rather than an id, so the local id is looked up
            // separately below.
            r = database.updateWithOnConflict("Food", values, "server_id=?", new String[]{foodId + ""}, SQLiteDatabase.CONFLICT_IGNORE);
            if (r < 1) {
                values.put("server_id", foodId);
                r = database.insertWithOnConflict("Food", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            } else {
                String sql = "SELECT id FROM Food WHERE server_id=?";
                cursor = database.rawQuery(sql, new String[]{foodId + ""});
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    r = cursor.getInt(cursor.getColumnIndex("id"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return (int) r;
    }

    /**
     * Writes select_count + 1 instead of incrementing in SQL, so the caller must pass the stored
     * count; passing 4 stores 5. Runs on the caller's open connection and returns the number of
     * rows changed, or -1.
     */
    public final long incrementActivitySelectCount(int id, int select_count) {
        ContentValues values = new ContentValues();
        values.put("select_count", select_count + 1);
        int update = 0;
        try {
            update = database.updateWithOnConflict("Activity", values, "id = ? ", new String[]{id + ""}, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return update;
    }

    /**
     * Food counterpart of incrementActivitySelectCount; addFoodToMeal calls it inside its
     * transaction.
     */
    public final long incrementFoodSelectCount(int id, int select_count) {
        ContentValues values = new ContentValues();
        values.put("select_count", select_count + 1);
        int update = 0;
        try {
            update = database.updateWithOnConflict("Food", values, "id = ? ", new String[]{id + ""}, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return update;
    }

    /**
     * Upserts server activities by server_id, setting title, calorie and met; server_id is added
     * to the values only for the insert. No transaction wraps the loop, so a malformed entry stops
     * it, keeps the earlier entries and returns false.
     */
    public boolean saveActivities(JSONArray activities) {
        boolean r = true;
        try {
            openWritableDatabase();
            for (int i = 0; i < activities.length(); i++) {
                JSONObject item = activities.getJSONObject(i);
                int svrId = item.getInt("id");
                ContentValues values = new ContentValues();
                values.put("title", item.getString("title"));
                values.put("calorie", item.getInt("calorie"));
                values.put("met", item.getDouble("met"));
                if (database.updateWithOnConflict("Activity", values, "server_id=?", new String[]{svrId + ""}, SQLiteDatabase.CONFLICT_IGNORE) < 1) {
                    values.put("server_id", svrId);
                    database.insertWithOnConflict("Activity", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = false;
        } finally {
            closeDatabase();
        }
        return r;
    }

    /**
     * Deletes one logged activity by its row id and lowers the day's consumed calories by the
     * activity's calorie, using the total held in d. Example: 500 consumed minus a 120 kcal entry
     * stores 380. Returns true only when the Day update changed a row, because that update
     * overwrites r.
     */
    public boolean deleteDayActivity(Activity a, Day d) {
        boolean result = false;
        int r = 0;
        try {
            openWritableDatabase();
            database.beginTransaction();
            r = database.delete("DayActivity", "id = ? ", new String[]{Integer.toString(a.getRowId())});
            ContentValues values = new ContentValues();
            values.put("consumed_calorie", d.getConsumedCalorie() - a.getCalorie());
            r = database.updateWithOnConflict("Day", values, "id=?", new String[]{"" + d.getId()}, SQLiteDatabase.CONFLICT_IGNORE);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase();
        }
        if (r > 0)
            result = true;
        return result;
    }

    /**
     * Food counterpart of deleteDayActivity: deletes the DayFoodMeal entry by row id and subtracts
     * the food's calorie from the gained total held in d; for example, 1550 minus 350 stores 1200.
     */
    public boolean deleteDayFood(Food f, Day d) {
        boolean result = false;
        int r = 0;
        try {
            openWritableDatabase();
            database.beginTransaction();
            r = database.delete("DayFoodMeal", "id = ? ", new String[]{Integer.toString(f.getRowId())});
            ContentValues values = new ContentValues();
            values.put("gained_calorie", d.getGainedCalorie() - f.getCalorie());
            r = database.updateWithOnConflict("Day", values, "id=?", new String[]{"" + d.getId()}, SQLiteDatabase.CONFLICT_IGNORE);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            closeDatabase();
        }
        if (r > 0)
            result = true;
        return result;
    }
}

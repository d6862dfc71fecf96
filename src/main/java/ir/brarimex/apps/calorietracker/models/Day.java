/*
 * Mutable record of one calendar day: the activities and meals logged on it, two stored calorie
 * totals, and its note, weight, water, program link, and food-group and nutrient amounts. The
 * stored totals live apart from the lists: deleteActivity and deleteFood remove an item and lower
 * the matching total, while getActivitiesCalorie and getMealsCalorie add up whatever the lists
 * hold now. The two can therefore differ when the lists or totals are changed through setters. The
 * list getters recreate a list if it was set to null.
 */
package ir.brarimex.apps.calorietracker.models;

import java.util.ArrayList;

import unnamed.CalendarDate;

public class Day {
    /**
     * Both lists are created here, so every constructor starts with empty, non-null lists.
     */
    private ArrayList<Activity> activities = new ArrayList<>();
    private ArrayList<Meal> meals = new ArrayList<>();
    private long id;
    private CalendarDate date;
    /**
     * Apart from constructors and setters, deleteFood is the only code that changes gainedCalorie
     * and deleteActivity the only code that changes consumedCalorie.
     */
    private int gainedCalorie;
    private int consumedCalorie;
    private String note;
    /**
     * programId and program are stored separately; setProgram does not change programId.
     */
    private int programId;
    private Program program;

    private float water;
    private int weight;
    private String imageWeight;

    private int dairy;
    private int grains;
    /**
     * The int food-group count proteins is a different field from the float nutrient protein
     * below; the two are set and read separately.
     */
    private int proteins;
    private int fruits;
    private int vegetables;

    private float protein;
    private float carbohydrate;
    private float fat;
    private float fiber;

    private float calcium;
    private float iron;

    private float sodium;
    private float vitaminA;
    private float vitaminC;
    private float cholesterol;

    /**
     * The order of the last four arguments is weight, imageWeight, programId, water, so take care
     * with positional values; the nutrient and food-group fields and program stay at their
     * defaults.
     */
    public Day(long id, CalendarDate date, int gainedCalorie, int consumedCalorie, String note, int weight, String imageWeight, int programId, float water) {
        this.id = id;
        this.date = date;
        this.gainedCalorie = gainedCalorie;
        this.consumedCalorie = consumedCalorie;
        this.note = note;
        this.programId = programId;
        this.weight = weight;
        this.imageWeight = imageWeight;
        this.water = water;
    }

    public void deleteActivity(Activity tempActivity) {
        // ArrayList.remove drops only the first entry equal to the argument, and a null argument
        // fails on the getCalorie call below.
        activities.remove(tempActivity);
        // The total drops even if the activity was not in the list: consumedCalorie 500 minus an
        // activity of 200 gives 300.
        consumedCalorie -= tempActivity.getCalorie();
    }

    public void deleteFood(Food food) {

        for (Meal meal : meals) {
            // A food found in two meals is removed from both.
            meal.getFoods().remove(food);
        }
        // The total drops once whatever the number of meals matched, including none: 1800 minus a
        // food of 250 gives 1550.
        gainedCalorie -= food.getCalorie();
    }

    public ArrayList<Activity> getActivities() {
        if (activities == null)
            activities = new ArrayList<>();

        return activities;
    }

    public int getActivitiesCalorie() {
        // Recomputed from the current list on every call and independent of the stored
        // consumedCalorie.
        int total = 0;
        for (Activity activity : activities) {
            total += activity.getCalorie();
        }
        return total;
    }

    public float getCalcium() {
        return calcium;
    }

    public float getCarbohydrate() {
        return carbohydrate;
    }

    public float getCholesterol() {
        return cholesterol;
    }

    public int getConsumedCalorie() {
        return consumedCalorie;
    }

    public int getDairy() {
        return dairy;
    }

    public CalendarDate getDate() {
        return date;
    }

    public float getFat() {
        return fat;
    }

    public float getFiber() {
        return fiber;
    }

    public int getFruits() {
        return fruits;
    }

    public int getGainedCalorie() {
        return gainedCalorie;
    }

    public int getGrains() {
        return grains;
    }

    public long getId() {
        return id;
    }

    public String getImageWeight() {
        return imageWeight;
    }

    public float getIron() {
        return iron;
    }

    public ArrayList<Meal> getMeals() {
        if (meals == null)
            meals = new ArrayList<>();

        return meals;
    }

    public int getMealsCalorie() {
        // Summed from Meal.getCalorie over the current meals and independent of the stored
        // gainedCalorie.
        int total = 0;
        for (Meal meal : meals) {
            total += meal.getCalorie();
        }
        return total;
    }

    public String getNote() {
        // A null note comes back as "", so callers need no null check even after setNote(null).
        if (note != null)
            return note;
        else
            return "";
    }

    public Program getProgram() {
        return program;
    }

    public int getProgramId() {
        return programId;
    }

    public float getProtein() {
        return protein;
    }

    public int getProteins() {
        return proteins;
    }

    public float getSodium() {
        return sodium;
    }

    public int getVegetables() {
        return vegetables;
    }

    public float getVitaminA() {
        return vitaminA;
    }

    public float getVitaminC() {
        return vitaminC;
    }

    public float getWater() {
        return water;
    }

    public int getWaterPercentage() {
        // The amount is divided by 2000 and truncated: 1500 gives 75, 1999 gives 99, and 2500
        // gives 125, since nothing caps the result.
        return (int)((water/2000)*100);
    }

    public int getWeight() {
        return weight;
    }

    public void setActivities(ArrayList<Activity> activities) {
        this.activities = activities;
    }

    public void setCalcium(float calcium) {
        this.calcium = calcium;
    }

    public void setCarbohydrate(float carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public void setCholesterol(float cholesterol) {
        this.cholesterol = cholesterol;
    }

    public void setConsumedCalorie(int consumedCalorie) {
        this.consumedCalorie = consumedCalorie;
    }

    public void setDairy(int dairy) {
        this.dairy = dairy;
    }

    public void setDate(CalendarDate date) {
        this.date = date;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public void setFiber(float fiber) {
        this.fiber = fiber;
    }

    public void setFruits(int fruits) {
        this.fruits = fruits;
    }

    public void setGainedCalorie(int gainedCalorie) {
        this.gainedCalorie = gainedCalorie;
    }

    public void setGrains(int grains) {
        this.grains = grains;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageWeight(String imageWeight) {
        this.imageWeight = imageWeight;
    }

    public void setIron(float iron) {
        this.iron = iron;
    }

    public void setMeals(ArrayList<Meal> meals) {
        this.meals = meals;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public void setProteins(int proteins) {
        this.proteins = proteins;
    }

    public void setSodium(float sodium) {
        this.sodium = sodium;
    }

    public void setVegetables(int vegetables) {
        this.vegetables = vegetables;
    }

    public void setVitaminA(float vitaminA) {
        this.vitaminA = vitaminA;
    }

    public void setVitaminC(float vitaminC) {
        this.vitaminC = vitaminC;
    }

    public void setWater(float water) {
        this.water = water;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * date and note stay null and programId stays 0.
     */
    public Day(long id, int gainedCalorie, int consumedCalorie) {
        this.id = id;
        this.gainedCalorie = gainedCalorie;
        this.consumedCalorie = consumedCalorie;
    }

    public Day() {
    }

    /**
     * The explicit zeros and null match the defaults the other constructors leave, so this differs
     * from Day() only by setting date.
     */
    public Day(CalendarDate date) {
        this.id = 0;
        this.date = date;
        this.gainedCalorie = 0;
        this.consumedCalorie = 0;
        this.note = null;
        this.programId = 0;
    }
}

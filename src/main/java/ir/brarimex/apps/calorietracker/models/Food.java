/*
 * A mutable data holder for one food item: its title, calories, how often it was selected,
 * food-group percentages, vitamin, mineral and macronutrient amounts, and its serving units. Each
 * constructor fills a different subset of fields, and every field it skips keeps its Java default
 * (0, 0f, false or null). No method computes anything. Each getter returns its stored field,
 * except getMeals, which creates an empty list the first time it finds none.
 */
package ir.brarimex.apps.calorietracker.models;

import java.util.ArrayList;

public class Food {
    private int id;
    private int rowId;
    private String title;
    private int calorie;
    private int selectCount;
    /**
     * Stays null until setMeals is called or getMeals creates an empty list.
     */
    private ArrayList<Meal> meals;
    /**
     * A single unit, set only by the two constructors that take a FoodUnit or by setUnit. It is
     * independent of the units list, and neither is derived from the other.
     */
    private FoodUnit unit;
    private ArrayList<FoodUnit> units;
    private int percentProteins;
    private int percentDairy;
    private int percentFruits;
    private int percentVegetables;
    private int percentGrains;
    /**
     * No constructor sets this, so it is 0f until setFactor is called.
     */
    private float factor;
    private long modifyDate;
    private float calcium;
    private float iron;
    private float vitaminA;
    private float vitaminC;
    /**
     * Both flags are set only through their setters, so a new Food starts with both false.
     */
    private boolean isUserFood;
    private boolean isSynced;

    private float protein;
    private float carbohydrate;
    private float sodium;
    private float cholesterol;
    private float fat;
    private float fiber;

    /**
     * The unit, the units list and every nutrient stay unset. The nutrients read as 0 and the
     * units as null.
     */
    public Food(int id, String title, int calorie, int selectCount) {
        this.id = id;
        this.title = title;
        this.calorie = calorie;
        this.selectCount = selectCount;
    }

    public Food(int id, String title, int calorie, int selectCount, ArrayList<FoodUnit> units) {
        this.id = id;
        this.title = title;
        this.calorie = calorie;
        this.selectCount = selectCount;
        this.units = units;
    }

    /**
     * Calorie is not taken here, so getCalorie returns 0 unless setCalorie is called later.
     */
    public Food(int id, String title, int selectCount, ArrayList<FoodUnit> units) {
        this.id = id;
        this.title = title;
        this.selectCount = selectCount;
        this.units = units;
    }

    public Food(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public Food(int id, String title, FoodUnit unit, int calorie) {
        this.id = id;
        this.title = title;
        this.unit = unit;
        this.calorie = calorie;
    }

    public Food(int id, String title, FoodUnit unit, int calorie, int selectCount) {
        this.id = id;
        this.title = title;
        this.unit = unit;
        this.calorie = calorie;
        this.selectCount = selectCount;
    }

    /**
     * Differs from the line-36 constructor only by lacking calorie, so calorie stays 0.
     */
    public Food(int id, String title, int selectCount) {
        this.id = id;
        this.title = title;
        this.selectCount = selectCount;
    }

    /**
     * The parameter order puts vitaminC before vitaminA, the reverse of the field order, so
     * callers must pass C first. Calorie, unit, factor and rowId are not taken and keep their
     * defaults.
     */
    public Food(int id, String title, int selectCount, ArrayList<FoodUnit> units, int percentProteins, int percentDairy, int percentFruits, int percentVegetables, int percentGrains, long modifyDate, float calcium, float iron, float vitaminC, float vitaminA
            , float protein, float carbohydrate, float sodium, float cholesterol, float fat, float fiber) {
        this.id = id;
        this.title = title;
        this.selectCount = selectCount;
        this.units = units;
        this.percentProteins = percentProteins;
        this.percentDairy = percentDairy;
        this.percentFruits = percentFruits;
        this.percentVegetables = percentVegetables;
        this.percentGrains = percentGrains;
        this.modifyDate = modifyDate;
        this.calcium = calcium;
        this.iron = iron;
        this.vitaminC = vitaminC;
        this.vitaminA = vitaminA;
        this.protein = protein;
        this.carbohydrate = carbohydrate;
        this.sodium = sodium;
        this.cholesterol = cholesterol;
        this.fat = fat;
        this.fiber = fiber;

    }

    /**
     * Every field keeps its default, so any value must be filled in later through the setters.
     */
    public Food() {
    }

    public float getCalcium() {
        return calcium;
    }

    public int getCalorie() {
        return calorie;
    }

    public float getCarbohydrate() {
        return carbohydrate;
    }

    public float getCholesterol() {
        return cholesterol;
    }

    public float getFactor() {
        return factor;
    }

    public float getFat() {
        return fat;
    }

    public float getFiber() {
        return fiber;
    }

    public int getId() {
        return id;
    }

    public float getIron() {
        return iron;
    }

    /**
     * The list is created lazily and stored, so items a caller adds to the returned list stay on
     * this Food. After setMeals(null), the next call creates a fresh empty list.
     */
    public ArrayList<Meal> getMeals() {
        if (meals == null)
            meals = new ArrayList<>();
        return meals;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public int getPercentDairy() {
        return percentDairy;
    }

    public int getPercentFruits() {
        return percentFruits;
    }

    public int getPercentGrains() {
        return percentGrains;
    }

    public int getPercentProteins() {
        return percentProteins;
    }

    public int getPercentVegetables() {
        return percentVegetables;
    }

    public float getProtein() {
        return protein;
    }

    public int getRowId() {
        return rowId;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public float getSodium() {
        return sodium;
    }

    public String getTitle() {
        return title;
    }

    public FoodUnit getUnit() {
        return unit;
    }

    /**
     * Unlike getMeals, this may return null. That happens for Foods built by the constructors that
     * take no units list, unless setUnits is called. The stored list itself is returned, so
     * changes to it change this Food.
     */
    public ArrayList<FoodUnit> getUnits() {
        return units;
    }

    public float getVitaminA() {
        return vitaminA;
    }

    public float getVitaminC() {
        return vitaminC;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public boolean isUserFood() {
        return isUserFood;
    }

    public void setCalcium(float calcium) {
        this.calcium = calcium;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setCarbohydrate(float carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public void setCholesterol(float cholesterol) {
        this.cholesterol = cholesterol;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public void setFiber(float fiber) {
        this.fiber = fiber;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIron(float iron) {
        this.iron = iron;
    }

    /**
     * The caller's list is stored as given, so later changes to it show through getMeals.
     */
    public void setMeals(ArrayList<Meal> meals) {
        this.meals = meals;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setPercentDairy(int percentDairy) {
        this.percentDairy = percentDairy;
    }

    public void setPercentFruits(int percentFruits) {
        this.percentFruits = percentFruits;
    }

    public void setPercentGrains(int percentGrains) {
        this.percentGrains = percentGrains;
    }

    public void setPercentProteins(int percentProteins) {
        this.percentProteins = percentProteins;
    }

    public void setPercentVegetables(int percentVegetables) {
        this.percentVegetables = percentVegetables;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setSodium(float sodium) {
        this.sodium = sodium;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no "this." qualifier.
     */
    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(FoodUnit unit) {
        this.unit = unit;
    }

    public void setUnits(ArrayList<FoodUnit> units) {
        this.units = units;
    }

    public void setUserFood(boolean userFood) {
        isUserFood = userFood;
    }

    public void setVitaminA(float vitaminA) {
        this.vitaminA = vitaminA;
    }

    public void setVitaminC(float vitaminC) {
        this.vitaminC = vitaminC;
    }
}

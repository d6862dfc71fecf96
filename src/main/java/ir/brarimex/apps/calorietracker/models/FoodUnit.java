/*
 * A mutable holder for one serving unit of a food: its title, a float calorie amount, a nutrition
 * factor, a modification time and an added flag. Each of the two constructors fills a different
 * subset of fields, and the rest keep their defaults. toString returns the title, so anything that
 * renders the unit as text shows its title.
 */
package ir.brarimex.apps.calorietracker.models;

public class FoodUnit {
    private int id;
    private String title;
    private float calorie;
    private float nutritionFactor;
    private long modifyDate;
    private boolean added;

    /**
     * Id and nutritionFactor are not taken here, so they stay 0 and 0f.
     */
    public FoodUnit(String title, boolean added, float calorie) {
        this.title = title;
        this.added = added;
        this.calorie = calorie;
    }

    /**
     * The added flag stays false, and the modification time stays 0.
     */
    public FoodUnit(int id, String title, float calorie, float nutritionFactor) {
        this.id = id;
        this.title = title;
        this.calorie = calorie;
        this.nutritionFactor = nutritionFactor;
    }

    public float getCalorie() {
        return calorie;
    }

    public int getId() {
        return id;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public float getNutritionFactor() {
        return nutritionFactor;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setNutritionFactor(float nutritionFactor) {
        this.nutritionFactor = nutritionFactor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}

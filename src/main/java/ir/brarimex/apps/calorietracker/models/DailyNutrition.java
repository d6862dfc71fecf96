/*
 * Read-only daily nutrition figures: a calorie value, plus a value with a min and max for each of
 * protein, carbohydrate and fat. Every field is set once in the constructor and exposed through
 * getters.
 */
package ir.brarimex.apps.calorietracker.models;

public class DailyNutrition {

    private int calorie;
    private int protein, proteinMin, proteinMax;
    private int carbohydrate, carbohydrateMin, carbohydrateMax;
    private int fat, fatMin, fatMax;

    /**
     * Arguments come as calorie followed by value, min, max triples in the order protein,
     * carbohydrate, fat, so (2000, 90, 60, 120, ...) gives protein 90 with a range of 60 to 120;
     * no check is made that min <= value <= max.
     */
    public DailyNutrition(int calorie, int protein, int proteinMin, int proteinMax, int carbohydrate, int carbohydrateMin, int carbohydrateMax, int fat, int fatMin, int fatMax) {
        this.calorie = calorie;
        this.protein = protein;
        this.proteinMin = proteinMin;
        this.proteinMax = proteinMax;
        this.carbohydrate = carbohydrate;
        this.carbohydrateMin = carbohydrateMin;
        this.carbohydrateMax = carbohydrateMax;
        this.fat = fat;
        this.fatMin = fatMin;
        this.fatMax = fatMax;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getCarbohydrate() {
        return carbohydrate;
    }

    public int getCarbohydrateMax() {
        return carbohydrateMax;
    }

    public int getCarbohydrateMin() {
        return carbohydrateMin;
    }

    public int getFat() {
        return fat;
    }

    public int getFatMax() {
        return fatMax;
    }

    public int getFatMin() {
        return fatMin;
    }

    public int getProtein() {
        return protein;
    }

    public int getProteinMax() {
        return proteinMax;
    }

    public int getProteinMin() {
        return proteinMin;
    }

}

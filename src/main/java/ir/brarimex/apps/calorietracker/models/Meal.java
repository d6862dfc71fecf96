package ir.brarimex.apps.calorietracker.models;

import java.util.ArrayList;

/**
 * One meal of a day (breakfast, lunch, dinner, snack) with the foods logged into it.
 */
public class Meal {
    private int id;
    private String title;
    private ArrayList<Food> foods = new ArrayList<>();

    public Meal(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The live list, never null.
     */
    public ArrayList<Food> getFoods() {
        return foods;
    }

    /**
     * Sum of the calories of the meal's foods.
     */
    public int getCalorie() {
        int total = 0;
        for (Food food : foods) {
            total += food.getCalorie();
        }
        return total;
    }

    @Override
    public String toString() {
        return title;
    }
}

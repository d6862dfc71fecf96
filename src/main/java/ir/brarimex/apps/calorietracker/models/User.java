/*
 * Holds one user's profile as plain fields set by the constructor. Afterwards only the name,
 * current weight, image and activity level can change; the id, email, first weight, height, birth
 * date and gender stay as built.
 */
package ir.brarimex.apps.calorietracker.models;

import unnamed.CalendarDate;

/**
 * The user of a program. Weights are in grams, height in centimetres; gender true is male.
 */
public class User {
    private int id;
    private String name;
    private String email;
    /**
     * Starting weight; setCurrentWeight leaves it untouched.
     */
    private int firstWeight;
    private int currentWeight;
    private int height;
    private CalendarDate birthDate;
    private String image;
    private boolean gender;
    private int activityLevel;

    /**
     * Three int measures come in a row (first weight, current weight, height), so a call that
     * swaps them still compiles and stores wrong values.
     */
    public User(int id, String name, String email, int firstWeight, int currentWeight, int height, CalendarDate birthDate, String image, boolean gender, int activityLevel) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.firstWeight = firstWeight;
        this.currentWeight = currentWeight;
        this.height = height;
        this.birthDate = birthDate;
        this.image = image;
        this.gender = gender;
        this.activityLevel = activityLevel;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public int getFirstWeight() {
        return firstWeight;
    }

    public int getCurrentWeight() {
        return currentWeight;
    }

    public int getHeight() {
        return height;
    }

    public CalendarDate getBirthDate() {
        return birthDate;
    }

    public String getImage() {
        return image;
    }

    public boolean getGender() {
        return gender;
    }

    public int getActivityLevel() {
        return activityLevel;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Replaces only the current weight, so firstWeight keeps the starting value for comparison.
     */
    public void setCurrentWeight(int currentWeight) {
        this.currentWeight = currentWeight;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setActivityLevel(int activityLevel) {
        this.activityLevel = activityLevel;
    }
}

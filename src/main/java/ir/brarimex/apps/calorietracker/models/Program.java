/*
 * A mutable record of one weight program: start, goal and end weights, daily and maintenance
 * calorie targets, start and end dates, finished and achieved flags, its user and its days. Most
 * getters return their stored field. getDays creates an empty list the first time it finds none.
 * getMonthlyWeightChange returns a stored non-zero value, or else derives one from the gap between
 * daily and maintenance calories, clamped to the range -4 to 2.
 */
package ir.brarimex.apps.calorietracker.models;

import java.util.ArrayList;

import unnamed.CalendarDate;

public class Program {
    private int id;
    private int startWeight;
    private int goalWeight;
    private int endWeight;
    private int dailyCalorie;
    private int maintainCalorie;
    private int monthlyWeightChange;
    private CalendarDate startDate;
    private CalendarDate endDate;
    private boolean isFinished;
    private User user;
    /**
     * These two fields have no access modifier, so classes in the same package can read them
     * directly. Direct reads of days bypass the lazy creation in getDays.
     */
    ArrayList<Day> days;
    boolean isAchieved;

    public Program(int id, int startWeight, int goalWeight, int endWeight, CalendarDate startDate, CalendarDate endDate, boolean isFinished, User user, int dailyCalorie, int maintainCalorie, int monthlyWeightChange, boolean isAchieved) {
        this.id = id;
        this.startWeight = startWeight;
        this.goalWeight = goalWeight;
        this.endWeight = endWeight;
        this.startDate = startDate;
        this.endDate = endDate;
        this.isFinished = isFinished;
        this.user = user;
        this.dailyCalorie = dailyCalorie;
        this.maintainCalorie = maintainCalorie;
        this.monthlyWeightChange = monthlyWeightChange;
        this.isAchieved = isAchieved;
    }

    /**
     * goalWeight stays 0 here, so getMonthlyWeightChange returns 0 unless a monthly value is set.
     */
    public Program(int startWeight, int dailyCalorie, int maintainCalorie, CalendarDate startDate) {
        this.startWeight = startWeight;
        this.dailyCalorie = dailyCalorie;
        this.maintainCalorie = maintainCalorie;
        this.startDate = startDate;
    }

    public Program(int id, int startWeight, int goalWeight, int endWeight, int dailyCalorie) {
        this.id = id;
        this.startWeight = startWeight;
        this.goalWeight = goalWeight;
        this.endWeight = endWeight;
        this.dailyCalorie = dailyCalorie;
    }

    public Program() {

    }

    public int getDailyCalorie() {
        return dailyCalorie;
    }

    /**
     * The list is created once and stored, so days added to the returned list stay on this
     * program.
     */
    public ArrayList<Day> getDays() {
        if (days == null)
            days = new ArrayList<>();
        return days;
    }

    public CalendarDate getEndDate() {
        return endDate;
    }

    public int getEndWeight() {
        return endWeight;
    }

    public int getGoalWeight() {
        return goalWeight;
    }

    public int getId() {
        return id;
    }

    public int getMaintainCalorie() {
        return maintainCalorie;
    }

    /**
     * A stored 0 is treated as unset, so it cannot be returned as an explicit choice. It always
     * falls through to the derived value.
     */
    public int getMonthlyWeightChange() {
        if (monthlyWeightChange != 0)
            return monthlyWeightChange;

        // Without a positive goal weight, no change is derived and the method returns 0.
        if (goalWeight > 0) {
            // daily calorie surplus/deficit over 30 days, at 7700 kcal per kg
            int diff = dailyCalorie - maintainCalorie;
            if (diff < 0) {
                // Example: daily 1500 and maintain 2000 give diff -500. Then -500*30/7700.0 ≈
                // -1.95, which floors to -2. Daily 1000 and maintain 2500 give ≈ -5.84, which
                // floors to -6 and is clamped to -4.
                int res = (int) Math.floor(diff * 30 / 7700.0);
                if (res < -4)
                    return -4;
                return res;
            } else if (diff > 0) {
                // Rounding is away from zero, so any surplus gives at least 1. A diff of 100 gives
                // 3000/7700.0 ≈ 0.39, which ceils to 1. A diff of 600 gives ≈ 2.34, which ceils to
                // 3 and is clamped to 2.
                int res = (int) Math.ceil(diff * 30 / 7700.0);
                if (res > 2)
                    return 2;
                return res;
            }
        }
        return 0;
    }

    public CalendarDate getStartDate() {
        return startDate;
    }

    public int getStartWeight() {
        return startWeight;
    }

    public User getUser() {
        return user;
    }

    public boolean isAchieved() {
        return isAchieved;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setAchieved(boolean achieved) {
        isAchieved = achieved;
    }

    public void setDailyCalorie(int dailyCalorie) {
        this.dailyCalorie = dailyCalorie;
    }

    public void setDays(ArrayList<Day> days) {
        this.days = days;
    }

    public void setEndDate(CalendarDate endDate) {
        this.endDate = endDate;
    }

    public void setEndWeight(int endWeight) {
        this.endWeight = endWeight;
    }

    /**
     * setFinished and setIsFinished both write the same field and behave identically.
     */
    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public void setGoalWeight(int goalWeight) {
        this.goalWeight = goalWeight;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsFinished(boolean finished) {
        isFinished = finished;
    }

    public void setMaintainCalorie(int maintainCalorie) {
        this.maintainCalorie = maintainCalorie;
    }

    public void setMonthlyWeightChange(int monthlyWeightChange) {
        this.monthlyWeightChange = monthlyWeightChange;
    }

    public void setStartDate(CalendarDate startDate) {
        this.startDate = startDate;
    }

    public void setStartWeight(int startWeight) {
        this.startWeight = startWeight;
    }

    public void setUser(User user) {
        this.user = user;
    }
}

/*
 * Mutable record of one physical activity, holding calorie, MET and timing values, bookkeeping
 * flags and a list of linked Day objects. Constructors or setters fill the fields and getters
 * return them unchanged; the class does no calculation or validation.
 */
package ir.brarimex.apps.calorietracker.models;

import java.util.ArrayList;

public class Activity {

    private int id;
    /**
     * rowId, modifyDate, unitTime and isUserActivity are filled by no constructor, only by their
     * setters.
     */
    private int rowId;
    private float met;

    private String title;
    private int calorie;
    private int time;
    private int selectCount;
    private boolean deleted;
    private long modifyDate;
    private boolean isUserActivity;
    private int unitTime;

    /**
     * Stays null until setDays is called or getDays creates it.
     */
    private ArrayList<Day> days;

    public int getCalorie() {
        return calorie;
    }

    public ArrayList<Day> getDays() {
        // The list is created on demand and kept, so items the caller adds to the returned list
        // persist; this also holds after setDays(null).
        if (days == null)
            days = new ArrayList<>();
        return days;
    }

    public int getId() {
        return id;
    }

    public float getMet() {
        return met;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public int getRowId() {
        return rowId;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getUnitTime() {
        return unitTime;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isUserActivity() {
        return isUserActivity;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setDays(ArrayList<Day> days) {
        this.days = days;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMet(float met) {
        this.met = met;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitTime(int unitTime) {
        this.unitTime = unitTime;
    }

    public void setUserActivity(boolean userActivity) {
        isUserActivity = userActivity;
    }

    // ===================== Constructors =====================

    public Activity(int id, String title, int calorie, int time, int selectCount, float met) {
        this.id = id;
        this.title = title;
        this.calorie = calorie;
        this.time = time;
        this.selectCount = selectCount;
        this.met = met;
    }

    /**
     * time, met and selectCount stay 0.
     */
    public Activity(int id, String title, int calorie) {
        this.id = id;
        this.title = title;
        this.calorie = calorie;
    }

    /**
     * This is the only five-argument overload, so an int in last place widens to float: new
     * Activity(1, "Run", 300, 30, 5) sets met to 5.0 and leaves selectCount at 0.
     */
    public Activity(int id, String title, int calorie, int time, float met) {
        this.id = id;
        this.title = title;
        this.calorie = calorie;
        this.time = time;
        this.met = met;
    }

    /**
     * Leaves every field at its default, so getTitle returns null until setTitle is called.
     */
    public Activity() {}

    public Activity(int id, String title, int calorie, int time, int selectCount, boolean deleted) {
        this.id = id;
        this.title = title;
        this.calorie = calorie;
        this.time = time;
        this.selectCount = selectCount;
        this.deleted = deleted;
    }
}

/*
 * List row model with a public title, resource id and child flag; HasChild starts false.
 */
package ir.brarimex.apps.calorietracker.models;

public class AppListViewModel {

    public AppListViewModel(int id, String title) {
        ResID = id;
        Title = title;
        HasChild = false;
    }

    public String Title;
    public int ResID;
    public boolean HasChild;
}

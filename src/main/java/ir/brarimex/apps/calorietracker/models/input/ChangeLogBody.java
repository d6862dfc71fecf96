/*
 * Holds the single version number a client sends when asking for the change log, set by the
 * constructor and changeable through its setter.
 */
package ir.brarimex.apps.calorietracker.models.input;

public class ChangeLogBody {
    /**
     * آخرین (current)ورژنی که کلاینت چک کرده
     */
    private int version_number;


    public ChangeLogBody(int version_number) {
        this.version_number = version_number;
    }

    public int getVersion_number() {
        return version_number;
    }

    public void setVersion_number(int version_number) {
        this.version_number = version_number;
    }
}

/*
 * Carries a contact message as plain strings (sender name, email, message type, message text,
 * purchase, plus fields named a and g), all set together by the constructor and each exposed
 * through a matching getter and setter.
 */
package ir.brarimex.apps.calorietracker.models.input;

public class ContactBody {
    private String name;
    private String email;
    private String type;
    private String message;
    private String a;

    private String g;
    private String purchase;

    /**
     * Arguments follow field declaration order, with a and g between message and purchase, so
     * positional callers must keep that order or values land in the wrong fields.
     */
    public ContactBody(String name, String email, String type, String message, String a,  String g, String purchase) {
        this.name = name;
        this.email = email;
        this.type = type;
        this.message = message;
        this.a = a;

        this.g = g;
        this.purchase = purchase;
    }


    public String getA() {
        return a;
    }

    public String getEmail() {
        return email;
    }

    public String getG() {
        return g;
    }

    public String getMessage() {
        return message;

    }

    public String getName() {
        return name;
    }

    public String getPurchase() {
        return purchase;
    }

    public String getType() {
        return type;
    }

    public void setA(String a) {
        this.a = a;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setG(String g) {
        this.g = g;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPurchase(String purchase) {
        this.purchase = purchase;
    }

    public void setType(String type) {
        this.type = type;
    }
}

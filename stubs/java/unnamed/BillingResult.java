// Stand-in for the result type of Myket's in-app billing client (its IabResult), which is not
// served: the store's response code for one request and a message that describes it.
package unnamed;

public class BillingResult {
    private final int responseCode;
    private final String message;

    public BillingResult(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    /** Code 0 is the store's OK. */
    public boolean isSuccess() {
        return responseCode == 0;
    }

    /** True when the store answered with a code to act on, i.e. any code but OK. */
    public boolean hasResponseCode() {
        return !isSuccess();
    }
}

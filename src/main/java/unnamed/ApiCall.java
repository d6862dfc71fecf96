/*
 * Declares a cloneable HTTP call contract: synchronous execute, asynchronous enqueue,
 * cancellation, and access to its OkHttp request.
 */
package unnamed;

import okhttp3.Request;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public interface ApiCall<T> extends Cloneable {

    void enqueue(Callback<T> callback);

    Response<T> execute() throws IOException;

    void cancel();

    boolean isExecuted();

    ApiCall<T> clone();


    Request getRequest();

}

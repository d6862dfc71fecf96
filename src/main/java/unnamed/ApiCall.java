package unnamed;

import java.io.IOException;

public interface ApiCall<T> extends Cloneable {

    void enqueue(ApiCallback<T> callback);

    Response2<T> execute() throws IOException;

    void cancel();

    boolean isExecuted();

    ApiCall<T> clone();


    HttpRequest getRequest();

}

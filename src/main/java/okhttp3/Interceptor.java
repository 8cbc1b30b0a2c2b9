/*
 * Interceptors take a Chain, read its request and may call proceed for the Response.
 */
package okhttp3;

import java.io.IOException;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;

        int a();

        int b();

        int d();
    }
}

package rs.quamenia.krchoksey.screen.network;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Response;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.screen.MyApplication;

/**
 * OkHttp interceptor that stores the cookies a reply sets, for AddCookiesInterceptor to send
 * with the next requests.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        // A reply that sets no cookie skips the store, leaving the cookies kept earlier as they
        // were.
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            // The HashSet drops repeated header values and does not keep their order. Each entry
            // is a whole Set-Cookie value, attributes included.
            HashSet<String> cookies = new HashSet<>(originalResponse.headers("Set-Cookie"));
            StatMethod.setCookies(MyApplication.getContext(), cookies, "PA872");
        }

        return originalResponse;
    }
}

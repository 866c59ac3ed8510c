/*
 * OkHttp interceptor that adds stored cookie strings, fetched through StatMethod.getCookies under
 * a fixed key, as Cookie headers on each request passing through it. It then hands the rebuilt
 * request to the rest of the chain.
 */
package rs.quamenia.krchoksey.screen.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.MyApplication;

public class AddCookiesInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        StatMethod.getStrPref(MyApplication.getContext(), StatVar.loginID_pref, StatVar.loginID_pref);

        // addHeader appends a separate Cookie line for each stored value instead of replacing the
        // previous one. With no stored cookies the request goes out unchanged.
        for (String cookie : StatMethod.getCookies(MyApplication.getContext(), "PA872")) {
            builder.addHeader("Cookie", cookie);
            Log.v("OkHttp", "Adding Cookie header");
        }

        return chain.proceed(builder.build());

    }
}

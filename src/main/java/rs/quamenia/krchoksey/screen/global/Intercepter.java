package rs.quamenia.krchoksey.screen.global;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The two OkHttp interceptors of the cached clients in Service: online replies are stored in the
 * cache (and checked again on every use), and when the network fails the cached reply is served
 * instead, if there is one.
 */
public class Intercepter {

	/**
	 * Network interceptor: marks each reply storable, but stale at once, so online requests
	 * always reach the server.
	 */
	public static final Interceptor onlineInterceptor = new Interceptor() {
		@Override
		public Response intercept(Chain chain) throws IOException {
			Response response = chain.proceed(chain.request());
			return response.newBuilder()
					.removeHeader("Pragma")
					.header("Cache-Control", "public, max-age=0")
					.build();
		}
	};

	/**
	 * Application interceptor: asks the network first; if that fails, asks the cache alone.
	 */
	public static final Interceptor offlineInterceptor = new Interceptor() {
		@Override
		public Response intercept(Chain chain) throws IOException {
			Request request = chain.request();
			// Register this with addInterceptor, not as a network interceptor. Network
			// interceptors may call proceed only once, and the cache retry below calls it a second
			// time.
			try {
				return chain.proceed(request);
			} catch (IOException e) {
				// The cache is tried only on an IOException. An HTTP error reply, such as a 500,
				// is returned as it is and is not replaced by a cached copy.
				Request cached = request.newBuilder()
						.cacheControl(CacheControl.FORCE_CACHE)
						.build();
				Response response = chain.proceed(cached);
				if (response.code() == 504) {
					// Nothing cached: report the network failure as it was.
					response.close();
					throw e;
				}
				return response;
			}
		}
	};
}

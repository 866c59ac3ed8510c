/*
 * Holds the network addresses the app calls and builds Retrofit clients that talk to them, each
 * with its own timeouts, cache and interceptors. pointAt rewrites every public static address
 * field to one server before any client is built. Callers either take a Paths proxy from one of
 * the builder methods and make their own calls, or use getJSONObject, getJSONArray,
 * getDecryptedString and solr. Those four send the request asynchronously and report back through
 * the overridable return hooks, tagged with the caller's message id. The class's only instance
 * state is the lazily built Gson and a shared HTTP cache.
 */
package rs.quamenia.krchoksey.screen.network;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rs.quamenia.krchoksey.screen.global.Intercepter;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.markets.GetSetRsrchModel;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

/**
 * Meant to be subclassed. The empty return hooks are the only way results from the enqueue-based
 * helpers reach the caller, so a subclass that does not override a hook silently drops that
 * outcome.
 */
public class Service {

    /**
     * Null until pointAt runs. While it is null, local returns every URL unchanged.
     */
    private static String server;

    /**
     * Points every address that the app calls at one server (the string server_url): each URL keeps
     * its path and loses its scheme, host and port. MyApplication calls it once at start.
     */
    public static void pointAt(String url) {
        // Set before the loop because local reads this field for every rewrite.
        server = url;
        // getFields lists public fields only, so the private server and mCache fields are never
        // touched. Public instance fields such as ISIN are listed too, which is why the static
        // check below is needed.
        for (java.lang.reflect.Field field : Service.class.getFields()) {
            try {
                // The static test must come first: field.get(null) on an instance field throws
                // NullPointerException, which this catch does not handle. The "http" prefix also
                // matches "https". Fields holding other text, such as the basket operation names,
                // are never written.
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.get(null) instanceof String
                        && ((String) field.get(null)).startsWith("http")) {
                    // Calling pointAt twice applies local to values that were already rewritten. A
                    // server value that carries a path segment would then have that segment added
                    // a second time, so this is meant to run once. Clients built earlier keep
                    // their old base URL. The builders below read these fields on every call, so
                    // they pick up the new values.
                    field.set(null, local((String) field.get(null)));
                }
            } catch (IllegalAccessException e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    public static String local(String url) {
        // replaceFirst treats server as a regex replacement string, so any '$' or '\' it contains
        // is interpreted rather than copied literally.
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    /**
     * Base address for quote, live feed, report and market calls. The static getters below append
     * an endpoint name to it at call time, so they reflect any rewrite made by pointAt.
     */
    public static String analyticUrl = "http://trade-host.example:9080/DataPub/api/SData/";
    public static String pushUrl = "http://trade-host.example:9080/PushNoti/api/PN/";
    public static String chartHtmlUrl = "http://chart-host.example/gdwl/chartb.html";
    public static String newSearch = "http://trade-host.example:9080/DataPub/api/SData/";

    public static String pnRsrchUrl = "http://trade-host.example:9080/MPnResrchServices/api/";
    public static String analyticUrlOpt = "http://trade-host.example:9080/DataPub/api/SData/";
    public static String mainUrl = "http://trade-host.example:8080/RupeeSeedWS/";
    public static String mainUrlMF = "http://203.0.113.24:8080/RupeeWSMF/";

    public static String backOfficeEncyptionID = "http://trade-host.example:9080/KRService/api/BackOffice/";

    public static String mainUrlBO = "http://192.168.2.11:8082/RupeeSeedWS/";
    public static String mainFund = "";
    public static String modelFund = "http://192.168.2.57/MPnResrchServices/api/PN/";
    public static String backOf = "https://bo-host.example:8080/staticdata/Wsdl/";
    public static String solr = "https://search-host.example/solr/scrip/";
    public static String newsAll = "http://headlines-host.example:8080/RNService/api/RN/";
    public static String fundamentalUrl = "https://stats-host.example/FundamentalService/api/FS/";
    public static String healthScore = "https://stats-host.example/HealthScoreService/api/FS/";
    public static String tickPub = "http://trade-host.example:9080/TickPub/api/Tick/";
    public static String tickPubPL = "http://trade-host.example:9080/TickPub/api/Tick";
    public static String staticData = "http://stats-host.example:8080/StaticPub/api/SD/";
    public static String staticScanner = "http://stats-host.example:8080/StaticPubScanner/api/SD/";
    public static String uat = "http://stats-host.example:8080/StaticPub/api/";
    public static String hosted = "http://stats-host.example:8080/FundamentalService/api/";
    public static String masterDataUrl = "http://stats-host.example:8080/StaticPub/api/SD/";
    public static String portfolioUrl = "http://203.0.113.37:11051/PortfolioAPI.svc/";
    public static String portfolioUrlNew = "https://portal-host.example/API/Portfolio.svc/Portfolio_Scanner/";
    public static String derivative_Scanners = "http://feed-host.example:9080/DataPub/api/DRVScan/";
    public static String ipo = "http://trade-host.example:9080/RupeeWSIpo/";

    //    Default Delays Service
    public static int shortDelay = 1;
    /**
     * Nothing in this class reads shortDelay or longDelay, and no unit is attached to them here.
     */
    public static int longDelay = 10;

    /**
     * Operation names paired with numeric ids. The ids are the msgid values that callers pass in
     * and that come back unchanged in the return hooks, so the receiver can tell which request
     * answered. Basket operations use 0 to 6, and ScripData is set apart at 100.
     */
    public static final String fetchBaskets = "FetchBasket";
    public static final int fetchBasketsID = 0;

    public static final String deleteBaskets = "DeleteBasket";
    public static final int deleteBasketsID = 1;

    public static final String FetchScriptBasket = "FetchScriptBasket";
    public static final int FetchScriptBasketID = 2;

    public static final String CreateBasket = "CreateBasket";
    public static final int CreateBasketID = 3;

    public static final String DelScriptToBasket = "DelScriptToBasket";
    public static final int DelScriptToBasketID = 4;

    public static final String AddScriptToBasket = "AddScriptToBasket";
    public static final int AddScriptToBasketID = 5;

    public static final String ModifiyScriptToBasket = "ModifiyScriptToBasket";
    public static final int ModifiyScriptToBasketID = 6;

    public static final String ScripData = "ScripData";
    public static final int ScripDataID = 100;


    /**
     * Built lazily by getGsonParsedList and then reused for the life of this instance.
     */
    private GsonBuilder gsonBuilder;
    private Gson gson;
    private Activity activity;
    private String TAG = "Service.class";

    /**
     * Public string and int values kept on each instance. They are left alone by pointAt because
     * it only rewrites static fields.
     */
    public String ISIN = "ISIN_code_s";
    public String _Exch_s = "_Exch_s";
    public String sector = "Sector_s";
    public int isinID = 1;
    public String sid = "Sid_s";


    /**
     * Joins at call time, with no separator added, so newSearch has to end in '/' for the result
     * to be a path under it.
     */
    public static String newSearch() {
        return newSearch + "ScripData";
    }

    public static String getScripData() {
        return analyticUrl + "ScripData";
    }
    //Return Methods for Service Interface call Which are overriden to different classes for exception handling data processing
    public void returnJsonArray(JSONArray jsonArray, int msgid) {
    }

    /**
     * Default hooks do nothing. The helpers below call exactly one of them per response, except in
     * two cases. If a subclass override throws inside a try block, the exception is caught and
     * returnError is called for the same id. If authentication fails in getDecryptedString, no
     * hook is called at all.
     */
    public void returnJsonObject(JSONObject jsonObject, int msgid) {
    }

    /**
     * Receives every failure the helpers can detect: transport failure, a non-2xx status, a parse
     * failure, or an empty decrypted result. Only the message id is passed, so the cause is not
     * available here.
     */
    public void returnError(int msgid) {
    }

    /**
     * Only getDecryptedString calls this, passing the decrypted text.
     */
    public void returnString(String result, int msgid) {
    }

    public static String getQuotes() {
        return analyticUrl + "Quotes";
    }

    public static String getLiveFeed() {
        return analyticUrl + "LiveFeed";
    }

    public static String getLiveFeedTick() {
        return tickPubPL + "LiveFeed";
    }

    public static String getCorpReport() {
        return analyticUrl + "EODReports";
    }

    public static String getAdvDec() {
        return analyticUrl + "Markets";
    }

    /**
     * The urls and activity parameters are ignored: the base URL is always pushUrl, and no cache
     * or interceptors are attached. Short 10 s connect and read limits make a slow push server
     * fail fast into onFailure.
     */
    public Paths getpushNoti(String urls, Context activity) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        // Retrofit requires a base URL that ends in '/'. A value without the trailing slash is
        // rejected when build() is called.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(pushUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(Paths.class);
    }

    /**
     * Used by getJSONObject, getJSONArray, getDecryptedString and solr. Each call builds a new
     * client and proxy, but the Cache object is shared through mCache, so every client from this
     * instance uses the same on-disk cache.
     */
    public Paths getData(String urls, Context activity) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(Intercepter.offlineInterceptor)
                .addNetworkInterceptor(Intercepter.onlineInterceptor)
                .cache(provideCache(activity))
                .build();

        // The base URL is chosen by the caller. Paths relative to it, such as the method path
        // passed to getObject, are resolved under it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(urls)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(Paths.class);
    }

    /**
     * Builds exactly the same client as getData, with the same interceptors and shared cache,
     * against a caller-supplied base URL.
     */
    public Paths getPort(String urls, Context activity) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(Intercepter.offlineInterceptor)
                .addNetworkInterceptor(Intercepter.onlineInterceptor)
                .cache(provideCache(activity))
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(urls)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(Paths.class);
    }

    /**
     * Created on first use by provideCache and kept for this Service instance. Separate Service
     * instances each create their own Cache object over the same directory.
     */
    private Cache mCache = null;

    /**
     * Returns the shared cache, creating it once. If creation throws, for example because the
     * context is null, the exception is swallowed and null is returned. OkHttp then builds the
     * client without a cache and the request still goes out.
     */
    private Cache provideCache(Context activity) {

        try {
            if (mCache == null) {
                // The size limit is 10 × 1024 × 1024 = 10,485,760 bytes. The cache lives in the
                // "http-cache" subdirectory of the app's cache dir, and OkHttp evicts older
                // entries once that size is exceeded.
                mCache = new Cache(new File(activity.getCacheDir(), "http-cache"), 10 * 1024 * 1024);
            }
        } catch (Exception ignored) {
        }
        return mCache;
    }

    /**
     * Always targets pnRsrchUrl, with no cache. The activity parameter is unused. Connect may take
     * up to one minute and reads up to 30 s.
     */
    public Paths getPnRsrchAPI(Context activity) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(pnRsrchUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(Paths.class);
    }

    /**
     * Same timeouts as getService (2 min connect, 30 s read, 5 s write), but against a
     * caller-supplied base URL and without the cache or offline/online interceptors that getData
     * adds.
     */
    public Paths getAnalytical(String url, Context activity) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(Paths.class);
    }


    /**
     * Adds the two cookie interceptors as application interceptors, in this order. The first added
     * sees each outgoing request first, and the last added sees each response first. The activity
     * parameter is unused.
     */
    public Paths getPortfolio(String url, Context activity) {

        OkHttpClient.Builder httpBuilder = new OkHttpClient().newBuilder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS);

        //Add Cookies in OkHttpClient
        httpBuilder.interceptors().add(new AddCookiesInterceptor());
        // Each call creates new interceptor instances. Anything they keep in their own fields is
        // not shared between clients built by separate calls.
        httpBuilder.interceptors().add(new ReceivedCookiesInterceptor());

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(httpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(Paths.class);
    }

    /**
     * Same client as the two-argument overload, for callers that have no Context.
     */
    public Paths getPortfolio(String url) {

        OkHttpClient.Builder httpBuilder = new OkHttpClient().newBuilder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS);

        //Add Cookies in OkHttpClient
        httpBuilder.interceptors().add(new AddCookiesInterceptor());
        httpBuilder.interceptors().add(new ReceivedCookiesInterceptor());

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(httpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(Paths.class);
    }

    //Mutual fund server service
    public Paths getServiceMF() {
        // The longest connect timeout here is 5 minutes. retryOnConnectionFailure(false) stops
        // OkHttp from silently re-sending a request after a connection problem, so such a failure
        // reaches the caller's onFailure directly.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mainUrlMF)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(Paths.class);
    }

    /**
     * The activity parameter is unused. The client always targets mainUrl and has no cache.
     */
    public Paths getService(Context activity) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mainUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(Paths.class);
    }

    /**
     * Reads may take up to 120 s, longer than any other client here.
     */
    public Paths getIPoService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ipo)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(Paths.class);
    }

    /**
     * Sends jsonString as the request body exactly as given. Unlike getJSONArray and
     * getDecryptedString, it does not wrap the body with RequestHeader first.
     */
    public void getJSONObject(Activity activity, String urlpath, final String methodPath, String jsonString, int msgid) {
        JsonParser parser = new JsonParser();
        // Runs on the caller's thread before any request is made. Malformed JSON throws a parse
        // exception, and valid JSON that is not an object throws IllegalStateException, straight
        // to the caller with no returnError.
        JsonObject gsonObject = parser.parse(jsonString).getAsJsonObject();
        final int reqID = msgid;
        // methodPath fills a @Path segment, which Retrofit percent-encodes, so a '/' inside it is
        // sent as %2F rather than splitting the path.
        getData(urlpath, activity).getObject(methodPath, gsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // Turns Gson's tree into an org.json object by printing and re-parsing it,
                        // because the hooks take org.json types. A 2xx response with no body makes
                        // body() null. The resulting exception is caught below and reported as an
                        // error.
                        JSONObject obj = new JSONObject(response.body().toString());
                        returnJsonObject(obj, reqID);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        returnError(reqID);
                    }
                } else {
                    returnError(reqID);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                returnError(reqID);
            }
        });

    }

    /**
     * Wraps jsonString with the request header from RequestHeader before sending, and expects the
     * response body to be a JSON array. An object or other value fails Gson conversion and ends up
     * in onFailure.
     */
    public void getJSONArray(Activity activity, String urlpath, final String methodPath, String jsonString, int msgid) {
        RequestHeader reqHeader = new RequestHeader();
        String paramReqHeader = reqHeader.createServiceHeader(activity, jsonString);
        JsonParser parser = new JsonParser();
        JsonObject gsonObject = parser.parse(paramReqHeader).getAsJsonObject();
        final int reqID = msgid;
        // Uses the same cached client as getData, so the offline interceptor may be able to answer
        // from the shared cache.
        getData(urlpath, activity).getArray(methodPath, gsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONArray obj = new JSONArray(response.body().toString());
                        returnJsonArray(obj, reqID);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        returnError(reqID);
                    }
                } else {
                    returnError(reqID);
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                returnError(reqID);
            }
        });

    }

    /**
     * Expects a 2xx JSON object holding an "iv" string and a "data" string. It decrypts "data"
     * with RequestHeader and passes the plain text to returnString.
     */
    public void getDecryptedString(final Activity activity, String urlpath, final String methodPath, String jsonString, int msgid) {
        RequestHeader reqHeader = new RequestHeader();
        String paramReqHeader = reqHeader.createServiceHeader(activity, jsonString);
        JsonParser parser = new JsonParser();
        JsonObject gsonObject = parser.parse(paramReqHeader).getAsJsonObject();
        final int reqID = msgid;
        getData(urlpath, activity).getObject(methodPath, gsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body().toString());
                        // When authCheck rejects the response, the method returns without calling
                        // any hook, so a caller waiting on this msgid gets no error callback.
                        if (!StatMethod.authCheck(activity, obj.toString()))
                            return;
                        // getString throws if either key is missing. That exception is caught
                        // below and sent to returnError. Both values are trimmed before
                        // decryption.
                        String SecurityIVKey = obj.getString("iv").trim();
                        String ResponseText = obj.getString("data").trim();
                        RequestHeader reqHeader = new RequestHeader();
                        String result = reqHeader.decryptResponse(activity, SecurityIVKey, ResponseText);

                        // A null or empty decryption result is treated as an error rather than
                        // passed on as a string.
                        if (result == null || result.equals("")) {
                            returnError(reqID);
                            return;
                        }
                        returnString(result, reqID);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        returnError(reqID);
                    }
                } else {
                    returnError(reqID);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                returnError(reqID);
            }
        });

    }


    /**
     * Deserializes the whole response into the runtime class of model, which is used only for its
     * type. The result is returned as a fixed-size list with exactly one element. If model is an
     * array instance, that one element is the whole array, not its items. Parse errors are thrown
     * to the caller, and add or remove on the returned list throws UnsupportedOperationException.
     */
    public List<?> getGsonParsedList(String response, Object model) throws Exception {
        if (gsonBuilder == null)
            gsonBuilder = new GsonBuilder();
        if (gson == null)
            gson = gsonBuilder.create();
        List<?> list;
        list = new ArrayList<>();
        // model must not be null, because getClass() is called on it.
        Class<?> myClass = model.getClass();
        Object object = gson.fromJson(response, myClass);
        list = Arrays.asList(object);

        return list;
    }


    /**
     * Builds a query against the solr base URL and passes the docs array from response.docs to
     * returnJsonArray. If building the request throws, for example because sort, fl or sep is
     * null, the exception is only reported and no hook is called for msgID.
     */
    protected void solr(final int msgID, int rows, String field, String q, Boolean fieldQuery, String sep, String fl, String sort, String asc, String filter) {
        try {
            // A LinkedHashMap keeps insertion order, so the query parameters appear in the URL in
            // the order they are put here.
            LinkedHashMap<String, String> params_q = new LinkedHashMap<>();
            params_q.put("wt", "json");
            params_q.put("indent", "true");
            params_q.put("rows", "" + rows);
            // sort and asc are joined with one space. For example, sort "Name_s" with asc "asc"
            // gives "Name_s asc". An empty sort leaves the result order to the server.
            if (!sort.equals(""))
                params_q.put("sort", sort + " " + asc);

            if (!fl.equals(""))
                params_q.put("fl", fl);

            String query;
            // With fieldQuery true, field "Sid_s" and q "123" give "Sid_s:123". With false, the
            // local-params form "{!q.op=AND df=Sid_s}123" searches the default field and requires
            // every term in q to match.
            if (fieldQuery)
                query = field + ":" + q;
            else
                query = "{!q.op=AND df=" + field + "}" + q;
            params_q.put("q", query);
            // The leading minus excludes every document that matches any of the three OR'd
            // clauses. This filter is sent on every search made through this method.
            params_q.put("fq", "-((InvestmentPlan_txt:Direct plan)OR(divPay_txt:QUARTERLY)OR(divPay_txt:WEEKLY))");

            String[] tsplit = sep.split("||");
            getData(solr, activity).solrObj(params_q).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject json = new JSONObject(response.body().toString());
                            // Throws if the body has no "response" object or that object has no
                            // "docs" array. The exception is caught and reported as an error for
                            // msgID.
                            JSONArray tempArr = json.getJSONObject("response").getJSONArray("docs");
                            returnJsonArray(tempArr, msgID);
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                            returnError(msgID);
                        }
                    } else {
                        returnError(msgID);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    returnError(msgID);
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void getTryCatch() {
    }

    /**
     * Retrofit endpoint declarations. Each relative path is resolved against the base URL of
     * whichever builder created the proxy, so the same method reaches different servers depending
     * on that choice. Request bodies and responses go through the Gson converter only, so
     * JsonObject, JsonArray, String, Integer and model-list results are all decoded by Gson. The
     * result type decides how a body is parsed: a mismatch, such as an array body for a JsonObject
     * call, fails in onFailure.
     */
    public interface Paths {

        /*********************************** SOLR ************************************/

        @GET("select")
        Call<JsonObject> solrObj(@QueryMap LinkedHashMap<String, String> params);

        /**
         * Retrofit turns each element of the list into its own "fq" query parameter, so several
         * filter queries can be sent in one request alongside the map entries.
         */
        @GET("select")
        Call<JsonObject> solrObjS(@QueryMap HashMap<String, String> params, @Query("fq") List<String> name);

        /*  **********************************   OBJECT  **********************************************************************************************************************************************  */

        @POST("{path}")
        Call<JsonObject> getObject(@Path("path") String path, @Body JsonObject request);

        /**
         * Shares the "{path}" route with getObject and differs only in expecting an array body.
         * Path values are percent-encoded, so callers pass a single segment.
         */
        @POST("{path}")
        Call<JsonArray> getArray(@Path("path") String path, @Body JsonObject request);

        @POST("NetNet/Login")
        Call<JsonObject> login(@Body JsonObject request);

        @POST("NetNet/GetForgotPasswordParamList")
        Call<JsonObject> paramlist(@Body JsonObject request);

        @POST("NetNet/GetSecretQuestions")
        Call<JsonObject> quest(@Body JsonObject request);

        @POST("NetNet/SendForgotpwdRequest")
        Call<JsonObject> help(@Body JsonObject request);

        @POST("NetNet/LogOff")
        Call<JsonObject> logOff(@Body JsonObject request);

        @POST("NetNet/SetAuthenticationStatus")
        Call<JsonObject> checkAuth(@Body JsonObject request);

        @POST("NetNet/AuthenticateUser")
        Call<JsonObject> authenticateuser(@Body JsonObject request);

        @POST("NetNet/SaveUserQuestionMapping")
        Call<JsonObject> savequest(@Body JsonObject request);

        @POST("PasswordAuth")
        Call<JsonObject> valPwd(@Body JsonObject request);

        @POST("ForgotPassword")
        Call<JsonObject> forgotPwd(@Body JsonObject request);

        /**
         * This and several other "{controller}" methods below take the endpoint name from the
         * caller. The name is percent-encoded as one path segment, so a value containing '/' does
         * not reach a nested path.
         */
        @POST("{controller}")
        Call<JsonObject> orderEntry(@Body JsonObject request, @Path("controller") String path);

        @POST("SIPorderReq")
        Call<JsonObject> sipOrderEntry(@Body JsonObject request);

        @POST("{controller}")
        Call<JsonObject> getCallApi(@Body JsonObject request, @Path("controller") String path);

        @POST("fundlimit")
        Call<JsonObject> limits(@Body JsonObject request);

        @POST("{controller}")
        Call<JsonObject> getTrailOrder(@Body JsonObject request,@Path("controller") String path);

        @POST("{controller}")
        Call<JsonObject> getFundTransfer(@Body JsonObject request, @Path("controller") String path);

        @POST("PayOut/payoutResp")
        Call<JsonObject> getFundTransferPayOut(@Body JsonObject request);

        @POST("{controller}")
        Call<JsonObject> getCancel(@Body JsonObject request, @Path("controller") String path);

        @POST("MfUtils/MandateId")
        Call<JsonObject> createMFMandate(@Body JsonObject request);

        @POST("authenticate")
        Call<JsonObject> authenticate(@Body JsonObject request);

        @POST("HS")
        Call<JsonObject> healthScore(@Body JsonObject request);

        @POST("Login")
        Call<JsonObject> portfolioLogin(@Body JsonObject request);

        @POST("PortfolioSummary")
        Call<JsonObject> getPortfolioData(@Body JsonObject request);

        @POST("HoldingReport")
        Call<JsonObject> getPortfolioHoldingData(@Body JsonObject request);

        @POST("MarketStatusDisplay/index")
        Call<JsonObject> getMktStatus(@Body JsonObject request);

        @POST("GuestReg")
        Call<JsonObject> guestReg(@Body JsonObject request);

        @POST("watchList/getWLLstNames")
        Call<JsonObject> getWatchlistNames(@Body JsonObject request);

        @POST("watchList/getWLDetails")
        Call<JsonObject> getWatchScrips(@Body JsonObject request);

        @POST("UnblockUser")
        Call<JsonObject> unblockUser(@Body JsonObject request);

        @POST("Signout")
        Call<JsonObject> logout(@Body JsonObject request);

        @POST("Fundlimit/limitDetails")
        Call<JsonObject> limitDetails(@Body JsonObject request);

        @POST("Trading/GetStockView")
        Call<JsonObject> getStockView(@Body JsonObject request);

        @POST("Trading/GetTradeBook")
        Call<JsonObject> trades(@Body JsonObject request);

        @POST("Trading/GetOrderBook")
        Call<JsonObject> orders(@Body JsonObject request);

        @POST("Trading/SendPosConvRequest")
        Call<JsonObject> getConvertPos(@Body JsonObject request);

        @POST("orderdetails")
        Call<JsonObject> getOrderHistory(@Body JsonObject request);

        /*BACKOFFICE*/

        @POST("LedgerReport/index")
        Call<JsonObject> getLedger(@Body JsonObject request);

        @POST("TradeSummaryFo/index")
        Call<JsonObject> getTradeSummaryFNO(@Body JsonObject request);

        /**
         * Declared to return String, so the response body must be something Gson can read as a
         * string value.
         */
        @POST("EncryptClient")
        Call<String> getEncyptionController(@Body JsonObject request);

        @POST("TradeSummaryCash/index")
        Call<JsonObject> getTradeSummaryCash(@Body JsonObject request);

        @POST("Netposition")
        Call<JsonObject> position(@Body JsonObject request);

        @POST("modifyOrder")
        Call<JsonObject> modifyOrder(@Body JsonObject request);

        @POST("Orderbook")
        Call<JsonObject> getOrder(@Body JsonObject request);

        @POST("Tradebook")
        Call<JsonObject> getTrade(@Body JsonObject request);

        @POST("holdingdetails")
        Call<JsonObject> getHolding(@Body JsonObject request);

        @POST("GetBankDetails")
        Call<JsonObject> getBankDetails(@Body JsonObject request);

        @POST("{controller}")
        Call<JsonObject> getFundDetails(@Body JsonObject request, @Path("controller") String path);

        @POST("getBalance")
        Call<JsonObject> getBalance(@Body JsonObject request);

        @POST("Trading/GetProfileList")
        Call<JsonObject> watchList(@Body JsonObject request);

        @POST("Trading/GetProfileScrips")
        Call<JsonObject> watchListScrips(@Body JsonObject request);

        @POST("Trading/SaveMarketWatchProfile")
        Call<JsonObject> addMarketWatch(@Body JsonObject request);

        @POST("Trading/RenameMarketWatchProfile")
        Call<JsonObject> renameMarketWatch(@Body JsonObject request);

        @POST("Trading/GetSecurityInfo")
        Call<JsonObject> getSecInfo(@Body JsonObject request);

        @POST("McxSecurityInfo")
        Call<JsonObject> getContractInfo(@Body JsonObject request);

        @POST("Alert")
        Call<JsonObject> addAlert(@Body JsonObject request);

        /**
         * Three methods share the "Alert" path: addAlert decodes an object, alert an array, and
         * alertsString a string. The caller picks the one matching what that request returns.
         */
        @POST("Alert")
        Call<JsonArray> alert(@Body JsonObject request);

        @POST("Alert")
        Call<String> alertsString(@Body JsonObject request);

        @POST("ScripData")
        Call<JsonObject> getBuySell(@Body JsonObject request);

        @POST("Alert")
        Call<String> deleteAlert(@Body JsonObject request);

        @POST("Changepassword")
        Call<JsonObject> getChange(@Body JsonObject request);

        @POST("ConvtoDel/index")
        Call<JsonObject> convert(@Body JsonObject request);

        @POST("Trading/GetHoldingPortfolio")
        Call<JsonObject> holdings(@Body JsonObject request);

        @POST("watchList/createWL")
        Call<JsonObject> addWatch(@Body JsonObject request);

        @POST("watchList/renameWL")
        Call<JsonObject> renameWatch(@Body JsonObject request);

        @POST("watchList/delWL")
        Call<JsonObject> delWatch(@Body JsonObject request);

        @POST("watchList/addMktWatchStock")
        Call<JsonObject> addScrip(@Body JsonObject request);

        @POST("watchList/delSymFrmWL")
        Call<JsonObject> delScrip(@Body JsonObject request);

        @POST("Trading/GetNetPosition")
        Call<JsonObject> positions(@Body JsonObject request);

        @POST("Trading/GetPeriodicitesForFundsSummary")
        Call<JsonObject> periodicities(@Body JsonObject request);

        @POST("IpoCancelOrder")
        Call<JsonObject> getIpoOrderCancel(@Body JsonObject request);

        @POST("IpoOrderModify")
        Call<JsonObject> getIpoOrderModify(@Body JsonObject request);

        @POST("McxExchMessages/index")
        Call<JsonObject> getExchMsg(@Body JsonObject request);

        @POST("MfSearchScheme/mfschemeName/")
        Call<JsonObject> srchSchemeName(@Body JsonObject request);

        @POST("MfSearchScheme/mfschemetyp/")
        Call<JsonObject> getMFCategory(@Body JsonObject request);

        @POST("MfSearchScheme/mfSchemedetails/")
        Call<JsonObject> getMFScheme(@Body JsonObject request);

        @POST("MfSearchScheme/mfSchemeFlag/")
        Call<JsonObject> getMFSchemeFlag(@Body JsonObject request);

        @POST("MfSearchScheme/mfAmcCode/")
        Call<JsonObject> getMFAMC(@Body JsonObject request);

        @POST("MfSearchScheme/mfSearchSchemedetails/")
        Call<JsonObject> getSchemeDetails(@Body JsonObject request);

        @POST("MfUtils/mfFundLimit")
        Call<JsonObject> getMFLimits(@Body JsonObject request);

        @POST("MfUtils/MandateOrderBook")
        Call<JsonObject> getMandatebook(@Body JsonObject request);

        @POST("MfOrders/sip")
        Call<JsonObject> placeMFXSIP(@Body JsonObject request);

        @POST("MfOrders/normal/")
        Call<JsonObject> placeMFNormalOrder(@Body JsonObject request);

        @POST("MfReport/MfOrderbook")
        Call<JsonObject> getMfOrderbook(@Body JsonObject request);

        @POST("SipOrderBook ")
        Call<JsonObject> getOrderSIP(@Body JsonObject request);

        @POST("SIPCancelOrd")
        Call<JsonObject> getSIPCancel(@Body JsonObject request);

        /**
         * A GET whose only parameter is the responseType query value. Retrofit leaves a null
         * argument out of the query.
         */
        @GET("ANALYSIS")
        Call<JsonObject> getPortfolio(@Query("responseType") String responseType);

        @GET("Stock")
        Call<JsonObject> getPortfolioStock(@Query("responseType") String responseType);

        @GET("JSON_Global.cfm")
        Call<JsonObject> getPLUrl(@Query("USERNAME") String USERNAME,@Query("password") String password,@Query("TO_DATE") String TO_DATE,@Query("COCD1") String COCD1,@Query("client_code") String clientCode,@Query("finyear") String fin);

        @POST("GetData")
        Call<JsonObject> getRsCountData(@Body JsonObject request);

        /**
         * Four methods share "PushNReq", and each decodes the reply differently: as an Integer, as
         * an object twice, or as a string.
         */
        @POST("PushNReq")
        Call<Integer> getValidGOtp(@Body JsonObject request);

        @POST("PushNReq")
        Call<JsonObject> getValidOtp(@Body JsonObject request);

        @POST("PushNReq")
        Call<JsonObject> checkVersion(@Body JsonObject request);

        @POST("PushNReq")
        Call<String> pushNoti(@Body JsonObject request);

        @POST("GetRNewsAll")
        Call<JsonArray> allNews(@Body JsonObject request);

        /* Market Screens */

        @POST("ScripData")
        Call<JsonArray> scripSearch(@Body JsonObject jsonObject);

        @POST("ScripData")
        Call<JsonArray> tokenSearch(@Body JsonObject jsonObject);

        @POST("Quotes")
        Call<JsonObject> futIndicesData(@Body JsonObject jsonObject);

        @POST("LiveFeed")
        Call<JsonArray> requestIndex(@Body JsonObject jsonObject);

        @POST("Quotes")
        Call<JsonArray> fiveDayDelivery(@Body JsonObject jsonObject);

        @POST("ActiveScanner")
        Call<JsonArray> mstActInd(@Body JsonObject jsonObject);

        @POST("MastersData")
        Call<JsonArray> masterData(@Body JsonObject jsonObject);

        @POST("FData")
        Call<JsonArray> fundamental(@Body JsonObject jsonObject);

        @POST("StaticScanner/GetScripDet")
        Call<JsonArray> tech(@Body JsonObject jsonObject);

        @POST("Markets")
        Call<JsonArray> advDecline(@Body JsonObject jsonObject);

        @POST("FData")
        Call<JsonArray> companyInfo(@Body JsonObject jsonObject);

        @POST("PreNDis")
        Call<JsonArray> premiumDiscount(@Body JsonObject jsonObject);

        @POST("noticlient/GetGenMsg")
        Call<JsonArray> gnrlMsgs(@Body JsonObject jsonObject);

        @POST("EODReports")
        Call<JsonArray> corpData(@Body JsonObject jsonObject);

        @POST("FData")
        Call<JsonArray> corpNews(@Body JsonObject jsonObject);

        @POST("SD/StaticData")
        Call<JsonArray> delDetails(@Body JsonObject jsonObject);

        @POST("BuilDS")
        Call<JsonArray> longShortBuild(@Body JsonObject jsonObject);

        @POST("TIScanner")
        Call<JsonArray> techScanner(@Body JsonObject jsonObject);

        @POST("TIScanner")
        Call<JsonObject> techValue(@Body JsonObject jsonObject);

        @POST("ResearchReport/GetReport")
        Call<JsonArray> reports(@Body JsonObject jsonObject);

        @POST("Stratergy")
        Call<JsonArray> bullishData(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonArray> strongWeakData(@Body JsonObject jsonObject);

        @POST("Stratergy")
        Call<JsonArray> neutralData(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonArray> riseFallUp(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonArray> topGainers(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonArray> openVsHighLowData(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonArray> resistanceSupportData(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonArray> spreadChangesData(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonArray> highLowData(@Body JsonObject jsonObject);

        @POST("LiveFeed")
        Call<JsonArray> chartParam(@Body JsonObject jsonObject);

        @POST("OHLCInt")
        Call<String> timeSales(@Body JsonObject jsonObject);

        @POST("Stratergy")
        Call<JsonArray> indicesData(@Body JsonObject jsonObject);

        @POST("GetModelPortF")
        Call<JsonArray> getRecomm(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonArray> unusualPotentialVolumeData(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonArray> extraCrktBreakData(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonArray> circuitBreakersData(@Body JsonObject jsonObject);

        @POST("Stratergy")
        Call<JsonArray> deltaData(@Body JsonObject jsonObject);

        @POST("StaticData")
        Call<JsonArray> fiiDii(@Body JsonObject jsonObject);

        @POST("SD/StockDetails")
        Call<JsonArray> peers(@Body JsonObject jsonObject);

        @POST("ActivePCRatio")
        Call<JsonArray> activePCRatio(@Body JsonObject jsonObject);

        @POST("RollOver")
        Call<JsonArray> rollOverPerc(@Body JsonObject jsonObject);

        @POST("OILimit")
        Call<JsonArray> optIntLimit(@Body JsonObject jsonObject);

        @POST("Quotes")
        Call<JsonObject> futures(@Body JsonObject jsonObject);

        @POST("MF/MFData")
        Call<JsonArray> MF(@Body JsonObject jsonObject);

        @POST("LiveFeed")
        Call<JsonObject> stratScan(@Body JsonObject jsonObject);

        /**
         * Gson maps each element of the returned array onto a GetSetRsrchModel, so the field names
         * in that class must match the JSON keys for values to be filled.
         */
        @POST("noticlient/GetResearchMsg")
        Call<List<GetSetRsrchModel>> rsrchMsgs(@Body JsonObject jsonObject);

        @POST("PN/GetCategory")
        Call<JsonArray> rsrchCat(@Body JsonObject jsonObject);

        @POST("IpoOrderEntry/index")
        Call<JsonObject> getIpoOrderEntry(@Body JsonObject jsonObject);

        @POST("IpoOrderbook")
        Call<JsonObject> getIpoOrder(@Body JsonObject jsonObject);

        @POST("IpoListings")
        Call<JsonObject> getIpo(@Body JsonObject jsonObject);

        /**
         * Expects an array body from the "IPO" endpoint. The IPO order calls above are plain POSTs
         * that decode a JsonObject.
         */
        @POST("IPO")
        Call<JsonArray> iPO(@Body JsonObject jsonObject);
    }
}

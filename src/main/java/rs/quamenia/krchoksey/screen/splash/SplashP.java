/*
 * Runs the two network calls a splash screen makes: a version check and a master-data download.
 * The version check reports back through the SplashI callbacks. The master-data download writes
 * its results into shared preferences, StatVar statics and the MyApplication instance. SplashP
 * holds the callback, the Activity and one Service; checkVersion and masterData each enqueue one
 * asynchronous Retrofit request, so results arrive later in the anonymous Callback objects and the
 * two calls can finish in either order. On a usable master-data reply, the fourth sub-array is
 * mapped to GetSetSectorIndexMaster objects, saved, scanned by saveIndexArray for three configured
 * index names, and the whole reply is fed into a rebuilt ESI_Master. If the request fails, the
 * status is not 2xx, or the body lacks a fourth sub-array, the built-in masterString is stored
 * under the same preference instead.
 */
package rs.quamenia.krchoksey.screen.splash;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSectorIndexMaster;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

/**
 * Presenter that keeps no result state of its own. Each outcome is pushed out as soon as it
 * arrives: to splashI for the version check, and to preferences, StatVar and MyApplication for
 * master data. Nothing in this class cancels an enqueued call, so the callbacks run whenever the
 * replies arrive, however long after the public method returned.
 */
public class SplashP {
    /**
     * Receiver of the version-check outcome. For each completed version request, onResponse or
     * onFailure calls successVersion or error. The exception is a successVersion call that throws:
     * the catch in onResponse then calls error as well. masterData never uses this field.
     */
    private SplashI splashI;
    /**
     * Used for string resources (app_version, the index ids, app_name), as the context passed to
     * the Service factory methods and to the StatMethod preference writes, and to reach
     * MyApplication through both getApplicationContext and getApplication. Both casts require the
     * application class to be MyApplication, or a ClassCastException is thrown inside the
     * master-data callback.
     */
    private Activity activity;
    /**
     * Created once in the constructor and shared by both requests. Each request asks it for an API
     * object for one URL constant: pushUrl for the version check, masterDataUrl for master data.
     */
    private Service service;
    /**
     * Log tag passed to Logger for the master-data response log and for the failure logs of both
     * requests.
     */
    private String TAG = "Presenters.SplashP";

    /**
     * Callbacks that the splash screen implements to learn how checkVersion ended. masterData
     * reports nothing through this interface, so its results are visible only through preferences,
     * StatVar and MyApplication.
     */
    public interface SplashI {
        /**
         * Receives the object parsed from the reply's "Version" field. The server sends that field
         * as a string holding JSON object text, not as a nested object. For example, a body
         * {"Version":"{\"a\":1}"} arrives here as a JSONObject with key a and value 1.
         */
        void successVersion(JSONObject obj);

        void successSession();

        /**
         * Called when the version request fails at the network level, returns a non-2xx status, or
         * when its successful body cannot be parsed.
         */
        void error();
    }

    /**
     * Only stores the two references and builds the Service; no request is sent until checkVersion
     * or masterData is called. The two methods don't depend on each other and can be called in
     * either order, or only one of them.
     */
    public SplashP(SplashI splashI, Activity activity) {
        this.splashI = splashI;
        this.activity = activity;
        // One Service per presenter, so both requests go through the same instance, and the
        // context each request needs is passed per call rather than stored in it.
        service = new Service();
    }

    /**
     * Sends the app_version resource text to the push URL. When the reply arrives, it converts the
     * reply's "Version" field into a JSONObject for splashI. The method returns as soon as the
     * call is enqueued, and the outcome is delivered only through splashI, never as a return
     * value.
     */
    public void checkVersion() {
        // The version sent is whatever text the app_version string resource holds; it is not read
        // from package metadata.
        String version = activity.getString(R.string.app_version);
        // RequestObj.checkVersion wraps the version text into the Gson JsonObject that Retrofit
        // sends as the request body.
        JsonObject paramObject = new RequestObj().checkVersion(version);
        // getpushNoti returns the API object bound to Service.pushUrl, checkVersion(paramObject)
        // builds the Call, and enqueue sends it on a background thread. The Callback below
        // therefore runs later, and checkVersion has already returned by then.
        service.getpushNoti(Service.pushUrl, activity).checkVersion(paramObject).enqueue(new Callback<JsonObject>() {
            // Retrofit calls this for every HTTP reply that came back, whatever its status;
            // transport errors go to onFailure instead.
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx response calls error, so the splash screen gets a callback in that
                // case too.
                if (response.isSuccessful()) {
                    // Shadows the app version read above. From here on, the name holds the
                    // "Version" text taken from the reply body, not the version that was sent.
                    String version = "";
                    // Every step that reads the body sits in this try. A null body
                    // (NullPointerException on toString), a missing "Version" key, or text that is
                    // not a JSON object all end in splashI.error instead of an exception escaping
                    // the callback.
                    try {
                        // The Gson JsonObject is turned back into text and reparsed with org.json
                        // so that getString can be used. The whole body is parsed twice as a
                        // result: once by the Retrofit converter and once here.
                        JSONObject obj = new JSONObject(response.body().toString());
                        // getString throws JSONException when the key is absent, and the catch
                        // turns that into an error callback.
                        version = obj.getString("Version");
                        // The field's text is parsed again, this time as a JSON object.
                        // successVersion is called inside the try, so an exception thrown by the
                        // listener itself also lands in the catch. In that case error is called
                        // after successVersion has already started.
                        splashI.successVersion(new JSONObject(version));
                    } catch (Exception e) {
                        // The screen is told about the failure before the exception goes to
                        // StatMethod's crash reporting, so the error callback has already run even
                        // if reporting throws.
                        splashI.error();
                        // Of the three failure paths in checkVersion, only this parse failure
                        // sends the exception to crash reporting. The non-2xx path sends nothing,
                        // and onFailure only writes to Logger.
                        StatMethod.sendCrashlytics(e);
                    }

                } else {
                    // Neither the error body nor the status code is read or logged on this path,
                    // so the screen learns only that the check failed, not why.
                    splashI.error();
                }
            }

            // Retrofit calls this for transport failures such as a refused connection or a
            // timeout. It also calls it when the reply cannot be converted to a JsonObject, or
            // when the call was cancelled.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // error is called before logging, the same screen-first order as in the
                // parse-failure path above.
                splashI.error();
                // Logs the throwable under TAG. Unlike the parse-failure path, no crash report is
                // sent for network failures.
                Logger.logFail(TAG, t);
                Logger.logFail(TAG, t);

            }
        });
    }

    /**
     * Downloads master data. On success it refreshes the stored sector/index list, the StatVar
     * index ids, the iArray_Pref string, the application's list and the application's ESI_Master.
     * On a failed call, a non-2xx status, or a body without a fourth sub-array, it stores
     * masterString instead. Nothing is returned and splashI is never called, so callers have no
     * signal from this method for when or whether the update finished.
     */
    public void masterData() {
        // createRequestHeader returns a String array. Its second element must be JSON object text,
        // because that element becomes the request body below; the array therefore needs at least
        // two elements.
        String[] array = new RequestHeader().createRequestHeader(220, "", Service.masterDataUrl);
        JsonParser parser = new JsonParser();
        // Uses Gson's instance parse method. parse throws JsonSyntaxException on malformed text,
        // and getAsJsonObject throws IllegalStateException if the text is an array or a primitive.
        // Either exception escapes masterData itself, before any request is enqueued.
        JsonObject obj = parser.parse(array[1]).getAsJsonObject();

        // getData returns the API object bound to Service.masterDataUrl. The reply is typed as a
        // Gson JsonArray, and the request is enqueued asynchronously, like the version check.
        service.getData(Service.masterDataUrl, activity).masterData(obj)
                .enqueue(new Callback<JsonArray>() {
                    // Retrofit calls this for every HTTP reply that came back, whatever its
                    // status. Both @NonNull annotations only document that Retrofit passes
                    // non-null call and response objects.
                    @Override
                    public void onResponse(@NonNull Call<JsonArray> call,
                                           @NonNull Response<JsonArray> response) {
                        // The response is logged before the status check, so non-2xx replies
                        // appear in the log as well.
                        Logger.log(TAG, response);
                        // Only 2xx replies are parsed. Any other status falls through to the
                        // masterString fallback in the else branch.
                        if (response.isSuccessful()) {


                            // Default-configured Gson, with no naming policy or custom adapters.
                            // Below, it maps each object of the fourth sub-array onto a
                            // GetSetSectorIndexMaster by field name.
                            Gson gson = new GsonBuilder().create();
                            // jArray will hold the whole reply and iArray its fourth element. Both
                            // start as null and stay null only when the catch runs, and the catch
                            // always returns, so neither is used while still null.
                            JSONArray jArray = null, iArray = null;
                            // Only the two conversion steps are guarded by this try. The mapping,
                            // the saves and the master rebuild after it are not.
                            try {
                                // The Gson array is reparsed from its text into org.json, because
                                // the sub-array lookup and JsonReader.esiMaster both work on an
                                // org.json JSONArray. A null body throws NullPointerException here
                                // and takes the fallback path.
                                jArray = new JSONArray(response.body().toString());
                                // the fourth entry of the response holds the sector/index list
                                iArray = jArray.getJSONArray(3);
                            } catch (Exception e) {
                                // Reached on a null body, or when the reply has fewer than four
                                // elements or a fourth element that is not an array; getJSONArray
                                // throws JSONException in the last two cases.
                                StatMethod.sendCrashlytics(e);
                                // Stores masterString under prefSectorIndices, passing the same
                                // constant as both leading string arguments of savePrefs.
                                // masterString is an array of four arrays: exchange rows (EXCH_ID,
                                // EXCH_NAME), segment rows (SegId, SegCode, SegName, ExchID),
                                // instrument rows (INST_ID, SEG_ID, INST_NAME), and index/sector
                                // rows (IndexSecId, Name, Type, ExchId, SymbolName).
                                StatMethod.savePrefs(activity, StatVar.prefSectorIndices, StatVar.prefSectorIndices, masterString);
                                // Returning here leaves the StatVar index ids, the iArray_Pref
                                // value, the application's list and its ESI_Master exactly as they
                                // were before this reply, since all of them are written only
                                // below.
                                return;
                            }
                            // Gson maps the fourth sub-array's text into an array, which is then
                            // copied into an ArrayList, because Arrays.asList alone returns a
                            // fixed-size view. This step and every step after it lie outside the
                            // try, so an exception from here on does not write the fallback pref.
                            ArrayList<GetSetSectorIndexMaster> iArrayList = new ArrayList<>(Arrays.asList(gson.fromJson(iArray.toString(), GetSetSectorIndexMaster[].class)));
                            // On success the pref holds only the fourth sub-array's text, a flat
                            // array of IndexSecId/Name/Type/ExchId/SymbolName objects. The three
                            // failure paths instead store all of masterString, with its four
                            // nested arrays, under this same key.
                            StatMethod.savePrefs(activity, StatVar.prefSectorIndices, StatVar.prefSectorIndices, iArray.toString());
                            // Runs after the list is built. It reads only names and ids from the
                            // list, and writes StatVar.index1 to index4 plus the iArray_Pref
                            // string.
                            saveIndexArray(iArrayList);

                            // Reads the application's current master before it is replaced,
                            // because JsonReader.esiMaster below builds the replacement from this
                            // master together with the new reply.
                            ESI_Master master = ((MyApplication) activity.getApplicationContext()).getMaster();
                            // Persists the parsed list through StatMethod, passing the app_name
                            // string as an extra argument. The next line hands the same ArrayList
                            // instance to MyApplication through setsList.
                            StatMethod.saveSectorIndexMasterList(activity, iArrayList,activity.getString(R.string.app_name));
                            ((MyApplication) activity.getApplicationContext()).setsList(iArrayList);

                            // Builds a new ESI_Master from the previous master and the full reply,
                            // passing all four sub-arrays and not just the index list that was
                            // saved above.
                            ESI_Master rebuiltMaster = new JsonReader().esiMaster(master,jArray);
                            // Exchange codes handed to createESIList in this order. The list is
                            // built fresh on every successful reply, so adding or removing an
                            // exchange only needs a change here.
                            ArrayList<String> exchange = new ArrayList<>();
                            exchange.add("NSE");
                            exchange.add("NFO");
                            exchange.add("BSE");
                            exchange.add("CDS");
                            exchange.add("MCX");
                            exchange.add("NCDEX");
                            // createESIList runs on the rebuilt master before the next line
                            // publishes it, so the master set on MyApplication already has its
                            // list built from these six codes.
                            rebuiltMaster.createESIList(exchange);
                            ((MyApplication) activity.getApplication()).setMaster(rebuiltMaster);
                        } else {
                            // Non-2xx reply: only the fallback pref is written. No crash report is
                            // sent, and StatVar, iArray_Pref and the application objects keep
                            // their earlier values.
                            StatMethod.savePrefs(activity, StatVar.prefSectorIndices, StatVar.prefSectorIndices, masterString);
                        }

                    }

                    // Called for transport failures, a cancelled call, or a reply that could not
                    // be converted to a JsonArray. Apart from the logging, it is handled the same
                    // way as a non-2xx reply.
                    @Override
                    public void onFailure(@NonNull Call<JsonArray> call, @NonNull Throwable t) {
                        // Logs under TAG before the fallback is written.
                        Logger.logFail(TAG, t);
                        // Same fallback write as the other two failure paths, so after any of them
                        // prefSectorIndices holds masterString, and nothing else this method
                        // manages is changed.
                        StatMethod.savePrefs(activity, StatVar.prefSectorIndices, StatVar.prefSectorIndices, masterString);
                    }
                });
    }

    /**
     * Scans the list for entries whose names match the index_id1, index_id2 and index_id3
     * resources, ignoring case, and records their ids in StatVar.index1 to index3. It then saves a
     * comma-separated id string ending in 50 under iArray_Pref. Ids are prepended as they are
     * found, so they come out in reverse list order. For example, with a match of id 7 first and
     * id 9 later, indexIds goes "" to "7," to "9,7," and is saved as "9,7,50".
     */
    private void saveIndexArray(List<GetSetSectorIndexMaster> iArrayList) {
        // The resource names are lowercased once here, and each entry name is lowercased inside
        // the loop, so the match ignores case. Both sides use the default locale.
        String index1Name = activity.getString(R.string.index_id1).toLowerCase();
        String index2Name = activity.getString(R.string.index_id2).toLowerCase();
        String index3Name = activity.getString(R.string.index_id3).toLowerCase();
        activity.getString(R.string.index_id4).toLowerCase();
        // Starts empty, so a list with no matching names, or an empty list, saves just "50".
        String indexIds = "";
        // Walks every entry and does not stop at the first match. A matching name that appears
        // twice adds both ids to the string and leaves the later id in StatVar.
        for (GetSetSectorIndexMaster g : iArrayList) {
            // getName must not return null, since toLowerCase is called on its result directly.
            String n = g.getName().toLowerCase();
            // The three names are tested in order with else-if. If two resources held the same
            // text, entries with that name would only ever be recorded as index1.
            if (n.equals(index1Name)) {
                // Prepends the id together with its trailing comma, so when 50 is appended after
                // the loop, every id before it is already separated by a comma.
                indexIds = g.getIndexSecId() + "," + indexIds;

                // Set only when an entry matches; otherwise StatVar.index1 keeps whatever value it
                // held before this call, possibly from an earlier reply.
                StatVar.index1 = g.getIndexSecId();
            } else if (n.equals(index2Name)) {
                // Same prepend as for index1, so the order in the saved string follows the
                // entries' positions in the list, not which resource they matched.
                indexIds = g.getIndexSecId() + "," + indexIds;
                // Like index1, left unchanged when no entry matches index_id2.
                StatVar.index2 = g.getIndexSecId();
            } else if (n.equals(index3Name)) {
                // Third and last name compared. No entry name is compared for index4; that id is
                // set to a fixed value after the loop.
                indexIds = g.getIndexSecId() + "," + indexIds;
                // Like the other two ids, left unchanged when no entry matches index_id3.
                StatVar.index3 = g.getIndexSecId();
            }
        }
        // Assigned after the loop on every call, whatever the list holds.
        StatVar.index4 = 50;
        // Appends the same 50 last, so the saved string always ends with it, for example "9,7,50",
        // or just "50" when nothing matched.
        indexIds = indexIds + "50";
        // Passes the same constant as both leading string arguments of savePrefs, in the same way
        // prefSectorIndices is saved above. This is the only place in SplashP that writes
        // iArray_Pref, and it runs only on a successful master-data reply.
        StatMethod.savePrefs(activity, StatVar.iArray_Pref, StatVar.iArray_Pref, indexIds);
    }

    // Fallback master data, saved when the master data request fails
    private String masterString = "[\n" +
            "    [\n" +
            "        {\n" +
            "            \"EXCH_ID\": \"1\",\n" +
            "            \"EXCH_NAME\": \"NSE\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"EXCH_ID\": \"2\",\n" +
            "            \"EXCH_NAME\": \"BSE\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"EXCH_ID\": \"3\",\n" +
            "            \"EXCH_NAME\": \"MCX\"\n" +
            "        }\n" +
            "    ],\n" +
            "    [\n" +
            "        {\n" +
            "            \"SegId\": 1,\n" +
            "            \"SegCode\": \"E\",\n" +
            "            \"SegName\": \"EQUITY\",\n" +
            "            \"ExchID\": 1\n" +
            "        },\n" +
            "        {\n" +
            "            \"SegId\": 2,\n" +
            "            \"SegCode\": \"D\",\n" +
            "            \"SegName\": \"DERIVATIVE\",\n" +
            "            \"ExchID\": 1\n" +
            "        },\n" +
            "        {\n" +
            "            \"SegId\": 3,\n" +
            "            \"SegCode\": \"C\",\n" +
            "            \"SegName\": \"CURRENCY\",\n" +
            "            \"ExchID\": 1\n" +
            "        },\n" +
            "        {\n" +
            "            \"SegId\": 4,\n" +
            "            \"SegCode\": \"E\",\n" +
            "            \"SegName\": \"EQUITY\",\n" +
            "            \"ExchID\": 2\n" +
            "        },\n" +
            "        {\n" +
            "            \"SegId\": 5,\n" +
            "            \"SegCode\": \"M\",\n" +
            "            \"SegName\": \"COM\",\n" +
            "            \"ExchID\": 3\n" +
            "        },\n" +
            "        {\n" +
            "            \"SegId\": 6,\n" +
            "            \"SegCode\": \"M\",\n" +
            "            \"SegName\": \"COM\",\n" +
            "            \"ExchID\": 4\n" +
            "        }\n" +
            "    ],\n" +
            "    [\n" +
            "        {\n" +
            "            \"INST_ID\": 1,\n" +
            "            \"SEG_ID\": 1,\n" +
            "            \"INST_NAME\": \"EQUITY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"INST_ID\": 2,\n" +
            "            \"SEG_ID\": 2,\n" +
            "            \"INST_NAME\": \"FUTIDX\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"INST_ID\": 3,\n" +
            "            \"SEG_ID\": 2,\n" +
            "            \"INST_NAME\": \"FUTSTK\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"INST_ID\": 4,\n" +
            "            \"SEG_ID\": 2,\n" +
            "            \"INST_NAME\": \"OPTIDX\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"INST_ID\": 5,\n" +
            "            \"SEG_ID\": 2,\n" +
            "            \"INST_NAME\": \"OPTSTK\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"INST_ID\": 6,\n" +
            "            \"SEG_ID\": 2,\n" +
            "            \"INST_NAME\": \"FUTIVX\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"INST_ID\": 7,\n" +
            "            \"SEG_ID\": 3,\n" +
            "            \"INST_NAME\": \"OPTCUR\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"INST_ID\": 8,\n" +
            "            \"SEG_ID\": 3,\n" +
            "            \"INST_NAME\": \"FUTCUR\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"INST_ID\": 9,\n" +
            "            \"SEG_ID\": 4,\n" +
            "            \"INST_NAME\": \"EQUITY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"INST_ID\": 10,\n" +
            "            \"SEG_ID\": 5,\n" +
            "            \"INST_NAME\": \"FUTCOM\"\n" +
            "        }\n" +
            "    ],\n" +
            "    [\n" +
            "        {\n" +
            "            \"IndexSecId\": 13,\n" +
            "            \"Name\": \"NIFTY 50\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 14,\n" +
            "            \"Name\": \"NIFTY AUTO\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY AUTO\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 15,\n" +
            "            \"Name\": \"NIFTY PVT BANK\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY PVT BANK\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 16,\n" +
            "            \"Name\": \"NIFTY MID LIQ 15\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY MID LIQ 15\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 17,\n" +
            "            \"Name\": \"NIFTY 100\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY 100\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 18,\n" +
            "            \"Name\": \"NIFTY 200\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY 200\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 19,\n" +
            "            \"Name\": \"NIFTY 500\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY 500\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 20,\n" +
            "            \"Name\": \"NIFTY MIDCAP 50\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTYMCAP50\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 21,\n" +
            "            \"Name\": \"INDIA VIX\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"INDIA VIX\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 22,\n" +
            "            \"Name\": \"NNIFTY SML100 FREE\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY SML100 FREE\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 25,\n" +
            "            \"Name\": \"NIFTY BANK\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"BANKNIFTY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 27,\n" +
            "            \"Name\": \"NIFTY FIN SERVICE\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY FIN SERVICE\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 28,\n" +
            "            \"Name\": \"NIFTY FMCG\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY FMCG\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 29,\n" +
            "            \"Name\": \"NIFTY IT\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTYIT\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 30,\n" +
            "            \"Name\": \"NIFTY MEDIA\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY MEDIA\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 31,\n" +
            "            \"Name\": \"NIFTY METAL\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY METAL\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 32,\n" +
            "            \"Name\": \"NIFTY PHARMA\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY PHARMA\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 33,\n" +
            "            \"Name\": \"NIFTY PSU BANK\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY PSU BANK\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 34,\n" +
            "            \"Name\": \"NIFTY REALTY\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY REALTY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 35,\n" +
            "            \"Name\": \"NIFTY100 LIQ 15\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY100 LIQ 15\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 37,\n" +
            "            \"Name\": \"NIFTY MID100 FREE\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY MID100 FREE\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 38,\n" +
            "            \"Name\": \"NIFTY NEXT 50\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY NEXT 50\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 39,\n" +
            "            \"Name\": \"NIFTY COMMODITIES\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY COMMODITIES\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 40,\n" +
            "            \"Name\": \"NIFTY CONSUMPTION\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY CONSUMPTION\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 41,\n" +
            "            \"Name\": \"NIFTY PSE\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTYPSE\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 42,\n" +
            "            \"Name\": \"NIFTY ENERGY\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY ENERGY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 43,\n" +
            "            \"Name\": \"NIFTY INFRA\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTYINFRA\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 44,\n" +
            "            \"Name\": \"NIFTY MNC\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY MNC\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 45,\n" +
            "            \"Name\": \"NIFTY CPSE\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTYCPSE\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 46,\n" +
            "            \"Name\": \"NIFTY SERV SECTOR\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"NIFTY SERV SECTOR\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 47,\n" +
            "            \"Name\": \"GBPINR\",\n" +
            "            \"Type\": \"C\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"GBPINR\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 48,\n" +
            "            \"Name\": \"EURINR\",\n" +
            "            \"Type\": \"C\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"EURINR\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 49,\n" +
            "            \"Name\": \"JPYINR\",\n" +
            "            \"Type\": \"C\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"JPYINR\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 50,\n" +
            "            \"Name\": \"USDINR\",\n" +
            "            \"Type\": \"C\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"USDINR\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 51,\n" +
            "            \"Name\": \"SENSEX\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"SENSEX\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 64,\n" +
            "            \"Name\": \"MIDCAP\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"MIDCAP\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 65,\n" +
            "            \"Name\": \"BSE100\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BSE100\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 66,\n" +
            "            \"Name\": \"BSE200\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BSE200\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 67,\n" +
            "            \"Name\": \"BSE500\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BSE500\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 68,\n" +
            "            \"Name\": \"AUTO\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"AUTO\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 69,\n" +
            "            \"Name\": \"BANKEX\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BANKEX\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 70,\n" +
            "            \"Name\": \"BSE CD\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BSE CD\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 71,\n" +
            "            \"Name\": \"BSE CG\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BSE CG\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 72,\n" +
            "            \"Name\": \"BSEFMC\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BSEFMC\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 73,\n" +
            "            \"Name\": \"BSE HC\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BSE HC\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 74,\n" +
            "            \"Name\": \"BSE IT\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BSE IT\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 75,\n" +
            "            \"Name\": \"METAL\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"METAL\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 76,\n" +
            "            \"Name\": \"OILGAS\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"OILGAS\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 77,\n" +
            "            \"Name\": \"POWER\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"POWER\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 78,\n" +
            "            \"Name\": \"BSEPSU\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BSEPSU\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 79,\n" +
            "            \"Name\": \"REALTY\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"REALTY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 80,\n" +
            "            \"Name\": \"TECK\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"TECK\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 81,\n" +
            "            \"Name\": \"SHAHRIAH 500\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"SHAHRIAH 500\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 82,\n" +
            "            \"Name\": \"SMLCAP\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"SMLCAP\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 83,\n" +
            "            \"Name\": \"SNSX50\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"SNSX50\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 84,\n" +
            "            \"Name\": \"ALLCAP\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"ALLCAP\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 85,\n" +
            "            \"Name\": \"INFRA\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"INFRA\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 86,\n" +
            "            \"Name\": \"CPSE\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"CPSE\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 87,\n" +
            "            \"Name\": \"MFG\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"MFG\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 88,\n" +
            "            \"Name\": \"UTILS\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"UTILS\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 89,\n" +
            "            \"Name\": \"TELCOM\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"TELCOM\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 90,\n" +
            "            \"Name\": \"SMLSEL\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"SMLSEL\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 91,\n" +
            "            \"Name\": \"BASMTR\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"BASMTR\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 92,\n" +
            "            \"Name\": \"ENERGY\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"ENERGY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 93,\n" +
            "            \"Name\": \"FIN\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"FIN\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 94,\n" +
            "            \"Name\": \"LRGCAP\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"LRGCAP\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 95,\n" +
            "            \"Name\": \"MIDSEL\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"MIDSEL\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 96,\n" +
            "            \"Name\": \"CDGS\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"CDGS\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 97,\n" +
            "            \"Name\": \"INDSTR\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"INDSTR\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 101,\n" +
            "            \"Name\": \"Education\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Education\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 102,\n" +
            "            \"Name\": \"Crude Oil & Natural Gas\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Crude Oil & Natural Gas\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 103,\n" +
            "            \"Name\": \"Cement - Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Cement - Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 104,\n" +
            "            \"Name\": \"Sanitaryware\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Sanitaryware\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 105,\n" +
            "            \"Name\": \"Entertainment\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Entertainment\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 106,\n" +
            "            \"Name\": \"ETF\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"ETF\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 107,\n" +
            "            \"Name\": \"Leather\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Leather\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 108,\n" +
            "            \"Name\": \"Air Transport Service\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Air Transport Service\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 109,\n" +
            "            \"Name\": \"Chemicals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Chemicals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 110,\n" +
            "            \"Name\": \"Bearings\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Bearings\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 111,\n" +
            "            \"Name\": \"Miscellaneous\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Miscellaneous\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 112,\n" +
            "            \"Name\": \"Auto Ancillaries\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Auto Ancillaries\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 113,\n" +
            "            \"Name\": \"Indices\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Indices\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 114,\n" +
            "            \"Name\": \"Castings, Forgings & Fastners\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Castings, Forgings & Fastners\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 115,\n" +
            "            \"Name\": \"Cement\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Cement\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 116,\n" +
            "            \"Name\": \"Insurance\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Insurance\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 117,\n" +
            "            \"Name\": \"Construction\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Construction\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 118,\n" +
            "            \"Name\": \"Pharmaceuticals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Pharmaceuticals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 119,\n" +
            "            \"Name\": \"Capital Goods-Non Electrical Equipment\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Capital Goods-Non Electrical Equipment\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 120,\n" +
            "            \"Name\": \"Mining & Mineral products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Mining & Mineral products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 121,\n" +
            "            \"Name\": \"Ceramic Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Ceramic Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 122,\n" +
            "            \"Name\": \"Printing & Stationery\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Printing & Stationery\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 123,\n" +
            "            \"Name\": \"Engineering\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Engineering\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 124,\n" +
            "            \"Name\": \"Online Media\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Online Media\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 125,\n" +
            "            \"Name\": \"Packaging\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Packaging\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 126,\n" +
            "            \"Name\": \"Healthcare\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Healthcare\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 127,\n" +
            "            \"Name\": \"Logistics\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Logistics\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 128,\n" +
            "            \"Name\": \"Alcoholic Beverages\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Alcoholic Beverages\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 129,\n" +
            "            \"Name\": \"Stock/ Commodity Brokers\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Stock/ Commodity Brokers\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 130,\n" +
            "            \"Name\": \"Non Ferrous Metals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Non Ferrous Metals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 131,\n" +
            "            \"Name\": \"Steel\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Steel\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 132,\n" +
            "            \"Name\": \"Capital Goods - Electrical Equipment\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Capital Goods - Electrical Equipment\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 133,\n" +
            "            \"Name\": \"Textiles\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Textiles\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 134,\n" +
            "            \"Name\": \"Computer Education\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Computer Education\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 135,\n" +
            "            \"Name\": \"Telecomm Equipment & Infra Services\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Telecomm Equipment & Infra Services\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 136,\n" +
            "            \"Name\": \"Refineries\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Refineries\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 137,\n" +
            "            \"Name\": \"Glass & Glass Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Glass & Glass Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 138,\n" +
            "            \"Name\": \"Readymade Garments/ Apparells\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Readymade Garments/ Apparells\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 139,\n" +
            "            \"Name\": \"Agro Chemicals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Agro Chemicals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 140,\n" +
            "            \"Name\": \"Media - Print/Television/Radio\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Media - Print/Television/Radio\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 141,\n" +
            "            \"Name\": \"Tobacco Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Tobacco Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 142,\n" +
            "            \"Name\": \"Plantation & Plantation Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Plantation & Plantation Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 143,\n" +
            "            \"Name\": \"Electronics\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Electronics\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 144,\n" +
            "            \"Name\": \"Fertilizers\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Fertilizers\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 145,\n" +
            "            \"Name\": \"Gas Distribution\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Gas Distribution\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 146,\n" +
            "            \"Name\": \"Automobile\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Automobile\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 147,\n" +
            "            \"Name\": \"Paints/Varnish\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Paints/Varnish\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 148,\n" +
            "            \"Name\": \"Infrastructure Developers & Operators\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Infrastructure Developers & Operators\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 149,\n" +
            "            \"Name\": \"Telecomm-Service\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Telecomm-Service\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 150,\n" +
            "            \"Name\": \"Cables\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Cables\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 151,\n" +
            "            \"Name\": \"Consumer Durables\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Consumer Durables\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 152,\n" +
            "            \"Name\": \"Sugar\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Sugar\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 153,\n" +
            "            \"Name\": \"Hotels & Restaurants\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Hotels & Restaurants\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 154,\n" +
            "            \"Name\": \"IT - Hardware\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"IT - Hardware\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 155,\n" +
            "            \"Name\": \"Plastic products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Plastic products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 156,\n" +
            "            \"Name\": \"Paper\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Paper\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 157,\n" +
            "            \"Name\": \"Diversified\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Diversified\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 158,\n" +
            "            \"Name\": \"Edible Oil\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Edible Oil\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 159,\n" +
            "            \"Name\": \"Retail\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Retail\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 160,\n" +
            "            \"Name\": \"FMCG\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"FMCG\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 161,\n" +
            "            \"Name\": \"Tyres\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Tyres\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 162,\n" +
            "            \"Name\": \"Oil Drill/Allied\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Oil Drill/Allied\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 163,\n" +
            "            \"Name\": \"Banks\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Banks\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 164,\n" +
            "            \"Name\": \"Power Generation & Distribution\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Power Generation & Distribution\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 165,\n" +
            "            \"Name\": \"Realty\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Realty\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 166,\n" +
            "            \"Name\": \"Petrochemicals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Petrochemicals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 167,\n" +
            "            \"Name\": \"Finance\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Finance\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 168,\n" +
            "            \"Name\": \"Dry cells\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Dry cells\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 169,\n" +
            "            \"Name\": \"Telecom-Handsets/Mobile\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Telecom-Handsets/Mobile\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 170,\n" +
            "            \"Name\": \"Trading\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Trading\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 171,\n" +
            "            \"Name\": \"IT - Software\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"IT - Software\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 172,\n" +
            "            \"Name\": \"Diamond, Gems and Jewellery\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Diamond, Gems and Jewellery\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 173,\n" +
            "            \"Name\": \"Shipping\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Shipping\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 174,\n" +
            "            \"Name\": \"Refractories\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Refractories\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 175,\n" +
            "            \"Name\": \"Ship Building\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"NSE\",\n" +
            "            \"SymbolName\": \"Ship Building\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 201,\n" +
            "            \"Name\": \"Education\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Education\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 202,\n" +
            "            \"Name\": \"Crude Oil & Natural Gas\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Crude Oil & Natural Gas\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 203,\n" +
            "            \"Name\": \"Cement - Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Cement - Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 204,\n" +
            "            \"Name\": \"Sanitaryware\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Sanitaryware\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 205,\n" +
            "            \"Name\": \"Entertainment\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Entertainment\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 206,\n" +
            "            \"Name\": \"ETF\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"ETF\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 207,\n" +
            "            \"Name\": \"Leather\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Leather\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 208,\n" +
            "            \"Name\": \"Air Transport Service\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Air Transport Service\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 209,\n" +
            "            \"Name\": \"Chemicals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Chemicals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 210,\n" +
            "            \"Name\": \"Bearings\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Bearings\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 211,\n" +
            "            \"Name\": \"Miscellaneous\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Miscellaneous\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 212,\n" +
            "            \"Name\": \"Auto Ancillaries\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Auto Ancillaries\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 213,\n" +
            "            \"Name\": \"Indices\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Indices\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 214,\n" +
            "            \"Name\": \"Castings, Forgings & Fastners\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Castings, Forgings & Fastners\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 215,\n" +
            "            \"Name\": \"Cement\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Cement\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 216,\n" +
            "            \"Name\": \"Insurance\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Insurance\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 217,\n" +
            "            \"Name\": \"Construction\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Construction\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 218,\n" +
            "            \"Name\": \"Pharmaceuticals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Pharmaceuticals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 219,\n" +
            "            \"Name\": \"Capital Goods-Non Electrical Equipment\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Capital Goods-Non Electrical Equipment\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 220,\n" +
            "            \"Name\": \"Mining & Mineral products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Mining & Mineral products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 221,\n" +
            "            \"Name\": \"Ceramic Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Ceramic Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 222,\n" +
            "            \"Name\": \"Printing & Stationery\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Printing & Stationery\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 223,\n" +
            "            \"Name\": \"Engineering\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Engineering\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 224,\n" +
            "            \"Name\": \"Online Media\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Online Media\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 225,\n" +
            "            \"Name\": \"Packaging\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Packaging\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 226,\n" +
            "            \"Name\": \"Healthcare\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Healthcare\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 227,\n" +
            "            \"Name\": \"Logistics\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Logistics\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 228,\n" +
            "            \"Name\": \"Alcoholic Beverages\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Alcoholic Beverages\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 229,\n" +
            "            \"Name\": \"Stock/ Commodity Brokers\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Stock/ Commodity Brokers\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 230,\n" +
            "            \"Name\": \"Non Ferrous Metals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Non Ferrous Metals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 231,\n" +
            "            \"Name\": \"Steel\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Steel\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 232,\n" +
            "            \"Name\": \"Capital Goods - Electrical Equipment\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Capital Goods - Electrical Equipment\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 233,\n" +
            "            \"Name\": \"Textiles\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Textiles\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 234,\n" +
            "            \"Name\": \"Computer Education\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Computer Education\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 235,\n" +
            "            \"Name\": \"Telecomm Equipment & Infra Services\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Telecomm Equipment & Infra Services\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 236,\n" +
            "            \"Name\": \"Refineries\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Refineries\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 237,\n" +
            "            \"Name\": \"Glass & Glass Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Glass & Glass Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 238,\n" +
            "            \"Name\": \"Readymade Garments/ Apparells\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Readymade Garments/ Apparells\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 239,\n" +
            "            \"Name\": \"Agro Chemicals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Agro Chemicals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 240,\n" +
            "            \"Name\": \"Media - Print/Television/Radio\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Media - Print/Television/Radio\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 241,\n" +
            "            \"Name\": \"Tobacco Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Tobacco Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 242,\n" +
            "            \"Name\": \"Plantation & Plantation Products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Plantation & Plantation Products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 243,\n" +
            "            \"Name\": \"Electronics\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Electronics\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 244,\n" +
            "            \"Name\": \"Fertilizers\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Fertilizers\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 245,\n" +
            "            \"Name\": \"Gas Distribution\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Gas Distribution\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 246,\n" +
            "            \"Name\": \"Automobile\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Automobile\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 247,\n" +
            "            \"Name\": \"Paints/Varnish\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Paints/Varnish\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 248,\n" +
            "            \"Name\": \"Infrastructure Developers & Operators\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Infrastructure Developers & Operators\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 249,\n" +
            "            \"Name\": \"Telecomm-Service\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Telecomm-Service\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 250,\n" +
            "            \"Name\": \"Cables\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Cables\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 251,\n" +
            "            \"Name\": \"Consumer Durables\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Consumer Durables\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 252,\n" +
            "            \"Name\": \"Sugar\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Sugar\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 253,\n" +
            "            \"Name\": \"Hotels & Restaurants\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Hotels & Restaurants\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 254,\n" +
            "            \"Name\": \"IT - Hardware\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"IT - Hardware\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 255,\n" +
            "            \"Name\": \"Plastic products\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Plastic products\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 256,\n" +
            "            \"Name\": \"Paper\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Paper\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 257,\n" +
            "            \"Name\": \"Diversified\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Diversified\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 258,\n" +
            "            \"Name\": \"Edible Oil\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Edible Oil\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 259,\n" +
            "            \"Name\": \"Retail\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Retail\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 260,\n" +
            "            \"Name\": \"FMCG\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"FMCG\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 261,\n" +
            "            \"Name\": \"Tyres\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Tyres\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 262,\n" +
            "            \"Name\": \"Oil Drill/Allied\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Oil Drill/Allied\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 263,\n" +
            "            \"Name\": \"Banks\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Banks\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 264,\n" +
            "            \"Name\": \"Power Generation & Distribution\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Power Generation & Distribution\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 265,\n" +
            "            \"Name\": \"Realty\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Realty\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 266,\n" +
            "            \"Name\": \"Petrochemicals\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Petrochemicals\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 267,\n" +
            "            \"Name\": \"Finance\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Finance\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 268,\n" +
            "            \"Name\": \"Dry cells\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Dry cells\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 269,\n" +
            "            \"Name\": \"Telecom-Handsets/Mobile\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Telecom-Handsets/Mobile\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 270,\n" +
            "            \"Name\": \"Trading\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Trading\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 271,\n" +
            "            \"Name\": \"IT - Software\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"IT - Software\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 272,\n" +
            "            \"Name\": \"Diamond, Gems and Jewellery\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Diamond, Gems and Jewellery\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 273,\n" +
            "            \"Name\": \"Shipping\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Shipping\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 274,\n" +
            "            \"Name\": \"Refractories\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Refractories\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 275,\n" +
            "            \"Name\": \"Ship Building\",\n" +
            "            \"Type\": \"S\",\n" +
            "            \"ExchId\": \"BSE\",\n" +
            "            \"SymbolName\": \"Ship Building\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 276,\n" +
            "            \"Name\": \"MCXAGRI\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"MCX\",\n" +
            "            \"SymbolName\": \"MCXAGRI\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 277,\n" +
            "            \"Name\": \"MCXCOMDEX\\r\\n\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"MCX\",\n" +
            "            \"SymbolName\": \"MCXCOMDEX\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 278,\n" +
            "            \"Name\": \"MCXENERGY\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"MCX\",\n" +
            "            \"SymbolName\": \"MCXENERGY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 279,\n" +
            "            \"Name\": \"MCXMETAL\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"MCX\",\n" +
            "            \"SymbolName\": \"MCXMETAL\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 280,\n" +
            "            \"Name\": \"MCXSAGRI\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"MCX\",\n" +
            "            \"SymbolName\": \"MCXSAGRI\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 281,\n" +
            "            \"Name\": \"MCXSCOMDEX\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"MCX\",\n" +
            "            \"SymbolName\": \"MCXSCOMDEX\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 282,\n" +
            "            \"Name\": \"MCXSENERGY\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"MCX\",\n" +
            "            \"SymbolName\": \"MCXSENERGY\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"IndexSecId\": 283,\n" +
            "            \"Name\": \"MCXSMETAL\",\n" +
            "            \"Type\": \"I\",\n" +
            "            \"ExchId\": \"MCX\",\n" +
            "            \"SymbolName\": \"MCXSMETAL\"\n" +
            "        }\n" +
            "    ]\n" +
            "]";

}

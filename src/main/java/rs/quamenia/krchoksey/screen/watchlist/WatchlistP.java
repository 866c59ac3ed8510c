/*
 * Presenter for the watchlist screen: it sends watchlist requests to the backend and reports each
 * outcome to a WatchlistI view. Every request method except getBuySell builds its body with
 * RequestObj and enqueues it through service.getService. In the callback it runs
 * StatMethod.authCheck, decrypts the "iv" and "data" fields with RequestHeader, then reads the
 * plain JSON with Gson or org.json. Outcomes become a success callback for the operation or one of
 * three error callbacks: a bad status or empty result, a parse or missing-field exception, or a
 * transport failure. An empty list of names or scrips also shows a dialog that can switch the main
 * frame to a screen for creating a list or adding a scrip.
 */
package rs.quamenia.krchoksey.screen.watchlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.FragManageWatch;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.searchsymbol.FragSearchSub_Upstock;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

@SuppressWarnings("ALL")
public class WatchlistP {
    /**
     * Its application is cast to MyApplication for the shared list of names, and the activity
     * itself is cast to FragmentActivity when a dialog button switches fragments.
     */
    private Activity activity;
    private WatchlistI watchlistI;
    /**
     * Each request method dereferences this, and every callback sets it to null, so all requests
     * on one instance must be started before any of them completes.
     */
    private Service service;
    /**
     * Tag handed to Logger for every response and failure logged here.
     */
    private String TAG = "Presenters.WatchlistP";

    /**
     * Keeps the view and activity for later callbacks and creates the Service that the request
     * methods use.
     */
    public WatchlistP(WatchlistI watchlistI, Activity activity) {
        this.activity = activity;
        this.watchlistI = watchlistI;
        service = new Service();
    }

    /**
     * Loads the watchlist names and hands the view plain name strings taken from each
     * GetSetWatchNames entry, in server order. Every failure path here reports id 1: an HTTP error
     * or an empty array goes to errorWatchlist, a Gson or JSON failure to paramErrorWatchlist, and
     * a transport failure to internetErrorWatchlist.
     */
    public void getWatchlistNames() {
        JsonObject jsonObject = new RequestObj().getWatchlistNames(activity);

        service.getService(activity).getWatchlistNames(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                // isSuccessful is true only for 2xx status codes; any other code skips decryption
                // and goes straight to errorWatchlist.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // When the auth check fails, the callback returns without telling the
                        // view, so this request ends with no success or error call; what authCheck
                        // does with the session is decided there.
                        if (!StatMethod.authCheck(activity, jsonObject.toString())) {
                            return;
                        }
                        // The body carries an initialisation vector and ciphertext, both trimmed
                        // before decryption; a missing key throws JSONException into the outer
                        // catch, which reports paramErrorWatchlist(1).
                        String iv = jsonObject.getString("iv").trim();
                        String data = jsonObject.getString("data").trim();
                        String decryptedResponse = new RequestHeader().decryptResponse(activity, iv, data);

                        Gson gson = new GsonBuilder().create();
                        List<GetSetWatchNames> posts = new ArrayList<>();
                        try {
                            // The inner catch returns at once, so a payload Gson cannot map never
                            // reaches the empty check or the outer catch.
                            posts = Arrays.asList(gson.fromJson(decryptedResponse, GetSetWatchNames[].class));
                        } catch (Exception e) {
                            watchlistI.paramErrorWatchlist(1);
                            e.printStackTrace();
                            return;
                        }
                        // An empty array counts as an error for the view and also offers to open
                        // the create-watchlist screen.
                        if (posts.size() == 0) {
                            watchlistI.errorWatchlist(1);
                            showDialogToCreateWatch();
                            return;
                        }
                        // For example, entries whose names are A and B give the list [A, B] for
                        // successWatchlistNames.
                        ArrayList<String> watchlist_names = new ArrayList<>();
                        for (int i = 0; i < posts.size(); i++) {
                            watchlist_names.add(posts.get(i).getwLNAME());
                        }
                        watchlistI.successWatchlistNames(watchlist_names);

                    } catch (Exception e) {
                        watchlistI.paramErrorWatchlist(1);
                        e.printStackTrace();
                    }
                } else {
                    watchlistI.errorWatchlist(1);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                watchlistI.internetErrorWatchlist();
            }
        });
    }

    /**
     * Loads the scrips of watchlist name and passes the parsed GetSetWatchScrips list to the view;
     * errors here use id 2. The delete argument matters only for an empty result: any value other
     * than "delete", ignoring case, also shows the add-scrip dialog.
     */
    public void getWatchScrips(final String name, final String delete) {

        JsonObject jsonObject = new RequestObj().getWatchScrips(activity, name);

        service.getService(activity).getWatchScrips(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, jsonObject.toString())) {
                            return;
                        }
                        String iv = jsonObject.getString("iv").trim();
                        String data = jsonObject.getString("data").trim();
                        String decryptedResponse = new RequestHeader().decryptResponse(activity, iv, data);

                        Gson gson = new GsonBuilder().create();
                        List<GetSetWatchScrips> posts = new ArrayList<>();
                        try {
                            posts = Arrays.asList(gson.fromJson(decryptedResponse, GetSetWatchScrips[].class));
                        } catch (Exception e) {
                            watchlistI.paramErrorWatchlist(2);
                            e.printStackTrace();
                            return;
                        }

                        // The empty result is reported through errorWatchlist(2) before any
                        // dialog; a null delete throws here and lands in the outer catch as
                        // paramErrorWatchlist(2).
                        if (posts.size() == 0) {
                            watchlistI.errorWatchlist(2);
                            if (!delete.equalsIgnoreCase("delete"))
                                showDialogToAddScrips(name);
                            return;
                        }
                        // The list comes from Arrays.asList, so it has a fixed size: the view can
                        // replace elements but adding or removing throws
                        // UnsupportedOperationException.
                        watchlistI.successWatchlistScrips(posts);

                    } catch (Exception e) {
                        watchlistI.paramErrorWatchlist(2);
                        e.printStackTrace();
                    }
                } else {
                    watchlistI.errorWatchlist(2);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                watchlistI.internetErrorWatchlist();
            }
        });
    }


    /**
     * Creates a watchlist named name. Missing keys or bad JSON in the decrypted reply report
     * paramErrorWatchlist(2), an HTTP error reports errorWatchlist(2), and a transport failure
     * reports internetErrorWatchlist.
     */
    public void addWatch(final String name) {

        JsonObject jsonObject = new RequestObj().addWatch(activity, name);


        service.getService(activity).addWatch(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, jsonObject.toString())) {
                            return;
                        }
                        String iv = jsonObject.getString("iv").trim();
                        String data = jsonObject.getString("data").trim();
                        String decryptedResponse = new RequestHeader().decryptResponse(activity, iv, data);
                        JSONObject responseJson = new JSONObject(decryptedResponse);
                        String status = responseJson.getString("status");
                        String message = responseJson.getString("message");

                        // The view gets the server's message whatever the status.
                        watchlistI.successAddWatchlist(message);
                        if (!status.equalsIgnoreCase("success")) {
                            return;
                        }

                        // Only a created list is appended to the application-wide list, with no
                        // duplicate check.
                        ArrayList<String> watch_names = ((MyApplication) activity.getApplication()).getWatchName();
                        watch_names.add(name);
                        ((MyApplication) activity.getApplication()).setWatchName(watch_names);


                    } catch (Exception e) {
                        watchlistI.paramErrorWatchlist(2);
                        e.printStackTrace();
                    }
                } else {
                    watchlistI.errorWatchlist(2);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                watchlistI.internetErrorWatchlist();
            }
        });
    }

    /**
     * Adds one scrip, identified by symbol, token and exch, to watch_name; tradingSymbol is not
     * sent and only travels back to the view. successAddScrip gets the decrypted message, with
     * tradingSymbol as its key argument, whatever status says, so the view has to judge the
     * message itself.
     */
    public void addScrip(final String symbol,
                         final String token,
                         final String exch,
                         final String watch_name,
                         final String tradingSymbol) {

        JsonObject jsonObject = new RequestObj().addScrip(activity, symbol, token, exch, watch_name);

        service.getService(activity).addScrip(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, jsonObject.toString())) {
                            return;
                        }
                        String iv = jsonObject.getString("iv").trim();
                        String data = jsonObject.getString("data").trim();
                        String decryptedResponse = new RequestHeader().decryptResponse(activity, iv, data);
                        JSONObject responseJson = new JSONObject(decryptedResponse);
                        String status = responseJson.getString("status");
                        String message = responseJson.getString("message");
                        watchlistI.successAddScrip(message, tradingSymbol, watch_name);
                    } catch (Exception e) {
                        watchlistI.paramErrorWatchlist(2);
                        e.printStackTrace();
                    }
                } else {
                    watchlistI.errorWatchlist(1);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                watchlistI.internetErrorWatchlist();
            }
        });
    }

    /**
     * Removes one scrip from watch_name. On a success status the view gets the message plus a key
     * naming the row; any other status, an HTTP error or a parse failure reports id 2.
     */
    public void delScrip(final String symbol,
                         final String token,
                         final String exch,
                         final String watch_name) {

        // Key is exchange, symbol and token joined by hyphens, e.g. exch X1, symbol ABC and token
        // 42 give X1-ABC-42. It is built before the request so the callback can name the removed
        // row without reading the reply.
        final String key = exch + "-" + symbol + "-" + token;

        JsonObject jsonObject = new RequestObj().delScrips(activity, symbol, token, exch, watch_name);
        service.getService(activity).delScrip(jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        service = null;
                        Logger.log(TAG, response);
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (!StatMethod.authCheck(activity, jsonObject.toString())) {
                                    return;
                                }
                                // Unlike the list and add calls, iv and data go to decryption
                                // untrimmed.
                                String data = jsonObject.getString("data");
                                String iv = jsonObject.getString("iv");

                                String decryptedResponse = new RequestHeader().decryptResponse(activity, iv, data);
                                JSONObject responseJson = new JSONObject(decryptedResponse);
                                String resStatus = responseJson.getString("status");
                                String message = responseJson.getString("message");
                                // The status comparison ignores case, so Success or SUCCESS both
                                // pass; any other value drops the message and reports
                                // errorWatchlist(2).
                                if (resStatus.equalsIgnoreCase("success")) {
                                    watchlistI.successDelScrip(message, key);
                                } else {
                                    watchlistI.errorWatchlist(2);
                                }

                            } catch (Exception e) {
                                watchlistI.paramErrorWatchlist(2);
                                e.printStackTrace();
                            }
                        } else {
                            watchlistI.errorWatchlist(2);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        service = null;
                        Logger.logFail(TAG, t);
                        watchlistI.internetErrorWatchlist();
                    }
                });
    }

    /**
     * Deletes watchlist name. Only a decrypted status of success, ignoring case, reaches
     * successDelWatch; other statuses and HTTP errors give errorWatchlist(1), parse failures
     * paramErrorWatchlist(1). Unlike addWatch, it leaves the names held in MyApplication as they
     * are.
     */
    public void delWatch(final String name) {
        JsonObject jsonObject = new RequestObj().delWatch(activity, name);

        service.getService(activity).delWatch(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, jsonObject.toString())) {
                            return;
                        }
                        String data = jsonObject.getString("data");
                        String iv = jsonObject.getString("iv");
                        String decryptedResponse = new RequestHeader().decryptResponse(activity, iv, data);

                        JSONObject responseJson = new JSONObject(decryptedResponse);
                        String resStatus = responseJson.getString("status");
                        String message = responseJson.getString("message");
                        if (resStatus.equalsIgnoreCase("success")) {
                            watchlistI.successDelWatch(message);
                        } else {
                            watchlistI.errorWatchlist(1);
                        }

                    } catch (Exception e) {
                        watchlistI.paramErrorWatchlist(1);
                        e.printStackTrace();
                    }
                } else {
                    watchlistI.errorWatchlist(1);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                watchlistI.internetErrorWatchlist();
            }
        });
    }

    /**
     * Renames old_name to new_name with the same envelope, decryption and status handling as
     * delWatch, reporting successRename or id 1 errors; the names held in MyApplication are not
     * changed here.
     */
    public void renameWatch(final String old_name, final String new_name) {

        JsonObject jsonObject = new RequestObj().renameWatch(activity, old_name, new_name, "");

        service.getService(activity).renameWatch(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, jsonObject.toString())) {
                            return;
                        }
                        String data = jsonObject.getString("data");
                        String iv = jsonObject.getString("iv");
                        String decryptedResponse = new RequestHeader().decryptResponse(activity, iv, data);
                        JSONObject responseJson = new JSONObject(decryptedResponse);
                        String resStatus = responseJson.getString("status");
                        String message = responseJson.getString("message");
                        if (resStatus.equalsIgnoreCase("success")) {
                            watchlistI.successRename(message);
                        } else {
                            watchlistI.errorWatchlist(1);
                        }
                    } catch (Exception e) {
                        watchlistI.paramErrorWatchlist(1);
                        e.printStackTrace();
                    }
                } else {
                    watchlistI.errorWatchlist(1);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                watchlistI.internetErrorWatchlist();
            }
        });
    }


    /**
     * Callbacks the presenter drives. A request that fails authCheck reaches none of them, and
     * addWatch can reach a success and then paramErrorWatchlist. The int given to errorWatchlist
     * and paramErrorWatchlist is always 1 or 2, depending on the request method.
     */
    public interface WatchlistI {
        void errorWatchlist(int id);

        void paramErrorWatchlist(int id);

        void internetErrorWatchlist();

        void successWatchlistNames(ArrayList<String> watchlist_names);

        void successWatchlistScrips(List<GetSetWatchScrips> posts);

        void successAddWatchlist(String msg);

        void successRename(String msg);

        /**
         * key receives the tradingSymbol argument of addScrip.
         */
        void successAddScrip(String msg, String key, String watch_name);

        /**
         * key has the exch-symbol-token form built in delScrip.
         */
        void successDelScrip(String msg, String key);

        void successDelWatch(String msg);

        /**
         * Receives the response object of getBuySell as it arrived, without decryption.
         */
        void successBuySell(JSONObject jsonObject);
    }

    /**
     * Shows a one-button prompt when no watchlist exists; its CREATE button replaces the content
     * of R.id.flFrameMain with FragManageWatch and pushes it on the back stack. The click casts
     * activity, so it requires a FragmentActivity.
     */
    private void showDialogToCreateWatch() {
        if (activity == null)
            return;
        final AlertDialog alertDialog = new StatUI(activity).createOneBtnDialog(true, "Looks like there are no Market Watch. Would you like to create one?", false);
        // executePendingTransactions runs the committed replace at once rather than on a later
        // pass of the main loop.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "CREATE",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((FragmentActivity) activity)
                                .getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.flFrameMain, new FragManageWatch())
                                .addToBackStack("FragManageWatch")
                                .commit();
                        ((FragmentActivity) activity)
                                .getSupportFragmentManager()
                                .executePendingTransactions();
                    }
                });
        alertDialog.show();
    }

    /**
     * Offers to open FragSearchSub_Upstock when a watchlist has no scrips. Any exception while
     * building or showing the dialog goes to StatMethod.sendCrashlytics instead of propagating
     * into the Retrofit callback.
     */
    private void showDialogToAddScrips(String name) {
        try {
            AlertDialog.Builder dlgAlert = new StatUI(activity).createTwoBtnDialog(true, "Looks like no scrips have been added yet.\nWould you like to add one now?", "YES", "NO");
            // setPositiveButton replaces any positive button the builder already holds, so the
            // label shown is Yes and the click pushes the search screen under the back-stack name
            // FragSearchSub_Upstock.
            dlgAlert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((FragmentActivity) activity)
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.flFrameMain, new FragSearchSub_Upstock())
                            .addToBackStack("FragSearchSub_Upstock")
                            .commit();
                    ((FragmentActivity) activity)
                            .getSupportFragmentManager()
                            .executePendingTransactions();
                }
            });

            Dialog dialog = dlgAlert.create();
            // Not cancelable, so the dialog closes only through its buttons.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Posts data, a JSON string, through service.getData(token, activity) instead of getService,
     * and hands the whole response object to successBuySell without decrypting it. data is parsed
     * before enqueueing and outside any try, so malformed JSON or a non-object value throws from
     * this method to the caller and never reaches the view.
     */
    public void getBuySell(final String token, String data) {
        JsonParser parser = new JsonParser();
        service.getData(token, activity).getBuySell(parser.parse(data).getAsJsonObject()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, jsonObject.toString())) {
                            return;
                        }
                        // There is no iv or data handling here: the view gets the outer JSON as
                        // received once authCheck passes.
                        watchlistI.successBuySell(jsonObject);
                    } catch (Exception e) {
                        watchlistI.paramErrorWatchlist(1);
                        e.printStackTrace();
                    }
                } else {
                    watchlistI.errorWatchlist(1);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                watchlistI.internetErrorWatchlist();
            }
        });
    }

}

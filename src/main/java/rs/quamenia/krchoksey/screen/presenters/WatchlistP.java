/*
 * Sends one screen's watchlist requests to the backend through Retrofit and reports each outcome
 * to a WatchlistI view. Each watchlist method builds its JSON body with RequestObj, enqueues it on
 * a Service built from the held Activity, and finishes in an asynchronous callback. Those
 * callbacks share one chain: log, reject non-2xx with errorWatchlist, run StatMethod.authCheck,
 * decrypt the body's data field with its iv through RequestHeader, then parse the plaintext. Parse
 * and decrypt exceptions become paramErrorWatchlist plus a crash report, and transport failures
 * become internetErrorWatchlist. getBuySell skips decryption and tells the view only on success,
 * and an empty scrip list also opens a dialog leading to the symbol search screen.
 */
package rs.quamenia.krchoksey.screen.presenters;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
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
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.searchsymbol.FragSearchSub_Upstock;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;
import rs.quamenia.krchoksey.screen.watchlist.GetSetWatchNames;
import rs.quamenia.krchoksey.screen.watchlist.GetSetWatchScrips;

/**
 * Presenter with no state beyond its constructor arguments, so one instance can serve many
 * requests, each reported independently through watchlistI.
 */
public class WatchlistP {
   private String TAG = "Presenters.WatchlistP";

   /**
    * Feeds request building, the Service, authCheck and decryption, and is also cast to
    * MyApplication for the cached watch names and to FragmentActivity for navigation, so callers
    * must pass an Activity that fits both casts.
    */
   private Activity activity;
   private WatchlistI watchlistI;
   private Service service;

   /**
    * The Service is created once here and reused by every call below.
    */
   public WatchlistP(WatchlistI watchlistI, Activity activity) {
      this.activity = activity;
      this.watchlistI = watchlistI;
      this.service = new Service();
   }

   /**
    * Fetches the user's watchlist names; every failure path reports source code 1, so the view can
    * tell it apart from scrip-level errors.
    */
   public void getWatchlistNames() {
      final JsonObject request = new RequestObj().getWatchlistNames(activity);

      service.getService(activity)
              .getWatchlistNames(request)
              .enqueue(new Callback<JsonObject>() {
                 @Override
                 public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The presenter keeps its Service for the next request, whether this one
                    // succeeded or failed.
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                       try {
                          // A null body would throw here and land in the outer catch, giving
                          // paramErrorWatchlist(1) instead of a crash.
                          JSONObject jsonObject = new JSONObject(response.body().toString());
                          // When authCheck returns false the callback returns without calling the
                          // view at all, so no success or error callback follows for this request.
                          if (!StatMethod.authCheck(activity, jsonObject.toString())) {
                             return;
                          }
                          // Both fields must exist; a missing key throws JSONException into the
                          // outer catch. Trimming drops stray whitespace before decryption.
                          String iv = jsonObject.getString("iv").trim(),
                                  data = jsonObject.getString("data").trim();
                          // data now holds the decrypted plaintext, expected to be a JSON array of
                          // watchlist names.
                          data = new RequestHeader().decryptResponse(activity, iv, data);

                          Gson gson = new GsonBuilder().create();
                          List<GetSetWatchNames> list = new ArrayList<>();
                          // The inner try gives a Gson mapping failure its own early return; it
                          // reports the same paramErrorWatchlist(1) as the outer catch.
                          try {
                             list = Arrays.asList(gson.fromJson(data, GetSetWatchNames[].class));
                          } catch (Exception e) {
                             watchlistI.paramErrorWatchlist(1);
                             StatMethod.sendCrashlytics(e);
                             return;
                          }
                          // An empty array such as "[]" gives size 0 and is reported as
                          // errorWatchlist(1), so successWatchlistNames only ever receives a
                          // non-empty list.
                          if (list.size() == 0) {
                             watchlistI.errorWatchlist(1);
                             return;
                          }
                          watchlistI.successWatchlistNames(list);
                       } catch (Exception e) {
                          watchlistI.paramErrorWatchlist(1);
                          StatMethod.sendCrashlytics(e);
                       }
                    } else {
                       watchlistI.errorWatchlist(1);
                    }
                 }

                 @Override
                 public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Network-level failure (no connection, timeout, unreadable response) takes
                    // this path, not the HTTP error branch.
                    Logger.logFail(TAG, t);
                    watchlistI.internetErrorWatchlist();
                 }
              });
   }

   /**
    * name is final because the callback passes it to showDialogToAddScrips when the list comes
    * back empty.
    */
   public void getWatchScrips(final String name) {
      final JsonObject request = new RequestObj().getWatchScrips(activity, name);

      service.getService(activity)
              .getWatchScrips(request)
              .enqueue(new Callback<JsonObject>() {
                 @Override
                 public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                       try {
                          JSONObject jsonObject = new JSONObject(response.body().toString());
                          if (!StatMethod.authCheck(activity, jsonObject.toString())) {
                             return;
                          }
                          String iv = jsonObject.getString("iv").trim(),
                                  data = jsonObject.getString("data").trim();
                          data = new RequestHeader().decryptResponse(activity, iv, data);

                          Gson gson = new GsonBuilder().create();
                          // Starts empty so the variable has a value if fromJson throws; that path
                          // returns before the list is read.
                          List<GetSetWatchScrips> list = new ArrayList<>();
                          try {
                             list = Arrays.asList(gson.fromJson(data, GetSetWatchScrips[].class));
                          } catch (Exception e) {
                             watchlistI.paramErrorWatchlist(2);
                             StatMethod.sendCrashlytics(e);
                             return;
                          }
                          // An empty list first reports errorWatchlist(2) and then opens the
                          // add-scrips prompt; Retrofit on Android delivers this callback on the
                          // main thread, so building the dialog here is allowed.
                          if (list.size() == 0) {
                             watchlistI.errorWatchlist(2);
                             showDialogToAddScrips(name);
                             return;
                          }
                          watchlistI.successWatchlistScrips(list);
                       } catch (Exception e) {
                          watchlistI.paramErrorWatchlist(2);
                          StatMethod.sendCrashlytics(e);
                       }
                    } else {
                       watchlistI.errorWatchlist(2);
                    }
                 }

                 @Override
                 public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    watchlistI.internetErrorWatchlist();
                 }
              });
   }

   /**
    * Creates a new watchlist on the server and, on success, appends its name to the
    * application-wide name cache.
    */
   public void addWatch(String name) {
      // Gives the anonymous callback a final reference to the name it appends after the server
      // confirms creation.
      final String watchName = name;
      JsonObject request = new RequestObj().addWatch(activity, name);

      service.getService(activity)
              .addWatch(request)
              .enqueue(new Callback<JsonObject>() {
                 @Override
                 public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                       try {
                          JSONObject jsonObject = new JSONObject(response.body().toString());
                          if (!StatMethod.authCheck(activity, jsonObject.toString())) {
                             return;
                          }
                          String iv = jsonObject.getString("iv").trim(),
                                  data = jsonObject.getString("data").trim();
                          data = new RequestHeader().decryptResponse(activity, iv, data);

                          JSONObject jObj = new JSONObject(data);
                          // The view gets the server's message whatever the status, so it can show
                          // a refusal such as a duplicate name. A missing key still throws into
                          // the catch.
                          String status = jObj.getString("status");
                          String message = jObj.getString("message");
                          watchlistI.successAddWatchlist(message);
                          if (!status.equalsIgnoreCase("success")) {
                             return;
                          }

                          // Runs only when the server created the list. The cached list gets the
                          // new name appended with no duplicate check.
                          ArrayList<String> list = ((MyApplication)activity.getApplication()).getWatchName();
                          list.add(watchName);;
                          ((MyApplication)activity.getApplication()).setWatchName(list);
                       } catch (Exception e) {
                          // Errors from creating a watchlist share code 2 with the scrip calls.
                          watchlistI.paramErrorWatchlist(2);
                          StatMethod.sendCrashlytics(e);
                       }
                    } else {
                       watchlistI.errorWatchlist(2);
                    }
                 }

                 @Override
                 public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    watchlistI.internetErrorWatchlist();
                 }
              });
   }

   /**
    * scripName is final so the callback can hand it back, with watchName, to successAddScrip; the
    * view gets no confirmation of which scrip was added otherwise.
    */
   public void addScrip(String exch, String token, String series, String watchName, final String scripName) {
      JsonObject request = new RequestObj().addScrip(activity, exch, token, series, watchName);

      service.getService(activity)
              .addScrip(request)
              .enqueue(new Callback<JsonObject>() {
                 @Override
                 public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                       try {
                          JSONObject jsonObject = new JSONObject(response.body().toString());
                          if (!StatMethod.authCheck(activity, jsonObject.toString())) {
                             return;
                          }
                          String iv = jsonObject.getString("iv").trim(),
                                  data = jsonObject.getString("data").trim();
                          data = new RequestHeader().decryptResponse(activity, iv, data);

                          JSONObject jObj = new JSONObject(data);
                          String status = jObj.getString("status");
                          String message = jObj.getString("message");
                          // The message reaches the view whatever the status value, so a server
                          // refusal is shown through successAddScrip too; any missing key throws
                          // into the catch first.
                          watchlistI.successAddScrip(message, scripName, watchName);
                       } catch (Exception e) {
                          watchlistI.paramErrorWatchlist(2);
                          StatMethod.sendCrashlytics(e);
                       }
                    } else {
                       // This is the only HTTP error branch that reports source code 0 instead of
                       // the code used by its catch block.
                       watchlistI.errorWatchlist(0);
                    }
                 }

                 @Override
                 public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    watchlistI.internetErrorWatchlist();
                 }
              });
   }

   /**
    * Removes one scrip from a named watchlist and returns a composite key for the view to drop the
    * matching row.
    */
   public void delScrip(String exch, String token, String series, String watchName) {
      // Built before the request so the callback can return it, e.g. series "S1", exch "E1", token
      // "42" give "S1-E1-42"; the view must build row keys in the same series-exch-token order.
      String key = series + "-" + exch + "-" + token;
      JsonObject request = new RequestObj().delScrips(activity, exch, token, series, watchName);

      service.getService(activity)
              .delScrip(request)
              .enqueue(new Callback<JsonObject>() {
                 @Override
                 public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG, response);

                    if (response.isSuccessful()) {
                       try {
                          JSONObject jsonObject = new JSONObject(response.body().toString());
                          if (!StatMethod.authCheck(activity, jsonObject.toString())) {
                             return;
                          }
                          // Unlike the fetch and add calls, data and iv go to decryption
                          // untrimmed.
                          String data = jsonObject.getString("data");
                          String iv = jsonObject.getString("iv");
                          data = new RequestHeader().decryptResponse(activity, iv, data);

                          JSONObject jObj = new JSONObject(data);
                          String status = jObj.getString("status");
                          String message = jObj.getString("message");
                          // Only a case-insensitive "success" reports success; any other status
                          // drops the server's message and reports errorWatchlist(2).
                          if (status.equalsIgnoreCase("success")) {
                             watchlistI.successDelScrip(message, key);
                          } else {
                             watchlistI.errorWatchlist(2);
                          }
                       } catch (Exception e) {
                          watchlistI.paramErrorWatchlist(2);
                          StatMethod.sendCrashlytics(e);
                       }
                    } else {
                       watchlistI.errorWatchlist(2);
                    }
                 }

                 @Override
                 public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    watchlistI.internetErrorWatchlist();
                 }
              });
   }

   /**
    * Deletes a watchlist by name; every failure path uses source code 5.
    */
   public void delWatch(String name) {
      JsonObject request = new RequestObj().delWatch(activity, name);

      service.getService(activity)
              .delWatch(request)
              .enqueue(new Callback<JsonObject>() {
                 @Override
                 public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG, response);

                    if (response.isSuccessful()) {
                       try {
                          JSONObject jsonObject = new JSONObject(response.body().toString());
                          if (!StatMethod.authCheck(activity, jsonObject.toString())) {
                             return;
                          }
                          String data = jsonObject.getString("data");
                          String iv = jsonObject.getString("iv");
                          data = new RequestHeader().decryptResponse(activity, iv, data);

                          JSONObject jObj = new JSONObject(data);
                          String status = jObj.getString("status");
                          String message = jObj.getString("message");
                          if (status.equalsIgnoreCase("success")) {
                             watchlistI.successDelWatch(message);
                          } else {
                             watchlistI.errorWatchlist(5);
                          }
                       } catch (Exception e) {
                          watchlistI.paramErrorWatchlist(5);
                          StatMethod.sendCrashlytics(e);
                       }
                    } else {
                       watchlistI.errorWatchlist(5);
                    }
                 }

                 @Override
                 public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    watchlistI.internetErrorWatchlist();
                 }
              });
   }

   /**
    * Renames a watchlist; defaultFlag passes to RequestObj unchanged and all failures report
    * source code 4.
    */
   public void renameWatch(String oldName, String newName, String defaultFlag) {
      JsonObject request = new RequestObj().renameWatch(activity, oldName, newName, defaultFlag);

      service.getService(activity)
              .renameWatch(request)
              .enqueue(new Callback<JsonObject>() {
                 @Override
                 public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG, response);

                    if (response.isSuccessful()) {
                       try {
                          JSONObject jsonObject = new JSONObject(response.body().toString());
                          if (!StatMethod.authCheck(activity, jsonObject.toString())) {
                             return;
                          }
                          String data = jsonObject.getString("data");
                          String iv = jsonObject.getString("iv");
                          data = new RequestHeader().decryptResponse(activity, iv, data);

                          JSONObject jObj = new JSONObject(data);
                          String status = jObj.getString("status");
                          String message = jObj.getString("message");
                          // A non-success status gives errorWatchlist(4) and the server's message
                          // is not passed on.
                          if (status.equalsIgnoreCase("success")) {
                             watchlistI.successRename(message);
                          } else {
                             watchlistI.errorWatchlist(4);
                          }
                       } catch (Exception e) {
                          watchlistI.paramErrorWatchlist(4);
                          StatMethod.sendCrashlytics(e);
                       }
                    } else {
                       watchlistI.errorWatchlist(4);
                    }
                 }

                 @Override
                 public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    watchlistI.internetErrorWatchlist();
                 }
              });
   }

   /**
    * Returns without showing anything when there is no Activity to build the dialog from.
    */
   private void showDialogToCreateWatch() {
      if (activity == null) {
         return;
      }
      AlertDialog dialog = new StatUI(activity).createOneBtnDialog(true, "Looks like there are no Market Watch. Would you like to create one?", false);
      dialog.setButton(AlertDialog.BUTTON_POSITIVE, "CREATE", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {

         }
      });
      dialog.show();
   }

   /**
    * Prompt opened after an empty scrip fetch; name is accepted but not read in the body.
    */
   private void showDialogToAddScrips(String name) {
      AlertDialog.Builder builder = new StatUI(activity).createTwoBtnDialog(true, "Looks like no scrips have been added yet.\nWould you like to add one now?", "YES", "NO");
      // This positive button holds the navigation to the symbol search screen; the view already
      // received errorWatchlist(2) before this dialog appears.
      builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            FragSearchSub_Upstock f = new FragSearchSub_Upstock();
            // The "from" argument set to "watch" tells the search fragment it was opened from the
            // watchlist flow.
            Bundle b = new Bundle();
            b.putString("from", "watch");
            f.setArguments(b);
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flFrameMain, f)
                    .addToBackStack("FragSearchSub_Upstock")
                    .commit();
            ((FragmentActivity) activity).getSupportFragmentManager().executePendingTransactions();
         }
      });
      Dialog dialog = builder.create();
      // Not cancelable, so the user must pick a button; a tap outside or Back does not dismiss it.
      dialog.setCancelable(false);
      dialog.show();
   }

   /**
    * Sends a caller-supplied JSON string as the request body through service.getData, which takes
    * time as well as the Activity, unlike getService.
    */
   public void getBuySell(String time, String data) {
      JsonParser parser = new JsonParser();
      // A string that is not a JSON object throws here, on the caller's thread, before any request
      // is made.
      JsonObject request = parser.parse(data).getAsJsonObject();
      service.getData(time, activity)
              .getBuySell(request)
              .enqueue(new Callback<JsonObject>() {
                 @Override
                 public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    // A non-2xx response is logged above and otherwise ignored; the view gets no
                    // callback.
                    if (response.isSuccessful()) {
                       try {
                          JSONObject jsonObject = new JSONObject(response.body().toString());
                          if (!StatMethod.authCheck(activity, jsonObject.toString())) {
                             return;
                          }
                          // The response is not decrypted; the view receives the whole body as
                          // returned.
                          watchlistI.successBuySell(jsonObject);
                       } catch (Exception e) {
                          // Parse errors are only reported to crash logging; unlike the watchlist
                          // calls, no paramErrorWatchlist follows.
                          StatMethod.sendCrashlytics(e);
                       }
                    }
                 }

                 @Override
                 public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Only logged; internetErrorWatchlist is not called for this request.
                    Logger.logFail(TAG, t);
                 }
              });
   }

   /**
    * Callbacks the hosting view implements; each request ends in at most one of them, and none
    * when authCheck fails.
    */
   public interface WatchlistI {
      void successWatchlistNames(List<GetSetWatchNames> list);

      void successWatchlistScrips(List<GetSetWatchScrips> list);

      void successAddWatchlist(String message);

      void successAddScrip(String msg, String scrip, String watch);

      void successDelScrip(String msg, String scrip);

      void successRename(String msg);

      void successDelWatch(String msg);

      void successBuySell(JSONObject jsonObject);

      /**
       * from names the failing operation: 1 name fetch; 2 scrip fetch, watchlist creation,
       * scrip-add parse errors and scrip deletion; 4 rename; 5 watchlist deletion; 0 a non-2xx
       * scrip add.
       */
      void errorWatchlist(int from);

      /**
       * Same codes as errorWatchlist, used when a response arrived but could not be decrypted or
       * parsed.
       */
      void paramErrorWatchlist(int from);

      /**
       * Shared by every call except getBuySell, so it carries no source code.
       */
      void internetErrorWatchlist();
   }
}

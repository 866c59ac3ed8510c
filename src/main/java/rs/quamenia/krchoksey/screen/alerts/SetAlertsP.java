/*
 * Presenter for a price-alert screen that checks an alert form for one symbol, snaps typed prices
 * to the symbol's tick size, and sends add, delete and list requests through Retrofit, reporting
 * list and add results to an AlertsI listener. validateAlert reads the form, checks the price and
 * message, and then passes the price to callAlertApi, which stops the quote poller, shows a
 * loading dialog and sends the request. A single-thread scheduler can poll the symbol's last
 * traded price every two seconds and post it to the quote views on the UI thread. The symbol, the
 * form views, decimalFormat and the dialogs are fields shared by these paths, so they must be set
 * before the methods that read them run.
 */
package rs.quamenia.krchoksey.screen.alerts;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.Logger;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class SetAlertsP {

    /**
     * dialog is the alert form, closed when an alert call ends and checked by the poller before it
     * touches the quote views; dialogLoad is the progress dialog created anew for each call.
     */
    private Dialog dialog, dialogLoad;

    private Service service;

    private Activity activity;

    private GetSetAlerts getSetAlerts;

    private AlertsI alertsI;

    private TextView negQtyA,posQtyA;

    private TextView tvSymNameA,tvLtpA,tvChngA,tvChngPerA;

    private String TAG= "alerts.AlertsP";

    /**
     * Holds at most one poller; stopThread shuts it down and sets it to null so startThread can
     * make a new one.
     */
    private ScheduledExecutorService threadD;
    private DecimalFormat decimalFormat;
    /**
     * Symbol the alert is for; it supplies the tick size, segment, exchange, security id and
     * trading symbol used by the form, the poller and the request.
     */
    private GetSetSymbol symObject;
    private Spinner spinCondA;
    private EditText etPrcA,etMessageA;

    /**
     * Only the listener, the activity and the Service are set here; the views, the symbol and
     * decimalFormat are read by later methods without null checks.
     */
    public SetAlertsP(Activity activity, AlertsI alertsI) {
        this.activity = activity;
        this.alertsI = alertsI;
        service = new Service();
    }
    /**
     * Checks run in order and each failure shows a toast and stops: blank price, unparsable or
     * zero price, blank message, then a price that is not a valid multiple of the tick size.
     */
    private void validateAlert()
    {
        String alertPrc  = etPrcA.getText().toString().trim();
        String alertMsg = etMessageA.getText().toString().trim();
        double val_price = 0;
        if(alertPrc.equals(""))
        {
            StatUI.showToast(activity,"Enter valid price");
            return;
        }
        try
        {
            val_price = Double.parseDouble(alertPrc);
        }
        catch (Exception e)
        {
            StatUI.showToast(activity,"Enter valid price");
            Crashlytics.logException(e);
        }
        // An unparsable price leaves val_price at 0 after the catch, so this check also rejects it
        // and returns.
        if(val_price == 0)
        {
            StatUI.showToast(activity,"Enter valid price");
            return;
        }
        if(alertMsg.equals(""))
        {
            StatUI.showToast(activity,"Msg cannot be blank");
            return;
        }
        // check price matches the tick-size
        double tick_size = symObject.getTickSize();
        // decimalCheck is given the price as text together with the instrument and the tick size,
        // and a false result ends validation with no request sent.
        boolean valPrice = StatMethod.decimalCheck(activity,val_price+"",symObject.getInst(),tick_size,false);
        if(!valPrice)
        {
            return;
        }
        ESI_Master master = ((MyApplication)activity.getApplication()).getMaster();
        String kind = spinCondA.getSelectedItem().toString();
        int alertExchID = master.getExchID(symObject.getExch());
        int alertSegID = master.getSegID(symObject.getExch(),symObject.getSeg());
        // Always sends an add request (delete=false) with price type "LTP"; the alert id from
        // getSetAlerts is evaluated here, so getSetAlerts must be non-null, but only the delete
        // branch uses it.
        callAlertApi( getSetAlerts.getAlertID().trim(),symObject.getSecID(),val_price,kind,alertExchID,alertSegID,alertMsg,symObject.getTradeSym(),false,"LTP");
    }
    // param 0 ==> minus 1 tick, param 1 ==> plus 1 tick
    private void changeValue(int param)
    {
        // Blank or unparsable text counts as 0, and any param other than 0 or 1 leaves the field
        // unchanged.
        double prcVal = 0;
        if(param == 0)
        {
            String str = etPrcA.getText().toString().trim();
            if(!str.equals(""))
            {
                try {
                    prcVal = Double.parseDouble(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            double tickSize = symObject.getTickSize();
            // Minus subtracts first and then snaps down: 101.07 with tick 0.05 becomes 101.02 and
            // then 101.00; from 0 it gives -0.05, which getPrice clamps to 0.
            prcVal = prcVal - tickSize;
            boolean inst_curr = symObject.getSeg().equalsIgnoreCase("C");
            prcVal = getPrice(prcVal, tickSize, inst_curr);
            etPrcA.setText(decimalFormat.format(prcVal)); //newPrc
            etPrcA.setSelection(etPrcA.length());
        }
        else if(param == 1)
        {
            String str = etPrcA.getText().toString().trim();
            if(!str.equals(""))
            {
                try {
                    prcVal = Double.parseDouble(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // round down to a multiple of the tick-size
            double tickSize = symObject.getTickSize();
            boolean inst_curr = symObject.getSeg().equalsIgnoreCase("C");
            prcVal = getPrice(prcVal, tickSize, inst_curr);
            // Plus snaps first and then adds: 101.07 with tick 0.05 snaps to 101.05 and becomes
            // 101.10, so an empty field steps up to exactly one tick.
            prcVal = prcVal + tickSize;
            etPrcA.setText(decimalFormat.format(prcVal)); //newPrc
            etPrcA.setSelection(etPrcA.length());
        }
    }
    /**
     * Rounds a price down to a multiple of tickSize, first clamping negatives to 0; the currency
     * segment compares remainders to four decimals and all other segments to two.
     */
    private double getPrice(double ltp,double tickSize,boolean inst_curr)
    {
        ltp = ltp < 0 ? 0 : ltp;
        // The * 100 / 100 leaves the value unchanged; the remainder is rounded by the formatter
        // below to absorb floating-point error.
        double diff = (ltp % tickSize) * 100 / 100;
        DecimalFormat remainderFormat = null;
        if (inst_curr) //currency segment
            remainderFormat = new DecimalFormat("#0.0000", DecimalFormatSymbols.getInstance(Locale.US));
        else
            remainderFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String remainderText = remainderFormat.format(diff);
        double roundedRemainder = Double.valueOf(remainderText);
        // A rounded remainder of 0 or of exactly one tick means the price is already aligned:
        // 101.05 % 0.05 can come out near 0.05 or near 0 and is left alone, while 101.07 gives
        // "0.02", so (int)(101.07 / 0.05) = 2021 and 2021 * 0.05 = 101.05.
        if (roundedRemainder != tickSize && roundedRemainder != 0)
            ltp = ((int) (ltp / tickSize)) * tickSize;
        return ltp;
    }
    /**
     * Handles both adding and deleting an alert; both branches close the loading dialog and the
     * form before they show any result, and a network failure shows the internet error dialog.
     */
    public void callAlertApi(String _id, String secID, double price, final String kind, int exchID, int segsID,
                             String msg, final String traSym, boolean delete, String pType) {
        // Quote polling is stopped before the request so the poller cannot update the form while
        // the call is in flight.
        stopThread();
        dialogLoad = new StatUI(activity).progressDialog("Loading...");
        dialogLoad.show();
        final RequestObj req = new RequestObj(StatVar.fileName,"A");
        // The delete response is plain text; on success it is shown to the user, the list is
        // reloaded and the activity goes back.
        if (delete) {
            JsonObject deleteAlertObj = req.deleteAlertObj(_id, secID, msg, exchID, segsID, kind,price+"",pType);
            service.getData(Service.tickPub,activity).alertsString(deleteAlertObj).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Logger.log(TAG,response);
                    if(dialogLoad != null && dialogLoad.isShowing())
                        dialogLoad.dismiss();
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    if (response.isSuccessful()) {
                        new StatUI(activity).createOneBtnDialog(true, response.body().toString(),false).show();
                        getAlerts();
                        activity.onBackPressed();
                    } else {
                        new StatUI(activity).createOneBtnDialog(true, activity.getString(R.string.stdErrMsg),false).show();
                    }
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Logger.logFail(TAG,t);
                    if(dialogLoad != null && dialogLoad.isShowing())
                        dialogLoad.dismiss();
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    new StatUI(activity).createOneBtnDialog(true, activity.getString(R.string.internet_Error),false).show();
                }
            });
        } else {
            // The add request carries no alert id; the response is a JSON object.
            JsonObject alert = req.getAlertsObj(secID, msg, exchID, segsID, kind,price+"",pType);
            service.getData(Service.tickPub,activity).addAlert(alert).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG,response);
                    if(dialogLoad != null && dialogLoad.isShowing())
                        dialogLoad.dismiss();
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    if (response.isSuccessful()) {
                        try
                        {
                            // A success body without a "Formula" field, or with no body at all,
                            // ends in the catch and shows the parameter error instead of the
                            // success toast.
                            JSONObject res = new JSONObject(response.body().toString());
                            String respFrm = res.getString("Formula").trim();
                            String succMsg = "Alert Set successful for "+traSym+" on \n"+respFrm+"\n" +
                                    "To check the status, kindly go to 'Scrip Alert' tab in Notifications";
                            // Only this path calls successSetAlert; an HTTP error shows the
                            // standard error dialog and leaves the listener uncalled.
                            new StatUI(activity).showToast(succMsg,Gravity.TOP,0,0);
                            alertsI.successSetAlert();
                        }
                        catch (Exception e)
                        {
                            String error = activity.getString(R.string.paramError);
                            new StatUI(activity).createOneBtnDialog(true, error,false).show();
                        }
                    }
                    else {
                        new StatUI(activity).createOneBtnDialog(true, activity.getString(R.string.stdErrMsg),false).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG,t);
                    if(dialogLoad != null && dialogLoad.isShowing())
                        dialogLoad.dismiss();
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    new StatUI(activity).createOneBtnDialog(true, activity.getString(R.string.internet_Error),false).show();
                }
            });
        }
    }

    /**
     * Listener for list and add results; getAlerts uses errorAlerts, paramAlertsError and
     * successAlerts, and callAlertApi uses successSetAlert.
     */
    public interface AlertsI {
        void internetAlertsError();
        void paramAlertsError();
        void errorAlerts();

        void successAlerts(List<GetSetAlerts> alerts);

        void successSetAlert();
    }

    /**
     * Exactly one listener method runs per response: errorAlerts on an HTTP error, network failure
     * or empty array, paramAlertsError when Gson cannot parse the body, and otherwise
     * successAlerts.
     */
    public void getAlerts() {
        final RequestObj requestObj = new RequestObj(StatVar.fileName,"A");
        JsonObject alerts = requestObj.getAlerts();
        service.getData(Service.tickPub,activity).alert(alerts).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG,response);
                if (response.isSuccessful()) {
                    List<GetSetAlerts> alertItems = new ArrayList<>();
                    try {
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.create();
                        // Arrays.asList returns a fixed-size list backed by the parsed array, so a
                        // listener cannot add to it or remove from it.
                        alertItems = Arrays.asList(gson.fromJson(response.body().toString(), GetSetAlerts[].class));
                        // blank alert
                        if (alertItems.size() == 0) {
                            alertsI.errorAlerts();
                            return;
                        }
                    } catch (Exception e) {
                        alertsI.paramAlertsError();
                        return;
                    }

                    alertsI.successAlerts(alertItems);
                } else {
                    alertsI.errorAlerts();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG,t);
                alertsI.errorAlerts();
            }
        });
    }

    /**
     * Deletes by id only, unlike the delete branch of callAlertApi, and leaves the dialogs and the
     * activity as they are.
     */
    public void deleteAlert(String _id) {
        final RequestObj requestObj = new RequestObj(StatVar.fileName,"A");
        JsonObject deleteAlert = requestObj.deleteAlert(_id);
        service.getData(Service.tickPub,activity).deleteAlert(deleteAlert).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Logger.log(TAG,response);
                if (response.isSuccessful()) {
                    new StatUI(activity).createOneBtnDialog(true, response.body().toString(),false).show();
                } else {
                    new StatUI(activity).createOneBtnDialog(true, activity.getString(R.string.stdErrMsg),false).show();
                }
                // The list is reloaded after every response, success or error, and after a failure
                // as well, so the shown list follows the server state.
                getAlerts();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.logFail(TAG,t);
                getAlerts();
                new StatUI(activity).createOneBtnDialog(true, activity.getString(R.string.stdErrMsg),false).show();
            }
        });
    }
    /**
     * Fixed delay means each poll starts two seconds after the previous one ends, so a slow fetch
     * never overlaps the next, and the first poll starts two seconds after scheduling.
     */
    private void startThread()
    {
        stopThread();
        threadD = Executors.newSingleThreadScheduledExecutor();
        threadD.scheduleWithFixedDelay(new ThreadPullD(), 2, 2, TimeUnit.SECONDS);
    }
    /**
     * Run by the scheduler only as a Runnable; it fetches a quote for the single security of
     * symObject and posts it to the quote views.
     */
    private class ThreadPullD extends Thread
    {
        @Override
        public void run() {
            // Thread.run with no target does nothing, so this call has no effect here.
            super.run();
            // Code before the try is not guarded, and an exception that escapes run stops all
            // further scheduled polls.
            final ESI_Master master = ((MyApplication)activity.getApplication()).getMaster();
            int exchID = master.getExchID(symObject.getExch());
            int segID = master.getSegID(symObject.getExch(),symObject.getSeg());
            JSONArray arr = new JSONArray();
            arr.put(symObject.getSecID());
            final String[] params = StatMethod.fetchMiniTlParams(exchID,segID,arr);
            String responceData = new HttpFetch().postJsonUrl(params[0],params[1]);
            // An empty or missing response skips this poll; the next one still runs after the
            // delay.
            if(responceData == null || responceData.equals(""))
                return;
            try {
                JSONArray jArray = new JSONArray(responceData);
                // Only the first object of the returned array is read, since the request names a
                // single security.
                JSONObject acJObj = jArray.getJSONObject(0);
                double ltp = acJObj.getDouble("ltp"),chng = acJObj.getDouble("Chg"),
                        chngPerc = acJObj.getDouble("PChg");
                // Views are updated only while the form dialog exists, and the update is posted to
                // the UI thread because this code runs on the scheduler thread.
                if (dialog != null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // tvLtpA is checked on the UI thread, when the posted update actually
                            // runs, before any of the quote views are written.
                            if(tvLtpA == null)
                                return;
                            tvLtpA.setText(""+decimalFormat.format(ltp));
                            tvChngA.setText(""+decimalFormat.format(chng));
                            tvChngPerA.setText("("+decimalFormat.format(chngPerc)+"%)");
                            // A negative percent change colours both change views red; zero or a
                            // positive change colours them green.
                            if(chngPerc < 0){
                                tvChngA.setTextColor(ContextCompat.getColor(activity,R.color.red));
                                tvChngPerA.setTextColor(ContextCompat.getColor(activity,R.color.red));
                            }
                            else
                            {
                                tvChngA.setTextColor(ContextCompat.getColor(activity,R.color.dark_green_start));
                                tvChngPerA.setTextColor(ContextCompat.getColor(activity,R.color.dark_green_start));
                            }

                        }
                    });
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    /**
     * Safe to call repeatedly; shutdownNow also interrupts a fetch in progress, and nulling the
     * field lets startThread create a fresh scheduler.
     */
    private void stopThread()
    {
        if(threadD != null)
        {
            threadD.shutdownNow();
            threadD = null;
        }
    }
}

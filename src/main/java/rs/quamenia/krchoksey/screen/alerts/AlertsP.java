/*
 * Drives a price-alert feature for one instrument: it builds a dialog where the user picks a
 * condition and a price, steps that price by the tick size, validates it, and sends a create or
 * edit request through Retrofit. While the dialog is open, a single-thread scheduled executor
 * polls the instrument's last price every two seconds and posts the value, change and percent
 * change back to the dialog on the UI thread. The dialog, its views, symObject and the executor
 * are shared instance state, so createAlertDialog must run before changeValue, validateAlert or
 * the poller touch them. getAlerts and deleteAlert work without the dialog and report the fetched
 * list through the AlertsI callbacks.
 */
package rs.quamenia.krchoksey.screen.alerts;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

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

public class AlertsP {
    private String TAG = "alerts.AlertsP";
    /**
     * When true, the dialog is filled from getSetAlerts and submitting sends an edit request for
     * that alert rather than a new one.
     */
    private boolean isEdit = false;
    private Activity activity;
    private AlertsI alertsI;
    private GetSetAlerts getSetAlerts;
    private Service service;
    /**
     * Holds the live-price poller. It is null whenever polling is stopped, so stopThread can be
     * called any number of times.
     */
    private ScheduledExecutorService threadD;
    /**
     * dialog is the alert form. It is set to null only by its Cancel button. dialogLoad is the
     * progress dialog shown while a create or edit request is in flight.
     */
    private Dialog dialog, dialogLoad;
    private TextView tvSymNameA, tvLtpA, tvChngA, tvChngPerA, posQtyA, negQtyA;
    private EditText etPrcA, etMessageA;
    private Spinner spinCondA;
    /**
     * Formatter for prices and changes. It is chosen once per dialog from the instrument's
     * segment.
     */
    private DecimalFormat decimalFormat;
    /**
     * Instrument the open dialog refers to. The poller, the price stepper and validation all read
     * it, so it must be set before any of them run.
     */
    private GetSetSymbol symObject;

    /**
     * Receives the result of getAlerts. successAlerts is also reached with an empty list after a
     * parse failure, and errorAlerts covers an empty result, an HTTP error and a transport
     * failure.
     */
    public interface AlertsI {
        public void successAlerts(List<GetSetAlerts> list);

        public void errorAlerts();

        public void paramAlertsError();

        public void internetAlertsError();
    }

    /**
     * Constructor for list work (getAlerts, deleteAlert). isEdit stays false and getSetAlerts
     * stays null, so a dialog opened from here always creates a new alert.
     */
    public AlertsP(Activity activity, AlertsI alertsI) {
        this.activity = activity;
        this.alertsI = alertsI;
        service = new Service();
    }

    /**
     * Constructor for editing. getSetAlerts must be non-null when isEdit is true, because
     * createAlertDialog and callAlertApi read its message, formula and ID.
     */
    public AlertsP(Activity activity, GetSetAlerts getSetAlerts, boolean isEdit, AlertsI alertsI) {
        this.activity = activity;
        this.alertsI = alertsI;
        this.getSetAlerts = getSetAlerts;
        this.isEdit = isEdit;
        service = new Service();
    }

    /**
     * Builds the form, pre-fills it in edit mode, shows it and then starts polling. The Done
     * listener is attached last and leads to validateAlert and then callAlertApi.
     */
    public void createAlertDialog(final GetSetSymbol symObject) {
        this.symObject = symObject;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.tvCancelA).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Polling is stopped before dismissing so the poller does not keep running for a
                // closed dialog. Nulling dialog also makes later polls skip their UI update.
                stopThread();
                dialog.dismiss();
                dialog = null;
            }
        });

        tvSymNameA = dialog.findViewById(R.id.tvSymNameA);
        tvLtpA = dialog.findViewById(R.id.tvLtpA);
        tvChngA = dialog.findViewById(R.id.tvChngA);
        tvChngPerA = dialog.findViewById(R.id.tvChngPerA);
        decimalFormat = StatVar.EQUITY_FORMATTER;
        // Segment "C" switches to the currency formatter, matching the four-decimal remainder
        // rounding that getPrice uses for the same segment.
        if (symObject.getSeg().equalsIgnoreCase("C")) {
            decimalFormat = StatVar.CURRENCY_FORMATTER;
        }

        tvSymNameA.setText(symObject.getTradeSym());
        negQtyA = dialog.findViewById(R.id.negPrcA);
        posQtyA = dialog.findViewById(R.id.posPrcA);
        negQtyA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 steps the price down one tick and index 1 steps it up.
                changeValue(0);
            }
        });
        posQtyA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeValue(1);
            }
        });
        etPrcA = dialog.findViewById(R.id.etPrcA);
        etMessageA = dialog.findViewById(R.id.etMessageA);
        spinCondA = dialog.findViewById(R.id.spinCondA);

        /* Adding conditions to the condition spinner*/
        ArrayList<String> alList = new ArrayList<>();
        // The order of these entries fixes the spinner indices used in edit mode, and the selected
        // text is sent as the condition.
        alList.add(">=");
        alList.add("<=");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity, R.layout.sp_alert, alList);
        dataAdapter.setDropDownViewResource(R.layout.splist);
        spinCondA.setAdapter(dataAdapter);
        spinCondA.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Edit time
        if (isEdit) {

            // An empty stored message leaves the field blank and shows a hint instead.
            if (!getSetAlerts.getMsg().equals("")) {
                etMessageA.setText(getSetAlerts.getMsg());
            } else {
                etMessageA.setHint("Type Message");
            }
            // Expects the formula to carry a two-character operator at positions 4 and 5 and the
            // price from position 6 on. An operator matching neither case leaves the spinner on
            // its default first entry.
            switch (getSetAlerts.getFormula().substring(4, 6)) {
                case ">=":
                    spinCondA.setSelection(0);
                    break;
                case "<=":
                    spinCondA.setSelection(1);
                    break;
            }
            // The price text is copied untrimmed, but only when it is not blank after trimming.
            if (!getSetAlerts.getFormula().substring(6, getSetAlerts.getFormula().length()).trim().equals(""))
                etPrcA.setText(getSetAlerts.getFormula().substring(6, getSetAlerts.getFormula().length()));
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Back-press or a touch outside cancels the dialog. That path also stops polling but
        // leaves the dialog field set.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                stopThread();
            }
        });
        dialog.show();
        // Polling starts only after the views exist and the dialog is showing. The first fetch
        // runs two seconds later.
        startThread();

        dialog.findViewById(R.id.tvDoneA).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAlert();
            }
        });
    }

    /**
     * Reads the price field and moves it one tick: empty or unparsable text counts as 0. Down
     * subtracts first and then snaps, for example 101.23 - 0.05 = 101.18, which snaps to 101.15.
     * Up snaps first and then adds, for example 101.23 snaps to 101.20 and becomes 101.25. An
     * empty field stepped up gives one tick, and stepped down gives 0 because getPrice clamps
     * negatives.
     */
    private void changeValue(int index) {
        double prc = 0;
        switch (index) {
            case 0:
                String negQty = etPrcA.getText().toString().trim();
                if (!negQty.equals("")) {
                    try {
                        // A parse failure only logs, so prc stays 0 and the step starts from zero.
                        prc = Double.parseDouble(negQty);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                double tick = symObject.getTickSize();
                prc = prc - tick;
                prc = getPrice(prc, tick, symObject.getSeg().equalsIgnoreCase("C"));
                etPrcA.setText(decimalFormat.format(prc));
                // Moves the cursor to the end of the rewritten text so further typing appends.
                etPrcA.setSelection(etPrcA.length());
                break;
            case 1:
                String posQty = etPrcA.getText().toString().trim();
                if (!posQty.equals("")) {
                    try {
                        prc = Double.parseDouble(posQty);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                tick = symObject.getTickSize();
                prc = getPrice(prc, tick, symObject.getSeg().equalsIgnoreCase("C")) + tick;
                etPrcA.setText(decimalFormat.format(prc));
                etPrcA.setSelection(etPrcA.length());
                break;
        }
    }

    /*Snaps the price down to a multiple of the tick size*/
    private double getPrice(double prc, double tick, boolean isCur) {
        // Negative results from stepping down are clamped to 0 and never shown.
        if (prc < 0) {
            prc = 0;
        }
        // The "* 100 / 100" leaves the value unchanged. Any rounding of the remainder comes only
        // from remainderFormat below.
        double remainder = prc % tick * 100 / 100;
        DecimalFormat remainderFormat;
        if (isCur) {
            remainderFormat = new DecimalFormat("#0.0000", DecimalFormatSymbols.getInstance(Locale.US));
        } else {
            remainderFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        }
        String remainderText = remainderFormat.format(remainder);
        // Double.valueOf parses the text just formatted. remainderFormat uses US symbols, so it
        // always writes '.' as the decimal separator whatever the device locale.
        double roundedRemainder = Double.valueOf(remainderText);
        // A remainder that rounds to zero, or to exactly one tick (a floating-point remainder just
        // under the tick), counts as already on a tick and is left alone. For 101.23 with tick
        // 0.05, the remainder formats as "0.03", so the price is snapped.
        if (roundedRemainder != tick && roundedRemainder != 0D) {
            // The int cast truncates toward zero, so the snap always goes down: 101.23 / 0.05 =
            // 2024.6, which becomes 2024, then 2024 × 0.05 = 101.20.
            prc = (int) (prc / tick);
            prc = prc * tick;
        }
        return prc;
    }

    /**
     * Rejects an empty, unparsable or zero price with a toast, then runs the tick-size decimal
     * check on the text form of the double. The request is sent only if that check passes.
     */
    public void validateAlert() {
        String prcStr = etPrcA.getText().toString().trim();
        String message = etMessageA.getText().toString().trim();

        if (prcStr.equals("")) {
            StatUI.showToast(activity, "Enter valid price");
            return;
        }

        double prc = 0;
        try {
            prc = Double.parseDouble(prcStr);
        } catch (Exception e) {
            // After a parse failure, prc is still 0, so the zero check below also rejects it and
            // returns.
            StatUI.showToast(activity, "Enter valid price");
            e.printStackTrace();
        }
        if (prc == 0) {
            StatUI.showToast(activity, "Enter valid price");
            return;
        }

        double tickSize = symObject.getTickSize();
        if (!StatMethod.decimalCheck(activity, prc + "", symObject.getInst(), tickSize, false)) {
            return;
        }

        callAlertApi(prc);

    }

    /**
     * Stops polling, shows a loader and sends either an edit request (isEdit) or a new-alert
     * request. Both response paths dismiss the loader and the form before showing a one-button
     * result dialog. Polling is not restarted afterward.
     */
    private void callAlertApi(double prc) {
        stopThread();
        dialogLoad = new StatUI(activity).progressDialog("Loading...");
        ESI_Master master = ((MyApplication) activity.getApplication()).getMaster();
        // The condition is the spinner's text, ">=" or "<=".
        String cond = spinCondA.getSelectedItem().toString();
        // The price is sent in Java's double-to-string form, so 101.0 goes out as "101.0".
        String prcText = prc + "";
        String message = etMessageA.getText().toString();
        int exchId = master.getExchID(symObject.getExch());
        int segID = master.getSegID(symObject.getExch(), symObject.getSeg());
        RequestObj requestObj = new RequestObj(StatVar.fileName, "A");
        JsonObject obj;
        if (isEdit) {
            // Edit requests carry the existing alert ID, trimmed, and an empty final field,
            // whereas the create path passes "LTP" in that position.
            obj = requestObj.deleteAlertObj(getSetAlerts.getAlertID().trim(), symObject.getSecID(), message, exchId, segID, cond, prcText, "");
            service.getData(Service.tickPub, activity).alertsString(obj).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Logger.log(TAG, response);
                    if (dialogLoad != null && dialogLoad.isShowing()) {
                        dialogLoad.dismiss();
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        new StatUI(activity).createOneBtnDialog(true, response.body().toString(), false).show();
                        // Only a successful edit refreshes the list through getAlerts. The create
                        // path shows a confirmation but never refreshes.
                        getAlerts();
                    } else {
                        new StatUI(activity).createOneBtnDialog(true, activity.getString(R.string.stdErrMsg), false).show();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    if (dialogLoad != null && dialogLoad.isShowing()) {
                        dialogLoad.dismiss();
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    new StatUI(activity).createOneBtnDialog(true, activity.getString(R.string.internet_Error), false).show();
                }
            });

        } else {
            obj = requestObj.getAlertsObj(symObject.getSecID(), message, exchId, segID, cond, prcText, "LTP");

            service.getData(Service.tickPub, activity).addAlert(obj).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    if (dialogLoad != null && dialogLoad.isShowing()) {
                        dialogLoad.dismiss();
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            // The confirmation echoes the Formula string the server returns. A
                            // body without it, or one that is not JSON, falls to the paramError
                            // message below.
                            String formula = jsonObject.getString("Formula").trim();
                            String str = "Alert Set successful for " + symObject.getTradeSym() + " on \n" + formula + "\n" +
                                    "To check the status, kindly go to 'Scrip Alert' tab in Notifications";
                            new StatUI(activity).createOneBtnDialog(true, str, false).show();

                        } catch (Exception e) {
                            new StatUI(activity).createOneBtnDialog(true, activity.getString(R.string.paramError), false).show();
                        }

                    } else {
                        new StatUI(activity).createOneBtnDialog(true, activity.getString(R.string.stdErrMsg), false).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    if (dialogLoad != null && dialogLoad.isShowing()) {
                        dialogLoad.dismiss();
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    new StatUI(activity).createOneBtnDialog(true, activity.getString(R.string.internet_Error), false).show();
                }
            });

        }

    }

    /**
     * Fetches all alerts and decodes the JSON array with Gson into GetSetAlerts objects. Each
     * outcome goes to the AlertsI callbacks on Retrofit's callback thread.
     */
    public void getAlerts() {
        RequestObj requestObj = new RequestObj(StatVar.fileName, "A");
        JsonObject jsonObject = requestObj.getAlerts();

        try {
            service.getData(Service.tickPub, activity).alert(jsonObject).enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        List<GetSetAlerts> res = new ArrayList<>();
                        try {
                            GetSetAlerts[] responseData = new GsonBuilder().create()
                                    .fromJson(response.body().toString(), GetSetAlerts[].class);
                            res = Arrays.asList(responseData);
                            // An empty array is reported as errorAlerts and returns early, so
                            // successAlerts never receives a successfully parsed empty list.
                            if (res.size() == 0) {
                                alertsI.errorAlerts();
                                return;
                            }
                        } catch (Exception e) {
                            // After paramAlertsError, control falls through, and successAlerts is
                            // also called with the still-empty list.
                            alertsI.paramAlertsError();
                        }
                        alertsI.successAlerts(res);
                    } else {
                        alertsI.errorAlerts();
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    alertsI.errorAlerts();
                }
            });
        } catch (Exception e) {
            // This catch covers only building and enqueueing the call. Failures during the request
            // reach onFailure instead.
            e.printStackTrace();
        }
    }

    /**
     * Deletes one alert by ID and shows either the server's reply or a generic error. The list is
     * refreshed through getAlerts on every outcome, including transport failure.
     */
    public void deleteAlert(String alertID) {
        RequestObj requestObj = new RequestObj(StatVar.fileName, "A");
        JsonObject jsonObject = requestObj.deleteAlert(alertID);
        service.getData(Service.tickPub, activity).deleteAlert(jsonObject).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    new StatUI(activity).createOneBtnDialog(true, response.body().toString(), false).show();
                } else {
                    new StatUI(activity).createOneBtnDialog(true, activity.getString(R.string.stdErrMsg), false).show();
                }
                getAlerts();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.logFail(TAG, t);
                getAlerts();
                new StatUI(activity).createOneBtnDialog(true, activity.getString(R.string.stdErrMsg), false).show();
            }
        });
    }

    /**
     * Stopping first ensures at most one poller exists. With fixed delay, the next fetch is
     * scheduled two seconds after the previous one finishes, so slow responses never overlap.
     */
    private void startThread() {
        stopThread();
        threadD = Executors.newSingleThreadScheduledExecutor();
        threadD.scheduleWithFixedDelay(new ThreadPullD(), 2, 2, TimeUnit.SECONDS);
    }

    private void stopThread() {
        if (threadD != null) {
            // shutdownNow interrupts a fetch in progress, and nulling the field lets startThread
            // create a fresh executor.
            threadD.shutdownNow();
            threadD = null;
        }
    }

    /**
     * Used only as a Runnable by the executor and never started as a thread. Because it has no
     * target, the inherited run does nothing.
     */
    private class ThreadPullD extends Thread {
        @Override
        public void run() {
            super.run();

            ESI_Master master = ((MyApplication) activity.getApplication()).getMaster();
            int exchID = master.getExchID(symObject.getExch());
            int segID = master.getSegID(symObject.getExch(), symObject.getSeg());
            JSONArray secIds = new JSONArray();
            secIds.put(symObject.getSecID());
            // Requests the quote for this single security ID. The response is read as an array,
            // and only its first element is used.
            String[] params = StatMethod.fetchMiniTlParams(exchID, segID, secIds);
            String resStr = new HttpFetch().postJsonUrl(params[0], params[1]);

            if (resStr != null && !resStr.equals("")) {
                try {
                    JSONArray jsonArray = new JSONArray(resStr);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    double ltp = jsonObject.getDouble("ltp");
                    double chng = jsonObject.getDouble("Chg");
                    double prcChng = jsonObject.getDouble("PChg");

                    // Skips the UI update once the Cancel button has nulled the dialog. The check
                    // runs on the poller thread, before the UI post.
                    if (dialog != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (tvLtpA == null) {
                                    return;
                                }
                                tvLtpA.setText(decimalFormat.format(ltp) + "");
                                tvChngA.setText(decimalFormat.format(chng)+"");
                                tvChngPerA.setText("("+ decimalFormat.format(prcChng) + "%"+")");
                                // A negative percent change colours both change fields red. Zero
                                // or positive uses green.
                                if (prcChng < 0) {
                                    tvChngA.setTextColor(ContextCompat.getColor(activity, R.color.red));
                                    tvChngPerA.setTextColor(ContextCompat.getColor(activity, R.color.red));

                                } else {
                                    tvChngA.setTextColor(ContextCompat.getColor(activity, R.color.dark_green_start));
                                    tvChngPerA.setTextColor(ContextCompat.getColor(activity, R.color.dark_green_start));

                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    // Catching here keeps a bad or empty response from ending the schedule, since
                    // a scheduled executor stops repeating a task that throws.
                    e.printStackTrace();
                }
            }
        }
    }

}

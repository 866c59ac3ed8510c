/*
 * Shows a list of derivative build-up records for the exchange, segment and build-up type chosen
 * in three spinners, and lets the user act on a row. Every spinner selection calls callApi, which
 * turns the labels into ids and codes and asks LongShortBuildP to load data. Results come back
 * through successLSB, errorLSB or errorParamLSB into the RecyclerView or a status text. Column
 * header clicks reorder the shared list in place and push it to the adapter. A row action is
 * stored in actionP, then a symbol-detail request runs, and successSymDetail uses actionP to
 * choose between placing an order, a quote, a chart or an alert.
 */
package rs.quamenia.krchoksey.screen.DerivateScanner;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.alerts.AlertsP;
import rs.quamenia.krchoksey.screen.alerts.GetSetAlerts;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.SymbolDetailP;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.snapquote.Chart;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class FragLongShortBuild extends Fragment implements LongShortBuildP.LongShortBuildI,
        OnClickInterface, ILBA_LongShortBuild.SendBuySellI, SymbolDetailP.SymDetailI, AlertsP.AlertsI {

    /**
     * The spinner and view fields are filled by the ButterKnife binding created in onCreateView,
     * and are nulled again when unbind runs in onDestroy.
     */
    @BindView(R.id.spExchSH3)
    Spinner spExch;
    @BindView(R.id.spSectorSH3)
    Spinner spSeg;
    @BindView(R.id.spIndicatorSH3)
    Spinner spType;
    @BindView(R.id.tvLoadLSB)
    TextView tvLoadLSB;
    @BindView(R.id.rvLSB)
    RecyclerView rvLSB;

    /**
     * Set in onCreateView and used in onDestroy to release the bound views.
     */
    Unbinder unbinder;
    private ColHeads colhead_LSB;
    private ILBA_LongShortBuild adapter;
    /**
     * Each of the two segment lists holds the single entry "Derivative", and the exchange listener
     * chooses which list feeds the segment spinner.
     */
    private ArrayList<String> segNse;
    private ArrayList<String> segMcxNcdex;
    /**
     * Holds the segment code worked out by callApi ("D", "C", or the raw label when no case
     * matches), and getSymDetail reads it later, so a detail request depends on an earlier
     * callApi.
     */
    private String segment;
    /**
     * Ids from the last callApi, reused by sendData for the chart payload.
     */
    private int exchange, seg;
    /**
     * The same list object is handed to the adapter, and the sort methods reorder it in place
     * rather than replacing it.
     */
    private ArrayList<GetSetLongShortBuild> list;
    /**
     * Set in onPause so that onResume reloads only after a real pause, not on the first resume.
     */
    private boolean isPaused = false;
    private SymbolDetailP symbolDetailP;
    /**
     * Written by sendBuySell and read by successSymDetail once the symbol detail arrives.
     */
    private String actionP = "";
    /**
     * At most one progress dialog is tracked, and a new request dismisses the old one first.
     */
    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, and the returned root is what ButterKnife binds against.
        View root = inflater.inflate(R.layout.long_short_buildup, null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any failure while unbinding is only logged, so onDestroy still completes.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requireNonNull throws if the fragment is not attached, before the title or Main views
        // are touched.
        TextView tvTitle = Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.long_short_build));
        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
        // init runs here rather than in onCreateView because it looks up the column header view
        // through getActivity().
        init();
    }

    private void init() {
        try {
            // Returns early when detached, because the adapters and header all need an activity
            // context.
            if (getActivity() == null) return;

            rvLSB.setLayoutManager(new LinearLayoutManager(getActivity()));

            ArrayList<String> exList = new ArrayList<>();
            // Only one exchange label is offered, and callApi passes this text to ESI_Master to
            // get the exchange id.
            exList.add("NSE");

            segNse = new ArrayList<>();
            segNse.add("Derivative");
            segMcxNcdex = new ArrayList<>();
            segMcxNcdex.add("Derivative");

            ArrayList<String> typeList = new ArrayList<>();
            typeList.add("Long BuildUp");
            typeList.add("Short BuildUp");
            typeList.add("Long Unwinding");
            typeList.add("Short Unwinding");

            ArrayAdapter<String> exAAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, exList);
            exAAdapter.setDropDownViewResource(R.layout.splist);
            spExch.setAdapter(exAAdapter);
            spExch.setSelection(0);
            spExch.setTag(0);

            ArrayAdapter<String> sAAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, segNse);
            sAAdapter.setDropDownViewResource(R.layout.splist);
            spSeg.setAdapter(sAAdapter);
            spSeg.setSelection(0);
            spSeg.setTag(0);

            ArrayAdapter<String> tAAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, typeList);
            tAAdapter.setDropDownViewResource(R.layout.splist);
            spType.setAdapter(tAAdapter);
            spType.setSelection(0);
            spType.setTag(0);

            // The ColHeads helper is given this fragment as its click listener, so header taps
            // arrive in onColClick.
            colhead_LSB = new ColHeads(getActivity().findViewById(R.id.colhead_LSB), 0, this);
            colhead_LSB.setHeaderText(1, "Near Ltp");
            colhead_LSB.setHeaderText(2, "OI Change");
            colhead_LSB.setHeaderText(3, "Exchange");
            colhead_LSB.setHeaderText(4, "Near Volume");
            colhead_LSB.setHeaderText(5, "OI Change %");
            colhead_LSB.setRatio(3f, 2f, 2f);

            // Each of the three listeners ends in callApi, so any change of selection reloads the
            // list.
            spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The segment spinner gets a new adapter and is reset to its first entry, then
                    // the data reloads with that default.
                    String exch = spExch.getSelectedItem().toString();
                    switch (exch) {
                        case "NSE":
                            ArrayAdapter<String> segNseAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, segNse);
                            segNseAdapter.setDropDownViewResource(R.layout.splist);
                            spSeg.setAdapter(segNseAdapter);
                            spSeg.setSelection(0);
                            spSeg.setTag(0);
                            break;
                        default:
                            ArrayAdapter<String> segMcxNcdexAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, segMcxNcdex);
                            segMcxNcdexAdapter.setDropDownViewResource(R.layout.splist);
                            spSeg.setAdapter(segMcxNcdexAdapter);
                            spSeg.setSelection(0);
                            spSeg.setTag(0);
                            break;
                    }
                    callApi();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spSeg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    callApi();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    callApi();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    @Override
    public void successLSB(ArrayList<GetSetLongShortBuild> data) {
        // Results that arrive after the fragment is hidden or detached are dropped.
        if (isNotVisible()) return;

        // Keeping the reference lets the sort methods reorder exactly the rows now on screen.
        list = data;
        // The new adapter is kept in the field, so the next sort updates the visible adapter in
        // notifyAdapter() through datasetChange().
        adapter = new ILBA_LongShortBuild(getActivity(), list, this);
        rvLSB.setAdapter(adapter);
        tvLoadLSB.setVisibility(View.GONE);
    }

    @Override
    public void errorLSB() {
        // Both error callbacks end in showError, which shows the message in the loading text view.
        showError(getString(R.string.no_long_short));
    }

    @Override
    public void errorParamLSB() {
        showError(getString(R.string.paramError));
    }

    /**
     * True when the fragment is detached or not visible, and every callback checks it before
     * touching views.
     */
    private boolean isNotVisible() {
        return (getActivity() == null || !isVisible());
    }

    private void showError(String msg) {
        if (isNotVisible()) return;
        tvLoadLSB.setText(msg);
        tvLoadLSB.setVisibility(View.VISIBLE);
    }

    @Override
    public void onColClick(int column, boolean asc) {
        // Only columns 0 (symbol), 1 (near LTP) and 2 (OI change) sort, and a click on any other
        // column leaves the list as it is.
        switch (column) {
            case 0:
                // symbol
                if (asc) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }
                break;
            case 1:
                if (asc) {
                    sortSecond(0);
                } else {
                    sortSecond(1);
                }
                break;
            case 2:
                if (asc) {
                    sortLast(0);
                } else {
                    sortLast(1);
                }
                break;
        }
    }

    /**
     * Pairs each row's symbol with its original position, sorts those pairs, then rebuilds the
     * rows in the sorted order. For example, symbols [C, A, B] at positions 0, 1, 2 sort ascending
     * to positions 1, 2, 0, which gives [A, B, C].
     */
    private void sortSym(int type) {
        if (list != null) {
            SortArrayList s = new SortArrayList();
            for (int i = 0; i < list.size(); i++) {
                GetSetLongShortBuild data = list.get(i);
                GetSetSort so = new GetSetSort();
                so.setName(data.getSymbol());
                so.setIndex(i);
                s.add(so);
            }

            // Key kind 0 is used with the name set above, and kind 1 with the numeric dValue. A
            // type other than 0 or 1 keeps the original order.
            if (type == 0)
                s = s.sort(0, true);
            else if (type == 1)
                s = s.sort(0, false);

            ArrayList<GetSetLongShortBuild> sorted = new ArrayList<>();
            for (int i = 0; i < s.size(); i++) {
                sorted.add(list.get(s.get(i).getIndex()));
            }
            // The sorted copy has to be built first, because the stored indices point into the old
            // order. Clearing and refilling keeps the same list object that the adapter holds.
            list.clear();
            list.addAll(sorted);
            notifyAdapter();
        }
    }

    /**
     * Works like sortSym, but sorts numerically on the near LTP value.
     */
    private void sortSecond(int type) {
        if (list != null) {
            SortArrayList s = new SortArrayList();
            for (int i = 0; i < list.size(); i++) {
                GetSetLongShortBuild data = list.get(i);
                GetSetSort so = new GetSetSort();
                so.setdValue(data.getNearLTP());
                so.setIndex(i);
                s.add(so);
            }

            if (type == 0)
                s = s.sort(1, true);
            else if (type == 1)
                s = s.sort(1, false);

            ArrayList<GetSetLongShortBuild> sorted = new ArrayList<>();
            for (int i = 0; i < s.size(); i++) {
                sorted.add(list.get(s.get(i).getIndex()));
            }
            list.clear();
            list.addAll(sorted);
            notifyAdapter();
        }
    }

    /**
     * Works like sortSecond, but sorts on the OI change value.
     */
    private void sortLast(int type) {
        if (list != null) {
            SortArrayList s = new SortArrayList();
            DecimalFormat df = new DecimalFormat("#0.00");
            for (int i = 0; i < list.size(); i++) {
                GetSetLongShortBuild data = list.get(i);
                GetSetSort so = new GetSetSort();
                so.setdValue(data.getoIChange());
                so.setIndex(i);
                s.add(so);
            }

            if (type == 0)
                s = s.sort(1, true);
            else if (type == 1)
                s = s.sort(1, false);

            ArrayList<GetSetLongShortBuild> sorted = new ArrayList<>();
            for (int i = 0; i < s.size(); i++) {
                sorted.add(list.get(s.get(i).getIndex()));
            }
            list.clear();
            list.addAll(sorted);
            notifyAdapter();
        }
    }

    /**
     * Creates the adapter if no data has arrived yet, and otherwise passes the reordered list to
     * the existing adapter.
     */
    private void notifyAdapter() {
        if (adapter == null) {
            adapter = new ILBA_LongShortBuild(getActivity(), list, this);
            rvLSB.setAdapter(adapter);
        } else {
            adapter.datasetChange(list);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPaused) {
            isPaused = false;
            // Reloads with the current spinner choices, so the data is fresh after the user comes
            // back.
            callApi();
        }
    }

    private void callApi() {
        try {
            // Any failure, such as a spinner with no selection, is logged and no request is sent.
            String exch = spExch.getSelectedItem().toString();
            segment = spSeg.getSelectedItem().toString();
            String type = spType.getSelectedItem().toString();
            // Turns the segment label into the short code the ids are looked up by, and a label
            // with no matching case passes through unchanged.
            switch (segment) {
                case "Derivative":
                    segment = "D";
                    break;

                case "Currency":
                    segment = "C";
                    break;
            }

            // The four labels map to 1 through 4, and the value stays 0 if the label matches none
            // of them.
            int typeValue = 0;
            switch (type) {
                case "Long BuildUp":
                    typeValue = 1;
                    break;

                case "Short BuildUp":
                    typeValue = 2;
                    break;

                case "Long Unwinding":
                    typeValue = 3;
                    break;

                case "Short Unwinding":
                    typeValue = 4;
                    break;

            }

            ESI_Master esi = new ESI_Master();
            // The exchange and segment ids are stored in fields for sendData to reuse later.
            exchange = esi.getExchID(exch);
            seg = esi.getSegID(exch, segment);

            // A new presenter is made for each request, and it reports back through successLSB or
            // the error callbacks.
            LongShortBuildP lsbp = new LongShortBuildP(this, getActivity());
            lsbp.getLongShortBuild(exchange, seg, typeValue);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void sendBuySell(GetSetLongShortBuild item, String action) {
        StatMethod.hideKeyboard(getActivity());
        // Buy and sell are stored in upper case to match the cases in successSymDetail, and an
        // unknown action does nothing.
        switch (action) {
            case "buy":
                actionP = "BUY";
                getSymDetail(item);
                break;

            case "sell":
                actionP = "SELL";
                getSymDetail(item);
                break;

            case "details":
                actionP = "details";
                getSymDetail(item);
                break;

            case "chart":
                actionP = "chart";
                getSymDetail(item);
                break;

            case "alert":
                actionP = "alert";
                getSymDetail(item);
                break;
        }
    }

    private void getSymDetail(GetSetLongShortBuild item) {
        String exch = spExch.getSelectedItem().toString().trim();
        ESI_Master esi = new ESI_Master();
        int exchId = esi.getExchID(exch);

        // Removes the first two characters of the near security id's decimal text. For example,
        // 351234 becomes "1234". A value shorter than two characters makes substring throw.
        String nearSecId = item.getNearSecID() + "";
        String secId = nearSecId.substring(2, nearSecId.length());
        // Uses the segment code saved by the last callApi, not a fresh value from the spinner.
        int segId = esi.getSegID(exch, segment);
        String reqObject = new RequestObj().createScriptObject(exchId, segId, secId);
        String[] request = new RequestHeader().createRequestHeader(
                StatVar.tokenReqCode, reqObject, Service.getScripData());
        // Closes any progress dialog still open from an earlier tap before showing a new one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        dialog.show();
        symbolDetailP = new SymbolDetailP(this, getActivity());
        // The reply comes back through successSymDetail or one of the three error callbacks, and
        // each of them closes the dialog.
        symbolDetailP.getSymDetails(Service.analyticUrl, request[1]);
    }

    @Override
    public void successSymDetail(GetSetSymbol item) {
        // isNotVisible returns true when the fragment is detached or not visible, and
        // the callback then returns without closing the dialog.
        if (isNotVisible()) return;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // The saved action chooses the next screen, and because the value is overwritten on each
        // tap, only the latest action is acted on.
        switch (actionP) {
            case "BUY":
                ((Main) getActivity()).gotoPlaceOrder(item, "BUY");
                break;

            case "SELL":
                ((Main) getActivity()).gotoPlaceOrder(item, "SELL");
                break;

            case "details":
                ((Main) getActivity()).gotoSnapQuote(item);
                break;

            case "chart":
                // The chart gets both a JSON summary from sendData and the symbol object itself.
                Intent intent = new Intent(getActivity(), Chart.class);
                intent.putExtra("data", sendData(item));
                intent.putExtra("object", item);
                startActivity(intent);
                break;

            case "alert":
                // Guest users, with user type "G", get the login prompt instead of the alert
                // dialog.
                if (StatVar.userType.equalsIgnoreCase("G"))
                    new StatUI(getActivity()).showGuestLoginDialog();
                else
                    new AlertsP(getActivity(), this).createAlertDialog(item);
                break;
        }
    }

    @Override
    public void errorSymDetail() {
        // The error callbacks only close the progress dialog and show no message.
        if (isNotVisible()) return;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void paramErrorSymDetail() {
        if (isNotVisible()) return;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void internetErrorSymDetail() {
        if (isNotVisible()) return;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void successAlerts(List<GetSetAlerts> data) {

    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void paramAlertsError() {

    }

    @Override
    public void internetAlertsError() {

    }

    /**
     * Builds the JSON extras for the chart screen. The ids come from the fields set by the last
     * callApi, and the other values come from the detail item. If building fails, the stack trace
     * is printed and whatever keys were already added are returned.
     */
    private String sendData(GetSetSymbol item) {
        JSONObject json = new JSONObject();
        try {
            ESI_Master esi = new ESI_Master();
            json.put("eid", exchange);
            json.put("sid", seg);
            json.put("exch", item.getExch());
            json.put("seg", item.getSeg());
            json.put("inst", item.getInst());
            json.put("expCode", item.getExpCode());
            json.put("optnType", item.getOptnType());
            json.put("strkPrc", item.getStrkPrc());
            json.put("src", "A");
            // Reads the saved login id from preferences through StatMethod.
            json.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            json.put("Series", item.getSeries());
            json.put("symbol", item.getUnderlying());
            json.put("secID", item.getSecID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}

/*
 * Shows a list of most active derivative contracts for the chosen exchange and segment, and lets
 * the user act on a row. Spinner selections lead to callApi, which turns the selected names into
 * ids through ESI_Master and asks MstActIndP for data. MstActIndP answers through successMAI,
 * which fills the RecyclerView, or through errorMAI and errorParamMAI, which show a message.
 * Header taps reorder the shared list in place. A row action goes from the adapter through
 * sendBuySell and getSymDetail to SymbolDetailP, and successSymDetail then acts on the stored
 * actionP. The exchange and segID saved by the last callApi are reused by those detail requests
 * and by the chart payload.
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

public class FragMstActInd extends Fragment implements OnClickInterface, MstActIndP.MstActIndI, SymbolDetailP.SymDetailI, AlertsP.AlertsI, ILBA_MstActInd.SendBuySellI {

    @BindView(R.id.spExchSH2)
    Spinner spExch;
    @BindView(R.id.spSectorSH2)
    Spinner spSeg;
    @BindView(R.id.tvLoadMAI)
    TextView tvLoadMAI;
    @BindView(R.id.rvMAI)
    RecyclerView rvMAI;

    Unbinder unbinder;

    /**
     * Segment choices for the segment spinner: segNse for "NSE", segMcxNcdex for any other
     * exchange name.
     */
    private ArrayList<String> segMcxNcdex, segNse;
    private ColHeads colhead_MAI;
    /**
     * The rows on screen; the adapter holds the same list object, so the sort methods rewrite it
     * in place instead of replacing it.
     */
    private ArrayList<GetSetMstActInd> list;
    private ILBA_MstActInd adapter;
    /**
     * seg is never assigned here; segID is set by callApi and reused by getSymDetail and sendData,
     * so a detail lookup uses the segment of the last list request.
     */
    private int seg, exchange, segID = 0;
    private String segment;
    private SymbolDetailP symbolDetailP;
    private Dialog dialog;
    /**
     * Set in onPause so that onResume reloads data only when returning from a pause, not on the
     * first resume.
     */
    private boolean isPaused = false;
    /**
     * actionP remembers which row action is waiting for a symbol-detail reply; segI is the
     * one-letter segment code set in callApi, and it keeps its previous value when a segment name
     * matches no case.
     */
    private String actionP = "", segI = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, and ButterKnife then fills the four @BindView
        // fields from it.
        View v = inflater.inflate(R.layout.mst_act_ind, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind throws IllegalStateException if the bindings were already cleared, so the call is
        // wrapped to log the error instead of crashing during teardown.
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host is cast to Main; if it is some other activity, the ClassCastException is logged
        // and init never runs, so the spinners get no adapters.
        try {
            ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle)).setText(getString(R.string.most_active_index_option_and_future));
            ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
            init();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    private void init() {
        try {
            if (getActivity() == null) return;
            rvMAI.setLayoutManager(new LinearLayoutManager(getActivity()));
            ArrayList<String> exchList = new ArrayList<String>();
            exchList.add("NSE");
            segNse = new ArrayList<>();
            segNse.add("FUTSTK");
            segNse.add("OPTSTK");
            segNse.add("FUTIDX");
            segNse.add("OPTIDX");
            segMcxNcdex = new ArrayList<>();
            segMcxNcdex.add("FUTCOM");
            segMcxNcdex.add("OPTFUT");
            // Only "NSE" is offered, so the segment spinner starts with the four NSE segments.
            ArrayAdapter exchA = new ArrayAdapter(getActivity(), R.layout.spinnertv_list_blue, exchList);
            exchA.setDropDownViewResource(R.layout.splist);
            spExch.setAdapter(exchA);
            spExch.setSelection(0);
            spExch.setTag(0);
            ArrayAdapter segA = new ArrayAdapter(getActivity(), R.layout.spinnertv_list_blue, segNse);
            segA.setDropDownViewResource(R.layout.splist);
            spSeg.setAdapter(segA);
            spSeg.setSelection(0);
            spSeg.setTag(0);
            // ColHeads reports header taps back to this fragment through onColClick.
            colhead_MAI = new ColHeads(getActivity().findViewById(R.id.colhead_MAI), 0, this);
            colhead_MAI.setHeaderText(0, "Symbol");
            colhead_MAI.setHeaderText(1, "Buy Price");
            colhead_MAI.setHeaderText(2, "OI");
            colhead_MAI.setHeaderText(3, "Expiry Date");
            colhead_MAI.setHeaderText(4, "Volume");
            colhead_MAI.setHeaderText(5, "Per Chng");
            colhead_MAI.setRatio(3f, 2f, 2f);

            // Picking an exchange swaps in that exchange's segment list and resets the selection
            // to its first entry.
            spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String exchName = spExch.getSelectedItem().toString();
                    switch (exchName) {
                        case "NSE": {
                            ArrayAdapter segNseA = new ArrayAdapter(getActivity(), R.layout.spinnertv_list_blue, segNse);
                            segNseA.setDropDownViewResource(R.layout.splist);
                            spSeg.setAdapter(segNseA);
                            spSeg.setSelection(0);
                            spSeg.setTag(0);
                        }
                        break;
                        default: {
                            ArrayAdapter segMcxNcdexA = new ArrayAdapter(getActivity(), R.layout.spinnertv_list_blue, segMcxNcdex);
                            segMcxNcdexA.setDropDownViewResource(R.layout.splist);
                            spSeg.setAdapter(segMcxNcdexA);
                            spSeg.setSelection(0);
                            spSeg.setTag(0);
                        }
                        break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // The data request comes from the segment spinner, so the list is requested again
            // whenever the segment selection is reported.
            spSeg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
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

    // True when the fragment can no longer update its views.
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void successMAI(ArrayList<GetSetMstActInd> list_) {
        try {
            if (isNotVisible()) return;
            list = list_;
            // This adapter is stored in the adapter field, so later sorts notify the shown adapter.
            adapter = new ILBA_MstActInd(getActivity(), list, this);
            rvMAI.setAdapter(adapter);
            tvLoadMAI.setVisibility(View.GONE);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void errorMAI() {
        showError(getString(R.string.no_active_index_option));
    }

    @Override
    public void errorParamMAI() {
        showError(getString(R.string.paramError));
    }

    private void showError(String error) {
        try {
            if (isNotVisible()) return;
            tvLoadMAI.setText(error);
            tvLoadMAI.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onColClick(int index, boolean asc) {
        switch (index) {
            case 0:
                if (asc) sortSym(0);
                else sortSym(1);
                break;
            case 1:
                if (asc) sortSecond(0);
                else sortSecond(1);
                break;
            case 2:
                if (asc) sortLast(0);
                else sortLast(1);
                break;
        }
    }

    /**
     * Pairs each row's exch text with its position, sorts those pairs and rebuilds the list in the
     * sorted order; mode 0 of SortArrayList.sort is used here with names set by setName.
     */
    private void sortSym(int direction) {
        if (list == null) return;
        SortArrayList sortList = new SortArrayList();
        for (int i = 0; i < list.size(); i++) {
            GetSetMstActInd row = list.get(i);
            GetSetSort sortEntry = new GetSetSort();
            sortEntry.setName(row.getExch());
            sortEntry.setIndex(i);
            sortList.add(sortEntry);
        }
        if (direction == 0) sortList = sortList.sort(0, true);
        else if (direction == 1) sortList = sortList.sort(0, false);

        ArrayList<GetSetMstActInd> sorted = new ArrayList<>();
        for (int i = 0; i < sortList.size(); i++) {
            sorted.add(list.get(sortList.get(i).getIndex()));
        }
        list.clear();
        list.addAll(sorted);
        notifyAdapter();
    }

    /**
     * Sorts by LTP through mode 1 of SortArrayList.sort, which is used with values set by
     * setdValue. For example, rows A(5), B(2), C(9) in ascending order give indices 1, 0, 2, so
     * the list becomes B, A, C.
     */
    private void sortSecond(int direction) {
        if (list == null) return;
        SortArrayList sortList = new SortArrayList();
        for (int i = 0; i < list.size(); i++) {
            GetSetMstActInd row = list.get(i);
            GetSetSort sortEntry = new GetSetSort();
            sortEntry.setdValue(row.getLTP());
            sortEntry.setIndex(i);
            sortList.add(sortEntry);
        }
        if (direction == 0) sortList = sortList.sort(1, true);
        else if (direction == 1) sortList = sortList.sort(1, false);

        ArrayList<GetSetMstActInd> sorted = new ArrayList<>();
        for (int i = 0; i < sortList.size(); i++) {
            sorted.add(list.get(sortList.get(i).getIndex()));
        }
        list.clear();
        list.addAll(sorted);
        notifyAdapter();
    }

    /**
     * Same index-and-rebuild method as sortSecond, keyed on each row's OI value.
     */
    private void sortLast(int direction) {
        if (list == null) return;
        SortArrayList sortList = new SortArrayList();
        DecimalFormat dFormat = new DecimalFormat("#0.00");
        for (int i = 0; i < list.size(); i++) {
            GetSetMstActInd row = list.get(i);
            GetSetSort sortEntry = new GetSetSort();
            sortEntry.setdValue(row.getOI());
            sortEntry.setIndex(i);
            sortList.add(sortEntry);
        }
        if (direction == 0) sortList = sortList.sort(1, true);
        else if (direction == 1) sortList = sortList.sort(1, false);

        // Rows are copied into a new list before clear, because clear would empty the very list
        // the indices point into.
        ArrayList<GetSetMstActInd> sorted = new ArrayList<>();
        for (int i = 0; i < sortList.size(); i++) {
            sorted.add(list.get(sortList.get(i).getIndex()));
        }
        list.clear();
        list.addAll(sorted);
        notifyAdapter();
    }

    /**
     * Builds the adapter if none exists yet; otherwise it passes the reordered list to
     * datasetChange.
     */
    private void notifyAdapter() {
        if (adapter == null) {
            adapter = new ILBA_MstActInd(getActivity(), list, this);
            rvMAI.setAdapter(adapter);
        } else adapter.datasetChange(list);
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
            callApi();
        }
    }

    /**
     * Reads both spinners and turns them into ids. For example, "NSE" with "OPTIDX" gives segI
     * "D", then segID from getSegID("NSE", "D") and underId from getUnderLyingId("NSE", "OPTIDX").
     * segment and segName hold the same spinner text.
     */
    private void callApi() {
        try {
            String exchName = spExch.getSelectedItem().toString();
            segment = spSeg.getSelectedItem().toString();
            switch (segment) {
                case "FUTSTK":
                    segI = "D";
                    break;
                case "FUTCUR":
                    segI = "C";
                    break;
                case "FUTIDX":
                    segI = "D";
                    break;
                case "OPTSTK":
                    segI = "D";
                    break;
                case "OPTCUR":
                    segI = "C";
                    break;
                case "OPTIDX":
                    segI = "D";
                    break;
                case "FUTCOM":
                    segI = "M";
                    break;
                case "OPTFUT":
                    segI = "M";
                    break;
            }
            ESI_Master eSI = new ESI_Master();
            // exchange and segID are kept in fields, because getSymDetail and sendData reuse them
            // later.
            exchange = eSI.getExchID(exchName);
            String segName = spSeg.getSelectedItem().toString();
            segID = eSI.getSegID(exchName, segI);
            int underId = eSI.getUnderLyingId(exchName, segment);
            new MstActIndP(this, getActivity()).getMstActInd(segID, underId, segName);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void successSymDetail(GetSetSymbol getSetSymbol) {
        if (isNotVisible()) return;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        switch (actionP) {
            case "BUY":
                ((Main) getActivity()).gotoPlaceOrder(getSetSymbol, "BUY");
                break;
            case "SELL":
                ((Main) getActivity()).gotoPlaceOrder(getSetSymbol, "SELL");
                break;
            case "details":
                ((Main) getActivity()).gotoSnapQuote(getSetSymbol);
                break;
            case "chart":
                Intent chart = new Intent(getActivity(), Chart.class);
                chart.putExtra("data", sendData(getSetSymbol));
                chart.putExtra("object", getSetSymbol);
                startActivity(chart);
                break;
            case "alert":
                // Guest users, with userType "G", get the login prompt instead of the alert
                // dialog.
                if (StatVar.userType.equalsIgnoreCase("G")) {
                    new StatUI(getActivity()).showGuestLoginDialog();
                } else {
                    new AlertsP(getActivity(), this).createAlertDialog(getSetSymbol);
                }
                break;
        }
    }

    /**
     * Builds the JSON string passed to Chart as "data". eid and sid come from the last callApi
     * rather than from the symbol, and if a put fails the fields added so far are still returned.
     */
    private String sendData(GetSetSymbol getSetSymbol) {
        JSONObject object = new JSONObject();
        try {
            ESI_Master eSI = new ESI_Master();
            object.put("eid", exchange);
            object.put("sid", segID);
            object.put("exch", getSetSymbol.getExch());
            object.put("seg", getSetSymbol.getSeg());
            object.put("inst", getSetSymbol.getInst());
            object.put("expCode", getSetSymbol.getExpCode());
            object.put("optnType", getSetSymbol.getOptnType());
            object.put("strkPrc", getSetSymbol.getStrkPrc());
            object.put("src", "A");
            object.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            object.put("Series", getSetSymbol.getSeries());
            object.put("symbol", getSetSymbol.getUnderlying());
            object.put("secID", getSetSymbol.getSecID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public void errorSymDetail() {
        if (isNotVisible()) return;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void paramErrorSymDetail() {
        if (isNotVisible()) return;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void internetErrorSymDetail() {
        if (isNotVisible()) return;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void successAlerts(List<GetSetAlerts> alertsList) {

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

    @Override
    public void sendBuySell(GetSetMstActInd scrip, String action) {
        StatMethod.hideKeyboard(getActivity());
        switch (action) {
            case "buy":
                actionP = "BUY";
                getSymDetail(scrip);
                break;
            case "sell":
                actionP = "SELL";
                getSymDetail(scrip);
                break;
            case "details":
                actionP = "details";
                getSymDetail(scrip);
                break;
            case "chart":
                actionP = "chart";
                getSymDetail(scrip);
                break;
            case "alert":
                actionP = "alert";
                getSymDetail(scrip);
                break;
        }
    }

    /**
     * Uses the exchange spinner's current text but the segID from the last list request, then
     * sends the request through SymbolDetailP with request[1] of the built header array.
     */
    private void getSymDetail(GetSetMstActInd scrip) {
        String exch = spExch.getSelectedItem().toString().trim();
        int exchID = new ESI_Master().getExchID(exch);
        // The id becomes text here. For example, 1234567 becomes "1234567" and then "34567" below;
        // an id shorter than two characters makes substring throw StringIndexOutOfBoundsException.
        String scripId = scrip.getScripId() + "";
        // The request expects the scrip id without its first two characters.
        scripId = scripId.substring(2, scripId.length());
        String inputData = new RequestObj().createScriptObject(exchID, segID, scripId);
        String[] request = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, inputData, Service.getScripData());
        // Any earlier progress dialog is dismissed first, so only one is on screen and the dialog
        // field always points to the newest.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        dialog.show();
        symbolDetailP = new SymbolDetailP(this, getActivity());
        symbolDetailP.getSymDetails(Service.analyticUrl, request[1]);
    }
}

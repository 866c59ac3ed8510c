/*
 * Shows option interest limit rows for an exchange and segment picked in two spinners. Each
 * selection runs callApi, which turns the segment name into a segment code and ids through
 * ESI_Master and asks OptIntLimitP to fetch; results come back through successOIl or the error
 * callbacks. Header taps reorder the shared list in place and refresh the adapter. Row actions
 * arrive through sendBuySell, which stores the action in actionP and requests symbol details
 * behind a progress dialog; successSymDetail then opens an order, quote, chart or alert by that
 * stored action.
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

/**
 * The implemented interfaces make this fragment the callback target for header clicks, the data
 * presenter, the symbol detail presenter, the alerts presenter and row actions from the adapter.
 */
public class FragOptIntLimit extends Fragment implements OnClickInterface, OptIntLimitP.OptIntLimitI, SymbolDetailP.SymDetailI, AlertsP.AlertsI, ILBA_OptIntLimit.SendBuySellI {

    /**
     * These four views are written by ButterKnife.bind in onCreateView and set back to null by
     * unbind in onDestroy; they are package-visible so the binding class can assign them.
     */
    @BindView(R.id.spExchSH2)
    Spinner spExch;
    @BindView(R.id.spSectorSH2)
    Spinner spSeg;
    @BindView(R.id.tvLoadOIl)
    TextView tvLoadOIl;
    @BindView(R.id.rvOIl)
    RecyclerView rvOIl;

    /**
     * Null until the first successful fetch, and each sort skips while it is null; sorts rewrite
     * its contents rather than replacing the object.
     */
    private ArrayList<GetSetOptIntLimit> list;
    private ColHeads colhead_OIl;
    private ILBA_OptIntLimit adapter;
    Unbinder unbinder;
    /**
     * segCode is assigned only for the three segment names handled in callApi and otherwise keeps
     * its earlier value.
     */
    private String segment, segCode;
    private ArrayList<String> segNse, segMcxNcdex;
    /**
     * Progress dialog shown while symbol details load; every symbol detail callback dismisses it.
     */
    private Dialog dialog;
    private SymbolDetailP symbolDetailP;
    /**
     * Set by callApi and reused later by getSymDetail and sendData, so those use the ids of the
     * most recent fetch.
     */
    private int segID = 0;
    private int exchange, seg;
    private boolean isPaused = false;
    /**
     * Written by sendBuySell just before the detail request and read when the reply arrives; a
     * second tap before the reply overwrites it.
     */
    private String actionP = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.opt_int_limit, null);
        // Binding must happen here, before init in onActivityCreated reads the spinners and list
        // view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        // requireNonNull throws when no activity is attached and the cast expects a Main host;
        // either failure lands in the catch, so init is skipped and the error is logged.
        try {
            ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle)).setText(getString(R.string.option_interest_limit));
            ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
            init();

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    //    Initialize the Variables
    private void init() {
        ArrayList<String> exchlist;
        try {
            if (getActivity() == null) {
                return;
            }
            rvOIl.setLayoutManager(new LinearLayoutManager(getActivity()));
            exchlist = new ArrayList<>();
            // With only NSE in this list, the exchange listener always takes its NSE branch.
            exchlist.add("NSE");
            segNse = new ArrayList<>();

            // These names must match the case labels in callApi, where OPTIDX and OPTSTK map to
            // code D and OPTFUT to M.
            segNse.add("OPTIDX");
            segNse.add("OPTSTK");

            segMcxNcdex = new ArrayList<>();

            segMcxNcdex.add("OPTFUT");

            ArrayAdapter<String> exchAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, exchlist);

            exchAdapter.setDropDownViewResource(R.layout.splist);
            spExch.setAdapter(exchAdapter);
            spExch.setSelection(0);
            spExch.setTag(0);

            ArrayAdapter<String> segAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, segNse);

            segAdapter.setDropDownViewResource(R.layout.splist);
            spSeg.setAdapter(segAdapter);
            spSeg.setSelection(0);
            spSeg.setTag(0);

            // Column 0 sorts by symbol, column 1 by NearOI and column 2 by OI limit change; asc
            // true sorts ascending.
            colhead_OIl = new ColHeads(getActivity().findViewById(R.id.colhead_OIl), 0, this);
            colhead_OIl.setHeaderText(1, "NearOI");
            colhead_OIl.setHeaderText(2, "OILChange");
            colhead_OIl.setHeaderText(3, "Exchange");
            colhead_OIl.setHeaderText(4, "CumulativeOI");
            colhead_OIl.setHeaderText(5, "OILPChange");
            colhead_OIl.setRatio(3, 2, 2);
            // A spinner also reports its initial selection once laid out, so this listener
            // triggers the first fetch as well as later exchange changes.
            spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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

                    // Runs after the segment adapter is replaced so callApi reads the new first
                    // segment.
                    callApi();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Each segment change starts a fresh fetch for the current exchange.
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

    private boolean isNotVisible() {
        // This returns true when the fragment cannot update
        // views, and callers return early on true.
        return getActivity() == null || !isVisible();
    }

    @Override
    public void successOIl(ArrayList<GetSetOptIntLimit> response) {
        try {

            if (isNotVisible()) {
                return;
            }

            // Takes the presenter's list object as the shared list that the sorts later reorder.
            list = response;
            // This builds the adapter into the field, so later sorts notify the adapter that is
            // attached to the list.
            adapter = new ILBA_OptIntLimit(getActivity(), list, this);
            rvOIl.setAdapter(adapter);
            // Hides the loading or error text once rows are shown.
            tvLoadOIl.setVisibility(View.GONE);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void errorOIl() {
        showError(getString(R.string.no_option_interest_limit));
    }

    @Override
    public void errorParamOIl() {
        showError(getString(R.string.paramError));
    }

    /**
     * Reuses the loading text view as the message slot; the list adapter is left as is, so rows
     * from an earlier fetch stay on screen under the message.
     */
    private void showError(String msg) {
        try {
            if (isNotVisible()) {
                return;
            }
            tvLoadOIl.setText(msg);
            tvLoadOIl.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onColClick(int column, boolean asc) {
        switch (column) {
            case 0:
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
     * Pairs each row's symbol with its position, sorts the pairs on key 0, then rebuilds the rows
     * in the returned order. For rows [C, A, B] the pairs are (C,0), (A,1), (B,2); if the sort
     * returns positions 1, 2, 0 the rows become [A, B, C].
     */
    private void sortSym(int direction) {
        if (list != null) {
            int j;
            SortArrayList sortarr = new SortArrayList();
            for (j = 0; j < list.size(); j++) {
                GetSetOptIntLimit row = list.get(j);
                GetSetSort sort = new GetSetSort();
                sort.setName(row.getSymbol());
                sort.setIndex(j);
                sortarr.add(sort);
            }
            if (direction == 0)
                sortarr = sortarr.sort(0, true);
            else if (direction == 1)
                sortarr = sortarr.sort(0, false);
            // The reordered copy is built before clearing because it reads rows from list by their
            // old positions.
            ArrayList<GetSetOptIntLimit> ar = new ArrayList<>();
            for (j = 0; j < sortarr.size(); j++)
                ar.add(list.get(sortarr.get(j).getIndex()));
            // Clearing and refilling keeps the same list object in the field instead of swapping
            // in ar.
            list.clear();
            list.addAll(ar);
            notifyAdapter();
        }
    }

    /**
     * Same reorder as sortSym, but on the numeric NearOI value stored with setdValue and sorted on
     * key 1.
     */
    private void sortSecond(int direction) {
        if (list != null) {
            int j;
            SortArrayList sortarr = new SortArrayList();
            for (j = 0; j < list.size(); j++) {
                GetSetOptIntLimit row = list.get(j);
                GetSetSort sort = new GetSetSort();
                sort.setdValue(row.getNearOI());
                sort.setIndex(j);
                sortarr.add(sort);
            }
            if (direction == 0)
                sortarr = sortarr.sort(1, true);
            else if (direction == 1)
                sortarr = sortarr.sort(1, false);
            ArrayList<GetSetOptIntLimit> ar = new ArrayList<>();
            for (j = 0; j < sortarr.size(); j++)
                ar.add(list.get(sortarr.get(j).getIndex()));
            list.clear();
            list.addAll(ar);
            notifyAdapter();
        }
    }

    /**
     * Same reorder as sortSecond, keyed on the OI limit change value.
     */
    private void sortLast(int direction) {
        if (list != null) {
            int j;
            SortArrayList sortarr = new SortArrayList();
            DecimalFormat dForm = new DecimalFormat("#0.00");
            for (j = 0; j < list.size(); j++) {
                GetSetOptIntLimit row = list.get(j);
                GetSetSort sort = new GetSetSort();
                sort.setdValue(row.getOILimitChange());
                sort.setIndex(j);
                sortarr.add(sort);
            }
            if (direction == 0)
                sortarr = sortarr.sort(1, true);
            else if (direction == 1)
                sortarr = sortarr.sort(1, false);
            ArrayList<GetSetOptIntLimit> ar = new ArrayList<>();
            for (j = 0; j < sortarr.size(); j++)
                ar.add(list.get(sortarr.get(j).getIndex()));
            list.clear();
            list.addAll(ar);
            notifyAdapter();
        }
    }

    /**
     * Builds and attaches an adapter if none exists yet, otherwise passes the reordered list to
     * the existing one.
     */
    private void notifyAdapter() {
        if (adapter == null) {
            adapter = new ILBA_OptIntLimit(getActivity(), list, this);
            rvOIl.setAdapter(adapter);
        } else {
            adapter.datasetChange(list);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks a real pause so onResume refetches only when coming back, not on the first resume,
        // whose data comes from the spinner listeners.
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
     * Reads both spinners, derives ids and starts a fetch through a new presenter. For NSE with
     * OPTSTK, segCode becomes D, segID is getSegID("NSE", "D") and scripCode is
     * getUnderLyingId("NSE", "OPTSTK"). The presenter answers through successOIl, errorOIl or
     * errorParamOIl.
     */
    private void callApi() {

        try {
            String exch = spExch.getSelectedItem().toString();
            segment = spSeg.getSelectedItem().toString();
            switch (segment) {
                case "OPTIDX":
                    segCode = "D";
                    break;
                case "OPTSTK":
                    segCode = "D";
                    break;
                case "OPTFUT":
                    segCode = "M";
                    break;
            }
            ESI_Master master = new ESI_Master();
            exchange = master.getExchID(exch);
            String segName = spSeg.getSelectedItem().toString();
            segID = master.getSegID(exch, segCode);

            int scripCode = master.getUnderLyingId(exch, segment);
            OptIntLimitP optIntLimitP = new OptIntLimitP(this, getActivity());
            optIntLimitP.getOptIntLimit(segID, scripCode, segName);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void successSymDetail(GetSetSymbol symbol) {
        if (isNotVisible()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        switch (actionP) {
            case "BUY":
                ((Main) getActivity()).gotoPlaceOrder(symbol, "BUY");
                break;

            case "SELL":
                ((Main) getActivity()).gotoPlaceOrder(symbol, "SELL");
                break;

            case "details":
                ((Main) getActivity()).gotoSnapQuote(symbol);
                break;

            case "chart":
                // The chart screen gets both the JSON text from sendData and the symbol object
                // itself.
                Intent intent = new Intent(getActivity(), Chart.class);
                intent.putExtra("data", sendData(symbol));
                intent.putExtra("object", symbol);
                startActivity(intent);
                break;
            case "alert":
                // Guest users, user type G, get the login prompt instead of the alert dialog.
                if (StatVar.userType.equalsIgnoreCase("G")) {
                    new StatUI(getActivity()).showGuestLoginDialog();
                } else {
                    new AlertsP(getActivity(), this).createAlertDialog(symbol);
                }
                break;
        }
    }

    /**
     * Builds the JSON request text for the chart screen from the symbol plus the stored exchange
     * and segment ids. If a put throws, the trace is printed and the partly filled object is still
     * returned.
     */
    private String sendData(GetSetSymbol symbol) {
        JSONObject object = new JSONObject();
        try {
            ESI_Master esiMaster = new ESI_Master();

            object.put("eid", exchange);
            // exchange and segment id come from the last callApi.
            object.put("sid", segID);
            object.put("exch", symbol.getExch());
            object.put("seg", symbol.getSeg());
            object.put("inst", symbol.getInst());
            object.put("expCode", symbol.getExpCode());
            object.put("optnType", symbol.getOptnType());
            object.put("strkPrc", symbol.getStrkPrc());
            object.put("src", "A");
            // The login id preference is read with its own key name as the default value.
            object.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            object.put("Series", symbol.getSeries());
            object.put("symbol", symbol.getUnderlying());
            object.put("secID", symbol.getSecID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public void errorSymDetail() {
        if (isNotVisible()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void paramErrorSymDetail() {
        if (isNotVisible()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void internetErrorSymDetail() {
        if (isNotVisible()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void successAlerts(List<GetSetAlerts> resp) {

    }

    @Override
    public void internetAlertsError() {

    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void paramAlertsError() {

    }

    @Override
    public void sendBuySell(GetSetOptIntLimit data, String actionFrom) {
        StatMethod.hideKeyboard(getActivity());
        switch (actionFrom) {
            case "buy":
                actionP = "BUY";
                getSymDetail(data);
                break;

            case "sell":
                actionP = "SELL";
                getSymDetail(data);
                break;

            case "details":
                actionP = "details";
                getSymDetail(data);
                break;

            case "chart":
                actionP = "chart";
                getSymDetail(data);
                break;
            case "alert":
                actionP = "alert";
                getSymDetail(data);
                break;
        }
    }

    /**
     * Builds a scrip request from the selected exchange, the segID of the last fetch and the row's
     * near security id, then sends it to the analytic URL with a progress dialog up. For a near id
     * 35012345 the text is "35012345" and secid becomes "012345".
     */
    private void getSymDetail(GetSetOptIntLimit data) {
        String exchName = spExch.getSelectedItem().toString().trim();
        int exchID = new ESI_Master().getExchID(exchName);
        String id = data.getNearSecID() + "";
        // Drop the first two characters of the near security id
        String secid = id.substring(2, id.length());
        String scrip = new RequestObj().createScriptObject(exchID, segID, secid);
        String[] request = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, scrip, Service.getScripData());

        // Closes any dialog still open so only one is held in the field at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        dialog.show();
        symbolDetailP = new SymbolDetailP(this, getActivity());
        // Element 1 of the built request header array is the body sent; the reply comes back
        // through the SymDetailI callbacks.
        symbolDetailP.getSymDetails(Service.analyticUrl, request[1]);
    }
}

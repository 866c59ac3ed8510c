/*
 * Holdings report screen that loads holdings, shows them in a list with totals, and starts
 * square-off or add-more orders. onActivityCreated runs init, which labels the column headers and
 * calls callHolding; that call shows the loading view and asks HoldingP for data. HoldingP answers
 * through the HoldingI methods. successHolding stores and shows the list, the error callbacks put
 * a message in the loading slot, and sendUpdatedValuesHold refreshes rows and totals. Header taps
 * reorder list in place. While resumed, broadcast receivers turn row actions into a scrip-data
 * request, and successBuySell then opens PlaceOrder. The switcher shows child 0 for loading or
 * messages and child 1 for the list.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetSetHolding;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.portfolio.GetSetSector;
import rs.quamenia.krchoksey.screen.screen.PlaceOrder;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

public class FragHolding extends Fragment implements OnClickInterface, HoldingP.HoldingI {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;

    /**
     * Two fixed decimals with a leading zero kept, e.g. 0.5 gives "0.50" and 1234.5 gives
     * "1234.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    @BindView(R.id.listViewDH)
    ListView listView;

    @BindView(R.id.tvAdvH)
    TextView tvAdv;

    @BindView(R.id.tvDecH)
    TextView tvDec;

    @BindView(R.id.tvMtmH)
    TextView tvMtmPl;

    @BindView(R.id.tvtotalMktVal)
    TextView tvtotalMktVal;

    @BindView(R.id.tvoverAllPL)
    TextView tvoverAllPL;

    @BindView(R.id.spinExch)
    Spinner spinExch;

    private Activity activity;

    /**
     * Looked up only in callHolding, so the methods that write to it depend on callHolding having
     * passed its checks first.
     */
    private TextView tvLoad;

    private ViewSwitcher switcher;

    /**
     * Replaced whole by populateHolding and by the spinner filter; notifyAdapter creates it only
     * when none exists yet.
     */
    private ILBA_Holding_New adapter;

    /**
     * Progress dialog created on the first row action and reused afterwards; showError and
     * successBuySell dismiss it.
     */
    private Dialog dialog;

    private String holdRes;

    private String buySellRes;

    private String nseParams[];

    private String bseParams[];

    /**
     * Current holdings in display order; the sort helpers replace it, and positions carried by
     * broadcasts index into it.
     */
    private List<GetSetHolding> list;

    private ScheduledExecutorService tlThreadSvc;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.holding_new, null);

        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Bindings are released here, after the view is gone, and any failure is reported to
     * Crashlytics instead of being thrown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {

            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        StatMethod.sendScreenName(getActivity(), "Holdings");

        TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.reports));

        init();
    }

    /**
     * Returns without doing anything when the fragment has no activity, so no headers are set and
     * no load starts.
     */
    private void init() {

        Activity activity = getActivity();

        if (activity == null){
            return;
        }

        View v = activity.findViewById(R.id.colHeadH);
        // Passes this fragment as listener, so header taps arrive in onColClick.
        ColHeads colHead = new ColHeads(v, 0, this);
        colHead.setHeaderText(1, getString(R.string.ltp_caps));
        colHead.setHeaderText(2, "Market Value");
        colHead.setHeaderText(4, getString(R.string.quantity));
        colHead.setHeaderText(5, getString(R.string.p_l));
        colHead.setRatio(3f, 3f,4f);

        callHolding();

        tlThreadSvc = Executors.newScheduledThreadPool(2);
    }

    /**
     * Column 0 sorts by scrip code, column 1 by getPl and column 2 by getlTP; taps on columns 3 to
     * 5 do nothing.
     */
    @Override
    public void onColClick(int pos, boolean isAsc) {
        switch (pos){
            case 0:
                if(isAsc){
                    sortSym(0);
                }else {
                    sortSym(1);
                }
                break;

            case 1:
                if(isAsc){
                    sortPL(0);
                }else {
                    sortPL(1);
                }
                break;

            case 2:
                if(isAsc){
                    sortLast(0);
                }else {
                    sortLast(1);
                }
                break;

            case 3:
                break;

            case 4:
                break;

            case 5:
                break;
        }
    }

    /**
     * Sorts by keeping each row's original index. Example: codes [B, A, C] become entries (B,0),
     * (A,1), (C,2); an ascending sort gives indexes 1, 0, 2, so the list becomes [A, B, C]. An
     * isAsc other than 0 or 1 skips sorting and keeps the order.
     */
    private void sortSym(int isAsc) {

        if (list == null){
            return;
        }

        SortArrayList sortArrayList = new SortArrayList();

        for (int i = 0; i < list.size(); i++) {

            GetSetHolding symbol = list.get(i);

            GetSetSort sort = new GetSetSort();

            sort.setName(symbol.getnSESCRIPCODE());

            sort.setIndex(i);

            sortArrayList.add(sort);
        }

        if (isAsc == 0) {

            sortArrayList = sortArrayList.sort(0, true);

        } else if (isAsc == 1) {

            sortArrayList = sortArrayList.sort(0, false);
        }

        // Rows are collected into a separate list because list is still read by the original index
        // while the new order is built.
        List<GetSetHolding> newList = new ArrayList<>();

        for (int i = 0; i < sortArrayList.size(); i++) {

            GetSetSort value = sortArrayList.get(i);

            newList.add(list.get(value.getIndex()));
        }

        // Replaces the field with a new list, which reaches the adapter through notifyAdapter.
        list = new ArrayList<>();

        list.addAll(newList);

        notifyAdapter();
    }

    /**
     * Same index-based reordering as sortSym, but on the numeric key mode 1 using each row's P/L.
     */
    private void sortPL(int isAsc) {

        if (list == null){
            return;
        }

        SortArrayList sortArrayList = new SortArrayList();

        for (int i = 0; i < list.size(); i++) {

            GetSetHolding symbol = list.get(i);

            GetSetSort sort = new GetSetSort();

            sort.setdValue(symbol.getPl());

            sort.setIndex(i);

            sortArrayList.add(sort);
        }

        if (isAsc == 0) {

            sortArrayList = sortArrayList.sort(1, true);

        } else if (isAsc == 1) {

            sortArrayList = sortArrayList.sort(1, false);
        }

        List<GetSetHolding> newList = new ArrayList<>();

        for (int i = 0; i < sortArrayList.size(); i++) {

            GetSetSort value = sortArrayList.get(i);

            newList.add(list.get(value.getIndex()));
        }

        list = new ArrayList<>();

        list.addAll(newList);

        notifyAdapter();
    }

    /**
     * Same as sortPL, keyed on the last traded price.
     */
    private void sortLast(int isAsc) {

        if (list == null){
            return;
        }

        SortArrayList sortArrayList = new SortArrayList();

        for (int i = 0; i < list.size(); i++) {

            GetSetHolding symbol = list.get(i);

            GetSetSort sort = new GetSetSort();

            sort.setdValue(symbol.getlTP());

            sort.setIndex(i);

            sortArrayList.add(sort);
        }

        if (isAsc == 0) {

            sortArrayList = sortArrayList.sort(1, true);

        } else if (isAsc == 1) {

            sortArrayList = sortArrayList.sort(1, false);
        }

        List<GetSetHolding> newList = new ArrayList<>();

        for (int i = 0; i < sortArrayList.size(); i++) {

            GetSetSort value = sortArrayList.get(i);

            newList.add(list.get(value.getIndex()));
        }

        list = new ArrayList<>();

        list.addAll(newList);

        notifyAdapter();
    }

    /**
     * Creates and attaches the adapter on first use and hands it the new list on later calls.
     */
    private void notifyAdapter(){

        if (adapter == null) {

            adapter = new ILBA_Holding_New(getActivity(), list, listView);

            listView.setAdapter(adapter);
        } else {

            adapter.datasetChange(list);
        }
    }

    /**
     * Runs only while attached and visible. It resets the switcher to the loading child and starts
     * a fresh HoldingP request, whose answer comes back through the HoldingI methods.
     */
    private void callHolding(){

        if (getActivity() == null){
            return;
        }

        if (!isVisible()) {
            return;
        }

        activity = getActivity();

        tvLoad = activity.findViewById(R.id.tvLoadDH);
        switcher = activity.findViewById(R.id.viewSwitchDH);

        tvLoad.setText(getString(R.string.stdLoad));
        switcher.setDisplayedChild(0);

        new HoldingP(this, getActivity())
                .getHolding();
    }

    /**
     * A null or empty result leaves the no-data text on child 0. Otherwise it builds a new adapter
     * over the list field, which successHolding has just set, and shows child 1. Any exception
     * falls back to the no-data text.
     */
    private void populateHolding(List<GetSetHolding> list) {

        try{

            if (list == null || list.size() == 0){
                tvLoad.setText(getString(R.string.holding_no_data));
                return;
            }

            adapter = new ILBA_Holding_New(activity, this.list, listView);
            listView.setAdapter(adapter);

            switcher.setDisplayedChild(1);

        } catch (Exception e){
            tvLoad.setText(getString(R.string.holding_no_data));
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Fills the exchange spinner from R.array.sip_exch. Each selection rebuilds the adapter from
     * filterList and shows "no data" on child 0 when the filter returns nothing or null.
     */
    private void initSpin() {

        try {

            if (getActivity() == null){
                return;
            }

            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                    R.array.sip_exch, R.layout.spinnertv_sectors_and_indicator_list);
            adapter.setDropDownViewResource(R.layout.splist);

            spinExch.setAdapter(adapter);

            spinExch.setTag(0);
            spinExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> prt, View v, int pos, long id) {

                    String value = spinExch.getSelectedItem().toString().toLowerCase();

                    List<GetSetHolding> tempList = filterList();

                    if (tempList == null || tempList.size() == 0){
                        tvLoad.setText(getString(R.string.no_data));
                        switcher.setDisplayedChild(0);
                        return;
                    }

                    FragHolding.this.adapter = new ILBA_Holding_New(activity, tempList, listView);
                    listView.setAdapter(FragHolding.this.adapter);

                    switcher.setDisplayedChild(1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });

        } catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * "all" copies every row; "nse" and "bse" keep rows whose exchange id matches ignoring case;
     * any other label gives an empty list. An exception, for example when list is still null, is
     * reported and returns null, which callers treat like an empty result.
     */
    private List<GetSetHolding> filterList(){

        try {

            List<GetSetHolding> newList = new ArrayList<>();

            String temp = spinExch.getSelectedItem().toString().toLowerCase();

            switch (temp) {

                case "all":

                    newList.addAll(list);

                    break;

                case "nse":
                case "bse":

                    for (GetSetHolding holding : list) {

                        if (holding.getsEMEXMEXCHID().equalsIgnoreCase(temp)) {
                            newList.add(holding);
                        }
                    }

                    break;
            }

            return newList;

        } catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

        return null;
    }

    /**
     * Receivers are registered in onResume and removed here, so row broadcasts are handled only
     * while the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        unRegRcvr();
    }

    @Override
    public void onResume() {
        super.onResume();

        regRcvr();
    }

    private String TAG = "screen.FragHolding_New";

    /**
     * Builds a JSON string such as {"Exch":1,"ScripId":"X","Segment":2}; if a put fails, the
     * fields added before it are still returned.
     */
    private String createScriptObject(int exch, int exchSeg, String scripCode){

        JSONObject obj = new JSONObject();

        try {
            obj.put("Exch", exch);
            obj.put("ScripId", scripCode);
            obj.put("Segment", exchSeg);

        } catch (Exception ignored) {}

        return obj.toString();
    }

    /**
     * Handles "holding" broadcasts that carry an "action" extra (square off or add more) and a row
     * "pos". A missing action or a pos past the end is dropped, and a negative pos fails the pos
     * >= 0 check. Square-off of a row with zero remaining quantity stops with a dialog, but
     * add-more is still allowed. Otherwise it requests scrip data through HoldingP, and the answer
     * arrives in successBuySell.
     */
    BroadcastReceiver sqOffAddMore = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action.equalsIgnoreCase("holding")) {

                String actionHolding = intent.getStringExtra("action");

                int pos = intent.getIntExtra("pos", -1);

                if (list == null || pos >= list.size() || actionHolding == null) {
                    return;
                }

                if (pos >= 0) {

                    GetSetHolding holding = list.get(pos);

                    if (holding.getrEMQTY() == 0 && actionHolding.equalsIgnoreCase("squareoff")) {

                        new StatUI(getActivity()).createOneBtnDialog
                                (true, "No holding left to square off !!", false)
                                .show();
                        return;
                    }

                    String exch = holding.getsEMEXMEXCHID();

                    // A row listed under "All" is looked up as NSE so that ESI_Master can resolve
                    // an exchange and an equity segment.
                    if (exch.equalsIgnoreCase("All")) {
                        exch = "NSE";
                    }

                    ESI_Master esi_master = new ESI_Master();

                    int exchId = esi_master.getExchID(exch);
                    int exchSeg = esi_master.getSegID(exch, "E");

                    RequestHeader requestHeader = new RequestHeader();

                    String scrip = createScriptObject(exchId, exchSeg, holding.getnSESCRIPCODE());

                    String[] request = requestHeader.createRequestHeader(StatVar.tokenReqCode,
                            scrip, Service.getScripData());

                    // The dialog is built once and shown again for later requests.
                    if (dialog == null) {
                        dialog = new StatUI(getActivity()).progressDialog("Loading...");
                    }

                    dialog.show();

                    new HoldingP(FragHolding.this, getActivity())
                            .getBuySell(request[1], pos, actionHolding);
                }
            }
        }
    };

    /**
     * Handles "subAction" broadcasts; the action is lower-cased, so it matches the "subaction"
     * case. Both the intent action and its "action" extra must be present. After the same bounds
     * check on pos and the same "All" to NSE mapping, it hands the row's exchange, segment and
     * scrip code to StatMethod.action.
     */
    private BroadcastReceiver subAction = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction().toLowerCase();
            String mode = intent.getStringExtra("action").toLowerCase();

            switch (action) {
                case "subaction":

                    int pos = intent.getIntExtra("pos", -1);

                    if (pos < 0 || list == null || pos >= list.size()) {
                        return;
                    }

                    GetSetHolding holding = list.get(pos);

                    ESI_Master esi = new ESI_Master();


                    String exch = holding.getsEMEXMEXCHID();
                    if (holding.getsEMEXMEXCHID().equalsIgnoreCase("All")) {
                        exch = "NSE";
                    }

                    int exchID = esi.getExchID(exch);
                    int exchSegID = esi.getSegID(exch, "E");
                    String scripCode = "" + holding.getnSESCRIPCODE();

                    String Client = "A";

                    StatMethod.action(exchID, exchSegID, scripCode, mode, getActivity(), Client);

                    break;
            }
        }
    };

    private BroadcastReceiver holding = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String actionHolding = intent.getAction();
        }
    };

    /**
     * Each registration has its own try, so a failure for one action does not stop the others from
     * being registered.
     */
    private void regRcvr() {

        try {
            registerAppReceiver(sqOffAddMore, "holding");
        } catch (Exception ignored) {}

        try {
            registerAppReceiver(subAction, "subAction");
        } catch (Exception ignored) {}

        try {
            registerAppReceiver(FragHolding.this.holding, "holdingFav");
        } catch (Exception ignored) {}
    }

    private void registerAppReceiver(BroadcastReceiver receiver, String action) {
        StatMethod.registerAppReceiver(getActivity(), receiver, new IntentFilter(action));
    }

    /**
     * Each removal is guarded separately because unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    private void unRegRcvr() {

        try {
            getActivity().unregisterReceiver(sqOffAddMore);
        } catch (Exception ignored) {}

        try {
            getActivity().unregisterReceiver(subAction);
        } catch (Exception ignored) {}

        try {
            getActivity().unregisterReceiver(holding);
        } catch (Exception ignored) {}
    }

    @Override
    public void successHolding(List<GetSetHolding> list) {
        try {
            this.list = list;
            populateHolding(list);
        } catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successBuySell(GetSetSymbol orderObj, int pos, String mode) {

        long qty = list.get(pos).getrEMQTY();

        String buySell = "";

        if (mode.equalsIgnoreCase("squareOff")) {

            buySell = "SELL";

        } else if (mode.equalsIgnoreCase("addMore")) {

            if (qty == 0){
                qty = 1;
            }

            buySell = "BUY";
        }

        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

        Intent intent = new Intent(getActivity(), PlaceOrder.class);
        intent.setAction(mode);
        intent.putExtra("action", mode);
        intent.putExtra("qty", "" + qty);
        intent.putExtra("product", "normal");
        intent.putExtra("buySell", buySell);

        intent.putExtra("object", orderObj);

        startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void successSector(List<GetSetSector> list) {

    }

    /**
     * Server-side failure and bad parameters both show their message in the loading slot through
     * showError.
     */
    @Override
    public void errorHolding() {
        try {
            showError(getString(R.string.no_holdings));
        } catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorHolding() {
        try {
            showError(getString(R.string.paramError));
        } catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorHolding() {

       // isNotVisible is true when the fragment is detached or hidden, so the error is shown only
       // while on screen.
       if (isNotVisible()){
           return;
       }

        showError(getString(R.string.internetError));
    }

    /**
     * True when the fragment has no activity or is not currently visible.
     */
    private boolean isNotVisible(){

        return getActivity() == null || !isVisible();
    }

    /**
     * Dismisses any progress dialog first, so a failed row action does not leave the spinner up,
     * then shows the text on child 0.
     */
    private void showError(String text){

        if (isNotVisible()){
            return;
        }

        if (dialog != null){
            dialog.dismiss();
        }

        tvLoad.setText(text);
        switcher.setDisplayedChild(0);
    }

    /**
     * Refreshes the rows from the list field, then sums market value and P/L over the given list.
     * For example, P/L values 120.5 and -200 give -79.50, shown in ask_red; a positive total uses
     * partly and exactly zero uses white. If no adapter exists yet, the exception is caught and
     * reported.
     */
    @Override
    public void sendUpdatedValuesHold(String mtm, String adv, String dec, List<GetSetHolding>
            list) {

        try {
            if (getActivity() == null){
                return;
            }

            if (list == null){
                return;
            }

            adapter.datasetChange(this.list);

            tvAdv.setText(adv);
            tvDec.setText(dec);
            tvMtmPl.setText(mtm);

            double totalMktVal = 0;
            double overallPl = 0;
            double oHoldVal = 0;

            for (GetSetHolding holding : list) {
                totalMktVal += holding.getMktVal();
                overallPl += holding.getPl();
                oHoldVal += holding.getHoldVal();
            }

            tvtotalMktVal.setText("" + df.format(totalMktVal));
            tvoverAllPL.setText(df.format(overallPl));

            if (overallPl > 0) {
                tvoverAllPL.setTextColor(ContextCompat.getColor
                        (getActivity(), R.color.partly));
            } else if (overallPl < 0) {
                tvoverAllPL.setTextColor(ContextCompat.getColor
                        (getActivity(), R.color.ask_red));
            } else {
                tvoverAllPL.setTextColor(ContextCompat.getColor
                        (getActivity(), R.color.white));
            }
        } catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }
}

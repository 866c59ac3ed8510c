/*
 * Shows option rows fetched through ActivePCRatioP for the exchange, option segment and expiry
 * picked in three spinners, and lets the user act on a row. Segment or expiry changes call
 * callApi, which turns the labels into ids and starts a fetch. The presenter answers through
 * successACR, which fills the recycler, or through an error callback, which shows a message
 * instead. Header taps reorder the shared list in place and refresh the adapter. A row action
 * stores its kind in actionP and requests symbol details through SymbolDetailP, and
 * successSymDetail later reads actionP to decide where to go. The segment, exchange and seg values
 * written by callApi are reused by getSymDetail and sendData, so a row request depends on an
 * earlier fetch.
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
 * Serves as the callback target for the list presenter, column-header clicks, row actions from its
 * adapter, symbol-detail results and alert results; the alert callbacks have empty bodies.
 */
public class FragActiveCallRatio extends Fragment implements ActivePCRatioP.ActivePCRatioI, OnClickInterface, ILBA_ActivePCRatio.SendBuySellI, SymbolDetailP.SymDetailI ,AlertsP.AlertsI{
    @BindView(R.id.spExchSH3)
    Spinner spExch;
    @BindView(R.id.spSectorSH3)
    Spinner spSeg;
    @BindView(R.id.spIndicatorSH3)
    Spinner spExpiry;
    @BindView(R.id.tvLoadACR)
    TextView tvLoadACR;
    @BindView(R.id.rvACR)
    RecyclerView rvACR;
    /**
     * Returned by ButterKnife.bind in onCreateView and released only in onDestroy.
     */
    Unbinder unbinder;

    /**
     * Progress dialog shown while a symbol-detail request runs; each detail callback dismisses it
     * if it is still showing, and a new request dismisses any earlier one first.
     */
    private Dialog dialog;
    /**
     * Segment labels for the segment spinner: segNse when NSE is picked, segMcxNcdex for any other
     * exchange label.
     */
    private ArrayList<String> segNse,segMcxNcdex;
    /**
     * Rows from the last successful fetch; the sort methods reorder this same list object in
     * place.
     */
    private ArrayList<GetSetActivePCRatio> list;
    private ILBA_ActivePCRatio adapter;

    private ColHeads colhead_ACR;

    /**
     * Segment code (D or M) written by callApi and reused by getSymDetail; it is null until
     * callApi has run.
     */
    private String segment;
    /**
     * Expiry code sent to the presenter: 1 Near, 2 Next, 3 Far. It starts at 1 to match the expiry
     * spinner's default first item.
     */
    int expCode = 1;
    /**
     * Exchange and segment ids from the last callApi, written into the chart payload by sendData.
     */
    private int exchange,seg;
    /**
     * Set in onPause so that onResume refetches only when the screen returns from a pause, not on
     * the first resume.
     */
    private boolean isPaused=false;

    /**
     * Action chosen on a row, set by sendBuySell before the detail request and read by
     * successSymDetail when the reply arrives; a value that matches no case there does nothing.
     */
    private String actionP="";
    private SymbolDetailP symbolDetailP;
    public FragActiveCallRatio() { }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root parameters are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.active_call_ratio, null);
        // The bindings stay live until onDestroy, which calls unbind.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if(unbinder!=null)
                unbinder.unbind();
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle)).setText(getString(R.string.most_active_put_by_call_ratio));
        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
        // init needs the activity and the bound views; if the activity is gone, requireNonNull
        // throws NullPointerException before init is reached.
        init();
    }

    /**
     * Builds the spinners, column headers and selection listeners; fetches are started from the
     * segment and expiry listeners, not directly here.
     */
    private void init(){
        try {
            if(getActivity()==null)
                return;

            rvACR.setLayoutManager(new LinearLayoutManager(getActivity()));

            ArrayList<String> exchNames = new ArrayList<>();
            exchNames.add("NSE");


            // These labels must match the cases in callApi, which maps them to segment codes.
            segNse = new ArrayList<>();
            segNse.add("OPTSTK");
            segNse.add("OPTIDX");

            segMcxNcdex = new ArrayList<>();
            segMcxNcdex.add("OPTFUT");

            // The expiry listener matches these labels lowercased, so renaming one breaks its
            // expCode mapping.
            ArrayList<String> expiryNames = new ArrayList<>();

            expiryNames.add("Near");
            expiryNames.add("Next");
            expiryNames.add("Far");



            ArrayAdapter exchAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, exchNames);
            exchAdapter.setDropDownViewResource(R.layout.splist);
            spExch.setAdapter(exchAdapter);
            spExch.setSelection(0);
            spExch.setTag(0);

            ArrayAdapter segAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, segNse);
            segAdapter.setDropDownViewResource(R.layout.splist);
            spSeg.setAdapter(segAdapter);
            spSeg.setSelection(0);
            spSeg.setTag(0);

            ArrayAdapter expiryAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, expiryNames);
            expiryAdapter.setDropDownViewResource(R.layout.splist);
            spExpiry.setAdapter(expiryAdapter);
            spExpiry.setSelection(0);
            spExpiry.setTag(0);

            // Registers this fragment as the header click target, so header taps arrive in
            // onColClick with a column index and a direction.
            colhead_ACR = new ColHeads(getActivity().findViewById(R.id.colhead_ACR), 0, this);
            colhead_ACR.setHeaderText(0, "Symbol");
            colhead_ACR.setHeaderText(1, "SpotV");
            colhead_ACR.setHeaderText(2, "OIC");
            colhead_ACR.setHeaderText(3, "Ratio");
            colhead_ACR.setHeaderText(4, "SpotP");
            colhead_ACR.setHeaderText(5, "OIP");
            colhead_ACR.setRatio(3f, 2f, 2f);


            spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Chooses the segment list by exchange label: NSE gets OPTSTK and OPTIDX, any
                    // other label gets OPTFUT, and the segment spinner resets to its first entry.
                    String item=spExch.getSelectedItem().toString();
                    switch (item) {
                        case "NSE": {
                            ArrayAdapter segNseAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, segNse);
                            segNseAdapter.setDropDownViewResource(R.layout.splist);
                            spSeg.setAdapter(segNseAdapter);
                            spSeg.setSelection(0);
                            spSeg.setTag(0);

                        }
                        break;
                        default: {
                            ArrayAdapter segMcxNcdexAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, segMcxNcdex);
                            segMcxNcdexAdapter.setDropDownViewResource(R.layout.splist);
                            spSeg.setAdapter(segMcxNcdexAdapter);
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

            spSeg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Every segment change refetches with the current exchange, segment and
                    // expiry.
                    callApi();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spExpiry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // An unmatched label leaves expCode unchanged, but callApi still runs.
                    String item=spExpiry.getSelectedItem().toString().toLowerCase().trim();

                    switch (item) {
                        case "near":
                            expCode = 1;
                            break;
                        case "next":
                            expCode = 2;
                            break;
                        case "far":
                            expCode = 3;
                            break;
                    }
                    callApi();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    /**
     * Returns true when the screen cannot be drawn to (detached or hidden), so callers bail out on
     * true.
     */
    private boolean isNotVisible(){
        return getActivity() == null || !isVisible();
    }

    /**
     * Replaces the list reference and attaches a fresh adapter on each successful fetch, then
     * hides the loading or error text; the call is ignored while the screen is not visible.
     */
    @Override
    public void successACR(ArrayList<GetSetActivePCRatio> list) {
        if(isNotVisible())
            return;

        this.list=list;
        adapter = new ILBA_ActivePCRatio(getActivity(), this.list, this);
        rvACR.setAdapter(adapter);
        tvLoadACR.setVisibility(View.GONE);
    }

    /**
     * Shows a no-data message; the recycler's current adapter is not cleared.
     */
    @Override
    public void errorACR() {
        try {
            showError(getString(R.string.no_active_pc_ratio));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the parameter-error message through the same label as errorACR.
     */
    @Override
    public void errorParamACR() {
        try{
            showError(getString(R.string.paramError));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reuses tvLoadACR, the loading label, to show the message.
     */
    private void showError(String realMsg) {
        try {
            if (isNotVisible())
                return;

            tvLoadACR.setText(realMsg);
            tvLoadACR.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps header columns to sorts: 0 by symbol, 1 by SpotV, 2 by OIC. asc true becomes sortOf 0
     * (ascending) and false becomes 1; other column indices do nothing.
     */
    @Override
    public void onColClick(int column, boolean asc) {

        switch (column) {
            case 0: // symbol
                if (asc) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }
                break;
            case 1: // spotV
                if (asc) {
                    sortSecond(0);
                } else {
                    sortSecond(1);
                }
                break;
            case 2: // OIC
                if (asc) {
                    sortLast(0);
                } else {
                    sortLast(1);
                }
                break;
        }

    }


    /**
     * Wraps each row with its symbol name and original index, sorts the wrappers on key 0, then
     * picks rows back by index. Example: symbols [B, A, C] give wrappers B0, A1, C2; ascending
     * yields A1, B0, C2, so the list becomes [A, B, C].
     */
    private void sortSym(int sortOf) {

        try {
            // Nothing to sort before the first successful fetch.
            if (list == null)
                return;
            SortArrayList bestListSorting = new SortArrayList();

            // Convert array list to get set of sorting
            for (int i = 0; i < list.size(); i++) {

                GetSetActivePCRatio item = list.get(i);
                GetSetSort activeItem = new GetSetSort();
                activeItem.setName(item.getUndSymbol());
                activeItem.setIndex(i);
                bestListSorting.add(activeItem);
            }
            // A sortOf other than 0 or 1 skips sorting, so the list is rebuilt in its existing
            // order.
            if (sortOf == 0)
                bestListSorting =  bestListSorting.sort( 0, true);
            else if (sortOf == 1)
                bestListSorting =  bestListSorting.sort( 0, false);

            ArrayList<GetSetActivePCRatio> sortedList = new ArrayList<>();
            for (int i = 0; i < bestListSorting.size(); i++) {
                sortedList.add(list.get(bestListSorting.get(i).getIndex()));
            }
            // sortedList is built from list before this clear, because its indices point into the
            // old order; the same list object is refilled rather than replaced.
            list.clear();
            list.addAll(sortedList);

            notifyAdapter();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Uses the same wrap, sort and rebuild steps as sortSym, but sorts on the numeric SpotV value
     * with key 1.
     */
    private void sortSecond(int sortOf) {
        try {
            if (list == null)
                return;
            SortArrayList bestListSorting = new SortArrayList();

            // Convert array list to get set of sorting
            for (int i = 0; i < list.size(); i++) {
                GetSetActivePCRatio item = list.get(i);

                GetSetSort activeItem = new GetSetSort();
                activeItem.setdValue(item.getSpotV());
                activeItem.setIndex(i);
                bestListSorting.add(activeItem);
            }

            // Sort the list
            if (sortOf == 0)
                bestListSorting =  bestListSorting.sort( 1, true);
            else if (sortOf == 1)
                bestListSorting =  bestListSorting.sort( 1, false);

            ArrayList<GetSetActivePCRatio> sortedList = new ArrayList<>();
            for (int i = 0; i < bestListSorting.size(); i++) {
                sortedList.add(list.get(bestListSorting.get(i).getIndex()));
            }
            list.clear();
            list.addAll(sortedList);

            notifyAdapter();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Uses the same steps as sortSecond, applied to the OIC value, also with key 1.
     */
    private void sortLast(int sortOf) {
        try {
            if (list == null)
                return;
            SortArrayList bestListSorting = new SortArrayList();
            DecimalFormat df = new DecimalFormat("#0.00");
            // Convert array list to get set of sorting
            for (int i = 0; i < list.size(); i++) {
                GetSetActivePCRatio item = list.get(i);

                GetSetSort activeItem = new GetSetSort();
                activeItem.setdValue(item.getOIC());
                activeItem.setIndex(i);
                bestListSorting.add(activeItem);
            }

            // Sort the list
            if (sortOf == 0)
                bestListSorting =  bestListSorting.sort( 1,true);
            else if (sortOf == 1)
                bestListSorting =  bestListSorting.sort( 1, false);

            ArrayList<GetSetActivePCRatio> sortedList = new ArrayList<>();
            for (int i = 0; i < bestListSorting.size(); i++) {
                sortedList.add(list.get(bestListSorting.get(i).getIndex()));
            }
            list.clear();
            list.addAll(sortedList);
            notifyAdapter();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Creates and attaches an adapter if there is none yet; otherwise it passes the reordered list
     * to datasetChange.
     */
    private void notifyAdapter() {
        try {
            if(adapter == null) {
                adapter = new ILBA_ActivePCRatio(getActivity(), this.list, this);
                rvACR.setAdapter(adapter);
            } else {
                adapter.datasetChange(this.list);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused=true;
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // The first resume after creation skips this branch and leaves the initial load to the
            // spinner listeners.
            if(isPaused){
                isPaused=false;
                callApi();
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Turns the spinner labels into request ids and starts a put/call ratio fetch, which answers
     * through successACR, errorACR or errorParamACR. Exceptions, such as a spinner with no
     * selection, are only logged.
     */
    private void callApi() {
        try {
            ESI_Master m=new ESI_Master();
            String exch=spExch.getSelectedItem().toString();
            // Stored in the field so that getSymDetail can reuse the code later.
            segment=spSeg.getSelectedItem().toString();

            // map the selected option segment to its segment code
            switch (segment) {
                // Both NSE option segments share code D and OPTFUT gets M; an unknown label passes
                // through unchanged.
                case "OPTIDX":
                    segment = "D";
                    break;
                case "OPTSTK":
                    segment = "D";
                    break;
                case "OPTFUT":
                    segment = "M";
                    break;
                default:
                    break;
            }


            // Ids come from ESI_Master using the exchange label and the segment code, for example
            // NSE with D.
            exchange=m.getExchID(exch);
            seg=m.getSegID(exch,segment);
            // The presenter also receives the raw label, such as OPTIDX, because the code D alone
            // does not separate index options from stock options.
            String mSeg = spSeg.getSelectedItem().toString();

            // A new presenter instance is created for each fetch, with this fragment as its
            // callback.
            new ActivePCRatioP(this,getActivity()).getActivePCRatio(exchange,seg,expCode,mSeg);
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    /**
     * Closes the progress dialog and performs the action saved in actionP with the fetched symbol:
     * BUY or SELL opens order placement, details opens the snap quote, chart starts the Chart
     * activity, and alert opens an alert dialog.
     */
    @Override
    public void successSymDetail(GetSetSymbol item) {
        try {
            if(isNotVisible())
                return;

            if (dialog!=null&&dialog.isShowing())
                dialog.dismiss();
            switch (actionP){
                case "BUY":
                    ((Main)getActivity()).gotoPlaceOrder(item, "BUY");
                    break;
                case "SELL":
                    ((Main)getActivity()).gotoPlaceOrder(item, "SELL");
                    break;
                case "details":
                    ((Main)getActivity()).gotoSnapQuote(item);
                    break;
                case "chart":
                    Intent i = new Intent(getActivity(), Chart.class);
                    // Chart receives both the JSON payload from sendData and the symbol object
                    // itself.
                    i.putExtra("data",sendData(item));
                    i.putExtra("object", item);
                    startActivity(i);
                    break;
                case "alert":
                    // Guest users (userType G) get the guest login prompt instead of the alert
                    // dialog.
                    if(StatVar.userType.equalsIgnoreCase("G")){
                        new StatUI(getActivity()).showGuestLoginDialog();
                    }else {
                        new AlertsP(getActivity(),this).createAlertDialog(item);
                    }
                    break;

            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the JSON string passed to Chart. eid and sid come from the last callApi, and the
     * other fields come from the fetched symbol plus the stored login id. If a put throws, the
     * exception is printed and the fields added so far are returned.
     */
    private String sendData(GetSetSymbol symbol){
        JSONObject ob=new JSONObject();
        try {
            ESI_Master m = new ESI_Master();
            ob.put("eid", exchange);
            ob.put("sid", seg);
            ob.put("exch", symbol.getExch());
            ob.put("seg", symbol.getSeg());
            ob.put("inst", symbol.getInst());
            ob.put("expCode", symbol.getExpCode());
            ob.put("optnType", symbol.getOptnType());
            ob.put("strkPrc", symbol.getStrkPrc());
            ob.put("src", "A");
            ob.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            ob.put("Series", symbol.getSeries());
            ob.put("symbol", symbol.getUnderlying());
            ob.put("secID", symbol.getSecID());

        }catch (Exception e){
            e.printStackTrace();
        }
        return ob.toString();
    }

    /**
     * Detail failures only close the progress dialog; actionP stays set and no message is shown.
     */
    @Override
    public void errorSymDetail() {
        if(isNotVisible())
            return;

        if (dialog!=null&&dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void paramErrorSymDetail() {
        try {
            if(isNotVisible())
                return;

            if (dialog!=null&&dialog.isShowing())
                dialog.dismiss();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorSymDetail() {

        try {
            if(isNotVisible())
                return;

            if (dialog!=null&&dialog.isShowing())
                dialog.dismiss();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successAlerts(List<GetSetAlerts> list) {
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
     * Called by the row adapter. It turns the lowercase action into actionP (buy becomes BUY, sell
     * becomes SELL, others are kept as they are) and requests the row's symbol details; an unknown
     * action does nothing.
     */
    @Override
    public void sendBuySell(GetSetActivePCRatio item, String action) {
        try {
            StatMethod.hideKeyboard(getActivity());
            switch (action) {
                case "buy":
                    actionP="BUY";
                    getSymDetail(item);
                    break;
                case "details":
                    actionP="details";
                    getSymDetail(item);
                    break;
                case "sell":
                    actionP="SELL";
                    getSymDetail(item);
                    break;
                case "chart":
                    actionP="chart";
                    getSymDetail(item);
                    break;
                case "alert":
                    actionP="alert";
                    getSymDetail(item);
                    break;
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }
    /**
     * Builds a scrip-data request for the row's security and sends it to Service.analyticUrl
     * through SymbolDetailP, showing a progress dialog until a detail callback dismisses it.
     */
    private void getSymDetail(GetSetActivePCRatio item) {
        try {

            String exch=spExch.getSelectedItem().toString().trim();
            ESI_Master m=new ESI_Master();

            int exchID=m.getExchID(exch);
            // phase is empty, so mSecID starts as the row's id in string form.
            String phase="";
            String mSecID= item.getSId()+phase;

            // Drops the first two characters of the id, so a 10-character id keeps its last 8. An
            // id shorter than 2 characters throws, and the catch logs it before any dialog
            // appears.
            mSecID=mSecID.substring(2, mSecID.length());

            // Relies on segment from the last callApi; the row's own segment is not read.
            int segId=m.getSegID(exch,segment);

            String obStr = new RequestObj().createScriptObject(exchID,segId,mSecID);

            // Only element 1 of the returned header array is passed to getSymDetails.
            String[] valToSend=new RequestHeader().createRequestHeader(StatVar.tokenReqCode,obStr, Service.getScripData());

            // Closes any dialog still open from an earlier tap, so the field tracks only one
            // dialog.
            if (dialog!=null&&dialog.isShowing())
                dialog.dismiss();
            dialog=new StatUI(getActivity()).progressDialog("Loading...");
            dialog.show();

            // symbolDetailP is replaced on every request, with this fragment as its callback.
            symbolDetailP=new SymbolDetailP(this, getActivity());
            symbolDetailP.getSymDetails(Service.analyticUrl,valToSend[1]);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

}

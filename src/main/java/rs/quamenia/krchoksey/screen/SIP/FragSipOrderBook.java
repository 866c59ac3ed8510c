/*
 * Shows the user's SIP request book as a list that two spinners filter by status and by exchange.
 * Row buttons send broadcasts that this fragment turns into pause, cancel, continue, trail or
 * detail requests. Loading starts in onActivityCreated, goes through init and callOrderBook, and
 * hands a new SipOrderP this fragment as its SipOrderPI callback. Results come back through the
 * callback methods here. successOrder stores the orders and sets up the spinners, and every
 * spinner change rebuilds the adapter from filterList. Broadcasts are received between onResume
 * and onPause, and each callback closes the shared progress dialog before it touches any views.
 */
package rs.quamenia.krchoksey.screen.SIP;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

public class FragSipOrderBook extends Fragment implements SipOrderP.SipOrderPI, SwipeRefreshLayout.OnRefreshListener, OnClickInterface {

    /**
     * List of SIP requests; its adapter is replaced on every load and on every filter change.
     */
    @BindView(R.id.rvO)
    RecyclerView rvO;
    /**
     * Status filter, filled from R.array.sip_status; filterList reads its label as the status to
     * match.
     */
    @BindView(R.id.spinSegO)
    Spinner spinSegO;
    /**
     * Exchange filter, filled from R.array.sip_exch; filterList reads its label as the exchange to
     * match.
     */
    @BindView(R.id.spinStatO)
    Spinner spinStatO;
    @BindView(R.id.llMainO)
    LinearLayout llMainO;
    /**
     * Child 0 is the message view that shows tvLoad; child 1 is the list. Every result path picks
     * one of the two.
     */
    @BindView(R.id.vsOrderB)
    ViewSwitcher vsOrderB;
    @BindView(R.id.tvLoadO)
    TextView tvLoad;

    /**
     * Points at swipe_listO after a successful load and at swipe_loadO after an error, so
     * onRefresh posts to whichever layout was set last.
     */
    private SwipeRefreshLayout swipeView;
    private SipOrderP orderP;
    /**
     * Full, unfiltered result of the last successful load; filterList always starts from this
     * list. internetErrorOrder resets it to empty.
     */
    private ArrayList<GetSetSipOrderBook> list_orders;
    /**
     * Adapter currently attached to rvO; the broadcast receiver looks rows up in its getList() by
     * the position sent with the broadcast.
     */
    private ILBA_SIPOrderBook adapterO;

    private Activity activity;
    /**
     * Progress dialog that callContinueSip and callHistory create on first use; dialogDismiss
     * closes it and clears the field so the next request builds a fresh one.
     */
    private Dialog dialog;
    /**
     * Scratch value that segFilter writes for each order it checks.
     */
    private String status;
    Unbinder unbinder;
    /**
     * True until the first spinner selection after a load has applied the "spinItem" argument; it
     * is never set back to true.
     */
    private boolean isFirst = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.siporderbook, null);
        // The binding is kept so onDestroy can release it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Title and column headers are looked up in the hosting activity rather than in this
        // fragment's view, so the activity layout must contain tvTitle and ColHeadsOrderbook.
        TextView title = ((TextView) getActivity().findViewById(R.id.tvTitle));
        title.setText("SIP Request Book");
        // Hides the flip icons on header columns 1 and 2.
        View top = getActivity().findViewById(R.id.ColHeadsOrderbook);
        top.findViewById(R.id.imgFlipCol1_CH).setVisibility(View.GONE);
        top.findViewById(R.id.imgFlipCol2_CH).setVisibility(View.GONE);
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unbinding happens in onDestroy rather than onDestroyView; any exception is reported
        // through StatMethod.sendCrashlytics instead of being thrown.
        super.onDestroy();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        }catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns early when detached. ColHeads gets this fragment as its OnClickInterface, so header
     * taps reach onColClick; then the first load starts.
     */
    private void init() {
        if (getActivity() == null)
            return;
        ColHeads heads = new ColHeads(getActivity().findViewById(R.id.ColHeadsOrderbook), 0, this);
        heads.setHeaderText(1, "");
        heads.setHeaderText(2, "Total Time Period");
        heads.setHeaderText(3, getString(R.string.buy_sell));
        heads.setHeaderText(5, "Frequency");
        callOrderBook();
    }

    private void callOrderBook() {
        // A new SipOrderP is built for each request, with this fragment as the callback;
        // exceptions are reported instead of thrown.
        try {
            orderP = new SipOrderP(this, getActivity());
            orderP.getOrder();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Every callback checks this first, so a reply that arrives after the user has left the screen
     * never touches the views.
     */
    private boolean isNotVisible() {
        if (getActivity() == null || !isVisible())
            return true;
        return false;
    }

    @Override
    public void successOrder(List<GetSetSipOrderBook> orders) {
        if (isNotVisible()) return;
        // In the list state, pull-to-refresh is handled by swipe_listO.
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_listO);
        swipeView.setOnRefreshListener(this);
        // The orders are copied into a new list, so later changes to the caller's list do not
        // reach list_orders.
        list_orders = new ArrayList<>();
        list_orders.addAll(orders);
        adapterO = new ILBA_SIPOrderBook(getContext(), list_orders);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvO.setLayoutManager(layoutManager);
        rvO.setAdapter(adapterO);

        // Shows the list at once; initSpin then wires the filters, and their listeners swap in
        // filtered adapters.
        vsOrderB.setDisplayedChild(1);
        initSpin();
    }



    /**
     * Rebuilt after each successful load. Both listeners run the same steps: filter, show either
     * the result or the no_data message, then restore the status spinner's position.
     */
    private void initSpin() {
        try {
            if (getActivity() == null) {
                return;
            }
            // Both spinners use the same item layout and the same drop-down layout; only the
            // source arrays differ.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.sip_status, R.layout.spinnertv_sectors_and_indicator_list);
            adapter.setDropDownViewResource(R.layout.splist);
            spinSegO.setAdapter(adapter);
            spinSegO.setTag(0);

            ArrayAdapter<CharSequence> exchAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.sip_exch, R.layout.spinnertv_sectors_and_indicator_list);
            exchAdapter.setDropDownViewResource(R.layout.splist);
            spinStatO.setAdapter(exchAdapter);
            spinStatO.setTag(0);

            spinSegO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    String ordertyp = spinSegO.getSelectedItem().toString().toLowerCase();
                    // An empty result, for example exchange "BSE" when only NSE orders are loaded,
                    // shows no_data in child 0 and keeps the old adapter.
                    List<GetSetSipOrderBook> filteredList = filterList();
                    if (filteredList.size() == 0) {
                        tvLoad.setText(getString(R.string.no_data));
                        vsOrderB.setDisplayedChild(0);
                        return;
                    }
                    adapterO = new ILBA_SIPOrderBook(getActivity(), filteredList);
                    LinearLayoutManager layoutManager
                            = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    rvO.setLayoutManager(layoutManager);
                    rvO.setAdapter(adapterO);
                    vsOrderB.setDisplayedChild(1);

                    // On the first selection after a load, if arguments exist, the status position
                    // comes from "spinItem" (default 0). For example, spinItem 2 selects the third
                    // sip_status entry, which fires this listener again with isFirst now false, so
                    // the filter is applied with that status.
                    int poSSpin = spinSegO.getSelectedItemPosition();
                    if (isFirst && getArguments() != null) {
                        poSSpin = getArguments().getInt("spinItem",0);
                        isFirst = false;
                    }
                    spinSegO.setSelection(poSSpin);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Exchange changes filter the same way and also apply the status position, so
            // "spinItem" is used by whichever spinner fires first.
            spinStatO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    List<GetSetSipOrderBook> filteredList = filterList();
                    if (filteredList.size() == 0) {
                        tvLoad.setText(getString(R.string.no_data));
                        vsOrderB.setDisplayedChild(0);
                        return;
                    }
                    adapterO = new ILBA_SIPOrderBook(getActivity(), filteredList);
                    LinearLayoutManager layoutManager
                            = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    rvO.setLayoutManager(layoutManager);
                    rvO.setAdapter(adapterO);
                    vsOrderB.setDisplayedChild(1);
                    int posSpin = spinSegO.getSelectedItemPosition();
                    if (isFirst && getArguments() != null) {
                        posSpin = getArguments().getInt("spinItem", 0);
                        isFirst = false;
                    }
                    spinSegO.setSelection(posSpin);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }catch (Exception e)
        {StatMethod.sendCrashlytics(e);}
    }


    /**
     * The exchange label decides which orders are looked at and segFilter decides which of them
     * are kept. For example, "NSE" with "Paused" keeps only orders whose exchange is nse and whose
     * status is paused, both compared ignoring case. An exchange label other than all, bse or nse
     * matches no case, so the result is empty.
     */
    private List<GetSetSipOrderBook> filterList() {
        ArrayList<GetSetSipOrderBook> filteredList = new ArrayList<>();
        String exch = spinStatO.getSelectedItem().toString().toLowerCase();
        String statusFilter = spinSegO.getSelectedItem().toString().toLowerCase();
        switch (exch) {
            case "all":
                for (GetSetSipOrderBook lst : list_orders) segFilter(statusFilter, filteredList, lst);
                break;
            case "bse":
                for (GetSetSipOrderBook lst : list_orders)
                    if (lst.geteXCHANGE().toLowerCase().equalsIgnoreCase("bse")) {
                        segFilter(statusFilter, filteredList, lst);
                    }
                break;
            case "nse":
                for (GetSetSipOrderBook lst : list_orders)
                    if (lst.geteXCHANGE().toLowerCase().equalsIgnoreCase("NSE")) {
                        segFilter(statusFilter, filteredList, lst);
                    }
                break;
        }
        return filteredList;
    }

    /**
     * Appends the order to filteredList when the status label is "all" or equals the order's
     * status ignoring case; any other label adds nothing. Only confirm, paused and cancelled are
     * matched.
     */
    public void segFilter(String statusFilter, ArrayList<GetSetSipOrderBook> filteredList, GetSetSipOrderBook order)
    {
        switch (statusFilter.toLowerCase()) {
            case "all":
                filteredList.add(order);
                break;
            case "confirm":
                status = order.getsTATUS().toLowerCase();
                if (status.equalsIgnoreCase("confirm")) {
                    filteredList.add(order);
                }
                break;
            case "paused":
                status = order.getsTATUS().toLowerCase();
                if (status.equalsIgnoreCase("paused")) {
                    filteredList.add(order);
                }
                break;
            case "cancelled":
                status = order.getsTATUS().toLowerCase();
                if (status.equalsIgnoreCase("cancelled")) {
                    filteredList.add(order);
                }
                break;
        }
    }

    /**
     * Closes the progress dialog only if it is showing, and clears the field so callContinueSip
     * and callHistory create a new one next time.
     */
    private void dialogDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Shows the server message in its own dialog, separate from the progress dialog field; once
     * the user dismisses it, the book reloads so the changed order shows up.
     */
    @Override
    public void successCancel(String message) {
        try{
        if (isNotVisible()) {
            dialogDismiss();
            return;
        }
        dialogDismiss();
        Dialog dialog=new StatUI(getActivity()).createOneBtnDialog(false, message,false);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callOrderBook();}
        });

    } catch (Exception e) {
        StatMethod.sendCrashlytics(e);
    }
    }

    /**
     * Only closes the progress dialog; the JSON passed in is not read.
     */
    @Override
    public void successSymDetail(JSONObject jsonObject) {
        if (isNotVisible()) {
            dialogDismiss();
            return;
        }
        dialogDismiss();
    }

    /**
     * Shows the no_order message and moves the refresh listener to swipe_loadO, so pulling down on
     * the message view still reloads.
     */
    @Override
    public void errorOrder() {
        if (isNotVisible()) {
            dialogDismiss();
            return;
        }
        dialogDismiss();
        tvLoad.setText(getString(R.string.no_order));
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadO);
        swipeView.setOnRefreshListener(this);
        vsOrderB.setDisplayedChild(0);
    }

    /**
     * Closes progress, then shows the server's message in a one-button error dialog.
     */
    @Override
    public void errorCancel(String message) {
        if (isNotVisible()) {
            dialogDismiss();
            return;
        }
        dialogDismiss();
        showErrorMsg(message);
    }

    /**
     * Same handling as errorOrder, but with the paramError text.
     */
    @Override
    public void paramErrorOrder() {
        if (isNotVisible()) {
            dialogDismiss();
            return;
        }
        dialogDismiss();
        tvLoad.setText(getString(R.string.paramError));
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadO);
        swipeView.setOnRefreshListener(this);
        vsOrderB.setDisplayedChild(0);
    }

    /**
     * Also empties list_orders, so the filters cannot show orders from before the failure.
     */
    @Override
    public void internetErrorOrder() {
        if (isNotVisible()) {
            dialogDismiss();
            return;
        }
        dialogDismiss();
        list_orders = new ArrayList<>();
        tvLoad.setText(getString(R.string.internet_Error));
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadO);
        swipeView.setOnRefreshListener(this);
        vsOrderB.setDisplayedChild(0);
    }

    /**
     * Opens FragSIPOrderHistory in flFrameMain and adds it to the back stack, so Back returns
     * here. executePendingTransactions runs the replace right away instead of waiting for the next
     * loop.
     */
    @Override
    public void successTrail() {
        try{
        if (isNotVisible()) {
            dialogDismiss();
            return;
        }
        dialogDismiss();
            getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flFrameMain, new FragSIPOrderHistory())
                        .addToBackStack("FragSIPOrderHistory").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();

        }catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Opens the same history screen as successTrail, so it appears whether or not the request
     * succeeded.
     */
    @Override
    public void errorTrail() {
        try{
        if (isNotVisible()) {
            dialogDismiss();
            return;
        }
            dialogDismiss();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flFrameMain, new FragSIPOrderHistory())
                        .addToBackStack("FragSIPOrderHistory").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
            }catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }
    /**
     * Opens FragSIPOrderDetails, also on the back stack.
     */
    @Override
    public void successDetails() {

        try{
        if (isNotVisible()) {
            dialogDismiss();
            return;
        }
        dialogDismiss();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flFrameMain, new FragSIPOrderDetails())
                        .addToBackStack("FragSIPOrderDetails").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
            }catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Same flow as successCancel: shows the message, then reloads the book once the dialog is
     * dismissed.
     */
    @Override
    public void successSipConti(String message) {

        try{
        if (isNotVisible()) {
            dialogDismiss();
            return;
        }
         dialogDismiss();
        Dialog dialog=new StatUI(getActivity()).createOneBtnDialog(false, message,false);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callOrderBook();}
        });

    } catch (Exception e) {
        StatMethod.sendCrashlytics(e);
    }

    }

    /**
     * Opens the details screen as successDetails does.
     */
    @Override
    public void errorDetails() {
        try{
        if (isNotVisible()) {
            dialogDismiss();
            return;
        }
        dialogDismiss();

                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flFrameMain, new FragSIPOrderDetails())
                        .addToBackStack("FragSIPOrderDetails").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
            }catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Reloads after a 1000 ms delay and stops the refresh spinner right after the request is sent,
     * not when its reply arrives.
     */
    @Override
    public void onRefresh() {
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                callOrderBook();
                swipeView.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * Returns the shown dialog, or null if building it failed; the failure is reported, not
     * thrown.
     */
    private Dialog showErrorMsg(String errorMsg) {
        try {
            Dialog dialogError = new StatUI(getActivity()).createOneBtnDialog(true, errorMsg, false);
            dialogError.show();
            return dialogError;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return null;
    }

    @Override
    public void onColClick(final int nCol,boolean isAsc) {
        if (nCol == 0)
           if(isAsc){ sortSymI(0);}
           else {sortSymI(1);}
    }

    private void sortSymI(int sort) {
       }

    /**
     * Registering here and unregistering in onPause means row broadcasts are handled only while
     * this fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerB();
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegisterB();
    }


    /**
     * Failures are only printed, not reported.
     */
    private void registerB() {
        try {
            if (getActivity() == null)
                return;
            // The rows' buttons (ILBA_SIPOrderBook) send these broadcasts.
            StatMethod.registerAppReceiver(getActivity(), SipOrderBook, new IntentFilter("SipOrderBook"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * that case is caught and reported.
     */
    private void unRegisterB() {
        try {
            if (getActivity() == null)
                return;
            getActivity().unregisterReceiver(SipOrderBook);
        }catch (Exception e){ StatMethod.sendCrashlytics(e);}
    }


    /**
     * Reads "type" and "pos" from broadcasts with the action "SipOrderBook", and ignores them when
     * "pos" is missing (-1). pause and cancel ask for confirmation before callChangeApi; trails
     * and details go straight to callHistory; continue goes straight to callContinueSip; any other
     * type does nothing.
     */
    private BroadcastReceiver SipOrderBook = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("SipOrderBook")) {
                final String action = intent.getStringExtra("type");
                int pos = intent.getIntExtra("pos", -1);
                if (pos == -1)
                    return;
                // The row comes from adapterO's list, the one built from the last filter result,
                // not from list_orders.
                final GetSetSipOrderBook getSetOrder = adapterO.getList().get(pos);
                if (action.equalsIgnoreCase("pause")) {
                    String orderNo=""+getSetOrder.getoRDERNUMBER();
                    // For pause the prompt shows the action in capitals, for example "Are you sure
                    // you want to PAUSE Order no. 17 ?".
                    String msg = "Are you sure you want to " + action.toUpperCase() + " Order no. " + orderNo + " ?";
                    AlertDialog.Builder builder = new StatUI(getActivity()).createTwoBtnDialog(true, msg, "Yes", "No");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            callChangeApi(getSetOrder, action);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                else {
                    if (action.equalsIgnoreCase("cancel")) {
                        String orderNo=""+getSetOrder.getoRDERNUMBER();
                        String msg = "Are you sure you want to Cancel Order no. " + orderNo + " ?";
                        AlertDialog.Builder builder = new StatUI(getActivity()).createTwoBtnDialog(true, msg, "Yes", "No");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                callChangeApi(getSetOrder, action);
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else if (action.equalsIgnoreCase("trails") || action.equalsIgnoreCase("details")) {
                        callHistory(getSetOrder, action);
                    } else if (action.equalsIgnoreCase("continue")) {
                        callContinueSip(getSetOrder);
                    }
                }

            }
        }
    };


    /**
     * The progress dialog is created before the attachment checks. Order fields, stored
     * preferences and fixed flags go into one JSON body, which RequestHeader wraps before
     * SipOrderP.getSipContinueorder sends it.
     */
    private void callContinueSip(GetSetSipOrderBook getSetOrder) {
        if (dialog == null) {
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
        }
        if (getActivity() == null)
            return;
        if (!isVisible())
            return;
        // The order's frequency is turned into the request's form by StatMethod.getSIPFrequency.
        String freque = StatMethod.getSIPFrequency(getSetOrder.getfREQUENCY());
        Activity activity = getActivity();
        JSONObject jsonObject = new JSONObject();
        // Each preference is read with its own key as the default value, then upper-cased.
        String client_id = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID).toUpperCase();
        String user_id = StatMethod.getStrPref(activity, StatVar.userid, StatVar.userid).toUpperCase();
        MyApplication appMain = (MyApplication) activity.getApplication();
        String token_id = appMain.getTokenID();
        String pan = StatMethod.getStrPref(activity, StatVar.pan, StatVar.pan).toUpperCase();
        // Only the first whitespace-separated token of the start date-time is sent, so any time
        // part after a space is dropped.
        String[] date = getSetOrder.getsTARTDATETIME().split("\\s+");
        String startDate = date[0];
        String user_type = StatVar.userType;
        try {
            jsonObject.put("buysell","B");
            jsonObject.put("cFrequency", freque);
            jsonObject.put("client_id", client_id);
            jsonObject.put("continue_flag", "true");
            jsonObject.put("cSIPFlag", "Y");
            jsonObject.put("EncashFlag", "N");
            jsonObject.put("exchange", getSetOrder.geteXCHANGE());
            jsonObject.put("exchange_segment", "E");
            jsonObject.put("Gtcflag", "N");
            jsonObject.put("iForPeriod", getSetOrder.getpERIOD());
            jsonObject.put("inst_type","EQ");
            jsonObject.put("marketProflag", "N");
            jsonObject.put("marketProVal", "0");
            jsonObject.put("order_number", getSetOrder.getoRDERNUMBER());
            jsonObject.put("order_serial_number", getSetOrder.getsERIALNO());
            jsonObject.put("order_validity", "DAY");
            jsonObject.put("pan_id", pan);
            jsonObject.put("ParticipantType", "");
            jsonObject.put("productlist", "C");
            jsonObject.put("quantity", getSetOrder.gettOTALQTY());
            jsonObject.put("securityid", getSetOrder.getsCRIPCODE());
            jsonObject.put("settlor", "");
            jsonObject.put("source", "M");
            jsonObject.put("sStartDate", startDate.trim());
            jsonObject.put("user_id", user_id);
            jsonObject.put("user_type", user_type);
            RequestHeader reqHeader = new RequestHeader();
            // The body is turned into a string, wrapped by createServiceHeader, then parsed back
            // into a Gson JsonObject, which is the type SipOrderP takes. A parse failure ends in
            // the catch below.
            String strEncr = reqHeader.createServiceHeader(getActivity(), jsonObject.toString());
            JsonObject object = new JsonParser().parse(strEncr).getAsJsonObject();
            orderP = new SipOrderP(this, getActivity());
            orderP.getSipContinueorder(object);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);        }
    }

    /**
     * Sends the same small body for trails and for details; the action is passed through unchanged
     * so SipOrderP gets the choice the row made.
     */
    private void callHistory(GetSetSipOrderBook getSetOrder, String action) {
        if (dialog == null) {
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
        }
        if (getActivity() == null)
            return;
        if (!isVisible())
            return;
        Activity activity = getActivity();
        JSONObject jsonObject = new JSONObject();
        String login_id = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID).toUpperCase();
        String token_id = ((MyApplication) activity.getApplication()).getTokenID();


        try {
            jsonObject.put("order_no", getSetOrder.getoRDERNUMBER());
            jsonObject.put("rws_token_id", token_id);
            jsonObject.put("source", "M");

            jsonObject.put("rws_clientcode", login_id);
            RequestHeader reqHeader = new RequestHeader();
            String strEncr = reqHeader.createServiceHeader(getActivity(), jsonObject.toString());
            JsonObject object = new JsonParser().parse(strEncr).getAsJsonObject();
            orderP = new SipOrderP(this, getActivity());
            orderP.getSipDetailTrail(object,action);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds one request for both pause and cancel; the only difference is pause_flag "true",
     * which is added for pause. No progress dialog is created here, unlike callContinueSip and
     * callHistory.
     */
    private void callChangeApi(GetSetSipOrderBook getSetOrder, String msg) {
        if (getActivity() == null)
            return;
        if (!isVisible())
            return;
        String freque = StatMethod.getSIPFrequency(getSetOrder.getfREQUENCY());
        Activity activity = getActivity();
        String client_id = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID).toUpperCase();
        MyApplication appMain = (MyApplication) activity.getApplication();
        String token_id = appMain.getTokenID();

        // Unlike callContinueSip, user_id and pan are sent in the case they are stored in.
        String user_id = StatMethod.getStrPref(activity, StatVar.userid, StatVar.userid);
        String pan = StatMethod.getStrPref(activity, StatVar.pan, StatVar.pan);

        // As in callContinueSip, only the text before the first whitespace of the start date-time
        // is used.
        String[] date = getSetOrder.getsTARTDATETIME().split("\\s+");
        String startDate = date[0];
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("exchange", getSetOrder.geteXCHANGE());
            jsonObject.put("user_id", user_id);
            jsonObject.put("source", "M");
            jsonObject.put("inst_type", "E");
            jsonObject.put("client_id", client_id);
            jsonObject.put("modproductlist", "C");
            jsonObject.put("buysell","B");
            jsonObject.put("modquantity", getSetOrder.gettOTALQTY());
            jsonObject.put("user_type", StatVar.userType);
            jsonObject.put("modorder_validity", getSetOrder.getoRDERVALIDITY());
            jsonObject.put("imodForPeriod", getSetOrder.getpERIOD());
            jsonObject.put("cmodFrequency",freque);
            jsonObject.put("cSIPFlag", "Y");
            jsonObject.put("exchange_segment", "E");
            jsonObject.put("securityid", getSetOrder.getsCRIPCODE());
            jsonObject.put("modorder_number", getSetOrder.getoRDERNUMBER());
            jsonObject.put("modorder_serial_number", getSetOrder.getsERIALNO());
            jsonObject.put("smodStartDate", startDate.trim());
            if (msg.equalsIgnoreCase("pause"))
                jsonObject.put("pause_flag", "true");
            jsonObject.put("marketProflag", "N");
            jsonObject.put("marketProVal", "0");
            jsonObject.put("ParticipantType", "");
            jsonObject.put("settlor", "");
            jsonObject.put("Gtcflag", "N");
            jsonObject.put("EncashFlag", "N");
            jsonObject.put("pan_id", pan);
            jsonObject.put("token_id", token_id);
            jsonObject.put("amount",getSetOrder.getaMOUNT());

        } catch (Exception e) {
        }
        // Runs even when a put above failed, so the request goes out with whatever fields were
        // added before the failure.
        RequestHeader reqHeader = new RequestHeader();
        String strEncr = reqHeader.createServiceHeader(getActivity(), jsonObject.toString());
        JsonObject object = new JsonParser().parse(strEncr).getAsJsonObject();
        orderP = new SipOrderP(this, getActivity());
        orderP.cancelPauseOrder(object);

    }
}

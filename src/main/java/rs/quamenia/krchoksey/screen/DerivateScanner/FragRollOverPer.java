/*
 * A screen that loads a list of roll-over rows for a chosen exchange and segment, shows them in a
 * sortable list, and turns row actions into order, chart, quote or alert screens.
 * onActivityCreated calls init, which fills both spinners and the column header; spinner
 * selections, and onResume after a pause, run callApi, whose RollOverPercP answers through
 * successRO, errorRO or errorParamRO. A row action reaches sendBuySell, which stores actionP and
 * requests symbol details; successSymDetail later reads actionP to pick the target screen. callApi
 * must run before getSymDetail, because getSymDetail reads the segment code that callApi stores,
 * and sendData reuses the IDs callApi saved.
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

public class FragRollOverPer extends Fragment implements OnClickInterface, RollOverPercP.RollOverPercI,
        SymbolDetailP.SymDetailI, AlertsP.AlertsI, ILBA_RollOverPerc.SendBuySellI {
    /**
     * Set by onCreateView and released in onDestroy.
     */
    Unbinder unbinder;
    @BindView(R.id.spExchSH2)
    Spinner spExch;
    @BindView(R.id.spSectorSH2)
    Spinner spSeg;
    @BindView(R.id.tvLoadRO)
    TextView tvLoadRO;
    @BindView(R.id.rvRO)
    RecyclerView rvRO;
    /**
     * Header row whose column clicks come back to onColClick.
     */
    private ColHeads colhead_RO;
    /**
     * Rows last received in successRO; the sort methods reorder this same list object in place.
     */
    private ArrayList<GetSetRollOverPerc> list;
    private ILBA_RollOverPerc adapter;
    /**
     * Each holds only "Derivative", so whichever one the exchange listener picks, the segment
     * spinner offers a single choice.
     */
    private ArrayList<String> segNse, segMcxNcdex;
    /**
     * Segment code stored by callApi, "D" for "Derivative"; getSymDetail reads it, so it is null
     * until callApi has run once.
     */
    private String segment;
    /**
     * exchange and segID are set by callApi and sent by sendData as "eid" and "sid"; seg is never
     * assigned here.
     */
    private int exchange, segID = 0, seg;
    /**
     * Set in onPause so that onResume reloads only after a real pause, not on the first resume.
     */
    private boolean isPaused = false;
    private Dialog dialog;
    /**
     * Action chosen in sendBuySell and read by successSymDetail when details arrive; the empty
     * start value matches no case there, so nothing opens.
     */
    private String actionP = "";
    private SymbolDetailP symbolDetailP;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.roll_over_perc, null);
        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        try {
            // requireNonNull throws if the fragment is detached; the catch below logs it, and init
            // is then skipped.
            TextView tv = Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle);
            tv.setText(getString(R.string.roll_over_and_roll_over));
            ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
            // Runs after the activity exists because init finds the column header in the
            // activity's layout, not in this fragment's view.
            init();

        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }


    private void init() {
        try {
            if (getActivity() == null)
                return;

            rvRO.setLayoutManager(new LinearLayoutManager(getActivity()));

            // The exchange list has only "NSE", so the exchange listener always takes its "NSE"
            // branch.
            ArrayList<String> exch = new ArrayList<>();
            exch.add("NSE");
            segNse = new ArrayList<>();
            segNse.add("Derivative");
            segMcxNcdex = new ArrayList<>();
            segMcxNcdex.add("Derivative");

            ArrayAdapter<String> exchA = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, exch);
            exchA.setDropDownViewResource(R.layout.splist);
            spExch.setAdapter(exchA);
            spExch.setSelection(0);
            spExch.setTag(0);

            ArrayAdapter<String> segA = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, segNse);
            segA.setDropDownViewResource(R.layout.splist);
            spSeg.setAdapter(segA);
            spSeg.setSelection(0);
            spSeg.setTag(0);

            colhead_RO = new ColHeads(getActivity().findViewById(R.id.colhead_RO), 0, this);
            colhead_RO.setHeaderText(1, "Near Ltp");
            colhead_RO.setHeaderText(2, "Roll Change %");
            colhead_RO.setHeaderText(3, "Exchange");
            colhead_RO.setHeaderText(4, "Near Volume");
            colhead_RO.setHeaderText(5, "Cost");
            colhead_RO.setRatio(3, 2, 2);

            // A spinner usually reports its first selection once laid out, so this listener and
            // the segment one both start a load without user input.
            spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String exch = spExch.getSelectedItem().toString();

                    // The segment spinner is reset to this exchange's list before callApi, so
                    // callApi reads a segment that belongs to the new exchange.
                    switch (exch) {
                        case "NSE": {

                            ArrayAdapter<String> segA = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, segNse);
                            segA.setDropDownViewResource(R.layout.splist);
                            spSeg.setAdapter(segA);
                            spSeg.setSelection(0);
                            spSeg.setTag(0);
                        }
                        break;

                        default: {
                            ArrayAdapter<String> segA = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, segMcxNcdex);
                            segA.setDropDownViewResource(R.layout.splist);
                            spSeg.setAdapter(segA);
                            spSeg.setSelection(0);
                            spSeg.setTag(0);
                        }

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
                    // Changing the segment reloads the list with the current exchange.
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

    // True when the fragment is detached or hidden and must not touch its views.
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    /**
     * Each result replaces the list and builds a new adapter rather than updating the old one,
     * then hides the loading text.
     */
    @Override
    public void successRO(ArrayList<GetSetRollOverPerc> details) {
        try {
            if (isNotVisible())
                return;
            list = details;

            adapter = new ILBA_RollOverPerc(getActivity(), list, this);
            rvRO.setAdapter(adapter);

            tvLoadRO.setVisibility(View.GONE);

        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    /**
     * Both error callbacks put their message into the same loading text view through showError.
     */
    @Override
    public void errorRO() {
        showError(getString(R.string.no_roll_over_perctange_data));
    }

    @Override
    public void errorParamRO() {
        showError(getString(R.string.paramError));
    }

    /**
     * Reuses the loading text view as the error message; skipped when isNotVisible is true.
     */
    private void showError(String msgError) {
        try {
            if (isNotVisible())
                return;

            tvLoadRO.setText(msgError);
            tvLoadRO.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    /**
     * Column 0 sorts by symbol, 1 by near LTP and 2 by roll change; asc maps to direction 0,
     * otherwise 1. Clicks on other columns change nothing.
     */
    @Override
    public void onColClick(int col, boolean asc) {
        switch (col) {
            case 0: {
                if (asc)
                    sortSym(0);
                else
                    sortSym(1);
            }
            break;

            case 1: {
                if (asc)
                    sortSecond(0);
                else
                    sortSecond(1);
            }
            break;
            case 2: {
                if (asc)
                    sortLast(0);
                else
                    sortLast(1);
            }
            break;
        }
    }

    /**
     * Pairs each row's symbol with its position, sorts the pairs by name (key 0), then rebuilds
     * the rows in the pairs' order. Example: symbols C, A, B at 0, 1, 2 sort ascending to A, B, C,
     * giving indices 1, 2, 0 and rows A, B, C.
     */
    private void sortSym(int direction) {
        if (list == null)
            return;

        SortArrayList sortArrayList = new SortArrayList();
        for (int i = 0; i < list.size(); i++) {
            GetSetRollOverPerc obj = list.get(i);
            GetSetSort sortEntry = new GetSetSort();
            sortEntry.setName(obj.getSymbol());
            sortEntry.setIndex(i);
            sortArrayList.add(sortEntry);
        }

        if (direction == 0)
            sortArrayList = sortArrayList.sort(0, true);
        else if (direction == 1)
            sortArrayList = sortArrayList.sort(0, false);

        // The new order is built before clearing, since list.get(index) still needs the old
        // positions.
        ArrayList<GetSetRollOverPerc> sorted = new ArrayList<>();
        for (int i = 0; i < sortArrayList.size(); i++) {
            int index = sortArrayList.get(i).getIndex();
            sorted.add(list.get(index));
        }

        // Clearing and refilling keep the same list object, so other holders of it see the new
        // order.
        list.clear();
        list.addAll(sorted);

        notifyAdapter();
    }

    /**
     * Same index-pair method as sortSym, but sorts on the numeric key 1 filled from getNearLTP.
     */
    private void sortSecond(int direction) {
        if (list == null)
            return;

        SortArrayList sortArrayList = new SortArrayList();
        for (int i = 0; i < list.size(); i++) {
            GetSetRollOverPerc obj = list.get(i);
            GetSetSort sortEntry = new GetSetSort();
            sortEntry.setdValue(obj.getNearLTP());
            sortEntry.setIndex(i);
            sortArrayList.add(sortEntry);
        }

        if (direction == 0)
            sortArrayList = sortArrayList.sort(1, true);
        else if (direction == 1)
            sortArrayList = sortArrayList.sort(1, false);

        ArrayList<GetSetRollOverPerc> sorted = new ArrayList<>();
        for (int i = 0; i < sortArrayList.size(); i++) {
            int index = sortArrayList.get(i).getIndex();
            sorted.add(list.get(index));
        }

        list.clear();
        list.addAll(sorted);

        notifyAdapter();
    }

    /**
     * Same as sortSecond, with the numeric key taken from getRollPChange.
     */
    private void sortLast(int direction) {
        if (list == null)
            return;

        SortArrayList sortArrayList = new SortArrayList();
        DecimalFormat format = new DecimalFormat("#0.00");
        for (int i = 0; i < list.size(); i++) {
            GetSetRollOverPerc obj = list.get(i);
            GetSetSort sortEntry = new GetSetSort();
            sortEntry.setdValue(obj.getRollPChange());
            sortEntry.setIndex(i);
            sortArrayList.add(sortEntry);
        }

        if (direction == 0)
            sortArrayList = sortArrayList.sort(1, true);
        else if (direction == 1)
            sortArrayList = sortArrayList.sort(1, false);

        ArrayList<GetSetRollOverPerc> sorted = new ArrayList<>();
        for (int i = 0; i < sortArrayList.size(); i++) {
            int index = sortArrayList.get(i).getIndex();
            sorted.add(list.get(index));
        }

        list.clear();
        list.addAll(sorted);

        notifyAdapter();
    }

    /**
     * Reuses the adapter through datasetChange when one exists; otherwise it creates one and
     * attaches it to the list.
     */
    private void notifyAdapter() {
        if (adapter == null) {
            adapter = new ILBA_RollOverPerc(getActivity(), list, this);
            rvRO.setAdapter(adapter);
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

            // Reloads after returning from another screen, with the spinners' current selections.
            callApi();
        }
    }

    private void callApi() {
        try {
            // getSelectedItem returns null on an empty spinner, and the toString call then throws;
            // the catch logs it and no request is sent.
            String exch = spExch.getSelectedItem().toString();
            segment = spSeg.getSelectedItem().toString();
            // "Derivative" becomes "D" and "Currency" becomes "C"; any other name passes through
            // unchanged as the segment code.
            switch (segment) {
                case "Derivative":
                    segment = "D";
                    break;
                case "Currency":
                    segment = "C";
            }

            ESI_Master master = new ESI_Master();
            // The IDs are saved in fields so that sendData can send them later with a chart
            // request.
            exchange = master.getExchID(exch);
            segID = master.getSegID(exch, segment);
            // A new presenter per request; its results come back through successRO, errorRO or
            // errorParamRO.
            new RollOverPercP(this, getActivity()).getRollOverPerc(exchange, segID);

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Closes the progress dialog from getSymDetail, then opens the screen chosen by the action
     * stored in sendBuySell.
     */
    @Override
    public void successSymDetail(GetSetSymbol details) {
        if (isNotVisible())
            return;

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        switch (actionP) {
            case "BUY":
                ((Main) getActivity()).gotoPlaceOrder(details, "BUY");
                break;
            case "SELL":
                ((Main) getActivity()).gotoPlaceOrder(details, "SELL");
                break;
            case "chart":
                // The chart screen receives both the JSON string from sendData and the symbol
                // object itself.
                Intent intent = new Intent(getActivity(), Chart.class);
                intent.putExtra("data", sendData(details));
                intent.putExtra("object", details);
                startActivity(intent);
                break;
            case "details":
                ((Main) getActivity()).gotoSnapQuote(details);
                break;
            case "alert":
                // Users of type "G" get the guest login dialog instead of the alert dialog.
                if (StatVar.userType.equalsIgnoreCase("G"))
                    new StatUI(getActivity()).showGuestLoginDialog();
                else
                    new AlertsP(getActivity(), this).createAlertDialog(details);
                break;
        }
    }

    /**
     * Builds the chart request JSON. eid and sid come from the last callApi, and the other fields
     * come from the symbol. A put failure is printed, and whatever was added so far is still
     * returned.
     */
    private String sendData(GetSetSymbol obj) {
        JSONObject object = new JSONObject();
        try {
            ESI_Master master = new ESI_Master();

            object.put("eid", exchange);
            object.put("sid", segID);
            object.put("exch", obj.getExch());
            object.put("seg", obj.getSeg());
            object.put("inst", obj.getInst());
            object.put("expCode", obj.getExpCode());
            object.put("optnType", obj.getOptnType());
            object.put("strkPrc", obj.getStrkPrc());
            object.put("src", "A");
            // The login ID preference is read with its own key name as the fallback value.
            object.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            object.put("Series", obj.getSeries());
            object.put("symbol", obj.getUnderlying());
            object.put("secID", obj.getSecID());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    /**
     * The alert result callbacks do nothing on this screen.
     */
    @Override
    public void successAlerts(List<GetSetAlerts> alerts) {

    }

    /**
     * Each symbol-detail failure only closes the progress dialog and shows no message.
     */
    @Override
    public void errorSymDetail() {
        if (isNotVisible())
            return;

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

    }

    @Override
    public void paramErrorSymDetail() {
        if (isNotVisible())
            return;

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

    }

    @Override
    public void internetErrorSymDetail() {
        if (isNotVisible())
            return;

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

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


    /**
     * Maps each lowercase row action to the value successSymDetail expects; "buy" and "sell"
     * become upper case. An unknown action sets nothing and sends no request.
     */
    @Override
    public void sendBuySell(GetSetRollOverPerc obj, String action) {
        StatMethod.hideKeyboard(getActivity());

        switch (action) {
            case "buy":
                actionP = "BUY";
                getSymDetail(obj);
                break;
            case "sell":
                actionP = "SELL";
                getSymDetail(obj);
                break;
            case "alert":
                actionP = "alert";
                getSymDetail(obj);
                break;
            case "details":
                actionP = "details";
                getSymDetail(obj);
                break;
            case "chart":
                actionP = "chart";
                getSymDetail(obj);
                break;
        }

    }

    /**
     * Requests details for the row's near contract, using the exchange now shown in the spinner
     * and the segment code from the last callApi.
     */
    private void getSymDetail(GetSetRollOverPerc obj) {
        String exch = spExch.getSelectedItem().toString().trim();
        ESI_Master master = new ESI_Master();
        int eid = master.getExchID(exch);
        String secId = obj.getNearSecID() + "";

        int sid = master.getSegID(exch, segment);

        String scriptObj = new RequestObj().createScriptObject(eid, sid, secId);
        // Only element 1 of the built header array is sent as the request body below.
        String[] arrReq = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, scriptObj, Service.getScripData());

        // Closes any earlier dialog first, so that the field never loses track of a dialog that is
        // still showing.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        dialog.show();

        // The new presenter replaces the earlier one, and its result arrives in successSymDetail
        // or one of the symbol-detail error callbacks.
        symbolDetailP = new SymbolDetailP(this, getActivity());
        symbolDetailP.getSymDetails(Service.analyticUrl, arrReq[1]);
    }

}

/*
 * Shows a premium or discount scan as a list. The two spinners pick the exchange and Premium or
 * Discount; each selection, and each resume after a pause, runs callApi, which turns the choice
 * into segment, instrument and flag codes and asks PremiumDiscountP for data. The presenter
 * answers through successPD or the error callbacks, which fill the RecyclerView or put a message
 * in tvLoadPD. Header clicks reorder the held list in place and refresh the adapter. A row action
 * goes through sendBuySell, which stores the action in actionP and requests symbol details;
 * successSymDetail then opens order entry, snap quote, chart or alert setup based on that stored
 * action.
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

public class FragPremiumDiscount extends Fragment implements PremiumDiscountP.PremiumDiscountI, OnClickInterface, ILBA_PremiumDiscount.SendBuySellI, SymbolDetailP.SymDetailI, AlertsP.AlertsI {
    private ColHeads colhead_PD;
    @BindView(R.id.spExchSH2)
    Spinner spExch;
    @BindView(R.id.spSectorSH2)
    Spinner spIndi;
    @BindView(R.id.rvPD)
    RecyclerView rvPD;
    @BindView(R.id.tvLoadPD)
    TextView tvLoadPD;
    /**
     * Rows from the last successful load. It stays null until then, so every sort does nothing
     * before data arrives. Sorting reorders this same object rather than replacing it.
     */
    private ArrayList<GetSetPremiumDiscount> list;
    private String spIndicator, exchName, flag = "";
    private Dialog dialog;
    private SymbolDetailP symbolDetailP;
    /**
     * callApi sets these from the exchange choice, and getSymDetail later reuses segID as the
     * segment of its detail request, so a row action depends on callApi having run first.
     */
    private int segID = 0, UNDID = 0;
    /**
     * actionP records the row action chosen in sendBuySell so that successSymDetail, called later
     * by the presenter, knows where to go. Its initial empty value matches no case there.
     */
    private String inst = "", actionP = "";
    /**
     * Set in onPause so that onResume reloads only when coming back from a pause; the first resume
     * does not call callApi.
     */
    private boolean isPaused = false;
    private ILBA_PremiumDiscount adapter;
    Unbinder unbinder;

    public FragPremiumDiscount() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent passed, the root's layout parameters are not applied against the
        // container.
        View v = inflater.inflate(R.layout.premium_discount, null);
        // The Unbinder is kept so that onDestroy can clear the bound view fields.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy ()
    {
        super.onDestroy ();
        if (unbinder != null)
        {
            unbinder.unbind ();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title view lives in the host activity's layout, not in this fragment's view; the
        // cast on the next line requires the host to be Main.
        TextView tvTitle = Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.prem_disc));
        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
        // onActivityCreated runs after onCreateView, so getView is non-null here and init can bind
        // the spinners.
        init();
    }

    private void init() {
        // Spinners and listeners are set up only when the fragment is attached and has its view.
        // Otherwise the spinners stay empty and callApi never runs.
        if ((getActivity() != null) && (getView() != null)) {
            ArrayAdapter aa;
            ArrayList<String> exchList = new ArrayList<>();
            exchList.add("NSE");

            ArrayList<String> marketList = new ArrayList<>();
            marketList.add("Premium");
            marketList.add("Discount");

            aa = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, exchList);
            aa.setDropDownViewResource(R.layout.splist);
            spExch.setAdapter(aa);
            spExch.setTag(0);

            aa = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, marketList);
            aa.setDropDownViewResource(R.layout.splist);
            spIndi.setAdapter(aa);
            spIndi.setTag(0);

            // The header row is looked up in the activity layout, and this fragment is passed in
            // to receive onColClick.
            colhead_PD = new ColHeads(getActivity().findViewById(R.id.colhead_PD), 0, this);
            colhead_PD.setHeaderText(1, "Premium");
            colhead_PD.setHeaderText(2, "Spot Ltp");
            colhead_PD.setHeaderText(3, "Exchange");
            colhead_PD.setHeaderText(4, "Premium %");
            colhead_PD.setHeaderText(5, "Spot %");
            colhead_PD.setRatio(3f, 2f, 2f);
            rvPD .setLayoutManager(new LinearLayoutManager(getActivity()));
            // Every selection change on either spinner reloads the data with the new choice.
            spExch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    callApi();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            spIndi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    callApi();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Protects presenter callbacks that may arrive after the fragment lost its activity or stopped
     * being shown; those callbacks then return without touching views.
     */
    private boolean isNotVisible() {
        return (getActivity() == null) || !isVisible();
    }

    @Override
    public void successPD(ArrayList<GetSetPremiumDiscount> list) {
        if (isNotVisible()) {
            return;
        }
        this.list = list;
        // A new adapter is built on each load and given the current spIndicator, the Premium or
        // Discount text.
        adapter = new ILBA_PremiumDiscount(getActivity(), this.list, spIndicator, this);
        rvPD.setAdapter(adapter);
        // The loading or error text is hidden once rows are shown.
        tvLoadPD.setVisibility(View.GONE);
    }

    @Override
    public void errorInfoPD() {
        showError(getString(R.string.no_prem_disc));
    }

    @Override
    public void errorParamInfoPD() {
        showError(getString(R.string.paramError));
    }

    /**
     * Reuses tvLoadPD to show the message in place of the list.
     */
    private void showError(String errorMessage) {
        if (isNotVisible()) {
            return;
        }
        tvLoadPD.setText(errorMessage);
        tvLoadPD.setVisibility(View.VISIBLE);
    }

    @Override
    public void succesValue(ArrayList<GetSetTechScanner> list) {

    }

    @Override
    public void onColClick(int position, boolean isAscending) {
        // Only header positions 0, 1 and 2 sort, by symbol, premium and spot LTP; any other
        // position is ignored.
        switch (position) {
            case 0:
                if (isAscending) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }
                break;
            case 1:
                if (isAscending) {
                    sortSecond(0);
                } else {
                    sortSecond(1);
                }
                break;
            case 2:
                if (isAscending) {
                    sortLast(0);
                } else {
                    sortLast(1);
                }
                break;
        }
    }

    /**
     * Sorts rows by symbol without moving the rows directly. Each row becomes a GetSetSort holding
     * its name and original index. SortArrayList orders these in mode 0, and the list is rebuilt
     * from the sorted indices. For example, symbols [B, A, C] get indices 0, 1, 2; an ascending
     * sort yields indices 1, 0, 2, giving [A, B, C].
     */
    private void sortSym(int whichSort) {
        if (list != null) {
            SortArrayList arr = new SortArrayList();

            for (int i = 0; i < list.size(); i++) {
                GetSetPremiumDiscount row = list.get(i);
                GetSetSort item = new GetSetSort();
                item.setName(row.getSymbol());
                item.setIndex(i);
                arr.add(item);
            }

            if (whichSort == 0) {
                arr = arr.sort(0, true);
            } else if (whichSort == 1) {
                arr = arr.sort(0, false);
            }

            ArrayList<GetSetPremiumDiscount> sorted = new ArrayList<>();

            for (int i = 0; i < arr.size(); i++) {
                sorted.add(list.get(arr.get(i).getIndex()));
            }

            // Clearing and refilling keeps the same list object that the adapter was built with.
            list.clear();
            list.addAll(sorted);
            notifyAdapter();
        }
    }

    /**
     * Same index-sort scheme as sortSym, but uses the premium value with sort mode 1, which is
     * applied to dValue.
     */
    private void sortSecond(int whichSort) {
        if (list != null) {
            SortArrayList arr = new SortArrayList();

            for (int i = 0; i < list.size(); i++) {
                GetSetPremiumDiscount row = list.get(i);
                GetSetSort item = new GetSetSort();
                item.setdValue(row.getPremium());
                item.setIndex(i);
                arr.add(item);
            }

            if (whichSort == 0) {
                arr = arr.sort(1, true);
            } else if (whichSort == 1) {
                arr = arr.sort(1, false);
            }

            ArrayList<GetSetPremiumDiscount> sorted = new ArrayList<>();

            for (int i = 0; i < arr.size(); i++) {
                sorted.add(list.get(arr.get(i).getIndex()));
            }

            list.clear();
            list.addAll(sorted);
            notifyAdapter();
        }
    }

    /**
     * Same scheme as sortSecond, keyed on spot LTP.
     */
    private void sortLast(int whichSort) {
        if (list != null) {
            DecimalFormat format = new DecimalFormat("#0.00");
            SortArrayList arr = new SortArrayList();

            for (int i = 0; i < list.size(); i++) {
                GetSetPremiumDiscount row = list.get(i);
                GetSetSort item = new GetSetSort();
                item.setdValue(row.getSpotLtp());
                item.setIndex(i);
                arr.add(item);
            }

            if (whichSort == 0) {
                arr = arr.sort(1, true);
            } else if (whichSort == 1) {
                arr = arr.sort(1, false);
            }

            ArrayList<GetSetPremiumDiscount> sorted = new ArrayList<>();

            for (int i = 0; i < arr.size(); i++) {
                sorted.add(list.get(arr.get(i).getIndex()));
            }

            list.clear();
            list.addAll(sorted);
            notifyAdapter();
        }
    }

    /**
     * Builds the adapter if none exists yet; otherwise it passes the reordered list to
     * datasetChange.
     */
    private void notifyAdapter() {
        if (adapter == null) {
            adapter = new ILBA_PremiumDiscount(getActivity(), list, spIndicator, this);
            rvPD.setAdapter(adapter);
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
            callApi();
        }
    }

    /**
     * Requires init to have run, because both spinners need a selected item and colhead_PD must be
     * set. For example, NSE with Discount gives segID 2, inst "D", UNDID 1 and flag "D". Each call
     * creates a fresh PresenterDiscount presenter whose answer returns through successPD or the
     * error callbacks.
     */
    private void callApi() {
        exchName = spExch.getSelectedItem().toString();
        spIndicator = spIndi.getSelectedItem().toString();
        switch (exchName) {
            case "NCDEX":
                segID = 6;
                inst = "M";
                UNDID = 6;
                break;
            case "MCX":
                segID = 5;
                inst = "M";
                UNDID = 5;
                break;
            case "NSE":
                segID = 2;
                inst = "D";
                UNDID = 1;
                break;
        }
        // Header columns 1 and 4 are relabelled so that they match the chosen side.
        switch (spIndicator) {
            case "Premium":
                flag = "P";
                colhead_PD.setHeaderText(1, "Premium");
                colhead_PD.setHeaderText(4, "Premium %");
                break;
            case "Discount":
                flag = "D";
                colhead_PD.setHeaderText(1, "Discount");
                colhead_PD.setHeaderText(4, "Discount %");
                break;
        }

        String spin = spExch.getSelectedItem().toString();
        ESI_Master esi_master = new ESI_Master();
        // The exchange ID comes from the exchange name; the segment ID comes from the switch
        // above.
        int eid = esi_master.getExchID(exchName);
        PremiumDiscountP premiumDiscountP = new PremiumDiscountP(getActivity(), this);
        premiumDiscountP.getPremiumDiscount(segID, inst, flag, eid);
    }


    @Override
    public void successSymDetail(GetSetSymbol getSetSymbol) {
        if (isNotVisible()) {
            return;
        }

        // Closes the progress dialog opened in getSymDetail before navigating.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        switch (actionP) {
            case "BUY":
                ((Main) Objects.requireNonNull(getActivity())).gotoPlaceOrder(getSetSymbol, "BUY");
                break;
            case "SELL":
                ((Main) Objects.requireNonNull(getActivity())).gotoPlaceOrder(getSetSymbol, "SELL");
                break;
            case "details":
                ((Main) Objects.requireNonNull(getActivity())).gotoSnapQuote(getSetSymbol);
                break;
            case "chart":
                Intent in = new Intent(getActivity(), Chart.class);
                in.putExtra("data", sendData(getSetSymbol));
                in.putExtra("object", getSetSymbol);
                startActivity(in);
                break;
            case "alert":
                // Guest users, marked by user type "G", get the login dialog instead of alert
                // creation.
                if (StatVar.userType.equalsIgnoreCase("G")) {
                    new StatUI(getActivity()).showGuestLoginDialog();
                } else {
                    AlertsP alertsP = new AlertsP(getActivity(), this);
                    alertsP.createAlertDialog(getSetSymbol);
                }
                break;
        }
    }

    /**
     * Builds the JSON text passed to Chart as "data". It combines the symbol's exchange, segment,
     * instrument and contract fields with IDs from ESI_Master and the login ID from preferences,
     * which uses loginID_pref as both key and default.
     */
    private String sendData(GetSetSymbol symbol) {
        JSONObject fnoObj = new JSONObject();

        try {
            ESI_Master esi_master = new ESI_Master();

            int eid = esi_master.getExchID(symbol.getExch());

            int sid = esi_master.getSegID(symbol.getExch(), symbol.getSeg());

            fnoObj.put("eid", eid);
            fnoObj.put("sid", sid);
            fnoObj.put("exch", symbol.getExch());
            fnoObj.put("seg", symbol.getSeg());
            fnoObj.put("inst", symbol.getInst());
            fnoObj.put("expCode", symbol.getExpCode());
            fnoObj.put("optnType", symbol.getOptnType());
            fnoObj.put("strkPrc", symbol.getStrkPrc());
            fnoObj.put("src", "A");
            fnoObj.put("userID", StatMethod.getStrPref(
                    getActivity(),
                    StatVar.loginID_pref,
                    StatVar.loginID_pref
            ));
            fnoObj.put("Series", symbol.getSeries());
            fnoObj.put("symbol", symbol.getUnderlying());
            fnoObj.put("secID", symbol.getSecID());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fnoObj.toString();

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
    public void sendBuySell(GetSetPremiumDiscount item, String whichAction) {
        // Each recognised action is stored in actionP and then triggers the same detail request;
        // an unrecognised action does nothing.
        StatMethod.hideKeyboard(getActivity());
        switch (whichAction) {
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

    /**
     * Requests full symbol details for a row using the selected exchange's ID, the segID from the
     * last callApi, and a trimmed scrip ID. It opens a progress dialog that the symbol-detail
     * callbacks dismiss.
     */
    private void getSymDetail(GetSetPremiumDiscount premiumDiscount) {
        String spin = spExch.getSelectedItem().toString().trim();
        ESI_Master esi_master = new ESI_Master();

        int eid = esi_master.getExchID(spin);
        int sid = segID;
        String secID = premiumDiscount.getFutScripId() + "";
        // Drops the first two characters of the futures scrip ID, so 123456 becomes 3456. An ID
        // shorter than two characters makes substring throw.
        secID = secID.substring(2, secID.length());

        RequestObj requestObj = new RequestObj();
        String postObj = requestObj.createScriptObject(eid, sid, secID);

        RequestHeader requestHeader = new RequestHeader();
        // Only the second element of the returned header array is sent to the detail service.
        String[] header = requestHeader.createRequestHeader(StatVar.tokenReqCode, postObj, Service.getScripData());

        // Any earlier progress dialog is closed first, so only one is ever shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        dialog.show();

        symbolDetailP = new SymbolDetailP(this, getActivity());
        symbolDetailP.getSymDetails(Service.analyticUrl, header[1]);
    }

    @Override
    public void successAlerts(List<GetSetAlerts> list) {

    }

    @Override
    public void paramAlertsError() {

    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void internetAlertsError() {

    }
}

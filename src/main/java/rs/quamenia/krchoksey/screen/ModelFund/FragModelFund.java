/*
 * Runs a model-portfolio screen over three pages of a ViewFlipper: a start page, a risk page that
 * shows either recommended profiles or a scored questionnaire, and a basket list. Requests go out
 * through ModelPortP, and results come back through the ModelFundI callbacks, which fill
 * RecyclerViews and switch the ViewSwitchers. Row taps arrive as the "rModel" and
 * "selectedProfile" broadcasts, which carry a position into the current adapter's list, so the
 * adapters must still hold what is on screen. The receivers are registered in onResume and removed
 * in onPause. A symbol lookup through SymbolDetailP ends in successSymDetail, where actionP picks
 * the order, quote, chart or alert screen.
 */
package rs.quamenia.krchoksey.screen.ModelFund;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.alerts.AlertsP;
import rs.quamenia.krchoksey.screen.alerts.GetSetAlerts;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.SymbolDetailP;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.snapquote.Chart;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetLimits;
import rs.quamenia.krchoksey.screen.trade_reports.GetSetMgnUtilized;
import rs.quamenia.krchoksey.screen.trade_reports.LimitP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

public class FragModelFund extends Fragment implements ModelPortP.ModelFundI, View.OnClickListener, LimitP.LimitI, SymbolDetailP.SymDetailI, AlertsP.AlertsI {
    /**
     * Each list keeps the data last shown for one of the three lists; modelFunds is what the
     * rbRecom choice redraws from.
     */
    private List<GetSetModelFund> modelFunds;
    private List<GetSetBasketList> basketList;
    private List<GetSetProfQues> profQues;
    /**
     * rModel and selectedProfile look up rows by position in adapBasket and adapterT, so these
     * adapters must match the rows the user tapped.
     */
    private ILBA_ModelList adapterT;
    private ILBA_ProfQues adapProfQues;
    private ILBA_ModelFund adapBasket;
    /**
     * Shared by the fill methods, each of which makes a fresh instance, because one LayoutManager
     * can be attached to only one RecyclerView at a time.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Replaced by a new presenter for each request, so it only refers to the most recent call.
     */
    private ModelPortP modelPort;
    Unbinder unbinder;
    /**
     * Page 0 is the start page, page 1 the risk selector opened by btnStartRF, and page 2 the
     * basket list.
     */
    @BindView(R.id.vflipper)
    ViewFlipper vflipper;
    /**
     * Child 0 shows the recommended profile list and child 1 shows the risk questionnaire.
     */
    @BindView(R.id.vsRiskSelect)
    ViewSwitcher vsRiskSelect;
    /**
     * Child 0 holds the loading or "No data" text and child 1 the basket RecyclerView.
     */
    @BindView(R.id.vsBasketList)
    ViewSwitcher vsBasketList;
    @BindView(R.id.btnStartRF)
    TextView btnStartRF;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.tvLoadBAsketList)
    TextView tvLoadBAsketList;
    @BindView(R.id.rgSelect)
    RadioGroup rgSelect;
    @BindView(R.id.rbRecom)
    RadioButton rbRecom;
    @BindView(R.id.rbHelp)
    RadioButton rbHelp;
    @BindView(R.id.rvRecom)
    RecyclerView rvRecom;
    @BindView(R.id.rvRiskPro)
    RecyclerView rvRiskPro;
    @BindView(R.id.rvBasketList)
    RecyclerView rvBasketList;
    /**
     * Holds at most one loading or progress dialog; code dismisses a dialog that is still showing
     * before replacing it.
     */
    private Dialog dialog;
    private String netcashavailable = "";
    private List<StockLst> addedList = new ArrayList<>();
    private List<StockLst> removedList = new ArrayList<>();
    private DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Read by successSymDetail to choose where a fetched symbol goes; only exact, case-sensitive
     * matches lead anywhere.
     */
    private String actionP = "";


    private String userid = "";
    private GetSetBasketList object;
    private SymbolDetailP symbolDetailP;
    private List<StockLst> listStock;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // Inflated with a null parent, so the container's layout params are not applied to the root
       // view.
       View view = inflater.inflate(R.layout.model_port,null);
        // Binding has to finish here, because init, called later from onActivityCreated, touches
        // every bound view.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }
    /**
     * Failures while building the dialog are logged to Crashlytics and not rethrown, so callers
     * can use this from callbacks.
     */
    private void showError() {
        try {
            StatUI ui = new StatUI(getActivity());
            ui.createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg), false).show();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
    private void init() {
        try {
            btnStartRF.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);
            // Resets the flipper and both switchers to their first child, so every fresh start
            // shows the start page.
            vflipper.setDisplayedChild(0);
            vsRiskSelect.setDisplayedChild(0);
            vsBasketList.setDisplayedChild(0);
            // The pref key StatVar.userid also serves as the default value when nothing is stored.
            userid = StatMethod.getStrPref(getActivity(), StatVar.userid, StatVar.userid);
            // Uses the list cached on MyApplication when it has entries and fetches only when that
            // list is null or empty.
            modelFunds = ((MyApplication) getActivity().getApplication()).getModelFundList();
            if (modelFunds == null || modelFunds.size() == 0) {
                callRecomPortList(true);
            } else {
                fillList(modelFunds);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void callAPI() {
        if (getActivity() == null) {
            return;
        }
        // The result arrives in successLimit, which stores the available balance.
        LimitP limitP = new LimitP(FragModelFund.this, getActivity());
        limitP.getLimit();
    }

    /**
     * Shows the questionnaire; the adapter's list later feeds getRiskProfile's score sum.
     */
    private void fillQuest(List<GetSetProfQues> profQues) {
        try {
            adapProfQues = new ILBA_ProfQues(getActivity(), profQues);
            mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rvRiskPro.setLayoutManager(mLayoutManager);
            rvRiskPro.setAdapter(adapProfQues);
            vsRiskSelect.setDisplayedChild(1);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void fillList(List<GetSetModelFund> modelFunds) {
        try {
            adapterT = new ILBA_ModelList(getActivity(), modelFunds);
            mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rvRecom.setLayoutManager(mLayoutManager);
            rvRecom.setAdapter(adapterT);
            vsRiskSelect.setDisplayedChild(0);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Does nothing for a null or empty list; succesBasketList handles that case before calling
     * here.
     */
    private void fillBasketList(List<GetSetBasketList> basketList) {

        try {
            if (basketList != null && basketList.size() != 0) {
                adapBasket = new ILBA_ModelFund(getActivity(), basketList);
                mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                rvBasketList.setLayoutManager(mLayoutManager);
                rvBasketList.setAdapter(adapBasket);
                vsBasketList.setDisplayedChild(1);
                // Moves to page 2 only once the basket list is in place.
                vflipper.setDisplayedChild(2);
            }


        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void callRecomPortList(boolean isFresh) {
        try {
            modelPort = new ModelPortP(FragModelFund.this, getActivity());
            int reqType;
            if (isFresh) {               //for fresh call to get model funds list
                reqType = 718;
            } else {                    //for getting the risk profile questions
                reqType = 719;
            }
            // The empty last argument stands for "no profile"; selectedProfile passes a real
            // profile ID in that slot.
            modelPort.getRecom(userid, reqType, StatVar.userType, "");
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void success(List<GetSetModelFund> res) {
        try {
            // Stored so that choosing rbRecom later can redraw the list without another request.
            modelFunds = res;
            fillList(res);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void interneterror() {

    }

    @Override
    public void paramerror() {

    }

    @Override
    public void successRiskPro(List<GetSetProfQues> res) {
        try {
            // Copies into a new list so the questionnaire does not share the caller's list.
            profQues = new ArrayList<>();
            profQues.addAll(res);
            fillQuest(profQues);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void successEncryption(String msg) {

    }

    @Override
    public void succesBasketList(List<GetSetBasketList> res) {
        try {
            // An empty or null result still flips to page 2, with "No data" on child 0, so the
            // user sees why no baskets appear.
            if (res == null || res.size() == 0) {
                tvLoadBAsketList.setText("No data");
                vsBasketList.setDisplayedChild(0);
                vflipper.setDisplayedChild(2);
            } else {
                basketList = new ArrayList<>();
                basketList.addAll(res);
                fillBasketList(basketList);
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStartRF:
                vflipper.setDisplayedChild(1);
                // The radio listener is attached only when the risk page opens; tapping again
                // replaces it with an equivalent one.
                initRiskSelector();
                break;
            case R.id.btnSubmit:
                getRiskProfile();
                break;
        }
    }

    /**
     * Adds up the answer scores and submits the total; for example, answers scored 2, 3 and 1
     * submit 6.
     */
    private void getRiskProfile() {
        try {
            int score = 0;
            for (GetSetProfQues itemFull : adapProfQues.getList()) {
                // A score of 0 counts as unanswered, so one zero shows a toast and aborts without
                // submitting.
                if (itemFull.getScore() == 0) {
                    StatUI.showToast(getActivity(), "Please answer for all the Question..!!");
                    return;
                }
                score = score + itemFull.getScore();
            }
            modelPort = new ModelPortP(FragModelFund.this, getActivity());
            modelPort.getSubmitScore(score);

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    private void initRiskSelector() {
        try {
            rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rbHelp:
                            // Prefers the questionnaire cached on MyApplication and requests it
                            // only when that cache is missing or empty.
                            profQues = ((MyApplication) getActivity().getApplication()).getProfQuesList();
                            if (profQues == null || profQues.size() == 0) {
                                callRecomPortList(false);
                            } else {
                                fillQuest(profQues);
                            }
                            break;
                        case R.id.rbRecom:
                            // If modelFunds was never cached or fetched, this passes null to the adapter.
                            fillList(modelFunds);
                            break;
                    }
                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void successLimit(List<GetSetLimits> dataList) {
        // Each pass overwrites netcashavailable, so only the last entry's balance is kept; an
        // empty list leaves the old value.
        for (GetSetLimits limits : dataList) {
            netcashavailable = limits.getaVAILABLEBALANCE() + "";
        }
    }

    @Override
    public void successLimitDetails(ArrayList<GetSetMgnUtilized> dataList) {

    }

    @Override
    public void errorLimit() {

    }

    @Override
    public void paramErrorLimit() {

    }

    @Override
    public void internetErrorLimit() {

    }

    /**
     * Builds a scrip request for the stock's exchange with segment code "E", shows a progress
     * dialog, and waits for successSymDetail or one of the three error callbacks.
     */
    private void getSymDetail(StockLst obj) {
        String[] reqParam;
        String finalRequest;

        ESI_Master esi = new ESI_Master();
        int eid = esi.getExchID(obj.getExch());
        String scripID;
        String nse_scripID = obj.getNseScripId();
        // The exchange check ignores case: "bse" also selects the BSE scrip ID, and any other
        // exchange uses the NSE one.
        if (obj.getExch().equalsIgnoreCase("BSE"))
            scripID = obj.getBseScripId();
        else
            scripID = nse_scripID;
        int sid = esi.getSegID(obj.getExch(), "E");
        RequestObj req = new RequestObj();
        String scriptObject = req.createScriptObject(eid, sid, scripID);
        RequestHeader createHeader = new RequestHeader();
        reqParam = createHeader.createRequestHeader(StatVar.tokenReqCode, scriptObject, Service.getScripData());
        // Element 1 of the header array is the body that is sent to Service.analyticUrl.
        finalRequest = reqParam[1];

        // Dismissing the old dialog first means the field never drops a dialog that is still
        // showing.
        if (dialog != null)
            if (dialog.isShowing())
                dialog.dismiss();
        StatUI ui = new StatUI(getActivity());
        dialog = ui.progressDialog("Loading...");
        symbolDetailP = new SymbolDetailP(FragModelFund.this, getActivity());
        symbolDetailP.getSymDetails(Service.analyticUrl, finalRequest);
    }

    @Override
    public void errorSymDetail() {
        symDetailFailed();
    }

    @Override
    public void paramErrorSymDetail() {
        symDetailFailed();
    }

    @Override
    public void internetErrorSymDetail() {
        symDetailFailed();
    }

    /**
     * Shared by all three error callbacks: it always closes the progress dialog but shows an error
     * only while the fragment is attached and visible.
     */
    private void symDetailFailed() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (isNotVisible()) {
            return;
        }
        showError();
    }

    /**
     * This returns true when the fragment is detached or hidden. Callers bail
     * out on true.
     */
    private boolean isNotVisible() {
        return (getActivity() == null || !isVisible());
    }

    /**
     * Returns without dismissing the dialog when the fragment is not visible; otherwise it closes
     * the dialog and opens the screen chosen by actionP.
     */
    @Override
    public void successSymDetail(GetSetSymbol dataList) {
        if (isNotVisible())
            return;
        if (dialog != null)
            if (dialog.isShowing())
                dialog.dismiss();
        int actionCase;
        // Turns actionP into a case number; any unmatched value gives -1, and then no branch runs.
        switch (actionP) {
            case "BUY":
                actionCase = 0;
                break;
            case "SELL":
                actionCase = 1;
                break;
            case "details":
                actionCase = 2;
                break;
            case "chart":
                actionCase = 3;
                break;
            case "alert":
                actionCase = 4;
                break;
            default:
                actionCase = -1;
                break;
        }
        switch (actionCase) {
            case 0:
                ((Main) getActivity()).gotoPlaceOrder(dataList, "BUY");
                break;
            case 1:
                ((Main) getActivity()).gotoPlaceOrder(dataList, "SELL");
                break;
            case 2:
                ((Main) getActivity()).gotoSnapQuote(dataList);
                break;
            case 3:
                // The chart receives both a JSON description built by sendData and the symbol
                // object itself.
                Intent intent = new Intent(getActivity(), Chart.class);
                intent.putExtra("data", sendData(dataList));
                intent.putExtra("object", dataList);
                startActivity(intent);
                break;
            case 4:
                // The alert dialog opens only when StatMethod.checkUserIsLogin passes.
                if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                    AlertsP alerts = new AlertsP(getActivity(), FragModelFund.this);
                    alerts.createAlertDialog(dataList);
                }
                break;
        }
    }

    /**
     * If any put fails, the exception is printed and the JSON built up to that point is still
     * returned.
     */
    private String sendData(GetSetSymbol dataList) {
        JSONObject jsonObject = new JSONObject();
        try {
            ESI_Master esi_master = new ESI_Master();
            int eid_value = esi_master.getExchID(dataList.getExch());
            int sid_value = esi_master.getSegID(dataList.getExch(), dataList.getSeg());

            jsonObject.put("eid", eid_value);
            jsonObject.put("sid", sid_value);

            jsonObject.put("exch", dataList.getExch());
            jsonObject.put("seg", dataList.getSeg());
            jsonObject.put("inst", dataList.getInst());
            jsonObject.put("expCode", dataList.getExpCode());
            jsonObject.put("optnType", dataList.getOptnType());
            jsonObject.put("strkPrc", dataList.getStrkPrc());
            jsonObject.put("src", "A");
            jsonObject.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            jsonObject.put("Series", dataList.getSeries());
            jsonObject.put("symbol", dataList.getUnderlying());
            jsonObject.put("secID", dataList.getSecID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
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
    public void successAlerts(List<GetSetAlerts> dataList) {

    }

   /**
    * Registration and removal are paired across onResume and onPause, so broadcasts are handled
    * only while the fragment is resumed.
    */
   @Override
    public void onResume() {
        super.onResume();
        regReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegReceiver();
    }

    private void regReceiver() {
        try {
            getActivity().registerReceiver(rModel, new IntentFilter("rModel"));
            getActivity().registerReceiver(selectedProfile, new IntentFilter("selectedProfile"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Errors are ignored, for example the IllegalArgumentException thrown when a receiver was
     * never registered because regReceiver failed.
     */
    private void unRegReceiver() {
        try {
            getActivity().unregisterReceiver(rModel);
            getActivity().unregisterReceiver(selectedProfile);

        } catch (Exception e) {
        }
    }

    /**
     * Handles a tap on a basket row: it opens SubscriptionModelFund with the basket at the
     * broadcast's position.
     */
    private BroadcastReceiver rModel = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (getActivity() == null)
                    return;

                Activity activity = getActivity();

                if (intent.getAction().equalsIgnoreCase("rModel")) {
                    // A missing "pos" extra reads as -1, and the broadcast is then ignored.
                    int position = intent.getIntExtra("pos", -1);
                    if (position != -1) {
                        dialog = new StatUI(activity).createLoadingDialog(activity.getString(R.string.stdLoad), "");
                        dialog.setCancelable(true);
                        dialog.show();
                        dialog.dismiss();

                        // An out-of-range position throws and is only logged by the catch below; a
                        // null entry shows the standard error instead.
                        GetSetBasketList basketList = adapBasket.getList().get(position);
                        if (basketList == null) {
                            showError();
                            return;
                        }
                        Intent intentSub = new Intent(activity, SubscriptionModelFund.class);
                        intentSub.putExtra("object", basketList);
                        startActivity(intentSub);
                        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    };
    /**
     * Handles a tap on a recommended profile: it asks ModelPortP for data using that profile's ID.
     */
    private BroadcastReceiver selectedProfile = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (getActivity() == null)
                    return;
                Activity activity = getActivity();
                if (intent.getAction().equalsIgnoreCase("selectedProfile")) {
                    int position = intent.getIntExtra("pos", -1);
                    if (position != -1) {
                        dialog = new StatUI(activity).createLoadingDialog(activity.getString(R.string.stdLoad), "");
                        dialog.setCancelable(true);
                        dialog.show();
                        dialog.dismiss();
                        // The position indexes adapterT's list, so that adapter must still be the
                        // one that sent the broadcast.
                        GetSetModelFund modelFund = adapterT.getList().get(position);
                        modelPort = new ModelPortP(FragModelFund.this, getActivity());
                        modelPort.getRecom(userid, 402, StatVar.userType, modelFund.getProfileID());
                    }
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    };
}

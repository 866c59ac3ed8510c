/*
 * Lists research call recommendations, filtered by a status argument and by segment and category
 * spinners, and keeps their prices live. RsrchReccoP delivers the calls to success, which fills
 * the spinners; each selection rebuilds the list and sends a grouped price request to PullSimpleP,
 * whose updates arrive in getData. Row actions from the adapter first fetch symbol details, then
 * open a quote, chart or alert according to the stored action, while sendObject looks the scrip up
 * over HTTP in a background task and opens an order screen on NSE or BSE. Polling stops in onPause
 * and restarts in onResume.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.alerts.AlertsP;
import rs.quamenia.krchoksey.screen.alerts.GetSetAlerts;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetTL;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.markets.GetSetRsrchCate;
import rs.quamenia.krchoksey.screen.markets.GetSetRsrchModel;
import rs.quamenia.krchoksey.screen.markets.RsrchReccoP;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.SymbolDetailP;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

/**
 * The fragment itself is the listener handed to each presenter and to the row adapter, so all
 * network results and row taps come back through the interface methods below.
 */
public class FragOpenResearch extends Fragment implements RsrchReccoP.RsrchReccoI, PullSimpleP.PullSimpleI, ILBA_MainRsrch.SendDataI, SymbolDetailP.SymDetailI, AlertsP.AlertsI {
    @BindView(R.id.spTypeR)
    Spinner spTypeR;
    @BindView(R.id.spSegR)
    Spinner spSegR;
    @BindView(R.id.spCatR)
    Spinner spCatR;
    @BindView(R.id.rvRsrsch)
    RecyclerView rvRsrsch;
    @BindView(R.id.vsResearch)
    ViewSwitcher vsResearch;
    @BindView(R.id.tvLoadRes)
    TextView tvLoadRes;
    @BindView(R.id.imgFilterR)
    ImageView imgFilterR;
    /**
     * Calls kept after the status filter in success; spinner filtering, price updates and onResume
     * all read from it, and it stays null until the first successful load.
     */
    private ArrayList<GetSetRsrchModel> list;
    private RsrchReccoP rsrchReccoP;
    private ILBA_MainRsrch adapReccos;
    private PullSimpleP pullSimpleP;
    private SymbolDetailP symbolDetailP;
    /**
     * Shared loading dialog for symbol-detail and lookup requests; each new request replaces it,
     * and the failure callbacks and the background tasks close it.
     */
    private Dialog dialogIsin;
    /**
     * status comes from the fragment arguments and decides which calls success keeps; actionP
     * remembers the last row action so successSymDetail knows what to do once details arrive.
     */
    private String status = "", actionP = "";
    /**
     * Exchange-specific matches chosen by checkFlag; they are fields so the exchange-picker dialog
     * buttons can read them when clicked.
     */
    private GetSetSymbol nseObject, bseObject;
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.open_resarch, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments status keeps its empty default.
        if (getArguments() != null)
            status = getArguments().getString("status");

        init();
    }

    private void init() {

        if (getActivity() == null)
            return;

        // The presenter answers through success, error, parseError or networkError on this
        // fragment.
        rsrchReccoP = new RsrchReccoP(this, getActivity());
        rsrchReccoP.getCalls();

    }

    @Override
    public void success(List<GetSetRsrchModel> data) {

        // Results can arrive after the fragment is detached or hidden; no views are touched then.
        if (isNotVisible()) {
            return;
        }

        list = new ArrayList<>();

        // Status is matched case-insensitively against each call; e.g. status "open" keeps a call
        // whose status is "OPEN" and drops one marked "closed". Only the exact value "all" (any
        // case) skips filtering.
        if (!status.equalsIgnoreCase("all")) {
            for (int i = 0; i < data.size(); i++) {
                GetSetRsrchModel getSetRsrchModel = data.get(i);
                if (status.equalsIgnoreCase(getSetRsrchModel.getStatus())) {
                    list.add(getSetRsrchModel);
                }
            }
        } else {
            list.addAll(data);
        }

        // Nothing matched the status, so the empty message is shown instead of empty spinners.
        if (list.size() == 0) {
            error();
            return;
        }

        // Distinct segments and categories in first-seen order; e.g. calls with segments A, B, A
        // give spinner items A, B.
        List<String> segSymbols = new ArrayList<>();
        List<String> cateSymbols = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {

            GetSetRsrchModel getSetRsrchModel = list.get(i);

            String seg = getSetRsrchModel.getSeg();
            String category = getSetRsrchModel.getCategory();

            if (!(segSymbols.contains(seg))) {
                segSymbols.add(seg);
            }

            if (!(cateSymbols.contains(category))) {
                cateSymbols.add(category);
            }
        }

        final ArrayAdapter<CharSequence> spinner_type_adapter = ArrayAdapter.createFromResource(getActivity(), (R.array.research_type), R.layout.spinnertv_sectors_and_indicator_list);
        spinner_type_adapter.setDropDownViewResource(R.layout.splist);
        spTypeR.setAdapter(spinner_type_adapter);
        spTypeR.setTag(0);

        ArrayAdapter arrayAdapterSeg = new ArrayAdapter(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, segSymbols);
        arrayAdapterSeg.setDropDownViewResource(R.layout.splist);
        spSegR.setAdapter(arrayAdapterSeg);
        spSegR.setTag(0);

        ArrayAdapter arrayAdapterCate = new ArrayAdapter(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, cateSymbols);
        arrayAdapterCate.setDropDownViewResource(R.layout.splist);
        spCatR.setAdapter(arrayAdapterCate);
        spCatR.setTag(0);

        // Android spinners report their first item as selected after the adapter is laid out, so
        // these listeners also build the initial list.
        spCatR.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {
                // Filters on both the current segment and category selections, not only on this
                // spinner's.
                List<GetSetRsrchModel> list_filter = filterList();

                fillData(list_filter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spSegR.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                List<GetSetRsrchModel> list_filter = filterList();

                fillData(list_filter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * An empty filter result shows the no-calls message. Otherwise a fresh adapter replaces the
     * previous one, switcher child 1 (the list) is shown, and live prices are requested for
     * exactly these rows.
     */
    private void fillData(List<GetSetRsrchModel> list) {

        if (list.size() == 0) {
            error();
            return;
        }

        adapReccos = new ILBA_MainRsrch(list, getActivity(), this);
        rvRsrsch.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRsrsch.setAdapter(adapReccos);

        vsResearch.setDisplayedChild(1);

        createLtpReq(list);
    }

    /**
     * Groups scrip IDs under a key of exchange plus ESI_Master segment code, so PullSimpleP can
     * request prices per group; e.g. two NSE rows mapping to the same segment code and one BSE row
     * give two keys, with two IDs and one ID.
     */
    private void createLtpReq(List<GetSetRsrchModel> list) {
        // scrip IDs grouped by "exchange-segment" key
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        ESI_Master esi_master = new ESI_Master();

        for (int i = 0; i < list.size(); i++) {
            GetSetRsrchModel getSetRsrchModel = list.get(i);

            String exch = getSetRsrchModel.getExch();
            String seg = getSetRsrchModel.getSeg();
            String scripID = getSetRsrchModel.getScripID();

            // The key uses the mapped segment code, not the raw segment from the call.
            String segSMC = esi_master.getSegSMC(exch, seg);

            String key = exch + "-" + segSMC;

            if (map.containsKey(key)) {
                ArrayList<String> scrips = map.get(key);
                scrips.add(scripID);
            } else {
                ArrayList<String> scrips = new ArrayList<>();
                scrips.add(scripID);
                map.put(key, scrips);
            }
        }

        // One PullSimpleP is reused across filter changes; filterList stops its thread before each
        // new request starts.
        if (pullSimpleP == null)
            pullSimpleP = new PullSimpleP(this, getActivity());

        pullSimpleP.getPullLarge(map);
    }

    @Override
    public void successSymDetail(GetSetSymbol o) {

        if (isNotVisible()) {
            return;
        }

        // Closes the loading dialog opened in getSymDetail.
        if (dialogIsin != null && dialogIsin.isShowing())
            dialogIsin.dismiss();

        // actionP was set by sendAction before the request; an unknown value only closes the
        // dialog.
        switch (actionP) {
            case "details": {
                ((Main) getActivity()).gotoSnapQuote(o);
                break;
            }

            case "chart": {
                Intent intent = new Intent(getActivity(), Chart.class);
                intent.putExtra("data", sendData(o));
                intent.putExtra("object", o);
                startActivity(intent);
                break;
            }

            case "alert": {
                // Guest users ("G") get a login prompt instead of the alert dialog.
                if (StatVar.userType.equalsIgnoreCase("G")) {
                    StatUI statUI = new StatUI(getActivity());
                    statUI.showGuestLoginDialog();
                    return;
                }
                AlertsP alertsP = new AlertsP(getActivity(), this);
                alertsP.createAlertDialog(o);
                break;
            }

        }
    }

    /**
     * Builds the JSON string handed to the chart screen as the "data" extra: numeric exchange and
     * segment IDs from ESI_Master plus the symbol's own fields. If filling fails, the error is
     * reported and the partly filled object is still returned.
     */
    private String sendData(GetSetSymbol o) {
        JSONObject jsonObject = new JSONObject();

        try {

            ESI_Master esi_master = new ESI_Master();

            int eid = esi_master.getExchID(o.getExch());
            int sid = esi_master.getSegID(o.getExch(), o.getSeg());

            jsonObject.put("eid", eid);
            jsonObject.put("sid", sid);
            jsonObject.put("exch", o.getExch());
            jsonObject.put("seg", o.getSeg());
            jsonObject.put("inst", o.getInst());
            jsonObject.put("expCode", o.getExpCode());
            jsonObject.put("optnType", o.getOptnType());
            jsonObject.put("strkPrc", o.getStrkPrc());
            jsonObject.put("src", "A");
            jsonObject.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            jsonObject.put("Series", o.getSeries());
            jsonObject.put("symbol", o.getUnderlying());
            jsonObject.put("secID", o.getSecID());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        return jsonObject.toString();
    }

    /**
     * True when detached or not visible; callbacks use it to skip all UI work.
     */
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    /**
     * Returns the calls whose segment and category equal the spinner selections, compared
     * case-insensitively, or an empty list before the first load. It stops running price polling
     * first, so a caller must start a new request for whatever it shows.
     */
    private List<GetSetRsrchModel> filterList() {

        if (list == null)
            return new ArrayList<>();

        if (pullSimpleP != null)
            pullSimpleP.stopThread();

        List<GetSetRsrchModel> list_filter = new ArrayList<>();

        String seg = spSegR.getSelectedItem().toString().toLowerCase();
        String cate = spCatR.getSelectedItem().toString().toLowerCase();

        for (GetSetRsrchModel getSetRsrchModel : list) {

            if (seg.equalsIgnoreCase(getSetRsrchModel.getSeg()) && cate.equalsIgnoreCase(getSetRsrchModel.getCategory())) {
                list_filter.add(getSetRsrchModel);
            }
        }

        return list_filter;
    }

    @Override
    public void parseError() {

        if (isNotVisible()) {
            return;
        }

        // Switcher child 0 holds the message text and child 1 the list, so every error path flips
        // back to the message.
        tvLoadRes.setText(getString(R.string.paramError));
        vsResearch.setDisplayedChild(0);

    }

    @Override
    public void error() {

        if (isNotVisible()) {
            return;
        }

        // Also reached from success and fillData when no call matches.
        tvLoadRes.setText("No Calls at the moment");
        vsResearch.setDisplayedChild(0);

    }

    @Override
    public void networkError() {

        if (isNotVisible()) {
            return;
        }

        tvLoadRes.setText(getString(R.string.internet_Error));
        vsResearch.setDisplayedChild(0);

    }

    /**
     * All three symbol-detail failures are handled the same way, passing the loading dialog to
     * StatUI.
     */
    @Override
    public void errorSymDetail() {
        StatUI.symDetailFailed(this, dialogIsin);
    }

    @Override
    public void internetErrorSymDetail() {
        StatUI.symDetailFailed(this, dialogIsin);
    }

    @Override
    public void paramErrorSymDetail() {
        StatUI.symDetailFailed(this, dialogIsin);
    }

    /**
     * The alert and category callbacks are required by the interfaces but need no action here.
     */
    @Override
    public void successAlerts(List<GetSetAlerts> o) {

    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void internetAlertsError() {

    }

    @Override
    public void paramAlertsError() {

    }

    @Override
    public void successCate(List<GetSetRsrchCate> o) {

    }

    /**
     * Receives the latest prices keyed by scrip ID. For each kept call with an entry, it sets the
     * colour from the direction of the move, stores the new price, change and percent change, then
     * redraws the adapter. The adapter shares these objects, so filtered rows update too. Any
     * failure goes to crash reporting and rows after the failing one stay unchanged.
     */
    @Override
    public void getData(HashMap<String, GetSetTL> map) {
        try {
            if (map == null || map.size() == 0)
                return;

            for (int i = 0; i < list.size(); i++) {
                GetSetRsrchModel getSetRsrchModel = list.get(i);

                String code = getSetRsrchModel.getScripID();

                GetSetTL getSetTL = map.get(code);

                if (getSetTL == null) {
                    continue;
                }

                double ltp = 0, existLtp = 0;

                // An unparsable price leaves zeros. E.g. an empty stored price keeps existLtp at 0
                // and ltp is never parsed, giving colour 0. A stored 100 with a bad new price
                // gives 100 against 0, so -1.
                try {
                    existLtp = Double.parseDouble(getSetRsrchModel.getCmp());
                    ltp = Double.parseDouble(getSetTL.getLtp());
                } catch (Exception e) {
                }

                int ltpColor = compareData(existLtp, ltp);

                getSetRsrchModel.setLtpColor(ltpColor);
                getSetRsrchModel.setCmp(getSetTL.getLtp());
                // Change and percent change are parsed outside the inner guard, so a bad value
                // here ends the loop through the outer catch.
                getSetRsrchModel.setChng(Double.parseDouble(getSetTL.getChange()));
                getSetRsrchModel.setPerChng(Double.parseDouble(getSetTL.getPercChng()));

                list.set(i, getSetRsrchModel);
            }

            adapReccos.notifyDataSetChanged();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Stops price polling while the fragment is not in the foreground; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (pullSimpleP != null)
            pullSimpleP.stopThread();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Live price polling restarts for the shown rows once the fragment resumes.
        if (pullSimpleP != null && list != null) {
            // pullSimpleP exists only after fillData has run once, so only a list that was shown
            // before is refreshed.
            List<GetSetRsrchModel> shown = filterList();
            // An empty selection starts no polling and leaves the current view as it is.
            if (shown.size() > 0)
                createLtpReq(shown);
        }
    }

    /**
     * All three actions fetch symbol details first, and actionP decides what successSymDetail does
     * with them; any other action string still overwrites actionP but starts no request.
     */
    @Override
    public void sendAction(GetSetRsrchModel getSetRsrchModel, String action) {

        if (isNotVisible()) {
            return;
        }

        actionP = action;

        switch (action) {
            case "details": {
                getSymDetail(getSetRsrchModel);
                break;
            }

            case "chart": {
                getSymDetail(getSetRsrchModel);
                break;
            }

            case "alert": {
                getSymDetail(getSetRsrchModel);
                break;
            }
        }

    }

    /**
     * Builds a scrip request from the row's exchange ID, instrument-based segment ID and scrip ID,
     * shows a loading dialog and sends the request to the analytic URL. Only the second element of
     * the header array is sent.
     */
    private void getSymDetail(GetSetRsrchModel getSetRsrchModel) {
        ESI_Master esi_master = new ESI_Master();
        int eid = esi_master.getExchID(getSetRsrchModel.getExch());
        int sid = esi_master.getSegIDByInst(getSetRsrchModel.getExch(), getSetRsrchModel.getSeg());
        String scripObj = new RequestObj().createScriptObject(eid, sid, getSetRsrchModel.getScripID());
        String[] params = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, scripObj, Service.getScripData());

        // Replaces a dialog that is still showing, so dialogIsin always refers to the current one.
        if (dialogIsin != null && dialogIsin.isShowing())
            dialogIsin.dismiss();

        dialogIsin = new StatUI(getActivity()).progressDialog("Loading...");
        dialogIsin.show();

        symbolDetailP = new SymbolDetailP(this, getActivity());
        symbolDetailP.getSymDetails(Service.analyticUrl, params[1]);
    }

    /**
     * Resolves a row into tradable symbols before an order. Without an ISIN it queries by
     * exchange, segment and scrip ID; with one it queries by ISIN. Both paths finish in checkFlag
     * on the UI thread.
     */
    @Override
    public void sendObject(GetSetRsrchModel getSetRsrchModel) {

        if (isNotVisible()) {
            return;
        }

        String isin = getSetRsrchModel.getIsin();

        String scripID = getSetRsrchModel.getScripID();
        String exch = getSetRsrchModel.getExch();
        String seg = getSetRsrchModel.getSeg();

        // An empty ISIN sends the lookup by IDs instead.
        if (isin.equals("")) {

            ESI_Master esi_master = ((MyApplication) getActivity().getApplication()).getMaster();

            int exchID = esi_master.getExchID(exch);
            // Segment codes longer than one character go through getSegIDByInst, single characters
            // through getSegID.
            int segID = seg.length() > 1 ? esi_master.getSegIDByInst(getSetRsrchModel.getExch(), seg) : esi_master.getSegID(getSetRsrchModel.getExch(), seg);

            String[] paramsU = StatMethod.fetchSymDetailParams(exchID, segID, scripID);

            new FetchSym(getSetRsrchModel).execute(paramsU);

        } else {
            // The ISIN goes as a one-element array under ScripIdISIN, with fixed Exch and Seg
            // values.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(isin);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Exch", 1);
                jsonObject.put("Seg", 1);
                jsonObject.put("ScripIdISIN", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String[] paramsU = new RequestHeader().createRequestHeader(215, jsonObject.toString(), Service.getScripData());
            // Both header parts are passed, first and second element, as the two arguments of
            // postJsonUrl in doInBackground.
            new FetchScripCode(getSetRsrchModel).execute(paramsU[0], paramsU[1]);
        }

    }

    /**
     * Posts the ISIN lookup off the UI thread with a progress dialog showing. On completion it
     * parses the reply into symbols and hands them to checkFlag; a null, empty, "[]" or unparsable
     * reply shows the standard error dialog.
     */
    private class FetchScripCode extends AsyncTask<String, Void, String> {
        private GetSetRsrchModel object;
        private String response = "";

        FetchScripCode(GetSetRsrchModel object) {
            this.object = object;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialogIsin = new StatUI(getActivity()).progressDialog("");
            dialogIsin.show();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpFetch httpFetch = new HttpFetch();
            // The reply is kept in a field and also returned for onPostExecute.
            response = httpFetch.postJsonUrl(params[0], params[1]);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before the activity check, so the dialog closes even after detachment.
            dialogIsin.dismiss();
            if (getActivity() == null)
                return;
            if (s == null || s.equals("") || s.equals("[]")) {
                new StatUI(getActivity()).createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg), false).show();
                return;
            }
            JsonReader jsonReader = new JsonReader();
            ArrayList<GetSetSymbol> list = jsonReader.srchSymbol(s);
            if (list == null || list.size() == 0) {
                new StatUI(getActivity()).createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg), false).show();
                return;
            }
            checkFlag(list, object);
        }
    }

    /**
     * Same flow as FetchScripCode, fed with the parameters from fetchSymDetailParams.
     */
    private class FetchSym extends AsyncTask<String, Void, String> {
        String response;
        private GetSetRsrchModel object;

        FetchSym(GetSetRsrchModel object) {
            this.object = object;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialogIsin = new StatUI(getActivity()).progressDialog("");
            dialogIsin.show();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpFetch httpFetch = new HttpFetch();
            response = httpFetch.postJsonUrl(params[0], params[1]);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialogIsin.dismiss();
            if (getActivity() == null)
                return;
            if (s == null || s.equals("") || s.equals("[]")) {
                new StatUI(getActivity()).createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg), false).show();
                return;
            }
            JsonReader jsonReader = new JsonReader();
            ArrayList<GetSetSymbol> list = jsonReader.srchSymbol(s);
            if (list == null || list.size() == 0) {
                new StatUI(getActivity()).createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg), false).show();
                return;
            }
            checkFlag(list, object);
        }
    }

    /**
     * Picks the exchange to order on. Any NSE result counts and the last one wins; a BSE result
     * counts only when its short name matches the row's symbol. With both, a dialog lets the user
     * choose; with one, the order screen opens directly; with neither, nothing happens.
     */
    private void checkFlag(ArrayList<GetSetSymbol> list, GetSetRsrchModel object) {

        boolean nse = false, bse = false;
        for (int i = 0; i < list.size(); i++) {
            GetSetSymbol getSetSymbol_ = list.get(i);
            String exch = getSetSymbol_.getExch();
            String shortName = getSetSymbol_.getSymShort();
            if (exch.equalsIgnoreCase("nse")) {
                nse = true;
                nseObject = getSetSymbol_;
                continue;
            }
            if (exch.equalsIgnoreCase("bse") && shortName.equalsIgnoreCase(object.getSymbol())) {
                bse = true;
                bseObject = getSetSymbol_;
            }
        }

        // The buy or sell side comes from the call type, upper-cased.
        final String buySell = object.getCalltype().toUpperCase();

        if (nse && bse) {

            AlertDialog.Builder builder = new StatUI(getActivity()).createTwoBtnDialog(false, "Select Exchange", "BSE", "NSE");
            builder.setPositiveButton("BSE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    if (bseObject == null) {
                        StatUI sui = new StatUI(getActivity());
                        sui.createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg), false).show();
                        return;
                    }
                    ((Main) getActivity()).gotoPlaceOrder(bseObject, buySell.toUpperCase());

                }
            });

            builder.setNegativeButton("NSE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    if (nseObject == null) {
                        StatUI sui = new StatUI(getActivity());
                        sui.createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg), false).show();
                        return;
                    }
                    ((Main) getActivity()).gotoPlaceOrder(nseObject, buySell.toUpperCase());
                }
            });


            AlertDialog alert = builder.create();
            alert.show();

        } else if (nse) {

            if (nseObject == null) {
                StatUI sui = new StatUI(getActivity());
                sui.createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg), false).show();
                return;
            }
            ((Main) getActivity()).gotoPlaceOrder(nseObject, buySell.toUpperCase());
        } else if (bse) {


            if (bseObject == null) {
                StatUI sui = new StatUI(getActivity());
                sui.createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg), false).show();
                return;
            }
            ((Main) getActivity()).gotoPlaceOrder(bseObject, buySell.toUpperCase());

        }

    }

    /**
     * Returns 1 when the price rose, -1 when it fell, and 0 when it is unchanged; e.g. 100 to
     * 101.5 gives 1. A NaN fails all three tests and also ends at 0.
     */
    private int compareData(double existValue, double newValue) {

        if (existValue < newValue) {
            return 1;
        } else if (existValue > newValue) {
            return -1;
        } else if (existValue == newValue) {
            return 0;
        }

        return 0;
    }

}

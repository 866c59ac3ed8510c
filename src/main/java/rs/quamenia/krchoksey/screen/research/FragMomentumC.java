/*
 * Shows research calls for one category (equity, derivative or commodity, read from the fragment
 * arguments) in a list that the user can filter by call category, keeps each row's price live, and
 * turns row taps into symbol lookups. init asks RsrchReccoP for calls, and success keeps the rows
 * that match the category. Choosing a spinner entry then runs filterList, sortDate and fillData,
 * and createLtpReq starts PullSimpleP, whose getData callback rewrites prices in the shared list.
 * Row actions return through sendAction, which fetches symbol detail and then opens detail, chart
 * or alert according to the stored actionP, and through sendObject, which looks the scrip up and
 * lets checkFlag choose an exchange for order placement. The shared progress dialog dialogIsin is
 * replaced on each lookup and dismissed when the lookup ends.
 */
package rs.quamenia.krchoksey.screen.research;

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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.alerts.AlertsP;
import rs.quamenia.krchoksey.screen.alerts.GetSetAlerts;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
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
import rs.quamenia.krchoksey.screen.snapquote.Chart;
import rs.quamenia.krchoksey.screen.snapquote.PullSimpleP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

/**
 * Receives callbacks from the research, price, symbol-detail and alert presenters and from the row
 * adapter. The alert callbacks are empty, and most UI callbacks return at once when isNotVisible
 * reports the fragment detached or hidden.
 */
public class FragMomentumC extends Fragment implements RsrchReccoP.RsrchReccoI, PullSimpleP.PullSimpleI,
        ILBA_MainRsrch.SendDataI, SymbolDetailP.SymDetailI, AlertsP.AlertsI {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the XML root's layout parameters are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.frag_momentum, null);
        // Binding has to happen here, before onActivityCreated and the presenter callbacks touch
        // rvRsrsch, vsResearch, tvLoadRes or spCatR.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) getActivity().findViewById(R.id.tvTitle)).setText("" + getString(R.string.research));
        // With no arguments, category stays "", so success matches none of its three branches,
        // list stays empty and error() shows the empty message.
        if (getArguments() != null) {
            status = getArguments().getString("status");
            category = getArguments().getString("category");
        }

        // Called after the arguments are read because success filters by category.
        init();
    }

    private void init() {
        if (getActivity() == null) {
            return;
        }
        // The presenter answers through success, successCate, parseError, error or networkError on
        // this fragment.
        rsrchReccoP = new RsrchReccoP(this, getActivity());
        rsrchReccoP.getCalls();
    }

    @BindView(R.id.rvRsrsch)
    RecyclerView rvRsrsch;
    @BindView(R.id.vsResearch)
    ViewSwitcher vsResearch;
    @BindView(R.id.tvLoadRes)
    TextView tvLoadRes;
    @BindView(R.id.spCatR)
    Spinner spCatR;
    /**
     * category selects which segment codes success accepts, compared case-insensitively.
     */
    private String status = "", category = "";
    /**
     * list holds the category's open calls plus calls with any status other than "e", and listE
     * holds the expired ones. list is also what filterList reads and what getData updates.
     */
    private ArrayList<GetSetRsrchModel> list, listE;

    @Override
    public void success(List<GetSetRsrchModel> received) {
        try {
            if (isNotVisible()) {
                return;
            }
            // Both lists are rebuilt on every response, so a second response replaces the rows
            // from the first rather than adding to them.
            list = new ArrayList<GetSetRsrchModel>();
            listE = new ArrayList<GetSetRsrchModel>();
            ArrayList<String> statuses = new ArrayList<>();

            //******Add status Param*****//
            for (int i = 0; i < received.size(); i++) {
                // Maps "a" to Open and "e" to Expired in either case and keeps any other code as
                // it is. For statuses a, A, e, x the distinct labels are [Open, Expired, x]. A
                // null status throws into the catch below.
                String status = received.get(i).getStatus();
                if (status.equalsIgnoreCase("a")) {
                    status = "Open";
                } else if (status.equalsIgnoreCase("e")) {
                    status = "Expired";
                }

                if (!statuses.contains(status)) {
                    statuses.add(status);
                }
            }

            // Equity accepts only rows whose segment is exactly "equity", ignoring case.
            if (category.equalsIgnoreCase("equity")) {

                for (int i = 0; i < received.size(); i++) {
                    GetSetRsrchModel getSetRsrchModel = received.get(i);
                    if (category.equalsIgnoreCase(getSetRsrchModel.getSeg())) {
                        // Any status besides "a" and "e" also lands in list, so such calls are
                        // shown alongside open ones.
                        if (getSetRsrchModel.getStatus().equalsIgnoreCase("a")) {
                            list.add(getSetRsrchModel);
                        } else if (getSetRsrchModel.getStatus().equalsIgnoreCase("e")) {
                            listE.add(getSetRsrchModel);
                        } else {
                            list.add(getSetRsrchModel);
                        }
                    }
                }

            } else if (category.equalsIgnoreCase("derivative")) {

                for (int i = 0; i < received.size(); i++) {
                    GetSetRsrchModel getSetRsrchModel = received.get(i);
                    // Derivative accepts the segment "derivative" itself or any of the four
                    // stock/index option and future codes.
                    if (category.equalsIgnoreCase(getSetRsrchModel.getSeg())
                            || getSetRsrchModel.getSeg().equalsIgnoreCase("optstk")
                            || getSetRsrchModel.getSeg().equalsIgnoreCase("optidx")
                            || getSetRsrchModel.getSeg().equalsIgnoreCase("futstk")
                            || getSetRsrchModel.getSeg().equalsIgnoreCase("futidx")) {
                        if (getSetRsrchModel.getStatus().equalsIgnoreCase("a")) {
                            list.add(getSetRsrchModel);
                        } else if (getSetRsrchModel.getStatus().equalsIgnoreCase("e")) {
                            listE.add(getSetRsrchModel);
                        } else {
                            list.add(getSetRsrchModel);
                        }

                    }
                }


            } else if (category.equalsIgnoreCase("commodity")) {

                for (int i = 0; i < received.size(); i++) {
                    GetSetRsrchModel getSetRsrchModel = received.get(i);
                    // Commodity accepts the segment "commodity" or the codes futcom and optfut.
                    if (category.equalsIgnoreCase(getSetRsrchModel.getSeg())
                            || getSetRsrchModel.getSeg().equalsIgnoreCase("futcom")
                            || getSetRsrchModel.getSeg().equalsIgnoreCase("optfut")) {
                        if (getSetRsrchModel.getStatus().equalsIgnoreCase("a")) {
                            list.add(getSetRsrchModel);
                        } else if (getSetRsrchModel.getStatus().equalsIgnoreCase("e")) {
                            listE.add(getSetRsrchModel);
                        } else {
                            list.add(getSetRsrchModel);
                        }
                    }
                }


            }

            //******Add Category Param*****//
            if (this.list.size() == 0) {
                error();
                return;
            }

            // "All" comes first, then each category in order of first appearance. For categories
            // X, Y, X the spinner gets [All, X, Y]. contains is case-sensitive, so "x" and "X"
            // would both be listed, while filterList matches either of them case-insensitively.
            ArrayList<String> categories = new ArrayList<>();
            categories.add("All");
            for (int i = 0; i < this.list.size(); i++) {
                GetSetRsrchModel getSetRsrchModel = this.list.get(i);
                if (!categories.contains(getSetRsrchModel.getCategory())) {
                    categories.add(getSetRsrchModel.getCategory());
                }
            }

            ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinnertv_list_blue, categories);
            statusAdapter.setDropDownViewResource(R.layout.splist);
            spCatR.setAdapter(statusAdapter);
            // Nothing here calls fillData directly. The first list appears when the Spinner
            // delivers onItemSelected for this initial "All" selection after layout.
            spCatR.setTag(0);
            spCatR.setSelection(0);

            spCatR.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Every selection runs filter, then sort, then fill. filterList stops price
                    // polling and fillData's createLtpReq starts it again for the new rows.
                    String trim = spCatR.getSelectedItem().toString().trim();
                    List<GetSetRsrchModel> listFilter = filterList(trim);
                    List<GetSetRsrchModel> listSort = sortDate(listFilter);
                    fillData(listSort);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Builds one GetSetSort per row, keyed by its sent time in milliseconds and carrying its index
     * in the input. It sorts them with SortArrayList.sort(2, true) and then reads the result from
     * last to first, so the order returned is the reverse of that sort's order. A null input gives
     * an empty list.
     */
    private List<GetSetRsrchModel> sortDate(List<GetSetRsrchModel> list) {
        List<GetSetRsrchModel> sortList = new ArrayList<>();
        if (list != null) {
            SortArrayList sortArrayList = new SortArrayList();
            // last successfully formatted time, reused when an entry cannot be formatted
            String s = "";

            for (int i = 0; i < list.size(); i++) {
                GetSetRsrchModel model = list.get(i);
                GetSetSort object = new GetSetSort();
                try {
                    String senttime = model.getSenttime();
                    // A "-" sent time gets key 0.
                    if (senttime.equalsIgnoreCase("-")) {
                        object.setlValue(0);
                    } else {
                        // The sent time is split at "T" into a date part and a time part, which
                        // are then joined with a space so they match the "yyyy-MM-dd H:mm"
                        // pattern.
                        if (senttime.contains("T")) {
                            String[] split = senttime.split("T");
                            split[1].split(":");
                            try {
                                // DateFormat.parse stops once the pattern is satisfied, so
                                // trailing text is ignored. A time part of "9:30:15" gives hour 9,
                                // minute 30, and ":15" is dropped.
                                Date date = new SimpleDateFormat("yyyy-MM-dd H:mm").parse(split[0] + " " + split[1]);
                                s = new SimpleDateFormat("dd-MMM-yyyy  H:mm").format(date);
                            } catch (Exception e) {
                                Crashlytics.logException(e);
                            }
                        }
                        // Parses the display string back to milliseconds for the sort key. When no
                        // entry has formatted yet, s is still empty, this parse fails and the
                        // outer catch handles it.
                        object.setlValue(new SimpleDateFormat("dd-MMM-yyyy  H:mm").parse(s).getTime());
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                // The index is set even when the key could not be computed, so every row still
                // maps back to its position in the input list.
                object.setIndex(i);
                sortArrayList.add(object);
            }

            sortArrayList = sortArrayList.sort(2, true);

            ArrayList<GetSetRsrchModel> sorted = new ArrayList<>();

            // Walking from the end reverses the order produced by sort(2, true).
            for (int i = sortArrayList.size() - 1; i >= 0; i--) {
                sorted.add(list.get(sortArrayList.get(i).getIndex()));
            }
            sortList.clear();
            sortList.addAll(sorted);
        }
        return sortList;
    }

    private void fillData(List<GetSetRsrchModel> list) {
        try {
            // An empty filter result shows the "No Calls at the moment" view instead of an empty
            // list.
            if (list.size() == 0) {
                error();
                return;
            }
            // A new adapter is built on each selection, and this fragment is passed to it as the
            // SendDataI that receives row actions.
            adapReccos = new ILBA_MainRsrch(list, getActivity(), this);
            rvRsrsch.setAdapter(adapReccos);
            rvRsrsch.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

            // Child 1 holds the list and child 0 holds the message text that the error callbacks
            // set.
            vsResearch.setDisplayedChild(1);
            // Prices are requested only after the adapter is attached, so getData always has an
            // adapter to notify.
            createLtpReq(list);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Groups scrip IDs under an "exchange-segment" key, with the segment taken from getSegSMC. Two
     * rows on the same exchange and segment share one key and contribute two IDs, and repeated IDs
     * are kept.
     */
    private void createLtpReq(List<GetSetRsrchModel> list) {
        HashMap<String, ArrayList<String>> hmapLtpSymbolList = new HashMap<>();
        ESI_Master master = new ESI_Master();
        for (int i = 0; i < list.size(); i++) {
            GetSetRsrchModel model = list.get(i);

            String seg = master.getSegSMC(model.getExch(), model.getSeg());
            String identifier = model.getExch() + "-" + seg;
            if (hmapLtpSymbolList.containsKey(identifier)) {
                ArrayList<String> arrayList = hmapLtpSymbolList.get(identifier);
                arrayList.add(model.getScripID());
            } else {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(model.getScripID());
                hmapLtpSymbolList.put(identifier, arrayList);
            }
        }

        // One PullSimpleP is reused across fills. filterList and onPause stop it before a new
        // request or when the screen pauses.
        if (pullSimpleP == null) {
            pullSimpleP = new PullSimpleP(this, getActivity());
        }
        // Prices for these groups come back through getData.
        pullSimpleP.getPullLarge(hmapLtpSymbolList);
    }

    @Override
    public void successCate(List<GetSetRsrchCate> catelist) {

    }

    @Override
    public void parseError() {
        // Parse, empty-result and network failures all show the same text on the message child.
        if (isNotVisible()) {
            return;
        }
        tvLoadRes.setText("No Calls at the moment");
        vsResearch.setDisplayedChild(0);
    }

    @Override
    public void error() {
        if (isNotVisible()) {
            return;
        }
        tvLoadRes.setText("No Calls at the moment");
        vsResearch.setDisplayedChild(0);
    }

    @Override
    public void networkError() {
        if (isNotVisible()) {
            return;
        }
        tvLoadRes.setText("No Calls at the moment");
        vsResearch.setDisplayedChild(0);
    }

    private PullSimpleP pullSimpleP;
    private ILBA_MainRsrch adapReccos;

    /**
     * Looks up each row of list by scrip ID. The adapter's rows are the same model objects,
     * because filterList and sortDate copy references and not models, so updating list and calling
     * notifyDataSetChanged refreshes the visible rows.
     */
    @Override
    public void getData(HashMap<String, GetSetTL> hashMap) {
        try {
            if (hashMap != null && hashMap.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    GetSetRsrchModel model = list.get(i);
                    GetSetTL tl = hashMap.get(model.getScripID());
                    if (tl != null) {
                        // If cmp is not numeric, both prices stay 0 and the colour is 0. If only
                        // the ltp is not numeric, newprice stays 0, so a positive cmp yields -1.
                        double currentPrc = 0, newprice = 0;
                        try {
                            currentPrc = Double.parseDouble(model.getCmp());
                            try {
                                newprice = Double.parseDouble(tl.getLtp());
                            } catch (Exception e) {

                            }
                        } catch (Exception e) {
                            currentPrc = 0;
                        }
                        // The colour is computed before cmp is overwritten, comparing the old
                        // price with the new one. For cmp "101.5" and ltp "102" the colour is 1.
                        model.setLtpColor(compareData(currentPrc, newprice));
                        model.setCmp(tl.getLtp());
                        model.setChng(Double.parseDouble(tl.getChange()));
                        model.setPerChng(Double.parseDouble(tl.getPercChng()));
                        list.set(i, model);
                    }
                }

                adapReccos.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /* Returns 1 if the value increased, -1 if it decreased, 0 if it is unchanged */
    private int compareData(double old, double newVal) {
        if (old < newVal) {
            return 1;
        } else if (old > newVal) {
            return -1;
        } else
            return 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pullSimpleP != null) {
            // Stops the polling that createLtpReq started.
            pullSimpleP.stopThread();
        }
    }

    @Override
    public void sendAction(GetSetRsrchModel object, String action) {
        if (isNotVisible()) {
            return;
        }
        // actionP is stored because successSymDetail decides what to open only after the
        // symbol-detail lookup returns. All three actions run the same lookup. For any other
        // action, actionP changes but no lookup runs.
        actionP = action;
        switch (action) {
            case "detail":
                getSymDetail(object);
                break;
            case "chart":
                getSymDetail(object);
                break;
            case "alert":
                getSymDetail(object);
                break;
        }
    }

    @Override
    public void sendObject(GetSetRsrchModel object) {
        if (isNotVisible()) {
            return;
        }
        String scripIsin = object.getIsin();
        String scripCode = object.getScripID();
        String exch = object.getExch();
        String seg = object.getSeg();

        // A non-blank ISIN (neither empty nor a single space) is looked up through request code
        // 215 with Exch and Seg set to 1. Otherwise the scrip is fetched by exchange and segment
        // IDs.
        if (!scripIsin.equals("") && !scripIsin.equalsIgnoreCase(" ")) {

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(scripIsin);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Exch", 1);
                jsonObject.put("Seg", 1);
                jsonObject.put("ScripIdISIN", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The first two elements of the returned header array become the two arguments of
            // HttpFetch.postJsonUrl in FetchScripCode.
            String[] DataObject = new RequestHeader().createRequestHeader(215, jsonObject.toString(), Service.getScripData());
            new FetchScripCode(object).execute(new String[]{DataObject[0], DataObject[1]});
        } else {
            // Uses the application's shared ESI_Master here, where the other methods create a new
            // one.
            ESI_Master master = ((MyApplication) getActivity().getApplication()).getMaster();
            int eid = master.getExchID(exch);
            // A segment string longer than one character goes through getSegIDByInst, and a
            // single-character one through getSegID.
            int sid = seg.length() > 1 ? master.getSegIDByInst(object.getExch(), seg) : master.getSegID(object.getExch(), seg);

            String[] ss = StatMethod.fetchSymDetailParams(eid, sid, scripCode);
            // Both branches end in checkFlag with this row once the response has been parsed.
            new FetchSym(object).execute(ss);
        }
    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void successAlerts(List<GetSetAlerts> list) {

    }

    @Override
    public void paramAlertsError() {

    }

    @Override
    public void internetAlertsError() {

    }

    @Override
    public void errorSymDetail() {
        // Any symbol-detail failure hands the progress dialog to StatUI.symDetailFailed.
        StatUI.symDetailFailed(this, dialogIsin);
    }

    @Override
    public void successSymDetail(GetSetSymbol object) {
        if (isNotVisible()) {
            return;
        }
        // Dismisses the progress dialog that getSymDetail opened.
        if (dialogIsin != null && dialogIsin.isShowing()) {
            dialogIsin.dismiss();
        }
        // actionP holds the action from the last sendAction, and an unrecognised value leaves this
        // switch with nothing opened.
        switch (actionP) {
            case "detail":
                ((Main) getActivity()).gotoSnapQuote(object);
                break;
            case "chart":
                Intent intent = new Intent(getActivity(), Chart.class);
                intent.putExtra("data", sendData(object));
                intent.putExtra("object", object);
                startActivity(intent);
                break;
            case "alert":
                // Guest users, with userType "G", get a login prompt instead of the alert dialog.
                if (StatVar.userType.equalsIgnoreCase("G")) {
                    StatUI statUI = new StatUI(getActivity());
                    statUI.showGuestLoginDialog();
                } else {
                    AlertsP alertsP = new AlertsP(getActivity(), this);
                    alertsP.createAlertDialog(object);
                }
                break;
        }
    }

    /**
     * Builds the JSON passed to Chart as the "data" extra. sid comes from getSegID here, while
     * getSymDetail uses getSegIDByInst. Any failure is logged, and whatever fields were added
     * before it are returned.
     */
    private String sendData(GetSetSymbol object) {
        JSONObject jsonObject = new JSONObject();
        try {

            ESI_Master master = new ESI_Master();
            int eid = master.getExchID(object.getExch());
            int sid = master.getSegID(object.getExch(), object.getSeg());

            jsonObject.put("eid", eid);
            jsonObject.put("sid", sid);
            jsonObject.put("exch", object.getExch());
            jsonObject.put("seg", object.getSeg());
            jsonObject.put("inst", object.getInst());
            jsonObject.put("expCode", object.getExpCode());
            jsonObject.put("optnType", object.getOptnType());
            jsonObject.put("strkPrc", object.getStrkPrc());
            jsonObject.put("src", "A");
            // The preference key doubles as the default value when no login ID is stored.
            jsonObject.put("userID", StatMethod.getStrPref(getActivity(),
                    StatVar.loginID_pref, StatVar.loginID_pref));
            jsonObject.put("Series", object.getSeries());
            jsonObject.put("symbol", object.getUnderlying());
            jsonObject.put("secID", object.getSecID());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        return jsonObject.toString();
    }

    @Override
    public void paramErrorSymDetail() {
        StatUI.symDetailFailed(this, dialogIsin);
    }

    @Override
    public void internetErrorSymDetail() {
        StatUI.symDetailFailed(this, dialogIsin);
    }

    private String actionP = "";

    /**
     * Resolves exchange and segment IDs, builds the scrip request with StatVar.tokenReqCode, shows
     * a progress dialog and asks SymbolDetailP for details. The answer arrives through
     * successSymDetail or one of the three error callbacks.
     */
    private void getSymDetail(GetSetRsrchModel object) {
        ESI_Master master = new ESI_Master();
        int eid = master.getExchID(object.getExch());
        int sid = master.getSegIDByInst(object.getExch(), object.getSeg());
        String hpJson = new RequestObj().createScriptObject(eid, sid, object.getScripID());
        String[] dataObject = new RequestHeader().createRequestHeader(StatVar.tokenReqCode,
                hpJson, Service.getScripData());

        // An earlier dialog is dismissed first, since the field is about to be overwritten and
        // would otherwise lose its only reference while still showing.
        if (dialogIsin != null && dialogIsin.isShowing()) {
            dialogIsin.dismiss();
        }

        dialogIsin = new StatUI(getActivity()).progressDialog("Loading...");
        dialogIsin.show();

        symbolDetailP = new SymbolDetailP(this, getActivity());
        symbolDetailP.getSymDetails(Service.analyticUrl, dataObject[1]);
    }

    private Dialog dialogIsin;
    private SymbolDetailP symbolDetailP;

    /**
     * Runs the ISIN lookup request off the main thread and passes the parsed symbols to checkFlag
     * together with the tapped row.
     */
    private class FetchScripCode extends AsyncTask<String, Void, String> {

        private String response = "";
        private GetSetRsrchModel object;

        FetchScripCode(GetSetRsrchModel object) {
            this.object = object;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the shared dialogIsin field, so this progress dialog replaces any one
            // getSymDetail opened.
            dialogIsin = new StatUI(getActivity()).progressDialog("");
            dialogIsin.show();

        }

        @Override
        protected String doInBackground(String... strings) {

            response = new HttpFetch().postJsonUrl(strings[0], strings[1]);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialogIsin.dismiss();
            // A null, empty or "[]" response shows the standard error dialog and stops there.
            if (s == null || s.equals("") || s.equals("[]")) {
                StatUI statUI = new StatUI(getActivity());
                AlertDialog statusDialog = statUI.createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg), false);
                statusDialog.show();
                return;
            }
            JsonReader jsonReader = new JsonReader();
            ArrayList<GetSetSymbol> list = jsonReader.srchSymbol(s);
            if (list == null || list.size() == 0) {
                StatUI statUI = new StatUI(getActivity());
                AlertDialog statusDialog = statUI.createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg), false);
                statusDialog.show();
                return;
            }
            // The tapped row supplies the symbol and call type that checkFlag matches against.
            checkFlag(list, object);

        }

    }

    /**
     * Scans the lookup results. The last NSE entry is taken without a symbol check, BSE only when
     * its short symbol equals the row's symbol, and MCX or NCDEX when the short symbol starts with
     * it. If both NSE and BSE are found the user picks one; otherwise MCX, NCDEX, NSE, then BSE is
     * used in that order, and with no match nothing happens. For results NSE, BSE "ABC" and MCX
     * "ABCM" with row symbol "ABC", the exchange chooser is shown.
     */
    private void checkFlag(ArrayList<GetSetSymbol> list, GetSetRsrchModel object) {
        boolean isNSEThere = false;
        boolean isBSEThere = false;
        boolean isMCXThere = false;
        boolean isNCDEXThere = false;
        for (int i = 0; i < list.size(); i++) {
            String actualExch = list.get(i).getExch();
            String verifyExch = list.get(i).getSymShort();
            if (actualExch.equalsIgnoreCase("nse")) {
                nseObject = list.get(i);
                isNSEThere = true;
            } else if (actualExch.equalsIgnoreCase("bse")) {
                if (verifyExch.equalsIgnoreCase(object.getSymbol())) {
                    bseObject = list.get(i);
                    isBSEThere = true;
                } else {
                    continue;
                }
            } else if (actualExch.equalsIgnoreCase("mcx")) {
                if (verifyExch.startsWith(object.getSymbol())) {
                    mcxObject = list.get(i);
                    isMCXThere = true;
                } else {
                    continue;
                }
            } else if (actualExch.equalsIgnoreCase("ncdex")) {
                if (verifyExch.startsWith(object.getSymbol())) {
                    ncdexObject = list.get(i);
                    isNCDEXThere = true;
                } else {
                    continue;
                }
            }
        }

        // The call type must be non-null. Its upper-case form is passed to gotoPlaceOrder as the
        // order side.
        final String buySell = object.getCalltype().toUpperCase();

        if (isNSEThere && isBSEThere) {
            StatUI statUI = new StatUI(getActivity());
            AlertDialog.Builder alertDialog = statUI.createTwoBtnDialog(true,
                    "Select Exchange", "BSE", "NSE");

            // The positive button opens the BSE order and the negative button opens the NSE order.
            alertDialog.setPositiveButton("BSE", new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (bseObject == null) {
                        StatUI statUI = new StatUI(getActivity());
                        AlertDialog statusDialog = statUI.createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg), false);
                        statusDialog.show();
                        return;
                    }
                    ((Main) (getActivity())).gotoPlaceOrder(bseObject, buySell.toUpperCase());
                }
            });
            alertDialog.setNegativeButton("NSE", new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (nseObject == null) {
                        StatUI statUI = new StatUI(getActivity());
                        AlertDialog statusDialog = statUI.createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg), false);
                        statusDialog.show();
                        return;
                    }
                    ((Main) (getActivity())).gotoPlaceOrder(nseObject, buySell.toUpperCase());
                }
            });
            AlertDialog dialog = alertDialog.create();
            alertDialog.setCancelable(true);
            dialog.show();
        } else if (isMCXThere) {
            if (mcxObject == null) {
                StatUI statUI = new StatUI(getActivity());
                AlertDialog statusDialog = statUI.createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg), false);
                statusDialog.show();
                return;
            }
            ((Main) (getActivity())).gotoPlaceOrder(mcxObject, buySell.toUpperCase());
        } else if (isNCDEXThere) {
            if (ncdexObject == null) {
                StatUI statUI = new StatUI(getActivity());
                AlertDialog statusDialog = statUI.createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg), false);
                statusDialog.show();
                return;
            }
            ((Main) (getActivity())).gotoPlaceOrder(ncdexObject, buySell.toUpperCase());
        } else if (isNSEThere) {
            if (nseObject == null) {
                StatUI statUI = new StatUI(getActivity());
                AlertDialog statusDialog = statUI.createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg), false);
                statusDialog.show();
                return;
            }
            ((Main) (getActivity())).gotoPlaceOrder(nseObject, buySell.toUpperCase());
        } else if (isBSEThere) {
            if (bseObject == null) {
                StatUI statUI = new StatUI(getActivity());
                AlertDialog statusDialog = statUI.createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg), false);
                statusDialog.show();
                return;
            }
            ((Main) (getActivity())).gotoPlaceOrder(bseObject, buySell.toUpperCase());
        }
    }

    /**
     * Same flow as FetchScripCode, but the request parameters come from
     * StatMethod.fetchSymDetailParams.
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
        protected String doInBackground(String... strings) {
            response = new HttpFetch().postJsonUrl(strings[0], strings[1]);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The progress dialog is closed before the response is checked, so it disappears on
            // failure as well.
            dialogIsin.dismiss();
            if (s == null || s.equals("") || s.equals("[]")) {
                StatUI statUI = new StatUI(getActivity());
                AlertDialog statusDialog = statUI.createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg), false);
                statusDialog.show();
                return;
            }
            JsonReader jsonReader = new JsonReader();
            ArrayList<GetSetSymbol> list = jsonReader.srchSymbol(s);
            if (list == null || list.size() == 0) {
                StatUI statUI = new StatUI(getActivity());
                AlertDialog statusDialog = statUI.createOneBtnDialog(true, getActivity().getString(R.string.stdErrMsg), false);
                statusDialog.show();
                return;
            }
            checkFlag(list, object);
        }
    }

    /**
     * Set by checkFlag and read by the dialog's click listeners after checkFlag has returned.
     */
    private GetSetSymbol nseObject, bseObject, mcxObject, ncdexObject;

    private RsrchReccoP rsrchReccoP;

    private Dialog dialog;

    /**
     * Builds and shows a filter dialog whose action spinner lists the R.array.actions entries.
     */
    private void fillSpinnerData() {

        dialog = new Dialog(getActivity());

        dialog.setContentView(R.layout.dialog_filter_research);

        Spinner spStatus = (Spinner) dialog.findViewById(R.id.spStatusR);

        Spinner spAction = (Spinner) dialog.findViewById(R.id.spActionR);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.actions, R.layout.spinnertv_sectors_and_indicator_list);
        adapter.setDropDownViewResource(R.layout.splist);
        spAction.setAdapter(adapter);
        spAction.setTag(0);

        ArrayAdapter.createFromResource(getActivity(), R.array.actions, R.layout.spinnertv_sectors_and_indicator_list);
        adapter.setDropDownViewResource(R.layout.splist);
        spAction.setAdapter(adapter);
        spAction.setTag(0);

        dialog.show();

    }

    /**
     * Returns a new list, so the caller can reorder it without changing list. Price polling is
     * stopped first because fillData restarts it for the filtered rows. "All" matches in any case,
     * as do category names.
     */
    private List<GetSetRsrchModel> filterList(String str) {
        ArrayList<GetSetRsrchModel> models = new ArrayList<>();
        if (list == null) {
            return new ArrayList<>();
        }
        if (pullSimpleP != null) {
            pullSimpleP.stopThread();
        }
        if (str.equalsIgnoreCase("all")) {
            models.addAll(list);
        } else {
            for (GetSetRsrchModel model : list) {
                if (str.equalsIgnoreCase(model.getCategory())) {
                    models.add(model);
                }
            }
        }
        return models;
    }

    /**
     * Guards callbacks that arrive after the fragment has been detached or hidden, when views and
     * the activity can no longer be used.
     */
    private boolean isNotVisible() {
        if (getActivity() == null || !isVisible()) {
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Shows an option chain for one symbol, pairing call and put contracts by strike in a list sorted
 * from highest to lowest strike. On start it asks for the futures expiries, which label three tabs
 * (near, next, far), and for the options of the chosen expiry, coded "1", "2" or "3". Option lists
 * arrive in successOptions, which merges calls and puts into mapCEPE and rebuilds the adapter. A
 * background poller refreshes prices for the rows in the visible range; it starts only after a
 * position-3 event and stops when the fragment pauses or is destroyed. Tapping a row asks for call
 * or put, fetches that contract's details, then opens an order, quote or chart screen, or runs the
 * add action.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetValues;
import rs.quamenia.krchoksey.screen.global.Action;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.SymbolDetailP;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.screen.PlaceOrder;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

/**
 * Implements the callbacks of the futures, options and symbol-detail presenters and of the row
 * adapter, so every network result lands back here on these methods.
 */
public class FragOptions extends Fragment implements OptionsP.OptionsI, FuturesP.FuturesI, ILBA_Options.SendBuySellI, SymbolDetailP.SymDetailI, View.OnClickListener {

    private Unbinder unbinder;
    @BindView(R.id.viewSwitchSF)
    ViewSwitcher viewSwitchSF;
    @BindView(R.id.tvLoadO)
    TextView tvLoadO;
    @BindView(R.id.tvExpDateO)
    TextView tvExpDateO;
    @BindView(R.id.tvNearDateO)
    TextView tvNearDateO;
    @BindView(R.id.tvNextDateO)
    TextView tvNextDateO;
    @BindView(R.id.tvFarDateO)
    TextView tvFarDateO;
    @BindView(R.id.viewNearO)
    View viewNearO;
    @BindView(R.id.viewNextO)
    View viewNextO;
    @BindView(R.id.viewFarO)
    View viewFarO;
    @BindView(R.id.rvOptions)
    RecyclerView rvOptions;
    /**
     * Exchange and segment ids resolved once in init and reused for every expiry tab request.
     */
    private int segID;
    private int exchID;
    private GetSetSymbol object;
    private FuturesP futuresP;
    /**
     * Expiry code of the first request; onClick passes its own code for each tab instead.
     */
    private String exp = "1";
    private OptionsP optionsP;
    private List<GetSetOptions> listCe;
    private List<GetSetOptions> listPe;
    private ILBA_Options adapOptions;
    /**
     * Action chosen in sendAction, kept until successSymDetail reads it once the contract details
     * arrive; it must be set before the request goes out.
     */
    private String actionP = "";
    private SymbolDetailP symbolDetailP;
    private Dialog dialog;
    private LinearLayoutManager lvm;
    /**
     * Static, so one visible range is shared by all instances; written by the scroll listener and
     * read by the polling thread in createESMap.
     */
    private static int startCount, endCount;
    private ScheduledExecutorService threadSvcOpt;
    private String finalSecID = "";
    /**
     * Strike text to its call/put pair; rebuilt in full by each successOptions and read by the
     * adapter, the poller and sendBuySell.
     */
    private HashMap<String, GetSetCEPE> mapCEPE;
    /**
     * Underlying last traded price used to find where the spot price falls among the strikes; it
     * stays 0 until a price event arrives.
     */
    private double underLyingLtp = 0;
    /**
     * Sorts strike keys by their numeric value rather than as text; a key that is not a number
     * makes parseDouble throw NumberFormatException.
     */
    private static final Comparator<String> STRIKE_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.options, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The symbol arrives serialized under "object"; init reads its fields without a null
        // check, so the argument is required.
        if (getArguments() != null) {
            object = (GetSetSymbol) getArguments().getSerializable("object");
        }

        init();
    }

    /**
     * Does nothing once detached, since the master lookup and getString need the activity.
     */
    private void init() {

        if (getActivity() == null) {
            return;
        }

        // Shows the loading message until an options result or an error swaps the view.
        tvLoadO.setText(getString(R.string.stdLoad));
        viewSwitchSF.setDisplayedChild(1);

        //gets futures with params
        futuresP = new FuturesP(this, getActivity());

        ESI_Master master = ((MyApplication) getActivity().getApplication()).getMaster();
        String exch = object.getExch();
        exchID = master.getExchID(exch);
        String seg = object.getSeg();
        // Derivative segment "D" is looked up as "E", so the segment id belongs to the cash market
        // of the same exchange.
        seg = seg.equalsIgnoreCase("D") ? "E" : seg;
        segID = master.getSegID(exch, seg);

        String secID;
        // An equity symbol uses its own security id; any other segment uses its underlying's id,
        // so the chain is always requested for the underlying.
        if(object.getSeg().equalsIgnoreCase("E")){
            secID=object.getSecID();
        }else {
            secID=object.getUnderlyingSecID();
        }
        finalSecID=secID;
        // The id must be numeric here; a non-numeric id throws before any request is made.
        long secIDLong = Long.parseLong(secID);

        futuresP.getFutures(exchID, segID, secIDLong);

        callOptions(exchID, segID, finalSecID, exp);
        tvFarDateO.setOnClickListener(this);
        tvNearDateO.setOnClickListener(this);
        tvNextDateO.setOnClickListener(this);

        // Runs the near-tab branch of onClick, which highlights that tab and requests expiry "1"
        // as well.
        tvNearDateO.performClick();
    }

    /**
     * Each call makes a fresh presenter, so a tab switch sends a new request; results come back
     * through successOptions or the error callbacks.
     */
    private void callOptions(int exchID, int segID, String finalSecID, String exp) {

        optionsP = new OptionsP(this, getActivity());
        optionsP.getOptions(exchID, segID, finalSecID, exp);

    }

    /**
     * Guards every UI callback, since a network reply can arrive after the fragment is hidden or
     * detached.
     */
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the poller before views are unbound so it no longer posts adapter refreshes.
        killOptTimer();
        unbinder.unbind();
    }

    /**
     * Keyed by the strike text exactly as the server sends it, so "100" and "100.0" would be
     * separate rows.
     */
    public GetSetCEPE getMapCEPE(String keyStk) {
        return mapCEPE.get(keyStk);
    }

    public void setMapCEPE(String keyStk, GetSetCEPE cepeObj) {
        mapCEPE.put(keyStk, cepeObj);
    }

    /**
     * Builds the chain from the reply's "CE" and "PE" arrays; any failure before the list is built
     * goes to Crashlytics, while failures in sorting or adapter setup show the no-options message.
     */
    @Override
    public void successOptions(JSONObject jsonObject) {

        try {
            JSONArray jsonArrayCE = jsonObject.getJSONArray("CE");
            JSONArray jsonArrayPE = jsonObject.getJSONArray("PE");

            Gson gson = new GsonBuilder().create();
            listPe = new ArrayList<>();
            listCe = new ArrayList<>();

            listCe = Arrays.asList(gson.fromJson(jsonArrayCE.toString(), GetSetOptions[].class));
            listPe = Arrays.asList(gson.fromJson(jsonArrayPE.toString(), GetSetOptions[].class));

            // A chain with no calls or no puts is treated as a parameter error and leaves the old
            // list in place.
            if (listCe.size() == 0 || listPe.size() == 0) {
                if (isNotVisible()) {
                    return;
                }
                tvLoadO.setText(getString(R.string.paramError));
                viewSwitchSF.setDisplayedChild(1);
                return;
            }

            // Records whether the poller was running, because it must stop before mapCEPE is
            // replaced and is restarted against the new rows only in that case.
            boolean wasPolling = threadSvcOpt != null;
            killOptTimer();
            mapCEPE = new HashMap<>();

            GetSetCEPE getSetCEPE = new GetSetCEPE();
            // Calls define the rows: each call's strike gets its own pair, and a repeated strike
            // keeps only the last call.
            for (int i = 0; i < listCe.size(); i++) {
                getSetCEPE = new GetSetCEPE();
                GetSetOptions call = listCe.get(i);
                getSetCEPE.setCallObj(call);
                mapCEPE.put(call.getStk(), getSetCEPE);
            }

            // A put joins the row whose strike matches; a put with no call at that strike is
            // dropped, so putObj can stay null.
            for (int i = 0; i < listPe.size(); i++) {
                GetSetOptions put = listPe.get(i);
                GetSetCEPE strikeCEPE = getMapCEPE(put.getStk());
                if (strikeCEPE != null) {
                    strikeCEPE.setPutObj(put);
                    setMapCEPE(put.getStk(), strikeCEPE);
                }
            }

            String dt = getSetCEPE.getCallObj().getExp();
            SimpleDateFormat format = new SimpleDateFormat("ddMMMyy", Locale.ENGLISH);
            Date date = format.parse(dt);
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
            formatter.format(date);

            try {

                // Keys are sorted by numeric strike value, reversed. For example, "1000" and "900"
                // sort to "900","1000" and reverse to "1000","900".
                ArrayList<String> sortedKeys = new ArrayList<>(mapCEPE.keySet());
                Collections.sort(sortedKeys, STRIKE_ORDER);
                Collections.reverse(sortedKeys);
                // Index of the upper of the two strikes around the underlying price; stays -1 when
                // no pair brackets it.
                int prefVis = -1;

                for (int i = 0; i < sortedKeys.size(); i++) {
                    double strike = Double.parseDouble(sortedKeys.get(i));

                    // The last strike has no lower neighbour to compare with, so the scan stops
                    // there.
                    if (i == sortedKeys.size() - 1) {
                        break;
                    }

                    double nextStrike = Double.parseDouble(sortedKeys.get(i + 1));

                    // With strikes sorted high to low, a match means the price lies strictly
                    // between strike i and strike i + 1. Example: strikes 1100, 1000, 900 and
                    // price 950 match at i = 1.
                    if (underLyingLtp < strike && underLyingLtp > nextStrike) {
                        if (i > 0) {
                            GetSetCEPE prevCEPE = mapCEPE.get(sortedKeys.get(i - 1));
                            mapCEPE.put(sortedKeys.get(i - 1), prevCEPE);
                        }

                        GetSetCEPE upperCEPE = mapCEPE.get(sortedKeys.get(i));
                        mapCEPE.put(sortedKeys.get(i), upperCEPE);

                        GetSetCEPE lowerCEPE = mapCEPE.get(sortedKeys.get(i + 1));
                        mapCEPE.put(sortedKeys.get(i + 1), lowerCEPE);

                        if (i + 2 < sortedKeys.size()) {
                            GetSetCEPE nextCEPE = mapCEPE.get(sortedKeys.get(i + 2));
                            mapCEPE.put(sortedKeys.get(i + 2), nextCEPE);
                        }

                        // Remembers the upper bracketing strike so the list can open near the
                        // money.
                        prefVis = i;
                        break;
                    }

                }

                lvm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

                // Records the first and last visible rows on each scroll, which is what limits
                // polling to what the user sees.
                rvOptions.addOnScrollListener(new ThreadScroll());

                // The adapter gets the shared map and the same descending key order, so its
                // positions match the indices createESMap uses.
                adapOptions = new ILBA_Options(getActivity(), mapCEPE, this, sortedKeys);
                rvOptions.setLayoutManager(lvm);
                rvOptions.setAdapter(adapOptions);

                // Opens one row above the upper bracketing strike; in the 950 example prefVis is 1
                // and the list opens at row 0.
                rvOptions.scrollToPosition((prefVis - 1));
                viewSwitchSF.setDisplayedChild(0);
                // The new adapter and rows exist now, so a poller stopped above can restart and
                // take a fresh snapshot.
                if (wasPolling) {
                    startOptTimer();
                }
            } catch (Exception e) {
                errorOptions();
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Reached for a missing "CE" or "PE" key or unparsable arrays; the screen keeps
            // whatever it showed before.
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes only while resumed, so position and price events are ignored in the
        // background.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling never outlives the paused screen; it resumes only after a new position-3 event.
        killOptTimer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * shutdownNow interrupts the polling thread, which ends its loop on the interrupt; the field
     * is cleared so a later start creates a new executor.
     */
    private void killOptTimer() {
        if (threadSvcOpt != null && !threadSvcOpt.isShutdown()) {
            threadSvcOpt.shutdownNow();
            threadSvcOpt = null;
        }
    }

    /**
     * A position event of 3 starts polling; other positions are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetPosView obj) {
        if (obj.getPos() == 3) {
            startOptTimer();
        }
    }

    /**
     * Only the first nonzero price is kept, so the near-the-money row is based on the price seen
     * when the chain first loads. A price text that is not a number throws here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues obj) {
        double ltp = Double.parseDouble(obj.getLtp());
        if (underLyingLtp == 0) {
            underLyingLtp = ltp;
        }
    }

    /**
     * Any running poller is stopped first so only one runs; nothing starts until successOptions
     * has built an adapter.
     */
    private void startOptTimer() {
        OptDataPull optDataPull = new OptDataPull();
        killOptTimer();
        if (adapOptions == null) {
            return;
        }
        threadSvcOpt = Executors.newSingleThreadScheduledExecutor();
        threadSvcOpt.submit(optDataPull);
    }

    /**
     * One refresh loop: per round it requests quotes for the visible rows grouped by exchange and
     * segment, updates the shared option objects, tells the adapter on the UI thread, then waits.
     */
    private class OptDataPull extends Thread {

        @Override
        public void run() {
            super.run();

            try {

                // Snapshot of the rows taken once per start; a rebuilt chain is only picked up
                // because successOptions restarts the poller.
                ArrayList<GetSetCEPE> arrOpt = new ArrayList<>(mapCEPE.values());

                while (true) {

                    try {

                        // Checked each round so shutdownNow stops the loop even between sleeps.
                        if (Thread.currentThread().isInterrupted()) {
                            break;
                        }

                        // The visible range is reread every round, so scrolling changes which
                        // securities are requested next time.
                        HashMap<String, ArrayList<String>> mapES = createESMap();
                        ESI_Master masterObj = ((MyApplication) getActivity().getApplication()).getMaster();

                        Set<String> set = mapES.keySet();
                        ArrayList<String> keysList = new ArrayList<>();
                        keysList.addAll(set);

                        for (String key : keysList) {

                            // Spaces the requests for different exchange/segment groups 100 ms
                            // apart.
                            Thread.sleep(100);

                            // Keys are built as exchange then segment, so part 0 is the exchange
                            // and part 1 the segment.
                            String keyParts[] = key.split("-");

                            int exch = masterObj.getExchID(keyParts[0]);
                            int seg = masterObj.getSegID(keyParts[0], keyParts[1]);

                            JSONArray jsonSecIds = new JSONArray();

                            for (String secId : mapES.get(key))
                                jsonSecIds.put(secId);

                            // One request per group, with all security ids of that group's visible
                            // calls and puts in one JSON array.
                            String params[] = StatMethod.fetchTlParamsStr(exch, seg, jsonSecIds);

                            String response = new HttpFetch().postJsonUrlI(params[0], params[1]);

                            // A null or empty reply ends the thread entirely, not just this round.
                            if (response != null && !response.equals("")) {

                                try {
                                    // Records are split on "^" and fields on "|"; field 0 is the
                                    // security id, 1 the segment, 2 the exchange, 3 the last price
                                    // and 16 the open interest.
                                    String responseArr[] = response.split("\\^");
                                    DecimalFormat decimalFormat;

                                    // The first row's call segment chooses the rounding for all
                                    // rows: four decimals for segment "C", two otherwise. Example:
                                    // 123.456 becomes 123.46 with two decimals.
                                    String tempSeg = arrOpt.get(0).getCallObj().getSeg();
                                    decimalFormat = tempSeg.equalsIgnoreCase("C") ? new DecimalFormat("#0.0000", DecimalFormatSymbols.getInstance(Locale.US)) : new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));

                                    for (int i = 0; i < responseArr.length; i++) {
                                        String values[] = responseArr[i].split("\\|");
                                        values[0] = values[0].replace("\"", "");
                                        // Built as id-segment-exchange to match the keys set on
                                        // each option below, compared without regard to case.
                                        String responseKey = values[2] + "-" + values[1] + "-" + values[0];

                                        for (int j = 0; j < arrOpt.size(); j++) {
                                            GetSetCEPE cepeObj = arrOpt.get(j);

                                            // Keys are rebuilt for every record, so they follow
                                            // any change to the option's id, segment or exchange.
                                            cepeObj.getCallObj().setKey(cepeObj.getCallObj().getSId() + "-" + cepeObj.getCallObj().getSeg() + "-" + cepeObj.getCallObj().getXch());
                                            if (cepeObj.getPutObj() != null) {
                                                cepeObj.getPutObj().setKey(cepeObj.getPutObj().getSId() + "-" + cepeObj.getPutObj().getSeg() + "-" + cepeObj.getPutObj().getXch());
                                            }

                                            // A record updates the call or the put of one row,
                                            // checking the call first.
                                            if (cepeObj.getCallObj().getKey().equalsIgnoreCase(responseKey)) {

                                                double newLtp = Double.parseDouble(values[3]);
                                                String volume = values[19];
                                                double oldLtp = cepeObj.getCallObj().getLtp();

                                                // The colour code is -1 for a fall, 1 for a rise and
                                                // 0 for no change against the price stored before
                                                // this update.
                                                if (oldLtp > newLtp) {
                                                    cepeObj.getCallObj().setLtpColor(-1);
                                                } else if (oldLtp < newLtp) {
                                                    cepeObj.getCallObj().setLtpColor(1);
                                                } else {
                                                    cepeObj.getCallObj().setLtpColor(0);
                                                }

                                                // The price is rounded through text so the stored
                                                // value keeps only the chosen number of decimals.
                                                String rounded = decimalFormat.format(newLtp);
                                                cepeObj.getCallObj().setLtp(Double.parseDouble(rounded));

                                                // Open interest is kept whole: the list divides
                                                // it by 100000 to show lakhs.
                                                cepeObj.getCallObj().setOI((long) Double.parseDouble(values[16]));

                                            } else if (cepeObj.getPutObj() != null && cepeObj.getPutObj().getKey().equalsIgnoreCase(responseKey)) {

                                                // Same update for the put side, with the same field
                                                // positions and colour codes.
                                                double newLtp = Double.parseDouble(values[3]);
                                                String volume = values[19];
                                                double oldLtp = cepeObj.getPutObj().getLtp();

                                                if (oldLtp > newLtp) {
                                                    cepeObj.getPutObj().setLtpColor(-1);
                                                } else if (oldLtp < newLtp) {
                                                    cepeObj.getPutObj().setLtpColor(1);
                                                } else {
                                                    cepeObj.getPutObj().setLtpColor(0);
                                                }

                                                String rounded = decimalFormat.format(newLtp);
                                                cepeObj.getPutObj().setLtp(Double.parseDouble(rounded));

                                                cepeObj.getPutObj().setOI((long) Double.parseDouble(values[16]));
                                            }

                                        }
                                    }


                                } catch (Exception e) {
                                    // A malformed record skips the rest of this reply but keeps
                                    // the loop running.
                                    e.printStackTrace();
                                }
                            } else {
                                return;
                            }
                        }

                        // Adapter refresh must run on the UI thread; if the fragment is detached,
                        // getActivity is null and the exception ends the loop.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapOptions.notifyDataSetChanged();
                            }
                        });

                        // pause before the next refresh round
                        for (int i = 0; i < 750; i += 1000)
                            Thread.sleep(1000);

                    } catch (InterruptedException ie) {
                        // The pause loop above runs once (i goes from 0 to 1000, past 750), so
                        // each round waits one second; shutdownNow interrupts that sleep and the
                        // loop ends here.
                        break;
                    } catch (Exception e) {
                        break;
                    }
                }

            } catch (Exception e) {
            }
        }

    }

    /**
     * Groups the call and put security IDs of the visible rows into one list per call exchange
     * plus "-" plus call segment. Rows are taken in the adapter's sorted order.
     */
    private HashMap<String, ArrayList<String>> createESMap() {

        HashMap<String, ArrayList<String>> mapES = new HashMap<>();

        // Range comes from the static scroll positions, start inclusive and end exclusive.
        int srtIndex = startCount;
        int endIndex = endCount;
        // Sorted the same way as in successOptions, so indices match the adapter's rows.
        ArrayList<String> strikeKeys = new ArrayList<>(mapCEPE.keySet());
        Collections.sort(strikeKeys, STRIKE_ORDER);
        Collections.reverse(strikeKeys);
        ArrayList<GetSetCEPE> strikesList = new ArrayList<>();
        for (String strikeKey : strikeKeys) {
            strikesList.add(mapCEPE.get(strikeKey));
        }

        // Clamps the end to the row count, also writing it back, so a range from a longer earlier
        // list does not run past this one.
        if (endCount > strikesList.size()) {
            endIndex = strikesList.size();
            endCount = endIndex;
        }

        for (int i = srtIndex; i < endIndex; i++) {

            GetSetCEPE mapStrikeGetSet = strikesList.get(i);
            // Grouped by the call's exchange and segment; the row's put id goes in the same group
            // even if its own segment differs.
            String key = mapStrikeGetSet.getCallObj().getXch() + "-" + mapStrikeGetSet.getCallObj().getSeg();
            GetSetOptions putObj = mapStrikeGetSet.getPutObj();

            ArrayList<String> sidList = new ArrayList<>();
            sidList.add(mapStrikeGetSet.getCallObj().getSId());
            if (putObj != null) sidList.add(putObj.getSId());

            // Example: two visible rows in one group give one key with four ids, call then put for
            // each row.
            if (mapES.containsKey(key)) {
                ArrayList<String> existingList = mapES.get(key);
                existingList.add(mapStrikeGetSet.getCallObj().getSId());
                if (putObj != null) existingList.add(putObj.getSId());
            } else {
                ArrayList<String> callStrikeList = new ArrayList<>();
                callStrikeList.add(mapStrikeGetSet.getCallObj().getSId());
                if (putObj != null) callStrikeList.add(putObj.getSId());
                mapES.put(key, callStrikeList);
            }
        }

        return mapES;
    }

    /**
     * Tracks only the visible range; scroll state changes do nothing extra.
     */
    private class ThreadScroll extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Written on the UI thread and read by the poller without locking.
            startCount = lvm.findFirstVisibleItemPosition();
            endCount = lvm.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    /**
     * Shown when option parsing or adapter setup fails.
     */
    @Override
    public void errorOptions() {
        if (isNotVisible()) {
            return;
        }
        tvLoadO.setText("No Options at the moment");
        viewSwitchSF.setDisplayedChild(1);
    }

    /**
     * Fills the three expiry tab labels from the first three futures entries in the order
     * received.
     */
    @Override
    public void successFutures(JSONObject jsonObject) {

        try {

            if (isNotVisible()) {
                return;
            }

            JsonReader reader = new JsonReader();
            GetSetFutures futures = reader.fetchSymFutData(jsonObject.toString());
            GetSetFutures.GetSetFutData[] getSetFutDatas = futures.getArray();

            // With no futures at all, the parameter error message is shown instead of the labels.
            if (getSetFutDatas.length == 0) {
                tvLoadO.setText(getString(R.string.paramError));
                viewSwitchSF.setDisplayedChild(1);
                return;
            }

            //Near
            String minDt = getSetFutDatas[0].getExpDate();
            // Needs at least three entries; with one or two, the index throws, the exception is
            // logged and the labels stay unset.
            String nextMinDt = getSetFutDatas[1].getExpDate();
            String maxDt = getSetFutDatas[2].getExpDate();

            // Expiries arrive as ddMMMyy with English month names and are shown as dd-MMM-yyyy in
            // the device's default locale.
            SimpleDateFormat format = new SimpleDateFormat("ddMMMyy", Locale.ENGLISH);
            Date nearDate = format.parse(minDt);
            Date nextDate = format.parse(nextMinDt);
            Date farDate = format.parse(maxDt);
            SimpleDateFormat formatterMin = new SimpleDateFormat("dd-MMM-yyyy");
            String nearText = formatterMin.format(nearDate);
            String nextText = formatterMin.format(nextDate);
            String farText = formatterMin.format(farDate);

            tvNearDateO.setText(nearText);
            tvNextDateO.setText(nextText);
            tvFarDateO.setText(farText);

        } catch (Exception e) {
            // Parse and index failures are logged only; the option list is unaffected.
            Crashlytics.logException(e);
        }

    }

    /**
     * Presenter reports bad parameters; shown in the loading view, replacing the list.
     */
    @Override
    public void errorParams() {

        try {

            if (isNotVisible()) {
                return;
            }

            tvLoadO.setText(getString(R.string.paramError));
            viewSwitchSF.setDisplayedChild(1);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Network failure for either presenter replaces the list with the internet error message.
     */
    @Override
    public void internetError() {
        if (isNotVisible()) {
            return;
        }
        tvLoadO.setText(getString(R.string.internetError));
        viewSwitchSF.setDisplayedChild(1);
    }

    /**
     * A futures failure leaves the tab labels as they are and shows nothing.
     */
    @Override
    public void errorFutures() {
    }

    /**
     * Called by the adapter with the row's strike key and an action word; the user then picks the
     * put or call of that strike.
     */
    @Override
    public void sendBuySell(String strikePrice, String buySell) {

        StatMethod.hideKeyboard(getActivity());
        GetSetCEPE getSetCEPE = mapCEPE.get(strikePrice);
        getSetCEPE.setChange(getSetCEPE.getChange());
        getSetCEPE.setPercChng(getSetCEPE.getPercChng());

        showCallPutDialog(getSetCEPE, buySell);
    }

    /**
     * Positive button sends the put, negative the call; each sends the same action word.
     */
    private void showCallPutDialog(final GetSetCEPE getSetCEPE, final String buySell) {

        AlertDialog.Builder builder = new StatUI(getActivity()).createTwoBtnDialog(false, "Select OptionType", "Put", "Call");

        builder.setPositiveButton("Put", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendAction(getSetCEPE.getPutObj(), buySell);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Call", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendAction(getSetCEPE.getCallObj(), buySell);
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Action words other than buy, sell, details, chart or add send no request and leave actionP
     * as it was.
     */
    private void sendAction(GetSetOptions getSetOptions, String buySell) {

        StatMethod.hideKeyboard(getActivity());
        int actionInt = -1;
        switch (buySell) {
            case "buy":
                actionInt = 0;
                break;
            case "sell":
                actionInt = 1;
                break;
            case "details":
                actionInt = 2;
                break;
            case "chart":
                actionInt = 3;
                break;
            case "add":
                actionInt = 4;
                break;
        }


        // actionP is set before the request so successSymDetail can read it when the reply comes.
        switch (actionInt) {

            case 0:
                actionP = "BUY";
                getSymDetail(getSetOptions);
                break;
            case 1:
                actionP = "SELL";
                getSymDetail(getSetOptions);
                break;
            case 2:
                actionP = "details";
                getSymDetail(getSetOptions);
                break;
            case 3:
                actionP = "chart";
                getSymDetail(getSetOptions);
                break;
            case 4:
                actionP = "add";
                getSymDetail(getSetOptions);
                break;
        }
    }

    /**
     * Requests full details for one contract; the reply arrives in successSymDetail or one of the
     * three error callbacks.
     */
    private void getSymDetail(GetSetOptions option) {

        ESI_Master masterUniver = new ESI_Master();
        int eid = masterUniver.getExchID(option.getXch());
        int sid = masterUniver.getSegID(option.getXch(), option.getSeg());
        String sidStr = option.getSId();

        RequestObj requestObj = new RequestObj();
        String scriptObject = requestObj.createScriptObject(eid, sid, sidStr);

        RequestHeader requestHeader = new RequestHeader();
        // The returned array's second element is the request body sent to the analytics service.
        String[] params = requestHeader.createRequestHeader(StatVar.tokenReqCode, scriptObject, Service.getScripData());

        // Closes any earlier progress dialog so only one is shown per request.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        dialog.show();

        symbolDetailP = new SymbolDetailP(this, getActivity());
        symbolDetailP.getSymDetails(Service.analyticUrl, params[1]);

    }

    /**
     * Closes the progress dialog, then routes the details by the action word saved in actionP.
     */
    @Override
    public void successSymDetail(GetSetSymbol symDetailsObj) {

        try {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            int positionInt = -1;
            switch (actionP) {
                case "BUY":
                    positionInt = 0;
                    break;
                case "SELL":
                    positionInt = 1;
                    break;
                case "details":
                    positionInt = 2;
                    break;
                case "chart":
                    positionInt = 3;
                    break;
                case "add":
                    positionInt = 4;
                    break;
            }

            switch (positionInt) {

                case 0:
                    gotoPlaceOrder(symDetailsObj, "BUY");
                    break;

                case 1:
                    gotoPlaceOrder(symDetailsObj, "SELL");
                    break;

                case 2:
                    gotoSnapQuote(symDetailsObj);
                    break;

                case 3:
                    // The chart screen gets both a JSON summary from sendData and the serialized
                    // symbol.
                    Intent toChart = new Intent(getActivity(), Chart.class);
                    toChart.putExtra("data", sendData(symDetailsObj));
                    toChart.putExtra("object", symDetailsObj);
                    startActivity(toChart);
                    break;

                case 4:
                    // The add action runs only for a logged-in user; the check's second argument
                    // is passed as true.
                    if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                        // The "add" action passes the fetched option details.
                        new Action().action(symDetailsObj, "add", getActivity(), "");
                    }
                    break;
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Every detail failure goes through the same helper with the progress dialog.
     */
    @Override
    public void errorSymDetail() {
        StatUI.symDetailFailed(this, dialog);
    }

    @Override
    public void paramErrorSymDetail() {
        StatUI.symDetailFailed(this, dialog);
    }

    @Override
    public void internetErrorSymDetail() {
        StatUI.symDetailFailed(this, dialog);
    }

    /**
     * Guest users, type "G", get the login dialog instead of the order screen.
     */
    public void gotoPlaceOrder(GetSetSymbol getSetSymbol, String buySell) {
        if (StatVar.userType.equalsIgnoreCase("G")) {
            new StatUI(getActivity()).showGuestLoginDialog();
        } else {
            Intent intent = new Intent(getActivity(), PlaceOrder.class);
            // Screen code 1 and the buy/sell word go to the order screen with the symbol.
            intent.putExtra("whichScreen", 1);
            intent.putExtra("object", getSetSymbol);
            intent.putExtra("buySell", buySell);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * Opens a new quote screen for the chosen contract.
     */
    public void gotoSnapQuote(GetSetSymbol object) {
        Intent intent = new Intent(getActivity(), Snapquote.class);
        intent.putExtra("object", object);
        startActivity(intent);
    }

    /**
     * Serializes the contract fields the chart screen needs; on a failure the fields put so far
     * are still returned.
     */
    private String sendData(GetSetSymbol symObject) {

        JSONObject jsonObject = new JSONObject();

        try {

            ESI_Master esi_master = new ESI_Master();
            int exchInt = esi_master.getExchID(symObject.getExch());
            int segInt = esi_master.getSegID(symObject.getExch(), symObject.getSeg());

            jsonObject.put("eid", exchInt);
            jsonObject.put("sid", segInt);
            jsonObject.put("exch", symObject.getExch());
            jsonObject.put("seg", symObject.getSeg());
            jsonObject.put("inst", symObject.getInst());
            jsonObject.put("expCode", symObject.getExpCode());
            jsonObject.put("optnType", symObject.getOptnType());
            jsonObject.put("strkPrc", symObject.getStrkPrc());
            // Source is fixed as "A" for every chart request sent from here.
            jsonObject.put("src", "A");
            jsonObject.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            jsonObject.put("Series", symObject.getSeries());
            jsonObject.put("symbol", symObject.getUnderlying());
            jsonObject.put("secID", symObject.getSecID());

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        return jsonObject.toString();
    }

    /**
     * Each tab highlights itself, shows its marker, hides the other two and requests its expiry
     * code.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvFarDateO:
                tvFarDateO.setSelected(true);
                tvNextDateO.setSelected(false);
                tvNearDateO.setSelected(false);
                viewFarO.setVisibility(View.VISIBLE);
                viewNextO.setVisibility(View.INVISIBLE);
                viewNearO.setVisibility(View.INVISIBLE);
                // Far tab requests expiry "3", next tab "2" and near tab "1".
                callOptions(exchID, segID, finalSecID, "3");
                break;
            case R.id.tvNextDateO:
                tvNextDateO.setSelected(true);
                tvNearDateO.setSelected(false);
                tvFarDateO.setSelected(false);
                viewNextO.setVisibility(View.VISIBLE);
                viewNearO.setVisibility(View.INVISIBLE);
                viewFarO.setVisibility(View.INVISIBLE);
                callOptions(exchID, segID, finalSecID, "2");
                break;

            case R.id.tvNearDateO:
                tvNearDateO.setSelected(true);
                tvNextDateO.setSelected(false);
                tvFarDateO.setSelected(false);
                viewNearO.setVisibility(View.VISIBLE);
                viewNextO.setVisibility(View.INVISIBLE);
                viewFarO.setVisibility(View.INVISIBLE);
                callOptions(exchID, segID, finalSecID, "1");
                break;
        }
    }

}

/*
 * Runs a technical scan screen. The user picks an exchange, a sector and a condition made of a
 * category, a first value, an operator and a second value, and each change sends a scan request
 * through PremiumDiscountP, whose callbacks fill the result list or show a status message. The
 * category decides which values and operators the dependent spinners offer, and the last-sent
 * selections are kept in fields so repeated spinner events can be told apart. In RSI mode a
 * background worker refreshes the LTP of the rows in the visible scroll range and posts per-row
 * updates to the UI thread. Column headers sort the list in place, and a broadcast receiver turns
 * row actions into StatMethod.action calls; the worker and the receiver run only between onResume
 * and onPause.
 */
package rs.quamenia.krchoksey.screen.DerivateScanner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.getset.GetSetTL;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.HttpFetch;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;

/**
 * Acts both as the column-header click target (OnClickInterface) and as the scan result listener
 * (PremiumDiscountI), so the same instance receives sort requests and replies to scan requests.
 */
public class FragTechnicalScanner extends Fragment implements OnClickInterface, PremiumDiscountP.PremiumDiscountI {

    private Spinner spExchSH2, spSectorSH2;
    private TextView tvLoadTS;
    private ListView list_techScanner;
    private ColHeads colHeads;
    /**
     * Exchange and segment ids sent with each scan; they change only when the exchange spinner
     * moves to a new position. sector is the id taken from sectorIndexMap, where -1 stands for the
     * All entry.
     */
    private int exch = 1, seg = 1, sector = -1;
    private ArrayList<GetSetTechScanner> tsList;
    private ILBA_TechScanner adapter;
    private PremiumDiscountP premiumDiscountP;
    /**
     * Lists held by the application: dataList supplies the moving-average names and the second
     * values for the Price category, and opList supplies the comparison operators.
     */
    private ArrayList<String> dataList, opList;
    /**
     * Maps each sector name shown in the sector spinner to the id sent with the scan; it is
     * rebuilt on every exchange change.
     */
    private HashMap<String, Integer> sectorIndexMap = new HashMap<>();
    private Spinner spCategoryTS, spValue1, spOperator, spValue2;
    /**
     * Hold the selections of the last scan request. callTechnicalScan replaces operator with its
     * short code and, for RSI, value2 with the lower bound, and the operator and value2 listeners
     * compare against these fields before rescanning.
     */
    private String value1 = "", value2 = "", operator = "";
    private ArrayList<String> value1List;
    private ArrayAdapter<String> opAdapter;
    private ArrayAdapter<String> val2Adapter;
    private ArrayList<String> operatorList;
    private ArrayList<String> value2List;
    /**
     * True only while the Indicators category is chosen. It decides whether the third column shows
     * LTP, whether the LTP worker runs and which field sortValue2 sorts on.
     */
    private boolean isRSI = false;
    private ScheduledExecutorService tlThreadSvc;
    /**
     * First visible row and the exclusive end of the visible range, written by the scroll listener
     * and read by createESMap; being static, they are shared by every instance of this fragment.
     */
    private static int startCount = 0, endCount = 0;
    /**
     * Row cursor used by the LTP worker thread. Each update copies these into final locals before
     * posting to the UI thread, because the loop keeps reassigning them.
     */
    private GetSetTechScanner object;
    private int pos;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.technical_scanner, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.tech_scan));

            // Must be read before init, since the category spinner's first selection leads to
            // fillSpin1, which copies dataList.
            dataList = ((MyApplication) getActivity().getApplication()).getDataList();
            opList = ((MyApplication) getActivity().getApplication()).getOpList();

            init();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    /**
     * Sets up the spinners, list and headers. The exchange spinner is filled first, then the
     * category spinner. Android reports each spinner's initial selection after setAdapter, which
     * for the category starts the chain fillSpin1, fillOtherSpins and finally the first scan.
     */
    private void init() {

        try {
            Activity activity = getActivity();

            spCategoryTS = activity.findViewById(R.id.spCategoryTS);
            spValue1 = activity.findViewById(R.id.spExchSH3);
            spOperator = activity.findViewById(R.id.spSectorSH3);
            spValue2 = activity.findViewById(R.id.spIndicatorSH3);

            spExchSH2 = activity.findViewById(R.id.spExchSH2);
            spSectorSH2 = activity.findViewById(R.id.spSectorSH2);

            ArrayList<String> exchList = ((MyApplication) getActivity().getApplication()).getExchList();
            // NCDEX and MCX are removed from the list before it is shown, so they can never be
            // chosen here.
            exchList.remove("NCDEX");
            exchList.remove("MCX");

            // With no exchange left, the method returns before any spinner listener, the list view
            // or the headers are set up.
            if (exchList == null || exchList.size() == 0) return;

            ArrayAdapter<String> exchAdapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list_blue, exchList);
            exchAdapter.setDropDownViewResource(R.layout.splist);
            spExchSH2.setAdapter(exchAdapter);
            // The tag holds the last handled position. Starting at 0 makes the listener ignore the
            // event Android reports for the first item, so no scan is sent until a different
            // exchange is picked.
            spExchSH2.setTag(0);

            // Sectors of the first exchange are loaded at once, while the exch and seg fields keep
            // their initial values until the exchange changes.
            fillSectors(exchList.get(0));

            spExchSH2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Skips events for the position already handled, such as re-selection of the
                    // same item or the initial report after setAdapter.
                    int pos = (int) parent.getTag();
                    if (pos == position) return;

                    String exchName = parent.getSelectedItem().toString();
                    ESI_Master esiMaster = new ESI_Master();
                    int exch = esiMaster.getExchID(exchName);
                    // The segment id is looked up with the fixed "E" code, the same code the
                    // broadcast receiver uses when it resolves an action.
                    int seg = esiMaster.getSegID(exchName, "E");

                    FragTechnicalScanner.this.exch = exch;
                    FragTechnicalScanner.this.seg = seg;
                    // fillSectors resets sector to -1 and re-tags the sector spinner, so the new
                    // exchange is scanned across all sectors.
                    fillSectors(exchName);

                    // The tag is updated before scanning, so a repeated event for this position is
                    // ignored.
                    parent.setTag(position);
                    callTechnicalScan();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


            tvLoadTS = activity.findViewById(R.id.tvLoadTS);
            list_techScanner = getActivity().findViewById(R.id.list_techScanner);
            // The scroll listener only records the visible range; the LTP worker reads it on each
            // pass.
            list_techScanner.setOnScrollListener(new ThreadScroll());

            colHeads = new ColHeads(getActivity().findViewById(R.id.colHeadTechSacnSC), -1, this);
            // Column width ratios for symbol, first value and second value. Headers 1 and 2 are
            // rewritten on every scan to show the chosen values.
            colHeads.setRatio(3, 2, 2);
            colHeads.setHeaderText(0, "Symbol");

            // Positions matter: fillSpin1 switches on index 0 Price, 1 Moving Average and 2
            // Indicators, so reordering these entries changes which values are offered.
            ArrayList<String> categorySpin = new ArrayList<>();
            categorySpin.add("Price");
            categorySpin.add("Moving Average");
            categorySpin.add("Indicators");

            ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list_blue, categorySpin);
            categoryAdapter.setDropDownViewResource(R.layout.splist);
            spCategoryTS.setAdapter(categoryAdapter);

            spCategoryTS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Every category change rebuilds the first value, which in turn rebuilds the
                    // operator and second-value spinners; the scan itself is started by their
                    // listeners.
                    fillSpin1();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


            spSectorSH2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    int pos = (int) parent.getTag();
                    if (pos == position) return;

                    String sectorName = parent.getSelectedItem().toString();
                    // The name is looked up in the map filled by fillSectors, where All yields -1.
                    sector = sectorIndexMap.get(sectorName);

                    parent.setTag(position);
                    callTechnicalScan();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            spValue2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Rescans only when the choice differs from value2 as last sent. The field
                    // starts empty, so the first selection after the spinners are filled triggers
                    // the initial scan.
                    if (!value2.equals(spValue2.getSelectedItem().toString())) {
                        callTechnicalScan();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Same check for the operator, compared with the operator field as the last
                    // scan left it.
                    if (!operator.equals(spOperator.getSelectedItem().toString())) {
                        callTechnicalScan();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /** Lists "All" and the exchange's sectors in the sector spinner, with "All" (-1) chosen. */
    private void fillSectors(String exchName) {
        ArrayList<String> allData = new ArrayList<>();
        allData.add(getString(R.string.all));
        // Clearing first drops the sectors of the previous exchange; All is then inserted with id
        // -1, followed by the exchange's own names and ids from the application.
        sectorIndexMap.clear();
        sectorIndexMap.put(getString(R.string.all), -1);
        sectorIndexMap.putAll(((MyApplication) getActivity().getApplication()).getHashMap(exchName));
        allData.addAll(((MyApplication) getActivity().getApplication()).getSINameList(exchName));
        sector = -1;

        ArrayAdapter<String> sectorNameAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, allData);
        sectorNameAdapter.setDropDownViewResource(R.layout.splist);
        spSectorSH2.setAdapter(sectorNameAdapter);
        // Tag 0 matches the All position, so the selection event reported for it does not start a
        // second scan.
        spSectorSH2.setTag(0);
    }

    /**
     * Fills the first-value spinner from the chosen category and records whether RSI mode is on.
     * Price offers only CLOSE, Moving Average offers every entry of dataList, and Indicators
     * offers only RSI14. A new listener is attached each time, so any first-value choice rebuilds
     * the dependent spinners.
     */
    private void fillSpin1() {
        try {
            int selected = spCategoryTS.getSelectedItemPosition();

            value1List = new ArrayList<>();
            switch (selected) {
                case 0:
                    isRSI = false;
                    value1List.add("CLOSE");
                    break;
                case 1:
                    isRSI = false;
                    value1List.addAll(dataList);
                    break;
                case 2:
                    isRSI = true;
                    value1List.add("RSI14");
                    break;
            }
            ArrayAdapter<String> category1Adapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, value1List);
            category1Adapter.setDropDownViewResource(R.layout.splist);
            spValue1.setAdapter(category1Adapter);

            spValue1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    fillOtherSpins();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Rebuilds the operator and second-value spinners from the first value's prefix. RSI gets the
     * single operator between with fixed ranges. EMA and SMA get the two crossing operators and
     * the other averages of the same kind. Anything else gets opList's comparisons against every
     * entry of dataList.
     */
    private void fillOtherSpins() {

        try {
            String selectedItem1 = spValue1.getSelectedItem().toString();

            operatorList = new ArrayList<>();
            value2List = new ArrayList<>();

            if (selectedItem1.startsWith("RSI")) {
                operatorList.add("between");
                opAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, operatorList);
                opAdapter.setDropDownViewResource(R.layout.splist);
                spOperator.setAdapter(opAdapter);

                // Each range is later sent as two bounds: callTechnicalScan splits "30-50" into
                // value2 "30" and value "50".
                value2List.add("10-30");
                value2List.add("30-50");
                value2List.add("50-70");
                value2List.add("70-100");

                val2Adapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, value2List);
                val2Adapter.setDropDownViewResource(R.layout.splist);
                spValue2.setAdapter(val2Adapter);

            } else if (selectedItem1.startsWith("EMA") || selectedItem1.startsWith("SMA")) {
                operatorList.add("crossing above");
                operatorList.add("crossing below");

                opAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, operatorList);
                opAdapter.setDropDownViewResource(R.layout.splist);
                spOperator.setAdapter(opAdapter);

                for (int i = 0; i < dataList.size(); i++) {
                    String item = dataList.get(i);
                    // Keeps only the other averages of the same type. If dataList held EMA20,
                    // EMA50 and SMA20 and EMA20 were selected, only EMA50 would be offered.
                    if (item.startsWith(selectedItem1.substring(0, 3))) {
                        if (!selectedItem1.equals(item)) {
                            value2List.add(item);
                        }
                    }
                }

                val2Adapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, value2List);
                val2Adapter.setDropDownViewResource(R.layout.splist);
                spValue2.setAdapter(val2Adapter);
            } else {
                // In this branch value2List holds operators, not second values. Removing equals to
                // and between leaves the operator spinner with the rest of opList.
                value2List.addAll(opList);
                value2List.remove("equals to");
                value2List.remove("between");

                opAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, value2List);
                opAdapter.setDropDownViewResource(R.layout.splist);
                spOperator.setAdapter(opAdapter);

                // A price value is compared against any entry of dataList.
                val2Adapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, dataList);
                val2Adapter.setDropDownViewResource(R.layout.splist);
                spValue2.setAdapter(val2Adapter);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds and sends one scan from the current spinner selections. It shows the loading text,
     * stores the displayed choices, sets headers 1 and 2, turns the operator text into a short
     * code and, for RSI, splits the range into two bounds. It then calls PremiumDiscountP, which
     * answers through succesValue, errorInfoPD or errorParamInfoPD.
     */
    private void callTechnicalScan() {

        try {
            tvLoadTS.setText(getString(R.string.stdLoad));
            tvLoadTS.setVisibility(View.VISIBLE);

            value1 = spValue1.getSelectedItem().toString();
            value2 = spValue2.getSelectedItem().toString();
            operator = spOperator.getSelectedItem().toString();
            String value = "";

            colHeads.setHeaderText(1, value1);
            if (value1.startsWith("RSI")) {
                // For RSI the third column shows the LTP kept up to date by the worker, not the
                // second value.
                colHeads.setHeaderText(2, "Ltp");
            } else {
                colHeads.setHeaderText(2, value2);
            }

            // Translate the displayed operator into the code sent with the scan request
            switch (operator) {
                // Operator text that matches no case is sent exactly as displayed.
                case "greater than":
                    operator = ">";
                    break;

                case "less than":
                    operator = "<";
                    break;

                case "equals to":
                    operator = "=";
                    break;

                case "crossing above":
                    operator = "CA";
                    break;

                case "crossing below":
                    operator = "CB";
                    break;

                case "between":
                    operator = "BT";
                    break;
            }

            // Example: "30-50" gives value2 "30" and value "50". For other categories value stays
            // empty.
            if (value1.startsWith("RSI")) {
                String[] sequence = value2.split("-");
                value2 = sequence[0];
                value = sequence[1];
            }

            // A new presenter is created for every request, and this fragment is passed as its
            // listener.
            premiumDiscountP = new PremiumDiscountP(getActivity(), this);
            premiumDiscountP.getTechnicalScanner(exch, seg, operator, value1, value2, value, sector);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Records the visible row range for the LTP worker. onScroll fires often, so the fields are
     * written only when the range moves. Example: first visible row 5 with 8 rows visible gives
     * startCount 5 and endCount 13.
     */
    private class ThreadScroll implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            try {
                if (firstVisibleItem != startCount || startCount + visibleItemCount != endCount) {
                    startCount = firstVisibleItem;
                    endCount = startCount + visibleItemCount;
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    /**
     * Always stops any running worker first, so at most one refresh loop exists. It then starts a
     * new one only in RSI mode, the only mode whose table shows LTP. Called after each scan result
     * and from onResume.
     */
    private void startThread() {
        try {
            stopThread();
            if (!isRSI) return;
            // FetchLtp is submitted as a Runnable to a single-thread executor, so shutdownNow can
            // interrupt it.
            tlThreadSvc = Executors.newSingleThreadScheduledExecutor();
            tlThreadSvc.submit(new FetchLtp());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * shutdownNow interrupts the worker, whose sleeps then throw and end its loop. Clearing the
     * field lets startThread create a fresh executor.
     */
    private void stopThread() {
        try {
            if (tlThreadSvc != null) {
                tlThreadSvc.shutdownNow();
                tlThreadSvc = null;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Periodically refreshes the LTP of the visible rows until interrupted
    private class FetchLtp extends Thread {
        /**
         * Raw reply of the most recent LTP request, parsed straight after it arrives.
         */
        private String response;

        @Override
        public void run() {
            super.run();
            try {
                // Each pass regroups the rows in the current visible range by exch-seg key and
                // requests LTP per group after an 800 ms pause. It then waits StatVar.sleeper ms
                // before the next pass.
                while (!Thread.currentThread().isInterrupted()) {
                    HashMap<String, ArrayList<String>> map = createESMap();
                    Set<String> keys = map.keySet();
                    ArrayList<String> keyList = new ArrayList<>();
                    keyList.addAll(keys);

                    for (String s : keyList) {
                        try {
                            // An interruption during this pause is caught below and ends the
                            // worker at once.
                            Thread.sleep(800);

                            ArrayList<String> secIdList = map.get(s);
                            JSONArray jsonArray = new JSONArray();
                            for (String secId : secIdList) {
                                jsonArray.put(secId);
                            }

                            // Keys have the exch-seg form built by createESMap; both halves are
                            // turned back into ids for the request parameters.
                            String[] es = s.split("-");
                            ESI_Master esiMaster = new ESI_Master();
                            String[] stringArray = StatMethod.fetchTlParams(esiMaster.getExchID(es[0]), esiMaster.getSegID(es[0], es[1]), jsonArray);
                            this.response = new HttpFetch().postJsonUrl(stringArray[0], stringArray[1]);
                            HashMap<String, GetSetTL> tlMap = new JsonReader().readTl(response, "E");
                            // A group with no parsed prices is skipped, and the next group is
                            // tried.
                            if (tlMap == null || tlMap.size() == 0) continue;

                            // Every row of tsList is checked, not only the visible ones, so a
                            // price fetched for the visible range updates whichever row holds that
                            // security.
                            for (int i = 0; i < tsList.size(); i++) {
                                pos = i;
                                object = tsList.get(pos);
                                final int rowPos = pos;
                                final GetSetTechScanner rowObj = object;
                                String secID = object.getSecId();
                                if (tlMap.containsKey(secID)) {
                                    GetSetTL tl = tlMap.get(secID);
                                    if (tl == null) continue;

                                    double oldLtp = object.getLtp();
                                    double newLtp = Double.parseDouble(tl.getLtp());

                                    // A zero price is ignored, so the row keeps its last LTP and
                                    // color.
                                    if (newLtp == 0) continue;

                                    // The color compares the stored LTP with the new one, so it
                                    // must be taken before the new value is written.
                                    int color = compareData(oldLtp, newLtp);
                                    object.setLtpColor(color);
                                    object.setLtp(newLtp);

                                    // Once the fragment is detached from its activity, the worker
                                    // returns and stops.
                                    if (getActivity() == null) return;
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This runs later on the UI thread, so the fragment
                                            // may have been hidden by then; in that case the
                                            // update is dropped.
                                            if (getActivity() == null || !isVisible()) return;
                                            try {
                                                tsList.set(rowPos, rowObj);
                                                adapter.updateRow(rowPos, rowObj);
                                            } catch (Exception e) {
                                                StatMethod.sendCrashlytics(e);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (InterruptedException e) {
                            // Interruption from stopThread ends the worker.
                            return;
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                    }

                    // Waits StatVar.sleeper ms in 500 ms steps, rounding up: 2000 gives four
                    // sleeps and 1200 gives three (1500 ms). An interruption here leaves through
                    // the outer catch, which also ends the worker.
                    for (int i = 0; i < StatVar.sleeper; i += 500) {
                        Thread.sleep(500);
                    }
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    /**
     * Groups the security ids of rows in the recorded visible range by exch-seg key, and returns
     * an empty map when there is no list. Example: three visible rows with keys X, Y, X give X
     * mapped to the first and third ids and Y to the second.
     */
    private HashMap<String, ArrayList<String>> createESMap() {

        HashMap<String, ArrayList<String>> map = new HashMap<>();
        try {
            if (tsList == null || tsList.size() == 0) return map;
            int start = startCount;
            int end = endCount;

            // A recorded end past the list is clamped to the list size and written back to
            // endCount, so a shorter list after a new scan is never read out of range at the end.
            if(endCount > tsList.size()){
                end = tsList.size();
                endCount = end;
            }

            for (int i = start; i < end; i++) {
                GetSetTechScanner object = tsList.get(i);
                String key = object.getExch() + "-" + object.getSeg();
                String value = object.getSecId();

                if (map.containsKey(key)) {
                    map.get(key).add(value);
                } else {
                    ArrayList<String> tempList = new ArrayList<>();
                    tempList.add(value);
                    map.put(key, tempList);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return map;
    }

    /**
     * Returns StatVar.RED for a fall, GREEN for a rise and WHITE when unchanged; for example 101.5
     * to 100.0 gives RED.
     */
    private int compareData(double val1, double val2) {
        try {
            if (val1 > val2) {
                return StatVar.RED;
            } else if (val1 < val2) {
                return StatVar.GREEN;
            } else {
                return StatVar.WHITE;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return 0;
    }

    @Override
    public void onColClick(int column, boolean asc) {
        try {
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
                        sortValue1(0);
                    } else {
                        sortValue1(1);
                    }
                    break;

                case 2:
                    if (asc) {
                        sortValue2(0);
                    } else {
                        sortValue2(1);
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Sorts by symbol through SortArrayList. Each row is paired with its current index, the pairs
     * are sorted by name (key 0), and the rows are copied back in that order. The same list object
     * is cleared and refilled, so the adapter and the LTP worker keep referring to it.
     */
    private void sortSym(int direction) {

        try {
            if (tsList != null) {
                SortArrayList sorter = new SortArrayList();

                for (int i = 0; i < tsList.size(); i++) {
                    GetSetTechScanner object = tsList.get(i);
                    GetSetSort sortData = new GetSetSort();
                    sortData.setName(object.getSymbol());
                    sortData.setIndex(i);
                    sorter.add(sortData);
                }

                if (direction == 0) {
                    sorter = sorter.sort(0, true);
                } else if (direction == 1) {
                    sorter = sorter.sort(0, false);
                }

                ArrayList<GetSetTechScanner> tempList = new ArrayList<>();

                for (int i = 0; i < sorter.size(); i++) {
                    tempList.add(tsList.get(sorter.get(i).getIndex()));
                }

                tsList.clear();
                tsList.addAll(tempList);
                notifyAdapter();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Same index-based sort, here on value1 with the numeric key 1.
     */
    private void sortValue1(int direction) {

        try {
            if (tsList != null) {
                SortArrayList sorter = new SortArrayList();

                for (int i = 0; i < tsList.size(); i++) {
                    GetSetTechScanner object = tsList.get(i);
                    GetSetSort sortData = new GetSetSort();
                    sortData.setdValue(object.getValue1());
                    sortData.setIndex(i);
                    sorter.add(sortData);
                }

                if (direction == 0) {
                    sorter = sorter.sort(1, true);
                } else if (direction == 1) {
                    sorter = sorter.sort(1, false);
                }

                ArrayList<GetSetTechScanner> tempList = new ArrayList<>();

                for (int i = 0; i < sorter.size(); i++) {
                    tempList.add(tsList.get(sorter.get(i).getIndex()));
                }

                tsList.clear();
                tsList.addAll(tempList);
                notifyAdapter();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Numeric sort on whatever the third column shows: LTP in RSI mode, value2 otherwise.
     */
    private void sortValue2(int direction) {

        try {
            if (tsList != null) {
                SortArrayList sorter = new SortArrayList();

                for (int i = 0; i < tsList.size(); i++) {
                    GetSetTechScanner object = tsList.get(i);
                    GetSetSort sortData = new GetSetSort();

                    if (isRSI) {
                        sortData.setdValue(object.getLtp());
                    } else {
                        sortData.setdValue(object.getValue2());
                    }

                    sortData.setIndex(i);
                    sorter.add(sortData);
                }

                if (direction == 0) {
                    sorter = sorter.sort(1, true);
                } else if (direction == 1) {
                    sorter = sorter.sort(1, false);
                }

                ArrayList<GetSetTechScanner> tempList = new ArrayList<>();

                for (int i = 0; i < sorter.size(); i++) {
                    tempList.add(tsList.get(sorter.get(i).getIndex()));
                }

                tsList.clear();
                tsList.addAll(tempList);
                notifyAdapter();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Creates the adapter if none exists yet; otherwise hands it the reordered list.
     */
    private void notifyAdapter() {
        try {
            if (adapter == null) {
                adapter = new ILBA_TechScanner(getActivity(), tsList, list_techScanner, isRSI);
                list_techScanner.setAdapter(adapter);
            } else {
                adapter.datasetChange(tsList);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successPD(ArrayList<GetSetPremiumDiscount> pdList) {

    }

    @Override
    public void succesValue(ArrayList<GetSetTechScanner> tsList) {
        try {
            if (tsList == null || tsList.size() == 0) {
                tvLoadTS.setText(getString(R.string.looks_like_no_data));
                tvLoadTS.setVisibility(View.VISIBLE);
                return;
            }
            this.tsList = tsList;
            adapter = new ILBA_TechScanner(getActivity(), this.tsList, list_techScanner, isRSI);
            list_techScanner.setAdapter(adapter);
            tvLoadTS.setVisibility(View.GONE);

            startThread();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorInfoPD() {
        try {
            tvLoadTS.setText(getString(R.string.looks_like_no_data));
            tvLoadTS.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Handles row actions broadcast as TechScanner intents carrying a pos row index and a type.
     * Buy and sell are refused for guest users (userType G) with the guest login dialog, and a
     * missing row index shows the same dialog. Otherwise the row's security id goes to
     * StatMethod.action, with exchange and segment taken from the exchange spinner's current
     * selection.
     */
    private BroadcastReceiver techScanner = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // An intent without an action shows the standard error dialog.
                if (action == null) {
                    new StatUI(getActivity())
                            .createOneBtnDialog(true, getString(R.string.stdErrMsg), false)
                            .show();
                    return;
                }

                if (action.equalsIgnoreCase("TechScanner")) {
                    try {
                        int pos = intent.getIntExtra("pos", -1);
                        String order = intent.getStringExtra("type");

                        if (order.equalsIgnoreCase("buy") || order.equalsIgnoreCase("sell")) {
                            if (StatVar.userType.equalsIgnoreCase("G")) {
                                new StatUI(getActivity()).showGuestLoginDialog();
                                return;
                            }
                        }

                        if (pos != -1) {
                            // The row is read from the adapter's own list, the one the user acted
                            // on.
                            GetSetTechScanner object = adapter.getList().get(pos);
                            String exchName = spExchSH2.getSelectedItem().toString();
                            ESI_Master esiMaster = new ESI_Master();
                            int exch = esiMaster.getExchID(exchName);
                            int seg = esiMaster.getSegID(exchName, "E");

                            StatMethod.action(exch, seg, object.getSecId() + "", order, getActivity(), "TechnicalScanner");

                        } else {
                            new StatUI(getActivity()).showGuestLoginDialog();
                            return;
                        }
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    };

    /**
     * Registered in onResume and removed in onPause, so row actions are handled only while the
     * fragment is in the foreground.
     */
    private void regReceiver() {
        try {
            if (getActivity() == null) return;
            getActivity().registerReceiver(techScanner, new IntentFilter("TechScanner"));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            e.printStackTrace();
        }
    }

    private void unRegReceiver() {
        try {
            if (getActivity() == null) return;
            getActivity().unregisterReceiver(techScanner);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the worker once more on destroy; stopThread does nothing when it is already
        // stopped.
        try {
            super.onDestroy();
            stopThread();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onResume() {
        try {
            // Restarts the LTP refresh for the current list (only in RSI mode) and starts
            // listening for row actions.
            super.onResume();
            startThread();
            regReceiver();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onPause() {
        try {
            // Stops refreshing and listening while the screen is not in front, pairing with
            // onResume.
            super.onPause();
            stopThread();
            unRegReceiver();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorParamInfoPD() {
        try {
            tvLoadTS.setText(getString(R.string.paramError));
            tvLoadTS.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}

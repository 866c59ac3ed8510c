/*
 * Shows a screen that ranks market securities as top gainers, top losers or volume gainers,
 * filtered by exchange, segment and sector spinners. Each filter change calls callGainers, which
 * asks a new TopMoversP for the list; the result comes back through successMovers. The rows are
 * then drawn as a list or a 4-column grid, and while the activity is resumed a PullSimpleP
 * subscription delivers live prices that getData writes into the same rows. listGainer, the filter
 * codes and pausedTGL are shared by the spinner listeners, the lifecycle methods and these
 * callbacks, so every reload stops the old subscription before it starts a new request.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.ILBA_TopMovers;
import rs.quamenia.krchoksey.screen.adapter.ILBA_TopMoversGrid;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.getset.GetSetTL;
import rs.quamenia.krchoksey.screen.getset.GetSetTopGainers;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.markets.TopMoversP;
import rs.quamenia.krchoksey.screen.snapquote.PullSimpleP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;

/**
 * Serves as the callback target for several collaborators: TopMoversI receives load results and
 * errors, OnClickInterface receives column-header sort clicks, GetPosMovI receives row taps, and
 * PullSimpleI receives live price batches in getData.
 */
public class TopGainLossVol extends AppCompatActivity implements TopMoversP.TopMoversI, View.OnClickListener, OnClickInterface, ILBA_TopMovers.GetPosMovI, PullSimpleP.PullSimpleI {

    private static final String TAG = "screen.TopGainLossVol";
    @BindView(R.id.ivBackG)
    ImageView ivBackG;
    @BindView(R.id.spSegmentG)
    Spinner spSegmentG;
    @BindView(R.id.spMovers)
    Spinner spMovers;
    @BindView(R.id.spIndicesG)
    Spinner spSectorG;
    @BindView(R.id.vsGainers)
    ViewSwitcher vsGainers;
    @BindView(R.id.rvAllTopGainers)
    RecyclerView rvGainers;
    @BindView(R.id.tvLoadGain)
    TextView tvLoadGain;
    private TopMoversP moversP;
    private boolean sorted = false;
    @BindView(R.id.imageSwitchTGL)
    ImageSwitcher imageSwitchTGL;
    @BindView(R.id.spExchG)
    Spinner spExchG;

    private ILBA_TopMovers adapGainers;
    private ILBA_TopMoversGrid adapGGrid;
    private List<GetSetTopGainers> topGainersList;
    private LinearLayoutManager lvm;
    /**
     * Request parameters passed to every gainers call; sectorCodeTGL of -1 matches the "all" entry
     * of sectorIndexMapTGL, and the other codes start at 1 until an exchange or segment is picked.
     */
    private int sectorCodeTGL = -1, exchCodeTGL = 1, indicatorTGL = 1, segmentTGL = 1;
    /**
     * Compared case-insensitively in callGainers against "top gainers", "top losers" and "volume
     * gainers"; any other text sends no request.
     */
    private String whichType = "";
    private ArrayList<GetSetTopGainers> listGainer;
    private PullSimpleP pullSimpleP;
    /**
     * Maps each sector name shown in spSectorG to the code sent with the request, and always
     * includes the "all" string mapped to -1.
     */
    private HashMap<String, Integer> sectorIndexMapTGL = new HashMap<>();
    /**
     * Starts true so a list that arrives before onResume does not start a live subscription;
     * onResume and onPause keep it in step with the lifecycle.
     */
    private boolean pausedTGL = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the inflated layout picks it up.
        setTheme(StatMethod.getTheme(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_topgainer);
        ButterKnife.bind(this);
        View v = findViewById(R.id.colHeadBB);
        v.findViewById(R.id.imgFlipCol1_CH).setVisibility(View.GONE);
        // Read before init because initSpinM uses it to preselect the mover spinner.
        whichType = getIntent().getStringExtra("whichScreen");
        init();
    }

    private void init() {
        vsGainers.setDisplayedChild(0);
        // Header columns 1, 3 and 4 are left blank; onColClick only reacts to column 0 (symbol)
        // and column 2 (last price).
        ColHeads cd = new ColHeads(findViewById(R.id.colHeadBB), 0, this);
        cd.setHeaderText(0, getString(R.string.symbol));
        cd.setHeaderText(1, getString(R.string.blank));
        cd.setHeaderText(2, getString(R.string.last));
        cd.setHeaderText(3, "");
        cd.setHeaderText(4, "");
        cd.setHeaderText(5, "Chng(%Chng)");

        lvm = new LinearLayoutManager(this);
        initSpinM();
        ivBackG.setOnClickListener(this);
    }

    private void initSpinM() {
        ArrayList<String> sectorNames = new ArrayList<>();
        sectorNames.add(getString(R.string.all));
        // Seeds the "all" entry here; the exchange listener rebuilds the map with this same entry
        // whenever the exchange changes.
        sectorIndexMapTGL.put(getString(R.string.all), -1);
        ArrayList<String> appExchList = ((MyApplication) getApplication()).getExchList();
        if (appExchList == null) {
            return;
        }
        // Works on a copy so that removing an entry does not change the list held by the
        // application.
        ArrayList<String> exchList = new ArrayList<>(appExchList);
        //Remove NCDEX from the exchange list
        exchList.remove("NCDEX");
        // An empty exchange list returns before any spinner listener is attached, so no request is
        // ever made and the loading panel stays on screen.
        if (exchList == null || exchList.size() == 0) {
            return;
        }
        ArrayAdapter<String> adapterExch = new ArrayAdapter<>(this, R.layout.spinnertv_list, exchList);
        adapterExch.setDropDownViewResource(R.layout.splist);
        spExchG.setAdapter(adapterExch);
        // Each spinner tag holds the last position already handled; its listener returns early
        // when the event repeats that position, so the first automatic selection of item 0 does
        // not trigger a reload.
        spExchG.setTag(0);

        ArrayList<String> listMover = new ArrayList<>();
        listMover.add("Top Gainers");
        listMover.add("Top Losers");
        listMover.add("Volume Gainers");

        ArrayAdapter<String> adapterMover = new ArrayAdapter<String>(this, R.layout.spinnertv_sectors_and_indicator_list, listMover);
        adapterMover.setDropDownViewResource(R.layout.splist);
        spMovers.setAdapter(adapterMover);
        spMovers.setTag(0);

        // spMovers has no tag guard, so the selection event the Spinner delivers for this preset
        // item after its listener is attached is what triggers the first callGainers.
        switch (whichType.toLowerCase()) {
            case "top gainers":
                spMovers.setSelection(0);
                break;
            case "top losers":
                spMovers.setSelection(1);
                break;
            case "volume gainers":
                spMovers.setSelection(2);
                break;
        }


        // The initial sector list comes from the first exchange in the spinner, while exchCodeTGL
        // and segmentTGL keep their default of 1 until the user picks an exchange.
        HashMap<String, Integer> map = ((MyApplication) getApplication()).getHashMap(exchList.get(0));
        sectorIndexMapTGL.putAll(map);
        sectorNames.addAll(((MyApplication) getApplication()).getSINameList(exchList.get(0)));

        if (sectorNames.size() == 0) {
            return;
        }

        // sectorNames.get(0) is always the "all" entry, so this sets sectorCodeTGL to -1.
        sectorCodeTGL = sectorIndexMapTGL.get(sectorNames.get(0));
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinnertv_sectors_and_indicator_list, sectorNames);
        arrayAdapter.setDropDownViewResource(R.layout.splist);
        spSectorG.setAdapter(arrayAdapter);
        spSectorG.setTag(0);
        // The NSE segment list is shown at start whatever the first exchange is; the exchange
        // listener swaps it later.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource
                (this,
                        R.array.segListNSE,
                        R.layout.spinnertv_sectors_and_indicator_list);
        adapter.setDropDownViewResource(R.layout.splist);
        spSegmentG.setAdapter(adapter);
        spSegmentG.setTag(0);

        spExchG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                vsGainers.setDisplayedChild(0);
                // Skips the reload when the event repeats the position stored in the tag, for
                // example the automatic event for position 0 right after setup.
                if ((int) parent.getTag() == position) {
                    return;
                }
                String nameExch = parent.getSelectedItem().toString();
                ESI_Master master = ((MyApplication) getApplication()).getMaster();
                // The exchange and its "E" segment ID are resolved by name through the
                // application's ESI_Master.
                exchCodeTGL = master.getExchID(nameExch);
                segmentTGL = master.getSegID(nameExch, "E");
                // The sector map is cleared and refilled so that names from the previous exchange
                // cannot resolve to stale codes.
                sectorIndexMapTGL.clear();
                sectorIndexMapTGL.put(getString(R.string.all), -1);
                HashMap<String, Integer> map = ((MyApplication) getApplication()).getHashMap(nameExch);
                sectorIndexMapTGL.putAll(map);
                ArrayList<String> sectorNames = new ArrayList<>();
                sectorNames.add(getString(R.string.all));
                sectorNames.addAll(((MyApplication) getApplication()).getSINameList(nameExch));
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(TopGainLossVol.this, R.layout.spinnertv_list, sectorNames);
                arrayAdapter.setDropDownViewResource(R.layout.splist);
                spSectorG.setAdapter(arrayAdapter);
                // A tag of -1 matches no position, so the selection event for the new adapter is
                // not filtered out and resets sectorCodeTGL from the new map before calling
                // callGainers again.
                spSectorG.setTag(-1);
                // Only nse, bse and mcx get a new segment list, and each one's tag is set to 0 so
                // that its automatic first event is ignored; for any other exchange name the
                // previous segment adapter stays in place.
                switch (nameExch.toLowerCase()) {
                    case "nse": {
                        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource
                                (TopGainLossVol.this,
                                        R.array.segListNSE,
                                        R.layout.spinnertv_sectors_and_indicator_list);
                        adapter.setDropDownViewResource(R.layout.splist);
                        spSegmentG.setAdapter(adapter);
                        spSegmentG.setTag(0);
                    }
                    break;
                    case "bse": {
                        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource
                                (TopGainLossVol.this,
                                        R.array.segListBSE,
                                        R.layout.spinnertv_sectors_and_indicator_list);
                        adapter.setDropDownViewResource(R.layout.splist);
                        spSegmentG.setAdapter(adapter);
                        spSegmentG.setTag(0);
                    }
                    break;
                    case "mcx": {
                        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource
                                (TopGainLossVol.this,
                                        R.array.segListMCX,
                                        R.layout.spinnertv_sectors_and_indicator_list);
                        adapter.setDropDownViewResource(R.layout.splist);
                        spSegmentG.setAdapter(adapter);
                        spSegmentG.setTag(0);
                    }
                    break;
                }

                // The position is stored only after the filters are rebuilt, so the guard above
                // compares against the last exchange that was fully applied.
                parent.setTag(position);
                callGainers();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        String code = StatMethod.getStrPref(this, StatVar.prefSector, StatVar.prefSector);
        // A saved sector preference is selected by its name; without one the else branch selects
        // index 0, which is the "all" entry.
        if (code != null && !code.equalsIgnoreCase("")) {
            spSectorG.setSelection(sectorNames.indexOf(code));
        } else {
            spSectorG.setSelection(sectorNames.indexOf(sectorNames.get(0)));
        }

        spSectorG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                vsGainers.setDisplayedChild(0);
                if ((int) parent.getTag() == position) {
                    return;
                }
                String selItem = parent.getSelectedItem().toString();

                // The name shown in the spinner is turned back into the numeric sector code
                // through sectorIndexMapTGL.
                sectorCodeTGL = sectorIndexMapTGL.get(selItem);

                parent.setTag(position);
                callGainers();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spSegmentG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The tag is checked for null because this spinner is compared against its last
                // handled position like the others.
                if (parent.getTag() != null && (int) parent.getTag() == position) {
                    return;
                }
                // The sector filter is only offered for the segment at position 0; other segments
                // hide it, and the code below forces the "all" sector anyway.
                if (position != 0) {
                    spSectorG.setVisibility(View.INVISIBLE);
                } else {
                    spSectorG.setVisibility(View.VISIBLE);
                }
                ESI_Master master = new ESI_Master();
                String exch = spExchG.getSelectedItem().toString().trim();
                // The segment code is the first letter of the segment label, for example a label
                // beginning with "F" gives "F". Any exchange whose name starts with "M" always
                // uses "M".
                String segment = parent.getSelectedItem().toString().trim().substring(0, 1);
                if (spExchG.getSelectedItem().toString().trim().startsWith("M")) {
                    segment = "M";
                }
                segmentTGL = master.getSegID(exch, segment);
                // The tag is set to 0 before setSelection(0, false) so that any event caused by
                // the reset is dropped by the sector guard, and only the single callGainers below
                // runs.
                spSectorG.setTag(0);
                sectorCodeTGL = -1;
                spSectorG.setSelection(0, false);
                parent.setTag(position);
                callGainers();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spMovers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the spinner label, which callGainers matches case-insensitively; this
                // listener reloads on every event because it has no tag guard.
                whichType = parent.getSelectedItem().toString().trim();
                callGainers();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Switches between child 0 (list) and child 1 (grid) and redraws the data already loaded,
        // without sending a new request.
        imageSwitchTGL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageSwitchTGL.getDisplayedChild() == 0) {
                    imageSwitchTGL.setDisplayedChild(1);
                } else {
                    imageSwitchTGL.setDisplayedChild(0);
                }
                checkView();
            }
        });
    }

    private void checkView() {
        if (imageSwitchTGL.getDisplayedChild() == 0) {
            showGList();
        } else {
            showGGrid();
        }
    }


    /**
     * Stops the live subscription first so that prices for the previous result set stop arriving
     * while the new request is pending, then shows the loading panel.
     */
    private void callGainers() {

        if (pullSimpleP != null) {
            pullSimpleP.stopThread();
        }
        tvLoadGain.setText(getString(R.string.stdLoad));
        vsGainers.setDisplayedChild(0);
        // A new presenter is created for every request; gainers and losers both use request code
        // 120 and differ only in the last argument, while volume gainers use 121 with an empty
        // argument.
        moversP = new TopMoversP(this, this);

        switch (whichType.toLowerCase()) {
            case "top gainers": {
                moversP.gainers(120, indicatorTGL, exchCodeTGL, sectorCodeTGL, segmentTGL, StatVar.GAINERS);
                // Keeps spMovers in step with whichType when the load was triggered by another
                // filter.
                spMovers.setSelection(0);
            }
            break;
            case "top losers": {
                moversP.gainers(120, indicatorTGL, exchCodeTGL, sectorCodeTGL, segmentTGL, StatVar.LOSERS);
                spMovers.setSelection(1);
            }
            break;
            case "volume gainers": {
                moversP.gainers(121, indicatorTGL, exchCodeTGL, sectorCodeTGL, segmentTGL, "");
                spMovers.setSelection(2);
            }
            break;
        }


    }


    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener; it closes the activity.
        switch (v.getId()) {
            case R.id.ivBackG:
                finish();
                break;
        }
    }


    @Override
    public void successMovers(List<GetSetTopGainers> topGainersList, String err) {
        // Copies the result into a list owned by this activity, which sorting and live updates
        // then change in place.
        listGainer = new ArrayList<>();
        listGainer.addAll(topGainersList);
        callTopVolgainersLoser();
    }

    /**
     * Gives every item a count cycling from 0 to 3, then shows the list and starts live updates.
     */
    private void callTopVolgainersLoser() {
        int pos = 0;
        for (int i = 0; i < listGainer.size(); i++) {
            listGainer.get(i).setCount(pos);
            pos++;
            // The counter wraps after 3, so six rows get the counts 0, 1, 2, 3, 0, 1.
            if (pos == 4) {
                pos = 0;
            }
        }
        // Rebuilds whichever adapter, list or grid, matches the current toggle state.
        checkView();
        // When the activity is paused the subscription is left off; onResume starts it because
        // listGainer is now set.
        if (!pausedTGL) {
            startPullTGL();
        }
    }

    private void startPullTGL() {
        if (pullSimpleP != null) {
            pullSimpleP.stopThread();
        }
        // The subscription is built from the rows currently in listGainer, so it has to be rebuilt
        // after every load.
        HashMap<String, ArrayList<String>> map = createESMap();
        pullSimpleP = new PullSimpleP(this, this);
        pullSimpleP.getPullLarge(map);
    }

    /**
     * Groups security IDs under "exchange-segment" keys taken from each row's broadcast header.
     * For example, rows with headers (A,1), (A,1) and (B,2) give {"A-1": [id1, id2], "B-2":
     * [id3]}; duplicate IDs are kept.
     */
    private HashMap<String, ArrayList<String>> createESMap() {
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        for (int i = 0; i < listGainer.size(); i++) {
            GetSetTopGainers ghList = listGainer.get(i);
            String key = ghList.getBcastdata().getBHeader().getEi() + "-" + ghList.getBcastdata().getBHeader().getSeg();
            if (map.containsKey(key)) {
                map.get(key).add("" + ghList.getBcastdata().getIExchSecurityId());
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add("" + ghList.getBcastdata().getIExchSecurityId());
                map.put(key, list);
            }
        }
        return map;
    }

    /**
     * Creates a new list adapter on the shared listGainer every time and shows the column header,
     * which only applies to list mode.
     */
    private void showGList() {
        if (listGainer != null) {
            adapGainers = new ILBA_TopMovers(this, listGainer, this, false);
            rvGainers.setAdapter(adapGainers);
            lvm = new LinearLayoutManager(this);
            rvGainers.setLayoutManager(lvm);
            vsGainers.setDisplayedChild(1);
            findViewById(R.id.colHeadBB).setVisibility(View.VISIBLE);

        }
    }

    private void showGGrid() {
        if (listGainer != null) {
            adapGGrid = new ILBA_TopMoversGrid(listGainer, this);
            rvGainers.setAdapter(adapGGrid);
            // The grid uses four columns and hides the column header, since sorting by column is
            // only offered in list mode.
            lvm = new GridLayoutManager(this, 4);
            rvGainers.setLayoutManager(lvm);
            vsGainers.setDisplayedChild(1);
            findViewById(R.id.colHeadBB).setVisibility(View.GONE);
        }
    }

    @Override
    public void getPosMovI(GetSetTopGainers item, String screen) {
        // The exchange is taken from the tapped row's header, and the segment is always resolved
        // as "E" for that exchange.
        String bHeader = item.getBcastdata().getBHeader().getEi();
        ESI_Master master = new ESI_Master();
        StatMethod.action(master.getExchID(bHeader), master.getSegID(bHeader, "E"), "" + item.getBcastdata().getIExchSecurityId(), screen, this, "TopGainLossVol");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pullSimpleP != null) {
            pullSimpleP.stopThread();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the screen as paused before stopping updates, so a load finishing in the
        // background does not restart them.
        pausedTGL = true;
        if (pullSimpleP != null) {
            pullSimpleP.stopThread();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the live updates for the rows already loaded; on the first resume listGainer is
        // still null, and callTopVolgainersLoser starts them after the load instead.
        pausedTGL = false;
        if (listGainer != null) {
            startPullTGL();
        }
    }

    @Override
    public void errorMovers(String err) {
        // All three error callbacks show their message in the loading panel and leave any previous
        // rows hidden.
        tvLoadGain.setText("No Gainers at the moment");
        vsGainers.setDisplayedChild(0);
    }

    @Override
    public void paramErrorMovers(String err) {
        tvLoadGain.setText(getString(R.string.paramError));
        vsGainers.setDisplayedChild(0);
    }

    @Override
    public void internetErrorMovers(String err) {
        tvLoadGain.setText(getString(R.string.internetError));
        vsGainers.setDisplayedChild(0);
    }

    /**
     * Column 0 sorts by symbol and column 2 by last price; the sorted flag chooses order 0 when
     * true and order 1 when false.
     */
    @Override
    public void onColClick(int colNo, boolean sorted) {
        switch (colNo) {
            case 0:
                if (sorted) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }
                break;
            case 2:
                if (sorted) {
                    sortLast(0);
                } else {
                    sortLast(1);
                }
                break;
        }
    }

    /**
     * Sorts the symbols as strings and maps each one back to its row index; order 0 is ascending
     * and order 1 is the reversed ascending order.
     */
    private void sortSym(int order) {
        if (listGainer != null) {
            ArrayList<String> listSort = new ArrayList<>(listGainer.size());
            //Hashmap acts as index holder for position
            HashMap<String, Integer> indexMapping = new HashMap<>();
            for (int i = 0; i < listGainer.size(); i++) {
                String symbol = listGainer.get(i).getSSymbol();
                listSort.add(symbol);
                // If two rows share a symbol the map keeps the later index, so both sorted slots
                // take that row.
                indexMapping.put(symbol, i);
            }
            if (order == 0) {
                Collections.sort(listSort);
            } else if (order == 1) {
                Collections.sort(listSort);
                Collections.reverse(listSort);
            }
            ArrayList<GetSetTopGainers> sortedList = new ArrayList<>();

            for (int i = 0; i < listSort.size(); i++) {
                int pos = indexMapping.get(listSort.get(i));
                sortedList.add(listGainer.get(pos));
            }
            // The same list object is refilled so that every holder of listGainer, including the
            // live update code, sees the new order.
            listGainer.clear();
            listGainer.addAll(sortedList);
            adapGainers.datasetChange(listGainer);
        }

    }

    private void sortLast(int order) {
        if (listGainer != null) {
            SortArrayList sortList = new SortArrayList();
            for (int i = 0; i < listGainer.size(); i++) {
                GetSetTopGainers iList = listGainer.get(i);
                GetSetSort getSetSort = new GetSetSort();
                getSetSort.setdValue(iList.getBcastdata().getFLastTradedPrice());
                getSetSort.setIndex(i);
                sortList.add(getSetSort);
            }
            if (order == 0) {
                // Each GetSetSort entry carries the row's last traded price and its original
                // index; order 0 calls sort(1, true) and order 1 calls sort(1, false), and the
                // rows are then rebuilt from the stored indexes.
                sortList = sortList.sort(1, true);
            } else if (order == 1) {
                sortList = sortList.sort(1, false);
            }
            ArrayList<GetSetTopGainers> tempList = new ArrayList<>();
            for (int i = 0; i < sortList.size(); i++) {
                tempList.add(listGainer.get(sortList.get(i).getIndex()));
            }
            listGainer.clear();
            listGainer.addAll(tempList);
            adapGainers.datasetChange(listGainer);
        }
    }

    @Override
    public void getData(HashMap<String, GetSetTL> map) {
        // An empty or null batch changes nothing.
        if (map == null || map.size() == 0) {
            return;
        }
        DecimalFormat df = StatVar.EQUITY_FORMATTER;

        for (int i = 0; i < listGainer.size(); i++) {
            GetSetTopGainers iList = listGainer.get(i);
            // Live data is keyed by the security ID as a string, the same form that createESMap
            // sends.
            GetSetTL tCdata = map.get(iList.getBcastdata().getIExchSecurityId() + "");
            double lastPrice = 0.0;
            double change = 0.0;
            double perChange = 0.0;
            // A missing map entry makes tCdata null and throws here; the exception is caught, and
            // the null check below then skips the row. If a later field fails to parse, the fields
            // parsed before it keep their values, the rest stay 0.0, and all three are still
            // written.
            try {
                lastPrice = Double.parseDouble(tCdata.getLtp());
                change = Double.parseDouble(tCdata.getChange());
                perChange = Double.parseDouble(tCdata.getPercChng());

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (tCdata != null) {
                iList.setTperChange(perChange);
                iList.getBcastdata().setfLastTradedPrice(lastPrice);
                iList.getBcastdata().setfNetPriceChange(change);
                listGainer.set(i, iList);

            }
            // Every row is pushed to both adapters if they exist; the list adapter is kept after
            // switching to the grid, so it keeps receiving updates.
            if (adapGainers != null) {
                adapGainers.updateRow(i, iList);
            }
            if (adapGGrid != null) {
                adapGGrid.updateRow(i, iList);
            }
        }
    }
}

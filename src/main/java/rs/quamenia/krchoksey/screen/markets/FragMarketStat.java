/*
 * Shows a market statistics screen with three tabs (gainers, losers, most active by volume),
 * filtered by exchange, sector and segment spinners. Each tab or filter change updates the shared
 * filter fields and calls callGain, which asks a TopMoversP for a list. successMovers stores the
 * rows in listGFull, and showList draws them as a list or a 4-column grid depending on the
 * ImageSwitcher. Drawing the rows starts pullData, which groups the shown security ids by
 * exchange-segment and asks a PullSimpleP for updates; getData merges those into listGFull.
 * onPause and onDestroy stop the pull thread, and onResume starts pulling again.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageSwitcher;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.snapquote.PullSimpleP;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;

/**
 * Serves as the callback target for both presenters, the list adapter's row taps, the column
 * headers and the view-mode switch, so all screen state lives in the fields below and every
 * callback reads or replaces it.
 */
public class FragMarketStat extends Fragment implements TopMoversP.TopMoversI, ILBA_TopMovers.GetPosMovI,
        OnClickInterface, PullSimpleP.PullSimpleI, View.OnClickListener {

    /**
     * Rows for the selected tab and filters; null until the first successMovers, and every
     * display, sort and update path checks for that. A successful load replaces the whole list,
     * while sorting and live updates reorder or patch it in place.
     */
    private ArrayList<GetSetTopGainers> listGFull;

    /**
     * Selected tab index (0 gainers, 1 losers, 2 most active); filter listeners pass it to
     * callGain so a filter change reloads the tab the user is on, and errorMovers picks its
     * message from it.
     */
    private int positionMain = 0;

    /**
     * -1 means no sector filter, matching the value stored for the "all" entry in
     * sectorIndexMapTGL; it is reset to -1 whenever the exchange or segment changes.
     */
    private int sectorCodeTGL = -1;
    /**
     * Default filters used for the requests made before any spinner selection is handled; the
     * exchange listener replaces this and segmentTGL from ESI_Master.
     */
    private int exchCodeTGL = 1;
    /**
     * No code here changes it; it is passed only for the gainer and loser requests, and the
     * most-active request sends 0 in its place.
     */
    private int indicatorTGL = 1;
    private int segmentTGL = 1;

    @BindView(R.id.spIndicesG)
    Spinner spSectorG;
    @BindView(R.id.spSegmentG)
    Spinner spSegmentG;
    @BindView(R.id.spExchG)
    Spinner spExchG;
    /**
     * Child 0 means list mode and child 1 grid mode; showList reads it to decide how to redraw new
     * data.
     */
    @BindView(R.id.imageSwitchG)
    ImageSwitcher imageSwitchG;

    /**
     * Child 0 shows tvLoadGain (loading or error text) and child 1 the RecyclerView; every new
     * request flips back to child 0.
     */
    @BindView(R.id.vsGain)
    ViewSwitcher vsGain;
    @BindView(R.id.tvLoadGain)
    TextView tvLoadGain;
    @BindView(R.id.tabsMktStat)
    TabLayout tabsMktStat;
    @BindView(R.id.rvGainers)
    RecyclerView rvGainers;

    /**
     * Created only in list mode or by notifyAdapter, so it may still be null while the grid is
     * shown.
     */
    private ILBA_TopMovers adapGainers;
    /**
     * Both layout managers are created once in init and swapped onto rvGainers when the view mode
     * changes.
     */
    private LinearLayoutManager lvm;
    private LinearLayoutManager lvmG;
    private ILBA_TopMoversGrid adapGGrid;

    /**
     * Both presenters are created lazily on first use and reused for later requests.
     */
    private TopMoversP moversP;
    private PullSimpleP pullSimpleP;
    /**
     * Maps a sector name shown in spSectorG to its code; initGainer and the exchange listener
     * always give it the "all" string mapped to -1, so the first spinner entry clears the filter.
     */
    private HashMap<String, Integer> sectorIndexMapTGL;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent so the fragment container attaches it; ButterKnife then fills
        // the @BindView fields, which init needs later in onActivityCreated.
        View view = inflater.inflate(R.layout.market_stats, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // init runs here rather than in onCreateView because it looks up the column header view
        // through the activity.
        try {
            super.onActivityCreated(savedInstanceState);
            init();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        try {
            if (getActivity() == null) return;
            // The order the tabs are added fixes positions 0 to 2, which callGain and errorMovers
            // depend on.
            tabsMktStat.addTab(tabsMktStat.newTab().setText("Top Gainers"));
            tabsMktStat.addTab(tabsMktStat.newTab().setText("Top Losers"));
            tabsMktStat.addTab(tabsMktStat.newTab().setText("Most Active(Vol)"));

            lvm = new LinearLayoutManager(getActivity());
            // Four spans; it fits the LinearLayoutManager field because GridLayoutManager extends
            // that class.
            lvmG = new GridLayoutManager(getActivity(), 4);

            // Starts a load with the default filters straight away; initGainer ends with another
            // request once the spinners are set up.
            callGain(0);

            imageSwitchG.setOnClickListener(this);

            //for sector positions
            sectorIndexMapTGL = new HashMap<>();

            // Header views come from the activity layout; clicks reach onColClick with the column
            // index, and only columns 0 to 2 sort.
            ColHeads colHeads = new ColHeads(getActivity().findViewById(R.id.colHeadBBG), 0, this);
            colHeads.setHeaderText(0, getString(R.string.symbol));
            colHeads.setHeaderText(1, getString(R.string.price));
            colHeads.setHeaderText(2, getString(R.string.change));
            colHeads.setHeaderText(3, "");
            colHeads.setHeaderText(4, getString(R.string.volume));
            colHeads.setHeaderText(5, getString(R.string.per_change));

            // Needs sectorIndexMapTGL created above, since it puts the "all" entry in first.
            initGainer();

            // Registered after the tabs exist, so the automatic selection of the first added tab
            // does not fire an extra request.
            tabsMktStat.addOnTabSelectedListener(new TabChangeListener());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View view) {
        // Each tap flips between list and grid and redraws the current rows in the new mode.
        if (view.getId() == R.id.imageSwitchG) {
            if (imageSwitchG.getDisplayedChild() == 0) {
                imageSwitchG.setDisplayedChild(1);
                showGGrid();
            } else {
                imageSwitchG.setDisplayedChild(0);
                showGList();
            }

        }
    }

    /**
     * Fills the three spinners and attaches their listeners. Each spinner's tag holds the last
     * position handled, set to 0 before its listener is attached, so the automatic first
     * onItemSelected for position 0 does not trigger a reload.
     */
    private void initGainer() {
        try {
            if (getActivity() == null) return;

            ArrayList<String> segmentList = new ArrayList<>();
            segmentList.add(getString(R.string.all));

            sectorIndexMapTGL.put(getString(R.string.all), -1);

            ArrayList<String> exchlist = ((MyApplication) getActivity().getApplication()).getExchList();
            // NCDEX is taken out of the names the exchange spinner shows.
            exchlist.remove("NCDEX");

            // With no exchanges nothing below runs, so no spinner gets a listener and the only
            // request is the one init made.
            if (exchlist == null || exchlist.size() == 0) return;
            ArrayAdapter<String> exchAdap = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, exchlist);
            exchAdap.setDropDownViewResource(R.layout.splist);
            spExchG.setAdapter(exchAdap);
            spExchG.setTag(0);

            // Sectors of the first exchange seed the name-to-code map, which matches the exchange
            // the spinner shows first.
            HashMap<String, Integer> sectorMap = ((MyApplication) getActivity().getApplication()).getHashMap(exchlist.get(0));

            sectorIndexMapTGL.putAll(sectorMap);
            segmentList.addAll(((MyApplication) getActivity().getApplication()).getSINameList(exchlist.get(0)));

            if (segmentList.size() == 0) {
                return;
            }
            ArrayAdapter<String> segAdap = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, segmentList);
            segAdap.setDropDownViewResource(R.layout.splist);
            spSectorG.setAdapter(segAdap);
            spSectorG.setTag(0);

            // Restores the sector name saved under StatVar.prefSector. If it sits at, say,
            // position 3, the tag 0 differs from 3, so the sector listener's first call looks up
            // its code and reloads; with no saved name the "all" entry is selected.
            String st = StatMethod.getStrPref(getActivity(), StatVar.prefSector, StatVar.prefSector);
            if (st != null && !st.equalsIgnoreCase("")) {
                spSectorG.setSelection(segmentList.indexOf(st));
            } else {
                spSectorG.setSelection(segmentList.indexOf(segmentList.get(0)));
            }

            // The segment spinner starts with the segListNSE entries; the exchange listener swaps
            // in the list that matches a newly chosen exchange.
            ArrayAdapter<CharSequence> adapterSegG = ArrayAdapter.createFromResource(getActivity(), R.array.segListNSE, R.layout.spinnertv_list);
            adapterSegG.setDropDownViewResource(R.layout.splist);
            spSegmentG.setAdapter(adapterSegG);
            spSegmentG.setTag(0);

            spExchG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // the tag holds the last handled position, so repeated selections are ignored
                    if ((int) parent.getTag() == position) return;
                    vsGain.setDisplayedChild(0);
                    String exch = parent.getSelectedItem().toString();
                    ESI_Master master = ((MyApplication) getActivity().getApplication()).getMaster();

                    // Takes the new exchange's id and its "E" segment id, replacing both filters
                    // before the reload below.
                    exchCodeTGL = master.getExchID(exch);
                    segmentTGL = master.getSegID(exch, "E");

                    // Cleared first so sectors of the previous exchange cannot match names in the
                    // new list; "all" is put back as -1.
                    sectorIndexMapTGL.clear();
                    sectorIndexMapTGL.put(getString(R.string.all), -1);

                    HashMap<String, Integer> sectorMaps = ((MyApplication) getActivity().getApplication()).getHashMap(exch);

                    sectorIndexMapTGL.putAll(sectorMaps);

                    ArrayList<String> segmentList = new ArrayList<>();
                    segmentList.add(getString(R.string.all));
                    segmentList.addAll(((MyApplication) getActivity().getApplication()).getSINameList(exch));

                    ArrayAdapter<String> segAdap = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, segmentList);
                    segAdap.setDropDownViewResource(R.layout.splist);
                    // A fresh adapter shows position 0, and tag 0 makes the sector listener ignore
                    // that selection; the sector code is reset to -1 below to match.
                    spSectorG.setAdapter(segAdap);
                    spSectorG.setTag(0);

                    sectorCodeTGL = -1;

                    // Matched in lower case; any other exchange name keeps the segment spinner's
                    // current entries. Each case also makes the sector spinner visible and resets
                    // the segment tag so its new first entry is not handled as a change.
                    switch (exch.toLowerCase()) {
                        case "bse":
                            if (!spSectorG.isShown()) spSectorG.setVisibility(View.VISIBLE);
                            ArrayAdapter<CharSequence> adapterSegListBSE = ArrayAdapter.createFromResource(getActivity(), R.array.segListBSE, R.layout.spinnertv_sectors_and_indicator_list);
                            adapterSegListBSE.setDropDownViewResource(R.layout.splist);
                            spSegmentG.setAdapter(adapterSegListBSE);
                            spSegmentG.setTag(0);
                            break;
                        case "nse":
                            if (!spSectorG.isShown()) spSectorG.setVisibility(View.VISIBLE);
                            ArrayAdapter<CharSequence> adapterSegListNSE = ArrayAdapter.createFromResource(getActivity(), R.array.segListNSE, R.layout.spinnertv_sectors_and_indicator_list);
                            adapterSegListNSE.setDropDownViewResource(R.layout.splist);
                            spSegmentG.setAdapter(adapterSegListNSE);
                            spSegmentG.setTag(0);
                            break;
                        case "mcx":
                            if (!spSectorG.isShown()) spSectorG.setVisibility(View.VISIBLE);
                            ArrayAdapter<CharSequence> adapterSegListMCX = ArrayAdapter.createFromResource(getActivity(), R.array.segListMCX, R.layout.spinnertv_sectors_and_indicator_list);
                            adapterSegListMCX.setDropDownViewResource(R.layout.splist);
                            spSegmentG.setAdapter(adapterSegListMCX);
                            spSegmentG.setTag(0);
                            break;
                    }

                    // The tag is stored only after all filters are updated, and the reload uses
                    // the tab that is currently shown.
                    parent.setTag(position);

                    callGain(positionMain);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spSectorG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Tags were set before the listener was attached, so the cast always has a
                    // value here.
                    if ((int) parent.getTag() == position) return;
                    vsGain.setDisplayedChild(0);
                    String sect = parent.getSelectedItem().toString();

                    // The name comes from the same list the map was built with, so it finds its
                    // code; "all" gives -1.
                    sectorCodeTGL = sectorIndexMapTGL.get(sect);

                    parent.setTag(position);

                    callGain(positionMain);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spSegmentG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Unlike the other two listeners, this one also accepts a missing tag.
                    if (parent.getTag() != null && (int) parent.getTag() == position) return;

                    // Any segment other than the first hides the sector spinner (INVISIBLE keeps
                    // its space), and the sector filter is reset to -1 below, so a hidden sector
                    // never filters the request.
                    if (position != 0) {
                        spSectorG.setVisibility(View.INVISIBLE);
                    } else {
                        spSectorG.setVisibility(View.VISIBLE);
                    }
                    ESI_Master master = new ESI_Master();
                    String exch = spExchG.getSelectedItem().toString().trim();
                    // The first character of the segment entry is used as the segment letter, so
                    // an entry beginning with "E" gives "E"; an exchange whose name starts with
                    // "M" always uses "M" instead.
                    String seg = parent.getSelectedItem().toString().trim().substring(0, 1);

                    String sg = spExchG.getSelectedItem().toString().trim().startsWith("M") ? "M" : seg;

                    segmentTGL = master.getSegID(exch, sg);

                    // Tag 0 is set before the quiet reselection of position 0, so the sector
                    // listener treats it as already handled.
                    spSectorG.setTag(0);
                    spSectorG.setSelection(0, false);

                    sectorCodeTGL = -1;

                    parent.setTag(position);

                    callGain(positionMain);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // First request that uses the filters set up above.
            callGain(positionMain);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows the loading text, then sends one request for tab pos with the current filters. Tabs 0
     * and 1 send the same request apart from the GAINERS or LOSERS constant; tab 2 uses a
     * different first argument with 0 and an empty string. For any other pos, nothing is sent and
     * the loading text stays.
     */
    private void callGain(int pos) {
        try {
            tvLoadGain.setText(getString(R.string.stdLoad));
            vsGain.setDisplayedChild(0);

            if (moversP == null) {
                moversP = new TopMoversP(this, getActivity());
            }

            switch (pos) {
                case 0:
                    moversP.gainers(120, indicatorTGL, exchCodeTGL, sectorCodeTGL, segmentTGL, StatVar.GAINERS);
                    break;

                case 1:
                    moversP.gainers(120, indicatorTGL, exchCodeTGL, sectorCodeTGL, segmentTGL, StatVar.LOSERS);
                    break;

                case 2:
                    moversP.gainers(121, 0, exchCodeTGL, sectorCodeTGL, segmentTGL, "");
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // Stops live updates before ButterKnife releases the views they would otherwise write
            // to.
            if (pullSimpleP != null) {
                pullSimpleP.stopThread();
            }
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successMovers(List<GetSetTopGainers> listG, String getBrodMsgGainers) {
        try {
            if (getActivity() == null) return;

            listGFull = new ArrayList<>();
            listGFull.addAll(listG);
            showList(listGFull);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Redraws from listGFull in whichever mode the ImageSwitcher shows; the passed list is not
     * read.
     */
    private void showList(ArrayList<GetSetTopGainers> listG) {
        try {
            if (getActivity() == null) return;
            if (imageSwitchG.getDisplayedChild() == 0) {
                showGList();
            } else if (imageSwitchG.getDisplayedChild() == 1) {
                showGGrid();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Pulls only while the fragment is attached and visible. The map of ids grouped by
     * exchange-segment tells the presenter which securities to follow.
     */
    private void pullData() {
        if (isNotVisible()) return;
        HashMap<String, ArrayList<String>> map = createESMapMS();
        if (pullSimpleP == null) {
            pullSimpleP = new PullSimpleP(this, getActivity());
        }
        pullSimpleP.getPullLarge(map);
    }

    /**
     * Builds a new list adapter on each call, shows the column headers used for sorting and starts
     * pulling for the shown rows.
     */
    private void showGList() {
        try {
            if (getActivity() == null)
                return;
            if (listGFull != null) {
                adapGainers = new ILBA_TopMovers(getActivity(), listGFull, this, true);
                rvGainers.setAdapter(adapGainers);
                rvGainers.setLayoutManager(lvm);
                vsGain.setDisplayedChild(1);

                getActivity().findViewById(R.id.colHeadBBG).setVisibility(View.VISIBLE);
                pullData();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Grid mode hides the column headers and leaves adapGainers as it was.
     */
    private void showGGrid() {
        try {
            if (getActivity() == null)
                return;
            if (listGFull != null) {
                adapGGrid = new ILBA_TopMoversGrid(listGFull, getActivity());
                rvGainers.setAdapter(adapGGrid);
                rvGainers.setLayoutManager(lvmG);
                vsGain.setDisplayedChild(1);

                getActivity().findViewById(R.id.colHeadBBG).setVisibility(View.GONE);
                pullData();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Opens the snap quote for the tapped row, using the exchange from its broadcast header, the
     * "E" segment of that exchange and its security id as a string.
     */
    @Override
    public void getPosMovI(GetSetTopGainers listG, String name) {
        try {
            if (getActivity() == null) return;
            ESI_Master master = new ESI_Master();
            String exch = listG.getBcastdata().getBHeader().getEi();
            StatMethod.action(master.getExchID(exch), master.getSegID(exch, "E"), "" + listG.getBcastdata().getIExchSecurityId(), "snapQuote", getActivity(), "FragMarketStat");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * True when the fragment is detached or hidden; the error callbacks and pullData then leave
     * the screen alone.
     */
    private boolean isNotVisible() {
        if (getActivity() == null || !isVisible())
            return true;
        else
            return false;
    }

    @Override
    public void errorMovers(String getBrodMsgGainers) {
        try {
            if (isNotVisible()) return;
            // The message follows positionMain, the tab stored when the tab listener last ran.
            switch (positionMain) {
                case 0:
                    tvLoadGain.setText("No Gainers at this moment");
                    break;
                case 1:
                    tvLoadGain.setText("No Losers at this moment");
                    break;
                case 2:
                    tvLoadGain.setText("No Volume Gainers at this moment");
                    break;
            }
            vsGain.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorMovers(String s) {
        try {
            if (isNotVisible()) return;
            tvLoadGain.setText(getString(R.string.paramError));
            vsGain.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void internetErrorMovers(String s) {
        try {
            if (isNotVisible()) return;
            tvLoadGain.setText(getString(R.string.internetError));
            vsGain.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onColClick(int column, boolean isDescending) {
        try {
            switch (column) {
                case 0:
                    if (isDescending) sortSym(0);
                    else sortSym(1);
                    break;

                case 1:
                    if (isDescending) sortLast(0);
                    else sortLast(1);
                    break;

                case 2:
                    if (isDescending) sortperc(0);
                    else sortperc(1);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Sorts the rows by net price change. Each row's value is stored with its original index,
     * SortArrayList orders those pairs, and the rows are rebuilt in that index order before the
     * adapter is told. An srt other than 0 or 1 keeps the original order.
     */
    private void sortperc(int srt) {
        try {
            if (listGFull != null) {
                SortArrayList sortList = new SortArrayList();

                for (int i = 0; i < listGFull.size(); i++) {
                    GetSetTopGainers tempList = listGFull.get(i);

                    GetSetSort sort = new GetSetSort();
                    sort.setdValue(tempList.getBcastdata().getFNetPriceChange());
                    sort.setIndex(i);

                    sortList.add(sort);
                }
                if (srt == 0) sortList = sortList.sort(1, true);
                else if (srt == 1) sortList = sortList.sort(1, false);
                ArrayList<GetSetTopGainers> tempRealList = new ArrayList<>();
                for (int i = 0; i < sortList.size(); i++) {
                    tempRealList.add(listGFull.get(sortList.get(i).getIndex()));
                }
                listGFull.clear();
                listGFull.addAll(tempRealList);
                notifyAdapter();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Sorts by symbol, with 0 ascending and 1 descending. Each symbol maps to a queue of its row
     * indices, and remove(0) takes the earliest, so duplicates keep their relative order: symbols
     * [B, A, B] give B→[0,2] and A→[1], the sorted names A, B, B, and the rows 1, 0, 2.
     */
    private void sortSym(int srt) {
        try {
            if (listGFull != null) {
                ArrayList<String> sortList = new ArrayList<>(listGFull.size());
                HashMap<String, ArrayList<Integer>> map = new HashMap<>();
                for (int i = 0; i < listGFull.size(); i++) {

                    String from = listGFull.get(i).getSSymbol();

                    sortList.add(from);
                    if (!map.containsKey(from)) {
                        map.put(from, new ArrayList<Integer>());
                    }
                    map.get(from).add(i);
                }

                if (srt == 0) Collections.sort(sortList);
                else if (srt == 1) {
                    Collections.sort(sortList);
                    Collections.reverse(sortList);
                }

                ArrayList<GetSetTopGainers> tempRealList = new ArrayList<>();
                for (int i = 0; i < sortList.size(); i++) {
                    int q = map.get(sortList.get(i)).remove(0);
                    tempRealList.add(listGFull.get(q));
                }
                listGFull.clear();
                listGFull.addAll(tempRealList);
                notifyAdapter();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Same as sortperc but keyed on last traded price.
     */
    private void sortLast(int srt) {
        try {
            if (listGFull != null) {
                SortArrayList sortList = new SortArrayList();

                for (int i = 0; i < listGFull.size(); i++) {
                    GetSetTopGainers tempList = listGFull.get(i);

                    GetSetSort sort = new GetSetSort();
                    sort.setdValue(tempList.getBcastdata().getFLastTradedPrice());
                    sort.setIndex(i);

                    sortList.add(sort);
                }

                if (srt == 0) sortList = sortList.sort(1, true);
                else if (srt == 1) sortList = sortList.sort(1, false);

                ArrayList<GetSetTopGainers> tempRealList = new ArrayList<>();
                for (int i = 0; i < sortList.size(); i++) {
                    tempRealList.add(listGFull.get(sortList.get(i).getIndex()));
                }

                listGFull.clear();
                listGFull.addAll(tempRealList);
                notifyAdapter();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Starts pulling again only once rows exist; pullData also skips when the fragment is
            // hidden.
            if (listGFull != null) {
                pullData();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Stops the pull thread while paused; onResume starts it again.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();
            if (pullSimpleP != null)
                pullSimpleP.stopThread();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void getData(HashMap<String, GetSetTL> valuesMap) {
        try {
            if (valuesMap == null || valuesMap.size() == 0) return;

            DecimalFormat decimalFormat = StatVar.EQUITY_FORMATTER;

            if (listGFull == null) return;

            for (int i = 0; i < listGFull.size(); i++) {
                GetSetTopGainers tempList = listGFull.get(i);

                String tokens = tempList.getBcastdata().getIExchSecurityId() + "";
                GetSetTL setTL = valuesMap.get(tokens);

                // values that fail to parse stay at 0
                double ltp = 0.0, change = 0.0, percchange = 0.0;
                // If a later parse fails, the earlier values are kept and the rest stay 0: an ltp
                // of "10.5" with a bad change sets price 10.5, change 0 and percent 0. A row with
                // no entry in valuesMap throws here, and the null check below then leaves that row
                // untouched.
                try {
                    ltp = Double.parseDouble(setTL.getLtp());
                    change = Double.parseDouble(setTL.getChange());
                    percchange = Double.parseDouble(setTL.getPercChng());
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                if (setTL != null) {
                    tempList.setTperChange(percchange);
                    tempList.getBcastdata().setfLastTradedPrice(ltp);
                    tempList.getBcastdata().setfNetPriceChange(change);
                    listGFull.set(i, tempList);
                }
            }
            adapGainers.datasetChange(listGFull);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Runs callGain for the chosen tab before storing the tab's position in positionMain.
     */
    private class TabChangeListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                if (getActivity() == null)
                    return;
                callGain(tab.getPosition());
                positionMain = tab.getPosition();
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Groups the rows' security ids by "exchange-segment". Rows with ids 22 and 7 in exchange X,
     * segment 1 and id 5 in exchange Y, segment 1 give {"X-1": ["22", "7"], "Y-1": ["5"]}. Any
     * exception returns the map as built so far, which is empty when listGFull is null.
     */
    private HashMap<String, ArrayList<String>> createESMapMS() {
        HashMap<String, ArrayList<String>> tokkenMap = new HashMap<>();

        try {
            // security ids grouped by "exchange-segment"
            for (int i = 0; i < listGFull.size(); i++) {
                GetSetTopGainers gainers = listGFull.get(i);

                String exch = gainers.getBcastdata().getBHeader().getEi();
                String seg = gainers.getBcastdata().getBHeader().getSeg();

                String key = exch + "-" + seg;

                if (tokkenMap.containsKey(key)) {
                    ArrayList<String> al = tokkenMap.get(key);
                    al.add(gainers.getBcastdata().getIExchSecurityId() + "");
                    tokkenMap.put(key, al);
                } else {
                    ArrayList<String> al = new ArrayList<>();
                    al.add(gainers.getBcastdata().getIExchSecurityId() + "");
                    tokkenMap.put(key, al);
                }
            }
            return tokkenMap;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        return tokkenMap;
    }

    /**
     * Called after every sort; builds and attaches a list adapter if none exists, otherwise hands
     * the reordered list to the existing one.
     */
    private void notifyAdapter() {
        try {
            if (getActivity() == null)
                return;
            if (adapGainers == null) {
                adapGainers = new ILBA_TopMovers(getActivity(), listGFull, this, true);
                rvGainers.setAdapter(adapGainers);
            } else {
                adapGainers.datasetChange(listGFull);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

}

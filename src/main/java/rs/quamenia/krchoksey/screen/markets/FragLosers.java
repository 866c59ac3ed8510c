/*
 * Shows a list of losing securities fetched through TopMoversP with StatVar.LOSERS, filtered by
 * exchange, segment and sector spinners. Each filter change updates the shared codes exchCodeTGL,
 * segmentTGL and sectorCodeTGL and calls callGainLoser, which shows the loading panel and starts a
 * request with this fragment as the callback. successMovers stores the rows in listLosers and
 * renders them. An image switcher flips between a list and a four-column grid, and header clicks
 * reorder listLosers in place. Each spinner's tag holds the last position it handled, so
 * selections the code makes itself do not start extra fetches.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.crashlytics.android.Crashlytics;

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
import rs.quamenia.krchoksey.screen.getset.GetSetTopGainers;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;

/**
 * Acts as the TopMoversI callback for its own requests, the GetPosMovI row-tap handler of
 * ILBA_TopMovers and the OnClickInterface of its column header.
 */
public class FragLosers extends Fragment implements TopMoversP.TopMoversI, ILBA_TopMovers.GetPosMovI, OnClickInterface {

    @BindView(R.id.spExchL)
    Spinner spExchL;
    @BindView(R.id.vsLosers)
    ViewSwitcher vsLosers;
    @BindView(R.id.rvLosers)
    RecyclerView rvLosers;
    @BindView(R.id.spSegmentL)
    Spinner spSegmentL;
    /**
     * spSectorL is bound to the spIndicesL view; it lists "all" followed by the names
     * getSINameList returns for the selected exchange.
     */
    @BindView(R.id.spIndicesL)
    Spinner spSectorL;
    Unbinder unbinder;
    @BindView(R.id.tvLoadLosers)
    TextView tvLoadLosers;
    @BindView(R.id.imageSwitchTGL)
    ImageSwitcher imageSwitchTGL;
    /**
     * List adapter, rebuilt by showGList and reused by notifyAdapter after a sort.
     */
    private ILBA_TopMovers adapLosers;
    /**
     * Holds the latest fetched rows; it stays null until the first successMovers call, so every
     * render and sort method does nothing before then.
     */
    private ArrayList<GetSetTopGainers> listLosers;
    private TopMoversP losersP;
    /**
     * Sector code sent with each fetch; -1 is the code stored for the "all" entry.
     */
    private int sectorCodeTGL = -1;
    /**
     * exchCodeTGL, indicatorTGL and segmentTGL start at 1 and are sent as they are in the first
     * fetch; no code here changes indicatorTGL.
     */
    private int exchCodeTGL = 1;
    private int indicatorTGL = 1;
    private int segmentTGL = 1;
    /**
     * Maps each sector display name to its code, with "all" mapped to -1; it is rebuilt on each
     * exchange change, so lookups only see the current exchange's names.
     */
    private HashMap<String, Integer> sectorIndexMapTGL = new HashMap<>();
    private ILBA_TopMoversGrid adapLGrid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, ButterKnife then fills the BindView fields from
        // it, and unbinder is the handle whose unbind clears those fields.
        View view = inflater.inflate(R.layout.losers, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    private void init() {
        try {
            // Without an activity there is no header view or application object to read, so
            // nothing is set up.
            if (getActivity() == null) {
                return;
            }
            // colHeadBBL is looked up in the activity's view hierarchy, not in this fragment's
            // layout; passing this as the OnClickInterface lets the header call onColClick with a
            // column position.
            ColHeads colHeadsI = new ColHeads(getActivity().findViewById(R.id.colHeadBBL), 0, this);
            colHeadsI.setHeaderText(0, getString(R.string.symbol));
            colHeadsI.setHeaderText(1, getString(R.string.price));
            colHeadsI.setHeaderText(2, getString(R.string.chngP));
            // Column 3 has an empty title, and onColClick handles only positions 0 to 2, so clicks
            // on the volume and change-percent headers change nothing.
            colHeadsI.setHeaderText(3, "");
            colHeadsI.setHeaderText(4, getString(R.string.volume));
            colHeadsI.setHeaderText(5, getString(R.string.per_change));

            // The spinners are filled before the first fetch, which then sends the initial
            // exchange, indicator and segment codes and the "all" sector code -1.
            initSpinM();

            callGainLoser();

            // toggles between list and grid display
            imageSwitchTGL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Child 0 stands for list and child 1 for grid, as checkView reads them; each
                    // click flips to the other child and re-renders the current rows.
                    if (imageSwitchTGL.getDisplayedChild() == 0) {
                        imageSwitchTGL.setDisplayedChild(1);

                    } else {
                        imageSwitchTGL.setDisplayedChild(0);

                    }

                    checkView();

                }
            });


        } catch (Exception e) {
            // Any exception during setup is reported to Crashlytics, and the remaining setup steps
            // are skipped.
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Renders listLosers in the layout that matches the switcher's displayed child; with no rows
     * yet nothing changes.
     */
    private void checkView() {
        if (imageSwitchTGL.getDisplayedChild() == 0) {
            //List
            showGList();
        } else {
            //grid
            showGGrid();
        }
    }

    private void showGList() {
        try {
            if (listLosers != null) {

                // A new adapter is built on each call, so switching back from the grid or
                // receiving a new result shows the current listLosers.
                adapLosers = new ILBA_TopMovers(getActivity(), listLosers, this, true);
                rvLosers.setAdapter(adapLosers);
                rvLosers.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                // Child 1 of vsLosers holds the rows; child 0 is the panel with tvLoadLosers, used
                // while loading and for errors.
                vsLosers.setDisplayedChild(1);

                // The column header is shown again because showGGrid hides it.
                getActivity().findViewById(R.id.colHeadBBL).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    private void showGGrid(){
        if(listLosers!=null){

            // The grid adapter takes the same listLosers and shows four cells per row, and the
            // column header is hidden while the grid is shown.
            adapLGrid = new ILBA_TopMoversGrid(listLosers, getActivity());

            rvLosers.setAdapter(adapLGrid);
            GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),4);
            rvLosers.setLayoutManager(gridLayoutManager);
            vsLosers.setDisplayedChild(1);

            getActivity().findViewById(R.id.colHeadBBL).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the exchange, sector and segment spinners from the application's lists and attaches
     * their listeners; everything after the "all" entry is skipped when the application returns no
     * exchanges.
     */
    private void initSpinM() {
        ArrayList<String> sptempListE = new ArrayList<>();
        sptempListE.add(getString(R.string.all));
        sectorIndexMapTGL.put(getString(R.string.all), -1);
        ArrayList<String> exchList = ((MyApplication) getActivity().getApplication()).getExchList();
        //remove ncdex from exchList
        exchList.remove("NCDEX");
        if (exchList != null && exchList.size() != 0) {
            ArrayAdapter exchAdap = new ArrayAdapter(getActivity(), R.layout.spinnertv_list_blue, exchList);
            exchAdap.setDropDownViewResource(R.layout.splist);
            spExchL.setAdapter(exchAdap);
            // the tag keeps the last handled position so repeated selection callbacks are ignored
            spExchL.setTag(0);

            // The sector map and names come from the first exchange, which is the exchange
            // spinner's initial selection.
            HashMap<String, Integer> sectorIndexMapTemp = ((MyApplication) getActivity().getApplication()).getHashMap(exchList.get(0));
            sectorIndexMapTGL.putAll(sectorIndexMapTemp);

            ArrayList<String> SInameList = ((MyApplication) getActivity().getApplication()).getSINameList(exchList.get(0));
            sptempListE.addAll(SInameList);
            if (sptempListE.size() == 0) {
                return;
            }
            // The first entry is always "all", so this sets sectorCodeTGL to -1.
            sectorCodeTGL = sectorIndexMapTGL.get(sptempListE.get(0));
            exchAdap = new ArrayAdapter(getActivity(), R.layout.spinnertv_list_blue, sptempListE);
            exchAdap.setDropDownViewResource(R.layout.splist);
            spSectorL.setAdapter(exchAdap);
            spSectorL.setTag(0);

            // The segment spinner starts with the NSE segment list whatever the first exchange is.
            ArrayAdapter<CharSequence> segmentAdapter = ArrayAdapter.createFromResource(getActivity(),
                    R.array.segListNSE, R.layout.spinnertv_list_blue);
            segmentAdapter.setDropDownViewResource(R.layout.splist);
            spSegmentL.setAdapter(segmentAdapter);
            spSegmentL.setTag(0);
            spExchL.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // A repeated report of the position already handled, including the initial
                    // position 0, ends here without a fetch.
                    if ((Integer) adapterView.getTag() == position) {
                        return;
                    }
                    // The loading panel is shown at once while the lists are rebuilt.
                    vsLosers.setDisplayedChild(0);
                    String exch = adapterView.getSelectedItem().toString();
                    ESI_Master master = ((MyApplication) getActivity().getApplication()).getMaster();
                    // The exchange ID and the equity ("E") segment ID are looked up from the
                    // selected name; a later segment choice can change segmentTGL.
                    exchCodeTGL = master.getExchID(exch);
                    segmentTGL = master.getSegID(exch, "E");
                    // The map is cleared and refilled with "all" plus this exchange's entries, so
                    // sector names of the previous exchange no longer resolve.
                    sectorIndexMapTGL.clear();
                    sectorIndexMapTGL.put(getString(R.string.all), -1);
                    HashMap<String, Integer> sectorIndexMapTemp = ((MyApplication) getActivity().getApplication()).getHashMap(exch);
                    sectorIndexMapTGL.putAll(sectorIndexMapTemp);
                    ArrayList<String> sptempListE = new ArrayList<>();
                    sptempListE.add(getString(R.string.all));
                    ArrayList<String> sptempListSIE = ((MyApplication) getActivity().getApplication()).getSINameList(exch);
                    sptempListE.addAll(sptempListSIE);
                    ArrayAdapter exchAdap = new ArrayAdapter(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, sptempListE);
                    exchAdap.setDropDownViewResource(R.layout.splist);
                    spSectorL.setAdapter(exchAdap);
                    // The new list starts on "all": its tag is already 0, so this one fetch sends
                    // no sector code of the previous exchange and no second fetch follows.
                    spSectorL.setTag(0);
                    sectorCodeTGL = -1;
                    // Only nse, bse and mcx, in any letter case, swap the segment list; any other
                    // exchange keeps the previous segment adapter and tag. Each case makes the
                    // sector spinner visible again, because a non-zero segment choice may have
                    // hidden it.
                    switch (exch.toLowerCase()) {
                        case "nse":
                            if (!spSectorL.isShown()) {
                                spSectorL.setVisibility(View.VISIBLE);
                            }
                            ArrayAdapter<CharSequence> segmentAdapter = ArrayAdapter.createFromResource(getActivity(),
                                    R.array.segListNSE, R.layout.spinnertv_sectors_and_indicator_list);
                            segmentAdapter.setDropDownViewResource(R.layout.splist);
                            spSegmentL.setAdapter(segmentAdapter);
                            // Tag 0 makes the new adapter's initial position 0 a no-op in the
                            // segment listener, so segmentTGL keeps the equity ID just set.
                            spSegmentL.setTag(0);
                            break;
                        case "bse":
                            if (!spSectorL.isShown()) {
                                spSectorL.setVisibility(View.VISIBLE);
                            }
                            segmentAdapter = ArrayAdapter.createFromResource(getActivity(),
                                    R.array.segListBSE, R.layout.spinnertv_sectors_and_indicator_list);
                            segmentAdapter.setDropDownViewResource(R.layout.splist);
                            spSegmentL.setAdapter(segmentAdapter);
                            spSegmentL.setTag(0);
                            break;
                        case "mcx":
                            if (!spSectorL.isShown()) {
                                spSectorL.setVisibility(View.VISIBLE);
                            }
                            segmentAdapter = ArrayAdapter.createFromResource(getActivity(),
                                    R.array.segListMCX, R.layout.spinnertv_sectors_and_indicator_list);
                            segmentAdapter.setDropDownViewResource(R.layout.splist);
                            spSegmentL.setAdapter(segmentAdapter);
                            spSegmentL.setTag(0);
                            break;
                    }
                    // The tag is updated before fetching, so the same position reported again is
                    // ignored.
                    adapterView.setTag(position);
                    callGainLoser();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // A stored sector preference selects its entry; otherwise the first entry, "all", is
            // selected, since indexOf of the first element is 0.
            String pre_sector = StatMethod.getStrPref(getActivity(), StatVar.prefSector, StatVar.prefSector);
            if (pre_sector != null && !pre_sector.equalsIgnoreCase("")) {

                spSectorL.setSelection(sptempListE.indexOf(pre_sector));
            } else {
                spSectorL.setSelection(sptempListE.indexOf(sptempListE.get(0)));
            }
            spSectorL.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    if ((Integer) adapterView.getTag() == position) {
                        return;
                    }
                    vsLosers.setDisplayedChild(0);
                    String sector = adapterView.getSelectedItem().toString();
                    // The code comes from the current exchange's map; the tag moves before the
                    // fetch, so only a different position triggers the next one.
                    sectorCodeTGL = sectorIndexMapTGL.get(sector);
                    adapterView.setTag(position);
                    callGainLoser();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spSegmentL.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    if (adapterView.getTag() != null && (Integer) adapterView.getTag() == position) {
                        return;
                    }
                    // Only the first segment keeps the sector spinner visible; other segments hide
                    // it, and the fetch below sends sector code -1.
                    if (position != 0) {
                        spSectorL.setVisibility(View.INVISIBLE);
                    } else {
                        spSectorL.setVisibility(View.VISIBLE);
                    }
                    ESI_Master master = new ESI_Master();
                    // The exchange name is read from the exchange spinner's current item, so
                    // segmentTGL is resolved for that exchange.
                    String exch = spExchL.getSelectedItem().toString().trim();
                    String seg = adapterView.getSelectedItem().toString().trim();
                    // Only the first character of the chosen segment name goes to getSegID, and
                    // any exchange whose name starts with M uses "M" instead.
                    seg = seg.substring(0, 1);
                    if (spExchL.getSelectedItem().toString().trim().startsWith("M")) {
                        seg = "M";
                    }
                    segmentTGL = master.getSegID(exch, seg);

                    // The sector spinner goes back to "all" with its tag already 0, so its
                    // listener ignores the reset and this handler makes the single fetch; passing
                    // false to setSelection skips the animation.
                    spSectorL.setTag(0);
                    sectorCodeTGL = -1;
                    spSectorL.setSelection(0, false);
                    adapterView.setTag(position);
                    callGainLoser();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    /**
     * Column 1 sorts by last traded price and column 2 by net price change, the values shown under
     * their headers, price and change percent.
     */
    @Override
    public void onColClick(int pos, boolean isAscending) {
        // An ascending click maps to 0 and a descending click to 1 for the sort helpers; position
        // 0 sorts by symbol.
        switch (pos) {
            case 0:
                if (isAscending) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }
                break;
            case 1:
                if (isAscending) {
                    sortLast(0);
                } else {
                    sortLast(1);
                }
                break;
            case 2:
                if (isAscending) {
                    sortperc(0);
                } else {
                    sortperc(1);
                }
                break;
        }
    }

    /**
     * Pairs each row's net price change with its original index, sorts the pairs, and copies rows
     * out in the sorted index order. val 0 passes true to SortArrayList.sort and val 1 passes
     * false; any other val leaves the order unchanged.
     */
    private void sortperc(int val) {
        try {
            if (listLosers != null) {
                SortArrayList perChngList = new SortArrayList();
                for (int pos = 0; pos < listLosers.size(); pos++) {
                    GetSetTopGainers getSetTopGainers = listLosers.get(pos);
                    GetSetSort getSetSort = new GetSetSort();
                    double perChng = getSetTopGainers.getBcastdata().getFNetPriceChange();
                    getSetSort.setdValue(perChng);
                    getSetSort.setIndex(pos);
                    perChngList.add(getSetSort);
                }
                if (val == 0) {
                    perChngList = perChngList.sort(1, true);
                } else if (val == 1) {
                    perChngList = perChngList.sort(1, false);
                }
                ArrayList<GetSetTopGainers> tempList = new ArrayList<>();
                for (int pos = 0; pos < perChngList.size(); pos++) {
                    // For example, if the sorted pairs carry indices 2, 0, 1, tempList holds the
                    // rows that were at positions 2, 0 and 1.
                    tempList.add(listLosers.get(perChngList.get(pos).getIndex()));
                }
                // The list object is kept and refilled rather than replaced, so the field and
                // anything already holding this object see the new order.
                listLosers.clear();
                listLosers.addAll(tempList);
                notifyAdapter();
            }
        } catch (Exception e) {
            // Failures are logged to Crashlytics and are not rethrown.
            Crashlytics.logException(e);
        }
    }

    /**
     * Sorts by symbol in String natural order, reversed for val 1. For example, symbols B, A, C
     * give aliasMap B to 0, A to 1, C to 2; val 1 sorts them to A, B, C, reverses that to C, B, A,
     * and rebuilds the rows from positions 2, 0, 1.
     */
    private void sortSym(int val) {
        try {
            if (listLosers != null) {
                ArrayList<String> symList = new ArrayList<>(listLosers.size());
                HashMap<String, Integer> aliasMap = new HashMap<>();
                for (int pos = 0; pos < listLosers.size(); pos++) {
                    String symbol = listLosers.get(pos).getSSymbol();
                    symList.add(symbol);
                    aliasMap.put(symbol, pos);
                }
                if (val == 0) {
                    Collections.sort(symList);
                } else if (val == 1) {
                    Collections.sort(symList);
                    Collections.reverse(symList);
                }
                ArrayList<GetSetTopGainers> tempList = new ArrayList<>();
                for (int pos = 0; pos < symList.size(); pos++) {
                    Integer aliastPos = aliasMap.get(symList.get(pos));
                    tempList.add(listLosers.get(aliastPos));
                }

                listLosers.clear();
                listLosers.addAll(tempList);
                notifyAdapter();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Uses the same index-pairing sort as sortperc, keyed on last traded price.
     */
    private void sortLast(int val) {
        try {
            if (listLosers != null) {
                SortArrayList perChngList = new SortArrayList();
                for (int pos = 0; pos < listLosers.size(); pos++) {
                    GetSetTopGainers getSetTopGainers = listLosers.get(pos);
                    GetSetSort getSetSort = new GetSetSort();
                    double perChng = getSetTopGainers.getBcastdata().getFLastTradedPrice();
                    getSetSort.setdValue(perChng);
                    getSetSort.setIndex(pos);
                    perChngList.add(getSetSort);
                }
                if (val == 0) {
                    perChngList = perChngList.sort(1, true);
                } else if (val == 1) {
                    perChngList = perChngList.sort(1, false);
                }
                ArrayList<GetSetTopGainers> tempList = new ArrayList<>();
                for (int pos = 0; pos < perChngList.size(); pos++) {
                    tempList.add(listLosers.get(perChngList.get(pos).getIndex()));
                }
                listLosers.clear();
                listLosers.addAll(tempList);
                notifyAdapter();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Sorted rows go to the list adapter: one is created and attached if none exists yet,
     * otherwise the reordered list is passed to it through datasetChange.
     */
    private void notifyAdapter() {
        if (adapLosers == null) {
            adapLosers = new ILBA_TopMovers(getActivity(), listLosers,
                    FragLosers.this, true);
            rvLosers.setAdapter(adapLosers);
        } else {
            adapLosers.datasetChange(listLosers);
        }
    }


    /**
     * Starts a losers request with the current filter codes; each call creates a new TopMoversP
     * and passes this fragment as its callback.
     */
    private void callGainLoser() {
        // No request is made while the fragment is hidden or has no activity.
        if (isNotVisible()) {
            return;
        }
        // The loading text is reset because an earlier error callback may have replaced it.
        tvLoadLosers.setText(getString(R.string.stdLoad));
        vsLosers.setDisplayedChild(0);
        losersP = new TopMoversP(this, getActivity());
        losersP.gainers(120, indicatorTGL, exchCodeTGL, sectorCodeTGL, segmentTGL,
                StatVar.LOSERS);
    }


    /**
     * Returns true when the fragment is not visible or has no activity.
     */
    private boolean isNotVisible() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }

    @Override
    public void successMovers(List<GetSetTopGainers> gainLosList, String type) {
        if (getActivity() == null) {
            return;
        }
        listLosers = new ArrayList<>();
        listLosers.addAll(gainLosList);

        showGList();

    }

    @Override
    public void getPosMovI(GetSetTopGainers getSetTopGainers, String caller) {
        // Opens a snap quote for a tapped row: the exchange string in its broadcast header gives
        // both the exchange ID and the equity segment ID, and the security id becomes the token
        // string.
        ESI_Master master = new ESI_Master();
        String exch_seg = getSetTopGainers.getBcastdata().getBHeader().getEi();
        int exch = master.getExchID(exch_seg);
        int seg = master.getSegID(exch_seg, "E");
        String token = getSetTopGainers.getBcastdata().getIExchSecurityId() + "";
        StatMethod.action(exch, seg, token, "snapQuote", getActivity(), "FragLosers");
    }


    /**
     * Each error callback leaves the rows untouched and shows its message in the loading panel,
     * child 0 of vsLosers.
     */
    @Override
    public void errorMovers(String message) {
        if (isNotVisible()) {
            return;
        }
        tvLoadLosers.setText("No Losers at this moment");
        vsLosers.setDisplayedChild(0);
    }

    /**
     * A parameter error shows the paramError string in the same panel.
     */
    @Override
    public void paramErrorMovers(String message) {
        if (isNotVisible()) {
            return;
        }
        tvLoadLosers.setText(getString(R.string.paramError));
        vsLosers.setDisplayedChild(0);
    }

    /**
     * A network error shows internetError the same way; changing any filter starts a new fetch.
     */
    @Override
    public void internetErrorMovers(String message) {
        if (isNotVisible()) {
            return;
        }
        tvLoadLosers.setText(getString(R.string.internetError));
        vsLosers.setDisplayedChild(0);
    }


}

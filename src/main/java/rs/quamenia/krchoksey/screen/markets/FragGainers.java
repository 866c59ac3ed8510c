/*
 * Shows a market's top gainers in one RecyclerView, either as a list or as a four-column grid,
 * filtered by exchange, segment and sector spinners. Each filter change updates the shared codes
 * exchCodeTGL, segmentTGL and sectorCodeTGL, then calls callGainLoser, which asks TopMoversP for
 * rows. The answer comes back later through successMovers or one of the three error callbacks, and
 * these switch vsGain between its loading text and the results. Header clicks reorder listGainer
 * in place and push it to whichever adapter is attached. The views must be bound in onCreateView
 * before init runs from onActivityCreated, because init reads the bound spinners and switchers at
 * once.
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
import android.widget.LinearLayout;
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
 * Serves as the callback for TopMoversP results, for taps on rows through getPosMovI, and for
 * column header clicks through onColClick.
 */
public class FragGainers extends Fragment implements TopMoversP.TopMoversI,
        ILBA_TopMovers.GetPosMovI, OnClickInterface {
    Unbinder unbinder;
    @BindView(R.id.rvGainers)
    RecyclerView rvGainers;
    @BindView(R.id.spExchG)
    Spinner spExchG;
    @BindView(R.id.spSegmentG)
    Spinner spSegmentG;
    @BindView(R.id.spIndicesG)
    Spinner spSectorG;
    @BindView(R.id.tvLoadGain)
    TextView tvLoadGain;
    @BindView(R.id.colHeadBBG)
    LinearLayout colHeadBBG;
    @BindView(R.id.vsGain)
    ViewSwitcher vsGain;
    @BindView(R.id.imageSwitchTGL)
    ImageSwitcher imageSwitchTGL;
    /**
     * Holds the latest rows passed to successMovers; it stays null until the first answer arrives,
     * so view switches and sorts before then do nothing.
     */
    private ArrayList<GetSetTopGainers> listGainer;
    private ILBA_TopMovers adapGainers;
    private ILBA_TopMoversGrid adapGGrid;
    private TopMoversP moversP;
    /**
     * Maps the sector names shown in spSectorG to sector codes; it always holds the "all" entry
     * mapped to -1 and is rebuilt for each exchange change.
     */
    private HashMap<String, Integer> sectorIndexMapTGL;

    /**
     * Filter values sent with every fetch; a sector code of -1 is the "all" choice, the same value
     * the map gives for "all".
     */
    private int sectorCodeTGL = -1, exchCodeTGL = 1, indicatorTGL = 1, segmentTGL = 1;

    public FragGainers() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.gainer, null);
        // Fills the @BindView fields that init and every later method use; unbinder is kept so
        // onDestroy can clear them again.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind sets every bound view field back to null, so no code may touch these views after
        // this point.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here rather than in onCreateView because it needs both the bound views and the
        // activity with its application object.
        init();
    }

    private void init() {
        try {

            if (getActivity() == null)
                return;
            ColHeads colHeads;


            sectorIndexMapTGL = new HashMap<>();

            // The header row is found through the activity's view tree; passing this fragment as
            // the OnClickInterface routes header clicks to onColClick.
            colHeads = new ColHeads(getActivity().findViewById(R.id.colHeadBBG), 0, this);
            colHeads.setHeaderText(0, getString(R.string.symbol));
            colHeads.setHeaderText(1, getString(R.string.price));
            colHeads.setHeaderText(2, getString(R.string.chngP));
            // Column 3 gets an empty label.
            colHeads.setHeaderText(3, "");
            colHeads.setHeaderText(4, getString(R.string.volume));
            colHeads.setHeaderText(5, getString(R.string.per_change));

            // initSpinM must come first: it sets sectorCodeTGL from the first sector entry before
            // callGainLoser sends it.
            initSpinM();
            callGainLoser();

            // The switcher works as a toggle: displayed child 0 means list layout and child 1
            // means grid layout, and checkView redraws the rows after every flip.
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

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void checkView() {
        try {

            if (imageSwitchTGL.getDisplayedChild() == 0) {
                showGList();
            } else {
                showGGrid();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds a fresh list adapter on listGainer each time it is called, so the adapter and the
     * sorts share the same list object.
     */
    private void showGList() {
        if (listGainer != null) {
            try {
                adapGainers = new ILBA_TopMovers(this.getActivity(), listGainer, this, true);
                rvGainers.setAdapter(adapGainers);

                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                rvGainers.setLayoutManager(layoutManager);

                // Child 1 of vsGain holds the results; child 0 holds the loading or error text.
                vsGain.setDisplayedChild(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showGGrid() {
        try {

            if (listGainer != null) {
                adapGGrid = new ILBA_TopMoversGrid(listGainer, getActivity());
                rvGainers.setAdapter(adapGGrid);

                int mNoOfColumns = 4;

                // A grid of four columns; each row of the data takes one cell.
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), mNoOfColumns);
                rvGainers.setLayoutManager(layoutManager);

                vsGain.setDisplayedChild(1);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Fills the exchange spinner from the application's exchange list, the sector spinner from the
     * first exchange's sectors and the segment spinner from the NSE segment array, then attaches
     * the three listeners. Each spinner's tag holds the last position handled, and a listener
     * skips any event for that same position, so setting or resetting an adapter does not start a
     * second fetch.
     */
    @SuppressWarnings("unchecked")
    private void initSpinM() {
        try {
            ArrayList<String> sectorList;
            ArrayList<String> exchList;

            sectorList = new ArrayList<>();
            sectorList.add(getString(R.string.all));
            sectorIndexMapTGL.put(getString(R.string.all), -1);

            exchList = ((MyApplication) (getActivity().getApplication())).getExchList();
            exchList.remove("NCDEX");

            // With an empty exchange list nothing is filled and no listener is attached, so the
            // filters cannot change later.
            if (exchList != null && exchList.size() != 0) {
                ArrayAdapter<String> dynaSpinnerAdapter = new ArrayAdapter<String>(
                        getActivity(), R.layout.spinnertv_list_blue, exchList);
                dynaSpinnerAdapter.setDropDownViewResource(R.layout.splist);

                spExchG.setAdapter(dynaSpinnerAdapter);
                // Tag 0 marks the first item as already handled, so the selection event the
                // spinner raises for it does not refetch.
                spExchG.setTag(0);

                // Sector names and codes of the first exchange are added beside the "all" entry.
                HashMap<String, Integer> hszMap = ((MyApplication) (getActivity().getApplication())).getHashMap(exchList.get(0));
                sectorIndexMapTGL.putAll(hszMap);

                sectorList.addAll(((MyApplication) (getActivity().getApplication())).getSINameList(exchList.get(0)));

                if (sectorList.size() == 0) {
                    return;
                }
                // The first entry is "all", so sectorCodeTGL starts at -1 here.
                sectorCodeTGL = sectorIndexMapTGL.get(sectorList.get(0));

                ArrayAdapter<String> ad = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_list_blue, sectorList);
                ad.setDropDownViewResource(R.layout.splist);
                spSectorG.setAdapter(ad);
                spSectorG.setTag(0);

                ArrayAdapter<CharSequence> segAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.segListNSE, R.layout.spinnertv_list);
                segAdapter.setDropDownViewResource(R.layout.splist);
                spSegmentG.setAdapter(segAdapter);
                spSegmentG.setTag(0);

                spExchG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // Choosing the exchange already in use ends here; any other choice
                        // rebuilds the sector and segment filters for the new exchange.
                        if ((int) parent.getTag() == position)
                            return;
                        // Shows the loading child while the new data is fetched.
                        vsGain.setDisplayedChild(0);

                        String exch_name = parent.getSelectedItem().toString();

                        ESI_Master esiMaster = ((MyApplication) (getActivity().getApplication())).getMaster();
                        exchCodeTGL = esiMaster.getExchID(exch_name);
                        // The segment code is looked up with "E" whatever the segment spinner
                        // showed before, and the segment spinner is reset to its first item below.
                        segmentTGL = esiMaster.getSegID(exch_name, "E");

                        // The map is emptied before refilling so sector names of the previous
                        // exchange can no longer resolve to codes.
                        sectorIndexMapTGL.clear();
                        sectorIndexMapTGL.put(getString(R.string.all), -1);
                        HashMap<String, Integer> hszMap = ((MyApplication) (getActivity().getApplication())).getHashMap(exch_name);
                        sectorIndexMapTGL.putAll(hszMap);

                        ArrayList<String> dynList = new ArrayList<>();
                        dynList.add(getString(R.string.all));
                        dynList.addAll(((MyApplication) (getActivity().getApplication())).getSINameList(exch_name));

                        ArrayAdapter<String> dynaSpinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, dynList);
                        dynaSpinnerAdapter.setDropDownViewResource(R.layout.splist);
                        spSectorG.setAdapter(dynaSpinnerAdapter);
                        // The new list starts on "all": with its tag already 0, the selection event
                        // on the new adapter fires no second fetch, and this fetch sends no sector
                        // code of the previous exchange.
                        spSectorG.setTag(0);
                        sectorCodeTGL = -1;

                        // Lowercasing lets any letter case of the three names match; an exchange
                        // not listed keeps the segment adapter it had.
                        switch (exch_name.toLowerCase()) {

                            case "bse": {
                                ArrayAdapter<CharSequence> segAdapter;
                                // The sector spinner is shown again in case a segment other than
                                // the first had hidden it.
                                if (!spSectorG.isShown()) {
                                    spSectorG.setVisibility(View.VISIBLE);
                                }
                                segAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.segListBSE, R.layout.spinnertv_sectors_and_indicator_list);
                                segAdapter.setDropDownViewResource(R.layout.splist);
                                spSegmentG.setAdapter(segAdapter);
                                spSegmentG.setTag(0);
                            }
                            break;

                            case "nse": {
                                ArrayAdapter<CharSequence> segAdapter;
                                if (!spSectorG.isShown()) {
                                    spSectorG.setVisibility(View.VISIBLE);
                                }
                                segAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.segListNSE, R.layout.spinnertv_sectors_and_indicator_list);
                                segAdapter.setDropDownViewResource(R.layout.splist);
                                spSegmentG.setAdapter(segAdapter);
                                spSegmentG.setTag(0);
                            }
                            break;

                            case "mcx": {
                                ArrayAdapter<CharSequence> segAdapter;
                                if (!spSectorG.isShown()) {
                                    spSectorG.setVisibility(View.VISIBLE);
                                }
                                segAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.segListMCX, R.layout.spinnertv_sectors_and_indicator_list);
                                segAdapter.setDropDownViewResource(R.layout.splist);
                                spSegmentG.setAdapter(segAdapter);
                                spSegmentG.setTag(0);
                            }
                            break;
                        }

                        // The tag is updated only after the rebuild, followed by a single fetch
                        // with the new codes.
                        parent.setTag(position);

                        callGainLoser();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                // Without a saved sector name the first entry, "all", is selected; otherwise the
                // position of the saved name in the list.
                String szSector = StatMethod.getStrPref(getActivity(), StatVar.prefSector, StatVar.prefSector);
                if (szSector == null || szSector.equalsIgnoreCase("")) {
                    spSectorG.setSelection(sectorList.indexOf((sectorList.get(0))));
                } else {
                    spSectorG.setSelection(sectorList.indexOf(szSector));
                }


                // This listener is attached after the initial setSelection above.
                spSectorG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if ((int) parent.getTag() == position)
                            return;
                        vsGain.setDisplayedChild(0);

                        String s = parent.getSelectedItem().toString();
                        // Looks the code up by name in sectorIndexMapTGL; the "all" entry gives
                        // -1.
                        sectorCodeTGL = sectorIndexMapTGL.get(s);

                        parent.setTag(position);
                        callGainLoser();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                spSegmentG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Unlike the other two listeners, this check also accepts a missing tag.
                        if (parent.getTag() != null && (int) parent.getTag() == position)
                            return;
                        // The sector filter is only offered for the first segment; INVISIBLE hides
                        // the spinner but keeps its space in the layout.
                        if (position != 0) {
                            spSectorG.setVisibility(View.INVISIBLE);
                        } else {
                            spSectorG.setVisibility(View.VISIBLE);
                        }

                        ESI_Master esiMaster = new ESI_Master();
                        String szExchName = spExchG.getSelectedItem().toString().trim();
                        // The segment code letter is the first character of the segment text, for
                        // example text starting with "D" gives "D"; exchanges whose name starts
                        // with "M" always use "M".
                        String szSegName = parent.getSelectedItem().toString().trim().substring(0, 1);

                        if (spExchG.getSelectedItem().toString().trim().startsWith("M")) {
                            szSegName = "M";
                        }
                        segmentTGL = esiMaster.getSegID(szExchName, szSegName);

                        // The tag is set to 0 before setSelection(0, false), so any sector event
                        // for position 0 is skipped and this handler's single fetch carries sector
                        // code -1.
                        spSectorG.setTag(0);
                        sectorCodeTGL = -1;
                        spSectorG.setSelection(0, false);

                        parent.setTag(position);
                        callGainLoser();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Starts one fetch with the current filter codes through a new TopMoversP; the answer arrives
     * later on successMovers, errorMovers, paramErrorMovers or internetErrorMovers. Nothing is
     * fetched while isNotVisible is true.
     */
    private void callGainLoser() {
        try {
            if (isNotVisible())
                return;

            tvLoadGain.setText(getString(R.string.stdLoad));
            // The loading text stays on screen until a callback switches the child.
            vsGain.setDisplayedChild(0);

            moversP = new TopMoversP(this, getActivity());
            moversP.gainers(120, indicatorTGL, exchCodeTGL, sectorCodeTGL, segmentTGL
                    , StatVar.GAINERS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This returns true when the fragment should not update: there is no
     * activity, or it is not visible.
     */
    private boolean isNotVisible() {
        return (getActivity()) == null || !this.isVisible();
    }


    /**
     * Copies the rows into a new list, so later sorts reorder listGainer and never the list passed
     * in. The rows are always shown in list layout, whatever the toggle shows.
     */
    @Override
    public void successMovers(List<GetSetTopGainers> listTG, String szMoverType) {

        try {
            if (getActivity() == null)
                return;
            listGainer = new ArrayList<>();
            listGainer.addAll(listTG);
            showGList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a snap quote for the tapped row: the exchange comes from the broadcast header name,
     * the segment is always looked up with "E", and the security id is turned into a string.
     */
    @Override
    public void getPosMovI(GetSetTopGainers mover, String szMoverType) {
        try {
            ESI_Master esiMaster = new ESI_Master();
            String szExchName = mover.getBcastdata().getBHeader().getEi();
            int exchCode = esiMaster.getExchID(szExchName);
            int segment = esiMaster.getSegID(szExchName, "E");
            String szExchSecId = mover.getBcastdata().getIExchSecurityId() + "";

            StatMethod.action(exchCode, segment, szExchSecId, "snapQuote"
                    , getActivity(), "FragGainers");

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows fixed no-gainers text in the loading child; the message passed in is not displayed.
     */
    @Override
    public void errorMovers(String string) {

        try {
            if (isNotVisible())
                return;

            tvLoadGain.setText("No Gainers at this moment");
            vsGain.setDisplayedChild(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the parameter error text in place of the rows; the message passed in is not displayed.
     */
    @Override
    public void paramErrorMovers(String string) {

        try {
            if (isNotVisible())
                return;

            tvLoadGain.setText(getString(R.string.paramError));
            vsGain.setDisplayedChild(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the internet error text in place of the rows; the message passed in is not displayed.
     */
    @Override
    public void internetErrorMovers(String string) {

        try {
            if (isNotVisible())
                return;

            tvLoadGain.setText(getString(R.string.internetError));
            vsGain.setDisplayedChild(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Column 1 sorts by last traded price and column 2 by net price change, the values shown under
     * their headers, price and change percent.
     */
    @Override
    public void onColClick(int column, boolean ascending) {
        // Column 0 sorts by symbol; in each sort method an ascending click becomes sortType 0 and
        // a descending one sortType 1, and clicks on any other column change nothing.
        switch (column) {

            case 0: {
                if (ascending) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }
            }
            break;

            case 1: {
                if (ascending) {
                    sortLast(0);
                } else {
                    sortLast(1);
                }
            }
            break;

            case 2: {
                if (ascending) {
                    sortperc(0);
                } else {
                    sortperc(1);
                }
            }
            break;
        }
    }

    /**
     * Reorders listGainer by net price change: each row's value and its old index go into a
     * SortArrayList, which is sorted, then rows are copied out in the order of the stored indices.
     * For example, if the sorted entries carry indices 2, 0, 1, the list becomes old rows 2, 0, 1.
     */
    private void sortperc(int sortType) {
        try {
            if (listGainer == null) {
                return;
            }

            SortArrayList sortArray = new SortArrayList();

            for (int iCtr = 0; iCtr < listGainer.size(); iCtr++) {
                GetSetTopGainers lc = listGainer.get(iCtr);

                double dbl = lc.getBcastdata().getFNetPriceChange();
                GetSetSort sort = new GetSetSort();
                sort.setdValue(dbl);
                sort.setIndex(iCtr);
                sortArray.add(sort);
            }

            // sortType 0 passes true and 1 passes false; any other value leaves the entries in the
            // order they were added.
            if (sortType == 0) {
                sortArray = sortArray.sort(1, true);
            } else if (sortType == 1) {
                sortArray = sortArray.sort(1, false);
            }

            ArrayList<GetSetTopGainers> sortedList = new ArrayList<>();

            for (int iCtr = 0; iCtr < sortArray.size(); iCtr++) {
                GetSetTopGainers lc = listGainer.get(sortArray.get(iCtr).getIndex());
                sortedList.add(lc);
            }

            // Cleared and refilled in place, so adapters built on listGainer keep seeing the same
            // list object in its new order.
            listGainer.clear();
            listGainer.addAll(sortedList);

            notifyAdapter();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Sorts the symbol strings in natural String order, which is case-sensitive, and maps each
     * back to its row through hszList. For example, symbols B, A, C at positions 0, 1, 2 sort to
     * A, B, C and give rows 1, 0, 2; descending reverses them to C, B, A.
     */
    private void sortSym(int sortType) {
        try {
            if (listGainer == null) {
                return;
            }

            ArrayList<String> symNameList = new ArrayList<>(listGainer.size());
            HashMap<String, Integer> hszList = new HashMap<>();

            for (int iCtr = 0; iCtr < listGainer.size(); iCtr++) {
                GetSetTopGainers get = listGainer.get(iCtr);
                String name = get.getSSymbol();

                symNameList.add(name);
                hszList.put(name, iCtr);
            }

            if (sortType == 0) {
                Collections.sort(symNameList);
            } else if (sortType == 1) {
                Collections.sort(symNameList);
                Collections.reverse(symNameList);
            }

            ArrayList<GetSetTopGainers> sortedList = new ArrayList<>();

            for (int i = 0; i < symNameList.size(); i++) {
                int pos = hszList.get(symNameList.get(i));
                GetSetTopGainers get = listGainer.get(pos);
                sortedList.add(get);
            }

            listGainer.clear();
            listGainer.addAll(sortedList);

            notifyAdapter();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Works like sortperc but keys each row on its last traded price.
     */
    private void sortLast(int sortType) {
        try {
            if (listGainer == null) {
                return;
            }

            SortArrayList sortArray = new SortArrayList();

            for (int iCtr = 0; iCtr < listGainer.size(); iCtr++) {
                GetSetTopGainers lc = listGainer.get(iCtr);

                double dbl = lc.getBcastdata().getFLastTradedPrice();
                GetSetSort sort = new GetSetSort();
                sort.setdValue(dbl);
                sort.setIndex(iCtr);
                sortArray.add(sort);
            }

            if (sortType == 0) {
                sortArray = sortArray.sort(1, true);
            } else if (sortType == 1) {
                sortArray = sortArray.sort(1, false);
            }

            ArrayList<GetSetTopGainers> sortedList = new ArrayList<>();

            for (int iCtr = 0; iCtr < sortArray.size(); iCtr++) {
                GetSetTopGainers lc = listGainer.get(sortArray.get(iCtr).getIndex());
                sortedList.add(lc);
            }

            listGainer.clear();
            listGainer.addAll(sortedList);

            notifyAdapter();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Updates the adapter that is shown: the grid adapter reads listGainer itself and only needs
     * telling, the list adapter gets a copy of the sorted list.
     */
    private void notifyAdapter() {
        try {

            // The grid adapter is refreshed only when it is the one attached; otherwise the list
            // adapter is created on listGainer or handed the reordered list.
            if (adapGGrid != null && rvGainers.getAdapter() == adapGGrid) {
                adapGGrid.notifyDataSetChanged();
            } else if (adapGainers == null) {
                adapGainers = new ILBA_TopMovers(getActivity(), listGainer, this, true);
                rvGainers.setAdapter(adapGainers);
            } else adapGainers.datasetChange(listGainer);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

}

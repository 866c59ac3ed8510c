/*
 * Shows a table of market indices for one exchange at a time, and a spinner picks the exchange.
 * callIndices builds the rows from the stored sector and index master list. It keeps only index
 * entries of the current exchange. IndicesP then delivers live values through successIndex, and
 * fillIndicesValue merges them into those rows by name. The presenter is created in onResume and
 * its data timer is stopped in onPause and onDestroy, so updates run only while the fragment is
 * resumed; header clicks reorder the shared row list in place, and tapping a row opens the
 * IndexComposition screen for that index.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetSectorIndexMaster;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.MyApplication;

/**
 * Serves as the callback target for the indices presenter, the row adapter and the column headers,
 * so results and clicks for this screen come back through these methods.
 */
public class FragIndices extends Fragment implements GetPosI, IndicesP.IndicesI, ILBA_Indices.IndexCompositionI, IndexCompositionP.IndexCompositionI, OnClickInterface {


    /**
     * Created lazily in onResume or on an exchange change; null until the first of those runs.
     */
    private IndicesP indicesP;
    /**
     * Row last opened by indexComposition, read again by successIndexComposition to build the same
     * intent.
     */
    private GetSetIndices object;

    Unbinder unbinder;
    private Dialog dialogLoad;

    @BindView(R.id.viewSwitchI)
    ViewSwitcher viewSwitchI;
    @BindView(R.id.tvLoadI)
    TextView tvLoadI;
    @BindView(R.id.rvListI)
    RecyclerView rvListI;
    @BindView(R.id.spExchIndices)
    Spinner spExchIndices;

    private ILBA_Indices adapIndices;


    /**
     * Rows for the selected exchange. callIndices replaces this list, fillIndicesValue updates it
     * in place, and the sort methods reorder it in place; it is the list handed to the adapter.
     */
    private ArrayList<GetSetIndices> iIndexList = new ArrayList<>();

    /**
     * Current exchange code, compared case-insensitively with each master entry's exchange id and
     * sent to the presenter; starts as NSE.
     */
    private String exchNseBse = "NSE";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.indices, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here because it looks up the column header row in the activity's views rather
        // than in this fragment's own view.
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (indicesP != null) {
            // Stops the presenter's periodic refresh; onResume issues a new request, so updates
            // restart when the fragment returns.
            indicesP.killAllDataTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (indicesP != null)
            indicesP.killAllDataTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (indicesP == null)
            indicesP = new IndicesP(this, getActivity());
        // Runs on every resume, after init has already built the empty rows in onActivityCreated,
        // so incoming values have rows to merge into.
        indicesP.getIndices(true, exchNseBse);
    }

    private void init() {
        if (getActivity() == null)
            return;

        // Column click events from this header row come back to onColClick, where only column 0
        // (symbol) and column 2 (Ltp) are sortable.
        ColHeads colHeads = new ColHeads(getActivity().findViewById(R.id.colHeadI), -1, this);
        getActivity().findViewById(R.id.colHeadI).findViewById(R.id.imgFlipCol1_CH).setVisibility(View.GONE);
        colHeads.setHeaderText(0, getString(R.string.symbol));
        colHeads.setHeaderText(1, "");
        colHeads.setHeaderText(2, "Ltp");
        colHeads.setHeaderText(3, "");
        colHeads.setHeaderText(4, "");
        colHeads.setHeaderText(5, "Chng (%Chng)");
        colHeads.setRatio(5, 0, 5);
        // Rows are built before the spinner is wired, so the list for the default exchange exists
        // before any selection event.
        callIndices();
        initSpin();
    }


    public void initSpin() {
        try {
            ArrayList<String> mainE = ((MyApplication) getActivity().getApplication()).getExchList();
            mainE.remove("NCDEX");
            if (null == mainE || mainE.size() == 0)
                return;
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, mainE);
            dataAdapter.setDropDownViewResource(R.layout.splist);
            spExchIndices.setAdapter(dataAdapter);
            // The tag holds the last handled position; starting it at 0 makes the spinner's own
            // initial selection of the first item return early instead of reloading.
            spExchIndices.setTag(0);
            spExchIndices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if ((Integer) parent.getTag() == position) {
                        return;
                    }

                    String strExch = parent.getSelectedItem().toString();
                    if (exchNseBse.equalsIgnoreCase(strExch))
                        return;

                    // Only NSE, MCX and BSE change the exchange; any other name leaves exchNseBse
                    // as it was, yet the tag is still updated and the rows are rebuilt for the old
                    // exchange.
                    switch (strExch.toLowerCase()) {
                        case "nse":
                            exchNseBse = "NSE";
                            break;
                        case "mcx":
                            exchNseBse = "MCX";
                            break;
                        case "bse":
                            exchNseBse = "BSE";
                            break;
                    }

                    parent.setTag(position);
                    // Rebuilding the rows creates a new adapter, so any column sort is lost after
                    // a switch; the old timer is stopped before a fresh request for the new
                    // exchange.
                    callIndices();
                    if (indicesP != null)
                        indicesP.killAllDataTimer();
                    if (indicesP == null)
                        indicesP = new IndicesP(FragIndices.this, getActivity());
                    indicesP.getIndices(true, exchNseBse);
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
     * Each row starts with only exchange id, index id and name set; its values arrive later
     * through successIndex.
     */
    public void callIndices() {
        ArrayList<GetSetSectorIndexMaster> sectorList = StatMethod.getSectorIndexMasterList(getActivity(), getActivity().getString(R.string.app_name));
        ArrayList<Integer> subIndecesRemoved = new ArrayList<>();
        subIndecesRemoved.add(14);
        subIndecesRemoved.add(15);
        subIndecesRemoved.add(16);
        subIndecesRemoved.add(21);
        subIndecesRemoved.add(22);
        subIndecesRemoved.add(35);
        subIndecesRemoved.add(37);
        // With no master data the method returns before touching the adapter or switcher, so the
        // screen keeps whatever it showed.
        if (null == sectorList || sectorList.size() == 0)
            return;
        iIndexList = new ArrayList<>(sectorList.size());
        for (GetSetSectorIndexMaster value : sectorList) {
            if (!value.getType().equalsIgnoreCase("I"))
                continue;
            // Entries whose id is one of the seven listed ids are dropped, as are entries of any
            // type other than "I" and entries of other exchanges.
            if (subIndecesRemoved.contains(value.getIndexSecId()))
                continue;
            GetSetIndices g = new GetSetIndices();
            g.getBHeader().setEi(value.getExchId());
            g.setiIdxId(value.getIndexSecId());
            g.setsIndexName(value.getName());
            if (exchNseBse.equalsIgnoreCase(value.getExchId()))
                iIndexList.add(g);

        }

        adapIndices = new ILBA_Indices(getActivity(), this, iIndexList, this);
        rvListI.setAdapter(adapIndices);
        rvListI.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Child 1 shows the list; the error callbacks switch back to child 0 with a message.
        viewSwitchI.setDisplayedChild(1);
    }


    @Override
    public void successIndex(List<GetSetIndices> mainIndices) {
        // Results that arrive when the fragment has no activity or is hidden are dropped, so they
        // never touch a detached view.
        if (isNotVisible())
            return;
        fillIndicesValue(mainIndices);
    }

    /**
     * Compares every row with every received index by name, ignoring case. A row with no match
     * keeps its old values, and each match overwrites it.
     */
    private void fillIndicesValue(List<GetSetIndices> mainIndices) {
        try {
            for (GetSetIndices iOuter : iIndexList) {
                for (int i = 0; i < mainIndices.size(); i++) {
                    GetSetIndices iInner = mainIndices.get(i);
                    if (iInner.getsIndexName().equalsIgnoreCase(iOuter.getsIndexName())) {
                        double previous = 0.0, current = 0.0;
                        try {
                            previous = iOuter.getfIndexValue();
                            current = iInner.getfIndexValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Color codes compare the new value with the row's previous one. For
                        // example, previous 100.5 and current 101.0 give ltp color 1 and the green
                        // background. A drop gives -1 and red, and an unchanged value gives 0 with
                        // no background resource.
                        if (current < previous) iOuter.setLtpColor(-1);
                        else if (current == previous) iOuter.setLtpColor(0);
                        else iOuter.setLtpColor(1);

                        if (previous == current) iOuter.setLtpBgColor(0);
                        else if (previous < current) iOuter.setLtpBgColor(R.color.green_row_trans);
                        else iOuter.setLtpBgColor(R.color.red_row_trans);

                        // Value, change and percent change are copied only after the comparison,
                        // which needs the old value.
                        iOuter.setfIndexValue(iInner.getfIndexValue());
                        iOuter.setfChange(iInner.getfChange());
                        iOuter.setfPercentChange(iInner.getfPercentChange());
                    }
                }
            }
            // The rows are changed on the calling thread, but the adapter refresh is posted to the
            // UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapIndices.datasetChange(iIndexList);
                }
            });

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorIndex() {
        Activity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Visibility is checked again inside the runnable because the fragment may be
                // hidden or detached between posting and running.
                if (isNotVisible())
                    return;
                tvLoadI.setText("No Index at the moment");
                viewSwitchI.setDisplayedChild(0);
            }
        });
    }

    @Override
    public void paramErrorIndex() {
        Activity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isNotVisible())
                    return;
                tvLoadI.setText(getString(R.string.paramError));
                viewSwitchI.setDisplayedChild(0);
            }
        });
    }

    @Override
    public void internetErrorIndex() {
        Activity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isNotVisible())
                    return;
                tvLoadI.setText(getString(R.string.internetError));
                viewSwitchI.setDisplayedChild(0);
            }
        });
    }

    private boolean isNotVisible() {
        // This returns true when the fragment cannot show results: there is no
        // activity or the fragment is not visible.
        return getActivity() == null || !isVisible();
    }

    @Override
    public void errorIndexScrip() {

    }

    @Override
    public void successIndexScrip(List<GetSetSymbol> scrip) {
    }


    /**
     * Both sortable columns map ascend to order 0 and descend to order 1; clicks on any other
     * column are ignored.
     */
    @Override
    public void onColClick(int column, boolean ascend) {
        switch (column) {
            case 0:
                if (ascend)
                    sortSym(0);
                else
                    sortSym(1);
                break;

            case 2:
                if (ascend)
                    sortLast(0);
                else
                    sortLast(1);
                break;
        }
    }

    /**
     * Sorts rows by index name. The name-to-positions map keeps every position for each name in
     * order, so rows with the same name are all kept.
     */
    private void sortSym(int order) {
        if (iIndexList != null) {
            ArrayList<String> sortList = new ArrayList<>(iIndexList.size());
            HashMap<String, ArrayList<Integer>> map = new HashMap<>();
            for (int i = 0; i < iIndexList.size(); i++) {
                GetSetIndices obj = iIndexList.get(i);
                String indexName = obj.getsIndexName();
                sortList.add(indexName);
                if (!map.containsKey(indexName)) {
                    map.put(indexName, new ArrayList<Integer>());
                }
                map.get(indexName).add(i);
            }

            // An order other than 0 or 1 leaves the names unsorted, so the rows are rebuilt in
            // their current order.
            if (order == 0)
                Collections.sort(sortList);
            else if (order == 1) {
                Collections.sort(sortList);
                Collections.reverse(sortList);
            }

            ArrayList<GetSetIndices> tempStore = new ArrayList<>();
            for (int i = 0; i < sortList.size(); i++) {
                // Each name hands out its stored positions front first. For names B, A, B at
                // positions 0, 1, 2 the map holds B to [0, 2] and A to [1], so the sorted names A,
                // B, B pick rows 1, 0, 2.
                int index = map.get(sortList.get(i)).remove(0);
                GetSetIndices GetSetIndices = iIndexList.get(index);
                tempStore.add(GetSetIndices);
            }

            // The list is cleared and refilled instead of replaced, so iIndexList stays the same
            // object that callIndices built.
            iIndexList.clear();
            iIndexList.addAll(tempStore);

            adapIndices.datasetChange(iIndexList);
        }
    }

    /**
     * Sorts rows by index value. Each wrapper keeps the value and the row's original position,
     * SortArrayList orders the wrappers, and the rows are then picked back out by those positions.
     */
    private void sortLast(int order) {
        if (iIndexList != null) {
            SortArrayList list = new SortArrayList();
            for (int i = 0; i < iIndexList.size(); i++) {
                GetSetIndices GetSetIndices = iIndexList.get(i);
                GetSetSort sort1 = new GetSetSort();
                sort1.setdValue(GetSetIndices.getfIndexValue());
                sort1.setIndex(i);
                list.add(sort1);
            }
            if (order == 0)
                list = list.sort(1, true);
            else if (order == 1)
                list = list.sort(1, false);

            ArrayList<GetSetIndices> tempStore = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                int index = list.get(i).getIndex();
                tempStore.add(iIndexList.get(index));
            }
            iIndexList.clear();
            iIndexList.addAll(tempStore);

            adapIndices.datasetChange(iIndexList);
        }
    }

    @Override
    public void getPosI(int pos, String mode) {

    }

    /**
     * A position of -1 is ignored. Otherwise the row is stored in object, and its id, name and
     * exchange go to IndexComposition as the secId, symname and exch extras.
     */
    @Override
    public void indexComposition(int pos) {
        if (isNotVisible())
            return;
        if (-1 == pos)
            return;
        object = iIndexList.get(pos);
        Intent intent = new Intent(getActivity(), IndexComposition.class);
        intent.putExtra("secId", object.getiIdxId()).putExtra("symname", object.getsIndexName()).putExtra("exch", object.getBHeader().getEi());
        getActivity().startActivity(intent);
    }

    /**
     * Stores the received symbols on the host activity, which is cast to Main, and then opens
     * IndexComposition with the extras of the row kept in object.
     */
    @Override
    public void successIndexComposition(List<GetSetSymbol> mainScrip) {
        dialogLoad.dismiss();
        if (isNotVisible())
            return;
        ((Main) getActivity()).setList(mainScrip);
        Intent intent = new Intent(getActivity(), IndexComposition.class);
        intent.putExtra("secId", object.getiIdxId()).putExtra("symname", object.getsIndexName()).putExtra("exch", object.getBHeader().getEi());
        getActivity().startActivity(intent);
    }

    @Override
    public void errorIndexComposition() {
        dialogLoad.dismiss();
        if (isNotVisible())
            return;
        Toast.makeText(getActivity(), "No Composition Available", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void paramError() {
        dialogLoad.dismiss();
        if (isNotVisible())
            return;
        new StatUI(getActivity()).createOneBtnDialog(true, getString(R.string.paramError), false);
    }

    @Override
    public void internetError() {
        dialogLoad.dismiss();
        if (isNotVisible())
            return;
        new StatUI(getActivity()).createOneBtnDialog(true, getString(R.string.internet_Error), false);
    }


}

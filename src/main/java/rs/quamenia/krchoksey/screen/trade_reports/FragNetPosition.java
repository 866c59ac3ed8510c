/*
 * Shows a trader's net positions as a list and lets the user act on a tapped row. The list can be
 * filtered by segment and scrip, sorted by column, and has P&L totals. callApi asks PositionsP for
 * the positions, and successPos stores them in list_positions, binds the adapter and builds the
 * two filter spinners; filterList derives the visible subset that every later refresh shows. A row
 * action runs getObj, which records orderPos and myAction and requests scrip data; successBuySell
 * then opens PlaceOrder or the convert dialog, and a successful conversion reloads through
 * callApi. EventBus messages received between onStart and onStop trigger a reload after an
 * internet error.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.MessageEvent;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.SymbolDetailP;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.PlaceOrder;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;
import rs.quamenia.krchoksey.screen.utility.RequestObj;

/**
 * The fragment is its own presenter callback for positions and conversions, the row-tap listener
 * for the adapter, the column-header click listener and the swipe-to-refresh listener.
 */
public class FragNetPosition extends Fragment implements PositionsP.PositionsI, OnClickInterface, ILBA_NetPosition.Ilba_netposI, ConvertP.ConvertI, SwipeRefreshLayout.OnRefreshListener {

    private String TAG="reports.Position";

    @BindView(R.id.tvLoadO)
    TextView tvLoad;
    private SwipeRefreshLayout swipeView;
    /**
     * Full unfiltered positions from the last successful load; set to null after an internet
     * error, which is how onMessageEvent knows a reload is pending.
     */
    private ArrayList<GetSetPosition> list_positions;

    private PositionsP positionsP;
    private OrderbookP orderbookP;
    private ArrayList<String> prods;
    private String prodSelected;
    /**
     * Replaced whenever a spinner selection changes or positions reload, so it may hold either the
     * full list or a filtered subset.
     */
    private ILBA_NetPosition adapterP;
    private boolean isFirst=true;
    /**
     * Row chosen in getObj, kept until successBuySell arrives so the order or conversion is built
     * for the same position.
     */
    private GetSetPosition orderPos;

    @BindView(R.id.llHeader)
    LinearLayout llHeader;
    @BindView(R.id.vsNetPos)
    ViewSwitcher vsNetPos;
    @BindView(R.id.spinExchNP)
    Spinner spinStatO;
    @BindView(R.id.spinScripNP)
    Spinner spinScrip;
    @BindView(R.id.rvO)
    RecyclerView rvO;
    @BindView(R.id.valPositionPL)
    TextView valPositionPL;
    @BindView(R.id.netMTM)
    TextView netMTM;
    @BindView(R.id.valmtmPL)
    TextView valmtmPL;
    @BindView(R.id.valrealPL)
    TextView valrealPL;
    @BindView(R.id.llMainO)
    RelativeLayout llMainO;


    private SymbolDetailP symbolDetailP;
    /**
     * Progress dialog created once in getObj and reused; dismissed by the buy/sell and convert
     * callbacks.
     */
    private Dialog dialog;
    /**
     * Action string from the tapped row ("squareOff", "addMore" or "convert"), compared
     * case-insensitively in successBuySell.
     */
    private String myAction;
    /**
     * spProd and etQty belong to the convert dialog and are read when its CONVERT button is
     * pressed.
     */
    private Spinner spProd, spPosType;
    private EditText etQty;
    private long maxQty=0;
    private boolean isMultiple=false;
    private boolean isDay=false;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.net_position,null);
        // The unbinder is released in onDestroy so the bound views are not kept after the fragment
        // is gone.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title view belongs to the host activity, so this runs only once the activity exists.
        TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.reports));
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so network messages reach
        // onMessageEvent only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the presenter's background thread so no updates run while the fragment is paused;
        // onDestroy repeats this in case pause was skipped.
        try {
            if (positionsP!=null)
                positionsP.stopThread();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (positionsP!=null)
                positionsP.stopThread();
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void init() {
        if (getActivity() == null)
            return;

        // Column 0 keeps its default header; onColClick sorts only on columns 0, 1 and 2, so
        // clicks on columns 4 and 5 do nothing.
        ColHeads colHeads = new ColHeads(getActivity().findViewById(R.id.ColHeadsPosition), 0, this);
        colHeads.setHeaderText(1,getString(R.string.ltp_caps));
        colHeads.setHeaderText(2, getString(R.string.mtm_pl));
        colHeads.setHeaderText(4, getString(R.string.qty_price));
        colHeads.setHeaderText(5, getString(R.string.booked_pl));
        callApi();
    }

    private void callApi() {
        // Child 0 is the loading or message view; it stays visible until successPos switches to
        // child 1.
        vsNetPos.setDisplayedChild(0);
        if (positionsP != null)
            positionsP.stopThread();
        if (positionsP == null)
            positionsP = new PositionsP(this, getActivity());

        positionsP.positions();
    }

    private void initSpin() {
        if (getActivity() == null)
            return;

        ArrayList<String> spList = new ArrayList<>();
        // "All" is always the first scrip entry, and its lowercase form "all" is what scripFilter
        // treats as no scrip filter.
        spList.add("All");
        for (GetSetPosition o : list_positions) {
            // Scrips are grouped by the text before the first "-" in SYMBSECID, for example
            // "RELIANCE-EQ" and "RELIANCE-BE" both add "RELIANCE" once.
            String symNew = o.getSYMBSECID().split("-")[0];
            if (!spList.contains(symNew))
                spList.add(symNew);
        }
        ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_list_blue, spList);
        spAdapter.setDropDownViewResource(R.layout.splist);
        spinScrip.setAdapter(spAdapter);
        spinScrip.setTag(0);

        // The labels in this array must lowercase to the strings matched in filterList; any other
        // label matches no segment and yields an empty list.
        ArrayAdapter spAdapterDay = ArrayAdapter.createFromResource(getActivity(), R.array.segList, R.layout.spinnertv_list_blue);
        spAdapterDay.setDropDownViewResource(R.layout.splist);
        spinStatO.setAdapter(spAdapterDay);
        spinStatO.setTag(0);

        // Both spinners rebuild the adapter from filterList on every selection, so the scrip and
        // segment filters always combine.
        spinScrip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = spinScrip.getSelectedItem().toString().toLowerCase();
                List<GetSetPosition> filteredList = filterList();
                // A null result (filterList failed) and an empty result are both shown as the
                // no-data message.
                if (filteredList != null && filteredList.size() != 0) {
                    adapterP = new ILBA_NetPosition(getActivity(), filteredList, FragNetPosition.this);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    rvO.setLayoutManager(layoutManager);
                    rvO.setAdapter(adapterP);
                    // The presenter is given the filtered list too, so its later updates work on
                    // what is on screen.
                    positionsP.setList(filteredList);
                    vsNetPos.setDisplayedChild(1);
                } else {
                    tvLoad.setText(getString(R.string.no_data));
                    vsNetPos.setDisplayedChild(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinStatO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                List<GetSetPosition> filteredList = filterList();
                if (filteredList != null && filteredList.size() != 0) {
                    adapterP = new ILBA_NetPosition(getActivity(), filteredList, FragNetPosition.this);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    rvO.setLayoutManager(layoutManager);
                    rvO.setAdapter(adapterP);
                    positionsP.setList(filteredList);
                    vsNetPos.setDisplayedChild(1);
                } else {
                    tvLoad.setText(getString(R.string.no_data));
                    vsNetPos.setDisplayedChild(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Combines the segment spinner and the scrip spinner into one subset of list_positions,
     * keeping the list's current order. It returns null only when an exception is caught, and
     * callers then fall back to the full list or the no-data view.
     */
    private List<GetSetPosition> filterList() {
        try {
            ArrayList<GetSetPosition> arlist = new ArrayList<>();
            String selectedScrip = spinScrip.getSelectedItem().toString().toLowerCase();
            String selectedSt = spinStatO.getSelectedItem().toString().toLowerCase();
            int selectedStat = -1;
            // Maps the segment label to a code, for example "Derivative" lowercased to
            // "derivative" gives 2; an unknown label leaves -1.
            switch (selectedSt) {
                case "all":
                    selectedStat = 0;
                    break;
                case "equity":
                    selectedStat = 1;
                    break;
                case "derivative":
                    selectedStat = 2;
                    break;
                case "currency":
                    selectedStat = 3;
                    break;
                case "commodities":
                    selectedStat = 4;
                    break;

            }

            // Each segment is a fixed set of INSTRUMENT codes compared ignoring case, for example
            // an OPTSTK row passes only under code 2; with -1 no case runs and the list stays
            // empty.
            switch (selectedStat) {
                case 0:
                    for (GetSetPosition o : list_positions) {
                        scripFilter(arlist, o, selectedScrip);
                    }
                    break;
                case 1:
                    for (GetSetPosition o : list_positions) {
                        String stat = o.getINSTRUMENT().toLowerCase();
                        if (stat.equalsIgnoreCase("EQUITY") || stat.equalsIgnoreCase("EQUITIES")) {
                            scripFilter(arlist, o, selectedScrip);
                        }
                    }
                    break;
                case 2:
                    for (GetSetPosition o : list_positions) {
                        String stat = o.getINSTRUMENT().toLowerCase();
                        if (stat.equalsIgnoreCase("OPTIDX") || stat.equalsIgnoreCase("FUTIDX") || stat.equalsIgnoreCase("OPTSTK") || stat.equalsIgnoreCase("FUTSTK")) {
                            scripFilter(arlist, o, selectedScrip);
                        }
                    }
                    break;
                case 3:
                    for (GetSetPosition o : list_positions) {
                        String stat = o.getINSTRUMENT().toLowerCase();
                        if (stat.equalsIgnoreCase("FUTCUR") || stat.equalsIgnoreCase("OPTCUR")) {
                            scripFilter(arlist, o, selectedScrip);
                        }
                    }
                    break;
                case 4:
                    for (GetSetPosition o : list_positions) {
                        String stat = o.getINSTRUMENT().toLowerCase();
                        if (stat.equalsIgnoreCase("FUTCOM") || stat.equalsIgnoreCase("OPTCOM") || stat.equalsIgnoreCase("OPTFUT"))
                            scripFilter(arlist, o, selectedScrip);
                    }
                    break;
            }
            return arlist;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // Reached only after an exception, so callers must handle null.
        return null;
    }

    /**
     * Appends o when the scrip is "all", or when its SYMBSECID prefix before the first "-" equals
     * the selected scrip ignoring case.
     */
    private void scripFilter(ArrayList<GetSetPosition> arrlist, GetSetPosition o, String selectedScrip) {
        try {
            if (selectedScrip.equalsIgnoreCase("all")) {
                arrlist.add(o);
            } else {
                if (selectedScrip.equalsIgnoreCase(o.getSYMBSECID().split("-")[0])) {
                    arrlist.add(o);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * isD chooses type 0, which passes true to SortArrayList.sort; any other column number is
     * ignored.
     */
    @Override
    public void onColClick(int col, boolean isD) {
        switch (col) {
            case 0:
                if (isD) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }
                break;
            case 1:
                if (isD) {
                    sortLtp(0);
                } else {
                    sortLtp(1);
                }
                break;
            case 2:
                if (isD) {
                    sortmtm(0);
                } else {
                    sortmtm(1);
                }
                break;
        }
    }

    /**
     * Sorts by pairing each row's sort key with its original index, sorting those pairs, then
     * rebuilding list_positions in the sorted index order; sortLtp and sortmtm follow the same
     * steps with numeric keys.
     */
    private void sortSym(int type) {
        if (list_positions != null) {
            // Key type 0 sorts on the name set here; types 1 below sort on the double value.
            SortArrayList arrlist = new SortArrayList();
            for (int i = 0; i < list_positions.size(); i++) {
                GetSetPosition o = list_positions.get(i);
                GetSetSort getSetSort = new GetSetSort();
                getSetSort.setName(o.getSYMBSECID());
                getSetSort.setIndex(i);
                arrlist.add(getSetSort);
            }

            switch (type) {
                case 0:
                    arrlist = arrlist.sort(0, true);
                    break;
                case 1:
                    arrlist = arrlist.sort(0, false);
                    break;
            }

            List<GetSetPosition> newList = new ArrayList<>();
            for (int i = 0; i < arrlist.size(); i++) {
                int index = arrlist.get(i).getIndex();
                newList.add(list_positions.get(index));
            }
            // Refills the existing list instead of replacing the field, so list_positions stays
            // the same object it was before the sort.
            list_positions.clear();
            list_positions.addAll(newList);
            notifyAdapter();
        }
    }

    /**
     * Uses the last traded price as the numeric sort key.
     */
    private void sortLtp(int type) {
        if (list_positions != null) {
            SortArrayList arrlist = new SortArrayList();
            for (int i = 0; i < list_positions.size(); i++) {
                GetSetPosition o = list_positions.get(i);
                GetSetSort getSetSort = new GetSetSort();
                getSetSort.setdValue(o.getLASTTRADEDPRICE());
                getSetSort.setIndex(i);
                arrlist.add(getSetSort);
            }

            switch (type) {
                case 0:
                    arrlist = arrlist.sort(1, true);
                    break;
                case 1:
                    arrlist = arrlist.sort(1, false);
                    break;
            }

            List<GetSetPosition> newList = new ArrayList<>();
            for (int i = 0; i < arrlist.size(); i++) {
                int index = arrlist.get(i).getIndex();
                newList.add(list_positions.get(index));
            }
            list_positions.clear();
            list_positions.addAll(newList);
            notifyAdapter();
        }
    }

    private void sortmtm(int type) {
        if (list_positions != null) {
            SortArrayList arrlist = new SortArrayList();
            for (int i = 0; i < list_positions.size(); i++) {
                GetSetPosition o = list_positions.get(i);
                GetSetSort getSetSort = new GetSetSort();
                // The unrealised P&L arrives as a string and is parsed here, for example "-125.50"
                // sorts as -125.5.
                getSetSort.setdValue(Double.parseDouble(o.getUnrealised()));
                getSetSort.setIndex(i);
                arrlist.add(getSetSort);
            }

            switch (type) {
                case 0:
                    arrlist = arrlist.sort(1, true);
                    break;
                case 1:
                    arrlist = arrlist.sort(1, false);
                    break;
            }

            List<GetSetPosition> newList = new ArrayList<>();
            for (int i = 0; i < arrlist.size(); i++) {
                int index = arrlist.get(i).getIndex();
                newList.add(list_positions.get(index));
            }
            list_positions.clear();
            list_positions.addAll(newList);
            notifyAdapter();
        }
    }

    /**
     * Shows the message flag as a snackbar; a true flag after an internet error (list_positions
     * null) creates an empty list and reloads, while a normal connected state does not refetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (isNotVisible())
            return;

        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMainO);
        if (event.getMessage() && list_positions == null) {
            list_positions = new ArrayList<>();
            callApi();
        }
    }

    /**
     * Re-renders after a sort while keeping the active filter, so a sorted list under "Equity"
     * still shows only equity rows.
     */
    private void notifyAdapter() {
        if (getActivity() == null)
            return;

        // When no adapter exists yet, one is built over the full list and only the layout manager
        // is set here.
        if (adapterP == null) {
            adapterP = new ILBA_NetPosition(getActivity(), list_positions, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvO.setLayoutManager(layoutManager);
        } else {
            // A null from filterList falls back to the full list rather than clearing the rows.
            List<GetSetPosition> shown = filterList();
            adapterP.datasetChange(shown != null ? shown : list_positions);
        }
    }

    /**
     * Callbacks can arrive after the fragment is detached or hidden, so each of them returns early
     * on this check.
     */
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    /**
     * Runs on a successful load: stores a copy of the positions, shows the list child and builds
     * the spinners.
     */
    @Override
    public void successPos(List<GetSetPosition> positions) {
        if (isNotVisible())
            return;

        llHeader.setVisibility(View.VISIBLE);
        // The list view and the loading view have separate swipe layouts; whichever was bound last
        // is the one onRefresh resets.
        swipeView = getActivity().findViewById(R.id.swipe_listNP);
        swipeView.setOnRefreshListener(this);
        // A new list is created on each load, so a sort or filter from before the reload does not
        // carry over.
        list_positions = new ArrayList<>();
        list_positions.addAll(positions);
        adapterP = new ILBA_NetPosition(getContext(), list_positions, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvO.setLayoutManager(layoutManager);
        rvO.setAdapter(adapterP);
        vsNetPos.setDisplayedChild(1);
        // Spinners are rebuilt after the list is filled because their scrip entries come from
        // list_positions.
        initSpin();

    }

    /**
     * Redraws the visible rows with the active filter and fills the totals. Each P&L total is
     * coloured white at zero, red when negative and green when positive.
     */
    @Override
    public void updateAdapter(List<GetSetPosition> positions, double pastNetPL, double mtmNetPL, int qty, double netmtm, double netLtp) {
        if (isNotVisible())
            return;

        if (getActivity() == null)
            return;

        List<GetSetPosition> shown = filterList();
        adapterP.datasetChange(shown != null ? shown : list_positions);
        // Net quantity is shown as a plain integer, without the comma format used for amounts.
        valPositionPL.setText(qty + "");
        netMTM.setText(StatVar.EQUITY_SINGLE_COMMA.format(netmtm));
        valmtmPL.setText(StatVar.EQUITY_SINGLE_COMMA.format(mtmNetPL));

        // For example netmtm -12.5 turns red, and 0.0 stays white.
        if (netmtm == 0.0) {
            netMTM.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else if (netmtm < 0.0) {
            netMTM.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        } else {
            netMTM.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
        }

        if (mtmNetPL == 0.0) {
            valmtmPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else if (mtmNetPL < 0.0) {
            valmtmPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        } else {
            valmtmPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
        }

        valrealPL.setText(StatVar.EQUITY_SINGLE_COMMA.format(pastNetPL));
        // In Java 0.0 == -0.0 is true, so both zeros show "0.00" in white, avoiding a "-0.00" from
        // the formatter.
        if (pastNetPL == -0.0) {
            valrealPL.setText("0.00");
            valrealPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else if (pastNetPL < 0.0) {
            valrealPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        } else {
            valrealPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
        }
    }

    /**
     * Continues the row action from getObj once scrip data arrives. It chooses between an error
     * message, the order screen and the convert dialog from myAction and the product of orderPos.
     */
    @Override
    public void successBuySell(JSONObject jsonObject) {
        // The current dialog is kept in a local because it is dismissed here and checked again
        // before the order screen starts.
        Dialog tempDialog = dialog;
        if (dialog != null)
            dialog.dismiss();
        // Only the first symbol in the response is used; its lot size later drives the convert
        // dialog.
        GetSetSymbol getSetSymbol = new JsonReader().srchSymbol(jsonObject.toString()).get(0);
        // orderPos was saved in getObj from the tapped adapter row, so it is the position the
        // adapter is showing even after a spinner filter.
        GetSetPosition o = orderPos;
        // The absolute quantity becomes the default order quantity, for example NETQTY -50 gives
        // 50.
        long qty = o.getNETQTY();
        long absQty = Math.abs(qty);
        // A zero quantity shows a message worded for the action and stops before any screen opens.
        if (qty == 0) {
            String msg = myAction.equalsIgnoreCase("squareoff") ? "No positions left to square off !!" : myAction.equalsIgnoreCase("convert") ? "No positions left to convert !!" : "No positions left to add !!";
            new StatUI(getActivity()).createOneBtnDialog(true, msg, false).show();
            return;
        }

        //co & bo
        if (o.getPRODID().equalsIgnoreCase("co") || o.getPRODID().equalsIgnoreCase("bo")) {
            // For CO and BO products, convert and add-more only show a "not allowed" message;
            // square-off instead asks the user to use the order book.
            if (myAction.equalsIgnoreCase("convert") || myAction.equalsIgnoreCase("addmore")) {
                myAction = StatMethod.toTitleCase(myAction);
                String msg = myAction + " not allowed for " + o.getPRODID().toUpperCase() + "!";
                new StatUI(getActivity()).createOneBtnDialog(true, msg, false).show();
                return;
            } else if (myAction.equalsIgnoreCase("squareoff")) {
                AlertDialog alertDialog = new StatUI(getActivity()).createOneBtnDialog(true, "Kindly modify/exit the leg order from order book.", false);
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ((Main) getActivity()).goToScreen(2);
                    }
                });
                alertDialog.show();
                return;
            }
        }

        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), PlaceOrder.class);
        String buySell;
        // Square-off trades against the position: a short of -50 becomes BUY 50 and a long of 50
        // becomes SELL 50.
        if (myAction.equalsIgnoreCase("squareOff")) {
            if (qty < 0) {
                buySell = "BUY";
            } else if (qty > 0) {
                buySell = "SELL";
            } else {
                buySell = "";
            }
            intent.putExtra("action", "squareOff");
            intent.putExtra("type", "position");
            intent.putExtra("qty", absQty + "");
            intent.putExtra("product", o.getPRODID());
            intent.putExtra("buySell", buySell);
            intent.putExtra("object", getSetSymbol);
        } else if (myAction.equalsIgnoreCase("addMore")) {
            // Add-more trades in the same direction as the position: -50 becomes SELL 50 and 50
            // becomes BUY 50.
            if (qty < 0) {
                buySell = "SELL";
            } else if (qty > 0) {
                buySell = "BUY";
            } else {
                buySell = "";
            }

            intent.putExtra("action", myAction);
            intent.putExtra("type", "position");
            intent.putExtra("qty", absQty + "");
            intent.putExtra("product", o.getPRODID());
            intent.putExtra("buySell", buySell);
            intent.putExtra("object", getSetSymbol);

        } else if (myAction.equalsIgnoreCase("convert")) {
            // Conversion does not open PlaceOrder; it continues in the dialog built by convert.
            convert(o, getSetSymbol);
            return ;
        }

        // Dismisses the saved dialog once more before the order screen opens.
        if (tempDialog != null) {
            dialog.dismiss();
        }
        // PlaceOrder receives the action, quantity, product, side and the parsed symbol as intent
        // extras.
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    /**
     * Builds a dialog to move a position to another product type. Quantity steps in lot-size
     * units, bounded by the lot size and the absolute net quantity, and the CONVERT button checks
     * the quantity before calling PositionsP.Convert.
     */
    private void convert(GetSetPosition getSetPosition, GetSetSymbol getSetSymbol) {
        // lot and qty are captured by the button listeners, so they stay fixed while this dialog
        // is open.
        long lot = getSetSymbol.getLotSize();
        String sym = getSetPosition.getSYMBSECID();
        AlertDialog alertDialog = new StatUI(getActivity()).createOneBtnDialog(true, "", false);
        long qty = Math.abs(getSetPosition.getNETQTY());
        getSetPosition.getTOTBUYQTY();
        getSetPosition.getTOTSELLQTY();
        String mktType = getSetPosition.getMKTTYPE();

        // DAYNET sets isMultiple; any other market type clears it, and DAY1 also sets isDay.
        if (mktType.equalsIgnoreCase("DAYNET")) {
            isMultiple = true;
        } else {
            isMultiple = false;

            if (mktType.equalsIgnoreCase("DAY1")) {
                isDay = true;
            }
        }
        // Each press checks the quantity first and shows a message instead of converting when it
        // is invalid; success or failure is reported later through the convert callbacks.
        alertDialog.setButton(Dialog.BUTTON_POSITIVE, "CONVERT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Activity activity = getActivity();
                String strQty = etQty.getText().toString().trim();
                // An empty box is rejected before parsing.
                if (strQty.equals("")) {
                    new StatUI(getActivity()).createOneBtnDialog(true, "Please enter valid quantity!", false).show();
                    return;
                }

                long convQty = Long.parseLong(strQty);
                // With lot 25 and qty 100, entering 10 is rejected as below 25, and 125 is
                // rejected as above 100.
                if (convQty < lot) {
                    new StatUI(getActivity()).createOneBtnDialog(true, "Quantity cannot be less than " + lot + "!", false).show();
                    return;
                }

                if (convQty > qty) {
                    new StatUI(getActivity()).createOneBtnDialog(true, "Quantity cannot be greater than " + qty + "!", false).show();
                    return;
                }

                // Products are sent as single letters; an "N" product is sent as "H", for example
                // PRODID "NORMAL" gives "H".
                String oldProd = getSetPosition.getPRODID().charAt(0) + "";
                String segId = getSetPosition.getSEGMNT();
                switch (segId) {
                    case ("E"):
                        oldProd = oldProd.equalsIgnoreCase("n") ? "H" : oldProd;
                        break;
                    case ("D"):
                        break;
                }
                oldProd = oldProd.equalsIgnoreCase("n") ? "H" : oldProd;
                // The side is taken from the sign of the net quantity: S for short, B for long.
                String signal = getSetPosition.getNETQTY() < 0 ? "S" : "B";
                // The new product is the first letter of the chosen spinner item, for example
                // "CNC" gives "C".
                String prodSele = spProd.getSelectedItem().toString().trim().toUpperCase();
                String newProd = prodSele.charAt(0) + "";

                // The presenter is created here if the fragment has none yet, so a conversion can
                // be sent even before a load.
                if (positionsP == null) {
                    positionsP = new PositionsP(FragNetPosition.this, getActivity());
                }
                positionsP.Convert(getSetPosition, signal, convQty + "", oldProd, newProd);
            }
        });

        alertDialog.setTitle(sym);

        LayoutInflater inflater = alertDialog.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_conv_prod_spinner, null);

        // Equity segment "E" offers the equity product list; every other segment gets the F&O
        // list.
        String[] splistArray = getSetPosition.getSEGMNT().equalsIgnoreCase("E") ? getActivity().getResources().getStringArray(R.array.prodEQ_O)
                : getActivity().getResources().getStringArray(R.array.prodFO_O);
        String mCurrProd = getSetPosition.getPRODID();
        // A bare "m" product is shown and matched as "MARGIN".
        if (getSetPosition.getPRODID().toLowerCase().equalsIgnoreCase("m")) {
            mCurrProd = "MARGIN";
        }

        List<String> splist = Arrays.asList(splistArray);
        ArrayList<String> prodList = new ArrayList<>(splist);
        String mCurrProdChar = mCurrProd.charAt(0) + "";

        // Removes the current product by its first letter, so the spinner offers only products
        // different from the one held.
        if (mCurrProdChar.equalsIgnoreCase("i")) {
            prodList.remove("INTRADAY");
        } else if (mCurrProdChar.equalsIgnoreCase("c")) {
            prodList.remove("CNC");
        } else if (mCurrProdChar.equalsIgnoreCase("m")) {
            prodList.remove("MARGIN");
        }

        // Also removes an exact name match, for products whose full name is in the array.
        prodList.remove(mCurrProd);

        ArrayAdapter<String> spAdapter = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_dialog, prodList);
        spAdapter.setDropDownViewResource(R.layout.splist_white);

        spProd = (Spinner) dialogView.findViewById(R.id.spProdDCPS);
        spProd.setAdapter(spAdapter);

        LinearLayout llPosType = (LinearLayout) dialogView.findViewById(R.id.llPosTypeDCPS);

        // The quantity box starts at the full absolute net quantity, the largest amount the button
        // accepts.
        etQty = (EditText) dialogView.findViewById(R.id.etQtyDCPS);
        etQty.setText(qty + "");
        llPosType.setVisibility(View.GONE);

        etQty.setText(qty + "");
        maxQty = qty;

        TextView tvConv = (TextView) dialogView.findViewById(R.id.tvOldProdDCPS);
        tvConv.setText(mCurrProd);

        // The minus button steps down by one lot, never below one lot. For example, with lot 25,
        // 60 becomes 35 and then 25.
        dialogView.findViewById(R.id.negQtyDCPS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long tempQty = Long.parseLong(etQty.getText().toString().trim());
                if (tempQty <= lot)
                    return;

                tempQty -= lot;
                if (tempQty <= lot)
                    tempQty = lot;

                etQty.setText(tempQty + "");
            }
        });

        // The plus button steps up by one lot, capped at the position size. For example, with lot
        // 25 and qty 60, 25 becomes 50 and then 60.
        dialogView.findViewById(R.id.posQtyDCPS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long tempQty = Long.parseLong(etQty.getText().toString().trim());
                tempQty += lot;
                if (tempQty > qty)
                    tempQty = qty;

                etQty.setText(tempQty + "");
            }
        });
        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    /**
     * An empty or failed load leaves the loading view with a message and binds swipe-to-refresh on
     * that view so the user can retry.
     */
    @Override
    public void errorPos() {
        if (isNotVisible())
            return;

        tvLoad.setText(getString(R.string.no_positions));
        swipeView = getActivity().findViewById(R.id.swipe_loadNP);
        swipeView.setOnRefreshListener(this);
    }

    @Override
    public void paramErrorPos() {
        if (isNotVisible())
            return;

        tvLoad.setText(getString(R.string.paramError));
        swipeView = getActivity().findViewById(R.id.swipe_loadNP);
        swipeView.setOnRefreshListener(this);
    }

    /**
     * Clearing list_positions marks that a reload is needed, which onMessageEvent acts on when it
     * receives a true message.
     */
    @Override
    public void internetErrorPos() {
        if (isNotVisible())
            return;

        list_positions = null;
        tvLoad.setText(getString(R.string.internet_Error));
        swipeView = getActivity().findViewById(R.id.swipe_loadNP);
        swipeView.setOnRefreshListener(this);
    }

    /**
     * Segment price updates are ignored on this screen.
     */
    @Override
    public void updateSegment(double bidPriceMCXDay, double askPriceMCXDay, double bidPriceMCXNrm, double askPriceMCXNrm, double bidPriceNseEq, double askPriceNseEq, double bidPriceFOEq, double askPriceFOEq) {

    }

    /**
     * Handles a row action from the adapter. It shows the progress dialog, records the position
     * and action, and either requests scrip data for successBuySell or stops with a message.
     */
    @Override
    public void getObj(GetSetPosition o, String action, int position) {
        if (isNotVisible())
            return;

        // The progress dialog is created once and reused on later taps.
        if (dialog == null) {
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
        }
        dialog.show();
        // orderPos is set before the zero check so it always reflects the last tapped row.
        orderPos = o;
        // A flat position ends here with the loader dismissed, before myAction changes.
        if (o.getNETQTY() == 0) {
            new StatUI(getActivity()).createOneBtnDialog(false, "No position left to " + action, false).show();
            if (dialog != null)
                dialog.dismiss();
            return;
        }
        myAction = action;
        if (o.getNETQTY() == 0) {
            new StatUI(getActivity()).createOneBtnDialog(true, "No position to " + myAction + "!!", false).show();
            if (dialog != null)
                dialog.dismiss();
            return;
        }

        // Only non-V and non-BO products fetch scrip data. The answer arrives in successBuySell,
        // which reads myAction and orderPos set above.
        if (!o.getPRODID().equalsIgnoreCase("v") &&
                !o.getPRODID().equalsIgnoreCase("bo")) {
            // Exchange and segment codes are turned into numeric ids for the scrip request, which
            // identifies the row by its security id.
            String exchId = o.getEXCHID();
            String segId = o.getSEGMNT();
            ESI_Master esiMaster = new ESI_Master();
            int exchInt = esiMaster.getExchID(exchId);
            int segInt = esiMaster.getSegID(exchId, segId);
            String request = new RequestObj().createScriptObject(exchInt, segInt, o.getSECURITYID());
            String strReqObj[] = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, request, Service.getScripData());
            // A separate local presenter sends this request, so the positions thread held by the
            // field keeps running.
            PositionsP positionsP = new PositionsP(this, getActivity());
            positionsP.getBuySell(Service.analyticUrl, strReqObj[1]);
            return;
        } else {
            // V and BO rows only show a message and never reach successBuySell.
            myAction = StatMethod.toTitleCase(myAction);
            new StatUI(getActivity()).createOneBtnDialog(true, "CO/BO Positions are exited from orderbook", false).show();
            if (dialog != null)
                dialog.dismiss();
            return;
        }
    }

    /**
     * After a successful conversion, shows the server message and reloads positions so quantities
     * and products are current.
     */
    @Override
    public void successConvert(String msg) {
        if (isNotVisible())
            return;

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        showError(msg);
        callApi();
    }

    private void showError(String message) {
        new StatUI(getActivity()).createOneBtnDialog(false, message, false).show();
    }

    /**
     * Failed conversion: the loader is closed and the generic error text is shown, with no reload.
     */
    @Override
    public void errorConvert() {
        if (isNotVisible())
            return;

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        showError(getString(R.string.stdErrMsg));
    }

    @Override
    public void internetErrorConvert() {
        if (isNotVisible())
            return;

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        showError(getString(R.string.internetError));
    }

    /**
     * Waits one second, then reloads and stops the refresh spinner on the swipe layout that was
     * bound last.
     */
    @Override
    public void onRefresh() {
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                callApi();
                swipeView.setRefreshing(false);
            }
        }, 1000);
    }
}

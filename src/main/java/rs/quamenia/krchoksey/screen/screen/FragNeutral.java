/*
 * Fetches a list of neutral-strategy contracts from a network presenter and shows the same data
 * two ways: as a grid and as a sortable list under tappable column headers. onCreateView binds the
 * views, and onActivityCreated then runs init, which wires the headers, the swipe-to-refresh and
 * the layout toggle before it makes the first request. callApi builds a JSON request and hands it
 * to NeutralP. The presenter answers through successNeutral or one of the three error callbacks.
 * On success both adapters are built over one shared list, which the sort methods reorder in
 * place.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.ILBA_NeutralGrid;
import rs.quamenia.krchoksey.screen.adapter.ILBA_NeutralList;
import rs.quamenia.krchoksey.screen.custom.ColHeads;
import rs.quamenia.krchoksey.screen.custom.OnClickInterface;
import rs.quamenia.krchoksey.screen.custom.RecyclerViewItemDecorator;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetPosI;
import rs.quamenia.krchoksey.screen.getset.GetSetNeutral;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;
import rs.quamenia.krchoksey.screen.presenters.NeutralP;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

public class FragNeutral extends Fragment implements GetPosI, SwipeRefreshLayout.OnRefreshListener,OnClickInterface, NeutralP.NeutralI {
    Unbinder unbinder;
    DecimalFormat df = new DecimalFormat("#0.00");
    @BindView(R.id.tvLoadListN)
    TextView tvLoadList;
    @BindView(R.id.tvLoadNeu)
    TextView tvLoadGrid;
    @BindView(R.id.viewSwitchNeu)
    ViewSwitcher viewSwitchGrid;
    @BindView(R.id.viewSwitchListN)
    ViewSwitcher viewSwitchList;
    @BindView(R.id.imageSwitchNeutral)
    ImageSwitcher imageSwitchNeutral;
    @BindView(R.id.recyclerviewGrid)
    RecyclerView rvViewGrid;
    @BindView(R.id.recyclerviewList)
    RecyclerView rvViewList;
    @BindView(R.id.swipe_viewNeutral)
    SwipeRefreshLayout swipeView;
    TextView tvLtp1,tvSpot,tvLtp2;
    /**
     * Passed to RequestHeader.createRequestHeader in callApi to select which request body is
     * built.
     */
    private int requestCodeN=113;
    private String TAG="screen.FragNeutral";
    private ScheduledExecutorService tlThreadSvc;
    /**
     * Registered for the "neutral" action in onResume and unregistered in onPause, so it only
     * receives broadcasts while the fragment is resumed.
     */
    private BroadcastReceiver ListOnClick= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("neutral")) {
                String userType = StatVar.userType;
            }
        }
    };
    /**
     * The only copy of the data, shared by both adapters; null until the first successNeutral, so
     * any sort before that does nothing.
     */
    private ArrayList<GetSetNeutral> list;
    private ILBA_NeutralGrid adapterGrid;
    private ILBA_NeutralList adapterList;

    private String entityID="",tokenID="",exchClientID="",clientType="",userID="",userType="";
    private Dialog dialogResult;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_neutral, null);
        // Fills every @BindView field through FragNeutral_ViewBinding; this must run before init,
        // which uses swipeView, the switchers and the recycler views.
        unbinder = ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding a second time throws IllegalStateException, so the call is guarded and any
        // failure is reported rather than crashing the teardown.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title view lives in the host activity's layout, and requireNonNull throws at once if
        // the fragment is not attached; the cast below also requires the host to be a Main.
        TextView tv_title = Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle);
        tv_title.setText(getString(R.string.neutral));
        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);
        init();
    }
    private void init() {
        if (getActivity() == null) {
            return;
        }
        ColHeads colHeads;
        // The header row is found in the activity's layout, and passing this as the listener
        // routes header taps to onColClick; titles are set for slots 0, 1, 2, 4 and 5.
        colHeads = new ColHeads(getActivity().findViewById(R.id.colHeadN), 0, this);

        colHeads.setHeaderText(0, getResources().getString(R.string.contract));
        colHeads.setHeaderText(1, getResources().getString(R.string.min_swing));
        colHeads.setHeaderText(2, getResources().getString(R.string.call_ltp));
        colHeads.setHeaderText(4,getResources().getString(R.string.underlying_ltp));
        colHeads.setHeaderText(5, getResources().getString(R.string.put_ltp));
        swipeView.setOnRefreshListener(this);
        // The first fetch runs as soon as the listeners are in place.
        callApi();
        // Toggles between grid-only view and grid with column headers and list
        imageSwitchNeutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed image index is the toggle state: 0 means the header and list are
                // showing, so the tap hides both and moves the image to index 1, and the next tap
                // reverses this.
                if (imageSwitchNeutral.getDisplayedChild() == 0) {
                    imageSwitchNeutral.setDisplayedChild(1);
                    getActivity().findViewById(R.id.colHeadN).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.viewSwitchListN).setVisibility(View.GONE);
                } else {
                    imageSwitchNeutral.setDisplayedChild(0);
                    getActivity().findViewById(R.id.colHeadN).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.viewSwitchListN).setVisibility(View.VISIBLE);
                }
            }
        });
    }
    private void callApi(){

        // Child 0 of the grid switcher is the loading/message pane; successNeutral flips it to
        // child 1 once data arrives.
        tvLoadGrid.setText(getString(R.string.stdLoad));
        viewSwitchGrid.setDisplayedChild(0);

        RequestHeader requestHeader=new RequestHeader();
        // Element 1 of the returned array holds the JSON body; the parse throws if it is not a
        // JSON object.
        String[] req=requestHeader.createRequestHeader(requestCodeN,"", Service.analyticUrl);
        JsonParser parser = new JsonParser();
        JsonObject json = parser.parse(req[1]).getAsJsonObject();
        // A new presenter is made for every call, and its result comes back asynchronously through
        // the NeutralI callbacks below.
        new NeutralP(FragNeutral.this, getActivity()).neutral(json);

    }

    @Override
    public void getPosI(int position, String s) {
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared after one second and only then is the request sent, so progress
        // shows through the grid's loading text instead of the spinner.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                callApi();
            }
        }, 1000);

    }

    @Override
    public void onColClick(int column, boolean isAscending) {
        // Maps a header column to its sort, with ascending as mode 0 and descending as mode 1; any
        // column other than 0, 1 or 2 leaves the order unchanged.
        switch (column) {
            case 0: if (isAscending)
                sortSym(0);
                else
                    sortSym(1);
                    break;
            case 1: if(isAscending)
                sortMinSwing(0);
                else
                    sortMinSwing(1);
                    break;
            case 2: if (isAscending)
                sortCall(0);
                else sortCall(1);
                break;
            default:
                break;
        }
    }

    /**
     * Pairs each row's symbol name with its current index, sorts those pairs with SortArrayList
     * key 0 and rebuilds the list from the sorted indices. For example, names [B, A, C] sorted
     * ascending give indices [1, 0, 2] and the list [A, B, C]. A mode other than 0 or 1 keeps the
     * original order.
     */
    private void sortSym(int i) {
        if (list != null) {
            SortArrayList sortArrayList = new SortArrayList();
            for (int k = 0; k < list.size(); k++) {
                GetSetNeutral GetSetNeutral = list.get(k);
                GetSetSort sort = new GetSetSort();
                sort.setName(GetSetNeutral.getSymbolName());
                sort.setIndex(k);
                sortArrayList.add(sort);
            }
            if (i == 0) {
                sortArrayList = sortArrayList.sort(0, true);
            } else if (i == 1) {
                sortArrayList = sortArrayList.sort(0, false);
            }
            // The new order is gathered into temp first because list is still being read by index.
            // Clearing and refilling the same object, instead of replacing it, keeps the adapters
            // pointing at the reordered data.
            ArrayList<GetSetNeutral> temp = new ArrayList<>();
            for (int j = 0; j < sortArrayList.size(); j++) {
                temp.add(list.get(sortArrayList.get(j).getIndex()));
            }
            list.clear();
            list.addAll(temp);
            notifyAdapter();
        }
    }

    /**
     * Same index-pair sort as sortSym, but keyed on the numeric min swing value through
     * SortArrayList key 1.
     */
    private void sortMinSwing(int i) {
        if (list != null) {
            SortArrayList sortArrayList = new SortArrayList();
            for (int k = 0; k < list.size(); k++) {
                GetSetNeutral getData = list.get(k);
                GetSetSort sort = new GetSetSort();
                sort.setdValue(getData.getMinSwing());
                sort.setIndex(k);
                sortArrayList.add(sort);
            }
            if (i == 0) {
                sortArrayList = sortArrayList.sort(1, true);
            } else if (i == 1) {
                sortArrayList = sortArrayList.sort(1, false);
            }
            ArrayList<GetSetNeutral> temp = new ArrayList<>();
            for (int j = 0; j < sortArrayList.size(); j++) {
                temp.add(list.get(sortArrayList.get(j).getIndex()));
            }
            list.clear();
            list.addAll(temp);
            notifyAdapter();
        }
    }

    /**
     * Same index-pair sort, keyed on the call LTP value through SortArrayList key 1.
     */
    private void sortCall(int i) {
        if (list != null) {
            SortArrayList sortArrayList = new SortArrayList();
            for (int k = 0; k < list.size(); k++) {
                GetSetNeutral getData = list.get(k);
                GetSetSort sort = new GetSetSort();
                sort.setdValue(getData.getCallLtp());
                sort.setIndex(k);
                sortArrayList.add(sort);
            }
            if (i == 0) {
                sortArrayList = sortArrayList.sort(1, true);
            } else if (i == 1) {
                sortArrayList = sortArrayList.sort(1, false);
            }
            ArrayList<GetSetNeutral> temp = new ArrayList<>();
            for (int j = 0; j < sortArrayList.size(); j++) {
                temp.add(list.get(sortArrayList.get(j).getIndex()));
            }
            list.clear();
            list.addAll(temp);
            notifyAdapter();
        }
    }

   /**
    * Builds the list adapter over list if none exists yet, otherwise tells the existing one to
    * redraw everything after a reorder.
    */
   private void notifyAdapter() {
       if (adapterList == null) {
           adapterList = new ILBA_NeutralList(getActivity(), list);
           rvViewList.setAdapter(adapterList);
       } else {
           adapterList.notifyDataSetChanged();
       }
    }

    @Override
    public void successNeutral(ArrayList<GetSetNeutral> response) {
        // The presenter may answer after the fragment is hidden or detached, and then the bound
        // views must not be touched.
        if(isNotVisible()){
            return;
        }
        // Keeps the presenter's list itself, not a copy, and both adapters below are built over
        // that same object.
        this.list=response;
        viewSwitchGrid.setDisplayedChild(1);
        adapterGrid = new ILBA_NeutralGrid(getActivity(),list,this);
        // The grid's column count is worked out from the activity's screen on each success.
        int mNoOfColumn = RecyclerViewItemDecorator.calculateNoOfColumns(getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), mNoOfColumn);
        rvViewGrid.setLayoutManager(layoutManager);
        rvViewGrid.setAdapter(adapterGrid);
        rvViewGrid.setHasFixedSize(true);
        viewSwitchList.setDisplayedChild(1);
        // Each success replaces the list adapter, so a sort afterwards notifies this new adapter.
        adapterList = new ILBA_NeutralList(getActivity(), list);
        rvViewList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvViewList.setAdapter(adapterList);

    }

    @Override
    public void errorNeutral() {
        // Each error callback shows its own message string in place of both the grid and the list.
        if (isNotVisible()) return;
        showMsg(getString(R.string.neutralError));
    }

    @Override
    public void paramErrorNeutral() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetErrorNeutral() {
        if (isNotVisible()) return;
        showMsg(getString(R.string.internetError));
    }
    private void showMsg(String msg) {
        if(isNotVisible()){
            return;
        }
        // Both switchers go back to child 0, the message pane, so the error text replaces any data
        // shown before.
        tvLoadGrid.setText(msg);
        viewSwitchGrid.setDisplayedChild(0);
        tvLoadList.setText(msg);
        viewSwitchList.setDisplayedChild(0);
        // Sets the refresh listener again so a swipe can retry the request after an error.
        swipeView.setOnRefreshListener(this);
    }
    private boolean isNotVisible() {
        // True when detached, hidden, not added or not attached to a window, which covers every
        // case where the bound views should be left alone.
        if (getActivity() == null || !isVisible()) {
            return true;
        }
       return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; the
            // exception is swallowed so the pause always completes.
            getActivity().unregisterReceiver(ListOnClick);
        }catch (Exception e){
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            // The intent filter matches only the "neutral" action that the receiver checks for.
            getActivity().registerReceiver(ListOnClick, new IntentFilter("neutral"));
        }catch (Exception e){
        }
    }
    private void killThreadSvc() {
        if (tlThreadSvc != null) {
            tlThreadSvc.shutdownNow();
        }

    }

}

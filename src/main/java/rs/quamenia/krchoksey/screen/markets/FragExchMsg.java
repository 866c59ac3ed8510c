/*
 * Shows exchange messages for the segment picked in a spinner, switching a ViewSwitcher between a
 * message/loading child (0) and the list child (1). Picking an item calls callExchMsg, which shows
 * the loading text and asks a new ExchMsgP for that segment; the presenter answers through one of
 * the four ExchMsgI callbacks. The success path keeps only messages whose exchange id is a prefix
 * of the filter, and each error path shows text instead. Every outcome attaches this fragment as
 * the refresh listener of a SwipeRefreshLayout from the activity, so a pull repeats the last
 * request after one second.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragExchMsg extends Fragment implements ExchMsgP.ExchMsgI, SwipeRefreshLayout.OnRefreshListener {
    ExchMsgP exchMsgP;
    Unbinder unbinder;
    private SwipeRefreshLayout swipeView;
    private ILBA_ExchMsg adapter;
    /**
     * Created once in onCreateView and reused for each new adapter set in successExch.
     */
    private LinearLayoutManager lvm;
    private List<GetSetExchMsg> tempList;
    @BindView(R.id.rvExchMsg)
    RecyclerView rvExch;
    @BindView(R.id.vsExchMsg)
    ViewSwitcher vsExchMsg;
    @BindView(R.id.tvLoadE)
    TextView tvLoadE;
    @BindView(R.id.spinSeg)
    Spinner spinSeg;

    /**
     * The last segment chosen, upper-cased by the spinner listener; onRefresh sends it again.
     */
    String selectedFilter = "nse";
    private boolean isFirst = true;
    private int mktSegID = 1;

    public FragExchMsg() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.frag_exchmsg, null);
        unbinder = ButterKnife.bind(this, view);
        // initSpin reads spinSeg, so it has to run after ButterKnife.bind.
        initSpin();
        lvm = new LinearLayoutManager(getActivity());
        return view;
    }

    private void initSpin() {
        if (getActivity() == null)
            return;
        ArrayAdapter<CharSequence> dataAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.segExchM, R.layout.spinnertv_list_blue);
        dataAdapter.setDropDownViewResource(R.layout.splist);
        spinSeg.setAdapter(dataAdapter);
        spinSeg.setTag(0);
        spinSeg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen label is upper-cased, so "nse" becomes "NSE". Every branch below
                // passes it unchanged to callExchMsg, so the request is the same whichever segment
                // is picked.
                selectedFilter = spinSeg.getSelectedItem().toString().toUpperCase();
                if (selectedFilter.equalsIgnoreCase("nse")) {
                    callExchMsg(selectedFilter);
                } else if (selectedFilter.equalsIgnoreCase("bse")) {
                    callExchMsg(selectedFilter);
                } else
                    callExchMsg(selectedFilter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void callExchMsg(String selectedFilter) {
        // Child 0 shows the loading text while the request runs, which hides the previous list.
        tvLoadE.setText(getString(R.string.stdLoad));
        vsExchMsg.setDisplayedChild(0);
        // Each request gets a new presenter bound to this fragment as its callback.
        exchMsgP = new ExchMsgP(getActivity(), this);
        exchMsgP.getExchMsg(selectedFilter);
    }

    @Override
    public void successExch(List<GetSetExchMsg> DataModel, String filter) {
        if (getActivity() == null)
            return;

        tempList = new ArrayList<>();
        for (int i = 0; i < DataModel.size(); i++) {
            GetSetExchMsg exch = DataModel.get(i);
            if (filter.startsWith(exch.getEXMSEXMEXCHID())) {
                tempList.add(exch);
            }
        }
        // An empty result shows the message text and returns, so the adapter is left as it was.
        if (tempList.size() == 0 || tempList == null) {
            // If finding the swipe layout or setting the text throws, the error is reported and
            // control falls through to the list path below with the empty list.
            try {
                swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadE);
                swipeView.setOnRefreshListener(this);
                tvLoadE.setText("No Exchange Messages at the moment");
                vsExchMsg.setDisplayedChild(0);
                return;
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }

        // The list child has its own SwipeRefreshLayout, found in the activity rather than in this
        // fragment's view. swipeView is reassigned so that onRefresh stops the indicator of the
        // layout that is currently showing.
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_listE);
        swipeView.setOnRefreshListener(this);

        adapter = new ILBA_ExchMsg(tempList);

        rvExch.setAdapter(adapter);
        rvExch.setLayoutManager(lvm);
        // Child 1 is shown only after both the adapter and the layout manager are set.
        vsExchMsg.setDisplayedChild(1);
    }

    @Override
    public void errorExch() {
        // This returns true when the fragment is detached or not visible.
        if (isNotVisible())
            return;
        // Each error shows its text on child 0 and listens on swipe_loadE, so the user can pull to
        // retry.
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadE);
        swipeView.setOnRefreshListener(this);
        tvLoadE.setText("No Exchange Messages at the moment");
        vsExchMsg.setDisplayedChild(0);
    }

    @Override
    public void internetErrorExch() {
        if (isNotVisible())
            return;
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadE);
        swipeView.setOnRefreshListener(this);
        tvLoadE.setText(getString(R.string.internetError));
        vsExchMsg.setDisplayedChild(0);
    }

    @Override
    public void paramErrorExch() {

        if (isNotVisible())
            return;
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadE);
        swipeView.setOnRefreshListener(this);
        tvLoadE.setText(getString(R.string.paramError));
        vsExchMsg.setDisplayedChild(0);
    }



    @Override
    public void onRefresh() {
        // Waits 1000 ms, stops the indicator of the layout last wired by a callback, then repeats
        // the request for selectedFilter.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeView.setRefreshing(false);
                callExchMsg(selectedFilter);
            }
        }, 1000);
    }

    public boolean isNotVisible() {
        return (getActivity() == null || !isVisible());
    }
}

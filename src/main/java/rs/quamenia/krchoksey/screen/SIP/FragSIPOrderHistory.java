/*
 * Shows the trail of one SIP order: a header with symbol, exchange, product and order number,
 * followed by a list of trail entries. The data comes from the trail list stored on the
 * MyApplication object, which init reads after onActivityCreated has set the host title.
 * fillHistory fills the header from the last entry and the RecyclerView from the whole list. When
 * the list is null or empty, it shows a message through the ViewSwitcher instead.
 */
package rs.quamenia.krchoksey.screen.SIP;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.screen.MyApplication;

public class FragSIPOrderHistory extends Fragment {
    @BindView(R.id.tvSymOHH)
    TextView tvSym;
    @BindView(R.id.tvExchOHH)
    TextView tvExch;
    @BindView(R.id.tvProdOHH)
    TextView tvProduct;
    @BindView(R.id.tvOrderNumOHH)
    TextView tvOrderNum;
    @BindView(R.id.tvLoadOH)
    TextView tvLoadOH;
    private Unbinder unbinder;
    @BindView(R.id.rcViewOH)
    RecyclerView rcViewOH;
    @BindView(R.id.viewSwitchOH)
    ViewSwitcher viewSwitchOH;
    private ILBA_SIPOrderHistory adapter;
    private List<GetSetSIPOrderHistory> trailList;
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.siporder_history, null);
        // The bound views must exist before init runs from onActivityCreated.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) (getActivity().findViewById(R.id.tvTitle))).setText("SIP Trail");
        init();
    }

    private void init() {
        try {
            if (getActivity() == null) return;

            // This only reads the trail list from the application object, so some other screen
            // must have stored it before this one opens.
            trailList = ((MyApplication) getActivity().getApplication()).getTrailList();
            fillHistory();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void fillHistory() {
        try {
            // An empty or null trail returns early with the message, so the header lookup below
            // never sees an empty list.
            if(trailList == null || trailList.size() == 0){
                tvLoadOH.setText("No Trails at the Moment");
                viewSwitchOH.setDisplayedChild(0);
                return;
            }

            // The last element supplies the header. With three entries, index 2 fills symbol,
            // exchange and order number.
            GetSetSIPOrderHistory history = trailList.get(trailList.size() - 1);
            tvSym.setText(history.getsEMSYMBOL());
            tvExch.setText(history.geteXCHID());
            // The product label is fixed text and does not come from the entry.
            tvProduct.setText("NORMAL");
            tvOrderNum.setText(history.getoRDERNO());

            if(trailList == null || trailList.size() == 0){
                tvLoadOH.setText("No Trails at the Moment");
                viewSwitchOH.setDisplayedChild(0);
            }
            else{
                adapter = new ILBA_SIPOrderHistory(getActivity(), trailList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rcViewOH.setLayoutManager(layoutManager);
                rcViewOH.setAdapter(adapter);
                // Child 1 shows the list. Child 0, used above, shows the text in tvLoadOH.
                viewSwitchOH.setDisplayedChild(1);
            }
        } catch (Exception e) {
            // Null views or getter failures are reported here instead of crashing the fragment.
            StatMethod.sendCrashlytics(e);
        }
    }

    private boolean isNotVisible() {
        // True when the fragment is detached or not currently shown.
        return getActivity() == null || !isVisible();
    }

    /**
     * Puts the message in the load text and switches to child 0, but only while the fragment is
     * visible.
     */
    private void showError(String msg) {
        if (isNotVisible()) return;

        tvLoadOH.setText(msg);
        viewSwitchOH.setDisplayedChild(0);
    }
}

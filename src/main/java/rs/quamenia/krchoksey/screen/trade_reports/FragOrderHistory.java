/*
 * Shows the history of one order, with a header of symbol, exchange, product, order number and a
 * buy or sell icon above a vertical list of every history entry. Once the activity exists, the
 * arguments name the order and segment, and OrderHistoryP is asked for the history. The result
 * returns through one success callback and three error callbacks. On success viewSwitchOH shows
 * child 1; on failure it shows child 0 with the message in tvLoadOH.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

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

public class FragOrderHistory extends Fragment implements OrderHistoryP.OrderHistoryI {

    @BindView(R.id.tvSymOHH)
    TextView tvSym;
    @BindView(R.id.tvExchOHH)
    TextView tvExch;
    @BindView(R.id.tvProdOHH)
    TextView tvProduct;
    @BindView(R.id.tvOrderNumOHH)
    TextView tvOrderNum;
    @BindView(R.id.vsIcon)
    ViewSwitcher vsIcon;
    @BindView(R.id.tvLoadOH)
    TextView tvLoadOH;
    @BindView(R.id.rcViewOH)
    RecyclerView rcViewOH;
    @BindView(R.id.viewSwitchOH)
    ViewSwitcher viewSwitchOH;
    private Unbinder unbinder;

    /**
     * These start as empty strings and keep that value when there are no arguments; a Bundle
     * lacking a key sets the field to null.
     */
    private String orderNum = "", segment = "", secID = "", exch = "";
    private OrderHistoryP orderHistoryP;
    private ILBA_OrderHistory adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_history, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init() runs here rather than in onCreateView so that getActivity() is available for the
        // presenter.
        init();
    }

    private void init() {
        // Without arguments no request is made, and none of the callbacks below will fire.
        if (getArguments() == null) return;
        Bundle b = getArguments();
        orderNum = b.getString("orderNum");
        segment = b.getString("seg");
        secID = b.getString("secID");
        exch = b.getString("exch");

        orderHistoryP = new OrderHistoryP(this,getActivity());

        // The answer arrives later through successHistory or one of the three error callbacks.
        orderHistoryP.getOrderHistory(segment,orderNum);
    }

    @Override
    public void successHistory(List<GetSetOrderHistory> getSetOrderHistories) {
        // The header comes from the last entry, so the list must hold at least one item; with
        // three entries, index 2 fills the header.
        GetSetOrderHistory temp = getSetOrderHistories.get(getSetOrderHistories.size()-1);

        tvSym.setText(temp.getSEMSYMBOL());
        tvExch.setText(temp.getORDEXCHID());
        tvProduct.setText(temp.getPRODUCT());
        tvOrderNum.setText(temp.getORDERNO());
        // A side starting with B in any case, e.g. "buy", shows child 0; anything else, e.g.
        // "SELL", shows child 1.
        vsIcon.setDisplayedChild(!(temp.getORDBUYSELLIND().toUpperCase().startsWith("B")) ? 1 : 0);

        adapter = new ILBA_OrderHistory(getActivity(),getSetOrderHistories);
        LinearLayoutManager verticalLayoutmanager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rcViewOH.setLayoutManager(verticalLayoutmanager);

        rcViewOH.setAdapter(adapter);

        viewSwitchOH.setDisplayedChild(1);
        tvLoadOH.setVisibility(View.GONE);
    }

    @Override
    public void errorOrder() {
        // Error callbacks are dropped once the fragment is hidden or detached, since getString and
        // the views need an attached fragment.
        if (isNotVisible()) {
            return;
        }
        showError(getString(R.string.no_history));
    }

    @Override
    public void paramErrorOrder() {
        if (isNotVisible()) {
            return;
        }
        showError(getString(R.string.paramError));

    }

    @Override
    public void internetErrorOrder() {
        if (isNotVisible()) {
            return;
        }
        showError(getString(R.string.internet_Error));

    }


    /**
     * This returns true when the fragment is not visible or has no activity.
     */
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    /**
     * Checks visibility again itself, so callers need not, and then writes the message and flips
     * to child 0.
     */
    private void showError(String msg) {
        if (isNotVisible()) {
            return;
        }
        tvLoadOH.setText(msg);
        viewSwitchOH.setDisplayedChild(0);
    }
}

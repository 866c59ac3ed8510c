/*
 * Shows time-and-sales rows for the symbol passed in the fragment arguments, switching between a
 * message pane and a list pane. Once the activity exists, it reads the symbol, shows the loading
 * text and asks a TimeSalesP to fetch rows. Results come back through the TimeSalesI callbacks.
 * Each callback ignores late results and otherwise fills the list or sets a message, then
 * registers pull-to-refresh, which re-sends the same request.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;

public class FragTimeSales extends Fragment implements TimeSalesP.TimeSalesI, SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.rvTimeS)
    RecyclerView rvTimeS;
    @BindView(R.id.vsTimeS)
    ViewSwitcher vsTimeS;
    @BindView(R.id.tvLoadTS)
    TextView tvLoadTS;

    Unbinder unbinder;
    private GetSetSymbol object;
    private TimeSalesP timeSalesP;
    private ILBA_TimeSales adapTS;
    private SwipeRefreshLayout swipeView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so it is not attached here. ButterKnife.bind then
        // fills the three @BindView fields and returns the Unbinder kept below.
        View root = inflater.inflate(R.layout.time_sales, null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The symbol travels as a Serializable under the key "object". callTimeSales reads its
            // fields, and success reads its segment.
            object = (GetSetSymbol) bundle.getSerializable("object");
        }

        init();
    }

    private void init() {
        if (getActivity() == null) return;
        tvLoadTS.setText(getString(R.string.stdLoad));
        // Child 0 is the pane every message path shows, and child 1 is shown only once the list is
        // filled. A request therefore always starts on child 0.
        vsTimeS.setDisplayedChild(0);

        callTimeSales();
    }

    private void callTimeSales() {
        // A new TimeSalesP is created on each call, including every refresh.
        timeSalesP = new TimeSalesP(this, getActivity());
        timeSalesP.getTimeSales(object.getExch(), object.getExpCode(), object.getInst(), object.getOptnType(),
                object.getSeg(), object.getStrkPrc(), object.getUnderlying(), object.getSeries());
    }

    @Override
    public void success(final ArrayList<GetSetTimeSales> tarr) {
        if (isNotVisible()) return;
        // The refresh layout is looked up in the activity, not in this fragment's view. It is
        // swipe_listT on success and swipe_loadT on the message paths, so onRefresh uses whichever
        // one the latest result registered.
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_listT);
        swipeView.setOnRefreshListener(this);

        // The adapter gets the symbol's segment along with the rows, and a fresh adapter replaces
        // the previous one on every success.
        adapTS = new ILBA_TimeSales(getActivity(), tarr, object.getSeg());
        rvTimeS.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTimeS.setAdapter(adapTS);
        vsTimeS.setDisplayedChild(1);
    }

    @Override
    public void errorTimeSales() {
        if (isNotVisible()) return;
        // Unlike the other message paths, this text is a literal rather than a string resource.
        tvLoadTS.setText("No data at the moment");
        vsTimeS.setDisplayedChild(0);
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadT);
        swipeView.setOnRefreshListener(this);
    }

    @Override
    public void errorParam() {
        if (isNotVisible()) return;
        tvLoadTS.setText(getString(R.string.paramError));
        vsTimeS.setDisplayedChild(0);
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadT);
        swipeView.setOnRefreshListener(this);
    }

    @Override
    public void internetError() {
        if (isNotVisible()) return;
        tvLoadTS.setText(getString(R.string.internetError));
        vsTimeS.setDisplayedChild(0);
        swipeView = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_loadT);
        swipeView.setOnRefreshListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private boolean isNotVisible() {
        // This is true when the fragment has no activity or is not currently shown. Results
        // arriving after the user has left are then dropped before any view is touched.
        boolean vis = getActivity() == null;
        if (vis) return true;

        return !isVisible();
    }

    @Override
    public void onRefresh() {
        // The request is re-sent after one second, posted through the swipe layout. The spinner
        // stops right after sending, not when the reply arrives.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                callTimeSales();
                swipeView.setRefreshing(false);
            }
        }, 1000);
    }
}

/*
 * Loads a list of GetSetFiiDii rows into a RecyclerView, with one text view that shows loading and
 * error messages. Once the activity exists, init asks a FiiDiiP for data with the argument 1. The
 * presenter answers through one of the four FiiDiiI callbacks: success hides the text and shows
 * the rows, and each error callback shows its own message. The callbacks are ignored when the
 * fragment is detached or hidden.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;

public class FragFiiCash extends Fragment implements FiiDiiP.FiiDiiI {
    Unbinder unbinder;
    private FiiDiiP fiiDiiP;
    private ILBA_FiiDii listAdapter;
    @BindView(R.id.tvLoadFiiCash)
    TextView tvLoadFiiCash;
    @BindView(R.id.rvFiiCash)
    RecyclerView rvFiiCash;

    @BindView(R.id.rlDailyFiiC)
    RelativeLayout rlDailyFiiC;
    @BindView(R.id.rlMonthlyFiiC)
    RelativeLayout rlMonthlyFiiC;
    @BindView(R.id.rlYearlyFiiC)
    RelativeLayout rlYearlyFiiC;
    @BindView(R.id.tvDailyFiiC)
    TextView tvDailyFiiC;
    @BindView(R.id.tvMonthlyFiiC)
    TextView tvMonthlyFiiC;
    @BindView(R.id.tvYearlyFiiC)
    TextView tvYearlyFiiC;
    @BindView(R.id.viewDailyFiiC)
    View viewDailyFiiC;
    @BindView(R.id.viewMonthlyFiiC)
    View viewMonthlyFiiC;
    @BindView(R.id.viewYearlyFiiC)
    View viewYearlyFiiC;

    public FragFiiCash() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle outState) {
        // Inflated with no parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fiii_cash, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle outState) {
        super.onActivityCreated(outState);
        // init waits until this point because FiiDiiP is given the activity.
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failing unbind, such as a second call, is logged to Crashlytics instead of ending the
        // app.
        try {
            if (null != unbinder)
                unbinder.unbind();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {
        if (getActivity() == null)
            return;

        fiiDiiP = new FiiDiiP(this, getActivity());
        // The reply may come after the fragment has been hidden; each callback checks for that
        // first.
        fiiDiiP.getFiiDii(1);

    }

    @Override
    public void successFii(ArrayList<GetSetFiiDii> dataModelArray) {
        if (isNotVisible())
            return;
        // A fresh adapter is built on each success; it receives the same 1 and the RecyclerView
        // itself as well as the rows.
        listAdapter = new ILBA_FiiDii(getActivity(), dataModelArray, 1, rvFiiCash);
        rvFiiCash.setAdapter(listAdapter);
        rvFiiCash.setLayoutManager(new LinearLayoutManager(getActivity()));
        // GONE takes the text out of the layout so the list gets its space; the error callbacks
        // make it VISIBLE again but leave any earlier list in place.
        tvLoadFiiCash.setVisibility(View.GONE);
    }

    @Override
    public void errorFii() {
        if (isNotVisible())
            return;
        tvLoadFiiCash.setText("No Activities at the moment");
        tvLoadFiiCash.setVisibility(View.VISIBLE);
    }

    @Override
    public void paramerrorFii() {
        if (isNotVisible())
            return;
        tvLoadFiiCash.setText(getString(R.string.paramError));
        tvLoadFiiCash.setVisibility(View.VISIBLE);
    }

    @Override
    public void internetError() {
        if (isNotVisible())
            return;
        tvLoadFiiCash.setText(getString(R.string.internetError));
        tvLoadFiiCash.setVisibility(View.VISIBLE);
    }

    private boolean isNotVisible() {
        return (getActivity() == null || !isVisible());
    }
}

/*
 * Fills rvDiiCash with rows that FiiDiiP loads. When the activity is created, the fragment builds
 * the presenter and calls getFiiDii(2). The presenter then calls back either successFii, which
 * sets an ILBA_FiiDii adapter and hides tvLoadDiiCash, or one of three error callbacks, which show
 * a message in tvLoadDiiCash. Callbacks are ignored once the fragment has no activity or is not
 * visible, and the view bindings are released in onDestroy.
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

public class FragDiiCash extends Fragment implements FiiDiiP.FiiDiiI{

    @BindView(R.id.tvDailyDiiC)TextView tvDailyDiiC;
    @BindView(R.id.tvLoadDiiCash)TextView tvLoadDiiCash;
    @BindView(R.id.viewDailyDiiC)View viewDailyDiiC;
    @BindView(R.id.rlDailyDiiC)RelativeLayout rlDailyDiiC;
    @BindView(R.id.tvMonthlyDiiC)TextView tvMonthlyDiiC;
    @BindView(R.id.viewMonthlyDiiC)View viewMonthlyDiiC;
    @BindView(R.id.rlMonthlyDiiC)RelativeLayout rlMonthlyDiiC;
    @BindView(R.id.tvYearlyDiiC)TextView tvYearlyDiiC;
    @BindView(R.id.viewYearlyDiiC)View viewYearlyDiiC;
    @BindView(R.id.rlYearlyDiiC)RelativeLayout rlYearlyDiiC;
    @BindView(R.id.rvDiiCash)RecyclerView rvDiiCash;

    private Unbinder unbinder;
    private FiiDiiP fiiDiiP;
    private ILBA_FiiDii listAdapter;

    public FragDiiCash() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diii_cash,null);
        unbinder= ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init(){
        if (getActivity() == null) {
            return;
        }

        // The presenter keeps this fragment as its callback target and the activity as its
        // context.
        fiiDiiP =new FiiDiiP(FragDiiCash.this,getActivity());
        // The same value 2 is also passed to ILBA_FiiDii in successFii.
        fiiDiiP.getFiiDii(2);
    }

    @Override
    public void successFii(ArrayList<GetSetFiiDii> data) {
        if (isNotVisible()){
            return;
        }

        // The adapter also gets rvDiiCash itself along with the data.
        listAdapter =new ILBA_FiiDii(getActivity(),data,2,rvDiiCash);
        rvDiiCash.setAdapter(listAdapter);
        rvDiiCash.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Once rows are shown, the loading text is hidden; the error callbacks make it visible
        // again with a message.
        tvLoadDiiCash.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind throws IllegalStateException if the bindings were already cleared, so the
        // exception is logged to Crashlytics instead of crashing.
        try{
            if (unbinder != null){
                unbinder.unbind();
            }
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }


    @Override
    public void errorFii() {
        if (isNotVisible()){
            return;
        }

        // Unlike the two callbacks below, which read string resources, this one sets fixed text.
        tvLoadDiiCash.setText("No Activities at the moment");
        tvLoadDiiCash.setVisibility(View.VISIBLE);
    }

    @Override
    public void paramerrorFii() {
        if (isNotVisible()){
            return;
        }

        tvLoadDiiCash.setText(getString(R.string.paramError));
        tvLoadDiiCash.setVisibility(View.VISIBLE);
    }

    @Override
    public void internetError() {
        if (isNotVisible()){
            return;
        }

        tvLoadDiiCash.setText(getString(R.string.internetError));
        tvLoadDiiCash.setVisibility(View.VISIBLE);
    }

    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }
}

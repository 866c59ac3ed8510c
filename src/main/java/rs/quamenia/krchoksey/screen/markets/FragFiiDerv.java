/*
 * Shows derivative data in a list under four selectable header rows, one for each whichDerv value
 * from 1 to 4. onCreateView binds the views, and onActivityCreated runs init, which attaches a
 * click listener to each header row and then clicks the first one. Each click stores its value in
 * whichDerv, moves the indicator and selected state to that header, and calls fetchData, which
 * hands the value to a new FiiDiiP. The presenter reports back through a wrapper that forwards to
 * this fragment's callbacks only while whichDerv still matches. Each callback also returns early
 * when isNotVisible is true, and onDestroy releases the view bindings.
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

/**
 * The fragment implements FiiDiiP.FiiDiiI itself, but fetchData gives the presenter a filtering
 * wrapper rather than this instance, so the four overrides below are reached only through that
 * wrapper.
 */
public class FragFiiDerv extends Fragment implements FiiDiiP.FiiDiiI{
    /**
     * Filled by FragFiiDerv_ViewBinding; these fields are null before onCreateView and after
     * onDestroy's unbind.
     */
    @BindView(R.id.tvLoadFiiDerv) TextView tvLoadFiiDerv;
    @BindView(R.id.tvIdxFut) TextView tvIdxFut;
    @BindView(R.id.viewIdxFut) View viewIdxFut;
    @BindView(R.id.rlIdxFut) RelativeLayout rlIdxFut;
    @BindView(R.id.tvIdxOpt) TextView tvIdxOpt;
    @BindView(R.id.viewIdxOpt) View viewIdxOpt;
    @BindView(R.id.rlIdxOpt) RelativeLayout rlIdxOpt;
    @BindView(R.id.tvStkFut) TextView tvStkFut;
    @BindView(R.id.viewStkFut) View viewStkFut;
    @BindView(R.id.rlStkFut) RelativeLayout rlStkFut;
    @BindView(R.id.tvStkOpt) TextView tvStkOpt;
    @BindView(R.id.viewStkOpt) View viewStkOpt;
    @BindView(R.id.rlStkOpt) RelativeLayout rlStkOpt;
    @BindView(R.id.rvFiiDerv) RecyclerView rvFiiDerv;

    /**
     * Set in onCreateView; onDestroy uses it to null the bound fields.
     */
    private Unbinder unbinder;
    /**
     * Replaced on every fetchData call. Earlier presenters are no longer referenced here, and any
     * result they report still passes the whichDerv check.
     */
    private FiiDiiP fiiDiiP;
    private  ILBA_FiiDii listAdapter;
    private ArrayList<GetSetFiiDii> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fiii_dii_derv, null);
        // Fills the @BindView fields from rootView; the returned Unbinder is kept so onDestroy can
        // clear them.
        unbinder = ButterKnife.bind(FragFiiDerv.this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here, after the view exists, because it attaches listeners to bound views and
        // uses getActivity() for lookups and requests.
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind throws IllegalStateException if the bindings were already cleared; the exception
        // is logged to Crashlytics instead of ending the app.
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * The value of the selected header: 1 for rlIdxFut, 2 for rlIdxOpt, 3 for rlStkFut and 4 for
     * rlStkOpt. It is passed unchanged to getFiiDiiDerv, and it starts at 1 to match the row that
     * init clicks first.
     */
    private int whichDerv = 1;

    private void init(){
        if(getActivity() == null){
            return;
        }

        // All four listeners follow one pattern: set whichDerv, show only the matching view*
        // indicator, mark only the matching tv* as selected, then fetch. A new header would need a
        // line in every block so the others hide and deselect it.
        rlIdxFut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichDerv = 1;
                // Views are found through getActivity().findViewById rather than the bound fields,
                // so each lookup searches the whole activity hierarchy and takes the first view
                // with that id.
                getActivity().findViewById(R.id.viewIdxFut).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.viewIdxOpt).setVisibility(View.GONE);
                getActivity().findViewById(R.id.viewStkFut).setVisibility(View.GONE);
                getActivity().findViewById(R.id.viewStkOpt).setVisibility(View.GONE);

                getActivity().findViewById(R.id.tvIdxFut).setSelected(true);
                getActivity().findViewById(R.id.tvIdxOpt).setSelected(false);
                getActivity().findViewById(R.id.tvStkFut).setSelected(false);
                getActivity().findViewById(R.id.tvStkOpt).setSelected(false);

                fetchData(whichDerv);
            }
        });

        rlIdxOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichDerv = 2;
                getActivity().findViewById(R.id.viewIdxFut).setVisibility(View.GONE);
                getActivity().findViewById(R.id.viewIdxOpt).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.viewStkFut).setVisibility(View.GONE);
                getActivity().findViewById(R.id.viewStkOpt).setVisibility(View.GONE);

                getActivity().findViewById(R.id.tvIdxOpt).setSelected(true);
                getActivity().findViewById(R.id.tvIdxFut).setSelected(false);
                getActivity().findViewById(R.id.tvStkFut).setSelected(false);
                getActivity().findViewById(R.id.tvStkOpt).setSelected(false);

                fetchData(whichDerv);
            }
        });

        rlStkFut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichDerv = 3;
                getActivity().findViewById(R.id.viewIdxFut).setVisibility(View.GONE);
                getActivity().findViewById(R.id.viewIdxOpt).setVisibility(View.GONE);
                getActivity().findViewById(R.id.viewStkFut).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.viewStkOpt).setVisibility(View.GONE);

                getActivity().findViewById(R.id.tvStkFut).setSelected(true);
                getActivity().findViewById(R.id.tvIdxOpt).setSelected(false);
                getActivity().findViewById(R.id.tvIdxFut).setSelected(false);
                getActivity().findViewById(R.id.tvStkOpt).setSelected(false);

                fetchData(whichDerv);
            }
        });

        rlStkOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichDerv = 4;
                getActivity().findViewById(R.id.viewIdxFut).setVisibility(View.GONE);
                getActivity().findViewById(R.id.viewIdxOpt).setVisibility(View.GONE);
                getActivity().findViewById(R.id.viewStkFut).setVisibility(View.GONE);
                getActivity().findViewById(R.id.viewStkOpt).setVisibility(View.VISIBLE);

                getActivity().findViewById(R.id.tvStkOpt).setSelected(true);
                getActivity().findViewById(R.id.tvIdxOpt).setSelected(false);
                getActivity().findViewById(R.id.tvIdxFut).setSelected(false);
                getActivity().findViewById(R.id.tvStkFut).setSelected(false);

                fetchData(whichDerv);
            }
        });

        // Must come after the listeners are set. The programmatic click selects the first header
        // and starts the first fetch with whichDerv 1.
        rlIdxFut.performClick();
    }

    private void fetchData(final int i){
        // Without an activity no request is made, since getActivity() is passed to the presenter.
        if(getActivity() == null){
            return;
        }
        // A new presenter is made on each fetch, so every tab click starts another request.
        // Results are passed on only while the tab they were requested for is still selected.
        fiiDiiP = new FiiDiiP(new FiiDiiP.FiiDiiI() {
            @Override
            public void successFii(ArrayList<GetSetFiiDii> list) {
                // Example: the user clicks rlIdxOpt (i = 2), then rlStkFut before the reply
                // arrives. whichDerv is now 3, so the reply for 2 is dropped and only the reply
                // for 3 reaches the list.
                if(i == whichDerv) FragFiiDerv.this.successFii(list);
            }

            @Override
            public void errorFii() {
                if(i == whichDerv) FragFiiDerv.this.errorFii();
            }

            @Override
            public void paramerrorFii() {
                if(i == whichDerv) FragFiiDerv.this.paramerrorFii();
            }

            @Override
            public void internetError() {
                if(i == whichDerv) FragFiiDerv.this.internetError();
            }
        }, getActivity());
        fiiDiiP.getFiiDiiDerv(i);
    }

    @Override
    public void successFii(ArrayList<GetSetFiiDii> list) {
        // Fragment.isVisible is false once the fragment is detached or hidden or its view is gone,
        // so the bound views below are only touched while they are in place.
        if(isNotVisible()){
            return;
        }
        // A new adapter and a new layout manager are set on every success, replacing whatever list
        // was shown before.
        listAdapter = new ILBA_FiiDii(getActivity(), list, 3, rvFiiDerv);
        rvFiiDerv.setAdapter(listAdapter);
        rvFiiDerv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Hiding tvLoadFiiDerv reveals the list; the error callbacks below show it again with
        // their own message.
        tvLoadFiiDerv.setVisibility(View.GONE);
    }

    @Override
    public void errorFii() {
        if(isNotVisible()){
            return;
        }
        // The three error callbacks differ only in their text. Each uses tvLoadFiiDerv as the
        // message area and leaves any adapter already on rvFiiDerv in place.
        tvLoadFiiDerv.setText("No Activities at the moment");
        tvLoadFiiDerv.setVisibility(View.VISIBLE);
    }

    @Override
    public void paramerrorFii() {
        if(isNotVisible()){
            return;
        }
        tvLoadFiiDerv.setText(getString(R.string.paramError));
        tvLoadFiiDerv.setVisibility(View.VISIBLE);
    }

    @Override
    public void internetError() {
        if(isNotVisible()){
            return;
        }
        tvLoadFiiDerv.setText(getString(R.string.internetError));
        tvLoadFiiDerv.setVisibility(View.VISIBLE);
    }

    private boolean isNotVisible(){
        // True when there is no activity or when Fragment.isVisible is false; every callback
        // returns early on true.
        return getActivity() == null || !isVisible();
    }
}

/*
 * Shows a standalone balance sheet for one symbol, inflating the same layout as FragStandalone and
 * also using its header views. init shows a loading text, requests standalone balance data from a
 * PnLP with this fragment as listener, then shows the column header and hides the key header.
 * successStandaloneBal labels the two year columns from the returned date and fills the list; the
 * error callbacks put a message in the loading text. Argument reading, init, errorStandalone and
 * paramError catch any exception and report it through StatMethod.sendCrashlytics rather than
 * crashing.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import org.json.JSONArray;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragStandaloneBal extends Fragment implements PnLP.PnLI {
    @BindView(R.id.lvStandAloneF)
    ListView lvStandAloneF;

    private PnLP pnLP;

    @BindView(R.id.tvDateSF)
    TextView tvDateSF;

    @BindView(R.id.tvBefYrs)
    TextView tvBefYrs;

    @BindView(R.id.tvCurYrs)
    TextView tvCurYrs;

    @BindView(R.id.tvLoadSF)
    TextView tvLoadSF;

    @BindView(R.id.llHeaderCol)
    LinearLayout llHeaderCol;

    @BindView(R.id.llKeyHeadF)
    LinearLayout llKeyHeadF;

    private GetSetSymbol object;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // R.layout.standalone must also contain tvBefYrs, tvCurYrs, llHeaderCol and llKeyHeadF, or
        // binding throws.
        View view = inflater.inflate(R.layout.standalone, null);
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Same late unbind as FragStandalone; a failure is reported, not thrown.
        super.onDestroy();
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
        try {
        // If the argument is not a GetSetSymbol the cast fails, the error is reported and object
        // stays null; init runs either way.
        if(getArguments() != null)
            object = (GetSetSymbol) getArguments().getSerializable("object");
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    private void init(){
        try{
            if(isNotVisible()) return;
            // This check repeats what isNotVisible already covers.
            if(getActivity() == null) return;

            tvLoadSF.setText(getString(R.string.stdLoad));
            tvLoadSF.setVisibility(View.VISIBLE);

            pnLP = new PnLP(this, getActivity());
            pnLP.getStandaloneBal(object, 3030);

            // The column header is shown and the key header hidden before any results arrive, so
            // the year columns are in place while loading.
            llHeaderCol.setVisibility(View.VISIBLE);
            llKeyHeadF.setVisibility(View.GONE);
    }catch (Exception e){
        StatMethod.sendCrashlytics(e);
    }
}

    @Override
    public void successConsolited(JSONArray[] entity, List<GetSetConsolited> list, String date, int flag) {
        // Consolidated data is not shown here; the visibility check is the only step.
        if(isNotVisible()) return;
    }

    @Override
    public void errorConsolited() {
        if(isNotVisible()) return;
    }

    @Override
    public void successStandalone(JSONArray[] entity, List<GetSetStandalone> list, String date, int flag) {

    }

    @Override
    public void successConsolidatedBal(JSONArray[] entity, List<GetSetBalanceSheet> list, String date, int flag) {

    }

    @Override
    public void successStandaloneBal(JSONArray[] entity, List<GetSetBalanceSheet> list, String date, int flag) {
        if(isNotVisible()) return;
        // date must be a plain integer string: "10" gives the labels "Mar 10" and "Mar 9". For any
        // other text Integer.parseInt throws NumberFormatException after tvCurYrs is already set,
        // and nothing in this method catches it.
        tvCurYrs.setText("Mar "+date);

        int i = Integer.parseInt(date);

        tvBefYrs.setText("Mar "+(i-1));

        // The trailing true goes straight to ILBA_StandaloneBal; the list height is then set from
        // its children with 350 instead of the 400 FragStandalone uses.
        ILBA_StandaloneBal standalone = new ILBA_StandaloneBal(getActivity(), list,lvStandAloneF, flag,
                entity,true);
        lvStandAloneF.setAdapter(standalone);
        StatMethod.setListViewHeightBasedOnChildren(lvStandAloneF, 350);
        tvLoadSF.setVisibility(View.GONE);
    }

    @Override
    public void errorStandalone() {
        try {
            if(isNotVisible()) return;
            tvLoadSF.setText(getString(R.string.stdErrMsg));
            tvLoadSF.setVisibility(View.VISIBLE);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramError() {
        try {
            if(isNotVisible()) return;
            tvLoadSF.setText(getString(R.string.paramError));
            tvLoadSF.setVisibility(View.VISIBLE);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Unlike the two error callbacks above, this one has no try block.
     */
    @Override
    public void internetError() {

        if(isNotVisible()) return;
        tvLoadSF.setText(getString(R.string.internet_Error));
        tvLoadSF.setVisibility(View.VISIBLE);
    }

    private boolean isNotVisible(){
        return (getActivity() == null) || !isVisible();
    }
}

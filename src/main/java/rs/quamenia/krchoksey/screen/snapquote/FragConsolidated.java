/*
 * Shows consolidated results for a symbol in a ListView. init shows the loading text and asks
 * PnLP.getConsolited for the GetSetSymbol from the "object" argument. PnLP replies through the
 * PnLI callbacks. Only successConsolited fills the screen, setting the date text and an
 * ILBA_Consolited adapter. The error callbacks put their message in the loading label, and the
 * standalone and balance-sheet callbacks change nothing. Each callback that touches views checks
 * isNotVisible first.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * PnLI also carries standalone and balance-sheet callbacks, so those are implemented here as well
 * even though this screen ignores them.
 */
public class FragConsolidated extends Fragment implements PnLP.PnLI {
    @BindView(R.id.tvLoadSC)
    TextView tvLoadSF;
    @BindView(R.id.lvConsolitedF)
    ListView lvConsolitedF;
    @BindView(R.id.tvDateSF)
    TextView tvDateSF;
    Unbinder unbinder;
    private PnLP pnLP;
    private GetSetSymbol object;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.consolited, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here nulls the views. A PnLP callback that arrives later is stopped by
        // isNotVisible(), because isVisible() is false once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, object stays null and init still passes that null to PnLP.
        if (getArguments() != null)
            object = (GetSetSymbol) getArguments().getSerializable("object");
        init();
    }

    private void init() {

        try {
            // With no activity there is no context for PnLP or for getString, so nothing is
            // requested.
            if (getActivity() == null)
                return;
            tvLoadSF.setText(getString(R.string.stdLoad));
            tvLoadSF.setVisibility(View.VISIBLE);

            // The presenter is kept in a field, so it lives as long as this fragment.
            pnLP = new PnLP(this, getActivity());
            pnLP.getConsolited(object, 3003, true);


        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void successStandalone(JSONArray[] jsonArray, List<GetSetStandalone> getSetStandalone, String concatS, int unit_Main) {
        if (isNotVisible())
            return;
    }

    @Override
    public void successConsolited(JSONArray[] jsonArray, List<GetSetConsolited> getSetConsolited, String concatS, int unit_Main) {

        if ( isNotVisible()) {
            return;
        }
        // concatS is shown as given, with no parsing.
        tvDateSF.setText(concatS);
        ILBA_Consolited adapter = new ILBA_Consolited(getActivity(),
                getSetConsolited, lvConsolitedF, unit_Main,
                jsonArray);
        lvConsolitedF.setAdapter(adapter);
        StatMethod.setListViewHeightBasedOnChildren(lvConsolitedF, 350);
        // The loading label is hidden last, once the list has its adapter and size.
        tvLoadSF.setVisibility(View.GONE);
    }

    /**
     * Left empty: balance-sheet results are shown by FragConsolidatedBal.
     */
    @Override
    public void successConsolidatedBal(JSONArray[] jsonArray, List<GetSetBalanceSheet> getSetBalance_sheet, String concatS, int unit_main) {

    }

    @Override
    public void successStandaloneBal(JSONArray[] jsonArray, List<GetSetBalanceSheet> getSetBalance_sheet, String concatS, int unit_main) {

    }

    @Override
    public void paramError() {
        if (isNotVisible()) {
            return;
        }
        tvLoadSF.setText(getString(R.string.paramError));
        tvLoadSF.setVisibility(View.VISIBLE);
    }

    @Override
    public void internetError() {
        if (isNotVisible()) {
            return;
        }
        tvLoadSF.setText(getString(R.string.internet_Error));
        tvLoadSF.setVisibility(View.VISIBLE);
    }

    /**
     * True when the fragment has no activity or is not visible. The callbacks use true as the
     * signal to skip all view work.
     */
    private boolean isNotVisible() {
        return (getActivity() == null || !isVisible());
    }

    @Override
    public void errorConsolited() {
        if (isNotVisible()) {
            return;
        }
        // The same label that showed the loading text now shows the failure message.
        tvLoadSF.setText(getString(R.string.stdErrMsg));
        tvLoadSF.setVisibility(View.VISIBLE);
    }

    @Override
    public void errorStandalone() {
        if (isNotVisible()) {
            return;
        }
    }
}

/*
 * Shows a consolidated balance sheet for a symbol. init shows the loading text, calls
 * PnLP.getConsolidatedBal for the GetSetSymbol from the "object" argument, shows the year header
 * row and hides the key header. PnLP answers through PnLI. successConsolidatedBal labels the two
 * year columns from concatS and fills the list through ILBA_ConsolidatedBal. The error callbacks
 * write into the loading label, and the other success callbacks do nothing. It inflates the same
 * consolited layout as FragConsolidated but binds four more header views.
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

public class FragConsolidatedBal extends Fragment implements PnLP.PnLI {
    /**
     * Bound to R.id.tvLoadSC, not an id matching the field name.
     */
    @BindView(R.id.tvLoadSC)
    TextView tvLoadSF;
    @BindView(R.id.lvConsolitedF)
    ListView lvConsolitedF;
    @BindView(R.id.tvDateSF)
    TextView tvDateSF;
    Unbinder unbinder;
    @BindView(R.id.llHeaderCol)
    LinearLayout llHeaderCol;
    @BindView(R.id.llKeyHeadF)
    LinearLayout llKeyHeadF;
    @BindView(R.id.tvCurYrs)
    TextView tvCurYrs;
    @BindView(R.id.tvBefYrs)
    TextView tvBefYrs;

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
    public void onDestroy() {
        super.onDestroy();
        try {
            // unbinder is null when no view was ever created. A second unbind throws
            // IllegalStateException, which the catch reports.
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, object stays null and init passes that null on to PnLP.
        if (getArguments() != null)
            object = (GetSetSymbol) getArguments().getSerializable("object");
        init();
    }

    private void init() {

        try {
            if (getActivity() == null)
                return;
            tvLoadSF.setText(getString(R.string.stdLoad));
            tvLoadSF.setVisibility(View.VISIBLE);
            pnLP = new PnLP(this, getActivity());
            // The call is made inside the try, so if getConsolidatedBal throws, the header lines
            // below do not run and the header keeps its laid-out visibility.
            pnLP.getConsolidatedBal(object, 3031);
            // llHeaderCol carries the two year columns that successConsolidatedBal labels later.
            llHeaderCol.setVisibility(View.VISIBLE);
            llKeyHeadF.setVisibility(View.GONE);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void successConsolidatedBal(JSONArray[] jsonArray, List<GetSetBalanceSheet> getSetBalance_sheet, String concatS, int unit_main) {
        try {
            if (isNotVisible()) {
                return;
            }
            tvCurYrs.setText("Mar " + concatS);
            // concatS must be a whole number: a value n gives the headers "Mar n" and "Mar n-1". A
            // non-numeric value throws NumberFormatException after tvCurYrs is already set. The
            // list is then not filled and the loading label stays visible.
            int i = Integer.parseInt(concatS);
            tvBefYrs.setText("Mar " + (i - 1));
            ILBA_ConsolidatedBal adapter = new ILBA_ConsolidatedBal(getActivity(),
                    getSetBalance_sheet, lvConsolitedF, unit_main,
                    jsonArray, false);
            lvConsolitedF.setAdapter(adapter);
            StatMethod.setListViewHeightBasedOnChildren(lvConsolitedF, 350);
            tvLoadSF.setVisibility(View.GONE);
        } catch (Exception ex) {
            // Unlike init and onDestroy, the callbacks here only print the stack trace; nothing
            // goes to sendCrashlytics.
            ex.printStackTrace();
        }
    }

    @Override
    public void successStandalone(JSONArray[] jsonArray, List<GetSetStandalone> getSetStandalone, String concatS, int unit_Main) {
        if (isNotVisible()) {
            return;
        }
    }

    @Override
    public void paramError() {
        try {
            if (isNotVisible()) {
                return;
            }
            tvLoadSF.setText(getString(R.string.paramError));
            tvLoadSF.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void internetError() {
        try {
            if (isNotVisible()) {
                return;
            }
            tvLoadSF.setText(getString(R.string.internet_Error));
            tvLoadSF.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True when the fragment has no activity or is not visible. Every callback that touches views
     * returns early on true.
     */
    private boolean isNotVisible() {
        return (getActivity() == null || !isVisible());
    }

    @Override
    public void errorConsolited() {
        try {
            if (isNotVisible()) {
                return;
            }
            // The same label that showed the loading text now shows the failure message.
            tvLoadSF.setText(getString(R.string.stdErrMsg));
            tvLoadSF.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Left empty, as are successConsolited and errorStandalone after its check: only consolidated
     * balance data is shown here.
     */
    @Override
    public void successStandaloneBal(JSONArray[] jsonArray, List<GetSetBalanceSheet> getSetBalance_sheet, String concatS, int unit_main) {

    }

    @Override
    public void successConsolited(JSONArray[] jsonArray, List<GetSetConsolited> getSetConsolited, String concatS, int unit_Main) {

    }

    @Override
    public void errorStandalone() {
        if (isNotVisible()) {
            return;
        }
    }
}

/*
 * Shows a standalone statement list for one symbol taken from the fragment arguments. After the
 * activity is created, it shows a loading text, creates a PnLP with itself as listener and
 * requests standalone data; PnLP then calls back through the PnLI methods. successStandalone fills
 * the list and hides the loading text, while the error callbacks replace the loading text with a
 * message. Each callback that touches views first returns if the fragment has no activity or is
 * not visible, so a late callback leaves the views alone.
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

public class FragStandalone extends Fragment implements PnLP.PnLI {
    @BindView(R.id.lvStandAloneF)
    ListView lvStandAloneF;

   /**
    * Assigned only in init, so it stays null if init returned early.
    */
   private PnLP pnLP;

    @BindView(R.id.tvDateSF)
    TextView tvDateSF;

    @BindView(R.id.tvLoadSF)
    TextView tvLoadSF;

    private GetSetSymbol object;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's layout parameters are not resolved against the container;
        // Butter Knife then requires every bound id to exist in R.layout.standalone.
        View view = inflater.inflate(R.layout.standalone, null);
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unbinding waits until onDestroy, so the fields still point at the old views between
        // onDestroyView and here; a failure in unbind, such as the IllegalStateException from a
        // repeated unbind, is reported through StatMethod.sendCrashlytics instead of crashing.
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
        // Without arguments object stays null and is still passed on to getStandalone.
        if(getArguments() != null)
            object = (GetSetSymbol) getArguments().getSerializable("object");

        init();
    }

    private void init(){
        // If the fragment is not visible at this moment, no request is made and the loading text
        // is left as laid out.
        if(isNotVisible()) return;
        tvLoadSF.setText(getString(R.string.stdLoad));
        tvLoadSF.setVisibility(View.VISIBLE);

            pnLP = new PnLP(this, getActivity());
            pnLP.getStandalone(object, 3002, false);
    }

    /**
     * Consolidated and balance-sheet results are not shown by this fragment, so these callbacks
     * are empty.
     */
    @Override
    public void successConsolited(JSONArray[] entity, List<GetSetConsolited> list, String date, int flag) {

    }

    @Override
    public void errorConsolited() {
    }

    @Override
    public void successStandalone(JSONArray[] entity, List<GetSetStandalone> list, String date, int flag) {
        if(isNotVisible()) return;

        tvDateSF.setText(date);

        // The adapter receives the list, the ListView itself, the flag and the raw arrays exactly
        // as the callback delivered them.
        ILBA_Standalone standalone = new ILBA_Standalone(getActivity(), list,lvStandAloneF, flag, entity);
        lvStandAloneF.setAdapter(standalone);
        // The ListView's height is set from its children, with 400 passed through; the loading
        // text is hidden only after the list is in place.
        StatMethod.setListViewHeightBasedOnChildren(lvStandAloneF, 400);
        tvLoadSF.setVisibility(View.GONE);
    }

    @Override
    public void successConsolidatedBal(JSONArray[] entity, List<GetSetBalanceSheet> list, String date, int flag) {

    }

    @Override
    public void successStandaloneBal(JSONArray[] entity, List<GetSetBalanceSheet> list, String date, int flag) {

    }

    @Override
    public void errorStandalone() {
        if(isNotVisible()) return;
        // The loading TextView doubles as the error line, so only one status message shows at a
        // time.
        tvLoadSF.setText(getString(R.string.stdErrMsg));
        tvLoadSF.setVisibility(View.VISIBLE);
    }

    @Override
    public void paramError() {
        if(isNotVisible()) return;
        tvLoadSF.setText(getString(R.string.paramError));
        tvLoadSF.setVisibility(View.VISIBLE);
    }

    @Override
    public void internetError() {
        if(isNotVisible()) return;
        tvLoadSF.setText(getString(R.string.internet_Error));
        tvLoadSF.setVisibility(View.VISIBLE);
    }

    /**
     * This returns true when the fragment is NOT usable, that is when it has no
     * activity or is not visible.
     */
    private boolean isNotVisible(){
        return (getActivity() == null) || !isVisible();
    }
}

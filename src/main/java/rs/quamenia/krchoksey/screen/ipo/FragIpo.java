/*
 * Shows the IPO list. Once the activity exists, it asks IpoP1 for data. The presenter's callbacks
 * then either fill a TableFixHeaders through an ILBA_Ipo adapter and switch the ViewSwitcher to
 * its second child, or write an error message into the loading text. Each callback first checks
 * that the fragment has an activity and is visible, so a result that arrives after that is
 * dropped. Tapping a row comes back through getObj, which opens FragPlaceIpoOrder with the chosen
 * item.
 */
package rs.quamenia.krchoksey.screen.ipo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.TableFixHeaders;

public class FragIpo extends Fragment implements IpoP1.IpoI, ILBA_Ipo.IpoListingI {
    @BindView(R.id.vsIpo)
    ViewSwitcher vsIpo;
    @BindView(R.id.tvLoadIpo)
    TextView tvLoadIpo;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ipo, null);
        // Fills the @BindView fields from the inflated view; the returned Unbinder is kept in the
        // field.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Loading starts here, not in onCreateView, so that getActivity is set when init builds
        // the presenter.
        init();
    }

    private void init() {
        if (getActivity() == null) {
            return;
        }
        // A new presenter is made on every call, with this fragment as the receiver of its
        // callbacks.
        IpoP1 presenter = new IpoP1(this, getActivity());
        presenter.getIpo();
    }

    @Override
    public void successIPO(List<GetSetIpo> list) {
        if (isNotVisible()) {
            return;
        }

        // The adapter gets its own copy of the list, so later changes to the presenter's list
        // don't reach it.
        ILBA_Ipo adapter = new ILBA_Ipo(getActivity(), new ArrayList<GetSetIpo>(list), this);

        // The table is looked up through the activity, not the fragment view, so R.id.tableIpo
        // must be in the activity's current hierarchy.
        TableFixHeaders table_Ipo = getActivity().findViewById(R.id.tableIpo);

        table_Ipo.setAdapter(adapter);

        // Only success switches to the second child. Error paths just change tvLoadIpo, so the
        // first child stays showing.
        vsIpo.setDisplayedChild(1);
    }

    @Override
    public void errorIpo() {
        showError(getString(R.string.no_ipo));
    }

    private void showError(String toString) {
        if (isNotVisible()) {
            return;
        }
        tvLoadIpo.setText(toString);
    }

    @Override
    public void paramErrorIpo() {
        showError(getString(R.string.paramError));
    }

    @Override
    public void internetErrorIpo() {
        showError(getString(R.string.internetError));
    }

    /**
     * This returns true when the fragment is NOT usable, meaning there is no
     * activity or it is not visible.
     */
    private boolean isNotVisible() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }

    @Override
    public void getObj(GetSetIpo object) {
        if (isNotVisible()) {
            return;
        }
        // GetSetIpo must be Serializable for putSerializable, and it is stored under the key
        // "object".
        FragPlaceIpoOrder fragPlaceIpoOrder = new FragPlaceIpoOrder();
        Bundle args = new Bundle();
        args.putSerializable("object", object);
        fragPlaceIpoOrder.setArguments(args);

        getActivity().getSupportFragmentManager().beginTransaction().
                replace(R.id.flFrameMain, fragPlaceIpoOrder).addToBackStack("FragPlaceIpoOrder").commit();
        // Runs the replace right away instead of leaving it queued for the main thread.
        getActivity().getSupportFragmentManager().executePendingTransactions();
    }
}

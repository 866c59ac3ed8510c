/*
 * Shows the user's mutual-fund mandates in a table with fixed headers. Once the activity exists,
 * init asks a new presenter for the mandate book, and the presenter answers through one of the
 * MFMandatebookI callbacks. The success callback fills the table and flips the ViewSwitcher to its
 * second child, while each error callback writes a message into the loading text. Every callback
 * first checks isNotVisible, so a reply that arrives after the fragment has left the screen does
 * nothing.
 */
package rs.quamenia.krchoksey.screen.MF;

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
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragMandatebook extends Fragment implements MFP.MFMandatebookI {
    Unbinder unbinder;
    @BindView(R.id.vsMFMandatebook)
    ViewSwitcher vsMFMandatebook;
    @BindView(R.id.tvLoadMFMandatebook)
    TextView tvLoadMFMandatebook;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle bundle) {
        View v = inflater.inflate(R.layout.mf_mandatebook, null);
        try {
            unbinder = ButterKnife.bind(this, v);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        try {
            super.onActivityCreated(bundle);
            init();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        try {
            if (getActivity() == null) return;
            // The presenter is not kept; only its callbacks into this fragment matter.
            new MFP(this, getActivity()).getMandateBook();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successMFMandate(List<GetSetMFMandatebook> list) {
        try {
            if (isNotVisible()) return;
            ArrayList<GetSetMFMandatebook> arrMandateBook = new ArrayList<>(list);

            // The table is looked up through the activity's view tree rather than through the
            // fragment's bound views.
            TableFixHeaders table = (TableFixHeaders) getActivity().findViewById(R.id.tableMFMandatebook);
            table.setAdapter(new ILBA_MFMandatebook(getActivity(), arrMandateBook));
            // Switches to child 1 only after the adapter is in place, so the table never appears
            // before it has data.
            vsMFMandatebook.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorMFMandate() {
        try {
            if (isNotVisible()) return;
            // A general error shows the same paramError message as a parameter error.
            tvLoadMFMandatebook.setText(getString(R.string.paramError));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramErrorMFMandate() {
        try {
            if (isNotVisible()) return;
            tvLoadMFMandatebook.setText(getString(R.string.paramError));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorMFMandate() {
        try {
            if (isNotVisible()) return;
            tvLoadMFMandatebook.setText(getString(R.string.internet_Error));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Runs after super.onDestroy. The null check covers a bind that failed in
            // onCreateView.
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns true when the UI must not be touched.
     */
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }
}

/*
 * Shows the rows of one SIP order in a list, taking the data from the list held on the
 * MyApplication object rather than loading it. onCreateView inflates and binds the views, then
 * onActivityCreated sets the host title and calls init, which reads the shared list and fills the
 * RecyclerView. If the list is null or empty, a message is shown through the ViewSwitcher instead.
 * The bindings are released in onDestroy.
 */
package rs.quamenia.krchoksey.screen.SIP;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.screen.MyApplication;

public class FragSIPOrderDetails extends Fragment {
    @BindView(R.id.tvSymOHH)
    TextView tvSym;
    @BindView(R.id.tvExchOHH)
    TextView tvExch;
    @BindView(R.id.tvProdOHH)
    TextView tvProduct;
    @BindView(R.id.tvOrderNumOHH)
    TextView tvOrderNum;
    @BindView(R.id.tvLoadOH)
    TextView tvLoadOH;
    private Unbinder unbinder;
    @BindView(R.id.rcViewDetails)
    RecyclerView rcViewDetails;
    @BindView(R.id.viewSwitchOH)
    ViewSwitcher viewSwitchOH;
    private ILBA_SIPOrderDetails adapter;
    private List<GetSetSIPDetails> detailsList;


    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout params are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.siporder_details, null);
        // The bound fields are only usable after this call, and fillHistory depends on them.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView)(getActivity().findViewById(R.id.tvTitle))).setText(R.string.sip_details);
        init();
    }

    private void init() {
        try {
            if (getActivity() == null) return;

            // The details list must already be stored on the application object before this
            // fragment is shown; this fragment only reads it.
            detailsList = ((MyApplication) getActivity().getApplication()).getDetailsList();
            fillHistory();
        } catch (Exception e) {
            // Any failure while reading or filling is reported, and the screen stays in whatever
            // state the layout had.
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unbinding happens here rather than in onDestroyView, so the view fields stay set
            // between the two callbacks.
            if (unbinder != null) unbinder.unbind();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void fillHistory() {
        // A null list and an empty one both take the else branch and show the message.
        if (detailsList != null && detailsList.size() != 0) {
            adapter = new ILBA_SIPOrderDetails(getActivity(), detailsList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rcViewDetails.setLayoutManager(layoutManager);
            rcViewDetails.setAdapter(adapter);

            // Child 1 of the switcher holds the list, and child 0 holds the loading or message
            // text.
            viewSwitchOH.setDisplayedChild(1);
        }
        else {
            tvLoadOH.setText("No Trails at the Moment");
            viewSwitchOH.setDisplayedChild(0);
        }
    }

    private boolean isNotVisible() {
        // A detached fragment or one that is not on screen counts as not visible.
        return getActivity() == null || !isVisible();
    }

    private void showError(String msg) {
        // This skips the update when the fragment is gone, so no view is touched after detach.
        if (isNotVisible()) return;

        tvLoadOH.setText(msg);
        viewSwitchOH.setDisplayedChild(0);
    }
}

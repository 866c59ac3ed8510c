/*
 * Fragment that loads the list for request code 123 through BulkBlockP and shows it with an
 * ILBA_BulkB adapter. It starts on the ViewSwitcher's status child; a successful result switches
 * to the RecyclerView child, while an empty result, a network failure or a parameter error leaves
 * the status child with a matching message. Each callback returns early when isNotVisible reports
 * the fragment detached or hidden. Views are bound by ButterKnife in onCreateView and unbound in
 * onDestroy.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;

public class FragBulkB extends Fragment implements BulkBlockP.BulkI, ILBA_BulkB.SendObjectI {

    /**
     * Holds the ButterKnife binding from onCreateView until onDestroy releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.rvBulkB) RecyclerView rvBulkB;
    @BindView(R.id.vsBulkB) ViewSwitcher vsBulkB;
    @BindView(R.id.tvLoadBB) TextView tvLoadBB;

    private BulkBlockP bulkBlockP;
    private ILBA_BulkB adapBulkB;
    private ArrayList<GetSetBulkB> listB;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bulk, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Loading starts here, after onCreateView has bound the views that init writes to.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {

        // A detached fragment has no context for strings or for the presenter, so init stops.
        if(getActivity() == null) return;

        tvLoadBB.setText(getString(R.string.stdLoad));
        vsBulkB.setDisplayedChild(0);

        bulkBlockP = new BulkBlockP(this, getActivity());
        // The value passed is 123, set by the field initializer at construction even though the
        // field is declared further down.
        bulkBlockP.getBulkB(reqCode);
    }


    /**
     * 123 is the value errorBulkB tests for, so an empty result here shows "No Bulks at the
     * moment".
     */
    private int reqCode = 123;
    @Override
    public void successBulkB(List<GetSetBulkB> list) {

        // isNotVisible returns true when the fragment is NOT usable, so late results are dropped.
        if(isNotVisible())
            return;

        // Copied so that showAddDialog can read a row by its adapter position.
        listB = new ArrayList<>();
        listB.addAll(list);

        // The adapter gets the list from the callback; listB is a separate copy of it.
        adapBulkB = new ILBA_BulkB(list, getActivity(), this);
        rvBulkB.setAdapter(adapBulkB);
        rvBulkB.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Shows the RecyclerView only after the adapter and layout manager are in place.
        vsBulkB.setDisplayedChild(1);
    }

    @Override
    public void errorBulkB() {

        if(isNotVisible())
            return;

        // reqCode is 123 in this fragment, so the bulk message is chosen.
        if(reqCode == 123) {
            tvLoadBB.setText("No Bulks at the moment");
        } else {
            tvLoadBB.setText("No Blocks at the moment");
        }
        vsBulkB.setDisplayedChild(0);
    }

    @Override
    public void internetError() {

        if(isNotVisible())
            return;

        tvLoadBB.setText(getString(R.string.internetError));
        vsBulkB.setDisplayedChild(0);
    }

    @Override
    public void paramErrorBulk() {

        if(isNotVisible())
            return;

        tvLoadBB.setText(getString(R.string.paramError));
        vsBulkB.setDisplayedChild(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(unbinder != null)
            unbinder.unbind();
    }

    /**
     * True means detached or not visible.
     */
    private boolean isNotVisible() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Needs listB from an earlier successBulkB and a pos within its size; otherwise the get call
     * throws.
     */
    private void showAddDialog(int pos) {

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Set before show, because a window feature cannot be requested after the dialog's content
        // exists.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = dialog.getLayoutInflater();
        View view = inflater.inflate(R.layout.details_bulk, null);

        TextView tvClientDD = view.findViewById(R.id.tvClientDD);
        TextView tvSymbolDD = view.findViewById(R.id.tvSymbolDD);

        GetSetBulkB obj = listB.get(pos);
        tvClientDD.setText(obj.getClientName());
        tvSymbolDD.setText(obj.getSymbol());

        dialog.setView(view);
        dialog.show();
    }

    @Override
    public void sendObject(int pos) {

    }
}

/*
 * Shows the trading status of one exchange, chosen from an NSE/BSE spinner. Selecting an exchange
 * shows a loading message and asks MktStatusP for that exchange's status; the presenter answers
 * through one of the MktStatusI callbacks. On success, the response's data field is decrypted with
 * its iv, parsed into GetSetMktStatus rows, filtered to the selected exchange and shown in the
 * list. Every other outcome puts a message on the first child of the view switcher.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.utility.JsonReader;
import rs.quamenia.krchoksey.screen.utility.RequestHeader;

public class FragMktStatus extends Fragment implements MktStatusP.MktStatusI {

    @BindView(R.id.rvMktStatus) RecyclerView rvMktStatus;
    @BindView(R.id.vsMktStatus) ViewSwitcher vsMktStatus;
    @BindView(R.id.tvLoadMktS) TextView tvLoadMktS;
    @BindView(R.id.spinMktStat) Spinner spinMktStat;
    private SwipeRefreshLayout swipeView;
    private Unbinder unbinder;
    /**
     * mktList holds every parsed row and eqList only the rows of the selected exchange.
     */
    private ArrayList<GetSetMktStatus> eqList, mktList = new ArrayList<>();
    private MktStatusP mktStatusP;
    private ILBA_MktStatus adapter;
    private LinearLayoutManager lvm;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mkt_status, null);
        unbinder  = ButterKnife.bind(this, view);

        // One layout manager is created here and reused by each successful load.
        lvm = new LinearLayoutManager(getActivity());
        lvm.setAutoMeasureEnabled(false);

        // Runs after binding, so the spinner field is already set when init fills it.
        init();
        return view;
    }

    private void init() {

        if(getActivity() == null) return;

        ArrayList<String> listEx = new ArrayList<>();
        listEx.add("NSE");
        listEx.add("BSE");

        ArrayAdapter<String> spexch = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, listEx);
        spexch.setDropDownViewResource(R.layout.splist);
        spinMktStat.setAdapter(spexch);
        spinMktStat.setTag(0);
        // Android reports the spinner's initial selection to the listener after layout, so NSE is
        // requested as soon as the screen shows, without a user tap.
        spinMktStat.setSelection(0);
        spinMktStat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String exch = spinMktStat.getSelectedItem().toString().trim();
                callMktStatus(exch);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void callMktStatus(String exch) {
        tvLoadMktS.setText(getString(R.string.stdLoad));
        // Child 0 is where messages appear; child 1 is shown only after a list has been set.
        vsMktStatus.setDisplayedChild(0);
        // A new presenter is made per request. exch goes with the request and comes back in
        // successStatus, which filters by it.
        mktStatusP = new MktStatusP(getActivity(), this);
        mktStatusP.getMktStatus(exch);
    }

    @Override
    public void successStatus(JSONObject response, String exch) {
        try {

            if (getActivity() == null) {
                return;
            }

            // Null or empty JSON leaves the switcher on child 0 with a no-data message.
            if (response == null) {
                tvLoadMktS.setText(getString(R.string.looks_like_no_data));
                return;
            }

            if (response.length() == 0) {
                tvLoadMktS.setText(getString(R.string.looks_like_no_data));
                return;
            }

            try {

                // A missing key makes getString throw, which the inner catch turns into the
                // no-data message.
                String status = response.getString("status");
                String iv = response.getString("iv");
                String data = response.getString("data");

                // Any other status returns without changes, so the loading message stays on
                // screen.
                if (status.equalsIgnoreCase("success")) {
                    String str_data = new RequestHeader().decryptResponse(getActivity(), iv, data);

                    // A null result or an empty JSON array string counts as no data.
                    if (str_data == null || str_data.equals("[]")) {
                        tvLoadMktS.setText(getString(R.string.looks_like_no_data));
                        vsMktStatus.setDisplayedChild(0);
                        return;
                    }

                    mktList = new JsonReader().mktStatus(str_data);

                    // Keep only the entries of the selected exchange
                    eqList = new ArrayList<>();
                    // This is a case-sensitive match against the spinner text: rows for NSE, BSE
                    // and NSE with exch NSE leave two rows in eqList. An empty eqList still
                    // switches to the list child.
                    for (GetSetMktStatus bs : mktList) {
                        if (bs.getExch().equals(exch)) {
                            eqList.add(bs);
                        }
                    }

                    adapter = new ILBA_MktStatus(eqList, getActivity());
                    rvMktStatus.setAdapter(adapter);

                    rvMktStatus.setLayoutManager(lvm);
                    vsMktStatus.setDisplayedChild(1);

                }

            } catch (Exception e) {
                // Parse or display failures only update the message when the fragment is attached
                // and visible.
                if (getActivity() == null) {
                    return;
                }

                if (!isVisible()) return;

                tvLoadMktS.setText(getString(R.string.looks_like_no_data));
                vsMktStatus.setDisplayedChild(0);
                e.printStackTrace();
            }
        } catch (Exception ex) {
            // Anything thrown outside the inner try, or inside its catch, is logged to
            // Crashlytics.
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void errorExch() {
        // The error callbacks share one pattern: skip when detached or hidden, otherwise show a
        // message on child 0.
        if(isNotVisible()) return;
        tvLoadMktS.setText("No Exchange Messages at the moment");
        vsMktStatus.setDisplayedChild(0);
    }

    @Override
    public void internetErrorExch() {
        if(isNotVisible()) return;
        tvLoadMktS.setText(getString(R.string.internetError));
        vsMktStatus.setDisplayedChild(0);
    }

    @Override
    public void paramErrorExch() {
        if(isNotVisible()) return;
        tvLoadMktS.setText(getString(R.string.paramError));
        vsMktStatus.setDisplayedChild(0);
    }

    /**
     * True when the fragment has no activity or isVisible is false, for example while hidden or
     * before its view is attached.
     */
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }
}

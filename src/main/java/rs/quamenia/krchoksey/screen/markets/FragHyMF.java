/*
 * Shows five hybrid mutual-fund categories, each in its own RecyclerView, first from lists cached
 * in the application object and then from fresh results. onActivityCreated runs init, which passes
 * each category name to showData. sendObject arrives through FragTopMF.SendObjectIMF with a year
 * and asks a new MutualFundP for the same five categories, and successMF swaps in the returned
 * list for the matching view. Both paths turn a category string into an index 0–4 and then into
 * one RecyclerView and adapter field, so the strings must match exactly in all three places.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.screen.GetSetMF;
import rs.quamenia.krchoksey.screen.screen.MutualFundP;
import rs.quamenia.krchoksey.screen.screen.MyApplication;

public class FragHyMF extends Fragment implements FragTopMF.SendObjectIMF, MutualFundP.MutualFundI {
    /**
     * One adapter per category list; each is replaced, not updated, whenever new data for its
     * category arrives.
     */
    private ILBA_SnapMF adapterEO, adapterMIP, adapterDO, adapterSCP, adapterAF;
    private Unbinder unbinder;
    /**
     * Recreated on every sendObject call, with this fragment as the callback for its results.
     */
    private MutualFundP mutualFundP;

    @BindView(R.id.rvHybMIP)
    RecyclerView rvHybMIP;

    @BindView(R.id.rvHybDO)
    RecyclerView rvHybDO;

    @BindView(R.id.rvHybCP)
    RecyclerView rvHybCP;

    @BindView(R.id.rvHybAF)
    RecyclerView rvHybAF;

    @BindView(R.id.rvHybEO)
    RecyclerView rvHybEO;

    /**
     * Category name to fund list, taken from MyApplication.getMapHybrid(); if the application has
     * none it stays null and init shows nothing.
     */
    private LinkedHashMap<String, ArrayList<GetSetMF>> map;
    /**
     * Holds the list from the most recent showData lookup, so after init it refers to whichever
     * category was looked up last and found.
     */
    private ArrayList<GetSetMF> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mf_hybrid, null);
        // Fills the @BindView fields; they are null until this runs, so init and successMF rely on
        // onCreateView having completed first.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound RecyclerViews exist before showData touches them.
        init();
    }

    private void init() {
        if (getActivity() == null)
            return;
        map = ((MyApplication) getActivity().getApplication()).getMapHybrid();
        // Without cached data nothing is shown until successMF delivers results.
        if (map == null)
            return;

        // The order here only sets which list is built first; each call touches a different
        // RecyclerView.
        showData("Monthly Income Plans - Short Term");
        showData("Hybrid - Debt Oriented");
        showData("Hybrid - Capital Protection");
        showData("Arbitrage Funds");
        showData("Hybrid - Equity Oriented");
    }

    private void showData(String category) {
        // Any string not in the switch keeps -1, and the second switch has no case for it, so an
        // unknown category does nothing.
        int val = -1;
        switch (category) {
            case "Monthly Income Plans - Short Term":
                val = 0;
                break;
            case "Hybrid - Debt Oriented":
                val = 1;
                break;
            case "Hybrid - Capital Protection":
                val = 2;
                break;
            case "Arbitrage Funds":
                val = 3;
                break;
            case "Hybrid - Equity Oriented":
                val = 4;
                break;
        }

        switch (val) {
            case 0:
                list = map.get(category);
                // A category absent from the map leaves that RecyclerView without an adapter and
                // ends showData for this category only.
                if (list == null)
                    return;
                adapterMIP = new ILBA_SnapMF(getActivity(), list, category);
                rvHybMIP.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybMIP.setAdapter(adapterMIP);
                // Turns off nested scrolling so this list does not scroll on its own and moves
                // with an enclosing scrolling parent.
                rvHybMIP.setNestedScrollingEnabled(false);
                break;
            case 1:
                list = map.get(category);
                if (list == null)
                    return;
                adapterDO = new ILBA_SnapMF(getActivity(), list, category);
                rvHybDO.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybDO.setAdapter(adapterDO);
                rvHybDO.setNestedScrollingEnabled(false);
                break;
            case 2:
                list = map.get(category);
                if (list == null)
                    return;
                adapterSCP = new ILBA_SnapMF(getActivity(), list, category);
                rvHybCP.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybCP.setAdapter(adapterSCP);
                rvHybCP.setNestedScrollingEnabled(false);
                break;
            case 3:
                list = map.get(category);
                if (list == null)
                    return;
                adapterAF = new ILBA_SnapMF(getActivity(), list, category);
                rvHybAF.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybAF.setAdapter(adapterAF);
                rvHybAF.setNestedScrollingEnabled(false);
                break;
            case 4:
                list = map.get(category);
                if (list == null)
                    return;
                adapterEO = new ILBA_SnapMF(getActivity(), list, category);
                rvHybEO.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybEO.setAdapter(adapterEO);
                rvHybEO.setNestedScrollingEnabled(false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void sendObject(String year) {
        // isNotVisible returns true when the fragment is hidden or detached, so
        // requests are only sent while the fragment is on screen.
        if (isNotVisible())
            return;
        mutualFundP = new MutualFundP(this);
        // All five requests share the type "HYBRID" and the given year; the category string sent
        // here is what successMF later matches on.
        mutualFundP.getMF("HYBRID", "Monthly Income Plans - Short Term", year);
        mutualFundP.getMF("HYBRID", "Hybrid - Debt Oriented", year);
        mutualFundP.getMF("HYBRID", "Hybrid - Capital Protection", year);
        mutualFundP.getMF("HYBRID", "Arbitrage Funds", year);
        mutualFundP.getMF("HYBRID", "Hybrid - Equity Oriented", year);
    }

    @Override
    public void successMF(List<GetSetMF> list, String type, String category) {
        // Results that arrive after the fragment is hidden or detached are dropped rather than
        // bound to its views.
        if (isNotVisible())
            return;
        // Same category-to-index mapping as showData; for example "Arbitrage Funds" gives 3 and
        // lands in rvHybAF.
        int val = -1;
        switch (category) {
            case "Monthly Income Plans - Short Term":
                val = 0;
                break;
            case "Hybrid - Debt Oriented":
                val = 1;
                break;
            case "Hybrid - Capital Protection":
                val = 2;
                break;
            case "Arbitrage Funds":
                val = 3;
                break;
            case "Hybrid - Equity Oriented":
                val = 4;
                break;
        }

        switch (val) {
            case 0:
                // Unlike showData, this branch does not null-check the list, and the new adapter
                // replaces any one built from cached data.
                adapterMIP = new ILBA_SnapMF(getActivity(), list, category);
                rvHybMIP.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybMIP.setAdapter(adapterMIP);
                rvHybMIP.setNestedScrollingEnabled(false);
                break;
            case 1:
                adapterDO = new ILBA_SnapMF(getActivity(), list, category);
                rvHybDO.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybDO.setAdapter(adapterDO);
                rvHybDO.setNestedScrollingEnabled(false);
                break;
            case 2:
                adapterSCP = new ILBA_SnapMF(getActivity(), list, category);
                rvHybCP.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybCP.setAdapter(adapterSCP);
                rvHybCP.setNestedScrollingEnabled(false);
                break;
            case 3:
                adapterAF = new ILBA_SnapMF(getActivity(), list, category);
                rvHybAF.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybAF.setAdapter(adapterAF);
                rvHybAF.setNestedScrollingEnabled(false);
                break;
            case 4:
                adapterEO = new ILBA_SnapMF(getActivity(), list, category);
                rvHybEO.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvHybEO.setAdapter(adapterEO);
                rvHybEO.setNestedScrollingEnabled(false);
                break;
        }
    }

    private boolean isNotVisible() {
        // True when the fragment has no activity or isVisible() is false, which also holds before
        // it is added and while it is hidden.
        return getActivity() == null || !this.isVisible();
    }

    @Override
    public void errorMF() {
        // Only the visibility check runs; the lists keep whatever they showed before the failed
        // request.
        if (isNotVisible())
            return;
    }

    @Override
    public void paramErrorMF() {
        if (isNotVisible())
            return;
    }

    @Override
    public void internetError() {
        if (isNotVisible())
            return;
    }
}

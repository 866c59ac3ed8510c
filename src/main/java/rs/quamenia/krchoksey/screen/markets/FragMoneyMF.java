/*
 * Shows two lists of money-market mutual funds, liquid funds and gilt funds, each in its own
 * RecyclerView. On activity creation it fills both lists from a category-keyed map held by
 * MyApplication. When sendObject, from the FragTopMF.SendObjectIMF interface, delivers an
 * exchange, it asks MutualFundP for both categories again, and successMF replaces the matching
 * list's adapter. Error callbacks change nothing on screen.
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

public class FragMoneyMF extends Fragment implements FragTopMF.SendObjectIMF, MutualFundP.MutualFundI{

    private Unbinder unbinder;
    @BindView(R.id.rvMktMf) RecyclerView rvMktMf;
    @BindView(R.id.rvMktGiltFund) RecyclerView rvMktGiltFund;
    private ILBA_SnapMF adapterLF, adapterGF;

    /**
     * Map from category name to funds, read from MyApplication; its keys must match the case
     * labels in showData.
     */
    private LinkedHashMap<String, ArrayList<GetSetMF>> map;
    private List<GetSetMF> list;

    private MutualFundP mutualFundP;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mf_market_money, null);
        unbinder  = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    private void init() {

        if (getActivity() == null) {
            return;
        }

        map = ((MyApplication)getActivity().getApplication()).getMapMkt();
        // Without a cached map, both lists stay empty until a sendObject answer arrives.
        if (map == null) return;

        showData("Liquid Fund");
        showData("Gilt Fund");

    }

    private void showData(String mkt) {

        // Any name other than the two labels does nothing.
        switch (mkt) {
            case "Liquid Fund" : {
                list = map.get(mkt);
                // A missing category key leaves that list as it is.
                if(list != null) {
                    adapterLF = new ILBA_SnapMF(getActivity(), list, mkt);
                    rvMktMf.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvMktMf.setAdapter(adapterLF);
                    rvMktMf.setNestedScrollingEnabled(false);
                }
            }
            break;

            case "Gilt Fund" : {
                list = map.get(mkt);
                if(list != null) {
                    adapterGF = new ILBA_SnapMF(getActivity(), list, mkt);
                    rvMktGiltFund.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvMktGiltFund.setAdapter(adapterGF);
                    rvMktGiltFund.setNestedScrollingEnabled(false);
                }
            }
            break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void sendObject(String exch) {
        // No request is made while the fragment is detached or hidden.
        if(isNotVisible()) {
            return;
        }
        mutualFundP = new MutualFundP(this);
        // These are two separate requests. Each answers through successMF with its category as
        // mf_mkt, so the order of answers does not matter.
        mutualFundP.getMF("MoneyMarket", "Liquid Fund", exch);
        mutualFundP.getMF("MoneyMarket", "Gilt Fund", exch);
    }

    @Override
    public void successMF(List<GetSetMF> list, String mkt, String mf_mkt) {
        if(isNotVisible()) {
            return;
        }
        // Chooses the list by mf_mkt, the category, not by mkt.
        switch (mf_mkt) {
            case "Liquid Fund" : {
                // A fresh adapter replaces the one built from the cached map.
                adapterLF = new ILBA_SnapMF(getActivity(), list, mf_mkt);
                rvMktMf.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvMktMf.setAdapter(adapterLF);
                rvMktMf.setNestedScrollingEnabled(false);
            }
            break;

            case "Gilt Fund" : {
                adapterGF = new ILBA_SnapMF(getActivity(), list, mf_mkt);
                rvMktGiltFund.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvMktGiltFund.setAdapter(adapterGF);
                rvMktGiltFund.setNestedScrollingEnabled(false);
            }
            break;
        }
    }

    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    /**
     * Like the other error callbacks, this returns after the visibility check and leaves both
     * lists showing their last data.
     */
    @Override
    public void errorMF() {
        if(isNotVisible()) {
            return;
        }
    }

    @Override
    public void paramErrorMF() {
        if(isNotVisible()) {
            return;
        }
    }

    @Override
    public void internetError() {
        if(isNotVisible()) {
            return;
        }
    }
}

/*
 * Shows debt mutual fund lists in five vertical RecyclerViews, one per category. When the activity
 * is created, it fills them from a map held by the application object and keyed by category name.
 * When sendObject is called with a time, it asks MutualFundP for each of the five categories under
 * type "DEBT", and successMF swaps in a new adapter for the matching list. The category strings
 * tie together the map keys, the request arguments and the switch cases in showData and successMF,
 * so all of them must match exactly.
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

/**
 * Acts both as the receiver of the time from FragTopMF and as the callback target of MutualFundP,
 * so data can come from two sources; whichever one sets a list last wins.
 */
public class FragDebtMF extends Fragment implements FragTopMF.SendObjectIMF, MutualFundP.MutualFundI{

    /**
     * The five lists are bound by ButterKnife.bind in onCreateView and stay null until then.
     */
    @BindView(R.id.rvDebtMfIF)RecyclerView rvDebtMfIF;
    @BindView(R.id.rvDebtMfSTIF)RecyclerView rvDebtMfSTIF;
    @BindView(R.id.rvDebtMfUSTF)RecyclerView rvDebtMfUSTF;
    @BindView(R.id.rvDebtMfGFL)RecyclerView rvDebtMfGFL;
    @BindView(R.id.rvDebtMfFMP)RecyclerView rvDebtMfFMP;

    /**
     * Scratch slot reused by every case in showData, so after init it holds only the last category
     * found.
     */
    private List<GetSetMF> list;
    /**
     * Comes from MyApplication.getMapDebt; when it is null, init stops and every list stays empty
     * until successMF fills it.
     */
    private LinkedHashMap<String,ArrayList<GetSetMF>> map;
    /**
     * One adapter per category; each one is replaced, not updated, whenever its list is shown
     * again.
     */
    private ILBA_SnapMF adapterIF,adapterSIF,adapterUSTF,adapterGFM,adapterFMP;

    Unbinder unbinder;
    /**
     * A new presenter is created on every sendObject call, and the field keeps only the latest
     * one.
     */
    private MutualFundP mutualFundP;

    public FragDebtMF() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mf_debt, null);
        // Binding has to happen here, because init, which runs later in onActivityCreated, uses
        // the bound RecyclerViews.
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Returns without showing anything if there is no activity yet or the application holds no
     * debt map.
     */
    private void init() {
        if (getActivity() == null) {
            return;
        }

        map = ((MyApplication) getActivity().getApplication()).getMapDebt();
        if (map == null){
            return;
        }
        // Each call is independent, so a category missing from the map leaves only its own list
        // empty.
        String cat="Gilt Funds - Medium & Long Term";
        showData(cat);
        cat="Income Funds";
        showData(cat);
        cat="Short Term Income Funds";
        showData(cat);
        cat="Ultra Short Term Funds";
        showData(cat);
        cat="Fixed Maturity Plans";
        showData(cat);
    }

    /**
     * Looks up cat in the map and, if a list exists, gives it an ILBA_SnapMF adapter and a
     * vertical LinearLayoutManager. Turning nested scrolling off stops the RecyclerView from
     * taking part in its parent's scrolling. A string that matches no case does nothing.
     */
    private void showData(String cat){
        switch (cat){
            case "Gilt Funds - Medium & Long Term":
                list=map.get(cat);
                if (list != null) {
                    adapterGFM = new ILBA_SnapMF(getActivity(),list,cat);
                    rvDebtMfGFL.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvDebtMfGFL.setAdapter(adapterGFM);
                    rvDebtMfGFL.setNestedScrollingEnabled(false);
                }
                break;
            case "Income Funds":
                list=map.get(cat);
                if (list != null){
                    adapterIF=new ILBA_SnapMF(getActivity(),list,cat);
                    rvDebtMfIF.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvDebtMfIF.setAdapter(adapterIF);
                    rvDebtMfIF.setNestedScrollingEnabled(false);
                }
                break;
            case "Short Term Income Funds":
                list=map.get(cat);
                if (list != null){
                    adapterSIF=new ILBA_SnapMF(getActivity(),list,cat);
                    rvDebtMfSTIF.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvDebtMfSTIF.setAdapter(adapterSIF);
                    rvDebtMfSTIF.setNestedScrollingEnabled(false);
                }
                break;
            case "Ultra Short Term Funds":
                list=map.get(cat);
                if (list != null){
                    adapterUSTF=new ILBA_SnapMF(getActivity(),list,cat);
                    rvDebtMfUSTF.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvDebtMfUSTF.setAdapter(adapterUSTF);
                    rvDebtMfUSTF.setNestedScrollingEnabled(false);
                }
                break;
            case "Fixed Maturity Plans":
                list=map.get(cat);
                if (list != null){
                    adapterFMP=new ILBA_SnapMF(getActivity(),list,cat);
                    rvDebtMfFMP.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvDebtMfFMP.setAdapter(adapterFMP);
                    rvDebtMfFMP.setNestedScrollingEnabled(false);
                }
                break;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void sendObject(String time) {
        // isNotVisible is true when the fragment is detached or hidden; requests
        // are only made while it is shown.
        if (isNotVisible()){
            return;
        }

        // Five requests share one presenter, and each reply carries its category so successMF can
        // route it.
        mutualFundP = new MutualFundP(FragDebtMF.this);
        // The type stays "DEBT" for all five requests; only the category changes.
        String type="DEBT";
        String category="Gilt Funds - Medium & Long Term";
        mutualFundP.getMF(type,category,time);

        category="Income Funds";
        mutualFundP.getMF(type,category,time);

        category="Short Term Income Funds";
        mutualFundP.getMF(type,category,time);

        category="Ultra Short Term Funds";
        mutualFundP.getMF(type,category,time);

        category="Fixed Maturity Plans";
        mutualFundP.getMF(type,category,time);
    }

    /**
     * Builds the adapter straight from the returned data, without the null check done in showData.
     * A cat outside the five cases is ignored.
     */
    @Override
    public void successMF(List<GetSetMF> data,String type,String cat) {
        if (isNotVisible()){
            return;
        }

        switch (cat){
            case "Gilt Funds - Medium & Long Term":
                adapterGFM = new ILBA_SnapMF(getActivity(),data,cat);
                rvDebtMfGFL.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvDebtMfGFL.setAdapter(adapterGFM);
                rvDebtMfGFL.setNestedScrollingEnabled(false);
                break;
            case "Income Funds":
                adapterIF=new ILBA_SnapMF(getActivity(),data,cat);
                rvDebtMfIF.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvDebtMfIF.setAdapter(adapterIF);
                rvDebtMfIF.setNestedScrollingEnabled(false);
                break;
            case "Short Term Income Funds":
                adapterSIF=new ILBA_SnapMF(getActivity(),data,cat);
                rvDebtMfSTIF.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvDebtMfSTIF.setAdapter(adapterSIF);
                rvDebtMfSTIF.setNestedScrollingEnabled(false);
                break;
            case "Ultra Short Term Funds":
                adapterUSTF=new ILBA_SnapMF(getActivity(),data,cat);
                rvDebtMfUSTF.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvDebtMfUSTF.setAdapter(adapterUSTF);
                rvDebtMfUSTF.setNestedScrollingEnabled(false);
                break;
            case "Fixed Maturity Plans":
                adapterFMP=new ILBA_SnapMF(getActivity(),data,cat);
                rvDebtMfFMP.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvDebtMfFMP.setAdapter(adapterFMP);
                rvDebtMfFMP.setNestedScrollingEnabled(false);
                break;
        }
    }

    /**
     * True when the fragment has no activity or isVisible is false; the callbacks use it to avoid
     * touching views that may be gone.
     */
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    /**
     * On a failed request, the lists keep whatever adapter they last had.
     */
    @Override
    public void errorMF() {
        if (isNotVisible()){
            return;
        }
    }

    @Override
    public void paramErrorMF() {
        if (isNotVisible()){
            return;
        }
    }

    @Override
    public void internetError() {
        if (isNotVisible()){
        }
    }
}

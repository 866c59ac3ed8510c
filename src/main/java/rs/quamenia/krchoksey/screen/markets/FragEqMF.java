/*
 * Shows five groups of equity mutual funds, each in its own RecyclerView: LARGE, MID, MULTI, SMALL
 * and ELSS. When the activity is created, it reads a cached map from the application object and
 * fills each list from the matching key. Later, each filter string that arrives through sendObject
 * makes MutualFundP fetch all five groups again, and successMF replaces the adapter of whichever
 * list the reply key names. The map keys, the presenter keys and the switch cases use the same
 * five strings, so a group renders only when all three agree. Every callback first checks that the
 * fragment is attached and visible, so replies that arrive after it leaves the screen are dropped.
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
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.screen.GetSetMF;
import rs.quamenia.krchoksey.screen.screen.MutualFundP;
import rs.quamenia.krchoksey.screen.screen.MyApplication;

public class FragEqMF extends Fragment implements FragTopMF.SendObjectIMF, MutualFundP.MutualFundI {
    /**
     * A new presenter replaces this on each sendObject call, so it always refers to the one
     * serving the latest filter.
     */
    private MutualFundP mutualFundP;
    private Unbinder unbinder;
    /**
     * Taken as it stands from the application object in init and keyed by group name; when it is
     * null, all five lists stay empty until sendObject delivers data.
     */
    private LinkedHashMap<String, ArrayList<GetSetMF>> map;
    /**
     * Scratch holder reused by showData for each key in turn, so after init it holds whichever
     * group was looked up last.
     */
    private List<GetSetMF> list;

    /**
     * One adapter per list, rebuilt rather than updated when new rows arrive, so each shows only
     * the most recent data for its group.
     */
    private ILBA_SnapMF adapterLarge, adapterSmallMid,
            adapterSmallEQ, adapterElss, adapterMulti;

    @BindView(R.id.rvEqMfLargeCap)
    RecyclerView rvEqMfLargeCap;
    /**
     * The MID group is drawn into this list, named rvEqMfSMCap.
     */
    @BindView(R.id.rvEqMfSMCap)
    RecyclerView rvEqMfSMCap;
    @BindView(R.id.rvEqMfSmallCap)
    RecyclerView rvEqMfSmallCap;
    @BindView(R.id.rvEqMfElss)
    RecyclerView rvEqMfElss;
    @BindView(R.id.rvEqMfMulCap)
    RecyclerView rvEqMfMulCap;

    public FragEqMF() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the view is not attached here and gets no layout params from
        // the container; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.mf_eq, null);
        // Binding has to happen here, before init runs from onActivityCreated and writes into
        // these lists; the Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle outState) {
        super.onActivityCreated(outState);
        // init runs at this point because it needs both getActivity().getApplication() and the
        // views bound in onCreateView.
        init();
    }

    private void init() {
        if (getActivity() == null)
            return;

        MyApplication application = (MyApplication) getActivity().getApplication();
        map = application.getMapEq();

        if (null == map)
            return;

        // Each key writes only its own list, so the order of these calls changes nothing on
        // screen.
        showData("LARGE");
        showData("MID");
        showData("MULTI");
        showData("SMALL");
        showData("ELSS");
    }

    /**
     * Looks up key in map and, when a list is found, gives the matching RecyclerView a vertical
     * LinearLayoutManager and a new adapter over that list. For example, showData("MID") with a
     * MID entry puts adapterSmallMid into rvEqMfSMCap. A key absent from map yields null and
     * leaves the view as it was, and a key outside the five cases does nothing.
     */
    private void showData(String key) {
        switch (key) {
            case "LARGE":
                list = map.get(key);
                if (null != list) {
                    adapterLarge = new ILBA_SnapMF(getActivity(), list, key);
                    rvEqMfLargeCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvEqMfLargeCap.setAdapter(adapterLarge);
                    // With nested scrolling off, the list moves with its scrolling parent instead
                    // of scrolling on its own.
                    rvEqMfLargeCap.setNestedScrollingEnabled(false);
                }
                break;
            case "MID":
                list = map.get(key);
                if (null != list) {
                    adapterSmallMid = new ILBA_SnapMF(getActivity(), list, key);
                    rvEqMfSMCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvEqMfSMCap.setAdapter(adapterSmallMid);
                    rvEqMfSMCap.setNestedScrollingEnabled(false);
                }
                break;
            case "SMALL":
                list = map.get(key);
                if (null != list) {
                    adapterSmallEQ = new ILBA_SnapMF(getActivity(), list, key);
                    rvEqMfSmallCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvEqMfSmallCap.setAdapter(adapterSmallEQ);
                    rvEqMfSmallCap.setNestedScrollingEnabled(false);
                }
                break;
            case "MULTI":
                list = map.get(key);
                if (null != list) {
                    adapterMulti = new ILBA_SnapMF(getActivity(), list, key);
                    rvEqMfMulCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvEqMfMulCap.setAdapter(adapterMulti);
                    rvEqMfMulCap.setNestedScrollingEnabled(false);
                }
                break;
            case "ELSS":
                list = map.get(key);
                if (null != list) {
                    adapterElss = new ILBA_SnapMF(getActivity(), list, key);
                    rvEqMfElss.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvEqMfElss.setAdapter(adapterElss);
                    rvEqMfElss.setNestedScrollingEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind throws IllegalStateException when the bindings were already cleared; the catch
        // reports this or any other failure through StatMethod rather than letting it end the app.
        try {
            if (null != unbinder)
                unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Called through FragTopMF.SendObjectIMF with a filter string. It starts five requests under
     * the fixed category "EQUITY", one per group, and each reply comes back through successMF
     * carrying its group as the key.
     */
    @Override
    public void sendObject(String filter) {
        if (isNotVisible())
            return;

        mutualFundP = new MutualFundP(this);
        mutualFundP.getMF("EQUITY", "LARGE", filter);
        mutualFundP.getMF("EQUITY", "MID", filter);
        mutualFundP.getMF("EQUITY", "MULTI", filter);
        mutualFundP.getMF("EQUITY", "SMALL", filter);
        mutualFundP.getMF("EQUITY", "ELSS", filter);
    }

    @Override
    public void successMF(List<GetSetMF> resArray, String value, String key) {
        if (isNotVisible())
            return;
        switch (key) {
            case "LARGE":
                adapterLarge = new ILBA_SnapMF(getActivity(), resArray, key);
                rvEqMfLargeCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvEqMfLargeCap.setAdapter(adapterLarge);
                rvEqMfLargeCap.setNestedScrollingEnabled(false);
                break;
            case "MID":
                adapterSmallMid = new ILBA_SnapMF(getActivity(), resArray, key);
                rvEqMfSMCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvEqMfSMCap.setAdapter(adapterSmallMid);
                rvEqMfSMCap.setNestedScrollingEnabled(false);
                break;
            case "SMALL":
                adapterSmallEQ = new ILBA_SnapMF(getActivity(), resArray, key);
                rvEqMfSmallCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvEqMfSmallCap.setAdapter(adapterSmallEQ);
                rvEqMfSmallCap.setNestedScrollingEnabled(false);
                break;
            case "MULTI":
                adapterMulti = new ILBA_SnapMF(getActivity(), resArray, key);
                rvEqMfMulCap.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvEqMfMulCap.setAdapter(adapterMulti);
                rvEqMfMulCap.setNestedScrollingEnabled(false);
                break;
            case "ELSS":
                adapterElss = new ILBA_SnapMF(getActivity(), resArray, key);
                rvEqMfElss.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvEqMfElss.setAdapter(adapterElss);
                rvEqMfElss.setNestedScrollingEnabled(false);
                break;
        }
    }

    /**
     * This returns true when the fragment is detached or hidden, so callers
     * return early.
     */
    private boolean isNotVisible() {
        return (getActivity() == null || !isVisible());
    }

    /**
     * The error callbacks only check visibility and leave each list showing whatever it held
     * before.
     */
    @Override
    public void errorMF() {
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

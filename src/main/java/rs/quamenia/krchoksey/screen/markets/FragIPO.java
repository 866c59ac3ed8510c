/*
 * Hosts four IPO list fragments in a ViewPager with matching tabs. onCreateView inflates and binds
 * the layout, onActivityCreated calls init, and init fills the pager through addTabs before
 * linking the TabLayout to it.
 */
package rs.quamenia.krchoksey.screen.markets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragIPO extends Fragment{
    private Unbinder unbinder;

    @BindView(R.id.tabsIPO)
    TabLayout tabsIPO;

    @BindView(R.id.viewPagerIPO)
    ViewPager viewPagerIPO;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ipos, null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        if (getActivity() == null){
            return;
        }
        addTabs(viewPagerIPO);
        // setupWithViewPager builds its tabs from the pager's adapter, so the adapter must be set
        // first; if addTabs failed, no tabs appear.
        tabsIPO.setupWithViewPager(viewPagerIPO);
    }

    private void addTabs(ViewPager viewPager) {
        try {
            // Uses the child fragment manager because the pages are nested inside this fragment.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
            adapter.addFrag(new FragTopIPO(), "Top");
            adapter.addFrag(new FragOngoingIPO(), "OnGoing");
            adapter.addFrag(new FragUpComingIPO(), "UpComing");
            adapter.addFrag(new FragListedIPO(), "Listed");
            viewPager.setAdapter(adapter);
            // A limit of 4 covers every other page from any position, so all four child fragments
            // stay alive once created rather than being destroyed on swipe.
            viewPager.setOffscreenPageLimit(4);
        }catch (Exception e){
            // A failure while building the adapter is only reported, and the pager is left without
            // an adapter.
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

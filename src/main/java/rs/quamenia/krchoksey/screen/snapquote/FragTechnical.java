/*
 * Hosts two child pages, pivot levels and high/low, for one symbol in a ViewPager with tabs. After
 * the activity is created, it reads the symbol from its arguments, links the TabLayout to the
 * pager, and fills the pager with two child fragments that both receive that symbol.
 */
package rs.quamenia.krchoksey.screen.snapquote;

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
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;

public class FragTechnical extends Fragment {
    @BindView(R.id.tabsTech)
    TabLayout tabsTech;


    @BindView(R.id.viewPagerTech)
    ViewPager viewPagerTech;

    Unbinder unbinder;

    private GetSetSymbol object;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.technicals, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
            object = (GetSetSymbol) bundle.getSerializable("object");
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void init(){
        if(getActivity() == null) return;


        // The tabs are linked before addTabs sets the adapter; the TabLayout rebuilds its tabs
        // when the pager's adapter changes.
        tabsTech.setupWithViewPager(viewPagerTech);
        addTabs(viewPagerTech);

    }

    private void addTabs(ViewPager viewPager){
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        // Both pages get this one Bundle instance, so both read the same "object", which is null
        // if this fragment had no arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", object);

        FragPivot fragPivot = new FragPivot();
        FragSnapHighLow snapHighLow = new FragSnapHighLow();
        fragPivot.setArguments(bundle);
        snapHighLow.setArguments(bundle);

        // Pages appear in the order added: pivot levels first, then high/low.
        adapter.addFrag(fragPivot, "Pivot Levels");
        adapter.addFrag(snapHighLow, "HIGH LOW");

        viewPager.setAdapter(adapter);
        // A limit of 3 exceeds the two pages, so both pages stay alive once created instead of
        // being destroyed when swiped off screen.
        viewPager.setOffscreenPageLimit(3);
    }


    private boolean isNotVisible(){
        return (getActivity() == null) || !isVisible();
    }
}

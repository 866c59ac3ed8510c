/*
 * Shows a research screen as three tabbed pages, each a FragOpenResearch given a different
 * "status" argument. onCreateView inflates and binds the layout. Once the activity exists,
 * onActivityCreated sets the activity's shared title and calls init, which links the tabs to the
 * pager and fills the pager with its pages.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;

public class FragResearch extends Fragment {
    @BindView(R.id.tabsResearch)
    TabLayout tabsResearch;
    @BindView(R.id.viewResearch)
    ViewPager viewResearch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.research, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.research));
        init();
    }

    private void init() {
        // Stops if the fragment has already lost its activity, so neither the tabs nor the pages
        // are set up.
        if(getActivity() == null)
            return;
        tabsResearch.setupWithViewPager(viewResearch);
        addTabs(viewResearch);
    }

    private void addTabs(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        FragOpenResearch fragALL = new FragOpenResearch();
        // Each page gets its own Bundle. Reusing one would leave every page holding the last
        // status put into it.
        Bundle args = new Bundle();
        args.putString("status", "all");
        fragALL.setArguments(args);
        adapter.addFrag(fragALL, "ALL");
        FragOpenResearch fragOpen = new FragOpenResearch();
        args = new Bundle();
        args.putString("status", "a");
        fragOpen.setArguments(args);
        adapter.addFrag(fragOpen, "OPEN");
        FragOpenResearch fragOpenC = new FragOpenResearch();
        args = new Bundle();
        args.putString("status", "closed");
        fragOpenC.setArguments(args);
        adapter.addFrag(fragOpenC, "CLOSED");
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive. From "ALL", the "OPEN" page stays
        // built, while "CLOSED" may be released until the user moves next to it.
        viewPager.setOffscreenPageLimit(1);
    }
}

/*
 * Shows a tabbed mutual-fund screen. The layout is inflated and bound in onCreateView, then
 * onActivityCreated builds a pager adapter holding one FragTopMF page and links the tab strip to
 * the pager. The bindings made in onCreateView are released in onDestroy.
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

public class FragMutualFund extends Fragment {


    private String useAlternativeTheme = "";

    @BindView(R.id.tabsMF)
    TabLayout tabsMF;


    @BindView(R.id.viewPagerMF)
    ViewPager viewPagerMF;

    Unbinder unbinder;


    private String passType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so container plays no part in the root's layout parameters.
        View view = inflater.inflate(R.layout.mutual_fund, null);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tabs are built here rather than in onCreateView so that the fragment is attached when
        // its child fragment manager is used.
        init();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null only if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void init() {
        if (getActivity() == null)
            return;

        // The adapter is attached before setupWithViewPager, which builds the tabs from the
        // pager's current adapter.
        addTabs(viewPagerMF);
        tabsMF.setupWithViewPager(viewPagerMF);
    }


    private void addTabs(ViewPager viewPager) {
        try {
            // Uses the child fragment manager, so pages are owned by this fragment.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

            adapter.addFrag(new FragTopMF(), "Top Mutual Fund");

            viewPager.setAdapter(adapter);
        } catch (Exception e) {
            // setAdapter is the last step in the try block, so any failure reported here leaves
            // the pager without an adapter.
            StatMethod.sendCrashlytics(e);
        }

    }


}

/*
 * Shows three data pages in a ViewPager with a TabLayout above them, together with a spinner that
 * offers Weekly, Monthly and Yearly. onCreateView binds the views, and onActivityCreated calls
 * init. init fills the spinner, adds the pages through addTabs, and links the tabs to the pager.
 * The pages are FragFiiCash, FragDiiCash and FragFiiDerv, held by the child fragment manager, so
 * each runs its own lifecycle and loads its own data. onDestroy releases the bindings.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragFiiDii extends Fragment {
    private ViewPager viewPager;
    ViewPagerAdapter adapter;

    @BindView(R.id.tabFiiDii) TabLayout tabFiiDii;
    @BindView(R.id.viewPagerFiiDii) ViewPager viewPagerFiiDii;
    @BindView(R.id.spYear) Spinner spYear;
    Unbinder unbinder;
    private boolean isFirst = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fii_dii, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init(){
        // Nothing is set up without an activity, since the spinner adapter uses it as its context.
        if(getActivity()==null){
            return;
        }
        ArrayList <String> strings = new ArrayList<>();
        strings.add("Weekly");
        strings.add("Monthly");
        strings.add("Yearly");

        // spinnertv_list_blue lays out the closed spinner and splist the open drop-down rows; the
        // three strings take positions 0, 1 and 2.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue,strings);
        arrayAdapter.setDropDownViewResource(R.layout.splist);
        spYear.setAdapter(arrayAdapter);

        spYear.setTag(0);

        addTabs(viewPagerFiiDii);
        // Called after addTabs so the TabLayout builds one tab per page from the adapter's three
        // titles.
        tabFiiDii.setupWithViewPager(viewPagerFiiDii);

        spYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void addTabs(ViewPager viewPager) {
        try {
            // The child fragment manager makes the pages belong to this fragment rather than to
            // the activity.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
            adapter.addFrag(new FragFiiCash(), "FII CASH MARKET");
            adapter.addFrag(new FragDiiCash(), "DII CASH MARKET");
            adapter.addFrag(new FragFiiDerv(), "FII DERIVATIVES");
            viewPager.setAdapter(adapter);
            // With three pages, no page has more than two neighbours, so a limit of 3 keeps every
            // page alive once it is created instead of destroying it during swipes.
            viewPager.setOffscreenPageLimit(3);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A repeated unbind throws IllegalStateException; the exception is reported rather than
        // ending the app.
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}

/*
 * Shows two swipeable pages, BULK and BLOCK, in a ViewPager linked to a TabLayout, and sets the
 * activity title. onCreateView binds both views, onActivityCreated sets the title and runs init,
 * and onDestroy releases the bindings.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragDeals extends Fragment{

    @BindView(R.id.tabsBulkBlock) TabLayout tabsBulkBlock;
    @BindView(R.id.viewPagerBulk) ViewPager viewPagerBulk;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bulkblock,null);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView)getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.markets));
        init();
    }

    private void init(){
        if(getActivity()==null)return;

        // setupWithViewPager is called before the adapter exists; the TabLayout builds its tabs
        // from the adapter's titles when addTabs sets the adapter.
        tabsBulkBlock.setupWithViewPager(viewPagerBulk);
        addTabs(viewPagerBulk);
    }

    private void addTabs(ViewPager viewPager){
        try{
            // The child fragment manager makes the two pages belong to this fragment, not to the
            // activity.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
            adapter.addFrag(new FragBulkB(),"BULK");
            adapter.addFrag(new FragBLockB(),"BLOCK");
            viewPager.setAdapter(adapter);
        }catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the bound fields to null; a second call on the same Unbinder would throw.
        if(unbinder!=null)unbinder.unbind();
    }
}

/*
 * Hosts a two-tab screen, Notifications and Price Alert, where a TabLayout is linked to a
 * ViewPager of child fragments. onCreateView inflates the layout and binds the tab and pager
 * views. onActivityCreated then sets the host activity's title and calls init, which links the
 * tabs to the pager and fills the pager. onDestroy releases the bindings.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import rs.quamenia.krchoksey.screen.alerts.FragAlerts;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.notification.FragNoti;

public class FragNotiAlerts extends Fragment{
    @BindView(R.id.tabsNA)
    TabLayout tabsNA;
    @BindView(R.id.viewPagerNA)
    ViewPager viewPagerNA;
    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.noti_alert, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title view belongs to the activity layout, and this line runs before init's null
        // check, so it needs an attached activity.
        TextView tv_title = getActivity().findViewById(R.id.tvTitle);
        tv_title.setText(getString(R.string.notifications));
        init();
    }

    private void init() {
        try {
            if(getActivity()==null){
                return;
            }
            // Linking before the adapter is set lets the TabLayout react to the adapter change and
            // build one tab per page, titled from the names given in addTabs.
            tabsNA.setupWithViewPager(viewPagerNA);
            addTabs();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void addTabs() {
        try {
            // The child fragment manager nests the tab fragments inside this fragment's lifecycle,
            // not the activity's.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
            // Page order sets tab order: Notifications is tab 0 and Price Alert is tab 1.
            adapter.addFrag(new FragNoti(), "Notifications");
            adapter.addFrag(new FragAlerts(), "Price Alert");
            viewPagerNA.setAdapter(adapter);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens without onCreateView having run.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}

/*
 * Fetches research reports through RsrchReccoP and groups them into one tab per category, each a
 * FragRsrchReportsSub given that category's reports and its distinct report descriptions. The
 * fragment is the presenter's callback: successReport builds the pager, while parseError, error
 * and networkError put a fixed message on the switcher's first child. init runs only after the
 * views are bound, and it shows that first child before the request starts.
 */
package rs.quamenia.krchoksey.screen.research;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.markets.RsrchReccoP;

/**
 * Fragment to show Research Reports
 */
public class FragRsrchReports extends Fragment implements RsrchReccoP.RsrchReccoIR {
  @BindView(R.id.viewResearch)
  ViewPager viewPager;
  @BindView(R.id.tabsResearch)
  TabLayout tabLayout_Cat;
  @BindView(R.id.viewSwitchRR)
  ViewSwitcher viewSwitchRR;
  @BindView(R.id.tvLoadRR)
  TextView tvLoadRR;
  Unbinder unbinder;

  /**
   * Maps each trimmed category to its distinct trimmed descriptions in first-seen order; being a
   * LinkedHashMap, it keeps the tab order equal to the order in which categories first appear.
   */
  private LinkedHashMap<String, ArrayList<String>> catMap;
  private RsrchReccoP presenter;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.research, null);
    unbinder = ButterKnife.bind(this, view);

    return  view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    try {
      super.onActivityCreated(savedInstanceState);
      ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.research_reports));
      init();
    } catch (Exception e) {
      StatMethod.sendCrashlytics(e);
    }
  }

  /**
   * Initiator method.
   */
  private void init() {
    try {
      viewSwitchRR.setDisplayedChild(0);
      // This fragment is the callback, so the reply comes back through successReport or one of the
      // three error methods.
      presenter = new RsrchReccoP(this, getActivity());
      presenter.getReport();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void successReport(List<GetSetRPReport> data) {
    try {
      // A reply that arrives after the fragment is detached or hidden is dropped without touching
      // any views.
      if(!isFragVisible())
        return;

      // A null or empty list leaves the switcher on its first child with its current text; no
      // message is set.
      if(data == null || data.size() == 0)
        return;

      tvLoadRR.setVisibility(View.GONE);

      viewSwitchRR.setDisplayedChild(1);
      catMap = new LinkedHashMap<>();

      // Example: reports (Equity, Daily), (Equity, Daily), (Equity , Weekly), (Debt, Daily) give
      // Equity → [Daily, Weekly] and Debt → [Daily]. Keys are trimmed but compared
      // case-sensitively, so "equity" would form its own key.
      for(GetSetRPReport getSet : data) {
        // A report with a null category or description throws in trim and is skipped on its own,
        // so the rest still get grouped.
        try {
          String category = getSet.getCategory().trim();
          String subCat = getSet.getReportDesc().trim();
          if(catMap.containsKey(category)) {
            ArrayList<String> temp = catMap.get(category);
            if(!temp.contains(subCat)) {
              temp.add(subCat);
              catMap.put(category, temp);
            }
          } else {
            ArrayList<String> temp = new ArrayList<>();
            temp.add(subCat);
            catMap.put(category, temp);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      ViewPagerAdapter vpAdapter = new ViewPagerAdapter(getChildFragmentManager());
      ArrayList<String> keyUni = new ArrayList<>(catMap.keySet());
      for(String category : keyUni) {
        FragRsrchReportsSub fragment = new FragRsrchReportsSub();
        Bundle bundle = new Bundle();
        ArrayList<GetSetRPReport> filterList;
        ArrayList<String> subCatList = new ArrayList<>(catMap.get(category));
        // The filter ignores case while the map keys do not, so two keys differing only in case
        // each receive the reports of both.
        filterList = getCatFilterList(data, category);
        // FragRsrchReportsSub reads back "list" and "subCatList"; "category" is passed along as
        // well.
        bundle.putSerializable("list", filterList);
        bundle.putSerializable("category", category);
        bundle.putSerializable("subCatList", subCatList);
        fragment.setArguments(bundle);
        vpAdapter.addFrag(fragment, StatMethod.toTitleCase(category));
      }

      viewPager.setAdapter(vpAdapter);
      // The tabs are linked after the adapter is set, so they take the title-cased category titles
      // from it.
      tabLayout_Cat.setupWithViewPager(viewPager);
    } catch (Exception e) {
      StatMethod.sendCrashlytics(e);
    }
  }

  @Override
  public void parseError() {
    // All three failure callbacks behave the same way: the fixed message on the loading child.
    tvLoadRR.setText("No Research report present!");
    viewSwitchRR.setDisplayedChild(0);
  }

  @Override
  public void error() {
    tvLoadRR.setText("No Research report present!");
    viewSwitchRR.setDisplayedChild(0);
  }

  @Override
  public void networkError() {
    tvLoadRR.setText("No Research report present!");
    viewSwitchRR.setDisplayedChild(0);
  }

  /**
   * True only while the fragment is attached and visible; callbacks use it to skip work once the
   * fragment is gone.
   */
  private boolean isFragVisible() {
    return getActivity() != null && isVisible();
  }

  /**
   * Function to get Filtered list based on Category
   * @param data list
   * @param cat Category
   * @return list for Category
   */
  private ArrayList<GetSetRPReport> getCatFilterList(List<GetSetRPReport> data, String cat) {
    // Keeps reports whose trimmed category equals cat, ignoring case; a null category throws here,
    // and successReport's outer catch then reports it and never installs the pager.
    ArrayList<GetSetRPReport> filterlist = new ArrayList<>();
    for(GetSetRPReport temp : data) {
      String category = temp.getCategory().trim();
      if(category.equalsIgnoreCase(cat))
        filterlist.add(temp);
    }

    return filterlist;
  }
}

/*
 * Hosts a two-tab pager whose pages are both FragMomentumC, told apart only by their category
 * argument, and a disclaimer icon that opens a web page. onCreateView binds the views.
 * onActivityCreated then sets the activity's title text and calls init, which links the tab strip
 * to the pager, wires the icon and fills the pager through addTabs. Most steps catch any exception
 * and pass it to StatMethod.sendCrashlytics instead of letting it propagate.
 */
package rs.quamenia.krchoksey.screen.research;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.ViewPagerAdapter;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragResearchNew extends Fragment implements View.OnClickListener {
  @BindView(R.id.viewResearch)
  ViewPager viewResearch;
  @BindView(R.id.tabsResearch)
  TabLayout tabsResearch;
  @BindView(R.id.ivDisclaimer)
  ImageView ivDisclaimer;

  Unbinder unbinder;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflated without a parent, so the root's layout parameters are not resolved against the
    // container; the fragment manager attaches the returned view itself.
    View view = inflater.inflate(R.layout.frag_research, null);
    // The Unbinder is kept so onDestroy can null the bound fields.
    unbinder = ButterKnife.bind(this, view);

    return  view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    try {
      // The host activity must contain a TextView with id tvTitle; if it does not, the cast or
      // setText throws, the exception is reported, and init is skipped, leaving the pager empty.
      super.onActivityCreated(savedInstanceState);
      ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.research));

      init();
    } catch (Exception e) {
      StatMethod.sendCrashlytics(e);
    }
  }

  private void init() {
    try{
      if(getActivity() == null)
        return;

      tabsResearch.setupWithViewPager(viewResearch);
      ivDisclaimer.setOnClickListener(this);
      addTabs(viewResearch);
    }catch (Exception e){
      StatMethod.sendCrashlytics(e);
    }
  }

  /**
   * Function to add Tabs
   * @param  viewPager pager to fill
   */
  private void addTabs(ViewPager viewPager) {
    try {
      // The child fragment manager makes the two pages children of this fragment rather than of
      // the activity.
      ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

      // Both pages share the status "a" and differ only in category, "equity" or "derivative"; the
      // second argument to addFrag becomes the tab label.
      FragMomentumC fragE = new FragMomentumC();
      Bundle bundle = new Bundle();
      bundle.putString("status", "a");
      bundle.putString("category", "equity");
      fragE.setArguments(bundle);
      adapter.addFrag(fragE, "Equity");

      FragMomentumC fragD = new FragMomentumC();
      Bundle derivativeBundle = new Bundle();
      derivativeBundle.putString("status", "a");
      derivativeBundle.putString("category", "derivative");
      fragD.setArguments(derivativeBundle);
      adapter.addFrag(fragD, "Derivatives");

      viewPager.setAdapter(adapter);
      // Page 0 is the Equity page, the first one added.
      viewPager.setCurrentItem(0);
    } catch (Exception e) {
      StatMethod.sendCrashlytics(e);
    }
  }

  @Override
  public void onDestroy() {
    try{
      super.onDestroy();
      // The null check covers a destroy that happens before onCreateView ran; the binding throws
      // if unbound twice, and the catch reports that.
      if(unbinder!=null)
        unbinder.unbind();
    }catch (Exception e){
      StatMethod.sendCrashlytics(e);
    }
  }

  /**
   * Method to show Description details function.
   * @param location coordinates
   * @param text info
   */
  private void showDesc(int[] location, String text) {
    if(getActivity() == null)
      return;

    try {
      final Dialog d = new Dialog(getActivity());

      d.requestWindowFeature(Window.FEATURE_NO_TITLE);
      // A transparent window background leaves only the dialog_info layout's own drawing visible.
      d.getWindow().setBackgroundDrawableResource(R.color.transparent);
      d.setContentView(R.layout.dialog_info);
      // The layout size is set after setContentView, so the window wraps the inflated content.
      d.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

      // Set dialog properties
      d.setCanceledOnTouchOutside(true);
      d.setCancelable(true);

      Window window = d.getWindow();
      WindowManager.LayoutParams wlp = window.getAttributes();

      wlp.gravity = Gravity.TOP;
      // Clearing this flag keeps the screen behind the dialog undimmed.
      wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

      // Position of the dialog
      wlp.x = location[0];
      // location must hold at least two entries, read as x then y; with TOP gravity, y is an
      // offset down from the top edge.
      wlp.y = location[1];

      window.setAttributes(wlp);

      ((TextView)d.findViewById(R.id.tvInfoDHN)).setText(text);
      d.show();
    } catch (Exception e) {
      StatMethod.sendCrashlytics(e);
    }
  }

  @Override
  public void onClick(View v) {
    // Only the disclaimer icon is registered with this listener; any other id falls to default and
    // does nothing.
    switch (v.getId()) {
      case R.id.ivDisclaimer:
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://disclaimer.example/research"));
        startActivity(intent);
        break;

      default:
        break;
    }
  }
}

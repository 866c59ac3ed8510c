/*
 * Shows one sub-category's reports in a ListView through ILBA_Research and opens a report's link
 * when the adapter passes a click to onClick. The list comes from the "list" argument set by
 * FragRsrchReportsSub. With no arguments nothing is set; with an empty list the switcher is not
 * moved and tvLoad gets a no-data message.
 */
package rs.quamenia.krchoksey.screen.research;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.dashboard.ILBA_Research;
import rs.quamenia.krchoksey.screen.global.StatUI;

/**
 * Fragment to show List
 */
public class FragRsrchReportsList extends Fragment implements ILBA_Research.OnClicker {
    @BindView(R.id.viewSwitchRS)
    ViewSwitcher viewSwitch;
    @BindView(R.id.tvLoadRS)
    TextView tvLoad;
    @BindView(R.id.listViewRS)
    ListView listView;
    Unbinder unbinder;

    private ArrayList<GetSetRPReport> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.research_sub, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getArguments() == null)
            return;

        // Unchecked cast; the "list" argument is expected to be an ArrayList of GetSetRPReport.
        list = (ArrayList<GetSetRPReport>) getArguments().getSerializable("list");
        if(list != null && list.size() != 0) {
            ILBA_Research adapter = new ILBA_Research(getActivity(), list, this);
            listView.setAdapter(adapter);
            // The switcher moves to child 1 only when there are rows to show.
            viewSwitch.setDisplayedChild(1);
        } else {
            tvLoad.setText(R.string.looks_like_no_data);
        }
    }

  @Override
  public void onClick(String url) {
    // Null or empty URLs are ignored, as are clicks after the fragment is detached or hidden.
    if (url == null || url.equals(""))
      return;
    else if (!isFragVisible())
      return;

    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

    try {
      // If no activity can handle the URI, startActivity throws, and a one-button dialog tells the
      // user that no browser was found.
      getActivity().startActivity(intent);
    } catch (Exception e) {
      new StatUI(getActivity()).createOneBtnDialog(true, "Unable to find a browser to open the link", false).show();
      e.printStackTrace();
    }
  }

    private boolean isFragVisible() {
        return getActivity() != null && isVisible();
    }
}

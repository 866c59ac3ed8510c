/*
 * Shows the high and low prices for the year, month, two weeks, week and day. onCreateView fills
 * the views from an empty GetSetValues, so every field starts as a dash. Later values arrive as
 * GetSetValues events on the EventBus, which are received only between onStart and onStop. Each
 * event refills all ten views through populateHighLow and setDDash.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetValues;

public class FragSnapHighLow extends Fragment{
    @BindView(R.id.viewSwitchSHL)
    ViewSwitcher switcher;
    @BindView(R.id.tvYrHighSHL)
    TextView yrHigh;
    @BindView(R.id.tvYrLowSHL)
    TextView yrLow;
    @BindView(R.id.tvMHighSHL)
    TextView monthHigh;
    @BindView(R.id.tvMLowSHL)
    TextView monthLow;
    @BindView(R.id.tv2WHighSHL)
    TextView twoWeekHigh;
    @BindView(R.id.tv2WLowSHL)
    TextView twoWeekLow;
    @BindView(R.id.tv1wHighSHL)
    TextView weekHigh;
    @BindView(R.id.tv1WLowSHL)
    TextView weekLow;
    @BindView(R.id.tvDHighSHL)
    TextView dayHigh;
    @BindView(R.id.tvDLowSHL)
    TextView dayLow;
    @BindView(R.id.load)
    TextView load;
    private GetSetValues object;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.technical_highlow, null);
        unbinder = ButterKnife.bind(this, view);
        object = new GetSetValues();
        populateHighLow(object);
        return view;
    }

    private void populateHighLow(GetSetValues object) {
        load.setText(getString(R.string.stdLoad));
        // Child 1 is shown while the values are written and child 0 afterwards, so the switcher
        // ends up showing child 0.
        switcher.setDisplayedChild(1);
        if (object == null)
            load.setText(getString(R.string.looks_like_no_data));
        setDDash(object.getYrHigh(), yrHigh);
        setDDash(object.getYrLow(), yrLow);
        setDDash(object.getMonthHigh(), monthHigh);
        setDDash(object.getMonthLow(), monthLow);
        setDDash(object.getTwoWeekHigh(), twoWeekHigh);
        setDDash(object.getTwoWeekLow(), twoWeekLow);
        setDDash(object.getWeekHigh(), weekHigh);
        setDDash(object.getWeekLow(), weekLow);
        setDDash(object.getHigh(), dayHigh);
        setDDash(object.getLow(), dayLow);
        switcher.setDisplayedChild(0);
    }

    /**
     * Matching is on exact text. "0.00" and "0.0000" show a dash, but "0" or "0.000" is shown as
     * given, and so is an ordinary price such as "1520.35".
     */
    private void setDDash(String txt, TextView textView) {
        // a value not yet received (the blank object of onCreateView) shows as a dash
        switch (txt == null ? "0.00" : txt) {
            case "-1":
            // "-1" and this value both show as "ATO".
            case "42949672.95":
                textView.setText("ATO");
                break;
            case "0.00":
            case "0.0000":
                textView.setText("-");
                break;
            default:
                textView.setText(txt);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues getSetValues) {
        if (getActivity() == null)
            return;
        populateHighLow(getSetValues);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows the started state. Values posted while the fragment is stopped do
        // not reach onValObj.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a security's percentage change over several periods as colored text, with a pair of
 * animated bars for each period. The symbol comes in as a serialized argument. onActivityCreated
 * turns its exchange and segment into a segment id and asks TechnicalP for technical data; the
 * reply comes back through successTech and fills the week, month and year rows. The day row is
 * filled from GetSetValues events on the EventBus, which arrive only between onStart and onStop
 * and are applied once per created view. Both paths use the same color rule and bar scheme, and
 * they share the two animator fields.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetValues;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;

/**
 * Acts as the TechnicalI listener for the TechnicalP it creates, so successTech and errorTech are
 * the replies to its getTech request.
 */
public class FragPerformance extends Fragment implements TechnicalP.TechnicalI
{

    /**
     * Holds the binding made in onCreateView; the annotated view fields below are null until that
     * binding runs.
     */
    Unbinder unbinder;

    /**
     * Each text view shows one period's change as a formatted percentage followed by "%", colored
     * by the sign of the change.
     */
    @BindView(R.id.tvDchg)
    TextView tvDchg;
    @BindView(R.id.tvW1Chng)
    TextView tvW1Chng;
    @BindView(R.id.tvW2Chng)
    TextView tvW2Chng;
    @BindView(R.id.tvM1Chng)
    TextView tvM1Chng;
    @BindView(R.id.tvW52Chng)
    TextView tvW52Chng;

    /**
     * Each period has a pos/neg pair of bars: by sign, one is animated up to the change's
     * whole-number size and the other back down to zero.
     */
    @BindView(R.id.posPDay1)
    ProgressBar posPDay1;
    @BindView(R.id.negPDay1)
    ProgressBar negPDay1;
    @BindView(R.id.posPWeek1)
    ProgressBar posPWeek1;
    @BindView(R.id.negPWeek1)
    ProgressBar negPWeek1;
    @BindView(R.id.posPWeek2)
    ProgressBar posPWeek2;
    @BindView(R.id.negPWeek2)
    ProgressBar negPWeek2;
    @BindView(R.id.posPMonth1)
    ProgressBar posPMonth1;
    @BindView(R.id.negPMonth1)
    ProgressBar negPMonth1;
    @BindView(R.id.posPWeek52)
    ProgressBar posPWeek52;
    @BindView(R.id.negPWeek52)
    ProgressBar negPWeek52;
    @BindView(R.id.posPMonth3)
    ProgressBar posPMonth3;
    @BindView(R.id.negPMonth3)
    ProgressBar negPMonth3;
    @BindView(R.id.posPYear2)
    ProgressBar posPYear2;
    @BindView(R.id.negPYear2)
    ProgressBar negPYear2;
    @BindView(R.id.tvYear2)
    TextView tvYear2;
    @BindView(R.id.tvM3Chng)
    TextView tvM3Chng;

    /**
     * Reused for every bar pair, so after a fill they refer only to the last pair that was
     * started.
     */
    private ObjectAnimator animation, animation1;
    /**
     * Created in onActivityCreated with this fragment as its callback.
     */
    private TechnicalP technicalP;
    /**
     * Symbol read from the "object" argument; its exchange, segment and underlying security id
     * make up the technical request.
     */
    private GetSetSymbol object;
    /**
     * Latest changes in percent: the day value comes from quote events and the rest from
     * successTech. The text shows the full double, but the bars use it truncated to int.
     */
    double dChg = 0;
    double w1Chg = 0;
    double w2Chg = 0;
    double m1Chg = 0;
    double m3Chg = 0;
    double w52Chg = 0;
    double yr2Chg = 0;

    /**
     * Stays false after the first quote is applied until a new view is created, so later quotes
     * never move the day figure or its bars on the same view.
     */
    private boolean check = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated without a parent; ButterKnife then fills the annotated fields from this view.
        View v = inflater.inflate(R.layout.performance, null);
        unbinder = ButterKnife.bind(this, v);
        check = true;
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();

        if (arguments != null)
        {
            // Reads the symbol that the host stored under the "object" key.
            object = (GetSetSymbol) arguments.getSerializable("object");
        }
        // The reply to getTech arrives in successTech or errorTech on this fragment.
        technicalP = new TechnicalP(this, getActivity());

        ESI_Master esi_master = new ESI_Master();

        String exchange = object.getExch();
        String seg = object.getSeg();
        // Segment "D", in any case, is looked up as "E", so both share one segment id; other
        // segments pass through unchanged.
        if (seg.equalsIgnoreCase("D"))
        {
            seg = "E";
        }

        // Appending "" turns the looked-up id into the string that getTech takes.
        String segId = esi_master.getSegID(exchange, seg) + "";

        // The request carries a single id, the underlying security id parsed to int; a non-numeric
        // id makes parseInt throw NumberFormatException at this point.
        JSONArray array = new JSONArray();
        array.put(Integer.parseInt(object.getUnderlyingSecID()));
        technicalP.getTech(object.getExch(), segId, array);
    }

    /**
     * Runs on the main thread for each GetSetValues posted while the fragment is registered, which
     * the view updates need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues snapQuote)
    {
        // Ignores events that arrive while the fragment has no activity, because the color lookups
        // need one.
        if (getActivity() == null)
        {
            return;
        }
        // only the first quote update fills the day performance
        if (check)
        {
            fillPerformance(snapQuote);
            check = false;
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Paired with the unregister in onStop, so quotes are delivered only while the fragment is
        // started; the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets the day row from the quote's percentage string. The sign picks the color, the value is
     * formatted with a "%" suffix, and the day bars animate to the truncated size. Any exception,
     * such as parseDouble on a null or non-numeric string, is caught and printed, and the row
     * keeps whatever was set before it.
     */
    private void fillPerformance(GetSetValues object)
    {
        try
        {
            DecimalFormat decimalFormat = StatVar.EQUITY_FORMATTER;
            dChg = Double.parseDouble(object.getPercChng());

            // Positive is green, negative red and exactly zero black; every period below uses the
            // same three-way rule.
            if (dChg > 0)
            {
                tvDchg.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            }
            else if (dChg < 0)
            {
                tvDchg.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            }
            else
            {
                tvDchg.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            }
            tvDchg.setText(decimalFormat.format(dChg) + "%");

            // Positive: posPDay1 grows from 0 to the value and negPDay1 falls from it to 0, both
            // over 3000 ms. For 4.8 the int cast gives 4, so pos runs 0 to 4 and neg runs 4 to 0.
            if (dChg > 0)
            {
                animation = ObjectAnimator.ofInt(posPDay1, "progress", 0, (int) dChg);
                animation.setDuration(3000); //in milliseconds
                // OvershootInterpolator runs past the target and settles back, so a bar briefly
                // shows more than the value.
                animation.setInterpolator(new OvershootInterpolator());
                animation1 = ObjectAnimator.ofInt(negPDay1, "progress", (int) dChg, 0);
                animation1.setDuration(3000); //in milliseconds
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }
            else
            {
                // Zero or negative: the roles swap and the animation takes 2500 ms. For -3.6 the
                // cast gives -3 and abs gives 3, so pos runs 3 to 0 and neg runs 0 to 3; for 0
                // both stay at 0.
                animation = ObjectAnimator.ofInt(posPDay1, "progress", Math.abs((int) dChg), 0);
                animation.setDuration(2500); //in milliseconds
                animation.setInterpolator(new OvershootInterpolator());
                animation1 = ObjectAnimator.ofInt(negPDay1, "progress", 0, Math.abs((int) dChg));
                // Turning the neg bar 180 degrees makes it fill from the opposite end to the pos
                // bar.
                negPDay1.setRotation(180);
                animation1.setDuration(2500); //in milliseconds
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Fills the five longer periods from the first result's end-of-day data, using the same color
     * rule and bar scheme as the day row. Only NumberFormatException is caught in this method.
     */
    @Override
    public void successTech(List<GetSetTech> getSetTech)
    {
        // Drops the reply if the fragment was detached or hidden while the request ran, since the
        // code below uses the views and getActivity().
        if (isNotVisible())
        {
            return;
        }

        // Expects at least one result; any results after the first are ignored.
        GetSetTech object = getSetTech.get(0);

        try
        {
            DecimalFormat decimalFormat = StatVar.EQUITY_FORMATTER;
            w1Chg = object.getStockEodData().getW1PerChange();
            w2Chg = object.getStockEodData().getW2PerChange();
            m1Chg = object.getStockEodData().getM1PerChange();
            m3Chg = object.getStockEodData().getM3PerChange();
            // The one-year change is the value the 52-week row shows.
            w52Chg = object.getStockEodData().getY1PerChange();
            yr2Chg = object.getStockEodData().getY2PerChange();

            // All five labels are colored and set first, and the bars are animated after them.
            if (w1Chg > 0)
            {
                tvW1Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            }
            else if (w1Chg < 0)
            {
                tvW1Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            }
            else
            {
                tvW1Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            }
            tvW1Chng.setText(decimalFormat.format(w1Chg) + "%");

            if (w2Chg > 0)
            {
                tvW2Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            }
            else if (w2Chg < 0)
            {
                tvW2Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            }
            else
            {
                tvW2Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            }
            tvW2Chng.setText(decimalFormat.format(w2Chg) + "%");

            if (m1Chg > 0)
            {
                tvM1Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            }
            else if (m1Chg < 0)
            {
                tvM1Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            }
            else
            {
                tvM1Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            }
            tvM1Chng.setText(decimalFormat.format(m1Chg) + "%");

            if (m3Chg > 0)
            {
                tvM3Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            }
            else if (m3Chg < 0)
            {
                tvM3Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            }
            else
            {
                tvM3Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            }
            tvM3Chng.setText(decimalFormat.format(m3Chg) + "%");

            if (w52Chg > 0)
            {
                tvW52Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            }
            else if (w52Chg < 0)
            {
                tvW52Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            }
            else
            {
                tvW52Chng.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            }
            tvW52Chng.setText(decimalFormat.format(w52Chg) + "%");

            if (yr2Chg > 0)
            {
                tvYear2.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            }
            else if (yr2Chg < 0)
            {
                tvYear2.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            }
            else
            {
                tvYear2.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            }
            tvYear2.setText(decimalFormat.format(yr2Chg) + "%");

            // Same bar scheme as fillPerformance: a positive value grows pos and clears neg over
            // 3000 ms, while zero or negative grows the rotated neg bar and clears pos over 2500
            // ms. For w1Chg 12.9 the pair runs 0 to 12 and 12 to 0.
            if (w1Chg > 0)
            {
                animation = ObjectAnimator.ofInt(posPWeek1, "progress", 0, (int) w1Chg);
                animation.setDuration(3000); //in milliseconds
                animation.setInterpolator(new OvershootInterpolator());
                animation1 = ObjectAnimator.ofInt(negPWeek1, "progress", (int) w1Chg, 0);
                animation1.setDuration(3000); //in milliseconds
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }
            else
            {
                animation = ObjectAnimator.ofInt(posPWeek1, "progress", Math.abs((int) w1Chg), 0);
                animation.setDuration(2500);
                animation.setInterpolator(new OvershootInterpolator());
                animation1 = ObjectAnimator.ofInt(negPWeek1, "progress", 0, Math.abs((int) w1Chg));
                animation1.setDuration(2500);
                negPWeek1.setRotation(180);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }

            // Two-week pair; its value comes from getW2PerChange.
            if (w2Chg > 0)
            {
                animation = ObjectAnimator.ofInt(posPWeek2, "progress", 0, (int) w2Chg); // controlling animations
                animation.setDuration(3000); //in milliseconds
                animation.setInterpolator(new OvershootInterpolator());
                animation1 = ObjectAnimator.ofInt(negPWeek2, "progress", (int) w2Chg, 0); // controlling animations
                animation1.setDuration(3000); //in milliseconds
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }
            else
            {
                animation = ObjectAnimator.ofInt(posPWeek2, "progress", Math.abs((int) w2Chg), 0);
                animation.setDuration(2500);
                animation.setInterpolator(new OvershootInterpolator());
                animation1 = ObjectAnimator.ofInt(negPWeek2, "progress", 0, Math.abs((int) w2Chg));
                animation1.setDuration(2500);
                negPWeek2.setRotation(180);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }

            // One-month pair. A small change such as -0.4 truncates to 0, so both bars stay empty
            // while the text still shows -0.4% in red.
            if (m1Chg > 0)
            {
                animation = ObjectAnimator.ofInt(posPMonth1, "progress", 0, (int) m1Chg); // controlling animations
                animation.setDuration(3000); //in milliseconds
                animation.setInterpolator(new OvershootInterpolator());
                animation1 = ObjectAnimator.ofInt(negPMonth1, "progress", (int) m1Chg, 0); // controlling animations
                animation1.setDuration(3000); //in milliseconds
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }
            else
            {
                animation = ObjectAnimator.ofInt(posPMonth1, "progress", Math.abs((int) m1Chg), 0);
                animation.setDuration(2500);
                animation.setInterpolator(new OvershootInterpolator());
                animation1 = ObjectAnimator.ofInt(negPMonth1, "progress", 0, Math.abs((int) m1Chg));
                animation1.setDuration(2500);
                negPMonth1.setRotation(180);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }

            // Three-month pair, driven by m3Chg and labeled in tvM3Chng.
            if (m3Chg > 0)
            {
                animation = ObjectAnimator.ofInt(posPMonth3, "progress", 0, (int) m3Chg); // controlling animations
                animation.setDuration(3000); //in milliseconds
                animation.setInterpolator(new OvershootInterpolator());
                animation1 = ObjectAnimator.ofInt(negPMonth3, "progress", (int) m3Chg, 0); // controlling animations
                animation1.setDuration(3000); //in milliseconds
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }
            else
            {
                animation = ObjectAnimator.ofInt(posPMonth3, "progress", Math.abs((int) m3Chg), 0);
                animation.setDuration(2500);
                animation.setInterpolator(new OvershootInterpolator());
                animation1 = ObjectAnimator.ofInt(negPMonth3, "progress", 0, Math.abs((int) m3Chg));
                animation1.setDuration(2500);
                negPMonth3.setRotation(180);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }

            // 52-week pair, driven by the one-year change.
            if (w52Chg > 0)
            {
                animation = ObjectAnimator.ofInt(posPWeek52, "progress", 0, (int) w52Chg); // controlling animations
                animation.setDuration(3000); //in milliseconds
                animation.setInterpolator(new OvershootInterpolator());
                animation1 = ObjectAnimator.ofInt(negPWeek52, "progress", (int) w52Chg, 0); // controlling animations
                animation1.setDuration(3000); //in milliseconds
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }
            else
            {
                animation = ObjectAnimator.ofInt(posPWeek52, "progress", Math.abs((int) w52Chg), 0);
                animation.setDuration(2500);
                animation.setInterpolator(new OvershootInterpolator());
                animation1 = ObjectAnimator.ofInt(negPWeek52, "progress", 0, Math.abs((int) w52Chg));
                animation1.setDuration(2500);
                negPWeek52.setRotation(180);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }

            // Two-year pair; its text is in tvYear2.
            if (yr2Chg > 0)
            {
                animation = ObjectAnimator.ofInt(posPYear2, "progress", 0, (int) yr2Chg); // controlling animations
                animation.setDuration(3000); //in milliseconds
                animation.setInterpolator(new OvershootInterpolator());

                animation1 = ObjectAnimator.ofInt(negPYear2, "progress", (int) yr2Chg, 0); // controlling animations
                animation1.setDuration(3000); //in milliseconds
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }
            else
            {
                animation = ObjectAnimator.ofInt(posPYear2, "progress", Math.abs((int) yr2Chg), 0);
                animation.setDuration(2500);
                animation.setInterpolator(new OvershootInterpolator());
                animation1 = ObjectAnimator.ofInt(negPYear2, "progress", 0, Math.abs((int) yr2Chg));
                animation1.setDuration(2500);
                negPYear2.setRotation(180);
                animation1.setInterpolator(new OvershootInterpolator());
                animation1.start();
                animation.start();
            }
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * A failed technical request leaves the longer-period rows as the layout defines them.
     */
    @Override
    public void errorTech()
    {

    }

    /**
     * This returns true when the fragment must not update: no activity, or not
     * visible.
     */
    private boolean isNotVisible()
    {
        // isVisible() also requires the fragment to be added and not hidden, with its view
        // attached and shown, so results that arrive earlier than that are dropped.
        return getActivity() == null || !isVisible();
    }
}

/*
 * Shows a symbol's pivot level table, an animated needle with a one-line position message, and
 * eight moving averages colored against the last traded price. Once the activity exists, the
 * symbol is read from the "object" argument and a technical-data request is started through
 * TechnicalP, which answers through successTech. GetSetValues events that arrive on the main
 * thread between onStart and onStop fill the level texts, build the needle and message once
 * (guarded by check), and store the price in ltp. Averages that arrive while ltp is still 0 are
 * kept in pendingTech and replayed once a later event parses a price, so their colors are compared
 * against that price.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetValues;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;

public class FragPivot extends Fragment implements TechnicalP.TechnicalI {

    /**
     * The three resistance and three support texts are set from the raw strings of every
     * GetSetValues event, unparsed.
     */
    @BindView(R.id.tvR1T) TextView tvR1T;
    @BindView(R.id.tvR2T) TextView tvR2T;
    @BindView(R.id.tvR3T) TextView tvR3T;
    @BindView(R.id.tvS1T) TextView tvS1T;
    @BindView(R.id.tvS2T) TextView tvS2T;
    @BindView(R.id.tvS3T) TextView tvS3T;
    /**
     * Each period has a pair: the views ending in ST get the simple average and those ending in ET
     * the exponential average, as successTech fills them.
     */
    @BindView(R.id.tv20DMAST) TextView tv20DMAST;
    @BindView(R.id.tv20DMAET) TextView tv20DMAET;
    @BindView(R.id.tv50DMAST) TextView tv50DMAST;
    @BindView(R.id.tv50DMAET) TextView tv50DMAET;
    @BindView(R.id.tv100DMAST) TextView tv100DMAST;
    @BindView(R.id.tv100DMAET) TextView tv100DMAET;
    @BindView(R.id.tv200DMAST) TextView tv200DMAST;
    @BindView(R.id.tv200DMAET) TextView tv200DMAET;
    @BindView(R.id.tvPivotVal) TextView tvPivotVal;

    /**
     * Rotated by populateRNS; tvInfo gets the message that goes with it.
     */
    @BindView(R.id.imgPointerSR) ImageView needle;
    @BindView(R.id.tvInfoSR) TextView tvInfo;

    /**
     * Symbol read from the "object" argument; init uses its security id, exchange and segment, and
     * populateRNS uses its short name.
     */
    private GetSetSymbol object;

    /**
     * Price from the latest event whose price parsed. 0 means no price yet, and successTech uses
     * that to decide whether to keep its list for replay.
     */
    private double ltp = 0.00;
    /**
     * Averages received while ltp was 0. fillPivotData clears this and passes it back to
     * successTech once a price parses.
     */
    private List<GetSetTech> pendingTech;

    Unbinder unbinder;
    private TechnicalP technicalP;
    /**
     * Set once the needle and message are built, so later events only refresh the level texts. It
     * is reset when any value fails to parse, so the next event tries again.
     */
    private boolean check = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pivot_level,null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = this.getArguments();
        if(bundle!=null){
            object=(GetSetSymbol) bundle.getSerializable("object");
        }
        init();
    }

    /**
     * Runs on the main thread for each posted GetSetValues. The activity check drops events that
     * reach a fragment no longer attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues values){
        if(getActivity()==null) return;
        fillPivotData(values);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so values posted while the fragment is
        // stopped never reach onValObj.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The level texts are refreshed on every event before anything is parsed. The price is parsed
     * only after populateRNS, so a non-numeric price leaves ltp and any pending averages
     * unchanged.
     */
    private void fillPivotData(GetSetValues values) {
        tvR1T.setText(values.getR1());
        tvR2T.setText(values.getR2());
        tvR3T.setText(values.getR3());
        tvS1T.setText(values.getS1());
        tvS2T.setText(values.getS2());
        tvS3T.setText(values.getS3());
        tvPivotVal.setText(values.getPivot());
        populateRNS(values);
        try {
            ltp = Double.parseDouble(values.getLtp());
            // Clearing the field before the call lets successTech store the list again if the
            // parsed price is 0. Clearing it after the call would lose that stored list.
            if (pendingTech != null) {
                List<GetSetTech> pending = pendingTech;
                pendingTech = null;
                successTech(pending);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the needle animation and the message from the seven levels and the price. The levels
     * must rise in the order S3, S2, S1, Pivot, R1, R2, R3, because the binary search below
     * depends on it. Only the first event whose values all parse gets this far.
     */
    private void populateRNS(GetSetValues values) {
        if(check) return;
        check = true;
        // Any level or price that is not a number skips this event, and a later event builds the
        // needle and info text instead.
        double s3, s2, s1, pivot, r1, r2, r3, ltp;
        try {
            s3 = Double.parseDouble(values.getS3());
            s2 = Double.parseDouble(values.getS2());
            s1 = Double.parseDouble(values.getS1());
            pivot = Double.parseDouble(values.getPivot());
            r1 = Double.parseDouble(values.getR1());
            r2 = Double.parseDouble(values.getR2());
            r3 = Double.parseDouble(values.getR3());
            // This local price shadows the field of the same name; the field is set only
            // afterwards, in fillPivotData.
            ltp = Double.parseDouble(values.getLtp());
        } catch (NumberFormatException e) {
            check = false;
            return;
        }

        // deg is the price's distance below R3 as a share of the S3-to-R3 range, times 180,
        // clamped to 0..180. For example, S3 90, R3 110 and price 105 give x 20, y 5 and deg 45.
        // deg stays 90 when either difference is zero.
        float deg = 90f;//case of /0
        double x = r3 - s3;
        double y = r3 - ltp;
        if (y != 0 && x != 0)
            deg = (float) ((y / x) * 180);
        if (deg > 180)
            deg = 180;
        else if (deg < 0)
            deg = 0;

        //now draw the arc with float deg
        //2 animations combined, 1) arc show from -90deg to 90deg
        //2) arc retraction from 90deg to calcDeg
        AnimationSet animSet = new AnimationSet(true);
        // Passing true to AnimationSet makes both rotations share this decelerating interpolator.
        // Fill-after keeps the needle at its final angle once the set ends.
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.setFillAfter(true);
        animSet.setFillEnabled(true);

        // First sweep: -90 to 90 degrees over one second, about a pivot at half the image width
        // and 80% of its height.
        final RotateAnimation animRotate = new RotateAnimation(-90.0f, 90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.80f);

        animRotate.setDuration(1000);
        animRotate.setFillAfter(true);
        animSet.addAnimation(animRotate);

        // This turn starts when the sweep ends and goes back by deg over 1.5 seconds about the
        // same pivot, so the set settles at 90 - deg. A price above R3 (deg 0) leaves the needle
        // at 90, a price at or below S3 (deg 180) at -90, and deg 45 at 45.
        RotateAnimation animRotate1 = new RotateAnimation(0.0f, -deg, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.80f);

        animRotate1.setDuration(1500);
        animRotate1.setFillAfter(true);
        animRotate1.setStartOffset(1000);
        animSet.addAnimation(animRotate1);

        needle.startAnimation(animSet);

        // The message starts with the symbol's short name, and the branches below append one
        // phrase to it.
        String shrtSym = object.getSymShort();

        // Prices outside the S3..R3 band are labeled directly. Only prices inside the band are
        // searched.
        if (ltp > r3) {
            shrtSym = shrtSym + " has breached R3";
        } else if (ltp < s3) {
            shrtSym = shrtSym + " has breached S3";
        } else {
            ArrayList<Double> rnsArr = new ArrayList<>();
            rnsArr.add(s3);
            rnsArr.add(s2);
            rnsArr.add(s1);
            rnsArr.add(pivot);
            rnsArr.add(r1);
            rnsArr.add(r2);
            rnsArr.add(r3);
            // binarySearch returns the index of an equal level, or -(insertion point) - 1 when
            // none matches. The insertion point is the index of the first level above the price.
            int i = Collections.binarySearch(rnsArr, ltp);

            // An exact hit names that level: indexes 0 to 2 are the S levels, 3 is the pivot and 4
            // to 6 are the R levels.
            if (i >= 0) {
                switch (i) {
                    case 0:
                        shrtSym = shrtSym + " has breached S3";
                        break;
                    case 1:
                        shrtSym = shrtSym + " has breached S2";
                        break;
                    case 2:
                        shrtSym = shrtSym + " has breached S1";
                        break;
                    case 3:
                        shrtSym = shrtSym + " is near Pivot";
                        break;
                    case 4:
                        shrtSym = shrtSym + " has breached R1";
                        break;
                    case 5:
                        shrtSym = shrtSym + " has breached R2";
                        break;
                    case 6:
                        shrtSym = shrtSym + " has breached R3";
                        break;
                    default:
                        break;
                }
            } else {
                // Recovers the insertion point. 0 would mean the price is below every level, and 7
                // (the list size) that it is above every level.
                i = (-i) - 1;
                if(i==0)
                    shrtSym=shrtSym + " has breached S3";
                else if(i>=rnsArr.size()){
                    shrtSym=shrtSym + " is near R3";
                }else {
                    // diff1 is the price minus the level at i, and diff2 the price minus a
                    // neighbour. That neighbour is the level above only when the level at i is
                    // below the price. With rising levels, diff1 is negative and diff2 positive.
                    double diff1 = ltp - rnsArr.get(i);
                    double diff2;
                    if (diff1 > 0)
                        diff2 = ltp - rnsArr.get(i + 1);
                    else
                        diff2 = ltp - rnsArr.get(i - 1);

                    // The price is closer to, or equally far from, the lower level, so the message
                    // names that neighbour. With levels 90, 95, 98, 100, 102, 105, 110 and price
                    // 103: insertion point 5, diff1 -2, diff2 1, so index 4 gives "has breached
                    // R1". A price of 99 ties at 1 and 1 and gives "is near S1".
                    if (Math.abs(diff1) >= Math.abs(diff2)) {
                        // The price is above that lower level: S levels read "near" and R levels
                        // "has breached".
                        if (diff2 > 0) {
                            switch (diff1 > 0 ? i + 1 : i - 1) {
                                case 0:
                                    shrtSym = shrtSym + " is near S3";
                                    break;
                                case 1:
                                    shrtSym = shrtSym + " is near S2";
                                    break;
                                case 2:
                                    shrtSym = shrtSym + " is near S1";
                                    break;
                                case 3:
                                    shrtSym = shrtSym + " is near Pivot";
                                    break;
                                case 4:
                                    shrtSym = shrtSym + " has breached R1";
                                    break;
                                case 5:
                                    shrtSym = shrtSym + " has breached R2";
                                    break;
                                case 6:
                                    shrtSym = shrtSym + " has breached R3";
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // Reached only when the price is not above that neighbour: S levels
                            // read "has breached" and R levels "near".
                            switch (diff1 > 0 ? i + 1 : i - 1) {
                                case 0:
                                    shrtSym = shrtSym + " has breached S3";
                                    break;
                                case 1:
                                    shrtSym = shrtSym + " has breached S2";
                                    break;
                                case 2:
                                    shrtSym = shrtSym + " has breached S1";
                                    break;
                                case 3:
                                    shrtSym = shrtSym + " is near Pivot";
                                    break;
                                case 4:
                                    shrtSym = shrtSym + " is near R1";
                                    break;
                                case 5:
                                    shrtSym = shrtSym + " is near R2";
                                    break;
                                case 6:
                                    shrtSym = shrtSym + " is near R3";
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        // The price is closer to the level above, so the message names the level
                        // at i. With the same levels and price 104: insertion point 5, diff1 -1
                        // and diff2 2, so index 5 gives "is near R2".
                        if (diff1 < diff2) {
                            // A positive diff1 would put the level at i below the price. The S
                            // levels then read "near" and the R levels "has breached".
                            if (diff1 > 0) {
                                switch (i) {
                                    case 1:
                                        shrtSym = shrtSym + " is near S2";
                                        break;
                                    case 2:
                                        shrtSym = shrtSym + " is near S1";
                                        break;
                                    case 3:
                                        shrtSym = shrtSym + " is near Pivot";
                                        break;
                                    case 4:
                                        shrtSym = shrtSym + " has breached R1";
                                        break;
                                    case 5:
                                        shrtSym = shrtSym + " has breached R2";
                                        break;
                                    case 6:
                                        shrtSym = shrtSym + " has breached R3";
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                // The usual path, with the level at i above the price: S levels
                                // read "has breached" and R levels "near".
                                switch (i) {
                                    case 1:
                                        shrtSym = shrtSym + " has breached S2";
                                        break;
                                    case 2:
                                        shrtSym = shrtSym + " has breached S1";
                                        break;
                                    case 3:
                                        shrtSym = shrtSym + " is near Pivot";
                                        break;
                                    case 4:
                                        shrtSym = shrtSym + " is near R1";
                                        break;
                                    case 5:
                                        shrtSym = shrtSym + " is near R2";
                                        break;
                                    case 6:
                                        shrtSym = shrtSym + " is near R3";
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
    // Written only on a pass where every value parsed; the early return above leaves the previous
    // text in place.
    tvInfo.setText(shrtSym);
    }

    /**
     * Starts the technical-data request. The symbol's security id, parsed as an int, is the only
     * entry in the watch list. The segment id from ESI_Master is sent as its decimal text.
     * TechnicalP gets this fragment as its TechnicalI callback.
     */
    private void init() {
        if(getActivity()==null) return;

        JSONArray watchList = new JSONArray();
        watchList.put(Integer.parseInt(object.getSecID()));

        String segID = "" + new ESI_Master().getSegID(object.getExch(), object.getSeg());

        technicalP = new TechnicalP(this, getActivity());
        technicalP.getTech(object.getExch(),segID,watchList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*
    * MA Interface Method
    * */
    @Override
    public void successTech(List<GetSetTech> list) {
        GetSetTech techData = list.get(0);
        // With no price yet, every positive average would compare against 0 and turn red. The list
        // is therefore kept for fillPivotData to replay, while the views are still filled now.
        if (ltp == 0) pendingTech = list;
        double sma20=techData.getTIData().getsMA20();
        double sma50=techData.getTIData().getsMA50();
        double sma100=techData.getTIData().getsMA100();
        double sma200=techData.getTIData().getsMA200();
        double ema20=techData.getTIData().geteMA20();
        double ema50=techData.getTIData().geteMA50();
        double ema100=techData.getTIData().geteMA100();
        double ema200=techData.getTIData().geteMA200();

        // The pattern always prints two fraction digits; in an English locale, 1234.5 becomes
        // 1,234.50.
        DecimalFormat df=new DecimalFormat("#,##,###.00");
        tv20DMAST.setText(""+df.format(sma20));
        tv50DMAST.setText(""+df.format(sma50));
        tv100DMAST.setText(""+df.format(sma100));
        tv200DMAST.setText(""+df.format(sma200));
        tv20DMAET.setText(""+df.format(ema20));
        tv50DMAET.setText(""+df.format(ema50));
        tv100DMAET.setText(""+df.format(ema100));
        tv200DMAET.setText(""+df.format(ema200));

        // The zero branch replaces only the text, so a view showing "--" keeps whatever color it
        // had before.
        if(sma20>ltp)
            tv20DMAST.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
        else if(sma20==0){
            tv20DMAST.setText("--");
        }else
            tv20DMAST.setTextColor(ContextCompat.getColor(getActivity(),R.color.green));
        if(sma50>ltp)
            tv50DMAST.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
        else if(sma50==0) {
            tv50DMAST.setText("--");
        }else
            tv50DMAST.setTextColor(ContextCompat.getColor(getActivity(),R.color.green));

        if(sma100>ltp)
            tv100DMAST.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
        else if(sma100==0){
            tv100DMAST.setText("--");
        }else
            tv100DMAST.setTextColor(ContextCompat.getColor(getActivity(),R.color.green));

        if(sma200>ltp)
            tv200DMAST.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
        else if(sma200==0) {
            tv200DMAST.setText("--");
        }else
            tv200DMAST.setTextColor(ContextCompat.getColor(getActivity(),R.color.green));

        if(ema20>ltp)
            tv20DMAET.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
        else if(ema20==0){
            tv20DMAET.setText("--");
        }else
            tv20DMAET.setTextColor(ContextCompat.getColor(getActivity(),R.color.green));

        if(ema50>ltp)
            tv50DMAET.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
        else if(ema50==0){
            tv50DMAET.setText("--");
        }else
            tv50DMAET.setTextColor(ContextCompat.getColor(getActivity(),R.color.green));

        if(ema100>ltp)
            tv100DMAET.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
        else if(ema100==0) {
            tv100DMAET.setText("--");
        }else
            tv100DMAET.setTextColor(ContextCompat.getColor(getActivity(),R.color.green));

        if(ema200>ltp)
            tv200DMAET.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
        else if(ema200==0) {
            tv200DMAET.setText("--");
        }else
            tv200DMAET.setTextColor(ContextCompat.getColor(getActivity(),R.color.green));
    }

    @Override
    public void errorTech() {

    }
}

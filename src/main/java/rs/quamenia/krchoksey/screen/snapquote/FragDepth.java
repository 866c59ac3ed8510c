/*
 * Shows five levels of market depth for one symbol, plus a best bid/ask summary and the total buy
 * and sell figures. onActivityCreated reads the symbol from the arguments, and init looks up the
 * TextViews from the hosting activity into six parallel arrays of five, one array per column.
 * While started, the fragment is registered with the default EventBus. Each GetSetValues delivered
 * on the main thread is matched to this symbol by key and then written into the views by fillMBP.
 * Zeros are shown as "-", and certain price values as "ATO".
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rs.quamenia.krchoksey.screen.MessageEvent;
import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetValues;
import rs.quamenia.krchoksey.screen.global.StatUI;

public class FragDepth extends Fragment {
    /**
     * Each array is filled by init with five views, one per row; fillMBP writes index i of each
     * record array into index i here.
     */
    private TextView[] boArray, bqArray, bpArray;
    private TextView[] apArray, aqArray, aoArray;
    /**
     * The four tvRect views show element 0 of the order and price arrays; totalBuy and totalSell
     * show the totals.
     */
    private TextView tvRectB, tvRectP, tvRectA, tvRectAP, totalBuy, totalSell;
    private GetSetSymbol object;
    Unbinder unbinder;
    private GetSetSymbol symObject;

    public FragDepth() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.depth, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments object stays null, so onValObj throws inside its try and every update
        // is dropped.
        if (getArguments() != null)
            object = (GetSetSymbol) args.getSerializable("object");
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps them paired, so events arrive
        // only while the fragment is started; EventBus throws if a subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Snackbars are shown only while the fragment is attached and visible, because showSnack
        // needs the activity.
        if (!isVisibleActivity()) {
            return;
        }
        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMainD);
        event.getMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues gsValues) {
        try {

            // Updates for other symbols arrive on the same bus; only one whose key matches this
            // symbol's key, ignoring case, is drawn. Any exception, such as a record array shorter
            // than five, is printed and the update is dropped.
            if (object.getKey().equalsIgnoreCase(gsValues.getKey())) {
                fillMBP(gsValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    private void init() {
        // The views come from the activity's hierarchy, not from the fragment's own view; when
        // detached the fields stay null.
        if (getActivity() == null)
            return;
        Activity activity = getActivity();
        boArray = new TextView[5];
        boArray[0] = activity.findViewById(R.id.tvBOR1_SQM);
        boArray[1] = activity.findViewById(R.id.tvBOR2_SQM);
        boArray[2] = activity.findViewById(R.id.tvBOR3_SQM);
        boArray[3] = activity.findViewById(R.id.tvBOR4_SQM);
        boArray[4] = activity.findViewById(R.id.tvBOR5_SQM);
        bqArray = new TextView[5];
        bqArray[0] = activity.findViewById(R.id.tvBQR1_SQM);
        bqArray[1] = activity.findViewById(R.id.tvBQR2_SQM);
        bqArray[2] = activity.findViewById(R.id.tvBQR3_SQM);
        bqArray[3] = activity.findViewById(R.id.tvBQR4_SQM);
        bqArray[4] = activity.findViewById(R.id.tvBQR5_SQM);
        bpArray = new TextView[5];
        bpArray[0] = activity.findViewById(R.id.tvBPR1_SQM);
        bpArray[1] = activity.findViewById(R.id.tvBPR2_SQM);
        bpArray[2] = activity.findViewById(R.id.tvBPR3_SQM);
        bpArray[3] = activity.findViewById(R.id.tvBPR4_SQM);
        bpArray[4] = activity.findViewById(R.id.tvBPR5_SQM);
        apArray = new TextView[5];
        apArray[0] = activity.findViewById(R.id.tvAPR1_SQM);
        apArray[1] = activity.findViewById(R.id.tvAPR2_SQM);
        apArray[2] = activity.findViewById(R.id.tvAPR3_SQM);
        apArray[3] = activity.findViewById(R.id.tvAPR4_SQM);
        apArray[4] = activity.findViewById(R.id.tvAPR5_SQM);
        aqArray = new TextView[5];
        aqArray[0] = activity.findViewById(R.id.tvAQR1_SQM);
        aqArray[1] = activity.findViewById(R.id.tvAQR2_SQM);
        aqArray[2] = activity.findViewById(R.id.tvAQR3_SQM);
        aqArray[3] = activity.findViewById(R.id.tvAQR4_SQM);
        aqArray[4] = activity.findViewById(R.id.tvAQR5_SQM);
        aoArray = new TextView[5];
        aoArray[0] = activity.findViewById(R.id.tvAOR1_SQM);
        aoArray[1] = activity.findViewById(R.id.tvAOR2_SQM);
        aoArray[2] = activity.findViewById(R.id.tvAOR3_SQM);
        aoArray[3] = activity.findViewById(R.id.tvAOR4_SQM);
        aoArray[4] = activity.findViewById(R.id.tvAOR5_SQM);
        totalBuy=activity.findViewById(R.id.tvTotalBidSQM);
        totalSell=activity.findViewById(R.id.tvTotalAskSQM);

        tvRectB = activity.findViewById(R.id.tvRectB);
        tvRectP = activity.findViewById(R.id.tvRectP);
        tvRectA = activity.findViewById(R.id.tvRectA);
        tvRectAP = activity.findViewById(R.id.tvRectAP);
    }

    private boolean isVisibleActivity() {
        if (getActivity() == null || !isVisible())
            return false;
        else
            return true;
    }

    private void fillMBP(GetSetValues gsValues) {

        // Each record array must hold at least five entries, since the loop below reads indexes 0
        // to 4.
        String[] aoRec = gsValues.getaOrdArray();
        String[] boRec = gsValues.getbOrdArray();
        String[] apRec = gsValues.getApArray();
        String[] bpRec = gsValues.getBpArray();
        String[] aqRec = gsValues.getAqArray();
        String[] bqRec = gsValues.getBqArray();

        tvRectB.setText(boRec[0]);
        tvRectP.setText(bpRec[0]);
        tvRectA.setText(aoRec[0]);
        tvRectAP.setText(apRec[0]);
        // aoArray is null only when init returned early because there was no activity.
        if (aoArray == null)
            return;
        for (int i = 0; i < 5; i++) {
            setIDash(aoRec[i], aoArray[i]);
            setIDash(aqRec[i], aqArray[i]);
            setIDash(boRec[i], boArray[i]);
            setIDash(bqRec[i], bqArray[i]);
            // Prices go through setDDash, with its own zero and "ATO" cases; orders and quantities
            // use setIDash.
            setDDash(apRec[i], apArray[i]);
            setDDash(bpRec[i], bpArray[i]);
        }

        setIDash(gsValues.getTotalBuy(),totalBuy);
        setIDash(gsValues.getTotalSell(),totalSell);

    }

    private void setIDash(String value, TextView tv) {
        // Matches only the exact string "0"; a value like "00" is shown unchanged, and a null
        // value throws from the switch.
        switch (value) {
            case "0":
                tv.setText("-");
                break;
            default:
                tv.setText(value);
                break;

        }

    }

    private void setDDash(String value, TextView tv) {
        // A zero price is matched in two- and four-decimal forms, so "0.00" and "0.0000" both show
        // "-". "-1" and "42949672.95" both show "ATO". Any other string, including "0", is shown
        // as is.
        switch (value) {
            case "0.00":
            case "0.0000":
                tv.setText("-");
                break;
            case "-1":
            case "42949672.95":
                tv.setText("ATO");
                break;
            default:
                tv.setText(value);
                break;

        }
    }
}

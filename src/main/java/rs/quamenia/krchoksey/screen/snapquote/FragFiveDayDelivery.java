/*
 * Shows delivery statistics for one stock, with All, NSE and BSE tabs. After the view is bound,
 * onActivityCreated reads the symbol from the arguments and init starts two requests. The
 * TechnicalP result arrives in successTech and feeds the weekly and monthly average bars. The
 * FiveDayDP result arrives in successFiveDay and feeds the per-day list. Both results are split by
 * exchange into lists kept in fields, and a tab click in onClick picks the matching pair and
 * redraws through showList and showMonth; successFiveDay ends by clicking the tab of the symbol's
 * exchange, which draws the list for the first time.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.MyTextView;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;

/**
 * Implements the result callbacks of both request helpers and the click listener for the three
 * tabs; each callback that changes views first checks isNotVisible.
 */
public class FragFiveDayDelivery extends Fragment implements TechnicalP.TechnicalI, FiveDayDP.FiveDayDI, View.OnClickListener {
    /**
     * Week (W1) and month (M1) volume and delivery bars with their text labels, all filled by
     * showList.
     */
    @BindView(R.id.volProgW1)
    ProgressBar volProgW1;
    @BindView(R.id.tvVolDW1)
    MyTextView tvVolDW1;
    @BindView(R.id.delProgW1)
    ProgressBar delProgW1;
    @BindView(R.id.tvDelDW1)
    MyTextView tvDelDW1;
    @BindView(R.id.volProgM1)
    ProgressBar volProgM1;
    @BindView(R.id.tvVolDM1)
    MyTextView tvVolDM1;
    @BindView(R.id.delProgM1)
    ProgressBar delProgM1;
    @BindView(R.id.tvDelDM1)
    TextView tvDelDM1;
    /**
     * Tab labels, their selection indicator views and the rows holding the tabs; init shows llNseD
     * and llBseD only when the application holds a symbol for that exchange.
     */
    @BindView(R.id.tvALLD)
    TextView tvALLD;
    @BindView(R.id.vAllD)
    View vAllD;
    @BindView(R.id.tvNSED)
    TextView tvNSED;
    @BindView(R.id.vNSED)
    View vNSED;
    @BindView(R.id.tvBSED)
    TextView tvBSED;
    @BindView(R.id.vBSED)
    View vBSED;
    @BindView(R.id.llNseD)
    LinearLayout llNseD;
    @BindView(R.id.llBseD)
    LinearLayout llBseD;
    @BindView(R.id.llAllD)
    LinearLayout llAllD;
    /**
     * Status text, hidden once data is drawn and reused by the error callbacks for their messages.
     */
    @BindView(R.id.tvLoadDel)
    TextView tvLoadDel;
    @BindView(R.id.rvDelivery)
    ListView rvDelivery;
    private Unbinder unbinder;
    /**
     * Symbol from the fragment arguments; its exchange decides which tab successFiveDay selects.
     */
    private GetSetSymbol object;
    /**
     * Per-exchange symbols, first read from the application in init and later replaced by
     * onExchObj events.
     */
    private GetSetSymbol objectNSE;
    private GetSetSymbol objectBSE;
    private TechnicalP technicalP;
    /**
     * Technical results split by exchange in successTech, which appends to them, so listALL holds
     * every item and listNSE and listBSE hold subsets.
     */
    private List<GetSetTech> listALL = new ArrayList<>();
    private List<GetSetTech> listNSE = new ArrayList<>();
    private List<GetSetTech> listBSE = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        View view = inflater.inflate(R.layout.five_day_delivery, null);
        // The Unbinder is kept so onDestroy can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments there is no symbol, so no request is made and the tabs get no click
        // listeners.
        if (getArguments() == null) {
            return;
        }
        object = (GetSetSymbol) getArguments().getSerializable("object");
        init();
    }

    private void init() {
        try {
            if (getActivity() == null)
                return;

            // The requests only start here; their results arrive later through the callbacks.
            if (object != null)
                callDelivery(object);

            objectNSE = ((MyApplication) getActivity().getApplication()).getNseObjP();
            objectBSE = ((MyApplication) getActivity().getApplication()).getBseObjP();

            if (objectNSE != null)
                llNseD.setVisibility(View.VISIBLE);
            if (objectBSE != null)
                llBseD.setVisibility(View.VISIBLE);

            tvALLD.setOnClickListener(this);
            tvNSED.setOnClickListener(this);
            tvBSED.setOnClickListener(this);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    private void callDelivery(GetSetSymbol object) {
        try {
            if (getActivity() == null)
                return;

            technicalP = new TechnicalP(this, getActivity());
            JSONArray array = new JSONArray();
            // secID must be a numeric string; otherwise parseInt throws, both requests are skipped
            // and the exception is reported.
            array.put(Integer.parseInt(object.getSecID()));

            // ESI_Master maps the exchange and segment to the numeric segment ID sent with the
            // request.
            int segID = new ESI_Master().getSegID(object.getExch(), object.getSeg());
            technicalP.getTechDelivery("-1", "" + segID, array);

            fiveDayDP = new FiveDayDP(this, getActivity());
            // Requested with "ALL"; successFiveDay separates the NSE and BSE rows it returns.
            fiveDayDP.getMonthDel("ALL", object.getSymShort(), object.getSecID());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successTech(List<GetSetTech> listALL) {
        try {
            // isNotVisible returns true when the fragment is detached or hidden, so a response that
            // arrives after the user has left is ignored.
            if (isNotVisible())
                return;

            // Each item goes into listALL and also into listNSE or listBSE by its exchange; other
            // exchanges appear only in listALL. Example: items NSE, BSE, NSE give listNSE 2,
            // listBSE 1, listALL 3.
            for (int i = 0; i < listALL.size(); i++) {
                GetSetTech tech = listALL.get(i);
                if (tech.getStockEodData().getExch().equalsIgnoreCase("NSE"))
                    this.listNSE.add(tech);
                else if (tech.getStockEodData().getExch().equalsIgnoreCase("BSE"))
                    this.listBSE.add(tech);

                this.listALL.add(tech);
            }

            // Redraws the selected tab; when neither All nor NSE is selected, including before any
            // tab click, the BSE list is used.
            if (tvALLD.isSelected()) {
                showList(this.listALL);
            } else if (tvNSED.isSelected()) {
                showList(this.listNSE);
            } else {
                showList(this.listBSE);
            }
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void errorTech() {

    }


    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchObj(GetSetSymbol objectNSE) {
        try {
            if (getActivity() == null)
                return;

            if (objectNSE.getExch().equalsIgnoreCase("NSE"))
                this.objectNSE = objectNSE;
            else if (objectNSE.getExch().equalsIgnoreCase("BSE"))
                this.objectBSE = objectNSE;
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    private FiveDayDP fiveDayDP;
    private List<GetSetGDDross> listMALL;
    private List<GetSetGDDross> listMNSE;
    private List<GetSetGDDross> listMBSE;

    @Override
    public void successFiveDay(List<GetSetGDDross> glist) {
        try {
            if (isNotVisible())
                return;

            // New lists on each response, so a later response replaces the month data instead of
            // adding to it.
            listMALL = new ArrayList<>();
            listMNSE = new ArrayList<>();
            listMBSE = new ArrayList<>();
            // list is a second collection of the NSE rows used in the merge; the local listBSE is
            // the partner side, not the field of that name.
            List<GetSetGDDross> list = new ArrayList<>();
            List<GetSetGDDross> listBSE;

            for (int i = 0; i < glist.size(); i++) {
                GetSetGDDross getSetGDDross = glist.get(i);
                if (getSetGDDross.getExch().getExch().equalsIgnoreCase("NSE")) {
                    listMNSE.add(getSetGDDross);
                    list.add(getSetGDDross);
                } else if (getSetGDDross.getExch().getExch().equalsIgnoreCase("BSE")) {
                    listMBSE.add(getSetGDDross);
                }
            }

            // The longer exchange list becomes listMALL and the other is the partner; on equal
            // length the BSE rows are the base. Example: 5 NSE and 3 BSE rows put the 5 NSE rows
            // in listMALL.
            if (list.size() > listMBSE.size()) {
                listMALL.addAll(list);
                listBSE = this.listMBSE;
            } else {
                listMALL.addAll(this.listMBSE);
                listBSE = list;
            }

            // Each base row takes the first partner row with the same date, compared ignoring
            // case. Example: TotTQ 150000 and 50000 with GDQ 60000 and 20000 give totvol 2.0,
            // totdel 0.8 and TotDelper 40. Rows without a match keep their totals unset. The rows
            // are shared objects, so the changes also show through listMNSE or listMBSE.
            for (int i = 0; i < listMALL.size(); i++) {
                GetSetGDDross ALL = listMALL.get(i);
                for (GetSetGDDross BSE : listBSE) {
                    if (ALL.getGDate().equalsIgnoreCase(BSE.getGDate())) {
                        // A non-numeric quantity throws, stops the merge and the tab click below,
                        // and is reported.
                        double totTQ = (Double.parseDouble(ALL.getTotTQ()) + Double.parseDouble(BSE.getTotTQ()));
                        double TQ = (Double.parseDouble(ALL.getGDQ()) + Double.parseDouble(BSE.getGDQ()));
                        double totvol = totTQ / 100000;
                        double totDel = TQ / 100000;

                        ALL.setTotvol(totvol);
                        ALL.setTotdel(totDel);
                        ALL.setTotDelper((totDel / totvol) * 100);
                        listMALL.set(i, ALL);
                        break;
                    }
                }
            }

            // performClick runs onClick, which draws both the bars and the per-day list; an
            // exchange other than NSE or BSE selects no tab.
            if (object.getExch().equalsIgnoreCase("NSE")) {
                tvNSED.performClick();
            } else if (object.getExch().equalsIgnoreCase("BSE")) {
                tvBSED.performClick();
            }
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    private void showList(List<GetSetTech> list) {
        try {
            // Null or empty input leaves every view unchanged, including the status text.
            if (list == null || list.size() == 0)
                return;

            double w1Vol = 0;
            double w1Del = 0;
            double m1Vol = 0;
            double m1Del = 0;
            double w1PerAvgDel = 0;
            double m1PerAvgDel = 0;
            DecimalFormat format = StatVar.EQUITY_FORMATTER;
            for (int i = 0; i < list.size(); i++) {
                GetSetTech tech = list.get(i);
                // Dividing by 1000 puts the labels in thousands. Example: weekly averages 4000 and
                // 6000 over two items sum to 10 and show as "10K".
                double w1V = tech.getStockEodData().getW1AvgVol() / 1000;
                double m1V = tech.getStockEodData().getM1AvgVol() / 1000;
                double w1D = tech.getStockEodData().getW1AvgDel() / 1000;
                double m1D = tech.getStockEodData().getM1AvgDel() / 1000;
                double m1PD = tech.getStockEodData().getM1PerAvgDel();
                double w1PD = tech.getStockEodData().getW1PerAvgDel();

                w1Vol += w1V;
                w1Del += w1D;
                m1Vol += m1V;
                m1Del += m1D;
                m1PerAvgDel += m1PD;
                w1PerAvgDel += w1PD;
            }
            // Volumes and deliveries are summed over the items, but the percentages are averaged.
            m1PerAvgDel /= list.size();
            w1PerAvgDel /= list.size();

            // all bars share the larger of the weekly and monthly volumes as their scale
            double maxVol = ((w1Vol > m1Vol) ? w1Vol : m1Vol);

            // The int casts drop fractions of a thousand, so a total under 1 (below 1000 units)
            // draws an empty bar.
            volProgW1.setMax((int) maxVol);
            volProgM1.setMax((int) maxVol);

            delProgM1.setMax((int) maxVol);
            delProgW1.setMax((int) maxVol);

            volProgW1.setProgress((int) w1Vol);
            delProgW1.setProgress((int) w1Del);

            volProgM1.setProgress((int) m1Vol);
            delProgM1.setProgress((int) m1Del);

            tvVolDM1.setText(format.format(m1Vol) + "K");
            tvVolDW1.setText(format.format(w1Vol) + "K");

            // A negative average percent is shown in red and zero or above in green. The percent
            // values from each item are averaged.
            if (m1PerAvgDel < 0)
                tvDelDM1.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
            else
                tvDelDM1.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
            tvDelDM1.setText(format.format(m1PerAvgDel) + "%");

            if (w1PerAvgDel < 0)
                tvDelDW1.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
            else
                tvDelDW1.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
            tvDelDW1.setText(format.format(w1PerAvgDel) + "%");

            // Hidden only after every view is set; an exception above leaves the status text
            // showing.
            tvLoadDel.setVisibility(View.GONE);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Current tab key, "all", "nse" or "bse", set by onClick before showMonth reads it.
     */
    private String check = "";
    private ILBA_delivery adapDelivery;

    private void showMonth(List<GetSetGDDross> list) {
        try {
            // Pairs each row's value with its position: the merged totvol on the All tab,
            // otherwise the parsed TotTQ string.
            SortArrayList arrayList = new SortArrayList();

            for (int i = 0; i < list.size(); i++) {
                GetSetGDDross session = list.get(i);
                GetSetSort sSort = new GetSetSort();
                if (check.equalsIgnoreCase("all"))
                    sSort.setdValue(session.getTotvol());
                else
                    sSort.setdValue(Double.parseDouble(session.getTotTQ()));
                sSort.setIndex(i);
                arrayList.add(sSort);
            }

            // newList takes the rows in the order SortArrayList returns, through the stored
            // indexes.
            SortArrayList newSort = arrayList
                    .sort(1, true)
                    .sort(1, false);
            List<GetSetGDDross> newList = new ArrayList<>();

            for (int i = 0; i < newSort.size(); i++) {
                GetSetSort sort = newSort.get(i);
                newList.add(list.get(sort.getIndex()));
            }

            // Only the first row of that order supplies val, passed as text with check to the
            // adapter; the adapter gets list in its original order. An empty or null list throws
            // here, is reported, and leaves the old adapter in place.
            String val = "";
            if (check.equalsIgnoreCase("all"))
                val += newList.get(0).getTotvol();
            else
                val = newList.get(0).getTotTQ();

            adapDelivery = new ILBA_delivery(list, getActivity(), "" + val, check);
            rvDelivery.setAdapter(adapDelivery);
            tvLoadDel.setVisibility(View.GONE);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void errorDel() {
        // The error callbacks show a message in the status text in place of data.
        if (isNotVisible())
            return;

        tvLoadDel.setText("No Deliveries at the moment");
        tvLoadDel.setVisibility(View.VISIBLE);
    }

    @Override
    public void paramError() {
        if (isNotVisible())
            return;

        tvLoadDel.setText(getString(R.string.paramError));
        tvLoadDel.setVisibility(View.VISIBLE);
    }

    @Override
    public void internetError() {
        if (isNotVisible())
            return;

        tvLoadDel.setText(getString(R.string.internetError));
        tvLoadDel.setVisibility(View.VISIBLE);
    }

    /**
     * True when updates should be skipped.
     */
    private boolean isNotVisible() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void onClick(View v) {
        // Each tab sets check first, because showMonth reads it. It then selects only its own
        // label and indicator and redraws from the matching pair of lists; the All tab pairs
        // listALL with the merged listMALL.
        switch (v.getId()) {
            case R.id.tvALLD:
                check = "all";
                tvALLD.setSelected(true);
                tvNSED.setSelected(false);
                tvBSED.setSelected(false);

                vAllD.setVisibility(View.VISIBLE);
                vNSED.setVisibility(View.INVISIBLE);
                vBSED.setVisibility(View.INVISIBLE);

                showList(listALL);
                showMonth(listMALL);
                break;
            case R.id.tvNSED:
                check = "nse";
                tvNSED.setSelected(true);
                tvBSED.setSelected(false);
                tvALLD.setSelected(false);
                vAllD.setVisibility(View.INVISIBLE);
                vNSED.setVisibility(View.VISIBLE);
                vBSED.setVisibility(View.INVISIBLE);

                showList(listNSE);
                showMonth(listMNSE);
                break;
            case R.id.tvBSED:
                check = "bse";
                tvNSED.setSelected(false);
                tvBSED.setSelected(true);
                tvALLD.setSelected(false);
                vAllD.setVisibility(View.INVISIBLE);
                vNSED.setVisibility(View.INVISIBLE);
                vBSED.setVisibility(View.VISIBLE);

                showList(listBSE);
                showMonth(listMBSE);
                break;
        }
    }

}

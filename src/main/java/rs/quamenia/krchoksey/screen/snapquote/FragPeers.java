/*
 * Shows a security's peer companies. It reads the symbol from the fragment arguments, asks a
 * PeersP presenter for peers and receives the outcome through the PeersI callbacks. On success it
 * fills a fixed-header table, offers six metrics in a spinner and draws up to five progress bars
 * for the chosen metric. It then groups the peers' security codes by key and calls startThread,
 * while refreshData applies incoming ltp and percent-change values to the list and the table rows.
 * Each presenter callback returns early once the fragment is detached or hidden, and stopThread
 * runs on pause and on destroy.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.MyTextView;
import rs.quamenia.krchoksey.screen.custom.SortArrayList;
import rs.quamenia.krchoksey.screen.custom.TableFixHeaders;
import rs.quamenia.krchoksey.screen.getset.GetSetSort;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.getset.GetSetTL;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.screen.MyApplication;
import rs.quamenia.krchoksey.screen.utility.ESI_Master;

public class FragPeers extends PullFragment implements PeersP.PeersI {
    private GetSetSymbol object;
    private ILBA_Peers adapPeers;
    private Unbinder unbinder;
    @BindView(R.id.tvTypeP) MyTextView tvTypeP;
    @BindView(R.id.spMktType) Spinner spMktType;
    @BindView(R.id.vsPeers) ViewSwitcher vsPeers;
    @BindView(R.id.tvLoadP) TextView tvLoadP;
    @BindView(R.id.rlHide) LinearLayout rlHide;
    @BindView(R.id.tvHide) TextView tvHide;
    /**
     * Five-slot view arrays that showProgressBar refills from the activity layout on every metric
     * choice; slot i shows the i-th peer.
     */
    private ProgressBar[] prog;
    private TextView[] comp;
    private TextView[] sym;
    private LinearLayout[] llProgP;
    private PeersP peersP;
    /**
     * Peers stored by successPeers; createLtpReq and refreshData both read this field, so both
     * depend on successPeers having run first.
     */
    private ArrayList<GetSetPeers> list;
    private String TAG="snapQuote.FragPeers";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, then ButterKnife.bind fills the BindView fields before the view
        // is returned, so init can use them.
        View v = inflater.inflate(R.layout.peers, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle b = this.getArguments();
        // init needs the "object" argument, because object stays null when the fragment has no
        // arguments.
        if (b != null) {
            object = (GetSetSymbol) b.getSerializable("object");
        }
        init();
    }

    private void init(){
        // Skips all setup when detached, since the master data comes from the activity's
        // application.
        if (getActivity()==null)
            return;
        ESI_Master master = ((MyApplication) getActivity().getApplication()).getMaster();
        String exch = object.getExch();
        int exchId = master.getExchID(exch);
        String seg = object.getSeg();
        // Segment D is looked up as E for the segment id only. For example, seg D gives segID for
        // (exch, E), but the next check still reads the original D and so takes the underlying
        // security id.
        if (seg.equalsIgnoreCase("D"))
            seg = "E";
        int segID = master.getSegID(exch, seg);
        // Equity symbols query by their own security id; any other segment queries by its
        // underlying's id.
        String secId = object.getSeg().equalsIgnoreCase("E") ? object.getSecID() : object.getUnderlyingSecID();
        peersP = new PeersP(this, getActivity());
        // The ids go to the presenter as strings, and the result arrives later in successPeers or
        // in one of the error callbacks.
        peersP.getPeers(exchId + "", segID + "", secId);
        // Child 0 is the loading or message view. successPeers switches to child 1, and the error
        // callbacks return to 0 with a message.
        vsPeers.setDisplayedChild(0);
        // Replaces the bound rlHide with the view found under the same id in the activity.
        rlHide = (LinearLayout) getActivity().findViewById(R.id.rlHide);
        tvHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label names the next action: a shown panel is hidden and the label becomes
                // Show, and the reverse when it is hidden.
                if (rlHide.isShown()){
                    tvHide.setText("Show");
                    rlHide.setVisibility(View.GONE);
                }
                else{
                    tvHide.setText("Hide");
                    rlHide.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void successPeers(final List<GetSetPeers> list) {
        if (isNotVisible())
            return;
        // This is a shallow copy, so its peer objects are shared with the list passed in, which
        // the spinner listener below keeps using.
        this.list=new ArrayList<>(list);
        // After lowercasing, these six labels must match the case strings in showProgressBar; a
        // label with no match leaves every value at 0.
        ArrayList<String> dvno = new ArrayList<>();
        dvno.add("Market Cap");
        dvno.add("Book Value");
        dvno.add("P/E");
        dvno.add("Div. Yield");
        dvno.add("EPS");
        dvno.add("Growth%");
        ArrayAdapter<String> dataAdapter;

        dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_sectors_and_indicator_list, dvno);
        dataAdapter.setDropDownViewResource(R.layout.splist);
        spMktType.setAdapter(dataAdapter);
        spMktType.setTag(0);
        spMktType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // For example, Growth% becomes growth%, which picks getSalesGrowth for the bars.
                String type=adapterView.getSelectedItem().toString().trim();
                tvTypeP.setText(type);
                showProgressBar(list,type.toLowerCase());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The table is looked up in the activity, not in the fragment's own view.
        TableFixHeaders tbldate = (TableFixHeaders) getActivity().findViewById(R.id.tablePeers);
        adapPeers = new ILBA_Peers(getActivity(), list);
        tbldate.setAdapter(adapPeers);
        vsPeers.setDisplayedChild(1);
        // Runs last, after adapPeers exists, because refreshData updates rows through it.
        createLtpReq();
    }

    @Override
    public void errorPeers() {
        if (isNotVisible())
            return;
        tvLoadP.setText("No Peers at the moment");
        vsPeers.setDisplayedChild(0);
    }

    @Override
    public void errorParamPeers() {
        if (isNotVisible())
            return;
        tvLoadP.setText(getString(R.string.paramError));
        vsPeers.setDisplayedChild(0);

    }

    @Override
    public void internetError() {
        if (isNotVisible())
            return;
        tvLoadP.setText(getString(R.string.internetError));
        vsPeers.setDisplayedChild(0);

    }

    /**
     * Ranks peers by the chosen metric to get the bar maximum, then fills the bars. The list must
     * be non-empty, since pe.get(0) is read without a check.
     */
    private void showProgressBar(List<GetSetPeers> list,String type){
        prog = new ProgressBar[5];
        comp = new TextView[5];
        sym = new TextView[5];
        llProgP = new LinearLayout[5];
        prog[0] = (ProgressBar) getActivity().findViewById(R.id.prProg1);
        prog[1] = (ProgressBar) getActivity().findViewById(R.id.prProg2);
        prog[2] = (ProgressBar) getActivity().findViewById(R.id.prProg3);
        prog[3] = (ProgressBar) getActivity().findViewById(R.id.prProg4);
        prog[4] = (ProgressBar) getActivity().findViewById(R.id.prProg5);

        llProgP[0] = (LinearLayout) getActivity().findViewById(R.id.llProgP1);
        llProgP[1] = (LinearLayout) getActivity().findViewById(R.id.llProgP2);
        llProgP[2] = (LinearLayout) getActivity().findViewById(R.id.llProgP3);
        llProgP[3] = (LinearLayout) getActivity().findViewById(R.id.llProgP4);
        llProgP[4] = (LinearLayout) getActivity().findViewById(R.id.llProgP5);

        comp[0] = (TextView) getActivity().findViewById(R.id.tvComp1);
        comp[1] = (TextView) getActivity().findViewById(R.id.tvComp2);
        comp[2] = (TextView) getActivity().findViewById(R.id.tvComp3);
        comp[3] = (TextView) getActivity().findViewById(R.id.tvComp4);
        comp[4] = (TextView) getActivity().findViewById(R.id.tvComp5);

        sym[0] = (TextView) getActivity().findViewById(R.id.tvSym1);
        sym[1] = (TextView) getActivity().findViewById(R.id.tvSym2);
        sym[2] = (TextView) getActivity().findViewById(R.id.tvSym3);
        sym[3] = (TextView) getActivity().findViewById(R.id.tvSym4);
        sym[4] = (TextView) getActivity().findViewById(R.id.tvSym5);

        SortArrayList sortList = new SortArrayList();
        for (int i = 0; i < list.size(); i++) {
            GetSetPeers g = list.get(i);
            // Each entry pairs the metric value with the peer's position, so the sorted order can
            // be mapped back to peers.
            GetSetSort sortEntry = new GetSetSort();
            double value=0.0d;
            switch (type) {
                case "market cap":
                    value = g.getMktCap();
                    break;
                case "book value":
                    value = g.getPB();
                    break;
                case "p/e":
                    value = g.getPE();
                    break;
                case "div. yield":
                    value = g.getDividendYield();
                    break;
                case "eps":
                    value = g.getEPS();
                    break;
                case "growth%":
                    value = g.getSalesGrowth();
                    break;
            }
            sortEntry.setdValue(value);
            sortEntry.setIndex(i);
            sortList.add(sortEntry);
        }

        // res is the result of sorting twice by column 1, first with true and then with false; pe
        // lists the peers in res order.
        SortArrayList result = sortList.sort(1, true);
        SortArrayList res = result.sort(1, false);
        ArrayList<GetSetPeers> pe = new ArrayList<>();

        for (int i = 0; i < res.size(); i++) {
            pe.add(list.get(res.get(i).getIndex()));
        }
        // the first peer of the sorted list sets the progress bar maximum
        double max=0.0;
        switch (type) {
            case "market cap":
                max = pe.get(0).getMktCap();
                break;
            case "book value":
                max = pe.get(0).getPB();
                break;
            case "p/e":
                max = pe.get(0).getPE();
                break;
            case "div. yield":
                max = pe.get(0).getDividendYield();
                break;
            case "eps":
                max = pe.get(0).getEPS();
                break;
            case "growth%":
                max = pe.get(0).getSalesGrowth();
                break;
        }
        double val = 0.0d;
        DecimalFormat df= StatVar.EQUITY_FORMATTER;

        // Bars are filled from list in its given order, not from pe, and at most five are shown;
        // with fewer peers the extra rows keep their earlier visibility.
        for (int i = 0; i < Math.min(5, list.size()); i++) {
            llProgP[i].setVisibility(View.VISIBLE);
            double comp = 0.0d;
            GetSetPeers g = list.get(i);
            switch (type) {
                case "market cap":
                    val = g.getMktCap();
                    // Market cap is shown divided by 100000 with an L suffix: 2500000 becomes 25
                    // before formatting. Every other metric shows its raw value.
                    comp = val / 100000.0;
                    break;
                case "book value":
                    val = g.getPB();
                    comp = val;
                    break;
                case "p/e":
                    val = g.getPE();
                    comp = val;
                    break;
                case "div. yield":
                    val = g.getDividendYield();
                    comp = val;
                    break;
                case "eps":
                    val = g.getEPS();
                    comp = val;
                    break;
                case "growth%":
                    val = g.getSalesGrowth();
                    comp = val;
                    break;
            }
            // Progress is the value's share of the maximum, scaled to the full int range.
            prog[i].setMax(Integer.MAX_VALUE);
            // Example: val 50 and max 200 give 0.25 of Integer.MAX_VALUE, about 536870911. A val
            // above max caps at Integer.MAX_VALUE, and a max of 0 gives an infinite or NaN
            // quotient that the int cast turns into Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
            prog[i].setProgress((int) (val / max * Integer.MAX_VALUE));
            if (type.equalsIgnoreCase("market cap")) {
                this.comp[i].setText(df.format(comp) + " L");
            } else if (type.equalsIgnoreCase("growth%"))
                this.comp[i].setText(df.format(comp) + "%");
            else
                this.comp[i].setText(df.format(comp));
            // The colour follows the sign of the shown value: negative uses ask_red, and zero or
            // positive uses green_bid.
            if (comp < 0.0d) {
                this.comp[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            } else {
                this.comp[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            }
            sym[i].setText(g.getSymbolName());
        }
    }

    /**
     * Groups security index codes by each peer's key, so two peers with the same key give one
     * entry holding both codes. setKeyMap receives the map before startThread runs.
     */
    private void createLtpReq() {
        HashMap<String, ArrayList<String>> keymap = new HashMap<String, ArrayList<String>>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            GetSetPeers g = list.get(i);
            String exchseg = g.getKey();

            if (keymap.containsKey(exchseg)) {
                keymap.get(exchseg).add(g.getSecIdxCode() + "");
            } else {
                ArrayList<String> arr = new ArrayList<String>();
                arr.add(g.getSecIdxCode() + "");
                keymap.put(exchseg, arr);
            }
        }
        setKeyMap(keymap);
        startThread();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping on both pause and destroy means no thread is left running while the fragment is
        // off screen.
        stopThread();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopThread();
    }

    /**
     * True when the fragment is detached or not visible; the presenter callbacks use it to avoid
     * touching views after the fragment leaves the screen.
     */
    private boolean isNotVisible(){
        if (getActivity()==null )
            return true;
        else return !isVisible();
    }

    @Override
    public void refreshData(HashMap<String, GetSetTL> tlMap) {
        // A null or empty map leaves the list and table unchanged.
        if (tlMap==null || tlMap.size()==0)
            return;
        for (int i = 0; i < list.size(); i++) {
            GetSetPeers g = list.get(i);
            // Entries are matched by security index code as a string, the same form createLtpReq
            // sent.
            GetSetTL tl = tlMap.get(g.getSecIdxCode() + "");
            if (tl != null) {
                // The current ltp is saved as the previous value before the new one replaces it.
                g.setPreLTP(g.getLtp());
                g.setLtp(tl.getLtp());
                g.setpChg(tl.getPercChng());
                try {
                    // An exception while writing back or updating the row is ignored, and the loop
                    // moves on to the next peer.
                    list.set(i, g);
                    adapPeers.updateRow(i, g);
                } catch (Exception d) {
                }

            }
        }
    }

    @Override
    public void refreshData(JSONArray response) {

    }

}

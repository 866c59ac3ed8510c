/*
 * Loads the share holding of one symbol and shows it as label text and as a donut chart in a web
 * view. The symbol arrives as the serializable "object" argument. init shows the loading text and
 * hands the symbol to a ShareHoldP, and that presenter answers through the SnapHoldPI callbacks
 * below. On success the five labels are filled and the category values are passed to a JavaScript
 * chart page. Each error callback replaces the loading text with a message. Every callback first
 * checks isNotVisible, because an answer can arrive after the fragment has left the screen.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragShareHolding extends Fragment implements ShareHoldP.SnapHoldPI {
    @BindView(R.id.wvDonoutF)
    WebView wvDonoutF;
    private DecimalFormat df2 = new DecimalFormat("#,##,###");
    private GetSetSymbol object;
    private ShareHoldP shareHoldP;
    @BindView(R.id.tvLoad)
    TextView tvLoad;
    /**
     * The five labels written by successShareHolding, one per holding category. init fills this
     * array from the activity's views.
     */
    private TextView nameArray[] = new TextView[5];
    private LinearLayout llArray[] = new LinearLayout[6];
    /**
     * Kept as a field because the page-finished callback reads it later, once the chart page has
     * loaded.
     */
    private JSONArray shareHoldArray;
    private ArrayList<GetSetOverviewFundamental> list;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_hold, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments nothing is requested, and the screen stays as it was inflated.
        if (getArguments() == null)
            return;
        object = (GetSetSymbol) getArguments().getSerializable("object");
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Errors from unbinding, such as the exception a second unbind throws, are reported
        // instead of being allowed to end the fragment.
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        // Nothing is requested while the fragment is detached or not visible.
        if (isNotVisible())
            return;
        tvLoad.setText(getString(R.string.stdLoad));
        tvLoad.setVisibility(View.VISIBLE);
        shareHoldP = new ShareHoldP(this, getActivity());
        shareHoldP.getShareHold(object);
        nameArray[0] = (TextView) getActivity().findViewById(R.id.tvName1F);
        nameArray[1] = (TextView) getActivity().findViewById(R.id.tvName2F);
        nameArray[2] = (TextView) getActivity().findViewById(R.id.tvName3F);
        nameArray[3] = (TextView) getActivity().findViewById(R.id.tvName5F);
        nameArray[4] = (TextView) getActivity().findViewById(R.id.tvName6F);
        llArray[0] = (LinearLayout) getActivity().findViewById(R.id.ll1F);
        llArray[1] = (LinearLayout) getActivity().findViewById(R.id.ll2F);
        llArray[2] = (LinearLayout) getActivity().findViewById(R.id.ll3F);
        llArray[3] = (LinearLayout) getActivity().findViewById(R.id.ll4F);
        llArray[4] = (LinearLayout) getActivity().findViewById(R.id.ll5F);
        llArray[5] = (LinearLayout) getActivity().findViewById(R.id.ll6F);
    }

    @Override
    public void successShareHolding(List<GetSetShareHold> cList) {

        try {
            if (isNotVisible())
                return;

            ArrayList<Double> hListData = new ArrayList<>();
            ArrayList<Double> shListData = new ArrayList<>();
            // Only the first record is used. An empty list throws here, the outer catch logs it,
            // and the loading text stays on screen.
            GetSetShareHold getter = cList.get(0);
            String txt[] = {"Total Foriegn - ", "Total institutions - ", "Total Govt Holding - ", "Total Promoters - ", "Total Public & Others - "};

            hListData.add(Double.valueOf(getter.getnFORNTOT()));
            hListData.add(Double.valueOf(getter.getnINSTTO()));
            hListData.add(Double.valueOf(getter.getnGOVTTOT()));
            hListData.add(Double.valueOf(getter.gethTPROMOTERS()));
            hListData.add(Double.valueOf(getter.gethTPUBOTH()));

            shListData.add(Double.valueOf(getter.getnSFORNTOT()));
            shListData.add(Double.valueOf(getter.getnSINSTTOT()));
            shListData.add(Double.valueOf(getter.getnSGOVTTOT()));
            shListData.add(Double.valueOf(getter.gethTNPCORHOL()));
            shListData.add(Double.valueOf(getter.gettPROMOTERS()));
            shListData.add(Double.valueOf(getter.gettPUBOTH()));

            // holding percentage per category
            for (int index = 0; index < hListData.size(); index++) {
                // Label i gets prefix i followed by value i. A foreign total of 12.5, for example,
                // shows as the first prefix followed by "12.5%".
                nameArray[index].setText(txt[index] + hListData.get(index) + "%");
            }

            ArrayList<String> val = new ArrayList<>();
            ArrayList<Double> valN = new ArrayList<>();
            val.add("Promoter");
            val.add("FII");
            val.add("DII");
            val.add("Others");
            ArrayList<String> color = new ArrayList<>();
            color.add("#6ad687");
            color.add("#5bd3d8");
            color.add("#f1faee");
            color.add("#6494b3");
            color.add("#e63946");
            // The chart takes its values in the reverse of the label order, public first and
            // foreign last. Each value is paired with the color at the same index, so public gets
            // #6ad687 and foreign gets #e63946.
            valN.add(Double.valueOf(getter.gethTPUBOTH()));
            valN.add(Double.valueOf(getter.gethTPROMOTERS()));
            valN.add(Double.valueOf(getter.getnGOVTTOT()));
            valN.add(Double.valueOf(getter.getnINSTTO()));
            valN.add(Double.valueOf(getter.getnFORNTOT()));
            shareHoldArray = new JSONArray();
            JSONObject jsonObject;
            for (int i = 0; i < valN.size(); i++) {
                // A failed put skips only that slice, and the rest of the array is still built.
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("y", valN.get(i));
                    jsonObject.put("color", color.get(i));
                    shareHoldArray.put(jsonObject);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }

            }

            // Clears any previous page before the chart page is loaded again.
            wvDonoutF.loadUrl("about:blank");
            wvDonoutF.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_bg));
            WebSettings webSettings = wvDonoutF.getSettings();
            // JavaScript must be enabled for the injected showChart call to run.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            wvDonoutF.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs after the asset page has loaded, so showChart is defined by then. The
                    // array's JSON text is spliced into the call, for example
                    // showChart([{"y":40.5,"color":"#6ad687"},...]). The null check covers
                    // bindings that were cleared while the page was loading.
                    if (wvDonoutF != null)
                        wvDonoutF.loadUrl("javascript:showChart(" + shareHoldArray + ")");
                }
            });
            wvDonoutF.loadUrl("file:///android_asset/html/portchart_share.html");
            // Reached only if every step above succeeded. Any exception skips this line and leaves
            // the loading text visible.
            tvLoad.setVisibility(View.GONE);

        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    @Override
    public void errorShareholding() {
        if (isNotVisible())
            return;
        // The message replaces the loading text in the same view, and that view is kept visible.
        tvLoad.setText(getString(R.string.stdErrMsg));
        tvLoad.setVisibility(View.VISIBLE);
    }

    @Override
    public void paramError() {
        if (isNotVisible())
            return;
        tvLoad.setText(getString(R.string.paramError));
        tvLoad.setVisibility(View.VISIBLE);
    }

    @Override
    public void internetError() {
        if (isNotVisible())
            return;
        tvLoad.setText(getString(R.string.internet_Error));
        tvLoad.setVisibility(View.VISIBLE);
    }

    private boolean isNotVisible() {
        // True when the fragment is detached, or when it is not currently visible (not added,
        // hidden, or its view not shown). All UI updates are skipped in that case.
        return getActivity() == null || !isVisible();
    }
}

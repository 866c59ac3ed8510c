/*
 * Shows a price chart for one symbol in a WebView and switches its period through JavaScript
 * calls. After setup the WebView loads about:blank, and the client then loads the chart page. When
 * that http page finishes, the client injects displayChart with the "data" argument. Period tabs
 * call ChangePeriod with a matching code. Every script or page load goes through loadWeb, which
 * drops calls while the fragment is not visible. A sensor-based orientation listener, enabled from
 * onResume to onPause, opens the Chart activity with the same data and symbol.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.network.Service;

public class FragChart extends Fragment implements View.OnClickListener {

    private String TAG = "FragChart";
    @BindView(R.id.webViewC)
    WebView webView;
    @BindView(R.id.tvDayCh)
    TextView tvDayCh;
    @BindView(R.id.tv15MCh)
    TextView tv15MCh;
    @BindView(R.id.tv1HCh)
    TextView tv1HCh;
    @BindView(R.id.tv1DCh)
    TextView tv1DCh;
    @BindView(R.id.tv1WCh)
    TextView tv1WCh;
    @BindView(R.id.tv1YCh)
    TextView tv1YCh;
    private Unbinder unbinder;
    /**
     * Raw text from the arguments, pasted as-is into the displayChart call and passed on to the
     * Chart activity.
     */
    private String data = "";
    private GetSetSymbol object;
    /**
     * Blocks repeat launches of Chart while the device stays tilted; only onResume clears it.
     */
    private boolean rotateCheck = false;
    private OrientationEventListener mOrientationListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chart, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Throws if the fragment was created without arguments, because the bundle is used without
        // a null check.
        data = bundle.getString("data");
        object = (GetSetSymbol) bundle.getSerializable("object");
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms the tilt launch, so returning from Chart allows one more launch.
        rotateCheck = false;
        checkOrientation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops sensor updates while paused; onResume replaces this listener with a new one.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    private void checkOrientation() {
        // A new listener is created on every resume and is disabled again in onPause.
        mOrientationListener = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // a landscape tilt opens the full-screen chart once
                if (object != null)
                    if (orientation >= 240 && orientation <= 300) {
                        // The launch also needs the shared StatVar.posSnap to be exactly 2 and a
                        // live activity.
                        if (StatVar.posSnap == 2 && !rotateCheck && getActivity() != null) {
                            rotateCheck = true;
                            Intent chartIntent = new Intent(getActivity(), Chart.class);
                            chartIntent.putExtra("data", data);
                            chartIntent.putExtra("object", object);
                            startActivity(chartIntent);
                        }
                    }
            }
        };

        // Devices without a usable sensor never get callbacks, so no tilt launch happens there.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    private void init() {
        tvDayCh.setOnClickListener(this);
        tv15MCh.setOnClickListener(this);
        tv1HCh.setOnClickListener(this);
        tv1DCh.setOnClickListener(this);
        tv1WCh.setOnClickListener(this);
        tv1YCh.setOnClickListener(this);
        // Marks the first tab as selected and issues ChangePeriod('1'). If the fragment is not yet
        // visible, loadWeb drops the script, but the selection state still changes.
        tvDayCh.performClick();
        // Loaded directly rather than through loadWeb. Its finish callback is what starts the
        // chain to the chart page.
        webView.loadUrl("about:blank");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        MyWebViewClient webViewClient = new MyWebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.loadUrl("about:blank");
    }

    @Override
    public void onClick(View v) {
        // Each case sends its period and then marks only the tapped tab as selected, so at most
        // one tab shows as selected.
        switch (v.getId()) {
            case R.id.tvDayCh:
                callPeriod(0);
                tvDayCh.setSelected(true);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(false);
                tv1DCh.setSelected(false);
                tv1WCh.setSelected(false);
                tv1YCh.setSelected(false);
                break;
            case R.id.tv15MCh:
                callPeriod(1);
                tvDayCh.setSelected(false);
                tv15MCh.setSelected(true);
                tv1HCh.setSelected(false);
                tv1DCh.setSelected(false);
                tv1WCh.setSelected(false);
                tv1YCh.setSelected(false);
                break;
            case R.id.tv1HCh:
                callPeriod(2);
                tvDayCh.setSelected(false);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(true);
                tv1DCh.setSelected(false);
                tv1WCh.setSelected(false);
                tv1YCh.setSelected(false);
                break;
            case R.id.tv1DCh:
                callPeriod(3);
                tvDayCh.setSelected(false);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(false);
                tv1DCh.setSelected(true);
                tv1WCh.setSelected(false);
                tv1YCh.setSelected(false);
                break;
            case R.id.tv1WCh:
                callPeriod(4);
                tvDayCh.setSelected(false);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(false);
                tv1DCh.setSelected(false);
                tv1WCh.setSelected(true);
                tv1YCh.setSelected(false);
                break;
            case R.id.tv1YCh:
                callPeriod(5);
                tvDayCh.setSelected(false);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(false);
                tv1DCh.setSelected(false);
                tv1WCh.setSelected(false);
                tv1YCh.setSelected(true);
                break;
        }
    }

    private void callPeriod(int index) {
        // Index 0 to 5 maps to the codes '1', '15', '60', 'D', 'W' and 'Y' passed to ChangePeriod;
        // any other index sends nothing.
        switch (index) {
            case 0:
                loadWeb("javascript:ChangePeriod('1')");
                break;
            case 1:
                loadWeb("javascript:ChangePeriod('15')");
                break;
            case 2:
                loadWeb("javascript:ChangePeriod('60')");
                break;
            case 3:
                loadWeb("javascript:ChangePeriod('D')");
                break;
            case 4:
                loadWeb("javascript:ChangePeriod('W')");
                break;
            case 5:
                loadWeb("javascript:ChangePeriod('Y')");
                break;
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (url.startsWith("http")) {
                // The data string goes between the parentheses unchanged. For example, data
                // "[1,2]" gives "javascript:displayChart([1,2],true)", so it must already be a
                // valid JavaScript argument.
                String URL = "javascript:displayChart(" + data + ",true)";
                loadWeb(URL);
            } else if (url.equalsIgnoreCase("about:blank")) {
                loadWeb(Service.chartHtmlUrl);
            }
        }
    }

    private void loadWeb(String url) {
        // Skipped loads are not queued. A period change or chart step missed while hidden is
        // simply lost.
        if (isNotVisible()) {
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * True means not visible or no activity.
     */
    private boolean isNotVisible() {
        // isVisible is false until the fragment is added, its view is attached to a window and it
        // is not hidden.
        return getActivity() == null || !isVisible();
    }
}

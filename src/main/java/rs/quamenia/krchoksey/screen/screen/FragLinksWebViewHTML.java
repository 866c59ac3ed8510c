/*
 * Shows HTML markup passed in the "url" argument, using WebView.loadData, with the "text" argument
 * as the activity title. Labels starting with "Fund" get extra settings: wide viewport, multiple
 * windows, DOM storage, plugins and automatic image loading. A JavaScript object named
 * "notification" lets the page call postMessage. That call moves to the UI thread and replaces the
 * content of flFrameMain with FragReports. The back key leaves at once for "Fund Transfer", and
 * otherwise steps back through the WebView's history.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.trade_reports.FragReports;

@SuppressLint("SetJavaScriptEnabled")
public class FragLinksWebViewHTML extends Fragment {

    @BindView(R.id.linksWebViewLBW)
    WebView webView;
    Unbinder unbinder;
    /**
     * url holds the markup that loadData renders, not an address.
     */
    private String text, url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.links_webview, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            text = getArguments().getString("text");
            url = getArguments().getString("url");
        }
        TextView tv = getActivity().findViewById(R.id.tvTitle);
        tv.setText(text);
        init();
    }

    @SuppressLint("JavascriptInterface")
    private void init() {
        if (getActivity() == null)
            return;

        FragmentActivity context = getActivity();
        // startsWith is case-sensitive, so "Fund Transfer" gets these settings but "fund transfer"
        // does not.
        if (text.startsWith("Fund")) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setLightTouchEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // For this exact label, in any letter case, back leaves the screen
                            // through the activity even when the WebView has page history.
                            if (text.equalsIgnoreCase("Fund Transfer")) {
                                getActivity().onBackPressed();
                                return true;
                            } else if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                    }
                }
                return false;
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // The encoding is not "base64", so the string is taken as plain HTML text.
        webView.loadData(url, "text/html", null);
        // The object appears to page scripts as "notification". Only its methods marked
        // @JavascriptInterface can be called from scripts.
        webView.addJavascriptInterface(new WebViewJavaScriptInterface(context, webView), "notification");
    }

    /**
     * This is an inner class, not a static one, so run can call the enclosing fragment's
     * getActivity for the fragment manager.
     */
    class WebViewJavaScriptInterface {
        private Activity activity;
        private WebView webView;

        WebViewJavaScriptInterface(Activity activity, WebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        /**
         * The data string is only logged. Every call opens the reports screen, whatever the data
         * says.
         */
        @JavascriptInterface
        public void postMessage(String data) {
            Log.e("data", data);
            // JavaScript calls arrive on a background thread; fragment transactions need the main thread
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    FragReports reports = new FragReports();
                    Bundle bundle = new Bundle();
                    bundle.putInt("subwhich", 4);
                    reports.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.flFrameMain, reports)
                            .addToBackStack("FragReports")
                            .commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                }
            };
            // runOnUiThread runs the runnable at once if the caller is already on the UI thread,
            // and otherwise posts it there.
            activity.runOnUiThread(runnable);
        }
    }
}

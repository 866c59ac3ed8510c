/*
 * Displays a web page inside a fragment. onCreateView inflates the layout and keeps its WebView,
 * and onActivityCreated reads the "text" and "url" arguments and puts the text in the host
 * activity's title view. It then calls init, which configures the WebView and loads the url. This
 * order is required, because init needs both the WebView from onCreateView and the url from the
 * arguments. A subclass can adjust webView before it calls super.onActivityCreated.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import rs.quamenia.krchoksey.screen.R;

/**
 * Shows the page at the "url" argument inside the app, titled with the "text" argument; links
 * open in the same view and the back key walks back through the page history first.
 */
@SuppressLint("SetJavaScriptEnabled")
public class FragLinksWebView extends Fragment {

    /**
     * Set in onCreateView and null before it, so any code that touches it must run after the view
     * is created.
     */
    WebView webView;
    private String text, url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.links_webview, null);
        webView = view.findViewById(R.id.linksWebViewLBW);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, text and url stay null and are used as such below.
        if (getArguments() != null) {
            text = getArguments().getString("text");
            url = getArguments().getString("url");
        }
        // tvTitle is looked up in the host activity, not in this fragment's layout, so the
        // activity must contain that view.
        TextView tv = getActivity().findViewById(R.id.tvTitle);
        tv.setText(text);
        init();
    }

    private void init() {
        if (getActivity() == null)
            return;

        WebSettings webSettings = webView.getSettings();
        // Scripts and DOM storage are on for pages that need them. Overview mode with a wide
        // viewport fits the page width to the screen, and built-in zoom allows pinching.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only on key-down and only while the WebView has history.
                // Otherwise false lets the activity handle Back as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    WebView webView = (WebView) v;
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }
}

/*
 * Shows a remote document inside a WebView by passing its address to Google's embedded document
 * viewer. onActivityCreated reads the "text" and "url" arguments, puts the text in the host
 * activity's title and then calls init. init builds the viewer address, turns on JavaScript, zoom
 * and wide-viewport fitting, and loads the page. It also installs a key listener and a
 * WebViewClient. The back key steps through the WebView's own history first and only then falls
 * through to normal back handling.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.annotation.SuppressLint;
import android.net.Uri;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import rs.quamenia.krchoksey.screen.R;

@SuppressLint("SetJavaScriptEnabled")
public class FragLinksWebViewGooglePdf extends Fragment {
    @BindView(R.id.linksWebViewLBW)
    android.webkit.WebView webView;
    Unbinder unbinder;
    /**
     * Both values come from the fragment arguments, and stay null if none were set.
     */
    private String text, url;
    /**
     * Holds the full viewer address that init builds and loads.
     */
    private String newUrl;
    private boolean value;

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

    private void init() {
        if (getActivity() == null)
            return;

        // Uri.encode escapes the whole target address, so its own ?, & and = characters stay
        // inside the single url parameter. For example, doc.pdf?a=1&b=2 becomes one value instead
        // of adding extra viewer parameters.
        newUrl ="https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("about:blank");
        webView.getSettings().setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webView.loadUrl(newUrl);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so a single press goes back one page and not twice
                // on down and up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;
                    switch(keyCode)
                    {
                        case KeyEvent.KEYCODE_BACK:
                            // If there is no history, false is returned, so the key goes on to the
                            // activity's normal back handling.
                            if(webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                    }
                }
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient()
        {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // When loading fails, a blank page replaces the WebView's built-in error page.
                view.loadUrl("about:blank");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
            // Links opened from the viewer load in this same WebView.
            public boolean shouldOverrideUrlLoading(final WebView view, String url1)
            {
                view.loadUrl(url1);
                return false;
            }
        });
    }
}

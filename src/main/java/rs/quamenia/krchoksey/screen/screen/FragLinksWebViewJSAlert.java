package rs.quamenia.krchoksey.screen.screen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page at the "url" argument, titled with the "text" argument, like FragLinksWebView,
 * and shows the page's JavaScript alerts (as the fund transfer pages send them) in a dialog.
 */
public class FragLinksWebViewJSAlert extends FragLinksWebView {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // webView is already set, since onCreateView runs before onActivityCreated. These settings
        // go in before super, which starts the page load.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The page waits until the alert is answered, so the dialog always confirms it.
                new AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .show();
                // Returning true tells the WebView that this code handles the alert, so it shows
                // no dialog of its own.
                return true;
            }
        });
        // Called last, so the chrome client is in place when the URL is loaded.
        super.onActivityCreated(savedInstanceState);
    }
}

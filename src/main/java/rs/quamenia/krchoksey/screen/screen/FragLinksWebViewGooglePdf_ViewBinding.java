/*
 * Points FragLinksWebViewGooglePdf's webView field at the view with id linksWebViewLBW in the
 * inflated layout, and clears it on unbind. Build it after inflation, and unbind it only once.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

/**
 * Binds FragLinksWebViewGooglePdf's view fields from the inflated layout and clears them again on unbind.
 */
public class FragLinksWebViewGooglePdf_ViewBinding implements Unbinder
{
    private FragLinksWebViewGooglePdf target;

    @UiThread
    public FragLinksWebViewGooglePdf_ViewBinding(FragLinksWebViewGooglePdf target, View source)
    {
        this.target = target;
        // Throws if the id is missing or the view is not a WebView. The quoted text names the
        // field in that error.
        target.webView = Utils.findRequiredViewAsType(source, R.id.linksWebViewLBW, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        FragLinksWebViewGooglePdf target = this.target;
        // A second unbind throws, because the first one cleared target.
        if(target==null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.webView = null;
    }
}

/*
 * Binds the five tile layouts of FragMkt and releases them. The constructor finds each
 * LinearLayout by id and casts it, failing if any is missing. unbind clears the target reference
 * and each field, and a second unbind throws IllegalStateException because the target is already
 * null.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

public class FragMkt_ViewBinding implements Unbinder
{
    private FragMkt target;

    @UiThread
    public FragMkt_ViewBinding(FragMkt target, View source)
    {
        this.target = target;
        // The message string in each lookup names the field, so a missing view can be traced back
        // to it.
        target.llBullSS = Utils.findRequiredViewAsType(source, R.id.llBullSS, "field 'llBullSS'", LinearLayout.class);
        target.llBearSS = Utils.findRequiredViewAsType(source, R.id.llBearSS, "field 'llBearSS'", LinearLayout.class);
        target.llNeutSS = Utils.findRequiredViewAsType(source, R.id.llNeutSS, "field 'llNeutSS'", LinearLayout.class);
        target.llIVScanSS = Utils.findRequiredViewAsType(source, R.id.llIVScanSS, "field 'llIVScanSS'", LinearLayout.class);
        target.llIndSS = Utils.findRequiredViewAsType(source, R.id.llIndSS, "field 'llIndSS'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        FragMkt target = this.target;
        if(target==null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.llBullSS = null;
        target.llBearSS = null;
        target.llNeutSS = null;
        target.llIVScanSS = null;
        target.llIndSS = null;
    }
}

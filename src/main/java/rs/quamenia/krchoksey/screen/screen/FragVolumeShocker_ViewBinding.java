/*
 * Looks up FragVolumeShocker's three spinners (sectors, indicator, exchange) and its two text
 * views tvPV and tvUV in the inflated layout and stores them in its fields. unbind sets all five
 * back to null, so the fragment no longer holds its views.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rs.quamenia.krchoksey.screen.R;

/**
 * Binds FragVolumeShocker's view fields from the inflated layout and clears them again on unbind.
 */
public class FragVolumeShocker_ViewBinding implements Unbinder
{
    private FragVolumeShocker target;

    @UiThread
    public FragVolumeShocker_ViewBinding(FragVolumeShocker target, View source)
    {
        this.target = target;
        // Each lookup is required. A missing id or a view of the wrong type throws an error naming
        // the field, and the fields after it stay unassigned.
        target.spinSectors = Utils.findRequiredViewAsType(source, R.id.spSectorSH3, "field 'spinSectors'", Spinner.class);
        target.spinIndicator = Utils.findRequiredViewAsType(source, R.id.spIndicatorSH3, "field 'spinIndicator'", Spinner.class);
        target.spExch = Utils.findRequiredViewAsType(source, R.id.spExchSH3, "field 'spExch'", Spinner.class);
        target.tvPV = Utils.findRequiredViewAsType(source, R.id.tvPV, "field 'tvPV'", TextView.class);
        target.tvUV = Utils.findRequiredViewAsType(source, R.id.tvUV, "field 'tvUV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        FragVolumeShocker target = this.target;
        // Guards against a second unbind. target is cleared first, so this binding holds no
        // reference afterward.
        if(target==null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.spinSectors = null;
        target.spinIndicator = null;
        target.spExch = null;
        target.tvPV = null;
        target.tvUV = null;
    }
}

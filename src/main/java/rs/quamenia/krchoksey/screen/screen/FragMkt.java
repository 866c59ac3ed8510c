/*
 * Shows a menu of five strategy tiles and opens the matching screen on tap. Views are bound in
 * onCreateView, and click listeners are set once the activity exists. onClick swaps the chosen
 * fragment into the host's main frame and adds a back-stack entry, so Back returns to this menu.
 */
package rs.quamenia.krchoksey.screen.screen;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class FragMkt extends Fragment implements View.OnClickListener
{
    @BindView(R.id.llBullSS) LinearLayout llBullSS;
    @BindView(R.id.llBearSS) LinearLayout llBearSS;
    @BindView(R.id.llNeutSS) LinearLayout llNeutSS;
    @BindView(R.id.llIVScanSS) LinearLayout llIVScanSS;
    @BindView(R.id.llIndSS) LinearLayout llIndSS;

    private Unbinder unbinder;
    private Activity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.frag_strat, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init()
    {
        // Without an activity the listeners are not set, and the tiles do nothing.
        if(getActivity()==null)
        {
            return;
        }
        // This fragment is the single listener for all five tiles; onClick tells them apart by
        // view id.
        llBullSS.setOnClickListener(this);
        llBearSS.setOnClickListener(this);
        llNeutSS.setOnClickListener(this);
        llIVScanSS.setOnClickListener(this);
        llIndSS.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            if(getActivity()==null)
            {
                return;
            }
            switch(v.getId())
            {
                case R.id.llBullSS:
                    // Replaces the content of flFrameMain and names the back-stack entry after the
                    // fragment; executePendingTransactions then runs the commit at once rather
                    // than on a later pass of the main loop.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragBullish()).addToBackStack("FragBullish").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case R.id.llBearSS:
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragBearish()).addToBackStack("FragBearish").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case R.id.llNeutSS:
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragNeutral()).addToBackStack("FragNeutral").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case R.id.llIVScanSS:
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragIVScanner()).addToBackStack("FragIVScanner").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
                case R.id.llIndSS:
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragIndexAnalytics()).addToBackStack("FragIndexAnalytics").commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;
            }
        }
        catch(Exception e)
        {
            // Any failure while switching screens is reported through StatMethod.sendCrashlytics,
            // and the tap is ignored.
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The null check covers the case where onCreateView never ran, which leaves nothing to
        // unbind.
        if(unbinder != null)
        {
            unbinder.unbind();
        }
    }
}

/*
 * Inflates the key_ratios layout and binds it with ButterKnife, holding no data or logic; unlike
 * the other fragments here it extends the framework android.app.Fragment.
 */
package rs.quamenia.krchoksey.screen.snapquote;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import rs.quamenia.krchoksey.screen.R;

public class FragFinancialOverView extends Fragment{

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.key_ratios, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

}

/*
 * Shows the user's baskets in a list and lets them open or delete one. It uses BasketsP for every
 * request and receives the results through the BasketsI callbacks. Taps on list rows come back
 * from the ILBA_Baskets adapter through sendObject with a "click" or "delete" tag. Each callback
 * first checks isNotVisible, so replies that arrive after the screen is left do nothing.
 */
package rs.quamenia.krchoksey.screen.baskets;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.getset.GetSetSymbol;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatUI;

public class FragBaskets extends Fragment implements
        BasketsP.BasketsI, ILBA_Baskets.ILBA_BasketI {
    Unbinder unbinder;
    @BindView(R.id.rvBaskets)
    RecyclerView rvBaskets;
    @BindView(R.id.tvLoadBaskets)
    TextView tvLoadBaskets;
    @BindView(R.id.btnCreateBasket)
    Button btnCreateBasket;
    /**
     * Created lazily by whichever path runs first and then shared, so all requests go through one
     * presenter and its single dialog field.
     */
    private BasketsP basketsP;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. ButterKnife then fills the bound views, which stay bound
        // until onDestroy unbinds them.
        View view = inflater.inflate(R.layout.baskets, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title view belongs to the host activity's layout, not to this fragment's.
        TextView tvTitle = (TextView) getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.Baskets));
        // Each time this runs, the basket list is requested again.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        if (getActivity() == null) {
            return;
        }
        try {
            btnCreateBasket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (basketsP == null)
                        basketsP = new BasketsP(getActivity(), FragBaskets.this);
                    basketsP.createBasket();
                }
            });
            if (basketsP == null)
                basketsP = new BasketsP(getActivity(), this);
            // Initial load with request code 0; the result arrives in returnBaskets or
            // returnError(0).
            basketsP.getBaskets();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void returnBaskets(List<GetSetBaskets> list) {
        if (isNotVisible()) {
            return;
        }
        try {
            // A new layout manager and adapter are set on every reply, so each reload replaces the
            // whole list.
            rvBaskets.setLayoutManager(new LinearLayoutManager(getActivity()));
            ILBA_Baskets adapter = new ILBA_Baskets(list, getActivity(), this);
            rvBaskets.setAdapter(adapter);
            // The loading text is hidden only on success; the error path shows it with the
            // no-baskets message instead.
            tvLoadBaskets.setVisibility(View.GONE);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void returnBasketsScrips(List<GetSetBasketsScrips> list) {
        // Scrip lists are not shown on this screen, so the visibility check is the only work done.
        if (isNotVisible()) {
            return;
        }
    }

    @Override
    public void returnError(int rC) {
        if (isNotVisible()) {
            return;
        }
        // Only code 0, an empty or failed basket list, changes the screen. Errors from create,
        // delete and other requests are ignored here.
        switch (rC) {
            case 0:
                try {
                    tvLoadBaskets.setText(getActivity().getString(R.string.no_baskets));
                    tvLoadBaskets.setVisibility(View.VISIBLE);
                } catch (Exception e1) {
                    StatMethod.sendCrashlytics(e1);
                }
                break;
        }
    }

    /**
     * This returns true when the fragment is detached or hidden. Callbacks use
     * it to drop replies that arrive after the user has left the screen.
     */
    private boolean isNotVisible() {
        return (getActivity() == null || !isVisible());
    }

    @Override
    public void sendObject(GetSetBaskets object, String from) {
        if (isNotVisible()) {
            return;
        }
        try {
            // Tags other than "click" and "delete" are ignored.
            switch (from) {
                case "click":
                    clickBasket(object);
                    break;
                case "delete":
                    callDeleteBasket(object);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void clickBasket(GetSetBaskets object) {
        if (isNotVisible()) {
            return;
        }
        if (object == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            // The basket travels as a Serializable under the key "object".
            bundle.putSerializable("object", object);
            FragBasketsScrips fBS = new FragBasketsScrips();
            fBS.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flFrameMain, fBS).addToBackStack("FragBasketsScrips").commit();
            getActivity().getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callDeleteBasket(final GetSetBaskets object) {
        if (isNotVisible()) {
            return;
        }
        try {
            StatUI statUI = new StatUI(this.getActivity());
            AlertDialog.Builder alert = statUI.createTwoBtnDialog(true,
                    "Do you want to delete this Basket: " + object.getbASKETNAME() + " ?","Yes", "No");
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Only the Yes button reaches the delete request; its reply reloads the list
                    // through getBaskets.
                    deleteBasket(object);
                }
            });
            AlertDialog dialog = alert.create();
            dialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void deleteBasket(GetSetBaskets object) {
        try {
            if (basketsP == null)
                basketsP = new BasketsP(getActivity(), this);
            // The presenter shows a progress dialog and reloads the baskets when the reply
            // arrives.
            basketsP.deleteBasket(object.getbASKETID());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void returnBuySell(GetSetSymbol object) {
        // not used here
    }
}

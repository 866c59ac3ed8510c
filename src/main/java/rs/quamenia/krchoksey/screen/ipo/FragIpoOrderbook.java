/*
 * Shows the user's IPO order book and lets each order be cancelled or modified. IpoP1 loads the
 * book into a TableFixHeaders through ILBA_IpoOrder. Row actions come back through getObj with
 * "cancel" or "modify". Cancel asks for confirmation, shows a loading dialog kept in a field, then
 * sends IpoOrderPlaceP a request with the order number, the three bid reference numbers and the
 * count of non-empty bids. Its callbacks close that dialog and report the outcome. Modify repacks
 * the order into a GetSetIpo plus per-bid arrays and hands them to Main.
 */
package rs.quamenia.krchoksey.screen.ipo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.custom.TableFixHeaders;
import rs.quamenia.krchoksey.screen.global.StatUI;
import rs.quamenia.krchoksey.screen.screen.Main;

public class FragIpoOrderbook extends Fragment implements IpoP1.IpoOrderbookI,
        ILBA_IpoOrder.ILBA_OrderI, IpoOrderPlaceP.IpoPlaceI {

    @BindView(R.id.vsIpoOrder)
    ViewSwitcher vsIpoOrder;
    @BindView(R.id.tvLoadIpoOrder)
    TextView tvLoadIpoOrder;

    Unbinder unbinder;
    /**
     * Holds the loading dialog from cancelOrder, so each IpoPlaceI callback can dismiss it; null
     * until the first cancel.
     */
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ipo_order, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        if (getActivity() == null) {
            return;
        }
        IpoP1 presenter = new IpoP1(this, getActivity());
        // Reloads the whole book; successIPOPlace calls init again to refresh it after a cancel.
        presenter.getIpoOrder();
    }

    @Override
    public void errorIpoOrder() {
        showError(getString(R.string.no_ipo_orders));
    }

    @Override
    public void paramErrorIpoOrder() {
        showError(getString(R.string.paramError));
    }

    private void showError(String toString) {
        if (isNotVisible()) {
            return;
        }
        tvLoadIpoOrder.setText(toString);
    }

    @Override
    public void internetErrorIpoOrder() {
        showError(getString(R.string.internetError));
    }

    private boolean isNotVisible() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }

    @Override
    public void successIpoOrder(List<GetSetIpoOrderbook> list) {
        if (isNotVisible()) {
            return;
        }

        ILBA_IpoOrder adapter = new ILBA_IpoOrder(getActivity(), new ArrayList<GetSetIpoOrderbook>(list), this);

        TableFixHeaders table_Ipo = getActivity().findViewById(R.id.tableIpoOrder);

        table_Ipo.setAdapter(adapter);

        vsIpoOrder.setDisplayedChild(1);
    }

    @Override
    public void getObj(final GetSetIpoOrderbook object, String cancel) {
        if (isNotVisible()) {
            return;
        }

        // Only "cancel" and "modify" do anything; any other value falls through. A null value
        // would throw NullPointerException, because switch calls hashCode on the String.
        switch (cancel) {
            case "cancel":

                AlertDialog.Builder builder = new StatUI(getActivity()).
                        createTwoBtnDialog(true, "Are you sure you want to Cancel Order no. " + object.getoRDERNUMBER(), "Yes", "No");

                // Replaces whatever positive listener the builder had. "No" is left to the
                // builder's own setup.
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        cancelOrder(object);
                    }
                });
                builder.create().show();
                break;

            case "modify":

                // The order is turned back into the GetSetIpo shape that gotoPlaceOrderIPO
                // expects. The lot multiple comes from the minimum bid lot, the series from the
                // instrument name, and the category is fixed to "IND".
                GetSetIpo getSetIpo = new GetSetIpo();
                getSetIpo.setsYMBOL(object.getsYMBOL());
                getSetIpo.sethIGHBAND(object.gethIGHBAND());
                getSetIpo.setlOWBAND(object.getlOWBAND());
                getSetIpo.setqTYMUL(object.getmINBIDLOT());
                getSetIpo.setcATEGORYALLOWED("IND");
                getSetIpo.setsERIES(object.getiNSTRUMENTNAME());
                getSetIpo.setcMPYID(object.getcOMPANYID());

                // The three bid slots are passed as parallel arrays indexed 0..2. The order number
                // is first in refNos, followed by the three bid reference numbers.
                int[] bidQty = {object.getbID1QTY(), object.getbID2QTY(), object.getbID3QTY()};

                double[] bidPrice = {object.getbID1PRICE(), object.getbID2PRICE(), object.getbID3PRICE()};

                String[] cutoff = {object.getbID1CUTOFF(), object.getbID2CUTOFF(), object.getbID3CUTOFF()};

                String[] refNos = {object.getoRDERNUMBER(), object.getbID1REFNO(), object.getbID2REFNO(), object.getbID3REFNO()};

                ((Main) getActivity()).gotoPlaceOrderIPO(getSetIpo, bidQty, bidPrice, cutoff, refNos);

                break;
        }

    }

    private void cancelOrder(GetSetIpoOrderbook object) {
        // Shown before the request and kept in the field, because the result arrives later through
        // one of the IpoPlaceI callbacks.
        dialog = new StatUI(getActivity()).createLoadingDialog("Cancel IPO Order", "Please Wait!");

        dialog.show();

        int count = 0;
        int bID1QTY = object.getbID1QTY();
        int bID2QTY = object.getbID2QTY();
        int bID3QTY = object.getbID3QTY();

        // Counts bids with a non-zero quantity. For quantities 100, 0 and 50, the count goes 1,
        // stays 1, then becomes 2.
        count = bID1QTY != 0 ? ++count : count;
        count = bID2QTY != 0 ? ++count : count;
        count = bID3QTY != 0 ? ++count : count;

        // All three reference numbers are sent whatever the count, so the presenter gets both the
        // count and every slot.
        new IpoOrderPlaceP(this, getActivity()).getIpoOrderCancel(object.getoRDERNUMBER(),
                object.getbID1REFNO(), object.getbID2REFNO(),
                object.getbID3REFNO(), object.getcOMPANYID(), count,
                object.getiNSTRUMENTNAME());
    }

    /**
     * status is unused; only message is shown to the user. The book is then reloaded so the
     * cancelled order's state is refreshed.
     */
    @Override
    public void successIPOPlace(String status, String message) {
        if (isNotVisible()) {
            return;
        }
        // The dialog may be null or already closed when no cancel is in progress, so it is checked
        // before dismiss.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        createDialog(message).show();
        // Reloads the book after showing the message, so the cancelled order's new state appears.
        init();
    }

    @Override
    public void errorIPOPlace() {
        if (isNotVisible()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Shows a generic failure text instead of any detail from the presenter.
        createDialog(getString(R.string.somethingWentWrong)).show();
    }

    @Override
    public void paramErrorIPOPlace() {
        if (isNotVisible()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        createDialog(getString(R.string.paramError)).show();
    }

    @Override
    public void internetErrorIPOPlace() {
        if (isNotVisible()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        createDialog(getString(R.string.internetError)).show();
    }

    /**
     * Wraps StatUI so every place-callback shows its message in the same one-button dialog.
     */
    private Dialog createDialog(String string) {
        return new StatUI(getActivity()).createOneBtnDialog(true, string, false);
    }
}

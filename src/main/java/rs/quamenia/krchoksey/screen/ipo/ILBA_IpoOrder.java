/*
 * Lays out a user's IPO orders as a scrollable table with a fixed header row and fixed first
 * column, and opens a detail dialog when a symbol or body cell is tapped. The constructor turns
 * each GetSetIpoOrderbook into a Nexus row of twelve strings and appends it to the first of three
 * row groups; the three bids of an order are packed into one cell as values joined by "-".
 * getRowCount, getItemViewType and getView describe each cell, and the position helpers map a
 * table row to a group header or to a Nexus. A tap uses the row tag to find the order, and the
 * dialog's modify and cancel buttons hand it back through ILBA_OrderI.
 */
package rs.quamenia.krchoksey.screen.ipo;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.BaseTableAdapter;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class ILBA_IpoOrder extends BaseTableAdapter implements View.OnClickListener {
    /**
     * Screen density used to turn the dp sizes in widths and getHeight into pixels.
     */
    private final float density;
    /**
     * Column titles: index 0 belongs to the fixed first column (column -1 in the table's
     * numbering) and index k+1 to body column k.
     */
    private final String[] headers = {
            "Name",
            "Trans. ID & Trans Type",
            "Trans Date",
            "Issue Type",
            "Application no & Status ",
            "Amt Payable/Receivable",
            "Payment Mode",
            "Bids",
            "CutoffPrice",
            "Qty",
            "PriceinRs",
            "Sharesallowed"
    };

    /**
     * Column widths in dp, indexed the same way as headers (column + 1).
     */
    private final int[] widths = {
            100,
            100,
            100,
            100,
            100,
            100,
            100,
            100,
            100,
            100,
            100,
            100};

    /**
     * Three row groups, each drawn as a header row followed by its items. Only the first receives
     * orders; the other two stay empty but still count in getRowCount and in the position helpers.
     */
    private final NexusTypes[] familys = {
            new NexusTypes("Mobiles"),
            new NexusTypes("Tablets"),
            new NexusTypes("Others")};

    private Activity activity;
    /**
     * Same list the constructor read, in the same order as the rows of familys[0], which lets
     * onClick index it by row.
     */
    private ArrayList<GetSetIpoOrderbook> ipoOrderList;

    /**
     * Kept as a field so the close, modify and cancel listeners created in showPreview can dismiss
     * the dialog.
     */
    private AlertDialog ipoOrderDetailwAD;

    private ILBA_IpoOrder.ILBA_OrderI ilba_orderI;

    public ILBA_IpoOrder(Activity activity, ArrayList<GetSetIpoOrderbook> oIpoOrderList, ILBA_IpoOrder.ILBA_OrderI ilba_orderI) {
        this.activity = activity;
        this.ipoOrderList = oIpoOrderList;
        this.ilba_orderI = ilba_orderI;
        density = activity.getResources().getDisplayMetrics().density;

        for (int i = 0; i < oIpoOrderList.size(); i++) {

            // Splits the order timestamp at "T". The two halves are rejoined with "-" below, so
            // the value needs a "T" to have a second element.
            String[] oRDERDATETIME = oIpoOrderList.get(i).getoRDERDATETIME().split("T");

            GetSetIpoOrderbook order = oIpoOrderList.get(i);
            double bid1 = 0.0;
            double bid2 = 0.0;
            double bid3 = 0.0;
            // The amount for each bid is price times quantity. If a product throws, that bid and
            // the ones after it keep 0.0, and the row is still added.
            try {
                bid1 = order.getbID1PRICE() * order.getbID1QTY();
                bid2 = order.getbID2PRICE() * order.getbID2QTY();
                bid3 = order.getbID3PRICE() * order.getbID3QTY();
            } catch (Exception e) {
            }


            // Argument order must match Nexus.data and therefore headers. Multi-value cells are
            // joined with "-" so getBody can split them back into its three text views; for
            // example, quantities 10, 0 and 0 become "10-0-0".
            familys[0].list.add(new Nexus(
                    order.getsYMBOL(), order.getoRDERNUMBER(),
                    oRDERDATETIME[0] + "-" + oRDERDATETIME[1], "IPO",
                    order.getoRDSTATUS(),
                    StatVar.EQUITY_FORMATTER.format(bid1) +
                            "-" + StatVar.EQUITY_FORMATTER.format(bid2) +
                            "-" + StatVar.EQUITY_FORMATTER.format(bid3),
                    "-",
                    "BID1-BID2-BID3",
                    order.getbID1CUTOFF() + "-" + order.getbID2CUTOFF() + "-" +
                            order.getbID3CUTOFF(),
                    order.getbID1QTY() + "-" + order.getbID2QTY() + "-" +
                            order.getbID3QTY(),
                    StatVar.EQUITY_FORMATTER.format(order.getbID1PRICE())
                            + "-" + StatVar.EQUITY_FORMATTER.format(order.getbID2PRICE())
                            + "-" + StatVar.EQUITY_FORMATTER.format(order.getbID3PRICE()),
                    "SHARES ALLOWED"));

        }
    }

    /**
     * One row per order plus three group header rows. With 4 orders, row 0 is the Mobiles header,
     * rows 1 to 4 are orders, row 5 is Tablets and row 6 is Others.
     */
    public int getRowCount() {
        return familys[0].list.size() + 3;
    }

    public int getColumnCount() {
        // Excludes headers[0], which is shown in column -1, leaving body columns 0 to 10.
        return headers.length - 1;
    }

    public View getView(int row, int column, View convertView, ViewGroup parent) {
        // Dispatches on the five types from getItemViewType, each handled by its own builder and
        // layout.
        switch (getItemViewType(row, column)) {
            case 0:
                return getFirstHeader(row, column, convertView, parent);
            case 1:
                return getHeader(row, column, convertView, parent);
            case 2:
                return getFirstBody(row, column, convertView, parent);
            case 3:
                return getBody(row, column, convertView, parent);
            case 4:
                return getFamilyView(row, column, convertView, parent);
            default:
                throw new RuntimeException("wtf?");
        }
    }

    private View getFirstHeader(int row, int column, View convertView, ViewGroup parent) {
        final View view;
        if (convertView == null) {
            // Reuses convertView when given, otherwise inflates the layout; every cell builder
            // below follows this pattern.
            view = activity.getLayoutInflater().inflate(R.layout.item_table_header_first, parent, false);
        } else {
            view = convertView;
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(headers[0]);
        return view;
    }

    private View getHeader(int row, int column, View convertView, ViewGroup parent) {
        final View view;
        if (convertView == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_table_header, parent, false);
        } else {
            view = convertView;
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(headers[column + 1]);
        return view;
    }

    private View getFirstBody(int row, int column, View convertView, ViewGroup parent) {
        final View view;
        if (convertView == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_table_first, parent, false);
        } else {
            view = convertView;
        }
        // Alternates row backgrounds by row parity.
        view.setBackgroundResource(
                ((row % 2) == 0) ?
                        R.drawable.bg_table_color1 : R.drawable.bg_table_color2);
        // column is -1 here, so data[0], the symbol, is shown.
        final String item = getDevice(row).data[column + 1];

        TextView text = (TextView) view.findViewById(R.id.tvSymbol);
        text.setText(item);
        // The row is stored as the tag so onClick can turn it back into an order index.
        text.setTag(row);
        text.setOnClickListener(this);
        return view;
    }

    private View getBody(int row, int column, View convertView, ViewGroup parent) {
        final View view;
        if (convertView == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_table, parent, false);
        } else {
            view = convertView;
        }
        view.setBackgroundResource(
                ((row % 2) == 0) ?
                        R.drawable.bg_table_color1 : R.drawable.bg_table_color2);

        TextView text = (TextView) view.findViewById(R.id.tvBody);
        TextView text1 = (TextView) view.findViewById(R.id.tvBody1);
        TextView text2 = (TextView) view.findViewById(R.id.tvBody2);

        // Maps body column k to data[k+1]; for example, column 8 reads data[9], the three
        // quantities.
        final String item = getDevice(row).data[column + 1];
        // Empty, missing or literal "null" values show "-". In that branch text1 and text2 keep
        // whatever visibility the recycled view had.
        if (item == null || item.equals("") || item.equals("null")) {
            text.setText("-");
        } else {
            String[] bids;
            // Columns 0, 1, 2, 3, 5 and 10 hold one value and hide the two extra views. Column 1
            // (date and time) also contains "-" but is shown whole.
            switch (column) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 5:
                case 10:
                    text.setText(item);
                    text1.setVisibility(View.GONE);
                    text2.setVisibility(View.GONE);
                    break;
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                    // Columns 4, 6, 7, 8 and 9 were built as three values joined by "-", so
                    // "10-0-0" shows 10, 0 and 0 in the three views.
                    bids = item.split("-");
                    text.setText(bids[0]);
                    text1.setText(bids[1]);
                    text2.setText(bids[2]);
                    text1.setVisibility(View.VISIBLE);
                    text2.setVisibility(View.VISIBLE);
                    break;
            }
        }
        text.setTag(row);
        text.setOnClickListener(this);
        return view;
    }

    private View getFamilyView(int row, int column, View convertView, ViewGroup parent) {
        final View view;
        if (convertView == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_table_family, parent, false);
        } else {
            view = convertView;
        }

        // Only the first column of a group row shows the group name; its other cells are blank.
        final String item = (column == -1) ? getFamily(row).name : "";
        ((TextView) view.findViewById(android.R.id.text1)).setText(item);

        return view;
    }

    public int getWidth(int column) {
        // Shifts column by one to index widths; 100 dp at density 2.0 gives 200 px.
        return Math.round(widths[column + 1] * density);
    }

    public int getHeight(int row) {
        // The header row is 35 dp and order rows are 55 dp. Group rows are 0, so they collapse. At
        // density 1.5 an order row is Math.round(82.5) = 83 px.
        return Math.round(((row == -1) ? 35 : (isFamily(row)) ? 0 : 55) * density);
    }

    public int getViewTypeCount() {
        return 5;
    }

    /**
     * Header checks come first, then group rows, so the first column of a group row gets type 4
     * rather than 2.
     */
    public int getItemViewType(int row, int column) {
        if (row == -1 && column == -1)
            return 0;
        if (row == -1)
            return 1;

        if (isFamily(row))
            return 4;

        if (column == -1)
            return 2;

        return 3;
    }

    /**
     * Walks the groups, subtracting each group's size plus one for its header; the position is a
     * header exactly when it lands on 0. With 4 orders, position 5 gives 5-5 = 0 (Tablets header),
     * while position 3 gives 3-5 = -2 (an item).
     */
    private boolean isFamily(int position) {
        int type = position;
        int i = 0;
        while (type > 0) {
            type -= familys[i].size() + 1;
            i++;
        }
        return type == 0;
    }

    /**
     * Same walk as isFamily but continues at 0, so it stops one group past the one containing the
     * position. With 4 orders, position 5 goes 5, 0, -1 and returns familys[1].
     */
    private NexusTypes getFamily(int position) {
        int type = position;
        int i = 0;
        while (type >= 0) {
            type -= familys[i].size() + 1;
            i++;
        }
        return familys[i - 1];
    }

    /**
     * Finds the group as getFamily does, then turns the negative remainder back into an index.
     * With 4 orders, position 3 gives 3-5 = -2, and -2 + 4 = 2, the third order, so data row p
     * maps to index p-1, matching onClick.
     */
    private Nexus getDevice(int position) {
        int type = position;
        int i = 0;
        while (type >= 0) {
            type -= familys[i].size() + 1;
            i++;
        }
        i--;
        return familys[i].get(type + familys[i].size());
    }

    /**
     * Named group of rows; size() drives the position arithmetic in isFamily, getFamily and
     * getDevice.
     */
    public class NexusTypes {
        private final String name;
        private final List<Nexus> list;

        NexusTypes(String name) {
            this.name = name;
            list = new ArrayList<>();
        }

        public int size() {
            return list.size();
        }

        public Nexus get(int index) {
            return list.get(index);
        }
    }

    private class Nexus {

        /**
         * Cell strings in header order: data[0] fills the first column and data[k+1] fills body
         * column k.
         */
        private final String[] data;

        private Nexus(String sYMBOL, String oRDERNUMBER, String oRDERDATETIME, String issueType
                , String oRDSTATUS, String amount2Pay, String intPaymentMode, String intBids,
                      String intCutOffPrice, String intQty, String intPriceINRs, String intSharesAllowed) {
            data = new String[]{
                    sYMBOL,
                    oRDERNUMBER,
                    oRDERDATETIME,
                    issueType,
                    oRDSTATUS,
                    amount2Pay,
                    intPaymentMode,
                    intBids,
                    intCutOffPrice,
                    intQty,
                    intPriceINRs,
                    intSharesAllowed};
        }
    }

    @Override
    public void onClick(View view) {
        // The first-column and body text views share this handler and carry their row as tag.
        switch (view.getId()) {
            case R.id.tvSymbol:
            case R.id.tvBody:
                // row 0 is the family header, so data rows start at 1
                int tag = (int) view.getTag();
                GetSetIpoOrderbook order = ipoOrderList.get(--tag);
                showPreview(order);
                break;
        }
    }

    private void showPreview(final GetSetIpoOrderbook order) {

        // A new dialog is built on each tap and replaces the field, so the listeners below dismiss
        // this one.
        ipoOrderDetailwAD = new AlertDialog.Builder(activity).create();

        View dialogView = ipoOrderDetailwAD.getLayoutInflater().inflate(R.layout.list_ipo_orderbook, null);

        // A transparent window background lets the inflated layout supply the visible frame, and
        // the window wraps its content.
        ipoOrderDetailwAD.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ipoOrderDetailwAD.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvSYMBOL = (TextView) dialogView.findViewById(R.id.tvSymbolIO);
        TextView tvTransId = (TextView) dialogView.findViewById(R.id.tvTransIDIO);
        TextView tvStatus = (TextView) dialogView.findViewById(R.id.tvStatusIO);
        TextView tvTimeDate = (TextView) dialogView.findViewById(R.id.tvDateIO);
        TextView tvAmountPayable1 = (TextView) dialogView.findViewById(R.id.tvApr1IO);
        TextView tvAmountPayable2 = (TextView) dialogView.findViewById(R.id.tvApr2IO);
        TextView tvAmountPayable3 = (TextView) dialogView.findViewById(R.id.tvApr3IO);
        TextView tvQuantity1 = (TextView) dialogView.findViewById(R.id.tvQty1IO);
        TextView tvQuantity2 = (TextView) dialogView.findViewById(R.id.tvQty2IO);
        TextView tvQuantity3 = (TextView) dialogView.findViewById(R.id.tvQty3IO);
        TextView tvPrice1 = (TextView) dialogView.findViewById(R.id.tvPrice1IO);
        TextView tvPrice2 = (TextView) dialogView.findViewById(R.id.tvPrice2IO);
        TextView tvPrice3 = (TextView) dialogView.findViewById(R.id.tvPrice3IO);
        TextView tvCutOff1 = (TextView) dialogView.findViewById(R.id.tvCutOff1IO);
        TextView tvCutOff2 = (TextView) dialogView.findViewById(R.id.tvCutOff2IO);
        TextView tvCutOff3 = (TextView) dialogView.findViewById(R.id.tvCutOff3IO);
        TextView tvModify = (TextView) dialogView.findViewById(R.id.tvModifyIO);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancelIO);
        LinearLayout llBtns = (LinearLayout) dialogView.findViewById(R.id.llBtnsIOD);

        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.ivCloseIO);

        tvSYMBOL.setText(order.getsYMBOL());
        tvTransId.setText(order.getoRDERNUMBER());
        tvStatus.setText(order.getoRDSTATUS());

        // Same date and time formatting as the table cell.
        String[] orderDate = order.getoRDERDATETIME().split("T");
        tvTimeDate.setText(orderDate[0] + "-" + orderDate[1]);


        double bid1 = 0.0;
        double bid2 = 0.0;
        double bid3 = 0.0;
        // Amounts are recomputed from the order rather than read from the row, with the same zero
        // fallback when a product throws.
        try {
            bid1 = order.getbID1PRICE() * order.getbID1QTY();
            bid2 = order.getbID2PRICE() * order.getbID2QTY();
            bid3 = order.getbID3PRICE() * order.getbID3QTY();
        } catch (Exception e) {
        }

        tvAmountPayable1.setText(StatVar.EQUITY_FORMATTER.format(bid1));
        tvAmountPayable2.setText(StatVar.EQUITY_FORMATTER.format(bid2));
        tvAmountPayable3.setText(StatVar.EQUITY_FORMATTER.format(bid3));

        tvQuantity1.setText("" + order.getbID1QTY());
        tvQuantity2.setText("" + order.getbID2QTY());
        tvQuantity3.setText("" + order.getbID3QTY());

        tvPrice1.setText(StatVar.EQUITY_FORMATTER.format(order.getbID1PRICE()));
        tvPrice2.setText(StatVar.EQUITY_FORMATTER.format(order.getbID2PRICE()));
        tvPrice3.setText(StatVar.EQUITY_FORMATTER.format(order.getbID3PRICE()));

        // A cutoff of "0" shows No and any other value shows Yes.
        tvCutOff1.setText((order.getbID1CUTOFF().equals("0")) ? "No" : "Yes");
        tvCutOff2.setText(("0".equals(order.getbID2CUTOFF())) ? "No" : "Yes");
        tvCutOff3.setText(("0".equals(order.getbID3CUTOFF())) ? "No" : "Yes");

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ipoOrderDetailwAD.dismiss();
            }
        });

        // Modify and cancel are shown and wired only for pending or modified orders, compared
        // without case. For other statuses the button row keeps the layout's visibility and gets
        // no listeners.
        if (order.getoRDSTATUS().equalsIgnoreCase("pending") || order.getoRDSTATUS().equalsIgnoreCase("modified")) {
            llBtns.setVisibility(View.VISIBLE);

            tvModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses before calling back; the string tells the listener which action
                    // was picked.
                    ipoOrderDetailwAD.dismiss();
                    ilba_orderI.getObj(order, "modify");
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ipoOrderDetailwAD.dismiss();
                    ilba_orderI.getObj(order, "cancel");
                }
            });
        }

        ipoOrderDetailwAD.setView(dialogView);
        ipoOrderDetailwAD.show();
    }

    /**
     * Receives the tapped order and "modify" or "cancel" from the detail dialog.
     */
    public interface ILBA_OrderI {

        void getObj(GetSetIpoOrderbook order, String tag);
    }
}

/*
 * Feeds a TableFixHeaders with the order book. ILBA_MFTable draws the header and the cells from
 * the texts and dp widths given here, and asks cell() for each body cell of the held list.
 */
package rs.quamenia.krchoksey.screen.MF;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Table adapter for the mutual fund order book: row -1 is the header, column -1 the frozen scheme
 * name, and each further row one order.
 */
public class ILBA_MFOrderbook extends ILBA_MFTable {
    private ArrayList<GetSetMFOrderbook> list;

    public ILBA_MFOrderbook(Activity activity, ArrayList<GetSetMFOrderbook> list) {
        // Nine headers and widths, the first for the frozen scheme column, leave eight scrolling
        // columns (0 to 7), matching the cases of cell().
        super(activity, new String[]{"Scheme", "Order No", "Buy/Sell", "Type", "Amount", "Units",
                "Status", "Order Time", "Remarks"}, new int[]{150, 100, 70, 80, 90, 80, 90, 130, 150});
        this.list = list;
    }

    @Override
    public int getRowCount() {
        return list.size();
    }

    @Override
    String cell(int row, int column) {
        GetSetMFOrderbook order = list.get(row);
        switch (column) {
            case -1:
                return order.getSCHEMENAME();
            case 0:
                return order.getORDERNO();
            case 1:
                return order.getBUYSELL();
            case 2:
                return order.getTYPENAME();
            case 3:
                // Appending "" turns the value into text; a null value would read "null", which
                // the base class shows as "-".
                return order.getAMOUNT() + "";
            case 4:
                return order.getUNITS() + "";
            case 5:
                return order.getSTATUS();
            case 6:
                return order.getORDERTIME();
            default:
                // Column 7, the last, falls to default and shows the remarks.
                return order.getREMARKS();
        }
    }
}

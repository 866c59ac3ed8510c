/*
 * Feeds a TableFixHeaders with the mandate book. ILBA_MFTable draws every cell from the header
 * texts and dp widths passed here, and asks cell() for each body text. The list is held by
 * reference, so a caller that changes it must call notifyDataSetChanged to rebuild the table.
 */
package rs.quamenia.krchoksey.screen.MF;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Table adapter for the mandate book: row -1 is the header, column -1 the frozen mandate id, and
 * each further row one mandate.
 */
public class ILBA_MFMandatebook extends ILBA_MFTable {
    private ArrayList<GetSetMFMandatebook> list;

    public ILBA_MFMandatebook(Activity activity, ArrayList<GetSetMFMandatebook> list) {
        // Eleven headers and eleven widths, the first of each for the frozen column, leave ten
        // scrolling columns (0 to 9). Both arrays must keep the same length and order as the cases
        // of cell().
        super(activity, new String[]{"Mandate ID", "Type", "Amount", "Start Date", "End Date",
                "Status", "Bank", "Account No", "Branch", "Registered", "Remark"},
                new int[]{110, 80, 90, 100, 100, 90, 130, 120, 120, 130, 150});
        this.list = list;
    }

    @Override
    public int getRowCount() {
        return list.size();
    }

    @Override
    String cell(int row, int column) {
        // Row is never -1 here, because header cells are drawn by the base class without calling
        // cell().
        GetSetMFMandatebook mandate = list.get(row);
        // Column 9, the last, falls to default and shows the remark.
        switch (column) {
            case -1:
                return mandate.getMANDATEID();
            case 0:
                return mandate.getMANDATETYPE();
            case 1:
                return mandate.getAMOUNT();
            case 2:
                return mandate.getSTARTDATE();
            case 3:
                return mandate.getENDDATE();
            case 4:
                return mandate.getSTATUS();
            case 5:
                return mandate.getBMRBANKNAME();
            case 6:
                return mandate.getBMRBANKACCNO();
            case 7:
                return mandate.getBSEBANKBRANCH();
            case 8:
                return mandate.getBMRREGTIME();
            default:
                return mandate.getBSEMANDATEREMARK();
        }
    }
}

/*
 * Adapts a list of IPO listings into a table with a header row at row -1, a frozen first column at
 * column -1, and nine further columns. The constructor flattens each GetSetIpo into a ten-string
 * Device stored in the first of three groups. The group-walking helpers map a flat row index to
 * either a group title row or a device, and getItemViewType uses that split to pick the builder
 * that getView calls. Each cell is tagged with its row, and onClick turns that row back into its
 * GetSetIpo for the IpoListingI callback.
 */
package rs.quamenia.krchoksey.screen.ipo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.adapter.BaseTableAdapter;

public class ILBA_Ipo extends BaseTableAdapter implements View.OnClickListener {

    /**
     * Indexed by column + 1, so entry 0 is the frozen column and entries 1 to 9 are the other
     * columns. The values are in dp and are scaled by density in getWidth.
     */
    private final int[] widths = {100, 100, 100, 100, 100, 100, 100, 100, 100, 100};
    /**
     * Uses the same column + 1 indexing, so headers[0] sits above the frozen column; Device.data
     * follows the same order.
     */
    private final String[] headers = new String[]{"Name ", "Type ", "Price Determination",
            "Min Qty", "Price Band/Floor Price(Rs)", "Face Value", "Size", "Status",
            "Start date", "End Date & Time"};
    private final float density;
    /**
     * Only the first group ever receives rows, but each of the three still takes one title row in
     * the row arithmetic.
     */
    private final NexusTypes[] families = new NexusTypes[]{new NexusTypes("Mobiles"), new NexusTypes("Tablets"), new NexusTypes("Others")};
    public LinearLayout llMain;
    private Activity activity;
    private ArrayList<GetSetIpo> ipoList;
    private IpoListingI ipoListingI;

    /**
     * The list is kept by reference for onClick while the row strings are copied once here. Later
     * edits to the list therefore change what a click returns without changing what is drawn.
     */
    public ILBA_Ipo(final Activity act, ArrayList<GetSetIpo> ipoList, IpoListingI ipoListingI) {
        activity = act;
        this.ipoListingI = ipoListingI;
        this.ipoList = ipoList;
        density = act.getResources().getDisplayMetrics().density;
        for (int i = 0; i < ipoList.size(); i++) {
            String[] start = ipoList.get(i).getiPOSTARTDATE().split("T");
            String[] end = ipoList.get(i).getiPOENDDATE().split("T");
            // Numbers are appended to "" so a missing one shows as 0 or 0.0. A null status stays
            // null until getBody draws it as "-".
            families[0].list.add(new Device(ipoList.get(i).getsYMBOL(), "IPO", ipoList.get(i).getiSSUETYPE(), ipoList.get(i).getqTYMUL() + "", ipoList.get(i).getlOWBAND() + "-" + ipoList.get(i).gethIGHBAND(), ipoList.get(i).getfACEVAL() + "", ipoList.get(i).getiPOSIZE() + "", ipoList.get(i).getsTATUS(), start[0] + " " + start[1], end[0] + " " + end[1]));
        }
    }

    private class Device {
        private final String[] data;

        private Device(final String name, final String typeofOrder, final String pricedetoBody, final String minQty, final String priceBand, final String facevalue, final String size, final String status, final String startdate, final String enddate) {
            this.data = new String[]{name, typeofOrder, pricedetoBody, minQty, priceBand, facevalue, size, status, startdate, enddate};
        }
    }

    public class NexusTypes {
        private final String name;
        private final List<Device> list;

        NexusTypes(final String name) {
            this.name = name;
            this.list = new ArrayList<Device>();
        }

        public int size() {
            return this.list.size();
        }

        public Device get(final int i) {
            return this.list.get(i);
        }
    }

    public interface IpoListingI {
        void getObj(GetSetIpo getSetIpo);
    }

    @Override
    public int getRowCount() {
        // Counts one title row per group plus the items of group 0. With 5 IPOs this gives 3 + 5 =
        // 8 rows, where rows 0, 6 and 7 are titles and rows 1 to 5 are items.
        int count = families[0].list.size();
        return 3 + count;
    }

    @Override
    public int getColumnCount() {
        // The ten headers include the frozen column -1, which leaves columns 0 to 8.
        return this.headers.length - 1;
    }

    @Override
    public View getView(final int row, final int column, View convertView, final ViewGroup parent) {
        final int type = this.getItemViewType(row, column);
        switch (type) {
            case 0:
                convertView = this.getFirstHeader(row, column, convertView, parent);
                break;
            case 1:
                convertView = this.getHeader(row, column, convertView, parent);
                break;
            case 2:
                convertView = this.getFirstBody(row, column, convertView, parent);
                break;
            case 3:
                convertView = this.getBody(row, column, convertView, parent);
                break;
            case 4:
                convertView = this.getFamilyView(row, column, convertView, parent);
                break;
            default:
                throw new RuntimeException("wtf?");
        }
        return convertView;
    }

    private View getFirstHeader(final int row, final int column, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.item_table_header_first, parent, false);
        }
        final TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(this.headers[0]);
        return convertView;
    }

    private View getHeader(final int row, final int column, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.item_table_header, parent, false);
        }
        final TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(this.headers[column + 1]);
        return convertView;
    }

    private View getFirstBody(final int row, final int column, final View convertView, final ViewGroup parent) {
        final View view = (convertView != null) ? convertView : this.activity.getLayoutInflater().inflate(R.layout.item_table_first, parent, false);
        final Device device = this.getDevice(row);
        view.setBackgroundResource((row % 2 == 0) ? R.drawable.bg_table_color1 : R.drawable.bg_table_color2);
        String body = device.data[column + 1];
        TextView tvSymbol = (TextView) view.findViewById(R.id.tvSymbol);
        tvSymbol.setText(body);
        tvSymbol.setTag(row);
        tvSymbol.setOnClickListener(this);
        return view;
    }

    private View getFamilyView(final int row, final int column, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.item_table_family, parent, false);
        }
        // Only the frozen column shows the group name, and the other cells of a title row are
        // blanked.
        final String name = (column == -1) ? this.getFamily(row).name : "";
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(name);
        return convertView;
    }

    @Override
    public int getWidth(final int column) {
        return Math.round(this.widths[column + 1] * this.density);
    }

    @Override
    public int getHeight(final int row) {
        // The header row is 35 dp, title rows are 0 so they take no space, and item rows are 45
        // dp. At density 2.0, an item row is 90 px.
        return Math.round(((row == -1) ? 35 : (this.isFamily(row) ? 0 : 45)) * this.density);
    }

    @Override
    public int getItemViewType(final int row, final int column) {
        if (row == -1 && column == -1) {
            return 0;
        }
        if (row == -1) {
            return 1;
        }
        if (this.isFamily(row)) {
            return 4;
        }
        if (column == -1) {
            return 2;
        }
        return 3;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    // Each group occupies one title row followed by its items.
    private boolean isFamily(int row) {
        int index = 0;
        // Subtracts each group's size plus its title row until row is no longer positive, and
        // landing exactly on 0 means a title row. With 2 items in group 0, row 3 gives 3 - 3 = 0
        // (the title of group 1), while row 2 gives -1 (an item).
        while (row > 0) {
            row -= this.families[index++].size() + 1;
        }
        return row == 0;
    }

    private NexusTypes getFamily(int row) {
        int index = 0;
        // Walks past groups until the row drops below zero, then steps the index back to the group
        // that contains it. With 2 items, row 3 gives 0 after group 0 and -1 after group 1, so
        // families[1] is returned.
        while (row >= 0) {
            row -= this.families[index++].size() + 1;
        }
        return this.families[--index];
    }

    private Device getDevice(int row) {
        int index = 0;
        while (row >= 0) {
            row -= this.families[index++].size() + 1;
        }
        --index;
        // Row is now negative by the distance to the next group's title, so adding the group size
        // yields the item index. With 2 items, row 2 goes 2 - 3 = -1, then -1 + 2 = 1, which is
        // the second device.
        row += this.families[index].size();
        return this.families[index].get(row);
    }

    private View getBody(final int row, final int column, final View convertView, final ViewGroup parent) {
        final View view = (convertView != null) ? convertView : this.activity.getLayoutInflater().inflate(R.layout.item_table, parent, false);
        final Device device = this.getDevice(row);
        view.setBackgroundResource((row % 2 == 0) ? R.drawable.bg_table_color1 : R.drawable.bg_table_color2);

        final TextView textView = (TextView) view.findViewById(R.id.tvBody);
        final LinearLayout llMain = (LinearLayout) view.findViewById(R.id.llMain);
        String body = device.data[column + 1];
        if (body != null && !body.equals("") && !body.equals("null")) {
            textView.setText(body);
        } else {
            textView.setText("-");
        }
        // Both the text and its container carry the row and this listener, so a tap anywhere in
        // the cell reaches onClick with the same row.
        textView.setTag(row);
        llMain.setTag(row);
        textView.setOnClickListener(this);
        llMain.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBody:
            case R.id.llMain:
            case R.id.tvSymbol:
                int row = (int) view.getTag();
                // Row 0 is the group title row, so list items start at row 1.
                ipoListingI.getObj(ipoList.get(row - 1));
                break;
        }
    }
}

/*
 * Expandable-list adapter with the same structure as the margin-utilisation list. Each group name
 * in `array` maps to a list of child names in sub_list, and mapL gives the displayed values.
 * Groups show "+" or "-" with their value, children show their name, and only children of the
 * third group also get a value, looked up with a "Co" prefix. Expanding a group that has children
 * collapses the one expanded before it.
 */
package rs.quamenia.krchoksey.screen.trade_reports;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import rs.quamenia.krchoksey.screen.R;

public class ILBA_MgnUtLComm extends BaseExpandableListAdapter implements ExpandableListView.OnGroupExpandListener {
    private Context context;
    private LayoutInflater layoutInflater;
    private String[] array;
    private int[] drawableArray;
    /**
     * Keyed by group name; each name in `array` needs an entry, and the lists must hold Strings
     * for the cast in getChildView.
     */
    private HashMap<String, ArrayList> sub_list;
    /**
     * Last expanded group that had children; -1 until one is expanded.
     */
    private int grp_pos = -1;
    private ExpandableListView listView;
    /**
     * Values keyed by group name, and by "Co" plus the child name for the third group's children.
     */
    private HashMap<String, String> mapL;


    public ILBA_MgnUtLComm(Context context, String[] grrp_itm, HashMap<String, ArrayList> string_arrayListHashMap, ExpandableListView listView, HashMap<String, String> mapList) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.array = grrp_itm;
        this.drawableArray = drawableArray;
        this.sub_list = string_arrayListHashMap;
        this.listView = listView;
        this.mapL = mapList;
    }

    @Override
    public int getGroupCount() {
        return array.length;
    }

    @Override
    public int getChildrenCount(int i) {
        // Group i's children are the list stored under array[i], so a group name missing from
        // sub_list fails here.
        return sub_list.get(array[i]).size();
    }

    @Override
    public Object getGroup(int i) {
        return sub_list.get(i);
    }

    @Override
    public Object getChild(int i, int childPosition) {
        return sub_list.get(array[i]).get(childPosition);
    }

    class ViewHolder {
        LinearLayout llChildLaytMD;
        TextView tvSubListName;
        TextView tvListName;
        TextView tvListVal;
        TextView tvPlusL;
        TextView tvSublistD;
        ImageView ivListItem, imgAddGL;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.listdrawerlimit, null);
            holder.tvListName = (TextView) view.findViewById(R.id.tvListitem);
            holder.tvListVal = (TextView) view.findViewById(R.id.tvListVal);
            holder.imgAddGL = (ImageView) view.findViewById(R.id.imgAddGL);
            holder.tvPlusL = (TextView) view.findViewById(R.id.tvPlusL);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Registering here means the one-open-group rule applies only once a group row has been
        // drawn.
        listView.setOnGroupExpandListener(this);
        if (getChildrenCount(i) != 0) {
            String s = array[i].toLowerCase();
        }

        if (b == true) {
            if (getChildrenCount(i) != 0) {
                String s = array[i].toLowerCase();
            }
            holder.tvPlusL.setText("-");
            int j = getChildrenCount(i);
        } else if (b == false) {
            int j = getChildrenCount(i);
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.tvPlusL.setText("+");
        }

        // The group's value is looked up under its own name.
        holder.tvListVal.setText(mapL.get(array[i]));
        holder.tvListName.setText(array[i]);
        return view;
    }

    @Override
    public View getChildView(int i, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        String childName = (String) getChild(i, childPosition);
        ViewHolder holder = new ViewHolder();
        view = layoutInflater.inflate(R.layout.draw_list_limit, null);
        holder.tvSubListName = (TextView) view.findViewById(R.id.tvSubListName);
        holder.llChildLaytMD = (LinearLayout) view.findViewById(R.id.llChildLaytMD);
        holder.tvSublistD = (TextView) view.findViewById(R.id.tvSublistD);

        // only the third group shows a value
        if (i == 2) {
            // arrayD has one element: the value for this child.
            ArrayList<String> arrayD = new ArrayList<>();
            // For a child named "X" the key is "CoX".
            arrayD.add(mapL.get("Co"+childName));
            holder.tvSublistD.setText(arrayD.get(0));
        }
        view.setTag(holder);
        holder.tvSubListName.setText(childName);
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpand(int i) {
        if (getChildrenCount(i) != 0) {
            if (grp_pos != -1) {
                if (grp_pos != i) {
                    listView.collapseGroup(grp_pos);
                }
            }
            grp_pos = i;
        }
    }


}

/*
 * Expandable-list adapter that shows a list of group names, each with a list of child names, and
 * fills in values looked up by name in a string map. getGroupView marks each group "+" or "-" and
 * shows the group's value. getChildView shows a value only for children of the first three groups,
 * using the keys described at that step. The adapter registers itself as the list's expand
 * listener so that only one group with children stays open at a time.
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

public class ILBA_MgnUtL extends BaseExpandableListAdapter implements ExpandableListView.OnGroupExpandListener {
    private Context context;
    private LayoutInflater layoutInflater;
    private String[] array;
    private int[] drawableArray;
    /**
     * Keyed by group name from `array`; every name must have an entry or getChildrenCount fails,
     * and the entries must hold Strings because getChildView casts each child.
     */
    private HashMap<String, ArrayList> sub_list;
    /**
     * Index of the group with children that was expanded last, or -1 before any such expand.
     */
    private int grp_pos = -1;
    private ExpandableListView listView;
    /**
     * Display values keyed by group name and by child name; group 2's children are keyed with a
     * "C" prefix.
     */
    private HashMap<String, String> mapL;


    public ILBA_MgnUtL(Context context, String[] grrp_itm, HashMap<String, ArrayList> string_arrayListHashMap, ExpandableListView listView, HashMap<String, String> mapList) {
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
        // Looks up the child list through the group's name, so group i's children are
        // sub_list.get(array[i]).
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
        // The expand listener is attached here, so single-group expansion takes effect only after
        // at least one group row has been drawn.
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
            // Only the collapsed branch clears the background.
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.tvPlusL.setText("+");
        }

        // The group's value comes from mapL under the group's own name.
        holder.tvListVal.setText(mapL.get(array[i]));
        holder.tvListName.setText(array[i]);
        return view;
    }

    @Override
    public View getChildView(int i, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        // The cast requires the group's child list to contain Strings.
        String childName = (String) getChild(i, childPosition);
        ViewHolder holder = new ViewHolder();
        view = layoutInflater.inflate(R.layout.draw_list_limit, null);
        holder.tvSubListName = (TextView) view.findViewById(R.id.tvSubListName);
        holder.llChildLaytMD = (LinearLayout) view.findViewById(R.id.llChildLaytMD);
        holder.tvSublistD = (TextView) view.findViewById(R.id.tvSublistD);


        // Group 0 may have at most 4 children and groups 1 and 2 at most 3, or arrayD.get throws.
        // All entries hold the same value, so the text equals mapL.get(childName). Group 2 looks up
        // with a "C" prefix. Children of other groups get no value.
        if (i == 0) {

            ArrayList<String> arrayD = new ArrayList<>();
            arrayD.add(mapL.get(childName));
            arrayD.add(mapL.get(childName));
            arrayD.add(mapL.get(childName));
            arrayD.add(mapL.get(childName));
            holder.tvSublistD.setText(arrayD.get(childPosition));
        } else if (i == 1) {
            ArrayList<String> arrayD = new ArrayList<>();
            arrayD.add(mapL.get(childName));
            arrayD.add(mapL.get(childName));
            arrayD.add(mapL.get(childName));
            holder.tvSublistD.setText(arrayD.get(childPosition));
        } else if (i == 2) {
            ArrayList<String> arrayD = new ArrayList<>();
            arrayD.add(mapL.get("C" + childName));
            arrayD.add(mapL.get("C" + childName));
            arrayD.add(mapL.get("C" + childName));
            holder.tvSublistD.setText(arrayD.get(childPosition));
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

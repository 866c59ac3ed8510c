/*
 * Backs an ExpandableListView of limit entries. Group names come from array in order, each group's
 * children are the list stored under that name in sub_list, and map supplies the value text shown
 * beside both group and child names. getGroupView registers the adapter as the list's group-expand
 * listener. onGroupExpand then collapses the previously expanded group, so only one group that has
 * children stays open. Group rows reuse convertView through a tagged ViewHolder, while child rows
 * are inflated anew on every call.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class ILBA_TotLimit extends BaseExpandableListAdapter implements ExpandableListView.OnGroupExpandListener {
    private LayoutInflater layoutInflater;
    private String[] array;
    /**
     * Every name in array must be a key here, since getChildrenCount and getChild call methods on
     * the value looked up for it.
     */
    private HashMap<String, ArrayList> sub_list;
    private Context context;
    /**
     * Last expanded group that has children, or -1 before any such group has been expanded.
     */
    private int grp_pos = -1;
    /**
     * Kept so onGroupExpand can collapse the earlier group and getGroupView can register the
     * expand listener.
     */
    private ExpandableListView listView;
    private int[] drawableArray;

    /**
     * Maps displayed names, of groups and children alike, to their value text; a name with no
     * entry shows as blank text.
     */
    private HashMap<String, String> map;

    public ILBA_TotLimit(Context context, String[] array, HashMap<String, ArrayList> sub_list, ExpandableListView listView, HashMap<String, String> map) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.array = array;
        this.drawableArray = drawableArray;
        this.sub_list = sub_list;
        this.listView = listView;
        this.map = map;
    }

    @Override
    public int getGroupCount() {
        return array.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the list stored under the group's name.
        return sub_list.get(array[groupPosition]).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sub_list.get(array[groupPosition]);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return sub_list.get(array[groupPosition]).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position within its group, so children of different groups share ids;
        // hasStableIds returning false keeps the list from relying on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled group row already carries its holder as a tag, so views are looked up only
        // when a row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();

            // Inflating with a null root ignores the layout params declared on the row's root
            // element.
            convertView = layoutInflater.inflate(R.layout.listdrawerlimit, null);
            holder.tvListName = (TextView) convertView.findViewById(R.id.tvListitem);
            holder.tvListVal = (TextView) convertView.findViewById(R.id.tvListVal);
            holder.imgAddGL = (ImageView) convertView.findViewById(R.id.imgAddGL);
            holder.tvPlusL = (TextView) convertView.findViewById(R.id.tvPlusL);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The listener is set again on each group view build; it is the same adapter every time,
        // so repeats have no further effect.
        listView.setOnGroupExpandListener(this);

        if (getChildrenCount(groupPosition) != 0) {
            if (array[groupPosition].toLowerCase().equals("Order Book".toLowerCase())) {

            }
            if (array[groupPosition].toLowerCase().equals("Quick Quote".toLowerCase())) {

            }
        }

        if (isExpanded) {
            if (getChildrenCount(groupPosition) != 0) {
                if (array[groupPosition].toLowerCase().equals("Order Book".toLowerCase())) {

                }
                if (array[groupPosition].toLowerCase().equals("Quick Quote".toLowerCase())) {

                }
            }

            // The marker shows "-" for an expanded group and "+" for a collapsed one, set on every
            // call so a recycled row matches its group.
            holder.tvPlusL.setText("-");
            if (getChildrenCount(groupPosition) == 0) {

            } else {

            }
        } else {
            if (getChildrenCount(groupPosition) != 0) {
                if (array[groupPosition].toLowerCase().equals("Order Book".toLowerCase())) {

                }
                if (array[groupPosition].toLowerCase().equals("Quick Quote".toLowerCase())) {

                }
            }

            // Collapsed group rows get a transparent background.
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

            holder.tvPlusL.setText("+");

            if (getChildrenCount(groupPosition) == 0) {

            } else {

            }
        }

        // The value beside a group is looked up by the group's own name.
        holder.tvListVal.setText(map.get(array[groupPosition]));

        holder.tvListName.setText(array[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child lists are raw ArrayLists, so this cast holds only if callers fill them with
        // Strings; anything else throws ClassCastException.
        String child = (String) getChild(groupPosition, childPosition);
        ViewHolder holder = new ViewHolder();
        DecimalFormat decimalFormat = StatVar.EQUITY_FORMATTER;

        // convertView is ignored and a fresh row inflated for each child, so a new holder is built
        // every time.
        convertView = layoutInflater.inflate(R.layout.draw_list_limit, null);
        holder.tvSubListName = (TextView) convertView.findViewById(R.id.tvSubListName);
        holder.llChildLaytMD = (LinearLayout) convertView.findViewById(R.id.llChildLaytMD);
        holder.tvSublistD = (TextView) convertView.findViewById(R.id.tvSublistD);

        // Every child, in any group, shows its own value from map.
        holder.tvSublistD.setText(map.get(child));

        convertView.setTag(holder);

        holder.tvSubListName.setText(child);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child-click handling.
        return true;
    }

    @Override
    public void onGroupExpand(int grp_pos) {
        // The parameter shadows the field, so this.grp_pos is the stored group: with group 1 open,
        // expanding group 4 collapses group 1 and stores 4, while expanding a group with no
        // children leaves the open group and the field unchanged.
        if (getChildrenCount(grp_pos) != 0) {
            if (this.grp_pos != -1 && this.grp_pos != grp_pos) {
                listView.collapseGroup(this.grp_pos);
            }
            this.grp_pos = grp_pos;
        }
    }

    /**
     * One holder type serves both row kinds: group rows fill tvListName, tvListVal, tvPlusL and
     * imgAddGL, while child rows fill tvSubListName, tvSublistD and llChildLaytMD.
     */
    class ViewHolder {
        TextView tvListName;
        TextView tvListVal;
        TextView tvPlusL;
        TextView tvSubListName;
        TextView tvSublistD;

        ImageView ivListItem;
        ImageView imgAddGL;
        LinearLayout llChildLaytMD;
    }
}

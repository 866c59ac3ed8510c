/*
 * Feeds a drawer ExpandableListView whose group rows are titles with icons, each title also being
 * the key to its list of child strings. Group and child rows alternate between two background
 * colors from StatMethod by group position, so a group and its children share a color. The adapter
 * makes itself the list's expand listener whenever it draws a group. On expansion it collapses the
 * group expanded before, so opening one group with children closes the last one opened.
 */
package rs.quamenia.krchoksey.screen.adapter;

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
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class ILBA_MainDrawer extends BaseExpandableListAdapter implements ExpandableListView.OnGroupExpandListener {
    private Context context;
    private String[] array;
    private int[] drawableArray;
    private LayoutInflater layoutInflater;
    /**
     * Child lists keyed by group title; every entry of array must be a key here, because child
     * counts and children are looked up by title.
     */
    private HashMap<String, ArrayList> sub_list;
    /**
     * grp_pos is the last expanded group that has children, or -1 before any.
     */
    private int grp_pos = -1, grp_pos_view = -1;
    private boolean isFirst = true;
    private ExpandableListView listView;

    public ILBA_MainDrawer(Context context, String[] array,
                           HashMap<String, ArrayList> sub_list, int[] drawableArray, ExpandableListView listView) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.array = array;
        this.drawableArray = drawableArray;
        this.sub_list = sub_list;
        this.listView = listView;
    }

    @Override
    public int getGroupCount() {
        return this.array.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return sub_list.get(this.array[groupPosition]).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.sub_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.sub_list.get(this.array[groupPosition]).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * The parameter named grp_pos_view hides the field of the same name, so the position used
     * throughout this method is always the one passed in. A holder is created only when a fresh
     * row is inflated; recycled rows reuse the holder stored in their tag.
     */
    @Override
    public View getGroupView(int grp_pos_view, boolean isExpanded, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.listdrawermenu, null);
            // While isFirst is set, the field copy is overwritten with each newly inflated group's
            // position; inflating group 4 clears the flag, so later positions are not recorded.
            if (isFirst) {
                this.grp_pos_view = grp_pos_view;
                if (grp_pos_view == 4)
                    isFirst = false;
            }
            holder.listItem = convertView.findViewById(R.id.tvListitem);
            holder.ivListItem = convertView.findViewById(R.id.ivListItemLDI);
            holder.imgAddGL = convertView.findViewById(R.id.imgAddGL);
            holder.llistMD = convertView.findViewById(R.id.llistMD);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int backgroud = StatMethod.convertAttToBackgroud(context);
        int backgroudDraw = StatMethod.convertAttToBackgroudDraw(context);
        // Odd positions take one background and even positions the other, e.g. group 3 gives mod 1
        // and the first color.
        int mod = grp_pos_view % 2;
        if (mod == 1) {
            holder.llistMD.setBackgroundColor(ContextCompat.getColor(context, backgroud));
        } else {
            holder.llistMD.setBackgroundColor(ContextCompat.getColor(context, backgroudDraw));
        }

        // Registering here makes this adapter the expand listener once any group has been drawn,
        // which the single-open behavior in onGroupExpand relies on.
        listView.setOnGroupExpandListener(this);

        // Clears the image content so that only the icon set as background below shows.
        holder.ivListItem.setImageResource(0);

        if (getChildrenCount(grp_pos_view) != 0)
            this.array[grp_pos_view].toLowerCase();
        // Childless groups get a transparent arrow whether expanded or not; groups with children
        // show an up arrow when expanded and a down arrow when collapsed, with the vertical scale
        // reset to 1 on the collapsed branch.
        if (isExpanded) {
            if (getChildrenCount(grp_pos_view) != 0)
                this.array[grp_pos_view].toLowerCase();

            if (getChildrenCount(grp_pos_view) == 0) {
                holder.imgAddGL.setImageResource(R.color.transparent);
            } else {
                if (mod == 1) {
                    convertView.setBackgroundColor(ContextCompat.getColor(context, backgroud));
                } else {
                    convertView.setBackgroundColor(ContextCompat.getColor(context, backgroudDraw));
                }
                holder.imgAddGL.setImageResource(R.drawable.up_arrow);
            }
        } else {
            if (getChildrenCount(grp_pos_view) == 0) {
                holder.imgAddGL.setImageResource(R.color.transparent);
            } else {
                holder.imgAddGL.setImageResource(R.drawable.down_arrow_dash);
                holder.imgAddGL.setScaleY(1);
            }
        }

        holder.listItem.setText(this.array[grp_pos_view]);
        // drawableArray must be at least as long as array, since both are indexed by the same
        // group position.
        holder.ivListItem.setBackgroundResource(this.drawableArray[grp_pos_view]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {

        // Children are cast to String, so each list in sub_list must hold strings.
        final String child_list_item = (String) getChild(groupPosition, childPosition);

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.draw_list_item, null);
            holder.child_list = convertView.findViewById(R.id.expandedListItem);
            holder.llChildLaytMD = convertView.findViewById(R.id.llChildLaytMD);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.child_list.setText(child_list_item);

        int backgroud = StatMethod.convertAttToBackgroud(context);
        int backgroudDraw = StatMethod.convertAttToBackgroudDraw(context);
        // Uses the parent group's parity, so children match their group's background instead of
        // alternating among themselves.
        if (groupPosition % 2 == 1) {
            holder.llChildLaytMD.setBackgroundColor(ContextCompat.getColor(context, backgroud));
        } else {
            holder.llChildLaytMD.setBackgroundColor(ContextCompat.getColor(context, backgroudDraw));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Childless groups are ignored and do not replace the remembered group. For any other group,
     * the remembered group is collapsed unless it is this one, and this one is then remembered;
     * e.g. expanding 1 then 3 collapses 1 and stores 3.
     */
    @Override
    public void onGroupExpand(int grp_pos) {
        if (getChildrenCount(grp_pos) != 0) {
            if (this.grp_pos != -1) {
                if (this.grp_pos != grp_pos)
                    listView.collapseGroup(this.grp_pos);
            }
            this.grp_pos = grp_pos;
        }
    }

    /**
     * One holder type serves both row kinds: group rows fill listItem, ivListItem, imgAddGL and
     * llistMD, and child rows fill child_list and llChildLaytMD.
     */
    class ViewHolder {
        TextView child_list;
        TextView listItem;
        LinearLayout llistMD;
        ImageView ivListItem, imgAddGL;
        View viewD;
        LinearLayout llChildLaytMD;
    }
}

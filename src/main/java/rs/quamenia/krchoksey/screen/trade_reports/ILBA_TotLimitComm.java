/*
 * Adapts an array of group names to an expandable list: each group row shows its name and the
 * value that map holds under that name, and each child row shows a string from that group's list
 * in sub_list beside map's value for that string. Group names are the keys into sub_list, so every
 * name in array needs an entry there, or the count and lookup methods throw NullPointerException.
 * The adapter is also the list's expand listener, registering itself each time a group row is
 * drawn, and it uses grp_pos to collapse the previously opened group so that only one group with
 * children stays open.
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

/**
 * Expandable list of limit groups; only one group is kept expanded at a time.
 */
public class ILBA_TotLimitComm extends BaseExpandableListAdapter implements ExpandableListView.OnGroupExpandListener{
    
    private Context context;
    private LayoutInflater layoutInflater;
    private String[] array;
    private int[] drawableArray;
    private HashMap<String, String> map;
    private HashMap<String, ArrayList> sub_list;
    private ExpandableListView listView;
    /**
     * Position of the last expanded group that has children; -1 until such a group is expanded,
     * and changed only by onGroupExpand.
     */
    private int grp_pos = -1;
    
    
    public ILBA_TotLimitComm(Context context, String[] array,
                             HashMap<String,ArrayList> sub_list,
                             ExpandableListView listView,
                             HashMap<String, String> map)
    {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.array = array;
        this.drawableArray = drawableArray;
        this.sub_list=sub_list;
        this.listView=listView;
        this.map = map;
    }
    
    @Override
    public int getGroupCount() {
        return array.length;
    }
    
    
    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks the group's child list up by its name, so a name absent from sub_list throws
        // NullPointerException here; getGroupView and onGroupExpand both call this.
        return sub_list.get(array[groupPosition]).size();
    }
    
    
    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's child list rather than its name; the name is read straight from
        // array wherever it is needed.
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
        return childPosition;
    }
    
    
    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not follow a group or child when array or sub_list
        // changes.
        return false;
    }
    
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        // A new holder is built on every call but kept only when a row is inflated; a recycled row
        // swaps it for the holder stored in its tag.
        ViewHolder holder=new ViewHolder();
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listdrawerlimit, null);
            convertView.setTag(holder);
            holder.tvListName = (TextView) convertView.findViewById(R.id.tvListitem);
            holder.tvListVal = (TextView) convertView.findViewById(R.id.tvListVal);
            holder.imgAddGL = (ImageView) convertView.findViewById(R.id.imgAddGL);
            holder.tvPlusL = (TextView)convertView.findViewById(R.id.tvPlusL);
            
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Registration happens whenever a group row is bound, so the one-open-group handling in
        // onGroupExpand starts once the first group row has been drawn.
        listView.setOnGroupExpandListener(this);
        
        if(getChildrenCount(groupPosition)!=0)
        {
            String lowerCaseName = array[groupPosition].toLowerCase();
        }
        
        if (isExpanded)
        {
            if(getChildrenCount(groupPosition)!=0)
            {
                String lowerCaseName = array[groupPosition].toLowerCase();
            }
            
            holder.tvPlusL.setText("-");
            getChildrenCount(groupPosition);
        } else
        {
            getChildrenCount(groupPosition);
           // Only the collapsed branch sets the background, so an expanded row keeps whatever
           // background its recycled view already had.
           convertView.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
            holder.tvPlusL.setText("+");
        }
        
        
        // The header value is looked up in map by group name; a missing key gives null, which
        // TextView shows as empty text.
        holder.tvListVal.setText(map.get(array[groupPosition]));
        holder.tvListName.setText(array[groupPosition]);
        return convertView;
    }
    
    
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        
        // Child objects are cast directly to String, so every list in sub_list must hold Strings;
        // the same string is both the label and the key into map.
        final String mText = (String) getChild(groupPosition, childPosition);
        ViewHolder holder=new ViewHolder();
        DecimalFormat  df = StatVar.EQUITY_FORMATTER;
        ArrayList list;
        
            // convertView is not reused here: a new row is inflated and its holder filled on every
            // call.
            convertView = layoutInflater.inflate(R.layout.draw_list_limit, null);
            holder.tvSubListName = (TextView) convertView.findViewById(R.id.tvSubListName);
            holder.llChildLaytMD = (LinearLayout)convertView.findViewById(R.id.llChildLaytMD);
            holder.tvSublistD = (TextView)convertView.findViewById(R.id.tvSublistD);
            
            // The first group reads up to three child positions, and a childPosition beyond that
            // throws IndexOutOfBoundsException; the rest read the value straight from map.
            if (groupPosition == 0) {
                // All three entries hold the same map value, so for group 0 positions 0 to 2 show
                // the same text the other groups would show; only the position limit differs.
                list = new ArrayList();
                list.add(map.get(mText));
                list.add(map.get(mText));
                list.add(map.get(mText));
                holder.tvSublistD.setText((CharSequence) list.get(childPosition));
                
            } else {
                holder.tvSublistD.setText(map.get(mText));
            }
            
            convertView.setTag(holder);
        
            holder.tvSubListName.setText(mText);
        
        return convertView;
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    class ViewHolder
    {
        TextView tvListName;
        TextView tvListVal;
        TextView tvSubListName;
        ImageView ivListItem;
        TextView tvSublistD;
        LinearLayout llChildLaytMD;
        TextView tvPlusL;
        ImageView imgAddGL;
        
    }

    @Override
    public void onGroupExpand(int pos)
    {
        // A group with no children neither collapses the open group nor replaces grp_pos.
        if (getChildrenCount(pos) != 0) {
            if (grp_pos != -1) {
                // Expanding a different group collapses the recorded one, while re-expanding the
                // same group leaves it alone; for example, with grp_pos 2, expanding group 5
                // collapses group 2 and sets grp_pos to 5.
                if (grp_pos != pos) {
                    listView.collapseGroup(grp_pos);
                    
                }
                grp_pos = pos;
            } else {
                grp_pos = pos;
            }
            
        }
    }
}

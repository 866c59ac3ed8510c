/*
 * Maps the flat positions of a ListView onto sections. Each section takes its rows plus one slot
 * when it has a header. getSection and getRowInSection walk the sections from the first,
 * subtracting sizes, until the position falls inside one. Every ListView call (count, item, view,
 * view type, enabled, click) goes through that walk, so each costs time in proportion to the
 * number of sections passed.
 */
package rs.quamenia.krchoksey.screen.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * A list adapter made of sections, each an optional header followed by its rows. Subclasses say
 * how many sections and rows there are and make the views; this class maps them onto the flat
 * positions of a ListView (as used by HeaderListView) and turns item clicks into
 * onRowItemClick(section, row).
 */
public abstract class SectionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public abstract int numberOfSections();

    public abstract int numberOfRows(int section);

    public abstract View getRowView(int section, int row, View convertView, ViewGroup parent);

    public abstract Object getRowItem(int section, int row);

    public boolean hasSectionHeaderView(int section) {
        return false;
    }

    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        return null;
    }

    public Object getSectionHeaderItem(int section) {
        return null;
    }

    public int getRowViewTypeCount() {
        return 1;
    }

    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    public int getRowItemViewType(int section, int row) {
        return 0;
    }

    public int getSectionHeaderItemViewType(int section) {
        return 0;
    }

    public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
    }

    /** Rows that a section takes in the list, its header included. */
    private int sectionSize(int section) {
        // A section with no rows and no header has size 0 and is skipped by the position walk.
        return numberOfRows(section) + (hasSectionHeaderView(section) ? 1 : 0);
    }

    /** The section that holds the list position. */
    protected int getSection(int position) {
        int sections = numberOfSections();
        for (int section = 0; section < sections; section++) {
            int size = sectionSize(section);
            // Example with two sections of two rows each plus headers (sizes 3 and 3): position 4
            // is not below 3, drops to 1, and so falls in section 1.
            if (position < size) {
                return section;
            }
            position -= size;
        }
        // A position past the end is given the last section.
        return sections - 1;
    }

    /** The row within its section of the list position; -1 for a section header. */
    protected int getRowInSection(int position) {
        int sections = numberOfSections();
        for (int section = 0; section < sections; section++) {
            int size = sectionSize(section);
            if (position < size) {
                // Continuing the example, position 1 in section 1, which has a header, is row 0;
                // position 0 there would give -1, the header.
                return hasSectionHeaderView(section) ? position - 1 : position;
            }
            position -= size;
        }
        // A position past the end gives -1, so it counts as a header.
        return -1;
    }

    protected boolean isSectionHeader(int position) {
        return getRowInSection(position) == -1;
    }

    @Override
    public int getCount() {
        int count = 0;
        // numberOfSections() is asked again on each pass, so a subclass must not change it during
        // the count.
        for (int section = 0; section < numberOfSections(); section++) {
            count += sectionSize(section);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int section = getSection(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderItem(section);
        }
        return getRowItem(section, getRowInSection(position));
    }

    @Override
    public long getItemId(int position) {
        // The id is the flat position itself, so it changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSection(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getRowView(section, getRowInSection(position), convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        // Row types take 0 up to getRowViewTypeCount() - 1 and header types follow them, so the
        // two never collide; with the defaults, rows are type 0 and headers type 1, out of 2.
        return getRowViewTypeCount() + getSectionHeaderViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        int section = getSection(position);
        if (isSectionHeader(position)) {
            // The header type is offset by the row type count, so a subclass header type must stay
            // below getSectionHeaderViewTypeCount().
            return getRowViewTypeCount() + getSectionHeaderItemViewType(section);
        }
        return getRowItemViewType(section, getRowInSection(position));
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are disabled so the ListView neither highlights nor clicks them;
        // areAllItemsEnabled returning false makes it ask here.
        return !isSectionHeader(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header check is repeated here, so a direct call with a header position does nothing.
        if (!isSectionHeader(position)) {
            onRowItemClick(parent, view, getSection(position), getRowInSection(position), id);
        }
    }
}

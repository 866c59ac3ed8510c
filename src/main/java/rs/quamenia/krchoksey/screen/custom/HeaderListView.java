/*
 * Stacks a ListView and an empty FrameLayout in one FrameLayout; the header, added later, is drawn
 * over the top of the list. Each scroll calls pinHeader with the first visible position. pinHeader
 * asks the SectionAdapter which section that position is in and, only when it differs from the
 * last pinned section, swaps in that section's header view. setAdapter clears the pin, so the next
 * scroll sets it again.
 */
package rs.quamenia.krchoksey.screen.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A ListView fed by a SectionAdapter whose current section header stays pinned at the top
 * while the rows of that section scroll beneath it.
 */
public class HeaderListView extends FrameLayout {

    private final ListView listView;
    private final FrameLayout header;
    private SectionAdapter adapter;
    /**
     * The section whose header is pinned; -1 matches no real section, so the next scroll always
     * repins.
     */
    private int headerSection = -1;

    public HeaderListView(Context context) {
        this(context, null);
    }

    public HeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        header = new FrameLayout(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                pinHeader(firstVisibleItem);
            }
        });
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(SectionAdapter adapter) {
        this.adapter = adapter;
        headerSection = -1;
        header.removeAllViews();
        listView.setAdapter(adapter);
        // The adapter also takes the item clicks and turns list positions into section and row.
        listView.setOnItemClickListener(adapter);
    }

    private void pinHeader(int firstVisibleItem) {
        // With no adapter or no rows, no header is pinned.
        if (adapter == null || adapter.getCount() == 0) {
            header.removeAllViews();
            headerSection = -1;
            return;
        }
        int section = adapter.getSection(firstVisibleItem);
        // Scrolling within one section keeps the pinned view as it is.
        if (section == headerSection) {
            return;
        }
        headerSection = section;
        header.removeAllViews();
        if (adapter.hasSectionHeaderView(section)) {
            // No convertView is passed, so a fresh header view is made at each section change.
            View view = adapter.getSectionHeaderView(section, null, header);
            if (view != null) {
                header.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }
}

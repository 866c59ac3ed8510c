/*
 * Checks the snapquote's information tabs for RELIANCE under Robolectric: company info, share
 * holding and key ratios. snapquote drives Main's search to the first result and waits for the
 * quote, and page selects a pager page by its title. text reads a view's text as an empty string
 * when the view is missing, so waits can poll views that don't exist yet. Expected values are
 * fixed figures from the JSON data, and the key ratios' year comes from QuoteJobsTest.marchYear.
 */
package rs.quamenia.krchoksey.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.snapquote.Snapquote;

/** The jobs of 'Quote and search' on the snapquote's information tabs: company info, share holding, key ratios. */
@RunWith(RobolectricTestRunner.class)
public class QuoteInfoJobsTest {

    /** The snapquote of the first equity result of Main's search for the term, once its quote shows. */
    static Snapquote snapquote(String term) {
        Main main = Screens.loggedIn();
        // The search box is opened by handing Main the action_search item, as if it were chosen
        // from the menu.
        main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_search));
        ((AutoCompleteTextView) main.findViewById(R.id.actvSS)).setText(term);
        ViewPager pager = main.findViewById(R.id.viewPagerSearch);
        // A one-element array lets the waiting lambda pass the results list out, because a lambda
        // can't assign a local variable.
        RecyclerView[] found = new RecyclerView[1];
        Screens.waitFor("the search results", () -> {
            // The results list is child 0 of the pager's first page; until that page exists the
            // condition returns false and the wait goes on.
            found[0] = pager.getChildCount() == 0 ? null : (RecyclerView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
            // A row counts as a result once its llSearchData part is visible.
            return found[0] != null && found[0].getChildCount() > 0 && found[0].getChildAt(0).findViewById(R.id.llSearchData).getVisibility() == View.VISIBLE;
        });
        found[0].getChildAt(0).findViewById(R.id.rlMainSS).performClick();
        Snapquote sq = Screens.next(main, Snapquote.class);
        // The quote has shown once the LTP text is neither empty nor a lone dash, which are the
        // two strings "-?" matches.
        Screens.waitFor("the quote", () -> !text(sq.findViewById(R.id.tvLtpO)).matches("-?"));
        return sq;
    }

    /** Selects the pager's page of that title. */
    static void page(ViewPager pager, String title) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        // The failure message lists all titles, so a failure shows what the pager offers; indexOf
        // picks the first page with the wanted title.
        assertTrue(titles.toString(), titles.contains(title));
        pager.setCurrentItem(titles.indexOf(title));
    }

    static String text(View v) {
        // A missing view reads as the empty string; a view that isn't a TextView throws
        // ClassCastException.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /**
     * RELIANCE's Company Info tab (FData 3016), and the Fundamental tab's Share Holding (FData 3004)
     * and Key Ratios (FData 3001's rows) pages.
     */
    @Test
    public void companyInfoShareHoldingAndKeyRatios() {
        Snapquote sq = snapquote("RELIANCE");
        page(sq.findViewById(R.id.viewPagerSnap), "Company Info");
        Screens.waitFor("the company info", () -> text(sq.findViewById(R.id.tvBseSecIdCI)).length() > 0);
        Screens.print(sq, Screens.texts(sq.findViewById(R.id.rvCI).getRootView()));
        // opened on NSE (2885): the BSE listing of the same ISIN in scrips.json is 500325
        assertEquals(List.of("Energy", "INE002A01018", "500325"), List.of(text(sq.findViewById(R.id.tvSectorCI)),
                text(sq.findViewById(R.id.tvIsinCI)), text(sq.findViewById(R.id.tvBseSecIdCI))));

        page(sq.findViewById(R.id.viewPagerSnap), "Fundamental");
        Screens.waitFor("the fundamentals' pager", () -> sq.findViewById(R.id.viewPagerFin) != null);
        ViewPager fin = sq.findViewById(R.id.viewPagerFin);
        page(fin, "Share Holding");
        Screens.waitFor("the share holding", () -> text(sq.findViewById(R.id.tvName1F)).startsWith("Total"));
        // sqi-holding.json: 2,605,900,000 foreign and 6,797,708,640 promoters' of 13,532,472,634 shares
        assertEquals("Total Foriegn - 19.26%", text(sq.findViewById(R.id.tvName1F)));
        assertEquals("Total Promoters - 50.23%", text(sq.findViewById(R.id.tvName5F)));

        page(fin, "Key Ratios");
        Screens.waitFor("the key ratios", () -> sq.findViewById(R.id.hlvListKeyRatio) != null
                && ((rs.quamenia.krchoksey.screen.custom.HeaderListView) sq.findViewById(R.id.hlvListKeyRatio)).getListView().getAdapter() != null);
        // the rows past the page's height are read from the list's adapter
        android.widget.ListView list = ((rs.quamenia.krchoksey.screen.custom.HeaderListView) sq.findViewById(R.id.hlvListKeyRatio)).getListView();
        // getView(i, null, list) builds each row with no recycled view, so the texts come out for
        // every row in adapter order.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(Screens.texts(list.getAdapter().getView(i, null, list)));
        }
        Screens.print(sq, texts);
        // The ratios' date label sits in the header list's parent, next to the list, and must show
        // the year from QuoteJobsTest.marchYear.
        assertEquals(String.valueOf(QuoteJobsTest.marchYear()), text(((View) sq.findViewById(R.id.hlvListKeyRatio).getParent()).findViewById(R.id.tvDateSF)));
        // debt 3,46,211 over net worth 6,766 + 7,86,715 = 0.44; net profit 69,621 over last year's 66,702: +4.38%
        assertEquals(List.of("Debt/Equity", "0.44"), texts.subList(texts.indexOf("Debt/Equity"), texts.indexOf("Debt/Equity") + 2));
        // Net Profit Growth is the last row, so its label and value are the last two texts.
        assertEquals(List.of("Net Profit Growth", "4.38"), texts.subList(texts.size() - 2, texts.size()));
    }
}

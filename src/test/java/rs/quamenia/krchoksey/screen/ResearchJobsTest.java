package rs.quamenia.krchoksey.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Stream;

import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.research.FragMomentumC;
import rs.quamenia.krchoksey.screen.research.FragResearchNew;
import rs.quamenia.krchoksey.screen.research.FragRsrchReports;
import rs.quamenia.krchoksey.screen.research.FragRsrchReportsList;
import rs.quamenia.krchoksey.screen.research.FragRsrchReports_new;
import rs.quamenia.krchoksey.screen.screen.Main;

/** The jobs of research calls and reports, the derivative scanners and an alert's edit, each from where the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class ResearchJobsTest {

    static Fragment shown(Main main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
    }

    static <T extends Fragment> T waitShown(Main main, Class<T> type) {
        Screens.waitFor(type.getSimpleName(), () -> type.isInstance(shown(main)) && shown(main).getView() != null);
        return type.cast(shown(main));
    }

    /** The fragments shown under the given one, all levels down. */
    static Stream<Fragment> under(Fragment f) {
        return f.getChildFragmentManager().getFragments().stream().flatMap(c -> Stream.concat(Stream.of(c), under(c)));
    }

    static boolean shows(View view, String text) {
        return Screens.texts(view).contains(text);
    }

    /** Waits for the spinner's list, then picks the row whose text is the given one. */
    static void choose(Spinner spinner, String text) {
        FundJobsTest.choose(spinner, text);
    }

    /** The research tab whose list shows the text. */
    static View tab(Fragment research, String text) {
        Screens.waitFor("the calls with " + text, () -> under(research).anyMatch(f -> f instanceof FragMomentumC
                && f.getView() != null && shows(f.getView(), text)));
        return under(research).filter(f -> f instanceof FragMomentumC && f.getView() != null && shows(f.getView(), text)).findFirst().get().getView();
    }

    static int rows(View tab) {
        return ((RecyclerView) tab.findViewById(R.id.rvRsrsch)).getAdapter().getItemCount();
    }

    @Test
    public void researchCallsShowTheOpenCallsAtTheirCurrentPrice() {
        Main main = Screens.loggedIn();
        main.goToScreen(8);
        FragResearchNew research = waitShown(main, FragResearchNew.class);
        // the newest open equity call first; INFY's call reached its target, so it is expired
        View equity = tab(research, "TCS");
        Screens.print(research, Screens.texts(equity));
        assertEquals(2, rows(equity));
        assertTrue(shows(equity, "3810.75"));
        assertTrue(shows(equity, StatVar.EQUITY_FORMATTER.format((3900 - 3750) * 100 / 3750.0) + "%"));
        View derivatives = tab(research, "NIFTY-26DEC2026-24000-CE");
        assertEquals(2, rows(derivatives));
        assertTrue(shows(derivatives, "265.4"));
    }

    @Test
    public void researchReportsByCategory() {
        Main main = Screens.loggedIn();
        main.goToScreen(13);
        View v = waitShown(main, FragRsrchReports_new.class).getView();
        Screens.waitFor("the reports", () -> shows(v, "Morning Note 14 Dec"));
        Screens.print(shown(main), Screens.texts(v));
        assertEquals(4, ((RecyclerView) v.findViewById(R.id.rvRR)).getAdapter().getItemCount()); // not the withdrawn one
        choose(v.findViewById(R.id.spinCat), "Derivatives");
        Screens.waitFor("the derivatives reports", () -> !shows(v, "Morning Note 14 Dec"));
        assertTrue(shows(v, "Derivatives Weekly 12 Dec"));
        assertEquals(1, ((RecyclerView) v.findViewById(R.id.rvRR)).getAdapter().getItemCount());
    }

    @Test
    public void researchReportsInCategoryAndDescriptionTabs() {
        Main main = Screens.loggedIn();
        main.goToScreen(7);
        FragRsrchReports reports = waitShown(main, FragRsrchReports.class);
        Screens.waitFor("the report tabs", () -> under(reports).anyMatch(f -> f instanceof FragRsrchReportsList && f.getView() != null
                && shows(f.getView(), "Morning Note 14 Dec")));
        Screens.print(reports, Screens.texts(reports.getView()));
        TabLayout tabs = reports.getView().findViewById(R.id.tabsResearch);
        assertEquals(2, tabs.getTabCount());
        List<String> texts = Screens.texts(reports.getView());
        assertTrue(texts.contains("Morning Note 13 Dec"));
        assertTrue(texts.indexOf("Morning Note 14 Dec") < texts.indexOf("Morning Note 13 Dec"));
    }
}

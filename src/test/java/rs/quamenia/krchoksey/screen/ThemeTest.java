package rs.quamenia.krchoksey.screen;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;

/** The app's theme choice and its theme attributes, read through StatMethod from the resources. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    @Test
    public void themeFollowsStoredChoiceAndResolvesItsColours() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(R.style.AppDarkTheme, StatMethod.getTheme(app));
        assertEquals(R.color.res_dark_text,
                StatMethod.convertAttToColor(new ContextThemeWrapper(app, StatMethod.getTheme(app))));

        app.getSharedPreferences(StatVar.useAlternativeTheme, Context.MODE_PRIVATE).edit()
                .putString(StatVar.useAlternativeTheme, "AppLightTheme").commit();
        assertEquals(R.style.AppLightTheme, StatMethod.getTheme(app));
        assertEquals("day", StatMethod.getThemeName(app));
    }
}

package rs.quamenia.krchoksey.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rs.quamenia.krchoksey.screen.login.Login;
import rs.quamenia.krchoksey.screen.screen.Main;

/** The start: Splash, Login against the stand-in server, Main. It prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void goodUserReachesMain() {
        Main main = Screens.loggedIn();
        assertEquals("Asha Rao", ((TextView) main.findViewById(R.id.tvUserID)).getText().toString());
    }

    @Test
    public void wrongPasswordIsRefused() {
        Login login = Screens.login("DEMO1", "wrong", "ABCDE1234F");
        Screens.waitFor("the refusal", () -> Screens.dialogTexts().contains("Invalid User ID or Password"));
        assertTrue(Screens.texts(login).contains("LOGIN"));
    }
}

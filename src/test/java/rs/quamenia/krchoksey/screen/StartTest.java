package rs.quamenia.krchoksey.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import rs.quamenia.krchoksey.screen.login.Login;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.splash.Splash;

/** The start: Splash, Login against the stand-in server, Main. It prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static Login login(String user, String password, String pan) {
        Screens.server();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Screens.print(splash, Screens.texts(splash));
        Login login = Screens.next(splash, Login.class);
        Screens.print(login, Screens.texts(login));
        ((EditText) login.findViewById(R.id.etLoginIDL)).setText(user);
        ((EditText) login.findViewById(R.id.etPwdL)).setText(password);
        ((EditText) login.findViewById(R.id.etPANL)).setText(pan);
        login.findViewById(R.id.btnValidateLogin).performClick();
        return login;
    }

    @Test
    public void goodUserReachesMain() {
        Login login = login("DEMO1", "Pass@123", "ABCDE1234F");
        Screens.waitFor("the simplified-login offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Screens.print(ShadowDialog.getLatestDialog(), Screens.dialogTexts());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Main main = Screens.next(login, Main.class);
        Screens.waitFor("Main's first screen", () -> main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain) != null);
        Screens.print(main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain), Screens.texts(main));
        assertEquals("Asha Rao", ((TextView) main.findViewById(R.id.tvUserID)).getText().toString());
    }

    @Test
    public void wrongPasswordIsRefused() {
        Login login = login("DEMO1", "wrong", "ABCDE1234F");
        Screens.waitFor("the refusal", () -> Screens.dialogTexts().contains("Invalid User ID or Password"));
        assertTrue(Screens.texts(login).contains("LOGIN"));
    }
}

/*
 * Drives the login screen under Robolectric against the test server from ServerTest. Each test
 * builds a NewLoginActivity, types into its fields and clicks its buttons. It then checks the
 * server's recorded codes and users, the next started activity, the toasts and dialogs, or the
 * values kept in Remember. Where an assertion needs a server reply, the test first calls waitFor
 * with the condition it depends on.
 */
package com.evvotec.yunprint.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.ui.home.HomeActivity;
import com.evvotec.yunprint.ui.person.login.NewLoginActivity;
import com.evvotec.yunprint.ui.web.WebActionActivity;
import com.norveto.baselib.utils.Remember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends ServerTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and any
     * dialog it shows on start exist before a test touches them.
     */
    private NewLoginActivity openLogin() {
        return Robolectric.buildActivity(NewLoginActivity.class).setup().get();
    }

    private static void typePhone(NewLoginActivity activity, String tel) {
        ((EditText) activity.findViewById(R.id.edt_phone_num)).setText(tel);
    }

    @Test
    public void registersWithTheSmsCodeAndOpensHome() throws Exception {
        final NewLoginActivity activity = openLogin();
        typePhone(activity, "13800000001");
        click(activity, R.id.get_identifycode);
        // The code is read from the server's record for that number, which exists only once the
        // request reached the server; reading it earlier would type null into the field.
        waitFor("the SMS code", () -> server.authCode("13800000001") != null);
        ((EditText) activity.findViewById(R.id.edt_auth_code)).setText(server.authCode("13800000001"));
        click(activity, R.id.do_login);
        // started(activity) stays null until the login reply makes the screen start another
        // activity.
        waitFor("the home screen", () -> started(activity) != null);
        Intent intent = started(activity);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // A successful login leaves both a token and the is_login flag in Remember.
        assertNotNull(Remember.getString("token", null));
        assertTrue(Remember.getBoolean("is_login", false));
    }

    @Test
    public void refusesAPhoneNumberThatIsNotOne() {
        NewLoginActivity activity = openLogin();
        // Seven digits fail the phone check on the device, so no request goes out: the toast shows
        // at once, the server holds no code and the button is never disabled.
        typePhone(activity, "1380000");
        click(activity, R.id.get_identifycode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(server.authCode("1380000"));
        assertTrue(activity.findViewById(R.id.get_identifycode).isEnabled());
    }

    @Test
    public void aRefusedCodeRequestStopsTheCountdownOfTheModeShown() throws Exception {
        NewLoginActivity activity = openLogin();
        typePhone(activity, "13800000003");
        click(activity, R.id.get_identifycode);
        // This first request succeeds, so the next request for the same number falls inside the
        // server's one-code-a-minute limit.
        waitFor("the first code", () -> server.authCode("13800000003") != null);
        // Switches the screen to login mode, which has its own code button and countdown.
        click(activity, R.id.ll_login_action);
        final Button loginCode = (Button) activity.findViewById(R.id.get_login_identifycode);
        loginCode.performClick();
        // The click disables the button before any reply; the refused reply must enable it again
        // with the resend label instead of leaving a countdown running.
        assertFalse(loginCode.isEnabled());
        // the server sends one code a minute, so this request is refused
        waitFor("the button to come back", loginCode::isEnabled);
        assertEquals("重发", loginCode.getText().toString());

        // the same in register mode, from a second screen
        NewLoginActivity again = openLogin();
        typePhone(again, "13800000003");
        final Button registerCode = (Button) again.findViewById(R.id.get_identifycode);
        registerCode.performClick();
        assertFalse(registerCode.isEnabled());
        waitFor("the register button to come back", registerCode::isEnabled);
        assertEquals("重发", registerCode.getText().toString());
    }

    @Test
    public void theAgreementIsAskedUntilAcceptedAndItsLinksOpen() {
        NewLoginActivity activity = openLogin();
        // The agreement dialog appears on the first open because AGREEMENT is not yet true in
        // Remember.
        android.app.Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.tvPrivacyProtocol).performClick();
        Intent link = started(activity);
        assertEquals(WebActionActivity.class.getName(), link.getComponent().getClassName());
        // The privacy link opens WebActionActivity and passes the page title in extra_str.
        assertEquals("隐私政策", link.getStringExtra("extra_str"));
        agreement.findViewById(R.id.completedAction).performClick();
        assertTrue(Remember.getBoolean("AGREEMENT", false));
        // Robolectric keeps the latest dialog until reset, so without this the null check below
        // would still see the dialog accepted above.
        ShadowDialog.reset();
        openLogin();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aQqSignInLogsInThroughTheServerAndOpensHome() throws Exception {
        final NewLoginActivity activity = openLogin();
        click(activity, R.id.login_from_qq);
        waitFor("the home screen", () -> started(activity) != null);
        assertEquals(HomeActivity.class.getName(), started(activity).getComponent().getClassName());
        // users.get(1) is the user this sign-in created; its platform id carries the qq: prefix,
        // and its token is the one kept in Remember.
        assertEquals("qq:qq-uid", server.store().users.get(1).platformId);
        assertEquals(server.store().users.get(1).token, Remember.getString("token", null));
    }
}

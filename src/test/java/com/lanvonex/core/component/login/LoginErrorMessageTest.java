/*
 * Calls LoginPresenter's private getErrorMessage through reflection and checks the text it returns
 * against the app's strings for each kind of failure. The cases are a network failure, the codes
 * 422, 210 and 200, code 203 with and without server text for the login field, an unlisted code,
 * and code 12.
 */
package com.lanvonex.core.component.login;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collections;

/** The message a failed login shows, picked by the server's error code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginErrorMessageTest {

    @Test
    public void messageFollowsTheErrorCode() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Only the resource provider is real and every other collaborator is null, so
        // getErrorMessage must build these messages from resources alone.
        LoginPresenter presenter = new LoginPresenter(null, null, null, null, new ResourceProvider(res, null, null),
                null, null, null, null, null, null, null, null, null);
        Method message = LoginPresenter.class.getDeclaredMethod("getErrorMessage", ZapiException.class);
        // The method is private, so access must be enabled before invoke can call it.
        message.setAccessible(true);
        String system = res.getString(R.string.login_activity_system_error);

        assertEquals(res.getString(R.string.no_internet_connection),
                message.invoke(presenter, new ZapiException(new IOException("offline"))).toString());
        assertEquals(res.getString(R.string.error_422_subscription_required),
                message.invoke(presenter, new ZapiException(422, 403)).toString());
        assertEquals(res.getString(R.string.sso_no_email), message.invoke(presenter, new ZapiException(210, 403)).toString());
        assertEquals(res.getString(R.string.sign_in_error), message.invoke(presenter, new ZapiException(200, 403)).toString());
        // 203 shows the server's text for the login field, else falls through to the system error.
        assertEquals("Please enter your e-mail.", message.invoke(presenter,
                new ZapiException(203, 400, Collections.singletonMap("login", "Please enter your e-mail."))).toString());
        assertEquals(system + " (203)", message.invoke(presenter, new ZapiException(203, 400)).toString());
        // A code with no message of its own gets the system error followed by the code in
        // parentheses; for example, 401 gives the system error text plus " (401)".
        assertEquals(system + " (401)", message.invoke(presenter, new ZapiException(401, 403)).toString());
        // Code 12 uses a locale-support template filled with the app name and then a contact
        // address, in that order.
        assertEquals(String.format(res.getString(R.string.login_activity_system_error_locale_support),
                res.getString(R.string.app_name), "helpdesk@tvprovider.example"),
                message.invoke(presenter, new ZapiException(12, 400)).toString());
    }
}

/*
 * Checks the refresh twice. The first test runs it end to end through a real screen against the
 * local backend server, which is started in setUp and stopped in tearDown for every test. The
 * second calls the authenticator directly with hand-built responses that never reach the network.
 */
package com.selrofen.feel.data.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.selrofen.feel.R;
import com.selrofen.feel.Screens;
import com.selrofen.feel.StandIns;
import com.selrofen.feel.data.local.PreferenceHelper;
import com.selrofen.feel.data.remote.models.Token;
import com.selrofen.feel.data.remote.models.question.Question;
import com.selrofen.feel.ui.Global;
import com.selrofen.feel.ui.faq.FaqListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import stubs.backend.BackendServer;

/**
 * The token refresh the backend calls rest on: a call refused with 401 fetches a token, stores it
 * and succeeds on the retry; a retry that is refused again is handed back. The application is
 * created lazily, after the settings point at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RefreshTokenAuthenticatorTest {

    private BackendServer mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = StandIns.startBackend();
    }

    @After
    public void tearDown() {
        mBackend.stop();
    }

    @Test
    public void callRefusedWithAStaleTokenSucceedsWithTheFetchedOne() {
        // This is the first touch of the application, so it is created only now, after setUp has
        // set the endpoint properties.
        PreferenceHelper preferences = Global.get(RuntimeEnvironment.getApplication()).getApplicationComponent()
                .dataManager().getPreferenceHelper();
        // The stored token has a future expiry, so the app treats it as usable and sends it, and
        // only the server's refusal can lead to the refresh.
        Token stale = new Token();
        stale.setAccessToken("stale");
        stale.setExpiresIn(3600);
        preferences.createTokenSession(stale);

        FaqListActivity faq = Robolectric.buildActivity(FaqListActivity.class).setup().get();
        ListView rows = faq.findViewById(R.id.listViewFaqList);
        // Clicking the second category row makes an authenticated call whose result opens the next
        // screen with a "questions" extra.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        Intent next = Screens.awaitNextActivity(faq);

        ArrayList<Question> questions = next.getParcelableArrayListExtra("questions");
        // Reaching this count shows that the retried call succeeded after the 401.
        assertEquals(5, questions.size());
        // The stored token was replaced and flagged valid, so the refreshed token was saved and
        // not only used for the retry.
        assertNotEquals("stale", preferences.getAccessToken());
        assertTrue(preferences.getValidToken());
    }

    @Test
    public void retryRefusedAgainIsHandedBack() throws Exception {
        Request request = new Request.Builder().url(mBackend.getBaseUrl() + "api/V3/categories")
                .header("Authorization", "Bearer fresh").build();
        Response first = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(401)
                .message("Unauthorized").build();
        // priorResponse(first) makes this response a retry that was itself refused; the test
        // expects null, which tells OkHttp to give up and hand the 401 back.
        Response retried = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(401)
                .message("Unauthorized").priorResponse(first).build();

        // The route argument is null; only the response is passed in.
        assertNull(new RefreshTokenAuthenticator(RuntimeEnvironment.getApplication()).authenticate(null, retried));
    }
}

/*
 * Each test starts the local backend server before the application exists and stops it afterward.
 * openZen opens ZenActivity on the tab chosen by the "fragmentId" extra: 4 for the advice list and
 * 1 for the synthesis. openDetail checks that the next started activity is AdviceDetail and builds
 * it from that intent. The category test queries the DataManager directly, and the offline test
 * removes the network before the screen is built.
 */
package com.selrofen.feel.ui.advices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrofen.feel.R;
import com.selrofen.feel.Screens;
import com.selrofen.feel.StandIns;
import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.remote.models.advice.AdviceOption;
import com.selrofen.feel.data.remote.models.advice.Advice;
import com.selrofen.feel.ui.Global;
import com.selrofen.feel.ui.main.ZenActivity;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.backend.BackendServer;

/**
 * The advice tab (→ AdviceDetail) and the advice of the synthesis tab, against the backend
 * stand-in. No token is stored, so the first call gets a 401 and goes through the token refresh.
 * The application is created lazily, after the stand-in is started and the settings point at it,
 * because the application graph builds the backend client when the application starts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AdviceScreensTest {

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
    public void adviceTabListsFeelAdvicesByPositionAndOpensOne() {
        ZenActivity zen = openZen(4);
        ListView list = zen.findViewById(R.id.listViewAdvices);
        // The adapter is set after the advices load, so the wait needs both a non-null adapter and
        // at least one row.
        Screens.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((Advice) list.getAdapter().getItem(i)).getTitle());
        }
        // The exact order checks that the titles come sorted by position.
        assertEquals(Arrays.asList("Faites une pause", "Respirez en cohérence cardiaque", "Écoutez votre corps",
                "Buvez de l'eau", "Notez trois bons moments"), titles);

        // Row 1 holds the second title, so the detail must show "Respirez en cohérence cardiaque".
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        AdviceDetail detail = openDetail(zen);
        assertEquals("Respirez en cohérence cardiaque",
                ((TextView) detail.findViewById(R.id.textViewAdviceDetailTitle)).getText().toString());
        // Reads the HTML last passed to loadDataWithBaseURL, so the check is on the data handed to
        // the WebView and not on a rendering.
        String body = shadowOf((WebView) detail.findViewById(R.id.webViewAdviceDetailBody)).getLastLoadDataWithBaseURL().data;
        // Using the body as the failure message shows the whole HTML when a phrase is missing.
        assertTrue(body, body.contains("Inspirez 5 secondes, expirez 5 secondes, pendant 5 minutes."));
        assertTrue(body, body.contains("Trois fois par jour"));
    }

    @Test
    public void synthesisShowsARandomFeelAdviceAndOpensIt() {
        ZenActivity zen = openZen(1);
        TextView latest = zen.findViewById(R.id.textViewLatestAdvice);
        List<String> feelTitles = Arrays.asList("Faites une pause", "Respirez en cohérence cardiaque",
                "Écoutez votre corps", "Buvez de l'eau", "Notez trois bons moments");
        // The advice is picked at random, so any of the five titles is accepted, and the detail is
        // then compared with whatever title was shown.
        Screens.await(() -> feelTitles.contains(latest.getText().toString()));

        zen.findViewById(R.id.relativeLayoutLatestAdvice).performClick();
        AdviceDetail detail = openDetail(zen);
        assertEquals(latest.getText().toString(),
                ((TextView) detail.findViewById(R.id.textViewAdviceDetailTitle)).getText().toString());
    }

    @Test
    public void aCategoryNameThatMatchesNoneGivesNoAdvices() {
        DataManager data = Global.get(RuntimeEnvironment.getApplication()).getApplicationComponent().dataManager();
        // toList().toBlocking().single() yields an empty list only if the stream completes with no
        // items; an error would be thrown here instead, so both calls must end normally.
        assertEquals(Collections.emptyList(), data.getAdvices("Stress").toList().toBlocking().single());
        assertEquals(Collections.emptyList(),
                data.getAdviceWithOption("Stress", AdviceOption.RANDOM).toList().toBlocking().single());
    }

    @Test
    public void offlineAdviceTabShowsTheOfflineMessage() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is set before ZenActivity is built, so the first load already sees
        // no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        ZenActivity zen = openZen(4);
        TextView placeHolder = zen.findViewById(R.id.textPlaceHolder);
        assertEquals(View.VISIBLE, placeHolder.getVisibility());
        // The placeholder joins the load error and the network hint with a newline.
        assertEquals(zen.getString(R.string.error_loading_advices) + "\n" + zen.getString(R.string.error_check_network),
                placeHolder.getText().toString());
        // No adapter is set, so no advice list was shown.
        assertEquals(null, ((ListView) zen.findViewById(R.id.listViewAdvices)).getAdapter());
    }

    private static ZenActivity openZen(int fragmentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZenActivity.class);
        intent.putExtra("fragmentId", fragmentId);
        ZenActivity zen = Robolectric.buildActivity(ZenActivity.class, intent).setup().get();
        Screens.await(() -> true);
        return zen;
    }

    private static AdviceDetail openDetail(ZenActivity zen) {
        Intent next = Screens.awaitNextActivity(zen);
        assertEquals(AdviceDetail.class.getName(), next.getComponent().getClassName());
        // Built from the started intent, so the detail receives the extras ZenActivity put in it.
        AdviceDetail detail = Robolectric.buildActivity(AdviceDetail.class, next).setup().get();
        assertNotNull(detail);
        return detail;
    }
}

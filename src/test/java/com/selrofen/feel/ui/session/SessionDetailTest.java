/*
 * Checks DetailZenActivity against sessions stored through SavedSessions. One test reads back
 * every field, chart and the stress-after pager, and the other checks the help screens and
 * deletion. Each test builds the activity with openDetail, which passes the stored id in the
 * session_id extra and waits until the reason and context names appear. Chart content is read
 * through values and labels. Both look only at the first data set of a chart and turn each entry
 * into a rounded value or into the x-axis label of its index.
 */
package com.selrofen.feel.ui.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.selrofen.feel.R;
import com.selrofen.feel.Screens;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.ui.detail.DetailZenActivity;
import com.selrofen.feel.ui.main.ZenActivity;
import com.selrofen.feel.ui.webview.WebviewActivity;
import com.selrofen.feel.zen.ZenProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The detail of a stored session, its charts, "stress after", the help links and the trash. */
@RunWith(RobolectricTestRunner.class)
public class SessionDetailTest {

    @Test
    public void showsTheSessionWithItsOwnChartLabelsAndSavesStressAfter() {
        StressCoachSession session = SavedSessions.save("2024-03-12 18:30:00", 1, 72);
        DetailZenActivity detail = openDetail(session);

        // The header is the end time formatted in the default locale and then upper-cased.
        assertEquals(new SimpleDateFormat("EEEE dd MMMM yyyy, HH:mm").format(session.getEndTime()).toUpperCase(),
                text(detail, R.id.textViewZenSessionSyntheseDate));
        // Reason 1, context 1 and level 0 from SavedSessions.save are expected as these French
        // names.
        assertEquals("Travail", text(detail, R.id.textViewZenSessionSyntheseCause));
        assertEquals("À la maison", text(detail, R.id.textViewZenSessionSyntheseContext));
        assertEquals("Débutant", text(detail, R.id.level_session));
        assertEquals("4", text(detail, R.id.textViewZenSessionSyntheseLevelBefore));
        // The 125 s duration splits into 2 minutes and 5 seconds (2 × 60 + 5 = 125).
        assertEquals("2", text(detail, R.id.textViewZenSessionSyntheseDurationTitle));
        assertEquals("5", text(detail, R.id.textViewZenSessionSyntheseDurationTitleSec));
        assertEquals("6.0", text(detail, R.id.textViewZenSessionSyntheseCycle));
        assertEquals("72%", text(detail, R.id.textViewDetailZenConsistencyAverage));
        // A 72 average shows the green circle, while the other test expects red at 35.
        assertEquals(R.drawable.circlegreen, shadowOf(((ImageView) detail.findViewById(R.id.imageCircleConsistency)).getDrawable()).getCreatedFromResId());
        // The three band bars show the stored low, mid and high shares 10, 30 and 60.
        assertEquals(Arrays.asList(10, 30, 60), Arrays.asList(
                ((ZenProgressBar) detail.findViewById(R.id.progressBarLowDetailZen)).getProgress(),
                ((ZenProgressBar) detail.findViewById(R.id.progressBarMediumDetailZen)).getProgress(),
                ((ZenProgressBar) detail.findViewById(R.id.progressBarHighDetailZen)).getProgress()));

        BarLineChartBase<?> pulse = detail.findViewById(R.id.lineChartDetailZenVrc);
        BarLineChartBase<?> coherence = detail.findViewById(R.id.lineChartDetailZenConsistency);
        BarLineChartBase<?> frequency = detail.findViewById(R.id.barChartDetailZenFrequency);
        // One point a second, the first beat of each.
        assertEquals(Arrays.asList(72f, 75f, 74f), values(pulse));
        // Pulse times round to whole seconds. 0.4 gives 0 with 72. Both 0.6 and 1.0 give 1, and
        // only 75 is kept. Both 130.2 and 130.4 give 130, and only 74 is kept. 130 s is labelled
        // 2m 10s.
        assertEquals(Arrays.asList("0s", "1s", "2m 10s"), labels(pulse));
        assertEquals(Arrays.asList(40f, 60f, 80f), values(coherence));
        // Coherence times of 60, 90 and 120 s are labelled as minutes and seconds.
        assertEquals(Arrays.asList("1m 0s", "1m 30s", "2m 0s"), labels(coherence));
        // The stored frequency values 0.2, 0.5 and 0.3 are expected as 20, 50 and 30, and each
        // label is the stored frequency followed by Hz.
        assertEquals(Arrays.asList(20f, 50f, 30f), values(frequency));
        assertEquals(Arrays.asList("0.05Hz", "0.1Hz", "0.15Hz"), labels(frequency));

        // "Stress after" was unset: the level pager shows, starts on the level before and saves it;
        // a step to the right saves the next level.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linearLayoutStressLevelAfterSetter).getVisibility());
        // The test waits on the stored row rather than on the view until stress-after equals the
        // level before, 4.
        Screens.await(() -> SavedSessions.stored(session.getId()).getStressLvlAfter() == 4);
        detail.findViewById(R.id.imageButtonLevelRight).performClick();
        // One step right from 4 must store 5.
        Screens.await(() -> SavedSessions.stored(session.getId()).getStressLvlAfter() == 5);
    }

    @Test
    public void helpLinksOpenTheirTextAndTheTrashDeletesAfterConfirmation() {
        StressCoachSession session = SavedSessions.save("2024-03-12 18:30:00", 1, 35);
        // Stress after is set to 2 and the session saved again, so the detail shows it in its
        // level-after text.
        session.setStressLvlAfter(2);
        SavedSessions.dataManager().saveStressCoachSession(session).toBlocking().first();
        DetailZenActivity detail = openDetail(session);
        assertEquals("2", text(detail, R.id.textViewZenSessionSyntheseLevelAfter));
        assertEquals(R.drawable.circlered, shadowOf(((ImageView) detail.findViewById(R.id.imageCircleConsistency)).getDrawable()).getCreatedFromResId());

        detail.findViewById(R.id.imageButtonFrequency).performClick();
        // The frequency help opens WebviewActivity with its title and text resources, and
        // assertHelp also builds that page to check its toolbar.
        assertHelp(Screens.awaitNextActivity(detail), R.string.frequency_analysis_title, R.string.frequency_analysis_text);
        detail.findViewById(R.id.imageButtonHelpCalcCoherence).performClick();
        Intent coherenceHelp = Screens.awaitNextActivity(detail);
        // The coherence help title is compared after trim, so whitespace around it does not
        // matter.
        assertEquals("Score moyen", coherenceHelp.getStringExtra("title").trim());

        detail.findViewById(R.id.toolbar_trash_can_button).performClick();
        // The trash asks first, and only the positive button deletes.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(detail.getString(R.string.alert_remove_session_message), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // After deletion the detail finishes and starts ZenActivity on fragmentId 3. The store is
        // then empty because this test saved only one session.
        Intent list = Screens.awaitNextActivity(detail);
        assertEquals(ZenActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(3, list.getIntExtra("fragmentId", 0));
        assertTrue(detail.isFinishing());
        assertEquals(Collections.emptyList(), SavedSessions.storedIds());
    }

    /**
     * The provider extra is passed as 1 alongside the session id. The wait covers the reason and
     * context names, which may still be empty when setup returns.
     */
    private static DetailZenActivity openDetail(StressCoachSession session) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailZenActivity.class);
        intent.putExtra("session_id", session.getId());
        intent.putExtra("provider", 1);
        DetailZenActivity detail = Robolectric.buildActivity(DetailZenActivity.class, intent).setup().get();
        Screens.await(() -> text(detail, R.id.textViewZenSessionSyntheseCause).length() > 0
                && text(detail, R.id.textViewZenSessionSyntheseContext).length() > 0);
        return detail;
    }

    private static void assertHelp(Intent help, int title, int content) {
        assertEquals(WebviewActivity.class.getName(), help.getComponent().getClassName());
        String expectedTitle = RuntimeEnvironment.getApplication().getString(title);
        assertEquals(RuntimeEnvironment.getApplication().getString(content), help.getStringExtra("content"));
        // Building the page from the same intent checks that it shows the expected title in its
        // toolbar.
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, help).setup().get();
        assertEquals(expectedTitle, ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
    }

    private static String text(DetailZenActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static List<Float> values(BarLineChartBase<?> chart) {
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < chart.getData().getDataSetByIndex(0).getEntryCount(); i++) {
            Entry entry = chart.getData().getDataSetByIndex(0).getEntryForIndex(i);
            // Y values are rounded to two decimals so that float noise cannot break the list
            // comparison.
            values.add(Math.round(entry.getY() * 100) / 100f);
        }
        return values;
    }

    private static List<String> labels(BarLineChartBase<?> chart) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < chart.getData().getDataSetByIndex(0).getEntryCount(); i++) {
            // The index is passed as the axis value, so the formatter must map entry index i to
            // that entry's label.
            labels.add(chart.getXAxis().getValueFormatter().getAxisLabel(i, chart.getXAxis()));
        }
        return labels;
    }
}

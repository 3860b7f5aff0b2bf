/*
 * Drives FaqListActivity and the screens it opens, against a BackendServer started before and
 * stopped after each test. Row 1 leads to QuestionsListActivity, whose groups are checked against
 * five fixed questions and one answer; row 0 leads to ExplicativeListTutorialActivity, whose rows
 * open TutorialActivity pagers or the checklist. Robolectric records started intents without
 * launching them, so each next screen is built by hand from the intent that
 * Screens.awaitNextActivity returns. Two further tests cut the network or the backend to check the
 * offline alert and the closing progress dialog.
 */
package com.selrofen.feel.ui.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selrofen.feel.R;
import com.selrofen.feel.Screens;
import com.selrofen.feel.StandIns;
import com.selrofen.feel.ui.stressexo.checklist.StressExoChecklistActivity;
import com.selrofen.feel.ui.tutorial.TutorialActivity;
import com.selrofen.feel.ui.tutorial.explicative.ExplicativeListTutorialActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubs.backend.BackendServer;

/**
 * The FAQ row loads category 8's questions from the backend stand-in and each opens to its
 * answer; offline shows the alert; a failed load closes the progress dialog; the tutorial row lists
 * the tutorials and each opens. The application is created lazily, after the settings point at
 * the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FaqScreensTest {

    /**
     * A new server for every test, so a test that stops it early does not affect the next one.
     */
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
    public void faqRowListsCategory8QuestionsThatOpenToTheirAnswers() {
        // setup() takes the activity through create, start and resume, so its list is ready to
        // click.
        FaqListActivity faq = Robolectric.buildActivity(FaqListActivity.class).setup().get();
        clickRow(faq, 1);
        Intent next = Screens.awaitNextActivity(faq);
        // The latest dialog is the progress dialog of the load; it must already be closed by the
        // time the next screen is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(QuestionsListActivity.class.getName(), next.getComponent().getClassName());

        // Built from the recorded intent, so the questions screen gets whatever extras the FAQ
        // screen put in it.
        QuestionsListActivity questions = Robolectric.buildActivity(QuestionsListActivity.class, next).setup().get();
        ExpandableListView list = questions.findViewById(R.id.listViewQuestionsList);
        List<String> titles = Arrays.asList("Comment le stress est-il mesuré ?", "Où placer le capteur ?",
                "Combien de temps dure une mesure ?", "Mes données sont-elles partagées ?",
                "Le capteur ne se connecte pas, que faire ?");
        // With the loop below, this checks exactly five groups in this order, the first being
        // "Comment le stress est-il mesuré ?".
        assertEquals(titles.size(), list.getExpandableListAdapter().getGroupCount());
        for (int i = 0; i < titles.size(); i++) {
            assertEquals(titles.get(i), list.getExpandableListAdapter().getGroup(i));
        }

        // Lets pending main-thread work, such as the list's layout, run before a child view is
        // taken from it.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 and id 2 name the third group, "Combien de temps dure une mesure ?", and the
        // click expands it.
        list.performItemClick(list.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isGroupExpanded(2));
        // Once the group is expanded, its answer row is among the shown texts next to the title.
        List<String> texts = Screens.visibleTexts(list);
        assertTrue(texts.toString(), texts.contains("Combien de temps dure une mesure ?"));
        assertTrue(texts.toString(), texts.contains(
                "Une mesure dure environ deux minutes. Restez immobile et respirez normalement."));
    }

    @Test
    public void offlineFaqRowShowsTheAlertAndLoadsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection; it is set before the activity is
        // built so the click already sees it.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        FaqListActivity faq = Robolectric.buildActivity(FaqListActivity.class).setup().get();
        clickRow(faq, 1);
        // Lets the click's main-thread work run so the alert is showing when it is read.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(faq.getString(R.string.error_check_network), shadowOf(alert).getMessage().toString());
        // Null means no questions screen was started, so nothing was loaded.
        assertNull(shadowOf(faq).getNextStartedActivity());
    }

    @Test
    public void failedLoadClosesTheProgressDialog() {
        // With the server down before the click, the questions request fails.
        mBackend.stop();

        FaqListActivity faq = Robolectric.buildActivity(FaqListActivity.class).setup().get();
        clickRow(faq, 1);
        // Read right after the click, the latest dialog is the progress dialog of the running
        // load.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The test passes once the failure has closed the dialog; no next screen is checked here.
        Screens.await(() -> !progress.isShowing());
    }

    @Test
    public void tutorialRowListsTheTutorialsAndEachOpens() {
        FaqListActivity faq = Robolectric.buildActivity(FaqListActivity.class).setup().get();
        clickRow(faq, 0);
        Intent next = Screens.awaitNextActivity(faq);
        ExplicativeListTutorialActivity tutorials =
                Robolectric.buildActivity(ExplicativeListTutorialActivity.class, next).setup().get();
        RecyclerView rows = tutorials.findViewById(R.id.recycler_view_tutorial);
        // Four rows: three tutorials, then the connection guide at position 3.
        assertEquals(4, rows.getAdapter().getItemCount());

        // Page counts of the tutorials at rows 0, 1 and 2, in that order.
        int[] pageCounts = {1, 3, 4};
        for (int i = 0; i < pageCounts.length; i++) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so all
            // four rows must be bound for these taps.
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent tutorial = Screens.awaitNextActivity(tutorials);
            assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
            TutorialActivity opened = Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get();
            ViewPager pager = opened.findViewById(R.id.viewPagerTutorial);
            assertEquals(pageCounts[i], pager.getAdapter().getCount());
        }

        // Row 3 is told apart from the tutorials by its how_to_connect title before it is tapped.
        TextView howToConnect = rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.row_tutorial_title);
        assertEquals(tutorials.getString(R.string.how_to_connect), howToConnect.getText().toString());
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent checklist = Screens.awaitNextActivity(tutorials);
        assertEquals(StressExoChecklistActivity.class.getName(), checklist.getComponent().getClassName());
        // Building the checklist from the intent only checks that it starts without throwing.
        Robolectric.buildActivity(StressExoChecklistActivity.class, checklist).setup();
    }

    /**
     * The row view comes fresh from the adapter's getView rather than from a laid-out child, so
     * the click works before the list has laid out its rows; the id passed is 0 for every row.
     */
    private static void clickRow(FaqListActivity faq, int position) {
        ListView rows = faq.findViewById(R.id.listViewFaqList);
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
    }
}

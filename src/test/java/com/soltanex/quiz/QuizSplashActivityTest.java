/*
 * Drives the quiz through its real screens: from the home page into the level grid, through a
 * level's ten questions, then to the end screen and its answers and statistics screens, and to the
 * purchase prompt for locked levels. Each step builds the next activity from the intent the
 * previous one started, so the test follows the app's own navigation. The right answers are read
 * from the BibleQuizNew database the quiz created. The main looper is advanced after each tap so
 * that posted work runs before the next check.
 */
package com.soltanex.quiz;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanex.activity.HomePageActivity;
import com.soltanex.englishrsvbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizSplashActivityTest {
    /**
     * The answer buttons in order. The database's answer column counts from 1, so answer n is
     * OPTIONS[n - 1].
     */
    private static final int[] OPTIONS = {R.id.ans1, R.id.ans2, R.id.ans3, R.id.ans4};

    /**
     * Reaches the quiz the way a user does, through the home page's quiz button, and builds the
     * activity from the intent the home page started. The first test calls it again at the end to
     * see which player a fresh quiz screen shows.
     */
    private QuizSplashActivity startQuiz() {
        // notifications already allowed, so the home screen starts no permission request
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.home_quiz).performClick();
        QuizSplashActivity quiz = Robolectric.buildActivity(QuizSplashActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        quiz.findViewById(R.id.closepager).performClick();
        return quiz;
    }

    /**
     * Asserts that the activity last started from `from` has the given class, then builds it from
     * that same intent so it receives the same extras. getNextStartedActivity takes the intent off
     * the queue, so each call moves one step on, and a later null means nothing new was started.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds the cell for a position through the adapter and taps its btn_arr, so the test does
     * not depend on which cells the GridView has laid out. Position 0 is Level 1, so position p is
     * level p + 1.
     */
    private static void clickLevel(QuizSplashActivity quiz, int position) {
        GridView grid = quiz.findViewById(R.id.gridView_levels);
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.btn_arr).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playerPlaysAFreeLevelThenSeesScoreAnswersStatisticsAndIsDeleted() {
        QuizSplashActivity quiz = startQuiz();
        quiz.findViewById(R.id.adname_btn).performClick();
        ((EditText) quiz.findViewById(R.id.editText)).setText("Ann");
        quiz.findViewById(R.id.bAdd).performClick();
        // The pop-up is opened again so listView_popup lists the new player. Picking row 0, Ann,
        // makes her the name shown.
        quiz.findViewById(R.id.adname_btn).performClick();
        ListView players = quiz.findViewById(R.id.listView_popup);
        players.performItemClick(null, 0, 0);
        assertEquals("Ann", text(quiz, R.id.lastplayerName_tv));

        clickLevel(quiz, 0);
        QuestionActivity question = next(quiz, QuestionActivity.class);
        assertEquals("Level 1", text(question, R.id.level_tv));
        // A separate read-only connection, used only to look up the stored answer for each
        // question shown.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(quiz.getDatabasePath("BibleQuizNew").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        for (int i = 0; i < 10; i++) {
            String shown = text(question, R.id.question);
            // Everything up to and including the first ". " is a prefix the screen adds, and the
            // rest must match the question column exactly. If there is no ". ", indexOf gives -1,
            // and -1 + 2 = 1 cuts off only the first character, so the lookup finds no row.
            int answer = (int) DatabaseUtils.longForQuery(db, "SELECT answer FROM BibleQuiz WHERE question = ?",
                    new String[]{shown.substring(shown.indexOf(". ") + 2)});
            // seven right answers, then three wrong ones
            question.findViewById(OPTIONS[i < 7 ? answer - 1 : answer % 4]).performClick();
            // Runs anything the tap posted for up to a second. The question must change before the
            // loop reads it again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        db.close();

        // Ten answers end the level, so the question screen has started the end screen.
        EndGameActivity end = next(question, EndGameActivity.class);
        assertEquals("7/10", text(end, R.id.endgameResult));
        assertEquals("Level 1", text(end, R.id.level_score));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(end);
        // last_level is 1 after level 1 is played with 7/10.
        assertEquals(1, prefs.getInt("last_level", 0));

        end.findViewById(R.id.view_ans_btn).performClick();
        AnswersActivity answers = next(end, AnswersActivity.class);
        ListView answerList = answers.findViewById(R.id.answers_list);
        assertEquals(10, answerList.getAdapter().getCount());
        // Each row shows the question number and text, the player's answer and the right answer.
        // Question 1 was answered right, so Noah appears in both places.
        assertEquals("Q. 1: Who built the ark?\n[Your Ans: Noah]\n[Ans: Noah]", answerList.getAdapter().getItem(0));

        // The same end-screen instance is used for its other buttons after it started the answers
        // screen.
        end.findViewById(R.id.statistics_btn).performClick();
        Statistics statistics = next(end, Statistics.class);
        ExpandableListView scores = statistics.findViewById(R.id.list);
        View ann = scores.getExpandableListAdapter().getGroupView(0, true, null, scores);
        assertEquals("Ann", ((TextView) ann.findViewById(R.id.name_txt)).getText().toString());
        // Ann has played one level and cleared it, so a score of 7/10 counts as cleared.
        assertEquals("1/1 (Levels cleared)", ((TextView) ann.findViewById(R.id.presentage_txt)).getText().toString());
        View level1 = scores.getExpandableListAdapter().getChildView(0, 0, true, null, scores);
        assertEquals("7/10", ((TextView) level1.findViewById(R.id.txt_score)).getText().toString());

        // The next-level button moves the static nIndex from 1 to 2 and starts a new question
        // screen.
        end.findViewById(R.id.next_level).performClick();
        next(end, QuestionActivity.class);
        assertEquals(2, QuizSplashActivity.nIndex);

        quiz.findViewById(R.id.adname_btn).performClick();
        // Ann is row 0. The long press asks for confirmation, and the positive button deletes her.
        players.getOnItemLongClickListener().onItemLongClick(players, null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the dialog's click posted before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(quiz.loadUserNames().contains("Ann"));
        // With Ann deleted, Guest stays in the list and becomes the name a fresh quiz screen
        // shows.
        assertTrue(quiz.loadUserNames().contains("Guest"));
        assertEquals("Guest", text(startQuiz(), R.id.lastplayerName_tv));
    }

    @Test
    public void levelFiveAsksQuestionsNoEarlierLevelAsked() {
        QuizSplashActivity quiz = startQuiz();
        clickLevel(quiz, 4);
        QuestionActivity question = next(quiz, QuestionActivity.class);
        assertEquals("Level 5", text(question, R.id.level_tv));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(quiz.getDatabasePath("BibleQuizNew").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        for (int i = 0; i < 10; i++) {
            String shown = text(question, R.id.question);
            // levels 1 to 4 ask the questions with ids 1 to 40
            assertTrue(shown, DatabaseUtils.longForQuery(db, "SELECT id FROM BibleQuiz WHERE question = ?",
                    new String[]{shown.substring(shown.indexOf(". ") + 2)}) > 40);
            // Tapping ans1 every time is enough here, since only which questions are asked
            // matters, not the score.
            question.findViewById(R.id.ans1).performClick();
            assertFalse(question.findViewById(R.id.ans1).isEnabled()); // a second tap cannot skip a question
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        db.close();
    }

    @Test
    public void aLockedLevelAsksToBuyASetAndStaysLockedUnpaid() {
        QuizSplashActivity quiz = startQuiz();
        // Position 20 is level 21, the first level of set 1. With nothing bought, the tap shows
        // the Quiz Pro Level dialog rather than starting questions.
        clickLevel(quiz, 20);
        AlertDialog buy = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Quiz Pro Level", shadowOf(buy).getTitle().toString());
        buy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no purchase recorded, tapping the negative button leaves quizlevels at 0.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(quiz).getInt("quizlevels", 0));

        clickLevel(quiz, 20);
        // A second tap shows a new dialog and still starts nothing.
        assertTrue(ShadowAlertDialog.getLatestDialog() != buy);
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void aPaidSetUnlocksItsTwentyLevelsOnly() {
        QuizSplashActivity quiz = startQuiz();
        clickLevel(quiz, 20);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recording a purchase of quiz_set_1 raises quizlevels to 1, one set bought.
        quiz.iapConnector.recordPurchase("quiz_set_1");
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(quiz).getInt("quizlevels", 0));

        // Position 39, level 40, is the last level set 1 opens, so tapping it starts a question
        // screen.
        clickLevel(quiz, 39);
        assertEquals(QuestionActivity.class.getName(),
                shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        Object asked = ShadowAlertDialog.getLatestDialog();
        // Position 40, level 41, is beyond the bought set, so it shows a new dialog and starts
        // nothing.
        clickLevel(quiz, 40);
        assertTrue(ShadowAlertDialog.getLatestDialog() != asked);
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void deletingAnotherPlayerKeepsTheCurrentOne() {
        QuizSplashActivity quiz = startQuiz();
        for (String name : new String[]{"Boaz", "Ruth"}) {
            quiz.findViewById(R.id.adname_btn).performClick();
            ((EditText) quiz.findViewById(R.id.editText)).setText(name);
            quiz.findViewById(R.id.bAdd).performClick();
        }
        quiz.findViewById(R.id.adname_btn).performClick();
        ListView players = quiz.findViewById(R.id.listView_popup);
        // Boaz and Ruth were added in that order. Deleting the player at row 1 after confirmation
        // must still leave Ruth as the name shown.
        players.getOnItemLongClickListener().onItemLongClick(players, null, 1, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ruth", text(quiz, R.id.lastplayerName_tv));
    }
}

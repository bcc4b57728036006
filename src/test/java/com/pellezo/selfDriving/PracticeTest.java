/*
 * Robolectric tests of question practice: the in-order and random banks, the prone-error set and
 * the mock exam. The banks are checked against rows read straight from the web_note table of the
 * app's database. Each test saves the car type and counts, opens LessonActivity on a tab and
 * clicks one of the tab's tiles; tab, next and open each build a screen from the intent that the
 * previous screen started. Answers are taken from each question's stored answer. The tests then
 * check the recorded answers, the saved last position, the rate labels and the pie chart; the exam
 * test also drives the countdown by sleeping and idling the main looper.
 */
package com.pellezo.selfDriving;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.pellezo.selfDriving.activitys.DebugIndexActivity;
import com.pellezo.selfDriving.activitys.DebugResultActivity;
import com.pellezo.selfDriving.activitys.LessonActivity;
import com.pellezo.selfDriving.activitys.SubjectActivity;
import com.pellezo.selfDriving.beans.SubjectAnswerBean;
import com.pellezo.selfDriving.fragments.Lesson1Fragment;
import com.pellezo.selfDriving.fragments.Lesson4Fragment;
import com.pellezo.selfDriving.fragments.SubjectFragment;
import com.pellezo.selfDriving.utils.DbUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The question bank in order and at random, the prone-error set, the mock exam. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    private Application app;
    /**
     * The controller of the lesson screen that tab built last. open and the pause/resume calls use
     * it, so tab must run before them.
     */
    private ActivityController<LessonActivity> lesson;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MyApplication.setCARTYPE("%c1c2c3%", app);
        // Fills KE1COUNT and the other counts for the car type before any screen reads them.
        MyApplication.initKemuCount(app);
    }

    /** The lesson screen on the given tab, and that tab's fragment. */
    private <T extends Fragment> T tab(Class<T> cls, int index) {
        // Builds a new LessonActivity on every call. After the pager switch, the fragment is
        // looked up among the manager's fragments, and the call fails with the class name if it is
        // not there.
        lesson = Robolectric.buildActivity(LessonActivity.class).setup();
        ((ViewPager) lesson.get().findViewById(R.id.viewPager)).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : lesson.get().getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError(cls.getSimpleName());
    }

    /** Builds the activity that the given one has just started. */
    @SuppressWarnings("unchecked")
    private static <A extends Activity> A next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class to build is read from the started intent; A is checked only by the cast at the
        // caller's assignment.
        return Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private <A extends Activity> A open(Fragment fragment, int tile) throws Exception {
        fragment.getView().findViewById(tile).performClick();
        return next(lesson.get());
    }

    /**
     * The bank's question ids in pager order, read through the static getSubjectBean.
     */
    private static List<String> ids(SubjectActivity s) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < s.viewPager.getAdapter().getCount(); i++) ids.add(SubjectActivity.getSubjectBean(i).getID());
        return ids;
    }

    private List<String> query(String where) {
        List<String> ids = new ArrayList<>();
        SQLiteDatabase db = DbUtil.openDatabase(app);
        // The car type is bound into the LIKE, so the % signs in CARTYPE act as wildcards. The
        // extra condition is appended as raw SQL, and rows come back in the database's own order.
        Cursor c = db.rawQuery("SELECT ID FROM web_note WHERE LicenseType LIKE ? AND " + where, new String[]{MyApplication.CARTYPE});
        while (c.moveToNext()) ids.add(c.getString(0));
        c.close();
        db.close();
        return ids;
    }

    /** Shows the page and returns its question's view. */
    private static View page(SubjectActivity s, int position) {
        // selectPage moves the pager, and idling lets the fragment for that position be created;
        // the call fails with the position if no fragment matches.
        s.selectPage(position);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : s.getSupportFragmentManager().getFragments())
            if (f instanceof SubjectFragment && ((SubjectFragment) f).getPosition() == position) return f.getView();
        throw new AssertionError(position);
    }

    private static int first(String type, int from) {
        while (!type.equals(SubjectActivity.getSubjectBean(from).getType())) from++;
        return from;
    }

    /** Clicks the single-choice or true/false option with the given 1-based number. */
    private static void choose(View page, int number) {
        ((ViewGroup) page.findViewById(R.id.radioGroup)).getChildAt(number - 1).performClick();
    }

    private static int answer(int position) {
        // The stored right answer as a 1-based option number. It is only usable for single-choice
        // and true/false questions, whose answer is a single digit.
        return Integer.parseInt(SubjectActivity.getSubjectBean(position).getAnswerTrue());
    }

    private static String rate(Fragment f, int row) {
        // The third child of a rate row, which holds that row's count text.
        return ((TextView) ((ViewGroup) f.getView().findViewById(row)).getChildAt(2)).getText().toString();
    }

    @Test
    public void subjectOneInOrderGradedRecordedAndResumed() throws Exception {
        Lesson1Fragment l1 = tab(Lesson1Fragment.class, 0);
        l1.getView().findViewById(R.id.tikuxuexi).performClick();
        ActivityController<SubjectActivity> bank = Robolectric.buildActivity(SubjectActivity.class, shadowOf(lesson.get()).getNextStartedActivity()).setup();
        SubjectActivity s = bank.get();
        // The in-order bank matches the database order for subject 1 and holds KE1COUNT questions.
        assertEquals(query("kemu = '1'"), ids(s));
        assertEquals(MyApplication.KE1COUNT, ids(s).size());

        // A right single choice moves on; a wrong one stays and shows the note.
        choose(page(s, 0), answer(0));
        assertEquals(1, s.viewPager.getCurrentItem());
        assertEquals(1, MyApplication.KE1LASTPOSITION);
        View wrongPage = page(s, 1);
        // answer % 4 + 1 always gives another option from 1 to 4: 2 gives 3, and 4 gives 1.
        choose(wrongPage, answer(1) % 4 + 1);
        assertEquals(1, s.viewPager.getCurrentItem());
        assertEquals("加入错题集", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, wrongPage.findViewById(R.id.parseLayout).getVisibility());

        // The first true/false question from position 2 onward is answered right.
        int tf = first("1", 2);
        choose(page(s, tf), answer(tf));
        // A multiple choice needs two boxes at least, then grades them all.
        int multi = first("3", 2);
        View multiPage = page(s, multi);
        // The answer is a string of option digits, e.g. "134" for options 1, 3 and 4; digit d is
        // box d - 1.
        String digits = SubjectActivity.getSubjectBean(multi).getAnswerTrue();
        ViewGroup boxes = multiPage.findViewById(R.id.boxLayout);
        boxes.getChildAt(digits.charAt(0) - '1').performClick();
        multiPage.findViewById(R.id.multiButton).performClick();
        // With a single box ticked, submit only shows a toast; the answers recorded stay at three,
        // so nothing was recorded for this question.
        assertEquals("至少选择两个", ShadowToast.getTextOfLatestToast());
        assertEquals(3, MyApplication.answerBeans.size());
        // The remaining digits are ticked. The second submit grades the question and moves on,
        // saving multi + 1 as the last position.
        for (char d : digits.substring(1).toCharArray()) boxes.getChildAt(d - '1').performClick();
        multiPage.findViewById(R.id.multiButton).performClick();
        assertEquals(multi + 1, s.viewPager.getCurrentItem());
        assertEquals(multi + 1, MyApplication.KE1LASTPOSITION);

        // The expected record, in the order the questions were answered: right, wrong, right,
        // right, each with subject 1.
        boolean[] rights = {true, false, true, true};
        String[] answered = {ids(s).get(0), ids(s).get(1), ids(s).get(tf), ids(s).get(multi)};
        assertEquals(4, MyApplication.answerBeans.size());
        for (int i = 0; i < 4; i++) {
            SubjectAnswerBean b = MyApplication.answerBeans.get(i);
            assertEquals(answered[i], b.getId());
            assertEquals("1", b.getKemu());
            assertEquals(rights[i], b.isRight());
            assertEquals(!rights[i], b.isWrong());
        }

        // Closed, the bank keeps its page; reopened, it starts there; back home, the rates and pie show the answers.
        bank.pause().stop().destroy();
        assertEquals(multi + 1, app.getSharedPreferences("self", 0).getInt("EDIT_KE1LAST", 0));
        assertEquals(multi + 1, this.<SubjectActivity>open(l1, R.id.tikuxuexi).viewPager.getCurrentItem());
        // Pausing and resuming the lesson screen makes the fragment show the new figures.
        lesson.pause().resume();
        // 4 of KE1COUNT done, 3 of 4 right and 1 of 4 wrong, which gives the 75% in the centre.
        assertEquals("4/" + MyApplication.KE1COUNT, rate(l1, R.id.rate_left));
        assertEquals("3/4", rate(l1, R.id.rate_right));
        assertEquals("1/4", rate(l1, R.id.rate_right2));
        assertEquals("75%", ((TextView) l1.getView().findViewById(R.id.centerNum)).getText().toString());
        StringBuilder pie = new StringBuilder();
        for (Entry e : ((PieChart) l1.getView().findViewById(R.id.pieChart)).getData().getDataSets().get(0).getEntries())
            pie.append(e.getVal()).append(' ');
        // The pie holds 1, 3 and KE1COUNT - 4 as floats, e.g. 500 questions give "1.0 3.0 496.0 ".
        assertEquals("1.0 3.0 " + (MyApplication.KE1COUNT - 4f) + " ", pie.toString());

        // Subject 4 the same way.
        Lesson4Fragment l4 = tab(Lesson4Fragment.class, 3);
        SubjectActivity s4 = open(l4, R.id.tikuxuexi);
        assertEquals(query("kemu = '4'"), ids(s4));
        choose(page(s4, 0), answer(0));
        assertEquals(1, MyApplication.KE4LASTPOSITION);
        lesson.pause().resume();
        assertEquals("1/" + MyApplication.KE4COUNT, rate(l4, R.id.rate_left));
        assertEquals("100%", ((TextView) l4.getView().findViewById(R.id.centerNum)).getText().toString());
    }

    @Test
    public void randomHoldsTheSameRowsInAnotherOrder() throws Exception {
        Lesson1Fragment l1 = tab(Lesson1Fragment.class, 0);
        // suiji is clicked first; then the bank tile opens the bank in shuffled order.
        l1.getView().findViewById(R.id.suiji).performClick();
        SubjectActivity s = open(l1, R.id.tikuxuexi);
        List<String> inOrder = query("kemu = '1'"), random = ids(s);
        int kept = 0;
        for (int i = 0; i < random.size(); i++) if (random.get(i).equals(inOrder.get(i))) kept++;
        // A shuffle leaves some rows in place by chance, so up to 9 matches are allowed.
        assertTrue(kept + " of " + random.size() + " kept their place", kept < 10);
        Collections.sort(inOrder);
        Collections.sort(random);
        // Once sorted, the lists are equal: the same rows, none lost and none repeated.
        assertEquals(inOrder, random);
    }

    @Test
    public void proneErrorHoldsTheHardRows() throws Exception {
        SubjectActivity s = open(tab(Lesson1Fragment.class, 0), R.id.yicuoti);
        // The prone-error set is the subject 1 rows with diff_degree, cast from text, of 5 or
        // more, in database order.
        List<String> hard = query("kemu = '1' AND CAST(diff_degree AS INTEGER) >= 5");
        assertTrue(hard.size() > 0);
        assertEquals(hard, ids(s));
    }

    @Test
    public void mockExamCountsDownAndScores() throws Exception {
        DebugIndexActivity index = open(tab(Lesson1Fragment.class, 0), R.id.monikaoshi);
        index.findViewById(R.id.start).performClick();
        SubjectActivity exam = next(index);
        // The exam has 100 questions.
        assertEquals(100, exam.viewPager.getAdapter().getCount());
        TextView title = exam.findViewById(R.id.action_bar_title);
        // Up to 50 rounds of 50 ms each, waiting for the clock text to start with "44:".
        for (int i = 0; i < 50 && !title.getText().toString().startsWith("44:"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(title.getText().toString(), title.getText().toString().matches("44:[0-5]\\d"));

        // One single-choice question is answered right, which scores 1 point; 99 remain, as the
        // submit dialog says.
        int single = first("2", 0);
        choose(page(exam, single), answer(single));
        exam.findViewById(R.id.submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("还有99道题未做,确认交卷?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Nothing is started until the dialog is confirmed.
        assertEquals(null, shadowOf(exam).getNextStartedActivity());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DebugResultActivity result = next(exam);
        assertEquals("1分", ((TextView) result.findViewById(R.id.score)).getText().toString());
        // The time used is under a minute, so it reads "用时 00:ss".
        assertTrue(((TextView) result.findViewById(R.id.time)).getText().toString().matches("用时 00:[0-5]\\d"));

        // An exam left early stops its clock, so it never ends itself.
        index.findViewById(R.id.start).performClick();
        // A second exam is started from the same index page and left with back, confirmed in the
        // dialog.
        ActivityController<SubjectActivity> left = Robolectric.buildActivity(SubjectActivity.class, shadowOf(index).getNextStartedActivity()).setup();
        left.get().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(left.get().isFinishing());
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The title is read after destroy and again 1.1 s later with the looper idled; a clock
        // still running would have changed it.
        TextView clock = left.get().findViewById(R.id.action_bar_title);
        String shown = clock.getText().toString();
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, clock.getText().toString());
    }
}

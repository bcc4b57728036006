/*
 * Drives the question screens reached from LessonActivity under Robolectric, and checks the counts
 * they show against the question lists they open. Each test clicks a view and reads the intent it
 * started from the shadow of the starting activity. It then builds that activity from the intent
 * and inspects the SubjectFragment page on screen or the popup window shown last. The tests read
 * questions through the static SubjectActivity.getSubjectBean and the static fields of
 * MyApplication. They assume getSubjectBean reads the list of the SubjectActivity opened most
 * recently, so each read must follow the open it refers to.
 */
package com.pellezo.selfDriving;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pellezo.selfDriving.activitys.LessonActivity;
import com.pellezo.selfDriving.activitys.MyCollectActivity;
import com.pellezo.selfDriving.activitys.MyWrongActivity;
import com.pellezo.selfDriving.activitys.SpecialPracticeActivity;
import com.pellezo.selfDriving.activitys.SubjectActivity;
import com.pellezo.selfDriving.beans.SubjectBean;
import com.pellezo.selfDriving.fragments.SubjectFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Special practice, wrong and collected questions, the tools in a question. */
@RunWith(RobolectricTestRunner.class)
public class QuestionToolsTest {
    /**
     * The LessonActivity every test starts from; it is rebuilt before each test.
     */
    private LessonActivity lesson;

    @Before
    public void start() {
        // The vehicle type is the value StartTest expects after car1 is dropped, so these tests
        // run with the bank that choice gives. Both calls run before LessonActivity is built.
        MyApplication.setCARTYPE("%c1c2c3%", RuntimeEnvironment.getApplication());
        MyApplication.initKemuCount(RuntimeEnvironment.getApplication());
        lesson = Robolectric.buildActivity(LessonActivity.class).setup().get();
    }

    /**
     * Reading the next started intent takes it off the shadow's queue, so a second call on the
     * same activity sees the following start, not this one. If the click started nothing, intent
     * is null and getComponent throws a NullPointerException rather than failing the assertion.
     * Passing the intent to buildActivity hands the new activity the extras chosen by the click.
     */
    private static <T extends Activity> T open(Activity from, View clicked, Class<T> cls) {
        clicked.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static int count(SubjectActivity subject) {
        // The number of pages in the pager, which is the number of questions in the list that was
        // opened.
        return subject.viewPager.getAdapter().getCount();
    }

    /** The view of the page on screen. */
    private static View page(SubjectActivity subject) {
        // The ViewPager keeps neighbouring pages alive, so several SubjectFragments can be
        // attached at once; only the one whose position equals the current item is on screen.
        for (Fragment f : subject.getSupportFragmentManager().getFragments())
            if (f instanceof SubjectFragment && ((SubjectFragment) f).getPosition() == subject.viewPager.getCurrentItem())
                return f.getView();
        throw new AssertionError("no page");
    }

    /** Answers the single-choice or true/false question on screen, rightly or not. */
    private static SubjectBean answer(SubjectActivity subject, boolean right) {
        // getAnswerTrue is a one-based option number held as a string. For "2", i is 1: a right
        // answer clicks child 1 and a wrong one clicks child 0. For "1", a wrong answer clicks
        // child 1.
        SubjectBean bean = SubjectActivity.getSubjectBean(subject.viewPager.getCurrentItem());
        int i = Integer.parseInt(bean.getAnswerTrue()) - 1;
        ((RadioGroup) page(subject).findViewById(R.id.radioGroup)).getChildAt(right ? i : i == 0 ? 1 : 0).performClick();
        return bean;
    }

    /** The content of the last window shown (a popup). */
    private static View popup() {
        // The popup is attached through the main looper, so the looper is run until idle first;
        // the last root name is then taken to be the newest window.
        shadowOf(Looper.getMainLooper()).idle();
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        return WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]);
    }

    private static String text(Activity activity, int row) {
        // The row or tile id is looked up first and its own R.id.text child read, because several
        // rows share that child id; counts read this way look like "(3)".
        return ((TextView) activity.findViewById(row).findViewById(R.id.text)).getText().toString();
    }

    private static void clearAll(Activity list) {
        // The setting action opens a popup, and the layout inside it clears the list; the total
        // row must then read "(0)".
        list.findViewById(R.id.action_bar_setting).performClick();
        popup().findViewById(R.id.popupLayout).performClick();
        assertEquals("(0)", text(list, R.id.wrongall));
    }

    @Test
    public void specialCountsMatchTheQuestionsEachTileOpens() {
        SpecialPracticeActivity special = open(lesson, lesson.findViewById(R.id.zhuanxianglianxi), SpecialPracticeActivity.class);
        int[] tiles = {R.id.special1_1, R.id.special1_2, R.id.special1_3, R.id.special1_4, R.id.special1_5};
        int[] sizes = new int[5];
        for (int i = 0; i < 5; i++) {
            // The label is read before its tile is clicked, and each open consumes that tile's
            // intent, so the label and the count always belong to the same tile.
            String shown = text(special, tiles[i]);
            sizes[i] = count(open(special, special.findViewById(tiles[i]), SubjectActivity.class));
            assertEquals("(" + sizes[i] + ")", shown);
            assertTrue(sizes[i] > 0);
        }
        // true/false, single and multi choice together, and with or without an image, are the whole bank.
        assertEquals(MyApplication.KE1COUNT, sizes[0] + sizes[3] + sizes[4]);
        assertEquals(MyApplication.KE1COUNT, sizes[1] + sizes[2]);
        // A list opens at its start, and paging it leaves where the bank resumes.
        MyApplication.setKE1LASTPOSITION(3);
        SubjectActivity trueFalse = open(special, special.findViewById(R.id.special1_1), SubjectActivity.class);
        assertEquals(0, trueFalse.viewPager.getCurrentItem());
        trueFalse.selectPage(1);
        assertEquals(3, MyApplication.KE1LASTPOSITION);

        // The further special tiles sit in a RecyclerView; position 3 must already be laid out, or
        // findViewHolderForAdapterPosition returns null.
        RecyclerView grid = special.findViewById(R.id.recyclerView);
        View tile = grid.findViewHolderForAdapterPosition(3).itemView;
        String shown = ((TextView) tile.findViewById(R.id.attach)).getText().toString();
        SubjectActivity fines = open(special, tile, SubjectActivity.class);
        assertEquals(0, fines.viewPager.getCurrentItem());
        // These tiles show their count with spaces, as "( 12 )", unlike the "(12)" of the fixed
        // tiles above.
        assertEquals("( " + count(fines) + " )", shown);
        assertTrue(count(fines) > 0);
        assertTrue(SubjectActivity.getSubjectBean(0).getMoretypes().contains("罚款"));
    }

    @Test
    public void wrongAnswerListedByChapterOpenedAndCleared() {
        // The first question of the bank is answered wrongly and the bank is closed before the
        // wrong list is opened from the lesson screen.
        SubjectActivity bank = open(lesson, lesson.findViewById(R.id.tikuxuexi), SubjectActivity.class);
        SubjectBean wrong = answer(bank, false);
        bank.finish();
        MyWrongActivity list = open(lesson, lesson.findViewById(R.id.my_wrong), MyWrongActivity.class);
        int[] chapters = {R.id.wrong1, R.id.wrong2, R.id.wrong3, R.id.wrong4};
        // getStrTppe is a one-based chapter number, so "3" picks R.id.wrong3; that row and the
        // total row must each read "(1)".
        int chapter = chapters[Integer.parseInt(wrong.getStrTppe()) - 1];
        assertEquals("(1)", text(list, R.id.wrongall));
        assertEquals("(1)", text(list, chapter));

        SubjectActivity again = open(list, list.findViewById(chapter), SubjectActivity.class);
        assertEquals(1, count(again));
        // The single question in the chapter's list is the one answered wrongly, matched by ID.
        assertEquals(wrong.getID(), SubjectActivity.getSubjectBean(0).getID());

        clearAll(list);
        // Clearing through the total row's menu also empties the chapter row.
        assertEquals("(0)", text(list, chapter));
    }

    @Test
    public void collectedQuestionCountedOpenedAndCleared() {
        SubjectActivity bank = open(lesson, lesson.findViewById(R.id.tikuxuexi), SubjectActivity.class);
        SubjectBean bean = SubjectActivity.getSubjectBean(0);
        // The collect button toggles. The first click collects and the second uncollects, leaving
        // no collected beans; the third, an odd count, leaves the question collected and the
        // button selected.
        View collect = page(bank).findViewById(R.id.collect_);
        collect.performClick();
        collect.performClick();
        assertTrue(MyApplication.getCollectBeans().isEmpty());
        collect.performClick();
        assertTrue(collect.isSelected());
        bank.finish();
        MyCollectActivity list = open(lesson, lesson.findViewById(R.id.my_collect), MyCollectActivity.class);
        // The collected list reuses the row ids of the wrong list, wrongall and wrong1 to wrong4.
        int[] chapters = {R.id.wrong1, R.id.wrong2, R.id.wrong3, R.id.wrong4};
        int chapter = chapters[Integer.parseInt(bean.getStrTppe()) - 1];
        assertEquals("(1)", text(list, R.id.wrongall));
        assertEquals("(1)", text(list, chapter));

        SubjectActivity again = open(list, list.findViewById(chapter), SubjectActivity.class);
        assertEquals(1, count(again));
        assertEquals(bean.getID(), SubjectActivity.getSubjectBean(0).getID());

        clearAll(list);
        assertEquals("(0)", text(list, chapter));
    }

    @Test
    public void answerSheetTextSizeExplanationAndShare() {
        SubjectActivity bank = open(lesson, lesson.findViewById(R.id.tikuxuexi), SubjectActivity.class);
        // A right answer moves the pager on to question 1, and that question is then answered
        // wrongly.
        answer(bank, true);
        assertEquals(1, bank.viewPager.getCurrentItem());
        answer(bank, false);

        bank.findViewById(R.id.action_bar_content).performClick();
        RecyclerView cells = popup().findViewById(R.id.recyclerView);
        // Answer sheet cells 0, 1 and 2 must show right, wrong and unanswered; cell 2 is the first
        // question not yet answered.
        int[] marks = {R.drawable.right_answer, R.drawable.wrong_answer, R.drawable.not_answer};
        for (int i = 0; i < 3; i++) {
            ImageView img = cells.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cell_Img);
            assertEquals(marks[i], shadowOf(img.getDrawable()).getCreatedFromResId());
        }
        // Clicking cell 5 in the sheet popup jumps the pager straight to question 5.
        cells.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.cell_Img).performClick();
        assertEquals(5, bank.viewPager.getCurrentItem());

        // The text view is fetched before the size change, so the assertion checks that a page
        // already on screen is resized.
        TextView question = page(bank).findViewById(R.id.textQuestion);
        float before = question.getTextSize();
        bank.findViewById(R.id.action_bar_setting).performClick();
        popup().findViewById(R.id.largeTV).performClick();
        assertTrue(question.getTextSize() > before);

        View note = page(bank).findViewById(R.id.note_);
        View parse = page(bank).findViewById(R.id.parseLayout);
        // The note button toggles the explanation layout: one click shows it, a second hides it
        // again.
        note.performClick();
        assertEquals(View.VISIBLE, parse.getVisibility());
        note.performClick();
        assertEquals(View.GONE, parse.getVisibility());

        page(bank).findViewById(R.id.share_).performClick();
        // Sharing opens an AlertDialog whose message includes the app_about_share string.
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertTrue(shadowOf(share).getMessage().toString().contains(bank.getString(R.string.app_about_share)));
    }
}

/*
 * Robolectric tests of the entry points on LessonActivity's tabs: the rule and tip pages, the
 * video-lesson grids, and the light and voice drills. On first use the tab helper builds one
 * LessonActivity, which the rest of the test reuses; each call switches the pager and idles the
 * looper so that the tab's fragment has a view. follow asserts and builds whatever activity the
 * last click started. ListView rows are read only after populateItems, because the list does not
 * create its rows by itself under the test runner.
 */
package com.pellezo.selfDriving;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pellezo.selfDriving.activitys.LessonActivity;
import com.pellezo.selfDriving.activitys.SkillActivity;
import com.pellezo.selfDriving.activitys.TipsActivity;
import com.pellezo.selfDriving.activitys.VideoActivity;
import com.pellezo.selfDriving.activitys.VoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rule and tip pages, the video lessons and the light and voice drills. */
@RunWith(RobolectricTestRunner.class)
public class LessonPagesTest {
    /**
     * Null until tab is first called; it is shared by all tab calls within one test, so follow can
     * read what it started.
     */
    private LessonActivity lesson;

    /** The view of the main screen's tab i (0 = subject 1), that tab shown. */
    private View tab(int i) {
        // The car type is saved before the first build; later calls only switch the page.
        if (lesson == null) {
            MyApplication.setCARTYPE("%c1c2c3%", RuntimeEnvironment.getApplication());
            lesson = Robolectric.buildActivity(LessonActivity.class).setup().get();
        }
        ViewPager pager = lesson.findViewById(R.id.viewPager);
        pager.setCurrentItem(i);
        // Idling lets the pager attach the selected fragment so that its view exists before it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String bar(Activity activity) {
        return ((TextView) activity.findViewById(R.id.action_bar_title2)).getText().toString();
    }

    /**
     * populateItems makes the ListView create its child views from the adapter, so getChildAt sees
     * the rows. It is called again after clicks to see the rows as they are redrawn.
     */
    private static List<String> rows(ListView list) {
        shadowOf(list).populateItems();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void ruleAndTipPages() throws Exception {
        // Subject 1's rule button opens SkillActivity on the ke1 rules page from the assets.
        tab(0).findViewById(R.id.rule).performClick();
        SkillActivity skill = follow(lesson, SkillActivity.class);
        ShadowWebView web = shadowOf((WebView) skill.findViewById(R.id.webView));
        String url = web.getLastLoadedUrl();
        assertEquals("file:///android_asset/kaogui/ke1.html", url);
        // As the real WebView does once the page is loaded: it reports the page with its <title>.
        try (InputStream in = skill.getAssets().open("kaogui/ke1.html")) {
            // The \A delimiter makes the whole asset a single token. The regex keeps only the text
            // between <title> and </title>, and (?s) lets the dot match across lines.
            final String title = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replaceAll("(?s).*<title>(.*)</title>.*", "$1");
            // The anonymous WebView overrides getTitle because the test WebView has no loaded
            // page; the assertion below checks that the client copies the title into the action
            // bar.
            web.getWebViewClient().onPageFinished(new WebView(skill) {
                @Override
                public String getTitle() {
                    return title;
                }
            }, url);
        }
        assertEquals("科目一考试规则", bar(skill));

        // Subject 2's tips open a list of three rows. Clicking position 1 passes the asset path
        // miji/m2/2.html, so position 1 maps to file 2.
        tab(1).findViewById(R.id.tips).performClick();
        TipsActivity tips = follow(lesson, TipsActivity.class);
        assertEquals("科二考试技巧", bar(tips));
        ListView list = tips.findViewById(R.id.listView);
        assertEquals(List.of("倒车入库要点", "坡道定点停车", "侧方停车技巧"), rows(list));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("miji/m2/2.html", shadowOf(tips).getNextStartedActivity().getStringExtra(SkillActivity.HTML_WHAT));
    }

    @Test
    public void videoLessons() {
        RecyclerView grid = tab(1).findViewById(R.id.recyclerView);
        assertEquals(5, grid.getChildCount()); // every cell laid out, to be reached by scrolling the page
        // The first cell's video plays from the video host under the subject folder. The expected
        // path Uri-encodes the folder and file names because they are not ASCII.
        grid.getChildAt(0).performClick();
        VideoActivity video = follow(lesson, VideoActivity.class);
        assertEquals(lesson.getString(R.string.lesson_av_倒车入库), bar(video));
        ShadowVideoView videoView = shadowOf((VideoView) video.findViewById(R.id.videoView));
        videoView.setDuration(-1); // as a real VideoView reports before any source is prepared
        video.findViewById(R.id.play_button).performClick();
        assertEquals("http://video.host.example:9955/video/" + Uri.encode("科目二") + "/" + Uri.encode("倒车入库_0_1.mp4"), videoView.getVideoPath());

        // Subject 3's grid has 13 cells. Its first cell is only checked by its intent, which
        // carries the title and the position extra 5; the page is not built here.
        grid = tab(2).findViewById(R.id.recyclerView);
        assertEquals(13, grid.getChildCount());
        grid.getChildAt(0).performClick();
        Intent intent = shadowOf(lesson).getNextStartedActivity();
        assertEquals(lesson.getString(R.string.lesson_av_上车准备), intent.getStringExtra(VideoActivity.VIDEO_TITLE_EXTRA));
        assertEquals(5, intent.getIntExtra(VideoActivity.VIDEO_POSITION_EXTRA, -1));
    }

    @Test
    public void lightAndVoiceDrills() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer created, so the one the drill page uses can be
        // picked after the page is built.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // A clip's data source is named by its offset in the apk: only light2.mp3's is known.
        DataSource.setFileDescriptorTransform((fd, offset) -> "" + offset);
        AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd("yuyin/light2.mp3");
        // Registers a 1000 ms clip under light2.mp3's data source so that a player given that
        // source can prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("" + fd.getStartOffset()), new ShadowMediaPlayer.MediaInfo(1000, 0));

        tab(2).findViewById(R.id.rule).performClick();
        VoiceActivity light = follow(lesson, VoiceActivity.class);
        assertEquals("灯光模拟", bar(light));
        ListView list = light.findViewById(R.id.listView);
        // The page has six rows; row 1 is the one clicked below.
        assertEquals(6, rows(list).size());
        assertEquals("夜间在没有路灯、照明不良的道路上行驶（远光灯）", rows(list).get(1));

        // The player created last is taken to be the page's own, and it is taken before the click.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Idled so that any posted prepare or start callbacks run before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        rows(list);
        // The playing row is drawn in the primary colour; rows() redraws the list first so the new
        // colour is read.
        assertEquals(light.getResources().getColor(R.color.colorPrimary), ((TextView) list.getChildAt(1)).getCurrentTextColor());

        // A second click on the same row stops playback, and the row goes back to the 0xff333333
        // grey.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
        rows(list);
        assertEquals(0xff333333, ((TextView) list.getChildAt(1)).getCurrentTextColor());

        // Subject 3's tips open the same VoiceActivity, this time with the voice-drill title and
        // five rows.
        tab(2).findViewById(R.id.tips).performClick();
        VoiceActivity voice = follow(lesson, VoiceActivity.class);
        assertEquals(light.getString(R.string.voice_activity2_title), bar(voice));
        assertEquals(List.of("请起步，继续完成考试", "前方路口直行", "前方路口左转", "请变更车道", "请靠边停车"),
                rows((ListView) voice.findViewById(R.id.listView)));
    }
}

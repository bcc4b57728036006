/*
 * Robolectric tests that drive the Mine page's update check, its feedback form and the hot-video
 * list against a Backend started for each test, whose URL replaces UrlConstance.HOST. The network
 * answers are handled on the main looper, so the static await helper alternates idling that looper
 * and sleeping until a condition holds; AccountTest imports it as well. The update test first sees
 * no release, then publishes one and follows the dialog to a view intent for the download.
 */
package com.pellezo.selfDriving;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pellezo.backend.Backend;
import com.pellezo.selfDriving.activitys.AvHotActivity;
import com.pellezo.selfDriving.activitys.FeedBackActivity;
import com.pellezo.selfDriving.activitys.MineActivity;
import com.pellezo.selfDriving.activitys.VideoActivity;
import com.pellezo.selfDriving.utils.UrlConstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update check, feedback and hot videos, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        UrlConstance.HOST = backend.url();
        MyApplication.setCARTYPE("%c1c2c3%", RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper, where the HTTP answers arrive, until done holds (at most 10 s). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before every round, so one that is already true returns at
        // once; 200 rounds of idle plus 50 ms sleep give the limit of about 10 s.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checked once more after the loop, so a condition first met in the last round still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void checkForUpdate() throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.gengxin).performClick();
        // With no release published, the check ends in the up-to-date toast and shows no dialog.
        await(() -> "您使用的是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Publishes version 2, which the app treats as newer, so the same button now brings up the
        // update dialog.
        backend.release(2, "http://download.host.example/selfDriving-2.0.apk");
        mine.findViewById(R.id.gengxin).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("检测到有更新,是否更新", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button opens the release URL. The looper is idled so that any work the
        // click posted runs before the started activity is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.host.example/selfDriving-2.0.apk", download.getDataString());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.fankui).performClick();
        // The feedback page is built from the intent that Mine started, so any extras in it apply.
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        ((EditText) feedBack.findViewById(R.id.editText)).setText("希望多些视频");
        feedBack.findViewById(R.id.action_bar_right).performClick();
        // The page finishes only after the backend has answered. Then the text is the single entry
        // recorded and the thank-you toast has been shown.
        await(feedBack::isFinishing);
        assertEquals(List.of("希望多些视频"), backend.feedback());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    /** Nothing in the app opens AvHotActivity: the test starts there. */
    @Test
    public void hotVideoPlays() throws Exception {
        // The list fills from the backend and is expected to hold two rows.
        AvHotActivity hot = Robolectric.buildActivity(AvHotActivity.class).setup().get();
        RecyclerView list = hot.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 2);
        ImageView picture = list.getChildAt(1).findViewById(R.id.img);
        // Waits for the picture of the second row to load before that row is clicked.
        await(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap() != null);
        list.getChildAt(1).performClick();
        // The video page takes its title and its source from the intent of the clicked row.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, shadowOf(hot).getNextStartedActivity()).setup().get();
        assertEquals("坡道定点停车与起步", ((TextView) video.findViewById(R.id.action_bar_title2)).getText().toString());
        VideoView player = video.findViewById(R.id.videoView);
        shadowOf(player).setDuration(-1); // as a VideoView with no source yet
        // Play then hands the row's video URL to the player.
        video.findViewById(R.id.play_button).performClick();
        assertEquals("http://video.host.example:9955/hot/hill-start.mp4", shadowOf(player).getVideoPath());
    }
}

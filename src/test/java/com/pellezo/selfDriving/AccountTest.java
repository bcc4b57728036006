/*
 * Robolectric tests of the account flow. Before each test a Backend server is started and
 * UrlConstance.HOST points at it, so the screens built afterwards send their HTTP calls to it; it
 * is stopped after the test. One test walks the signed-out Mine page through the login,
 * lost-password and register pages, then signs in by saving an account entity and checks the name,
 * the round avatar and logout. The other edits the avatar, sex and nickname from the info page and
 * checks each change on the backend and in the saved state.
 */
package com.pellezo.selfDriving;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellezo.backend.Backend;
import com.pellezo.selfDriving.activitys.LoginActivity;
import com.pellezo.selfDriving.activitys.LosspasswdActivity;
import com.pellezo.selfDriving.activitys.MineActivity;
import com.pellezo.selfDriving.activitys.MineInfoActivity;
import com.pellezo.selfDriving.activitys.MineInfoNameActivity;
import com.pellezo.selfDriving.activitys.RegisterActivity;
import com.pellezo.selfDriving.beans.NetBeans.AccountEntity;
import com.pellezo.selfDriving.utils.AccountUtil;
import com.pellezo.selfDriving.utils.UrlConstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static com.pellezo.selfDriving.BackendTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account on MineActivity, and my info with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Replaced before every test, so each test talks to its own server.
     */
    Backend backend;
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        // Set before any activity is built, so that screens built later in the test use this
        // server's address.
        UrlConstance.HOST = backend.url();
        // A car type is saved first, as the other test classes here also do before building
        // screens.
        MyApplication.setCARTYPE("%c1c2c3%", app);
    }

    @After
    public void stopBackend() {
        // Stopped after every test so the next one starts a new instance.
        backend.stop();
    }

    /**
     * Signs in without the login screen. Gson parses this JSON leniently (unquoted keys, single
     * quotes), and the result becomes the saved account with user id 7 and token t7; the backend
     * checks in myInfo look the account up by that token.
     */
    private void signIn(String avatar) {
        AccountUtil.setMineAccountEntity(app, new Gson().fromJson("{user_id: '7', nick_name: '小王', token: 't7', avatar: '"
                + avatar + "'}", AccountEntity.class));
    }

    /**
     * Fails with a ClassCastException if the view with that id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Asserts that the activity started last is of class cls, then builds it through create, start
     * and resume with that same intent, so its extras reach the new page.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void signedOutThenIn() throws Exception {
        // With no account saved, the name row shows the sign-in prompt and the logout row is
        // hidden.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("请先登录", text(mine, R.id.name));
        assertEquals(View.GONE, mine.findViewById(R.id.logout).getVisibility());
        // Signed out, the avatar row leads to LoginActivity, which has the plain login title.
        mine.findViewById(R.id.avatarLayout).performClick();
        LoginActivity login = next(mine, LoginActivity.class);
        assertEquals("登录", text(login, R.id.action_bar_title2));
        login.findViewById(R.id.loss_pass).performClick();
        Activity lost = next(login, LosspasswdActivity.class);
        login.findViewById(R.id.register).performClick();
        // On each sub-page the back button finishes that page only.
        for (Activity page : new Activity[]{lost, next(login, RegisterActivity.class)}) {
            page.findViewById(R.id.action_bar_back).performClick();
            assertTrue(page.isFinishing());
        }
        // The person-type extra selects the title: TEACHER gives a different action-bar title from
        // the default login.
        Intent teacher = new Intent(app, LoginActivity.class).putExtra(LoginActivity.EXTRA_PERSONTYPE, LoginActivity.personType.TEACHER);
        assertEquals("帮练登录", text(Robolectric.buildActivity(LoginActivity.class, teacher).setup().get(), R.id.action_bar_title2));

        // The avatar URL points into the backend, so the download of the image can be awaited
        // below.
        signIn(backend.url() + "/driver/img/hot1.png");
        mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("小王", text(mine, R.id.name));
        ImageView avatar = mine.findViewById(R.id.avatar);
        await(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 27); // the served 48x27 picture, cut round
        // Logout resets this same activity in place: the name returns to the prompt and the logout
        // row is hidden again.
        mine.findViewById(R.id.logout).performClick();
        assertEquals("请先登录", text(mine, R.id.name));
        assertEquals(View.GONE, mine.findViewById(R.id.logout).getVisibility());
    }

    @Test
    public void myInfo() throws Exception {
        // An empty avatar, so the upload below can be detected by the avatar becoming non-empty.
        signIn("");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.avatarLayout).performClick();
        // When signed in, the avatar row opens the info page instead of the login page.
        MineInfoActivity info = next(mine, MineInfoActivity.class);

        // The head image opens a popup. Its first row picks an image from the gallery, and that
        // starts an activity for a result, which the test answers below.
        info.findViewById(R.id.headImage).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick(); // 相册选择
        File picked = new File(app.getCacheDir(), "picked.png");
        // The picked file holds bytes fetched from the backend, so the upload carries an image the
        // server can serve back.
        Files.write(picked.toPath(), backend.image(backend.url() + "/driver/img/hot2.png"));
        // Delivers RESULT_OK with the file's Uri to the request the info page just made, in the
        // way a gallery app returns its choice.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // The saved avatar becomes non-empty once the upload's answer has been applied, and its
        // URL must then serve an image from the backend.
        await(() -> AccountUtil.getMineAccountEntity().getAvatar().length() > 0);
        assertNotNull(backend.image(AccountUtil.getMineAccountEntity().getAvatar()));

        // The second row of the sex popup is 女; the backend then stores "0" for token t7, and the
        // row's text shows the choice.
        info.findViewById(R.id.sex).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick(); // 女
        await(() -> "0".equals(backend.sex("t7")));
        assertEquals("女", ((TextView) info.findViewById(R.id.sex).findViewById(R.id.text)).getText().toString());

        info.findViewById(R.id.name).performClick();
        // On the rename page, saving finishes the page once the backend has answered. The new name
        // is then on the backend, and it is also in the "self" preferences as part of
        // EDIT_ACCOUNT_JSON.
        MineInfoNameActivity rename = next(info, MineInfoNameActivity.class);
        ((EditText) rename.findViewById(R.id.editText)).setText("王小明");
        rename.findViewById(R.id.action_bar_right).performClick();
        await(rename::isFinishing);
        assertEquals("王小明", backend.nick("t7"));
        assertTrue(app.getSharedPreferences("self", Context.MODE_PRIVATE).getString("EDIT_ACCOUNT_JSON", "").contains("王小明"));
    }
}

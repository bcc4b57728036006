/*
 * Builds the profile screen: a header showing login state and avatar, the chosen question bank,
 * and a list of settings rows. initView wires the rows and picks the bank label, and actionView
 * renders the header from the stored account. onResume reruns actionView, so returning from the
 * login, profile or logout paths refreshes the header. Every click, including the action bar's
 * back and share buttons, lands in the single onClick switch keyed by view id. That switch opens
 * the matching screen, runs the update check or clears the account.
 */
package com.pellezo.selfDriving.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixterix.volley.Response;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.toolbox.ImageLoader;
import com.pellezo.selfDriving.MyApplication;
import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.beans.NetBeans.AccountEntity;
import com.pellezo.selfDriving.beans.NetBeans.VersionEntity;
import com.pellezo.selfDriving.network.ImageLoaderFactory;
import com.pellezo.selfDriving.network.NET;
import com.pellezo.selfDriving.utils.AccountUtil;
import com.pellezo.selfDriving.utils.BitmapUtil;
import com.pellezo.selfDriving.utils.MyToast;
import com.pellezo.selfDriving.utils.Util;
import com.pellezo.selfDriving.utils.UrlConstance;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

public class MineActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvcartype;
    private ImageView imgcartype;
    private ImageView avatar;
    private TextView name;
    private View logOutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Each row reuses one layout; setItem hides its icon and small text, shows the label in
        // the large text view and sends its click to onClick.
        setItem(R.id.lianxi, "练习提醒");
        setItem(R.id.fankui, "意见反馈");
        setItem(R.id.gengxin, "检查更新");
        setItem(R.id.guanyu, "关于我们");
        setItem(R.id.guli, "🌹🌹🌹🌹🌹");

        findViewById(R.id.avatarLayout).setOnClickListener(this);
        findViewById(R.id.carTypeLayout).setOnClickListener(this);
        tvcartype = (TextView) findViewById(R.id.carType_text);
        imgcartype = (ImageView) findViewById(R.id.carType_img);

        name = (TextView) findViewById(R.id.name);
        avatar = (ImageView) findViewById(R.id.avatar);

        logOutButton = findViewById(R.id.logout);
        logOutButton.setOnClickListener(this);
        // MyApplication.CARTYPE must be non-null here because equals is called on it; it is
        // compared with three fixed codes for the car, truck and bus banks, and any other value
        // falls to the motorcycle branch.
        if (MyApplication.CARTYPE.equals("%c1c2c3%")) {
            tvcartype.setText("小车题库>");
            imgcartype.setImageResource(R.drawable.car_big);
        } else if (MyApplication.CARTYPE.equals("%A2%B2%")) {
            tvcartype.setText("货车题库>");
            imgcartype.setImageResource(R.drawable.truck_big);
        } else if (MyApplication.CARTYPE.equals("%A1%A3%B1%")) {
            tvcartype.setText("客车题库>");
            imgcartype.setImageResource(R.drawable.bus_big);

        } else {
            tvcartype.setText("摩托车题库>");
            imgcartype.setImageResource(R.drawable.moto_big);
        }

    }

    @Override
    protected void actionView() {

        AccountEntity mineAccountEntity = AccountUtil.getMineAccountEntity();
        // A missing account, a null user id and an empty user id all count as logged out, which
        // hides the logout button and shows the placeholder name and default avatar.
        if (mineAccountEntity == null || mineAccountEntity.getUser_id() == null || mineAccountEntity.getUser_id().isEmpty()) {
            logOutButton.setVisibility(View.GONE);
            name.setText("请先登录");
            avatar.setImageResource(R.drawable.head_portiait);

        } else {
            name.setText(mineAccountEntity.getNick_name() + "");
            // The avatar arrives asynchronously through the shared loader and is cropped to a
            // circle; a load error or a null bitmap leaves the current image in place.
            ImageLoaderFactory.getInstance().get(mineAccountEntity.getAvatar(), new ImageLoader.ImageListener() {
                @Override
                public void onError(NetroidError error) {

                }

                @Override
                public void onSuccess(ImageLoader.ImageContainer response, boolean isImmediate) {
                    if (response.getBitmap() != null)
                        avatar.setImageBitmap(BitmapUtil.getCircleBitmap(response.getBitmap()));

                }
            });
            logOutButton.setVisibility(View.VISIBLE);

        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine;
    }

    private void setItem(int id, String text) {
        View view = findViewById(id);
        view.findViewById(R.id.img).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.text).setVisibility(View.INVISIBLE);
        TextView tview = (TextView) view.findViewById(R.id.text_large);
        tview.setText(text);
        view.setOnClickListener(this);
    }

    @Override
    protected View getCustomActionbar() {
        View view = View.inflate(this, R.layout.actionbar_basic, null);
        TextView title = (TextView) view.findViewById(R.id.action_bar_title2);
        title.setText("我的");
        title.setTextColor(getResources().getColor(android.R.color.white));
        ImageView back = (ImageView) view.findViewById(R.id.action_bar_back);
        back.setImageResource(R.drawable.back_icon);
        back.setOnClickListener(this);
        TextView right = (TextView) view.findViewById(R.id.action_bar_right);
        right.setVisibility(View.VISIBLE);
        right.setTextColor(getResources().getColor(android.R.color.white));

        // The share button shows only an icon: its text is cleared and the drawable is placed on
        // its right edge.
        right.setText("");
        Drawable drawable = getResources().getDrawable(R.drawable.share_);
        // setCompoundDrawables draws the drawable with its existing bounds, so they are set to the
        // minimum size first; without bounds set the icon has no size to draw at.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        right.setCompoundDrawables(null, null, drawable, null);

        right.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rerunning actionView here is what updates the header after login, profile edits or
        // logout on other screens.
        actionView();
    }

    private void checkUpdata() {
        HashMap<String, String> requstBody = NET.getRequstBody();
        NET.Post(this, UrlConstance.HOST + "/driver/version", requstBody, new Response.Listener<VersionEntity>() {
            @Override
            public void onResponse(final VersionEntity response) {
                // Only a server version code strictly greater than the installed one prompts; for
                // example, server 12 against installed 12 shows the up-to-date toast instead.
                if (response.getApk() > Util.getVersionCode(MineActivity.this)) {
                    showDialog("检测到有更新,是否更新", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // Confirming opens the returned link with ACTION_VIEW, leaving the
                            // download to whatever app handles that URI; the cancel button is
                            // given no listener.
                            intent.setData(Uri.parse(response.getLink()));
                            startActivity(intent);

                        }
                    }, null);
                } else {
                    MyToast.show("您使用的是最新版本");
                }
            }
        }, null, VersionEntity.class);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                onBackPressed();
                break;
            case R.id.action_bar_right: {
                // The share panel offers three platforms and sends the app name, an about text, a
                // fixed page link and the launcher icon.
                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                        SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

                new ShareAction(MineActivity.this).setDisplayList(displaylist)
                        .withTitle(getString(R.string.app_name))
                        .withText(getString(R.string.app_about_share))
                        .withTargetUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.pellezo.selfDriving")
                        .withMedia(new UMImage(MineActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)))

                        .open();
                break;
            }
            case R.id.guli:

                // startActivity throws when no installed app handles the market URI, and the catch
                // turns that into a toast instead of a crash.
                try {

                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    MyToast.show("没有找到应用市场");
                }
                break;
            case R.id.guanyu: {
                Intent i = new Intent(this, SkillActivity.class);
                // Passes a relative page path under the "which" key to SkillActivity.
                i.putExtra("which", "version/index.html");
                startActivity(i);
                break;
            }
            case R.id.gengxin:
                checkUpdata();
                break;
            case R.id.fankui:
                startActivity(new Intent(this, FeedBackActivity.class));

                break;
            case R.id.lianxi:
                startActivity(new Intent(this, MineClockActivity.class));

                break;
            case R.id.carTypeLayout: {
                Intent intent = new Intent(this, CarTypeActivity.class);
                // IndexActivity starts the same screen without this extra; here it is set to true.
                intent.putExtra("from_main_info", true);
                startActivity(intent);
                break;
            }
            case R.id.logout:
                // Logging out stores a new default AccountEntity in place of the current one and
                // re-renders the header right away, since onResume will not run.
                AccountUtil.setMineAccountEntity(this, new AccountEntity());
                actionView();
                break;
            case R.id.avatarLayout:
                AccountEntity mineAccountEntity = AccountUtil.getMineAccountEntity();
                // Uses the same logged-out test as actionView to choose between the login screen
                // and the profile-info screen.
                if (mineAccountEntity == null || mineAccountEntity.getUser_id() == null || mineAccountEntity.getUser_id().isEmpty()) {
                    startActivity(new Intent(this, LoginActivity.class));

                } else {
                    Intent intent = new Intent(this, MineInfoActivity.class);
                    startActivity(intent);
                }

                break;
        }

    }
}

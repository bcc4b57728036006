/*
 * Streams one lesson video into a VideoView, either from a direct link or from a relative path
 * picked by index. initView reads the extras, sets the title and fills videoLinks. actionView
 * attaches a media controller, plus listeners that hide the spinner once the video is prepared and
 * show the play button again when playback ends. The video path is set only when the play button
 * is pressed and the view reports no duration; once a video is loaded, later presses just start it
 * again.
 */
package com.pellezo.selfDriving.activitys;

import android.annotation.TargetApi;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.pellezo.selfDriving.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one lesson video streamed from the server at URL. The VIDEO_POSITION extra is an index
 * into videoLinks; a VIDEO_LINK extra (a hot video) is played from that address instead.
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extras read in initView: the position is an int index, while the title and link are strings.
     */
    public static final String VIDEO_POSITION_EXTRA = "VIDEO_POSITION";
    public static final String VIDEO_TITLE_EXTRA = "VIDEO_TITLE";
    public static final String VIDEO_LINK_EXTRA = "VIDEO_LINK";

    private VideoView videoView;
    private int position;
    private String link;
    private View progress;
    private View playButton;
    private TextView actionbar_title;

    /**
     * Base server address; the encoded relative entry from videoLinks is appended to it.
     */
    private final String URL = "http://video.host.example:9955";
    /**
     * Order matters: indexes 0–4 are the five 科目二 clips and 5–17 the thirteen 科目三 clips, so a
     * caller's VIDEO_POSITION must follow this order.
     */
    private List<String> videoLinks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        videoView = (VideoView) findViewById(R.id.videoView);
        // -1 means no position was passed. Without a link either, videoLinks then stays empty and
        // the play button gets no listener.
        position = getIntent().getIntExtra(VIDEO_POSITION_EXTRA, -1);
        link = getIntent().getStringExtra(VIDEO_LINK_EXTRA);
        if (position != -1 || link != null) {
            String title = getIntent().getStringExtra(VIDEO_TITLE_EXTRA);
            // Falls back to a default title when the extra is missing or empty.
            if (title == null || title.isEmpty()) title = "视频";
            actionbar_title.setText(title);

            playButton = findViewById(R.id.play_button);
            playButton.setOnClickListener(this);
            progress = findViewById(R.id.progressBar);

            videoLinks.add("/video/科目二/倒车入库_0_1.mp4");
            videoLinks.add("/video/科目二/坡起.mp4");
            videoLinks.add("/video/科目二/侧方停车.mp4");
            videoLinks.add("/video/科目二/S弯道.mp4");
            videoLinks.add("/video/科目二/直角转弯.mp4");

            videoLinks.add("/video/科目三/上车前观察.mp4");
            videoLinks.add("/video/科目三/起步.mp4");
            videoLinks.add("/video/科目三/直线行驶.mp4");
            videoLinks.add("/video/科目三/变更车道_1.mp4");
            videoLinks.add("/video/科目三/靠边停车_1.mp4");
            videoLinks.add("/video/科目三/通过路口_1.mp4");
            videoLinks.add("/video/科目三/通过学校区域.mp4");
            videoLinks.add("/video/科目三/通过公共汽车站.mp4");
            videoLinks.add("/video/科目三/会车_1.mp4");
            videoLinks.add("/video/科目三/超车_1.mp4");
            videoLinks.add("/video/科目三/掉头转弯_1.mp4");
            videoLinks.add("/video/科目三/夜间行驶_1.mp4");
            videoLinks.add("/video/科目三/跟车_1.mp4");

        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void actionView() {
        // The second argument asks MediaController to show its fast-forward and rewind buttons.
        final MediaController mediaController = new MediaController(VideoActivity.this, true);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Loading is over at this point, so the controller is shown and the spinner
                // hidden.
                mediaController.show();
                progress.setVisibility(View.INVISIBLE);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.getDuration();
                // Makes replay possible; the next press skips reloading because the prepared video
                // now reports a real duration.
                playButton.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video;
    }

    @Override
    protected View getCustomActionbar() {
        View view = View.inflate(this, R.layout.actionbar_subject, null);
        view.findViewById(R.id.action_bar_content).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.action_bar_setting).setVisibility(View.INVISIBLE);
        actionbar_title = (TextView) view.findViewById(R.id.action_bar_title2);
        view.findViewById(R.id.action_bar_back).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                onBackPressed();
                break;
            case R.id.play_button:
                v.setVisibility(View.INVISIBLE);
                // VideoView reports -1 until a video is prepared, so the path is set only on the
                // first press; start() right after setVideoPath lets VideoView begin playing once
                // preparation completes.
                int duration = videoView.getDuration();
                if (duration == -1) {
                    progress.setVisibility(View.VISIBLE);
                    // Uri.encode percent-encodes the non-ASCII file names and keeps the slashes.
                    String encode = link != null ? link : URL + Uri.encode(videoLinks.get(position), "/");
                    videoView.setVideoPath(encode);
                }
                videoView.start();
                break;
        }
    }
}

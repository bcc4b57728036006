/*
 * Lists short audio clips from one shared JSON asset and plays the tapped clip from the app's
 * assets. initView creates the single MediaPlayer and reads which list to show. actionView parses
 * the JSON, fills the list with the light or voice entries and installs a click handler that
 * toggles playback. The adapter is told which row is playing so it can mark it, and is reset to -1
 * when a clip is stopped or ends. onDestroy releases the player, so nothing may use it afterwards.
 */
package com.pellezo.selfDriving.activitys;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.adapter.VoiceAdapter;
import com.pellezo.selfDriving.beans.VoiceBeans;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class VoiceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Row of the clip last started; compared with the tapped row to decide whether a tap stops
     * playback or starts a clip. It starts at 0.
     */
    private int playingPosition;

    /**
     * Selects which list from the JSON is shown; passed in under VOICE_TYPE.
     */
    public enum VoiceType{
        LIGHT,
        VOICE
    }
    private ListView listView;
    /**
     * One player reused for every clip; created in initView and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private VoiceType voiceType;
    public static String VOICE_TYPE = "VOICE_TYPE";
    private View lastView;
    private TextView actionbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.listView);
        mediaPlayer = new MediaPlayer();
        Intent intent = getIntent();
        voiceType = (VoiceType) intent.getSerializableExtra(VOICE_TYPE);
    }

    @Override
    protected void actionView() {
        // Lines are joined without separators; on an IOException the method returns before any
        // adapter or click handler is set.
        InputStream open = null;
        BufferedReader reader = null;
        String json = "";
        try {
            open = getResources().getAssets().open("yuyin/light_voice.json");
            reader = new BufferedReader(new InputStreamReader(open));
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            json = buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                if (open != null) open.close();
                if (reader != null) reader.close();
            } catch (IOException e) {
            }
        }

        // Both lists come from the same parsed VoiceBeans; voiceType only chooses which one to
        // show.
        VoiceBeans voiceBeans = fromGson(json, VoiceBeans.class);

        // With no VOICE_TYPE extra no adapter is set, but the click handler below is still
        // installed.
        if (voiceType!=null) {
            switch (voiceType) {
                case VOICE:
                    listView.setAdapter(new VoiceAdapter(this, voiceBeans.getVoicelist()));
                    // Only VOICE changes the title; LIGHT keeps the activity title set in
                    // getCustomActionbar.
                    actionbar_title.setText(R.string.voice_activity2_title);
                    break;
                case LIGHT:
                    listView.setAdapter(new VoiceAdapter(this, voiceBeans.getLightlist()));
                    break;
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                ListAdapter adapter = listView.getAdapter();
                final VoiceBeans.VoiceBean voiceBean = (VoiceBeans.VoiceBean) adapter.getItem(position);
                // A tap on the row that is playing stops it and clears the marker; any other tap
                // starts that row's clip. E.g. with row 2 playing, tapping row 2 stops it, while
                // tapping row 4 plays row 4 and makes it playingPosition.
                if (mediaPlayer.isPlaying() && position ==playingPosition) {
                    if (mediaPlayer!=null) {
                        ((VoiceAdapter) listView.getAdapter()).setIsPlayingPosition(-1);
                        mediaPlayer.stop();
                    }
                } else {
                    try {
                        playingPosition = position;
                        mediaPlayer.stop();
                        mediaPlayer.seekTo(0);
                        // The path is "yuyin/" + the bean's mp3 name + ".mp3", e.g. mp3 "x" opens
                        // "yuyin/x.mp3"; openFd only works for assets stored uncompressed in the
                        // package.
                        AssetFileDescriptor fileDescriptor = getAssets().openFd("yuyin/" + voiceBean.getMp3() + ".mp3");
                        // a data source can only be set on an idle player
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                        fileDescriptor.close();
                        // prepare() blocks until the clip is ready and throws an IOException on
                        // failure, which the catch below prints; starting playback and marking the
                        // row happen in the prepared callback.
                        mediaPlayer.prepare();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                VoiceAdapter adapter = ((VoiceAdapter) listView.getAdapter());
                                adapter.setIsPlayingPosition(position);
                            }
                        });
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {

                                ((VoiceAdapter) listView.getAdapter()).setIsPlayingPosition(-1);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The tapped row's selected state flips on every tap, whether or not playback
                // started.
                lastView = view;
                view.setSelected(!view.isSelected());
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_voice;
    }

    @Override
    protected View getCustomActionbar() {
        View inflate = View.inflate(this, R.layout.actionbar_subject, null);
        inflate.findViewById(R.id.action_bar_content).setVisibility(View.GONE);
        actionbar_title = (TextView) inflate.findViewById(R.id.action_bar_title2);
        actionbar_title.setText(getTitle());
        inflate.findViewById(R.id.action_bar_setting).setVisibility(View.INVISIBLE);
        inflate.findViewById(R.id.action_bar_back).setOnClickListener(this);
        return inflate;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped only if it is playing; release frees its resources, after which it
        // cannot be used again.
        if (mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
        mediaPlayer.release();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.action_bar_back:
                onBackPressed();
                break;
        }
    }
}

package com.pellezo.selfDriving.beans;

import java.util.List;

/**
 * The asset yuyin/light_voice.json: {"voicelist": [...], "lightlist": [...]}, each item
 * {"title": text shown in the row, "mp3": asset name under yuyin/ without ".mp3"}.
 */
public class VoiceBeans {
    private List<VoiceBean> voicelist;
    private List<VoiceBean> lightlist;

    public List<VoiceBean> getVoicelist() {
        return voicelist;
    }

    public List<VoiceBean> getLightlist() {
        return lightlist;
    }

    public static class VoiceBean {
        private String title;
        private String mp3;

        public String getTitle() {
            return title;
        }

        public String getMp3() {
            return mp3;
        }
    }
}

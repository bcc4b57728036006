package com.pellezo.selfDriving.beans.NetBeans;

import java.util.List;

/**
 * The recommended videos: each with its stream address, title and picture address.
 */
public class AvList {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String av_link;
        private String title;
        private String picture;

        public String getAv_link() {
            return av_link;
        }

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }
    }
}

package com.pellezo.selfDriving.beans.adapter;

import java.util.List;

/**
 * The asset miji/mN/json.json: {"list": [{"title": row text, "html": page name in the same
 * folder}]}.
 */
public class TipBeans {
    private List<TipBean> list;

    public List<TipBean> getList() {
        return list;
    }

    public static class TipBean {
        private String title;
        private String html;

        public String getTitle() {
            return title;
        }

        public String getHtml() {
            return html;
        }
    }
}

/*
 * Holder for an ad list reply; each entry has an ad number, a target url and extra parameters of
 * an image and a remaining time.
 */
package com.selnoto.library.ad.model;

import java.io.Serializable;
import java.util.List;

/**
 * 广告列表
 */
public class AdRes implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so an entry can travel in an Intent extra, as HomeActivity reads it with
     * getSerializableExtra; the nested ParasEntity must be Serializable too or writing the entry
     * fails.
     */
    public static class DataBean implements Serializable {
        private String adno;
        private String url;
        private ParasEntity paras;

        public String getAdno() {
            return adno;
        }

        public String getUrl() {
            return url;
        }

        public ParasEntity getParas() {
            return paras;
        }

        public static class ParasEntity implements Serializable {
            private String image;
            private int remaintime;

            public String getImage() {
                return image;
            }

            public int getRemaintime() {
                return remaintime;
            }
        }
    }
}

/*
 * Version reply parsed from JSON into a list of entries, each with a minimum version, a version
 * number, localized notes and a download url.
 */
package com.selnoto.main.update;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 版本记录
 */
public class VersionModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int minVer;
        private int verNum;
        /** 语言代码 -> 更新说明 */
        private LinkedHashMap<String, String> remark;
        private String url;

        public int getMinVer() {
            return minVer;
        }

        public int getVerNum() {
            return verNum;
        }

        public LinkedHashMap<String, String> getRemark() {
            return remark;
        }

        public String getUrl() {
            return url;
        }
    }
}

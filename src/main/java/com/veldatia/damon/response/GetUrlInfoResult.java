/*
 * Read-only holder of the page list from GetURLInfo; nothing here sets the fields, so whatever
 * builds the object fills them directly, and callers only read them through the getters.
 */
package com.veldatia.damon.response;

import java.util.List;

/**
 * Answer of api/app/GetURLInfo: one entry per WebView page, told apart by type.
 */
public class GetUrlInfoResult extends BaseResult {

    /**
     * Null until filled; getList hands back this same list, not a copy.
     */
    private List<URLInfo> list;

    public List<URLInfo> getList() {
        return list;
    }

    public static class URLInfo {
        private String title;
        private String url;
        private int type;
        private int pageType;
        private int linktype;

        public URLInfo() {
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }

        public int getPageType() {
            return pageType;
        }

        public int getLinktype() {
            return linktype;
        }
    }
}

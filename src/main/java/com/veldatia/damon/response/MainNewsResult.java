/*
 * Read-only holder of the home slideshow entries, each a title, a link and a preview image
 * address; no setters exist, so the fields are filled directly and getList returns the stored list
 * itself.
 */
package com.veldatia.damon.response;

import java.util.List;

/**
 * Answer of api/app/GetMainrecommend: the news shown in the home slideshow.
 */
public class MainNewsResult extends BaseResult {

    private List<MainNews> list;

    public List<MainNews> getList() {
        return list;
    }

    public static class MainNews {
        private String title;
        private String url;
        private String previewURL;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getPreviewURL() {
            return previewURL;
        }
    }
}

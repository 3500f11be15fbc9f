/*
 * Immutable share payload for a web page: title, thumbnail URL, description and page URL.
 */
package com.veldatia.damon.bean;

public class ShareWeb extends Share {

  private String title;
  private String thumbUrl;
  private String description = "示例公司，全球领先的专业输送辊筒制造商";
  private String webUrl;

  public ShareWeb(String title, String thumbUrl, String description, String webUrl) {
    // The title always gets a fixed prefix, so a null argument becomes the prefix followed by
    // "null".
    this.title = "示例公司" + title;
    this.thumbUrl = thumbUrl;
    this.description = description;
    this.webUrl = webUrl;
  }

  public String getTitle() {
    return title;
  }

  public String getThumbUrl() {
    return thumbUrl;
  }

  public String getDescription() {
    return description;
  }

  public String getWebUrl() {
    return webUrl;
  }
}

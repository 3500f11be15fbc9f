/*
 * Immutable share payload for a video: title, thumbnail URL, description and video URL, all set
 * once in the constructor.
 */
package com.veldatia.damon.bean;

public class ShareVideo extends Share {

  private String title;
  private String thumbUrl;
  /**
   * This default is overwritten by the constructor's argument, even when that argument is null.
   */
  private String description = "示例公司，全球领先的专业输送辊筒制造商";
  private String videoUrl;

  public ShareVideo(String title, String thumbUrl, String description, String videoUrl) {
    this.title = title;
    this.thumbUrl = thumbUrl;
    this.description = description;
    this.videoUrl = videoUrl;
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

  public String getVideoUrl() {
    return videoUrl;
  }
}

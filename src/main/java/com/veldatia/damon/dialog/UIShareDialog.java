/*
 * A share sheet that sends a web page or a video to one of four SHARE_MEDIA targets through the
 * UMeng ShareAction API. The constructor inflates the layout, binds the grid and cancel views, and
 * fills the grid with UIShareItemAdapter. The caller supplies the content with setShare and a
 * result callback with setUMShareListener. A grid tap maps its position to a platform and builds a
 * UMWeb or UMVideo from the Share subtype, using a default thumbnail when none is given. It then
 * launches the share and closes.
 */
package com.veldatia.damon.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.veldatia.damon.R;
import com.veldatia.damon.adapter.UIShareItemAdapter;
import com.veldatia.damon.annotation.FindViewById;
import com.veldatia.damon.bean.Share;
import com.veldatia.damon.bean.ShareVideo;
import com.veldatia.damon.bean.ShareWeb;
import com.veldatia.damon.manager.WebViewURLManager;
import com.veldatia.damon.utils.NSGsonUtility;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

public class UIShareDialog extends UIDialog {
    @FindViewById(R.id.gv_content)
    private GridView gv_content;
    @FindViewById(R.id.tv_cancel)
    private TextView tv_cancel;

    /**
     * Null until setShare is called; while it is null, grid taps do nothing and the dialog stays
     * open.
     */
    private Share share;
    /**
     * Kept as an Activity because ShareAction and UMImage are built from it at tap time.
     */
    private Activity mContext;
    private UIShareItemAdapter adapter;
    /**
     * Passed to ShareAction.setCallback and also called directly with onError on the fallback
     * paths below.
     */
    private UMShareListener umShareListener;

    public void setUMShareListener(UMShareListener umShareListener) {
        this.umShareListener = umShareListener;
    }

    public void setShare(Share share) {
        this.share = share;
        Log.e("damon", NSGsonUtility.beanToJson(share));
    }

    public UIShareDialog(final Activity mContext) {
        super(mContext, R.style.UIShareDialog);
        this.mContext = mContext;
        setContentView(R.layout.dialog_share);
        autoInjectAllField();
        adapter = new UIShareItemAdapter(mContext);
        gv_content.setAdapter(adapter);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        gv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (share != null) {
                    SHARE_MEDIA shareMedia = null;
                    // Positions map to platforms by index, so this order must match the items
                    // UIShareItemAdapter shows. Any other position leaves shareMedia null, which
                    // is reported through onError below.
                    switch (position) {
                        case 0:
                            shareMedia = SHARE_MEDIA.WEIXIN;
                            break;

                        case 1:
                            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                            break;

                        case 2:
                            shareMedia = SHARE_MEDIA.QQ;
                            break;

                        case 3:
                            shareMedia = SHARE_MEDIA.QZONE;
                            break;

                    }

                    if (shareMedia != null) {
                        if (share instanceof ShareWeb) {
                            ShareWeb shareWeb = (ShareWeb) share;
                            String webUrl = shareWeb.getWebUrl();
                            // A web share without its own URL falls back to the share URL from
                            // WebViewURLManager.
                            if (TextUtils.isEmpty(webUrl)) {
                                webUrl = new WebViewURLManager(mContext).getShareURL().getUrl();
                            }
                            // Marks the link as coming from a share, joining with & when a query
                            // string already exists. For example, a/b?id=3 becomes
                            // a/b?id=3&FromShare=1 and a/b becomes a/b?FromShare=1. An empty URL
                            // gets no marker.
                            if (!TextUtils.isEmpty(webUrl)) {
                                if (webUrl.contains("?")) {
                                    webUrl = TextUtils.concat(webUrl, "&", "FromShare=1").toString();
                                } else {
                                    webUrl = TextUtils.concat(webUrl, "?", "FromShare=1").toString();
                                }
                            }
                            UMWeb web = new UMWeb(webUrl);
                            web.setTitle(shareWeb.getTitle());//标题
                            UMImage umImage;
                            // Without a thumbnail URL, the bundled share image is used so the card
                            // still has a picture.
                            if (TextUtils.isEmpty(shareWeb.getThumbUrl())) {
                                umImage = new UMImage(mContext, R.drawable.ic_share_umimage);
                            } else {
                                umImage = new UMImage(mContext, shareWeb.getThumbUrl());
                            }
                            web.setThumb(umImage) ; //缩略图
                            web.setDescription(shareWeb.getDescription());//描述
                            new ShareAction(mContext).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
                        } else if (share instanceof ShareVideo) {
                            final ShareVideo shareVideo = (ShareVideo) share;
                            UMVideo video = new UMVideo(shareVideo.getVideoUrl());
                            video.setTitle(shareVideo.getTitle());//视频的标题
                            UMImage umImage;
                            if (TextUtils.isEmpty(shareVideo.getThumbUrl())) {
                                umImage = new UMImage(mContext, R.drawable.ic_share_umimage);
                            } else {
                                umImage = new UMImage(mContext, shareVideo.getThumbUrl());
                            }
                            video.setThumb(umImage);//视频的缩略图
                            video.setDescription(shareVideo.getDescription());//视频的描述
                            Log.e("damon", video.getTitle() + "---" + video.getDescription());
                            new ShareAction(mContext).setPlatform(shareMedia).withMedia(video).setCallback(umShareListener).share();
                        } else {
                            umShareListener.onError(shareMedia, null);
                        }
                    } else {
                        umShareListener.onError(shareMedia, null);
                    }
                    // Once share is set, the dialog closes on every tap, including the error
                    // paths.
                    dismiss();
                }
            }
        });
    }
}

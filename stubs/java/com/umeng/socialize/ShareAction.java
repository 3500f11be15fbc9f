// Stand-in for the Umeng share SDK (com.umeng.socialize.ShareAction): no share client exists here, so share()
// logs what would be sent and reports start and result to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction
{
	private final Activity activity;
	private SHARE_MEDIA platform;
	private BaseMediaObject media;
	private UMShareListener listener;

	public ShareAction(Activity activity)
	{
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform)
	{
		this.platform = platform;
		return this;
	}

	public ShareAction withMedia(BaseMediaObject media)
	{
		this.media = media;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener)
	{
		this.listener = listener;
		return this;
	}

	public void share()
	{
		Log.i("ShareAction", activity.getClass().getSimpleName() + " -> " + platform + " " + media.getClass().getSimpleName()
				+ " url=" + media.getUrl() + " title=" + media.getTitle() + " description=" + media.getDescription()
				+ " thumb=" + media.getThumb());
		if(listener != null)
		{
			listener.onStart(platform);
			listener.onResult(platform);
		}
	}
}

// Stand-in for the Umeng share SDK (com.umeng.socialize.media.UMImage): a share thumbnail, a drawable or an image URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage
{
	private final String source;

	public UMImage(Context context, int resId)
	{
		source = "drawable:" + resId;
	}

	public UMImage(Context context, String url)
	{
		source = url;
	}

	@Override
	public String toString()
	{
		return source;
	}
}

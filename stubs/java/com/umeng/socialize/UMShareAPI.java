// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI): takes the share client's activity result
// (no client exists here, so it is only logged).
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UMShareAPI
{
	private static final UMShareAPI instance = new UMShareAPI();

	public static UMShareAPI get(Context context)
	{
		return instance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.i("UMShareAPI", "onActivityResult " + requestCode + " " + resultCode);
	}
}

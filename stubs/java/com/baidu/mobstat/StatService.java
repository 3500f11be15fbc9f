// Stand-in for the Baidu mobile statistics SDK (com.baidu.mobstat.StatService): logs page starts and ends.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService
{
	private static final String TAG = "StatService";

	public static void onPageStart(Context context, String pageName)
	{
		Log.i(TAG, "onPageStart " + pageName);
	}

	public static void onPageEnd(Context context, String pageName)
	{
		Log.i(TAG, "onPageEnd " + pageName);
	}
}

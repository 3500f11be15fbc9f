// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface): logs the activity lifecycle it is told of.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface
{
	private static final String TAG = "JPushInterface";

	public static void onResume(Context context)
	{
		Log.i(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context)
	{
		Log.i(TAG, "onPause " + context.getClass().getSimpleName());
	}
}

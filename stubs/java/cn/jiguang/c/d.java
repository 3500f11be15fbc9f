// Stand-in for the JPush SDK internal logger (cn.jiguang.c.d).
package cn.jiguang.c;

import android.util.Log;

public class d
{
	public static void c(String tag, String msg)
	{
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg)
	{
		Log.i(tag, String.valueOf(msg));
	}
}

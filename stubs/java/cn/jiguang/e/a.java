// Stand-in for the JPush SDK internal device-info reader (cn.jiguang.e.a).
package cn.jiguang.e;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

public class a
{
	// Device serial
	public static String b()
	{
		return Build.SERIAL;
	}

	// Device id
	public static String a(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	// Free bytes in the data partition
	public static long s(Context context)
	{
		return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
	}

	// Device brand, or defaultValue when unknown
	public static String c(Context context, String defaultValue)
	{
		return TextUtils.isEmpty(Build.BRAND) ? defaultValue : Build.BRAND;
	}

	// Application id, or defaultValue without a context
	public static String f(Context context, String defaultValue)
	{
		return context == null ? defaultValue : context.getPackageName();
	}
}

// Stand-in for the JPush SDK internal string helper (cn.jiguang.e.h).
package cn.jiguang.e;

import android.text.TextUtils;

public class h
{
	public static boolean a(String text)
	{
		return TextUtils.isEmpty(text);
	}
}

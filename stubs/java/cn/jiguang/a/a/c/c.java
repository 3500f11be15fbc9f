// Stand-in for the JPush SDK internal report callback (cn.jiguang.a.a.c.c): keeps the device info once it was reported.
package cn.jiguang.a.a.c;

import android.content.Context;

import java.util.Map;

public class c
{
	private final Map<String, String> map;
	private final Context context;

	public c(Map<String, String> map, Context context)
	{
		this.map = map;
		this.context = context;
	}

	// code 0 = reported
	public void a(int code)
	{
		if(code == 0)
		{
			b.access$4000(context, map);
			b.b = map;
		}
	}
}

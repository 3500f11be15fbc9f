// Stand-in for the JPush SDK internal reporter (cn.jiguang.b.d.o): logs the report and calls back with success.
package cn.jiguang.b.d;

import android.content.Context;

import cn.jiguang.a.a.c.c;
import cn.jiguang.c.d;

import org.json.JSONArray;

public class o
{
	public static void a(Context context, JSONArray array, c callback)
	{
		d.c("o", "report " + array);
		callback.a(0);
	}
}

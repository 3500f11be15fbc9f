// Stand-in for the JPush SDK internal holder of the application context (cn.jiguang.b.a_2).
package cn.jiguang.b;

import android.content.Context;

public class a_2
{
	public static Context e;
}

// Stand-in for the JPush SDK internal clock (cn.jiguang.b.a.a): report time stamp in seconds.
package cn.jiguang.b.a;

public class a
{
	public static long q()
	{
		return System.currentTimeMillis() / 1000L;
	}
}

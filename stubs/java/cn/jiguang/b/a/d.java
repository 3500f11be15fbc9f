// Stand-in for the JPush SDK internal switch (cn.jiguang.b.a.d): whether device info may be reported.
package cn.jiguang.b.a;

public class d
{
	public static boolean d()
	{
		return true;
	}
}

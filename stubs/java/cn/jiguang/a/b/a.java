// Stand-in for the JPush SDK internal switch (cn.jiguang.a.b.a): whether a report is forced even without changes.
package cn.jiguang.a.b;

public class a
{
	public static boolean a()
	{
		return false;
	}
}

// Stand-in for the olive tools library (com.olive.tools.CommonUtility): number parsing.
package com.olive.tools;

public class CommonUtility
{
	public static int StrToInt(String text)
	{
		return StrToInt(text, 0);
	}

	public static int StrToInt(String text, int defaultValue)
	{
		try
		{
			return Integer.parseInt(text.trim());
		} catch (Exception e)
		{
			return defaultValue;
		}
	}

	public static float StrToFloat(String text)
	{
		try
		{
			return Float.parseFloat(text.trim());
		} catch (Exception e)
		{
			return 0;
		}
	}
}

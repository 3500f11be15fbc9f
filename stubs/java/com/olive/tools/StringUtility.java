// Stand-in for the olive tools library (com.olive.tools.StringUtility): string helpers.
package com.olive.tools;

public class StringUtility
{
	public static String removeLastChar(String text)
	{
		if(text == null || text.isEmpty())
		{
			return text;
		}
		return text.substring(0, text.length() - 1);
	}
}

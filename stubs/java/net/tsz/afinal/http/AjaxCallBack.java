// Stand-in for the afinal HTTP library (net.tsz.afinal.http.AjaxCallBack): download callbacks, run on the main thread.
package net.tsz.afinal.http;

public class AjaxCallBack<T>
{
	public void onStart()
	{
	}

	// count = total size (-1 when unknown), current = bytes in the file so far
	public void onLoading(long count, long current)
	{
	}

	public void onSuccess(T t)
	{
	}

	public void onFailure(Throwable t, int errorNo, String strMsg)
	{
	}

	// Least time in ms between two onLoading calls
	public int getRate()
	{
		return 1000;
	}
}

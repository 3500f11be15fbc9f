// Stand-in for the afinal HTTP library (net.tsz.afinal.http.HttpHandler): handle of one running transfer.
package net.tsz.afinal.http;

public class HttpHandler<T>
{
	private volatile boolean stopped;

	// Stops the transfer; no callback is delivered afterwards.
	public void stop()
	{
		stopped = true;
	}

	public boolean isStop()
	{
		return stopped;
	}
}

// Stand-in for the afinal HTTP library (net.tsz.afinal.FinalHttp): file download over HttpURLConnection,
// resumable with a Range request, callbacks posted to the main looper.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

public class FinalHttp
{
	public HttpHandler<File> download(final String url, AjaxParams params, final String target, final boolean isResume,
			final AjaxCallBack<File> callBack)
	{
		final HttpHandler<File> handler = new HttpHandler<File>();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				transfer(url, new File(target), isResume, callBack, handler, main);
			}
		}).start();
		return handler;
	}

	private static void transfer(String url, final File file, boolean isResume, final AjaxCallBack<File> callBack,
			HttpHandler<File> handler, Handler main)
	{
		post(main, handler, () -> callBack.onStart());
		HttpURLConnection connection = null;
		int code = 0;
		try
		{
			if(file.getParentFile() != null)
			{
				file.getParentFile().mkdirs();
			}
			long existing = isResume && file.exists() ? file.length() : 0;
			connection = (HttpURLConnection)new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if(existing > 0)
			{
				connection.setRequestProperty("Range", "bytes=" + existing + "-");
			}
			code = connection.getResponseCode();
			if(code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL)
			{
				throw new IOException("HTTP " + code);
			}
			boolean append = code == HttpURLConnection.HTTP_PARTIAL;
			long current = append ? existing : 0;
			long length = connection.getContentLengthLong();
			final long total = length < 0 ? -1 : current + length;
			long last = 0;
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append))
			{
				byte[] buffer = new byte[8192];
				int n;
				while((n = in.read(buffer)) != -1)
				{
					if(handler.isStop())
					{
						return;
					}
					out.write(buffer, 0, n);
					current += n;
					long now = System.currentTimeMillis();
					if(now - last >= callBack.getRate())
					{
						last = now;
						final long sofar = current;
						post(main, handler, () -> callBack.onLoading(total, sofar));
					}
				}
			}
			final long done = current;
			post(main, handler, () -> callBack.onLoading(total, done));
			post(main, handler, () -> callBack.onSuccess(file));
		} catch (final Exception e)
		{
			final int errorNo = code;
			post(main, handler, () -> callBack.onFailure(e, errorNo, e.getMessage()));
		} finally
		{
			if(connection != null)
			{
				connection.disconnect();
			}
		}
	}

	// Runs the callback on the main thread unless the transfer was stopped meanwhile.
	private static void post(Handler main, final HttpHandler<File> handler, final Runnable callback)
	{
		if(handler.isStop())
		{
			return;
		}
		main.post(() -> {
			if(!handler.isStop())
			{
				callback.run();
			}
		});
	}
}

/*
 * Counts the bytes read through the wrapped stream and passes the running count and the expected
 * total to the listener after each read that returns data. The bulk read also treats an end of
 * stream reached before total bytes as an error.
 */
package app.matching;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream
{
	public interface ProgressListener
	{
		public void onProgress(long loaded, long total);
	}
	
	final InputStream stream;
	long count;
	final ProgressListener listener;
	final long total;
	
	@Override
	public int read() throws IOException
	{
		int c = stream.read();
		if (c != -1)
		{
			++count;
			if (listener != null)
				listener.onProgress(count, total);
		}
		return c;
	}
	
	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException
	{
		int c = stream.read(buffer, byteOffset, byteCount);
		if (c != -1)
		{
			// A zero-length read still triggers a progress report with an unchanged count.
			count += c;
			if (listener != null)
				listener.onProgress(count, total);
		}
		else
		{
			// Only the bulk read checks the total; the single-byte read returns -1 without
			// checking. With total 100, a stream ending after 80 bytes throws.
			if (count < total)
				throw new IOException("cannot read from inputstream");
		}
		return c;
	}
	
	@Override
	public void close() throws IOException
	{
		stream.close();
	}
	
	public ProgressInputStream(InputStream stream, long total, ProgressListener listener)
	{
		super();
		count = 0;
		this.total = total;
		this.stream = stream;
		this.listener = listener;
	}
};

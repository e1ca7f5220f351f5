/*
 * Decodes a stream written by KeyedOutputStream when its KeyStream is built from the same key.
 * Each byte is XORed with the next key byte, so reads must use up key bytes in the order the
 * writes did.
 */
package po;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads every byte XORed with the next byte of its KeyStream.
 */
public class KeyedInputStream extends FilterInputStream
{
	private final KeyStream ks;

	public KeyedInputStream(InputStream in, KeyStream ks)
	{
		super(in);
		this.ks = ks;
	}

	@Override
	public int read() throws IOException
	{
		int b = in.read();
		return b == -1 ? -1 : (b ^ ks.next()) & 0xff;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException
	{
		// Only the bytes actually read advance the key stream. At end of input n is -1 and the
		// loop does not run.
		int n = in.read(b, off, len);
		for (int i = 0; i < n; i++)
			b[off + i] = (byte)(b[off + i] ^ ks.next());
		return n;
	}

	@Override
	public long skip(long n) throws IOException
	{
		// Skipping reads and decodes byte by byte, which keeps the key stream in step with the
		// position in the data.
		long i = 0;
		while (i < n && read() != -1)
			i++;
		return i;
	}

	@Override
	public boolean markSupported()
	{
		return false;
	}
}

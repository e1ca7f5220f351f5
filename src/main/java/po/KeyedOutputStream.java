/*
 * Encodes by XORing each written byte with the next byte of a KeyStream. A KeyedInputStream with a
 * KeyStream of the same key reverses it.
 */
package po;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes every byte XORed with the next byte of its KeyStream.
 */
public class KeyedOutputStream extends FilterOutputStream
{
	private final KeyStream ks;

	public KeyedOutputStream(OutputStream out, KeyStream ks)
	{
		super(out);
		this.ks = ks;
	}

	@Override
	public void write(int b) throws IOException
	{
		out.write((b ^ ks.next()) & 0xff);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException
	{
		// The XOR goes into a copy, so the caller's array is left unchanged.
		byte[] x = new byte[len];
		for (int i = 0; i < len; i++)
			x[i] = (byte)(b[off + i] ^ ks.next());
		out.write(x, 0, len);
	}
}

/*
 * Pairs the checksum framing with the keyed streams from po. On output, bytes written by the
 * caller pass through a KeyedOutputStream into a ChecksumOutputStream, which checks the framing
 * before passing the payload on. On input, ChecksumInputStream frames the source before
 * KeyedInputStream reads it. checkedSize gives the framed byte count.
 */
package app.matching;

import java.io.InputStream;
import java.io.OutputStream;

import po.KeyStream;
import po.KeyedInputStream;
import po.KeyedOutputStream;

public abstract class DataCodec
{
	public static OutputStream wrapOutput(OutputStream out, byte[] key)
	{
		ChecksumOutputStream cout = new ChecksumOutputStream(out);
		KeyStream ks = new KeyStream(key);
		KeyedOutputStream kos = new KeyedOutputStream(cout, ks);
		return kos;
	}
	
	public static InputStream wrapInput(InputStream in, int length, byte[] key)
	{
		if (in == null)
			return null;
		
		KeyStream ks = new KeyStream(key);
		ChecksumInputStream cin = new ChecksumInputStream(in, length);
		KeyedInputStream kis = new KeyedInputStream(cin, ks);
		return kis;
	}
	
	public static int checkedSize(int length)
	{
		return ChecksumInputStream.checksumLength(length);
	}
	
}

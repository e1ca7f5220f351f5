/*
 * Chains three sources that are read in order: a 4-byte header built in memory, the caller's
 * stream, and a digest buffer that is created only once the caller's stream is exhausted. The bulk
 * read moves an index through the array and hashes bytes only while they come from the middle
 * source, so the digest covers exactly the payload that was read. Single-byte read goes through
 * the bulk path.
 */
package app.matching;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// Emits a 4-byte big-endian length header, the wrapped stream, then its MD5 digest.
public class ChecksumInputStream extends InputStream
{
	private int index;
	private MessageDigest digest;
	private InputStream[] streams = new InputStream[3];

	@Override
	public int read() throws IOException
	{
		byte[] array = new byte[1];
		int count = this.read(array);
		if (count >= 0)
			return array[0] & 0xff;
		else
			return -1;
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException
	{
		while (index < streams.length)
		{
			// Each call returns bytes from one source only, so a read can come up short where one
			// part ends and the next begins.
			int n = streams[index].read(buffer, byteOffset, byteCount);
			if (n == -1)
			{
				// no more bytes.
				++index;
				// The digest is built at this point because it depends on every payload byte, and
				// digest() also resets the MessageDigest.
				if (index == 2)
				{
					// return digest stream.
					streams[2] = new ByteArrayInputStream(digest.digest());
				}
			}
			else
			{
				if (index == 1)
					digest.update(buffer, byteOffset, n);
				return n;
			}
		}
		return -1;
	}

	@Override
	public void close() throws IOException
	{
		// Only the wrapped stream is closed here.
		streams[1].close();
	}

	public ChecksumInputStream(InputStream in, int length)
	{
		try
		{
			digest = MessageDigest.getInstance("MD5");
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new RuntimeException("no MD5");
		}
		// Big-endian: a length of 300 (0x12C) gives the header bytes 00 00 01 2C.
		byte[] header = new byte[4];
		header[0] = (byte)(length >> 24);
		header[1] = (byte)(length >> 16);
		header[2] = (byte)(length >> 8);
		header[3] = (byte)(length);
		
		streams[0] = new ByteArrayInputStream(header);
		streams[1] = in;
		streams[2] = null;
		index = 0;
	}
	
	public static int checksumLength(int length)
	{
		// 4 header bytes, then the payload, then the 16-byte MD5: a length of 300 gives 320.
		return 4 + length + 16;
	}
}

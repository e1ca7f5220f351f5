package po;

import java.security.MessageDigest;

/**
 * An endless byte stream derived from a key: block n is MD5(key, n as 4 bytes big-endian).
 * XOR with it encodes data, and XOR again decodes it.
 */
public class KeyStream
{
	private final byte[] key;
	private final MessageDigest md5;
	private byte[] block = new byte[0];
	private int pos;
	private int counter;

	public KeyStream(byte[] key)
	{
		this.key = key == null ? new byte[0] : key.clone();
		try
		{
			md5 = MessageDigest.getInstance("MD5");
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public int next()
	{
		if (pos == block.length)
		{
			md5.update(key);
			md5.update(new byte[] {(byte)(counter >> 24), (byte)(counter >> 16), (byte)(counter >> 8), (byte)counter});
			block = md5.digest();
			counter++;
			pos = 0;
		}
		return block[pos++] & 0xff;
	}
}

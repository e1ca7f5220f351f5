/*
 * Parses the framing that ChecksumInputStream produces as bytes are written: a 4-byte big-endian
 * length, that many payload bytes passed on to the wrapped stream, then a 16-byte MD5 compared
 * with the digest of what was passed on. The bulk write runs a state machine in which remaining
 * counts the bytes still owed to the current part, while the header and digest are buffered in
 * memory. close throws unless the trailing digest arrived and matched.
 */
package app.matching;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class ChecksumOutputStream extends OutputStream
{
	/**
	 * state indexes streams and sizes; any value above 2, including 99, makes every later write a
	 * no-op.
	 */
	private int state, remaining;
	private MessageDigest digest;
	private OutputStream[] streams = new OutputStream[3];
	private int[] sizes = new int[3];
	private boolean valid;
	
	@Override
	public void write(int oneByte) throws IOException
	{
		byte[] buffer = new byte[1];
		buffer[0] = (byte)oneByte;
		this.write(buffer, 0, 1);
	}
	
	// state 0: 4-byte length header, 1: payload, 2: MD5 digest of the payload
	@Override
	public void write(byte[] buffer, int offset, int count) throws IOException
	{
		while (state <= 2 && count != 0)
		{
			// The test is strictly less, so a write that exactly finishes a part falls through and
			// the transition runs.
			if (count < remaining)
			{
				streams[state].write(buffer, offset, count);
				if (state == 1)
					digest.update(buffer, offset, count);
				remaining -= count;
				return;
			}
			streams[state].write(buffer, offset, remaining);
			switch (state)
			{
			case 0:
				byte[] headerBytes = ((ByteArrayOutputStream)streams[0]).toByteArray();
				// The payload length is known only now; the -1 set in the constructor is replaced
				// before it is used.
				sizes[1] = ((headerBytes[0] & 0xff) << 24) | ((headerBytes[1] & 0xff) << 16) | ((headerBytes[2] & 0xff) << 8) | (headerBytes[3] & 0xff);
				// A negative length or one above 100 MiB (104857600 bytes) stops processing, so
				// valid stays false and close throws.
				if (sizes[1] < 0 || sizes[1] > 100 * 1024 * 1024)
					state = 99;
				break;
			case 1:
				digest.update(buffer, offset, remaining);
				break;
			case 2:
				byte[] check = digest.digest();
				valid = Arrays.equals(check, ((ByteArrayOutputStream)streams[2]).toByteArray());
				break;
			}
			state += 1;
			if (state > 2)
				return;
			// Leftover bytes carry into the next part: writing 10 bytes in state 0 puts 4 into the
			// header and loops with 6.
			offset += remaining;
			count -= remaining;
			remaining = sizes[state];
		}
	}

	public ChecksumOutputStream(OutputStream out)
	{
		try
		{
			digest = MessageDigest.getInstance("MD5");
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new RuntimeException("no MD5");
		}
		streams[0] = new ByteArrayOutputStream(4);
		streams[1] = out;
		streams[2] = new ByteArrayOutputStream(16);
		
		sizes[0] = 4;
		sizes[1] = -1;
		sizes[2] = 16;
		
		state = 0;
		remaining = sizes[0];
		valid = false;
	}
	
	@Override
	public void close() throws IOException
	{
		if (!valid)
			throw new IOException("matching stream not valid");
	}
}

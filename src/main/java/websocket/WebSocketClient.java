/*
 * connect starts a reader thread that opens the socket, sends the upgrade request, checks the
 * server's accept key and then reads frames until a close frame, an error or close(). send and
 * close write masked frames from the caller's thread. They share socket and out with the reader
 * under the client's lock, and the volatile closed flag tells the reader that a stop was
 * requested.
 */
package websocket;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.net.ssl.SSLSocketFactory;

/**
 * A WebSocket (RFC 6455) client for text messages. The URL may be given as http(s), which maps to
 * ws(s). Events reach the listener on the client's own reader thread: ready state 1 when open and
 * 3 when closed (also after an error, which comes first as type 2), and each text message.
 */
public class WebSocketClient
{
	public interface WebSocketListener
	{
		void onWebSocketEvent(WebSocketEvent event);
	}

	public static class WebSocketMessage
	{
		private final String payload;

		WebSocketMessage(String payload)
		{
			this.payload = payload;
		}

		public Object getPayload()
		{
			return payload;
		}
	}

	public static class WebSocketEvent
	{
		private final int type;
		private final int readyState;
		private final WebSocketMessage message;

		WebSocketEvent(int type, int readyState, WebSocketMessage message)
		{
			this.type = type;
			this.readyState = readyState;
			this.message = message;
		}

		/** 0 ready state changed, 1 message, 2 error */
		public int getType()
		{
			return type;
		}

		/** 1 open, 3 closed */
		public int getReadyState()
		{
			return readyState;
		}

		public WebSocketMessage getMessage()
		{
			return message;
		}
	}

	private final URI uri;
	private final String protocol;
	private WebSocketListener listener;
	private Socket socket;
	private OutputStream out;
	/**
	 * Set only by close(). It stops the reader loop, makes sendFrame write nothing, and keeps the
	 * failure that close() causes from being reported as an error.
	 */
	private volatile boolean closed;
	private final SecureRandom random = new SecureRandom();

	public WebSocketClient(String url, String protocol)
	{
		this.uri = URI.create(url);
		this.protocol = protocol;
	}

	public void setListener(WebSocketListener listener)
	{
		this.listener = listener;
	}

	public void connect()
	{
		// A daemon thread, so an open connection doesn't keep the process alive; every listener
		// event comes from this thread.
		Thread t = new Thread(this::run, "WebSocketClient");
		t.setDaemon(true);
		t.start();
	}

	private void fire(int type, int readyState, String message)
	{
		// The listener is read once into a local, so one swapped out between the check and the
		// call can't turn null at the call.
		WebSocketListener l = listener;
		if (l != null)
			l.onWebSocketEvent(new WebSocketEvent(type, readyState, message == null ? null : new WebSocketMessage(message)));
	}

	private void run()
	{
		try
		{
			boolean secure = "https".equals(uri.getScheme()) || "wss".equals(uri.getScheme());
			int port = uri.getPort() != -1 ? uri.getPort() : (secure ? 443 : 80);
			Socket s = secure ? SSLSocketFactory.getDefault().createSocket(uri.getHost(), port) : new Socket(uri.getHost(), port);
			// If close() ran before this point, it found no socket to close, so the new socket is
			// closed here; the finally block still reports state 3.
			synchronized (this)
			{
				socket = s;
				out = s.getOutputStream();
				if (closed)
				{
					s.close();
					return;
				}
			}
			byte[] nonce = new byte[16];
			random.nextBytes(nonce);
			String key = Base64.getEncoder().encodeToString(nonce);
			String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
			if (uri.getRawQuery() != null)
				path += "?" + uri.getRawQuery();
			StringBuilder req = new StringBuilder();
			req.append("GET ").append(path).append(" HTTP/1.1\r\n")
					.append("Host: ").append(uri.getHost()).append(':').append(port).append("\r\n")
					.append("Upgrade: websocket\r\nConnection: Upgrade\r\n")
					.append("Sec-WebSocket-Key: ").append(key).append("\r\n")
					.append("Sec-WebSocket-Version: 13\r\n");
			if (protocol != null && !protocol.isEmpty())
				req.append("Sec-WebSocket-Protocol: ").append(protocol).append("\r\n");
			req.append("\r\n");
			synchronized (this)
			{
				out.write(req.toString().getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
			}
			DataInputStream in = new DataInputStream(s.getInputStream());
			String status = readLine(in);
			String accept = null;
			// Headers are read up to the blank line; only Sec-WebSocket-Accept is kept, and its
			// name is matched without regard to case.
			for (String line = readLine(in); !line.isEmpty(); line = readLine(in))
			{
				int colon = line.indexOf(':');
				if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Accept"))
					accept = line.substring(colon + 1).trim();
			}
			// The expected value is the Base64 of the SHA-1 of the key joined to the protocol's
			// fixed GUID; a status without " 101" or a mismatched key fails through the catch.
			String expected = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
					.digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
			if (!status.contains(" 101") || !expected.equals(accept))
				throw new IOException("handshake refused: " + status);
			fire(0, 1, null);
			readFrames(in);
		}
		catch (Exception e)
		{
			// After close(), the socket error is expected, so only failures nobody requested
			// produce an error event.
			if (!closed)
				fire(2, 3, null);
		}
		finally
		{
			// Runs on every exit, whether handshake failure, close frame or error, so state 3 is
			// the last event.
			closeSocket();
			fire(0, 3, null);
		}
	}

	private void readFrames(DataInputStream in) throws IOException
	{
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		while (!closed)
		{
			int b0 = in.readUnsignedByte();
			int b1 = in.readUnsignedByte();
			// A 7-bit length, or 126 or 127 meaning a 16-bit or 64-bit length follows. For
			// example, b1 = 0x7E followed by bytes 0x01 0x00 gives 256.
			long len = b1 & 0x7f;
			if (len == 126)
				len = in.readUnsignedShort();
			else if (len == 127)
				len = in.readLong();
			byte[] mask = null;
			// Bit 0x80 of the second byte means a 4-byte mask follows, and each payload byte is
			// XORed with mask[i % 4].
			if ((b1 & 0x80) != 0)
			{
				mask = new byte[4];
				in.readFully(mask);
			}
			byte[] data = new byte[(int)len];
			in.readFully(data);
			if (mask != null)
				for (int i = 0; i < data.length; i++)
					data[i] ^= mask[i % 4];
			int opcode = b0 & 0x0f;
			// A close frame ends the loop; the finally block in run then closes the socket and
			// reports state 3.
			if (opcode == 8)
				return;
			if (opcode == 9)
			{
				sendFrame(0xA, data);
				continue;
			}
			// Text (1) and continuation (0) payloads collect in one buffer, and the FIN bit
			// delivers it. For example, "Hel" without FIN followed by "lo" with FIN gives one
			// message, "Hello". Other opcodes are read and dropped.
			if (opcode == 1 || opcode == 0)
			{
				text.write(data);
				if ((b0 & 0x80) != 0)
				{
					fire(1, 1, new String(text.toByteArray(), StandardCharsets.UTF_8));
					text.reset();
				}
			}
		}
	}

	private static String readLine(InputStream in) throws IOException
	{
		StringBuilder sb = new StringBuilder();
		// Reads one byte at a time so nothing past the header's end is taken from the stream the
		// frames come from; CR is dropped, and end of stream throws.
		for (int c = in.read(); c != '\n'; c = in.read())
		{
			if (c == -1)
				throw new IOException("connection closed");
			if (c != '\r')
				sb.append((char)c);
		}
		return sb.toString();
	}

	public void send(String message)
	{
		try
		{
			sendFrame(1, message.getBytes(StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			// Closing the socket makes the reader's blocking read fail, so run then reports the
			// error and state 3.
			closeSocket();
		}
	}

	/**
	 * Synchronized so that frames from send, close and the reader's pongs don't interleave. It
	 * writes nothing before the socket is open or after close().
	 */
	private synchronized void sendFrame(int opcode, byte[] data) throws IOException
	{
		if (out == null || closed)
			return;
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.write(0x80 | opcode);
		// Client frames are always masked. For example, a 200-byte payload gives 0xFE, then 0x00
		// 0xC8, because write(int) keeps only the low 8 bits.
		if (data.length < 126)
			frame.write(0x80 | data.length);
		else if (data.length < 65536)
		{
			frame.write(0x80 | 126);
			frame.write(data.length >> 8);
			frame.write(data.length);
		}
		else
		{
			frame.write(0x80 | 127);
			for (int i = 7; i >= 0; i--)
				frame.write((int)((long)data.length >> (8 * i)));
		}
		byte[] mask = new byte[4];
		random.nextBytes(mask);
		frame.write(mask);
		for (int i = 0; i < data.length; i++)
			frame.write(data[i] ^ mask[i % 4]);
		out.write(frame.toByteArray());
		out.flush();
	}

	public void close()
	{
		try
		{
			// Sent before closed is set, because sendFrame skips writing once closed is true.
			sendFrame(8, new byte[0]);
		}
		catch (IOException e)
		{
			// the socket is closed below anyway
		}
		closed = true;
		closeSocket();
	}

	private synchronized void closeSocket()
	{
		if (socket != null)
		{
			try
			{
				socket.close();
			}
			catch (IOException e)
			{
				// already closed
			}
		}
	}
}

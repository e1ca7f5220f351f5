/*
 * Drives one peer-matching session: open or openWithAccessKey creates the endpoint and namespace,
 * and once the socket connects, onConnect emits connectChannel and its ack assigns an id and
 * access key. Incoming peerMessage events are routed by their name field to the listener, while
 * the send methods build JSON messages and emit them only to peers recorded from peerConnected
 * events. A null ch marks a closed session and makes late callbacks return early, while connected
 * gates events and sends. Data strings use encodeMessage and decodeMessage, which apply the
 * checksum streams' length, payload and MD5 framing, then a KeyedOutputStream, then Base64.
 */
package app.matching;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import socketio.AckCallback;
import socketio.ConnectionCallback;
import socketio.IOConnection;
import socketio.Namespace;
import app.logging.Logger;
import po.KeyStream;
import po.KeyedOutputStream;

public class MatchingSession implements ConnectionCallback
{
	public interface MatchingListener
	{
		public void onConnected(int id, String accessKey);
		public void onFailed(String reason);
		public void onClosed();
		public void onPeerConnected(int peer);
		public void onPeerDisconnected(int peer);
		public void onError2(String message);
		public void onRequestData(int peer);
		public void onData(ArrayList<DataItem> data);
		public void onHandshakeAccepted(int peer);
		public void onHandshake(int peer, String mode, boolean showId);
		public void onReject(int peer);
		public void onPipePath(String reader, String writer);
	}
	
	static public class DataItem
	{
		public final String type;
		public final String data;
		public final String url;
		public final String thumbnailUrl;
		/**
		 * Zero means absent: parse defaults it to 0 and toJson omits it unless it is positive.
		 */
		public final int numDataInArchive;
		
		public DataItem(String type, String data, String url, String thumbnailUrl, int numDataInArchive)
		{
			this.type = type;
			this.data = data;
			this.url = url;
			this.thumbnailUrl = thumbnailUrl;
			this.numDataInArchive = numDataInArchive;
		}
		
		/**
		 * Returns null on any JSON error, including a missing type, and when neither data nor url
		 * is present. A data field that fails to decode leaves data null, so the item survives
		 * only if url is present.
		 */
		public static DataItem parse(JSONObject j, byte[] key)
		{
			try
			{
				String type = j.getString("type");
				String data = null;
				if (j.has("data"))
				{
					String d = j.getString("data");
					data = decodeMessage(d, key);
				}
				String url = null;
				if (j.has("url"))
					url = j.getString("url");
				String thumb = null;
				if (j.has("thumbnailUrl"))
					thumb = j.getString("thumbnailUrl");
				int numDataInArchive = j.optInt("numDataInArchive", 0);
				if (data == null && url == null)
					return null;
				return new DataItem(type, data, url, thumb, numDataInArchive);
			}
			catch (JSONException e)
			{
				return null;
			}
		}
		
		/**
		 * data is written as stored, not encoded, while parse expects that field in encodeMessage
		 * form.
		 */
		public JSONObject toJson()
		{
			JSONObject j = new JSONObject();
			try
			{
				j.put("type", type);
				if (data != null)
					j.put("data", data);
				if (url != null)
					j.put("url", url);
				if (thumbnailUrl != null)
					j.put("thumbnailUrl", thumbnailUrl);
				if (numDataInArchive > 0)
					j.put("numDataInArchive", numDataInArchive);
				return j;
			}
			catch (JSONException e)
			{
				throw new RuntimeException(e);
			}
		}
	}
	
	IOConnection ioc;
	Namespace ch;
	/**
	 * Server URL; each open builds a new endpoint from it.
	 */
	String name;
	String channel;
	byte[] key;
	/**
	 * Stays 0 until the connectChannel ack; the ack may also set it to 0, and then no accessKey is
	 * read.
	 */
	int id;
	String accessKey;
	MatchingListener listener;
	/**
	 * Filled by peerConnected and pruned by peerDisconnected, and sendToPeer refuses ids not in
	 * it. A duplicate connect adds the id twice, and remove(Object) drops only one copy.
	 */
	ArrayList<Integer> peers = new ArrayList<Integer>();
	/**
	 * True only from a well-formed connectChannel ack until disconnect, onDisconnect or onError.
	 */
	boolean connected = false;
	/**
	 * Reset to null by each open; a handshake received with id 0 and sendHandshakeWithMode both
	 * need setFeatures first.
	 */
	Set<Feature2> features;
	String token;
	
	public MatchingSession(String url, MatchingListener listener, String token)
	{
		this.name = url;
		this.listener = listener;
		this.token = token;
	}
	
	// initial connection
	public void open(String channel, byte[] key)
	{
		ioc = new MatchingEndpoint(name);
		ch = ioc.openNamespace(null, this);
		this.channel = channel;
		this.id = 0;
		this.accessKey = null;
		this.key = key;
		this.features = null;
	}
	
	// connection with an existing access key
	public void openWithAccessKey(String channel, String accessKey, byte[] key)
	{
		ioc = new MatchingEndpoint(name);
		ch = ioc.openNamespace(null, this);
		this.channel = channel;
		this.id = 0;
		this.accessKey = accessKey;
		this.key = key;
		this.features = null;
	}
	
	@Override
	public void onConnect()
	{
		Logger.info("Matching", "onConnect()");
		// ch is null after disconnect or onError, so a late connect is ignored.
		if (ch == null)
		{
			Logger.info("Matching", "already closed(mEP=null). return");
			return;
		}
		
		final JSONArray args = new JSONArray();
		args.put(channel);
		args.put("1");
		// Positional arguments: channel, the literal "1", then id and access key (two null entries
		// for a fresh join), then token.
		if (accessKey != null)
		{
			args.put(id);
			args.put(accessKey);
		}
		else
		{
			args.put(null);
			args.put(null);
		}
		args.put(token);

		ch.emit("connectChannel", args, new AckCallback() {
			
			@Override
			public void onAck(JSONArray args)
			{
				if (ch == null)
				{
					Logger.info("Matching", "onAck(). already closed(mEP=null). return");
					return;
				}
				try
				{
					// Without an id, the object must carry error; if it does not, getString throws
					// and the JSON-error path reports instead.
					JSONObject j = args.getJSONObject(0);
					if (!j.has("id"))
					{
						String error = j.getString("error");
						listener.onError2(error);
						return;
					}
					id = j.getInt("id");
					// For id 0, accessKey keeps its earlier value, which is null after open.
					if (id != 0)
						accessKey = j.getString("accessKey");
				}
				catch (JSONException e)
				{
					listener.onError2("JSON error onConnect");
					return;
				}

				// Set only after a well-formed ack, so peer events that arrive earlier are
				// dropped.
				connected = true;
				listener.onConnected(id, accessKey);
				Logger.info("Matching", String.format("connected. id=%d", id));
			}
		});
	}

	@Override
	public void onDisconnect()
	{
		// Only a session that reached onConnected reports onClosed; a drop before that is silent
		// here.
		if (connected)
		{
			connected = false;
			ch.disconnect();
			ch = null;
			listener.onClosed();
		}
	}

	@Override
	public void onError(String socketIOException)
	{
		Logger.info("Matching", "onConnectFailed() " + socketIOException);
		if (ch == null)
		{
			Logger.info("Matching", "onConnectFailed(). already closed(mEP=null). return");
			return;
		}
		
		// Clearing ch turns later ack and connect callbacks into no-ops.
		connected = false;
		ch = null;
		listener.onFailed("connect failed " + socketIOException);
	}

	@Override
	public void onMessage(String message, String endpoint)
	{
		if (connected)
			listener.onError2("string message received");
	}

	@Override
	public void onEvent(String event, JSONArray arguments, String endpoint)
	{
		Logger.info("Matching", "event: " + event);

		if (!connected)
		{
			Logger.info("Matching", "not connected anymore. do nothing");
			return;
		}
		
		int peer = 0, destId = 0;
		
		if (event.equals("peerConnected"))
		{
			try
			{
				peer = arguments.getInt(0);
			}
			catch (JSONException e)
			{
				listener.onError2("error parsing peerConnected event");
				return;
			}
			peers.add(peer);
			listener.onPeerConnected(peer);
			Logger.info("Matching", "peer connected " + String.valueOf(peer));
		}
		else if (event.equals("peerDisconnected"))
		{
			try
			{
				peer = arguments.getInt(0);
			}
			catch (JSONException e)
			{
				listener.onError2("error parsing peerDisconnected event");
				return;
			}
			peers.remove(Integer.valueOf(peer));
			listener.onPeerDisconnected(peer);
			Logger.info("Matching", "peer disconnected " + String.valueOf(peer));
		}
		else if (event.equals("peerMessage"))
		{
			JSONObject msg;
			try
			{
				peer = arguments.getInt(0);
				destId = arguments.getInt(1);
				msg = arguments.getJSONObject(2);
			}
			catch (JSONException e)
			{
				listener.onError2("error parsing peerMessage event");
				return;
			}
			// Messages for another id are reported and dropped; while id is 0, only destId 0
			// passes.
			if (destId != id)
			{
				listener.onError2("id mismatch on peerMessage event");
				return;
			}
			
			try
			{
				String mname = msg.getString("name");
				if (mname.equals("handshake"))
				{
					// A missing version counts as 1.
					int version = msg.optInt("version", 1);
					if (id == 0)
					{
						if (features == null)
						{
							listener.onError2("handshake received before feature is set");
							return;
						}
						// With id 0, a peer version below Feature2.versionFor(features) gets a
						// reject and then onHandshakeAccepted; otherwise onHandshake gets a null
						// mode and false.
						if (version < Feature2.versionFor(features))
						{
							sendReject(peer);
							listener.onHandshakeAccepted(peer);
						}
						else
						{
							listener.onHandshake(peer, null, false);
						}
					}
					else
					{
						// A non-zero id accepts versions up to 2, the value sendHandshake sends;
						// anything higher disconnects the session before notifying the listener.
						if (version > 2)
						{
							disconnect();
							listener.onHandshakeAccepted(peer);
							return;
						}
						String mode = msg.getString("mode");
						boolean showId;
						// showId may come as 1 or 0, or as a boolean: optInt gives -1 for true,
						// false or a missing field, and getBoolean then reads it, throwing into
						// the JSON-exception report if it is missing.
						int showIdInt = msg.optInt("showId", -1);
						if (showIdInt != -1)
							showId = (showIdInt == 1);
						else
							showId = msg.getBoolean("showId");
						listener.onHandshake(peer, mode, showId);
					}
				}
				else if (mname.equals("reqData"))
				{
					listener.onRequestData(peer);
				}
				else if (mname.equals("data"))
				{
					DataItem item = DataItem.parse(msg, key);
					if (item == null)
					{
						listener.onError2("JSON format error (data)");
						return;
					}
					ArrayList<DataItem> list = new ArrayList<DataItem>();
					list.add(item);
					listener.onData(list);
				}
				else if (mname.equals("dataarray"))
				{
					// A missing or non-array data field is ignored silently; one bad element
					// rejects the whole batch, and nothing is delivered.
					JSONArray array = msg.optJSONArray("data");
					if (array != null)
					{
						ArrayList<DataItem> list = new ArrayList<DataItem>();
						for (int i = 0; i < array.length(); ++i)
						{
							DataItem item = DataItem.parse(array.getJSONObject(i), key);
							if (item == null)
							{
								listener.onError2("JSON format error (data)");
								return;
							}
							list.add(item);
						}
						listener.onData(list);
					}
				}
				else if (mname.equals("reject"))
				{
					listener.onReject(peer);
				}
				else
				{
					Logger.info("Matching", "unknown message: " + mname);
				}
			}
			catch (JSONException e)
			{
				listener.onError2("JSON exception");
			}
			
			// Also reached after a JSON exception, but not after the early returns above.
			Logger.debug("Matching", String.format("msg from %d to %d %s", peer, destId, msg));
		}
	}

	@Override
	public void onJsonMessage(JSONObject json, String endpoint)
	{
		if (connected)
			listener.onError2("json message received");
	}
	
	public void disconnect()
	{
		// connected is cleared here, so a later onDisconnect skips onClosed; a disconnect started
		// by the caller does not report onClosed.
		if (ch != null)
		{
			if (connected)
			{
				ch.emit("disconnectChannel", null, null);
				connected = false;
			}
			
			ch.disconnect();
			ch = null;
		}
	}
	
	public String encodeString(String message)
	{
		return encodeMessage(message, key);
	}
	
	public boolean requestPipePath()
	{
		if (!connected)
			return false;
		
		ch.emit("requestPipePath", null, new AckCallback() {
			
			@Override
			public void onAck(JSONArray args)
			{
				// The ack is dropped if the session disconnected in the meantime; reader and
				// writer are the first two ack entries.
				if (!connected)
					return;
				
				String reader, writer;
				try
				{
					reader = args.getString(0);
					writer = args.getString(1);
				}
				catch (JSONException e)
				{
					listener.onError2("pipepath JSON error");
					return;
				}

				listener.onPipePath(reader, writer);
			}
		});
		return true;
	}
	
	public boolean sendData(int peerId, ArrayList<DataItem> items)
	{
		// One item goes as a flat data message, with name added to its own JSON; any other count,
		// zero included, goes as dataarray.
		if (items.size() == 1)
		{
			JSONObject data = items.get(0).toJson();
			try
			{
				data.put("name", "data");
			}
			catch (JSONException e)
			{
				throw new RuntimeException(e);
			}
			return sendToPeer(peerId, data);
		}
		JSONObject data = new JSONObject();
		try
		{
			data.put("name", "dataarray");
			JSONArray list = new JSONArray();
			for (DataItem d : items)
				list.put(d.toJson());
			data.put("data", list);
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
		return sendToPeer(peerId, data);
	}
	
	public boolean sendHandshake(int peerId)
	{
		JSONObject data = new JSONObject();
		try
		{
			data.put("name", "handshake");
			// Fixed at 2, the highest version a receiver with a non-zero id accepts in onEvent.
			data.put("version", 2);
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
		return sendToPeer(peerId, data);
	}
	
	public boolean sendHandshakeWithMode(int peerId, boolean forSend)
	{
		if (features == null)
			throw new RuntimeException("feature is not set");
		
		JSONObject data = new JSONObject();
		try
		{
			data.put("name", "handshake");
			data.put("mode", (forSend ? "send" : "recv"));
			data.put("showId", features.contains(Feature2.ShowId));
			// Sent next to mode and showId, so a receiver with a non-zero id reads all three,
			// while one with id 0 compares only the version.
			data.put("version", Feature2.versionFor(features));
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
		return sendToPeer(peerId, data);
	}
	
	public boolean sendReject(int peerId)
	{
		JSONObject data = new JSONObject();
		try
		{
			data.put("name", "reject");
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
		return sendToPeer(peerId, data);
	}
	
	public void setFeatures(Set<Feature2> features)
	{
		// null becomes an empty set, so later handshakes treat features as set.
		if (features != null)
			this.features = features;
		else
			this.features = EnumSet.noneOf(Feature2.class);
	}
	
	private boolean sendToPeer(int peerId, JSONObject message)
	{
		if (!connected)
			return false;
		
		// peerId is autoboxed for the lookup; a peer not announced by peerConnected is refused
		// even while connected.
		if (!peers.contains(peerId))
			return false;
		
		JSONArray args = new JSONArray();
		// Peer 0 goes out as a null target, which is reached only if a peerConnected event
		// announced 0.
		if (peerId == 0)
			args.put(null);
		else
			args.put(peerId);
		args.put(message);
		ch.emit("peerMessage", args, null);
		return true;
	}
	
	/**
	 * Reverses encodeMessage: decodes Base64, passes the bytes through a KeyedOutputStream with a
	 * fresh KeyStream from the same key, then checks the framing. "abc" needs 4+3+16=23 bytes, and
	 * trailing extra bytes are ignored. Short data, a length larger than what follows, a digest
	 * mismatch or any exception, such as the one a negative length causes, all return null.
	 */
	static public String decodeMessage(String message, byte[] key)
	{
		try
		{
			// decode from Base64
			byte[] raw = po.Base64.decode(message);
			// decode KeyStream
			KeyStream ks = new KeyStream(key);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			OutputStream kos = new KeyedOutputStream(baos, ks);
			kos.write(raw);
			kos.close();
			byte[] data = baos.toByteArray();
			
			// check length
			if (data.length < 4)
				return null;
			int length = (((int)data[0] & 0xff) << 24) | (((int)data[1] & 0xff) << 16) | (((int)data[2] & 0xff) << 8) | ((int)data[3] & 0xff);
			if (data.length < 4 + length + 16)
				return null;
			
			// check digest
			byte[] content = new byte[length];
			System.arraycopy(data, 4, content, 0, length);
			byte[] digest = new byte[16];
			System.arraycopy(data, 4 + length, digest, 0, 16);
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] analyzedDigest = md.digest(content);
			if (!Arrays.equals(analyzedDigest, digest))
				return null;
			
			// Both directions use the platform default charset: getBytes in encodeMessage, new
			// String here.
			return new String(content);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	static public String encodeMessage(String message, byte[] key)
	{
		try
		{
			byte[] bytes = message.getBytes();
			
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(bytes);

			KeyStream ks = new KeyStream(key);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			OutputStream kos = new KeyedOutputStream(baos, ks);
			
			int length = bytes.length;
			// The big-endian length comes first, in the same layout as the ChecksumInputStream
			// header.
			kos.write((byte)(length >> 24));
			kos.write((byte)(length >> 16));
			kos.write((byte)(length >> 8));
			kos.write((byte)length);
			
			kos.write(bytes);
			kos.write(digest);
			kos.close();
			
			return po.Base64.encode(baos.toByteArray(), true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}

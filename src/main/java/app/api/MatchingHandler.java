/*
 * Runs a matching-and-upload session on its own background looper, where every public call posts a
 * numbered message that handleMessage processes in order. The upload map is guarded by its own
 * monitor, and matching data is guarded by a separate lock. Once connected, the client is asked
 * for one pipe path per item still without one, and each answer is given to the oldest such item.
 * Items are then streamed one at a time, and counts and progress are reported. Listener events are
 * reposted through a dispatcher to the thread that built the handler. Callers connect, add items,
 * settle once, and end with disconnect or destroy.
 */
package app.api;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;

import app.coupon.StageChooser;
import app.matching.Feature2;
import app.matching.MatchingSession;
import app.matching.ProgressInputStream;
import app.serviceinfo.ServiceInfo;
import app.serviceinfo.ServiceInfoStoreFactory;
import app.sst.protocol.SstMessageCodec;
import jp.co.dorsario.sst.data.SstMatchingData;
import net.lorralin.HttpCall;
import net.lorralin.HttpError;
import net.lorralin.HttpListener;

public class MatchingHandler extends HandlerThread implements Handler.Callback {
	private static final String TAG = "MultiMatching";

	/**
	 * Receives session events; every call reaches the app through ListenerDispatcher, so it runs
	 * on the thread that constructed the MatchingHandler.
	 */
	public interface MatchingListener {
		void onConnected();

		void onPeerConnected(int id);

		void onPeerDisconnected(int id);

		void onVersionMismatch(int id);

		void onProgress(String id, int done, int total, long cur, long end);

		void onItemFailed(String id, int done, int total, SstException data);

		void onDisconnected(SstException data);

		void onFinished();
	}

	/**
	 * Wraps a listener so each event is posted as a Runnable to the given handler, keeping the
	 * delegate's callbacks on that handler's thread and in posting order.
	 */
	static class ListenerDispatcher implements MatchingListener {
		private MatchingListener delegate;
		private Handler handler;

		public ListenerDispatcher(Handler handler, MatchingListener delegate) {
			new Handler();
			this.handler = handler;
			this.delegate = delegate;
		}

		@Override
		public void onConnected() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					delegate.onConnected();
				}

			});
		}

		@Override
		public void onPeerConnected(final int id) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					delegate.onPeerConnected(id);
				}

			});
		}

		@Override
		public void onPeerDisconnected(final int id) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					delegate.onPeerDisconnected(id);
				}

			});
		}

		@Override
		public void onVersionMismatch(final int id) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					delegate.onVersionMismatch(id);
				}
			});
		}

		@Override
		public void onProgress(final String id, final int done, final int total, final long cur, final long end) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					delegate.onProgress(id, done, total, cur, end);
				}
			});
		}

		@Override
		public void onItemFailed(final String id, final int done, final int total, final SstException data) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					delegate.onItemFailed(id, done, total, data);
				}
			});
		}

		@Override
		public void onDisconnected(final SstException data) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					delegate.onDisconnected(data);
				}

			});
		}

		@Override
		public void onFinished() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					delegate.onFinished();
				}

			});
		}
	}


	/**
	 * Holds one file to upload plus its mutable lifecycle state; only enabled items count toward
	 * totals, file lists and feature flags.
	 */
	static class UploadItem {
		final String uploadId;

		final UploadSource data;
		final String contentType;
		final String fileName;

		boolean enabled;
		UploadState state;

		String pipePath;
		String uploadKey;

		/**
		 * An empty or null content type falls back to a generic binary type and an empty file name
		 * to a placeholder, so later uploads and file lists always get non-empty values.
		 */
		public UploadItem(final String id, final UploadSource data, final String contentType, final String fileName) {
			uploadId = id;
			this.data = data;

			if (TextUtils.isEmpty(contentType)) {
				this.contentType = "application/octet-stream";
			} else {
				this.contentType = contentType;
			}

			if (TextUtils.isEmpty(fileName)) {
				this.fileName = "unknown";
			} else {
				this.fileName = fileName;
			}

			enabled = true;
			state = UploadState.NO_PIPEPATH;
		}

		/**
		 * Receiving a pipe path and key is what moves an item from NO_PIPEPATH to WAIT_UPLOAD,
		 * making it eligible for uploadWaiting.
		 */
		public void setPipePath(final String path, final String key) {
			pipePath = path;
			uploadKey = key;
			state = UploadState.WAIT_UPLOAD;
		}
	}

	/**
	 * Upload lifecycle: NO_PIPEPATH until the client supplies a path, WAIT_UPLOAD until streaming
	 * starts, then UPLOADING and finally UPLOADED or ERROR.
	 */
	public enum UploadState {
		NO_PIPEPATH,

		WAIT_UPLOAD,

		UPLOADING,

		UPLOADED,

		ERROR;
	}

	public enum ConnectionState {
		// initial state
		NOT_CONNECTED,

		// connecting
		CONNECTING,

		// connected
		CONNECTED,

		// disconnected by user
		USER_DISCONNECTED,

		// disconnected by error
		ERROR_DISCONNECTED
	}

	/**
	 * Snapshot of enabled items: done counts finished or failed ones, and toBeSent counts those
	 * still pending; their sum is the total reported to the listener.
	 */
	static class UploadCounts {
		int done;
		int toBeSent;
	}

	/**
	 * Guards lazy creation and clearing of matchingData, which is touched both from the handler
	 * thread and from serializeMatchingData on the caller's thread.
	 */
	private final Object lock = new Object();
	private SstMatchingData matchingData;

	/**
	 * Set once by the settle message; after that, a failed upload or disconnect ends the session
	 * with an error instead of allowing a quiet retry.
	 */
	private boolean settled = false;
	private boolean showId = false;
	/**
	 * True once any enabled item reports a MIME type value above zero at settle time; it adds the
	 * Archive feature.
	 */
	private boolean archive = false;

	private ListenerDispatcher dispatcher;
	private Context context;
	private ConnectionState state = ConnectionState.NOT_CONNECTED;
	private boolean useDefaults = false;

	/**
	 * When defaults are requested, the first addUpload triggers the connect automatically; settle
	 * clears it so no later automatic connect happens.
	 */
	private boolean pendingConnect = false;

	private UploadClient client;

	/**
	 * Upload items keyed by upload id; insertion order decides which item gets the next pipe path
	 * and which waiting item is uploaded first.
	 */
	private final LinkedHashMap uploads = new LinkedHashMap();

	private Handler handler;

	/**
	 * Must be called on a thread with a Looper, because the dispatcher's Handler binds to the
	 * calling thread.
	 */
	public MatchingHandler(final Context context, final boolean useDefaults, MatchingListener listener) {
		super("MatchingHandler");
		this.context = context;
		this.dispatcher = new ListenerDispatcher(new Handler(), listener);
		this.pendingConnect = useDefaults;
		this.useDefaults = useDefaults;

		// The thread is started before getLooper, which waits until the looper exists, so the
		// message handler can be bound to this thread.
		start();
		handler = new Handler(getLooper(), this);
	}

	/**
	 * Queues the disconnect behind any pending work, so earlier requests are handled before the
	 * thread quits.
	 */
	public void disconnect() {
		handler.sendEmptyMessage(16);
	}

	/**
	 * Puts the disconnect at the front of the queue, so it runs before work that is already
	 * queued.
	 */
	public void destroy() {
		handler.sendMessageAtFrontOfQueue(handler.obtainMessage(16));
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Adds an upload. An id already present keeps its item only if it already holds a pipe
		// path; otherwise the new item replaces it.
		case 1:
			final UploadItem item = (UploadItem) msg.obj;
			synchronized(uploads) {
				final UploadItem cur = (UploadItem) uploads.get(item.uploadId);
				if (cur != null) {
					cur.enabled = true;

					// an item that already has a pipe path is kept as it is
					switch (cur.state) {
					case WAIT_UPLOAD:
					case UPLOADING:
					case UPLOADED:
						// Re-adding an item that already has a path changes no state, so
						// completion is reported again at once if no item still waits for a path.
						if (countNoPipepath() == 0) {
							dispatcher.onFinished();
						}
						return true;

					default:
						break;
					}
				}

				// A same-id entry in NO_PIPEPATH or ERROR is overwritten, so a failed item
				// restarts fresh with a new UploadSource.
				uploads.put(item.uploadId, item);
			}

			requestPipePaths();
			uploadWaiting();
			break;

		// Cancels an upload by disabling it. Items not yet streaming, or in error, are dropped
		// from the map.
		case 10:
			final String uploadId = (String) msg.obj;
			synchronized(uploads) {
				final UploadItem cur = (UploadItem) uploads.get(uploadId);
				if (cur != null) {
					cur.enabled = false;

					switch (cur.state) {
					case WAIT_UPLOAD:
					case NO_PIPEPATH:
					case ERROR:
						uploads.remove(uploadId);
						break;

					// An item that is streaming or done stays in the map but disabled, so it drops
					// out of counts and file lists while its callbacks can still find it by id.
					case UPLOADING:
						break;

					case UPLOADED:
						break;
					}
				}
			}

			break;

		// Passes the peer id to the client; the client exists only after a connect message has
		// run.
		case 40: {
			final int id = msg.arg1;
			client.checkItem(id);
			break;
		}

		// Builds the file list from enabled items in insertion order, using each item's pipe path,
		// which is null for items still waiting for one.
		case 30: {
			final int id = msg.arg1;
			final ArrayList files = new ArrayList();
			synchronized(uploads) {
				for (UploadItem i : (Collection<UploadItem>) uploads.values()) {
					if (i.enabled) {
						files.add(new MatchingSession.DataItem(i.contentType, null, i.pipePath, null, i.data.getMimeType()));
					}
				}
			}
			client.matchList(id, files);
			break;
		}

		// Settles the session once; a second settle only logs.
		case 20: {
			if (settled) {
				Log.i(TAG, "settle called twice");
				break;
			}

			settled = true;
			showId = (Boolean) msg.obj;

			synchronized(uploads) {
				for (UploadItem i : (Collection<UploadItem>) uploads.values()) {
					if (i.enabled) {
						// Errored items get another chance: resetting them to NO_PIPEPATH makes
						// requestPipePaths ask for a new path.
						if (i.state == UploadState.ERROR) {
							i.state = UploadState.NO_PIPEPATH;
						}

						// Disabled items are skipped here, so a cancelled archive item does not
						// set the flag.
						if (i.data.getMimeType() > 0) {
							archive = true;
						}
					}
				}
			}

			// Example: showId true with two enabled non-archive items gives {ShowId, MultiFiles}.
			// If not yet connected, onConnected sends the same set later.
			if (state == ConnectionState.CONNECTED) {
				final EnumSet set = EnumSet.noneOf(Feature2.class);
				if (showId) {
					set.add(Feature2.ShowId);
				}
				if (countEnabled() > 1) {
					set.add(Feature2.MultiFiles);
				}
				if (archive) {
					set.add(Feature2.Archive);
				}

				client.setItems(set);
			}

			requestPipePaths();
			uploadWaiting();
			break;
		}

		// Connects only from NOT_CONNECTED, so repeated connect calls are ignored. A settled
		// session that failed stays ERROR_DISCONNECTED and cannot reconnect here.
		case 15: {
			if (state != ConnectionState.NOT_CONNECTED) {
				break;
			}
			// Reuses matching data built earlier by serializeMatchingData, so both share the same
			// stage choice.
			synchronized(lock) {
				if (matchingData == null) {
					matchingData = new SstMatchingData(StageChooser.stageListType,
							StageChooser.chooseStageId(context, useDefaults), true);
				}
			}
			final ServiceInfo serviceInfo = ServiceInfoStoreFactory.getStore(context).findServiceInfo(matchingData.c(), matchingData.a());

			state = ConnectionState.CONNECTING;

			client = new UploadClient(matchingData, serviceInfo, context, new Handler());
			client.setCallback(clientListener);
			client.sendMultipart(matchingData.e(), matchingData.g(), matchingData.f());
			break;
		}

		// Marks the disconnect as user-initiated before closing the client and cancelling its
		// upload.
		case 16: {
			state = ConnectionState.USER_DISCONNECTED;

			if (client != null) {
				client.close();
				client.cancelUpload();
			}

			// Stops the looper; messages still queued or sent afterwards are not handled.
			quit();
			break;
		}

		default:
			return false;
		}

		return true;
	}

	public void connect() {
		handler.sendEmptyMessage(15);
	}

	/**
	 * The automatic connect is queued before the item, so the connect attempt starts before the
	 * item is stored.
	 */
	public void addUpload(final String id, final UploadSource data, final String contentType, final String fileName) {
		if (pendingConnect) {
			pendingConnect = false;
			handler.sendEmptyMessage(15);
		}

		final Message msg = Message.obtain(handler, 1, new UploadItem(id, data, contentType, fileName));
		handler.sendMessage(msg);
	}

	/**
	 * May run on the caller's thread and creates matching data under the lock if no connect has
	 * created it yet.
	 */
	public byte[] serializeMatchingData() {
		synchronized (lock) {
			if (matchingData == null) {
				matchingData = new SstMatchingData(StageChooser.stageListType,
						StageChooser.chooseStageId(context, useDefaults), true);
			}
		}
		return SstMessageCodec.encodeMatchingData(matchingData);
	}

	public void cancelUpload(final String id) {
		final Message msg = Message.obtain(handler, 10, id);
		handler.sendMessage(msg);
	}

	/**
	 * Sends the list of enabled files to the peer <code>id</code>.
	 *
	 * @param id
	 */
	public void sendFileList(final int id) {
		final Message msg = Message.obtain(handler, 30, id, 0);
		handler.sendMessage(msg);
	}

	public void notifyPeer(final int id) {
		final Message msg = Message.obtain(handler, 40, id, 0);
		handler.sendMessage(msg);
	}


	/**
	 * Clearing pendingConnect here means an addUpload after settle never triggers the automatic
	 * connect.
	 */
	public void settle(final boolean showId) {
		pendingConnect = false;
		final Message msg = Message.obtain(handler, 20, showId);
		handler.sendMessage(msg);
	}

	/**
	 * Client events that drive the state machine; each one updates state before notifying the
	 * listener.
	 */
	private UploadClient.Callback clientListener = new UploadClient.Callback() {
		@Override
		public void onClosed() {
			Log.i(TAG, "matching onDisconnect()");

			onDisconnected(null);
		}

		@Override
		public void onConnected(int id, String name) {
			Log.i(TAG, "matching onConnect()");

			// State must be CONNECTED before requestPipePaths and uploadWaiting, since both return
			// early otherwise.
			state = ConnectionState.CONNECTED;
			dispatcher.onConnected();

			// A settle that arrived before the connection completed could not send features then,
			// so they are sent here.
			if (settled) {
				final EnumSet set = EnumSet.noneOf(Feature2.class);
				if (showId) {
					set.add(Feature2.ShowId);
				}
				if (countEnabled() > 1) {
					set.add(Feature2.MultiFiles);
				}

				if (archive) {
					set.add(Feature2.Archive);
				}

				client.setItems(set);
			}

			requestPipePaths();
			uploadWaiting();
		}

		@Override
		public void onFailed(String message) {
			Log.e(TAG, "matching onConnectionError " + message);

			onDisconnected(new ConnectionException(message));
		}

		@Override
		public void onData(ArrayList data) {
			Log.e(TAG, "matching onData");
		}

		@Override
		public void onReject(int id) {
			Log.e(TAG, "matching onReject id=" + id);
		}

		@Override
		public void onHandshake(int id, String name, boolean version) {
			Log.i(TAG, "matching onHandshake id=" + id);
			dispatcher.onPeerConnected(id);
		}

		@Override
		public void onPeerDisconnected(int id) {
			Log.i(TAG, "matching onPeerDisconnected id=" + id);

			dispatcher.onPeerDisconnected(id);
		}

		@Override
		public void onRequestData(int id) {
			Log.e(TAG, "matching onReqData id=" + id);
		}

		// Each pipe path answers one isReady request and goes to the first item lacking one.
		// Example: items A and B both lack paths, so the first answer goes to A and the second to
		// B.
		@Override
		public void onPipePath(String pipePath, String uploadKey) {
			Log.i(TAG, "matching onPipePath. url=" + pipePath + " uploadKey=" + uploadKey);
			synchronized(uploads) {
				for (final UploadItem i : (Collection<UploadItem>) uploads.values()) {
					if (i.state == UploadState.NO_PIPEPATH) {
						i.setPipePath(pipePath, uploadKey);

						uploadWaiting();

						break;
					}
				}
			}

			// Finished here means every item holds a pipe path, not that uploads are complete.
			if (countNoPipepath() == 0) {
				dispatcher.onFinished();
			}
		}

		@Override
		public void onError2(String message) {
			Log.e(TAG, "matching onError " + message);

			onDisconnected(new ConnectionException(message));
		}

		// The same peer id is passed back to the client with a true flag.
		@Override
		public void onPeerConnected(int id) {
			Log.i(TAG, "matching onPeerConnected id=" + id);

			client.setFlag(id, true);
		}

		// The listener is told about a version mismatch for this peer.
		@Override
		public void onHandshakeAccepted(int id) {
			Log.i(TAG, "version mismatch id=" + id);
			dispatcher.onVersionMismatch(id);
		}
	};

	private int countEnabled() {
		synchronized(uploads) {
			int count = 0;
			for (final UploadItem i : (Collection<UploadItem>) uploads.values()) {
				if (i.enabled) {
					++count;
				}
			}
			return count;
		}
	}

	/**
	 * Example: enabled items UPLOADED, ERROR and UPLOADING give done=2 and toBeSent=1, so the
	 * reported total is 3; disabled items are ignored.
	 */
	private UploadCounts computeCounts() {
		final UploadCounts r = new UploadCounts();

		synchronized(uploads) {
			for (final UploadItem i : (Collection<UploadItem>) uploads.values()) {
				if (!i.enabled) {
					continue;
				}

				switch (i.state) {
				case NO_PIPEPATH:
				case WAIT_UPLOAD:
				case UPLOADING:
					++r.toBeSent;
					break;

				case ERROR:
					++r.done;
					break;

				case UPLOADED:
					++r.done;
					break;

				}
			}
		}

		return r;
	}

	/**
	 * Every item returns to NO_PIPEPATH and matching data is dropped, so a later connect builds
	 * new data and requests fresh paths.
	 */
	private void onDisconnected(final SstException data) {
		synchronized(uploads) {
			for (final UploadItem i : (Collection<UploadItem>) uploads.values()) {
				i.state = UploadState.NO_PIPEPATH;
			}
		}

		synchronized(lock) {
			matchingData = null;
		}

		// Before settle, a disconnect returns to NOT_CONNECTED with no error so another connect
		// can run; after settle, the error is passed on and the state blocks reconnecting.
		if (!settled) {
			state = ConnectionState.NOT_CONNECTED;
			dispatcher.onDisconnected(null);
		} else {
			state = ConnectionState.ERROR_DISCONNECTED;
			dispatcher.onDisconnected(data);
		}
	}

	private int countNoPipepath() {
		int count = 0;
		synchronized(uploads) {
			for (final UploadItem i : (Collection<UploadItem>) uploads.values()) {
				if (i.state == UploadState.NO_PIPEPATH) {
					++count;
				}
			}
		}
		return count;
	}

	/**
	 * Sends one isReady request per item lacking a path; three such items mean three requests,
	 * answered one by one through onPipePath.
	 */
	private void requestPipePaths() {
		if (state != ConnectionState.CONNECTED) {
			return;
		}

		synchronized(uploads) {
			for (final UploadItem i : (Collection<UploadItem>) uploads.values()) {
				if (i.state != UploadState.NO_PIPEPATH) {
					continue;
				}

				Log.i(TAG, "pipepath is not ready. request one for " + i.uploadId);
				client.isReady();
			}
		}
	}

	// starts the first waiting upload unless one is already running
	private void uploadWaiting() {
		if (state != ConnectionState.CONNECTED) {
			return;
		}

		synchronized(uploads) {
			// The scan stops at whichever comes first in insertion order, an UPLOADING item or a
			// WAIT_UPLOAD item.
			for (final UploadItem i : (Collection<UploadItem>) uploads.values()) {
				switch (i.state) {
				case WAIT_UPLOAD: {
					Log.i(TAG, "uri is waiting to be uploaded. id=" + i.uploadId);
					Log.i(TAG, "  remoteUri=" + i.pipePath);

					i.state = UploadState.UPLOADING;

					final String uploadId = i.uploadId;
					client.fetchStream(i.data, new UploadClient.StreamCallback() {
						@Override
						public void onStream(final InputStream stream, final int size) {
							// A null stream marks the item ERROR, which counts it as done in the
							// totals.
							if (stream == null) {
								final UploadItem i;
								synchronized(uploads) {
									i = (UploadItem) uploads.get(uploadId);
								}

								i.state = UploadState.ERROR;

								final UploadCounts counts = computeCounts();
								Log.i(TAG, String.format("fail id=%s, done=%d, tobeSent=%d", uploadId, counts.done, counts.toBeSent));

								dispatcher.onItemFailed(uploadId, counts.done, counts.done + counts.toBeSent, new StreamException("cannot read input stream"));

								// After settle, an unreadable stream ends the session; before
								// settle, the next waiting item is tried.
								if (settled) {
									MatchingHandler.this.state = ConnectionState.ERROR_DISCONNECTED;
									dispatcher.onDisconnected(new StreamException("cannot read input stream"));
								} else {
									uploadWaiting();
								}

								return;
							}

							final UploadItem i;
							synchronized(uploads) {
								i = (UploadItem) uploads.get(uploadId);
							}

							// The item is looked up again by id because the map can change between
							// queuing the upload and receiving the stream.
							client.uploadStream(i.pipePath, stream, size, i.fileName, i.uploadKey, new HttpListener() {
								public void onSuccess(HttpCall call, int code, String resp) {
									Log.i(TAG, "upload OK");

									final UploadItem i;
									synchronized(uploads) {
										i = (UploadItem) uploads.get(uploadId);
									}
									if (i != null) {
										i.state = UploadState.UPLOADED;
									} else {
										Log.i(TAG, "XXX ??? cannot find UploadItem");
									}

									final UploadCounts counts = computeCounts();
									Log.i(TAG, String.format("done id=%s, done=%d, tobeSent=%d", uploadId, counts.done, counts.toBeSent));

									// Success is reported through onItemFailed with a null
									// exception, carrying the updated done and total counts.
									dispatcher.onItemFailed(uploadId, counts.done, counts.done + counts.toBeSent, null);

									uploadWaiting();
								}

								@Override
								public void onResponse(HttpCall call, int code, Object resp) {
									// Responses are passed on to onSuccess, with the body cast to
									// String.
									onSuccess(call, code, (String) resp);
								}

								@Override
								public void onError3(HttpCall call, HttpError e) {
									Log.i(TAG, "upload failed");

									final UploadItem i;
									synchronized(uploads) {
										i = (UploadItem) uploads.get(uploadId);
									}
									if (i != null) {
										i.state = UploadState.ERROR;
									}

									final UploadCounts counts = computeCounts();
									Log.i(TAG, String.format("fail id=%s, done=%d, tobeSent=%d", uploadId, counts.done, counts.toBeSent));

									dispatcher.onItemFailed(uploadId, counts.done, counts.done + counts.toBeSent, new MatchingUploadError("onFailHttpConnection"));

									// As with an unreadable stream, an HTTP failure after settle
									// ends the session; before settle, uploading continues.
									if (settled) {
										MatchingHandler.this.state = ConnectionState.ERROR_DISCONNECTED;
										dispatcher.onDisconnected(new MatchingUploadError("onFailHttpConnection"));
									} else {
										uploadWaiting();
									}
								}
							}, new ProgressInputStream.ProgressListener() {
								@Override
								public void onProgress(final long cur, final long end) {
									final UploadCounts counts = computeCounts();
									Log.i(TAG, String.format("id=%s, done=%d, tobeSent=%d progress=%s total=%s", uploadId, counts.done, counts.toBeSent, cur, end));

									dispatcher.onProgress(uploadId, counts.done, counts.done + counts.toBeSent, cur, end);
								}
							});
						}
					});
					return;
				}

				case UPLOADING:
					return;

				default:
					break;
				}
			}
		}
	}


}

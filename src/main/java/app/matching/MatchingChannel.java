/*
 * Each Namespace callback hook is posted as a Runnable to a Handler, so listeners run on that
 * handler's Looper thread in the order they were posted rather than on the calling thread.
 * Arguments are captured as finals at post time.
 */
package app.matching;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

import socketio.AckCallback;
import socketio.ConnectionCallback;
import socketio.IOConnection;
import socketio.Namespace;

// Delivers all namespace callbacks on the handler's thread.
public class MatchingChannel extends Namespace
{
	/**
	 * Set once in the constructor and never null afterwards.
	 */
	Handler handler;
	
	MatchingChannel(IOConnection ioc, String uri, ConnectionCallback cb, Handler handler)
	{
		super(ioc, uri, cb);
		// new Handler() binds to the Looper of the thread running this constructor, so a null
		// handler works only on a thread that has one.
		this.handler = (handler == null) ? new Handler() : handler;
	}

	@Override
	protected void onAckResponse(final String id, final JSONArray args)
	{
		handler.post(new Runnable() {
			@Override
			public void run()
			{
				// The entry is removed inside the posted task, so each ack id fires at most once;
				// an unknown or already used id is ignored.
				AckCallback closure = (AckCallback) ackCallbacks.remove(id);
				if (closure != null)
					closure.onAck(args);
		   	}
		});
	}

	@Override
	protected void onConnect()
	{
		handler.post(new Runnable() {
			@Override
			public void run()
			{
				// callback is read when the task runs, not when it is posted.
				callback.onConnect();
		   	}
		});
	}

	@Override
	protected void onError(final String error)
	{
		handler.post(new Runnable() {
			@Override
			public void run()
			{
				callback.onError(error);
		   	}
		});
	}

	@Override
	protected void onDisconnect()
	{
		handler.post(new Runnable() {
			@Override
			public void run()
			{
				callback.onDisconnect();
		   	}
		});
	}

	@Override
	protected void onEvent(final String event, final JSONArray args, final String endpoint)
	{
		handler.post(new Runnable() {
			@Override
			public void run()
			{
				callback.onEvent(event, args, endpoint);
		   	}
		});
	}

	@Override
	protected void onMessage(final String data, final String endpoint)
	{
		handler.post(new Runnable() {
			@Override
			public void run()
			{
				callback.onMessage(data, endpoint);
		   	}
		});
	}

	@Override
	protected void onJsonMessage(final JSONObject json, final String endpoint)
	{
		handler.post(new Runnable() {
			@Override
			public void run()
			{
				callback.onJsonMessage(json, endpoint);
		   	}
		});
	}

}

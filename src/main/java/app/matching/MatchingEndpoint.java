/*
 * A socket connection whose namespaces are MatchingChannel instances; each one gets a Handler made
 * on the thread running createNamespace, so its callbacks run on that thread.
 */
package app.matching;

import android.os.Handler;

import socketio.ConnectionCallback;
import socketio.IOConnection;
import socketio.Namespace;

public class MatchingEndpoint extends IOConnection
{

	public MatchingEndpoint(String url)
	{
		super(url);
	}
	
	@Override
	protected Namespace createNamespace(String uri, ConnectionCallback cb)
	{
		return new MatchingChannel(this, uri, cb, new Handler());
	}
	
}

/*
 * Runs one socket.io connection whose callers and WebSocket callbacks post SocketEvents to a
 * blocking queue, which a single executor thread drains in run. run first performs the handshake
 * on a separate executor. It then repeatedly creates a WebSocketClient for the session and hands
 * control to socketEventLoop, which updates state, forwards packets to the listener and schedules
 * reconnects. The connection ends in finishClosed or finishWithError, which close the socket, stop
 * the executor, notify the listener and then drop it. connect may succeed only once, while the
 * state is DISCONNECTED and close has not been called.
 */
package socketio;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import websocket.WebSocketClient;

public class SocketIoClient implements Runnable, WebSocketClient.WebSocketListener, Transport {
    /**
     * Passed to every listener callback so that one listener can serve several connections.
     */
    final int connectionId;
    ConnectionListener listener;
    String baseUrl;            // server base url
    /**
     * Filled from any thread but read only by the run thread, so each state change on the
     * connection happens on that one thread.
     */
    LinkedBlockingQueue eventQueue;
    ExecutorService executor;
    WebSocketClient webSocket;
    /**
     * Written by the run thread and read by callers of send and close, which is why it is
     * volatile.
     */
    volatile ConnectionState state;
    /**
     * Set only by close; socketEventLoop checks it after every take, so any queued event ends the
     * loop once it is set.
     */
    volatile boolean closed;
    // track the handshake Future so that close() can cancel it without blocking
    Future handshakeFuture;
    // pending reconnect and close timeout, used by the run thread only
    Future reconnectFuture;
    Future closeTimeoutFuture;

    public SocketIoClient(int connectionId, ConnectionListener listener, String baseUrl) {
        this.connectionId = connectionId;
        eventQueue = new LinkedBlockingQueue();
        webSocket = null;
        handshakeFuture = null;
        this.baseUrl = baseUrl;
        this.listener = listener;
        state = ConnectionState.DISCONNECTED;
        closed = false;
    }

    @Override
    public void connect() {
        // Moving to CONNECTING before the thread starts makes a second call to connect throw.
        if (
            state != ConnectionState.DISCONNECTED
            || closed) {
            throw new IllegalStateException("open called more then once");
        }
        state = ConnectionState.CONNECTING;
        //launch thread
        //open socket till success
        executor = Executors.newSingleThreadExecutor();
        executor.execute(this);
    }
    @Override
    public void sendRaw(String data) {
        SocketEvent event = new SocketEvent();
        // Nothing is written to the socket here; the loop later reports this data to
        // listener.onDisconnect with the reason "disconnected by user".
        event.type = SocketEvent.SocketEventType.EVENT_DISCONNECT_DISPATCH;
        event.name = data;
        eventQueue.add(event);
    }
    @Override
    public void send(String data) {
        // Data is dropped silently before connect, after the end, or once close was called;
        // otherwise it goes straight to the socket from the caller's thread, without the queue.
        if (
            state == ConnectionState.DISCONNECTED
                || state == ConnectionState.FINISHED
                || closed
                ) {
            return;
        }
        synchronized (this) {
            // in order to avoid null exception caused by web socket being closed between nullcheck and send
            if (webSocket != null) {
                webSocket.send(data);
            }
        }
    }

    @Override
    public void onWebSocketEvent(WebSocketClient.WebSocketEvent event) {
        switch (event.getType()) {
            case 0:
                // ready state changed (1 open, 3 closed); the event is read by the run thread
                if (event.getReadyState() == 1) {
                    SocketEvent socketEvent = new SocketEvent();
                    socketEvent.type = SocketEvent.SocketEventType.EVENT_TRANSPORT_CONNECTED;
                    eventQueue.add(socketEvent);
                } else if (event.getReadyState() == 3) {
                    SocketEvent socketEvent = new SocketEvent();
                    socketEvent.type = SocketEvent.SocketEventType.EVENT_TRANSPORT_DISCONNECTED;
                    eventQueue.add(socketEvent);
                }
                break;
            case 1:
                // payload of the incoming message
                String data = event.getMessage().getPayload().toString();
                // push new incoming message to eventQueue
                SocketEvent socketEvent = new SocketEvent();
                socketEvent.type = SocketEvent.SocketEventType.EVENT_TRANSPORT_RECEIVE;
                socketEvent.name = data;
                eventQueue.add(socketEvent);
                break;
            case 2:
                SocketEvent errorEvent = new SocketEvent();
                errorEvent.type = SocketEvent.SocketEventType.EVENT_TRANSPORT_ERROR;
                eventQueue.add(errorEvent);
                break;
        }
        event.getMessage();
    }
    @Override
    public void close() {
        // Does nothing if the connection never started, has already ended, or close was already
        // called.
        if (state == ConnectionState.DISCONNECTED
            || state == ConnectionState.FINISHED
            || closed) {
            return;
        }
        closed = true;
        synchronized (this) {
            if (handshakeFuture != null) {
                // Cancelling the handshake makes the get in run throw CancellationException, which
                // ends the connection through finishClosed.
                handshakeFuture.cancel(false);
            }
        }
        SocketEvent reqEvent = new SocketEvent();
        reqEvent.type = SocketEvent.SocketEventType.EVENT_CLOSEREQUEST;
        // The request event wakes the loop's blocking take so that it sees closed and returns.
        eventQueue.add(reqEvent);
    }

    void finishClosed() {
        // FINISHED is set first so that send and close return early from here on.
        state = ConnectionState.FINISHED;
        synchronized (this) {
            if (webSocket != null) {
                webSocket.close();
                webSocket = null;
            }
        }
        executor.shutdown();
        eventQueue.clear();
        // On a normal close the listener is told through onHeartbeat, and then dropped so that no
        // later callback reaches it.
        listener.onHeartbeat(connectionId);
        listener = null;
    }
    void finishWithError(String errorStr) {
        state = ConnectionState.FINISHED;
        synchronized (this) {
            if (webSocket != null) {
                webSocket.close();
                webSocket = null;
            }
        }
        executor.shutdown();
        eventQueue.clear();
        // On failure the listener gets onConnectFailed with the reason text, and is then dropped.
        listener.onConnectFailed(connectionId, errorStr);
        listener = null;
    }
    @Override
    public void run() {
        //block till hand shake passes
        ExecutorService handShakeExecutor = Executors.newSingleThreadExecutor();
        HandshakeData hs;
        synchronized (this) {
            // The future is stored under the lock that close uses, so close can cancel it without
            // blocking on the handshake.
            handshakeFuture = handShakeExecutor.submit(new HandshakeTask(baseUrl));
        }
        try {
            hs = (HandshakeData) handshakeFuture.get();
        } catch (CancellationException e) {
            // finish connection because close was called
            finishClosed();
            return;
        } catch (InterruptedException e) {
            finishWithError("handshake failure(interrupted)");
            return;
        } catch (ExecutionException e) {
            finishWithError("handshake failure(execution exception)");
            return;
        } finally {
            // The finally block runs on every path, so the handshake task and its executor are
            // always stopped.
            handshakeFuture.cancel(false);
            handShakeExecutor.shutdown();
        }
        if (hs == null) {
            finishWithError("handshake failure(hs null)");
            return;
        }
        // One scheduler runs both the reconnect timer and the close-timeout timer; shutdownNow
        // below drops any timers still pending.
        ScheduledExecutorService reconnectExecutor = Executors.newSingleThreadScheduledExecutor();
        for (; !closed; ) {
            //create web socket from hand shake data
            String wsUrl = baseUrl + "/socket.io/1/websocket/" + hs.sessionId;
            synchronized (this) {
                webSocket = new WebSocketClient(wsUrl, "");
            }
            // The listener is attached before connect so that the open event cannot be missed.
            webSocket.setListener(this);
            webSocket.connect();
            // handle events until a reconnect is due
            if (!socketEventLoop(reconnectExecutor, hs)) {
                break;
            }
        }
        reconnectExecutor.shutdownNow();
        // a close timeout has already finished the connection with an error
        if (state != ConnectionState.FINISHED) {
            finishClosed();
        }
    }
    // returns true when the web socket has to be created again
    boolean socketEventLoop(ScheduledExecutorService reconnectExecutor, HandshakeData hs) {
        SocketEvent event;
        SocketEvent.SocketEventType evtType;
        for(;;) {
            try {
                // take blocks until an event arrives; an interrupt is printed below and the wait
                // starts again.
                event = (SocketEvent)eventQueue.take();
                if (closed) {
                    return false;
                }
                evtType = event.type;
                if (evtType==SocketEvent.SocketEventType.EVENT_TRANSPORT_CONNECTED) {
                    ConnectionState old = state;
                    state = ConnectionState.CONNECTED;
                    // Only the first connection calls onConnected; a reconnect only cancels the
                    // pending close timeout.
                    if (old==ConnectionState.RECONNECTING) {
                        closeTimeoutFuture.cancel(true);
                    } else if (old == ConnectionState.CONNECTING) {
                        listener.onConnected(connectionId);
                    }
                } else if(evtType==SocketEvent.SocketEventType.EVENT_TRANSPORT_DISCONNECTED)
                {
                    webSocket.close();
                    // The close timeout starts only on the first drop, while every drop schedules
                    // its own reconnect in 5 seconds; with a heartbeatTimeout of 25, for example,
                    // a connected event has to arrive within 25 seconds of the first drop or the
                    // connection fails.
                    if (state!= ConnectionState.RECONNECTING) {
                        state = ConnectionState.RECONNECTING;
                        closeTimeoutFuture = reconnectExecutor.schedule(new Runnable() {
                            @Override
                            public void run() {
                                SocketEvent evt = new SocketEvent();
                                evt.type = SocketEvent.SocketEventType.EVENT_CLOSETIMEOUT;
                                eventQueue.add(evt);
                            }
                        }, hs.heartbeatTimeout, TimeUnit.SECONDS);
                    }
                    reconnectFuture = reconnectExecutor.schedule(new Runnable() {
                        @Override
                        public void run() {
                            SocketEvent evt = new SocketEvent();
                            evt.type = SocketEvent.SocketEventType.EVENT_RECONNECT;
                            eventQueue.add(evt);
                        }
                    }, 5L, TimeUnit.SECONDS);
                }
                else if (evtType== SocketEvent.SocketEventType.EVENT_TRANSPORT_RECEIVE) {
                    // received message from server
                    String msg = event.name;
                    listener.onPacket(connectionId, msg);
                }
                else if (evtType==SocketEvent.SocketEventType.EVENT_RECONNECT) {
                    // Returning true makes run build a new socket.
                    return true;
                }
                else if (evtType==SocketEvent.SocketEventType.EVENT_CLOSETIMEOUT) {
                    // The pending reconnect is cancelled before failing; run then sees FINISHED
                    // and does not call finishClosed.
                    reconnectFuture.cancel(true);
                    finishWithError("close timeout");
                    return false;
                }
                else if (evtType==SocketEvent.SocketEventType.EVENT_CLOSEREQUEST) {
                    // Normally the closed check above returns first, since close sets closed
                    // before it queues this event.
                    return false;
                }
                else if (evtType==SocketEvent.SocketEventType.EVENT_DISCONNECT_DISPATCH) {
                    String reason="disconnected by user";
                    listener.onDisconnect(connectionId, event.name, reason, false);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The usual order is DISCONNECTED to CONNECTING to CONNECTED, then back and forth between
     * CONNECTED and RECONNECTING, ending at FINISHED.
     */
    enum ConnectionState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        RECONNECTING,
        FINISHED
    }
}

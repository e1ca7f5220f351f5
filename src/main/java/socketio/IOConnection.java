/*
 * Multiplexes namespaces over one shared transport. openNamespace registers a namespace under its
 * endpoint and starts a SocketIoClient for the first one; onPacket parses each incoming message
 * and routes it by endpoint; onDisconnect tears down one namespace or the whole link. The
 * namespaces map and pendingAcks (message id to the namespace awaiting that ack) are shared with
 * Namespace, which gets ids from nextId and records them through registerAck. readyState and
 * transport change only inside synchronized(this), and subclasses supply the concrete Namespace
 * through createNamespace.
 */
package socketio;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

public abstract class IOConnection implements ConnectionListener {
    enum ReadyState {
        DISCONNECTED, CONNECTING, CONNECTED
    }
    /**
     * Backs nextId; the first id handed out is "1".
     */
    AtomicInteger idCounter = new AtomicInteger(0);
    ConcurrentHashMap namespaces = new ConcurrentHashMap<>(); // endpoint -> Namespace
    ConcurrentHashMap pendingAcks = new ConcurrentHashMap(); // messageId -> namespace
    /**
     * Goes DISCONNECTED to CONNECTING in openNamespace and to CONNECTED in onConnected, and
     * returns to DISCONNECTED when the whole link or the last namespace closes.
     */
    ReadyState readyState = IOConnection.ReadyState.DISCONNECTED;

    String url;

    // only one connection exists at the same time
    Transport transport = null;

    public IOConnection(String s) {
        url = s;
    }


    @Override
    public void onHeartbeat(int id) {

    }

    @Override
    public void onPacket(int id, String message) {
        // Messages that don't match the packet pattern are dropped.
        Packet packet = Packet.parse(message);
        if (packet == null) {
            return;
        }

        // A heartbeat is answered with one of our own before any endpoint lookup, so it needs no
        // open namespace.
        if(packet.getType() == 2) {
            sendPacket(Packet.createHeartbeat((String)null));
        } else {
            // getEndpoint turns a missing endpoint into "", the key openNamespace uses for the
            // default namespace; packets for endpoints not open here are ignored.
            Namespace ns = (Namespace)namespaces.get(packet.getEndpoint());
            if (ns == null) {
                return;
            }

            // ackFlag 1 asks for an automatic ack and 2 leaves acking to the receiver, so the
            // message id is passed down only for 2.
            int ackFlag = packet.getAckFlag();
            switch(packet.getType()) {
                case 0:
                    // A disconnect for the default endpoint "" closes the whole connection,
                    // because onDisconnect treats an empty endpoint that way.
                    onDisconnect(id, packet.getEndpoint(), "got disconnect packet : " + packet.getReason(), false);
                    break;
                case 1:
                    ns.onConnect();
                    break;
                case 2:
                default:
                    break;
                case 3:
                    // Acks at once with no args, e.g. an incoming "3:7::hi" gets "6:::7" back
                    // before onMessage runs.
                    if (ackFlag == 1) {
                        sendAck(packet.getMessageId(), (JSONArray)null);
                    }

                    ns.onMessage(packet.getData(), ackFlag == 2 ? packet.getMessageId() : null);
                    break;
                case 4:
                    if (ackFlag == 1) {
                        sendAck(packet.getMessageId(), (JSONArray)null);
                    }

                    ns.onJsonMessage(packet.getJsonData(), ackFlag == 2 ? packet.getMessageId() : null);
                    break;
                case 5:
                    // Events get no automatic ack; only an id marked with "+" reaches onEvent.
                    ns.onEvent(packet.getName(), packet.getArguments(), ackFlag == 2 ? packet.getMessageId() : null);
                    break;
                case 6:
                    // Removing the id makes each ack response fire at most once; unknown or
                    // repeated ids are dropped.
                    Namespace ns2 = (Namespace)pendingAcks.remove(packet.getAckId());
                    if (ns2 != null) {
                        ns2.onAckResponse(packet.getAckId(), packet.getArgs());
                    }
                    break;
                case 7:
                    // Error packets take the disconnect path with isError true, so affected
                    // namespaces get onError instead of onDisconnect.
                    onDisconnect(id, packet.getEndpoint(), "got error packet : " + packet.getReason(), true);
            }

        }
    }

    @Override
    public void onConnected(int id) {
        synchronized (this) {
            readyState = ReadyState.CONNECTED;
        }
    }

    @Override
    public void onConnectFailed(int id, String err) {
        // The empty endpoint tears down the whole connection and reports "connectfailed" to every
        // namespace as an error.
        onDisconnect(id, "", "connectfailed", true);
    }

    @Override
    public void onDisconnect(int id, String endpoint, String err, boolean isError) {
        // For the whole link, state is reset and the namespaces map is swapped for a fresh one
        // under the lock; the callbacks then run outside the lock on the detached map.
        if (endpoint == null || endpoint.equals("")) {
            ConcurrentHashMap map;
            synchronized (this) {
                pendingAcks.clear();
                readyState = ReadyState.DISCONNECTED;
                transport.close();
                transport = null;
                map = namespaces;
                namespaces = new ConcurrentHashMap();
            }

            for (Object value: map.entrySet()) {
                Namespace namespace = (Namespace)((Map.Entry) value).getValue();
                if (isError) {
                    namespace.onError(err);
                } else {
                    namespace.onDisconnect();
                }
            }
        } else {
            Namespace ns;
            synchronized (this) {
                // Drops only this namespace and the pending acks it registered; its ackCallbacks
                // keys are the same ids emit put into pendingAcks.
                ns = (Namespace)namespaces.remove(endpoint);
                if (ns == null) {
                    return;
                }

                for (Object value: ns.ackCallbacks.entrySet()) {
                    pendingAcks.remove(((Map.Entry) value).getKey());
                }

                // Closing the last namespace also closes the shared transport, so the next
                // openNamespace starts a new one.
                if (namespaces.size() == 0) {
                    pendingAcks.clear();
                    readyState = ReadyState.DISCONNECTED;
                    transport.close();
                    transport = null;
                }
            }

            if (isError) {
                ns.onError(err);
            } else {
                ns.onDisconnect();
            }
        }
    }

    /**
     * Called under the connection lock from openNamespace; the result is stored under the given
     * endpoint.
     */
    protected abstract Namespace createNamespace(String endpoint, ConnectionCallback callback);

    public Namespace openNamespace(String namespace, ConnectionCallback callback) {
        Namespace newNamespace = null;
        // A null name maps to "", the default namespace key.
        if(namespace == null) {
            namespace = "";
        }

        // do connect
        synchronized (this) {
            // A name that is already open returns null rather than the existing namespace.
            if(!namespaces.containsKey(namespace)) {
                newNamespace = this.createNamespace(namespace, callback);
                namespaces.put(namespace, newNamespace);

                // Only the first namespace on a disconnected link creates and connects a
                // transport; later ones reuse it.
                switch (readyState) {
                    case DISCONNECTED:
                        readyState = ReadyState.CONNECTING;
                        transport = new SocketIoClient(0, this, this.url);
                        transport.connect();
                        break;
                    case CONNECTING:
                    case CONNECTED:
                        break;
                }
            }
        }

        return newNamespace;
    }

    // send directly
    void sendText(String message) {
        synchronized (this) {
            // Sends are dropped without error while no transport exists, e.g. after a full
            // disconnect.
            if (transport != null) {
                transport.sendRaw(message);
            }
        }
    }

    void sendAck(String messageId, JSONArray args) {
        // The received message id becomes the reply's ack id, and the reply carries no id of its
        // own.
        sendPacket(Packet.createAck(null, messageId, args));
    }

    void sendPacket(Packet packet) {
        // Encoding happens outside the lock; only the transport access is synchronized.
        String encoded = packet.encode();
        synchronized (this) {
            if (transport != null) {
                transport.send(encoded);
            }
        }
    }

    // internal method for namespaces.
    String nextId() {
        // incrementAndGet keeps ids unique across threads for this connection.
        return String.valueOf(idCounter.incrementAndGet());
    }

    void registerAck(String messageId, Namespace namespace) {
        // A clash throws RuntimeException rather than overwriting the namespace already waiting on
        // that id.
        if (pendingAcks.containsKey(messageId)) {
            throw new RuntimeException("duplicate id");
        } else {
            pendingAcks.put(messageId, namespace);
        }
    }
}

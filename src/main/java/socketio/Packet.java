/*
 * Encodes and decodes the colon-delimited text packets of the socket.io wire format: type,
 * optional message id with an optional "+", endpoint and payload. parse matches the whole string
 * against packetPattern, then decodes the payload by type as plain text, JSON object, event, ack
 * or error, while serialize rebuilds the same layout. The create methods build the outgoing
 * packets that IOConnection and Namespace send. Types are 0 disconnect, 1 connect, 2 heartbeat, 3
 * message, 4 JSON, 5 event, 6 ack and 7 error.
 */
package socketio;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Packet {

    /**
     * Groups are 1 type, 2 message id, 3 "+" marker, 4 endpoint and 5 payload; e.g.
     * "5:1+::{"name":"x"}" gives type 5, id 1, "+", no endpoint and the JSON payload, which may
     * itself contain colons.
     */
    static Pattern packetPattern = Pattern.compile("^([^:]+):([0-9]+)?(\\+)?:([^:]+)?:?(.*)?$", 0);
    /**
     * Splits an ack payload into the acked id, an optional "+", and the rest, read as a JSON array
     * of arguments.
     */
    static Pattern ackArgsPattern = Pattern.compile("^([0-9]+)(\\+)?(.*)");
    private int type;
    private String messageId = null;
    /**
     * 0 means no id, 1 an automatic ack and 2 an ack left to the receiver; parse sets it from the
     * id and "+".
     */
    private int ackFlag = 0;
    private String endpoint = null;
    private String data = null;
    private String ackId = null;
    private String reason = "";
    private String advice = "";
    private JSONObject jsonData = null;
    private JSONArray args = null;
    private String name;

    /**
     * ackFlag stays 0, so ackId 12 with args [1] serializes as "6:::12+[1]".
     */
    static Packet createAck(String messageId, String ackId, JSONArray args) {
        Packet packet = new Packet();
        packet.type = 6;
        packet.messageId = messageId;
        packet.ackId = ackId;
        packet.args = args;
        return packet;
    }

    /**
     * messageId is not stored, so the packet serializes with no id, e.g. "0::/chat".
     */
    static Packet createDisconnect(String messageId, String endpoint) {
        Packet packet = new Packet();
        packet.type = 0;
        packet.ackFlag = 0;
        packet.endpoint = endpoint;
        return packet;
    }

    /**
     * ackFlag decides how messageId is written: 2 appends "+", 1 writes it bare, 0 leaves it out
     * even when non-null.
     */
    static Packet createEvent(String messageId, int ackFlag, String endpoint, String name, JSONArray args) {
        Packet packet = new Packet();
        packet.type = 5;
        packet.messageId = messageId;
        packet.ackFlag = ackFlag;
        packet.endpoint = endpoint;
        packet.name = name;
        packet.args = args;
        return packet;
    }

    /**
     * Serializes to "2::"; the messageId argument is not used.
     */
    static Packet createHeartbeat(String messageId) {
        Packet packet = new Packet();
        packet.type = 2;
        packet.ackFlag = 0;
        return packet;
    }

    static Packet parse(String str) {
        Packet packet = new Packet();
        Matcher matcher = packetPattern.matcher(str.toString());

        // has invalid packet, return null.
        if (!matcher.matches()) {
            return null;
        }

        // A non-numeric type, which group 1 allows, throws NumberFormatException here instead of
        // returning null.
        packet.type = Integer.valueOf(matcher.group(1)).intValue();
        packet.messageId = matcher.group(2);
        packet.data = matcher.group(5);
        packet.endpoint = matcher.group(4);
        // An id alone gives ackFlag 1 and an id followed by "+" gives 2; with no id it stays 0
        // even if "+" is present.
        if (packet.messageId != null) {
            if (matcher.group(3) != null) {
                packet.ackFlag = 2;
            } else {
                packet.ackFlag = 1;
            }
        }

        // malformed JSON payloads are ignored and leave the fields unset
        switch(packet.type) {
            case 3:
                // An empty message payload becomes "", so onMessage is not handed null data.
                if (packet.data == null) {
                    packet.data = "";
                }
                break;
            case 4:
                try {
                    packet.jsonData = new JSONObject(packet.data);
                } catch (JSONException ignored) {
                }
                break;
            case 5:
                try {
                    JSONObject json = new JSONObject(packet.data);
                    packet.name = json.getString("name");
                    packet.args = json.getJSONArray("args");
                } catch (JSONException ignored) {
                }
                break;
            case 6:
                // For "12+[\"a\"]" ackId becomes "12" and args ["a"]; for a bare "12" the third
                // group is "" rather than null, the JSONArray parse fails and args stays null.
                Matcher ackSubMatcher = ackArgsPattern.matcher(packet.data);
                if (ackSubMatcher.matches()) {
                    packet.ackId = ackSubMatcher.group(1);
                    if (ackSubMatcher.group(3) != null) {
                        try {
                            packet.args = new JSONArray(ackSubMatcher.group(3));
                        } catch (JSONException ignored) {
                        }
                    }
                }
                break;
            case 7:
                // For "a+b" reason is "a" and advice "b"; with no "+" only reason is set.
                String[] reasonData = packet.data.split("\\+");
                if (reasonData.length > 0) {
                    packet.reason = reasonData[0];
                }

                if (reasonData.length > 1) {
                    packet.advice = reasonData[1];
                }
                break;
            default:
                break;
        }

        packet.validate();
        return packet;
    }

    static String serialize(Packet packet) {
        String payload;
        switch(packet.type) {
            case 3:
                payload = packet.data;
                if (payload == null) {
                    payload = "";
                }
                break;
            case 4:
                // Type 4 needs jsonData set, or this throws NullPointerException.
                payload = packet.jsonData.toString();
                break;
            case 5:
                JSONObject json = new JSONObject();

                try {
                    json.put("name", packet.name);
                    // args is optional; without it the event JSON carries only the name.
                    if (packet.args != null) {
                        json.put("args", packet.args);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                payload = json.toString();
                break;
            case 6:
                // Writes the ack id, then "+" and the args when present, the layout ackArgsPattern
                // reads back.
                payload = packet.ackId;
                if (packet.args != null) {
                    payload = payload + "+" + packet.args.toString();
                }
                break;
            case 7:
                payload = packet.reason;
                if (payload == null) {
                    payload = "";
                }

                // Advice is appended after "+" only when non-empty, matching the split in parse.
                if (packet.advice != null && !packet.advice.equals("")) {
                    payload = payload + "+" + packet.advice;
                }
                break;
            default:
                payload = "";
                break;
        }

        // E.g. type 5 with id 4 and ackFlag 2 gives "5:4+".
        String ackHeader = packet.type + ":";
        switch (packet.ackFlag) {
            case 2:
                ackHeader += packet.messageId + "+";
                break;
            case 1:
                ackHeader += packet.messageId;
                break;
            default:
                break;
        }

        // The endpoint field is always written, even empty, so an ack for 12 reads "6:::12".
        String endpointStr = ackHeader + ":";
        if (packet.endpoint != null) {
            endpointStr = endpointStr + packet.endpoint;
        }

        // An empty payload drops the last separator, so a heartbeat is "2::" not "2:::".
        return !payload.equals("") ? endpointStr + ":" + payload : endpointStr;
    }

    void validate() {

    }

    String encode() {
        return serialize(this);
    }

    JSONArray getArgs() {
        return this.args;
    }

    String getAckId() {
        return this.ackId;
    }

    int getAckFlag() {
        return this.ackFlag;
    }

    /**
     * Null maps to "", the key of the default namespace in IOConnection.
     */
    String getEndpoint() {
        return this.endpoint == null ? "" : this.endpoint;
    }

    /**
     * Reads the same field as getArgs; IOConnection uses this for events and getArgs for acks.
     */
    JSONArray getArguments() {
        return this.args;
    }

    String getName() {
        return name;
    }

    String getMessageId() {
        return this.messageId;
    }

    JSONObject getJsonData() {
        return this.jsonData;
    }

    String getData() {
        return this.data;
    }

    String getReason() {
        return this.reason == null ? "" : this.reason;
    }

    int getType() {
        return this.type;
    }
}

package jp.co.dorsario.sst.data;

import java.security.MessageDigest;
import java.security.SecureRandom;

import app.sst.protocol.SstRequestPayload;

/**
 * Matching data sent by sound (type code 1): the service id of the matching stage, an 8-byte
 * header and a 7-byte tail. The header names the channel on the matching server, tail bytes 1-6
 * the owner's access key, and the MD5 of header and tail is the key the data is encoded with. The
 * top bit of the first tail byte is the extended flag.
 */
public class SstMatchingData implements SstRequestPayload {
    private final int typeCode;
    private final int id;
    private final byte[] header;
    private final byte[] tail;
    private final boolean extended;

    /** New random matching data for a stage of the given list type. */
    public SstMatchingData(int stageListType, int stageId, boolean extended) {
        SecureRandom random = new SecureRandom();
        this.typeCode = stageListType;
        this.id = stageId;
        this.header = new byte[8];
        this.tail = new byte[7];
        random.nextBytes(header);
        random.nextBytes(tail);
        tail[0] = (byte) (extended ? (tail[0] | 0x80) : (tail[0] & 0x7f));
        this.extended = extended;
    }

    public SstMatchingData(int typeCode, int id, byte[] header, byte[] tail, boolean extended) {
        this.typeCode = typeCode;
        this.id = id;
        this.header = header;
        this.tail = tail;
        this.extended = extended;
    }

    @Override
    public int getTypeCode() {
        return typeCode;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String buildQueryString(long timestampSeconds) {
        return "v=m&x=" + e();
    }

    public byte[] getHeader() {
        return header;
    }

    public byte[] getTail() {
        return tail;
    }


    public boolean isValid() {
        return typeCode == 1 && header != null && header.length == 8 && tail != null && tail.length == 7;
    }

    /** The stage id. */
    public int a() {
        return id;
    }

    /** The stage list type. */
    public int c() {
        return typeCode;
    }

    /** The channel name. */
    public String e() {
        return hex(header, 0, header.length);
    }

    /** The key the matched data is encoded with. */
    public byte[] f() {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(header);
            md5.update(tail);
            return md5.digest();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The owner's access key. */
    public String g() {
        return hex(tail, 1, tail.length - 1);
    }

    private static String hex(byte[] bytes, int from, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < from + length; i++) {
            sb.append(String.format("%02x", bytes[i] & 0xff));
        }
        return sb.toString();
    }
}

/*
 * Converts between byte arrays and SST message objects. decodeMessage reads a one-byte type code
 * and a 3-byte little-endian id, then parses a body whose layout depends on the type. It returns
 * the SstRequestPayload class for that type, and encodeMatchingData writes the same layout for
 * matching data. ByteArrayInputStream.read returns fewer bytes than asked near the end of data, so
 * each read is checked against its wanted size, and a short read raises MessageFormatException.
 * Bytes after a complete body are never read and are ignored.
 */
package app.sst.protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import jp.co.dorsario.sst.data.SstMatchingData;

public abstract class SstMessageCodec {
    public static byte[] encodeMatchingData(SstMatchingData matchingData) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits of the type code.
        buffer.write(matchingData.getTypeCode());

        // The id is written as 3 bytes, lowest first, the form readIntFromStream(stream, 3) reads
        // back, and bits above 24 are dropped. Example: id 70000 (0x011170) is written as 0x70,
        // 0x11, 0x01.
        buffer.write(matchingData.getId() & 0xff);
        buffer.write((matchingData.getId() >> 8) & 0xff);
        buffer.write((matchingData.getId() >> 16) & 0xff);

        try {
            // The catch exists only because OutputStream.write(byte[]) declares IOException. With
            // an 8-byte header and a 7-byte tail, the result is the 19-byte form that case 1
            // parses.
            buffer.write(matchingData.getHeader());
            buffer.write(matchingData.getTail());
        } catch (IOException e) {
            throw new RuntimeException("I/O error in makeDataFromMatchingData");
        }

        return buffer.toByteArray();
    }

    // The first byte is the type code, followed by a 3-byte little-endian id and the type's body.
    public static SstRequestPayload decodeMessage(byte[] data) throws MessageFormatException {
        ByteArrayInputStream stream = new ByteArrayInputStream(data);

        // Empty data fails here with MessageFormatException, because a read at the end of data
        // returns -1.
        int typeCode = readIntFromStream(stream, 1);
        switch (typeCode) {
            case 0: {
                int serviceId = readIntFromStream(stream, 3);
                // Type 0 has a 9-byte body, the payload of Version2Payload.
                byte[] payload = new byte[9];
                if (stream.read(payload, 0, 9) != 9) {
                    throw new MessageFormatException("data length error");
                }
                return new Version2Payload(serviceId, payload);
            }
            case 1: {
                int serviceId = readIntFromStream(stream, 3);
                byte[] header = new byte[8];
                byte[] tail = new byte[7];
                if (stream.read(header, 0, 8) != 8) {
                    throw new MessageFormatException("data length error");
                }
                if (stream.read(tail, 0, 7) != 7) {
                    throw new MessageFormatException("data length error");
                }
                // The high bit of the tail's first byte becomes the extended flag; 0x85 gives true
                // and 0x05 gives false.
                boolean extended = (tail[0] & 0x80) != 0;
                return new SstMatchingData(typeCode, serviceId, header, tail, extended);
            }
            case 2: {
                int serviceId = readIntFromStream(stream, 3);
                // The 2-byte little-endian length sets how many bytes follow; 0x05 0x00 reads 5
                // characters.
                int suffixLength = readIntFromStream(stream, 2);
                String serviceData = readStringFromStream(stream, suffixLength);
                return new ServiceDataWithSuffix(serviceId, serviceData);
            }
            case 3: {
                int serviceId = readIntFromStream(stream, 3);
                // Types 3 and 4 take 13-byte bodies, while types 0, 5 and 8 take 9-byte bodies.
                byte[] payload = new byte[13];
                if (stream.read(payload, 0, 13) != 13) {
                    throw new MessageFormatException("data length error");
                }
                return new N3Payload(serviceId, payload);
            }
            case 4: {
                int serviceId = readIntFromStream(stream, 3);
                byte[] payload = new byte[13];
                if (stream.read(payload, 0, 13) != 13) {
                    throw new MessageFormatException("data length error");
                }
                return new Version4Payload(serviceId, payload);
            }
            case 5: {
                int serviceId = readIntFromStream(stream, 3);
                byte[] payload = new byte[9];
                if (stream.read(payload, 0, 9) != 9) {
                    throw new MessageFormatException("data length error");
                }
                return new N5Payload(serviceId, payload);
            }
            case 8: {
                int serviceId = readIntFromStream(stream, 3);
                byte[] payload = new byte[9];
                if (stream.read(payload, 0, 9) != 9) {
                    throw new MessageFormatException("data length error");
                }
                return new N6Payload(serviceId, payload);
            }
            case 10: {
                int serviceId = readIntFromStream(stream, 3);
                // Type 10 has a fixed body of 6 characters.
                String serviceData = readStringFromStream(stream, 6);
                return new FixedStringPayload(serviceId, serviceData);
            }
            case 11: {
                int serviceId = readIntFromStream(stream, 3);
                // Type 11 carries an 8-byte little-endian value.
                long timestamp = readLongFromStream(stream, 8);
                return new LongPayload(serviceId, timestamp);
            }
            case 19: {
                // Types 19 and 20 take everything after the 4 header bytes as the body, and data
                // shorter than 4 bytes is rejected before the id is read. Example: 20 bytes of
                // data give a 16-byte body.
                int available = data.length - 4;
                if (available < 0) {
                    throw new MessageFormatException("data length error");
                }
                int serviceId = readIntFromStream(stream, 3);
                byte[] payload = new byte[available];
                if (stream.read(payload, 0, available) != available) {
                    throw new MessageFormatException("data length error");
                }
                return new G1Payload(serviceId, payload);
            }
            case 20: {
                int available = data.length - 4;
                if (available < 0) {
                    throw new MessageFormatException("data length error");
                }
                int serviceId = readIntFromStream(stream, 3);
                byte[] payload = new byte[available];
                if (stream.read(payload, 0, available) != available) {
                    throw new MessageFormatException("data length error");
                }
                return new G2Payload(serviceId, payload);
            }
            default:
                // An unknown type code still needs a 3-byte id. EmptyPayload keeps the type code,
                // and any body bytes are ignored.
                int serviceId = readIntFromStream(stream, 3);
                return new EmptyPayload(typeCode, serviceId);
        }
    }

    private static int readIntFromStream(ByteArrayInputStream stream, int size)
            throws MessageFormatException {
        byte[] bytes = new byte[size];
        if (stream.read(bytes, 0, size) != size) {
            throw new MessageFormatException("data length error");
        }
        // Callers pass sizes 1 to 3 only, so the assembled value always fits in a non-negative
        // int.
        return readLittleEndianInt(bytes, size);
    }

    private static String readStringFromStream(ByteArrayInputStream stream, int size)
            throws MessageFormatException {
        byte[] bytes = new byte[size];
        if (stream.read(bytes, 0, size) != size) {
            throw new MessageFormatException("data length error");
        }
        return bytesToString(bytes);
    }

    private static long readLongFromStream(ByteArrayInputStream stream, int size)
            throws MessageFormatException {
        byte[] bytes = new byte[size];
        if (stream.read(bytes, 0, size) != size) {
            throw new MessageFormatException("data length error");
        }
        return readLongAt(bytes, 0, size);
    }

    private static String bytesToString(byte[] bytes) {
        return bytesToStringRange(bytes, 0, bytes.length);
    }

    private static String bytesToStringRange(byte[] bytes, int start, int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each byte becomes one char by a direct cast with no charset decoding, so the string
            // has as many chars as there are bytes.
            builder.append((char) bytes[start + i]);
        }
        return builder.toString();
    }

    private static int readLittleEndianInt(byte[] bytes, int size) {
        return readIntAt(bytes, 0, size);
    }

    private static int readIntAt(byte[] bytes, int offset, int size) {
        int value = 0;
        for (int i = 0; i < size; i++) {
            // Little-endian: byte i supplies bits 8i to 8i+7. Example: 0x34, 0x12, 0x00 gives
            // 0x1234 = 4660.
            value |= (bytes[offset + i] & 0xff) << (i * 8);
        }
        return value;
    }

    private static long readLongAt(byte[] bytes, int offset, int size) {
        long value = 0L;
        for (int i = 0; i < size; i++) {
            // The 0xffL mask makes this a long shift. An int shift uses the count modulo 32, so
            // byte 5 would land on bits 8 to 15.
            value |= (bytes[offset + i] & 0xffL) << (i * 8);
        }
        return value;
    }

    /**
     * Raised for any short read, whether in the type code, the id, a length field or a body.
     */
    public static class MessageFormatException extends Exception {
        public MessageFormatException(String message) {
            super(message);
        }
    }
}

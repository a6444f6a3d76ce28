/*
 * Builds and parses the fixed 33-byte binary header that comes before each message body.
 * wrapHeaderIntoBody writes, in order, the version, message type, charset, compress and pack
 * bytes, then the app id, body length, service id, command, sequence and reserved bytes, followed
 * by the body. extractFromRawBytes reads the same fields back in the same order into a new
 * instance, and it returns null when the version or app id differs. ServiceData carries the
 * service id, command and sequence, and it forms the key used to look up transformers.
 */
package com.ralrebex.remote.message.codec;

import java.nio.ByteBuffer;

public class ProtocolHeaderInfo {
    private final int version = 1;   //version, one byte
    private int msgType;    //messageType, one byte
    private int charsetType = 0;    //charsetType, one byte
    private int compressType;       //compress type, one byte
    private int packType;           //pack type, one byte
    /**
     * Always equals APP_ID; extractFromRawBytes compares the wire value against it rather than
     * storing it.
     */
    private final Short appId = APP_ID;      //AppId, 2 byte

    private int bodyLength;       //bodyLength, 4 byte

    private ServiceData service;  //service, a short id and two int values, 10 byte
    /**
     * Its byte length must stay 12, because wrapHeaderIntoBody writes it, extractFromRawBytes
     * reads RESERVED.length() bytes, and getHeaderLengthInBytes counts 12 for it.
     */
    public static String RESERVED = "000000000000";
    public byte[] reserverd = RESERVED.getBytes(); //reserved, 12 byte

    private static final int VERSION_1 = 1;
    private int encryptType = 0;        //encryptType, one byte

    /**
     * Evaluates to 1, because masking with 0x0000FFFF leaves the value unchanged before the cast
     * to short.
     */
    private static Short APP_ID = (short) (1 & 0x0000FFFF);

    /**
     * Values for the message-type byte passed to wrapHeaderIntoBody and returned by getMsgType.
     */
    public static final int MSG_TYPE_PING = 0;
    public static final int MSG_TYPE_REQUEST = 1;
    public static final int MSG_TYPE_RESPONSE = 2;


    /**
     * Must equal the bytes written in wrapHeaderIntoBody, so changing any field width means
     * updating this sum.
     */
    public static int getHeaderLengthInBytes() {
        //header length in bytes, 1 + 1 + 1 + 1 + 1 + 2 + 4 + 2 + 4 + 4 + 12
        return 33;
    }

    public static byte[] wrapHeaderIntoBody(int msgType,
                                            int packType, int compressType,
                                            ServiceData serviceData,
                                            byte[] body) {
        // For a 100-byte body the buffer is 133 bytes and the length field holds 100.
        int total = getHeaderLengthInBytes() + body.length;

        ByteBuffer buffer = ByteBuffer.allocate(total);
        buffer.put((byte) VERSION_1);
        buffer.put((byte) msgType);
        // The charset byte is always CodecManager.CHARSET_TYPE_UTF8, and there is no parameter to
        // change it.
        buffer.put((byte) CodecManager.CHARSET_TYPE_UTF8); // char set
        buffer.put((byte) compressType);
        buffer.put((byte) packType);

        // Shorts and ints are written big-endian, ByteBuffer's default order, and
        // extractFromRawBytes reads them in the same order.
        buffer.putShort(APP_ID);

        buffer.putInt(body.length);

        // serviceId is a boxed Short, so a null id throws NullPointerException when it is unboxed
        // here.
        buffer.putShort(serviceData.serviceId);
        buffer.putInt(serviceData.command);
        buffer.putInt(serviceData.sequence);

        buffer.put(RESERVED.getBytes());

        buffer.put(body);

        buffer.flip();
        // array() returns the whole backing array, which is exactly total bytes long because it
        // was allocated to that size and filled completely.
        return buffer.array();
    }

    public static ProtocolHeaderInfo extractFromRawBytes(byte[] rawBytes) {
        ByteBuffer buffer = ByteBuffer.wrap(rawBytes);
        // Each single-byte field is read as a signed byte, so values above 127 come back negative.
        // A version other than 1 rejects the header.
        int version = buffer.get();
        if (version != VERSION_1) {
            return null;
        }

        ProtocolHeaderInfo info = new ProtocolHeaderInfo();
        info.service = new ServiceData();
        info.msgType = buffer.get();
        info.charsetType = buffer.get();
        info.compressType = buffer.get();
        info.packType = buffer.get();

        // A mismatched app id returns null rather than a partial header. Input that ends before
        // the 33 header bytes throws BufferUnderflowException.
        int appId = buffer.getShort();
        if (appId != APP_ID){
        	return null;
        }
        // bodyLength is recorded as read; the body itself stays in rawBytes starting at offset 33.
        info.bodyLength = buffer.getInt();

        info.service.serviceId = buffer.getShort();
        info.service.command = buffer.getInt();
        info.service.sequence = buffer.getInt();

        info.reserverd = new byte[RESERVED.length()];
        buffer.get(info.reserverd);

        return info;
    }

    public int getPackType() {
        return packType;
    }

    public void setPackType(int packType) {
        this.packType = packType;
    }

    public int getCompressType() {
        return compressType;
    }

    public void setCompressType(int compressType) {
        this.compressType = compressType;
    }

    public ServiceData getServiceData() {
        return service;
    }
    
    public int getCommand(){
    	// Returns 0 for instances made with the constructor, whose service stays null until
    	// extractFromRawBytes sets it.
    	return service != null ? service.command : 0;
    }

    public int getVersion() {
        return version;
    }

    public int getAppId() {
        return appId;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getBodyLength() {
        return bodyLength;
    }

    public void setBodyLength(int bodyLength) {
        this.bodyLength = bodyLength;
    }

    public int getCharsetType() {
        return charsetType;
    }

    public void setCharsetType(int charsetType) {
        this.charsetType = charsetType;
    }

    /**
     * Public mutable fields; serviceId is a boxed Short and may be null.
     */
    public static class ServiceData {
        public Short serviceId;
        public int command;
        public int sequence;
        /**
         * For example, service 3 and command 1001 give 3_1001, and a null serviceId gives
         * null_1001.
         */
        public String getKey(){
        	return serviceId + "_" + command;
        }
    }
}

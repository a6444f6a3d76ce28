/*
 * Turns outgoing messages into framed bytes and incoming bytes back into messages through one
 * shared instance. Encoding picks a body codec from the codecs map, optionally gzips the body and
 * prepends a ProtocolHeaderInfo header. Decoding is split in two: decodeRaw reads the header and
 * undoes gzip, then decodeBody hands the body slice to the codec for a given pack type. The
 * encryption flag and secret key are also kept on this instance.
 */
package com.ralrebex.remote.message.codec;

import com.ralrebex.remote.exception.CodecException;
import com.ralrebex.remote.exception.EncodeException;
import com.ralrebex.remote.log.RemoteLog;
import com.ralrebex.remote.manager.MessageManager;
import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.message.codec.msgpack.MsgPackCodecImpl;
import com.ralrebex.remote.message.codec.plain.PlainCodecImpl;
import com.ralrebex.remote.util.CloseUtil;
import com.ralrebex.remote.util.GzipUtil;
import com.ralrebex.remote.util.KyLog;
import com.ralrebex.remote.websocket.ErrorCode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;

import javax.crypto.SecretKey;

public class CodecManager {

    private static final String TAG = "CodecManager";

    /**
     * Pack type values double as keys into codecs, which initCodecs fills; any other value makes
     * encodeBody or decodeBody fail with CODEC_NOT_FOUND.
     */
    public static final int PACK_TYPE_MESSAGEPACK = 1;
    public static final int PACK_TYPE_PLAIN = 0;

    /**
     * Only COMPRESS_TYPE_GZIP triggers work in encode and decodeRaw; any other value leaves the
     * body as it is.
     */
    public static final int COMPRESS_TYPE_PLAIN = 0;
    public static final int COMPRESS_TYPE_GZIP = 1;

    public static final int ENCRYPT_TYPE_PLAIN = 0;
    public static final int ENCRYPT_TYPE_AES256 = 1;

    public static final int CHARSET_TYPE_UTF8 = 0;
    public static final int CHARSET_TYPE_GB2312 = 1;
    public static final int CHARSET_TYPE_GBK = 2;

    private HashMap<Integer, Codec> codecs = new HashMap<Integer, Codec>();

    /**
     * Built eagerly when the class loads. The private constructor leaves getSharedInstance as the
     * way in, so all callers share one codecs map, one flag and one key.
     */
    private static CodecManager codecService = new CodecManager();

    private boolean isEncrypt;

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public void setEncrypt(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    /**
     * Needs both the flag and a key; setting the flag without a key reports false.
     */
    public boolean isEncryptReady() {
        return isEncrypt && secretKey != null;
    }

    public void setSecretKey(SecretKey secretKey) {
        this.secretKey = secretKey;
    }

    public SecretKey getSecretKey() {
        return secretKey;
    }

    private SecretKey secretKey;

    public static CodecManager getSharedInstance() {
        return codecService;
    }

    private CodecManager() {
        initCodecs();
    }

    /**
     * Registers PlainCodecImpl under 0 and MsgPackCodecImpl under 1.
     */
    protected void initCodecs() {
        codecs.put(PACK_TYPE_PLAIN, new PlainCodecImpl());

        codecs.put(PACK_TYPE_MESSAGEPACK, new MsgPackCodecImpl());
    }

    public byte[] encode(final NetworkMessage msg, int compressType) throws EncodeException {

        // the header's message type (byte 1): a ping (cmd 101) is ProtocolHeaderInfo.MSG_TYPE_PING
        // (0), everything else MSG_TYPE_REQUEST (1); the body codec is chosen below
        int msgType = msg.getCmd() == 101 ? ProtocolHeaderInfo.MSG_TYPE_PING
                : ProtocolHeaderInfo.MSG_TYPE_REQUEST;

        // Command, service id and sequence are copied into the header so the receiver can rebuild
        // them, as DefaultMessageTransformer does from ServiceData.
        ProtocolHeaderInfo.ServiceData serviceData = new ProtocolHeaderInfo.ServiceData();
        serviceData.command = msg.getCmd();
        serviceData.serviceId = msg.getServiceId();
        serviceData.sequence = msg.getSequence();

        // The body codec, which header byte 4 names for the receiver, depends only on
        // MessageManager.usePlainCodec(), never on isEncrypt or secretKey here.
        int packType =
                MessageManager.getInstance().usePlainCodec() ? CodecManager.PACK_TYPE_PLAIN
                        : CodecManager.PACK_TYPE_MESSAGEPACK;

        byte[] bodyData = encodeBody(packType, msg);

        if (compressType == COMPRESS_TYPE_GZIP) {

            try {

                bodyData = compressGzip(bodyData, 0, bodyData.length);

            } catch (Exception e) {

                // The failed call never assigned bodyData, so the uncompressed bytes go out and
                // the header must say plain to match them.
                compressType = COMPRESS_TYPE_PLAIN;
            }
        }

        // The header records the message type, the codec and the compression finally used, so
        // decodeRaw and decodeBody can undo them.
        return ProtocolHeaderInfo.wrapHeaderIntoBody(msgType, packType, compressType,
                        serviceData, bodyData);
    }

    private byte[] encodeBody(int packType, NetworkMessage msg) throws EncodeException {
        if (msg == null) {
            throw new EncodeException(ErrorCode.INVALID_DATA, null);
        }

        Codec encoder = codecs.get(packType);

        if (encoder == null) {

            throw new EncodeException(ErrorCode.CODEC_NOT_FOUND, msg.getData());
        }

        // Command 0 is rejected only while KyLog reports enabled; with it off, such a message is
        // encoded normally.
        if (msg.getCmd() == 0 && KyLog.isEnabled()) {
            throw new EncodeException(ErrorCode.INVALID_DATA, msg.getData());
        }

        byte[] finalData = null;

        // Any codec failure is wrapped as ENCODE_FAILED with the message data and the cause, so
        // callers handle a single exception type.
        try {

            finalData = encoder.encode(msg);

        } catch (Exception e) {

            throw new EncodeException(ErrorCode.ENCODE_FAILED, msg.getData(), e);
        }

        return finalData;
    }

    /**
     * Reads exactly len bytes from pos, so a body that follows its header can be inflated without
     * copying. Both streams are closed quietly even when decompression throws.
     */
    protected byte[] uncompressGzip(byte[] contentBuffer, int pos, int len) throws Exception {
        ByteArrayInputStream bisPacked = new ByteArrayInputStream(contentBuffer, pos, len);

        ByteArrayOutputStream osPlain = new ByteArrayOutputStream();
        try {

            GzipUtil.decompress(bisPacked, osPlain);
            osPlain.flush();
            return osPlain.toByteArray();

        } finally {

            CloseUtil.closeQuietly(osPlain);
            CloseUtil.closeQuietly(bisPacked);
        }
    }

    /**
     * Same slicing and cleanup as uncompressGzip; encode passes the whole array.
     */
    protected byte[] compressGzip(byte[] contentBuffer, int pos, int len) throws Exception {
        ByteArrayInputStream bisPlain = new ByteArrayInputStream(contentBuffer, pos, len);

        ByteArrayOutputStream osPacked = new ByteArrayOutputStream();
        try {

            GzipUtil.compress(bisPlain, osPacked);
            osPacked.flush();
            return osPacked.toByteArray();

        } finally {

            CloseUtil.closeQuietly(osPacked);
            CloseUtil.closeQuietly(bisPlain);
        }
    }

    /**
     * Returns the header plus where the body lies: for a plain body this is the input array itself
     * from the header's end, for gzip a new array from offset 0.
     */
    public RawPackInfo decodeRaw(byte[] data) throws CodecException {

        int headerSize = ProtocolHeaderInfo.getHeaderLengthInBytes();

        // Input shorter than one header cannot hold one, so it is refused before extraction.
        if (data == null || data.length < headerSize) {

            throw new CodecException(ErrorCode.INVALID_DATA);
        }

        byte[] rawContent = data;

        ProtocolHeaderInfo headerInfo = ProtocolHeaderInfo.extractFromRawBytes(data);

        if (headerInfo == null) {

            throw new CodecException(ErrorCode.INVALID_DATA);
        }

        // With a header of H bytes and data of H+30 bytes, the body starts at H and is 30 bytes
        // long.
        int pos = headerSize;
        int len = rawContent.length - pos;

        // A header-only packet skips decompression and returns an offset equal to the header size
        // with length 0.
        if (len == 0) {

            RawPackInfo packInfo = new RawPackInfo();
            packInfo.headerInfo = headerInfo;
            packInfo.body = rawContent;
            packInfo.bodyOffset = pos;
            packInfo.bodyLength = len;

            return packInfo;
        }

        int compressType = headerInfo.getCompressType();

        if (compressType == COMPRESS_TYPE_GZIP) {

            try {

                // The gzip output replaces the array, so the offset resets to 0 and the length
                // becomes the inflated size.
                byte[] uncompressedContent = uncompressGzip(rawContent, pos, len);

                pos = 0;
                len = uncompressedContent.length;
                rawContent = uncompressedContent;

            } catch (Exception e) {

                throw new CodecException(ErrorCode.UNCOMPRESS_FAILED, e);
            }
        }

        RawPackInfo packInfo = new RawPackInfo();
        packInfo.headerInfo = headerInfo;
        packInfo.body = rawContent;
        packInfo.bodyOffset = pos;
        packInfo.bodyLength = len;

        return packInfo;
    }

    /**
     * Takes the body array, offset and length in the form decodeRaw returns them. An unknown
     * packType gives CODEC_NOT_FOUND, and any codec error becomes DECODE_FAILED.
     */
    public List<KyMessage> decodeBody(ProtocolHeaderInfo.ServiceData serviceData, int packType, boolean isAck,
            byte[] content, int pos, int len) throws CodecException {
        Codec decoder = codecs.get(packType);

        if (decoder == null) {
            throw new CodecException(ErrorCode.CODEC_NOT_FOUND);
        }

        RemoteLog.log(TAG, "codec = " + decoder.toString());
        RemoteLog.log(TAG, "codec = offset = " + pos + "|len = " + len);

        List<KyMessage> msgList = null;

        try {

            msgList = decoder.decode(serviceData, content, isAck, pos, len);

        } catch (Exception e) {

            throw new CodecException(ErrorCode.DECODE_FAILED, e);
        }

        return msgList;
    }
}

/*
 * Encodes outgoing messages into a MessagePack map and decodes incoming MessagePack bodies into
 * messages. encode stores the optional msgTag map and puts the message's JSON under data. When the
 * shared CodecManager reports encryption ready, it encrypts that JSON with the secret key and
 * Base64-encodes it first. decode parses the body into a MsgPackObject; when header service data
 * is given, it finds the transformer for the service key, decrypts data if flagged, and lets the
 * transformer add messages. Without a msgTag it then handles a multiMsg array of per-command
 * entries, and with one and isAck set it puts an acknowledgement first in the list.
 */
package com.ralrebex.remote.message.codec.msgpack;

import com.ralrebex.network.webSocket.Base64;
import com.ralrebex.remote.TransformerRegistry;
import com.ralrebex.remote.exception.CodecException;
import com.ralrebex.remote.exception.EncodeException;
import com.ralrebex.remote.log.RemoteLog;
import com.ralrebex.remote.message.AckedMessage;
import com.ralrebex.remote.message.KyMessage;
import com.ralrebex.remote.message.codec.Codec;
import com.ralrebex.remote.message.codec.CodecManager;
import com.ralrebex.remote.message.codec.MessageTransformer;
import com.ralrebex.remote.message.codec.NetworkMessage;
import com.ralrebex.remote.message.codec.ProtocolHeaderInfo;
import com.ralrebex.remote.message.codec.ResponseErrorInfo;
import com.ralrebex.remote.util.CryptoUtil;
import com.ralrebex.remote.util.LogUtil;
import com.ralrebex.remote.websocket.ErrorCode;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.msgpack.MessagePack;

public class MsgPackCodecImpl implements Codec<MsgPackObject> {

    private static final String TAG = "MsgPackCodecImpl";
    /**
     * One MessagePack instance is reused across encode calls to write the request map.
     */
    MessagePack msgpack = new MessagePack();

    @Override
    public byte[] encode(NetworkMessage networkMsg) throws Exception {
        Map<String, Object> requestMap = new HashMap<String, Object>();
        CodecManager codecMgr = CodecManager.getSharedInstance();
        int cmd = networkMsg.getCmd();
        // Encryption is used only once CodecManager reports a key is ready; before that, bodies go
        // out as plain JSON.
        boolean encryptExpect = codecMgr.isEncryptReady();
        // these commands are always sent unencrypted
        if (cmd == 1000 || cmd == 101) {
            encryptExpect = false;
        }
        if (networkMsg.getMsgTag() != null) {
            // The tag goes in as a nested map under msgTag, whether or not data is encrypted.
            requestMap.put("msgTag", networkMsg.getMsgTag().toMap());
        }
        KyMessage msg = networkMsg.getData();
        if (msg != null) {
            String data = msg.toJson();
            // Command 101 is kept out of the debug log, while every other command logs its JSON.
            if (cmd != 101) {
                RemoteLog.debug(TAG, "encode: data = " + data);
            }
            byte[] body = null;
            // A null JSON string is never encrypted and is written as a null data entry.
            if (data != null && encryptExpect) {
                requestMap.put("encryptType", CodecManager.ENCRYPT_TYPE_AES256);

                try {
                    // data.getBytes() uses the platform default charset, and decode turns the
                    // decrypted bytes back into text with new String(data), which uses that same
                    // default.
                    body = CryptoUtil.encrypt(codecMgr.getSecretKey(), data.getBytes());
                } catch (Exception e) {
                    // An encryption failure aborts encoding with ENCRYPT_FAILED and the original
                    // message, rather than falling back to plain text.
                    throw new EncodeException(ErrorCode.ENCRYPT_FAILED, msg, e);
                }
                RemoteLog.debug(TAG, "encode dataBytes = " + body.length);
                // Base64 lets the ciphertext sit in the same string-valued data entry as plain
                // JSON, and encryptType tells the receiver which form it holds.
                data = Base64.encodeBytes(body);
            }
            requestMap.put("data", data);
        }
        // With no message, the map holds only msgTag, or it is empty when there is no tag either.
        return msgpack.write(requestMap);
    }

    @Override
    public List<KyMessage> decode(ProtocolHeaderInfo.ServiceData serviceInfo, byte[] body,
                                  boolean isAck, int bodyOffset, int bodyLength)
            throws CodecException {
        // Unparseable bytes leave an empty object here, so every lookup below returns its default,
        // and with service data given, the missing data entry ends in DATA_ERROR.
        MsgPackObject bodyObj = new MsgPackObject(body, bodyOffset, bodyLength);
        LinkedList<KyMessage> messageList = new LinkedList<KyMessage>();
        if (serviceInfo != null) {
            RemoteLog.debug(TAG, "service.getKey()= " + serviceInfo.getKey());
            // Keys take the form serviceId_command, e.g. 3_1001. A key with no registered
            // transformer fails with NO_TRANSFORMER before data is examined.
            MessageTransformer transformer = TransformerRegistry.getTransformer(serviceInfo.getKey());
            if (transformer == null) {
                throw new CodecException(ErrorCode.NO_TRANSFORMER);
            }
            MsgPackObject errorObj = bodyObj.opt("error");
            ResponseErrorInfo errInfo = null;
            // Error fields are optional: errno defaults to 0 and the messages to null, and errInfo
            // stays null when there is no error map.
            if (errorObj != null) {
                errInfo = new ResponseErrorInfo();
                errInfo.errorNo = errorObj.optInt("errno", 0);
                errInfo.errMsg = errorObj.optString("errmsg");
                errInfo.userMsg = errorObj.optString("usermsg");
                RemoteLog.debug(TAG, "decode errorInfo = " + errInfo.toString());
            }
            String dataStr = bodyObj.optString("data");
            RemoteLog.debug(TAG, "decode data = " + dataStr);
            // The data entry must be a string; a missing entry, or a map or number in its place,
            // gives DATA_ERROR.
            if (dataStr == null) {
                throw new CodecException(ErrorCode.DATA_ERROR);
            }
            // An absent encryptType means plain text. Only ENCRYPT_TYPE_AES256 triggers
            // decryption, and any other value passes data through unchanged.
            int encryptType = bodyObj.optInt("encryptType", CodecManager.ENCRYPT_TYPE_PLAIN);
            RemoteLog.debug(TAG, "decode encryptType = " + encryptType);
            if (encryptType == CodecManager.ENCRYPT_TYPE_AES256) {
                CodecManager codecMgr = CodecManager.getSharedInstance();
                // Encrypted data arriving before a key is ready fails with DECRYPT_FAILED instead
                // of passing the ciphertext on.
                if (codecMgr.isEncryptReady()) {
                    byte[] data = null;
                    try {
                        // Reverses encode: Base64 text goes back to ciphertext, which is then
                        // decrypted with the shared key. A failure in either step becomes
                        // DECRYPT_FAILED.
                        data = Base64.decode(dataStr);
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw new CodecException(ErrorCode.DECRYPT_FAILED);
                    }
                    try {
                        data = CryptoUtil.decrypt(codecMgr.getSecretKey(), data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new CodecException(ErrorCode.DECRYPT_FAILED);
                    }
                    dataStr = new String(data);
                    RemoteLog.debug(TAG, "decode decrypt data = " + dataStr);

                } else {
                    throw new CodecException(ErrorCode.DECRYPT_FAILED);
                }
            }
            try {
                // Transformers on this path receive data as a String, either decrypted or as
                // received, and append their messages to messageList.
                transformer.transformCommand(messageList, dataStr, errInfo,
                        serviceInfo);
            } catch (Exception e) {
                throw new CodecException(ErrorCode.DATA_ERROR, e);
            }
        }
        // A body without a msgTag map is handled as a possible multiMsg batch and returns early,
        // so the ack branch below runs only when msgTag is a map.
        MsgPackObject tagObj = bodyObj.opt("msgTag");
        if (tagObj == null) {
            MsgPackArray multArray = bodyObj.optMsgPackArray("multiMsg");
            if (multArray != null) {
                for (int i = 0; i < multArray.length(); i++) {
                    // Entries that are not maps are skipped; each map carries its own cmd and
                    // data.
                    MsgPackObject multiObj = multArray.opt(i);
                    if (multiObj != null) {
                        int cmd = multiObj.optInt("cmd");
                        ProtocolHeaderInfo.ServiceData service = new ProtocolHeaderInfo.ServiceData();
                        // Only the command is set, so serviceId stays null, and transformers here
                        // are looked up by the bare command string, e.g. 1001 rather than 3_1001.
                        service.command = cmd;
                        MessageTransformer transformer = TransformerRegistry
                                .getTransformer(String.valueOf(cmd));
                        if (transformer != null) {
                            // These transformers receive a MsgPackObject, or null when data is
                            // missing or not a map, unlike the String given on the service path.
                            MsgPackObject dataObj = multiObj.opt("data");
                            try {
                                transformer.transformCommand(messageList,
                                        dataObj, null, service);
                            } catch (Exception e) {
                                throw new CodecException(ErrorCode.DATA_ERROR, e);
                            }
                        } else {
                            // An unknown command is logged and skipped, so the remaining entries
                            // are still decoded.
                            LogUtil.logErrorAtCaller("no MessageTransformer for command:"
                                    + cmd);
                        }
                    }
                }
                return messageList;
            } else {
                return messageList;
            }
        }
        if (isAck) {
            // The AckedMessage takes its command from the header, and command 0 is rejected with
            // CMD_MISSING.
            if (serviceInfo.command == 0) {
                if (LogUtil.isEnabled()) {
                    LogUtil.logErrorAtCaller("cmd missed." + bodyObj);
                }
                throw new CodecException(ErrorCode.CMD_MISSING);
            }
            AckedMessage.MessageTag msgTag = new AckedMessage.MessageTag();
            // Only the sequence is copied from the incoming tag, and a missing sequence becomes 0.
            msgTag.setSequence(tagObj.optInt("sequence"));
            AckedMessage message = new AckedMessage();
            message.setCmd(serviceInfo.command);
            message.setServiceId(serviceInfo.serviceId);
            message.setAck(true);
            message.setMsgTag(msgTag);
            // Inserted at index 0 so the acknowledgement comes before any messages the transformer
            // added.
            messageList.add(0, message);
        }
        return messageList;
    }
}

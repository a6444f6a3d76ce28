/*
 * The text names the code and, when a message is given, its service_command key, as in "encode
 * error " + code + " for 101_1004". With a null message the key part is left out.
 */
package com.ralrebex.remote.exception;

import com.ralrebex.remote.message.KyMessage;

/**
 * A message could not be encoded; the code is an ErrorCode value.
 */
public class EncodeException extends Exception {
    public EncodeException(int code, KyMessage data) {
        this(code, data, null);
    }

    public EncodeException(int code, KyMessage data, Throwable cause) {
        super("encode error " + code + (data == null ? "" : " for " + data.getServiceAndCmd()), cause);
    }
}

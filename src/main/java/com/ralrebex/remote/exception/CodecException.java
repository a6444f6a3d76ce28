/*
 * Both constructors put the code into the message text "codec error" plus code, so the code
 * survives only as text. The second constructor also keeps the cause.
 */
package com.ralrebex.remote.exception;

/**
 * A frame could not be decoded; the code is an ErrorCode value.
 */
public class CodecException extends Exception {
    public CodecException(int code) {
        super("codec error " + code);
    }

    public CodecException(int code, Throwable cause) {
        super("codec error " + code, cause);
    }
}

/*
 * Negative result codes for codec and link failures, numbered one apart from -30 down to -40;
 * every value is below zero, so none is taken for a zero or positive result.
 */
package com.ralrebex.remote.websocket;

/**
 * Codec and link failure codes.
 */
public class ErrorCode {
    public static final int INVALID_DATA = -30;
    public static final int CODEC_NOT_FOUND = -31;
    public static final int ENCODE_FAILED = -32;
    public static final int ENCRYPT_FAILED = -33;
    public static final int UNCOMPRESS_FAILED = -34;
    public static final int DECODE_FAILED = -35;
    public static final int NO_TRANSFORMER = -36;
    public static final int DATA_ERROR = -37;
    public static final int DECRYPT_FAILED = -38;
    public static final int CMD_MISSING = -39;
    /** No reply within the request's timeout. */
    public static final int TIMEOUT = -40;
}

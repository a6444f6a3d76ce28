/*
 * Holds a parsed header plus a body slice given by array, offset and length.
 */
package com.ralrebex.remote.message.codec;

public class RawPackInfo {
	public byte[] body;
	public int bodyOffset;
	public int bodyLength;
	
	public ProtocolHeaderInfo headerInfo;
	}

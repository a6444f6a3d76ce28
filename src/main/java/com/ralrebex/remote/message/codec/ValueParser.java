/*
 * Turns one text value into a typed object; each parser class targets one type.
 */
package com.ralrebex.remote.message.codec;

interface ValueParser {

	public abstract Object parse(String str);

}

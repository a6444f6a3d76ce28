/*
 * Converts text to a boxed Double, throwing NumberFormatException on malformed input.
 */
package com.ralrebex.remote.message.codec;

class DoubleParser implements ValueParser {

	@Override
	public Object parse(String str) {
		return Double.valueOf(str);
	}

}

/*
 * Converts text to a boxed Float, throwing NumberFormatException on malformed input.
 */
package com.ralrebex.remote.message.codec;

class FloatParser implements ValueParser {

	@Override
	public Object parse(String str) {
		return Float.valueOf(str);
	}

}

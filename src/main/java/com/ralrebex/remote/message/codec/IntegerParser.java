/*
 * Converts decimal text to a boxed Integer; malformed or out-of-range text throws
 * NumberFormatException.
 */
package com.ralrebex.remote.message.codec;

class IntegerParser implements ValueParser {

	@Override
	public Object parse(String str) {
		return Integer.valueOf(str);
	}

}

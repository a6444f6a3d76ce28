/*
 * Converts decimal text to a boxed Long; malformed or out-of-range text throws
 * NumberFormatException.
 */
package com.ralrebex.remote.message.codec;

class LongParser implements ValueParser {

	@Override
	public Object parse(String str) {
		return Long.valueOf(str);
	}

}

/*
 * Returns the text unchanged, for values already wanted as strings.
 */
package com.ralrebex.remote.message.codec;

class StringParser implements ValueParser {

	@Override
	public Object parse(String str) {
		return str;
	}

}

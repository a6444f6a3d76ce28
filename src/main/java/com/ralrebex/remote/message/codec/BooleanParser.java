/*
 * Yields true when the first character is 1, y, Y, t or T.
 */
package com.ralrebex.remote.message.codec;

class BooleanParser implements ValueParser {

	@Override
	public Object parse(String str) {
		char ch = str.charAt(0);
		return (ch == '1' || ch == 'y' || ch == 'Y' || ch == 't' || ch == 'T');
	}

}

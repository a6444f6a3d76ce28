/*
 * Gives a view over a MessagePack array that tolerates null, returning elements as MsgPackObject
 * maps or as nested MsgPackArray wrappers. A null backing array behaves as empty: length is 0 and
 * every lookup gives null.
 */
package com.ralrebex.remote.message.codec.msgpack;

import org.msgpack.type.ArrayValue;
import org.msgpack.type.MapValue;
import org.msgpack.type.Value;

public class MsgPackArray {

	private ArrayValue mArrayValue = null;
	
	public MsgPackArray(ArrayValue arrayValue) {
		mArrayValue = arrayValue;
	}
	
	public int length() {
		int ret = 0;
		if (mArrayValue != null) {
			ret = mArrayValue.size();
		}
		return ret;
	}
	
	/**
	 * Returns null for an index outside 0..length-1, or for an element that is not a map, such as
	 * a string at that index.
	 */
	public MsgPackObject opt(int index) {
		MsgPackObject ret = null;
		if (mArrayValue != null && index >= 0 && index < length()) {
			Value obj = mArrayValue.get(index);
			if (obj != null && obj instanceof MapValue) {
				ret = new MsgPackObject((MapValue)obj);
			}
		}
		return ret;
	}
	
	public MsgPackArray optMsgPackArray(int index) {
		MsgPackArray ret = null;
		if (mArrayValue != null && index >= 0 && index < length()) {
			Value obj = mArrayValue.get(index);
			if (obj != null && obj instanceof ArrayValue) {
				ret = new MsgPackArray((ArrayValue)obj);
			}
		}
		return ret;
	}

	public ArrayValue getArrayValue() {
		return mArrayValue;
	}
}

/*
 * Wraps a MessagePack map and reads typed values from it by string key, falling back to a default
 * instead of throwing. The byte-array constructors parse a buffer and keep the result only if it
 * is a map. On a parse failure the error is logged and the wrapped map stays null, which makes
 * every accessor return its default. Each accessor wraps the key with createKey, looks it up and
 * checks the value's kind. Most of them log and swallow conversion errors.
 */
package com.ralrebex.remote.message.codec.msgpack;

import com.ralrebex.remote.util.LogUtil;

import org.msgpack.MessagePack;
import org.msgpack.type.ArrayValue;
import org.msgpack.type.MapValue;
import org.msgpack.type.RawValue;
import org.msgpack.type.Value;
import org.msgpack.type.ValueFactory;
import org.msgpack.unpacker.Converter;

public class MsgPackObject {
	
	private MapValue mValue = null;

	public MsgPackObject(MapValue value) {
		mValue = value;
	}
	
	public MsgPackObject(byte[] b,int off,int len){
		try {
			MessagePack msgpack = new MessagePack();
			Value result = msgpack.read(b,off,len);
			// A top-level value that is not a map, such as a bare array, makes asMapValue throw;
			// that lands in the catch and leaves mValue null.
			MapValue mapValue = result.asMapValue();
			if (mapValue instanceof MapValue) {
				mValue = mapValue;
			}
		} catch (Exception e) {
			if(e!= null){
				LogUtil.logErrorAtCaller(e.getMessage());
			}
		}
	}
	
	public MsgPackObject(byte[] b){
		try {
			MessagePack msgpack = new MessagePack();
			// This form parses from the start of the whole array, while the other constructor
			// limits parsing to len bytes from off.
			Value result = msgpack.read(b);
			MapValue mapValue = result.asMapValue();
			if (mapValue instanceof MapValue) {
				mValue = mapValue;
			}
		} catch (Exception e) {
			if(e!= null){
				LogUtil.logErrorAtCaller(e.getMessage());
			}
		}
	}
	
	public String optString(String key) {
		return optString(key, null);
	}
	
	public String optString(String key, String defValue) {
		String ret = defValue;
		try {
			if (mValue != null) {
				Value obj = mValue.get(createKey(key));
				// Only raw values are read, so a number stored under the key yields the default:
				// 42 gives defValue, not "42".
				if (obj != null && obj.isRawValue()) {
					ret = obj.asRawValue().getString();
				}
			}
		} catch (Exception e) {
			if(e!= null){
				LogUtil.logErrorAtCaller(e.getMessage());
			}
		}
		return ret;
	}
	
	public byte[] optBytes(String key) {
		byte[] ret = null;
		try {
			if (mValue != null) {
				Value obj = mValue.get(createKey(key));
				if (obj != null && obj.isRawValue()) {
					// Returns the raw bytes of the value, and any value that is not raw gives
					// null.
					ret = obj.asRawValue().getByteArray();
				}
			}
		} catch (Exception e) {
			if(e!= null){
				LogUtil.logErrorAtCaller(e.getMessage());
			}
		}
		return ret;
	}
	
	public boolean optBoolean(String key) {
		return optBoolean(key, false);
	}

	public boolean optBoolean(String key, boolean defValue) {
		boolean ret = defValue;
		try {
			if (mValue != null) {
				Value obj = mValue.get(createKey(key));
				if (obj != null) {
					// Accepts a real boolean or text. Text goes through Boolean.parseBoolean, so
					// "TRUE" gives true and "yes" gives false, and other kinds or missing keys
					// give defValue.
					if(obj.isBooleanValue()){
						ret = obj.asBooleanValue().getBoolean();
					}else if(obj.isRawValue()){
						String result = obj.asRawValue().getString();
						ret = Boolean.parseBoolean(result);
					}else{
						return ret;
					}
				}else{
					return defValue;
				}
			}
		} catch (Exception e) {
			if(e!= null){
				LogUtil.logErrorAtCaller(e.getMessage());
			}
		}
		return ret;
	}
	
	public int optInt(String key) {
		return optInt(key, 0);
	}

	public int optInt(String key, int defValue) {
		int ret = defValue;
		try {
			if (mValue != null) {
				Value obj = mValue.get(createKey(key));
				if (obj != null) {
					// Integers convert directly, floats truncate toward zero (3.9 gives 3), and
					// text must parse as a decimal int. Text such as "abc" throws, is logged, and
					// returns the default, because ret is assigned only after parsing succeeds.
					if(obj.isIntegerValue()){
						ret = obj.asIntegerValue().getInt();
					}else if(obj.isFloatValue()){
						ret = obj.asFloatValue().intValue();
					}else if(obj.isRawValue()){
						String result = obj.asRawValue().getString();
						ret = Integer.parseInt(result);
					}else{
						return ret;
					}
				}
			}
		} catch (Exception e) {
			if(e!= null){
				LogUtil.logErrorAtCaller(e.getMessage());
			}
		}
		return ret;
	}
	
	public long optLong(String key) {
		return optLong(key, 0);
	}
	
	public long optLong(String key, long defValue) {
		long ret = defValue;
		try {
			if (mValue != null) {
				Value obj = mValue.get(createKey(key));
				if (obj != null) {
					if(obj.isIntegerValue()){
						// Uses the same conversions as optInt but widened to long, so text beyond
						// the int range such as "5000000000" still parses.
						ret = obj.asIntegerValue().longValue();
					}else if(obj.isFloatValue()){
						ret = obj.asFloatValue().longValue();
					}else if(obj.isRawValue()){
						String result = obj.asRawValue().getString();
						ret = Long.parseLong(result);
					}else{
						return ret;
					}
				}
			}
		} catch (Exception e) {
			if(e!= null){
				LogUtil.logErrorAtCaller(e.getMessage());
			}
		}
		return ret;
	}
	
	public float optFloat(String key) {
		return optFloat(key, 0.0f);
	}
	
	public float optFloat(String key, float defValue) {
		float ret = defValue;
		try {
			if (mValue != null) {
				Value obj = mValue.get(createKey(key));
				// Only float values are read, so an integer 3 stored under the key yields
				// defValue, not 3.0.
				if (obj != null && obj.isFloatValue()) {
					ret = obj.asFloatValue().getFloat();
				}
			}
		} catch (Exception e) {
			if(e!= null){
				LogUtil.logErrorAtCaller(e.getMessage());
			}
		}
		return ret;
	}
	
	public MsgPackArray optMsgPackArray(String key) {
		MsgPackArray ret = null;
		try {
			if (mValue != null) {
				Value obj = mValue.get(createKey(key));
				// Returns null unless the value is an array; its elements are read later through
				// MsgPackArray.
				if (obj != null && obj.isArrayValue()) {
					ArrayValue arrayValue = obj.asArrayValue();
					if (arrayValue != null) {
						ret = new MsgPackArray(arrayValue);
					}
				}
			}
		} catch (Exception e) {
			if(e!= null){
				LogUtil.logErrorAtCaller(e.getMessage());
			}
		}
		return ret;
	}
	
	/**
	 * Unlike the other accessors this one has no try block. It returns null when the key is
	 * missing or the value is not a map.
	 */
	public MsgPackObject opt(String key) {
		MsgPackObject ret = null;
		if (mValue != null) {
			Value obj = mValue.get(createKey(key));
			if (obj != null && obj instanceof MapValue) {
				ret = new MsgPackObject((MapValue)obj);
			}
		}
		return ret;
	}
	
	public <T> T opt(String key, Class<T> classz) {
		T ret = null;
		try {
			if (mValue != null) {
				Value obj = mValue.get(createKey(key));
				if (obj != null) {
					// Converter reads the value as classz, and a value that does not fit is logged
					// and gives null.
					ret = new Converter(obj).read(classz);
				}
			}
		} catch (Exception e) {
			if(e!= null){
				LogUtil.logErrorAtCaller(e.getMessage());
			}
		}
		return ret;
	}
	
	/**
	 * Lookups need a MessagePack Value key, so the String is wrapped as a raw value to match
	 * string keys in the map.
	 */
	private RawValue createKey(String key) {
		return ValueFactory.createRawValue(key);
	}
}

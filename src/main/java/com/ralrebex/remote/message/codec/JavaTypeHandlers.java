/*
 * Looks up a ValueParser by an exact Java type name. Each primitive and its wrapper class map to
 * the same kind of parser, and String has its own. Any other name, such as short, char or an array
 * type, returns null, so callers must handle a missing parser.
 */
package com.ralrebex.remote.message.codec;

import java.util.HashMap;
import java.util.Map;

/**
 * The value parser for a Java type name; null for types without one.
 */
class JavaTypeHandlers {

    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final Map<String, ValueParser> handlers = new HashMap<String, ValueParser>();

    static {
        handlers.put("int", new IntegerParser());
        handlers.put("java.lang.Integer", new IntegerParser());
        handlers.put("long", new LongParser());
        handlers.put("java.lang.Long", new LongParser());
        handlers.put("float", new FloatParser());
        handlers.put("java.lang.Float", new FloatParser());
        handlers.put("double", new DoubleParser());
        handlers.put("java.lang.Double", new DoubleParser());
        handlers.put("boolean", new BooleanParser());
        handlers.put("java.lang.Boolean", new BooleanParser());
        handlers.put("java.lang.String", new StringParser());
    }

    static ValueParser getDataTypeHandler(String javaClassName) {
        return handlers.get(javaClassName);
    }
}

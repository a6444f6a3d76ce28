/*
 * Holds a mutable name and value for one request parameter, with equality and hash both derived
 * from the two fields so parameters can be compared with their neighbours or kept in hash-based
 * collections.
 */
package com.ralrebex.smarttv.sdk.resource.net;

import java.util.Objects;

/**
 * One request parameter. Two parameters are equal only when both name and value match:
 * URLHelper.generateSign skips a parameter equal to its predecessor.
 */
public class Parameter {
	private String name;
	private String value;

	public Parameter() {
	}

	public Parameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Parameter)) return false;
		Parameter p = (Parameter) o;
		// Objects.equals lets two null names, or two null values, match, and a null argument fails
		// the instanceof check; since both fields are mutable, changing one after a parameter is
		// put in a HashSet or used as a HashMap key leaves it under the wrong hash.
		return Objects.equals(name, p.name) && Objects.equals(value, p.value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, value);
	}
}

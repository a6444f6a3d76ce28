package com.ralrebex.smarttv.sdk.resource.net;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** The signature skips only a parameter equal to its predecessor in name and value: same-name parameters are both signed. */
public class ParameterTest {
	private static String sign(Parameter... ps) {
		String q = URLHelper.encodeAndSign(new ArrayList<>(Arrays.asList(ps)));
		return q.substring(q.indexOf("Sign="));
	}

	@Test
	public void sameNameParametersAreBothSigned() {
		String one = sign(new Parameter("tag", "1"));
		assertNotEquals(one, sign(new Parameter("tag", "1"), new Parameter("tag", "2")));
		assertEquals(one, sign(new Parameter("tag", "1"), new Parameter("tag", "1")));
	}
}

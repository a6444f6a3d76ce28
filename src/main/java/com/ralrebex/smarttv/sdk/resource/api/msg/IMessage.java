/*
 * Marker interface with no members of its own; anything implementing it is Serializable.
 */
package com.ralrebex.smarttv.sdk.resource.api.msg;

import java.io.Serializable;

public interface IMessage extends Serializable {	
}

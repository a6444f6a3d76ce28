/*
 * Event type that extends BaseEvent and adds no fields or behavior.
 */
package com.ralrebex.smarttv.sdk.resource.api.event;

import com.ralrebex.remote.event.BaseEvent;

public class CardEvent extends BaseEvent {
}

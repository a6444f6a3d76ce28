/*
 * Plain carrier pairing an Action with its step number, passed to the host's interaction listener;
 * both are set through setters and read back through getters.
 */
package com.ralrebex.smarttv.sdk.resource.api.msg;

import com.ralrebex.smarttv.sdk.resource.api.data.Action;

/**
 * What the host's IKyInterActionListener receives: a snapshot of the action and its step (0-6).
 */
public class InterActionMsg implements IMessage {

	private static final long serialVersionUID = 1L;

	private Action action;

	private int step;

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}
}

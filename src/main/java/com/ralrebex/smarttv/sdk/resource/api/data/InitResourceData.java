/*
 * Carries the user id that a successful init returns, through a plain getter and setter.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

/**
 * Result of a successful init.
 */
public class InitResourceData extends BaseObject {
    private static final long serialVersionUID = 1L;

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

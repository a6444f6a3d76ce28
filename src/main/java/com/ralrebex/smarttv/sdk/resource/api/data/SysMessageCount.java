/*
 * Plain holder for a message count and a timestamp string; it has no parsing method of its own.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

/**
 * 消息的数量及总数量。用于显示界面
 */
public class SysMessageCount extends BaseObject {

    private static final long serialVersionUID = 8224857495522356518L;

    public int count;

    public String timeStamp;
}

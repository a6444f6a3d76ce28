/*
 * Holds the domain, activity id and numeric resource id of an activity entry, with no parsing of
 * its own.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

/**
 * 活动入口实体
 */
public class InteractiveEntry extends BaseObject {
	private static final long serialVersionUID = -4838329377936274915L;
	
	/**
	 * 返回的域名
	 */
	public String apiDomain;
	
	/**
	 * 活动ID
	 */
	public String activityId;
	
	/**
	 * 资源标识
	 */
	public int resourceId;

}

/*
 * A holder with no parsing that carries a parsed EPGTVs guide together with a time, a time-slot
 * type name, timeline text, a timeline X position and a type.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

public class IntentEPG extends BaseObject{
	
	private static final long serialVersionUID = 3039802189171269168L;
	public EPGTVs epgTVs;
	/**
	 * 时间
	 */
	public String time;
	/**
	 * 时间段类型名称
	 */
	public String typeName;
	
	/**
	 * 时间轴
	 */
	public String timeText;
	
	/**
	 * 时间轴标识元素X坐标
	 */
	public int timelineX;
	
	/**
	 * 时间轴标志
	 */
	public int type;

	public IntentEPG() {
		
	}

}

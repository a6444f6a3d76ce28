/*
 * A log record made of category, action, content and other, which toParams flattens into one
 * SPLIT-delimited string.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import com.ralrebex.remote.message.codec.Message2MapService;

import java.io.Serializable;
import java.util.Map;

public class LogData implements Serializable {

	private static final long serialVersionUID = 1L;

	/** log分隔符,用于拼接Message2MapService.toMap结果中的各字段*/
	private static final String SPLIT = "#####";
	
	/** log做上传统计的分隔符*/
	public static final String SPLIT_LABEL = "#P#";

	/** 行为分类 */
	public String category;

	/** 统计事件标签 */
	public String action;

	/** 点击相关 单个log */
	public String content = "";

	/** 其它事件说明 */
	public String other = "";
	
	private String[] keys = new String[]{
		"category",
		"action",
		"content",
		"other"
	};
	
	/**
	 * Converts this object to a map through Message2MapService and appends the value of each of
	 * the four keys in order, each followed by SPLIT. It then strips the final separator. If the
	 * map holds the field values, category "a", action "b" and empty content and other give
	 * "a#####b##########". A key missing from the map is appended as the text "null".
	 */
	public String toParams() throws Exception{
		Map<String,String> map = Message2MapService.getInstance().toMap(this);
		StringBuffer buffer = new StringBuffer();
		for(int i = 0, size = keys.length; i < size; i++){
			String value = map.get(keys[i]);
			buffer.append(value + SPLIT);
		}
		String result = buffer.toString();
		// With four keys the buffer always holds at least four separators, so this check always
		// passes and exactly one trailing SPLIT is removed.
		if(result.length() > SPLIT.length()){
			result = result.substring(0, result.length() - SPLIT.length());
		}
		return result;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}
	
	

}

/*
 * Describes one video item with private fields, plain getters and setters, a full constructor and
 * a JSON factory. json2Vod fills only id, category and title. video_url, content_desc, img,
 * update_desc and content_type are set through the constructor or setters. isSelected is not read
 * from JSON and defaults to false.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Vod implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;                   
	private String category;             
	private String title;                
	private String video_url;            
	private String content_desc;         
	private String img;                  
	private String update_desc;          
	private String content_type;         
	/**
	 * Selection state is local to this object. json2Vod never sets it, so parsed items start
	 * unselected.
	 */
	private boolean isSelected = false;  

	public Vod() {}

	/**
	 * Assigns all nine fields directly with no checks, so any of the strings may be null.
	 */
	public Vod(String id, String category, String title, String video_url,
			String content_desc, String img, String update_desc,
			String content_type, boolean isSelected) {
		super();
		this.id = id;
		this.category = category;
		this.title = title;
		this.video_url = video_url;
		this.content_desc = content_desc;
		this.img = img;
		this.update_desc = update_desc;
		this.content_type = content_type;
		this.isSelected = isSelected;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public String getContent_desc() {
		return content_desc;
	}

	public void setContent_desc(String content_desc) {
		this.content_desc = content_desc;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUpdate_desc() {
		return update_desc;
	}

	public void setUpdate_desc(String update_desc) {
		this.update_desc = update_desc;
	}

	public String getContent_type() {
		return content_type;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * A null object gives null. Otherwise a missing id, category or title becomes an empty string
	 * through optString, and the other five string fields stay null.
	 */
	public static Vod json2Vod(JSONObject jsono) throws JSONException  {
		if (jsono == null) {
			return null;
		}
		Vod vod = new Vod();

		vod.id = jsono.optString("id");
		vod.category = jsono.optString("category");		
		vod.title = jsono.optString("title");		
		return vod;
	}

	/**
	 * Prints every field, including those json2Vod leaves null, which appear as the text null.
	 */
	@Override
	public String toString() {
		return "Vodlist [id=" + id + ", category=" + category + ", title="
				+ title + ", video_url=" + video_url + ", content_desc="
				+ content_desc + ", img=" + img + ", update_desc="
				+ update_desc + ", content_type=" + content_type
				+ ", isSelected=" + isSelected + "]";
	}

}

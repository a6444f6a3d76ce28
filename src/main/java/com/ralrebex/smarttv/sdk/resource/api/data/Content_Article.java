/*
 * Holds one article's display data as a plain Serializable bean with private fields and
 * getter/setter pairs. Unlike the other data classes here, it has no JSON parser and does not
 * extend BaseObject, so whatever builds it must call the setters itself. Counts such as likes,
 * comments and related items are kept as strings, so callers parse them before doing arithmetic.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.io.Serializable;
import java.util.List;

public class Content_Article implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String source_channel_id;
	private String source_name;
	private String source_image_id;
	private String time;
	/**
	 * Stored as text; a non-numeric value passes through the setter unchecked.
	 */
	private String like_number;
	private String source_url;
	private String content;
	private String comment_count;
	private String relative_count;
	private List<Content_Channel> relative_feed;//相关新闻	
	
	private String comment_content;
	
	private String liked;// 用户对文章的点赞状态
	
	/**
	 * Returns whatever string was last set, and null until setLiked is called.
	 */
	public String getLiked() {
		return liked;
	}


	public void setLiked(String liked) {
		this.liked = liked;
	}

	public String getComment_content() {
		return comment_content;
	}


	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}


	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSource_channel_id() {
		return source_channel_id;
	}

	public void setSource_channel_id(String source_channel_id) {
		this.source_channel_id = source_channel_id;
	}

	public String getSource_name() {
		return source_name;
	}

	public void setSource_name(String source_name) {
		this.source_name = source_name;
	}

	public String getSource_image_id() {
		return source_image_id;
	}

	public void setSource_image_id(String source_image_id) {
		this.source_image_id = source_image_id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLike_number() {
		return like_number;
	}

	public void setLike_number(String like_number) {
		this.like_number = like_number;
	}

	public String getSource_url() {
		return source_url;
	}

	public void setSource_url(String source_url) {
		this.source_url = source_url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getComment_count() {
		return comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public String getRelative_count() {
		return relative_count;
	}

	public void setRelative_count(String relative_count) {
		this.relative_count = relative_count;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes show up in this article; the
	 * setter likewise keeps the passed reference.
	 */
	public List<Content_Channel> getRelative_feed() {
		return relative_feed;
	}

	public void setRelative_feed(List<Content_Channel> relative_feed) {
		this.relative_feed = relative_feed;
	}
}

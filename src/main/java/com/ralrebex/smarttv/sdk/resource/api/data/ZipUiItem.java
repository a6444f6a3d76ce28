/*
 * Builds a theme record for the share and interaction screens from a JSON object: twelve text
 * colours, four background image strings and eight integer coordinates. json2ZipUiItem first calls
 * init with the context and the JSON, then copies the colours with a black default. It passes them
 * through checkColor, so any string that Color.parseColor rejects is reset to black, and then
 * reads the image strings and coordinates. Coordinates are read as strings and converted with
 * Integer.valueOf, with an empty value meaning 0.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONObject;

public class ZipUiItem extends BaseObject {

	private static final long	serialVersionUID	= -6842894468069298567L;
	/********** 分享界面文字颜色 *********/
	/**
	 * 消息提示标题
	 */
	public String				msg_title_color;
	/**
	 * 消息副标题
	 */
	public String				msg_sub_title_color;
	/**
	 * 消息提示字
	 */
	public String				msg_prompt_color;

	/*********** 互动界面文字颜色 ********/
	/**
	 * 互动标题标题前的文字
	 */
	public String				interact_title_color;
	/**
	 * 选项文字颜色
	 */
	public String				interact_option_title_color;
	/**
	 * 选项得分文字颜色
	 */
	public String				interact_option_score_color;
	/**
	 * 选项选中文字颜色
	 */
	public String				interact_option_selected_color;
	/**
	 * 选项下面的线
	 */
	public String				interact_option_selected_line_color;
	/**
	 * 互动提示字
	 */
	public String				interact_highlight_prompt_color;
	/**
	 * 选择时等待的高亮颜色
	 */
	public String				interact_wait_highlight_color;
	/**
	 * 正确选择时高亮显示的颜色
	 */
	public String				interact_right_highlight_color;
	/**
	 * 错误选择时高亮显示的颜色
	 */
	public String				interact_wrong_highlight_color;

	/********* 互动界面背景图片 ***********/
	public String				interact_top_bg;
	/**
	 * Like interact_top_bg, these hold strings read from keys of the same name, and they are
	 * empty, never null, when the key is absent.
	 */
	public String				interact_center_bg;
	public String				interact_bottom_bg;
	/**
	 * 选项选中背景图片
	 */
	public String				interact_option_selected_bg;

	/********** 互动界面坐标 ***********/
	/**
	 * 背景图片左上角的横坐标
	 */
	public int					interact_bg_x;
	/**
	 * 背景图片左上角的纵坐标
	 */
	public int					interact_bg_y;
	/**
	 * 问题正文文本左上角的横坐标
	 */
	public int					interact_text_x;
	/**
	 * 问题正文文本左上角的纵坐标
	 */
	public int					interact_text_y;

	/*********** 分享界面坐标 ***********/
	public int					msg_bg_x;
	/**
	 * Like msg_bg_x and the text coordinates, this is 0 when its key is absent or empty.
	 */
	public int					msg_bg_y;
	/**
	 * 消息正文文本的左上角横坐标
	 */
	public int					msg_text_x;
	/**
	 * 消息正文文本的左上角纵坐标
	 */
	public int					msg_text_y;

	/**
	 * Declares no JSONException because only opt methods are used. Integer.valueOf throws
	 * NumberFormatException for a coordinate such as "12.5" or "abc", and that exception reaches
	 * the caller.
	 */
	public static ZipUiItem json2ZipUiItem(Context context, JSONObject jsono) {
		if (jsono == null) {
			return null;
		}
		// The new instance is created before init(context, jsono) runs. init is given the context
		// and the JSON but not zl.
		ZipUiItem zl = new ZipUiItem();
		// INSTANCE INI
		init(context, jsono);

		// COLOR
		zl.msg_title_color = jsono.optString("msg_title_color", "#000000");
		// Each colour key falls back to black "#000000" when absent. Values that are present are
		// kept as sent until checkColor validates them.
		zl.msg_sub_title_color = jsono.optString("msg_sub_title_color", "#000000");
		zl.msg_prompt_color = jsono.optString("msg_prompt_color", "#000000");
		zl.interact_title_color = jsono.optString("interact_title_color", "#000000");
		zl.interact_option_title_color = jsono.optString("interact_option_title_color", "#000000");
		zl.interact_option_score_color = jsono.optString("interact_option_score_color", "#000000");
		zl.interact_option_selected_color = jsono.optString("interact_option_selected_color", "#000000");
		zl.interact_option_selected_line_color = jsono.optString("interact_option_selected_line_color", "#000000");
		zl.interact_highlight_prompt_color = jsono.optString("interact_highlight_prompt_color", "#000000");
		zl.interact_wait_highlight_color = jsono.optString("interact_wait_highlight_color", "#000000");
		zl.interact_right_highlight_color = jsono.optString("interact_right_highlight_color", "#000000");
		zl.interact_wrong_highlight_color = jsono.optString("interact_wrong_highlight_color", "#000000");
		checkColor(zl);

		// URL
		zl.interact_option_selected_bg = jsono.optString("interact_option_selected_bg", "");
		// Background image strings default to empty and are not checked here.
		zl.interact_top_bg = jsono.optString("interact_top_bg", "");
		zl.interact_center_bg = jsono.optString("interact_center_bg", "");
		zl.interact_bottom_bg = jsono.optString("interact_bottom_bg", "");

		// Coordinate
		String curTemp = "";
		// Each coordinate is read as a string so that an empty value can be mapped to "0". For
		// example, "120" becomes 120, a missing key or "" becomes 0, and a JSON number 45 is read
		// as "45".
		curTemp = jsono.optString("interact_bg_x", "");
		if (TextUtils.isEmpty(curTemp)) {
			curTemp = "0";
		}
		zl.interact_bg_x = Integer.valueOf(curTemp);

		curTemp = jsono.optString("interact_bg_y", "");
		if (TextUtils.isEmpty(curTemp)) {
			curTemp = "0";
		}
		zl.interact_bg_y = Integer.valueOf(curTemp);

		curTemp = jsono.optString("interact_text_x", "");
		if (TextUtils.isEmpty(curTemp)) {
			curTemp = "0";
		}
		zl.interact_text_x = Integer.valueOf(curTemp);

		curTemp = jsono.optString("interact_text_y", "");
		if (TextUtils.isEmpty(curTemp)) {
			curTemp = "0";
		}
		zl.interact_text_y = Integer.valueOf(curTemp);

		curTemp = jsono.optString("msg_bg_x", "");
		if (TextUtils.isEmpty(curTemp)) {
			curTemp = "0";
		}
		zl.msg_bg_x = Integer.valueOf(curTemp);

		curTemp = jsono.optString("msg_bg_y", "");
		if (TextUtils.isEmpty(curTemp)) {
			curTemp = "0";
		}
		zl.msg_bg_y = Integer.valueOf(curTemp);

		curTemp = jsono.optString("msg_text_x", "");
		if (TextUtils.isEmpty(curTemp)) {
			curTemp = "0";
		}
		zl.msg_text_x = Integer.valueOf(curTemp);

		curTemp = jsono.optString("msg_text_y", "");
		if (TextUtils.isEmpty(curTemp)) {
			curTemp = "0";
		}
		zl.msg_text_y = Integer.valueOf(curTemp);

		return zl;
	}

	/**
	 * Validates each of the twelve colour strings with Color.parseColor and discards the parsed
	 * value. Any exception resets only that field to "#000000", so "#FF0000" is kept and "#12" is
	 * replaced.
	 */
	private static void checkColor(ZipUiItem zl) {
		try {
			// Each field has its own try block, so a bad msg_title_color does not reset a valid
			// colour in any other field.
			Color.parseColor(zl.msg_title_color);
		} catch (Exception e) {
			zl.msg_title_color = "#000000";
		}

		try {
			Color.parseColor(zl.msg_sub_title_color);
		} catch (Exception e) {
			zl.msg_sub_title_color = "#000000";
		}

		try {
			Color.parseColor(zl.msg_prompt_color);
		} catch (Exception e) {
			zl.msg_prompt_color = "#000000";
		}

		try {
			Color.parseColor(zl.interact_title_color);
		} catch (Exception e) {
			zl.interact_title_color = "#000000";
		}

		try {
			Color.parseColor(zl.interact_option_title_color);
		} catch (Exception e) {
			zl.interact_option_title_color = "#000000";
		}

		try {
			Color.parseColor(zl.interact_option_score_color);
		} catch (Exception e) {
			zl.interact_option_score_color = "#000000";
		}

		try {
			Color.parseColor(zl.interact_option_selected_color);
		} catch (Exception e) {
			zl.interact_option_selected_color = "#000000";
		}

		try {
			Color.parseColor(zl.interact_option_selected_line_color);
		} catch (Exception e) {
			zl.interact_option_selected_line_color = "#000000";
		}

		try {
			Color.parseColor(zl.interact_highlight_prompt_color);
		} catch (Exception e) {
			zl.interact_highlight_prompt_color = "#000000";
		}

		try {
			// The last three checks cover the highlight colours for waiting, right and wrong
			// choices. They share the same black fallback as the text colours.
			Color.parseColor(zl.interact_wait_highlight_color);
		} catch (Exception e) {
			zl.interact_wait_highlight_color = "#000000";
		}

		try {
			Color.parseColor(zl.interact_right_highlight_color);
		} catch (Exception e) {
			zl.interact_right_highlight_color = "#000000";
		}

		try {
			Color.parseColor(zl.interact_wrong_highlight_color);
		} catch (Exception e) {
			zl.interact_wrong_highlight_color = "#000000";
		}
	}
}

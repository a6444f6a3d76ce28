/*
 * A plain holder with no logic that groups TVColumnInfoTag items with the Android views that
 * display them, together with layout values such as top, bottom, side and group id.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class GroupColumnInfoTag extends BaseObject {
	
	public List<TVColumnInfoTag> items = new ArrayList<TVColumnInfoTag>();
	
	public View viewAll;
	
	public TextView textViewTagName;
	
	public ImageView imageViewIcon;
	
	public String coverId;
	
	public int top;
	
	public int bottom;
	
	public boolean isRight;
	
	public int groupId;
	
	public ImageView imageViewGoods;
	public TextView textViewGoodsName;	
	public RelativeLayout relativeLayoutFav;
	public ImageView imageViewFav;
	public TextView textViewPrice;

}

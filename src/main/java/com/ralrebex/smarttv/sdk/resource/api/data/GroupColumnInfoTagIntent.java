/*
 * A view-free holder with the same tag items and layout numbers as GroupColumnInfoTag, plus a
 * column id and two heights, and with no logic of its own.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;
import java.util.List;

public class GroupColumnInfoTagIntent extends BaseObject {		
	
	private static final long serialVersionUID = 4448066451247424288L;

	public List<TVColumnInfoTag> items = new ArrayList<TVColumnInfoTag>(); 		
	public int heightLeft;
	public int heightRight;	
	public String coverId;
	public String columnId;
	public int top;
	public int bottom;
	public boolean isRight;
	
}

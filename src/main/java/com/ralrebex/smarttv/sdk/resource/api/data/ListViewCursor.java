/*
 * Tracks a list's total item count and the last item handled, both starting at 0.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

public class ListViewCursor extends BaseObject {
   //总数
	public int totalItemCount = 0;
	//记录上次操作
	public  int lastItem = 0;
}

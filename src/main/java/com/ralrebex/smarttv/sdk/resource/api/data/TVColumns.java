/*
 * Parses a column-list response into TVColumns: the timestamp, the polling interval, and each
 * column from the Constants.KEY_RTVC_LIST array. Every parsed column is marked as recommended, and
 * its id is added to a comma-joined string. The result is null when the input is null or no column
 * could be parsed.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import com.ralrebex.smarttv.sdk.resource.api.util.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVColumns extends BaseObject {

    private static final long serialVersionUID = -2653785524199536051L;
    public List<TVColumn> columns = new ArrayList<TVColumn>();
    public String columnsIds;
    public String timeStamp;
    //clienttime的轮询时间
    public String sleepSecond;
    public static TVColumns json2TVColumns(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        TVColumns tvcolumns = new TVColumns();
        if (json.isNull("TimeStamp") == false) {
            tvcolumns.timeStamp = json.getString("TimeStamp");
        }
        
        //clienttime
        if (json.isNull("sleep_second") == false) {
        	tvcolumns.sleepSecond = json.getString("sleep_second");
        }
      
        // A missing list key throws JSONException instead of returning an empty result.
        JSONArray array = json.getJSONArray(Constants.KEY_RTVC_LIST);
        StringBuilder sb = new StringBuilder();
        List<TVColumn> columns = new ArrayList<TVColumn>();
        int len = array.length();
        for (int i = 0; i < len; i++) {
            JSONObject columnJson = array.getJSONObject(i);
            TVColumn column = TVColumn.json2TVColumn(columnJson);
            if (column != null) {
                sb.append(column.id).append(",");
                column.isRecommend = true;
                columns.add(column);
            }
        }
        // An empty list returns null, so callers get the same result for an empty list as for a
        // null input.
        if (columns.size() > 0) {
            tvcolumns.columns = columns;
            String str = sb.toString();
            // Drops the trailing comma: the ids "a" and "b" build "a,b," and end as "a,b".
            tvcolumns.columnsIds = str.substring(0, str.length() - 1);
        } else {
            return null;
        }
        return tvcolumns;
    }
}

/*
 * Parses one entry of a column's info list into a TVColumnInfoTag, which may be a tag, goods, gift
 * or media item. The numeric type decides whether tag-specific data, such as up to four baike
 * entries, image URLs and weibo and web links, is read. Entries with a nonzero is_group are also
 * collected into GroupColumnInfoTag objects, in a map that the caller shares across every item of
 * one list. isOnlyImg later inspects the parsed fields to decide whether the item carries nothing
 * but images.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.text.TextUtils;

import com.ralrebex.smarttv.sdk.resource.api.debug.Console;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVColumnInfoTag extends BaseObject {
    public static final String TAG = "TVColumnInfoTag";

    /**
     * item大类型
     */
    public static final int TYPE_TAG = 1;
    /**
     * Compared with the parsed type. Only TYPE_TAG triggers extra field reading in
     * json2TVColumnInfoTag.
     */
    public static final int TYPE_GOODS = 2;
    public static final int TYPE_GIFT = 3;
    public static final int TYPE_VIDEO_CLIENT = 4;
    public static final int TYPE_VIDEO_WEB = 5;
    public static final int TYPE_AUDIO_CLIENT = 6;
    public static final int TYPE_AUDIO_WEB = 7;
    public static final int TYPE_IMG = 8;
    public static final int TYPE_IMG_WEB = 9;
    public static final int TYPE_TIEBA = 10;
    public static final int TYPE_TYPE_WEIBO = 11;
    public static final int TYPE_NEWS_RALREBEX = 12;
    public static final int TYPE_NEWS_WEB = 13;

    public static final int MULTIPART_TYPE_PIC = 1;
    public static final int MULTIPART_TYPE_VIDEO = 2;
    public static final int MULTIPART_TYPE_AUDIO = 3;
    public static final int MULTIPART_TYPE_WEB = 4;

    public static final int GOODS_TYPE_DEFAULT = 1;
    public static final int GOODS_TYPE_ADV = 2;
    
    /**
     * icon集合(图片排在最后面)
     */
    public static final int GROUP_NO     = 0;
    public static final String MULTIPART_SEPARATION = "#####";

    private static final long serialVersionUID = -4103749311333114394L;
    public String id;
    public String name;
    public int type;
    public String img; // 商品图片
    public int multipartTtype;// 多媒体类型
    public String multipart;// 多媒体信息
    public String tagName; // 关联标签的名称
    public boolean isFav;
    public String price;
    public String advLink;

    public String tag;
    public String tagId;
    public List<Baike> baikeList = new ArrayList<Baike>();
    public List<String> imgUrlList = new ArrayList<String>();
    public String playTime;
    public String goodGiftId;
    public int is_group;// 大于0属于icon集合（即图片排在最后面）
    public String video_copy_right;
    /**
     * Stays GOODS_TYPE_DEFAULT unless "goods_type" is present.
     */
    public int goods_type = GOODS_TYPE_DEFAULT;
    public String weiboType; // 自己微博ID
    public String weiboName; // 名字
    public String webName;
    public String webUrl;

    /**
     * Parses one info item. When is_group is nonzero, the item is also registered in groupList
     * under that group id. getString throws JSONException if any of id, img, multipart_type,
     * multipart, is_fav, price or adv_link is missing.
     */
    public static TVColumnInfoTag json2TVColumnInfoTag(Map<Integer, GroupColumnInfoTag>groupList, JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        TVColumnInfoTag tag = new TVColumnInfoTag();
        // A missing "id" throws JSONException before any other field is read.
        tag.id = json.getString("id");
        if(json.has("name")){
        	tag.name = json.getString("name");
        } else {
        	tag.name = "无标题";
        }

        // "type" takes priority over "type_id", and with neither the item is treated as TYPE_TAG.
        // A non-numeric value throws NumberFormatException, which is not a JSONException.
        if (json.has("type")) {
            tag.type = Integer.valueOf(json.getString("type"));
        } else if(json.has("type_id")) {
            tag.type = Integer.valueOf(json.getString("type_id"));
        } else {
            tag.type = TYPE_TAG;
        }
        if(tag.type == TYPE_TAG){
        	Console.d("xyz  json2TVColumnInfoTag:",json.toString());
        	if(json.has("tag"))
        		tag.tag = json.getString("tag");
        	if(json.has("tag_id"))
        		tag.tagId = json.getString("tag_id");
        	
        	if(json.has("baike_list")){
        		JSONArray taglist = json.getJSONArray("baike_list");
                int tagLen = taglist.length();
                int realLen = 0;
                // Keeps at most four baike entries: with six in the array, only the first four are
                // added.
                for(int k = 0;k < tagLen;k ++){
                	//限制百科显示个数
                	if(realLen >= 4){
                		break;
                	}
                    Baike baike;
                	// When an element cannot be parsed as a Baike object, the element is read as a
                	// string and kept as the URL with an empty summary.
                	try{
                		baike = Baike.json2Baike(taglist.getJSONObject(k));
                	}catch(Exception e)
                	{
                		baike = new Baike();
                		baike.baikeSum = "";
                		baike.baikeUrl = taglist.getString(k);
                	}
                    realLen ++;
                	tag.baikeList.add(baike);
                }
        	}
        	if(json.has("img_url_list")){
        		JSONArray taglist = json.getJSONArray("img_url_list");
        		int tagLen = taglist.length();
        		for(int k = 0;k < tagLen;k ++)
        		{
        			JSONObject imgUrls;
        			// Each element must be an object, or getJSONObject throws. A missing "img_url"
        			// adds "".
        			imgUrls = taglist.getJSONObject(k);
        			String url = imgUrls.optString("img_url", "");
        			tag.imgUrlList.add(url);
        		}
        	}
        	if(json.has("weibo_type"))
        		tag.weiboType = json.getString("weibo_type");
        	if(json.has("weibo_name"))
        		tag.weiboName = json.getString("weibo_name");
        	if(json.has("web_name"))
        		tag.webName = json.getString("web_name");
        	if(json.has("web_url"))
        		tag.webUrl = json.getString("web_url");
        } else if (tag.type == TYPE_GOODS) {

        } else if (tag.type == TYPE_GIFT) {
        }
        if(json.has("is_group")){
        	tag.is_group = json.getInt("is_group");
        	// The first item seen with a given group id creates the group and becomes its cover,
        	// and later items with the same id are appended. For example, ids "10" and "11", both
        	// with is_group 3, give group 3 a coverId of "10" and the items [10, 11]. The tag is
        	// still returned, so it ends up both in the group and in the caller's list.
        	if(tag.is_group != GROUP_NO){
        		GroupColumnInfoTag group = groupList.get(tag.is_group);
        		if(group == null){
        			group = new GroupColumnInfoTag();
        			group.groupId = tag.is_group;
        			group.coverId = tag.id;
        			group.items.add(tag);
        			groupList.put(group.groupId, group);
        		} else {
        			group.items.add(tag);
        		}
        	}
        }

        if (json.has("play_time")) {
            tag.playTime = json.getString("play_time");
        }
        if (json.has("goods_gift_id")) {
            tag.goodGiftId = json.getString("goods_gift_id");
        }
        
        tag.img = json.getString("img");
        String multipart_type = json.getString("multipart_type");
        // An empty "multipart_type" leaves multipartTtype at 0, while a non-numeric value throws
        // NumberFormatException.
        if(multipart_type != null && !"".equals(multipart_type)){
        	tag.multipartTtype = Integer.valueOf(multipart_type);
        }
        tag.multipart = json.getString("multipart");
        // Unlike name, which falls back to a default title, tagName is "" when "name" is absent.
        tag.tagName = json.optString("name");
        if ("1".equals(json.getString("is_fav"))) {
            tag.isFav = true;
        }
        tag.price = json.getString("price");
        tag.advLink = json.getString("adv_link");
        //版权信息
        if(json.has("video_copy_right"))
			tag.video_copy_right = json.getString("video_copy_right");
        
        if (json.has("goods_type")) {
            tag.goods_type = Integer.valueOf(json.getString("goods_type"));
        }
        return tag;
    }
    
    /**
     * Cached result of isOnlyImg. It only ever moves from false to true, and toString reports it
     * as false until isOnlyImg has been called.
     */
    private boolean isOnlyImg = false;
	/**
	 * Not filled by json2TVColumnInfoTag.
	 */
	public String columnId;
    /**
     * @return 只有图片
     */
    public boolean isOnlyImg(){
    	// True when there are no baike entries, no tagId and no weibo name, and either the web
    	// name or the web URL is empty. Once set, the flag stays true even if these fields change
    	// later.
    	if(baikeList.size() == 0 && TextUtils.isEmpty(tagId)
        		&& (TextUtils.isEmpty(webName) || TextUtils.isEmpty(webUrl))
        		&& TextUtils.isEmpty(weiboName)){
        	isOnlyImg = true;
        }
        
        return isOnlyImg;
    }

	@Override
	public String toString() {
		return "TVColumnInfoTag [id=" + id + ", name=" + name + ", type="
				+ type + ", img=" + img + ", multipartTtype=" + multipartTtype
				+ ", multipart=" + multipart + ", tagName=" + tagName
				+ ", isFav=" + isFav + ", price=" + price + ", advLink="
				+ advLink + ", tag=" + tag + ", tagId=" + tagId
				+ ", baikeList=" + baikeList + ", imgUrlList=" + imgUrlList
				+ ", playTime=" + playTime + ", goodGiftId=" + goodGiftId
				+ ", is_group=" + is_group + ", video_copy_right="
				+ video_copy_right + ", goods_type=" + goods_type
				+ ", weiboType=" + weiboType + ", weiboName=" + weiboName
				+ ", webName=" + webName + ", webUrl=" + webUrl
				+ ", isOnlyImg=" + isOnlyImg + "]";
	}

}

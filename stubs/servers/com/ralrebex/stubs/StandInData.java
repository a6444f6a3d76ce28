// Stand-in data set shared by the content and push stand-ins: TVs with their columns (EPG times computed from "now",
// so each of TVs 11 and 12 has a current column), feeds, tags, goods and gifts, mall goods, users, sports data and
// the server-side config. Used by tests and the example; not shipped.
package com.ralrebex.stubs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInData {

	/** Column times "from"/"to" and info/feed times "at" are minutes from now. */
	static final JSONObject DATA;
	static {
		try {
			DATA = new JSONObject("{'tvs':["
					+ "{'id':'11','name':'Sunrise TV','img':'tv11.png','dtv_id':'dtv-11','columns':["
					+ " {'id':'1101','name':'Morning News','type':'1','from':-150,'to':-30,'info':{'5':'Ann Lee=Host,Bo Chen=Reporter','6':'The headlines of the day.'}},"
					+ " {'id':'1102','name':'Quiz Hour','type':'2','from':-30,'to':60,'active':1,'info':{'5':'Cy Wu=Quizmaster','6':'Viewers answer live questions.'},"
					+ "  'vote':{'id':'v1102','title':'Best round?','options':{'1':'Picture round','2':'Music round'}},"
					+ "  'comments':[{'weibo_name':'Kim','weibo_text':'Great questions tonight','weibo_source':'web'}],"
					+ "  'infos':[{'id':'i11021','type':'1','name':'Quiz','at':-5,'baike':{'baike_name':'Quiz','baike_sum':'A game of questions and answers.','baike_url':'baike/quiz'}},"
					+ "   {'id':'i11022','type':'2','goods':'gd1','at':-10},{'id':'i11023','type':'3','goods':'gf1','at':-20}]},"
					+ " {'id':'1103','name':'Evening Drama','type':'3','from':60,'to':150,'info':{'5':'Dee Ng=Mia,Eli Fox=Sam','6':'Mia comes home.'}}],"
					+ " 'feeds':[{'id':'f111','title':'Quiz Hour is on','at':-25,'text':'Answer along on your TV.','likes':12},"
					+ "  {'id':'f112','title':'Behind the news','at':-90,'text':'How the morning team works.','likes':4}]},"
					+ "{'id':'12','name':'River Sports','img':'tv12.png','dtv_id':'dtv-12','columns':["
					+ " {'id':'1201','name':'Cup Final','type':'4','from':-45,'to':75,'active':1,'info':{'5':'Fay Li=Commentator','6':'Harbour FC meet Valley United.'},"
					+ "  'match':{'competition_id':'c8','season_id':'2026','teams':["
					+ "   {'id':'t1','name':'Harbour FC','players':'Ari,Ben,Cai,Dov,Eli,Fin,Gus,Hal,Ivo,Jon,Kai,Leo','stats':{'goals':2,'total_scoring_att':11,"
					+ "    'ontarget_scoring_att':5,'won_corners':6,'fk_foul_won':9,'total_yel_card':1,'possession_percentage':'54'}},"
					+ "   {'id':'t2','name':'Valley United','players':'Max,Ned,Oli,Pat,Quin,Ray,Sid,Tom,Uri,Vic,Wes,Yan','stats':{'goals':1,'total_scoring_att':8,"
					+ "    'ontarget_scoring_att':3,'won_corners':4,'fk_foul_won':12,'total_yel_card':2,'possession_percentage':'46'}}]},"
					+ "  'infos':[{'id':'i12011','type':'2','goods':'gd2','at':-15}]},"
					+ " {'id':'1202','name':'Sports Review','type':'4','from':75,'to':135,'info':{'6':'The week in sport.'}}],"
					+ " 'feeds':[{'id':'f121','title':'Final kicks off','at':-45,'text':'Harbour FC against Valley United.','likes':30}]},"
					+ "{'id':'13','name':'Night Movies','img':'tv13.png','dtv_id':'dtv-13','columns':[{'id':'1301','name':'Late Film','type':'3','from':180,'to':300}]}],"
					+ "'goods':[{'id':'gd1','name':'Quiz mug','type':'1','img':'mug.png','price':'39.00','adv_title':'The show mug','link':'shop/gd1'},"
					+ " {'id':'gd2','name':'Cup scarf','type':'1','img':'scarf.png','price':'59.00','adv_title':'Final scarf','link':'shop/gd2'}],"
					+ "'gifts':[{'id':'gf1','name':'Sticker pack','type':'1','img':'stickers.png','link':'gift/gf1'}],"
					+ "'mall':{'from':-1440,'to':10080,'goods':[{'area_id':'a1','id':'m1','img':'m1.png','desc':'Show mug','value':'39','score':50,'remain_num':2,'code':'MUG'},"
					+ " {'area_id':'a1','id':'m2','img':'m2.png','desc':'Signed ball','value':'199','score':500,'remain_num':1,'code':'BALL'}]},"
					+ "'users':[{'user_id':'u1','nickname':'Lark','score':120,'answers':12},{'user_id':'u2','nickname':'Wren','score':80,'answers':8}],"
					+ "'new_user_score':100,'config':{'location':'true','errlog':'false'},"
					+ "'types':[{'id':'1','name':'News'},{'id':'2','name':'Quiz'},{'id':'3','name':'Drama'},{'id':'4','name':'Sports'}],"
					+ "'subjects':[{'id':'s1','name':'Cup week','img':'cup.png'}],'entrance':{'name':'Programme guide','img':'guide.png'}}");
			for (JSONObject tv : list(DATA.getJSONArray("tvs")))
				for (JSONObject c : list(tv.getJSONArray("columns"))) c.put("tv_id", tv.getString("id"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The TVs (each with "id", "name", "img", "dtv_id", its raw "columns" and "feeds"). */
	public static JSONArray tvs() {
		return DATA.optJSONArray("tvs");
	}

	/** TVColumn JSON (type "0") of the TV's current column; null for an unknown TV or one with no current column. */
	public static JSONObject currentColumn(String tvId) {
		JSONObject c = current(find(tvs(), "id", tvId));
		return c == null ? null : tvColumn(c);
	}

	static JSONObject current(JSONObject tv) {
		for (JSONObject c : list(tv == null ? null : tv.optJSONArray("columns")))
			if (c.optInt("from") <= 0 && c.optInt("to") > 0) return c;
		return null;
	}

	static List<JSONObject> columns() {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject tv : list(tvs())) l.addAll(list(tv.optJSONArray("columns")));
		return l;
	}

	static JSONObject column(String id) {
		for (JSONObject c : columns()) if (c.optString("id").equals(id)) return c;
		return null;
	}

	static JSONObject goods(String id) {
		JSONObject g = find(DATA.optJSONArray("goods"), "id", id);
		return g != null ? g : find(DATA.optJSONArray("gifts"), "id", id);
	}

	static JSONObject tvColumn(JSONObject c) {
		JSONObject tv = find(tvs(), "id", c.optString("tv_id"));
		List<Object> infos = new ArrayList<>();
		for (JSONObject i : list(c.optJSONArray("infos"))) infos.add(info(i));
		return json("type", "0", "id", c.optString("id"), "name", c.optString("name"), "img_url", c.optString("id") + ".png",
				"begin", time(c.optInt("from")), "end", time(c.optInt("to")), "desc", infoText(c, "6"), "tv_id", tv.optString("id"),
				"tv_name", tv.optString("name"), "is_attention", "0", "attentionable", "1", "comment_list", arr(c, "comments"),
				"infos", infos, "TimeStamp", time(0), "notice_time", "10");
	}

	/** Info-flow item (tag type 1, goods 2, gift 3) in the TVColumnInfoTag shape. */
	static JSONObject info(JSONObject i) {
		JSONObject g = i.has("goods") ? goods(i.optString("goods")) : i;
		Map<String, Object> m = map("id", i.optString("id"), "type", i.optString("type"), "name", g.optString("name"),
				"img", g.optString("img", i.optString("id") + ".png"), "multipart_type", "", "multipart", "", "is_fav", "0",
				"price", g.optString("price"), "adv_link", g.optString("link"), "goods_gift_id", i.optString("goods"),
				"play_time", time(i.optInt("at")));
		if (i.has("baike")) {
			m.put("tag", i.optString("name"));
			m.put("tag_id", i.optString("id"));
			m.put("baike_list", arr(i, "baike"));
		}
		return new JSONObject(m);
	}

	/** EPG column (EPGColumn and interactive-list shape). */
	static JSONObject epgColumn(JSONObject c) {
		JSONObject tv = find(tvs(), "id", c.optString("tv_id"));
		return json("id", c.optString("id"), "name", c.optString("name"), "img", c.optString("id") + ".png", "type", c.optString("type"),
				"begin", time(c.optInt("from")), "end", time(c.optInt("to")), "active_status", c.has("active") ? "1" : "0",
				"tv_id", tv.optString("id"), "tv_name", tv.optString("name"), "tv_img", tv.optString("img"));
	}

	static JSONObject feed(JSONObject tv, JSONObject f) {
		String id = f.optString("id");
		return json("feed_id", id, "feed_type", "3", "title", f.optString("title"), "time", time(f.optInt("at")),
				"source_image_id", tv.optString("img"), "source_id", tv.optString("id"), "source_name", tv.optString("name"),
				"like_number", f.optString("likes"), "comment_number", "0", "content", f.optString("text"), "source_url", "",
				"author_name", tv.optString("name"), "cover", id + ".png", "feed_images", Collections.singletonList(map("image_id", id + ".png")),
				"channel_id", tv.optString("id"), "channel_title", tv.optString("name"));
	}

	static String infoText(JSONObject c, String infoId) {
		JSONObject info = c.optJSONObject("info");
		return info == null ? null : info.optString(infoId, null);
	}

	/** "yyyy-MM-dd HH:mm:ss" of now (to the minute) plus the given minutes. */
	static String time(int minutes) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() / 60000 * 60000 + minutes * 60000L));
	}

	static JSONArray arr(JSONObject o, String key) {
		Object v = o.opt(key);
		return v instanceof JSONArray ? (JSONArray) v : v == null ? new JSONArray() : new JSONArray().put(v);
	}

	static List<JSONObject> list(JSONArray a) {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++) l.add(a.optJSONObject(i));
		return l;
	}

	static JSONObject find(JSONArray a, String key, String value) {
		for (JSONObject o : list(a)) if (o.optString(key).equals(value)) return o;
		return null;
	}

	/** Ordered map of the pairs; null values are left out. */
	static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			if (keysAndValues[i + 1] != null) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	static JSONObject json(Object... keysAndValues) {
		return new JSONObject(map(keysAndValues));
	}
}

/*
 * Turns one response object into either an actor list or a story text, chosen by its "info_id".
 * The raw "data" string is always kept. For the actor-list id it is split into a name-to-value
 * map, for the story id it is copied to storyInfo unchanged, and for any other or missing id only
 * the header fields are filled.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.text.TextUtils;

import com.ralrebex.smarttv.sdk.resource.api.util.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActorlistAndStory extends BaseObject {

    private static final long serialVersionUID = -4387231091723692430L;

    public String resultCode;
    public String apiVersion;
    public String timeStamp;
    public boolean isActorList;
    public String rawData;
    public Map<String, String> actorList;
    public String storyInfo;

    public static ActorlistAndStory json2Model(JSONObject jo) {
        if(null == jo) {
            return null;
        }

        ActorlistAndStory model = new ActorlistAndStory();

        model.resultCode = jo.optString(Constants.KEY_RESULTE_CODE, null);
        model.apiVersion = jo.optString("APIVersion", null);
        model.timeStamp = jo.optString("TimeStamp", null);
        model.rawData = jo.optString("data", null);

        final String infoId = jo.optString("info_id", null);

        if(!TextUtils.isEmpty(infoId)) {
            if(Constants.GET_ACTOR_LIST_INFO_ID.equals(infoId)) {
                //It is an actor-list type message
                model.isActorList = true;

                // With empty or missing data the method returns early with isActorList true but
                // actorList still null, so callers must null-check the map.
                if(!TextUtils.isEmpty(model.rawData)) {
                    Map<String,String> actors = new HashMap<String,String>();
                    final String[] actorLines = model.rawData.split(",");
                    for(String line : actorLines) {
                        if(!TextUtils.isEmpty(line)) {
                            //Line is not empty
                            final String[] items = line.split("=");
                            // Example: data "a=b,,c,d=e=f,g=" yields {a→b, c→"", d=e=f→"", g=→""}.
                            // Empty pieces are skipped, and a piece that splits into exactly two
                            // parts becomes a key and a value. Any other piece is kept whole as a
                            // key mapped to "". String.split drops trailing empties, so "g="
                            // splits into one part. A later duplicate key overwrites an earlier
                            // one.
                            if(2 == items.length) {
                                actors.put(items[0], items[1]);
                            } else {
                                actors.put(line, "");
                            }
                        }
                    }
                    model.actorList = actors;
                } else {
                    return model;
                }
            } else if(Constants.GET_STORY_INFO_ID.equals(infoId)) {
                //It is a story type message
                model.isActorList = false;
                model.storyInfo = model.rawData;
            }
        }

        return model;
    }
}

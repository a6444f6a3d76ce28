/*
 * Splits a lineup JSON object into substitutes and eleven numbered positions. The array under key
 * "0" fills the candidate list in order, and the objects under keys "1" to "11" fill the matching
 * fields. Each of these is parsed by PlayerInfo.json2PlayerInfo.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamPlayers extends BaseObject{
    private static final long serialVersionUID = 8705887667574877812L;
    private static final String TAG="TeamPlayers";

    // candidate player
    public ArrayList<PlayerInfo>  candidateList = new ArrayList<PlayerInfo>( );

    /**
     * Each field matches the string key of the same number, from "1" to "11". An absent key means
     * json2PlayerInfo gets null.
     */
    public PlayerInfo one, two, three, four, five,six,seven,eight,nine,ten,eleven;

    public static TeamPlayers json2TeamPlayers(JSONObject json) throws JSONException {
        if(json==null){
            return null;
        }
        TeamPlayers players = new TeamPlayers();
        // candidate players 
        JSONArray zero = json.optJSONArray("0");
        if(zero != null){
            int len = zero.length();
            for(int i=0; i<len; i++){
                // getJSONObject throws JSONException for a non-object element in the candidate
                // array.
                PlayerInfo player = PlayerInfo.json2PlayerInfo(zero.getJSONObject(i));
                players.candidateList.add(player);
            }
        }
        // optJSONObject gives null when a position key is missing or not an object.
        players.one = PlayerInfo.json2PlayerInfo(json.optJSONObject("1"));
        players.two = PlayerInfo.json2PlayerInfo(json.optJSONObject("2"));
        players.three = PlayerInfo.json2PlayerInfo(json.optJSONObject("3"));
        players.four = PlayerInfo.json2PlayerInfo(json.optJSONObject("4"));
        players.five = PlayerInfo.json2PlayerInfo(json.optJSONObject("5"));
        players.six = PlayerInfo.json2PlayerInfo(json.optJSONObject("6"));
        players.seven = PlayerInfo.json2PlayerInfo(json.optJSONObject("7"));
        players.eight = PlayerInfo.json2PlayerInfo(json.optJSONObject("8"));
        players.nine = PlayerInfo.json2PlayerInfo(json.optJSONObject("9"));
        players.ten = PlayerInfo.json2PlayerInfo(json.optJSONObject("10"));
        players.eleven = PlayerInfo.json2PlayerInfo(json.optJSONObject("11"));
        return players;
    }


}

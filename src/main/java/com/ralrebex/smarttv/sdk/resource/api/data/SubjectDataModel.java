/*
 * Maps one JSON object of a subject list into public id, name and img fields.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.content.Context;

import org.json.JSONObject;

/**
 * One entry of the interactive column list's subject_list.
 */
public class SubjectDataModel extends BaseObject {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String img;

    public static SubjectDataModel json2SubjectListModel(Context context, JSONObject json) {
        // A null object gives a null model rather than an empty one.
        if (json == null) {
            return null;
        }
        SubjectDataModel model = new SubjectDataModel();
        // optString with a null fallback leaves a field null when its key is missing.
        model.id = json.optString("id", null);
        model.name = json.optString("name", null);
        model.img = json.optString("img", null);
        return model;
    }
}

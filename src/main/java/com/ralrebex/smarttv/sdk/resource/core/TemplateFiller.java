/*
 * Fills a template by plain text substitution, replacing every occurrence of each map key with its
 * value through String.replace. Keys are applied in HashMap iteration order, so a value containing
 * another key may or may not be replaced again; "Hi {n}" with {n} mapped to "Ann" gives "Hi Ann".
 */
package com.ralrebex.smarttv.sdk.resource.core;

import java.util.HashMap;

public class TemplateFiller
{
    private static TemplateFiller instance = new TemplateFiller();
    private HashMap<String, String> replacements;

    private TemplateFiller()
    {
        replacements = new HashMap<String, String>();
    }

    public static TemplateFiller getInstance()
    {
        return instance;
    }

    /**
     * 用replacements中的键值依次替换模板字符串
     */
    public String fillTemplate(String tempStr, HashMap<String, String> replacements)
    {
        String result = tempStr;
        // A null or empty map returns the template unchanged.
        if (replacements != null && replacements.size() > 0)
        {
            for (String key : replacements.keySet())
            {
                result = result.replace(key, replacements.get(key));
            }
        }
        return result;
    }
}

/*
 * Holds a title, a link and an image URL that Gson's SerializedName maps from the JSON keys
 * ActionTitle, ActionLink and ActionImg. Each starts as an empty string.
 */
package com.lorderel.api.data.JobData;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionData implements Serializable {

    @SerializedName("ActionTitle")
    private String title = "";

    @SerializedName("ActionLink")
    private String link = "";

    @SerializedName("ActionImg")
    private String imageUrl = "";

    public String getTitle() {
        return title;
    }

    /**
     * Puts one space between characters, so "ABC" becomes "A B C". A null, empty or one-character
     * title gives an empty string, because the loop runs only when the length is above 1.
     */
    public String getHandledTitle() {
        String title_for_draw = "";
        if (!TextUtils.isEmpty(title)) {
            if (title.length() > 1) {
                for (int i=0;i<title.length();i++) {
                    title_for_draw+=title.charAt(i);
                    if (i!=(title.length()-1)) {
                        title_for_draw+=" ";
                    }
                }
            }
        }
        return title_for_draw;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}

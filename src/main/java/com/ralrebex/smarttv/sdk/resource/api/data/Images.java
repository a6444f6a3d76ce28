/*
 * Holds one image id of a feed, read and written through a getter and setter.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

/**
 * One entry of a feed's feed_images.
 */
public class Images extends BaseObject {
    private static final long serialVersionUID = 1L;

    private String image_id;

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }
}

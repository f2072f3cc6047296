/*
 * Serializable favourite entry that holds only an image string and a type string, with plain
 * getters and setters.
 */
package com.ChapterVitamin.utility;

import java.io.Serializable;

public class Favourites_Utility implements Serializable {
    private String image, type;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}

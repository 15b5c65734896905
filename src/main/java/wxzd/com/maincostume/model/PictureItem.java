/*
 * Pairs a local File and an int type code, both set by the only constructor, with ID, type,
 * attachment number and URL text that are filled later through setters. getImageUrl turns the
 * stored URL into a full address.
 */
package wxzd.com.maincostume.model;

import android.text.TextUtils;

import java.io.File;

public class PictureItem {
    private String attachNo;

    public String getAttachNo() {
        return attachNo;
    }

    public void setAttachNo(String attachNo) {
        this.attachNo = attachNo;
    }

    private File file;
    private int typeCode;
    private String ID;
    private String Type;
    private String URL;

    public PictureItem(File file, int typeCode) {
        this.file = file;
        this.typeCode = typeCode;
    }


    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public String getType() {
        return this.Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public String getURL() {
        return this.URL;
    }

    public void setURL(String url) {
        this.URL = url;
    }

    // Relative paths are resolved against the service host
    public String getImageUrl() {
        // A null or empty URL is returned as stored. Text starting with "http" (which also matches
        // "https") is returned unchanged. Anything else, such as "img/a.jpg", gets the fixed host
        // prefix placed in front of it.
        if (TextUtils.isEmpty(URL)) {
            return this.URL;
        } else if (!URL.startsWith("http")) {
            return "https://service.example/" + this.URL;
        } else {
            return this.URL;
        }

    }

}

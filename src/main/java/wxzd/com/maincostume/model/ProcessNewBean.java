/*
 * Plain serializable holder for two int values and six strings, with one getter and one setter per
 * field and no other logic. Setters store whatever they are given without checks, and the ints
 * read as 0 until set.
 */
package wxzd.com.maincostume.model;

import java.io.Serializable;

public class ProcessNewBean implements Serializable {
    private int allowNumber;
    private int allowSize;
    private String attachName;
    private String attachType;
    private String enableStatus;
    private String mfrNo;
    private String orderType;
    /**
     * Kept as a String rather than a boolean, so callers test its text; null means it was never
     * set.
     */
    private String required;

    public int getAllowNumber() {
        return allowNumber;
    }

    public void setAllowNumber(int allowNumber) {
        this.allowNumber = allowNumber;
    }

    public int getAllowSize() {
        return allowSize;
    }

    public void setAllowSize(int allowSize) {
        this.allowSize = allowSize;
    }

    public String getAttachName() {
        return attachName;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public String getAttachType() {
        return attachType;
    }

    public void setAttachType(String attachType) {
        this.attachType = attachType;
    }

    public String getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(String enableStatus) {
        this.enableStatus = enableStatus;
    }

    public String getMfrNo() {
        return mfrNo;
    }

    public void setMfrNo(String mfrNo) {
        this.mfrNo = mfrNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }
}

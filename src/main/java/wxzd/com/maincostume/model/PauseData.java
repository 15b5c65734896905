/*
 * Holds one paused-order record as private fields with a plain get/set pair each; it does no
 * checking, parsing or computing. Contact history, pause reason, owner data, supplier and
 * manufacturer names and the wait status all sit side by side as text. needContactDays is the only
 * non-String field. Because it is an int, a fresh record reads null everywhere except that count,
 * which reads 0.
 */
package wxzd.com.maincostume.model;

/**
 * No constructor is declared, so an instance is filled field by field through the setters.
 */
public class PauseData {

    private String area;
    /**
     * contactSuccessTime, lastContactDate, pauseTime and the created/modified stamps are plain
     * text. No date type or format is enforced, so comparing them depends on whatever text format
     * the caller supplies.
     */
    private String contactSuccessTime;
    private String createdByName;
    private String createdWhen;
    private String installAddress;
    private String lastContactDate;
    /**
     * Free-text remark for the latest contact. It is not tied to lastContactDate, so either can
     * change without the other.
     */
    private String lastContactRemark;
    private String lastModifiedByName;
    private String lastModifiedWhen;
    private String leaderUserName;
    private String mfrName;
    /**
     * Primitive int, so it cannot hold null: an unset count and a count of zero read the same. The
     * setter accepts any int, negatives included.
     */
    private int needContactDays;
    /**
     * Order key as text. Nothing here links it to an order object or checks its format.
     */
    private String orderNo;
    private String orderSource;
    /**
     * ownerGenderName is display text only; there is no matching code field beside it.
     */
    private String ownerGenderName;
    private String ownerName;
    private String ownerPhone;
    private String pauseItemName;
    private String pauseTime;
    /**
     * pauseTypeName and pauseItemName are display text with no code field beside them here, unlike
     * the wait status.
     */
    private String pauseTypeName;
    private String stepMatrixName;
    private String supplierName;
    /**
     * Code form of the wait status. waitProcessStatusName holds its display text, and neither
     * setter touches the other, so the two can disagree.
     */
    private String waitProcessStatus;
    private String waitProcessStatusName;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getContactSuccessTime() {
        return contactSuccessTime;
    }

    public void setContactSuccessTime(String contactSuccessTime) {
        this.contactSuccessTime = contactSuccessTime;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getCreatedWhen() {
        return createdWhen;
    }

    public void setCreatedWhen(String createdWhen) {
        this.createdWhen = createdWhen;
    }

    public String getInstallAddress() {
        return installAddress;
    }

    public void setInstallAddress(String installAddress) {
        this.installAddress = installAddress;
    }

    public String getLastContactDate() {
        return lastContactDate;
    }

    public void setLastContactDate(String lastContactDate) {
        this.lastContactDate = lastContactDate;
    }

    public String getLastContactRemark() {
        return lastContactRemark;
    }

    public void setLastContactRemark(String lastContactRemark) {
        this.lastContactRemark = lastContactRemark;
    }

    public String getLastModifiedByName() {
        return lastModifiedByName;
    }

    public void setLastModifiedByName(String lastModifiedByName) {
        this.lastModifiedByName = lastModifiedByName;
    }

    public String getLastModifiedWhen() {
        return lastModifiedWhen;
    }

    public void setLastModifiedWhen(String lastModifiedWhen) {
        this.lastModifiedWhen = lastModifiedWhen;
    }

    public String getLeaderUserName() {
        return leaderUserName;
    }

    public void setLeaderUserName(String leaderUserName) {
        this.leaderUserName = leaderUserName;
    }

    public String getMfrName() {
        return mfrName;
    }

    public void setMfrName(String mfrName) {
        this.mfrName = mfrName;
    }

    public int getNeedContactDays() {
        return needContactDays;
    }

    public void setNeedContactDays(int needContactDays) {
        this.needContactDays = needContactDays;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getOwnerGenderName() {
        return ownerGenderName;
    }

    public void setOwnerGenderName(String ownerGenderName) {
        this.ownerGenderName = ownerGenderName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getPauseItemName() {
        return pauseItemName;
    }

    public void setPauseItemName(String pauseItemName) {
        this.pauseItemName = pauseItemName;
    }

    public String getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(String pauseTime) {
        this.pauseTime = pauseTime;
    }

    public String getPauseTypeName() {
        return pauseTypeName;
    }

    public void setPauseTypeName(String pauseTypeName) {
        this.pauseTypeName = pauseTypeName;
    }

    public String getStepMatrixName() {
        return stepMatrixName;
    }

    public void setStepMatrixName(String stepMatrixName) {
        this.stepMatrixName = stepMatrixName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getWaitProcessStatus() {
        return waitProcessStatus;
    }

    public void setWaitProcessStatus(String waitProcessStatus) {
        this.waitProcessStatus = waitProcessStatus;
    }

    public String getWaitProcessStatusName() {
        return waitProcessStatusName;
    }

    public void setWaitProcessStatusName(String waitProcessStatusName) {
        this.waitProcessStatusName = waitProcessStatusName;
    }
}

/*
 * Holds one selectable person entry: identity text, period counts as text, two selection-mode
 * flags and a public isChecked marker. isConstructordirector derives a role test from auditType,
 * and toString prints the name, check state and number.
 */
package wxzd.com.maincostume.model;

public class PersonItem {
    /**
     * afternoonNum, morningNum and dailtMorningAllNum01 are text, not numbers, and nothing here
     * parses or adds them.
     */
    private String afternoonNum;
    private String auditType;
    private String dailtMorningAllNum01;
    private boolean moreChoose;
    private String morningNum;
    private boolean singleChoose;
    private String userId;
    private String userName;
    private String userNo;
    /**
     * Public field with no accessor, starting as false. Callers set it directly, and toString
     * reports it.
     */
    public boolean isChecked = false;

    @Override
    public String toString() {
        return "PersonItem{userName=" + this.userName + "  isChecked=" + this.isChecked + "  userNo=" + this.userNo + "}";
    }

    /**
     * True only when auditType is exactly "03". Calling equals on the literal means a null
     * auditType returns false instead of throwing. "3" and " 03" also return false.
     */
    public boolean isConstructordirector(){
        return "03".equals(auditType);
    }

    public String getAuditType() {
        return auditType;
    }

    public void setAuditType(String auditType) {
        this.auditType = auditType;
    }

    public boolean isMoreChoose() {
        return this.moreChoose;
    }

    public void setMoreChoose(boolean moreChoose) {
        this.moreChoose = moreChoose;
    }

    public String getAfternoonNum() {
        return this.afternoonNum;
    }

    public void setAfternoonNum(String afternoonNum) {
        this.afternoonNum = afternoonNum;
    }

    public String getMorningNum() {
        return this.morningNum;
    }

    public void setMorningNum(String morningNum) {
        this.morningNum = morningNum;
    }

    public boolean isSingleChoose() {
        return this.singleChoose;
    }

    public void setSingleChoose(boolean singleChoose) {
        this.singleChoose = singleChoose;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNo() {
        return this.userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getDailtMorningAllNum01() {
        return this.dailtMorningAllNum01;
    }

    public void setDailtMorningAllNum01(String dailtMorningAllNum01) {
        this.dailtMorningAllNum01 = dailtMorningAllNum01;
    }
}

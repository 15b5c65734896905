/*
 * Holds one check record that ties a pile to an order, an organisation and its audit trail, as
 * private String fields with a plain get/set pair each. The class does no parsing, validation or
 * derivation: flags, coordinates, power, counts and timestamps all stay as text exactly as set.
 * Several fields come in value/name pairs, such as pileType with pileTypeName, and the setters
 * update each half independently.
 */
package wxzd.com.maincostume.model;

/**
 * No constructor is declared, so every field starts as null until it is set.
 */
public class CheckTypeBean {

    /**
     * Like every ...Flg field here (indicator, meter, plug, push, vcOutput, voltage), this is a
     * String rather than a boolean. The class gives its values no meaning, so callers must compare
     * against the exact text they expect.
     */
    private String appearanceokFlg;
    private String chargerPointName;
    /**
     * chargerPointType is stored beside chargerPointName, but neither setter changes the other, so
     * a record can carry a name that no longer matches its type.
     */
    private String chargerPointType;
    private String corpNo;
    private String createdByName;
    /**
     * createdWhen and lastModifiedWhen are text stamps. No date type or format is enforced here,
     * and nothing updates lastModifiedWhen when a setter runs.
     */
    private String createdWhen;
    private String erpCode;
    /**
     * id is text, not a number, so ids compare as strings: "7" and "07" are different.
     */
    private String id;
    /**
     * imeiCode, tsnCode, erpCode and pileCode are independent identifiers held as text, so leading
     * zeros are kept as given.
     */
    private String imeiCode;
    private String indicatorNormalFlg;
    /**
     * Free-text remark. Null and an empty string are both possible and stay distinct, since the
     * setter stores whatever it is given.
     */
    private String installErrorRemark;
    /**
     * installationMethodName/Type and lyingMethodName/Type follow the same name-plus-type layout,
     * and each half is set on its own.
     */
    private String installationMethodName;
    private String installationMethodType;
    /**
     * Delete marker kept as text. Because the accessors are getIsDel/setIsDel, a JavaBeans
     * introspector reports the property as isDel, not as a boolean del.
     */
    private String isDel;
    private String lastModifiedByName;
    private String lastModifiedWhen;
    private String lyingMethodName;
    private String lyingMethodType;
    private String meterRunningFlg;
    /**
     * orderNo links this record to an order only by its number; no order object is held.
     */
    private String orderNo;
    private String orgId;
    private String parkSpaceRemark;
    private String pileCode;
    /**
     * pileLat and pileLon are text with no numeric accessor, unlike CarBean's getLatDouble, so
     * callers must parse them and handle bad text themselves.
     */
    private String pileLat;
    private String pileLon;
    private String pileName;
    /**
     * pileNum is also text, so any count it holds must be parsed by callers before arithmetic.
     */
    private String pileNum;
    /**
     * pilePower holds the value and pilePowerName its display text. Setting one leaves the other
     * untouched.
     */
    private String pilePower;
    private String pilePowerName;
    private String pileType;
    private String pileTypeName;
    private String plugTightFlg;
    private String pushFlg;
    /**
     * supplierNo, corpNo and orgId are separate keys, and the class does not check that they
     * belong together.
     */
    private String supplierNo;
    private String tsnCode;
    private String vcOutputFlg;
    private String voltageNormalFlg;

    public String getAppearanceokFlg() {
        return appearanceokFlg;
    }

    public void setAppearanceokFlg(String appearanceokFlg) {
        this.appearanceokFlg = appearanceokFlg;
    }

    public String getChargerPointName() {
        return chargerPointName;
    }

    public void setChargerPointName(String chargerPointName) {
        this.chargerPointName = chargerPointName;
    }

    public String getChargerPointType() {
        return chargerPointType;
    }

    public void setChargerPointType(String chargerPointType) {
        this.chargerPointType = chargerPointType;
    }

    public String getCorpNo() {
        return corpNo;
    }

    public void setCorpNo(String corpNo) {
        this.corpNo = corpNo;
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

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImeiCode() {
        return imeiCode;
    }

    public void setImeiCode(String imeiCode) {
        this.imeiCode = imeiCode;
    }

    public String getIndicatorNormalFlg() {
        return indicatorNormalFlg;
    }

    public void setIndicatorNormalFlg(String indicatorNormalFlg) {
        this.indicatorNormalFlg = indicatorNormalFlg;
    }

    public String getInstallErrorRemark() {
        return installErrorRemark;
    }

    public void setInstallErrorRemark(String installErrorRemark) {
        this.installErrorRemark = installErrorRemark;
    }

    public String getInstallationMethodName() {
        return installationMethodName;
    }

    public void setInstallationMethodName(String installationMethodName) {
        this.installationMethodName = installationMethodName;
    }

    public String getInstallationMethodType() {
        return installationMethodType;
    }

    public void setInstallationMethodType(String installationMethodType) {
        this.installationMethodType = installationMethodType;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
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

    public String getLyingMethodName() {
        return lyingMethodName;
    }

    public void setLyingMethodName(String lyingMethodName) {
        this.lyingMethodName = lyingMethodName;
    }

    public String getLyingMethodType() {
        return lyingMethodType;
    }

    public void setLyingMethodType(String lyingMethodType) {
        this.lyingMethodType = lyingMethodType;
    }

    public String getMeterRunningFlg() {
        return meterRunningFlg;
    }

    public void setMeterRunningFlg(String meterRunningFlg) {
        this.meterRunningFlg = meterRunningFlg;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getParkSpaceRemark() {
        return parkSpaceRemark;
    }

    public void setParkSpaceRemark(String parkSpaceRemark) {
        this.parkSpaceRemark = parkSpaceRemark;
    }

    public String getPileCode() {
        return pileCode;
    }

    public void setPileCode(String pileCode) {
        this.pileCode = pileCode;
    }

    public String getPileLat() {
        return pileLat;
    }

    public void setPileLat(String pileLat) {
        this.pileLat = pileLat;
    }

    public String getPileLon() {
        return pileLon;
    }

    public void setPileLon(String pileLon) {
        this.pileLon = pileLon;
    }

    public String getPileName() {
        return pileName;
    }

    public void setPileName(String pileName) {
        this.pileName = pileName;
    }

    public String getPileNum() {
        return pileNum;
    }

    public void setPileNum(String pileNum) {
        this.pileNum = pileNum;
    }

    public String getPilePower() {
        return pilePower;
    }

    public void setPilePower(String pilePower) {
        this.pilePower = pilePower;
    }

    public String getPilePowerName() {
        return pilePowerName;
    }

    public void setPilePowerName(String pilePowerName) {
        this.pilePowerName = pilePowerName;
    }

    public String getPileType() {
        return pileType;
    }

    public void setPileType(String pileType) {
        this.pileType = pileType;
    }

    public String getPileTypeName() {
        return pileTypeName;
    }

    public void setPileTypeName(String pileTypeName) {
        this.pileTypeName = pileTypeName;
    }

    public String getPlugTightFlg() {
        return plugTightFlg;
    }

    public void setPlugTightFlg(String plugTightFlg) {
        this.plugTightFlg = plugTightFlg;
    }

    public String getPushFlg() {
        return pushFlg;
    }

    public void setPushFlg(String pushFlg) {
        this.pushFlg = pushFlg;
    }

    public String getSupplierNo() {
        return supplierNo;
    }

    public void setSupplierNo(String supplierNo) {
        this.supplierNo = supplierNo;
    }

    public String getTsnCode() {
        return tsnCode;
    }

    public void setTsnCode(String tsnCode) {
        this.tsnCode = tsnCode;
    }

    public String getVcOutputFlg() {
        return vcOutputFlg;
    }

    public void setVcOutputFlg(String vcOutputFlg) {
        this.vcOutputFlg = vcOutputFlg;
    }

    public String getVoltageNormalFlg() {
        return voltageNormalFlg;
    }

    public void setVoltageNormalFlg(String voltageNormalFlg) {
        this.voltageNormalFlg = voltageNormalFlg;
    }
}

/*
 * Holds a snapshot of order, contact, schedule and position data as private fields, each reached
 * through a get/set pair with no checks. Every value except laveAddress is a String, and time
 * values stay as raw text. The only logic is in getLatDouble and getLonDouble. They parse the lat
 * and lon text into doubles for callers that need numbers, and return 0 when the text is not a
 * valid number.
 */
package wxzd.com.maincostume.model;

import java.util.List;

/**
 * No constructor is declared, so the default one leaves every field null until its setter runs.
 */
public class CarBean {
    /**
     * currentAddress and orderAddress are separate fields, and no setter copies one into the
     * other, so the two can differ.
     */
    private String currentAddress;
    private String currentOrderNo;
    /**
     * The inspect and install time fields are stored exactly as set. Nothing here checks their
     * format or their order, so an arrival time earlier than an appoint time is kept as given.
     */
    private String inspectAppointTime;
    private String inspectArrivalTime;
    private String inspectBeginTime;
    private String inspectOutTime;
    private String installAppointTime;
    private String installArrivalTime;
    private String installBeginTime;
    private String installContact;
    private String installContactPhone;
    private String installDepartureTime;
    /**
     * Latitude text. getLatDouble needs it to hold a decimal number such as "30.25" to return
     * anything other than 0.
     */
    private String lat;
    /**
     * Stored by reference: setLaveAddress keeps the caller's list and getLaveAddress hands back
     * that same list, so a change made through either side shows in the other. The field is null
     * until set.
     */
    private List<String> laveAddress;
    private String leaderUserName;
    private String leaderUserNo;
    private String localType;
    /**
     * Longitude text, parsed by getLonDouble under the same rules as lat.
     */
    private String lon;
    private String orderAddress;
    private String orderFinishTime;
    private String orderFlow;
    private String ownerMobile;
    private String ownerName;
    private String reinspectTime;
    private String reinstallTime;
    private String userName;
    private String userNo;
    /**
     * One String rather than a list, so splitting it into separate names is left to callers.
     */
    private String workUserNames;

    public String getCurrentAddress() {
        return this.currentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public String getCurrentOrderNo() {
        return this.currentOrderNo;
    }

    public void setCurrentOrderNo(String currentOrderNo) {
        this.currentOrderNo = currentOrderNo;
    }

    public String getInspectAppointTime() {
        return this.inspectAppointTime;
    }

    public void setInspectAppointTime(String inspectAppointTime) {
        this.inspectAppointTime = inspectAppointTime;
    }

    public String getInspectArrivalTime() {
        return this.inspectArrivalTime;
    }

    public void setInspectArrivalTime(String inspectArrivalTime) {
        this.inspectArrivalTime = inspectArrivalTime;
    }

    public String getInspectBeginTime() {
        return this.inspectBeginTime;
    }

    public void setInspectBeginTime(String inspectBeginTime) {
        this.inspectBeginTime = inspectBeginTime;
    }

    public String getInspectOutTime() {
        return this.inspectOutTime;
    }

    public void setInspectOutTime(String inspectOutTime) {
        this.inspectOutTime = inspectOutTime;
    }

    public String getInstallAppointTime() {
        return this.installAppointTime;
    }

    public void setInstallAppointTime(String installAppointTime) {
        this.installAppointTime = installAppointTime;
    }

    public String getInstallArrivalTime() {
        return this.installArrivalTime;
    }

    public void setInstallArrivalTime(String installArrivalTime) {
        this.installArrivalTime = installArrivalTime;
    }

    public String getInstallBeginTime() {
        return this.installBeginTime;
    }

    public void setInstallBeginTime(String installBeginTime) {
        this.installBeginTime = installBeginTime;
    }

    public String getInstallContact() {
        return this.installContact;
    }

    public void setInstallContact(String installContact) {
        this.installContact = installContact;
    }

    public String getInstallContactPhone() {
        return this.installContactPhone;
    }

    public void setInstallContactPhone(String installContactPhone) {
        this.installContactPhone = installContactPhone;
    }

    public String getInstallDepartureTime() {
        return this.installDepartureTime;
    }

    public void setInstallDepartureTime(String installDepartureTime) {
        this.installDepartureTime = installDepartureTime;
    }

    public String getLat() {
        return this.lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLeaderUserName() {
        return this.leaderUserName;
    }

    public void setLeaderUserName(String leaderUserName) {
        this.leaderUserName = leaderUserName;
    }

    public String getLeaderUserNo() {
        return this.leaderUserNo;
    }

    public void setLeaderUserNo(String leaderUserNo) {
        this.leaderUserNo = leaderUserNo;
    }

    public String getLocalType() {
        return this.localType;
    }

    public void setLocalType(String localType) {
        this.localType = localType;
    }

    public String getLon() {
        return this.lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    /**
     * Parses lon with Double.valueOf, which trims surrounding whitespace and accepts forms such as
     * "120.5" or "1.2e2", then unboxes the result to double. Text like "abc" or "" throws
     * NumberFormatException, which is printed and turned into 0. A result of 0 can therefore mean
     * either a stored zero or text that could not be parsed.
     */
    public double getLonDouble() {
        try {
           return Double.valueOf(this.lon);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }

    }
    /**
     * Same parse and fallback as getLonDouble, applied to lat: "30.25" gives 30.25 while "N30"
     * gives 0. Each method falls back on its own, so a coordinate pair built from both can mix a
     * real value with 0.
     */
    public double getLatDouble() {
        try {
            return Double.valueOf(this.lat);
        } catch (NumberFormatException e) {
            e.printStackTrace();

            return 0;
        }

    }

    public String getOrderAddress() {
        return this.orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public String getOrderFinishTime() {
        return this.orderFinishTime;
    }

    public void setOrderFinishTime(String orderFinishTime) {
        this.orderFinishTime = orderFinishTime;
    }

    public String getOrderFlow() {
        return this.orderFlow;
    }

    public void setOrderFlow(String orderFlow) {
        this.orderFlow = orderFlow;
    }

    public String getOwnerMobile() {
        return this.ownerMobile;
    }

    public void setOwnerMobile(String ownerMobile) {
        this.ownerMobile = ownerMobile;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getReinspectTime() {
        return this.reinspectTime;
    }

    public void setReinspectTime(String reinspectTime) {
        this.reinspectTime = reinspectTime;
    }

    public String getReinstallTime() {
        return this.reinstallTime;
    }

    public void setReinstallTime(String reinstallTime) {
        this.reinstallTime = reinstallTime;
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

    public String getWorkUserNames() {
        return this.workUserNames;
    }

    public void setWorkUserNames(String workUserNames) {
        this.workUserNames = workUserNames;
    }

    public List<String> getLaveAddress() {
        return this.laveAddress;
    }

    public void setLaveAddress(List<String> laveAddress) {
        this.laveAddress = laveAddress;
    }
}

/*
 * Plain holder for five integer counts shown on a page header, each with a getter and setter and
 * no logic.
 */
package wxzd.com.maincostume.model;

/**
 * Being ints, counts never set read as 0, not as missing.
 */
public class Waitdeliverypagehead {

//    待出库页	待出库页头
    private int distributedNum;
//    等待出货-已配货数 distributedNum
    private int orderNum;
//    等待出货-合同数 orderNum
    private int pileNum;
//    等待出货 桩基数 pileNum
    private int pillarNum;
//    等待出货-支架数 pillarNum
    private int waitDeliveryNum;
//    等待出货-待配货 waitDeliveryNum


    public int getDistributedNum() {
        return distributedNum;
    }

    public void setDistributedNum(int distributedNum) {
        this.distributedNum = distributedNum;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getPileNum() {
        return pileNum;
    }

    public void setPileNum(int pileNum) {
        this.pileNum = pileNum;
    }

    public int getPillarNum() {
        return pillarNum;
    }

    public void setPillarNum(int pillarNum) {
        this.pillarNum = pillarNum;
    }

    public int getWaitDeliveryNum() {
        return waitDeliveryNum;
    }

    public void setWaitDeliveryNum(int waitDeliveryNum) {
        this.waitDeliveryNum = waitDeliveryNum;
    }
}

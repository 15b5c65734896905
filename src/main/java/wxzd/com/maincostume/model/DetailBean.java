/*
 * Extends AgendaItem with two nested AgendaItem entities, and pushes its own report-install state
 * into them whenever one is read. getOrderInstallEntity copies reportInstallFlg, reportInstallType
 * and reportInstallTypeName onto the install entity before returning it. A value set directly on
 * the child is therefore overwritten by the parent's value on the next read.
 */
package wxzd.com.maincostume.model;

public class DetailBean extends AgendaItem {
    private AgendaItem orderInspectEntity;
    private AgendaItem orderInstallEntity;

    @Override
    public String getReportInstallType() {
        return reportInstallType;
    }

    @Override
    public void setReportInstallType(String reportInstallType) {
        this.reportInstallType = reportInstallType;
    }

    public AgendaItem getOrderInstallEntity() {
        if (orderInstallEntity != null) {
            orderInstallEntity.setReportInstallFlg(this.reportInstallFlg);
            orderInstallEntity.setReportInstallType(this.reportInstallType);
            orderInstallEntity.setReportInstallTypeName(this.reportInstallTypeName);
        }
        return orderInstallEntity;

    }

    public void setOrderInstallEntity(AgendaItem orderInstallEntity) {
        this.orderInstallEntity = orderInstallEntity;
    }

    @Override
    public String getReportInstallFlg() {
        return reportInstallFlg;
    }

    @Override
    public void setReportInstallFlg(String reportInstallFlg) {
        this.reportInstallFlg = reportInstallFlg;
    }

    /**
     * Copies the same three fields plus orderType and installProcess onto the inspect entity. A
     * null entity is returned as null with nothing copied.
     */
    public AgendaItem getOrderInspectEntity() {
        if (orderInspectEntity != null) {
            orderInspectEntity.setReportInstallFlg(this.reportInstallFlg);
            orderInspectEntity.setReportInstallType(this.reportInstallType);
            orderInspectEntity.setReportInstallTypeName(this.reportInstallTypeName);
            orderInspectEntity.setOrderType(this.orderType);
            orderInspectEntity.setInstallProcess(this.installProcess);

        }
        return orderInspectEntity;
    }

    public void setOrderInspectEntity(AgendaItem orderInspectEntity) {
        this.orderInspectEntity = orderInspectEntity;
    }
}

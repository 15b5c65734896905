/*
 * Holds one work order as a serializable record of mostly string fields covering inspection,
 * installation, fees, invoice and piles, plus derived values for display. getThreeText and
 * getFourText turn the exact stepMatrix text into label lines, and getThreeText also stores the
 * screen class for that step in mActivity. getStepString likewise stores the install target and
 * final install type, so isToInstall, getActivity and getFinalInstallType report whatever the most
 * recent of those calls left behind. The material lists are filtered from materialEntityList by
 * priceType and matType on first access and then reused. The overage totals are summed from those
 * lists and update the materialEdit and artEdit flags as they go. Nested types hold pile records,
 * process options with their checked state, priced material lines and attachments.
 */
package wxzd.com.maincostume.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import wxzd.com.maincostume.views.avtivity.FinishAuditActivity;
import wxzd.com.maincostume.views.avtivity.InstallAuditActivity;
import wxzd.com.maincostume.views.avtivity.InstallContactActivity;
import wxzd.com.maincostume.views.avtivity.InstallDetailActivity;
import wxzd.com.maincostume.views.avtivity.InstallExceptionActivity;
import wxzd.com.maincostume.views.avtivity.InstallPersonActivity;
import wxzd.com.maincostume.views.avtivity.InstallStartActivity;
import wxzd.com.maincostume.views.avtivity.InstallSureActivity;
import wxzd.com.maincostume.views.avtivity.ProspectContactActivity;
import wxzd.com.maincostume.views.avtivity.ProspectDetailActivity;
import wxzd.com.maincostume.views.avtivity.ProspectExceptionActivity;
import wxzd.com.maincostume.views.avtivity.ProspectPersonActivity;
import wxzd.com.maincostume.views.avtivity.ProspectSignActivity;
import wxzd.com.maincostume.views.avtivity.ProspectStartActivity;
import wxzd.com.maincostume.views.avtivity.ProspectSureActivity;

/**
 * Implements Serializable, and each nested type it holds (InstallProcess, Pile, MaterialEntity,
 * OrderAttachEntityListBean) does too, which default Java serialization needs for the whole object
 * graph; the Class-typed fields are serializable as well.
 */
public class AgendaItem implements Serializable {


    public String  addRecordFlg; //添加配电室信息标识:Y-是  N-否:C2-是
    public String  elecRequireRemark; //用电需求备注
    public String  elecRequireFlg; //用电需求标识:Y-需要用电  N-不需要用电
    public String  powerRoomChargingType; //配电室收费类型:字典ROOM_CHARGING_TYPE（00：未收费；01：免费；02：收费）
    public String  powerRoomChargingName;//配电室收费描述:字典ROOM_CHARGING_TYPE（00：未收费；01：免费；02：收费）
    public String  powerRoomPropertyRightType; //配电室产权类型:字典ROOM_PROPERTY_RIGHT_TYPE（00：待定；01：社区产权；02：第三方产权；03：物业产权）
    public String  powerRoomPropertyRightName;
    public String  powerRoomPropertyRightRemark;//配电室产权描述:字典ROOM_PROPERTY_RIGHT_TYPE（00：待定 只用于页面展示 01：社区产权；02：第三方产权；03：物业产权）
    public String ideaCoincidenceFlg;
    public String  regionalSubsidyFee; //区域补贴金
    public String  auditSubmitUserName; //初审提交人名称
    public String  auditSubmitTime; //初审提交时间
    public String  fireEnvFlg; //消防环境标识:Y-是  N-否
    public String  fireEnvRemark; //消防环境备注:消防环境备注
    public String signalType;//信号标识字典CSQ_TYPE 00:未检测 01：有 02：无
    public String  maintainTransferFlg; //地锁保养:Y-是  N-否
    public String  operationBookFlg; //操作说明书标识:Y-是  N-否
    public String  manualTransferFlg; //用手册标识:Y-是  N-否
    public String  keysTransferFlg; //钥匙标识:Y-是  N-否
    public String  cardTransferFlg; //卡使用标识:Y-是  N-否
    public String  reportTransferFlg; //测试报告标识:Y-是  N-否
    public String  reminderTransferFlg; //注意事项标识:Y-是  N-否
    public String  elecGroundFlg; //地线是否标识:Y-是  N-否
    public String  elecGroundType; //地线是否标识:字典ELEC_GROUND_TYPE（01硬接，02软接）
    public String elecGroundName; //地线是否标识文字:字典ELEC_GROUND_TYPE（01硬接，02软接）
    public String baseTime; //基础施工时间:带单位小时
    public String highLen; //高空作业长度:米为单位
    public String openSlotLen; //开槽长度:米为单位
    public String openPoreLen; //开孔长度:米为单位
    public String openPoreNum; //开孔数量
    public String cableBrandName; //电缆品牌名称
    public String cableBrand; //电缆品牌:字典CABLE_BRAND
    public String cableLength; //电缆长度
    public String installableWireSize; //可安装电缆线径:A为单位
    public String installableBreaker; //可安装断路器:A为单位
    public String pitchRoadLen; //柏油路长度:米为单位
    public String cementRoadLen; //水泥路长度:米为单位
    public String grassRoadLen; //草坪长度:米为单位
    public String verificationCode; //验证码
    public String otherRoadLen; //其他路长度:米为单位
    public String resistanceGround; //接地阻值:欧姆为单位
    public String pillarFee; //支柱费
    public String transTravelFee; //转行段跨费用
    public String priceReport; //安装费报价字典
    public String createdByName;
    public String createdWhen; //创建时间
    public String currentStepFlg; //当前单子状态:字典STEP_FLG（00：完成、01：待处理）
    public String dispatchUserName;
    public String dispatchUserNo;
    public String supplierName;
    public String dealerName;
    public String dispatchTime;
    public String dealerNo;
    public String supplierNo;
    public String installProceedFlg; //安装已派单标识:Y-是  N-否
    public String inspectProceedFlg; //勘查已派单标识:Y-是  N-否
    public String  dispatchStatus; //指派状态:00-未指派、01-已指派、02-部分指派(字典DISPATCH_STATUS)
    public String  finishFlg; //派单完结标识:Y-是  N-否
    public String  invalidFlg; //作废标识：（字典WORK_INVALID_FLG  00：未作废  01：已作废）
    public String  receiveStatus; //接单状态   00：未接单 01：已接单
    public String  receiveTime; //接单时间
    public String  receiveUserName; //接单人姓名
    public String  receiveUserNo; //接单人
    public String  inspectOutTime; //勘查出发时间
    public String  inspectSignTime; //勘查签到时间
    public String  inspectSignUserNo;
    public String  inspectSignUserName;
    public String  inspectUserNos; //勘查人员编号列表
    public String  inspectWorkUserNames; //勘查人员姓名列表
    public String  inspectLeaderUserNo; //勘查负责人
    public String  inspectLeaderUserName;
    public String  inspectSendworkTime; //勘查派工时间
    public String  inspectSendworkUserNo; //勘查派工人
    public String  inspectSendworkUserName;
    public String  inspectArrivalTime; //勘查到场时间
    public String  inspectBeginTime; //勘查开始时间
    public String  inspectConclusionType;
    public String  inspectConclusionName;
    public String  inspectConclusionRemark; //勘查结论备注
    public String  inspectContactUserNo; //勘查接洽人
    public String  inspectContactUserName;
    public String  inspectEndTime; //勘查完成时间
    public String  orderCreateTime; //订单时间
    public String  inspectExceptFlg; //勘查异常标识:Y-是  N-否
    public String  inspectExceptionRemark; //勘查异常备注
    public String  inspectAppointName; //现场勘查人员姓名
    /**
     * Holds a period code; getInspectAppointTypeString passes it to getTimeString, which maps 01
     * through 08 to two-hour clock windows and anything else to an empty string.
     */
    public String  inspectAppointType; //勘查预约类型:时间段（字典APPOINT_TIME_PERIOD_TYPE）
    /**
     * Expected as a date part, a space, then a time part; getInspectAppointTimeString keeps only
     * the text before the first space, and getInspectAppointTime blanks an empty value or the
     * literal text null.
     */
    public String  inspectAppointTime; //现场勘查预约日期
    public String  inspectReceiveTime; //现场勘查接收日期
    public String inspectdispatchTime; //现场勘查派单日期
    public String  installArrivalTime; //安装到场时间
    public String  installBeginTime; //施工开始时间:施工开始时间
    public String installComfirmTime; //安装确认时间
    public String  installCableCal; //安装电缆计算:字典INSTALL_CABLE_CAL
    public String  installContact; //现场勘查接洽人
    public String  installContactPhone; //现场勘查接洽电话
    public String  installContactUserNo;
    public String  installContactUserName;
    public String  installDepartureTime; //安装出发时间
    public String  installEndTime; //安装完成时间
    public String  installExceptFlg; //安装异常标识:Y-是  N-否
    public String  installExceptionRemark; //安装异常备注
    public String  installFlg; //安装标识:
    public String  installRemark;
    public String  installAppointName; //现场施工人
    /**
     * getInstallAppointTime blanks only a null or empty value here, so unlike the inspection time
     * the literal text null is passed through.
     */
    public String  installAppointTime; //现场施工预约日期
    public String  installAppointType; //现场施工预约类型:时间段（字典APPOINT_TIME_PERIOD_TYPE）
    public String  installSendworkTime; //现场施工派工时间
    public String  installSendworkUserNo; //现场施工派工人
    public String  installSendworkUserName;
    public String  installLeaderUserNo; //现场施工负责人
    public String  installLeaderUserName; //施工负责人名称
    public String  installUserNos; //现场施工人编号列表
    public String  installWorkUserNames; //现场施工人姓名列表
    public String  installType;
    public String  installTypeName;
    /**
     * Province, city and district are joined without separators by getArea, which falls back to
     * the area field only when all three are empty.
     */
    public String  installProvince;
    public String  installCity;
    public String  installDistrict;
    public String  leaderUserName; //安装订单负责人姓名
    public String  suppleriAuditStatus; //安装订单审核状态:01：未接单  02：初审中 03：初审通过 04：初审不通过 05：重审中 06：重审通过 07：重审不通过
    public String suppleriAuditStatusName;//安装订单审核状态:01：未接单  02：初审中 03：初审通过 04：初审不通过 05：重审中 06：重审通过 07：重审不通过
    public String  suppleriAuditRemakr; //安装订单审核备注
    public String  reinstallTime;
    public String auditFailTime;
    public String  orderAuditStatus; //安装订单审核状态
    public String orderAuditStatusName; //安装订单审核状态
    public String  orderFinishTime; //安装订单完成时间
    public String  orderNo; //安装订单编号
    public String  orderSource; //安装订单来源:字典ORDER_SOURCE（01安装派发、02安装派贸）
    /**
     * Drives getStepString: 01 yields one fixed step string, 02 yields one of three chosen by
     * index, and any other value or null yields an empty string.
     */
    public String  orderType; //01：官方原装  02：官方服务商
    public String orderTypeName;//01：官方原装  02：官方服务商

    public String  otherWorkRemark; //其他工作备注
    public String ownerGenderName;
    public String    ownerGenderType; //联系人性别:字典GENDER_TYPE（1：男、0：女）
    public String  ownerName; //联系人名称
    public String  ownerPhone; //联系人电话
    public String  area; //区域
    public String installAddress; //安装地址
    public String communityName;
    public String houseType;
    public String housingType;
    public String housingTypeName;
    public String gpsLat;
    public String gpsLon;
    public String autoModelName; //车型名称
    public String autoModel; //车型号
    public String  code;//服务工单编号
    /**
     * Only the exact value Y makes isAddressSure return true; null, a lowercase y or any other
     * text all count as not confirmed.
     */
    public String comfirmFlg;

    /**
     * Source list that getMaterialList, getMaterialOtherList, getArtList and getArtOtherList
     * filter; getMateriaCount03 also scans it directly.
     */
    private List<MaterialEntity> materialEntityList;
    /**
     * Cache for getMaterialList; null means it has not been built yet, and once built it is reused
     * on every later call.
     */
    private List<MaterialEntity> materialList;
    private List<MaterialEntity> materialOtherList;
    private List<MaterialEntity> artList;
    private List<MaterialEntity> artOtherList;
    public String  carCompanyOrderNo;
    public List<OrderAttachEntityListBean> orderAttachEntityList; // 订单附件
    public String  paymentMethodsType;
    public String paymentMethodsName; //付款方式名称

    public String  invoiceTitle; //发票抬头
    public String  invoiceName;
    public String  invoiceEmail; //邮箱
    public String  invoiceUserName; //收票人
    public String  invoiceAddress; //发票邮寄地址
    public String  invoiceUserPhone; //收票人电话
    public String  invoiceFlg; //是否提供发票:Y-是  N-否
    public String  invoiceType; //发票类型:电子发票、纸质发票（字典ELEC_INVOICE）
    public String  receiptFlg; //是否提供收据:Y-是  N-否
    public String  actualVoltage; //实际电压
    public String  actualCurrent; //实际电流
    /**
     * Treated by getCast as a comma-separated list whose entries are read by position.
     */
    public String  betonVal; //混凝土用量:混凝土用量
    public String  cableLen; //电缆长度:米为单位
    public String  circuitBreakerCapacity;//断路器容量
    public String   circuitBreakerWireSize;
    public String  earthWire;//地线 选项字典EARTH_WIRE（01硬接  02软接  03待定）
    public String  highWorkLen; //高空作业长度
    public String  otherFee;
    public String  agencyCharge;
    public String  agencyAmountRemark;
    public String  transactionFee;
    public String  portType; //接口类型
    public String portTypeName;
    public String  powerPointWireSize; //总电源线径
    public String  signalTypeName;//信号标识显示字典CSQ_TYPE 00:未检测 01：有 02：无
    public String  highPowerFlg; //高压钠灯路灯是否标识:Y-是  N-否
    public String  powerType; //电源来源:字典POWER_TYPE
    public String powerTypeName;//电源来源:字典POWER_TYPE
    public String installCableCalName;
    public String propertyAgreementFlg;//物业协议签署标识:Y-是  N-否
    public String constructionConclusionType;
    public String constructionConclusionName;
    public String emeterRequestCompletedTime;
    public String eSerialNum;
    public String vinCode;
    public String stepId;
    public String stepName;
    /**
     * Compared as an exact string against the comma-separated patterns in getThreeText and
     * getFourText, so any difference in digits or spacing falls through to an empty label.
     */
    public String stepMatrix;
    public String stepRemark;
    public int stepSeq;
    public String stepTime;
    public String stepUserName;
    public String stepUserNo;
    public String processId;
    public String processName;
    public String resultDesc;
    public String remark;
    public String endTime;
    public String mfrName;
    public String mfrNo;
    public String orgId;
    public String waitProcessStatus;
    public String reportInstallFlg;
    public String reportInstallType;
    /**
     * Both flags start false and change only through their setters or as a side effect of
     * getArtBeyondMoney and getMaterialBeyondMoney.
     */
    private boolean  artEdit;
    private boolean  materialEdit;
    /**
     * Written only by getStepString; isToInstall reports whether it is non-null, so its value
     * reflects the most recent getStepString call and stays null if none has run.
     */
    private Class installTo;
    /**
     * Also written only by getStepString, with the value 01 or 02, and read back through
     * getFinalInstallType.
     */
    private String finalInstallType;
    public String followNo; // varchar(32) 跟进订单号
    public String followName; // varchar(32) 跟进人名称
    public String followCode;// 工单编码

    public String getCarCompanyOrderNo() {
        return carCompanyOrderNo;
    }

    public void setCarCompanyOrderNo(String carCompanyOrderNo) {
        this.carCompanyOrderNo = carCompanyOrderNo;
    }
    /**
     * Parses actualPaid as a double and reports whether it is strictly positive. Null returns
     * false before parsing. Text that Double.valueOf rejects, an empty string included, is logged
     * and also gives false. For example 12.5 gives true, while 0 and -3 give false.
     */
    public boolean needAddFee(){
        if(actualPaid==null){
            return false;
        }
        double pay=0;
       try {
            pay= Double.valueOf(actualPaid);
       }catch (NumberFormatException e){
           e.printStackTrace();
           return false;
       }
        return pay>0;
    }

    /**
     * Kept as text and parsed only inside needAddFee.
     */
    public String actualPaid;
    public String verifyStatus; //验证码类型（00：车端验证、01：桩端验证）

    /**
     * Pile records of this order; the getter and setter hand the same list reference through
     * without copying.
     */
    public List<Pile> installPileEntities; //桩信息

    public List<Pile> getInstallPileEntities() {
        return installPileEntities;
    }

    public void setInstallPileEntities(List<Pile> installPileEntities) {
        this.installPileEntities = installPileEntities;
    }

    public String getReportInstallType() {
        return reportInstallType;
    }

    public void setReportInstallType(String reportInstallType) {
        this.reportInstallType = reportInstallType;
    }

    public String standPileFlg; // 勘查立桩标识
    public String updatePileFlag;//新的勘查立桩标识
    public String detailId;//安装单子新详情id   即detail
    public String detailNo;//安装单子新详情编号
    public String saveOrSubmit;//Y提交到安装 N 点击了保存在预审
    public String corpNo;
    public String id; // 主键id
    public String isDel; // 是否删除（0：是、1：否）
    public String lastModifiedByName; // 最后修改人名称
    public String lastModifiedWhen; // 最后修改时间
    public String pileCode; // 桩编号
    public String pileModelName; // 桩型号名称
    public String pileModelNo; // 桩型号编号

    public String getFollowCode() {
        return followCode;
    }

    public void setFollowCode(String followCode) {
        this.followCode = followCode;
    }

    public String getFollowName() {
        return followName;
    }

    public void setFollowName(String followName) {
        this.followName = followName;
    }

    public String getFollowNo() {
        return followNo;
    }

    public void setFollowNo(String followNo) {
        this.followNo = followNo;
    }

    public int getFollowSeq() {
        return followSeq;
    }

    public void setFollowSeq(int followSeq) {
        this.followSeq = followSeq;
    }

    public int followSeq; // 跟进人序列号

    public InstallProcess getInstallProcessEntity() {
        return installProcessEntity;
    }

    public void setInstallProcessEntity(InstallProcess installProcessEntity) {
        this.installProcessEntity = installProcessEntity;
    }

    /**
     * A single process entry kept apart from the installProcess list below; the two are set
     * independently and nothing here keeps them in step.
     */
    private InstallProcess installProcessEntity;
    public List<InstallProcess> installProcess;

    public String reportInstallTypeName;


    public String getAutoModelName() {
        return autoModelName;
    }

    public void setAutoModelName(String autoModelName) {
        this.autoModelName = autoModelName;
    }

    public String getComfirmFlg() {
        return comfirmFlg;
    }

    public void setComfirmFlg(String comfirmFlg) {
        this.comfirmFlg = comfirmFlg;
    }

    public boolean isAddressSure(){
        if("Y".equals(comfirmFlg)){
            return true;
        }
        return false;
    }

    public List<InstallProcess> getInstallProcess() {
        return installProcess;
    }

    public void setInstallProcess(List<InstallProcess> installProcess) {
        this.installProcess = installProcess;
    }

    public String getInspectExceptionRemark() {
        return inspectExceptionRemark;
    }

    public void setInspectExceptionRemark(String inspectExceptionRemark) {
        this.inspectExceptionRemark = inspectExceptionRemark;
    }

    public String getInstallExceptionRemark() {
        return installExceptionRemark;
    }

    public void setInstallExceptionRemark(String installExceptionRemark) {
        this.installExceptionRemark = installExceptionRemark;
    }

    public String getReportInstallTypeName() {
        return reportInstallTypeName;
    }

    public void setReportInstallTypeName(String reportInstallTypeName) {
        this.reportInstallTypeName = reportInstallTypeName;
    }

    public String getInspectProceedFlg() {
        return inspectProceedFlg;
    }

    public void setInspectProceedFlg(String inspectProceedFlg) {
        this.inspectProceedFlg = inspectProceedFlg;
    }

    public String getInstallProceedFlg() {
        return installProceedFlg;
    }

    public void setInstallProceedFlg(String installProceedFlg) {
        this.installProceedFlg = installProceedFlg;
    }

    public Class getInstallTo() {
        return installTo;
    }

    /**
     * Depends on an earlier getStepString call. After orderType 01, or 02 with index 0, it is
     * true. After 02 with index 1 or 2 it is false. Any other input leaves the previous answer in
     * place.
     */
    public boolean isToInstall(){
        return getInstallTo()!=null;
    }

    /**
     * 按订单类型返回步骤串，并记录安装跳转页面和最终安装类型
     */
    public String getStepString(int index){
        // Besides returning the step string, each matched branch overwrites installTo and
        // finalInstallType, so callers that later read isToInstall or getFinalInstallType must
        // first call this with the index they act on.
        if(orderType!=null){
            // For 01 the index is ignored: any index returns 01,01, targets InstallStartActivity
            // and sets final type 01.
            if(orderType.equals("01")){
                installTo=InstallStartActivity.class;
                finalInstallType="01";
                return "01,01";
            }
            if(orderType.equals("02")){
                // Index 0 keeps the install start screen and final type 01, while indices 1 and 2
                // clear installTo and set final type 02. For example getStepString(2) on a 02
                // order returns 01,02,03, and isToInstall() is false afterwards.
                if(index==0){
                    installTo=InstallStartActivity.class;
                    finalInstallType="01";
                    return "01,02,01";
                }
                if(index==1){
                    finalInstallType="02";
                    installTo=null;
                    return "01,02,02";
                }
                if(index==2){
                    finalInstallType="02";
                    installTo=null;
                    return "01,02,03";
                }
            }
        }
        // Reached for a null or unknown orderType, or for a 02 order with an index outside 0 to 2;
        // in those cases installTo and finalInstallType keep whatever they already held.
        return "";
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getInstallComfirmTime() {
        return installComfirmTime;
    }

    public void setInstallComfirmTime(String installComfirmTime) {
        this.installComfirmTime = installComfirmTime;
    }

    public String getFinalInstallType() {
        return finalInstallType;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing AgendaItem and must be
     * created through one. Its two comma-separated strings list all options and the chosen ones,
     * and getProcessDescList combines them.
     */
    public class InstallProcess implements Serializable {
        /**
         * Holds comma-separated, one-based positions into processDesc; getProcessDescList can only
         * match them when they are in ascending order.
         */
        private String checkProcessDesc;
        private String processType;
        private String processDesc;
        private String processName;
        private String processNo;
        private String processStattus;
        private String province;

        public String getCheckProcessDesc() {
            return checkProcessDesc;
        }

        public void setCheckProcessDesc(String checkProcessDesc) {
            this.checkProcessDesc = checkProcessDesc;
        }

        public String getProcessType() {
            return processType;
        }

        public void setProcessType(String processType) {
            this.processType = processType;
        }

        public String getProcessDesc() {
            return processDesc;
        }

        public void setProcessDesc(String processDesc) {
            this.processDesc = processDesc;
        }

        public String getProcessName() {
            return processName;
        }

        public void setProcessName(String processName) {
            this.processName = processName;
        }

        public String getProcessNo() {
            return processNo;
        }

        public void setProcessNo(String processNo) {
            this.processNo = processNo;
        }

        public String getProcessStattus() {
            return processStattus;
        }

        public void setProcessStattus(String processStattus) {
            this.processStattus = processStattus;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }


        /**
         * Builds one ChooseItem per non-empty entry of processDesc and marks it checked when its
         * one-based position equals the next unread entry of checkProcessDesc. Returns an empty
         * list when processDesc is null or empty, and an all-unchecked list when checkProcessDesc
         * is.
         */
        public List<ChooseItem> getProcessDescList() {
            List<ChooseItem> list = new ArrayList<>();
            if (!TextUtils.isEmpty(processDesc)) {
                // Positions count every raw entry, including the empty ones that are skipped, so
                // for A,,B the item B has position 3.
                String[] pADes = processDesc.split(",");//所有项目
                String[] pBDes = null;//选择过的项目
                if (!TextUtils.isEmpty(checkProcessDesc))
                    pBDes = checkProcessDesc.split(",");
                // p walks checkProcessDesc and advances only on a match, so the chosen positions
                // must be ascending. Trace with options A,B,C and chosen 1,3: A is checked and p
                // becomes 1, B stays unchecked because 3 is not 2, then C is checked. With chosen
                // 3,1 only C is checked, because 3 never equals 1 or 2 and the 1 is never reached.
                int p = 0;
                for (int i = 0; i < pADes.length; i++) {
                    String s = pADes[i];
                    if (!TextUtils.isEmpty(s)) {
                        ChooseItem item = new ChooseItem(s, "");
                        if (pBDes != null && pBDes.length > p) {//本次展示存在已共选择过的项目
                            String itemS = pBDes[p];
                            try {
                                // Parsing and printing back removes leading zeros, so 01 matches
                                // position 1. Text that is not an integer is logged and compared
                                // unchanged, and it can never equal a position.
                                itemS = "" + Integer.parseInt(itemS);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            if (itemS.equals("" + (i + 1))) {
                                item.setChecked(true);
                                p++;
                            }

                        }
                        // Unchecked items are added too; only empty entries of processDesc are
                        // left out.
                        list.add(item);
                    }
                }
            }
            return list;
        }


    }

    /**
     * Pile record whose fields are public and also exposed through getters and setters; only
     * getPileType, getLon and getLat add behaviour beyond plain access.
     */
    public static class Pile implements Serializable {
        public String appearanceokFlg;   // 外观完好标识
        public String chargerPointName;  // 桩名称
        public String chargerPointType;    // 桩类型   00：未知  01：直流桩  02：交流桩
        public String checkFlag;
        public String corpNo;  // 企业编号
        public String createdByName;   // 创建人名称
        public String createdWhen; // 创建时间
        public String electricBusinessType;  // C01:直营等  C02:非直营
        public String id;  // 主键id
        public String imeiCode;  // im设备识别码
        public String indicatorNormalFlg; // 工作指示灯正常标识 Y/N
        public String installationMethodName;
        public String installationMethodType;
        public String isDel; // 是否删除（0：是、1：否）
        public String lastModifiedByName; // 最后修改人名称
        public String lastModifiedWhen;  // 最后修改时间
        public String lyingMethodName;  // 安置法名称
        public String lyingMethodType;     // 安置法类型
        public String meterRunningFlg; // 读表运行标识 Y/N
        public String orderNo; // 订单编码
        public String parkSpaceRemark;   // 车位备注
        public String pileCode; // 桩编号
        public String pileLat;   // 桩纬度
        public String pileLon; // 桩经度
        public String pileName;   // 桩名称
        public String pileNum;   //标识字段  当桩为1时，供电方式，施工，线长，左右数字 均为1,2双桩施工时，供电方式，施工，线长，左右数此四组字段全部隐藏
        public String pileType; //勘查桩类型  00 02
        public String plugTightFlg;  // 插座标识 Y/N
        public String supplierNo; // 供应商编号
        public String tsnCode;  // 扫码tsn码
        public String vcOutputFlg;  // vc输出标识 Y/N
        public String voltageNormalFlg;  // 电压正常标识 Y/N
        public String installErrorRemark; //安装中未安装的桩有该字段 将原因说明一下
        public String verificationCode;


        public void setPileType(String pileType) {
            this.pileType = pileType;
        }

        public String getInstallErrorRemark() {
            return installErrorRemark;
        }

        public void setInstallErrorRemark(String installErrorRemark) {
            this.installErrorRemark = installErrorRemark;
        }

        /**
         * A null pileType reads as 00, while an empty string is returned unchanged.
         */
        public String getPileType() {
            return pileType == null ? "00" : pileType;
        }

        /**
         * Parses pileLon. A null value makes Double.valueOf throw, and the broad catch turns that
         * into 0 just like any unparsable text, so 0 also stands for a missing coordinate.
         */
        public double getLon() {
            try {

                return Double.valueOf(pileLon);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        /**
         * Follows the same rule as getLon, for pileLat: any parse failure, null included, gives 0.
         */
        public double getLat() {
            try {

                return Double.valueOf(pileLat);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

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

        public String getPlugTightFlg() {
            return plugTightFlg;
        }

        public void setPlugTightFlg(String plugTightFlg) {
            this.plugTightFlg = plugTightFlg;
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

    public String getReportInstallFlg() {
        return reportInstallFlg;
    }

    public void setReportInstallFlg(String reportInstallFlg) {
        this.reportInstallFlg = reportInstallFlg;
    }

    /**
     * True only for the exact value Y of reportInstallFlg.
     */
    public boolean getIsInstallFlg(){
        if("Y".equals(reportInstallFlg)){
            return true;
        }
        return false;
    }

    /**
     * Maps Y and N to the two display labels; any other value, null included, gives an empty
     * string.
     */
    public String getReportInstallFlgName(){
        if("Y".equals(reportInstallFlg)){
            return "需要报装";
        }else if("N".equals(reportInstallFlg)){
            return "不需要报装";
        }
        return "";
    }

        public String getAuditSubmitTime() {
        return auditSubmitTime;
    }

    public void setAuditSubmitTime(String auditSubmitTime) {
        this.auditSubmitTime = auditSubmitTime;
    }

    public String getInspectReceiveTime() {
        return inspectReceiveTime;
    }


    public void setInspectReceiveTime(String inspectReceiveTime) {
        this.inspectReceiveTime = inspectReceiveTime;
    }

    public String getInspectdispatchTime() {
        return inspectdispatchTime;
    }

    public void setInspectdispatchTime(String inspectdispatchTime) {
        this.inspectdispatchTime = inspectdispatchTime;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getInspectSignTime() {
        return inspectSignTime;
    }

    public void setInspectSignTime(String inspectSignTime) {
        this.inspectSignTime = inspectSignTime;
    }

    public String getInspectSendworkTime() {
        return inspectSendworkTime;
    }
    public void setInspectSendworkTime(String inspectSendworkTime) {
        this.inspectSendworkTime = inspectSendworkTime;
    }

    public String getInstallSendworkTime() {
        return installSendworkTime;
    }
    public void setInstallSendworkTime(String installSendworkTime) {
        this.installSendworkTime = installSendworkTime;
    }
    public String getInstallSendworkUserName() {
        return installSendworkUserName;
    }

    public void setInstallSendworkUserName(String installSendworkUserName) {
        this.installSendworkUserName = installSendworkUserName;
    }

    public String getInspectSendworkUserName() {
        return inspectSendworkUserName;
    }

    public void setInspectSendworkUserName(String inspectSendworkUserName) {
        this.inspectSendworkUserName = inspectSendworkUserName;
    }

    /**
     * Picks a time label for the current stepMatrix and, in the same switch, stores the screen
     * class for that step in mActivity. getActivity is therefore only meaningful after this method
     * has run for the current matrix.
     */
    public String getThreeText(){
        String s="";
       // Returns before the switch for an empty or null matrix, leaving mActivity untouched; the
       // check also keeps a null string out of the string switch, which would throw.
       if(TextUtils.isEmpty(stepMatrix)) return s;
        switch (stepMatrix){
            case "1,0,0,0,0,0,1,0,0,0,0":
                mActivity=InstallAuditActivity.class;
                s="完成时间："+installEndTime;
                break;
            case "1,0,0,0,0,1,0,0,0,0,0":
                mActivity=InstallStartActivity.class;
                s = "开始时间："+installBeginTime;
                break;
            case "0,1,0,0,0,0,0,0,0,0,0":
                mActivity=ProspectSignActivity.class;
                s = "创建时间："+orderCreateTime;
                break;
            case "1,1,0,0,0,0,0,0,0,0,0":
                mActivity=InstallContactActivity.class;
                s = "创建时间："+orderCreateTime;
                break;
            // This pattern sets only the label; mActivity keeps the class from any earlier call or
            // from setActivity.
            case "2,1,0,0,0,0,0,0,0,0,0":
                s="完成时间："+installEndTime;
                break;
            case "0,0,0,0,1,0,0,0,0,0,0":
                mActivity=ProspectSureActivity.class;
                s = "派工时间："+inspectSendworkTime;
                break;
            case "3,1,0,0,0,0,0,0,0,0,0":
                mActivity=ProspectExceptionActivity.class;
                // Uses reinspectTime as the record time, while the later 3,0,1 pattern uses
                // reinstallTime.
                s = "记录时间："+reinspectTime;
                break;
            case "1,0,0,0,1,0,0,0,0,0,0":
                mActivity=InstallDetailActivity.class;
                s = "派工时间："+installSendworkTime;
                break;

            case "5,1,0,0,0,0,0,0,0,0,0":
                mActivity=FinishAuditActivity.class;
                s="勘察完成时间："+inspectEndTime;
                break;
            case "0,0,1,0,0,0,0,0,0,0,0":
                mActivity=ProspectContactActivity.class;
                s="接单时间："+receiveTime;
                break;
            case "0,0,0,1,0,0,0,0,0,0,0":
                mActivity=ProspectPersonActivity.class;
                // Shows the date part of the inspection appointment followed by the two-hour
                // window for its period code; either part that is missing becomes an empty string.
                s="预约时间："+getInspectAppointTimeString()+"  "+getInspectAppointTypeString();
                break;
            case "1,0,1,0,0,0,0,0,0,0,0":
                mActivity=InstallPersonActivity.class;
                s = "预约时间："+getInstallAppointTimeString()+"  "+getInstallAppointTypeString();
                break;
            case "1,0,0,1,0,0,0,0,0,0,0":
                mActivity=InstallSureActivity.class;
                s = "派工时间："+installSendworkTime;
                break;
            case "3,0,1,0,0,0,0,0,0,0,0":
                mActivity=InstallExceptionActivity.class;
                s = "记录时间："+reinstallTime;
                break;
            case "0,0,0,0,0,0,1,0,0,0,0":
                mActivity=ProspectStartActivity.class;
                s = "开始时间："+inspectBeginTime;
                break;
            case "0,0,0,0,0,1,0,0,0,0,0":
                mActivity=ProspectDetailActivity.class;
                //勘查安装详情
                s = "预约时间："+getInspectAppointTimeString()+"  "+getInspectAppointTypeString();
                break;
        }
        // String concatenation writes a null field as the text null. Every occurrence is removed
        // here, so a missing installEndTime leaves only the label prefix.
        if(s.contains("null")){
            s=s.replaceAll("null","");
        }
        return s;
    }

    /**
     * Chooses a person label for the same matrix patterns but sets no activity. The pattern
     * 0,1,0,0,0,0,0,0,0,0,0 has no case here and yields an empty string, as does any unmatched or
     * empty matrix.
     */
    public String getFourText(){
        String s="";
        if(TextUtils.isEmpty(stepMatrix)) return s;
        switch (stepMatrix){
            case "1,0,0,0,0,0,1,0,0,0,0":
                s="施工负责人："+installLeaderUserName;
                break;
            case "1,0,0,0,0,1,0,0,0,0,0":
                s = "施工负责人："+installLeaderUserName;
                break;
            case "1,1,0,0,0,0,0,0,0,0,0":
                s = "施工负责人："+installLeaderUserName;
                break;
            case "2,1,0,0,0,0,0,0,0,0,0":
                s="提交人："+auditSubmitUserName;
                break;
            case "0,0,0,0,1,0,0,0,0,0,0":
                // Joins two names with a spaced gap; each missing name is blanked by the null
                // removal below while its label stays.
                s = "派工人："+inspectSendworkUserName+"   "+"施工负责人："+inspectLeaderUserName;
                break;
            case "3,1,0,0,0,0,0,0,0,0,0":
                s="施工负责人："+inspectLeaderUserName;
                break;
            case "1,0,0,0,1,0,0,0,0,0,0":
                s="派工人："+installSendworkUserName+"   "+"施工负责人："+installLeaderUserName;
                break;
            case "5,1,0,0,0,0,0,0,0,0,0":
                s = "施工负责人："+inspectLeaderUserName;
                break;
            case "0,0,1,0,0,0,0,0,0,0,0":
                s = "接单人："+receiveUserName;
                break;
            case "0,0,0,1,0,0,0,0,0,0,0":
                s = "联系人："+installContact;
                break;
            case "1,0,1,0,0,0,0,0,0,0,0":
                s = "施工负责人："+installLeaderUserName;
                break;
            case "1,0,0,1,0,0,0,0,0,0,0":
                s = "派工人："+installSendworkUserName+"   "+"施工负责人："+installLeaderUserName;
                break;
            case "3,0,1,0,0,0,0,0,0,0,0":
                s = "施工负责人："+installLeaderUserName;
                break;
            case "0,0,0,0,0,0,1,0,0,0,0":
                s = "施工负责人："+inspectLeaderUserName;
                break;
            case "0,0,0,0,0,1,0,0,0,0,0":
                s = "施工负责人："+inspectLeaderUserName;
                break;
        }
        // Same null-text removal as in getThreeText, applied to the person label.
        if(s.contains("null")){
            s=s.replaceAll("null","");
        }
        return s;
    }

    /**
     * Public, and also set through setActivity; getThreeText overwrites it for every matched
     * pattern except 2,1,0,0,0,0,0,0,0,0,0.
     */
    public Class mActivity;
    /**
     * Returns whatever getThreeText or setActivity stored last, or null until one of them has run.
     */
    public Class getActivity(){
        return mActivity;
    }
    public void setActivity(Class activity){
        mActivity=activity;
    }

    public String getAuditSubmitUserName() {
        return auditSubmitUserName;
    }

    public void setAuditSubmitUserName(String auditSubmitUserName) {
        this.auditSubmitUserName = auditSubmitUserName;
    }

    public String getReinspectTime() {
        return reinspectTime;
    }

    public void setReinspectTime(String reinspectTime) {
        this.reinspectTime = reinspectTime;
    }

    public String getAuditFailTime() {
        return auditFailTime;
    }

    public void setAuditFailTime(String auditFailTime) {
        this.auditFailTime = auditFailTime;
    }

    public String getReinstallTime() {
        return reinstallTime;
    }

    public void setReinstallTime(String reinstallTime) {
        this.reinstallTime = reinstallTime;
    }

    /**
     * Shown by getThreeText as the record time for the 3,1,0,0,0,0,0,0,0,0,0 pattern.
     */
    public String reinspectTime;

    /**
     * Concatenates the non-empty province, city and district with no separator. For example, parts
     * P, empty and D give PD. Only when all three are empty does it return the raw area field,
     * which may itself be null.
     */
    public String getArea() {
        String text="";
        if(!TextUtils.isEmpty(installProvince)){
            text+=installProvince;
        }
        if(!TextUtils.isEmpty(installCity)){
            text+=installCity;
        }
        if(!TextUtils.isEmpty(installDistrict)){
            text+=installDistrict;
        }
        if(!TextUtils.isEmpty(text)){
            return text;
        }
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAutoModel() {
        return autoModel;
    }

    public void setAutoModel(String autoModel) {
        this.autoModel = autoModel;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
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

    public String getCurrentStepFlg() {
        return currentStepFlg;
    }

    public void setCurrentStepFlg(String currentStepFlg) {
        this.currentStepFlg = currentStepFlg;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getDealerNo() {
        return dealerNo;
    }

    public void setDealerNo(String dealerNo) {
        this.dealerNo = dealerNo;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getDetailNo() {
        return detailNo;
    }

    public void setDetailNo(String detailNo) {
        this.detailNo = detailNo;
    }

    public String getDispatchTime() {
        return dispatchTime;
    }

    public void setDispatchTime(String dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    public String getDispatchUserName() {
        return dispatchUserName;
    }

    public void setDispatchUserName(String dispatchUserName) {
        this.dispatchUserName = dispatchUserName;
    }

    public String getDispatchUserNo() {
        return dispatchUserNo;
    }

    public void setDispatchUserNo(String dispatchUserNo) {
        this.dispatchUserNo = dispatchUserNo;
    }

    public String getFinishFlg() {
        return finishFlg;
    }

    public void setFinishFlg(String finishFlg) {
        this.finishFlg = finishFlg;
    }

    public String getGpsLat() {
        return gpsLat;
    }

    public void setGpsLat(String gpsLat) {
        this.gpsLat = gpsLat;
    }

    /**
     * Returns 0 without parsing for a null or empty gpsLat, and also when parsing fails, so
     * callers cannot tell a real 0 from a missing value.
     */
    public double getLat(){
        if(TextUtils.isEmpty(gpsLat))
            return 0;
        try {
            return Double.valueOf(gpsLat);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Applies the same rule as getLat to gpsLon.
     */
    public double getLon(){

        if(TextUtils.isEmpty(gpsLon))
            return 0;
        try {
            return Double.valueOf(gpsLon);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public String getGpsLon() {
        return gpsLon;
    }

    public void setGpsLon(String gpsLon) {
        this.gpsLon = gpsLon;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInspectAppointName() {
        return inspectAppointName;
    }

    public void setInspectAppointName(String inspectAppointName) {
        this.inspectAppointName = inspectAppointName;
    }

    /**
     * Turns both an empty value and the literal text null into an empty string; any other value is
     * returned as stored.
     */
    public String getInspectAppointTime() {
        if(TextUtils.isEmpty(inspectAppointTime))
            return "";
        if("null".equals(inspectAppointTime))
            return "";
        return inspectAppointTime;
    }
    /**
     * 返回预约时间中空格前的日期部分
     * @return
     */
    public String getInspectAppointTimeString(){
        // Goes through getInspectAppointTime each time, so the text null is already blanked here;
        // a value without a space is returned whole.
        if(TextUtils.isEmpty(getInspectAppointTime())){
            return "";
        }
        if(getInspectAppointTime().contains(" ")){
            return getInspectAppointTime().substring(0,getInspectAppointTime().indexOf(" "));
        }
        return getInspectAppointTime();
    }


    public void setInspectAppointTime(String inspectAppointTime) {
        this.inspectAppointTime = inspectAppointTime;
    }

    public String getInspectAppointType() {
        return inspectAppointType;
    }



    public void setInspectAppointType(String inspectAppointType) {
        this.inspectAppointType = inspectAppointType;
    }

    public String getInspectAppointTypeString(){

        // A null code returns early; getTimeString would also return an empty string for it.
        if(inspectAppointType==null)return "";
        return getTimeString(inspectAppointType);
    }
    /**
     * Maps period codes 01 through 08 to consecutive two-hour windows starting at 06:00, for
     * example 03 gives 10:00-11:59. Codes must match exactly, so 3 or 09 give an empty string, as
     * do null and empty input.
     */
    public String getTimeString(String s){
        if(TextUtils.isEmpty(s))return "";
        switch (s){
            case "01":
                return "06:00-07:59";
            case "02":
                return "08:00-09:59";
            case "03":
                return "10:00-11:59";
            case "04":
                return "12:00-13:59";
            case "05":
                return "14:00-15:59";
            case "06":
                return "16:00-17:59";
            case "07":
                return "18:00-19:59";
            case "08":
                return "20:00-21:59";
            default:
        }
        return "";
    }
    /**
     * Applies the same code-to-window mapping as the inspection version, to installAppointType.
     */
    public String getInstallAppointTypeString() {
        if(installAppointType==null)return "";
        return getTimeString(installAppointType);
    }


    public String getInspectArrivalTime() {
        return inspectArrivalTime;
    }

    public void setInspectArrivalTime(String inspectArrivalTime) {
        this.inspectArrivalTime = inspectArrivalTime;
    }

    public String getInspectBeginTime() {
        return inspectBeginTime;
    }

    public void setInspectBeginTime(String inspectBeginTime) {
        this.inspectBeginTime = inspectBeginTime;
    }

    public String getInspectEndTime() {
        return inspectEndTime;
    }

    public void setInspectEndTime(String inspectEndTime) {
        this.inspectEndTime = inspectEndTime;
    }

    public String getInspectExceptFlg() {
        return inspectExceptFlg;
    }

    public void setInspectExceptFlg(String inspectExceptFlg) {
        this.inspectExceptFlg = inspectExceptFlg;
    }

    public String getInspectLeaderUserName() {
        return inspectLeaderUserName;
    }

    public void setInspectLeaderUserName(String inspectLeaderUserName) {
        this.inspectLeaderUserName = inspectLeaderUserName;
    }

    public String getInspectLeaderUserNo() {
        return inspectLeaderUserNo;
    }

    public void setInspectLeaderUserNo(String inspectLeaderUserNo) {
        this.inspectLeaderUserNo = inspectLeaderUserNo;
    }

    public String getInspectOutTime() {
        return inspectOutTime;
    }

    public void setInspectOutTime(String inspectOutTime) {
        this.inspectOutTime = inspectOutTime;
    }

    public String getInspectUserNos() {
        return inspectUserNos;
    }

    public void setInspectUserNos(String inspectUserNos) {
        this.inspectUserNos = inspectUserNos;
    }


    public String getInstallAddress() {
        return installAddress;
    }

    public void setInstallAddress(String installAddress) {
        this.installAddress = installAddress;
    }

    public String getInstallAppointName() {
        return installAppointName;
    }

    public void setInstallAppointName(String installAppointName) {
        this.installAppointName = installAppointName;
    }

    /**
     * Blanks only a null or empty value; unlike the inspection getter it returns the text null
     * unchanged.
     */
    public String getInstallAppointTime() {
        if(TextUtils.isEmpty(installAppointTime))
            return "";
        return installAppointTime;
    }
    /**
     * 返回预约时间中空格前的日期部分
     * @return
     */
    public String getInstallAppointTimeString(){
        // Reads the field directly rather than through getInstallAppointTime, then returns the
        // text before the first space, or the whole value when there is no space.
        if(TextUtils.isEmpty(installAppointTime)){
            return "";
        }
        if(installAppointTime.contains(" ")){
            return installAppointTime.substring(0,installAppointTime.indexOf(" "));
        }
        return installAppointTime;
    }


    public void setInstallAppointTime(String installAppointTime) {
        this.installAppointTime = installAppointTime;
    }

    public String getInstallAppointType() {
        return installAppointType;
    }

    public void setInstallAppointType(String installAppointType) {
        this.installAppointType = installAppointType;
    }

    public String getInstallArrivalTime() {
        return installArrivalTime;
    }

    public void setInstallArrivalTime(String installArrivalTime) {
        this.installArrivalTime = installArrivalTime;
    }

    public String getInstallBeginTime() {
        return installBeginTime;
    }

    public void setInstallBeginTime(String installBeginTime) {
        this.installBeginTime = installBeginTime;
    }

    public String getInstallCity() {
        return installCity;
    }

    public void setInstallCity(String installCity) {
        this.installCity = installCity;
    }

    public String getInstallContact() {
        return installContact;
    }

    public void setInstallContact(String installContact) {
        this.installContact = installContact;
    }

    public String getInstallContactPhone() {
        return installContactPhone;
    }

    public void setInstallContactPhone(String installContactPhone) {
        this.installContactPhone = installContactPhone;
    }

    public String getInstallDepartureTime() {
        return installDepartureTime;
    }

    public void setInstallDepartureTime(String installDepartureTime) {
        this.installDepartureTime = installDepartureTime;
    }

    public String getInstallDistrict() {
        return installDistrict;
    }

    public void setInstallDistrict(String installDistrict) {
        this.installDistrict = installDistrict;
    }

    public String getInstallEndTime() {
        return installEndTime;
    }

    public void setInstallEndTime(String installEndTime) {
        this.installEndTime = installEndTime;
    }

    public String getInstallExceptFlg() {
        return installExceptFlg;
    }

    public void setInstallExceptFlg(String installExceptFlg) {
        this.installExceptFlg = installExceptFlg;
    }

    public String getInstallFlg() {
        return installFlg;
    }

    public void setInstallFlg(String installFlg) {
        this.installFlg = installFlg;
    }

    public String getInstallLeaderUserName() {
        return installLeaderUserName;
    }

    public void setInstallLeaderUserName(String installLeaderUserName) {
        this.installLeaderUserName = installLeaderUserName;
    }

    public String getInstallLeaderUserNo() {
        return installLeaderUserNo;
    }

    public void setInstallLeaderUserNo(String installLeaderUserNo) {
        this.installLeaderUserNo = installLeaderUserNo;
    }

    public String getInstallProvince() {
        return installProvince;
    }

    public void setInstallProvince(String installProvince) {
        this.installProvince = installProvince;
    }

    public String getInstallUserNos() {
        return installUserNos;
    }

    public void setInstallUserNos(String installUserNos) {
        this.installUserNos = installUserNos;
    }

    public String getInvalidFlg() {
        return invalidFlg;
    }

    public void setInvalidFlg(String invalidFlg) {
        this.invalidFlg = invalidFlg;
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

    public String getMfrNo() {
        return mfrNo;
    }

    public void setMfrNo(String mfrNo) {
        this.mfrNo = mfrNo;
    }

    public String getOrderAuditStatus() {
        return orderAuditStatus;
    }

    public void setOrderAuditStatus(String orderAuditStatus) {
        this.orderAuditStatus = orderAuditStatus;
    }

    public String getOrderAuditStatusName() {
        return orderAuditStatusName;
    }

    public void setOrderAuditStatusName(String orderAuditStatusName) {
        this.orderAuditStatusName = orderAuditStatusName;
    }

    public String getOrderFinishTime() {
        return orderFinishTime;
    }

    public void setOrderFinishTime(String orderFinishTime) {
        this.orderFinishTime = orderFinishTime;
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

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public String getOwnerGenderName() {
        return ownerGenderName;
    }

    public void setOwnerGenderName(String ownerGenderName) {
        this.ownerGenderName = ownerGenderName;
    }

    public String getOwnerGenderType() {
        return ownerGenderType;
    }

    public void setOwnerGenderType(String ownerGenderType) {
        this.ownerGenderType = ownerGenderType;
    }

    /**
     * Turns null into an empty string so display code needs no null check; getOwnerName does the
     * same for the name.
     */
    public String getOwnerPhone() {
        if(TextUtils.isEmpty(ownerPhone))
            return "";
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getOwnerName() {
        if(TextUtils.isEmpty(ownerName))
            return "";
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getPileCode() {
        return pileCode;
    }

    public void setPileCode(String pileCode) {
        this.pileCode = pileCode;
    }

    public String getPileModelName() {
        return pileModelName;
    }

    public void setPileModelName(String pileModelName) {
        this.pileModelName = pileModelName;
    }

    public String getPileModelNo() {
        return pileModelNo;
    }

    public void setPileModelNo(String pileModelNo) {
        this.pileModelNo = pileModelNo;
    }

    public String getPriceReport() {
        return priceReport;
    }

    public void setPriceReport(String priceReport) {
        this.priceReport = priceReport;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public String getReceiveUserNo() {
        return receiveUserNo;
    }

    public void setReceiveUserNo(String receiveUserNo) {
        this.receiveUserNo = receiveUserNo;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public String getStandPileFlg() {
        return standPileFlg;
    }

    public void setStandPileFlg(String standPileFlg) {
        this.standPileFlg = standPileFlg;
    }

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getStepMatrix() {
        return stepMatrix;
    }

    public void setStepMatrix(String stepMatrix) {
        this.stepMatrix = stepMatrix;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public String getStepRemark() {
        return stepRemark;
    }

    public void setStepRemark(String stepRemark) {
        this.stepRemark = stepRemark;
    }

    public int getStepSeq() {
        return stepSeq;
    }

    public void setStepSeq(int stepSeq) {
        this.stepSeq = stepSeq;
    }

    public String getStepTime() {
        return stepTime;
    }

    public void setStepTime(String stepTime) {
        this.stepTime = stepTime;
    }

    public String getStepUserName() {
        return stepUserName;
    }

    public void setStepUserName(String stepUserName) {
        this.stepUserName = stepUserName;
    }

    public String getStepUserNo() {
        return stepUserNo;
    }

    public void setStepUserNo(String stepUserNo) {
        this.stepUserNo = stepUserNo;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierNo() {
        return supplierNo;
    }

    public void setSupplierNo(String supplierNo) {
        this.supplierNo = supplierNo;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public String getActualCurrent() {
        return actualCurrent;
    }

    public void setActualCurrent(String actualCurrent) {
        this.actualCurrent = actualCurrent;
    }

    public String getActualVoltage() {
        return actualVoltage;
    }

    public void setActualVoltage(String actualVoltage) {
        this.actualVoltage = actualVoltage;
    }

    public String getBaseTime() {
        return baseTime;
    }

    public void setBaseTime(String baseTime) {
        this.baseTime = baseTime;
    }

    public String getBetonVal() {
        return betonVal;
    }

    public void setBetonVal(String betonVal) {
        this.betonVal = betonVal;
    }

    public String getCableLen() {
        return cableLen;
    }

    public void setCableLen(String cableLen) {
        this.cableLen = cableLen;
    }

    public String getCementRoadLen() {
        return cementRoadLen;
    }

    public void setCementRoadLen(String cementRoadLen) {
        this.cementRoadLen = cementRoadLen;
    }

    public String getCircuitBreakerCapacity() {
        return circuitBreakerCapacity;
    }

    public void setCircuitBreakerCapacity(String circuitBreakerCapacity) {
        this.circuitBreakerCapacity = circuitBreakerCapacity;
    }

    public String getCircuitBreakerWireSize() {
        return circuitBreakerWireSize;
    }

    public void setCircuitBreakerWireSize(String circuitBreakerWireSize) {
        this.circuitBreakerWireSize = circuitBreakerWireSize;
    }


    public String getDispatchStatus() {
        return dispatchStatus;
    }

    public void setDispatchStatus(String dispatchStatus) {
        this.dispatchStatus = dispatchStatus;
    }



    public String getEarthWire() {
        return earthWire;
    }

    public void setEarthWire(String earthWire) {
        this.earthWire = earthWire;
    }

    public String getElecGroundFlg() {
        return elecGroundFlg;
    }

    public void setElecGroundFlg(String elecGroundFlg) {
        this.elecGroundFlg = elecGroundFlg;
    }

    public String getElecGroundName() {
        return elecGroundName;
    }

    public void setElecGroundName(String elecGroundName) {
        this.elecGroundName = elecGroundName;
    }

    public String getElecGroundType() {
        return elecGroundType;
    }

    public void setElecGroundType(String elecGroundType) {
        this.elecGroundType = elecGroundType;
    }

    public String getElecRequireFlg() {
        return elecRequireFlg;
    }

    public void setElecRequireFlg(String elecRequireFlg) {
        this.elecRequireFlg = elecRequireFlg;
    }

    public String getElecRequireRemark() {
        return elecRequireRemark;
    }

    public void setElecRequireRemark(String elecRequireRemark) {
        this.elecRequireRemark = elecRequireRemark;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFireEnvFlg() {
        return fireEnvFlg;
    }

    public void setFireEnvFlg(String fireEnvFlg) {
        this.fireEnvFlg = fireEnvFlg;
    }

    public String getFireEnvRemark() {
        return fireEnvRemark;
    }

    public void setFireEnvRemark(String fireEnvRemark) {
        this.fireEnvRemark = fireEnvRemark;
    }


    public String getGrassRoadLen() {
        return grassRoadLen;
    }

    public void setGrassRoadLen(String grassRoadLen) {
        this.grassRoadLen = grassRoadLen;
    }

    public String getHighLen() {
        return highLen;
    }

    public void setHighLen(String highLen) {
        this.highLen = highLen;
    }

    public String getHighPowerFlg() {
        return highPowerFlg;
    }

    public void setHighPowerFlg(String highPowerFlg) {
        this.highPowerFlg = highPowerFlg;
    }

    public String getHighWorkLen() {
        return highWorkLen;
    }

    public void setHighWorkLen(String highWorkLen) {
        this.highWorkLen = highWorkLen;
    }

    public String getInspectConclusionName() {
        return inspectConclusionName;
    }

    public void setInspectConclusionName(String inspectConclusionName) {
        this.inspectConclusionName = inspectConclusionName;
    }

    public String getInspectConclusionRemark() {
        return inspectConclusionRemark;
    }

    public void setInspectConclusionRemark(String inspectConclusionRemark) {
        this.inspectConclusionRemark = inspectConclusionRemark;
    }

    public String getInspectConclusionType() {
        return inspectConclusionType;
    }

    public void setInspectConclusionType(String inspectConclusionType) {
        this.inspectConclusionType = inspectConclusionType;
    }

    public String getInspectContactUserName() {
        return inspectContactUserName;
    }

    public void setInspectContactUserName(String inspectContactUserName) {
        this.inspectContactUserName = inspectContactUserName;
    }

    public String getInspectContactUserNo() {
        return inspectContactUserNo;
    }

    public void setInspectContactUserNo(String inspectContactUserNo) {
        this.inspectContactUserNo = inspectContactUserNo;
    }


    public String getInspectSendworkUserNo() {
        return inspectSendworkUserNo;
    }

    public void setInspectSendworkUserNo(String inspectSendworkUserNo) {
        this.inspectSendworkUserNo = inspectSendworkUserNo;
    }

    public String getInspectSignUserName() {
        return inspectSignUserName;
    }

    public void setInspectSignUserName(String inspectSignUserName) {
        this.inspectSignUserName = inspectSignUserName;
    }

    public String getInspectSignUserNo() {
        return inspectSignUserNo;
    }

    public void setInspectSignUserNo(String inspectSignUserNo) {
        this.inspectSignUserNo = inspectSignUserNo;
    }

    public String getInstallType() {
        return installType;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }

    public String getInstallTypeName() {
        return installTypeName;
    }

    public void setInstallTypeName(String installTypeName) {
        this.installTypeName = installTypeName;
    }


    public String getInstallableBreaker() {
        return installableBreaker;
    }

    public void setInstallableBreaker(String installableBreaker) {
        this.installableBreaker = installableBreaker;
    }

    public String getInstallableWireSize() {
        return installableWireSize;
    }

    public void setInstallableWireSize(String installableWireSize) {
        this.installableWireSize = installableWireSize;
    }


    public String getOpenPoreLen() {
        return openPoreLen;
    }

    public void setOpenPoreLen(String openPoreLen) {
        this.openPoreLen = openPoreLen;
    }

    public String getOpenPoreNum() {
        return openPoreNum;
    }

    public void setOpenPoreNum(String openPoreNum) {
        this.openPoreNum = openPoreNum;
    }

    public String getOpenSlotLen() {
        return openSlotLen;
    }

    public void setOpenSlotLen(String openSlotLen) {
        this.openSlotLen = openSlotLen;
    }

    public String getOtherRoadLen() {
        return otherRoadLen;
    }

    public void setOtherRoadLen(String otherRoadLen) {
        this.otherRoadLen = otherRoadLen;
    }

    public String getOtherWorkRemark() {
        return otherWorkRemark;
    }

    public void setOtherWorkRemark(String otherWorkRemark) {
        this.otherWorkRemark = otherWorkRemark;
    }

    public String getPitchRoadLen() {
        return pitchRoadLen;
    }

    public void setPitchRoadLen(String pitchRoadLen) {
        this.pitchRoadLen = pitchRoadLen;
    }

    public String getPortType() {
        return portType;
    }

    public void setPortType(String portType) {
        this.portType = portType;
    }

    public String getPortTypeName() {
        return portTypeName;
    }

    public void setPortTypeName(String portTypeName) {
        this.portTypeName = portTypeName;
    }

    public String getPowerPointWireSize() {
        return powerPointWireSize;
    }

    public void setPowerPointWireSize(String powerPointWireSize) {
        this.powerPointWireSize = powerPointWireSize;
    }

    public String getPowerRoomChargingName() {
        return powerRoomChargingName;
    }

    public void setPowerRoomChargingName(String powerRoomChargingName) {
        this.powerRoomChargingName = powerRoomChargingName;
    }

    public String getPowerRoomChargingType() {
        return powerRoomChargingType;
    }

    public void setPowerRoomChargingType(String powerRoomChargingType) {
        this.powerRoomChargingType = powerRoomChargingType;
    }

    public String getPowerRoomPropertyRightName() {
        return powerRoomPropertyRightName;
    }

    public void setPowerRoomPropertyRightName(String powerRoomPropertyRightName) {
        this.powerRoomPropertyRightName = powerRoomPropertyRightName;
    }

    public String getPowerRoomPropertyRightRemark() {
        return powerRoomPropertyRightRemark;
    }

    public void setPowerRoomPropertyRightRemark(String powerRoomPropertyRightRemark) {
        this.powerRoomPropertyRightRemark = powerRoomPropertyRightRemark;
    }

    public String getPowerRoomPropertyRightType() {
        return powerRoomPropertyRightType;
    }

    public void setPowerRoomPropertyRightType(String powerRoomPropertyRightType) {
        this.powerRoomPropertyRightType = powerRoomPropertyRightType;
    }

    public String getPowerType() {
        return powerType;
    }

    public void setPowerType(String powerType) {
        this.powerType = powerType;
    }

    public String getPowerTypeName() {
        return powerTypeName;
    }

    public void setPowerTypeName(String powerTypeName) {
        this.powerTypeName = powerTypeName;
    }

    public String getPropertyAgreementFlg() {
        return propertyAgreementFlg;
    }

    public void setPropertyAgreementFlg(String propertyAgreementFlg) {
        this.propertyAgreementFlg = propertyAgreementFlg;
    }

    public String getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResistanceGround() {
        return resistanceGround;
    }

    public void setResistanceGround(String resistanceGround) {
        this.resistanceGround = resistanceGround;
    }


    public String getSaveOrSubmit() {
        return saveOrSubmit;
    }

    public void setSaveOrSubmit(String saveOrSubmit) {
        this.saveOrSubmit = saveOrSubmit;
    }

    public String getSignalType() {
        return signalType;
    }

    public void setSignalType(String signalType) {
        this.signalType = signalType;
    }

    public String getSignalTypeName() {
        return signalTypeName;
    }

    public void setSignalTypeName(String signalTypeName) {
        this.signalTypeName = signalTypeName;
    }


    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public List<OrderAttachEntityListBean> getOrderAttachEntityList() {
        return orderAttachEntityList;
    }

    public void setOrderAttachEntityList(List<OrderAttachEntityListBean> orderAttachEntityList) {
        this.orderAttachEntityList = orderAttachEntityList;
    }

    /**
     * Returns entry i of the comma-separated betonVal, or an empty string when betonVal is empty
     * or i is past the end. String.split drops trailing empty entries, so for 1,2, index 2 is
     * already past the end. A negative i is not guarded and must not be passed.
     */
    public String getCast(int i){
        if(TextUtils.isEmpty(betonVal)){
            return "";
        }
        String [] parts=betonVal.split(",");
        if(i>= parts.length){
            return "";
        }
        return parts[i];
    }

    /**
     * 材料列表
     *
     * @return
     */
    public List<MaterialEntity> getMaterialEntityList() {
        // Returns the unfiltered list itself; the other material getters derive their lists from
        // it.
        return materialEntityList;
    }

    /**
     * Setting a new list does not clear lists that the lazy getters have already built from the
     * previous one.
     */
    public void setMaterialEntityList(List<MaterialEntity> materialEntityList) {
        this.materialEntityList = materialEntityList;
    }
    /**
     * True only when every other material item has both an explanation and an extra amount; an
     * empty list passes. Calling it also builds the cached list if needed.
     */
    public boolean isMaterialOtherEdited(){
        for (MaterialEntity m:getMaterialOtherList()){
            if(TextUtils.isEmpty(m.getOtherExplain())||TextUtils.isEmpty(m.getExtraAmt())) return false;
        }
        return true;
    }

    /**
     * Applies the same completeness rule to the art other list.
     */
    public boolean isArtOtherEdited(){
        for (MaterialEntity m:getArtOtherList()){
            if(TextUtils.isEmpty(m.getOtherExplain())||TextUtils.isEmpty(m.getExtraAmt())) return false;
        }
        return true;
    }

    /**
     * Lazily collects entries with priceType 01 and matType 04. The list returned is the cache
     * itself, so changes to it stay on this AgendaItem.
     */
    public List<MaterialEntity> getMaterialOtherList() {
        if(materialOtherList==null){
            materialOtherList=new ArrayList<>();
            if(materialEntityList!=null&&materialEntityList.size()>0){
                for (MaterialEntity m:materialEntityList){
                    if("01".equals(m.priceType)&&"04".equals(m.matType)){//04其他超出
                        materialOtherList.add(m);
                    }
                }
            }
        }
        return materialOtherList;
    }
    /**
     * Works like getMaterialOtherList, but selects priceType 02 entries with matType 04 for the
     * art side.
     */
    public List<MaterialEntity> getArtOtherList() {
        if(artOtherList==null){
            artOtherList=new ArrayList<>();
            if(materialEntityList!=null&&materialEntityList.size()>0){
                for (MaterialEntity m:materialEntityList){
                    if("02".equals(m.priceType)&&"04".equals(m.matType)){//04其他超出
                        artOtherList.add(m);
                    }
                }
            }
        }
        return artOtherList;
    }

    /**
     * Collects priceType 01 entries whose matType is 01 or 03. If materialEntityList is null or
     * empty on the first call, an empty list is cached and returned from then on.
     */
    public List<MaterialEntity> getMaterialList() {
        if(materialList==null){
            materialList=new ArrayList<>();
            if(materialEntityList!=null&&materialEntityList.size()>0){
                for (MaterialEntity m:materialEntityList){
                    if("01".equals(m.priceType)&&("01".equals(m.matType)||"03".equals(m.matType))){//"01"基础
                        materialList.add(m);
                    }
                }
            }
        }
        return materialList;
    }

    /**
     * Returns the useLength of the first entry with matType 03, whatever its priceType, or -1 when
     * there is none or the list is missing; -1 therefore marks absence, and 0 is a real length.
     */
    public int getMateriaCount03() {
        if(materialEntityList!=null&&materialEntityList.size()>0){
            for (MaterialEntity m:materialEntityList){
                if("03".equals(m.matType)){
                    return m.getUseLength();
                }
            }
        }
        return -1;
    }
    public boolean isMaterialEdit() {
        return materialEdit;
    }

    public void setMaterialEdit(boolean materialEdit) {
        this.materialEdit = materialEdit;
    }

    public boolean isArtEdit() {
        return artEdit;
    }

    public void setArtEdit(boolean artEdit) {
        this.artEdit = artEdit;
    }

    /**
     * 材料超出
     * @return
     */
    public double getMaterialBeyondMoney(){
        // Sums the charge for usage above the free allowance on base materials plus the stated
        // extra amounts of the other materials. For example, use 12, free 10 and unit price 5.5
        // add 2 × 5.5 = 11; an item with use 8 and free 10 adds nothing; an other item with
        // extraAmt 20 adds 20, giving 31 in all.
        double i=0;
        List<MaterialEntity> list=getMaterialList();
        if(list!=null&&list.size()>0){
            boolean isEdited=false;
            for (MaterialEntity m:list){
                int free=m.getUseLength()-m.getFreeLength();
                if(m.getUseLength()>0){
                    isEdited=true;
                }
                // Assigned inside the loop from a flag that only ever turns true, so after the
                // loop materialEdit is true exactly when some base item has a positive useLength;
                // an empty base list leaves it as it was.
                materialEdit = isEdited;
                if(free>0){
                    // The int overage is multiplied by the parsed unit price, and an unparsable
                    // unitAmt counts as 0.
                    i+=free*m.getUnitAmtDouble();
                }
            }

        }

        List<MaterialEntity> listOther=getMaterialOtherList();
        if(listOther!=null&&listOther.size()>0){
            for (MaterialEntity m:listOther){
                // Other items add their extraAmt parsed from text, and unparsable values count as
                // 0.
                i+=m.getExtraAmtDouble();
            }
        }
        return i;
    }

    /**
     * 工艺超出
     * @return
     */
    public double getArtBeyondMoney(){
        // Mirrors getMaterialBeyondMoney, using the art list and the art other list, and updates
        // artEdit the same way.
        double i=0;
        List<MaterialEntity> list=getArtList();
        if(list!=null&&list.size()>0){
            boolean isEdited=false;
            for (MaterialEntity m:list){
                int free=m.getUseLength()-m.getFreeLength();
                if(m.getUseLength()>0){
                    isEdited=true;
                }
                artEdit=isEdited;
                if(free>0){
                    i+=free*m.getUnitAmtDouble();
                }
            }

        }

        List<MaterialEntity> listOther=getArtOtherList();
        if(listOther!=null&&listOther.size()>0){
            for (MaterialEntity m:listOther){
                i+=m.getExtraAmtDouble();
            }
        }
        return i;
    }
    /**
     * art工艺
     * @return
     */
    public List<MaterialEntity> getArtList() {
        // Caches entries with priceType 02 and matType 02 on the first call; later calls return
        // the same list.
        if(artList==null){
            artList=new ArrayList<>();
            if(materialEntityList!=null&&materialEntityList.size()>0){
                for (MaterialEntity m:materialEntityList){
                    if("02".equals(m.priceType)&&"02".equals(m.matType)){//工艺
                        artList.add(m);
                    }
                }
            }
        }
        return artList;
    }

    /**
     * One priced line item. Its priceType and matType decide which derived list of AgendaItem it
     * falls into, and its useLength minus freeLength, times unitAmt, gives its overage charge.
     */
    public static class MaterialEntity implements Serializable {

        private String createdByName;
        private String createdWhen;
        private String extraAmt;
        private String matNo;
        private String isDel;
        private String lastModifiedByName;
        private String lastModifiedWhen;
        private String matName;
        private String matType;
        private String matUnit;
        private String orderMaterialId;
        private String orderNo;
        private String otherExplain;
        private String priceType;
        private String priceTypeName;
        private String unitAmt;//单价
        private int freeLength;//免费长度
        private int useLength;


        /**
         * True when orderMaterialId is null or empty.
         */
        public boolean isRemove(){
            return TextUtils.isEmpty(orderMaterialId);
        }
        public String getMatNo() {
            return matNo;
        }

        public void setMatNo(String matNo) {
            this.matNo = matNo;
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

        public String getExtraAmt() {
            return extraAmt;
        }

        public void setExtraAmt(String extraAmt) {
            this.extraAmt = extraAmt;
        }

        /**
         * Parses extraAmt; null or unparsable text is logged and yields 0.
         */
        public double getExtraAmtDouble() {
            try {
                return Double.valueOf(extraAmt);
            }catch (Exception e){
                e.printStackTrace();
            }
            return 0;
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

        public String getMatName() {
            return matName;
        }

        public void setMatName(String matName) {
            this.matName = matName;
        }

        public String getMatType() {
            return matType;
        }

        public void setMatType(String matType) {
            this.matType = matType;
        }

        public String getMatUnit() {
            return matUnit;
        }

        public void setMatUnit(String matUnit) {
            this.matUnit = matUnit;
        }

        public String getOrderMaterialId() {
            return orderMaterialId;
        }

        public void setOrderMaterialId(String orderMaterialId) {
            this.orderMaterialId = orderMaterialId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOtherExplain() {
            return otherExplain;
        }

        public void setOtherExplain(String otherExplain) {
            this.otherExplain = otherExplain;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public String getPriceTypeName() {
            return priceTypeName;
        }

        public void setPriceTypeName(String priceTypeName) {
            this.priceTypeName = priceTypeName;
        }

        public String getUnitAmt() {
            return unitAmt;
        }

        public void setUnitAmt(String unitAmt) {
            this.unitAmt = unitAmt;
        }

        /**
         * Parses unitAmt by the same rule: null or unparsable text is logged and gives 0.
         */
        public double getUnitAmtDouble() {
            try {
                return Double.valueOf(unitAmt);
            }catch (Exception e){
                e.printStackTrace();
            }
            return 0;
        }

        public int getFreeLength() {
            return freeLength;
        }

        public void setFreeLength(int freeLength) {
            this.freeLength = freeLength;
        }



        public int getUseLength() {
            return useLength;
        }

        /**
         * Also recomputes extraAmt as text when use is at least free, so freeLength and unitAmt
         * must be set first. Example: free 10, unit 2.5 and use 14 store 10.0, use 10 stores 0.0,
         * and use 7 leaves the previous extraAmt unchanged.
         */
        public void setUseLength(int useLength) {
            this.useLength = useLength;
            int ex=useLength-freeLength;
            if(ex>=0){
                extraAmt=""+ex*getUnitAmtDouble();
            }
        }
    }

    /**
     * Attachment record; getUrl turns a relative attachPath into a full address.
     */
    public static class OrderAttachEntityListBean implements Serializable{
        /**
         * attachNo : 单号编号
         * attachPath : 相对路径
         * attachType : 附件类型:字典ATTACH_TYPE_CODE（手动添加）
         */
        public String id;
        public String attachNo;
        public String attachPath;
        public String attachType;
        public String fileName;


        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
        public String getAttachNo() {
            return attachNo;
        }

        public void setAttachNo(String attachNo) {
            this.attachNo = attachNo;
        }

        public String getAttachPath() {
            return attachPath;
        }

        public void setAttachPath(String attachPath) {
            this.attachPath = attachPath;
        }

        public String getAttachType() {
            return attachType;
        }

        public void setAttachType(String attachType) {
            this.attachType = attachType;
        }

        /**
         * Returns attachPath unchanged when it is non-empty and starts with http, which also
         * covers https; otherwise it is appended to a fixed base address.
         */
        public String getUrl(){
            if(!TextUtils.isEmpty(attachPath)&&attachPath.startsWith("http")){
                return attachPath;
            }
            return "https://files.app.example/"+attachPath;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }



}

/*
 * Holds the app's shared constants: keys for stored values and extras, server configuration codes,
 * after-sale order status numbers, activity request codes, input regular expressions and storage
 * folders. Each field is implicitly public static final, and the String and int literals are
 * compile-time constants copied into the classes that read them, so a changed value takes effect
 * only once those classes are rebuilt. The File fields are not constants and are computed once,
 * when the interface is first initialised.
 */
package wxzd.com.maincostume;

import android.os.Environment;

import java.io.File;

public interface Constants {

    String PHONE = "phone";

    String FORGET = "forget";

    String RESET = "reset";

    /**
     * 用户信息
     */
    String USER_NO = "USER_NO";

    /**
     * 用户名称
     */
    String USER_NAME = "USER_NAME";

    /**
     * 我是运营商
     */
    String SUPPLIERNO = "supplierNo";

    interface RefreshType {
        String LOAD_MORE = "load.more";

        String REFRESH = "refresh";
    }

    /**
     * 角色 id
     */
    String ROLE_ID = "role.Id";

    /**
     * 菜单种类
     */
    String SYSTYPE = "SysType";

    String SITE_INFO = "siteInfo";

    /**
     * 用户类型
     */
    String USERTYPE = "USERTYPE";

    /**
     * 经销商id
     */
    String KEY_SYSID = "key_sysid";

    String SCREEN_STRING = "SCREEN_STRING";

    /**
     * 配置表
     */
    interface ConfigCode {

        /**
         * 服务商
         */
        String SERVICE_PROVIDER = "015";

        /**
         * 充电桩
         */
        String PILES = "01";

        /**
         * 暂停
         */
        String ORDER_PAUSE = "103";

        /**
         * 取消
         */
        String ORDER_CANCEL = "104";

        /**
         * 审核不通过 配置类
         */
        String ORDER_VERIFY_REJECT = "301";

        /**
         * 退单
         */
        String ORDER_RETURN = "302";

        /**
         * 配置类 具体内容
         */
        String YES_OR_NOT = "100666";

        /**
         * 具体内容
         */
        String DATE_ALL = "100888";

        /**
         * 维修状态
         */
        String FAULT_CATEGORY_TYPE = "018";

        /**
         * 维修方案 配置类
         */
        String FAULT_SOLUTION_TYPE = "021";

        /**
         * 服务商品类型
         */
        String PRODUCT_SERVICE_PROVIDER_TYPE = "015";

        /**
         * 暂停不通过的理由
         */
        String REJECT_TYPE = "019";

        /**
         * 具体内容
         * 家服务
         */
        String HOME_SERVICE = "100777";

        /**
         * 维修类型
         */
        String FAULT_REPAIR_TYPE = "023";

        /**
         * 维修结论
         */
        String AFTER_SALE_CONCLUSION_TYPE = "024";

        /**
         * Config codes are strings with leading zeros, so they must be compared as text: parsed to
         * int, "025" and "25" would be equal.
         */
        String FAULT_RESPONSIBLE = "025";

        String PAYMENT = "022";

        String PERIOD_TIME = "201";

        /**
         * 具体内容
         * 年月日
         */
        String DATE_YEAR_MONTH_DAY = "100999";

        /**
         * 门店 添加联系记录 状态
         * 配置表遍码是 211
         */
        String ADD_CONTACT_RECORDER_STATUS = "211";

        /**
         * Codes here are not unique: SERVICE_PROVIDER and PRODUCT_SERVICE_PROVIDER_TYPE both hold
         * "015", so a code alone cannot tell which constant was meant.
         */
        String NEW_FAULT_CATEGORY_TYPE = "608";

        /**
         * 投诉对象
         */
        String COMPLAIN_TARGET = "551";

        /**
         * 投诉类型
         */
        String COMPLAIN_TYPE = "552";

        /**
         * 客诉分级
         */
        String COMPLAIN_LEVEL = "500";

        /**
         * 投诉预判状况
         */
        String COMPLAIN_JUDGEMENT = "553";

    }


    /**
     * 售后维修单 的 状态
     * 02待客服签收
     * 03待客服联系用户
     * 04待供应商签收
     * 05待供应商联系客户
     * 06待售后调度
     * 07已调度待预约单客系受理
     * 08售后待回调
     * 09维修中
     * 10已提交待复核
     * 11复核不通过
     * 12客服未上门
     */
    interface AfterSaleOrderStatus{
        /**
         * 售后服务单状态
         * 待调度
         */
        int PENDING_DISPATCH = 6;
        /**
         * 待确认
         */
        int PENDING_CONFIRM = 7;
        /**
         * 售后待回调
         */
        int PENDING_AFTER_SALE = 8;
        /**
         * 售后中
         */
        int AFTER_SALE = 9;
        /**
         * 待复核
         */
        int PENDING_SUBMIT = 10;
        /**
         * 复核不通过
         */
        int SUBMIT_VERIFY = 11;
        /**
         * 待客服未上门
         */
        int CUSTOMER_SERVICE_NOT_DOOR = 12;
        /**
         * 待客服签收
         */
        int PENDING_CUSTOMER_SERVICE_SIGN = 2;
        /**
         * 待客服联系用户
         */
        int PENDING_CUSTOMER_SERVICE_CONTACT = 3;
        /**
         * 待供应商签收
         */
        int PENDING_SUPPLIER_SIGN = 4;
        /**
         * 待供应商联系用户
         */
        int PENDING_SUPPLIER_CONTACT = 5;
    }

    /**
     * Mixes String extra keys with int request codes; the request codes step by 10 from 10010 and
     * stay within the lower 16 bits that FragmentActivity allows for a requestCode.
     */
    interface ActionStart {

        /**
         * 售后维修 服务项目code
         */
        String PILE_CODE = "pile.code";

        /**
         * 门店联系记录
         */
        String CONTACT_RECORDER = "contact.recorder";

        /**
         * 选择维修备件 跳转 requestCode
         */
        int CODE_SELECT_SPARES = 10010;

        /**
         * 添加联系记录 跳转  requestCode
         */
        int CODE_CONTACT_RECORDER = 10020;

        /**
         * 服务项目 跳转  requestCode
         */
        int CODE_SERVICE_ITEM = 10030;

        /**
         * 城市配送 处理备件 跳转  requestCode
         */
        int CODE_PROCESSING_SPARES = 10040;

        /**
         * 城市配送 语音播报 跳转  requestCode
         */
        int CODE_EXTRAS_AUDIO = 10050;
    }

    int PageSize = 10;

    String address = "current_address";

    String lon = "current_lon";

    String lat = "current_lat";

    boolean checkDistance = false;
    int distance = 5000;
    int showInMap = 100;

    /**
     * Three lookaheads each demand one digit, one upper-case and one lower-case letter somewhere,
     * and the whole string must be 6 to 16 characters of any kind: "abC123" passes, "abcdef" fails
     * for want of a digit and a capital, "aB1" fails on length.
     */
    String REGEX_PASSWORD = "^(?=.*[0-9].*)(?=.*[A-Z].*)(?=.*[a-z].*).{6,16}$";
    /**
     * The integer part is 0 or a number with no leading zero, followed by an optional point with
     * at most two digits: "0.5" and "12.34" pass, "012" and "1.234" fail. The digits after the
     * point may be absent, so "12." also passes.
     */
    String REGEX_MONEY = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";

    /**
     * Exactly four digits, anchored at both ends: "0123" passes, "123" and "12345" fail.
     */
    String REGEX_SMS_CODE = "^\\d{4}$";


    /**
     * 存放图片的文件夹
     */
    File SD_CARD = Environment.getExternalStorageDirectory();//得到SDCARD根路径。
    /**
     * These are resolved against the storage root read once above; they only name folders and
     * create nothing on disk. The picture folder sits under a different top folder from the error
     * and compress folders.
     */
    File pictureFile = new File(SD_CARD,"GChain/picture/");
    File errorFile = new File(SD_CARD,"wxzd/error");
    File compressFile = new File(SD_CARD,"wxzd/compress");
    /**
     * The trailing slash lets callers append a file name directly.
     */
    String pictureFilePath = pictureFile.getAbsolutePath()+"/";
    String compressFilePath = compressFile.getAbsolutePath()+"/";

    String SERVICE_CLIENT = "01";

    String ZD_CLIENT = "02";

    int OPERATION = 0x65;

    String LAST_PDA = "last_initpda";

    String KEY_TOKEN = "token";

    /**
     * 加密向量
     */
    String IV = "20180101Abcdefg!";

    /**
     * 最后一次更新的时间
     */
    String LAST_TIME = "LAST_TIME";

    /**
     * 加密密钥
     */
    String PASSWORD = "YOUR_AES_KEY_16B";

    /**
     * 平台
     */
    String PLATFORM = "android";

    /**
     * 密码
     */
    String PWD = "pwd";

    /**
     * Same text as BuildConfig.cropNo but a separate literal, so changing one leaves the other as
     * it was.
     */
    String SYSID="CORP1560154054723";

    /**
     * 坐标
     */
    String KEY_LAT = "last_lantitude";

    /**
     * These "last_" keys differ from the "current_" keys in lat and lon above, so both coordinate
     * pairs can be stored side by side.
     */
    String KEY_LOT = "last_longtitude";

    String copNo = "copNo";


    /**
     * 用户 id
     */
    String USER_ID = "user_id";

    /**
     * UUID
     */
    String KEY_UUID = "uuid";

    /**
     * 是否需要地址验证
     */
    String NEED_SHOW_ADDRESS = "need_show_address";


    /**
     * 扫码请求码
     */
    int SCAN_REQUEST = 150;

    /**
     * 扫码请求列表
     */
    int SCAN_REQUEST_LIST = 152;

    /**
     * The request codes from 140 to 165 are all distinct from one another and from those in
     * ActionStart, so one result handler can tell the returning screens apart.
     */
    int INVENTORYPILE_REQUEST = 140;

    int INVENTORYUPRIGHT_REQUEST = 141;

    int INVENTORY_RESULT = 142;

    int WAREHOUSING_REQUEST = 143;

    /**
     * 配送开始
     */
    int DELIVERY_REQUEST = 144;

    /**
     * 配送详情
     */
    int DELIVERY_DETAIL_REQUEST = 145;

    int INVENTORYCLIENT_REQUEST = 151;

    /**
     * 售后模块 售前 跳转盘点备件
     */
    int INVENTORY_REQUEST = 160;

    /**
     * 售后模块 跳转范围选择备件 选择备件
     */
    int ASSET_SELECT_QUERY = 161;

    /**
     * 售后模块 跳转范围选择备件 扫码
     */
    int ASSET_PREVIEW_SCAN1 = 162;

    /**
     * 售后模块 选择备件 查询
     */
    int ASSET_QUERY = 163;

    /**
     * 售后模块 选择备件 清点后数量从扫码界面返回
     */
    int SCAN_NUM_RESULT = 164;

    /**
     * 售后模块 选择备件 从扫码界面返回一个code
     */
    int RETURN_SCREEN = 165;
}

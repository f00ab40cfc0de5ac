/*
 * Holds the endpoint URLs the app calls, each built by appending a fixed path to one of two base
 * addresses from Host: Host.host for account, hospital, doctor, questionnaire, dictionary and
 * version calls, Host.PHost for surgery-order and payment calls. All fields are static finals
 * computed once, when the class is first loaded, so they capture whatever Host.host and Host.PHost
 * hold at that moment. Assigning new values to those public fields later leaves these strings
 * unchanged.
 */
package com.syvimex.patient.http;

public class ConstantsUrls {

    /**
     * Built on Host.host, not on Host.PHost like ZFBAPPPAY, so the two differ: with patient.server
     * set to S, this yields S/wwys_interface/wwys_pay/pay/zfbapp while ZFBAPPPAY yields
     * S/wwys_pay/pay/zfbapp.
     */
    public static final String ALIPAYORDERINFO = Host.host+"/wwys_pay/pay/zfbapp";//支付宝下单接口

    /**
     * 查询收货地址
     */
    public static final String ADDRESSLIST = Host.host+"/hospital/regionList";
    /**
     * 查询字典
     */
    public static final String DICTIONARY = Host.host+"/dictionary/list";
    /**
     * 医院列表
     */
    public static final String HOSPITALLIST = Host.host+"/hospital/list";

    /**
     * 推荐专家列表
     */
    public static final String DOCTORLIST = Host.host+"/doctor/list";
    /**
     * 医院详情
     */
    public static final String HOSPITALDETAIL = Host.host+"/hospital/detail";

    /**
     * 轮播图
     */
    public static final String BANNERLIST = Host.host + "/p/banner/list";
    /**
     * 热点医院
     */
    public static final String HOSPITALHOTLIST = Host.host + "/hospital/hotList";
    /**
     * 热点专家
     */
    public static final String DOCTOREXPERTLIST = Host.host + "/doctor/hotList";
    /**
     * 发送短信验证码
     */
    public static final String SENDVALIDATECODE = Host.host + "/sms/sendValidateCode";


    /**
     * 登录
     */
    public static final String PATIENTSMSLOGIN = Host.host + "/patientSMSLogin";
    /**
     * 用户详情
     */
    public static final String PATIENTDETAIL = Host.host + "/patient/detail";
    /**
     * 用户完善信息
     */
    public static final String PATIENTSAVE = Host.host + "/patient/save";
    /**
     * 医生详情
     */
    public static final String DOCTORDETAIL = Host.host + "/p/doctor/detail";

    /**
     * 关注
     */
    public static final String PATIENTDOCTORATTENTION = Host.host + "/patientDoctorAttention/save";
    /**
     * Counterpart of PATIENTDOCTORATTENTION: same base path, ending in cancel instead of save.
     */
    public static final String CANCELPATIENTDOCTORATTENTION = Host.host + "/patientDoctorAttention/cancel";
    /**
     * 用户变更手机号
     */
    public static final String CHANGEPHONE = Host.host + "/patient/changePhone";
    /**
     * save问卷
     */
    public static final String DISEASEINTERVIEW = Host.host + "/diseaseInterview/save";
    /**
     * 我的问卷
     */
    public static final String MYDISEASEINTERVIEW = Host.host + "/diseaseInterview/my";

    /**
     * 我的关注
     */
    public static final String MYPATIENTDOCTORATTENTION = Host.host + "/patientDoctorAttention/my";
    /**
     * 我的手术订单列表
     */
    public static final String MYSURGERYORDER = Host.PHost + "/surgeryOrder/my";

    /**
     * 手术订单列表 未完成
     */
    public static final String UNFINISHED = Host.PHost + "/p/surgeryOrder/unfinished";
    /**
     * 手术订单列表 历史订单
     */
    public static final String FINISHED = Host.PHost + "/p/surgeryOrder/finished";

    /**
     * 手术订单
     */
    public static final String SURGERYORDER = Host.PHost + "/p/surgeryOrder/saveOrder";

    /**
     * 手术1
     */
    public static final String DETAILSTEP1 = Host.PHost + "/p/surgeryOrder/detailStep1";

    /**
     * 手术2
     */
    public static final String DETAILSTEP2 = Host.PHost + "/p/surgeryOrder/detailStep2";

    /**
     * Record list for surgery orders, served from the payment base like the other surgery-order
     * endpoints.
     */
    public static final String SURGERYORDERRECORD = Host.PHost + "/p/surgeryOrderRecord/list";

    /**
     * Cancels a surgery order; shares its path prefix with APPLYREFUND below.
     */
    public static final String SURGERYORDERCANCEL = Host.PHost + "/p/surgeryOrder/cancel";

    /**
     * 申请退款
     */
    public static final String APPLYREFUND = Host.PHost + "/p/surgeryOrder/applyRefund";
    /**
     * Payment endpoints on PHost; ZFBAPPPAY shares its path with ALIPAYORDERINFO but not its base.
     */
    public static final String PAYWXAPP = Host.PHost + "/pay/wxapp";
    public static final String ZFBAPPPAY = Host.PHost + "/pay/zfbapp";
    /**
     * 版本升级
     */
    public static final String APPVERSIONUPGRADE = Host.host + "/appVersionUpgrade/getLowestVersion";

    /**
     * 获取app信息
     */
    public static final String GETSYSTEMURL = Host.host + "/systemUrl/getSystemUrl";
}

/*
 * Picks the interface and payment base addresses: a patient.server property S gives
 * S/wwys_interface and S/wwys_pay, otherwise MODE selects a fixed pair.
 */
package com.syvimex.patient.http;

public class Host {

    //0测试，1，线上,2最新
    private static int MODE = 2;

    // 系统属性 patient.server 设置时，使用该服务器地址
    private static final String SERVER = System.getProperty("patient.server");

    /**
     * Must stay below SERVER and MODE: static fields initialise in text order, so moved above they
     * would read null and 0.
     */
    public static String host = getHost();
    public static String PHost = getPHost();

    private static String getHost() {
        if (SERVER != null) return SERVER + "/wwys_interface";
        String string = MODE == 0 ? "http://192.168.1.8:8085" : MODE == 1 ? "http://i.service.example/wwys_interface" : "http://slb.service.example:9012/wwys_interface";
        return string;
    }


    private static String getPHost() {
        if (SERVER != null) return SERVER + "/wwys_pay";
        String string = MODE == 0 ? "http://192.168.1.8:8085" : MODE == 1 ? "http://p.service.example/wwys_pay" :"http://slb.service.example:9022/wwys_pay";
        return string;
    }

}

package com.syvimex.patient.http;

public class Host {

    //0测试，1，线上,2最新
    private static int MODE = 2;

    public static String host = getHost();
    public static String PHost = getPHost();

    private static String getHost() {
        String string = MODE == 0 ? "http://192.168.1.8:8085" : MODE == 1 ? "http://i.service.example/wwys_interface" : "http://slb.service.example:9012/wwys_interface";
        return string;
    }


    private static String getPHost() {
        String string = MODE == 0 ? "http://192.168.1.8:8085" : MODE == 1 ? "http://p.service.example/wwys_pay" :"http://slb.service.example:9022/wwys_pay";
        return string;
    }

}

/*
 * Application subclass that stores itself in a static field when created so other classes can
 * reach it. It also holds static selections shared between pages and keeps the list of open
 * activities that BaseActivity adds and removes. exit finishes every listed activity and empties
 * the list.
 */
package com.syvimex.patient;

import android.app.Activity;
import android.app.Application;

import com.syvimex.patient.entity.CCity;
import com.syvimex.patient.entity.CProvince;
import com.syvimex.patient.entity.FilterDepartmentEntity;
import com.syvimex.patient.entity.FilterHospital;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口，保存各页面共用的数据
 */
public class TMApplication extends Application {

    private static TMApplication instance;

    /**
     * 预约选择的医院
     */
    public static FilterHospital AppointmentHos;
    /**
     * 预约选择的科室
     */
    public static FilterDepartmentEntity Appointmentdic;
    /**
     * 个人信息选择的省、市
     */
    public static CProvince cProvince;
    public static CCity cCity;

    /**
     * Not synchronized. The calls in this document come from activity lifecycle methods, which run
     * on the main thread.
     */
    private List<Activity> activityList = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs; Account's constructor and
        // BaseActivity.onCreate depend on it having run.
        instance = this;
    }

    public static TMApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有页面，退出程序
     */
    public void exit() {
        // Iterates over a copy so that removeActivity calls caused by finishing can't change the
        // list being looped over.
        for (Activity activity : new LinkedList<Activity>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }
}

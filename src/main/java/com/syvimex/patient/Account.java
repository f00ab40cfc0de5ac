/*
 * Keeps the logged-in patient as a lazily created singleton whose record is read once from the
 * local database and then cached in memory. The setters write to the database before updating the
 * cached field, so memory and storage stay in step. exitLogin clears both and also logs out
 * through EaseHelper. Every getter returns null while no patient is cached, and isLogin opens
 * QuickLoginActivity as a side effect in that case.
 */
package com.syvimex.patient;

import android.content.Context;
import android.content.Intent;

import com.syvimex.patient.activity.QuickLoginActivity;
import com.syvimex.patient.database.WWDB;
import com.syvimex.patient.ease.EaseHelper;
import com.syvimex.patient.entity.PatientUser;

/**
 * 当前登录的患者，保存在数据库中
 */
public class Account {

    private static Account instance;
    private PatientUser patientUser;

    /**
     * Reaches the database through TMApplication.getInstance(), so the first getInstance call must
     * come after Application.onCreate. A null result here means nobody is logged in.
     */
    private Account() {
        patientUser = WWDB.getWWDB(TMApplication.getInstance()).getPatientUser();
    }

    /**
     * synchronized so two threads can't both see null and build separate instances, each with its
     * own cached user.
     */
    public static synchronized Account getInstance() {
        if (instance == null) {
            instance = new Account();
        }
        return instance;
    }

    /**
     * 是否登录，未登录时打开登录页
     */
    public boolean isLogin(Context context) {
        if (patientUser != null) {
            return true;
        }
        // Uses startActivity, not startActivityForResult, so the login outcome is never reported
        // back to this call. Callers should stop their own action when this returns false.
        context.startActivity(new Intent(context, QuickLoginActivity.class));
        return false;
    }

    public void setPatientUser(PatientUser patientUser) {
        // The old record is deleted first so only the new patient stays stored. The in-memory
        // field changes last, after both writes.
        WWDB.getWWDB(TMApplication.getInstance()).deletePatientUser();
        WWDB.getWWDB(TMApplication.getInstance()).createOrUpdatePatientUser(patientUser);
        this.patientUser = patientUser;
    }

    /**
     * 退出登录，聊天账号也退出
     */
    public void exitLogin() {
        WWDB.getWWDB(TMApplication.getInstance()).deletePatientUser();
        patientUser = null;
        EaseHelper.getInstance().logout(true, null);
    }

    /**
     * 更换手机号后保存新号码
     */
    public void setPhoneNum(String phoneNum) {
        // While logged out the new number is neither cached nor saved.
        if (patientUser != null) {
            patientUser.setPhoneNum(phoneNum);
            WWDB.getWWDB(TMApplication.getInstance()).createOrUpdatePatientUser(patientUser);
        }
    }

    public String getPatientId() {
        return patientUser == null ? null : patientUser.getPatientId();
    }

    public String getToken() {
        return patientUser == null ? null : patientUser.getToken();
    }

    public String getPhoneNum() {
        return patientUser == null ? null : patientUser.getPhoneNum();
    }

    public String getNickName() {
        return patientUser == null ? null : patientUser.getNickName();
    }

    public String getHeadPhotoUrl() {
        return patientUser == null ? null : patientUser.getHeadPhotoUrl();
    }

    /**
     * 聊天账号密码
     */
    public String getHxPassword() {
        return patientUser == null ? null : patientUser.getHxPassword();
    }
}

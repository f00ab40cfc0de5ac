/*
 * ORMLite-mapped patient row in the PatientUser table, holding a generated key, the patient id, a
 * token, the chat password, phone, nickname and avatar URL. Reads go through getters. setPhoneNum
 * is the only setter, so other values are filled through the public fields. ORMLite builds rows
 * with the implicit no-argument constructor.
 */
package com.syvimex.patient.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.syvimex.patient.database.TableFieldName;
import com.syvimex.patient.database.TableName;

import java.io.Serializable;

/**
 * 登录的患者，登录接口返回，存在 PatientUser 表（只保存一个）。
 */
@DatabaseTable(tableName = TableName.PatientUser)
public class PatientUser implements Serializable {

    // 表内主键，插入时由数据库生成
    @DatabaseField(columnName = TableFieldName._id, generatedId = true)
    public int _id;

    // 患者id，也是环信账号
    @DatabaseField(columnName = TableFieldName.patientId)
    public String patientId;

    // 登录凭证
    @DatabaseField(columnName = TableFieldName.token)
    public String token;

    // 环信密码
    @DatabaseField(columnName = TableFieldName.hxPassword)
    public String hxPassword;

    // 手机号，登录时填入
    @DatabaseField(columnName = "phoneNum")
    public String phoneNum;

    // 昵称
    @DatabaseField(columnName = TableFieldName.nickName)
    public String nickName;

    // 头像地址
    @DatabaseField(columnName = TableFieldName.headPhotoUrl)
    public String headPhotoUrl;

    public String getPatientId() {
        return patientId;
    }

    public String getToken() {
        return token;
    }

    public String getHxPassword() {
        return hxPassword;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    /**
     * The only setter in the class. The phoneNum column uses the literal name "phoneNum" rather
     * than a TableFieldName constant, so renaming the field does not rename the column.
     */
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }
}

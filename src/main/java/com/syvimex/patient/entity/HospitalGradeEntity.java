/*
 * ORMLite-mapped hospital-grade dictionary row in the hospitalgrade table, shaped like the
 * department dictionary with a generated table key, a String dictionaryId and a name. The getters
 * and setters only read and write the fields. ORMLite needs the implicit no-argument constructor
 * to build rows.
 */
package com.syvimex.patient.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.syvimex.patient.database.TableFieldName;
import com.syvimex.patient.database.TableName;

import java.io.Serializable;

/**
 * 医院等级（字典 HOSPITALGRADE），存在 hospitalgrade 表。dictionaryId 为空的是"全部"项。
 */
@DatabaseTable(tableName = TableName.hospitalgrade)
public class HospitalGradeEntity implements Serializable {

    // 表内主键，插入时由数据库生成
    @DatabaseField(columnName = TableFieldName._id, generatedId = true)
    public int _id;

    // 字典id
    @DatabaseField(columnName = TableFieldName.dictionaryId)
    public String dictionaryId;

    // 等级名
    @DatabaseField(columnName = TableFieldName.name)
    public String name;

    public String getDictionaryId() {
        return dictionaryId;
    }

    public void setDictionaryId(String dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

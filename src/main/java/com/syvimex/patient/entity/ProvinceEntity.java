/*
 * ORMLite-mapped province row in the filterprovince table, holding a generated table key, a name
 * and an int provinceId, the same kind of id that CityEntity and FilterHospital store. ORMLite
 * builds rows through the implicit no-argument constructor.
 */
package com.syvimex.patient.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.syvimex.patient.database.TableFieldName;
import com.syvimex.patient.database.TableName;

import java.io.Serializable;

/**
 * 筛选用的省，来自地址库，存在 filterprovince 表。provinceId 为 -1 的是"全部"项。
 */
@DatabaseTable(tableName = TableName.filterprovince)
public class ProvinceEntity implements Serializable {

    // 表内主键，插入时由数据库生成
    @DatabaseField(columnName = TableFieldName._id, generatedId = true)
    public int _id;

    // 省id
    @DatabaseField(columnName = TableFieldName.provinceId)
    public int provinceId;

    // 省名
    @DatabaseField(columnName = TableFieldName.name)
    public String name;

    /**
     * provinceId is a primitive int, so a row without a value reads as 0 rather than null.
     */
    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

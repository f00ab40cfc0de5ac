/*
 * ORMLite-mapped hospital row in the filterhospital table that stores its own provinceId and
 * cityId alongside a String hospitalId and a name. The location ids are ints, like the ids in
 * ProvinceEntity and CityEntity. ORMLite builds rows through the implicit no-argument constructor.
 */
package com.syvimex.patient.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.syvimex.patient.database.TableFieldName;
import com.syvimex.patient.database.TableName;

import java.io.Serializable;

/**
 * 筛选用的医院，存在 filterhospital 表，按 provinceId、cityId 查询。hospitalId 为空的是"其它"项。
 */
@DatabaseTable(tableName = TableName.filterhospital)
public class FilterHospital implements Serializable {

    // 表内主键，插入时由数据库生成
    @DatabaseField(columnName = TableFieldName._id, generatedId = true)
    public int _id;

    // 医院id
    @DatabaseField(columnName = TableFieldName.hospitalId)
    public String hospitalId;

    // 医院名
    @DatabaseField(columnName = TableFieldName.name)
    public String name;

    // 所在省id
    @DatabaseField(columnName = TableFieldName.provinceId)
    public int provinceId;

    // 所在城市id
    @DatabaseField(columnName = TableFieldName.cityId)
    public int cityId;

    /**
     * Only the id and name have accessors; the location ids are read and written through the
     * public fields.
     */
    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * ORMLite-mapped city row in the filtercity table. The _id table key is separate from cityId,
 * which is an ordinary column, and provinceId ties each city to its province. ORMLite builds rows
 * through the implicit no-argument constructor.
 */
package com.syvimex.patient.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.syvimex.patient.database.TableFieldName;
import com.syvimex.patient.database.TableName;

import java.io.Serializable;

/**
 * 筛选用的城市，存在 filtercity 表，provinceId 指向所属的省。cityId 为 -1 的是"全部"项。
 */
@DatabaseTable(tableName = TableName.filtercity)
public class CityEntity implements Serializable {

    // 表内主键，插入时由数据库生成
    @DatabaseField(columnName = TableFieldName._id, generatedId = true)
    public int _id;

    // 城市id
    @DatabaseField(columnName = TableFieldName.cityId)
    public int cityId;

    // 所属省id
    @DatabaseField(columnName = TableFieldName.provinceId)
    public int provinceId;

    // 城市名
    @DatabaseField(columnName = TableFieldName.name)
    public String name;

    /**
     * cityId is a primitive int, so a row without a value reads as 0, not null.
     */
    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

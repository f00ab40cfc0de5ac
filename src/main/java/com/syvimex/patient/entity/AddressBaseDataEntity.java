/*
 * Holds one address-library response: the province, city and hospital lists inside DataList, plus
 * the last update time. The getters return the fields as stored, with no copying or defaults.
 */
package com.syvimex.patient.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 地址库（省、市、医院）及其最后更新时间
 */
public class AddressBaseDataEntity implements Serializable {
    // 地址数据
    public DataList dataList;
    // 最后更新时间，下次请求时作为 timestamp 传回
    public String lastUpdateTime;

    public DataList getDataList() {
        return dataList;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * 省、市、医院列表
     */
    public static class DataList implements Serializable {
        /**
         * A list that was never set is returned as null, not as an empty list.
         */
        public List<ProvinceEntity> provinces;
        public List<CityEntity> cities;
        public List<FilterHospital> hospitals;

        public List<ProvinceEntity> getProvinces() {
            return provinces;
        }

        public List<CityEntity> getCities() {
            return cities;
        }

        public List<FilterHospital> getHospitals() {
            return hospitals;
        }
    }
}

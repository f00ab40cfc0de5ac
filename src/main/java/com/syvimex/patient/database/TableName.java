/*
 * Holds table-name strings, each equal to its identifier, for the hospital lookup tables, the
 * patient table and the province/city code tables; WWDB's queries reference none of them.
 */
package com.syvimex.patient.database;

/*
* 数据库表名常量
*
*/
public class TableName {
    /**
     * 用户医院表 表名
     */
    public static final String hospitalgrade="hospitalgrade";
    public static final String department="department";
    public static final String filterprovince="filterprovince";
    public static final String filtercity="filtercity";
    public static final String filterhospital="filterhospital";

    /**
     * 患者表
     */
    public static final String PatientUser = "PatientUser";

    /**
     * 省市代码表
     */
    public static final String CProvince = "CProvince";
    public static final String CCity = "CCity";
}

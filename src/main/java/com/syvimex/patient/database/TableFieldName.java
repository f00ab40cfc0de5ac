/*
 * Holds column-name strings, each equal to its own identifier, in two groups: the province/city
 * code table and the patient table. WWDB passes cityId, provinceId, c_headcode and p_headcode to
 * ORMLite where clauses, so changing one of those values changes which column those queries filter
 * on.
 */
package com.syvimex.patient.database;

/*
 * 数据库字段常量
 *
 */
public class TableFieldName {

    /**
     * 省市代码表 字段
     */
    public static final String _id="_id";
    public static final String c_code="c_code";
    public static final String c_headcode="c_headcode";
    public static final String c_name="c_name";
    public static final String c_tailcode="c_tailcode";
    public static final String p_code="p_code";
    public static final String p_headcode="p_headcode";
    public static final String p_name="p_name";
    public static final String p_tailcode="p_tailcode";

    /**
     * 患者表 字段
     */
    public static final String headPhotoUrl="headPhotoUrl";
    public static final String patientId="patientId";
    public static final String token="token";
    public static final String dictionaryId="dictionaryId";
    public static final String name="name";
    public static final String nickName="nickName";


    public static final String hxPassword="hxPassword";
    public static final String provinceId="provinceId";
    public static final String cityId="cityId";
    public static final String hospitalId="hospitalId";
    public static final String gradeId="gradeId";
}

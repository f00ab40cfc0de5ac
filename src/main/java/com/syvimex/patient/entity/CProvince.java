/*
 * Maps one row of the CProvince table to public fields through ORMLite annotations, with plain
 * getters and setters for each field, and is Serializable so a row can be written out with Java
 * serialization.
 */
package com.syvimex.patient.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "CProvince")
public class CProvince implements Serializable
{
    /**
     * Because generatedId is true, the database assigns this value on insert; a newly built object
     * holds 0 until then.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    public int _id;

    @DatabaseField(columnName = "p_tailcode")
    public String p_tailcode;

    @DatabaseField(columnName = "p_headcode")
    public String p_headcode;

    @DatabaseField(columnName = "p_code")
    public String p_code;

    @DatabaseField(columnName = "p_name")
    public String p_name;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getP_tailcode() {
        return p_tailcode;
    }

    public void setP_tailcode(String p_tailcode) {
        this.p_tailcode = p_tailcode;
    }

    public String getP_headcode() {
        return p_headcode;
    }

    public void setP_headcode(String p_headcode) {
        this.p_headcode = p_headcode;
    }

    public String getP_code() {
        return p_code;
    }

    public void setP_code(String p_code) {
        this.p_code = p_code;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }
}

/*
 * Maps one row of the CCity table to public fields through ORMLite annotations, with plain getters
 * and setters for each field, and is Serializable so a row can be written out with Java
 * serialization.
 */
package com.syvimex.patient.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "CCity")
public class CCity implements Serializable {

    /**
     * Because generatedId is true, the database assigns this value on insert; a newly built object
     * holds 0 until then.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    public int _id;

    @DatabaseField(columnName = "c_tailcode")
    public String c_tailcode;

    @DatabaseField(columnName = "c_headcode")
    public String c_headcode;

    @DatabaseField(columnName = "c_code")
    public String c_code;

    @DatabaseField(columnName = "p_name")
    public String c_name;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getC_tailcode() {
        return c_tailcode;
    }

    public void setC_tailcode(String c_tailcode) {
        this.c_tailcode = c_tailcode;
    }

    public String getC_headcode() {
        return c_headcode;
    }

    public void setC_headcode(String c_headcode) {
        this.c_headcode = c_headcode;
    }

    public String getC_code() {
        return c_code;
    }

    public void setC_code(String c_code) {
        this.c_code = c_code;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }
}

/*
 * Creates and upgrades the local SQLite database used by ORMLite. On creation, every entity class
 * listed in TABLES gets its table. Any version change drops all of those tables and builds them
 * again. SQLExceptions are rethrown as RuntimeException, so a failure stops the database from
 * opening.
 */
package com.syvimex.patient.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.syvimex.patient.entity.CCity;
import com.syvimex.patient.entity.CProvince;
import com.syvimex.patient.entity.CityEntity;
import com.syvimex.patient.entity.FilterDepartmentEntity;
import com.syvimex.patient.entity.FilterHospital;
import com.syvimex.patient.entity.HospitalGradeEntity;
import com.syvimex.patient.entity.PatientUser;
import com.syvimex.patient.entity.ProvinceEntity;

import java.sql.SQLException;

/*
 * 数据库帮助类：建表与升级
 */
public class WWOrmliteHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "ww.db";
    /**
     * Raising this number runs onUpgrade, which erases every stored row in the listed tables.
     */
    private static final int DATABASE_VERSION = 1;

    // WWDB 用到的所有表
    private static final Class<?>[] TABLES = {
            ProvinceEntity.class, CityEntity.class, FilterHospital.class,
            HospitalGradeEntity.class, FilterDepartmentEntity.class,
            PatientUser.class, CProvince.class, CCity.class
    };

    public WWOrmliteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                // createTableIfNotExists does not fail on a table that already exists, so this
                // loop can run again after onUpgrade.
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 升级时删除旧表再重建，数据会在下次请求时重新获取
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true flag ignores errors, so a table that does not exist yet, such as one
                // newly added to TABLES, does not stop the upgrade.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}

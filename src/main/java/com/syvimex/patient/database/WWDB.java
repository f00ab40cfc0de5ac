/*
 * Keeps the app's lookup tables (provinces, cities, hospitals, hospital grades, departments and
 * the code-based CProvince/CCity tables) and the stored PatientUser in a local database, through
 * ORMLite DAOs obtained from one WWOrmliteHelper. One shared instance comes from getWWDB, and each
 * DAO is fetched from that helper at the time of the call. The list loaders first clear a table
 * and then write each item with createOrUpdate, so a list call replaces the table's contents.
 * Readers return lists or single rows, and database errors are printed and turned into null. The
 * filtered hospital readers and the city reader add a placeholder entry.
 */
package com.syvimex.patient.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.syvimex.patient.entity.CCity;
import com.syvimex.patient.entity.CProvince;
import com.syvimex.patient.entity.CityEntity;
import com.syvimex.patient.entity.FilterDepartmentEntity;
import com.syvimex.patient.entity.FilterHospital;
import com.syvimex.patient.entity.HospitalGradeEntity;
import com.syvimex.patient.entity.PatientUser;
import com.syvimex.patient.entity.ProvinceEntity;
import com.syvimex.patient.utils.EmptyUtil;

import java.sql.SQLException;
import java.util.List;

/*
* 数据库操作类
*
*/
public class WWDB {
	/**
	 * Created once in the constructor and used for every DAO lookup below, directly or through the
	 * single-row writers.
	 */
	private WWOrmliteHelper helper;
	/**
	 * Set lazily by getWWDB and then kept, so only the Context passed on the first call reaches
	 * WWOrmliteHelper; Context arguments on later calls are ignored.
	 */
	private static WWDB instance;

	/**
    *获取WWDB实例
    */
	public static synchronized WWDB getWWDB(Context context) {
		// The method itself is synchronized, so two threads cannot both see null and build two
		// instances; the inner block checks again under the class lock.
		if (instance == null) {
			synchronized (WWDB.class) {
				if (instance == null) {
					// The private constructor runs only here, so the whole process shares one
					// helper.
					instance = new WWDB(context);
				}
			}
		}
		return instance;
	}

	/**
    *私有构造
    */
	private WWDB(Context context) {
		// This is the only place helper is assigned, so it cannot change once the singleton
		// exists.
		helper = new WWOrmliteHelper(context);
	}
    /************************数据库操作*********************************/

    /**
     * 添加或修改 省数据
     * @param provinceEntity 省数据ProvinceEntity
     */
    public void createOrUpdateProvince(ProvinceEntity provinceEntity){
        // ORMLite's createOrUpdate inserts when the entity has no id or no row with that id
        // exists, and otherwise updates that row, so saving the same entity twice does not
        // duplicate it.
        try {
            Dao<ProvinceEntity, Integer> dao = helper.getDao(ProvinceEntity.class);
            dao.createOrUpdate(provinceEntity);
        } catch (SQLException e) {
            // The failure is only printed; nothing is returned or rethrown, so the caller cannot
            // tell that this row was not written.
            e.printStackTrace();
        }
    }

    /**
     * 添加或修改 省数据list
     * @param provinceEntityList 省数据ProvinceEntity
     */
    public void createOrUpdateProvinceList(List<ProvinceEntity> provinceEntityList){
        // Clearing first makes the list replace every stored province rather than merge with them;
        // a province left out of the list is gone afterwards.
        deleteAllProvinceList();
        // When EmptyUtil reports the list empty, nothing is written, and the delete above has left
        // the table empty.
        if(!EmptyUtil.isEmpty(provinceEntityList)){
            for(ProvinceEntity pro : provinceEntityList){
                // Each row goes through its own call with its own catch, so a failing row is
                // printed and skipped while the loop goes on with the rest.
                createOrUpdateProvince(pro);
            }
        }
    }

    /**
     * 删除省所有数据
     *
     */
    public void deleteAllProvinceList(){
        try{
            Dao<ProvinceEntity, Integer> dao = helper.getDao(ProvinceEntity.class);
            // A DeleteBuilder with no where clause removes every row of the table.
            DeleteBuilder<ProvinceEntity, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.delete();
        } catch (Exception e) {
            // Any Exception is caught here. A failed clear is therefore only printed, and the list
            // loader still runs its inserts on top of whatever rows remain.
            e.printStackTrace();
        }
    }

    /**
     * 添加或修改 市数据
     * @param cityEntity 市数据CityEntity
     *
     */
    public void createOrUpdateCity(CityEntity cityEntity){
        // Same single-row write as createOrUpdateProvince, applied to the CityEntity table.
        try {
            Dao<CityEntity, Integer> dao = helper.getDao(CityEntity.class);
            dao.createOrUpdate(cityEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加或修改 城市数据list
     * @param cityEntityList 城市数据CityEntity
     *
     */
    public void createOrUpdateCityList(List<CityEntity> cityEntityList){
        // Same order as the province loader: every stored city is deleted, then the new ones are
        // written one by one.
        deleteAllCityList();
        if(!EmptyUtil.isEmpty(cityEntityList)){
            for(CityEntity city : cityEntityList){
                createOrUpdateCity(city);
            }
        }
    }

    /**
     * 删除所有城市数据
     *
     */
    public void deleteAllCityList(){
        try{
            // Clears the CityEntity table that getCityListByProvince later filters.
            Dao<CityEntity, Integer> dao = helper.getDao(CityEntity.class);
            DeleteBuilder<CityEntity, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加或修改 医院数据
     * @param filterHospital 医院数据FilterHospital
     */
    public void createOrUpdateHospital(FilterHospital filterHospital){
        // Single-row hospital write; the list loader below calls it for each item.
        try {
            Dao<FilterHospital, Integer> dao = helper.getDao(FilterHospital.class);
            dao.createOrUpdate(filterHospital);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加或修改 医院数据list
     * @param filterHospitalList 医院数据List<FilterHospital>
     */
    public void createOrUpdateHospitalList(List<FilterHospital> filterHospitalList){
        // Hospitals are replaced as a whole, and the two filtered hospital readers below see only
        // what this leaves in the table.
        deleteAllHospitalList();
        if(!EmptyUtil.isEmpty(filterHospitalList)){
            for(FilterHospital hospital : filterHospitalList){
                createOrUpdateHospital(hospital);
            }
        } 
    }

    /**
     * 删除所有医院数据
     *
     */
    public void deleteAllHospitalList(){
        // Clears every hospital row. A failure is only printed.
        try{
            Dao<FilterHospital, Integer> dao = helper.getDao(FilterHospital.class);
            DeleteBuilder<FilterHospital, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加或修改 医院等级数据
     * @param hospitalGradeEntity 医院等级数据HospitalGradeEntity
     */
    public void createOrUpdateHospitalGrade(HospitalGradeEntity hospitalGradeEntity){
        // Single-row grade write with the same insert-or-update rule as the other writers.
        try {
            Dao<HospitalGradeEntity, Integer> dao = helper.getDao(HospitalGradeEntity.class);
            dao.createOrUpdate(hospitalGradeEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 医院等级数据list
     * @param HospitalGradeEntityList 医院等级数据List<HospitalGradeEntity>
     */
    public void createOrUpdateHospitalGradeList(List<HospitalGradeEntity> HospitalGradeEntityList){
        // Replaces the whole grade table: delete all rows, then write each grade.
        deleteAllHospitalGradeList();
        if(!EmptyUtil.isEmpty(HospitalGradeEntityList)){
            for(HospitalGradeEntity grade : HospitalGradeEntityList){
                createOrUpdateHospitalGrade(grade);
            }
        } 
    }

    /**
     * 删除所有医院等级数据
     *
     */
    public void deleteAllHospitalGradeList(){
        // Removes all grade rows. Exceptions are printed and swallowed.
        try{
            Dao<HospitalGradeEntity, Integer> dao = helper.getDao(HospitalGradeEntity.class);
            DeleteBuilder<HospitalGradeEntity, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加或修改 科室数据
     * @param filterDepartmentEntity 科室数据FilterDepartmentEntity
     */
    public void createOrUpdateDepartment(FilterDepartmentEntity filterDepartmentEntity){
        try {
            // Single-row department write.
            Dao<FilterDepartmentEntity, Integer> dao = helper.getDao(FilterDepartmentEntity.class);
            dao.createOrUpdate(filterDepartmentEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加或修改 科室数据list
     * @param filterDepartmentEntityList 科室数据List<FilterDepartmentEntity>
     */
    public void createOrUpdateDepartmentList(List<FilterDepartmentEntity> filterDepartmentEntityList){
        // Replaces the whole department table in the same delete-then-write order.
        deleteAllDepartmentList();
        if(!EmptyUtil.isEmpty(filterDepartmentEntityList)){
            for(FilterDepartmentEntity department : filterDepartmentEntityList){
                createOrUpdateDepartment(department);
            }
        } 
    }

    /**
     * 删除所有科室数据
     *
     */
    public void deleteAllDepartmentList(){
        // Removes all department rows. Exceptions are printed and swallowed.
        try{
            Dao<FilterDepartmentEntity, Integer> dao = helper.getDao(FilterDepartmentEntity.class);
            DeleteBuilder<FilterDepartmentEntity, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
    *根据城市id获取城市所有医院，末尾追加"其它"项
    */
    public List<FilterHospital> getHospitalListByCity(CityEntity city){
        // Stays null if the DAO lookup or the query throws SQLException, so callers then get null
        // instead of a list holding the placeholder.
        List<FilterHospital> filterHospitalList = null;
        try {
            Dao<FilterHospital, Integer> dao = helper.getDao(FilterHospital.class);
            QueryBuilder<FilterHospital, Integer> queryBuilder = dao.queryBuilder();
            // Filters on the cityId column with city.getCityId(). A null city throws
            // NullPointerException, which escapes because only SQLException is caught.
            queryBuilder.where().eq(TableFieldName.cityId, city.getCityId());
            filterHospitalList=dao.query(queryBuilder.prepare());
                // Appends a "其它" entry with a null hospitalId at the end. A city with 3 stored
                // hospitals yields 4 entries, and a city with none yields just this entry.
                FilterHospital h=new FilterHospital();
                h.setName("其它");
                h.setHospitalId(null);
                filterHospitalList.add(h);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return filterHospitalList;
    }

    /**
     * 根据省id获取省所有医院
     */
    public List<FilterHospital> getHospitalListByProvince(ProvinceEntity provinceEntity){
        // Null is returned only when a SQLException is thrown; otherwise the list always ends with
        // the placeholder.
        List<FilterHospital> filterHospitalList = null;
        try {
            Dao<FilterHospital, Integer> dao = helper.getDao(FilterHospital.class);
            QueryBuilder<FilterHospital, Integer> queryBuilder = dao.queryBuilder();
            // Same lookup as the city version but on the provinceId column, so it matches every
            // hospital row whose provinceId equals the province's, whatever its cityId.
            queryBuilder.where().eq(TableFieldName.provinceId, provinceEntity.getProvinceId());
            filterHospitalList=dao.query(queryBuilder.prepare());
            // The same trailing "其它" entry is added; its null hospitalId is what tells it apart
            // from real hospitals.
            FilterHospital h=new FilterHospital();
            h.setName("其它");
            h.setHospitalId(null);
            filterHospitalList.add(h);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return filterHospitalList;
    }

    /**
     * 根据省id获取省所有城市
     */
    public List<CityEntity> getCityListByProvince(ProvinceEntity provinceEntity){
        // Null on SQLException. Otherwise the list always holds at least the placeholder.
        List<CityEntity> cityEntityList = null;
        try {
            Dao<CityEntity, Integer> dao = helper.getDao(CityEntity.class);
            QueryBuilder<CityEntity, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq(TableFieldName.provinceId, provinceEntity.getProvinceId());
            cityEntityList=dao.query(queryBuilder.prepare());
            // Unlike the hospital lists, the placeholder goes first: index 0 is "全部" with cityId
            // -1. A province with 5 stored cities returns 6 entries, and the real cities start at
            // index 1.
            CityEntity c=new CityEntity();
            c.setName("全部");
            c.setCityId(-1);
            cityEntityList.add(0,c);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cityEntityList;
    }

    /**获取省*/
    public List<ProvinceEntity> getAllProvinces(){
        try {
            Dao<ProvinceEntity, Integer> dao = helper.getDao(ProvinceEntity.class);
            // Returns null rather than an empty list when the table has no rows, and also on any
            // exception, so callers must null-check before iterating.
            List<ProvinceEntity> provinceEntityList = dao.queryForAll();
            if(!EmptyUtil.isEmpty(provinceEntityList)){
                return provinceEntityList;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**获取市*/
    public List<CityEntity> getAllCitys(){
        try {
            Dao<CityEntity, Integer> dao = helper.getDao(CityEntity.class);
            // Same null-for-empty rule as getAllProvinces, with no placeholder added.
            List<CityEntity> cityEntityList = dao.queryForAll();
            if(!EmptyUtil.isEmpty(cityEntityList)){
                return cityEntityList;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**获取医院*/
    public List<FilterHospital> getAllHospitals(){
        try {
            Dao<FilterHospital, Integer> dao = helper.getDao(FilterHospital.class);
            // Unfiltered hospital list: it has none of the "其它" entry that the filtered readers
            // add.
            List<FilterHospital> hospitalList = dao.queryForAll();
            if(!EmptyUtil.isEmpty(hospitalList)){
                return hospitalList;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**获取医院等级*/
    public List<HospitalGradeEntity> getAllHospitalGrades(){
        try {
            Dao<HospitalGradeEntity, Integer> dao = helper.getDao(HospitalGradeEntity.class);
            // Null when no grades are stored or the read fails.
            List<HospitalGradeEntity> gradeEntityList = dao.queryForAll();
            if(!EmptyUtil.isEmpty(gradeEntityList)){
                return gradeEntityList;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**获取科室*/
    public List<FilterDepartmentEntity> getAllDepartments(){
        try {
            Dao<FilterDepartmentEntity, Integer> dao = helper.getDao(FilterDepartmentEntity.class);
            // Null when no departments are stored or the read fails.
            List<FilterDepartmentEntity> departmentEntityList = dao.queryForAll();
            if(!EmptyUtil.isEmpty(departmentEntityList)){
                return departmentEntityList;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**添加或修改 省数据*/
    public void createOrUpdateCCProvince(CProvince provinceEntity){
        try {
            // The CProvince/CCity code tables have their own writers and loaders, separate from
            // the ProvinceEntity/CityEntity methods above.
            Dao<CProvince, Integer> dao = helper.getDao(CProvince.class);
            dao.createOrUpdate(provinceEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**添加或修改 省数据list*/
    public void createOrUpdateCCProvinceList(List<CProvince> provinceEntityList){
        // Replaces the whole CProvince table: it deletes all rows and then writes each item.
        deleteAllCCProvinceList();
        if(!EmptyUtil.isEmpty(provinceEntityList)){
            for(CProvince pro : provinceEntityList){
                createOrUpdateCCProvince(pro);
            }
        }
    }

    /**删除省所有数据*/
    public void deleteAllCCProvinceList(){
        try{
            Dao<CProvince, Integer> dao = helper.getDao(CProvince.class);
            DeleteBuilder<CProvince, Integer> deleteBuilder = dao.deleteBuilder();
            // Removes every CProvince row. Exceptions are printed and swallowed.
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**添加或修改 市数据*/
    public void createOrUpdateCCcity(CCity cCity){
        try {
            Dao<CCity, Integer> dao = helper.getDao(CCity.class);
            dao.createOrUpdate(cCity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** 添加或修改 城市数据list*/
    public void createOrUpdateCCcityList(List<CCity> cCityList){
        // Replaces the whole CCity table in the same delete-then-write order.
        deleteAllCCcityList();
        if(!EmptyUtil.isEmpty(cCityList)){
            for(CCity cCity : cCityList){
                createOrUpdateCCcity(cCity);
            }
        }
    }

    /**删除所有城市数据*/
    public void deleteAllCCcityList(){
        try{
            Dao<CCity, Integer> dao = helper.getDao(CCity.class);
            DeleteBuilder<CCity, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**根据省代码获取省所有城市*/
    public List<CCity> getCCityByCProvince(CProvince cProvince){
        // Remains null only when a SQLException is thrown; a province with no matching cities gets
        // the query's empty list instead.
        List<CCity> cCityList = null;
        try {
            Dao<CCity, Integer> dao = helper.getDao(CCity.class);
            QueryBuilder<CCity, Integer> queryBuilder = dao.queryBuilder();
            // Links a city to its province by comparing the city's c_headcode column with the
            // province's p_headcode value; no placeholder is added here.
            queryBuilder.where().eq(TableFieldName.c_headcode, cProvince.getP_headcode());
            cCityList=dao.query(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cCityList;
    }

    /**
     * 根据城市代码得到省份信息
     * */
    public CProvince getCProvinceByCCityCode(String citycode){
        try {
            // The key is the first two characters of the code: "3101" gives "31", which is matched
            // against p_headcode. A code shorter than two characters throws
            // StringIndexOutOfBoundsException, and a null code throws NullPointerException, and
            // neither is caught.
            String sub=citycode.substring(0,2);//获取前两位char数字
            Dao<CProvince, Integer> dao = helper.getDao(CProvince.class);
            QueryBuilder<CProvince, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq(TableFieldName.p_headcode, sub);
            List<CProvince> provinceEntityList=dao.query(queryBuilder.prepare());
            if(!EmptyUtil.isEmpty(provinceEntityList)){
                // If several provinces share the head code, the first row the query returns is
                // used.
                return provinceEntityList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null covers both "no province matched" and a database error.
        return null;
    }

    /**获取省*/
    public List<CProvince> getAllCCProvinces(){
        try {
            Dao<CProvince, Integer> dao = helper.getDao(CProvince.class);
            // Null when the code table is empty or the read fails.
            List<CProvince> provinceEntityList = dao.queryForAll();
                if(!EmptyUtil.isEmpty(provinceEntityList)){
                return provinceEntityList;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**获取市*/
    public List<CCity> getAllCCitys(){
        try {
            Dao<CCity, Integer> dao = helper.getDao(CCity.class);
            // Null when the city code table is empty or the read fails.
            List<CCity> cityEntityList = dao.queryForAll();
                if(!EmptyUtil.isEmpty(cityEntityList)){
                return cityEntityList;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加或修改用户
     */
    public void createOrUpdatePatientUser(PatientUser patientUser){
        try {
            Dao<PatientUser, Integer> dao = helper.getDao(PatientUser.class);
            // Whether this adds another user row or updates the stored one depends on the entity's
            // id, under the createOrUpdate rule.
            dao.createOrUpdate(patientUser);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取用户
     */
    public PatientUser getPatientUser(){
        try {
            Dao<PatientUser, Integer> dao = helper.getDao(PatientUser.class);
            // Every row is read but only the first is returned, so the table is treated as holding
            // one current user. With no rows stored, or on an exception, the result is null.
            List<PatientUser> patientUser = dao.queryForAll();
            if(!EmptyUtil.isEmpty(patientUser)){
                return patientUser.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除用户
     */
    public void deletePatientUser(){
        try {
            Dao<PatientUser, Integer> dao = helper.getDao(PatientUser.class);
            // Deletes every stored user, so getPatientUser returns null afterwards unless the
            // delete failed.
            DeleteBuilder<PatientUser, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

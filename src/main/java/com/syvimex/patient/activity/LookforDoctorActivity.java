/*
 * Finds doctors filtered by region, hospital and department, using a three-tab drop-down menu
 * above a doctor list. onCreate loads the department and hospital lists from the local database,
 * then builds the three filter panels and the list view. It then loads an unfiltered list. Each
 * panel callback updates the matching current field, calls setData to reload the list from all
 * four fields, sets the tab text and closes the menu. Choosing a region also replaces the hospital
 * panel's entries with the database's hospitals for that province, that city, or all of them.
 */
package com.syvimex.patient.activity;

import android.os.Bundle;
import android.view.View;

import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.database.WWDB;
import com.syvimex.patient.entity.CityEntity;
import com.syvimex.patient.entity.FilterDepartmentEntity;
import com.syvimex.patient.entity.FilterHospital;
import com.syvimex.patient.entity.ProvinceEntity;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.widget.DropDownMenu;
import com.syvimex.patient.widget.LookforAllHospitalView;
import com.syvimex.patient.widget.LookforDepartmentView;
import com.syvimex.patient.widget.LookforDoctorContentView;
import com.syvimex.patient.widget.LookforDoctorLocationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LookforDoctorActivity extends BaseActivity {

    private DropDownMenu dropDownMenu;
    private List<View> popupViews = new ArrayList<>();
    /**
     * The header texts follow the same order as the panels added to popupViews in initScreenView:
     * region, hospital, department.
     */
    private String headers[] = {"全部地区", "全部医院", "全部科室"};
    private WWDB wwdb;

    private LookforDoctorLocationView lookforDoctorLocationView;   //地区
    private LookforAllHospitalView lookforAllHospitalView;         //医院
    private LookforDepartmentView lookforDepartmentView;           //科室
    private LookforDoctorContentView lookforDoctorContentView;     //找专家列表
    private CityEntity currentCityEntity;       //当前城市
    private ProvinceEntity currentProvinceEntity;       //当前省份
    private FilterHospital currentFilterHospital;
    private FilterDepartmentEntity currentFilterDepartmentEntity;

    List<FilterDepartmentEntity> allDepartments;  //全部科室
    List<FilterHospital> allHospitals;            //全部医院

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_setting_withdrawal_password);
        super.setTitleLayoutVisible(true);
        title.setText("找专家");
        life_text.setVisibility(View.VISIBLE);
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        wwdb = WWDB.getWWDB(mContext);
        allDepartments = new ArrayList<>();
        FilterDepartmentEntity filterDepartmentEntity = new FilterDepartmentEntity();
        filterDepartmentEntity.setName("全部");
        filterDepartmentEntity.setDictionaryId(null);
        // Placed first with a null dictionary id, so the department panel always offers an
        // all-departments entry at the top, even when the database returns none.
        allDepartments.add(0, filterDepartmentEntity);
        // The database query runs twice, once for the empty check and once for the copy.
        if (!EmptyUtil.isEmpty(wwdb.getAllDepartments())) {
            allDepartments.addAll(wwdb.getAllDepartments());
        }

        allHospitals = new ArrayList<>();
        // Without any hospitals in the database, the hospital panel starts with an empty list.
        if (!EmptyUtil.isEmpty(wwdb.getAllHospitals())) {
            allHospitals.addAll(wwdb.getAllHospitals());
        }
        initScreenView();
        // Four empty strings mean no province, city, hospital or department filter. setData sends
        // the same values while every current field is empty.
        lookforDoctorContentView.loadDoctorList("", "", "", "");
    }

    private void initScreenView() {

        lookforDoctorLocationView = new LookforDoctorLocationView(mContext);
        lookforAllHospitalView = new LookforAllHospitalView(mContext, allHospitals);
        lookforDepartmentView = new LookforDepartmentView(mContext, allDepartments);
        popupViews.add(lookforDoctorLocationView);
        popupViews.add(lookforAllHospitalView);
        popupViews.add(lookforDepartmentView);

        //init context view
        lookforDoctorContentView = new LookforDoctorContentView(this);
        //init dropdownview
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, lookforDoctorContentView);

        //选择地区全部
        lookforDoctorLocationView.setSelectCityAll(new LookforDoctorLocationView.SelectCityAll() {
            @Override
            public void selectCityAll(ProvinceEntity provinceEntity) {
                currentProvinceEntity = provinceEntity;
                // Choosing a whole province clears the city, so setData sends only the province
                // id.
                currentCityEntity = null;
                if (!EmptyUtil.isEmpty(currentProvinceEntity)) {
                    dropDownMenu.setTabText(provinceEntity.getName());
                    // Narrows the hospital panel to that province's hospitals. A null province
                    // lists every hospital again in the else branch.
                    lookforAllHospitalView.setHospitalEntities(wwdb.getHospitalListByProvince(currentProvinceEntity));
                } else {
                    // A null province is the whole region, so every hospital is listed again.
                    dropDownMenu.setTabText("全部");
                    lookforAllHospitalView.setHospitalEntities(wwdb.getAllHospitals());
                }
                setData();
                closeDropDownMenu();
            }
        });

        //选择地区item
        lookforDoctorLocationView.setSelectItem(new LookforDoctorLocationView.SelectItem() {
            @Override
            public void select(ProvinceEntity provinceEntity, CityEntity cityEntity) {
                currentProvinceEntity = provinceEntity;
                currentCityEntity = cityEntity;
                // The hospital panel now lists only the chosen city's hospitals, and both province
                // and city ids reach setData.
                lookforAllHospitalView.setHospitalEntities(wwdb.getHospitalListByCity(currentCityEntity));
                setData();
                dropDownMenu.setTabText(cityEntity.getName());
                closeDropDownMenu();
            }
        });

        //所有地区选择全部
        lookforDoctorLocationView.setSelectAll(new LookforDoctorLocationView.SelectAll() {
            @Override
            public void select() {
                // Clears both region fields, so setData sends empty strings for province and city.
                currentProvinceEntity = null;
                currentCityEntity = null;
                lookforAllHospitalView.setHospitalEntities(wwdb.getAllHospitals());
                setData();
                dropDownMenu.setTabText("全部");
                closeDropDownMenu();
            }
        });

        //点击医院
        lookforAllHospitalView.setSelectItem(new LookforAllHospitalView.SelectHospitalItem() {
            @Override
            public void select(FilterHospital filterHospital) {
                currentFilterHospital = filterHospital;
                setData();
                // A null hospital from the panel means all hospitals, and the tab shows "全部医院"
                // again.
                if (EmptyUtil.isEmpty(currentFilterHospital)) {
                    dropDownMenu.setTabText("全部医院");
                } else {
                    dropDownMenu.setTabText(currentFilterHospital.getName());
                }
                closeDropDownMenu();
            }
        });

        //点击科室
        lookforDepartmentView.setSelectItem(new LookforDepartmentView.SelectDepartmentItem() {
            @Override
            public void select(FilterDepartmentEntity dictionaryEntity) {
                currentFilterDepartmentEntity = dictionaryEntity;
                setData();
                // A null department restores the "全部科室" tab title, while any other entry shows its
                // own name.
                if (EmptyUtil.isEmpty(currentFilterDepartmentEntity)) {
                    dropDownMenu.setTabText("全部科室");
                } else {
                    dropDownMenu.setTabText(currentFilterDepartmentEntity.getName());
                }
                closeDropDownMenu();
            }
        });
    }

    /**
     * 设置数据
     */
    private void setData() {
        // Converts each chosen id to a string, or uses "" when the field is empty. Example:
        // province 11 and city 1101 with no hospital or department gives loadDoctorList("11",
        // "1101", "", "").
        lookforDoctorContentView.loadDoctorList((EmptyUtil.isEmpty(currentProvinceEntity) ? "" : ("" + currentProvinceEntity.getProvinceId())),
                (EmptyUtil.isEmpty(currentCityEntity) ? "" : ("" + currentCityEntity.getCityId())),
                EmptyUtil.isEmpty(currentFilterHospital) ? "" : currentFilterHospital.getHospitalId(),
                EmptyUtil.isEmpty(currentFilterDepartmentEntity) ? "" : currentFilterDepartmentEntity.getDictionaryId());
    }

    private void closeDropDownMenu() {
        // closeMenu is called only while the menu is open.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        }
    }

    @Override
    public void onBackPressed() {
        //退出activity前关闭菜单
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

}

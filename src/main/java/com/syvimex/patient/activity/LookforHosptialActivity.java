/*
 * Shows a hospital search screen: a drop-down menu with a region tab and a grade tab sits above a
 * hospital list. onCreate builds the filter panels, then loads an unfiltered list. Each filter
 * callback stores its choice in the shared province, city and grade fields, reloads the list
 * through setData, relabels the tab and closes the menu. The Back key closes an open menu before
 * leaving the screen.
 */
package com.syvimex.patient.activity;

import android.os.Bundle;
import android.view.View;

import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.database.WWDB;
import com.syvimex.patient.entity.CityEntity;
import com.syvimex.patient.entity.HospitalGradeEntity;
import com.syvimex.patient.entity.ProvinceEntity;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.widget.DropDownMenu;
import com.syvimex.patient.widget.LookforAllLevelView;
import com.syvimex.patient.widget.LookforDoctorLocationView;
import com.syvimex.patient.widget.LookforHospitalContentView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 找医院界面
 */

public class LookforHosptialActivity extends BaseActivity {

    private DropDownMenu dropDownMenu;
    private LookforDoctorLocationView lookforDoctorLocationView;
    private LookforAllLevelView lookforAllLevelView;
    private LookforHospitalContentView lookforHospitalContentView;
    /**
     * Filled in initScreenView in the same order as headers: the location panel first, then the
     * grade panel.
     */
    private List<View> popupViews = new ArrayList<>();
    private String headers[] = {"全部地区", "全部等级"};
    /**
     * Each of these three selections is null while its filter is unset, and setData sends an empty
     * string for it.
     */
    private ProvinceEntity currentProvinceEntity;//当前选中的省信息
    private CityEntity currentCityEntity;//当前选中的城市信息
    private HospitalGradeEntity currentHospitalGradeEntity;//当前选中的医院等级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_setting_withdrawal_password);
        super.setTitleLayoutVisible(true);
        title.setText("找医院");
        life_text.setVisibility(View.VISIBLE);

        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        initScreenView();

        // Three empty strings mean no province, city or grade filter, the same values setData
        // sends when nothing is chosen. This call must follow initScreenView, which creates the
        // content view.
        lookforHospitalContentView.loadHospitalList("", "", "");
    }

    private void initScreenView() {
        lookforDoctorLocationView = new LookforDoctorLocationView(mContext);

        /***************************处理医院等级的筛选******************************************/
        List<HospitalGradeEntity> hospitalGradeEntities = WWDB.getWWDB(mContext).getAllHospitalGrades();
        lookforAllLevelView = new LookforAllLevelView(mContext, hospitalGradeEntities);


        popupViews.add(lookforDoctorLocationView);
        popupViews.add(lookforAllLevelView);

        /**
         * 中心内容显示区域
         */
        lookforHospitalContentView = new LookforHospitalContentView(mContext);
        // The content view is built before this call so the menu gets a non-null centre area.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, lookforHospitalContentView);

        /**
         * ***************地域选中后的事件处理*********************************
         */

        /***具体地域查询***/
        lookforDoctorLocationView.setSelectItem(new LookforDoctorLocationView.SelectItem() {
            @Override
            public void select(ProvinceEntity provinceEntity, CityEntity cityEntity) {
                // Choosing a city leaves the current grade filter in place, so both filters apply
                // together.
                currentProvinceEntity = provinceEntity;
                currentCityEntity = cityEntity;
                setData();
                dropDownMenu.setTabText(cityEntity.getName());
                closeDropDownMenu();
            }
        });
        /**全部地域查询**/
        lookforDoctorLocationView.setSelectAll(new LookforDoctorLocationView.SelectAll() {
            @Override
            public void select() {
                // Only the region is cleared; a grade chosen earlier still filters the reload.
                currentCityEntity = null;
                currentProvinceEntity = null;
                setData();
                dropDownMenu.setTabText("全部");
                closeDropDownMenu();
            }
        });

        /**按医院等级查询**/
        lookforAllLevelView.setSelectItem(new LookforAllLevelView.SelectLevelItem() {

            @Override
            public void select(HospitalGradeEntity dictionaryEntity) {
                currentHospitalGradeEntity = dictionaryEntity;
                setData();
                // An empty grade means the user picked all grades, so the tab goes back to its
                // original header text.
                if (EmptyUtil.isEmpty(currentHospitalGradeEntity)) {
                    dropDownMenu.setTabText("全部等级");
                } else {
                    dropDownMenu.setTabText(currentHospitalGradeEntity.getName());
                }
                closeDropDownMenu();

            }
        });
        /**全城市查询**/
        lookforDoctorLocationView.setSelectCityAll(new LookforDoctorLocationView.SelectCityAll() {
            @Override
            public void selectCityAll(ProvinceEntity provinceEntity) {
                currentProvinceEntity = provinceEntity;
                // The city is cleared so that a city left over from another province is not sent
                // with the new province id.
                currentCityEntity = null;
                setData();
                if (EmptyUtil.isEmpty(currentProvinceEntity)) {
                    dropDownMenu.setTabText("全部");
                } else {
                    dropDownMenu.setTabText(provinceEntity.getName());
                }
                closeDropDownMenu();
            }
        });
    }

    /**
     * 查询
     */
    private void setData() {
        // Numeric ids become strings by adding them to an empty string, while the grade id is
        // passed as it is. For example, province id 3, no city and grade id "g1" give
        // loadHospitalList("3", "", "g1").
        lookforHospitalContentView.loadHospitalList(
                EmptyUtil.isEmpty(currentProvinceEntity) ? "" : "" + currentProvinceEntity.getProvinceId(),
                EmptyUtil.isEmpty(currentCityEntity) ? "" : "" + currentCityEntity.getCityId(),
                EmptyUtil.isEmpty(currentHospitalGradeEntity) ? "" : currentHospitalGradeEntity.getDictionaryId());
    }

    private void closeDropDownMenu() {
        // Guarded so that a callback fired while the menu is already closed does nothing.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        }
    }

    @Override
    public void onBackPressed() {
        // While the menu is open, Back only closes it and the activity stays on screen.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else
            super.onBackPressed();
    }
}

package com.syvimex.patient.activity;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvimex.patient.Backend;
import com.syvimex.patient.R;
import com.syvimex.patient.database.WWDB;
import com.syvimex.patient.entity.AddressBaseDataEntity;
import com.syvimex.patient.entity.BaseApiResponse;
import com.syvimex.patient.entity.CityEntity;
import com.syvimex.patient.entity.FilterDepartmentEntity;
import com.syvimex.patient.entity.HospitalGradeEntity;
import com.syvimex.patient.entity.ProvinceEntity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the find-hospital and find-doctor tests. */
class FindScreens {

    /** Saves regions, grades and departments from the stand-in into WWDB, with the "全部" rows SplashActivity adds. */
    static void saveReferenceData() {
        Gson gson = new Gson();
        WWDB db = WWDB.getWWDB(RuntimeEnvironment.getApplication());
        BaseApiResponse<AddressBaseDataEntity> regions = gson.fromJson(
                Backend.post("/wwys_interface/hospital/regionList", "timestamp="),
                new TypeToken<BaseApiResponse<AddressBaseDataEntity>>() {}.getType());
        AddressBaseDataEntity.DataList data = regions.getData().getDataList();
        ProvinceEntity allProvinces = new ProvinceEntity();
        allProvinces.setName("全部");
        allProvinces.setProvinceId(-1);
        data.getProvinces().add(0, allProvinces);
        db.createOrUpdateProvinceList(data.getProvinces());
        CityEntity allCities = new CityEntity();
        allCities.setName("全部");
        allCities.setCityId(-1);
        data.getCities().add(0, allCities);
        db.createOrUpdateCityList(data.getCities());
        db.createOrUpdateHospitalList(data.getHospitals());

        BaseApiResponse<List<HospitalGradeEntity>> grades = gson.fromJson(
                Backend.post("/wwys_interface/dictionary/list", "type=HOSPITALGRADE"),
                new TypeToken<BaseApiResponse<List<HospitalGradeEntity>>>() {}.getType());
        HospitalGradeEntity allGrades = new HospitalGradeEntity();
        allGrades.setName("全部");
        grades.getData().add(0, allGrades);
        db.createOrUpdateHospitalGradeList(grades.getData());

        BaseApiResponse<List<FilterDepartmentEntity>> departments = gson.fromJson(
                Backend.post("/wwys_interface/dictionary/list", "type=DEPARTMENT"),
                new TypeToken<BaseApiResponse<List<FilterDepartmentEntity>>>() {}.getType());
        db.createOrUpdateDepartmentList(departments.getData());
    }

    /** Opens the drop-down tab whose label reads this text. */
    static void openTab(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertNotNull("no tab " + label, found.isEmpty() ? null : found.get(0));
        ((View) found.get(0).getParent()).performClick();
    }

    /** Clicks the filter row showing this text (rows show it in category_text). */
    static void clickRow(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (text.equals(((TextView) row.findViewById(R.id.category_text)).getText().toString())) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The text of the view with this id in every row of the list. */
    static List<String> column(AbsListView list, int id) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }
}

/*
 * A two-pane picker that lists provinces on the left and their cities on the right, both read from
 * the WWDB database. Tapping a province replaces the city list and moves the white highlight to
 * that row; tapping a city reports it to one of three listeners. A province id of -1 fires
 * SelectAll and shows every city; a city id of -1 fires SelectCityAll with the chosen province, or
 * null. The province from the last left-side tap is kept in provinceEntity and read by the city
 * handler, and all three listeners must be set before the user taps.
 */
package com.syvimex.patient.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvimex.patient.R;
import com.syvimex.patient.adapter.RootLocationAdapter;
import com.syvimex.patient.adapter.SubLocationAdapter;
import com.syvimex.patient.database.WWDB;
import com.syvimex.patient.entity.CityEntity;
import com.syvimex.patient.entity.ProvinceEntity;
import com.syvimex.patient.utils.EmptyUtil;

import java.util.List;

public class LookforDoctorLocationView extends LinearLayout {

    private Context mContext;

    /**
     * The province row last highlighted; it turns white when chosen and goes back to gray when
     * another row is tapped.
     */
    private View currentRootItemView;
    private ListView root_listview;
    private RootLocationAdapter rootLocationAdapter;
    private ListView sub_listview;
    private SubLocationAdapter subLocationAdapter;

    private LookforDoctorLocationView.SelectItem selectItem;
    private LookforDoctorLocationView.SelectAll selectAll;
    private LookforDoctorLocationView.SelectCityAll selecicityall;

    /**
     * Null until a province is tapped, because the city list first shows all cities.
     */
    private ProvinceEntity provinceEntity;

    public LookforDoctorLocationView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(com.syvimex.patient.R.layout.lookfordoctor_classify, this);
        root_listview = (ListView) view.findViewById(com.syvimex.patient.R.id.root_listview);
        sub_listview = (ListView) view.findViewById(com.syvimex.patient.R.id.sub_listview);
        // Runs setRoot_listview before setSub_listview; the province click handler uses
        // subLocationAdapter, which exists by the time any tap can happen.
        defaultSelectItem();
    }

    /**
     * 设置省份列表的数据以及OnItem点击事件处理
     */
    private void setRoot_listview() {
        if (rootLocationAdapter == null) {
            // The adapter is built from getAllProvinces, and the click handler calls it again and
            // indexes by position, so both calls must return provinces in the same order.
            rootLocationAdapter = new RootLocationAdapter(mContext, WWDB.getWWDB(mContext).getAllProvinces());
        }
        root_listview.setAdapter(rootLocationAdapter);
        root_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent,
                                    View view, int position, long id) {
                provinceEntity = WWDB.getWWDB(mContext)
                        .getAllProvinces().get(position);

                // Tapping the -1 province calls selectAll at once and then fills the city pane
                // with every city.
                if (provinceEntity.getProvinceId() == -1) {
                    selectAll.select();
                    subLocationAdapter.setSubList(WWDB.getWWDB(mContext)
                            .getAllCitys());
                } else {
                    subLocationAdapter.setSubList(WWDB.getWWDB(mContext)
                            .getCityListByProvince(provinceEntity));
                }
                // On the first tap the row only turns white; on later taps the previous row goes
                // gray before the new one turns white.
                if (EmptyUtil.isEmpty(currentRootItemView)) {
                    currentRootItemView = view;
                    currentRootItemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else {
                    currentRootItemView.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
                    currentRootItemView = view;
                    currentRootItemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
            }
        });
    }

    /**
     * 设置城市列表的数据以及OnItem点击事件处理
     */
    private void setSub_listview() {
        if (subLocationAdapter == null) {
            subLocationAdapter = new SubLocationAdapter(mContext, WWDB.getWWDB(mContext).getAllCitys());
            // Before any province is tapped, the city pane shows every city.
            sub_listview.setAdapter(subLocationAdapter);
        }
        sub_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Cities are read from the adapter because its list changes with each province
                // tap.
                List<CityEntity> cityEntities = subLocationAdapter.getCityList();
                CityEntity cityEntity = cityEntities.get(position);
                if (cityEntity.getCityId() == -1) {
                    // Example: after tapping a real province, a -1 city passes that province;
                    // after tapping the -1 province, or with no province tapped yet, it passes
                    // null.
                    if (!EmptyUtil.isEmpty(provinceEntity)) {
                        selecicityall.selectCityAll(provinceEntity.getProvinceId() == -1 ? null
                                : provinceEntity);
                    } else {
                        selecicityall.selectCityAll(null);
                    }
                } else {
                    // provinceEntity may still be null here when a city is tapped before any
                    // province, since the pane starts with every city.
                    selectItem.select(provinceEntity, cityEntity);
                }
            }
        });

    }

    /**
     * 创建LookforDoctorLocationView时设置省份和城市列表
     */
    private void defaultSelectItem() {
        setRoot_listview();
        setSub_listview();
    }

    public void setSelectItem(LookforDoctorLocationView.SelectItem selectItem) {
        this.selectItem = selectItem;
    }

    public void setSelectAll(LookforDoctorLocationView.SelectAll selectAll) {
        this.selectAll = selectAll;
    }

    public void setSelectCityAll(LookforDoctorLocationView.SelectCityAll selecicityall) {
        this.selecicityall = selecicityall;
    }

    public interface SelectItem {
        void select(ProvinceEntity provinceEntity, CityEntity cityEntity);
    }

    public interface SelectAll {
        void select();
    }

    public interface SelectCityAll {
        void selectCityAll(ProvinceEntity provinceEntity);
    }
}

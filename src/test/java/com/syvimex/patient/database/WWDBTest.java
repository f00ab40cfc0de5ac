/*
 * Checks that region data fetched from the server and written to WWDB comes back correctly from
 * WWDB's province, city and hospital queries. The test posts to the address-list URL, hands the
 * raw JSON body to Gson, and stores provinces, cities and hospitals through the three
 * createOrUpdate calls. It then reads back the first province, that province's cities and one
 * city's hospitals. The expected lists show that WWDB adds extra entries: a leading "全部" city and
 * a trailing "其它" hospital.
 */
package com.syvimex.patient.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvimex.patient.Backend;
import com.syvimex.patient.entity.AddressBaseDataEntity;
import com.syvimex.patient.entity.BaseApiResponse;
import com.syvimex.patient.entity.CityEntity;
import com.syvimex.patient.entity.FilterHospital;
import com.syvimex.patient.entity.ProvinceEntity;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WWDBTest {

    @Test
    public void savesServerRegionsAndAnswersByProvinceAndCity() {
        Backend.get();
        // A one-element array, because the anonymous listener can only write into an effectively
        // final local; the test reads slot 0 after waiting.
        final String[] body = new String[1];
        RequestParams params = new RequestParams();
        params.put("timestamp", "");
        IRequest.post(RuntimeEnvironment.getApplication(), ConstantsUrls.ADDRESSLIST, params, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                body[0] = json;
            }

            @Override
            public void requestError(VolleyError e) {
            }
        });
        // The test parses body[0] straight after this call, so it relies on waitFor not returning
        // until the listener has stored a body.
        Backend.waitFor(() -> body[0] != null);
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can build the
        // AddressBaseDataEntity inside the response and not a plain map.
        BaseApiResponse<AddressBaseDataEntity> response = new Gson().fromJson(body[0],
                new TypeToken<BaseApiResponse<AddressBaseDataEntity>>() {}.getType());
        AddressBaseDataEntity.DataList data = response.getData().getDataList();
        WWDB db = WWDB.getWWDB(RuntimeEnvironment.getApplication());
        // Provinces, cities and hospitals are written one after another before any query, because
        // each query below reads only what these calls stored.
        db.createOrUpdateProvinceList(data.getProvinces());
        db.createOrUpdateCityList(data.getCities());
        db.createOrUpdateHospitalList(data.getHospitals());

        ProvinceEntity guangdong = db.getAllProvinces().get(0);
        assertEquals("广东省", guangdong.getName());
        List<CityEntity> cities = db.getCityListByProvince(guangdong);
        // "全部" first, then the province's two cities
        assertEquals(3, cities.size());
        assertEquals("全部", cities.get(0).getName());
        // Index 2 is the second real city, because index 0 is the added "全部" entry.
        CityEntity shenzhen = cities.get(2);
        assertEquals("深圳市", shenzhen.getName());

        List<FilterHospital> hospitals = db.getHospitalListByCity(shenzhen);
        // three hospitals of Shenzhen, then "其它" without an id
        assertEquals(4, hospitals.size());
        assertEquals("深圳第一人民医院", hospitals.get(0).getName());
        assertEquals("其它", hospitals.get(3).getName());
        // A null hospital id on the trailing entry separates the added "其它" choice from real
        // hospitals.
        assertNull(hospitals.get(3).getHospitalId());
    }
}

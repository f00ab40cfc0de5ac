/*
 * Shows a splash screen for three seconds, then opens either the guide screen or the main screen
 * depending on a stored first_open flag. Meanwhile it refreshes local lookup data. onCreate
 * schedules the switch on a Handler and calls isLoadData. isLoadData re-fetches addresses,
 * hospital grades and departments when no load time is stored or at least 30 minutes have passed.
 * Each reply is parsed with Gson into a BaseApiResponse and written to the WWDB database. The
 * address reply also stores the new load time and the server's last update time, which is sent
 * back as the timestamp on the next address request.
 */
package com.syvimex.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.database.WWDB;
import com.syvimex.patient.entity.AddressBaseDataEntity;
import com.syvimex.patient.entity.BaseApiResponse;
import com.syvimex.patient.entity.CityEntity;
import com.syvimex.patient.entity.FilterDepartmentEntity;
import com.syvimex.patient.entity.FilterHospital;
import com.syvimex.patient.entity.HospitalGradeEntity;
import com.syvimex.patient.entity.ProvinceEntity;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.SPUtil;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

public class SplashActivity extends BaseActivity{


	/**
	 * Filled in isLoadData before getAddresssList reads it, so those two calls must stay in that
	 * order.
	 */
	private String updatetime;
	// 延时打开下一屏，离开启动页时取消
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_splash);

		super.setTitleLayoutVisible(false);


		// The runnable runs on the main thread after 3000 ms. Calling finish keeps back navigation
		// from returning to the splash screen.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				boolean isFirstOpen = SPUtil.getInstance(mContext).getBoolean("first_open");//是否打开
				// A false flag sends the user to the guide screen, and any true value goes
				// straight to the main screen.
				if (!isFirstOpen) {
					Intent intent = new Intent(mContext, WelcomeGuideActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
					startActivity(mainIntent);
					finish();
				}
			}
		}, 3000);

		// The three requests are not awaited. The screen switches after three seconds whether or
		// not their replies have arrived.
		isLoadData();
	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending callback and message on this handler, including the
		// delayed screen switch.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void isLoadData() {
		//30分钟加载一次数据
		long loadtime = SPUtil.getInstance(mContext).getLong("loadtime",0);//加载的时间
		updatetime = SPUtil.getInstance(mContext).getString("updatetime");//最后更新地址库的时间
		// Integer division truncates to whole minutes. A load 45 minutes ago gives 2,700,000 /
		// 60,000 = 45, so the data is fetched again. A load 29 min 59 s ago gives 29, so the fetch
		// is skipped.
		Long elapsedMinutes = (System.currentTimeMillis() - loadtime)/(1000*60);
		// A load time of 0 is the default passed to getLong, meaning no load has been recorded
		// yet.
		if(loadtime==0||elapsedMinutes>=30){
			getAddresssList();//请求地址库
			getHospitalGrade();//请求医院等级
			getDepartments();//请求科室
		}
	}



	/**
	 * 获取地址集合
	 */
	private void getAddresssList(){

		RequestParams params = new RequestParams();
		// An empty or unset last-update time is sent as an empty timestamp.
		if(EmptyUtil.isEmpty(updatetime)){
			params.put("timestamp", "");
		}else{
			params.put("timestamp", updatetime);
		}

		IRequest.post(mContext, ConstantsUrls.ADDRESSLIST, params, new RequestListener() {
			@Override
			public void requestSuccess(String json) {
				Type type = new TypeToken<BaseApiResponse<AddressBaseDataEntity>>(){}.getType();
				BaseApiResponse<AddressBaseDataEntity> baseDataEntityBaseApiResponse = gson.fromJson(json, type);
				AddressBaseDataEntity addressBaseDataEntity = baseDataEntityBaseApiResponse.getData();
				List<ProvinceEntity> provinces = addressBaseDataEntity.getDataList().getProvinces();
				// A "全部" province with id -1 is inserted at index 0, so the stored list always
				// starts with that entry.
				ProvinceEntity provinceEntity = new ProvinceEntity();
				provinceEntity.setName("全部");
				provinceEntity.setProvinceId(-1);
				provinces.add(0,provinceEntity);
				WWDB.getWWDB(mContext).createOrUpdateProvinceList(provinces);
				List<CityEntity> cityEntityList = addressBaseDataEntity.getDataList().getCities();
				// The same "全部" entry is added for cities, with city id -1.
				CityEntity cityEntity = new CityEntity();
				cityEntity.setName("全部");
				cityEntity.setCityId(-1);
				cityEntityList.add(0,cityEntity);
				WWDB.getWWDB(mContext).createOrUpdateCityList(cityEntityList);
				List<FilterHospital> filterHospitalList = addressBaseDataEntity.getDataList().getHospitals();
				WWDB.getWWDB(mContext).createOrUpdateHospitalList(filterHospitalList);
				// The load time is written only here. The 30-minute window therefore restarts only
				// when the address request succeeds, whatever happens to the other two requests.
				SPUtil.getInstance(mContext).putLong("loadtime", System.currentTimeMillis());
				SPUtil.getInstance(mContext).putString("updatetime", addressBaseDataEntity.getLastUpdateTime());
			}

			// A failed address request leaves the stored load time unchanged, so the next launch
			// tries all three requests again.
			@Override
			public void requestError(VolleyError e) {

			}

		});

	}

	/**
	 *获取医院等级
	 */
	private void getHospitalGrade(){
		RequestParams http_params = new RequestParams();
		http_params.put("type", "HOSPITALGRADE");
		IRequest.post(mContext, ConstantsUrls.DICTIONARY, http_params, new RequestListener() {

			@Override
			public void requestSuccess(String json) {
				Type type = new TypeToken<BaseApiResponse<List<HospitalGradeEntity>>>() {
				}.getType();
				BaseApiResponse<List<HospitalGradeEntity>> gradeResponse = gson.fromJson(json, type);
				List<HospitalGradeEntity> HospitalGradeEntityList = gradeResponse.getData();
				// The "全部" grade entry has a null dictionary id rather than -1.
				HospitalGradeEntity hospitalGradeEntity = new HospitalGradeEntity();
				hospitalGradeEntity.setName("全部");
				hospitalGradeEntity.setDictionaryId(null);
				HospitalGradeEntityList.add(0, hospitalGradeEntity);
				WWDB.getWWDB(mContext).createOrUpdateHospitalGradeList(HospitalGradeEntityList);
			}

			@Override
			public void requestError(VolleyError e) {

			}

		});
	}

	/**
	 * 获取科室
	 */
	private void getDepartments(){

		RequestParams http_params = new RequestParams();
		http_params.put("type","DEPARTMENT");
		IRequest.post(mContext, ConstantsUrls.DICTIONARY,http_params,  new RequestListener() {

			@Override
			public void requestSuccess(String json) {
				Type type = new TypeToken<BaseApiResponse<List<FilterDepartmentEntity>>>() {}.getType();
				BaseApiResponse<List<FilterDepartmentEntity>> departmentResponse = gson.fromJson(json, type);
				List<FilterDepartmentEntity> filterDepartmentEntityList = departmentResponse.getData();
				// Departments are stored exactly as returned, with no "全部" entry added.
				WWDB.getWWDB(mContext).createOrUpdateDepartmentList(filterDepartmentEntityList);
			}

			@Override
			public void requestError(VolleyError e) {

			}

		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}




}

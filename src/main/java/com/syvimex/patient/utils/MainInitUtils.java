/*
 * Loads the province and city list from a string resource into the local database, guarded by the
 * loadCity preference, and builds indexed request parameters for image URLs. initAllCity checks
 * the flag and, if it is unset, runs initCitys on a background thread. initCitys rewrites both
 * tables and only then sets the flag.
 */
package com.syvimex.patient.utils;

import android.content.Context;

import com.syvimex.patient.R;
import com.syvimex.patient.database.WWDB;
import com.syvimex.patient.entity.CCity;
import com.syvimex.patient.entity.CProvince;
import com.syvimex.patient.volley.RequestParams;

import java.util.List;

public class MainInitUtils {
	/**
	 * 转换所有城市-加载到数据库
	 */
	public static void initAllCity(final Context mContext) {
		boolean loadcity = SPUtil.getInstance(mContext).getBoolean("loadCity");
		LogUtil.d("loadcity=="+loadcity);
		if (!loadcity) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					initCitys(mContext);
				}
			}).start();
		}
	}

	/**
	 * 初始化地址表
	 *
	 * @param mContext
	 */
	private static void initCitys(Context mContext) {
		String[] lines = mContext.getResources().getString(R.string.ALLCITY)
				.split(";");
		// Both tables are cleared first, so every run, including one after an interrupted load,
		// starts from empty tables.
		WWDB.getWWDB(mContext).deleteAllCCProvinceList();
		WWDB.getWWDB(mContext).deleteAllCCcityList();
		for (String line : lines) {
			String[] data = line.split(",");
			// Each ';' record must be "code,name" with a code of at least two characters. The
			// first two characters become headcode and the rest tailcode, so 120000 is stored as a
			// province (tail 0000) and 120100 as a city with head 12 and tail 0100.
			String code = data[0];
			String name = data[1];
			String tailCode = code.substring(2, code.length());
			String headcode = code.substring(0, 2);
			if (tailCode.equals("0000")) {
				CProvince cProvince = new CProvince();
				cProvince.setP_code(code);
				cProvince.setP_headcode(headcode);
				cProvince.setP_tailcode(tailCode);
				cProvince.setP_name(name);
				WWDB.getWWDB(mContext).createOrUpdateCCProvince(cProvince);
			} else {
				CCity cCity = new CCity();
				cCity.setC_code(code);
				cCity.setC_headcode(headcode);
				cCity.setC_tailcode(tailCode);
				cCity.setC_name(name);
				WWDB.getWWDB(mContext).createOrUpdateCCcity(cCity);
			}
		}

		// Set only after every record is written, so a failure part-way leaves it false and the
		// next initAllCity reloads.
		SPUtil.getInstance(mContext).putBoolean("loadCity", true);
	}

	public static void setArrayParams(RequestParams params,
                                      List<String> diseaseImgUrl) {
		// Adds keys diseaseImgUrl[0], diseaseImgUrl[1] and so on in list order; an empty list adds
		// nothing.
		for (int i = 0; i < diseaseImgUrl.size(); i++) {
			params.put("diseaseImgUrl[" + i + "]", diseaseImgUrl.get(i));
		}
	}

}

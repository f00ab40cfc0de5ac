/*
 * Shows the signed-in patient's avatar, nickname, phone number and region. These are filled first
 * from the cached Account, then overwritten by the patient-detail request. Province and city codes
 * from the server are turned into names through the local WWDB province and city tables. Tapping
 * the region row starts the province picker for a result. The chosen province and city come back
 * through static TMApplication fields and are posted with the save request. The new region is only
 * displayed after the server answers SUCCESS.
 */
package com.syvimex.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.syvimex.patient.Account;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.TMApplication;
import com.syvimex.patient.WWConstant;
import com.syvimex.patient.database.WWDB;
import com.syvimex.patient.entity.CCity;
import com.syvimex.patient.entity.CProvince;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.ImageLoaderUtils;
import com.syvimex.patient.utils.ToastUtil;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 个人信息：头像、昵称、手机号和所在地区（先选省，再选市）
 */
public class PersonalInfoActivity extends BaseActivity {

    private ImageView personalIcon;
    private TextView personalName;
    private TextView personalPhone;
    private TextView personalRegion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_personal_info);
        super.setTitleLayoutVisible(true);
        title.setText("个人信息");
        life_text.setVisibility(View.VISIBLE);
        personalIcon = (ImageView) findViewById(R.id.personal_icon);
        personalName = (TextView) findViewById(R.id.personal_name);
        personalPhone = (TextView) findViewById(R.id.personal_phone);
        personalRegion = (TextView) findViewById(R.id.personal_region);

        // Cached account values fill the screen before getDetail's request returns, and a
        // successful response replaces them.
        showPatient(Account.getInstance().getNickName(), Account.getInstance().getPhoneNum(),
                Account.getInstance().getHeadPhotoUrl());
        findViewById(R.id.personal_region_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PersonalSelectProvinceActivity.class);
                // onActivityResult checks this request code before it saves anything.
                startActivityForResult(intent, WWConstant.PERSONALSELECTADDRESS);
            }
        });
        getDetail();
    }

    private void showPatient(String nickName, String phone, String headPhotoUrl) {
        ImageLoaderUtils.loadCircleImage(headPhotoUrl, personalIcon);
        // An empty or null nickname shows the placeholder, while the phone number is shown exactly
        // as given.
        personalName.setText(EmptyUtil.isEmpty(nickName) ? "未设置" : nickName);
        personalPhone.setText(phone);
    }

    /**
     * 地区显示为“省 市”，港澳台只有省
     */
    private void showRegion(CProvince province, CCity city) {
        // Without a province nothing else is shown, whatever the city is.
        if (province == null) {
            personalRegion.setText("未设置");
        } else if (city == null) {
            personalRegion.setText(province.getP_name());
        } else {
            // For example, a province named "Guangdong" with a city named "Shenzhen" is shown as
            // "Guangdong Shenzhen".
            personalRegion.setText(province.getP_name() + " " + city.getC_name());
        }
    }

    /**
     * 用户详情，地区按代码从本地地址库取名称
     */
    private void getDetail() {
        RequestParams params = new RequestParams();
        // The patientId and token are read from Account at the time of the request, not cached in
        // this page.
        params.put("patientId", Account.getInstance().getPatientId());
        params.put("token", Account.getInstance().getToken());
        IRequest.post(mContext, ConstantsUrls.PATIENTDETAIL, params, loading_layout, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A status other than SUCCESS shows the server's description instead of the
                    // data. A missing status or description throws a JSONException, which is
                    // caught below.
                    if (jsonObject.getString("status").equals("SUCCESS")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // optString returns an empty string for a missing key, so a response
                        // without nickName shows the placeholder.
                        showPatient(data.optString("nickName"), data.optString("phoneNum"), data.optString("headPhotoUrl"));
                        String provinceCode = data.optString("provinceCode");
                        String cityCode = data.optString("cityCode");
                        CProvince province = null;
                        CCity city = null;
                        // The city is only searched inside a province that was found. An unknown
                        // province code therefore shows "未设置" even if a city code is present.
                        if (!EmptyUtil.isEmpty(provinceCode)) {
                            province = WWDB.getWWDB(mContext).getCProvinceByCCityCode(provinceCode);
                        }
                        if (province != null && !EmptyUtil.isEmpty(cityCode)) {
                            List<CCity> cities = WWDB.getWWDB(mContext).getCCityByCProvince(province);
                            if (cities != null) {
                                // The loop does not stop at a match, so if several cities share
                                // the code the last one is kept. If none matches, city stays null
                                // and only the province name is shown.
                                for (CCity c : cities) {
                                    if (cityCode.equals(c.getC_code())) {
                                        city = c;
                                    }
                                }
                            }
                        }
                        showRegion(province, city);
                    } else {
                        ToastUtil.showShort(jsonObject.getString("description"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and execution still reaches loadingSucess
                    // below.
                    e.printStackTrace();
                }
                // loadingSucess is reached after success, after a non-success status and after a
                // parse failure, the same as in requestError.
                loadingSucess();
            }

            @Override
            public void requestError(VolleyError e) {
                loadingSucess();
                ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
            }
        });
    }

    /**
     * 保存选择的地区，成功后显示
     */
    private void saveRegion(final CProvince province, final CCity city) {
        RequestParams params = new RequestParams();
        params.put("patientId", Account.getInstance().getPatientId());
        params.put("token", Account.getInstance().getToken());
        // province must be non-null here, which onActivityResult ensures. A choice with a province
        // only sends an empty cityCode.
        params.put("provinceCode", province.getP_code());
        params.put("cityCode", city == null ? "" : city.getC_code());
        IRequest.post(mContext, ConstantsUrls.PATIENTSAVE, params, loading_layout, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getString("status").equals("SUCCESS")) {
                        // The region label changes only after the server confirms the save, while
                        // the description toast is shown whatever the status.
                        showRegion(province, city);
                    }
                    ToastUtil.showShort(jsonObject.getString("description"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadingSucess();
            }

            @Override
            public void requestError(VolleyError e) {
                loadingSucess();
                ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择结果由选省、选市页面放在 TMApplication 中
        if (requestCode == WWConstant.PERSONALSELECTADDRESS && resultCode == RESULT_OK && TMApplication.cProvince != null) {
            saveRegion(TMApplication.cProvince, TMApplication.cCity);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Second screen of the phone number change: the user enters a new number, requests an SMS code for
 * it, and submits that code. A text watcher switches the code button's background as the number
 * passes or fails the check. A code request posts to SENDVALIDATECODE and, on success, starts a
 * GetSmsCodeTextCounter on the button. Submit posts to CHANGEPHONE with the number, patient id,
 * token and code; on success it saves the number in Account, sets RESULT_OK and closes, and the
 * first step then closes too. Replies are JSON with status and description fields.
 */
package com.syvimex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.syvimex.patient.Account;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.utils.CheckInfoUtil;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.GetSmsCodeTextCounter;
import com.syvimex.patient.utils.ToastUtil;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneNumberSecondStepActivity extends BaseActivity {

    @Bind(R.id.current_phonenum)
    TextView currentPhonenum;
    @Bind(R.id.getSmsCodeBtnText)
    TextView getSmsCodeBtnText;
    @Bind(R.id.new_phonenumber)
    EditText newPhonenumber;
    @Bind(R.id.sms_code)
    EditText smsCode;
    @Bind(R.id.submit_button)
    Button submitButton;

    /**
     * Holds the number as it was when a code was last requested. Submit sends this value rather
     * than the field's current text, and it stays null until the first code request.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBaseContentView(R.layout.activity_changephonenumber_secondstep);
        super.setTitleLayoutVisible(true);
        title.setText("更换手机号");
        life_text.setVisibility(View.VISIBLE);
        ButterKnife.bind(this);
        currentPhonenum.setText(Account.getInstance().getPhoneNum());

        // Every edit rechecks the whole field: once the text passes isChineseMobilePhoneNumber the
        // _s drawable is shown, and an edit that makes it fail again restores _n.
        newPhonenumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String newphone = newPhonenumber.getText().toString();
                if (CheckInfoUtil.isChineseMobilePhoneNumber(newphone)) {
                    getSmsCodeBtnText.setBackgroundResource(R.drawable.circular_getcode_shape_s);
                } else {
                    getSmsCodeBtnText.setBackgroundResource(R.drawable.circular_getcode_shape_n);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @OnClick({R.id.getSmsCodeBtnText, R.id.submit_button})
    public void onClick(View view) {
        String smsCodeS;
        switch (view.getId()) {
            case R.id.getSmsCodeBtnText:
                phoneNum = newPhonenumber.getText().toString();
                // A code is requested only for a number that passes the check. Focus moves to the
                // code field first, so the user can type the code while the request is running.
                if (CheckInfoUtil.isChineseMobilePhoneNumber(phoneNum)) {
                    smsCode.setFocusable(true);
                    smsCode.setFocusableInTouchMode(true);
                    smsCode.requestFocus();
                    smsCode.findFocus();
                    getSms();
                } else {
                    ToastUtil.showShort("手机号格式错误");
                }
                break;
            case R.id.submit_button:
                smsCodeS = smsCode.getText().toString();
                // Submit checks only that some code was typed; the number it sends is phoneNum,
                // captured at the code request.
                if (!EmptyUtil.isEmpty(smsCodeS)) {
                    changePhone(smsCodeS);
                } else {
                    ToastUtil.showShort("请填写验证码");
                }
                break;
        }
    }

    private void getSms() {
        RequestParams params = new RequestParams();
        params.put("phone", phoneNum);
        params.put("codeType", "CHANGEPHONE");
        params.put("systemPlatform", "PATIENT");
        IRequest.post(mContext, ConstantsUrls.SENDVALIDATECODE, params,
                new RequestListener() {


                    @Override
                    public void requestSuccess(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // getString throws JSONException if description or status is missing,
                            // and then the catch only logs, so no toast is shown.
                            String description = jsonObject.getString("description");

                            String status = jsonObject.getString("status");

                            // On SUCCESS the button gets the _n background back and the counter
                            // restarts; the server's description is shown in both cases.
                            if (status.equals("SUCCESS")) {
                                getSmsCodeBtnText.setBackgroundResource(R.drawable.circular_getcode_shape_n);
                                new GetSmsCodeTextCounter(getSmsCodeBtnText).restart();
                            }
                            ToastUtil.showShort(description);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestError(VolleyError error) {
                        // getSms passes no loading layout to post, so there is no loading state to
                        // clear here.
                        ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
                    }
                });
    }


    private void changePhone(String smsCodeS) {
        RequestParams params = new RequestParams();
        params.put("phone", phoneNum);
        params.put("patientId", Account.getInstance().getPatientId());
        params.put("token", Account.getInstance().getToken());
        params.put("validateCode", smsCodeS);
        // Here loading_layout is passed with the request, and every callback path below calls
        // loadingSucess: a SUCCESS status, any other status, a JSON parse failure and a request
        // error.
        IRequest.post(mContext, ConstantsUrls.CHANGEPHONE, params, loading_layout,
                new RequestListener() {


                    @Override
                    public void requestSuccess(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String description = jsonObject.getString("description");

                            String status = jsonObject.getString("status");

                            if (status.equals("SUCCESS")) {
                                // The stored number is updated before finishing, so later calls to
                                // Account.getPhoneNum return the new number.
                                Account.getInstance().setPhoneNum(phoneNum);
                                Intent intentlogin = new Intent(mContext, ChangePhoneNumberOneStepActivity.class);
                                // This intent only carries RESULT_OK back to
                                // ChangePhoneNumberOneStepActivity's onActivityResult and is never
                                // started.
                                setResult(Activity.RESULT_OK, intentlogin);
                                finish();
                            }
                            // The description toast and loadingSucess still run after finish,
                            // whether or not the status was SUCCESS.
                            ToastUtil.showShort(description);
                            loadingSucess();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingSucess();
                            ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
                        }
                    }

                    @Override
                    public void requestError(VolleyError error) {
                        loadingSucess();
                        ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
                    }
                });
    }
}

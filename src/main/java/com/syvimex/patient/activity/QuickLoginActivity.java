/*
 * Lets a patient sign in with a phone number and an SMS code, then signs the same user into the
 * chat service before closing. A text watcher recolours the code button while the number is valid;
 * tapping that button posts a code request and starts a countdown on success. Tapping login posts
 * phone and code and stores the returned PatientUser in Account. It then runs a chain: register
 * the chat account on a worker thread, log in on success or on an already-exists error, load
 * conversations, and finish. phoneNum and smsCodes are shared between onClick and the request
 * methods, so they must be set before getSms or login runs.
 */
package com.syvimex.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.syvimex.patient.Account;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.ease.EaseHelper;
import com.syvimex.patient.entity.BaseApiResponse;
import com.syvimex.patient.entity.PatientUser;
import com.syvimex.patient.http.ConstantsUrls;
import com.syvimex.patient.utils.CheckInfoUtil;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.GetSmsCodeTextCounter;
import com.syvimex.patient.utils.InputTools;
import com.syvimex.patient.utils.ToastUtil;
import com.syvimex.patient.volley.IRequest;
import com.syvimex.patient.volley.RequestListener;
import com.syvimex.patient.volley.RequestParams;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速登录
 */
public class QuickLoginActivity extends BaseActivity {

    /**
     * Filled by the generated view binder when ButterKnife.bind runs in onCreate; they are null
     * before that call.
     */
    @Bind(R.id.getSmsCodeBtnText)
    TextView getSmsCodeBtnText;
    @Bind(R.id.phoneNumberEdit)
    EditText phoneNumberEdit;
    @Bind(R.id.sms_code)
    EditText smsCode;
    @Bind(R.id.clause)
    TextView clause;
    @Bind(R.id.quick_login)
    Button quickLogin;
    //手机号
    private String phoneNum;
    //短信码
    private String smsCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind further down, since binding looks up
        // each id in this layout and fails on any that is missing.
        setBaseContentView(R.layout.activity_quick_login);
        super.setTitleLayoutVisible(true);
        title.setText("手机快速登录");
        life_text.setVisibility(View.VISIBLE);
        ButterKnife.bind(this);
        MobclickAgent.onProfileSignIn("userID");
        // Only onTextChanged does work. On every edit it re-checks the whole field, not just the
        // changed part, so pasting or deleting gives the same result as typing.
        phoneNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phoneNumber = phoneNumberEdit.getText().toString();
                boolean is=CheckInfoUtil.isChineseMobilePhoneNumber(phoneNumber);
                // The _s background marks a number that passes the mainland mobile check and _n
                // one that does not. The button stays clickable either way, and onClick repeats
                // the check.
                if (is){
                    getSmsCodeBtnText.setBackgroundResource(R.drawable.circular_getcode_shape_s);
                }else {
                    getSmsCodeBtnText.setBackgroundResource(R.drawable.circular_getcode_shape_n);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * One handler serves three views, chosen by id; the binder's debouncing listener is what calls
     * it.
     */
    @OnClick({R.id.getSmsCodeBtnText, R.id.clause, R.id.quick_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getSmsCodeBtnText:
                //发送验证码
                phoneNum = phoneNumberEdit.getText().toString();
                // A code is requested only for a number that passes the check. Focus moves to the
                // code field first, so the user can type the code while the request is in flight.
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
            case R.id.clause:
                //点击用户协议
                Intent intentquick = new Intent(mContext, ServiceTermsActivity.class);
                mContext.startActivity(intentquick);
                break;
            case R.id.quick_login:
                //点击立即登录
                phoneNum = phoneNumberEdit.getText().toString();
                smsCodes = smsCode.getText().toString();
                // Only emptiness of the code is checked; the phone number is not validated on this
                // path, and the server decides whether the pair matches.
                if (!EmptyUtil.isEmpty(smsCodes)) {
                    login();
                } else {
                    ToastUtil.showShort("请输入手机收到的验证码");
                }
                // The keyboard is hidden on every tap of login, whether or not a request was sent.
                InputTools.HideKeyboard(quickLogin);

                break;
        }
    }

    /**
     * 发送验证码
     */
    private void getSms() {
        // Posts the current phoneNum with the fixed codeType LOGIN and systemPlatform PATIENT.
        // Unlike login, this request is sent without loading_layout.
        RequestParams params = new RequestParams();
        params.put("phone", this.phoneNum);
        params.put("codeType", "LOGIN");
        params.put("systemPlatform", "PATIENT");
        IRequest.post(mContext, ConstantsUrls.SENDVALIDATECODE, params, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // description is read before status, so a response without description throws
                    // JSONException and neither starts the countdown nor shows a toast.
                    String description = jsonObject.getString("description");
                    if (jsonObject.getString("status").equals("SUCCESS")) {
                        // On SUCCESS the button gets the idle background and a new
                        // GetSmsCodeTextCounter is restarted on it; each successful request
                        // creates a fresh counter.
                        getSmsCodeBtnText.setBackgroundResource(R.drawable.circular_getcode_shape_n);
                        GetSmsCodeTextCounter mGetSmsCodeTextCounter = new GetSmsCodeTextCounter(getSmsCodeBtnText);
                        mGetSmsCodeTextCounter.restart();
                    }
                    // The server's description is shown for successful and unsuccessful statuses
                    // alike.
                    ToastUtil.showShort(description);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError error) {
                ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
            }
        });


    }

    /**
     * 登录
     */
    private void login() {
        RequestParams params = new RequestParams();
        params.put("phone", this.phoneNum);
        params.put("validateCode", this.smsCodes);
        params.put("wxOpenid", "");
        // Passing loading_layout ties this request to the base activity's loading view;
        // loadingSucess is then called on both the success and the error path to dismiss it.
        IRequest.post(mContext, ConstantsUrls.PATIENTSMSLOGIN, params, loading_layout, new RequestListener() {
            @Override
            public void requestSuccess(String response) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
                // BaseApiResponse<PatientUser> with a typed PatientUser as data.
                Type type = new TypeToken<BaseApiResponse<PatientUser>>() {
                }.getType();
                BaseApiResponse<PatientUser> response1 = gson.fromJson(response, type);
                PatientUser patientUser = response1.getData();
                // The description is shown even when data is empty, which is how a rejected login
                // reaches the user.
                ToastUtil.showShort(response1.description);
                loadingSucess();
                // Only a non-empty user goes on: the phone number is attached, the user is stored
                // in the Account singleton, and chat sign-in starts with patientId as the account
                // name and hxPassword as the password.
                if (!EmptyUtil.isEmpty(patientUser)) {
                    patientUser.setPhoneNum(phoneNum);
                    Account.getInstance().setPatientUser(patientUser);
                    createRandomAccountAndLoginChatServer(patientUser.getPatientId(), patientUser.getHxPassword());

                }
            }

            @Override
            public void requestError(VolleyError error) {
                loadingSucess();
                ToastUtil.showShort(mContext.getResources().getString(R.string.responseerror));
            }
        });
    }

    /**
     * 登录聊天
     */
    private void createRandomAccountAndLoginChatServer(final String randomAccount, final String userPwd) {
        // createAccountToServer calls back from its worker thread, so both branches switch to the
        // UI thread before logging in or finishing.
        createAccountToServer(randomAccount, userPwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        loginHuanxinServer(randomAccount, userPwd);
                    }
                });

            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(final int errorCode, final String message) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        //网络不可用
                        if (errorCode == -1001)
                            Toast.makeText(getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
                            //已存在此用户
                        else if (errorCode == -1015) {
                            // An already-existing account is handled like a successful
                            // registration, so a returning user still reaches the chat login. Code
                            // -1001 only shows a toast and keeps the screen open; every other code
                            // finishes without a chat login.
                            loginHuanxinServer(randomAccount, userPwd);
                            //服务器繁忙
                        } else if (errorCode == -1021) {

                            finish();

                            //无效的用户名
                        } else if (errorCode == -1025) {

                            finish();

                            //其他问题
                        } else {
                            finish();
                        }
                    }
                });

            }
        });
    }

    /**
     * 注册环信账号
     */
    private void createAccountToServer(final String uname, final String pwd, final EMCallBack callback) {
        // Each call starts a new thread for registration. The callback may be null, in which case
        // the outcome is dropped.
        Thread registerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                //调用sdk注册方法
                try {
                    // On success this returns normally; an EaseMobException becomes onError with
                    // its error code, which createRandomAccountAndLoginChatServer matches against
                    // its list of codes.
                    EMChatManager.getInstance().createAccountOnServer(uname, pwd);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (final EaseMobException e) {
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.getMessage());
                    }
                }
            }
        });
        registerThread.start();
    }

    /**
     * 登录环信服务器
     */
    public void loginHuanxinServer(final String uname, final String upwd) {
        // Public, unlike the other steps; it is called both after registration succeeds and when
        // the account already exists.
        EMChatManager.getInstance().login(uname, upwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The credentials are stored in EaseHelper before conversations load, so they stay
                // saved even if loading then fails.
                EaseHelper.getInstance().setCurrentUserName(uname);
                EaseHelper.getInstance().setCurrentPassword(upwd);
                try {
                    // 加载所有本地会话
                    EMChatManager.getInstance().loadAllConversations();
                } catch (Exception e) {
                    e.printStackTrace();
                    // If loading conversations throws, the method returns without finish, leaving
                    // the login screen open.
                    return;
                }
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {
                // On failure the failure string is shown with the SDK message appended and the
                // screen closes, both on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, getResources().getString(R.string.is_contact_customer_failure_seconed) + message, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

        });
    }
}

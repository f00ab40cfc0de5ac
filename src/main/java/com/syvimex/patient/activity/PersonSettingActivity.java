/*
 * Settings screen showing the image-loader cache size and the logged-in phone number. Taps lead to
 * clearing the disk cache, an about page, a change-phone flow or logging out. Login state is read
 * in onResume rather than onCreate, so the phone label and exit button reflect any login change
 * made while another screen was on top. The change-phone flow is started for a result, and a
 * RESULT_OK reply closes this screen.
 */
package com.syvimex.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvimex.patient.Account;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.WWConstant;
import com.syvimex.patient.customAlertDialog.AlertView;
import com.syvimex.patient.customAlertDialog.OnItemClickListener;
import com.syvimex.patient.utils.DataCleanManager;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.ImageLoaderUtils;

public class PersonSettingActivity extends BaseActivity {
    @Bind(R.id.garbage)
    TextView garbage;
    @Bind(R.id.setting_clear_layout)
    RelativeLayout settingClearLayout;
    @Bind(R.id.setting_pj_layout)
    RelativeLayout settingPjLayout;
    @Bind(R.id.setting_aboutww_layout)
    RelativeLayout settingAboutwwLayout;
    @Bind(R.id.phone_num)
    TextView phoneNum;
    @Bind(R.id.setting_changephone_layout)
    RelativeLayout settingChangephoneLayout;
    @Bind(R.id.exit_button)
    Button exitButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_personal_setting);
        super.setTitleLayoutVisible(true);
        title.setText("设置");
        life_text.setVisibility(View.VISIBLE);
        ButterKnife.bind(this);
        // The size is worked out only once, here; after that, only the clear action updates the
        // label, setting it to "0".
        garbage.setText(DataCleanManager.getFormatSize(ImageLoaderUtils.getLoaderCache()));
    }

    @Override
    protected void onResume() {
        // A non-empty patient id counts as logged in, which shows the phone number and the exit
        // button; otherwise the button is hidden and the label reads not logged in.
        if(!EmptyUtil.isEmpty(Account.getInstance().getPatientId())){
            phoneNum.setText(Account.getInstance().getPhoneNum());
            exitButton.setVisibility(View.VISIBLE);
        }else {
            exitButton.setVisibility(View.GONE);
            phoneNum.setText("未登录");
        }
        super.onResume();
    }

    @OnClick({R.id.setting_clear_layout, R.id.setting_aboutww_layout,R.id.setting_changephone_layout, R.id.exit_button,R.id.setting_pj_layout})
    public void onClick(View view) {
        switch (view.getId()){
            //清除缓存
            case R.id.setting_clear_layout:
                AlertView mAlertViewExt = new AlertView("操作", "是否清除缓存", "取消", new String[]{"清除"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // The item array holds only the clear option, at position 0, so only that
                        // choice empties the disk cache.
                        if(position==0){
                            ImageLoader.getInstance().clearDiskCache();
                            garbage.setText("0");
                        }
                    }
                });
                mAlertViewExt.show();
                break;
            //关于薇薇医生
            case R.id.setting_aboutww_layout:
                Intent intentsetting = new Intent(mContext, AboutWWActivity.class);
                mContext.startActivity(intentsetting);
                break;
            //修改手机号
            case R.id.setting_changephone_layout:
                // The change-phone screen opens only when isLogin reports a login for this
                // context.
                if (Account.getInstance().isLogin(mContext)){
                    Intent changephonenumber = new Intent(mContext, ChangePhoneNumberOneStepActivity.class);
                    startActivityForResult(changephonenumber, WWConstant.PERSONALCHANGEPHONE);
                }
                break;
            //退出登录
            case R.id.exit_button:
                // exitLogin runs before finish, so the account is already cleared when this screen
                // closes.
                Account.getInstance().exitLogin();
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to the change-phone request closes this screen; any other code
        // goes straight to the base handling.
        if(requestCode == WWConstant.PERSONALCHANGEPHONE && resultCode==RESULT_OK){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

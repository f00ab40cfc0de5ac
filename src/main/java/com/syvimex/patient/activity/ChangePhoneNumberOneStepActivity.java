/*
 * First screen of the phone number change. It shows the account's current number, and a tap on the
 * button opens ChangePhoneNumberSecondStepActivity for a result under request code
 * PERSONALCHANGEPHONE. When that step returns RESULT_OK, this screen passes RESULT_OK on to its
 * own caller and closes, so a completed change closes both screens.
 */
package com.syvimex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvimex.patient.Account;
import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.WWConstant;

public class ChangePhoneNumberOneStepActivity extends BaseActivity {

    @Bind(R.id.user_phone_num)
    TextView userPhoneNum;
    @Bind(R.id.change_button_one)
    Button changeButtonOne;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBaseContentView(R.layout.activity_changephonenumber_onestep);
        super.setTitleLayoutVisible(true);
        title.setText("更换手机号");
        life_text.setVisibility(View.VISIBLE);
        ButterKnife.bind(this);
        userPhoneNum.setText("您当前的手机号是：" + Account.getInstance().getPhoneNum());
    }

    @OnClick(R.id.change_button_one)
    public void onClick() {
        Intent changephonenumber = new Intent(mContext,ChangePhoneNumberSecondStepActivity.class);
        startActivityForResult(changephonenumber, WWConstant.PERSONALCHANGEPHONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the second step is handled here; a cancel or any other
        // request code leaves this screen open. The intent naming PersonSettingActivity only
        // carries the result back and is never started.
        if(requestCode == WWConstant.PERSONALCHANGEPHONE&&resultCode == Activity.RESULT_OK){
            Intent intentlogin = new Intent(mContext, PersonSettingActivity.class);
            setResult(Activity.RESULT_OK, intentlogin);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

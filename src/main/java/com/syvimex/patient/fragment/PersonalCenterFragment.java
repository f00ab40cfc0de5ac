/*
 * Personal center tab that shows the user's avatar and nickname, or a login prompt, and sends taps
 * to the matching screen. A non-empty patient ID in Account counts as logged in. The profile views
 * and the order row open their screen when logged in and QuickLoginActivity otherwise. The phone
 * row asks for confirmation in an AlertView before dialing R.string.callnum, and the settings row
 * opens PersonSettingActivity without a login check.
 */
package com.syvimex.patient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvimex.patient.Account;
import com.syvimex.patient.BaseFragment;
import com.syvimex.patient.R;
import com.syvimex.patient.activity.PersonSettingActivity;
import com.syvimex.patient.activity.PersonalInfoActivity;
import com.syvimex.patient.activity.PersonalOrderActivity;
import com.syvimex.patient.activity.QuickLoginActivity;
import com.syvimex.patient.customAlertDialog.AlertView;
import com.syvimex.patient.customAlertDialog.OnItemClickListener;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.ImageLoaderUtils;
import com.syvimex.patient.utils.SystemServerCall;
import com.syvimex.patient.widget.CircleImageView;

public class PersonalCenterFragment extends BaseFragment {

    @Bind(R.id.persion_icon)
    CircleImageView persionIcon;
    @Bind(R.id.persion_name)
    TextView persionName;
    @Bind(R.id.person_center)
    RelativeLayout personCenter;
    @Bind(R.id.myorder)
    RelativeLayout myorder;
    @Bind(R.id.shop_setphonetext)
    TextView shopSetphonetext;
    @Bind(R.id.phone_layout)
    RelativeLayout phoneLayout;
    @Bind(R.id.setting_layout)
    RelativeLayout settingLayout;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setBaseContentView(R.layout.fragment_mysettingfragment);
        ButterKnife.bind(this, view);
        setTitleLayoutVisible(false);
        // setData runs here only when the view is created, so a login finished elsewhere shows up
        // once the view is rebuilt or setData is called again.
        setData();

    }

    public void setData() {
        // The avatar is loaded from Account in both branches; only the name text changes, to a
        // login prompt when there is no patient ID.
        if (!EmptyUtil.isEmpty(Account.getInstance().getPatientId())){
            ImageLoaderUtils.loadCircleImage(Account.getInstance().getHeadPhotoUrl(),persionIcon);
            persionName.setText(Account.getInstance().getNickName());
        }else {
            ImageLoaderUtils.loadCircleImage(Account.getInstance().getHeadPhotoUrl(),persionIcon);
            persionName.setText("点击登录");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

    @OnClick({R.id.person_center, R.id.myorder, R.id.phone_layout, R.id.setting_layout, R.id.persion_icon, R.id.persion_name})
    public void onClick(View view) {

        switch (view.getId()) {
            //个人信息按钮
            case R.id.persion_icon:
            // persion_icon, persion_name and person_center share one case by falling through.
            case R.id.persion_name:
            case R.id.person_center:
                isToPer();

                break;
            //我的订单按钮
            case R.id.myorder:
                isToOrder();

                break;
            //拨打电话按钮
            case R.id.phone_layout:

                // The dialog has a single action button at index 0 of the array plus a cancel
                // button; the number comes from R.string.callnum both in the message and in the
                // call.
                AlertView alertView = new AlertView("操作", "立即拨打电话" + getResources().getString(R.string.callnum), "取消", new String[]{"呼叫"}, null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {

                    @Override
                    public void onItemClick(Object o, int position) {
                        // Only position 0, the single action button, dials; any other position
                        // does nothing.
                        if (position == 0) {
                            SystemServerCall.callPhone(mActivity, getResources().getString(R.string.callnum));
                        }
                    }
                });

                alertView.show();

                break;

            //设置按钮
            case R.id.setting_layout:
                Intent intentsetting = new Intent(mActivity, PersonSettingActivity.class);
                mActivity.startActivity(intentsetting);
                break;
        }
    }

    /**
     * Same gate as isToOrder; only the target activity differs.
     */
    private void isToPer() {

        if (!EmptyUtil.isEmpty(Account.getInstance().getPatientId())){
            Intent intentquick = new Intent(mActivity, PersonalInfoActivity.class);
            mActivity.startActivity(intentquick);
        }else{
            Intent intentlogin = new Intent(mActivity, QuickLoginActivity.class);
            mActivity.startActivity(intentlogin);
        }
    }

    private void isToOrder() {
        if (!EmptyUtil.isEmpty(Account.getInstance().getPatientId())){
            Intent intentorder = new Intent(mActivity, PersonalOrderActivity.class);
            mActivity.startActivity(intentorder);
        }else{
            Intent intentlogin = new Intent(mActivity, QuickLoginActivity.class);
            mActivity.startActivity(intentlogin);
        }

    }


}

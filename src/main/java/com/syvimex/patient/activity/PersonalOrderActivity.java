/*
 * Shows the order screen: a radio group switches one container between an unfinished-orders
 * fragment and a finished-orders fragment, hiding the other one instead of replacing it. Each
 * fragment is created the first time its tab is picked, is added once, and is only shown after
 * that. Each switch also posts a ToMyOrderEvent over EventBus, with a different constant for each
 * tab. The back text finishes the screen; if the screen was opened with the pay-success flag, it
 * first posts a ToMainEvent and starts MainActivity.
 */
package com.syvimex.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.BaseFragment;
import com.syvimex.patient.R;
import com.syvimex.patient.WWConstant;
import com.syvimex.patient.eventbus.ToMainEvent;
import com.syvimex.patient.eventbus.ToMyOrderEvent;
import com.syvimex.patient.fragment.FinishedOrderFragment;
import com.syvimex.patient.fragment.UnFinishOrderFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的订单
 */
public class PersonalOrderActivity extends BaseActivity {

    @Bind(R.id.one_radio)
    RadioButton oneRadio;
    @Bind(R.id.two_radio)
    RadioButton twoRadio;
    @Bind(R.id.myorder_radiogroup)
    RadioGroup myorderRadiogroup;
    private FragmentManager manager;
    /**
     * This is created again on every check change. hideAll and then switchContent add to this same
     * transaction, and switchContent commits it, so the two must run in that order.
     */
    private FragmentTransaction transaction;
    //未完成订单Fragment
    private UnFinishOrderFragment unFinishOrderFragment = null;
    //完成订单Fragment
    private FinishedOrderFragment finishedOrderFragment = null;
    //判断是不是从支付成功页面跳转过来的
    private boolean isFromPaySucess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_personal_order);
        super.setTitleLayoutVisible(true);
        title.setText("我的订单");
        life_text.setVisibility(View.VISIBLE);
        // This runs after the layout is set. radioGroupChange below needs myorderRadiogroup to be
        // bound already.
        ButterKnife.bind(this);
        // This is false when the extra is absent, and then the back text only finishes.
        isFromPaySucess = getIntent().getBooleanExtra(WWConstant.toOrderAc, false);
        manager = getSupportFragmentManager();
        // This only installs the listener. Nothing is shown until a tab becomes checked, as
        // onResume does.
        radioGroupChange();
        life_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromPaySucess) {
                    //回到首页
                    EventBus.getDefault().post(new ToMainEvent(WWConstant.event3, null));
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                }
                // This runs in both cases, so the order screen closes whichever branch is taken.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setChecked fires the group's listener only when the check state actually changes. If the
        // first tab is already checked, as after returning to this screen, no transaction runs.
        oneRadio.setChecked(true);
        // This is posted on every resume, even when the listener above did not run. When the
        // listener did run, event0 goes out twice.
        EventBus.getDefault().post(new ToMyOrderEvent(WWConstant.event0, null));
    }

    private void radioGroupChange() {
        myorderRadiogroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // A new transaction is needed each time, because a committed transaction
                        // cannot be committed again.
                        transaction = manager.beginTransaction();
                        hideAll();
                        switch (checkedId) {
                            case R.id.one_radio:
                                // The fragment is created lazily and kept in the field. Later
                                // switches reuse the same instance, and switchContent shows it
                                // instead of adding it again.
                                if (unFinishOrderFragment == null) {
                                    unFinishOrderFragment = new UnFinishOrderFragment();
                                }
                                switchContent(unFinishOrderFragment);
                                EventBus.getDefault().post(new ToMyOrderEvent(WWConstant.event0, null));
                                break;
                            case R.id.two_radio:
                                if (finishedOrderFragment == null) {
                                    finishedOrderFragment = new FinishedOrderFragment();
                                }
                                switchContent(finishedOrderFragment);
                                EventBus.getDefault().post(new ToMyOrderEvent(WWConstant.event2, null));
                                break;
                        }
                    }
                });

    }

    /**
     * This queues a hide only for fragments that already exist. Before the first pick both fields
     * are null, and this adds nothing.
     */
    private void hideAll() {
        if (unFinishOrderFragment != null) {
            transaction.hide(unFinishOrderFragment);
        }
        if (finishedOrderFragment != null) {
            transaction.hide(finishedOrderFragment);
        }
    }

    /**
     * The fragment is added to order_content on its first use and only shown afterwards, so its
     * view is kept while it is hidden. commitAllowingStateLoss lets the commit run even after the
     * activity state has been saved, but the change can then be lost on restore.
     */
    private void switchContent(BaseFragment currentFragment) {
        // The animations apply only to operations added after this call, that is, the add or show
        // below, not the hides queued in hideAll.
        transaction.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out);
        if (!currentFragment.isAdded()) {
            transaction.add(R.id.order_content, currentFragment)
                    .commitAllowingStateLoss();
        } else {
            transaction.show(currentFragment).commitAllowingStateLoss();
        }
    }
}

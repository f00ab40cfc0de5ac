/*
 * Shows the first-launch guide without the title bar. Its start button stores "first_open" as true
 * through SPUtil, opens MainActivity and finishes, so Back does not return to the guide.
 */
package com.syvimex.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvimex.patient.BaseActivity;
import com.syvimex.patient.R;
import com.syvimex.patient.utils.SPUtil;

/**
 * 首次打开的引导页：点"立即体验"记下已打开过，进入主页面
 */
public class WelcomeGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_welcome_guide);
        super.setTitleLayoutVisible(false);
        findViewById(R.id.start_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtil.getInstance(mContext).putBoolean("first_open", true);
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        });
    }
}

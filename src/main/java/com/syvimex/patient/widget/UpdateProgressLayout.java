/*
 * Shows an update prompt with its release notes and, once the user chooses to update now, a
 * numeric progress bar. Button clicks and progress completion are reported to the CompleteProgress
 * listener passed to the constructor. Update now calls startLoad, while background, cancel or
 * reaching the maximum calls complete.
 */
package com.syvimex.patient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvimex.patient.R;
import com.syvimex.patient.utils.EmptyUtil;

public class UpdateProgressLayout extends LinearLayout implements NumberProgressBar.OnProgressBarListener {
    @Bind(R.id.numberbar1)
    public NumberProgressBar numberbar1;
    @Bind(R.id.progress_layout)
    LinearLayout progressLayout;
    @Bind(R.id.update_content)
    TextView updateContent;
    @Bind(R.id.cancel_now)
    TextView cancelNow;
    @Bind(R.id.goto_now)
    TextView gotoNow;
    @Bind(R.id.update_layout)
    LinearLayout updateLayout;
    @Bind(R.id.houtai)
    TextView houtai;
    @Bind(R.id.center_view)
    View centerView;
    private Context context;
    private CompleteProgress completeProgress;

    /**
     * The only constructor that inflates the layout, binds the views and stores the listener; the
     * other two leave those fields null.
     */
    public UpdateProgressLayout(Context context, CompleteProgress completeProgress) {
        super(context);
        this.context = context;
        View view = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.updateprogresslayout, this);
        ButterKnife.bind(this, view);
        this.completeProgress = completeProgress;
    }

    public UpdateProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdateProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onProgressChange(int current, int max) {
        // Fires complete once the bar reports current equal to max, e.g. 100 of 100.
        if (current == max && completeProgress != null) {
            completeProgress.complete();
        }
    }

    @OnClick({R.id.goto_now, R.id.houtai, R.id.cancel_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goto_now:
                // Update now hides the prompt and shows the progress section before asking the
                // listener to start loading.
                updateLayout.setVisibility(GONE);
                progressLayout.setVisibility(VISIBLE);
                if (completeProgress != null) {
                    completeProgress.startLoad();
                }
                break;
            case R.id.houtai:
            // Background and cancel fall through to the same complete call.
            case R.id.cancel_now:
                if (completeProgress != null) {
                    completeProgress.complete();
                }
                break;

        }
    }

    //主要：
    public void setUpdateContent(String updateContent) {
        if (!EmptyUtil.isEmpty(updateContent)) {
            // Turns each literal backslash-n pair in the text into a CRLF line break, so notes
            // sent with escaped newlines show on separate lines; null or empty text leaves the
            // previous text in place.
            String ss = updateContent.replace("\\n", "\r\n");
            this.updateContent.setText(ss);
        }
    }


    //接口
    public interface CompleteProgress {
        void complete();

        void startLoad();
    }

}

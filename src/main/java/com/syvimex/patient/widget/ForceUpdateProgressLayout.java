/*
 * Shows update text with a single "update now" button; tapping it swaps the text area for the
 * progress area and calls startLoad. numberbar1 is public so the caller can drive the bar during
 * the download.
 */
package com.syvimex.patient.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvimex.patient.R;

/**
 * 强制更新提示：只有"立即更新"，点击后换成下载进度条，没有取消和后台下载。
 */
public class ForceUpdateProgressLayout extends LinearLayout {
    public NumberProgressBar numberbar1;
    private LinearLayout progressLayout;
    private LinearLayout updateLayout;
    private TextView updateContent;
    private CompleteProgress completeProgress;

    public ForceUpdateProgressLayout(Context context, CompleteProgress completeProgress) {
        super(context);
        this.completeProgress = completeProgress;
        View view = LayoutInflater.from(context).inflate(R.layout.forceupdateprogresslayout, this);
        numberbar1 = (NumberProgressBar) view.findViewById(R.id.numberbar1);
        progressLayout = (LinearLayout) view.findViewById(R.id.progress_layout);
        updateLayout = (LinearLayout) view.findViewById(R.id.update_layout);
        updateContent = (TextView) view.findViewById(R.id.update_content);
        view.findViewById(R.id.goto_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLayout.setVisibility(GONE);
                progressLayout.setVisibility(VISIBLE);
                // The callback may be null; the view still switches to the progress area.
                if (ForceUpdateProgressLayout.this.completeProgress != null) {
                    ForceUpdateProgressLayout.this.completeProgress.startLoad();
                }
            }
        });
    }

    public void setUpdateContent(String content) {
        // Null or empty content leaves whatever text the layout already shows.
        if (content != null && content.length() > 0) {
            // 服务器文字里的 \n 换成真正的换行
            updateContent.setText(content.replace("\\n", "\r\n"));
        }
    }

    public interface CompleteProgress {
        void complete();

        void startLoad();
    }
}

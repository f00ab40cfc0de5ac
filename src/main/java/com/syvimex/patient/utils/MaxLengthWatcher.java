/*
 * Keeps an EditText within max characters and mirrors the count into a label as "n/max", starting
 * from the text present at construction.
 */
package com.syvimex.patient.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入框字数限制：超过 max 个字时截断，并在 limitText 中显示已输入字数 "n/max"
 */
public class MaxLengthWatcher implements TextWatcher {

    private TextView limitText;
    private int max;
    private EditText edit;

    public MaxLengthWatcher(TextView limitText, int max, EditText edit) {
        this.limitText = limitText;
        this.max = max;
        this.edit = edit;
        limitText.setText(edit.getText().length() + "/" + max);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: with max 10, a paste that reaches 12 characters deletes characters 10 to 12 and
        // puts the cursor at 10; the label updates on the second pass.
        if (s.length() > max) {
            // 截断会再次触发本方法，届时长度已不超限
            s.delete(max, s.length());
            edit.setSelection(max);
            return;
        }
        limitText.setText(s.length() + "/" + max);
    }
}

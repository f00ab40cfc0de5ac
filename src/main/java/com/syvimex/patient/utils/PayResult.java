/*
 * Parses the string returned by Alipay's PayTask.pay into its status code and result; memo is
 * skipped, and a null or empty input leaves both as empty strings.
 */
package com.syvimex.patient.utils;

import android.text.TextUtils;

/**
 * 支付宝 PayTask.pay 的返回结果：resultStatus={状态码};memo={说明};result={同步返回的信息}
 */
public class PayResult {
    private String resultStatus = "";
    private String result = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // 只在下一个字段名前的分号处断开，值里的分号不影响
        for (String part : rawResult.split(";(?=(resultStatus|memo|result)=\\{)")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result=")) {
                result = getValue(part, "result");
            }
        }
    }

    /**
     * key={value} 中的 value
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // The value runs to the last closing brace, so braces inside it survive; a part with no
        // brace after the prefix gives "".
        int end = content.lastIndexOf("}");
        if (end < prefix.length()) {
            return "";
        }
        return content.substring(prefix.length(), end);
    }

    /**
     * 状态码，9000 为支付成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

// Stand-in for the WeChat SDK's constants (the SDK is not served here).
package com.tencent.mm.sdk.constants;

/**
 * Kinds of requests and answers.
 */
public interface ConstantsAPI {

    int COMMAND_PAY_BY_WX = 5;
}

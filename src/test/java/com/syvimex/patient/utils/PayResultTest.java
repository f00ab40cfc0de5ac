package com.syvimex.patient.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Test
    public void splitsOnlyAtTheNextFieldSoValuesMayHoldSemicolonsAndBraces() {
        PayResult result = new PayResult("resultStatus={9000};memo={处理完成;请返回};result={out_trade_no=\"1\"&x={a}}");
        assertEquals("9000", result.getResultStatus());
        assertEquals("处理完成;请返回", result.getMemo());
        assertEquals("out_trade_no=\"1\"&x={a}", result.getResult());
    }

    @Test
    public void noAnswerHasNoStatus() {
        assertEquals("", new PayResult(null).getResultStatus());
    }
}

/*
 * Drives payment through the host: a CDPayment call on comPayment starts PayActivity22 for result,
 * and each test either returns a result code to the host or builds the pay screen from that same
 * intent and taps its views. PayTask answers from a static status that answerForTests sets and the
 * @After method clears. The last test parses PayResult strings directly.
 */
package com.dalrifen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.it.pay.PayActivity22;
import com.it.pay.PayResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Both fields are replaced by each payment call, so a later receiveResult reaches the newest
     * host and answer.
     */
    private ShowAcrivity activity;
    private AppHost.Answer answer;

    /**
     * Clears the status set by answerForTests, so each test starts with no account found and a
     * 6001 answer.
     */
    @After
    public void unpaid() {
        PayTask.answerForTests(null);
    }

    /** Calls CDPayment as the page would and gives the pay screen's intent that comPayment starts. */
    private Intent payment(JSONObject order) throws Exception {
        activity = AppHost.start();
        answer = new AppHost.Answer(activity);
        assertTrue(AppHost.plugin(activity, "comPayment").execute("CDPayment", new JSONArray().put(order), answer));
        // This intent is used both to check the extras and to send a result back, since
        // receiveResult matches it to the start it came from.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static JSONObject order() throws Exception {
        return new JSONObject().put("data", "partner=\"1\"").put("payAmount", "12.50");
    }

    private PayActivity22 screen(JSONObject order) throws Exception {
        return Robolectric.buildActivity(PayActivity22.class, payment(order)).setup().get();
    }

    private PayActivity22 creditsScreen(int needed, int total) throws Exception {
        return screen(order().put("is_exchange", true).put("exchange_credits", needed).put("creditsExchange", total));
    }

    private static void awaitToasts(int count) throws Exception {
        // Polls up to 250 times, 20 ms apart (about 5 seconds), idling the main looper so queued
        // toasts show; on timeout it just returns and the assertions fail.
        for (int i = 0; i < 250 && ShadowToast.shownToastCount() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void paymentOpensThePayScreenAndAnswersItsResult() throws Exception {
        Intent intent = payment(order().put("is_exchange", true).put("exchange_credits", 100).put("creditsExchange", 300));
        assertEquals(PayActivity22.class.getName(), intent.getComponent().getClassName());
        assertEquals("partner=\"1\"", intent.getStringExtra("payData"));
        assertEquals("12.50", intent.getStringExtra("payAmount"));
        // Credits go in as JSON numbers but are expected as string extras.
        assertEquals("100", intent.getStringExtra("exchange_credits"));
        assertEquals("300", intent.getStringExtra("creditsExchange"));

        // Result code 2 is expected to answer "true;", and code 3 "true;exchanged;".
        shadowOf(activity).receiveResult(intent, 2, new Intent());
        assertEquals("true;", answer.result.getStrMessage());
        // A fresh host and answer, so the second message is read from a new call.
        intent = payment(order());
        shadowOf(activity).receiveResult(intent, 3, new Intent());
        assertEquals("true;exchanged;", answer.result.getStrMessage());
    }

    @Test
    public void payScreenSwitchesBetweenPriceAndCreditsAndCloses() throws Exception {
        PayActivity22 pay = creditsScreen(100, 300);
        View price = pay.findViewById(R.id.rl_price);
        assertEquals("¥12.50", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_pay_integral).getVisibility());

        // Choosing credits hides the price row and shows the needed and total credits.
        pay.findViewById(R.id.cb_integral).performClick();
        assertEquals(View.GONE, price.getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_integral).getVisibility());
        assertEquals("100", ((TextView) pay.findViewById(R.id.tv_integral)).getText().toString());
        assertEquals("300", ((TextView) pay.findViewById(R.id.tv_toatalintegral)).getText().toString());

        pay.findViewById(R.id.cb_zhifu).performClick();
        assertEquals(View.VISIBLE, price.getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.rl_totalintegral).getVisibility());

        pay.findViewById(R.id.bt_back).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void creditsPayNeedsEnoughCredits() throws Exception {
        // Needed equal to total is enough: 300 of 300 pays with code 3 and closes, while 301 of
        // 300 shows the shortfall toast and stays open.
        PayActivity22 pay = creditsScreen(300, 300);
        pay.findViewById(R.id.cb_integral).performClick();
        pay.findViewById(R.id.bt_payactity_pay).performClick();
        assertEquals(3, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());

        pay = creditsScreen(301, 300);
        pay.findViewById(R.id.cb_integral).performClick();
        pay.findViewById(R.id.bt_payactity_pay).performClick();
        assertEquals("积分不够", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void alipayUnpaidStaysAndPaidClosesWithResult2() throws Exception {
        PayActivity22 pay = screen(order());
        pay.findViewById(R.id.bt_payactity_pay).performClick();
        // With no status set, the account check is false and pay answers 6001, so two toasts are
        // expected: the install hint carrying false, then the cancel text.
        awaitToasts(2);
        assertTrue(ShadowToast.showedToast("请安装支付宝再使用：false"));
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        // Status 9000 makes the account check true; only the success toast is then expected, three
        // in all, and the screen closes with code 2.
        PayTask.answerForTests("9000");
        pay.findViewById(R.id.bt_payactity_pay).performClick();
        awaitToasts(3);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void sdkVersionIsToasted() throws Exception {
        screen(order()).getSDKVersion();
        // PayTask's constructor ignores its activity, so a PayTask built with null gives the
        // version to compare.
        assertEquals(new PayTask(null).getVersion(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payResultReadsStatusAndResult() {
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={partner=\"1\"&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"1\"&success=\"true\"", paid.getResult());
        // Empty braces give an empty result, and the memo part is skipped.
        PayResult cancelled = new PayResult("resultStatus={6001};memo={cancelled};result={}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("", cancelled.getResult());
    }
}

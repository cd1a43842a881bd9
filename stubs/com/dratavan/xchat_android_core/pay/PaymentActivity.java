// Billing stand-in: the payment SDK's screen (WeChat, Alipay, bank card) is not rebuilt. A bank
// card payment places its order with the API server; every payment is answered as not paid
// ("-1"); only a test's own call to answer() may set another result.
package com.dratavan.xchat_android_core.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dratavan.xchat_android_core.pay.bean.PaymentResult;
import com.dratavan.xchat_android_core.pay.model.UnionPayModel;

public class PaymentActivity extends Activity {

    private static String code = "-1";
    private static String msg = "支付未完成";

    public static void answer(String resultCode, String resultMsg) {
        code = resultCode;
        msg = resultMsg;
    }

    public static void start(Activity activity, String payChannel, String chargeProdId) {
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class)
                .putExtra("payChannel", payChannel).putExtra("chargeProdId", chargeProdId), 1000);
    }

    public static void startToPay(Activity activity, String payChannel, String password) {
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class)
                .putExtra("payChannel", payChannel).putExtra("password", password), 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String chargeProdId = getIntent().getStringExtra("chargeProdId");
        if ("fast_pay".equals(getIntent().getStringExtra("payChannel")) && chargeProdId != null) {
            UnionPayModel.getInstance().requestOrder(chargeProdId, "fast_pay").blockingGet();
        }
        setResult(RESULT_OK, new Intent().putExtra("key_pay_result", new PaymentResult(code, msg)));
        finish();
    }
}

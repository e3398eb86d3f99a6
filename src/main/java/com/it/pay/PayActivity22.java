/*
 * Shows an order's price and, when credits data comes with the launching Intent, a credits option,
 * then settles the order through the Alipay SDK or by spending credits. Two check boxes act as
 * opposite choices recorded in dian, and pay dispatches on it. The Alipay call runs on a worker
 * thread and posts its outcome to mHandler on the main thread, which toasts the status and on
 * success returns result code 2; a credits payment returns code 3.
 */
package com.it.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dalrifen.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class PayActivity22 extends Activity implements View.OnClickListener {
	/** 签约卖家支付宝账号 */
	public static final String SELLER = "";
	/** 商户私钥，pkcs8格式 */
	public static final String RSA_PRIVATE = "";
	/** 签约合作者身份ID */
	public static final String PARTNER = "";
	/** 支付宝公钥 */
	public static final String RSA_PUBLIC = "";

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	private String payData;
	private String payAmount;
	private RelativeLayout rl_price;
	private RelativeLayout rl_integral;
	private TextView price;
	private TextView tv_integral;
	private TextView productName;
	private String creditsExchange;
	private TextView tv_toatalintegral;
	private String exchange_credits;
	private Button bt_back;
	private CheckBox cb_zhifu;
	private CheckBox cb_integral;
	/**
	 * Chosen payment method: 1 is Alipay, 2 is credits; pay does nothing for any other value.
	 */
	int dian = 1;
	private RelativeLayout rl_pay_integral;
	private RelativeLayout rl_totalintegral;
	private String m;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pay);

		rl_price = (RelativeLayout) findViewById(R.id.rl_price);
		price = (TextView) findViewById(R.id.tv_price);
		rl_integral = (RelativeLayout) findViewById(R.id.rl_integral);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		rl_totalintegral = (RelativeLayout) findViewById(R.id.rl_totalintegral);
		tv_toatalintegral = (TextView) findViewById(R.id.tv_toatalintegral);
		bt_back = (Button) findViewById(R.id.bt_back);
		cb_zhifu = (CheckBox) findViewById(R.id.cb_zhifu);
		cb_integral = (CheckBox) findViewById(R.id.cb_integral);
		rl_pay_integral = (RelativeLayout) findViewById(R.id.rl_pay_integral);

		// Runs after the findViewById calls because it writes straight into those views.
		getDataFromH5();

		bt_back.setOnClickListener(this);
		// Unclickable so a tap can't clear the current choice; its listener makes it clickable
		// again once it becomes unchecked.
		cb_zhifu.setClickable(false);
		cb_zhifu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean zfbisChecked) {
				if (zfbisChecked) {
					dian = 1;
					cb_zhifu.setClickable(false);
					// If credits was checked, its listener runs with false, sets dian to 1 and
					// calls setChecked(true) on an already checked box, so no further event
					// follows.
					cb_integral.setChecked(false);
					rl_price.setVisibility(View.VISIBLE);
					rl_integral.setVisibility(View.GONE);
					rl_totalintegral.setVisibility(View.GONE);
				} else {
					cb_zhifu.setClickable(true);
				}
			}
		});
		cb_integral
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean integralChecked) {
						// Unchecking credits falls back to Alipay, so the two boxes flip together.
						if (!integralChecked) {
							dian = 1;
							cb_zhifu.setChecked(true);
						} else {
							dian = 2;
							// This runs the Alipay listener's else branch, which only makes that
							// box clickable so the user can switch back.
							cb_zhifu.setChecked(false);
							rl_price.setVisibility(View.GONE);
							rl_integral.setVisibility(View.VISIBLE);
							rl_totalintegral.setVisibility(View.VISIBLE);
						}
					}
				});

	}

	private void getDataFromH5() {
		Intent intentpay = this.getIntent();
		payData = intentpay.getStringExtra("payData");
		payAmount = intentpay.getStringExtra("payAmount");

		// Credit extras come only when comPayment found exchange_credits; without them both credit
		// strings stay null.
		if (intentpay.getStringExtra("exchange_credits") != null) {
			intentpay.getBooleanExtra("is_exchange", false);
			exchange_credits = intentpay.getStringExtra("exchange_credits");
			creditsExchange = intentpay.getStringExtra("creditsExchange");

			rl_pay_integral.setVisibility(View.VISIBLE);

			tv_integral.setText(exchange_credits);
			tv_toatalintegral.setText(creditsExchange);
		}
		// 向封装了价格的控件里面填充价格
		price.setText("¥" + payAmount);
	}

	public void pay(View v) {
		if (dian == 1) {
			zfbPay();
		} else if (dian == 2) {
			// Both strings are parsed as ints, and parseInt throws on null or non-numeric text;
			// e.g. 500 in the total row against a cost of 300 pays, while 200 against 300 shows
			// the not-enough toast.
			if (Integer.parseInt(creditsExchange) >= Integer
					.parseInt(exchange_credits)) {
				integralPay();
			} else {
				Toast.makeText(this, "积分不够", Toast.LENGTH_SHORT).show();
			}
		}

	}

	private void integralPay() {
		// setResult()方法用于向调用此Activity的Activity返回数据
		Intent sintent = new Intent();
		// comPayment turns code 3 into its exchanged success string; the empty Intent carries no
		// data.
		setResult(3, sintent);
		finish();
	}

	private void zfbPay() {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayActivity22.this);

				// When no account is found a check message is posted, but the payment call below
				// still runs.
				boolean isExist = alipay.checkAccountIfExist();
				if (!isExist) {
					Message msg = new Message();
					msg.what = SDK_CHECK_FLAG;
					msg.obj = isExist;
					mHandler.sendMessage(msg);
				}
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payData, true);

				// The pay call above blocks until the SDK returns, which is why this runnable has
				// its own thread; its raw result string goes to the main thread here.
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);

			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Created with the activity on the main thread, so handleMessage, with its toasts, setResult
	 * and finish, runs on the UI thread although messages come from worker threads.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				// Only status 9000 ends the screen with code 2; 8000 and the listed failure codes
				// just toast, and any other status does nothing, leaving the screen open.
				String resultStatus = payResult.getResultStatus();
				System.out.println("resultInfo___________________" + resultInfo
						+ "resultStatus___________" + resultStatus);
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {

					Toast.makeText(PayActivity22.this, "支付成功", Toast.LENGTH_SHORT)
							.show();
					// setResult()方法用于向调用此Activity的Activity返回数据
					Intent sintent = new Intent();
					setResult(2, sintent);
					finish();
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayActivity22.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值按支付失败处理
						if (TextUtils.equals(resultStatus, "4000")) {
							Toast.makeText(PayActivity22.this, "订单支付失败",
									Toast.LENGTH_SHORT).show();
						} else if (TextUtils.equals(resultStatus, "6001")) {
							Toast.makeText(PayActivity22.this, "用户中途取消",
									Toast.LENGTH_SHORT).show();
						} else if (TextUtils.equals(resultStatus, "6002")) {
							Toast.makeText(PayActivity22.this, "网络连接错误",
									Toast.LENGTH_SHORT).show();
						}
					}

				}
				break;
			}
			case SDK_CHECK_FLAG: {
				// msg.obj is the boolean from checkAccountIfExist, so the toast text ends in true
				// or false.
				Toast.makeText(PayActivity22.this, "请安装支付宝再使用：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * check whether the device has authentication alipay account.
	 */
	private void check() {
		// Same account lookup as in zfbPay on its own thread, reported through SDK_CHECK_FLAG.
		Runnable checkRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask payTask = new PayTask(PayActivity22.this);
				// 调用查询接口，获取查询结果
				boolean isExist = payTask.checkAccountIfExist();

				Message msg = new Message();
				msg.what = SDK_CHECK_FLAG;
				msg.obj = isExist;
				mHandler.sendMessage(msg);
			}
		};

		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();

	}

	/**
	 * get the sdk version. 获取SDK版本号
	 * 
	 */
	public void getSDKVersion() {
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String getOrderInfo(String subject, String body, String price) {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + getOutTradeNo() + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + "http://notify.msp.hk/notify.htm"
				+ "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间：30分钟
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		// 调用银行卡支付， 固定值
		orderInfo += "&paymethod=\"expressGateway\"";

		// Gives key="value" pairs joined by &, each value in double quotes, with service, payment
		// type, charset, a 30-minute timeout, return URL and pay method fixed.
		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号
	 * 
	 */
	private String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		// Keeps 15 characters: the 10-digit time prefix and the first 5 of the random int, which
		// may start with a minus sign; e.g. prefix plus -123456789 keeps prefix plus -1234.
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	private String sign(String content) {
		// Signs with RSA_PRIVATE through SignUtils; getSignType gives the matching sign_type pair.
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	@Override
	public void onClick(View v) {
		// Only bt_back is registered here; finishing without setResult returns RESULT_CANCELED,
		// for which comPayment sends nothing back.
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;

		default:
			break;
		}
	}

}

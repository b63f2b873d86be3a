/*
 * Handles payment results that arrive as Handler messages. A message with what 1000 carries text
 * of key=value pairs joined by "&", which is parsed into a map. The outcome is forwarded to the
 * target handler as a new message: 24 (sent 5 seconds later) or 25 for the pay_status branch, and
 * 21 or 22 for the 3rdpay_status branch. Successful results carry a t built from the price and
 * charge id; other what codes are only logged.
 */
package app.pay;

import android.os.Handler;
import android.os.Message;

import com.brisazo.fishingoffline.util.CommonJNITool;
import com.brisazo.fishingoffline.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.r;
import org.cocos2dx.lib.t;

public class PayCallbackHandler extends Handler {

	private r target = null;

	public PayCallbackHandler(r target) {
		super();
		this.target = target;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		Logger.log("pay", "PayCallBackHandle result :" + msg.obj);

		// sky pay start
		if (msg.what == 1000) {
			String strPostResult = (String) msg.obj;
			Map<String, String> params = new HashMap<String, String>();
			// Splitting on both separators gives alternating keys and values, e.g.
			// "msg_code=100&pay_status=102" yields [msg_code, 100, pay_status, 102]. A key with an
			// empty value leaves an odd count, and s[i + 1] then throws.
			String[] s = strPostResult.split("&|=");
			for (int i = 0; i < s.length; i = i + 2) {
				params.put(s[i], s[i + 1]);
			}

			// If msg_code is absent, get returns null and parseInt throws NumberFormatException.
			// Code 101 (cancel) returns without sending anything to the target.
			int intMsgCode = Integer.parseInt(params.get("msg_code"));
			if (intMsgCode == 101)// 取消支付
			{
				return;
			}
			if (params.get("pay_status") != null) {
				// 支付结果是[短代]交易时的回调处理模板。
				String strResultCode = params.get("pay_status");
				if (strResultCode.equals("102")) {
					CommonJNITool.getInstance().isShowHud(true);
					String strPayMoney = (String) params.get("pay_price");
					String strSkyChargeId = "";
					Logger.log("pay", "payOrder sms post success");

					t syParam = new t(strPayMoney, strSkyChargeId);
					Message message = target.obtainMessage();
					message.obj = syParam;
					message.what = 24;
					// The HUD is shown first, and the success message reaches the target only
					// after 5000 ms. This branch has no charge id, so an empty string is passed.
					target.sendMessageDelayed(message, 5000);
				} else {
					/**
					 * 交易失败
					 */
					Message message = target.obtainMessage();
					message.what = 25;
					message.sendToTarget();
				}
			} else if (params.get("3rdpay_status") != null) {
				// 支付结果是[三方支付]交易时的回调处理模板。
				String strResultCode = (String) params.get("3rdpay_status");
				String strPayMoney = (String) params.get("pay_price");
				String strSkyChargeId = (String) params.get("skyChargeId");
				if (strResultCode.equals("201")) {
					/**
					 * 交易成功
					 */
					Logger.log("pay", "payOrder 3rd post success");
					t syParam = new t(strPayMoney, strSkyChargeId);
					Message message = target.obtainMessage();
					message.obj = syParam;
					message.what = 21;
					message.sendToTarget();
				} else {
					Message message = target.obtainMessage();
					message.what = 22;
					message.sendToTarget();
				}
			}

		}// sky pay end
	}

}

/*
 * Starts a WeChat Pay request from order data supplied as a WeixinInfo bean or as a JSONObject.
 * Both overloads copy the same fields into a PayReq, save the app id in Sp so WXEntryActivity can
 * later build its API with it, register the app and send the request.
 */
package brisanix.think.com.aunt.wxapi;

import android.content.Context;

import brisanix.think.com.aunt.bean.WeixinInfo;
import brisanix.think.com.aunt.utils.Sp;
import brisanix.think.com.aunt.utils.functionClass;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WeiXin {
	public static void createWXAPI(WeixinInfo weixinInfo, Context context) {
		IWXAPI msgApi;
		msgApi = WXAPIFactory.createWXAPI(context, weixinInfo.getAppid());
		PayReq request = new PayReq();
		functionClass.INSTANCE.MyPrintln("看看"  + weixinInfo.toString(), "");
		Sp.INSTANCE.setWeixappid(weixinInfo.getAppid());
		request.appId = weixinInfo.getAppid();
		request.partnerId = weixinInfo.getMch_id();
		request.prepayId = weixinInfo.getPrepay_id();
		request.nonceStr = weixinInfo.getNonce_str();
		request.timeStamp = weixinInfo.getTimestamp();
		request.packageValue = weixinInfo.getPackvalue();
		request.sign = weixinInfo.getPaySign();
		// The app is registered with the same app id just before sending.
		msgApi.registerApp(weixinInfo.getAppid());
		msgApi.sendReq(request);

	}
	/**
	 * Each field is read with getString, so a missing key throws and the request is never sent.
	 * For example, JSON lacking "paySign" still stores the app id in Sp, but the exception is only
	 * printed and the caller gets no signal.
	 */
	public static void createWXAPI(JSONObject weixinInfo, Context context) {
		IWXAPI msgApi;
		try {
			msgApi = WXAPIFactory.createWXAPI(context, weixinInfo.getString("appid"));
			PayReq request = new PayReq();
			functionClass.INSTANCE.MyPrintln("看看"  + weixinInfo.toString(), "");
			Sp.INSTANCE.setWeixappid(weixinInfo.getString("appid"));
			request.appId = weixinInfo.getString("appid");
			request.partnerId = weixinInfo.getString("mch_id");
			request.prepayId = weixinInfo.getString("prepay_id");
			request.nonceStr = weixinInfo.getString("nonce_str");
			request.timeStamp = weixinInfo.getString("timestamp");
			request.packageValue = weixinInfo.getString("packvalue");
			request.sign =weixinInfo.getString("paySign");
			msgApi.registerApp(weixinInfo.getString("appid"));
			msgApi.sendReq(request);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}
}

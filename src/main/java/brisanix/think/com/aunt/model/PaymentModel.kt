/*
 * Builds the Retrofit requests for every payment flow. Each method takes the caller's user_id,
 * token and order details and forwards them to the matching method of
 * RetrofitManager.getService(), with Sp.ANDROID_ID always added as the first argument. The class
 * holds no state, so one instance can be shared or a new one made per request. Nothing is sent
 * here: the returned Call only reaches the server once the caller runs execute() or enqueue(). Wx
 * methods return Result<WeixinInfo>. All other methods return Result<AliInfo>, including the
 * balance, coupon-reset and h5 calls.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.WeixinInfo
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.mynettest.net.RetrofitManager

import retrofit2.Call

class PaymentModel {
    /**
     * The local name differs from the service method it calls: WeixPayment goes to
     * WxPaySpecialColumn. AliPayment below likewise goes to AliPaySpecialColumn.
     */
    fun WeixPayment(user_id:String,token:String,dyid:String) : Call<Result<WeixinInfo>> {
        return  RetrofitManager.getService().WxPaySpecialColumn(Sp.ANDROID_ID,user_id,token,dyid)
    }
    /**
     * This is the same request as WeixPayment with adpid added after dyid. Callers on this path
     * must supply adpid; the older method has no way to send it.
     */
    fun WxPaySpecialColumnV_1_3(user_id:String,token:String,dyid:String,adpid:String) : Call<Result<WeixinInfo>> {
        return  RetrofitManager.getService().WxPaySpecialColumnV_1_3(Sp.ANDROID_ID,user_id,token,dyid,adpid)
    }
    /**
     * Every parameter is a String, so the compiler cannot catch swapped arguments. id, types and
     * term_type are passed in the order given here.
     */
    fun WxPayAntIn(user_id:String,token:String,id:String,types:String,term_type:String) : Call<Result<WeixinInfo>> {
        return  RetrofitManager.getService().WxPayAntIn(Sp.ANDROID_ID,user_id,token,id,types,term_type)

    }
    fun AppPaymentWxPayAntNews(user_id:String,token:String,id:String): Call<Result<WeixinInfo>> {
        return  RetrofitManager.getService().AppPaymentWxPayAntNews(Sp.ANDROID_ID,user_id,token,id)

    }
    fun WxPayCelebrity(user_id:String,token:String,id:String): Call<Result<WeixinInfo>> {
        return  RetrofitManager.getService().WxPayCelebrity(Sp.ANDROID_ID,user_id,token,id)

    }
    fun AntTasks_PaymentWxPayRecovery(user_id:String,token:String,id:String): Call<Result<WeixinInfo>> {
        return  RetrofitManager.getService().AntTasks_PaymentWxPayRecovery(Sp.ANDROID_ID,user_id,token,id)
    }
    /**
     * This method and the other Ali ones mirror the Wx methods above argument for argument,
     * differing only in the service method called and in returning AliInfo.
     */
    fun AliPayment(user_id:String,token:String,dyid:String) : Call<Result<AliInfo>> {
        return  RetrofitManager.getService().AliPaySpecialColumn(Sp.ANDROID_ID,user_id,token,dyid)
    }
    fun AliPaySpecialColumnV_1_3(user_id:String,token:String,dyid:String,adpid:String) : Call<Result<AliInfo>> {
        return  RetrofitManager.getService().AliPaySpecialColumnV_1_3(Sp.ANDROID_ID,user_id,token,dyid,adpid)
    }
    fun AliPayAntIn(user_id:String,token:String,id:String,types:String,term_type:String) : Call<Result<AliInfo>> {
        return  RetrofitManager.getService().AliPayAntIn(Sp.ANDROID_ID,user_id,token,id,types,term_type)

    }
    fun AliPayAntNewsIn(user_id: String, token:String, id: String) : Call<Result<AliInfo>> {
        return RetrofitManager.getService().AliPayAntNewsIn(Sp.ANDROID_ID, user_id, token, id)
    }
    fun AliPayCelebrity(user_id:String,token:String,id:String): Call<Result<AliInfo>> {
        return  RetrofitManager.getService().AliPayCelebrity(Sp.ANDROID_ID,user_id,token,id)

    }
    fun AntTasks_PaymentAliPayRecovery(user_id:String,token:String,id:String): Call<Result<AliInfo>> {
        return  RetrofitManager.getService().AntTasks_PaymentAliPayRecovery(Sp.ANDROID_ID,user_id,token,id)
    }
    /**
     * The Coin methods without a password go through Ali or Wx. Only the methods named with
     * CoinPay or BalancePay below send a password.
     */
    fun AliPayCoin(user_id:String,token:String,dyid:String) : Call<Result<AliInfo>> {
        return  RetrofitManager.getService().AliPayCoin(Sp.ANDROID_ID,user_id,token,dyid)
    }
    fun WxPayCoin(user_id:String,token:String,dyid:String) : Call<Result<WeixinInfo>> {
        return  RetrofitManager.getService().WxPayCoin(Sp.ANDROID_ID,user_id,token,dyid)
    }
    // 余额支付
    fun BalancePayCoin(user_id:String,token:String,dyid:String,password:String) : Call<Result<AliInfo>> {
        // password is forwarded after dyid, unchanged.
        return  RetrofitManager.getService().BalancePayCoin(Sp.ANDROID_ID,user_id,token,dyid,password)
    }
    fun CoinPayAntIn(user_id:String,token:String,password: String,id: String,types: String,term_type:String): Call<Result<AliInfo>> {
        // Here password comes before id, types and term_type, unlike BalancePayCoin where it
        // follows dyid. Callers must keep this order, since all are Strings.
        return  RetrofitManager.getService().CoinPayAntIn(Sp.ANDROID_ID,user_id,token,password,id,types,term_type)

    }
    fun AppPaymentCoinPayAntNews(user_id:String,token:String,password: String,id: String) : Call<Result<AliInfo>>{
        return RetrofitManager.getService().AppPaymentCoinPayAntNews(Sp.ANDROID_ID, user_id, token, password, id)
    }
    fun CoinPayCelebrity(user_id:String,token:String,password:String,id:String): Call<Result<AliInfo>> {
        return  RetrofitManager.getService().CoinPayCelebrity(Sp.ANDROID_ID,user_id,token,password,id)

    }
    // 补缴余额支付
    fun AntTasks_PaymentCoinPayRecovery(user_id:String,token:String,password:String,id: String) : Call<Result<AliInfo>>{
        // The argument layout is the same as CoinPayCelebrity's (password, then id); only the
        // service method differs.
        return RetrofitManager.getService().AntTasks_PaymentCoinPayRecovery(Sp.ANDROID_ID, user_id, token, password, id)
    }
    // 预约课程支付宝支付
    fun PaymentAliPayBook(user_id: String, token: String, id: String): Call<Result<AliInfo>> {
        return RetrofitManager.getService().PaymentAliPayBook(Sp.ANDROID_ID, user_id, token, id)
    }
    // 预约课程微信支付
    fun PaymentWxPayBook(user_id: String, token: String, id: String): Call<Result<WeixinInfo>> {
        // This is the Wx counterpart of PaymentAliPayBook, with identical arguments.
        return RetrofitManager.getService().PaymentWxPayBook(Sp.ANDROID_ID, user_id, token, id)
    }
    // 预约课程余额支付
    fun PaymentCoinPayBook(user_id: String, token: String, password: String, id: String): Call<Result<AliInfo>> {
        // Like every CoinPay method here, it returns Result<AliInfo>, not WeixinInfo.
        return RetrofitManager.getService().PaymentCoinPayBook(Sp.ANDROID_ID, user_id, token, password, id)
    }
    // 支付宝支付Vip等级
    fun AppPaymentAliPayVip(user_id: String, token: String, id: String): Call<Result<AliInfo>> {
        return RetrofitManager.getService().AppPaymentAliPayVip(Sp.ANDROID_ID, user_id, token, id)
    }
    // 礼品卡 – 支付宝支付
    fun AppPaymentAliPaygiftVip(user_id: String, token: String, id: String, phonepre: String, username: String, is_sure: String): Call<Result<AliInfo>> {
        // A literal 1 is inserted between id and phonepre and cannot be set by the caller. is_sure
        // is sent as a String.
        return RetrofitManager.getService().AppPaymentAliPaygiftVip(Sp.ANDROID_ID, user_id, token, id, 1, phonepre, username, is_sure)
    }
    // 优惠券-支付宝
    fun Coupon_PaymentAliPay(user_id: String,token: String, id: String): Call<Result<AliInfo>> {
        return RetrofitManager.getService().Coupon_PaymentAliPay(Sp.ANDROID_ID, user_id, token, id)
    }
    // 微信支付Vip等级
    fun PaymentWxPayVip(user_id: String, token: String, id: String): Call<Result<WeixinInfo>> {
        // This is the Wx counterpart of AppPaymentAliPayVip. Note that the method name lacks the
        // AppPayment prefix.
        return RetrofitManager.getService().PaymentWxPayVip(Sp.ANDROID_ID, user_id, token, id)
    }
    // 礼品卡 – 微信支付
    fun PaymentWxPaygiftVip(user_id: String, token: String, id: String, phonepre: String, username: String, is_sure: String): Call<Result<WeixinInfo>> {
        // The same fixed 1 goes in after id, as in the Ali gift-card request.
        return RetrofitManager.getService().PaymentWxPaygiftVip(Sp.ANDROID_ID, user_id, token, id, 1, phonepre, username, is_sure)
    }
    // 优惠券 - 微信支付
    fun Coupon_PaymentWxPay(user_id: String, token: String,id: String): Call<Result<WeixinInfo>> {
        return RetrofitManager.getService().Coupon_PaymentWxPay(Sp.ANDROID_ID, user_id, token, id)
    }
    // 钱包余额支付
    fun PaymentCoinPayVip(user_id: String, token: String,password: String, id: String): Call<Result<AliInfo>> {
        // password precedes id, matching the other CoinPay methods.
        return RetrofitManager.getService().PaymentCoinPayVip(Sp.ANDROID_ID, user_id, token, password, id)
    }
    // 礼品卡 – 钱包余额支付
    fun PaymentCoinPaygiftVip(user_id: String, token: String,password: String,id: String, phonepre: String, username: String, is_sure: String): Call<Result<AliInfo>> {
        // password goes before id, then the fixed 1, then phonepre, username and is_sure.
        return RetrofitManager.getService().PaymentCoinPaygiftVip(Sp.ANDROID_ID, user_id, token, password, id, 1, phonepre, username, is_sure)
    }
    // 优惠券钱包余额支付
    fun Coupon_PaymentCoinPay(user_id: String, token: String,password: String,id: String): Call<Result<AliInfo>> {
        // This shares the argument layout of PaymentCoinPayVip: password, then id.
        return RetrofitManager.getService().Coupon_PaymentCoinPay(Sp.ANDROID_ID, user_id, token, password, id)
    }
    // (新)h5钱包余额(支付接口)
    fun PaymentH5CoinPay(user_id: String, token: String,password: String,id: String, url: String,params:String): Call<Result<AliInfo>> {
        // url and params are forwarded as plain strings after id. Any encoding they need must be
        // done by the caller.
        return RetrofitManager.getService().PaymentH5CoinPay(Sp.ANDROID_ID, user_id, token, password, id, url, params)
    }
    // 重置订单的优惠券
    fun PaymentResetCoupon(user_id: String, token: String,order_no: String): Call<Result<AliInfo>> {
        // This is the only call keyed by order_no rather than id. It takes no password and still
        // returns Result<AliInfo>.
        return RetrofitManager.getService().PaymentResetCoupon(Sp.ANDROID_ID, user_id, token, order_no)
    }
}

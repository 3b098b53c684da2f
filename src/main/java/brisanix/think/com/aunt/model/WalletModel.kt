/*
 * Builds the wallet requests: balance info, goods list, income records and their detail,
 * withdrawal status, withdrawing and the withdrawal history. Each method forwards its arguments to
 * RetrofitManager.getService(), with Sp.ANDROID_ID always first. No state is kept. Returned Calls
 * are sent only when the caller executes or enqueues them.
 */
package brisanix.think.com.aunt.model

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.amuouts_bean
import brisanix.think.com.aunt.bean.goodslist
import brisanix.think.com.aunt.bean.remainFeslist_bean
import brisanix.think.com.aunt.bean.remainifo
import brisanix.think.com.aunt.bean.teacherremain_bean
import brisanix.think.com.aunt.bean.tixian_status
import brisanix.think.com.aunt.bean.tixianlist_bean
import brisanix.think.com.aunt.bean.weix_tixian_bean
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.mynettest.net.RetrofitManager

import retrofit2.Call

class WalletModel {
   fun AppUserExtRemainInfo(user_id: String,token :String): Call<Result<remainifo>> {
      return  RetrofitManager.getService().AppUserExtRemainInfo(Sp.ANDROID_ID,user_id,token)
   }
   fun AppGoodsGetList(user_id: String,token :String,currentpage :String,pagesize :String,shopat :String): Call<Result<goodslist>> {
      // The paging values here are Strings, unlike the Int paging in TeacherRemainDescGetList and
      // AppWithdrawGetList. Callers must convert between the two.
      return RetrofitManager.getService().AppGoodsGetList(Sp.ANDROID_ID,user_id,token,currentpage,pagesize,shopat)
   }
   fun TeacherRemainDescGetUserInfo(user_id: String,token :String): Call<Result<amuouts_bean>> {
      return RetrofitManager.getService().TeacherRemainDescGetUserInfo(Sp.ANDROID_ID,user_id,token)
   }
   fun TeacherRemainDescGetList(user_id: String,token :String,currentpage :Int,pagesize :Int,select_date:String) : Call<Result<remainFeslist_bean>>{
      // select_date is passed through as given and not checked here. currentpage and pagesize go
      // after token.
      return RetrofitManager.getService().TeacherRemainDescGetList(Sp.ANDROID_ID,user_id,token,currentpage,pagesize,select_date)
   }
   fun WithDrawInfo(user_id: String,token: String)  : Call<Result<tixian_status>>{
      return RetrofitManager.getService().WithDrawInfo(Sp.ANDROID_ID,user_id,token)
   }
   fun WithdrawFromGzh(user_id: String,token: String,password: String,totalfee: String) : Call<Result<weix_tixian_bean>>{
      // password and totalfee are both Strings and are forwarded in this order, so swapping them
      // compiles without error. Any formatting of the amount is up to the caller.
      return RetrofitManager.getService().WithdrawFromGzh(Sp.ANDROID_ID,user_id,token,password,totalfee)
   }
   fun TeacherRemainDescGetInfo(user_id: String,token: String,id: String) : Call<Result<teacherremain_bean>>{
      // id selects one record, presumably one of the entries listed by TeacherRemainDescGetList.
      return RetrofitManager.getService().TeacherRemainDescGetInfo(Sp.ANDROID_ID,user_id,token,id)
   }
   fun AppWithdrawGetList(user_id: String,token: String,currentpage: Int,pagesize: Int) : Call<Result<tixianlist_bean>>{
      // Paging takes Ints, as in TeacherRemainDescGetList, and there is no date filter.
      return RetrofitManager.getService().AppWithdrawGetList(Sp.ANDROID_ID,user_id,token,currentpage,pagesize)
   }
}

/*
 * Holds one camp as plain data, with text fields for money, dates, counts and descriptions and Int
 * fields for status and type codes. Every field is private with a getter and setter, and the names
 * follow the keys listed in the doc comment above. canBuy, identify, is_freein, is_freewatch and
 * watch_type have no entry in that list. Unset text reads as an empty string and unset Ints as 0,
 * except refund_type.
 */
package brisanix.think.com.aunt.bean

/**
 * camp_status	0：营队为结束 1：已结束
price	营队费用
deposit	定金多少
sales	已售
revenue	营收
avatar	营队封面
title	标题
s_date	开营日
e_date	结营日
max_num	最大人数
member_num_show	当前成员人数
master_show	营队导师集合
camp_day	共计多少天
stop_date	截至报名日期
msterIntroduce	老师介绍
summary	营队介绍
price_msg	费用说明
refund_type	退款类型 1：提前1天可退款 2：提前3天可退款 -1：不可退款 默认 -1
inHome  是否已在营内
 */
class bean_campstart : baseBean() {

    /**
     * camp_status and inHome start at 0, so an object never filled reads as the 0 case of each,
     * which for camp_status is the first code listed above.
     */
    private var camp_status:Int = 0
    private var canBuy:Int = 0
    private var identify:Int = 0
    private var inHome:Int = 0
    private var is_freein:Int = 0
    private var is_freewatch:Int = 0
    private var watch_type:Int = 0
    /**
     * price, deposit, sales and revenue are Strings, so any sum or comparison needs parsing first,
     * and an empty string means the value was never set.
     */
    private var price:String=""
    private var deposit:String=""
    private var sales:String=""
    private var revenue:String=""
    private var avatar:String=""
    private var title:String=""
    /**
     * Dates are kept as unparsed Strings; comparing s_date with e_date or stop_date here would
     * only compare text.
     */
    private var s_date:String=""
    private var e_date:String=""
    /**
     * max_num and member_num_show are both Strings, so a capacity check such as member count
     * against max_num must convert them to numbers first.
     */
    private var max_num:String=""
    private var member_num_show:String=""
    private var master_show:String=""
    private var camp_day:String=""
    private var stop_date:String=""
    private var msterIntroduce:String=""
    private var summary:String=""
    private var price_msg:String=""
    /**
     * Starts at -1 rather than 0 so that an unset value already equals the default listed above; 0
     * is not among the listed codes.
     */
    private var refund_type:Int = -1

    fun getPrice():String{return price}
    fun setPrice(price: String){this.price = price}

    fun getDeposit():String{return deposit}
    fun setDeposit(deposit: String){this.deposit = deposit}

    fun getSales():String{return sales}
    fun setSales(sales: String){this.sales = sales}

    fun getRevenue():String{return revenue}
    fun setRevenue(revenue: String){this.revenue = revenue}

    fun getAvatar():String{return avatar}
    fun setAvatar(avatar: String){this.avatar = avatar}

    fun getTitle():String{return title}
    fun setTitle(title: String){this.title = title}

    fun getS_date():String{return s_date}
    fun setS_date(s_date: String){this.s_date = s_date}

    fun getE_date():String{return e_date}
    fun setE_date(e_date: String){this.e_date = e_date}

    fun getMax_num():String{return max_num}
    fun setMax_num(max_num: String){this.max_num = max_num}

    fun getMember_num_show():String{return member_num_show}
    fun setMember_num_show(member_num_show: String){this.member_num_show = member_num_show}

    fun getMaster_show():String{return master_show}
    fun setMaster_show(master_show: String){this.master_show = master_show}

    fun getCamp_day():String{return camp_day}
    fun setCamp_day(camp_day: String){this.camp_day = camp_day}

    fun getStop_date():String{return stop_date}
    fun setStop_date(stop_date: String){this.stop_date = stop_date}

    fun getMsterIntroduce():String{return msterIntroduce}
    fun setMsterIntroduce(msterIntroduce: String){this.msterIntroduce = msterIntroduce}

    fun getSummary():String{return summary}
    fun setSummary(summary: String){this.summary = summary}

    fun getPrice_msg():String{return price_msg}
    fun setPrice_msg(price_msg: String){this.price_msg = price_msg}

    fun getIdentify():Int{return identify}
    fun setIdentify(identify: Int){this.identify = identify}

    fun getCanBuy():Int{return canBuy}
    fun setCanBuy(canBuy: Int){this.canBuy = canBuy}

    fun getInHome():Int{return inHome}
    fun setInHome(inHome: Int){this.inHome = inHome}

    fun getRefund_type():Int{return refund_type}
    fun setRefund_type(refund_type: Int){this.refund_type = refund_type}

    fun getCamp_status():Int{return camp_status}
    fun setCamp_status(camp_status: Int){this.camp_status = camp_status}

    fun getWatch_type():Int{return watch_type}
    fun setWatch_type(watch_type: Int){this.watch_type = watch_type}

    /**
     * These two accessor pairs are named is_freein/set_freein and is_freewatch/set_freewatch
     * instead of following the getX/setX pattern of every other field, so callers must use these
     * names.
     */
    fun is_freein():Int{return is_freein}
    fun set_freein(is_freein: Int){this.is_freein = is_freein}

    fun is_freewatch():Int{return is_freewatch}
    fun set_freewatch(is_freewatch: Int){this.is_freewatch = is_freewatch}

}

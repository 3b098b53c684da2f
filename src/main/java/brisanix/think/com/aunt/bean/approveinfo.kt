/*
 * Holds course details as mutable fields, with an optional price object and a nullable list of
 * report entries. Values that look numeric, such as id, member_num and needpay, are Strings, so
 * compare them as strings; master alone is an Int.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

/**
 *  描述：课程详情
 */
class approveinfo :baseBean() {

     var master =0
     var avatar =""
     var paycont_type ="1"                     //  价格类型
     var inHome ="1"
     var id ="0"                               //　课程id
     var activityText ="" ;                    //活动标签
     var createtime ="" ;                      //创建时间
     var endtime ="" ;                         //结束时间
     var news_num ="" ;                        //动态
     var news_top_num ="" ;
     var master_show ="" ;
     var masterSignature ="" ;
     var masterAvatar ="" ;
     var member_num ="0" ;
     var category ="" ;
     var title ="" ;
     var summary ="" ;
     var price ="" ;
     var needpay ="0" ;
     /**
      * Null until set, so year can only be read after a null check.
      */
     var priceObj:priceObj_boject? =null;
     var reportInfo:ArrayList<approveinfo_been>? =null;
     class approveinfo_been{
        var number="";
        var text="";
        var title="";
     }
    class priceObj_boject{
        var year="";
    }


}

/*
 * Wraps a nullable list of entries, each holding ids, text, timing strings, and per-category
 * counts and points, plus optional nested user and permission objects. Counts and points are
 * strings, while ids and the two shock flags are Ints.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

 class bean_master_buzhihomework_item : baseBean() {

     class bean_master_buzhihomework_item_2() {
        var id =0
        var ant_id =0
        var uid =0
         var title :String=""
         var status=0
         var content :String=""
         var moment :String=""
         var img :String=""
         var opentime :String=""
         var lastsubmittime :String=""
         /**
          * Count and point fields default to "0" rather than empty, so toInt on them succeeds even
          * when no value was set.
          */
         var unsubmit_num :String="0"
         var uncorrection_num :String="0"

         var user: bean_master_buzhihomework_item_user?=null
         class bean_master_buzhihomework_item_user(){
             var uid=0
             var nickname=""
             var avatar=""// 头像
             var user_tags:ArrayList<String>?=null// 个性标签
         }
         var canDo: bean_master_buzhihomework_item_canDo?=null
         class bean_master_buzhihomework_item_canDo(){
             var modify=false
         }

         var bad_num :String="0"
         var bad_shock=0
         var complete_num :String="0"
         var goode_num :String="0"
         var good_points :String="0"
         var complete_points :String="0"
         var bad_points :String="0"
         var unsubmit_points :String="0"
         var unsubmit_shock=0
         var unsubmit_shock_text :String=""
         var bad_shock_text :String=""

             /**
              * Leaves out bad_shock, unsubmit_shock and both shock text fields. canDo and user
              * print with the default Object toString, since their classes do not override it.
              */
             override fun toString(): String {
                 return "bean_master_buzhihomework_item(id=$id, ant_id=$ant_id, uid=$uid, title='$title', status=$status, content='$content', moment='$moment', img='$img', opentime='$opentime', lastsubmittime='$lastsubmittime', unsubmit_num='$unsubmit_num', uncorrection_num='$uncorrection_num', bad_num='$bad_num', complete_num='$complete_num', goode_num='$goode_num', good_points='$good_points', complete_points='$complete_points', bad_points='$bad_points', unsubmit_points='$unsubmit_points', canDo=$canDo, user=$user)"
             }


         }

    /**
     * Stays null until assigned, so readers must null-check before iterating.
     */
    var list : ArrayList<bean_master_buzhihomework_item_2>?=null
}

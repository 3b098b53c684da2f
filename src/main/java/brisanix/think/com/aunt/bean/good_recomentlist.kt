/*
 * Models a two-level comment list: each top-level entry may hold a childInfo with a count, a more
 * value and a nested reply list, and each reply may hold an hfuser carrying only a nickname.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class good_recomentlist:baseBean(){
    var count=0
    /**
     * count and commentnum are Ints, while countNum is a String.
     */
    var countNum=""
    var commentnum=0
    var list:ArrayList<good_recomentlist_list>?=null;
    class good_recomentlist_list{
        var id=""
        /**
         * uid is an Int here but a String in the nested reply class.
         */
        var uid=0
        var topic_id=""
        var specialcolumn_id=""
        var content=""
        var moment=""
        var createtime=""
        var updatetime=""
        var myStatus=0
        var nickname=""
        var avatar=""
        var zannum=0
        var childInfo:book_detailcommentBean_list_childinfo?=null
        var user_tags:ArrayList<String>?=null


        /**
         * Unlike the top-level entry class, both nested child classes extend baseBean.
         */
        class book_detailcommentBean_list_childinfo:baseBean(){
            var count=0
            var more=0
            var list:ArrayList<book_detailcommentBean_list_childinfolist>?=null
            class book_detailcommentBean_list_childinfolist:baseBean(){
                var id=""
                var user_tags:ArrayList<String>?=null
                var pid=""
                var topic_id=""
                var toid=""
                var touid=""
                var uid=""
                var content=""
                var moment=""
                var createtime=""
                var updatetime=""
                var myStatus=0
                var zannum=0
                var avatar=""
                var nickname=""
                var hfuser:ant_childInfo_list_hfuser?=null
                class ant_childInfo_list_hfuser{
                    var nickname=""
                }
            }
        }
    }
}

/*
 * Holds a nullable list of buyed_record_list rows and a totalPage count starting at 0.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class paymentlist: baseBean() {

    var list:ArrayList<buyed_record_list>?=null
    var totalPage = 0

    class buyed_record_list{
        /**
         * freetype is the only Int field in each row and defaults to 0.
         */
        var freetype=0
        var dyid=""
        var paytype=""
        var shoptitle=""
        var goodstag=""
        var types=""
        var payed=""
        var list_img=""
        var teachername=""
        var paytime=""
        var price=""
    }
}

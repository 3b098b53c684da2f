/*
 * Holds a shared bookshelf: the user's avatar and nickname, a qrurl string, and shelves that each
 * carry a nullable list of books. userInfo and both list levels start null.
 */
package brisanix.think.com.aunt.bean

import java.util.ArrayList

class basesharebookcase3 : baseBean(){
    var userInfo: basesharebookcase3_userInfo?=null;
    var shelfInfo:ArrayList<basesharebookcase3_shelfInfo>?=null;
    var qrurl:String=""
    class basesharebookcase3_userInfo{
        var avatar:String="";
        var nickname:String="";
    }
    class basesharebookcase3_shelfInfo{
        var title:String="";
        var books:ArrayList<basesharebookcase3_shelfInfo_item>?=null;
        class basesharebookcase3_shelfInfo_item{
            var book_name:String="";
            var book_image:String="";
        }

    }
}

/*
 * Holds two title strings, showtitle and moretitle, and an Int showlimit, each with a getter and
 * setter.
 */
package brisanix.think.com.aunt.bean

class bean_daisaijiedu_title : baseBean() {
    private var showtitle:String=""
    private var moretitle:String=""
    /**
     * showlimit defaults to 0, so a bean whose limit was never set reports 0 to any caller that
     * uses it as a count.
     */
    private var showlimit:Int=0

    fun getShowtitle():String{return showtitle}
    fun setShowtitle(showtitle:String){this.showtitle=showtitle}

    fun getMoretitle():String{return moretitle}
    fun setMoretitle(moretitle:String){this.moretitle=moretitle}


    fun getShowlimit():Int{return showlimit}
    fun setShowlimit(showlimit:Int){this.showlimit=showlimit}
}

/*
 * Holds five String fields, each defaulting to empty, on top of baseBean.
 */
package brisanix.think.com.aunt.bean

class bookinfo_sishu : baseBean(){

    var code: String = ""
    var types: String = ""
    var title: String = ""
    var showtitle: String = ""
    var moretitle: String = ""
}

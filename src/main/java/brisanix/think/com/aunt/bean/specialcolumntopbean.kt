package brisanix.think.com.aunt.bean

/**
 *  专栏详情 顶部
 */

class specialcolumntopbean : baseBean() {
    /**
     * id : 146
     * title : 测试专栏2
     */

    var id: String = ""
    /**
     * Fields stay empty strings when missing, never null.
     */
    var title: String = ""
    var detail_img: String = ""
}

package brisanix.think.com.aunt.bean

class bean_bangzhuzhongx : baseBean() {
    var id = ""
    var title = ""
    /**
     * Codes are strings and 3 is not listed, so compare against string literals.
     */
    var types = ""//0专家爱+作业 1有转发灰色专家爱 2企业专家爱 4专家作业 5专家爱+回答
    var content = ""
    var url = ""
}

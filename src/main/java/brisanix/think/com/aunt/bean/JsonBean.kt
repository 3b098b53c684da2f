/*
 * Each city holds its own name and a list of area names, and both default to empty.
 */
package brisanix.think.com.aunt.bean

//省市区数据(assets/province.json)的一个省
class JsonBean {
    var name: String = ""
    var cityList: List<CityBean> = ArrayList()

    class CityBean {
        var name: String = ""
        var area: List<String> = ArrayList()
    }
}

/*
 * Stores camp homework text and images per user and item under the key prefix + userid + "_" + id,
 * so userid "7" and id "12" give "camp_home_string7_12".
 */
package brisanix.think.com.aunt.utils

object Database_camp_homework_save {
    fun setcamp_home_string(tuijian_string: String, userid: String, id: String) {
        SharedPreferenceUtils.save("camp_home_string" + userid + "_" + id, tuijian_string)
    }

    fun getcamp_home_string(userid: String, id: String): String {
        return SharedPreferenceUtils.getString("camp_home_string" + userid + "_" + id, "")
    }

    fun setcamp_home_list_img(tuijian_list_img: String, userid: String, id: String) {
        SharedPreferenceUtils.save("camp_home_list_img" + userid + "_" + id, tuijian_list_img)
    }

    fun getcamp_home_list_img(userid: String, id: String): String {
        return SharedPreferenceUtils.getString("camp_home_list_img" + userid + "_" + id, "")
    }
}

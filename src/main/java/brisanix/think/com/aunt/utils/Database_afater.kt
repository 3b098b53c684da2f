/*
 * Keeps the fields of one recommended item in shared preferences through SharedPreferenceUtils.
 * Each setter saves a string under a fixed key, and the matching getter reads that same key back
 * with an empty default. Only one item is held at a time: a second call to a setter overwrites the
 * earlier value. Fields are independent, so the getters can return values written at different
 * times.
 */
package brisanix.think.com.aunt.utils

object Database_afater {
    /**
     * A setter and its getter match only through the same literal key, so a change to the key must
     * be made in both.
     */
    fun settuijian_userid(user_id: String) {
        SharedPreferenceUtils.save("tuijian_user_id", user_id)
    }

    fun gettuijian_userid(): String {
        return SharedPreferenceUtils.getString("tuijian_user_id", "")
    }

    fun settuijian_string(tuijian_string: String) {
        SharedPreferenceUtils.save("tuijian_string", tuijian_string)
    }

    fun gettuijian_string(): String {
        return SharedPreferenceUtils.getString("tuijian_string", "")
    }

    fun settuijian_types(tuijian_types: String) {
        SharedPreferenceUtils.save("tuijian_types", tuijian_types)
    }

    fun gettuijian_types(): String {
        return SharedPreferenceUtils.getString("tuijian_types", "")
    }

    fun settuijian_dyid(tuijian_dyid: String) {
        SharedPreferenceUtils.save("tuijian_dyid", tuijian_dyid)
    }

    fun gettuijian_dyid(): String {
        return SharedPreferenceUtils.getString("tuijian_dyid", "")
    }

    fun settuijian_title(tuijian_title: String) {
        SharedPreferenceUtils.save("tuijian_title", tuijian_title)
    }

    fun gettuijian_title(): String {
        return SharedPreferenceUtils.getString("tuijian_title", "")
    }

    fun settuijian_summary(tuijian_summary: String) {
        SharedPreferenceUtils.save("tuijian_summary", tuijian_summary)
    }

    fun gettuijian_summary(): String {
        return SharedPreferenceUtils.getString("tuijian_summary", "")
    }

    fun settuijian_master_nickname(tuijian_master_nickname: String) {
        SharedPreferenceUtils.save("tuijian_master_nickname", tuijian_master_nickname)
    }

    /**
     * Reads the key written by settuijian_master_nickname, even though the name repeats the
     * prefix.
     */
    fun gettuijian_tuijian_master_nickname(): String {
        return SharedPreferenceUtils.getString("tuijian_master_nickname", "")
    }

    fun settuijian_list_img(tuijian_list_img: String) {
        SharedPreferenceUtils.save("tuijian_list_img", tuijian_list_img)
    }

    fun gettuijian_list_img(): String {
        return SharedPreferenceUtils.getString("tuijian_list_img", "")
    }

    fun settuijian_teacher_name(tuijian_teacher_name: String) {
        SharedPreferenceUtils.save("tuijian_teacher_name", tuijian_teacher_name)
    }

    fun gettuijian_teacher_name(): String {
        return SharedPreferenceUtils.getString("tuijian_teacher_name", "")
    }

    fun settuijian_textsuffix(tuijian_textsuffix: String) {
        SharedPreferenceUtils.save("tuijian_textsuffix", tuijian_textsuffix)
    }

    fun gettuijian_textsuffix(): String {
        return SharedPreferenceUtils.getString("tuijian_textsuffix", "")
    }

    /**
     * The click count is kept and returned as text; nothing here parses it as a number.
     */
    fun settuijian_clicks(tuijian_clicks: String) {
        SharedPreferenceUtils.save("tuijian_clicks", tuijian_clicks)
    }

    fun gettuijian_clicks(): String {
        return SharedPreferenceUtils.getString("tuijian_clicks", "")
    }
}

/*
 * Supplies a toString that serialises the object's fields to JSON using Gson.
 */
package brisanix.think.com.aunt.bean

import com.google.gson.Gson

/**
 *  描述：baseBean
 */
open class baseBean {
    override fun toString(): String {
     return Gson().toJson(this)
    }
}

/*
 * Function object whose invoke returns a fresh GroupModel on every call.
 */
package brisanix.think.com.aunt

import brisanix.think.com.aunt.model.GroupModel

object GroupModelProvider : () -> GroupModel{
    override fun invoke()= GroupModel()
}

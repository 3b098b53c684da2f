/*
 * Supplies MainModel instances; each invoke builds a new one.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag

import brisanix.think.com.aunt.model.MainModel

object MainModelFactory :()-> MainModel{
    override fun invoke(): MainModel = MainModel()
}

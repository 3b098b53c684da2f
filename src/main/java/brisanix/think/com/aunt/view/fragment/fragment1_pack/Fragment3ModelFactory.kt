/*
 * Function0 that returns a fresh fragment3Model on each invoke, never a shared one.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import brisanix.think.com.aunt.model.fragment3Model

object Fragment3ModelFactory : Function0<fragment3Model> {
    override fun invoke(): fragment3Model{
        return fragment3Model()
    }

}

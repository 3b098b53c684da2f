package brisanix.think.com.aunt.view.fragment

import brisanix.think.com.aunt.model.fragment3Model

/**
 * Stateless factory object: each call returns a new fragment3Model.
 */
internal object frament_newmyself_fragment3Model_2 : () -> fragment3Model {
    override fun invoke(): fragment3Model {
        return fragment3Model()
    }

}

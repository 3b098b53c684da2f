package brisanix.think.com.aunt.view.fragment.fragment1_pack

import brisanix.think.com.aunt.model.fragment3Model

// Lazy initializer that creates the activity's fragment3Model
internal object ChagegoodFragment3Model : () -> fragment3Model {
    /**
     * Each call builds a new instance; nothing is cached here.
     */
    override fun invoke(): fragment3Model {
        return fragment3Model()
    }
}

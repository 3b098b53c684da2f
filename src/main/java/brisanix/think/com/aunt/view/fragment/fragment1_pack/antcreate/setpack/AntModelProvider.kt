package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import brisanix.think.com.aunt.model.AntModel

// Initializer for the lazily created AntModel
internal object AntModelProvider : () -> AntModel {
    /**
     * Builds a new AntModel on every call; any caching is left to the caller.
     */
    override fun invoke(): AntModel {
        return AntModel()
    }
}

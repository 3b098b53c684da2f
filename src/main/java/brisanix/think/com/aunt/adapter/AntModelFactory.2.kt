package brisanix.think.com.aunt.adapter

import brisanix.think.com.aunt.model.AntModel

/**
 * Returns a new AntModel on every call; no instance is shared between callers.
 */
object AntModelFactory : Function0<AntModel> {
    override fun invoke(): AntModel {
        return AntModel()
    }

}

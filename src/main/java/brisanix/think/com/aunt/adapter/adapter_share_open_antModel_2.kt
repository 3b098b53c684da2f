package brisanix.think.com.aunt.adapter

import brisanix.think.com.aunt.model.AntModel

/**
 * Each call builds a new AntModel, so nothing is shared between callers.
 */
object adapter_share_open_antModel_2 : () -> AntModel {
    override fun invoke()= AntModel()
}

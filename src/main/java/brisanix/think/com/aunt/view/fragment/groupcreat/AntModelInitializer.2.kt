package brisanix.think.com.aunt.view.fragment.groupcreat

import brisanix.think.com.aunt.model.AntModel

/**
 * Each call builds a new AntModel; no instance is cached or shared.
 */
internal object AntModelInitializer : () -> AntModel {
    override operator fun invoke(): AntModel {
        return AntModel()
    }
}

package brisanix.think.com.aunt.view.fragment.groupcreat

import brisanix.think.com.aunt.model.MainModel

/**
 * Each call builds a new MainModel; no instance is cached or shared.
 */
internal object MainmodelInitializer : () -> MainModel {
    override operator fun invoke(): MainModel {
        return MainModel()
    }
}

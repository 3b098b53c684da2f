package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import brisanix.think.com.aunt.model.AntModel

object AntModelFactory:ModelProxy<AntModel>(){

    /**
     * Returns a new AntModel on every call; nothing is cached.
     */
    override fun get(): AntModel {
        return AntModel()
    }
}

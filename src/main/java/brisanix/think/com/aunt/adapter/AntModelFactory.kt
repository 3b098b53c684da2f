/*
 * Provides a new AntModel each time it is invoked.
 */
package brisanix.think.com.aunt.adapter

import brisanix.think.com.aunt.model.AntModel

internal object AntModelFactory : ()-> AntModel{
    override fun invoke(): AntModel
    {
        return AntModel()
    }
}

/*
 * Supplies a new AntModel each time this object is called as a function.
 */
package brisanix.think.com.aunt.adapter

import brisanix.think.com.aunt.model.AntModel

//单例模式，用于创建 AntModel
internal object AntModelCreator : () -> AntModel{
    override fun invoke(): AntModel {
        return AntModel()
    }
}

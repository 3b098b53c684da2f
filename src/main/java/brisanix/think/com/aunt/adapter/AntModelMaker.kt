/*
 * Returns a new AntModel on each invocation, so it works as a plain factory function.
 */
package brisanix.think.com.aunt.adapter

import brisanix.think.com.aunt.model.AntModel

object AntModelMaker : () -> AntModel {
    override fun invoke()= AntModel()
}

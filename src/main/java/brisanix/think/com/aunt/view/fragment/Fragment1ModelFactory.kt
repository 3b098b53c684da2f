/*
 * Singleton factory; each invoke() returns a new fragment1Model instance.
 */
package brisanix.think.com.aunt.view.fragment

import brisanix.think.com.aunt.model.fragment1Model

object Fragment1ModelFactory : () -> fragment1Model
{
    override fun invoke(): fragment1Model =fragment1Model()

}

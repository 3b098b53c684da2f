/*
 * Function reference to fragment1Model's no-argument constructor; each call builds a new instance.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import brisanix.think.com.aunt.model.fragment1Model

val Fragment1ModelFactory: () -> fragment1Model = ::fragment1Model

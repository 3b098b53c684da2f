/*
 * Function reference to AntModel's no-argument constructor; each call builds a new instance.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import brisanix.think.com.aunt.model.AntModel

val AntModelFactory: () -> AntModel = ::AntModel

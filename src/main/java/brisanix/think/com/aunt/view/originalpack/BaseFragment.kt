/*
 * Base for fragments: an empty click hook, and getemuid defaulting to 0.
 */
package brisanix.think.com.aunt.view.originalpack

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
    open fun init_click() {
    }

    open fun getemuid():Int{return 0}

}

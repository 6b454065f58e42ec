// Stand-in for androidx fragment-ktx's viewModels() (androidx.fragment:fragment-ktx is not served):
// a ViewModel scoped to the fragment, made by its default factory on first use.
package androidx.fragment.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Takes no owner or factory producers, unlike fragment-ktx's viewModels(), which accepts both.
 */
inline fun <reified VM : ViewModel> Fragment.viewModels(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[VM::class.java] }

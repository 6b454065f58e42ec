// Stand-in for jetpackmvvm's BaseViewModel (me.hgj.jetpackmvvm, not served): the ViewModel that
// the request extensions in me.hgj.jetpackmvvm.ext run on.
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()

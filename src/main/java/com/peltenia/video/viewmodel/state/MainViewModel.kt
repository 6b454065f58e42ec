package com.peltenia.video.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** Page state of the main screens. */
class MainViewModel : BaseViewModel()

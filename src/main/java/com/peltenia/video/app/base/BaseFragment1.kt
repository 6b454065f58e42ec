/*
 * Binds the view by reflection in onCreateView, then runs subclass setup each time a view is
 * created. Lazy loading is tied to the view: isFirst resets with each new view, the delayed call
 * is posted on the first resume after that, and onDestroyView cancels it.
 */
package com.peltenia.video.app.base

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * Fragment base with a view binding: the binding class is the second type argument and is made by
 * its static inflate(LayoutInflater, ViewGroup, boolean). initView and createObserver run when the
 * view exists; lazyLoadData runs once, lazyLoadTime ms after the first resume.
 */
abstract class BaseFragment1<VM : BaseViewModel, VB : ViewBinding> : Fragment() {

    lateinit var mViewBind: VB

    lateinit var mActivity: AppCompatActivity

    private var isFirst = true

    private val handler = Handler(Looper.getMainLooper())

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun lazyLoadData() {}

    open fun lazyLoadTime(): Long = 300

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        mActivity = context as AppCompatActivity
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBind = inflateBinding(javaClass, 1, inflater, container) as VB
        return mViewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset here so a view recreated from the back stack loads again.
        isFirst = true
        initView(savedInstanceState)
        createObserver()
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            // The view check skips the load if the view has gone; e.g. with the default 300, the
            // load runs 300 ms after resume.
            handler.postDelayed({ if (view != null) lazyLoadData() }, lazyLoadTime())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null removes every pending callback, cancelling a lazy load that hasn't run yet.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        /** Calls inflate(LayoutInflater, ViewGroup, boolean) of the binding named by type argument [index]. */
        fun inflateBinding(cls: Class<*>, index: Int, inflater: LayoutInflater, container: ViewGroup?): Any {
            var type: Class<*>? = cls
            // Climbs to the nearest parameterized superclass; if none is found, type!! throws
            // NullPointerException.
            while (type != null && type.genericSuperclass !is ParameterizedType) type = type.superclass
            val bindingClass = (type!!.genericSuperclass as ParameterizedType).actualTypeArguments[index] as Class<*>
            // attachToParent is false because the fragment manager adds the returned root itself.
            return bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, inflater, container, false)!!
        }
    }
}

/*
 * Wraps a platform LayoutInflater so that listeners hear about each view it creates and each
 * hierarchy it inflates. Every inflate overload forwards to the base inflater inside
 * onViewInflation. That call pushes the inflation root onto a stack, so creation callbacks can
 * report which root they belong to. View creation reaches dispatchViewCreation either through
 * onCreateView or through factory wrappers installed on the base inflater, and those wrappers call
 * back into this instance. Factories already on the base inflater are rebound to each new wrapper
 * by writing LayoutInflater's private factory fields through reflection. wrapContext yields a
 * ContextWrapper whose layout inflater service returns one lazily built wrapper.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.tencent.wemeet.ktextensions.getViewTreeChildren
import java.lang.reflect.Field
import java.util.Stack
import java.util.concurrent.CopyOnWriteArrayList
import org.xmlpull.v1.XmlPullParser

/**
 * A layout inflater that notifies its [InflateListener]s about every view it creates
 * and every view hierarchy it inflates, including all the children in the hierarchies.
 */
class ObservableLayoutInflater : LayoutInflater {
    /**
     * Unwraps systemInflater down to its innermost non-observable inflater. Any factory already on
     * that inflater must be an ObservableFactory, or the cast throws. It is replaced by a clone
     * bound to this instance, so creation callbacks reach this wrapper's listeners. The field is
     * written directly because the platform setter throws once a factory is set.
     */
    constructor(systemInflater: LayoutInflater, context: Context?) : super(context) {
        baseInflater = getBaseInflater(systemInflater)
        if (baseInflater.factory != null) {
            @Suppress("UNCHECKED_CAST")
            forceSetFactory(baseInflater, (baseInflater.factory!! as ObservableFactory<LayoutInflater.Factory>).clone(this))
        }
        if (baseInflater.factory2 != null) {
            @Suppress("UNCHECKED_CAST")
            forceSetFactory2(baseInflater, (baseInflater.factory2!! as ObservableFactory<LayoutInflater.Factory2>).clone(this))
        }
    }

    /**
     * Used by cloneInContext, so systemInflater here is already a clone of a base inflater and is
     * not unwrapped. The listeners are copied, so the clone reports to everyone who observed the
     * original.
     */
    constructor(systemInflater: LayoutInflater, original: ObservableLayoutInflater, newContext: Context?) : super(original, newContext) {
        baseInflater = systemInflater
        listeners.addAll(original.listeners)
        if (baseInflater.factory != null) {
            @Suppress("UNCHECKED_CAST")
            forceSetFactory(baseInflater, (baseInflater.factory!! as ObservableFactory<LayoutInflater.Factory>).clone(this))
        }
        if (baseInflater.factory2 != null) {
            @Suppress("UNCHECKED_CAST")
            forceSetFactory2(baseInflater, (baseInflater.factory2!! as ObservableFactory<LayoutInflater.Factory2>).clone(this))
        }
    }

    private val baseInflater: LayoutInflater
    /**
     * Copy-on-write, so a listener may add or remove listeners while it is being notified.
     */
    private val listeners = CopyOnWriteArrayList<InflateListener>()
    /**
     * The top entry is the root of the outermost inflate call in progress. Null is pushed when
     * that call has no root.
     */
    private var inflationRootViews = Stack<ViewGroup?>()
    /**
     * True only while a view is being constructed. An inflate call made meanwhile, such as a
     * custom view inflating its own layout, counts as nested.
     */
    private var creatingView = false
    private fun createViewByBaseInflater(name: String, prefix: String?, attrs: AttributeSet?): View? {
        return baseInflater.createView(name, prefix, attrs)
    }

    /**
     * The finally resets the flag even if construction throws. A null result is returned without
     * notifying anyone.
     */
    private fun dispatchViewCreation(viewCreator: () -> View?): View? {
        creatingView = true
        val view = try {
            viewCreator()
        } finally {
            creatingView = false
        }

        if (view == null) {
            return null
        }

        listeners.forEach {
            it.onViewCreated(view, getCurrentRootView())
        }
        return view
    }

    private fun getCurrentRootView(): ViewGroup? {
        return if (inflationRootViews.empty()) null else inflationRootViews.peek()
    }

    /**
     * Tries each prefix in order. For example, "TextView" resolves on the first try as
     * android.widget.TextView, while "WebView" misses there with ClassNotFoundException and
     * succeeds with android.webkit. If no prefix works, the superclass falls back to its own
     * default prefix.
     */
    private fun onCreateViewInner(name: String, attrs: AttributeSet?): View? {
        sClassPrefixList.forEach { prefix ->
            try {
                val view = createViewByBaseInflater(name, prefix, attrs)
                if (view != null) {
                    return view
                }
            } catch (e: ClassNotFoundException) {
                // In this case we want to let the base class take a crack
                // at it.
            }
        }
        return super.onCreateView(name, attrs)
    }

    /**
     * A nested call does not push its root, so views created inside it are still reported against
     * the outer root. The child count is recorded before inflating so the views added by this call
     * can be told apart afterwards.
     */
    private fun onViewInflation(root: ViewGroup?, action: () -> View): View {
        val isNestScope = creatingView
        if (!isNestScope) {
            inflationRootViews.push(root)
        }
        val childCountBefore = root?.childCount ?: 0

        val inflationRoot = try {
            action()
        } finally {
            if (!isNestScope) {
                inflationRootViews.pop()
            }
        }
        // When the base inflater returns the root itself (attached to root), the children this
        // inflation added to that root (all of a <merge>'s) are reported in place of the root.
        val trueRoots = if (inflationRoot == root && !isNestScope) {
            (childCountBefore until (inflationRoot as ViewGroup).childCount).map { inflationRoot.getChildAt(it) }
        } else {
            listOf(inflationRoot)
        }

        // Setting this inflater on every ViewStub in the tree means layouts inflated later by
        // those stubs are observed too.
        for (trueRoot in trueRoots) {
            trueRoot.getViewTreeChildren().forEach {
                if (it is ViewStub) {
                    it.layoutInflater = this
                }
            }

            listeners.forEach {
                it.onViewTreeInflated(trueRoot, root, isNestScope)
            }
        }

        return inflationRoot
    }

    fun addListener(listener: InflateListener) {
        listeners.add(listener)
    }

    /**
     * Clones the base inflater so the new context is used for view creation, then wraps the clone
     * with the same listeners.
     */
    override fun cloneInContext(newContext: Context?): LayoutInflater {
        val clonedBaseInflater = baseInflater.cloneInContext(newContext)
        return ObservableLayoutInflater(clonedBaseInflater, this, newContext)
    }

    override fun inflate(parser: XmlPullParser?, root: ViewGroup?): View {
        return onViewInflation(root) {
            baseInflater.inflate(parser, root)
        }
    }

    override fun onCreateView(name: String, attrs: AttributeSet?): View? {
        return dispatchViewCreation { onCreateViewInner(name, attrs) }
    }

    fun removeListener(listener: InflateListener) {
        listeners.remove(listener)
    }

    // the dispatch operation is done by setting FactoryMerger or FactoryWrapper to baseInflater, with this
    // the baseInflater delegates the view creation to ObservableLayoutInflater
    override fun setFactory(factory: LayoutInflater.Factory) {
        // With no factory yet, the new one is wrapped alone. Otherwise, the new factory and the
        // existing one are combined in a FactoryMerger that asks the new one first. The field is
        // cleared first so the platform setter accepts a second factory. super.setFactory records
        // the factory on this instance as well.
        val originalFactory = baseInflater.factory
        if (originalFactory == null) {
            baseInflater.factory = FactoryWrapper(this, factory)
        } else {
            // merge the new factory with the one already set on the base inflater
            forceSetFactory(baseInflater, null)
            baseInflater.factory = FactoryMerger(this, factory, null, originalFactory, baseInflater.factory2)
        }
        super.setFactory(factory)
    }

    /**
     * Same scheme as setFactory, but the merger receives the new factory both as its Factory and
     * as its Factory2.
     */
    override fun setFactory2(factory: LayoutInflater.Factory2) {
        val originalFactory = baseInflater.factory
        if (originalFactory == null) {
            baseInflater.factory2 = FactoryWrapper2(this, factory)
        } else {
            // merge the new factory with the one already set on the base inflater
            forceSetFactory(baseInflater, null)
            baseInflater.factory2 = FactoryMerger(this, factory, factory, originalFactory, baseInflater.factory2)
        }
        super.setFactory2(factory)
    }

    /**
     * Setting an identical filter is skipped; otherwise, the filter goes to both the base inflater
     * and this instance.
     */
    override fun setFilter(filter: LayoutInflater.Filter?) {
        if (filter == this.filter) {
            return
        }
        baseInflater.filter = filter
        super.setFilter(filter)
    }

    /**
     * Each inflate overload differs only in the base call it forwards through onViewInflation.
     */
    override fun inflate(resource: Int, root: ViewGroup?): View {
        return onViewInflation(root) {
            baseInflater.inflate(resource, root)
        }
    }

    override fun inflate(resource: Int, root: ViewGroup?, attachToRoot: Boolean): View {
        return onViewInflation(root) {
            baseInflater.inflate(resource, root, attachToRoot)
        }
    }

    override fun inflate(parser: XmlPullParser?, root: ViewGroup?, attachToRoot: Boolean): View {
        return onViewInflation(root) {
            baseInflater.inflate(parser, root, attachToRoot)
        }
    }

    /**
     * The parent is ignored; resolution is the same as in the two-argument overload.
     */
    override fun onCreateView(parent: View?, name: String, attrs: AttributeSet?): View? {
        return dispatchViewCreation { onCreateViewInner(name, attrs) }
    }

    // methods about factories
    interface ObservableFactory<T> {
        var inflater: ObservableLayoutInflater
        fun clone(inflater: ObservableLayoutInflater): T
    }

    /**
     * A name containing a dot is treated as fully qualified and is built by the base inflater with
     * no prefix, then reported to listeners. Any other name goes to the wrapped factory, and its
     * result is not dispatched from here.
     */
    open class FactoryWrapper(override var inflater: ObservableLayoutInflater, val baseFactory: LayoutInflater.Factory) : LayoutInflater.Factory,
        ObservableFactory<FactoryWrapper> {
        override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
            return if (name.indexOf('.') >= 0) { // custom view
                inflater.dispatchViewCreation { inflater.createViewByBaseInflater(name, null, attrs) }
            } else {
                baseFactory.onCreateView(name, context, attrs)
            }
        }

        override fun clone(inflater: ObservableLayoutInflater): FactoryWrapper {
            return FactoryWrapper(inflater, baseFactory)
        }
    }

    /**
     * Same split as FactoryWrapper, but the parent-aware Factory2 call is used for unqualified
     * names.
     */
    class FactoryWrapper2(inflater: ObservableLayoutInflater, val baseFactory2: Factory2) : FactoryWrapper(inflater, baseFactory2),
        LayoutInflater.Factory2 {
        override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
            return if (name.indexOf('.') >= 0) { // custom view
                inflater.dispatchViewCreation { inflater.createViewByBaseInflater(name, null, attrs) }
            } else {
                baseFactory2.onCreateView(parent, name, context, attrs)
            }
        }

        override fun clone(inflater: ObservableLayoutInflater): FactoryWrapper2 {
            return FactoryWrapper2(inflater, baseFactory2)
        }
    }

    /**
     * mF1 and mF12 come from the newly set factory, and mF2 and mF22 from the one already present.
     * For an unqualified name, the new factory is asked first and the old one only if the new one
     * returns null.
     */
    @Suppress("DEPRECATION")
    class FactoryMerger(override var inflater: ObservableLayoutInflater, private val mF1: Factory, private val mF12: Factory2?, private val mF2: Factory, private val mF22: Factory2?) :
        Factory2,
        ObservableFactory<FactoryMerger> {
        override fun clone(inflater: ObservableLayoutInflater): FactoryMerger {
            return FactoryMerger(inflater, mF1, mF12, mF2, mF22)
        }

        override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
            return if (name.indexOf('.') >= 0) { // custom view
                inflater.dispatchViewCreation { inflater.createViewByBaseInflater(name, null, attrs) }
            } else {
                val v = mF1.onCreateView(name, context, attrs)
                v ?: mF2.onCreateView(name, context, attrs)
            }
        }

        override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
            return if (name.indexOf('.') >= 0) { // custom view
                inflater.dispatchViewCreation { inflater.createViewByBaseInflater(name, null, attrs) }
            } else {
                // The Factory2 form is preferred when it exists. For example, with mF12 null,
                // mF1.onCreateView(name, context, attrs) is used instead.
                val v = if (mF12 != null) mF12.onCreateView(parent, name, context, attrs) else mF1.onCreateView(name, context, attrs)
                if (v != null) {
                    v
                } else {
                    if (mF22 != null) mF22.onCreateView(parent, name, context, attrs) else mF2.onCreateView(name, context, attrs)
                }
            }
        }
    }

    // data types
    interface InflateListener {
        /**
         * Called once for each view created through dispatchViewCreation, with the root at the top
         * of the stack, which may be null.
         */
        fun onViewCreated(child: View, root: ViewGroup?)
        /**
         * Called once for each top-level view of an inflation. inflateOnViewCreating is true when
         * the inflation happened during another view's construction.
         */
        fun onViewTreeInflated(view: View, root: ViewGroup?, inflateOnViewCreating: Boolean)
    }

    companion object {
        /**
         * The inflater is built on first request and reused afterwards. The base inflater is
         * cloned with the wrapper as its context, so inflated views receive the wrapper. Every
         * other service lookup goes to the base context.
         */
        fun wrapContext(context: Context?): ContextWrapper {
            return object : ContextWrapper(context) {
                private val layoutInflater: ObservableLayoutInflater by lazy {
                    // Create a layoutInflater from the base with the new context
                    val baseLayoutInflater = baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val cloneLayoutInflater = getBaseInflater(baseLayoutInflater).cloneInContext(this)
                    ObservableLayoutInflater(cloneLayoutInflater, this)
                }

                override fun getSystemService(name: String): Any? {
                    return if (name == Context.LAYOUT_INFLATER_SERVICE) {
                        layoutInflater
                    } else {
                        super.getSystemService(name)
                    }
                }
            }
        }

        /**
         * Looked up once. A missing field surfaces when forceSetFactory first touches it and is
         * rethrown there as a RuntimeException.
         */
        private val fieldFactory: Field by lazy {
            val fieldFactory = LayoutInflater::class.java.getDeclaredField("mFactory")
            fieldFactory.isAccessible = true
            fieldFactory
        }

        private val fieldFactory2: Field by lazy {
            val fieldFactory2 = LayoutInflater::class.java.getDeclaredField("mFactory2")
            fieldFactory2.isAccessible = true
            fieldFactory2
        }

        private fun forceSetFactory(inflater: LayoutInflater, factory: LayoutInflater.Factory?) {
            try {
                fieldFactory.set(inflater, factory)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }

        private fun forceSetFactory2(inflater: LayoutInflater, factory: LayoutInflater.Factory2?) {
            try {
                fieldFactory2.set(inflater, factory)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }

        private val sClassPrefixList = arrayOf(
            "android.widget.",
            "android.webkit.",
            "android.app."
        )

        // get base layout inflater that are not ObservableLayoutInflater
        internal fun getBaseInflater(inflater: LayoutInflater): LayoutInflater {
            return if (inflater is ObservableLayoutInflater) {
                getBaseInflater(inflater.baseInflater)
            } else {
                inflater
            }
        }
    }
}

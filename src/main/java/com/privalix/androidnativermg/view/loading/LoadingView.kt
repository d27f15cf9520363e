package com.privalix.androidnativermg.view.loading

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.privalix.androidnativermg.R
import java.io.IOException
import java.io.Serializable
import java.util.HashMap

/*
    ● LoadingView switches between the Normal, Loading, Empty and Error states.

    ● How it works:
        1) the children defined in XML are the content of the Normal state,
           their visibility is remembered when the state views are initialized
        2) loading, error and empty layouts are inflated and added as hidden children
        3) showing a state hides all children and shows only the views of that state
        4) showing the Normal state restores the remembered visibility of the XML children
        5) the last state is saved and restored together with the view state
 */
open class LoadingView
/**
 * Generates the (Context, AttributeSet) constructor that XML inflation needs.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyle) {

    /**
     * Custom state layouts should use the same IDs as the default ones
     * (progressBar, txtErrorMessage, btnErrorRetry, textLoadingViewEmptyMessage)
     */

    companion object {
        /**
         * Carries lastState and the initial-state flag across view recreation.
         */
        class SavedState : BaseSavedState {
            var loadingState: LoadingState? = null
            var isInitialStateConsumed: Boolean = false

            constructor(superState: Parcelable) : super(superState)

            private constructor(parcel: Parcel) : super(parcel) {
                // Reads fields in the same order writeToParcel writes them: state first, then the
                // flag.
                loadingState = parcel.readSerializable() as LoadingState
                isInitialStateConsumed = parcel.readInt() == 1
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                super.writeToParcel(out, flags)
                // Every LoadingState written here must implement Serializable, or this cast
                // throws.
                out.writeSerializable(loadingState as Serializable)
                // Parcel has no boolean writer here, so the flag is stored as 1 or 0.
                out.writeInt(if (isInitialStateConsumed) 1 else 0)
            }

            companion object CREATOR : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    private var isInitialStateConsumed = false
    private var normalView: Map<View, Int?>? = null
    private var lastState: LoadingState = Normal
    private var loadingLayoutId = R.layout.layout_loading_view_default_loading
    private var errorLayoutId = R.layout.layout_loading_view_default_error
    private var emptyLayoutId = R.layout.layout_loading_view_default_empty
    // A resource boolean, so the value can differ per configuration. When true, Normal children
    // keep their visibility while another state is shown.
    private val shouldRemoveChildrenViews = context.resources.getBoolean(R.bool.should_remove_normal_view_children)
    private var errorAction: OnErrorAction = OnErrorAction.Home
    private val loadingView: View
    private val errorView: View
    private val emptyView: View
    private val txtErrorMessage: AppCompatTextView?
    private val buttonErrorRetry: AppCompatButton?
    private var errorMessageMapping: (Throwable) -> String

    val currentState: LoadingState
        get() = lastState

    init {
        // Android saves and restores view state only for views with an id, so lastState would be
        // lost without one.
        if (id != View.NO_ID) {
            if (attrs != null) {
                val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.LoadingView, 0, 0)
                loadingLayoutId =
                    styledAttributes.getResourceId(R.styleable.LoadingView_loading_layout, loadingLayoutId)
                errorLayoutId =
                    styledAttributes.getResourceId(R.styleable.LoadingView_error_layout, errorLayoutId)
                emptyLayoutId =
                    styledAttributes.getResourceId(R.styleable.LoadingView_empty_layout, emptyLayoutId)
                styledAttributes.recycle()
            }
            // Not attached: the view gets this layout's params but is added only in
            // initializeViews.
            loadingView = LayoutInflater.from(context).inflate(
                loadingLayoutId,
                this,
                false
            )
            errorView = LayoutInflater.from(context).inflate(
                errorLayoutId,
                this,
                false
            )
            emptyView = LayoutInflater.from(context).inflate(
                emptyLayoutId,
                this,
                false
            )
            // State views start hidden so only XML content shows until a state is set.
            loadingView.visibility = View.GONE
            errorView.visibility = View.GONE
            emptyView.visibility = View.GONE
            txtErrorMessage = errorView.findViewById(R.id.txtErrorMessage)
            buttonErrorRetry = errorView.findViewById(R.id.btnErrorRetry)
            try {
                val progressBar: ProgressBar? = loadingView.findViewById(R.id.progressBar)
                progressBar?.let {
                    progressBar.indeterminateDrawable
                        .setColorFilter(
                            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                ContextCompat.getColor(context, R.color.colorProgressBar),
                                BlendModeCompat.SRC_ATOP
                            )
                        )
                }
            } catch (e: ClassCastException) {
                // ignore when the progressBar view is not a ProgressBar
            }

            // IOException maps to the no-internet text, CustomThrowable supplies its own string
            // resource, and anything else gets the generic message.
            errorMessageMapping = {
                val errorStringId = when (it) {
                    is IOException -> R.string.loading_view_default_error_no_internet
                    is CustomThrowable -> it.errorMsg
                    else -> R.string.loading_view_error_state_message
                }
                (it as? CustomThrowable)?.let {
                    // Only a CustomThrowable with btnActionTxt changes the button text. Other
                    // errors leave the current text in place.
                    it.btnActionTxt?.let {
                        buttonErrorRetry?.text = context.getString(it)
                    }
                }
                context.getString(errorStringId)
            }
        } else {
            throw IllegalStateException("LoadingView should have unique id set in xml")
        }
    }

    /**
     * lambda set here will be called with last provided error action when you click inside error state button
     */
    fun setReloadClickErrorAction(action: (OnErrorAction) -> Unit) {
        // errorAction is read at click time, so the click uses the latest Error state's action. It
        // is Home before any error.
        buttonErrorRetry?.setOnClickListener {
            action(errorAction)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        superState?.let {
            val savedState = SavedState(it)
            savedState.loadingState = lastState
            savedState.isInitialStateConsumed = isInitialStateConsumed
            return savedState
        }
        // Reached only when super returns null, so no custom state is saved.
        return super.onSaveInstanceState()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is SavedState -> {
                super.onRestoreInstanceState(state.superState)
                // showState runs initializeViews, so restoring works even before any other
                // showState call.
                state.loadingState?.let {
                    lastState = it
                    showState(it)
                }
                // Restored after the state is shown, so a later showInitialState cannot overwrite
                // the restored state.
                isInitialStateConsumed = state.isInitialStateConsumed
            }
            else -> {
                super.onRestoreInstanceState(state)
            }
        }
    }

    /**
     * Displays initialState only once to not overwrite last state when not required
     */
    fun showInitialState(initialState: InitialState) {
        if (!isInitialStateConsumed) {
            when (initialState) {
                InitialState.Normal -> showState(Normal)
                InitialState.Loading -> showState(Loading)
                InitialState.Empty -> showState(Empty)
            }
            isInitialStateConsumed = true
        }
    }

    /** Inits views, shows the layout of the given state
     * How it works:
     * 1) on first call all xml defined children are saved in normalView and the state views are added
     * 2) the saved children are restored when the Normal state is shown again
     * 3) the shown state is remembered as the last state
     */
    fun showState(loadingState: LoadingState) {
        // Must run first so the Normal snapshot is taken before the state views are added.
        initializeViews()
        when (loadingState) {
            // The snapshot is refreshed first, so Normal restores the children's latest values.
            is Normal -> {
                hideAllViews()
                showStateLayout(normalView)
            }
            is Loading -> showStateLayout(loadingView)
            is Empty -> showStateLayout(emptyView)
            is Error -> {
                showStateLayout(errorView, errorMessageMapping.invoke(loadingState.throwable))
                // Stored only for Error. The retry button uses it when clicked.
                errorAction = loadingState.errorAction
            }
        }
        lastState = loadingState
    }

    private fun showStateLayout(mapOfViews: Map<View, Int?>?) {
        // While still in Normal, this refreshes the snapshot, so the restored values are the
        // latest ones.
        hideAllViews()
        mapOfViews?.forEach {
            // Children whose saved visibility is null are skipped.
            it.value?.let { state ->
                it.key?.visibility = state
            }
        }
    }

    // Open for subclasses. errorMessage is passed only for the Error state.
    protected open fun showStateLayout(stateView: View, errorMessage: String? = null) {
        hideAllViews()
        stateView.visibility = View.VISIBLE
        errorMessage?.let {
            txtErrorMessage?.text = it
        }
    }

    private fun initializeViews() {
        if (normalView == null || normalView.isNullOrEmpty()) {
            // Snapshot taken before the state views are added, so it holds only Normal content.
            normalView = getAllChildren()
            addView(loadingView)
            addView(errorView)
            addView(emptyView)
        }
    }

    private fun hideAllViews() {
        // State views are hidden before the snapshot, so they are recorded as GONE and stay hidden
        // when Normal is restored.
        loadingView.visibility = View.GONE
        errorView.visibility = View.GONE
        emptyView.visibility = View.GONE
        val allChildren: Map<View, Int?>? = getAllChildren()
        if (checkIfStateHasToBeSaved(allChildren))
            normalView = allChildren
        if (!shouldRemoveChildrenViews) {
            allChildren?.forEach { it.key?.visibility = View.GONE }
        }
    }

    // Maps each child to its visibility at call time. HashMap keeps no child order.
    private fun getAllChildren(): Map<View, Int?> {
        val mapOfViews: MutableMap<View, Int?> = HashMap()
        val childViewCount: Int = this.childCount
        for (x in 0 until childViewCount) {
            val childView = getChildAt(x)
            mapOfViews[childView] = childView?.visibility
        }
        return mapOfViews
    }

    private fun checkIfStateHasToBeSaved(mapOfViews: Map<View, Int?>?): Boolean {
        mapOfViews?.let {
            for (entry in it) {
                val value = entry.value
                // save only while in Normal state and some child is not gone
                if ((lastState is Normal) && value != null && value != View.GONE) {
                    return true
                }
            }
        }
        // False keeps the previous snapshot, for example when moving between non-Normal states
        // where every child is already GONE.
        return false
    }

    /**
     * Applies string res to the message of the empty state layout
     */
    fun setTextLoadingViewEmptyMessage(resId: Int) {
        // Custom empty layouts must contain this id, or the call throws.
        emptyView.findViewById<AppCompatTextView>(R.id.textLoadingViewEmptyMessage)?.text = context.getString(resId)
    }

    /**
     * Allows to change visibilityState of one child of the Normal state without reinitializing state,
     * the new visibility is applied when the Normal state is shown again
     *
     * @param source is children view defined in Normal XML
     * @param newVisibilityState visibility to restore for the source view
     */
    fun updateVisibilityState(source: View, newVisibilityState: Int) {
        // While Normal is shown, the live visibility is captured on the next state change, so
        // changes made here would be overwritten.
        if (lastState is Normal) return
        // Builds a new map that replaces the snapshot. Views absent from the snapshot are ignored.
        val initialNormalMapWithUpdatedVisibility = HashMap<View, Int?>()
        normalView?.forEach {
            val currentViewVisibilityState =
                if (it.key == source) newVisibilityState
                else it.value
            initialNormalMapWithUpdatedVisibility[it.key] = currentViewVisibilityState
        }
        normalView = initialNormalMapWithUpdatedVisibility
    }
}

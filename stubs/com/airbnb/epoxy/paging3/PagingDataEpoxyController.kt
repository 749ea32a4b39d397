/*
 * Stand-in for epoxy-paging3's PagingDataEpoxyController (epoxy-paging3 and paging-runtime are not
 * served). It presents PagingData through paging-common's PagingDataPresenter: each change of the
 * loaded list rebuilds the models, and binding a cell reads its item so Paging loads around it.
 */
package com.airbnb.epoxy.paging3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class PagingDataEpoxyController<T : Any> : EpoxyController() {

    private val presenter = object : PagingDataPresenter<T>(Dispatchers.Main.immediate) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            requestModelBuild()
        }
    }

    /** Presents [pagingData] while [lifecycle] lasts, replacing the data submitted before. */
    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        lifecycle.coroutineScope.launch { presenter.collectFrom(pagingData) }
    }

    /** The model of the item at [currentPosition]; [item] is null for a placeholder not loaded yet. */
    abstract fun buildItemModel(currentPosition: Int, item: T?): EpoxyModel<*>

    /** Adds the item models; override to add other models around them. */
    protected open fun addModels(models: List<EpoxyModel<*>>) {
        super.add(models)
    }

    final override fun buildModels() {
        addModels((0 until presenter.size).map { buildItemModel(it, presenter.peek(it)) })
    }

    override fun onModelBound(
        holder: EpoxyViewHolder,
        boundModel: EpoxyModel<*>,
        position: Int,
        previouslyBoundModel: EpoxyModel<*>?,
    ) {
        // Reading the item tells Paging which position is shown, so it loads the pages around it.
        if (position < presenter.size) presenter[position]
    }
}

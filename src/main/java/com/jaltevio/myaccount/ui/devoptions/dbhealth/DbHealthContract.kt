/*
 * Backs the storage health screen. The executor loads table counts and orphaned-data counts on the
 * io dispatcher, at bootstrap and on each refresh, and dispatches them as one loaded list.
 * Cleaning deletes orphaned data and then reloads. Sharing turns the shown rows into email text
 * that is published as a side effect. The view model builds the store, binds it to the fragment
 * from create to destroy, and disposes it when cleared.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthFragment.DbHealthEvent
import dbhealth.DbHealthReporter
import dbhealth.DbHealthRow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvi.events
import orphaned.OrphanedDataSource

/** The storage's health: the counts of its tables and of its orphaned data, cleaning and sharing them. */
interface DbHealthContract : Store<DbHealthEvent, DbHealthContract.DbHealthState, DbHealthContract.DbHealthSideEffect> {
    sealed class DbHealthState {
        /**
         * Shown until the first load has finished.
         */
        data object DbHealthStateEmpty : DbHealthState()
        data class DbHealthStateLoaded(val rows: List<DbHealthRow>) : DbHealthState()
    }

    sealed class DbHealthSideEffect {
        data class ShowFeedbackEmail(val emailContent: String, val feedbackEmailAddress: String) : DbHealthSideEffect()
    }
}

/**
 * mainContext runs the executor's scope, where states are dispatched and side effects published;
 * ioContext runs only the storage calls.
 */
class DbHealthExecutor(
    private val reporter: DbHealthReporter,
    private val orphanedData: OrphanedDataSource,
    private val feedbackEmailAddress: String,
    mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<DbHealthEvent, Unit, DbHealthContract.DbHealthState, DbHealthContract.DbHealthState, DbHealthContract.DbHealthSideEffect>(mainContext) {
    override fun executeAction(action: Unit) = refresh()

    /**
     * Sharing formats the rows the view sends with the event rather than reading storage again.
     * Each row becomes its title and value joined by a colon, with a null part left out, and rows
     * are joined by line breaks: a row titled Articles with value 42 gives Articles: 42.
     */
    override fun executeIntent(intent: DbHealthEvent) = when (intent) {
        DbHealthEvent.RefreshClicked -> refresh()
        // Cleaning and the refresh after it share one coroutine, so the counts are read only after
        // the deletion has finished.
        DbHealthEvent.CleanDbClicked -> {
            scope.launch {
                withContext(ioContext) { orphanedData.deleteOrphanedData() }
                refresh()
            }
            // The when is the function's Unit result, so this branch must yield Unit rather than
            // the launched Job.
            Unit
        }
        is DbHealthEvent.ShareClicked -> publish(
            DbHealthContract.DbHealthSideEffect.ShowFeedbackEmail(
                intent.dbHealthRows.joinToString("\n") { row -> listOfNotNull(row.title, row.value).joinToString(": ") },
                feedbackEmailAddress,
            ),
        )
    }

    /**
     * Each refresh runs in its own coroutine; if two overlap, whichever finishes last sets the
     * rows. Storage stats come first in the list and orphaned-data stats after them.
     */
    private fun refresh() {
        scope.launch {
            val rows = withContext(ioContext) { reporter.getRealmStats() + reporter.getOrphanedDataStats() }
            dispatch(DbHealthContract.DbHealthState.DbHealthStateLoaded(rows))
        }
    }
}

/**
 * Built like the other screens: the default store factory, a Unit bootstrap that loads at once,
 * and a reducer that takes each dispatched state as the new state.
 */
class DbHealthViewModel(executor: DbHealthExecutor) : ViewModel() {
    private val store: DbHealthContract = object : DbHealthContract,
        Store<DbHealthEvent, DbHealthContract.DbHealthState, DbHealthContract.DbHealthSideEffect> by DefaultStoreFactory().create(
            name = "DbHealthStore",
            initialState = DbHealthContract.DbHealthState.DbHealthStateEmpty,
            bootstrapper = SimpleBootstrapper(Unit),
            executorFactory = { executor },
            reducer = Reducer<DbHealthContract.DbHealthState, DbHealthContract.DbHealthState> { it },
        ) {}

    fun bind(view: DbHealthFragment, lifecycle: Lifecycle) {
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, Dispatchers.Main.immediate) {
            view.events bindTo store
            store.states bindTo view
            store.labels bindTo { view.handleSideEffect(it) }
        }
    }

    /**
     * Disposing the store ends its scope, which cancels any load or clean still running.
     */
    override fun onCleared() = store.dispose()
}

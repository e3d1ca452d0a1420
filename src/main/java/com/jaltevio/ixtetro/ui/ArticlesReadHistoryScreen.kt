/*
 * Shows the user's read-article history, with a top bar action that asks for confirmation before
 * clearing it. ArticlesReadHistoryScreen starts the load, collects the view model's uiState with
 * lifecycle awareness and passes it to ArticlesReadHistoryScreenContent, which chooses loading,
 * error, empty or list content. Whether the confirmation dialog is shown is kept as local
 * remembered state. Confirming calls clearReadHistory and then hides the dialog.
 * FullscreenCenteredBox centers the loading and error placeholders in the whole available area.
 */
package com.jaltevio.ixtetro.ui

import resources.ArticleDrawables
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ixtetro.compose.EmptyArticlesReadHistory as ArticlesEmptyState
import app.ixtetro.compose.ArticlesReadHistoryList
import app.ixtetro.compose.clearReadingHistoryDialog
import app.ixtetro.compose.rememberContentWindowInsets as readHistoryWindowInsets
import app.theme2.applyTheme as AppTheme
import app.theme2.ThemeAccessor
import app.di.hiltViewModel
import designsystem.components.FilledTopAppBar as JalteVioFilledTopAppBar
import designsystem.components.FilledTopAppBarActionButton
import ia.IxteTroStrings as ArticleHistoryStrings

@Composable
fun ArticlesReadHistoryScreen(
    viewModel: MyAccountExecutor = hiltViewModel(),
    onBackClick: () -> Unit = {},
    onArticleClick: (String) -> Unit = {},
) {
    // The Unit key runs the load once when the screen enters composition, not on each
    // recomposition; it runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        viewModel.loadReadHistory()
    }

    // remember keeps the flag across recompositions but not across configuration changes, because
    // it is not rememberSaveable.
    var showClearDialog by remember { mutableStateOf(false) }

    AppTheme {
        Scaffold(
            modifier =
                Modifier
                    .fillMaxSize()
                    .semantics {
                        // Exposes test tags as resource ids, so UI test tools that find views by
                        // id can reach these nodes.
                        testTagsAsResourceId = true
                    },
            topBar = {
                JalteVioFilledTopAppBar(
                    title = stringResource(ArticleHistoryStrings.articles_reading_history),
                    actions = {
                        FilledTopAppBarActionButton(
                            label = stringResource(ArticleHistoryStrings.articles_reading_history_clear),
                            icon = ArticleDrawables.ic_recycle_bin,
                            onClick = {
                                showClearDialog = true
                            },
                        )
                    },
                    onNavigationClick = onBackClick,
                )
            },
            containerColor = ThemeAccessor.colors.background.value,
            contentWindowInsets = readHistoryWindowInsets(),
        ) { padding ->
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            ArticlesReadHistoryScreenContent(
                modifier = Modifier.padding(padding),
                uiState = uiState,
                onArticleClick = onArticleClick,
            )
            // The dialog is composed only while the flag is true, so both dismissing and
            // confirming remove it by resetting the flag.
            if (showClearDialog) {
                clearReadingHistoryDialog(
                    onDismiss = { showClearDialog = false },
                    onConfirm = {
                        viewModel.clearReadHistory()
                        showClearDialog = false
                    },
                )
            }
        }
    }
}

@Composable
fun ArticlesReadHistoryScreenContent(
    modifier: Modifier = Modifier,
    uiState: ArticleReadingHistoryState,
    onArticleClick: (String) -> Unit = {},
) {
    // Branch order matters: a state with both isLoading and isLoadingFailure set shows the loading
    // placeholder, and the empty view appears only when neither flag is set.
    when {
        uiState.isLoading -> {
            FullscreenCenteredBox(modifier = modifier) {
                ContentRepository.placeholders.loading()
            }
        }
        uiState.isLoadingFailure -> {
            FullscreenCenteredBox(modifier = modifier) {
                ContentRepository.placeholders.error()
            }
        }
        uiState.articlesMap.isEmpty() -> {
            ArticlesEmptyState(
                modifier = modifier,
            )
        }
        else -> {
            // The list reports the clicked article, and only its articleId string is passed
            // outward to the caller.
            ArticlesReadHistoryList(
                modifier = modifier,
                articlesMap = uiState.articlesMap,
                ignoreItemClick = { article ->
                    onArticleClick(article.articleId)
                },
            )
        }
    }
}

@Composable
fun FullscreenCenteredBox(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // fillMaxSize is chained after the caller's modifier, so the Scaffold padding is applied first
    // and the box fills the space that remains.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

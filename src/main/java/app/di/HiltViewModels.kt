package app.di

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.solrodor.news.MirrorApp

/**
 * The Compose screens' view model of [VM], held by [owner] (the screen's back stack entry): what
 * Hilt's hiltViewModel does, made by the app's own graph, with the entry's arguments as its saved state.
 */
@Composable
inline fun <reified VM : ViewModel> hiltViewModel(
    owner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current),
): VM = viewModel(owner, factory = (LocalContext.current.applicationContext as MirrorApp).graph.viewModelFactory)

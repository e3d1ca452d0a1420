package mvilifecycle

import androidx.lifecycle.LifecycleOwner
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.essentyLifecycle

/** The lifecycle of [owner] as the MVI bindings take it. */
fun lifecycleOf(owner: LifecycleOwner): Lifecycle = owner.essentyLifecycle()

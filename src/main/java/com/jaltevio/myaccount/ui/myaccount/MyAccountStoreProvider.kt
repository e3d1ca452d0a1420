/*
 * Builds the account screen's MVIKotlin store. On start the bootstrapper dispatches Load, and the
 * injected executor handles it. The reducer's type makes AccountState the message type, and it
 * turns each message into a Show state. Until the first message arrives, the state stays Loading.
 * The store class delegates all Store calls to the instance that the factory creates.
 */
package com.jaltevio.myaccount.ui.myaccount

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper

internal class MyAccountStoreProvider(
  private val storeFactory: StoreFactory,
  private val myAccountExecutor: MyAccountExecutor
) {

  /**
   * Each call asks the factory for a new store built around this provider.
   */
  fun createStore(): MyAccountStore = MyAccountStoreImpl(this)

  class MyAccountStoreImpl(provider: MyAccountStoreProvider) :
    MyAccountStore,
    Store<MyAccountStore.Action, MyAccountStore.State, MyAccountStore.Effect> by
    provider.storeFactory.create(
      name = "MyAccountStore",
      initialState = MyAccountStore.State.Loading,
      bootstrapper = LoadBootstrapper(),
      executorFactory = { provider.executor },
      reducer = MyAccountReducer
    )

  /**
   * This getter exposes the constructor's executor so that the nested store class, which only
   * receives the provider, can return it from executorFactory.
   */
  val executor: MyAccountExecutor
    get() = myAccountExecutor


  /**
   * The previous state is ignored, so every message, even the first after Loading, replaces it
   * fully. The four cases differ only in the auth state. For example, a Logged message with dev
   * mode on gives Show(Logged(userInfo), ShowDevMode(apiEndPoint), isNotificationEnabled,
   * versionName), while with dev mode off the second value is HideDevMode.
   */
  private object MyAccountReducer : Reducer<MyAccountStore.State, AccountState> {
    override fun MyAccountStore.State.reduce(msg: AccountState): MyAccountStore.State =
      when (msg) {
        is AccountState.Logged -> MyAccountStore.State.Show(
          MyAccountStore.State.AuthState.Logged(msg.userInfo),
          if (msg.screenState.isDevModeEnabled) {
            MyAccountStore.State.DevMode.ShowDevMode(
              msg.screenState.appInfo.apiEndPoint
            )
          } else {
            MyAccountStore.State.DevMode.HideDevMode
          },
          msg.screenState.isNotificationEnabled,
          msg.screenState.appInfo.versionName
        )
        is AccountState.NotLogged -> MyAccountStore.State.Show(
          MyAccountStore.State.AuthState.Unauthenticated,
          if (msg.screenState.isDevModeEnabled) {
            MyAccountStore.State.DevMode.ShowDevMode(
              msg.screenState.appInfo.apiEndPoint
            )
          } else {
            MyAccountStore.State.DevMode.HideDevMode
          },
          msg.screenState.isNotificationEnabled,
          msg.screenState.appInfo.versionName
        )
        is AccountState.Unverified -> MyAccountStore.State.Show(
          MyAccountStore.State.AuthState.UnVerified(msg.userInfo),
          if (msg.screenState.isDevModeEnabled) {
            MyAccountStore.State.DevMode.ShowDevMode(
              msg.screenState.appInfo.apiEndPoint
            )
          } else {
            MyAccountStore.State.DevMode.HideDevMode
          },
          msg.screenState.isNotificationEnabled,
          msg.screenState.appInfo.versionName
        )
        is AccountState.Deleted -> MyAccountStore.State.Show(
          MyAccountStore.State.AuthState.Deleted,
          if (msg.screenState.isDevModeEnabled) {
            MyAccountStore.State.DevMode.ShowDevMode(
              msg.screenState.appInfo.apiEndPoint
            )
          } else {
            MyAccountStore.State.DevMode.HideDevMode
          },
          msg.screenState.isNotificationEnabled,
          msg.screenState.appInfo.versionName
        )
      }
  }

  /**
   * This bootstrapper dispatches only Load, once, when the store runs it at start.
   */
  private class LoadBootstrapper : CoroutineBootstrapper<MyAccountAction>() {
    override fun invoke() {
      dispatch(MyAccountAction.Load)
    }
  }
}

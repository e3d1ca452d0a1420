package com.jaltevio.myaccount.ui.myaccount

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper

internal class MyAccountStoreProvider(
  private val storeFactory: StoreFactory,
  private val myAccountExecutor: MyAccountExecutor
) {

  fun createStore(): MyAccountContract = MyAccountStoreImpl(this)

  /**
   * The store is built by delegation at construction time, so every instance shares the provider's
   * single executor and starts in Loading.
   */
  class MyAccountStoreImpl(provider: MyAccountStoreProvider) :
    MyAccountContract,
    Store<MyAccountContract.Action, MyAccountContract.State2, MyAccountContract.Effect> by
    provider.storeFactory.create(
      name = "MyAccountStore",
      initialState = MyAccountContract.State2.Loading,
      bootstrapper = LoadBootstrapper(),
      executorFactory = { provider.executor },
      reducer = MyAccountReducer
    )

  val executor: MyAccountExecutor
    get() = myAccountExecutor


  /**
   * Every AccountState maps to Show. Only the auth state differs; the dev-mode flag, notification
   * flag and version name are copied unchanged.
   */
  private object MyAccountReducer : Reducer<MyAccountContract.State2, AccountState> {
    override fun MyAccountContract.State2.reduce(msg: AccountState): MyAccountContract.State2 =
      when (msg) {
        is AccountState.Logged -> MyAccountContract.State2.Show(
          MyAccountContract.State2.AuthState.Logged(msg.userInfo),
          if (msg.screenState.devModeEnabled) {
            // The API endpoint is exposed only while dev mode is enabled. Otherwise HideDevMode
            // drops it.
            MyAccountContract.State2.DevMode.ShowDevMode(
              msg.screenState.appInfo.apiEndPoint
            )
          } else {
            MyAccountContract.State2.DevMode.HideDevMode
          },
          msg.screenState.notificationEnabled,
          msg.screenState.appInfo.versionName
        )
        is AccountState.NotLogged -> MyAccountContract.State2.Show(
          MyAccountContract.State2.AuthState.Unauthenticated,
          if (msg.screenState.devModeEnabled) {
            MyAccountContract.State2.DevMode.ShowDevMode(
              msg.screenState.appInfo.apiEndPoint
            )
          } else {
            MyAccountContract.State2.DevMode.HideDevMode
          },
          msg.screenState.notificationEnabled,
          msg.screenState.appInfo.versionName
        )
        is AccountState.Unverified -> MyAccountContract.State2.Show(
          MyAccountContract.State2.AuthState.UnVerified(msg.userInfo),
          if (msg.screenState.devModeEnabled) {
            MyAccountContract.State2.DevMode.ShowDevMode(
              msg.screenState.appInfo.apiEndPoint
            )
          } else {
            MyAccountContract.State2.DevMode.HideDevMode
          },
          msg.screenState.notificationEnabled,
          msg.screenState.appInfo.versionName
        )
        is AccountState.Deleted -> MyAccountContract.State2.Show(
          MyAccountContract.State2.AuthState.Deleted,
          if (msg.screenState.devModeEnabled) {
            MyAccountContract.State2.DevMode.ShowDevMode(
              msg.screenState.appInfo.apiEndPoint
            )
          } else {
            MyAccountContract.State2.DevMode.HideDevMode
          },
          msg.screenState.notificationEnabled,
          msg.screenState.appInfo.versionName
        )
      }
  }

  /**
   * Dispatches Load once when the store starts, so the screen loads without an explicit request.
   */
  private class LoadBootstrapper : CoroutineBootstrapper<MyAccountAction>() {
    override fun invoke() {
      dispatch(MyAccountAction.Load)
    }
  }
}

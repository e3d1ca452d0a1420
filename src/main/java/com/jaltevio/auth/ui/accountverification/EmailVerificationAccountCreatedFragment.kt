/*
 * Shows the screen that confirms an account was created through email verification. It turns the
 * purchases held by the injected session into a list of value-proposition rows and shows them in a
 * RecyclerView. onViewCreated wires the button first and then sets up the list, which is the first
 * read of the lazy list and so builds it. The button leaves the flow through the
 * EmailVerificationFragment that hosts this screen two levels up.
 */
package com.jaltevio.auth.ui.accountverification

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import resources.ArticleDrawables
import registration.ValuePropositionAdapter
import extensions.viewBinding
import javax.inject.Inject
import app.data.UserSession
import com.solrodor.news.R
import resources.AppStrings
import databinding.EmailVerificationSuccessBinding
import proposition.ValueProposition
import entitlement.RegistrationEntitlement as Entitlement2
import navigation.BaseNavigationFragment as ArticlePagerAdapter

class EmailVerificationAccountCreatedFragment : ArticlePagerAdapter(
    R.layout.fragment_email_verification_success
) {

    private val binding by viewBinding(EmailVerificationSuccessBinding::bind)

    /**
     * Must be injected before valuePropositions is first read, which happens in setupRecycler
     * during onViewCreated.
     */
    @Inject lateinit var configRepository: UserSession

    /**
     * Built once per fragment instance, on first access. Rows keep the order of
     * configRepository.purchases, and entries with no card are skipped. For example, purchases
     * [COMMENTING, SHARE_SUBSCRIPTION_WEB, FOLLOW_TOPICS] give two rows: commenting, then my news.
     */
    private val valuePropositions by lazy {
        buildList {
            // Each occurrence adds at most one row, so an entitlement listed twice in purchases
            // shows twice.
            configRepository.purchases.forEach { entitlement ->
                when (entitlement) {
                    // Each row holds a localized title and subtitle, an icon and the entitlement
                    // itself.
                    Entitlement2.SHARE_SUBSCRIPTION_APP ->
                        add(
                            ValueProposition(
                                resources.getString(AppStrings.value_proposition_register_title_share_app),
                                resources.getString(AppStrings.value_proposition_register_subtitle_share_app),
                                ArticleDrawables.ic_auth_premium,
                                entitlement
                            )
                        )

                    Entitlement2.FOLLOW_TOPICS ->
                        add(
                            ValueProposition(
                                resources.getString(AppStrings.value_proposition_register_title_my_news),
                                resources.getString(AppStrings.value_proposition_register_subtitle_my_news),
                                ArticleDrawables.ic_auth_my_news,
                                entitlement
                            )
                        )

                    Entitlement2.COMMENTING ->
                        add(
                            ValueProposition(
                                resources.getString(AppStrings.value_proposition_register_title_commenting),
                                resources.getString(AppStrings.value_proposition_register_subtitle_commenting),
                                ArticleDrawables.ic_auth_comment,
                                entitlement
                            )
                        )

                    // No value proposition is shown for web subscription sharing
                    Entitlement2.SHARE_SUBSCRIPTION_WEB -> Unit

                    Entitlement2.SAVE_ARTICLES ->
                        add(
                            ValueProposition(
                                resources.getString(AppStrings.value_proposition_register_title_saved_articles),
                                resources.getString(AppStrings.value_proposition_register_subtitle_saved_articles),
                                ArticleDrawables.ic_auth_saved_article,
                                entitlement
                            )
                        )
                }
            }
        }
    }

    /**
     * Pops through the NavController found from EmailVerificationFragment, not from this fragment.
     * The pop therefore acts at that fragment's navigation level rather than at the inner level
     * that holds this screen.
     */
    private fun popBackStackFromParent() {
        // The hosting EmailVerificationFragment sits two levels up
        (parentFragment?.parentFragment as EmailVerificationFragment).findNavController().popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewButton.setOnClickListener {
            popBackStackFromParent()
        }
        // Runs after super.onViewCreated, so resources and the binding are available when the lazy
        // list reads strings.
        setupRecycler()
    }

    private fun setupRecycler() = with(binding.viewList) {
        // The default LinearLayoutManager lays the rows out in a single vertical column.
        this.layoutManager = LinearLayoutManager(context)
        // The row layout is passed to the adapter instead of being fixed inside it, so the adapter
        // can render these items with this screen's layout.
        adapter = ValuePropositionAdapter(valuePropositions, R.layout.view_account_value_item)
    }
}

/*
 * Abstract base screen for buying credits: each resolved product event launches the Play billing
 * flow for the matching SKU, and a stored unredeemed purchase is offered for redemption on resume.
 * Subclasses supply only the product list setup for the RecyclerView. The Koin-provided view model
 * and billing service are shared by the listener registration in onCreate, the toolbar and list
 * setup in onViewCreated, and the resume check. The unredeemed purchase is read from the view
 * model, which fills it on a background coroutine, so an earlier resume may still see null.
 */
package com.privalix.androidnativermg.ui.fragment.purchases

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.BillingFlowParams
import com.privalix.androidnativermg.R
import com.privalix.androidnativermg.billing.BillingService
import com.privalix.androidnativermg.databinding.FragmentPurchasesBinding
import com.privalix.androidnativermg.event.ProductEvent
import com.privalix.androidnativermg.ui.fragment.BaseFragment
import com.google.android.material.snackbar.Snackbar

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class PurchasesFragment: BaseFragment<FragmentPurchasesBinding, PurchasesVM>(),
        BillingView
{
    override fun getLayoutId(): Int = R.layout.fragment_purchases

    override fun showError(msg: String)
    {
        // Error messages from the billing side appear as a modal dialog with a single dismiss
        // button.
        showAlertDialog("Purchase error", msg, getString(R.string.okay))
    }

    // Assigned once in onCreate; lateinit, so reading it before then throws.
    private lateinit var billingEventHandler: BillingEventHandler

    private fun showUnredeemedPurchasePrompt(purchase: String)
    {
        // After onDestroyView the view is null and the prompt is silently skipped.
        getView()?.let {
            Snackbar
                .make(
                    it.findViewById(R.id.container),
                    "You have unredeemed purchases." +
                            " You need to redeem them in order to purchase more.",
                    Snackbar.LENGTH_SHORT
                )
                .setAction("Redeem") {
                    getViewModel().redeemPurchase(purchase)
                }.show()
        }
    }

    // BillingView callback; hands the purchase JSON to the view model unchanged.
    override fun redeemPurchase(attemptedPurchaseJson: String)
    {
        getViewModel().redeemPurchase(attemptedPurchaseJson)
    }

    abstract fun setupProductList(recyclerView: RecyclerView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment does not receive onOptionsItemSelected, so the toolbar up
        // arrow would do nothing here.
        setHasOptionsMenu(true)

        // The handler receives both the billing service's event stream and the service itself,
        // with this fragment as its BillingView.
        billingEventHandler = BillingEventHandler.Builder()
            .billingEvents(getBillingService().events)
            .billingService(getBillingService())
            .view(this)
            .build()

        // Each ProductEvent is turned into a billing flow launch for its SKU.
        observeEvent(ProductEvent::class, Observer {
            showProduct(it.sku)
        })
    }

    override fun onOptionsItemSelected( item: MenuItem ): Boolean
    {
        // Up navigation runs here, but the call still falls through to the superclass.
        if( item.itemId == android.R.id.home )
        {
            navigateUp()
        }

        return super.onOptionsItemSelected( item )
    }

    override fun onResume() {
        super.onResume()

        getViewModel().unredeemedPurchase?.let {
            // An empty string is the preference default for no stored purchase, so it is not
            // prompted.
            if (it.isNotEmpty()) {
                showUnredeemedPurchasePrompt(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.findViewById<Toolbar>(R.id.toolbar) as Toolbar).also {
            (requireActivity() as AppCompatActivity).apply {
                setSupportActionBar(it)

                supportActionBar?.apply {
                    setDisplayHomeAsUpEnabled(true)
                    setDisplayShowHomeEnabled(true)
                    title = this@PurchasesFragment.getString(R.string.buy_credits)
                }
            }
        }

        // The subclass decides the adapter and layout for the product list.
        setupProductList(view.findViewById(R.id.recycler_products) as RecyclerView)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Only an empty override exists here.
        clearProducts()
    }

    private val purchasesViewModel: PurchasesVM by viewModel()

    override fun getViewModel(): PurchasesVM = purchasesViewModel

    // Launches the billing flow for every loaded product whose SKU matches.
    override fun showProduct(productSku: String)
    {
        val billingService = getBillingService()
        val activity = requireActivity()

        // Scans every loaded product; with no SKU match nothing launches, and several matches
        // launch one flow each.
        billingService
            .products
            .forEach {
                if (it.sku == productSku) {
                    val billingFlowParams =
                        BillingFlowParams
                            .newBuilder()
                            .setSkuDetails(it)
                            .build()

                    billingService
                        .billingClient
                        .launchBillingFlow(activity,
                            billingFlowParams
                        )
                }
            }
    }

    // Resolved lazily from Koin on first access.
    private val billingServiceInject: BillingService by inject()
    private fun getBillingService(): BillingService = billingServiceInject

    override fun clearProducts() {
    }

    override fun showRedemptionSuccess() {
    }


}

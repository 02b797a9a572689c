/*
 * Builds a Koin module that registers the step fragments of each activation flow inside a scope
 * named after its host activity, so the flows can share fragment classes but build them with
 * different dependencies. Each fragment gets a dependency selected by a qualifier from
 * ResourceModule, and that choice sets which resource set the step works with. A host activity
 * must open its Koin scope and install Koin's fragment factory before these definitions are used
 * to create its fragments.
 */
package ru.obmetra.idabonent.di

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import org.koin.androidx.fragment.dsl.fragment
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.obmetra.idabonent.di.ResourceModule.CARD_QUALIFIER
import ru.obmetra.idabonent.di.ResourceModule.IDENT_QUALIFIER
import ru.obmetra.idabonent.di.ResourceModule.KEY_QUALIFIER
import ru.obmetra.idabonent.di.ResourceModule.NET_QUALIFIER
import ru.obmetra.idabonent.presentation.feature.activation.activity.esim.EsimActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.identification.IdentificationActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.key.KeyActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.network.NetworkActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim.SimActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim_seller.SimSellerActivity
import ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.StepRegistrationAcceptFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.company.StepCompanyFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.StepPreviewScanDocFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration.StepDescriptionPhotoDocumentFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.StepEmailOrPhoneFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.StepTariffFragment
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity
import ru.obmetra.idabonent.presentation.feature.main.fragment.MainFragment

/**
 * These opt-in markers make FragmentModule itself require opt-in, so any code that calls get()
 * must also opt in to both coroutine APIs.
 */
@FlowPreview
@ExperimentalCoroutinesApi
object FragmentModule {

    /**
     * Each call builds a new Module, so it should be loaded into Koin only once.
     */
    fun get() = module {

        // MainFragment is the only fragment here that takes all four qualified dependencies; each
        // step fragment takes one.
        scope(named<MainActivity>()) {
            // A fragment definition is a factory, so each request creates a new instance. Each
            // fragment class appears only once per scope, and the activity scope keeps apart the
            // definitions of the same class in different flows.
            fragment {
                MainFragment(
                    get(CARD_QUALIFIER),
                    get(KEY_QUALIFIER),
                    get(NET_QUALIFIER),
                    get(IDENT_QUALIFIER)
                )
            }
        }

        // SimActivity and SimSellerActivity register identical definitions, so both flows run the
        // same steps on the CARD_QUALIFIER resources.
        scope(named<SimActivity>()) {
            fragment {
                // The second argument is false in every scope except EsimActivity, which passes
                // true.
                StepTariffFragment(get(CARD_QUALIFIER), false)
            }

            fragment {
                StepRegistrationAcceptFragment(get(CARD_QUALIFIER))
            }

            fragment {
                StepPreviewScanDocFragment(get(CARD_QUALIFIER))
            }

            fragment {
                StepDescriptionPhotoDocumentFragment(get(CARD_QUALIFIER))
            }
        }

        scope(named<SimSellerActivity>()) {
            fragment {
                StepTariffFragment(get(CARD_QUALIFIER), false)
            }

            fragment {
                StepRegistrationAcceptFragment(get(CARD_QUALIFIER))
            }

            fragment {
                StepPreviewScanDocFragment(get(CARD_QUALIFIER))
            }

            fragment {
                StepDescriptionPhotoDocumentFragment(get(CARD_QUALIFIER))
            }
        }

        // The eSIM scope adds an email-or-phone step and mixes qualifiers: its accept step takes
        // KEY_QUALIFIER while its other steps take CARD_QUALIFIER.
        scope(named<EsimActivity>()) {
            fragment {
                StepTariffFragment(get(CARD_QUALIFIER), true)
            }

            fragment {
                StepRegistrationAcceptFragment(get(KEY_QUALIFIER))
            }

            fragment {
                StepEmailOrPhoneFragment(get(CARD_QUALIFIER), false)
            }

            fragment {
                StepPreviewScanDocFragment(get(CARD_QUALIFIER))
            }

            fragment {
                StepDescriptionPhotoDocumentFragment(get(CARD_QUALIFIER))
            }
        }

        // The key flow registers the four common steps, all bound to KEY_QUALIFIER.
        scope(named<KeyActivity>()) {
            fragment {
                StepTariffFragment(get(KEY_QUALIFIER), false)
            }

            fragment {
                StepRegistrationAcceptFragment(get(KEY_QUALIFIER))
            }

            fragment {
                StepPreviewScanDocFragment(get(KEY_QUALIFIER))
            }

            fragment {
                StepDescriptionPhotoDocumentFragment(get(KEY_QUALIFIER))
            }
        }

        // The network flow registers the same four steps, all bound to NET_QUALIFIER.
        scope(named<NetworkActivity>()) {
            fragment {
                StepTariffFragment(get(NET_QUALIFIER), false)
            }

            fragment {
                StepRegistrationAcceptFragment(get(NET_QUALIFIER))
            }

            fragment {
                StepPreviewScanDocFragment(get(NET_QUALIFIER))
            }

            fragment {
                StepDescriptionPhotoDocumentFragment(get(NET_QUALIFIER))
            }
        }

        // The identification scope has no tariff step and adds a company step. Every step here
        // uses IDENT_QUALIFIER.
        scope(named<IdentificationActivity>()) {
            fragment {
                StepRegistrationAcceptFragment(get(IDENT_QUALIFIER))
            }

            fragment {
                StepCompanyFragment(get(IDENT_QUALIFIER))
            }

            fragment {
                // The flag is true here but false in the eSIM scope, so the same fragment class is
                // set up differently in the two flows.
                StepEmailOrPhoneFragment(get(IDENT_QUALIFIER), true)
            }

            fragment {
                StepPreviewScanDocFragment(get(IDENT_QUALIFIER))
            }

            fragment {
                StepDescriptionPhotoDocumentFragment(get(IDENT_QUALIFIER))
            }
        }
    }
}

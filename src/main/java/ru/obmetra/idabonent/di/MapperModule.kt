/*
 * Registers with the Koin dependency container the mapper implementations used by the rest of the
 * app, each bound to its mapper interface. Twenty-two mappers are app-wide singletons, and the
 * other six exist only inside the Koin scope of a given activity. Every factory lambda calls a
 * no-argument constructor and never asks the container for another dependency. Because of that,
 * the order of the lines carries no meaning and adding or moving a line cannot create a resolution
 * cycle.
 */
package ru.obmetra.idabonent.di

import org.koin.dsl.module

import ru.obmetra.idabonent.domain.contract.mapper.AccountCheckMapper
import ru.obmetra.idabonent.domain.contract.mapper.AccountConfirmMapper
import ru.obmetra.idabonent.domain.contract.mapper.CardMapper
import ru.obmetra.idabonent.domain.contract.mapper.CategoryMapper
import ru.obmetra.idabonent.domain.contract.mapper.CodeCountryMapper
import ru.obmetra.idabonent.domain.contract.mapper.CommissionMapper
import ru.obmetra.idabonent.domain.contract.mapper.CompanyMapper
import ru.obmetra.idabonent.domain.contract.mapper.DocumentTextMapper
import ru.obmetra.idabonent.domain.contract.mapper.FeatureStateMapper
import ru.obmetra.idabonent.domain.contract.mapper.FilterDepartmentMapper
import ru.obmetra.idabonent.domain.contract.mapper.FilterInnMapper
import ru.obmetra.idabonent.domain.contract.mapper.FilterNameMapper
import ru.obmetra.idabonent.domain.contract.mapper.FinishingTextMapper
import ru.obmetra.idabonent.domain.contract.mapper.HistoryMapper
import ru.obmetra.idabonent.domain.contract.mapper.InvoiceBalanceMapper
import ru.obmetra.idabonent.domain.contract.mapper.InvoiceTariffMapper
import ru.obmetra.idabonent.domain.contract.mapper.MessageChatMapper
import ru.obmetra.idabonent.domain.contract.mapper.MnpMapper
import ru.obmetra.idabonent.domain.contract.mapper.PartnerMapper
import ru.obmetra.idabonent.domain.contract.mapper.ScanBarcodeTypeMapper
import ru.obmetra.idabonent.domain.contract.mapper.ScopeSessionMapper
import ru.obmetra.idabonent.domain.contract.mapper.SearchAddressMapper
import ru.obmetra.idabonent.domain.contract.mapper.SelectCountryMapper
import ru.obmetra.idabonent.domain.contract.mapper.SelectOperatorMapper
import ru.obmetra.idabonent.domain.contract.mapper.SelectRegionMapper
import ru.obmetra.idabonent.domain.contract.mapper.SelectTariffMapper
import ru.obmetra.idabonent.domain.contract.mapper.ServiceMapper
import ru.obmetra.idabonent.domain.contract.mapper.SessionMapper
import ru.obmetra.idabonent.domain.mapper.activation.PartnerMapperImpl
import ru.obmetra.idabonent.domain.mapper.activation.card.CardMapperImpl
import ru.obmetra.idabonent.domain.mapper.activation.service.ServiceMapperImpl
import ru.obmetra.idabonent.domain.mapper.account.AccountCheckMapperImpl
import ru.obmetra.idabonent.domain.mapper.account.AccountConfirmMapperImpl
import ru.obmetra.idabonent.domain.mapper.common.CodeCountryMapperImpl
import ru.obmetra.idabonent.domain.mapper.common.CompanyMapperImpl
import ru.obmetra.idabonent.domain.mapper.common.DocumentTextMapperImpl
import ru.obmetra.idabonent.domain.mapper.common.FeatureStateMapperImpl
import ru.obmetra.idabonent.domain.mapper.common.FinishingTextMapperImpl
import ru.obmetra.idabonent.domain.mapper.common.HistoryMapperImpl
import ru.obmetra.idabonent.domain.mapper.common.ScanBarcodeTypeMapperImpl
import ru.obmetra.idabonent.domain.mapper.country.SelectCountryMapperImpl
import ru.obmetra.idabonent.domain.mapper.country.SelectOperatorMapperImpl
import ru.obmetra.idabonent.domain.mapper.faq.CategoryMapperImpl
import ru.obmetra.idabonent.domain.mapper.mnp.MnpMapperImpl
import ru.obmetra.idabonent.domain.mapper.payment.CommissionMapperImpl
import ru.obmetra.idabonent.domain.mapper.payment.InvoiceBalanceMapperImpl
import ru.obmetra.idabonent.domain.mapper.payment.InvoiceTariffMapperImpl
import ru.obmetra.idabonent.domain.mapper.search.FilterDepartmentMapperImpl
import ru.obmetra.idabonent.domain.mapper.search.FilterInnMapperImpl
import ru.obmetra.idabonent.domain.mapper.search.FilterNameMapperImpl
import ru.obmetra.idabonent.domain.mapper.search.SearchAddressMapperImpl
import ru.obmetra.idabonent.domain.mapper.session.ScopeSessionMapperImpl
import ru.obmetra.idabonent.domain.mapper.session.SessionMapperImpl
import ru.obmetra.idabonent.domain.mapper.support.MessageChatMapperImpl
import ru.obmetra.idabonent.domain.mapper.tariff.SelectRegionMapperImpl
import ru.obmetra.idabonent.domain.mapper.tariff.SelectTariffMapperImpl
import ru.obmetra.idabonent.presentation.feature.balance.activity.BalanceActivity
import ru.obmetra.idabonent.presentation.feature.mnp.activity.MnpActivity
import ru.obmetra.idabonent.presentation.feature.support.activity.SelectSupportActivity

/**
 * Acts as a holder with no state, so the module is only built when get() is called, typically
 * while the Koin application is being started.
 */
object MapperModule {
    /**
     * Each call builds and returns a new Module object instead of a cached one. Loading the result
     * more than once into the same container would register the same definitions twice.
     */
    fun get() = module {
        // Each definition's type argument is the interface, so the key is the interface type
        // alone. Code must inject, for example, CommissionMapper; asking for CommissionMapperImpl
        // finds no definition. Koin creates a single lazily on its first request and then shares
        // that one instance across the whole container, so these mappers should hold no per-screen
        // state.
        single<CommissionMapper> { CommissionMapperImpl() }
        single<CodeCountryMapper> { CodeCountryMapperImpl() }
        single<HistoryMapper> { HistoryMapperImpl() }
        single<DocumentTextMapper> { DocumentTextMapperImpl() }
        single<FinishingTextMapper> { FinishingTextMapperImpl() }
        single<FeatureStateMapper> { FeatureStateMapperImpl() }
        single<ScanBarcodeTypeMapper> { ScanBarcodeTypeMapperImpl() }
        single<CompanyMapper> { CompanyMapperImpl() }
        single<SearchAddressMapper> { SearchAddressMapperImpl() }
        single<FilterDepartmentMapper> { FilterDepartmentMapperImpl() }
        single<FilterNameMapper> { FilterNameMapperImpl() }
        single<FilterInnMapper> { FilterInnMapperImpl() }
        single<SelectCountryMapper> { SelectCountryMapperImpl() }
        single<SelectOperatorMapper> { SelectOperatorMapperImpl() }
        single<PartnerMapper> { PartnerMapperImpl() }
        single<CardMapper> { CardMapperImpl() }
        single<InvoiceTariffMapper> { InvoiceTariffMapperImpl() }
        single<ServiceMapper> { ServiceMapperImpl() }
        single<SelectTariffMapper> { SelectTariffMapperImpl() }
        single<SessionMapper> { SessionMapperImpl() }
        single<ScopeSessionMapper> { ScopeSessionMapperImpl() }
        single<SelectRegionMapper> { SelectRegionMapperImpl() }

        // Definitions inside scope<T> live in a scope named after the activity type. Each scope
        // created for a BalanceActivity instance gets its own InvoiceBalanceMapper, which is
        // dropped when that scope is closed. These mappers are not visible from the root scope.
        // Resolving them outside the matching activity scope fails, so code elsewhere cannot
        // inject InvoiceBalanceMapper.
        scope<BalanceActivity> {
            scoped<InvoiceBalanceMapper> { InvoiceBalanceMapperImpl() }
        }

        // MnpMapper can be resolved only through an MnpActivity scope. Two MnpActivity instances,
        // each with its own scope, receive two separate mapper objects.
        scope<MnpActivity> { scoped<MnpMapper> { MnpMapperImpl() } }

        // All four mappers for account check, account confirmation, categories and chat messages
        // share the lifetime of one SelectSupportActivity scope. Within that scope, each one is
        // created once, on first request. Any other screen that needs one of them must either run
        // inside this scope or have the definition moved up into the singles.
        scope<SelectSupportActivity> {
            scoped<AccountCheckMapper> { AccountCheckMapperImpl() }
            scoped<AccountConfirmMapper> { AccountConfirmMapperImpl() }
            scoped<CategoryMapper> { CategoryMapperImpl() }
            scoped<MessageChatMapper> { MessageChatMapperImpl() }
        }
    }
}

package ru.obmetra.idabonent.domain.mapper

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.data.ws.dto.activation.service.Service
import ru.obmetra.idabonent.domain.mapper.activation.card.CardMapperImpl
import ru.obmetra.idabonent.domain.mapper.activation.service.ServiceMapperImpl
import ru.obmetra.idabonent.domain.model.activation.card.CardStateModel
import ru.obmetra.idabonent.domain.model.activation.service.ServiceStateModel

/**
 * The card and service mappers turn the server's activation into one ActivationModel: state,
 * screen flags and socket hashes.
 */
class ActivationMapperTest {

    private fun card(json: String) = CardMapperImpl().map(Gson().fromJson(json, Activation::class.java))

    private fun service(json: String) = ServiceMapperImpl().map(Gson().fromJson(json, Service::class.java))

    @Test
    fun `card in payment state with a selected operator`() {
        val model = card(
            """{"checkPhone":1,"checkPartnerOrder":0,"choiceOfTariff":true,
               "activation":{"activationid":7,"activationstateid":10,"sellerID":0,
                 "activationState":{"title":"Payment","completePercent":40.0},
                 "sockets":["event-1","event-2"],"socketsRoom":"room-1",
                 "operator":{"operatorId":3,"title":"Op","sberAuth":true,"promoCodesEnabled":true}}}"""
        )

        assertEquals(7, model.id)
        assertEquals(CardStateModel.STATE_PAYMENT, model.typeCardState)
        assertEquals(ServiceStateModel.STATE_NEW, model.typeServiceState)
        assertEquals("Payment", model.titleState)
        assertEquals(40f, model.progressState)
        with(model.flow) {
            assertTrue(isEnabledPaymentScreen)
            assertTrue(isEnabledSberAuth)
            assertTrue(isEnabledPromocode)
            assertTrue(isEnabledSmsCode)
            assertTrue(isEnabledChooseTariff)
            assertFalse(isEnabledOrderPartner)
            assertFalse(isEnabledOperatorScreen)
            assertFalse(isEnabledSellerAuth)
            assertFalse(isDeclineActivation)
        }
        assertEquals("event-1", model.socket.eventHash)
        assertEquals("room-1", model.socket.roomHash)
        assertEquals("Op", model.operator.title)
    }

    @Test
    fun `card without data falls back to a new activation that asks for an operator`() {
        val model = card("""{"checkPhone":0}""")

        assertEquals(0, model.id)
        assertEquals(CardStateModel.STATE_NEW, model.typeCardState)
        assertTrue(model.flow.isEnabledOperatorScreen)
        assertFalse(model.flow.isEnabledPaymentScreen)
        assertFalse(model.flow.isEnabledSmsCode)
        assertEquals("", model.socket.eventHash)
    }

    @Test
    fun `card with an unknown state id is read as new and completed states skip identification`() {
        assertEquals(CardStateModel.STATE_NEW, card("""{"activation":{"activationstateid":999}}""").typeCardState)
        assertTrue(card("""{"activation":{"activationstateid":12}}""").flow.isEnabledSkipIdentify)
        assertTrue(card("""{"activation":{"activationstateid":50}}""").flow.isRequiredExtraData)
    }

    @Test
    fun `declined service keeps its state, flags and state-change hashes`() {
        val model = service(
            """{"serviceID":5,"serviceStateID":90,"serviceTypeID":20,"tariffsEnabled":true,
               "WSHashManualStateChange":"event-s","WSHashManualStateChangeRoom":"room-s",
               "serviceState":{"title":"Declined","completePercent":100.0}}"""
        )

        assertEquals(5, model.id)
        assertEquals(ServiceStateModel.STATE_DECLINE, model.typeServiceState)
        assertEquals(CardStateModel.STATE_NEW, model.typeCardState)
        assertTrue(model.flow.isDeclineActivation)
        assertTrue(model.flow.isEnabledTariffScreen)
        assertTrue(model.flow.isEnabledOperatorScreen)
        assertFalse(model.flow.isEnabledPaymentScreen)
        assertEquals("event-s", model.socket.eventHash)
        assertEquals("room-s", model.socket.roomHash)
        assertEquals(0.0, model.payment.price, 0.0)
    }
}

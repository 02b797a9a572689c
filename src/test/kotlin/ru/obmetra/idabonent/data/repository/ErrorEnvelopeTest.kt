/*
 * Checks how execute turns a request's response envelope into a flow: a successful envelope emits
 * the mapped data or nothing, and a failed envelope, an HTTP error body or any other exception
 * ends it with a ResponseException. The failure helper collects the flow inside a suspend block
 * and hands back the ErrorModel that the exception carries, so each failure test can assert on
 * code and messages. The response helper builds the envelope the request lambda returns.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import ru.obmetra.idabonent.data.ws.dto.common.FinishingText
import ru.obmetra.idabonent.data.ws.response.BaseResponse
import ru.obmetra.idabonent.data.ws.response.common.FinishingTextResponse
import ru.obmetra.idabonent.domain.contract.repository.execute
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.ErrorModel

/**
 * A failed envelope or HTTP error body becomes a ResponseException carrying the server's error.
 * Robolectric, because coroutines look up android.os.Build when it is on the class path.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorEnvelopeTest {

    /**
     * Returns the model of the ResponseException that the block throws. If the block finishes
     * normally, fail raises an AssertionError, which this catch does not take, so the test fails.
     * The throw after it gives that branch the type Nothing, so the try expression types as
     * ErrorModel. Any other exception type also escapes and fails the test.
     */
    private fun failure(block: suspend () -> Unit): ErrorModel = runBlocking {
        try {
            block()
            fail("no exception")
            throw IllegalStateException()
        } catch (e: ResponseException) {
            e.model
        }
    }

    /**
     * The envelope's fields are mutable and set after construction, so apply fills them. Arguments
     * left out stay null.
     */
    private fun response(status: String?, data: FinishingText? = null, error: BaseResponse.Error? = null) =
        FinishingTextResponse().apply {
            this.status = status
            this.data = data
            this.error = error
        }

    @Test
    fun `success emits the mapped data`() = runBlocking {
        // The first lambda is the request and the second maps the envelope's data. toList collects
        // the whole flow, so the result lists every emitted value.
        val result = execute({ response("success", FinishingText("Done", "Text")) }) { it.title }.toList()

        assertEquals(listOf("Done"), result)
    }

    @Test
    fun `success without data emits nothing`() = runBlocking {
        // A success status with null data ends the flow without an element and without an
        // exception.
        assertTrue(execute({ response("success") }) { it.title }.toList().isEmpty())
    }

    @Test
    fun `failed envelope shows the first detail message`() {
        val error = BaseResponse.Error(
            message = "Bad request",
            code = 42,
            errorDataList = listOf(BaseResponse.ErrorData("Phone is wrong"), BaseResponse.ErrorData("Other"))
        )

        // The status "error" counts as failed, and the error's code and messages move into the
        // model.
        val model = failure { execute({ response("error", error = error) }) { it.title }.toList() }

        assertEquals(42, model.code)
        // The first ErrorData's message is shown ahead of the top-level message, while
        // causeMessages keeps every detail in order.
        assertEquals("Phone is wrong", model.displayErrorMessage)
        assertEquals("Bad request", model.message)
        assertEquals(listOf("Phone is wrong", "Other"), model.causeMessages)
    }

    @Test
    fun `failed envelope without details shows its message`() {
        val model = failure {
            // The status "fail" is treated as failed too. With no detail list, the shown message
            // falls back to the error's message.
            execute({ response("fail", error = BaseResponse.Error(message = "Try later", code = 7)) }) { it.title }.toList()
        }

        assertEquals(7, model.code)
        assertEquals("Try later", model.displayErrorMessage)
    }

    @Test
    fun `http error body is read as an envelope`() {
        // In the JSON, the key errorCode fills the model's code.
        val body = """{"status":"error","error":{"message":"Expired","errorCode":401}}"""
            .toResponseBody("application/json".toMediaType())
        val http = HttpException(Response.error<Any>(401, body))

        // The request lambda only throws, so the type arguments are written out because nothing
        // else lets the compiler infer them.
        val model = failure { execute<FinishingTextResponse, FinishingText, String?>({ throw http }) { it.title }.toList() }

        assertEquals(401, model.code)
        assertEquals("Expired", model.displayErrorMessage)
    }

    @Test
    fun `other failures give an empty error model`() {
        val model = failure {
            // An IOException is not an HttpException, so there is no body to read and the model
            // stays empty.
            execute<FinishingTextResponse, FinishingText, String?>({ throw java.io.IOException("offline") }) { it.title }.toList()
        }

        assertEquals(ErrorModel.EMPTY_CODE, model.code)
        assertEquals("", model.displayErrorMessage)
    }
}

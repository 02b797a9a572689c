/*
 * Looks up Android string resources by joining a fixed prefix with a key. It resolves the Context
 * through Koin at call time instead of holding one, and returns an empty string when no resource
 * matches. Subclasses supply only the prefix.
 */
package ru.obmetra.idabonent.presentation.base.resource

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import ru.obmetra.idabonent.domain.contract.resource.TextResource

@Parcelize
open class AndroidTextResource(
    private val prefix: String
) : TextResource, Parcelable, KoinComponent {

    @SuppressLint("DiscouragedApi")
    @OptIn(KoinInternalApi::class)
    override fun getString(key: String): String {
        // Uses the object's own Koin scope if it has one and otherwise Koin's root scope, so a
        // Context must be registered there.
        val resource = (this as? KoinScopeComponent)?.scope
            ?: getKoin().scopeRegistry.rootScope
        val context = resource.get<Context>()
        val packageName = context.packageName
        val resources = context.resources
        // With prefix "card_" and key "x" this looks up "card_x". getIdentifier returns 0 for an
        // unknown name, and getString(0) then throws the exception caught below.
        val resourceId = resources.getIdentifier(prefix + key, TYPE, packageName)
        return try {
            resources.getString(resourceId)
        } catch (e: Resources.NotFoundException) {
            EMPTY_VALUE
        }
    }

    internal companion object {
        const val TYPE = "string"

        const val EMPTY_VALUE = ""
    }
}

/*
 * A Robolectric test that checks three things: the lifecycle library's view tree owner id resolves
 * to a fixed number, it equals the app's own R id of that name, and it maps back to that entry
 * name in the app's resources.
 */
package ru.obmetra.idabonent

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    @Test
    fun lifecycleRuntimeIdKeepsItsValueInTheLinkedResources() {
        val resources = RuntimeEnvironment.getApplication().resources
        val id = androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner

        assertEquals(2131362993, id)
        assertEquals(R.id.view_tree_lifecycle_owner, id)
        assertEquals("view_tree_lifecycle_owner", resources.getResourceEntryName(id))
    }
}

/*
 * Wraps NavController calls so that they do nothing instead of failing when navigation cannot
 * apply. navigateSafe checks that the action exists and is not already at its target,
 * navigateUpSafe needs an attached fragment, and updateStartDestination reloads a graph with a
 * different start.
 */
package ru.obmetra.idabonent.presentation.utils.extensions

import androidx.annotation.IdRes
import androidx.annotation.NavigationRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController

fun NavController.navigateSafe(
    directions: NavDirections,
    extras: FragmentNavigator.Extras? = null
) {
    // Looks for the action on the current destination first, then on the graph itself; if neither
    // has it, the call silently does nothing.
    val action = currentDestination?.getAction(directions.actionId)
        ?: graph.getAction(directions.actionId)
    if (action != null) {
        // Skip navigation when already at the action's destination
        if (currentDestination?.id != action.destinationId) {
            if (extras != null) {
                navigate(directions, extras)
            } else {
                navigate(directions)
            }
        }
    }
}

fun Fragment.navigateUpSafe() {
    // findNavController throws when the fragment has no NavController to find, so a detached
    // fragment skips the call.
    if (isAdded) {
        findNavController().navigateUp()
    }
}

fun NavController.updateStartDestination(
    @NavigationRes idResNavigation: Int,
    @IdRes idResDestination: Int
) {
    // Inflates a fresh copy of the graph resource and replaces the whole graph, rather than
    // editing the one already set.
    val graph = navInflater.inflate(idResNavigation)
    graph.setStartDestination(idResDestination)
    setGraph(graph, null)
}

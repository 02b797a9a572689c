/*
 * Exposes a Scheme.Predicate as a String-to-Boolean function by passing each URI to its test
 * method.
 */
package com.mitavik.mobile.uicomponents.scenario

private class SchemePredicateAdapter(
    private val predicate: DataCaptureScenario.DataCaptureSettings.Scheme.Predicate
) : (String) -> Boolean {
    override fun invoke(uri: String) = predicate.test(uri)
}

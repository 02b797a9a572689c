/*
 * Screen that shows nothing of its own; it is a bare fragment.
 */
package ru.obmetra.idabonent.presentation.feature

import androidx.fragment.app.Fragment

class EmptyFragment: Fragment()

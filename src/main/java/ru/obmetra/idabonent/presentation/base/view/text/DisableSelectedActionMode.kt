/*
 * Implements ActionMode.Callback so that onCreateActionMode returns false, which in the Android
 * API cancels the action mode before it is shown; the remaining callbacks likewise return false or
 * do nothing.
 */
package ru.obmetra.idabonent.presentation.base.view.text

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * Selection action mode that never starts, so no copy/paste menu is shown.
 */
class DisableSelectedActionMode : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode?) = Unit
}

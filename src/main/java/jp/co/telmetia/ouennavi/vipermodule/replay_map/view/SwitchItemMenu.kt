/*
 * Shows a popup menu with one checkable item per pattern, all checked at first. A click toggles
 * the item and reports the pattern and its new state to an optional listener.
 */
package jp.co.telmetia.ouennavi.vipermodule.replay_map.view

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu

import jp.co.telmetia.ouennavi.vipermodule.replay_map.entity.Pattern

class SwitchItemMenu(val patterns: ArrayList<Pattern>, context: Context, anchor: View) :
    PopupMenu(context, anchor) {
    /**
     * When null, clicks only toggle the check mark.
     */
    var onPatternClickListener: PatternClickListener? = null

    init {
        // Each item's ID is its pattern's ID, and its order is the list index; the click handler
        // maps items back to patterns through these IDs.
        patterns.forEachIndexed { index, pattern ->
            menu.add(Menu.NONE, pattern.patternId, index, pattern.name)
                .setCheckable(true)
                .setChecked(true)
        }

        setOnMenuItemClickListener { item ->
            item.isChecked = !item.isChecked

            // クリックされた項目に空のアクションビューを設定する
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
            item.actionView = View(context)
            // Both callbacks return false, so expand and collapse requests on the item are
            // refused.
            item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    return false
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    return false
                }
            })
            // Takes the first pattern with the clicked item's ID.
            val pattern = patterns.filter { pattern -> pattern.patternId == item.itemId }.first()
            // The listener gets the state after toggling, so a checked item reports false.
            onPatternClickListener?.onPatternClick(pattern, item.isChecked)

            // Returning false leaves the click unconsumed.
            false
        }
    }

    interface PatternClickListener {
        fun onPatternClick(pattern: Pattern, selected: Boolean)
    }
}

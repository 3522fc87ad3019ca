/*
 * Pops up one checkable entry per pattern and reports each toggle to onPatternClickListener
 * together with the new checked state. All entries start checked. The listener must be set before
 * clicks happen, or toggles are not reported.
 */
package jp.co.telmetia.ouennavi.vipermodule.live_map.view

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import jp.co.telmetia.ouennavi.vipermodule.live_map.entity.Pattern

/**
 * パターンの表示・非表示切り替え用メニュー
 */
class SwitchItemMenu(val patterns: ArrayList<Pattern>, context: Context, anchor: View) : PopupMenu(context, anchor) {

    /**
     * メニューのクリックリスナ
     */
    interface PatternClickListener {
        fun onPatternClick(pattern: Pattern, selected: Boolean)
    }

    /**
     * メニュークリックリスナフィールド
     */
    var onPatternClickListener: PatternClickListener? = null

    init {
        // Each pattern's patternId becomes the item id, which the click handler uses to find the
        // pattern again. The index i makes the menu order match the list order.
        patterns.withIndex().forEach { (i, pattern) ->
            val item = menu.add(0, pattern.patternId, i, pattern.name)
            item.isCheckable = true
            item.isChecked = true
        }

        setOnMenuItemClickListener { item ->
            item.isChecked = !item.isChecked
            // Gives the item a collapsible action view whose expand and collapse requests are both
            // refused by returning false.
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
            item.actionView = View(context)
            item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    return false
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    return false
                }
            })
            // If several patterns share an id, the first one in the list is reported.
            val pattern = patterns.filter { it.patternId == item.itemId }.first()
            onPatternClickListener?.onPatternClick(pattern, item.isChecked)


            false
        }
    }
}

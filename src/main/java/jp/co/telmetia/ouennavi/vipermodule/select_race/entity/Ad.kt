/*
 * Plain value holder for one ad's texts, link, icon and analytics label.
 */
package jp.co.telmetia.ouennavi.vipermodule.select_race.entity

data class Ad(val title: String,
              val subtitle: String,
              val url: String,
              val icon: Int,
              val analyticsLabel: String)

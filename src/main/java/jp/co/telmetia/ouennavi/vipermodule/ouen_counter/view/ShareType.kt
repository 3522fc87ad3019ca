/*
 * Names the three share slide styles, and the share view creates one pager page per value, in this
 * order.
 */
package jp.co.telmetia.ouennavi.vipermodule.ouen_counter.view

enum class ShareType {
    Type1,
    Type2,
    Type3;
}

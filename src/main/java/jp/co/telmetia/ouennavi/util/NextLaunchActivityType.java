/*
 * Gives each launch target the string stored under the next-launch preference key.
 */
package jp.co.telmetia.ouennavi.util;

enum NextLaunchActivityType {
    MAP("map"),
    DEFAULT("default");

    private String value;

    NextLaunchActivityType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Lets callers display an interstitial ad through its single show method.
 */
package jp.telretec;

public interface Interstitial {
    void show();
}

/*
 * Declares one integer constant, _all, with the value zero.
 */
package jp.co.telmetia.ouennavi;

public class BR {
  public static final int _all = 0;
}

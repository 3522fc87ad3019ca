/*
 * Declares an empty public class with no fields or methods.
 */
package jp.co.telmetia.ouennavi.athlete;

public class RetiredInformationHelper {}

/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package jp.co.telmetia.ouennavi.entity;

public class AthleteMarkerStatusHelper {}

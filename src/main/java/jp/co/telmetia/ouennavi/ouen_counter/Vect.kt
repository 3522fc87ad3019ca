package jp.co.telmetia.ouennavi.ouen_counter

/**
 * A mutable 3D vector of sensor values.
 */
class Vect(var x: Float, var y: Float, var z: Float)

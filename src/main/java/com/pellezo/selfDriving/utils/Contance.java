/*
 * Declares a public class that has no fields, methods or constructors.
 */
package com.pellezo.selfDriving.utils;

public class Contance  {
}

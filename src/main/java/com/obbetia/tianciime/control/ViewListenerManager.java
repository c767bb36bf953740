/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package com.obbetia.tianciime.control;

public class ViewListenerManager {
}

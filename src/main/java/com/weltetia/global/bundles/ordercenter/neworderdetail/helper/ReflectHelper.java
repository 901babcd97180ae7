/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.helper;

public class ReflectHelper {}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.bralarex.phone;

public class DataBindingTriggerClass {
}

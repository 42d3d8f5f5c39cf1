/*
 * Declares an empty public class with no fields or methods.
 */
package pl.renteria.cerber.android;

public class DataBindingTriggerClass {
}

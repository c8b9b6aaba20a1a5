/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package salesorder.PadminiSales;

public class DataBindingTriggerClass {}

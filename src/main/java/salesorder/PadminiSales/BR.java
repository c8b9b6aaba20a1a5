package salesorder.PadminiSales;

/**
 * _all is the only member; its value is 0, and no other constants are declared here.
 */
public class BR {
    public static final int _all = 0;
}

/*
 * Data-binding property ids; only _all, with id 0, is defined.
 */
package dorvovia.app1111;

public class BR {
  public static final int _all = 0;
}

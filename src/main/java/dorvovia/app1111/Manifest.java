/*
 * Holds the permission name string used for C2D messaging as a constant.
 */
package dorvovia.app1111;

public final class Manifest {
  public static final class permission {
    /**
     * Permission Used For C2D
     */
    public static final String C2D_MESSAGE = "dorvovia.app1111.permission.C2D_MESSAGE";
  }
}

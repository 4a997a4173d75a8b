/*
 * Holds one permission-name constant, C2D_MESSAGE, in a nested class.
 */
package com.elravo.batterysaver;

public final class Manifest {
   // Generated code
   public static final class permission {
      public static final String C2D_MESSAGE="com.elravo.batterysaver.permission.C2D_MESSAGE";
   }

}

/*
 * Custom permission names scoped to this package, as string constants for permission checks.
 */
package com.evvotec.yunprint;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.evvotec.yunprint.permission.C2D_MESSAGE";
    public static final String yunprint = "getui.permission.GetuiService.com.evvotec.yunprint";
  }
}

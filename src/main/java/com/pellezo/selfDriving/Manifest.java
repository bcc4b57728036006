/*
 * Exposes the app's push-message permission name as a compile-time string constant.
 */
package com.pellezo.selfDriving;

@SuppressWarnings("all")
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.pellezo.selfDriving.permission.JPUSH_MESSAGE";
  }
}

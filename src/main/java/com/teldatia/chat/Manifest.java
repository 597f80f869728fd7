/*
 * Holds three custom permission names as string constants, grouped in a nested permission class.
 */
package com.teldatia.chat;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.example.chatapp.permission.C2D_MESSAGE";

    public static final String JPUSH_MESSAGE = "com.example.chatapp.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.example.chatapp.permission.MIPUSH_RECEIVE";
  }
}

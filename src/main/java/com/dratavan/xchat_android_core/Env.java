/*
 * Maps a JVM system property onto a fixed set of server environments.
 */
package com.dratavan.xchat_android_core;

/**
 * The server environment the app runs against, read from the system property "env"
 * (Debug when it is not set).
 */
public class Env {

    public enum EnvType {
        Debug, Staging, Release
    }

    public static EnvType getCurrentEnv() {
        // valueOf is case-sensitive: a property value of "release" throws
        // IllegalArgumentException, and only "Debug", "Staging" or "Release" parse.
        return EnvType.valueOf(System.getProperty("env", EnvType.Debug.name()));
    }
}

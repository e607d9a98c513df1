// Stand-in for the Wikitude SDK's StartupConfiguration: license key (not checked) and feature bits.
package com.wikitude.architect;

public class StartupConfiguration {
    final String key;
    final int features;

    public StartupConfiguration(String key, int features) { this.key = key; this.features = features; }
}

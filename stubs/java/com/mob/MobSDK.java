/* Stand-in for ShareSDK (MobSDK), which cannot be had here: it records what is shared and reports completion. */
package com.mob;

public class MobSDK {
    public static volatile boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }
}

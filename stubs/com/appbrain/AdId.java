// Stand-in for the AppBrain ad SDK, which no registry here serves: names an ad placement.
package com.appbrain;

public class AdId {
    public static final AdId LEVEL_COMPLETE = new AdId("LEVEL_COMPLETE");

    private final String name;

    private AdId(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

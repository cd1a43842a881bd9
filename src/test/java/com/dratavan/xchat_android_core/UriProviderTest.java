/*
 * Checks that UriProvider.initUri picks between its two base URLs by the "env" system property,
 * and that the page getters append fixed paths to the chosen base.
 */
package com.dratavan.xchat_android_core;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UriProviderTest {

    /**
     * Clears "env" so a property set by one test does not carry into the next test in this JVM.
     */
    @After
    public void clearEnv() {
        System.clearProperty("env");
    }

    @Test
    public void initUriPicksTheUrlByEnv() {
        System.setProperty("env", "Release");
        UriProvider.initUri("http://debug", "http://release");
        assertEquals("http://release", UriProvider.JAVA_WEB_URL);
        assertEquals("http://release", UriProvider.IM_SERVER_URL);

        System.setProperty("env", "Debug");
        UriProvider.initUri("http://debug", "http://release");
        assertEquals("http://debug", UriProvider.JAVA_WEB_URL);

        // Staging, like Debug, takes the first argument; Release takes the second.
        System.setProperty("env", "Staging");
        UriProvider.initUri("http://staging", "http://release");
        assertEquals("http://staging", UriProvider.IM_SERVER_URL);
    }

    @Test
    public void pagesJoinTheBaseWithTheirPaths() {
        // Both arguments are equal, so the result does not depend on env; the two level pages end
        // with a bare "?".
        UriProvider.initUri("http://host", "http://host");
        assertEquals("http://host/cool/modules/userDraw/index.html", UriProvider.getLotteryActivityPage());
        assertEquals("http://host/cool/modules/family/create.html", UriProvider.getCreateFamilyUrl());
        assertEquals("http://host/cool/modules/identity/new.html", UriProvider.getMengshengRealNamePage());
        assertEquals("http://host/cool/modules/level/index.html?", UriProvider.getLevelUrl());
        assertEquals("http://host/cool/modules/level/charm.html?", UriProvider.getCharmLevelUrl());
    }
}

/*
 * Checks that BrowserProvider hands the same page to one thread until Playwright is closed, that
 * the element timeout in PropStore reaches the page, and that an unknown browser type is refused.
 * Each test points the launch at the local chromium first and closes Playwright afterwards, so no
 * page carries over between tests.
 */
package com.renvevio.pom.playwright.config;

import com.microsoft.playwright.BrowserType;
import com.microsoft.playwright.Page;
import com.microsoft.playwright.PlaywrightException;
import com.renvevio.pom.config.PropStore;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.nio.file.Paths;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class BrowserProviderTest {

    @BeforeEach
    void launchChromium() {
        BrowserProvider.customize(new BrowserType.LaunchOptions().setExecutablePath(Paths.get("/usr/bin/chromium")), null);
    }

    @AfterEach
    void close() {
        BrowserProvider.closePlaywright();
    }

    @Test
    void samePageInAThreadUntilClosed() {
        Page page = BrowserProvider.getPage();
        // A second call in the same thread gives back the very same page.
        assertThat(BrowserProvider.getPage()).isSameAs(page);
        BrowserProvider.closePlaywright();
        // After closing, a new page is created instead of the old one being returned.
        assertThat(BrowserProvider.getPage()).isNotSameAs(page);
    }

    @Test
    void elementTimeoutFromTheStoreIsApplied() {
        // The timeout is set before getPage, so the page's locator uses it and the click on an
        // element that never appears fails after 500 ms.
        PropStore.setProperty(BrowserProps.TIMEOUT_ELEMENT, 500L);
        try {
            Page page = BrowserProvider.getPage();
            assertThatThrownBy(() -> page.locator("#missing").click())
                    .isInstanceOf(PlaywrightException.class).hasMessageContaining("500ms");
        } finally {
            // Resets the timeout to 30000 ms so later tests do not run with 500 ms.
            PropStore.setProperty(BrowserProps.TIMEOUT_ELEMENT, 30000L);
        }
    }

    @Test
    void unsupportedBrowserTypeIsRefused() {
        // getPage must refuse opera with an IllegalArgumentException whose message names it; the
        // finally block sets chromium back.
        PropStore.setProperty(BrowserProps.BROWSER_TYPE, "opera");
        try {
            assertThatThrownBy(BrowserProvider::getPage)
                    .isInstanceOf(IllegalArgumentException.class).hasMessageContaining("opera");
        } finally {
            PropStore.setProperty(BrowserProps.BROWSER_TYPE, "chromium");
        }
    }
}

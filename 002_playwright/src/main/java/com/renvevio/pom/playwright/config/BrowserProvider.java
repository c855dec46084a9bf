package com.renvevio.pom.playwright.config;

import com.renvevio.pom.config.PropStore;
import com.microsoft.playwright.Browser;
import com.microsoft.playwright.BrowserType;
import com.microsoft.playwright.Page;
import com.microsoft.playwright.Playwright;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides and manages Playwright, Browser, and Page instances.
 * Handles thread-safe initialization and cleanup of resources.
 */
public class BrowserProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger(BrowserProvider.class);
    /**
     * All state lives in this map under thread-scoped keys, so each thread gets its own
     * Playwright, browser, page and options.
     */
    private static final Map<String, Object> contextMap = new ConcurrentHashMap<>();

    /**
     * The '@' is replaced by the thread id; on thread 7, "<@>-page" becomes "<7>-page".
     */
    private static final String PLAYWRIGHT = "<@>-playwright";
    private static final String BROWSER = "<@>-browser";
    private static final String PAGE = "<@>-page";
    private static final String LAUNCH_OPTIONS = "<@>-launch-options";
    private static final String PAGE_OPTIONS = "<@>-page-options";

    private BrowserProvider() {
    }

    /**
     * Affects only the calling thread, and only objects created later. A null argument removes
     * that stored option, so defaults from properties apply again.
     */
    public static synchronized void customize(BrowserType.LaunchOptions launchOptions,
                                              Browser.NewPageOptions browserPageOptions) {
        put(LAUNCH_OPTIONS, launchOptions);
        put(PAGE_OPTIONS, browserPageOptions);
    }

    /**
     * Checks the calling thread only. Other threads' browsers are not seen.
     */
    public static boolean isBrowserInitialized() {
        return get(BROWSER, Browser.class) != null;
    }

    /**
     * Get or create a Page instance for the current thread.
     *
     * @return A Page instance.
     */
    public static synchronized Page getPage() {
        Page page = get(PAGE, Page.class);
        if (page == null) {
            // Stored page options replace the timeout properties entirely; those timeouts are
            // applied only when no options are stored.
            Browser.NewPageOptions browserPageOptions = get(PAGE_OPTIONS, Browser.NewPageOptions.class);
            if (browserPageOptions != null) {
                page = getBrowser().newPage(browserPageOptions);
            } else {
                page = getBrowser().newPage();
                Long pageLoadTimeout = PropStore.getProperty(BrowserProps.TIMEOUT_PAGE);
                Long elementLoadTimeout = PropStore.getProperty(BrowserProps.TIMEOUT_ELEMENT);
                if (pageLoadTimeout != null) {
                    page.setDefaultNavigationTimeout(pageLoadTimeout);
                }
                if (elementLoadTimeout != null) {
                    page.setDefaultTimeout(elementLoadTimeout);
                }
            }
            // Cached per thread and reused on every call until closePlaywright removes it.
            put(PAGE, page);
            LOGGER.info("Page '{}' initialized.", System.identityHashCode(page));
        }
        return page;
    }

    /**
     * Get or create a new Browser instance.
     *
     * @return A Browser instance.
     */
    public static synchronized Browser getBrowser() {
        return initializePlaywrightAndBrowser();
    }

    /**
     * Close Playwright, Browser, and reset Page.
     */
    public static synchronized void closePlaywright() {
        // The browser is closed before Playwright. Its page entry is dropped together with it,
        // since the page belongs to that browser.
        Browser browser = get(BROWSER, Browser.class);
        if (browser != null) {
            try {
                browser.close();
                contextMap.remove(getThreadedKey(BROWSER));
                contextMap.remove(getThreadedKey(PAGE));
                LOGGER.info("Browser '{}' closed.", System.identityHashCode(browser));
            } catch (Exception e) {
                // On failure the entries stay in the map, so this thread keeps getting the same
                // instance back.
                LOGGER.error("Failed to close browser with key: {}", browser);
                LOGGER.error("Exception details:", e);
            }
        } else {
            LOGGER.info("Browser is already closed.");
        }

        // Attempted even if closing the browser failed.
        Playwright playwright = get(PLAYWRIGHT, Playwright.class);
        if (playwright != null) {
            try {
                playwright.close();
                contextMap.remove(getThreadedKey(PLAYWRIGHT));
                LOGGER.info("Playwright '{}' closed.", System.identityHashCode(playwright));
            } catch (Exception e) {
                LOGGER.error("Failed to close playwright with key: {}", playwright);
                LOGGER.error("Exception details:", e);
            }
        } else {
            LOGGER.info("Playwright is already closed.");
        }
    }

    /**
     * Get the value for a key cast to the specified type.
     *
     * @param key  The key.
     * @param type The expected type of the value.
     * @param <T>  The type parameter.
     * @return The value cast to type T.
     * @throws IllegalArgumentException If the value is not of the expected type.
     */
    private static <T> T get(String key, Class<T> type) {
        // Only entries stored by the current thread are visible.
        Object value = contextMap.get(getThreadedKey(key));
        if (value == null) {
            return null;
        }
        try {
            return type.cast(value);
        } catch (ClassCastException e) {
            // A value of the wrong type is reported with the unscoped key name.
            throw new IllegalArgumentException("Value for key '" + key + "' is not of type " + type.getName(), e);
        }
    }

    /**
     * Replace the '@' placeholder in the key with the current thread id.
     *
     * @param key The key.
     * @return The thread keyed key.
     */
    private static String getThreadedKey(String key) {
        return key.replace("@", String.valueOf(Thread.currentThread().getId()));
    }

    /**
     * Store the key-value pair in the context map; a null value removes the key.
     *
     * @param key   The key.
     * @param value The value.
     */
    private static void put(String key, Object value) {
        // A null value clears the key, so get never has to tell a stored null from a missing one.
        if (value == null) {
            contextMap.remove(getThreadedKey(key));
            return;
        }
        contextMap.put(getThreadedKey(key), value);
    }

    /**
     * Initialize the Playwright instance and Browser if they don't exist.
     *
     * @return A Browser instance.
     */
    private static Browser initializePlaywrightAndBrowser() {
        Playwright playwright = get(PLAYWRIGHT, Playwright.class);
        if (playwright == null) {
            playwright = Playwright.create();
            put(PLAYWRIGHT, playwright);
            LOGGER.info("Playwright '{}' initialized.", System.identityHashCode(playwright));
        }

        Browser browser = get(BROWSER, Browser.class);
        if (browser == null) {
            // Type and launch options are read only when the browser is created. Later changes
            // take effect after closePlaywright.
            String browserType = PropStore.getProperty(BrowserProps.BROWSER_TYPE);
            browser = createBrowser(playwright, browserType, getBrowserLaunchOptions());
            put(BROWSER, browser);
            LOGGER.info("Browser '{}' initialized.", System.identityHashCode(browser));
        }
        return browser;
    }

    private static BrowserType.LaunchOptions getBrowserLaunchOptions() {
        var browserLaunchOptions = get(LAUNCH_OPTIONS, BrowserType.LaunchOptions.class);
        if (browserLaunchOptions != null) {
            return browserLaunchOptions;
        } else {
            Boolean isHeadless = PropStore.getProperty(BrowserProps.BROWSER_HEADLESS);
            // A missing headless property counts as headless.
            return new BrowserType.LaunchOptions().setHeadless(isHeadless == null || isHeadless);
        }
    }

    /**
     * Create a Browser instance based on the browser type.
     *
     * @param playwright    The Playwright instance.
     * @param browserType   The desired browser type.
     * @param launchOptions The options used to launch the browser.
     * @return A Browser instance.
     * @throws IllegalArgumentException If the browser type is unsupported.
     */
    private static Browser createBrowser(Playwright playwright, String browserType, BrowserType.LaunchOptions launchOptions) {
        // A null type means chromium. Matching ignores case, so "Firefox" works.
        if (browserType == null) {
            browserType = "chromium";
        }

        // Determine the type of browser based on the property BROWSER_TYPE
        switch (browserType.toLowerCase()) {
            case "chromium":
                return playwright.chromium().launch(launchOptions);
            case "chrome":
                // Chrome runs on the chromium engine with the "chrome" channel
                if (launchOptions != null) {
                    // This changes the options object stored through customize, so the channel
                    // stays set on it.
                    launchOptions.setChannel("chrome");
                } else {
                    new BrowserType.LaunchOptions().setChannel("chrome");
                }
                return playwright.chromium().launch(launchOptions);
            case "firefox":
                return playwright.firefox().launch(launchOptions);
            case "webkit":
                return playwright.webkit().launch(launchOptions);
            default:
                // Playwright has already been created and cached for this thread at this point.
                throw new IllegalArgumentException("Unsupported browser type: " + browserType);
        }
    }
}

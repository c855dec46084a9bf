package com.renvevio.pom.playwright.config;

import com.renvevio.pom.config.PropClass;
import com.renvevio.pom.config.PropKey;
import com.renvevio.pom.config.Property;
import com.renvevio.pom.config.PropsUtils;
import com.renvevio.pom.config.converter.BooleanConverter;
import com.renvevio.pom.config.converter.ConverterClass;
import com.renvevio.pom.config.converter.LongConverter;

/**
 * Browser related properties.
 */
public final class BrowserProps extends PropClass {

    /**
     * Time to load a page
     */
    @Property(defaultValue = "30000", isGlobal = true)
    @ConverterClass(LongConverter.class)
    public static PropKey<Long> TIMEOUT_PAGE;

    /**
     * Time to load an Element from page
     */
    @Property(defaultValue = "30000", isGlobal = true)
    @ConverterClass(LongConverter.class)
    public static PropKey<Long> TIMEOUT_ELEMENT;

    /**
     * The type of the browser.
     */
    @Property(defaultValue = "chromium", isGlobal = true)
    public static PropKey<String> BROWSER_TYPE;

    /**
     * Whether the browser runs headless.
     */
    @Property(defaultValue = "true", isGlobal = true)
    @ConverterClass(BooleanConverter.class)
    public static PropKey<Boolean> BROWSER_HEADLESS;

    /**
     * Holds only static keys. The timeout defaults of 30000 are milliseconds, 30 seconds, and feed
     * the page's navigation and element timeouts.
     */
    private BrowserProps() {
    }

    static {
        // Runs once from the static initializer, the first time this class is used.
        PropsUtils.init(BrowserProps.class);
    }
}

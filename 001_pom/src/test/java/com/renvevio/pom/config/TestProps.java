/*
 * Declares the PropKey fields PropStoreTest reads, each with a Property annotation giving its
 * default and, where needed, a key name, a global flag or a ConverterClass that turns the text
 * into the field's type. The static block passes the class to PropsUtils.init when the class is
 * initialized.
 */
package com.renvevio.pom.config;

import com.renvevio.pom.config.converter.BooleanConverter;
import com.renvevio.pom.config.converter.ConverterClass;
import com.renvevio.pom.config.converter.LongConverter;

import java.util.List;

/**
 * Properties of the tests, named as the prop.class of their test.properties.
 */
public final class TestProps extends PropClass {

    @Property(defaultValue = "none")
    public static PropKey<String> FILE_VALUE;

    @Property(defaultValue = "fallback")
    public static PropKey<String> DEFAULT_VALUE;

    /**
     * The key replaces the field's own name; PropStoreTest expects the value custom from it.
     */
    @Property(key = "custom.name", defaultValue = "none")
    public static PropKey<String> CUSTOM_KEY;

    /**
     * LongConverter parses the text with Long.parseLong, so the default 0 becomes 0L.
     */
    @Property(defaultValue = "0", isGlobal = true)
    @ConverterClass(LongConverter.class)
    public static PropKey<Long> LONG_VALUE;

    @Property(defaultValue = "false")
    @ConverterClass(BooleanConverter.class)
    public static PropKey<Boolean> BOOLEAN_VALUE;

    @Property(defaultValue = "[]")
    public static PropKey<List<String>> LIST_VALUE;

    @Property(defaultValue = "none")
    public static PropKey<String> OVERRIDDEN_VALUE;

    /**
     * Only the static fields are used, so the class cannot be instantiated.
     */
    private TestProps() {
    }

    static {
        // Runs once when the class is first initialized, before code outside it can read a field.
        PropsUtils.init(TestProps.class);
    }
}

package com.renvevio.pom.config;

import com.renvevio.pom.config.converter.Converter;
import com.renvevio.pom.config.converter.StringConverter;

/**
 * Represents a configuration property, with detailed information including its key, default value,
 * final determined value, and configuration source.
 *
 * <p>This class provides methods to retrieve property details such as the key, default value, and
 * the final value. It also exposes whether the property is global and allows access to the converter
 * used for transforming the property value.
 *
 * <p>The final value is determined by checking environment variables first, then system properties,
 * and finally using the property file value or the default value if no other source is available.
 *
 * @param <T> The type of the property value.
 */
public class ConfigProperty<T> {

    /**
     * The typed key for the property, including its name and whether it's global.
     */
    private final PropKey<T> key;

    /**
     * The default value of the property.
     */
    private final String defaultValue;

    /**
     * The converter used to transform the property value to the desired type.
     */
    private final Converter<T> converter;

    /**
     * The value of the property as defined in the properties file.
     */
    private final String propertyValue;

    /**
     * The cached final value of the property after resolving all configuration sources.
     */
    private T finalValue;

    /**
     * Constructs a new {@link ConfigProperty} with detailed information.
     *
     * @param key           The key of the property.
     * @param defaultValue  The default value of the property.
     * @param propertyValue The value of the property as defined in the properties file.
     * @param isGlobal      Indicates whether the property is global.
     * @param converter     The converter used for transforming the property value.
     */
    public ConfigProperty(String key, String defaultValue, String propertyValue, boolean isGlobal, Converter<T> converter) {
        // The key is wrapped in an anonymous PropKey subclass holding the same name and scope.
        this(new PropKey<T>(key, isGlobal) {}, defaultValue, propertyValue, converter);
    }

    /**
     * Constructs a new {@link ConfigProperty} with a typed key and additional details.
     *
     * @param key           The typed key for the property.
     * @param defaultValue  The default value of the property.
     * @param propertyValue The value of the property as defined in the properties file.
     * @param converter     The converter used for transforming the property value.
     */
    public ConfigProperty(PropKey<T> key, String defaultValue, String propertyValue, Converter<T> converter) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.converter = converter;
        this.propertyValue = propertyValue;
    }

    /**
     * Gets the key of the property.
     *
     * @return The property key.
     */
    public String getKey() {
        return key.getKey();
    }

    /**
     * Gets the OS-compatible key for environment variables.
     *
     * <p>Replaces dots with underscores and converts the key to uppercase to match
     * environment variable naming conventions.
     *
     * @return The OS-compatible key for the property.
     */
    public String getOSKey() {
        // Example: key "browser.name" becomes "BROWSER_NAME"; "a.b-c" becomes "A_B-C", since only
        // dots are replaced.
        return getKey().replace(".", "_").toUpperCase();
    }

    /**
     * Gets the default value of the property.
     *
     * @return The default value.
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Gets the value of the property as defined in the properties file.
     *
     * @return The property value from the properties file.
     */
    public String getPropertyValue() {
        return propertyValue;
    }

    /**
     * Checks if the property is global.
     *
     * @return True if the property is global, false otherwise.
     */
    public boolean isGlobal() {
        return key.isGlobal();
    }

    /**
     * Retrieves the final determined value of the property.
     *
     * <p>The value is determined in the following order:
     * <ol>
     *     <li>Environment variables (converted to uppercase with underscores).</li>
     *     <li>System properties.</li>
     *     <li>Property file value.</li>
     *     <li>Default value if no other source is available.</li>
     * </ol>
     *
     * <p>Once determined, the value is cached and reused.
     *
     * @return The final value of the property, converted to the specified type.
     * @throws RuntimeException If the conversion of the property value fails.
     */
    public T getValue() {
        // Only a non-null result is cached; when every source yields null, the lookup runs again
        // on each call.
        if (finalValue != null) {
            return finalValue;
        }

        // Determine the final value from ENV/properties/default
        String value = System.getenv(getOSKey());
        // An environment variable takes precedence, then a JVM system property under the dotted
        // key.
        if (value == null) {
            value = System.getProperty(getKey());
        }
        if (value == null) {
            // A null propertyValue means the key was absent from the properties file.
            value = propertyValue != null ? propertyValue: defaultValue;
        }

        // Use the converter or fallback to StringConverter, which is the default
        Converter<T> conv = converter != null ? converter : (Converter<T>) new StringConverter();
        // A bracketed value such as "[a, b]" becomes a List of converted elements, returned as T
        // through an unchecked cast, so callers receive a List even when T names an element type.
        finalValue = conv.isList(value) ? (T) conv.convertList(value) : conv.convert(value);
        return finalValue;
    }

    /**
     * Gets the converter used for transforming the property value.
     *
     * @return The converter instance.
     */
    public Converter<T> getConverter() {
        // May be null; getValue then uses a StringConverter instead.
        return converter;
    }

    /**
     * Sets the final value of the property.
     *
     * <p>This method is package private as it is used by other property-related classes
     * within the same package.
     *
     * @param value The value to set as the final property value.
     */
    void setFinalValue(T value) {
        // A non-null value set here is returned by getValue without consulting any source; null
        // makes getValue resolve again.
        finalValue = value;
    }
}

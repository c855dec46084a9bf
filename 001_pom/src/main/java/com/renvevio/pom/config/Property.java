package com.renvevio.pom.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation used to mark fields that represent configurable properties within a class.
 *
 * <p>This annotation allows for defining the default value, key, and scope (global or per-thread)
 * of a property, and is intended to be used in conjunction with {@link PropStore} for dynamic
 * property management.
 *
 * <p>The {@code key} attribute specifies the unique identifier for the property, while the {@code defaultValue}
 * attribute provides a fallback value if the property is not explicitly set. The {@code isGlobal} attribute
 * indicates whether the property should be shared across all threads or be per-thread.
 *
 * <p>This annotation is intended for use with fields in property management classes and can be used
 * to allow the {@link PropStore} to automatically initialize the properties based on the class structure.
 *
 * <p><strong>How It Works:</strong> Consider a property management class like this:
 * <pre>
 * public class MyProperty{@code <T>} {
 *     &#064;Property(defaultValue = "defaultValue", isGlobal = true)
 *     public PropKey&lt;String&gt; STRING_PROPERTY;
 *
 *     &#064;Property(key = "custom.key", defaultValue = "defaultValue")
 *     public PropKey&lt;String&gt; CUSTOM_KEY_PROPERTY;
 * }
 * </pre>
 * In this example, the {@code PropStore} would:
 * <ul>
 *     <li>Look for {@code "string.property"} (based on the field name) in the resource file. If not found,
 *         it uses the default value {@code "defaultValue"}.</li>
 *     <li>Look for the key {@code "custom.key"} in the resource file. If not found, it uses the default value
 *         {@code "defaultValue"}.</li>
 * </ul>
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Property {

    /**
     * The unique identifier for the property.
     *
     * <p>If not specified, the property key will be derived from the field name.
     *
     * @return the key for the property
     */
    String key() default "";

    /**
     * The default value of the property.
     *
     * <p>This value is used if no other source provides a value for the property (e.g., environment
     * variables or system properties).
     *
     * @return the default value for the property
     */
    String defaultValue();

    /**
     * Whether the property is global (shared across all threads) or thread-specific.
     *
     * <p>By default, properties are per-thread. Use {@code true} to indicate that the property
     * should be shared globally across threads.
     *
     * @return {@code true} if the property is global, {@code false} if it is per-thread
     */
    boolean isGlobal() default false;
}

package com.renvevio.pom.config;

import com.renvevio.pom.config.converter.Converter;
import com.renvevio.pom.config.converter.ConverterClass;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages the configuration properties, including initialization, storage, and retrieval.
 *
 * <p>This class maintains two maps for properties: one for global properties shared across threads,
 * and one for thread-specific properties, which falls back to those loaded at initialization.
 * It allows adding, retrieving, and clearing properties
 * and provides validation against predefined property keys.
 */
public class PropStore {

    private static final Logger LOGGER = LoggerFactory.getLogger(PropStore.class);

    /**
     * A map to store global configuration properties that are shared across all threads.
     */
    private static final Map<String, ConfigProperty<?>> globalMap = new ConcurrentHashMap<>();

    /**
     * A thread-local map to store configuration properties specific to each thread.
     */
    private static final ThreadLocal<Map<String, ConfigProperty<?>>> perThreadMap = ThreadLocal.withInitial(HashMap::new);

    /**
     * A map to store thread-specific properties as loaded at initialization, read by each thread
     * until it sets its own.
     */
    private static final Map<String, ConfigProperty<?>> perThreadDefaultMap = new ConcurrentHashMap<>();

    /**
     * Retrieves the value of a property based on the provided {@link PropKey}.
     *
     * <p><b>If an environment variable or system property corresponding to the property's OS key
     * is available, it dynamically overrides the existing value for the specified key.</b></p>
     *
     * @param <T> The type of the property value.
     * @param key The {@link PropKey} of the property to retrieve.
     * @return The value of the property, or {@code null} if the key is {@code null} or the property
     *         is not found.
     */
    public static <T> T getProperty(PropKey<T> key) {
        // A null key yields null here, whereas setProperty throws for a null key.
        if (key == null) {
            return null;
        }

        ConfigProperty<?> prop = getConfigProperty(key);
        // Unchecked cast; the stored value's type is not verified against T.
        return prop == null ? null : (T) prop.getValue();
    }

    /**
     * Retrieves the value of a property based on its key and scope.
     *
     * @param key      The key of the property.
     * @param isGlobal Whether the property is global.
     * @return The value of the property, or {@code null} if the key is {@code null} or the property
     *         is not found.
     */
    public static Object getProperty(String key, boolean isGlobal) {
        if (key == null) {
            return null;
        }

        // A fresh key is built; lookup depends only on the name and scope, not on key identity.
        return getProperty(new PropKey<>(key, isGlobal));
    }

    /**
     * Retrieves the value of a thread-specific property based on its key.
     *
     * @param key The key of the property.
     * @return The value of the property, or {@code null} if the key is {@code null} or the property
     *         is not found.
     */
    public static Object getProperty(String key) {
        return getProperty(key, false);
    }

    /**
     * Sets the value of a property in the store based on the provided {@link PropKey}.
     *
     * @param key The {@link PropKey} of the property to set.
     * @param value The value to set for the property.
     */
    public static <T> void setProperty(PropKey<T> key, T value) {
        if (key == null) {
            throw new RuntimeException("Key should be provided!");
        }

        // No default, file value or converter: the property exists only through the final value
        // set next.
        ConfigProperty<T> prop = new ConfigProperty<>(key, null, null, null);
        // With a non-null value, later reads return it directly and ignore environment variables
        // and system properties; a null value lets getValue fall back to those sources.
        prop.setFinalValue(value);
        (key.isGlobal() ? globalMap : perThreadMap.get()).put(key.getKey(), prop);
    }

    /**
     * Sets the value of a property in the store based on the provided key and scope.
     *
     * @param key The key of the property to set.
     * @param value The value to set for the property.
     * @param isGlobal Indicates whether the property is global or thread-specific.
     */
    public static <T> void setProperty(String key, T value, boolean isGlobal) {
        if (key == null) {
            throw new RuntimeException("Key should be provided!");
        }

        PropKey<T> prop = new PropKey<>(key, isGlobal);
        setProperty(prop, value);
    }

    /**
     * Sets the value of a thread-specific property in the store based on the provided key.
     *
     * @param key The key of the property to set.
     * @param value The value to set for the property.
     */
    public static <T> void setProperty(String key, T value) {
        setProperty(key, value, false);
    }

    /**
     * Global keys read only globalMap. A per-thread key reads the calling thread's own entry
     * first, then the value loaded at init; other threads' entries are never seen.
     */
    public static ConfigProperty<?> getConfigProperty(PropKey<?> key) {
        if (key == null) {
            return null;
        }

        return key.isGlobal() ? globalMap.get(key.getKey())
                : perThreadMap.get().getOrDefault(key.getKey(), perThreadDefaultMap.get(key.getKey()));
    }

    /**
     * Per-thread properties go to the calling thread's map, never to the init-time defaults, so
     * other threads keep their view.
     */
    public static <T> void setConfigProperty(ConfigProperty<T> prop) {
        (prop.isGlobal() ? globalMap : perThreadMap.get()).put(prop.getKey(), prop);
    }

    /**
     * Initializes the configuration system by loading properties from the specified resource file
     * and validating them against the given property management class.
     *
     * @param resourceFileName The name of the resource file containing property values.
     * @param propClass        The class managing the properties.
     */
    static void init(String resourceFileName, Class<?> propClass) {
        // Check if PropStore has already been initialized
        boolean isInit = getProperty("init", true) != null;
        // The marker is a global property named "init", set only after loading and validation
        // succeed; clear() removes it as well.
        if (isInit) {
            LOGGER.info("PropStore has already been initialized. Exiting.");
            return;
        }

        // Validate the property class
        if (propClass == null) {
            // Checked after the marker, so a repeated call with a null class still returns
            // quietly.
            throw new RuntimeException("Invalid argument: at least one non-null class must be provided.");
        }

        // Load the properties from the resource file using the classloader
        Properties props = new Properties();
        // Same classpath lookup as PropClass.getPropClass, which has already read this file once.
        try (InputStream inputStream = PropStore.class.getClassLoader().getResourceAsStream(resourceFileName)) {
            if (inputStream == null) {
                throw new IOException("Resource file not found: " + resourceFileName);
            }
            props.load(inputStream);
        } catch (IOException e) {
            throw new RuntimeException("Failed to load properties file: " + resourceFileName, e);
        }

        // Collect expected property keys
        Set<String> expectedKeys = new HashSet<>();
        // prop.class is allowed in the file although no field declares it.
        expectedKeys.add(PropClass.PROP_CLASS);
        // Add property keys in the PropStore map
        expectedKeys.addAll(initializePropertyKeys(propClass, props));

        // Verify no extra properties are in the properties file
        verifyNoExtraProperties(props, expectedKeys);

        // Mark the PropStore as initialized
        setProperty("init", true, true);
    }

    /**
     * Initializes property keys from the given class and populates the store.
     *
     * @param propertiesClass The class managing the properties.
     * @param props           The properties object containing the property values.
     * @return A set of expected property keys derived from the {@link Property} annotations.
     */
    private static Set<String> initializePropertyKeys(Class<?> propertiesClass, Properties props) {
        // Only fields declared directly on this class count; inherited fields are ignored, and the
        // field type must be exactly PropKey.
        Set<String> keys = new HashSet<>();

        // Iterate through all fields of the provided class
        for (Field field : propertiesClass.getDeclaredFields()) {
            // Check for @Property annotation
            if (field.isAnnotationPresent(Property.class) && field.getType().equals(PropKey.class)) {
                Property propertyAnnotation = field.getAnnotation(Property.class);
                // Default key from the field name: STRING_PROPERTY becomes "string.property".
                String key = propertyAnnotation.key().isEmpty()
                        ? field.getName().toLowerCase().replace("_", ".")
                        : propertyAnnotation.key();

                String defaultValue = propertyAnnotation.defaultValue();
                boolean isGlobal = propertyAnnotation.isGlobal();
                Converter<?> converter = getConverterFromAnnotation(field);

                // Global properties go to the shared map; per-thread ones become defaults every
                // thread reads until it sets its own. If two fields share a key, the later one
                // overwrites, and getDeclaredFields returns fields in no fixed order.
                keys.add(key);

                // Add the property to the store
                ConfigProperty<?> configProperty = new ConfigProperty<>(key, defaultValue, props.getProperty(key), isGlobal, converter);
                (isGlobal ? globalMap : perThreadDefaultMap).put(key, configProperty);
            }
        }
        return keys;
    }

    /**
     * Retrieves a {@link Converter} instance based on the {@link ConverterClass} annotation on the field.
     * If no annotation is present, {@code null} is returned and the property falls back to a string converter.
     *
     * @param field The field to check for a {@link ConverterClass} annotation.
     * @return A {@link Converter} instance specified by the annotation, or {@code null} if none is present.
     * @throws RuntimeException If the converter instantiation fails.
     */
    private static Converter<?> getConverterFromAnnotation(Field field) {
        // The converter class needs an accessible no-argument constructor; each field gets its own
        // instance.
        if (field.isAnnotationPresent(ConverterClass.class)) {
            try {
                // Get the annotation value
                Class<? extends Converter<?>> converterClass = field.getAnnotation(ConverterClass.class).value();

                // Instantiate the converter using reflection
                return converterClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                // Any reflective failure stops initialization, naming the field.
                throw new RuntimeException("Failed to instantiate converter for field: " + field.getName(), e);
            }
        }

        // No converter specified; ConfigProperty falls back to StringConverter
        return null;
    }

    /**
     * Ensures no extra properties are present in the properties file that are not defined in the
     * provided configuration classes.
     *
     * @param props        The properties object loaded from the file.
     * @param expectedKeys The set of expected keys derived from the property management classes.
     * @throws PropertyNotFoundException If an unexpected property is found in the file.
     */
    private static void verifyNoExtraProperties(Properties props, Set<String> expectedKeys) {
        // The first unknown key aborts initialization; with several unknown keys, which one is
        // reported depends on set iteration order.
        for (String key : props.stringPropertyNames()) {
            if (!expectedKeys.contains(key)) {
                throw new PropertyNotFoundException(key);
            }
        }
    }

    /**
     * Clears all properties, both global and thread-specific.
     */
    public static void clear() {
        // Also removes the init marker. Per-thread entries are cleared only for the calling
        // thread; other threads keep theirs.
        globalMap.clear();
        perThreadMap.get().clear();
        perThreadDefaultMap.clear();
    }
}

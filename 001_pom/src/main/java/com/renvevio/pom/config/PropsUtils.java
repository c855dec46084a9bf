/*
 * Fills the static PropKey fields of a class that carry @Property with keys named by the
 * annotation, or derived from the field name, so that they match the entries PropStore loads.
 */
package com.renvevio.pom.config;

import java.lang.reflect.Field;

/**
 * Utility class for property management.
 */
public class PropsUtils {


    /**
     * Annotated fields must be static, since get and set are called with a null instance.
     */
    public static void init(Class<?> propClass) {
        for (Field field : propClass.getDeclaredFields()) {
            // Check for @Property annotation
            if (field.isAnnotationPresent(Property.class) && field.getType().equals(PropKey.class)) {
                Property propertyAnnotation = field.getAnnotation(Property.class);
                // Same rule as PropStore uses: an empty key on field CUSTOM_KEY gives
                // "custom.key".
                String key = propertyAnnotation.key().isEmpty()
                        ? field.getName().toLowerCase().replace("_", ".")
                        : propertyAnnotation.key();

                boolean isGlobal = propertyAnnotation.isGlobal();

                try {
                    field.setAccessible(true); // Ensures access to private/protected fields
                    // Fields that already hold a key keep it, so repeat calls change nothing.
                    if (field.get(null) == null) { // Check if already initialized
                        field.set(null, new PropKey<>(key, isGlobal)); // Set the PropKey field
                    }
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Failed to initialize PropKey: " + field.getName(), e);
                }
            }
        }
    }
}

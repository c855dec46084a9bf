package com.renvevio.pom.config;

/**
 * Exception thrown when an unexpected property is found in the properties file
 * that is not defined in the configuration classes.
 */
public class PropertyNotFoundException extends RuntimeException {
    /**
     * Constructs a new PropertyNotFoundException with a detailed message.
     *
     * @param propertyName The unexpected property name.
     */
    public PropertyNotFoundException(String propertyName) {
        // Raised for a key present in the properties file that no field declares; the message
        // quotes that key.
        super("Unexpected property \"" + propertyName + "\" found in the properties file."
                + " This property is not defined in the configuration classes."
                + " Please remove it or update the configuration classes accordingly.");
    }
}

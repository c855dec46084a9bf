package com.renvevio.pom.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Class for initializing and managing properties through a resource file.
 *
 * <p>This class retrieves the property file name and class name from environment variables
 * or system properties, and initializes the {@link PropStore} with the provided configuration.
 *
 * <p>Subclass this class to provide application-specific property management.
 */
public class PropClass {

    /**
     * The environment variable or system property name for the resource file.
     */
    static final String PROP_FILE = "PROP_FILE";

    /**
     * The property key for the fully qualified name of the class managing the properties.
     */
    static final String PROP_CLASS = "prop.class";

    static {
        // Retrieve the resource file name from the environment variable or system property
        String resourceFileName = getPropFileName();

        // Retrieve the properties class named in the resource file
        Class<?> propClass = getPropClass();

        // Initialize the PropStore with the resource file and property class
        PropStore.init(resourceFileName, propClass);
    }

    /**
     * Gets the name of the resource file for properties.
     *
     * <p>The file name is retrieved from the environment variable or system property {@code PROP_FILE}.
     *
     * @return The name of the resource file.
     */
    public static String getPropFileName() {
        // The environment variable wins over the system property; "test.properties" is used only
        // when neither is set.
        String resourceFileName = System.getenv(PROP_FILE);
        if (resourceFileName == null) {
            resourceFileName = System.getProperty(PROP_FILE, "test.properties");
        }
        return resourceFileName;
    }

    /**
     * Gets the class managing the properties.
     *
     * <p>The property class is determined by the value of the {@code prop.class} key
     * in the resource file specified by {@link #PROP_FILE}.
     *
     * <p><b>Important:</b> Assigning the class as the value of the {@code prop.class} key
     * in the properties file is not enough. To make the class available for initialization
     * by the {@link PropStore}, you must create a new class that extends {@link PropClass}.
     * This step is essential to ensure that the property management logic is properly initialized.
     *
     * @return The class managing the properties.
     * @throws RuntimeException If the class name is not found or the class cannot be loaded.
     */
    public static Class<?> getPropClass() {
        // The same resource is read again by PropStore.init, using the same name lookup.
        String resourceFileName = getPropFileName();
        Properties props = new Properties();
        // The file is looked up on the classpath through the class loader, not on the file system.
        try (InputStream inputStream = PropStore.class.getClassLoader().getResourceAsStream(resourceFileName)) {
            if (inputStream == null) {
                // A missing resource is reported as an IOException so the catch below wraps it the
                // same way as a read failure.
                throw new IOException("Resource file not found: " + resourceFileName);
            }
            props.load(inputStream);
        } catch (IOException e) {
            throw new RuntimeException("Failed to load properties file: " + resourceFileName, e);
        }

        // The file must name the managing class under prop.class, or loading stops here.
        String className = props.getProperty(PROP_CLASS);

        if (className == null) {
            throw new RuntimeException("Class name not found for key: " + PROP_CLASS);
        }

        try {
            // Class.forName also initializes the named class, running its static initializers.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}

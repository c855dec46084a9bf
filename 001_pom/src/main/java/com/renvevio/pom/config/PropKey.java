package com.renvevio.pom.config;

/**
 * Represents a typed key for a property, including metadata such as whether it is global or thread-specific.
 *
 * @param <T> The type of the property value.
 */
public class PropKey<T> {

    /**
     * The key name used to identify the property.
     */
    private final String key;

    /**
     * Indicates whether the property is global (shared across threads) or thread-specific.
     */
    private final boolean isGlobal;

    /**
     * Constructs a new thread-specific PropKey with the specified key name.
     *
     * @param key The name of the property.
     */
    public PropKey(String key) {
        // Keys created without a scope are thread-specific.
        this(key, false);
    }

    /**
     * Constructs a new PropKey with the specified key name and global flag.
     *
     * @param key      The name of the property.
     * @param isGlobal Indicates if the property is global.
     */
    public PropKey(String key, boolean isGlobal) {
        // Name and scope are fixed once set; PropStore matches on the name, with the scope
        // choosing which map is searched.
        this.key = key;
        this.isGlobal = isGlobal;
    }

    /**
     * Gets the key name of the property.
     *
     * @return The key name of the property.
     */
    public String getKey() {
        return key;
    }

    /**
     * Checks if the property is global.
     *
     * @return {@code true} if the property is global, {@code false} if it is thread-specific.
     */
    boolean isGlobal() {
        // Package-private, so only classes in this package can read the scope.
        return isGlobal;
    }
}

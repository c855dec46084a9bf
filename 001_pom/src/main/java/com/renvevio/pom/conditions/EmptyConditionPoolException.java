package com.renvevio.pom.conditions;

/**
 * This exception is thrown when attempting to execute with no conditions in the pool.
 */
public class EmptyConditionPoolException extends RuntimeException {

    /**
     * Returns a predefined message.
     */
    @Override
    public String getMessage() {
        // Every instance reports this same fixed text.
        return "No conditions were specified. Please add conditions first.";
    }
}

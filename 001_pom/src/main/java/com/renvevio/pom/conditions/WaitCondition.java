package com.renvevio.pom.conditions;

/**
 * Represents a condition to be evaluated while waiting.
 * Implementations of this interface should provide logic to determine if the waiting condition is met.
 */
// Suppress warnings for unused class elements
@SuppressWarnings("unused")
@FunctionalInterface
public interface WaitCondition {

    /**
     * Evaluates the condition.
     *
     * @return true if the condition is met, false otherwise
     */
    boolean evaluate();
}

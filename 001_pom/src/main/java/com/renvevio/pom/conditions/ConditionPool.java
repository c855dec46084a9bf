package com.renvevio.pom.conditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a pool of conditions to wait for.
 * Waiting ends when all the conditions in the pool are met, or when the timeout has passed.
 */
public class ConditionPool {

    /**
     * The time between two evaluations of the conditions, in milliseconds.
     */
    private static final long POLL_INTERVAL_MILLIS = 100;

    /**
     * The conditions in the pool.
     */
    private final List<WaitCondition> conditions = new ArrayList<>();

    /**
     * Adds a condition to the pool.
     *
     * @param condition The condition to add.
     * @return This pool, so that calls can be chained.
     */
    public ConditionPool add(WaitCondition condition) {
        conditions.add(condition);
        return this;
    }

    /**
     * Evaluates the conditions at a short fixed interval until all are met or the timeout has passed.
     *
     * @param timeoutMillis The timeout, in milliseconds.
     * @return true if all the conditions were met in time, false otherwise
     * @throws EmptyConditionPoolException If there are no conditions in the pool.
     */
    public boolean waitFor(long timeoutMillis) {
        if (conditions.isEmpty()) {
            throw new EmptyConditionPoolException();
        }
        // The deadline is fixed once, before the first evaluation, so slow conditions use up the
        // same timeout as the sleeps do.
        long deadline = System.currentTimeMillis() + timeoutMillis;
        // Conditions are evaluated before the deadline is checked, so a zero or negative timeout
        // still gets one evaluation. allMatch stops at the first unmet condition in each round.
        while (!conditions.stream().allMatch(WaitCondition::evaluate)) {
            if (System.currentTimeMillis() >= deadline) {
                return false;
            }
            try {
                Thread.sleep(POLL_INTERVAL_MILLIS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller. An interrupted wait reports false,
                // as a timeout does.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }
}

/*
 * Checks ConditionPool.waitFor with conditions that hold at once, one that holds only after
 * several evaluations, one that never holds, and an empty pool.
 */
package com.renvevio.pom.conditions;

import org.junit.jupiter.api.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConditionPoolTest {

    @Test
    void metAtOnce() {
        assertTrue(new ConditionPool().add(() -> true).add(() -> true).waitFor(1000));
    }

    @Test
    void metAfterAFewPolls() {
        AtomicInteger polls = new AtomicInteger();
        // The first condition is true, so allMatch goes on to evaluate the counter on each pass:
        // pass one gives 1, pass two gives 2, pass three gives 3 and the loop ends, so exactly
        // three polls are expected.
        assertTrue(new ConditionPool().add(() -> true).add(() -> polls.incrementAndGet() >= 3).waitFor(5000));
        assertEquals(3, polls.get());
    }

    @Test
    void neverMetIsFalseOnceTheTimeoutHasPassed() {
        long start = System.currentTimeMillis();
        // False is returned only once the clock reaches the start time plus 300 ms, so at least
        // 300 ms must have passed.
        assertFalse(new ConditionPool().add(() -> true).add(() -> false).waitFor(300));
        assertTrue(System.currentTimeMillis() - start >= 300);
    }

    @Test
    void emptyPoolIsRefused() {
        // The empty check comes before any waiting, so this throws at once.
        assertThrows(EmptyConditionPoolException.class, () -> new ConditionPool().waitFor(100));
    }
}

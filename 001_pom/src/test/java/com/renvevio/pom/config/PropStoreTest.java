/*
 * Exercises PropStore through the keys of TestProps: values read from the properties file,
 * annotation defaults, a custom key name, converted types, an override by a system property,
 * refusal of an unknown key in a file, and a value set for one thread only. The store is static
 * and shared by every test here, so each test that changes it puts it back in a finally block.
 */
package com.renvevio.pom.config;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class PropStoreTest {

    @Test
    void readsFileValuesDefaultsAndConvertedTypes() {
        assertEquals("from file", PropStore.getProperty(TestProps.FILE_VALUE));
        assertEquals("fallback", PropStore.getProperty(TestProps.DEFAULT_VALUE));
        assertEquals("custom", PropStore.getProperty(TestProps.CUSTOM_KEY));
        assertEquals(42L, PropStore.getProperty(TestProps.LONG_VALUE));
        assertEquals(true, PropStore.getProperty(TestProps.BOOLEAN_VALUE));
        // Two expected elements contain commas, so the list is not split on every comma.
        assertEquals(List.of("a", "b,c", "d,e"), PropStore.getProperty(TestProps.LIST_VALUE));
    }

    @Test
    void systemPropertyOverridesFileValue() {
        System.setProperty("overridden.value", "from system");
        try {
            assertEquals("from system", PropStore.getProperty(TestProps.OVERRIDDEN_VALUE));
        } finally {
            System.clearProperty("overridden.value");
        }
    }

    @Test
    void unknownKeyInFileIsRefused() {
        // The store is emptied before init so the unknown file is read into a fresh store, and
        // afterwards emptied and reloaded from PropClass's file and class so later tests see the
        // usual values.
        PropStore.clear();
        try {
            assertThrows(PropertyNotFoundException.class, () -> PropStore.init("unknown.properties", TestProps.class));
        } finally {
            PropStore.clear();
            PropStore.init(PropClass.getPropFileName(), PropClass.getPropClass());
        }
    }

    @Test
    void perThreadValueIsSetForOneThreadWhileOthersReadTheFile() {
        PropStore.setProperty(TestProps.FILE_VALUE, "mine");
        try {
            // supplyAsync runs on a pool thread rather than the test thread, so it should still
            // see the file value and not the value just set here.
            Object[] seen = CompletableFuture.supplyAsync(() -> new Object[] {
                    PropStore.getProperty(TestProps.FILE_VALUE), PropStore.getProperty(TestProps.LONG_VALUE)}).join();
            assertEquals("mine", PropStore.getProperty(TestProps.FILE_VALUE));
            assertEquals("from file", seen[0]);
            assertEquals(42L, seen[1]);
        } finally {
            // Puts the file's value back for this thread instead of leaving the set value behind.
            PropStore.setProperty(TestProps.FILE_VALUE, "from file");
        }
    }
}

/*
 * Tests how WebComponent parameters become locators: a plain CSS selector, the ByIdOrName form
 * that matches an id or a name attribute, a lookup scoped to a parent component, and refusal of an
 * empty parameter list. The page is loaded once for the class, since every test only reads from
 * it.
 */
package com.renvevio.pom.playwright.locators;

import com.microsoft.playwright.BrowserType;
import com.renvevio.pom.playwright.components.WebComponent;
import com.renvevio.pom.playwright.config.BrowserProvider;
import com.renvevio.pom.playwright.context.PageContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Paths;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class ByTest {

    private static PageContext context;

    @BeforeAll
    static void openPage() {
        BrowserProvider.customize(new BrowserType.LaunchOptions().setExecutablePath(Paths.get("/usr/bin/chromium")), null);
        context = new PageContext(BrowserProvider.getPage());
        // Two paragraphs share the class note, one inside the box, so a lookup within a parent can
        // be told apart from a page-wide one.
        context.get().setContent("<p class='note'>outside</p>"
                + "<div id='box'><p class='note'>inside</p></div>"
                + "<input id='user' value='by id'><input name='mail' value='by name'>");
    }

    @AfterAll
    static void close() {
        BrowserProvider.closePlaywright();
    }

    /**
     * The field name is fixed because only the parameters and parent matter to the locator.
     */
    private static WebComponent component(WebComponent parent, String... parameters) {
        WebComponent component = new WebComponent();
        component.init(context, parent, "field", parameters);
        return component;
    }

    @Test
    void cssSelector() {
        // The descendant selector picks only the paragraph inside the box, and its text is read as
        // the value.
        assertThat(component(null, "#box p").getValue()).isEqualTo("inside");
    }

    @Test
    void byIdOrName() {
        // user exists only as an id and mail only as a name, so one form finds both.
        assertThat(component(null, "ByIdOrName", "user").getValue()).isEqualTo("by id");
        assertThat(component(null, "ByIdOrName", "mail").getValue()).isEqualTo("by name");
    }

    @Test
    void insideParentComponent() {
        // On its own .note matches two paragraphs; getCoreLocator passes the box's locator as the
        // parent, so only the inner one is found.
        assertThat(component(component(null, "#box"), ".note").getValue()).isEqualTo("inside");
    }

    @Test
    void noParametersAreRefused() {
        // init accepts an empty parameter list, so the refusal only shows when the locator is
        // requested.
        assertThatThrownBy(() -> component(null).getCoreLocator()).isInstanceOf(IllegalArgumentException.class);
    }
}

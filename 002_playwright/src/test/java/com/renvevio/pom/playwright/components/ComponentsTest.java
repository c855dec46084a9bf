/*
 * Tests WebComponent, SelectComponent and FileUploadComponent against a small HTML fragment in one
 * chromium page shared by the whole class. The browser is launched once before all tests and
 * Playwright closed after them, while the page content is rewritten before each test so a value
 * set by one test does not leak into the next.
 */
package com.renvevio.pom.playwright.components;

import com.microsoft.playwright.BrowserType;
import com.renvevio.pom.pagecomponent.PageComponent;
import com.renvevio.pom.playwright.config.BrowserProvider;
import com.renvevio.pom.playwright.context.PageContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.nio.file.Paths;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class ComponentsTest {

    private static PageContext context;

    @BeforeAll
    static void launchChromium() {
        BrowserProvider.customize(new BrowserType.LaunchOptions().setExecutablePath(Paths.get("/usr/bin/chromium")), null);
        context = new PageContext(BrowserProvider.getPage());
    }

    @AfterAll
    static void close() {
        BrowserProvider.closePlaywright();
    }

    @BeforeEach
    void openForm() {
        // The input starts with the value old, the button's onclick rewrites the paragraph, and
        // the options have values r and g but labels Red and Green.
        context.get().setContent("<input id='name' value='old'><p id='text'>Hello</p>"
                + "<button id='go' onclick=\"text.textContent='clicked'\">Go</button>"
                + "<select id='color'><option value='r'>Red</option><option value='g'>Green</option></select>"
                + "<input id='file' type='file'>");
    }

    /**
     * Every component is located by the CSS id selector made from its field name, so the field
     * name must equal the element's id; the generic return keeps the subclass type for the caller.
     */
    private static <C extends PageComponent<?>> C component(C component, String fieldName, String data) {
        component.init(context, null, fieldName, "#" + fieldName);
        component.setData(data);
        return component;
    }

    @Test
    void webComponentSetsAndGetsValue() {
        WebComponent name = component(new WebComponent(), "name", "Ada");
        name.setValue();
        assertThat(name.getValue()).isEqualTo("Ada");
        name.validateData();
    }

    @Test
    void webComponentFallsBackToTextContent() {
        // The paragraph has no value, so this checks that its text content is returned; no data is
        // needed just to read.
        assertThat(component(new WebComponent(), "text", null).getValue()).isEqualTo("Hello");
    }

    @Test
    void webComponentClicks() {
        WebComponent go = component(new WebComponent(), "go", null);
        go.click();
        // The expected text comes from the button's onclick handler.
        assertThat(component(new WebComponent(), "text", null).getValue()).isEqualTo("clicked");
    }

    @Test
    void failedValidationNamesTheField() {
        WebComponent name = component(new WebComponent(), "name", "new");
        // The data is new while the input still holds old, as setValue is never called, so
        // validation fails and its message must name the field.
        assertThatThrownBy(name::validateData).isInstanceOf(AssertionError.class).hasMessageContaining("name");
    }

    @Test
    void selectComponentSelectsByLabel() {
        SelectComponent color = component(new SelectComponent(), "color", "Green");
        color.setValue();
        // The label Green is expected back, not the option value g.
        assertThat(color.getValue()).isEqualTo("Green");
    }

    @Test
    void fileUploadComponentUploadsAResource() {
        FileUploadComponent file = component(new FileUploadComponent(), "file", "upload.txt");
        file.setValue();
        // Validation after the upload passes, so the component's value matches the data it was
        // given.
        file.validateData();
    }

    @Test
    void missingResourceIsRefused() {
        FileUploadComponent file = component(new FileUploadComponent(), "file", "files/missing.txt");
        // A resource that does not exist makes setValue throw, and the message names the file.
        assertThatThrownBy(file::setValue).isInstanceOf(RuntimeException.class).hasMessageContaining("missing.txt");
    }
}

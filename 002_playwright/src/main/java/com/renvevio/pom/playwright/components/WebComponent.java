/*
 * Wraps a Playwright Locator. Setting a value clears the field and then fills it with the
 * component's data; validation reads the value back and asserts it equals the expected data,
 * labelled by the field name. Subclasses override setting and reading, and validation uses their
 * versions.
 */
package com.renvevio.pom.playwright.components;

import com.renvevio.pom.data.DataTypes;
import com.renvevio.pom.pagecomponent.PageComponent;
import com.microsoft.playwright.Locator;
import com.microsoft.playwright.Page;

import org.assertj.core.api.Assertions;

public class WebComponent extends PageComponent<Locator> {

    public void click() {
        getCoreLocator().click();
    }

    public void setValue() {
        getCoreLocator().clear();
        getCoreLocator().fill(getData());
    }


    public String getValue() {
        // Form fields expose a value; other elements fall back to their text content
        var value = (String) getCoreLocator().evaluate("element => element.value");
        if (value == null) {
            value = getCoreLocator().textContent();
        }
        return value;
    }

    /**
     * The expected value comes from the chosen data type; when that yields null, the field is not
     * checked at all.
     */
    public void validateData(DataTypes validationMethod) {
        final String valData = validationMethod.getData(this);
        if (valData != null) {
            Assertions.assertThat(getValue()).as(getFieldName()).isEqualTo(valData);
        }
    }

    @Override
    public Page getContext() {
        return (Page) super.getContext();
    }

    public void validateData(String data) {
        Assertions.assertThat(getValue()).as(getFieldName()).isEqualTo(data);
    }

    public void validateData() {
        validateData(DataTypes.Data);
    }
}

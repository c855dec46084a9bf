/*
 * Picks an option by the data string and reads back the selected option's visible text, not its
 * value attribute.
 */
package com.renvevio.pom.playwright.components;

public class SelectComponent extends WebComponent {

    @Override
    public void setValue() {
        getCoreLocator().selectOption(this.getData());
    }

    @Override
    public String getValue() {
        return (String)getCoreLocator().evaluate("select => select.options[select.selectedIndex].textContent");
    }
}

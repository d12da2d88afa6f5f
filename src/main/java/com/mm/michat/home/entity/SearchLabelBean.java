/*
 * Holds one filter chip's key, display name and value, with a getter and setter for each; isSelect
 * has only a setter.
 */
package com.mm.michat.home.entity;

/**
 * One search filter chip: the filter's key, the text shown and the value sent.
 */
public class SearchLabelBean {
    private String key;
    private String name;
    private String value;
    private String isSelect;

    public SearchLabelBean() {
    }

    /**
     * Leaves isSelect null; the no-argument constructor leaves every field null.
     */
    public SearchLabelBean(String key, String name, String value) {
        this.key = key;
        this.name = name;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}

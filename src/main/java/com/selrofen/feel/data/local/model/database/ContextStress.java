package com.selrofen.feel.data.local.model.database;

/**
 * Holder for a context row. The label is the stored string resource name, or its text once
 * ContextStressHelper has resolved it with a context.
 */
public class ContextStress {

    private Integer id;
    private String label;

    public ContextStress() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

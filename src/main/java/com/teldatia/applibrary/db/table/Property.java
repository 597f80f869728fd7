/*
 * Binds one column name to one entity field and converts between the field's value and the
 * column's string form. The owner sets the column and the field first. setField makes the field
 * accessible so that getValue and setValue can reach private fields.
 */
package com.teldatia.applibrary.db.table;

import java.lang.reflect.Field;

/**
 * One column of a table: the entity field it is read from and written to.
 */
public class Property {

    private String column;
    private Field field;

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public Field getField() {
        return field;
    }

    public void setField(Field field) {
        this.field = field;
        field.setAccessible(true);
    }

    public Object getValue(Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A null value stands for SQL NULL and leaves the field unchanged. Field types not listed
     * below are skipped without notice, and a non-numeric string for a numeric field throws
     * NumberFormatException from the parse.
     */
    public void setValue(Object entity, String value) {
        if (value == null) {
            return;
        }
        Class<?> type = field.getType();
        try {
            if (type == String.class) {
                field.set(entity, value);
            } else if (type == int.class || type == Integer.class) {
                field.set(entity, Integer.parseInt(value));
            } else if (type == long.class || type == Long.class) {
                field.set(entity, Long.parseLong(value));
            } else if (type == boolean.class || type == Boolean.class) {
                // Accepts 1, or true in any case: "1" and "TRUE" give true, while "0" and "false"
                // give false.
                field.set(entity, "1".equals(value) || Boolean.parseBoolean(value));
            } else if (type == double.class || type == Double.class) {
                field.set(entity, Double.parseDouble(value));
            } else if (type == float.class || type == Float.class) {
                field.set(entity, Float.parseFloat(value));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

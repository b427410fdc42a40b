/*
 * Mutable box holding one Object, with typed views. getInt and getBoolean return the boxed value
 * only when it is an Integer or a Boolean, and 0 or false for null or any other type. Example: a
 * holder built with true gives getInt 0.
 */
package com.selvalix.android.flapps.common;

public class ValueHolder {

    private Object value = null;

    public ValueHolder(Object value) {
        this.value = value;
    }
    public ValueHolder(int currentSizePos) {
        this.value = new Integer(currentSizePos);
    }
    public ValueHolder(boolean b) {
        this.value = new Boolean(b);
    }


    public Object getValue() {
        return value;
    }

    public boolean getBoolean() {
        if (value == null) return false;
        if (!(value instanceof Boolean)) return false;
        return (((Boolean)value)).booleanValue();
    }

    public int getInt() {
        if (value == null) return 0;
        if (!(value instanceof Integer)) return 0;
        return ((Integer)value).intValue();
    }


    public void setValue(Object value) {
        this.value = value;
    }

    public void setInt(int value) {
        this.value = new Integer(value);
    }

    public void setBoolean(boolean value) {
        this.value = new Boolean(value);
    }
}

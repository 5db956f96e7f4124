/*
 * Carries one property change as an immutable value: the source object, the property's name, and
 * its values before and after, all fixed when it is constructed.
 */
package com.galdatec.eagleeye.model;

/**
 * A change of one named property of a source object.
 */
public class PropertyChange<T> {
    private final T _source;
    private final String _propertyName;
    /**
     * The old and new values are typed as Object, so readers cast them to the property's own type.
     */
    private final Object _oldValue;
    private final Object _newValue;

    public PropertyChange(T source, String propertyName, Object oldValue, Object newValue) {
        _source = source;
        _propertyName = propertyName;
        _oldValue = oldValue;
        _newValue = newValue;
    }

    public T getSource() {
        return _source;
    }

    public String getPropertyName() {
        return _propertyName;
    }

    public Object getOldValue() {
        return _oldValue;
    }

    public Object getNewValue() {
        return _newValue;
    }
}

package com.ellarex.ide.beans.editors;

// This interface should be implemented by any PropertyEditor that
// needs a parent object set in order for it to function properly.

public interface ParentRequirer 
{
    /**
     * Receives the object the edited property belongs to.
     */
    public void setParent(Object aParent);
}

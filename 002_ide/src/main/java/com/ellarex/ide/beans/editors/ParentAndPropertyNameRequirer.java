/*
 * Lets a caller hand an editor a parent object together with the property's name.
 */
package com.ellarex.ide.beans.editors;

public interface ParentAndPropertyNameRequirer {
  public void setParentAndPropertyName(Object aParent, String aPropertyName);
}

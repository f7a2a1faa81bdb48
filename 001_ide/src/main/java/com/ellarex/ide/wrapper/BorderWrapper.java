/*
 * Gives border wrappers a component they can store and return.
 */
package com.ellarex.ide.wrapper;

import java.awt.Component;

public interface BorderWrapper {

     public void setComponent(Component c);
     
     public Component getComponent();
}

/*
 * Declares the property-editor calls MenuBarEditor provides, plus add and remove to maintain its
 * list of candidate bars.
 */
package com.ellarex.ide.beans.editors;

public interface MenuBarEditorIntf 
{
  public        String    getJavaInitializationString();
  public        String    getAsText();
  public        void      setAsText( String aText );
  public        void      setValue( Object value );
  public        Object    getValue();
  public        String[]  getTags();
  public        void      add( Object aMenuBar );
  public        void      remove( Object oneMenuBar );
}

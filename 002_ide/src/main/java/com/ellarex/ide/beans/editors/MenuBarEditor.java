package com.ellarex.ide.beans.editors;

import java.awt.MenuBar;
import java.beans.PropertyEditorSupport;
import java.util.Vector;

public class MenuBarEditor 
  extends PropertyEditorSupport
  implements MenuBarEditorIntf
{
  private MenuBar   mCurMenuBar = null;
  private Vector      mMenuBars = new Vector();
  
  private final String kNoneTag     = "<none>";
  
  /************************************************************************
  * Implementation of MenuBarEditorIntf
  ************************************************************************/  
 
  public   String  getJavaInitializationString() 
  {
    // The generated expression is the bar's name used as an identifier, or null when no bar is
    // selected.
    String value = "null";
    if( mCurMenuBar != null )
      value =  mCurMenuBar.getName();
    return value;
  }
  
  public   String  getAsText()
  {
    String value = "";
    if( mCurMenuBar != null )
      value =  mCurMenuBar.getName();
    else
      value = kNoneTag;
    return value;
  }
  
  public   void    setAsText( String aVal ) throws IllegalArgumentException
  {
    // Searches by name, and the first registered bar with that name wins. An unknown name leaves
    // the value null and notifies listeners before the exception is thrown.
    mCurMenuBar = null;
    if( !aVal.equals( kNoneTag ) )
    {
      int i=0;
      for( i=0; i<mMenuBars.size(); i++ )
      {
        MenuBar tmp = (MenuBar)mMenuBars.elementAt( i );
        if( tmp.getName().equals( aVal ) )
        {
          mCurMenuBar = tmp;
          break;
        }
      }
    }
    super.setValue( mCurMenuBar );
    if( !kNoneTag.equals( aVal ) )
    {
      if( mCurMenuBar == null ) throw new IllegalArgumentException( aVal + " is not a valid MenuBar.");
    }
  } 
  
  public   void    setValue(Object value)
  {
    add( (MenuBar)value );
    mCurMenuBar = (MenuBar)value;
    // listeners read the new bar from getValue
    super.setValue( value );
  }
  
  public   Object  getValue()
  {
    return mCurMenuBar;
  }
  
  public   String[]    getTags()
  {
    String[] out = new String[ mMenuBars.size()+1 ];
    out[0] = kNoneTag;
    for( int i=0; i<mMenuBars.size(); i++ )
    {
      MenuBar tmp = (MenuBar)mMenuBars.elementAt( i );
      out[i+1] = tmp.getName();
    }
    return out;    
  } 
  
  public  void    add( Object aMenuBar )
  {
    // Null and duplicate bars are ignored. The first bar added while none is selected becomes
    // current and fires a change.
    if( aMenuBar != null )
    {
      if( !mMenuBars.contains( aMenuBar ) )
      {
        mMenuBars.addElement( aMenuBar );
        if( mCurMenuBar == null )
        {
          mCurMenuBar = (MenuBar)aMenuBar;
          super.setValue( mCurMenuBar );
        }
      }
    }
  }
  
  public  void    remove( Object oneMenuBar )
  {
    mMenuBars.removeElement( oneMenuBar );
    // Removing the selected bar resets the value to null and notifies listeners; no other
    // registered bar is picked in its place.
    if( mCurMenuBar != null && mCurMenuBar.equals( oneMenuBar) )
    {
      setAsText( kNoneTag );
    }
  }
    
}

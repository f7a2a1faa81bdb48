package com.ellarex.ide.beans.editors;

import com.ellarex.ide.COMBeansSupport;

import java.awt.Container;
import java.beans.PropertyEditorSupport;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenuBar;

public class JMenuBarEditor extends PropertyEditorSupport implements MenuBarEditorIntf, ParentRequirer
     {
   
         private JMenuBar mCurMenuBar = null;
         private final String kNoneTag = "<none>";
         /**
          * Maps each form object to the Vector of menu bars registered under it; created by the
          * first editor constructed.
          */
         static Hashtable sFormVectors = null;
         Container mParent = null;
        
         public JMenuBarEditor() 
         {
        
            if (sFormVectors == null)
               sFormVectors = new Hashtable();
         }
   
         public void setParent(Object parent)
         {
            mParent = (Container) parent;
         }
        
        
         /**
          * Creates and stores an empty list the first time a form is seen, so callers never get
          * null.
          */
         private Vector getMenuBars() 
         {
            Container parent = COMBeansSupport.findFormObject(mParent);
         
            Vector retval = (Vector) sFormVectors.get(parent);
            if (retval == null)
            {
               retval = new Vector();
               sFormVectors.put(parent, retval);
            }
            
            return retval;   
         }
         
         
         public String getJavaInitializationString() 
         {
            // The bar's component name is emitted as the variable name that generated code refers
            // to.
            String val = "null";
            if (mCurMenuBar != null)
               val = mCurMenuBar.getName();
            return val;
         }
         
        
         public String getAsText() 
         {
            String val = "";
            if (mCurMenuBar != null)
               val = mCurMenuBar.getName();
            else
               val = kNoneTag;
            return val;
         }
         
         
         public void setAsText(String text) throws IllegalArgumentException 
         {
            // Matching uses the bar's name, case-sensitively, and takes the first registered bar
            // with that name.
            mCurMenuBar = null;
         
            if (!text.equals(kNoneTag)) {
               Vector theMenuBars = getMenuBars();
               for (int i = 0; i < theMenuBars.size(); i++) 
               {
               
                  JMenuBar menuBar = (JMenuBar) theMenuBars.elementAt(i);  
                  if (menuBar.getName().equals(text))
                  {
                     mCurMenuBar = menuBar;
                     break;
                  }
               }
            }
            // The value is updated and listeners are notified even when the name is unknown, so
            // the editor holds null before the exception is thrown.
            super.setValue(mCurMenuBar);
            if ((!kNoneTag.equals(text)) && (mCurMenuBar == null)) 
            {
               throw new IllegalArgumentException(text + " is not a valid JMenuBar.");
            }
         }
         
         
         public void setValue(Object value) 
         {
            // Registering first makes the new bar appear in getTags; add may already fire a change
            // if no bar was current.
            add((JMenuBar)value);
            mCurMenuBar = (JMenuBar) value;
            // listeners read the new bar from getValue
            super.setValue(value);
         }
         
         public Object getValue()
         {
            return  mCurMenuBar;
         }
                   
         
         public String [] getTags() 
         {
            Vector theMenuBars = getMenuBars();
            String [] tags = new String[theMenuBars.size() + 1];
            tags[0] = kNoneTag; 
            for (int i = 0; i < theMenuBars.size(); i++) 
            {
               JMenuBar menuBar = (JMenuBar) theMenuBars.elementAt(i);  
               tags[i + 1] = menuBar.getName();
            }          
            return tags;
         }
         
         public void add(Object obj)
         {
            if (obj != null)
            {
               Vector theMenuBars = getMenuBars();
               
               
               // Duplicates are skipped via equals; the first bar registered while none is current
               // becomes the value.
               if (!theMenuBars.contains(obj))
               {
                  theMenuBars.addElement(obj);
                  if (mCurMenuBar == null) 
                  {                     
                     mCurMenuBar = (JMenuBar) obj;
                     super.setValue(mCurMenuBar); // bypass the override        
                  } 
               }    
            }
         }
         
         public void remove(Object obj)
         {
            getMenuBars().removeElement(obj);
            // Removing the current bar resets the property to none, which fires a change to null.
            if (mCurMenuBar != null && mCurMenuBar.equals(obj))
               setAsText(kNoneTag);
         }
                   
     }

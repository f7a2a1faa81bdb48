/*
 * Edits a container's layout-manager property as text made of a layout name followed by
 * comma-separated constructor arguments, and generates Java source that recreates the layout.
 * Fixed parallel tables of names, classes and constructor argument types are narrowed by
 * initCurrentTypes to the layouts the target's design-time object supports. They are rebuilt
 * whenever setParent supplies a target. setAsText parses the text and builds the layout
 * reflectively through those tables, while getAsText and getJavaInitializationString read the
 * current layout's settings back out through getPropertiesString. BoxLayout and OverlayLayout take
 * the target container as a constructor argument, so they rely on setParent having been called
 * first.
 */
package com.ellarex.ide.beans.editors;

import com.ellarex.ide.BeanManager;
import com.ellarex.ide.COMBeansSupport;
import com.ellarex.ide.DesignTimeObject2;
import com.ellarex.ide.OSXDetector;
import com.ellarex.ide.RADEmbeddedFrame;
import com.ellarex.ide.RADSwingEmbeddedFrame;
import com.ellarex.ide.wrapper.BoxLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.Constructor;

import javax.swing.OverlayLayout;
import javax.swing.RootPaneContainer;

public class  LayoutManagerEditor extends PropertyEditorSupport implements ParentRequirer { 
   
   private LayoutManager mObject;
   private static final String kNoneTag = "<none>";
   private final String kPropDelim = " ";
   /**
    * The container whose layout is edited, supplied by setParent; it decides both the allowed
    * layouts and the container argument passed to BoxLayout and OverlayLayout.
    */
   private Object mTarget = null;
        
   private String [] curLayoutNames = null;         
   private Class [] curLayoutClasses = null;
   private Class [] [] curConstructorArgTypes = null;
   
     
   
   /**
    * Same parallel layout as the cur arrays. Each argument-type row is the constructor used when
    * text carries arguments; GridBagLayout's empty row means no arguments.
    */
   private static String [] theLayoutNames = {"BorderLayout", "BoxLayout", "CardLayout", "FlowLayout", "GridLayout", "GridBagLayout",  "OverlayLayout",  kNoneTag};
   private static Class [] theLayoutClasses = {BorderLayout.class, BoxLayout.class, CardLayout.class, FlowLayout.class, GridLayout.class, GridBagLayout.class, OverlayLayout.class};   
   private static Class [] [] theConstructorArgTypes = {{int.class, int.class}, {java.awt.Container.class, int.class}, {int.class, int.class}, {int.class, int.class, int.class}, {int.class, int.class, int.class, int.class}, new Class[0], {java.awt.Container.class}};
   
   
   public LayoutManagerEditor() 
   {  

      // mTarget is still null at construction, so the full tables are used until setParent runs.
      initCurrentTypes();    
   }
   
   private void initCurrentTypes()
   {
      DesignTimeObject2 designTimeObject = COMBeansSupport.getDesignTimeObject(mTarget);

      if (designTimeObject != null)
      {
   
         // Entries stay at their original index here, with null marking a layout the part editor
         // does not allow, so the second pass can keep the table order.
         Class [] tempLayoutClasses = new Class[theLayoutClasses.length];
         int tempSize = 0;
   
         //see which layouts can be legally used in current part editor
         for (int i = 0; i < tempLayoutClasses.length; i++) 
         {
            if (designTimeObject.supportsStandardLayout(theLayoutClasses[i]))
            {
               tempLayoutClasses[i] = theLayoutClasses[i];
               tempSize++;
            }
            else
               tempLayoutClasses[i] = null;
         }
         
         // only want to populate current arrays with layouts that can be used
         curLayoutNames = new String[tempSize + 1];
         curLayoutClasses = new Class[tempSize];
         curConstructorArgTypes = new Class[tempSize][0];

         int curArrayIndex = 0;
         for (int i = 0; i < theLayoutClasses.length; i++) 
         {
            if (tempLayoutClasses[i] != null)
            {
               curLayoutClasses[curArrayIndex] = theLayoutClasses[i];
               curLayoutNames[curArrayIndex] = theLayoutNames[i];
               curConstructorArgTypes[curArrayIndex] = theConstructorArgTypes[i];
               curArrayIndex++;
            }
         }
         curLayoutNames[curArrayIndex] = kNoneTag;
      }
      else
      {
         // The shared static tables are used directly, so nothing may write into the cur arrays.
         curLayoutNames = theLayoutNames;
         curLayoutClasses = theLayoutClasses;
         curConstructorArgTypes = theConstructorArgTypes;
      }
   }  
   
        
   
   public void setParent(Object target)
   {
      mTarget = target;
      // Rebuilding here is what applies the part editor's restrictions, since the constructor ran
      // with no target.
      initCurrentTypes();
   }
          
   private boolean requiresContainer()
   {
      if ((mObject instanceof BoxLayout) || (mObject instanceof OverlayLayout))
         return true;
      else 
         return false;
   }

      
   /**
    * Checks run in order: on macOS an embedded frame yields its real parent; otherwise a root-pane
    * container yields its content pane, since Swing layouts must be bound to the pane that
    * actually lays out children. Any other container is used as is, and anything else gives null.
    */
   private Container getActualTarget()
   {
      if (OSXDetector.isOSXRunning() && (mTarget instanceof RADEmbeddedFrame))
         return ((RADEmbeddedFrame) mTarget).getRealParent(); 
   
      if (mTarget instanceof RootPaneContainer)
         return ((RootPaneContainer) mTarget).getContentPane();
   	
      if (mTarget instanceof Container)
         return (Container) mTarget;
   		
      return null;
   }
             
   
   /**
    * Produces the argument list in constructor order. For example, FlowLayout with alignment 1 and
    * gaps 5 gives "1, 5, 5", and GridLayout 2x3 with no gaps gives "2, 3, 0, 0". GridBagLayout and
    * a null layout give "". An exception is traced and whatever text was built so far is returned.
    */
   public String getPropertiesString()
   {            
      String propString = "";
                  
      try 
      {
      
         if (mObject instanceof BorderLayout) 
         {
            BorderLayout cur = (BorderLayout)mObject;
            propString =  cur.getHgap() + ", " + cur.getVgap();
         } else if (requiresContainer()) 
         {
                 
            String targetRef = null;
                     
            // In generated code an embedded frame or a VCE component refers to itself as "this";
            // any other container is referenced by its component name.
            if (mTarget instanceof RADEmbeddedFrame || BeanManager.isVCEComponent((Component) mTarget))
               targetRef = "this";
            else if (mTarget instanceof Container)
               targetRef = ((Container)mTarget).getName();
                  
            // Swing layouts must target the content pane, so the reference becomes e.g.
            // "this.getContentPane()".
            if ((mTarget instanceof RADSwingEmbeddedFrame) || (mTarget instanceof RootPaneContainer))
               targetRef += ".getContentPane()";
      
            if (mObject instanceof BoxLayout) 
            {
               BoxLayout cur = (BoxLayout) mObject;
               propString =  targetRef + ", " + cur.getAxis();
            } 
            else if (mObject instanceof OverlayLayout) 
            {
               propString =  targetRef;
            }
            
         } else if (mObject instanceof CardLayout) 
         {
            CardLayout cur = (CardLayout) mObject;
            propString =  cur.getHgap() + ", " + cur.getVgap();
         } else if (mObject instanceof FlowLayout) 
         {
            FlowLayout cur = (FlowLayout) mObject;
            propString =  cur.getAlignment() + ", " + cur.getHgap() + ", " + cur.getVgap();
         } else if (mObject instanceof GridLayout) 
         {
            GridLayout cur = (GridLayout)mObject;
            propString =  cur.getRows() + ", " + cur.getColumns() + ", " + cur.getHgap() + ", " + cur.getVgap();
         } // don't need to worry about GridBagLayout (no args)
         
      } catch (Exception e) 
      {
              BeanManager.TRACE("LayoutManagerEditor.getPropertiesString: " + e + ", layout == " + mObject);
      }
            
      return propString;
   }
      
   private boolean isSwingLayout()
   {
         if ((mObject instanceof BoxLayout) || (mObject instanceof OverlayLayout))
            return true;
            else
            return false;
      }
            
   /**
    * Combines package prefix, tag and arguments, e.g. "new java.awt.FlowLayout(1, 5, 5)" or "new
    * javax.swing.BoxLayout(this, 0)".
    */
   public String getJavaInitializationString() 
   {
         String val = "null";
         if (mObject != null) 
         {
            String prefix = null;
            if (isSwingLayout())
               prefix = "new javax.swing.";
            else 
               prefix = "new java.awt.";
            
            val = prefix + getCurrentTag() + "(" + getPropertiesString() + ")";
         }
         return val;
      }
         
      public Object getValue() 
      {
         return mObject;
      }
   
      public void setValue(Object object) 
      {
         try 
         {
               mObject = (LayoutManager) object;
               // Calling the superclass directly stores the value and fires the property change
               // without re-entering this override. A value that is not a LayoutManager fails the
               // cast before mObject changes and is only traced.
               super.setValue(mObject); // Call super so we do not create an infinite loop
               } catch (Exception e) {
               BeanManager.TRACE("LayoutManagerEditor.setValue: " + e + ", value == " + object);}
            }
   
            private String getCurrentTag() 
            {
               String tag = kNoneTag;
               if (mObject != null) 
               {
                  for (int i = 0; i < curLayoutClasses.length; i++) 
                  {
                     if (curLayoutClasses[i].isInstance(mObject)) 
                     {
                        tag = curLayoutNames[i];
                        break;
                     }
                  }
               }
               
               return tag;
            }
         
            public String getAsText() 
            {
               if ((mTarget == null) && (requiresContainer()))
                  return kNoneTag;
               
               String propString = getPropertiesString();
               boolean hasProps = (propString.length() > 0);
               String text = getCurrentTag();
               // The single-space delimiter lets setAsText split name from arguments at the first
               // space, e.g. "BorderLayout 5, 10".
               if (hasProps) 
                  text += kPropDelim + propString;
               return text;
      
            }
                  

   
            public void setAsText(String inText) throws IllegalArgumentException 
            {
               // the requested layout, not the current one, decides whether a target is needed
               if ((mTarget == null) && (inText.startsWith("BoxLayout") || inText.startsWith("OverlayLayout")))
               {
                  setValue(null);
                  return;
               }
            
               try 
               {
                  // Only the first space separates the name; the rest, including further spaces,
                  // is the argument list.
                  int paramsIndex = inText.indexOf(kPropDelim);
                  boolean hasProps = false;
                  String text = inText;
                  
                  if (paramsIndex != -1)
                  {
                     hasProps = true;
                     text = inText.substring(0, paramsIndex).trim();
                  }
                  

                  if (!text.equals(kNoneTag)) 
                  {
                     boolean set = false;
                     // Names are looked up only among the currently allowed layouts, so a
                     // disallowed name ends up as an IllegalArgumentException.
                     for (int i = 0; i < curLayoutClasses.length; i++) 
                     {
                        if (curLayoutNames[i].equals(text)) 
                        {
                           Constructor cons = null; 
                           Object [] params = null;
                           if (hasProps) 
                           {
                              // With arguments, the constructor whose parameter types match the
                              // table row is used, and the text is converted to those types.
                              cons = curLayoutClasses[i].getConstructor(curConstructorArgTypes[i]);               
                              params = parsePropString(inText.substring(paramsIndex + 1).trim(), i);
                           } 
                           else 
                           {
                              // Without arguments, a default constructor and default values are
                              // chosen per layout type.
                              cons = getDefaultConstructor(i);
                              params = getDefaultConstructorArgs(i);
                           }   
                        
                           setValue(cons.newInstance(params));
                           set = true;
                           break;
                        }
                     }
                     if (!set)
                        throw new IllegalArgumentException("inText = " + inText);
                  } 
                  else 
                  {
                     setValue(null);
                  }
               } catch (Exception e) 
               {
                  // Every failure, including the unknown-name exception above and reflection or
                  // number-format errors, is traced and rethrown as IllegalArgumentException
                  // carrying the input text.
                  BeanManager.TRACE("setAsText: " + e + " inText = " + inText);
                  throw new IllegalArgumentException("inText = " + inText + ": " + e);
               }
            }
                           
            /**
             * Splits on commas, one piece per expected parameter, so extra pieces are ignored. For
             * "this, 1" with BoxLayout, the first piece is discarded because the container comes
             * from getActualTarget, and "1" becomes Integer 1 for the axis.
             */
            private java.lang.Object[] parsePropString(String inText, int constructorIndex)
            {
               Class [] argTypes = curConstructorArgTypes[constructorIndex];
	      
               Object [] args = new Object[argTypes.length];       
	      
               int startIndex = 0;      
	      
               for (int i = 0; i < argTypes.length; i++) 
               {
                  // When no comma is left, the rest of the text is taken whole.
                  int delimIndex = inText.indexOf(',', startIndex);
                  String arg = null;
                  if (delimIndex == -1)
                  {              
                     arg = inText.substring(startIndex).trim(); // last one
                  }
                  else
                  {
                     arg = inText.substring(startIndex, delimIndex).trim();
                     startIndex = delimIndex + 1;
                  }
                  
                  if (argTypes[i].equals(int.class)) 
                  {
                     args[i] = Integer.valueOf(arg);
                  } 
                  else if (argTypes[i].equals(java.awt.Container.class)) 
                  {
                     args[i] = getActualTarget();
                  } 
                  else 
                  {
                     args[i] = arg;
                  }
               }
               return args;
            }
               
               public String [] getTags() 
               {
                  return curLayoutNames;
               }
         
         
            /**
             * Only Box and Overlay layouts get arguments here; every other type gets an empty
             * array for its no-argument constructor.
             */
            private Object [] getDefaultConstructorArgs(int layoutTag) throws NoSuchMethodException
            {
               Object [] args = new Object[0];
               Class layoutClass = curLayoutClasses[layoutTag];
      
               // BoxLayout and OverlayLayout are the two layouts that need a target container.
               switch(ConstraintsEditor.getTypeFromClass(layoutClass)) {
                  case ConstraintsEditor.BOX: // target and axis
                     args = new Object[2];
                     args[0] = getActualTarget();
                     // X_AXIS is used as the default.
                     args[1] = new Integer(BoxLayout.X_AXIS);   
                     break; 
                  case ConstraintsEditor.OVERLAY: // target only
                     args = new Object[1];
                     args[0] = getActualTarget();
                     break;      	
                  default:
                     break;
               }
      
               return args;
            }
         
         
                  
            /**
             * Box and Overlay layouts are built with their table signature because they have no
             * no-argument constructor; all others use the public no-argument constructor.
             */
            private Constructor getDefaultConstructor(int layoutTag) throws NoSuchMethodException
            {
               Constructor retVal = null;
               Class layoutClass = curLayoutClasses[layoutTag];
               
               switch(ConstraintsEditor.getTypeFromClass(layoutClass)) {
                  case ConstraintsEditor.BOX:
                  case ConstraintsEditor.OVERLAY:
                     retVal = layoutClass.getConstructor(curConstructorArgTypes[layoutTag]);    	
                     break;
                  default:
                     retVal = layoutClass.getConstructor();    	
                     break;
               }
               
               return retVal;
            }

}

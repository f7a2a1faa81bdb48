/*
 * Drives the IDE's dialogs end to end through the Host and IDEHost helpers: property editors in a
 * PropertyDialog, the GridBag constraints dialog, the host's image file chooser, bean customizers,
 * and the rule of one modal dialog at a time. A dialog is shown on its own thread, so tests poll
 * with showing() until its window appears, then act on its AWT components by dispatching events on
 * the event thread through onEventThread, which waits for them to finish. Checks read the live
 * bean, the property text from Host.text and the last change IDEHost recorded for the manager's
 * property list.
 */
package com.ellarex.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ellarex.ide.java.IDEHost;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;
import java.beans.BeanDescriptor;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.SimpleBeanInfo;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

public class DialogsTest {

	/**
	 * The showing window of the type, once the dialog's own thread has shown it.
	 */
	static Window showing(Class type) throws Exception {
		// Polls up to 200 times at 50 ms, about ten seconds, before failing the test.
		for (int i = 0; i < 200; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++) {
				if (type.isInstance(windows[j]) && windows[j].isShowing())
					return windows[j];
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getName() + " showing");
	}

	/**
	 * The first component of the type inside c, depth first; a Button also by its label.
	 */
	static Component find(Container c, Class type, String label) {
		Component[] kids = c.getComponents();
		for (int i = 0; i < kids.length; i++) {
			// A label is tested by casting to Button, so a label may only be given when type is
			// Button.
			if (type.isInstance(kids[i]) && (label == null || label.equals(((Button)kids[i]).getLabel())))
				return kids[i];
			if (kids[i] instanceof Container) {
				Component found = find((Container)kids[i], type, label);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static void onEventThread(Runnable r) throws Exception {
		// invokeAndWait blocks until r has run, so even an empty Runnable ensures every event
		// queued before it has been handled.
		EventQueue.invokeAndWait(r);
	}

	@Test
	public void aPropertyStillReachesTheBeanAfterAnotherDialogWasShowing() throws Exception {
		BeanManager form = Host.form(true);
		JPanel panel = new JPanel();
		BeanManager manager = Host.add(panel, "panel1", form, form);

		// With the flag set, runCustomEditor still returns 0; the finally block clears it so later
		// tests start without it.
		PropertyDialog.dialogShowing = true;
		try {
			assertEquals(0, manager.runCustomEditor(manager.findPropertyByName("background")));
		} finally {
			PropertyDialog.dialogShowing = false;
		}
		manager.setStringPropertyByName("background", "red");

		assertEquals(Color.red, panel.getBackground());
	}

	@Test
	public void cancelInTheGridBagConstraintsDialogRestoresThem() throws Exception {
		BeanManager form = Host.form(true);
		BeanManager panel = Host.add(new JPanel(), "panel1", form, form);
		panel.setStringPropertyByName("layout", "GridBagLayout");
		BeanManager button = Host.add(new JButton(), "button1", panel, form);
		String before = Host.text(button, "constraints");

		button.runCustomEditor(button.findPropertyByName("constraints"));
		final PropertyDialog dialog = (PropertyDialog)showing(PropertyDialog.class);
		final TextField gridx = (TextField)find(dialog, TextField.class, null);
		onEventThread(new Runnable() { public void run() {
			gridx.setText("5");
			// The TextEvent is dispatched by hand so the dialog's text listener sees the new
			// gridx.
			gridx.dispatchEvent(new TextEvent(gridx, TextEvent.TEXT_VALUE_CHANGED));
		}});
		// Flushes the queue so the edit has reached the constraints before they are read; their
		// text then begins with the new gridx, "5 ".
		onEventThread(new Runnable() { public void run() {} });
		assertTrue(Host.text(button, "constraints").startsWith("5 "));
		final Button cancel = (Button)find(dialog, Button.class, "Cancel");
		onEventThread(new Runnable() { public void run() {
			cancel.dispatchEvent(new ActionEvent(cancel, ActionEvent.ACTION_PERFORMED, "Cancel"));
		}});

		// Cancel must bring back exactly the text captured before the dialog opened.
		assertEquals(before, Host.text(button, "constraints"));
	}

	static void press(final Container dialog, String label) throws Exception {
		// find returns null for a missing label, so a wrong label fails when the event is
		// dispatched.
		final Button button = (Button)find(dialog, Button.class, label);
		onEventThread(new Runnable() { public void run() {
			button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
		}});
	}

	@Test
	public void customEditorDialogsApplyOnOKAndRestoreOnCancel() throws Exception {
		BeanManager form = Host.form(true);
		JButton bean = new JButton();
		BeanManager manager = Host.add(bean, "button1", form, form);
		Color before = bean.getBackground();

		assertEquals(0, manager.runCustomEditor(manager.findPropertyByName("background")));
		PropertyDialog dialog = (PropertyDialog)showing(PropertyDialog.class);
		// A value set while the dialog is up must not reach the bean; only OK applies it and
		// reports "blue" to the host.
		manager.getPropertyEditor("background").setValue(Color.blue);
		assertEquals(before, bean.getBackground());
		press(dialog, "OK");
		assertEquals(Color.blue, bean.getBackground());
		assertEquals("blue", IDEHost.getLastChange(manager.getCOMPropertyList(), "background"));

		Font font = bean.getFont();
		manager.runCustomEditor(manager.findPropertyByName("font"));
		dialog = (PropertyDialog)showing(PropertyDialog.class);
		manager.getPropertyEditor("font").setValue(new Font("Serif", Font.ITALIC, 30));
		// Cancel restores both the bean's font and the editor's own value.
		press(dialog, "Cancel");
		assertEquals(font, bean.getFont());
		assertEquals(font, manager.getPropertyEditor("font").getValue());

		// text has no custom editor, which runCustomEditor reports as -1.
		assertEquals(-1, manager.runCustomEditor(manager.findPropertyByName("text")));
	}

	@Test
	public void imageEditorsAskTheHostsFileChooser() throws Exception {
		BeanManager form = Host.form(true);
		JButton bean = new JButton();
		BeanManager manager = Host.add(bean, "button1", form, form);
		String image = new File("002_ide/src/main/resources/button_16.GIF").getAbsolutePath();

		// With no file chosen, runCustomEditor still returns 0 and no icon is set.
		IDEHost.setChosenFile(null);
		assertEquals(0, manager.runCustomEditor(manager.findPropertyByName("icon")));
		assertNull(bean.getIcon());

		IDEHost.setChosenFile(image);
		manager.runCustomEditor(manager.findPropertyByName("icon"));
		assertNotNull(bean.getIcon());
		// The host is told the absolute path of the chosen file.
		assertEquals(image, IDEHost.getLastChange(manager.getCOMPropertyList(), "icon"));
	}

	/**
	 * A bean with a customizer that turns it green.
	 */
	public static class CustomBean extends JPanel {}

	/**
	 * Its name is CustomBean's name plus "BeanInfo", so Introspector pairs them; the descriptor
	 * names the customizer class, which is what makes the bean customizable.
	 */
	public static class CustomBeanBeanInfo extends SimpleBeanInfo {
		public BeanDescriptor getBeanDescriptor() {
			return new BeanDescriptor(CustomBean.class, CustomBeanCustomizer.class);
		}
	}

	public static class CustomBeanCustomizer extends Panel implements Customizer {
		/**
		 * Lets the test reach the customizer instance the dialog created.
		 */
		static CustomBeanCustomizer sLast;
		PropertyChangeSupport mSupport = new PropertyChangeSupport(this);

		public CustomBeanCustomizer() { sLast = this; }
		public void setObject(Object bean) {}
		public void addPropertyChangeListener(PropertyChangeListener l) { mSupport.addPropertyChangeListener(l); }
		public void removePropertyChangeListener(PropertyChangeListener l) { mSupport.removePropertyChangeListener(l); }
		void recolour(Color c) { mSupport.firePropertyChange("background", null, c); }
	}

	@Test
	public void aCustomizersChangesReachTheBeanAndTheHost() throws Exception {
		BeanManager form = Host.form(true);
		CustomBean bean = new CustomBean();
		BeanManager manager = Host.add(bean, "custom1", form, form);
		assertTrue(manager.isCustomizable());
		assertFalse(Host.add(new JPanel(), "panel1", form, form).isCustomizable());
		int begins = IDEHost.getCustomizerBegins();
		int ends = IDEHost.getCustomizerEnds();

		manager.runCustomizer();
		CustomizerDialog dialog = (CustomizerDialog)showing(CustomizerDialog.class);
		assertEquals(begins + 1, IDEHost.getCustomizerBegins());
		// A change of an unrelated property comes first; the background checks below show it does
		// not block the next change.
		CustomBeanCustomizer.sLast.mSupport.firePropertyChange("shade", null, Color.blue);
		// Fires "background", which must reach the bean, the host's record and the manager's text.
		CustomBeanCustomizer.sLast.recolour(Color.green);
		assertEquals(Color.green, bean.getBackground());
		assertEquals("green", IDEHost.getLastChange(manager.getCOMPropertyList(), "background"));
		assertEquals("green", Host.text(manager, "background"));

		press(dialog, "Done");
		assertEquals(ends + 1, IDEHost.getCustomizerEnds());
		assertFalse(SynchronizedDialog.isRunning());
		// Done removed the manager as listener, so this change must not reach the bean.
		CustomBeanCustomizer.sLast.recolour(Color.red);
		assertEquals(Color.green, bean.getBackground());
	}

	@Test
	public void oneModalDialogAtATime() throws Exception {
		IDEHost.start();
		int begins = IDEHost.getCustomizerBegins();
		int ends = IDEHost.getCustomizerEnds();
		final SynchronizedDialog first = new SynchronizedDialog(new Frame(), "first", true);
		first.doDialog();
		showing(SynchronizedDialog.class);
		assertTrue(SynchronizedDialog.isRunning());

		SynchronizedDialog second = new SynchronizedDialog(new Frame(), "second", true);
		// While first is running, a second doDialog must leave the second dialog hidden.
		second.doDialog();
		BeanManager form = Host.form(true);
		BeanManager manager = Host.add(new JPanel(), "panel1", form, form);
		// The property dialog is held back too; begins rose by one only, for first.
		manager.runCustomEditor(manager.findPropertyByName("background"));
		onEventThread(new Runnable() { public void run() {} });
		assertFalse(second.isShowing());
		assertEquals(begins + 1, IDEHost.getCustomizerBegins());

		// Closing first ends one customizer session and frees the way for the next dialog.
		onEventThread(new Runnable() { public void run() { first.close(); } });
		assertEquals(ends + 1, IDEHost.getCustomizerEnds());
		assertFalse(SynchronizedDialog.isRunning());

		// the property dialog that could not show then leaves the way open
		manager.runCustomEditor(manager.findPropertyByName("background"));
		// Now the property dialog shows, and Cancel closes it so no dialog is left running.
		press(showing(PropertyDialog.class), "Cancel");
	}
}

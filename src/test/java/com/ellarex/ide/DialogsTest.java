package com.ellarex.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

public class DialogsTest {

	/**
	 * The showing window of the type, once the dialog's own thread has shown it.
	 */
	static Window showing(Class type) throws Exception {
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
		EventQueue.invokeAndWait(r);
	}

	@Test
	public void aPropertyStillReachesTheBeanAfterAnotherDialogWasShowing() throws Exception {
		BeanManager form = Host.form(true);
		JPanel panel = new JPanel();
		BeanManager manager = Host.add(panel, "panel1", form, form);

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
			gridx.dispatchEvent(new TextEvent(gridx, TextEvent.TEXT_VALUE_CHANGED));
		}});
		onEventThread(new Runnable() { public void run() {} });
		assertTrue(Host.text(button, "constraints").startsWith("5 "));
		final Button cancel = (Button)find(dialog, Button.class, "Cancel");
		onEventThread(new Runnable() { public void run() {
			cancel.dispatchEvent(new ActionEvent(cancel, ActionEvent.ACTION_PERFORMED, "Cancel"));
		}});

		assertEquals(before, Host.text(button, "constraints"));
	}
}

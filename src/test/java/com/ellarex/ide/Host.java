package com.ellarex.ide;

import com.ellarex.ide.java.IDEHost;

/**
 * Plays the host for the tests, as FormDesignerHost does: design forms, and beans with handles
 * of their own put inside them.
 */
class Host {
	/**
	 * Handles start at 100 so they stay clear of the fixed handles other tests use.
	 */
	static int sNextHandle = 100;

	static BeanManager form(boolean swing) {
		IDEHost.start();
		int handle = sNextHandle++;
		RADFrame frame = new RADFrame();
		frame.createWindow(handle, swing);
		IDEHost.putObject(handle, frame);
		BeanManager form = new BeanManager(frame, handle);
		form.componentCreated(false, false, null, 400, 300);
		return form;
	}

	/**
	 * A manager with a handle of its own for the bean, its properties read as the host's
	 * inspector does.
	 */
	static BeanManager bean(Object bean, BeanManager form) {
		int handle = sNextHandle++;
		// The bean's handle maps to the form's design frame, so the host finds the form from the
		// bean.
		IDEHost.putObject(handle, IDEHost.nativeFindFormObject(form.getCOMPropertyList()));
		BeanManager manager = new BeanManager(bean, handle);
		manager.checkLegalPropertyIndex(0);
		return manager;
	}

	static BeanManager add(Object bean, String name, BeanManager parent, BeanManager form) throws Exception {
		BeanManager manager = bean(bean, form);
		manager.setName(name);
		// The name is set before the bean is put inside its parent.
		manager.putInside(parent.getObject(), parent);
		return manager;
	}

	/**
	 * The text of the property, read back through a variant as the host reads it.
	 */
	static String text(BeanManager manager, String property) {
		int variant = IDEHost.newVariant();
		manager.getByName(property, variant);
		return (String)IDEHost.getVariant(variant);
	}

	/**
	 * A new variant of the host's holding the value.
	 */
	static int variant(Object value) {
		int variant = IDEHost.newVariant();
		IDEHost.storeValue(variant, value);
		return variant;
	}
}

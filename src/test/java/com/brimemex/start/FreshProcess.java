package com.brimemex.start;

import com.brimemex.appbehavior.Constants;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * What a new app process starts with: the app's singletons are dropped (every static, non-final
 * field named "...instance..." of the app's classes) and the start-up flags get their first
 * values, while the app's files and preferences stay. Robolectric keeps the app's static state
 * from one test to the next, so a test that starts the app calls this first, and again before a
 * later start it wants to run as a new process.
 */
public final class FreshProcess {

	private FreshProcess() {
	}

	/** Drops the app's singletons and resets the start-up flags. */
	public static void reset() {
		Constants.clearBehaviorStaticData();
		Constants.appFirstDialogStatus = false;
		Constants.LANGUAGE_NAME = "DE";
		reset(new File("target/classes"), new File("target/classes"));
	}

	private static void reset(File root, File dir) {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			if (f.isDirectory()) {
				reset(root, f);
			} else if (f.getName().endsWith(".class") && f.getPath().contains("com/brimemex/")) {
				String name = root.toURI().relativize(f.toURI()).getPath();
				name = name.substring(0, name.length() - ".class".length()).replace('/', '.');
				try {
					for (Field field : Class.forName(name, false, FreshProcess.class.getClassLoader()).getDeclaredFields()) {
						int m = field.getModifiers();
						if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !field.getType().isPrimitive()
								&& field.getName().toLowerCase().contains("instance")) {
							field.setAccessible(true);
							field.set(null, null);
						}
					}
				} catch (Throwable e) {
					// a class that cannot be loaded here holds no state
				}
			}
		}
	}
}

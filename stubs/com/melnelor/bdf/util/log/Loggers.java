/*
 * Stand-in for the base framework's (com.melnelor.bdf, not available) logger, over java.util.logging.
 */
package com.melnelor.bdf.util.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Loggers {

	public static void info(Object source, String message) {
		Logger.getLogger(source.getClass().getName()).info(message);
	}

	public static void error(Object source, Throwable e) {
		Logger.getLogger(source.getClass().getName()).log(Level.SEVERE, e.getMessage(), e);
	}
}

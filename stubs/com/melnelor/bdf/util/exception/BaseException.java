/*
 * Stand-in for the base framework's (com.melnelor.bdf, not available) unchecked exception.
 */
package com.melnelor.bdf.util.exception;

public class BaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BaseException(Throwable cause) {
		super(cause);
	}
}

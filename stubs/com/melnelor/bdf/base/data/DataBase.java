/*
 * Stand-in for the base framework's (com.melnelor.bdf, not available) database marker.
 * One database serves "model" and "instances" here.
 */
package com.melnelor.bdf.base.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DataBase {

	String value();
}

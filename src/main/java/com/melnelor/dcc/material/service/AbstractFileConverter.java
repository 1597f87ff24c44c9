/*
 * Empty abstract base that implements FileConverter and leaves every method to subclasses.
 */
package com.melnelor.dcc.material.service;

public abstract class AbstractFileConverter implements FileConverter {
}

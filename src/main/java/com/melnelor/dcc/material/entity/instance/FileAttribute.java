/*
 * Read-only view of one named attribute value attached to a file identified by its ifile string.
 */
package com.melnelor.dcc.material.entity.instance;

public interface FileAttribute {

	String getAttributeName();

	String getAttributeValue();

	String getIfile();
}

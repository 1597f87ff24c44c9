/*
 * Log entry tied to a file by its ifile string; otime can only be set through this interface, not
 * read.
 */
package com.melnelor.dcc.material.entity.instance;

import java.util.Date;

public interface FileStoreLog {

	String getIfile();

	void setOtime(Date otime);
}

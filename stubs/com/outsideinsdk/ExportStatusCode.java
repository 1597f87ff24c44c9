/*
 * Stand-in for Oracle Outside In Technology's export status codes (a commercial SDK, not available):
 * only the codes the stand-in Export answers.
 */
package com.outsideinsdk;

public enum ExportStatusCode {

	SCCERR_OK(0), SCCERR_FILEOPENFAILED(1), SCCERR_FILECREATEFAILED(2);

	private final int code;

	ExportStatusCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}

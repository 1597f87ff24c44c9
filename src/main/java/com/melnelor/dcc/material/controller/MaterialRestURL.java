/*
 * Versioned base paths for the material REST endpoints, one constant per API version.
 */
package com.melnelor.dcc.material.controller;

public class MaterialRestURL {

	public static final String V1 = "/dcc/material/v1";
	
	public static final String V2 = "/dcc/material/v2";
}

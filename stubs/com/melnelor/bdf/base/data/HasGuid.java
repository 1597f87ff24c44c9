/*
 * Stand-in for the base framework's (com.melnelor.bdf, not available) marker of entities with a guid.
 */
package com.melnelor.bdf.base.data;

public interface HasGuid {
}

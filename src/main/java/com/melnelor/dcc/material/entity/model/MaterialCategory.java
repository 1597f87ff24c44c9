/*
 * Named category holding a list of MaterialDirectory objects; its id has no setter, so it is
 * read-only here.
 */
package com.melnelor.dcc.material.entity.model;

import java.util.List;

public interface MaterialCategory {

	Integer getId();

	String getCategoryName();

	void setCategoryName(String categoryName);

	List<MaterialDirectory> getMaterialDirectories();

	void setMaterialDirectories(List<MaterialDirectory> materialDirectories);

	void fillChildren();
}

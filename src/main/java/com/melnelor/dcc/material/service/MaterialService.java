/*
 * Adds, updates, deletes and lists material directories; add and update hand back a
 * MaterialDirectory, and deletion is by id.
 */
package com.melnelor.dcc.material.service;

import com.melnelor.dcc.material.entity.model.MaterialDirectory;

import java.util.List;

public interface MaterialService {

	MaterialDirectory addMaterialDirectory(MaterialDirectory materialDirectory);

	MaterialDirectory updateMaterialDirectory(MaterialDirectory materialDirectory);

	void deleteMaterialDirectory(Integer materialDirectoryId);

	/**
	 * Takes the category id as a primitive int, so a null category cannot be passed.
	 */
	List<MaterialDirectory> listMaterialDirectory(int categoryId);
}

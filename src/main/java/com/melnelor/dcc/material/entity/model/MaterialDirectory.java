/*
 * Directory inside a material category, linked both by the numeric materialCategoryId and by a
 * MaterialCategory object, and arranged in a tree through parentid, a parent object and a children
 * list. Its id is read-only; the other values have setters.
 */
package com.melnelor.dcc.material.entity.model;

import java.util.List;

public interface MaterialDirectory {

	Integer getId();

	String getDirectoryName();

	void setDirectoryName(String directoryName);

	String getNotes();

	void setNotes(String notes);

	Integer getMaterialCategoryId();

	/**
	 * Despite the parameter name materialId, this sets the category id.
	 */
	void setMaterialCategoryId(Integer materialId);

	Boolean getRequired();

	void setRequired(Boolean required);

	Integer getRequirnum();

	void setRequirnum(Integer requirnum);

	Integer getOverride();

	void setOverride(Integer override);

	Integer getParentid();

	void setParentid(Integer parentid);

	String getModality();

	void setModality(String modality);

	/**
	 * The category and parent objects have setters only; readers use getMaterialCategoryId and
	 * getParentid instead.
	 */
	void setMaterialCategory(MaterialCategory materialCategory);

	void setParent(MaterialDirectory parent);

	List<MaterialDirectory> getChildren();

	void setChildren(List<MaterialDirectory> children);
}

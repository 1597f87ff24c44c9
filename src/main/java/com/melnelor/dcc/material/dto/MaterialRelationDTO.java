/*
 * Mutable carrier for the same nine values MaterialRelation exposes read-only: a relation id, its
 * name and type as integers, and a business, category and directory id for a source side and for a
 * target side. Every field is a boxed Integer with a plain getter and setter and no checks, so any
 * value stays null until it is set.
 */
package com.melnelor.dcc.material.dto;

public class MaterialRelationDTO {

	private Integer id;
	/**
	 * Held as an Integer, not as text, matching MaterialRelation.getRelationName.
	 */
	private Integer relationName;
	private Integer relationType;
	/**
	 * The three source ids and the three target ids below form matching pairs; nothing here ties a
	 * directory to its category.
	 */
	private Integer sourceBusinessId;
	private Integer sourceMaterialCategoryId;
	private Integer sourceMaterialDirectoryId;
	private Integer targetBusinessId;
	private Integer targetMaterialCategoryId;
	private Integer targetMaterialDirectoryId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getRelationName() {
		return relationName;
	}

	public void setRelationName(Integer relationName) {
		this.relationName = relationName;
	}

	public Integer getRelationType() {
		return relationType;
	}

	public void setRelationType(Integer relationType) {
		this.relationType = relationType;
	}

	public Integer getSourceBusinessId() {
		return sourceBusinessId;
	}

	public void setSourceBusinessId(Integer sourceBusinessId) {
		this.sourceBusinessId = sourceBusinessId;
	}

	public Integer getSourceMaterialCategoryId() {
		return sourceMaterialCategoryId;
	}

	public void setSourceMaterialCategoryId(Integer sourceMaterialCategoryId) {
		this.sourceMaterialCategoryId = sourceMaterialCategoryId;
	}

	public Integer getSourceMaterialDirectoryId() {
		return sourceMaterialDirectoryId;
	}

	public void setSourceMaterialDirectoryId(Integer sourceMaterialDirectoryId) {
		this.sourceMaterialDirectoryId = sourceMaterialDirectoryId;
	}

	public Integer getTargetBusinessId() {
		return targetBusinessId;
	}

	public void setTargetBusinessId(Integer targetBusinessId) {
		this.targetBusinessId = targetBusinessId;
	}

	public Integer getTargetMaterialCategoryId() {
		return targetMaterialCategoryId;
	}

	public void setTargetMaterialCategoryId(Integer targetMaterialCategoryId) {
		this.targetMaterialCategoryId = targetMaterialCategoryId;
	}

	public Integer getTargetMaterialDirectoryId() {
		return targetMaterialDirectoryId;
	}

	public void setTargetMaterialDirectoryId(Integer targetMaterialDirectoryId) {
		this.targetMaterialDirectoryId = targetMaterialDirectoryId;
	}
}

/*
 * Read-only relation linking a source business, category and directory to a target one, with an
 * integer name and type; MaterialRelationDTO holds the same values mutably.
 */
package com.melnelor.dcc.material.entity.model;

public interface MaterialRelation {

	Integer getId();

	Integer getRelationName();

	Integer getRelationType();

	Integer getSourceBusinessId();

	Integer getSourceMaterialCategoryId();

	Integer getSourceMaterialDirectoryId();

	Integer getTargetBusinessId();

	Integer getTargetMaterialCategoryId();

	Integer getTargetMaterialDirectoryId();
}

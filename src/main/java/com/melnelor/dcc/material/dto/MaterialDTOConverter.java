/*
 * Converts material entities into DTOs. The list overload hands the work to the shared
 * DTOConverter together with this class, and the single-relation overload copies fields by hand.
 */
package com.melnelor.dcc.material.dto;

import com.melnelor.bdf.util.convert.DTOConverter;
import com.melnelor.dcc.material.entity.model.MaterialRelation;

import java.util.List;

public class MaterialDTOConverter {

	public static <T, S> List<T> toDTO(List<S> entities) {
		return DTOConverter.toDTO(entities, MaterialDTOConverter.class);
	}

	/**
	 * Copies the id, name and type, plus the business, category and directory ids of both source
	 * and target. A null argument throws NullPointerException on the first getter.
	 */
	public static MaterialRelationDTO toDTO(MaterialRelation from) {
		MaterialRelationDTO to = new MaterialRelationDTO();
		to.setId(from.getId());
		to.setRelationName(from.getRelationName());
		to.setRelationType(from.getRelationType());
		to.setSourceBusinessId(from.getSourceBusinessId());
		to.setSourceMaterialCategoryId(from.getSourceMaterialCategoryId());
		to.setSourceMaterialDirectoryId(from.getSourceMaterialDirectoryId());
		to.setTargetBusinessId(from.getTargetBusinessId());
		to.setTargetMaterialCategoryId(from.getTargetMaterialCategoryId());
		to.setTargetMaterialDirectoryId(from.getTargetMaterialDirectoryId());
		return to;
	}
}

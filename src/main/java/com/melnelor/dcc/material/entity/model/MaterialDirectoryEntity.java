/*
 * JPA entity for one row of DCC_MATERIALDIRECTORY. It is tied to its category by the plain integer
 * column FK_MATERIALCATEGORY_ID and to a parent directory by the integer parentid. The category
 * object, the parent object and the children list are transient and exist only in memory.
 * getChildren builds children on demand from the category's directory list, so the category
 * reference must be set first, as MaterialCategoryEntity.getChildren does for roots.
 */
package com.melnelor.dcc.material.entity.model;

import com.melnelor.bdf.base.data.DataBase;
import com.melnelor.dcc.audit.AuditableEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * The index on FK_MATERIALCATEGORY_ID serves queries that filter directories by category id.
 */
@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("base")
@Table(name = "DCC_MATERIALDIRECTORY", indexes = { @Index(columnList = "FK_MATERIALCATEGORY_ID") })
@DataBase("model")
public class MaterialDirectoryEntity implements Serializable, MaterialDirectory, AuditableEntity {

	private static final long serialVersionUID = -1898707739469364445L;

	private Integer id;

	private String directoryName;

	private String notes;

	// Kept as a raw id rather than a relation, so setting materialCategory does not change this
	// column, nor the other way round.
	private Integer materialCategoryId;

	private Boolean required;

	private Integer requirnum;

	private Integer override;

	private Integer directoryType;

	// MaterialCategoryEntity treats a null or non-positive value here as marking a root directory.
	private Integer parentid;

	private String guid;
	
	private String modality;

	private MaterialCategory materialCategory;

	private MaterialDirectory parent;

	private List<MaterialDirectory> children;

	public MaterialDirectoryEntity() {
	}

	// Ids come from sequence S_DCC_MATERIALTEMPLATE, whose name differs from the table's.
	// allocationSize 1 takes one value per insert.
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
	@SequenceGenerator(name = "generator", sequenceName = "S_DCC_MATERIALTEMPLATE", initialValue = 1, allocationSize = 1)
	@Column(name = "ID", unique = true, nullable = false)
	@Override
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "DIRECTORYNAME", length = 100)
	@Override
	public String getDirectoryName() {
		return directoryName;
	}

	@Override
	public void setDirectoryName(String directoryName) {
		this.directoryName = directoryName;
	}

	@Column(name = "NOTES", length = 500)
	@Override
	public String getNotes() {
		return notes;
	}

	@Override
	public void setNotes(String notes) {
		this.notes = notes;
	}

	@Column(name = "FK_MATERIALCATEGORY_ID")
	@Override
	public Integer getMaterialCategoryId() {
		return materialCategoryId;
	}

	@Override
	public void setMaterialCategoryId(Integer materialId) {
		this.materialCategoryId = materialId;
	}

	// Boolean stored in a one-digit numeric column.
	@Column(name = "REQUIRED", precision = 1, scale = 0)
	@Override
	public Boolean getRequired() {
		return required;
	}

	@Override
	public void setRequired(Boolean required) {
		this.required = required;
	}

	@Column(name = "REQUIRNUM")
	@Override
	public Integer getRequirnum() {
		return requirnum;
	}

	@Override
	public void setRequirnum(Integer requirnum) {
		this.requirnum = requirnum;
	}

	@Column(name = "OVERRIDE")
	@Override
	public Integer getOverride() {
		return override;
	}

	@Override
	public void setOverride(Integer override) {
		this.override = override;
	}

	@Column(name = "DIRECTORYTYPE")
	public Integer getDirectoryType() {
		return directoryType;
	}

	public void setDirectoryType(Integer directoryType) {
		this.directoryType = directoryType;
	}

	@Column(name = "PARENTID")
	@Override
	public Integer getParentid() {
		return parentid;
	}

	@Override
	public void setParentid(Integer parentid) {
		this.parentid = parentid;
	}

	@Column(name = "GUID", length = 64)
	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	@Transient
	public MaterialCategory getMaterialCategory() {
		return materialCategory;
	}

	@Override
	public void setMaterialCategory(MaterialCategory materialCategory) {
		this.materialCategory = materialCategory;
	}

	@Transient
	public MaterialDirectory getParent() {
		return parent;
	}

	@Override
	public void setParent(MaterialDirectory parent) {
		this.parent = parent;
	}

	@Transient
	@Override
	public List<MaterialDirectory> getChildren() {
		// Built only once. With no category set, the result is a cached empty list, and setting
		// the category later will not fill it unless setChildren(null) is called first. Matching
		// uses equals, so a directory whose id is null gains no children. Each match gets this
		// directory as parent and the same category, which lets it resolve its own children later.
		// For directories 5 (root), 6 (parentid 5) and 7 (parentid 6), directory 5 yields [6], and
		// 6 then yields [7].
		if (children == null) {
			children = new ArrayList<MaterialDirectory>();
			if (getMaterialCategory() != null) {
				for (MaterialDirectory template : getMaterialCategory().getMaterialDirectories()) {
					if (template.getParentid() != null && template.getParentid().equals(getId())) {
						template.setParent(this);
						template.setMaterialCategory(getMaterialCategory());
						children.add(template);
					}
				}
			}
		}
		return children;
	}

	@Override
	public void setChildren(List<MaterialDirectory> children) {
		this.children = children;
	}

	@Column(name = "MODALITY", length = 100)
	@Override
	public String getModality() {
		return modality;
	}

	@Override
	public void setModality(String modality) {
		this.modality = modality;
	}
	
}

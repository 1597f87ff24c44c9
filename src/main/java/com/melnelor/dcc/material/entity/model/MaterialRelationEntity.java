/*
 * JPA entity for one relation record in table DCC_MATERIALRELATION. Each record links a source to
 * a target, each side given by a business id, a material category id and a material directory id,
 * and the record also carries a relation type and a relation name. All mapping annotations sit on
 * the getters, so the persistence provider reads and writes the columns through these
 * getter/setter pairs rather than the fields. Seven columns have their own index so that lookups
 * by type or by any source or target id can use one.
 */
package com.melnelor.dcc.material.entity.model;

import com.melnelor.bdf.base.data.DataBase;
import com.melnelor.dcc.audit.AuditableEntity;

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

/**
 * Rows written through this class store "base" in the string column "discriminator"; an entity
 * subclass in the same hierarchy would store its own value there.
 */
@DiscriminatorValue(value = "base")
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@Entity
@Table(name = "DCC_MATERIALRELATION", indexes = {@Index(columnList = "RELATIONTYPE"), @Index(columnList = "SOURCEBUSINESSID"), @Index(columnList = "SOURCEMATERIALCATEGORYID"), @Index(columnList = "SOURCEMATERIALDIRECTORYID"), @Index(columnList = "TARGETBUSINESSID"), @Index(columnList = "TARGETMATERIALCATEGORYID"), @Index(columnList = "TARGETMATERIALDIRECTORYID")})
@DataBase("model")
public class MaterialRelationEntity implements MaterialRelation, AuditableEntity {

    // Keep this constant unchanged so instances serialized earlier can still be read back.
    private static final long serialVersionUID = 7873171326320663441L;

    // These fields are plain holders: because @Id is on the getter, the provider uses property
    // access, so a mapping annotation placed on a field would be ignored.
    private Integer id;
    private Integer relationName;
    private Integer relationType;
    private Integer sourceBusinessId;
    private Integer sourceMaterialCategoryId;
    private Integer sourceMaterialDirectoryId;
    private Integer targetBusinessId;
    private Integer targetMaterialCategoryId;
    private Integer targetMaterialDirectoryId;

    public MaterialRelationEntity() {
    }

    // Sets only the key, and leaves every other column null.
    public MaterialRelationEntity(Integer id) {
        this.id = id;
    }

    // The key comes from sequence S_DCC_MATERIALRELATION with allocationSize 1, so each insert
    // takes exactly one value from the sequence; a new entity holds a null id until it is
    // persisted.
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @SequenceGenerator(name = "generator", sequenceName = "S_DCC_MATERIALRELATION", initialValue = 1, allocationSize = 1)
    @Column(name = "ID", unique = true, nullable = false, precision = 10, scale = 0)
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    @Column(name = "RELATIONTYPE", precision = 10, scale = 0)
    public Integer getRelationType() {
        return relationType;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }

    // The source side of the relation is these three indexed columns: business, material category
    // and material directory.
    @Override
    @Column(name = "SOURCEBUSINESSID", precision = 10, scale = 0)
    public Integer getSourceBusinessId() {
        return sourceBusinessId;
    }

    public void setSourceBusinessId(Integer sourceBusinessId) {
        this.sourceBusinessId = sourceBusinessId;
    }

    @Override
    @Column(name = "SOURCEMATERIALCATEGORYID", precision = 10, scale = 0)
    public Integer getSourceMaterialCategoryId() {
        return sourceMaterialCategoryId;
    }

    public void setSourceMaterialCategoryId(Integer sourceMaterialCategoryId) {
        this.sourceMaterialCategoryId = sourceMaterialCategoryId;
    }

    @Override
    @Column(name = "SOURCEMATERIALDIRECTORYID", precision = 10, scale = 0)
    public Integer getSourceMaterialDirectoryId() {
        return sourceMaterialDirectoryId;
    }

    public void setSourceMaterialDirectoryId(Integer sourceMaterialDirectoryId) {
        this.sourceMaterialDirectoryId = sourceMaterialDirectoryId;
    }

    // The target side mirrors the source side with its own three indexed columns; the getter order
    // here has no effect on the mapping.
    @Override
    @Column(name = "TARGETBUSINESSID", precision = 10, scale = 0)
    public Integer getTargetBusinessId() {
        return targetBusinessId;
    }

    public void setTargetBusinessId(Integer targetBusinessId) {
        this.targetBusinessId = targetBusinessId;
    }

    @Override
    @Column(name = "TARGETMATERIALDIRECTORYID", precision = 10, scale = 0)
    public Integer getTargetMaterialDirectoryId() {
        return targetMaterialDirectoryId;
    }

    public void setTargetMaterialDirectoryId(Integer targetMaterialDirectoryId) {
        this.targetMaterialDirectoryId = targetMaterialDirectoryId;
    }

    @Override
    @Column(name = "TARGETMATERIALCATEGORYID", precision = 10, scale = 0)
    public Integer getTargetMaterialCategoryId() {
        return targetMaterialCategoryId;
    }

    public void setTargetMaterialCategoryId(Integer targetMaterialCategoryId) {
        this.targetMaterialCategoryId = targetMaterialCategoryId;
    }

    // relationName is an Integer but is mapped with length = 100; a length setting applies only to
    // string columns.
    @Override
    @Column(name = "RELATIONNAME", length = 100)
    public Integer getRelationName() {
        return relationName;
    }

    public void setRelationName(Integer relationName) {
        this.relationName = relationName;
    }
}

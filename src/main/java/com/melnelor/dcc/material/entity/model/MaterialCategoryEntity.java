/*
 * JPA entity for a row of DCC_MATERIALCATEGORY that also holds, in memory only, its material
 * directories and a tree built from them. The directory list is transient, so callers fill it
 * through setMaterialDirectories. They then either read getChildren, which lazily picks the root
 * directories, or call fillChildren, which links every level of the tree in one pass. Both paths
 * store their result in children, so the directory list has to be set before the first call.
 */
package com.melnelor.dcc.material.entity.model;

import com.melnelor.bdf.base.data.DataBase;
import com.melnelor.bdf.base.data.HasGuid;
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("base")
@Table(name = "DCC_MATERIALCATEGORY")
@DataBase("model")
public class MaterialCategoryEntity implements Serializable, MaterialCategory, HasGuid, AuditableEntity {

    private static final long serialVersionUID = -1711060455715495668L;
    
    private Integer id;

    private String categoryName;

    private String description;
    
    private String guid;
    
    private String alias;
    
    /**
     * Transient and filled by callers. getMaterialDirectories replaces null with an empty list, so
     * loops over it need no null check.
     */
    private List<MaterialDirectory> materialDirectories;
    
    private List<MaterialDirectory> children;
    
    public MaterialCategoryEntity() {}

    public MaterialCategoryEntity(String categoryName, String description) {
        this.categoryName = categoryName;
        this.description = description;
    }
    
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @SequenceGenerator(name = "generator", sequenceName = "S_DCC_MATERIALCATEGORY", initialValue = 1, allocationSize = 1)
    @Column(name = "ID", unique = true, nullable = false)
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "DESCRIPTION", length = 100)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Transient
    @Override
    public List<MaterialDirectory> getMaterialDirectories() {
        if (this.materialDirectories == null) {
            this.materialDirectories = new ArrayList<MaterialDirectory>();
        }
        return materialDirectories;
    }

    @Override
    public void setMaterialDirectories(List<MaterialDirectory> materialDirectories) {
        this.materialDirectories = materialDirectories;
    }
    
    @Transient
    public List<MaterialDirectory> getChildren() {
        // Roots are directories whose parentid is null or not positive. Each root gets this
        // category as a back-reference so that its own getChildren can find its children. The list
        // is built only once, so directories added later stay invisible until setChildren(null) is
        // called.
        if (this.children == null) {
            this.children = new ArrayList<MaterialDirectory>();
            for (MaterialDirectory template : this.getMaterialDirectories()) {
                if (template.getParentid() == null || template.getParentid() <= 0) {
                    template.setMaterialCategory(this);
                    children.add(template);
                }
            }
        }
        return children;
    }

    public void setChildren(List<MaterialDirectory> children) {
        this.children = children;
    }
    
    @Override
    public void fillChildren(){
        // Unlike getChildren, this path sets no parent or category back-references on the
        // directories. The directories left unplaced at the end are discarded.
        fillChildren(null, this.getMaterialDirectories());
    }
    
    /**
     * Takes the directories not yet placed, keeps those that belong to parent, and returns the
     * rest. A null parent counts as id 0 and claims every directory whose parentid is null or not
     * positive. A real parent claims those whose parentid equals its id.
     */
    private List<MaterialDirectory> fillChildren(MaterialDirectory parent, List<MaterialDirectory> source){
        List<MaterialDirectory> children = new ArrayList<MaterialDirectory>();
        List<MaterialDirectory> remainList = new ArrayList<MaterialDirectory>();
        Integer parentId = parent == null ? 0 : parent.getId();
        for (MaterialDirectory mt : source) {
            // If the parent's own id is null, parentId is null. Directories with a positive
            // parentid then all go to the remainder, while those without one are taken as
            // children.
            if ((parentId != null && parentId > 0) || (mt.getParentid() != null && mt.getParentid() > 0)) {
                if (parentId != null && mt.getParentid() != null && parentId.equals(mt.getParentid())) {
                    children.add(mt);
                } else {
                    remainList.add(mt);
                }
            } else {
                children.add(mt);
            }
        }
        // Every visited node is given a list, empty for leaves, so its lazy getChildren never
        // builds one later.
        if(parent == null){
            this.setChildren(children);
        }else{
            parent.setChildren(children);
        }
        // Each child takes its own pass over the shrinking remainder. For A (id 1, root), B (id 2,
        // parentid 1), C (id 3, parentid 2) and D (parentid 9), the top pass keeps A and passes
        // [B, C, D] on. A keeps B, B keeps C and C keeps nothing. D, whose parent is absent, is
        // returned.
        for(MaterialDirectory child: children){
            remainList = fillChildren(child, remainList);
        }
        return remainList;
    }

    @Column(name = "CATEGORYNAME", length = 100)
    @Override
    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
    
    @Column(name = "GUID", length = 64)
    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
    
    @Column(name = "ALIAS", length = 64)
    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

}

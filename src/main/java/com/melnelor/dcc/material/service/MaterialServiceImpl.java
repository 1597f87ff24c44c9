/*
 * Stores, loads, updates, deletes and deep-copies material categories and the directories under
 * each category, with every database call going through the injected baseDao. Directories are
 * stored as a flat list. Each one points to its category through materialCategoryId and to its
 * parent through parentid. getMaterialCategoryWithChildren attaches the flat list to a category
 * and calls fillChildren to build the tree. copyMaterialCategory saves the new category first, so
 * that its id is available for each copied directory, and then copies the directory tree
 * recursively, starting from the root entries.
 */
package com.melnelor.dcc.material.service;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.dcc.material.entity.model.MaterialCategory;
import com.melnelor.dcc.material.entity.model.MaterialCategoryEntity;
import com.melnelor.dcc.material.entity.model.MaterialDirectory;
import com.melnelor.dcc.material.entity.model.MaterialDirectoryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service("materialService")
public class MaterialServiceImpl implements MaterialService {
	
	@Resource
	private HibernateDao baseDao;
	
	/**
	 * Returns null when no category has this id. The directory list attached to the category is
	 * already sorted by override in ascending order by listMaterialDirectory.
	 */
	public MaterialCategory getMaterialCategoryWithChildren(int materialCategoryId) {
		MaterialCategory materialEntity = getMaterialCategory(materialCategoryId);
		if(materialEntity != null) {			
			List<MaterialDirectory> templateList = listMaterialDirectory(materialEntity.getId());
			materialEntity.setMaterialDirectories(templateList);
			materialEntity.fillChildren();
		}
		return materialEntity;
	}
	
	public MaterialCategory getMaterialCategory(int materialCategoryId) {
		return (MaterialCategory) baseDao.get(MaterialCategoryEntity.class, materialCategoryId);
	}
	
	/**
	 * Ids that match no row are simply missing from the result. A null result from the query
	 * becomes an empty list, so callers never receive null.
	 */
	public List<MaterialCategory> getMaterialCategoryList(Integer ... materialCategoryId) {
		List<?> list = baseDao.criteria(MaterialCategoryEntity.class, Restrictions.in("id", materialCategoryId));
		if(list != null) {
			return (List<MaterialCategory>) list;
		}
		return new ArrayList<MaterialCategory>();
	}
	
	/**
	 * With an id, every readable property of the argument, nulls included, is copied over the
	 * loaded entity, and that entity is saved; an unknown id throws. Without an id, the argument
	 * itself is saved as given.
	 */
	public MaterialCategory saveMaterialCategory(MaterialCategory materialCategory) {
		if(materialCategory.getId() != null) {
			MaterialCategory materialEntity = getMaterialCategory(materialCategory.getId());
			if(materialEntity == null) {
				throw new RuntimeException("the material not found! [id:"+materialCategory.getId() + "]");
			}
			BeanUtils.copyProperties(materialCategory, materialEntity);
			materialCategory = materialEntity;
		}
		baseDao.save(materialCategory);
		return materialCategory;
	}
	
	/**
	 * For example, category 5 with directories A (a root), B (child of A) and C (child of B)
	 * yields a new category holding A', then B' under A', then C' under B'.
	 */
	public MaterialCategory copyMaterialCategory(Integer materialCategoryId) {
		MaterialCategory mc = getMaterialCategory(materialCategoryId);
		if(mc == null) {
			throw new RuntimeException("the MaterialCategory not found! [id:"+materialCategoryId + "]");
		}
		MaterialCategory newmc = new MaterialCategoryEntity();
		// Identity fields and collections are skipped so that the copy does not share the source's
		// id, guid or child lists.
		BeanUtils.copyProperties(mc, newmc,new String[] {"id","guid","materialDirectories","children"});
		
		newmc.setCategoryName(mc.getCategoryName()+"-复制");
		baseDao.save(newmc);
		
		List<MaterialDirectory> list = listMaterialDirectory(materialCategoryId);
		MaterialDirectory newmd;
		for (MaterialDirectory md : list) {
			// Only directories with a null parentid start a copy. A directory whose parentid names
			// no directory in this list is never reached, so it is not copied.
			if (md.getParentid() == null) {
				newmd = copyMaterialDirectory(newmc,md,null);
				copyMaterialDirectoryChildren(newmc,newmd,md,list);
			}
		}
		return newmc;
	}

	/**
	 * Scans the whole list once for each parent, and recurses once for each level of the tree.
	 */
	private void copyMaterialDirectoryChildren(MaterialCategory newmc,MaterialDirectory newmdParent,MaterialDirectory mdParent,List<MaterialDirectory> list) {
		MaterialDirectory newmd;
		for (MaterialDirectory md : list) {
			// Objects.equals compares Integer ids by value and allows a null on either side, which
			// == on boxed values would not do.
			if (Objects.equals(md.getParentid(), mdParent.getId())) {
				newmd = copyMaterialDirectory(newmc,md,newmdParent);
				copyMaterialDirectoryChildren(newmc,newmd,md,list);
			}
		}
	}
	
	/**
	 * The old parentid is skipped and replaced by the id of the already saved parent copy. Root
	 * copies therefore keep a null parentid.
	 */
	private MaterialDirectory copyMaterialDirectory(MaterialCategory newmc,MaterialDirectory md,MaterialDirectory newmdParent) {
		MaterialDirectory newMD = new MaterialDirectoryEntity();
		BeanUtils.copyProperties(md, newMD,new String[] {"id","guid","materialCategory","parentid","parent","children"});
		newMD.setMaterialCategoryId(newmc.getId());
		if (newmdParent != null) {
			newMD.setParentid(newmdParent.getId());
		}
		baseDao.save(newMD);
		return newMD;
	}
	
	@Override
	public MaterialDirectory addMaterialDirectory(MaterialDirectory materialDirectory) {
		// Builds a fresh entity from the listed fields only, so any id on the argument is ignored
		// and this call always inserts.
		MaterialDirectory newMT = new MaterialDirectoryEntity();
		
		newMT.setMaterialCategoryId(materialDirectory.getMaterialCategoryId());
		newMT.setDirectoryName(materialDirectory.getDirectoryName());
		newMT.setRequired(materialDirectory.getRequired());
		newMT.setRequirnum(materialDirectory.getRequirnum());
		newMT.setOverride(materialDirectory.getOverride());
		newMT.setModality(materialDirectory.getModality());
		newMT.setNotes(materialDirectory.getNotes());
		newMT.setParentid(materialDirectory.getParentid());
		
		baseDao.save(newMT);
		return newMT;
	}
	
	@Override
	public MaterialDirectory updateMaterialDirectory(MaterialDirectory materialDirectory) {
		// Returns null and saves nothing when no directory has this id. The children of the loaded
		// entity are replaced with an empty list before saving.
		MaterialDirectory newMT = (MaterialDirectory)baseDao.get(MaterialDirectoryEntity.class, materialDirectory.getId());
		if (newMT != null) {
			newMT.setMaterialCategoryId(materialDirectory.getMaterialCategoryId());
			newMT.setDirectoryName(materialDirectory.getDirectoryName());
			newMT.setRequired(materialDirectory.getRequired());
			newMT.setRequirnum(materialDirectory.getRequirnum());
			newMT.setOverride(materialDirectory.getOverride());
			newMT.setChildren(new ArrayList<MaterialDirectory>());
			newMT.setNotes(materialDirectory.getNotes());
			newMT.setModality(materialDirectory.getModality());
			newMT.setParentid(materialDirectory.getParentid());
			baseDao.save(newMT);
		}
		return newMT;
	}
	
	@Override
	public void deleteMaterialDirectory(Integer materialDirectoryId) {
		// Deleting an unknown id does nothing.
		MaterialDirectory materialTemplate = (MaterialDirectory) baseDao.get(MaterialDirectoryEntity.class, materialDirectoryId);
		if(materialTemplate != null) {			
			baseDao.delete(materialTemplate);
		}
	}
	
	public MaterialDirectory getMaterialDirectory(int id) {
		return (MaterialDirectory) baseDao.get(MaterialDirectoryEntity.class, id);
	}
	
	@Override
	public List<MaterialDirectory> listMaterialDirectory(int categoryId) {
		// The ascending order by override decides the order of the tree and of the copies.
		List<?> list = baseDao.criteria(MaterialDirectoryEntity.class, Restrictions.eq("materialCategoryId", categoryId), Order.asc("override"));
		if(list != null) {
			return (List<MaterialDirectory>) list;
		}
		return new ArrayList<MaterialDirectory>();
	}
	
	/**
	 * Follows the same update-or-insert rule as saveMaterialCategory: every property of the
	 * argument is copied over the loaded directory, and an unknown id throws.
	 */
	public MaterialDirectory saveMaterialDirectory(MaterialDirectory materialDirectory) {
		if(materialDirectory.getId() != null) {
			MaterialDirectory iMaterialTemplate = getMaterialDirectory(materialDirectory.getId());
			if(iMaterialTemplate == null) {
				throw new RuntimeException("the materialTemplate not found! [id:"+materialDirectory.getId() + "]");
			}
			BeanUtils.copyProperties(materialDirectory, iMaterialTemplate);
			materialDirectory = iMaterialTemplate;
		}
		baseDao.save(materialDirectory);
		return materialDirectory;
	}

}
